/*
 * Single-button dialog built from a fixed layout, with a title, content text, one button and a
 * close icon. The button and the close icon both route to onClick. The button reports doClick to
 * the listener and then dismisses, while the icon only dismisses. Each dismiss call runs the
 * overridden dismiss, which calls doDismiss first, so after a button press the listener sees
 * doClick and then doDismiss.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.health.aimanager.igoodluck.R;

/**
 * 一个按钮的dialog
 */
public class OneButtonDialog extends Dialog implements
		android.view.View.OnClickListener {

	public Context context;
	public TextView titleView;
	public Button cancelButton;
	public TextView contentView;
	public final ImageView closeView;
	public OneButtonDialogListener listener;

	/**
	 * @param listener
	 *            监听器
	 */
	public OneButtonDialog(Context context, OneButtonDialogListener listener) {
		super(context, R.style.customClearDialogStyle);
		setContentView(R.layout.mainmanager_dialog_one_btn_0);
		setCanceledOnTouchOutside(false);
		this.context = context;
		titleView = (TextView) findViewById(R.id.appmanager_layout_title_dialog_1_1);
		contentView = (TextView) findViewById(R.id.appmanager_dialog_content_1);
		closeView = (ImageView) findViewById(R.id.mainmanger_layoutid_diaglog_close_0);
		cancelButton = (Button) findViewById(R.id.appmanager_cancel_btn_1);
		cancelButton.setOnClickListener(this);
		closeView.setOnClickListener(this);
		this.listener = listener;
	}

	@Override
	public void dismiss() {
		// The listener is optional; when it is null, dismissing only closes the dialog.
		if (listener != null) {
			listener.doDismiss();
		}
		super.dismiss();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.appmanager_cancel_btn_1:
			if (listener != null) {
				listener.doClick();
			}
			dismiss();
			break;
		case R.id.mainmanger_layoutid_diaglog_close_0:
			this.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * 设置标题
	 */
	public void setDialogTitle(String title) {
		// A null or empty title leaves whatever text the layout already shows. setDialogBtnText,
		// setDialogContent and setDialogContentSpan apply the same rule.
		if (!TextUtils.isEmpty(title)) {
			titleView.setText(title);
		}
	}

	/**
	 * 设置确定按钮的文字
	 */
	public void setDialogBtnText(String btnText) {
		if (!TextUtils.isEmpty(btnText)) {
			cancelButton.setText(btnText);
		}
	}

	/**
	 * 设置关闭按钮是否显示
	 */
	public void setDialogCloseShow(boolean isShow) {
		// false uses GONE rather than INVISIBLE, so the icon takes no space in the layout.
		if (isShow) {
			closeView.setVisibility(View.VISIBLE);
		} else {
			closeView.setVisibility(View.GONE);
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

	public void setDialogContentSpan(Spanned span) {
		if (!TextUtils.isEmpty(span)) {
			contentView.setText(span);
		}
	}

	public void setDialogBtnTextColor(int color) {
		try {
			cancelButton.setTextColor(color);
		} catch (Exception e) {
		}
	}

	public interface OneButtonDialogListener {

		// 确认按钮被点击
		public void doClick();

		// dismiss dialog
		public void doDismiss();
	}

}
