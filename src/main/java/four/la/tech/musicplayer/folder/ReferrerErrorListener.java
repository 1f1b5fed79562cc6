package four.la.tech.musicplayer.folder;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Ignores failures, so the Tracker's referrer field stays as it was.
 */
class ReferrerErrorListener implements Response.ErrorListener {

    final Tracker tracker;

    ReferrerErrorListener(Tracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
