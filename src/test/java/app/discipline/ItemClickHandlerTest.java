/*
 * Taps titles through ItemClickHandler.item_search against a local server and the app set up by
 * MemberTestSupport. Each tap reads the next started Activity to see how the title was matched. A
 * series title opens its first template by KeyType, a template name opens by KeyName, and a scene
 * opens by Scene with its parent KeyName. The words of the title also set two free flags in
 * PreferenceStore.
 */
package app.discipline;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.analytics.PreferenceStore;

import static com.health.aimanager.member.MemberTestSupport.setUpApp;
import static com.health.aimanager.member.MemberTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tapped title is looked up in the bundled templates: by series, title or scene; its words set the free flags. */
@RunWith(RobolectricTestRunner.class)
public class ItemClickHandlerTest {

    Activity screen;

    @Before
    public void app() throws Exception {
        startServer();
        setUpApp();
        screen = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Returns null when the title matches nothing, because no Activity was started.
     */
    Intent tap(String title) {
        ItemClickHandler.item_search(screen, title, null);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void aTitleOpensByItsSeriesItsNameOrOneOfItsScenes() {
        Intent series = tap("迟到场景系列");
        // A series title is matched by KeyType, and the Activity opens on the first template of
        // that series.
        assertEquals("KeyType", series.getStringExtra("comefrom"));
        assertEquals("上课迟到检讨书", series.getStringExtra("KeyName"));

        series = tap("工作面试自我介绍");
        assertEquals("KeyName", series.getStringExtra("comefrom"));
        assertEquals("自我介绍", series.getStringExtra("KeyType"));

        series = tap("早读迟到检讨书");
        // A scene title keeps the scene and also carries the template it belongs to.
        assertEquals("Scene", series.getStringExtra("comefrom"));
        assertEquals("早读迟到检讨书", series.getStringExtra("Scene"));
        assertEquals("上课迟到检讨书", series.getStringExtra("KeyName"));

        assertNull(tap("没有这个模版"));
    }

    @Test
    public void theTitleWordsSetTheFreeFlags() {
        tap("早读迟到检讨书");
        assertTrue(PreferenceStore.getInstance().getBoolean("set_two_free_local", false));
        // Defaults opposite to the expected value make a missing key fail the assertion.
        assertFalse(PreferenceStore.getInstance().getBoolean("set_no_free_local", true));
        tap("学生会卫生部退部系列申请书");
        assertFalse(PreferenceStore.getInstance().getBoolean("set_two_free_local", true));
        assertTrue(PreferenceStore.getInstance().getBoolean("set_no_free_local", false));
    }
}
