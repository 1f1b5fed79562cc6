package four.la.tech.musicplayer.folder.MitUtils.AdsGridServiceUtils;

import android.app.Application;
import android.text.TextUtils;

import com.android.volley.toolbox.B;
import com.android.volley.toolbox.q;

import d.a.a.s;

import four.la.tech.musicplayer.folder.Prefs;

/**
 * Application holding the shared request queue and image loader. getInstance returns null until
 * onCreate has run.
 */
public class AppController extends Application {
    public static final String TAG = AppController.class.getSimpleName();
    private s requestQueue;
    private q imageLoader;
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

    public q getImageLoader() {
        // Makes sure requestQueue exists before the image loader is built on it.
        getRequestQueue();
        if (imageLoader == null) {
            imageLoader = new q(this.requestQueue, new BitmapLruCache());
        }
        return this.imageLoader;
    }

    public s getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = B.a(getApplicationContext());

        }
        return requestQueue;
    }
    public <T> void addToRequestQueue(d.a.a.q<T> req, String tag) {
        // A null or empty tag falls back to TAG.
        req.b(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().a(req);
    }

    public <T> void addToRequestQueue(d.a.a.q<T> req) {
        req.b(TAG);
        getRequestQueue().a(req);
    }

    public void cancelPendingRequests(Object tag) {
        // There is nothing to cancel if the queue was never created.
        if (requestQueue != null) {
            requestQueue.a(tag);
        }
    }
}
