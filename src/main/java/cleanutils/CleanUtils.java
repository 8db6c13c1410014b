package cleanutils;

import java.util.List;

import app.analytics.AppUtils;
import tasks.RunningAppInfo;
import tasks.RunningAppProvider;

/**
 * Memory clean helpers of the speed clean.
 */
public class CleanUtils {

    /**
     * Stops the running apps that are not part of the system and returns the memory they used, in
     * bytes.
     */
    public static long memoryReduce() {
        long freed = 0;
        List<RunningAppInfo> apps = RunningAppProvider.getRunningThirdAppList();
        for (RunningAppInfo app : apps) {
            AppUtils.killProcess(app.getPackageName());
            freed += (long) (app.getAppMemoryUsed() * 1024 * 1024);
        }
        return freed;
    }

    public static int getMemoryPer() {
        return AppUtils.getMemoryPer();
    }
}
