/*
 * Lazily creates one shared wrapper over the private "clean_pic_cache" preferences and offers
 * typed put and get helpers.
 */
package app.piccache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The picture-cache scan results and times, kept in their own preferences file.
 */
public class CacheSpHelper {
    public static CacheSpHelper instance;
    public final SharedPreferences preferences;

    public CacheSpHelper(Context context) {
        // Uses the application context, so the singleton keeps no activity alive.
        preferences = context.getApplicationContext().getSharedPreferences("clean_pic_cache", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; the context passed in
     * later calls is ignored.
     */
    public static synchronized CacheSpHelper getInstance(Context context) {
        if (instance == null) {
            instance = new CacheSpHelper(context);
        }
        return instance;
    }

    public void putLong(String key, long value) {
        // apply writes to disk asynchronously, but the new value can be read from preferences at
        // once.
        preferences.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
