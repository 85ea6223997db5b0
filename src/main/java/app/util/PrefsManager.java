/*
 * Singleton wrapper over the app's default SharedPreferences with one shared editor; every write
 * commits to disk before returning.
 */
package app.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.pelvitix.calvofen.MainApp;

public class PrefsManager {
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    private static PrefsManager instance;

    private PrefsManager() {
        preferences = PreferenceManager.getDefaultSharedPreferences(MainApp.getInstance());
        editor = preferences.edit();
    }

    public static PrefsManager getInstance() {
        if (instance == null) {
            synchronized (PrefsManager.class) {
                if (instance == null) instance = new PrefsManager();
            }
        }
        return instance;
    }

    /**
     * Missing keys read as false, as an empty string, or as the given default for longs.
     */
    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        // commit() blocks until the write finishes, and its success flag is discarded.
        editor.putBoolean(key, value).commit();
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        editor.putString(key, value).commit();
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    /**
     * value is unboxed, so a null Long throws NullPointerException.
     */
    public void putLong(String key, Long value) {
        editor.putLong(key, value).commit();
    }
}
