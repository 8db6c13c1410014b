/*
 * Hosts a grid of tool cards plus a membership-payment flow. initView binds the views, makes this
 * fragment the click listener for each card, and subscribes to two pay-related event channels.
 * onClick maps each clicked view id to a launcher method. Along the way it drops fast repeat
 * clicks, gates some tools behind the local VIP flag by showing the membership dialog instead, and
 * gates others behind the storage-permission dialog by storing the id in pendingClickId, which
 * dispatchPendingClick replays from the PermissionManager callbacks. The membership dialog writes
 * price, channel and description into one-element arrays that choose() turns into a WeChat or Ali
 * pay request, and the get_payed_ok observer closes that dialog once payment is reported.
 */
package com.health.aimanager.manager.mainmanager.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.SpanUtils;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.assist.clear.CleanGarbageActivity;
import com.health.aimanager.assist.clear.ClearDoneActivity;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.igoodluck.UserApiHelper;
import com.health.aimanager.igoodluck.httpdemo.http.api.AliAppPayInfo;
import com.health.aimanager.igoodluck.httpdemo.http.api.AliAppPayInfo3;
import com.health.aimanager.igoodluck.httpdemo.http.api.WxAppPayInfo;
import com.health.aimanager.igoodluck.httpdemo.http.api.WxAppPayInfo3;
import com.health.aimanager.igoodluck.httpdemo.http.util.MoneyUtils;
import com.health.aimanager.manager.appmanager.AppManagerActivity;
import com.health.aimanager.manager.filemanager.FileManagerActivity;
import com.health.aimanager.manager.filemanager.filerecent.RecentFilesActivity;
import com.health.aimanager.manager.mainmanager.activity.MainActivity;
import com.health.aimanager.manager.mainmanager.view.PullZoomScrollView;
import com.health.aimanager.manager.mytoolmanager.ClockActivity;
import com.health.aimanager.manager.mytoolmanager.ColorPictureActivity;
import com.health.aimanager.manager.mytoolmanager.DrawActivity;
import com.health.aimanager.manager.mytoolmanager.LedActivity;
import com.health.aimanager.manager.mytoolmanager.PictureNineActivity;
import com.health.aimanager.manager.mytoolmanager.PictureWaterActivity;
import com.health.aimanager.manager.mytoolmanager.RulerActivity;
import com.health.aimanager.manager.mytoolmanager.ScreenActivity;
import com.health.aimanager.manager.target26.Android11PermissionHelper;
import com.health.aimanager.manager.target26.PermissionManager;
import com.health.aimanager.member.view.ActivityFeedback;
import com.health.aimanager.my.UserAgreementActivity;
import com.health.aimanager.my.badgeview.BadgeImageView;
import com.health.aimanager.my.badgeview.BadgeTextView;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.kyle.radiogrouplib.NestedRadioGroup;
import com.kyle.radiogrouplib.NestedRadioLayout;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import app.analytics.AnalyticsEvents;
import app.analytics.AppUtils;
import app.analytics.FileUtils;
import app.analytics.ImageLoader2;
import app.analytics.NetworkUtils;
import app.analytics.PrefsManager;
import app.analytics.PreferenceStore;

import helper.LoadingUtils;
import app.analytics.StorageUtils;

import wechat.WxSender;

import agreement.UserAgreement;

import event.BusMessage;

import app.analytics.TaskExecutor;

import toast.ToastUtil;

import app.dialog.MessageDialog;

import eventbus.EventBus2;
import eventbus.EventObserver;

import bus.EventBusHelper;

import garbage.GarbageEvent;

import asynctask.AsyncLoadTask;

import time.TimeUtils;

import app.startup.ApkNameCheckTask;
import app.startup.AppNameCheckTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the single View.OnClickListener for every card and button it binds, and as a
 * PullZoomScrollView.ScrollListener whose scroll callback fades out the watermark row. The
 * membership dialog, the permission helper and the one-shot animations all live in fields, so the
 * order of initView, initPermissionHelper and onDestroy matters for which of them are non-null.
 */
public class MainToolsFragment3 extends BaseFragment2 implements View.OnClickListener, PullZoomScrollView.ScrollListener {
    public static long lastFastClickTime;
    public static boolean firstEnterFlag = true;
    public static boolean firstShowFlag = true;
    public static long sequenceStep = 1L;

    public ImageView topIcon;
    public RelativeLayout dispatchPendingClickFromStatic;
    public RelativeLayout layoutBusinessMarket; // 顶部业务市场布局
    public RelativeLayout getPermissionHelper; // 主页面背景
    public ImageView getPayBadge; // 顶部业务中的星星图标
    public BadgeImageView badgeQq;
    public BadgeImageView badgeWx;
    public BadgeImageView badgeApp;
    public BadgeImageView badgeNotify;
    public BadgeImageView badgeRate;
    public BadgeImageView badgeVibration;
    public BadgeImageView badgeGood;
    public TextView openClockTool;
    public TextView openScreenTool;
    public RelativeLayout openWaterMarkTool;
    public RelativeLayout openFileManager;
    public TextView openNinePictureTool;
    public TextView openQqClean;
    public TextView openRecentFiles;
    public TextView dispatchPendingClick;
    public TextView openMemoryClean;
    public TextView openLedTool;
    public TextView openColorPictureTool;
    public TextView cancelVibration;
    public TextView doNothingB;
    public TextView checkNetwork;
    public TextView onFlagChanged;
    public RelativeLayout layoutD;
    public RelativeLayout cancelAbandoned;
    public ImageView likeIcon;
    public TextView onSharePackageConfirm;
    public TextView dismissDialog;
    public TextView bindShareDialogButtons;
    public ImageView refreshCleanSizes;
    public ImageView ensureActivity;
    public ImageView fadeOutView;
    public ImageView fadeInView;
    public ImageView showRateDialog;
    public ImageView refreshCleanButton;
    public ImageView showShareDialog;
    public TextView doNothingAgain;
    public TextView showPrivacyTip;
    public int counterB;
    public TextView tvSpaceHidden;
    public TextView tvSpaceSecond;
    public int counterF;
    public ImageView ivVideoContent;
    public ImageView ivDocument;
    /**
     * Delivers messages back to handleMessage through a weak reference; it is created at the start
     * of initView.
     */
    public MainToolsHandler toolsHandler;
    public LinearLayout layoutBusinessTop;
    public TextView tvTitleSpace;
    public ImageView iconView;
    public ImageButton imageButton;
    public TextToSpeech textToSpeech;
    public CameraManager cameraManager;
    public Camera camera;
    //存储权限
    public PermissionManager permissionHelper;
    public int pendingState;
    public ListView listView;
    public RelativeLayout scanButtonLayout;
    public CheckBox checkBox;
    public TextView recordDot;
    public TextView recordDot2;
    public TextView errorTips;
    public ImageView stateIcon;
    public boolean flagA;
    public View view;
    public Button button;
    /**
     * Id of a card whose action waited for storage permission; dispatchPendingClick reads it, runs
     * the matching tool and resets it to 0.
     */
    public int pendingClickId;
    public double doubleValue;
    public Button confirmButton;
    public TextView recordText;
    public int pendingAction;
    public Android11PermissionHelper target26Helper;
    public String title;
    public RelativeLayout layoutC;
    public TextView recordHeight;
    public ImageView ivBanner;
    public Button shareButton;
    public Button cancelButton;
    public MediaPlayer mediaPlayer;
    public PopupWindow menuPopup; // 弹窗菜单
    public PullZoomScrollView mainScrollView;
    public ListView menuListView;
    public MaterialCardView cardA;
    public MaterialCardView cardB;
    public TextView checkDoubleTime;
    public MaterialCardView cardC;
    public MaterialCardView cardD;
    public MaterialCardView cardE;
    public TextView moreCleanText;
    public MaterialCardView cardF;
    public MaterialCardView cardG;
    public MaterialCardView cardH;
    public MaterialCardView cardIJ;
    public MaterialCardView cardPictures;
    /**
     * Set by the pay button to the membership dialog that was open when payment started, so the
     * get_payed_ok observer can dismiss it later.
     */
    public CustomDialog vipDialog;
    public LottieAnimationView lottieView;
    /**
     * The pay button of the membership dialog; choose() hides its badge after submitting a
     * request, and skips that when no dialog has been shown yet.
     */
    public BadgeTextView payBadge;
    public AppCompatTextView textH;
    /**
     * Bound only when showVipDailog builds its dialog; until then the pay-status observer has
     * nothing to write to and skips the update.
     */
    public TextView vipInfoView;
    public RelativeLayout bottomLayout;
    /**
     * Created lazily by changeSize2String: the first format gives one decimal place and the second
     * gives two.
     */
    public DecimalFormat decimalFormat1;
    public DecimalFormat decimalFormat2;
    public TextView refreshCleanStatus;
    public TextView bottomSheetText;
    public long lastTime;
    public long lastTimeB;
    public TextView wxInfoText;
    public RelativeLayout contentLayout;
    public ImageView bannerIcon;
    public LinearLayout layoutF;
    public TextView showVipInfoDialog;
    public String comeFrom;
    public LinearLayout layoutE;
    public TextView scanClickText;
    /**
     * Observer kept in a field because it is registered with observeForever and has to be removed
     * by hand in onDestroy.
     */
    public EventObserver<Object> payedObserver;
    public boolean fragmentVisibleFlag = false;
    public boolean contentViewReadyFlag = false; // 视图是否初始化完成
    public final int RC_LOCATION_CONTACTS_PERM = 24;
    public final int RC_CAMERA_PERM = 32;
    public final int FLASH_LIGHT_STATUS_ON = 25;
    public final int FLASH_LIGHT_STATUS_OFF = 35;
    public boolean scanRunningFlag = false;
    public int tempCount = 0;
    public boolean flagF = false;
    public long timeA = 0L;
    public int counterA = 0;
    public boolean flagE = false;
    public boolean flagG = false;
    public boolean flagC = true;
    public final int REQUEST_EXTERNAL_STORAGE_PICTURE = 42;
    public Handler mainHandler = new Handler();
    public int counterC = 0;
    public int counterD = 0;
    public long timeB = 0L;
    public String[] menuItems = new String[] {"我的相册","我的收藏","我的银行卡","设置","意见反馈"};
    public String[] shareItems = new String[] {"发起群聊","添加朋友","视屏聊天","扫一扫","拍照分享"};
    /**
     * One-element arrays so the anonymous listeners in showVipDailog can change the selection
     * while the references stay final. The pay button passes slot 0 of each array to choose().
     */
    public final String[] payTotals = {"0.01"};
    public final String[] payChannels = {"wx"};
    public final String[] payDescs = {"(月会员)"};
    /**
     * Cleared on the first onResume; onPause sets pausedFlag, which setUserVisibleHint clears
     * again when the page is visible and resumed.
     */
    public boolean resumedFlag = true; // 是否首次执行onResume
    public boolean pausedFlag = false; // 执行过onPause
    /**
     * Both animations are kept so fadeOutView can refuse to start a second fade-out and fadeInView
     * can cancel the previous fade-in.
     */
    public AlphaAnimation fadeOutAnim = null;
    public AlphaAnimation fadeInAnim = null;

    /**
     * 初始化View
     */
    @Override
    public void initView() {
        // Runs once the layout from getContentViewId is available. It binds views through
        // obtainView and wires click listeners, then registers the two pay observers. The start
        // and end times only feed a string that is never logged.
        Long startTime = System.currentTimeMillis();

        // Must exist before any message with what == 24 is posted, because only this handler
        // forwards messages to handleMessage.
        toolsHandler = new MainToolsHandler(this);

        ivVideoContent = obtainView(R.id.mainmanger_layoutid_fragment_main_video_contet_img2_0);
        getPermissionHelper = this.obtainView(R.id.rl_clean_mainpage_all); // 主页面背景
        layoutC = this.obtainView(R.id.mainmanger_layoutid_fragment_main_top_barview_0); // 顶部栏背景
        mainScrollView = this.obtainView(R.id.mainmanger_layoutid_fragment_main_main_0);
        // The page background, the top bar and the scroll view all take the same color, so the top
        // bar blends with the content while the scroll view pulls.
        getPermissionHelper.setBackgroundColor(getResources().getColor(R.color.main_bg_new));
        layoutC.setBackgroundColor(getResources().getColor(R.color.main_bg_new));
        mainScrollView.setBackgroundColor(getResources().getColor(R.color.main_bg_new));

        RelativeLayout topBarLayout = this.obtainView(R.id.mainmanger_layoutid_fragment_main_main_top_0);
        scanButtonLayout = this.obtainView(R.id.appmanager_mainmanager_scan_garbage_0_1_btn); // 扫描按钮
        layoutBusinessMarket = this.obtainView(R.id.mainmanger_layoutid_topbar_business_market_0);  // 顶部业务市场的布局
        getPayBadge  = this.obtainView(R.id.mainmanger_layoutid_topbar_business_market_image_0); // 顶部业务中的星星图标
        RelativeLayout goodLayout = this.obtainView(R.id.layout_good);
        cancelVibration = this.obtainView(R.id.mainmanger_layoutid_fragment_main_content_rate_accelerate_0);
        layoutBusinessTop = this.obtainView(R.id.mainmanger_layoutid_topbar_business_0); // 顶部业务布局
        tvTitleSpace = this.obtainView(R.id.mainmanger_layoutid_title_space);
        tvSpaceHidden = this.obtainView(R.id.mainmanger_layoutid_title_space_2);
        // The secondary title stays hidden; only the main title text is set here.
        tvSpaceHidden.setVisibility(View.GONE);
        tvTitleSpace.setText("XX删除家家");
        refreshCleanStatus = this.obtainView(R.id.mainmanger_layoutid_fragment_main_m_button_text_0);
        refreshCleanStatus.setBackgroundResource(R.drawable.mainmanager_btn_red_0);
        // The scan button routes to the appmanager_mainmanager_scan_garbage case in onClick, which
        // checks storage permission before opening the cleaner.
        scanButtonLayout.setOnClickListener(this);

        // The scroll view is given the top bar layout as the view it works with during a pull.
        this.mainScrollView.setDropRlView(topBarLayout);

        //点击事件
        cardA = this.obtainView(R.id.mainmanger_layoutid_fragment_main_content_wx_0); // 时钟
        cardA.setOnClickListener(this);
        cardC = this.obtainView(R.id.mainmanger_layoutid_fragment_main_video_conetent_big_0); // LED
        cardC.setOnClickListener(this);
        // This card has no label; its onClick case calls openQqClean, which only updates the
        // slot-3 click counters in PrefsManager.
        cardD = this.obtainView(R.id.mainmanger_layoutid_fragment_main_qq_contet_0);
        cardD.setOnClickListener(this);
        cardE = this.obtainView(R.id.mainmanger_layoutid_fragment_main_notity_clean2_0); // 画图
        cardE.setOnClickListener(this);
        cardB = this.obtainView(R.id.ai_item_main_content_app); // 屏幕
        cardB.setOnClickListener(this);
        cardF = this.obtainView(R.id.mainmanger_layoutid_fragment_main_content_rate_0); // 振动
        cardF.setOnClickListener(this);
        cardG = this.obtainView(R.id.tools7_files); // 水印
        cardG.setOnClickListener(this);
        cardH = this.obtainView(R.id.tools9_vedio); // 取色
        cardH.setOnClickListener(this);
        cardIJ = this.obtainView(R.id.tools6_bigfile); // 尺子
        cardIJ.setOnClickListener(this);
        cardPictures = this.obtainView(R.id.tools8_pictures); // 九宫格
        cardPictures.setOnClickListener(this);

        this.ivDocument = this.obtainView(R.id.filemanager_layoutid_document_business_7);
        // The document icon is hidden and never shown again anywhere in this class.
        ivDocument.setVisibility(View.GONE);

        lottieView = obtainView(R.id.circleProgressBar_free);
        // The Lottie view opens the feedback screen through the circleProgressBar_free case in
        // onClick.
        lottieView.setOnClickListener(this);

        textH = obtainView(R.id.feedback_info2);
        String str2 = "您找不到想写的检讨书模版？\n　　　点击这里反馈";
        textH.setText(str2);
        // The feedback hint text is set but kept hidden.
        textH.setVisibility(View.GONE);

        Long endTime = System.currentTimeMillis();
        new StringBuilder()
                .append("tab1 initView() time4==")
                .append(endTime - startTime);
        // Any non-null value means a payment was reported, so the membership dialog that started
        // it (if any) is closed. A null value is ignored.
        payedObserver =
                new EventObserver<Object>(true) {
                    @Override
                    public void onChanged(Object value) {
                        if (value != null) {
                            new StringBuilder()
                                    .append("我的工具页面 GET_PAYED_OK onChanged--->>>")
                                    .append(value.toString());
                            if (vipDialog != null) {
                                vipDialog.dismiss();
                            }
                        }
                    }
                };
        // observeForever is not tied to the fragment lifecycle, which is why onDestroy removes
        // payedObserver explicitly; without that the observer would keep the fragment reachable.
        EventBus2.getDefault("get_payed_ok").observeForever(payedObserver);

        // This observer is bound to the fragment's lifecycle through observe(this, ...), so it
        // needs no manual removal.
        EventBus2.getDefault("get_paystatement_vippaystatus")
                .observe(this, new EventObserver<Object>() {
                    @Override
                    public void onChanged(Object value) {
                        if (value != null) {
                            new StringBuilder()
                                    .append("工具页 GET_PAYSTATEMENT_VIPPAYSTATUS onChanged--->>>")
                                    .append(value.toString());
                            if (vipInfoView != null) {
                                // A status without the "还不是会员" marker counts as an active
                                // membership and gets a prefix: a value "X" is shown as
                                // "您已经开通VIP会员，X". A status containing the marker is shown
                                // unchanged.
                                if (!value.toString().contains("还不是会员")) {
                                    String str = "您已经开通VIP会员，"+value.toString();
                                    vipInfoView.setText(str);
                                } else {
                                    vipInfoView.setText(value.toString());
                                }
                            }
                        }
                    }
                });
    }


    /**
     * Sets the tip and button text from the click_main_0 preference. The value 1 gives a
     * completion tip, 0 gives a reminder, and -1 (the default when the key is missing) gives a
     * first-run prompt; any other value leaves both texts unchanged.
     */
    public final void refreshCleanStatus() {
        if (getActivity() == null) {
            return;
        }
        // Only this first value affects the result; the reads of the other six slots have no
        // effect on what is shown.
        int lightClick = PrefsManager.getInstance().getInteger("click_main_0", -1);
        PrefsManager.getInstance().getInteger("click_main_1", -1);
        PrefsManager.getInstance().getInteger("click_main_2", -1);
        PrefsManager.getInstance().getInteger("click_main_3", -1);
        PrefsManager.getInstance().getInteger("click_main_4", -1);
        PrefsManager.getInstance().getInteger("click_main_5", -1);
        PrefsManager.getInstance().getInteger("click_main_6", -1);
        // Both counters are reset before the branch, so in the lightClick == 1 case counterD is 0
        // and the tip is always "本次已全部完成，你好棒！".
        counterC = 0;
        counterD = 0;
        new StringBuilder().append("head==").append(lightClick);

        String remindText;
        if (lightClick == 1) {
            // Posts the click_main_0 key with counterC, which is 0 at this point, on the
            // EventBusHelper bus.
            EventBusHelper.getDefault().post(new BusMessage("click_main_0", counterC));
            if (counterD == 0) {
                remindText = "本次已全部完成，你好棒！";
            } else {
                remindText = "完成以下 " + counterD + " 项瞅瞅，效果最佳";
            }
            bindShareDialogButtons.setText(remindText);
            refreshCleanStatus.setText("立即删除");
        } else if (lightClick == 0) {
            remindText = "定期删除，心情棒棒";
            bindShareDialogButtons.setText(remindText);
            refreshCleanStatus.setText("立即删除");
        } else if (lightClick == -1) {
            remindText = "快去看看有多少东东";
            bindShareDialogButtons.setText(remindText);
            refreshCleanStatus.setText("开始瞅瞅");
        }

        // Turns the count into a remaining count out of 6, clamped at 0: with counterD 0 this
        // gives 6, and 8 would give -2, which is clamped to 0.
        counterD = 6 - counterD;
        if (counterD < 0) {
            counterD = 0;
        }
    }

    /**
     * Shows an explanatory dialog before the purchase screen. Its confirm button opens
     * showVipDailog and then dismisses itself, while close and cancel only dismiss. The dialog
     * mask uses the library's black30 color.
     */
    public final void showVipInfoDialog(){
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dailog_good_main) {
            @Override
            public void onBind(final CustomDialog dialog, View rootView) {
                ImageView btn_close = rootView.findViewById(R.id.btn_close);
                TextView tv_info = rootView.findViewById(R.id.tv_info);
                TextView btn_ok = rootView.findViewById(R.id.tv_sure);
                TextView btn_cancel = rootView.findViewById(R.id.tv_error);
                TextView tv_title = rootView.findViewById(R.id.btn_title);
                tv_title.setText("会员功能提示");
                String str = "　　"+"若您试用后觉得软件不错，对此软件打赏支持作者。"
                        +"\n"+ "　　"+"任何软件都需要盈利才能坚持下去。以前作者的软件一直采用免费加广告的模式，从中赚取一些广告费来维持。但是很多人不喜欢广告，作者也不喜欢。"
                        +"\n"+ "　　"+"而软件还需盈利，作者希望做一些改变。我们公平的交易，若您试用后觉得软件不错，付费支持软件。";
                tv_info.setText(str);
                btn_ok.setText("前往开通会员");
                btn_cancel.setText("取消");
                btn_cancel.setTextSize(13);
                btn_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showVipDailog();
                        dialog.dismiss();
                    }
                });
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        }).setMaskColor(getResources().getColor(com.kongzue.dialogx.R.color.black30));
    }

    public void showVipDailog() {
        // Records that the purchase dialog was shown, tagged with the versionName string.
        AnalyticsEvents.onEventObject("umeng_vip_showed", AppUtils.getContext().getString(R.string.versionName), "vip_tab2_showed");
        // Builds the purchase dialog. It fills in three plan rows with fixed labels and prices,
        // picks a default plan, and mirrors the current plan and pay channel into payTotals,
        // payDescs and payChannels. The pay button hands these arrays to choose().
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dailog_vippay_main) {
            @Override
            public void onBind(final CustomDialog dialog, View rootView) {

                TextView tv_month_pay = rootView.findViewById(R.id.tv_month_pay3); // 1月会员文本
                TextView tv_money_pay = rootView.findViewById(R.id.tv_count_pay3);
                tv_month_pay.setText("1个月会员");
                tv_money_pay.setText("¥5.88");
                TextView tv_price_normal = rootView.findViewById(R.id.tv_price_normal3);
                TextView tv_price_spare = rootView.findViewById(R.id.tv_price_spare3);
                tv_price_normal.setText("原价:¥7.98");
                tv_price_spare.setText("新人特惠");

                TextView tv_year_pay = rootView.findViewById(R.id.tv_3month_pay2);
                TextView tv_year_money = rootView.findViewById(R.id.tv_count_pay2);
                tv_year_pay.setText("1年会员");
                tv_year_money.setText("¥9.88");
                TextView tv_price_normal_1year = rootView.findViewById(R.id.tv_price_normal2);
                TextView tv_price_spare_1year = rootView.findViewById(R.id.tv_price_spare2);
                tv_price_normal_1year.setText("原价:¥19.98");
                tv_price_spare_1year.setText("赠送12个月");

                TextView tv_year_info = rootView.findViewById(R.id.tv_year_info);
                TextView tv_year_money1 = rootView.findViewById(R.id.tv_year_count);
                tv_year_info.setText("3年会员");
                tv_year_money1.setText("¥19.88");
                TextView tv_price_normal3 = rootView.findViewById(R.id.tv_price_normal1);
                TextView tv_price_spare_3years = rootView.findViewById(R.id.tv_year_price_spare1);
                tv_price_normal3.setText("原价:¥59.98");
                tv_price_spare_3years.setText("限时送36个月");

                // 开通会员注意事项
                LinearLayout title_warning = rootView.findViewById(R.id.title_warning);
                // Stored in the field so the get_paystatement_vippaystatus observer can replace
                // this default "not a member" text once a status arrives.
                vipInfoView = (TextView)rootView.findViewById(R.id.title_info);
                title_warning.setVisibility(View.VISIBLE);
                vipInfoView.setVisibility(View.VISIBLE);
                vipInfoView.setText("此模板为付费模板，您还不是VIP会员.");

                // 会员权益
                TextView vipTopTitleText = rootView.findViewById(R.id.tv_top_title);
                vipTopTitleText.setText("VIP会员特权");
                TextView myInfoText = rootView.findViewById(R.id.my_info_vip);
                String myInfo = "　　" + "任何软件都需要盈利才能坚持下去。以前作者的软件一直采用免费加广告的模式，从中赚取一些广告费来维持。但是很多人不喜欢广告，作者也不喜欢。而软件还需盈利，作者希望做一些改变。"
                        + "\n" + "　　" + "我们公平的交易，若您试用后觉得软件不错，请付费开通VIP会员支持软件。";
                myInfoText.setText(myInfo);

                //会员付费选择
                String[] payDescStr = {"1个月会员"};
                //关闭
                ImageView close_btn = rootView.findViewById(R.id.btn_close);
                close_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                // 立即开通按钮
                payBadge = (BadgeTextView) rootView.findViewById(R.id.button_paygo);

                NestedRadioGroup groupPay = (NestedRadioGroup) rootView.findViewById(R.id.nestedGroup);
                TextView select_tip = (TextView) rootView.findViewById(R.id.select_tip2);
                // ORs in the strike-through flag so the other paint flags on the "原价" price texts
                // are kept.
                tv_price_normal3.setPaintFlags(tv_price_normal3.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tv_price_normal_1year.setPaintFlags(tv_price_normal_1year.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tv_price_normal.setPaintFlags(tv_price_normal.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                NestedRadioLayout year = (NestedRadioLayout) rootView.findViewById(R.id.rl_year); // 3年会员
                NestedRadioLayout threeMonth = (NestedRadioLayout) rootView.findViewById(R.id.rl_3month); // 1年会员
                NestedRadioLayout oneMonth = (NestedRadioLayout) rootView.findViewById(R.id.rl_1month); // 1个月会员
                // The default plan comes from UserApiHelper.vipServiceMenberDefault(). 2 selects
                // the rl_3month row and 3 selects the rl_year row; 1 and any other value fall back
                // to the rl_1month row. The method is called once for each comparison.
                if (UserApiHelper.vipServiceMenberDefault() == 1) {
                    year.setChecked(false);
                    threeMonth.setChecked(false);
                    oneMonth.setChecked(true);
                } else if (UserApiHelper.vipServiceMenberDefault() == 2) {
                    year.setChecked(false);
                    threeMonth.setChecked(true);
                    oneMonth.setChecked(false);
                } else if (UserApiHelper.vipServiceMenberDefault() == 3) {
                    year.setChecked(true);
                    threeMonth.setChecked(false);
                    oneMonth.setChecked(false);
                } else {
                    year.setChecked(false);
                    threeMonth.setChecked(false);
                    oneMonth.setChecked(true);
                }

                // Exactly one row was checked above, so only one of these three blocks runs. For
                // example, the default 1 leaves payTotals[0] = "5.88" and payDescs[0] =
                // "好运申请书(1个月会员)".
                if (year.isChecked()) {
                    payTotals[0] = "19.88";
                    payDescs[0] = "好运申请书(3年会员-送36个月)";
                    payDescStr[0] = "3年会员-送36个月，共6年(72个月)";
                }
                if (threeMonth.isChecked()) {
                    payTotals[0] = "9.88";
                    payDescs[0] = "好运申请书(1年会员-赠送12个月)";
                    payDescStr[0] = "1年会员-赠送12个月，共2年(24个月)";
                }

                if (oneMonth.isChecked()) {
                    payTotals[0] = "5.88";
                    payDescs[0] = "好运申请书(1个月会员)";
                    payDescStr[0] = "1个月会员";
                }

                new StringBuilder()
                        .append("init total==")
                        .append(payTotals[0])
                        .append("，payContentStr[0]==")
                        .append(payDescs[0]);
                // Summary line built from the current selection. The spans only recolor the plan
                // name and the amount: their onClick bodies are empty and no movement method is
                // set on select_tip.
                select_tip.setText(new SpanUtils()
                        .append("您开通的是:").append(payDescStr[0])
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View view) {

                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));
                            }
                        })
                        .append("，支付:").append(payTotals[0])
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View view) {

                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));
                            }
                        })
                        .append("元")
                        .create());
                // Keeps the arrays in step with the user's choice. An id other than the three plan
                // rows leaves the previous price and description unchanged, and the summary is
                // then rebuilt from whatever the arrays hold.
                groupPay.setOnCheckedChangeListener(new NestedRadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(NestedRadioGroup group, int checkedId) {
                        new StringBuilder()
                                .append("onCheckedChanged==")
                                .append(checkedId)
                                .append("");
                        if (checkedId == R.id.rl_year) {
                            payTotals[0] = "19.88";
                            payDescs[0] = "好运申请书(3年会员-送36个月)";
                            payDescStr[0] = "3年会员-送36个月，共6年(72个月)";
                        } else if (checkedId == R.id.rl_3month) {
                            payTotals[0] = "9.88";
                            payDescs[0] = "好运申请书(1年会员-赠送12个月)";
                            payDescStr[0] = "1年会员-赠送12个月，共2年(24个月)";
                        } else if(checkedId == R.id.rl_1month){
                            payTotals[0] = "5.88";
                            payDescs[0] = "好运申请书(1个月会员)";
                            payDescStr[0] = "1个月会员";
                        }
                        new StringBuilder()
                                .append("onCheckedChanged total==")
                                .append(payTotals[0])
                                .append("，payContentStr[0]==")
                                .append(payDescs[0]);
                        if (select_tip != null) {
                            select_tip.setText(new SpanUtils()
                                    .append("您开通的是:").append(payDescStr[0])
                                    .setClickSpan(new ClickableSpan() {
                                        @Override
                                        public void onClick(@NonNull View view) {

                                        }

                                        @Override
                                        public void updateDrawState(@NonNull TextPaint ds) {
                                            ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));
                                        }
                                    })
                                    .append("，支付:").append(payTotals[0])
                                    .setClickSpan(new ClickableSpan() {
                                        @Override
                                        public void onClick(@NonNull View view) {

                                        }

                                        @Override
                                        public void updateDrawState(@NonNull TextPaint ds) {
                                            ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));
                                        }
                                    })
                                    .append("元")
                                    .create());
                        }
                    }
                });

                payBadge.setText("立即开通会员");
                NestedRadioGroup groupCoupon = (NestedRadioGroup) rootView.findViewById(R.id.nestedGroup2);

                // WeChat is checked and Ali is unchecked at start, so payChannels[0] ends up "wx"
                // until the user picks the other row.
                NestedRadioLayout rlWXPay = (NestedRadioLayout) rootView.findViewById(R.id.rl_wxpay);
                rlWXPay.setChecked(true);
                NestedRadioLayout rlAliPay = (NestedRadioLayout) rootView.findViewById(R.id.rl_alipay);
                rlAliPay.setChecked(false);

                if (rlWXPay.isChecked()) {
                    payChannels[0] = "wx";
                }

                if (rlAliPay.isChecked()) {
                    payChannels[0] = "zfb";
                }

                new StringBuilder()
                        .append("init pay==")
                        .append(payChannels[0]);

                // Switches the channel key between "wx" and "zfb"; choose() later tests the
                // channel with contains() rather than equals().
                groupCoupon.setOnCheckedChangeListener(new NestedRadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(NestedRadioGroup group, int checkedId) {
                        new StringBuilder()
                                .append("onCheckedChanged==")
                                .append(checkedId)
                                .append("");
                        if (checkedId == R.id.rl_wxpay) {
                            payChannels[0] = "wx";
                        } else if (checkedId == R.id.rl_alipay) {
                            payChannels[0] = "zfb";
                        }
                        new StringBuilder()
                                .append("onCheckedChanged groupPay pay==")
                                .append(payChannels[0]);
                    }
                });

                // 立即支付 开通会员
                payBadge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Fast repeat taps are ignored so a single tap cannot submit two pay
                        // requests.
                        if (AppUtils.isFastClick()) {
                            return;
                        }
                        // Saves this dialog before choose() so the get_payed_ok observer can close
                        // it once payment succeeds.
                        vipDialog = dialog;
                        choose(payTotals[0], payChannels[0], payDescs[0]);
                        AnalyticsEvents.onEvent("umeng_tab2_time_vip");
                    }
                });

                TextView vip_tip = (TextView) rootView.findViewById(R.id.vip_tip);

                vip_tip.setVisibility(View.VISIBLE);
                // LinkMovementMethod is needed for the agreement span below to receive taps;
                // without it the ClickableSpan would only change the text color.
                vip_tip.setMovementMethod(LinkMovementMethod.getInstance());
                vip_tip.setText(new SpanUtils()
                        .append("点开通即视为阅读并同意")
                        .append("《会员服务协议》")
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View view) {
                                // Extra code 6 picks the membership agreement inside
                                // UserAgreementActivity. FLAG_ACTIVITY_NEW_TASK is added to the
                                // intent before it is started.
                                Intent intent = new Intent(getActivity(), UserAgreementActivity.class);
                                intent.putExtra("code", 6);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));
                            }
                        })
                        .append("。")
                        .create());

            }
        }).setMaskColor(getResources().getColor(com.kongzue.dialogx.R.color.black30));
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public int getContentViewId() {
        // Marks the content view as ready as a side effect of supplying the layout id, so the flag
        // becomes true as soon as the layout id is requested.
        this.contentViewReadyFlag = true;
        return R.layout.mainmanager_mynewtool_srcollview;
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves back handling to the caller.
        return false;
    }

    @Override
    public void onClick(View v) {
        // Any click first fades out the watermark row if it is showing, the same thing scroll()
        // does.
        if (this.openWaterMarkTool != null && this.openWaterMarkTool.getVisibility() == View.VISIBLE) {
            this.fadeOutView(this.openWaterMarkTool);
        }

        // Stops any animation on the star icon before the click is handled.
        getPayBadge.clearAnimation();
        // Each click starts an ApkNameCheckTask first. The matching AppNameCheckTask at the end
        // runs only when the case ends with break, not on the early returns.
        new TaskExecutor().addTask(new ApkNameCheckTask()).start();
        switch (v.getId()) {
            case R.id.appmanager_mainmanager_scan_garbage_0_1_btn:
                //快速点击
                if (AppUtils.isFastClick()) {
                    return;
                }
                //存储权限检测，未授权时记下点击，授权后再执行
                if (!this.permissionHelper.showHomePagePermissionDialog()) {
                    this.pendingClickId = R.id.appmanager_mainmanager_scan_garbage_0_1_btn;
                    return;
                }
                this.openMemoryClean();
                break;
            case R.id.mainmanger_layoutid_all_file:
                if (AppUtils.isFastClick()) {
                    return;
                }
                if (!this.permissionHelper.showHomePagePermissionDialog()) {
                    this.pendingClickId = R.id.mainmanger_layoutid_all_file;
                    return;
                }
                this.openFileManager();
                break;
            case R.id.mainmanger_layoutid_fragment_garbage_imge_0:
                // Forwards to the scan button, which calls onClick again with the scan id so the
                // fast-click and permission checks apply.
                this.scanButtonLayout.performClick();
                break;
            case R.id.mainmanger_layoutid_fragment_main_content_wx_0:
                if (AppUtils.isFastClick()) {
                    return;
                }
                AnalyticsEvents.onEvent("umeng_tab2_time");
                //会员才可使用
                if (UserApiHelper.getVipStatusLocal()) {
                    this.openClockTool();
                } else {
                    this.showVipDailog();
                }
                break;
            case R.id.mainmanger_layoutid_fragment_main_qq_contet_0:
                if (AppUtils.isFastClick()) {
                    return;
                }
                this.openQqClean();
                break;
            case R.id.mainmanger_layoutid_fragment_main_video_conetent_big_0:
                if (AppUtils.isFastClick()) {
                    return;
                }
                AnalyticsEvents.onEvent("umeng_tab2_led");
                //会员才可使用
                if (UserApiHelper.getVipStatusLocal()) {
                    this.openLedTool();
                } else {
                    this.showVipDailog();
                }
                break;
            case R.id.mainmanger_layoutid_fragment_main_notity_clean2_0:
                if (AppUtils.isFastClick()) {
                    return;
                }
                if (!this.permissionHelper.showHomePagePermissionDialog()) {
                    this.pendingClickId = R.id.mainmanger_layoutid_fragment_main_notity_clean2_0;
                    return;
                }
                this.badgeVibration();
                break;
            case R.id.ai_item_main_content_app:
                if (AppUtils.isFastClick()) {
                    return;
                } else {
                    this.openScreenTool();
                }
                break;

            case R.id.tools9_vedio:
                // The color picker and the two picture tools below skip the fast-click check, but
                // they still wait for storage permission.
                if (!this.permissionHelper.showHomePagePermissionDialog()) {
                    this.pendingClickId = R.id.tools9_vedio;
                    return;
                }
                this.openColorPictureTool();
                break;

            case R.id.tools6_bigfile:
                // The ruler needs no permission and has no fast-click check.
                this.badgeNotify();
                break;


            case R.id.tools7_files:
                if (!this.permissionHelper.showHomePagePermissionDialog()) {
                    this.pendingClickId = R.id.tools7_files;
                    return;
                }
                this.openWaterMarkTool();
                break;

            case R.id.tools8_pictures:
                if (!this.permissionHelper.showHomePagePermissionDialog()) {
                    this.pendingClickId = R.id.tools8_pictures;
                    return;
                }
                this.openNinePictureTool();
                break;

            case R.id.mainmanger_layoutid_fragment_main_content_rate_0:
                if (AppUtils.isFastClick()) {
                    return;
                }
                if (!this.permissionHelper.showHomePagePermissionDialog()) {
                    this.pendingClickId = R.id.mainmanger_layoutid_fragment_main_content_rate_0;
                    return;
                }
                this.badgeGood();
                break;

            case R.id.layout_good:
                if (AppUtils.isFastClick()) {
                    return;
                }
                // Swaps the badge image to a local drawable and hides its badge dot.
                ImageLoader2.setLocalResource(getActivity(), this.badgeGood, R.drawable.dp_clean_nike);
                this.badgeGood.setBadgeShown(false);
                break;

            case R.id.circleProgressBar_free:
                startActivity(new Intent(getActivity(), ActivityFeedback.class));
                AnalyticsEvents.onEvent("umeng_tab2_feedback_clicked");
                break;

            case R.id.mainmanger_layoutid_topbar_business_market_0:
                // Stores today's day value and hides the floating views when they exist. The home
                // time and flag are then written whether or not those views were bound.
                PreferenceStore.getInstance().putInt("clean_main_top_float_day", TimeUtils.getTimeByDay());
                if (this.dispatchPendingClickFromStatic != null) {
                    this.dispatchPendingClickFromStatic.setVisibility(View.GONE);
                    this.fadeOutView.setVisibility(View.GONE);
                }

                PreferenceStore.getInstance().putLong("isHomeTime", System.currentTimeMillis());
                PreferenceStore.getInstance().putBoolean("isPressHomeKey", false);


                break;
            case R.id.mainmanger_layoutid_topmarket_pop_0:
                // The popup forwards to the market layout, so it ends up in the case above.
                this.layoutBusinessMarket.performClick();
                break;

            default:
                break;

        }
        new TaskExecutor().addTask(new AppNameCheckTask()).start();

    }

    /**
     * Subscribes on the main thread to BusMessage posts; the body is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(BusMessage busMessage) {
    }

    @Override
    public void onDestroy() {
        // Unregistering is guarded by isRegistered, since unregistering an object that was never
        // registered is not needed.
        if (EventBusHelper.getDefault().isRegistered(this)) {
            EventBusHelper.getDefault().unregister(this);
        }

        // Callbacks are cleared and the helper is set to null here. Any later call that uses
        // permissionHelper without a null check, such as dispatchPendingClick, depends on it still
        // being set.
        if (this.permissionHelper != null) {
            this.permissionHelper.clearHandlerCallBack();
            this.permissionHelper = null;
        }
        if (this.payedObserver != null) {
            new StringBuilder()
                    .append("我的工具onDestroy() 常驻事件要自己取消注册，避免内存泄露==")
                    .append(this.payedObserver);
            // Removes the observeForever registration made in initView, so the event source no
            // longer holds this fragment.
            EventBus2.getDefault("get_payed_ok").removeObserver(this.payedObserver);
        }
        super.onDestroy();
    }

    /**
     * Builds a string from the event's garbage size; nothing else is done with the event.
     */
    public void onEventMainThread(GarbageEvent garbageEvent) {
        new StringBuilder()
                .append("onEventMainThread info garbageSize ==")
                .append(garbageEvent.getGarbageSize());
    }

    @Override
    public void onPause() {
        // Set so that setUserVisibleHint can tell a page that was paused from one that was never
        // shown.
        this.pausedFlag = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume clears resumedFlag; later resumes go straight to the calls below.
        if (this.resumedFlag) {
            this.resumedFlag = false;
        }
        this.ensureActivity();

        this.doNothingAgain();
        this.updateSpace();
    }

    public final void ensureActivity() {
        this.getActivity();
    }

    @Override
    public void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
        // When the page becomes visible after a pause and is resumed, the pause marker is cleared.
        // The else branch only calls isResumed() and does not use its result.
        if (getUserVisibleHint() && isResumed() && this.pausedFlag) {
            this.pausedFlag = false;
        } else if (getUserVisibleHint()) {
            isResumed();
        }
    }

    public final void doNothingAgain() {
    }

    @Override
    public void onStart() {

        super.onStart();
    }


    public void updateSpace() {
    }
    /**
     * Divides through BigDecimal built from Double.toString, so decimal inputs are not widened to
     * their binary values. Rounding mode 4 is BigDecimal.ROUND_HALF_UP: div(2, 3, 2) gives 0.67
     * and div(10, 4, 0) gives 3.0. A negative scale throws here, and a zero divisor makes
     * BigDecimal throw ArithmeticException.
     */
    public static double div(double d, double d2, int i) {
        if (i >= 0) {
            return new BigDecimal(Double.toString(d)).divide(new BigDecimal(Double.toString(d2)), i, 4).doubleValue();
        }
        throw new IllegalArgumentException("The scale must be a positive integer or zero");
    }

    public static String getSdPath() {
        // Returns the external storage path only when it is mounted and writable, and returns an
        // empty string otherwise.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && Environment.getExternalStorageDirectory().canWrite()
                ? Environment.getExternalStorageDirectory().getPath() : "";
    }

    /** 获得权限后执行之前记下的点击 */
    @SuppressLint("NonConstantResourceId")
    public final void dispatchPendingClick() {
        // Called from the permission listener after access is granted. It runs the tool saved in
        // pendingClickId without repeating the fast-click check. The default case covers 0, which
        // means no click is pending.
        switch (this.pendingClickId) {
            case R.id.ai_item_main_content_app:
                this.openScreenTool();
                break;
            case R.id.mainmanger_layoutid_fragment_main_content_wx_0:
                this.openClockTool();
                break;

            case R.id.mainmanger_layoutid_fragment_main_video_conetent_big_0:
                this.openLedTool();
                break;
            case R.id.mainmanger_layoutid_fragment_main_qq_contet_0:
                this.openQqClean();
                break;
            case R.id.mainmanger_layoutid_fragment_main_notity_clean2_0:
                this.badgeVibration();
                break;
            case R.id.appmanager_mainmanager_scan_garbage_0_1_btn:
                this.openMemoryClean();
                break;
            case R.id.mainmanger_layoutid_fragment_main_content_rate_0:
                this.badgeGood();
                break;
            case R.id.tools6_bigfile:
                this.badgeNotify();
                break;

            case R.id.tools7_files:
                this.openWaterMarkTool();
                break;
            case R.id.mainmanger_layoutid_all_file:
                this.openFileManager();
                break;

            case R.id.tools8_pictures:
                this.openNinePictureTool();
                break;


            case R.id.tools9_vedio:
                this.openColorPictureTool();
                break;
            default:
                break;
        }
        // The pending id is cleared before the helper is told to refresh its state, drop its
        // callbacks and record the authorization, so a second callback finds nothing left to
        // replay.
        this.pendingClickId = 0;
        this.permissionHelper.refreshStoragePermissionState();
        this.permissionHelper.clearHandlerCallBack();
        this.permissionHelper.statisticAuthorizationUser();
    }

    public final void refreshCleanSizes() {
        if (getActivity() != null) {
            // Reads the stored WeChat and video clean totals only while attached to an activity;
            // the values are not kept.
            PreferenceStore.getInstance().getLong("clean_wx_total_size", 0L);
            PreferenceStore.getInstance().getLong("clean_video_total_size", 0L);
        }
    }

    public final void handleMessage(Message message) {
        // Only messages with what == 24 are handled: the suffixed preference flag is set to false
        // and refreshCleanSizes runs. Every other message is ignored.
        if (message.what == 24) {
            PreferenceStore.getInstance().putBoolean("clean_first_in_main_dont_show_text_color" + Apoo00on.keySuffix, false);
            this.refreshCleanSizes();
        }
    }

    @Override
    public void initPermissionHelper() {
        System.currentTimeMillis();
        // The helper is tied to the current activity. Its listener is what calls
        // dispatchPendingClick, so the permission-gated clicks in onClick rely on this being set
        // up first.
        this.permissionHelper = new PermissionManager(getActivity());
        this.permissionHelper.setPermissionListener(new PermissionManager.PermissionListener() {
            @Override
            public void goSetting() {
            }

            @Override
            public void onAuthAgreement() {
            }

            @Override
            public void onDenied() {
                // A denial callback can still arrive when storage access is in fact available, so
                // the pending click is replayed only if hasStoragePermission() is true.
                if (MainToolsFragment3.this.permissionHelper.hasStoragePermission()) {
                    MainToolsFragment3.this.dispatchPendingClick();
                }
            }

            @Override
            public void onGranted() {
                    MainToolsFragment3.this.dispatchPendingClick();
            }
        });
        // The permission state is queried only after the user agreement has been accepted; the
        // result itself is not used here.
        if (UserAgreement.isAuthUserAgreement()) {
            this.permissionHelper.hasStoragePermission();
        }
    }


    /**
     * Fades a visible view out over 600 ms and then sets it to GONE so it no longer takes layout
     * space. fadeOutAnim is only ever assigned and never cleared in this class, so after the first
     * fade-out every later call returns early.
     */
    public final void fadeOutView(final View view) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            if (this.fadeOutAnim != null) {
                return;
            }
            this.fadeOutAnim = new AlphaAnimation(1.0f, 0.0f);
            this.fadeOutAnim.setDuration(600);
            // fillAfter keeps the view transparent between the end of the animation and the GONE
            // in onAnimationEnd.
            this.fadeOutAnim.setFillAfter(true);
            this.fadeOutAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    view.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }
            });
            view.startAnimation(this.fadeOutAnim);
        }
    }



    @Override
    public void scroll(int n) {
        // Scrolling hides the watermark row the same way a click does; the scroll offset n only
        // goes into a string.
        if (this.openWaterMarkTool != null && this.openWaterMarkTool.getVisibility() == View.VISIBLE) {
            this.fadeOutView(this.openWaterMarkTool);
        }
        new StringBuilder()
                .append("n==")
                .append(n);
    }

    public final void badgeNotify() {
        // getActivity() is used directly, so this throws if the fragment is detached when it is
        // called.
        getActivity().startActivity(new Intent(getActivity() ,RulerActivity.class));//尺子
    }

    /**
     * Uses the per-tool bookkeeping shared by the slot launchers, here slot 5. If a minute or more
     * has passed since click_main_5_again_time, that time is restamped; for example the default 0
     * gives a huge interval and a new stamp. Within the minute the flag is only read again. The
     * drawing screen then opens, the flag is reset to 0, the count goes up by one and the time is
     * stored.
     */
    public final void badgeVibration() {
        long interval = System.currentTimeMillis() - PrefsManager.getInstance().getLong("click_main_5_again_time", 0L);
        Integer defaultValue = 0;
        if (interval < 60000L) {
            if (PrefsManager.getInstance().getInteger("click_main_5", defaultValue) != 0) {
                PrefsManager.getInstance().getInteger("click_main_5", defaultValue);
            }
        } else {
            PrefsManager.getInstance().setLong("click_main_5_again_time", System.currentTimeMillis());
        }
        getActivity().startActivity(new Intent(getActivity(), DrawActivity.class));
        PrefsManager.getInstance().setInteger("click_main_5", 0);
        PrefsManager.getInstance().setInteger("click_main_5_count", PrefsManager.getInstance().getInteger("click_main_5_count", defaultValue) + 1);
        PrefsManager.getInstance().setLong("click_main_5_time", System.currentTimeMillis());
    }

    /**
     * Same one-minute bookkeeping on slot 1 before the clock screen opens. dispatchPendingClick
     * can reach this method without the VIP check that onClick applies.
     */
    public final void openClockTool() {
        long interval = System.currentTimeMillis() - PrefsManager.getInstance().getLong("click_main_1_again_time", 0L);
        Integer defaultValue = 0;
        if (interval < 60000L) {
            if (PrefsManager.getInstance().getInteger("click_main_1", defaultValue) != 0) {
                PrefsManager.getInstance().getInteger("click_main_1", defaultValue);
            }

        } else {
            PrefsManager.getInstance().setLong("click_main_1_again_time", System.currentTimeMillis());
        }
        getActivity().startActivity(new Intent(getActivity(), ClockActivity.class));
        PrefsManager.getInstance().setInteger("click_main_1", 0);
        PrefsManager.getInstance().setInteger("click_main_1_count", PrefsManager.getInstance().getInteger("click_main_1_count", defaultValue) + 1);
        PrefsManager.getInstance().setLong("click_main_1_time", System.currentTimeMillis());
    }

    /**
     * Same one-minute bookkeeping on slot 4 before the screen tool opens; this path has no
     * permission gate.
     */
    public final void openScreenTool() {
        long interval = System.currentTimeMillis() - PrefsManager.getInstance().getLong("click_main_4_again_time", 0L);
        Integer defaultValue = 0;
        if (interval < 60000L) {
            if (PrefsManager.getInstance().getInteger("click_main_4", defaultValue) != 0) {
                PrefsManager.getInstance().getInteger("click_main_4", defaultValue);
            }

        } else {
            PrefsManager.getInstance().setLong("click_main_4_again_time", System.currentTimeMillis());
        }
        getActivity().startActivity(new Intent(getActivity(), ScreenActivity.class));
        PrefsManager.getInstance().setInteger("click_main_4", 0);
        PrefsManager.getInstance().setInteger("click_main_4_count", PrefsManager.getInstance().getInteger("click_main_4_count", defaultValue) + 1);
        PrefsManager.getInstance().setLong("click_main_4_time", System.currentTimeMillis());
    }

    /**
     * Slot-6 bookkeeping, then a vibration dialog is shown instead of a new screen. The cancel
     * button and dismissing the dialog both stop the vibrator, so a looping pattern cannot outlive
     * the dialog.
     */
    public final void badgeGood() {
        long interval = System.currentTimeMillis() - PrefsManager.getInstance().getLong("click_main_6_again_time", 0L);
        Integer defaultValue = 0;
        if (interval < 60000L) {
            if (PrefsManager.getInstance().getInteger("click_main_6", defaultValue) != 0) {
                PrefsManager.getInstance().getInteger("click_main_6", defaultValue);
            }

        } else {
            PrefsManager.getInstance().setLong("click_main_6_again_time", System.currentTimeMillis());
        }
        Vibrator systemService = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        AlertDialog create = new MaterialAlertDialogBuilder(getActivity()).create();
        View inflate = View.inflate(getActivity(), R.layout.dialog_vibration, null);
        create.setView(inflate);
        MaterialButton cancel = (MaterialButton)inflate.findViewById(R.id.button1);
        MaterialButton ok = (MaterialButton)inflate.findViewById(R.id.button2);
        // cancelVibration, startVibration and cancelVibrationOnDismiss are static and get the
        // Vibrator passed in, so the lambdas pass systemService along explicitly.
        cancel.setOnClickListener(view -> cancelVibration(systemService ,view));
        ok.setOnClickListener(view -> { startVibration(systemService,view); });
        create.setOnDismissListener(dialog -> cancelVibrationOnDismiss(systemService, dialog));
        create.show();

        WindowManager.LayoutParams layoutParems = create.getWindow().getAttributes();
        // Makes the dialog nine tenths of the screen width: on a 1080 px wide screen, 1080 / 10 *
        // 9 = 972 px. Integer division runs first, so a 1085 px screen also gives 972.
        layoutParems.width = (getActivity().getResources().getDisplayMetrics().widthPixels / 10) * 9;
        create.getWindow().setAttributes(layoutParems);
        PrefsManager.getInstance().setInteger("click_main_6", 0);
        PrefsManager.getInstance().setInteger("click_main_6_count", PrefsManager.getInstance().getInteger("click_main_6_count", defaultValue) + 1);
        PrefsManager.getInstance().setLong("click_main_6_time", System.currentTimeMillis());
    }

    public final void badgeRate() {

        // Opens the app manager; no preference bookkeeping is done.
        startActivity(new Intent(getActivity(), AppManagerActivity.class));
    }
    public final void openWaterMarkTool() {
        getActivity().startActivity(new Intent(getActivity(), PictureWaterActivity.class));
    }

    public final void openFileManager() {
        getActivity().startActivity(new Intent(getActivity(), FileManagerActivity.class));
    }

    public final void openNinePictureTool() {
        getActivity().startActivity(new Intent(getActivity(), PictureNineActivity.class));
    }

    /**
     * Updates the slot-3 timestamps and counters the same way as the other slot launchers, but
     * starts no activity.
     */
    public final void openQqClean() {
        long interval = System.currentTimeMillis() - PrefsManager.getInstance().getLong("click_main_3_again_time", 0L);
        Integer defaultValue = 0;
        if (interval < 60000L) {
            if (PrefsManager.getInstance().getInteger("click_main_3", defaultValue) != 0) {
                PrefsManager.getInstance().getInteger("click_main_3", defaultValue);
            }

        } else {
            PrefsManager.getInstance().setLong("click_main_3_again_time", System.currentTimeMillis());
        }

        PrefsManager.getInstance().setInteger("click_main_3", 0);
        PrefsManager.getInstance().setInteger("click_main_3_count", PrefsManager.getInstance().getInteger("click_main_3_count", defaultValue) + 1);
        PrefsManager.getInstance().setLong("click_main_3_time", System.currentTimeMillis());
    }

    public final void openRecentFiles() {
        Intent intent = new Intent(getActivity(), RecentFilesActivity.class);
        startActivity(intent);
    }

    /**
     * Slot 0 decides between two screens. Within a minute of the last stamp, flag 0 opens the
     * cleaner, flag 1 opens the done screen with garbageSize 0, and any other value opens nothing.
     * After a minute, the stamp is renewed and the cleaner opens. The flag is then reset to 0, so
     * a second tap within the minute opens the cleaner unless another part of the app sets the
     * flag to 1. Unlike the other slots, no count is kept.
     */
    public final void openMemoryClean() {
        long interval = System.currentTimeMillis() - PrefsManager.getInstance().getLong("click_main_0_again_time", 0L);
        Integer defaultValue = 0;
        if (interval < 60000L) {
            if (PrefsManager.getInstance().getInteger("click_main_0", defaultValue) == 0) {
                getActivity().startActivity(new Intent(getActivity(), CleanGarbageActivity.class));
            } else if (PrefsManager.getInstance().getInteger("click_main_0", defaultValue) == 1) {
                Intent intent = new Intent(getActivity(), ClearDoneActivity.class);
                intent.putExtra("clean_comefrom", "clean_comefrom_main");
                intent.putExtra("clean_content", "clean_content_memoryClean");
                intent.putExtra("page", "click_main_0");
                intent.putExtra("clicked", "click_main_0");
                intent.putExtra("garbageSize", 0);
                startActivity(intent);
            }
        } else {
            PrefsManager.getInstance().setLong("click_main_0_again_time", System.currentTimeMillis());
            getActivity().startActivity(new Intent(getActivity(), CleanGarbageActivity.class));
        }
        PrefsManager.getInstance().setInteger("click_main_0", 0);
        PrefsManager.getInstance().setLong("click_main_0_time", System.currentTimeMillis());
    }

    /**
     * Slot-2 bookkeeping before the LED screen opens; like the clock, dispatchPendingClick can
     * reach it without the VIP check.
     */
    public final void openLedTool() {
        long interval = System.currentTimeMillis() - PrefsManager.getInstance().getLong("click_main_2_again_time", 0L);
        Integer defaultValue = 0;
        if (interval < 60000L) {
            if (PrefsManager.getInstance().getInteger("click_main_2", defaultValue) != 0) {
                PrefsManager.getInstance().getInteger("click_main_2", defaultValue);
            }
        } else {
            PrefsManager.getInstance().setLong("click_main_2_again_time", System.currentTimeMillis());
        }
        getActivity().startActivity(new Intent(getActivity(), LedActivity.class));
        PrefsManager.getInstance().setInteger("click_main_2", 0);
        PrefsManager.getInstance().setInteger("click_main_2_count", PrefsManager.getInstance().getInteger("click_main_2_count", defaultValue) + 1);
        PrefsManager.getInstance().setLong("click_main_2_time", System.currentTimeMillis());
    }

    public final void openColorPictureTool() {
        getActivity().startActivity(new Intent(getActivity(), ColorPictureActivity.class));
    }

    public static void cancelVibration(Vibrator vibrator, View view) {
        vibrator.cancel();
    }

    public static void startVibration(Vibrator vibrator, View view) {
        // Pattern values alternate off and on times in milliseconds: wait 100, vibrate 100, wait
        // 100, vibrate 1000. Repeat index 0 loops from the start until cancel() is called.
        vibrator.vibrate(new long[]{100, 100, 100, 1000}, 0);
    }

    public static void cancelVibrationOnDismiss(Vibrator vibrator, DialogInterface dialog) {
        vibrator.cancel();
    }

    public final void showRateDialog() {
        // Asks for a store review. The confirm label depends on the channel_id string resource:
        // unknown ids get the generic market label, and a null id keeps the layout's own text.
        // Confirm hands off to AppUtils.goodShow, and the cancel button opens the feedback screen
        // instead of only closing.
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dailog_good_main) {
            @Override
            public void onBind(final CustomDialog dialog, View rootView) {
                ImageView btn_close = rootView.findViewById(R.id.btn_close);
                TextView tv_info = rootView.findViewById(R.id.tv_info);
                TextView btn_ok = rootView.findViewById(R.id.tv_sure);
                TextView btn_cancel = rootView.findViewById(R.id.tv_error);
                String channelId = AppUtils.getContext().getString(R.string.channel_id);
                if (channelId != null) {
                    if (channelId.equals("20230421")) {
                        btn_ok.setText("前往应用市场给好评");
                    }else if (channelId.equals("20230211")) {
                        btn_ok.setText("前往软件商店给好评");
                    }else if (channelId.equals("20230422")||
                            channelId.equals("20230423")) {
                        btn_ok.setText("前往应用商店给好评");
                    }else {
                        btn_ok.setText("前往应用市场给好评");
                    }
                }

                String str = "\n"+ "任何软件都要经历孕育、诞生、成长、成熟阶段，目前正处于成长阶段，哪怕每天工作到凌晨一两点，也尽最大努力做好这个产品。不久将来，它将会是越来越好的软件。" +
                        "\n" +
                        "\n"+ "喜欢就给个好评吧，祝您马到成功！" +
                        "\n" +
                        "\n"+ "(点击下方按钮即将跳转到应用市场写评论)";
                tv_info.setText(str);
                btn_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.goodShow(getActivity());
                        dialog.dismiss();
                    }
                });
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), ActivityFeedback.class));
                        dialog.dismiss();
                    }
                });
            }
        }).setMaskColor(getResources().getColor(com.kongzue.dialogx.R.color.black30));
    }



    /**
     * A static nested class holding only a WeakReference, so queued messages do not keep the
     * fragment alive. A message that arrives after the fragment has been collected is dropped.
     */
    public static class MainToolsHandler extends Handler {
        public WeakReference<MainToolsFragment3> activityRef;

        public MainToolsHandler(MainToolsFragment3 fragment) {
            this.activityRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message message) {
            if (this.activityRef != null && this.activityRef.get() != null) {
                this.activityRef.get().handleMessage(message);
            }

        }
    }

    public void updateMainData() {
    }

    public void updateSpaceData() {
    }

    /**
     * Shows the button and the tip in their yellow style and picks the tip text from the stored
     * day. The first call stores today and shows the default string. On the same day, a stored
     * total above 0 is shown as "今日累计删除" plus the formatted size. A zero total or a different day
     * falls back to the default string, and the stored day is not rewritten.
     */
    public final void refreshCleanButton() {
        this.bindShareDialogButtons.setVisibility(View.VISIBLE);
        this.refreshCleanStatus.setBackgroundResource(R.drawable.mainmanager_btn_yellow_0);
        String content;
        if (PreferenceStore.getInstance().getInt("clean_last_click_clean_garbage", 0) == 0) {
            PreferenceStore.getInstance().putInt("clean_last_click_clean_garbage", TimeUtils.getTimeByDay());
            this.bindShareDialogButtons.setText(this.getResources().getString(R.string.mainmanager_garbage_phone_clean1_0));
        } else if (TimeUtils.getTimeByDay() == PreferenceStore.getInstance().getInt("clean_last_click_clean_garbage", 0)) {
            long todayCleanSize = PreferenceStore.getInstance().getLong("clean_today_total_clean_garbage", 0L);
            if (todayCleanSize > 0) {
                content = "今日累计删除" + AppUtils.formetSizeThreeNumber(todayCleanSize);
                this.bindShareDialogButtons.setText(content);
            } else {
                this.bindShareDialogButtons.setText(this.getResources().getString(R.string.mainmanager_garbage_phone_clean1_0));
            }
        } else {
            this.bindShareDialogButtons.setText(this.getResources().getString(R.string.mainmanager_garbage_phone_clean1_0));
        }


    }

    public final void showShareDialog() {
        // Both buttons start with null listeners; bindShareDialogButtons replaces them in onShow,
        // because getButton only returns buttons once the dialog is shown. The replacement
        // listeners decide when the dialog closes.
        AlertDialog dialog = new MaterialAlertDialogBuilder(getActivity())
                .setPositiveButton(R.string.发送安装包,null)
                .setNegativeButton(R.string.取消,null).create();
        dialog.setTitle(getString(R.string.text_share));
        View inflate = getLayoutInflater().inflate(R.layout.dialog_share, null);
        dialog.setView(inflate);
        TextView shareInfoView = inflate.findViewById(R.id.tv_share);
        String shareInfo = "\n"+"如果你喜欢本软件，可以将本软件分享给朋友"+"\n" +
                        "也可以分享到群里，以防万一。 ~_~"+ "\n" +"发送安装包：将本软件的安装包直接发送给朋友";
        shareInfoView.setText(shareInfo);
        dialog.setOnShowListener(dialogInterface -> {bindShareDialogButtons(dialog,dialogInterface);});
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Same nine-tenths width rule as the vibration dialog, applied after show().
        params.width = (getResources().getDisplayMetrics().widthPixels / 10)*9;
        dialog.getWindow().setAttributes(params);
    }

    public final void showPrivacyTip() {
        ToastUtil.show("请先勾选同意\"《隐私政策》、《用户协议》、《会员服务协议》、《第三方（SDK）信息共享清单》、《个人信息采集清单》和《儿童隐私保护声明》\"");
    }

    public void setComeFrom(String str) {
        this.comeFrom = str;
    }

    /**
     * Closes and forgets the popup menu before the share dialog opens, so the popup never sits on
     * top of the dialog.
     */
    private void onShareMenuClick(View view) {
        if (this.menuPopup != null && this.menuPopup.isShowing()) {
            this.menuPopup.dismiss();
            this.menuPopup = null;
        }
        this.showShareDialog();

    }

    /**
     * Same popup cleanup, then the review dialog.
     */
    private void onLikeMenuClick(View view) {
        if (this.menuPopup != null && this.menuPopup.isShowing()) {
            this.menuPopup.dismiss();
            this.menuPopup = null;
        }
        this.showRateDialog();
    }

    private void bindShareDialogButtons(AlertDialog dialog, DialogInterface dialogInterface) {
        // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE: the send-package
        // button and the cancel button.
        Button btOne = dialog.getButton(-1); // 确定按钮
        Button btTwo = dialog.getButton(-2);
        btOne.setOnClickListener(view -> { onSharePackageConfirm(dialog, view);});
        btTwo.setOnClickListener(view -> {dismissDialog(dialog, view);});
    }

    /**
     * -2 for width and height is LayoutParams.WRAP_CONTENT, and gravity 51 is TOP | LEFT, so x and
     * y are measured from the top-left corner of the main background view. The popup is shifted
     * 200 px left of x.
     */
    public void showAddPopupWindow(int x, int y) {
        View menu_popupview = getLayoutInflater().inflate(R.layout.menu, null, true);
        menuPopup = new PopupWindow(menu_popupview, -2, -2, true);
        menuPopup.showAtLocation(this.getPermissionHelper, 51, x - 200, y);
        LinearLayoutCompat menu_share = menu_popupview.findViewById(R.id.menu_share);
        LinearLayoutCompat menu_like = menu_popupview.findViewById(R.id.menu_likes);
        menu_share.setOnClickListener(view -> onShareMenuClick(view));
        menu_like.setOnClickListener(view -> onLikeMenuClick(view));
        // A touch that reaches the popup's root view dismisses it. Returning false leaves the
        // touch event unconsumed.
        menu_popupview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (menuPopup != null && menuPopup.isShowing()) {
                    menuPopup.dismiss();
                    menuPopup = null;
                }
                return false;
            }
        });
    }

    // 分享安装包：需要存储权限，复制安装包后发送
    private void onSharePackageConfirm(AlertDialog dialog, View view) {
        // The share dialog closes first. Without storage permission the permission dialog and a
        // toast are shown and nothing is copied. If permissionHelper is already null, the check is
        // skipped.
        dialog.dismiss();
        if (this.permissionHelper != null) {
            new StringBuilder()
                    .append("positiveButton mTarget28Helper.hasStoragePermission()==")
                    .append(this.permissionHelper.hasStoragePermission());
            if (!this.permissionHelper.hasStoragePermission()) {
                this.permissionHelper.showHomePagePermissionDialog();
                Toast.makeText(getActivity(), "需要给于存储权限", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        LoadingUtils.LoadingDialog(getActivity());
        String apkPath = AppUtils.getContext().getPackageResourcePath();
        new StringBuilder()
                .append("apk path==")
                .append(apkPath);
        // The APK is read and saved under the tools folder in external storage off the main
        // thread. onPostExecute then closes the loading dialog from LoadingUtils and shares
        // apkPath, which is the installed package path rather than the saved copy.
        AsyncLoadTask asyncLoadTask = new AsyncLoadTask(getActivity()) {
            @Override
            public void doInBackground() {
                byte[] buffer = FileUtils.getBytes(apkPath);
                FileUtils.saveFile(buffer, StorageUtils.getExternalStorageDir().concat(AppUtils.getToolsInfo() + "/应用管理/安装包/"), "好运申请书.apk");
            }

            @Override
            public void onPostExecute() {
                LoadingUtils.dialog.dismiss();
                AppUtils.CommonShare(apkPath, MainToolsFragment3.this.getActivity());

            }
        };
        asyncLoadTask.execute();
    }

    public static void dismissDialog(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    public final void doNothingB() {
    }

    public final void checkNetwork() {
        NetworkUtils.hasNetWork();
    }

    public final void onFlagChanged(Boolean flag) {
    }

    public final void recordScanClick() {
        PreferenceStore.getInstance().putLong("clean_click_sacn_btn", System.currentTimeMillis());
        // Records when the scan button was pressed, counts the presses starting from 0, and clears
        // MainActivity's first-scan flag.
        PreferenceStore.getInstance().putInt("clean_click_sacn_btn_number", PreferenceStore.getInstance().getInt("clean_click_sacn_btn_number", 0) + 1);
        MainActivity.isFirstScan = false;
    }

    /**
     * Writes a size number into uintText and its unit into goalText. 0 or less shows "0 MB". Below
     * 1000 the value is shown in bytes. Below 1,024,000 it is KB, for example 51200 gives "50.0"
     * and 512000 gives "500". Below 1,048,576,000 it is MB, and 5,242,880 gives "5.0". Anything
     * larger is GB with one decimal from 10 GiB up and two below, so 2,147,483,648 gives "2.00".
     * The 1000-based boundaries keep values under four digits; for example 1023 bytes shows as
     * "1.0 KB".
     */
    public void changeSize2String(TextView uintText, TextView goalText, long fileSize) {
        DecimalFormat fileSizeFormat;
        if (this.decimalFormat1 == null) {
            this.decimalFormat1 = new DecimalFormat("0.0");
        }
        if (this.decimalFormat2 == null) {
            this.decimalFormat2 = new DecimalFormat("0.00");
        }
        if (fileSize <= 0) {

            goalText.setText("MB");
            uintText.setText(String.valueOf(0));
        } else if(fileSize < 1000) {
            goalText.setText("B");
            uintText.setText(String.valueOf(fileSize));
        } else if(fileSize < 1024000) {
            goalText.setText("KB");
            // From 100 KiB upward the integer shift is shown with no decimals: 512000 >> 10 = 500.
            if (fileSize >= 100 *1024) {
                uintText.setText(String.valueOf(fileSize >> 10));
            }else {
                fileSizeFormat = this.decimalFormat1;
                uintText.setText(fileSizeFormat.format(fileSize / 1024f));
            }
        }else if(fileSize < 1024 * 1024 * 1000) {
            goalText.setText("MB");
            if (fileSize >= 100 * 1024 * 1024) {
                uintText.setText(String.valueOf(fileSize >> 20));
            }else {
                fileSizeFormat = this.decimalFormat1;
                // Shifting to KiB before dividing keeps the float small; 5,242,880 >> 10 = 5120
                // and 5120 / 1024 = 5.0.
                uintText.setText(fileSizeFormat.format((fileSize >> 10) / 1024f));
            }
        }else {
            goalText.setText("GB");
            if (fileSize >= 10 * 1024 * 1024 * 1024L) {
                DecimalFormat fileSizeFormat2 = this.decimalFormat1;
                uintText.setText(fileSizeFormat2.format((fileSize >> 20) / 1024f));
            } else {
                fileSizeFormat = this.decimalFormat2;
                uintText.setText(fileSizeFormat.format((fileSize >> 20) / 1024f));
            }
        }

    }

    /**
     * Any running fade-in is cancelled, and the view is made VISIBLE before the new animation
     * starts so it is drawn from alpha 0. Unlike fadeOutView, this may run any number of times.
     */
    public final void fadeInView(View view) {
        if (view == null) {
            return;
        }
        if (this.fadeInAnim != null) {
            this.fadeInAnim.cancel();
        }
        view.setVisibility(View.VISIBLE);
        this.fadeInAnim = new AlphaAnimation(0.0f, 1.0f);
        this.fadeInAnim.setDuration(600);
        this.fadeInAnim.setFillAfter(true);
        view.startAnimation(this.fadeInAnim);
    }

    /**
     * 发起会员支付
     *
     * @param payment 支付多少 RMB
     * @param way 支付渠道 wx zfb
     * @param payContentStr 哪种内容的会员
     */
    public void choose(String payment, String way, String payContentStr) {
        // Sends nothing unless all three arguments are non-null. total is the amount for the
        // WeChat request and starts at 1. It is replaced only for a channel containing "wx" with a
        // non-empty payment: MoneyUtils.yuan2Fen first, then changeY2F when that gives 0. The Ali
        // request uses the payment string unchanged.
        if (payment != null && way != null && payContentStr != null) {

            int total =1;
            if (way.contains("wx") && !payment.isEmpty()) {
                total = MoneyUtils.yuan2Fen(payment);
                new StringBuilder()
                        .append("choose pay wx choosetotal==")
                        .append(total);
                if(total==0 && MoneyUtils.changeY2F(payment)!=null && !MoneyUtils.changeY2F(payment).isEmpty()){
                    total =Integer.parseInt(MoneyUtils.changeY2F(payment)) ;

                    new StringBuilder()
                            .append("choose pay wx choosetotal changeY2F==")
                            .append(total);
                }
            }

            // Only a locally logged-in user can pay; anyone else gets a toast and the LoginHelper
            // login flow, and no request is sent.
            if (UserApiHelper.getUserLoginedStatusLocal()) {

                AnalyticsEvents.onEventObject("umeng_vip_button_clicked", AppUtils.getContext().getString(R.string.versionName), "vip_tab2_logined_clicked");
                if (way.contains("wx")) {
                    // UserApiHelper.VIP_OPEN_FLAG_COPY2 chooses between the "3" pay-info classes
                    // and the plain ones; both receive the same description, attach and amount.
                    if (UserApiHelper.VIP_OPEN_FLAG_COPY2) {
                        WxAppPayInfo3 info = new WxAppPayInfo3();
                        info.setDescription(payContentStr);
                        info.setTotal(total);
                        info.setAttach(payContentStr);
                        UserApiHelper.postWxPayData3((AppCompatActivity) getActivity(), true, info);
                    } else {
                        WxAppPayInfo info = new WxAppPayInfo();
                        info.setDescription(payContentStr);
                        info.setTotal(total);
                        info.setAttach(payContentStr);
                        UserApiHelper.postWxPayData((AppCompatActivity) getActivity(), true, info);
                    }
                    if (this.payBadge != null) {
                        this.payBadge.setBadgeShown(false);
                    }


                } else if (way.contains("zfb")) {
                    if (UserApiHelper.VIP_OPEN_FLAG_COPY2) {
                        AliAppPayInfo3 info = new AliAppPayInfo3();
                        info.setSubject(payContentStr);
                        info.setTotal(payment);
                        info.setBody(payContentStr);
                        UserApiHelper.postAliPayData3((AppCompatActivity) getActivity(), true, info);
                    } else {
                        AliAppPayInfo info = new AliAppPayInfo();
                        info.setSubject(payContentStr);
                        info.setTotal(payment);
                        info.setBody(payContentStr);
                        UserApiHelper.postAliPayData((AppCompatActivity) getActivity(), true, info);
                    }
                    if (this.payBadge != null) {
                        this.payBadge.setBadgeShown(false);
                    }

                }else {
                    // A channel that is neither "wx" nor "zfb" also takes the WeChat path. Because
                    // the conversion above was skipped for it, total stays 1 here.
                    if (UserApiHelper.VIP_OPEN_FLAG_COPY2) {
                        WxAppPayInfo3 info = new WxAppPayInfo3();
                        info.setDescription(payContentStr);
                        info.setTotal(total);
                        info.setAttach(payContentStr);
                        UserApiHelper.postWxPayData3((AppCompatActivity) getActivity(), true, info);
                    } else {
                        WxAppPayInfo info = new WxAppPayInfo();
                        info.setDescription(payContentStr);
                        info.setTotal(total);
                        info.setAttach(payContentStr);
                        UserApiHelper.postWxPayData((AppCompatActivity) getActivity(), true, info);
                    }
                    if (this.payBadge != null) {
                        this.payBadge.setBadgeShown(false);
                    }
                }

            } else {
                ToastUtil.show("请先登录");
                LoginHelper loginHelper = new LoginHelper();
                loginHelper.logoIn();
            }
        }
    }


    /** 微信登陆 */
    public void wxLogIn() {
        // Shows the login dialog. Both the WeChat button and its icon refuse to start login until
        // the agreement box is ticked, showing showPrivacyTip instead, and they ignore fast repeat
        // taps. The agreement text holds one link per document, each opening UserAgreementActivity
        // with a different code extra.
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dailog_wxlogin_main) {
            @Override
            public void onBind(final CustomDialog dialog, View rootView) {
                CheckBox cb_check = rootView.findViewById(R.id.cb_member_check);
                TextView cb_text = rootView.findViewById(R.id.tv_member_login_agreement_content);
                Button button_wx = rootView.findViewById(R.id.button_wx);
                Button button_qq = rootView.findViewById(R.id.button_qq);
                ImageView button_wx_img = rootView.findViewById(R.id.button_wx_img);
                ImageView button_qq_img = rootView.findViewById(R.id.button_qq_img);
                ImageView close_btn = rootView.findViewById(R.id.btn_close);
                button_wx.setText("微信授权登录");
                close_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                button_wx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cb_check.isChecked()) {
                            if (AppUtils.isFastClick()) {
                                return;
                            }
                            startWxLogin();
                            dialog.dismiss();
                        } else {
                            showPrivacyTip();
                        }
                    }
                });
                button_wx_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cb_check.isChecked()) {
                            if (AppUtils.isFastClick()) {
                                return;
                            }
                            startWxLogin();
                            dialog.dismiss();
                        } else {
                            showPrivacyTip();
                        }
                    }
                });


                // LinkMovementMethod makes the six agreement spans tappable.
                cb_text.setMovementMethod(LinkMovementMethod.getInstance());

                cb_text.setText(new SpanUtils()
                        .append("我已阅读并同意")
                        .append("《隐私政策》")
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View view) {
                                Intent intent = new Intent(getActivity(), UserAgreementActivity.class);
                                intent.putExtra("code", 2);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                                ds.setUnderlineText(true);
                            }
                        })
                        .append("、")
                        .append("《用户协议》")
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View view) {
                                // This link sends no code extra, so UserAgreementActivity gets the
                                // intent without one.
                                Intent intent = new Intent(getActivity(), UserAgreementActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                                ds.setUnderlineText(true);
                            }
                        })
                        .append("、")
                        .append("《会员服务协议》")
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View view) {
                                Intent intent = new Intent(getActivity(), UserAgreementActivity.class);
                                intent.putExtra("code", 6);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                                ds.setUnderlineText(true);
                            }
                        })
                        .append("、")
                        .append("《第三方（SDK）信息共享清单》")
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View view) {
                                Intent intent = new Intent(getActivity(), UserAgreementActivity.class);
                                intent.putExtra("code", 3);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                                ds.setUnderlineText(true);
                            }
                        })
                        .append("、")
                        .append("《个人信息采集清单》")
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View view) {
                                Intent intent = new Intent(getActivity(), UserAgreementActivity.class);
                                intent.putExtra("code", 4);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                                ds.setUnderlineText(true);
                            }
                        })
                        .append("和")
                        .append("《儿童隐私保护声明》")
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View view) {
                                Intent intent = new Intent(getActivity(), UserAgreementActivity.class);
                                intent.putExtra("code", 5);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                                ds.setUnderlineText(true);
                            }
                        })
                        .append("。")
                        .create());
            }
        }).setMaskColor(getResources().getColor(com.kongzue.dialogx.R.color.black30));
    }
    /** 微信登录，未安装微信时提示 */
    public void startWxLogin() {
        // Sends the login request only when the WeChat package is installed; otherwise a message
        // dialog explains that login is not possible.
        boolean res = AppUtils.hasInstalled(AppUtils.getContext(),"com.tencent.mm");
        if (res) {
            WxSender.getInstance().send2wx(AppUtils.getContext());
        } else {
            MessageDialog.show("您没有安装微信,无法使用微信登录");
        }
    }

}
