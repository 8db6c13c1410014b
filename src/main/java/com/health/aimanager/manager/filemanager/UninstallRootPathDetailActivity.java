/*
 * Builds one row per leftover path when the screen opens, then keeps the checked rows in the
 * adapter's checkedPositions map, keyed by list position. Each tap toggles a key and recomputes
 * the button from that map. The delete runs on a worker thread and hands the list update back to
 * the main thread through handler, so items is changed only there.
 */
package com.health.aimanager.manager.filemanager;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.mainmanager.activity.BaseActivity;
import com.health.aimanager.manager.wxmanager.UninstallItem;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.analytics.AppUtils;
import app.analytics.FileUtils;
import app.analytics.TaskExecutor;
import app.base.adapter.FileListAdapter;
import app.filemanager.empty.FileDeleteAdapter;

/**
 * The leftover paths of one uninstalled app (extras "rootdata": the paths, "rootUninstallInfo":
 * the app's row), each with its size. A tap checks a path; the button deletes the checked paths
 * and posts each as the app's row with hasDelete, so the leftover list measures it again.
 */
public class UninstallRootPathDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    public ListView listView;
    public FileListAdapter adapter;
    public List<UninstallItem> items = new ArrayList<>();
    public UninstallItem rootInfo;
    public Button cleanButton;
    public TextView cleanText;
    /**
     * Main-thread handler: the delete task posts its list update here because the adapter and
     * views must be touched on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public int getContentViewId() {
        return R.layout.filemanager_uninstall_rootpath_detail_7;
    }

    @Override
    public void initViewAndData() {
        rootInfo = (UninstallItem) getIntent().getSerializableExtra("rootUninstallInfo");
        setBackTitle(rootInfo == null ? "卸载残留" : rootInfo.getName());
        listView = obtainView(R.id.filemanager_layout_delete_more_list_7);
        cleanButton = obtainView(R.id.appmanager_quick_clean_1);
        cleanText = obtainView(R.id.appmanager_button_text_1);
        cleanButton.setOnClickListener(this);
        List<String> paths = getIntent().getStringArrayListExtra("rootdata");
        if (paths != null) {
            for (String path : paths) {
                File file = new File(path);
                UninstallItem item = new UninstallItem();
                item.setName(file.getName());
                item.setRootPath(path);
                // A folder's size comes from a full walk by FileUtils.listFiles and a plain file's
                // from its length. This runs on the UI thread while the screen opens, once per
                // path.
                item.setAllSize(file.isDirectory() ? FileUtils.listFiles(file, false).getGarbageSize() : file.length());
                item.time = FileDeleteAdapter.stringToDate(file.lastModified());
                items.add(item);
            }
        }
        adapter = new FileListAdapter(this);
        adapter.setList(items);
        adapter.setShowIcon(true);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        updateButton();
    }

    /**
     * Sums the sizes of the checked rows. The button is enabled only when at least one row is
     * checked, and only then is the size appended to the label.
     */
    public final void updateButton() {
        long size = 0;
        for (Integer position : adapter.checkedPositions.keySet()) {
            size += items.get(position).getAllSize();
        }
        cleanButton.setEnabled(!adapter.checkedPositions.isEmpty());
        cleanText.setText(getString(R.string.delete) + (adapter.checkedPositions.isEmpty() ? "" : AppUtils.formetFileSize(size, false)));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is both key and value; only the keys are read.
        if (adapter.checkedPositions.containsKey(position)) {
            adapter.checkedPositions.remove(position);
        } else {
            adapter.checkedPositions.put(position, position);
        }
        adapter.notifyDataSetChanged();
        updateButton();
    }

    @Override
    public void onClick(View v) {
        // The snapshot is taken before the task starts, so later taps do not change what gets
        // deleted.
        final List<UninstallItem> checked = new ArrayList<>();
        for (Integer position : adapter.checkedPositions.keySet()) {
            checked.add(items.get(position));
        }
        if (checked.isEmpty()) {
            return;
        }
        // Disabled so a second press does not start another delete of the same paths while the
        // task runs.
        cleanButton.setEnabled(false);
        TaskExecutor.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                for (UninstallItem item : checked) {
                    FileUtils.deleteAllForAndroid11(item.getRootPath(), false);
                    UninstallItem deleted = new UninstallItem();
                    // Each posted row carries the app's name and the deleted path, marked
                    // hasDelete, one per path.
                    deleted.setName(rootInfo == null ? item.getName() : rootInfo.getName());
                    deleted.setRootPath(item.getRootPath());
                    deleted.setHasDelete(true);
                    EventBus.getDefault().post(deleted);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        items.removeAll(checked);
                        // The keys are positions, and removing rows shifts the positions of the
                        // rest, so the map is cleared rather than kept; with it empty,
                        // updateButton leaves the button disabled.
                        adapter.checkedPositions.clear();
                        adapter.notifyDataSetChanged();
                        updateButton();
                        // Nothing is left to delete, so the screen closes.
                        if (items.isEmpty()) {
                            finish();
                        }
                    }
                });
            }
        });
    }
}
