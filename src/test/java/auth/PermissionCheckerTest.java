package auth;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The integrity check passes this build's package name and label, and fails another label. */
@RunWith(RobolectricTestRunner.class)
public class PermissionCheckerTest {

    @Test
    public void genuineLabelPassesOtherLabelFails() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(new PermissionChecker(app).check());

        app.getApplicationInfo().nonLocalizedLabel = "AI管家 Pro";
        assertFalse(new PermissionChecker(app).check());
    }
}
