/*
 * Shows the empty-folder clean screen by adding one EmptyFileFragment to its layout when the base
 * activity asks for data, and passes on where the screen was opened from.
 */
package com.health.aimanager.assist.filesclean;

import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.mainmanager.activity.BaseFragmentActivityImmersionBar;

import app.filemanager.empty.EmptyFileFragment;

/**
 * 空文件夹清理: hosts EmptyFileFragment, which scans storage for empty folders and deletes them.
 */
public class CleanFilesActivity extends BaseFragmentActivityImmersionBar {

    @Override
    public int getContentViewId() {
        return R.layout.filesclean_clean_files;
    }

    @Override
    public void doSomeThingBeforeSetContentView() {
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        EmptyFileFragment fragment = new EmptyFileFragment();
        // getStringExtra gives null when the intent has no clean_comefrom extra, so the fragment
        // may get null here.
        fragment.setComeFrom(getIntent().getStringExtra("clean_comefrom"));
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
    }
}
