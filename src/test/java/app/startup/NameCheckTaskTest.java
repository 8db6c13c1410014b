/*
 * Checks that the name-check tasks and the dialog task leave this build running, and end the
 * process when the stored package name or the app label is another one. Each task runs under a
 * temporary security manager whose exit check throws, so an exit status comes back as a value
 * instead of ending the test JVM. exitStatusOf installs that manager, runs the code and always
 * puts the earlier manager back. The tests compare its result with null (no exit) or with the
 * expected status.
 */
package app.startup;

import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;

import app.analytics.PrefsManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The name checks end the process (System.exit) when this build's label differs from the encoded
 * one; a security manager turns the exit into an exception the test catches.
 */
@RunWith(RobolectricTestRunner.class)
public class NameCheckTaskTest {

    /**
     * A SecurityException, because that is what checkExit may throw; it carries the requested
     * status out of System.exit to the catch in exitStatusOf.
     */
    static class ExitException extends SecurityException {
        final int status;

        ExitException(int status) {
            this.status = status;
        }
    }

    /** The status r exits with, or null when it does not exit. */
    static Integer exitStatusOf(Runnable r) {
        // Kept so it can be restored afterwards; it is often null when tests run without a
        // manager.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                // Aborts the exit before the JVM stops, so control unwinds back into exitStatusOf.
                throw new ExitException(status);
            }

            // Empty on purpose: every other permission check passes. Without this, the default
            // checks could refuse ordinary work of the task or the later call that sets the
            // manager back.
            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            r.run();
            // Reached only when r returned without any exit attempt. An exception other than
            // ExitException propagates to the test after the finally block.
            return null;
        } catch (ExitException e) {
            return e.status;
        } finally {
            // In finally, so a failing run still restores the manager and later tests can exit
            // normally.
            System.setSecurityManager(previous);
        }
    }

    @Test
    public void packageAndLabelChecksPassThisBuildAndExitForAnother() {
        assertNull(exitStatusOf(() -> new ApkNameCheckTask().run()));
        assertNull(exitStatusOf(() -> new AppNameCheckTask().run()));

        // A package name stored under "O0o0o0o0o" is the one the checks take.
        PrefsManager.getInstance().setString("O0o0o0o0o", "com.other.app");
        // With another package name stored, the package check exits with status 1.
        assertEquals(Integer.valueOf(1), exitStatusOf(() -> new ApkNameCheckTask().run()));
        // The stored value is put back to empty before the label checks run.
        PrefsManager.getInstance().setString("O0o0o0o0o", "");

        RuntimeEnvironment.getApplication().getApplicationInfo().nonLocalizedLabel = "AI管家 Pro";
        // Here the label check exits with status 0, not 1, so the status tells the two checks
        // apart.
        assertEquals(Integer.valueOf(0), exitStatusOf(() -> new AppNameCheckTask().run()));
    }

    @Test
    public void dialogTaskPassesGenuineLabelAndEndsTheAppForAnother() {
        assertNull(exitStatusOf(() -> new AppNameDialogTask().run()));
        // With the genuine label no dialog is shown at all.
        assertNull(ShadowDialog.getLatestDialog());

        RuntimeEnvironment.getApplication().getApplicationInfo().nonLocalizedLabel = "AI管家 Pro";
        // The tap and the looper run stay inside the lambda, because the exit happens only after
        // the dialog button is pressed.
        Integer status = exitStatusOf(() -> {
            new AppNameDialogTask().run();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Runs what the click posted to the main looper; the exit comes from that posted work,
            // not from the click itself.
            shadowOf(Looper.getMainLooper()).idle();
        });
        assertEquals(Integer.valueOf(1), status);
    }
}
