/*
 * Checks that the full-screen colour page starts white and that each tap moves its background to
 * the next colour of a fixed cycle.
 */
package com.health.aimanager.manager.mytoolmanager;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ScreenActivityTest {

    @Test
    public void eachTapShowsTheNextColourAndWrapsAround() {
        ScreenActivity activity = Robolectric.buildActivity(ScreenActivity.class).setup().get();
        assertEquals(Color.WHITE, ((ColorDrawable) activity.screen.getBackground()).getColor());
        activity.screen.performClick();
        assertEquals(Color.RED, ((ColorDrawable) activity.screen.getBackground()).getColor());
        // Four more taps after the first make five in all and bring back white, so the cycle holds
        // five colours.
        for (int i = 0; i < 4; i++) {
            activity.screen.performClick();
        }
        assertEquals(Color.WHITE, ((ColorDrawable) activity.screen.getBackground()).getColor());
    }
}
