package four.la.tech.musicplayer.folder;

import d.a.a.t;
import d.a.a.y;

/**
 * Ignores failures, so the Tracker's referrer field stays as it was.
 */
class ReferrerErrorListener implements t.a_2 {

    final Tracker tracker;

    ReferrerErrorListener(Tracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void a(y error) {

    }
}
