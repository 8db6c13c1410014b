/*
 * Robolectric tests for the scrolling-text screen. Typed text is shown full screen and moves
 * sideways as the main looper advances, and a tap on the screen hides it. Blank input only raises
 * a toast.
 */
package com.health.aimanager.manager.mytoolmanager;

import android.view.View;

import com.health.aimanager.igoodluck.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class LedActivityTest {

    @Test
    public void typedTextRunsAcrossTheScreenUntilTapped() {
        LedActivity activity = Robolectric.buildActivity(LedActivity.class).setup().get();
        activity.input.setText("加油");
        activity.findViewById(R.id.led_start).performClick();
        assertEquals(View.VISIBLE, activity.screen.getVisibility());
        assertEquals("加油", activity.ledText.getText().toString());
        float start = activity.ledText.getTranslationX();
        // Advancing the main looper by 500 ms runs the animation frames. The translation must then
        // differ from its starting value by more than 1 pixel.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertNotEquals(start, activity.ledText.getTranslationX(), 1f);

        // The whole screen view is the tap target that stops the display and hides it.
        activity.screen.performClick();
        assertEquals(View.GONE, activity.screen.getVisibility());
    }

    @Test
    public void emptyTextShowsNothing() {
        LedActivity activity = Robolectric.buildActivity(LedActivity.class).setup().get();
        // Whitespace-only input counts as empty: the screen stays gone and the 请输入文字 toast shows.
        activity.input.setText("  ");
        activity.findViewById(R.id.led_start).performClick();
        assertEquals(View.GONE, activity.screen.getVisibility());
        assertEquals(activity.getString(R.string.请输入文字), ShadowToast.getTextOfLatestToast());
    }
}
