package app.analytics;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.FileProvider;

import com.gyf.immersionbar.ImmersionBar;
import com.health.aimanager.Apoo00on;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Static helpers shared by the whole app: the application context, click throttling, size texts,
 * storage and memory figures, installed apps, sharing and the build variant flags.
 */
public class AppUtils {

    public static final String FILE_PROVIDER = "com.health.aimanager.igoodluck.fileprovider";
    public static final String[] SIZE_UNITS = {"B", "KB", "MB", "GB", "TB"};
    /**
     * Taps closer together than this count as one.
     */
    public static final long FAST_CLICK_DELAY = 500L;

    public static long lastClickTime = -FAST_CLICK_DELAY;
    public static long lastEventTime;

    /**
     * The running Application, the same object as Apoo00on.getInstance().
     */
    public static Context getContext() {
        return Apoo00on.getAppContext();
    }

    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < FAST_CLICK_DELAY) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * Like isFastClick, with its own last time and the given gap, so frequent events never eat a tap.
     */
    public static boolean isFastEvent(long gapMillis) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastEventTime < gapMillis) {
            return true;
        }
        lastEventTime = now;
        return false;
    }

    /**
     * 1536 gives "1.50KB", or "2KB" when round is true; bytes have no decimals; 0 gives "0B".
     */
    public static String formetFileSize(long size, boolean round) {
        if (size <= 0) {
            return "0B";
        }
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < SIZE_UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return new DecimalFormat(round || unit == 0 ? "0" : "0.00").format(value) + SIZE_UNITS[unit];
    }

    public static String formetFileSizeNotFond(long size) {
        return formetFileSize(size, true);
    }

    /**
     * Three significant digits: "1.23MB", "12.3MB", "123MB".
     */
    public static String formetSizeThreeNumber(long size) {
        if (size <= 0) {
            return "0B";
        }
        double value = size;
        int unit = 0;
        while (value >= 1000 && unit < SIZE_UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        String pattern = value < 10 ? "0.00" : value < 100 ? "0.0" : "0";
        return new DecimalFormat(unit == 0 ? "0" : pattern).format(value) + SIZE_UNITS[unit];
    }

    public static void setStatuBarState(Activity activity, boolean darkFont, int colorId) {
        ImmersionBar.with(activity).fitsSystemWindows(true).statusBarColor(colorId).statusBarDarkFont(darkFont).init();
    }

    /**
     * The same for a full-screen dialog shown over the activity; the tag names the dialog's bar.
     */
    public static void setStatuBarState(Activity activity, Dialog dialog, String tag, boolean darkFont, int colorId) {
        ImmersionBar.with(activity, dialog).statusBarColor(colorId).statusBarDarkFont(darkFont).init();
    }

    public static Bitmap readBitMap(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public static Drawable bitmapToDrawable(Bitmap bitmap) {
        return new BitmapDrawable(getContext().getResources(), bitmap);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean hasInstalled(Context context, String packageName) {
        return isAppInstalled(context, packageName);
    }

    /**
     * The installed version code of the package, or -1 when it is not installed.
     */
    public static int getInstalledAPkVersion(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /**
     * Shows the installed app's icon, else the icon inside the APK at path, else defaultResId.
     */
    public static void showDrawableIcon(String path, String packageName, ImageView imageView, int defaultResId) {
        PackageManager pm = getContext().getPackageManager();
        Drawable icon = null;
        try {
            icon = pm.getApplicationIcon(packageName);
        } catch (Exception e) {
            PackageInfo info = path == null ? null : pm.getPackageArchiveInfo(path, 0);
            if (info != null) {
                info.applicationInfo.sourceDir = path;
                info.applicationInfo.publicSourceDir = path;
                icon = info.applicationInfo.loadIcon(pm);
            }
        }
        if (icon != null) {
            imageView.setImageDrawable(icon);
        } else {
            imageView.setImageResource(defaultResId);
        }
    }

    /**
     * Opens this app's page in the phone's app market so the user can rate it.
     */
    public static void goodShow(Activity activity) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(activity, "请到应用市场给个好评吧", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The app's folder under external storage, with a leading separator.
     */
    public static String getToolsInfo() {
        return "/万能检讨书";
    }

    public static void CommonShare(String path, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_STREAM, fileUri(activity, new File(path)));
        activity.startActivity(Intent.createChooser(intent, null));
    }

    public static void installApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(fileUri(context, new File(path)), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    private static Uri fileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, FILE_PROVIDER, file);
        }
        return Uri.fromFile(file);
    }

    /**
     * Starts the app's launcher screen; throws when the package has none.
     */
    public static void startApk(String packageName) {
        Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(packageName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    public static void killProcess(String packageName) {
        ((ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE)).killBackgroundProcesses(packageName);
    }

    /**
     * The share of RAM in use, in percent.
     */
    public static int getMemoryPer() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        if (info.totalMem <= 0) {
            return 0;
        }
        return (int) ((info.totalMem - info.availMem) * 100 / info.totalMem);
    }

    /**
     * Whether this app may read notifications (notification listener access).
     */
    public static boolean isNotifyPermissionEnabled() {
        return NotificationManagerCompat.getEnabledListenerPackages(getContext()).contains(getContext().getPackageName());
    }

    /**
     * Shows the back-press popup of the given screen type and tells whether it did. No screen type
     * has such a popup in this build, so the back press always goes on.
     */
    public static boolean showPopupWindow(Activity activity, int type) {
        return false;
    }

    public static boolean haveSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean externalMemoryAvailable() {
        return haveSDCard();
    }

    public static long getTotalInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getBlockCountLong() * stat.getBlockSizeLong();
    }

    public static long getAvailableInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    public static long getTotalExternalMemorySize() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getBlockCountLong() * stat.getBlockSizeLong();
    }

    public static long getAvailableExternalMemorySize() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getAppName(Context context) {
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The maker of the phone, such as "vivo", "OPPO" or "Meizu".
     */
    public static String getAndroidDeviceProduct() {
        return Build.MANUFACTURER;
    }

    /**
     * Build-variant switches, fixed per build like UserApiHelper's VIP flags. This build is the
     * standard one: it sells VIP, so it is neither the free variant (no version row in the
     * settings) nor the 小二 variant (own theme colour and texts, no help or rating sections).
     */
    public static boolean isFree() {
        return false;
    }

    public static boolean isXiaoer() {
        return false;
    }

    public static boolean isXiaoer_20211029() {
        return isXiaoer();
    }

    /**
     * An empty first-in first-out queue with room for size items; it grows as needed.
     */
    public static <T> Queue<T> createQueue(int size) {
        return new ArrayDeque<>(size);
    }
}
