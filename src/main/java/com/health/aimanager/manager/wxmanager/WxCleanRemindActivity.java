/*
 * Shows a non-modal reminder banner at the top of the screen about cleanable chat-app garbage, and
 * sends the user on to a cleaning screen. onCreate sizes the window and creates the handler, then
 * initView reads the garbage size and content type from the launching intent, fills in the texts
 * and plays the slide-in animation. When that animation ends, the handler is told to dismiss the
 * banner after five seconds; the confirm button or the back key dismiss it sooner. The confirm
 * button stores the time in preferences, zeroes the stored size, and opens either the quick-clean
 * screen or the full manager screen, depending on the easy-clean setting.
 */
package com.health.aimanager.manager.wxmanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.health.aimanager.Apoo00on;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.qqmanager.HostActivity;
import com.health.aimanager.manager.speedmanager.SpeedCleanActivity;

import java.lang.ref.WeakReference;

import app.analytics.AppUtils;
import app.analytics.TaskExecutor;
import app.analytics.PreferenceStore;
import app.analytics.SettingsKeys;

import app.dialog2.CleanDbUtils;

public class WxCleanRemindActivity extends Activity implements View.OnClickListener {

	/**
	 * 微信垃圾大小
	 */
	public long garbageSize = 0;
	/**
	 * 删除文件类型
	 */
	public String cleanContent = "";

	/**
	 * 桌面提醒布局
	 */
	public RelativeLayout remindLayout;

	/**
	 * Message code for auto-dismiss; playInAnimation sends the literal 0 and handleTimeout matches
	 * case 0, so both must change together with this value.
	 */
	public final int MSG_DISMISS = 0;

	/**
	 * Static, so it holds no implicit reference to the activity; the weak reference lets a delayed
	 * dismiss message arrive after the activity is gone without keeping it alive, and such a
	 * message is then ignored.
	 */
	public static class RemindHandler extends android.os.Handler {

		public WeakReference<WxCleanRemindActivity> activityRef;

		public RemindHandler(WxCleanRemindActivity activity) {
			activityRef = new WeakReference<WxCleanRemindActivity>(activity);
		}

		@Override
		public void handleMessage(android.os.Message msg) {
			if (null != activityRef && null != activityRef.get())
				activityRef.get().handleTimeout(msg);
		}
	}

	public RemindHandler handler;

	public final void handleTimeout(Message msg) {
		switch (msg.what) {
		case 0:
			playOutAnimation();
		}
	}

	/**
	 * 是否点击了清理按钮
	 */
	public boolean confirmClicked = false;

	/**
	 * Records when this prompt was acted on, resets the stored WeChat total to 0 and queues a
	 * background clean. With easy clean on, it passes the content, source, action and garbageSize
	 * extras to SpeedCleanActivity; otherwise it opens the WeChat manager screen with only the
	 * source extra.
	 */
	public final void cleanWechatGarbage() {
		PreferenceStore.getInstance().putLong(
				"clean_last_send_too_much_wx_garbage",
				System.currentTimeMillis());
		PreferenceStore.getInstance().putLong("clean_wx_total_size", 0);

		TaskExecutor.executeNormalTask("-W0o0o0o0o0o0o0o0o0o0o0o0o0o0o00o5-doWxAction-179--", new Runnable() {

			@Override
			public void run() {
				CleanDbUtils cleanDbUtils = new CleanDbUtils();
				cleanDbUtils.getEasyCleanBackGround(true);
			}
		});
		boolean easyClean = PreferenceStore.getInstance().getBoolean(
				SettingsKeys.KEY_EASY_CLEAN, false);
		if(easyClean){
			Intent rIntent = new Intent(this, SpeedCleanActivity.class);
			// NEW_TASK with CLEAR_TASK starts the target as the root of a fresh task, clearing
			// whatever that task held.
			rIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			rIntent.putExtra("clean_content", "clean_content_wxClean");
			rIntent.putExtra("clean_comefrom", "clean_comefrom_wx_desk_dialog");
			rIntent.putExtra("clean_action", "cleanWxEasy");
			rIntent.putExtra("garbageSize", garbageSize);
			startActivity(rIntent);
		}else{
			Intent rIntent = new Intent(Apoo00on.getInstance(), WxManagerClearActivity.class);
			rIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			rIntent.putExtra("clean_comefrom", "clean_comefrom_wx_desk_dialog");
			startActivity(rIntent);
		}
		
	}

	/**
	 * Same flow as cleanWechatGarbage but under the qq preference keys; the easy-clean branch
	 * passes no clean_action extra, and the other branch opens HostActivity.
	 */
	public final void cleanQqGarbage() {
		PreferenceStore.getInstance().putLong(
				"clean_last_send_too_much_qq_garbage",
				System.currentTimeMillis());
		PreferenceStore.getInstance().putLong("clean_qq_total_size", 0);

		TaskExecutor.executeNormalTask("-W0o0o0o0o0o0o0o0o0o0o0o0o0o0o00o5-doQqAction-209--", new Runnable() {

			@Override
			public void run() {
			}
		});
		boolean easyClean = PreferenceStore.getInstance().getBoolean(
				SettingsKeys.KEY_EASY_CLEAN, false);
		if(easyClean){
			Intent rIntent = new Intent(this, SpeedCleanActivity.class);
			rIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			rIntent.putExtra("clean_content", "clean_content_qqClean");
			rIntent.putExtra("clean_comefrom", "clean_comefrom_wx_desk_dialog");
			rIntent.putExtra("garbageSize", garbageSize);
			startActivity(rIntent);
		}else{
			startActivity(new Intent(this, HostActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
		}
		
	}

	/**
	 * 退出动画
	 */
	public final void playOutAnimation() {
		// Set before the animation starts so that onKeyDown ignores further back presses while the
		// banner is leaving.
		isAnmating = true;
		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.wxmanager_wx_out_5);

		remindLayout.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {

			}

			public void onAnimationEnd(Animation animation) {

				// Hiding the layout keeps it from being drawn back at its start position between
				// the end of the animation and the close of the activity.
				remindLayout.setVisibility(View.GONE);
				if (confirmClicked) {
				}

				finish();
			}
		});
	}

	/**
	 * 是否在执行退出动画
	 */
	public boolean isAnmating = false;

	/**
	 * 进入动画
	 */
	public final void playInAnimation() {

		Animation animation;

		if ("clean_content_wxClean".equals(cleanContent)) {
		} else if ("clean_content_qqClean".equals(cleanContent)) {
		}

		animation = AnimationUtils.loadAnimation(this,
				R.anim.wxmanager_wx_in_5);
		remindLayout.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				remindLayout.setVisibility(View.VISIBLE);
				// The five-second auto-dismiss countdown starts only once the banner has fully
				// slid in.
				handler.sendEmptyMessageDelayed(0, 5000);
			}
		});

	}

	@Override
	public void finish() {
		super.finish();
		// Passing zero for both resources turns off the window transition, so the banner's own
		// slide-out is the only exit effect.
		overridePendingTransition(0, 0);
	}

	public void initView() {
		confirmClicked = false;
		remindLayout = (RelativeLayout) findViewById(R.id.wxmanager_layoutid_remind_desk_all_5);

		if (getIntent() != null) {
			// Defaults to 0 when the extra is missing, which falls under the threshold checked
			// below.
			garbageSize = getIntent().getLongExtra("cleanDeleteWeChatFileSize",
					0);
			cleanContent = getIntent().getStringExtra("clean_content");
		}
		// A size of 10 or less counts as nothing worth reporting and closes the banner.
		if (garbageSize <= 10) {
			finish();
		}

		ImageView icon = (ImageView) findViewById(R.id.wxmanager_layoutid_remind_desk_all_icon_5);
		TextView title = (TextView) findViewById(R.id.filemanager_layoutid_document_textview_title_7);
		TextView desc = (TextView) findViewById(R.id.filemanager_layout_bigfiles_desc_7);
		TextView btn = (TextView) findViewById(R.id.appmanager_layout_confirm_clean_1);
		btn.setOnClickListener(this);

		if ("clean_content_wxClean".equals(cleanContent)) {

		} else if ("clean_content_qqClean".equals(cleanContent)) {
			icon.setImageResource(R.drawable.wxmanager_qq_icon_5);
			title.setText(this.getString(R.string.wxmanager_findqqgarbage_5));
		}

		// A zero size gives an empty highlighted span instead of a formatted size; the text is
		// wrapped in an orange font tag and parsed as HTML.
		String garbageMsg = (garbageSize != 0 ? AppUtils
				.formetSizeThreeNumber(garbageSize) : "");
		desc.setText(Html.fromHtml("<font color='#ff6600'>" + garbageMsg
				+ "</font>东东,建议删除"));
		playInAnimation();
	}

	@Override
	public void onClick(View v) {
		// Every confirm tap sets confirmClicked, but only the two known content values start a
		// clean; any other value just dismisses the banner.
		if (v.getId() == R.id.appmanager_layout_confirm_clean_1) {
			// 如果是微信
			confirmClicked = true;
			if ("clean_content_wxClean".equals(cleanContent)) {
				cleanWechatGarbage();
			} else if ("clean_content_qqClean".equals(cleanContent)) {
				cleanQqGarbage();
			}
			playOutAnimation();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(0, 0);
		// NOT_TOUCH_MODAL lets touches outside the window reach whatever lies behind it, while
		// WATCH_OUTSIDE_TOUCH still reports them to this window as outside events.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
				WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
		setContentView(R.layout.wxmanager_remind_wx_garbage_5);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Top gravity, full width and content height make the activity appear as a drop-down
		// banner rather than a full screen.
		params.gravity = Gravity.TOP;
		getWindow().setAttributes(params);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);

		handler = new RemindHandler(this);
		initView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed: it starts the exit animation unless one is already running,
		// while other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!isAnmating) {
				playOutAnimation();
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}

		return true;
	}
}
