/*
 * Builds the list of user-installed apps by walking every package the PackageManager reports and
 * skipping those flagged as system. For each one it reads the package name, the label, and the
 * size of its base APK file.
 */
package util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import appmanager.ui.AppInfo;

/**
 * The apps the user installed.
 */
public class AppListUtils {

    /**
     * Name, package and apk size of every installed app that is not part of the system.
     */
    public static List<AppInfo> getAllAppWhithOutSystemApp(Context context) {
        PackageManager pm = context.getPackageManager();
        List<AppInfo> apps = new ArrayList<>();
        for (PackageInfo packageInfo : pm.getInstalledPackages(0)) {
            // Preinstalled apps keep FLAG_SYSTEM after they are updated, so updated system apps
            // are left out as well.
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            AppInfo appInfo = new AppInfo();
            appInfo.setPackName(packageInfo.packageName);
            appInfo.setAppName(packageInfo.applicationInfo.loadLabel(pm).toString());
            // Only the base APK at sourceDir is measured, not split APKs or data; File.length
            // gives 0 when the file cannot be read.
            appInfo.setSize(new File(packageInfo.applicationInfo.sourceDir).length());
            apps.add(appInfo);
        }
        return apps;
    }
}
