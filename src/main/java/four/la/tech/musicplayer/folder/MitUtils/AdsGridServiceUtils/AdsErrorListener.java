package four.la.tech.musicplayer.folder.MitUtils.AdsGridServiceUtils;

import android.util.Log;

import d.a.a.t;
import d.a.a.y;

/**
 * Only logs the error. The ad lists stay empty and onAdsLoaded is not called.
 */
class AdsErrorListener implements t.a_2 {

    final AdsManager owner;
    AdsErrorListener(AdsManager owner) {
        this.owner = owner;
    }

    @Override
    public void a(y error) {
        Log.e("Error Grid Ads", "==>" + error.getMessage());
    }
}
