/*
 * Checks that the nine-grid tool cuts a picked picture into a 3 by 3 grid of tiles, saved as
 * separate files numbered 1 to 9 in reading order. It also checks that saving with no picture
 * chosen writes nothing. The input is a 300x150 PNG of nine solid blocks, so each tile's centre
 * pixel shows which block it came from.
 */
package com.health.aimanager.manager.mytoolmanager;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.health.aimanager.igoodluck.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureNineActivityTest {

    /**
     * One distinct colour per block, laid out left to right and top to bottom.
     */
    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN, Color.MAGENTA,
            Color.BLACK, Color.WHITE, Color.GRAY};

    @Test
    public void pictureIsSavedAsNineTilesRowByRow() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PictureNineActivity activity = Robolectric.buildActivity(PictureNineActivity.class).setup().get();
        activity.findViewById(R.id.nine_pick).performClick();
        PictureFiles.pick(activity, PictureFiles.png("photo.png", 100, 50, 3, COLORS));
        activity.findViewById(R.id.nine_save).performClick();

        File[] files = PictureFiles.saved("九宫格");
        assertEquals(9, files.length);
        Arrays.sort(files);
        for (int i = 0; i < 9; i++) {
            // files[0] serves only as a name template. Its trailing _digit.png is replaced by _1
            // through _9, so the tile names must end in a single digit.
            File tile = new File(files[0].getParent(), files[0].getName().replaceAll("_\\d\\.png$", "_" + (i + 1) + ".png"));
            Bitmap bitmap = PictureFiles.read(tile);
            assertEquals(100, bitmap.getWidth());
            assertEquals(50, bitmap.getHeight());
            // Pixel (50, 25) is the centre of a 100x50 tile, so tile i+1 must hold COLORS[i]. For
            // i = 4 that is the middle block, CYAN.
            assertEquals(COLORS[i], bitmap.getPixel(50, 25));
        }
    }

    @Test
    public void noPickedPictureSavesNothing() {
        PictureNineActivity activity = Robolectric.buildActivity(PictureNineActivity.class).setup().get();
        activity.findViewById(R.id.nine_pick).performClick();
        // The picker returns nothing, the activity reports 请先选择图片 at once, and a later save still
        // writes no tiles.
        PictureFiles.pick(activity, null);
        assertEquals(activity.getString(R.string.请先选择图片), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.nine_save).performClick();
        assertEquals(0, PictureFiles.saved("九宫格").length);
    }
}
