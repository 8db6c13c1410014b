/*
 * Drives the favourites flow under Robolectric on a 360×720 dp screen. It starts the main screen
 * through TemplateScreens, switches to the third bottom tab and expects the empty view. Tapping
 * the empty hint records an intent for the chooser; the test builds the chooser from that intent,
 * picks one title and presses the floating button, which must finish it. After the main screen is
 * paused and resumed, only the chosen title is listed, and tapping it starts the series page with
 * that title as KeyType.
 */
package home2;

import android.content.Intent;
import android.view.View;

import com.health.aimanager.igoodluck.view.BookDetailSettingActivity_igoodluck;
import com.health.aimanager.manager.mainmanager.activity.MainActivity;
import com.health.aimanager.manager.mainmanager.fragment.MainToolsFragment2;
import com.health.aimanager.manager.mytoolmanager.CollectActivity_igoodluck;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.health.aimanager.member.MemberTestSupport.idle;
import static home2.TemplateScreens.controller;
import static home2.TemplateScreens.next;
import static home2.TemplateScreens.page;
import static home2.TemplateScreens.startMain;
import static home2.TemplateScreens.tap;
import static home2.TemplateScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Favourites: choose titles of the bundled templates, they show on the favourites page, one opens its series page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class CollectHomeFragmentTest {

    @Test
    public void chosenFavouritesShowAndOpen() throws Exception {
        MainActivity main = startMain();
        page(main, MainToolsFragment2.class).bottomTab3.performClick();
        CollectHomeFragment favourites = page(main, CollectHomeFragment.class);
        assertEquals(View.VISIBLE, favourites.emptyView.getVisibility());

        tap(favourites.getView(), "还没有收藏，点这里添加");
        // Robolectric does not launch activities that are started, so the intent the main screen
        // recorded is taken with next and the chooser is built and set up from it.
        CollectActivity_igoodluck choose = Robolectric.buildActivity(CollectActivity_igoodluck.class, next(main)).setup().get();
        tap(choose.getWindow().getDecorView(), "入党申请书");
        choose.findViewById(com.health.aimanager.igoodluck.R.id.fab).performClick();
        assertTrue(choose.isFinishing());

        // The page is checked only after this pause and resume and a 200 ms looper run, so the
        // list is expected to refresh during that cycle.
        controller.pause().resume();
        idle(Duration.ofMillis(200));
        assertEquals(View.GONE, favourites.emptyView.getVisibility());
        // A title that was not chosen must stay absent, so the list holds the choices and not
        // every template.
        assertNull(text(favourites.recyclerView, "班委申请书"));
        tap(favourites.recyclerView, "入党申请书");
        Intent series = next(main);
        assertEquals(BookDetailSettingActivity_igoodluck.class.getName(), series.getComponent().getClassName());
        assertEquals("入党申请书", series.getStringExtra("KeyType"));
    }
}
