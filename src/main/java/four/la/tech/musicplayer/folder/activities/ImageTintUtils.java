/*
 * Tints an image view's drawable by multiplying each pixel with the colour; a null view is
 * skipped.
 */
package four.la.tech.musicplayer.folder.activities;

import android.graphics.PorterDuff;
import android.widget.ImageView;

public class ImageTintUtils {
    
    public static void setImageTint(ImageView imageView, int color) {
        if (imageView != null) {
            imageView.getDrawable().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        }
    }
}
