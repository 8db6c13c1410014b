/*
 * Checks the memory-release screen. One installed app is reported by the shadow ActivityManager as
 * its only running process, and the screen lists it under its label. Tapping clean asks the
 * manager to kill that package's background processes. It then opens the speed-clean page with the
 * memory-clean content tag and the entry's total size.
 */
package com.health.aimanager.assist.clear.other;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.health.aimanager.assist.clear.bean.GarbageInfo;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.speedmanager.SpeedCleanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static com.health.aimanager.CleanFixture.install;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CleanMemoryActivityTest {

    @Test
    public void listsRunningAppsAndReleaseStopsTheCheckedOnes() {
        // The label given here is what the list must show in place of the package name.
        install("com.example.busy", "忙碌应用");
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        // This single process is the whole running-process list the screen reads.
        shadowOf(am).setProcesses(Collections.singletonList(
                new ActivityManager.RunningAppProcessInfo("com.example.busy", 42, new String[]{"com.example.busy"})));
        CleanMemoryActivity activity = Robolectric.buildActivity(CleanMemoryActivity.class).setup().get();
        GarbageInfo busy = activity.memoryGroup.getSubItems().get(0);
        assertEquals("忙碌应用", busy.getAppGarbageName());

        activity.findViewById(R.id.layout_garbage_clean).performClick();
        // The shadow records the package last passed to killBackgroundProcesses.
        assertEquals("com.example.busy", shadowOf(am).getBackgroundPackage());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpeedCleanActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("clean_content_memoryClean", next.getStringExtra("clean_content"));
        // The default of -1 makes a missing extra fail instead of matching a zero total.
        assertEquals(busy.getTotalSize(), next.getLongExtra("garbageSize", -1));
    }
}
