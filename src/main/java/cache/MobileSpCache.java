package cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * A second SharedPreferences file for cached server settings (agreement numbers, legal page URLs)
 * and cached lists, opened by init (Apoo00on.onCreate). Values other than String, Boolean, Integer,
 * Long and Float are kept as JSON text.
 */
public class MobileSpCache {

    public static final String FILE_NAME = "mobile_sp_cache";
    public static SharedPreferences preferences;
    public static final Gson gson = new Gson();

    public static void init(Context context) {
        preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, gson.toJson(value));
        }
        editor.apply();
    }

    public static String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    /**
     * Reads back a value that put stored as JSON; null when nothing is stored.
     */
    public static Object getGenericObj(String key, Type type) {
        return gson.fromJson(preferences.getString(key, null), type);
    }
}
