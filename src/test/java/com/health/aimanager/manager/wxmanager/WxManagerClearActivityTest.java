/*
 * Builds a wx folder tree under Robolectric's external storage and starts the cleaner. It checks
 * the home page totals and the one-key clean, cache lists grouped by day, a date filter chosen
 * during a fling, the picture preview, export to the album and the scan's file-name rules. Every
 * interaction goes through the helpers at the bottom. shown walks the view tree for visible views
 * with an id, and text and click take the last of them as the topmost. tap and waitFor alternate
 * short main-looper runs with real sleeps so that background scans and deletes can finish. The
 * static guide flag is lowered inside tests and set back after each one, because its value would
 * otherwise carry into the next test.
 */
package com.health.aimanager.manager.wxmanager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.health.aimanager.CleanFixture;
import com.health.aimanager.igoodluck.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.analytics.SettingsKeys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The WeChat cleaner on a WeChat folder tree under external storage. */
@RunWith(RobolectricTestRunner.class)
public class WxManagerClearActivityTest {
    /**
     * The account folder. Avatar, sns, image2 and video files go under it, while the xlog folder
     * sits beside it under MicroMsg.
     */
    private static final String ACCOUNT = "Tencent/MicroMsg/0123456789abcdef0123456789abcdef/";
    /**
     * Robolectric's external storage root. Every fixture path and the album folder are resolved
     * against it.
     */
    private final File root = Environment.getExternalStorageDirectory();

    /** The guide flag (set in this build) keeps the cache rows from opening their lists; tests lift it. */
    @After
    public void staticsBack() {
        // Static fields survive from test to test in one JVM. Without this reset, a later test
        // would start with the flag off.
        SettingsKeys.showGuideFlag = true;
    }

    @Test
    public void homeShowsTheDefaultGroupsAndOneKeyCleanDeletesThem() throws Exception {
        File log = file("Tencent/MicroMsg/xlog/a.xlog", 1000);
        File avatar = file(ACCOUNT + "avatar/h1", 3000);
        File moment = file(ACCOUNT + "sns/snsb_1", 4000);
        File chatPicture = file(ACCOUNT + "image2/p1.jpg", 5000);
        Activity activity = start(new Intent());
        View decor = home(activity);
        // Each default group shows its own size: 1000 B for the log, 3000 B ≈ 2.93KB (3000 / 1024)
        // for avatars, and 4000 B ≈ 3.91KB for moments.
        assertEquals("已选1000B", text(decor, R.id.tv_clean_wx_garbage_file_cache_size));
        assertEquals("已选2.93KB", text(decor, R.id.tv_clean_wx_others_cache_cache_size));
        assertEquals("已选3.91KB", text(decor, R.id.wxmanager_layoutid_home_wx_friendcache_cachesize_5));
        // 1000 + 3000 + 4000 = 8000 B = 7.8125 KB, shown as 7.8 at the top and 7.81KB on the
        // button. The 5000-byte chat picture is not in a default group.
        assertEquals("7.8", text(decor, R.id.wxmanager_layoutid_home_top_num_textview_3));
        assertEquals("一键清理 7.81KB", text(decor, R.id.appmanager_button_text_1));

        click(decor, R.id.appmanager_quick_clean_1);
        // The clean deletes in the background, so the test waits for all three default-group files
        // to go. The chat picture must stay.
        waitFor(() -> !log.exists() && !avatar.exists() && !moment.exists());
        assertTrue(chatPicture.exists());
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.health.aimanager.assist.clear.CleanResultActivity", result.getComponent().getClassName());
        // The result page receives the cleaned total in bytes, which is 8000.
        assertEquals(8000L, result.getLongExtra("size", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCacheRowListsItsFilesByDayAndDeletesTheChecked() throws Exception {
        File today = file(ACCOUNT + "avatar/h1", 2000);
        File older = file(ACCOUNT + "avatar/h2", 3000);
        // Dating this file ten days back puts it under a different day header from today's file.
        older.setLastModified(System.currentTimeMillis() - 10 * 24 * 3600 * 1000L);
        View decor = home(start(new Intent()));
        click(decor, R.id.wxmanager_layoutid_home_wx_othercache_3);
        // With the guide flag still on, the tap opens no list, so no count view is on screen.
        assertTrue(shown(decor, R.id.tv_filemanager_layoutid_document_tab2_7_num).isEmpty());
        SettingsKeys.showGuideFlag = false;
        click(decor, R.id.wxmanager_layoutid_home_wx_othercache_3);
        assertEquals("2", text(decor, R.id.tv_filemanager_layoutid_document_tab2_7_num));
        assertEquals(2, shown(decor, R.id.wxmanager_item_day_text_5).size());
        // Both files start checked: 2000 + 3000 = 5000 B ≈ 4.88KB.
        assertEquals("删除（4.88KB）", text(decor, R.id.appmanager_button_text_1));

        // The select-all box clears every check. Then the first tile, today's 2000-byte file, is
        // checked on its own: 2000 / 1024 ≈ 1.95KB.
        click(decor, R.id.filemanager_layout_uninstall_appmanager_checkbox_1);
        tap(shown(decor, R.id.filemanager_layoutid_head_photo_check_item_7_1).get(0));
        assertEquals("删除（1.95KB）", text(decor, R.id.appmanager_button_text_1));
        click(decor, R.id.appmanager_quick_clean_1);
        waitFor(() -> !today.exists());
        assertTrue(older.exists());
        // After the delete, the count falls to the one file left.
        assertEquals("1", text(decor, R.id.tv_filemanager_layoutid_document_tab2_7_num));
    }

    @Test
    public void aDateFilterChosenWhileTheListFlingsShowsOnlyItsFiles() throws Exception {
        long day = 24 * 3600 * 1000L;
        // Twelve files, one for each day from today back to eleven days ago.
        for (int i = 0; i < 12; i++) {
            file(ACCOUNT + "avatar/h" + i, 1000).setLastModified(System.currentTimeMillis() - i * day);
        }
        // One more file 120 days old, which makes 13 files in all.
        file(ACCOUNT + "avatar/old", 1000).setLastModified(System.currentTimeMillis() - 120 * day);
        View decor = home(start(new Intent()));
        SettingsKeys.showGuideFlag = false;
        click(decor, R.id.wxmanager_layoutid_home_wx_othercache_3);
        assertEquals("13", text(decor, R.id.tv_filemanager_layoutid_document_tab2_7_num));
        // The first day header is today's. Its text is kept so the test can later prove the filter
        // hid it.
        String today = ((TextView) shown(decor, R.id.wxmanager_item_day_text_5).get(0)).getText().toString();
        click(decor, R.id.appmanager_select_condition_textview_1);
        ListView options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.appmanager_layout_classify_1);

        List<View> lists = shown(decor, R.id.filemanager_layoutid_disk_photo_recyclerview_7);
        // Several lists can carry this id. The last visible one belongs to the page on top.
        RecyclerView list = (RecyclerView) lists.get(lists.size() - 1);
        // The filter is picked while this fling is still running, which is the case under test.
        assertTrue(list.fling(0, 500));
        options.performItemClick(null, 4, 4);
        // The test first waits for the fling to stop, then for the list to redraw with only the
        // filtered days.
        waitFor(() -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        waitFor(() -> shown(decor, R.id.wxmanager_item_day_text_5).size() == 1);
        // Option 4 leaves a single day header, and that header is not today's.
        assertFalse(today.equals(text(decor, R.id.wxmanager_item_day_text_5)));
    }

    @Test
    public void aTilePreviewsItsDayAndDeletesWhatIsCheckedThere() throws Exception {
        File first = file(ACCOUNT + "sns/snsb_1", 2000);
        File second = file(ACCOUNT + "sns/snsb_2", 3000);
        View decor = home(start(new Intent()));
        SettingsKeys.showGuideFlag = false;
        click(decor, R.id.wxmanager_layoutid_home_wx_friendcache_5);
        // Opening the day's tile shows a preview dialog that covers both files.
        click(decor, R.id.wxmanager_layoutid_item_list_all_52);
        Dialog preview = ShadowDialog.getLatestDialog();
        // The text reads position over total, so 2 of 2. The checked size is 2000 + 3000 = 5000 B
        // ≈ 4.88KB.
        assertEquals("2/2", ((TextView) preview.findViewById(R.id.filerecent_layoutid_back_text_8)).getText().toString());
        assertEquals("已选(4.88KB)", ((TextView) preview.findViewById(R.id.wxmanager_layoutid_photo_text_5)).getText().toString());
        // Tapping the picture area changes the delete count to one file, so the delete below
        // removes exactly one file.
        preview.findViewById(R.id.wxmanager_layoutid_photo_area_5).performClick();
        assertEquals("(1)", ((TextView) preview.findViewById(R.id.tv_photo_dialog_delete)).getText().toString());
        preview.findViewById(R.id.filerecent_layoutid_back_delete_8).performClick();
        // Exactly one of the two files is gone. Which one is not pinned down, only that the other
        // remains.
        assertTrue(first.exists() != second.exists());
        assertEquals("1/1", ((TextView) preview.findViewById(R.id.filerecent_layoutid_back_text_8)).getText().toString());
        // Backing out of the preview and idling leaves no tile for this day on screen.
        preview.findViewById(R.id.filerecent_layoutid_back_8).performClick();
        idle();
        assertTrue(shown(decor, R.id.wxmanager_layoutid_item_list_all_52).isEmpty());
    }

    @Test
    public void deepCleanExportsToTheAlbumAndDeletesAfterTheConfirm() throws Exception {
        // Export writes into a public album folder, which needs mounted storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File picture = file(ACCOUNT + "image2/ab/p1.jpg", 5000);
        // This comefrom value opens the deep-clean pages directly instead of the home page.
        View decor = start(new Intent().putExtra("clean_comefrom", "bigGarbageFragment")).getWindow().getDecorView();
        waitFor(() -> text(decor, R.id.filemanager_layoutid_photo_new_tab1_7).equals("聊天图片(1)"));
        click(decor, R.id.filemanager_layoutid_head_photo_check_item_7_1);
        click(decor, R.id.filemanager_layoutid_disk_photo_photo_send2_7);
        ShadowDialog.getLatestDialog().findViewById(R.id.filemanager_layout_dialog_all_sure_7).performClick();
        File exported = new File(root, "DCIM/好运申请书相册/p1.jpg");
        // The test waits for the full 5000 bytes in the album file, so a partly written copy
        // cannot pass.
        waitFor(() -> exported.length() == 5000);
        // Export copies the file, and the source stays until it is deleted.
        assertTrue(picture.exists());

        // The tile is checked again, then deleted through the clean button and its confirm dialog.
        click(decor, R.id.filemanager_layoutid_head_photo_check_item_7_1);
        click(decor, R.id.appmanager_quick_clean_1);
        ShadowDialog.getLatestDialog().findViewById(R.id.filemanager_layout_dialog_all_sure_7).performClick();
        waitFor(() -> !picture.exists());
        idle();
        // After the delete, the tab count falls to zero.
        assertEquals("聊天图片(0)", text(decor, R.id.filemanager_layoutid_photo_new_tab1_7));
    }

    @Test
    public void aMinePictureExportedWithoutDeletingIsUncheckedAndCanBeCheckedAgain() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A file placed straight in the WeiXin folder appears under the Mine tab rather than the
        // chat-picture tab.
        File picture = file("Tencent/MicroMsg/WeiXin/w1.jpg", 2000);
        View decor = start(new Intent().putExtra("clean_comefrom", "bigGarbageFragment")).getWindow().getDecorView();
        waitFor(() -> text(decor, R.id.tv_filemanager_layoutid_document_tab4_7).equals("我的(1)"));
        click(decor, R.id.tv_filemanager_layoutid_document_tab4_7);
        waitFor(() -> text(decor, R.id.wxmanager_layoutid_mine_save_num_5).equals("1项"));
        click(decor, R.id.filemanager_layoutid_head_photo_check_item_7);
        click(decor, R.id.filemanager_layoutid_disk_photo_photo_send2_7);
        ShadowDialog.getLatestDialog().findViewById(R.id.filemanager_layout_dialog_all_sure_7).performClick();
        // The 2000-byte copy must appear in the album folder under the same file name.
        waitFor(() -> new File(root, "DCIM/好运申请书相册/w1.jpg").length() == 2000);
        idle();
        assertTrue(picture.exists());
        CheckBox tile = (CheckBox) shown(decor, R.id.filemanager_layoutid_head_photo_check_item_7).get(0);
        // An export without a delete leaves the source file on disk and its tile unchecked.
        assertFalse(tile.isChecked());

        tap(tile);
        assertTrue(tile.isChecked());
        // Checking the tile again counts the file once more: 2000 / 1024 ≈ 1.95KB.
        assertEquals("删除（1.95KB）", text(decor, R.id.appmanager_button_text_1));
    }

    @Test
    public void theScanSortsByTheNameRulesAndDropsLeftovers() throws Exception {
        file(ACCOUNT + "sns/snst_1", 100);
        file(ACCOUNT + "sns/snsu_1", 100);
        file(ACCOUNT + "sns/snsb_1", 100);
        // The scan itself deletes the blurred-source file, without any clean being tapped.
        File blur = file(ACCOUNT + "sns/snstblur_src_1", 100);
        file(ACCOUNT + "image2/ab/p2.jpg", 100);
        file(ACCOUNT + "image2/ab/th_p2", 100);
        // A video thumbnail with no matching video is also deleted by the scan. v2.jpg stays
        // because v2.mp4 exists.
        File loneThumb = file(ACCOUNT + "video/v1.jpg", 100);
        file(ACCOUNT + "video/v2.mp4", 100);
        File thumb = file(ACCOUNT + "video/v2.jpg", 100);
        View decor = home(start(new Intent()));
        waitFor(() -> !blur.exists() && !loneThumb.exists());
        assertTrue(thumb.exists());
        // Only one of the sns files is counted in the friend cache, at 100 B.
        assertEquals("已选100B", text(decor, R.id.wxmanager_layoutid_home_wx_friendcache_cachesize_5));
        click(decor, R.id.wxmanager_layoutid_home_deepclean_3);
        // p2.jpg counts as a chat picture while th_p2 does not, and v2.mp4 is the one small video.
        assertEquals("聊天图片(1)", text(decor, R.id.filemanager_layoutid_photo_new_tab1_7));
        assertEquals("小视频(1)", text(decor, R.id.tv_filemanager_layoutid_document_tab2_7));
    }

    /**
     * Loads the cleaner by name, checks that it is an Activity, and runs it through create, start
     * and resume.
     */
    private Activity start(Intent intent) throws Exception {
        Class<? extends Activity> host = Class.forName("com.health.aimanager.manager.wxmanager.WxManagerClearActivity").asSubclass(Activity.class);
        return Robolectric.buildActivity(host, intent).setup().get();
    }

    /** The home page once the four default groups are scanned. */
    private static View home(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The button text gains its one-key prefix once the default groups have been scanned.
        waitFor(() -> text(decor, R.id.appmanager_button_text_1).startsWith("一键清理"));
        return decor;
    }

    private File file(String path, int size) throws Exception {
        // Writes a file of the given size at the path under the storage root, through the fixture.
        return CleanFixture.write(new File(root, path), size);
    }

    /** The text of the topmost view with the id on screen (later fragments cover earlier ones). */
    private static String text(View root, int id) {
        List<View> found = shown(root, id);
        // If nothing with the id is on screen, this index is −1 and the lookup throws.
        return ((TextView) found.get(found.size() - 1)).getText().toString();
    }

    private static List<View> shown(View root, int id) {
        List<View> found = new ArrayList<>();
        // Views are collected depth first, so a view later in the list is later in drawing order.
        views(root, id, found);
        return found;
    }

    private static void views(View view, int id, List<View> found) {
        // isShown is true only when the view and every ancestor are visible, so views in hidden
        // containers are skipped.
        if (view.getId() == id && view.isShown()) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // A pager keeps neighbouring pages attached and visible, so isShown alone would
                // also report views on pages that are off screen.
                View child = ((ViewGroup) view).getChildAt(i);
                // of a pager, only the page on screen
                if (!(view instanceof ViewPager) || child.getLeft() == view.getScrollX()) {
                    views(child, id, found);
                }
            }
        }
    }

    /** Taps the topmost view with the id on screen. */
    private static void click(View root, int id) throws InterruptedException {
        // The test waits first because the target may appear only after a page change or a
        // finished scan.
        waitFor(() -> !shown(root, id).isEmpty());
        List<View> found = shown(root, id);
        tap(found.get(found.size() - 1));
    }

    /** Taps the view and lets the screen settle past the fast-click window. */
    private static void tap(View view) throws InterruptedException {
        view.performClick();
        // Twelve rounds of 50 ms looper time and 10 ms of real sleep let background work and
        // delayed UI posts settle before the next step.
        for (int i = 0; i < 12; i++) {
            idle();
            Thread.sleep(10);
        }
    }

    private static void idle() {
        // Runs main-looper tasks that fall due while its clock advances by 50 ms.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds, each giving 50 ms of looper time and 10 ms of real sleep to
        // background threads. That comes to about 2 s of real time and 10 s of looper time.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        // One last idle applies any UI update still queued. The assert then fails the test if the
        // condition never held.
        idle();
        assertTrue(done.getAsBoolean());
    }
}
