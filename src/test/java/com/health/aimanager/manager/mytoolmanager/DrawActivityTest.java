/*
 * Robolectric tests for the drawing screen. The first test drags one horizontal stroke across the
 * board, saves it, and checks the PNG written under the pictures folder pixel by pixel. It then
 * clears the board. The second test denies the storage permission and checks that nothing is
 * written. Both tests read the saved files through PictureFiles. Native graphics mode lets the
 * saved bitmap hold real pixels that the assertions can inspect.
 */
package com.health.aimanager.manager.mytoolmanager;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;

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
public class DrawActivityTest {

    @Test
    public void fingerStrokeIsSavedAsAPictureOfTheBoard() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DrawActivity activity = Robolectric.buildActivity(DrawActivity.class).setup().get();
        DrawActivity.DrawView board = activity.drawView;
        // The stroke runs along the vertical middle of the board, so y both places the touch
        // events and picks the pixel that is later expected to be black.
        int y = board.getHeight() / 2;
        // Down, move and up at event times 0, 10 and 20 ms form one straight stroke from x = 10 to
        // 10 pixels short of the right edge.
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, board.getWidth() - 10, y, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, board.getWidth() - 10, y, 0));
        activity.findViewById(R.id.draw_save).performClick();

        File[] files = PictureFiles.saved("画图");
        assertEquals(1, files.length);
        Bitmap saved = PictureFiles.read(files[0]);
        // The saved picture has the board's size, so board coordinates can be used directly to
        // read its pixels.
        assertEquals(board.getWidth(), saved.getWidth());
        assertEquals(board.getHeight(), saved.getHeight());
        // The midpoint of the stroke must be black. A pixel 5 rows from the top, far from the
        // stroke, must still be the white background.
        assertEquals(Color.BLACK, saved.getPixel(board.getWidth() / 2, y));
        assertEquals(Color.WHITE, saved.getPixel(board.getWidth() / 2, 5));
        // The toast joins the 已保存到 string and the saved file's path with nothing between them.
        assertEquals(activity.getString(R.string.已保存到) + files[0].getPath(), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.draw_clear).performClick();
        assertTrue(board.path.isEmpty());
    }

    @Test
    public void deniedStoragePermissionSavesNothing() {
        DrawActivity activity = Robolectric.buildActivity(DrawActivity.class).setup().get();
        // Without a granted permission, save requests it instead of writing. The denial is then
        // fed back by hand through onRequestPermissionsResult.
        activity.findViewById(R.id.draw_save).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        activity.onRequestPermissionsResult(ToolHelper.REQUEST_STORAGE, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(0, PictureFiles.saved("画图").length);
        assertEquals(activity.getString(R.string.没有存储权限), ShadowToast.getTextOfLatestToast());
    }
}
