/*
 * Starts the clean reminder banner with a found size and a content type, then checks its text, its
 * clean button and when it closes. The wxClean banner's button deletes the default log files in
 * the background, resets the stored wx total, starts the wx cleaner in a fresh task and then
 * finishes. The qqClean banner opens the qq host screen, or finishes by itself if left alone. A
 * size of 10 bytes closes the banner straight away. The start helper builds the banner and idles
 * one second before the test inspects it.
 */
package com.health.aimanager.manager.wxmanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.health.aimanager.igoodluck.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import app.analytics.PreferenceStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The clean reminder banner, started with the found size and the app it is about. */
@RunWith(RobolectricTestRunner.class)
public class WxCleanRemindActivityTest {

    @Test
    public void cleaningWeChatCleansTheDefaultGroupsAndOpensTheCleaner() throws Exception {
        // A 100-byte file in the xlog folder, which is one of the default groups that the banner's
        // clean removes.
        File log = new File(Environment.getExternalStorageDirectory(), "Tencent/MicroMsg/xlog/a.xlog");
        log.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(log)) {
            out.write(new byte[100]);
        }
        Activity banner = start(2048, "clean_content_wxClean");
        // 2048 bytes are formatted as 2048 / 1024 = 2.00KB in the description.
        assertEquals("2.00KB东东,建议删除", ((TextView) banner.findViewById(R.id.filemanager_layout_bigfiles_desc_7)).getText().toString());
        banner.findViewById(R.id.appmanager_layout_confirm_clean_1).performClick();
        Intent cleaner = shadowOf(banner).getNextStartedActivity();
        assertEquals("com.health.aimanager.manager.wxmanager.WxManagerClearActivity", cleaner.getComponent().getClassName());
        // The cleaner must be started in a new task that clears any existing one, so both flags
        // and nothing else are expected.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, cleaner.getFlags());
        // The stored wx total is reset to 0 when the banner starts the clean.
        assertEquals(0, PreferenceStore.getInstance().getLong("clean_wx_total_size"));
        // The deletion runs in the background, so the test polls for the file to go for up to 100
        // × 20 ms = 2 s.
        for (int i = 0; i < 100 && log.exists(); i++) {
            Thread.sleep(20);
        }
        assertFalse(log.exists());
        // One more second of looper time lets the banner's delayed finish run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(banner.isFinishing());
    }

    @Test
    public void qqOpensTheQqCleanerAndTheBannerClosesByItself() throws Exception {
        Activity banner = start(2048, "clean_content_qqClean");
        assertEquals("发现QQ垃圾", ((TextView) banner.findViewById(R.id.filemanager_layoutid_document_textview_title_7)).getText().toString());
        // Left alone, the banner finishes within this wait plus the one second already spent in
        // start.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        assertTrue(banner.isFinishing());

        // A new banner is needed because the first one has already finished.
        banner = start(2048, "clean_content_qqClean");
        banner.findViewById(R.id.appmanager_layout_confirm_clean_1).performClick();
        assertEquals("com.health.aimanager.manager.qqmanager.HostActivity", shadowOf(banner).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSizeOfTenBytesOrLessShowsNothing() throws Exception {
        // A size of 10 is at or below the limit, so the banner finishes during start.
        assertTrue(start(10, "clean_content_wxClean").isFinishing());
    }

    private static Activity start(long size, String content) throws Exception {
        // The banner class is loaded by name and checked to be an Activity before Robolectric
        // builds it.
        Class<? extends Activity> banner = Class.forName("com.health.aimanager.manager.wxmanager.WxCleanRemindActivity").asSubclass(Activity.class);
        Intent intent = new Intent().putExtra("cleanDeleteWeChatFileSize", size).putExtra("clean_content", content);
        Activity activity = Robolectric.buildActivity(banner, intent).setup().get();
        // One second of looper time lets the steps posted during setup run before the caller
        // inspects the screen.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return activity;
    }
}
