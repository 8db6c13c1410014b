/*
 * Checks the feedback screen end to end. send builds a fresh feedback activity for each
 * submission, taps a kind row, fills the content and contact fields and taps submit, and the
 * requests land in the server's userFeedBack table. One test follows a stored entry into the admin
 * feedback list. The other shows that blank content is refused and that only four of five
 * submissions in a day are stored.
 */
package com.health.aimanager.member.view;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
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
import static com.health.aimanager.member.MemberTestSupport.idle;
import static com.health.aimanager.member.MemberTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Feedback (kind, text, contact; a daily limit) goes to the server and the admin list shows it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ActivityFeedbackTest {

    /**
     * The activity is loaded by name through Class.forName, and send casts the loaded class to
     * Activity.
     */
    private static final String FEEDBACK = "com.health.aimanager.member.view.ActivityFeedback";

    @BeforeClass
    public static void startServer() throws Exception {
        MemberTestSupport.startServer();
    }

    @Before
    public void setUp() {
        // Clears the server tables, userFeedBack included, so the size checks below count only
        // this test's submissions.
        MemberTestSupport.setUpApp();
    }

    @Test
    public void sentFeedbackIsStoredAndListedByTheAdminPage() throws Exception {
        Activity feedback = send("模版太少了", "qq 123", R.id.rl_info2);
        await(() -> server.table("userFeedBack").size() == 1);
        JsonObject stored = server.table("userFeedBack").get(0);
        assertEquals("模版太少了", stored.get("userContent").getAsString());
        assertEquals("问题", stored.get("userKind").getAsString());
        // The stored contact is expected to be the typed text with "()" appended, and the rl_info2
        // row is expected to store the kind shown above.
        assertEquals("qq 123()", stored.get("userInfo").getAsString());
        assertTrue(feedback.isFinishing());

        // A new admin list activity reads from the same server and fills its adapter
        // asynchronously, so the test waits for exactly one item.
        ListView list = Robolectric.buildActivity(MyActivityListFeedBack.class).setup().get().findViewById(R.id.list_view);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertTrue(list.getAdapter().getItem(0).toString().startsWith("模版太少了"));
    }

    @Test
    public void emptyFeedbackIsRefusedAndFourADayAreSent() throws Exception {
        // Content of only two spaces counts as empty, so the latest toast is the refusal and no
        // row is written.
        send("  ", "", R.id.rl_info1);
        assertEquals("内容不能为空，请填写再提交", ShadowToast.getTextOfLatestToast());
        for (int i = 1; i <= 5; i++) {
            send("第" + i + "条", "", R.id.rl_info1);
        }
        // After five sends the latest toast is the daily-limit text, so the fifth send was refused
        // while the first four went out.
        assertEquals("今日提交次数超过限制", ShadowToast.getTextOfLatestToast());
        await(() -> server.table("userFeedBack").size() == 4);
        // The extra idle lets any late request land, so a count of 4 shows that the fifth never
        // reached the server.
        idle(Duration.ofSeconds(1));
        assertEquals(4, server.table("userFeedBack").size());
    }

    private static Activity send(String content, String contact, int kind) throws Exception {
        Activity activity = Robolectric.buildActivity(Class.forName(FEEDBACK).asSubclass(Activity.class), new Intent()).setup().get();
        activity.findViewById(kind).performClick();
        ((EditText) activity.findViewById(R.id.inputContent)).setText(content);
        ((EditText) activity.findViewById(R.id.inputContact)).setText(contact);
        activity.findViewById(R.id.submitBtn).performClick();
        // Idling for zero ms still runs the main-looper tasks that are already due, so the toast
        // from the tap is posted before the caller reads it.
        idle(Duration.ZERO);
        return activity;
    }
}
