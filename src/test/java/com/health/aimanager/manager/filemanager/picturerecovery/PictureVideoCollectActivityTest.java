package com.health.aimanager.manager.filemanager.picturerecovery;

import android.app.Activity;
import android.content.Intent;

import com.health.aimanager.igoodluck.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

import static com.health.aimanager.manager.filemanager.FileScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Favourite videos kept in the app's video folder: grouped by day, a long press selects one and
 * the button deletes just that one after the confirm.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureVideoCollectActivityTest {

    @Test
    public void listsByDayAndDeletesTheLongPressedVideo() throws Exception {
        String screen = "com.health.aimanager.manager.filemanager.picturerecovery.PictureVideoCollectActivity";
        long now = System.currentTimeMillis();
        File first = file("ai/com.health.aimanager/video/v1.mp4", 100, now);
        File second = file("ai/com.health.aimanager/video/v2.mp4", 200, now - 10_000);
        file("ai/com.health.aimanager/video/empty.mp4", 5, now);
        Activity activity = start(screen, new Intent());
        waitFor(() -> texts(decor(activity), R.id.wxmanager_layoutid_select_video_5_collect_big).size() == 1);
        assertEquals(Arrays.asList("今天"), texts(decor(activity), R.id.wxmanager_layoutid_select_video_5_collect_big));
        assertEquals("2", texts(decor(activity), R.id.filemanager_layoutid_document_textview_title_7_num).get(0));
        assertEquals(1, views(decor(activity), R.id.wxmanager_layoutid_item_list_all_53).size());

        views(decor(activity), R.id.wxmanager_layoutid_item_list_all_52).get(0).performLongClick();
        waitFor(() -> decor(activity).findViewById(R.id.appmanager_buttom_button_1).isShown());
        decor(activity).findViewById(R.id.appmanager_quick_clean_1).performClick();
        inDialog(R.id.filemanager_layout_dialog_all_sure_7);
        waitFor(() -> !first.exists());
        assertTrue(second.exists());
        waitFor(() -> "1".equals(texts(decor(activity), R.id.filemanager_layoutid_document_textview_title_7_num).get(0)));
    }
}
