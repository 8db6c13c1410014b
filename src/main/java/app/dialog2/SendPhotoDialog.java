/*
 * Copies a list of files into a DCIM folder on a background task and shows per-file progress, then
 * a result toast. show resets the state, bumps sendGeneration and posts message 1. The main-thread
 * handler then runs startSend, whose worker copies each file, posting message 2 after each one and
 * message 3 at the end. Each message carries the generation it came from. Cancel or a new show
 * bumps the generation: the worker stops before its next file, and stale messages are ignored.
 * startDeleteFile uses the same bar separately through PROGRESS_MSG.
 */
package app.dialog2;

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

import com.health.aimanager.Apoo00on;
import com.health.aimanager.igoodluck.R;

import java.util.List;

import app.analytics.AppUtils;
import app.analytics.FileUtils;
import app.analytics.TaskExecutor;

public class SendPhotoDialog extends Dialog implements View.OnClickListener {
    public Context context;
    public TextView titleView;
    public TextView contentView;
    public Button cancelButton;
    public final LinearLayout cancelLayout;
    public final ProgressBar progressBar;
    public SendCallback callback;
    public List<WxFileItem> fileList;
    
    /**
     * Starts true and can only become false during a send. show() resets it, so a failure does not
     * carry into later sends on the same instance.
     */
    public boolean success;
    /**
     * Set from the list size by show; used as the bar maximum and as the denominator of the
     * progress text.
     */
    public int totalCount = 0;
    public int sentCount = 0;
    /**
     * Volatile so that the worker thread sees a bump from cancel or show at its next loop check.
     */
    private volatile int sendGeneration = 0;

    /**
     * Kept apart from codes 1–3; it carries its progress in msg.obj instead of arg1.
     */
    public static final int PROGRESS_MSG = 9;
    /**
     * Stored by show and handed to dialogDoFinish unchanged when the send ends.
     */
    public boolean deleteAfter;

    public SendPhotoDialog(Context context, SendCallback callback) {
        super(context, R.style.customClearDialogStyle);
        setContentView(R.layout.appmanager_dialog_one_btn_2_1);
        this.context = context;
        this.success = true;
        this.callback = callback;
        titleView = findViewById(R.id.appmanager_layout_title_dialog_1_1);
        contentView = findViewById(R.id.appmanager_dialog_content_1);
        cancelButton = findViewById(R.id.appmanager_cancel_btn_1);
        progressBar = findViewById(R.id.myProgressBar);
        cancelLayout = findViewById(R.id.appmanager_cancel_1);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the dialog; the text and bar updates happen there.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    startSend();
                    break;
                case 2:
                    // Takes the count carried by the message from the current send, so the text
                    // reads like (3 / 10) once three of ten files are done.
                    if (msg.arg2 != sendGeneration) {
                        break;
                    }
                    sentCount = msg.arg1;
                    progressBar.setProgress(sentCount);
                    contentView.setText("正在导出第(" + sentCount + " / " + totalCount + ")个,请稍等...  ");
                    break;
                case PROGRESS_MSG: {
                    progressBar.getMax();
                    // The value is the boxed int that startDeleteFile put into obj.
                    int progress = (int) msg.obj;
                    progressBar.setProgress(progress);
                    break;
                }
                case 3:
                    if (msg.arg2 != sendGeneration) {
                        break;
                    }
                    // One toast covers the combined result of all files. The callback gets the
                    // deleteAfter flag passed to show.
                    if(SendPhotoDialog.this.success){
                        Toast.makeText(SendPhotoDialog.this.context, "文件已保存至 /DCIM/好运申请书相册 ", Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(SendPhotoDialog.this.context, "文件已保存失败 ", Toast.LENGTH_SHORT).show();
                    }
                    if(callback != null){
                        callback.dialogDoFinish(deleteAfter);
                    }

                    // Keeps the dialog up for half a second after the toast is queued, then closes
                    // it.
                    SystemClock.sleep(500);
                    SendPhotoDialog.this.dismiss();
                default:
                    break;
            }
        }
    };

    public final void startSend() {
        // Captures the generation and list now, so a later show that replaces fileList cannot
        // change what this run copies.
        final int generation = sendGeneration;
        final List<WxFileItem> sendList = fileList;
        TaskExecutor.executeNormalTask("-WxManagerSend2PhotoDialogNew5-startSend-140--", new Runnable() {
            @Override
            public void run() {
                for(int i = 0; i< sendList.size(); i++) {
                    // Checked before each file: a cancel stops the run before the next copy, but a
                    // copy already running finishes.
                    if (generation != sendGeneration) {
                        return;
                    }
                    sendFile(sendList.get(i));
                    // arg1 is the number of files done, so at i = 2 it is 3; arg2 ties the message
                    // to this run.
                    handler.obtainMessage(2, i + 1, generation).sendToTarget();
                }
                // Only arg2 matters here; arg1 is unused by the handler.
                handler.obtainMessage(3, 0, generation).sendToTarget();
            }
        });

    }

    /**
     * @param title 标题
     */
    public void setDialogTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    /**
     * @param content 内容
     */
    public void setDialogContent(String content) {
        if (!TextUtils.isEmpty((content))) {
            contentView.setText(content);
        }
    }

    /**
     * Hides or shows the whole cancel layout, not just the button.
     */
    public void setBtnShow(boolean isShow) {
        if (isShow) {
            cancelLayout.setVisibility(View.VISIBLE);
        } else {
            cancelLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.appmanager_cancel_btn_1:
                if (callback != null) {
                    callback.cancel();
                }
                // Bumped after the callback so the worker stops and any queued 2 or 3 messages are
                // ignored; no success toast or dialogDoFinish follows.
                sendGeneration++;
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface SendCallback {
        public void dialogDoFinish(boolean deleteAfter);
        public void cancel();
    }

    /***
     * 将文件复制到相册目录，任一文件失败则记为失败
     */
    public void sendFile(WxFileItem fileItemx) {
        WxFileItem selectFileItem = fileItemx;
        // A missing file is skipped and leaves success unchanged.
        if(selectFileItem.getFile().exists()){
            // Uses the external storage root when AppUtils reports an SD card, otherwise the app's
            // internal files directory, with the same relative folder under either one.
            String targetPath = AppUtils.haveSDCard() ?
                    Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/好运申请书相册/":
                    Apoo00on.getInstance().getFilesDir().getAbsolutePath() + "/DCIM/好运申请书相册/";
            boolean isOK = FileUtils.copyFile2FileVideoAndPic(selectFileItem.getFile().getAbsolutePath(), targetPath, "", false);
            // Once false, success stays false: results true, false, true end as false.
            if(success){
                success = isOK;
            }
        }

    }

    public void show(List<WxFileItem> fileList, boolean deleteAfter) {
        sentCount = 0;
        success = true;
        // Invalidates any run still going from an earlier show before the new list is stored.
        sendGeneration++;
       this.fileList = fileList;
       this.deleteAfter = deleteAfter;
        // For a null or empty list, no send starts and no message 3 arrives, so the dialog shows
        // but dialogDoFinish is never called.
        if(fileList != null && fileList.size()>0){
            totalCount = fileList.size();
            progressBar.setMax(totalCount);
            progressBar.setProgress(0);
            handler.sendEmptyMessage(1);
        }

        show();
    }

    /***
     * 设置进度条最大值，300ms后更新进度
     */
    public void startDeleteFile(int selectionNum, int progress){
      // The maximum applies at once, while the progress value arrives 300 ms later as
      // PROGRESS_MSG; it is not tied to any send generation.
      progressBar.setMax(selectionNum);
      handler.postDelayed(new Runnable() {
          @Override
          public void run() {
              Message msg = handler.obtainMessage();
              msg.obj = progress;
              msg.what = PROGRESS_MSG;
              handler.sendMessage(msg);
          }
      }, 300);
    }
}
