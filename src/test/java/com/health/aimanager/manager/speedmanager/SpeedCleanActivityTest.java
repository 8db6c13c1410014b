/*
 * Drives the speed-clean screen under Robolectric through one shared helper: it starts the screen
 * with an intent, runs ten seconds of main-looper time, requires that the screen has finished and
 * returns the activity it started next. One case checks that the wxClean easy-clean intent
 * forwards its garbage size to the result page, which then prints that size. The other sets a fake
 * running process on the activity manager and checks that the memory clean asks for that process
 * to be stopped.
 */
package com.health.aimanager.manager.speedmanager;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.health.aimanager.manager.notifymanager.CleanResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import app.analytics.AppUtils;

import static com.health.aimanager.CleanFixture.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpeedCleanActivityTest {

    Intent run(Intent intent) {
        // setup() takes the screen through create, start and resume, so any work it posts during
        // those steps is already queued on the main looper.
        SpeedCleanActivity activity = Robolectric.buildActivity(SpeedCleanActivity.class, intent).setup().get();
        // Ten seconds of looper time lets the screen's delayed posts run. With less time the
        // screen may not have reached its finish, and the assert below would fail.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void weChatEasyCleanPlaysTheCleaningThenShowsTheSize() {
        // 5 << 20 is 5 × 1,048,576 = 5,242,880 bytes, which is large enough to show as megabytes.
        long size = 5L << 20;
        Intent next = run(new Intent().putExtra("clean_content", "clean_content_wxClean")
                .putExtra("clean_comefrom", "clean_comefrom_wx_desk_dialog")
                .putExtra("clean_action", "cleanWxEasy").putExtra("garbageSize", size));
        assertEquals(CleanResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(size, next.getLongExtra("garbageSize", 0));

        // The result page is built from the forwarded intent alone, so any size it shows must come
        // from the garbageSize extra.
        CleanResultActivity result = Robolectric.buildActivity(CleanResultActivity.class, next).setup().get();
        // The expected text uses the app's own formatter, so this check holds whatever units it
        // chooses.
        assertTrue(result.messageView.getText().toString().contains(AppUtils.formetFileSize(size, false)));
    }

    @Test
    public void memorySpeedUpStopsTheRunningApps() {
        install("com.example.busy", "忙碌应用");
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo("com.example.busy", 42,
                new String[]{"com.example.busy"});
        // The activity manager is the one from the Robolectric application, so the shadow set
        // below is the one the screen sees.
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.singletonList(process));
        run(new Intent().putExtra("clean_content", "clean_content_memoryClean")
                .putExtra("clean_comefrom", "clean_comefrom_main").putExtra("clean_action", "startCleanMemory"));
        // The shadow records the package last passed to killBackgroundProcesses, so this proves
        // the process set on the shadow was the one stopped.
        assertEquals("com.example.busy", shadowOf(am).getBackgroundPackage());
    }
}
