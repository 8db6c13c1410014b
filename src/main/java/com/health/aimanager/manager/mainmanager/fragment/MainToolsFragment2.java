/*
 * Hosts a three-page pager with its own tab cards, a search entry, a popup menu placed where the
 * user taps, and several dialogs: share the installed package, rate the app, log in, and buy a
 * membership. initView wires the views and listeners, and initData builds the permission helper
 * that saveAndShareApk checks before copying the package. The membership dialog writes the chosen
 * plan and pay type into the one-element arrays totalAmount, payType and payContent. Its pay
 * button passes them to choose, which builds and posts a payment request. vipWarningLayout,
 * vipInfoText and payBadge are assigned only while that dialog is bound, and the pay-status
 * observer from initView writes into them. The instance registers with the greenrobot EventBus
 * when its layout id is requested and unregisters in onDestroy.
 */
package com.health.aimanager.manager.mainmanager.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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
import com.kongzue.dialogx.R;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.kyle.radiogrouplib.BaseRadioLayout;
import com.kyle.radiogrouplib.NestedRadioGroup;
import com.kyle.radiogrouplib.NestedRadioLayout;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import bookdetail.BookEntry;

import app.analytics.AppUtils;
import app.analytics.PrefsManager;
import app.analytics.FileUtils;
import app.analytics.TimeUtil;
import app.analytics.PreferenceStore;
import app.analytics.AnalyticsEvents;
import app.analytics.SettingsKeys;

import app.pager2.HomeTabsAltAdapter;

import home2.Home2Fragment2;

import app.analytics.StorageUtils;
import helper.LoadingUtils;

import wechat.WxSender;

import app.dialog.MessageDialog;

import asynctask.AsyncLoadTask;

import app.analytics.TaskExecutor;

import auth.PermissionChecker;

import toast.ToastUtil;

import app.startup.ApkNameCheckTask;

import eventbus.EventBus2;
import eventbus.EventObserver;

/**
 * Implements View.OnClickListener, but its onClick has only an empty default case; the handlers
 * that do the work are the lambdas set in initView and the anonymous listeners inside each dialog.
 */
public class MainToolsFragment2 extends BaseFragment2 implements View.OnClickListener {
    public CoordinatorLayout rootLayout;
    public RelativeLayout headerLayout;
    public LinearLayout bottomLayout;
    public TextView tipText;
    public TextView timeText;
    /**
     * Dismissed in two places: by MainHandler messages whose what is 1, and in onStop. Both places
     * check it for null first.
     */
    public ProgressDialog progressDialog;
    public TextView titleText;
    public ImageView iconView1;
    public ImageView iconView2;
    public ImageView iconView3;
    /**
     * These lists and the flag below are static, so they belong to the class and keep their values
     * across every instance of this fragment.
     */
    public static ArrayList<HashMap<String, Object>> dataList = new ArrayList<>();
    public static List<BookEntry> payItems = new ArrayList<>();
    /**
     * onSearchClick opens search only after this becomes true; while it is false, each tap only
     * shows the wait toast.
     */
    public static boolean searchInitialized = false;
    public static List<BookEntry> itemList = new ArrayList<>();

    public static List<BookEntry> cachedItems = new ArrayList<>();
    /**
     * Set to true in getContentViewId before registration is tried, so it stays true even when the
     * register call throws and the exception is swallowed.
     */
    public boolean eventRegistered;
    public boolean hasCheckedPermission;
    /**
     * Created in initView; it holds only a weak reference back to this fragment.
     */
    public MainHandler handler;
    public NoScrollViewPager viewPager;
    public ApkAdapter menuAdapter;
    public MaterialCardView bottomTab1;
    public MaterialCardView bottomTab2;
    public MaterialCardView bottomTab3;
    /**
     * Set in onResume when the fragment is added and its visible hint is true, and cleared in
     * onPause.
     */
    public boolean isVisibleToUser = false;
    public boolean stateFlag = false;
    public ArrayList<ApkInfo.ApkListBean> apkList = new ArrayList<>();
    /**
     * Read from PrefsManager in initView and read again on every onResume, so a theme saved
     * elsewhere is picked up the next time the fragment resumes.
     */
    public String mainTheme = "";
    /**
     * Non-null while the popup menu may be on screen. Each menu handler dismisses the popup and
     * sets this back to null, so a later tap starts from a clean state.
     */
    public PopupWindow menuPopup;
    public RelativeLayout titleRow1;
    public LinearLayoutCompat topLayout;
    public RelativeLayout titleRow2;
    public RelativeLayout titleRow3;
    public View tabDivider1;
    public View tabDivider2;
    public View tabDivider3;
    public PermissionManager permissionHelper;
    public AppCompatImageView headerIcon;
    public MaterialCardView searchCard;
    public BadgeImageView settingImage;
    public BadgeTextView settingVipBadge;
    public RelativeLayout titleMenuLayout;
    public View selectedLine1;
    public View selectedLine2;
    public View selectedLine3;
    /**
     * This view, vipInfoText and payBadge are looked up from the membership dialog's layout in
     * showVipDailog, not from the fragment layout. They stay null until that dialog has been bound
     * once.
     */
    public LinearLayout vipWarningLayout;
    public TextView vipInfoText;
    public BadgeTextView payBadge;
    /**
     * These are one-element final arrays so the anonymous listeners in showVipDailog can replace
     * their contents. The starting values last only until the dialog binds. Binding overwrites
     * totalAmount and payContent from the default plan and resets payType to "wx".
     */
    public final String[] totalAmount = {"0.01"};
    public final String[] payType = {"wx"};
    public CustomDialog payDialog;
    public final String[] payContent = {"(月会员)"};
    public long lastClickTime = 0L;
    public static void getSearchData() {

    }
    /**
     * Returns a new list with duplicates removed, keeping the first occurrence of each element in
     * its original order; the input list is not changed. Equality comes from contains, which uses
     * equals, so [a, b, a, c] gives [a, b, c]. Each contains call scans the output built so far,
     * so the cost grows with the square of the size.
     */
    public static ArrayList singleElement2(ArrayList arrayList) {
        ArrayList arrayList2 = new ArrayList();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Object element = it.next();
            if (!arrayList2.contains(element)) {
                arrayList2.add(element);
            }
        }
        return arrayList2;
    }

    /**
     * The raw screen coordinates come from the ACTION_UP handler in initView. The popup is
     * focusable (the last constructor argument), so it takes input until it is dismissed.
     */
    public void showAddPopupWindow(int i, int i2) {
        View inflate = getLayoutInflater().inflate(com.health.aimanager.igoodluck.R.layout.menu, null, true);
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the popup is sized to the menu layout.
        this.menuPopup = new PopupWindow(inflate, -2, -2, true);
        // 51 is Gravity.TOP (48) combined with Gravity.LEFT (3), so the offsets count from the
        // top-left corner of the window. A tap at (500, 300) places the popup at x = 300 and y =
        // 412: 200 pixels left of the finger and 112 below it.
        this.menuPopup.showAtLocation(this.titleMenuLayout, 51, i - 200, i2 + 56 + 56);
        ((LinearLayoutCompat) inflate.findViewById(com.health.aimanager.igoodluck.R.id.menu_share)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the popup before opening the share dialog so the two are never on screen
                // together; clearing the field lets the touch listener below skip the dismiss.
                if (MainToolsFragment2.this.menuPopup != null && MainToolsFragment2.this.menuPopup.isShowing()) {
                    MainToolsFragment2.this.menuPopup.dismiss();
                    MainToolsFragment2.this.menuPopup = null;
                }
                MainToolsFragment2.this.showShareDialog();
            }
        });
        ((LinearLayoutCompat) inflate.findViewById(com.health.aimanager.igoodluck.R.id.menu_likes)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MainToolsFragment2.this.menuPopup != null && MainToolsFragment2.this.menuPopup.isShowing()) {
                    MainToolsFragment2.this.menuPopup.dismiss();
                    MainToolsFragment2.this.menuPopup = null;
                }
                MainToolsFragment2.this.showRatingDialog();
            }
        });
        // Any touch on the menu content dismisses the popup. Returning false leaves the event
        // unconsumed, so the click listeners on menu_share and menu_likes still receive it.
        inflate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (MainToolsFragment2.this.menuPopup != null && MainToolsFragment2.this.menuPopup.isShowing()) {
                    MainToolsFragment2.this.menuPopup.dismiss();
                    MainToolsFragment2.this.menuPopup = null;
                    return false;
                }
                return false;
            }
        });
    }

    /**
     * Builds the dialog with null button listeners and attaches the real handlers once the dialog
     * is shown. The dialog is widened to nine tenths of the screen after show().
     */
    public final void showShareDialog() {

        final AlertDialog show = new MaterialAlertDialogBuilder(getActivity()).setPositiveButton(com.health.aimanager.igoodluck.R.string.发送安装包, (DialogInterface.OnClickListener) null).setNegativeButton(com.health.aimanager.igoodluck.R.string.取消, (DialogInterface.OnClickListener) null).create();
        show.setTitle(getString(com.health.aimanager.igoodluck.R.string.text_share));
        View inflate = getLayoutInflater().inflate(com.health.aimanager.igoodluck.R.layout.dialog_share, (ViewGroup) null);
        show.setView(inflate);
        ((TextView) inflate.findViewById(com.health.aimanager.igoodluck.R.id.tv_share)).setText("\n若您觉得不错的话，请记住万能检讨书软件，且将本软件分享给朋友\n\n发送安装包：将本软件的安装包直接发送给朋友");
        // AlertDialog creates its buttons only when the dialog is shown, so getButton must be
        // called from onShow. Binding earlier would hand bindDialogButtons null buttons.
        show.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                MainToolsFragment2.this.bindDialogButtons(show, dialogInterface);
            }
        });

        show.show();
        // The width is changed after show() because the window's attributes are applied at that
        // point. The division runs first in integer math: 1080 pixels gives 108 * 9 = 972, and
        // 1079 gives 107 * 9 = 963.
        WindowManager.LayoutParams attributes = show.getWindow().getAttributes();
        attributes.width = getResources().getDisplayMetrics().widthPixels / 10 * 9;
        show.getWindow().setAttributes(attributes);
    }

    /**
     * Replaces the default button handlers with direct View listeners. A tap on either button
     * therefore runs only the code here, and each path calls dismiss itself.
     */
    private void bindDialogButtons(AlertDialog alertDialog, DialogInterface dialogInterface)
    {
        Button positive = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button negative = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);

        positive.setOnClickListener(view -> saveAndShareApk(alertDialog, view));

        negative.setOnClickListener((view) -> {
            dismissDialog(alertDialog, view);
        });
    }
    /**
     * The View argument is not used; the method only dismisses the dialog.
     */
    public static void dismissDialog(AlertDialog alertDialog, View v)
    {
        alertDialog.dismiss();
    }

    /**
     * Closes the share dialog before the permission check, so it is gone even when the method
     * returns early. When storage permission is missing, it shows the permission dialog and a
     * toast and stops without copying anything.
     */
    private void saveAndShareApk(AlertDialog alertDialog, View v) {

        alertDialog.dismiss();

        // permissionHelper is created in initData. While it is still null, the storage check is
        // skipped and the copy goes ahead.
        if (permissionHelper != null)
        {
            if (permissionHelper.hasStoragePermission() == false)
            {
                permissionHelper.showHomePagePermissionDialog();
                Toast.makeText(getActivity(), "需要给于存储权限", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        AsyncLoadTask asynctask = null;

        // Shows the loading dialog through LoadingUtils, and onPostExecute below closes it through
        // the static LoadingUtils.loadingDialog. That is why the two calls must stay paired.
        LoadingUtils.LoadingDialog(getActivity());
        // This is the installed package's own path. It is read before the task starts so both
        // doInBackground and onPostExecute use the same value.
        final String apk_path = AppUtils.getContext().getPackageResourcePath();
        asynctask = new AsyncLoadTask(getActivity()) {
            @Override
            public void doInBackground() {
                // Runs off the UI thread and writes all the package bytes into a folder under
                // external storage, built from AppUtils.getToolsInfo().
                String fileDir= StorageUtils.getExternalStorageDir().concat(AppUtils.getToolsInfo() + "/应用管理/安装包/");
                FileUtils.saveFile(FileUtils.getBytes(apk_path),fileDir,"好运申请书.apk");
            }

            @Override
            public void onPostExecute() {
                // The share intent gets apk_path, the installed package path, not the copy written
                // in doInBackground.
                LoadingUtils.loadingDialog.dismiss();
                AppUtils.CommonShare(apk_path, getActivity());
            }
        };
        asynctask.execute();
    }

    @Override
    public int getContentViewId() {
        this.eventRegistered = true;
        try {
            EventBus.getDefault().register(this);
        } catch (Exception unused) {
        }
        return com.health.aimanager.igoodluck.R.layout.activity_main_tools_igoodluck;
    }

    @Override
    public void initData() {
        // Shows a toast when PermissionChecker reports failure. The toast text comes from
        // PrefsManager.getHttpTempoolooloo, and the method carries on either way.
        if (!new PermissionChecker(getActivity()).check()) {
            Toast.makeText(getActivity(), PrefsManager.getHttpTempoolooloo("Vwg9Wl/CsAa9n0nqoepvEPAZzYTjnIMDRD1yKvhuXx7OcAEs6OmHEot/ffu87u8v/fSoaU7WwpqfZ1dP8vw0TA=="), Toast.LENGTH_SHORT).show();
        }
        // Starts an ApkNameCheckTask through a new TaskExecutor. Nothing here waits for it to
        // finish.
        new TaskExecutor().addTask(new ApkNameCheckTask()).start();
        // timeText is looked up in initView. The null check keeps this line from failing if
        // initData runs before the view has been found.
        if (this.timeText != null) {
            this.timeText.setText(FileUtils.getMyDate());
        }
        // Builds the helper that saveAndShareApk checks for storage permission. All four listener
        // callbacks are empty, so a grant or denial triggers nothing in this fragment.
        this.permissionHelper = new PermissionManager(getActivity());
        this.permissionHelper.setPermissionListener(new PermissionManager.PermissionListener() {
            @Override
            public void onAuthAgreement() {
            }

            @Override
            public void goSetting() {
            }

            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied() {
            }
        });
    }

    /**
     * Holds the fragment through a WeakReference, so queued messages do not keep a destroyed
     * fragment in memory. Messages that arrive after the fragment has been collected are dropped.
     */
    public static class MainHandler extends Handler {
        public WeakReference<MainToolsFragment2> activityRef;

        public MainHandler(MainToolsFragment2 mainActivity) {
            this.activityRef = new WeakReference<>(mainActivity);
        }

        @Override
        public void handleMessage(Message message) {
            // get() is called twice. The first call only checks for null, and the second passes
            // the fragment on to dispatchMessage.
            if (this.activityRef != null && this.activityRef.get() != null) {
                MainToolsFragment2.dispatchMessage(this.activityRef.get(), message);
            }
        }
    }

    /**
     * Forwards every message to dismissProgressOnMessage, which acts only on what == 1.
     */
    public static void dispatchMessage(MainToolsFragment2 mainActivity3, Message message) {
        mainActivity3.dismissProgressOnMessage(message);
    }

    public static void callShowPrivacyTip(MainToolsFragment2 mainActivity) {
        mainActivity.showPrivacyTip();
    }

    /**
     * Static accessors used by the anonymous classes in initView and showVipDailog. Each returns
     * or sets the field directly, and each can return null before the membership dialog has been
     * bound.
     */
    public static LinearLayout getVipWarningLayout(MainToolsFragment2 fragment) {
        return fragment.vipWarningLayout;
    }

    public static TextView getVipInfoText(MainToolsFragment2 fragment) {
        return fragment.vipInfoText;
    }

    /**
     * Stores the badge and returns it unchanged, so a caller can assign and use it in one
     * expression.
     */
    public static BadgeTextView setPayBadge(MainToolsFragment2 fragment, BadgeTextView badge) {
        fragment.payBadge = badge;
        return badge;
    }

    public static BadgeTextView getPayBadge(MainToolsFragment2 fragment) {
        return fragment.payBadge;
    }

    /**
     * Looks up the views, sets up the pager with page 0 selected, wires the tab, search and
     * settings listeners, and subscribes to the pay-status channel. The views must be found before
     * the listeners that use them are attached.
     */
    @Override
    public void initView() {
        this.handler = new MainHandler(this);
        // Binds ButterKnife against the host activity, not this fragment. No field here carries a
        // ButterKnife annotation; the views are found one by one with obtainView.
        ButterKnife.bind(getActivity());

        this.mainTheme = PrefsManager.getInstance().getString("update_evenbus_main_theme_save", SettingsKeys.themeColor);

        this.topLayout = (LinearLayoutCompat) obtainView(com.health.aimanager.igoodluck.R.id.top_layout1);
        this.viewPager = (NoScrollViewPager) obtainView(com.health.aimanager.igoodluck.R.id.viewPager_igoodluck);

        rootLayout=(CoordinatorLayout) obtainView(com.health.aimanager.igoodluck.R.id.root);
        this.bottomTab1 = (MaterialCardView) obtainView(com.health.aimanager.igoodluck.R.id.card1);
        this.bottomTab2 = (MaterialCardView) obtainView(com.health.aimanager.igoodluck.R.id.card2);
        this.bottomTab3 = (MaterialCardView) obtainView(com.health.aimanager.igoodluck.R.id.card3);
        this.searchCard = (MaterialCardView) obtainView(com.health.aimanager.igoodluck.R.id.search);
        this.settingImage = (BadgeImageView) obtainView(com.health.aimanager.igoodluck.R.id.setting);
        this.settingVipBadge=(BadgeTextView)obtainView(com.health.aimanager.igoodluck.R.id.setting_vip);
        this.timeText = (TextView) obtainView(com.health.aimanager.igoodluck.R.id.time_text);
        this.titleMenuLayout = (RelativeLayout) obtainView(com.health.aimanager.igoodluck.R.id.title_menu_layout);
        this.selectedLine1=obtainView(com.health.aimanager.igoodluck.R.id.selected_line_1);

        this.selectedLine2 = obtainView(com.health.aimanager.igoodluck.R.id.selected_line_2);
        this.selectedLine3 = obtainView(com.health.aimanager.igoodluck.R.id.selected_line_3);

        // The settings icon and its badge are hidden from the start. settingVipBadge, set just
        // below, is the visible entry to the membership dialog unless UserApiHelper.hideVipEntry
        // is set.
        this.settingImage.setVisibility(View.GONE);
        this.settingImage.setBadgeShown(false);


        if (UserApiHelper.hideVipEntry)
        {
            this.settingVipBadge.setVisibility(View.GONE);
            this.settingVipBadge.setBadgeShown(false);
        }else {
            this.settingVipBadge.setVisibility(View.VISIBLE);
            this.settingVipBadge.setBadgeShown(false);
        }

        // The pager pages come from HomeTabsAltAdapter, built with the activity's fragment
        // manager. The tab cards below select items 0, 1 and 2.
        this.viewPager.setAdapter(new HomeTabsAltAdapter(
                AppUtils.getContext(),
                getActivity().getSupportFragmentManager(),
                1,
                3
        ));
        // Swiping is turned off, so the page changes only through the three tab handlers. Those
        // handlers also keep the selected-line indicators in step.
        this.viewPager.setOffscreenPageLimit(1);
        this.viewPager.setScrollable(false);
        this.viewPager.setCurrentItem(0);
        selectedLine1.setVisibility(View.VISIBLE);
        this.bottomTab1.setOnClickListener(v -> onTab1Click(v));
        this.bottomTab2.setOnClickListener(v -> onTab2Click(v));
        this.bottomTab3.setOnClickListener(v -> onTab3Click(v));
        this.searchCard.setOnClickListener(v -> onSearchClick(v));
        this.settingImage.setOnClickListener(v -> onSettingClick(v));
        this.settingVipBadge.setOnClickListener(v -> onSettingVipClick(v));
        // The ⋮ menu opens where it is tapped (screen position of the lift).
        this.titleMenuLayout.setOnTouchListener((v, event) -> {
            // Returning true consumes every touch on the menu area. Only ACTION_UP opens the
            // popup, and it uses the raw screen position of the lift.
            if (event.getAction() == MotionEvent.ACTION_UP) showAddPopupWindow((int) event.getRawX(), (int) event.getRawY());
            return true;
        });

        // Runs only when TimeUtil.isAfterADay reports more than a day since the
        // "setting_vip_count" key. Ten seconds later it shows a zero-count badge on the membership
        // entry for users whose local status is not VIP.
        if (TimeUtil.isAfterADay("setting_vip_count")==true)
        {
            TaskExecutor.executeScheduledTask(new Runnable() {
                @Override
                public void run()
                {
                    // Any exception thrown inside the delayed task is printed and swallowed, so
                    // the scheduled run cannot crash the app.
                    try
                    {
                        if (UserApiHelper.getVipStatusLocal() == false)
                        {
                            if (settingVipBadge != null)
                            {
                                settingVipBadge.setBadgeCount(0);
                                settingVipBadge.setBadgeShown(true);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 10000);
        }

        //订阅支付状态观察者
        EventBus2.getDefault("get_paystatement_vippaystatus").observe(this, new EventObserver<Object>() {
            @Override
            public void onChanged(Object msg) {
                if (msg != null)
                {
                    if (getVipWarningLayout(MainToolsFragment2.this) != null)
                    {
                        getVipWarningLayout(MainToolsFragment2.this).setVisibility(View.VISIBLE);

                        if (getVipInfoText(MainToolsFragment2.this) != null)
                        {
                            // Messages without "还不是会员" get the VIP-opened prefix. For example, a
                            // message "到期时间X" is shown as "您已经开通VIP会员，到期时间X", while a message
                            // containing that phrase is shown unchanged.
                            if (msg.toString().contains("还不是会员") == false)
                            {
                                getVipInfoText(MainToolsFragment2.this).setText("您已经开通VIP会员，" + msg.toString());
                            } else
                            {
                                getVipInfoText(MainToolsFragment2.this).setText(msg.toString());
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * Tab 1 has no initialization gate, unlike tabs 2 and 3. It always switches to item 0 and
     * shows only the first indicator.
     */
    private void onTab1Click(View v) {
        this.viewPager.setCurrentItem(0);
        this.selectedLine1.setVisibility(View.VISIBLE);
        this.selectedLine2.setVisibility(View.GONE);
        this.selectedLine3.setVisibility(View.GONE);
    }

    private void onTab2Click(View v) {
        // Tabs 2 and 3 need Home2Fragment2.initSuccess. While it is false, each tap calls the database
        // copy again and shows the wait toast. The tab does not switch on its own, so the user has
        // to tap again.
        if (Home2Fragment2.initSuccess == false)
        {
            // Uses the application instance from Apoo00on, not the activity, so the copy does not
            // depend on this fragment's context.
            FileUtils.copyBookDatabase_igoodluck(Apoo00on.getInstance());
            Toast.makeText(AppUtils.getContext(), "请稍等，正在初始化...", Toast.LENGTH_SHORT).show();
        } else {
            this.viewPager.setCurrentItem(1);
            this.selectedLine1.setVisibility(View.GONE);
            this.selectedLine2.setVisibility(View.VISIBLE);
            this.selectedLine3.setVisibility(View.GONE);

        }
    }

    /**
     * Uses the same Home2Fragment2.initSuccess gate and retry behavior as tab 2, then selects item
     * 2 and its indicator.
     */
    private void onTab3Click(View v) {

        if (Home2Fragment2.initSuccess == false)
        {
            FileUtils.copyBookDatabase_igoodluck(Apoo00on.getInstance());
            Toast.makeText(AppUtils.getContext(), "请稍等，正在初始化...", Toast.LENGTH_SHORT).show();
        } else {
            this.viewPager.setCurrentItem(2);
            this.selectedLine1.setVisibility(View.GONE);
            this.selectedLine2.setVisibility(View.GONE);
            this.selectedLine3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The first successful tap ever sets "set_first_login_local" and records an analytics event.
     * It then opens search only for a logged-in user, otherwise it starts login. The flag is saved
     * before the login check, so a user who is not logged in goes straight to search on the next
     * tap.
     */
    private void onSearchClick(View v) {
        if (this.searchInitialized) {

            if (PreferenceStore.getInstance().getBoolean("set_first_login_local", false) == false) {
                PreferenceStore.getInstance().putBoolean("set_first_login_local", true);
                AnalyticsEvents.onEvent("umeng_tab1_first_login_insearch");

                if (UserApiHelper.getUserLoginedStatusLocal() == true) {
                    startActivity(new Intent(getActivity(), SearchActivity_igoodluck.class));
                } else {
                    // Creates a bare MyCenterFragment only to call logoIn. The new fragment is
                    // never added to a fragment manager.
                    MyCenterFragment myCenterFragment = new MyCenterFragment();
                    myCenterFragment.logoIn();
                }
            } else {
                startActivity(new Intent(getActivity(), SearchActivity_igoodluck.class));
            }
        } else {

            Toast.makeText(AppUtils.getContext(), "请稍等，正在初始化...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clears the settings badge, then records the click and opens the membership dialog. For a
     * user who is already VIP it also shows a toast, but the dialog still opens afterwards.
     */
    private void onSettingClick(View v)
    {
        if (settingImage!=null)
        {
            settingImage.setBadgeShown(false);

        }

        if (UserApiHelper.getVipStatusLocal() == true)
        {
            ToastUtil.show("你已经是会员了");
        }
        AnalyticsEvents.onEvent("umeng_tab1_vip_show_clicked");
        showVipDailog();
    }

    /**
     * Shows the membership dialog and fills its three plan rows. It selects a default plan and the
     * "wx" pay type, and wires the plan group, the pay-type group and the pay button to the shared
     * arrays. Each call builds a new dialog and rebinds vipWarningLayout, vipInfoText and payBadge
     * to its views.
     */
    public void showVipDailog() {
        AnalyticsEvents.onEventObject("umeng_vip_showed", AppUtils.getContext().getString(com.health.aimanager.igoodluck.R.string.versionName), "vip_tab1_showed");
        CustomDialog.show(new OnBindView<CustomDialog>(com.health.aimanager.igoodluck.R.layout.dailog_vippay_main) {
            @Override
            public void onBind(CustomDialog dialog, View v) {

                TextView tv_month_pay3 = v.findViewById(com.health.aimanager.igoodluck.R.id.tv_month_pay3);
                TextView tv_count_pay3 = v.findViewById(com.health.aimanager.igoodluck.R.id.tv_count_pay3);
                TextView tv_price_normal3 = v.findViewById(com.health.aimanager.igoodluck.R.id.tv_price_normal3);
                TextView tv_price_spare3 = v.findViewById(com.health.aimanager.igoodluck.R.id.tv_price_spare3);

                // The row ids do not match the plans shown: the tv_*3 views carry the one-month
                // plan, the tv_*2 views the one-year plan, and the tv_year views the three-year
                // plan. The radio rows follow the same pattern below.
                tv_month_pay3.setText("1个月会员");
                tv_count_pay3.setText("¥5.88");
                tv_price_normal3.setText("原价:¥7.98");
                tv_price_spare3.setText("新人特惠");

                TextView tv_3month_pay2 = v.findViewById(com.health.aimanager.igoodluck.R.id.tv_3month_pay2);
                TextView tv_count_pay2 = v.findViewById(com.health.aimanager.igoodluck.R.id.tv_count_pay2);
                TextView tv_price_normal2 = v.findViewById(com.health.aimanager.igoodluck.R.id.tv_price_normal2);
                TextView tv_price_spare2 = v.findViewById(com.health.aimanager.igoodluck.R.id.tv_price_spare2);
                tv_3month_pay2.setText("1年会员");
                tv_count_pay2.setText("¥9.88");
                tv_price_normal2.setText("原价:¥19.98");
                tv_price_spare2.setText("赠送12个月");

                TextView tv_year_info = v.findViewById(com.health.aimanager.igoodluck.R.id.tv_year_info);
                TextView tv_year_count = v.findViewById(com.health.aimanager.igoodluck.R.id.tv_year_count);
                TextView tv_price_normal1 = v.findViewById(com.health.aimanager.igoodluck.R.id.tv_price_normal1);
                TextView tv_year_price_spare1 = v.findViewById(com.health.aimanager.igoodluck.R.id.tv_year_price_spare1);
                tv_year_info.setText("3年会员");
                tv_year_count.setText("¥19.88");
                tv_price_normal1.setText("原价:¥59.98");
                tv_year_price_spare1.setText("限时送36个月");



                // Reassigns the fragment fields to this dialog's views, so the pay-status observer
                // from initView updates the most recently bound dialog.
                vipWarningLayout=(LinearLayout)v.findViewById(com.health.aimanager.igoodluck.R.id.title_warning);
                vipInfoText=(TextView)v.findViewById(com.health.aimanager.igoodluck.R.id.title_info);

                // The warning row is hidden for a local VIP. The info text is always made visible
                // and given the not-yet-VIP message, and a later pay-status event may replace it.
                if (UserApiHelper.getVipStatusLocal() == true)
                {
                    getVipWarningLayout(MainToolsFragment2.this).setVisibility(View.GONE);
                }else {
                    getVipWarningLayout(MainToolsFragment2.this).setVisibility(View.VISIBLE);
                }
                getVipInfoText(MainToolsFragment2.this).setVisibility(View.VISIBLE);

                getVipInfoText(MainToolsFragment2.this).setText("开通VIP会员解锁更多模板和字数，您还不是VIP会员.");

                TextView tv_top_title = v.findViewById(com.health.aimanager.igoodluck.R.id.tv_top_title);
                tv_top_title.setText("VIP会员特权");
                //购买介绍
                TextView tv_good_info = v.findViewById(com.health.aimanager.igoodluck.R.id.my_info_vip);

                String info = "　　"+ "任何软件都需要盈利才能坚持下去。以前作者的软件一直采用免费加广告的模式，从中赚取一些广告费来维持。但是很多人不喜欢广告，作者也不喜欢。而软件还需盈利，作者希望做一些改变。"+ "\n" +
                        "　　"+ "我们公平的交易，若您试用后觉得软件不错，请付费开通VIP会员支持软件。";
                tv_good_info.setText(info);

                // A one-element array so the plan-group listener can change the label that the
                // summary line shows.
                final String[] planLabel = {"1个月会员"};

                ImageView btnclose = v.findViewById(com.health.aimanager.igoodluck.R.id.btn_close);
                btnclose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        dialog.dismiss();
                    }
                });

                // Keeps the dialog's pay button in payBadge, which choose later uses to hide its
                // badge.
                setPayBadge(MainToolsFragment2.this,(BadgeTextView) v.findViewById(com.health.aimanager.igoodluck.R.id.button_paygo));

                NestedRadioGroup nestedGroup = (NestedRadioGroup) v.findViewById(com.health.aimanager.igoodluck.R.id.nestedGroup);
                TextView selectTip2 = v.findViewById(com.health.aimanager.igoodluck.R.id.select_tip2);
                // Adds strike-through to the existing paint flags with OR, so the other flags on
                // these original-price views are kept.
                tv_price_normal1.setPaintFlags(tv_price_normal1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tv_price_normal2.setPaintFlags(tv_price_normal2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tv_price_normal3.setPaintFlags(tv_price_normal3.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                BaseRadioLayout rl_year = (NestedRadioLayout) v.findViewById(com.health.aimanager.igoodluck.R.id.rl_year);

                BaseRadioLayout rl_3month = (NestedRadioLayout) v.findViewById(com.health.aimanager.igoodluck.R.id.rl_3month);

                BaseRadioLayout rl_1month=(NestedRadioLayout) v.findViewById(com.health.aimanager.igoodluck.R.id.rl_1month);

                // Results 1, 2 and 3 from UserApiHelper.vipServiceMenberDefault check the
                // rl_1month, rl_3month and rl_year rows. Any other value falls back to rl_1month.
                if (UserApiHelper.vipServiceMenberDefault() == 1)
                {
                    rl_year.setChecked(false);
                    rl_3month.setChecked(false);
                    rl_1month.setChecked(true);
                }else if (UserApiHelper.vipServiceMenberDefault() == 2)
                {
                    rl_year.setChecked(false);
                    rl_3month.setChecked(true);
                    rl_1month.setChecked(false);
                }else if (UserApiHelper.vipServiceMenberDefault() == 3)
                {
                    rl_year.setChecked(true);
                    rl_3month.setChecked(false);
                    rl_1month.setChecked(false);
                }else {
                    rl_year.setChecked(false);
                    rl_3month.setChecked(false);
                    rl_1month.setChecked(true);
                }

                // Exactly one row was checked just above, so only one of these three blocks writes
                // the arrays. With the default of 1, totalAmount becomes "5.88" and planLabel
                // becomes "1个月会员".
                if (rl_year.isChecked())
                {
                    totalAmount[0] = "19.88";
                    payContent[0] = "好运申请书(3年会员-送36个月)";
                    planLabel[0] = "3年会员-送36个月，共6年(72个月)";
                }

                if (rl_3month.isChecked())
                {
                    totalAmount[0] = "9.88";
                    payContent[0] = "好运申请书(1年会员-赠送12个月)";
                    planLabel[0] = "1年会员-赠送12个月，共2年(24个月)";
                }

                if (rl_1month.isChecked())
                {
                    totalAmount[0] = "5.88";
                    payContent[0] = "好运申请书(1个月会员)";
                    planLabel[0] = "1个月会员";
                }

                // Builds "您开通的是:<plan>，支付:<amount>元" and colors the plan and amount with
                // ClickableSpans. Their onClick is empty and this view gets no LinkMovementMethod,
                // so the spans only change the color.
                selectTip2.setText(new SpanUtils().append("您开通的是:").append(planLabel[0]).setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(Apoo00on.getAppContext().getResources().getColor(com.health.aimanager.igoodluck.R.color.dialogxIOSBlue));
                    }
                }).append("，支付:").
                        append(totalAmount[0]).
                        setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View view) {

                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(com.health.aimanager.igoodluck.R.color.dialogxIOSBlue));
                            }
                        }).append("元").create());

                // Updates the three arrays for the newly checked row, then rebuilds the summary
                // line. An id that matches no row leaves the arrays as they were, and the line is
                // redrawn with the old values.
                nestedGroup.setOnCheckedChangeListener(new NestedRadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(NestedRadioGroup group, int checkedId) {

                        if (checkedId == com.health.aimanager.igoodluck.R.id.rl_year)
                        {
                            totalAmount[0] = "19.88";
                            payContent[0] = "好运申请书(3年会员-送36个月)";
                            planLabel[0] = "3年会员-送36个月，共6年(72个月)";
                        }else if (checkedId == com.health.aimanager.igoodluck.R.id.rl_3month) {
                            totalAmount[0] = "9.88";
                            payContent[0] = "好运申请书(1年会员-赠送12个月)";
                            planLabel[0] = "1年会员-赠送12个月，共2年(24个月)";
                        } else if (checkedId == com.health.aimanager.igoodluck.R.id.rl_1month) {
                            totalAmount[0] = "5.88";
                            payContent[0] = "好运申请书(1个月会员)";
                            planLabel[0] = "1个月会员";
                        }
                        if (selectTip2 != null) {
                            selectTip2.setText(new SpanUtils().append("您开通的是:").append(planLabel[0]).setClickSpan(new ClickableSpan() {
                                @Override
                                public void onClick(@NonNull View view) {
                                }

                                @Override
                                public void updateDrawState(@NonNull TextPaint ds) {
                                    ds.setColor(Apoo00on.getAppContext().getResources().getColor(com.health.aimanager.igoodluck.R.color.dialogxIOSBlue));
                                }
                            }).append("，支付:").
                                    append(totalAmount[0]).
                                    setClickSpan(new ClickableSpan() {
                                        @Override
                                        public void onClick(@NonNull View view) {

                                        }

                                        @Override
                                        public void updateDrawState(@NonNull TextPaint ds) {
                                            ds.setColor(Apoo00on.getAppContext().getResources().getColor(com.health.aimanager.igoodluck.R.color.dialogxIOSBlue));
                                        }
                                    }).append("元").create());
                        }
                    }
                });

                getPayBadge(MainToolsFragment2.this).setText("立即开通会员");

                NestedRadioGroup groupPay = (NestedRadioGroup) v.findViewById(com.health.aimanager.igoodluck.R.id.nestedGroup2);
                BaseRadioLayout rl_wxpay = (NestedRadioLayout) v.findViewById(com.health.aimanager.igoodluck.R.id.rl_wxpay);
                // The pay type is reset to "wx" on every bind, whatever the user chose the last
                // time the dialog was open.
                rl_wxpay.setChecked(true);
                BaseRadioLayout rl_alipay = (NestedRadioLayout) v.findViewById(com.health.aimanager.igoodluck.R.id.rl_alipay);
                rl_alipay.setChecked(false);

                if (rl_wxpay.isChecked())
                {
                    payType[0] = "wx";
                }

                if (rl_alipay.isChecked())
                {
                    payType[0] = "zfb";
                }
                groupPay.setOnCheckedChangeListener(new NestedRadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(NestedRadioGroup group, int checkedId) {

                        if (checkedId == com.health.aimanager.igoodluck.R.id.rl_wxpay) {
                            payType[0] = "wx";
                        } else if (checkedId == com.health.aimanager.igoodluck.R.id.rl_alipay) {
                            payType[0] = "zfb";
                        }
                    }
                });


                // Reads the arrays when the button is tapped, not when it is bound, so the last
                // plan and pay type chosen are the ones charged.
                getPayBadge(MainToolsFragment2.this).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // AppUtils.isFastClick drops rapid repeat taps, so one burst of taps
                        // starts only one payment request.
                        if (AppUtils.isFastClick()) {                 //连续点击屏蔽
                            return;
                        }

                        // Keeps a reference to the open dialog in payDialog before the payment
                        // starts; nothing in this fragment dismisses it.
                        payDialog=dialog;
                        choose(totalAmount[0], payType[0],payContent[0]);

                        AnalyticsEvents.onEvent("umeng_tab1_vip_open_clicked");

                    }
                });


                // Needs LinkMovementMethod, unlike the summary line, so that tapping 《会员服务协议》 runs
                // its span's onClick.
                TextView paystatement = (TextView) v.findViewById(com.health.aimanager.igoodluck.R.id.vip_tip);
                paystatement.setVisibility(View.VISIBLE);
                paystatement.setMovementMethod(LinkMovementMethod.getInstance());

                paystatement.setText(new SpanUtils().
                        append("点开通即视为阅读并同意").
                        append("《会员服务协议》").setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View view) {
                                // FLAG_ACTIVITY_NEW_TASK is added to the intent. The "code" extra
                                // picks which agreement UserAgreementActivity shows; 6 is also
                                // used by the same link in the login dialog.
                                Intent intent = new Intent(getActivity(), UserAgreementActivity.class);
                                intent.putExtra("code", 6);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(com.health.aimanager.igoodluck.R.color.dialogxIOSBlue));
                            }
                        }).
                        append("。").create());

            }
        }).setMaskColor(getResources().getColor(R.color.black30));


    }

    /**
     * Works the same way as onSettingClick, but for the visible VIP badge, which is the entry that
     * is actually shown.
     */
    private void onSettingVipClick(View v)
    {
        if (settingVipBadge!=null)
        {
            settingVipBadge.setBadgeShown(false);

        }

        if (UserApiHelper.getVipStatusLocal() == true)
        {
            ToastUtil.show("你已经是会员了");
        }
        AnalyticsEvents.onEvent("umeng_tab1_vip_show_clicked");
        showVipDailog();
    }

    /**
     * Does nothing if any argument is null. Without a login it shows a toast and starts login.
     * With a login it posts a "wx" or "zfb" order, using the V3 request types when
     * UserApiHelper.payV3Enabled is set.
     */
    public void choose(String totalstr, String type,String paycontent) {
        // Starts at 1, and only the "wx" branch below converts totalstr. For a type that contains
        // neither "wx" nor "zfb", the fallback order at the end is therefore posted with total 1.
        int total = 1;

        if (totalstr != null && type != null && paycontent != null)
        {
            if (type.contains("wx")) {

                if (totalstr!=null && totalstr.isEmpty()==false)
                {
                    // The "wx" payload needs an int total made from totalstr by
                    // MoneyUtils.yuan2Fen. When that returns 0, MoneyUtils.changeY2F is tried, and
                    // its result is used only when non-empty.
                    total = MoneyUtils.yuan2Fen(totalstr);
                    if (total==0)
                    {
                        if(MoneyUtils.changeY2F(totalstr)!=null && MoneyUtils.changeY2F(totalstr).isEmpty()==false) {
                            total = Integer.parseInt(MoneyUtils.changeY2F(totalstr));
                        }
                    }
                }
            }
            if (UserApiHelper.getUserLoginedStatusLocal() == true)
            {
                AnalyticsEvents.onEventObject("umeng_vip_button_clicked", AppUtils.getContext().getString(com.health.aimanager.igoodluck.R.string.versionName), "vip_tab1_logined_clicked");

                // The types are tested with contains, not equals, so "wx" is checked first; any
                // type that contains "wx" takes this branch.
                if (type.contains("wx")) {

                    if (UserApiHelper.payV3Enabled) {
                        WxAppPayInfo3 wxAppPayInfo3 = new WxAppPayInfo3();
                        wxAppPayInfo3.setDescription(paycontent);
                        wxAppPayInfo3.setTotal(total);
                        wxAppPayInfo3.setAttach(paycontent);

                        UserApiHelper.postWxPayData3((AppCompatActivity) getActivity(), true, wxAppPayInfo3);
                    } else {
                        WxAppPayInfo wxAppPayInfo = new WxAppPayInfo();
                        wxAppPayInfo.setDescription(paycontent);
                        wxAppPayInfo.setTotal(total);
                        wxAppPayInfo.setAttach(paycontent);

                        UserApiHelper.postWxPayData((AppCompatActivity) getActivity(), true, wxAppPayInfo);
                    }

                    if (payBadge != null) {
                        payBadge.setBadgeShown(false);
                    }

                } else if (type.contains("zfb")){

                    // The "zfb" payloads take totalstr unchanged, such as "9.88", not the
                    // converted int used for "wx".
                    if (UserApiHelper.payV3Enabled)
                    {
                        AliAppPayInfo3 aliAppPayInfo3 = new AliAppPayInfo3();
                        aliAppPayInfo3.setSubject(paycontent);
                        aliAppPayInfo3.setTotal(totalstr);
                        aliAppPayInfo3.setBody(paycontent);

                        UserApiHelper.postAliPayData3((AppCompatActivity) getActivity(), true, aliAppPayInfo3);
                    } else {
                        AliAppPayInfo aliAppPayInfo = new AliAppPayInfo();
                        aliAppPayInfo.setSubject(paycontent);
                        aliAppPayInfo.setTotal(totalstr);
                        aliAppPayInfo.setBody(paycontent);
                        UserApiHelper.postAliPayData((AppCompatActivity) getActivity(), true, aliAppPayInfo);
                    }


                    if (payBadge != null) {
                        payBadge.setBadgeShown(false);
                    }


                } else {

                    // The fallback for any other type builds the same "wx" payload, using the
                    // unconverted total.
                    if (UserApiHelper.payV3Enabled) {
                        WxAppPayInfo3 wxAppPayInfo3 = new WxAppPayInfo3();
                        wxAppPayInfo3.setDescription(paycontent);
                        wxAppPayInfo3.setTotal(total);
                        wxAppPayInfo3.setAttach(paycontent);

                        UserApiHelper.postWxPayData3((AppCompatActivity) getActivity(), true, wxAppPayInfo3);
                    } else {
                        WxAppPayInfo wxAppPayInfo = new WxAppPayInfo();
                        wxAppPayInfo.setDescription(paycontent);
                        wxAppPayInfo.setTotal(total);
                        wxAppPayInfo.setAttach(paycontent);

                        UserApiHelper.postWxPayData((AppCompatActivity) getActivity(), true, wxAppPayInfo);
                    }

                    if (payBadge != null) {
                        payBadge.setBadgeShown(false);
                    }
                }
            } else {

                // The amounts chosen are not kept anywhere else, so after logging in the user has
                // to tap pay again.
                ToastUtil.show("请先登录");
                //登录
                MyCenterFragment utilCenterFragment = new MyCenterFragment();
                utilCenterFragment.logoIn();
            }
        }
    }

    /**
     * Sends through WxSender only when the "com.tencent.mm" package is installed; otherwise it
     * shows a message dialog and sends nothing.
     */
    public void startWxLogin() {
        if (AppUtils.hasInstalled(AppUtils.getContext(), "com.tencent.mm")) {
            WxSender.getInstance().send2wx(AppUtils.getContext());
            return;
        } else {
            MessageDialog.show("您没有安装微信,无法使用微信登录");
        }
    }


    /**
     * Shows a login dialog in which both the text button and the image button require the
     * agreement checkbox. Until it is checked, each tap shows the privacy tip; once checked, the
     * tap is debounced, login starts, and the dialog closes.
     */
    public void wxLogIn()
    {

        CustomDialog.show(new OnBindView<CustomDialog>(com.health.aimanager.igoodluck.R.layout.dailog_wxlogin_main) {
            @Override
            public void onBind(CustomDialog dialog, View v) {

                CheckBox cb_member_check = v.findViewById(com.health.aimanager.igoodluck.R.id.cb_member_check);
                TextView tv_member_login_agreement_content = v.findViewById(com.health.aimanager.igoodluck.R.id.tv_member_login_agreement_content);
                Button button_wx = (Button) v.findViewById(com.health.aimanager.igoodluck.R.id.button_wx);
                Button button_qq = (Button) v.findViewById(com.health.aimanager.igoodluck.R.id.button_qq);

                ImageView button_wx_img = (ImageView) v.findViewById(com.health.aimanager.igoodluck.R.id.button_wx_img);

                ImageView button_qq_img = (ImageView) v.findViewById(com.health.aimanager.igoodluck.R.id.button_qq_img);

                ImageView btnclose = v.findViewById(com.health.aimanager.igoodluck.R.id.btn_close);

                button_wx.setText("微信授权登录");

                btnclose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        dialog.dismiss();
                    }
                });

                button_wx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        // The checkbox is tested before isFastClick, so taps while it is unchecked
                        // always show the tip, even when they come in quick succession.
                        if (cb_member_check.isChecked()==true)
                        {
                            if (AppUtils.isFastClick()) {

                                return;
                            }
                            startWxLogin();
                            dialog.dismiss();
                        }else
                        {
                            callShowPrivacyTip(MainToolsFragment2.this);
                        }

                    }
                });

                button_wx_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cb_member_check.isChecked() == true) {

                            if (AppUtils.isFastClick()) {

                                return;
                            }

                            startWxLogin();
                            dialog.dismiss();
                        } else {
                            callShowPrivacyTip(MainToolsFragment2.this);
                        }

                    }
                });

                // LinkMovementMethod makes the six agreement spans clickable. Each span opens
                // UserAgreementActivity with its own "code" extra, except 《用户协议》, which is sent
                // without one.
                tv_member_login_agreement_content.setMovementMethod(LinkMovementMethod.getInstance());
                tv_member_login_agreement_content.setText(new SpanUtils().
                        append("我已阅读并同意").
                        append("《隐私政策》").setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View view)
                            {
                                Intent intent = new Intent(getActivity(), UserAgreementActivity.class);
                                intent.putExtra("code", 2);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds)
                            {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(com.health.aimanager.igoodluck.R.color.mobile_them_color));
                                ds.setUnderlineText(true);
                            }
                        }).
                        append("、").append("《用户协议》").setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View view)
                            {
                                Intent intent = new Intent(getActivity(), UserAgreementActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds)
                            {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(com.health.aimanager.igoodluck.R.color.mobile_them_color));
                                ds.setUnderlineText(true);
                            }
                        }).
                        append("、").append("《会员服务协议》").setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View view)
                            {
                                Intent intent = new Intent(getActivity(), UserAgreementActivity.class);
                                intent.putExtra("code", 6);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(com.health.aimanager.igoodluck.R.color.mobile_them_color));
                                ds.setUnderlineText(true);
                            }
                        }).
                        append("、").append("《第三方（SDK）信息共享清单》").setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View view)
                            {
                                Intent intent = new Intent(getActivity(), UserAgreementActivity.class);
                                intent.putExtra("code", 3);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds)
                            {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(com.health.aimanager.igoodluck.R.color.mobile_them_color));
                                ds.setUnderlineText(true);
                            }
                        }).
                        append("、").append("《个人信息采集清单》").setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View view)
                            {
                                Intent intent = new Intent(getActivity(), UserAgreementActivity.class);
                                intent.putExtra("code", 4);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds)
                            {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(com.health.aimanager.igoodluck.R.color.mobile_them_color));
                                ds.setUnderlineText(true);
                            }
                        }).
                        append("和").append("《儿童隐私保护声明》").setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View view)
                            {
                                Intent intent = new Intent(getActivity(), UserAgreementActivity.class);
                                intent.putExtra("code", 5);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds)
                            {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(com.health.aimanager.igoodluck.R.color.mobile_them_color));
                                ds.setUnderlineText(true);
                            }
                        }).append("。").create());

            }
        }).setMaskColor(getResources().getColor(R.color.black30));
    }

    public final void onVisibleRefresh() {

    }

    public final void refreshData() {

    }

    /**
     * Only messages whose what is 1 close progressDialog; messages with any other what are
     * ignored.
     */
    public final void dismissProgressOnMessage(Message message) {
        if (message.what == 1 && this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * Calls getActivity, ignores the result, and swallows any exception, so the method has no
     * effect a caller can see.
     */
    public final void checkActivity() {
        try {
            getActivity();
        } catch (Exception unused) {
        }
    }

    public final void onRefreshEmpty() {

    }

    public final void onPageReset() {


    }

    public void onEvent() {

    }

    /**
     * Under the greenrobot naming convention this receives posted String events on the main
     * thread. Only "updateData" is handled, and it calls refreshData.
     */
    public void onEventMainThread(String str) {
        if (str.equals("updateData")) {
            refreshData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
        }
    }

    /**
     * The listed titles match the six agreement links in wxLogIn, so a change to one list needs
     * the same change in the other.
     */
    public final void showPrivacyTip() {
        ToastUtil.show("请先勾选同意\"《隐私政策》、《用户协议》、《会员服务协议》、《第三方（SDK）信息共享清单》、《个人信息采集清单》和《儿童隐私保护声明》\"");
    }


    @Override
    public boolean onBackPressed() {
        return false;
    }


    /**
     * Shows a dialog whose only wired control is its close button.
     */
    public final void showFirstTipDialog2()
    {

        CustomDialog.show(new OnBindView<CustomDialog>(com.health.aimanager.igoodluck.R.layout.dailog_firsttip_main) {
            @Override
            public void onBind(CustomDialog dialog, View v)
            {
                ImageView btnclose = (ImageView)v.findViewById(com.health.aimanager.igoodluck.R.id.btn_close);
                btnclose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        dialog.dismiss();
                    }
                });

            }
        }).setMaskColor( getResources().getColor(R.color.black30));

    }

    /**
     * Shows the rating dialog. tv_sure records an analytics event and calls AppUtils.goodShow,
     * tv_error records one and opens the feedback screen, and each one dismisses the dialog
     * afterwards.
     */
    public final void showRatingDialog()
    {
        CustomDialog.show(new OnBindView<CustomDialog>(com.health.aimanager.igoodluck.R.layout.dailog_good_main) {
            @Override
            public void onBind(CustomDialog dialog, View v)
            {
                ImageView btnclose = (ImageView)v.findViewById(com.health.aimanager.igoodluck.R.id.btn_close);
                TextView tv_info = (TextView)v.findViewById(com.health.aimanager.igoodluck.R.id.tv_info);
                TextView tv_sure = (TextView)v.findViewById(com.health.aimanager.igoodluck.R.id.tv_sure);
                TextView tv_error = (TextView)v.findViewById(com.health.aimanager.igoodluck.R.id.tv_error);

                // Picks the wording of tv_sure from the build's channel_id string. Three channel
                // ids have their own branches, and any other id gets the default "前往应用市场给好评".
                String channelID = AppUtils.getContext().getString(com.health.aimanager.igoodluck.R.string.channel_id);
                if (channelID != null)
                {
                    if (channelID.equals("20230421")){

                        tv_sure.setText("前往应用市场给好评");
                    }else if (channelID.equals("20230211")){
                        tv_sure.setText("前往软件商店给好评");
                    }
                    else if (channelID.equals("20230422")){

                        tv_sure.setText("前往应用商店给好评");
                    }
                    else if (channelID.equals("20230423")){
                        tv_sure.setText("前往应用商店给好评");
                    }
                    else {
                        tv_sure.setText("前往应用市场给好评");
                    }
                }


                tv_info.setText("\n任何软件都要经历孕育、诞生、成长、成熟阶段，目前正处于成长阶段，哪怕每天工作到凌晨一两点，也尽最大努力做好这个产品。不久将来，它将会是越来越好的软件。"+"\n\n" +"喜欢就给个好评吧，祝您马到成功！"+"\n\n" +"(点击下方按钮即将跳转到应用市场写评论)");

                // Paint.setFlags replaces every paint flag with the underline flag, which clears
                // anti-aliasing. The next line turns it back on, so the two must stay in this
                // order.
                tv_error.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                tv_error.getPaint().setAntiAlias(true);

                btnclose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        dialog.dismiss();
                    }
                });

                tv_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        AnalyticsEvents.onEvent("umeng_tab1_market_click");
                        AppUtils.goodShow(getActivity());
                        dialog.dismiss();
                    }
                });

                tv_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        AnalyticsEvents.onEvent("umeng_tab1_market_error");
                        startActivity(new Intent(getActivity(), ActivityFeedback.class));
                        dialog.dismiss();
                    }
                });

            }
        }).setMaskColor( getResources().getColor(R.color.black30));
    }

    @Override
    public void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
    }

    /**
     * Marks the fragment visible when it is added and its visible hint is true, and clears
     * firstResume after the first call. It then reads the saved theme color again.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        if (isAdded() && !isVisibleToUser && getUserVisibleHint()) {
            isVisibleToUser = true;
        }

        // The branch for later resumes with a visible hint is empty, so only the firstResume reset
        // below changes any state.
        if (!firstResume) {
            if (getUserVisibleHint()) {

            }
        }
        if (firstResume) {
            firstResume = false;

        }
        this.mainTheme = PrefsManager.getInstance().getString("update_evenbus_main_theme_save", SettingsKeys.themeColor);
    }

    /**
     * The flags are cleared before super.onPause, so they already show the paused state while the
     * base class handles the pause.
     */
    @Override
    public void onPause() {

        isVisibleToUser = false;
        isPaused = true;


        super.onPause();

    }

    /**
     * Starts true and is set to false by the first onResume.
     */
    public boolean firstResume = true;
    public boolean isPaused = false;

    @Override
    public void onStop() {


        // Closes the progress dialog when the fragment stops, so it is not left on screen while
        // the fragment is hidden.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {

        // Pairs with the register call in getContentViewId, so the bus stops delivering to this
        // fragment once it is destroyed.
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }
}
