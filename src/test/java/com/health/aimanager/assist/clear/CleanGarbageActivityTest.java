/*
 * Drives the junk-clean screen end to end. setUp resets the rule databases, installs one app and
 * writes four files: three sit in folders the rule database classes as app cache, ad cache and
 * leftovers, and one sits in no rule folder. scan() opens CleanGarbageActivity and returns once
 * the fragment has finished scanning and allows back to exit. Each test then reads the fragment's
 * groups, taps rows or the clean button, and polls the file system for deletions. Scanner and
 * fragment state is static, so tearDown closes the scanner database and the second test builds on
 * the result its own first scan keeps.
 */
package com.health.aimanager.assist.clear;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.health.aimanager.assist.clear.bean.GarbageInfo;
import com.health.aimanager.assist.clear.bean.GarbageSubItem;
import com.health.aimanager.igoodluck.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.analytics.GarbageScanner;

import static com.health.aimanager.CleanFixture.install;
import static com.health.aimanager.CleanFixture.resetDatabases;
import static com.health.aimanager.CleanFixture.waitFor;
import static com.health.aimanager.CleanFixture.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CleanGarbageActivityTest {
    File root = Environment.getExternalStorageDirectory();
    File cache, ad, remain, keep;

    @Before
    public void setUp() throws Exception {
        resetDatabases();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The rule DB names these folders for Douyin, any app (ads) and QQ; only Douyin is installed.
        install("com.ss.android.ugc.aweme", "抖音");
        // The sizes 1000, 500 and 300 differ, so each group's total shows which file it picked up.
        // keep.txt (100) lies in no rule folder and must survive every clean.
        cache = write(new File(root, "Android/data/com.ss.android.ugc.aweme/cache/a.tmp"), 1000);
        ad = write(new File(root, ".adcache/ad.jpg"), 500);
        remain = write(new File(root, "tencent/msflogs/x.dat"), 300);
        keep = write(new File(root, "Download/keep.txt"), 100);
    }

    @After
    public void tearDown() throws Exception {
        // GarbageScanner.db is static. Without closing and clearing it, the next test would begin
        // with this test's open handle.
        if (GarbageScanner.db != null) {
            GarbageScanner.db.close();
            GarbageScanner.db = null;
        }
    }

    /**
     * Returns only once both flags are set. Reading the groups earlier could see them while the
     * scan is still filling them.
     */
    ScanGarbageDetailFragment scan() throws Exception {
        CleanGarbageActivity activity = Robolectric.buildActivity(CleanGarbageActivity.class).setup().get();
        ScanGarbageDetailFragment fragment = activity.fragment;
        waitFor(() -> fragment.scanDone && fragment.canExitOnBack);
        return fragment;
    }

    @Test
    public void scanListsRuleFoldersWithSizesAndCleanDeletesTheCheckedOnes() throws Exception {
        ScanGarbageDetailFragment fragment = scan();
        // Each group holds one file here, so its size is that file's length.
        assertEquals(1000, fragment.cacheGroup.getSize());
        assertEquals("<抖音>东东", fragment.cacheGroup.getSubItems().get(0).getAppGarbageName());
        assertEquals(500, fragment.adGroup.getSize());
        assertEquals(300, fragment.remainGroup.getSize());
        assertEquals("<QQ>残留", fragment.remainGroup.getSubItems().get(0).getAppGarbageName());

        // The ad entry is unchecked: its size leaves the total and its folder stays.
        GarbageInfo adInfo = fragment.adGroup.getSubItems().get(0);
        // expandAll puts the folder rows into the adapter data. Measuring and laying out at 1080
        // by 5000 lets the RecyclerView bind holders, so findViewHolderForAdapterPosition returns
        // one for the row.
        fragment.garbageAdapter.expandAll();
        RecyclerView list = fragment.mRvWx;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        int row = fragment.garbageAdapter.getData().indexOf(adInfo);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.cb_app_check).performClick();
        long selected = fragment.selectedTotalSize;
        // After the ad entry is unchecked, the total is cache 1000 plus leftovers 300 = 1300, plus
        // the fragment's randomSize added on top.
        assertEquals(1300 + fragment.randomSize, selected);

        // The clean deletes in the background, so the test polls until the checked files are gone
        // before it checks that the others remain.
        fragment.getView().findViewById(R.id.layout_garbage_clean).performClick();
        waitFor(() -> !cache.exists() && !remain.exists());
        assertTrue(ad.exists());
        assertTrue(keep.exists());
        Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(CleanResultActivity.class.getName(), next.getComponent().getClassName());
        // The result page gets the same selected total as its "size" extra.
        assertEquals(selected, next.getLongExtra("size", 0));
    }

    @Test
    public void reopenedResultListsEachFolderOnceAndCountsOnlyCheckedSystemCaches() throws Exception {
        ScanGarbageDetailFragment first = scan();
        // The static total from the first scan is the baseline that the reopened page must
        // reproduce.
        long selected = ScanGarbageDetailFragment.selectedTotalSize;
        // The kept system-cache list: one app cache checked, one not.
        first.appCacheList.add(appCache(100, true));
        first.appCacheList.add(appCache(50, false));

        // Within 3 minutes the page shows the kept result again instead of scanning.
        ScanGarbageDetailFragment again = Robolectric.buildActivity(CleanGarbageActivity.class).setup().get().fragment;
        // The reopened page is ready once the cache group holds two entries: the rule folder and
        // the system-cache entry.
        waitFor(() -> again.cacheGroup.getSubItems() != null && again.cacheGroup.getSubItems().size() == 2);
        // The system-cache entry has one folder below it, not one per showing of the kept result.
        assertEquals(1, again.cacheGroup.getSubItems().get(1).getSubItems().size());
        // Only the checked 100 is added; the unchecked 50 is not.
        assertEquals(selected + 100, ScanGarbageDetailFragment.selectedTotalSize);
    }

    /**
     * Builds a system-cache entry with only its size and checked flag set.
     */
    static GarbageSubItem appCache(long size, boolean checked) {
        GarbageSubItem item = new GarbageSubItem();
        item.setGarbageSize(size);
        item.setChecked(checked);
        return item;
    }

    @Test
    public void deletingOneFolderRowRemovesOnlyThatFolder() throws Exception {
        ScanGarbageDetailFragment fragment = scan();
        fragment.garbageAdapter.expandAll();
        // The single folder under the leftovers group's first app entry, which holds remain.
        GarbageSubItem folder = fragment.remainGroup.getSubItems().get(0).getSubGarbages().get(0);
        RecyclerView list = fragment.mRvWx;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        // Tapping a folder row opens a dialog, and its btn_clean deletes only that folder.
        list.findViewHolderForAdapterPosition(fragment.garbageAdapter.getData().indexOf(folder)).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_clean).performClick();
        waitFor(() -> !remain.exists());
        assertTrue(cache.exists());
        assertFalse(fragment.garbageAdapter.getData().contains(folder));
        // The group's only folder is removed, so its size falls to zero.
        assertEquals(0, fragment.remainGroup.getSize());
    }

    @Test
    public void cleanRemovesTheFoldersInsideACheckedFolder() throws Exception {
        // A nested folder with its own file: the clean must remove the whole tree, so the wait is
        // on the outer folder itself.
        write(new File(root, "tencent/msflogs/old/y.dat"), 200);
        ScanGarbageDetailFragment fragment = scan();
        fragment.getView().findViewById(R.id.layout_garbage_clean).performClick();
        waitFor(() -> !new File(root, "tencent/msflogs").exists());
    }
}
