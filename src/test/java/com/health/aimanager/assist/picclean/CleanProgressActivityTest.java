/*
 * Checks the progress page between the picture clean and the done page. It shows the cleaned count
 * from its intent, then starts CleanDoneActivity and finishes once its animation ends. An
 * animation end that arrives while the page is paused is held until the page resumes.
 */
package com.health.aimanager.assist.picclean;

import android.content.Intent;

import com.health.aimanager.manager.speedmanager.CleanDoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CleanProgressActivityTest {

    /**
     * Shared by both tests: 3 pictures and 3000 bytes.
     */
    Intent intent = new Intent().putExtra("pic_clean_num", 3).putExtra("garbageSize", 3000L);

    @Test
    public void showsTheCountThenOpensTheCleanDonePage() {
        CleanProgressActivity activity = Robolectric.buildActivity(CleanProgressActivity.class, intent).setup().get();
        assertEquals("已为您清理3张图片", activity.cleanView.finishText.getText().toString());
        // Ten seconds of main-looper time covers the animation, after which the done page is
        // started.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CleanDoneActivity.class.getName(), next.getComponent().getClassName());
        // The picture count is passed on to the done page.
        assertEquals(3, next.getIntExtra("pic_clean_num", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anAnimationEndingWhilePausedMovesOnWhenResumed() {
        ActivityController<CleanProgressActivity> controller = Robolectric.buildActivity(CleanProgressActivity.class, intent)
                .create().start().postCreate(null).resume().pause();
        CleanProgressActivity activity = controller.get();
        // The message is posted by hand instead of waiting for the animation to end.
        activity.handler.sendEmptyMessage(activity.msgAnimDone);
        ShadowLooper.idleMainLooper();
        // While paused, the page does not start the next one.
        assertNull(shadowOf(activity).getNextStartedActivity());
        controller.resume();
        // Resuming carries out the held move to the done page.
        assertEquals(CleanDoneActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
