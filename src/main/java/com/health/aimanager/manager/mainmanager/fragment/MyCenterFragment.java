/*
 * Builds and drives the "my" tab of the main screen: the user header with avatar, nickname and
 * member status, a list of setting rows, and dialogs for login, membership payment, sharing the
 * installed package and asking for a review. Login runs through three paths: QQ via the Tencent
 * SDK, a wx login handed to WxSender, and an account-and-password form posted to UserApi. Each
 * path ends by storing the user in PreferenceStore and posting to an EventBus2 channel, and the
 * observers registered in initView turn those events into header updates. Payment starts in
 * choose, which picks a wx or zfb request and a v2 or v3 endpoint through UserApiHelper; the
 * member status that comes back later on "get_paystatement_vippaystatus" updates the header.
 * Static state, meaning the Tencent instance, the QQ login listener and firstLaunch, is shared by
 * every instance and by the static helpers, so a QQ login started from one instance fills the
 * token of the same object that fetchQqUserInfo reads.
 */
package com.health.aimanager.manager.mainmanager.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SpanUtils;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.igoodluck.UserApiHelper;
import com.health.aimanager.igoodluck.httpdemo.http.api.AliAppPayInfo;
import com.health.aimanager.igoodluck.httpdemo.http.api.AliAppPayInfo3;
import com.health.aimanager.igoodluck.httpdemo.http.api.QqUserInfo;
import com.health.aimanager.igoodluck.httpdemo.http.api.UserApi;
import com.health.aimanager.igoodluck.httpdemo.http.api.WxAppPayInfo;
import com.health.aimanager.igoodluck.httpdemo.http.api.WxAppPayInfo3;
import com.health.aimanager.igoodluck.httpdemo.http.api.WxAppPayToOutTradeno;
import com.health.aimanager.igoodluck.httpdemo.http.api.WxUserInfo;
import com.health.aimanager.igoodluck.httpdemo.http.model.HttpData;
import com.health.aimanager.igoodluck.httpdemo.http.util.MoneyUtils;
import com.health.aimanager.manager.mainmanager.activity.MainActivity;
import com.health.aimanager.manager.mainmanager.activity.MineSettingActivity;
import com.health.aimanager.manager.mainmanager.adapter.ApkListAdapter;
import com.health.aimanager.manager.mainmanager.entity.ApkInfo;
import com.health.aimanager.manager.minemanager.BjszActivity;
import com.health.aimanager.manager.target26.PermissionManager;
import com.health.aimanager.member.view.ActivityFeedback;
import com.health.aimanager.member.view.PersonalMessageActivity;
import com.health.aimanager.my.MyOneLineView;
import com.health.aimanager.my.UserAgreementActivity;
import com.kongzue.baseokhttp.util.JsonMap;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.tencent.connect.UserInfo;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.UnsupportedEncodingException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import asynctask.AsyncLoadTask;

import app.analytics.AnalyticsEvents;
import app.analytics.AppUtils;
import app.analytics.FileUtils;
import app.analytics.NetworkUtils;
import app.analytics.PreferenceStore;
import app.analytics.PrefsManager;
import app.analytics.SettingsKeys;
import app.analytics.TimeUtil;


import eventbus.EventBus2;
import eventbus.EventObserver;
import eventbus.Logger;

import helper.LoadingUtils;
import app.analytics.StorageUtils;

import requestbody.JsonRequestBody;

import httpclient.HttpRequestBuilder;

import httplistener.HttpCallback;
import httplistener.HttpCallbackHelper;

import httprequest.ApiPostRequest;

import imageloader.AlbumImageLoader;

import json.GsonHolder;

import notice.CallbackEvent;
import app.dialog.MessageDialog;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import auth.PermissionChecker;

import app.startup.ApkNameCheckTask;

import app.analytics.TaskExecutor;


import toast.ToastUtil;

import wechat.WxSender;

/**
 主页面我的tab
 */
public class MyCenterFragment extends BaseFragment2  implements View.OnClickListener {


    /**
     * Shared Tencent SDK instance, created by startQqLogin and read by the static
     * initOpenidAndToken and by the QQ logout observer; it is null until the first QQ login
     * attempt, and every user checks for that.
     */
    public static Tencent tencent;
    public boolean flag ;
    /**
     * Set to true as soon as getContentViewId is asked for the layout, so it marks that the
     * fragment has started inflating its view.
     */
    public boolean contentViewReady;
    /**
     * Cleared in onPause and set again in onResume only when the fragment is added and its
     * user-visible hint is true.
     */
    public boolean visibleToUser = false;
    public boolean dataLoaded = false;

    /**
     * Dismissed in onStop and by message 1 in handleImageMessage; neither path creates it.
     */
    public ProgressDialog loadingDialog ;

    public RelativeLayout topLayout;
    public TextView titleText;
    public LinearLayout contentLayout;
    public ImageView headImage;
    public ImageView backImage;
    public TextView subtitleText;
    public ImageView menuImage;
    public LinearLayoutCompat menuLayout;
    public ApkListAdapter apkAdapter;
    public View headerView;
    public View footerView;
    public View emptyView;
    public RelativeLayout shareLayout;
    public RelativeLayout likesLayout;
    public RelativeLayout settingLayout;
    public MaterialCardView firstCard;
    public MaterialCardView secondCard;
    public CoordinatorLayout coordinatorLayout;
    public MaterialCardView thirdCard;
    public MaterialCardView fourthCard;
    public AppCompatImageView iconImage;
    public TextView tipText;
    public TextView userIdText;
    public TextView versionText;
    public AppCompatImageView vipIconImage;
    public TextView cacheSizeText;
    public TextView noticeText;
    public ImageView shareImage;
    public ImageView likeImage;
    public ImageView settingImage;
    public TextView payTipText;
    public Button payButton;
    public Button cancelButton;
    public CheckBox agreeCheckBox;
    public TextView vipStatusText;
    public RelativeLayout popupAnchor;



    /**
     * These ButterKnife-annotated fields are filled by the obtainView calls in initView, which
     * assign each of them again from the fragment's own view.
     */
    @BindView(R.id.vip_item)
    public MyOneLineView vipItemView;

    @BindView(R.id.vip_service)
    public MyOneLineView vipServiceView;

    @BindView(R.id.one_item)
    public MyOneLineView themeItemView;

    @Nullable
    @BindView(R.id.two_item)
    public MyOneLineView shareItemView;

    @BindView(R.id.there_item)
    public MyOneLineView goodItemView;

    @BindView(R.id.four_item)
    public MyOneLineView feedbackItemView;

    @BindView(R.id.five_item)
    public MyOneLineView privacyItemView;

    @BindView(R.id.six_item)
    public MyOneLineView agreementItemView;

    @BindView(R.id.seven_item)
    public MyOneLineView aboutItemView;


    @BindView(R.id.recom)
    public MaterialCardView recomCard;

    @BindView(R.id.vip_card)
    public MaterialCardView vipCard;

    @BindView(R.id.help)
    public MaterialCardView helpCard;

    @BindView(R.id.clear_days)
    public TextView clearDaysText;

    @BindView(R.id.today_clear_count)
    public TextView todayClearCountText;

    @BindView(R.id.all_cleared_count)
    public TextView allClearedCountText;

    @BindView(R.id.about_code_img)
    public ImageView aboutCodeImage;

    @BindView(R.id.button_logoin_rv)
    public RelativeLayout loginButtonLayout;


    @BindView(R.id.user_name_rv)
    public RelativeLayout userNameLayout;


    @BindView(R.id.user_name)
    public TextView userNameText;

    @BindView(R.id.button_logoin) //this is button
    public Button loginButton;

    @BindView(R.id.rl_persion_about)
    public RelativeLayout personalAboutLayout;

    @BindView(R.id.login2_hot)
    public ImageView loginHotImage;


    @BindView(R.id.user_date)
    public TextView userDateText;


    @BindView(R.id.iv_right_icon)
    public ImageView rightIconImage;
    /**
     * The two observers registered with observeForever are kept in fields so that onDestroy can
     * remove them; a forever observer is not tied to a lifecycle and would otherwise stay on the
     * bus after the fragment is gone.
     */
    public EventObserver<Object> vipStatusObserver;
    public EventObserver<Object> payOkObserver;
    public EventObserver<Object> loginObserver;
    /**
     * Times of the last three taps on the avatar, oldest first; starts at zero, so the triple-tap
     * check cannot pass until three taps have been recorded.
     */
    public final long[] clickTimestamps = new long[3];
    public final String[] priceArray = {"0.01"};
    public final String[] payTypeArray = {"wx"};
    public final String[] vipLabelArray = {"(月会员)"};
    public String wxNickname;
    public long lastClickTime=0;
   /**
    * True only until the first onResume has run.
    */
   public  boolean firstResume = true;

    public  String  themeSetting = "";
    /**
     * SharedPreferences file used by saveTargetUin and saveTargetMiniAppId, under the keys
     * targetUinKey and targetMiniAppIdKey.
     */
    public static final String prefFileName = "openSdk.pref";
    /**
     * Static flag read by startQqLogin, the QQ logout observer and the listener's onCancel; in
     * each of them a true value leads to one forced logout and re-login, and the flag is then set
     * to false.
     */
    public static boolean firstLaunch ;
    public static String qqAppId = "YOUR_QQ_APP_ID";
    public static final String targetUinKey = "target.uin";
    public static final String targetMiniAppIdKey = "target.miniappid";


   public   boolean paused = false;

    /**
     * Created in initView; handleImageMessage posts its bitmap updates through it.
     */
    public WeakHandler uiHandler;
    /**
     * Created in initView with a listener that shows a storage toast on denial, and created again
     * with empty callbacks in checkNetworkAndStart; the instance created last is the one the share
     * dialog checks.
     */
    public PermissionManager mTarget28Helper;
    /**
     * Closed by the "get_payed_ok" observer once a payment reports success.
     */
    public CustomDialog payDialog;
    public   int count;
    /**
     * Cleared to null whenever a menu action or a touch closes it, so a non-null value means a
     * popup may still be showing.
     */
    public PopupWindow popupWindow;
    public ArrayList<ApkInfo.ApkListBean> apkList = new ArrayList<>();


    /**
     * Runs after a QQ login update or a QQ logout; every branch of the session and firstLaunch
     * checks ends with the login button GONE.
     */
    public final void hideLoginButton(){
        if(tencent!=null && tencent.isSessionValid()) {
            if(firstLaunch) {
                loginButton.setVisibility(View.GONE);
            }else{
                loginButton.setVisibility(View.GONE);
            }
        }else{
            loginButton.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the APP_CHANNEL meta-data value from the app's own manifest entry; any failure, such
     * as missing meta-data making metaData null, leaves the default "error channel" in place.
     */
    public static String getAppChannelID() {
        String channel = "error channel";
        try {
            ApplicationInfo applicationInfo;
            // Calls to getApplicationInfo are serialized on the shared package manager object
            // returned by Apoo00on.
            synchronized (Apoo00on.getPackManager()) {
                applicationInfo = Apoo00on.getPackManager()
                        .getApplicationInfo(Apoo00on.getInstance().getPackageName(), PackageManager.GET_META_DATA);
            }
            channel = applicationInfo.metaData.getString("APP_CHANNEL");
        } catch (Exception e) {
        }
        return channel;
    }

    /**
     * Starts a membership payment for a logged-in user. A null total, payType or description makes
     * the whole call do nothing. For a logged-out user it shows a login prompt and opens the login
     * dialog instead.
     */
    public void choose(String total, String payType, String description, AppCompatActivity activity, String from) {
        if (total != null && payType != null && description != null) {
            int yuan2Fen;
            // For a wx payType the string total is converted to an int amount by
            // MoneyUtils.yuan2Fen; any other payType, or an empty total, sets the amount to 1. For
            // example, payType "wx" with total "" gives 1, and payType "card" gives 1 and then
            // falls into the final wx branch below.
            if (payType.contains("wx") && !total.isEmpty()) {
                yuan2Fen = MoneyUtils.yuan2Fen(total);
                Log.e("choose pay wx choosetotal yuan2Fen==", yuan2Fen + "");
                // If yuan2Fen gives 0, the string result of changeY2F is parsed instead;
                // Integer.parseInt throws NumberFormatException when that string is not a plain
                // integer.
                if (yuan2Fen == 0 && MoneyUtils.changeY2F(total) != null && !MoneyUtils.changeY2F(total).isEmpty()) {
                    yuan2Fen = Integer.parseInt(MoneyUtils.changeY2F(total));
                    Log.e("choose pay wx choosetotal changeY2F==", yuan2Fen + "");
                }
            } else {
                yuan2Fen = 1;
            }
            // Only the locally stored login state is checked here; no server call confirms it
            // before the payment request goes out.
            if (UserApiHelper.getUserLoginedStatusLocal()) {
                AnalyticsEvents.onEventObject("umeng_vip_button_clicked", AppUtils.getContext().getString(R.string.versionName), "vip_tab3_logined_clicked");
                // Branch order matters: a payType containing "wx" takes the wx route even if it
                // also contains "zfb", and a payType containing neither still takes a wx route
                // with the amount computed above.
                if (payType.contains("wx")) {
                    if (UserApiHelper.payV3Enabled) {
                        WxAppPayInfo3 payInfo = new WxAppPayInfo3();
                        payInfo.setDescription(description);
                        payInfo.setTotal(yuan2Fen);
                        payInfo.setAttach(description);
                        UserApiHelper.postWxPayData3(activity, Boolean.TRUE, payInfo);
                    } else {
                        WxAppPayInfo payInfo = new WxAppPayInfo();
                        payInfo.setDescription(description);
                        payInfo.setTotal(yuan2Fen);
                        payInfo.setAttach(description);
                        UserApiHelper.postWxPayData(activity, Boolean.TRUE, payInfo);
                    }
                } else if (payType.contains("zfb")) {
                    if (UserApiHelper.payV3Enabled) {
                        AliAppPayInfo3 payInfo = new AliAppPayInfo3();
                        payInfo.setSubject(description);
                        payInfo.setTotal(total);
                        payInfo.setBody(description);
                        UserApiHelper.postAliPayData3(activity, Boolean.TRUE, payInfo);
                    } else {
                        AliAppPayInfo payInfo = new AliAppPayInfo();
                        payInfo.setSubject(description);
                        payInfo.setTotal(total);
                        payInfo.setBody(description);
                        UserApiHelper.postAliPayData(activity, Boolean.TRUE, payInfo);
                    }
                } else if (UserApiHelper.payV3Enabled) {
                    WxAppPayInfo3 payInfo = new WxAppPayInfo3();
                    payInfo.setDescription(description);
                    payInfo.setTotal(yuan2Fen);
                    payInfo.setAttach(description);
                    UserApiHelper.postWxPayData3(activity, Boolean.TRUE, payInfo);
                } else {
                    WxAppPayInfo payInfo = new WxAppPayInfo();
                    payInfo.setDescription(description);
                    payInfo.setTotal(yuan2Fen);
                    payInfo.setAttach(description);
                    UserApiHelper.postWxPayData(activity, Boolean.TRUE, payInfo);
                }
            } else {
                // Both values of from lead to the same login dialog.
                ToastUtil.show("请先登录");
                if (from != null && from.equals("mycenter")) {
                    logoIn();
                } else {
                    logoIn();
                }
            }
        }
    }

    /**
     * Shows the main login dialog. It offers wx and QQ authorization behind an agreement checkbox,
     * a link to the account-and-password dialog, and a text whose spans open each policy page.
     */
    public void logoIn(){
        // When the fragment is not attached, getActivity() is null, so the activity tracked in
        // MainActivity.currentActivity supplies the resources for the dialog mask color.
        Context context = (getActivity()==null)?MainActivity.currentActivity :getActivity();
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dailog_login_main) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                CheckBox cb_member_check =(CheckBox) v.findViewById(R.id.cb_member_check);
                TextView tv_member_login_agreement_content = (TextView) v.findViewById(R.id.tv_member_login_agreement_content);
                Button button_wx = (Button) v.findViewById(R.id.button_wx);
                Button button_qq = (Button) v.findViewById(R.id.button_qq);
                ImageView button_wx_img = (ImageView) v.findViewById(R.id.button_wx_img);
                ImageView button_qq_img = (ImageView) v.findViewById(R.id.button_qq_img);
                ImageView btn_close = (ImageView) v.findViewById(R.id.btn_close);
                TextView other_login = (TextView) v.findViewById(R.id.other_login);
                LinearLayout lv_other_login = (LinearLayout) v.findViewById(R.id.lv_other_login);


                button_wx.setText("微信授权登录");
                button_qq.setText("QQ授权登录");
                btn_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                final String channel_id = AppUtils.getContext().getString(R.string.channel_id);
                Log.e("channel_id==", channel_id);
                //只有20230421渠道显示其他登录方式
                if(channel_id.equals("20230421")){
                    lv_other_login.setVisibility(View.VISIBLE);
                }else{
                    lv_other_login.setVisibility(View.GONE);
                }
                other_login.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        logoInOther();
                    }
                });

                button_wx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both login routes require the agreement checkbox; without it only the
                        // reminder toast appears.
                        if(cb_member_check.isChecked()) {
                            // AppUtils.isFastClick guards against repeated taps; a tap it rejects
                            // does nothing at all, and the dialog stays open.
                            if(!AppUtils.isFastClick()){
                                // wx login starts before the dialog is dismissed, while QQ login
                                // below dismisses the dialog first and then calls startQqLogin.
                                startWxLogin();
                                dialog.dismiss();
                            }else{
                                return;
                            }
                        }else{
                            showAgreementTip();
                        }
                    }
                });
                button_wx_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(cb_member_check.isChecked()) {
                            if(!AppUtils.isFastClick()){
                                startWxLogin();
                                dialog.dismiss();
                            }else{
                                return;
                            }
                        }else{
                            showAgreementTip();
                        }
                    }
                });

                button_qq.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(cb_member_check.isChecked()) {
                            if(!AppUtils.isFastClick()){
                                dialog.dismiss();
                                startQqLogin();
                            }else{
                                return;
                            }

                        }else{
                            showAgreementTip();
                        }
                    }
                });
                button_qq_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(cb_member_check.isChecked()) {
                            if(!AppUtils.isFastClick()){
                                dialog.dismiss();
                                startQqLogin();
                            }else{
                                return;
                            }

                        }else{
                            showAgreementTip();
                        }
                    }
                });

                // ClickableSpan taps are delivered only when the TextView has LinkMovementMethod
                // set, so this line must stay before or with the setText call for the policy links
                // to work.
                tv_member_login_agreement_content.setMovementMethod(LinkMovementMethod.getInstance());

                // SpanUtils attaches each setClickSpan to the text appended just before it, so
                // every bracketed title becomes its own link and the separators stay plain text.
                tv_member_login_agreement_content.setText(
                        new SpanUtils().append("我已阅读并同意")
                                .append("《隐私政策》").setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                // The same attached-or-tracked-activity fallback used for the
                                // dialog; if both are null, startActivity throws a
                                // NullPointerException.
                                Activity currentActivity = (MyCenterFragment.this.getActivity() == null) ? MainActivity.currentActivity : MyCenterFragment.this.getActivity();
                                Intent mIntent = new Intent(currentActivity, UserAgreementActivity.class);
                                // The integer "code" extra selects the page in
                                // UserAgreementActivity: 2 here, 6, 3, 4 and 5 for the links after
                                // it, and no extra at all for the user agreement link.
                                mIntent.putExtra("code",2);
                                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                currentActivity.startActivity(mIntent);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                                ds.setUnderlineText(true);
                            }
                        }).append("、").append("《用户协议》").setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                Activity currentActivity = (MyCenterFragment.this.getActivity() == null) ? MainActivity.currentActivity : MyCenterFragment.this.getActivity();
                                Intent mIntent = new Intent(currentActivity, UserAgreementActivity.class);
                                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                currentActivity.startActivity(mIntent);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                                ds.setUnderlineText(true);
                            }
                        }).append("、").append("《会员服务协议》").setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                Activity currentActivity = (MyCenterFragment.this.getActivity() == null) ? MainActivity.currentActivity : MyCenterFragment.this.getActivity();
                                Intent mIntent = new Intent(currentActivity, UserAgreementActivity.class);
                                mIntent.putExtra("code",6);//会员服务协议
                                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                currentActivity.startActivity(mIntent);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                                ds.setUnderlineText(true);
                            }
                        }).append("、").append("《第三方（SDK）信息共享清单》").setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                Activity currentActivity = (MyCenterFragment.this.getActivity() == null) ? MainActivity.currentActivity : MyCenterFragment.this.getActivity();
                                Intent mIntent = new Intent(currentActivity, UserAgreementActivity.class);
                                mIntent.putExtra("code",3);
                                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                currentActivity.startActivity(mIntent);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                                ds.setUnderlineText(true);
                            }
                        }).append("、").append("《个人信息采集清单》").setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                Activity currentActivity = (MyCenterFragment.this.getActivity() == null) ? MainActivity.currentActivity : MyCenterFragment.this.getActivity();
                                Intent mIntent = new Intent(currentActivity, UserAgreementActivity.class);
                                mIntent.putExtra("code",4);
                                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                currentActivity.startActivity(mIntent);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                                ds.setUnderlineText(true);
                            }
                        }).append("和").append("《儿童隐私保护声明》").setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                Activity currentActivity = (MyCenterFragment.this.getActivity() == null) ? MainActivity.currentActivity : MyCenterFragment.this.getActivity();
                                Intent mIntent = new Intent(currentActivity, UserAgreementActivity.class);
                                mIntent.putExtra("code", 5);
                                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                currentActivity.startActivity(mIntent);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                                ds.setUnderlineText(true);
                            }
                        }).append("。").create()
                );
            }
        }).setMaskColor(context.getResources().getColor(com.kongzue.dialogx.R.color.black30));
    }

    /**
     * Shows the account-and-password login dialog. It offers the same wx and QQ buttons and policy
     * links as logoIn, and main_login goes back to logoIn. A successful account login is turned
     * into a wx-style user record plus a paid-order record.
     */
    public void logoInOther(){
        Activity currentActivity = (getActivity() == null) ? MainActivity.currentActivity : getActivity();
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dailog_loginother_main) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                CheckBox cb_member_check =(CheckBox) v.findViewById(R.id.cb_member_check);
                TextView tv_member_login_agreement_content = (TextView) v.findViewById(R.id.tv_member_login_agreement_content);
                Button button_wx = (Button) v.findViewById(R.id.button_wx);
                Button button_qq = (Button) v.findViewById(R.id.button_qq);
                ImageView button_wx_img = (ImageView) v.findViewById(R.id.button_wx_img);
                ImageView button_qq_img = (ImageView) v.findViewById(R.id.button_qq_img);
                ImageView btn_close = (ImageView) v.findViewById(R.id.btn_close);

                TextInputEditText textInputEditText_user = (TextInputEditText) v.findViewById(R.id.textInputEditText_user);
                TextInputEditText textInputEditText_pw = (TextInputEditText) v.findViewById(R.id.textInputEditText_pw);

                TextInputLayout textInputLayout_user = (TextInputLayout) v.findViewById(R.id.textInputLayout_user);
                TextInputLayout textInputLayout_pw = (TextInputLayout) v.findViewById(R.id.textInputLayout_pw);

                MaterialButton button_login = (MaterialButton) v.findViewById(R.id.button_login);
                TextView main_login = (TextView) v.findViewById(R.id.main_login);


                button_wx.setText("微信授权登录");
                button_qq.setText("QQ授权登录");
                btn_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

               // A one-element array so that the click listener and the nested HTTP callback can
               // both read and update the attempt count; a captured local int could not be changed
               // from inside them.
               final int count[]= {0};

                            button_login.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(cb_member_check.isChecked()) {
                                        // Both fields must be non-empty before the network check
                                        // and the attempt limit are applied.
                                        if (TextUtils.isEmpty(textInputEditText_user.getText().toString()) || TextUtils.isEmpty(textInputEditText_pw.getText().toString())) {
                                            ToastUtil.show("不能为空，请输入指定的账户");
                                            return;
                                        }

                                        if(NetworkUtils.hasNetWork()) {
                                            // After TimeUtil reports that a day has passed for the
                                            // given key, the stored attempt count resets to 1.
                                            if(TimeUtil.isAfterADay("set_info_pw_count_local_time")){
                                                PreferenceStore.getInstance().putInt("set_info_pw_count_local",1);
                                            }

                                            count[0] = PreferenceStore.getInstance().getInt("set_info_pw_count_local",1);
                                            Log.e("count[0] ==" ,count[0]+"");
                                            // Attempts are allowed while the stored count is below
                                            // 4. Starting from 1, each onFail adds one, so after
                                            // three failed requests (2, 3, 4) further taps only
                                            // show the limit toast until the daily reset. A server
                                            // reply that refuses the login does not raise the
                                            // count.
                                            if(count[0] <4) {
                                                String ed_user = textInputEditText_user.getText().toString();
                                                String ed_pw = textInputEditText_pw.getText().toString();
                                                UserApi.Bean myMessage = new UserApi.Bean();

                                                // Every request sends the same fixed userCode
                                                // together with the typed name and password.
                                                myMessage.setUserCode("10001");
                                                myMessage.setUserName(ed_user);
                                                myMessage.setPassword(ed_pw);

                                                // The bean is turned into a JsonMap, which
                                                // JsonRequestBody sends as the body of the
                                                // "insertvip" POST.
                                                JsonMap testData = com.kongzue.baseokhttp.util.OooO00o_2.setBean(myMessage);

                                                ((ApiPostRequest) HttpRequestBuilder.post((AppCompatActivity) currentActivity)
                                                        .api(new UserApi().setApiAddValue("insertvip"))
                                                        .body(new JsonRequestBody(testData)))
                                                        .request(new HttpCallback() {
                                                            @Override
                                                            public void onEnd(Call call) {
                                                                HttpCallbackHelper.onEnd(this, call);
                                                            }

                                                            @Override
                                                            public void onFail(Exception e) {
                                                                Log.e("无对话框 UserApi onFail==", e + "");
                                                                ToastUtil.show("登录失败！没有授权");

                                                                // Each failed request increments the shared counter
                                                                // and saves it, and that saved value drives the
                                                                // limit check above on the next tap.
                                                                count[0] = count[0]+1;
                                                                PreferenceStore.getInstance().putInt("set_info_pw_count_local",count[0]);
                                                            }


                                                            @Override
                                                            public void onStart(Call call) {
                                                                HttpCallbackHelper.onStart(this, call);
                                                            }

                                                            @Override
                                                            public void onSucceed(Object data, boolean cache) {
                                                                HttpCallbackHelper.onSucceed(this, data, cache);
                                                            }

                                                            @Override
                                                            public void onSucceed(Object data) {

                                                                // The untyped callback casts the data to HttpData of
                                                                // UserApi.Bean and forwards it to the typed
                                                                // overload; data of any other type throws
                                                                // ClassCastException here.
                                                                onSucceed((HttpData<UserApi.Bean>) data);
                                                            }

                                                            public void onSucceed(HttpData<UserApi.Bean> result) {
                                                                // Only code 0 is handled; any other code falls
                                                                // through silently, with no toast.
                                                                if (result.getCode() == 0) {
                                                                    String resultJson = GsonHolder.getSingletonGson().toJson(result.getData());
                                                                    // The reply is refused if its data is null or if the
                                                                    // data's toString contains "failure".
                                                                    if (resultJson == null || (result.getData() == null) || result.getData().toString().contains("failure")) {
                                                                        ToastUtil.show("登录失败！没有授权");
                                                                        return;
                                                                    }
                                                                    JsonMap jm = com.kongzue.baseokhttp.util.OooO00o_2.setBean(result.getData());

                                                                    String userCode = jm.getString("userCode");
                                                                    String userName = jm.getString("userName");
                                                                    String department = jm.getString("department");
                                                                    String testVip = jm.getString("testVip");//值为0 ，就是没有vip ，值为1 就是有vip。
                                                                    String position = jm.getString("position");

                                                                    Log.e("UserApi OK testVip==", testVip + "");
                                                                    // Login counts as successful only when testVip is
                                                                    // exactly "1"; "0", any other value or null shows
                                                                    // the failure toast.
                                                                    if (testVip != null && testVip.equals("1")) {
                                                                        ToastUtil.show("登录成功！");
                                                                        // The account reply is stored as a WxUserInfo:
                                                                        // userName becomes the nickname, userCode the openid
                                                                        // and position the province. The same
                                                                        // "wx_user_info_local" key and "wx_user_info"
                                                                        // channel as a wx login are used, so the header
                                                                        // observer in initView shows it.
                                                                        WxUserInfo wxUserInfo = new WxUserInfo();
                                                                        wxUserInfo.setNickname(userName);
                                                                        wxUserInfo.setOpenid(userCode);
                                                                        wxUserInfo.setProvince(position);
                                                                        PreferenceStore.getInstance().putObject("wx_user_info_local", wxUserInfo);
                                                                        PreferenceStore.getInstance().putBoolean("wx_userinfo_login_local", true);
                                                                        EventBus2.getDefault("wx_user_info").post(wxUserInfo);
                                                                        UserApiHelper.setWxUserInfo(wxUserInfo);

                                                                        WxAppPayToOutTradeno wxAppPayToOutTradeno = new WxAppPayToOutTradeno();
                                                                        // Random.nextInt can be negative, so the stored
                                                                        // order number may read like "no-12345".
                                                                        wxAppPayToOutTradeno.setOut_trade_no("no" + new Random().nextInt());
                                                                        wxAppPayToOutTradeno.setDescription(department);
                                                                        wxAppPayToOutTradeno.setTotal("1");
                                                                        wxAppPayToOutTradeno.setPayed("1");

                                                                        PreferenceStore.getInstance().putObject("geted_pay_to_out_trade_no_local", wxAppPayToOutTradeno);

                                                                        // The order record is saved first and then 0 is
                                                                        // posted to "get_wxpayinfo_ToDb", so any handler of
                                                                        // that event can read the stored record.
                                                                        EventBus2.getDefault("get_wxpayinfo_ToDb").post(0);
                                                                        dialog.dismiss();
                                                                    } else {
                                                                        ToastUtil.show("登录失败！没有授权");
                                                                    }

                                                                }
                                                            }

                                                        });
                                            }else{
                                                ToastUtil.show("次数超过限制");
                                            }

                                        }else{
                                            ToastUtil.show("没有网络，请检查网络设置");
                                        }

                                       }else{
                                        showAgreementTip();
                                    }
                                    }
                            });

                // Switching back to the main login dialog dismisses this one first, so the two
                // dialogs do not stack.
                main_login.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        logoIn();
                    }
                });

                // In this dialog the wx and QQ buttons have no isFastClick guard, unlike the ones
                // in logoIn.
                button_wx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(cb_member_check.isChecked()) {
                            startWxLogin();
                            dialog.dismiss();
                        }else{
                            showAgreementTip();
                        }
                    }
                });
                button_wx_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(cb_member_check.isChecked()) {
                            startWxLogin();
                            dialog.dismiss();
                        }else{
                            showAgreementTip();
                        }
                    }
                });

                button_qq.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(cb_member_check.isChecked()) {
                            dialog.dismiss();
                            startQqLogin();
                        }else{
                            showAgreementTip();
                        }
                    }
                });
                button_qq_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(cb_member_check.isChecked()) {
                            dialog.dismiss();
                            startQqLogin();
                        }else{
                            showAgreementTip();
                        }
                    }
                });

                tv_member_login_agreement_content.setMovementMethod(LinkMovementMethod.getInstance());

                tv_member_login_agreement_content.setText(
                        new SpanUtils().append("我已阅读并同意")
                                .append("《隐私政策》").setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                Activity currentActivity = (MyCenterFragment.this.getActivity() == null) ? MainActivity.currentActivity : MyCenterFragment.this.getActivity();
                                Intent mIntent = new Intent(currentActivity, UserAgreementActivity.class);
                                mIntent.putExtra("code",2);
                                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                currentActivity.startActivity(mIntent);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                                ds.setUnderlineText(true);
                            }
                        }).append("、").append("《用户协议》").setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {

                                Activity currentActivity = (MyCenterFragment.this.getActivity() == null) ? MainActivity.currentActivity : MyCenterFragment.this.getActivity();
                                Intent mIntent = new Intent(currentActivity, UserAgreementActivity.class);
                                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                currentActivity.startActivity(mIntent);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                                ds.setUnderlineText(true);
                            }
                        }).append("、").append("《会员服务协议》").setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                Activity currentActivity = (MyCenterFragment.this.getActivity() == null) ? MainActivity.currentActivity : MyCenterFragment.this.getActivity();
                                Intent mIntent = new Intent(currentActivity, UserAgreementActivity.class);
                                mIntent.putExtra("code",6);//会员服务协议
                                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                currentActivity.startActivity(mIntent);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                                ds.setUnderlineText(true);
                            }
                        }).append("、").append("《第三方（SDK）信息共享清单》").setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                Activity currentActivity = (MyCenterFragment.this.getActivity() == null) ? MainActivity.currentActivity : MyCenterFragment.this.getActivity();
                                Intent mIntent = new Intent(currentActivity, UserAgreementActivity.class);
                                mIntent.putExtra("code",3);
                                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                currentActivity.startActivity(mIntent);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                                ds.setUnderlineText(true);
                            }
                        }).append("、").append("《个人信息采集清单》").setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                Activity currentActivity = (MyCenterFragment.this.getActivity() == null) ? MainActivity.currentActivity : MyCenterFragment.this.getActivity();
                                Intent mIntent = new Intent(currentActivity, UserAgreementActivity.class);
                                mIntent.putExtra("code",4);
                                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                currentActivity.startActivity(mIntent);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                                ds.setUnderlineText(true);
                            }
                        }).append("和").append("《儿童隐私保护声明》").setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                Activity currentActivity = (MyCenterFragment.this.getActivity() == null) ? MainActivity.currentActivity : MyCenterFragment.this.getActivity();
                                Intent mIntent = new Intent(currentActivity, UserAgreementActivity.class);
                                mIntent.putExtra("code",5);
                                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                currentActivity.startActivity(mIntent);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                                ds.setUnderlineText(true);
                            }
                        }).append("。").create()
                );
            }
        }).setMaskColor(currentActivity.getResources().getColor(com.kongzue.dialogx.R.color.black30));
    }

    /**
     * Shared reminder shown by every login button that is tapped while the agreement box is
     * unchecked.
     */
    public final void showAgreementTip(){

        ToastUtil.show("请先勾选同意\"《隐私政策》、《用户协议》、《会员服务协议》、《第三方（SDK）信息共享清单》、《个人信息采集清单》和《儿童隐私保护声明》\"");
    }

    /**
     * Starts wx login only if the "com.tencent.mm" package is installed on the device; otherwise
     * it shows a message dialog and does nothing else.
     */
    public void startWxLogin(){

         if(!AppUtils.hasInstalled(AppUtils.getContext(),"com.tencent.mm")){

            MessageDialog.show("您没有安装微信,无法使用微信登录");
        }else{
            WxSender.getInstance().send2wx(AppUtils.getContext());
        }
    }
    /**
     * Does nothing when no Tencent instance exists yet.
     */
    public   void logoutqq(){
        if(tencent!=null) {
            tencent.logout(getActivity());
        }
    }


    /**
     * Creates a new Tencent instance on every call, bound to the attached activity or, failing
     * that, to MainActivity.currentActivity. If there is no valid session it starts a login. If a
     * session is valid it either forces a logout and re-login (when firstLaunch is set) or logs
     * out and refreshes the header.
     */
    public   void startQqLogin(){
        // Tells the Tencent SDK that the user has granted permission; this runs before the
        // instance is created.
        Tencent.setIsPermissionGranted(true);
        if(getActivity()!=null) {
            tencent = Tencent.createInstance(qqAppId,getActivity(),"com.health.aimanager.ibook.fileprovider");
        }else{
            Activity allActivity = MainActivity.currentActivity;
            if (allActivity != null) {
                tencent = Tencent.createInstance(qqAppId, allActivity, "com.health.aimanager.ibook.fileprovider");
            }
        }
        Log.e("QQ mTencent==", tencent+"");
         // The instance stays null if the fragment is detached and no current activity is tracked;
         // a previous instance from an earlier call would be kept instead.
         if (tencent == null){
             MessageDialog.show("使用QQ登录失败");
             return;
         }
        // Without a valid session a fresh login is started with the "get_simple_userinfo" scope,
        // and the shared loginListener receives the result.
        if (!tencent.isSessionValid()) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put(Constants.KEY_SCOPE, "get_simple_userinfo");
            Log.e("params==", params+","+"getActivity()==" + getActivity());
            if(getActivity()!=null) {
                tencent.login(getActivity(), loginListener, params);
            }else{
                Log.e("params==", params+","+"AllActivity==" + MainActivity.currentActivity);
                Activity allActivity = MainActivity.currentActivity;
                if (allActivity != null) {
                    tencent.login(allActivity, loginListener, params);
                }
            }
            firstLaunch = false;
            Log.d("AuthorSwitch_SDK:", "FirstLaunch_SDK:" + SystemClock.elapsedRealtime());
        } else { // 第二次及以后点击授权，应该执行logout操作，下次登录时提供帐号选择
            // With a valid session and firstLaunch set, the code logs out and logs in again with
            // scope "all".
            if (firstLaunch) {
                if(getActivity()!=null) {
                    tencent.logout(getActivity());
                    tencent.login(getActivity(), "all", loginListener);
                }else{
                    Activity allActivity = MainActivity.currentActivity;
                    if (allActivity != null) {
                        tencent.logout(allActivity);
                        tencent.login(allActivity, "all", loginListener);
                    }
                }
                firstLaunch = false;
                Log.d("AuthorSwitch_SDK:", "FirstLaunch_SDK:" + SystemClock.elapsedRealtime());
            } else {
                if(getActivity()!=null) {
                    tencent.logout(getActivity());
                }else{
                    Activity allActivity = MainActivity.currentActivity;
                    if (allActivity != null) {
                        tencent.logout(allActivity);
                    }
                }

                // After logging out, the stored target uin and mini app id are overwritten with
                // empty strings, and the header is refreshed by fetchQqUserInfo; since the session
                // was just ended, that call takes its logged-out branch.
                saveTargetUin("");
                saveTargetMiniAppId("");
                fetchQqUserInfo();
                hideLoginButton();
            }
        }
    }

    public final void checkActivity() {
        try {
            getActivity();
        } catch (Exception exception) {
        }

    }
    /**
     * A null uin is ignored; commit writes to disk synchronously on the calling thread.
     */
    public final void saveTargetUin (String uin) {
        if (uin != null) {
            SharedPreferences.Editor editor = AppUtils.getContext().getSharedPreferences(prefFileName, Context.MODE_PRIVATE).edit();
            editor.putString(targetUinKey, uin);
            editor.commit();
        }
    }

    public final void saveTargetMiniAppId(String mini_app_id){
        if (mini_app_id != null) {
            SharedPreferences.Editor editor = AppUtils.getContext().getSharedPreferences(prefFileName, Context.MODE_PRIVATE).edit();
            editor.putString(targetMiniAppIdKey, mini_app_id);
            editor.commit();
        }
    }

    /**
     * "clipboard" is the system service name that Context.CLIPBOARD_SERVICE holds; the clip gets a
     * null label.
     */
    public final void copyToClipboard(String text) {
        ((ClipboardManager) AppUtils.getContext().getSystemService("clipboard"))
                .setPrimaryClip(ClipData.newPlainText(null, text));
    }

     /**
      * Shared QQ login callback. After a successful login it stores the token and openid on the
      * static Tencent instance and then posts true to "qq_login_upate_info", and the observer in
      * initView answers that by loading the QQ profile.
      */
     public static IUiListener loginListener = new QqLoginListener() {
        @Override
        public void onLoginSuccess(JSONObject obj) {
            Log.d("AuthorSwitch_SDK:", "SystemClock.elapsedRealtime():" + SystemClock.elapsedRealtime());
            initOpenidAndToken(obj);
            EventBus2.getDefault("qq_login_upate_info").post(true);
        }
    };

    /**
     * Base Tencent UI listener. onComplete filters out null or empty responses before calling
     * onLoginSuccess, and errors or cancels only close the shared loading dialog.
     */
    public static class QqLoginListener extends DefaultUiListener {

        public QqLoginListener() {
        }

        @Override
        public void onComplete(Object response) {
            Log.e("onComplete==", response + "");
            if (response == null) {
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            Log.e("jsonResponse length==",""+ jsonResponse.length());
            // An empty JSON object is treated as no login at all, so neither the toast nor
            // onLoginSuccess runs.
            if (jsonResponse.length() == 0) {
                return;
            }
            Log.e("response.tostring==",(response==null)?"response==null":response.toString() + "");
            Toast.makeText(AppUtils.getContext(),"QQ登录成功", Toast.LENGTH_SHORT).show();

            // Subclasses receive the response only here; the base onLoginSuccess does nothing.
            onLoginSuccess((JSONObject) response);
        }

        public void onLoginSuccess(JSONObject obj) {

        }

        @Override
        public void onError(UiError e) {
            LoadingUtils.dismissDialog();

        }

        /**
         * A cancelled login also clears firstLaunch, so the next QQ attempt with a valid session
         * takes the plain logout path.
         */
        @Override
        public void onCancel() {
            LoadingUtils.dismissDialog();
            if (firstLaunch) {

                firstLaunch = false;

            }
        }
    }


    /**
     * Applies QQ profile data on the thread whose looper was current when the fragment was
     * constructed. Message 0 carries the profile JSON and sets the nickname and avatar. Message 1
     * carries a Bitmap, but only shows the default login image.
     */
    public Handler qqInfoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    JSONObject response = (JSONObject) msg.obj;
                    // A profile without "nickname" leaves the header as it was; a JSONException is
                    // only printed.
                    if (response.has("nickname")) {
                        try {
                            loginButton.setVisibility(View.GONE);
                            loginHotImage.setVisibility(View.GONE);
                            userNameLayout.setVisibility(View.VISIBLE);
                            userNameText.setText(response.getString("nickname"));

                            Log.e("jmsQQ更新 getVipPayStatusByPayStatementMyProductUnionId==",UserApiHelper.getMyProductUnionId());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    // The presence of "figureurl" is checked, but the image is loaded from
                    // "figureurl_qq_2"; if that key is missing, getString throws and the catch
                    // skips the avatar update.
                    if (response.has("figureurl")) {
                        try {
                            AlbumImageLoader.displayRound(getActivity(),aboutCodeImage,response.getString("figureurl_qq_2"),R.mipmap.img_login);

                            aboutCodeImage.setVisibility(View.VISIBLE);
                        } catch (JSONException e) {
                        }
                    }
                    break;
                case 1:
                    Bitmap bitmap = (Bitmap) msg.obj;
                    AlbumImageLoader.displayRound(getActivity(),aboutCodeImage,R.mipmap.img_login,5);
                    aboutCodeImage.setVisibility(View.VISIBLE);

                    break;
                default:
                    break;
            }
        }

    };
    /**
     * Reads access_token, expires_in and openid from the login response; only when all three are
     * non-empty is the openid saved and the token applied to the static Tencent instance. Any
     * exception, including a missing key or a null Tencent instance, is swallowed.
     */
    public static void initOpenidAndToken(JSONObject jsonObject) {
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                Log.e("QQ doComplete getQQopenId==", openId + "");
                PreferenceStore.getInstance().putString("geted_qq_openid",openId);
                tencent.setAccessToken(token, expires);
                tencent.setOpenId(openId);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns the first charset in the list that encodes and decodes the string back to an equal
     * string, or "" when none does or every attempt throws. Because GB2312 is tried first, a plain
     * ASCII name such as "abc" returns "GB2312".
     */
    public static  String detectEncoding(String content) {
        String[] encodingArray = {"GB2312", "ISO-8859-1", "UTF-8", "GBK", "Big5", "UTF-16LE", "Shift_JIS", "EUC-JP"};
        for (String s : encodingArray) {
            try {
                // new String(getBytes(s), s) equals the input only if every character can be
                // encoded in s, so this tests that the charset can represent the text.
                if (content.equals(new String(content.getBytes(s), s))) {
                    return s;
                }
            } catch (Exception e) {
            }
        }
        return "";
    }

    /**
     * With a valid QQ session it asks the SDK for the user profile; the callback updates the
     * header through qqInfoHandler and saves the profile on a background thread. Without a valid
     * session the header returns to its logged-out look.
     */
    public final void  fetchQqUserInfo(){
        if(tencent!=null && tencent.isSessionValid()) {
            DefaultUiListener listener = new DefaultUiListener() {
                @Override
                public void onError(UiError e) {
                }

                @Override
                public void onComplete(final Object response) {
                    // The UI update goes through the handler as message 0, because views must be
                    // changed on the handler's thread rather than on the SDK's callback thread.
                    Message msg = new Message();
                    msg.obj = response;
                    msg.what = 0;
                    qqInfoHandler.sendMessage(msg);
                    // Storage work runs on a new thread: it saves the nickname and figureurl_qq_2
                    // strings, converts the JSON into a QqUserInfo, and marks the QQ login as
                    // stored locally.
                    new Thread() {
                        @Override
                        public void run() {
                            JSONObject json = (JSONObject) response;
                            Log.e("qq json==",   json+"");
                            // The JSONObject is serialized with Gson and re-parsed as a JsonMap so
                            // that the JsonMap-to-bean conversion below can be used.
                            String s = GsonHolder.getSingletonGson().toJson(json);
                            JsonMap jm = new JsonMap(s);
                            Log.e("nickname: ", jm.getString("nickname") + "");
                            Log.e("figureurl_qq_2: ", jm.getString("figureurl_qq_2") + "");
                            if(jm.getString("nickname") !=null) {
                                PreferenceStore.getInstance().putString("geted_qq_nickname", jm.getString("nickname"));
                            }
                            if(jm.getString("figureurl_qq_2") !=null) {
                                PreferenceStore.getInstance().putString("geted_qq_getFigureurl_qq_2", jm.getString("figureurl_qq_2"));
                            }

                            QqUserInfo user = com.kongzue.baseokhttp.util.OooO00o_2.getBean(jm, QqUserInfo.class); // 将JsonMap转换为javaBean

                            Log.e("qq json==", json+"");
                            if(user!=null){
                                PreferenceStore.getInstance().putObject("qq_user_info_local",user);
                                PreferenceStore.getInstance().putBoolean("qq_userinfo_login_local",true);
                                UserApiHelper.setQqUserInfo();
                            }
                        }
                    }.start();
                }

                @Override
                public void onCancel() {
                }
            };
            // UserInfo is built from getActivity(), which may be null if the fragment is detached
            // when this runs.
            UserInfo info = new UserInfo(getActivity(), tencent.getQQToken());
            Log.e("qq info==", info.toString());

            info.getUserInfo(listener);
        }else{
            // Logged-out state: the name is cleared and hidden, the login button stays GONE, and
            // the hot image becomes the login entry point.
            userNameText.setText("");
            userNameLayout.setVisibility(View.GONE);
            loginButton.setVisibility(View.GONE);
            loginHotImage.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Shows a share dialog whose positive button saves a copy of the installed package to external
     * storage and then opens the share sheet; its width is set after show().
     */
    public final void showShareDialog() {

        AlertDialog dialog = new MaterialAlertDialogBuilder(getActivity())
                .setPositiveButton(R.string.发送安装包, null)
                .setNegativeButton(R.string.取消, null)
                .create();

        dialog.setTitle(getString(R.string.text_share));

        View view = getLayoutInflater().inflate(R.layout.dialog_share, null);
        dialog.setView(view);
        TextView tv_share =(TextView) view.findViewById(R.id.tv_share);

        tv_share.setText("\n若您觉得不错的话，请记住万能检讨书软件，且将本软件分享给朋友\n\n发送安装包：将本软件的安装包直接发送给朋友");

        // Button listeners are attached in the show listener because AlertDialog's buttons only
        // exist once the dialog has been shown.
        dialog.setOnShowListener(di -> bindShareDialogButtons(dialog, di));

        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Width is 90 percent of the screen, rounded down to a multiple of 9: for 1085 px, 1085 /
        // 10 = 108 with integer division, and 108 * 9 = 972.
        params.width = getResources().getDisplayMetrics().widthPixels / 10 * 9;

        dialog.getWindow().setAttributes(params);

    }
    /**
     * Replaces the default button handling, so each listener dismisses the dialog itself.
     */
    private void bindShareDialogButtons(AlertDialog dialog, DialogInterface di) {
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);


        positiveButton.setOnClickListener(v -> {
            dialog.dismiss();
            // If storage permission is missing, the permission dialog and a toast are shown and
            // the copy does not run; with no PermissionManager the check is skipped.
            if(mTarget28Helper!=null) {
                Log.e("positiveButton mTarget28Helper.hasStoragePermission()==",mTarget28Helper.hasStoragePermission()+"");
                if (!mTarget28Helper.hasStoragePermission()) {
                    mTarget28Helper.showHomePagePermissionDialog();
                    Toast.makeText(getActivity(), "需要给于存储权限", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            LoadingUtils.LoadingDialog(getActivity());

            // getPackageResourcePath gives the path of the installed package file, which is read
            // as bytes in the background step.
            final String apk_path =  AppUtils.getContext().getPackageResourcePath();
            Log.e("apk path==", apk_path+"");
            new AsyncLoadTask(getActivity()) {
                @Override
                public void doInBackground() {
                    // The copy is written to a fixed name under the tools directory in external
                    // storage on a background thread, while the loading dialog stays up.
                    FileUtils.saveFile(FileUtils.getBytes(apk_path), StorageUtils.getExternalStorageDir().concat(AppUtils.getToolsInfo()+"/应用管理/安装包/"), "好运申请书.apk");
                }

                @Override
                public void onPostExecute() {
                    // The post-execute step closes the loading dialog and passes the installed
                    // package path, not the copied file, to AppUtils.CommonShare.
                    LoadingUtils.loadingDialog.dismiss();
                    AppUtils.CommonShare(apk_path, getActivity());
                }
            }.execute();
        });

        negativeButton.setOnClickListener(v -> {
            dialog.dismiss();
        });
    }

    /**
     * Also marks contentViewReady, since the base fragment asks for the layout id before
     * inflating.
     */
    @Override
    public int getContentViewId() {
        contentViewReady = true;
        return R.layout.activity_main_my_new;
    }

    /**
     * Sets up the tab: views, click targets and row labels, counters from PrefsManager, and the
     * visibility of the recommendation and help cards. Unless UserApiHelper.BLOCK_REQUESTS_FLAG is
     * set, it restores any stored wx or QQ user into the header and subscribes to the login,
     * logout, member-status and payment events; with the flag set, it shows a fixed offline header
     * instead.
     */
    @Override
    public void initView() {
        uiHandler = new WeakHandler(this);
        // ButterKnife is bound to the host activity; the fragment's fields are assigned by the
        // obtainView calls that follow.
        ButterKnife.bind(getActivity());
        themeSetting = PrefsManager.getInstance().getString("update_evenbus_main_theme_save", SettingsKeys.themeColor);

        mTarget28Helper = new PermissionManager(getActivity());
        mTarget28Helper.setPermissionListener(new PermissionManager.PermissionListener() {
            @Override
            public void goSetting() {
            }

            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied() {
                if (!mTarget28Helper.hasStoragePermission()) {
                    Toast.makeText(getActivity(), "需要给于存储权限", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onAuthAgreement() {
            }
        });


        // obtainView looks each row up by id; the later setOnClickListener and initMine calls
        // assume every lookup found its view.
        vipItemView = (MyOneLineView) obtainView(R.id.vip_item);
        vipServiceView = (MyOneLineView) obtainView(R.id.vip_service);

        themeItemView = (MyOneLineView) obtainView(R.id.one_item);
        shareItemView = (MyOneLineView) obtainView(R.id.two_item);
        goodItemView = (MyOneLineView) obtainView(R.id.there_item);
        feedbackItemView = (MyOneLineView) obtainView(R.id.four_item);
        privacyItemView = (MyOneLineView) obtainView(R.id.five_item);
        agreementItemView = (MyOneLineView) obtainView(R.id.six_item);
        aboutItemView = (MyOneLineView) obtainView(R.id.seven_item);
        recomCard = (MaterialCardView) obtainView(R.id.recom);
        vipCard = (MaterialCardView) obtainView(R.id.vip_card);
        helpCard = (MaterialCardView) obtainView(R.id.help);

        clearDaysText = (TextView) obtainView(R.id.clear_days);
        todayClearCountText = (TextView) obtainView(R.id.today_clear_count);
        allClearedCountText = (TextView) obtainView(R.id.all_cleared_count);

        aboutCodeImage = (ImageView) obtainView(R.id.about_code_img);

        loginButtonLayout = (RelativeLayout) obtainView(R.id.button_logoin_rv);

        userNameLayout = (RelativeLayout) obtainView(R.id.user_name_rv);
        userNameText = (TextView) obtainView(R.id.user_name);
        loginButton = (Button) obtainView(R.id.button_logoin);
        personalAboutLayout = (RelativeLayout) obtainView(R.id.rl_persion_about);
        loginHotImage = (ImageView) obtainView(R.id.login2_hot);
        userDateText = (TextView) obtainView(R.id.user_date);
        rightIconImage = (ImageView) obtainView(R.id.iv_right_icon);

        vipItemView.setOnClickListener(this);
        vipServiceView.setOnClickListener(this);
        themeItemView.setOnClickListener(this);
        shareItemView.setOnClickListener(this);
        goodItemView.setOnClickListener(this);
        feedbackItemView.setOnClickListener(this);
        privacyItemView.setOnClickListener(this);
        agreementItemView.setOnClickListener(this);
        aboutItemView.setOnClickListener(this);
        aboutCodeImage.setOnClickListener(this);
        loginButtonLayout.setOnClickListener(this);
        userNameLayout.setOnClickListener(this);
        userNameText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        personalAboutLayout.setOnClickListener(this);
        loginHotImage.setOnClickListener(this);
        userDateText.setOnClickListener(this);
        rightIconImage.setOnClickListener(this);

        // Each row is labelled through initMine with an icon, title and subtitle; the theme and
        // review rows also get a red dot.
        vipItemView.initMine(R.drawable.new_qq, "开通会员，立即解锁全部特权","",true);
        vipServiceView.initMine(R.drawable.new_user, "会员服务协议","",true);
        themeItemView.initMine(R.drawable.new_theme, "主题风格", "支持268种[会员]", true).showRedDot(true);
        shareItemView.initMine(R.drawable.new_thirt, getString(R.string.text_share), "", true);
        goodItemView.initMine(R.drawable.new_good, "需要您的鼓励","支持作者",true).showRedDot(true).showArrowBadge(false);
        feedbackItemView.initMine(R.drawable.new_qq, "建议反馈", "",true);
        privacyItemView.initMine(R.drawable.new_private, "隐私政策","",true);
        agreementItemView.initMine(R.drawable.new_user, "用户协议", "",true);
        aboutItemView.initMine(R.drawable.new_setting, "关于", "",true);

        // On the first run the "first_init_switch" flag is set and recommendations are switched
        // on, so a new install starts with the recommendation card visible.
        if(!PrefsManager.getInstance().getBoolean("first_init_switch")){
            PrefsManager.getInstance().setBoolean("first_init_switch",true);
            PrefsManager.getInstance().setBoolean("key_is_news_recom",true);
            //设置推荐默认打开，新用户
        }
        // The same stored day count fills both the today counter and the clear-days counter.
        int day =  PrefsManager.getInstance().getInteger("clean_first_open_app_day",0);
        todayClearCountText.setText(day+"");
        Log.e("day==", day+"");
        clearDaysText.setText(day+"");

        boolean isNewsRec =  PrefsManager.getInstance().getBoolean("key_is_news_recom");
        Log.e("111 initView() isNewsRec==", isNewsRec+"");
        //控制资讯是否推荐
        if(isNewsRec) {
            if(recomCard!=null){
                recomCard.setVisibility(View.VISIBLE);
            }
        }else {
            if(recomCard!=null) {
                recomCard.setVisibility(View.GONE);
            }
        }
        if(AppUtils.isXiaoer_20211029()){
            helpCard.setVisibility(View.GONE);
        }else{
            helpCard.setVisibility(View.VISIBLE);
        }
        // All account features depend on this flag being false; the else branch at the end hides
        // the member card and login entry altogether.
        if(!UserApiHelper.BLOCK_REQUESTS_FLAG) {
            // observeSticky with the activity as owner delivers the last posted user right away on
            // subscription and stops when the activity's lifecycle ends, so no manual removal is
            // needed for these observers.
            EventBus2.getDefault("wx_user_info").observeSticky(getActivity(),new EventObserver<Object>() {
                @Override
                public void onChanged(Object o) {
                    try {
                        if (o != null) {
                            Logger.d(o.toString());
                            Log.e("WX_USER_INFO value==", o.toString());

                            WxUserInfo wxUserInfo = null;
                            if (o instanceof WxUserInfo) {
                                wxUserInfo = (WxUserInfo) o;

                                if (wxUserInfo!=null&&wxUserInfo.getHeadimgurl() != null) {
                                    if(wxUserInfo.getHeadimgurl().contains("error")){
                                        aboutCodeImage.setImageResource(R.mipmap.img_login);
                                    }else{
                                        AlbumImageLoader.displayRound(getActivity(),aboutCodeImage,wxUserInfo.getHeadimgurl(),R.mipmap.img_login);

                                    }
                                }
                                // The nickname is first checked with detectEncoding and then
                                // rebuilt: for any charset except ISO-8859-1 the round trip gives
                                // back the same text, while ISO-8859-1 bytes are decoded as UTF-8,
                                // which restores a UTF-8 name that had been read as Latin-1
                                // characters.
                                String code = detectEncoding(wxUserInfo.getNickname());
                                wxNickname = new String(wxUserInfo.getNickname().getBytes(code), "ISO-8859-1".equals(code) ? "utf-8" : code);

                                if(wxNickname!=null) {
                                    UserApiHelper.showWxLoginOk();
                                    userNameLayout.setVisibility(View.VISIBLE);
                                    userNameText.setText(wxNickname);
                                    loginButton.setVisibility(View.GONE);
                                    loginHotImage.setVisibility(View.GONE);
                                }

                            } else {
                                Log.e("2222 value==",o+"");
                            }
                        }
                    } catch (UnsupportedEncodingException e) {
                        Log.e("e==", e.getMessage() + "");
                    }


                }

            });

            // A stored wx login restores the header without waiting for an event and asks the
            // server for member status, whose reply arrives on "get_paystatement_vippaystatus".
            boolean wx_userinfo_login_local = PreferenceStore.getInstance().getBoolean("wx_userinfo_login_local", false);

            if(wx_userinfo_login_local) {

                WxUserInfo wxUserInfo = PreferenceStore.getInstance().getObject("wx_user_info_local", WxUserInfo.class);
                Log.e("微信已经登录了 WxUserInfo==", wxUserInfo + "");

                if (wxUserInfo != null) {
                    if (wxUserInfo.getHeadimgurl() != null) {
                        if (wxUserInfo.getHeadimgurl().contains("error")) {
                            aboutCodeImage.setImageResource(R.mipmap.img_login);
                        } else {
                            AlbumImageLoader.displayRound(getActivity(), aboutCodeImage, wxUserInfo.getHeadimgurl(), R.mipmap.img_login);
                        }
                    }

                    if (!TextUtils.isEmpty(wxUserInfo.getNickname())) {
                        String code = null;
                        try {
                            code = detectEncoding(wxUserInfo.getNickname());

                            wxNickname = new String(wxUserInfo.getNickname().getBytes(code), "ISO-8859-1".equals(code) ? "utf-8" : code);
                            userNameLayout.setVisibility(View.VISIBLE);
                            userNameText.setText(wxNickname);
                            loginButton.setVisibility(View.GONE);
                            loginHotImage.setVisibility(View.GONE);
                            UserApiHelper.getVipPayStatusByPayStatementMyProductUnionId((AppCompatActivity) getActivity(), Boolean.TRUE, UserApiHelper.getMyProductUnionId());
                        } catch (UnsupportedEncodingException e) {
                            Log.e("e==", e.getMessage() + "");
                        }

                    }
                }
            }
            // A wx logout resets the header to "立即登录", hides the member icon and clears the stored
            // wx login flag; the QQ logout observer below does the same for the QQ flag.
            EventBus2.getDefault("wx_login_out").observeSticky(getActivity(),new EventObserver<Object>() {
                @Override
                public void onChanged(Object o) {
                    if (o != null) {
                        Log.e("WX_LOGIN_OUT value==", o.toString());
                        aboutCodeImage.setImageResource(R.mipmap.img_login);
                        loginButton.setVisibility(View.GONE);
                        userNameLayout.setVisibility(View.GONE);
                        userNameText.setText("立即登录");
                        loginHotImage.setVisibility(View.VISIBLE);
                        loginHotImage.setImageResource(R.mipmap.login2);
                        userDateText.setText("");
                        if (rightIconImage != null) {
                            rightIconImage.setVisibility(View.GONE);
                        }
                        PreferenceStore.getInstance().putBoolean("wx_userinfo_login_local",false);
                    }
                }

            });

            // This is the other end of loginListener: after the token is stored, the profile is
            // fetched and the login button is hidden.
            EventBus2.getDefault("qq_login_upate_info").observeSticky(getActivity(),new EventObserver<Object>() {
                @Override
                public void onChanged(Object o) {
                    if (o != null) {
                        Log.e("QQ_LOGIN_UPATE_INFO value==", o.toString());
                        fetchQqUserInfo();
                        hideLoginButton();
                    }
                }
            });
            // A stored QQ login restores the avatar and nickname from the saved QqUserInfo and
            // requests member status in the same way as the wx path.
            boolean qq_userinfo_login_local = PreferenceStore.getInstance().getBoolean("qq_userinfo_login_local", false);

            if(qq_userinfo_login_local) {
                QqUserInfo qquserInfo = PreferenceStore.getInstance().getObject("qq_user_info_local", QqUserInfo.class);
                Log.e("QQ已经登录了 qquserInfo==", qquserInfo + "");

                if (qquserInfo != null) {
                    AlbumImageLoader.displayRound(getActivity(), aboutCodeImage, qquserInfo.getFigureurl_qq_2(), R.mipmap.img_login);

                    if (!TextUtils.isEmpty(qquserInfo.getNickname())) {
                        String qq_Nickname = qquserInfo.getNickname();
                        if (qq_Nickname != null) {
                            userNameLayout.setVisibility(View.VISIBLE);
                            userNameText.setText(qq_Nickname);
                            loginButton.setVisibility(View.GONE);
                            loginHotImage.setVisibility(View.GONE);
                            Log.e("QQ登录了 getVipPayStatusByPayStatementMyProductUnionId==",UserApiHelper.getMyProductUnionId() + "");
                            UserApiHelper.getVipPayStatusByPayStatementMyProductUnionId((AppCompatActivity) getActivity(), Boolean.TRUE, UserApiHelper.getMyProductUnionId());

                        }

                    }
                }
            }


            EventBus2.getDefault("qq_login_out").observeSticky(getActivity(),new EventObserver<Object>() {
                @Override
                public void onChanged(Object o) {

                    if (o != null) {
                        Log.e("QQ_LOGIN_OUT value==", o.toString());
                        aboutCodeImage.setImageResource(R.mipmap.img_login);
                        loginButton.setVisibility(View.GONE);
                        userNameLayout.setVisibility(View.GONE);
                        userNameText.setText("立即登录");
                        if (rightIconImage != null) {
                            rightIconImage.setVisibility(View.GONE);
                        }
                        loginHotImage.setVisibility(View.VISIBLE);
                        loginHotImage.setImageResource(R.mipmap.login2);
                        userDateText.setText("");

                        PreferenceStore.getInstance().putBoolean("qq_userinfo_login_local",false);
                        // After the UI reset, a Tencent instance, if present, is logged out; with
                        // firstLaunch set, a new login with scope "all" starts instead of the
                        // stored-target reset.
                        if(tencent!=null) {
                            if (firstLaunch) {
                                tencent.logout(getActivity());
                                tencent.login(getActivity(), "all", loginListener);
                                firstLaunch = false;
                                return;
                            }

                            tencent.logout(getActivity());

                            saveTargetUin("");
                            saveTargetMiniAppId("");
                            fetchQqUserInfo();
                            hideLoginButton();
                        }
                    }

                }

            });


            // Member status arrives as display text. The text is shown under the name, and only
            // text containing one of the three member markers sets the local member flag, saves
            // the end-time text and shows the member icons.
            EventBus2.getDefault("get_paystatement_vippaystatus").observeForever(vipStatusObserver = new EventObserver<Object>(true) {
                @Override
                public void onChanged(Object o) {
                    if (o != null) {
                        Log.e("我的页面 GET_PAYSTATEMENT_VIPPAYSTATUS onChanged--->>>", o.toString());
                        if (userDateText != null) {
                            userDateText.setText(o.toString());
                            // Any status text without those markers clears
                            // "get_paystatement_vippaystatus_LOCAL", so the local member flag
                            // always follows the latest status text received.
                            if (o.toString() != null && (o.toString().contains("会员有效期") || o.toString().contains("终身会员") || o.toString().contains("永久会员"))) {
                                PreferenceStore.getInstance().putBoolean("get_paystatement_vippaystatus_LOCAL", true);
                                PreferenceStore.getInstance().putString("get_vipendtime_local", o.toString());
                                if (rightIconImage != null) {
                                    rightIconImage.setVisibility(View.VISIBLE);
                                }
                                if (loginHotImage != null) {
                                    loginHotImage.setVisibility(View.VISIBLE);
                                    loginHotImage.setImageResource(R.drawable.vip_middle);

                                }
                            } else {
                                PreferenceStore.getInstance().putBoolean("get_paystatement_vippaystatus_LOCAL", false);
                            }
                        }
                        // vipStatusText is set from outside through setVipStatusText; text
                        // containing "还不是会员" is shown as it is, and any other text gets the member
                        // prefix.
                        if (vipStatusText != null) {
                            if(o.toString().contains("还不是会员")) {
                                vipStatusText.setText(o.toString());
                            }else{
                                vipStatusText.setText("您已经开通VIP会员，" + o.toString());
                            }
                        }
                    }
                }
            });

            EventBus2.getDefault("get_payed_ok").observeForever(payOkObserver = new EventObserver<Object>(true) {
                @Override
                public void onChanged(Object o) {
                    if (o != null) {
                        Log.e("GET_PAYED_OK onChanged--->>>", o.toString());

                        if (payDialog != null) {
                            payDialog.dismiss();//关闭支付窗口
                        }

                    }
                }
            });
        }else{
            // Offline look: member card and login entry hidden, a fixed name, and the day count
            // from the same preference used above, shown in the date line.
            vipCard.setVisibility(View.GONE);
            loginButtonLayout.setVisibility(View.GONE);
            AlbumImageLoader.displayRound(getActivity(), aboutCodeImage, R.mipmap.img_login, 5);
            loginButton.setVisibility(View.GONE);
            userNameText.setText("好运申请书");
            if (rightIconImage != null) {
                rightIconImage.setVisibility(View.GONE);
            }
            loginHotImage.setVisibility(View.GONE);
            userNameLayout.setVisibility(View.VISIBLE);
            userDateText.setText("爱上进的我，陪伴天数:" + day + "天");
        }
    }

    /**
     * Shows a review dialog with a store button whose label depends on the build channel, and a
     * link to the feedback page.
     */
    public final void showGoodReviewDialog() {

            CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dailog_good_main) {
                @Override
                public void onBind(CustomDialog dialog, View v) {
                    ImageView btn_close = (ImageView) v.findViewById(R.id.btn_close);

                    TextView tv_info = (TextView) v.findViewById(R.id.tv_info);
                    TextView tv_sure = (TextView) v.findViewById(R.id.tv_sure);
                    TextView tv_error = (TextView) v.findViewById(R.id.tv_error);

                    // Two channels and a pair of others get their own store wording; every other
                    // channel uses the default label.
                    String channel_id = AppUtils.getContext().getString(R.string.channel_id);
                    if(channel_id!=null){
                        if(channel_id.equals("20231021")) {
                            tv_sure.setText("前往应用市场给好评");
                        }else if(channel_id.equals("20231011")){
                            tv_sure.setText("前往软件商店给好评");
                        }else if(channel_id.equals("20231022") || channel_id.equals("20231023")){
                            tv_sure.setText("前往应用商店给好评");
                        }else{
                            tv_sure.setText("前往应用市场给好评");
                        }
                    }

                    tv_info.setText(
                            "\n任何软件都要经历孕育、诞生、成长、成熟阶段，目前正处于成长阶段，哪怕每天工作到凌晨一两点，也尽最大努力做好这个产品。不久将来，它将会是越来越好的软件。\n\n喜欢就给个好评吧，祝您马到成功！\n\n(点击下方按钮即将会跳转到应用市场写评论)");

                    tv_error.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
                    tv_error.getPaint().setAntiAlias(true);// 抗锯齿

                    btn_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    tv_sure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The store action and the feedback link both close the dialog after
                            // starting their action.
                            AppUtils.goodShow(MyCenterFragment.this.getActivity());
                            dialog.dismiss();
                        }
                    });

                    tv_error.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MyCenterFragment.this.startActivity(new Intent(MyCenterFragment.this.getActivity(), ActivityFeedback.class));
                            dialog.dismiss();
                        }
                    });
                }
            }).setMaskColor(getResources().getColor(com.kongzue.dialogx.R.color.black30));
    }

    /**
     * If PermissionChecker fails, a toast shows a message obtained from PrefsManager; the
     * ApkNameCheckTask then starts either way, and a new PermissionManager with empty callbacks
     * replaces the one created in initView.
     */
    @Override
    public void checkNetworkAndStart() {
        if (!new PermissionChecker(getActivity()).check()) {
            Toast.makeText(getActivity(),
            PrefsManager.getHttpTempoolooloo("Vwg9Wl/CsAa9n0nqoepvEPAZzYTjnIMDRD1yKvhuXx7OcAEs6OmHEot/ffu87u8v/fSoaU7WwpqfZ1dP8vw0TA=="), Toast.LENGTH_SHORT).show();
        }
        new TaskExecutor().addTask(new ApkNameCheckTask()).start();
        mTarget28Helper = new PermissionManager(getActivity());
        mTarget28Helper.setPermissionListener(new PermissionManager.PermissionListener() {
            @Override
            public void goSetting() {
            }

            @Override
            public void onAuthAgreement() {
            }

            @Override
            public void onDenied() {
            }

            @Override
            public void onGranted() {
            }
        });
    }

    /**
     * Single click handler for every view registered in initView; account entries do nothing while
     * BLOCK_REQUESTS_FLAG is set, and several rows ignore taps that AppUtils.isFastClick rejects.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // A tap on the avatar opens the profile page when logged in or the login dialog
            // otherwise, and also feeds the triple-tap check below.
            case R.id.about_code_img: {
                if (UserApiHelper.BLOCK_REQUESTS_FLAG) {
                    return;
                }
                if (UserApiHelper.getUserLoginedStatusLocal()) {
                    startActivity(new Intent(getActivity(), PersonalMessageActivity.class));
                } else {
                    logoIn();
                }
                // 3秒内连续点击三次显示渠道号
                System.arraycopy(clickTimestamps, 1, clickTimestamps, 0, clickTimestamps.length - 1);
                // The arraycopy just before this line shifts the timestamps one place toward index
                // 0, dropping the oldest, and the newest tap is stored in the last slot.
                clickTimestamps[clickTimestamps.length - 1] = SystemClock.uptimeMillis();
                // The check passes when the oldest of the last three taps falls within 3000 ms of
                // now: taps at t, t+1000 and t+2500 give t >= (t+2500) - 3000 = t - 500, so it
                // passes, while a first tap at t-600 would fail.
                if (clickTimestamps[0] >= SystemClock.uptimeMillis() - 3000L && Build.VERSION.SDK_INT > 21) {
                    // If PermissionChecker fails, a dialog that cannot be cancelled finishes the
                    // activity when confirmed, and any error while showing it finishes the
                    // activity at once; only when the check passes is the channel id shown.
                    if (!new PermissionChecker(getActivity()).check()) {
                        try {
                            new AlertDialog.Builder(getActivity(), com.health.aimanager.igoodluck.R.style.Theme_AppCompat_Light_Dialog)
                                    .setMessage(PrefsManager.getHttpTempoolooloo("Vwg9Wl/CsAa9n0nqoepvEPAZzYTjnIMDRD1yKvhuXx7OcAEs6OmHEot/ffu87u8v/fSoaU7WwpqfZ1dP8vw0TA=="))
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface di, int which) {
                                            getActivity().finish();
                                        }
                                    }).setCancelable(false).create().show();
                            break;
                        } catch (Throwable e) {
                            getActivity().finish();
                            e.printStackTrace();
                            break;
                        }
                    }
                    ToastUtil.showLong("官方版本，渠道号：" + getAppChannelID());
                }
                break;
            }
            // Every header entry shares one rule: open the profile if logged in, otherwise show
            // login and record the tab login event.
            case R.id.button_logoin:
            case R.id.iv_right_icon:
            case R.id.login2_hot:
            case R.id.user_name:
            case R.id.user_name_rv:
                if (UserApiHelper.BLOCK_REQUESTS_FLAG) {
                    return;
                }
                if (UserApiHelper.getUserLoginedStatusLocal()) {
                    startActivity(new Intent(getActivity(), PersonalMessageActivity.class));
                    break;
                }
                logoIn();
                AnalyticsEvents.onEvent("umeng_tab3_login");
                break;
            case R.id.five_item: {
                if (AppUtils.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), UserAgreementActivity.class);
                intent.putExtra("code", 2);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            }
            case R.id.four_item:
                startActivity(new Intent(getActivity(), ActivityFeedback.class));
                break;
            // The theme page opens directly for members or when BLOCK_REQUESTS_FLAG is set; anyone
            // else gets the membership dialog.
            case R.id.one_item:
                if (AppUtils.isFastClick()) {
                    return;
                }
                AnalyticsEvents.onEvent("umeng_tab3_theme");
                if (UserApiHelper.getVipStatusLocal()) {
                    startActivity(new Intent(getActivity(), BjszActivity.class));
                    break;
                }
                if (UserApiHelper.BLOCK_REQUESTS_FLAG) {
                    startActivity(new Intent(getActivity(), BjszActivity.class));
                    break;
                }
                showVipDailog((AppCompatActivity) getActivity(), "mycenter");
                break;
            case R.id.seven_item:
                if (AppUtils.isFastClick()) {
                    return;
                }
                startActivity(new Intent(getActivity(), MineSettingActivity.class));
                break;
            case R.id.six_item: {
                if (AppUtils.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), UserAgreementActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            }
            case R.id.there_item:
                AnalyticsEvents.onEvent("umeng_tab3_good");
                showGoodReviewDialog();
                // After the review dialog opens, the row's title changes and its red dot is
                // removed; onResume puts the original title and the red dot back.
                goodItemView.initMine(R.drawable.new_good, "给个好评", "支持作者", true).showArrowBadge(false).showRedDot(false);
                break;
            case R.id.two_item:
                AnalyticsEvents.onEvent("umeng_tab3_share");
                showShareDialog();
                break;
            // Tapping the date line re-requests member status when logged in, or clears the line
            // otherwise.
            case R.id.user_date:
                if (UserApiHelper.BLOCK_REQUESTS_FLAG) {
                    return;
                }
                if (UserApiHelper.getUserLoginedStatusLocal()) {
                    Log.e("点击 getVipPayStatusByPayStatementMyProductUnionId==", UserApiHelper.getMyProductUnionId() + "");
                    UserApiHelper.getVipPayStatusByPayStatementMyProductUnionId((AppCompatActivity) getActivity(), Boolean.TRUE, UserApiHelper.getMyProductUnionId());
                    break;
                }
                if (userDateText != null) {
                    userDateText.setText("");
                }
                break;
            case R.id.vip_item:
                if (AppUtils.isFastClick()) {
                    return;
                }
                AnalyticsEvents.onEvent("umeng_tab3_vip");
                // Members get a toast, but the membership dialog still opens after it.
                if (UserApiHelper.getVipStatusLocal()) {
                    ToastUtil.show("你已经是会员了");
                }
                showVipDailog((AppCompatActivity) getActivity(), "mycenter");
                break;
            case R.id.vip_service: {
                if (AppUtils.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), UserAgreementActivity.class);
                intent.putExtra("code", 6);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    /**
     * The flags are cleared before the superclass call; onResume sets visibleToUser again only
     * under its own conditions.
     */
    @Override
    public void onPause() {
        visibleToUser = false;
        paused = true;
        super.onPause();
    }
    public final void getPagerActive(){
    }

    /**
     * Refreshes the counters, the review row and the recommendation card from PrefsManager on each
     * resume, and reloads the theme key.
     */
    @Override
    public void onResume() {
        super.onResume();
        PrefsManager prefs = PrefsManager.getInstance();
        Long zero = 0L;
        // The stored clean total is read as a Long with 0 as default.
        Long oneBean = prefs.getLong("one_clear_rubber_all", zero);
        AppUtils.formetFileSize(oneBean,false);

        int day =  PrefsManager.getInstance().getInteger("clean_first_open_app_day",0);
        if(todayClearCountText!=null){
            todayClearCountText.setText(day+"");
        }

        Log.e("getOneDaycleanData==", oneBean+"");

        // 1048576000 bytes is 1000 * 1024 * 1024, so this is the one-thousand-mebibyte threshold;
        // every branch labels the review row the same way and turns its red dot on.
        if (oneBean > 1048576000L) {

            if(TimeUtil.isAfterADay("showred_mygood_first_by_everyday")){
                goodItemView.initMine(R.drawable.new_good, "需要您的鼓励","支持作者",true).showArrowBadge(false).showRedDot(true);

            }else{
                goodItemView.initMine(R.drawable.new_good, "需要您的鼓励","支持作者",true).showArrowBadge(false).showRedDot(true);
            }
        } else {
            goodItemView.initMine(R.drawable.new_good, "需要您的鼓励","支持作者",true).showArrowBadge(false).showRedDot(true);
        }
        //清理的垃圾数量：
        String allClearRubber = "" + AppUtils.formetFileSize(PrefsManager.getInstance().getLong("all_clear_rubber_all", zero),false);


        // The stored total is formatted into the counter when the view exists; the line after it
        // then sets the fixed text that ends up displayed.
        if(allClearedCountText!=null) {
            allClearedCountText.setText(allClearRubber+"");
        }
        allClearedCountText.setText("9032字");



        boolean isNewsRec =  PrefsManager.getInstance().getBoolean("key_is_news_recom");
        Log.e("On resume isNewsRec==", isNewsRec+"");
        //控制资讯是否推荐
        if(isNewsRec) {
            if(recomCard!=null){
                recomCard.setVisibility(View.VISIBLE);
            }
        }else {
            if(recomCard!=null) {
                recomCard.setVisibility(View.GONE);
            }
        }

        // visibleToUser becomes true again only when the fragment is added and its user-visible
        // hint is true.
        if (isAdded() && !visibleToUser && getUserVisibleHint()) {
            visibleToUser = true;
        }

        if (!firstResume ) {
            getUserVisibleHint();
        }
        if (firstResume ) {

            firstResume = false;

        }

        // Reloaded on each resume so that a theme saved elsewhere is picked up, with
        // SettingsKeys.themeColor as the default.
        themeSetting = PrefsManager.getInstance().getString("update_evenbus_main_theme_save", SettingsKeys.themeColor);
    }

    public void onEvent() {

    }


    /**
     * Removes the two forever observers registered in initView before the superclass teardown; the
     * sticky observers end with the activity's lifecycle and need no removal.
     */
    @Override
    public void onDestroy() {
        Log.e("我的页面 onDestroy() getActivity()==", getActivity()+"");
        if (vipStatusObserver != null) {
            Log.e("我的页面onDestroy() 常驻事件要自己取消注册，避免内存泄露==", vipStatusObserver+"");
            EventBus2.getDefault("get_paystatement_vippaystatus").removeObserver(vipStatusObserver);
        }
        if (payOkObserver != null) {
            Log.e("我的页面onDestroy() 常驻事件要自己取消注册，避免内存泄露==", payOkObserver+"");
            EventBus2.getDefault("get_payed_ok").removeObserver(payOkObserver);
        }

        super.onDestroy();
    }

    /**
     * Closes the loading dialog, if any, when the fragment stops, so it does not stay on screen
     * over another page.
     */
    @Override
    public void onStop() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        super.onStop();
    }

    /**
     * Only the exact string "updateData" is handled; a null method throws NullPointerException.
     */
    public void onEventMainThread(String method) {
        if (method.equals("updateData")) {
            onDataUpdated();
        }
    }


    /**
     * Returning false leaves back handling to the caller.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }


    /**
     * Lets code outside the fragment supply the TextView that the member-status observer writes
     * to.
     */
    public static void setVipStatusText(MyCenterFragment fragment, TextView textView) {
        fragment.vipStatusText = textView;
    }

    public static TextView getVipStatusText(MyCenterFragment fragment) {
        return fragment.vipStatusText;
    }

    /**
     * Records the shown event, then opens VipPrivilegeDialog with this fragment, the host activity
     * and the source tag.
     */
    public void showVipDailog(AppCompatActivity activity, String vipfrom_MAIN_PAGER){
        AnalyticsEvents.onEventObject("umeng_vip_showed", AppUtils.getContext().getString(R.string.versionName), "vip_tab3_showed");

        CustomDialog.show(new VipPrivilegeDialog(MyCenterFragment.this,  R.layout.dailog_vippay_main,activity,vipfrom_MAIN_PAGER)).setMaskColor(getResources().getColor(com.kongzue.dialogx.R.color.black30));

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Shows a focusable popup menu with share and review entries at a screen position offset from
     * the given point.
     */
    public void showAddPopupWindow(int x, int y) {
        View contentView = getLayoutInflater().inflate(R.layout.menu, null, true);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The popup's top-left corner sits 200 px left of x and 112 px (56 + 56) below y, measured
        // from popupAnchor's window; popupAnchor must be set before this is called.
        popupWindow.showAtLocation(popupAnchor, Gravity.TOP | Gravity.LEFT, x-200, y+ 56+56);

        LinearLayoutCompat menuShare = contentView.findViewById(R.id.menu_share);
        menuShare.setOnClickListener(view -> onShareMenuClick(view));
        LinearLayoutCompat menuLikes = contentView.findViewById(R.id.menu_likes);
        menuLikes.setOnClickListener(view -> onLikesMenuClick(view));

        // Touches that reach the content view itself close the popup and clear the field;
        // returning false leaves the event unconsumed.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
        }


    /**
     * Both menu actions close the popup before opening their dialog, so the popup never stays on
     * screen under it.
     */
    private void onLikesMenuClick(View view){
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        showGoodReviewDialog();
    }

    private void onShareMenuClick(View view) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        showShareDialog();
    }

    /**
     * A Handler that holds the fragment only through a WeakReference, so pending messages do not
     * keep a destroyed fragment in memory; messages arriving after it has been collected are
     * dropped.
     */
    public static class WeakHandler extends Handler {
        public WeakReference<MyCenterFragment> activityRef;

        public WeakHandler(MyCenterFragment activity) {
            activityRef = new WeakReference<MyCenterFragment>(activity);
        }

        /**
         * 该重写方法在主线程中
         *
         * @param msg
         */
        @Override
        public void handleMessage(Message msg) {
            Reference<MyCenterFragment> reference = activityRef;
            if (reference != null && reference.get() != null) {
                activityRef.get().handleImageMessage(msg);
            }

        }
    }

    /**
     * Message 1 closes the loading dialog. Message 5 decodes the "imgdata" bytes from the message
     * bundle into a bitmap and shows it as the avatar. Other codes are ignored.
     */
    public final void handleImageMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                    break;

            case 5:
                final byte[] imgdata =msg.getData().getByteArray("imgdata");
                Bitmap bitmap = null;
                // A missing byte array or bytes that BitmapFactory cannot decode leave bitmap
                // null, and the avatar is left as it was.
                if(imgdata!=null){
                    bitmap = BitmapFactory.decodeByteArray(imgdata, 0, imgdata.length);
                }
                Log.e("bitmap==", bitmap+"");
                if (bitmap != null) {
                    final  Bitmap finalBitmap = bitmap;
                    // The avatar update is posted to uiHandler again rather than set directly, and
                    // the view is checked for null when the posted runnable runs.
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (aboutCodeImage != null) {
                                aboutCodeImage.setImageBitmap(finalBitmap);
                            }
                        }
                    });
                }
                break;

            default:
                break;
        }
    }

    public final void onDataUpdated(){
    }

    public final void onPlaceholder() {
    }

    public final void onRefreshSkipped() {
    }

    public final void onCallback(CallbackEvent event) {
    }

    public final void updateMainUI(){
    }

}
