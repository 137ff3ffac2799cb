/*
 * Reads and writes boolean flags in one private preferences file through a lazily created shared
 * instance. The constructor opens the file from the application and keeps a single editor that
 * every write reuses.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.de.baby.base.MyApplication;

public class PrefsHelper {
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private String prefsName = "SHARED_NAME";

    private PrefsHelper() {
        prefs = MyApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    private static PrefsHelper instance;

    public static PrefsHelper getInstance() {
        if (instance == null) {
            synchronized (PrefsHelper.class) {
                if (instance == null) {
                    instance = new PrefsHelper();
                }
            }
        }
        return instance;
    }

    public boolean readBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void writeBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        // commit writes synchronously on the calling thread before returning, and its success
        // result is not passed on.
        editor.commit();
    }
}
