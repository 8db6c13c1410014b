/*
 * Opens the clean result page twice with the same 3 MiB size. Each opening must show that size,
 * and the stored junk total must add up across both openings.
 */
package com.health.aimanager.assist.clear;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.analytics.AppUtils;
import app.analytics.PrefsManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ClearDoneActivityTest {

    @Test
    public void resultPageShowsThisCleanAndAddsItToTheJunkTotal() {
        // 3 << 20 = 3,145,728 bytes.
        long size = 3L << 20;
        Intent intent = new Intent().putExtra("size", size).putExtra("page", "click_main_0");
        for (int i = 0; i < 2; i++) {
            ClearDoneActivity page = Robolectric.buildActivity(CleanResultActivity.class, intent).setup().get();
            assertTrue(page.todayTextView.getText().toString().endsWith(AppUtils.formetFileSize(size, false)));
        }
        // Two openings give 2 × size under all_clear_rubber_0, while the counter named by the
        // "page" extra ends at 1.
        assertEquals(2 * size, PrefsManager.getInstance().getLong("all_clear_rubber_0", 0));
        assertEquals(1, PrefsManager.getInstance().getInteger("click_main_0", 0));
    }
}
