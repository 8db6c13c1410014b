/*
 * Asks whether to export the checked files, with a box for deleting them afterwards. The sure
 * button passes the box's state to the listener, any other click counts as cancel, and the dialog
 * closes in both cases. The setters change the text only for a non-empty value.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.health.aimanager.igoodluck.R;

/**
 * "Export to the album?" confirm with a "delete afterwards" box; sure() gets the box state.
 */
public class ExportDialog extends Dialog implements View.OnClickListener {
    public TextView titleView;
    public TextView contentView;
    public TextView checkBoxText;
    public CheckBox deleteAfterBox;
    public Button sureButton;
    public ExportDialogListener listener;

    public ExportDialog(Context context, ExportDialogListener listener) {
        super(context, R.style.customClearDialogStyle);
        // The layout has to be set before the findViewById calls below, or they would find
        // nothing.
        setContentView(R.layout.videomanager_dialog_wx_delete_3);
        this.listener = listener;
        titleView = findViewById(R.id.appmanager_layout_title_dialog_1_1);
        contentView = findViewById(R.id.appmanager_dialog_content_1);
        checkBoxText = findViewById(R.id.filemanager_layout_dialog_all_text_7);
        deleteAfterBox = findViewById(R.id.filemanager_layout_dialog_all_photo_7);
        sureButton = findViewById(R.id.filemanager_layout_dialog_all_sure_7);
        sureButton.setOnClickListener(this);
        findViewById(R.id.appmanager_cancel_btn_1).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the sure button is told apart here. The cancel button, and any other view sent to
        // this method, goes to cancel().
        if (v.getId() == R.id.filemanager_layout_dialog_all_sure_7) {
            if (listener != null) {
                listener.sure(deleteAfterBox.isChecked());
            }
        } else if (listener != null) {
            listener.cancel();
        }
        // The dialog closes after the listener has run, even when no listener is set.
        dismiss();
    }

    public void setDialogTitle(String title) {
        // A null or empty value keeps the text from the layout, so callers can skip a setter
        // without blanking the view.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    public void setDialogContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
    }

    public void setCheckBoxText(String text) {
        if (!TextUtils.isEmpty(text)) {
            checkBoxText.setText(text);
        }
    }

    public void setBtnSureText(String text) {
        if (!TextUtils.isEmpty(text)) {
            sureButton.setText(text);
        }
    }

    public interface ExportDialogListener {
        void sure(boolean deleteAfterExport);

        void cancel();
    }
}
