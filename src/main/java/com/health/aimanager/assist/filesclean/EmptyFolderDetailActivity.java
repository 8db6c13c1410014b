package com.health.aimanager.assist.filesclean;

import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.mainmanager.activity.BaseFragmentActivityImmersionBar;

import app.filemanager.empty.EmptyFolderFragment;

/**
 * 空文件夹详情: hosts EmptyFolderFragment, the list of the empty folders found. Back first lets
 * the fragment hand its checks back to the scan screen.
 */
public class EmptyFolderDetailActivity extends BaseFragmentActivityImmersionBar {
    public EmptyFolderFragment fragment;

    @Override
    public int getContentViewId() {
        return R.layout.filesclean_empty_folder_detail;
    }

    @Override
    public void doSomeThingBeforeSetContentView() {
    }

    @Override
    public void initView() {
        setBackTitle("空文件夹详情");
    }

    @Override
    public void initData() {
        fragment = new EmptyFolderFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        fragment.onBackPressed();
        super.onBackPressed();
    }
}
