package agreement;

import app.analytics.PreferenceStore;

/**
 * The user's consents, kept in PreferenceStore: the privacy agreement, which every SDK start and
 * data use waits for, and the Android 11 grant to Android/data.
 */
public class UserAgreement {

    public static boolean isAuthUserAgreement() {
        return PreferenceStore.getInstance().getBoolean("is_authorization_success", false);
    }

    public static void authUserAgreement() {
        PreferenceStore.getInstance().putBoolean("is_authorization_success", true);
    }

    public static boolean isAuthUserAndroid11() {
        return PreferenceStore.getInstance().getBoolean("key_is_android11", false);
    }

    public static void authUserAndroid11() {
        PreferenceStore.getInstance().putBoolean("key_is_android11", true);
    }
}
