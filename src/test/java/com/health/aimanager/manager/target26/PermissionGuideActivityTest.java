/*
 * Opens the permission guide with one denied permission and checks that its dialog names a storage
 * permission to turn on. It then taps the dialog's button and expects the screen to finish. A
 * start with no extras must finish at once.
 */
package com.health.aimanager.manager.target26;

import android.content.Intent;
import android.widget.TextView;

import com.health.aimanager.igoodluck.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The guide shown over the settings: which permission to switch on; closing it closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class PermissionGuideActivityTest {

    @Test
    public void guidesTheDeniedPermissionAndClosesWithTheTip() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermissionGuideActivity.class)
                .putExtra("key_denied_permission", new ArrayList<>(Arrays.asList("android.permission.WRITE_EXTERNAL_STORAGE")));
        PermissionGuideActivity activity = Robolectric.buildActivity(PermissionGuideActivity.class, intent).setup().get();
        // The guide is drawn in a dialog rather than in the activity's own layout, so views are
        // looked up on the latest dialog.
        TextView name = ShadowDialog.getLatestDialog().findViewById(R.id.permisson_name);
        assertEquals("开启存储权限", name.getText().toString());

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_permission_to_got).performClick();
        assertTrue(activity.isFinishing());

        // Without the denied-permission list there is nothing to guide, and the screen finishes
        // during setup.
        assertTrue(Robolectric.buildActivity(PermissionGuideActivity.class).setup().get().isFinishing());
    }
}
