/*
 * Tests the colour picker: once an image is picked, a touch reads the pixel under it into a hex
 * string and RGB text, and the copy button puts that hex string on the clipboard. Touches and
 * copies before any image is picked only show prompts, and a cancelled pick leaves the bitmap
 * null. touch idles the looper and then sends a single ACTION_DOWN at view coordinates.
 */
package com.health.aimanager.manager.mytoolmanager;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;

import com.health.aimanager.igoodluck.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColorPictureActivityTest {

    @Test
    public void touchReadsTheColourOfThePickedImageAndCopiesIt() throws Exception {
        ColorPictureActivity activity = Robolectric.buildActivity(ColorPictureActivity.class).setup().get();
        activity.findViewById(R.id.color_pick).performClick();
        PictureFiles.pick(activity, PictureFiles.png("colors.png", 50, 100, 2, Color.RED, Color.BLUE));

        // The image fills the view's width; its right half is blue.
        touch(activity, activity.imageView.getWidth() * 3 / 4f, activity.imageView.getHeight() / 2f);
        assertEquals("#0000FF", activity.hex);
        // The text shows the hex string followed by the decimal channels: blue is RGB(0,0,255).
        assertEquals("#0000FF  RGB(0,0,255)", activity.hexText.getText().toString());
        activity.findViewById(R.id.color_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("#0000FF", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void withoutAPickedImageNothingIsRead() {
        ColorPictureActivity activity = Robolectric.buildActivity(ColorPictureActivity.class).setup().get();
        // A touch before any image is picked shows the prompt to pick an image first.
        touch(activity, 10, 10);
        assertEquals(activity.getString(R.string.请先选择图片), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.color_pick).performClick();
        // The pick button starts a request for a result; answering it with RESULT_CANCELED and no
        // data leaves the bitmap unset.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertNull(activity.bitmap);
        activity.findViewById(R.id.color_copy).performClick();
        // With no colour read, copying shows the prompt to tap the image instead of filling the
        // clipboard.
        assertEquals(activity.getString(R.string.点击图片取色), ShadowToast.getTextOfLatestToast());
    }

    private static void touch(ColorPictureActivity activity, float x, float y) {
        // Idled first so pending layout work has run before the view's size and the touch point
        // are used.
        ShadowLooper.idleMainLooper();
        activity.imageView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }
}
