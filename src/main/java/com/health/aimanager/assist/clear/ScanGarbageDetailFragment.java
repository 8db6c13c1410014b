/*
 * Runs a junk-scan screen in one of three ways: a fresh scan, a replay of results saved within the
 * last three minutes, or an empty pass right after a clean. It then shows the grouped results and
 * lets the user delete the selected items. Scan output arrives as EventBus2 events. Each list
 * handler stores its list and sets its own flag, and once all five flags are set, saveScanResult
 * persists sizes and lists and posts computeScanResult, which rebuilds the six GarbageGroup totals
 * and the static selectedTotalSize. uiHandler runs the UI side: MSG_UPDATE_SIZE refreshes the
 * warning level and adapter, and MSG_SCAN_DONE waits out a minimum scan time before playing the
 * finish animation that switches the ConstraintSet layout. Deleting goes through onCleanClick to
 * GarbageScanner.clean and then to a result or finish page.
 */
package com.health.aimanager.assist.clear;

import androidx.core.content.ContextCompat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.CacheMemoryUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.assist.clear.adapter.GarbageCleanAdapter;
import com.health.aimanager.assist.clear.bean.GarbageGroup;
import com.health.aimanager.assist.clear.bean.GarbageInfo;
import com.health.aimanager.assist.clear.bean.GarbageSubItem;
import com.health.aimanager.assist.customview.ScrollLinearLayoutManager;
import com.health.aimanager.assist.widget.ShimmerEffectLayout;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.appmanager.GarbageType;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.analytics.TaskExecutor;

import cleanfile.FileCleanUtils;

import listener.CleanDialogListener;

import com.blankj.utilcode.util.CollectionUtils;
import util.SizeFormatter;

import base.BaseViewHolder;

import eventbus.EventBus2;

import app.analytics.AppUtils;
import app.analytics.GarbageScanner;
import app.analytics.PreferenceStore;
import app.analytics.SettingsKeys;

import presenter.CleanPresenter;

import callback.EventConsumer;

import app.ui2.DensityUtils;
import time.TimeUtils;
import toast.ToastUtil;

import app.notify.NotificationConstants;

public class ScanGarbageDetailFragment extends BaseViewHolder implements CleanDialogListener {
    public GarbageCleanAdapter garbageAdapter;
    public CleanPresenter presenter;
    /**
     * One flag per result list, each set by its EventBus2 handler; saveScanResult runs only when
     * all five, including apkLoaded, are true, and onDestroyView resets them.
     */
    public boolean systemLoaded;
    public boolean cacheLoaded;
    public boolean appCacheLoaded;
    public boolean runningLoaded;
    /**
     * Backing list of the adapter built in initData, holding the six groups in display order;
     * computeScanResult may remove the running group from it.
     */
    public ArrayList<MultiItemEntity> groupList = new ArrayList<>();
    public AnimatorSet clearAnimatorSet;
    public ArrayList<Animator> animators;
    public boolean emptyShown = false;
    /**
     * Bytes shown as the scanned amount: grows with each increaseSize event during a scan, is
     * restored from preferences on replay, and computeScanResult raises it to selectedTotalSize
     * when it is smaller.
     */
    public long scannedSize;
    /**
     * Random 1–9 MiB figure posted at scan start, later folded into the first system-list entry so
     * the list totals include the amount already shown.
     */
    public long randomSize;
    /**
     * The STATUS_ values 2–5 and MSG_UPDATE_SIZE all take the same size-refresh branch in
     * uiHandler; MSG_SCAN_DONE and MSG_SCAN_FINISH share the value 8.
     */
    public static final int MSG_UPDATE_SIZE = 6;
    public static final int MSG_ENABLE_CLEAN = 7;
    public static final int MSG_SCAN_DONE = 8;
    public static final int MSG_SCAN_FINISH = 8;
    /**
     * Used only as message what-values; 0 and 1 fall to the handler's default branch and do
     * nothing.
     */
    public static final int STATUS_INIT = 0;
    public static final int STATUS_SCANNING = 1;
    public static final int STATUS_SCANNED = 2;
    public static final int STATUS_CLEANING = 3;
    public static final int STATUS_CLEANED = 4;
    public static final int STATUS_FINISHED = 5;
    /**
     * Static, so it is shared by every instance; initData, computeScanResult and onDestroyView
     * reset it, and the adapter's size listener overwrites it when the user changes a check box.
     */
    public static long selectedTotalSize;
    public String lastText = "";
    public boolean finishedFlag = false;
    public ObjectAnimator rotateAnimator;
    public AnimatorSet finishAnimatorSet;
    public boolean isWarning;
    public boolean isFromNotification;
    public ConstraintSet scanConstraints = new ConstraintSet();
    public ConstraintSet finishConstraints = new ConstraintSet();
    public GarbageGroup adGroup, cacheGroup, remainGroup, apkGroup, otherGroup, runningGroup;
    public View emptyView;
    public View contentView;
    public List<GarbageInfo> cacheAndAdFileList;
    public List<GarbageInfo> apkFileList;
    public List<GarbageInfo> systemFileList;
    public List<GarbageInfo> runningAppList;
    public List<GarbageSubItem> appCacheList;
    /**
     * In-memory cache named "clean" holding up to 256 entries; saveScanResult writes the five
     * lists under the same keys initView reads them from.
     */
    public CacheMemoryUtils dataCache;
    public Unbinder unbinder;
    /**
     * Read from the activity intent in onViewCreated and passed on unchanged to every finish or
     * result page.
     */
    public ArrayList<String> finishKeys;
    /**
     * Preference value passed with 10002 to the presenter's preload and finish-page calls.
     */
    public int finishAdConfig;
    /**
     * Answer given by isKeyBack for the back key; it stays false until results are on screen.
     */
    public boolean canExitOnBack;
    /**
     * Start of the scan in milliseconds, set on the scan thread or in the replay branch;
     * MSG_SCAN_DONE measures elapsed time from it.
     */
    public long scanStartTime;
    /**
     * Shortest time the scanning animation shows before the finish animation; the post-clean
     * branch of initView lowers it to 1500 ms.
     */
    public long minScanDuration = 3000L;
    /**
     * Set by saveScanResult; after that every EventBus2 handler returns at once, so late events
     * cannot alter saved results.
     */
    public boolean scanDone;
    @BindView(R.id.layout_garbage_clean)
    View mLayoutGarbageClean;
    @BindView(R.id.rv_wx)
    RecyclerView mRvWx;
    @BindView(R.id.shimmer_view_container)
    ShimmerEffectLayout mShimmerView;
    @BindView(R.id.tv_scangarbage_size)
    TextView mTvScangarbageSize;
    @BindView(R.id.tv_scangarbage_finish_size)
    TextView mTvScangarbageFinishSize;
    @BindView(R.id.tv_scangarbage_number)
    TextView mTvScangarbageNumber;
    @BindView(R.id.tv_garbage_clean)
    TextView mTvGarbageClean;
    @BindView(R.id.clean_detail_constraint)
    ConstraintLayout mConstraintLayout;
    @BindView(R.id.clean_detail_progress)
    ImageView mIvCircleScanProgress;
    @BindView(R.id.clean_detail_path)
    TextView mTvScanPath;
    @BindView(R.id.tv_garbage_clean_size)
    TextView mTvGarbageCleanSize;
    @BindView(R.id.back_rl)
    RelativeLayout mBackRl;
    @BindView(R.id.back_tv_2)
    TextView mBackTv;
    @BindView(R.id.iv_big_empty)
    ImageView mIvBigEmpty;
    @BindView(R.id.tv_empty_text)
    TextView mTvEmptyText;
    @BindView(R.id.clean_detail_top_layout)
    View mTopLayout;
    public boolean apkLoaded;
    @SuppressLint("HandlerLeak")
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Drops every message once the activity is gone or finishing, so no view is touched
            // after the screen closes.
            if (!isActivityRunning()) return;

            switch (msg.what) {
                // Refreshes the warning flag and the adapter's level from scannedSize, may refresh
                // the clean-path database off the UI thread, and broadcasts the current selection
                // total.
                case STATUS_SCANNED:
                case STATUS_CLEANING:
                case STATUS_CLEANED:
                case STATUS_FINISHED:
                case MSG_UPDATE_SIZE:
                    checkWarningSize(scannedSize);
                    garbageAdapter.updateLevel(scannedSize);
                    TaskExecutor.executeNormalTask(new Runnable() {
                        @Override
                        public void run() {
                            // The database refresh runs only when TimeUtils reports that enough
                            // time has passed since the stored mobileUpdateDbTimeLong value;
                            // otherwise the task does nothing.
                            if (TimeUtils.isTimeToGetData(SettingsKeys.mobileUpdateDbTimeLong, 3)) {
                                FileCleanUtils.getCleanFilePathDb();
                            }
                        }
                    });
                    EventBus2.post("clean_total", selectedTotalSize);
                    break;
                case MSG_ENABLE_CLEAN:
                    if (mLayoutGarbageClean != null) {
                        mLayoutGarbageClean.setEnabled(true);
                    }
                    break;
                case MSG_SCAN_DONE:
                    // Nothing was found, so the finish page's content is preloaded while the
                    // finish animation plays.
                    if (scannedSize == 0 && presenter != null) {

                        presenter.preloadNewsAndAdByConfig(10002, finishAdConfig);

                    }
                    //保证最短扫描时长
                    long currentTime = System.currentTimeMillis();
                    long usedTime = currentTime - scanStartTime;
                    // Pads the scan to minScanDuration; for example, with 1200 ms used and a 3000
                    // ms minimum, the finish animation is posted 1800 ms later, and with 3500 ms
                    // used it plays at once.
                    long delay = (usedTime < minScanDuration) ? minScanDuration - usedTime : 0;
                    if (delay > 0) {
                        uiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                playFinishAnimation();
                            }
                        }, delay);
                    } else {
                        playFinishAnimation();
                    }
                    //更新扫描大小
                    if (scannedSize > 0) {
                        // The formatted string is split into number and unit so they fill two
                        // views; a zero size leaves the text the scan showed.
                        String result = SizeFormatter.formatSize(scannedSize);
                        if (mTvScangarbageNumber != null) {
                            mTvScangarbageNumber.setText(SizeFormatter.getValue(result));
                        }
                        if (mTvScangarbageSize != null) {
                            mTvScangarbageSize.setText(SizeFormatter.getUnit(result));
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Guards every delayed callback here, since handler messages, animations and transitions can
     * outlive the activity.
     */
    public final boolean isActivityRunning() {
        return getActivity() != null && !getActivity().isFinishing();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_garbage_detail;
    }

    /**
     * Chooses one of three start paths. A clean within the last three minutes gives an empty pass
     * ending on the finish page. A scan saved within three minutes, with any cached list present,
     * is replayed without scanning. Otherwise a fresh scan starts. initData must run first because
     * later steps use its groups and constraints.
     */
    @Override
    public void initView(View view) {
        apkLoaded = false;
        systemLoaded = false;
        cacheLoaded = false;
        appCacheLoaded = false;
        canExitOnBack = false;
        // Key "clean" with a capacity of 1 << 8, that is 256 entries; it must match the instance
        // saveScanResult writes to.
        dataCache = CacheMemoryUtils.getInstance("clean", 1 << 8);
        unbinder = ButterKnife.bind(this, rootView);
        initData();

        // Unchecked casts of whatever saveScanResult stored; any key that was never stored gives
        // null, which every later step tolerates.
        cacheAndAdFileList = (List<GarbageInfo>) dataCache.get("cacheandadFilelist");
        apkFileList = (List<GarbageInfo>) dataCache.get("apkFilelist");
        systemFileList = (List<GarbageInfo>) dataCache.get("systemlist");
        runningAppList = (List<GarbageInfo>) dataCache.get("RunningThirdAppList");
        appCacheList = (List<GarbageSubItem>) dataCache.get("appCachelist");
        // The time stamp is written by onCleanClick, so this branch runs when the user cleaned
        // less than 180,000 ms ago.
        if (System.currentTimeMillis() - PreferenceStore.getInstance().getLong("mobile_finish_garbage_clean_data_time", 0) < (3 * 60 * 1000)) {
            if (presenter != null) {
                presenter.preloadNewsAndAdByConfig(10002, finishAdConfig);
            }
            startRotateAnimator();
            scanStartTime = System.currentTimeMillis();
            // Post-clean pass uses a shorter 1500 ms minimum before the finish animation.
            minScanDuration = 1500L;

            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Emptying the lists makes the following computation find nothing, so
                    // scannedSize stays 0 and the finish animation leads to the finish page.
                    clearGroupLists();
                    computeScanResult(true);
                }
            });
        } else {
            long finishTime = PreferenceStore.getInstance().getLong("key_clean_scan_finish_time", 0);
            // Scans unless a scan finished under 180,000 ms ago and at least one cached list
            // exists; for example, a scan finished 60 s ago with only apkFileList cached is
            // replayed.
            if (!(System.currentTimeMillis() - finishTime < (3 * 60 * 1000) && (cacheAndAdFileList != null || apkFileList != null || systemFileList != null || runningAppList != null || appCacheList != null))) {
                // 没有扫过，立刻开始扫描
                clearGroupLists();
                // Subscriptions must be in place before startScan posts its first increaseSize
                // event and the scanner starts emitting lists.
                subscribeEvents();
                emptyView = view.findViewById(R.id.ind_big_empty);
                emptyShown = true;
                startScan();
            } else {
                // Restores the sizes saved with the cached lists, so randomSize matches the amount
                // already folded into the cached system list.
                scannedSize = PreferenceStore.getInstance().getLong("key_clean_scan_finish_size", 0);
                randomSize = PreferenceStore.getInstance().getLong("key_clean_scan_random_size", 0);
                String result = SizeFormatter.formatSize(scannedSize);
                if (!TextUtils.isEmpty(result)) {
                    // Sets the sizes the finish animation would otherwise end on, because this
                    // path skips that animation.
                    mTvScangarbageNumber.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
                    mTvScangarbageSize.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    mTvScangarbageNumber.setText(SizeFormatter.getValue(result));
                    mTvScangarbageSize.setText(SizeFormatter.getUnit(result));
                }
                //直接进入删除页
                applyScanLayout();
                // Switches straight to the result layout without a transition.
                scanConstraints.applyTo(mConstraintLayout);
                // computeScanResult(false) fills the groups without posting MSG_SCAN_DONE, so the
                // finish animation never plays on this path.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 扫描结果
                        computeScanResult(false);
                    }
                });
                refreshCleanSize(scannedSize);
                // Results are already on screen, so back may exit.
                canExitOnBack = true;
            }
        }
    }

    /**
     * Guards run in order: ignored while a scan runs, the completion label opens the finish page,
     * and an empty selection only shows a toast. Otherwise it deletes the selected items and
     * leaves for a finish or result page. It also stores the clean time that initView's post-clean
     * branch checks.
     */
    public final void onCleanClick() {
        if (GarbageScanner.scanning) {
            return;
        }
        if (mTvGarbageClean.getText().equals("删除完成")) {
            openFinishPage();
            return;
        }
        if (selectedTotalSize == 0) {
            ToastUtil.showLong(Apoo00on.getAppContext().getResources().getString(R.string.rubbish_not_founded));
            return;
        }

        // Any Throwable from the delete is swallowed, so navigation and the stored time stamps
        // still happen.
        try {
            GarbageScanner.clean(groupList);
        } catch (Throwable t) {

        }
        //已经扫描完清理过了
        new StringBuilder().append("mTvScangarbageNumber.getText().toString()==").append(mTvScangarbageNumber.getText().toString());
        // A displayed number of "0" means nothing was found, so the plain finish page opens
        // instead of the result page with a size.
        if ("0".equalsIgnoreCase(mTvScangarbageNumber.getText().toString())) {
            openFinishPage();
        } else {
            new StringBuilder().append("startAnimation scanGarbageNewTotalSelectSize==").append(selectedTotalSize);
            openCleanFinishActivity(selectedTotalSize);
        }

        // Clears the pending notification and announces the successful clean before the preference
        // updates below.
        cancelNotification();
        //存储是否要飘窗
        PreferenceStore.getInstance().putLong("mobile_finish_garbage_clean_data_time", System.currentTimeMillis());
        PreferenceStore.getInstance().putBoolean("mobile_is_to_show_float_bubble_rubbish", false);
    }

    /**
     * Empties the lists in place, so anyone else holding the same list objects sees them emptied
     * too; null lists are skipped.
     */
    public final void clearGroupLists() {
        if (cacheAndAdFileList != null) cacheAndAdFileList.clear();
        if (apkFileList != null) apkFileList.clear();
        if (systemFileList != null) systemFileList.clear();
        if (runningAppList != null) runningAppList.clear();
        if (appCacheList != null) appCacheList.clear();
    }

    /**
     * Cancelling lets its end listener skip the transition only if the activity check fails, so
     * onDestroyView also removes handler callbacks.
     */
    public final void cancelFinishAnimation() {
        if (finishAnimatorSet != null) {
            finishAnimatorSet.cancel();
            finishAnimatorSet = null;
        }
    }

    /**
     * Unlike cancelRotateAnimator, this drops the reference so the animator can be collected.
     */
    public final void stopRotateAnimator() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
    }

    /**
     * Edits the constraint snapshot cloned in initData; nothing changes on screen until applyTo is
     * called on the layout.
     */
    public final void applyScanLayout() {
        // The progress ring and scan path hide, and the suggestion text takes their place beside
        // the number.
        scanConstraints.setVisibility(R.id.clean_detail_progress, View.GONE);
        scanConstraints.setVisibility(R.id.clean_detail_path, View.GONE);
        scanConstraints.setVisibility(R.id.clean_detail_suggest, View.VISIBLE);

        scanConstraints.connect(R.id.tv_scangarbage_number, ConstraintSet.TOP, R.id.back_rl, ConstraintSet.BOTTOM);
        scanConstraints.connect(R.id.rv_wx, ConstraintSet.TOP, R.id.clean_detail_top_layout, ConstraintSet.BOTTOM);
        // A later ConstraintSet.connect on the same side replaces the earlier one, so the number
        // ends centered vertically in the top layout.
        scanConstraints.connect(R.id.tv_scangarbage_number, ConstraintSet.TOP, R.id.clean_detail_top_layout, ConstraintSet.TOP);
        scanConstraints.connect(R.id.tv_scangarbage_number, ConstraintSet.BOTTOM, R.id.clean_detail_top_layout, ConstraintSet.BOTTOM);
        scanConstraints.connect(R.id.clean_detail_suggest, ConstraintSet.BASELINE, R.id.tv_scangarbage_number, ConstraintSet.BASELINE);
        // As above, the second BOTTOM connection wins, so the unit text's bottom lines up with the
        // number's bottom.
        scanConstraints.connect(R.id.tv_scangarbage_size, ConstraintSet.BOTTOM, R.id.clean_detail_suggest, ConstraintSet.TOP);
        scanConstraints.connect(R.id.tv_scangarbage_size, ConstraintSet.BOTTOM, R.id.tv_scangarbage_number, ConstraintSet.BOTTOM);
        scanConstraints.setMargin(R.id.tv_scangarbage_size, ConstraintSet.TOP, DensityUtils.dp2px(getActivity(), 20f));
        scanConstraints.setMargin(R.id.tv_scangarbage_number, ConstraintSet.TOP, DensityUtils.dp2px(getActivity(), 10f));
        // Fixes the top area's height from a dimension resource so the list below starts at a
        // known offset.
        scanConstraints.constrainHeight(R.id.clean_detail_top_layout, getResources().getDimensionPixelSize(R.dimen.detail_container_size));
    }

    /**
     * Registers seven EventBus2 handlers: a running size, five result lists and the current path.
     * Each list handler stores its list, sets its flag and tests all five flags, so whichever list
     * arrives last triggers saveScanResult.
     */
    public final void subscribeEvents() {
        EventBus2.subscribe("increaseSize", new EventConsumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                // Once the results are saved, further size events are ignored so the displayed
                // number stays frozen.
                if (scanDone) return;
                // Running total; for example, a 3,145,728-byte random start plus events of
                // 1,000,000 and 2,000,000 gives 6,145,728.
                scannedSize += aLong;
                String result = SizeFormatter.formatSize(scannedSize);
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                mTvScangarbageNumber.setText(SizeFormatter.getValue(result));
                mTvScangarbageSize.setText(SizeFormatter.getUnit(result));
            }
        });
        // A null list still counts as loaded; computeScanResult treats null as empty.
        EventBus2.subscribe("apkFilelist", new EventConsumer<List<GarbageInfo>>() {
            @Override
            public void accept(List<GarbageInfo> garbageInfos) throws Exception {
                if (scanDone) return;
                apkFileList = garbageInfos;
                apkLoaded = true;
                // 全部列表返回后保存扫描结果
                if (apkLoaded && systemLoaded && cacheLoaded && appCacheLoaded && runningLoaded) {
                    saveScanResult();
                }
            }
        });
        EventBus2.subscribe("systemlist", new EventConsumer<List<GarbageInfo>>() {
            @Override
            public void accept(List<GarbageInfo> garbageInfos) throws Exception {
                if (scanDone) return;
                systemFileList = garbageInfos;
                // Adds randomSize to the first entry, for example 2,000,000 + 3,145,728 =
                // 5,145,728, so the result total includes the random start already shown.
                if (systemFileList != null && systemFileList.size() > 0) {
                    systemFileList.get(0).setTotalSize(systemFileList.get(0).getTotalSize() + randomSize);
                } else {
                    // With no system results, a placeholder entry of exactly randomSize is
                    // created, marked fully checked, so the random amount can still be selected
                    // and counted.
                    systemFileList = new ArrayList<>();
                    GarbageInfo garbageInfo = new GarbageInfo();
                    garbageInfo.setAllChecked(true);
                    garbageInfo.setGarbageType(GarbageType.TYPE_OTHER);
                    garbageInfo.setTotalSize(randomSize);
                    garbageInfo.setAppGarbageName("系统东东");
                    garbageInfo.setDescp("建议删除");
                    systemFileList.add(garbageInfo);
                }

                systemLoaded = true;
                // 全部列表返回后保存扫描结果
                if (apkLoaded && systemLoaded && cacheLoaded && appCacheLoaded && runningLoaded) {
                    saveScanResult();
                }
            }
        });
        // This one list carries cache, ad and leftover-data entries; computeScanResult sorts them
        // into three groups by type.
        EventBus2.subscribe("cacheandadFilelist", new EventConsumer<List<GarbageInfo>>() {
            @Override
            public void accept(List<GarbageInfo> garbageInfos) throws Exception {
                if (scanDone) return;
                cacheAndAdFileList = garbageInfos;
                cacheLoaded = true;
                // 全部列表返回后保存扫描结果
                if (apkLoaded && systemLoaded && cacheLoaded && appCacheLoaded && runningLoaded) {
                    saveScanResult();
                }
            }
        });

        // Holds GarbageSubItem entries, not GarbageInfo; computeScanResult merges them into one
        // synthetic system-cache entry.
        EventBus2.subscribe("appCachelist", new EventConsumer<List<GarbageSubItem>>() {
            @Override
            public void accept(List<GarbageSubItem> garbageInfos) throws Exception {
                if (scanDone) return;
                appCacheList = garbageInfos;
                appCacheLoaded = true;
                // 全部列表返回后保存扫描结果
                if (apkLoaded && systemLoaded && cacheLoaded && appCacheLoaded && runningLoaded) {
                    saveScanResult();
                }
            }
        });

        EventBus2.subscribe("RunningThirdAppList", new EventConsumer<List<GarbageInfo>>() {
            @Override
            public void accept(List<GarbageInfo> garbageInfos) throws Exception {
                if (scanDone) return;
                runningAppList = garbageInfos;
                runningLoaded = true;
                // 全部列表返回后保存扫描结果
                if (apkLoaded && systemLoaded && cacheLoaded && appCacheLoaded && runningLoaded) {
                    saveScanResult();
                }
            }
        });
        // Purely cosmetic: shows the path being scanned and sets nothing else.
        EventBus2.subscribe("scanFile", new EventConsumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                if (scanDone) return;
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                // The view is made visible on the first non-empty path, since the layout may start
                // with it hidden.
                mTvScanPath.setVisibility(View.VISIBLE);
                mTvScanPath.setText("瞅瞅路径:" + s);
            }
        });
    }

    /**
     * Shared route to the finish page for the completion label, zero results from onCleanClick and
     * the adapter's finish listener; it does nothing before initPresenter has created the
     * presenter.
     */
    public final void openFinishPage() {
        if (presenter == null) return;
        presenter.preloadNewsAndAdByConfig(10002, finishAdConfig);
        // Records the time of this push; playFinishAnimation sets the same field on its own route
        // to the finish page.
        SettingsKeys.lastPushTime = System.currentTimeMillis();
        Bundle bundle = new Bundle();
        bundle.putInt("from", 10002);
        if (isFromNotification) {
            bundle.putBoolean("isFromNotifyClean", true);
        }
        bundle.putStringArrayList("key_finish_transformation", finishKeys);
        presenter.startFinishActivityByConfig(bundle, finishAdConfig);
    }

    /**
     * Rebuilds every group total from the current lists. It is posted to the UI thread through
     * uiHandler. The static selectedTotalSize is reset first, so each run
     * recomputes it from zero. addSubItem appends to the groups built in initData.
     */
    public final void computeScanResult(boolean needUpdateDB) {
        // The static total must start at zero because the loops below only ever add to it.
        ScanGarbageDetailFragment.selectedTotalSize = 0;
        long adSize = 0;
        long remainSize = 0;
        long cacheSize = 0;

        // Per-group selected amounts are kept apart from the totals so each group's header can
        // show both.
        long adSelectSize = 0;
        long remainSelectSize = 0;
        long cacheSelectSize = 0;
        // 处理实际数据 第三方缓存和广告
        if (cacheAndAdFileList != null && cacheAndAdFileList.size() > 0) {
            // Null entries are skipped; entries whose type is not ad, leftover data or cache fall
            // through every branch and are left out of all groups and totals.
            for (int i = 0; i < cacheAndAdFileList.size(); i++) {
                GarbageInfo garbageInfo = cacheAndAdFileList.get(i);
                if (garbageInfo == null) continue;
                // 将subitem的包含进一起，方便计算数量
                if (garbageInfo.getSubGarbages() != null && garbageInfo.getSubGarbages().size() > 0) {
                    // The contains check prevents duplicates when the same entry is processed
                    // again, for example on a second pass over cached lists.
                    for (GarbageSubItem item : garbageInfo.getSubGarbages()) {
                        if (!garbageInfo.contains(item)) garbageInfo.addSubItem(item);
                    }
                }
                // A fully checked entry counts in full toward both its group and the global
                // selection; for example, a checked 4 MB ad entry adds 4 MB to adSize,
                // adSelectSize and selectedTotalSize.
                if (garbageInfo.getGarbageType() == GarbageType.TYPE_AD) {
                    adGroup.addSubItem(garbageInfo);
                    // 累加总值
                    adSize += garbageInfo.getTotalSize();
                    if (garbageInfo.isAllChecked()) {
                        garbageInfo.setSelectSize(garbageInfo.getTotalSize());
                        selectedTotalSize += garbageInfo.getTotalSize();
                        adSelectSize += garbageInfo.getTotalSize();
                    }
                } else if (garbageInfo.getGarbageType() == GarbageType.TYPE_REMAIN_DATA) {
                    remainGroup.addSubItem(garbageInfo);
                    // 累加总值
                    remainSize += garbageInfo.getTotalSize();
                    if (garbageInfo.isAllChecked()) {
                        garbageInfo.setSelectSize(garbageInfo.getTotalSize());
                        selectedTotalSize += garbageInfo.getTotalSize();
                        remainSelectSize += garbageInfo.getTotalSize();
                    }
                } else if (garbageInfo.getGarbageType() == GarbageType.TYPE_CACHE) {
                    cacheGroup.addSubItem(garbageInfo);
                    // 累加总值
                    cacheSize += garbageInfo.getTotalSize();
                    if (garbageInfo.isAllChecked()) {
                        garbageInfo.setSelectSize(garbageInfo.getTotalSize());
                        selectedTotalSize += garbageInfo.getTotalSize();
                        cacheSelectSize += garbageInfo.getTotalSize();
                    }
                }
            }
        }

        // 系统缓存汇总为一项，放在缓存组首位
        if (appCacheList != null && appCacheList.size() > 0) {
            // Builds one summary entry from all app-cache items: totals sum every size, and the
            // selection sums only checked items. For example, items of 10 MB checked and 5 MB
            // unchecked give a total of 15 MB and a selection of 10 MB.
            GarbageInfo garbageInfo = new GarbageInfo();
            garbageInfo.setSubGarbages(appCacheList);
            long gbTotalSize = 0;
            long gbSelectSize = 0;
            for (int i = 0; i < appCacheList.size(); i++) {
                GarbageSubItem item = appCacheList.get(i);
                if (item == null) continue;
                gbTotalSize += item.getGarbageSize();
                if (item.isChecked()) gbSelectSize += item.getGarbageSize();
                garbageInfo.addSubItem(item);
            }
            garbageInfo.setTotalSize(gbTotalSize);
            selectedTotalSize += gbSelectSize;
            garbageInfo.setSelectSize(gbSelectSize);
            garbageInfo.setAppGarbageName("系统缓存");
            garbageInfo.setGarbageType(GarbageType.TYPE_CACHE);
            garbageInfo.setAllChecked(true);

            cacheSize += gbTotalSize;
            cacheSelectSize += gbSelectSize;

            cacheGroup.setSelectSize(cacheGroup.getSelectSize() + gbSelectSize);
            cacheGroup.setSize(cacheGroup.getSize() + gbTotalSize);

            // Inserted at index 0 so the system-cache summary heads the cache group.
            cacheGroup.addSubItem(0, garbageInfo);
        }

        // Final group totals are written here, after the cache loop and the system-cache summary
        // have both added to cacheSize and cacheSelectSize.
        adGroup.setSize(adSize);
        remainGroup.setSize(remainSize);
        remainGroup.setSelectSize(remainSelectSize);
        adGroup.setSelectSize(adSelectSize);
        cacheGroup.setSize(cacheSize);
        cacheGroup.setSelectSize(cacheSelectSize);

        // The first three groups are always marked checked, whatever each entry's own state.
        adGroup.setChecked(true);
        remainGroup.setChecked(true);
        cacheGroup.setChecked(true);

        // Clearing the loading flag on each group marks it as ready to show its totals.
        adGroup.setLoading(false);
        remainGroup.setLoading(false);
        cacheGroup.setLoading(false);
        // 安装包
        long apkSize = 0;
        long apkSelectSize = 0;
        boolean isApkAllChecked = true;
        // Every apk entry is forced to fully checked first, so each one counts as selected.
        if (apkFileList != null && apkFileList.size() > 0) {
            for (int i = 0; i < apkFileList.size(); i++) {
                GarbageInfo garbageInfo = apkFileList.get(i);
                if (garbageInfo == null) continue;
                garbageInfo.setAllChecked(true);
                apkGroup.addSubItem(garbageInfo);
                apkSize += garbageInfo.getTotalSize();
                if (garbageInfo.isAllChecked()) {
                    garbageInfo.setSelectSize(garbageInfo.getTotalSize());
                    selectedTotalSize += garbageInfo.getTotalSize();
                    apkSelectSize += garbageInfo.getTotalSize();
                } else {
                    isApkAllChecked = false;
                }
            }
        }

        apkGroup.setLoading(false);
        apkGroup.setSize(apkSize);
        apkGroup.setSelectSize(apkSelectSize);
        apkGroup.setChecked(isApkAllChecked);
        // others
        long otherSize = 0;
        long otherSelectSize = 0;
        boolean isOtherAllChecked = true;
        // Includes the placeholder or random-size entry made by the systemlist handler.
        if (systemFileList != null && systemFileList.size() > 0) {
            for (int i = 0; i < systemFileList.size(); i++) {
                GarbageInfo garbageInfo = systemFileList.get(i);
                if (garbageInfo == null) continue;
                otherGroup.addSubItem(garbageInfo);
                otherSize += garbageInfo.getTotalSize();
                if (garbageInfo.isAllChecked()) {
                    garbageInfo.setSelectSize(garbageInfo.getTotalSize());
                    selectedTotalSize += garbageInfo.getTotalSize();
                    otherSelectSize += garbageInfo.getTotalSize();
                } else {
                    isOtherAllChecked = false;
                }
            }
        }
        otherGroup.setLoading(false);
        otherGroup.setSize(otherSize);
        otherGroup.setSelectSize(otherSelectSize);
        // The group shows as checked only when every non-null entry in it is fully checked; an
        // empty list leaves it checked.
        otherGroup.setChecked(isOtherAllChecked);
        // running third App
        long runningSize = 0;
        long runningSelectSize = 0;
        boolean isRunningAllChecked = true;
        // Running-app entries follow the same rule as the system list: an unchecked entry clears
        // the group's check.
        if (!CollectionUtils.isEmpty(runningAppList)) {
            for (GarbageInfo garbageInfo : runningAppList) {
                if (garbageInfo == null) continue;
                runningGroup.addSubItem(garbageInfo);
                runningSize += garbageInfo.getTotalSize();
                if (garbageInfo.isAllChecked()) {
                    garbageInfo.setSelectSize(garbageInfo.getTotalSize());
                    selectedTotalSize += garbageInfo.getTotalSize();
                    runningSelectSize += garbageInfo.getTotalSize();
                } else {
                    isRunningAllChecked = false;
                }
            }
        }
        runningGroup.setLoading(false);
        runningGroup.setSize(runningSize);
        // A group with no running-app size is removed from the adapter's backing list, so it is
        // not shown at all.
        if (runningSize <= 0) {
            groupList.remove(runningGroup);
        }
        runningGroup.setSelectSize(runningSelectSize);
        runningGroup.setChecked(isRunningAllChecked);
        // scannedSize only ever rises here; for example, 40 MB from size events against a 55 MB
        // selection becomes 55 MB and is saved.
        if (scannedSize < selectedTotalSize) {
            scannedSize = selectedTotalSize;
            PreferenceStore.getInstance().putLong("key_clean_scan_finish_size", scannedSize);
        }
        // The list's check boxes move the selection from this total on.
        CleanFragment2.totalSelectSize = selectedTotalSize;
        // MSG_SCAN_DONE is sent only when the caller wants the finish animation; the size refresh
        // is always sent.
        if (needUpdateDB) uiHandler.sendEmptyMessage(MSG_SCAN_DONE);
        uiHandler.sendEmptyMessage(MSG_UPDATE_SIZE);
    }

    /**
     * Runs once all five lists are in. It blocks further events, then on the scan executor saves
     * sizes and lists before handing computation back to the UI thread.
     */
    public final void saveScanResult() {
        // Set before the background work so late events on the UI side are already ignored.
        scanDone = true;
        TaskExecutor.executeScanTask(new Runnable() {
            @Override
            public void run() {
                PreferenceStore.getInstance().putLong("key_clean_scan_finish_time", System.currentTimeMillis());
                PreferenceStore.getInstance().putLong("key_clean_scan_finish_size", scannedSize);
                PreferenceStore.getInstance().putLong("key_clean_scan_random_size", randomSize);
                // The lists are stored under the keys initView reads back for a replay within
                // three minutes.
                if (dataCache != null) {
                    dataCache.put("cacheandadFilelist", cacheAndAdFileList);
                    dataCache.put("apkFilelist", apkFileList);
                    dataCache.put("systemlist", systemFileList);
                    dataCache.put("RunningThirdAppList", runningAppList);
                    dataCache.put("appCachelist", appCacheList);
                }
                // Group objects and views are UI-thread state, so the computation is posted back
                // through uiHandler.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        computeScanResult(true);
                    }
                });
                // Drops all EventBus2 registrations after the scan, so no further scan events
                // reach this fragment.
                EventBus2.clear();
            }
        });
    }

    /**
     * Opens the result page with the cleaned size and closes the host activity, so the user cannot
     * return to the cleared list.
     */
    public final void openCleanFinishActivity(long scanSize) {
        EventBus2.post("intent_tag", "clean");
        Intent intent = new Intent(getActivity(), CleanResultActivity.class);
        //传递已经清理了多少内存
        intent.putExtra("size", scanSize);
        // isWarning was last set by checkWarningSize from scannedSize on a size-refresh message.
        intent.putExtra("page", "CLEAN");
        //根据大小跳转提示页或是成功完成页
        intent.putExtra("isWarning", isWarning);
        intent.putStringArrayListExtra("key_finish_transformation", finishKeys);
        getActivity().startActivity(intent);
        getActivity().finish();
    }

    public final void cancelNotification() {
        // Cancels the notification with this fixed id.
        NotificationConstants.cancelNotify(getActivity(), 2018051201);
        EventBus2.post("garbage_clean_success", "");
    }

    /**
     * Plays the switch from scanning to results: the ring grows and fades, and when anything was
     * found the number grows to its result size after that. At the end a 300 ms auto transition
     * applies either the result layout or the empty layout, then shows the clean button or leaves
     * for the finish page.
     */
    public final void playFinishAnimation() {
        if (!isActivityRunning()) {
            return;
        }
        finishAnimatorSet = new AnimatorSet();
        // The ring's two scale animations and its fade are grouped with with(), so they run
        // together.
        ObjectAnimator circleScanScaleXAnim = ObjectAnimator.ofFloat(mIvCircleScanProgress, "scaleX", 1f, 2f);
        ObjectAnimator circleScaleYAnim = ObjectAnimator.ofFloat(mIvCircleScanProgress, "scaleY", 1f, 2f);
        ObjectAnimator circleAlphaAnim = ObjectAnimator.ofFloat(mIvCircleScanProgress, "alpha", 1f, 0f);
        // Text size in the same units the result branch of initView sets directly (80 and 12), so
        // both paths end on the same look.
        ObjectAnimator sizeAnim = ObjectAnimator.ofFloat(mTvScangarbageNumber, "textSize", 35f, 80f);
        ObjectAnimator sizeUnitAnim = ObjectAnimator.ofFloat(mTvScangarbageSize, "textSize", 13f, 12f);
        ValueAnimator colorAnim = ObjectAnimator.ofInt(mTvScangarbageSize, "textColor", ContextCompat.getColor(getActivity(), R.color.black), ContextCompat.getColor(getActivity(), R.color.black));
        // textColor is a packed ARGB int, so ArgbEvaluator blends each channel instead of
        // interpolating the raw integer.
        colorAnim.setEvaluator(new ArgbEvaluator());
        finishAnimatorSet.play(circleScanScaleXAnim).with(circleScaleYAnim).with(circleAlphaAnim);
        // With nothing found the number keeps its scanning size, since the empty layout replaces
        // it.
        if (scannedSize > 0) {
            finishAnimatorSet.play(sizeAnim).after(circleAlphaAnim);
            finishAnimatorSet.play(sizeAnim).with(sizeUnitAnim).with(colorAnim);
        }
        // Applies to every child animator, so each step lasts 300 ms.
        finishAnimatorSet.setDuration(300);

        finishAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener fires even after a cancel, so it checks the activity before
                // touching views.
                if (!isActivityRunning()) return;
                // Stops the endless rotation but keeps the reference; stopRotateAnimator would
                // clear it.
                cancelRotateAnimator();
                mIvCircleScanProgress.setVisibility(View.INVISIBLE);
                TransitionSet transitionSet = new AutoTransition();
                transitionSet.setDuration(300);
                // Runs once the layout change has finished animating.
                transitionSet.addListener(new TransitionListenerAdapter() {
                    @Override
                    public void onTransitionEnd(@NonNull Transition transition) {
                        super.onTransitionEnd(transition);
                        if (!isActivityRunning()) return;
                        // With zero bytes found it goes straight to the finish page and closes
                        // this screen.
                        if (scannedSize == 0) {
                            if (null != presenter) {
                                Bundle bundle = new Bundle();
                                SettingsKeys.lastPushTime = System.currentTimeMillis();
                                bundle.putInt("from", 10002);
                                if (isFromNotification) {
                                    bundle.putBoolean("isFromNotifyClean", true);
                                }
                                bundle.putStringArrayList("key_finish_transformation", finishKeys);
                                presenter.startFinishActivityByConfig(bundle, finishAdConfig);
                                getActivity().finish();
                            }
                        } else {
                            // Shows the size on the clean button once the result layout is in
                            // place.
                            refreshCleanSize(scannedSize);
                        }
                        canExitOnBack = true;
                    }
                });
                // Must come before applyTo so the constraint change below is animated rather than
                // applied at once.
                TransitionManager.beginDelayedTransition(mConstraintLayout, transitionSet);
                if (scannedSize > 0) {
                    applyScanLayout();
                } else {
                    // Empty layout: progress and path hidden, no-data group shown, and a different
                    // top height from its own dimension resource.
                    scanConstraints.setVisibility(R.id.clean_detail_progress, View.GONE);
                    scanConstraints.setVisibility(R.id.clean_detail_path, View.GONE);
                    scanConstraints.setVisibility(R.id.detail_nodata_group, View.VISIBLE);
                    scanConstraints.connect(R.id.rv_wx, ConstraintSet.TOP, R.id.clean_detail_top_layout, ConstraintSet.BOTTOM);
                    scanConstraints.constrainHeight(R.id.clean_detail_top_layout, getResources().getDimensionPixelSize(R.dimen.detail_container_size_clean));
                }
                scanConstraints.applyTo(mConstraintLayout);
            }
        });
        finishAnimatorSet.start();
    }

    /**
     * Posts a random initial size of (1 + nextInt(9)) << 20 bytes, from 1 MiB to 9 MiB; for
     * example, nextInt returning 4 gives 5 << 20 = 5,242,880. The scan itself starts only when no
     * scan is already running.
     */
    public final void startScan() {
        // 先加入一个随机的初始大小
        EventBus2.post("increaseSize", randomSize = (1 + (new Random().nextInt(9)) << 20));
        //开始扫描
        if (!GarbageScanner.scanning) {
            startRotateAnimator();
            // The full scan blocks, so it runs on the scan executor; results come back only
            // through EventBus2.
            TaskExecutor.executeScanTask(new Runnable() {
                @Override
                public void run() {
                    scanStartTime = System.currentTimeMillis();
                    GarbageScanner.scanAll(Apoo00on.getAppContext(), true);
                    // Written after scanAll returns, so it marks the end of the scan.
                    SettingsKeys.lastDbTime = System.currentTimeMillis();
                }
            });
        }
    }

    /**
     * Splits a formatted size into the number and unit views; unlike the other callers it does not
     * check for an empty result.
     */
    public void changeSize2String(TextView mTvGarbageTotalNumber, TextView mTvGarbageTotalSize, long size) {
        String result = SizeFormatter.formatSize(size);
        mTvGarbageTotalNumber.setText(SizeFormatter.getValue(result));
        mTvGarbageTotalSize.setText(SizeFormatter.getUnit(result));
    }

    /**
     * Adapter click callback; any level change just requests a full size refresh.
     */
    @Override
    public void click(int level) {
        uiHandler.sendEmptyMessage(MSG_UPDATE_SIZE);
    }

    /**
     * Creates the six groups in loading state and wires the adapter to groupList. It also enables
     * the clean button after 5000 ms and clones the layout's current constraints into
     * scanConstraints, which later layout switches edit.
     */
    public final void initData() {
        cacheGroup = new GarbageGroup(getString(R.string.mobile_clean_garbage_cache));
        cacheGroup.setLoading(true);
        cacheGroup.setExpanded(true);

        adGroup = new GarbageGroup(getString(R.string.mobile_clean_garbage_ad));
        adGroup.setLoading(true);

        remainGroup = new GarbageGroup(getString(R.string.mobile_clean_remain_data));
        remainGroup.setLoading(true);

        apkGroup = new GarbageGroup(getString(R.string.mobile_clean_garbage_apk));
        apkGroup.setLoading(true);

        otherGroup = new GarbageGroup(getString(R.string.mobile_clean_garbage_other));
        otherGroup.setLoading(true);

        // The running-app group's title is a literal string, unlike the others, which come from
        // resources.
        runningGroup = new GarbageGroup("内存东东");
        runningGroup.setLoading(true);

        // Cleared before adding so a repeated call does not duplicate groups; this order is the
        // display order.
        groupList.clear();
        groupList.add(cacheGroup);
        groupList.add(adGroup);
        groupList.add(remainGroup);
        groupList.add(apkGroup);
        groupList.add(runningGroup);
        groupList.add(otherGroup);
        garbageAdapter = new GarbageCleanAdapter(getContext(), groupList);
        garbageAdapter.setClickListener(this);
        // Selection changes from the list replace the static total and update the clean button.
        garbageAdapter.setOnGarbageSizeChangedListener(new GarbageCleanAdapter.GarbageSizeListener() {
            @Override
            public void garbageSizeChanged(long size) {
                selectedTotalSize = size;
                refreshCleanSize(size);
            }
        });
        garbageAdapter.setOnMobileCleanListener(new GarbageCleanAdapter.FinishListener() {
            @Override
            public void jumpToFinish() {
                openFinishPage();
            }
        });
        ScrollLinearLayoutManager linearLayoutManager = new ScrollLinearLayoutManager(this.getContext(), RecyclerView.VERTICAL, false);
        mRvWx.setAdapter(garbageAdapter);
        mRvWx.setLayoutManager(linearLayoutManager);
        selectedTotalSize = 0;
        // Enables the clean button 5 s after setup even if the scan has not finished.
        uiHandler.sendEmptyMessageDelayed(MSG_ENABLE_CLEAN, 5000);
        //constraints
        scanConstraints.clone(mConstraintLayout);
        finishAdConfig = PreferenceStore.getInstance().getInt("finish_clear_activity_new_switch");
    }

    /**
     * The presenter exists only after this runs; openFinishPage and the finish callbacks check it
     * for null.
     */
    @Override
    public void initPresenter() {
        presenter = new CleanPresenter(getActivity());
    }

    /**
     * Back is allowed only once results are on screen; the menu key always gives true and every
     * other key gives false.
     */
    public boolean isKeyBack(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // back
            return canExitOnBack;
        }
        return keyCode == KeyEvent.KEYCODE_MENU;
    }

    /**
     * Always enables the button; a positive size adds the formatted size beside the label, and
     * zero or less hides it.
     */
    public final void updateCleanButton(long scanSize) {
        if (mLayoutGarbageClean != null) {
            mLayoutGarbageClean.setEnabled(true);
        }
        if (scanSize <= 0) {
            mTvGarbageClean.setText("立即删除");
            mTvGarbageCleanSize.setVisibility(View.GONE);
        } else {
            mTvGarbageClean.setText("立即删除 ");
            mTvGarbageCleanSize.setVisibility(View.VISIBLE);
            mTvGarbageCleanSize.setText(SizeFormatter.formatSize(scanSize));
        }
    }

    public final void refreshCleanSize(long selSize) {
        updateCleanButton(selSize);
    }

    /**
     * Bytes above 250,000,000 set the warning; for example, 300,000,000 sets it and exactly
     * 250,000,000 clears it.
     */
    public final void checkWarningSize(long scanSize) {
        if (scanSize <= 250 * 1000 * 1000) {
            isWarning = false;
        } else {
            isWarning = true;
        }
    }

    /**
     * Each call makes a new animator and replaces the reference held before.
     */
    public final void startRotateAnimator() {
        rotateAnimator = ObjectAnimator.ofFloat(mIvCircleScanProgress, "rotation", 0f, 359f);
        // A repeat count of -1 is ValueAnimator.INFINITE, so the ring spins at one turn per 1000
        // ms until cancelled.
        rotateAnimator.setRepeatCount(-1);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setDuration(1000);
        if (!rotateAnimator.isRunning()) {
            rotateAnimator.start();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads the launch intent before the view is built, so every finish bundle can carry
        // isFromNotifyClean.
        if (getActivity().getIntent().getBooleanExtra("cleanFromNotification", false)) {
            isFromNotification = true;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Tears down in order: stops the scanner, resets flags, and removes every pending handler
     * callback, including delayed finish animations and posted computations. It then stops the
     * animators and clears the groups before the base class runs. EventBus2 is cleared on a
     * background task, and views are unbound last.
     */
    @Override
    public void onDestroyView() {
        GarbageScanner.stopScan();
        scanStartTime = 0;
        selectedTotalSize = 0;
        emptyShown = false;
        apkLoaded = false;
        systemLoaded = false;
        cacheLoaded = false;
        appCacheLoaded = false;
        runningLoaded = false;
        if (uiHandler != null) uiHandler.removeCallbacksAndMessages(null);
        stopRotateAnimator();
        cancelFinishAnimation();
        if (groupList != null) {
            groupList.clear();
        }
        super.onDestroyView();
        TaskExecutor.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                EventBus2.clear();
            }
        });
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Handles the back row and clean button; the clean path ignores fast repeated taps.
     */
    @OnClick({R.id.back_rl, R.id.layout_garbage_clean})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case R.id.layout_garbage_clean:
                if (AppUtils.isFastClick()) {
                    return;
                }
                onCleanClick();
                break;
            default:
        }
    }

    /**
     * Reads the keys after the view exists; they are passed through unchanged to whichever finish
     * page opens.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() != null) {
            finishKeys = getActivity().getIntent().getStringArrayListExtra("key_finish_transformation");
        }
    }

    /**
     * Cancels only a running rotation and keeps the reference, unlike stopRotateAnimator.
     */
    public final void cancelRotateAnimator() {
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
        }
    }
}
