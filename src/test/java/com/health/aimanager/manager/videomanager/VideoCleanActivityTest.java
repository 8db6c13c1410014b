/*
 * Checks the video clean screen on four indexed clips that differ in folder, age, size and
 * duration. Shared helpers read a row's path, pick an option from the sort popup, and confirm a
 * delete through the clean button and its dialog. The local page lists all four clips, sorts them
 * and deletes the one checked row. The download page shows only the two clips in download folders,
 * groups them by source and deletes both. A sort tap made while the provider query is still held
 * does nothing. Each test waits for the background scan before it asserts.
 */
package com.health.aimanager.manager.videomanager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.health.aimanager.MediaFixture;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.videomanager.MusicVideoLoader.MusicInfo;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import app.analytics.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VideoCleanActivityTest {
    public static final String SCREEN = "com.health.aimanager.manager.videomanager.VideoCleanActivity";
    /**
     * Four clips. camera and movie sit in ordinary folders, and youku and bili in download
     * folders. Their ages are 3, 1, 2 and 0 days, and their sizes are 3000, 5000, 2000 and 4000
     * bytes.
     */
    public File camera, movie, youku, bili;

    @Before
    public void videos() throws Exception {
        // The fixture is installed before any file is written or indexed.
        MediaFixture.install();
        camera = MediaFixture.file("DCIM/Camera/a.mp4", 3000, MediaFixture.daysAgo(3));
        movie = MediaFixture.file("Movies/b.mp4", 5000, MediaFixture.daysAgo(1));
        youku = MediaFixture.file("youku/offlinedata/c.mp4", 2000, MediaFixture.daysAgo(2));
        bili = MediaFixture.file("bilibili/download/d.mp4", 4000, MediaFixture.daysAgo(0));
        MediaFixture.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, camera, 90000);
        MediaFixture.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, movie, 30000);
        MediaFixture.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, youku, 60000);
        MediaFixture.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, bili, 10000);
    }

    /**
     * Returns the path of the MusicInfo behind a row. The tests check order this way.
     */
    public static String url(ListView list, int position) {
        return ((MusicInfo) list.getAdapter().getItem(position)).getUrl();
    }

    /**
     * Opens the sort popup by tapping its label, then clicks the option at the given position in
     * the popup's list. The position is also passed as the item id.
     */
    public static void chooseSort(View page, int option) {
        page.findViewById(R.id.appmanager_select_condition_textview_1).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView options = MediaFixture.first(popup.getContentView(), ListView.class);
        options.performItemClick(null, option, option);
    }

    /**
     * Taps clean and confirms in the dialog, then runs the main looper so the UI update from the
     * delete is applied before the asserts.
     */
    public static void confirmDelete(View page) {
        page.findViewById(R.id.appmanager_quick_clean_1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.filemanager_layout_dialog_all_sure_7).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void localPageListsSortsAndDeletesTheCheckedVideo() throws Exception {
        Activity activity = MediaFixture.start(SCREEN, new Intent());
        final ListView list = activity.findViewById(R.id.videomanager_layoutid_fragment_videolistview_3);
        View page = (View) list.getParent();
        // The test also waits for the default sort label, so that the sort has been applied and
        // not just the rows loaded.
        MediaFixture.waitUntil(() -> list.getAdapter().getCount() == 4
                && "时间由近到远".contentEquals(((TextView) page.findViewById(R.id.appmanager_select_condition_textview_1)).getText()));
        // The default order is newest first, so bili, at 0 days old, is at the top.
        assertEquals(bili.getAbsolutePath(), url(list, 0));
        assertEquals("0/4", ((TextView) page.findViewById(R.id.filemanager_layoutid_music_all_select_7)).getText().toString());

        // Option 0 puts camera (3 days, 90000 ms) first and bili (0 days, 10000 ms) last, with
        // youku in row 1.
        chooseSort(page, 0);
        assertEquals(camera.getAbsolutePath(), url(list, 0));
        assertEquals(bili.getAbsolutePath(), url(list, 3));

        list.getAdapter().getView(1, null, list).findViewById(R.id.appmanager_layout_checkbox_app_1).performClick();
        // The counter reads checked over listed: 1 of 4.
        assertEquals("1/4", ((TextView) page.findViewById(R.id.filemanager_layoutid_music_all_select_7)).getText().toString());
        // Only youku is checked, so the button shows its 2000 bytes.
        assertEquals("清理 " + AppUtils.formetFileSize(2000, false), ((TextView) page.findViewById(R.id.appmanager_button_text_1)).getText().toString());
        confirmDelete(page);

        assertFalse(youku.exists());
        assertTrue(camera.exists() && movie.exists() && bili.exists());
        // The deleted row leaves the adapter: 4 − 1 = 3.
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void downloadPageGroupsByAppAndDeletesAllChecked() throws Exception {
        // This extra opens the download page, which lists only the two clips kept in download
        // folders.
        Intent intent = new Intent().putExtra("clean_show_native_down_video", 1);
        Activity activity = MediaFixture.start(SCREEN, intent);
        final ListView list = activity.findViewById(R.id.videomanager_layoutid_fragment_listview_3);
        View page = (View) list.getParent();
        MediaFixture.waitUntil(() -> list.getAdapter().getCount() == 2
                && "时间由近到远".contentEquals(((TextView) page.findViewById(R.id.appmanager_select_condition_textview_1)).getText()));
        assertEquals(bili.getAbsolutePath(), url(list, 0));

        // Option 3 sorts by source. The label changes, and youku's group comes before bili's.
        chooseSort(page, 3);
        assertEquals("视频来源", ((TextView) page.findViewById(R.id.appmanager_select_condition_textview_1)).getText().toString());
        assertEquals(youku.getAbsolutePath(), url(list, 0));
        assertEquals("哔哩哔哩", ((MusicInfo) list.getAdapter().getItem(1)).getFromSoure());

        // The select-all box checks both listed clips, so the delete removes both. The two local
        // clips stay.
        page.findViewById(R.id.filemanager_layoutid_music_all_checkbox_7).performClick();
        confirmDelete(page);
        assertFalse(youku.exists() || bili.exists());
        assertTrue(camera.exists() && movie.exists());
    }

    @Test
    public void sortTappedBeforeTheScanEndsDoesNothing() throws Exception {
        // The latch blocks the fixture provider's query, so the scan cannot finish while the test
        // taps sort.
        MediaFixture.Provider.hold = new CountDownLatch(1);
        Activity activity = MediaFixture.start(SCREEN, new Intent());
        ListView list = activity.findViewById(R.id.videomanager_layoutid_fragment_videolistview_3);
        View page = (View) list.getParent();
        page.findViewById(R.id.appmanager_select_condition_textview_1).performClick();
        // No popup window means the sort tap was ignored during the scan.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        // Once the latch is released, the scan must still complete with all four clips.
        MediaFixture.Provider.hold.countDown();
        MediaFixture.waitUntil(() -> list.getAdapter().getCount() == 4);
    }
}
