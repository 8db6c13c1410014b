/*
 * Exercises the favourite-video screen on files made in the app's video folder. Each test starts
 * the screen, waits for the day-grouped list and enters selection mode by a long press on a video
 * tile, with the bottom button bar marking that mode. One test deletes the selected video after
 * the confirm and watches the count drop. Another checks that a real touch long press selects a
 * video without also opening it. A third presses select-all during a fling and waits until every
 * attached check box is ticked.
 */
package com.health.aimanager.manager.filemanager.picturerecovery;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.health.aimanager.igoodluck.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static com.health.aimanager.manager.filemanager.FileScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Favourite videos kept in the app's video folder: grouped by day, a long press selects one and
 * the button deletes just that one after the confirm.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureVideoCollectActivityTest {

    static final String SCREEN = "com.health.aimanager.manager.filemanager.picturerecovery.PictureVideoCollectActivity";

    @Test
    public void listsByDayAndDeletesTheLongPressedVideo() throws Exception {
        long now = System.currentTimeMillis();
        File first = file("ai/com.health.aimanager/video/v1.mp4", 100, now);
        File second = file("ai/com.health.aimanager/video/v2.mp4", 200, now - 10_000);
        // A 5-byte file sits beside the two videos; the count of 2 below shows it is not listed
        // with them.
        file("ai/com.health.aimanager/video/empty.mp4", 5, now);
        Activity activity = start(SCREEN, new Intent());
        waitFor(() -> texts(decor(activity), R.id.wxmanager_layoutid_select_video_5_collect_big).size() == 1);
        // Both listed videos were made within ten seconds of now, so a single header reading today
        // is expected.
        assertEquals(Arrays.asList("今天"), texts(decor(activity), R.id.wxmanager_layoutid_select_video_5_collect_big));
        assertEquals("2", texts(decor(activity), R.id.filemanager_layoutid_document_textview_title_7_num).get(0));
        assertEquals(1, views(decor(activity), R.id.wxmanager_layoutid_item_list_all_53).size());

        // The first tile is v1, the newest, since first is the file that disappears after the
        // confirm.
        views(decor(activity), R.id.wxmanager_layoutid_item_list_all_52).get(0).performLongClick();
        waitFor(() -> decor(activity).findViewById(R.id.appmanager_buttom_button_1).isShown());
        decor(activity).findViewById(R.id.appmanager_quick_clean_1).performClick();
        inDialog(R.id.filemanager_layout_dialog_all_sure_7);
        waitFor(() -> !first.exists());
        assertTrue(second.exists());
        // The count label updates after the deletion, so it is polled rather than read once.
        waitFor(() -> "1".equals(texts(decor(activity), R.id.filemanager_layoutid_document_textview_title_7_num).get(0)));
    }

    @Test
    public void aLongPressOnAVideoSelectsItWithoutOpeningIt() throws Exception {
        file("ai/com.health.aimanager/video/v1.mp4", 100, System.currentTimeMillis());
        Activity activity = start(SCREEN, new Intent());
        waitFor(() -> views(decor(activity), R.id.wxmanager_layoutid_item_list_all_52).size() == 1);
        View tile = views(decor(activity), R.id.wxmanager_layoutid_item_list_all_52).get(0);

        long down = SystemClock.uptimeMillis();
        // A real down, a looper advance past the long-press timeout plus 100 ms, then the up at
        // the same point, so the long press fires and the up must not also count as a tap.
        tile.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        tile.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
        assertTrue(decor(activity).findViewById(R.id.tv_cancel).isShown());
        // No activity was started, so the long press only selected the tile.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void selectAllWhileTheListFlingsShowsEveryVideoCheckedOnceItStops() throws Exception {
        long now = System.currentTimeMillis();
        // Twelve videos a day apart in time give many date groups, enough rows for the list to
        // scroll.
        for (int day = 0; day < 12; day++) {
            file("ai/com.health.aimanager/video/v" + day + ".mp4", 100, now - day * 24 * 3600 * 1000L);
        }
        Activity activity = start(SCREEN, new Intent());
        waitFor(() -> texts(decor(activity), R.id.wxmanager_layoutid_select_video_5_collect_big).contains("今天"));
        views(decor(activity), R.id.wxmanager_layoutid_item_list_all_52).get(0).performLongClick();
        waitFor(() -> decor(activity).findViewById(R.id.appmanager_buttom_button_1).isShown());

        RecyclerView list = decor(activity).findViewById(R.id.filemanager_layoutid_disk_photo_recyclerview_7);
        // RecyclerView.fling returns true only when a fling actually starts, so this proves the
        // list is moving when select-all is pressed.
        assertTrue(list.fling(0, 500));
        decor(activity).findViewById(R.id.filemanager_layoutid_music_all_checkbox_7).performClick();
        waitFor(() -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        // Only attached check boxes are visited; rows bound during or after the fling must show
        // the checked state too.
        waitFor(() -> views(decor(activity), R.id.filemanager_layoutid_head_photo_check_item_7_2).stream()
                .allMatch(box -> ((CheckBox) box).isChecked()));
    }
}
