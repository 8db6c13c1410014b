/*
 * Tests for the watermark tool. A picked picture with typed text is saved as a same-size copy
 * whose lower-right area holds drawn text. A save without a picture, or without text, only shows a
 * toast and writes nothing. The input is a single solid blue block from PictureFiles, so any
 * non-blue pixel in the copy was painted by the tool.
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureWaterActivityTest {

    @Test
    public void typedTextIsDrawnIntoTheLowerRightOfASavedCopy() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PictureWaterActivity activity = Robolectric.buildActivity(PictureWaterActivity.class).setup().get();
        activity.findViewById(R.id.water_pick).performClick();
        // One column and one colour give a 300x200 picture filled entirely with BLUE.
        PictureFiles.pick(activity, PictureFiles.png("photo.png", 300, 200, 1, Color.BLUE));
        activity.waterText.setText("水印文字");
        activity.findViewById(R.id.water_save).performClick();

        File[] files = PictureFiles.saved("水印");
        assertEquals(1, files.length);
        Bitmap saved = PictureFiles.read(files[0]);
        assertEquals(300, saved.getWidth());
        assertEquals(200, saved.getHeight());
        // The top-left corner, far from the watermark, must keep the original colour, which shows
        // the copy starts from the picked picture.
        assertEquals(Color.BLUE, saved.getPixel(5, 5));
        int changed = 0;
        // Scans the bottom-right region, x 150 to 299 and y 150 to 199, which is 7500 pixels. More
        // than 50 changed pixels shows text was drawn there without pinning exact glyph positions.
        for (int x = 150; x < 300; x++) {
            for (int y = 150; y < 200; y++) {
                changed += saved.getPixel(x, y) != Color.BLUE ? 1 : 0;
            }
        }
        assertTrue(changed > 50);
    }

    @Test
    public void needsAPictureAndAText() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PictureWaterActivity activity = Robolectric.buildActivity(PictureWaterActivity.class).setup().get();
        activity.waterText.setText("水印");
        // Text is set but nothing is picked, so the picture check must fire first.
        activity.findViewById(R.id.water_save).performClick();
        assertEquals(activity.getString(R.string.请先选择图片), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.water_pick).performClick();
        PictureFiles.pick(activity, PictureFiles.png("photo.png", 30, 20, 1, Color.BLUE));
        activity.waterText.setText("");
        // A picture is now selected and the permission is granted, so only the empty-text check
        // stops the save, giving 请输入水印文字 and no file.
        activity.findViewById(R.id.water_save).performClick();
        assertEquals(activity.getString(R.string.请输入水印文字), ShadowToast.getTextOfLatestToast());
        assertEquals(0, PictureFiles.saved("水印").length);
    }
}
