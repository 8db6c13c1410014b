package app.filemanager.empty;

import android.app.Activity;
import android.content.Intent;

import com.health.aimanager.assist.clear.ClearDoneActivity;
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
 * Empty-folder details: a confirmed delete shows the folder count on the result page; once "don't
 * remind again" was stored, the checked folder is deleted at once, without the confirm, and the list
 * keeps only the rest.
 */
@RunWith(RobolectricTestRunner.class)
public class EmptyFolderFragmentTest {

    File a = new File(root(), "emptyA"), b = new File(root(), "emptyB");

    /** The files scan finds the two empty folders; its empty-folder card opens their details. */
    Activity details() throws Exception {
        a.mkdirs();
        b.mkdirs();
        file("x/keep.txt", 10, 0);
        Activity scan = start("com.health.aimanager.assist.filesclean.CleanFilesActivity", new Intent());
        waitFor(() -> texts(decor(scan), R.id.tv_btn_text).get(0).startsWith("删除 "));
        decor(scan).findViewById(R.id.rl_mainmanager_all_file_1).performClick();
        Intent details = shadowOf(scan).getNextStartedActivity();
        Activity list = start(details.getComponent().getClassName(), details);
        waitFor(() -> texts(decor(list), R.id.appmanager_layout_all_uninstall_name_1).size() == 2);
        return list;
    }

    @Test
    public void confirmedDeleteShowsTheFolderCountOnTheResultPage() throws Exception {
        Activity list = details();
        decor(list).findViewById(R.id.appmanager_quick_clean_1).performClick();
        inDialog(R.id.filemanager_layout_dialog_all_sure_7);
        Intent result = shadowOf(list).getNextStartedActivity();
        ClearDoneActivity page = (ClearDoneActivity) start(result.getComponent().getClassName(), result);
        assertEquals("今日清理：2 个", page.todayTextView.getText().toString());
        waitFor(() -> !a.exists() && !b.exists());
    }

    @Test
    public void withNoRemindStoredTheCheckedFolderGoesWithoutAConfirm() throws Exception {
        PreferenceStore.getInstance().putString("noremind", "noremind");
        Activity list = details();
        String kept = texts(decor(list), R.id.appmanager_layout_all_uninstall_name_1).get(0);
        views(decor(list), R.id.appmanager_layout_checkbox_app_1).get(0).performClick();
        idle();

        decor(list).findViewById(R.id.appmanager_quick_clean_1).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        File gone = kept.equals("emptyA") ? b : a;
        waitFor(() -> !gone.exists());
        assertTrue(new File(root(), kept).exists());
        waitFor(() -> texts(decor(list), R.id.appmanager_layout_all_uninstall_name_1).size() == 1);
        assertEquals(Arrays.asList(kept), texts(decor(list), R.id.appmanager_layout_all_uninstall_name_1));
        assertFalse(list.isFinishing());
    }
}
