/*
 * Tests the clock screen: it shows the time and today's date, a tap swaps its black and white
 * colours, and destroying it cancels the java.util.Timer that drives the clock.
 */
package com.health.aimanager.manager.mytoolmanager;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;
import java.util.Date;
import java.util.TimerTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class ClockActivityTest {

    @Test
    public void showsTimeAndDateAndTapSwapsBlackAndWhite() throws Exception {
        ActivityController<ClockActivity> controller = Robolectric.buildActivity(ClockActivity.class).setup();
        ClockActivity activity = controller.get();
        // The timer ticks on its own thread in real time, so the test waits 200 ms for a tick to
        // be posted, then idles the main looper to run it.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertTrue(activity.tickerView.getText().matches("\\d\\d:\\d\\d:\\d\\d"));
        // Compared with today's date, so a run that crosses midnight can fail here.
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(new Date()), activity.dateView.getText().toString());

        activity.rootLayout.performClick();
        ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS);
        assertEquals(Color.WHITE, ((ColorDrawable) activity.rootLayout.getBackground()).getColor());
        assertEquals(Color.BLACK, activity.dateView.getCurrentTextColor());

        // Closing the screen stops its timer.
        controller.pause().stop().destroy();
        try {
            activity.timer.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 0);
            fail("timer still running");
        } catch (IllegalStateException expected) {
        }
    }
}
