package four.la.tech.musicplayer.folder;

import com.android.volley.Response;

/**
 * Stores the server reply on the Tracker that sent the request.
 */
class ReferrerListener implements Response.Listener<String> {

    final Tracker tracker;

    ReferrerListener(Tracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onResponse(String response) {
        tracker.referrer = response;
    }
}
