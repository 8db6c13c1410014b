package crypto;

import app.analytics.PrefsManager;

/**
 * The key name of the app's HTTP encoding (PrefsManager.getHttpKey).
 */
public class HttpKeys {
    public static String getHttpKey() {
        return PrefsManager.getHttpKey();
    }
}
