/*
 * Exercises the cleaner host activity, loaded by class name, against fake files written under the
 * external storage root with CleanFixture. Started with an empty intent it shows three cache
 * pages. Started with clean_comefrom set to bigGarbageFragment it shows the deep-clean file pages,
 * titled by deepTitle when given. Each page is found through its header view,
 * filemanager_layoutid_disk_photo_checked_all_7, whose text gives the item count, the size and 全选.
 * The tests click inside a page, confirm dialogs, and then check both the files on disk and the
 * refreshed header. Views are found by a recursive id search over the whole tree, since every page
 * reuses the same ids.
 */
package com.health.aimanager.manager.qqmanager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.health.aimanager.CleanFixture;
import com.health.aimanager.igoodluck.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The QQ cleaner on a QQ folder tree under external storage, started as the main screen (cache
 * clean) and as the file pages start it (deep clean).
 */
@RunWith(RobolectricTestRunner.class)
public class HostActivityTest {
    /**
     * All fixture files and the export album sit under this root, which is where the activity
     * finds them.
     */
    private final File root = Environment.getExternalStorageDirectory();

    @Test
    public void cacheCleanListsTheCachesAndDeletesTheChecked() throws Exception {
        File head = file("Tencent/MobileQQ/head/_hd/h1.jpg", 100);
        file("Tencent/MobileQQ/diskcache/d1", 200);
        file("Android/data/com.tencent.mobileqq/Tencent/MobileQQ/diskcache/d2", 300);
        file("Tencent/MobileQQ/qzone/video_cache/v1.mp4", 400);
        Activity activity = start(new Intent());

        // The head file makes page one, 1 item of 100B. The two diskcache files, one of them under
        // Android/data, share page two as 200 + 300 = 500B. The video cache forms page three at
        // 400B.
        assertEquals("[1项 100B  全选, 2项 500B  全选, 1项 400B  全选]", texts(activity.getWindow().getDecorView(), R.id.filemanager_layoutid_disk_photo_checked_all_7).toString());
        View page = page(activity, "1项 100B");
        // Checking the item makes the delete button show the checked total, 删除（100B）.
        click(page, R.id.filemanager_layoutid_head_photo_check_item_7);
        assertEquals("删除（100B）", ((TextView) page.findViewById(R.id.appmanager_quick_clean_1)).getText().toString());
        // In cache clean the file is gone right after the delete click, with no confirm step, and
        // the header drops to 0项 0B.
        click(page, R.id.appmanager_quick_clean_1);
        assertFalse(head.exists());
        assertEquals("[0项 0B  全选]", texts(page, R.id.filemanager_layoutid_disk_photo_checked_all_7).toString());
    }

    @Test
    public void deepCleanPreviewsAndDeletesAfterConfirming() throws Exception {
        File pic = file("Tencent/MobileQQ/chatpic/chatimg/a1/p1.jpg", 500);
        File voice = file("Tencent/MobileQQ/12345678/ptt/v1.amr", 60);
        file("Tencent/MobileQQ/shortvideo/s1.mp4", 700);
        // The bigGarbageFragment origin switches to the deep-clean pages, and deepTitle becomes
        // the title text.
        Activity activity = start(new Intent().putExtra("deepTitle", "QQ文件").putExtra("clean_comefrom", "bigGarbageFragment"));
        View decor = activity.getWindow().getDecorView();
        assertTrue(texts(decor, R.id.filemanager_layoutid_document_textview_title_7).contains("QQ文件"));
        // At start only five headers exist, in this order: short video 700B, chat picture 500B,
        // then three empty pages. None of them holds the 60B voice file, whose page is found only
        // after tab 4 is clicked below.
        assertEquals("[1项 700B  全选, 1项 500B  全选, 0项 0B  全选, 0项 0B  全选, 0项 0B  全选]", texts(decor, R.id.filemanager_layoutid_disk_photo_checked_all_7).toString());

        // a picture opens in the preview; ticked and deleted there after the confirm
        View picPage = page(activity, "1项 500B");
        RecyclerView grid = picPage.findViewById(R.id.filemanager_layoutid_disk_photo_recyclerview_7);
        // Tapping the first grid cell opens the preview dialog at picture 1 of 1.
        grid.getChildAt(0).performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertEquals("1/1", ((TextView) preview.findViewById(R.id.filerecent_layoutid_back_text_8)).getText().toString());
        preview.findViewById(R.id.wxmanager_layoutid_photo_dialog_photo_5).performClick();
        preview.findViewById(R.id.filerecent_layoutid_back_delete_8).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.filemanager_layout_dialog_all_sure_7).performClick();
        // Idling lets the deletion finish. After that the preview has closed and the picture
        // page's header reads 0项 0B.
        idle();
        assertFalse(pic.exists());
        assertFalse(preview.isShowing());
        assertEquals("[0项 0B  全选]", texts(picPage, R.id.filemanager_layoutid_disk_photo_checked_all_7).toString());

        // a voice file in the list: the confirm's cancel keeps it, sure deletes it
        click(decor, R.id.filemanager_layoutid_document_tab4_7);
        View voicePage = page(activity, "1项 60B");
        click(voicePage, R.id.appmanager_layout_checkbox_app_1);
        click(voicePage, R.id.appmanager_quick_clean_1);
        ShadowDialog.getLatestDialog().findViewById(R.id.appmanager_cancel_btn_1).performClick();
        assertTrue(voice.exists());
        // A second press on delete opens a new confirm dialog, so the latest dialog is fetched
        // again.
        click(voicePage, R.id.appmanager_quick_clean_1);
        ShadowDialog.getLatestDialog().findViewById(R.id.filemanager_layout_dialog_all_sure_7).performClick();
        assertFalse(voice.exists());
    }

    @Test
    public void exportCopiesToTheAlbumAndDeletesOnlyWhenAsked() throws Exception {
        File video = file("Tencent/MobileQQ/shortvideo/s1.mp4", 700);
        File saved = file("Tencent/QQ_Images/q1.jpg", 800);
        Activity activity = start(new Intent().putExtra("clean_comefrom", "bigGarbageFragment"));
        // Exports are copied into this album folder under the storage root.
        File album = new File(root, "DCIM/好运申请书相册");
        // Marks external storage as mounted before any export is started.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        View videoPage = page(activity, "1项 700B");
        click(videoPage, R.id.filemanager_layoutid_head_photo_check_item_7);
        click(videoPage, R.id.filemanager_layoutid_disk_photo_photo_send2_7);
        ShadowDialog.getLatestDialog().findViewById(R.id.filemanager_layout_dialog_all_sure_7).performClick();
        // The copy finishes later, so the test polls until the album file reaches the original 700
        // bytes.
        waitFor(() -> new File(album, "s1.mp4").length() == 700);
        idle();
        // Without the extra option the original is kept, and the page's bottom buttons are hidden
        // afterwards.
        assertTrue(video.exists());
        assertEquals(View.GONE, videoPage.findViewById(R.id.appmanager_buttom_button_1).getVisibility());

        View savedPage = page(activity, "1项 800B");
        click(savedPage, R.id.filemanager_layoutid_head_photo_check_item_7);
        click(savedPage, R.id.filemanager_layoutid_disk_photo_photo_send2_7);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Ticking this option in the confirm dialog makes the export also delete the original.
        // This is checked by waiting for the original to vanish and by the 800-byte copy.
        confirm.findViewById(R.id.filemanager_layout_dialog_all_photo_7).performClick();
        confirm.findViewById(R.id.filemanager_layout_dialog_all_sure_7).performClick();
        waitFor(() -> !saved.exists());
        assertEquals(800, new File(album, "q1.jpg").length());
    }

    @Test
    public void redDotsMarkTabsWithContentNotOpenedToday() throws Exception {
        // Only the chat picture page has content, so only its tab carries a red dot.
        file("Tencent/MobileQQ/chatpic/chatimg/a1/p1.jpg", 500);
        Intent deepClean = new Intent().putExtra("clean_comefrom", "bigGarbageFragment");
        View decor = start(deepClean).getWindow().getDecorView();
        assertEquals(View.VISIBLE, decor.findViewById(R.id.qqmanager_layoutid_qqlist_redpoint2_9).getVisibility());
        assertEquals(View.GONE, decor.findViewById(R.id.qqmanager_layoutid_qqlist_redpoint3_9).getVisibility());
        // Opening tab 2 clears its dot. The state persists, so a host started again the same day
        // shows no dot.
        click(decor, R.id.filemanager_layoutid_document_tab2_7);
        assertEquals(View.GONE, decor.findViewById(R.id.qqmanager_layoutid_qqlist_redpoint2_9).getVisibility());
        decor = start(deepClean).getWindow().getDecorView();
        assertEquals(View.GONE, decor.findViewById(R.id.qqmanager_layoutid_qqlist_redpoint2_9).getVisibility());
    }

    @Test
    public void withoutQqFoldersEveryPageIsEmpty() throws Exception {
        // With no folders, each of the three cache pages reads 0项 0B and the bottom buttons are
        // hidden.
        Activity activity = start(new Intent());
        assertEquals("[0项 0B  全选, 0项 0B  全选, 0项 0B  全选]", texts(activity.getWindow().getDecorView(), R.id.filemanager_layoutid_disk_photo_checked_all_7).toString());
        assertEquals(View.GONE, page(activity, "0项").findViewById(R.id.appmanager_buttom_button_1).getVisibility());
    }

    private Activity start(Intent intent) throws Exception {
        // The host is loaded by name at run time and cast to Activity, so this file holds no
        // direct reference to the class.
        Class<? extends Activity> host = Class.forName("com.health.aimanager.manager.qqmanager.HostActivity").asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(host, intent).setup().get();
        // Returns only once at least one page header exists in the tree, so the callers' lookups
        // have pages to search.
        waitFor(() -> !texts(activity.getWindow().getDecorView(), R.id.filemanager_layoutid_disk_photo_checked_all_7).isEmpty());
        return activity;
    }

    private File file(String path, int size) throws Exception {
        // Writes a file of exactly size bytes at the path under root. These sizes are what the
        // headers add up, for example 200 + 300 = 500B.
        return CleanFixture.write(new File(root, path), size);
    }

    /** The file page whose header starts with the text. */
    private static View page(Activity activity, String header) {
        List<View> found = new ArrayList<>();
        views(activity.getWindow().getDecorView(), R.id.filemanager_layoutid_disk_photo_checked_all_7, found);
        for (View view : found) {
            if (((TextView) view).getText().toString().startsWith(header)) {
                // The header's grandparent is the page container, so later searches stay within
                // that page. Matching by prefix means 0项 picks the first empty page.
                return (View) view.getParent().getParent();
            }
        }
        throw new AssertionError("no page " + header);
    }

    private static void click(View page, int id) {
        List<View> found = new ArrayList<>();
        views(page, id, found);
        // Clicks the first match in tree order, then idles so work posted by the click runs before
        // the next assertion.
        found.get(0).performClick();
        idle();
    }

    private static List<String> texts(View root, int id) {
        List<View> found = new ArrayList<>();
        views(root, id, found);
        List<String> texts = new ArrayList<>();
        for (View view : found) {
            texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }

    /**
     * Depth-first, with a parent before its children, so results follow layout order, which the
     * header-list assertions compare against.
     */
    private static void views(View view, int id, List<View> found) {
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times with 20 ms sleeps, about 4 seconds in all. It idles the main
        // looper each time so results posted to it are delivered.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        // The final idle and check make a timeout fail the test instead of returning silently.
        idle();
        assertTrue(done.getAsBoolean());
    }
}
