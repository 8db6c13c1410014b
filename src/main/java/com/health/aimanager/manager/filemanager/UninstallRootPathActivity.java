/*
 * Lists leftover files and folders of apps that are no longer installed, grouped by app name, and
 * lets the user sort them and open one app's paths. The flow is that a background task reads file
 * records from a local xUtils database, drops the ones whose package is still installed, and
 * measures each remaining path on disk. Each measured path is then posted over EventBus to the
 * main-thread handler, which merges entries of the same app into one list row. The EventBus
 * registration made while the layout is being set up must exist before that scan starts posting,
 * and it is undone in onDestroy.
 */
package com.health.aimanager.manager.filemanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.health.aimanager.Apoo00on;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.mainmanager.activity.BaseActivity;
import com.health.aimanager.manager.mainmanager.view.EmptyStateLayout;
import com.health.aimanager.manager.wxmanager.GarbageInfo;
import com.health.aimanager.manager.wxmanager.UninstallItem;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.Serializable;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import appmanager.ui.ClassifyPopupWindow;

import app.base.adapter.WxFileAdapter;

import app.analytics.AppUtils;
import app.analytics.StorageUtils;
import app.analytics.TaskExecutor;
import app.analytics.StringUtils2;
import app.analytics.PreferenceStore;
import app.analytics.FileUtils;
import app.analytics.GarbageScanner;

import org.xutils.DbManager;
import org.xutils.x;

import records.AppFileRecord;

public class UninstallRootPathActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Label of the sort option last picked in the popup; null until the first pick, and passed to
     * the popup as its initial selection.
     */
    public String selectedSort;
    public EmptyStateLayout loadingView;
    public RelativeLayout backLayout;

    public TextView emptyTextView;

    public ImageView sortButton;

    public ClassifyPopupWindow sortPopup;

    public ListView uninstallListView;
    public WxFileAdapter uninstallAdapter;

    public RelativeLayout emptyLayout;

    /**
     * Backing list shared with the adapter; there is one row per app name after merging in the
     * item event handler.
     */
    public List<UninstallItem> uninstallItems = new ArrayList<>();

    public ArrayList<String> sortOptions = new ArrayList<>();

    /**
     * Paths already accepted in the current scan, used to drop duplicate records that point at the
     * same path.
     */
    public ArrayList<String> filePaths = new ArrayList<>();
    public ArrayList<String> appNames = new ArrayList<>();

    public final String sdCardPath = StorageUtils.getSDCardPath();

    public long totalGarbageSize = 0;

    /**
     * App name mapped to every root path collected for it; the click handler reads it to decide
     * whether an app has several paths.
     */
    public HashMap<String, ArrayList<String>> rootPathsByName = new HashMap<>();

    @Override
    public int getContentViewId() {
        // Registering here runs before initViewAndData starts the scan, so the first posted items
        // and the empty notice have a subscriber.
        EventBus.getDefault().register(this);
        return R.layout.filemanager_uninstall_rootpath_7;

    }

    @Override
    public void initViewAndData() {

        initViews();
        // Views must exist first, because the scan's events update the adapter and the loading and
        // empty views created in initViews.
        loadDataAndSetListeners();

    }

    public final void loadDataAndSetListeners() {
        // The database read and disk measuring run off the main thread; results come back only as
        // EventBus posts handled on the main thread.
        TaskExecutor.executeNormalTask("-FileManagerUninstallRootPathListActivity7-initData-232--", new Runnable() {
            @Override
            public void run() {
                try {
                    scanLeftoverRecords();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        uninstallListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Finds the map entry whose key equals the clicked row's name. Only an app with
                // two or more paths opens the detail screen, which receives the path list and the
                // row item.
                if (rootPathsByName != null && rootPathsByName.size() > 0) {
                    Set<String> pathKeys = rootPathsByName.keySet();
                    for (String key : pathKeys) {
                        if (!StringUtils2.isEmpty(key) && key.equals(uninstallItems.get(i).getName())) {
                            ArrayList<String> pathList = rootPathsByName.get(key);
                            if (pathList != null && pathList.size() > 0) {
                                if (pathList.size() > 1) {
                                    Intent intent = new Intent(UninstallRootPathActivity.this, UninstallRootPathDetailActivity.class);
                                    intent.putStringArrayListExtra("rootdata", pathList);
                                    Bundle bundle = new Bundle();
                                    try {
                                        // If the cast throws, the exception is swallowed and the
                                        // detail screen is started without the item extra.
                                        bundle.putSerializable("rootUninstallInfo", (Serializable) uninstallItems.get(i));
                                    } catch (Exception e) {

                                    }
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                } else if (pathList.size() == 1) {

                                }
                            }
                        }

                    }
                }

            }
        });
    }

    /**
     * Rebuilds the leftover list from the database and returns the records it accepted. It runs on
     * the background thread, and each accepted record is measured and posted by
     * buildUninstallItem.
     */
    public final List<AppFileRecord> scanLeftoverRecords() {

        // Resets all per-scan state so that a repeated scan does not keep paths, names or sizes
        // from the previous one.
        filePaths.clear();
        appNames.clear();
        totalGarbageSize = 0L;
        rootPathsByName.clear();
        uninstallItems.clear();

        long nowTime = System.currentTimeMillis();
        // Called with the current time before the database is opened below.
        FileUtils.copyDatabase(Apoo00on.getInstance(), nowTime);

        // The stored version, defaulting to 1, chooses the database file. Any value other than 1
        // is put into the file name, and 1 maps to a fixed name.
        int dbVersion = PreferenceStore.getInstance().getInt("isdbversion", 1);
        DbManager.DaoConfig dbConfigBuilder;
        if (dbVersion != 1) {
            dbConfigBuilder = new DbManager.DaoConfig().setDbName("O0O_O0O0_O0O0O_" + dbVersion + ".db").setDbVersion(1);
        } else {
            dbConfigBuilder = new DbManager.DaoConfig().setDbName("O0O_O0O0_O0O0O_1170.db").setDbVersion(1);
        }

        List<AppFileRecord> results = new ArrayList<>();
        try {

            DbManager db = x.getDb(dbConfigBuilder);
            List<AppFileRecord> appFileRecords = db.selector(AppFileRecord.class).findAll();
            if (appFileRecords != null) {
                for (int i = 0; i < appFileRecords.size(); i++) {

                    AppFileRecord record = appFileRecords.get(i);

                    // Records whose package is the literal "unknow" are skipped, as are records
                    // whose package is still installed, since only uninstalled apps count as
                    // leftovers.
                    boolean skip = "unknow".equals(record.getPackageName()) || AppUtils.isAppInstalled(UninstallRootPathActivity.this, record.getPackageName());
                    if (skip) continue;

                    // Stored paths are decoded first; a record whose decoded path is empty is
                    // skipped.
                    String filepath = GarbageScanner.decrypt2(record.getFilePath());
                    if (StringUtils2.isEmpty(filepath)) {
                        continue;
                    }
                    try {
                        String dbName = db.getDaoConfig().getDbName();
                        if (dbName.equals("empty_db.db")) {

                        }
                    } catch (Exception e) {

                    }

                    if (StringUtils2.isEmpty(filepath)) {

                    } else {
                        // A path without "emulated" is treated as relative and joined to the SD
                        // card root after lowercasing. For example, "/Foo/Bar" becomes the SD path
                        // followed by "/foo/bar".
                        if (!filepath.contains("emulated")) {
                            filepath = sdCardPath + filepath.toLowerCase();

                        }

                        // A path already seen in this scan is skipped, so two records for one path
                        // give one row and count its size once.
                        if (!filePaths.contains(filepath)) {

                            // The record keeps a lowercased path, but the dedup list keeps the
                            // string as built above.
                            record.setFilePath(filepath.toLowerCase());
                            filePaths.add(filepath);
                            if (!appNames.contains(record.getAppName())) {
                                appNames.add(record.getAppName());
                            }
                            results.add(record);

                            // The app name was added to appNames just above, so the name checks
                            // inside buildUninstallItem pass for every record sent from here.
                            buildUninstallItem(record);
                        }

                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
        // A zero total means nothing measurable was found, and this also covers a failed database
        // read. The string event switches the screen to its empty state.
        if (totalGarbageSize == 0) {
            EventBus.getDefault().post("emptyUninstallData");
        }

        return results;
    }

    /**
     * Measures one record's path on disk and posts it as a list item only when its size is above
     * zero. A directory is summed through FileUtils.listFiles, and a file uses its length. The
     * sizes also add up into totalGarbageSize.
     */
    public final UninstallItem buildUninstallItem(AppFileRecord appFileRecord) {

        UninstallItem uninstallItem = new UninstallItem();

        uninstallItem.setName(appFileRecord.getAppName());
        uninstallItem.setRootPath(appFileRecord.getFilePath());

        long allSize = 0L;

        File file = new File(appFileRecord.getFilePath());

        if (file.exists() && file.isDirectory()) {

            GarbageInfo clearInfo = FileUtils.listFiles(file, false);
            if (appNames.contains(appFileRecord.getAppName())) {
                totalGarbageSize += clearInfo.getGarbageSize();
                allSize += clearInfo.getGarbageSize();
            }

        } else if (file.exists() && file.isFile()) {

            if (appNames.contains(appFileRecord.getAppName())) {
                totalGarbageSize += file.length();
                allSize += file.length();
            }

        }

        // Paths that are missing or empty on disk are not posted, so they never reach the list.
        if (appNames.contains(appFileRecord.getAppName()) && allSize > 0) {

            uninstallItem.setAllSize(allSize);
            EventBus.getDefault().post(uninstallItem);

        }

        return uninstallItem;

    }

    public final void initViews() {
        loadingView = obtainView(R.id.filemanager_layout_big_view_loading_7);
        // The loading view stays up until the first item or the empty notice arrives on the main
        // thread.
        loadingView.showLoadingView();

        emptyTextView = findViewById(R.id.appmanager_layout_all_uninstall_text_empty_1);
        emptyTextView.setText("暂未发现残留文件");

        emptyLayout = findViewById(R.id.appmanager_big_empty_1);

        backLayout = findViewById(R.id.filemanager_layout_allfie_back_1);
        backLayout.setOnClickListener(this);
        uninstallListView = findViewById(R.id.filemanager_layout_delete_more_list_7);

        sortButton = findViewById(R.id.filemanager_layout_delete_more_sort_7);
        sortButton.setOnClickListener(this);

        // The adapter wraps uninstallItems itself, so changes made to that list show up after
        // notifyDataSetChanged.
        uninstallAdapter = new WxFileAdapter(this, uninstallItems);

        uninstallListView.setAdapter(uninstallAdapter);

        // These labels are matched by exact text in sortWithConditon, so the two lists must stay
        // in step.
        sortOptions.clear();
        sortOptions.add("按名称（A-Z）");
        sortOptions.add("按名称（Z-A）");
        sortOptions.add("从大到小");
        sortOptions.add("从小到大");

    }

    /**
     * Creates the popup once and reuses it. A pick stores the label, marks it selected in the
     * popup and sorts the list right away.
     */
    public final void showSortPopup() {

        if (sortPopup == null) {
            sortPopup = new ClassifyPopupWindow(UninstallRootPathActivity.this, sortOptions, selectedSort, null);
            sortPopup.setOnPopupWindowClickListener(new ClassifyPopupWindow.ClassifyPopupListener() {
                @Override
                public void onItemClickListener(int pos) {
                    selectedSort = sortOptions.get(pos);
                    sortPopup.changeSeleteItem(selectedSort);
                    sortWithConditon(selectedSort);

                }

                @Override
                public void onPopupWindowDismissListener() {
                    backgroundAlpha(UninstallRootPathActivity.this, 1.0f);

                }
            });

        }

    }

    /**
     * Sets the whole window's alpha; 1.0 is fully opaque.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0

        context.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.filemanager_layout_allfie_back_1:
                finish();
                break;

            case R.id.filemanager_layout_delete_more_sort_7:
                // The popup must exist before isShowing is checked. Tapping the button while the
                // popup is shown dismisses it instead.
                showSortPopup();
                if (!sortPopup.isShowing()) {
                    backgroundAlpha(UninstallRootPathActivity.this, 1f);
                    sortPopup.showAsDropDown(sortButton);

                } else {
                    sortPopup.dismiss();
                }

                break;
            default:
                break;
        }

    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in getContentViewId.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Receives items posted by the scan, and also items posted elsewhere with the delete flag set.
     * A flagged item has its path measured again, and when nothing is left all rows with that name
     * are removed through the adapter.
     */
    public void onEventMainThread(UninstallItem item) {

        if (item.isHasDelete()) {
            File file = new File(item.getRootPath());
            long garbageSize = 0L;
            if (file.exists() && file.isDirectory()) {
                GarbageInfo clearInfo = FileUtils.listFiles(file, false);
                garbageSize += clearInfo.getGarbageSize();

            } else if (file.exists() && file.isFile()) {

                garbageSize += file.length();

            }

            if (garbageSize == 0) {
                for (UninstallItem uninstallItem : new ArrayList<>(uninstallItems)) {
                    if (uninstallItem.getName().equals(item.getName())) {
                        uninstallAdapter.removeInfo(uninstallItem);
                    }
                }
            }

            // Once removals empty the list, the empty layout is shown and sorting is hidden.
            if (uninstallItems.size() == 0) {

                emptyLayout.setVisibility(View.VISIBLE);
                sortButton.setVisibility(View.GONE);

            }

            if (loadingView.getShowState() == 1) {
                sortButton.setVisibility(View.VISIBLE);
                loadingView.hide();

            }

        } else {
            // Merges by app name. If the name already has collected paths, the new size is added
            // to the existing row; otherwise a new row is appended. For example, app A with p1 of
            // 100 bytes and then p2 of 50 bytes gives one row of 150 bytes, with A mapped to [p1,
            // p2].
            ArrayList<String> rootPaths = new ArrayList<>();
            if (rootPathsByName.get(item.getName()) != null) {
                rootPaths = rootPathsByName.get(item.getName());

            }
            if (rootPaths.size() > 0 && uninstallItems.size() > 0) {
                for (UninstallItem uninstallItem : uninstallItems) {
                    if (uninstallItem.getName().equals(item.getName())) {
                        long oldSize = uninstallItem.getAllSize();
                        uninstallItem.setAllSize(oldSize + item.getAllSize());
                        uninstallAdapter.notifyDataSetChanged();

                    }
                }

            } else {

                uninstallItems.add(item);
                uninstallAdapter.notifyDataSetChanged();

            }

            // The path is recorded after the merge decision, so the first path of a name always
            // creates a row and later paths only grow it.
            rootPaths.add(item.getRootPath());
            rootPathsByName.put(item.getName(), rootPaths);

            // The first item to arrive swaps the loading view for the list and shows the sort
            // button.
            if (loadingView.getShowState() == 1) {
                sortButton.setVisibility(View.VISIBLE);
                loadingView.hide();

            }

        }

    }

    public final void sortByNameAscending() {
        Collections.sort(uninstallItems, new Comparator<UninstallItem>() {
            @Override
            public int compare(UninstallItem leftoverInfo, UninstallItem leftoverInfo2) {
                // Names are compared with a collator for the China locale, so Chinese names follow
                // that locale's collation order rather than raw character codes.
                Comparator cmp = Collator.getInstance(Locale.CHINA);
                return cmp.compare(leftoverInfo.getName(), leftoverInfo2.getName());
            }
        });
    }

    public final void sortByNameDescending() {
        Collections.sort(uninstallItems, new Comparator<UninstallItem>() {
            @Override
            public int compare(UninstallItem leftoverInfo, UninstallItem leftoverInfo2) {
                Comparator cmp2 = Collator.getInstance(Locale.CHINA);
                // The arguments are swapped compared with the ascending comparator, which reverses
                // the order.
                return cmp2.compare(leftoverInfo2.getName(), leftoverInfo.getName());
            }
        });

    }

    public final void sortBySizeDescending() {

        Collections.sort(uninstallItems, new Comparator<UninstallItem>() {

            @Override
            public int compare(UninstallItem uninstall1, UninstallItem uninstall2) {

                // Larger sizes come first; equal sizes compare as 0, and since Collections.sort is
                // stable they keep their current relative order.
                if (uninstall1.getAllSize() > uninstall2.getAllSize()) {
                    return -1;
                } else if (uninstall1.getAllSize() == uninstall2.getAllSize()) {
                    return 0;
                } else {
                    return 1;
                }

            }
        });

    }

    public final void sortBySizeAscending() {

        Collections.sort(uninstallItems, new Comparator<UninstallItem>() {

            @Override
            public int compare(UninstallItem uninstall1, UninstallItem uninstall2) {

                // Mirror of the descending comparator, so smaller sizes come first.
                if (uninstall1.getAllSize() > uninstall2.getAllSize()) {
                    return 1;
                } else if (uninstall1.getAllSize() == uninstall2.getAllSize()) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });

    }

    /**
     * Sorts uninstallItems in place by the given label and then refreshes the adapter; an unknown
     * label leaves the order as it is but still refreshes.
     */
    public void sortWithConditon(String condition) {

        if (condition.equals("按名称（A-Z）")) {
            sortByNameAscending();

        } else if (condition.equals("按名称（Z-A）")) {

            sortByNameDescending();
        } else if (condition.equals("从大到小")) {
            sortBySizeDescending();

        } else if (condition.equals("从小到大")) {

            sortBySizeAscending();
        }

        if (uninstallAdapter != null) {

            uninstallAdapter.notifyDataSetChanged();

        }

    }

    public void onEventMainThread(String msg) {

        // "updateUninstallData" only refreshes the adapter from the current list.
        if (msg.equals("updateUninstallData")) {
            uninstallAdapter.notifyDataSetChanged();
            for (UninstallItem uninstallItem : uninstallItems) {

            }

        } else if (msg.equals("emptyUninstallData")) {

            // The empty notice posted by the scan shows the empty layout, hides sorting, and
            // clears the loading view if it is still showing.
            emptyLayout.setVisibility(View.VISIBLE);
            sortButton.setVisibility(View.GONE);
            if (loadingView.getShowState() == 1) {

                loadingView.hide();

            }

        }

    }

}
