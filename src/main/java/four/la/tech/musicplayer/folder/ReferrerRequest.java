package four.la.tech.musicplayer.folder;

import com.android.volley.toolbox.StringRequest;

import com.android.volley.Response;

import four.la.tech.musicplayer.folder.MitUtils.AdsGridServiceUtils.ApiConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the install referrer together with this app's id. getBodyContentType() returns the form-urlencoded UTF-8
 * content type.
 */
class ReferrerRequest extends StringRequest {


    final Tracker tracker;
    final String referrer;

    ReferrerRequest(Tracker tracker, int method, String url,
                    Response.Listener<String> listener, Response.ErrorListener errorListener,
                    String referrer) {

        super(method, url, listener, errorListener);
        this.tracker = tracker;
        this.referrer = referrer;
    }

    @Override
    protected Map<String, String> getParams() {
        // from_package_name carries the referrer extra, empty when there is none. to_package_name
        // is always the build's application id.
        Map<String, String> param = new HashMap<>();
        param.put(ApiConstants.PARAM_FROM_PACKAGE_NAME, referrer == null ? "" : referrer);
        param.put(ApiConstants.PARAM_TO_PACKAGE_NAME, BuildConfig.APPLICATION_ID);
        return param;
    }

    @Override
    public String getBodyContentType() {
        return ApiConstants.CONTENT_TYPE_FORM;
    }
}
