/*
 * A dialog with a title, a message, a progress bar and a single cancel button. Pressing cancel
 * notifies an optional listener and then closes the dialog. Callers fill the text and drive the
 * bar through the setters.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.health.aimanager.igoodluck.R;

public class OneButtonDialog extends Dialog implements View.OnClickListener {
    public Context context;
    public TextView titleView;
    public TextView contentView;
    public Button cancelButton;
    public final LinearLayout cancelLayout;
    public final ProgressBar progressBar;
    public CancelListener cancelListener;

    public OneButtonDialog(Context context) {
        this(context, null);
    }

    public int getDialogMaxProgress(){
        return progressBar.getMax();
    }

    public OneButtonDialog(Context context, CancelListener cancelListener) {
        // Views are looked up right after setContentView, so they exist from construction on; this
        // is why the bar and the layout can be final.
        super(context, R.style.customClearDialogStyle);
        setContentView(R.layout.appmanager_dialog_one_btn_2_1);
        this.context = context;
        titleView = findViewById(R.id.appmanager_layout_title_dialog_1_1);
        contentView = findViewById(R.id.appmanager_dialog_content_1);
        cancelButton = findViewById(R.id.appmanager_cancel_btn_1);
        progressBar = findViewById(R.id.myProgressBar);
        cancelLayout = findViewById(R.id.appmanager_cancel_1);
        cancelButton.setOnClickListener(this);
        this.cancelListener = cancelListener;
    }

    /**
     *
     * @param title 标题
     */
    public void setDialogTitle(String title) {
        // A null or empty title is ignored, and the text already in the layout stays.
        if(!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    /**
     *
     * @param content 内容
     */
    public void setDialogContent(String content) {
        if(!TextUtils.isEmpty((content))) {
            contentView.setText(content);
        }
    }

    /**
     * 是否需要显示取消按钮
     */
    public void setCancelButtonVisible(boolean isShow) {
        // Hides only the button; setDontShowBtn hides the whole cancel layout. GONE also frees the
        // space.
        if(isShow) {
            cancelButton.setVisibility(View.VISIBLE);
        }else {
            cancelButton.setVisibility(View.GONE);
        }
    }

    public void setDialogTotalPb(int max) {
        // Pair with setDialogCurrentPb: ProgressBar clamps progress into 0..max, so with max 10 a
        // value of 15 shows as full.
        progressBar.setMax(max);
    }

    public void setDialogCurrentPb(int current) {
        progressBar.setProgress(current);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.appmanager_cancel_btn_1:
                // The listener runs before dismiss; with no listener the button just closes the
                // dialog.
                if(cancelListener != null) {
                    cancelListener.cancel();
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface CancelListener {
        public void cancel();
    }

    /**
     * 设置dialog 不显示取消按钮
     */
    public void setDontShowBtn(){
        if(cancelLayout != null){
            cancelLayout.setVisibility(View.GONE);
        }
    }
}
