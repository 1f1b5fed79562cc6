package four.la.tech.musicplayer.folder.activities;

import android.app.Activity;
import android.os.SystemClock;

/**
 * Guards external links against double taps.
 */
public class ActivityHelper {
    private static final long CLICK_INTERVAL = 1000;
    private static long lastClickTime = -CLICK_INTERVAL;

    public ActivityHelper(Activity activity) {
    }

    /**
     * Lets a click through, and ignores another one that comes within a second of it.
     */
    public static boolean isClickAllowed() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
