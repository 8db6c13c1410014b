/*
 * Drives the photo recycle-bin list and its settings screen under Robolectric, with storage marked
 * mounted and two bin files made before each test. Each test opens the list, waits for the date
 * header, ticks one photo by its checkbox and presses restore or the clean button. It then waits
 * on the filesystem rather than on the screen. A restored file leaves the bin and appears in the
 * album folder under its name without the .cmrec ending, while a deleted one leaves the bin
 * without reaching the album. The fields newer and older are the shared state, and each test
 * checks both to prove only the ticked photo was touched.
 */
package com.health.aimanager.manager.filemanager.picturerecovery;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.health.aimanager.igoodluck.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;

import app.analytics.PreferenceStore;

import static com.health.aimanager.manager.filemanager.FileScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The photo recycle bin on ".cmrec" files made in its folder: listed by date, the ticked photo
 * restored to the album or deleted; the settings switch empties the bin.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureRecoveryListActivityTest {
    static final String LIST = "com.health.aimanager.manager.filemanager.picturerecovery.PictureRecoveryListActivity";
    /**
     * Bin folder relative to the storage root; setUp makes both test files here, and the settings
     * test expects it to end up empty but still present.
     */
    static final String BIN = "ai/com.health.aimanager/picturerecycler/";
    File newer, older;

    @Before
    public void bin() throws Exception {
        // Robolectric's environment is set to a mounted state before any file is made or screen
        // started.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        long now = System.currentTimeMillis();
        // The ten seconds between the two modification times put newer ahead of older, and the
        // sizes 100 and 200 let the clean button's byte count tell the two photos apart.
        newer = file(BIN + "a.jpg.cmrec", 100, now - 10_000);
        older = file(BIN + "b.jpg.cmrec", 200, now - 20_000);
    }

    private Activity open() throws Exception {
        Activity activity = start(LIST, new Intent());
        // The list fills in later, so open polls until exactly one date header is shown before any
        // test reads the rows.
        waitFor(() -> texts(decor(activity), R.id.filemanager_layoutid_file_search_date_7).size() == 1);
        return activity;
    }

    @Test
    public void restoresTheTickedPhotoToTheAlbum() throws Exception {
        Activity activity = open();
        // The header shows the newer file's day in yyyy-MM-dd form.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(newer.lastModified()),
                texts(decor(activity), R.id.filemanager_layoutid_file_search_date_7).get(0));
        // Photos are spread over two row view ids, dead1 and dead2, so both are counted to find
        // the two bin files.
        assertEquals(2, views(decor(activity), R.id.recycler_pic_dead1).size() + views(decor(activity), R.id.recycler_pic_dead2).size());
        // The bottom bar stays hidden until something is ticked, as the next check shows.
        assertEquals(View.GONE, decor(activity).findViewById(R.id.ll_bottom).getVisibility());

        // The first dead1 checkbox belongs to the newer photo, since newer is the file the restore
        // removes.
        views(decor(activity), R.id.recycler_checkbox_dead1).get(0).performClick();
        idle();
        assertEquals(View.VISIBLE, decor(activity).findViewById(R.id.ll_bottom).getVisibility());
        decor(activity).findViewById(R.id.wxmanager_layoutid_select_pic_5turerecovery_recycler_restore_9).performClick();
        // The restore completes later, so the test polls for the bin file to vanish before
        // checking the album.
        waitFor(() -> !newer.exists());
        // The .cmrec ending is dropped, so a.jpg.cmrec comes back as a.jpg in the album folder.
        assertTrue(new File(root(), "DCIM/好运申请书相册/a.jpg").isFile());
        assertTrue(older.exists());
    }

    @Test
    public void afterARestoreTheButtonCountsOnlyTheNewTicks() throws Exception {
        Activity activity = open();
        views(decor(activity), R.id.recycler_checkbox_dead1).get(0).performClick();
        idle();
        decor(activity).findViewById(R.id.wxmanager_layoutid_select_pic_5turerecovery_recycler_restore_9).performClick();
        // Waiting for both the file to go and the list to shrink to one row makes the next tick
        // land on the remaining older photo.
        waitFor(() -> !newer.exists()
                && views(decor(activity), R.id.recycler_pic_dead1).size() + views(decor(activity), R.id.recycler_pic_dead2).size() == 1);
        views(decor(activity), R.id.recycler_checkbox_dead1).get(0).performClick();
        idle();
        // Only the older photo's 200 bytes may be counted; keeping the restored photo's 100 bytes
        // in the total would read 300B.
        assertEquals("清空回收站（200B）", ((TextView) decor(activity).findViewById(R.id.tv_clean)).getText().toString());
    }

    @Test
    public void deletesTheTickedPhotoAfterTheConfirm() throws Exception {
        Activity activity = open();
        // The first dead2 checkbox is the older photo, as the file check after the confirm shows.
        views(decor(activity), R.id.recycler_checkbox_dead2).get(0).performClick();
        idle();
        decor(activity).findViewById(R.id.tv_clean).performClick();
        inDialog(R.id.filemanager_layout_dialog_all_sure_7);
        waitFor(() -> !older.exists());
        assertTrue(newer.exists());
        // Deleting must not pass through the album, so no b.jpg appears there.
        assertFalse(new File(root(), "DCIM/好运申请书相册/b.jpg").exists());
    }

    @Test
    public void aFailedRestoreKeepsThePhotoInTheBin() throws Exception {
        // A plain 1-byte file sits where the album folder should be, so the move into the album
        // cannot succeed.
        file("DCIM/好运申请书相册", 1, 0);
        Activity activity = open();
        views(decor(activity), R.id.recycler_checkbox_dead1).get(0).performClick();
        idle();
        decor(activity).findViewById(R.id.wxmanager_layoutid_select_pic_5turerecovery_recycler_restore_9).performClick();
        idle();
        // A failure changes nothing to poll for, so the test idles, sleeps and idles again to let
        // pending work run before checking the file is still in the bin.
        Thread.sleep(200);
        idle();
        assertTrue(newer.exists());
    }

    @Test
    public void switchingTheBinOffEmptiesItAfterTheConfirm() throws Exception {
        // The bin starts switched on, so the click below switches it off and asks to empty the
        // bin.
        PreferenceStore.getInstance().putBoolean("clean_open_photo_recycler", true);
        Activity settings = start("com.health.aimanager.manager.filemanager.picturerecovery.PictureRecoverySettingActivity", new Intent());
        decor(settings).findViewById(R.id.picturerecovery_layoutid_recycler_setting_open_9).performClick();
        idle();
        inDialog(R.id.filemanager_layout_dialog_all_sure_7);
        waitFor(() -> !newer.exists() && !older.exists());
        assertFalse(PreferenceStore.getInstance().getBoolean("clean_open_photo_recycler", true));
        // The bin folder still exists and must list no files.
        assertEquals(Arrays.asList(), Arrays.asList(new File(root(), BIN).list()));
    }
}
