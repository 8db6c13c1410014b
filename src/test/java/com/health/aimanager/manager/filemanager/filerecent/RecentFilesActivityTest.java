/*
 * Tests the recent-files screen over MediaStore rows inserted through FileScreens with chosen
 * modification times. One test checks that recent files are grouped under headers by folder, that
 * a long press selects, and that deleting removes only the selected file. The other calls the
 * screen's public static typeOf through reflection to check how a path and MIME type map to a kind
 * number.
 */
package com.health.aimanager.manager.filemanager.filerecent;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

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
 * Recent files from MediaStore rows of files under external storage: grouped under headers by kind
 * and folder, a long press selects, the button deletes exactly the checked file.
 */
@RunWith(RobolectricTestRunner.class)
public class RecentFilesActivityTest {
    static final String SCREEN = "com.health.aimanager.manager.filemanager.filerecent.RecentFilesActivity";
    /**
     * One hour in milliseconds, used to set modification times relative to now.
     */
    static final long HOUR = 3600_000L;

    @Test
    public void groupsRecentFilesAndDeletesTheSelectedOne() throws Exception {
        long now = System.currentTimeMillis();
        // Five camera pictures, each an hour old, form one header group.
        for (int i = 1; i <= 5; i++) {
            mediaRow(file("DCIM/Camera/p" + i + ".jpg", 100, now - HOUR), "image/jpeg", 0);
        }
        File pdf = file("Download/report.pdf", 10, now - 48 * HOUR);
        mediaRow(pdf, "application/pdf", 0);
        // old.pdf is 40 days old, and neither it nor notes.bin below appears in the lists.
        mediaRow(file("Download/old.pdf", 10, now - 40 * 24 * HOUR), "application/pdf", 0);
        mediaRow(file("Download/notes.bin", 10, now - HOUR), "application/octet-stream", 0);

        Activity activity = start(SCREEN, new Intent());
        waitFor(() -> texts(decor(activity), R.id.filerecent_layoutid_file_header_name_head_8).size() == 2);
        // Each header is the folder name plus a count: 5 for Camera, and 1 for Download since only
        // report.pdf is listed there.
        assertEquals(Arrays.asList("Camera(5张)", "Download(1项)"), texts(decor(activity), R.id.filerecent_layoutid_file_header_name_head_8));
        // The time label of the Download group, whose file is 48 hours old.
        assertEquals("时间：前天", texts(decor(activity), R.id.filerecent_layoutid_file_header_time_8).get(1));
        assertEquals(Arrays.asList("report.pdf"), texts(decor(activity), R.id.filemanager_layout_bigfiles_name_app_7));

        // A long press on the first shown list row selects report.pdf, as the deletion below
        // shows, and makes the bottom button appear.
        views(decor(activity), R.id.filerecent_layoutid_list_item_8).get(0).performLongClick();
        idle();
        assertEquals(View.VISIBLE, decor(activity).findViewById(R.id.appmanager_buttom_button_1).getVisibility());
        // The label counts one file of 10 bytes.
        assertEquals("删除1个 10B", texts(decor(activity), R.id.appmanager_button_text_1).get(0));
        decor(activity).findViewById(R.id.appmanager_quick_clean_1).performClick();
        inDialog(R.id.filemanager_layout_dialog_all_sure_7);
        waitFor(() -> !pdf.exists());
        // Neither the pictures nor the old file were selected, so both remain.
        assertTrue(new File(root(), "DCIM/Camera/p1.jpg").exists() && new File(root(), "Download/old.pdf").exists());
    }

    @Test
    public void sortsFilesIntoKinds() throws Exception {
        // Extension case does not matter: PNG and Docx still map to 1 and 4.
        assertEquals(1, typeOf("/a/b.PNG", "image/png"));
        assertEquals(2, typeOf("/a/b.mp4", "video/mp4"));
        assertEquals(3, typeOf("/a/b.mp3", "audio/mpeg"));
        assertEquals(4, typeOf("/a/b.Docx", null));
        assertEquals(5, typeOf("/a/app.apk", "application/vnd.android.package-archive"));
        // No MIME type and no extension give kind 0.
        assertEquals(0, typeOf("/a/noext", null));
    }

    private static int typeOf(String path, String mime) throws Exception {
        // typeOf is public and static, so invoke gets null as the target; its Integer result is
        // unboxed.
        return (Integer) Class.forName(SCREEN).getMethod("typeOf", String.class, String.class).invoke(null, path, mime);
    }
}
