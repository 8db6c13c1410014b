/*
 * Immutable holder built once through the six-argument constructor; with no setters, a changed app
 * needs a new instance.
 */
package apptools;

import android.graphics.drawable.Drawable;

/**
 * One installed app in the app manager list: label, version, icon, APK size in bytes, package and APK path.
 */
public class AppInfo {
    private final String appName;
    private final String appVersion;
    private final Drawable appIcon;
    private final long appSize;
    private final String appPackageName;
    private final String apkPath;

    /**
     * Five of the six parameters are Strings, so swapping two of them, such as the package name
     * and the APK path, still compiles; keep the order name, version, icon, size, package, path.
     */
    public AppInfo(String appName, String appVersion, Drawable appIcon, long appSize, String appPackageName, String apkPath) {
        this.appName = appName;
        this.appVersion = appVersion;
        this.appIcon = appIcon;
        this.appSize = appSize;
        this.appPackageName = appPackageName;
        this.apkPath = apkPath;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public long getAppSize() {
        return appSize;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public String getApkPath() {
        return apkPath;
    }
}
