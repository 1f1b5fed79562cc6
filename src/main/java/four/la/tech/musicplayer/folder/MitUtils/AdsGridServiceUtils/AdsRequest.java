package four.la.tech.musicplayer.folder.MitUtils.AdsGridServiceUtils;

import com.android.volley.toolbox.StringRequest;

import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for the ads of this package and country. The country is the network ISO code, which is
 * empty when the network country is unknown.
 */
class AdsRequest extends StringRequest {

    final AdsManager owner;

    AdsRequest(AdsManager owner, int method,
               String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.owner = owner;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> param = new HashMap<>();
        param.put(ApiConstants.PARAM_PACKAGE_NAME, owner.activity.getPackageName());
        param.put(ApiConstants.PARAM_COUNTRY, owner.countryCode);
        return param;
    }

    @Override
    public String getBodyContentType() {
        return ApiConstants.CONTENT_TYPE_FORM;
    }
}
