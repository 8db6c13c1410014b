package app.analytics;

import android.content.Context;

import com.tencent.mmkv.MMKV;

/**
 * Key-value settings kept in the default MMKV store, which initMmkv opens (Apoo00on.onCreate). The
 * put and set forms of a type are the same write. The static helpers encrypt and decrypt with
 * AesCrypto under the app's password setting.
 */
public class PrefsManager {

    /**
     * Password settings of this app for AesCrypto: the HTTP password, and the keys of the server
     * texts and of the bundled databases.
     */
    public static final String HTTP_PASSWORD = "aimanager-local-2024";
    public static final String HTTP_KEY = "aimanager-http-key";
    public static final String HTTP_KEY_DB = "aimanager-db-key";

    public static PrefsManager instance;

    public static synchronized PrefsManager getInstance() {
        if (instance == null) {
            instance = new PrefsManager();
        }
        return instance;
    }

    /**
     * Opens MMKV and returns its root directory.
     */
    public String initMmkv(Context context) {
        return MMKV.initialize(context);
    }

    private MMKV mmkv() {
        return MMKV.defaultMMKV();
    }

    public void setString(String key, String value) {
        mmkv().encode(key, value);
    }

    public String getString(String key, String defValue) {
        return mmkv().decodeString(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        mmkv().encode(key, value);
    }

    public void putBoolean(String key, boolean value) {
        setBoolean(key, value);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mmkv().decodeBool(key, defValue);
    }

    public void setInteger(String key, int value) {
        mmkv().encode(key, value);
    }

    public void putInt(String key, int value) {
        setInteger(key, value);
    }

    public int getInteger(String key, int defValue) {
        return mmkv().decodeInt(key, defValue);
    }

    public int getInt(String key) {
        return getInteger(key, 0);
    }

    public void setLong(String key, long value) {
        mmkv().encode(key, value);
    }

    public void putLong(String key, long value) {
        setLong(key, value);
    }

    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public long getLong(String key, long defValue) {
        return mmkv().decodeLong(key, defValue);
    }

    /**
     * The password suffix that AesCrypto adds to every key.
     */
    public static String getHttpoolooloo() {
        return HTTP_PASSWORD;
    }

    public static String getHttpKey() {
        return HTTP_KEY;
    }

    public static String getHttpKeyDb() {
        return HTTP_KEY_DB;
    }

    /**
     * Encrypts text with the password, as the package and label checks compare it.
     */
    public static String setHttpTempoolooloo(String text) {
        return AesCrypto.myEncryptHttp(text);
    }

    /**
     * Decrypts text that setHttpTempoolooloo made; "" when it cannot be decrypted.
     */
    public static String getHttpTempoolooloo(String text) {
        return AesCrypto.myDecryptHttp(text);
    }

    /**
     * The key carried, encrypted, in the version code of the bundled book database.
     */
    public static String getTempkey(String verCode) {
        return AesCrypto.myDecryptHttp(verCode);
    }
}
