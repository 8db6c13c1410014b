/*
 * Checks whether the app may post notifications and sends the user to a screen where this can be
 * switched on. A lazily created singleton captures the app context, package name, device product
 * and device model once, when it is constructed. isNotificationEnabled asks the app-ops service
 * through reflection. jumpPermissionPage chooses a screen by device product; two of its branches
 * run chains of explicit activity components, and each failed launch falls through to the next
 * step. showNotifyPermission lets callers hide the prompt for one device model.
 */
package app.notify;

import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;

import com.health.aimanager.Apoo00on;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.analytics.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;

/**
 * 检查手机通知权限工具
 */
public class NotificationPermissionHelper {
    /**
     * These values are set when the single instance is built, so they stay fixed for the life of
     * the process.
     */
    public Context context = Apoo00on.getAppContext();
    public String packageName = Apoo00on.getInstance().getPackageName();
    public String deviceProduct = AppUtils.getAndroidDeviceProduct();
    public String deviceModel = DeviceUtils.getModel();

    /**
     * The field is volatile so that the double-checked locking below never hands another thread a
     * partly constructed instance.
     */
    public static volatile NotificationPermissionHelper instance;

    public static NotificationPermissionHelper getInstance() {
        if (instance == null) {
            synchronized (NotificationPermissionHelper.class) {
                // This second check stops two threads that both passed the outer check from each
                // creating an instance.
                if (instance == null) {
                    instance = new NotificationPermissionHelper();
                }
            }
        }
        return instance;
    }

    /**
     * These names are looked up by reflection at runtime. If they are changed,
     * isNotificationEnabled quietly returns false.
     */
    public static final String OP_POST_NOTIFICATION_NAME = "OP_POST_NOTIFICATION";
    public static final String CHECK_OP_METHOD_NAME = "checkOpNoThrow";

    /**
     * Opens this package's app details screen. FLAG_ACTIVITY_NEW_TASK is required because the
     * context is the application context, not an activity. Any launch failure is swallowed.
     */
    public final void openAppSettings() {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromParts("package", packageName, null);
        intent.setData(uri);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Each step runs only if the previous launch throws. The last step falls back to the app
     * details screen.
     */
    public final void openNotificationCenter() {
        Intent intent = new Intent();
        try {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String cmp = "com.coloros.notificationmanager/.NotificationCenterActivity";
            // unflattenFromString reads "package/.Class", where the leading dot makes the class
            // name relative to the package.
            ComponentName comp = ComponentName.unflattenFromString(cmp);
            intent.setComponent(comp);
            context.startActivity(intent);
        } catch (Exception e) {
            try {
                intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                String cmp = "com.coloros.notificationmanager/.NotificationCenterActivity";
                ComponentName comp = ComponentName.unflattenFromString(cmp);
                intent.setComponent(comp);
                context.startActivity(intent);
            } catch (Exception e1) {
                try {
                    AppUtils.startApk("com.health.aimanager.android.settings");
                } catch (Exception e2) {
                    openAppSettings();
                }
            }
        }
    }

    /**
     * Tries four explicit components in order, and each one receives the package name as the
     * "packagename" extra. If all four fail, nothing is shown and no error reaches the caller.
     */
    public final void openVivoNotificationSettings() {
        Intent intent = new Intent();
        try {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String cmp = "com.health.aimanager.android.systemui/com.vivo.systemui.statusbar.notification.settings.StatusbarSettingActivity";
            ComponentName comp = ComponentName.unflattenFromString(cmp);
            intent.setComponent(comp);
            intent.putExtra("packagename", packageName);
            context.startActivity(intent);
        } catch (Exception e) {
            try {
                Intent intent2 = new Intent();
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                String cmp = "com.health.aimanager.android.systemui/com.health.aimanager.android.systemui.vivo.common.notification.NotificationOpsDetailsActivity";
                ComponentName comp = ComponentName.unflattenFromString(cmp);
                intent2.setComponent(comp);
                intent2.putExtra("packagename", packageName);
                context.startActivity(intent2);
            } catch (Exception e2) {
                try {
                    Intent intent3 = new Intent();
                    intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    String cmp = "com.health.aimanager.android.systemui/com.health.aimanager.android.systemui.vivo.common.notification.settings.NotificationOpsDetailsActivity";
                    ComponentName comp = ComponentName.unflattenFromString(cmp);
                    intent3.setComponent(comp);
                    intent3.putExtra("packagename", packageName);
                    context.startActivity(intent3);
                } catch (Exception e3) {
                    try {
                        Intent intent4 = new Intent();
                        intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        String cmp = "com.vivo.permissionmanager/com.vivo.permissionmanager.activity.PurviewTabActivity";
                        ComponentName comp = ComponentName.unflattenFromString(cmp);
                        intent4.setComponent(comp);
                        intent4.putExtra("packagename", packageName);
                        context.startActivity(intent4);
                    } catch (Exception e4) {
                    }
                }
            }
        }
    }

    /**
     * Reads the static post-notification op code, then calls checkOpNoThrow with it, the app uid
     * and the package name. Only MODE_ALLOWED yields true; any other mode returns false, as do the
     * listed reflection failures, after their stack trace is printed. It uses the context
     * argument, not the cached field.
     */
    @SuppressWarnings("all")
    public boolean isNotificationEnabled(Context context) {
        try {
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkgName = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            Class appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_METHOD_NAME, new Class[]{int.class, int
                    .class, String.class});
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION_NAME);
            // For a static field, Field.get ignores its object argument, so Integer.class has no
            // effect here.
            int value = (int) opPostNotificationValue.get(Integer.class);
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, new Object[]{value, uid, pkgName}) == AppOpsManager
                    .MODE_ALLOWED);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The switch compares the product string exactly and is case-sensitive. The intent created
     * above is used only by the default branch.
     */
    public void jumpPermissionPage() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        switch (deviceProduct) {
            case "vivo":
                openVivoNotificationSettings();
                break;
            case "OPPO":
                openNotificationCenter();
                break;
            default:
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", packageName, null);
                intent.setData(uri);
                context.startActivity(intent);
                break;
        }
    }

    /**
     * Returns false only for the one model string, compared without regard to case; every other
     * model, including an empty one, yields true.
     */
    public boolean showNotifyPermission() {
        return !"V1813BT".equalsIgnoreCase(deviceModel);
    }
}
