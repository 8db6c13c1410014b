package com.health.aimanager;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the clean tests: files under external storage, installed packages, waiting for the
 * scan and clean threads while the main looper runs.
 */
public class CleanFixture {

    public static File write(File file, int size) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /**
     * A 1x1 PNG picture.
     */
    public static File picture(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(android.util.Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", 0));
        }
        return file;
    }

    /**
     * xUtils keeps the first Application it was given and its open databases for the whole JVM;
     * each test has its own application and files, so it is pointed at this test's.
     */
    public static void resetDatabases() throws Exception {
        java.lang.reflect.Field first = org.xutils.x.Ext.class.getDeclaredField("app");
        first.setAccessible(true);
        first.set(null, RuntimeEnvironment.getApplication());
        java.lang.reflect.Field daos = Class.forName("org.xutils.db.DbManagerImpl").getDeclaredField("DAO_MAP");
        daos.setAccessible(true);
        ((java.util.Map<?, ?>) daos.get(null)).clear();
        app.analytics.GarbageScanner.db = null;
        app.analytics.GarbageScanner.hashMap = null;
        app.analytics.GarbageScanner.scanning = false;
    }

    public static void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = "/data/app/" + packageName + "/base.apk";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Runs the main looper (100 ms of its clock per step) until the condition holds, for at most
     * 20 s of real time.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        ShadowLooper.idleMainLooper(); // what the last tap posted (ButterKnife takes taps again after it)
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }
}
