/*
 * Shows a switch that turns notification cleaning on or off and a list of non-system apps, each
 * with its own toggle. The switch is stored in the preference "mainmanager_notify_clean_0_switch",
 * which defaults to true. loadApps builds appList on a background task, and NotifyHandler then
 * sets up the adapter on the main thread and hides the loading view. Toggling a row updates
 * NotifyConfigManager and moves the row within appList. The back navigation depends on the
 * "clean_comefrom" intent extra and on the switch value.
 */
package com.health.aimanager.manager.notifymanager;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.mainmanager.activity.BaseActivity;
import com.health.aimanager.manager.mainmanager.activity.MainActivity;
import com.health.aimanager.manager.mainmanager.view.EmptyStateLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import appmanager.ui.AppInfo;
import appmanager.ui.NotifyConfigManager;
import appmanager.ui.NotifyUncheckedList;

import appmanager.AppManager;

import util.AppListUtils;
import app.analytics.TaskExecutor;
import app.analytics.PreferenceStore;
import app.analytics.FileUtils;

public class NotifySettingActivity extends BaseActivity implements View.OnClickListener {

    public ToggleButton switchButton;
    public RelativeLayout openLayout;
    public TextView listContent;
    /**
     * Holds checked apps first, then unchecked ones. The background loader fills it, and the
     * adapter is built over this same list, so reordering it in the click handler changes what the
     * rows show.
     */
    public List<AppInfo> appList;
    public RecyclerView recyclerView;
    /**
     * 判断是从什么页面过来,主要判断从通知还是主页面
     */
    public String comeFrom = "";
    /**
     * 传过来的内容
     */
    public String cleanContent = "";
    public NotifySettingAdapter adapter;
    public EmptyStateLayout loadingView;
    /**
     * Message code the loader sends once appList is complete; handleLoadResult only acts on this
     * value.
     */
    public final int defaultFlag = 0;
    public NotifyHandler handler;
    /**
     * Keeps only a weak reference to the activity, so a pending message does not keep a closed
     * screen alive; if the activity is already gone, the message is ignored.
     */
    public static class NotifyHandler extends Handler {
        public WeakReference<NotifySettingActivity> activityRef;
        public NotifyHandler(NotifySettingActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().handleLoadResult(msg);
            }
        }
    }

    /**
     * Runs on the main looper the handler was created on, so view work is allowed here. A new
     * adapter is attached each time the message arrives.
     */
    public final void handleLoadResult(Message msg){
        switch (msg.what){
            case defaultFlag:
                adapter = new NotifySettingAdapter(appList);
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(NotifySettingActivity.this));
                adapter.notifyDataSetChanged();
                loadingView.hide();
                break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.notifymanager_setting_2;
    }

    @Override
    public void initViewAndData() {
        setBackTitle(this.getString(R.string.mainmanager_setting_title_0));
        handler = new NotifyHandler(this);
        openLayout = (RelativeLayout) obtainView(R.id.notifymanger_layoutid_setting_open_2);
        openLayout.setOnClickListener(this);
        listContent = (TextView)obtainView(R.id.notifymanger_layoutid_setting_list_content_2);
        recyclerView = (RecyclerView) obtainView(R.id.notifymanger_layoutid_clean_notify_2_setting);
        switchButton = (ToggleButton) obtainView(R.id.notifymanger_layoutid_setting_switch_2);
        loadingView = (EmptyStateLayout) obtainView(R.id.notifymanger_layoutid_setting_loading_2);
        // With no stored value the switch starts on. The loading view is shown only in the on
        // state and stays until handleLoadResult hides it.
        switchButton.setChecked(PreferenceStore.getInstance()
                .getBoolean("mainmanager_notify_clean_0_switch", true));
        if (switchButton.isChecked()){
            //开
            listContent.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            loadingView.showLoadingView();
        }else {
            listContent.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
        // The app list is loaded even when the switch is off, so the rows are already filled if
        // the user turns it on later.
        loadApps();
        if (getIntent() != null){
            // getStringExtra returns null when the extra is absent; the later equals checks put
            // the constant first, so a null here is tolerated.
            comeFrom = getIntent().getStringExtra("clean_comefrom");
            cleanContent = getIntent().getStringExtra("clean_content");
        }
        // Arriving from the notification with "notifyNotOpen" clears a first-click flag whose key
        // includes the app version name.
        if ("clean_comefrom_notify".equals(comeFrom) && "notifyNotOpen".equals(cleanContent)){
            PreferenceStore.getInstance().putBoolean("clean_first_click_clean_buttom" + Apoo00on.versionName,
                    false);
        }
    }

    /**
     * 加载非系统应用列表
     */
    public final void loadApps() {
        // A fresh list replaces any earlier one before the task starts adding to it from the
        // worker thread.
        appList = new ArrayList<>();
        appList.clear();
        TaskExecutor.executeNormalTask("-NotifyManagerNotifySetting2-loadData-131--", new Runnable() {
            @Override
            public void run() {
                List<AppInfo> dealList = AppListUtils.getAllAppWhithOutSystemApp(NotifySettingActivity.this);
                NotifyUncheckedList uncheckList = NotifyConfigManager.getInstance().getNotifyUncheckedList();
                List<AppInfo> uncheckedAppList = new ArrayList<>();
                for (AppInfo appInfo : dealList){
                    boolean isAdd = false;
                    // An app counts as unchecked when its package name ends with a stored entry.
                    // For example, a package "a.b.c" matches the entry "b.c". Apps with an empty
                    // package name never match, so they land in the checked group.
                    if (uncheckList != null && uncheckList.getList() != null && uncheckList.getList().size() > 0){
                        for (String unCheckedPack : uncheckList.getList()){
                            if (TextUtils.isEmpty(appInfo.getPackName())){
                                continue;
                            }
                            if (appInfo.getPackName().endsWith(unCheckedPack)){
                                //未选中
                                appInfo.setChecked(false);
                                uncheckedAppList.add(appInfo);
                                isAdd = true;
                                break;
                            }
                        }
                    }
                    // Matched apps are held in uncheckedAppList and appended only after the loop,
                    // which puts every checked app ahead of every unchecked one.
                    if (!isAdd){
                        //选中
                        appInfo.setChecked(true);
                        appList.add(appInfo);
                    }
                }
                appList.addAll(uncheckedAppList);
                // Hands control back to the main thread through NotifyHandler once ordering is
                // finished.
                handler.sendEmptyMessage(defaultFlag);
            }
        });

    }

    /**
     * 设置adapter
     */
    public class NotifySettingAdapter extends BaseQuickAdapter<AppInfo, BaseViewHolder> {

        public NotifySettingAdapter(List<AppInfo> data) {
            super(R.layout.notifymanager_memory_whitelist_2, data);
        }

        @Override
        public void convert(BaseViewHolder helper, final AppInfo item) {
            // Binds the icon looked up by package name, the app name and the toggle state taken
            // from item.isChecked().
            helper.setImageDrawable(R.id.videomanager_layoutid_list_icon_3, FileUtils.getAppIconFromPackageName(NotifySettingActivity.this,
                    item.getPackName()))
                    .setText(R.id.filemanager_layout_bigfiles_name_app_7, item.getAppName())
                    .setChecked(R.id.notifymanger_layoutid_memory_tb_whitelist_2, item.isChecked());
            helper.getView(R.id.notifymanger_layoutid_memory_whitelist_2).setOnClickListener(
                    new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unchecking re-inserts the item just before the first unchecked entry, making
                    // it the head of the unchecked block. Example: with [A✓, B✓, C✗], unchecking A
                    // gives [B, C] after removal; C at index 1 is unchecked, so A goes in at index
                    // 1, giving [B, A, C]. If no unchecked entry exists, the item goes to the end.
                    if (item.isChecked()){
                        //关闭,修改缓存list,修改该app的isChecked
                        NotifyConfigManager.getInstance().addOrDeleteNotify
                                (item.getPackName(), false);
                        item.setChecked(false);
                        appList.remove(item);
                        boolean isLast = true;
                        for (int index = 0; index < appList.size(); index++){
                            if (!((AppInfo)appList.get(index)).isChecked()){
                                appList.add(index, item);
                                isLast = false;
                                break;
                            }
                        }
                        if (isLast){
                            appList.add(item);
                        }
                    }else {
                        //打开,修改缓存list,修改该app的isChecked,并将该app插到列表最前
                        NotifyConfigManager.getInstance().addOrDeleteNotify
                                (item.getPackName(), true);
                        item.setChecked(true);
                        appList.remove(item);
                        // Checking moves the item to the very top of the list.
                        appList.add(0, item);
                    }
                    // A full refresh is used because the item's position changes, not just its
                    // toggle.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // The base call finishes this activity first; goBack then decides which screen to start
        // next.
        super.onBackPressed();
        goBack();
    }

    /**
     * Coming from the notification, the task is restarted on either the clean screen (switch on)
     * or the main screen (switch off). Coming from the main page, the clean screen opens only if
     * the switch is on. In any other case, turning the switch off also removes the clean screen
     * from AppManager's records. In every branch the method ends by finishing this activity.
     */
    public void goBack(){
        if ("clean_comefrom_notify".equals(comeFrom)){
            Intent intent;
            if (PreferenceStore.getInstance().getBoolean("mainmanager_notify_clean_0_switch", true)){
                intent = new Intent(this, NotifyCleanActivity.class);
                intent.putExtra("clean_comefrom", "clean_comefrom_notify");
            }else {
                intent = new Intent(this, MainActivity.class);
            }
            // NEW_TASK together with CLEAR_TASK discards the existing task, so the started screen
            // becomes the only one in it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            // Passing zero for both animations suppresses the transition.
            overridePendingTransition(0,0);
        } else if ("clean_comefrom_main".equals(comeFrom)) {
            //从主页面跳转
            if (PreferenceStore.getInstance().getBoolean("mainmanager_notify_clean_0_switch", true)){
                Intent intent = new Intent(this, NotifyCleanActivity.class);
                startActivity(intent);
                overridePendingTransition(0,0);
                }
        }else {
            //正常跳转
            if (!PreferenceStore.getInstance().getBoolean("mainmanager_notify_clean_0_switch", true)){
                AppManager.getAppManager().removeActivityFromName
                        (NotifyCleanActivity.class.getSimpleName());
                finish();
            }
        }
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.notifymanger_layoutid_setting_open_2:
                // Flips the switch, stores the new value and shows or hides the list. It does not
                // reload the apps or touch the loading view.
                if (switchButton.isChecked()){
                    //当前是打开的,点击就关闭
                    switchButton.setChecked(false);
                    PreferenceStore.getInstance().putBoolean("mainmanager_notify_clean_0_switch", false);
                    listContent.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                }else {
                    //当前是关闭的,点击就打开
                    switchButton.setChecked(true);
                    PreferenceStore.getInstance().putBoolean("mainmanager_notify_clean_0_switch", true);
                    listContent.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                break;
                default:
                    break;
        }
    }
}
