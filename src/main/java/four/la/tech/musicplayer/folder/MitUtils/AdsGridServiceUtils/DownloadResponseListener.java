package four.la.tech.musicplayer.folder.MitUtils.AdsGridServiceUtils;

import d.a.a.t;

/**
 * Stores the raw reply on the owning AdsManager.
 */
class DownloadResponseListener implements t.b_2<String> {

    final AdsManager owner;

    DownloadResponseListener(AdsManager owner) {
        this.owner = owner;
    }

    @Override
    public void a(String downloadResponse) {
        owner.downloadResponse = downloadResponse;
    }
}
