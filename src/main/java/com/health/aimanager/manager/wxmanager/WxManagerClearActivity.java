/*
 * Scans the MicroMsg storage folders for cache and leftover files and sorts what it finds into
 * eleven ScanStatus groups by type code. Fragments stacked in one container show those groups,
 * select files in them and delete them. initData builds the groups and the first fragment, then
 * posts a scan that collects folder names, expands stored path templates from
 * CleanDbUtils.scanFilePathDb, and hands each batch of same-type paths to startScanOfType, which
 * walks the folders with collectScopedFiles or collectLegacyFiles. Found files wait in each
 * group's temp list and move into its display list in batches, and visible list fragments are told
 * to refresh. Finished flags, allScanDone and sizeReported decide when the total size goes to
 * PreferenceStore and when the result screen opens through messageHandler, while the scanning
 * flag, raised in getLayoutId and cleared in finish, stops every walk.
 */
package com.health.aimanager.manager.wxmanager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.R;
import com.health.aimanager.assist.clear.ClearDoneActivity;
import com.health.aimanager.assist.picclean.BaseCleanActivity;
import com.health.aimanager.manager.mainmanager.activity.MainActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import selection.FragmentSelectListener;
import selection.SelectableHost;

import app.analytics.AppUtils;
import app.analytics.FileUtils;
import app.analytics.PreferenceStore;
import app.analytics.SettingsKeys;
import app.analytics.TaskExecutor;

import storage.Android11Check;
import storage.ScopedFile;

import app.dialog2.CleanDbUtils;
import app.dialog2.CleanGroupEntity;
import app.dialog2.CleanListFragment;
import app.dialog2.FilePathType;
import app.dialog2.GarbageListFragment;
import app.dialog2.ScanStatus;
import app.dialog2.WxCacheHomeFragment;
import app.dialog2.WxFileItem;
import app.dialog2.WxPictureListFragment;

import statusbar.AdLoader;

import time.TimeUtils;

public class WxManagerClearActivity extends BaseCleanActivity implements SelectableHost {

    /**
     * Type codes shared by FilePathType entries from scanFilePathDb, by WxFileItem.getFileType and
     * by the ScanStatus groups; the scan, the per-file rules and the fragment refresh calls all
     * switch on them, and the scan code also tests 1, 3 and 4 as bare numbers, so these values
     * must not change.
     */
    public static final int TYPE_GARBAGE_FILE = 1;
    public static final int TYPE_FACE_CACHE = 2;
    public static final int TYPE_HEAD_IMAGE_CACHE = 3;
    public static final int TYPE_FRIENDS_CACHE = 4;
    public static final int TYPE_THUMBNAIL_CACHE = 5;
    public static final int TYPE_VIDEO_CACHE = 6;
    public static final int TYPE_OTHER_CACHE = 7;
    public static final int TYPE_DOWNLOAD_CACHE = 8;
    public static final int TYPE_VIDEO_FILE = 9;
    public static final int TYPE_EMOJI_CACHE = 10;
    public static final int TYPE_MINE_VIDEO = 11;

    /**
     * Home fragment, created only when the activity is not opened from finishActivity or
     * bigGarbageFragment; it stays null otherwise, which is why every use of it here is
     * null-checked.
     */
    public WxCacheHomeFragment summaryFragment;
    /**
     * The garbage, friends, head image and face groups feed totalScanSize and keep selection
     * counters when their checked flag is set; the other seven groups only keep total size and
     * count, and their sizes are added to totalScanSize only when the stored total is written.
     */
    public ScanStatus garbageGroup;//垃圾文件
    public ScanStatus friendsCacheGroup;//朋友圈缓存
    public ScanStatus headImageGroup;//头像缓存
    public ScanStatus faceCacheGroup;//表情包缓存
    public ScanStatus emojiGroup;
    public ScanStatus videoGroup;//视频
    public ScanStatus videoCacheGroup;//视频缓存
    public ScanStatus thumbnailGroup;//缩略图缓存
    public ScanStatus otherCacheGroup;
    public ScanStatus downloadGroup;//下载内容
    public ScanStatus mineVideoGroup;//我的视频

    /**
     * Largest number of items a group's temp list holds before addItemToGroup moves them into the
     * display list; the move happens when the size goes above this, so at the 201st item with the
     * value 200.
     */
    public int batchSize = 200;

    /**
     * comeFrom comes from the clean_comefrom extra and decides the first fragment, whether the
     * primary groups are scanned at all, whether an empty scan opens the result screen, and what
     * goBack does at the base fragment.
     */
    public String comeFrom, action;
    public View contentView;

    /**
     * Page index from the setPage extra, 0 when absent, handed only to the GarbageListFragment
     * that is opened first.
     */
    public int startPage;

    /**
     * Names of 32-character entries found under the two MicroMsg roots, each kept once; every name
     * replaces the ssssss marker in stored path templates, giving one concrete path per name.
     */
    public List<String> cacheDirNames;
    /**
     * Set true in getLayoutId and false in finish; each recursive walk and the batch loop in both
     * scan methods return as soon as it reads false, so leaving the screen stops scanning between
     * files.
     */
    public boolean scanning = false;

    /**
     * Appends a found file to the group's temp list and, once that list has grown past batchSize,
     * inserts all of it into the display list with CleanDbUtils.insertFileToList, clears it and
     * asks visible list fragments to refresh. Files still below the threshold stay in the temp
     * list until startScanOfType, replayOneList or the allScanDone block flushes them.
     */
    public final void addItemToGroup(ScanStatus groupList, WxFileItem wxFileItem) {
        groupList.getTempList().add(wxFileItem);
        // Example with batchSize 200: items 1 to 200 only grow the temp list; the 201st makes the
        // size 201, all 201 items are inserted and the temp list starts over empty.
        if (groupList.getTempList().size() > batchSize) {
            SystemClock.sleep(10);
            for (int k = 0; k < groupList.getTempList().size(); k++) {
                CleanDbUtils.insertFileToList(groupList.getList(), groupList.getTempList().get(k));
            }
            groupList.getTempList().clear();
            // Only visible CleanListFragment and GarbageListFragment instances are refreshed, with
            // false because the type's scan is still running; startScanOfType sends true once the
            // type is done.
            for (int i = 0; i < fragmentStack.size(); i++) {

                if (fragmentStack.get(i).isVisible()) {
                    if (fragmentStack.get(i) instanceof CleanListFragment) {
                        ((CleanListFragment) fragmentStack.get(i)).refreshChildFragment(wxFileItem.getFileType(), false);
                    } else if (fragmentStack.get(i) instanceof GarbageListFragment) {
                        ((GarbageListFragment) fragmentStack.get(i)).refreshChildFragment(wxFileItem.getFileType(), false);
                    }
                }
            }
        }
    }

    /**
     * Takes the checked files of the garbage, friends, face and head image groups out of their
     * lists into pendingDeleteList, then deletes them in a task. Checked files in the other seven
     * groups are not touched by this method.
     */
    public void onekeyCleanDelete() {
        pruneEmptyGroups(garbageGroup);
        pruneEmptyGroups(friendsCacheGroup);
        pruneEmptyGroups(faceCacheGroup);
        pruneEmptyGroups(headImageGroup);

        // The prune calls above fill pendingDeleteList before the task is submitted, so the task
        // sees the full set; the files are deleted and the list cleared inside the task.
        TaskExecutor.executeNormalTask("-WxManagerClearNewActivity5-onekeyCleanDelete-212--", new Runnable() {
            @Override
            public void run() {
                if (pendingDeleteList.size() > 0) {
                    for (int i = 0; i < pendingDeleteList.size(); i++) {
                        if (pendingDeleteList.get(i) != null) {
                            // Null entries are skipped; SettingsKeys.pendingCleanFlag is passed
                            // along with each file, the same flag that decides during the scan
                            // whether some files are deleted on sight.
                            CleanDbUtils.deleteFileWithTemp(pendingDeleteList.get(i), SettingsKeys.pendingCleanFlag);
                        }
                    }
                }
                pendingDeleteList.clear();
            }
        });
    }

    /**
     * Removes every checked file from the day entry at pos in the group's list, moving them into
     * pendingDeleteList and lowering the group's totals, then rebuilds that day's rows from the
     * files that are left. On return the day item's own subitem list is empty in every path, which
     * pruneEmptyGroups relies on.
     */
    public final void removeCheckedSubItems(ScanStatus scanStatus, int pos) {
        // The whole group's selection counters are zeroed rather than reduced; by the time
        // pruneEmptyGroups has visited every day entry, all checked files of the group have been
        // taken out.
        scanStatus.setSelectNum(0);
        scanStatus.setSelectSize(0);
        // Only a WxCleanDayItem at pos is processed; for any other entry the method just leaves
        // the selection counters at zero.
        if (scanStatus.getList().get(pos) instanceof WxCleanDayItem) {
            WxCleanDayItem wxCleanDayItem = (WxCleanDayItem) scanStatus.getList().get(pos);
            wxCleanDayItem.setTotalNum(0);
            wxCleanDayItem.setChecked(false);
            for (int i = 0; i < wxCleanDayItem.getSubItems().size(); i++) {
                if (wxCleanDayItem.getSubItems().get(i).getFourItem() != null) {
                    for (int j = 0; j < wxCleanDayItem.getSubItems().get(i).getFourItem().size(); j++) {
                        if (wxCleanDayItem.getSubItems().get(i).getFourItem().get(j).isChecked()) {
                            // Each checked file lowers the group's total size and count and joins
                            // pendingDeleteList; after it is removed, j-- keeps the file that slid
                            // into its slot from being skipped.
                            scanStatus.setTotalSize(scanStatus.getTotalSize() - wxCleanDayItem.getSubItems().get(i).getFourItem().get(j).getFileSize());
                            scanStatus.setTotalNum(scanStatus.getTotalNum() - 1);
                            pendingDeleteList.add(wxCleanDayItem.getSubItems().get(i).getFourItem().get(j));
                            wxCleanDayItem.getSubItems().get(i).getFourItem().remove(j);
                            j--;
                        }
                    }
                    // A subgroup left without files is dropped, and i-- makes the loop revisit the
                    // index now holding the next subgroup.
                    if (wxCleanDayItem.getSubItems().get(i).getFourItem().size() == 0) {
                        wxCleanDayItem.getSubItems().remove(i);
                        i--;
                    }
                }
            }
            // List rows after the day header up to the next WxCleanDayItem belong to this day and
            // are dropped here; the remaining files rebuild them below.
            for (int i = pos + 1; i < scanStatus.getList().size(); i++) {
                if (scanStatus.getList().get(i) instanceof WxCleanDayItem) {
                    break;
                } else {
                    scanStatus.getList().remove(i);
                    i--;
                }
            }
            // Nothing left for this day: the day item keeps an empty subitem list and no rows, and
            // the caller removes the header.
            if (wxCleanDayItem.getSubItems().size() == 0) {
                return;
            }
            // The remaining unchecked files are drained out of every subgroup, which empties the
            // day item's subitem list, and are put back through CleanDbUtils.insertFileToList.
            // Example: a day holding files A, B and C with only B checked ends with B in
            // pendingDeleteList and A and C inserted again.
            List<WxFileItem> tempList = new ArrayList<>();
            while (wxCleanDayItem.getSubItems().size() > 0) {
                if (wxCleanDayItem.getSubItems().get(0).getFourItem() != null) {
                    while (wxCleanDayItem.getSubItems().get(0).getFourItem().size() > 0) {
                        tempList.add(wxCleanDayItem.getSubItems().get(0).getFourItem().get(0));
                        wxCleanDayItem.getSubItems().get(0).getFourItem().remove(0);
                    }
                }
                wxCleanDayItem.getSubItems().remove(0);
            }
            for (WxFileItem wxFileItem : tempList) {
                CleanDbUtils.insertFileToList(scanStatus.getList(), wxFileItem);
            }
            tempList.clear();
        }
    }

    /**
     * Files taken out of the groups by removeCheckedSubItems, waiting for the task started by
     * onekeyCleanDelete, which deletes them and then clears this list.
     */
    public List<WxFileItem> pendingDeleteList = new ArrayList<>();

    /**
     * Visits every day entry of a group and, for each one holding at least one checked file,
     * removes the checked files and then the day entry itself. Entries that are null or not
     * WxCleanDayItem are passed over, and a null group or list returns at once.
     */
    public final void pruneEmptyGroups(ScanStatus scanStatus) {
        if (scanStatus == null || scanStatus.getList() == null) {
            return;
        }
        for (int i = 0; i < scanStatus.getList().size(); i++) {
            if (scanStatus.getList().get(i) == null) {
                continue;
            }
            if (scanStatus.getList().get(i) instanceof WxCleanDayItem) {
                WxCleanDayItem wxCleanDayItem = (WxCleanDayItem) scanStatus.getList().get(i);
                boolean checkedFlag = false;
                // The break leaves only the innermost loop; the outer loop keeps going, but the
                // flag stays true once set.
                for (CleanGroupEntity z : wxCleanDayItem.getSubItems()) {
                    for (WxFileItem item : z.getFourItem()) {
                        if (item.isChecked()) {
                            checkedFlag = true;
                            break;
                        }
                    }
                }
                if (checkedFlag) {
                    removeCheckedSubItems(scanStatus, i);
                    // Since removeCheckedSubItems always leaves the subitem list empty, this
                    // removal runs whenever a checked file was found, and i-- keeps the entry that
                    // slides into index i from being skipped.
                    if (wxCleanDayItem.getSubItems() == null || wxCleanDayItem.getSubItems().size() == 0) {
                        scanStatus.getList().remove(i);
                        i--;
                    }
                }
            }
        }
    }


    /**
     * Moves a finished group's leftover temp items into its display list; an unfinished group is
     * left as it is, since a scan may still be appending to its temp list.
     */
    public void replayOneList(ScanStatus wxScanStatusInfo) {

        if (wxScanStatusInfo.isFinished()) {
            for (int i = 0; i < wxScanStatusInfo.getTempList().size(); i++) {
                CleanDbUtils.insertFileToList(wxScanStatusInfo.getList(), wxScanStatusInfo.getTempList().get(i));
            }
            wxScanStatusInfo.getTempList().clear();
        }
    }

    /**
     * Maps a type code to its group for child fragments; TYPE_GARBAGE_FILE and any unknown code
     * return null, so callers have to handle null.
     */
    public ScanStatus getChirdFragmentList(int type) {
        switch (type) {
            case WxManagerClearActivity.TYPE_FACE_CACHE:
                return faceCacheGroup;
            case WxManagerClearActivity.TYPE_HEAD_IMAGE_CACHE:
                return headImageGroup;
            case WxManagerClearActivity.TYPE_FRIENDS_CACHE:
                return friendsCacheGroup;
            case WxManagerClearActivity.TYPE_THUMBNAIL_CACHE:
                return thumbnailGroup;
            case WxManagerClearActivity.TYPE_MINE_VIDEO:
                return mineVideoGroup;
            case WxManagerClearActivity.TYPE_VIDEO_CACHE:
                return videoCacheGroup;
            case WxManagerClearActivity.TYPE_DOWNLOAD_CACHE:
                return downloadGroup;
            case WxManagerClearActivity.TYPE_VIDEO_FILE:
                return videoGroup;
            case WxManagerClearActivity.TYPE_OTHER_CACHE:
                return otherCacheGroup;
            case WxManagerClearActivity.TYPE_EMOJI_CACHE:
                return emojiGroup;
            default:
                return null;
        }
    }

    /**
     * Fragments in the order they were added to the container; the last element is treated as the
     * top, shown fragment, and a size of one means only the base fragment is left, which goBack
     * and closeFragment test.
     */
    public List<Fragment> fragmentStack = new ArrayList<>();

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        AdLoader.with(this).keyboardEnable(true).init();
    }

    @Override
    public boolean isCanShowSplash() {
        return false;
    }
    /**
     * Day value from TimeUtils.getTimeByDay, first set when the class loads and set again by each
     * initView; being static it is shared by every instance of this activity.
     */
    public static int startDay = TimeUtils.getTimeByDay();

    @Override
    public void initView() {
        startDay = TimeUtils.getTimeByDay();
        // The handler must exist before initData runs, because the scan that initData posts sends
        // messages through it.
        messageHandler = new ActivityHandler(this);
        container = findViewById(R.id.container);
        initData();
    }

    /**
     * Sets every file of the group to isChecked and moves the group's selection counters by the
     * change. Only files inside WxCleanDayItem entries whose state actually flips are counted.
     * Example: files of 10, 20 and 30 bytes with the 20-byte one already checked, checked all at
     * once, give changeNum 2 and changeSize 40.
     */
    public void clickItemCheckBox(boolean isChecked, ScanStatus mScanStatus) {
        long changeSize = 0;
        int changeNum = 0;
        for (int i = 0; i < mScanStatus.getList().size(); i++) {
            if (mScanStatus.getList().get(i) instanceof WxCleanDayItem) {
                WxCleanDayItem cleanDayItem = (WxCleanDayItem) mScanStatus.getList().get(i);
                for (CleanGroupEntity three : cleanDayItem.getSubItems()) {
                    for (WxFileItem two : three.getFourItem()) {
                        if (two.isChecked() != isChecked) {
                            if (isChecked) {
                                changeNum += 1;
                                changeSize += two.getFileSize();
                            } else {
                                changeNum -= 1;
                                changeSize -= two.getFileSize();
                            }
                        }
                        two.setChecked(isChecked);
                    }
                }
                cleanDayItem.setChecked(isChecked);
            } else {
                // Entries that are not day items are cast to CleanGroupEntity; their files change
                // state but are not counted in changeNum or changeSize.
                for (WxFileItem two : ((CleanGroupEntity) mScanStatus.getList().get(i)).getFourItem()) {
                    two.setChecked(isChecked);
                }
            }

        }
        // The deltas are added to the stored counters, so files that already had the requested
        // state are not counted twice.
        mScanStatus.setSelectSize(mScanStatus.getSelectSize() + changeSize);
        mScanStatus.setSelectNum(mScanStatus.getSelectNum() + changeNum);
    }

    @Override
    public void initPresenter() {
    }

    /**
     * Creates all eleven groups, reads the intent extras, puts the first fragment into the
     * container and posts the folder scan. The groups must exist before the scan starts, since
     * every found file is added to one of them.
     */
    public void initData() {

        // Only the first four groups take their check state from saved preferences, true when
        // nothing is stored; a file found in a checked group starts checked and is added to that
        // group's selection.
        garbageGroup = new ScanStatus(TYPE_GARBAGE_FILE, PreferenceStore.getInstance().getBoolean("clean_wx_garbage_files_checked", true));
        faceCacheGroup = new ScanStatus(TYPE_FACE_CACHE, PreferenceStore.getInstance().getBoolean("clean_wx_face_cache_checked", true));
        headImageGroup = new ScanStatus(TYPE_HEAD_IMAGE_CACHE, PreferenceStore.getInstance().getBoolean("clean_wx_headimage_cache_checked", true));
        friendsCacheGroup = new ScanStatus(TYPE_FRIENDS_CACHE, PreferenceStore.getInstance().getBoolean("clean_wx_friends_cache_checked", true));
        thumbnailGroup = new ScanStatus(TYPE_THUMBNAIL_CACHE, false);
        videoCacheGroup = new ScanStatus(TYPE_VIDEO_CACHE, false);
        otherCacheGroup = new ScanStatus(TYPE_OTHER_CACHE, false);
        downloadGroup = new ScanStatus(TYPE_DOWNLOAD_CACHE, false);
        videoGroup = new ScanStatus(TYPE_VIDEO_FILE, false);
        mineVideoGroup = new ScanStatus(TYPE_MINE_VIDEO, false);
        emojiGroup = new ScanStatus(TYPE_EMOJI_CACHE, false);
        // comeFrom and action stay null when the intent lacks the extras, and startPage falls back
        // to 0.
        if (getIntent() != null) {
            comeFrom = getIntent().getStringExtra("clean_comefrom");
            action = getIntent().getStringExtra("clean_action");
            startPage = getIntent().getIntExtra("setPage", 0);
        }
        // Opening from finishActivity or bigGarbageFragment starts on GarbageListFragment at
        // startPage and leaves summaryFragment null; any other origin, including a null comeFrom,
        // starts on the home fragment.
        if ("finishActivity".equals(comeFrom) || "bigGarbageFragment".equals(comeFrom)) {
            GarbageListFragment garbageListFragment = new GarbageListFragment();
            garbageListFragment.setStartPage(startPage);
            addFragmentNoAmin(garbageListFragment);
        } else {
            summaryFragment = new WxCacheHomeFragment();
            addFragmentNoAmin(summaryFragment);
        }
        // The scan is posted to the decor view's message queue, so it begins only after the
        // current setup on this thread has returned; Android11Check then picks the ScopedFile walk
        // or the java.io.File walk.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                if (Android11Check.aboveAndroid11()) {
                    scanScopedWxDirs();
                }else {
                    scanLegacyWxDirs();
                }
            }
        });

    }

    /**
     * allScanDone turns true once the garbage, friends and head image groups have finished;
     * sizeReported turns true once the six secondary groups have finished and msgSizeUpdate was
     * sent. The stored total is written only when both hold.
     */
    public boolean allScanDone, sizeReported;

    /**
     * Handler bound to the looper of the thread that constructs it in initView; it holds the
     * activity through a WeakReference so queued messages, such as the msgOpenResult sent with a
     * 500 ms delay, do not keep the activity itself alive.
     */
    public static class ActivityHandler extends Handler {
        public WeakReference<WxManagerClearActivity> activityRef;

        public ActivityHandler(WxManagerClearActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            activityRef.get().handleUiMessage(msg);
        }
    }

    /**
     * Runs on the handler's looper and reacts to the three message codes defined at the end of the
     * class; any other code is ignored.
     */
    public final void handleUiMessage(Message msg) {
        WxManagerClearActivity activity = this;
        switch (msg.what) {
            case msgSizeUpdate:
                sizeReported = true;
                // The stored total is totalScanSize plus the totals of the video cache, video,
                // thumbnail, download, other cache and emoji groups. Example: 5000 counted bytes
                // plus 2000 video cache, 1000 thumbnail and 500 other cache bytes stores 8500.
                // Here it is written only when the primary scan is done and found more than 0
                // bytes.
                if (allScanDone && activity.totalScanSize > 0) {
                    PreferenceStore.getInstance().putLong("clean_wx_total_size",activity.totalScanSize + activity.videoCacheGroup.getTotalSize()
                            + activity.videoGroup.getTotalSize() + activity.thumbnailGroup.getTotalSize() + activity.downloadGroup.getTotalSize()
                            + activity.otherCacheGroup.getTotalSize() + activity.emojiGroup.getTotalSize());
                }
                break;
            // Sent after each file counted in the garbage, face, head image or friends group, so
            // the home fragment's size text follows the running totals.
            case msgRefreshSize:
                if (activity.summaryFragment != null) {
                    activity.summaryFragment.changeSize2String();
                }
                break;
            case msgOpenResult:
                // Opens ClearDoneActivity with fixed extras and a garbageSize of 0, then finishes
                // this activity, which also stops any scan still running.
                Intent intent = new Intent(activity, ClearDoneActivity.class);
                intent.putExtra("clean_comefrom", "clean_comefrom_main");
                intent.putExtra("clean_content", "clean_content_wxClean");
                intent.putExtra("page", "click_main_1");
                intent.putExtra("clicked", "click_main_1");
                intent.putExtra("garbageSize", (int) 0);
                activity.startActivity(intent);
                activity.finish();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the list of folders to scan with java.io.File and starts one startScanOfType task per
     * type, all inside a TaskExecutor task. If neither MicroMsg root exists it skips scanning and
     * settles the screen right away.
     */
    public final void scanLegacyWxDirs() {
        TaskExecutor.executeNormalTask("-WxManagerClearNewActivity5-createScanPath-375--", new Runnable() {
            @Override
            public void run() {
                File wxDir = new File(Environment.getExternalStorageDirectory() + "/Tencent/MicroMsg");
                File wxDataDir = new File(Environment.getExternalStorageDirectory() + "/android/data/com.tencent.mm/MicroMsg");
                // With neither root present nothing will be scanned: loading is hidden, the total
                // is stored only if both flags were already set, and the result screen may open.
                if (!wxDir.exists() && !wxDataDir.exists()) {
                    if (summaryFragment != null) {
                        summaryFragment.hideLoadingState();
                    }
                    if (sizeReported && allScanDone) {
                        PreferenceStore.getInstance().putLong("clean_wx_total_size",totalScanSize + videoCacheGroup.getTotalSize()
                                + videoGroup.getTotalSize() + thumbnailGroup.getTotalSize() + downloadGroup.getTotalSize()
                                + otherCacheGroup.getTotalSize() + emojiGroup.getTotalSize());
                    }
                    // When nothing was counted and the screen was not opened from finishActivity
                    // or bigGarbageFragment, the result screen opens 500 ms later through
                    // msgOpenResult.
                    if (totalScanSize <= 0 && !"finishActivity".equals(comeFrom) && !"bigGarbageFragment".equals(comeFrom)) {
                        messageHandler.sendEmptyMessageDelayed(msgOpenResult,500);
                    }
                } else {
                    // The list is reused across scans and cleared here so names from an earlier
                    // scan do not leak into the new one.
                    if (cacheDirNames == null) {
                        cacheDirNames = new ArrayList<>();
                    } else {
                        cacheDirNames.clear();
                    }
                    // collect the 32-character folder names
                    if (wxDir.exists()) {
                        File[] files = wxDir.listFiles();
                        if (files != null) {
                            for (int i = 0; i < files.length; i++) {
                                // Only entries whose names are exactly 32 characters long are
                                // kept, whether files or folders.
                                if (files[i].getName().length() == 32) {
                                    cacheDirNames.add(files[i].getName());
                                }
                            }
                        }
                    }
                    if (wxDataDir.exists()) {
                        File[] files = wxDataDir.listFiles();
                        if (files != null && files.length > 0) {
                            for (int i = 0; i < files.length; i++) {
                                if (files[i].getName().length() == 32) {
                                    // A name already taken from the first root is skipped after a
                                    // linear search, so each name ends up in the list once.
                                    boolean found = false;
                                    if (cacheDirNames.size() > 0) {
                                        for (int j = 0; j < cacheDirNames.size(); j++) {
                                            if (cacheDirNames.get(j) != null && cacheDirNames.get(j).equals(files[i].getName())) {
                                                found = true;
                                                break;
                                            }
                                        }
                                    }
                                    if (!found) {
                                        cacheDirNames.add(files[i].getName());
                                    }
                                }
                            }
                        }
                    }
                    // Path templates and their type codes come from CleanDbUtils.scanFilePathDb;
                    // every path is later appended as it is to the external storage root, so
                    // stored paths begin with a separator.
                    List<FilePathType> pathList = CleanDbUtils.scanFilePathDb();
                    // From finishActivity or bigGarbageFragment the four primary groups are marked
                    // finished up front and paths of types 1, 3 and 4, garbage, head image and
                    // friends, are dropped; type 2 paths stay so face-cache folders can still fill
                    // otherCacheGroup.
                    if ("finishActivity".equals(comeFrom) || "bigGarbageFragment".equals(comeFrom)) {
                        garbageGroup.setFinished(true);
                        friendsCacheGroup.setFinished(true);
                        headImageGroup.setFinished(true);
                        faceCacheGroup.setFinished(true);
                        for (int i = 0; i < pathList.size(); i++) {
                            if (pathList.get(i).getType() == 1 || pathList.get(i).getType() == 3 || pathList.get(i).getType() == 4) {
                                pathList.remove(i);
                                i--;
                            }
                        }
                    }
                    // expand the "ssssss" placeholder with every collected folder name
                    for (int i = 0; i < pathList.size(); i++) {
                        // A template holding ssssss is replaced by one copy per collected name,
                        // appended at the end of the list, and i-- keeps the entry that slides
                        // into index i from being skipped. Example: /a/ssssss/b with names N1 and
                        // N2 becomes /a/N1/b and /a/N2/b. When no names were collected the
                        // template stays as it is.
                        if (pathList.get(i).getFilePath().contains("ssssss")) {
                            if (cacheDirNames != null && cacheDirNames.size() > 0) {
                                for (String dirName : cacheDirNames) {
                                    String path = pathList.get(i).getFilePath().replace("ssssss", dirName);
                                    pathList.add(new FilePathType(pathList.get(i).getType(), path));
                                }
                                pathList.remove(i);
                                i--;
                            }
                        }
                    }
                    // Paths are split into batches of one type: the first remaining path plus
                    // every later path with its type. Example: types 2, 5, 2, 9 give batches (2,
                    // 2), (5) and (9). Every path of a type lands in one batch, which
                    // startScanOfType relies on to mark that type finished, and the loop stops
                    // early once scanning is false.
                    if (pathList.size() > 0) {
                        while (pathList.size() > 0) {
                            if (!scanning) {
                                return;
                            }
                            List<FilePathType> sameTypeList = new ArrayList<>();
                            sameTypeList.add(pathList.get(0));
                            pathList.remove(0);
                            if (pathList.size() > 0) {
                                for (int i = 0; i < pathList.size(); i++) {
                                    if (pathList.get(i).getType() == sameTypeList.get(0).getType()) {
                                        sameTypeList.add(pathList.get(i));
                                        pathList.remove(i);
                                        i--;
                                    }
                                }
                            }
                            if (sameTypeList.size() > 0) {
                                // Each batch is handed to startScanOfType, which submits a task of
                                // its own, so this loop only queues work and does not wait for any
                                // batch to finish.
                                startScanOfType(sameTypeList);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Same flow as scanLegacyWxDirs, used when Android11Check.aboveAndroid11 is true: both roots
     * and their listings go through ScopedFile with the application context. A change to path
     * collection, placeholder expansion or batching in one of the two methods has to be made in
     * the other as well.
     */
    public final void scanScopedWxDirs() {
        TaskExecutor.executeNormalTask("-WxManagerClearNewActivity5-createScanPath-375--", new Runnable() {
            @Override
            public void run() {
                ScopedFile wxDir = new ScopedFile(Environment.getExternalStorageDirectory() + "/Tencent/MicroMsg",
                        AppUtils.getContext());
                ScopedFile wxDataDir = new ScopedFile(Environment.getExternalStorageDirectory()
                        + "/Android/data/com.tencent.mm/MicroMsg", AppUtils.getContext());
                if (!wxDir.exists() && !wxDataDir.exists()) {
                    if (summaryFragment != null) {
                        summaryFragment.hideLoadingState();
                    }
                    if (sizeReported && allScanDone) {
                        PreferenceStore.getInstance().putLong("clean_wx_total_size",totalScanSize + videoCacheGroup.getTotalSize()
                                + videoGroup.getTotalSize() + thumbnailGroup.getTotalSize() + downloadGroup.getTotalSize()
                                + otherCacheGroup.getTotalSize() + emojiGroup.getTotalSize());
                    }
                    if (totalScanSize <= 0 && !"finishActivity".equals(comeFrom) && !"bigGarbageFragment".equals(comeFrom)) {
                        messageHandler.sendEmptyMessageDelayed(msgOpenResult,500);
                    }
                } else {
                    if (cacheDirNames == null) {
                        cacheDirNames = new ArrayList<>();
                    } else {
                        cacheDirNames.clear();
                    }
                    // collect the 32-character folder names
                    if (wxDir.exists()) {
                        // Listing goes through ScopedFile.listFiles with the application context;
                        // a null result is skipped like an empty folder.
                        ScopedFile[] scopedFiles = wxDir.listFiles(AppUtils.getContext());
                        if (scopedFiles != null) {
                            for (int i = 0; i < scopedFiles.length; i++) {
                                if (scopedFiles[i].getName().length() == 32) {
                                    cacheDirNames.add(scopedFiles[i].getName());
                                }
                            }
                        }
                    }
                    if (wxDataDir.exists()) {
                        ScopedFile[] scopedFiles = wxDataDir.listFiles(AppUtils.getContext());
                        if (scopedFiles != null && scopedFiles.length > 0) {
                            for (int i = 0; i < scopedFiles.length; i++) {
                                if (scopedFiles[i].getName().length() == 32) {
                                    boolean found = false;
                                    if (cacheDirNames.size() > 0) {
                                        for (int j = 0; j < cacheDirNames.size(); j++) {
                                            if (cacheDirNames.get(j) != null && cacheDirNames.get(j).equals(scopedFiles[i].getName())) {
                                                found = true;
                                                break;
                                            }
                                        }
                                    }
                                    if (!found) {
                                        cacheDirNames.add(scopedFiles[i].getName());
                                    }
                                }
                            }
                        }
                    }
                    List<FilePathType> pathList = CleanDbUtils.scanFilePathDb();
                    // Same early finish and type filter as in the legacy method, so a
                    // GarbageListFragment start scans only types 2 and 5 to 11.
                    if ("finishActivity".equals(comeFrom) || "bigGarbageFragment".equals(comeFrom)) {
                        garbageGroup.setFinished(true);
                        friendsCacheGroup.setFinished(true);
                        headImageGroup.setFinished(true);
                        faceCacheGroup.setFinished(true);
                        for (int i = 0; i < pathList.size(); i++) {
                            if (pathList.get(i).getType() == 1 || pathList.get(i).getType() == 3 || pathList.get(i).getType() == 4) {
                                pathList.remove(i);
                                i--;
                            }
                        }
                    }
                    // expand the "ssssss" placeholder with every collected folder name
                    for (int i = 0; i < pathList.size(); i++) {
                        if (pathList.get(i).getFilePath().contains("ssssss")) {
                            if (cacheDirNames != null && cacheDirNames.size() > 0) {
                                for (String dirName : cacheDirNames) {
                                    String path = pathList.get(i).getFilePath().replace("ssssss", dirName);
                                    pathList.add(new FilePathType(pathList.get(i).getType(), path));
                                }
                                pathList.remove(i);
                                i--;
                            }
                        }
                    }
                    if (pathList.size() > 0) {
                        while (pathList.size() > 0) {
                            if (!scanning) {
                                return;
                            }
                            List<FilePathType> sameTypeList = new ArrayList<>();
                            sameTypeList.add(pathList.get(0));
                            pathList.remove(0);
                            if (pathList.size() > 0) {
                                for (int i = 0; i < pathList.size(); i++) {
                                    if (pathList.get(i).getType() == sameTypeList.get(0).getType()) {
                                        sameTypeList.add(pathList.get(i));
                                        pathList.remove(i);
                                        i--;
                                    }
                                }
                            }
                            if (sameTypeList.size() > 0) {
                                startScanOfType(sameTypeList);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Walks every folder in a batch of same-type paths in its own TaskExecutor task, then closes
     * that type: its group is marked finished, its temp list is flushed, visible list fragments
     * refresh, and the two completion checks below run. The batch must hold at least one entry,
     * since its first entry supplies the type.
     */
    public final void startScanOfType(List<FilePathType> mFilePathTypeList) {
        TaskExecutor.executeNormalTask("-WxManagerClearNewActivity5-startScanAllOneType-468--", new Runnable() {
            @Override
            public void run() {
                // Each path is appended to the external storage root; folders that do not exist
                // are skipped, and each existing one is walked recursively with its entry's type.
                for (int i = 0; i < mFilePathTypeList.size(); i++) {
                    if (Android11Check.aboveAndroid11()){
                        ScopedFile dirFile = new ScopedFile(Environment.getExternalStorageDirectory() + mFilePathTypeList.get(i).getFilePath(),AppUtils.getContext());
                        if (dirFile.exists()) {
                            collectScopedFiles(dirFile, mFilePathTypeList.get(i).getType());
                        }
                    }else {
                        File dirFile = new File(Environment.getExternalStorageDirectory() + mFilePathTypeList.get(i).getFilePath());
                        if (dirFile.exists()) {
                            collectLegacyFiles(dirFile, mFilePathTypeList.get(i).getType());
                        }
                    }
                }
                //分类处理分类结束的数据
                Log.e("jmsandroid11","tempInfos.get(0).getType()=="+mFilePathTypeList.get(0).getType());
                // Every path of this type was in this one batch, so reaching here means the type's
                // walk is over and leftover temp items can join the display list.
                switch (mFilePathTypeList.get(0).getType()) {
                    case WxManagerClearActivity.TYPE_GARBAGE_FILE:
                        garbageGroup.setFinished(true);
                        //处理暂存区的内容
                        if (garbageGroup.getTempList().size() > 0) {
                            for (int i = 0; i < garbageGroup.getTempList().size(); i++) {
                                CleanDbUtils.insertFileToList(garbageGroup.getList(), garbageGroup.getTempList().get(i));
                            }
                            garbageGroup.getTempList().clear();
                        }
                        break;
                    // The face case does not finish faceCacheGroup; it finishes otherCacheGroup,
                    // which also takes cover files and late face files. faceCacheGroup is finished
                    // only in the allScanDone block below, or up front for a finishActivity or
                    // bigGarbageFragment start.
                    case WxManagerClearActivity.TYPE_FACE_CACHE:
                        if (faceCacheGroup.getTempList().size() > 0) {
                            for (int i = 0; i < faceCacheGroup.getTempList().size(); i++) {
                                CleanDbUtils.insertFileToList(faceCacheGroup.getList(), faceCacheGroup.getTempList().get(i));
                            }
                            faceCacheGroup.getTempList().clear();
                        }
                        if (otherCacheGroup.getTempList().size() > 0) {
                            for (int i = 0; i < otherCacheGroup.getTempList().size(); i++) {
                                CleanDbUtils.insertFileToList(otherCacheGroup.getList(), otherCacheGroup.getTempList().get(i));
                            }
                            otherCacheGroup.getTempList().clear();
                        }
                        otherCacheGroup.setFinished(true);
                        break;
                    case WxManagerClearActivity.TYPE_HEAD_IMAGE_CACHE:
                        headImageGroup.setFinished(true);
                        if (headImageGroup.getTempList().size() > 0) {
                            for (int i = 0; i < headImageGroup.getTempList().size(); i++) {
                                CleanDbUtils.insertFileToList(headImageGroup.getList(), headImageGroup.getTempList().get(i));
                            }
                            headImageGroup.getTempList().clear();
                        }
                        break;
                    case WxManagerClearActivity.TYPE_FRIENDS_CACHE:
                        friendsCacheGroup.setFinished(true);
                        if (friendsCacheGroup.getTempList().size() > 0) {
                            for (int i = 0; i < friendsCacheGroup.getTempList().size(); i++) {
                                CleanDbUtils.insertFileToList(friendsCacheGroup.getList(), friendsCacheGroup.getTempList().get(i));
                            }
                            friendsCacheGroup.getTempList().clear();
                        }
                        break;
                    case WxManagerClearActivity.TYPE_THUMBNAIL_CACHE:
                        thumbnailGroup.setFinished(true);
                        if (thumbnailGroup.getTempList().size() > 0) {
                            for (int i = 0; i < thumbnailGroup.getTempList().size(); i++) {
                                CleanDbUtils.insertFileToList(thumbnailGroup.getList(), thumbnailGroup.getTempList().get(i));
                            }
                            thumbnailGroup.getTempList().clear();
                        }
                        break;
                    case WxManagerClearActivity.TYPE_VIDEO_CACHE:
                        videoCacheGroup.setFinished(true);
                        if (videoCacheGroup.getTempList().size() > 0) {
                            for (int i = 0; i < videoCacheGroup.getTempList().size(); i++) {
                                CleanDbUtils.insertFileToList(videoCacheGroup.getList(), videoCacheGroup.getTempList().get(i));
                            }
                            videoCacheGroup.getTempList().clear();
                        }
                        break;
                    case WxManagerClearActivity.TYPE_DOWNLOAD_CACHE:
                        downloadGroup.setFinished(true);
                        if (downloadGroup.getTempList().size() > 0) {
                            for (int i = 0; i < downloadGroup.getTempList().size(); i++) {
                                CleanDbUtils.insertFileToList(downloadGroup.getList(), downloadGroup.getTempList().get(i));
                            }
                            downloadGroup.getTempList().clear();
                        }
                        break;
                    case WxManagerClearActivity.TYPE_VIDEO_FILE:
                        // Video folders feed two groups, .mp4 files into mineVideoGroup and all
                        // other files into videoGroup, so both are finished and flushed together.
                        videoGroup.setFinished(true);
                        mineVideoGroup.setFinished(true);
                        if (videoGroup.getTempList().size() > 0) {
                            for (int i = 0; i < videoGroup.getTempList().size(); i++) {
                                CleanDbUtils.insertFileToList(videoGroup.getList(), videoGroup.getTempList().get(i));

                            }
                            videoGroup.getTempList().clear();
                        }
                        if (mineVideoGroup.getTempList().size() > 0) {
                            for (int i = 0; i < mineVideoGroup.getTempList().size(); i++) {
                                CleanDbUtils.insertFileToList(mineVideoGroup.getList(), mineVideoGroup.getTempList().get(i));
                            }
                            mineVideoGroup.getTempList().clear();
                        }
                        break;
                    case WxManagerClearActivity.TYPE_EMOJI_CACHE:
                        emojiGroup.setFinished(true);
                        if (emojiGroup.getTempList().size() > 0) {
                            for (int i = 0; i < emojiGroup.getTempList().size(); i++) {
                                CleanDbUtils.insertFileToList(emojiGroup.getList(), emojiGroup.getTempList().get(i));
                            }
                            emojiGroup.getTempList().clear();
                        }
                        break;

                }
                // Visible list fragments refresh with true because this type is now complete;
                // WxPictureListFragment is refreshed only from here, never from addItemToGroup.
                for (int i = 0; i < fragmentStack.size(); i++) {

                    if (fragmentStack.get(i).isVisible()) {
                        if (fragmentStack.get(i) instanceof CleanListFragment) {
                            ((CleanListFragment) fragmentStack.get(i)).refreshChildFragment(mFilePathTypeList.get(0).getType(), true);
                        } else if (fragmentStack.get(i) instanceof GarbageListFragment) {
                            ((GarbageListFragment) fragmentStack.get(i)).refreshChildFragment(mFilePathTypeList.get(0).getType(), true);
                        } else if (fragmentStack.get(i) instanceof WxPictureListFragment) {
                            ((WxPictureListFragment) fragmentStack.get(i)).refreshAdapter(mFilePathTypeList.get(0).getType(), true);
                        }
                    }
                }
                // Runs once, the first time the garbage, friends and head image groups have all
                // finished. Finishing faceCacheGroup here means any face file the walk still finds
                // afterwards is counted in otherCacheGroup instead, and faceCacheGroup's temp
                // items are flushed now because no face batch will flush them.
                if (!allScanDone && garbageGroup.isFinished() && friendsCacheGroup.isFinished() && headImageGroup.isFinished()) {
                    allScanDone = true;
                    faceCacheGroup.setFinished(true);
                    //处理暂存区的内容
                    if (faceCacheGroup.getTempList().size() > 0) {
                        for (int i = 0; i < faceCacheGroup.getTempList().size(); i++) {
                            CleanDbUtils.insertFileToList(faceCacheGroup.getList(), faceCacheGroup.getTempList().get(i));
                        }
                        faceCacheGroup.getTempList().clear();
                    }
                    // The total is stored here only if the secondary groups already reported;
                    // otherwise the handler stores it when msgSizeUpdate arrives.
                    if (sizeReported) {
                        PreferenceStore.getInstance().putLong("clean_wx_total_size",totalScanSize + videoCacheGroup.getTotalSize()
                                + videoGroup.getTotalSize() + thumbnailGroup.getTotalSize() + downloadGroup.getTotalSize()
                                + otherCacheGroup.getTotalSize() + emojiGroup.getTotalSize());
                    }
                    // An empty primary scan with no finishActivity or bigGarbageFragment origin
                    // moves to the result screen after 500 ms.
                    if (totalScanSize <= 0 && !"finishActivity".equals(comeFrom) && !"bigGarbageFragment".equals(comeFrom)) {
                        messageHandler.sendEmptyMessageDelayed(msgOpenResult,500);
                    }
                    if (summaryFragment != null) {
                        summaryFragment.hideLoadingState();
                    }
                }
                // Once all six secondary groups have finished, msgSizeUpdate is sent a single
                // time. Whichever of this check and the allScanDone block passes last writes the
                // total, though the handler also requires totalScanSize above 0.
                if (!sizeReported && videoCacheGroup.isFinished() && otherCacheGroup.isFinished()
                        && emojiGroup.isFinished() && downloadGroup.isFinished() && thumbnailGroup.isFinished() && videoGroup.isFinished()) {
                    messageHandler.sendEmptyMessage(msgSizeUpdate);
                    sizeReported = true;
                }


            }
        });
    }

    /**
     * Recursively walks a ScopedFile folder and turns each file that passes the filters into a
     * WxFileItem of the given type, updating the matching group's totals and, for primary groups,
     * totalScanSize and selection, before handing it to addItemToGroup. Some files are deleted or
     * skipped by the per-type rules instead of being listed.
     */
    public final void collectScopedFiles(ScopedFile dir, int type) {
        if (dir == null || !scanning) {
            return;
        }
        ScopedFile[] scopedFiles = dir.listFiles(AppUtils.getContext());
        if (scopedFiles == null) {
            return;

        }
        for (ScopedFile scopedFile : scopedFiles) {
            if (!scanning) {
                return;
            }
            if (scopedFile != null) {
                if (scopedFile.isDirectory()) {
                    try {
                        // A folder that lists as null or empty is deleted with
                        // FileUtils.deleteAllForAndroid11 and not descended into; if the check
                        // throws, the folder is walked as usual.
                        if(scopedFile.listFiles(AppUtils.getContext())==null||scopedFile.listFiles(AppUtils.getContext()).length==0){
                            FileUtils.deleteAllForAndroid11(scopedFile.getAbsolutePath(),true);
                            continue;
                        }
                    }catch (Exception e){
                        // on failure the folder is scanned below
                    }
                    collectScopedFiles(scopedFile, type);
                } else {
                    // Files named .nomedia and files under 5 bytes are ignored; the exists check
                    // drops files removed since the listing was taken.
                    if (!".nomedia".equals(scopedFile.getName()) && scopedFile.length() >= 5 && scopedFile.exists()) {
                        WxFileItem wxFileItem = new WxFileItem();
                        wxFileItem.setFileType(type);
                        wxFileItem.setCompatFilefile(scopedFile);
                        wxFileItem.setFile(scopedFile);
                        // The day value comes from the file's last-modified time and the size is
                        // read once, so the group totals below use the size seen at this moment.
                        wxFileItem.setDays(TimeUtils.changeTimeToDay(wxFileItem.getCompatFilefile().lastModified()));
                        wxFileItem.setFileSize(scopedFile.length());
                        switch (type) {
                            case WxManagerClearActivity.TYPE_GARBAGE_FILE:
                                // Garbage files always count toward totalScanSize and the group
                                // totals; when the group is checked each file starts checked and
                                // is added to the selection counters.
                                totalScanSize += wxFileItem.getFileSize();
                                garbageGroup.setTotalSize(garbageGroup.getTotalSize() + wxFileItem.getFileSize());
                                garbageGroup.setTotalNum(garbageGroup.getTotalNum() + 1);
                                if (garbageGroup.isChecked()) {
                                    wxFileItem.setChecked(true);
                                    garbageGroup.setSelectSize(garbageGroup.getSelectSize() + wxFileItem.getFileSize());
                                    garbageGroup.setSelectNum(garbageGroup.getSelectNum() + 1);
                                }
                                // Every garbage file gets the day value of time 0, replacing the
                                // modified date set above, so all garbage files carry the same day
                                // value.
                                wxFileItem.setDays(TimeUtils.changeTimeToDay(0L));
                                messageHandler.sendEmptyMessage(msgRefreshSize);
                                addItemToGroup(garbageGroup, wxFileItem);
                                break;
                            case WxManagerClearActivity.TYPE_FACE_CACHE:
                                // A cover file, whose path ends in _cover or which has a sibling
                                // named with _cover appended, goes to otherCacheGroup and never
                                // counts toward totalScanSize. Example: a folder holding both abc
                                // and abc_cover puts both files into otherCacheGroup.
                                if (scopedFile.getAbsolutePath().endsWith("_cover") || new ScopedFile(
                                        scopedFile.getAbsolutePath() + "_cover",AppUtils.getContext()).exists()) {
                                    otherCacheGroup.setTotalSize(otherCacheGroup.getTotalSize() + wxFileItem.getFileSize());
                                    otherCacheGroup.setTotalNum(otherCacheGroup.getTotalNum() + 1);
                                    addItemToGroup(otherCacheGroup, wxFileItem);
                                } else {
                                    // For a finishActivity or bigGarbageFragment start, non-cover
                                    // face files are neither counted nor listed.
                                    if (!"finishActivity".equals(comeFrom) && !"bigGarbageFragment".equals(comeFrom)) {
                                        // While faceCacheGroup is unfinished the file counts as
                                        // face cache with selection; after the allScanDone block
                                        // finishes it, later files go to otherCacheGroup without
                                        // selection.
                                        if (!faceCacheGroup.isFinished()) {
                                            totalScanSize += wxFileItem.getFileSize();

                                            faceCacheGroup.setTotalNum(faceCacheGroup.getTotalNum() + 1);
                                            faceCacheGroup.setTotalSize(faceCacheGroup.getTotalSize() + wxFileItem.getFileSize());
                                            if (faceCacheGroup.isChecked()) {
                                                wxFileItem.setChecked(true);
                                                faceCacheGroup.setSelectNum(faceCacheGroup.getSelectNum() + 1);
                                                faceCacheGroup.setSelectSize(faceCacheGroup.getSelectSize() + wxFileItem.getFileSize());
                                            }
                                            messageHandler.sendEmptyMessage(msgRefreshSize);
                                            addItemToGroup(faceCacheGroup, wxFileItem);
                                        } else {
                                            otherCacheGroup.setTotalNum(otherCacheGroup.getTotalNum() + 1);
                                            otherCacheGroup.setTotalSize(otherCacheGroup.getTotalSize() + wxFileItem.getFileSize());
                                            addItemToGroup(otherCacheGroup, wxFileItem);
                                        }
                                    }
                                }
                                break;
                            case WxManagerClearActivity.TYPE_HEAD_IMAGE_CACHE:
                                // Head image files are counted like garbage files but keep the day
                                // value from their modified date.
                                totalScanSize += wxFileItem.getFileSize();
                                headImageGroup.setTotalSize(headImageGroup.getTotalSize() + wxFileItem.getFileSize());
                                headImageGroup.setTotalNum(headImageGroup.getTotalNum() + 1);
                                if (headImageGroup.isChecked()) {
                                    wxFileItem.setChecked(true);
                                    headImageGroup.setSelectSize(headImageGroup.getSelectSize() + wxFileItem.getFileSize());
                                    headImageGroup.setSelectNum(headImageGroup.getSelectNum() + 1);
                                }
                                messageHandler.sendEmptyMessage(msgRefreshSize);
                                addItemToGroup(headImageGroup, wxFileItem);
                                break;
                            case WxManagerClearActivity.TYPE_FRIENDS_CACHE:
                                if (scopedFile.getName() != null) {
                                    // Files starting with snstblur_src_ are deleted on the spot
                                    // unless SettingsKeys.pendingCleanFlag is set, and are never
                                    // listed either way.
                                    if (scopedFile.getName().startsWith("snstblur_src_")) {
                                        if (!SettingsKeys.pendingCleanFlag) {
                                            scopedFile.delete();
                                        }
                                        break;
                                    }
                                    // A snst_ file is skipped when its snsu_ or snsb_ counterpart
                                    // exists, and a snsu_ file when its snsb_ counterpart exists;
                                    // other names are counted. Example: snst_x beside snsu_x is
                                    // not listed, but snsu_x is, unless snsb_x exists too. replace
                                    // works on the whole absolute path, so a folder name
                                    // containing the prefix is rewritten as well.
                                    if (scopedFile.getName().startsWith("snst_")) {
                                        if (new ScopedFile(scopedFile.getAbsolutePath().replace("snst_", "snsu_"),AppUtils.getContext()).exists() ||
                                                new ScopedFile(scopedFile.getAbsolutePath().replace("snst_", "snsb_"),AppUtils.getContext()).exists()) {
                                            break;
                                        }

                                    } else if (scopedFile.getName().startsWith("snsu_")) {
                                        if (new ScopedFile(scopedFile.getAbsolutePath().replace("snsu_", "snsb_"),AppUtils.getContext()).exists()) {
                                            break;
                                        }
                                    }
                                }
                                totalScanSize += wxFileItem.getFileSize();
                                friendsCacheGroup.setTotalSize(friendsCacheGroup.getTotalSize() + wxFileItem.getFileSize());
                                friendsCacheGroup.setTotalNum(friendsCacheGroup.getTotalNum() + 1);
                                if (friendsCacheGroup.isChecked()) {
                                    wxFileItem.setChecked(true);
                                    friendsCacheGroup.setSelectSize(friendsCacheGroup.getSelectSize() + wxFileItem.getFileSize());
                                    friendsCacheGroup.setSelectNum(friendsCacheGroup.getSelectNum() + 1);
                                }
                                messageHandler.sendEmptyMessage(msgRefreshSize);
                                addItemToGroup(friendsCacheGroup, wxFileItem);
                                break;
                            case WxManagerClearActivity.TYPE_THUMBNAIL_CACHE:
                                if (scopedFile.getName() != null) {
                                    // Files ending in .jpg_hevc are deleted unless
                                    // SettingsKeys.pendingCleanFlag is set, and never listed.
                                    if (scopedFile.getName().endsWith(".jpg_hevc")) {
                                        if (!SettingsKeys.pendingCleanFlag) {
                                            scopedFile.delete();
                                        }
                                        break;
                                    }
                                    // A th_ file is skipped when a matching base file exists.
                                    // Example: th_abchd drops its last two characters and the th_
                                    // prefix and checks abc, abc.jpg and abc.png; th_abc checks
                                    // abc, th_abchd, abc.jpg and abc.png. Files not starting with
                                    // th_ are always listed.
                                    if (scopedFile.getName().startsWith("th_")) {
                                        if (scopedFile.getName().endsWith("hd")) {
                                            if (new ScopedFile(scopedFile.getAbsolutePath().substring(0, scopedFile.getAbsolutePath().length() - 2).replace("th_", ""),AppUtils.getContext()).exists() ||
                                                    new ScopedFile(scopedFile.getAbsolutePath().substring(0, scopedFile.getAbsolutePath().length() - 2).replace("th_", "") + ".jpg",AppUtils.getContext()).exists() ||
                                                    new ScopedFile(scopedFile.getAbsolutePath().substring(0, scopedFile.getAbsolutePath().length() - 2).replace("th_", "") + ".png",AppUtils.getContext()).exists()) {
                                                break;
                                            }
                                        } else {
                                            if (new ScopedFile(scopedFile.getAbsolutePath().replace("th_", ""),AppUtils.getContext()).exists() ||
                                                    new ScopedFile(scopedFile.getAbsolutePath() + "hd",AppUtils.getContext()).exists() ||
                                                    new ScopedFile(scopedFile.getAbsolutePath().replace("th_", "") + ".jpg",AppUtils.getContext()).exists() ||
                                                    new ScopedFile(scopedFile.getAbsolutePath().replace("th_", "") + ".png",AppUtils.getContext()).exists()) {
                                                break;
                                            }
                                        }
                                    }
                                }
                                // Thumbnail files are listed without touching totalScanSize or
                                // selection, as are the other secondary groups below.
                                thumbnailGroup.setTotalSize(thumbnailGroup.getTotalSize() + wxFileItem.getFileSize());
                                thumbnailGroup.setTotalNum(thumbnailGroup.getTotalNum() + 1);
                                addItemToGroup(thumbnailGroup, wxFileItem);
                                break;
                            case WxManagerClearActivity.TYPE_VIDEO_CACHE:
                                // Any path containing download/appbrand is left alone and not
                                // listed.
                                if (scopedFile.getAbsolutePath().contains("download/appbrand")) {
                                    //小程序，不做任何处理
                                    break;
                                }
                                // A .jpg is kept unlisted when an .mp4 of the same name exists or
                                // SettingsKeys.pendingCleanFlag is set; otherwise it is deleted.
                                // Either way it is never listed.
                                if (scopedFile.getName().endsWith(".jpg")) {
                                    if (new ScopedFile(scopedFile.getAbsolutePath().replace(".jpg", ".mp4"),AppUtils.getContext()).exists() || SettingsKeys.pendingCleanFlag) {
                                        break;
                                    }
                                    scopedFile.delete();
                                    break;

                                }
                                videoCacheGroup.setTotalSize(videoCacheGroup.getTotalSize() + wxFileItem.getFileSize());
                                videoCacheGroup.setTotalNum(videoCacheGroup.getTotalNum() + 1);
                                addItemToGroup(videoCacheGroup, wxFileItem);
                                break;
                            case WxManagerClearActivity.TYPE_DOWNLOAD_CACHE:
                                // Every file under download paths that passes the common filters
                                // is listed.
                                downloadGroup.setTotalSize(downloadGroup.getTotalSize() + wxFileItem.getFileSize());
                                downloadGroup.setTotalNum(downloadGroup.getTotalNum() + 1);
                                addItemToGroup(downloadGroup, wxFileItem);
                                break;
                            case WxManagerClearActivity.TYPE_VIDEO_FILE:
                                // .mp4 files go to mineVideoGroup and every other file to
                                // videoGroup; each item is also added to that group's mine list,
                                // apart from the regular temp and display lists.
                                if (scopedFile.getName().endsWith(".mp4")) {
                                    mineVideoGroup.setTotalSize(mineVideoGroup.getTotalSize() + wxFileItem.getFileSize());
                                    mineVideoGroup.setTotalNum(mineVideoGroup.getTotalNum() + 1);
                                    mineVideoGroup.getMineList().add(wxFileItem);
                                    addItemToGroup(mineVideoGroup, wxFileItem);
                                    break;
                                }
                                videoGroup.setTotalSize(videoGroup.getTotalSize() + wxFileItem.getFileSize());
                                videoGroup.setTotalNum(videoGroup.getTotalNum() + 1);
                                videoGroup.getMineList().add(wxFileItem);
                                addItemToGroup(videoGroup, wxFileItem);
                                break;
                            case WxManagerClearActivity.TYPE_EMOJI_CACHE:
                                // Every file under emoji paths that passes the common filters is
                                // listed.
                                emojiGroup.setTotalSize(emojiGroup.getTotalSize() + wxFileItem.getFileSize());
                                emojiGroup.setTotalNum(emojiGroup.getTotalNum() + 1);
                                addItemToGroup(emojiGroup, wxFileItem);
                                break;
                        }
                    }

                }
            }
        }

    }
    /**
     * java.io.File counterpart of collectScopedFiles with the same filters and per-type rules;
     * empty folders are removed with FileUtils.deleteFileAndFolder, and items carry only the File,
     * with no compat file set.
     */
    public final void collectLegacyFiles(File dir, int type) {
        if (dir == null || !scanning) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (!scanning) {
                return;
            }
            if (file != null) {
                if (file.isDirectory()) {
                    try {
                        // Listing the folder twice reflects its contents at each call; a null or
                        // empty result deletes it, and an exception falls through to a normal
                        // walk.
                        if(file.listFiles()==null||file.listFiles().length==0){
                            FileUtils.deleteFileAndFolder(file);
                            continue;
                        }
                    }catch (Exception e){
                        // on failure the folder is scanned below
                    }
                    collectLegacyFiles(file, type);
                } else {
                    if (!".nomedia".equals(file.getName()) && file.length() >= 5 && file.exists()) {
                        WxFileItem wxFileItem = new WxFileItem();
                        wxFileItem.setFileType(type);
                        wxFileItem.setFile(file);
                        wxFileItem.setDays(TimeUtils.changeTimeToDay(wxFileItem.getFile().lastModified()));
                        wxFileItem.setFileSize(file.length());
                        switch (type) {
                            case WxManagerClearActivity.TYPE_GARBAGE_FILE:
                                totalScanSize += wxFileItem.getFileSize();
                                garbageGroup.setTotalSize(garbageGroup.getTotalSize() + wxFileItem.getFileSize());
                                garbageGroup.setTotalNum(garbageGroup.getTotalNum() + 1);
                                if (garbageGroup.isChecked()) {
                                    wxFileItem.setChecked(true);
                                    garbageGroup.setSelectSize(garbageGroup.getSelectSize() + wxFileItem.getFileSize());
                                    garbageGroup.setSelectNum(garbageGroup.getSelectNum() + 1);
                                }
                                // As in the scoped walk, the garbage day value is replaced by the
                                // one for time 0 after the modified date has been set.
                                wxFileItem.setDays(TimeUtils.changeTimeToDay(0L));
                                messageHandler.sendEmptyMessage(msgRefreshSize);
                                addItemToGroup(garbageGroup, wxFileItem);
                                break;
                            case WxManagerClearActivity.TYPE_FACE_CACHE:
                                if (file.getAbsolutePath().endsWith("_cover") || new File(
                                        file.getAbsolutePath() + "_cover").exists()) {
                                    otherCacheGroup.setTotalSize(otherCacheGroup.getTotalSize() + wxFileItem.getFileSize());
                                    otherCacheGroup.setTotalNum(otherCacheGroup.getTotalNum() + 1);
                                    addItemToGroup(otherCacheGroup, wxFileItem);
                                } else {
                                    if (!"finishActivity".equals(comeFrom) && !"bigGarbageFragment".equals(comeFrom)) {
                                        if (!faceCacheGroup.isFinished()) {
                                            totalScanSize += wxFileItem.getFileSize();

                                            faceCacheGroup.setTotalNum(faceCacheGroup.getTotalNum() + 1);
                                            faceCacheGroup.setTotalSize(faceCacheGroup.getTotalSize() + wxFileItem.getFileSize());
                                            if (faceCacheGroup.isChecked()) {
                                                wxFileItem.setChecked(true);
                                                faceCacheGroup.setSelectNum(faceCacheGroup.getSelectNum() + 1);
                                                faceCacheGroup.setSelectSize(faceCacheGroup.getSelectSize() + wxFileItem.getFileSize());
                                            }
                                            messageHandler.sendEmptyMessage(msgRefreshSize);
                                            addItemToGroup(faceCacheGroup, wxFileItem);
                                        } else {
                                            otherCacheGroup.setTotalNum(otherCacheGroup.getTotalNum() + 1);
                                            otherCacheGroup.setTotalSize(otherCacheGroup.getTotalSize() + wxFileItem.getFileSize());
                                            addItemToGroup(otherCacheGroup, wxFileItem);
                                        }
                                    }
                                }
                                break;
                            case WxManagerClearActivity.TYPE_HEAD_IMAGE_CACHE:
                                totalScanSize += wxFileItem.getFileSize();
                                headImageGroup.setTotalSize(headImageGroup.getTotalSize() + wxFileItem.getFileSize());
                                headImageGroup.setTotalNum(headImageGroup.getTotalNum() + 1);
                                if (headImageGroup.isChecked()) {
                                    wxFileItem.setChecked(true);
                                    headImageGroup.setSelectSize(headImageGroup.getSelectSize() + wxFileItem.getFileSize());
                                    headImageGroup.setSelectNum(headImageGroup.getSelectNum() + 1);
                                }
                                messageHandler.sendEmptyMessage(msgRefreshSize);
                                addItemToGroup(headImageGroup, wxFileItem);
                                break;
                            case WxManagerClearActivity.TYPE_FRIENDS_CACHE:
                                if (file.getName() != null) {
                                    if (file.getName().startsWith("snstblur_src_")) {
                                        if (!SettingsKeys.pendingCleanFlag) {
                                            file.delete();
                                        }
                                        break;
                                    }
                                    if (file.getName().startsWith("snst_")) {
                                        if (new File(file.getAbsolutePath().replace("snst_", "snsu_")).exists() ||
                                                new File(file.getAbsolutePath().replace("snst_", "snsb_")).exists()) {
                                            break;
                                        }

                                    } else if (file.getName().startsWith("snsu_")) {
                                        if (new File(file.getAbsolutePath().replace("snsu_", "snsb_")).exists()) {
                                            break;
                                        }
                                    }
                                }
                                totalScanSize += wxFileItem.getFileSize();
                                friendsCacheGroup.setTotalSize(friendsCacheGroup.getTotalSize() + wxFileItem.getFileSize());
                                friendsCacheGroup.setTotalNum(friendsCacheGroup.getTotalNum() + 1);
                                if (friendsCacheGroup.isChecked()) {
                                    wxFileItem.setChecked(true);
                                    friendsCacheGroup.setSelectSize(friendsCacheGroup.getSelectSize() + wxFileItem.getFileSize());
                                    friendsCacheGroup.setSelectNum(friendsCacheGroup.getSelectNum() + 1);
                                }
                                messageHandler.sendEmptyMessage(msgRefreshSize);
                                addItemToGroup(friendsCacheGroup, wxFileItem);
                                break;
                            case WxManagerClearActivity.TYPE_THUMBNAIL_CACHE:
                                if (file.getName() != null) {
                                    if (file.getName().endsWith(".jpg_hevc")) {
                                        if (!SettingsKeys.pendingCleanFlag) {
                                            file.delete();
                                        }
                                        break;
                                    }
                                    if (file.getName().startsWith("th_")) {
                                        if (file.getName().endsWith("hd")) {
                                            // Same hd-suffix rule as the scoped walk: two
                                            // characters are cut from the end of the absolute path
                                            // before th_ is removed and the base, .jpg and .png
                                            // names are checked.
                                            if (new File(file.getAbsolutePath().substring(0, file.getAbsolutePath().length() - 2).replace("th_", "")).exists() ||
                                                    new File(file.getAbsolutePath().substring(0, file.getAbsolutePath().length() - 2).replace("th_", "") + ".jpg").exists() ||
                                                    new File(file.getAbsolutePath().substring(0, file.getAbsolutePath().length() - 2).replace("th_", "") + ".png").exists()) {
                                                break;
                                            }
                                        } else {
                                            if (new File(file.getAbsolutePath().replace("th_", "")).exists() ||
                                                    new File(file.getAbsolutePath() + "hd").exists() ||
                                                    new File(file.getAbsolutePath().replace("th_", "") + ".jpg").exists() ||
                                                    new File(file.getAbsolutePath().replace("th_", "") + ".png").exists()) {
                                                break;
                                            }
                                        }
                                    }
                                }
                                thumbnailGroup.setTotalSize(thumbnailGroup.getTotalSize() + wxFileItem.getFileSize());
                                thumbnailGroup.setTotalNum(thumbnailGroup.getTotalNum() + 1);
                                addItemToGroup(thumbnailGroup, wxFileItem);
                                break;
                            case WxManagerClearActivity.TYPE_VIDEO_CACHE:
                                if (file.getAbsolutePath().contains("download/appbrand")) {
                                    //小程序，不做任何处理
                                    break;
                                }
                                if (file.getName().endsWith(".jpg")) {
                                    if (new File(file.getAbsolutePath().replace(".jpg", ".mp4")).exists() || SettingsKeys.pendingCleanFlag) {
                                        break;
                                    }
                                    file.delete();
                                    break;

                                }
                                videoCacheGroup.setTotalSize(videoCacheGroup.getTotalSize() + wxFileItem.getFileSize());
                                videoCacheGroup.setTotalNum(videoCacheGroup.getTotalNum() + 1);
                                addItemToGroup(videoCacheGroup, wxFileItem);
                                break;
                            case WxManagerClearActivity.TYPE_DOWNLOAD_CACHE:
                                downloadGroup.setTotalSize(downloadGroup.getTotalSize() + wxFileItem.getFileSize());
                                downloadGroup.setTotalNum(downloadGroup.getTotalNum() + 1);
                                addItemToGroup(downloadGroup, wxFileItem);
                                break;
                            case WxManagerClearActivity.TYPE_VIDEO_FILE:
                                if (file.getName().endsWith(".mp4")) {
                                    mineVideoGroup.setTotalSize(mineVideoGroup.getTotalSize() + wxFileItem.getFileSize());
                                    mineVideoGroup.setTotalNum(mineVideoGroup.getTotalNum() + 1);
                                    mineVideoGroup.getMineList().add(wxFileItem);
                                    addItemToGroup(mineVideoGroup, wxFileItem);
                                    break;
                                }
                                videoGroup.setTotalSize(videoGroup.getTotalSize() + wxFileItem.getFileSize());
                                videoGroup.setTotalNum(videoGroup.getTotalNum() + 1);
                                videoGroup.getMineList().add(wxFileItem);
                                addItemToGroup(videoGroup, wxFileItem);
                                break;
                            case WxManagerClearActivity.TYPE_EMOJI_CACHE:
                                emojiGroup.setTotalSize(emojiGroup.getTotalSize() + wxFileItem.getFileSize());
                                emojiGroup.setTotalNum(emojiGroup.getTotalNum() + 1);
                                addItemToGroup(emojiGroup, wxFileItem);
                                break;
                        }
                    }

                }
            }
        }

    }

    /**
     * Shows a fragment that is already added, or adds a new one to the container and pushes it
     * onto fragmentStack, then sets the status bar state for it. A fragment that is already added
     * is not pushed again.
     */
    public void addFragmentNoAmin(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        if (fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().show(fragment).commit();
            // The previous top is hidden only when the stack already holds more than one fragment,
            // so when a second fragment is added the base fragment stays in place under it.
            if (fragmentStack.size() > 1) {
                getSupportFragmentManager().beginTransaction().hide(fragmentStack.get(fragmentStack.size() - 1)).commit();
            }
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
            if (fragmentStack.size() > 1) {
                getSupportFragmentManager().beginTransaction().hide(fragmentStack.get(fragmentStack.size() - 1)).commit();
            }
            //加入fragment的栈
            fragmentStack.add(fragment);
        }
        // List fragments get the status bar state with true and every other fragment gets false,
        // both with the same transparent color.
        if ((fragment instanceof CleanListFragment || fragment instanceof GarbageListFragment || fragment instanceof WxPictureListFragment)) {
            AppUtils.setStatuBarState(this, true, com.health.aimanager.igoodluck.R.color.mainmanager_transparanet_0);
        } else {
            AppUtils.setStatuBarState(this, false, com.health.aimanager.igoodluck.R.color.mainmanager_transparanet_0);
        }
    }

    /**
     * Same stacking as addFragmentNoAmin, but the show or add uses a single FragmentTransaction
     * built first, and the status bar changes only for list fragments and the home fragment; any
     * other fragment leaves it as it was.
     */
    public void addFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        if (fragment.isAdded()) {
            fragmentTransaction.show(fragment).commit();
            if (fragmentStack.size() > 1) {
                getSupportFragmentManager().beginTransaction().hide(fragmentStack.get(fragmentStack.size() - 1)).commit();
            }
        } else {
            fragmentTransaction.add(R.id.container, fragment).commit();
            if (fragmentStack.size() > 1) {
                getSupportFragmentManager().beginTransaction().hide(fragmentStack.get(fragmentStack.size() - 1)).commit();
            }
            //加入fragment的栈
            fragmentStack.add(fragment);
        }
        if ((fragment instanceof CleanListFragment || fragment instanceof GarbageListFragment || fragment instanceof WxPictureListFragment)) {
            AppUtils.setStatuBarState(this, true, com.health.aimanager.igoodluck.R.color.mainmanager_transparanet_0);
        } else if (fragment instanceof WxCacheHomeFragment) {
            AppUtils.setStatuBarState(this, false, com.health.aimanager.igoodluck.R.color.mainmanager_transparanet_0);
        }
    }

    /**
     * Removes the given fragment from the container and the stack and shows the new top, or
     * finishes the activity when no more than one fragment is stacked.
     */
    public void closeFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }

        // With one fragment or none stacked, closing means leaving the activity, which finish
        // turns into stopping the scan.
        if (fragmentStack.size() <= 1) {
            finish();
        } else {
            //关闭fragment,remove&移除fragmentStack数组
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            // The fragment is removed from the stack by identity, so any stacked fragment can be
            // closed; the new last element is then shown.
            fragmentStack.remove(fragment);
            //显示fragment
            Fragment showFragment = fragmentStack.get(fragmentStack.size() - 1);
            getSupportFragmentManager().beginTransaction().show(showFragment).commit();
            // List fragments get the status bar state with true; GarbageListFragment only reloads
            // its child view, and the home fragment redraws its item text and gets false.
            boolean isList = (showFragment instanceof CleanListFragment || showFragment instanceof WxPictureListFragment);

            if ((isList)) {
                AppUtils.setStatuBarState(this, true, com.health.aimanager.igoodluck.R.color.mainmanager_transparanet_0);
            } else if (showFragment instanceof GarbageListFragment) {

                GarbageListFragment mListFragment = ((GarbageListFragment) showFragment);
                mListFragment.reFreshMineFragment();
            } else if (showFragment instanceof WxCacheHomeFragment) {
                (((WxCacheHomeFragment) showFragment)).showItemText();
                AppUtils.setStatuBarState(this, false, com.health.aimanager.igoodluck.R.color.mainmanager_transparanet_0);
            }
        }
    }

    @Override
    public int getLayoutId() {
        // scanning is raised here, before any scan task reads it; each walk returns at once while
        // it is false.
        scanning = true;
        return com.health.aimanager.igoodluck.R.layout.wxmanager_wxclear_new_5;
    }

    /**
     * Back handling: pops the top fragment while more than one is stacked; at the base fragment a
     * popup shown by AppUtils.showPopupWindow, or a start from the desk shortcut, consumes the
     * press, and otherwise false lets the system handle it.
     */
    public boolean goBack() {
        if (fragmentStack.size() > 1) {
            closeFragment(fragmentStack.get(fragmentStack.size() - 1));
            return true;
        } else {
            if (AppUtils.showPopupWindow(this, 2)) {
                return true;
            }
            // A shortcut start opens MainActivity without a transition and consumes the press, so
            // this activity is not finished here.
            if ("clean_comefrom_desk_wxclean_shortcust".equals(comeFrom)) {
                startActivity(new Intent(this, MainActivity.class));
                overridePendingTransition(0, 0);
                return true;
            }
            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        "clean_comefrom_desk_wxclean_shortcust".equals(comeFrom);
    }


    @Override
    public void setSelectedFragment(FragmentSelectListener fragmentListener) {

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The superclass writes into a fresh Bundle instead of outState, so whatever it saves does
        // not reach the state the system keeps for this activity.
        super.onSaveInstanceState(new Bundle());
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is routed through goBack; when goBack returns false the default key
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (goBack()) {
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // Clearing scanning first makes every running walk and batch loop return; a scan that
        // counted nothing stores 0 as the total.
        scanning = false;
        if (totalScanSize == 0) {
            PreferenceStore.getInstance().putLong("clean_wx_total_size",0);
        }
        super.finish();
    }


    public FrameLayout container;
    public ActivityHandler messageHandler;
    /**
     * Message codes read by handleUiMessage; the scans send msgRefreshSize per counted primary
     * file, msgSizeUpdate once when the secondary groups finish, and msgOpenResult with a 500 ms
     * delay after an empty scan.
     */
    public final int msgSizeUpdate = 1;      // report new scan totals
    public final int msgRefreshSize = 3;
    public final int msgOpenResult = 4;
    public long initialSize = 0;
    /**
     * Bytes counted in the garbage, head image and friends groups plus face files counted while
     * faceCacheGroup was unfinished; secondary group sizes are added only when the total is
     * stored.
     */
    public long totalScanSize = 0;
}
