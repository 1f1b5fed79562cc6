package four.la.tech.musicplayer.folder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.Request;

import four.la.tech.musicplayer.folder.MitUtils.AdsGridServiceUtils.AppController;

/**
 * Receives the Play Store install-referrer broadcast and sends the referrer to the server through
 * the app-wide request queue. The server reply is stored in referrer.
 */
public class Tracker extends BroadcastReceiver {

    String referrer;

    @Override
    public void onReceive(Context context, Intent intent) {

        final String action = intent.getAction();
        // Any other action, or none at all, is ignored.
        if (action == null || !TextUtils.equals(action, "com.android.vending.INSTALL_REFERRER"))
            return;

        try {
            // The extra may be absent; ReferrerRequest then sends it empty.
            String refer = intent.getStringExtra("referrer");
            try {

                ReferrerRequest referrerRequest = new ReferrerRequest(
                        Tracker.this,
                        Request.Method.POST,
                        "http://appmaster.example/appmaster/api/v1/referal_downloads",
                        new ReferrerListener(this),
                        new ReferrerErrorListener(this),

                        refer);
                AppController.getInstance().addToRequestQueue(referrerRequest);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
