/*
 * Runs the theme settings screen: a two-tab ViewPager of colour swatches and background pictures,
 * plus a line naming the saved theme title. The pages do not call the activity. They save their
 * choice through PrefsManager and post BusMessage events. Event applies these on the main thread,
 * either by recolouring the status bar, the title layout and the toolbar, or by rewriting the tip
 * text. initView reads the saved title once, so the tip shows the last choice when the screen
 * opens.
 */
package com.health.aimanager.manager.minemanager;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.mainmanager.common.commonbase.BaseActivity;

import app.analytics.PrefsManager;

import statusbar.AdLoader;

import event.BusMessage;

import bus.EventBusHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The layout from getLayoutId must contain root, theme_tips, title_tip, view_pager, tabs, toolbar
 * and the title layout that Event recolours.
 */
public class BjszActivity extends BaseActivity {

    @BindView(R.id.root)
    ViewGroup root;
    @BindView(R.id.theme_tips)
    TextView theme_tips;


    @Override
    public int getLayoutId() {
        return R.layout.activity_bjsz;
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        AdLoader.with(this).keyboardEnable(true).init();
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        setBackTitle("主题风格");

        TextView title_tip = findViewById(R.id.title_tip);
        title_tip.setVisibility(View.VISIBLE);
        title_tip.setText("支持268种");

        // Binding runs after setBackTitle and the title_tip setup; theme_tips holds its view only
        // from here on.
        ButterKnife.bind(this);

        // With the empty default, a first visit shows the prefix with nothing after it.
        String myValue = PrefsManager.getInstance().getString("update_evenbus_main_theme_title_save", "");
        new StringBuilder().append("getThemeTitle==").append(myValue);


        if (theme_tips != null) {
            theme_tips.setText("您选择的主题风格是:" + myValue);
        }


        // 初始化控件
        ViewPager viewPager = findViewById(R.id.view_pager);
        // Behaviour 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible tab is
        // resumed; the adapter uses the context only to look up tab title strings.
        viewPager.setAdapter(new ThemePagerAdapter(getApplicationContext(), getSupportFragmentManager(), 1));
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // With two pages, a limit of 1 keeps both fragments alive, so switching tabs does not
        // rebuild or re-parse either list.
        viewPager.setOffscreenPageLimit(1);
    }

    /**
     * Both branches touch views, which is why the handler runs on the main thread. The theme
     * message text must parse with Color.parseColor, for example "#2196F3".
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(BusMessage messageEvent) {
        if (messageEvent.getWhere().equals("update_evenbus_main_theme")) {
            new StringBuilder().append("页面即时变主题 messageEvent.getMessageString()==").append(messageEvent.getMessageString());


            AdLoader.with(this).statusBarColor(messageEvent.getMessageString()).keyboardEnable(true).init();


            LinearLayout layoutid_document_key_title_7 = findViewById(R.id.filemanager_layoutid_document_key_title_7);
            layoutid_document_key_title_7.setBackgroundColor(Color.parseColor(messageEvent.getMessageString()));

            Toolbar toolbar = findViewById(R.id.toolbar);
            toolbar.setBackgroundColor(Color.parseColor(messageEvent.getMessageString()));
        }

        if (messageEvent.getWhere().equals("update_evenbus_main_theme_title")) {
            new StringBuilder().append("选中 messageEvent.getMessageString()==").append(messageEvent.getMessageString());

            // 选中事件
            if (theme_tips != null) {
                theme_tips.setText("您选择的主题风格是:" + messageEvent.getMessageString());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when registered, so destroying an activity that never subscribed skips
        // the call.
        if (EventBusHelper.getDefault().isRegistered(this)) {
            EventBusHelper.getDefault().unregister(this);
        }
    }
}

/**
 * The two tabs of the theme screen: theme colours, then background pictures.
 */
class ThemePagerAdapter extends FragmentPagerAdapter {

    /**
     * The array order sets the tab order and must match getItem: index 0 is the colour page and
     * index 1 the picture page, and getCount follows its length.
     */
    public static final int[] TITLES = {R.string.主题色, R.string.背景图};
    public final Context context;

    public ThemePagerAdapter(Context context, FragmentManager fm, int behavior) {
        super(fm, behavior);
        this.context = context;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 yields the picture page. FragmentPagerAdapter calls this only
        // when it holds no fragment for that position yet.
        return position == 0 ? ThemeColorFragment.newInstance() : BackgroundImageFragment.newInstance();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(TITLES[position]);
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }
}
