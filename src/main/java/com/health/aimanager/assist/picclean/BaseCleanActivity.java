package com.health.aimanager.assist.picclean;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import statusbar.AdLoader;

/**
 * Base of the clean screens: the layout and the status bar, then initPresenter and initView;
 * releaseResources when the screen goes away.
 */
public abstract class BaseCleanActivity extends AppCompatActivity {

    public abstract int getLayoutId();

    public abstract void initPresenter();

    public abstract void initView();

    /**
     * Whether the app's splash may show over this screen when it comes back to the front.
     */
    public boolean isCanShowSplash() {
        return false;
    }

    public void releaseResources() {
    }

    public void initImmersionBar() {
        AdLoader.with(this).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initImmersionBar();
        initPresenter();
        initView();
    }

    @Override
    protected void onDestroy() {
        releaseResources();
        super.onDestroy();
    }
}
