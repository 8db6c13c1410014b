/*
 * Tests the theme screen opened from the my tab: choosing a theme colour or a background saves its
 * colour, updates the tip line and marks, and recolours this screen, a screen already open below
 * it and the screen when opened again. open builds the screen and runs pending main-thread work.
 * card switches the view pager to a page, finds that page's fragment and returns the card at a
 * grid position, and toolbarColor reads the toolbar's plain colour background.
 */
package com.health.aimanager.manager.minemanager;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.mainmanager.activity.ServiceSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.analytics.PrefsManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The theme screen (started from the my tab): theme colours and backgrounds; a choice is saved and recolours. */
@RunWith(RobolectricTestRunner.class)
public class BjszActivityTest {

    static BjszActivity open() {
        BjszActivity activity = Robolectric.buildActivity(BjszActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The card at this position of the page's grid. */
    static View card(BjszActivity activity, int page, int position) {
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(page);
        shadowOf(Looper.getMainLooper()).idle();
        // Page 0 holds the theme colours; any other page number is taken as the backgrounds page.
        Class<?> type = page == 0 ? ThemeColorFragment.class : BackgroundImageFragment.class;
        RecyclerView grid = null;
        // If several fragments of the type are attached the last one in the list wins; if none is,
        // grid stays null and the card lookup fails.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                grid = fragment.getView().findViewById(R.id.rv);
            }
        }
        // findViewHolderForAdapterPosition finds only positions that have been laid out, so only
        // cards on screen can be reached.
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cardview1);
    }

    static int toolbarColor(BjszActivity activity) {
        // The cast holds only while the toolbar's background is a plain colour.
        return ((ColorDrawable) activity.findViewById(R.id.toolbar).getBackground()).getColor();
    }

    @Test
    public void choosingAThemeColourSavesItAndRecolours() {
        // a screen already open below it
        ServiceSettingActivity below = Robolectric.buildActivity(ServiceSettingActivity.class).setup().get();
        BjszActivity activity = open();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals("主题色", tabs.getTabAt(0).getText().toString());
        assertEquals("背景图", tabs.getTabAt(1).getText().toString());
        assertEquals("您选择的主题风格是:", activity.theme_tips.getText().toString());

        View red = card(activity, 0, 2);
        assertEquals("中国红", ((TextView) red.findViewById(R.id.txt1)).getText().toString());
        View sky = card(activity, 0, 0);
        // Before any choice, the card at position 0 carries the mark.
        assertEquals(View.VISIBLE, sky.findViewById(R.id.tp1).getVisibility());
        red.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The choice is saved as a hex string under this key, which a new theme screen reads back
        // when it opens.
        assertEquals("#E53935", PrefsManager.getInstance().getString("update_evenbus_main_theme_save", ""));
        assertEquals("您选择的主题风格是:中国红", activity.theme_tips.getText().toString());
        assertEquals(Color.parseColor("#E53935"), toolbarColor(activity));
        assertEquals(View.VISIBLE, red.findViewById(R.id.tp1).getVisibility());
        // Only one card is marked at a time: choosing red clears the mark on position 0.
        assertEquals(View.GONE, sky.findViewById(R.id.tp1).getVisibility());
        View strip = below.findViewById(R.id.filemanager_layoutid_document_key_title_7);
        // The strip on the screen below takes the new colour without being rebuilt.
        assertEquals(Color.parseColor("#E53935"), ((ColorDrawable) strip.getBackground()).getColor());

        // opened again: the saved choice is shown, marked and coloured
        BjszActivity again = open();
        assertEquals("您选择的主题风格是:中国红", again.theme_tips.getText().toString());
        assertEquals(View.VISIBLE, card(again, 0, 2).findViewById(R.id.tp1).getVisibility());
        assertEquals(View.GONE, card(again, 0, 0).findViewById(R.id.tp1).getVisibility());
        assertEquals(Color.parseColor("#E53935"), again.getWindow().getStatusBarColor());
    }

    @Test
    public void choosingABackgroundSavesItsColourAsTheTheme() {
        BjszActivity activity = open();
        // Position 1 of the backgrounds page is the grass background.
        View grass = card(activity, 1, 1);
        assertEquals("草地", ((TextView) grass.findViewById(R.id.txt1)).getText().toString());
        grass.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A background is saved as a colour under the same key as a theme colour, so both kinds of
        // choice recolour the app the same way.
        assertEquals("#66BB6A", PrefsManager.getInstance().getString("update_evenbus_main_theme_save", ""));
        assertEquals(Color.parseColor("#66BB6A"), toolbarColor(activity));
        assertEquals(Color.parseColor("#66BB6A"), open().getWindow().getStatusBarColor());
    }
}
