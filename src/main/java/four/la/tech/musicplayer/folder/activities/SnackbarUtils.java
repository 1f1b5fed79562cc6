/*
 * Shows a message in a long or short snackbar over the activity's content view, with white text.
 * Any failure is printed, and no snackbar appears.
 */
package four.la.tech.musicplayer.folder.activities;

import android.app.Activity;
import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.widget.TextView;

import four.la.tech.musicplayer.folder.R;

public class SnackbarUtils {

    public static void showLongSnackbar(Activity activity, String message) {
        try {
            Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
            // snackbar_text is the snackbar's message view; it is looked up so the text can be
            // recoloured before show.
            TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as showLongSnackbar, but with the short duration.
     */
    public static void showSnackbar(Activity activity, String message) {
        try {
            Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT);
            TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
}
