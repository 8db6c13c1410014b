/*
 * Copies a list of PhotoItem files into a DCIM subfolder on a background task while a modal dialog
 * shows progress; it can also display a deletion progress value. show(files, deleteAfter) resets
 * the counters, sizes the bar and posts MSG_DOWNLOAD_ALL_FILE. The handler then starts the copy.
 * The worker copies files one at a time, posting MSG_SEND_PROGRESS after each file and
 * MSG_SEND_FINISH at the end; the handler turns the finish message into a toast, a listener
 * callback and a dismissal. The volatile cancelled flag, set by the cancel button, stops the loop
 * between files and suppresses the finish handling.
 */
package app.clean.tabs;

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
import com.health.aimanager.manager.wxmanager.PhotoItem;

import java.util.List;

import app.analytics.AppUtils;
import app.analytics.FileUtils;
import app.analytics.TaskExecutor;

public class ExportProgressDialog extends Dialog implements View.OnClickListener{

    private final static int MSG_DOWNLOAD_ALL_FILE = 1;
    private final static int MSG_SEND_PROGRESS = 2;
    private final static int MSG_SEND_FINISH = 3;
    public final static int MSG_PROGRESS = 9;
    /**
     * Starts true in the constructor and is latched to false by sendFile on the first failed copy;
     * show(...) does not reset it.
     */
    public boolean saveSuccess;
    public ExportListener listener;
    public Context context;
    public Button cancelButton;
    public TextView titleText,contentText;
    public final ProgressBar progressBar;
    public final LinearLayout buttonLayout;
    public List<PhotoItem> files;
    public int totalCount = 0,sentCount = 0;
    public boolean deleteAfter;
    /**
     * Written on the UI thread by onClick and read by the worker loop; volatile makes the write
     * visible to the worker without locking.
     */
    private volatile boolean cancelled;

    public interface ExportListener{
        void dialogDoFinish( boolean deleteAfter);
        void cancel();
    }

    public ExportProgressDialog(Context context,ExportListener listener) {
        super(context, R.style.customClearDialogStyle);
        setContentView(R.layout.appmanager_dialog_one_btn_2_1);
        this.context = context;
        this.saveSuccess = true;
        this.listener = listener;
        titleText = (TextView) findViewById(R.id.appmanager_layout_title_dialog_1_1);
        buttonLayout = findViewById(R.id.appmanager_cancel_1);
        contentText = (TextView) findViewById(R.id.appmanager_dialog_content_1);
        cancelButton = (Button) findViewById(R.id.appmanager_cancel_btn_1);
        progressBar = findViewById(R.id.myProgressBar);
        cancelButton.setOnClickListener(this);

    }

    /**
     * Every view update from the copy task arrives here as a message, so the worker thread never
     * touches views itself.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MSG_DOWNLOAD_ALL_FILE:
                    //开始复制文件
                    startCopyFiles();
                    break;
                case MSG_SEND_PROGRESS:
                    // Progress is the number of items processed so far, against the max of
                    // totalCount set in show(...).
                    progressBar.setProgress(sentCount);
                    contentText.setText("正在导出第("+sentCount+" / "+totalCount+")"+"个,请稍等...  ");
                    break;
                case MSG_SEND_FINISH:
                    // A cancel has already dismissed the dialog and called listener.cancel(), so
                    // the toast and dialogDoFinish are skipped for the late finish message.
                    if (cancelled) {
                        break;
                    }
                    if (saveSuccess) {
                        Toast.makeText(context, "文件已保存至 /DCIM/好运申请书相册 ", Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(context, "文件已保存失败 ", Toast.LENGTH_SHORT).show();
                    }
                    if(listener!=null){
                        listener.dialogDoFinish(deleteAfter);//所有文件都复制完毕
                    }
                    SystemClock.sleep(500);
                    dismiss();
                    break;
                case MSG_PROGRESS://删除进度
                    // msg.obj must be an Integer, as startDeleteFile posts it; any other type
                    // fails the cast.
                    int schedule = (int) msg.obj;//当前进度
                    progressBar.setProgress(schedule);
                    break;
            }
        }
    };

    /**
     * The loop tests cancelled only before each file, so a copy already in progress completes
     * first. sentCount grows even when sendFile returns early, so progress counts list items
     * rather than successful copies. The finish message is sent after a cancel too.
     */
    public final void startCopyFiles() {
        TaskExecutor.executeNormalTask("-QqManagerWxSend2Photo6-startSend-140--", new Runnable() {
            @Override
            public void run() {
                //copy all file
                for (int i = 0; i < files.size() && !cancelled; i++) {
                    sendFile(files.get(i), "/DCIM/好运申请书相册/");
                    sentCount++;
                    handler.sendEmptyMessage(MSG_SEND_PROGRESS);
                }
                handler.sendEmptyMessage(MSG_SEND_FINISH);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.appmanager_cancel_btn_1) {
            // The flag is set before dismissing so that the worker and the handler see the cancel.
            cancelled = true;
            if(listener != null) {
                listener.cancel();
            }
            dismiss();//取消后关闭
        }
    }

    /**
     * Null items and empty paths are skipped without touching saveSuccess.
     */
    public void sendFile(PhotoItem file, String targetPath) {
        if (file == null || TextUtils.isEmpty(file.getFilePath()))
            return;
        // The relative target is prefixed with the external storage root when
        // AppUtils.haveSDCard() is true, otherwise with the app files directory, e.g. "/DCIM/..."
        // becomes "<root>/DCIM/...".
        if (AppUtils.haveSDCard()) {
            targetPath = Environment.getExternalStorageDirectory().getAbsolutePath() + targetPath;
        }else {
            targetPath = Apoo00on.getInstance().getFilesDir().getAbsolutePath()+targetPath;
        }
        boolean succ = FileUtils.copyFile2FileVideoAndPic(file.getFilePath(), targetPath,"",false);
        // Once a copy has failed, later successes cannot set the flag back to true.
        if (saveSuccess) {
            saveSuccess = succ;
        }
    }


    public void setBtnShow(boolean show) {
        if(show) {
            buttonLayout.setVisibility(View.VISIBLE);
        }else {
            buttonLayout.setVisibility(View.GONE);
        }
    }

    public void setDialogContent(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            contentText.setText(msg);
        }
    }

    public void setDialogTitle(String msg) {
        if(!TextUtils.isEmpty(msg)) {
            titleText.setText(msg);
        }
    }

    public void show(List<PhotoItem> files, boolean deleteAfter) {
        sentCount = 0;
        cancelled = false;
        this.files = files;
        this.deleteAfter = deleteAfter;
        // With a null or empty list, no copy starts and totalCount and the bar keep their previous
        // values; the dialog is still shown.
        if(files != null && files.size() > 0) {
            totalCount = files.size();
            progressBar.setMax(files.size());
            progressBar.setProgress(0);
            handler.sendEmptyMessage(MSG_DOWNLOAD_ALL_FILE);//开始导出
        }
        show();
    }

    /**
     * 文件删除进度条
     * @param size 文件总数
     * @param position 当前进度
     */
    public void startDeleteFile(int size,int position) {
        // The max is applied at once, but the position reaches the bar only after 300 ms, via a
        // MSG_PROGRESS message that carries it boxed in msg.obj.
        progressBar.setMax(size);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Message msg = handler.obtainMessage();
                msg.obj = position;
                msg.what = MSG_PROGRESS;
                handler.sendMessage(msg);
            }
        }, 300);
    }
}
