/*
 * Checks the agreement screen and the web page it links to. The agreement link starts the web page
 * with the title extra. The start button only shows a toast until the box is ticked; after that it
 * sets user_agreement, starts the main screen and finishes. The second test builds the web page
 * directly and hands its download handler a zip that no installed app can open.
 */
package com.health.aimanager.manager.mainmanager.activity;

import android.content.Intent;
import android.widget.CheckBox;

import com.health.aimanager.igoodluck.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.analytics.PreferenceStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The agreement screen: the link opens the agreement page; start needs the box ticked, then stores the agreement and opens the main screen; a download on the agreement page that no app can open leaves the page open. */
@RunWith(RobolectricTestRunner.class)
public class UserAgreementActivityTest {

    @Test
    public void startNeedsTheBoxTickedThenOpensTheMainScreen() {
        UserAgreementActivity screen = Robolectric.buildActivity(UserAgreementActivity.class).setup().get();
        screen.findViewById(R.id.mainmanger_layoutid_activity_agreement_user_0).performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("用户服务协议", page.getStringExtra("title"));

        screen.findViewById(R.id.appmanager_button_text_1).performClick();
        assertEquals("请先阅读并同意用户协议", ShadowToast.getTextOfLatestToast());
        // Before ticking, nothing is started and the agreement flag stays unset.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(PreferenceStore.getInstance().getBoolean("user_agreement", false));

        ((CheckBox) screen.findViewById(R.id.filemanager_layout_dialog_all_photo_7)).setChecked(true);
        screen.findViewById(R.id.appmanager_button_text_1).performClick();
        assertTrue(PreferenceStore.getInstance().getBoolean("user_agreement", false));
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aDownloadNoAppCanOpenLeavesThePageOpen() {
        // With activity checking on, starting an intent that no activity resolves throws instead
        // of being recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class,
                new Intent().putExtra("title", "用户服务协议").putExtra("webView", "http://127.0.0.1/")).setup().get();
        // DownloadHandler is an inner class, so it is made on the page instance; it gets a URL,
        // empty user agent and disposition, the zip MIME type and a length of 3.
        page.new DownloadHandler().onDownloadStart("http://127.0.0.1/a.zip", "", "", "application/zip", 3);
        assertFalse(page.isFinishing());
    }
}
