/*
 * Thin network helpers over AppUtils' connectivity check and the system's wireless settings
 * screen.
 */
package app.analytics;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class NetworkUtils {

    /**
     * Checks through the application context, so the caller needs no context of its own.
     */
    public static boolean hasNetWork() {
        return AppUtils.isOnline(AppUtils.getContext());
    }

    /**
     * Opens the system's network settings; works from any context.
     */
    public static void enterNetWorkSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
