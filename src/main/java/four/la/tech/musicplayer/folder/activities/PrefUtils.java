/*
 * Reads and writes single values in the app's default SharedPreferences, with one helper per type.
 * Each call fetches the preferences from the given context, and every write goes through apply.
 */
package four.la.tech.musicplayer.folder.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefUtils {

    /**
     * The theme colour key, plus the flag that SplashActivity reads to choose between a delayed
     * and an immediate move to home.
     */
    public static final String THEME_COLOR_KEY = "pref_theme_color";
    public static final String FIRST_OPEN_SPLASH_KEY = "pref_first_open_splash";

    /**
     * apply updates the in-memory values at once and writes to disk in the background, so a read
     * right after the save already sees the new value.
     */
    public static void saveString(String key, String value, Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Missing keys read as false here, as "" in getString and as 0 in getInt.
     */
    public static boolean getBoolean(String key, Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean(key, false);
    }

    public static String getString(String key, Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(key, "");
    }

    public static void saveInt(String key, int value, Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static int getInt(String key, Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getInt(key, 0);
    }

    /**
     * Returns the value it was given, so a caller can save it and use it in one expression.
     */
    public static boolean saveBoolean(String key, boolean value, Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
        return value;
    }
    
}
