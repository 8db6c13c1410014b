/*
 * Copies a list of video files into a folder on a background task while a progress dialog counts
 * them. show(files, share) resets the state and posts message 1, and the handler then starts
 * saveFiles. That task copies each file through sendFile, posts message 2 after every file and
 * posts message 3 at the end. Message 3 toasts the outcome, calls SaveListener.dialogDoFinish and
 * dismisses the dialog after 500 ms. savePath should be set with setSavePath before show, because
 * message 1 passes it on as the subfolder.
 */
package com.health.aimanager.manager.videomanager;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.health.aimanager.Apoo00on;
import com.health.aimanager.igoodluck.R;

import java.util.List;

import app.analytics.AppUtils;
import app.analytics.FileUtils;
import app.analytics.StringUtils2;
import app.analytics.TaskExecutor;

public class SaveProgressDialog extends Dialog implements View.OnClickListener {

    public static final int PROGRESS_MSG = 0x9;

    public Button cancelButton;
    public final ProgressBar progressBar;
    public final LinearLayout cancelLayout;

    public TextView titleView;
    public TextView contentView;
    public int totalCount = 0;
    public int savedCount = 0;
    public boolean allCopied;
    private volatile boolean cancelled;

    public String savePath = null;
    public boolean share;
    public Context context;
    public List<VideoFileItem> files;
    public SaveListener listener;

    /**
     * This handler has no explicit Looper, so it runs on the thread that built the dialog. The
     * background copy reaches the views only through its message codes: 1 starts the save, 2
     * reports per-file progress, 3 finishes, and PROGRESS_MSG carries a value from
     * startDeleteFile.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    saveFiles(savePath);
                    break;
                case PROGRESS_MSG:
                    int progress = (int) msg.obj;
                    progressBar.setProgress(progress);
                    break;
                case 2:
                    progressBar.setProgress(savedCount);
                    // Example: with 3 files, after the second copy the bar sits at 2 of a maximum
                    // of 3 and the text reads "(2 / 3)".
                    contentView.setText("正在导出第(" + savedCount + " / " + totalCount + ")个,请稍等...  ");
                    break;

                case 3:
                    // Covers a cancel tapped after message 3 was already queued, so no toast or
                    // finish callback follows a cancel.
                    if (cancelled) {
                        break;
                    }
                    if (allCopied) {
                        Toast.makeText(context, "文件已保存至" + savePath, 0).show();
                    } else {
                        Toast.makeText(context, "文件已保存失败 ", 0).show();
                    }
                    if (listener != null) {
                        listener.dialogDoFinish(share);
                    }

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    }, 500);
                    break;
            }
        }
    };

    public final void saveFiles(final String secondDir) {


        TaskExecutor.executeNormalTask("-VideoManagerDialogShortVideoSend2Collection3-startSend-150--", new Runnable() {
            @Override
            public void run() {
                // cancelled is checked before each file, so a cancel stops the loop only after the
                // current copy ends. savedCount also counts items that sendFile skipped.
                for (int i = 0; i < files.size() && !cancelled; i++) {
                    sendFile(files.get(i), secondDir);
                    savedCount++;
                    handler.sendEmptyMessage(2);
                }

                // After a cancel no finish message is sent, so the listener receives only
                // cancel().
                if (!cancelled) {
                    handler.sendEmptyMessage(3);
                }
            }
        });

    }

    public SaveProgressDialog(Context context, SaveListener listener) {
        super(context, R.style.customClearDialogStyle);
        setContentView(R.layout.appmanager_dialog_one_btn_2_1);
        this.context = context;
        // Starts true and can only turn false during a save. show() resets it for each new save.
        allCopied = true;
        this.listener = listener;
        titleView = (TextView) findViewById(R.id.appmanager_layout_title_dialog_1_1);
        contentView = (TextView) findViewById(R.id.appmanager_dialog_content_1);
        cancelButton = (Button) findViewById(R.id.appmanager_cancel_btn_1);
        progressBar = (ProgressBar) findViewById(R.id.myProgressBar);
        cancelLayout = (LinearLayout) findViewById(R.id.appmanager_cancel_1);
        cancelButton.setOnClickListener(this);
    }

    /**
     * The maximum is set at once, but the value arrives 300 ms later as a PROGRESS_MSG. It is
     * boxed into msg.obj here and unboxed in handleMessage.
     */
    public void startDeleteFile(final int max, final int progress) {
        progressBar.setMax(max);

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                Message message = handler.obtainMessage();
                message.obj = progress;
                message.what = PROGRESS_MSG;
                handler.sendMessage(message);
            }
        }, 300);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.appmanager_cancel_btn_1) {
                // The field is volatile, so the background loop sees this flag without extra
                // locking.
                cancelled = true;
                if (listener != null) {
                    listener.cancel();
                }
                dismiss();
        }
    }

    public void setDialogTitle(final String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    public void setDialogContent(final String contentStr) {
        if (!TextUtils.isEmpty(contentStr)) {
            contentView.setText(contentStr);
        }
    }


    public void show(List<VideoFileItem> files, boolean share) {
        savedCount = 0;
        allCopied = true;
        cancelled = false;
        this.files = files;
        this.share = share;
        // With a null or empty list no save starts, and the dialog shows the previous bar state
        // and totalCount.
        if (files != null && files.size() > 0) {
            totalCount = files.size();
            progressBar.setMax(totalCount);
            progressBar.setProgress(0);

            handler.sendEmptyMessage(1);
        }
        show();
    }

    public void sendFile(VideoFileItem appFileItem, String secondDir) {
        if (appFileItem != null && !TextUtils.isEmpty(appFileItem.getUrl())) {
            // This local shadows the field. The target is the storage root followed by secondDir;
            // the app's files directory is used when AppUtils reports no SD card.
            String savePath = null;
            if (AppUtils.haveSDCard()) {
                savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + secondDir;
            } else {
                savePath = Apoo00on.getInstance().getFilesDir().getAbsolutePath() + secondDir;
            }
            boolean bResult = FileUtils.copyFile2FileVideoAndPic(appFileItem.getUrl(), savePath, "", true);
            // The flag latches: results true, false, true leave allCopied false. Null items or
            // items without a URL leave it unchanged.
            if (allCopied) {
                allCopied = bResult;
            }
        }
    }

    /**
     * Hiding the layout removes the only button that can cancel a running save.
     */
    public void setBtnShow(boolean isCancelBtnShow) {
        if (isCancelBtnShow) {
            cancelLayout.setVisibility(View.VISIBLE);
        } else {
            cancelLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty path is ignored and the previous one is kept.
     */
    public void setSavePath(String path) {
        if (!StringUtils2.isEmpty(path)) {
            savePath = path;
        }
    }

    /**
     * cancel() runs from the cancel button. dialogDoFinish receives the share flag given to show
     * once a save completes without a cancel.
     */
    public interface SaveListener {
        void cancel();

        void dialogDoFinish(boolean share);
    }

}
