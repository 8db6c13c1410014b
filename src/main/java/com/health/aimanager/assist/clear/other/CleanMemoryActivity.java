/*
 * Builds a one-group list of running third-party apps and copies its sizes into the static
 * CleanStats fields shared with the list rows. When the adapter reports a size change, the label
 * is redrawn from CleanStats.selectedGarbageSize. The clean button stops every checked app, hands
 * the selected size to SpeedCleanActivity and closes this screen. clickLocked is cleared when the
 * list is built and set once cleaning starts.
 */
package com.health.aimanager.assist.clear.other;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.health.aimanager.assist.clear.bean.GarbageGroup;
import com.health.aimanager.assist.clear.bean.GarbageInfo;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.appmanager.GarbageType;
import com.health.aimanager.manager.mainmanager.activity.BaseActivity;
import com.health.aimanager.manager.speedmanager.SpeedCleanActivity;

import java.util.ArrayList;
import java.util.List;

import app.analytics.AppUtils;
import tasks.RunningAppInfo;
import tasks.RunningAppProvider;

/**
 * Memory speed-up: the running apps that are not part of the system, checked, with the memory
 * each uses. The checked ones are stopped and the cleaning page shows the memory freed.
 */
public class CleanMemoryActivity extends BaseActivity implements View.OnClickListener {
    public List<MultiItemEntity> items = new ArrayList<>();
    public GarbageGroup memoryGroup;
    public OtherGarbageAdapter adapter;
    public TextView sizeText;

    @Override
    public int getContentViewId() {
        return R.layout.clean_memory_activity;
    }

    @Override
    public void initViewAndData() {
        setBackTitle(R.string.clean_memory_title);
        memoryGroup = new GarbageGroup("内存东东");
        // The group and every row start checked and expanded, so everything is selected on entry.
        memoryGroup.setChecked(true);
        memoryGroup.setExpanded(true);
        for (RunningAppInfo app : RunningAppProvider.getRunningThirdAppList()) {
            GarbageInfo info = new GarbageInfo();
            info.setGarbageType(GarbageType.TYPE_MEMORY);
            info.setAllChecked(true);
            info.setAppPackageName(app.getPackageName());
            info.setAppGarbageName(app.getAppName());
            // Converted to bytes by 1024 * 1024, so 12.5 becomes 13107200; the cast drops any
            // fraction.
            info.setTotalSize((long) (app.getAppMemoryUsed() * 1024 * 1024));
            info.setSelectSize(info.getTotalSize());
            memoryGroup.addSubItem(info);
            // The group total adds each app's bytes: apps of 10 and 20 give 31457280.
            memoryGroup.setSize(memoryGroup.getSize() + info.getTotalSize());
        }
        memoryGroup.setSelectSize(memoryGroup.getSize());
        // Both shared totals start at the full group size because every row starts checked.
        CleanStats.totalGarbageSize = memoryGroup.getSize();
        CleanStats.selectedGarbageSize = memoryGroup.getSize();
        CleanStats.clickLocked = false;
        // The adapter gets a flat list, the group followed by its already expanded rows.
        // getSubItems is null when no apps are running, and then only the group is added.
        items.add(memoryGroup);
        if (memoryGroup.getSubItems() != null) {
            items.addAll(memoryGroup.getSubItems());
        }
        sizeText = findViewById(R.id.tv_garbage_clean_size);
        adapter = new OtherGarbageAdapter(this, items);
        adapter.setOnGarbageSizeChangedListener(new OtherGarbageAdapter.GarbageSizeChangedListener() {
            @Override
            public void garbageSizeChanged(long garbageSize) {
                // The passed size is ignored; showSize reads CleanStats.selectedGarbageSize, so
                // the adapter must update that field before calling.
                showSize();
            }
        });
        RecyclerView list = findViewById(R.id.rv_wx);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        findViewById(R.id.layout_garbage_clean).setOnClickListener(this);
        showSize();
    }

    public final void showSize() {
        sizeText.setText(AppUtils.formetFileSize(CleanStats.selectedGarbageSize, false));
    }

    @Override
    public void onClick(View v) {
        int stopped = 0;
        // Null sub items, when no apps are running, become an empty list, so the loop is skipped
        // and the toast below is shown.
        for (GarbageInfo info : memoryGroup.getSubItems() == null ? new ArrayList<GarbageInfo>() : memoryGroup.getSubItems()) {
            if (info.isAllChecked()) {
                OtherGarbageAdapter.killProcess(info.getAppPackageName());
                stopped++;
            }
        }
        // With nothing checked, nothing is stopped and the screen stays open.
        if (stopped == 0) {
            Toast.makeText(this, R.string.rubbish_not_founded, Toast.LENGTH_SHORT).show();
            return;
        }
        // Set once cleaning starts; initViewAndData clears it on the next visit.
        CleanStats.clickLocked = true;
        Intent intent = new Intent(this, SpeedCleanActivity.class);
        intent.putExtra("clean_comefrom", "clean_comefrom_main");
        intent.putExtra("clean_content", "clean_content_memoryClean");
        // Sends the selected size kept in CleanStats, not a recount of the apps just stopped.
        intent.putExtra("garbageSize", CleanStats.selectedGarbageSize);
        startActivity(intent);
        // Closing this screen means back from the cleaning page does not return to this list.
        finish();
    }
}
