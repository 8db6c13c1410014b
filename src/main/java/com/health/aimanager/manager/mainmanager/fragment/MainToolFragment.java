/*
 * Hosts the tools tab of the main screen. initView binds the cards and buttons, and one onClick
 * switch handles their taps. Most cases open a template in BookFinishActivity_igoodluck or launch
 * a tool activity. Storage-gated entries instead park the tapped id in pendingClickId until the
 * PermissionManager listener calls handlePendingClick. The membership flow runs from
 * showVipTipDialog to showVipDailog, whose radio groups write the chosen amount, channel and title
 * into one-element field arrays; choose() reads those arrays to build a pay request, or asks for
 * login first. Two EventBus2 observers from initView close the pay dialog on success and refresh
 * its status line, per-tool click counters live in PrefsManager and PreferenceStore, and
 * ToolHandler forwards Handler messages through a weak reference.
 */
package com.health.aimanager.manager.mainmanager.fragment;

import android.annotation.SuppressLint;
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
import android.view.Gravity;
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
import com.health.aimanager.igoodluck.view.BookFinishActivity_igoodluck;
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
import com.health.aimanager.manager.mytoolmanager.ScreenActivity;
import com.health.aimanager.manager.mytoolmanager.SearchActivity_igoodluck;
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

import app.startup.ApkNameCheckTask;
import app.startup.AppNameCheckTask;

import helper.LoadingUtils;
import app.analytics.StorageUtils;

import agreement.UserAgreement;

import app.analytics.TaskExecutor;

import event.BusMessage;

import event.GarbageSizeEvent;

import toast.ToastUtil;

import app.dialog.MessageDialog;

import asynctask.AsyncLoadTask;

import time.TimeUtils;

import bus.EventBusHelper;

import eventbus.EventBus2;
import eventbus.EventObserver;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainToolFragment extends BaseFragment2 implements View.OnClickListener, PullZoomScrollView.ScrollListener {

    /**
     * These four fields are static, so every instance of this fragment shares them and they
     * outlive any single view.
     */
    public static long sessionId = 1L;
    public static boolean isFirstVisit = true;
    public static boolean isShowGuide = true;
    public static long lastShowTime;
    public ImageView topImage;
    public RelativeLayout topFloatLayout;
    public RelativeLayout businessMarketLayout;
    public RelativeLayout cleanPageLayout;
    public ImageView businessMarketImage;
    public BadgeImageView wxBadge;
    public BadgeImageView videoBadge;
    public BadgeImageView qqBadge;
    public BadgeImageView notifyBadge;
    public BadgeImageView appBadge;
    public BadgeImageView rateBadge;
    public BadgeImageView goodBadge;
    public TextView garbageSizeText;
    public TextView cleanStatusText;
    public RelativeLayout tipLayout;
    public RelativeLayout bottomLayout;
    public TextView videoContentText;
    public TextView cleanHintText;
    public TextView userInfoText;
    public TextView pcMarketText;
    public TextView titlePriceText;
    public TextView topPriceText;
    public TextView garbageCleanText;
    public TextView garbageText;
    public TextView detailTextView;
    public TextView detailUnitTextView;
    public TextView totalTextView;
    public RelativeLayout vipLayout;
    public RelativeLayout cleanMainBottomLayout;
    public ImageView bannerImage;
    public TextView contentText;
    public TextView contentCountText;
    public TextView garbageCountText;
    public ImageView iconView1;
    public ImageView iconView2;
    public ImageView topFloatCloseImage;
    public ImageView garbageImage;
    public ImageView topBarCloseImage;
    public ImageView userVipImage;
    public ImageView findImage;
    public TextView priceButtonText;
    public TextView garbageSizeButtonText;
    public int accelerateParityCount;
    public TextView titleText2;
    public TextView priceText;
    public int themeIndex;
    public ImageView videoContentImage;
    public ImageView docBusinessImage;
    /**
     * Built at the start of initView. A message posted to it reaches forwardMessage only while
     * this fragment can still be reached through ToolHandler's weak reference.
     */
    public ToolHandler handler;
    public LinearLayout businessLayout;
    public TextView titleText;
    public ImageView smartImage;
    public ImageButton titleBackButton;
    public TextToSpeech tts;
    public CameraManager cameraManager;
    public Camera camera;
    /**
     * Created in initData with a listener that replays pendingClickId once access is granted.
     * onDestroy clears its callbacks and sets it to null, while onClick and handlePendingClick use
     * it without a null check, so both must run before teardown.
     */
    public PermissionManager mTarget28Helper;
    public int clickType;
    public ListView listView;
    public RelativeLayout scanButtonLayout;
    public CheckBox agreeCheckBox;
    public TextView pcMarketTitleText;
    public TextView footText;
    public TextView forgetTextView;
    public ImageView headImage;
    public boolean isCleanDialogVisible;
    public View sureButtonView;
    public Button garbageSureButton;
    /**
     * Id of a storage-gated control that was tapped while access was missing. handlePendingClick
     * switches on it and then resets it to 0, the value that means nothing is pending.
     */
    public int pendingClickId;
    public double cleanRatio;
    public Button primaryButton;
    public TextView versionText;
    public int cleanTag;
    public Android11PermissionHelper android11Helper;
    public String cancelOrderTradeNo;
    public RelativeLayout topBarLayout;
    public TextView addMyNoteTextView;
    public ImageView tipImage;
    public Button secondaryButton;
    public Button tertiaryButton;
    public MediaPlayer mediaPlayer;
    public PopupWindow popupWindow;
    public PullZoomScrollView dragLayout;
    public ListView menuListView;
    public MaterialCardView wxCard;
    public MaterialCardView appCard;
    public TextView protalTextView2;
    public MaterialCardView videoCard;
    public MaterialCardView qqCard;
    public MaterialCardView notifyCard;
    public TextView hintText;
    public MaterialCardView rateCard;
    public MaterialCardView filesCard;
    public MaterialCardView videoToolCard;
    public MaterialCardView bigFileCard;
    public MaterialCardView pictureCard;
    /**
     * Holds the open membership dialog only after its pay button has been pressed. That lets the
     * get_payed_ok observer dismiss the right dialog once a payment succeeds. It stays null if pay
     * was never pressed.
     */
    public CustomDialog vipDialog;
    public LottieAnimationView freeAnimation;
    /**
     * Rebound on every showVipDailog bind. choose() hides its badge after sending any request, and
     * checks it for null first.
     */
    public BadgeTextView payGoBadge;
    public AppCompatTextView feedbackInfoText;
    /**
     * Reassigned from the membership dialog's layout on each bind and never cleared. The vip
     * status observer in initView writes to it, so until the first bind those updates are skipped
     * by its null check.
     */
    public TextView titleInfoText;
    public BadgeTextView notesBadgeText;
    public RelativeLayout fixBottomLayout;
    /**
     * Both formats are created lazily on the first changeSize2String call: "0.00" prints two
     * decimals for sizes just above 1 GB, and oneDecimalFormat prints one decimal for the rest.
     */
    public DecimalFormat twoDecimalFormat;
    public DecimalFormat oneDecimalFormat;
    public TextView garbageButtonText;
    public TextView userVipTitleText;
    public long lastLoadTime;
    public long startTime;
    public TextView appText;
    public RelativeLayout goodContentLayout;
    public ImageView arrowImage;
    public LinearLayout warningLayout;
    public TextView filesText;
    public String comeFrom;
    public LinearLayout bottomBarLayout;
    public TextView cleanUnitText;
    /**
     * Kept in a field because observeForever has no lifecycle owner; onDestroy passes this same
     * instance to removeObserver.
     */
    public EventObserver<Object> payOkObserver;
    public boolean isDataLoaded = false;
    public boolean isContentViewRequested = false;
    /**
     * Handler what codes. forwardMessage acts only on msgCleanColor (24), so a message with any of
     * the other codes does nothing on arrival.
     */
    public final int msgCleanColor = 24;
    public final int msgCleanRefresh = 32;
    public final int msgCleanDialog = 25;
    public final int msgCleanDone = 35;
    public boolean isNoneWechat = false;
    public int clickCount = 0;
    public boolean isCleaning = false;
    public long lastClickTime = 0L;
    public int refreshCount = 0;
    public boolean isRefreshing = false;
    public boolean isDialogShown = false;
    public boolean isFirstShow = true;
    public final int msgMainRefresh = 42;
    public Handler uiHandler = new Handler();
    public int garbageCount = 0;
    public int garbageSize = 0;
    public long lastActionTime = 0L;
    public String[] myMenuItems = {"我的相册", "我的收藏", "我的银行卡", "设置", "意见反馈"};
    public String[] addMenuItems = {"发起群聊", "添加朋友", "视屏聊天", "扫一扫", "拍照分享"};
    //金额缓存
    public final String[] priceArray1 = {"0.01"};
    /**
     * Chosen pay channel, either "wx" or "zfb". It is a final one-element array so the dialog's
     * anonymous listeners can overwrite the value. Because it is a field, it keeps the last choice
     * after the dialog closes, until the next bind resets it to "wx".
     */
    public final String[] payChannels = {"wx"};
    /**
     * Order title that choose() passes as the description, attach, subject or body. It is written
     * in the same step as priceArray1 on every plan choice, so the two always describe the same
     * plan.
     */
    public final String[] vipSuffixes = {"(月会员)"};
    /**
     * onResume clears isFirstLaunch the first time it runs. onPause sets isPendingRefresh, and
     * setUserVisibleHint clears it again once the fragment is visible and resumed.
     */
    public boolean isFirstLaunch = true;
    public boolean isPendingRefresh = false;
    /**
     * fadeOutView creates fadeOutAnim once and never resets it, so it also acts as a has-faded-out
     * marker. fadeInView replaces fadeInAnim on every call.
     */
    public AlphaAnimation fadeOutAnim = null;
    public AlphaAnimation fadeInAnim = null;

    @Override
    public int getContentViewId() {
        // Marks that the layout id has been handed out before the id itself is returned.
        isContentViewRequested = true;
        return R.layout.mainmanager_mynewtool_srcollview_mynotes;
    }

    public void setComeFrom(String comeFrom) {
        this.comeFrom = comeFrom;
    }

    @Override
    public void initData() {
        System.currentTimeMillis();
        (mTarget28Helper = new PermissionManager(getActivity())).setPermissionListener(new PermissionManager.PermissionListener() {
            @Override
            public void goSetting() {
            }

            @Override
            public void onAuthAgreement() {
            }

            @Override
            public void onDenied() {
                // A denial replays the pending tap only if hasStoragePermission still reports
                // access. Otherwise pendingClickId keeps its value until a later grant.
                if (mTarget28Helper.hasStoragePermission()) {
                    handlePendingClick();
                }
            }

            @Override
            public void onGranted() {
                handlePendingClick();
            }
        });
        // The storage check at setup runs only after the user agreement has been accepted.
        if (UserAgreement.isAuthUserAgreement()) {
            mTarget28Helper.hasStoragePermission();
        }
    }

    @Override
    public void initView() {

        Long time = System.currentTimeMillis();

        handler = new ToolHandler(MainToolFragment.this);

        videoContentImage = (ImageView) obtainView(R.id.mainmanger_layoutid_fragment_main_video_contet_img2_0);

        cleanPageLayout = (RelativeLayout) obtainView(R.id.rl_clean_mainpage_all);
        topBarLayout = (RelativeLayout) obtainView(R.id.mainmanger_layoutid_fragment_main_top_barview_0);
        dragLayout = (PullZoomScrollView) obtainView(R.id.mainmanger_layoutid_fragment_main_main_0);

        // The page, the top bar and the pull-zoom scroll area all get main_bg_new, so their edges
        // do not show against each other.
        cleanPageLayout.setBackgroundColor(getResources().getColor(R.color.main_bg_new));
        topBarLayout.setBackgroundColor(getResources().getColor(R.color.main_bg_new));
        dragLayout.setBackgroundColor(getResources().getColor(R.color.main_bg_new));
        final RelativeLayout rl_title = (RelativeLayout) obtainView(R.id.mainmanger_layoutid_fragment_main_main_top_0);

        scanButtonLayout = (RelativeLayout) obtainView(R.id.appmanager_mainmanager_scan_garbage_0_1_btn);
        businessMarketLayout = (RelativeLayout) obtainView(R.id.mainmanger_layoutid_topbar_business_market_0);
        businessMarketImage = (ImageView) obtainView(R.id.mainmanger_layoutid_topbar_business_market_image_0);
        RelativeLayout goodLayout = (RelativeLayout) obtainView(R.id.layout_good);

        garbageText = (TextView) obtainView(R.id.mainmanger_layoutid_fragment_main_content_rate_accelerate_0);
        businessLayout = (LinearLayout) obtainView(R.id.mainmanger_layoutid_topbar_business_0);
        titleText = (TextView) obtainView(R.id.mainmanger_layoutid_title_space);
        titleText2 = (TextView) obtainView(R.id.mainmanger_layoutid_title_space_2);
        titleText2.setVisibility(View.GONE);
        titleText.setText("你好未来");
        titleText.setVisibility(View.GONE);
        // The title texts and the whole top bar are hidden straight away, so the text set on
        // titleText is not visible after initView.
        topBarLayout.setVisibility(View.GONE);

        garbageButtonText = (TextView) obtainView(R.id.mainmanger_layoutid_fragment_main_m_button_text_0);
        garbageButtonText.setBackgroundResource(R.drawable.mainmanager_btn_red_0);
        // Each tappable control registers this fragment as its listener, and onClick tells them
        // apart by view id. A control registered here with no matching case there only runs the
        // two name-check tasks.
        scanButtonLayout.setOnClickListener(this);
        // The title container is handed to dragLayout for its pull behaviour, so the same view
        // must be passed before the user can scroll.
        dragLayout.setDropRlView(rl_title);

        wxCard = (MaterialCardView) obtainView(R.id.mainmanger_layoutid_fragment_main_content_wx_0);
        wxCard.setOnClickListener(this);
        videoCard = (MaterialCardView) obtainView(R.id.mainmanger_layoutid_fragment_main_video_conetent_big_0);
        videoCard.setOnClickListener(this);
        qqCard = (MaterialCardView) obtainView(R.id.mainmanger_layoutid_fragment_main_qq_contet_0);
        qqCard.setOnClickListener(this);
        notifyCard = (MaterialCardView) obtainView(R.id.mainmanger_layoutid_fragment_main_notity_clean2_0);
        notifyCard.setOnClickListener(this);
        appCard = (MaterialCardView) obtainView(R.id.ai_item_main_content_app);
        appCard.setOnClickListener(this);
        rateCard = (MaterialCardView) obtainView(R.id.mainmanger_layoutid_fragment_main_content_rate_0);
        rateCard.setOnClickListener(this);
        filesCard = (MaterialCardView) obtainView(R.id.tools7_files);
        filesCard.setOnClickListener(this);
        videoToolCard = (MaterialCardView) obtainView(R.id.tools9_vedio);
        videoToolCard.setOnClickListener(this);
        bigFileCard = (MaterialCardView) obtainView(R.id.tools6_bigfile);
        bigFileCard.setOnClickListener(this);
        pictureCard = (MaterialCardView) obtainView(R.id.tools8_pictures);
        pictureCard.setOnClickListener(this);

        docBusinessImage = (ImageView) obtainView(R.id.filemanager_layoutid_document_business_7);
        docBusinessImage.setVisibility(View.GONE);

        freeAnimation = (LottieAnimationView) obtainView(R.id.circleProgressBar_free);
        freeAnimation.setOnClickListener(this);
        feedbackInfoText = (AppCompatTextView) obtainView(R.id.feedback_info2);
        feedbackInfoText.setText("您找不到想写的检讨书模版？\n　　　点击这里反馈");
        // The feedback hint is given its text but hidden at once, so it shows only if something
        // later makes it visible.
        feedbackInfoText.setVisibility(View.GONE);
        notesBadgeText = (BadgeTextView) obtainView(R.id.tv_mynotes);
        notesBadgeText.setOnClickListener(this);
        new StringBuilder().append("tab1 initView() time4==").append(System.currentTimeMillis() - time.longValue());

        //会员支付Observer
        EventBus2.getDefault("get_payed_ok").observeForever(payOkObserver = new EventObserver<Object>(true) {
            @Override
            public void onChanged(Object value) {
                if (value != null) {
                    new StringBuilder().append("我的工具页面 GET_PAYED_OK onChanged--->>>").append(value.toString());
                    if (vipDialog != null) {
                        vipDialog.dismiss();
                    }
                }
            }
        });

        //订阅会员状态改变
        EventBus2.getDefault("get_paystatement_vippaystatus").observe(this, new EventObserver<Object>() {
            @Override
            public void onChanged(Object value) {
                if (value != null) {
                    new StringBuilder().append("工具页 GET_PAYSTATEMENT_VIPPAYSTATUS onChanged--->>>").append(value.toString());
                    if (titleInfoText != null) {
                        if (!value.toString().contains("还不是会员")) {
                            titleInfoText.setText("您已经开通VIP会员，" + value.toString());
                        } else {
                            titleInfoText.setText(value.toString());
                        }
                    }
                }
            }
        });

        // Search data loading is handed to TaskExecutor as the last step of initView, so it starts
        // only after the views and observers are in place.
        TaskExecutor.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                MainToolsFragment.getSearchData();
            }
        });
    }

    private void onShareMenuClick(View v) {
        //分享
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        showShareDialog();
    }

    private void onLikesMenuClick(View v) {
        //好评
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        showGoodReviewDialog();
    }

    public void showVipDailog() {

        // The show event is recorded before the dialog is built, so it counts every opening,
        // including ones the user closes without paying.
        AnalyticsEvents.onEventObject("umeng_vip_showed", AppUtils.getContext().getString(R.string.versionName), "vip_tab2_showed");
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dailog_vippay_main) {
            @Override
            public void onBind(final CustomDialog dialog, View rootView) {
                TextView tv_month_pay3 = (TextView) rootView.findViewById(R.id.tv_month_pay3);
                TextView tv_count_pay3 = (TextView) rootView.findViewById(R.id.tv_count_pay3);
                //原价
                TextView tv_price_normal3 = (TextView) rootView.findViewById(R.id.tv_price_normal3);
                TextView tv_price_spare3 = (TextView) rootView.findViewById(R.id.tv_price_spare3);

                // The plan texts are fixed strings in the layout's three slots. The 3-suffixed
                // views hold the one-month plan, the 2-suffixed views the one-year plan, and the
                // 1-suffixed views the three-year plan.
                tv_month_pay3.setText("1个月会员");
                tv_count_pay3.setText("¥5.88");
                tv_price_normal3.setText("原价:¥7.98");
                tv_price_spare3.setText("新人特惠");

                TextView tv_3month_pay2 = (TextView) rootView.findViewById(R.id.tv_3month_pay2);
                TextView tv_count_pay2 = (TextView) rootView.findViewById(R.id.tv_count_pay2);
                //原价
                TextView tv_price_normal2 = (TextView) rootView.findViewById(R.id.tv_price_normal2);
                TextView tv_price_spare2 = (TextView) rootView.findViewById(R.id.tv_price_spare2);

                tv_3month_pay2.setText("1年会员");
                tv_count_pay2.setText("¥9.88");
                tv_price_normal2.setText("原价:¥19.98");
                tv_price_spare2.setText("赠送12个月");

                TextView tv_year_info = (TextView) rootView.findViewById(R.id.tv_year_info);
                TextView tv_year_count = (TextView) rootView.findViewById(R.id.tv_year_count);
                //原价
                TextView tv_price_normal1 = (TextView) rootView.findViewById(R.id.tv_price_normal1);
                TextView tv_price_spare1 = (TextView) rootView.findViewById(R.id.tv_year_price_spare1);

                tv_year_info.setText("3年会员");
                tv_year_count.setText("¥19.88");
                tv_price_normal1.setText("原价:¥59.98");
                tv_price_spare1.setText("限时送36个月");

                //设置顶部提示信息
                LinearLayout vipLinearLayout = (LinearLayout) rootView.findViewById(R.id.title_warning);
                // titleInfoText is rebound on every bind and reset to the not-yet-member line. The
                // status observer in initView may overwrite it while this dialog is open.
                titleInfoText = (TextView) rootView.findViewById(R.id.title_info);
                vipLinearLayout.setVisibility(View.VISIBLE);
                titleInfoText.setVisibility(View.VISIBLE);
                titleInfoText.setText("此模板为付费模板，您还不是VIP会员.");

                //设置标题
                TextView vipTitle = (TextView) rootView.findViewById(R.id.tv_top_title);
                vipTitle.setText("VIP会员特权");

                //设置底部信息
                TextView vipInfo = (TextView) rootView.findViewById(R.id.my_info_vip);
                vipInfo.setText("　　任何软件都需要盈利才能坚持下去。以前作者的软件一直采用免费加广告的模式，从中赚取一些广告费来维持。但是很多人不喜欢广告，作者也不喜欢。而软件还需盈利，作者希望做一些改变。\n　　我们公平的交易，若您试用后觉得软件不错，请付费开通VIP会员支持软件。");

                // Label shown in selectTip. It is an array so the checked-change listener can
                // replace it, and unlike priceArray1 it is local and rebuilt on each bind.
                String[] wxFixedPrice = new String[]{"1个月会员"};

                ImageView mClose = (ImageView) rootView.findViewById(R.id.btn_close);
                mClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                payGoBadge = (BadgeTextView) rootView.findViewById(R.id.button_paygo);
                NestedRadioGroup group = (NestedRadioGroup) rootView.findViewById(R.id.nestedGroup);

                TextView selectTip = (TextView) rootView.findViewById(R.id.select_tip2);
                // OR-ing STRIKE_THRU_TEXT_FLAG into the existing paint flags keeps the other flags
                // and strikes through only the old prices.
                tv_price_normal1.setPaintFlags(tv_price_normal1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tv_price_normal2.setPaintFlags(tv_price_normal2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tv_price_normal3.setPaintFlags(tv_price_normal3.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                // month is bound to rl_3month, which holds the one-year plan; year is bound to
                // rl_year, the three-year plan; month2 is bound to rl_1month, the one-month plan.
                NestedRadioLayout year, month, month2;
                year = (NestedRadioLayout) rootView.findViewById(R.id.rl_year);
                month = (NestedRadioLayout) rootView.findViewById(R.id.rl_3month);
                month2 = (NestedRadioLayout) rootView.findViewById(R.id.rl_1month);

                // vipServiceMenberDefault picks the plan that starts selected: 1 gives one-month,
                // 2 gives the rl_3month plan, 3 gives the rl_year plan, and any other value falls
                // back to one-month. Each branch checks exactly one layout.
                if (UserApiHelper.vipServiceMenberDefault() == 1) {
                    year.setChecked(false);
                    month.setChecked(false);
                    month2.setChecked(true);
                } else if (UserApiHelper.vipServiceMenberDefault() == 2) {
                    year.setChecked(false);
                    month.setChecked(true);
                    month2.setChecked(false);
                } else if (UserApiHelper.vipServiceMenberDefault() == 3) {
                    year.setChecked(true);
                    month.setChecked(false);
                    month2.setChecked(false);
                } else {
                    year.setChecked(false);
                    month.setChecked(false);
                    month2.setChecked(true);
                }

                // Exactly one of these three checks matches, so all three arrays are reset on
                // every bind. For example, a default of 2 checks month, giving the amount "9.88"
                // and the short label "1年会员".
                if (year.isChecked()) {
                    priceArray1[0] = "19.88";
                    vipSuffixes[0] = "好运申请书(3年会员-送36个月)";
                    wxFixedPrice[0] = "3年会员";
                }
                if (month.isChecked()) {
                    priceArray1[0] = "9.88";
                    vipSuffixes[0] = "好运申请书(1年会员-赠送12个月)";
                    wxFixedPrice[0] = "1年会员";
                }
                if (month2.isChecked()) {
                    priceArray1[0] = "5.88";
                    vipSuffixes[0] = "好运申请书(1个月会员)";
                    wxFixedPrice[0] = "1个月会员";
                }
                new StringBuilder().append("init total==").append(priceArray1[0])
                        .append("，payContentStr[0]==").append(vipSuffixes[0]);
                // These spans only colour the plan label and the amount: selectTip has no
                // LinkMovementMethod, and the span onClick bodies are empty. The text built at
                // bind uses the short label, while the listener below swaps in longer labels that
                // state the total months.
                selectTip.setText(new SpanUtils().append("您开通的是:")
                    .append(wxFixedPrice[0]).setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {

                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));
                        }
                    })
                    .append("，支付:")
                    .append(priceArray1[0])
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));
                        }
                    })
                    .append("元")
                    .create());


                group.setOnCheckedChangeListener(new NestedRadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(NestedRadioGroup radioGroup, int checkedId) {

                        new StringBuilder().append("onCheckedChanged==").append(checkedId).append("");

                        // Each checked id sets the amount, the title and the label together. For
                        // example, rl_year gives "19.88" and the label with 72 months in total. An
                        // id that matches none of the three leaves all three arrays unchanged.
                        if (checkedId == R.id.rl_year) {
                            priceArray1[0] = "19.88";
                            vipSuffixes[0] = "好运申请书(3年会员-送36个月)";
                            wxFixedPrice[0] = "3年会员-送36个月，共6年(72个月)";
                        } else if (checkedId == R.id.rl_3month) {
                            priceArray1[0] = "9.88";
                            vipSuffixes[0] = "好运申请书(1年会员-赠送12个月)";
                            wxFixedPrice[0] = "1年会员-赠送12个月，共2年(24个月)";
                        } else if (checkedId == R.id.rl_1month) {
                            priceArray1[0] = "5.88";
                            vipSuffixes[0] = "好运申请书(1个月会员)";
                            wxFixedPrice[0] = "1个月会员";
                        }

                        new StringBuilder().append("onCheckedChanged total==").append(priceArray1[0])
                                .append("，payContentStr[0]==").append(vipSuffixes[0]);

                        // selectTip is a local from the same bind, so it is never null here. The
                        // check only guards the rebuild of the same spanned text.
                        if (selectTip != null) {
                            selectTip.setText(new SpanUtils().append("您开通的是:")
                                .append(wxFixedPrice[0]).setClickSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(@NonNull View widget) {

                                    }

                                    @Override
                                    public void updateDrawState(@NonNull TextPaint ds) {
                                        ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));
                                    }
                                })
                                .append("，支付:")
                                .append(priceArray1[0])
                                .setClickSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(@NonNull View widget) {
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

                payGoBadge.setText("立即开通会员");

                //支付方式选择
                NestedRadioGroup groupPay = (NestedRadioGroup) rootView.findViewById(R.id.nestedGroup2);
                NestedRadioLayout wxPayLayout = (NestedRadioLayout) rootView.findViewById(R.id.rl_wxpay);
                // rl_wxpay is checked on every bind, so payChannels[0] starts as "wx" each time
                // the dialog opens, and the alipay check that follows does not match at bind time.
                wxPayLayout.setChecked(true);
                NestedRadioLayout aliPayLayout = (NestedRadioLayout) rootView.findViewById(R.id.rl_alipay);
                aliPayLayout.setChecked(false);
                if (wxPayLayout.isChecked()) {
                    payChannels[0] = "wx";
                }
                if (aliPayLayout.isChecked()) {
                    payChannels[0] = "zfb";
                }
                new StringBuilder().append("init pay==").append(payChannels[0]);
                groupPay.setOnCheckedChangeListener(new NestedRadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(NestedRadioGroup radioGroup, int checkedId) {
                        new StringBuilder().append("onCheckedChanged==").append(checkedId).append("");
                        // Only the two known ids change the channel; any other id keeps the
                        // previous value.
                        if (checkedId == R.id.rl_wxpay) {
                            payChannels[0] = "wx";
                        } else if (checkedId == R.id.rl_alipay) {
                            payChannels[0] = "zfb";
                        }
                        new StringBuilder().append("onCheckedChanged groupPay pay==").append(payChannels[0]);
                    }
                });

                payGoBadge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // isFastClick drops a repeated tap, so a double tap cannot send two pay
                        // requests.
                        if (AppUtils.isFastClick()) {
                            return;
                        }

                        // The dialog is stored before choose() runs so that the get_payed_ok
                        // observer can dismiss it even if the success event arrives quickly.
                        vipDialog = dialog;
                        choose(priceArray1[0], payChannels[0], vipSuffixes[0]);

                        AnalyticsEvents.onEvent("umeng_tab2_time_vip");
                    }
                });

                TextView vipTextView = (TextView) rootView.findViewById(R.id.vip_tip);
                vipTextView.setVisibility(View.VISIBLE);
                // LinkMovementMethod is what lets the agreement span receive clicks. Code 6 asks
                // UserAgreementActivity for the member service agreement, the same code wxLogIn
                // uses for that title.
                vipTextView.setMovementMethod(LinkMovementMethod.getInstance());
                vipTextView.setText(new SpanUtils().append("点开通即视为阅读并同意")
                    .append("《会员服务协议》").setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            //跳转到会员服务协议
                            Intent intent = new Intent(MainToolFragment.this.getActivity(), UserAgreementActivity.class);
                            intent.putExtra("code", 6);
                            // FLAG_ACTIVITY_NEW_TASK is added so the start also works from the
                            // dialog's context chain.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            MainToolFragment.this.startActivity(intent);

                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            //设置文字的颜色
                            ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));
                        }
                    }).append("。")
                    .create());
            }

        }).setMaskColor(getResources().getColor(com.kongzue.dialogx.R.color.black30));
    }

    public final void showVipTipDialog() {
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dailog_good_main) {
            @Override
            public void onBind(final CustomDialog dialog, View rootView) {
                ImageView mClose = (ImageView) rootView.findViewById(R.id.btn_close);
                TextView message = (TextView) rootView.findViewById(R.id.tv_info);
                TextView mSure = (TextView) rootView.findViewById(R.id.tv_sure);
                TextView mError = (TextView) rootView.findViewById(R.id.tv_error);
                ((TextView) rootView.findViewById(R.id.btn_title)).setText("会员功能提示");
                message.setText(new StringBuilder().append("　　")
                        .append("若您试用后觉得软件不错，对此软件打赏支持作者。\n")
                        .append("　　")
                        .append("任何软件都需要盈利才能坚持下去。以前作者的软件一直采用免费加广告的模式，从中赚取一些广告费来维持。但是很多人不喜欢广告，作者也不喜欢。\n")
                        .append("　　")
                        .append("而软件还需盈利，作者希望做一些改变。我们公平的交易，若您试用后觉得软件不错，付费支持软件。")
                        .toString());
                mSure.setText("前往开通会员");
                mError.setText("取消");
                mError.setTextSize(13.0F);
                mClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                mSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The membership dialog is opened first and this tip dialog is dismissed
                        // after it, so the user moves straight from one to the other.
                        showVipDailog();
                        dialog.dismiss();
                    }
                });
                mError.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        }).setMaskColor(getResources().getColor(com.kongzue.dialogx.R.color.black30));
    }

    public final void showGoodReviewDialog() {
            CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dailog_good_main) {
                @Override
                public void onBind(final CustomDialog dialog, View rootView) {
                    ImageView mClose = (ImageView) rootView.findViewById(R.id.btn_close);
                    TextView message = (TextView) rootView.findViewById(R.id.tv_info);
                    TextView mSure = (TextView) rootView.findViewById(R.id.tv_sure);
                    TextView mError = (TextView) rootView.findViewById(R.id.tv_error);
                    //按渠道显示按钮文字
                    String channelKey = AppUtils.getContext().getString(R.string.channel_id);
                    if (channelKey != null) {
                        if (channelKey.equals("20230421")) {
                            mSure.setText("前往应用市场给好评");
                        } else if (channelKey.equals("20230211")) {
                            mSure.setText("前往软件商店给好评");
                        } else if (channelKey.equals("20230422") || channelKey.equals("20230423")) {
                            mSure.setText("前往应用商店给好评");
                        } else {
                            mSure.setText("前往应用市场给好评");
                        }
                    }
                    message.setText("\n" +
                        "任何软件都要经历孕育、诞生、成长、成熟阶段，目前正处于成长阶段，哪怕每天工作到凌晨一两点，也尽最大努力做好这个产品。不久将来，它将会是越来越好的软件。\n" +
                        "\n" +
                        "喜欢就给个好评吧，祝您马到成功！\n" +
                        "\n" +
                        "(点击下方按钮即将跳转到应用市场写评论)");

                    mClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    mSure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // AppUtils.goodShow gets the host activity to start the review flow,
                            // and then this dialog closes.
                            AppUtils.goodShow(MainToolFragment.this.getActivity());
                            dialog.dismiss();
                        }
                    });

                    mError.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            MainToolFragment.this.startActivity(new Intent(MainToolFragment.this.getActivity(), ActivityFeedback.class));
                            dialog.dismiss();


                        }
                    });

                }

            }).setMaskColor(getResources().getColor(com.kongzue.dialogx.R.color.black30));
    }

    /**
     * updateSpace and, further down, updateTimeHint are called by onResume, so any work added to
     * either of them runs on every resume.
     */
    public void updateMainData() {
    }

    public void updateSpace() {
    }

    public void updateSpaceData() {
    }

    public final void updateGarbageHint() {
        if (getActivity() != null) {
            // click_main_0 defaults to -1 when it has never been stored. 1 shows the finished
            // text, 0 the routine text, and -1 the first-look text with the start button. Any
            // other value leaves both texts as they were.
            int head = PrefsManager.getInstance().getInteger("click_main_0", -1);

            PrefsManager.getInstance().getInteger("click_main_1", -1);
            PrefsManager.getInstance().getInteger("click_main_2", -1);
            PrefsManager.getInstance().getInteger("click_main_3", -1);
            PrefsManager.getInstance().getInteger("click_main_4", -1);
            PrefsManager.getInstance().getInteger("click_main_5", -1);
            PrefsManager.getInstance().getInteger("click_main_6", -1);
            // Both counters are reset before the branch, so the head == 1 case posts a count of 0
            // and takes the all-done text, because garbageSize is still 0 when it is tested.
            garbageCount = 0;
            garbageSize = 0;
            new StringBuilder().append("head==").append(head);

            if (head == 1) {

                EventBusHelper.getDefault().post(new BusMessage("click_main_0", Integer.valueOf(garbageCount)));
                if (garbageSize == 0) {
                    garbageCountText.setText("本次已全部完成，你好棒！");
                } else {
                    garbageCountText.setText("完成以下 " + garbageSize + " 项瞅瞅，效果最佳");
                }

                garbageButtonText.setText("立即删除");

            } else if (head == 0) {

                garbageCountText.setText("定期删除，心情棒棒");

                garbageButtonText.setText("立即删除");
            } else if (head == -1) {

                garbageCountText.setText("快去看看有多少东东");
                garbageButtonText.setText("开始瞅瞅");
            }
            // The final value is the number of items left out of six. With garbageSize reset to 0,
            // this gives 6 - 0 = 6; the clamp to 0 applies only if the count were above six.
            if ((garbageSize = 6 - garbageSize) < 0) {
                garbageSize = 0;
            }
        }
    }

    public final void updateTodayCleanHint() {
        garbageCountText.setVisibility(View.VISIBLE);
        garbageButtonText.setBackgroundResource(R.drawable.mainmanager_btn_yellow_0);
        // The key stores a day stamp from TimeUtils.getTimeByDay, and 0 means it was never set.
        // The first call records today and shows the default hint.
        if (PreferenceStore.getInstance().getInt("clean_last_click_clean_garbage", 0) == 0) {
            PreferenceStore.getInstance().putInt("clean_last_click_clean_garbage", TimeUtils.getTimeByDay());
            garbageCountText.setText(getResources().getString(R.string.mainmanager_garbage_phone_clean1_0));
        } else if (TimeUtils.getTimeByDay() == PreferenceStore.getInstance().getInt("clean_last_click_clean_garbage", 0)) {
            long todayTotal = PreferenceStore.getInstance().getLong("clean_today_total_clean_garbage", 0L);
            if (todayTotal > 0L) {
                garbageCountText.setText("今日累计删除" + AppUtils.formetSizeThreeNumber(todayTotal));
            } else {
                garbageCountText.setText(getResources().getString(R.string.mainmanager_garbage_phone_clean1_0));
            }
        } else {
            garbageCountText.setText(getResources().getString(R.string.mainmanager_garbage_phone_clean1_0));
        }
    }

    public final void recordScanClick() {
        // Each scan tap stores the tap time and adds one to the stored tap count, which starts
        // from 0 when the key is absent.
        PreferenceStore.getInstance().putLong("clean_click_sacn_btn", System.currentTimeMillis());

        PreferenceStore.getInstance().putInt("clean_click_sacn_btn_number",
                PreferenceStore.getInstance().getInt("clean_click_sacn_btn_number", 0) + 1);

        // Clearing the static launch flag on MainActivity is done last, after the counters are
        // saved.
        MainActivity.isLaunched = false;

    }

    public void showAddPopupWindow(int x, int y) {
        // Every call inflates and shows a new window, and the field keeps only the latest one. The
        // share and likes entries close it before they open their dialogs.
        View view = getLayoutInflater().inflate(R.layout.menu, null, true);
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // The window is placed at the top-left of the page's window, offset 200 px to the left of
        // the given x. For example, x = 900 gives a left edge at 700.
        popupWindow.showAtLocation(cleanPageLayout, Gravity.TOP | Gravity.LEFT, x - 200, y);
        LinearLayoutCompat shareCard = (LinearLayoutCompat) view.findViewById(R.id.menu_share);
        shareCard.setOnClickListener(this::onShareMenuClick);
        LinearLayoutCompat likesCard = (LinearLayoutCompat) view.findViewById(R.id.menu_likes);
        likesCard.setOnClickListener(this::onLikesMenuClick);

        // 点击窗口时关闭
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                // Returning false leaves the touch unconsumed after the window has been closed.
                return false;
            }
        });
    }

    public final void showShareDialog() {
        // Both buttons get null listeners here; the real handlers are attached in the show
        // listener below.
        AlertDialog alertDialog = new MaterialAlertDialogBuilder(getActivity())
                .setPositiveButton(R.string.发送安装包, null)
                .setNegativeButton(R.string.取消, null).create();
        alertDialog.setTitle(getString(R.string.text_share));
        View inflate = getLayoutInflater().inflate(R.layout.dialog_share, null);
        alertDialog.setView(inflate);
        TextView tvShare = (TextView) inflate.findViewById(R.id.tv_share);
        String shareStr = "\n如果你喜欢本软件，可以将本软件分享给朋友\n" +
                "也可以分享到群里，以防万一。 ~_~\n" +
                "发送安装包：将本软件的安装包直接发送给朋友";
        tvShare.setText(shareStr);
        // getButton returns buttons only after the dialog has been shown, so the listeners are
        // swapped here. Setting the positive button's own listener also means the dialog no longer
        // closes on its own, so the handler calls dismiss itself.
        alertDialog.setOnShowListener(dialog -> {
            View button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            View cancelButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            button.setOnClickListener(v -> {
                alertDialog.dismiss();
                if (mTarget28Helper != null) {
                    new StringBuilder().append("positiveButton mTarget28Helper.hasStoragePermission()==")
                            .append(mTarget28Helper.hasStoragePermission());
                    // Without storage access the permission dialog and a toast are shown and the
                    // copy is skipped. If mTarget28Helper is already null, the check is skipped
                    // and the copy goes ahead.
                    if (!mTarget28Helper.hasStoragePermission()) {
                        mTarget28Helper.showHomePagePermissionDialog();
                        Toast.makeText(getActivity(), "需要给于存储权限", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                LoadingUtils.LoadingDialog(getActivity());
                String apkPath = AppUtils.getContext().getPackageResourcePath();
                new StringBuilder().append("apk path==").append(apkPath);
                new AsyncLoadTask(getActivity()) {

                    @Override
                    public void doInBackground() {

                        // In the background step the installed package file is read into memory
                        // and written as 好运申请书.apk under the tools folder on external storage.
                        FileUtils.saveFile(FileUtils.getBytes(apkPath),
                                StorageUtils.getExternalStorageDir().concat(AppUtils.getToolsInfo() + "/应用管理/安装包/"),
                                "好运申请书.apk");
                    }

                    @Override
                    public void onPostExecute() {

                        // After the copy the loading dialog is closed and the share is started
                        // with apkPath, the installed package path, not the copy just written.
                        LoadingUtils.dialog.dismiss();
                        AppUtils.CommonShare(apkPath, MainToolFragment.this.getActivity());
                    }
                }.execute();
            });
            cancelButton.setOnClickListener(v -> alertDialog.dismiss());
        });
        alertDialog.show();
        WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
        // Integer division sets the width to 90% of the screen rounded down by tens. For example,
        // 1080 px gives 108 * 9 = 972, and 1085 px gives 972 too.
        params.width = (getResources().getDisplayMetrics().widthPixels / 10) * 9;
        alertDialog.getWindow().setAttributes(params);
    }

    /**
     * 精确除法
     *
     * @param v1     被除数
     * @param v2     除数
     * @param scale  保留的小数位数
     * @return 计算结果
     */
    public static double div(double v1, double v2, int scale) {
        // A negative scale is rejected before any BigDecimal work. Double.toString hands each
        // operand's printed decimal form to BigDecimal, and the quotient is rounded half-up to
        // scale digits: div(2, 3, 2) is 0.67, and div(1, 8, 2) is 0.13. A zero divisor makes
        // divide throw ArithmeticException.
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 获得SD path
     */
    public static String getSdPath() {
        // The storage root is returned only when it is both mounted and writable; otherwise the
        // result is the empty string, which callers must test before building paths on it.
        boolean exist = Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState());
        if (exist && Environment.getExternalStorageDirectory().canWrite()) {
            return Environment.getExternalStorageDirectory().getPath();
        } else {
            return "";
        }

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {

        //隐藏提示
        if (tipLayout != null && tipLayout.getVisibility() == View.VISIBLE) {
            fadeOutView(tipLayout);
        }
        businessMarketImage.clearAnimation();


        // ApkNameCheckTask runs on every tap. AppNameCheckTask at the end runs only when the
        // switch breaks, so the early returns for debounce and for parked permission taps skip it.
        new TaskExecutor().addTask(new ApkNameCheckTask()).start();
        switch (v.getId()) {

            case R.id.ai_item_main_content_app:
            {
                if (AppUtils.isFastClick()) {
                    return;
                }
                // The template cards differ only in keyName and bookCount. Here "生日快乐" is sent
                // with a count of "900", and Scene and comefrom are empty.
                Intent intent4 = new Intent(getActivity(), BookFinishActivity_igoodluck.class);
                intent4.putExtra("keyName", "生日快乐");
                intent4.putExtra("bookCount", "900");
                intent4.putExtra("Scene", "");
                intent4.putExtra("comefrom", "");
                getActivity().startActivity(intent4);
                break;
            }
            //扫描内存垃圾按钮
            case R.id.appmanager_mainmanager_scan_garbage_0_1_btn:
            {
                if (AppUtils.isFastClick()) {
                    return;
                }
                // When showHomePagePermissionDialog returns false, the tap is parked in
                // pendingClickId and handlePendingClick replays it after a grant. A true result
                // opens the cleaner straight away.
                if (!mTarget28Helper.showHomePagePermissionDialog())
                {
                    pendingClickId = R.id.appmanager_mainmanager_scan_garbage_0_1_btn;
                    return;
                }
                openCleanGarbage();
                break;
            }
            case R.id.layout_good:

                if (AppUtils.isFastClick()) {
                    return;
                }

                // The good layout only swaps the badge image to the done drawable and hides its
                // dot; no screen is opened.
                ImageLoader2.setLocalResource(getActivity(), goodBadge, R.drawable.dp_clean_nike);
                goodBadge.setBadgeShown(false);

                break;
            case R.id.mainmanger_layoutid_all_file:
                if (AppUtils.isFastClick()) {
                    return;
                }
                if (!mTarget28Helper.showHomePagePermissionDialog())
                {
                    pendingClickId = R.id.mainmanger_layoutid_all_file;
                    return;
                }
                openAllFiles();
                break;
            case R.id.mainmanger_layoutid_fragment_garbage_imge_0:
                // performClick sends the tap through onClick again as the scan button, so the
                // debounce and permission checks run for it as well.
                scanButtonLayout.performClick();
                break;
            case R.id.mainmanger_layoutid_fragment_main_content_rate_0:
                if (AppUtils.isFastClick()) {
                    return;
                }
                if (!mTarget28Helper.showHomePagePermissionDialog())
                {
                    pendingClickId = R.id.mainmanger_layoutid_fragment_main_content_rate_0;
                    return;
                }
                showVibrationDialog();
                break;
            case R.id.mainmanger_layoutid_fragment_main_content_wx_0:
                if (AppUtils.isFastClick()) {
                    return;
                }
                Intent intent11 = new Intent(getActivity(), BookFinishActivity_igoodluck.class);
                intent11.putExtra("keyName", "如何写好申请书");
                intent11.putExtra("bookCount", "900");
                intent11.putExtra("Scene", "");
                intent11.putExtra("comefrom", "");
                getActivity().startActivity(intent11);
                break;
            case R.id.mainmanger_layoutid_fragment_main_notity_clean2_0:
                if (AppUtils.isFastClick()) {
                    return;
                }
                Intent intent1 = new Intent(getActivity(), BookFinishActivity_igoodluck.class);
                intent1.putExtra("keyName", "感谢稿");
                intent1.putExtra("bookCount", "1400");
                intent1.putExtra("Scene", "");
                intent1.putExtra("comefrom", "");
                getActivity().startActivity(intent1);
                break;
            case R.id.mainmanger_layoutid_fragment_main_qq_contet_0:
            {
                if (AppUtils.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), BookFinishActivity_igoodluck.class);
                intent.putExtra("keyName", "运动会加油稿");
                intent.putExtra("bookCount", "1300");
                intent.putExtra("Scene", "");
                intent.putExtra("comefrom", "");
                getActivity().startActivity(intent);
                break;
            }
            case R.id.mainmanger_layoutid_fragment_main_video_conetent_big_0:
                if (AppUtils.isFastClick()) {
                    return;
                }
                Intent intent2 = new Intent(getActivity(), BookFinishActivity_igoodluck.class);
                intent2.putExtra("keyName", "怎样写好竞选稿");
                intent2.putExtra("bookCount", "1200");
                intent2.putExtra("Scene", "");
                intent2.putExtra("comefrom", "");
                getActivity().startActivity(intent2);
                break;
            case R.id.mainmanger_layoutid_topbar_business_market_0:

                // Today's day stamp is stored for the top float and the float is hidden. The
                // home-time value is set to now and the home-key flag is cleared.
                PreferenceStore.getInstance().putInt("clean_main_top_float_day", TimeUtils.getTimeByDay());
                if (topFloatLayout != null) {
                    topFloatLayout.setVisibility(View.GONE);
                    topFloatCloseImage.setVisibility(View.GONE);
                }

                PreferenceStore.getInstance().putLong("isHomeTime", System.currentTimeMillis());
                PreferenceStore.getInstance().putBoolean("isPressHomeKey", false);

                break;
            case R.id.mainmanger_layoutid_topmarket_pop_0:

                // The market popup forwards to the market layout's own case through performClick.
                businessMarketLayout.performClick();
                break;
            // The four tools cards skip the isFastClick debounce that the cards above use.
            case R.id.tools6_bigfile:
                Intent intent6 = new Intent(getActivity(), BookFinishActivity_igoodluck.class);
                intent6.putExtra("keyName", "治愈短句");
                intent6.putExtra("bookCount", "1800");
                intent6.putExtra("Scene", "");
                intent6.putExtra("comefrom", "");
                getActivity().startActivity(intent6);
                break;
            case R.id.tools7_files:
                getActivity().startActivity(new Intent(getActivity(), ClockActivity.class));
                break;
            case R.id.tools8_pictures:
                getActivity().startActivity(new Intent(getActivity(), LedActivity.class));
                break;
            case R.id.tools9_vedio:
                // Of the tools cards, only the colour picker is gated on storage; it parks its id
                // the same way the scan button does.
                if (!mTarget28Helper.showHomePagePermissionDialog())
                {
                    pendingClickId = R.id.tools9_vedio;
                    return;
                }
                openColorPicture();
                break;
            default:
                break;
        }
        new TaskExecutor().addTask(new AppNameCheckTask()).start();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // isPendingRefresh, set by onPause, is cleared once the tab is visible again while
        // resumed. No refresh work is attached to that clearing here.
        if (getUserVisibleHint() && isResumed() && isPendingRefresh) {
            isPendingRefresh = false;
        } else if (getUserVisibleHint()) {
            isResumed();
        }
    }

    public static class ToolHandler extends Handler {
        //弱引用持有 Fragment，避免 Handler 内存泄漏
        public WeakReference<MainToolFragment> activityRef;

        public ToolHandler(MainToolFragment fragment) {
            // A weak reference does not keep the fragment alive, so a destroyed fragment can be
            // collected even while messages are still queued.
            activityRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the fragment has been collected, get() returns null and the message is dropped
            // without any callback.
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().forwardMessage(msg);
            }
        }
    }

    public final void forwardMessage(Message msg) {
        // Only msgCleanColor (24) is handled. The flag is written as false and the size keys are
        // reread.
        if (msg.what == msgCleanColor) {
            // The flag key includes Apoo00on.versionName, so each app version keeps its own flag.
            PreferenceStore.getInstance().putBoolean("clean_first_in_main_dont_show_text_color" + Apoo00on.versionName, false);
            refreshCleanSizes();
        }
    }

    public final void refreshCleanSizes() {
        // The stored sizes are read only while the fragment is attached, because getActivity() is
        // null after detach.
        if (getActivity() != null) {
            PreferenceStore.getInstance().getLong("clean_wx_total_size", 0L);
            PreferenceStore.getInstance().getLong("clean_video_total_size", 0L);
        }
    }

    public final void prepareResume() {
        getActivity();
    }

    public final void updateTimeHint() {
    }

    public final void updateTopBar() {
    }

    public final void checkNetwork() {
        NetworkUtils.hasNetWork();
    }

    public final void updateVipState(Boolean isVip) {
    }

    public final void fadeOutView(View view) {
        // Nothing happens when the view is null or already hidden.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }

        // fadeOutAnim is never reset, so after the first fade-out every later call returns here.
        // The tip hides with animation once per fragment instance.
        if (fadeOutAnim != null) {
            return;
        }

        fadeOutAnim = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnim.setDuration(600);
        // setFillAfter keeps the view at alpha 0 between the end of the animation and the switch
        // to GONE.
        fadeOutAnim.setFillAfter(true);
        fadeOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {
               view.setVisibility(View.GONE);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(fadeOutAnim);
    }

    public final void fadeInView(View view) {
        if (view == null) {
            return;
        }

        // The previous fade-in is cancelled and the view made visible before the new animation
        // starts from alpha 0. This also replaces a fade-out animation left on the view.
        if (fadeInAnim != null) {
            fadeInAnim.cancel();
        }
        view.setVisibility(View.VISIBLE);

        fadeInAnim = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnim.setDuration(600);
        fadeInAnim.setFillAfter(true);
        view.startAnimation(fadeInAnim);
    }

    /**
     * 隐私政策协议
     */
    public final void showPrivacyToast() {
        // Shown by both WeChat login controls in wxLogIn when the agreement box is unchecked. The
        // text names the same six documents linked in that dialog.
        ToastUtil.show("请先勾选同意\"《隐私政策》、《用户协议》、《会员服务协议》、《第三方（SDK）信息共享清单》、《个人信息采集清单》和《儿童隐私保护声明》\"");
    }

    /**
     * 改变大小
     */
    public void changeSize2String(TextView value, TextView unit, long time) {
        if (oneDecimalFormat == null) {
            oneDecimalFormat = new DecimalFormat("0.0");
        }
        if (twoDecimalFormat == null) {
            twoDecimalFormat = new DecimalFormat("0.00");
        }

        // time is treated as a byte count. Zero or a negative value shows "0" with MB, and values
        // under 1000 show the raw count with B. For example, 500 gives "500" B.
        if (time <= 0) {
            unit.setText("MB");
            value.setText(String.valueOf(0));
        } else if (time < 1000) {
            unit.setText("B");
            value.setText(String.valueOf(time));
        } else if (time < (1024 * 1000)) {
            unit.setText("KB");
            if (time >= (1024 * 100)) {
                value.setText(String.valueOf(time >> 10));
            } else {
                value.setText(oneDecimalFormat.format((float) time / 1024));
            }
        } else if (time < (1024 * 1024 * 1000)) {
            unit.setText("MB");
            if (time >= (1024 * 1024 * 100)) {
                value.setText(String.valueOf(time >> 20));
            } else {
                value.setText(oneDecimalFormat.format((float) (time >> 10) / 1024));
            }
        } else {
            unit.setText("GB");
            // The long literal keeps 10 GB from overflowing int. Below 10 GB the value gets two
            // decimals, so 2,147,483,648 gives "2.00"; at 10 GB and above it gets one decimal.
            if (time >= (1024 * 1024 * 1024 * 10L)) {
                value.setText(oneDecimalFormat.format((float) (time >> 20) / 1024));
            } else {
                value.setText(twoDecimalFormat.format((float) (time >> 20) / 1024));
            }
        }
    }

    public void choose(String totalFee, String pay, String title) {
        // Any null argument makes the call a no-op, so no request is sent and no event is
        // recorded.
        if (totalFee == null || pay == null || title == null) {
            return;
        }

        int total;

        // For "wx" with a non-empty amount such as "5.88", total comes from MoneyUtils.yuan2Fen.
        // If that gives 0, changeY2F's string is parsed instead. Any other channel keeps total =
        // 1.
        if (pay.contains("wx") && !totalFee.isEmpty()) {
            total = MoneyUtils.yuan2Fen(totalFee);
            new StringBuilder().append("choose pay wx choosetotal==").append(total);

            if (total == 0 && MoneyUtils.changeY2F(totalFee) != null && !MoneyUtils.changeY2F(totalFee).isEmpty()) {
                total = Integer.parseInt(MoneyUtils.changeY2F(totalFee));
                new StringBuilder().append("choose pay wx choosetotal changeY2F==").append(total);
            }
        } else {
            total = 1;
        }

        // The locally stored login state decides the path. A logged-in user gets the click event
        // and a pay request; anyone else gets a toast and the login step.
        if (UserApiHelper.getUserLoginedStatusLocal()) {

            AnalyticsEvents.onEventObject("umeng_vip_button_clicked", AppUtils.getContext().getString(R.string.versionName), "vip_tab2_logined_clicked");

            if (pay.contains("wx")) {

                // VIP_OPEN_FLAG_COPY2 chooses between the request classes with the 3 suffix and
                // the plain ones. Both are filled the same way: the title in two fields and the
                // integer total.
                if (UserApiHelper.VIP_OPEN_FLAG_COPY2) {
                    WxAppPayInfo3 wxAppPayInfo3 = new WxAppPayInfo3();
                    wxAppPayInfo3.setDescription(title);
                    wxAppPayInfo3.setTotal(total);
                    wxAppPayInfo3.setAttach(title);
                    UserApiHelper.postWxPayData3((AppCompatActivity) getActivity(), Boolean.TRUE, wxAppPayInfo3);
                } else {
                    WxAppPayInfo wxAppPayInfo = new WxAppPayInfo();
                    wxAppPayInfo.setDescription(title);
                    wxAppPayInfo.setTotal(total);
                    wxAppPayInfo.setAttach(title);
                    UserApiHelper.postWxPayData((AppCompatActivity) getActivity(), Boolean.TRUE, wxAppPayInfo);
                }

                if (payGoBadge != null) {
                    payGoBadge.setBadgeShown(false);
                }

            } else if (pay.contains("zfb")) {

                if (UserApiHelper.VIP_OPEN_FLAG_COPY2) {
                    AliAppPayInfo3 aliAppPayInfo3 = new AliAppPayInfo3();
                    aliAppPayInfo3.setSubject(title);
                    aliAppPayInfo3.setTotal(totalFee);
                    aliAppPayInfo3.setBody(title);
                    UserApiHelper.postAliPayData3((AppCompatActivity) getActivity(), Boolean.TRUE, aliAppPayInfo3);
                } else {
                    AliAppPayInfo aliAppPayInfo = new AliAppPayInfo();
                    aliAppPayInfo.setSubject(title);
                    aliAppPayInfo.setTotal(totalFee);
                    aliAppPayInfo.setBody(title);
                    UserApiHelper.postAliPayData((AppCompatActivity) getActivity(), Boolean.TRUE, aliAppPayInfo);
                }
                if (payGoBadge != null) {
                    payGoBadge.setBadgeShown(false);
                }

            } else {

                if (UserApiHelper.VIP_OPEN_FLAG_COPY2) {
                    WxAppPayInfo3 wxAppPayInfo3 = new WxAppPayInfo3();
                    wxAppPayInfo3.setDescription(title);
                    wxAppPayInfo3.setTotal(total);
                    wxAppPayInfo3.setAttach(title);
                    UserApiHelper.postWxPayData3((AppCompatActivity) getActivity(), Boolean.TRUE, wxAppPayInfo3);
                } else {
                    WxAppPayInfo wxAppPayInfo = new WxAppPayInfo();
                    wxAppPayInfo.setDescription(title);
                    wxAppPayInfo.setTotal(total);
                    wxAppPayInfo.setAttach(title);
                    UserApiHelper.postWxPayData((AppCompatActivity) getActivity(), Boolean.TRUE, wxAppPayInfo);
                }
                if (payGoBadge != null) {
                    payGoBadge.setBadgeShown(false);
                }
            }

        } else {
            //未登录时先登录
            ToastUtil.show("请先登录");
            new LoginHelper().logoIn();

        }
    }

    public void startWxLogin() {
        // Only the missing-app message is shown here, keyed on the package name passed to
        // hasInstalled; with the app installed, this method does nothing more.
        if (!AppUtils.hasInstalled(AppUtils.getContext(), "com.tencent.mm")) {
            MessageDialog.show("您没有安装微信,无法使用微信登录");
        }
    }

    public void wxLogIn() {
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dailog_wxlogin_main) {
            @Override
            public void onBind(final CustomDialog dialog, View rootView) {
                // The QQ button and image are looked up but given no listeners, so only the WeChat
                // controls act.
                CheckBox checkBox = (CheckBox) rootView.findViewById(R.id.cb_member_check);
                TextView agreementText = (TextView) rootView.findViewById(R.id.tv_member_login_agreement_content);
                Button wxButton = (Button) rootView.findViewById(R.id.button_wx);
                Button qqButton = (Button) rootView.findViewById(R.id.button_qq);
                ImageView wxImage = (ImageView) rootView.findViewById(R.id.button_wx_img);
                ImageView qqImage = (ImageView) rootView.findViewById(R.id.button_qq_img);
                ImageView mClose = (ImageView) rootView.findViewById(R.id.btn_close);
                wxButton.setText("微信授权登录");
                mClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                wxButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The WeChat button and its image share the same guard: the agreement box
                        // must be checked, then a repeated tap is dropped, then login starts and
                        // the dialog closes.
                        if (checkBox.isChecked()) {
                            if (AppUtils.isFastClick()) {
                                return;
                            }
                            startWxLogin();
                            dialog.dismiss();
                        } else {
                            showPrivacyToast();
                        }
                    }
                });
                wxImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (checkBox.isChecked()) {
                            if (AppUtils.isFastClick()) {
                                return;
                            }
                            startWxLogin();
                            dialog.dismiss();
                        } else {
                            showPrivacyToast();
                        }
                    }
                });
                // LinkMovementMethod lets each document title receive clicks. The codes passed to
                // UserAgreementActivity are 2 for privacy, none for the user agreement, 6 for the
                // member agreement, 3 for the SDK list, 4 for personal data and 5 for children's
                // privacy.
                agreementText.setMovementMethod(LinkMovementMethod.getInstance());
                agreementText.setText(new SpanUtils().append("我已阅读并同意")
                    .append("《隐私政策》").setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            Intent intent = new Intent(MainToolFragment.this.getActivity(), UserAgreementActivity.class);
                            intent.putExtra("code", 2);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            MainToolFragment.this.startActivity(intent);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                            ds.setUnderlineText(true);
                        }
                    }).append("、").append("《用户协议》").setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            Intent intent = new Intent(MainToolFragment.this.getActivity(), UserAgreementActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            MainToolFragment.this.startActivity(intent);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                            ds.setUnderlineText(true);
                        }
                    }).append("、").append("《会员服务协议》").setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            Intent intent = new Intent(MainToolFragment.this.getActivity(), UserAgreementActivity.class);
                            intent.putExtra("code", 6);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            MainToolFragment.this.startActivity(intent);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                            ds.setUnderlineText(true);
                        }
                    }).append("、").append("《第三方（SDK）信息共享清单》").setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            Intent intent = new Intent(MainToolFragment.this.getActivity(), UserAgreementActivity.class);
                            intent.putExtra("code", 3);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            MainToolFragment.this.startActivity(intent);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                            ds.setUnderlineText(true);
                        }
                    }).append("、").append("《个人信息采集清单》").setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            Intent intent = new Intent(MainToolFragment.this.getActivity(), UserAgreementActivity.class);
                            intent.putExtra("code", 4);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            MainToolFragment.this.startActivity(intent);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                            ds.setUnderlineText(true);
                        }
                    }).append("和").append("《儿童隐私保护声明》").setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            Intent intent = new Intent(MainToolFragment.this.getActivity(), UserAgreementActivity.class);
                            intent.putExtra("code", 5);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            MainToolFragment.this.startActivity(intent);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                            ds.setUnderlineText(true);
                        }
                    }).append("。").create());
            }
        }).setMaskColor(getResources().getColor(com.kongzue.dialogx.R.color.black30));
    }

    @SuppressLint("NonConstantResourceId")
    public final void handlePendingClick() {
        // onClick parks only four ids: scan, all files, rate and the colour picker. The other
        // cases here can fire only if pendingClickId holds one of their ids, and some map to
        // different screens than the direct tap on the same card.
        switch (pendingClickId) {
            case R.id.ai_item_main_content_app:
                openScreenTool();
                break;
            case R.id.appmanager_mainmanager_scan_garbage_0_1_btn:
                openCleanGarbage();
                break;
            case R.id.mainmanger_layoutid_all_file:
                openAllFiles();
                break;
            case R.id.mainmanger_layoutid_fragment_main_content_rate_0:
                showVibrationDialog();
                break;
            case R.id.mainmanger_layoutid_fragment_main_content_wx_0:
                openClockTool();
                break;
            case R.id.mainmanger_layoutid_fragment_main_notity_clean2_0:
                openDrawTool();
                break;
            case R.id.mainmanger_layoutid_fragment_main_qq_contet_0:
                recordClickMain3();
                break;
            case R.id.mainmanger_layoutid_fragment_main_video_conetent_big_0:
                openLedTool();
                break;
            case R.id.tools6_bigfile:
                openSearchActivity();
                break;
            case R.id.tools7_files:
                openWaterPicture();
                break;
            case R.id.tools8_pictures:
                openPictureNine();
                break;
            case R.id.tools9_vedio:
                openColorPicture();
                break;
            default:
                break;
        }
        // The pending id is cleared before the helper refreshes its permission state, clears its
        // callbacks and records statistics, so the tap cannot be replayed twice.
        pendingClickId = 0;
        mTarget28Helper.refreshStoragePermissionState();
        mTarget28Helper.clearHandlerCallBack();
        mTarget28Helper.statisticAuthorizationUser();
    }

    public final void openPictureNine() {

        getActivity().startActivity(new Intent(getActivity(), PictureNineActivity.class));
    }

    public final void openAllFiles() {
        getActivity().startActivity(new Intent(getActivity(), FileManagerActivity.class));
    }

    public final void openColorPicture() {
        getActivity().startActivity(new Intent(getActivity(), ColorPictureActivity.class));
    }

    public final void openRecentFiles() {
        startActivity(new Intent(getActivity(), RecentFilesActivity.class));
    }

    public final void openDrawTool() {
        // This is the shared click bookkeeping for key suffix 5. If the last window stamp is under
        // 60,000 ms old, the counter is only read. Otherwise the stamp is renewed, so a first use
        // with a default of 0 always renews it.
        long elapsed = System.currentTimeMillis() - PrefsManager.getInstance().getLong("click_main_5_again_time", 0L);
        Integer defaultCount = 0;
        if (elapsed < 60000L) {
            if (PrefsManager.getInstance().getInteger("click_main_5", defaultCount) != 0) {
                PrefsManager.getInstance().getInteger("click_main_5", defaultCount);
            }
        } else {
            PrefsManager.getInstance().setLong("click_main_5_again_time", System.currentTimeMillis());
        }
        getActivity().startActivity(new Intent(getActivity(), DrawActivity.class));
        // After launching, the flag is set back to 0, the lifetime count goes up by one from a
        // default of 0, and the time of the tap is stored.
        PrefsManager.getInstance().setInteger("click_main_5", 0);
        PrefsManager.getInstance().setInteger("click_main_5_count",
                PrefsManager.getInstance().getInteger("click_main_5_count", defaultCount) + 1);
        PrefsManager.getInstance().setLong("click_main_5_time", System.currentTimeMillis());
    }

    public final void showVibrationDialog() {
        long elapsed = System.currentTimeMillis() - PrefsManager.getInstance().getLong("click_main_6_again_time", 0L);
        Integer defaultCount = 0;
        if (elapsed < 60000L) {
            if (PrefsManager.getInstance().getInteger("click_main_6", defaultCount) != 0) {
                PrefsManager.getInstance().getInteger("click_main_6", defaultCount);
            }
        } else {
            PrefsManager.getInstance().setLong("click_main_6_again_time", System.currentTimeMillis());
        }
        // "vibrator" is the system service name for Vibrator, and the lambdas below use the same
        // instance.
        Vibrator vibrator = (Vibrator) getActivity().getSystemService("vibrator");
        AlertDialog dialog = new MaterialAlertDialogBuilder(getActivity()).create();
        View view = View.inflate(getActivity(), R.layout.dialog_vibration, null);
        dialog.setView(view);
        View stopButton = (MaterialButton) view.findViewById(R.id.button1);
        View startButton = (MaterialButton) view.findViewById(R.id.button2);
        stopButton.setOnClickListener(v -> vibrator.cancel());
        // In this pattern the first 100 ms is the delay, then on and off times alternate. Repeat
        // index 0 loops the whole pattern until cancel is called.
        startButton.setOnClickListener(v -> vibrator.vibrate(new long[]{100L, 100L, 100L, 1000L}, 0));
        // Dismissing the dialog in any way cancels the vibration, so a looping pattern does not
        // outlive it.
        dialog.setOnDismissListener(dialogInterface -> vibrator.cancel());
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Same 90% width rule as the share dialog. It is applied after show, once the window
        // exists.
        params.width = getActivity().getResources().getDisplayMetrics().widthPixels / 10 * 9;
        dialog.getWindow().setAttributes(params);
        PrefsManager.getInstance().setInteger("click_main_6", 0);
        PrefsManager.getInstance().setInteger("click_main_6_count",
                PrefsManager.getInstance().getInteger("click_main_6_count", defaultCount) + 1);
        PrefsManager.getInstance().setLong("click_main_6_time", System.currentTimeMillis());
    }

    public final void openWaterPicture() {
        getActivity().startActivity(new Intent(getActivity(), PictureWaterActivity.class));
    }

    public final void openLedTool() {
        // Same bookkeeping as openDrawTool, under key suffix 2, around the LED screen.
        long elapsed = System.currentTimeMillis() - PrefsManager.getInstance().getLong("click_main_2_again_time", 0L);
        Integer defaultCount = 0;
        if (elapsed < 60000L) {
            if (PrefsManager.getInstance().getInteger("click_main_2", defaultCount) != 0) {
                PrefsManager.getInstance().getInteger("click_main_2", defaultCount);
            }
        } else {
            PrefsManager.getInstance().setLong("click_main_2_again_time", System.currentTimeMillis());
        }
        getActivity().startActivity(new Intent(getActivity(), LedActivity.class));
        PrefsManager.getInstance().setInteger("click_main_2", 0);
        PrefsManager.getInstance().setInteger("click_main_2_count",
                PrefsManager.getInstance().getInteger("click_main_2_count", defaultCount) + 1);
        PrefsManager.getInstance().setLong("click_main_2_time", System.currentTimeMillis());
    }

    public final void recordClickMain3() {
        // Same bookkeeping under key suffix 3. No screen is launched; only the counters and the
        // time are updated.
        long elapsed = System.currentTimeMillis() - PrefsManager.getInstance().getLong("click_main_3_again_time", 0L);
        Integer defaultCount = 0;
        if (elapsed < 60000L) {
            if (PrefsManager.getInstance().getInteger("click_main_3", defaultCount) != 0) {
                PrefsManager.getInstance().getInteger("click_main_3", defaultCount);
            }
        } else {
            PrefsManager.getInstance().setLong("click_main_3_again_time", System.currentTimeMillis());
        }
        PrefsManager.getInstance().setInteger("click_main_3", 0);
        PrefsManager.getInstance().setInteger("click_main_3_count",
                PrefsManager.getInstance().getInteger("click_main_3_count", defaultCount) + 1);
        PrefsManager.getInstance().setLong("click_main_3_time", System.currentTimeMillis());
    }

    public final void openScreenTool() {
        // Same bookkeeping under key suffix 4, around the screen tool.
        long elapsed = System.currentTimeMillis() - PrefsManager.getInstance().getLong("click_main_4_again_time", 0L);
        Integer defaultCount = 0;
        if (elapsed < 60000L) {
            if (PrefsManager.getInstance().getInteger("click_main_4", defaultCount) != 0) {
                PrefsManager.getInstance().getInteger("click_main_4", defaultCount);
            }
        } else {
            PrefsManager.getInstance().setLong("click_main_4_again_time", System.currentTimeMillis());
        }
        getActivity().startActivity(new Intent(getActivity(), ScreenActivity.class));
        PrefsManager.getInstance().setInteger("click_main_4", 0);
        PrefsManager.getInstance().setInteger("click_main_4_count",
                PrefsManager.getInstance().getInteger("click_main_4_count", defaultCount) + 1);
        PrefsManager.getInstance().setLong("click_main_4_time", System.currentTimeMillis());
    }

    public final void openClockTool() {
        // Same bookkeeping under key suffix 1, around the clock screen.
        long elapsed = System.currentTimeMillis() - PrefsManager.getInstance().getLong("click_main_1_again_time", 0L);
        Integer defaultCount = 0;
        if (elapsed < 60000L) {
            if (PrefsManager.getInstance().getInteger("click_main_1", defaultCount) != 0) {
                PrefsManager.getInstance().getInteger("click_main_1", defaultCount);
            }
        } else {
            PrefsManager.getInstance().setLong("click_main_1_again_time", System.currentTimeMillis());
        }
        getActivity().startActivity(new Intent(getActivity(), ClockActivity.class));
        PrefsManager.getInstance().setInteger("click_main_1", 0);
        PrefsManager.getInstance().setInteger("click_main_1_count",
                PrefsManager.getInstance().getInteger("click_main_1_count", defaultCount) + 1);
        PrefsManager.getInstance().setLong("click_main_1_time", System.currentTimeMillis());
    }

    public final void openAppManager() {
        startActivity(new Intent(getActivity(), AppManagerActivity.class));
    }

    public final void openCleanGarbage() {
        // Within 60,000 ms of the window stamp, a stored 0 reopens the cleaner and a stored 1
        // opens the done screen with extras that mark it as coming from the main page. Any other
        // value opens nothing. Outside the window, the stamp is renewed and the cleaner opens.
        long elapsed = System.currentTimeMillis() - PrefsManager.getInstance().getLong("click_main_0_again_time", 0L);
        Integer defaultCount = 0;
        if (elapsed < 60000L)
        {
            if (PrefsManager.getInstance().getInteger("click_main_0", defaultCount) == 0)
            {
                getActivity().startActivity(new Intent(getActivity(), CleanGarbageActivity.class));
            }
            else if (PrefsManager.getInstance().getInteger("click_main_0", defaultCount) == 1)
            {
                Intent intent = new Intent(getActivity(), ClearDoneActivity.class);
                intent.putExtra("clean_comefrom", "clean_comefrom_main");
                intent.putExtra("clean_content", "clean_content_memoryClean");
                intent.putExtra("page", "click_main_0");
                intent.putExtra("clicked", "click_main_0");
                intent.putExtra("garbageSize", 0);
                startActivity(intent);
            }
        }
        else
        {
            PrefsManager.getInstance().setLong("click_main_0_again_time", System.currentTimeMillis());
            getActivity().startActivity(new Intent(getActivity(), CleanGarbageActivity.class));
        }
        // Because the method ends by writing 0, the done screen opens only when the key was set to
        // 1 after the previous call.
        PrefsManager.getInstance().setInteger("click_main_0", 0);
        PrefsManager.getInstance().setLong("click_main_0_time", System.currentTimeMillis());
    }

    public final void openSearchActivity() {
        startActivity(new Intent(getActivity(), SearchActivity_igoodluck.class));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        //记录退到后台
        isPendingRefresh = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The first-launch flag is cleared on the first resume and stays false for the rest of the
        // fragment's life.
        if (isFirstLaunch) {
            isFirstLaunch = false;
        }

        prepareResume();
        updateTimeHint();
        updateSpace();
    }

    @Override
    public void onDestroy()
    {
        // Unregistering is guarded by isRegistered, so destroying the fragment without an earlier
        // register does not fail.
        if (EventBusHelper.getDefault().isRegistered(this)) {
            EventBusHelper.getDefault().unregister(this);
        }
        PermissionManager helper = this.mTarget28Helper;
        if (helper != null)
        {
            // Callbacks are cleared before the reference is dropped, so no permission result
            // arrives after destroy.
            helper.clearHandlerCallBack();
            this.mTarget28Helper = null;
        }
        if (payOkObserver != null) {
            new StringBuilder().append("我的工具onDestroy() 常驻事件要自己取消注册，避免内存泄露==")
                    .append(payOkObserver);
            // The forever observer is removed with the same instance stored in initView. The
            // lifecycle-owned status observer has no removal here.
            EventBus2.getDefault("get_payed_ok").removeObserver(payOkObserver);
        }

        // super.onDestroy runs last, after this class has released its own registrations.
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(BusMessage messageEvent) {
    }

    public void onEventMainThread(GarbageSizeEvent event) {
        new StringBuilder().append("onEventMainThread info garbageSize ==").append(event.getGarbageSize());
    }

    @Override
    public void scroll(int n) {
        // This is the PullZoomScrollView scroll callback. Any scroll fades out a visible tip, the
        // same step onClick uses.
        if (tipLayout != null && tipLayout.getVisibility() == View.VISIBLE) {
            fadeOutView(tipLayout);
        }
        new StringBuilder().append("n==").append(n);
    }

}
