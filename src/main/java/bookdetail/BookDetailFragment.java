/*
 * Lets the user pick a scene and a word count for a template, then opens that template or asks for
 * login or a paid membership. loadSelectors reads the entry context from PrefsManager and pulls
 * BookEntry rows from the copied asset database through getBookKeyName and getBookAllCount. It
 * builds two FilterGroup lists, scenes and then counts, which initAdapter hands to a
 * SkuFilterAdapter; clicking a scene rebuilds the count group. updateSelectInfo redraws the
 * summary line and the VIP marker on the main button from the selection plus positionValue and
 * finalX, which arrive with a count-change event. onClick resolves the final key name and calls
 * openFinishBook, which starts BookFinishActivity or opens showVipDailog; that dialog's pay button
 * calls chooseVip using shared one-element arrays.
 */
package bookdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SpanUtils;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.ibook.popupwindowlibrary.view.CustomHeightListView;
import com.health.aimanager.ibook.view.BookFinishActivity;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.igoodluck.UserApiHelper;
import com.health.aimanager.igoodluck.httpdemo.http.api.AliAppPayInfo;
import com.health.aimanager.igoodluck.httpdemo.http.api.AliAppPayInfo3;
import com.health.aimanager.igoodluck.httpdemo.http.api.UserLoginApi;
import com.health.aimanager.igoodluck.httpdemo.http.api.UserOpenDataApi;
import com.health.aimanager.igoodluck.httpdemo.http.api.WxAppPayInfo;
import com.health.aimanager.igoodluck.httpdemo.http.api.WxAppPayInfo3;
import com.health.aimanager.igoodluck.httpdemo.http.util.MoneyUtils;
import com.health.aimanager.manager.filemanager.DeleteConfirmDialog;
import com.health.aimanager.manager.mainmanager.activity.MainActivity;
import com.health.aimanager.manager.mainmanager.fragment.BaseFragment;
import com.health.aimanager.my.UserAgreementActivity;
import com.health.aimanager.my.badgeview.BadgeTextView;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.kyle.radiogrouplib.NestedRadioGroup;
import com.kyle.radiogrouplib.NestedRadioLayout;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimerTask;

import app.filemanager.empty.FileDeleteAdapter;

import app.model.filter.FilterGroup;
import app.model.filter.SelectEvent;

import app.ui.sku.SkuFilterAdapter;

import app.lansanix.FileInfo;

import app.analytics.AnalyticsEvents;
import app.analytics.AppUtils;
import app.analytics.FileUtils;
import app.analytics.GarbageScanner;
import app.analytics.PrefsManager;
import app.analytics.SettingsKeys;
import app.analytics.TaskExecutor;
import app.analytics.TimeUtil;
import app.analytics.PreferenceStore;

import app.discipline.ItemClickHandler;

import home2.Home2Fragment;

import wechat.WxSender;

import json.GsonHolder;

import toast.ToastUtil;

import app.dialog.MessageDialog;

import eventbus.EventBus2;
import eventbus.EventObserver;

import database.DbFactory;
import database.DbManager;

import org.xutils.ex.DbException;

/**
 * Clicks on the main button, the select-all row and its checkbox all arrive at onClick, which acts
 * only on the main button id. Handler messages reach onMessage through BookDetailHandler.
 */
public class BookDetailFragment extends BaseFragment implements View.OnClickListener, FileDeleteAdapter.FileActionListener {


    /**
     * What codes for onMessage; 0X63 is the select-all recheck, and the literal codes 2 and 100
     * are handled in the same switch.
     */
    public static final int MSG_REFRESH_LIST = 0X21;
    public static final int MSG_SELECT_ALL = 0X9;
    public static final int MSG_CHECK_STATE = 0X63;
    public FileDeleteAdapter listener;
    public SkuFilterAdapter adapter;
    public CustomHeightListView listView;
    /**
     * Filter groups shown by the adapter, in order: the scene group, then the word-count group.
     * loadSelectors rebuilds the list from scratch, and the type listener in initAdapter replaces
     * only the count group. It is null until loadSelectors first runs, which updateSelectedCount
     * and updateSelectInfo both tolerate.
     */
    public List<FilterGroup> groups;
    public BadgeTextView bookDetailButton;

    /**
     * Set to the pay dialog at the moment its pay button is pressed.
     */
    public CustomDialog vipDialog;
    /**
     * Notice line inside the VIP dialog. showVipDailog assigns it, and the pay-status observer
     * registered in initData later rewrites it; that observer does nothing while this is still
     * null.
     */
    public TextView vipInfoText;
    public DeleteConfirmDialog fileManager;
    public TextView selectTip, memoryText;
    /**
     * Pay button of the most recently opened VIP dialog; chooseVip hides its badge after posting
     * an order.
     */
    public BadgeTextView payGoButton;
    public EventObserver<Object> wxLoginObserver;
    /**
     * Running count of selected filter items, set by updateSelectedCount and reset to 0 at the
     * start of each count.
     */
    public int resetSelectionState = 0;
    public RelativeLayout buttonLayout;

    public List<FileInfo> selectedFiles = new ArrayList<>();
    public RelativeLayout headTitleLayout;
    /**
     * contentReady turns true once getContentViewId supplies the layout; contentLoaded latches in
     * onDataReady so that its block runs only once.
     */
    public boolean contentReady, contentLoaded;
    public RelativeLayout noInfoLayout;
    public LinearLayout uninstallLayout;
    public CheckBox selectAllBox;
    public BookDetailHandler handler;
    /**
     * Current scene name and word-count string. Both start empty and are rewritten by
     * loadSelectors, the type listener, the count-change event and onClick. Wherever selectedCount
     * is parsed it must hold a decimal integer or be empty.
     */
    public String selectedScene = "", selectedCount = "";
    /**
     * Entry context read from PrefsManager in loadSelectors. comefrom is one of "KeyType",
     * "KeyName", "Scene" or the default "no", and it decides which scene and which counts are
     * preselected.
     */
    public String keyType, keyName, scene, comefrom;

    /**
     * Holds the fragment only through a WeakReference, so queued messages do not keep a discarded
     * fragment reachable. initView creates it with the no-argument Handler constructor, which
     * binds it to the looper of the thread that created it; loadData posts its rebuild back
     * through this handler.
     */
    public static class BookDetailHandler extends Handler {

        public WeakReference<BookDetailFragment> fragmentRef;

        public BookDetailHandler(BookDetailFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Drops the message once the fragment has been garbage-collected.
            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().onMessage(msg);
            }
        }
    }

    @Override
    public void onDataReady() {
        // The body runs at most once. It needs the layout to have been requested (contentReady),
        // the page to be visible to the user, and contentLoaded to still be false.
        if (contentReady && visibleToUser && !contentLoaded) {
            contentLoaded = true;

        }
    }

    /**
     * 更新状态
     */
    public final void updateSelectedCount() {
        // Walks every child of every group and counts the selected items into resetSelectionState
        // and numberSelected. Example: one selected scene plus one selected count gives 2. With
        // groups still null the count stays 0.
        resetSelectionState = 0;
        List<String> selectedPackages = new ArrayList<>();
        if (groups != null) {
            for (FilterGroup entry : groups) {
                List<FilterGroup.FilterItem> temp = entry.getChildren();
                for (int i = 0; i < temp.size(); i++) {
                    if (temp.get(i).isSelected()) {
                        resetSelectionState++;
                        selectedPackages.add(temp.get(i).getValue());
                    }
                }
            }
        }
        new StringBuilder().append("mNumber==").append(resetSelectionState);
        if (resetSelectionState == 0) {
            bookDetailButton.setText("立即查看模版");
            String color = PrefsManager.getInstance().getString("update_evenbus_main_theme_save", SettingsKeys.themeColor);
            new StringBuilder().append("getTheme==").append(color);
        } else {
            bookDetailButton.setText("立即查看模版");
        }

        numberSelected = resetSelectionState;
    }

    public final void clearSelectionState() {

    }
    /**
     * Copy of the latest selected-item count from updateSelectedCount.
     */
    public int numberSelected;

    /**
     * Returns early once the fragment has no activity, so messages queued before detach do no view
     * work.
     */
    public final void onMessage(Message msg) {
        if (getActivity() == null) {
            return;
        }
        switch (msg.what) {
            // Recounts the selections, then ticks the select-all box only if no file with a
            // non-empty title is still unchecked. Null entries and untitled files are ignored, so
            // an empty fileList leaves the box ticked.
            case MSG_CHECK_STATE:
                updateSelectedCount();
                boolean checkAll = true;
                if (fileList != null) {
                    for (int i = 0; i < fileList.size(); i++) {
                        if (fileList.get(i) != null && !TextUtils.isEmpty(fileList.get(i).getFileTitle()) && !fileList.get(i).isChecked()) {
                            checkAll = false;
                            new StringBuilder().append("apkInfoList.get(i).getFileTitle()==").append(fileList.get(i).getFileTitle());
                            break;
                        }
                    }
                }
                selectAllBox.setChecked(checkAll);
                break;
            // Shows the button bar, the list and the no-info layout together.
            case 2:
                buttonLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                noInfoLayout.setVisibility(View.VISIBLE);
                break;
            // Rebuilds the filter lists through loadData, which hands the work back to the
            // handler's thread.
            case 100:
                if (getActivity() != null) {
                    loadData();
                }
                break;

            default:
                break;
        }
    }

    public final int maxSelect = 100;
    public int loginCount = 0;
    /**
     * One-element arrays let the anonymous listeners in showVipDailog overwrite the chosen price,
     * pay type and order text while the fields themselves stay final. chooseVip reads index 0 of
     * each. The defaults hold until a dialog sets new values.
     */
    public final String[] totalPrices = {"0.01"};
    public final String[] payTypes = {"wx"};
    public final String[] payContents = {"打赏"};
    public Long lastTime = 0L;
    /**
     * 获取某个系列 key
     */
    public static List<BookEntry> getBookKeyName(String keytype) {

        long t = System.currentTimeMillis();
        // Makes sure the bundled book database has been copied before it is opened; every lookup
        // in this class repeats this step.
        FileUtils.copyBookDatabase(Apoo00on.getInstance());

        // A stored version other than 1 selects a versioned file name, so version 3 opens
        // "com.health.aimanager.ibook_3.db". Version 1, or no stored value, opens the fixed
        // default file.
        int getDbVersion = PreferenceStore.getInstance().getInt("key_db_version", 1);
        DbManager.DbConfigBuilder mDaoConfig;
        if (getDbVersion != 1) {
            mDaoConfig = new DbManager.DbConfigBuilder().setDbName("com.health.aimanager.ibook_" + getDbVersion + ".db").setDbVersion(1);

        } else {
            mDaoConfig = new DbManager.DbConfigBuilder().setDbName("com.health.aimanager.igoodluck_3110.db").setDbVersion(1);

        }
        long t2 = System.currentTimeMillis();
        new StringBuilder().append("getBookKeyName,daoConfig==").append(mDaoConfig).append(",初始化耗时time3212==").append(t2 - t);
        List<BookEntry> result = new ArrayList<>();
        try {
            long t11 = System.currentTimeMillis();
            DbManager dbManager = DbFactory.getDb(mDaoConfig);
            /* 查询asset数据库*/
            long t12 = System.currentTimeMillis();
            new StringBuilder().append(",初始化db耗时 t time32125==").append(t12 - t11);
            // The cached Home2Fragment.allEntries list is reused when its size equals the table's
            // row count, which avoids loading every row. Only the sizes are compared, not the
            // contents.
            long getDbcount = dbManager.selector(BookEntry.class).count();
            new StringBuilder().append("11114,getDbcount==").append(getDbcount).append(",listFirstDb.size()==").append(Home2Fragment.allEntries.size());
            List<BookEntry> list;
            if(getDbcount == Home2Fragment.allEntries.size()){
                list = Home2Fragment.allEntries;
            }else {
                list = dbManager.selector(BookEntry.class).findAll();
            }
            long t13 = System.currentTimeMillis();
            new StringBuilder().append(",初始化db耗时 t time321256==").append(t13 - t12);
            if (list != null) {
                new StringBuilder().append("getBookKeyName,list.size()==").append(list.size());
                for (int i = 0; i < list.size(); i++) {
                    BookEntry bookKeyValue = list.get(i);
                    // Exact match on the stored, still-encoded keyType; a null keytype throws here
                    // and is caught below.
                    if (keytype.equals(bookKeyValue.getkeyType())) {
                        String deKeyName = bookKeyValue.getkeyName();
                        new StringBuilder().append("1111 BookKeyValue.getkeyType()==").append(GarbageScanner.decrypt2Db(bookKeyValue.getkeyType()))
                                .append(",BookKeyValue.getkeyName()==").append(GarbageScanner.decrypt2Db(deKeyName))
                                .append(",BookKeyValue.getAllCount()==").append(bookKeyValue.getAllCount());
                        result.add(bookKeyValue);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        long t14 = System.currentTimeMillis();
        new StringBuilder().append("keyListBookDetail.size()==").append(Home2Fragment.multiEntries.size()).append(",for耗时time32123==").append(t14 - t2);
        /* 获取keytype相同的*/
        long m1 = System.currentTimeMillis();
        // Second pass over entries that belong to several series. The decoded keyType must contain
        // a comma and contain the decoded keytype as a substring, so "A,B" matches both "A" and
        // "B". A single-valued keyType is never added in this pass.
        if (Home2Fragment.multiEntries != null && Home2Fragment.multiEntries.size() > 0) {
            for (int i = 0; i < Home2Fragment.multiEntries.size(); i++) {
                BookEntry bookKeyValue = Home2Fragment.multiEntries.get(i);
                String deKeytype = GarbageScanner.decrypt2Db(bookKeyValue.getkeyType());
                if (deKeytype != null && deKeytype.contains(",")) {
                    if (deKeytype.contains(GarbageScanner.decrypt2Db(keytype))) {
                        result.add(bookKeyValue);
                    }

                }
            }
        }
        long m2 = System.currentTimeMillis();
        new StringBuilder().append("keytype同时兼容多个系列 getBookKeyName(), time3333==").append(m2 - m1);
        new StringBuilder().append("keytype同时兼容多个系列 getBookKeyName(), 总耗时time3==").append(m2 - t);

        return result;
    }

    /**
     * Files checked by the MSG_CHECK_STATE branch of onMessage.
     */
    public List<FileInfo> fileList = new ArrayList<>();



    public final void onFileListUpdated(List<FileInfo> fileInfos) {

    }

    /**
     * Returns the live fileList object, so changes by the caller show up here.
     */
    public List<FileInfo> queryFiles() {
        return fileList;
    }

    public boolean fileIsExists(String filePath) {
        return true;
    }
    /**
     * Mirrors the adapter's all-selected state onto the header checkbox.
     */
    @Override
    public void changeHeadSelect(boolean select) {

        selectAllBox.setChecked(select);

    }

    @Override
    public void unInstall(String packageName, boolean showDialog) {
    }

    public int pendingCount = 0;

    public List<FileInfo> cachedFiles = new ArrayList<>();
    public int pendingCount2 = 0;
    public List<FileInfo> checkedFiles = new ArrayList<FileInfo>();
    /**
     * Also sets contentReady, which onDataReady waits for before doing anything.
     */
    @Override
    public int getContentViewId() {
        contentReady = true;
        return R.layout.book_detail_setting_layout;
    }

    /**
     * Registers with the greenrobot EventBus so that onEventMainThread receives posted FileInfo
     * events on the main thread; onDestroy unregisters. The views are bound before
     * updateSelectedCount runs because it writes to bookDetailButton. The handler must exist
     * before any message arrives or loadData posts to it.
     */
    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        listView = (CustomHeightListView) obtainView(R.id.listview);
        buttonLayout = (RelativeLayout) obtainView(R.id.appmanager_buttom_button_1);
        buttonLayout.setVisibility(View.VISIBLE);
        bookDetailButton = (BadgeTextView) obtainView(R.id.tv_book_detail);
        bookDetailButton.setOnClickListener(this);
        selectTip = (TextView) obtainView(R.id.select_tip);
        memoryText = (TextView) obtainView(R.id.filemanager_layout_uninstall_textview_memory_1);
        uninstallLayout = (LinearLayout) obtainView(R.id.filemanager_layout_uninstall_appmanager_1);
        selectAllBox = (CheckBox) obtainView(R.id.filemanager_layout_uninstall_appmanager_checkbox_1);
        uninstallLayout.setOnClickListener(this);
        selectAllBox.setOnClickListener(this);
        noInfoLayout = (RelativeLayout) obtainView(R.id.appmanager_uninstall_noinfo_1);
        headTitleLayout = (RelativeLayout) obtainView(R.id.appmanager_head_title_layout_1);
        handler = new BookDetailHandler(this);
        updateSelectedCount();
        AnalyticsEvents.onEvent("umeng_tab1_book_show");
    }

    /**
     * Shown when a login button is pressed while the agreement box is unticked.
     */
    public final void showPrivacyToast() {
        ToastUtil.show("请先勾选同意\"《隐私政策》、《用户协议》、《会员服务协议》、《第三方（SDK）信息共享清单》、《个人信息采集清单》和《儿童隐私保护声明》\"");
    }

    /**
     * Fetches the VIP display configuration when TimeUtil.isAfterAHour allows it for its key,
     * picking a config key from the channel_id string resource. Afterwards it builds the filters
     * and attaches four EventBus2 observers, each with this fragment as owner.
     */
    @Override
    public void initData() {
        if(TimeUtil.isAfterAHour("test_vip_service_config_minute")){

            String channelId = AppUtils.getContext().getString(R.string.channel_id);
            if(channelId != null){
                // Each known channel id maps to its own config key and is compared as an exact
                // string. Unknown ids use the generic "vip_show_level", and a null id skips the
                // fetch entirely.
                if(channelId.equals("20231021")){
                    new StringBuilder().append("来自华为渠道配置：").append(channelId);
                    UserApiHelper.getVipSearchAppCodingOpen((AppCompatActivity) getActivity(), Boolean.TRUE, "vip_show_level_huawei");
                }else if(channelId.equals("20231011")){
                    new StringBuilder().append("来自oppo渠道配置：").append(channelId);
                    UserApiHelper.getVipSearchAppCodingOpen((AppCompatActivity) getActivity(), Boolean.TRUE, "vip_show_level_oppo");
                }else if(channelId.equals("20231022")){
                    new StringBuilder().append("来自vivo渠道配置：").append(channelId);
                    UserApiHelper.getVipSearchAppCodingOpen((AppCompatActivity) getActivity(), Boolean.TRUE, "vip_show_level_vivo");
                }else if(channelId.equals("20231023")){
                    new StringBuilder().append("来自xiaomi渠道配置：").append(channelId);
                    UserApiHelper.getVipSearchAppCodingOpen((AppCompatActivity) getActivity(), Boolean.TRUE, "vip_show_level_xiaomi");
                }else if(channelId.equals("20231025")){
                    new StringBuilder().append("来自baidu渠道配置：").append(channelId);
                    UserApiHelper.getVipSearchAppCodingOpen((AppCompatActivity) getActivity(), Boolean.TRUE, "vip_show_level_baidu");
                }else if(channelId.equals("20231026")){
                    new StringBuilder().append("来自baidu渠道配置：").append(channelId);
                    UserApiHelper.getVipSearchAppCodingOpen((AppCompatActivity) getActivity(), Boolean.TRUE, "vip_show_level_honor");
                }else{
                    new StringBuilder().append("来自其它渠道配置：").append(channelId);
                    UserApiHelper.getVipSearchAppCodingOpen((AppCompatActivity) getActivity(), Boolean.TRUE, "vip_show_level");
                }
            }
        }
        // initAdapter builds the filters on this thread, including the database reads inside
        // loadSelectors.
        initAdapter();
        EventBus2.getDefault("get_wxlogin_ok").observe(this, new EventObserver<Object>() {
            @Override
            public void onChanged(Object object) {
                if (object != null) {
                    new StringBuilder().append("BookDetail GET_WXLOGIN_OK onChanged--->>>").append(object.toString());
                    // A login counts as successful only when the object is a UserLoginApi.Bean
                    // whose wxqq field contains "wx"; every other object is ignored.
                    if (object instanceof UserLoginApi.Bean) {
                        UserLoginApi.Bean bean = (UserLoginApi.Bean) object;
                        if (bean.getWxqq() != null && bean.getWxqq().contains("wx")) {
                            UserApiHelper.showWxLoginOk();
                            AnalyticsEvents.onEvent("umeng_tab1_book_wxlogin_OK");
                        }
                    }

                }
            }
        });
        //监听配置页的vip后台信息
        EventObserver<Object> vipPayStatusObserver = new EventObserver<Object>() {
            @Override
            public void onChanged(Object object) {
                if (object != null) {
                    new StringBuilder().append("配置页 GET_PAYSTATEMENT_VIPPAYSTATUS onChanged--->>>").append(object.toString());
                    if(vipInfoText != null){
                        // Pay-status text containing "还不是会员" is shown unchanged; any other text
                        // gets the membership-active prefix.
                        if(object.toString().contains("还不是会员")){
                            vipInfoText.setText(object.toString());
                        }else{
                            vipInfoText.setText("您已经开通VIP会员，"+object.toString());
                        }

                    }
                }
            }
        };
        EventBus2.getDefault("get_paystatement_vippaystatus").observe(this, vipPayStatusObserver);
        //监听本页面的已选中的显示字数变化事件
        EventObserver<Object> vipBookDetailObserver = new EventObserver<Object>() {
            @Override
            public void onChanged(Object object) {
                if (object != null) {
                    new StringBuilder().append("BookDetail GET_BOOKDETAIL_COUNT_CHANGE onChanged--->>>").append(object.toString());
                    // The posted object must be a SelectEvent, otherwise this cast throws
                    // ClassCastException. Its content becomes selectedCount, and its position and
                    // finalX feed vipConfig in updateSelectInfo, openFinishBook and onClick.
                    SelectEvent event = (SelectEvent) object;

                    selectedCount = event.getContent().toString();
                    positionValue = event.getPosition();
                    finalX = event.getFinalX();
                    new StringBuilder().append("BookDetail GET_BOOKDETAIL_COUNT_CHANGE onChanged--->>> position==").append(positionValue)
                            .append(",finalX==").append(finalX).append(",nAllCount==").append(selectedCount);
                    updateSelectInfo();

                }
            }
        };
        EventBus2.getDefault("get_bookdetail_count_change").observe(this, vipBookDetailObserver);
        //监听后台的vip服务配置
        EventObserver<Object> serviceConfigObserver = new EventObserver<Object>() {
            @Override
            public void onChanged(Object object) {
                if (object != null) {
                    new StringBuilder().append("service配置 GET_VIP_SERVICE_CONFIG onChanged--->>>").append(object.toString());

                    // Only a UserOpenDataApi.Bean is stored. The whole object is saved under
                    // "vip_service_config_local"; the extracted appCodingOnOff value is only read,
                    // not kept.
                    if (object instanceof UserOpenDataApi.Bean) {
                        String jsonObject = GsonHolder.getSingletonGson().toJson(object);
                        new StringBuilder().append("GET_VIP_SERVICE_CONFIG onChanged- getVipSearchAllOpen resultJson==").append(jsonObject);
                        String getappCodingOnOff = com.kongzue.baseokhttp.util.OooO00o_2.setBean(object).getString("appCodingOnOff");
                        new StringBuilder().append("GET_VIP_SERVICE_CONFIG onChanged- getVipSearchAllOpen getappCodingOnOff==").append(getappCodingOnOff);
                        PreferenceStore.getInstance().putObject("vip_service_config_local", object);//保存全部配置
                        AnalyticsEvents.onEvent("umeng_vip_show_level_getservice_ok");

                    }

                }
            }
        };
        EventBus2.getDefault("get_vip_service_config").observe(this, serviceConfigObserver);
    }

    /**
     * Rebuilds the summary line from the scene group's selection and selectedCount, then sets or
     * clears the VIP icon on the main button. With several selected scenes the last one wins. With
     * none selected, selectedScene keeps its previous value.
     */
    public final void updateSelectInfo() {
        if (selectTip != null) {
            if(groups != null){
                for (FilterGroup entry : groups) {
                    List<FilterGroup.FilterItem> temp = entry.getChildren();
                    // The scene group is found by the "场景" label, not by its position in groups.
                    if (entry.getTypeName().contains("场景")) {
                        for (int i = 0; i < temp.size(); i++) {
                            FilterGroup.FilterItem item = temp.get(i);
                            if (item.isSelected()) {
                                selectedScene = item.getValue();
                            }


                        }
                    }
                }
            }
            // Both values use ClickableSpan subclasses whose onClick does nothing, so the spans
            // only recolour the text.
            SpannableStringBuilder spannableStringBuilder = new SpanUtils()
                    .append("您选择场景是:")
                    .append(selectedScene)
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {

                        }


                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {

                            //通过ds设置文本颜色
                            ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));
                        }


                    })
                    .append("，字数:")
                    .append(selectedCount)
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {

                        }


                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {

                            //通过ds设置文本颜色
                            ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));
                        }


                    })
                    .append(" 字")
                    .create();
            selectTip.setText(spannableStringBuilder);

        }
        // The icon logic runs only while the VIP feature is switched on. The button text is the
        // same in every branch, so only the right-hand drawable changes.
        if(UserApiHelper.getVipOpen()){
            if(UserApiHelper.vipServiceConfig()){//看服务号的配置
                // Service-number rule: the selected count is compared with a stored limit that
                // defaults to 400, and an empty count is treated as 200. Example: count "500" with
                // the default limit gives 500 > 400, so the icon is shown; "300" clears it.
                int getServiceContentValue2 = PreferenceStore.getInstance().getInt("set_vip_service_contentValue2_count", 400);
                int getSelectCount = 200;
                if(selectedCount != null &&  !selectedCount.isEmpty()){
                    getSelectCount = Integer.parseInt(selectedCount);
                }
                new StringBuilder().append("getSelectCount==").append(getSelectCount).append(",getServiceContentvalue2==").append(getServiceContentValue2);

                if(getSelectCount > getServiceContentValue2){
                    bookDetailButton.setText("立即查看模版");
                    Drawable drawable = Apoo00on.getAppContext().getResources().getDrawable(R.drawable.vip_right);
                    // setCompoundDrawables draws a drawable at its current bounds, so the bounds
                    // must be set before that call.
                    drawable.setBounds(-30, -68, 40 , -25);
                    bookDetailButton.setCompoundDrawables(null, null,drawable, null);
                }else {
                    bookDetailButton.setCompoundDrawables(null, null,null, null);
                    bookDetailButton.setText("立即查看模版");
                }
            }else {//看配置页的配置
                // Otherwise the page-config rule in vipConfig decides, using the position and
                // finalX from the last count-change event.
                if(UserApiHelper.vipConfig(positionValue, finalX)){
                    bookDetailButton.setText("立即查看模版");
                    Drawable drawable = Apoo00on.getAppContext().getResources().getDrawable(R.drawable.vip_right);
                    drawable.setBounds(-30, -68, 40 , -25);
                    bookDetailButton.setCompoundDrawables(null, null,drawable, null);
                }else{
                    bookDetailButton.setCompoundDrawables(null, null,null, null);
                    bookDetailButton.setText("立即查看模版");
                }
            }
            // Per-scene overrides run after the count rules. An all-paid scene always shows the
            // icon and an all-free scene clears it; because the free check runs last, it wins when
            // both hold.
            if(UserApiHelper.isAllNoFree(selectedScene)){
                bookDetailButton.setText("立即查看模版");
                Drawable drawable = Apoo00on.getAppContext().getResources().getDrawable(R.drawable.vip_right);
                drawable.setBounds(-30, -68, 40 , -25);
                bookDetailButton.setCompoundDrawables(null, null,drawable, null);

            }
            if(UserApiHelper.isAllFree(selectedScene)){
                bookDetailButton.setCompoundDrawables(null, null,null, null);
                bookDetailButton.setText("立即查看模版");
            }
        }
    }

    /**
     * Collects the count variants for one key name. First come rows whose stored keyName equals
     * nAllCount, which is compared as an encoded key name. Then come entries from
     * Home2Fragment.rhetoricEntries whose decoded rhetoric names it. Exceptions are swallowed and
     * the partial list is returned; a null list from the database skips both passes.
     */
    public static List<BookEntry> getBookAllCount(String nAllCount ) {
        FileUtils.copyBookDatabase(Apoo00on.getInstance());
        int getDbVersion = PreferenceStore.getInstance().getInt("key_db_version", 1);
        DbManager.DbConfigBuilder mDaoConfig;
        if(getDbVersion != 1){
            mDaoConfig = new DbManager.DbConfigBuilder().setDbName("com.health.aimanager.ibook_" + getDbVersion + ".db").setDbVersion(1);

        }else{
            mDaoConfig = new DbManager.DbConfigBuilder().setDbName("com.health.aimanager.igoodluck_3110.db").setDbVersion(1);

        }

        new StringBuilder().append("getBookKeyName,daoConfig==").append(mDaoConfig);
        List<BookEntry> result = new ArrayList<>();
        try {
            DbManager dbManager = DbFactory.getDb(mDaoConfig);
            long getDbcount = dbManager.selector(BookEntry.class).count();
            new StringBuilder().append("11115,getDbcount==").append(getDbcount).append(",listFirstDb.size()==").append(Home2Fragment.allEntries.size());
            List<BookEntry> list;
            // Same size-based reuse of the cached Home2Fragment.allEntries list as in
            // getBookKeyName.
            if(getDbcount == Home2Fragment.allEntries.size()){
                    list = Home2Fragment.allEntries;
                }else {
                    list = dbManager.selector(BookEntry.class).findAll();
                }
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    BookEntry bookKeyValue = list.get(i);
                    if (nAllCount.equals(bookKeyValue.getkeyName())) {
                        String deAllCount = bookKeyValue.getkeyName();
                        new StringBuilder().append("BookKeyValue.getkeyType()==").append(bookKeyValue.getkeyType())
                                .append(",BookKeyValue.getkeyName()==").append(deAllCount)
                                .append(",BookKeyValue.getAllCount()==").append(bookKeyValue.getAllCount());
                        result.add(bookKeyValue);
                    }
                }

                new StringBuilder().append("keyListBookDetail.size()==").append(Home2Fragment.rhetoricEntries.size());
                List<BookEntry> keyListBookDetail = Home2Fragment.rhetoricEntries;
                // The rhetoric pass runs inside the null check on list, so it is skipped whenever
                // the row list is null.
                if (keyListBookDetail != null && keyListBookDetail.size() > 0) {
                    for (int i = 0; i < Home2Fragment.rhetoricEntries.size(); i++) {
                        BookEntry keyListValues = Home2Fragment.rhetoricEntries.get(i);
                        new StringBuilder().append("keyListBookDetail.get(i)==").append(keyListValues);
                        String deRhetoric = GarbageScanner.decrypt2Db(keyListValues.getRhetoric());
                        new StringBuilder().append("deRhetoric==").append(deRhetoric).append(",keyname==").append(nAllCount);
                        // A comma list matches when it contains the decoded name, and a single
                        // value must equal it exactly. Example: "A,B" matches "B", while "A"
                        // matches only "A".
                        if(deRhetoric != null && deRhetoric.contains(",")){
                            if(deRhetoric.contains(GarbageScanner.decrypt2Db(nAllCount))){
                                new StringBuilder().append("Rhetoric同时兼容多个指向OK deRhetoric==").append(deRhetoric)
                                        .append(",keyname==").append(GarbageScanner.decrypt2Db(nAllCount));
                                result.add(keyListValues);

                            }
                        }else if(deRhetoric != null && deRhetoric.equals(GarbageScanner.decrypt2Db(nAllCount))){
                            new StringBuilder().append("Rhetoric只有一个指向 deRhetoric==").append(deRhetoric)
                                    .append(",keyname==").append(GarbageScanner.decrypt2Db(nAllCount));
                            result.add(keyListValues);
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Expands the row for nkeyName into cumulative drafts. Draft k joins First, Middle1 through
     * Middlek and End, gets id k, and carries formatCount of its length as allCount. A draft is
     * added only when its own middle segment is non-empty, but the earlier segments are always
     * included. Example: lengths First 100, Middle1 200, Middle2 0, Middle3 300, End 50 give draft
     * 1 (350 chars, "350") and draft 3 (650 chars, "500"); draft 2 is skipped.
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public final List<BookEntry> getBookDetailCount(String nkeyName) {
        FileUtils.copyBookDatabase(Apoo00on.getInstance());
        int getDbVersion = PreferenceStore.getInstance().getInt("key_db_version", 1);
        DbManager.DbConfigBuilder mDaoConfig;
        if(getDbVersion != 1){
            mDaoConfig = new DbManager.DbConfigBuilder().setDbName("com.health.aimanager.ibook_" + getDbVersion + ".db").setDbVersion(1);

        }else{
            mDaoConfig = new DbManager.DbConfigBuilder().setDbName("com.health.aimanager.igoodluck_3110.db").setDbVersion(1);

        }
        new StringBuilder().append("getBookDetailCount,daoConfig==").append(mDaoConfig);
        List<BookEntry> result = new ArrayList<>();
        try {
            DbManager dbManager = DbFactory.getDb(mDaoConfig);
            long getDbcount = dbManager.selector(BookEntry.class).count();
            new StringBuilder().append("11116,getDbcount==").append(getDbcount).append(",listFirstDb.size()==").append(Home2Fragment.allEntries.size());
            List<BookEntry> list;
            // Same size-based reuse of the cached row list as in the other lookups.
            if(getDbcount == Home2Fragment.allEntries.size()){
                list = Home2Fragment.allEntries;
            }else {
                list = dbManager.selector(BookEntry.class).findAll();
            }
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    BookEntry bookKeyValue = list.get(i);
                    // Stored-name equality; every matching row appends its own drafts, so two
                    // matching rows yield two sets of ids 1 onwards.
                    if (nkeyName.equals(bookKeyValue.getkeyName())) {
                        String getFirst = bookKeyValue.getFirst();
                        String getEnd = bookKeyValue.getEnd();
                        String getMiddle1 = bookKeyValue.getMiddle1();
                        String getMiddle2 = bookKeyValue.getMiddle2();
                        String getMiddle3 = bookKeyValue.getMiddle3();
                        String getMiddle4 = bookKeyValue.getMiddle4();
                        String getMiddle5 = bookKeyValue.getMiddle5();
                        String getMiddle6 = bookKeyValue.getMiddle6();
                        String getMiddle7 = bookKeyValue.getMiddle7();
                        String getMiddle8 = bookKeyValue.getMiddle8();
                        String getMiddle9 = bookKeyValue.getMiddle9();
                        String getMiddle10 = bookKeyValue.getMiddle10();
                        String getFirstNote = bookKeyValue.getFirstNote();
                        String getEndNote = bookKeyValue.getEndNote();
                        String getMiddle1Note = bookKeyValue.getMiddle1Note();
                        String getMiddle2Note = bookKeyValue.getMiddle2Note();
                        String getMiddle3Note = bookKeyValue.getMiddle3Note();
                        String getMiddle4Note = bookKeyValue.getMiddle4Note();
                        String getMiddle5Note = bookKeyValue.getMiddle5Note();
                        String getMiddle6Note = bookKeyValue.getMiddle6Note();
                        String getMiddle7Note = bookKeyValue.getMiddle7Note();
                        String getMiddle8Note = bookKeyValue.getMiddle8Note();
                        String getMiddle9Note = bookKeyValue.getMiddle9Note();
                        String getMiddle10Note = bookKeyValue.getMiddle10Note();

                        String getAllCount = bookKeyValue.getAllCount();
                        String getAllBook = bookKeyValue.getAllBook();
                        new StringBuilder().append("find Book BookKeyValue.getkeyType()==").append(bookKeyValue.getkeyType())
                                .append(",BookKeyValue.getkeyName()==").append(bookKeyValue.getkeyName())
                                .append(",BookKeyValue.getFirst()==").append(getFirst).append(",getFirst.length==").append(getFirst.length());
                        String Firstlength = String.valueOf(getFirst.length());
                        String Endlength = String.valueOf(getEnd.length());
                        String middle1length = String.valueOf(getMiddle1.length());
                        String middle1length2 = String.valueOf(getMiddle1.length());
                        String middle2length = String.valueOf(getMiddle2.length());
                        String middle3length = String.valueOf(getMiddle3.length());
                        int getAllCountint = Integer.parseInt(Firstlength) + Integer.parseInt(Endlength)
                                + Integer.parseInt(middle1length) + Integer.parseInt(middle1length2)
                                + Integer.parseInt(middle2length) + Integer.parseInt(middle3length);

                        String getAllCount3 = formatCount(getAllCountint);
                        new StringBuilder().append("getAllCount==").append(getAllCountint).append(",getRealAllcount==").append(getAllCount3)
                                .append(",getDbAllCount==").append(getAllCount).append(",getDbAllBook==").append(getAllBook);
                        // 所有段落与注释都须非空，否则在添加任何结果前抛出异常
                        getMiddle4.length();
                        getMiddle5.length();
                        getMiddle6.length();
                        getMiddle7.length();
                        getMiddle8.length();
                        getMiddle9.length();
                        getMiddle10.length();
                        getFirstNote.length();
                        getEndNote.length();
                        getMiddle1Note.length();
                        getMiddle2Note.length();
                        getMiddle3Note.length();
                        getMiddle4Note.length();
                        getMiddle5Note.length();
                        getMiddle6Note.length();
                        getMiddle7Note.length();
                        getMiddle8Note.length();
                        getMiddle9Note.length();
                        getMiddle10Note.length();
                        // Each draft is a new BookEntry built in memory; the method does not write
                        // it to the database.
                        if (getMiddle1.length() > 0) {
                            BookEntry bookValue0 = new BookEntry();
                            bookValue0.setId(1L);
                            int getAllCountint0 = getFirst.length() + getMiddle1.length() + getEnd.length();
                            String getAllCount0 = formatCount(getAllCountint0);
                            bookValue0.setAllCount(getAllCount0);
                            bookValue0.setAllBook(getFirst+getMiddle1+getEnd);
                            result.add(bookValue0);
                            new StringBuilder().append("OK getAllCount==").append(getAllCountint0).append(",===").append(getAllCount0);
                        }
                        if (getMiddle2.length() > 0) {
                            BookEntry bookValue1 = new BookEntry();
                            bookValue1.setId(2L);
                            int getAllCountint1 = getFirst.length() + getMiddle1.length() + getMiddle2.length() + getEnd.length();
                            String getAllCount1 = formatCount(getAllCountint1);
                            bookValue1.setAllCount(getAllCount1);
                            bookValue1.setAllBook(getFirst+getMiddle1+getMiddle2+getEnd);
                            result.add(bookValue1);
                            new StringBuilder().append("OK getAllCount==").append(getAllCountint1).append(",===").append(getAllCount1);
                        }
                        if (getMiddle3.length() > 0) {
                            BookEntry bookValue2 = new BookEntry();
                            bookValue2.setId(3L);
                            int getAllCountint2 = getFirst.length() + getMiddle1.length() + getMiddle2.length() + getMiddle3.length() + getEnd.length();
                            String getAllCount2 = formatCount(getAllCountint2);
                            bookValue2.setAllCount(getAllCount2);
                            bookValue2.setAllBook(getFirst+getMiddle1+getMiddle2+getMiddle3+getEnd);
                            result.add(bookValue2);
                            new StringBuilder().append("OK getAllCount==").append(getAllCountint2).append(",===").append(getAllCount2);
                        }
                        if (getMiddle4.length() > 0) {
                            BookEntry bookValue3 = new BookEntry();
                            bookValue3.setId(4L);
                            int getAllCountint3 = getFirst.length() + getMiddle1.length() + getMiddle2.length() + getMiddle3.length() + getMiddle4.length() + getEnd.length();
                            String getAllCount3Int = formatCount(getAllCountint3);
                            bookValue3.setAllCount(getAllCount3Int);
                            bookValue3.setAllBook(getFirst+getMiddle1+getMiddle2+getMiddle3+getMiddle4+getEnd);
                            result.add(bookValue3);
                            new StringBuilder().append("OK getAllCount==").append(getAllCountint3).append(",===").append(getAllCount3Int);
                        }
                        if (getMiddle5.length() > 0) {
                            BookEntry bookValue4 = new BookEntry();
                            bookValue4.setId(5L);
                            int getAllCountint4 = getFirst.length() + getMiddle1.length() + getMiddle2.length() + getMiddle3.length() + getMiddle4.length() + getMiddle5.length() + getEnd.length();
                            String getAllCount4Int = formatCount(getAllCountint4);
                            bookValue4.setAllCount(getAllCount4Int);
                            bookValue4.setAllBook(getFirst+getMiddle1+getMiddle2+getMiddle3+getMiddle4+getMiddle5+getEnd);
                            result.add(bookValue4);
                            new StringBuilder().append("OK getAllCount==").append(getAllCountint4).append(",===").append(getAllCount4Int);
                        }
                        if (getMiddle6.length() > 0) {
                            BookEntry bookValue5 = new BookEntry();
                            bookValue5.setId(6L);
                            int getAllCountint5 = getFirst.length() + getMiddle1.length() + getMiddle2.length() + getMiddle3.length() + getMiddle4.length() + getMiddle5.length() + getMiddle6.length() + getEnd.length();
                            String getAllCount5Int = formatCount(getAllCountint5);
                            bookValue5.setAllCount(getAllCount5Int);
                            bookValue5.setAllBook(getFirst+getMiddle1+getMiddle2+getMiddle3+getMiddle4+getMiddle5+getMiddle6 +getEnd);
                            result.add(bookValue5);
                            new StringBuilder().append("OK getAllCount==").append(getAllCountint5).append(",===").append(getAllCount5Int);
                        }
                        if (getMiddle7.length() > 0) {
                            BookEntry bookValue6 = new BookEntry();
                            bookValue6.setId(7L);
                            int getAllCountint6 = getFirst.length() + getMiddle1.length() + getMiddle2.length() + getMiddle3.length() + getMiddle4.length() + getMiddle5.length() + getMiddle6.length()+ getMiddle7.length()  + getEnd.length();
                            String getAllCount6Int = formatCount(getAllCountint6);
                            bookValue6.setAllCount(getAllCount6Int);
                            bookValue6.setAllBook(getFirst+getMiddle1+getMiddle2+getMiddle3+getMiddle4+getMiddle5+getMiddle6+getMiddle7+getEnd);
                            result.add(bookValue6);
                            new StringBuilder().append("OK getAllCount==").append(getAllCountint6).append(",===").append(getAllCount6Int);
                        }
                        if (getMiddle8.length() > 0) {
                            BookEntry bookValue7 = new BookEntry();
                            bookValue7.setId(8L);
                            int getAllCountint7 = getFirst.length() + getMiddle1.length() + getMiddle2.length() + getMiddle3.length() + getMiddle4.length() + getMiddle5.length() + getMiddle6.length()+ getMiddle7.length() +getMiddle8.length()  + getEnd.length();
                            String getAllCount7Int = formatCount(getAllCountint7);
                            bookValue7.setAllCount(getAllCount7Int);
                            bookValue7.setAllBook(getFirst+getMiddle1+getMiddle2+getMiddle3+getMiddle4+getMiddle5+getMiddle6+getMiddle7+getMiddle8+getEnd);
                            result.add(bookValue7);
                            new StringBuilder().append("OK getAllCount==").append(getAllCountint7).append(",===").append(getAllCount7Int);
                        }
                        if (getMiddle9.length() > 0) {
                            BookEntry bookValue8 = new BookEntry();
                            bookValue8.setId(9L);
                            int getAllCountint8 = getFirst.length() + getMiddle1.length() + getMiddle2.length() + getMiddle3.length() + getMiddle4.length() + getMiddle5.length() + getMiddle6.length()+ getMiddle7.length() + getMiddle8.length() + getMiddle9.length()  + getEnd.length();
                            String getAllCount8Int = formatCount(getAllCountint8);
                            bookValue8.setAllCount(getAllCount8Int);
                            bookValue8.setAllBook(getFirst+getMiddle1+getMiddle2+getMiddle3+getMiddle4+getMiddle5+getMiddle6+getMiddle7+getMiddle8+getMiddle9+getEnd);
                            result.add(bookValue8);
                            new StringBuilder().append("OK getAllCount==").append(getAllCountint8).append(",===").append(getAllCount8Int);
                        }
                        // Ten middle segments is the limit, so at most ten drafts come from one
                        // row.
                        if (getMiddle10.length() > 0) {
                            BookEntry bookValue9 = new BookEntry();
                            bookValue9.setId(10L);
                            int getAllCountint9 = getFirst.length() + getMiddle1.length() + getMiddle2.length() + getMiddle3.length() + getMiddle4.length() + getMiddle5.length() + getMiddle6.length()+ getMiddle7.length() + getMiddle8.length() + getMiddle9.length() + getMiddle10.length()  + getEnd.length();
                            String getAllCount9Int = formatCount(getAllCountint9);
                            bookValue9.setAllCount(getAllCount9Int);
                            bookValue9.setAllBook(getFirst+getMiddle1+getMiddle2+getMiddle3+getMiddle4+getMiddle5+getMiddle6+getMiddle7+getMiddle8+getMiddle9+getMiddle10+getEnd);
                            result.add(bookValue9);
                            new StringBuilder().append("OK getAllCount==").append(getAllCountint9).append(",===").append(getAllCount9Int);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 获取某个 keyName 对应的总字数，默认 "500"
     */
    public final String getKeyAllCount(String nkeyName) {
        // Returns the allCount of the last row whose stored keyName equals nkeyName, or "500" when
        // no row matches or the row list is null.
        FileUtils.copyBookDatabase(Apoo00on.getInstance());
        int getDbVersion = PreferenceStore.getInstance().getInt("key_db_version", 1);
        DbManager.DbConfigBuilder mDaoConfig;
        if(getDbVersion != 1){
            mDaoConfig = new DbManager.DbConfigBuilder().setDbName("com.health.aimanager.ibook_" + getDbVersion + ".db").setDbVersion(1);

        }else{
            mDaoConfig = new DbManager.DbConfigBuilder().setDbName("com.health.aimanager.igoodluck_3110.db").setDbVersion(1);

        }
        new StringBuilder().append("getBookKeyName,daoConfig==").append(mDaoConfig);
        String allCount;
        try {
            DbManager dbManager = DbFactory.getDb(mDaoConfig);
            long getDbcount = dbManager.selector(BookEntry.class).count();
            new StringBuilder().append("11117,getDbcount==").append(getDbcount).append(",listFirstDb.size()==").append(Home2Fragment.allEntries.size());
            List<BookEntry> list;
            // Same size-based reuse of the cached row list as in the other lookups.
            if(getDbcount == Home2Fragment.allEntries.size()){
                list = Home2Fragment.allEntries;
            }else {
                list = dbManager.selector(BookEntry.class).findAll();
            }
            // The default is assigned only after the database opens; every matching row overwrites
            // it, so the last one in list order wins.
            allCount = "500";
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    BookEntry bookKeyValue = list.get(i);
                    if (nkeyName.equals(bookKeyValue.getkeyName())) {
                        new StringBuilder().append("BookKeyValue.getAllCount()==").append(bookKeyValue.getAllCount());
                        allCount = bookKeyValue.getAllCount();
                    }
                }
            }
        } catch (DbException e) {
            // Unlike the other lookups, a database error here escapes as an unchecked exception
            // instead of yielding the default.
            throw new RuntimeException(e);
        }
        new StringBuilder().append("getCount==").append(allCount);
        return allCount;
    }

    /**
     * Snaps a length down to a display bucket. Above 20000 gives "20000", followed by 15000,
     * 10000, 8000, 5000, 3000 and 2000 steps. Values from 1001 through 2000 give "1000", then
     * "800", "700" and "500" above those marks, and 500 or less is returned as its own digits.
     * Examples: 9000 gives "8000", 1300 gives "1000", 650 gives "500", 450 gives "450".
     */
    public final String formatCount(int cont) {

        return    cont > 20000 ? "20000"
                : ((cont > 15000 ? "15000"
                : ((cont > 10000 ? "10000"
                : ((cont > 8000 ? "8000"
                : ((cont > 5000 ? "5000"
                : ((cont > 3000 ? "3000"
                : ((cont > 2000 ? "2000"
                : ((cont > 1800 ? "1000"
                : ((cont > 1600? "1000"
                : ((cont > 1400 ? "1000"
                : ((cont > 1200 ? "1000"
                : ((cont > 1000 ? "1000"
                : ((cont > 800 ? "800"
                : ((cont > 700 ? "700"
                : ((cont > 500 ? "500"
                : cont + ""))))))))))))))))))))))))))));
    }

    /**
     * Rebuilds groups through loadSelectors and binds a fresh SkuFilterAdapter to the list, so
     * each call discards the previous selection state. The arrow listener does nothing beyond
     * building a string. The type listener handles scene clicks.
     */
    public final void initAdapter() {
        loadSelectors();

        adapter = new SkuFilterAdapter(getActivity(), groups);
        listView.setAdapter(adapter);
        //箭头点击监听
        adapter.setArrowListener(content -> new StringBuilder().append("content==").append(content));

        //分类点击监听
        adapter.setTypeListener(content -> {
            new StringBuilder().append("onTypeClick()---->>>>>前content==").append(content).append(",getKeyName==").append(keyName)
                    .append(",nkeyName==").append(this.selectedScene);
            // When the page was entered from a scene and that scene is clicked, the stored keyName
            // stands behind it, as in loadSelectors; any other click uses the clicked name
            // directly. comefrom is persisted in both cases, so the next loadSelectors sees the
            // latest mode.
            if(this.comefrom.equals("Scene") && content.equals(this.scene)){
                this.selectedScene = this.keyName;//当选择为scene时候，会显示keyname
                PrefsManager.getInstance().setString("comefrom", "Scene");
            }else{
                this.selectedScene = content;
                PrefsManager.getInstance().setString("comefrom", "KeyName");
            }
            new StringBuilder().append("onTypeClick()---->>>>>后content==").append(content).append(",getKeyName==").append(keyName)
                    .append(",nkeyName==").append(this.selectedScene);
            // Nothing is rebuilt while groups is null.
            if(groups != null){
                for (FilterGroup entry : groups) {
                    List<FilterGroup.FilterItem> temp = entry.getChildren();
                    // Finds the count group by its "字数" label, removes it and appends a rebuilt
                    // one, so the count group stays last in groups.
                    if (entry.getTypeName().contains("字数")) {
                        groups.remove(entry);
                        //根据nKeyName，检索此系列所有字数名单
                        List<BookEntry> getcount = getBookAllCount(GarbageScanner.encrypt2Db(this.selectedScene));
                        ArrayList<String> rootAllCountList = new ArrayList<>();
                        ArrayList<Integer> rootAllCountListInt = new ArrayList<>();
                        rootAllCountList.clear();
                        if(getcount != null){
                            for (int i = 0; i < getcount.size(); i++) {
                                new StringBuilder().append("切换场景 getAllCount()==").append(getcount.get(i).getAllCount());
                                rootAllCountList.add(getcount.get(i).getAllCount());
                                // Only non-empty counts go into the numeric list; a non-numeric
                                // count would throw NumberFormatException here.
                                if(!getcount.get(i).getAllCount().isEmpty()){
                                    rootAllCountListInt.add(Integer.parseInt(getcount.get(i).getAllCount()));
                                }
                            }
                        }
                        for (int i = 0; i < rootAllCountList.size(); i++) {

                            new StringBuilder().append("排序前 rootAllCountList.get(i).getAllCount()==").append(rootAllCountList.get(i).toString());
                        }

                        // The numeric sort replaces the string list and drops empty counts. If
                        // every count is empty, the unsorted strings are kept. Example: "800", "",
                        // "500" becomes "500", "800". Duplicates are kept.
                        if (rootAllCountListInt.size() > 0) { // sort array
                            Collections.sort(rootAllCountListInt);
                            rootAllCountList.clear();
                            for (int i = 0; i < rootAllCountListInt.size(); i++) {
                                rootAllCountList.add(""+rootAllCountListInt.get(i).toString());
                                new StringBuilder().append("排序后 rootAllCountList.get(i).getAllCount()==").append(rootAllCountListInt.get(i).toString());
                            }
                        }
                        int j = 0;
                        FilterGroup entry2 = new FilterGroup();
                        entry2.setTypeName("字数:");
                        List<FilterGroup.FilterItem> tList = new ArrayList<>();
                        for (String temp2 : rootAllCountList) {
                            FilterGroup.FilterItem item = new FilterGroup.FilterItem();
                            item.setValue(temp2);
                            // The smallest count is preselected and becomes selectedCount, so the
                            // summary and the later click use it until another count event
                            // arrives.
                            if (j == 0) {
                                item.setSelected(true);
                                this.selectedCount = temp2;
                                new StringBuilder().append("切换场景 默认值nAllCount==").append(this.selectedCount);
                            }

                            tList.add(item);

                            j++;
                        }
                        entry2.setChildren(tList);

                        groups.add(entry2);

                        //保存最终选择的场景
                        PrefsManager.getInstance().setString("get_selected_keyName", this.selectedScene);
                        // The adapter is notified before updateSelectInfo, so the list and the
                        // summary line show the same selection.
                        adapter.notifyDataSetChanged();
                        updateSelectInfo();//更新选择显示内容

                    }

                }
            }


        });
    }

    //加载筛选条件的原始数据
    public final void loadSelectors() {
        // Reads the entry context from PrefsManager and fills groups with a scene group and then a
        // count group. Everything after the reads sits inside the non-empty keyType check, so a
        // stored empty keyType leaves groups empty and skips updateSelectInfo.
        groups = new ArrayList<>();

        keyType = PrefsManager.getInstance().getString("KeyType", "迟到场景系列");
        keyName = PrefsManager.getInstance().getString("KeyName", "no");
        scene = PrefsManager.getInstance().getString("Scene", "no");
        // Each value falls back to a default when the key is absent: "迟到场景系列" for keyType and "no"
        // for the other three.
        comefrom = PrefsManager.getInstance().getString("comefrom", "no");
        new StringBuilder().append("进入页面 KeyTypeComeFrom==").append(keyType).append(",getKeyName==").append(keyName)
                .append(",getScene==").append(scene);
        //查找keyType的所有name
        long t = System.currentTimeMillis();
        if(keyType != null && !keyType.isEmpty()){
            // Series rows are looked up with the encoded keyType, and their names are decoded
            // before display.
            List<BookEntry> getKey = getBookKeyName(GarbageScanner.encrypt2Db(keyType));
            long t1 = System.currentTimeMillis();
            new StringBuilder().append("得到getkey用的时间，需要优化 time12==").append(t1 - t);

        List<String> newKeyNameList = new ArrayList<>();
        newKeyNameList.clear();
        new StringBuilder().append("getKey.size()==").append(getKey.size()).append(",getcomefrom==").append(comefrom);
        for (int i = 0; i < getKey.size(); i++) {

                // Names are decoded one by one; duplicates are kept here and removed in the next
                // step.
                newKeyNameList.add(GarbageScanner.decrypt2Db(getKey.get(i).getkeyName()));
        }
        long t2 = System.currentTimeMillis();
        new StringBuilder().append("time2111==").append(t2 - t1);
        // Create a new ArrayList
        ArrayList<String> newList = new ArrayList<String>();

        // Traverse through the first list
        for (String element : newKeyNameList) {

            // If this element is not present in newList
            // then add it
            if (!newList.contains(element)) {

                // Keeps the first occurrence of each decoded name in database order. This order
                // matters because the first name is the default in "KeyType" mode.
                newList.add(element);
            }
        }
        String sceneKeys;
        //观察单本书来的，scene 和 keyname都有
        if(comefrom.equals("Scene") && scene != null && !scene.isEmpty()){
            // In scene mode the plain keyName is removed and the scene is appended at the end, so
            // the scene label takes its place in the list. Names are unique by now, so at most one
            // element is removed.
            for (int i = 0; i < newList.size(); i++) {
                if(newList.get(i).toString().equals(keyName)){//已经有了，需要剔除掉这个元素值
                    new StringBuilder().append("有Scene场景 删除本身getkeyName()==").append(keyName);
                    newList.remove(i);
                }
            }
            newList.add(scene);
            new StringBuilder().append("有Scene场景 增加 getScene()==").append(scene);
            //记录最终的keyname和scene
            sceneKeys = scene+","+keyName;

        } else {
            // In scene mode sceneKeys is "scene,keyName"; otherwise it stays empty. The count
            // lookup below splits it on the comma.
            sceneKeys = "";
        }


        // The scene group is added to groups first; updateSelectInfo and onClick find it by its
        // label.
        FilterGroup entry = new FilterGroup();
        entry.setTypeName("场景:");
        List<FilterGroup.FilterItem> tList = new ArrayList<>();
        int j = 0;
        for (String val : newList) {
            FilterGroup.FilterItem item = new FilterGroup.FilterItem();
            item.setValue(val);
            // Default selection depends on the entry mode. "KeyType" and unknown modes pick the
            // first name. "KeyName" picks the name equal to keyName. "Scene" selects the scene
            // item but records keyName as selectedScene. When nothing matches, no item is selected
            // and selectedScene keeps its earlier value.
            if(comefrom.equals("KeyType")){//通过系列进入的
                if (j == 0) {
                    item.setSelected(true);
                    new StringBuilder().append("初始化默认值 第一个==").append(val);
                    this.selectedScene = val;
                }

            }else if(comefrom.equals("KeyName")){//系列内查明细进入的
                if(val.equals(keyName)){
                    item.setSelected(true);
                    new StringBuilder().append("初始化默认值 getKeyName==").append(val);
                    this.selectedScene = val;
                }
            }else if(comefrom.equals("Scene")){
                if(val.equals(scene)){
                    item.setSelected(true);
                    new StringBuilder().append("初始化默认值 getScene==").append(val).append(",getKeyName==").append(keyName);
                    this.selectedScene = keyName;
                }
            }else{

              if (j == 0) {
                item.setSelected(true);
                new StringBuilder().append("初始化默认值 第一个==").append(val);
                this.selectedScene = val;
               }
            }

            tList.add(item);
            j++;
        }

        entry.setChildren(tList);

        groups.add(entry);
        long t5 = System.currentTimeMillis();
        new StringBuilder().append("场景显示所需总时间==").append(t5 - t1);

        long t3= System.currentTimeMillis();
        new StringBuilder().append("getKey.size==").append(getKey.size()).append(",newKeyNameList.size==").append(newList.size());

            // Chooses whose counts to list. In "KeyType" and unknown modes it is the first raw
            // row's encoded name, which is also the first unique name. In "KeyName" mode it is
            // keyName. In scene mode the scene item matches a part of sceneKeys, and the counts
            // still come from keyName. Example: scene "S" and keyName "K" give sceneKeys "S,K";
            // the appended "S" matches, so getBookAllCount runs for the encoded "K".
            List<BookEntry> getcount = null;
            for (int i = 0; i < newList.size(); i++) {
                String getdeckeyName = newList.get(i).toString();

                if(comefrom.equals("KeyType")){//通过系列进入的
                    if (i == 0) {
                        //查找keyType下的keyname的ALLCount
                        getcount = getBookAllCount(getKey.get(i).getkeyName());
                    }

                }else if(comefrom.equals("KeyName")){//系列内查明细进入的
                    if(getdeckeyName != null && getdeckeyName.equals(keyName)){
                        getcount = getBookAllCount(GarbageScanner.encrypt2Db(keyName));
                    }
                }else if(comefrom.equals("Scene")){//多本指定的查明细进入的
                    new StringBuilder().append("203,getdeckeyName==").append(getdeckeyName).append(",getKeyName==").append(keyName);
                    // When several list items match a part of sceneKeys, the lookup is repeated
                    // and the last result wins. With an empty name list getcount stays null, and
                    // the count group is built empty.
                    if(sceneKeys != null && !sceneKeys.isEmpty() && sceneKeys.contains(getdeckeyName)){
                        String[] st = sceneKeys.split(",");
                        if(st != null ){
                            for (String s : st) {
                                new StringBuilder().append("203,str==").append(s).append(",getdeckeyName==").append(getdeckeyName);
                                if (getdeckeyName != null && getdeckeyName.equals(s)) {
                                    getcount = getBookAllCount(GarbageScanner.encrypt2Db(keyName));
                                }
                            }
                        }
                    }
                }else{
                    if (i == 0) {
                        //查找keyType下的keyname的ALLCount
                        getcount = getBookAllCount(getKey.get(i).getkeyName());
                    }
                }

            }
            long t4= System.currentTimeMillis();
            new StringBuilder().append("字数:getBookAllCount时间==").append(t4 - t3);
            ArrayList<String> rootAllCountList = new ArrayList<>();
            ArrayList<Integer> rootAllCountListInt = new ArrayList<>();
            rootAllCountList.clear();
            if(getcount != null){
                for (int i = 0; i < getcount.size(); i++) {
                    new StringBuilder().append("getcount.get(i).getAllCount()==").append(getcount.get(i).getAllCount());
                    rootAllCountList.add(getcount.get(i).getAllCount());
                    // Same rule as in the type listener: an empty count is left out of the numeric
                    // sort.
                    if(!getcount.get(i).getAllCount().isEmpty()){
                        rootAllCountListInt.add(Integer.parseInt(getcount.get(i).getAllCount()));
                    }
                }
            }
            for (int i = 0; i < rootAllCountList.size(); i++) {

                new StringBuilder().append("排序前 rootAllCountList.get(i).getAllCount()==").append(rootAllCountList.get(i).toString());
            }

            // Same numeric sort as in the type listener: empty counts are dropped whenever at
            // least one number exists.
            if (rootAllCountListInt.size() > 0) { // sort array
                Collections.sort(rootAllCountListInt);
                rootAllCountList.clear();
                for (int i = 0; i < rootAllCountListInt.size(); i++) {
                    rootAllCountList.add(""+rootAllCountListInt.get(i).toString());
                    new StringBuilder().append("排序后 rootAllCountList.get(i).getAllCount()==").append(rootAllCountListInt.get(i).toString());
                }
            }

        //保存最终选择的场景
            PrefsManager.getInstance().setString("get_selected_keyName", this.selectedScene);
        // The count group is built after the scene is persisted, so "get_selected_keyName" never
        // holds a count.
        entry = new FilterGroup();
        entry.setTypeName("字数:");
        tList = new ArrayList<>();
        j = 0;
        // The first, and therefore smallest, count becomes the default selectedCount.
        for (String temp : rootAllCountList) {
            FilterGroup.FilterItem item = new FilterGroup.FilterItem();
            item.setValue(temp);
            if (j == 0) {
                item.setSelected(true);
                new StringBuilder().append("初始化默认值==").append(temp);
                this.selectedCount = temp;
            }


            tList.add(item);

            j++;
        }
        entry.setChildren(tList);

        groups.add(entry);

            long t6 = System.currentTimeMillis();
            new StringBuilder().append("字数:所需的总时间==").append(t6 - t3);

            // The summary and VIP icon are drawn only after both groups exist.
            updateSelectInfo();//更新选择显示内容
            long t7 = System.currentTimeMillis();
            new StringBuilder().append("全部用的总时间==").append(t7 - t);
            new StringBuilder().append("testFirstTime to全部用的总时间==").append(t7 - ItemClickHandler.firstTime);
        }
    }

    /**
     * Sends the login request only when the package named in the check is installed; otherwise a
     * message dialog explains why login is unavailable.
     */
    public void startWxLogin() {
        boolean hasInstalled = AppUtils.hasInstalled(AppUtils.getContext(), "com.tencent.mm");
        if (hasInstalled) {
            WxSender.getInstance().send2wx(AppUtils.getContext());
        }else {
            MessageDialog.show("您没有安装微信,无法使用微信登录");

        }
    }

    /**
     * Shows the login dialog. The context falls back to MainActivity.currentActivity when the
     * fragment is detached, and it is used only for the mask colour. The qq button and its image
     * are looked up but given no click listener.
     */
    public void wxLogIn() {
        Context context = getActivity() != null ? getActivity() : MainActivity.currentActivity;
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dailog_wxlogin_main) {

            @Override
            public void onBind(CustomDialog dialog, View v) {
                CheckBox check = v.findViewById(R.id.cb_member_check);
                TextView agreement = v.findViewById(R.id.tv_member_login_agreement_content);
                Button bt = v.findViewById(R.id.button_wx);
                Button bt3 = v.findViewById(R.id.button_qq);
                ImageView btImg = v.findViewById(R.id.button_wx_img);
                ImageView bt3Img = v.findViewById(R.id.button_qq_img);
                ImageView btnClose = v.findViewById(R.id.btn_close);
                //设置按钮文本内容
                bt.setText("微信授权登录");


                // The close icon only dismisses the dialog; no login is attempted.
                btnClose.setOnClickListener(view -> dialog.dismiss());

                // The text button and the image button behave the same. Each needs the agreement
                // box ticked, ignores rapid repeat taps through AppUtils.isFastClick, then starts
                // login, logs the event and dismisses the dialog.
                bt.setOnClickListener(view -> {
                    if (check.isChecked()) {
                        if (AppUtils.isFastClick()) {
                            return ;
                        }
                        startWxLogin();

                        AnalyticsEvents.onEvent("umeng_tab1_book_wxlogin");
                        dialog.dismiss();
                    } else {
                        showPrivacyToast();
                    }

                });
                btImg.setOnClickListener(view -> {
                    if (check.isChecked()) {
                        if (AppUtils.isFastClick()) {
                            return ;
                        }
                        startWxLogin();
                        AnalyticsEvents.onEvent("umeng_tab1_book_wxlogin");
                        dialog.dismiss();
                    } else {
                        showPrivacyToast();
                    }

                });

                // LinkMovementMethod is what lets the ClickableSpans set below receive taps.
                agreement.setMovementMethod(LinkMovementMethod.getInstance());

                SpannableStringBuilder spannableStringBuilder2 = new SpanUtils()
                        //first paragraph
                        .append("我已阅读并同意")
                        .append("《隐私政策》")

                        .setClickSpan(new ClickableSpan() {
                            // Each agreement link opens UserAgreementActivity with a "code" extra
                            // that selects the document; the 用户协议 link passes no code at all. Each
                            // link starts from the fragment's activity or, when the fragment is
                            // detached, from MainActivity.currentActivity.
                            @Override
                            public void onClick(@NonNull View widget) {
                                Activity showActivity = getActivity() != null ? getActivity() : MainActivity.currentActivity;
                                Intent intent = new Intent(showActivity, UserAgreementActivity.class);
                                intent.putExtra("code", 2);
                                intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
                                showActivity.startActivity(intent);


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
                            public void onClick(@NonNull View widget) {
                                Activity showActivity = getActivity() != null ? getActivity() : MainActivity.currentActivity;
                                Intent intent = new Intent(showActivity, UserAgreementActivity.class);
                                intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
                                showActivity.startActivity(intent);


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
                            public void onClick(@NonNull View widget) {
                                Activity showActivity = getActivity() != null ? getActivity() : MainActivity.currentActivity;
                                Intent intent = new Intent(showActivity, UserAgreementActivity.class);
                                intent.putExtra("code", 6);
                                intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
                                showActivity.startActivity(intent);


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
                            public void onClick(@NonNull View widget) {
                                Activity showActivity = getActivity() != null ? getActivity() : MainActivity.currentActivity;
                                Intent intent = new Intent(showActivity, UserAgreementActivity.class);
                                intent.putExtra("code", 3);
                                intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
                                showActivity.startActivity(intent);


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
                            public void onClick(@NonNull View widget) {
                                Activity showActivity = getActivity() != null ? getActivity() : MainActivity.currentActivity;
                                Intent intent = new Intent(showActivity, UserAgreementActivity.class);
                                intent.putExtra("code", 4);
                                intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
                                showActivity.startActivity(intent);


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
                            public void onClick(@NonNull View widget) {
                                Activity showActivity = getActivity() != null ? getActivity() : MainActivity.currentActivity;
                                Intent intent = new Intent(showActivity, UserAgreementActivity.class);
                                intent.putExtra("code", 5);
                                intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
                                showActivity.startActivity(intent);


                            }


                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {

                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));

                                ds.setUnderlineText(true);
                            }


                        })


                        .append("。")

                        .create();


                agreement.setText(spannableStringBuilder2);
            }
        }).setMaskColor(
                context.getResources().getColor(
                        com.kongzue.dialogx.R.color.black30
                )

        );

    }

    /**
     * Removes duplicates while keeping order, testing equality through contains, so the cost grows
     * with the square of the list size. Example: [a, b, a] becomes [a, b]. The input list is left
     * unchanged.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public ArrayList singleElement2(ArrayList list) {

        ArrayList newList = new ArrayList();

        for (Object element : list) {
            if (!newList.contains(element)) {
                newList.add(element);
            }
        }

        return newList;
    }

    /*
     * 开通服务VIP
     * */
    public void showVipDailog() {
        // Opens the membership dialog, which has three fixed-price plans, a payment-method group
        // and a pay button. Plan and method choices are written into totalPrices, payContents and
        // payTypes, and the pay button reads these when it calls chooseVip.
        AnalyticsEvents.onEvent("umeng_tab1_book_finish_vip_show");
        //友盟 vip弹出事件
        AnalyticsEvents.onEventObject("umeng_vip_showed", AppUtils.getContext().getString(R.string.versionName), "vip_bookdetail_showed");

        com.kongzue.dialogx.dialogs.CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dailog_vippay_main) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                TextView tvMonthPay3 = v.findViewById(R.id.tv_month_pay3);
                TextView tvCount3 = v.findViewById(R.id.tv_count_pay3);
                TextView tvPriceNormal3 = v.findViewById(R.id.tv_price_normal3);
                TextView tvPriceSpare3 = v.findViewById(R.id.tv_price_spare3);
                // Plan rows are filled with fixed labels and prices; the amount actually charged
                // comes from the strings written into totalPrices below.
                tvMonthPay3.setText("1个月会员");
                tvCount3.setText("¥5.88");
                tvPriceNormal3.setText("原价:¥7.98");
                tvPriceSpare3.setText("新人特惠");
                TextView tv3MonthPay2 = v.findViewById(R.id.tv_3month_pay2);
                TextView tvCount2 = v.findViewById(R.id.tv_count_pay2);
                TextView tvPriceNormal2 = v.findViewById(R.id.tv_price_normal2);
                TextView tvPriceSpare2 = v.findViewById(R.id.tv_price_spare2);
                tv3MonthPay2.setText("1年会员");
                tvCount2.setText("¥9.88");
                tvPriceNormal2.setText("原价:¥19.98");
                tvPriceSpare2.setText("赠送12个月");

                TextView tvYearPay1 = v.findViewById(R.id.tv_year_info);
                TextView tvYearCount1 = v.findViewById(R.id.tv_year_count);
                TextView tvPriceNormal1 = v.findViewById(R.id.tv_price_normal1);
                TextView tvPriceSpare1 = v.findViewById(R.id.tv_year_price_spare1);
                tvYearPay1.setText("3年会员");
                tvYearCount1.setText("¥19.88");
                tvPriceNormal1.setText("原价:¥59.98");
                tvPriceSpare1.setText("限时送36个月");
                LinearLayout titleWarning = v.findViewById(R.id.title_warning);
                // Stored in the field so that the pay-status observer from initData can rewrite
                // this line while the dialog is open.
                vipInfoText = v.findViewById(R.id.title_info);
                titleWarning.setVisibility(View.VISIBLE);
                vipInfoText.setVisibility(View.VISIBLE);
                // Every branch sets the same notice, so what the user sees changes only when a
                // pay-status event arrives.
                if(PreferenceStore.getInstance().getInt("set_vip_service_count", 1) == 1){
                    vipInfoText.setText("此模板为付费模板，您还不是VIP会员.");
                }else if(UserApiHelper.getVipOpen()){
                    if (UserApiHelper.vipServiceConfig()){
                        vipInfoText.setText("此模板为付费模板，您还不是VIP会员.");

                    }else {
                        vipInfoText.setText("此模板为付费模板，您还不是VIP会员.");
                    }


                } else {
                    vipInfoText.setText("此模板为付费模板，您还不是VIP会员.");
                }
                TextView tvTopTitle = v.findViewById(R.id.tv_top_title);
                tvTopTitle.setText("VIP会员特权");
                TextView tvInfo = v.findViewById(R.id.my_info_vip);

                tvInfo.setText((new StringBuilder()).append("　　")
                        .append("任何软件都需要盈利才能坚持下去。以前作者的软件一直采用免费加广告的模式，从中赚取一些广告费来维持。但是很多人不喜欢广告，作者也不喜欢。而软件还需盈利，作者希望做一些改变。\n")
                        .append("　　")
                        .append("我们公平的交易，若您试用后觉得软件不错，请付费开通VIP会员支持软件。")
                        .toString());
                // getTotal is the same array object as totalPrices, so writes through it change
                // what chooseVip receives. payContentStr is a local one-element array so the
                // listener below can update the summary text.
                String[] getTotal = totalPrices;
                String[] payContentStr = {"1个月会员"};

                ImageView btnClose = v.findViewById(R.id.btn_close);
                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                payGoButton = v.findViewById(R.id.button_paygo);
                NestedRadioGroup nestedGroup =  v.findViewById(R.id.nestedGroup);
                TextView selectTip2 = v.findViewById(R.id.select_tip2);
                // Strikes through the original prices so that only the offer price reads as
                // current.
                tvPriceNormal1.setPaintFlags(tvPriceNormal1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tvPriceNormal2.setPaintFlags(tvPriceNormal2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tvPriceNormal3.setPaintFlags(tvPriceNormal3.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                NestedRadioLayout ch = v.findViewById(R.id.rl_year);
                NestedRadioLayout ch2 = v.findViewById(R.id.rl_3month);
                NestedRadioLayout ch3 = v.findViewById(R.id.rl_1month);
                // The default plan comes from the service setting: 1 selects the one-month plan, 2
                // the one-year plan, 3 the three-year plan, and any other value the one-month
                // plan.
                if(UserApiHelper.vipServiceMenberDefault() == 1){

                    ch.setChecked(false);
                    ch2.setChecked(false);
                    ch3.setChecked(true);
                }else if(UserApiHelper.vipServiceMenberDefault() == 2){

                    ch.setChecked(false);
                    ch2.setChecked(true);
                    ch3.setChecked(false);
                }else  if(UserApiHelper.vipServiceMenberDefault() == 3){
                    ch.setChecked(true);
                    ch2.setChecked(false);
                    ch3.setChecked(false);
                }else{
                    ch.setChecked(false);
                    ch2.setChecked(false);
                    ch3.setChecked(true);
                }

                // Syncs the shared price and order text with the preselected plan before any
                // change event fires. Example: a default of 2 leaves "9.88" and the one-year order
                // text.
                if(ch.isChecked()){
                    getTotal[0] = "19.88";
                    payContents[0] = "好运申请书(3年会员-送36个月)";
                    payContentStr[0] = "3年会员-送36个月，共6年(72个月)";
                }
                if(ch2.isChecked()){
                    getTotal[0] = "9.88";
                    payContents[0] = "好运申请书(1年会员-赠送12个月)";
                    payContentStr[0] = "1年会员-赠送12个月，共2年(24个月)";
                }
                if(ch3.isChecked()){
                    getTotal[0] = "5.88";
                    payContents[0] = "好运申请书(1个月会员)";
                    payContentStr[0] = "1个月会员";
                }
                new StringBuilder().append("init total==").append(getTotal[0]).append("，payContentStr[0]==").append(payContents[0]);

                // Same recolour-only span pattern as in updateSelectInfo, showing the plan text
                // and the price.
                SpannableStringBuilder spannableStringBuilder = new SpanUtils()
                        .append("您开通的是:")
                        .append(payContentStr[0])
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {

                            }


                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {

                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));
                            }


                        })
                        .append("，支付:")
                        .append(getTotal[0])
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
                        .create();
                selectTip2.setText(spannableStringBuilder);

                //选择套餐
                nestedGroup.setOnCheckedChangeListener(new NestedRadioGroup.OnCheckedChangeListener() {
                    // Keeps the price, the order text and the summary in step with the chosen
                    // plan. An unknown id leaves the previous values and redraws the same summary.
                    @Override
                    public void onCheckedChanged(NestedRadioGroup group, int checkedId) {
                        new StringBuilder().append("onCheckedChanged==").append(checkedId).append("");
                        if(checkedId == R.id.rl_year){
                            getTotal[0] = "19.88";
                            payContents[0] = "好运申请书(3年会员-送36个月)";
                            payContentStr[0] = "3年会员-送36个月，共6年(72个月)";
                        }else if(checkedId == R.id.rl_3month){
                            getTotal[0] = "9.88";
                            payContents[0] = "好运申请书(1年会员-赠送12个月)";
                            payContentStr[0] = "1年会员-赠送12个月，共2年(24个月)";
                        }else if(checkedId == R.id.rl_1month){
                            getTotal[0] = "5.88";
                            payContents[0] = "好运申请书(1个月会员)";
                            payContentStr[0] = "1个月会员";
                        }

                        new StringBuilder().append("onCheckedChanged total==").append(getTotal[0]).append("，payContentStr[0]==").append(payContents[0]);
                        if(selectTip2 != null){
                            SpannableStringBuilder spannableStringBuilder2 = new SpanUtils()
                                    .append("您开通的是:")
                                    .append(payContentStr[0])
                                    .setClickSpan(new ClickableSpan() {
                                        @Override
                                        public void onClick(@NonNull View widget) {

                                        }


                                        @Override
                                        public void updateDrawState(@NonNull TextPaint ds) {

                                            ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));
                                        }


                                    })
                                    .append("，支付:")
                                    .append(getTotal[0])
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
                                    .create();
                            selectTip2.setText(spannableStringBuilder2);
                        }



                    }
                });


                payGoButton.setText("立即开通会员");

                NestedRadioGroup payGroup =  v.findViewById(R.id.nestedGroup2);
                NestedRadioLayout ch4 = v.findViewById(R.id.rl_wxpay);
                // The wx method is checked every time the dialog opens, so payTypes[0] starts as
                // "wx" unless the user switches.
                ch4.setChecked(true);
                NestedRadioLayout ch5 = v.findViewById(R.id.rl_alipay);
                ch5.setChecked(false);
                if(ch4.isChecked()){
                    payTypes[0] = "wx";
                }
                if(ch5.isChecked()){
                    payTypes[0] = "zfb";
                }
                new StringBuilder().append("init pay==").append(payTypes[0]);
                //选择支付方式
                payGroup.setOnCheckedChangeListener(new NestedRadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(NestedRadioGroup group, int checkedId) {
                        new StringBuilder().append("onCheckedChanged==").append(checkedId).append("");
                        // Only the two method ids change payTypes; any other id keeps the current
                        // value.
                        if(checkedId == R.id.rl_wxpay){
                            payTypes[0] = "wx";

                        } else if(checkedId == R.id.rl_alipay){
                            payTypes[0] = "zfb";

                        }
                        new StringBuilder().append("onCheckedChanged groupPay pay==").append(payTypes[0]);

                    }
                });

                // Debounced through AppUtils.isFastClick. Stores this dialog in vipDialog, then
                // starts payment with the values currently in the shared arrays.
                payGoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (AppUtils.isFastClick()) {
                            return;
                        }
                            vipDialog = dialog;
                            chooseVip(totalPrices[0], payTypes[0], payContents[0]);

                    }
                });
                TextView vipTip = v.findViewById(R.id.vip_tip);
                vipTip.setVisibility(View.VISIBLE);
                vipTip.setMovementMethod(LinkMovementMethod.getInstance());
                SpannableStringBuilder spannableStringBuilder2 = new SpanUtils()
                        .append("点开通即视为阅读并同意")
                        .append("《会员服务协议》")
                        .setClickSpan(new ClickableSpan() {
                            // Opens the membership agreement with code 6, starting it from the
                            // fragment itself.
                            @Override
                            public void onClick(@NonNull View widget) {
                                //点击标签跳转到会员服务协议页面
                                Intent intent = new Intent(getActivity(), UserAgreementActivity.class);
                                intent.putExtra("code", 6);
                                intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));


                            }
                        })

                        .append("。")
                        .create();
                vipTip.setText(spannableStringBuilder2);
            }
        })
        .setMaskColor(
                getResources().getColor(com.kongzue.dialogx.R.color.black30)
        );
    }

    /**
     * Posts a payment order for a logged-in user, or asks the user to log in first. A null
     * argument makes the method do nothing.
     */
    public void chooseVip(String total ,String pay, String payContent) {
        AnalyticsEvents.onEvent("umeng_tab1_book_finish_vip_clicked");
        if(total != null && pay != null && payContent != null){
        int choosetotal = 1;
        // Amount for the wx path: MoneyUtils.yuan2Fen of total, falling back to parsing
        // MoneyUtils.changeY2F when that gives 0. It stays 1 when total is empty or the pay type
        // lacks "wx".
        if (pay.contains("wx") && !total.isEmpty()) {
            choosetotal = MoneyUtils.yuan2Fen(total);
            new StringBuilder().append("choose pay wx choosetotal==").append(choosetotal);
            if (choosetotal == 0 && MoneyUtils.changeY2F(total) != null && !MoneyUtils.changeY2F(total).isEmpty()) {
                choosetotal = Integer.parseInt(MoneyUtils.changeY2F(total));
                new StringBuilder().append("choose pay wx choosetotal changeY2F==").append(choosetotal);
            }

        }
        // Login status is read from local state; without it the user gets a toast and the login
        // dialog instead of an order.
        if(UserApiHelper.getUserLoginedStatusLocal()){

            //友盟 vip开通事件
            AnalyticsEvents.onEventObject("umeng_vip_button_clicked", AppUtils.getContext().getString(R.string.versionName), "vip_bookdetail_logined_clicked");

            if (pay.contains("wx")) {
                // UserApiHelper.VIP_OPEN_FLAG_COPY2 selects the ...3 request types and posting
                // methods over the plain ones; both fill the same three fields.
                if(UserApiHelper.VIP_OPEN_FLAG_COPY2){
                    WxAppPayInfo3 info = new WxAppPayInfo3();
                    info.setDescription(payContent);
                    info.setTotal(choosetotal);
                    info.setAttach(payContent);
                    UserApiHelper.postWxPayData3((AppCompatActivity) getActivity(), Boolean.TRUE, info);
                }else{
                    WxAppPayInfo info = new WxAppPayInfo();
                    info.setDescription(payContent);
                    info.setTotal(choosetotal);
                    info.setAttach(payContent);
                    UserApiHelper.postWxPayData((AppCompatActivity) getActivity(), Boolean.TRUE, info);

                }
                if (payGoButton != null) {
                    payGoButton.setBadgeShown(false);
                }

            }else if(pay.contains("zfb")){
                // The zfb path sends total as the original string rather than the converted
                // integer.
                if(UserApiHelper.VIP_OPEN_FLAG_COPY2){
                    AliAppPayInfo3 info = new AliAppPayInfo3();
                    info.setSubject(payContent);
                    info.setTotal(total);
                    info.setBody(payContent);
                    UserApiHelper.postAliPayData3((AppCompatActivity) getActivity(), Boolean.TRUE, info);
                }else{
                    AliAppPayInfo info = new AliAppPayInfo();
                    info.setSubject(payContent);
                    info.setTotal(total);
                    info.setBody(payContent);
                    UserApiHelper.postAliPayData((AppCompatActivity) getActivity(), Boolean.TRUE, info);

                }
                if (payGoButton != null) {
                    payGoButton.setBadgeShown(false);
                }

            }else{
                // Any other pay type falls back to the wx request, with the amount left at its
                // default of 1.
                if(UserApiHelper.VIP_OPEN_FLAG_COPY2){
                    WxAppPayInfo3 info = new WxAppPayInfo3();
                    info.setDescription(payContent);
                    info.setTotal(choosetotal);
                    info.setAttach(payContent);
                    UserApiHelper.postWxPayData3((AppCompatActivity) getActivity(), Boolean.TRUE, info);
                }else{
                    WxAppPayInfo info = new WxAppPayInfo();
                    info.setDescription(payContent);
                    info.setTotal(choosetotal);
                    info.setAttach(payContent);
                    UserApiHelper.postWxPayData((AppCompatActivity) getActivity(), Boolean.TRUE, info);

                }
                if (payGoButton != null) {
                    payGoButton.setBadgeShown(false);
                }
            }

        } else {

            // Not logged in: the toast is followed by the login dialog, and no order is posted.
            ToastUtil.show("请先登录");
            wxLogIn();
        }

        }
    }



    /**
     * Decides whether to start BookFinishActivity with key, count, scene and comefrom, or to show
     * the VIP dialog. Members and all-free keys open directly after two free flags are cleared.
     * All-paid keys always get the dialog. For the rest, with the VIP feature on and vipConfig or
     * vipServiceConfig true, a non-member is blocked only when count exceeds the stored limit:
     * with the default 400, "800" shows the dialog and "300" opens the template.
     */
    public void openFinishBook(String key, String count, String scene, String comefrom) {
        if(UserApiHelper.getVipStatusLocal()){
            PreferenceStore.getInstance().putBoolean("set_two_free_local",false);
            PreferenceStore.getInstance().putBoolean("set_no_free_local",false);
            Intent intent = new Intent(getActivity(), BookFinishActivity.class);
            intent.putExtra("keyName", key);
            intent.putExtra("bookCount", count);
            intent.putExtra("Scene", scene);
            intent.putExtra("comefrom", comefrom);
            // getActivity() must be non-null here; every launch branch calls startActivity on it.
            getActivity().startActivity(intent);
        }else if(UserApiHelper.isAllFree(key)){
            PreferenceStore.getInstance().putBoolean("set_two_free_local",false);
            PreferenceStore.getInstance().putBoolean("set_no_free_local",false);
            Intent intent = new Intent(getActivity(), BookFinishActivity.class);
            intent.putExtra("keyName", key);
            intent.putExtra("bookCount", count);
            intent.putExtra("Scene", scene);
            intent.putExtra("comefrom", comefrom);
            getActivity().startActivity(intent);
        }else if(UserApiHelper.isAllNoFree(key)){
                showVipDailog();
        }else{
            new StringBuilder().append("openFinishBook() position==").append(positionValue).append(",finalX==").append(finalX);
            // When the VIP feature is off, every remaining key opens directly.
            if(UserApiHelper.getVipOpen()){
                if(UserApiHelper.vipConfig(positionValue, finalX)){
                    if(UserApiHelper.getVipStatusLocal()){
                        Intent intent = new Intent(getActivity(), BookFinishActivity.class);
                        intent.putExtra("keyName", key);
                        intent.putExtra("bookCount", count);
                        intent.putExtra("Scene", scene);
                        intent.putExtra("comefrom", comefrom);
                        getActivity().startActivity(intent);
                    }else {
                        // Limit defaults to 400, and an empty count counts as 200, so an empty
                        // count never exceeds the default limit; count must otherwise be a decimal
                        // string.
                        int getServiceContentValue2 = PreferenceStore.getInstance().getInt("set_vip_service_contentValue2_count", 400);
                        int getSelectCount = 200;
                        if(count != null &&  !count.isEmpty()){
                            getSelectCount = Integer.parseInt(count);
                        }
                        new StringBuilder().append("getSelectCount==").append(getSelectCount).append(",getServiceContentvalue2==").append(getServiceContentValue2);

                        if(getSelectCount > getServiceContentValue2){
                            //友盟 vip弹出事件
                            AnalyticsEvents.onEvent("umeng_vip_show_level");
                            AnalyticsEvents.onEventObject("umeng_vip_show_level_getkey", AppUtils.getContext().getString(R.string.versionName), key + count);

                            showVipDailog();
                        }else {
                            Intent intent = new Intent(getActivity(), BookFinishActivity.class);
                            intent.putExtra("keyName", key);
                            intent.putExtra("bookCount", count);
                            intent.putExtra("Scene", scene);
                            intent.putExtra("comefrom", comefrom);
                            getActivity().startActivity(intent);
                        }


                    }

                }else if(UserApiHelper.vipServiceConfig()){//看服务号的配置
                    // Same member check and count limit as the vipConfig branch, used when only
                    // the service-number rule is active.
                    if(UserApiHelper.getVipStatusLocal()){
                        Intent intent = new Intent(getActivity(), BookFinishActivity.class);
                        intent.putExtra("keyName", key);
                        intent.putExtra("bookCount", count);
                        intent.putExtra("Scene", scene);
                        intent.putExtra("comefrom", comefrom);
                        getActivity().startActivity(intent);
                    }else {
                        int getServiceContentValue2 = PreferenceStore.getInstance().getInt("set_vip_service_contentValue2_count", 400);
                        int getSelectCount = 200;
                        if(count != null &&  !count.isEmpty()){
                            getSelectCount = Integer.parseInt(count);
                        }
                        new StringBuilder().append("getSelectCount==").append(getSelectCount).append(",getServiceContentvalue2==").append(getServiceContentValue2);

                        if(getSelectCount > getServiceContentValue2){
                            //友盟 vip弹出事件
                            AnalyticsEvents.onEvent("umeng_vip_show_level");
                            AnalyticsEvents.onEventObject("umeng_vip_show_level_getkey", AppUtils.getContext().getString(R.string.versionName), key + count);

                            showVipDailog();
                        }else {
                            Intent intent = new Intent(getActivity(), BookFinishActivity.class);
                            intent.putExtra("keyName", key);
                            intent.putExtra("bookCount", count);
                            intent.putExtra("Scene", scene);
                            intent.putExtra("comefrom", comefrom);
                            getActivity().startActivity(intent);
                        }


                    }

                }else{
                    // Neither rule is active, so the template opens with no count check.
                    Intent intent = new Intent(getActivity(), BookFinishActivity.class);
                    intent.putExtra("keyName", key);
                    intent.putExtra("bookCount", count);
                    intent.putExtra("Scene", scene);
                    intent.putExtra("comefrom", comefrom);
                    getActivity().startActivity(intent);
                }
            }else{
                Intent intent = new Intent(getActivity(), BookFinishActivity.class);
                intent.putExtra("keyName", key);
                intent.putExtra("bookCount", count);
                intent.putExtra("Scene", scene);
                intent.putExtra("comefrom", comefrom);
                getActivity().startActivity(intent);
            }
        }
    }

    /**
     * Position and finalX from the last SelectEvent. Both start at 0 and are passed to
     * UserApiHelper.vipConfig.
     */
    public int positionValue,finalX;

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStop() {
        super.onStop();


    }

    @Override
    public void onPause() {

        super.onPause();
    }

    public void onEventMainThread(FileInfo fileInfo){

        if("empty".equals(fileInfo.getFileFlag())){

        }

    }


    /**
     * Balances the EventBus registration made in initView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public final void loadData() {

        // The task hands the rebuild back to the handler's thread, because loadSelectors updates
        // views and replaces groups, so the adapter is rebuilt with it. The first argument is just
        // a task label.
        TaskExecutor.executeNormalTask("-FileManagerTXTFragment07MainManager-loadData-167--", new TimerTask(){
            @Override
            public void run() {
            handler.post(() -> {
                // Skips the rebuild if the fragment has lost its activity before the posted task
                // runs.
                if (getActivity() != null) {
                    initAdapter();
                }
            });

            }
        });

    }


    @Override
    public void onDestroyView() {
        // Removes the login observer only if one was stored, and does so before the view is torn
        // down.
        if (wxLoginObserver != null) {
            new StringBuilder().append("书配置中间页面 onDestroy() 常驻事件要自己取消注册，避免内存泄露==").append(wxLoginObserver);
            EventBus2.getDefault("get_wxlogin_ok").removeObserver(wxLoginObserver);
        }
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {

        return false;
    }

    /**
     * Only the main button acts. It reads the selected scene and count from groups, may swap the
     * scene for a key name, logs analytics, and then opens the template or prompts for login.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_book_detail) {
                int finalNAllCount = 0;
                if(groups != null){
                    for (FilterGroup entry : groups) {
                    List<FilterGroup.FilterItem> temp = entry.getChildren();
                    // The scene group is matched by the "场景" label; with several selected items
                    // the last one wins.
                    if (entry.getTypeName().contains("场景")) {
                        for (int i = 0; i < temp.size(); i++) {
                            FilterGroup.FilterItem item = temp.get(i);
                            if (item.isSelected()) {
                                new StringBuilder().append("选中场景 传值==").append(item.getValue()).append(",getDigCount==").append(finalNAllCount);
                                selectedScene = item.getValue();
                            }


                        }
                    }
                    // The selected count must be a decimal string. A count of "0", or no selected
                    // count, leaves finalNAllCount at 0 and skips the key-name lookup below.
                    if (entry.getTypeName().contains("字数:")) {
                        for (int i = 0; i < temp.size(); i++) {
                            FilterGroup.FilterItem item = temp.get(i);
                            if (item.isSelected()) {
                                selectedCount = item.getValue();
                                new StringBuilder().append("选中字数 传值 nAllCount==").append(item.getValue());
                                if(selectedCount != null ){
                                    finalNAllCount = Integer.parseInt(selectedCount);
                                    new StringBuilder().append("选中字数 传值 getDigCount==").append(finalNAllCount);
                                }

                            }
                        }
                    }
                    }

                /*根据最终采纳的字数和场景，和 keyBookdetail对比，得到对应的keyName*/
                if(finalNAllCount != 0 ){
                    // Counts of 2000 and above are resolved through Home2Fragment.rhetoricEntries.
                    // An entry whose decoded rhetoric names the scene, by containment for a comma
                    // list or by equality otherwise, and whose allCount equals selectedCount
                    // replaces selectedScene with its decoded keyName. Example: scene "S", count
                    // "2000" and an entry with rhetoric "S,T" and allCount "2000" give that
                    // entry's name. Each match changes selectedScene, so later entries are tested
                    // against the new value.
                    if( finalNAllCount > 1999){
                        List<BookEntry> keyListBookDetail = Home2Fragment.rhetoricEntries;
                        if (keyListBookDetail != null && keyListBookDetail.size() > 0) {
                            for (int i = 0; i < Home2Fragment.rhetoricEntries.size(); i++) {
                                BookEntry keyListValues = Home2Fragment.rhetoricEntries.get(i);
                                new StringBuilder().append("keyListBookDetail.get(i)==").append(keyListValues);
                                String deRhetoric = GarbageScanner.decrypt2Db(keyListValues.getRhetoric());
                                String getDbCount = keyListValues.getAllCount();
                                new StringBuilder().append("deRhetoric==").append(deRhetoric).append(",keyname==").append(selectedScene)
                                        .append(",getDbCount==").append(getDbCount);
                                if(deRhetoric != null && getDbCount != null && selectedCount != null){
                                    if(deRhetoric.contains(",")){
                                        if(deRhetoric.contains(selectedScene) && getDbCount.equals(selectedCount)){
                                            selectedScene = GarbageScanner.decrypt2Db(keyListValues.getkeyName());
                                            new StringBuilder().append("keyListBookDetail.get(i) getkeyName==").append(selectedScene);
                                        }

                                    }else {

                                        if(deRhetoric.equals(selectedScene)&& getDbCount.equals(selectedCount)){
                                            selectedScene = GarbageScanner.decrypt2Db(keyListValues.getkeyName());
                                            new StringBuilder().append("keyListBookDetail.get(i) getkeyName==").append(selectedScene);
                                        }
                                    }
                                }


                            }
                        }
                    }
                }
                }

                new StringBuilder().append("nkeyName==").append(selectedScene);
                String extraValue = "";
                // extraValue marks the analytics payload with "VIP" when the page-config rule
                // applies. The payload joins the chosen scene, the entry scene, the count and that
                // mark with commas.
                if(UserApiHelper.vipConfig(positionValue, finalX)){
                    extraValue = "VIP";
                    //友盟 打印vip的显示条件和buttonclicked事件
                    AnalyticsEvents.onEventObject("umeng_vip_count_and_buttonclicked_withvip", AppUtils.getContext().getString(R.string.versionName), selectedScene+","+scene+","+selectedCount+","+extraValue);
                }
                //友盟 打印vip的显示条件和buttonclicked事件
                AnalyticsEvents.onEventObject("umeng_vip_count_and_buttonclicked", AppUtils.getContext().getString(R.string.versionName), selectedScene+","+scene+","+selectedCount+","+extraValue);

                // Logged-in users go straight to openFinishBook, which applies the membership and
                // count rules.
                if(UserApiHelper.getUserLoginedStatusLocal()){
                    openFinishBook(selectedScene, selectedCount, scene, comefrom);
                }else {
                    // The login prompt for users who are not logged in is limited by a stored
                    // counter that starts at 1. While the counter is below 4, the prompt can
                    // appear only when TimeUtil.isAfterADay passes for its key. Example: a counter
                    // of 1 leads to a prompt and becomes 2; the prompt at 3 raises it to 4, after
                    // which taps open the template directly.
                    loginCount = PreferenceStore.getInstance().getInt("set_book_login_count_local", 1);
                    new StringBuilder().append("book login count==").append(loginCount);

                    if (loginCount < 4) {
                        //判断是不是隔了一天
                        if (TimeUtil.isAfterADay("bookdetail_logoIn_count")) {
                            loginCount = loginCount + 1;
                            PreferenceStore.getInstance().putInt("set_book_login_count_local", loginCount);

                             // Login status is checked again after the counter is stored; the
                             // login dialog appears only if the user is still not logged in.
                             if (UserApiHelper.getUserLoginedStatusLocal()) {
                                openFinishBook(selectedScene, selectedCount, scene,comefrom);
                            } else {
                                wxLogIn();
                            }
                        } else {
                            // Inside the same day the template opens without a prompt, and the
                            // counter stays as it is.
                            openFinishBook(selectedScene, selectedCount, scene, comefrom);
                        }
                    }else{
                        openFinishBook(selectedScene, selectedCount, scene, comefrom);
                    }
                }
        }
    }




    /**
     * Formats epoch milliseconds with the 12-hour hh field and no AM/PM marker, so 13:05:09
     * renders as "01:05:09". The default time zone and locale apply.
     */
    public final String formatTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-hh:mm:ss");

        return (sdf.format(new Date(time)));
    }

    /**
     * Clears the selected flag on every item in every group without notifying the adapter. groups
     * must already be built, or this throws NullPointerException.
     */
    public void reset(){
        for (int i = 0; i < this.groups.size(); i++) {
            List<FilterGroup.FilterItem> temp = this.groups.get(i).getChildren();
            for (int j = 0; j < temp.size(); j++) {
                if (temp.get(j).isSelected()) {
                    temp.get(j).setSelected(false);

                }
            }
        }
    }
}
