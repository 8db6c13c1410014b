/*
 * Scans shared storage for empty folders and zero-size entries, shows live counts while it runs,
 * and deletes what it found when asked. initView binds the views, records the start time, points
 * the static shownFragment at itself and calls scanEmptyFilesIfStale. When the last scan is more
 * than a minute old, that method runs showEmptyFileInfo on a background task. showEmptyFileInfo
 * walks the tree level by level on a thread pool through scanFolder, and on Android R and above
 * also walks Android/data through document-tree URIs in getFileChildsEmptyUriByUri; both feed
 * static counters and emptyFileInfoList, which every instance and thread shares. Progress reaches
 * the screen through messageHandler2 and the event-bus subscriber Event, and MSG_DONE, sent after
 * the counts are saved to PreferenceStore, enables the delete button that runs cleanEmptyFolders.
 */
package app.filemanager.empty;

import androidx.documentfile.provider.DocumentFile;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.health.aimanager.assist.clear.CleanResultActivity;
import com.health.aimanager.assist.filesclean.EmptyFolderDetailActivity;
import com.health.aimanager.assist.picclean.PicCachePreviewAdapter;
import com.health.aimanager.assist.picclean.ShimmerLayout;
import com.health.aimanager.assist.picclean.CleanBubbleView;
import com.health.aimanager.assist.picclean.WaveView;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.mainmanager.view.MainManagerView;
import com.health.aimanager.manager.target26.PermissionManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.ui2.BaseFragment;

import bus.MessageEventBus;

import app.analytics.TaskExecutor;

import app.analytics.AppUtils;
import app.analytics.StorageUtils;
import app.analytics.PrefsManager;
import app.analytics.PreferenceStore;
import app.analytics.SettingsKeys;
import app.analytics.FileUtils;
import app.analytics.ImageLoader2;

import storage.Android11Check;
import storage.AndroidRCheck;
import storage.ScopedFile;

import statusbar.AdLoader;

import agreement.UserAgreement;

import event.BusMessage;

import app.lansanix.FileInfo;

import com.health.aimanager.Apoo00on;

import app.startup.AppNameDialogTask;

import app.torredor.WaveAnimator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered on the event bus from initData until onDestroyView, and acts as the click listener
 * for the back row, the detail row, the Android/data switch and the delete button.
 */
public class EmptyFileFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set from the context in onAttach and cleared in onDetach; the rest of this class reaches the
     * host through getActivity instead.
     */
    public Activity hostActivity;

    /**
     * Static counters shared by every instance and by the scan threads. showEmptyFileInfo resets
     * them to zero before each full scan, and scanFolder changes them under the class lock.
     * fileCount counts files and folderCount directories. emptyFolderCount counts every entry
     * judged empty, including zero-size files found by the Android/data walk.
     */
    public static int fileCount = 0;
    public static int emptyFolderCount = 0;
    public static int folderCount = 0;
    public static int scanIndex = 0;
    /**
     * False while a background scan runs, and true once MSG_DONE is handled or a deletion task
     * finishes; the back row, the detail row and the Android/data switch refuse to act while it is
     * false.
     */
    public static boolean scanFinished = false;
    /**
     * The fragment last opened. The scan sends its messages to this one's handler, so a screen
     * reopened while the scan runs still gets the result.
     */
    public static EmptyFileFragment shownFragment;
    public static long defaultStep = 1L;
    public static long lastValue;

    public TextView garbageRatioView;
    public RelativeLayout allFileLayout;
    public TextView memUsageView;

    /**
     * Set in initView just before the scan is triggered; MSG_DONE and the restore branch of
     * scanEmptyFilesIfStale subtract it from scanEndMillis to show how long the scan took.
     */
    public long scanStartMillis = 0;
    public long scanEndMillis = 0;

    /**
     * Codes read by messageHandler2: MSG_START carries the running empty count as a string and
     * MSG_DONE ends the scan; MSG_FOLDER_COUNT and MSG_FILE_COUNT below carry folder and file
     * counts in message.obj.
     */
    public static final int MSG_START = 0;
    public static final int MSG_DONE = 1;

    public CheckBox selectAllBox;

    public PicCachePreviewAdapter picCleanView;

    public TextView emptyCountView;
    public GridLayoutManager gridLayoutManager;


    /**
     * Mirrors the Android/data switch: initialized from UserAgreement.isAuthUserAndroid11 in
     * initView and flipped in onClick.
     */
    public boolean hasAndroid11Auth;
    public ImageView permissionStatusView;
    public RelativeLayout android11Layout;

    /**
     * Created at the end of initView; onClick uses it to ask for the Android 11 file permission
     * when the switch is turned on without it.
     */
    public PermissionManager permissionDialog;

    public static final int MSG_FOLDER_COUNT = 2;
    public static final int MSG_FILE_COUNT = 3;
    public String comeFrom = "";

    /**
     * Emptied of pending callbacks and set to null when the scan ends or the view or fragment is
     * destroyed, which is why every use is null-checked.
     */
    public Handler uiHandler = new Handler();

    public TextView folderCountView;
    public MainManagerView mainManagerView;
    public ShimmerLayout shimmerView;

    public AnimationDrawable scanAnimation;
    public AnimationDrawable clearAnimation;
    public Button fastCleanButton;

    public TextView tipView;

    /**
     * Loaded in initView from PrefsManager, falling back to SettingsKeys.themeColor. It is passed
     * to Color.parseColor when the delete button is enabled, and parseColor throws
     * IllegalArgumentException for a string that is not a color.
     */
    public String themeColor = "";
    public TextView cleanButtonText;
    public ImageView iconView;
    public View statusBarView;
    public FrameLayout adContainer;

    public View headerView;
    public WaveView waveView;
    public CleanBubbleView bubbleView;

    /**
     * Started in initView over waveView, and cancelled when the scan ends and in onDestroy.
     */
    public WaveAnimator waveAnimator;



    public TextView folderNumView;
    public TextView fileNumView;
    public TextView detailPathView;

    public ImageView android11IconView;

    public ValueAnimator rippleAnimator;
    public ValueAnimator pulseAnimator;
    public boolean isAnimating;

    public int pendingCount = 0;
    public int scanRoundCount = 0;

    public TextView statusTextView;
    public TextView bottomTextView;


    /**
     * Static accessors like this one take the fragment as an argument, so the anonymous handler
     * and runnables can read and write its fields through it.
     */
    public static CleanBubbleView getBubbleView(EmptyFileFragment emptyFileFragment) {
        return emptyFileFragment.bubbleView;
    }

    public static View getStatusBarView(EmptyFileFragment emptyFileFragment) {
        return emptyFileFragment.statusBarView;
    }

    public static View getHeaderView(EmptyFileFragment emptyFileFragment) {
        return emptyFileFragment.headerView;
    }

    public static ValueAnimator getRippleAnimator(EmptyFileFragment emptyFileFragment) {
        return emptyFileFragment.rippleAnimator;
    }

    public static ValueAnimator getPulseAnimator(EmptyFileFragment emptyFileFragment) {
        return emptyFileFragment.pulseAnimator;
    }

    public static WaveAnimator getWaveAnimator(EmptyFileFragment emptyFileFragment) {
        return emptyFileFragment.waveAnimator;
    }

    /**
     * Result of scanning one directory without descending into it: the summed length of its direct
     * files, and its direct subdirectories, which showEmptyFileInfo queues as the next level. The
     * list is wrapped read-only, so callers copy from it rather than change it.
     */
    public static class ScanResult {
        public final long totalSize;
        public final List<File> subFolders;

        public ScanResult(long totalSize, List<File> subFolders) {
            this.totalSize = totalSize;
            this.subFolders = Collections.unmodifiableList(subFolders);
        }
    }

    /**
     * Static bridge that the Callables in showEmptyFileInfo use to run scanFolder on this fragment
     * from a pool thread.
     */
    public static ScanResult scanDirectory(EmptyFileFragment emptyFileFragment, File file) {
        return emptyFileFragment.scanFolder(file);
    }

    public static int getEmptyFolderCount() {
        return emptyFolderCount;
    }

    public static TextView getBottomTextView(EmptyFileFragment emptyFileFragment) {
        return emptyFileFragment.bottomTextView;
    }

    /**
     * Post-increment: it returns the count from before the increase, so with emptyFolderCount at 3
     * it returns 3 and leaves 4.
     */
    public static int incrementEmptyFolderCount() {
        int i = emptyFolderCount;
        emptyFolderCount = i + 1;
        return i;
    }

    public static long getScanEndMillis(EmptyFileFragment emptyFileFragment) {
        return emptyFileFragment.scanEndMillis;
    }

    /**
     * Returns the stored value so that the assignment can be used as an expression.
     */
    public static long setScanEndMillis(EmptyFileFragment emptyFileFragment, long j) {
        emptyFileFragment.scanEndMillis = j;
        return j;
    }

    public static TextView getDetailPathView(EmptyFileFragment emptyFileFragment) {
        return emptyFileFragment.detailPathView;
    }

    public static long getScanStartMillis(EmptyFileFragment emptyFileFragment) {
        return emptyFileFragment.scanStartMillis;
    }

    public static TextView getFolderNumView(EmptyFileFragment emptyFileFragment) {
        return emptyFileFragment.folderNumView;
    }

    public static String getThemeColor(EmptyFileFragment emptyFileFragment) {
        return emptyFileFragment.themeColor;
    }

    public static TextView getFileNumView(EmptyFileFragment emptyFileFragment) {
        return emptyFileFragment.fileNumView;
    }

    public static Handler getUiHandler(EmptyFileFragment emptyFileFragment) {
        return emptyFileFragment.uiHandler;
    }

    public static Handler setUiHandler(EmptyFileFragment emptyFileFragment, Handler handler) {
        emptyFileFragment.uiHandler = handler;
        return handler;
    }

    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs the fragment and handles every message there, even when scanFolder and
     * showEmptyFileInfo send from pool threads.
     */
    public Handler messageHandler2 = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case MSG_START:
                    // The running count arrives as a string in message.obj; a null obj leaves the
                    // old text in place.
                    if (emptyCountView != null && message.obj != null) {
                        emptyCountView.setText(message.obj.toString());
                    }
                    if (cleanButtonText != null) {
                        cleanButtonText.setText("正在瞅瞅...");
                    }
                    // The bottom hint is hidden while counting, and MSG_DONE shows it again with
                    // the finished text.
                    if (getBottomTextView(EmptyFileFragment.this) != null) {
                        getBottomTextView(EmptyFileFragment.this).setVisibility(View.GONE);
                        getBottomTextView(EmptyFileFragment.this).setText("正在分析....");
                    }
                    break;
                case MSG_DONE:
                    // showEmptyFileInfo sends MSG_DONE only after writing the counts to
                    // PreferenceStore, so the folder and file numbers read below come from this
                    // scan.
                    scanFinished = true;
                    if (getBottomTextView(EmptyFileFragment.this) != null) {
                        getBottomTextView(EmptyFileFragment.this).setVisibility(View.VISIBLE);
                        getBottomTextView(EmptyFileFragment.this).setText(R.string.emptymanager_bottom_text_6);
                    }
                    setScanEndMillis(EmptyFileFragment.this, System.currentTimeMillis());
                    long diff = getScanEndMillis(EmptyFileFragment.this) - getScanStartMillis(EmptyFileFragment.this);
                    new StringBuilder().append("瞅瞅getFilesForAndroid11()-->>完成，总共耗时 diff==").append(diff);
                    // The time shown is 80% of the measured time and is floored only at zero: a
                    // 5000 ms scan reads 5.0 × 0.8 = 4.00 seconds, and a 0 ms difference becomes
                    // 0.01.
                    double spendTime = ((double) diff / 1000) * 0.8d;
                    if (spendTime <= 0) {
                        spendTime = 0.01;
                    }
                    new StringBuilder().append("瞅瞅getFilesForAndroid11()-->>完成，总共耗时 ").append(String.format("%.2f", spendTime)).append(" 秒");
                    if (getDetailPathView(EmptyFileFragment.this) != null) {
                        getDetailPathView(EmptyFileFragment.this).setText("瞅瞅完成 , 共耗时 " + String.format("%.2f", spendTime) + " 秒");
                    }
                    if (getFolderNumView(EmptyFileFragment.this) != null) {
                        getFolderNumView(EmptyFileFragment.this).setText("文件夹：" + PreferenceStore.getInstance().getLong("update_evenbus_message_3", 0) + " 个");
                    }
                    if (getFileNumView(EmptyFileFragment.this) != null) {
                        getFileNumView(EmptyFileFragment.this).setText("文件：" + PreferenceStore.getInstance().getLong("update_evenbus_message_2", 0) + " 个");
                    }
                    // 更新按钮文字显示空文件夹数量
                    if (cleanButtonText != null) {
                        // Uses the size of emptyFileInfoList rather than emptyFolderCount. The two
                        // can differ because the Android/data walk counts entries whose tree path
                        // does not turn into a real path, but does not add those entries to the
                        // list.
                        cleanButtonText.setText("删除 " + emptyFileInfoList.size() + " 个空文件夹");
                    }
                    // Enables the button that initView disabled and gives it the theme color; from
                    // here on a tap runs cleanEmptyFolders.
                    if (fastCleanButton != null) {
                        fastCleanButton.setEnabled(true);
                        fastCleanButton.setBackgroundColor(Color.parseColor(themeColor));
                    }
                    // The scan is over, so pending UI callbacks are dropped and each running
                    // animation is stopped; the same teardown appears in scanEmptyFilesIfStale and
                    // onDestroy.
                    if (getUiHandler(EmptyFileFragment.this) != null) {
                        getUiHandler(EmptyFileFragment.this).removeCallbacksAndMessages(null); // 清空所有任务
                        setUiHandler(EmptyFileFragment.this, null);
                    }
                    if (scanAnimation != null) {
                        scanAnimation.stop();
                        scanAnimation = null;
                    }
                    if (clearAnimation != null) {
                        clearAnimation.stop();
                        clearAnimation = null;
                    }
                    if (getRippleAnimator(EmptyFileFragment.this) != null) {
                        getRippleAnimator(EmptyFileFragment.this).cancel();
                    }
                    if (getPulseAnimator(EmptyFileFragment.this) != null) {
                        getPulseAnimator(EmptyFileFragment.this).cancel();
                    }
                    if (getBubbleView(EmptyFileFragment.this) != null) {
                        getBubbleView(EmptyFileFragment.this).stopAnimForce();
                    }
                    if (getWaveAnimator(EmptyFileFragment.this) != null) {
                        getWaveAnimator(EmptyFileFragment.this).cancel();
                    }
                    TaskExecutor taskQueue = new TaskExecutor();
                    taskQueue.addTask(new AppNameDialogTask()).start();
                    break;
                // Both count cases overwrite the same text views that Event updates from event-bus
                // posts; a null obj is ignored.
                case MSG_FOLDER_COUNT:
                    if (getFolderNumView(EmptyFileFragment.this) != null && message.obj != null) {
                        getFolderNumView(EmptyFileFragment.this).setText("文件夹：" + message.obj.toString() + " 个");
                    }
                    break;
                case MSG_FILE_COUNT:
                    if (getFileNumView(EmptyFileFragment.this) != null && message.obj != null) {
                        getFileNumView(EmptyFileFragment.this).setText("文件：" + message.obj.toString() + " 个");
                    }
                    break;
            }
        }
    };

    /**
     * Static results shared across instances and threads. emptyUriList holds the URIs found by the
     * Android/data walk and emptyUriCount its empty-folder hits. emptyFileInfoList holds the
     * entries shown as empty and later deleted; scanFolder fills it under the class lock, and the
     * URI walk fills it as well.
     */
    public static ArrayList emptyUriList = new ArrayList<>();
    public static int emptyUriCount = 0;
    public static List<FileInfo> emptyFileInfoList = new ArrayList();

    /**
     * Walks a document tree below uri recursively on the calling thread, with one ContentResolver
     * query per directory. It counts every child, posts running counts on the event bus and
     * collects empty entries. A folder is empty when Android11Check.scanFileForEmptySize reports 0
     * for it, and a file is empty when its _size column is 0. Results build up in the static
     * emptyUriList, which is also the return value, so the caller clears it first. If the query
     * throws, the stack trace is printed and the list is returned as it stands.
     */
    public static final List<Uri> getFileChildsEmptyUriByUri(final Context context, final Uri uri) {
        Cursor cursor = null;
        ContentResolver contentResolver = context.getContentResolver();
        try {
            // The children URI is built from the tree and this node's document id; the projection
            // order puts document_id at column 0, which the loop reads by index.
            cursor = contentResolver.query(DocumentsContract.buildChildDocumentsUriUsingTree(uri, DocumentsContract.getDocumentId(uri)), new String[]{"document_id", "_display_name", "mime_type", "_size", "last_modified"}, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String documentId = cursor.getString(0);
                String displayName = cursor.getString(cursor.getColumnIndex("_display_name"));
                String mimeType = cursor.getString(cursor.getColumnIndex("mime_type"));
                long size = cursor.getLong(cursor.getColumnIndex("_size"));
                long lastModified = cursor.getLong(cursor.getColumnIndex("last_modified"));
                // Directories are told apart from files by the MIME type that DocumentsContract
                // uses for them.
                if (mimeType.equals(DocumentsContract.Document.MIME_TYPE_DIR)) {
                    final Uri childFolderUri = DocumentsContract.buildDocumentUriUsingTree(uri, documentId);
                    if (childFolderUri != null) {
                        // The emptiness check for a child folder runs here, before the recursion
                        // into it below, so every entry is added before this method returns.
                        new Runnable() {
                            @Override
                            public void run() {
                                // An entry reaches the list only when AndroidRCheck.treeToPath
                                // turns the tree URI into a non-empty path, since deletion later
                                // works on that path. The counters rise before that check, so they
                                // can exceed the list size.
                                long scanFileForEmptySize = Android11Check.scanFileForEmptySize(AppUtils.getContext(), childFolderUri);
                                new StringBuilder().append("size1==").append(scanFileForEmptySize).append("判断入库文件目录：").append(childFolderUri);
                                if (scanFileForEmptySize == 0) {
                                    new StringBuilder().append("入库 文件目录=").append(childFolderUri);
                                    emptyUriList.add(childFolderUri);
                                    emptyUriCount++;
                                    emptyFolderCount++;
                                    Uri inityUri = childFolderUri;
                                    if (inityUri != null) {
                                        String realPath = AndroidRCheck.treeToPath(inityUri.toString());
                                        if (realPath != null && !realPath.isEmpty()) {
                                            MessageEventBus.getDefault().post(new BusMessage("update_evenbus_empty_count", getEmptyFolderCount()));
                                            FileInfo fileInfo = new FileInfo();
                                            fileInfo.setFileId(documentId);
                                            fileInfo.setFilePath(realPath);
                                            fileInfo.setFileSize(scanFileForEmptySize);
                                            fileInfo.setFileType(mimeType);
                                            fileInfo.setFileTitle(displayName);
                                            fileInfo.setDate(lastModified);
                                            fileInfo.setFileFlag("empty");
                                            fileInfo.setChecked(true);
                                            emptyFileInfoList.add(fileInfo);
                                        }
                                    }
                                }
                            }
                        }.run();
                    }
                    // Every subdirectory is counted and descended into, empty or not; the
                    // recursion uses the application context from AppUtils rather than the context
                    // passed in.
                    folderCount++;
                    MessageEventBus.getDefault().post(new BusMessage("update_evenbus_files_count", Integer.valueOf(folderCount)));
                    getFileChildsEmptyUriByUri(AppUtils.getContext(), childFolderUri);
                } else {
                    Uri childFileUri = DocumentsContract.buildDocumentUriUsingTree(uri, documentId);
                    if (childFileUri != null) {
                        // fileCount rises only when a child URI could be built, and each rise is
                        // posted under the update_evenbus_file_count key.
                        fileCount++;
                        MessageEventBus.getDefault().post(new BusMessage("update_evenbus_file_count", Integer.valueOf(fileCount)));
                    }
                    // Zero-size files also count toward emptyFolderCount and go into
                    // emptyFileInfoList, so the delete step removes them along with the empty
                    // folders.
                    if (size == 0) {
                        emptyUriList.add(childFileUri);
                        emptyFolderCount++;
                        Uri inityUri = childFileUri;
                        if (inityUri != null) {
                            MessageEventBus.getDefault().post(new BusMessage("update_evenbus_empty_count", Integer.valueOf(emptyFolderCount)));
                            String realPath = AndroidRCheck.treeToPath(inityUri.toString());
                            if (realPath != null && !realPath.isEmpty()) {
                                FileInfo fileInfo2 = new FileInfo();
                                fileInfo2.setFileId(documentId);
                                fileInfo2.setFilePath(realPath);
                                fileInfo2.setFileSize(size);
                                fileInfo2.setFileType(mimeType);
                                fileInfo2.setFileTitle(displayName);
                                fileInfo2.setDate(lastModified);
                                fileInfo2.setFileFlag("empty");
                                fileInfo2.setChecked(true);
                                emptyFileInfoList.add(fileInfo2);
                            }
                        }
                    }
                }
            }
            // Closed only after every row has been read, including the nested recursive walks
            // started from this loop.
            cursor.close();
        }
        return emptyUriList;
    }

    /**
     * Returns true only for an existing directory whose listing succeeds with no entries. Null,
     * missing, non-directory, unlistable or non-empty input all give false. The listing is
     * requested again for each check.
     */
    public static boolean isFilesnullForAndroid11(ScopedFile file) {
        if (file == null) {
            return false;
        }
        if (file.exists() && file.isDirectory()) {
            if (file.listFiles(AppUtils.getContext()) == null) {
                return false;
            }
            if (file.listFiles(AppUtils.getContext()).length <= 0) {
                return true;
            }
            new StringBuilder().append("文件夹大小==").append(file.listFiles(AppUtils.getContext()).length);
            return false;
        }
        return false;
    }


    /**
     * Converts path to a tree URI with Android11Check.pathToUri and runs the recursive walk on the
     * calling thread. Its findings go to the static lists and counters; the returned list is used
     * here only for its size in the timing text.
     */
    public static void startScanAllDataAboveR(final String path) {
        long firstTime = System.currentTimeMillis();
        List<Uri> documentFileList = getFileChildsEmptyUriByUri(AppUtils.getContext(), Android11Check.pathToUri(path));
        long spendExternalTime = System.currentTimeMillis() - firstTime;
        new StringBuilder().append("瞅瞅getFileChildsUriByUri()-->>完成，总共耗时 diff==").append(spendExternalTime);
        double spendTime2 = ((double) spendExternalTime / 1000);
        if (spendTime2 <= 0) {
            spendTime2 = 0.01;
        }
        new StringBuilder().append("瞅瞅getFileChildsUriByUri()-->>完成，总共耗时 ").append(String.format("%.2f", spendTime2)).append(" 秒");
        new StringBuilder().append("startScanDataAboveR AllUri.size()==").append(documentFileList.size());

        long sstartTimeMillis = System.currentTimeMillis();
        new StringBuilder().append("空文件夹ii==").append(emptyFolderCount);
        double spendTime = ((double) (System.currentTimeMillis() - sstartTimeMillis) / 1000);
        if (spendTime <= 0) {
            spendTime = 0.01;
        }
        new StringBuilder().append("瞅瞅 startScanDataAboveR() for-->>完成，共耗时 ").append(String.format("%.2f", spendTime)).append(" 秒");
    }

    /**
     * Annotated for ThreadMode.MAIN delivery, which is what lets posts from the scan threads
     * change views here. The key update_evenbus_files_count carries the folder count, and
     * update_evenbus_file_count carries the file count. Any other key, such as the path posted by
     * showEmptyFileInfo, matches none of the checks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(BusMessage event) {
        new StringBuilder().append("messageEvent==").append(event);
        if (event.getWhere().equals("update_evenbus_empty_count")) {
            new StringBuilder().append("UPDATE_EVENBUS_EMPTY--->空文件夹个数()").append(event.getMessageInt());
            if (emptyCountView != null && event.getMessageInt() != null) {
                emptyCountView.setText("" + event.getMessageInt());
            }
        }
        if (event.getWhere().equals("update_evenbus_files_count")) {
            folderNumView.setVisibility(View.VISIBLE);
            if (folderNumView != null && event.getMessageInt() != null) {
                folderNumView.setText("文件夹：" + event.getMessageInt() + " 个");
            }
        }
        if (event.getWhere().equals("update_evenbus_file_count")) {
            fileNumView.setVisibility(View.VISIBLE);
            if (fileNumView != null && event.getMessageInt() != null) {
                fileNumView.setText("文件：" + event.getMessageInt() + " 个");
            }
        }
    }

    @Override
    public void lazyLoad() {
    }

    /**
     * The order matters. The result screen is opened with the number of entries, the host activity
     * is finished, and only then is the list copied and cleared so deletion can run in the
     * background. Without the copy, the task would see the cleared list and delete nothing.
     */
    public final void cleanEmptyFolders() {
        if (getActivity() == null) {
            return;
        }
        // The empty count stored by showEmptyFileInfo; it is used as the garbage size only when
        // the list is null.
        int ii = (int) PreferenceStore.getInstance().getLong("update_evenbus_message", 0);
        new StringBuilder().append("ii==").append(ii);
        Intent intent = new Intent(getActivity(), CleanResultActivity.class);
        if (emptyFileInfoList != null) {
            intent.putExtra("garbageSize", (long) emptyFileInfoList.size());
        } else {
            intent.putExtra("garbageSize", (long) ii);
        }
        intent.putExtra("page", "click_main_6");
        getActivity().startActivity(intent);
        getActivity().finish();
        //耗时操作放后面执行
        final List<FileInfo> toDelete = new ArrayList<>();
        if (emptyFileInfoList != null) {
            toDelete.addAll(emptyFileInfoList);
            emptyFileInfoList.clear();
        }

        // Deletes each copied path with FileUtils.deleteAllForAndroid11, skipping null entries and
        // empty paths. Afterwards scanFinished is set and the stored empty count is reset to 0, so
        // a screen reopened within the minute shows 0 in its count view.
        TaskExecutor.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                if (emptyFileInfoList != null) {
                    for (int i = 0; i < toDelete.size(); i++) {
                        if (toDelete.get(i)!= null ) {
                            String filePath = toDelete.get(i).getFilePath();
                            if (filePath!= null && !filePath.isEmpty()) {
                                FileUtils.deleteAllForAndroid11(filePath, true);
                            }
                        }
                    }
                }
                scanFinished= true;

                PreferenceStore.getInstance().putLong("update_evenbus_message", 0);


                if (emptyFileInfoList != null) {
                    new StringBuilder().append("emptyInfoList  22222==").append(emptyFileInfoList.size());
                }
            }
        });

    }

    /**
     * Needs shimmerView, which is bound in initView; before that the field is null.
     */
    public final void setShimmerRunning(boolean running) {
        if (running) {
            shimmerView.startShimmerAnimation();
        } else {
            shimmerView.stopShimmerAnimation();
        }

    }

    /**
     * Looks at one directory only. Each direct child is counted as a file or a folder: files add
     * their length to the total, and folders are returned for the next level. Any child that
     * StorageUtils.isFilesnull flags also becomes an empty entry. Several pool threads run this at
     * once, so each update of the static counters and emptyFileInfoList happens inside a lock on
     * the class. A path that is not a directory, or whose listing is null, yields a total of 0 and
     * no subfolders.
     */
    public final ScanResult scanFolder(File folder) {
        long totalSize = 0;
        List<File> subFolders = new LinkedList<>();

        if (folder.isDirectory()) {
            File[] files = folder.listFiles();
            if (files != null) {
                for (File child : files) {
                    // Anything that is not a plain file goes to the folder branch and is queued
                    // for scanning.
                    if (child.isFile()) {
                        //这里统计文件大小
                        totalSize += child.length();
                        synchronized (EmptyFileFragment.class) {
                            fileCount++;
                            // Event-bus progress is posted only on Android R and above; below
                            // that, the only update that reaches the screen during the scan is the
                            // MSG_START empty count.
                            if (AndroidRCheck.isOverAndroidR()) {
                                MessageEventBus.getDefault().post(new BusMessage("update_evenbus_file_count", fileCount));
                            }
                        }
                    } else {
                        //这里统计文件夹
                        synchronized (EmptyFileFragment.class) {
                            folderCount++;
                            if (AndroidRCheck.isOverAndroidR()) {
                                MessageEventBus.getDefault().post(new BusMessage("update_evenbus_files_count", folderCount));
                            }
                        }
                        subFolders.add(child);
                    }
                    if (StorageUtils.isFilesnull(child)) {
                        synchronized (EmptyFileFragment.class) {
                            emptyFolderCount++;
                            new StringBuilder().append("空文件夹==").append(child);
                            Message msg = new Message();
                            msg.what = MSG_START;
                            msg.obj = emptyFolderCount + "";
                            // shownFragment must be non-null here; initView sets it before the
                            // scan starts, and the message shows the running empty count on that
                            // screen.
                            shownFragment.messageHandler2.sendMessage(msg);

                            String realPath = child.getAbsolutePath();
                            if (realPath != null && !realPath.isEmpty()) {
                                // Entries from this walk get fixed literal id and type strings,
                                // size 0 and the checked flag; the Android/data walk fills these
                                // fields from the cursor instead.
                                FileInfo fileInfo = new FileInfo();
                                fileInfo.setFileId("55555");
                                fileInfo.setFilePath(realPath);
                                fileInfo.setFileSize(0);
                                fileInfo.setFileType("666666");
                                fileInfo.setFileTitle(child.getName());
                                fileInfo.setDate(child.lastModified());
                                fileInfo.setFileFlag("empty");
                                fileInfo.setChecked(true);
                                emptyFileInfoList.add(fileInfo);
                            }
                            if (AndroidRCheck.isOverAndroidR()) {
                                MessageEventBus.getDefault().post(new BusMessage("update_evenbus_empty_count", emptyFolderCount));
                            }
                        }
                    }
                }
            }
        }
        return new ScanResult(totalSize, subFolders);
    }

    /**
     * Starts a fresh scan only if the last one began more than 60000 ms (one minute) ago. The
     * start time is saved when the task starts, so reopening the screen within that minute does
     * not launch a second scan. If the screen is reopened within the minute while the first scan
     * still runs, nothing happens here, and that scan's MSG_DONE updates this screen through
     * shownFragment. If the screen is reopened after the scan finished, the saved counts and the
     * in-memory list are shown at once.
     */
    public final void scanEmptyFilesIfStale() {
        long lastScanTime = PreferenceStore.getInstance().getLong("scan_emptyfile_time", 0);
        if (System.currentTimeMillis() - lastScanTime > 60000) {
            TaskExecutor.executeNormalTask(new Runnable() {
                @Override
                public void run() {
                    scanFinished = false;
                    emptyFileInfoList.clear();
                    PreferenceStore.getInstance().putLong("scan_emptyfile_time", System.currentTimeMillis());
                    // Runs the whole blocking scan on the background thread; showEmptyFileInfo
                    // sends MSG_DONE itself when it finishes.
                    long total = showEmptyFileInfo(StorageUtils.getSDCardPath());
                    new StringBuilder().append("total==").append(total);
                    if (emptyFileInfoList != null) {
                        new StringBuilder().append("emptyInfoList==").append(emptyFileInfoList.size());
                    }

                }
            });

            return;
        } else if (scanFinished) {
            if (emptyCountView != null) {
                emptyCountView.setText("" + PreferenceStore.getInstance().getLong("update_evenbus_message", 0));
            }
            if (folderNumView != null) {
                folderNumView.setText("文件夹：" + PreferenceStore.getInstance().getLong("update_evenbus_message_3", 0) + " 个");
            }
            if (fileNumView != null) {
                fileNumView.setText("文件：" + PreferenceStore.getInstance().getLong("update_evenbus_message_2", 0) + " 个");
            }
            if (bottomTextView != null) {
                bottomTextView.setVisibility(View.VISIBLE);
                bottomTextView.setText(R.string.emptymanager_bottom_text_6);
            }
            scanEndMillis = System.currentTimeMillis();
            long diff = scanEndMillis - scanStartMillis;
            new StringBuilder().append("瞅瞅getFilesForAndroid11()-->>完成，总共耗时 diff==").append(diff);
            // scanStartMillis was set in initView just before this call, so the difference is a
            // few milliseconds: 3 ms gives 0.0024, which formats as 0.00, and only an exact 0
            // becomes 0.01.
            double spendTime = ((double) diff / 1000) * 0.8d;
            if (spendTime <= 0) {
                spendTime = 0.01;
            }
            new StringBuilder().append("瞅瞅getFilesForAndroid11()-->>完成，总共耗时 ").append(String.format("%.2f", spendTime)).append(" 秒");
            if (detailPathView != null) {
                detailPathView.setText("瞅瞅完成 , 共耗时 " + String.format("%.2f", spendTime) + " 秒");
            }
            // 更新按钮文字显示空文件夹数量
            if (cleanButtonText != null) {
                cleanButtonText.setText("删除 " + emptyFileInfoList.size() + " 个空文件夹");
            }
            if (fastCleanButton != null) {
                fastCleanButton.setEnabled(true);
                fastCleanButton.setBackgroundColor(Color.parseColor(themeColor));
            }
            if (uiHandler != null) {
                uiHandler.removeCallbacksAndMessages(null); // 清空所有任务
                uiHandler = null;
            }
            if (scanAnimation != null) {
                scanAnimation.stop();
                scanAnimation = null;
            }
            if (clearAnimation != null) {
                clearAnimation.stop();
                clearAnimation = null;
            }
            if (rippleAnimator != null) {
                rippleAnimator.cancel();
            }
            if (pulseAnimator != null) {
                pulseAnimator.cancel();
            }
            if (bubbleView != null) {
                bubbleView.stopAnimForce();
            }
            if (waveAnimator != null) {
                waveAnimator.cancel();
            }
            return;

        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_emptyfile_cache;
    }

    /**
     * Recursive walk over ScopedFile children. A subdirectory counts as empty when
     * listFilesEmpty11 returns 0, which raises emptyFolderCount and sends MSG_START to this
     * fragment's own handler. Every subdirectory is then descended into, and files only raise
     * fileCount. No entries are added to emptyFileInfoList here, and a null listing ends the walk
     * at that level.
     */
    public void getFilesForAndroid11(ScopedFile folder) {
        final long firstTime = System.currentTimeMillis();
        ScopedFile[] files = folder.listFilesEmpty(AppUtils.getContext());

        if (files != null) {
            for (ScopedFile file : files) {
                if (file.isDirectory()) {
                    int ii = file.listFilesEmpty11(AppUtils.getContext());
                    new StringBuilder().append("i==").append(ii);
                    if (ii == 0) {
                        emptyFolderCount++;
                        new StringBuilder().append("DocumentFile 空文件夹==").append(file.getAbsolutePath());
                        new StringBuilder().append("DocumentFile 空文件夹大小==").append(file.length());
                        String realPath = AndroidRCheck.treeToPath(file.getAbsolutePath());
                        new StringBuilder().append("DocumentFile 空文件夹 realpath==").append(realPath);
                        Message msg = new Message();
                        msg.what = MSG_START;
                        msg.obj = emptyFolderCount + "";
                        messageHandler2.sendMessage(msg);
                    }
                    folderCount++;
                    getFilesForAndroid11(file);
                } else {
                    new StringBuilder().append("文件 file.getName()==").append(file.getName()).append(",file.getAbsolutePath()==").append(file.getAbsolutePath()).append(",file.length()==").append(file.length());
                    fileCount++;
                }
            }
        } else {
            new StringBuilder().append("found==").append(files);
        }
        double spendTime = ((double) (System.currentTimeMillis() - firstTime) / 1000);
        if (spendTime <= 0) {
            spendTime = 0.01;
        }
        new StringBuilder().append("瞅瞅getFilesForAndroid11()-->>完成，共耗时 ").append(String.format("%.2f", spendTime)).append(" 秒");
    }

    //根据URI 来获取所有子文件和子文件夹
    public void getFilesForAndroid11DocumentFile(String str) {

        // Counts the folder at str as empty when its child list from Android11Check.documentTree
        // is empty. It then recurses into each child directory by its URI string, which goes
        // through pathToUri again, while files only raise fileCount. Nothing is added to
        // emptyFileInfoList.
        final long firstTime = System.currentTimeMillis();
        String Androiddata = str;
        List<DocumentFile> children = Android11Check.documentTree.getFileChildsByUri(AppUtils.getContext(), Android11Check.pathToUri(Androiddata));
        // children is a List whenever it is not null, so a null list is the only way to reach the
        // early return, and that return counts nothing.
        DocumentFile[] documentFiles = (DocumentFile[]) (children instanceof List ? children.toArray(new DocumentFile[0]) : null);
        if (documentFiles == null) {
            return;
        }
        if (documentFiles.length == 0) {
            new StringBuilder().append("空文件夹 size() documentFiles==").append(documentFiles.length);
        }
        if (documentFiles.length == 0) {
            emptyFolderCount++;
            new StringBuilder().append("空文件夹 size() documentFiles isEmpty()==").append(documentFiles.length == 0);
            new StringBuilder().append("DocumentFile 空文件夹 path==").append(Android11Check.pathToUri(Androiddata));
            String realPath = AndroidRCheck.treeToPath(Androiddata);
            new StringBuilder().append("DocumentFile 空文件夹 realpath==").append(realPath);
            Message msg = new Message();
            msg.what = MSG_START;
            msg.obj = emptyFolderCount + "";
            messageHandler2.sendMessage(msg);
        }
        for (DocumentFile file3 : documentFiles) {
            if (file3.isDirectory()) {
                folderCount++;
                new StringBuilder().append("文件夹目录 file.getName()==").append(file3.getName()).append(",file.length()==").append(file3.length()).append(",file3.getUri().toString()==").append(file3.getUri().toString());
                getFilesForAndroid11DocumentFile(file3.getUri().toString());
            } else {
                new StringBuilder().append("文件 file.getName()==").append(file3.getName()).append(",file.length()==").append(file3.length()).append(",file3.getUri().toString()==").append(file3.getUri().toString());
                fileCount++;
            }
        }
        double spendTime = ((double) (System.currentTimeMillis() - firstTime) / 1000);
        if (spendTime <= 0) {
            spendTime = 0.01;
        }
        new StringBuilder().append("瞅瞅getFilesForAndroid11()-->>完成，共耗时 ").append(String.format("%.2f", spendTime)).append(" 秒");
    }

    @Override
    public void handleInfoMessage(Message msg) {
    }

    @Override
    public void initData() {
        // Paired with the unregister in onDestroyView; Event receives posts only between the two.
        MessageEventBus.getDefault().register(this);
    }

    /**
     * Binds the views and starts the wave and bubble animations, then sets scanStartMillis and
     * shownFragment before calling scanEmptyFilesIfStale. The scan reports to shownFragment, so
     * this order must stay.
     */
    @Override
    public void initView() {
        themeColor = PrefsManager.getInstance().getString("update_evenbus_main_theme_save", SettingsKeys.themeColor);
        statusBarView = obtainView(R.id.v_statusbar);
        AdLoader.setStatusBarView(getActivity(), statusBarView);
        obtainView(R.id.rl_back).setOnClickListener(this);
        allFileLayout = (RelativeLayout) obtainView(R.id.rl_mainmanager_all_file_1);
        allFileLayout.setOnClickListener(this);

        memUsageView = (TextView) obtainView(R.id.tv_use_memrsize);
        garbageRatioView = (TextView) obtainView(R.id.mainmanger_layoutid_biggargage_rp_text_0);
        waveView = (WaveView) obtainView(R.id.v_wave);
        waveView.setWaveColor(Color.parseColor("#10FFFFFF"), Color.parseColor("#10FFFFFF"));
        waveView.setBorder(0, Color.TRANSPARENT);
        waveView.setShapeType(WaveView.ShapeType.SQUARE);
        waveAnimator = new WaveAnimator(waveView);
        waveAnimator.start();

        bubbleView = (CleanBubbleView) obtainView(R.id.v_bubbleview);
        // 开启动画
        bubbleView.startCleanAnim();

        headerView = obtainView(R.id.rl_header);
        // Posted so that it runs after layout, when getHeight returns measured values; the header
        // grows by the status-bar height, so a 600 px header under a 72 px status bar becomes 672
        // px.
        bubbleView.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = getHeaderView(EmptyFileFragment.this).getLayoutParams();
                if (getStatusBarView(EmptyFileFragment.this) != null) {
                    layoutParams.height = getHeaderView(EmptyFileFragment.this).getHeight() + getStatusBarView(EmptyFileFragment.this).getHeight();
                }
                getHeaderView(EmptyFileFragment.this).setLayoutParams(layoutParams);
            }
        });
        headerView.setBackgroundColor(Color.parseColor(themeColor));

        emptyCountView = (TextView) obtainView(R.id.tv_size);
        folderNumView = (TextView) obtainView(R.id.mainmanger_layoutid_biggargage_title_files_number);
        fileNumView = (TextView) obtainView(R.id.mainmanger_layoutid_biggargage_title_file_number);
        bottomTextView = (TextView) obtainView(R.id.qqmanager_layoutid_emptyclear_text_6);
        detailPathView = (TextView) obtainView(R.id.clean_detail_path);
        detailPathView.setText("正在分析....");
        folderCountView = (TextView) obtainView(R.id.tv_size_unit);
        tipView = (TextView) obtainView(R.id.tv_tip);
        tipView.setText(getString(R.string.clean_emptyfile_cache_tip));
        cleanButtonText = (TextView) obtainView(R.id.tv_btn_text);
        cleanButtonText.setText("一键删除空文件夹");
        fastCleanButton = (Button) obtainView(R.id.btn_fastclean);
        // 默认禁用按钮，扫描完成后启用
        fastCleanButton.setOnClickListener(this);
        // Stays disabled until MSG_DONE or the restore branch of scanEmptyFilesIfStale enables it
        // and recolors it with themeColor.
        fastCleanButton.setEnabled(false);
        fastCleanButton.setBackgroundColor(getResources().getColor(R.color.delete_key_scanning));

        shimmerView = (ShimmerLayout) obtainView(R.id.shimmer_view_container);

        scanStartMillis = System.currentTimeMillis();
        shownFragment = this;
        scanEmptyFilesIfStale();

        if (System.currentTimeMillis() - PreferenceStore.getInstance().getLong("mobile_finish_garbage_clean_data_time", 0) >= 180000 && System.currentTimeMillis() - PreferenceStore.getInstance().getLong("key_clean_scan_finish_time", 0) < 180000) {
            if (emptyFileInfoList != null) {
                emptyFileInfoList.size();
            }
        }

        permissionStatusView = (ImageView) obtainView(R.id.setting_android11data_status);
        permissionStatusView.setOnClickListener(this);
        android11Layout = (RelativeLayout) obtainView(R.id.setting_android11data);
        android11IconView = (ImageView) obtainView(R.id.setting_android11data_icon);
        // The Android/data row appears only above Android 11, and its icon and switch reflect
        // UserAgreement.isAuthUserAndroid11 at the time the view is built.
        if (Android11Check.aboveAndroid11()) {
            android11Layout.setVisibility(View.VISIBLE);
            if (UserAgreement.isAuthUserAndroid11()) {
                permissionStatusView.setImageResource(R.drawable.more_battery_on);
                hasAndroid11Auth = true;
                ImageLoader2.setLocalResource(getActivity(), android11IconView, R.drawable.dp_clean_nike);
            } else {
                permissionStatusView.setImageResource(R.drawable.more_battery_off);
                hasAndroid11Auth = false;
                ImageLoader2.setLocalResource(getActivity(), android11IconView, R.drawable.attention);
            }
        } else {
            android11Layout.setVisibility(View.GONE);
        }

        permissionDialog = new PermissionManager(getActivity());
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = (Activity) context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_fastclean:
                // When AppUtils.isFastClick reports true, the tap is dropped before
                // cleanEmptyFolders runs.
                if (AppUtils.isFastClick()) {
                    return;
                }
                cleanEmptyFolders();
                break;
            case R.id.rl_back:
                // Leaving is blocked while scanFinished is false, that is, until MSG_DONE or a
                // finished deletion sets it.
                if (!scanFinished) {
                    Toast.makeText(getActivity(), "正在瞅瞅中...不要退出", Toast.LENGTH_SHORT).show();
                } else {
                    getActivity().finish();
                }
                break;

            case R.id.rl_mainmanager_all_file_1:
                if (scanFinished) {
                    startActivity(new Intent(getActivity(), EmptyFolderDetailActivity.class));
                } else {
                    Toast.makeText(getActivity(), "空文件夹详情正在生成中。。。", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.setting_android11data_status:
                new StringBuilder().append("isNewsRecOn==").append(hasAndroid11Auth);
                if (!scanFinished) {
                    Toast.makeText(getActivity(), "正在瞅瞅中，请不要操作。。。", Toast.LENGTH_SHORT).show();
                } else if (hasAndroid11Auth) {
                    permissionStatusView.setImageResource(R.drawable.more_battery_off);
                    Toast.makeText(getActivity(), "不要关闭哦，打开可瞅瞅更多的东东", Toast.LENGTH_SHORT).show();
                    hasAndroid11Auth = false;
                    ImageLoader2.setLocalResource(getActivity(), android11IconView, R.drawable.attention);
                } else if (UserAgreement.isAuthUserAndroid11()) {
                    Toast.makeText(getActivity(), "已拥有瞅瞅Android/data能力", Toast.LENGTH_SHORT).show();
                    ImageLoader2.setLocalResource(getActivity(), android11IconView, R.drawable.dp_clean_nike);
                    permissionStatusView.setImageResource(R.drawable.more_battery_on);
                    hasAndroid11Auth = true;
                } else {
                    Toast.makeText(getActivity(), "请授于文件管理权限", Toast.LENGTH_SHORT).show();

                    permissionDialog.showAndroid11PermissionDialog();
                }
                break;

            case R.id.recycler_view2:
                if (AppUtils.isFastClick()) {
                    return;
                }

        }
    }

    /**
     * Stops the animations and drops handler callbacks. The static list is kept when the screen
     * closes within a minute of the last scan start, so that a reopen, which skips rescanning, can
     * show it; otherwise the list is cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null); // 清空所有任务
            uiHandler = null;
        }
        if (scanAnimation != null) {
            scanAnimation.stop();
            scanAnimation = null;
        }
        if (clearAnimation != null) {
            clearAnimation.stop();
            clearAnimation = null;
        }
        if (rippleAnimator != null) {
            rippleAnimator.cancel();
        }
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }
        if (bubbleView != null) {
            bubbleView.stopAnimForce();
        }
        if (waveAnimator != null) {
            waveAnimator.cancel();
        }
        long lastScanTime = PreferenceStore.getInstance().getLong("scan_emptyfile_time", 0);
        if (System.currentTimeMillis() - lastScanTime > 60000 && emptyFileInfoList != null) {
            emptyFileInfoList.clear();
        }
    }

    /**
     * Stops the shimmer and unregisters from the event bus, so Event no longer touches views that
     * are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null); // 清空所有任务
            uiHandler = null;
        }
        if (shimmerView != null) {
            shimmerView.stopShimmerAnimation();
        }
        if (MessageEventBus.getDefault().isRegistered(this)) {
            MessageEventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        hostActivity = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setComeFrom(String comeFrom) {
        this.comeFrom = comeFrom;
    }

    /**
     * Full scan of the tree under str, run on a background thread. It resets the shared counters
     * and list, walks directories breadth-first on a fixed thread pool, walks Android/data on R
     * and above, saves the three counts to PreferenceStore and finally sends MSG_DONE. Returns the
     * summed length in bytes of every file the walk reached.
     */
    public long showEmptyFileInfo(String str) {
        long sum = 0;
        File rootFile = new File(str);
        emptyFileInfoList.clear();
        emptyFolderCount = 0;
        fileCount = 0;
        folderCount = 0;
        scanIndex = 0;
        // A one-element array so the anonymous Callables can change it. Pool threads share it
        // without a lock, so the path post below fires roughly every 400th directory.
        final int[] idx = {0};
        long start = System.currentTimeMillis();
        int cpu = Apoo00on.cpuCount;
        new StringBuilder().append("Cpu==").append(cpu).append(",start==").append(start);
        // The pool size comes from Apoo00on.cpuCount, and the pool is shut down once the walk
        // ends.
        ExecutorService executor = Executors.newFixedThreadPool(cpu);

        List<File> currentLevel = new ArrayList<>();
        currentLevel.add(rootFile);

        // Each pass scans one level in parallel and waits for all of it before the next. With root
        // holding A and B, pass one scans root and yields [A, B], and pass two scans A and B
        // together. The loop ends on the first pass that yields no subfolders.
        while (!currentLevel.isEmpty()) {
            List<Future<ScanResult>> futures = new ArrayList<>();
            for (final File dir : currentLevel) {
                futures.add(executor.submit(new Callable<ScanResult>() {
                    @Override
                    public ScanResult call() throws Exception {
                        if (dir.getAbsolutePath() != null) {
                            // Posts the current directory path under
                            // update_evenbus_empty_count_path; the subscriber in this class has no
                            // case for that key.
                            if (idx[0] % 400 == 0) {
                                MessageEventBus.getDefault().post(new BusMessage("update_evenbus_empty_count_path", dir.getAbsolutePath()));
                            }
                            idx[0]++;
                            return scanDirectory(EmptyFileFragment.this, dir);
                        }
                        return null;
                    }
                }));
            }

            currentLevel.clear();
            for (Future<ScanResult> future : futures) {
                try {
                    // Futures are read in submission order; a task that fails prints its
                    // exception, and its subfolders are never scanned.
                    ScanResult result = future.get(); // 阻塞等待线程完成
                    sum += result.totalSize;
                    currentLevel.addAll(result.subFolders);
                } catch (InterruptedException | ExecutionException e) {
                    e.printStackTrace();
                }
            }
        }

        executor.shutdown();

        // Android/data is walked through document-tree URIs after the file walk, with its scan
        // state and emptyUriList cleared first; its counts add to those already gathered.
        if (AndroidRCheck.isOverAndroidR()) {
            long firstTime = System.currentTimeMillis();
            // 扫描Android/data子目录
            String androidDataPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data";
            Android11Check.scanList.clear();
            Android11Check.scanCount = 0;
            emptyUriList.clear();
            startScanAllDataAboveR(androidDataPath);
            long spendExternalTime = System.currentTimeMillis() - firstTime;
            new StringBuilder().append("瞅瞅getFilesForAndroid11()-->>完成，总共耗时 diff==").append(spendExternalTime);
            double spendTime = ((double) spendExternalTime / 1000);
            if (spendTime <= 0) {
                spendTime = 0.01;
            }
            new StringBuilder().append("瞅瞅getFilesForAndroid11()-->>完成，总共耗时 ").append(String.format("%.2f", spendTime)).append(" 秒");
        }

        long endTime = System.currentTimeMillis();
        long diff = endTime - start;
        new StringBuilder().append("getTotalSizeOfFilesInDir time==").append(diff).append(",ii==").append(emptyFolderCount).append(",kk==").append(fileCount).append(",nn==").append(folderCount);
        new StringBuilder().append("getEmptyFile==").append(emptyFileInfoList.size());


        // Saved before MSG_DONE is sent, because the handler and any later restore read these
        // keys: update_evenbus_message holds empty entries, _2 holds files and _3 holds folders.
        PreferenceStore.getInstance().putLong("update_evenbus_message", emptyFolderCount);
        PreferenceStore.getInstance().putLong("update_evenbus_message_2", fileCount);
        PreferenceStore.getInstance().putLong("update_evenbus_message_3", folderCount);

        Message msg1 = new Message();
        msg1.what = MSG_DONE;
        // The final message: handling MSG_DONE sets scanFinished and enables deletion on the
        // screen held in shownFragment.
        shownFragment.messageHandler2.sendMessage(msg1);
        return sum;
    }


}
