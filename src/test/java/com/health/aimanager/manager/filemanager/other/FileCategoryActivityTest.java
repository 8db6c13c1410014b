/*
 * Tests the file-category screen through MediaFixture, which is installed before each test and
 * supplies files, MediaStore rows, waiting and start-up. Static helpers read the adapter's data
 * count, force a layout so a cell's view exists, choose a filter option from the popup and find a
 * view by its text. One test covers cached pictures through preview, filter, delete and export.
 * The others build real PNG pictures, two alike and one not, and check that the smart check
 * deletes the softer one, with and without the recycle bin.
 */
package com.health.aimanager.manager.filemanager.other;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.health.aimanager.MediaFixture;
import com.health.aimanager.igoodluck.R;

import java.io.File;
import java.io.FileOutputStream;

import app.analytics.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Paused looper mode runs posted work only when the tests wait. Native graphics makes Bitmap
 * pixels and PNG encoding real, so the pictures written by picture() hold the pixels drawn.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FileCategoryActivityTest {
    public static final String SCREEN = "com.health.aimanager.manager.filemanager.other.FileCategoryActivity";

    @Before
    public void media() {
        MediaFixture.install();
    }

    /**
     * Counts the adapter's data items, which exist before any cell is laid out.
     */
    public static int dataSize(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    public static View cell(RecyclerView list, int position) {
        // RecyclerView binds view holders only after measure and layout, so a fixed 720 by 1280
        // frame is laid out first. A position outside that frame has no holder, and the call below
        // throws NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static void filter(Activity activity, int option) {
        activity.findViewById(R.id.appmanager_select_condition_textview_1).performClick();
        // The condition view opens a popup whose first ListView holds the options.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView options = MediaFixture.first(popup.getContentView(), ListView.class);
        // The position doubles as the item id, and no view is passed.
        options.performItemClick(null, option, option);
    }

    /**
     * Depth-first search that returns the first TextView whose text equals text, or null.
     * contentEquals compares against any CharSequence, styled text included.
     */
    public static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void cachedPicturesFilterDeleteAndExportTheChosenOnes() throws Exception {
        // One picture a day old in a thumbnails folder and one 40 days old in an app cache folder:
        // the two cached pictures the grid should show.
        File recent = MediaFixture.file("DCIM/.thumbnails/a.jpg", 1000, MediaFixture.daysAgo(1));
        File old = MediaFixture.file("tencent/cache/b.png", 3000, MediaFixture.daysAgo(40));
        // A text file in the same folder and a picture outside the cache folders, neither of which
        // the grid may show.
        MediaFixture.file("DCIM/.thumbnails/c.txt", 500, MediaFixture.daysAgo(1));
        MediaFixture.file("Pictures/d.jpg", 500, MediaFixture.daysAgo(1));
        Activity activity = MediaFixture.start(SCREEN, new Intent().putExtra("clean_comefrom", "clean_comefrom_main"));
        final RecyclerView grid = activity.findViewById(R.id.filemanager_layoutid_disk_photo_recyclerview_7);
        // A count of 2 shows both of those files were skipped.
        MediaFixture.waitUntil(() -> dataSize(grid) == 2);
        // Clicking a cell opens the preview dialog rather than ticking it.
        cell(grid, 0).performClick();
        assertEquals("app.clean.tabs.PhotoPreviewDialog", ShadowDialog.getLatestDialog().getClass().getName());
        ShadowDialog.getLatestDialog().dismiss();

        // Option 1 leaves only the recent picture, which is ticked and deleted next.
        filter(activity, 1);
        assertEquals(1, dataSize(grid));
        cell(grid, 0).findViewById(R.id.filemanager_layoutid_head_photo_check_item_7).performClick();
        activity.findViewById(R.id.appmanager_quick_clean_1).performClick();
        MediaFixture.waitUntil(() -> !recent.exists());
        assertTrue(old.exists());

        // Option 0 again shows one cell, because only the old picture is left after the deletion.
        filter(activity, 0);
        assertEquals(1, dataSize(grid));
        cell(grid, 0).findViewById(R.id.filemanager_layoutid_head_photo_check_item_7).performClick();
        activity.findViewById(R.id.filemanager_layoutid_disk_photo_photo_send2_7).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Presses the dialog's view whose text is the export label.
        withText(dialog.getWindow().getDecorView(), "导出").performClick();
        File album = new File(Environment.getExternalStorageDirectory(), "DCIM/好运申请书相册");
        MediaFixture.waitUntil(() -> new File(album, "b.png").exists());
        // Export copies: the album holds only b.png and the source file remains.
        assertArrayEquals(new String[]{"b.png"}, album.list());
        assertTrue(old.exists());
    }

    public static File picture(String name, boolean soft, boolean turned, int daysAgo) throws Exception {
        // A 64 by 64 grayscale picture, where at is x for a vertical edge or y when turned. Sharp:
        // black for at < 32, white from 32 on. Soft: the ramp (at − 16) × 8 clamped to 0..255, so
        // at 20 gives 32, at 47 gives 248, and 48 onward gives 255.
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                int at = turned ? y : x;
                int gray = soft ? Math.max(0, Math.min(255, (at - 16) * 8)) : (at < 32 ? 0 : 255);
                bitmap.setPixel(x, y, Color.rgb(gray, gray, gray));
            }
        }
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect and the pixels are kept exactly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        file.setLastModified(MediaFixture.daysAgo(daysAgo));
        // Inserted as an image row so the screen finds it.
        MediaFixture.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file, 0);
        return file;
    }

    /**
     * Two pictures alike (one sharp, one soft) and one unlike; smart check then delete.
     */
    public File[] smartCheckAndDelete() throws Exception {
        // Sharp and soft share the same vertical edge, so they are alike; other has the edge
        // turned horizontal. Their ages are 3, 2 and 1 days.
        File sharp = picture("sharp.png", false, false, 3);
        File soft = picture("soft.png", true, false, 2);
        File other = picture("other.png", false, true, 1);
        Activity activity = MediaFixture.start(SCREEN, new Intent());
        final RecyclerView groups = activity.findViewById(R.id.filemanager_layoutid_disk_photo_recyclerview_7);
        // Only the alike pair forms a group, so there is one card.
        MediaFixture.waitUntil(() -> dataSize(groups) == 1);
        View card = cell(groups, 0);
        // The card's label carries the group's count, 2.
        assertEquals("谨慎删除，共2张", ((TextView) card.findViewById(R.id.filemanager_layoutid_head_photo_number_file_list_7)).getText().toString());
        card.performClick();
        MediaFixture.waitUntil(() -> activity.findViewById(R.id.filemanager_layoutid_photo_pic_checkbox_7) != null);

        // Ticks the smart check, which picks the softer picture; clean and confirm then delete
        // only that one.
        activity.findViewById(R.id.filemanager_layoutid_photo_pic_checkbox_7).performClick();
        activity.findViewById(R.id.appmanager_quick_clean_1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.filemanager_layout_dialog_all_sure_7).performClick();
        MediaFixture.waitUntil(() -> !soft.exists());
        assertTrue(sharp.exists() && other.exists());
        return new File[]{sharp, soft, other};
    }

    @Test
    public void smartCheckKeepsTheSharpestOfSimilarPictures() throws Exception {
        smartCheckAndDelete();
        // Without the recycle preference set, no recycle folder is created under external storage.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "ai/com.health.aimanager/picturerecycler").exists());
    }

    @Test
    public void withTheRecycleBinOnTheDeletedPictureIsKept() throws Exception {
        // Turns the recycle bin on before the screen starts.
        PreferenceStore.getInstance().putBoolean("clean_open_photo_recycler", true);
        smartCheckAndDelete();
        // The deleted picture is kept in the recycle folder under its name plus a .cmrec suffix,
        // and nothing else is there.
        assertArrayEquals(new String[]{"soft.png.cmrec"},
                new File(Environment.getExternalStorageDirectory(), "ai/com.health.aimanager/picturerecycler").list());
    }
}
