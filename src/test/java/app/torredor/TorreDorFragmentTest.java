/*
 * Drives the picture detail grid end to end through its real views. setUp writes two 1x1 pictures
 * into an app cache folder on mounted external storage and runs the picture-cache scan screen
 * until its manager reports finished. It then taps the scan screen's card and builds the detail
 * activity from the intent that tap started. Both picture-cache singletons are cleared first, so
 * counts start from this test's two pictures. a and b are swapped when needed so a is always the
 * picture at grid position 0. Each test then exports, deletes from the preview or cleans, and
 * checks both the files on disk and the manager's count.
 */
package app.torredor;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.health.aimanager.assist.picclean.CleanPicCacheActivity;
import com.health.aimanager.assist.picclean.CleanProgressActivity;
import com.health.aimanager.assist.picclean.PicCacheDetailActivity;
import com.health.aimanager.assist.picclean.piccache.TorreDorDialog;
import com.health.aimanager.igoodluck.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;


import static com.health.aimanager.CleanFixture.picture;
import static com.health.aimanager.CleanFixture.waitFor;
import static com.health.aimanager.manager.filemanager.other.FileCategoryActivityTest.cell;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cached-picture grid of PicCacheDetailActivity, opened from the picture-cache page's card
 * after its scan found two pictures in an app's cache folder: export, preview delete and clean-all.
 * (Test names stay clear of the album words the scan skips.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TorreDorFragmentTest {
    File cacheDir = new File(Environment.getExternalStorageDirectory(), "Android/data/com.ss.android.ugc.aweme/cache");
    /**
     * After setUp, a is the picture at grid position 0 and b the other one.
     */
    File a, b;
    PicCacheDetailActivity activity;

    @Before
    public void setUp() throws Exception {
        // Grants the permission that the scan and export code needs to read and write under
        // external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The picture-cache manager of this package is a process-wide singleton, so its data from
        // earlier tests is dropped.
        PicCacheManager.getInstance().clearAllData();
        app.picture.cache.PicCacheManager.getInstance().clearCachePicList();
        a = picture(new File(cacheDir, "a.png"));
        b = picture(new File(cacheDir, "b.png"));
        // Reports the storage as mounted; the scan runs on this state.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CleanPicCacheActivity scan = Robolectric.buildActivity(CleanPicCacheActivity.class).setup().get();
        // The scan runs off the main thread, so the looper is driven until the manager reports
        // finished.
        waitFor(() -> PicCacheManager.getInstance().isFinish());
        scan.findViewById(R.id.ll_center_checked2).performClick();
        // Starts the detail screen with the exact intent the card tap produced, extras included.
        activity = Robolectric.buildActivity(PicCacheDetailActivity.class, shadowOf(scan).getNextStartedActivity()).setup().get();
        TorreDorFragment grid = (TorreDorFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // The grid's order need not match creation order. If the first filtered picture is not a,
        // the two names are swapped so position 0 always means a.
        if (!grid.picDataWrapper.getPicFilterList(false).get(0).getFilePath().equals(a.getPath())) {
            File first = b; // a is the picture shown first
            b = a;
            a = first;
        }
    }

    /** Taps the check box area of the picture at this grid position. */
    void toggle(int position) throws Exception {
        cell((RecyclerView) activity.findViewById(R.id.rv_wx), position).findViewById(R.id.rl_item_box).performClick();
        // The condition is true at once, so this only idles the main looper once and runs what the
        // tap posted before the next step.
        waitFor(() -> true);
    }

    @Test
    public void exportCopiesTheCheckedOneToTheAlbumAndTakesItFromTheCache() throws Exception {
        // Pictures start checked (the clean test hands both on with no taps), so this unchecks a
        // and leaves only b for export.
        toggle(0);
        activity.findViewById(R.id.btn_send2photo).performClick();
        File album = new File(Environment.getExternalStorageDirectory(), "DCIM/万能检讨书相册");
        // Export moves the file: b leaves the cache folder only after the copy is made.
        waitFor(() -> !b.exists());
        // The album holds exactly one file, named like b.
        assertArrayEquals(new String[]{b.getName()}, album.list());
        assertTrue(a.exists());
        // The manager's count drops from 2 to 1, matching what was taken.
        assertEquals(1, PicCacheManager.getInstance().getAllPicNum());
    }

    @Test
    public void anExportThatCopiesNothingTakesNothingFromTheCache() throws Exception {
        File album = new File(Environment.getExternalStorageDirectory(), "DCIM/万能检讨书相册");
        album.getParentFile().mkdirs();
        // A plain file at the album path stops the folder from being created, so the copy must
        // fail.
        assertTrue(album.createNewFile()); // a file where the album folder would go
        toggle(0);
        activity.findViewById(R.id.btn_send2photo).performClick();
        // The failure toast's text is compared exactly, including its trailing space.
        waitFor(() -> "文件保存失败 ".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing was copied, so both pictures stay counted and on disk.
        assertEquals(2, PicCacheManager.getInstance().getAllPicNum());
        assertTrue(a.exists() && b.exists());
    }

    @Test
    public void previewDeletesTheCheckedOneAndClosesWhenNoneAreLeft() throws Exception {
        // Tapping the cell itself, not its check box area, opens the preview dialog.
        cell((RecyclerView) activity.findViewById(R.id.rv_wx), 0).performClick();
        waitFor(() -> true);
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview instanceof TorreDorDialog);
        preview.findViewById(R.id.checkbox_photo_dialog_area).performClick(); // a unchecked
        // Only checked pictures are deleted, so b goes and a stays.
        preview.findViewById(R.id.ll_photo_dialog_delete).performClick();
        waitFor(() -> !b.exists());
        // The dialog stays open while a picture is left.
        assertTrue(a.exists() && preview.isShowing());
        preview.findViewById(R.id.checkbox_photo_dialog_area).performClick(); // a checked again
        preview.findViewById(R.id.ll_photo_dialog_delete).performClick();
        // The delete is repeated with a checked again, which removes the last picture.
        waitFor(() -> !a.exists());
        // With none left the dialog closes, but the activity itself does not finish.
        assertTrue(!preview.isShowing() && !activity.isFinishing());
        // The empty grid hides the header row.
        assertEquals(View.GONE, activity.findViewById(R.id.head_title_rlyt).getVisibility());
    }

    @Test
    public void cleanWithAllCheckedHandsThemToTheProgressPage() throws Exception {
        // The expected total is 2 pictures and the sum of their sizes in bytes.
        long size = a.length() + b.length();
        activity.findViewById(R.id.btn_fastclean).performClick();
        // Pressing clean with both checked starts the progress page and hands it the count and
        // size as extras.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CleanProgressActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("pic_clean_num", 0));
        assertEquals(size, next.getLongExtra("garbageSize", 0));
        // The detail screen finishes as it hands over.
        assertTrue(activity.isFinishing());
        // The files are removed only after the hand-off, so the test waits for both to disappear.
        waitFor(() -> !a.exists() && !b.exists());
    }
}
