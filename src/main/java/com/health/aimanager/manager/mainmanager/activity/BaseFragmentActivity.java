/*
 * Base for fragment activities with a fixed onCreate order: doSomeThingBeforeSetContentView,
 * setContentView, status bar styling, initView, AppManager registration, then initData. The first
 * hook is where subclasses set the status bar fields, because onCreate reads them right after it.
 * Resume and pause set and clear the shared Apoo00on.isForeground flag, and a configuration change
 * re-initializes ImmersionBar when commonStatusBar is on.
 */
package com.health.aimanager.manager.mainmanager.activity;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.igoodluck.R;

import appmanager.AppManager;

import app.analytics.AppUtils;

/**
 * Unlike BaseActivity, commonStatusBar defaults to true, the Apoo00on.isForeground flag is kept, and
 * setup is split into initView and initData.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    public boolean commonStatusBar = true;
    public int statusBarColor = 0;
    public boolean statusBarDark = true;

    //translucent status bar with a black placeholder view of status bar height
    public void initStatusBar() {
        try {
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
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only ImmersionBar is re-initialized here; the color and dark settings from onCreate are
        // not applied again.
        if (commonStatusBar) {
            ImmersionBar
                .with(this)
                .init();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        doSomeThingBeforeSetContentView();
        setContentView(getContentViewId());
        new StringBuilder().append("BaseFragmentActivity onCreate() commbarStyle==").append(commonStatusBar).append(",statusBarColor==").append(statusBarColor);
        // With commonStatusBar on, a statusBarColor of 0 falls back to mainmanager_white_0; with
        // it off, statusBarColor is passed as it is, including 0.
        if (commonStatusBar){

            if (statusBarColor != 0) {
                AppUtils.setStatuBarState(this, statusBarDark,statusBarColor);
            }else {
                AppUtils.setStatuBarState(this, statusBarDark,R.color.mainmanager_white_0);
            }
        }else {
            AppUtils.setStatuBarState(this, statusBarDark,statusBarColor);
        }

        initView();
        // Registration comes after initView, so the activity is already in AppManager's list when
        // initData runs.
        AppManager.getAppManager().addActivity(BaseFragmentActivity.this);
        initData();

    }

    /**
     * Runs before setContentView, and is the last point at which the status bar fields still
     * affect onCreate.
     */
    public abstract void doSomeThingBeforeSetContentView();

    @Override
    public void onDestroy() {
        AppManager.getAppManager().removeActivity(BaseFragmentActivity.this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Cleared before super.onPause. Because an outgoing activity pauses before the incoming
        // one resumes, the flag ends up true while an activity of this base is in front.
        Apoo00on.isForeground = false;
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        Apoo00on.isForeground = true;
    }

    public abstract void initView();
    public abstract void initData();
    public abstract  int getContentViewId();

    public void setCommonStatueBar(boolean commbar_style){
        commonStatusBar = commbar_style;

    }
    public void setStatusBarColor(int statusBarColor) {
        this.statusBarColor = statusBarColor;
    }
    public void setStatusBarDark(boolean statusBarDark) {
        this.statusBarDark = statusBarDark;
    }
}
