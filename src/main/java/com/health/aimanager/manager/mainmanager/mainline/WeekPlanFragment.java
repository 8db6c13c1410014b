/*
 * Fragment screen that lists the file, media and app manager entries from TimeItem.initTimeInfo in
 * a RecyclerView decorated as a timeline, and opens the matching activity when a row's write
 * button is tapped. A tap is dropped if AppUtils.isFastClick reports a repeat; if
 * permissionHelper.showHomePagePermissionDialog returns false, the entry name is kept in
 * pendingTitle instead of opening anything. The PermissionManager listener set up in initView
 * later calls dispatchPendingAction, which opens the screen for the stored name, so pendingTitle
 * is the state shared between the row click handler and the permission callbacks.
 */
package com.health.aimanager.manager.mainmanager.mainline;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.appmanager.AppManagerActivity;
import com.health.aimanager.manager.filemanager.FileManagerActivity2;
import com.health.aimanager.manager.filemanager.filerecent.RecentFilesActivity;
import com.health.aimanager.manager.filemanager.other.FileCategoryActivity;
import com.health.aimanager.manager.filemanager.BigFilesManagerActivity;
import com.health.aimanager.manager.target26.PermissionManager;
import com.health.aimanager.manager.videomanager.VideoCleanActivity;
import com.health.aimanager.manager.mainmanager.fragment.BaseFragment2;

import java.util.List;

import app.analytics.AppUtils;
import app.analytics.PrefsManager;
import app.analytics.SettingsKeys;

import app.startup.ApkNameCheckTask;
import app.startup.AppNameCheckTask;

import app.analytics.TaskExecutor;

public class WeekPlanFragment extends BaseFragment2 {

public RecyclerView recyclerView;
public BaseRecyclerAdapter<TimeItem> adapter;
public PermissionManager permissionHelper;
public String pendingTitle;
public View backgroundView;
public RelativeLayout barView;

@Override
public void initView() {

    backgroundView = obtainView(R.id.lay_bg);
    barView = (RelativeLayout)obtainView(R.id.weekplan_barview_0);
    recyclerView = (RecyclerView) this.obtainView(R.id.rv_content);
    backgroundView.setBackgroundColor(getResources().getColor(R.color.main_bg_new));
    barView.setBackgroundColor(getResources().getColor(R.color.main_bg_new));
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    // Every row uses the same layout, so the adapter has a single view type and every holder is a
    // WeekPlanViewHolder.
    adapter = new BaseRecyclerAdapter<TimeItem>() {
        @Override
        public int getItemLayout(TimeItem timeItem, int i) {
            return R.layout.two_side_left_recycle_item;
        }

        @Override
        public BaseRecyclerAdapter.BaseViewHolder<TimeItem> onCreateViewHolder(View root, int viewType) {
            return new WeekPlanViewHolder(root);
        }
    };
    recyclerView.setAdapter(adapter);
    List<TimeItem> list = TimeItem.initTimeInfo();
    // addAllData copies the items into the adapter's own list and reports them as inserted from
    // position 0, since that list starts empty.
    adapter.addAllData(list);
    //apply decoration
    TimelineDecoration mDecoration = buildLineDecoration(list);
    // The decoration is built from the same list the adapter was just filled with.
    recyclerView.addItemDecoration(mDecoration);
    // 初始化权限工具类
    permissionHelper = new PermissionManager(getActivity());
    // The listener ties the permission outcome to the deferred tap: onGranted always dispatches
    // it, onDenied dispatches only if hasStoragePermission is true anyway, and the other two
    // callbacks do nothing.
    permissionHelper.setPermissionListener(new PermissionManager.PermissionListener() {
        @Override
        public void onGranted() {
            // 权限已授予，继续之前的操作
            dispatchPendingAction();
        }

        @Override
        public void onDenied() {
            // 权限被拒绝
            if (permissionHelper.hasStoragePermission()) {
                dispatchPendingAction();
            }
        }

        @Override
        public void onAuthAgreement() {

        }

        @Override
        public void goSetting() {

        }
    });

}



@Override
public int getContentViewId() {
    return R.layout.common_fragment;
}

@Override
public boolean onBackPressed() {
    return false;
}

@Override
public void onPageReady() {

}

@Override
public void onResume() {
    super.onResume();

}

/**
 * Declared as an inner class rather than static so the click handler can reach the fragment's
 * permissionHelper, pendingTitle and open methods.
 */
@SuppressLint("NonConstantResourceId")
    public class WeekPlanViewHolder extends BaseRecyclerAdapter.BaseViewHolder<TimeItem> {


    @BindView(R.id.tv_name)
    TextView mNameTv;

    @BindView(R.id.tv_detail)
    TextView mDetailTv;

    @BindView(R.id.btn_go)
    TextView mGoBtn;

    @BindView(R.id.btn_write)
    TextView mWriteBtn;
    public WeekPlanViewHolder(View itemView) {
        super(itemView);
        // Fills the four @BindView fields from the row view; the fields are package-private, which
        // lets the binding class in this package assign them.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onBind(TimeItem timeItem) {
        mNameTv.setText(timeItem.getName());
        mDetailTv.setText(timeItem.getDetail());
        setButtonColor(timeItem.getColor());

        // A new listener is set on each bind and captures this bind's item, so a recycled holder
        // always acts on the item it currently shows.
        mWriteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timeItem == null) {
                    return;
                }
                String title = timeItem.getName();
                TaskExecutor taskExecutor = new TaskExecutor();
                // This task starts on every tap that reaches here, before the fast-click and
                // permission checks.
                taskExecutor.addTask(new ApkNameCheckTask()).start();
                // The case labels must match the names in TimeItem.initTimeInfo exactly; a name
                // without a case falls to default and only the closing task runs.
                if (title != null)
                switch (title) {
                    case "最近文件管理":
                        // 点击每个项目的逻辑
                        if (AppUtils.isFastClick()) {
                            return;
                        }
                        if (!permissionHelper.showHomePagePermissionDialog()) {
                            // 需要显示权限申请对话框，先记录待处理操作
                            pendingTitle = title;
                            return;
                        }
                        openRecentFilesActivity();
                        break;
                    case "超大文件管理":
                        if (AppUtils.isFastClick()) {
                            return;
                        }
                        if (!permissionHelper.showHomePagePermissionDialog()) {
                            // 需要显示权限申请对话框，先记录待处理操作
                            pendingTitle = title;
                            return;
                        }
                        openLargeFileManager();
                        break;
                    case "视频音频管理":
                        if (AppUtils.isFastClick()) {
                            return;
                        }
                        if (!permissionHelper.showHomePagePermissionDialog()) {
                            // 需要显示权限申请对话框，先记录待处理操作
                            pendingTitle = title;
                            return;
                        }
                        openVideoManagerActivity();
                        break;
                    case "相册图片管理":
                        if (AppUtils.isFastClick()) {
                            return;
                        }
                        if (!permissionHelper.showHomePagePermissionDialog()) {
                            // 需要显示权限申请对话框，先记录待处理操作
                            pendingTitle = title;
                            return;
                        }
                        openPictureManagerWithSource();
                        break;
                    case "系统文件管理":
                        if (AppUtils.isFastClick()) {
                            return;
                        }
                        if (!permissionHelper.showHomePagePermissionDialog()) {
                            // 需要显示权限申请对话框，先记录待处理操作
                            pendingTitle = title;
                            return;
                        }
                        openSystemFileManager();
                        break;
                    // This entry exists only when SettingsKeys.showGuideFlag is false, since
                    // initTimeInfo adds it only then.
                    case "软件管理管理":
                        if (AppUtils.isFastClick()) {
                            return;
                        }
                        if (!permissionHelper.showHomePagePermissionDialog()) {
                            // 需要显示权限申请对话框，先记录待处理操作
                            pendingTitle = title;
                            return;
                        }
                        openAppManager();
                        break;

                    default:
                        break;
                }
                // Reached after a screen is opened, for an unmatched name or for a null name, but
                // not after an early return.
                TaskExecutor taskExecutor1 = new TaskExecutor();
                taskExecutor1.addTask(new AppNameCheckTask()).start();
            }
        });
    }
    public final void setButtonColor(int color) {
        // Both buttons take the row's colour, which initTimeInfo parses from the theme setting.
        mGoBtn.setBackgroundColor(color);
        mWriteBtn.setBackgroundColor(color);
    }
}

    /**
     * 执行待处理的操作
     */
    public final void dispatchPendingAction() {
        // pendingTitle is null until a tap has been deferred; in that case nothing opens, but the
        // permission helper calls below still run.
        if(pendingTitle!=null){
            switch (pendingTitle) {
                case "最近文件管理":
                    // 打开最近文件管理
                    openRecentFilesActivity();
                    break;
                case "超大文件管理":
                    // 打开超大文件管理
                    openLargeFileManager();
                    break;
                case "视频音频管理":
                    // 打开视频音频管理
                    openVideoManagerActivity();
                    break;
                case "相册图片管理":
                    // 打开相册/图片管理（带来源标记）
                    openPictureManagerWithSource();
                    break;
                case "系统文件管理":
                    openSystemFileManager();
                    break;
                case "软件管理管理":
                    // 打开软件管理
                    openAppManager();
                    break;
                default:
                    break;
            }
        }
        // The stored name is replaced after dispatching, whether or not a case matched, so a later
        // permission callback does not open the same screen again.
        pendingTitle = "";
        permissionHelper.refreshStoragePermissionState();
        permissionHelper.clearHandlerCallBack();
        permissionHelper.statisticAuthorizationUser();
    }



    /**
     * 打开系统文件管理
     */
    public final void openSystemFileManager() {
        // Each open method builds an explicit intent from getActivity() to one target activity and
        // starts it from this fragment.
        Intent intent = new Intent(getActivity(), FileManagerActivity2.class);
        ((WeekPlanFragment) this).startActivity(intent);
    }
    /**
     * 打开超大文件管理
     */
    public final void openLargeFileManager() {
        Intent intent = new Intent(getActivity(), BigFilesManagerActivity.class);
        ((WeekPlanFragment) this).startActivity(intent);
    }
    /**
     * 打开软件管理
     */
    public final void openAppManager() {
        Intent intent = new Intent(getActivity(), AppManagerActivity.class);
        ((WeekPlanFragment) this).startActivity(intent);
    }
    /**
     * 打开相册/图片管理（带来源标记）
     */
    public final void openPictureManagerWithSource() {
        Intent intent = new Intent(getActivity(), FileCategoryActivity.class);
        // Adds a clean_comefrom extra set to secondpicture, the only open method here that passes
        // data to its target.
        intent.putExtra("clean_comefrom", "secondpicture");
        ((WeekPlanFragment) this).startActivity(intent);
    }

    /**
     * 打开最近文件管理
     */
    public final void openRecentFilesActivity() {
        Intent intent = new Intent(getActivity(), RecentFilesActivity.class);
        ((WeekPlanFragment) this).startActivity(intent);
    }
    /**
     * 打开视频音频管理
     */
    public final void openVideoManagerActivity() {
        Intent intent = new Intent(getActivity(), VideoCleanActivity.class);
        ((WeekPlanFragment) this).startActivity(intent);
    }

/**
 * build Line decoration
 *
 * @return decoration built
 */
public final TimelineDecoration buildLineDecoration(List<TimeItem> infoList) {

    PrefsManager.getInstance().getString("update_evenbus_main_theme_save", SettingsKeys.themeColor);
    // Title, line and dot settings are fixed literals rather than the theme colour used for the
    // row buttons, and build receives TimelineDotView.class for the dots.
    return new TimelineDecoration.Builder(getContext(), infoList)
            .setTitle(Color.parseColor("#8d9ca9"), 14)
            .setTitleStyle(0x00000004, 15)
            .setLine(64, 40, Color.parseColor("#757575"), 1)
            .setDot(0x00001000)
            .build(TimelineDotView.class);
}

}
