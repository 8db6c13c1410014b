/*
 * Installs a package record in Robolectric's package manager whose sourceDir points at a 5000-byte
 * file on external storage. It then opens AppManagerActivity and waits for its load to set
 * adapter. Tests type into the toolbar SearchView, and menuAction opens a row's action dialog and
 * confirms a choice. They then check filteredApps, the extracted APK copy and the clipboard.
 * waitFor polls by sleeping and draining the main looper, so work posted back from other threads
 * gets run between checks.
 */
package com.health.aimanager.manager.appmanager;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.widget.SearchView;

import androidx.appcompat.app.AlertDialog;

import com.health.aimanager.igoodluck.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppManagerActivityTest {

    /**
     * Only the first and last bytes are set, so comparing the copy byte for byte catches a
     * truncated or shifted copy.
     */
    private final byte[] apkBytes = new byte[5000];
    private AppManagerActivity activity;

    @Before
    public void installAnApp() throws Exception {
        apkBytes[0] = 'P';
        apkBytes[4999] = 'K';
        File apk = new File(Environment.getExternalStorageDirectory(), "notes.apk");
        Files.write(apk.toPath(), apkBytes);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.notes";
        info.versionName = "1.2";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        // nonLocalizedLabel gives the label Notes without a string resource. The app size read
        // later is this file's length, 5000.
        info.applicationInfo.nonLocalizedLabel = "Notes";
        info.applicationInfo.sourceDir = apk.getPath();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);

        activity = Robolectric.buildActivity(AppManagerActivity.class).setup().get();
        waitFor(() -> activity.adapter != null);
    }

    @Test
    public void searchFindsTheAppAndItsApkIsExtracted() throws Exception {
        // The list holds this package and at least one other, so the filter below has something to
        // drop.
        assertTrue(activity.allApps.size() >= 2);
        search("not");
        assertEquals(1, activity.filteredApps.size());
        assertEquals("Notes", activity.filteredApps.get(0).getAppName());
        assertEquals(5000, activity.filteredApps.get(0).getAppSize());

        // 提取APK is the preselected action.
        menuAction(0, 3);
        // The copy is named label-version.apk, here Notes-1.2.apk, under a fixed folder on
        // external storage.
        File copy = new File(Environment.getExternalStorageDirectory(), "万能检讨书/应用管理/安装包/Notes-1.2.apk");
        waitFor(copy::exists);
        assertArrayEquals(apkBytes, Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void copiesThePackageNameAndAnEmptySearchShowsAllApps() {
        search("notes");
        // Row 0 is Notes after the search. Action index 2 copies its package name, while index 3
        // extracts the APK.
        menuAction(0, 2);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("com.example.notes", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // An empty query brings back every app.
        search("");
        assertEquals(activity.allApps.size(), activity.adapter.getItemCount());
    }

    private void search(String text) {
        // The SearchView is the search item's action view. setQuery with submit false fires only
        // the text-change listener, and idling then runs the filtering it posts.
        SearchView searchView = (SearchView) shadowOf(activity).getOptionsMenu().findItem(R.id.app_bar_search).getActionView();
        searchView.setQuery(text, false);
        ShadowLooper.idleMainLooper();
    }

    private void menuAction(int row, int action) {
        // Idles first so the RecyclerView has bound the row, because
        // findViewHolderForAdapterPosition returns null for a row not yet laid out.
        ShadowLooper.idleMainLooper();
        activity.rv.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.cardview1).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The item is checked before the positive button is pressed, since the press acts on the
        // checked item.
        dialog.getListView().setItemChecked(action, true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Up to 100 polls 20 ms apart, about two seconds. The final assert makes a timeout fail
        // the test.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }
}
