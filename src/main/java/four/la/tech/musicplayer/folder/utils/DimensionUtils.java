package four.la.tech.musicplayer.folder.utils;

import android.content.Context;
import android.graphics.Color;

/**
 * Converts dp to pixels and a theme colour to its status-bar shade.
 */
public class DimensionUtils {

    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Lowers each RGB channel by 25, clamped at 0, as the settings screen does.
     */
    public static int toStatusBarColor(int color) {
        return Color.rgb(Math.max(Color.red(color) - 25, 0),
                Math.max(Color.green(color) - 25, 0),
                Math.max(Color.blue(color) - 25, 0));
    }
}
