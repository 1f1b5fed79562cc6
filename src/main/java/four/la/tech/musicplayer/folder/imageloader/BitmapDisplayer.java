/*
 * Runs on the UI thread after a PhotosLoader finishes, and paints its result into the target view
 * unless the view has since been bound to another url. There are three outcomes: the loaded
 * bitmap, the default music icon when the art source is "none", or a placeholder tinted with a
 * random colour.
 */
package four.la.tech.musicplayer.folder.imageloader;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.widget.ImageView;

import four.la.tech.musicplayer.folder.R;

class BitmapDisplayer implements Runnable {
    final Bitmap bitmap;
    final ImageLoader.PhotosLoader loader;

    BitmapDisplayer(ImageLoader.PhotosLoader photosLoader, Bitmap bitmap) {
        this.loader = photosLoader;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // Checks again on the UI thread, because the view may have been rebound while this
        // runnable waited in the queue.
        if (!this.loader.imageLoader.imageViewReused(this.loader.photoToLoad)) {
            if (this.bitmap != null) {
                // A view that showed the tinted placeholder gets its own scale type back, untinted.
                if (this.loader.photoToLoad.imageView.getTag() instanceof ImageView.ScaleType) {
                    this.loader.photoToLoad.imageView.setScaleType((ImageView.ScaleType) this.loader.photoToLoad.imageView.getTag());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        this.loader.photoToLoad.imageView.setImageTintList(null);
                    }
                }
                this.loader.photoToLoad.imageView.setImageBitmap(this.bitmap);
            } else if (this.loader.imageLoader.artSource.equals("none")) {
                this.loader.photoToLoad.imageView.setImageResource(R.drawable.ic_defaultmusic);
            } else {
                // nextInt(210) gives 0 to 209, so each channel lands in 45 to 254 and the tint is
                // never near black.
                int red = this.loader.imageLoader.random.nextInt(210) + 45;
                int green = this.loader.imageLoader.random.nextInt(210) + 45;
                int blue = this.loader.imageLoader.random.nextInt(210) + 45;
                this.loader.photoToLoad.imageView.setImageResource(R.drawable.ic_play_notify);
                // Keeps the view's own scale type in its tag for when real art replaces this.
                if (!(this.loader.photoToLoad.imageView.getTag() instanceof ImageView.ScaleType)) {
                    this.loader.photoToLoad.imageView.setTag(this.loader.photoToLoad.imageView.getScaleType());
                }
                // FIT_XY stretches the placeholder to fill the view. The scale type saved in the
                // tag is restored when real art arrives.
                this.loader.photoToLoad.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Image tint lists need API 21; on older devices the placeholder stays untinted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    this.loader.photoToLoad.imageView.setImageTintList(ColorStateList.valueOf(Color.rgb(red, green, blue)));
                }
            }
        }
    }
}
