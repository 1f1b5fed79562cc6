package four.la.tech.musicplayer.folder.MitUtils.AdsGridServiceUtils;

import com.android.volley.toolbox.StringRequest;

import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends only this app's package name, with the same form content type as AdsRequest.
 */
class DownloadRequest extends StringRequest {

    final AdsManager owner;

    DownloadRequest(AdsManager owner, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.owner = owner;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put(ApiConstants.PARAM_PACKAGE_NAME, owner.activity.getPackageName());
        return params;
    }

    @Override
    public String getBodyContentType() {
        return ApiConstants.CONTENT_TYPE_FORM;
    }
}
