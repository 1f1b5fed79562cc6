package four.la.tech.musicplayer.folder;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;

/**
 * Process-wide wrapper over the default SharedPreferences. init must run before any get, put or
 * clear, or preferences is still null.
 */
public class Prefs {

    private Context context;
    private SharedPreferences preferences;
    private boolean enabled;
    private static volatile Prefs instance;
    private String lastValue;

    private Prefs() {
    }

    /**
     * Double-checked locking. The volatile field keeps other threads from seeing a half-built
     * instance.
     */
    public static Prefs getInstance() {
        if (instance == null) {
            synchronized (Prefs.class) {
                if (instance == null) {
                    instance = new Prefs();
                }
            }
        }
        return instance;
    }

    /**
     * apply writes to disk asynchronously, but reads on this instance see the change at once.
     */
    public void remove(final String key) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.remove(key);
        editor.apply();
    }

    public void putInt(String name, int val) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(name, val);
        editor.apply();
    }

    public int getInt(String name) {
        return preferences.getInt(name, /*defaults*/ 0);
    }

    public long getLong(String name) {
        return preferences.getLong(name, 0);
    }

    public void putLong(String name, long val) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(name, val);
        editor.apply();
    }

    public boolean getFlag(String flag) {
        return preferences.getBoolean(flag, /*defaults*/ false);
    }

    /**
     * The int default widens to long. The stored value must have been written as a long.
     */
    public long getLongOrDefault(String name, int defaultVal) {
        return preferences.getLong(name, defaultVal);
    }

    /**
     * Reads a value stored with putInt and widens it. A long stored under the same name throws
     * ClassCastException.
     */
    public long getIntAsLong(String name, int defaultVal) {
        return preferences.getInt(name, defaultVal);
    }

    @Nullable
    public String getString(String name) {
        return preferences.getString(name, "");
    }

    public void putString(String name, String val) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(name, val);
        editor.apply();
    }

    public boolean getBoolean(String name, boolean defaultval) {

        return preferences.getBoolean(name, defaultval);
    }

    public void putBoolean(String name, boolean val) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(name, val);
        editor.apply();
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    /**
     * The first context wins. Later calls keep the stored context and preferences.
     */
    public void init(Context context) {
        if (this.context == null) {
            this.context = context;
        }

        if (this.preferences == null) {
            this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        }
    }

    public void clear() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.apply();
    }

    @Nullable
    public String getStringOrDefault(String name, String defaultVal) {
        return preferences.getString(name, defaultVal);
    }

}
