/*
 * Runs the launcher with the test server started once for the class. Without a stored agreement it
 * shows the agreement dialog. Confirming stores the agreement, saves the package name under
 * O0o0o0o0o and starts the main screen, while cancelling finishes without starting anything. With
 * the app's label changed, confirming stores no agreement and shows an alert whose positive button
 * ends the app. With the agreement already stored, no dialog appears and the main screen starts.
 */
package com.health.aimanager.manager.mainmanager.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.health.aimanager.igoodluck.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import agreement.UserAgreement;
import app.analytics.PrefsManager;

import static com.health.aimanager.member.MemberTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher: the user agreement on first start, the integrity check on agreeing, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivity2Test {

    @BeforeClass
    public static void server() throws Exception {
        startServer();
    }

    @Test
    public void agreeingStoresTheAgreementAndOpensTheMainScreen() {
        SplashActivity2 splash = Robolectric.buildActivity(SplashActivity2.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("欢迎使用AI管家", ((TextView) dialog.findViewById(R.id.dialog_user_title)).getText().toString());

        dialog.findViewById(R.id.dialog_confirm).performClick();
        assertTrue(UserAgreement.isAuthUserAgreement());
        // The package name is stored under the key O0o0o0o0o when the agreement is confirmed.
        assertEquals(splash.getPackageName(), PrefsManager.getInstance().getString("O0o0o0o0o", ""));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void disagreeingEndsTheApp() {
        SplashActivity2 splash = Robolectric.buildActivity(SplashActivity2.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(UserAgreement.isAuthUserAgreement());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void anotherLabelFailsTheCheckAndTheAppEndsAfterTheNotice() {
        // Only the label changes here, yet confirming must fail, so the label is part of what is
        // checked.
        RuntimeEnvironment.getApplication().getApplicationInfo().nonLocalizedLabel = "AI管家 Pro";
        SplashActivity2 splash = Robolectric.buildActivity(SplashActivity2.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        assertFalse(UserAgreement.isAuthUserAgreement());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Finishing happens in posted work, so the looper is idled before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void laterStartsGoStraightToTheMainScreen() {
        UserAgreement.authUserAgreement();
        SplashActivity2 splash = Robolectric.buildActivity(SplashActivity2.class).setup().get();
        // The looper is idled so any delayed start runs before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
