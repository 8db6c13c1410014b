/*
 * Creates files of chosen sizes under the external storage root, starts BigFilesManagerActivity by
 * class name, and waits for its scanFinished field, read by reflection. Assertions read row texts
 * by id. Only files over 10 MB are listed, largest first, each with the folder it came from, and
 * the footer gives the total. Checking a row and confirming the dialog deletes only that file and
 * removes its row.
 */
package com.health.aimanager.manager.filemanager;

import android.app.Activity;
import android.content.Intent;

import com.health.aimanager.igoodluck.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;

import static com.health.aimanager.manager.filemanager.FileScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Big files: files over 10 MB anywhere under external storage, largest first, and the checked one
 * deleted after the confirm.
 */
@RunWith(RobolectricTestRunner.class)
public class BigFilesManagerActivityTest {

    /**
     * setLength gives the file its size without writing the bytes. Parent folders are made first
     * so nested paths work.
     */
    private static File big(String path, long size) throws Exception {
        File file = new File(root(), path);
        file.getParentFile().mkdirs();
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.setLength(size);
        }
        return file;
    }

    @Test
    public void listsFilesOver10MbLargestFirstAndDeletesTheChecked() throws Exception {
        // 30L << 20 is 30 MiB. 30 + 12 gives the 42.00MB footer total, and the 9 MiB file stays
        // out of the list.
        File movie = big("Movies/trip/movie.mp4", 30L << 20);
        File backup = big("backup.zip", 12L << 20);
        big("Download/small.zip", 9L << 20);
        Activity activity = start("com.health.aimanager.manager.filemanager.BigFilesManagerActivity", new Intent());
        waitFor(() -> (Boolean) field(activity, "scanFinished"));
        assertEquals(Arrays.asList("文件名:movie.mp4", "文件名:backup.zip"), texts(decor(activity), R.id.filemanager_layout_bigfiles_name_app_7));
        // A file at the storage root is labeled as internal storage rather than by a folder name.
        assertEquals(Arrays.asList("来自/Movies", "来自/内部存储"), texts(decor(activity), R.id.filemanager_layout_bigfiles_desc_7));
        assertEquals("共2个大文件，占用42.00MB", texts(decor(activity), R.id.filemanager_layout_big_buttom_top_7).get(0));

        // Index 1 is backup.zip, second in largest-first order, so the delete button then reads 12
        // MB.
        views(decor(activity), R.id.appmanager_layout_checkbox_app_1).get(1).performClick();
        idle();
        assertTrue(texts(decor(activity), R.id.appmanager_button_text_1).get(0).startsWith("删除12"));
        decor(activity).findViewById(R.id.appmanager_quick_clean_1).performClick();
        inDialog(R.id.filemanager_layout_dialog_all_sure_7);
        waitFor(() -> !backup.exists());
        assertTrue(movie.exists());
        assertEquals(Arrays.asList("文件名:movie.mp4"), texts(decor(activity), R.id.filemanager_layout_bigfiles_name_app_7));
    }

    @Test
    public void findsDeepFilesAndLeavesOutExactly10Mb() throws Exception {
        // Exactly 10 << 20 bytes is left out while one byte more is listed, so the bound is
        // strictly greater than 10 MB. A deep folder under Android/media still gets scanned.
        big("Android/media/app/cache/deep/video.mp4", (10L << 20) + 1);
        big("Music/edge.mp3", 10L << 20);
        Activity activity = start("com.health.aimanager.manager.filemanager.BigFilesManagerActivity", new Intent());
        waitFor(() -> (Boolean) field(activity, "scanFinished"));
        assertEquals(Arrays.asList("文件名:video.mp4"), texts(decor(activity), R.id.filemanager_layout_bigfiles_name_app_7));
        // With nothing checked, the clean button stays disabled.
        assertFalse(decor(activity).findViewById(R.id.appmanager_quick_clean_1).isEnabled());
    }
}
