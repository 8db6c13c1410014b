/*
 * Tests the two leftover screens for uninstalled apps, both started by class name. The detail
 * screen receives paths in the "rootdata" extra and an UninstallItem in "rootUninstallInfo". It
 * lists each path by name, deletes the checked ones and posts an UninstallItem for the deleted
 * path on the default EventBus, which the Reports collector records. The list screen scans the
 * test's storage for rule folders and also takes UninstallItem events, merging items by app name
 * and removing an app when a posted item marks its path deleted.
 */
package com.health.aimanager.manager.filemanager;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.wxmanager.UninstallItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import app.analytics.FileUtils;
import de.greenrobot.event.EventBus;

import static com.health.aimanager.CleanFixture.resetDatabases;
import static com.health.aimanager.manager.filemanager.FileScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Leftovers of uninstalled apps: the list shows the rule folders of an app not installed; the detail
 * screen deletes exactly the checked paths and reports them; the list merges an app's paths into one
 * row and drops the app once a deleted path is empty.
 */
@RunWith(RobolectricTestRunner.class)
public class UninstallRootPathActivityTest {
    static final String LIST = "com.health.aimanager.manager.filemanager.UninstallRootPathActivity";
    static final String DETAIL = "com.health.aimanager.manager.filemanager.UninstallRootPathDetailActivity";

    /**
     * Subscriber for EventBus.getDefault(). The bus calls the public onEvent whose parameter type
     * matches the posted event, so each UninstallItem posted while registered is appended to items
     * in posting order.
     */
    public static class Reports {
        public final List<UninstallItem> items = new ArrayList<>();

        public void onEvent(UninstallItem item) {
            items.add(item);
        }
    }

    /**
     * Sets only name, root path and total size; the other fields keep their defaults.
     */
    private static UninstallItem item(String name, String path, long size) {
        UninstallItem item = new UninstallItem();
        item.setName(name);
        item.setRootPath(path);
        item.setAllSize(size);
        return item;
    }

    @Test
    public void detailDeletesTheCheckedPathAndReportsIt() throws Exception {
        // c.dat makes the cache folder 100 bytes; the folder, not the file, is what the detail
        // lists.
        File cache = file("app1/cache/c.dat", 100, 0).getParentFile();
        // A fixed modification time gives the row's description a known date.
        File log = file("app1.log", 50, 1600000000000L);
        Reports reports = new Reports();
        // Registered before the screen starts so no event is missed, and unregistered at the end
        // because the default bus is shared.
        EventBus.getDefault().register(reports);
        Activity activity = start(DETAIL, new Intent()
                .putStringArrayListExtra("rootdata", new ArrayList<>(Arrays.asList(cache.getAbsolutePath(), log.getAbsolutePath())))
                .putExtra("rootUninstallInfo", item("App1", null, 150)));
        idle();
        assertEquals("App1", texts(decor(activity), R.id.filemanager_layoutid_document_textview_title_7).get(0));
        assertEquals(Arrays.asList("cache", "app1.log"), texts(decor(activity), R.id.name));
        // The expected text is built with the same pattern in the JVM's default time zone, so the
        // check holds in any zone. 50B is the log's size.
        assertEquals("50B " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(log.lastModified())), texts(decor(activity), R.id.desc).get(1));

        ListView list = decor(activity).findViewById(R.id.filemanager_layout_delete_more_list_7);
        Shadows.shadowOf(list).performItemClick(0);
        idle();
        // Ticking row 0 sets the button label to the checked total, 100B, which is the cache
        // folder's size.
        assertEquals("删除100B", texts(decor(activity), R.id.appmanager_button_text_1).get(0));
        decor(activity).findViewById(R.id.appmanager_quick_clean_1).performClick();
        // Deletion is done when the folder is gone and only the log row remains.
        waitFor(() -> !cache.exists() && texts(decor(activity), R.id.name).size() == 1);
        assertTrue(log.exists());
        // Exactly one event, for the deleted folder, flagged deleted and carrying the app name
        // from the extra.
        assertEquals(1, reports.items.size());
        assertTrue(reports.items.get(0).isHasDelete());
        assertEquals("App1", reports.items.get(0).getName());
        assertEquals(cache.getAbsolutePath(), reports.items.get(0).getRootPath());
        EventBus.getDefault().unregister(reports);
    }

    @Test
    public void detailListsALeftoverApkThatCannotBeParsed() throws Exception {
        // A 64-byte file with an .apk name is not a real package, yet the detail still lists it by
        // file name.
        File apk = file("app2/old.apk", 64, 0);
        Activity activity = start(DETAIL, new Intent()
                .putStringArrayListExtra("rootdata", new ArrayList<>(Arrays.asList(apk.getAbsolutePath())))
                .putExtra("rootUninstallInfo", item("App2", null, 64)));
        idle();
        assertEquals(Arrays.asList("old.apk"), texts(decor(activity), R.id.name));
    }

    @Test
    public void listShowsTheRuleFolderOfAnAppNotInstalled() throws Exception {
        // The page lower-cases the paths it reads, as a phone's shared storage ignores case.
        ShadowEnvironment.setExternalStorageDirectory(Files.createTempDirectory("storage"));
        // With a fresh temporary storage root set just above, the screen scans only this test's
        // file. The databases are reset through CleanFixture before the screen starts.
        resetDatabases();
        // A 300-byte file inside a rule folder of an app that is not installed in the test.
        file("tencent/msflogs/x.log", 300, 0);
        Activity activity = start(LIST, new Intent());
        waitFor(() -> texts(decor(activity), R.id.name).size() == 1);
        assertEquals(Arrays.asList("QQ"), texts(decor(activity), R.id.name));
        // The size label shows 300B, the size of the only file in the folder.
        assertEquals("残留大小 300B", texts(decor(activity), R.id.desc).get(0));
        // The screen is removed from the shared bus and the temporary storage is deleted, so later
        // tests see neither.
        EventBus.getDefault().unregister(activity);
        FileUtils.deleteFileAndFolder(root());
    }

    @Test
    public void listMergesPathsByAppAndDropsAnAppWhoseDeletedPathIsEmpty() throws Exception {
        Activity activity = start(LIST, new Intent());
        // The empty view shows that the scan found nothing before any event arrives.
        waitFor(() -> decor(activity).findViewById(R.id.appmanager_big_empty_1).isShown());
        File a1 = file("a/one.dat", 10, 0);
        // Two items for A (10 and 5 bytes) merge into one row; B and C stay separate.
        EventBus.getDefault().post(item("A", a1.getAbsolutePath(), 10));
        EventBus.getDefault().post(item("A", "/sdcard/a2", 5));
        EventBus.getDefault().post(item("B", "/sdcard/b", 7));
        EventBus.getDefault().post(item("C", "/sdcard/c", 9));
        idle();
        assertEquals(Arrays.asList("A", "B", "C"), texts(decor(activity), R.id.name));
        // A's size is 10 + 5 = 15 bytes.
        assertEquals("残留大小 15B", texts(decor(activity), R.id.desc).get(0));

        // The file is deleted first, then an item for its path with hasDelete set is posted. The
        // list drops A altogether, though A's other path was never deleted.
        a1.delete();
        UninstallItem deleted = item("A", a1.getAbsolutePath(), 0);
        deleted.setHasDelete(true);
        EventBus.getDefault().post(deleted);
        idle();
        assertEquals(Arrays.asList("B", "C"), texts(decor(activity), R.id.name));
    }
}
