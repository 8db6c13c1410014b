package packagestats;

import android.content.pm.IPackageStatsObserver;

/**
 * Receives the sizes that PackageManager.getPackageSizeInfo reports for one package.
 */
public class PackageStatsObserver {

    /**
     * The framework observer; onGetStatsCompleted(PackageStats, boolean) is called once per query.
     */
    public abstract static class PackageStatsCallback extends IPackageStatsObserver.Stub {
    }
}
