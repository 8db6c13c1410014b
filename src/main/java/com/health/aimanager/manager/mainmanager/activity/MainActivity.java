/*
 * Hosts the main tabbed screen: a non-swipeable ViewPager of three or four fragments driven by a
 * bottom tab bar, with status-bar style and tab highlight recomputed whenever the current fragment
 * changes. initData registers for bus events, then posts initViewPager2 to the decor view so the
 * pager is built after the first layout pass. onPageSelected and selectInitialTab both set
 * currentFragment and call setBottomIndex, which picks a highlight method by fragment type.
 * initData also wires observers that upload first-run, login and payment data and start Alipay
 * payments on a worker thread, whose result returns through paymentHandler. onDestroy removes the
 * forever observers and clears the static activity reference.
 */
package com.health.aimanager.manager.mainmanager.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.alipay.sdk.app.PayTask;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.igoodluck.UserApiHelper;
import com.health.aimanager.igoodluck.httpdemo.http.api.UserLoginApi;
import com.health.aimanager.manager.mainmanager.fragment.BaseFragment2;
import com.health.aimanager.manager.mainmanager.fragment.MainFragment;
import com.health.aimanager.manager.mainmanager.fragment.MainToolFragment;
import com.health.aimanager.manager.mainmanager.fragment.MainToolsFragment;
import com.health.aimanager.manager.mainmanager.fragment.MainToolsFragment2;
import com.health.aimanager.manager.mainmanager.fragment.MainToolsFragment3;
import com.health.aimanager.manager.mainmanager.fragment.MyCenterFragment;
import com.health.aimanager.manager.mainmanager.mainline.WeekPlanFragment;
import com.health.aimanager.manager.mytoolmanager.widget.NoScrollViewPager;
import com.health.aimanager.manager.mainmanager.view.SelectableTabBar;
import com.health.aimanager.manager.target26.PermissionManager;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pay.PayResult;

import app.base.adapter.WxFilePagerAdapter;

import selection.FragmentSelectListener;
import selection.SelectableHost;

import app.analytics.AnalyticsEvents;
import app.analytics.AppCacheQuery;
import app.analytics.AppUtils;
import app.analytics.NetworkUtils;
import common.BackPressHandler;
import app.analytics.PrefsManager;
import app.analytics.TimeUtil;
import app.analytics.PreferenceStore;
import app.analytics.SettingsKeys;

import analytics.StatsAgent;

import event.BusMessage;

import toast.ToastUtil;

import time.TimeUtils;

import statusbar.AdLoader;

import bus.EventBusHelper;

import app.analytics.TaskExecutor;

import agreement.UserAgreement;

import appmanager.AppManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import eventbus.EventBus2;
import eventbus.EventObserver;

/**
 * 首页
 */
public class MainActivity extends BaseFragmentActivityImmersionBar implements SelectableHost, SelectableTabBar.OnItemSelectedListener {

    /**
     * Tags the Alipay result message sent from the pay thread to paymentHandler; handleMessage
     * ignores any other what value.
     */
    public static final int PAY_RESULT_WHAT = 1;
    public ImageView secondDotImage, myDotImage, homeTabIcon, serviceTabIcon, toolTabIcon, myTabIcon;
    public TextView homeTabText, serviceTabText, toolTabText, myTabText, albumRedText, mainRedText, myRedText;
    public NoScrollViewPager viewPager;
    public WxFilePagerAdapter pagerAdapter;
    public Fragment currentFragment;
    public FragmentSelectListener selectedFragmentCallback;
    /**
     * lastBackPressTime holds the time of the Back press that showed the exit toast; goback
     * compares the next press against it using a 2000 ms window.
     */
    public long lastTimestamp, lastBackPressTime;
    public RelativeLayout albumLayout, albumDotLayout, mainDotLayout, myDotLayout, toolTabDot;
    public String cleanComeFrom;
    /**
     * The pager opens on index 2 instead of 0 only when this equals SettingsKeys.toMsgKey, in both
     * selectInitialTab and onNewIntent.
     */
    public String selectedTabKey = "";
    /**
     * Decides whether MainToolsFragment is in the pager and whether the tool tab views are shown.
     * It must be set before initBottomTabs and initViewPager2 run, because both read it. With
     * false the pager has three pages (indices 0 to 2); with true it has four, and
     * MyCenterFragment moves from index 2 to 3.
     */
    public boolean hasToolTab = false;
    public FragmentManager fragmentManager;
    /**
     * Default tab and status-bar color; setBottomIndex overwrites it from prefs, and the highlight
     * methods pass it to Color.parseColor, so any stored value must be a parseable color string
     * like this one.
     */
    public String themeColor = "#8ea0aa";
    public PermissionManager target26Helper;
    public com.health.aimanager.manager.target26.Android11PermissionHelper permissionManager;
    /**
     * Static foreground flag: set in getContentViewId, cleared in saveExitData, onDestroy and
     * finish; saveExitData also copies it into Apoo00on.isForeground.
     */
    public static boolean isVisible;
    public boolean isAuthorized = false;
    public static boolean isLaunched;
    public static boolean isFirstScan, scanPending;
    public SelectableTabBar bottomTabBar;
    /**
     * Static reference set in initData and cleared in onDestroy.
     */
    public static Activity currentActivity;
    /**
     * The four observers are kept in fields so onDestroy can remove the same instances that
     * initData passed to observeForever.
     */
    public EventObserver<Object> userLoginObserver;
    public EventObserver<Object> wxPayStatementObserver;
    public EventObserver<Object> aliPayInfoObserver;
    public EventObserver<Object> aliPayStatementObserver;

    /**
     * Runs on the second Back press inside the 2000 ms window: clears the cached query, stores
     * exit_app as true, drops the foreground flags and asks AppManager to finish all activities it
     * tracks.
     */
    public void saveExitData() {
        AppCacheQuery.cache = null;
        // 标记已退出应用
        PreferenceStore.getInstance().putBoolean("exit_app", true);
        isVisible = false;//是否在前台
        Apoo00on.isForeground = isVisible;
        AppManager.getAppManager().finishAllActivity();
    }

    @Override
    public void doSomeThingBeforeSetContentView() {
    }

    public void onAfterInit() {
    }

    @Override
    public void applyStatusBarTheme() {
        super.applyStatusBarTheme();
        // Default status-bar style; setBottomIndex replaces it per tab once a fragment is current.
        AdLoader.with(this)
                .statusBarColor(R.color.main_bg_new)
                .statusBarDarkFont(true, 1f)
                .keyboardEnable(true)
                .init();
    }

    @Override
    public int getContentViewId() {
        // Marks the activity visible when the base class asks for the layout.
        isVisible = true;
        return R.layout.mainmanager_fragment_viewpager_main_0;
    }

    @Override
    public void initView() {
        initBottomTabs();
        AnalyticsEvents.onEvent("umeng_main_show");
    }

    /**
     * 初始化底部
     */
    @SuppressLint("WrongViewCast")
    public final void initBottomTabs() {
        bottomTabBar = findViewById(R.id.bottom_tab_bar);
        // toolTabDot and albumLayout are bound to the same view id, so the visibility that
        // initData sets on toolTabDot shows or hides the whole album tab container.
        toolTabDot = findViewById(R.id.mainmanger_layoutid_main_bottom_album_0);
        albumLayout = findViewById(R.id.mainmanger_layoutid_main_bottom_album_0);
        homeTabIcon = findViewById(R.id.mainmanger_layoutid_main_bottom_0);
        serviceTabIcon = findViewById(R.id.mainmanger_layoutid_main_bottom_bar_iv2_0);
        toolTabIcon = findViewById(R.id.mainmanger_layoutid_main_bottom_album_img_0);
        myTabIcon = findViewById(R.id.mainmanger_layoutid_main_bottom_my_image_0);
        // Home starts selected to match the pager opening on index 0 in the default case.
        homeTabIcon.setSelected(true);
        serviceTabIcon.setSelected(false);
        toolTabIcon.setSelected(false);
        myTabIcon.setSelected(false);
        homeTabText = findViewById(R.id.mainmanger_layoutid_main_bottom_bar_0);
        serviceTabText = findViewById(R.id.mainmanger_layoutid_main_bottom_bar_textview_0);
        toolTabText = findViewById(R.id.mainmanger_layoutid_main_bottom_album_bar_0);
        myTabText = findViewById(R.id.mainmanger_layoutid_main_bottom_my_textview_0);
        ImageView mainDotImage = findViewById(R.id.mainmanger_layoutid_main_bottom_bar_dot_0);
        secondDotImage = findViewById(R.id.mainmanger_layoutid_main_bottom_bar_dot2_0);
        albumRedText = findViewById(R.id.mainmanger_layoutid_main_bottom_album_red_text_0);
        mainRedText = findViewById(R.id.mainmanger_layoutid_main_bottom_main_red_text);
        myRedText = findViewById(R.id.mainmanger_layoutid_main_bottom_my_red_text);
        albumDotLayout = findViewById(R.id.mainmanger_layoutid_main_bottom_album_dot_0);
        mainDotLayout = findViewById(R.id.mainmanger_layoutid_main_bottom_main_dot);
        myDotLayout = findViewById(R.id.mainmanger_layoutid_main_bottom_my_dot);
        myDotImage = findViewById(R.id.mainmanger_layoutid_main_bottom_my_dot_0);

        // Tab clicks come back through call(), which moves the pager.
        bottomTabBar.setCallBack(this);

        // The tool tab icon and text follow hasToolTab as read at this moment; changing the flag
        // later does not update them.
        if (hasToolTab) {
            toolTabIcon.setVisibility(View.VISIBLE);
            toolTabText.setVisibility(View.VISIBLE);
        } else {
            toolTabIcon.setVisibility(View.GONE);
            toolTabText.setVisibility(View.GONE);
        }

    }
    @Override
    public void call(int messageInt, int url) {
        // The second argument is used as the page index and the switch is made without smooth
        // scrolling; before initViewPager2 has run, viewPager is null and the click is ignored.
        if (viewPager != null)
            viewPager.setCurrentItem(url, false);
    }

    /**
     * Builds the page list in tab order, attaches the adapter, picks the starting tab and then
     * reports app info to analytics.
     */
    public final void initViewPager2() {

        Long startTime = System.currentTimeMillis();
        viewPager = findViewById(R.id.ai_appmanager_page_1);
        if (fragmentManager == null)
            fragmentManager = getSupportFragmentManager();
        // This order fixes the page indices used by the tab bar, selectInitialTab and onNewIntent:
        // 0 MainToolsFragment2, 1 MainToolFragment, then MainToolsFragment only when hasToolTab is
        // true, then MyCenterFragment last.
        List<BaseFragment2> fragments = new ArrayList<>();
        fragments.add(new MainToolsFragment2());
        fragments.add(new MainToolFragment());
        if (hasToolTab)
            fragments.add(new MainToolsFragment());
        fragments.add(new MyCenterFragment());
        pagerAdapter = new WxFilePagerAdapter(getSupportFragmentManager(), 1, fragments);
        viewPager.setAdapter(pagerAdapter);
        // Swiping is off and page changes are instant, so pages change through setCurrentItem
        // calls such as the one in call().
        viewPager.setNoScroll(true);
        viewPager.setScrollAnim(false);
        viewPager.setOnPageChangeListener(new PageChangeListener());
        // Keeps up to two pages on each side attached; with three pages none of them is destroyed
        // while switching tabs.
        viewPager.setOffscreenPageLimit(2);
        // Must run after setAdapter, because selectInitialTab reads fragments from pagerAdapter.
        selectInitialTab();
        Long time3 = System.currentTimeMillis() - startTime;
        String channelid = AppUtils.getContext().getString(R.string.channel_id);
        if (channelid != null) {
            // The payload is a comma-joined string: "2,2", version name, version code, channel id
            // and package name, in that order.
            String allInfo = "2,2," + AppUtils.getContext().getString(R.string.versionName) + "," + AppUtils.getContext().getString(R.string.versionCode) + "," + AppUtils.getContext().getString(R.string.channel_id) + "," + Apoo00on.getInstance().getPackageName();
            // This one channel value sends the same payload under a second event name in addition
            // to umeng_app_info.
            if (channelid.equals("20231023")) {
                Map<String, Object> xiaominEvent = new HashMap<String, Object>();
                xiaominEvent.put("xiaoinfo", allInfo);
                MobclickAgent.onEventObject(AppUtils.getContext(), "umeng_app_info_xiaomi", xiaominEvent);
            }
            Map<String, Object> event = new HashMap<String, Object>();
            event.put("systemInfo", allInfo);
            MobclickAgent.onEventObject(AppUtils.getContext(), "umeng_app_info", event);
        }
    }

    /**
     * 页面切换时同步底部栏状态
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // The adapter resolves the fragment at position i, and setBottomIndex reads it from
            // currentFragment, so this assignment must come first.
            if (pagerAdapter != null) {
                currentFragment = pagerAdapter.getItem(i);
            }
            // Exceptions from restyling are caught here so a styling failure does not stop the
            // badge handling below.
            try {
                setBottomIndex();
            } catch (Exception ex) {

            }
            // Each page hides its own badge when opened; WeekPlanFragment and MyCenterFragment
            // also store clean_first_time_mine as false.
            if (currentFragment instanceof MainFragment) {


            } else if (currentFragment instanceof WeekPlanFragment) {

                secondDotImage.setVisibility(View.GONE);
                PreferenceStore.getInstance().putBoolean("clean_first_time_mine", false);

            } else if (currentFragment instanceof MainToolsFragment) {
                albumDotLayout.setVisibility(View.GONE);
            } else if (currentFragment instanceof MyCenterFragment) {
                myDotImage.setVisibility(View.GONE);
                PreferenceStore.getInstance().putBoolean("clean_first_time_mine", false);
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    /**
     * Restyles the status bar and bottom tabs for currentFragment and logs a tab event; it does
     * nothing until currentFragment is set.
     */
    public void setBottomIndex() {
        if (currentFragment == null) {
            return;
        }
        // Reloads the saved theme color each time, falling back to SettingsKeys.themeColor, so the
        // highlight methods called below use the current theme.
        themeColor = PrefsManager.getInstance().getString("update_evenbus_main_theme_save", SettingsKeys.themeColor);
        // Home-type pages use the theme color for the status bar and fit system windows; the other
        // pages use resource colors and do not.
        if (currentFragment instanceof MainToolsFragment2 || currentFragment instanceof WeekPlanFragment) {
            AdLoader.with(this)
                    .fitsSystemWindows(true)
                    .statusBarColor(themeColor)
                    .statusBarDarkFont(true, 1f)
                    .keyboardEnable(true)
                    .init();
            highlightHomeTab();
            AnalyticsEvents.onEvent("umeng_tab1_clicked");
        } else if (currentFragment instanceof MainToolsFragment3 || currentFragment instanceof MainToolFragment) {
            if (hasToolTab) {
                AdLoader.with(this)
                        .fitsSystemWindows(false)
                        .statusBarColor(R.color.main_bg_new)
                        .statusBarDarkFont(true, 1f)
                        .keyboardEnable(true)
                        .init();
            } else {
                AdLoader.with(this)
                        .fitsSystemWindows(false)
                        .statusBarColor(R.color.main_bg_new)
                        .statusBarDarkFont(true, 1f)
                        .keyboardEnable(true)
                        .init();
            }
            highlightServiceTab();
            AnalyticsEvents.onEvent("umeng_tab2_clicked");
        } else if (currentFragment instanceof MainToolsFragment) {
            // The tool page is styled only when hasToolTab is true, uses light status-bar icons
            // over the theme color, and logs no tab event.
            if (hasToolTab) {
                AdLoader.with(this)
                        .fitsSystemWindows(false)
                        .statusBarColor(themeColor)
                        .statusBarDarkFont(false, 1f)
                        .keyboardEnable(true)
                        .init();
                highlightToolTab();

            }

        } else if (currentFragment instanceof MyCenterFragment) {
            // The personal center page uses the backgroundColor resource for the status bar.
            AdLoader.with(this)
                    .fitsSystemWindows(false)
                    .statusBarColor(R.color.backgroundColor)
                    .statusBarDarkFont(true, 1f)
                    .keyboardEnable(true)
                    .init();
            highlightMyTab();
            AnalyticsEvents.onEvent("umeng_tab3_clicked");
        }
    }

    /**
     * Chooses the starting page: index 2 when selectedTabKey equals SettingsKeys.toMsgKey,
     * otherwise index 0. currentFragment is set to match so setBottomIndex styles the right tab.
     * With hasToolTab false, index 2 is MyCenterFragment; with it true, index 2 is
     * MainToolsFragment.
     */
    public final void selectInitialTab() {
        currentFragment = pagerAdapter.getItem(0);
        if (SettingsKeys.toMsgKey.equals(selectedTabKey)) {
            if (SettingsKeys.toMsgKey.equals(selectedTabKey)) {
                bottomTabBar.setSelected(2);
                currentFragment = pagerAdapter.getItem(2);
            } else {
                bottomTabBar.setSelected(1);
                currentFragment = pagerAdapter.getItem(1);
            }
        } else {
            bottomTabBar.setSelected(0);
        }

        // Styling errors are caught so pager setup still completes.
        try {
            setBottomIndex();
        } catch (Exception ex) {
        }
    }

    /**
     * The icon's drawable must be a StateListDrawable or null; any other type fails the cast. If
     * there is a drawable, home is selected and tinted with the theme color and its current state
     * drawable is animated. If the icon has no drawable, bitmaps and gray 0xff666666 text are used
     * instead.
     */
    public final void highlightHomeTab() {
        Drawable drawable = (StateListDrawable) homeTabIcon.getDrawable();

        if (drawable != null) {
            homeTabIcon.setSelected(true);
            homeTabIcon.setColorFilter(Color.parseColor(themeColor), PorterDuff.Mode.SRC_ATOP);
            final Drawable current = drawable.getCurrent();
            // The other tabs are reset to black and unselected only inside this branch, so a
            // current drawable that is not Animatable leaves their earlier selection and tint
            // unchanged.
            if (current instanceof Animatable) {
                ((Animatable) current).start();
                serviceTabIcon.setSelected(false);
                toolTabIcon.setSelected(false);
                myTabIcon.setSelected(false);
                homeTabText.setTextColor(Color.parseColor(themeColor));
                serviceTabText.setTextColor(Color.parseColor("#000000"));
                toolTabText.setTextColor(Color.parseColor("#000000"));
                myTabText.setTextColor(Color.parseColor("#000000"));
                serviceTabIcon.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
                toolTabIcon.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
                myTabIcon.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
            }
        } else {
            // Fallback path: the selected home bitmap is shown, and the other tabs get normal
            // bitmaps where they have one; the tool tab is touched only when hasToolTab is true.
            homeTabIcon.setImageBitmap(AppUtils.readBitMap(this, R.drawable.home_selected));
            homeTabText.setTextColor(0xff666666);

            serviceTabIcon.setImageBitmap(AppUtils.readBitMap(this, R.drawable.service_normal));
            serviceTabText.setTextColor(0xff666666);

            if (hasToolTab) {
                toolTabIcon.setImageBitmap(AppUtils.readBitMap(this, R.drawable.tool_normal));
                toolTabText.setTextColor(0xff666666);
            }
            myTabIcon.setSelected(false);
            myTabText.setTextColor(0xff666666);
        }

    }

    /**
     * Same pattern as highlightHomeTab, with the service tab selected and tinted with the theme
     * color.
     */
    public final void highlightServiceTab() {
        Drawable drawable = (StateListDrawable) serviceTabIcon.getDrawable();

        if (drawable != null) {
            serviceTabIcon.setSelected(true);
            serviceTabIcon.setColorFilter(Color.parseColor(themeColor), PorterDuff.Mode.SRC_ATOP);
            final Drawable current = drawable.getCurrent();
            if (current instanceof Animatable) {
                ((Animatable) current).start();
                homeTabIcon.setSelected(false);
                toolTabIcon.setSelected(false);
                myTabIcon.setSelected(false);
                homeTabText.setTextColor(Color.parseColor("#000000"));
                serviceTabText.setTextColor(Color.parseColor(themeColor));
                toolTabText.setTextColor(Color.parseColor("#000000"));
                myTabText.setTextColor(Color.parseColor("#000000"));
                homeTabIcon.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
                toolTabIcon.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
                myTabIcon.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
            }
        } else {
            // In the fallback the service tab swaps to its selected bitmap, while all tab texts
            // stay gray.
            homeTabIcon.setImageBitmap(AppUtils.readBitMap(this, R.drawable.home_normal));
            homeTabText.setTextColor(0xff666666);
            serviceTabIcon.setImageBitmap(AppUtils.readBitMap(this, R.drawable.service_selected));
            serviceTabText.setTextColor(0xff666666);
            if (hasToolTab) {
                toolTabIcon.setImageBitmap(AppUtils.readBitMap(this, R.drawable.tool_normal));
                toolTabText.setTextColor(0xff666666);
            }
            myTabText.setTextColor(0xff666666);
        }

    }

    /**
     * Same pattern for the tool tab; setBottomIndex calls it only when hasToolTab is true.
     */
    public final void highlightToolTab() {
        Drawable drawable = (StateListDrawable) toolTabIcon.getDrawable();

        if (drawable != null) {
            toolTabIcon.setSelected(true);
            toolTabIcon.setColorFilter(Color.parseColor(themeColor), PorterDuff.Mode.SRC_ATOP);
            final Drawable current = drawable.getCurrent();
            if (current instanceof Animatable) {
                ((Animatable) current).start();
                homeTabIcon.setSelected(false);
                serviceTabIcon.setSelected(false);
                myTabIcon.setSelected(false);
                homeTabText.setTextColor(Color.parseColor("#000000"));
                serviceTabText.setTextColor(Color.parseColor("#000000"));
                toolTabText.setTextColor(Color.parseColor(themeColor));
                myTabText.setTextColor(Color.parseColor("#000000"));
                homeTabIcon.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
                serviceTabIcon.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
                myTabIcon.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
            }
        } else {
            homeTabIcon.setImageBitmap(AppUtils.readBitMap(this, R.drawable.home_normal));
            homeTabText.setTextColor(0xff666666);
            serviceTabIcon.setImageBitmap(AppUtils.readBitMap(this, R.drawable.service_normal));
            serviceTabText.setTextColor(0xff666666);
            if (hasToolTab) {
                toolTabIcon.setImageBitmap(AppUtils.readBitMap(this, R.drawable.tool_selected));
                // Only the tool tab's fallback colors its own text, using green 0xff32bd7b instead
                // of gray.
                toolTabText.setTextColor(0xff32bd7b);
            }
            myTabText.setTextColor(0xff666666);
        }

    }

    /**
     * Same pattern for the personal center tab.
     */
    public final void highlightMyTab() {
        Drawable drawable = (StateListDrawable) myTabIcon.getDrawable();

        if (drawable != null) {
            myTabIcon.setSelected(true);
            myTabIcon.setColorFilter(Color.parseColor(themeColor), PorterDuff.Mode.SRC_ATOP);
            final Drawable current = drawable.getCurrent();
            if (current instanceof Animatable) {
                ((Animatable) current).start();
                homeTabIcon.setSelected(false);
                serviceTabIcon.setSelected(false);
                toolTabIcon.setSelected(false);
                homeTabText.setTextColor(Color.parseColor("#000000"));
                serviceTabText.setTextColor(Color.parseColor("#000000"));
                toolTabText.setTextColor(Color.parseColor("#000000"));
                myTabText.setTextColor(Color.parseColor(themeColor));
                homeTabIcon.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
                serviceTabIcon.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
                toolTabIcon.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
            }
        } else {
            homeTabIcon.setImageBitmap(AppUtils.readBitMap(this, R.drawable.home_normal));
            homeTabText.setTextColor(0xff666666);
            serviceTabIcon.setImageBitmap(AppUtils.readBitMap(this, R.drawable.service_normal));
            serviceTabText.setTextColor(0xff666666);
            if (hasToolTab) {
                toolTabIcon.setImageBitmap(AppUtils.readBitMap(this, R.drawable.tool_normal));
                toolTabText.setTextColor(0xff666666);
            }
            // The fallback swaps the my tab to its selected bitmap and leaves its text gray.
            myTabIcon.setImageBitmap(AppUtils.readBitMap(this, R.drawable.mine_selected));
            myTabText.setTextColor(0xff666666);
        }

    }

    @Override
    public void initData() {
        // Registers with the event bus here; onDestroy unregisters.
        currentActivity = this;
        EventBusHelper.getDefault().register(this);
        if (!hasToolTab) {
            // Shows or hides the tool tab container to match hasToolTab.
            toolTabDot.setVisibility(View.GONE);
        } else {
            toolTabDot.setVisibility(View.VISIBLE);
        }
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                initViewPager2();
                PreferenceStore.getInstance().getBoolean("clean_first_time_mine", true);
            }
        };
        // Posting delays pager setup until the decor view runs the task. Until then viewPager and
        // pagerAdapter are null, which call() and onNewIntent check for.
        getWindow().getDecorView().post(runnable);
        // Request code 11 here is the same code onActivityResult checks before calling
        // authUserAndroid11.
        permissionManager = new com.health.aimanager.manager.target26.Android11PermissionHelper(MainActivity.this, 11);
        // 记录首次打开应用至今的天数
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                // costDays is the whole-day difference between today and the stored first-open
                // time, which defaults to now when nothing is stored. Example: a first open stored
                // three days ago gives costDays 3 and stores 4; a first open today gives 0 and
                // stores 1.
                int costDays = TimeUtils.getTimeByDay() - TimeUtils.changeTimeToDay(PreferenceStore.getInstance().getLong("clean_first_open_app", System.currentTimeMillis()));

                // 如果时间倒退
                if (costDays < 0) {
                    PrefsManager.getInstance().setInteger("clean_first_open_app_day", 0);
                } else {
                    PrefsManager.getInstance().setInteger("clean_first_open_app_day", costDays + 1);
                }
                // Saves the first-open time only while the stored value is missing (read as 0) or
                // at most 1, so later launches keep the original time.
                if (PreferenceStore.getInstance().getLong("clean_first_open_app", 0) <= 1) {
                    PreferenceStore.getInstance().putLong("clean_first_open_app", System.currentTimeMillis());
                }
            }
        });

        // 获取到OAID后Post到数据库
        EventBus2.getDefault("geted_oaid").observeSticky(MainActivity.this, new EventObserver<Object>() {
            @Override
            public void onChanged(Object o) {
                // The sticky observer also receives an OAID posted before this activity
                // subscribed. With network and a non-null value, it posts the first-time record
                // while set_firsttime_local is false. After 1000 ms it posts big data and sets
                // isAuthorized. BLOCK_REQUESTS_FLAG stops both posts.
                if (NetworkUtils.hasNetWork()) {
                    if (o != null) {
                        if (!PreferenceStore.getInstance().getBoolean("set_firsttime_local", false)) {
                            if (!UserApiHelper.BLOCK_REQUESTS_FLAG)
                                UserApiHelper.postFirstTimeToDb(MainActivity.this, true);
                        }
                        TaskExecutor.executeScheduledTask(new Runnable() {
                            @Override
                            public void run() {
                                if (!UserApiHelper.BLOCK_REQUESTS_FLAG) {
                                    UserApiHelper.postBigDataToDb(MainActivity.this, true);
                                }
                                // isAuthorized is set even when the post was blocked; it tells the
                                // 2500 ms fallback below to skip its own upload.
                                isAuthorized = true;
                            }
                        }, 1000);

                    }
                }
            }
        });

        // Fallback for when no OAID arrives. It needs network and
        // TimeUtil.isAfterADay("post_bigdata") to report true, then after 2500 ms it posts the
        // same data unless isAuthorized is already set. An OAID delivered at once finishes its
        // 1000 ms delay first and wins.
        if (NetworkUtils.hasNetWork()) {

            if (TimeUtil.isAfterADay("post_bigdata")) {
                TaskExecutor.executeScheduledTask(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAuthorized) {
                            if (!PreferenceStore.getInstance().getBoolean("set_firsttime_local", false)) {
                                if (!UserApiHelper.BLOCK_REQUESTS_FLAG)
                                    UserApiHelper.postFirstTimeToDb(MainActivity.this, true);
                            }
                            if (!UserApiHelper.BLOCK_REQUESTS_FLAG)
                                UserApiHelper.postBigDataToDb(MainActivity.this, true);
                        }
                    }
                }, 2500);
            }
        }

        // 微信登录成功提交
        EventBus2.getDefault("geted_userlogin_bean_ToDb").observeForever(userLoginObserver = new EventObserver<Object>(true) {
            @Override
            public void onChanged(Object o) {
                // Needs network and a value that is a UserLoginApi.Bean, or the cast fails. The
                // bean is uploaded, cached under geted_userlogin_bean_local, and reposted on
                // get_wxlogin_ok for other listeners.
                if (NetworkUtils.hasNetWork()) {
                    if (o != null) {
                        UserApiHelper.postUserLoginToDB(MainActivity.this, true, (UserLoginApi.Bean) o);
                        PreferenceStore.getInstance().putObject("geted_userlogin_bean_local", (UserLoginApi.Bean) o);
                        EventBus2.getDefault("get_wxlogin_ok").post(o);
                    }
                }
            }
        });

        // 微信支付成功提交流水到数据库
        EventBus2.getDefault("get_wxpayinfo_ToDb").observeForever(wxPayStatementObserver = new EventObserver<Object>(true) {
            @Override
            public void onChanged(Object o) {
                if (NetworkUtils.hasNetWork()) {
                    if (o != null) {
                        // The statement is uploaded as the toString of the posted object; nothing
                        // happens when offline.
                        UserApiHelper.postWxPayStatementToDB(MainActivity.this, true, o.toString());
                    }
                }
            }
        });
        // 收到支付宝订单信息后调起支付
        EventBus2.getDefault("get_alipayinfo").observeForever(aliPayInfoObserver = new EventObserver<Object>(true) {
            @Override
            public void onChanged(Object o) {
                // A null order string or a missing network skips the payment. Otherwise the pay
                // call runs on its own thread, and its result map goes to paymentHandler as a
                // PAY_RESULT_WHAT message for handling on the main thread.
                if (NetworkUtils.hasNetWork()) {
                    if (o != null) {
                        String payInfo = o.toString();
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(MainActivity.this);
                                Map<String, String> result = alipay.payV2(payInfo, true);
                                Message msg = new Message();
                                msg.what = PAY_RESULT_WHAT;
                                msg.obj = result;
                                paymentHandler.sendMessage(msg);
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                }
            }
        });
        // 支付宝成功提交流水到数据库
        EventBus2.getDefault("get_alipayinfo_ToDb").observeForever(aliPayStatementObserver = new EventObserver<Object>(true) {
            @Override
            public void onChanged(Object o) {
                if (NetworkUtils.hasNetWork()) {
                    if (o != null) {
                        UserApiHelper.postAliPayStatementToDB(MainActivity.this, true, o.toString());
                    }
                }
            }
        });

    }


    /**
     * BackPressHandler can consume the press first. Otherwise the first press shows a toast and
     * records the time, and a second press within 2000 ms exits. Example: presses at 0 and 1500 ms
     * exit; presses at 0 and 2500 ms only show the toast again and restart the window.
     */
    public void goback() {
        if (BackPressHandler.handleBackPress(this)) {
            return;
        }
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(this, getResources().getString(R.string.mainmanager_exit_toast_0), Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            saveExitData();
        }

    }

    @SuppressLint("HandlerLeak")
    public Handler paymentHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == PAY_RESULT_WHAT) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // resultStatus 为 "9000" 表示支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    ToastUtil.show("支付成功");
                    EventBus2.getDefault("get_payed_ok").post("OK");
                }

                // Every status, success or not, is forwarded to get_alipayinfo_ToDb, whose
                // observer uploads it as the payment statement.
                EventBus2.getDefault("get_alipayinfo_ToDb").post(resultStatus);
            }
        }
    };


    /**
     * 订阅消息事件
     *
     * @param messageEvent 消息事件内容
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(BusMessage messageEvent) {
        // Dispatches on the message's where key. click_main_0 sets the home badge: hidden for 0,
        // otherwise shown with the number. It also updates the my-tab dot. click_main_7 hides the
        // my-tab dot.
        if (messageEvent.getWhere().equals("click_main_0")) {
            if (messageEvent.getMessageInt() == 0) {
                mainDotLayout.setVisibility(View.GONE);
            } else {
                mainDotLayout.setVisibility(View.VISIBLE);
                mainRedText.setText("" + messageEvent.getMessageInt());
            }
            // 累计清理量超过阈值时，每天显示一次"我的"红点
            if (PrefsManager.getInstance().getLong("one_clear_rubber_all", 0) > 1048576000L) {
                // The my-tab dot shows only when one_clear_rubber_all exceeds 1048576000 and this
                // daily check passes; onResume resets that total through its own daily check.
                if (TimeUtil.isAfterADay("showred_my_first_by_everyday")) {
                    myDotLayout.setVisibility(View.VISIBLE);
                } else {
                    myDotLayout.setVisibility(View.GONE);
                }
            } else {
                myDotLayout.setVisibility(View.GONE);
            }
        }

        if (messageEvent.getWhere().equals("click_main_7")) {
            myDotLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Errors while reading the extras are printed and ignored, so the relaunch continues.
        try {
            if (intent.getExtras() != null)
                cleanComeFrom = intent.getExtras().getString("clean_comefrom");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Rebuilds the pager if it was never built or was released by finish(). Otherwise it only
        // moves the tab bar to index 2 when selectedTabKey matches, without setting
        // currentFragment here.
        if (fragmentManager == null || pagerAdapter == null) {
            initViewPager2();
        } else {
            if (SettingsKeys.toMsgKey.equals(selectedTabKey)) {
                if (SettingsKeys.toMsgKey.equals(selectedTabKey)) {
                    bottomTabBar.setSelected(2);
                } else {
                    bottomTabBar.setSelected(1);
                }
            }
        }
        super.onNewIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatsAgent.onResume(this, MainActivity.class.getSimpleName());

        // When TimeUtil reports a new day for this key, the cleaned total resets to 0, so the
        // threshold check in Event starts again.
        if (TimeUtil.isAfterADay("first_by_oneday_clear_0")) {
            PrefsManager.getInstance().setLong("one_clear_rubber_all", 0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        StatsAgent.onPause(this, MainActivity.class.getSimpleName());
    }

    @Override
    public void onDestroy() {
        isVisible = false;
        // Records the time under isHomeTime and clears isPressHomeKey before listeners are
        // released.
        PreferenceStore.getInstance().putLong("isHomeTime", System.currentTimeMillis());
        PreferenceStore.getInstance().putBoolean("isPressHomeKey", false);
        // Unregisters only if registered, so a destroy before initData ran does not fail here.
        if (EventBusHelper.getDefault().isRegistered(this))
            EventBusHelper.getDefault().unregister(this);
        // 常驻事件要自己取消注册，避免内存泄露
        if (userLoginObserver != null) {
            EventBus2.getDefault("geted_userlogin_bean_ToDb").removeObserver(userLoginObserver);
        }
        if (wxPayStatementObserver != null) {
            EventBus2.getDefault("get_wxpayinfo_ToDb").removeObserver(wxPayStatementObserver);
        }
        if (aliPayInfoObserver != null) {
            EventBus2.getDefault("get_alipayinfo").removeObserver(aliPayInfoObserver);
        }
        if (aliPayStatementObserver != null) {
            EventBus2.getDefault("get_alipayinfo_ToDb").removeObserver(aliPayStatementObserver);
        }

        if (currentActivity != null)
            currentActivity = null;
        super.onDestroy();
    }

    @Override
    public void finish() {
        isVisible = false;
        // Dropping these references makes onNewIntent rebuild the pager if this instance receives
        // another intent afterwards.
        pagerAdapter = null;
        viewPager = null;
        fragmentManager = null;
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here and routed through goback, so the default finish on Back
        // does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goback();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setSelectedFragment(FragmentSelectListener selectedFragmentCallback) {
        this.selectedFragmentCallback = selectedFragmentCallback;
    }

    /**
     * 本地方法
     */
    public native String stringFromJNI();

    public void cleanAutoCheckUpDate() {

    }
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to permissionManager first; only request 11 with granted permissions
        // triggers authUserAndroid11 and the success toast.
        permissionManager.savePermissions(requestCode, resultCode, data);
        if (requestCode == 11 && permissionManager.isPermissions()) {
            UserAgreement.authUserAndroid11();
            Toast.makeText(this, "授权成功！", Toast.LENGTH_SHORT).show();

        }

        // QQ 登录结果交给 Tencent SDK 处理
        if (requestCode == 10102
                || requestCode == 11101) {
            Log.e("jms", "个人中心-->onActivityResult " + requestCode
                    + " resultCode=" + resultCode);
            // The result goes to Tencent together with MyCenterFragment's static loginListener, so
            // that listener must be set before a login result arrives.
            Tencent.onActivityResultData(requestCode, resultCode, data,
                    com.health.aimanager.manager.mainmanager.fragment.MyCenterFragment.loginListener);
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
