/*
 * A modal confirmation dialog with a title, a content line and sure and cancel buttons, all taken
 * from one layout. The constructor inflates the layout, looks up the views and registers itself as
 * the click handler. The setters change only the text or colour of those views. Either button
 * calls the optional listener and then dismisses the dialog. Touches outside the dialog do not
 * close it unless a caller turns that back on.
 */
package com.health.aimanager.assist.picclean.piccache;

import android.app.Dialog;
import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.health.aimanager.igoodluck.R;

public class DeleteConfirmDialog extends Dialog implements android.view.View.OnClickListener {

    public TextView contentView;

    public TextView titleView;

    public TextView hintText;

    public Button sureButton;

    public Button cancelButton;

    public final CheckBox innerCheckBox;

    public DeleteConfirmListener listener;

    public boolean highlightSureButton = true;

    public Context context;

    /**
     * Only the false case changes the button. Passing true later just sets the flag and leaves an
     * already greyed text colour as it is.
     */
    public void setBtnSureHighlight(boolean isHighlight) {
        highlightSureButton = isHighlight;
        if (!isHighlight) {
            sureButton.setTextColor(getContext().getResources().getColor(R.color.color_999999));
        }
    }

    /**
     * Null or empty text is ignored, so the layout's default label stays.
     */
    public void setBtnSureText(String text) {
        if (!TextUtils.isEmpty(text)) {
            sureButton.setText(text);
        }
    }

    /**
     * Null or empty text is ignored, so the layout's default content stays.
     */
    public void setDialogContent(String text) {
        if (!TextUtils.isEmpty(text)) {
            contentView.setText(text);
        }
    }

    /**
     * Null or empty text is ignored, so the layout's default title stays.
     */
    public void setDialogTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    /**
     * setContentView must run before the findViewById lookups, or they return null. The listener
     * may be null, because onClick checks it.
     */
    public DeleteConfirmDialog(Context paramContext, DeleteConfirmListener paramListener) {
        super(paramContext, R.style.customClearDialogStyle);
        setContentView(R.layout.dialog_wx_delete);
        setCanceledOnTouchOutside(false);
        this.context = paramContext;
        titleView = (TextView) findViewById(R.id.tv_dialog_title);
        contentView = (TextView) findViewById(R.id.tv_dialog_top_content);
        hintText = (TextView) findViewById(R.id.tv_text1);
        innerCheckBox = (CheckBox) findViewById(R.id.cb_photo_inner);
        sureButton = (Button) findViewById(R.id.btn_sure);
        cancelButton = (Button) findViewById(R.id.btn_cancle);
        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        listener = paramListener;
    }

    /**
     * The listener runs before dismiss, so it still sees the dialog showing. Clicks from any other
     * view are ignored.
     */
    public void onClick(View paramView) {
        if (paramView.getId() == R.id.btn_sure) {
            if (listener != null) {
                listener.sure();
            }
            dismiss();
        } else if (paramView.getId() == R.id.btn_cancle) {
            if (listener != null) {
                listener.cancel();
            }
            dismiss();
        }
    }

    public interface DeleteConfirmListener {
        void cancel();

        void sure();
    }

    /**
     * Unlike the String overload, there is no emptiness check here. Any Spanned, such as styled
     * text from Html.fromHtml, replaces the content with its spans kept.
     */
    public void setDialogContent(Spanned spanned) {
        contentView.setText(spanned);

    }
}
