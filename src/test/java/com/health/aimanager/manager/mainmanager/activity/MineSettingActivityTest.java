/*
 * Checks the settings screens under a paused looper, with the test server started once and the app
 * set up before each test. Rows are clicked through tap, which idles a second, clicks and checks
 * the class name of the next started activity. The agreement rows all open one page and are told
 * apart only by the code extra: 3, 4 and 5, with the filing link's span giving 7. The same screen
 * shows the channel id in a toast and stores its switch under key_is_news_recom. The permission
 * page reads its storage row from granted permissions and opens a system settings action.
 */
package com.health.aimanager.manager.mainmanager.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.Checkable;
import android.widget.TextView;

import com.health.aimanager.igoodluck.R;
import com.health.aimanager.member.MemberTestSupport;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.analytics.PrefsManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screens: each row opens its screen or legal page; the switch and the permission rows. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MineSettingActivityTest {

    private static final String PKG = "com.health.aimanager.manager.mainmanager.activity.";
    private static final String AGREEMENT = "com.health.aimanager.my.UserAgreementActivity";

    @BeforeClass
    public static void startServer() throws Exception {
        MemberTestSupport.startServer();
    }

    @Before
    public void setUp() {
        MemberTestSupport.setUpApp();
    }

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        Activity about = start(PKG + "MineSettingActivity");
        // Each agreement row starts the same page, so only the code extra tells them apart.
        assertEquals(3, tap(about, R.id.one_item, AGREEMENT).getIntExtra("code", 0));
        assertEquals(4, tap(about, R.id.two_item, AGREEMENT).getIntExtra("code", 0));
        assertEquals(5, tap(about, R.id.there_item1, AGREEMENT).getIntExtra("code", 0));
        tap(about, R.id.there_item, PKG + "PrivacySettingActivity");
        TextView beian = about.findViewById(R.id.tv_price_spare1);
        Spanned link = (Spanned) beian.getText();
        // The filing text holds a clickable span; clicking the first span directly stands in for a
        // tap on the link.
        link.getSpans(0, link.length(), ClickableSpan.class)[0].onClick(beian);
        assertEquals(7, shadowOf(about).getNextStartedActivity().getIntExtra("code", 0));

        about.findViewById(R.id.four_item).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.channel_id), ShadowToast.getTextOfLatestToast());
        about.findViewById(R.id.switch1).performClick();
        // The stored flag must match whatever state the click leaves the switch in, so the check
        // holds from either starting state.
        assertEquals(((Checkable) about.findViewById(R.id.switch1)).isChecked(), PrefsManager.getInstance().getBoolean("key_is_news_recom"));

        tap(start("com.health.aimanager.member.view.MemberAgreementDialog"), R.id.mainmanger_layoutid_mine_setting2_secret, PKG + "PrivacySettingActivity");
        tap(start(PKG + "ServiceSettingActivity"), R.id.third_list, "com.health.aimanager.manager.minemanager.BjszActivity");
    }

    @Test
    public void thePermissionPageShowsTheStorageStateAndOpensTheSystemSettings() throws Exception {
        Activity denied = start(PKG + "PrivacySettingActivity");
        assertEquals("已禁止，去设置", ((TextView) denied.findViewById(R.id.permission_storage).findViewById(R.id.row_content)).getText().toString());
        // Both read and write storage are granted before a fresh page is built, since the row text
        // is read when the page starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity granted = start(PKG + "PrivacySettingActivity");
        assertEquals("已开启", ((TextView) granted.findViewById(R.id.permission_storage).findViewById(R.id.row_content)).getText().toString());
        granted.findViewById(R.id.permission_storage).performClick();
        // Any action under the android.settings. prefix counts as opening the system settings.
        assertTrue(shadowOf(granted).getNextStartedActivity().getAction().startsWith("android.settings."));
    }

    /** Taps the row and returns the screen it started, which must be the named one. */
    private static Intent tap(Activity activity, int row, String expected) {
        // Under the paused looper, posted and delayed main-thread work only runs when idled, so a
        // second of idling comes before each click.
        MemberTestSupport.idle(Duration.ofSeconds(1));
        activity.findViewById(row).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // If nothing was started, started is null and the test fails here.
        assertEquals(expected, started.getComponent().getClassName());
        return started;
    }

    private static Activity start(String name) throws Exception {
        // The screen is built by name through reflection; asSubclass throws if the named class is
        // not an Activity.
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), new Intent()).setup().get();
    }

}
