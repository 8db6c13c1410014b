/*
 * Shows the result screen after a clean: it reads the cleaned size and origin from the launching
 * intent, adds it to per-feature running totals in PrefsManager, and fills the header texts.
 * initViewAndData creates the handler, then initViews binds the views and sets up the Android 11
 * data-access row, then initBackgroundTasks registers on the event bus and parses the intent,
 * which writes into views that initViews must already have found. Tapping the access toggle can
 * open a permission dialog. onActivityResult records the outcome and posts an authUserAndroid11
 * event, and the Event subscriber handles it by refreshing the toggle. Back and the header
 * controls finish this screen and open MainActivity.
 */
package com.health.aimanager.assist.clear;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.mainmanager.activity.BaseActivity;
import com.health.aimanager.manager.mainmanager.activity.MainActivity;
import com.health.aimanager.manager.mainmanager.view.EmptyStateLayout;
import com.health.aimanager.manager.target26.Android11PermissionHelper;
import com.health.aimanager.manager.target26.PermissionManager;

import java.lang.ref.WeakReference;

import app.analytics.AppUtils;
import app.analytics.ImageLoader2;
import app.analytics.NetworkUtils;
import app.analytics.PrefsManager;
import app.analytics.PreferenceStore;
import app.analytics.SettingsKeys;

import clean.CleanParams;

import storage.Android11Check;

import agreement.UserAgreement;

import event.BusMessage;

import app.analytics.TaskExecutor;

import app.startup.AppNameDialogTask;

import bus.EventBusHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click listener for the header, bottom bar and access toggle, and as the refresh
 * listener of the loading view.
 */
public class ClearDoneActivity extends BaseActivity implements
		EmptyStateLayout.OnRefreshListener, View.OnClickListener {
	public LinearLayout bottomBar;
	public ImageView backIcon;
	public ImageView bizAdIcon;
	public TextView titleTextView;
	public TextView footerTextView;
	public TextView headerTextView;
	public LinearLayout bannerContainerA = null;
	public LinearLayout bannerContainerB = null;
	public LinearLayout bannerContainerC = null;
	public LinearLayout bannerContainerD = null;
	public FrameLayout frameSlotA = null;
	public FrameLayout frameSlotB = null;
	public LinearLayout listContainer;
	public EmptyStateLayout loadingView;
	public View dividerView;
	public View dividerTwoView;
	public View headerView;
	public View shadowView;

	/**
	 * Holds the intent values parseIntentExtras reads (origin, content type, WeChat data, cleaned
	 * size); showClearedResult branches on its content and origin strings.
	 */
	public CleanParams cleanDataHolder = new CleanParams();

	public ViewStub bannerStub;
	public ViewStub garbageStub;
	public ViewStub memoryStub;
	public ViewStub progressRingStub;
	public ViewStub loadingStub;
	public ViewStub noNetStub;
	public ViewStub photoStub;
	public ViewStub videoStub;

	public ImageView adImageView;
	public TextView newsTextView;
	public LinearLayout adContainer;
	public RelativeLayout adLayout;

	public RelativeLayout finishLayout;
	public ImageView arrowImageView;
	public TextView subtitleTextView;
	public TextView todayTextView;
	public TextView allClearedTextView;

	/**
	 * Size of this single clean as passed in; it is stored under one_clear_rubber and shown in
	 * todayTextView.
	 */
	public long oneClearedSize;
	/**
	 * Running totals, one per page tag, each kept in PrefsManager under all_clear_rubber_0 to
	 * all_clear_rubber_6; emptyFolderTotal counts folders rather than bytes.
	 */
	public long allClearedTotal;
	public long wxClearedTotal;
	public long videoClearedTotal;
	public long qqClearedTotal;
	public long imageClearedTotal;
	public long stubbornClearedTotal;
	public long emptyFolderTotal;


	public boolean wxCleanFlag = false;

	public String pageTag;
	public String clickedTag;
	public PermissionManager dataPermissionHelper;
	public LinearLayoutManager layoutManager;
	public TextView descTextView;
	public TextView tipTextView;

	public final int stateCode = 0;
	public final int maxState = 2;
	public int displayMode = 1;
	public int initialMode = 1;

	public boolean hasGarbage = false;
	public long startTime = 0L;
	public int retryCount = 0;
	public int refreshCount = 0;
	public boolean isFirstLoad = true;
	public boolean pendingFlag = false;
	/**
	 * Created before initViews runs, because initViews sends a message through it.
	 */
	public ResultHandler handler;
	public boolean shouldShowAd = true;

	public RelativeLayout android11Layout;
	public RelativeLayout authLayout;
	public ImageView authToggleIcon;
	public ImageView authIcon;
	public View line1View;
	public View line2View;
	/**
	 * Local on/off state of the Android 11 data toggle, which onClick flips; it can differ from
	 * UserAgreement's stored authorization.
	 */
	public boolean authorized;
	/**
	 * Uses request code 11; onActivityResult passes every result to it to decide whether access
	 * was granted.
	 */
	public Android11PermissionHelper permissionHelper;
	public long pendingSize;
	/**
	 * Runs on the main thread because it touches views. Of the messages it receives, it reacts
	 * only to authUserAndroid11, which onActivityResult posts after a grant. It rereads the stored
	 * authorization rather than trusting the message, so the toggle shows the actual state.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void Event(BusMessage messageEvent) {
		if (messageEvent.getWhere().equals("authUserAndroid11")) {
			new StringBuilder()
					.append("onActivityResult messageEvent.getMessageString()==")
					.append(messageEvent.getMessageString());
			boolean isAuthSucess = UserAgreement.isAuthUserAndroid11();
			if (isAuthSucess) {
				authToggleIcon.setImageResource(R.drawable.more_battery_on);
				authorized = true;
				ImageLoader2.setLocalResource(this, authIcon,
						R.drawable.dp_clean_nike);
			} else {
				authToggleIcon.setImageResource(R.drawable.more_battery_off);
				authorized = false;
				ImageLoader2.setLocalResource(this, authIcon, R.drawable.attention);
			}
		}
	}
	/**
	 * Has no cases, so every message that ResultHandler forwards, including the 2 that initViews
	 * sends, is ignored.
	 */
	public final void handleMessageWhat(Message msg) {
		switch (msg.what) {
			default:
				break;
		}
	}

	/**
	 * Sets the slide-in transition while supplying the layout id, so the screen enters with the
	 * same animation pair that backFinish uses when leaving.
	 */
	@Override
	public int getContentViewId() {
		overridePendingTransition(R.anim.videomanager_slide_in_from_bottom_3,
				R.anim.videomanager_slide_out_to_top_3);
		return R.layout.my_finish_done;
	}

	/**
	 * Order matters: the handler must exist before initViews sends through it, and initViews must
	 * bind the text views before initBackgroundTasks parses the intent and writes into them.
	 */
	@Override
	public void initViewAndData() {
		startTime = System.currentTimeMillis();
		handler = new ResultHandler(this);
		initViews();
		initBackgroundTasks();
		permissionHelper = new Android11PermissionHelper(this, 11);
	}

	/**
	 * Registers on the bus before anything can post authUserAndroid11, then parses the intent and
	 * starts the app-name dialog task on a TaskExecutor.
	 */
	public final void initBackgroundTasks() {
		EventBusHelper.getDefault().register(this);
		parseIntentExtras();
		dataPermissionHelper = new PermissionManager(this);
		dataPermissionHelper.hasStoragePermission();
		TaskExecutor taskExecutor = new TaskExecutor();
		taskExecutor.addTask(new AppNameDialogTask()).start();
	}

	public final void initViews() {

		titleTextView = (TextView) findViewById(R.id.filemanager_layoutid_document_textview_title_7);
		titleTextView.setOnClickListener(this);

		backIcon = (ImageView) findViewById(R.id.filemanager_layout_allfie_textview_back_1);
		backIcon.setOnClickListener(this);

		bottomBar = (LinearLayout) findViewById(R.id.speedmanager_layoutid_finish_container_bottom_4);
		bottomBar.setOnClickListener(this);

		bizAdIcon = (ImageView) findViewById(R.id.filemanager_layoutid_document_business_7);
		footerTextView =  (TextView) findViewById(R.id.mainmanger_layoutid_view_title_ad_content_0);
		footerTextView.setOnClickListener(this);
		bizAdIcon.setOnClickListener(this);

		loadingView = (EmptyStateLayout) findViewById(R.id.speedmanager_layoutid_finish_garbage_new_loading_4);
		loadingView.setRefreshListener(this);
		// With no network the loading view is given this activity for reloading and shows its
		// no-network state; otherwise it shows the loading state.
		if(!NetworkUtils.hasNetWork()) {
			loadingView.reloading(this);
			loadingView.showNoNetView();
		}else {
			loadingView.showLoadingView();
		}

		arrowImageView = (ImageView) findViewById(R.id.speedmanager_layoutid_finish_garbage_arrow_4);
		subtitleTextView = (TextView) findViewById(R.id.speedmanager_layoutid_finish_garbage_textview_4);
		todayTextView = (TextView) findViewById(R.id.speedmanager_layoutid_view_finish_4_top_desc);
		allClearedTextView = (TextView) findViewById(R.id.speedmanager_layoutid_view_finish_4_top_desc2);

		adImageView = (ImageView) findViewById(R.id.mainmanger_layoutid_topbar_business_ad_iv_0);
		adLayout = (RelativeLayout) findViewById(R.id.mainmanger_layoutid_topbar_business_ad_layout_0);
		adContainer = (LinearLayout) findViewById(R.id.mainmanger_layoutid_topbar_business_ad_0);
		newsTextView = (TextView) findViewById(R.id.mainmanger_layoutid_topbar_business_ad_news_0);

			handler.sendEmptyMessage(2);

		authToggleIcon = obtainView(R.id.setting_android11data_status);
		authToggleIcon.setOnClickListener(this);

		authLayout = obtainView(R.id.setting_android11data);

		authIcon = obtainView(R.id.setting_android11data_icon);

		line1View = obtainView(com.health.aimanager.igoodluck.R.id.line1);

		line2View = obtainView(R.id.line2);

		// Below Android 11 the data-access row is hidden. If access is already authorized, the row
		// and both divider lines are hidden. Otherwise the row is shown and the toggle icon and
		// authorized flag are set from the current stored state.
		if (!Android11Check.aboveAndroid11()) {
			authLayout.setVisibility(View.GONE);
		}else {

			if(UserAgreement.isAuthUserAndroid11()) {
				authLayout.setVisibility(View.GONE);
				line1View.setVisibility(View.GONE);
				line2View.setVisibility(View.GONE);
			}else {
				authLayout.setVisibility(View.VISIBLE);
				line1View.setVisibility(View.VISIBLE);
				line2View.setVisibility(View.VISIBLE);

				boolean isAuthSucess = UserAgreement.isAuthUserAndroid11();
				if (isAuthSucess) {
					authToggleIcon.setImageResource(R.drawable.more_battery_on);
					authorized = true;
					ImageLoader2.setLocalResource(this, authIcon,
							R.drawable.dp_clean_nike);
				} else {
					authToggleIcon.setImageResource(R.drawable.more_battery_off);
					authorized = false;
					ImageLoader2.setLocalResource(this, authIcon, R.drawable.attention);
				}

			}

		}
	}

	/**
	 * Does nothing when the intent carries no extras, so the texts keep their layout defaults and
	 * no totals are updated.
	 */
	public final void parseIntentExtras(){
		if (getIntent().getExtras() != null) {
			if (getIntent().getStringExtra("page") != null) {
				pageTag = getIntent().getStringExtra("page");
				new StringBuilder().append("whichPage  OK 1==").append(pageTag);
			}
			if (getIntent().getStringExtra("clicked") != null) {
				clickedTag = getIntent().getStringExtra("clicked");
				new StringBuilder().append("whichClicked  OK 1==").append(clickedTag);
			}
			this.cleanDataHolder.setComeFrom(this.getIntent().getExtras()
					.getString("clean_comefrom"));
			// Starters by the name CleanResultActivity send the size as "size". Bundle.getLong
			// returns 0 when both keys are missing, which leads to the "no garbage" branch.
			this.cleanDataHolder.setGarbageSize(this.getIntent().getExtras()
					.getLong("garbageSize", getIntent().getExtras().getLong("size")));
			this.cleanDataHolder.setmContent(getIntent().getStringExtra(
					"clean_content"));
			this.cleanDataHolder.setmWxData(getIntent().getStringExtra(
					"clean_wx_to_cleandone_data"));
			// Treats WeChat cleans and memory cleans alike for this flag.
			if ("clean_content_wxClean".equals(this.cleanDataHolder
					.getmContent())
					|| "clean_content_memoryClean"
					.equals(this.cleanDataHolder.getmContent())) {
				wxCleanFlag = true;
			}
			// For click_main_6 the shown value is read from garbageSize alone, without the size
			// fallback, because that page reports a folder count rather than bytes.
			String page = pageTag;
			if (page != null && page.equals("click_main_6")) {
				showClearedResult(getIntent().getExtras().getLong("garbageSize"));
			} else {
				showClearedResult(cleanDataHolder.getGarbageSize());
			}

			if ("clean_comefrom_float".equals(this.cleanDataHolder
					.getComeFrom())
					|| "clean_comefrom_uninstall_desk_dialog"
					.equals(this.cleanDataHolder
							.getComeFrom())) {
			} else if ("clean_comefrom_notify".equals(this.cleanDataHolder
					.getComeFrom())) {
			}

			// Runs after showClearedResult, and each recognised tag sets subtitleTextView again,
			// so the subtitle chosen there is replaced. The tags are distinct strings, so at most
			// one block below runs.
			if (pageTag != null) {
				new StringBuilder().append("whichPage  OK==").append(pageTag);
				// Each page block works the same way: it sets a per-page flag to 1, prefixes the
				// subtitle with the feature label, uses the no-garbage wording when the clicked
				// tag equals the page tag and the released wording otherwise, then adds this clean
				// to the stored total. Only this block also posts click_main_0 on the bus.
				if (pageTag.equals("click_main_0")) {
					PrefsManager.getInstance().setInteger("click_main_0", 1);
					EventBusHelper.getDefault().post(
							new BusMessage("click_main_0", 0));
					if (clickedTag != null && "click_main_0".equals(clickedTag)) {
						subtitleTextView
								.setText("【东东删除】"
										+ getResources()
										.getString(R.string.videomanager_finish_no_garb_3));
					} else {
						subtitleTextView
								.setText("【东东删除】"
										+ getResources()
										.getString(R.string.speedmanager_release_memory_4));
					}
					// New total is this clean plus the stored total; the current field (0 on a
					// fresh activity) is only the default when nothing is stored. For example,
					// stored 300 MB plus 50 MB now gives 350 MB, which is saved and shown.
					allClearedTotal = cleanDataHolder.getGarbageSize()
							+ PrefsManager.getInstance().getLong(
							"all_clear_rubber_0", allClearedTotal);
					PrefsManager.getInstance().setLong("all_clear_rubber_0",
							allClearedTotal);
					allClearedTextView.setText(getResources().getString(
							R.string.finish_all)
							+ AppUtils.formetFileSize(allClearedTotal, false));
				}
				if (pageTag.equals("click_main_1")) {
					PrefsManager.getInstance().setInteger("click_main_1", 1);
					if (clickedTag != null && "click_main_1".equals(clickedTag)) {
						subtitleTextView
								.setText("【微信瞅瞅】"
										+ getResources()
										.getString(R.string.videomanager_finish_no_garb_3));
					} else {
						subtitleTextView
								.setText("【微信瞅瞅】"
										+ getResources()
										.getString(R.string.speedmanager_release_memory_4));
					}
					wxClearedTotal = cleanDataHolder.getGarbageSize()
							+ PrefsManager.getInstance().getLong(
							"all_clear_rubber_1", wxClearedTotal);
					PrefsManager.getInstance().setLong("all_clear_rubber_1",
							wxClearedTotal);
					allClearedTextView.setText(getResources().getString(
							R.string.finish_all)
							+ AppUtils.formetFileSize(wxClearedTotal, false));
				}
				if (pageTag.equals("click_main_2")) {
					PrefsManager.getInstance().setInteger("click_main_2", 1);
					if (clickedTag != null && "click_main_2".equals(clickedTag)) {
						subtitleTextView
								.setText("【短视频瞅瞅】"
										+ getResources()
										.getString(R.string.videomanager_finish_no_garb_3));
					} else {
						subtitleTextView
								.setText("【短视频瞅瞅】"
										+ getResources()
										.getString(R.string.speedmanager_release_memory_4));
					}
					videoClearedTotal = cleanDataHolder.getGarbageSize()
							+ PrefsManager.getInstance().getLong(
							"all_clear_rubber_2", videoClearedTotal);
					PrefsManager.getInstance().setLong("all_clear_rubber_2",
							videoClearedTotal);
					allClearedTextView.setText(getResources().getString(
							R.string.finish_all)
							+ AppUtils.formetFileSize(videoClearedTotal, false));
				}
				if (pageTag.equals("click_main_3")) {
					PrefsManager.getInstance().setInteger("click_main_3", 1);
					if (clickedTag != null && "click_main_3".equals(clickedTag)) {
						subtitleTextView
								.setText("【QQ瞅瞅】"
										+ getResources()
										.getString(R.string.videomanager_finish_no_garb_3));
					} else {
						subtitleTextView
								.setText("【QQ瞅瞅】"
										+ getResources()
										.getString(R.string.speedmanager_release_memory_4));
					}
					qqClearedTotal = cleanDataHolder.getGarbageSize()
							+ PrefsManager.getInstance().getLong(
							"all_clear_rubber_3", qqClearedTotal);
					PrefsManager.getInstance().setLong("all_clear_rubber_3",
							qqClearedTotal);
					allClearedTextView.setText(getResources().getString(
							R.string.finish_all)
							+ AppUtils.formetFileSize(qqClearedTotal, false));
				}
				if (pageTag.equals("click_main_4")) {
					PrefsManager.getInstance().setInteger("click_main_4", 1);
					if (clickedTag != null && "click_main_4".equals(clickedTag)) {
						subtitleTextView
								.setText("【图片缓存瞅瞅】"
										+ getResources()
										.getString(R.string.videomanager_finish_no_garb_3));
					} else {
						subtitleTextView
								.setText("【图片缓存瞅瞅】"
										+ getResources()
										.getString(R.string.speedmanager_release_memory_4));
					}
					imageClearedTotal = cleanDataHolder.getGarbageSize()
							+ PrefsManager.getInstance().getLong(
							"all_clear_rubber_4", imageClearedTotal);
					PrefsManager.getInstance().setLong("all_clear_rubber_4",
							imageClearedTotal);
					allClearedTextView.setText(getResources().getString(
							R.string.finish_all)
							+ AppUtils.formetFileSize(imageClearedTotal, false));
				}
				if (pageTag.equals("click_main_5")) {
					PrefsManager.getInstance().setInteger("click_main_5", 1);
					if (clickedTag != null && "click_main_5".equals(clickedTag)) {
						subtitleTextView
								.setText("【顽固东东瞅瞅】"
										+ getResources()
										.getString(R.string.videomanager_finish_no_garb_3));
					} else {
						subtitleTextView
								.setText("【顽固东东瞅瞅】"
										+ getResources()
										.getString(R.string.speedmanager_release_memory_4));
					}
					stubbornClearedTotal = cleanDataHolder.getGarbageSize()
							+ PrefsManager.getInstance().getLong(
							"all_clear_rubber_5", stubbornClearedTotal);
					PrefsManager.getInstance().setLong("all_clear_rubber_5",
							stubbornClearedTotal);
					allClearedTextView.setText(getResources().getString(
							R.string.finish_all)
							+ AppUtils.formetFileSize(stubbornClearedTotal,
							false));
				}
				if (pageTag.equals("click_main_6")) {
					PrefsManager.getInstance().setInteger("click_main_6", 1);
					if (clickedTag != null && "click_main_6".equals(clickedTag)) {
						subtitleTextView
								.setText("【空文件夹瞅瞅】"
										+ getResources()
										.getString(R.string.videomanager_finish_no_garb_3));
					} else {
						subtitleTextView
								.setText("【空文件夹瞅瞅】"
										+ getResources()
										.getString(R.string.speedmanager_release_memory_4));
					}
					// Counts folders: if 12 were stored and 3 are removed now, 15 is saved and
					// shown with the 个 suffix instead of a formatted size.
					emptyFolderTotal = getIntent().getExtras().getLong(
							"garbageSize")
							+ PrefsManager.getInstance().getLong(
							"all_clear_rubber_6", emptyFolderTotal);
					PrefsManager.getInstance().setLong("all_clear_rubber_6",
							emptyFolderTotal);
					allClearedTextView.setText(getResources().getString(
							R.string.finish_all)
							+ emptyFolderTotal + " 个");
				}
			}

		}
	}

	/**
	 * Picks texts by content type. A positive memory clean shows the released wording. A
	 * notification clean shows the colored count and leaves todayTextView untouched. Every other
	 * positive clean shows the released wording. Zero or negative shows the no-garbage wording.
	 * The formatted size is then saved for later display.
	 */
	@SuppressLint("SetTextI18n")
	public final void showClearedResult(long resultSize) {
		this.oneClearedSize = resultSize;
		// Saved before any branching, so even a zero result overwrites the last single-clean size.
		PrefsManager.getInstance().setLong("one_clear_rubber", oneClearedSize);
		new StringBuilder().append("oneClear_rubber==").append(oneClearedSize);
		if (oneClearedSize > 0) {
			// 内存加速
			if ("clean_content_memoryClean"
					.equals(this.cleanDataHolder.getmContent())) {
				subtitleTextView.setText(getResources().getString(
						R.string.speedmanager_release_memory_4));
				// Shifting right by 20 divides by 1,048,576 and truncates, so 157,286,400 bytes
				// gives 150.
				int tvPadding = (int) (this.oneClearedSize >> 20);

				if (tvPadding >= 50 && tvPadding >= 100) {
					if (tvPadding < 200) {

					}

					if (tvPadding == 200) {

					}

					if (tvPadding > 200) {

					}

				}

				// The empty-folder page shows the raw number with 个, since its value is a count
				// rather than bytes.
				if (pageTag != null && pageTag.equals("click_main_6")) {
					todayTextView.setText(getResources().getString(
							R.string.finish_today)
							+ oneClearedSize + " 个");
				} else {
					SpannableString sss = new SpannableString(getResources()
							.getString(R.string.finish_today)
							+ AppUtils.formetFileSize(this.oneClearedSize,
							false));
					ForegroundColorSpan ss = new ForegroundColorSpan(
							Color.parseColor("#32bd7b"));
					// The span runs from index 5 to the end, so the finish_today text must be at
					// least five characters long, or setSpan throws IndexOutOfBoundsException.
					sss.setSpan(ss, 5, (sss.length()), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					todayTextView.setText(sss);
				}
			} else {
				if ("clean_content_notifyClean"
						.equals(this.cleanDataHolder.getmContent())) {
					SpannableString s = new SpannableString("已为您删除"
							+ this.oneClearedSize + "条通知");
					// "已为您删除" is five characters and "条通知" is three, so the span from 5 to length
					// - 3 colours exactly the count. For "已为您删除12条通知" that is indices 5
					// to 7, the "12".
					s.setSpan(new ForegroundColorSpan(Color
									.parseColor("#32bd7b")), 5,
							(s.length() - 3),
							Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					subtitleTextView.setText(s);
				} else {
					subtitleTextView.setText(getResources().getString(
							R.string.speedmanager_release_memory_4));
					// WeChat content, or an origin of the WeChat desk dialog, takes the lower
					// mebibyte bands. All other cleans take the 300/600/800 bands.
					if ("clean_content_wxClean"
							.equals(this.cleanDataHolder.getmContent())
							|| "clean_comefrom_wx_desk_dialog"
							.equals(this.cleanDataHolder.getComeFrom())) {
						int tvPadding = (int) (this.oneClearedSize >> 20);

						if (tvPadding >= 50 && tvPadding >= 100) {
							if (tvPadding < 200) {

							}

							if (tvPadding == 200) {

							}

							if (tvPadding > 200) {

							}

						}
					} else {

						int tvPadding = (int) (this.oneClearedSize >> 20);

						if (tvPadding >= 300 && tvPadding >= 600) {
							if (tvPadding < 800) {

							}

							if (tvPadding == 800) {

							}

							if (tvPadding > 800) {

							}

						}
					}

					if (pageTag != null && pageTag.equals("click_main_6")) {
						todayTextView.setText(getResources().getString(
								R.string.finish_today)
								+ oneClearedSize + " 个");
					} else {
						SpannableString sss = new SpannableString(
								getResources().getString(
										R.string.finish_today)
										+ AppUtils.formetFileSize(
										this.oneClearedSize, false));
						ForegroundColorSpan ss = new ForegroundColorSpan(
								Color.parseColor("#32bd7b"));
						sss.setSpan(ss, 5, (sss.length()),
								Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						todayTextView.setText(sss);
					}
				}

			}
		} else {
			// Zero or negative sizes land here. The today line still shows the value, for example
			// 0 formatted by formetFileSize, or 0 个 on the empty-folder page.
			subtitleTextView.setText(getResources().getString(
					R.string.videomanager_finish_no_garb_3));

			if (pageTag != null && pageTag.equals("click_main_6")) {
				todayTextView.setText(getResources().getString(
						R.string.finish_today)
						+ oneClearedSize + " 个");
			} else {
				SpannableString sss = new SpannableString(getResources()
						.getString(R.string.finish_today)
						+ AppUtils.formetFileSize(this.oneClearedSize, false));
				ForegroundColorSpan ss = new ForegroundColorSpan(
						Color.parseColor("#32bd7b"));
				sss.setSpan(ss, 5, (sss.length()), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				todayTextView.setText(sss);
			}

		}

		// Saved only when formetFileSize returns non-empty text, because setShowAmount skips empty
		// strings.
		String shouldClearSize = AppUtils.formetFileSize(oneClearedSize, false);
		setShowAmount(shouldClearSize);
	}

	/**
	 * Fades from 10% to full opacity over one second. With 10 repeats in reverse mode it makes 11
	 * passes, about 11 seconds, then the listener hides the view and keeps its space in the
	 * layout.
	 */
	public final void blinkThenHide(final ImageView imageView) {
		// 实例化透明动画
		AlphaAnimation animation = new AlphaAnimation(0.1f, 1.0f);
		// 设置动画时间。单位：毫秒
		animation.setDuration(1000);
		// 动画的重复次数
		animation.setRepeatCount(10);
		// 设置反向
		animation.setRepeatMode(Animation.REVERSE);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				imageView.setVisibility(View.INVISIBLE);
			}
		});
		// 给控件添加动画
		imageView.setAnimation(animation);
		// 开始动画
		animation.start();

	}

	/**
	 * Calls backFinish so MainActivity is opened on the way out, then lets the base class handle
	 * the press.
	 */
	@Override
	public void onBackPressed() {
		backFinish();
		super.onBackPressed();
	}

	/**
	 * Starts MainActivity after finish() so leaving this screen always returns to the main screen,
	 * using the same transition pair set on entry.
	 */
	public void backFinish() {
		overridePendingTransition(
				R.anim.videomanager_slide_in_from_bottom_3,
				R.anim.videomanager_slide_out_to_top_3);
		finish();
		Intent intent =new Intent(this, MainActivity.class);
		startActivity(intent);
	}

	/**
	 * Refresh requests from the loading view are not acted on.
	 */
	@Override
	public void onLoadingRefresh() {

	}

	@Override
	public void onClick(View v) {
		// The back icon, title and bottom bar all leave through backFinish. The ad views also have
		// this listener but match no case, so their taps do nothing here.
		switch (v.getId()) {
			case R.id.filemanager_layout_allfie_textview_back_1:
			case R.id.filemanager_layoutid_document_textview_title_7:
			case R.id.speedmanager_layoutid_finish_container_bottom_4:
				backFinish();
				break;
			case R.id.setting_android11data_status:
				new StringBuilder().append("isNewsRecOn==").append(authorized);
				// Turning off changes only the icons and the local flag. UserAgreement keeps its
				// stored authorization, so a later tap finds it still granted and turns the toggle
				// back on without asking.
				if (authorized) {
					authToggleIcon.setImageResource(R.drawable.more_battery_off);
					Toast.makeText(this, "不要关闭哦，打开可瞅瞅更多的东东", Toast.LENGTH_SHORT)
							.show();
					authorized = false;
					ImageLoader2.setLocalResource(this, authIcon,
							R.drawable.attention);
				} else {
					if (UserAgreement.isAuthUserAndroid11()) {
						Toast.makeText(this, "已拥有瞅瞅Android/data能力",
								Toast.LENGTH_SHORT).show();
						ImageLoader2.setLocalResource(this, authIcon,
								R.drawable.dp_clean_nike);
						authToggleIcon
								.setImageResource(R.drawable.more_battery_on);
						authorized = true;
					} else {
						Toast.makeText(this, "请授于Android/data瞅瞅权限",
								Toast.LENGTH_SHORT).show();
						// Opens the system grant flow. Its result arrives in onActivityResult,
						// which then posts the event that refreshes this toggle.
						dataPermissionHelper.showAndroid11PermissionDialog();
					}
				}
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		new StringBuilder()
				.append("onActivityResult requestCode==")
				.append(requestCode);
		// The helper decides from every result, whatever the request code. On success the
		// authorization is persisted before the event is posted, so Event reads the new state.
		permissionHelper.savePermissions(requestCode, resultCode, data);
		if (permissionHelper.isPermissions()) {
			UserAgreement.authUserAndroid11();
			Toast.makeText(this, "授权成功！", Toast.LENGTH_SHORT).show();
			EventBusHelper.getDefault().post(
					new BusMessage("authUserAndroid11", "0k"));

		} else {
			Toast.makeText(this, "授权失败！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Static class with a weak reference, so pending messages do not keep a finished activity in
	 * memory. Messages that arrive after the activity is collected are dropped.
	 */
	public static class ResultHandler extends Handler {
		public WeakReference<ClearDoneActivity> activityRef;

		public ResultHandler(ClearDoneActivity activity) {
			this.activityRef = new WeakReference<ClearDoneActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			if (activityRef != null && activityRef.get() != null) {
				ClearDoneActivity activity = activityRef.get();
				activity.handleMessageWhat(msg);
			}
		}
	}

	/**
	 * Stores the latest formatted cleaned amount under cleanFinishAmount, leaving any previous
	 * value in place when the text is null or empty.
	 */
	public void setShowAmount(String showAmount) {
		if (!TextUtils.isEmpty(showAmount)) {
			PreferenceStore.getInstance().putString(SettingsKeys.cleanFinishAmount, showAmount);
		}
	}

	/**
	 * Unregisters so bus events no longer reach a destroyed activity, and clears the permission
	 * helper's handler callbacks before dropping it. The check prevents unregistering twice.
	 */
	@Override
	public void onDestroy() {
		if (EventBusHelper.getDefault().isRegistered(this)) {
			EventBusHelper.getDefault().unregister(this);
		}
		if (dataPermissionHelper != null) {
			dataPermissionHelper.clearHandlerCallBack();
			dataPermissionHelper = null;
		}
		super.onDestroy();
	}
}
