package four.la.tech.musicplayer.folder.MitUtils.AdsGridServiceUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Ignores failures, and the download request is not retried.
 */
class DownloadErrorListener implements Response.ErrorListener {

    final AdsManager owner;

    DownloadErrorListener(AdsManager owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
