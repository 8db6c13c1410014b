/*
 * Scans the external storage root for files over 10 MiB (10 × 1024 × 1024 = 10485760 bytes), lists
 * them and deletes the ones the user checks. initViewAndData builds the views and calls
 * restartScan, which starts two background tasks: loadAppInfos reads app path records used to
 * label files, and scanExternalStorage walks storage and calls addFile. Worker threads never touch
 * the list directly in that path; they send messages to BigFilesHandler, which forwards them to
 * handleMessage2 on the handler's thread. Deleting runs onClick → showDeleteConfirm →
 * removeCheckedFiles → startDelete, the last of which removes the files from disk on a worker.
 */
package com.health.aimanager.manager.filemanager;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.mainmanager.activity.BaseActivity;
import com.health.aimanager.manager.mainmanager.adapter.BigFileAdapter;
import com.health.aimanager.manager.mainmanager.view.EmptyStateLayout;
import com.health.aimanager.manager.videomanager.DeleteConfirmDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.analytics.FileUtils;
import app.analytics.GarbageScanner;
import app.analytics.AppUtils;
import app.analytics.PreferenceStore;
import app.dialog2.FileOpener;
import app.analytics.TaskExecutor;

import database.DbFactory;
import database.DbManager;
import records.AppFileRecord;

/**
 * 大文件清理
 */
public class BigFilesManagerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Backing list of the adapter; in the scan path it is only changed on the handler's thread,
     * through MSG_ADD_FILE, removeCheckedFiles or restartScan.
     */
    public List<BigFileInfo> files = new ArrayList<>();
    public BigFileAdapter adapter;
    /**
     * Created in initViewAndData, so it is bound to the looper of the thread that runs that
     * method.
     */
    public BigFilesHandler handler;//在主线程处理扫描消息

    public TextView totalSizeText;  // 空间和个数
    public TextView cleanButtonText;

    public Button cleanButton; //删除按钮
    public RelativeLayout bottomLayout; //含有按钮的布局
    public EmptyStateLayout loadingView; //加载中的视图
    public View emptyView;  //空布局
    public ProgressBar progressBar;//扫描进度条
    public RecyclerView recyclerView;
    public DeleteConfirmDialog deleteDialog; //确认删除的弹框

    /**
     * Message codes read by handleMessage2; scan workers send them to report added files, progress
     * and completion.
     */
    public final int MSG_REFRESH = 10;
    public final int MSG_SCAN_FINISHED = 1;//扫描完毕
    public final int MSG_ADD_FILE = 2;//添加文件
    public final int MSG_PROGRESS = 3;//扫描的进度
    public final int MSG_SET_MAX = 5;//设置扫描的最大值

    /**
     * totalSize is raised by addFile on the scan worker and lowered by removeCheckedFiles;
     * checkedSize is the byte sum of currently checked rows and drives the delete button text.
     */
    public long totalSize = 0L, checkedSize = 0L;
    public long startTime = 0L;  //开始时间
    public boolean scanFinished = false;  // 是否扫描完毕
    public int progress = 0;

    /**
     * Written once by the loadAppInfos worker and read by addFile on the scan worker, hence
     * volatile; empty until that load ends.
     */
    public volatile List<AppFileRecord> appInfos = new ArrayList<>(); //数据库中的应用文件路径
    /**
     * Filled by removeCheckedFiles and emptied by startDelete when it hands them to the delete worker.
     */
    public List<BigFileInfo> checkedFiles = new ArrayList<>();


    @Override
    public int getContentViewId() {
        return R.layout.filemanager_big_files_manager7_7;
    }

    @Override
    public void initViewAndData() {
        // Must exist before restartScan, because the scan workers send every result through it.
        handler = new BigFilesHandler(this);
        setBackTitle(getString(R.string.mainmanager_bigfiles_manager_0));
        loadingView = (EmptyStateLayout) obtainView(R.id.filemanager_layout_big_view_loading_7);
        progressBar = (ProgressBar) obtainView(R.id.progressBar);
        startTime = System.currentTimeMillis();
        recyclerView = findViewById(R.id.filemanager_layout_big_bigfiles_7);
        recyclerView.setItemAnimator(null);
        totalSizeText = findViewById(R.id.filemanager_layout_big_buttom_top_7);
        bottomLayout = findViewById(R.id.filemanager_layout_big_all_btn_7);
        cleanButton = findViewById(R.id.appmanager_quick_clean_1);
        cleanButtonText = findViewById(R.id.appmanager_button_text_1);
        cleanButtonText.setText(getString(R.string.appmanager_dialog_clean_1));

        // Stays disabled until something is checked and the scan has finished; see the checkbox
        // handler and MSG_SCAN_FINISHED.
        cleanButton.setEnabled(false);
        cleanButton.setOnClickListener(this);
        // Inflated without attaching; it is handed to the adapter only when the scan finishes, so
        // an empty list shows nothing while scanning.
        emptyView = getLayoutInflater().inflate(
                R.layout.appmanager_view_empty_1,
                (ViewGroup) recyclerView.getParent(),
                false);

        adapter = new BigFileAdapter(this, files);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        // Runs before the click listener is set, which is harmless because results only arrive
        // later through handler messages.
        restartScan(); //开始扫描

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.appmanager_layout_checkbox_app_1:
                        CheckBox ch = (CheckBox) view;
                        boolean ischecked = ch.isChecked(); //获取选中的状态

                        // checkedSize follows each toggle using the file's current length, e.g.
                        // checking 15 MB and 20 MB files gives 35 MB, then unchecking the first
                        // gives 20 MB.
                        files.get(position).setChecked(ischecked);
                        if (ischecked) {
                            checkedSize += files.get(position).getFile().length();
                        } else {
                            checkedSize -= files.get(position).getFile().length();
                        }
                        // While the scan is running the button stays disabled even with a
                        // selection; MSG_SCAN_FINISHED enables it later if checkedSize is still
                        // positive.
                        if (checkedSize > 0) {
                            if (scanFinished) {
                                cleanButton.setEnabled(true);
                            }
                            cleanButtonText.setText("删除" + AppUtils.formetFileSize(checkedSize, false));
                        } else {
                            cleanButton.setEnabled(false);
                            cleanButtonText.setText(getString(R.string.appmanager_dialog_clean_1));
                        }
                        BigFilesManagerActivity.this.adapter.notifyItemChanged(position);
                        break;
                    case R.id.filemanager_layout_bigfiles_rip_view_7: //打开文件
                        BigFileInfo fileinfo = files.get(position);
                        // Only regular files are opened; a path that no longer is a file is
                        // ignored.
                        if (fileinfo.getFile().isFile()) {
                            FileOpener.viewFile(BigFilesManagerActivity.this, String.valueOf(files.get(position).getFile()));
                        }
                        break;
                }
            }
        });
    }


    /**
     * 单文件处理
     */
    public final void addFile(String path, File fileChild) {
        // Strictly larger than 10 MiB, so a file of exactly 10485760 bytes is skipped; a null
        // handler also stops both the count and the message.
        if (fileChild.length() > 10 * 1024 * 1024 && handler != null) {
            totalSize += fileChild.length();
            BigFileInfo fileInfo = new BigFileInfo();
            fileInfo.setFile(fileChild);
            // Labels the file with the first app record whose path appears anywhere in the file's
            // absolute path; records with empty paths are skipped.
            if (appInfos != null && appInfos.size() > 0) {
                for (int i = 0; i < appInfos.size(); i++) {
                    if (!TextUtils.isEmpty(appInfos.get(i).getFilePath())
                            && fileChild.getAbsolutePath().contains(appInfos.get(i).getFilePath())) {
                        fileInfo.setContent("来自" + appInfos.get(i).getAppName());
                        break;
                    }
                }
            }
            // Fallback label uses the scan's folder label, e.g. a file under the top-level
            // Download folder becomes "来自/Download".
            if (TextUtils.isEmpty(fileInfo.getContent())) {
                fileInfo.setContent("来自/" + path);
            }
            // The file is handed to the handler thread rather than added here, so files is not
            // changed from this worker.
            Message msg = handler.obtainMessage();
            msg.what = MSG_ADD_FILE;
            msg.obj = fileInfo;
            handler.sendMessage(msg);
        }
    }

    public final void loadAppInfos() {
        // Background load of app file records used to name the app a file came from.
        TaskExecutor.executeNormalTask("-FileManagerBigFilesManagerActivity7-getFilesComeFrom-343--", new Runnable() {
            @Override
            public void run() {
                try {
                    FileUtils.copyDatabase(Apoo00on.getInstance(), System.currentTimeMillis());

                    // The stored version picks which database file to open; the default 1 selects
                    // the fixed name, any other value is built into the name.
                    int v = PreferenceStore.getInstance().getInt("isdbversion", 1);

                    DbManager db = DbFactory.getDb(v != 1 ?
                            new DbManager.DbConfigBuilder()
                                    .setDbName("O0O_O0O0_O0O0O_" + v + ".db")
                                    .setDbVersion(1) :
                            new DbManager.DbConfigBuilder()
                                    .setDbName("O0O_O0O0_O0O0O_1170.db")
                                    .setDbVersion(1));

                    // Each stored path is passed through decrypt2 before it is compared with file
                    // paths.
                    final List<AppFileRecord> records = db.selector(AppFileRecord.class).findAll();
                    for (AppFileRecord info : records) {
                        if (!TextUtils.isEmpty(info.getFilePath()))
                            info.setFilePath(GarbageScanner.decrypt2(info.getFilePath())); //解码
                    }
                    // From here on, addFile labels new files itself; files already listed are
                    // relabelled by the posted runnable below.
                    appInfos = records;

                    // Posted before MSG_REFRESH on the same handler, so labels are applied before
                    // the refresh redraws the list.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            //添加文件来源名称
                            if (files != null && files.size() > 0) {
                                for (BigFileInfo fileInfo : files) {
                                    for (AppFileRecord info : records) {
                                        if (!TextUtils.isEmpty(info.getFilePath())
                                                && fileInfo.getFile().getAbsolutePath().contains(info.getFilePath())) {
                                            fileInfo.setContent("来自" + info.getAppName());
                                            break;
                                        }
                                    }
                                    if (TextUtils.isEmpty(fileInfo.getContent())) {
                                        // Fallback here uses the parent folder name, unlike
                                        // addFile, which uses the top-level folder label.
                                        fileInfo.setContent("来自/" + fileInfo.getFile().getParentFile().getName());
                                    }
                                }
                            }
                        }
                    });
                    // Any exception in this task is swallowed, so files then keep their
                    // folder-based labels.
                    handler.sendEmptyMessage(MSG_REFRESH);
                } catch (Exception ex) {
                }
            }
        });
    }

    //从列表移除选中的文件
    public final void removeCheckedFiles() {
        //移除已经选中的文件
        if (files != null) {
            // Moves every checked row to checkedFiles and takes its length off totalSize.
            for (int i = 0; i < files.size(); i++) {
                if (files.get(i).isChecked()) {
                    checkedFiles.add(files.get(i));
                    totalSize -= files.get(i).getFile().length();
                    // i-- after removal makes the loop look again at the element that moved into
                    // index i; e.g. with [A✓, B✓, C], removing A at 0 leaves B at 0, which is then
                    // checked.
                    files.remove(i);
                    i--;
                }
            }
        }
        // Bottom bar and summary are hidden once the list becomes empty.
        if (files != null && files.size() > 0) {
            bottomLayout.setVisibility(View.VISIBLE);
            totalSizeText.setVisibility(View.VISIBLE);
            totalSizeText.setText("共" + files.size()
                    + "个大文件，占用"
                    + AppUtils.formetFileSize(totalSize, false));
        } else {
            bottomLayout.setVisibility(View.GONE);
            totalSizeText.setVisibility(View.GONE);
        }
        // Every checked row has been removed, so the selection total and button go back to their
        // idle state.
        checkedSize = 0L;
        cleanButtonText.setText(getString(R.string.appmanager_dialog_clean_1));
        cleanButton.setEnabled(false);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 扫描media数据库
     */
    public final void scanMediaStore() {
        // Alternative source of big files: queries the media provider for rows whose recorded size
        // is at least 10 MiB, sorted by title.
        TaskExecutor.executeNormalTask("-FileManagerBigFilesManagerActivity7-checkSystemDb-242--", new Runnable() {
            @Override
            public void run() {
                try {
                    Apoo00on applicationContext = Apoo00on.getInstance();
                    ContentResolver resolver = applicationContext.getContentResolver();
                    // Unlike addFile, this adds to files directly on the worker and sends no
                    // message.
                    Cursor cursor = resolver.query(Uri.parse("content://media/external/file"),
                            new String[]{
                                    "_data",			//path
                                    "_size"				//size
                            },
                            "_size>=?",
                            new String[]{
                                    String.valueOf(10 * 1024 * 1024)
                            },
                            "title");
                    if (cursor != null) {
                        int dataIdx = cursor.getColumnIndex("_data");
                        int sizeIdx = cursor.getColumnIndex("_size");
                        // Entries whose path no longer exists are skipped.
                        if (cursor.moveToFirst()) {
                            do {
                                String filePath = cursor.getString(dataIdx);
                                File file = new File(filePath);
                                if (file.exists()) {
                                    long fileSize = file.length();
                                    // An existing file whose current length is under 10 MiB stops
                                    // reading the rest of the cursor, not just this row.
                                    if (fileSize < 10 * 1024 * 1024) break;
                                    totalSize += fileSize;
                                    BigFileInfo fileInfo = new BigFileInfo();
                                    fileInfo.setFile(file);
                                    files.add(fileInfo);
                                }
                            } while (cursor.moveToNext());
                        }
                        cursor.close();
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Runs on the handler's thread for every message from the scan and load workers.
     */
    public final void handleMessage2(Message msg) {
        switch (msg.what) {
            case MSG_SCAN_FINISHED:
                if (adapter != null) {
                    adapter.setEmptyView(emptyView);
                    adapter.notifyDataSetChanged();
                }
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                //排序
                if (files != null && files.size() > 0) {
                    // Sorted only after the scan, so files arrive in scan order and are reordered
                    // at the end.
                    sortBySize(files);
                    bottomLayout.setVisibility(View.VISIBLE);
                    totalSizeText.setVisibility(View.VISIBLE);
                }
                //正在加载
                if (loadingView.getShowState() == 1) {
                    // Keeps the loading view up for at least 750 ms from startTime; e.g. finishing
                    // after 300 ms schedules hide with a 450 ms delay.
                    long interval = System.currentTimeMillis() - startTime;
                    if (interval >= 750) {
                        loadingView.hide();
                    } else {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (loadingView != null) {
                                    loadingView.hide();
                                }
                            }
                        }, 750 - interval);
                    }
                }
                // Applies a selection made during scanning, which the checkbox handler could not
                // enable then.
                if (checkedSize > 0) {
                    cleanButton.setEnabled(true);
                }
                scanFinished = true;
                break;
            case MSG_ADD_FILE:
                // Appended at the end and announced as one insertion, so the adapter updates a
                // single row.
                files.add((BigFileInfo) msg.obj);
                adapter.notifyItemInserted(files.size() - 1);
                totalSizeText.setText("共" + files.size()
                        + "个大文件，占用"
                        + AppUtils.formetFileSize(totalSize, false));
                // startTime is set only in initViewAndData, so after 750 ms from opening, every
                // added file shows the bottom bar and hides the loading view.
                if (System.currentTimeMillis() - startTime >= 750) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    totalSizeText.setVisibility(View.VISIBLE);
                    loadingView.hide();
                }
                break;
            case MSG_PROGRESS:
                // progress is raised by the scan worker; this only copies its current value to the
                // bar.
                if (progressBar != null) {
                    progressBar.setProgress(progress);
                }
                break;
            case MSG_SET_MAX:
                // arg1 is the number of third-level folders queued for deep scanning.
                if (progressBar != null) {
                    progressBar.setMax(msg.arg1);
                    progressBar.setVisibility(View.VISIBLE);
                }
                break;
            case MSG_REFRESH:
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Depth-first walk that sends every file below file to addFile with the same label; it returns
     * as soon as the activity is finishing.
     */
    public final void scanDirectory(File file, String fileContent) {
        if (file != null) {
            File[] fileList = file.listFiles();
            if (fileList != null) {
                for (File fileChild : fileList) {
                    if (isFinishing()) {
                        return;
                    }
                    if (fileChild != null && fileChild.exists()) {
                        if (fileChild.isDirectory()) {
                            scanDirectory(fileChild, fileContent);
                        } else {
                            addFile(fileContent, fileChild);
                        }
                    }
                }
            }
        }
    }

    /**
     * 扫描外部存储
     */
    public final void scanExternalStorage() {
        // Two-phase walk: the first three levels are read here, and folders at the third level are
        // queued and scanned fully afterwards with progress.
        TaskExecutor.executeNormalTask("-FileManagerBigFilesManagerActivity7-scanAllDiskForSize10Front2-471--", new Runnable() {
            @Override
            public void run() {
                String path = Environment.getExternalStorageDirectory().getAbsolutePath();
                File fileRoot = new File(path);
                List<BigFileInfo> appFiles = new ArrayList<>();
                File[] fList1 = fileRoot.listFiles();
                if (fList1 != null) {
                    for (File f1 : fList1) {
                        if (f1 == null) {
                            continue;
                        }
                        // The top-level folder name becomes the label for everything found below
                        // it.
                        if (f1.isDirectory()) {
                            String fileContent = f1.getName();
                            File[] fList2 = f1.listFiles();
                            if (fList2 != null) {
                                for (File f2 : fList2) {
                                    if (f2 == null) {
                                        continue;
                                    }
                                    if (f2.isDirectory()) {
                                        File[] fList3 = f2.listFiles();
                                        if (fList3 != null) {
                                            for (File f3 : fList3) {
                                                if (f3 == null) {
                                                    continue;
                                                }
                                                // Third-level folders are queued rather than scanned
                                                // now, so the shallow pass finishes quickly and the
                                                // deep pass can report progress per folder.
                                                if (f3.isDirectory()) {
                                                    BigFileInfo appFileInfo = new BigFileInfo();
                                                    appFileInfo.setFile(f3);
                                                    appFileInfo.setContent(fileContent);
                                                    appFiles.add(appFileInfo);
                                                } else {
                                                    addFile(fileContent, f3);
                                                }
                                            }
                                        }
                                    } else {
                                        addFile(fileContent, f2);
                                    }
                                }
                            }
                        } else {
                            // Files directly in the storage root get the fixed label "内部存储".
                            addFile("内部存储", f1);
                        }
                    }
                }

                // The bar's maximum is the queue length; e.g. 40 queued folders give max 40, and
                // each finished folder raises progress by one.
                Message msg = handler.obtainMessage();
                msg.arg1 = appFiles.size(); //总数
                msg.what = MSG_SET_MAX;
                handler.sendMessage(msg);
                for (BigFileInfo appFileInfo : appFiles) {
                    scanDirectory(appFileInfo.getFile(), appFileInfo.getContent());
                    progress++;
                    handler.sendEmptyMessage(MSG_PROGRESS);
                }

                // Sent after the whole deep pass, so the list is sorted and the button enabled
                // only once every folder has been read.
                if (handler != null) {
                    handler.sendEmptyMessage(MSG_SCAN_FINISHED);
                }


            }
        });
    }


    /**
     * Resets the list, totals and progress, then starts both workers; loadAppInfos and
     * scanExternalStorage run concurrently, so files found before records load are relabelled
     * later.
     */
    public final void restartScan() {
        if (files != null) {
            files.clear();
        }
        totalSize = 0L;
        progress = 0;
        // Requires initViewAndData to have set loadingView first.
        loadingView.showLoadingView();
        loadAppInfos();
        scanFinished = false;
        scanExternalStorage();
    }

    public final void showDeleteConfirm(int ableCount) {
        // The dialog is built once and reused; later calls only refresh the count in its text.
        if (deleteDialog == null) {
            deleteDialog = new DeleteConfirmDialog(this, new DeleteConfirmDialog.ConfirmCallback() {
                @Override
                public void cancel() {
                    deleteDialog.dismiss();
                }

                @Override
                public void sure() {
                    // The list is updated first, then the removed entries are deleted on a worker.
                    removeCheckedFiles();
                    startDelete();
                    deleteDialog.dismiss();
                }
            });
            deleteDialog.setDialogTitle(getString(R.string.videomanager_areok_3));
            deleteDialog.setDialogContent("您勾选了" + ableCount + "个大文件，删除后将无法找回，" +
                    "谨慎删除");
            deleteDialog.setBtnSureText(getString(R.string.appmanager_delete_1));
            deleteDialog.setCanceledOnTouchOutside(true);
        } else {
            deleteDialog.setDialogContent("您勾选了" + ableCount + "个大文件，删除后将无法找回，" +
                    "谨慎删除");
        }
        deleteDialog.show();
    }


    /**
     * 删除文件
     */
    public final void startDelete() {
        // Copies and clears checkedFiles here, so a later removeCheckedFiles fills an empty list
        // rather than adding to this batch.
        final List<BigFileInfo> toDelete = new ArrayList<>();
        if (checkedFiles != null) {
            toDelete.addAll(checkedFiles);
            checkedFiles.clear();
        }
        // Deletion runs off the handler's thread; the rows have already left the list by this
        // point.
        TaskExecutor.executeNormalTask("-FileManagerBigFilesManagerActivity7-startDelete-419--", new Runnable() {
            @Override
            public void run() {
                if (toDelete.size() > 0) {
                    for (BigFileInfo fileInfo : toDelete) {
                        fileInfo.getFile().delete(); //实现删除
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Counts checked rows, showing the confirmation only when at least one is checked and
        // otherwise a toast.
        if (v.getId() == R.id.appmanager_quick_clean_1) {
            int ableCount = 0;
            for (BigFileInfo fileInfo : files) {  //获取已经选中的数据
                if (fileInfo.isChecked()) {
                    ableCount++;
                }
            }
            if (ableCount > 0) {
                showDeleteConfirm(ableCount);
            } else {
                Toast.makeText(Apoo00on.getInstance(), "请选择需要删除的文件", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //选中项排序时使用的递减值
    public long sortSentinel = Long.MAX_VALUE;

    /**
     * Orders the list largest file first. Checked files sort ahead of every unchecked file, and
     * each group is ordered by length.
     */
    public final void sortBySize(List<BigFileInfo> multiItems) {
        // Exceptions from sorting are swallowed, leaving the list in the order the sort left it.
        try {
            Collections.sort(multiItems, new Comparator<BigFileInfo>() {
                @Override
                public int compare(BigFileInfo o1, BigFileInfo o2) {
                    long s1 = o1.getFile().length();
                    long s2 = o2.getFile().length();
                    // The checked flag decides first; length is compared only between two checked
                    // or two unchecked items, e.g. a checked 12 MB file comes before an unchecked
                    // 500 MB file.
                    if (o1.isChecked() != o2.isChecked()) {
                        return o1.isChecked() ? -1 : 1;
                    }
                    //显示在前
                    if (s1 < s2) {
                        return 1;
                    } else if (s1 == s2) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Holds the activity weakly and forwards each message to handleMessage2.
     */
    public static class BigFilesHandler extends Handler {
        public WeakReference<BigFilesManagerActivity> activityRef;

        public BigFilesHandler(BigFilesManagerActivity manager) {
            activityRef = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the activity has been collected, messages are dropped.
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().handleMessage2(msg);
            }
        }
    }

}
