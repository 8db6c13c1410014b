/*
 * Checks the no-garbage animation screen with a zero garbage size. After three seconds of looper
 * time it normally opens the clean-result page, forwards its extras and finishes. When the device
 * is offline and the clean-finish news switch is on, it finishes without starting anything. The
 * intent helper builds the shared extras, so the tests differ only in the content value.
 */
package com.health.aimanager.manager.videomanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.health.aimanager.MediaFixture;
import com.health.aimanager.igoodluck.R;

import java.util.concurrent.TimeUnit;

import app.analytics.PreferenceStore;
import app.analytics.SettingsKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Paused looper mode keeps delayed posts queued until the test advances the clock, so the
 * three-second step runs only when the test calls for it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NoGarbageAnimActivityTest {
    /**
     * The screen is named by a string and started through MediaFixture.start.
     */
    public static final String SCREEN = "com.health.aimanager.manager.videomanager.NoGarbageAnimActivity";

    /**
     * A garbageSize of 0 is the no-garbage case. Only the clean_content value changes between
     * tests.
     */
    public static Intent intent(String content) {
        return new Intent().putExtra("clean_comefrom", "clean_comefrom_main").putExtra("clean_content", content)
                .putExtra("garbageSize", 0L);
    }

    @Test
    public void afterThreeSecondsTheResultPageOpensWithTheExtras() throws Exception {
        Activity activity = MediaFixture.start(SCREEN, intent("clean_content_wxClean"));
        assertEquals("微信专清", ((TextView) activity.findViewById(R.id.filemanager_layoutid_document_textview_title_7)).getText().toString());
        // Advances the paused clock by three seconds so that the delayed hand-off to the result
        // page runs.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.health.aimanager.manager.notifymanager.CleanResultActivity", next.getComponent().getClassName());
        // The content extra is passed on unchanged to the result page.
        assertEquals("clean_content_wxClean", next.getStringExtra("clean_content"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineWithTheNewsSwitchOnItOnlyCloses() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network, the device counts as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The switch is written to the app's shared preference store before the screen is created,
        // so the screen reads it when it starts.
        PreferenceStore.getInstance().putBoolean(SettingsKeys.cleanFinishDoneNewsSwitch, true);
        Activity activity = MediaFixture.start(SCREEN, intent("clean_content_memoryClean"));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Offline with the switch on, no next screen is started at all, and the activity only
        // finishes.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
