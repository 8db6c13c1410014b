/*
 * Opens the bin list with one file in the bin and the bin switched on, reaches the settings screen
 * through the list's title, and presses the switch twice. The first press is cancelled in the
 * dialog, so the toggle, the file and the preference stay as they were. The second press is
 * confirmed, the file is deleted, and going back from settings must finish the list as well.
 */
package com.health.aimanager.manager.filemanager.picturerecovery;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ToggleButton;

import com.health.aimanager.igoodluck.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import app.analytics.PreferenceStore;

import static com.health.aimanager.manager.filemanager.FileScreens.*;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bin settings as the bin list's title opens them: cancelling the switch-off keeps the bin on
 * and full, and leaving with the bin off closes the list too.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureRecoverySettingActivityTest {

    @Test
    public void cancelKeepsTheBinAndLeavingWithItOffClosesTheList() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PreferenceStore.getInstance().putBoolean("clean_open_photo_recycler", true);
        File kept = file("ai/com.health.aimanager/picturerecycler/a.jpg.cmrec", 10, 0);
        Activity list = start("com.health.aimanager.manager.filemanager.picturerecovery.PictureRecoveryListActivity", new Intent());
        decor(list).findViewById(R.id.mainmanger_layoutid_view_title_ad_content_0).performClick();
        // The intent the list started is handed to start, so the settings screen receives whatever
        // extras the list put in it.
        Activity settings = start(PictureRecoverySettingActivity.class.getName(), shadowOf(list).getNextStartedActivity());
        ToggleButton toggle = decor(settings).findViewById(R.id.picturerecovery_layoutid_recycler_setting_open_9);

        toggle.performClick();
        // Cancelling must undo the press, leaving the toggle checked, the file present and the
        // stored flag true.
        inDialog(R.id.appmanager_cancel_btn_1);
        assertTrue(toggle.isChecked() && kept.exists());
        assertTrue(PreferenceStore.getInstance().getBoolean("clean_open_photo_recycler", false));

        toggle.performClick();
        inDialog(R.id.filemanager_layout_dialog_all_sure_7);
        // Deletion finishes later, so the test polls the file before leaving the screen.
        waitFor(() -> !kept.exists());
        settings.onBackPressed();
        idle();
        // Leaving settings with the bin off must also close the list it was opened from.
        assertTrue(list.isFinishing());
    }
}
