/*
 * Hosts the home tab: a three-page pager that only the three tab cards switch, a header with
 * search, menu and VIP buttons, and dialogs for sharing the installed package, rating, login
 * agreements and buying VIP. getContentViewId registers the fragment with EventBus before the
 * layout is built, initView binds the views and wires the listeners, and loadData creates the
 * permission helper that the share flow relies on. onDestroy unregisters from EventBus. The VIP
 * dialog writes the chosen price, description and pay type into the single-element arrays
 * payTotals, payContents and payTypes. Its pay button then passes those values to choose(), which
 * builds a wx or zfb payment object and hands it to UserApiHelper.
 */
package com.health.aimanager.manager.mainmanager.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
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
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.SpanUtils;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.igoodluck.UserApiHelper;
import com.health.aimanager.igoodluck.httpdemo.http.api.AliAppPayInfo;
import com.health.aimanager.igoodluck.httpdemo.http.api.AliAppPayInfo3;
import com.health.aimanager.igoodluck.httpdemo.http.api.WxAppPayInfo;
import com.health.aimanager.igoodluck.httpdemo.http.api.WxAppPayInfo3;
import com.health.aimanager.igoodluck.httpdemo.http.util.MoneyUtils;
import com.health.aimanager.manager.mainmanager.adapter.ApkAdapter;
import com.health.aimanager.manager.mainmanager.entity.ApkInfo;
import com.health.aimanager.manager.mytoolmanager.SearchActivity_igoodluck;
import com.health.aimanager.manager.mytoolmanager.widget.NoScrollViewPager;
import com.health.aimanager.manager.target26.PermissionManager;
import com.health.aimanager.member.view.ActivityFeedback;
import com.health.aimanager.my.UserAgreementActivity;
import com.health.aimanager.my.badgeview.BadgeImageView;
import com.health.aimanager.my.badgeview.BadgeTextView;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.kyle.radiogrouplib.NestedRadioGroup;
import com.kyle.radiogrouplib.NestedRadioLayout;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import app.analytics.AnalyticsEvents;
import app.analytics.AppUtils;
import app.analytics.FileUtils;
import app.analytics.PrefsManager;
import app.analytics.PreferenceStore;
import app.analytics.SettingsKeys;
import app.analytics.TimeUtil;

import app.pager2.HomeTabsBehaviorAdapter;

import app.startup.ApkNameCheckTask;

import home2.Home2Fragment;

import auth.PermissionChecker;

import app.analytics.TaskExecutor;

import helper.LoadingUtils;
import app.analytics.StorageUtils;

import wechat.WxSender;

import toast.ToastUtil;

import app.dialog.MessageDialog;

import eventbus.EventBus2;
import eventbus.EventObserver;

import asynctask.AsyncLoadTask;

/**
 * 主工具页面 - 首页Tab容器
 * 包含三个Tab
 * 支持微信登录、VIP会员、支付、分享等功能
 */
public class MainToolsFragment extends BaseFragment2 implements View.OnClickListener {

    // ==================== VIP/支付相关 ====================
    public boolean isPayEnabled = false;
    /**
     * Bound each time the VIP dialog binds its layout, so it stays null until that dialog has been
     * shown once; choose() hides its badge after a payment request, and the null checks there
     * cover calls made before the dialog exists.
     */
    public BadgeTextView payGoBadge;

    // ==================== 工具方法：去重列表 ====================
    public static ArrayList singleElement2(ArrayList list) {
        // Keeps the first occurrence of each element in encounter order, comparing with equals
        // through contains; for example [a, b, a, c] gives [a, b, c]. An empty list gives a new
        // empty list, and a null list throws NullPointerException at iterator(). Every contains
        // call scans the growing result, so the cost is quadratic in the list size.
        ArrayList newList = new ArrayList();// 创建一个新的集合
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Object obj = it.next();
            // Null elements are handled like any other value, because ArrayList.contains matches
            // null against null, so at most one null survives.
            if (!newList.contains(obj)) {
                newList.add(obj);
            }
        }
        // The input list is left unchanged; callers get a separate list.
        return newList;
    }


    // ==================== 生命周期方法 ====================

    @Override
    public void loadData() {
        // Runs the permission check first so the short toast appears before the slower startup
        // work is queued.
        PermissionChecker helper = new PermissionChecker(getActivity());
        if (!helper.check()) {
            // The toast text is fetched through PrefsManager from the stored key rather than being
            // written out here.
            Toast.makeText(getActivity(), PrefsManager.getHttpTempoolooloo("Vwg9Wl/CsAa9n0nqoepvEPAZzYTjnIMDRD1yKvhuXx7OcAEs6OmHEot/ffu87u8v/fSoaU7WwpqfZ1dP8vw0TA=="), Toast.LENGTH_SHORT).show();
        }
        //初始化必要数据
        new TaskExecutor()
                .addTask(new ApkNameCheckTask())
                .start();
        // timeText is assigned in initView; the null check skips the date label when this runs
        // before the views are bound.
        if (timeText != null) {
            String myDate = FileUtils.getMyDate();
            timeText.setText(myDate);
        }

        // Created here and nowhere else in this class, so the storage-permission check in
        // onPositiveClick is skipped whenever loadData has not run yet.
        mTarget28Helper = new PermissionManager(getActivity());
        // All four callbacks have empty bodies, so granting, denying or opening settings triggers
        // no follow-up in this fragment.
        mTarget28Helper.setPermissionListener(new PermissionManager.PermissionListener() {
            @Override
            public void onGranted() {

            }

            @Override
            public void onDenied() {

            }

            @Override
            public void goSetting() {

            }

            @Override
            public void onAuthAgreement() {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // isDataLoaded becomes true only while the fragment is added and visible, and onPause sets
        // it back to false.
        if (isAdded() && !isDataLoaded && getUserVisibleHint()) {
            isDataLoaded = true;
        }
        // 刷新数据
        if (!isFirstResume) {
            // The first resume never refreshes, because the data was just loaded. Each later
            // resume refreshes only when the fragment is the visible page.
            if (getUserVisibleHint()) {
                refreshData();
            }
        }
        // Cleared after the check above, so the skip covers exactly one resume.
        if (isFirstResume) {
            isFirstResume = false;
        }
        // 设置首页主题为当前APP主题色
        themeColor = PrefsManager.getInstance().getString("update_evenbus_main_theme_save", SettingsKeys.themeColor);
        // The theme colour is read again on every resume so a colour saved elsewhere under the
        // same preference key shows up on return. Color.parseColor throws IllegalArgumentException
        // if the stored string is not a valid colour.
        if (topLayout != null) {
            LoadingUtils.setRipple(getActivity(), topLayout, Color.parseColor(themeColor), 0, 0, 0, 40, 40);
        }
    }


    @Override
    public void onPause() {
        // Reset before super.onPause so the next onResume can set the flag again when the page is
        // visible.
        isDataLoaded = false;
        // 标记onPause状态
        isPaused = true;
        super.onPause();
    }

    @Override
    public void onStop() {
        // Closes the progress dialog before the fragment stops, so it does not stay on top of a
        // screen that is no longer shown.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in getContentViewId; without it the EventBus would keep
        // delivering onEventMainThread calls to a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    // ==================== FragmentHandler 静态内部类 ====================
    public static class FragmentHandler extends Handler {

        /**
         * A weak reference lets the fragment be garbage-collected while messages are still queued.
         * handleMessage then finds get() returning null and drops the message.
         */
        public WeakReference<MainToolsFragment> fragmentReference;

        public FragmentHandler(MainToolsFragment fragment) {
            fragmentReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Both checks are needed: the reference field and the referenced fragment can each be
            // null.
            if (fragmentReference == null) {
                return;
            }
            if (fragmentReference.get() == null) {
                return;
            }
            // Every message goes to dismissLoading, which acts only on the success code.
            fragmentReference.get().dismissLoading(msg);
        }
    }

    /**
     * Created in initView with this fragment as its target.
     */
    public FragmentHandler messageHandler;
    // ====================常量定义 ====================

    private static final int MSG_WHAT_SUCCESS = 1;

    // ==================== 控件变量 ====================
    public NoScrollViewPager viewPager;

    public LinearLayoutCompat topLayout;

    public CoordinatorLayout rootLayout;

    /**
     * Three tab cards map to pager pages 0, 1 and 2; searchCard opens the search flow.
     */
    public MaterialCardView searchCard, tabCard1, tabCard2, tabCard3;

    public TextView statusText, headerText, timeText, vipInfoTitle;

    public LinearLayout bottomLayout, warningLayout;

    public RelativeLayout vipPayLayout, tabLayout1, tabLayout2, tabLayout3, titleMenuLayout;

    public ImageView shareIcon, likeIcon, closeIcon;

    public AppCompatImageView menuButton;

    /**
     * The three selected lines are tab indicators; each tab handler leaves exactly one of them
     * visible.
     */
    public View lineView, lineView2, dividerView, selectedLine1, selectedLine2, selectedLine3;

    public BadgeImageView settingButton;

    public BadgeTextView vipButton;

    public ApkAdapter entryAdapter;

    // ==================== 数据变量 ====================
    // APK信息集合
    public ArrayList<ApkInfo.ApkListBean> apkList = new ArrayList<>();

    // 当前主题颜色
    public String themeColor = "";

    // 加载对话框
    public ProgressDialog loadingDialog;

    // SDK权限管理器
    public PermissionManager mTarget28Helper;

    // 菜单弹窗
    public PopupWindow menuPopup;

    // VIP会员对话框
    public CustomDialog vipDialog;

    // 状态标志
    public boolean isPaused = false, isFirstResume = true, isDataLoaded = false, isChannelInit = false, isRefreshing = false;

    // 点击时间（防重复点击）
    public long clickTime = 0L;

    // ==================== Tab点击事件 ====================

    /**
     * 第1个Tab点击事件
     * 切换到ViewPager第1页，显示选中线1
     */
    private void onTab1Click(View v) {
        // Page index 0 matches the first of the three pages that HomeTabsBehaviorAdapter is built
        // with in initView.
        viewPager.setCurrentItem(0);
        selectedLine1.setVisibility(View.VISIBLE);
        selectedLine2.setVisibility(View.GONE);
        selectedLine3.setVisibility(View.GONE);
    }

    /**
     * 第2个Tab点击事件
     * 切换到ViewPager第2页，显示选中线2
     */
    private void onTab2Click(View v) {
        // Logs an analytics event before switching; the first tab's handler logs none.
        AnalyticsEvents.onEvent("umeng_tab1_2000_clicked");
        viewPager.setCurrentItem(1);
        selectedLine1.setVisibility(View.GONE);
        selectedLine2.setVisibility(View.VISIBLE);
        selectedLine3.setVisibility(View.GONE);
    }

    /**
     * 第3个Tab点击事件
     * 切换到ViewPager第3页，显示选中线3
     */
    private void onTab3Click(View v) {
        // Index 2 is the last page, because the adapter is created for three pages.
        AnalyticsEvents.onEvent("umeng_tab1_5000_clicked");
        viewPager.setCurrentItem(2);
        selectedLine1.setVisibility(View.GONE);
        selectedLine2.setVisibility(View.GONE);
        selectedLine3.setVisibility(View.VISIBLE);
    }

    // ==================== 工具栏按钮事件 ====================

    /**
     * 搜索按钮点击事件
     * 首次打开需要先登录，之后直接进入搜索页
     */
    private void onSearchClick(View v) {
        // Search stays blocked until Home2Fragment reports its data loaded; until then the click
        // only logs the wait and shows a toast.
        if (Home2Fragment.dataLoaded) {
            // The stored flag records whether the search button has been pressed before, not
            // whether the user has logged in.
            Boolean isFirstLogined = PreferenceStore.getInstance().getBoolean("set_first_login_local", false);
            // 如果是首次进入
            if (!isFirstLogined) {
                // The flag is written before the login check, so login is required at most once.
                // For example, a first tap while logged out sets the flag and opens login; a
                // second tap opens search even if the user never logged in.
                PreferenceStore.getInstance().putBoolean("set_first_login_local", true);
                AnalyticsEvents.onEvent("umeng_tab1_first_login_insearch");
                // Reads the locally stored login status; no server call is made here.
                if (UserApiHelper.getUserLoginedStatusLocal()) {
                    // 打开搜索页
                    startActivity(new Intent(getActivity(), SearchActivity_igoodluck.class));
                } else {
                    // 打开登录页
                    new MyCenterFragment().logoIn();
                }
            } else {
                //再次进入，就无需登录，直接打开搜索页
                // 打开搜索页
                startActivity(new Intent(getActivity(), SearchActivity_igoodluck.class));
            }

            // Logged for both the first and later entries, after the page has been started.
            AnalyticsEvents.onEvent("umeng_tab1_search_clicked");
        } else {
            // Sends the app version and the current dataLoaded value with the error event so that
            // waiting clicks can be counted.
            AnalyticsEvents.onEventObject("umeng_init_search_error", AppUtils.getContext().getString(R.string.versionName), "点击isInitSearch_search合并在一起初始化等待中" + Home2Fragment.dataLoaded);
            Toast.makeText(AppUtils.getContext(), "请稍等，正在初始化...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * VIP会员显示按钮点击事件
     * 如果已是VIP则提示，然后弹出VIP购买弹窗
     */
    private void onSettingClick(View v) {
        // Hides the badge as soon as it is tapped, whether or not the user is already VIP.
        if (settingButton != null) {
            settingButton.setBadgeShown(false);
        }
        // A VIP user gets the toast but still falls through to the purchase dialog.
        if (UserApiHelper.getVipStatusLocal()) {
            ToastUtil.show("你已经是会员了");
        }
        AnalyticsEvents.onEvent("umeng_tab1_vip_show_clicked");
        // Opens the same dialog as onVipClick; the two handlers differ only in which badge they
        // clear.
        showVipDailog();
    }

    /**
     * VIP按钮点击事件
     * 逻辑同 onSettingClick
     */
    private void onVipClick(View v) {
        // Clears the badge that the scheduled task in initView may have turned on.
        if (vipButton != null) {
            vipButton.setBadgeShown(false);
        }
        if (UserApiHelper.getVipStatusLocal()) {
            ToastUtil.show("你已经是会员了");
        }
        AnalyticsEvents.onEvent("umeng_tab1_vip_show_clicked");
        showVipDailog();
    }

    // ==================== 菜单按钮点击事件 ====================

    /**
     * 菜单按钮点击事件（空实现）
     */
    public static void onMenuIconClick(View view) {
    }

    /**
     * 分享菜单点击事件
     * 关闭菜单弹窗后显示分享对话框
     */
    private void onShareClick(View view) {

        // Closes the menu and drops the reference first, so the popup and the share dialog are not
        // both on screen.
        if (menuPopup != null && menuPopup.isShowing()) {
            menuPopup.dismiss();
            menuPopup = null;
        }

        // The share dialog builds its own button handlers once it is shown.
        showShareDialog();

    }

    /**
     * 评分菜单点击事件
     * 关闭菜单弹窗后显示评分对话框
     */
    private void onRateClick(View view) {

        if (menuPopup != null && menuPopup.isShowing()) {
            menuPopup.dismiss();
            menuPopup = null;
        }

        showRateDialog();
    }

    /**
     * 显示右上角菜单弹窗
     */
    public void showAddPopupWindow(int x, int y) {
        // Each call inflates a new menu and replaces menuPopup, so only the latest popup is
        // reachable through the field.
        View view = getLayoutInflater().inflate(R.layout.menu, null, true);
        // The last argument makes the popup focusable, so it takes input focus while it is shown.
        menuPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The offset is x minus 200 and y plus 112 pixels from the top-left of the window; for
        // example x = 900, y = 100 places the menu at (700, 212).
        menuPopup.showAtLocation(titleMenuLayout, Gravity.LEFT | Gravity.TOP, x - 200, y + 56 + 56);
        LinearLayoutCompat menuShare = view.findViewById(R.id.menu_share);
        menuShare.setOnClickListener(v -> onShareClick(v));
        LinearLayoutCompat menuLikes = view.findViewById(R.id.menu_likes);
        menuLikes.setOnClickListener(v -> onRateClick(v));
        // 点击弹窗内容区域时关闭弹窗
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch reaching the menu root closes the popup and clears the field, matching
                // what the share and rate handlers do.
                if (menuPopup != null && menuPopup.isShowing()) {
                    menuPopup.dismiss();
                    menuPopup = null;
                }
                // Returning false leaves the touch unconsumed.
                return false;
            }
        });
    }


    /**
     * 刷新APP数据（空实现）
     */
    public final void refreshData() {
    }

    /**
     * 注册EventBus事件监听
     */
    @Override
    public int getContentViewId() {
        // Registration happens here because this method runs before the view is built. Any
        // exception, such as a repeated registration, is swallowed so the layout still loads.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e0) {
        }
        // Set unconditionally; nothing in this class reads it afterwards.
        isPayEnabled = true;
        return R.layout.activity_main_tools;
    }

    /**
     * 初始化控件、Tab页和点击事件
     */
    @Override
    public void initView() {
        // The handler is created before any view work so that dismissLoading can receive messages
        // once the view exists.
        messageHandler = new FragmentHandler(this);
        // Binds ButterKnife to the host activity; this fragment's own views are found through
        // obtainView below.
        ButterKnife.bind(getActivity());
        // Same preference key and default as onResume, so the colour at creation and after each
        // resume agree.
        themeColor = PrefsManager.getInstance().getString("update_evenbus_main_theme_save", SettingsKeys.themeColor);
        topLayout = (LinearLayoutCompat) obtainView(R.id.top_layout1);
        // The ripple uses the theme colour with a radius of 40 on two of the corner arguments and
        // 0 on the others.
        LoadingUtils.setRipple(getActivity(), topLayout, Color.parseColor(themeColor), 0, 0, 0, 40, 40);
        viewPager = (NoScrollViewPager) obtainView(R.id.viewPager);
        rootLayout = (CoordinatorLayout) obtainView(R.id.root);
        tabCard1 = (MaterialCardView) obtainView(R.id.card1);
        tabCard2 = (MaterialCardView) obtainView(R.id.card2);
        tabCard3 = (MaterialCardView) obtainView(R.id.card3);
        searchCard = (MaterialCardView) obtainView(R.id.search);
        menuButton = (AppCompatImageView) obtainView(R.id.menu);
        settingButton = (BadgeImageView) obtainView(R.id.setting);
        vipButton = (BadgeTextView) obtainView(R.id.setting_vip);
        timeText = (TextView) obtainView(R.id.time_text);
        titleMenuLayout = (RelativeLayout) obtainView(R.id.title_menu_layout);
        selectedLine1 = obtainView(R.id.selected_line_1);
        selectedLine2 = obtainView(R.id.selected_line_2);
        selectedLine3 = obtainView(R.id.selected_line_3);
        // The setting button is always hidden, and its listener below can only fire if something
        // else makes it visible again.
        settingButton.setVisibility(View.GONE);
        settingButton.setBadgeShown(false);
        // UserApiHelper.hideVipEntry decides whether the VIP button is shown; in both branches its
        // badge starts hidden.
        if (UserApiHelper.hideVipEntry) {
            vipButton.setVisibility(View.GONE);
            vipButton.setBadgeShown(false);
        } else {
            vipButton.setVisibility(View.VISIBLE);
            vipButton.setBadgeShown(false);
        }
        // The adapter is built with the arguments 1 and 3 and the activity's fragment manager,
        // giving the three pages that the tab cards index.
        viewPager.setAdapter(new HomeTabsBehaviorAdapter(AppUtils.getContext(), getActivity().getSupportFragmentManager(), 1, 3));
        // Keeps one page on each side of the current page alive, so moving to a neighbouring tab
        // does not recreate that page.
        viewPager.setOffscreenPageLimit(1);
        // Swiping is turned off, so the tab cards are the only way to change pages.
        viewPager.setScrollable(false);
        // The pager starts on page 0, and only selectedLine1 is made visible to match; the other
        // two lines keep whatever visibility the layout gives them.
        viewPager.setCurrentItem(0);
        selectedLine1.setVisibility(View.VISIBLE);
        // Each listener forwards to a private handler so that the switching logic stays in named
        // methods.
        tabCard1.setOnClickListener(view -> onTab1Click(view));
        tabCard2.setOnClickListener(view -> onTab2Click(view));
        tabCard3.setOnClickListener(view -> onTab3Click(view));
        searchCard.setOnClickListener(view -> onSearchClick(view));
        menuButton.setOnClickListener(view -> onMenuIconClick(view));
        settingButton.setOnClickListener(view -> onSettingClick(view));
        vipButton.setOnClickListener(view -> onVipClick(view));
        // 每天一次，非会员10秒后显示VIP按钮角标
        if (TimeUtil.isAfterADay("setting_vip_count")) {
            // The check above passes only when the stored key "setting_vip_count" allows it. The
            // delayed task then checks VIP status again, because the user may have paid during the
            // wait.
            TaskExecutor.executeScheduledTask(new Runnable() {
                @Override
                public void run() {
                    try {
                        // An exception thrown inside the delayed task is caught and printed so
                        // that it cannot escape the scheduled runnable.
                        if (!UserApiHelper.getVipStatusLocal()) {
                            if (vipButton != null) {
                                vipButton.setBadgeCount(0);
                                vipButton.setBadgeShown(true);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 10000);
        }
        // 支付状态变化时刷新VIP弹窗中的会员提示
        EventBus2.getDefault("get_paystatement_vippaystatus").observe(this, new EventObserver<Object>() {
            // The observer is tied to this fragment's lifecycle. It updates warningLayout and
            // vipInfoTitle, which are assigned only when the VIP dialog binds, so the null checks
            // turn it into a no-op until that dialog has been shown.
            @Override
            public void onChanged(Object o) {
                // A null payload changes nothing.
                if (o != null) {
                    if (warningLayout != null) {
                        warningLayout.setVisibility(View.VISIBLE);
                        if (vipInfoTitle != null) {
                            // A payload without the phrase "还不是会员" is treated as a membership
                            // confirmation and gets a prefix; for example the payload "ABC"
                            // becomes "您已经开通VIP会员，ABC". A payload containing the phrase is shown
                            // as it is.
                            if (!o.toString().contains("还不是会员")) {
                                vipInfoTitle.setText("您已经开通VIP会员，" + o.toString());
                            } else {
                                vipInfoTitle.setText(o.toString());
                            }
                        }
                    }
                }
            }
        });
    }

    // ==================== EventBus 事件监听 ====================

    public void onEvent() {
    }

    /**
     * EventBus消息处理
     * 接收"updateData"事件时刷新App数据
     */
    public void onEventMainThread(String event) {
        // EventBus 2 delivers String posts to this method on the main thread because of its
        // onEventMainThread name. Only the exact string "updateData" triggers a refresh.
        if (event.equals("updateData")) {
            refreshData();
        }
    }

    /**
     * 检查Activity状态
     */
    public final void checkActivity() {
        try {
            getActivity();
        } catch (Exception ignore) {
        }
    }


    /**
     * 隐藏加载对话框
     */
    public final void dismissLoading(Message msg) {
        // Only MSG_WHAT_SUCCESS, which is 1, closes the dialog; every other what value is ignored.
        if (msg.what == MSG_WHAT_SUCCESS) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * 获取搜索数据（空实现）
     */
    public static void getSearchData() {
    }


    /**
     * 数据重载（空实现）
     */
    public final void reloadData() {
    }

    /**
     * 数据清除（空实现）
     */
    public final void clearData() {
    }

    /**
     * 重置状态（空实现）
     */
    public final void resetState() {
    }


    /**
     * 分享弹窗
     * 使用MaterialAlertDialogBuilder + 自定义布局显示分享选项
     */
    public final void showShareDialog() {
        // The two buttons are created with null listeners, and the real listeners are attached in
        // onDialogShow. Because of that, the default dismiss-on-click does not run, and each
        // handler closes the dialog itself.
        AlertDialog dialog = new MaterialAlertDialogBuilder(getActivity())
                .setPositiveButton(R.string.发送安装包, null)
                .setNegativeButton(R.string.取消, null)
                .create();
        // Title and body are set after create, on the AlertDialog itself, rather than through the
        // builder.
        dialog.setTitle(getString(R.string.text_share));
        View view = getLayoutInflater().inflate(R.layout.dialog_share, null);
        dialog.setView(view);
        TextView desTv = view.findViewById(R.id.tv_share);
        desTv.setText("\n若您觉得不错的话，请记住万能检讨书软件，且将本软件分享给朋友" +
                "\n\n发送安装包：将本软件的安装包直接发送给朋友");

        // Buttons can be fetched from an AlertDialog only after it is shown, so the listeners are
        // attached in the show callback.
        dialog.setOnShowListener((dialog1) -> onDialogShow(dialog, dialog1));

        // show() has to come before the window attributes are changed below, so the width applies
        // to the dialog as it is displayed.
        dialog.show();
        // 设置Dialog宽度为屏幕90%
        WindowManager.LayoutParams attr = dialog.getWindow().getAttributes();
        // Width uses the screen width in pixels from the current resources.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        // Integer division happens first: a 1080 px screen gives 108 × 9 = 972, and 1085 px also
        // gives 972 because the remainder 5 is dropped.
        attr.width = width / 10 * 9;
        dialog.getWindow().setAttributes(attr);
    }

    /**
     * 分享对话框显示回调
     * 设置确定和取消按钮点击事件
     */
    private void onDialogShow(AlertDialog dialog, DialogInterface dialog1) {
        // dialog1 is not used; the buttons are read from the captured AlertDialog.
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        // The positive button starts the package copy and share; the negative button only closes
        // the dialog.
        positiveButton.setOnClickListener(v -> onPositiveClick(dialog, v));
        negativeButton.setOnClickListener(v -> onDialogCancel(dialog, v));
    }

    /**
     * 取消按钮点击，关闭对话框
     */
    public static void onDialogCancel(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * 确定按钮点击，执行分享安装包
     * 需要存储权限，权限不足则请求权限
     */
    private void onPositiveClick(AlertDialog dialog, View v) {
        // The dialog closes before the permission check, so a denied permission leaves the user on
        // the main screen with the permission dialog and a toast.
        dialog.dismiss();
        // 分享前判断SD卡权限
        if (mTarget28Helper != null) {
            // The check runs only when mTarget28Helper exists, which requires loadData to have
            // run; otherwise the copy goes ahead without checking.
            if (!mTarget28Helper.hasStoragePermission()) {
                mTarget28Helper.showHomePagePermissionDialog();
                Toast.makeText(getActivity(), "需要给于存储权限", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Shows the shared loading dialog from LoadingUtils; onPostExecute closes it through the
        // static loadingDialog field.
        LoadingUtils.LoadingDialog(getActivity());

        // The path of the installed package file; it is read in the background and is also the
        // path handed to the share call.
        String sourceDir = AppUtils.getContext().getPackageResourcePath();

        // doInBackground does the file I/O away from the UI thread, and onPostExecute runs after
        // it finishes to close the loading dialog and share.
        new AsyncLoadTask(getActivity()) {
            @Override
            public void doInBackground() {
                // 将安装包复制到外部存储目录
                FileUtils.saveFile(FileUtils.getBytes(sourceDir), StorageUtils.getExternalStorageDir()
                        .concat(AppUtils.getToolsInfo() + "/应用管理/安装包/"), "好运申请书.apk");
            }

            @Override
            public void onPostExecute() {
                // Closes the LoadingUtils dialog opened before the task started, not this
                // fragment's loadingDialog field.
                LoadingUtils.loadingDialog.dismiss();

                // The share call receives sourceDir, the installed package path, while the
                // background step writes its copy under the external storage folder.
                AppUtils.CommonShare(sourceDir, MainToolsFragment.this.getActivity());
            }
        }.execute();

    }


    // ==================== VIP付费弹窗相关方法 ====================

    /**
     * VIP选择方法
     * 根据支付方式（微信/支付宝）调起对应支付流程
     *
     * @param choosetotal 支付金额（字符串，单位元）
     * @param pay         支付方式："wx" 或 "zfb"
     * @param desc        订单描述
     */
    public void choose(String choosetotal, String pay, String desc) {
        // 非null判断
        if (choosetotal == null || pay == null || desc == null) return;
        // Defaults to 1. The value is only converted when pay contains "wx" and the amount is
        // non-empty, and it is only read by the wx payment branches.
        int fostTotal = 1;
        // contains rather than equals is used, so "wx" anywhere in the string selects the wx path;
        // a string holding both "wx" and "zfb" also goes the wx way, because wx is tested first.
        if (pay.contains("wx")) {
            // An empty amount keeps fostTotal at 1.
            if (!choosetotal.isEmpty()) {
                // 字符串转分（整数）
                fostTotal = MoneyUtils.yuan2Fen(choosetotal);
                // 防止结果为0
                if (fostTotal == 0) {
                    // When yuan2Fen returns 0, changeY2F is tried as a fallback. An empty or null
                    // result leaves fostTotal at 0, and a result that is not an integer would make
                    // parseInt throw NumberFormatException.
                    if (MoneyUtils.changeY2F(choosetotal) == null || MoneyUtils.changeY2F(choosetotal).isEmpty()) {
                    } else {
                        // changeY2F is called up to three times with the same input; this last
                        // call supplies the value that is parsed.
                        fostTotal = Integer.parseInt(MoneyUtils.changeY2F(choosetotal));
                    }
                }
            }
        }

        // Payment goes ahead only when the locally stored login status is true; otherwise the user
        // is sent to log in and nothing is posted.
        if (UserApiHelper.getUserLoginedStatusLocal()) {
            // 用户已登录，可以进行支付
            AnalyticsEvents.onEventObject("umeng_vip_button_clicked", AppUtils.getContext().getString(R.string.versionName), "vip_tab1_logined_clicked");
            // UserApiHelper.VIP_OPEN_FLAG_COPY2 selects between the "3" payment classes and
            // methods and the plain ones, for both wx and zfb.
            if (pay.contains("wx")) {
                // The wx objects receive the integer fostTotal, with desc used as both description
                // and attach.
                if (UserApiHelper.VIP_OPEN_FLAG_COPY2) {
                    WxAppPayInfo3 payInfo = new WxAppPayInfo3();
                    payInfo.setDescription(desc);// 支付描述
                    payInfo.setTotal(fostTotal);
                    payInfo.setAttach(desc);
                    UserApiHelper.postWxPayData3((AppCompatActivity) getActivity(), true,
                            payInfo);
                } else {
                    WxAppPayInfo payInfo = new WxAppPayInfo();
                    payInfo.setDescription(desc);// 支付描述
                    payInfo.setTotal(fostTotal);
                    payInfo.setAttach(desc);
                    UserApiHelper.postWxPayData((AppCompatActivity) getActivity(), true,
                            payInfo);
                }
                // 关闭支付气泡
                if (payGoBadge != null) {
                    payGoBadge.setBadgeShown(false);
                }

            } else if (pay.contains("zfb")) {
                // The zfb objects receive the amount string as passed in, for example "9.88", with
                // desc as both subject and body, so fostTotal plays no part here.
                if (UserApiHelper.VIP_OPEN_FLAG_COPY2) {
                    AliAppPayInfo3 payInfo = new AliAppPayInfo3();
                    // 支付主题标题
                    payInfo.setSubject(desc);
                    // 支付金额
                    payInfo.setTotal(choosetotal);
                    // 支付描述
                    payInfo.setBody(desc);
                    // In every branch the second argument is true and the current activity is cast
                    // to AppCompatActivity, so the host must be an AppCompatActivity.
                    UserApiHelper.postAliPayData3((AppCompatActivity) getActivity(), true,
                            payInfo);
                } else {
                    AliAppPayInfo payInfo = new AliAppPayInfo();
                    // 支付主题标题
                    payInfo.setSubject(desc);
                    // 支付金额
                    payInfo.setTotal(choosetotal);
                    // 支付描述
                    payInfo.setBody(desc);
                    UserApiHelper.postAliPayData((AppCompatActivity) getActivity(), true,
                            payInfo);
                }
                // 关闭支付气泡
                if (payGoBadge != null) {
                    payGoBadge.setBadgeShown(false);
                }
            } else {
                // Any pay value containing neither "wx" nor "zfb" takes the wx route. Since
                // conversion ran only for "wx", fostTotal is still 1 here; for example pay "x"
                // with amount "5.88" posts a total of 1.
                if (UserApiHelper.VIP_OPEN_FLAG_COPY2) {
                    WxAppPayInfo3 payInfo = new WxAppPayInfo3();
                    payInfo.setDescription(desc);// 支付描述
                    payInfo.setTotal(fostTotal);
                    payInfo.setAttach(desc);
                    UserApiHelper.postWxPayData3((AppCompatActivity) getActivity(), true,
                            payInfo);
                } else {
                    WxAppPayInfo payInfo = new WxAppPayInfo();
                    payInfo.setDescription(desc);// 支付描述
                    payInfo.setTotal(fostTotal);
                    payInfo.setAttach(desc);
                    UserApiHelper.postWxPayData((AppCompatActivity) getActivity(), true,
                            payInfo);
                }
                // 关闭支付气泡
                if (payGoBadge != null) {
                    payGoBadge.setBadgeShown(false);
                }
            }

        } else {
            // A logged-out user gets a toast and the login flow; the chosen plan is not remembered
            // for after login.
            ToastUtil.show("请先登录");
            new MyCenterFragment().logoIn();
        }
    }

    /**
     * 显示首次提示弹窗
     */
    public final void showFirstTipDialog() {
        // Binds a fixed layout whose only control is the close button; the mask colour is set on
        // the returned dialog.
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dailog_firsttip_main) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                ImageView closeImg = v.findViewById(R.id.btn_close);//关闭按钮
                closeImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

            }
        }).setMaskColor(getResources().getColor(com.kongzue.dialogx.R.color.black30));
    }

    /**
     * 未勾选协议时的提示
     */
    public final void showAgreementTip() {
        // Shown by wxLogIn whenever a login button is tapped while the agreement checkbox is
        // unchecked.
        ToastUtil.show("请先勾选同意\"《隐私政策》、《用户协议》、《会员服务协议》、《第三方（SDK）信息共享清单》、《个人信息采集清单》和《儿童隐私保护声明》\"");
    }

    /**
     * 触发微信登录流程
     * 先检查是否安装微信，再调用WxSender发送授权请求
     */
    public void startWxLogin() {
        // Checks that the package "com.tencent.mm" is installed before sending, so a device
        // without it gets a message instead of a failed request.
        boolean isInstalled = AppUtils.hasInstalled(AppUtils.getContext(), "com.tencent.mm");
        if (isInstalled) {
            // 发送请求
            WxSender.getInstance().send2wx(AppUtils.getContext());
        } else {
            // MessageDialog shows the reason, and no login request is sent.
            MessageDialog.show("您没有安装微信,无法使用微信登录");
        }
    }


    /**
     * 显示VIP购买弹窗
     * 包含1个月/1年/3年三种套餐选择、支付方式选择、价格展示等
     */
    public void showVipDailog() {
        // Logs that the dialog was shown, with the app version, before it is built.
        AnalyticsEvents.onEventObject("umeng_vip_showed", AppUtils.getContext().getString(R.string.versionName), "vip_tab1_showed");
        // Every time the dialog binds, this method reassigns warningLayout, vipInfoTitle and
        // payGoBadge, and rewrites the three shared pay arrays from the selected plan.
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dailog_vippay_main) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                TextView dialog_tv_top_title = v.findViewById(R.id.tv_top_title);
                TextView tipTv = v.findViewById(R.id.select_tip2);
                // 1个月会员
                TextView tv_desc2 = v.findViewById(R.id.tv_month_pay3);
                TextView tv_price2 = v.findViewById(R.id.tv_count_pay3);
                TextView textPriceNormal2 = v.findViewById(R.id.tv_price_normal3);
                TextView textPriceSpare1 = v.findViewById(R.id.tv_price_spare3);
                // 1年会员
                TextView tv_desc3 = v.findViewById(R.id.tv_3month_pay2);
                TextView tv_price3 = v.findViewById(R.id.tv_count_pay2);
                TextView textPriceNormal3 = v.findViewById(R.id.tv_price_normal2);
                TextView textPriceSpare2 = v.findViewById(R.id.tv_price_spare2);
                // 3年会员
                TextView tv_desc1 = v.findViewById(R.id.tv_year_info);
                TextView tv_price1 = v.findViewById(R.id.tv_year_count);
                TextView textPriceNormal1 = v.findViewById(R.id.tv_price_normal1);
                TextView textPriceSpare3 = v.findViewById(R.id.tv_year_price_spare1);
                //覆盖标题
                tv_desc2.setText("1个月会员");
                // Prices, original prices and bonus labels are fixed strings here and replace
                // whatever the layout holds; the amounts sent to payment come from payTotals, not
                // from these labels.
                tv_price2.setText("¥5.88");
                textPriceNormal2.setText("原价:¥7.98");
                textPriceSpare1.setText("新人特惠");
                //覆盖标题
                tv_desc3.setText("1年会员");
                tv_price3.setText("¥9.88");
                textPriceNormal3.setText("原价:¥19.98");
                textPriceSpare2.setText("赠送12个月");
                //覆盖标题
                tv_desc1.setText("3年会员");
                tv_price1.setText("¥19.88");
                textPriceNormal1.setText("原价:¥59.98");
                textPriceSpare3.setText("限时送36个月");

                // Stored in fields so that the pay-status observer registered in initView can
                // update this dialog's text later.
                warningLayout = v.findViewById(R.id.title_warning);
                vipInfoTitle = v.findViewById(R.id.title_info);
                // The warning area is hidden for VIP users and shown for others, while the title
                // text below is set for both.
                if (UserApiHelper.getVipStatusLocal()) {
                    warningLayout.setVisibility(View.GONE);
                } else {
                    warningLayout.setVisibility(View.VISIBLE);
                }
                vipInfoTitle.setVisibility(View.VISIBLE);
                // This default text contains "还不是会员", which is the phrase the observer tests for
                // when deciding whether to add the prefix.
                vipInfoTitle.setText("开通VIP会员解锁更多模板和字数，您还不是VIP会员.");


                // 备注文字
                TextView remark = v.findViewById(R.id.my_info_vip);
                dialog_tv_top_title.setText("VIP会员特权");
                String style = "　　" + "任何软件都需要盈利才能坚持下去。" +
                        "以前作者的软件一直采用免费加广告的模式，从中赚取一些广告费来维持。" +
                        "但是很多人不喜欢广告，作者也不喜欢。" +
                        "而软件还需盈利，作者希望做一些改变。\n" +
                        "　　我们公平的交易，若您试用后觉得软件不错，请付费开通VIP会员支持软件。";
                remark.setText(style);
                // A one-element array so that the anonymous listeners below can replace the label
                // while the local variable stays effectively final.
                String[] choosetotal = new String[]{"1个月会员"};
                ImageView closeImg = v.findViewById(R.id.btn_close);//关闭按钮
                closeImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                // Taken from this dialog's layout and stored in the field so that choose() can
                // hide its badge after a payment starts.
                payGoBadge = v.findViewById(R.id.button_paygo);
                NestedRadioGroup nestedGroup = v.findViewById(R.id.nestedGroup);

                // OR-ing the strike-through flag keeps the existing paint flags on the three
                // original-price labels.
                textPriceNormal1.setPaintFlags(textPriceNormal1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中间线
                textPriceNormal3.setPaintFlags(textPriceNormal3.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                textPriceNormal2.setPaintFlags(textPriceNormal2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                NestedRadioLayout rbYear = v.findViewById(R.id.rl_year);
                NestedRadioLayout rb3mon = v.findViewById(R.id.rl_3month);
                NestedRadioLayout rb1mon = v.findViewById(R.id.rl_1month);
                // UserApiHelper.vipServiceMenberDefault picks the starting plan: 1 checks
                // rl_1month, 2 checks rl_3month, 3 checks rl_year, and any other value falls back
                // to rl_1month.
                if (UserApiHelper.vipServiceMenberDefault() == 1) {
                    rbYear.setChecked(false);
                    rb3mon.setChecked(false);
                    rb1mon.setChecked(true);
                } else if (UserApiHelper.vipServiceMenberDefault() == 2) {
                    rbYear.setChecked(false);
                    rb3mon.setChecked(true);
                    rb1mon.setChecked(false);
                } else if (UserApiHelper.vipServiceMenberDefault() == 3) {
                    rbYear.setChecked(true);
                    rb3mon.setChecked(false);
                    rb1mon.setChecked(false);
                } else {
                    rbYear.setChecked(false);
                    rb3mon.setChecked(false);
                    rb1mon.setChecked(true);
                }

                // Every branch above checks exactly one layout, so exactly one of these blocks
                // overwrites the field defaults "0.01" and "(月会员)". rl_year sets 19.88 for the
                // 3-year plan, rl_3month sets 9.88 for the 1-year plan, and rl_1month sets 5.88.
                if (rbYear.isChecked()) {
                    payTotals[0] = "19.88";
                    payContents[0] = "好运申请书(3年会员-送36个月)";
                    choosetotal[0] = "3年会员-送36个月，共6年(72个月)";
                }
                if (rb3mon.isChecked()) {
                    payTotals[0] = "9.88";
                    payContents[0] = "好运申请书(1年会员-赠送12个月)";
                    choosetotal[0] = "1年会员-赠送12个月，共2年(24个月)";
                }
                if (rb1mon.isChecked()) {
                    payTotals[0] = "5.88";
                    payContents[0] = "好运申请书(1个月会员)";
                    choosetotal[0] = "1个月会员";
                }

                // Builds the summary from the current label and price; for example the 1-year plan
                // shows "您开通的是:1年会员-赠送12个月，共2年(24个月)，支付:9.88元". The click spans only colour these
                // parts blue, since their onClick bodies are empty.
                tipTv.setText(new SpanUtils()
                        .append("您开通的是:")
                        .append(choosetotal[0]).setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                // 这里的view表示设置了点击事件的view
                                // 也就是这里的TextView
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));

                            }
                        })
                        .append("，支付:").append(payTotals[0]).setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                // 这里的view表示设置了点击事件的view
                                // 也就是这里的TextView
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));

                            }
                        })
                        .append("元")
                        .create());

                // Uses the same id-to-plan mapping as the initial checks, so changing the
                // selection keeps the summary and the values sent to choose() in step.
                nestedGroup.setOnCheckedChangeListener(new NestedRadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(NestedRadioGroup group, int checkedId) {

                        // An id matching none of the three layouts leaves the arrays as they were
                        // and just rebuilds the summary from them.
                        if (checkedId == R.id.rl_year) {//3年
                            payTotals[0] = "19.88";
                            payContents[0] = "好运申请书(3年会员-送36个月)";
                            choosetotal[0] = "3年会员-送36个月，共6年(72个月)";
                        } else if (checkedId == R.id.rl_3month) {//1年
                            payTotals[0] = "9.88";
                            payContents[0] = "好运申请书(1年会员-赠送12个月)";
                            choosetotal[0] = "1年会员-赠送12个月，共2年(24个月)";
                        } else if (checkedId == R.id.rl_1month) {//1个月
                            payTotals[0] = "5.88";
                            payContents[0] = "好运申请书(1个月会员)";
                            choosetotal[0] = "1个月会员";
                        }

                        // Rebuilt from scratch each time so the colour spans wrap the newly chosen
                        // label and price.
                        if (tipTv != null) {
                            tipTv.setText(new SpanUtils()
                                    .append("您开通的是:")
                                    .append(choosetotal[0]).setClickSpan(new ClickableSpan() {
                                        @Override
                                        public void onClick(@NonNull View widget) {
                                            // 这里的view表示设置了点击事件的view
                                            // 也就是这里的TextView
                                        }

                                        @Override
                                        public void updateDrawState(@NonNull TextPaint ds) {
                                            ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));

                                        }
                                    })
                                    .append("，支付:").append(payTotals[0]).setClickSpan(new ClickableSpan() {
                                        @Override
                                        public void onClick(@NonNull View widget) {
                                            // 这里的view表示设置了点击事件的view
                                            // 也就是这里的TextView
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

                // The button label is set in code rather than taken from the layout.
                payGoBadge.setText("立即开通会员");
                NestedRadioGroup nestedGroup2 = v.findViewById(R.id.nestedGroup2);
                NestedRadioLayout wxpay = v.findViewById(R.id.rl_wxpay);// 弹窗下方单选按钮
                // wx starts checked and zfb unchecked, so payTypes holds "wx" until the user picks
                // the other option.
                wxpay.setChecked(true);
                NestedRadioLayout zfb = v.findViewById(R.id.rl_alipay);// 弹窗下方单选按钮
                zfb.setChecked(false);

                // Reads the checked state just set above, so this sets payTypes to "wx" on every
                // bind.
                if (wxpay.isChecked()) {
                    payTypes[0] = "wx";
                }
                if (zfb.isChecked()) {
                    payTypes[0] = "zfb";
                }

                // Ids other than the two pay layouts leave payTypes unchanged.
                nestedGroup2.setOnCheckedChangeListener(new NestedRadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(NestedRadioGroup group, int checkedId) {
                        if (checkedId == R.id.rl_wxpay) {
                            payTypes[0] = "wx";
                        } else if (checkedId == R.id.rl_alipay) {
                            payTypes[0] = "zfb";
                        }
                    }
                });


                // The click sends whatever the three arrays hold at that moment, so the last plan
                // and pay type picked are the ones used.
                payGoBadge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // AppUtils.isFastClick drops repeated taps, so one burst of taps posts a
                        // single payment request.
                        if (AppUtils.isFastClick()) {
                            return;
                        }
                        // Kept in vipDialog so the dialog can be closed through that field once
                        // payment finishes.
                        vipDialog = dialog;// 赋值支付窗口以备关闭
                        // choose() returns early if any of the three values is null, and the
                        // arrays are filled by the code above.
                        choose(payTotals[0], payTypes[0], payContents[0]);// 需要获取对应按钮上的值
                        AnalyticsEvents.onEvent("umeng_tab1_vip_open_clicked");
                    }
                });

                TextView payinto = v.findViewById(R.id.vip_tip);
                payinto.setVisibility(View.VISIBLE);

                // LinkMovementMethod is needed for the agreement span to receive taps; without it
                // the link would be coloured but would not respond.
                payinto.setMovementMethod(LinkMovementMethod.getInstance());
                payinto.setText(new SpanUtils()
                        .append("点开通即视为阅读并同意")
                        .append("《会员服务协议》").setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                Intent intent = new Intent(MainToolsFragment.this.getActivity(), UserAgreementActivity.class);
                                // Passes code 6, the same extra the login dialog uses for its
                                // member-service agreement link.
                                intent.putExtra("code", 6);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                MainToolsFragment.this.startActivity(intent);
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

    /**
     * 评分对话框
     * 提供三种操作：前往应用市场评分、给出差评反馈、关闭
     */
    public final void showRateDialog() {
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dailog_good_main) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onBind(CustomDialog dialog, View v) {
                ImageView close = v.findViewById(R.id.btn_close);//关闭按钮
                TextView tvInfo = v.findViewById(R.id.tv_info);
                TextView goodBuch = v.findViewById(R.id.tv_sure);
                TextView errorBush = v.findViewById(R.id.tv_error);

                // The channel id is read from string resources and compared with fixed channel
                // strings to choose the button wording; unknown ids get the same text as the first
                // case.
                String channelId = AppUtils.getContext().getString(R.string.channel_id);
                if (channelId != null) {
                    // Two channel ids share one label through the OR in the third branch.
                    if (channelId.equals("20230421")) {
                        goodBuch.setText("前往应用市场给好评");
                    } else if (channelId.equals("20230211")) {
                        goodBuch.setText("前往软件商店给好评");
                    } else if (channelId.equals("20230422")
                            || channelId.equals("20230423")) {
                        goodBuch.setText("前往应用商店给好评");
                    } else {
                        goodBuch.setText("前往应用市场给好评");
                    }
                }


                String countStr = "\n任何软件都要经历孕育、诞生、成长、成熟阶段，目前正处于成长阶段，" +
                        "哪怕每天工作到凌晨一两点，也尽最大努力做好这个产品。" +
                        "不久将来，它将会是越来越好的软件。" +
                        "\n\n喜欢就给个好评吧，祝您马到成功！" +
                        "\n\n(点击下方按钮即将跳转到应用市场写评论)";

                // The message is a fixed string set on every bind.
                tvInfo.setText(countStr);
                // setFlags replaces every paint flag with only the underline flag, which is why
                // anti-aliasing is switched back on in the next line.
                errorBush.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
                // Restores the anti-alias flag removed by the setFlags call above.
                errorBush.getPaint().setAntiAlias(true); //抗锯齿
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                // Logs the event and opens the store page through AppUtils.goodShow before closing
                // the dialog.
                goodBuch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsEvents.onEvent("umeng_tab1_market_click");
                        // The rating action is handed the host activity.
                        AppUtils.goodShow(MainToolsFragment.this.getActivity());
                        dialog.dismiss();
                    }
                });

                // The underlined low-rating link opens the feedback screen rather than the store,
                // then closes the dialog.
                errorBush.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsEvents.onEvent("umeng_tab1_market_error");
                        MainToolsFragment.this.startActivity(new Intent(MainToolsFragment.this.getActivity(), ActivityFeedback.class));
                        dialog.dismiss();
                    }
                });
            }
        }).setMaskColor(getResources().getColor(com.kongzue.dialogx.R.color.black30));
    }

    /**
     * 微信登录对话框
     * 包含隐私政策、用户协议、会员服务协议、第三方信息共享清单、个人信息采集清单、儿童隐私保护声明等协议链接
     */
    public void wxLogIn() {
        // Both the text button and the image button start login only after the agreement checkbox
        // is ticked; otherwise they show the agreement toast.
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dailog_wxlogin_main) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onBind(CustomDialog dialog, View v) {
                // The checkbox is read at tap time, so ticking it after the dialog opens is
                // enough.
                CheckBox cb_member_check = v.findViewById(R.id.cb_member_check);
                TextView tv_member_login_agreement_content = v.findViewById(R.id.tv_member_login_agreement_content);
                Button buttonWx = v.findViewById(R.id.button_wx);
                Button buttonQQ = v.findViewById(R.id.button_qq);

                ImageView buttonWxImg = v.findViewById(R.id.button_wx_img);
                ImageView buttonQQImg = v.findViewById(R.id.button_qq_img);

                ImageView close = v.findViewById(R.id.btn_close);//关闭按钮

                buttonWx.setText("微信授权登录");

                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                // The fast-click check comes after the checkbox test, so an unticked tap always
                // shows the toast, even during a burst of taps.
                buttonWx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // startWxLogin runs before dismiss, so the installed-package check and the
                        // send happen while the dialog is still open.
                        if (cb_member_check.isChecked()) {
                            if (AppUtils.isFastClick()) {
                                return;
                            }
                            startWxLogin();
                            dialog.dismiss();
                        } else showAgreementTip();
                    }
                });

                // Same logic as the text button, so tapping either control behaves the same.
                buttonWxImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cb_member_check.isChecked()) {
                            if (AppUtils.isFastClick()) {
                                return;
                            }
                            startWxLogin();
                            dialog.dismiss();
                        } else showAgreementTip();
                    }
                });

                // Required for the agreement spans below to respond to taps.
                tv_member_login_agreement_content.setMovementMethod(LinkMovementMethod.getInstance());
                tv_member_login_agreement_content.setText(new SpanUtils()
                        .append("我已阅读并同意")
                        .append("《隐私政策》").setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                // 这里的view表示设置了点击事件的view
                                // 也就是这里的TextView
                                Intent intent = new Intent(MainToolsFragment.this.getActivity(), UserAgreementActivity.class);
                                // Each link opens UserAgreementActivity with its own code: 2 here,
                                // 6, 3, 4 and 5 for the later links, and no code for the user
                                // agreement.
                                intent.putExtra("code", 2);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                MainToolsFragment.this.startActivity(intent);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                                ds.setUnderlineText(true);
                            }
                        })
                        .append("、").append("《用户协议》").setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                // 这里的view表示设置了点击事件的view
                                // 也就是这里的TextView
                                Intent intent = new Intent(MainToolsFragment.this.getActivity(), UserAgreementActivity.class);
                                // This link adds no "code" extra, so UserAgreementActivity gets
                                // its own default for the missing key.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                MainToolsFragment.this.startActivity(intent);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                                ds.setUnderlineText(true);
                            }
                        })
                        .append("、").append("《会员服务协议》").setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                // 这里的view表示设置了点击事件的view
                                // 也就是这里的TextView
                                Intent intent = new Intent(MainToolsFragment.this.getActivity(), UserAgreementActivity.class);
                                // Same code 6 that the VIP dialog passes for its agreement link,
                                // so both places open the same screen.
                                intent.putExtra("code", 6);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                MainToolsFragment.this.startActivity(intent);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                                ds.setUnderlineText(true);
                            }
                        })
                        .append("、").append("《第三方（SDK）信息共享清单》").setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                // 这里的view表示设置了点击事件的view
                                // 也就是这里的TextView
                                Intent intent = new Intent(MainToolsFragment.this.getActivity(), UserAgreementActivity.class);
                                intent.putExtra("code", 3);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                MainToolsFragment.this.startActivity(intent);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                                ds.setUnderlineText(true);
                            }
                        })
                        .append("、").append("《个人信息采集清单》").setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                // 这里的view表示设置了点击事件的view
                                // 也就是这里的TextView
                                Intent intent = new Intent(MainToolsFragment.this.getActivity(), UserAgreementActivity.class);
                                intent.putExtra("code", 4);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                MainToolsFragment.this.startActivity(intent);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                                ds.setUnderlineText(true);
                            }
                        })
                        .append("和").append("《儿童隐私保护声明》").setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                // 这里的view表示设置了点击事件的view
                                // 也就是这里的TextView
                                Intent intent = new Intent(MainToolsFragment.this.getActivity(), UserAgreementActivity.class);
                                intent.putExtra("code", 5);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                MainToolsFragment.this.startActivity(intent);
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


    // ====================数据变量 ====================
    public final String[] payTypes = {"wx"}; // 付款方式
    /**
     * Like payTypes above, these are final one-element arrays, so the VIP dialog's anonymous
     * listeners can write into them and the pay button can read them. The defaults here apply only
     * until the dialog binds and overwrites them.
     */
    public final String[] payContents = {"(月会员)"}; // 付款时候附带的内容描述
    /**
     * Holds the amount as a string, for example "5.88". choose() passes it unchanged to zfb and
     * converts it for wx.
     */
    public final String[] payTotals = {"0.01"}; // 付费总数
}
