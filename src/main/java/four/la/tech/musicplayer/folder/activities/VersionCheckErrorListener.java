/*
 * Logs a failed version check under the tag "Error Grid Ads". Nothing is shown and no update
 * dialog follows, so the splash carries on as usual.
 */
package four.la.tech.musicplayer.folder.activities;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class VersionCheckErrorListener implements Response.ErrorListener {
    final SplashActivity splashActivity;

    VersionCheckErrorListener(SplashActivity activity){
        splashActivity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("Error Grid Ads", "==>" + error.getMessage());
    }
}
