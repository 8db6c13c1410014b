/*
 * Shows a two-button confirmation dialog and reports the user's choice to a ConfirmCallback. The
 * constructor inflates the layout, binds the views and routes both buttons to onClick. The
 * optional setters can then replace the title, body and confirm text before the dialog is shown.
 * Confirming with the checkbox ticked stores false under a preference key, and either button
 * closes the dialog.
 */
package com.health.aimanager.manager.videomanager;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.health.aimanager.igoodluck.R;

import app.analytics.PreferenceStore;

public class DeleteConfirmDialog extends Dialog implements View.OnClickListener {
    
    public Button cancelButton;
    public final CheckBox dontShowAgainBox;
    public Button sureButton;
    public TextView titleView;
    public TextView contentView;
    public TextView summaryView;
    /**
     * May be null; then both buttons only close the dialog, and the checkbox state is not
     * recorded.
     */
    public ConfirmCallback callback;

    public Context context;

    
    public DeleteConfirmDialog(Context context,ConfirmCallback callback) {
        super(context, R.style.customClearDialogStyle);
        setContentView(R.layout.videomanager_dialog_wx_delete_3);
        // Taps outside the dialog do not close it, so it cannot be dismissed that way without a
        // callback firing.
        setCanceledOnTouchOutside(false);
    	this.context = context;

        titleView = (TextView) findViewById(R.id.appmanager_layout_title_dialog_1_1);
    	contentView = (TextView) findViewById(R.id.appmanager_dialog_content_1);

        summaryView = (TextView)findViewById(R.id.filemanager_layout_dialog_all_text_7);
        dontShowAgainBox = (CheckBox)findViewById(R.id.filemanager_layout_dialog_all_photo_7);
        sureButton = (Button) findViewById(R.id.filemanager_layout_dialog_all_sure_7);
        
        cancelButton = (Button) findViewById(R.id.appmanager_cancel_btn_1);
        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the two buttons registered in the constructor lead here; any other view id does
        // nothing.
        if (id == R.id.filemanager_layout_dialog_all_sure_7) {
                if(callback != null){
                    if (dontShowAgainBox.isChecked()) { // 标志位更改记录
                        PreferenceStore.getInstance().putBoolean("appmanager_delete_1_dialog_show", false);
                    }
                    callback.sure();
                }
                dismiss();
        } else if (id == R.id.appmanager_cancel_btn_1) {
                if(callback != null){
                    callback.cancel();
                }
                dismiss();
        }
    }
    
    /**
     * A null or empty title is ignored and the layout's own text stays; the content and
     * button-text setters follow the same rule.
     */
    public void setDialogTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
        	titleView.setText(title);
        }
    }
    
    public void setDialogContent(String contentStr) {
        if (!TextUtils.isEmpty(contentStr)) {
        	contentView.setText(contentStr);
        }
    }
    
    public void setBtnSureText(String btnText) {
        if (!TextUtils.isEmpty(btnText)) {
        	sureButton.setText(btnText);
        }
    }
    
    /**
     * For each button press, exactly one of these methods runs, before the dialog is dismissed.
     */
    public interface ConfirmCallback {
        void sure();
        void cancel();
    }
}
