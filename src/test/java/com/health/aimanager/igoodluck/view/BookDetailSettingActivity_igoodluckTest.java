/*
 * Drives the series page the way a user reaches it. A bare Activity asks
 * ItemClickHandler.item_search to open a title, and the intent it starts is replayed into a real
 * BookDetailSettingActivity_igoodluck. Taps on text in the decor view then pick scene and count
 * chips before the open button. The test checks the intent the page starts: its finish activity
 * and the extras keyName, bookCount, Scene and comefrom. When VIP is required, nothing starts and
 * the last shown month option belongs to the pay dialog. app() gives each test a fresh server and
 * app, and the letter tests reuse open().
 */
package com.health.aimanager.igoodluck.view;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.health.aimanager.igoodluck.R;
import com.health.aimanager.igoodluck.UserApiHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import app.analytics.PreferenceStore;
import app.analytics.TimeUtil;
import app.bookdetail.BookDetailFragment;
import app.discipline.ItemClickHandler;
import app.model.filter.FilterGroup;

import static com.health.aimanager.member.MemberTestSupport.await;
import static com.health.aimanager.member.MemberTestSupport.lastView;
import static com.health.aimanager.member.MemberTestSupport.setUpApp;
import static com.health.aimanager.member.MemberTestSupport.startServer;
import static home2.TemplateScreens.next;
import static home2.TemplateScreens.tap;
import static home2.TemplateScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The series page of a title: pick a scene and a word count, then open the letter; counts over the
 * threshold meet the VIP dialog unless the user has paid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class BookDetailSettingActivity_igoodluckTest {

    @Before
    public void app() throws Exception {
        startServer();
        setUpApp();
    }

    /** The series page as ItemClickHandler opens it for a title tapped on a screen. */
    static BookDetailSettingActivity_igoodluck open(String title) {
        // Only the intent this activity starts next is used, so a plain Activity is enough as the
        // caller.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ItemClickHandler.item_search(screen, title, null);
        Intent intent = next(screen);
        BookDetailSettingActivity_igoodluck page = Robolectric.buildActivity(BookDetailSettingActivity_igoodluck.class, intent).setup().get();
        // The page fills in after setup returns, so this waits until the open button's text is in
        // the view tree.
        await(() -> text(page.getWindow().getDecorView(), "立即查看模版") != null);
        return page;
    }

    @Test
    public void theSmallestCountIsPickedAndOpensTheLetter() {
        BookDetailSettingActivity_igoodluck page = open("入党申请书");
        assertNotNull(text(page.getWindow().getDecorView(), "入党申请书系列"));
        assertTrue(((CheckBox) text(page.getWindow().getDecorView(), "入党申请书")).isChecked());
        // Two chips are checked by default: the title's own scene chip and its smallest count,
        // 293.
        assertTrue(((CheckBox) text(page.getWindow().getDecorView(), "293")).isChecked());

        tap(page.getWindow().getDecorView(), "立即查看模版");
        Intent letter = next(page);
        assertEquals(BookFinishActivity_igoodluck.class.getName(), letter.getComponent().getClassName());
        assertEquals("入党申请书", letter.getStringExtra("keyName"));
        assertEquals("293", letter.getStringExtra("bookCount"));
    }

    @Test
    public void pickingAnotherTitleListsItsOwnCounts() {
        BookDetailSettingActivity_igoodluck page = open("入党申请书");
        // Tapping another scene replaces the count chips. 293 is gone, and the new title's
        // smallest count, 258, is checked and sent as bookCount.
        tap(page.getWindow().getDecorView(), "预备党员转正申请书");
        assertNull(text(page.getWindow().getDecorView(), "293"));
        assertTrue(((CheckBox) text(page.getWindow().getDecorView(), "258")).isChecked());
        tap(page.getWindow().getDecorView(), "立即查看模版");
        Intent letter = next(page);
        assertEquals("预备党员转正申请书", letter.getStringExtra("keyName"));
        assertEquals("258", letter.getStringExtra("bookCount"));
    }

    @Test
    public void afterAReloadPickingAnotherTitleListsItsOwnCounts() {
        BookDetailSettingActivity_igoodluck page = open("入党申请书");
        // Finds the list fragment to force a reload. Message 100 on its handler rebuilds groups,
        // and the wait looks for a new list object rather than changed contents. The scene switch
        // must then still rebuild the count chips.
        BookDetailFragment list = (BookDetailFragment) page.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof BookDetailFragment).findFirst().get();
        List<FilterGroup> before = list.groups;
        list.handler.sendEmptyMessage(100);
        await(() -> list.groups != before);
        tap(page.getWindow().getDecorView(), "预备党员转正申请书");
        assertNull(text(page.getWindow().getDecorView(), "293"));
        assertTrue(((CheckBox) text(page.getWindow().getDecorView(), "258")).isChecked());
    }

    @Test
    public void aNoFreeTitleMeetsTheVipDialogUnlessPaid() {
        BookDetailSettingActivity_igoodluck page = open("学生会卫生部退部系列申请书");
        tap(page.getWindow().getDecorView(), "立即查看模版");
        // No started activity means the tap was stopped, and the pay dialog shows instead.
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals("1个月会员", ((TextView) lastView(page, R.id.tv_month_pay3)).getText().toString());

        // Both keys are needed, as getVipStatusLocal() requires sign-in and payment together. A
        // fresh page is opened so it reads them, and the letter then opens with the template's own
        // name as keyName.
        PreferenceStore.getInstance().putBoolean(UserApiHelper.WX_USERINFO_LOGIN_LOCAL_KEY, true);
        PreferenceStore.getInstance().putBoolean(UserApiHelper.PAY_STATEMENT_VIP_STATUS_LOCAL_KEY, true);
        page = open("学生会卫生部退部系列申请书");
        tap(page.getWindow().getDecorView(), "立即查看模版");
        assertEquals("学生会卫生部退部申请书", next(page).getStringExtra("keyName"));
    }

    @Test
    public void withoutTheServerConfigACountOver400MeetsTheVipDialog() {
        // Marks the hourly fetch as done, so no server config is stored and the floor of 400
        // applies. This is why 441 is stopped while 293 opens.
        TimeUtil.isAfterAHour("test_vip_service_config_minute");   // fetched this hour, nothing stored
        BookDetailSettingActivity_igoodluck page = open("入党申请书");
        tap(page.getWindow().getDecorView(), "441");
        tap(page.getWindow().getDecorView(), "立即查看模版");
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals("1个月会员", ((TextView) lastView(page, R.id.tv_month_pay3)).getText().toString());
        tap(page.getWindow().getDecorView(), "293");
        tap(page.getWindow().getDecorView(), "立即查看模版");
        assertEquals("293", next(page).getStringExtra("bookCount"));
    }

    @Test
    public void aSceneTitleOpensItsTemplateUnderTheSceneFree() {
        // The scene chip is checked, and even a 441 count opens straight away. The intent names
        // the scene and marks comefrom as Scene.
        BookDetailSettingActivity_igoodluck page = open("入团申请书");
        assertTrue(((CheckBox) text(page.getWindow().getDecorView(), "入团申请书")).isChecked());
        tap(page.getWindow().getDecorView(), "441");
        tap(page.getWindow().getDecorView(), "立即查看模版");
        Intent letter = next(page);
        assertEquals("入团申请书", letter.getStringExtra("keyName"));
        assertEquals("入团申请书", letter.getStringExtra("Scene"));
        assertEquals("Scene", letter.getStringExtra("comefrom"));
    }
}
