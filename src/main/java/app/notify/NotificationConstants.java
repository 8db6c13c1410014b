/*
 * Shared notification constants plus one working helper, cancelNotify, which looks up the system
 * notification service and removes a posted notification by its integer id. The remaining methods
 * have empty bodies, and createNotificationBuilder returns null. The device product string is read
 * once, when the class is first loaded, and then kept in a static field.
 */
package app.notify;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import app.analytics.AppUtils;

public class NotificationConstants {
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;
    public static final int TYPE_SIX = 6;
    public static final int TYPE_FIVE = 5;
    /**
     * These are five distinct integer codes, and the letter order does not match the numeric
     * order: A ends in 01, C in 02 and B in 03. Refer to them by name rather than by sorting them.
     */
    public static final int BUILD_CODE_A = 2018051201;
    public static final int BUILD_CODE_B = 2018051203;
    public static final int BUILD_CODE_C = 2018051202;
    public static final int BUILD_CODE_D = 2018051501;
    public static final int BUILD_CODE_MAIN = 2018051304;

    /**
     * Two distinct fixed ids. Any code that posts or cancels with one of them must use the same
     * constant.
     */
    public static final int ID_CUSTOM_FIRST = 10001;
    public static final int ID_CUSTOM_SECOND = 10002;

    public static final String CHANNEL_ID_MOBILE = "channel_mobile";
    /**
     * 获取当前设备
     */
    public static String deviceProduct = AppUtils.getAndroidDeviceProduct();

    /**
     * Returns null on every call, so callers cannot chain builder methods on the result.
     */
    public static NotificationCompat.Builder createNotificationBuilder(Context context, NotificationManager nm) {
        return null;
    }

    /**
     * The parameter can be any notification id. Calling cancel(int) removes only the notification
     * that was posted with no tag under that id, and it does nothing if no such notification is
     * showing.
     */
    public static void cancelNotify(Context context, int ID_RATE) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(ID_RATE);
    }



    public static void showNotificationProgress(Context context) {
    }

    public static void showCustomNotification(Context context, String txtSub, long installTime, long usageTime, int requestCode, int ID) {
    }

    public static void sendNormalNotification(Context context, int id, CharSequence title,
                                              CharSequence content, Intent intent,
                                              int requestCode, boolean isShowProgress, boolean cancelAble) {
    }

    public static void showBatteryNotification(Context context, int batteryLevel) {
    }

    public static void sendMuchWxGarbage(Context context, long garbage, int clearCount) {
    }

    public static void sendOpenCleanApp(Context context, long garbage, int clearCount) {
    }

    public static void sendRedPacketNotify(Context context, PendingIntent pendingIntent, String title) {
    }

    public static void sendPullLiveNotify(Context context) {
    }

    public static void showCustomSpeedNotification() {
    }

    public static void showUpdateNowNotification(Context context, String versionName) {
    }

}
