/*
 * Each test makes folders under root(), starts the scan screen by class name and reads the
 * rendered texts by view id. Once the first button label starts with the delete prefix, the scan
 * is known to be done. Each following page is opened from the intent the previous screen started,
 * so the chain of scan, details list and result page runs as in the app. The reopening test holds
 * the EmptyFileFragment class lock while it closes and reopens the screen. This keeps the scan
 * running across the two screen instances.
 */
package com.health.aimanager.assist.filesclean;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.health.aimanager.assist.clear.ClearDoneActivity;
import com.health.aimanager.igoodluck.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.analytics.PreferenceStore;
import app.filemanager.empty.EmptyFileFragment;

import static com.health.aimanager.manager.filemanager.FileScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Empty folders under external storage: the scan counts them, the details list deletes the
 * checked ones after the confirm, and the one-key button deletes them all; the result page counts them.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanFilesActivityTest {
    /**
     * Kept as a string because the screen is started by name, both through start and through
     * Class.forName.
     */
    static final String SCAN = "com.health.aimanager.assist.filesclean.CleanFilesActivity";

    /**
     * mkdirs leaves each given path as an empty folder. x/keep.txt makes x non-empty, so x/emptyB
     * counts but x itself does not.
     */
    private Activity scan(File... empty) throws Exception {
        for (File dir : empty) {
            dir.mkdirs();
        }
        file("x/keep.txt", 10, 0);
        Activity activity = start(SCAN, new Intent());
        waitFor(() -> texts(decor(activity), R.id.tv_btn_text).get(0).startsWith("删除 "));
        return activity;
    }

    @Test
    public void detailsDeleteTheCheckedEmptyFoldersOnly() throws Exception {
        File a = new File(root(), "emptyA"), b = new File(root(), "x/emptyB");
        Activity activity = scan(a, b);
        // Two folders are found: emptyA, and emptyB inside x.
        assertEquals("删除 2 个空文件夹", texts(decor(activity), R.id.tv_btn_text).get(0));
        assertEquals("2", texts(decor(activity), R.id.tv_size).get(0));

        // This row starts the details list, which is then opened from that same intent.
        decor(activity).findViewById(R.id.rl_mainmanager_all_file_1).performClick();
        Intent details = Shadows.shadowOf(activity).getNextStartedActivity();
        Activity list = start(details.getComponent().getClassName(), details);
        waitFor(() -> texts(decor(list), R.id.appmanager_layout_all_uninstall_name_1).size() == 2);
        List<String> names = texts(decor(list), R.id.appmanager_layout_all_uninstall_name_1);
        // The test does not fix the list order, so the names are sorted before they are compared.
        Collections.sort(names);
        assertEquals(Arrays.asList("emptyA", "emptyB"), names);
        CheckBox first = (CheckBox) views(decor(list), R.id.appmanager_layout_checkbox_app_1).get(0);
        // The first row's name is read before its checkbox is clicked. The click unchecks it, so
        // this is the folder that must remain.
        String unchecked = texts(decor(list), R.id.appmanager_layout_all_uninstall_name_1).get(0);
        first.performClick();
        idle();
        decor(list).findViewById(R.id.appmanager_quick_clean_1).performClick();
        // The delete is confirmed in the dialog that the quick-clean button opens.
        inDialog(R.id.filemanager_layout_dialog_all_sure_7);
        Intent result = Shadows.shadowOf(list).getNextStartedActivity();
        ClearDoneActivity page = (ClearDoneActivity) start(result.getComponent().getClassName(), result);
        // The result page counts folders: one was deleted.
        assertEquals("今日清理：1 个", page.todayTextView.getText().toString());
        // Whichever folder was unchecked is kept, and the other one is the one deleted.
        File kept = unchecked.equals("emptyA") ? a : b, gone = kept == a ? b : a;
        waitFor(() -> !gone.exists());
        assertTrue(kept.exists());
        // The details list closes once it has handed off to the result page.
        assertTrue(list.isFinishing());
    }

    @Test
    public void reopenedWhileTheScanRunsTheScreenGetsTheResult() throws Exception {
        // One empty folder, so the reopened screen must report 1.
        new File(root(), "emptyA").mkdirs();
        file("x/keep.txt", 10, 0);
        Activity again;
        // The scan waits on this lock at its first entry, so it is still running when the screen
        // is left and opened again.
        synchronized (EmptyFileFragment.class) {
            ActivityController<? extends Activity> first = Robolectric.buildActivity(
                    Class.forName(SCAN).asSubclass(Activity.class), new Intent()).setup();
            // A nonzero scan time means the scan has begun. Only then is the first screen torn
            // down, so the second instance meets a scan already in progress.
            waitFor(() -> PreferenceStore.getInstance().getLong("scan_emptyfile_time", 0) != 0);
            first.pause().stop().destroy();
            // Opened while the lock is still held, so the scan cannot have finished yet.
            again = start(SCAN, new Intent());
        }
        waitFor(() -> texts(decor(again), R.id.tv_btn_text).get(0).startsWith("删除 "));
        assertEquals("删除 1 个空文件夹", texts(decor(again), R.id.tv_btn_text).get(0));
        // The one-key button is enabled only after the result reaches the reopened screen.
        assertTrue(decor(again).findViewById(R.id.btn_fastclean).isEnabled());
    }

    @Test
    public void oneKeyCleanDeletesEveryEmptyFolder() throws Exception {
        File a = new File(root(), "emptyA"), b = new File(root(), "x/emptyB");
        Activity activity = scan(a, b);
        // One-key clean skips the list and its dialog and goes straight to the result page.
        decor(activity).findViewById(R.id.btn_fastclean).performClick();
        Intent result = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.health.aimanager.assist.clear.CleanResultActivity", result.getComponent().getClassName());
        ClearDoneActivity page = (ClearDoneActivity) start(result.getComponent().getClassName(), result);
        // Both empty folders are counted.
        assertEquals("今日清理：2 个", page.todayTextView.getText().toString());
        waitFor(() -> !a.exists() && !b.exists());
        // The file keeps its non-empty parent x in place.
        assertTrue(new File(root(), "x/keep.txt").exists());
        assertTrue(activity.isFinishing());
    }
}
