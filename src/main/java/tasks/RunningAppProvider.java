/*
 * Goes once over the processes ActivityManager reports, measures each one's memory and credits it
 * to every package the process runs. It skips this app, system apps and packages no longer
 * installed. A LinkedHashMap keyed by package merges entries and keeps the order in which packages
 * were first seen.
 */
package tasks;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Debug;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.analytics.AppUtils;

/**
 * Lists the running processes of installed apps that are not system apps (this app left out), one
 * entry per package with the memory its processes use.
 */
public class RunningAppProvider {

    public static List<RunningAppInfo> getRunningThirdAppList() {
        Context context = AppUtils.getContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager pm = context.getPackageManager();
        Map<String, RunningAppInfo> apps = new LinkedHashMap<>();
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // A null process list yields an empty list.
        if (processes == null) {
            return new ArrayList<>();
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            Debug.MemoryInfo[] memory = am.getProcessMemoryInfo(new int[]{process.pid});
            // Total PSS comes in kilobytes and is turned into MB: 51200 kB gives 50.0. A missing
            // result counts as 0.
            double usedMb = memory != null && memory.length > 0 && memory[0] != null ? memory[0].getTotalPss() / 1024.0 : 0;
            // Without a package list, the process name is tried as the package.
            String[] packages = process.pkgList != null ? process.pkgList : new String[]{process.processName};
            for (String pkg : packages) {
                if (pkg == null || pkg.equals(context.getPackageName())) {
                    continue;
                }
                try {
                    ApplicationInfo info = pm.getApplicationInfo(pkg, 0);
                    if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                        continue;
                    }
                    // A package seen in several processes sums them: 30 MB and 20 MB give 50 MB. A
                    // process running two packages adds its whole memory to both.
                    RunningAppInfo app = apps.get(pkg);
                    if (app == null) {
                        app = new RunningAppInfo();
                        app.packageName = pkg;
                        app.appName = pm.getApplicationLabel(info).toString();
                        apps.put(pkg, app);
                    }
                    app.appMemoryUsed += usedMb;
                } catch (PackageManager.NameNotFoundException e) {
                    // a process of a package that is gone
                }
            }
        }
        return new ArrayList<>(apps.values());
    }
}
