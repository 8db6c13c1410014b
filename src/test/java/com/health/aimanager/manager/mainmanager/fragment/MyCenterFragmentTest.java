/*
 * Robolectric tests of the my tab cover the name and membership line, the WeChat and QQ login
 * dialog, the rows with their sheets and screens, and WeChat's sign-in and payment answers. setUp
 * clears the shared server's tables and orders, accepts the agreement and runs the app's
 * third-party setup; each test then calls open, which builds a new MainActivity and switches to
 * the my tab, or signIn, which stores a login between two calls to open so the second screen reads
 * it. tap clears the fast-click guard before each click and lets posted work run, and
 * assertStarted takes the next started screen from an activity. answerAsWeChat delivers a response
 * to a WeChat entry activity as a bundle of extras. Server work runs asynchronously, so results
 * are awaited by polling rather than read at once.
 */
package com.health.aimanager.manager.mainmanager.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.igoodluck.UserApiHelper;
import com.health.aimanager.igoodluck.httpdemo.http.api.WxAppPayToOutTradeno;
import com.health.aimanager.igoodluck.httpdemo.http.api.WxUserInfo;
import com.health.aimanager.igoodluck.wxapi.WXEntryActivity;
import com.health.aimanager.igoodluck.wxapi.WXPayEntryActivity;
import com.health.aimanager.manager.mainmanager.activity.MainActivity;
import com.health.aimanager.manager.mainmanager.activity.MineSettingActivity;
import com.health.aimanager.manager.minemanager.BjszActivity;
import com.health.aimanager.member.MemberTestSupport;
import com.health.aimanager.member.view.ActivityFeedback;
import com.health.aimanager.member.view.PersonalMessageActivity;
import com.health.aimanager.my.UserAgreementActivity;
import com.tencent.mm.opensdk.channel.a.b;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import agreement.UserAgreement;
import app.analytics.AppUtils;
import app.analytics.PreferenceStore;
import app.pay.PayHelper;
import app.pay.WeChatPay;
import eventbus.EventBus2;
import wechat.WxSender;

import static com.health.aimanager.member.MemberTestSupport.await;
import static com.health.aimanager.member.MemberTestSupport.idle;
import static com.health.aimanager.member.MemberTestSupport.lastView;
import static com.health.aimanager.member.MemberTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The my tab of the main screen: the user and VIP line, the login dialog, the rows and a purchase from the VIP sheet. */
@RunWith(RobolectricTestRunner.class)
public class MyCenterFragmentTest {

    /**
     * Both are replaced by every open, so references kept from before a signIn point to the
     * earlier screen.
     */
    private MainActivity main;
    private MyCenterFragment my;

    @BeforeClass
    public static void startServer() throws Exception {
        MemberTestSupport.startServer();
    }

    @Before
    public void setUp() {
        // The server's tables and orders outlive a single test; clearing them keeps an earlier
        // login or order from satisfying a check such as orders.size() == 1.
        server.tables.clear();
        server.orders.clear();
        UserAgreement.authUserAgreement();
        Apoo00on.getInstance().initApplicationThirdData();   // as the launcher does once the user agrees
    }

    @Test
    public void aSignedInUserSeesTheNameAndANonMemberLineAndTheAccountPage() {
        // WeChat's user info as it is read: UTF-8 taken as ISO-8859-1, which the tab turns back
        signIn(new String("小明".getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1));
        // The tab turns the ISO-8859-1 reading back into UTF-8 bytes, so the garbled name passed
        // in shows as the original two characters.
        assertEquals("小明", my.userNameText.getText().toString());
        // A signed-in user no longer sees the login prompt image.
        assertEquals(View.GONE, my.loginHotImage.getVisibility());
        // The membership line is filled after a server request, so it is polled until it reads as
        // a non-member.
        await(() -> "您还不是会员".contentEquals(my.userDateText.getText()));
        // The server holds no order after setUp, so the locally stored status stays non-VIP.
        assertFalse(UserApiHelper.getVipStatusLocal());
        assertStarted(tap(my.userNameText), PersonalMessageActivity.class);
    }

    @Test
    public void weChatsSignInAnswerSignsTheUserInAndACancelChangesNothing() {
        open();
        // The entry activity reads state and errCode from this answer; the same object is sent
        // again below with only errCode and code changed.
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.state = "wx_login";
        answer.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        answerAsWeChat(WXEntryActivity.class, answer);
        // A cancelled answer only shows a toast: the user stays signed out and the name row stays
        // hidden.
        assertEquals("微信登录已取消", ShadowToast.getTextOfLatestToast());
        assertFalse(UserApiHelper.getUserLoginedStatusLocal());
        assertEquals(View.GONE, my.userNameLayout.getVisibility());

        answer.errCode = BaseResp.ErrCode.ERR_OK;
        answer.code = "小明";   // the stand-in makes the user from the code: nickname 小明
        answerAsWeChat(WXEntryActivity.class, answer);
        // The login record reaches the server asynchronously, so the table is awaited before row 0
        // is read.
        await(() -> !server.table("userLogin").isEmpty());
        WxUserInfo user = PreferenceStore.getInstance().getObject("wx_user_info_local", WxUserInfo.class);
        // The openid kept locally must be the one the login sent to the server.
        assertEquals(user.getOpenid(), server.table("userLogin").get(0).get("openId").getAsString());
        assertEquals("小明", my.userNameText.getText().toString());
        Intent account = assertStarted(tap(my.userNameText), PersonalMessageActivity.class);
        // The account screen is built from the intent the tap started, checking that it shows the
        // same nickname.
        Activity page = Robolectric.buildActivity(PersonalMessageActivity.class, account).setup().get();
        assertEquals("小明", ((TextView) page.findViewById(R.id.nick_name_tv)).getText().toString());
    }

    @Test
    public void withoutWeChatOrQqTheLoginEndsAndTheUserStaysSignedOut() {
        open();
        assertEquals(View.GONE, my.userNameLayout.getVisibility());
        tap(my.loginHotImage);
        // With the agreement box unticked, the WeChat button only asks the user to agree first.
        tap(lastView(main, R.id.button_wx));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请先勾选同意"));
        TextView terms = (TextView) lastView(main, R.id.tv_member_login_agreement_content);
        // The code extra each agreement link opens, in the order getSpans returns the links;
        // links[i] must open codes[i], so a new link in the text shifts every later pair.
        int[] codes = {2, 0, 6, 3, 4, 5};
        ClickableSpan[] links = ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class);
        for (int i = 0; i < codes.length; i++) {
            // onClick is called on the span directly, with no touch dispatch, so the fast-click
            // guard plays no part here.
            links[i].onClick(terms);
            Intent page = shadowOf(main).getNextStartedActivity();
            assertEquals(UserAgreementActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(codes[i], page.getIntExtra("code", 0));
        }

        ((CompoundButton) lastView(main, R.id.cb_member_check)).setChecked(true);
        tap(lastView(main, R.id.button_wx));
        // With no WeChat app in Robolectric's package manager the message appears in a view, not a
        // toast, so the whole window's view tree is searched for it.
        assertTrue(shows(main.getWindow().getDecorView(), "您没有安装微信,无法使用微信登录"));
        // The login dialog is opened again and the box ticked afresh before QQ is tried.
        tap(my.loginHotImage);
        ((CompoundButton) lastView(main, R.id.cb_member_check)).setChecked(true);
        tap(lastView(main, R.id.button_qq));
        assertFalse(UserApiHelper.getUserLoginedStatusLocal());
        assertEquals(View.GONE, my.userNameLayout.getVisibility());
        // The server table staying empty shows no login was sent for either app.
        assertTrue(server.table("userLogin").isEmpty());
    }

    @Test
    public void rowsOpenTheirScreensAndSheets() {
        open();
        assertStarted(tap(my.feedbackItemView), ActivityFeedback.class);
        // Privacy opens agreement code 2, the user agreement row sends no code extra at all, and
        // the VIP service terms use code 6.
        assertEquals(2, assertStarted(tap(my.privacyItemView), UserAgreementActivity.class).getIntExtra("code", 0));
        assertFalse(assertStarted(tap(my.agreementItemView), UserAgreementActivity.class).hasExtra("code"));
        assertEquals(6, assertStarted(tap(my.vipServiceView), UserAgreementActivity.class).getIntExtra("code", 0));
        assertStarted(tap(my.aboutItemView), MineSettingActivity.class);

        // A non-member's theme row shows the VIP sheet, checked by its title and by no screen
        // being started.
        tap(my.themeItemView);   // a non-member meets the VIP sheet instead of the themes
        assertEquals("开通VIP会员解锁更多模板和字数，您还不是VIP会员.", ((TextView) lastView(main, R.id.title_info)).getText().toString());
        assertNull(shadowOf(main).getNextStartedActivity());
        tap(lastView(main, R.id.btn_close));
        // After closing, no pay button can be found on the main screen, so the sheet is gone.
        assertNull(lastView(main, R.id.button_paygo));
        tap(my.vipItemView);
        TextView terms = (TextView) lastView(main, R.id.vip_tip);
        ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class)[0].onClick(terms);
        assertEquals(6, assertStarted(main, UserAgreementActivity.class).getIntExtra("code", 0));
        tap(lastView(main, R.id.btn_close));

        tap(my.goodItemView);
        // Confirming the rating dialog opens the store page for this app's own package.
        tap(lastView(main, R.id.tv_sure));
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=" + main.getPackageName(), market.getDataString());
        tap(my.goodItemView);
        // The dialog's other button opens feedback instead of the store.
        assertStarted(tap(lastView(main, R.id.tv_error)), ActivityFeedback.class);
    }

    @Test
    public void threeQuickTapsOnTheAvatarShowTheChannel() {
        open();
        // tap clears the fast-click guard each time, so all three taps count as quick ones and
        // reach the avatar's tap counter.
        for (int i = 0; i < 3; i++) {
            tap(my.aboutCodeImage);
        }
        // The toast joins a fixed prefix with the channel_id string resource.
        assertEquals("官方版本，渠道号：" + main.getString(R.string.channel_id), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheAppsApk() {
        // Storage access is granted on the application before the tab opens, so sharing can read
        // the app's package file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open();
        tap(my.shareItemView);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The chooser is started asynchronously; peek waits without taking the intent, and the
        // next line then takes it.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a SEND intent whose EXTRA_STREAM carries the file being shared.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void theVipSheetAsksForALoginFirst() {
        open();
        tap(my.vipItemView);
        // Paying while signed out shows a toast and opens the login dialog, whose agreement box is
        // then found.
        tap(lastView(main, R.id.button_paygo));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNotNull(lastView(main, R.id.cb_member_check));
        // A second of idling gives any order request time to run, and none is sent.
        idle(Duration.ofSeconds(1));
        assertTrue(server.orders.isEmpty());
    }

    @Test
    public void aSignedInPurchaseFromTheSheetStaysUnpaid() {
        signIn("小红");
        tap(my.vipItemView);
        // The yearly plan is chosen before paying, and the order it creates stays unpaid with
        // payed "0".
        tap(lastView(main, R.id.rl_year));
        tap(lastView(main, R.id.button_paygo));
        await(() -> server.orders.size() == 1);
        JsonObject order = server.orders.values().iterator().next();
        assertEquals("0", order.get("payed").getAsString());

        // WeChat's "paid" answer reaches WeChatPay's callback (the order request leaves none; the test's records it)
        await(() -> PreferenceStore.getInstance().getObject(UserApiHelper.PAY_OUT_TRADE_NO_LOCAL_KEY, WxAppPayToOutTradeno.class) != null);
        List<String> results = new ArrayList<>();
        // The callback on the WeChatPay instance is replaced so every outcome it reports is
        // recorded in results.
        WeChatPay.getInstance(main).payCallback = new PayHelper.PayCallback() {
            @Override
            public void onPaySuccess() {
                results.add("paid");
            }

            @Override
            public void onPayError(int code, String message) {
                results.add("error");
            }

            @Override
            public void onPayCancel() {
                results.add("cancel");
            }
        };
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        // The answer carries the order's prepay id, tying it to the order the server made.
        paid.prepayId = order.get("prepayid").getAsString();
        answerAsWeChat(WXPayEntryActivity.class, paid);
        // Exactly one outcome, a success, is reported.
        assertEquals(Collections.singletonList("paid"), results);

        EventBus2.getDefault(UserApiHelper.WX_PAY_INFO_TO_DB_EVENT).post(0);   // a "paid" answer of the app's own
        // Posting that event writes a payment statement to the server, which is awaited before the
        // status is checked.
        await(() -> !server.table("wxPayStatement").isEmpty());
        // The line is emptied and tapped to make the tab fetch the status again; polling for the
        // non-member text tells the new result from the emptied line. The order is still unpaid,
        // so the user stays a non-member.
        my.userDateText.setText("");
        tap(my.userDateText);
        await(() -> "您还不是会员".contentEquals(my.userDateText.getText()));
        assertFalse(UserApiHelper.getVipStatusLocal());
    }

    @Test
    public void aPaidOrderMakesAMemberWhoseThemeRowOpensTheThemes() {
        signIn("小兰");
        tap(my.vipItemView);
        tap(lastView(main, R.id.button_paygo));
        await(() -> server.orders.size() == 1);
        server.orders.values().iterator().next().addProperty("payed", "1");   // only test code marks an order paid
        EventBus2.getDefault(UserApiHelper.WX_PAY_INFO_TO_DB_EVENT).post(0);     // and answers as WeChat's pay callback would
        // Once the status is fetched again the line shows the membership's end date, and the
        // member icon appears.
        await(() -> my.userDateText.getText().toString().contains("会员有效期"));
        assertTrue(UserApiHelper.getVipStatusLocal());
        assertEquals(View.VISIBLE, my.rightIconImage.getVisibility());
        // For a member the theme row opens the theme screen instead of the VIP sheet.
        assertStarted(tap(my.themeItemView), BjszActivity.class);
    }

    /** A sign-in stored as the app's login callback and the main screen's observer store it, then a new main screen. */
    private void signIn(String nickname) {
        // The first open supplies a main screen to store the login against; the second builds a
        // new main screen that reads the stored user. The openid is "o-" plus the nickname's hash,
        // so a name always gets the same id.
        open();
        MemberTestSupport.signIn(main, "o-" + nickname.hashCode(), nickname);
        open();
    }

    /** WeChat's answer as WeChat hands it to the app: the answer's bundle, WeChat's token and the SDK's checksum. */
    private void answerAsWeChat(Class<? extends Activity> entry, BaseResp answer) {
        // toBundle writes the answer's own fields; the lines after it add the extras the entry
        // activity reads alongside them.
        Bundle extras = new Bundle();
        answer.toBundle(extras);
        String content = "weixin://sendresp?appid=" + WxSender.APP_ID;
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
        extras.putString(ConstantsAPI.CONTENT, content);
        extras.putInt(ConstantsAPI.SDK_VERSION, Build.SDK_INT);
        extras.putString(ConstantsAPI.APP_PACKAGE, ConstantsAPI.WXApp.WXAPP_PACKAGE_NAME);
        // The CHECK_SUM extra is built from the same content string, SDK version and package name
        // as the bundle holds above; changing one of them without the other leaves the extras out
        // of step.
        extras.putByteArray(ConstantsAPI.CHECK_SUM, b.a(content, Build.SDK_INT, ConstantsAPI.WXApp.WXAPP_PACKAGE_NAME));
        // setup runs the entry activity's lifecycle, in which the intent is handled; the idle
        // after it runs the work that posts.
        Robolectric.buildActivity(entry, new Intent().putExtras(extras)).setup();
        idle(Duration.ofMillis(300));
    }

    private void open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Duration.ZERO runs only the work already due, without moving the clock.
        idle(Duration.ZERO);
        // As on the tools tab, the clickable tab is the label's parent.
        tap((View) main.myTabText.getParent());
        my = (MyCenterFragment) main.currentFragment;
    }

    private Activity tap(View view) {
        // Setting the last click to minus the delay makes any click look at least one delay after
        // it: with a delay D and a clock of 0, the gap is 0 - (-D) = D.
        AppUtils.lastClickTime = -AppUtils.FAST_CLICK_DELAY;
        view.performClick();
        idle(Duration.ofMillis(300));
        // main is returned so assertStarted(tap(...), ...) reads the screens the main screen
        // started.
        return main;
    }

    private static Intent assertStarted(Activity activity, Class<?> screen) {
        // Takes and removes the next started intent; if nothing was started, the call to
        // getComponent fails.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    /**
     * Searches the view tree depth first; contentEquals compares with any CharSequence, so styled
     * text with the same characters matches.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
