/*
 * Checks that the home tab shows the bundled template titles as chips and that a chip opens the
 * series page. After startMain has waited for the home tab's database load, the test checks the
 * loaded text and the search flag. It then taps the chip with one title and reads the intent the
 * main screen started: the series activity, with the title as KeyType and the literal "KeyType" as
 * comefrom.
 */
package home2;

import android.content.Intent;

import com.health.aimanager.igoodluck.view.BookDetailSettingActivity_igoodluck;
import com.health.aimanager.manager.mainmanager.activity.MainActivity;
import com.health.aimanager.manager.mainmanager.fragment.MainToolsFragment2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static home2.TemplateScreens.next;
import static home2.TemplateScreens.page;
import static home2.TemplateScreens.startMain;
import static home2.TemplateScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home tab: the titles of the bundled templates as chips; a chip opens its series page. */
@RunWith(RobolectricTestRunner.class)
public class Home2Fragment2Test {

    @Test
    public void aTitleChipOpensItsSeriesPage() throws Exception {
        MainActivity main = startMain();
        Home2Fragment2 home = page(main, Home2Fragment2.class);
        // The loaded text is also the failure message, so a failed check prints what was read.
        assertTrue(Home2Fragment2.dataText1, Home2Fragment2.dataText1.contains("入党申请书"));
        assertTrue(MainToolsFragment2.searchInitialized);

        tap(home.flowLayout1, "入党申请书");
        Intent series = next(main);
        assertEquals(BookDetailSettingActivity_igoodluck.class.getName(), series.getComponent().getClassName());
        assertEquals("入党申请书", series.getStringExtra("KeyType"));
        assertEquals("KeyType", series.getStringExtra("comefrom"));
    }
}
