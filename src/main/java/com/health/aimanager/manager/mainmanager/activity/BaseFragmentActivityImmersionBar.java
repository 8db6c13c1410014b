/*
 * AppCompat base that combines window setup, status bar handling through AdLoader and a saved
 * theme color. onCreate runs doSomeThingBeforeSetContentView and then the window and orientation
 * setup, which must come before setContentView. It then finds the optional toolbar, status bar
 * placeholder and title views by id, attaches the status bar to one of them and paints the theme
 * color when themeEnabled. It ends with initView, AppManager registration and initData. The
 * AdLoader built for the theme is kept so onDestroy can destroy it, and foreground state goes to
 * the shared Apoo00on flag.
 */
package com.health.aimanager.manager.mainmanager.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import com.health.aimanager.Apoo00on;
import com.health.aimanager.igoodluck.R;

import appmanager.AppManager;

import app.analytics.PrefsManager;
import app.analytics.SettingsKeys;

import statusbar.AdLoader;

import app.ui2.DensityUtils;

/**
 * 基于ImmersionBar的AppCompatActivity
 * 集成功能：沉浸式主题 | setTitleBar
 */
public abstract class BaseFragmentActivityImmersionBar extends AppCompatActivity {

    /**
     * Holds the instance built in applyStatusBarTheme; it stays null when themeEnabled is false,
     * which onDestroy checks for.
     */
    public AdLoader immersionBar;
    /**
     * These views are found by id after setContentView. Each is null when the layout lacks it, and
     * every use checks for that.
     */
    public View statusBarView;
    public RelativeLayout toolbarLayout;
    public LinearLayout keyTitleLayout;
    public Toolbar toolbar;

    // === 公开配置参数 ===
    public boolean commonStatusBar = true;
    public int statusBarColor = 0;
    public boolean statusBarDark = true;
    /**
     * Read by initWindowAndOrientation before the layout exists, so it only takes effect when set
     * in doSomeThingBeforeSetContentView or earlier.
     */
    public boolean statusBarsEnabled = false;// 是否设置透明的状态栏背景效果
    /**
     * When false, onCreate skips applyStatusBarTheme and immersionBar stays null.
     */
    public boolean themeEnabled = true;// 是否启用沉浸式主色调
    public boolean immersiveEnabled = true;

    // === 生命周期管理 ===
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs first so subclasses can set the fields above before they are read.
        doSomeThingBeforeSetContentView();

        initWindowAndOrientation(); // 窗口和方向初始化
        setContentView(getContentViewId());

        new StringBuilder().append("BaseFragmentActivity onCreate() commbarStyle==").append(commonStatusBar).append(",statusBarColor==").append(statusBarColor);
        toolbar = findViewById(R.id.toolbar);
        statusBarView = findViewById(R.id.status_bar_view);
        toolbarLayout = findViewById(R.id.toolar_rel);
        keyTitleLayout = findViewById(R.id.filemanager_layoutid_document_key_title_7);

        applyStatusBarOrTitleBar(); // 状态栏或标题栏

        if (themeEnabled) applyStatusBarTheme();
        initView();
        AppManager.getAppManager().addActivity(this);
        initData();
    }

    @Override
    public void onDestroy() {
        AppManager.getAppManager().removeActivity(this);
        if (immersionBar != null) immersionBar.destroy();
        super.onDestroy();
    }

    // === 沉浸式配置 ===
    public final void reserveHook() {
        // 空实现
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (commonStatusBar) {
            AdLoader.with(this).init();
        }
    }

    // === 窗口和方向初始化 ===
    public final void initWindowAndOrientation() {
        reserveHook();
        AppManager.getAppManager().addActivity(this);
        // A window feature must be requested before setContentView, which is why this setup runs
        // ahead of the layout in onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setStatusBarIfEnabled();
    }

    // === 状态栏或标题栏处理 ===
    public final void applyStatusBarOrTitleBar() {
        // statusBarView takes precedence; the toolbar is used only when the layout has no
        // status_bar_view.
        if (statusBarView != null) {
            AdLoader.setStatusBarView(this, statusBarView);
        } else if (toolbar != null) {
            AdLoader.setTitleBar(this, toolbar);
        }
    }

    // === 沉浸式主题初始化 ===
    public void applyStatusBarTheme() {
        // The saved color string defaults to SettingsKeys.themeColor. Color.parseColor throws
        // IllegalArgumentException on a string that is not a color such as "#RRGGBB", so the
        // stored value must keep that form.
        String tColor = PrefsManager.getInstance().getString("update_evenbus_main_theme_save", SettingsKeys.themeColor);
        new StringBuilder().append("BaseFragmentActivityImmersionBar getTheme==").append(tColor);
        // The same color drives the status bar and the three title views, so they match.
        immersionBar = AdLoader.with(this).statusBarColor(tColor);
        immersionBar.init();
        if (toolbar != null) toolbar.setBackgroundColor(Color.parseColor(tColor));
        if (toolbarLayout != null) toolbarLayout.setBackgroundColor(Color.parseColor(tColor));
        if (keyTitleLayout != null) keyTitleLayout.setBackgroundColor(Color.parseColor(tColor));
    }

    // === 抽象方法（子类必须实现）===
    public abstract void initView();
    public abstract void initData();
    public abstract int getContentViewId();
    public abstract void doSomeThingBeforeSetContentView();


    public void setBackTitle(int resId){
        TextView title  = (TextView)findViewById(R.id.filemanager_layoutid_document_textview_title_7);
        if (title != null) {
            title.setText(resId);
            // When the title view exists the back view must exist too, since it is used without a
            // check.
            View view_back = (View)findViewById( R.id.filemanager_layout_allfie_back_1);
            view_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnBack();
                }
            });
        }

    }
    public void OnBack() {
        onBackPressed();
    }
    public void setBackTitle(String title_str){
        TextView title  = (TextView)findViewById(R.id.filemanager_layoutid_document_textview_title_7);
        if (title != null) {
            title.setText(title_str);
            View view_back = (View)findViewById( R.id.filemanager_layout_allfie_back_1);
            view_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnBack();
                }
            });
        }
    }
    public void setCommonStatueBar(boolean commbar_style){
        commonStatusBar = commbar_style;

    }
    public void setStatusBarColor(int statusBarColor) {
        this.statusBarColor = statusBarColor;
    }
    public void setStatusBarDark(boolean statusBarDark) {
        this.statusBarDark = statusBarDark;
    }

    // 设置透明状态栏的方法
    public final void setTransparentStatusBar() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // Turning off fitsSystemWindows lets the content draw under the transparent bar. The null
        // check covers calls made before any layout is set, as through initWindowAndOrientation.
        ViewGroup rootView = (ViewGroup) findViewById(android.R.id.content);
        View content = rootView.getChildAt(0);
        if (content != null) {
            ViewCompat.setFitsSystemWindows(content, false);
        }
    }
    // 去掉状态栏高度的占位视图并上移内容布局
    public final void adjustStatusBarLayout() {
        Window window = getWindow();
        ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
        View sharedRootView = contentView.getChildAt(0);
        if (sharedRootView != null) {
            ViewCompat.setFitsSystemWindows(sharedRootView, false);
        }

        // 预先保存当前的状态栏高度
        int statusHeight = DensityUtils.getStatusBarHeight(this);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        if (sharedRootView != null) {
            // A first child exactly as tall as the status bar is taken as a placeholder and
            // removed, and the next child becomes the root.
            if (sharedRootView.getLayoutParams() != null && sharedRootView.getLayoutParams().height == statusHeight) {
                contentView.removeView(sharedRootView);// 移除布局
                sharedRootView = contentView.getChildAt(0);
            }
            if (sharedRootView != null) {// 设置layout也向上偏移
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) sharedRootView.getLayoutParams();
                // Shifts the root up by one status bar height only when its margin can absorb it:
                // with a 72px bar, a 96px margin becomes 24px, while a 40px margin is left
                // unchanged.
                if (params != null && params.topMargin >= statusHeight) {
                    params.topMargin = params.topMargin - statusHeight;
                    sharedRootView.setLayoutParams(params);
                }
            }
        }

    }
    //sets the transparent status bar when statusBarsEnabled is on
    public void setStatusBarIfEnabled() {
        new StringBuilder().append("stateBarsEnable==").append(statusBarsEnabled);
        // Off by default, so nothing changes unless a subclass enables it before onCreate reaches
        // this point.
        if (!statusBarsEnabled) return;
        new StringBuilder().append("stateBarsEnable222==").append(statusBarsEnabled);
        setTransparentStatusBar();
    }
    //translucent status bar with a black placeholder view of status bar height
    public void initStatusBar() {
        try {
            // Adds a black view of status bar height to the decor view and makes the content child
            // fit system windows; any exception silently stops the remaining steps.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int height = getResources().getDimensionPixelSize(resourceId);
            View view = new View(this);
            view.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height));
            view.setBackgroundColor(Color.BLACK);
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            decorView.addView(view);
            ViewGroup contentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
            ViewGroup mContentChild = (ViewGroup) contentView.getChildAt(0);
            mContentChild.setFitsSystemWindows(true);
            mContentChild.setClipToPadding(true);
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        // Same shared foreground flag as in BaseFragmentActivity: cleared before super.onPause and
        // set after super.onResume.
        Apoo00on.isForeground = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Apoo00on.isForeground = true;
    }

}
