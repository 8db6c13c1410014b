package app.analytics;

import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads how many cache bytes an installed app holds.
 */
public class AppCacheQuery {

    /**
     * Sizes already read in this process, by package; MainActivity drops them on exit.
     */
    public static Map<String, Long> cache;

    public final Context context;

    public AppCacheQuery(Context context) {
        this.context = context;
    }

    /**
     * The app's cache bytes, or failSize when they cannot be read (before Android 8, or without
     * usage access).
     */
    public Long getOneAppCache(String packageName, long failSize) {
        if (cache != null && cache.containsKey(packageName)) {
            return cache.get(packageName);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return failSize;
        }
        try {
            StorageStatsManager manager = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            long size = manager.queryStatsForUid(info.storageUuid, info.uid).getCacheBytes();
            if (cache == null) {
                cache = new HashMap<>();
            }
            cache.put(packageName, size);
            return size;
        } catch (Exception e) {
            return failSize;
        }
    }
}
