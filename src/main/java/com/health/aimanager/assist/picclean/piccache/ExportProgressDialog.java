/*
 * Shows a modal progress dialog while a list of files is copied one at a time on a background
 * thread into a folder under external storage, or under app-private files when no SD card is
 * reported. show(items, isMoveMode) resets the state and posts message 1, which starts the copy
 * runnable. That runnable calls sendFile for each item and posts message 2 after each one; after
 * the last item it posts message 3, which toasts the result, notifies the listener and dismisses.
 * Call setSavePath before show, because sendFile reads savePath for every item.
 */
package com.health.aimanager.assist.picclean.piccache;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.health.aimanager.igoodluck.R;

import java.util.List;
import java.util.concurrent.ExecutorService;

import app.analytics.AppUtils;
import app.analytics.FileUtils;

public class ExportProgressDialog<T extends ExportProgressDialog.ExportItem>
        extends Dialog implements View.OnClickListener {
    /**
     * Set from the list size in show; it is the progress bar's max and the second number in the
     * progress text.
     */
    public int totalCount = 0;
    /**
     * Incremented on the copy thread after each item and read by the handler for message 2; show
     * resets it to 0.
     */
    public int doneCount = 0;

    public Context context;
    public ExportListener listener;
    public TextView titleView;
    public TextView contentView;
    public Button cancelButton;
    public final ProgressBar progressBar;
    public final LinearLayout cancelLayout;

    public List<T> items;
    public String savePath;
    /**
     * Only stored and passed to dialogDoFinish; sendFile copies in both modes.
     */
    public boolean moveMode;
    public boolean allSucceeded;
    public static final int MSG_PROGRESS = 9;
    public ExecutorService threadPool;
    /**
     * Written on the UI thread by onClick and show and read by the copy thread before each item,
     * so it is volatile to make the change visible there.
     */
    private volatile boolean cancelled;

    // 1: start copying, 2: one file copied, 3: all files done, MSG_PROGRESS: set progress from msg.obj
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case 1:
                    startCopy();
                    break;
                case 2:
                    // For 4 items, after the second copy doneCount is 2 and the bar shows 2 of max
                    // 4.
                    progressBar.setProgress(doneCount);
                    contentView.setText("正在导出第(" + doneCount + " / " + totalCount +")个,请稍等...  ");
                    break;
                case 3:
                    // A cancel can arrive after the loop has already sent message 3; this check
                    // keeps the toast and dialogDoFinish from running once cancel has called
                    // listener.cancel and dismissed.
                    if (cancelled) {
                        break;
                    }
                    if (isAllSucceeded()){
                        Toast.makeText(getHostContext(), "文件已保存至 " +
                                getSavePath() + " ", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getHostContext(), "文件保存失败 ", Toast.LENGTH_SHORT).show();
                    }
                    if (getListener() != null) {
                        getListener().dialogDoFinish(isMoveMode());
                    }
                    // This pause blocks the handler's thread for half a second before the dialog
                    // is dismissed.
                    SystemClock.sleep(500);
                    dismiss();
                    break;
                case MSG_PROGRESS:
                    // msg.obj must hold an Integer, as startDeleteFile sets it; any other type
                    // fails this cast.
                    int progress = (int) msg.obj;
                    getProgressBar().setProgress(progress);
                    break;
            }
        }
    };

    public interface ExportItem {
        public String getFilePath();
    }

    public interface ExportListener {
        public void dialogDoFinish(boolean isMoveMode);
        public void cancel();
    }

    /**
     * The views are looked up right away, so the layout must contain all five ids; allSucceeded
     * starts as true.
     */
    public ExportProgressDialog(Context context, ExportListener listener) {
        super(context, R.style.customClearDialogStyle);
        setContentView(R.layout.dp_dialog_one_btn_pb);
        this.context = context;
        this.allSucceeded = true;
        this.listener = listener;
        this.titleView = (TextView) findViewById(R.id.tv_dialog_title);
        this.contentView = (TextView) findViewById(R.id.tv_dialog_top_content);
        this.cancelButton = (Button) findViewById(R.id.btn_cancle);
        this.progressBar = (ProgressBar) findViewById(R.id.myProgressBar);
        this.cancelLayout = (LinearLayout) findViewById(R.id.ll_btn_cancel);
        this.cancelButton.setOnClickListener(this);
    }

    private String getSavePath() {
        return savePath;
    }

    private void startCopy() {
        copyFilesInBackground();
    }

    private void increaseDoneCount() {
        doneCount++;
    }

    private class CopyFilesProgressRunnable implements Runnable {
        @Override
        public void run() {
            // Items are copied one at a time in list order. Each item counts toward doneCount even
            // when it is skipped or its copy fails, so progress always reaches totalCount. Message
            // 3 is sent once, after the last item, unless the export is cancelled.
            for (int i = 0; i < items.size(); i++) {
                // The item being copied when cancel is pressed still finishes; this check only
                // stops before the next item.
                if (cancelled) {
                    return;
                }
                sendFile(items.get(i), getSavePath());
                increaseDoneCount();
                handler.sendEmptyMessage(2);
            }
            handler.sendEmptyMessage(3);
        }
    }

    public final void copyFilesInBackground() {
        CopyFilesProgressRunnable runnable = new CopyFilesProgressRunnable();
        // Without an executor from setThreadPool, each export starts a new plain thread.
        if (threadPool == null){
            new Thread(runnable).start();
        } else {
            threadPool.execute(runnable);
        }
    }

    private ProgressBar getProgressBar() {
        return progressBar;
    }

    private boolean isAllSucceeded() {
        return allSucceeded;
    }

    private Context getHostContext() {
        return context;
    }

    private ExportListener getListener() {
        return listener;
    }

    private boolean isMoveMode() {
        return moveMode;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.btn_cancle:
                cancelled = true;
                if (listener != null) {
                    listener.cancel();
                }
                dismiss();
                break;
            default:break;
        }
    }


    public void sendFile(T item, String savePath) {
        if (item == null || TextUtils.isEmpty(item.getFilePath())) {
            return;
        }

        String targetPath = null;
        // savePath is appended to the chosen root as-is, so "/Export" gives <root>/Export.
        if(AppUtils.haveSDCard()) {
            // 有SD卡
            targetPath = Environment.getExternalStorageDirectory().getAbsolutePath() + savePath;
        } else {
            // 没有SD卡
            targetPath = getContext().getFilesDir().getAbsolutePath() + savePath;
        }
        boolean copyOk = FileUtils.copyFile2FileVideoAndPic(getContext(), item.getFilePath(), targetPath, "", false);
        // Once one copy fails, allSucceeded stays false. show() sets it back to true for each
        // export.
        if (allSucceeded) {
            allSucceeded = copyOk;
        }
    }

    /**
     * Shows or hides the whole cancel button row; GONE also removes the space the row takes up.
     */
    public void setBtnShow(boolean isShow){
        if(isShow){
            this.cancelLayout.setVisibility(View.VISIBLE);
        }else {
            this.cancelLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Null or empty text leaves the current content unchanged.
     */
    public void setDialogContent(String content){
        if(!TextUtils.isEmpty(content)){
            this.contentView.setText(content);
        }
    }

    /**
     * Null or empty text leaves the current title unchanged.
     */
    public void setDialogTitle(String title){
        if(!TextUtils.isEmpty(title)){
            this.titleView.setText(title);
        }
    }

    public void setSavePath(String savePath){
        this.savePath = savePath;
    }

    public void setThreadPool(ExecutorService threadPool){
        this.threadPool = threadPool;
    }

    public void show(List<T> items, boolean isMoveMode) {
        this.doneCount = 0;
        this.allSucceeded = true;
        this.cancelled = false;
        this.items = items;
        this.moveMode = isMoveMode;
        // With a null or empty list no copy starts and message 3 is never sent, so the dialog
        // stays open until cancel is pressed.
        if (items != null && items.size() > 0) {
            totalCount = items.size();
            progressBar.setMax(totalCount);
            progressBar.setProgress(0);
            handler.sendEmptyMessage(1);
        }
        // Any exception from showing the window is printed and swallowed, so callers never see it.
        try {
            show();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Separate from the copy flow: it sets the bar's max now and, after 300 ms, posts MSG_PROGRESS
     * with progress for the handler to apply.
     */
    public void startDeleteFile(int max, final int progress) {
        progressBar.setMax(max);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Message msg = handler.obtainMessage();
                msg.obj = progress;
                msg.what = MSG_PROGRESS;
                handler.sendMessage(msg);
            }
        }, 300);
    }
}
