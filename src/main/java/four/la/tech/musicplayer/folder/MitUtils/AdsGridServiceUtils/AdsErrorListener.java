package four.la.tech.musicplayer.folder.MitUtils.AdsGridServiceUtils;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Only logs the error. The ad lists stay empty and onAdsLoaded is not called.
 */
class AdsErrorListener implements Response.ErrorListener {

    final AdsManager owner;
    AdsErrorListener(AdsManager owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("Error Grid Ads", "==>" + error.getMessage());
    }
}
