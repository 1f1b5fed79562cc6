// Stand-in for Firebase's com.google.firebase.analytics.FirebaseAnalytics (not served by Maven Central).
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Plain stand-in that logs each event instead of sending it.
 */
public class FirebaseAnalytics {

    private static FirebaseAnalytics instance;
    private boolean collectionEnabled = true;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        if (collectionEnabled) {
            Log.i("FirebaseAnalytics", "logEvent " + name + " " + params);
        }
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public static class Event {
        public static final String SELECT_CONTENT = "select_content";
    }
}
