/*
 * Fills Android/data cache folders for two known short-video apps and one unknown app, then starts
 * the short-video screen. It checks that the screen lists one row per known app, with file counts,
 * a total and the stored name of the largest group. It then cleans only the checked row, rescans
 * after a new app's files appear, and opens the collection screen. The scan and the clean run off
 * the main thread, so each step waits through MediaFixture.waitUntil before asserting.
 */
package com.health.aimanager.manager.videomanager;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.health.aimanager.MediaFixture;
import com.health.aimanager.igoodluck.R;

import java.io.File;

import app.analytics.AppUtils;
import app.analytics.PreferenceStore;
import app.analytics.SettingsKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ShortVideoActivity2Test {

    @Test
    public void listsTheAppsCachesCleansOnlyTheCheckedOnesAndScansAgain() throws Exception {
        File douyin1 = MediaFixture.file("Android/data/com.ss.android.ugc.aweme/cache/video/1.mp4", 4000, MediaFixture.daysAgo(1));
        File douyin2 = MediaFixture.file("Android/data/com.ss.android.ugc.aweme/cache/2.mp4", 1000, MediaFixture.daysAgo(1));
        File haokan = MediaFixture.file("Android/data/com.baidu.haokan/cache/3.mp4", 6000, MediaFixture.daysAgo(1));
        // This package is not one the screen knows, so its 9000-byte file must be neither listed
        // nor deleted.
        File other = MediaFixture.file("Android/data/com.example/cache/4.mp4", 9000, MediaFixture.daysAgo(1));
        Activity activity = MediaFixture.start("com.health.aimanager.manager.videomanager.ShortVideoActivity2",
                new Intent().putExtra("clean_comefrom", "clean_comefrom_main"));
        final ListView list = activity.findViewById(R.id.videomanager_layoutid_short_video_list_3);
        // The scan runs in the background, so the test polls until the two known apps appear as
        // rows.
        MediaFixture.waitUntil(() -> list.getAdapter().getCount() == 2);

        TextView name = list.getAdapter().getView(0, null, list).findViewById(R.id.filemanager_layout_bigfiles_name_app_7);
        TextView count = list.getAdapter().getView(0, null, list).findViewById(R.id.videomanager_layoutid_list_short_video_num_3);
        assertEquals("抖音", name.getText().toString());
        // Row 0 groups both files of one app: two files holding 4000 + 1000 = 5000 bytes.
        assertEquals("2个", count.getText().toString());
        // The total covers listed apps only, 5000 + 6000 = 11000 bytes. The 9000-byte file of the
        // unknown package is excluded.
        assertEquals(AppUtils.formetFileSize(11000, false),
                ((TextView) activity.findViewById(R.id.videomanager_layoutid_short_video_total_3)).getText().toString());
        // The group holding 6000 bytes beats the one holding 5000, so its key is stored as the app
        // with the most garbage.
        assertEquals("videomanager_haokan_3", PreferenceStore.getInstance().getString(SettingsKeys.cleanShortVideoMostGarbage));

        // Rows start checked. Tapping row 1's box unchecks it, which leaves only row 0 for the
        // clean.
        list.getAdapter().getView(1, null, list).findViewById(R.id.appmanager_layout_checkbox_app_1).performClick();
        activity.findViewById(R.id.videomanager_layoutid_short_video_clean_3).performClick();
        // The deletion is asynchronous, so the test waits for both files of the cleaned app to go.
        MediaFixture.waitUntil(() -> !douyin1.exists() && !douyin2.exists());
        assertTrue(haokan.exists() && other.exists());
        // The cleaned app's row is removed, and only the unchecked row is left.
        assertEquals(1, list.getAdapter().getCount());

        // Adds a file for a third known app, so the rescan must find two rows again.
        MediaFixture.file("Android/data/com.smile.gifmaker/cache/5.mp4", 2000, MediaFixture.daysAgo(1));
        activity.findViewById(R.id.videomanager_layoutid_only_replay_3).performClick();
        MediaFixture.waitUntil(() -> ((ListView) activity.findViewById(R.id.videomanager_layoutid_short_video_list_3))
                .getAdapter().getCount() == 2);

        activity.findViewById(R.id.videomanager_layoutid_only_fav_3).performClick();
        // This button leaves the screen for the picture and video collection screen.
        assertEquals("com.health.aimanager.manager.filemanager.picturerecovery.PictureVideoCollectActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
