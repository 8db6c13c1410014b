/*
 * Tests the music clean screen, started by name over MediaStore audio rows inserted through
 * FileScreens. Each test waits for the scan, then ticks rows, presses clean and confirms in the
 * dialog. The first test checks the selected counter and that only the ticked song's file is
 * removed and its row dropped. The second checks that a song under an SD card folder keeps its
 * file and row while the screen starts the document-tree picker.
 */
package com.health.aimanager.manager.filemanager;

import android.app.Activity;
import android.content.Intent;

import com.health.aimanager.igoodluck.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.util.Arrays;

import static com.health.aimanager.manager.filemanager.FileScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Music clean on MediaStore audio rows of files under external storage: the ticked song is deleted
 * after the confirm; a song on the SD card stays listed while the app asks for the card.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicCleanActivityTest {
    static final String SCREEN = "com.health.aimanager.manager.filemanager.MusicCleanActivity";

    /**
     * Waits until the list shows the given number of song names and the screen's public
     * scanFinished field is true, so no assertion runs mid-scan.
     */
    private Activity open(int songs) throws Exception {
        Activity activity = start(SCREEN, new Intent());
        waitFor(() -> texts(decor(activity), R.id.filemanager_layout_bigfiles_name_app_7).size() == songs
                && (Boolean) field(activity, "scanFinished"));
        return activity;
    }

    @Test
    public void deletesTheTickedSongAfterTheConfirm() throws Exception {
        // Times are 2000 s and 1000 s after the epoch; mediaRow stores the titles "one" and "two",
        // the names the list shows.
        File one = file("Music/one.mp3", 300, 2000_000L), two = file("Music/two.mp3", 500, 1000_000L);
        mediaRow(one, "audio/mpeg", 180000);
        mediaRow(two, "audio/mpeg", 90000);
        Activity activity = open(2);
        assertEquals(Arrays.asList("one", "two"), texts(decor(activity), R.id.filemanager_layout_bigfiles_name_app_7));
        // The counter reads selected/total: nothing ticked out of two songs.
        assertEquals("0/2", texts(decor(activity), R.id.filemanager_layoutid_music_all_select_7).get(0));

        // The first shown checkbox belongs to the first row, "one".
        views(decor(activity), R.id.appmanager_layout_checkbox_app_1).get(0).performClick();
        idle();
        assertEquals("1/2", texts(decor(activity), R.id.filemanager_layoutid_music_all_select_7).get(0));
        decor(activity).findViewById(R.id.appmanager_quick_clean_1).performClick();
        inDialog(R.id.filemanager_layout_dialog_all_sure_7);
        assertTrue(!one.exists() && two.exists());
        assertEquals(Arrays.asList("two"), texts(decor(activity), R.id.filemanager_layout_bigfiles_name_app_7));
    }

    @Test
    public void anSdCardSongStaysListedWhileTheCardIsAskedFor() throws Exception {
        // The path sits in a folder named sdcard1 under the test storage, which the screen handles
        // as a card song, as the assertions below show.
        File card = file("sdcard1/Music/card.mp3", 300, 1000_000L);
        mediaRow(card, "audio/mpeg", 1000);
        Activity activity = open(1);
        decor(activity).findViewById(R.id.filemanager_layoutid_music_all_checkbox_7).performClick();
        decor(activity).findViewById(R.id.appmanager_quick_clean_1).performClick();
        // Confirms twice: each call clicks the confirm button of the newest dialog, and the second
        // leads to the card request.
        inDialog(R.id.filemanager_layout_dialog_all_sure_7);
        inDialog(R.id.filemanager_layout_dialog_all_sure_7);
        assertEquals("android.intent.action.OPEN_DOCUMENT_TREE", Shadows.shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(card.exists());
        assertEquals(Arrays.asList("card"), texts(decor(activity), R.id.filemanager_layout_bigfiles_name_app_7));
    }
}
