/*
 * All reads and writes go through one SharedPreferences object held by the static instance. The
 * typed put methods write with apply, and the typed get methods fall back to a default. putObject,
 * getObject and the string-list pair pass values through Gson on top of putString and getString.
 */
package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The app's SharedPreferences file, opened once by init (Apoo00on.onCreate) and then reached through
 * getInstance. Objects and string lists are kept as JSON text.
 */
public class PreferenceStore {

    /**
     * Null until init runs, so any getInstance call before then yields null.
     */
    public static PreferenceStore instance;
    public final SharedPreferences preferences;
    public final Gson gson = new Gson();

    public PreferenceStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static void init(Context context, String name, int mode) {
        instance = new PreferenceStore(context.getSharedPreferences(name, mode));
    }

    public static PreferenceStore getInstance() {
        return instance;
    }

    public void putBoolean(String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the new value.
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    /**
     * Reading a key that was stored with another type throws ClassCastException from
     * SharedPreferences.
     */
    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        // Defaults to the empty string, whereas the JSON readers pass null so that Gson gets
        // nothing to parse.
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putObject(String key, Object value) {
        putString(key, gson.toJson(value));
    }

    /**
     * Null when nothing is stored under the key.
     */
    public <T> T getObject(String key, Class<T> type) {
        return gson.fromJson(getString(key, null), type);
    }

    public void putListString(String key, ArrayList<String> list) {
        putObject(key, list);
    }

    /**
     * An empty list when nothing is stored under the key.
     */
    public ArrayList<String> getListString(String key) {
        // The TypeToken carries the element type that a plain Class cannot, so the list comes back
        // as strings; for example, the stored text ["a","b"] gives a two-item list.
        ArrayList<String> list = gson.fromJson(getString(key, null), new TypeToken<ArrayList<String>>() {
        }.getType());
        return list == null ? new ArrayList<String>() : list;
    }

    public void removeKey(String key) {
        preferences.edit().remove(key).apply();
    }
}
