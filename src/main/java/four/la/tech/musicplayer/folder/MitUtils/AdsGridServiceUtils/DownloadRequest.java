package four.la.tech.musicplayer.folder.MitUtils.AdsGridServiceUtils;

import com.android.volley.toolbox.A;

import d.a.a.t;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends only this app's package name, with the same form content type as AdsRequest.
 */
class DownloadRequest extends A {

    final AdsManager owner;

    DownloadRequest(AdsManager owner, int post, String url, t.b_2<String> listener, t.a_2 errorListener) {
        super(post, url, listener, errorListener);
        this.owner = owner;
    }

    @Override
    protected Map<String, String> i() {
        Map<String, String> params = new HashMap<>();
        params.put(ApiConstants.PARAM_PACKAGE_NAME, owner.activity.getPackageName());
        return params;
    }

    @Override
    public String c() {
        return ApiConstants.CONTENT_TYPE_FORM;
    }
}
