/*
 * Reaches each letter screen through the real series page. letter() opens the title, taps the open
 * button with the preselected count, and builds BookFinishActivity_igoodluck from the intent that
 * tap starts, so the extras are the ones the page actually sends. Tests read texts by view id
 * through shown() and check the composed parts, the scene word swap, and which dialog each button
 * opens. The VIP cases set the sign-in and paid keys before a new letter is built, since
 * getVipStatusLocal() needs both.
 */
package com.health.aimanager.igoodluck.view;

import android.widget.TextView;

import com.health.aimanager.igoodluck.R;
import com.health.aimanager.igoodluck.UserApiHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.analytics.FileUtils;
import app.analytics.PreferenceStore;

import static com.health.aimanager.igoodluck.view.BookDetailSettingActivity_igoodluckTest.open;
import static com.health.aimanager.member.MemberTestSupport.lastView;
import static com.health.aimanager.member.MemberTestSupport.setUpApp;
import static com.health.aimanager.member.MemberTestSupport.startServer;
import static home2.TemplateScreens.next;
import static home2.TemplateScreens.tap;
import static home2.TemplateScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The finished letter: the template of the chosen title and count composed, the scene word swapped in, copying for VIP users. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class BookFinishActivity_igoodluckTest {

    @Before
    public void app() throws Exception {
        startServer();
        setUpApp();
    }

    /** The letter the series page of this title opens with its preselected count. */
    static BookFinishActivity_igoodluck letter(String title) {
        // The count sent is the page's preselected smallest one, for example 293 for the party
        // title.
        BookDetailSettingActivity_igoodluck page = open(title);
        tap(page.getWindow().getDecorView(), "立即查看模版");
        return Robolectric.buildActivity(BookFinishActivity_igoodluck.class, next(page)).setup().get();
    }

    /**
     * The id must name a TextView on this screen; any other view makes the cast throw.
     */
    static String shown(BookFinishActivity_igoodluck letter, int id) {
        return ((TextView) letter.findViewById(id)).getText().toString();
    }

    @Test
    public void theTemplateIsComposedWithRunningWordCountsAndTheDate() {
        BookFinishActivity_igoodluck letter = letter("入党申请书");
        assertNotNull(text(letter.getWindow().getDecorView(), "入党申请书"));
        assertEquals("申请书", shown(letter, R.id.title_tv));
        assertEquals("敬爱的党组织：", shown(letter, R.id.person_tv));
        assertEquals("　　我志愿提出入党申请，愿意接受组织的教育和考验。", shown(letter, R.id.hi_tv));
        assertTrue(shown(letter, R.id.middle2_tv).startsWith("　　我是一名普通的学生。"));
        // The bracketed counts run on through the letter: 93 after middle2, 173 after middle3, up
        // to the 293 total that title_count shows.
        assertTrue(shown(letter, R.id.middle2_tv).endsWith("[93字]"));
        assertTrue(shown(letter, R.id.middle3_tv).endsWith("[173字]"));
        assertEquals("字数：293", shown(letter, R.id.title_count));
        assertEquals("申请人:好运申请书", shown(letter, R.id.mark_tv));
        // The expected value is computed by the same helper when the assert runs.
        assertEquals(FileUtils.getMyDateForBook(), shown(letter, R.id.date_tv));
    }

    @Test
    public void fromASceneTheSceneWordReplacesTheTitleWord() {
        // Built from a scene title, the letter's greeting carries the scene's word, and no trace
        // of the title word remains in middle3.
        BookFinishActivity_igoodluck letter = letter("入团申请书");
        assertNotNull(text(letter.getWindow().getDecorView(), "入团申请书"));
        assertEquals("　　我志愿提出入团申请，愿意接受组织的教育和考验。", shown(letter, R.id.hi_tv));
        assertFalse(shown(letter, R.id.middle3_tv).contains("入党"));
    }

    @Test
    public void copyingIsForVipUsersOnly() {
        BookFinishActivity_igoodluck letter = letter("入党申请书");
        // For a free user the body text is not selectable, and the copy button opens the pay
        // dialog instead of copying.
        assertFalse(((TextView) letter.findViewById(R.id.middle2_tv)).isTextSelectable());
        letter.findViewById(R.id.tv_copy_vip).performClick();
        assertEquals("1个月会员", ((TextView) lastView(letter, R.id.tv_month_pay3)).getText().toString());

        // After signing in and paying, a newly built letter makes the text selectable, and copy
        // shows the instructions dialog.
        PreferenceStore.getInstance().putBoolean(UserApiHelper.WX_USERINFO_LOGIN_LOCAL_KEY, true);
        PreferenceStore.getInstance().putBoolean(UserApiHelper.PAY_STATEMENT_VIP_STATUS_LOCAL_KEY, true);
        letter = letter("入党申请书");
        assertTrue(((TextView) letter.findViewById(R.id.middle2_tv)).isTextSelectable());
        letter.findViewById(R.id.tv_copy_vip).performClick();
        assertEquals("复制使用说明", ((TextView) lastView(letter, R.id.btn_title)).getText().toString());
    }

    @Test
    public void theTipRatingAndSignInDialogsOpen() {
        BookFinishActivity_igoodluck letter = letter("入党申请书");
        // Each button opens its own dialog. lastView() reads the newest view with that id, so each
        // check follows the dialog opened just before it.
        letter.findViewById(R.id.tv_pay).performClick();
        assertEquals("我不是白嫖党，支付：", ((TextView) lastView(letter, R.id.tv_pay_info)).getText().toString());
        letter.findViewById(R.id.tv_good).performClick();
        assertEquals("前往应用市场给好评", ((TextView) lastView(letter, R.id.tv_sure)).getText().toString());
        letter.findViewById(R.id.tv_pay_vip).performClick();
        lastView(letter, R.id.button_paygo).performClick();              // ordering needs a signed-in user
        assertEquals("微信授权登录", ((TextView) lastView(letter, R.id.button_wx)).getText().toString());
    }
}
