/*
 * Loads cover art into ImageViews off the UI thread. displayImage records the url each view should
 * show and tries the memory cache, else it queues a PhotosLoader on a pool of five threads. The
 * loader reads the disk cache, then falls back to downloading an https url or reading the picture
 * embedded in an audio file, and posts a BitmapDisplayer to the UI thread. The shared view-to-url
 * map lets both stages drop results for views that were rebound meanwhile. The context must be an
 * Activity, since results are posted through runOnUiThread.
 */
package four.la.tech.musicplayer.folder.imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.widget.ImageView;

import four.la.tech.musicplayer.folder.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
    /**
     * With "none" the memory cache and the immediate default icon are used; any other value skips
     * both.
     */
    public String artSource = "none";
    Context context;
    FileCache fileCache;
    MemoryCache memoryCache = new MemoryCache();
    ExecutorService executor;
    final int placeholderRes = R.drawable.ic_defaultmusic;
    Random random;
    /**
     * Weak keys let views that are no longer used be collected. The map is synchronized because
     * the UI thread writes it while pool threads read it.
     */
    private Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<>());

    class PhotosLoader implements Runnable {
        final ImageLoader imageLoader = ImageLoader.this;
        ImageToLoad photoToLoad;

        PhotosLoader(ImageToLoad imageToLoad) {
            this.photoToLoad = imageToLoad;
        }

        @Override
        public void run() {
            if (!imageViewReused(this.photoToLoad)) {
                Bitmap bitmap = getBitmap(this.photoToLoad.url);
                // Only null urls are left out; a null bitmap is stored too, at a size of 0 bytes.
                if (ImageLoader.this.artSource.contains("none") && this.photoToLoad.url != null) {
                    ImageLoader.this.memoryCache.put(this.photoToLoad.url, bitmap);
                }
                // Checks again after the possibly slow load, so stale results are never posted.
                if (!imageViewReused(this.photoToLoad)) {
                    ((Activity) ImageLoader.this.context).runOnUiThread(new BitmapDisplayer(this, bitmap));
                }
            }
        }
    }

    class ImageToLoad {
        public ImageView imageView;
        public String url;

        public ImageToLoad(String url, ImageView imageView) {
            this.url = url;
            this.imageView = imageView;
        }
    }

    public ImageLoader(Context context) {
        this.context = context;
        this.fileCache = new FileCache(context);
        // At most five loads run at once; further requests wait in the executor's queue.
        this.executor = Executors.newFixedThreadPool(5);
        this.random = new Random();
    }

    private void queuePhoto(String url, ImageView imageView) {
        this.executor.submit(new PhotosLoader(new ImageToLoad(url, imageView)));
    }

    public void displayImage(String url, ImageView imageView) {
        // Recorded before loading starts, so a later call for the same view overrides any earlier
        // request still in flight.
        this.imageViews.put(imageView, url);
        Bitmap bitmap = null;
        if (this.artSource.equals("none")) {
            bitmap = this.memoryCache.get(url);
        }
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            queuePhoto(url, imageView);
            if (this.artSource.equals("none")) {
                // In other art modes the view keeps its previous image until BitmapDisplayer runs.
                imageView.setImageResource(R.drawable.ic_defaultmusic);
            }
        }
    }

    private Bitmap getBitmap(String url) {
        Bitmap bitmap;
        if (url == null) {
            // A null url always yields the default icon, decoded from resources.
            return BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_defaultmusic);
        }
        // These urls return null, so the displayer shows the default icon or a tinted placeholder.
        if (url.contains("all_playlist") || url.contains("folder")) {
            return null;
        }
        // Any url containing "https" goes to the network; all others are treated as local file
        // paths.
        if (url.contains("https")) {
            File file = this.fileCache.getFile(url);
            bitmap = decodeFile(file);
            if (bitmap != null) {
                return bitmap;
            }
            try {
                HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
                // Both timeouts are 30 seconds; a timeout lands in the catch below and returns
                // null.
                httpURLConnection.setConnectTimeout(30000);
                httpURLConnection.setReadTimeout(30000);
                httpURLConnection.setInstanceFollowRedirects(true);
                InputStream inputStream = httpURLConnection.getInputStream();
                // The response is written to the cache file first and decoded from there, so it
                // gets the same downsampling as cache hits.
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                StreamUtils.copyStream(inputStream, fileOutputStream);
                fileOutputStream.close();
                return decodeFile(file);
            } catch (Throwable e) {
                e.printStackTrace();
                // An OutOfMemoryError empties the memory cache to free its bitmaps before
                // returning null.
                if (e instanceof OutOfMemoryError) {
                    this.memoryCache.clear();
                }
                return null;
            }
        } else {
            File file = this.fileCache.getFile(url);
            bitmap = decodeFile(file);
            if (bitmap != null) {
                return bitmap;
            }
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            try {
                mediaMetadataRetriever.setDataSource(url);
                byte[] embeddedPicture = mediaMetadataRetriever.getEmbeddedPicture();
                if (embeddedPicture == null) {
                    return null;
                }
                // Saving the embedded picture lets the next request hit the disk cache and skip
                // the metadata retriever.
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                try {
                    fileOutputStream.write(embeddedPicture);
                } finally {
                    fileOutputStream.close();
                }
                return decodeFile(file);
            } catch (Throwable e) {
                e.printStackTrace();
                if (e instanceof OutOfMemoryError) {
                    this.memoryCache.clear();
                }
                return null;
            } finally {
                // Runs on every exit, including the early null return when the file has no
                // embedded picture.
                try {mediaMetadataRetriever.release();} catch (Exception e) {e.printStackTrace();}
            }
        }
    }

    // Downsamples by powers of two while both sides stay at least 128px.
    private Bitmap decodeFile(File file) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Reads only the dimensions, so no pixel memory is allocated on this pass.
            options.inJustDecodeBounds = true;
            FileInputStream boundsStream = new FileInputStream(file);
            BitmapFactory.decodeStream(boundsStream, null, options);
            boundsStream.close();
            int width = options.outWidth;
            int height = options.outHeight;
            int sampleSize = 1;
            // Example: 1000x600 halves to 500x300, then to 250x150, and stops because 125 is below
            // 128. The sample size is 4 and the result is about 250x150.
            while (width / 2 >= 128 && height / 2 >= 128) {
                width /= 2;
                height /= 2;
                sampleSize *= 2;
            }
            BitmapFactory.Options sampledOptions = new BitmapFactory.Options();
            sampledOptions.inSampleSize = sampleSize;
            // A fresh stream is needed because the bounds pass consumed the first one.
            FileInputStream stream = new FileInputStream(file);
            Bitmap bitmap = BitmapFactory.decodeStream(stream, null, sampledOptions);
            stream.close();
            return bitmap;
        } catch (IOException e) {
            return null;
        }
    }

    boolean imageViewReused(ImageToLoad imageToLoad) {
        String latestUrl = this.imageViews.get(imageToLoad.imageView);
        // No entry counts as reused too, so a view that was never registered gets no result.
        return latestUrl == null || !latestUrl.equals(imageToLoad.url);
    }

    /**
     * Empties both caches; views keep whatever they currently show.
     */
    public void clearCache() {
        this.memoryCache.clear();
        this.fileCache.clear();
    }
}
