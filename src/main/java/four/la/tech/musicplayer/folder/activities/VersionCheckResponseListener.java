/*
 * Parses the server reply as JSON. When its flag reports an update and the splash is not
 * finishing, it shows the update dialog, at once if remind-later is unset and otherwise only after
 * a week. Bad JSON is printed and nothing is shown.
 */
package four.la.tech.musicplayer.folder.activities;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import four.la.tech.musicplayer.folder.Prefs;

class VersionCheckResponseListener implements Response.Listener<String> {
    final SplashActivity splashActivity;

    VersionCheckResponseListener(SplashActivity activity){
        splashActivity = activity;
    }

    @Override
    public void onResponse(String response) {
        Log.e("TAG", "onResponse: " + response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            splashActivity.updateAvailable= jsonObject.getBoolean("flag");
            splashActivity.remindMeLater = Prefs.getInstance().getFlag(AppConstants.REMIND_LATER_KEY);
            // A missing stored time reads as 0, which makes the difference huge and lets the
            // dialog show.
            Long firstLaunchTime = Prefs.getInstance().getLongOrDefault(AppConstants.FIRST_LAUNCH_KEY, 0);
            Log.e("TAG", "onCreate: " + splashActivity.updateAvailable);
            // A reply that comes after the splash has moved on to home shows nothing.
            if (splashActivity.updateAvailable && !splashActivity.isFinishing()) {
                if (splashActivity.remindMeLater) {
                    // After "remind me later", ask again only once a week has passed
                    long dateDifference = System.currentTimeMillis() - firstLaunchTime;
                    // One week is 1000*60*60*24*7 = 604,800,000 ms, which fits in an int. For
                    // example, a time stored 8 days ago passes and one stored 6 days ago does not.
                    if (dateDifference >= (1000 * 60 * 60 * 24 * 7)) {
                        SplashActivity.showUpdateDialog(splashActivity.activity);
                    }
                } else {
                    SplashActivity.showUpdateDialog(splashActivity.activity);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
