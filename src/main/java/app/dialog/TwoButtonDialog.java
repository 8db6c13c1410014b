/*
 * Two-button dialog built from a fixed layout, with a title, content text, a cancel button and a
 * sure button. Both buttons route to onClick, which reports cancel or sure to the optional
 * listener and then dismisses. There is no dismiss override, so closing the dialog any other way
 * reaches the listener with no callback.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.health.aimanager.igoodluck.R;

/**
 * 两个按钮的dialog
 */
public class TwoButtonDialog extends Dialog implements
		android.view.View.OnClickListener {

	public Context context;
	public TextView titleView;
	public Button cancelButton;
	public Button sureButton;
	public TextView contentView;
	public TwoButtonDialogListener listener;

	/**
	 * @param listener
	 *            监听器
	 */
	public TwoButtonDialog(Context context, TwoButtonDialogListener listener) {
		super(context, R.style.customClearDialogStyle);
		setContentView(R.layout.mainmanager_dialog_with_title_0);
		setCanceledOnTouchOutside(false);
		this.context = context;
		titleView = (TextView) findViewById(R.id.appmanager_layout_title_dialog_1_1);
		contentView = (TextView) findViewById(R.id.appmanager_dialog_content_1);
		sureButton = (Button) findViewById(R.id.filemanager_layout_dialog_all_sure_7);
		cancelButton = (Button) findViewById(R.id.appmanager_cancel_btn_1);
		cancelButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);
		this.listener = listener;
	}
	

	@Override
	public void onClick(View view) {
		// Any other view id falls through the switch without action.
		switch (view.getId()) {
		case R.id.appmanager_cancel_btn_1:
			if (listener != null) {
				listener.cancel();
			}
			dismiss();
			break;
		case R.id.filemanager_layout_dialog_all_sure_7:
			if (listener != null) {
				listener.sure();
			}
			dismiss();
			break;
		}
	}

	/**
	 * 设置标题
	 */
	public void setDialogTitle(String title) {
		// Null or empty text keeps the layout's existing title; setBtnSureText and
		// setDialogContent apply the same rule. The cancel button's text has no setter here.
		if (!TextUtils.isEmpty(title)) {
			titleView.setText(title);
		}
	}

	/**
	 * 设置确定按钮的文字
	 */
	public void setBtnSureText(String text) {
		if (!TextUtils.isEmpty(text)) {
			sureButton.setText(text);
		}
	}

	/**
	 * 设置内容
	 */
	public void setDialogContent(String content) {
		if (!TextUtils.isEmpty(content)) {
			contentView.setText(content);
		}
	}

	public interface TwoButtonDialogListener {

		// 确认按钮被点击
		public void sure();

		// 取消按钮被点击
		public void cancel();
	}
}
