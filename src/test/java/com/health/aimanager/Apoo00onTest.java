package com.health.aimanager;

import android.app.Activity;

import com.kongzue.dialogx.DialogX;
import com.kongzue.dialogx.style.MaterialStyle;
import com.kongzue.dialogx.style.WeChatStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import agreement.UserAgreement;
import app.analytics.PreferenceStore;
import app.analytics.PrefsManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The Application as Android starts it: before the agreement only the app's own stores and state
 * are set up; once it is given, the package check name, DialogX and the start-up tasks follow.
 */
@RunWith(RobolectricTestRunner.class)
public class Apoo00onTest {

    @Test
    public void startsOwnPartsFirstAndThirdPartiesAfterTheAgreement() {
        Apoo00on app = (Apoo00on) RuntimeEnvironment.getApplication();
        assertSame(app, Apoo00on.getInstance());
        assertEquals("1.0", Apoo00on.versionName);
        assertTrue(PreferenceStore.getInstance().getLong("isHomeTime", 0L) > 0L);
        assertEquals("", PrefsManager.getInstance().getString("O0o0o0o0o", ""));
        Robolectric.buildActivity(Activity.class).setup();
        assertTrue(Apoo00on.isForeground);

        UserAgreement.authUserAgreement();
        DialogX.globalStyle = new MaterialStyle(); // DialogX's own default (another test's start may have set it)
        app.onCreate();
        assertEquals(app.getPackageName(), PrefsManager.getInstance().getString("O0o0o0o0o", ""));
        assertTrue(DialogX.globalStyle instanceof WeChatStyle);
    }
}
