/*
 * Builds a docs folder with two text files and a subfolder on external storage. It starts
 * FileManagerActivity by class name with folderPath and waits for rows. Opening a subfolder stacks
 * a new view in the container, so top() reads the newest one. A long-click starts selection, after
 * which the bottom bar shows the count and delete or copy act on the selection. Copy starts a
 * second instance of the same screen with clean_action copyFile. The test points that intent's
 * folderPath at a target and taps paste, which copies and finishes that screen.
 */
package com.health.aimanager.manager.filemanager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.health.aimanager.igoodluck.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.util.Arrays;

import static com.health.aimanager.manager.filemanager.FileScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The folder browser on a folder made under external storage: list and sort, open a folder,
 * select and delete, copy and paste.
 */
@RunWith(RobolectricTestRunner.class)
public class FileManagerActivityTest {
    static final String SCREEN = "com.health.aimanager.manager.filemanager.FileManagerActivity";
    File folder;

    @Before
    public void files() throws Exception {
        // The last argument sets each file's time. The inner folder's time is set after c.txt is
        // written, because creating c.txt inside it would otherwise overwrite the folder's time.
        folder = new File(root(), "docs");
        file("docs/b.txt", 10, 3000_000L);
        file("docs/a.txt", 20, 2000_000L);
        file("docs/inner/c.txt", 30, 1000_000L);
        new File(folder, "inner").setLastModified(1000_000L);
    }

    /** The folder on top: opened folders stack in the container. */
    private static View top(Activity activity) {
        android.view.ViewGroup container = activity.findViewById(R.id.container);
        // The view added last is the folder opened last.
        return container.getChildAt(container.getChildCount() - 1);
    }

    private Activity open(String path) throws Exception {
        Activity activity = start(SCREEN, new Intent().putExtra("folderPath", path));
        // The listing arrives after start returns, so this waits until at least one row shows.
        waitFor(() -> !texts(decor(activity), R.id.filemanager_layout_bigfiles_name_app_7).isEmpty());
        return activity;
    }

    /** Selects the first entry of the folder and taps copy: the paste screen's intent. */
    private Intent copyFirstEntry() throws Exception {
        Activity activity = open(folder.getAbsolutePath());
        // Row 0 is the inner folder, so the copy below copies a folder with its contents.
        views(decor(activity), R.id.filemanager_layout_bigfiles_rip_view_7).get(0).performLongClick();
        idle();
        decor(activity).findViewById(R.id.filemanager_layoutid_file_searcher_copy_7).performClick();
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listsByDateThenByChosenSortAndOpensAFolder() throws Exception {
        Activity activity = open(folder.getAbsolutePath());
        // The default order matches rising modification time: inner 1000_000, a.txt 2000_000,
        // b.txt 3000_000.
        assertEquals(Arrays.asList("inner", "a.txt", "b.txt"), texts(decor(activity), R.id.filemanager_layout_bigfiles_name_app_7));
        // The folder row shows its entry count and its time in the default zone, so the expected
        // text is formatted with the same pattern.
        assertEquals("含有1个文件    " + new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(1000_000L),
                texts(decor(activity), R.id.filemanager_layout_bigfiles_desc_7).get(0));

        decor(activity).findViewById(R.id.filemanager_layout_delete_more_sort_7).performClick();
        // The sort popup is read from a private field by reflection, since it is not part of the
        // activity's view tree.
        PopupWindow popup = (PopupWindow) field(activity, "classifyPopupWindow");
        ListView choices = (ListView) popup.getContentView().findViewById(R.id.appmanager_layout_classify_1);
        Shadows.shadowOf(choices).performItemClick(1);
        idle();
        // The second sort choice puts b.txt before a.txt while the folder stays on top.
        assertEquals(Arrays.asList("inner", "b.txt", "a.txt"), texts(decor(activity), R.id.filemanager_layout_bigfiles_name_app_7));

        views(decor(activity), R.id.filemanager_layout_bigfiles_rip_view_7).get(0).performClick();
        // Waits for the newly stacked view to list c.txt. The path bar then shows the path
        // relative to the storage root, with a trailing slash.
        waitFor(() -> texts(top(activity), R.id.filemanager_layout_bigfiles_name_app_7).equals(Arrays.asList("c.txt")));
        assertEquals("docs/inner/", texts(decor(activity), R.id.filemanager_layoutid_new_path_content_7).get(0));
    }

    @Test
    public void deletesOnlyTheSelectedEntryAfterTheConfirm() throws Exception {
        Activity activity = open(folder.getAbsolutePath());
        // Row 1 is a.txt in the default order, so only a.txt may be deleted.
        views(decor(activity), R.id.filemanager_layout_bigfiles_rip_view_7).get(1).performLongClick();
        idle();
        assertEquals(View.VISIBLE, decor(activity).findViewById(R.id.filemanager_layoutid_new_bar_bottom_7).getVisibility());
        assertEquals("已选择1", texts(decor(activity), R.id.filemanager_layoutid_file_searcher_copy_7_checked).get(0));

        decor(activity).findViewById(R.id.filemanager_layoutid_file_searcher_delete_7).performClick();
        idle();
        inDialog(R.id.filemanager_layout_dialog_all_sure_7);
        waitFor(() -> !new File(folder, "a.txt").exists());
        // The file is gone first and the list refreshes afterwards, so both are waited for
        // separately.
        waitFor(() -> texts(decor(activity), R.id.filemanager_layout_bigfiles_name_app_7).equals(Arrays.asList("inner", "b.txt")));
        assertTrue(new File(folder, "b.txt").exists() && new File(folder, "inner/c.txt").exists());
        // After the delete the selection ends and the bottom bar is hidden again.
        assertEquals(View.GONE, decor(activity).findViewById(R.id.filemanager_layoutid_new_bar_bottom_7).getVisibility());
    }

    @Test
    public void copiesTheSelectionIntoTheFolderOfThePasteScreen() throws Exception {
        Intent paste = copyFirstEntry();
        assertEquals("copyFile", paste.getStringExtra("clean_action"));

        File target = new File(root(), "target");
        target.mkdirs();
        new File(target, "inner").mkdirs();
        Activity pasteScreen = start(SCREEN, paste.putExtra("folderPath", target.getAbsolutePath()));
        // The paste screen is the same activity, titled for copying because of clean_action.
        assertEquals("复制到", texts(decor(pasteScreen), R.id.filemanager_layoutid_document_textview_title_7).get(0));
        decor(pasteScreen).findViewById(R.id.tv_paste).performClick();
        waitFor(pasteScreen::isFinishing);
        // The target already holds a folder named inner, so the copy goes under a suffixed name
        // and the source stays in place.
        assertTrue(new File(target, "inner-副本/c.txt").exists());
        assertTrue(new File(folder, "inner/c.txt").exists());
    }

    @Test
    public void copiesAFolderIntoASiblingWhoseNameBeginsWithIt() throws Exception {
        Intent paste = copyFirstEntry();

        // inner2 begins with the source folder's name but is not inside it, so the copy is made
        // and keeps its name.
        File target = new File(folder, "inner2");
        target.mkdirs();
        Activity pasteScreen = start(SCREEN, paste.putExtra("folderPath", target.getAbsolutePath()));
        decor(pasteScreen).findViewById(R.id.tv_paste).performClick();
        waitFor(pasteScreen::isFinishing);
        assertTrue(new File(target, "inner/c.txt").exists());
    }

    @Test
    public void deleteWithNothingSelectedAsksForASelection() throws Exception {
        Activity activity = open(folder.getAbsolutePath());
        decor(activity).findViewById(R.id.filemanager_layoutid_file_searcher_delete_7).performClick();
        idle();
        assertEquals("您还没有选中项目！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Without a selection, delete shows a toast and leaves no dialog showing.
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }
}
