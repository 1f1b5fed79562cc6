package four.la.tech.musicplayer.folder.MitUtils.AdsGridServiceUtils;

import com.android.volley.Response;

/**
 * Stores the raw reply on the owning AdsManager.
 */
class DownloadResponseListener implements Response.Listener<String> {

    final AdsManager owner;

    DownloadResponseListener(AdsManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String downloadResponse) {
        owner.downloadResponse = downloadResponse;
    }
}
