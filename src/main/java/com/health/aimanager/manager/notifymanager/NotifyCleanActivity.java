/*
 * Shows the notification-cleaning screen: a list backed by the static
 * NotifyListenerService.notifyList and a count read from NotifyListenerService.notifyCount, both
 * of which this activity also changes. initViewAndData binds the views, sets the empty or
 * bottom-bar state through refreshCleanState and calls setupRecyclerView, which builds the
 * adapter, the drag support and the EventBus registration that onDestroy undoes. Each head row's
 * more button opens a popup whose delete or whitelist action removes that app's head row and the
 * rows after it. The clean button either hands off to SpeedCleanActivity or empties the list
 * itself. Service events arrive through onEvent; a refresh is routed through MessageHandler before
 * the list is redrawn.
 */
package com.health.aimanager.manager.notifymanager;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.igoodluck.wxapi.NotifyListenerService;
import com.health.aimanager.manager.mainmanager.activity.BaseActivity;
import com.health.aimanager.manager.mainmanager.adapter.NotifyListAdapter;
import com.health.aimanager.manager.speedmanager.SpeedCleanActivity;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

import appmanager.ui.NotifyConfigManager;

import app.file.DragSwipeCallback;
import app.file.ItemDeleteListener;
import app.file.DragStartListener;
import app.file.NotifyStyle;

import app.analytics.NetworkUtils;
import app.analytics.PreferenceStore;
import app.analytics.SettingsKeys;

import app.dialog.DimensionUtils;

/** 通知清理 */
public class NotifyCleanActivity extends BaseActivity
        implements View.OnClickListener, ItemDeleteListener, DragStartListener {
    /**
     * Message what value; it is the only one handleNotifyMessage acts on, and onEvent sends it for
     * type 1.
     */
    private static final int ActionType_REFRESH = 0;
    private RelativeLayout bottomLayout;

    private TextView countText;
    private TextView cleanButtonText;
    private Button cleanButton;

    @Nullable private RecyclerView recyclerView;
    @Nullable private NotifyListAdapter adapter;
    /**
     * Created first in initViewAndData, before setupRecyclerView registers for events, because
     * onEvent posts to it.
     */
    @Nullable private MessageHandler handler;
    /**
     * Inflated only while the setting-notice preference is still true; after inflation,
     * setVisibility on this stub also reaches the inflated view.
     */
    @Nullable private ViewStub settingStub;
    @Nullable private PopupWindow popupWindow;
    /**
     * Inflated on the first popup and reused afterwards, although each showPopup call wraps it in
     * a new PopupWindow.
     */
    private View popupView;

    private TextView emptyText;
    private RelativeLayout settingLayout;

    private TextView notBindText;
    private View emptyView;
    /** 拖动排序 */
    ItemTouchHelper itemTouchHelper;

    private final int initialFlag = 0;
    /**
     * Both are read from the starting intent's extras and become null if an extra is absent; they
     * are only compared with equals on a literal, which tolerates null.
     */
    private String fromSource = "";
    private String content = "";

    /**
     * Holds the activity weakly so a queued message does not keep a finished activity alive; once
     * the activity has been collected, messages are dropped.
     */
    public static class MessageHandler extends Handler {
        private WeakReference<NotifyCleanActivity> activityRef;

        private MessageHandler(NotifyCleanActivity activity) {
            activityRef = new WeakReference<NotifyCleanActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().handleNotifyMessage(msg);
            }
        }
    }

    // 显示清理/白名单弹窗
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void showPopup(View v, final int position) {
        if (popupView == null) {
            popupView =
                    LayoutInflater.from(NotifyCleanActivity.this)
                            .inflate(R.layout.notifymanager_popupwindow_list_2, null);
        }
        popupWindow = new PopupWindow(NotifyCleanActivity.this);
        popupWindow.setContentView(popupView);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.setFocusable(true);

        int adaH = v.getHeight();
        int[] arr = new int[2];
        int[] arr1 = new int[2];
        v.getLocationOnScreen(arr1); // 获取点击图标的坐标
        int phoneH = Apoo00on.getMetrics().heightPixels; // 屏幕高度
        int phoneW = Apoo00on.getMetrics().widthPixels; // 屏幕宽度

        // The content is measured here so the size is known on the first show too; a height that
        // still reads 0 falls back to 93dp.
        popupView.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int maxh = popupView.getMeasuredHeight();
        int maxw = popupView.getMeasuredWidth();
        if (maxh <= 0) {
            maxh = (int) DimensionUtils.dp2px(getResources(), 93f);
        }
        // The popup opens above the anchor when the room below it, minus a 60dp margin, is smaller
        // than the popup height; e.g. screen 1920px, anchor top 1600, anchor height 120, density
        // 3: 1920-1600-120-180 = 20, which is less than 279 (93dp), so touse is true and y =
        // 1600-279 = 1321.
        boolean touse = (phoneH - arr1[1] - adaH) - (int) DimensionUtils.dp2px(getResources(), 60f) < maxh;

        // The container gets a different background for each direction; the null checks let the
        // popup still show when the layout lacks it.
        LinearLayout pop = (LinearLayout) popupView.findViewById(R.id.notifymanger_layoutid_popupwindow_pop_2);

        if (touse) { // 需要显示在上方
            if (pop != null) {
                pop.setBackgroundResource(R.drawable.notifymanager_list_pop_up_2);
            }
            // In both directions the popup's right edge is placed at the screen's right edge, then
            // shifted 5px further left below.
            arr[0] = phoneW - maxw;
            arr[1] = arr1[1] - maxh;
        } else {
            if (pop != null) {
                pop.setBackgroundResource(R.drawable.notifymanager_list_pop_2);
            }
            arr[0] = phoneW - maxw;
            arr[1] = arr1[1] + adaH;
        }
        arr[0] = arr[0] - 5;
        // The coordinates are absolute screen pixels measured from the top-left, because the
        // gravity is START|TOP; the anchor view only supplies the window.
        popupWindow.showAtLocation(v, Gravity.START | Gravity.TOP, arr[0], arr[1]);

        // Listeners are set on each show; because popupView is reused, each new listener replaces
        // the previous one and captures this call's position.
        TextView deleteTv =
                (TextView) popupView.findViewById(R.id.filemanager_layoutid_file_searcher_delete_7_notify);
        final TextView whitelistTv =
                (TextView) popupView.findViewById(R.id.notifymanger_layoutid_popupwindow_whitelist_2);
        deleteTv.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        popupWindow.dismiss();
                        // position is the clicked adapter position and is used directly as an
                        // index into notifyList, the adapter's own data list.
                        Object item = NotifyListenerService.notifyList.get(position);
                        if (item instanceof NotifyAppItem) {
                            NotifyAppItem appItem = (NotifyAppItem) NotifyListenerService.notifyList.get(position);
                            if (appItem != null && appItem.getSubItems() != null) {
                                // For each sub item the count drops by one and the entry right
                                // after the head is removed, so the rows from position+1 onward
                                // are treated as its children. The loop bound comes from
                                // getSubItems, which these removals do not shrink. With the head
                                // at 3 and two sub items, index 4 is removed twice, then the head
                                // at 3. Any exception from remove is ignored.
                                for (int i = 0; i < appItem.getSubItems().size(); i++) {
                                    try {
                                        NotifyListenerService.notifyCount--;
                                        NotifyListenerService.notifyList.remove(position + 1);
                                    } catch (Exception e) {

                                    }
                                }
                                // Cleared so the head keeps no stale children; then the head
                                // itself is removed and the whole adapter is redrawn.
                                appItem.getSubItems().clear();
                            }
                            NotifyListenerService.notifyList.remove(position);
                            adapter.notifyDataSetChanged();
                        }
                        // Runs even when the entry was not a NotifyAppItem, so the shown count is
                        // re-read from notifyCount after every click.
                        refreshCleanState();

                    }
                });
        whitelistTv.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //添加到白名单
                        NotifyConfigManager.getInstance().addOrDeleteNotify(
                                ((NotifyAppItem) NotifyListenerService.notifyList.get(position)).getPackageName(), false);

                        // Once the package has been passed to NotifyConfigManager, the row and its
                        // children are removed exactly as in the delete action.
                        popupWindow.dismiss();
                        Object item = NotifyListenerService.notifyList.get(position);
                        if (item instanceof NotifyAppItem) {
                            NotifyAppItem appItem = (NotifyAppItem) NotifyListenerService.notifyList.get(position);
                            if (appItem != null && appItem.getSubItems() != null) {
                                for (int i = 0; i < appItem.getSubItems().size(); i++) {
                                    try {
                                        NotifyListenerService.notifyCount--;
                                        NotifyListenerService.notifyList.remove(position + 1);
                                    } catch (Exception e) {

                                    }
                                }
                                appItem.getSubItems().clear();
                            }
                            NotifyListenerService.notifyList.remove(position);
                            adapter.notifyDataSetChanged();
                        }
                        refreshCleanState();

                    }
                });
    }

    @Override
    public int getContentViewId() {
        // Sets the status bar color as a side effect before returning the layout to use.
        setStatusBarColor(R.color.mainmanager_theme_mainmanager_white_0_0);
        return R.layout.notifymanager_clean_2;
    }

    /**
     * Used by the back key; it only finishes, without setting a result.
     */
    public void goBack() {
        finish();
    }

    @Override
    public void initViewAndData() {
        handler = new MessageHandler(this);
        if (this.getIntent() != null) {
            fromSource = this.getIntent().getStringExtra("clean_comefrom");
            content = this.getIntent().getStringExtra("clean_content");
        }

        // 通过app开启通知清理界面时
        if ("clean_comefrom_notify".equals(fromSource) && "notifyNotOpen".equals(content)) {
            // The key includes Apoo00on.versionName, so this flag is kept separately for each app
            // version. It is cleared when the screen is opened with the notify source and the
            // notifyNotOpen content.
            PreferenceStore.getInstance()
                    .putBoolean("clean_first_click_clean_buttom" + Apoo00on.versionName, false);
        }

        cleanButton = (Button) obtainView(R.id.appmanager_quick_clean_1);
        cleanButtonText = (TextView) obtainView(R.id.appmanager_button_text_1);
        recyclerView = (RecyclerView) obtainView(R.id.notifymanger_layoutid_clean_notify_2);
        emptyText = (TextView) obtainView(R.id.appmanager_layout_all_uninstall_text_empty_1);
        notBindText = (TextView) obtainView(R.id.notifymanger_layoutid_clean_not_bind_2);
        emptyText.setText(this.getString(R.string.notifymanager_no_can_clean_notify_2));
        bottomLayout = (RelativeLayout) obtainView(R.id.appmanager_buttom_button_1);
        emptyView = obtainView(R.id.appmanager_big_empty_1);
        countText = (TextView) obtainView(R.id.notifymanger_layoutid_clean_big_num_2);
        settingLayout = (RelativeLayout) obtainView(R.id.mainmanger_layoutid_mine_setting2_0);

        RelativeLayout vacantLayout = (RelativeLayout) obtainView(R.id.filemanager_layout_allfie_back_1);
        settingStub = (ViewStub) this.obtainView(R.id.notifymanger_layoutid_clean_notify_top_view_2);

        // Defaults to true, so the notice is inflated on every visit until the setting row is
        // first clicked, which stores false.
        if (PreferenceStore.getInstance().getBoolean("clean_notify_show_setting_notice", true)) {
            // 未开启过设置界面 显示提示
            settingStub.inflate();
            TextView textNotice = (TextView) this.findViewById(R.id.mainmanger_layoutid_topmarket_pop_textview_0);
            textNotice.setText(this.getString(R.string.notifymanager_switch_setting_2));
        }

        vacantLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);

        cleanButtonText.setText(this.getString(R.string.notifymanager_one_key_clear_2));
        cleanButton.setOnClickListener(this);

        // Runs before the adapter exists; that order works because refreshCleanState touches only
        // the count, button and layouts.
        refreshCleanState();

        // The bind notice shows when the service instance is missing or reports it is not bound;
        // onEvent re-checks this later.
        if (NotifyListenerService.instance != null && NotifyListenerService.instance.getServiceIsBound()) {
            notBindText.setVisibility(View.GONE);
        } else {
            notBindText.setVisibility(View.VISIBLE);
        }
        // 初始化 RecyclerView
        setupRecyclerView();

        int countNum = NotifyListenerService.notifyCount;
    }

    /**
     * 设置 RecyclerView数据
     */
    private void setupRecyclerView() {
        // Per-version first-visit flag; checking and then writing leaves it false after the first
        // entry.
        if (PreferenceStore.getInstance()
                        .getBoolean("clean_first_notify_clean_main_in" + Apoo00on.versionName, true)) {
            PreferenceStore.getInstance()
                    .putBoolean("clean_first_notify_clean_main_in" + Apoo00on.versionName, false);
        }

        // The adapter shares the static notifyList, so removals made by the popup actions show up
        // once notifyDataSetChanged is called.
        adapter = new NotifyListAdapter(this, NotifyListenerService.notifyList, this);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        // 点击"更多"按钮
        adapter.setOnItemChildClickListener(
                new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                        // Only the head row's more button opens the popup; clicks on other child
                        // views are ignored here.
                        if (view.getId() == R.id.notifymanger_layoutid_head_more_2) {
                            // 显示清理/白名单按钮
                            showPopup(view, position);
                        }
                    }
                });

        // onStartDrag hands rows to this helper, so it must exist before any drag can start.
        DragSwipeCallback callback = new DragSwipeCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        // After attaching, the activity registers with EventBus, which finds onEvent by its name.
        // This happens only here, matched by unregister in onDestroy; greenrobot EventBus throws
        // if the same subscriber registers twice, so this method must run once per instance.
        itemTouchHelper.attachToRecyclerView(recyclerView);

        //注册eventbus
        EventBus.getDefault().register(this);
    }

    @Override
    public void delete(int count) {
        refreshCleanState();
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // itemTouchHelper is assigned in setupRecyclerView, so a drag cannot begin before that has
        // run.
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // 刷新清理状态
    private void refreshCleanState() {
        // A count of zero or below takes the empty branch: it shows 0, disables the clean button
        // and swaps the bottom bar for the empty view. A count of 4 shows 4 with the bar visible.
        int countNum = NotifyListenerService.notifyCount;
        if (countNum > 0) {
            countText.setText(String.valueOf(countNum));
            cleanButton.setEnabled(true);

            bottomLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            countText.setText("0");
            cleanButton.setEnabled(false);

            bottomLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and only finishes the activity, so the default back handling never
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {

        Intent intent;
        switch (v.getId()) {
            // Finishes the activity, the same as the back key.
            case R.id.filemanager_layout_allfie_back_1:
                finish();
                break;

            case R.id.appmanager_quick_clean_1:
                // 标记第一次点击清理按钮
                if (PreferenceStore.getInstance()
                        .getBoolean(
                                "mainmanager_notify_clean_0_main_onkey_clean" + Apoo00on.versionName,
                                true)) {
                    // Per-version first-click flag, cleared on the first clean.
                    PreferenceStore.getInstance()
                            .putBoolean(
                                    "mainmanager_notify_clean_0_main_onkey_clean" + Apoo00on.versionName,
                                    false);
                }

                // With network and the news switch on, the cleaning page clears the list and goes on
                // to the clean-done page; otherwise both branches empty the list and zero the count.
                if (NetworkUtils.hasNetWork()) {
                    // The news switch defaults to false. In the hand-off branch the count is sent
                    // as a long garbageSize, and this activity finishes without clearing the list
                    // itself.
                    if (PreferenceStore.getInstance().getBoolean(SettingsKeys.cleanFinishDoneNewsSwitch, false)) {
                        startActivity(new Intent(this, SpeedCleanActivity.class).putExtra("clean_content", "clean_content_notifyClean")
                                .putExtra("clean_action", "notifyManagerClean").putExtra("garbageSize", (long) NotifyListenerService.notifyCount));
                        finish();
                    } else {
                        NotifyListenerService.notifyList.clear();
                        NotifyListenerService.notifyCount = 0;
                        refreshCleanState();
                    }
                } else {
                    NotifyListenerService.notifyList.clear();
                    NotifyListenerService.notifyCount = 0;
                    refreshCleanState();
                }
                break;

            case R.id.mainmanger_layoutid_mine_setting2_0:
                // 设置
                PreferenceStore.getInstance().putBoolean("clean_notify_show_setting_notice", false);
                // With false stored, the notice is not inflated on later visits. setVisibility on
                // the stub hides the inflated notice, and does not inflate it if it was never
                // inflated.
                settingStub.setVisibility(View.GONE);
                intent = new Intent(this, NotifySettingActivity.class);
                intent.putExtra("clean_content", true);
                // Request code 1001; here the clean_content extra is a boolean true, while the
                // starting intent reads the same key as a string.
                startActivityForResult(intent, 1001);
                break;
        }
    }

    /**
     * Runs on the thread whose looper the handler was created with in initViewAndData; any message
     * other than ActionType_REFRESH is ignored.
     */
    private void handleNotifyMessage(Message msg) {
        if (msg.what == ActionType_REFRESH) {
            refreshCleanState();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        String id = String.valueOf(menuInfo.id);
        item.getItemId();
        return super.onContextItemSelected(item);
    }

    /**
     * 监听服务是否开启
     */
    public void onEvent(NotifyStyle style) {

        // Type 1 hides the bind notice at once and posts a refresh, so the count and list redraw
        // through handleNotifyMessage. Type 2 re-checks the service binding, and other types are
        // ignored.
        switch (style.type) {
            // 通知服务开启
            case 1:
                handler.sendEmptyMessage(ActionType_REFRESH);
                notBindText.setVisibility(View.GONE);
                break;
            case 2:
                if (NotifyListenerService.instance != null
                        && NotifyListenerService.instance.getServiceIsBound()) {
                    notBindText.setVisibility(View.GONE);
                } else {
                    notBindText.setVisibility(View.VISIBLE);
                }
                break;

            default:
                break;
        }
    }
}
