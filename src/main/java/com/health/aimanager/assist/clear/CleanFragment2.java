/*
 * Runs the junk-scan screen. It either reuses a recent result or starts a GarbageScanner, shows a
 * running total while the scanner reports back through the ScanListener callbacks, and then sorts
 * the found items into cache, ad, leftover-data and APK groups in an expandable RecyclerView.
 * Background work goes through TaskExecutor, and views are updated only from ScanHandler messages
 * handled in handleScanMessage on the main thread. The static totals, isScanning and the
 * garbageItems list are shared by the adapter, the grouping step, the progress animation and the
 * cleaner. A clean click deletes checked items on a background task and opens the result page, and
 * releaseSourceData tears down the handler, animators and scanner.
 */
package com.health.aimanager.assist.clear;

import androidx.core.content.ContextCompat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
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
import android.widget.Toast;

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

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.assist.clear.adapter.GarbageCleanAdapter;
import com.health.aimanager.assist.clear.bean.GarbageGroup;
import com.health.aimanager.assist.clear.bean.GarbageInfo;
import com.health.aimanager.assist.clear.bean.GarbageSubItem;
import com.health.aimanager.assist.customview.ScrollLinearLayoutManager;
import com.health.aimanager.assist.widget.ShimmerEffectLayout;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.appmanager.GarbageType;
import com.health.aimanager.manager.mainmanager.activity.MainActivity;
import com.health.aimanager.manager.target26.PermissionManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import app.analytics.TaskExecutor;

import listener.CleanDialogListener;

import com.blankj.utilcode.util.CollectionUtils;
import cache.MobileSpCache;

import base.BaseFragment;

import eventbus.EventBus2;

import app.analytics.AppUtils;
import common.CleanInfoManager;
import common.DateUtils;
import app.analytics.FileDeleteUtil;
import app.analytics.FileUtils;
import common.GarbageScanner;
import app.analytics.ImageLoader2;
import app.analytics.PrefsManager;
import app.analytics.PreferenceStore;
import common.SelectableFragment;
import app.analytics.SettingsKeys;
import app.analytics.TimeUtil;
import app.analytics.UnitUtils;

import cleanfile.FileCleanUtils;

import history.CleanRecord;

import appmanager.AppManager;

import storage.Android11Check;

import agreement.UserAgreement;

import presenter.CleanPresenter;

import app.startup.AppNameDialogTask;

import app.ui2.DensityUtils;
import time.TimeUtils;
import toast.ToastUtil;

import app.notify.NotificationConstants;

public class CleanFragment2 extends BaseFragment implements CleanDialogListener, GarbageCleanAdapter.GarbageSizeListener, DateUtils.ScanListener {

    /**
     * Message codes for handleScanMessage. MSG_ENABLE_CLEAN is sent 5 s after initData and makes
     * the clean button clickable even if no result has arrived yet.
     */
    public static final int MSG_ENABLE_CLEAN = 7;
    public static final int MSG_UPDATE_SIZE = 1;
    /**
     * MSG_REFRESH_SIZE and MSG_SCAN_DONE both hold 8, so a message with either code runs the
     * MSG_REFRESH_SIZE branch: the result animation, the size labels and an adapter refresh.
     */
    public static final int MSG_REFRESH_SIZE = 8;
    /**
     * Sent when animateCleanProgress finishes and by initView's cached-result branch; it runs
     * disposeScanMessage.
     */
    public static final int MSG_SCAN_FINISH = 6;
    /**
     * Sent one minute after the scan starts when TimeUtil.isAfterADay allows it; if the scan is
     * still running, the handler forces scanOver.
     */
    public static final int MSG_SCAN_DAILY = 9;
    public static final int MSG_SCAN_DONE = 8;
    /**
     * Sent by refreshGarbageSize after it recomputes totals from the adapter data.
     */
    public static final int MSG_SHOW_RESULT = 10;
    /**
     * Bytes in fully checked items across all groups. It is static, so every instance shares it.
     * fillGarbageGroups, refreshGarbageSize and increaseSelectSize write it, and releaseSourceData
     * resets it to zero.
     */
    public static long totalSelectSize;
    /**
     * Bytes found by the scan. Zero means nothing was found, and startResultAnimation then goes
     * straight to the finish activity instead of showing the list.
     */
    public static long scanTotalSize;
    /**
     * Time the last progress animation finished, also persisted under
     * "key_clean_scan_finish_time". initView reuses the cached groups only when this is less than
     * 180000 ms old.
     */
    public static long lastScanFinishTime;
    /**
     * True while a scan runs. It is set on the scan executor and cleared by fillGarbageGroups and
     * releaseSourceData. While true, clean clicks and the Android/data toggle are refused, and
     * animateCleanProgress keeps looping.
     */
    public static boolean isScanning;
    /**
     * Carries the path being scanned as a String in msg.obj.
     */
    public static final int MSG_SCAN_PATH = 0;

    /**
     * Adapter over garbageItems. It reports clicks and size changes back through click,
     * garbageSizeChanged and the finish listener.
     */
    public GarbageCleanAdapter garbageAdapter;
    /**
     * The group objects are created in initData with the loading flag set and are filled by
     * fillGarbageGroups. The cleaner and clearGarbageCache later empty their children.
     */
    public GarbageGroup cacheGroup;
    public GarbageGroup adGroup;
    public GarbageGroup apkGroup;
    public GarbageGroup remainGroup;
    public GarbageGroup garbageGroup;
    public GarbageGroup otherGroup;
    public boolean isClickLocked;
    public View secondaryEmptyView;
    public View bigEmptyView;
    public boolean isLoadingData;
    public boolean isCacheLoading;
    public boolean isScanPending;
    public boolean isResultShown;
    /**
     * Endless rotation of the progress ring. startRotateAnimation replaces it and
     * cancelRotateAnimator drops it.
     */
    public ObjectAnimator rotateAnimator;
    public AnimatorSet scanAnimatorSet;
    public ArrayList<Animator> animatorList;
    /**
     * Reference time for animationDelay. The MSG_REFRESH_SIZE branch waits until animationDelay ms
     * have passed since this moment before starting the result animation.
     */
    public long scanStartTime;
    /**
     * Set by scanOver. From then on scanFile ignores further path reports, so the path line stops
     * changing.
     */
    public boolean isScanStopped;
    /**
     * Read from "key_clean_scan_random_size" when cached groups are reused, and written back under
     * that key by scanOver.
     */
    public long randomSize;
    /**
     * Value isKeyBack returns for the back key. It becomes true once a result is on screen, or
     * when the daily check forces the scan to end.
     */
    public boolean isBackEnabled;
    /**
     * Set in onCreateView from the "cleanFromNotification" intent extra. It adds
     * "isFromNotifyClean" to the finish-activity bundle.
     */
    public boolean isFromNotifyClean;
    /**
     * Read from the host intent in onViewCreated and forwarded unchanged to the finish and result
     * screens. It may be null when the extra is absent.
     */
    public ArrayList<String> finishTransformationKeys;
    public CleanPresenter finishPresenter;
    public boolean isSizeLarge;
    /**
     * True when the found total exceeds 250,000,000 bytes; set in updateWarningLevel and passed to
     * CleanResultActivity.
     */
    public boolean isWarning;
    /**
     * Created in initData on the main thread, so its messages run there. releaseSourceData sets it
     * to null, which is why background tasks check it before each send.
     */
    public ScanHandler scanHandler;
    /**
     * Read from the "key_from_finish_func_entrance" extra in initData.
     */
    public boolean fromFinishEntrance;

    @BindView(R.id.back_rl)
    RelativeLayout mBackRl;
    @BindView(R.id.back_tv_2)
    TextView mBackTv;
    @BindView(R.id.clean_detail_constraint)
    ConstraintLayout mConstraintLayout;
    @BindView(R.id.iv_big_empty)
    ImageView mIvBigEmpty;
    @BindView(R.id.clean_detail_progress)
    ImageView mIvCircleScanProgress;
    @BindView(R.id.layout_garbage_clean)
    View mLayoutGarbageClean;
    @BindView(R.id.rv_wx)
    RecyclerView mRvWx;
    @BindView(R.id.shimmer_view_container)
    ShimmerEffectLayout mShimmerView;
    @BindView(R.id.clean_detail_top_layout)
    View mTopLayout;
    @BindView(R.id.tv_empty_text)
    TextView mTvEmptyText;
    @BindView(R.id.tv_garbage_clean)
    TextView mTvGarbageClean;
    @BindView(R.id.tv_garbage_clean_size)
    TextView mTvGarbageCleanSize;
    @BindView(R.id.clean_detail_path)
    TextView mTvScanPath;
    @BindView(R.id.tv_scangarbage_finish_size)
    TextView mTvScangarbageFinishSize;
    @BindView(R.id.tv_scangarbage_number)
    TextView mTvScangarbageNumber;
    @BindView(R.id.tv_scangarbage_size)
    TextView mTvScangarbageSize;

    /**
     * Ring scale and fade plus text growth shown when the scan result arrives;
     * cancelResultAnimation cancels it.
     */
    public AnimatorSet resultAnimatorSet;
    /**
     * Size currently shown by the progress animation. animateCleanProgress moves it toward
     * totalSelectSize in steps and snaps it to the target at the end of each round.
     */
    public long animatedSize;
    /**
     * Makes releaseSourceData run only once per instance.
     */
    public boolean isReleased;
    public boolean isFromShortcut;
    public boolean isFromUmengNotify;
    public boolean isFromWidget;
    /**
     * Current state of the Android/data toggle. Clicking the status icon flips it, but it becomes
     * true only when UserAgreement already reports the permission.
     */
    public boolean isAndroid11Authorized;
    /**
     * Created at the end of initView. The toggle listener that uses it is installed earlier, but
     * it runs only on a later click, by which time this field is set.
     */
    public PermissionManager android11PermissionHelper;
    public Unbinder unbinder;
    public boolean isFromNotify;
    /**
     * Scanner from the latest startScan. fillGarbageGroups copies its result lists, and
     * releaseSourceData releases it.
     */
    public GarbageScanner garbageScanner;

    @BindView(R.id.scan_time_text)
    TextView scan_time_text;
    @BindView(R.id.setting_android11data)
    RelativeLayout setting_android11data;
    @BindView(R.id.setting_android11data_icon)
    ImageView setting_android11data_icon;
    @BindView(R.id.setting_android11data_status)
    ImageView setting_android11data_status;

    /**
     * Top-level items of the expandable list. The adapter is built on this same list, so groups
     * removed here disappear from the list after notifyDataSetChanged. oneKeyCleanAll iterates it
     * under its own lock.
     */
    public final ArrayList<MultiItemEntity> garbageItems = new ArrayList<>();
    /**
     * Groups that have content. They are persisted under "garbage_clean_large_list" so a reopen
     * within three minutes can skip the scan.
     */
    public final ArrayList<GarbageGroup> displayGroups = new ArrayList<>();
    public String scanPathText = "";
    /**
     * Copy-on-write lists are used so iteration works over a snapshot and does not fail when the
     * scanner or grouping step changes them at the same time.
     */
    public List<GarbageInfo> garbageInfoList = new CopyOnWriteArrayList<>();
    public List<GarbageInfo> apkInfoList = new CopyOnWriteArrayList<>();
    public List<GarbageInfo> secondaryInfoList = new CopyOnWriteArrayList<>();
    public List<GarbageInfo> tertiaryInfoList = new CopyOnWriteArrayList<>();
    public boolean isEmptyState = false;
    public boolean isScanFinished = false;
    /**
     * Cloned from the layout in initData, then changed for the result layout and applied with
     * applyTo. Its changes are cumulative across calls.
     */
    public final ConstraintSet scanConstraints = new ConstraintSet();
    public ConstraintSet resultConstraints = new ConstraintSet();
    /**
     * Minimum ms between scanStartTime and the result animation. It is 3000 by default and 1500
     * when initView shows the recent-clean state.
     */
    public long animationDelay = 3000L;
    public long lastUpdateTime = 0L;
    public boolean isCleaning = false;
    /**
     * scanStartMillis is set in startScan and scanEndMillis in scanOver. Their difference, scaled,
     * is the time shown in disposeScanMessage; both stay 0 when no scan runs.
     */
    public long scanStartMillis = 0L;
    public long scanEndMillis = 0L;
    public long scanElapsedMillis = 0L;
    /**
     * Divisor for the progress percent, set by totalScanNum. With the default of 100, the percent
     * equals scannedCount.
     */
    public int totalScanCount = 100;
    /**
     * Incremented from the scanner's thread through currentNumber. It is atomic because the
     * progress task reads it on another thread.
     */
    public AtomicInteger scannedCount = new AtomicInteger();
    /**
     * Emptied before each clean run.
     */
    public List<CleanRecord> pendingCleanTasks = new ArrayList<>();

    /**
     * Layout inflated by the base fragment for this screen.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_garbage_detail;
    }

    /**
     * Sets up the screen and picks one of three start paths. A clean happened within 3 minutes:
     * show an empty result. A scan finished within 3 minutes and cached groups exist: show those
     * groups. Otherwise: run a fresh scan.
     */
    @Override
    public void initView(View view) {
        // Reset the click and loading flags so a reused instance starts from a known state.
        isLoadingData = false;
        isCacheLoading = false;
        isClickLocked = false;
        isResultShown = false;
        isBackEnabled = false;
        // Must run before any @BindView field is touched; until then those view fields are null.
        unbinder = ButterKnife.bind(this, rootView);
        if (mLayoutGarbageClean != null) {
            // Ignore repeated taps inside the fast-click window so one clean is not started twice.
            mLayoutGarbageClean.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtils.isFastClick()) {
                        return;
                    }
                    onCleanClicked();
                }
            });
            // The button stays disabled and shows the scanning colour until MSG_ENABLE_CLEAN (5 s)
            // or updateCleanButton enables it.
            mLayoutGarbageClean.setEnabled(false);
            mLayoutGarbageClean.setClickable(false);
            if (mLayoutGarbageClean != null) {
                mLayoutGarbageClean.setBackgroundColor(getResources().getColor(R.color.delete_key_scanning));
            }
        }

        // initData creates scanHandler, the groups and the adapter, so it must run before the
        // branches below post to the handler.
        initData();
        // Group list saved by the last grouping or size refresh; empty or null when nothing was
        // cached.
        List<GarbageGroup> list = (List<GarbageGroup>) MobileSpCache.getGenericObj("garbage_clean_large_list", new TypeToken<List<GarbageGroup>>() {
        }.getType());
        lastScanFinishTime = PreferenceStore.getInstance().getLong("key_clean_scan_finish_time", 0L);
        // True when the last clean was under 180000 ms (3 minutes) ago. For example, a clean
        // 120000 ms ago gives 120000 < 180000, so no scan runs and the screen shows an empty
        // result.
        boolean isTimeSpanEnough = Math.abs(System.currentTimeMillis() - PreferenceStore.getInstance().getLong(
                "mobile_finish_garbage_clean_data_time", 0L)) < 180000L;
        if (isTimeSpanEnough) {
            startRotateAnimation();
            scanStartTime = System.currentTimeMillis();
            // Shorter wait before the result animation, because there is no scan progress to show.
            animationDelay = 1500L;
            // Runs on the main thread through the handler. With all info lists cleared,
            // fillGarbageGroups drops every group from garbageItems and sends MSG_REFRESH_SIZE.
            scanHandler.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            clearInfoLists();
                            fillGarbageGroups(false);
                        }
                    }
            );
        } else if (Math.abs(System.currentTimeMillis() - lastScanFinishTime)
                < 180000L &&
                CollectionUtils.isNotEmpty(list)) {

            // Cached path: replace the list content with the saved groups and rebuild both totals
            // by summing group sizes. For example, groups of 300 and 200 bytes give scanTotalSize
            // 500.
            garbageItems.clear();
            garbageItems.addAll(list);
            totalSelectSize = 0L;
            scanTotalSize = 0L;
            for (int i = 0; i < list.size(); i++) {
                totalSelectSize += list.get(i).getSelectSize();
                scanTotalSize += list.get(i).getSize();
            }

            randomSize = PreferenceStore.getInstance().getLong("key_clean_scan_random_size", 0L);
            // formatFileSizeArray splits a size into the number ([0]) and the unit ([1]), shown at
            // 80 and 12 dip so they match the end state of the result animation.
            if (!TextUtils.isEmpty(UnitUtils.formatFileSizeHybird(scanTotalSize))) {
                mTvScangarbageNumber.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80.0F);
                mTvScangarbageSize.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
                mTvScangarbageNumber.setText(UnitUtils.formatFileSizeArray(scanTotalSize)[0]);
                mTvScangarbageSize.setText(UnitUtils.formatFileSizeArray(scanTotalSize)[1]);
            }
            // Apply the result layout at once, with no transition, since nothing is being scanned.
            applyScanConstraints();
            scanConstraints.applyTo(mConstraintLayout);
            isBackEnabled = true;

            // The three messages are handled in order on the main thread: labels, then the
            // completion text and warning level, then the result animation and list refresh.
            Message msg = scanHandler.obtainMessage();
            msg.what = MSG_UPDATE_SIZE;
            msg.obj = UnitUtils.formatFileSizeHybird(totalSelectSize);
            scanHandler.sendMessage(msg);
            scanHandler.sendEmptyMessage(MSG_SCAN_FINISH);
            scanHandler.sendEmptyMessage(MSG_REFRESH_SIZE);

        } else {
            // Fresh scan: start the ring and the scanner. The result arrives later through
            // scanOver.
            bigEmptyView = view.findViewById(R.id.ind_big_empty);
            isEmptyState = true;

            startScan();
        }

        setting_android11data_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling is refused while isScanning is true, so the scan's Android/data setting
                // does not change halfway through.
                if (!isScanning) {
                    if (isAndroid11Authorized) {//切换为未授权
                        setting_android11data_status.setImageResource(R.drawable.more_battery_off);
                        Toast.makeText(getActivity(), "不要关闭哦，打开可瞅瞅更多的东东", Toast.LENGTH_SHORT).show();
                        isAndroid11Authorized = false;
                        ImageLoader2.setLocalResource(getActivity(), setting_android11data_icon, R.drawable.attention);
                    } else {//授权文件权限
                        // When the permission is already held, the toggle turns on right away.
                        // Otherwise the permission dialog is shown and the flag stays false until
                        // a later click finds the permission.
                        if (UserAgreement.isAuthUserAndroid11()) {
                            Toast.makeText(getActivity(), "已拥有瞅瞅Android/data能力", Toast.LENGTH_SHORT).show();
                            ImageLoader2.setLocalResource(getActivity(), setting_android11data_icon, R.drawable.dp_clean_nike);
                            setting_android11data_status.setImageResource(R.drawable.more_battery_on);
                            isAndroid11Authorized = true;
                        } else {
                            Toast.makeText(getActivity(), "请授于文件管理权限", Toast.LENGTH_SHORT).show();
                            android11PermissionHelper.showAndroid11PermissionDialog();
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), "正在瞅瞅中，请不要操作。。。", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The row is hidden on every version. Only the icon state set inside the branch depends on
        // the Android 11 check and the permission.
        if (Android11Check.aboveAndroid11()) {
            setting_android11data.setVisibility(View.GONE);
            if (UserAgreement.isAuthUserAndroid11()) {
                setting_android11data_status.setImageResource(R.drawable.more_battery_on);
                isAndroid11Authorized = true;
                ImageLoader2.setLocalResource(getActivity(), setting_android11data_icon, R.drawable.dp_clean_nike);
            } else {
                setting_android11data_status.setImageResource(R.drawable.more_battery_off);
                isAndroid11Authorized = false;
                ImageLoader2.setLocalResource(getActivity(), setting_android11data_icon, R.drawable.attention);
            }
        } else {
            setting_android11data.setVisibility(View.GONE);
        }
        android11PermissionHelper = new PermissionManager(getActivity());
        if (mTopLayout != null) {
            // The top area takes the saved theme colour string, falling back to
            // SettingsKeys.themeColor.
            String oriTag = PrefsManager.getInstance().getString("update_evenbus_main_theme_save", SettingsKeys.themeColor);
            mTopLayout.setBackgroundColor(Color.parseColor(oriTag));
        }
    }

    /**
     * Checks that the host activity exists and is not finishing. Handler and animation callbacks
     * call it because they can run after the user has left.
     */
    public final boolean isActivityAlive() {
        return getActivity() != null && !getActivity().isFinishing();
    }

    /**
     * Cancels the spin and drops the reference, whereas stopRotateAnimation only cancels a running
     * one and keeps it.
     */
    public final void cancelRotateAnimator() {
        Animator animator = rotateAnimator;
        if (animator != null) {
            animator.cancel();
            rotateAnimator = null;
        }
    }

    /**
     * Empties the four info lists; the null checks cover lists replaced with null.
     */
    public final void clearInfoLists() {
        if (garbageInfoList != null) {
            garbageInfoList.clear();
        }
        if (apkInfoList != null) {
            apkInfoList.clear();
        }
        if (secondaryInfoList != null) {
            secondaryInfoList.clear();
        }
        if (tertiaryInfoList != null) {
            tertiaryInfoList.clear();
        }
    }

    /**
     * Handles the clean button. It refuses while scanning. If the label already shows the fixed
     * completion text, it goes to the finish page. If the size label is hidden, it shows the
     * not-found toast. Otherwise it starts deletion and leaves the screen.
     */
    public final void onCleanClicked() {
        if (isScanning) {
            return;
        }
        if (mTvGarbageClean != null && !TextUtils.isEmpty(mTvGarbageClean.getText()) && "删除完成".equals(mTvGarbageClean.getText())) {
            jumpToFinishPage();
        } else if (mTvGarbageCleanSize != null && mTvGarbageCleanSize.getVisibility() != View.VISIBLE) {
            ToastUtil.showLong(Apoo00on.getAppContext().getResources().getString(R.string.rubbish_not_founded));
        } else {
            // oneKeyCleanAll only queues the work. The page change below happens at once, without
            // waiting for files to be deleted.
            try {
                isCleaning = true;
                pendingCleanTasks.clear();
                oneKeyCleanAll();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // A shown number of "0" means nothing was found, so the finish flow is used; otherwise
            // CleanResultActivity receives the selected byte count.
            if (mTvScangarbageNumber != null && "0".equalsIgnoreCase(mTvScangarbageNumber.getText().toString())) {
                jumpToFinishPage();
            } else {
                openCleanFinishPage(totalSelectSize);
            }
            notifyCleanSuccess();
            // This timestamp drives initView's 3-minute recent-clean branch on the next open.
            PreferenceStore.getInstance().putLong("mobile_finish_garbage_clean_data_time", System.currentTimeMillis());
        }
    }

    /**
     * Cancels the result animation and drops it so it is not reused.
     */
    public final void cancelResultAnimation() {
        if (resultAnimatorSet != null) {
            resultAnimatorSet.cancel();
            resultAnimatorSet = null;
        }
    }

    /**
     * 扫描结束后调整顶部区域的约束
     */
    public final void applyScanConstraints() {
        scanConstraints.setVisibility(R.id.clean_detail_progress, View.GONE);
        scanConstraints.setVisibility(R.id.clean_detail_suggest, View.VISIBLE);
        scanConstraints.connect(R.id.tv_scangarbage_number, ConstraintSet.TOP, R.id.back_rl, ConstraintSet.BOTTOM);
        scanConstraints.connect(R.id.tv_scangarbage_number, ConstraintSet.TOP, R.id.clean_detail_top_layout, ConstraintSet.TOP);
        scanConstraints.connect(R.id.tv_scangarbage_number, ConstraintSet.BOTTOM, R.id.clean_detail_top_layout, ConstraintSet.BOTTOM);
        scanConstraints.connect(R.id.clean_detail_suggest, ConstraintSet.BASELINE, R.id.tv_scangarbage_number, ConstraintSet.BASELINE);
        scanConstraints.connect(R.id.tv_scangarbage_size, ConstraintSet.BOTTOM, R.id.clean_detail_suggest, ConstraintSet.TOP);
        scanConstraints.connect(R.id.tv_scangarbage_size, ConstraintSet.BOTTOM, R.id.tv_scangarbage_number, ConstraintSet.BOTTOM);
        // Margins are given in dp and converted to pixels for the current screen density.
        scanConstraints.setMargin(R.id.tv_scangarbage_size, ConstraintSet.TOP, DensityUtils.dp2px(getActivity(), 20.0F));
        scanConstraints.setMargin(R.id.tv_scangarbage_number, ConstraintSet.TOP, DensityUtils.dp2px(getActivity(), 10.0F));
        // Shrinks the top area to the result height so the list below gets the freed space.
        scanConstraints.constrainHeight(R.id.clean_detail_top_layout,
                getResources().getDimensionPixelSize(R.dimen.detail_container_size));
        if (Android11Check.aboveAndroid11()) {
            setting_android11data.setVisibility(View.GONE);
        } else {
            setting_android11data.setVisibility(View.GONE);
        }
    }

    /**
     * Arms a one-minute timeout, but only when TimeUtil.isAfterADay reports true for the
     * "garbage_scan_first_time_every_day" key. When it fires during a scan, the handler ends the
     * scan early.
     */
    public final void scheduleDailyScanCheck() {
        if (TimeUtil.isAfterADay("garbage_scan_first_time_every_day")) {
            scanHandler.sendEmptyMessageDelayed(MSG_SCAN_DAILY, 60000);
        }
    }

    /**
     * Opens the finish activity through the presenter, passing the 10002 entry code, the
     * notification flag and the transformation keys. It does nothing when initPresenter has not
     * run.
     */
    public final void jumpToFinishPage() {
        CleanPresenter presenter = finishPresenter;
        if (presenter != null) {
            presenter.preloadNewsAndAdByConfig(10002, 1);
            SettingsKeys.lastPushTime = System.currentTimeMillis();
            Bundle bundle = new Bundle();
            bundle.putInt("from", 10002);
            if (isFromNotifyClean) {
                bundle.putBoolean("isFromNotifyClean", true);
            }
            bundle.putStringArrayList("key_finish_transformation", finishTransformationKeys);
            finishPresenter.startFinishActivityByConfig(bundle, 1);
        }
    }

    /**
     * 将扫描结果按类型分到各个分组中并统计大小
     */
    public final void fillGarbageGroups(boolean fromScanner) {
        long cacheSize = 0L;
        totalSelectSize = 0L;
        displayGroups.clear();
        // true copies the scanner's lists first. false groups whatever the local lists hold, and
        // initView clears them first, so every group comes out empty.
        if (fromScanner) {
            GarbageScanner scanner = this.garbageScanner;
            if (scanner == null) {
                return;
            }
            // A list is replaced only when the scanner's copy is non-empty. Otherwise the local
            // list keeps its current content.
            if (CollectionUtils.isNotEmpty(scanner.garbageInfoList)) {
                garbageInfoList.clear();
                garbageInfoList.addAll(this.garbageScanner.garbageInfoList);
            }
            if (CollectionUtils.isNotEmpty(this.garbageScanner.apkInfoList)) {
                apkInfoList.clear();
                apkInfoList.addAll(this.garbageScanner.apkInfoList);
            }
            if (CollectionUtils.isNotEmpty(this.garbageScanner.tertiaryInfoList)) {
                tertiaryInfoList.clear();
                tertiaryInfoList.addAll(this.garbageScanner.tertiaryInfoList);
            }
            if (CollectionUtils.isNotEmpty(this.garbageScanner.secondaryInfoList)) {
                secondaryInfoList.clear();
                secondaryInfoList.addAll(this.garbageScanner.secondaryInfoList);
            }
        }
        long selectSize = 0L;
        try {
            if (CollectionUtils.isNotEmpty(garbageInfoList)) {
                // Grouping works on a sorted private copy, largest first, so children are added to
                // each group in descending size.
                List<GarbageInfo> list = Collections.synchronizedList(new ArrayList<GarbageInfo>());
                list.addAll(garbageInfoList);
                long adSize;
                long remainSize;
                long remainSelectSize;
                long adSelectSize;
                long cacheSelectSize;
                synchronized (list) {
                    sortBySize(list);
                    Iterator<GarbageInfo> iterator = list.iterator();
                    cacheSelectSize = 0L;
                    adSize = 0L;
                    remainSize = 0L;
                    remainSelectSize = 0L;
                    adSelectSize = 0L;
                    while (iterator.hasNext()) {
                        GarbageInfo info = iterator.next();
                        if (info != null) {
                            // Registers each sub garbage as a child of its info so the expandable
                            // list can open it.
                            if (info.getSubGarbages() != null && info.getSubGarbages().size() > 0) {
                                for (GarbageSubItem subItem : info.getSubGarbages()) {
                                    info.addSubItem(subItem);
                                }
                            }
                            // Each info goes into the ad, leftover or cache group by type, and
                            // other types in this list are skipped. For example, cache items of
                            // 300 bytes (fully checked) and 200 bytes (not) give cacheGroup size
                            // 500 and selected size 300.
                            if (info.getGarbageType() == GarbageType.TYPE_AD) {
                                adGroup.addSubItem(info);
                                adSize += info.getTotalSize();
                                // Only fully checked items count toward the selected totals.
                                // Partly checked items add to the size but not to the selection.
                                if (info.isAllChecked()) {
                                    info.setSelectSize(info.getTotalSize());
                                    selectSize += info.getTotalSize();
                                    adSelectSize += info.getTotalSize();
                                }
                            } else if (info.getGarbageType() == GarbageType.TYPE_REMAIN_DATA) {
                                remainGroup.addSubItem(info);
                                remainSize += info.getTotalSize();
                                if (info.isAllChecked()) {
                                    info.setSelectSize(info.getTotalSize());
                                    selectSize += info.getTotalSize();
                                    remainSelectSize += info.getTotalSize();
                                }
                            } else if (info.getGarbageType() == GarbageType.TYPE_CACHE) {
                                cacheGroup.addSubItem(info);
                                cacheSize += info.getTotalSize();
                                if (info.isAllChecked()) {
                                    info.setSelectSize(info.getTotalSize());
                                    selectSize += info.getTotalSize();
                                    cacheSelectSize += info.getTotalSize();
                                }
                            }
                        }
                    }
                }
                // The source list is emptied after grouping, so a later call without fromScanner
                // adds nothing twice to these three groups.
                list.clear();
                garbageInfoList.clear();
                adGroup.setSize(adSize);
                remainGroup.setSize(remainSize);
                remainGroup.setSelectSize(remainSelectSize);
                adGroup.setSelectSize(adSelectSize);
                cacheGroup.setSize(cacheSize);
                cacheGroup.setSelectSize(cacheSelectSize);
                // These three groups are marked checked no matter how many of their items are
                // checked.
                adGroup.setChecked(true);
                remainGroup.setChecked(true);
                cacheGroup.setChecked(true);
                adGroup.setLoading(false);
                remainGroup.setLoading(false);
                cacheGroup.setLoading(false);
            }
        } catch (Throwable e) {
        }
        // Groups without children are removed from garbageItems so the list does not show empty
        // headers.
        if (cacheGroup.getSubItems() != null && cacheGroup.getSubItems().size() != 0) {
            displayGroups.add(cacheGroup);
        } else {
            garbageItems.remove(cacheGroup);
        }
        if (adGroup.getSubItems() != null && adGroup.getSubItems().size() != 0) {
            displayGroups.add(adGroup);
        } else {
            garbageItems.remove(adGroup);
        }
        if (remainGroup.getSubItems() != null && remainGroup.getSubItems().size() != 0) {
            displayGroups.add(remainGroup);
        } else {
            garbageItems.remove(remainGroup);
        }
        // The APK group is checked only if every APK item is fully checked. For example, three
        // APKs with one unchecked gives apkCheckedAll false, while its selected size still sums
        // the other two.
        if (CollectionUtils.isNotEmpty(apkInfoList)) {
            sortBySize(apkInfoList);
            long apkSize = 0L;
            long apkSelectSize = 0L;
            boolean apkCheckedAll = true;
            for (GarbageInfo info : apkInfoList) {
                if (info != null) {
                    apkGroup.addSubItem(info);
                    apkSize += info.getTotalSize();
                    if (info.isAllChecked()) {
                        info.setSelectSize(info.getTotalSize());
                        selectSize += info.getTotalSize();
                        apkSelectSize += info.getTotalSize();
                        continue;
                    }
                    apkCheckedAll = false;
                }
            }
            apkInfoList.clear();
            apkGroup.setLoading(false);
            apkGroup.setSize(apkSize);
            apkGroup.setSelectSize(apkSelectSize);
            apkGroup.setChecked(apkCheckedAll);
            displayGroups.add(apkGroup);
        } else {
            garbageItems.remove(apkGroup);
        }
        // Replaces the total with the fresh sum over all groups, including APKs.
        totalSelectSize = selectSize;
        // Clearing the flag ends the scanning loop in animateCleanProgress and allows clean
        // clicks.
        isScanning = false;
        if (CollectionUtils.isNotEmpty(displayGroups)) {
            // Saved for the cached-result path in initView; an empty result is not saved.
            MobileSpCache.put("garbage_clean_large_list", displayGroups);
        }
        Handler handler = scanHandler;
        if (handler == null) {
            return;
        }
        // The handler starts the result animation once animationDelay has passed since
        // scanStartTime.
        handler.sendEmptyMessage(MSG_REFRESH_SIZE);
    }

    /**
     * 发送进度更新，开始进行相关的进度更新操作
     */
    public final void sendProgressMessage(int count, long size) {

        // Background tasks call this after releaseSourceData may already have set the handler to
        // null.
        if (scanHandler == null) {
            return;
        }
        Message msg = scanHandler.obtainMessage();
        msg.what = MSG_UPDATE_SIZE;
        msg.obj = UnitUtils.formatFileSizeHybird(size);
        // The handler's MSG_UPDATE_SIZE branch shows scanTotalSize. arg1 (percent) and obj
        // (formatted size) carry values but are not what sets the labels.
        msg.arg1 = count;
        try {
            scanHandler.sendMessage(msg);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 清理完成之后取消通知并发送事件
     */
    public final void notifyCleanSuccess() {
        // Removes the clean reminder notification and tells listeners on the
        // "garbage_clean_success" key.
        NotificationConstants.cancelNotify(getActivity(), 2018051201);
        EventBus2.post("garbage_clean_success", "");
    }

    /**
     * 进行清理进度动画刷新
     */
    public final void animateCleanProgress() {
        TaskExecutor.executeNormalTask(
                new Runnable() {
                    @Override
                    public void run() {
                        // Waits 500 ms first. The scan task sets isScanning right after queuing
                        // this task, so the wait lets that happen before the flag is read.
                        SystemClock.sleep(500L);
                        if (isScanning) {
                            while (isScanning) {
                                if (scanHandler == null) {
                                    return;
                                }
                                // Each round splits the gap to the current total into 30 steps.
                                // For example, a 3,000,000-byte gap gives a 100,000-byte step,
                                // shown every 60 ms for about 1.8 s.
                                long targetSize = totalSelectSize;
                                long show = targetSize - animatedSize;
                                long progressDelta = totalSelectSize - animatedSize > 0L ? show / 30 : 0L;
                                int animationCount = 0;

                                // A round ends after 30 steps, when the step is 10 bytes or less,
                                // when scanning stops, or when GarbageScanner.stopped is set.
                                while (isScanning && 30 > animationCount && progressDelta > 10L) {
                                    if (scanHandler == null) {
                                        return;
                                    }

                                    if (GarbageScanner.stopped) {
                                        break;
                                    }
                                    animationCount++;
                                    animatedSize += progressDelta;
                                    if (totalScanCount == 0) {
                                        // Percent is scanned*100/total; for example, 40 of 200
                                        // items gives 20. When totalScanCount is 0, dividing by
                                        // 100 is used instead of 0, so the percent equals the raw
                                        // count.
                                        sendProgressMessage((scannedCount.get() * 100) / 100, animatedSize);
                                    } else {
                                        sendProgressMessage((scannedCount.get() * 100) / totalScanCount, animatedSize);
                                    }
                                    SystemClock.sleep(60L);
                                }

                                if (scanHandler == null) {
                                    return;
                                }
                                // Snaps to the target read at the start of the round so rounding
                                // in the step does not leave a gap.
                                animatedSize = targetSize;
                                if (totalScanCount == 0) {
                                    sendProgressMessage((scannedCount.get() * 100) / 100, animatedSize);
                                } else {
                                    sendProgressMessage((scannedCount.get() * 100) / totalScanCount, animatedSize);
                                }
                                SystemClock.sleep(50L);
                            }
                        } else {
                            // Scan already over: one run of up to 25 steps at 100 ms, and the
                            // percent goes 4, 8 … 100. For example, a 5,000,000-byte gap moves
                            // 200,000 bytes per step.
                            int animationCount = 0;
                            long totalsize = totalSelectSize - animatedSize;
                            long progressDelta = totalSelectSize - animatedSize > 0L
                                    ? totalsize / 25 : 0L;
                            while (25 > animationCount && progressDelta > 10L) {
                                if (scanHandler == null) {
                                    return;
                                }

                                if (GarbageScanner.stopped) {
                                    break;
                                }
                                animationCount++;
                                animatedSize += progressDelta;
                                sendProgressMessage((animationCount * 4), animatedSize);
                                SystemClock.sleep(100L);
                            }
                        }

                        // Stops here if the host is gone, so no finish message or timestamp is
                        // written for a closed screen.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        // Final 100% update, then MSG_SCAN_FINISH for the completion text. The
                        // finish time saved here is read by initView's cached-result check.
                        sendProgressMessage(100, totalSelectSize);
                        if (scanHandler != null) {
                            scanHandler.sendEmptyMessage(MSG_SCAN_FINISH);
                        }
                        lastScanFinishTime = System.currentTimeMillis();
                        PreferenceStore.getInstance().putLong("key_clean_scan_finish_time", lastScanFinishTime);
                    }
                });
    }

    /**
     * 按总大小从大到小排序
     */
    public final void sortBySize(List<GarbageInfo> list) {
        try {
            Collections.sort(list, new Comparator<GarbageInfo>() {
                @Override
                public int compare(GarbageInfo o1, GarbageInfo o2) {
                    if (o1 != null && o2 != null) {
                        // Arguments are reversed, so larger sizes come first; 500 sorts before
                        // 200. Pairs with a null compare as equal.
                        return Long.compare(o2.getTotalSize(), o1.getTotalSize());
                    }
                    return 0;
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示清理完成后的页面
     */
    public final void openCleanFinishPage(long size) {
        // Posts the "intent_tag" event, opens CleanResultActivity with the selected bytes, the
        // warning flag and the transformation keys, and finishes the host, so the host must still
        // be attached.
        EventBus2.post("intent_tag", "clean");
        Intent intent = new Intent(getActivity(), CleanResultActivity.class);
        intent.putExtra("size", size);
        intent.putExtra("page", "click_main_0");
        intent.putExtra("isWarning", isWarning);
        intent.putStringArrayListExtra("key_finish_transformation", finishTransformationKeys);
        getActivity().startActivity(intent);
        getActivity().finish();
    }

    /**
     * Plays the scan-to-result change. The ring grows and fades; when something was found, the
     * number then grows from 35 to 80. After that a layout transition moves the top area to its
     * result shape.
     */
    public final void startResultAnimation() {
        if (!isActivityAlive()) {
            return;
        }
        resultAnimatorSet = new AnimatorSet();
        ObjectAnimator scaleX4 = ObjectAnimator.ofFloat(mIvCircleScanProgress, "scaleX", 1.0f, 2.0f);
        ObjectAnimator scaleY4 = ObjectAnimator.ofFloat(mIvCircleScanProgress, "scaleY", 1.0f, 2.0f);
        ObjectAnimator animatorScan = ObjectAnimator.ofFloat(mIvCircleScanProgress, "alpha", 1.0f, 0.0f);
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(mTvScangarbageNumber, "textSize", 35, 80);
        ObjectAnimator ofFloatsize = ObjectAnimator.ofFloat(mTvScangarbageSize, "textSize", 13, 12);
        // Both colour ends are the same resource, so the colour stays the same; ArgbEvaluator
        // makes the int values be treated as colours.
        ValueAnimator ofInt_size = ObjectAnimator.ofInt(mTvScangarbageSize, "textColor", ContextCompat.getColor(getActivity(), R.color.mainmanager_white_0), ContextCompat.getColor(getActivity(), R.color.mainmanager_white_0));
        ofInt_size.setEvaluator(new ArgbEvaluator());
        // Scale and fade run together as the first phase.
        resultAnimatorSet.play(scaleX4).with(scaleY4).with(animatorScan);


        // The number and unit animations follow the fade only when something was found; with zero
        // found, just the ring phase plays.
        if (scanTotalSize > 0) {
            resultAnimatorSet.play(ofFloat).after(animatorScan);
            resultAnimatorSet.play(ofFloat).with(ofFloatsize).with(ofInt_size);
        }

        // Applies 300 ms to every child animator in the set.
        resultAnimatorSet.setDuration(300L);

        resultAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isActivityAlive()) {
                    return;
                }
                // Stops the spin and hides the ring before the layout moves, so it does not show
                // during the transition.
                stopRotateAnimation();
                mIvCircleScanProgress.setVisibility(View.INVISIBLE);
                TransitionSet transitionSet = new AutoTransition();
                transitionSet.setDuration(300L);
                transitionSet.addListener(new TransitionListenerAdapter() {
                    @Override
                    public void onTransitionEnd(@NonNull Transition transition) {
                        super.onTransitionEnd(transition);
                        if (!isActivityAlive()) {
                            return;
                        }
                        // Nothing found: open the finish activity straight away and close this
                        // host; no list is shown.
                        if (scanTotalSize == 0) {
                            if (finishPresenter != null) {
                                Bundle bundle = new Bundle();
                                SettingsKeys.lastPushTime = System.currentTimeMillis();
                                bundle.putInt("from", 10002);
                                if (isFromNotifyClean) {
                                    bundle.putBoolean("isFromNotifyClean", true);
                                }
                                bundle.putStringArrayList("key_finish_transformation", finishTransformationKeys);
                                bundle.putBoolean("key_from_short_cut", isFromShortcut);
                                finishPresenter.startFinishActivity(bundle);
                                getActivity().finish();
                            }
                        } else {
                            refreshCleanButton(totalSelectSize);
                        }
                        // Back is allowed only after this point, so the key cannot interrupt the
                        // change.
                        isBackEnabled = true;
                    }
                });
                // beginDelayedTransition must come before applyTo so the constraint change below
                // is animated rather than applied at once.
                TransitionManager.beginDelayedTransition(mConstraintLayout, transitionSet);
                if (scanTotalSize > 0) {
                    applyScanConstraints();
                } else {
                    // Empty result: hide the ring, put the list under the top area and use the
                    // taller clean-state height.
                    scanConstraints.setVisibility(R.id.clean_detail_progress, View.GONE);
                    scanConstraints.connect(R.id.rv_wx, ConstraintSet.TOP, R.id.clean_detail_top_layout, ConstraintSet.BOTTOM);
                    scanConstraints.constrainHeight(R.id.clean_detail_top_layout, getResources().getDimensionPixelSize(R.dimen.detail_container_size_clean));
                }
                scanConstraints.applyTo(mConstraintLayout);
            }
        });
        resultAnimatorSet.start();
    }

    /**
     * Starts a scan unless one runs. The ring starts on the calling thread, and the rest runs on
     * the scan executor.
     */
    public final void startScan() {
        if (!isScanning) {
            startRotateAnimation();
            TaskExecutor.executeScanTask(new Runnable() {
                @Override
                public void run() {
                    // Progress animation is queued first. It sleeps 500 ms before reading
                    // isScanning, which is set on the next line.
                    animateCleanProgress();
                    isScanning = true;
                    // The fragment is the scanner's listener, so path, count, size and scanOver
                    // callbacks come back here.
                    garbageScanner = new GarbageScanner(AppUtils.getContext(), CleanFragment2.this);
                    garbageScanner.scanGarbage(0);
                    SettingsKeys.scanStartTime = System.currentTimeMillis();
                    scanStartTime = System.currentTimeMillis();
                    scanStartMillis = System.currentTimeMillis();
                    // Arms the one-minute timeout when TimeUtil.isAfterADay allows it.
                    scheduleDailyScanCheck();
                }
            });
        }
    }

    /**
     * 停止图片旋转效果
     */
    public final void stopRotateAnimation() {
        Animator animator = rotateAnimator;
        if (animator != null && animator.isRunning()) {
            rotateAnimator.cancel();
        }
    }

    /**
     * 开始图片旋转效果
     */
    public final void startRotateAnimation() {
        // Builds a new animator on each call: one full turn per 1000 ms, linear, repeating without
        // end until cancelled.
        rotateAnimator = ObjectAnimator.ofFloat(mIvCircleScanProgress, "rotation", 0f, 359f);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setDuration(1000L);
        if (!rotateAnimator.isRunning()) {
            rotateAnimator.start();
        }
    }

    /**
     * 根据列表当前数据重新统计大小并缓存
     */
    public final void refreshGarbageSize() {
        // Recomputes both totals from the group rows in the adapter data. It saves the groups and
        // size, posts "clean_total" and sends MSG_SHOW_RESULT so labels and the button refresh on
        // the main thread.
        TaskExecutor.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                if (garbageAdapter != null && CollectionUtils.isNotEmpty(garbageAdapter.getData())) {
                    totalSelectSize = 0L;
                    scanTotalSize = 0L;
                    List<MultiItemEntity> data = garbageAdapter.getData();
                    // Only GarbageGroup rows are counted; expanded child rows are skipped so no
                    // size is counted twice.
                    displayGroups.clear();
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i) instanceof GarbageGroup) {
                            GarbageGroup group = (GarbageGroup) data.get(i);
                            displayGroups.add(group);
                            totalSelectSize += group.getSelectSize();
                            scanTotalSize += group.getSize();
                        }
                    }
                    if (CollectionUtils.isNotEmpty(displayGroups)) {
                        MobileSpCache.put("garbage_clean_large_list", displayGroups);
                    }
                    PreferenceStore.getInstance().putLong("key_clean_scan_finish_size", scanTotalSize);
                    EventBus2.post("clean_total", scanTotalSize);
                    if (scanHandler != null) {
                        scanHandler.sendEmptyMessage(MSG_SHOW_RESULT);
                    }
                }
            }
        });
    }

    /**
     * Enables the clean button in the theme colour. A size of zero or less hides the size label,
     * which onCleanClicked reads as nothing to delete.
     */
    public final void updateCleanButton(long size) {
        if (mLayoutGarbageClean != null) {
            mLayoutGarbageClean.setEnabled(true);
            mLayoutGarbageClean.setClickable(true);
            if (mLayoutGarbageClean != null) {

                String oriTag = PrefsManager.getInstance().getString("update_evenbus_main_theme_save", SettingsKeys.themeColor);
                mLayoutGarbageClean.setBackgroundColor(Color.parseColor(oriTag));
            }
        }
        if (size <= 0) {
            mTvGarbageClean.setText("立即删除");
            mTvGarbageCleanSize.setVisibility(View.GONE);
        } else {
            mTvGarbageClean.setText("立即删除 ");
            mTvGarbageCleanSize.setVisibility(View.VISIBLE);
            mTvGarbageCleanSize.setText(UnitUtils.formatFileSizeHybird(size));
        }
    }

    /**
     * Empties every group's children after a clean. garbageItems itself is kept while isCleaning
     * is true, which it is when oneKeyCleanAll calls this.
     */
    public void clearGarbageCache() {
        if (!isCleaning) {
            if (null != garbageItems) {
                garbageItems.clear();
            }
        }
        if (null != cacheGroup && null != cacheGroup.getSubItems()) {
            cacheGroup.getSubItems().clear();
        }
        if (null != adGroup && null != adGroup.getSubItems()) {
            adGroup.getSubItems().clear();
        }
        if (null != remainGroup && null != remainGroup.getSubItems()) {
            remainGroup.getSubItems().clear();
        }
        if (null != apkGroup && null != apkGroup.getSubItems()) {
            apkGroup.getSubItems().clear();
        }
    }

    /**
     * Adapter callback. When nothing was found, pending handler messages are dropped so the
     * delayed result animation cannot run, and the finish page opens.
     */
    @Override
    public void click(int level) {
        if (getActivity() != null && !getActivity().isFinishing() && scanTotalSize == 0L) {
            scanHandler.removeCallbacksAndMessages(null);
            jumpToFinishPage();
        }
    }

    @Override
    public void currentNumber() {
        // Called once per scanned item from the scanner's thread; the percent uses this count.
        scannedCount.getAndIncrement();
    }

    /**
     * Adapter callback after the selection changes. Zero hides the size label, which disables
     * deletion in onCleanClicked, and then totals are rebuilt in the background.
     */
    @Override
    public void garbageSizeChanged(long repair) {
        if (mTvGarbageCleanSize != null) {
            if (repair == 0) {
                mTvGarbageCleanSize.setVisibility(View.GONE);
            } else {
                mTvGarbageCleanSize.setVisibility(View.VISIBLE);
                mTvGarbageCleanSize.setText(UnitUtils.formatFileSizeHybird(repair));
            }
        }
        try {
            refreshGarbageSize();
        } catch (Throwable e) {

        }
    }

    @Override
    public void increaseSelectSize(long incrteaseSize) {
        // Adds bytes reported as selected during the scan. fillGarbageGroups later replaces the
        // total with its own sum.
        totalSelectSize += incrteaseSize;
    }

    @Override
    public void increaseTotalSize(long increaseSize) {
        // Adds bytes found during the scan, so the labels grow while scanning.
        scanTotalSize += increaseSize;
    }

    /**
     * Reads the entry flags, creates the handler, groups, adapter and list, arms the 5 s enable
     * message and records the starting constraints. initView calls it before using any of these.
     */
    public final void initData() {
        Intent intent = getActivity().getIntent();
        fromFinishEntrance = intent.getBooleanExtra("key_from_finish_func_entrance", false);
        isFromNotify = intent.getBooleanExtra("accfromnotify", false);
        isFromUmengNotify = intent.getBooleanExtra("accFromUmengNotify", false);
        scanHandler = new ScanHandler(this);
        isFromWidget = getActivity().getIntent().getBooleanExtra("from_widget_come_click", false);
        isFromShortcut = getActivity().getIntent().getBooleanExtra("key_from_short_cut", false);

        // Groups start in the loading state until fillGarbageGroups clears it.
        cacheGroup = new GarbageGroup(getString(R.string.mobile_clean_garbage_cache));
        cacheGroup.setLoading(true);
        adGroup = new GarbageGroup(getString(R.string.mobile_clean_garbage_ad));
        adGroup.setLoading(true);
        remainGroup = new GarbageGroup(getString(R.string.mobile_clean_remain_data));
        remainGroup.setLoading(true);
        apkGroup = new GarbageGroup(getString(R.string.mobile_clean_garbage_apk));
        apkGroup.setLoading(true);

        // Order of the rows in the list: ad, APK, cache, leftover data.
        garbageItems.add(adGroup);
        garbageItems.add(apkGroup);
        garbageItems.add(cacheGroup);
        garbageItems.add(remainGroup);

        // The adapter gets garbageItems itself, so later removals and clears change what it shows.
        garbageAdapter = new GarbageCleanAdapter(getContext(), garbageItems);
        garbageAdapter.setClickListener(this);
        garbageAdapter.setOnGarbageSizeChangedListener(this);
        garbageAdapter.setOnMobileCleanListener(new GarbageCleanAdapter.FinishListener() {
            @Override
            public void jumpToFinish() {
                jumpToFinishPage();
            }
        });

        ScrollLinearLayoutManager layoutManager = new ScrollLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mRvWx.setAdapter(garbageAdapter);
        mRvWx.setLayoutManager(layoutManager);
        scanHandler.sendEmptyMessageDelayed(MSG_ENABLE_CLEAN, 5000L);
        // Cloning the current layout gives applyScanConstraints the inflated constraints as its
        // starting point.
        scanConstraints.clone(mConstraintLayout);
        // Closes any result page still open from an earlier clean.
        AppManager.getAppManager().finishActivity(CleanResultActivity.class);
    }

    @Override
    public void initPresenter() {
        // jumpToFinishPage and the result animation need this presenter; without it they open
        // nothing.
        finishPresenter = new CleanPresenter(getActivity());
    }

    /**
     * For back, the result is isBackEnabled; the menu key always gives true and every other key
     * false.
     */
    public boolean isKeyBack(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return isBackEnabled;
        }
        return keyCode == KeyEvent.KEYCODE_MENU;
    }

    /**
     * Runs each ScanHandler message on the main thread and drops it when the host is gone or
     * finishing.
     */
    public final void handleScanMessage(Message msg) {
        if (!isActivityAlive()) {
            return;
        }
        switch (msg.what) {
            case MSG_UPDATE_SIZE:
                msg.obj.toString();
                // Labels take scanTotalSize directly; the message's own fields do not set them.
                mTvScangarbageNumber.setText(
                        UnitUtils.formatFileSizeArray(scanTotalSize)[0]);
                mTvScangarbageSize.setText(
                        UnitUtils.formatFileSizeArray(scanTotalSize)[1]);
                break;
            case MSG_SCAN_PATH:
                // Shows the current path in the time line while the dedicated path view stays
                // hidden.
                mTvScanPath.setVisibility(View.GONE);
                scan_time_text.setVisibility(View.VISIBLE);
                scan_time_text.setText("瞅瞅路径:" + msg.obj.toString());
                break;
            case MSG_SCAN_FINISH:
                disposeScanMessage();
                break;
            case MSG_SCAN_DAILY:
                // The daily timeout acts only if the scan is still running: it ends the scan and
                // re-enables back.
                if (isScanning) {
                    scanOver();
                    isBackEnabled = true;
                }
                break;
            case MSG_REFRESH_SIZE:
                // For example, with scanStartTime 1000 ms ago and a delay of 3000, the animation
                // is posted to run 2000 ms later; past the delay it starts at once.
                long timeSpan = System.currentTimeMillis() - scanStartTime;
                if (timeSpan < animationDelay) {
                    scanHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startResultAnimation();
                        }
                    }, animationDelay - timeSpan);
                } else {
                    startResultAnimation();
                }
                // At zero found, the labels keep their value and the animation leads to the finish
                // page.
                if (scanTotalSize > 0) {
                    if (mTvScangarbageNumber != null) {
                        mTvScangarbageNumber.setText(
                                UnitUtils.formatFileSizeArray(scanTotalSize)[0]);
                    }
                    if (mTvScangarbageSize != null) {
                        mTvScangarbageSize.setText(
                                UnitUtils.formatFileSizeArray(scanTotalSize)[1]);
                    }
                }
                if (garbageAdapter != null) {
                    garbageAdapter.notifyDataSetChanged();
                }
                break;
            case MSG_SHOW_RESULT:
                if (garbageAdapter != null) {
                    garbageAdapter.notifyDataSetChanged();
                }
                mTvScangarbageNumber.setText(
                        UnitUtils.formatFileSizeArray(scanTotalSize)[0]);
                mTvScangarbageSize.setText(
                        UnitUtils.formatFileSizeArray(scanTotalSize)[1]);
                refreshCleanButton(totalSelectSize);
                break;
            case MSG_ENABLE_CLEAN:
                // Makes the button usable without changing its label or colour.
                if (mLayoutGarbageClean != null) {
                    mLayoutGarbageClean.setEnabled(true);
                    mLayoutGarbageClean.setClickable(true);
                }
                break;
            default:
                break;
        }
    }

    private void disposeScanMessage() {
        // Shown time is 0.8 of the real elapsed time. For example, 5000 ms gives 4.00 s. When no
        // scan ran, both times are 0 and the value is raised to 0.01.
        long scanTime = (scanEndMillis - scanStartMillis);
        scanElapsedMillis = scanTime;
        double time = (scanElapsedMillis / 1000.0) * 0.8;
        if (time <= 0.0) {
            time = 0.01;
        }
        // Sets isWarning from the found total before the result page can read it.
        updateWarningLevel(scanTotalSize);
        if (mRvWx != null) {
            // When not computing a layout and the list is scrolling, it stops the scroll and
            // updates the level now; otherwise it waits for the next main-loop turn. Errors from
            // updateLevel are ignored.
            if (!mRvWx.isComputingLayout() && mRvWx.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                mRvWx.stopScroll();
                try {
                    garbageAdapter.updateLevel(scanTotalSize);
                } catch (Exception ex) {

                }
            } else {
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mRvWx.stopScroll();
                        try {
                            garbageAdapter.updateLevel(scanTotalSize);
                        } catch (Exception ex) {

                        }
                    }
                });
            }
        }

        TaskExecutor.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                // Refreshes the clean-path database in the background when TimeUtils reports it is
                // due for cleanPathDbKey.
                boolean needTime = TimeUtils.isTimeToGetData(SettingsKeys.cleanPathDbKey, 3);
                if (needTime) {
                    FileCleanUtils.getCleanFilePathDb();
                }
            }
        });

        // On the first visit every group opens, and the saved flag stops that later; after that,
        // groups open only when garbageItems holds one item.
        if (!PrefsManager.getInstance().getBoolean("first_init_rubber_page")) {
            garbageAdapter.expandAll();
            PrefsManager.getInstance().setBoolean("first_init_rubber_page", true);
        } else if (garbageItems.size() == 1) {
            garbageAdapter.expandAll();
        }

        EventBus2.post("clean_total", totalSelectSize);
        if (mTvScanPath != null) {
            mTvScanPath.setVisibility(View.GONE);
            mTvScanPath.setTextColor(0xff999999);
            // The path view gets the completion text but stays hidden; the time line below is what
            // shows.
            mTvScanPath.setText("瞅瞅完成，放心删除");
        }
        if (scan_time_text != null) {
            scan_time_text.setVisibility(View.VISIBLE);
            scan_time_text.setText("瞅瞅完成，共耗时 " + String.format("%.2f", time) + " 秒");
        }

        //扫描完成后任务
        new TaskExecutor().addTask(new AppNameDialogTask()).start();
    }

    /**
     * Single entry point for button updates from the animation and the result message.
     */
    public final void refreshCleanButton(long size) {
        updateCleanButton(size);
    }

    @Override
    public boolean onBackPressed() {
        // When opened from a shortcut, the main screen is started before this host closes; the
        // base result is still returned.
        if (isFromShortcut) {
            startActivity(new Intent(getActivity(), MainActivity.class));
            getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            getActivity().finish();
        }
        return super.onBackPressed();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intent intent = getActivity().getIntent();
        // Read before the base class inflates the view, so the flag is set before initView runs.
        if (intent.getBooleanExtra("cleanFromNotification", false)) {
            isFromNotifyClean = true;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A clean still running keeps garbageItems, which oneKeyCleanAll iterates in the
        // background; the flag is reset so the next destroy clears it.
        if (null != garbageItems) {
            if (!isCleaning) {
                garbageItems.clear();
            }
            isCleaning = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @OnClick(2131296473)
    public void onViewClicked(View view) {
        // Dispatches by view id: back closes the host, and the clean layout runs the same guarded
        // path as its click listener.
        int id = view.getId();
        if (id == R.id.back_rl) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (id == R.id.layout_garbage_clean) {
            if (AppUtils.isFastClick()) {
                return;
            }
            onCleanClicked();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() != null) {
            // The keys are forwarded later to the finish and result screens.
            finishTransformationKeys = getActivity().getIntent().getStringArrayListExtra("key_finish_transformation");
        }
    }

    /**
     * Deletes checked items on a background task, by type. Cache, ad and leftover items delete
     * their checked sub folders. APK items delete their catalog when fully checked. Memory items
     * kill the package's process. Other items remove matching media-store files. Failures are
     * caught, so later items still run.
     */
    public void oneKeyCleanAll() {
        TaskExecutor.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                try {
                    if (null != garbageItems && garbageItems.size() > 0) {
                        // Locks the list for the whole pass so other code that also locks it
                        // cannot change it.
                        synchronized (garbageItems) {
                            for (MultiItemEntity ityOneLevel : garbageItems) {
                                if (ityOneLevel instanceof GarbageGroup) {
                                    GarbageGroup mItyTwoLevel = (GarbageGroup) ityOneLevel;

                                    if (mItyTwoLevel.getSubItems() != null && mItyTwoLevel.getSubItems().size() > 0) {
                                        for (GarbageInfo onelevelGarbageInfo : (List<GarbageInfo>) mItyTwoLevel.getSubItems()) {
                                            switch (onelevelGarbageInfo.getGarbageType()) {
                                                case TYPE_REMAIN_DATA:
                                                case TYPE_CACHE:
                                                case TYPE_AD:
                                                    // The flag is declared per info, so system app cache
                                                    // is cleared at most once for each info with such
                                                    // sub items, not once per run.
                                                    boolean clearSystemCache = false;
                                                    for (int i = 0; i < onelevelGarbageInfo.getSubGarbages().size(); i++) {
                                                        GarbageSubItem garbageInfo = (GarbageSubItem) onelevelGarbageInfo.getSubGarbages().get(i);
                                                        if (garbageInfo.isChecked()) {
                                                            if (GarbageType.TYPE_APP_CACHE_IN_SYSTEM == garbageInfo.getGarbageType()) {
                                                                // 系统中的应用缓存只清理一次
                                                                if (!clearSystemCache) {
                                                                    SelectableFragment.clearCache();
                                                                    clearSystemCache = true;
                                                                }
                                                            } else {
                                                                try {
                                                                    // Deletes the checked sub item's folder; a failure
                                                                    // skips only that entry.
                                                                    FileUtils.deleteAllForAndroid11(garbageInfo.getFilecatalog(), Boolean.TRUE);
                                                                } catch (Exception e) {
                                                                }
                                                            }
                                                        }
                                                    }
                                                    break;
                                                case TYPE_APK:
                                                case TYPE_APK_UNINSTALLED:
                                                case TYPE_APK_INSTALLED:
                                                    // APK files are removed only when the whole item is
                                                    // checked.
                                                    if (onelevelGarbageInfo.isAllChecked())
                                                        FileUtils.deleteAllForAndroid11(onelevelGarbageInfo.getGarbageCatalog(), Boolean.TRUE);
                                                    break;
                                                case TYPE_MEMORY:
                                                    if (onelevelGarbageInfo.isAllChecked()) {

                                                        AppUtils.killProcess(onelevelGarbageInfo.getAppPackageName());
                                                    }
                                                    break;
                                                case TYPE_OTHER:
                                                    if (onelevelGarbageInfo.isAllChecked()) {
                                                        // Queries external media-store rows whose path
                                                        // matches cache or .thumbnails patterns. Each row is
                                                        // removed from the store, then the file or folder is
                                                        // deleted on disk.
                                                        Uri contentUri = MediaStore.Files.getContentUri("external");
                                                        ContentResolver contentResolver = Apoo00on.getInstance().getContentResolver();
                                                        Cursor cursor = contentResolver.query(contentUri, new String[]{
                                                                        MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.SIZE},
                                                                "_data like '%cache%' or _data like '%.thumbnails%' or _data == 0 ",
                                                                null, null);
                                                        if (cursor != null) {
                                                            if (cursor.moveToFirst()) {
                                                                do {
                                                                    String filePath = cursor.getString(0);
                                                                    File file = new File(filePath);
                                                                    contentResolver.delete(contentUri, MediaStore.Files.FileColumns.DATA + "=?", new String[]{filePath});
                                                                    if (file.isDirectory()) {
                                                                        try {
                                                                            FileUtils.deleteFileAndFolder(file);
                                                                        } catch (Exception e) {
                                                                            e.printStackTrace();
                                                                        }
                                                                    } else {
                                                                        file.delete();
                                                                        // If a plain delete left a file on a "sdcard1" path,
                                                                        // deletion is retried through the document URI
                                                                        // stored under "clean_sd_uri", when one exists.
                                                                        if (file.exists() &&
                                                                                file.getPath().contains("sdcard1")) {
                                                                            String sdUri = PreferenceStore.getInstance().getString("clean_sd_uri");
                                                                            if (!TextUtils.isEmpty(sdUri)) {
                                                                                FileDeleteUtil.deleteFiles(file, Uri.parse(sdUri), AppUtils.getContext());
                                                                            }
                                                                        }
                                                                    }
                                                                } while (cursor.moveToNext());
                                                            }
                                                            cursor.close();
                                                        }
                                                    }
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Drops the stored info for each listed type key after the files are handled.
                    CleanInfoManager.getInstance().cleanOneTypeInfo("type_apk");
                    CleanInfoManager.getInstance().cleanOneTypeInfo("type_memory");
                    CleanInfoManager.getInstance().cleanOneTypeInfo("type_db");
                    CleanInfoManager.getInstance().cleanOneTypeInfo("type_system");
                    CleanInfoManager.getInstance().cleanOneTypeInfo("type_androidData");
                    CleanInfoManager.getInstance().cleanOneTypeInfo("type_appCache");
                    // Runs while isCleaning is still true, so garbageItems is kept and only group
                    // children are emptied.
                    clearGarbageCache();
                } catch (Exception var) {
                    var.printStackTrace();
                }
            }
        });
    }

    /**
     * Sets isWarning above 250,000,000 bytes; for example, 300,000,000 gives true and exactly
     * 250,000,000 gives false. It also repaints the top area in the theme colour.
     */
    public final void updateWarningLevel(long garbageTotalSize) {
        if (garbageTotalSize <= 250000000L) {
            isWarning = false;
        } else {
            isWarning = true;
        }
        if (mTopLayout != null) {

            String oriTag = PrefsManager.getInstance().getString("update_evenbus_main_theme_save", SettingsKeys.themeColor);
            mTopLayout.setBackgroundColor(Color.parseColor(oriTag));
        }
    }

    @Override
    public void reduceSize(long size) {
    }

    /**
     * Stops all work tied to this screen: messages, animators, shimmer, scanner and view bindings.
     * Totals and flags are reset, and isReleased makes later calls return at once.
     */
    public void releaseSourceData() {
        if (isReleased) {
            return;
        }
        isReleased = true;
        clearInfoLists();
        scanStartTime = 0L;
        isEmptyState = false;
        isLoadingData = false;
        isCacheLoading = false;
        isClickLocked = false;
        isResultShown = false;
        isScanPending = false;
        // Drops pending messages first so no delayed result animation runs while teardown
        // continues.
        if (scanHandler != null) {
            scanHandler.removeCallbacksAndMessages(null);
        }
        cancelRotateAnimator();
        cancelResultAnimation();
        if (mShimmerView != null) {
            mShimmerView.stopShimmerAnimation();
        }
        // garbageItems is kept while a clean is running, for the same reason as in onDestroyView.
        if (!isCleaning) {
            if (null != garbageItems) {
                garbageItems.clear();
            }
        }
        try {
            EventBus2.clear();
        } catch (Exception e) {
        }
        EventBus2.clear();
        scanTotalSize = 0L;
        // Released after the totals are reset. The scanner's later callbacks find scanHandler null
        // and send nothing.
        if (garbageScanner != null) {
            garbageScanner.release();
        }
        isScanning = false;
        totalSelectSize = 0L;
        if (scanHandler != null) {
            scanHandler.removeCallbacksAndMessages(null);
            // Background tasks check for null before sending, so nulling the handler silences
            // them.
            scanHandler = null;
        }
        if (bigEmptyView != null) {
            bigEmptyView = null;
        }
        if (unbinder != null) {
            // Unbinding after all view work; bound views must not be used after this.
            unbinder.unbind();
        }
    }

    /**
     * Scanner callback for each path. It drops paths after scanOver, empty paths, and paths inside
     * the isFastEvent(30L) window, so the label is not flooded.
     */
    @Override
    public void scanFile(final String file) {
        if (isScanStopped) {
            return;
        }
        if (TextUtils.isEmpty(file)) {
            return;
        }
        if (AppUtils.isFastEvent(30L)) {
            return;
        }
        if (scanHandler != null && !TextUtils.isEmpty(file)) {
            Message msg = scanHandler.obtainMessage();
            msg.obj = file;
            msg.what = MSG_SCAN_PATH;
            scanHandler.sendMessage(msg);
        }
    }

    /**
     * Scanner callback at the end of the scan. It records the end time and sizes and has the
     * groups built on the main thread.
     */
    @Override
    public void scanOver() {
        TaskExecutor.executeScanTask(new Runnable() {
            @Override
            public void run() {
                // Runs on the scan executor, so setting these flags happens off the main thread.
                // The groups are filled on the main thread through scanHandler.
                isScanStopped = true;
                scanEndMillis = System.currentTimeMillis();
                // The saved size and random size are read on the next open when the cached-result
                // path is taken.
                PreferenceStore.getInstance().putLong("key_clean_scan_finish_size", scanTotalSize);
                PreferenceStore.getInstance().putLong("key_clean_scan_random_size", randomSize);
                Handler handler = scanHandler;
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            fillGarbageGroups(true);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void totalScanNum(int count) {
        // Total item count used as the divisor for the progress percent.
        totalScanCount = count;
    }

    /**
     * Main-thread handler that passes messages to handleScanMessage.
     */
    public static class ScanHandler extends Handler {

        /**
         * Weak, so queued or delayed messages do not keep the fragment from being collected.
         */
        public final WeakReference<CleanFragment2> activityRef;

        public ScanHandler(CleanFragment2 activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the fragment is collected are dropped.
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            activityRef.get().handleScanMessage(msg);
        }

    }
}
