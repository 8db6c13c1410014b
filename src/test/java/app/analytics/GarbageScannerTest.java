/*
 * Drives GarbageScanner end to end on the Robolectric file system and package manager. setUp
 * resets the databases and the EventBus2 subscriptions, so results are captured through three
 * topics. A non-null total marks the end of a scan. Tests build a rule database of removed apps,
 * add packages with cache stats, or stop a scan midway. The clean tests check through the
 * ActivityManager shadow which packages get their background processes killed. tearDown lets late
 * posts land, then stops the scanner and closes its static db, so state does not carry into the
 * next test.
 */
package app.analytics;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.os.Environment;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.health.aimanager.assist.clear.bean.GarbageInfo;
import com.health.aimanager.assist.clear.bean.GarbageSubItem;
import com.health.aimanager.manager.appmanager.GarbageType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.xutils.DbManager;
import org.xutils.x;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import agreement.UserAgreement;
import eventbus.EventBus2;
import records.AppFileRecord;
import records.InstalledAppEntry;

import static com.health.aimanager.CleanFixture.resetDatabases;
import static com.health.aimanager.CleanFixture.waitFor;
import static com.health.aimanager.CleanFixture.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GarbageScannerTest {
    Context context = RuntimeEnvironment.getApplication();
    File root = Environment.getExternalStorageDirectory();
    /**
     * These hold the last value posted on each topic; they stay null until the scanner posts, and
     * waitFor polls them.
     */
    List<GarbageInfo> rules;
    List<GarbageSubItem> appCaches;
    Long total;

    @Before
    public void setUp() throws Exception {
        resetDatabases();
        // Clearing first keeps subscribers from an earlier test from overwriting these fields.
        EventBus2.clear();
        EventBus2.subscribe("cacheandadFilelist", (List<GarbageInfo> value) -> rules = value);
        EventBus2.subscribe("appCachelist", (List<GarbageSubItem> value) -> appCaches = value);
        EventBus2.subscribe("clean_garbage_size", (Long value) -> total = value);
    }

    @After
    public void tearDown() throws Exception {
        // Lets the parts of a stopped scan post what they still post before the next test.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        // stopScan comes after the looper is drained, so the next test starts with scanning
        // cleared.
        GarbageScanner.stopScan();
        if (GarbageScanner.db != null) {
            GarbageScanner.db.close();
        }
    }

    /**
     * A rule database of removed apps, each with one leftover folder of 100 bytes, as version 7
     * (key_db_version picks the file by version).
     */
    void ruleDb(int apps) throws Exception {
        // The file name ends in 7 to match the key_db_version of 7 stored below.
        DbManager db = x.getDb(new DbManager.DaoConfig().setDbName("O0O_O0O0_O0O0O_7.db").setDbVersion(1));
        for (int i = 0; i < apps; i++) {
            InstalledAppEntry app = new InstalledAppEntry();
            app.packageName = "gone.app" + i;
            app.appName = "app" + i;
            db.save(app);
            AppFileRecord record = new AppFileRecord();
            record.packageName = app.packageName;
            // Path and name are stored in encrypt2 form, the form the rule rows hold.
            record.filePath = GarbageScanner.encrypt2("/gone" + i);
            record.garbageName = GarbageScanner.encrypt2("残留" + i);
            record.garbageType = "remain";
            db.save(record);
            // Each removed app leaves one 100-byte file, so the expected total is apps × 100.
            write(new File(root, "gone" + i + "/f"), 100);
        }
        db.close();
        PreferenceStore.getInstance().putInt("key_db_version", 7);
        // Nulling the static db makes the scanner open the newly written file instead of a handle
        // left from before.
        GarbageScanner.db = null;
    }

    @Test
    public void everyRuleEntryIsScannedWhenTheCountIsNoMultipleOfFour() throws Exception {
        // Six entries are not divisible by four, the case in the test name; all six must still be
        // found, and the total is 6 × 100 = 600.
        ruleDb(6);
        GarbageScanner.scanAll(context, true);
        waitFor(() -> total != null);
        assertEquals(6, rules.size());
        assertEquals(600L, (long) total);
        assertFalse(GarbageScanner.scanning);
    }

    @Test
    public void withoutTheAgreementAppCachesAreSkippedAndTheScanStillEnds() throws Exception {
        // No agreement is granted here, so the app-cache list must come back empty, not null, and
        // the scan must still finish.
        GarbageScanner.scanAll(context, true);
        waitFor(() -> total != null);
        assertTrue(appCaches.isEmpty());
        assertFalse(GarbageScanner.scanning);
    }

    @Test
    public void appCachesComeFromThePackageManagerOnceAgreed() throws Exception {
        UserAgreement.authUserAgreement();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.cached";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = "缓存应用";
        info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
        PackageStats stats = new PackageStats(info.packageName);
        stats.cacheSize = 4096;
        stats.externalCacheSize = 8192;
        // The shadow returns these stats for the package, so the scanner has a cache size to
        // report.
        shadowOf(context.getPackageManager()).addPackage(info, stats);
        GarbageScanner.scanAll(context, true);
        waitFor(() -> total != null);
        GarbageSubItem item = appCaches.get(0);
        assertEquals("com.example.cached", item.getPackageName());
        // The reported size is internal plus external cache: 4096 + 8192 = 12288.
        assertEquals(12288, item.getGarbageSize());
        assertEquals(GarbageType.TYPE_APP_CACHE_IN_SYSTEM, item.getGarbageType());
    }

    @Test
    public void stopScanLetsTheNextScanStart() throws Exception {
        GarbageScanner.scanAll(context, true);
        GarbageScanner.stopScan();
        // stopScan clears the flag at once, without waiting for the worker to finish.
        assertFalse(GarbageScanner.scanning);
        GarbageScanner.scanAll(context, true);
        waitFor(() -> total != null);
    }

    @Test
    public void cleaningStopsOnlyCheckedRunningApps() throws Exception {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        GarbageInfo unchecked = new GarbageInfo();
        unchecked.setGarbageType(GarbageType.TYPE_MEMORY);
        unchecked.setAppPackageName("com.example.kept");
        // This item is not checked, so no background package should be killed; the sleep gives a
        // wrong kill time to show up.
        GarbageScanner.clean(unchecked);
        Thread.sleep(300);
        assertNull(shadowOf(am).getBackgroundPackage());
        GarbageInfo checked = new GarbageInfo();
        checked.setGarbageType(GarbageType.TYPE_MEMORY);
        // Only a checked memory item passed in a list gets its package's background processes
        // killed, which the shadow records.
        checked.setAllChecked(true);
        checked.setAppPackageName("com.example.busy");
        List<MultiItemEntity> chosen = new ArrayList<>();
        chosen.add(checked);
        GarbageScanner.clean(chosen);
        waitFor(() -> "com.example.busy".equals(shadowOf(am).getBackgroundPackage()));
    }
}
