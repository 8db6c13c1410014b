/*
 * Drives the search page the way a user reaches it: from the main screen's tools tab, past a login
 * prompt, into SearchActivity_igoodluck. One test types a query and checks the filtered list, its
 * highlighting, and the intent a title opens. The other taps titles with fixed targets and the two
 * cards. It then follows the 5000字 series to check that viewing a template leads to a membership
 * offer instead of opening it.
 */
package com.health.aimanager.manager.mytoolmanager;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.health.aimanager.igoodluck.R;
import com.health.aimanager.igoodluck.view.BookDetailSettingActivity_igoodluck;
import com.health.aimanager.manager.mainmanager.activity.MainActivity;
import com.health.aimanager.manager.mainmanager.fragment.MainToolsFragment2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static com.health.aimanager.member.MemberTestSupport.await;
import static com.health.aimanager.member.MemberTestSupport.idle;
import static com.health.aimanager.member.MemberTestSupport.lastView;
import static home2.TemplateScreens.next;
import static home2.TemplateScreens.page;
import static home2.TemplateScreens.startMain;
import static home2.TemplateScreens.tap;
import static home2.TemplateScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Search from the main screen: typing lists the matching titles highlighted; a title opens its series page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class SearchActivity_igoodluckTest {

    /** The search page as the home tab's search card opens it (the first tap asks for the WeChat login). */
    private static SearchActivity_igoodluck open() throws Exception {
        MainActivity main = startMain();
        MainToolsFragment2 tab = page(main, MainToolsFragment2.class);
        // The first tap does not open search. It shows a dialog whose button reads 微信授权登录, and
        // only the second tap starts the search activity.
        tab.searchCard.performClick();
        // A 200 ms idle lets the dialog appear before its button is looked up.
        idle(Duration.ofMillis(200));
        assertEquals("微信授权登录", ((TextView) lastView(main, R.id.button_wx)).getText().toString());
        tab.searchCard.performClick();
        // The search page is built from the intent the main activity started, so it receives the
        // same extras.
        return Robolectric.buildActivity(SearchActivity_igoodluck.class, next(main)).setup().get();
    }

    @Test
    public void typingListsMatchingTitlesAndATitleOpensIt() throws Exception {
        SearchActivity_igoodluck search = open();
        search.edittext1.setText("入团");
        // Filtering is done once the list holds fewer items than the full dataList, and await
        // polls until then.
        await(() -> search.rv.getAdapter().getItemCount() < MainToolsFragment2.dataList.size());
        idle(Duration.ofMillis(500));
        // 辞职信 does not contain 入团, so it must have been filtered out.
        assertNull(text(search.rv, "辞职信"));
        Spanned shown = (Spanned) text(search.rv, "入团申请书").getText();
        // Exactly one coloured span marks the matched part of the title.
        assertEquals(1, shown.getSpans(0, shown.length(), ForegroundColorSpan.class).length);

        tap(search.rv, "入团申请书");
        Intent series = next(search);
        assertEquals(BookDetailSettingActivity_igoodluck.class.getName(), series.getComponent().getClassName());
        // A matched title opens the detail page with the title in Scene and comefrom set to the
        // literal Scene.
        assertEquals("入团申请书", series.getStringExtra("Scene"));
        assertEquals("Scene", series.getStringExtra("comefrom"));
    }

    @Test
    public void theFixedTitlesAndTheTwoCardsOpenTheirSeriesAndTheLongOnesAreForVip() throws Exception {
        SearchActivity_igoodluck search = open();
        // Each of these titles must open its series with the title itself in the KeyType extra,
        // not in Scene.
        for (String title : "建房子的申请书,升楼申请书,学生会宿管部退部系列申请书,学生会退部（外联部）申请书2000字,学生会宣传部退部申请书5000字,学生会退社团退协会申请书5000字".split(",")) {
            tap(search.rv, title);
            assertEquals(title, next(search).getStringExtra("KeyType"));
        }
        search.search_svip_card1.performClick();
        assertEquals("2000字系列检讨书", next(search).getStringExtra("KeyType"));
        search.search_svip_card2.performClick();
        Intent series = next(search);
        assertEquals("5000字系列检讨书", series.getStringExtra("KeyType"));

        BookDetailSettingActivity_igoodluck page = Robolectric.buildActivity(BookDetailSettingActivity_igoodluck.class, series).setup().get();
        // The page's button text appears only after loading, so the test waits for 立即查看模版 before
        // tapping it.
        await(() -> text(page.getWindow().getDecorView(), "立即查看模版") != null);
        tap(page.getWindow().getDecorView(), "立即查看模版");
        // No activity starts. Instead a payment view offering 1个月会员 is shown, so the template
        // stays behind membership.
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals("1个月会员", ((TextView) lastView(page, R.id.tv_month_pay3)).getText().toString());
    }
}
