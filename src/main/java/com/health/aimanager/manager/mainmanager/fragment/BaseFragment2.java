package com.health.aimanager.manager.mainmanager.fragment;

/**
 * The base of the main pages: initData, initPermissionHelper and checkNetworkAndStart run after
 * initView; loadData, onLoadData and onFragmentShown run once on first show, with the lazy hooks of
 * BaseFragment.
 */
public abstract class BaseFragment2 extends BaseFragment {

    @Override
    protected void initHooks() {
        super.initHooks();
        initPermissionHelper();
        checkNetworkAndStart();
    }

    @Override
    protected void firstShownHooks() {
        super.firstShownHooks();
        loadData();
        onLoadData();
        onFragmentShown();
    }

    protected void initPermissionHelper() {
    }

    protected void checkNetworkAndStart() {
    }

    protected void loadData() {
    }

    protected void onLoadData() {
    }

    protected void onFragmentShown() {
    }
}
