/*
 * Exercises UserApiHelper against an AppServer started once per class. Its address reaches the
 * HTTP layer through the ReleaseServer host system property. setUp empties the server's tables and
 * orders, sets up preferences and the client again, and builds a plain activity to pass to each
 * call. Results are read back in two ways: from server tables directly, or as values posted on an
 * EventBus2 channel and captured by receive. The looper runs in paused mode, so the tests wait
 * with await and idle.
 */
package com.health.aimanager.igoodluck;

import android.app.Application;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.health.aimanager.igoodluck.httpdemo.http.api.AliAppPayInfo3;
import com.health.aimanager.igoodluck.httpdemo.http.api.UserFeedBackApi;
import com.health.aimanager.igoodluck.httpdemo.http.api.UserLoginApi;
import com.health.aimanager.igoodluck.httpdemo.http.server.ReleaseServer;
import com.health.aimanager.member.MemberTestSupport;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import agreement.UserAgreement;
import app.analytics.PreferenceStore;
import app.startup.FirstLinkTimeTask;
import appserver.AppServer;
import eventbus.EventBus2;
import eventbus.EventObserver;

import static com.health.aimanager.member.MemberTestSupport.await;
import static com.health.aimanager.member.MemberTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app's server client (UserApiHelper over the HTTP layer) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class UserApiHelperTest {

    /**
     * Shared by all tests: started in startServer and stopped after the class.
     */
    private static AppServer server;
    private static String address;

    private AppCompatActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new AppServer(new File("stubs/appserver/switches.properties"));
        // The address that start returns is where the client is pointed.
        address = server.start(0);
        System.setProperty(ReleaseServer.HOST_PROPERTY, address);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * What Apoo00on.onCreate and initRxeasyHttp set up for the server client, with a pass-through interceptor;
     * the first-link time cached by an earlier test's start is forgotten.
     */
    @Before
    public void setUp() {
        // Set again before each test because aFailedRequestIsReported points the host at a closed
        // port.
        System.setProperty(ReleaseServer.HOST_PROPERTY, address);
        server.tables.clear();
        server.orders.clear();
        UserApiHelper.cachedFirstLinkTime = null;
        Application app = RuntimeEnvironment.getApplication();
        PreferenceStore.init(app, app.getPackageName() + "_mypre", Context.MODE_PRIVATE);
        MemberTestSupport.serverClient(app);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void withoutTheAgreementNothingIsSent() {
        // Without authUserAgreement, neither the start-up task nor the feedback post reaches the
        // server, and the first-link key keeps its default.
        new FirstLinkTimeTask().run();
        UserFeedBackApi.Bean feedback = new UserFeedBackApi.Bean();
        feedback.setUserContent("x");
        UserApiHelper.postFeedBackToDb(activity, true, feedback);
        // One second of idling gives any request time to arrive before the test asserts that none
        // did.
        idle(Duration.ofSeconds(1));
        assertTrue(server.tables.isEmpty());
        assertEquals("0", PreferenceStore.getInstance().getString(UserApiHelper.FIRST_LINK_TIME_KEY, "0"));
    }

    @Test
    public void theStartUpTaskStoresTheFirstLinkTime() {
        UserAgreement.authUserAgreement();
        new FirstLinkTimeTask().run();
        await(() -> !"0".equals(PreferenceStore.getInstance().getString(UserApiHelper.FIRST_LINK_TIME_KEY, "0")));
        long firstLinkTime = Long.parseLong(PreferenceStore.getInstance().getString(UserApiHelper.FIRST_LINK_TIME_KEY, "0"));
        // The stored value is a time in milliseconds, and it must be within 60 seconds of now.
        assertTrue(Math.abs(System.currentTimeMillis() - firstLinkTime) < 60_000);
    }

    @Test
    public void feedbackIsListedBack() {
        UserAgreement.authUserAgreement();
        UserFeedBackApi.Bean feedback = new UserFeedBackApi.Bean();
        feedback.setUserContent("模版太少");
        feedback.setUserKind("模版");
        feedback.setUserInfo("qq 123");
        UserApiHelper.postFeedBackToDb(activity, true, feedback);
        await(() -> server.table("userFeedBack").size() == 1);

        // receive subscribes before getFeedBackList runs, so the posted list cannot be missed.
        List<?> list = (List<?>) receive(UserApiHelper.MY_FEEDBACK_LIST_EVENT, () -> UserApiHelper.getFeedBackList(activity, true));
        assertEquals(1, list.size());
        // A list entry's text begins with the content and ends with the contact info, with
        // full-width commas between the fields.
        assertTrue(list.get(0).toString().startsWith("模版太少，"));
        assertTrue(list.get(0).toString().endsWith("，qq 123"));
    }

    @Test
    public void loginIsStoredAndTheVipLookUpAnswersNotAMember() {
        UserAgreement.authUserAgreement();
        UserLoginApi.Bean login = new UserLoginApi.Bean();
        login.setOpenId("o-test");
        login.setPName("2");
        login.setWxqq("wx");
        Object status = receive(UserApiHelper.PAY_STATEMENT_VIP_STATUS_EVENT,
                () -> UserApiHelper.postUserLoginToDB(activity, true, login));

        // A fresh login has no paid order, so the VIP lookup posts the non-member text.
        assertEquals("您还不是会员", status);
        JsonObject stored = server.table("userLogin").get(0);
        assertEquals("o-test", stored.get("openId").getAsString());
        // The stored id is the openId followed by the product name: "o-test" + "2" = "o-test2".
        assertEquals("o-test2", stored.get("myProductUnionId").getAsString());
    }

    @Test
    public void aPaymentCountsOnlyWhenTheServerHasTheOrderPaid() {
        UserAgreement.authUserAgreement();
        UserLoginApi.Bean login = new UserLoginApi.Bean();
        login.setOpenId("o-pay");
        // Saved under the local login key so that the payment calls have a current user.
        PreferenceStore.getInstance().putObject(UserApiHelper.USER_LOGIN_BEAN_LOCAL_KEY, login);
        AliAppPayInfo3 order = new AliAppPayInfo3();
        order.setSubject("1年会员-赠送12个月");
        order.setTotal("9.88");
        // Waiting for the order info to be posted means the order exists on the server before the
        // payment status is reported.
        receive(UserApiHelper.ALI_PAY_INFO_EVENT, () -> UserApiHelper.postAliPayData3(activity, true, order));
        // the app reports the payment as done ("9000"); the billing stand-in keeps the order unpaid
        Object status = receive(UserApiHelper.PAY_STATEMENT_VIP_STATUS_EVENT,
                () -> UserApiHelper.postAliPayStatementToDB(activity, true, "9000"));
        assertEquals("您还不是会员", status);

        // Marking the single stored order paid on the server changes what the next VIP lookup
        // answers.
        JsonObject stored = server.orders.values().iterator().next();
        stored.addProperty("payed", "1");
        Object paid = receive(UserApiHelper.PAY_STATEMENT_VIP_STATUS_EVENT, () -> UserApiHelper
                .getVipPayStatusByPayStatementMyProductUnionId(activity, true, UserApiHelper.getMyProductUnionId()));
        Calendar end = Calendar.getInstance();
        end.setTime(Timestamp.valueOf(stored.get("orderDate").getAsString()));
        // 1 year plus 12 bonus months is 24 months from the order date. The lookup must answer
        // with that end date in yyyy-MM-dd form.
        end.add(Calendar.MONTH, 24);
        assertEquals("VIP会员有效期：" + new SimpleDateFormat("yyyy-MM-dd").format(end.getTime()), paid);
    }

    @Test
    public void theDevicesDataIsDeletedByItsDeviceId() {
        UserAgreement.authUserAgreement();
        UserApiHelper.postBigDataToDb(activity, true);
        await(() -> server.table("userBigData").size() == 1);

        // Deleting by the same device id removes the row posted above.
        UserApiHelper.deleteBigData(activity, true, UserApiHelper.getDId());
        await(() -> server.table("userBigData").isEmpty());
    }

    @Test
    public void aFailedRequestIsReported() {
        UserAgreement.authUserAgreement();
        UserApiHelper.postFirstTimeToDb(activity, true);
        // A successful post sets FIRST_TIME_LOCAL_KEY to true. The failing post below must then
        // set it to false, which is what the second await checks.
        await(() -> PreferenceStore.getInstance().getBoolean(UserApiHelper.FIRST_TIME_LOCAL_KEY, false));

        System.setProperty(ReleaseServer.HOST_PROPERTY, "http://127.0.0.1:1/");   // nothing listens there
        UserApiHelper.postFirstTimeToDb(activity, true);
        await(() -> !PreferenceStore.getInstance().getBoolean(UserApiHelper.FIRST_TIME_LOCAL_KEY, true));
    }

    /** Runs action and returns the first value then posted on the bus channel. */
    private static Object receive(String channel, Runnable action) {
        AtomicReference<Object> value = new AtomicReference<>();
        EventBus2.getDefault(channel).observeForever(new EventObserver<Object>(true) {
            @Override
            public void onChanged(Object posted) {
                value.set(posted);
            }
        });
        idle(Duration.ZERO);
        action.run();
        // await ends as soon as any value has arrived. A later post on the channel would overwrite
        // value, so the value returned is the one present at the moment of the check.
        await(() -> value.get() != null);
        return value.get();
    }
}
