/*
 * Checks the main screen with the test server started once for the class. The first test accepts
 * the user agreement, walks the three bottom tabs by clicking the parent of each label, and reads
 * the pager position and current fragment the activity exposes. It then sends back twice: the
 * first press shows a toast and is consumed, and the second finishes the activity. The second test
 * opens the home fragment's title menu through raw touch events and follows the share item and the
 * rating item to their dialogs.
 */
package com.health.aimanager.manager.mainmanager.activity;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.view.KeyEvent;
import android.view.View;

import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.mainmanager.fragment.MainToolFragment;
import com.health.aimanager.manager.mainmanager.fragment.MainToolsFragment2;
import com.health.aimanager.manager.mainmanager.fragment.MyCenterFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import agreement.UserAgreement;

import static com.health.aimanager.member.MemberTestSupport.lastView;
import static com.health.aimanager.member.MemberTestSupport.startServer;
import static home2.TemplateScreens.page;
import static home2.TemplateScreens.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: home, tools and my pages under the bottom tabs; back twice leaves; the top menu. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        startServer();
    }

    @Test
    public void bottomTabsSwitchThePagesAndBackTwiceLeaves() {
        UserAgreement.authUserAgreement();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling the main looper lets the pages and fragments attach before the adapter and
        // current fragment are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, main.pagerAdapter.getCount());
        // The home page is current before any tab is tapped.
        assertTrue(main.currentFragment instanceof MainToolsFragment2);

        tap(main.serviceTabText);
        assertEquals(1, main.viewPager.getCurrentItem());
        assertTrue(main.currentFragment instanceof MainToolFragment);
        tap(main.myTabText);
        assertEquals(2, main.viewPager.getCurrentItem());
        assertTrue(main.currentFragment instanceof MyCenterFragment);
        tap(main.homeTabText);
        assertTrue(main.currentFragment instanceof MainToolsFragment2);

        // onKeyDown returns true, so the first back press is consumed, and the activity shows a
        // toast instead of finishing.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void theTopMenuOpensTheShareAndTheRatingDialog() throws Exception {
        MainToolsFragment2 home = page(startMain(), MainToolsFragment2.class);
        menu(home).getContentView().findViewById(R.id.menu_share).performClick();
        // Choosing a menu item dismisses the menu and clears the menuPopup field before the share
        // dialog shows.
        assertNull(home.menuPopup);
        TextView share = ShadowDialog.getLatestDialog().findViewById(R.id.tv_share);
        assertTrue(share.getText().toString().contains("发送安装包"));

        menu(home).getContentView().findViewById(R.id.menu_likes).performClick();
        // The rating view only appears after pending main-thread work runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(lastView(home.getActivity(), R.id.tv_sure));
    }

    /** Taps ⋮ (down and up at one screen point) and returns the menu it shows. */
    private static PopupWindow menu(MainToolsFragment2 home) {
        // Down and up share one time and one point, so the pair reads as a plain tap, not a long
        // press or a drag.
        long now = SystemClock.uptimeMillis();
        home.titleMenuLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        home.titleMenuLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 20, 20, 0));
        // Each call reopens the menu, since the previous item click cleared it.
        assertTrue(home.menuPopup.isShowing());
        return home.menuPopup;
    }

    /** Taps the tab that shows this label. */
    private static void tap(View label) {
        ((View) label.getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
