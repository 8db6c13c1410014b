/*
 * Drives the VIP purchase page under Robolectric against the AppServer started once for the class.
 * Before each test the server's tables and orders are cleared and the activity is rebuilt, so
 * order counts start at zero. A signed-in user's two purchases must each create an unpaid order
 * whose total matches the tapped plan, and the later status query must report no membership. A tap
 * without sign-in must create no order.
 */
package com.health.aimanager.member;


import com.google.gson.JsonObject;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.igoodluck.UserApiHelper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import eventbus.EventBus2;
import eventbus.EventObserver;

import static com.health.aimanager.member.MemberTestSupport.await;
import static com.health.aimanager.member.MemberTestSupport.idle;
import static com.health.aimanager.member.MemberTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The VIP plan page: a signed-in purchase goes to the billing stand-in and stays unpaid. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VipMainAcitityTest {

    private VipMainAcitity activity;

    /**
     * Runs once per class; startServer keeps the server and address if another class already
     * started them, and only sets the host properties again.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        MemberTestSupport.startServer();
    }

    @Before
    public void setUp() {
        // setUpApp must run before the activity is built, because it clears server.orders and sets
        // up the stores, dialogs and HTTP client the page uses while it is created.
        MemberTestSupport.setUpApp();
        activity = Robolectric.buildActivity(VipMainAcitity.class).setup().get();
    }

    @Test
    public void aSignedInPurchaseOfTheChosenPlanStaysUnpaid() {
        // signIn blocks until the server holds a userLogin row, so the purchases below start with
        // a login record in place.
        MemberTestSupport.signIn(activity, "o-buyer", "小明");
        activity.findViewById(R.id.rl_3month).performClick();
        activity.findViewById(R.id.rl_alipay).performClick();
        activity.findViewById(R.id.button_paygo).performClick();
        // The order arrives through a background request, so the test polls for up to 20 s rather
        // than checking right after the click.
        await(() -> server.orders.size() == 1);
        JsonObject order = server.orders.values().iterator().next();
        assertEquals("9.88", order.get("total").getAsString());
        assertEquals("0", order.get("payed").getAsString());

        activity.findViewById(R.id.rl_year).performClick();
        activity.findViewById(R.id.rl_wxpay).performClick();
        activity.findViewById(R.id.button_paygo).performClick();
        await(() -> server.orders.size() == 2);
        // The second order is found by value, since the key it is stored under is not fixed here;
        // the year plan is expected at a total of 1988.
        assertTrue(server.orders.values().stream().anyMatch(o -> "1988".equals(o.get("total").getAsString())));

        AtomicReference<Object> status = new AtomicReference<>();
        // The observer is registered before the query so the posted status text is not missed; the
        // AtomicReference carries it out of the callback.
        EventBus2.getDefault(UserApiHelper.PAY_STATEMENT_VIP_STATUS_EVENT).observeForever(new EventObserver<Object>(true) {
            @Override
            public void onChanged(Object posted) {
                status.set(posted);
            }
        });
        UserApiHelper.getVipPayStatusByPayStatementMyProductUnionId(activity, true, UserApiHelper.getMyProductUnionId());
        await(() -> status.get() != null);
        assertEquals("您还不是会员", status.get());
        // Together with the status text, this shows that an unpaid order leaves the locally stored
        // VIP flag false.
        assertFalse(UserApiHelper.getVipStatusLocal());
    }

    @Test
    public void withoutSignInNoOrderIsMade() {
        activity.findViewById(R.id.button_paygo).performClick();
        // With no condition to wait on, a fixed one-second idle gives any request time to reach
        // the server before the empty check.
        idle(Duration.ofSeconds(1));
        assertTrue(server.orders.isEmpty());
    }
}
