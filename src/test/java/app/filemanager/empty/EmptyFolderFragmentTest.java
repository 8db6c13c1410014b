/*
 * Runs the real file-cleaning screen with "noremind" already stored. It waits for the scan, then
 * opens the empty-folder details. Two empty folders are listed, while the folder holding a file is
 * not. Unticking one row and pressing clean must delete the other folder without showing a dialog,
 * and must leave the list with the kept name and the screen open.
 */
package app.filemanager.empty;

import android.app.Activity;
import android.content.Intent;

import com.health.aimanager.igoodluck.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

import app.analytics.PreferenceStore;

import static com.health.aimanager.manager.filemanager.FileScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Empty-folder details once "don't remind again" was stored: the checked folder is deleted at once,
 * without the confirm, and the list keeps only the rest.
 */
@RunWith(RobolectricTestRunner.class)
public class EmptyFolderFragmentTest {

    @Test
    public void withNoRemindStoredTheCheckedFolderGoesWithoutAConfirm() throws Exception {
        // With this value stored, the confirm dialog is skipped, which is the path under test.
        PreferenceStore.getInstance().putString("noremind", "noremind");
        File a = new File(root(), "emptyA"), b = new File(root(), "emptyB");
        a.mkdirs();
        b.mkdirs();
        // The folder x holds a file, so it is not empty and must not appear among the two rows.
        file("x/keep.txt", 10, 0);
        Activity scan = start("com.health.aimanager.assist.filesclean.CleanFilesActivity", new Intent());
        // The button label starts with "删除 " only once the scan has filled in the sizes, so this
        // waits for the scan to end.
        waitFor(() -> texts(decor(scan), R.id.tv_btn_text).get(0).startsWith("删除 "));
        decor(scan).findViewById(R.id.rl_mainmanager_all_file_1).performClick();
        Intent details = shadowOf(scan).getNextStartedActivity();
        Activity list = start(details.getComponent().getClassName(), details);
        waitFor(() -> texts(decor(list), R.id.appmanager_layout_all_uninstall_name_1).size() == 2);
        String kept = texts(decor(list), R.id.appmanager_layout_all_uninstall_name_1).get(0);
        // Rows start checked, so tapping the first box unchecks it, keeping that folder and
        // leaving the other selected.
        views(decor(list), R.id.appmanager_layout_checkbox_app_1).get(0).performClick();
        idle();

        decor(list).findViewById(R.id.appmanager_quick_clean_1).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        // The row order is not fixed, so the folder expected to go is worked out from the name
        // that was kept.
        File gone = kept.equals("emptyA") ? b : a;
        waitFor(() -> !gone.exists());
        assertTrue(new File(root(), kept).exists());
        waitFor(() -> texts(decor(list), R.id.appmanager_layout_all_uninstall_name_1).size() == 1);
        assertEquals(Arrays.asList(kept), texts(decor(list), R.id.appmanager_layout_all_uninstall_name_1));
        assertFalse(list.isFinishing());
    }
}
