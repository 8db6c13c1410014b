/*
 * Drives the picture-cache scan screen. initView reads the caller tag, adds the
 * PictureCacheFragment and starts a scan. The scan either reuses a recent result or runs
 * PicCacheManager.startLoad on a background task. Loader callbacks become messages on a weakly
 * held handler, so fragment refreshes and completion logic all run in onMessage. On completion
 * with no pictures it opens CleanResultActivity and finishes; otherwise it posts the count on the
 * event bus and stores size, count and, for fresh scans, the finish time in CacheSpHelper.
 */
package com.health.aimanager.assist.picclean;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.LogUtils;
import com.google.android.material.R;
import com.health.aimanager.manager.notifymanager.CleanResultActivity;
import com.health.aimanager.manager.target26.PermissionManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.torredor.PicCacheManager;

import app.piccache.CacheSpHelper;
import cleancommon.PicLoader;

import app.analytics.TaskExecutor;

import bus.EventBusHelper;

public class CleanPicCacheActivity extends BaseCleanActivity {

    /**
     * For msgScanDone, msg.obj is a Boolean: false marks a freshly finished scan, and true marks a
     * reused result or missing storage permission.
     */
    public final int msgScanDone = 3;
    public final int msgAdapterNotify = 5;

    /**
     * exited makes cancelLoading run its body only once; destroyed makes onMessage drop anything
     * delivered after onDestroy.
     */
    public boolean exited = false;
    public boolean destroyed = false;

    public String comeFrom;

    public MessageHandler handler;
    public PictureCacheFragment picCacheFragment;
    public PermissionManager permissionHelper;

    /**
     * Fragments in the order they were added; the last element is treated as the top one by the
     * back and close logic.
     */
    public List<Fragment> fragmentStack = new ArrayList<>();

    /**
     * Forwards loader events to the handler, which must already exist (initPresenter creates it),
     * or sending throws a NullPointerException. Partial and placeholder loads only refresh the
     * adapter; completion sends msgScanDone with obj false.
     */
    public PicLoader.LoadListener loadCallback =
            new PicLoader.LoadListener() {
                @Override
                public void onFakeImgsLoadFinish() {
                    handler.sendEmptyMessage(msgAdapterNotify);
                }

                @Override
                public void onFinish() {
                    Message msg = handler.obtainMessage();
                    msg.what = msgScanDone;
                    msg.obj = false;
                    handler.sendMessage(msg);
                }

                @Override
                public void onLoadSomeImgs() {
                    handler.sendEmptyMessage(msgAdapterNotify);
                }
            };

    @Override
    public boolean isCanShowSplash() {
        return true;
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
    }

    /**
     * The weak reference keeps queued messages from holding the activity alive; once it is
     * collected, messages are silently dropped.
     */
    public static class MessageHandler extends Handler {
        public WeakReference<CleanPicCacheActivity> activityRef;

        public MessageHandler(CleanPicCacheActivity activity) {
            activityRef = new WeakReference<CleanPicCacheActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (null != activityRef && null != activityRef.get()) {
                activityRef.get().onMessage(msg);
            }
        }
    }

    /**
     * Reached from onPause when finishing and again from onDestroy, so the exited flag keeps the
     * second call from cancelling twice. A null token clears every queued message and callback.
     */
    public final void cancelLoading() {
        if (!exited) {
            exited = true;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            PicCacheManager.getInstance().cancel();
        }
    }

    public final void onMessage(Message msg) {
        if (destroyed) {
            return;
        }
        switch (msg.what) {
            // destroyed is checked again after the fragment callbacks, before navigating or
            // writing preferences.
            case msgScanDone:
                {
                    if (null != picCacheFragment) {
                        picCacheFragment.loadDataComplete();
                    }
                    if (picCacheFragment != null) {
                        picCacheFragment.adapterNotify();
                    }
                    if (destroyed) {
                        return;
                    }
                    int picNum = PicCacheManager.getInstance().getAllPicNum();
                    // With zero pictures the result screen replaces this one; an empty or null
                    // comeFrom falls back to "clean_comefrom_pic_cache".
                    if (picNum == 0) {
                        Intent intent = new Intent(this, CleanResultActivity.class);
                        if (TextUtils.isEmpty(comeFrom)) {
                            intent.putExtra(
                                    "clean_comefrom", "clean_comefrom_pic_cache");
                        } else {
                            intent.putExtra("clean_comefrom", comeFrom);
                        }
                        intent.putExtra("clean_content", "clean_content_pic_cache");
                        startActivity(intent);
                        finish();
                    } else {
                        EventBusHelper.getInstance().post("action_pic_scan_finish", picNum);
                    }
                    // Size and count are stored on both branches, so a zero result is saved as
                    // well.
                    CacheSpHelper.getInstance(this)
                            .putLong(
                                    "clean_pic_cache_size",
                                    PicCacheManager.getInstance().getAllTotalSize());
                    CacheSpHelper.getInstance(this)
                            .putInt("clean_pic_cache_count", PicCacheManager.getInstance().getAllPicNum());
                    // The unboxing cast requires obj to be a Boolean. Only fresh scans (obj false)
                    // update the finish time, so reusing a result never extends the ten-minute
                    // window.
                    if (!(boolean) msg.obj) {
                        // 带入成功扫描时间
                        CacheSpHelper.getInstance(this)
                                .putLong(
                                        "clean_pic_scan_finish_time", System.currentTimeMillis());
                    }
                }
                break;
            case msgAdapterNotify:
                {
                    if (picCacheFragment != null) {
                        picCacheFragment.adapterNotify();
                    }
                }
                break;
            default:
        }
    }

    /**
     * For example, a finish time 5 minutes ago gives 300000 ≤ 600000, and with pictures present
     * the cached result is reported at once. At 11 minutes, with no saved time (default 0), or
     * with zero pictures, a new scan runs.
     */
    public final void startScan() {
        long scanFinishLasttime =
                CacheSpHelper.getInstance(this).getLong("clean_pic_scan_finish_time", 0);
        long curTime = System.currentTimeMillis();
        // A scan finished within the last ten minutes is reused instead of scanning again
        if ((curTime - scanFinishLasttime) <= (10 * 60 * 1000)
                && PicCacheManager.getInstance().getAllPicNum() != 0) {
            Message msg = handler.obtainMessage();
            msg.what = msgScanDone;
            msg.obj = true;
            handler.sendMessage(msg);
            return;
        }
        // Old results are cleared before loading, so counts from the previous scan do not add to
        // the new one. The list to scan comes from the other PicCacheManager class.
        TaskExecutor.executeNormalTask(
                new Runnable() {
                    @Override
                    public void run() {
                        PicCacheManager.getInstance().clearAllData();
                        PicCacheManager.getInstance()
                                .startLoad(
                                        CleanPicCacheActivity.this,
                                        loadCallback,
                                        app.picture.cache.PicCacheManager.getInstance().getPicCacheList());
                    }
                });
    }

    /**
     * Shows an already added fragment, or adds a new one and pushes it onto fragmentStack. The
     * previous top is hidden only when the stack already holds more than one entry. For example,
     * with [A], adding B leaves A visible; with [A, B], adding C hides B. Each step commits its
     * own transaction.
     */
    public void addFragmentNoAmin(Fragment childFragment) {
        if (childFragment == null) {
            return;
        }
        if (childFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().show(childFragment).commit();
            if (fragmentStack.size() > 1) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .hide(fragmentStack.get(fragmentStack.size() - 1))
                        .commit();
            }
        } else {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, childFragment)
                    .commit();
            if (fragmentStack.size() > 1) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .hide(fragmentStack.get(fragmentStack.size() - 1))
                        .commit();
            }
            fragmentStack.add(childFragment);
        }
    }

    @Override
    public int getLayoutId() {
        return com.health.aimanager.igoodluck.R.layout.dp_picture_cache;
    }

    /**
     * Finishes outright when no pictures remain, whatever fragment is passed. Otherwise it ignores
     * null, finishes when only the root remains, or removes the fragment, shows the new top and
     * refreshes the main list.
     */
    public void closeFragment(Fragment childFragment) {

        if (PicCacheManager.getInstance().getAllPicNum() <= 0) {
            finish();
        } else {
            if (null == childFragment) {
                return;
            }
            if (fragmentStack.size() <= 1) {
                finish();
            } else {
                getSupportFragmentManager().beginTransaction().remove(childFragment).commit();
                fragmentStack.remove(childFragment);
                Fragment showFragment = fragmentStack.get(fragmentStack.size() - 1);
                getSupportFragmentManager().beginTransaction().show(showFragment).commit();
                if (picCacheFragment != null) {
                    picCacheFragment.adapterNotify();
                }
            }
        }
    }

    /**
     * Without storage permission a msgScanDone with obj true is queued, but startScan still runs
     * afterwards.
     */
    public void initData() {
        permissionHelper = new PermissionManager(this);
        if (!permissionHelper.hasStoragePermission()) {
            Message msg = handler.obtainMessage();
            msg.what = msgScanDone;
            msg.obj = true;
            handler.sendMessage(msg);
        }
        startScan();
    }

    @Override
    public void initPresenter() {
        handler = new MessageHandler(this);
    }

    /**
     * comeFrom stays null when the intent has no extras; onMessage handles that through
     * TextUtils.isEmpty.
     */
    @Override
    public void initView() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            comeFrom = getIntent().getExtras().getString("clean_comefrom", "");
        }
        picCacheFragment = new PictureCacheFragment();
        picCacheFragment.setComeFrom(comeFrom);
        addFragmentNoAmin(picCacheFragment);
        initData();
    }

    /**
     * Back pops the top fragment while more than one is stacked; otherwise normal back handling
     * applies.
     */
    @Override
    public void onBackPressed() {
        if (fragmentStack != null && fragmentStack.size() > 1) {
            closeFragment(fragmentStack.get(fragmentStack.size() - 1));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Set before cancelling, so onMessage ignores any message still delivered.
        destroyed = true;
        LogUtils.iTag("picclean", "onDestroy()" + "---" + this.getClass().getSimpleName());
        cancelLoading();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Loading is stopped as soon as the activity is finishing, without waiting for onDestroy.
        if (isFinishing()) {
            LogUtils.iTag("picclean", "isFinishing()" + "---" + this.getClass().getSimpleName());
            cancelLoading();
        }
    }

}
