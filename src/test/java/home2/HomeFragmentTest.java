/*
 * Tests the discover page reached through the second bottom tab. open starts the main screen and
 * returns the HomeFragment once it has a view. fill takes the latest dialog, writes the given
 * texts into its inputs in order, presses its confirm button and lets the looper run. One test
 * refreshes the motto twice, sets a goal and checks it on screen and in the mb preferences, then
 * opens a shortcut card. The other adds a wanted template, checks the list and the wz preferences,
 * and deletes it by long press and the alert's positive button.
 */
package home2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.mainmanager.activity.MainActivity;
import com.health.aimanager.manager.mainmanager.fragment.MainToolsFragment2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static com.health.aimanager.member.MemberTestSupport.idle;
import static home2.TemplateScreens.next;
import static home2.TemplateScreens.page;
import static home2.TemplateScreens.startMain;
import static home2.TemplateScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The discover page: mottos, a goal, shortcut cards, and the "templates I want" list (add, long-press delete). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class HomeFragmentTest {

    static HomeFragment open() throws Exception {
        MainActivity main = startMain();
        page(main, MainToolsFragment2.class).bottomTab2.performClick();
        return page(main, HomeFragment.class);
    }

    /**
     * Takes at most two texts, the first for textInputEditText and the second for
     * textInputEditText2. With no texts it only presses the button.
     */
    static Dialog fill(String... texts) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        int[] ids = {R.id.textInputEditText, R.id.textInputEditText2};
        for (int i = 0; i < texts.length; i++) {
            ((EditText) dialog.findViewById(ids[i])).setText(texts[i]);
        }
        dialog.findViewById(R.id.button2).performClick();
        idle(Duration.ofMillis(200));
        return dialog;
    }

    @Test
    public void mottosTheGoalAndAShortcutCard() throws Exception {
        HomeFragment home = open();
        TextView motto = home.getView().findViewById(R.id.yiyan);
        home.getView().findViewById(R.id.yiyan_sx).performClick();
        // The refresh is expected to be deterministic: the first click shows this motto and the
        // second shows the next one.
        assertEquals("好运常在，笑口常开。", motto.getText().toString());
        home.getView().findViewById(R.id.yiyan_sx).performClick();
        assertEquals("幸运之神，好运降临。", motto.getText().toString());

        assertNotNull(text(home.getView(), "你还没有设置目标哦"));
        home.getView().findViewById(R.id.mubiao_set).performClick();
        // With no text, the button is pressed on an empty goal and the dialog must stay open. The
        // next fill then works on that same dialog, because no newer one was shown.
        assertTrue(fill().isShowing());
        fill("考上好大学");
        assertNotNull(text(home.getView(), "考上好大学"));
        // The goal is saved under key mb in the fragment's mb preferences as well as shown on the
        // page.
        assertEquals("考上好大学", home.mb.getString("mb", null));

        home.getView().findViewById(R.id.qh97).performClick();
        assertEquals("辞职信", next(home.getActivity()).getStringExtra("KeyType"));
    }

    @Test
    public void templatesIWantAreAddedAndLongPressDeleted() throws Exception {
        HomeFragment home = open();
        assertNotNull(text(home.wzsc, "期望的模块"));
        home.getView().findViewById(R.id.wzsc_add).performClick();
        fill("转专业申请书", "申请转入计算机专业");
        assertNotNull(text(home.wzsc, "申请转入计算机专业"));
        assertTrue(home.wz.getString("wz", "").contains("转专业申请书"));

        ((View) text(home.wzsc, "转专业申请书").getParent().getParent()).performLongClick();
        idle(Duration.ofMillis(200));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(Duration.ofMillis(200));
        // Both the row and its entry in the wz preferences string must be gone after the delete is
        // confirmed.
        assertNull(text(home.wzsc, "转专业申请书"));
        assertFalse(home.wz.getString("wz", "").contains("转专业申请书"));
    }
}
