/*
 * Tests the picture-cache clean. setUp empties both PicCacheManager singletons, the one in
 * app.torredor and the one in app.picture.cache, so no items carry over from an earlier test. The
 * first test writes pictures and other files into an app cache folder and an album folder and lets
 * CleanPicCacheActivity scan. It then taps clean and follows the progress and done pages, checking
 * counts, sizes and which files are deleted. The second test loads two items straight into the
 * manager, opens the detail grid, unchecks one and checks that only the other is deleted. Native
 * graphics mode runs the real Android graphics code.
 */
package com.health.aimanager.assist.picclean;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.health.aimanager.assist.picclean.piccache.PicCacheItem;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.speedmanager.CleanDoneActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.analytics.AppUtils;

import app.torredor.PicCacheManager;
import app.torredor.TorreDorFragment;
import cleancommon.PicLoader;

import static com.health.aimanager.CleanFixture.picture;
import static com.health.aimanager.CleanFixture.waitFor;
import static com.health.aimanager.CleanFixture.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CleanPicCacheActivityTest {
    // Test names stay clear of the album words (picture, photo, camera...) the scan skips, as the
    // storage folder of a test is named after it.
    File root = Environment.getExternalStorageDirectory();
    /**
     * Files in this cache folder are scan candidates; the album folder under DCIM lies outside it.
     */
    File cacheDir = new File(root, "Android/data/com.ss.android.ugc.aweme/cache");

    @Before
    public void setUp() {
        // Both managers keep their lists between tests, so they are cleared before each one.
        PicCacheManager.getInstance().clearAllData();
        app.picture.cache.PicCacheManager.getInstance().clearCachePicList();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void scanFindsSmallCachedImagesAndCleanDeletesThem() throws Exception {
        // picture() writes an image. The file without an extension must be found as well, in its
        // own list.
        File small = picture(new File(cacheDir, "small.png"));
        File noExtension = picture(new File(cacheDir, "thumb"));
        // Written by write rather than picture, at 30000 bytes. It must survive the clean, as must
        // the album picture and the notes file.
        File big = write(new File(cacheDir, "big.png"), 30000);
        File album = picture(new File(root, "DCIM/Camera/photo.png"));
        File text = write(new File(cacheDir, "notes"), 10);

        CleanPicCacheActivity activity = Robolectric.buildActivity(CleanPicCacheActivity.class).setup().get();
        waitFor(() -> PicCacheManager.getInstance().isFinish());
        // The count is 2: small.png and thumb. big.png, the album picture and notes are not
        // counted.
        waitFor(() -> "2".equals(((TextView) activity.findViewById(R.id.tv_size)).getText().toString()));
        // Files with and without an extension are reported in separate lists.
        assertEquals(noExtension.getPath(), PicCacheManager.getInstance().getNoExtensionData().get(0).getFilePath());
        assertEquals(small.getPath(), PicCacheManager.getInstance().getCachePicData().get(0).getFilePath());

        // The clean deletes on a worker thread right after the tap, so the sizes are read before it.
        long size = small.length() + noExtension.length();
        activity.findViewById(R.id.btn_fastclean).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CleanProgressActivity.class.getName(), next.getComponent().getClassName());
        // The count and the summed length of the two files go to the progress page as extras.
        assertEquals(2, next.getIntExtra("pic_clean_num", 0));
        assertEquals(size, next.getLongExtra("garbageSize", 0));
        waitFor(() -> !small.exists() && !noExtension.exists());
        assertTrue(big.exists() && album.exists() && text.exists());
        // The progress page hands the cleaned size on to the done page.
        CleanProgressActivity progress = Robolectric.buildActivity(CleanProgressActivity.class, next).setup().get();
        // Ten seconds of main-looper time lets the progress page finish and start the done page.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        CleanDoneActivity done = Robolectric.buildActivity(CleanDoneActivity.class, shadowOf(progress).getNextStartedActivity()).setup().get();
        // The done page shows the same size, formatted by AppUtils.formetFileSize.
        assertEquals("已清理" + AppUtils.formetFileSize(size, false) + "垃圾", done.resultText.getText().toString());
    }

    @Test
    public void detailGridDeletesOnlyTheCheckedOnes() throws Exception {
        List<PicCacheItem> items = new ArrayList<>();
        // Two pictures are written and handed to the manager directly, with no scan.
        for (String name : new String[]{"a.png", "b.png"}) {
            PicCacheItem item = new PicCacheItem();
            item.setFilePath(picture(new File(cacheDir, name)).getPath());
            items.add(item);
        }
        // The listener's callbacks are empty because the test does not wait on them.
        PicCacheManager.getInstance().startLoad(RuntimeEnvironment.getApplication(), new PicLoader.LoadListener() {
            public void onFakeImgsLoadFinish() {
            }

            public void onFinish() {
            }

            public void onLoadSomeImgs() {
            }
        }, items);
        PicCacheDetailActivity activity = Robolectric.buildActivity(PicCacheDetailActivity.class,
                new Intent().putExtra("type", 2)).setup().get();
        TorreDorFragment grid = (TorreDorFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // The first picture is unchecked; only the second is deleted.
        grid.picDataWrapper.checkOneFilterPicByPosition(0);
        grid.click(-1);
        grid.getView().findViewById(R.id.btn_fastclean).performClick();
        File a = new File(cacheDir, "a.png");
        File b = new File(cacheDir, "b.png");
        waitFor(() -> !b.exists());
        assertTrue(a.exists());
        // One picture is left in the manager after the delete, and the header count shows it.
        assertEquals(1, PicCacheManager.getInstance().getAllPicNum());
        assertTrue(activity.sizeText.getText().toString().startsWith("共1张"));
        // The detail page stays open after a partial delete.
        assertFalse(activity.isFinishing());
    }
}
