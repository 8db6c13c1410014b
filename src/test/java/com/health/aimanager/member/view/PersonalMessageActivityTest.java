/*
 * Exercises the account page, its sign-out, and the account deletion page. A bare
 * AppCompatActivity hosts signIn, which stores the user and posts the login row to the server.
 * Pages are then built by class name, and deletion goes through confirmDeletion, which taps the
 * page's confirm button and then the one in the DialogX dialog. The tests check both the server's
 * userLogin table and the local login flag, and a guarded VIP test account must refuse deletion.
 */
package com.health.aimanager.member.view;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.health.aimanager.igoodluck.R;
import com.health.aimanager.igoodluck.UserApiHelper;
import com.health.aimanager.member.MemberTestSupport;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import app.analytics.PreferenceStore;

import static com.health.aimanager.member.MemberTestSupport.await;
import static com.health.aimanager.member.MemberTestSupport.idle;
import static com.health.aimanager.member.MemberTestSupport.lastView;
import static com.health.aimanager.member.MemberTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account page shows the signed-in user; signing out and deleting the account clear the login. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PersonalMessageActivityTest {

    /**
     * Built through Class.forName like the other pages, which is why start takes a class name.
     */
    private static final String DESTROY = "com.health.aimanager.member.view.DestroyPersonalMessageActivity";

    /**
     * Only gives signIn an activity context; it never shows a page itself.
     */
    private AppCompatActivity host;

    @BeforeClass
    public static void startServer() throws Exception {
        MemberTestSupport.startServer();
    }

    @Before
    public void setUp() {
        MemberTestSupport.setUpApp();
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void theAccountPageShowsTheUserAndDeletingTheAccountClearsTheLogin() throws Exception {
        // WeChat's user info as it is read: UTF-8 taken as ISO-8859-1, which the page turns back as the my tab does
        MemberTestSupport.signIn(host, "o-del", new String("小红".getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1));
        // The page must show the original name, so it has to undo the ISO-8859-1 reading of the
        // stored nickname.
        Activity page = start("com.health.aimanager.member.view.PersonalMessageActivity", new Intent());
        assertEquals("小红", ((TextView) page.findViewById(R.id.nick_name_tv)).getText().toString());

        page.findViewById(R.id.tv_btn_cancellation).performClick();
        // The intent the page fired on the cancellation tap is reused to build the deletion page,
        // so any extras it carries reach that page.
        Activity destroy = start(DESTROY, shadowOf(page).getNextStartedActivity());
        confirmDeletion(destroy);
        // Both waits are needed, because the row leaving the server and the local login flag
        // clearing are separate outcomes.
        await(() -> server.table("userLogin").isEmpty());
        await(() -> !UserApiHelper.getUserLoginedStatusLocal());
        assertEquals("注销账号成功", ((TextView) destroy.findViewById(R.id.tv_content_vip)).getText().toString());
    }

    @Test
    public void signingOutClearsTheLogin() throws Exception {
        MemberTestSupport.signIn(host, "o-out", "小兰");
        Activity page = start("com.health.aimanager.member.view.PersonalMessageActivity", new Intent());
        page.findViewById(R.id.tv_btn_text).performClick();
        idle(Duration.ofMillis(100)); // ButterKnife takes taps again once the main looper runs
        assertFalse(UserApiHelper.getUserLoginedStatusLocal());
        assertTrue(page.isFinishing());
        // Signing out clears only the local state; the server's login row stays, so the count
        // remains 1.
        assertEquals(1, server.table("userLogin").size());
    }

    @Test
    public void theVipTestAccountCannotBeDeleted() throws Exception {
        // These stored values make the current user the 10001 test account without going through
        // signIn.
        PreferenceStore.getInstance().putString("get_openid_local", "10001");
        PreferenceStore.getInstance().putString("get_pname_local", "1");
        PreferenceStore.getInstance().putBoolean("wx_userinfo_login_local", true);
        confirmDeletion(start(DESTROY, new Intent()));
        assertEquals("此账号提供给测试VIP效果的，不能注销！！！", ShadowToast.getTextOfLatestToast());
        // The refusal must also leave the local login in place.
        assertTrue(UserApiHelper.getUserLoginedStatusLocal());
    }

    private static void confirmDeletion(Activity destroy) {
        destroy.findViewById(R.id.tv_sure).performClick();
        // The half-second idle lets the dialog appear before lastView searches the window for its
        // button.
        idle(Duration.ofMillis(500));
        // lastView returns the last tv_sure found in the window's view tree, which is the dialog's
        // copy sitting above the page's own button.
        lastView(destroy, R.id.tv_sure).performClick();
        idle(Duration.ofMillis(500));
    }

    private static Activity start(String name, Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
    }
}
