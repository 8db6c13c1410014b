/*
 * Tests FileSearchEngine and FileSearchDeleter with a bare Activity as context and files under the
 * test storage. The callback built by engine records the file name of each onFinded item in found.
 * On onFinish it records the names of the final list in finished, followed by a "done" marker,
 * which waitFor polls. Quick search is checked against MediaStore rows and deep search against
 * real folders. The deleter is checked against ticked flags in one dialog, and across a cancelled
 * dialog followed by a confirmed one.
 */
package com.health.aimanager.manager.filemanager.filesearcher;

import android.app.Activity;

import com.health.aimanager.igoodluck.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.health.aimanager.manager.filemanager.FileScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The file search on files made under external storage: the quick search finds MediaStore rows by
 * name, the deep search walks the folders, and the deleter removes only the ticked results.
 */
@RunWith(RobolectricTestRunner.class)
public class FileSearchEngineTest {
    /**
     * A plain Activity, serving only as the engine's context and the host of the deleter's dialog.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final List<String> found = new ArrayList<>();
    /**
     * Filled in callback order; "done" marks the end of a search.
     */
    final List<String> finished = new ArrayList<>();

    private FileSearchEngine engine(String keyword) {
        return new FileSearchEngine(activity, keyword).setSearchCallBack(new FileSearchEngine.SearchCallBack() {
            @Override
            public void onFinish(FileSearchEngine engine, ArrayList<FileSearchItem> datas) {
                for (FileSearchItem item : datas) {
                    finished.add(item.getFile().getName());
                }
                finished.add("done");
            }

            @Override
            public void onFinded(FileSearchEngine engine, FileSearchItem item) {
                found.add(item.getFile().getName());
            }
        });
    }

    @Test
    public void quickSearchFindsMediaStoreRowsByNameNewestFirst() throws Exception {
        // Matching ignores case: "Report-2023.pdf" matches the keyword "report".
        mediaRow(file("Download/Report-2023.pdf", 10, 1000_000L), "application/pdf", 0);
        mediaRow(file("Documents/monthly report.txt", 10, 2000_000L), "text/plain", 0);
        mediaRow(file("Documents/notes.txt", 10, 3000_000L), "text/plain", 0);
        // The newest row, but its file is deleted before the search, so it is left out even though
        // the row remains.
        File gone = file("Documents/report-gone.txt", 10, 4000_000L);
        mediaRow(gone, "text/plain", 0);
        gone.delete();
        engine("report").start();
        waitFor(() -> finished.contains("done"));
        // Newest first: "monthly report.txt" at 2000 s comes before "Report-2023.pdf" at 1000 s,
        // and notes.txt does not match.
        assertEquals(Arrays.asList("monthly report.txt", "Report-2023.pdf", "done"), finished);
        assertEquals(Arrays.asList("monthly report.txt", "Report-2023.pdf"), found);
    }

    @Test
    public void deepSearchWalksTheFoldersAndReportsTheEnd() throws Exception {
        // Deep search finds a match three folders down and a folder whose own name matches,
        // reported as "reports"; "other.doc" does not match.
        file("a/b/c/report-deep.doc", 10, 5000_000L);
        file("a/other.doc", 10, 6000_000L);
        file("reports/x.txt", 10, 7000_000L);
        FileSearchEngine engine = engine("report");
        engine.startDeepSearch();
        waitFor(() -> finished.contains("done"));
        assertTrue(finished.containsAll(Arrays.asList("report-deep.doc", "reports")));
        assertFalse(finished.contains("other.doc"));
        // Once onFinish has run, the engine no longer reports itself as searching.
        assertFalse(engine.isSearching());
    }

    @Test
    public void deleterDeletesOnlyTheTickedResults() throws Exception {
        File ticked = file("s/ticked.txt", 10, 0), unticked = file("s/unticked.txt", 10, 0);
        List<FileSearchItem> results = new ArrayList<>();
        for (File file : new File[]{ticked, unticked}) {
            FileSearchItem item = new FileSearchItem();
            item.setFile(file);
            item.setChecked(file == ticked);
            results.add(item);
        }
        // A one-element array lets the lambda set a flag the test can read.
        boolean[] done = {false};
        // The second argument runs when deletion completes; waitFor polls the flag it sets.
        FileSearchDeleter deleter = new FileSearchDeleter(activity, () -> done[0] = true);
        deleter.showDeleteDialog(results);
        inDialog(R.id.filemanager_layout_dialog_all_sure_7);
        waitFor(() -> done[0]);
        assertFalse(ticked.exists());
        assertTrue(unticked.exists());
    }

    @Test
    public void aSecondSearchDeletesItsOwnTickedResults() throws Exception {
        File first = file("s/first.txt", 10, 0), second = file("s/second.txt", 10, 0);
        boolean[] done = {false};
        FileSearchDeleter deleter = new FileSearchDeleter(activity, () -> done[0] = true);
        deleter.showDeleteDialog(ticked(first));
        // The first dialog is cancelled, so first.txt must survive the later confirm of the second
        // dialog.
        inDialog(R.id.appmanager_cancel_btn_1);
        deleter.showDeleteDialog(ticked(second));
        inDialog(R.id.filemanager_layout_dialog_all_sure_7);
        waitFor(() -> done[0]);
        assertTrue(first.exists());
        assertFalse(second.exists());
    }

    /**
     * One checked item, wrapped in a mutable list for showDeleteDialog.
     */
    private static List<FileSearchItem> ticked(File file) {
        FileSearchItem item = new FileSearchItem();
        item.setFile(file);
        item.setChecked(true);
        return new ArrayList<>(Arrays.asList(item));
    }
}
