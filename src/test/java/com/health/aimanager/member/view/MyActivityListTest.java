/*
 * Covers the admin menu activity, which is rebuilt for each test. Each of four rows must start its
 * list activity, checked through Robolectric's record of started intents. The delete action must
 * refuse an empty openId, remove the matching userLogin row from the server, and report a
 * not-found text once that row is gone.
 */
package com.health.aimanager.member.view;

import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.member.MemberTestSupport;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.health.aimanager.member.MemberTestSupport.await;
import static com.health.aimanager.member.MemberTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The admin menu: its rows open the admin lists; an account is deleted by its openId. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MyActivityListTest {

    private MyActivityList admin;

    @BeforeClass
    public static void startServer() throws Exception {
        MemberTestSupport.startServer();
    }

    @Before
    public void setUp() {
        MemberTestSupport.setUpApp();
        admin = Robolectric.buildActivity(MyActivityList.class).setup().get();
    }

    @Test
    public void rowsOpenTheAdminLists() {
        // rows and lists are parallel arrays, so index i pairs a row id with the activity that row
        // must open.
        int[] rows = {R.id.submitBtn1, R.id.submitBtn2, R.id.submitBtn3, R.id.submitBtn33};
        Class<?>[] lists = {MyActivityListFeedBack.class, MyActivityListPayStatement.class,
                MyActivityListPayNotify.class, MyActivityListBeforePayStatement.class};
        for (int i = 0; i < rows.length; i++) {
            admin.findViewById(rows[i]).performClick();
            // getNextStartedActivity consumes the recorded intent, so each pass of the loop reads
            // only the start caused by its own click.
            assertEquals(lists[i].getName(), shadowOf(admin).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void anAccountIsDeletedByItsOpenId() {
        JsonObject login = new JsonObject();
        login.addProperty("openId", "o-admin");
        // The login row is put straight into the server table, so no sign-in flow is needed.
        server.table("userLogin").add(login);
        TextView info = admin.findViewById(R.id.inputOpenInfo);

        admin.findViewById(R.id.submitBtn4).performClick();
        MemberTestSupport.idle(Duration.ZERO);
        assertEquals("inputOpen内容不能为空，请填写再提交", ShadowToast.getTextOfLatestToast());

        ((EditText) admin.findViewById(R.id.inputOpen)).setText(" o-admin ");
        admin.findViewById(R.id.submitBtn4).performClick();
        // contentEquals compares against the CharSequence directly, without building a String.
        await(() -> "注销账号成功".contentEquals(info.getText()));
        assertEquals(0, server.table("userLogin").size());

        // A second delete with the same input finds no row and must show the not-found text.
        admin.findViewById(R.id.submitBtn4).performClick();
        await(() -> info.getText().toString().startsWith("找不到相关账号信息"));
    }
}
