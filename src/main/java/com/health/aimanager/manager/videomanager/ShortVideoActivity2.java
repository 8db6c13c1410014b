/*
 * Hosts a short-video list screen. Setup reads the caller's origin, wires the back, title, rescan
 * and favourites controls, and puts a fresh FragmentListAdapter into the container. The static
 * FragmentListAdapter.cachedData is cleared before each new fragment and again on destroy, so the
 * cache lasts no longer than one screen. Rescan reruns initView, which replaces the fragment.
 */
package com.health.aimanager.manager.videomanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.filemanager.picturerecovery.PictureVideoCollectActivity;
import com.health.aimanager.manager.mainmanager.activity.BaseFragmentActivity;

import selection.FragmentSelectListener;
import selection.SelectableHost;

import app.analytics.AppUtils;

import shortvideo.FragmentListAdapter;

import statusbar.AdLoader;

public class ShortVideoActivity2 extends BaseFragmentActivity implements SelectableHost, View.OnClickListener {

    /**
     * Filled from the clean_comefrom extra; getStringExtra yields null when that extra is absent,
     * so this can become null rather than empty.
     */
    public String comeFrom = "";
    public boolean firstResume = true;
    public View favView;

    @Override
    public void doSomeThingBeforeSetContentView() {
    }

    @Override
    public int getContentViewId() {
        setStatusBarColor(R.color.mainmanager_transparanet_0);
        return R.layout.videomanager_only_short_video_3;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        if (getIntent() != null) {
            comeFrom = getIntent().getStringExtra("clean_comefrom");
        }
        AppUtils.setStatuBarState(this, false, R.color.mainmanager_transparanet_0);
        bindViews();
        FragmentListAdapter fragment = new FragmentListAdapter();
        // Cleared before the new fragment is attached so it does not start with entries left by an
        // earlier instance, including one replaced by a rescan.
        FragmentListAdapter.cachedData.clear();
        fragment.setComefrom(comeFrom);
        // replace swaps out any fragment an earlier initView put in the container;
        // commitAllowingStateLoss does not throw after state was saved, but the transaction may
        // then be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(com.google.android.material.R.id.container, fragment).commitAllowingStateLoss();
    }

    public final void bindViews() {
        TextView doucumentAll = (TextView) findViewById(R.id.filemanager_layoutid_document_textview_title_7);
        doucumentAll.setText(getString(R.string.mainmanager_short_video_title_0));
        RelativeLayout backLayout = findViewById(R.id.filemanager_layout_allfie_back_1);
        backLayout.setOnClickListener(this);
        doucumentAll.setOnClickListener(this);
        findViewById(R.id.videomanager_layoutid_only_replay_3).setOnClickListener(this);

        favView = findViewById(R.id.videomanager_layoutid_only_fav_3);
        favView.setOnClickListener(this);
    }


    @Override
    public void setSelectedFragment(FragmentSelectListener selectedFragment) {
    }

    @Override
    public void onResume() {
        super.onResume();

        if (firstResume) {
            firstResume = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        FragmentListAdapter.cachedData.clear();
        AdLoader.with(ShortVideoActivity2.this).destroy();
        super.onDestroy();
    }

    public void shortDataLoadComplete() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // A new empty Bundle is handed to super, so whatever the base implementation saves is not
        // written into outState.
        super.onSaveInstanceState(new Bundle());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.filemanager_layout_allfie_back_1://返回键
            case R.id.filemanager_layoutid_document_textview_title_7://标题
                finish();
                break;
            case R.id.videomanager_layoutid_only_replay_3:// 重新扫描
                // Rescan reruns the whole setup: extras are reread, listeners rebound and the list
                // fragment replaced with a fresh one.
                initView();
                break;
            case R.id.videomanager_layoutid_only_fav_3:
                startActivity(new Intent(ShortVideoActivity2.this, PictureVideoCollectActivity.class));
                break;
        }
    }

}
