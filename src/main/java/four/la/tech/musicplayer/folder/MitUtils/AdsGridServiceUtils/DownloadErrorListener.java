package four.la.tech.musicplayer.folder.MitUtils.AdsGridServiceUtils;

import d.a.a.t;
import d.a.a.y;

/**
 * Ignores failures, and the download request is not retried.
 */
class DownloadErrorListener implements t.a_2 {

    final AdsManager owner;

    DownloadErrorListener(AdsManager owner) {
        this.owner = owner;
    }

    @Override
    public void a(y error) {

    }
}
