package four.la.tech.musicplayer.folder.MitUtils.AdsGridServiceUtils;

import android.app.Application;
import android.text.TextUtils;

import com.android.volley.toolbox.Volley;
import com.android.volley.toolbox.ImageLoader;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import four.la.tech.musicplayer.folder.Prefs;

/**
 * Application holding the shared request queue and image loader. getInstance returns null until
 * onCreate has run.
 */
public class AppController extends Application {
    public static final String TAG = AppController.class.getSimpleName();
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    private static AppController instance;
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Prefs is initialised here, so the rest of the app can use it without calling init.
        Prefs.getInstance().init(instance);
    }

    public static synchronized AppController getInstance() {
        return instance;
    }

    public ImageLoader getImageLoader() {
        // Makes sure requestQueue exists before the image loader is built on it.
        getRequestQueue();
        if (imageLoader == null) {
            imageLoader = new ImageLoader(this.requestQueue, new BitmapLruCache());
        }
        return this.imageLoader;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());

        }
        return requestQueue;
    }
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // A null or empty tag falls back to TAG.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    public void cancelPendingRequests(Object tag) {
        // There is nothing to cancel if the queue was never created.
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }
}
