/*
 * Lists downloaded video files found by a background media scan, lets the user re-sort them and
 * check rows, and deletes the checked files after a confirmation dialog. initData builds the
 * adapter over videoList and starts loadVideoData on a worker task. Scan results arrive as
 * EventBus events in onEvent and are posted to ScanHandler, so handleScanMessage appends each item
 * on the handler's thread; the done message sets scanFinished and builds the sort popup. videoList
 * is the shared state: the adapter renders it, sorting and source grouping reorder it in place,
 * deletion removes from it, and refreshSelection redraws the counter, button and empty view from
 * it. Adapter selection callbacks and clicks keep the select-all box and the clean button in step,
 * and removable-storage paths can be deleted through a document-tree URI kept under
 * "clean_sd_uri".
 */
package com.health.aimanager.manager.videomanager;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.mainmanager.fragment.BaseFragment;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import appmanager.ui.ClassifyPopupWindow;
import appmanager.ui.LoadingDialog;

import app.base.adapter.VideoListAdapter;

import app.analytics.AppUtils;
import app.analytics.FileDeleteUtil;
import app.analytics.TaskExecutor;
import app.analytics.StringUtils2;
import app.analytics.PreferenceStore;
import app.analytics.ViewClickUtils;
import app.analytics.FileUtils;

import app.dialog.TwoButtonDialog;

import analytics.StatsAgent;

/**
 * Serves as its own click listener, as the adapter's selection listener and as a two-button dialog
 * listener, so UI events, row checks and dialog confirmations all land in this one object and act
 * on the same videoList.
 */
public class VideoDownloadFragment extends BaseFragment
        implements View.OnClickListener, VideoListAdapter.SelectionListener,
        TwoButtonDialog.TwoButtonDialogListener {

    public boolean loadingFlag = false;

    /**
     * Message codes for ScanHandler: addMessageWhat carries one scanned MusicInfo in msg.obj,
     * scanDoneWhat carries nothing. Both are final int fields with constant initializers, which is
     * what lets them serve as case labels in handleScanMessage.
     */
    public final int addMessageWhat = 10;
    public final int scanDoneWhat = 11;

    /**
     * The backing list handed to the adapter in initData; every add, remove, sort or regroup below
     * is followed by notifyDataSetChanged so the rows match it.
     */
    public List<MusicVideoLoader.MusicInfo> videoList = new ArrayList<MusicVideoLoader.MusicInfo>();

    // UI
    public ListView listView;
    public RelativeLayout selectAllLayout;
    public RelativeLayout emptyLayout;
    public RelativeLayout bottomLayout;
    public TextView conditionText;
    public Button cleanButton;
    public TextView selectCountText;
    public CheckBox selectAllBox;
    public boolean contentReady;

    // ADAPTER
    public VideoListAdapter adapter;

    // DIALOG
    public DeleteConfirmDialog deleteDialog;
    public TwoButtonDialog sdCardDialog;
    public TwoButtonDialog.TwoButtonDialogListener sdCardCallback;
    public LoadingDialog loadingDialog;

    // POPUP
    public ImageView arrowImage;
    public ClassifyPopupWindow sortPopup;
    /**
     * Sort codes compared against the type argument of changeSortList. sortMode is written only
     * when a popup item is picked, so until then it keeps its initial 7, the same value as
     * sortFarToNear. sortFromType (8) has a comparator branch, but no popup label maps to it.
     */
    public int sortLongToShort = 5;
    public int sortShortToLong = 6;
    public int sortFarToNear = 7;
    public int sortNewToOld = 9;
    public int sortFromType = 8;
    public int sortMode = 7;

    /**
     * Per-source buckets used only by the source option of the popup; each pick creates them
     * afresh, fills them from videoList and concatenates them back into videoList.
     */
    public List<MusicVideoLoader.MusicInfo> xunleiList;
    public List<MusicVideoLoader.MusicInfo> list360;
    public List<MusicVideoLoader.MusicInfo> qiyiList;
    public List<MusicVideoLoader.MusicInfo> letvList;
    public List<MusicVideoLoader.MusicInfo> baofengList;
    public List<MusicVideoLoader.MusicInfo> tencentList;
    public List<MusicVideoLoader.MusicInfo> tudouList;
    public List<MusicVideoLoader.MusicInfo> bilibiliList;
    public List<MusicVideoLoader.MusicInfo> baiduList;
    public List<MusicVideoLoader.MusicInfo> youkuList;
    public List<MusicVideoLoader.MusicInfo> mangoList;
    public List<MusicVideoLoader.MusicInfo> hanjuList;
    public List<MusicVideoLoader.MusicInfo> otherList;
    // sorts
    public ArrayList<String> sortOptions = new ArrayList<String>();
    /**
     * Label of the active option. The popup click chooses the sort by comparing this text, not the
     * position.
     */
    public String currentSortLabel;
    public TextView cleanLabel;
    public RelativeLayout cleanAllLayout;

    // UTILS
    public ScanHandler handler;
    /**
     * Set only by the scan-done message; onClick uses it as a gate because sortPopup does not
     * exist before then.
     */
    public boolean scanFinished = false;

    /**
     * Confirming through this listener deletes every checked row straight away, with no second
     * confirmation.
     */
    @Override
    public void sure() {
        deleteCheckedFiles();
    }

    @Override
    public void cancel() {

    }

    /**
     * Static, holding the fragment only through a WeakReference, so a queued message does not keep
     * a destroyed fragment reachable.
     */
    public static class ScanHandler extends Handler {
        public WeakReference<VideoDownloadFragment> activityRef;

        public ScanHandler(VideoDownloadFragment fragment) {
            this.activityRef = new WeakReference<VideoDownloadFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages arriving after the fragment has been collected are dropped.
            if (activityRef != null && activityRef.get() != null)
                activityRef.get().handleScanMessage(msg);
        }
    }

    /**
     * Runs on the thread whose looper ScanHandler was created on. It returns early when there is
     * no activity or it is finishing, so the adapter and views are never touched after the screen
     * goes away.
     */
    public final void handleScanMessage(Message msg) {
        if (getActivity() == null || getActivity().isFinishing()) return;
        switch (msg.what) {
            case addMessageWhat:
                MusicVideoLoader.MusicInfo info = (MusicVideoLoader.MusicInfo) msg.obj;
                // Items are appended in arrival order and the rows refresh per item; no sort
                // happens until the done message.
                videoList.add(info);
                adapter.notifyDataSetChanged();
                break;
            case scanDoneWhat:
                // Marks the scan complete first, so the popup built in initSortOptions can be
                // opened from onClick right away.
                scanFinished = true;
                initSortOptions();
                break;
        }
    }

    @Override
    public int getContentViewId() {
        // Side effect: contentReady turns true as soon as the base class asks for the layout id.
        contentReady = true;
        return R.layout.videomanager_fragment_download_video_3;
    }

    @Override
    public void onChildListChanged() {

    }

    @Override
    public void initData() {
        // initView must have run before this, since listView is assigned there; the adapter is
        // built over videoList itself.
        adapter = new VideoListAdapter(getActivity(), videoList,false);
        listView.setAdapter(adapter);
        // Registers this fragment for checkNotify, checkAll, checkHalf and noCheckAll, which keep
        // the box and button in step with row checks.
        adapter.setChildListEventListener(this);
        loadVideoData();
    }

    public final void loadVideoData() {
        // The application context is taken on the calling thread, so the worker task never has to
        // call getActivity.
        final Context appContext = getActivity().getApplicationContext();
        TaskExecutor.executeNormalTask(
                "-VideoManagerDownloadVideoFragment03MainManager-getVideoData-199--", new Runnable() {

                    @Override
                    public void run() {
                        // The scan broadcast is sent before the content resolver is queried. The
                        // loader's result is not read here; videoList fills only through onEvent
                        // and handleScanMessage.
                        sendSdcardScanFileBroadcast(appContext);
                        ContentResolver resolver = appContext.getContentResolver();
                        MusicVideoLoader media = new MusicVideoLoader(1);
                        media.getMusicOrVideoList(true, false, 2, resolver);
                    }
                });
    }

    @Override
    public boolean onBackPressed() {
        // Returns false, so the back press is not consumed here.
        return false;
    }

    @Override
    public void initView() {

        // Handler first, registration second: an event delivered right after register needs the
        // handler to exist.
        handler = new ScanHandler(this);
        EventBus.getDefault().register(this);

        listView = (ListView) obtainView(R.id.videomanager_layoutid_fragment_listview_3);
        selectAllLayout = (RelativeLayout) obtainView(R.id.filemanager_layoutid_music_all_7);
        emptyLayout = (RelativeLayout) obtainView(R.id.appmanager_big_empty_1);
        bottomLayout = (RelativeLayout) obtainView(R.id.appmanager_buttom_button_1);
        selectCountText = (TextView) obtainView(R.id.filemanager_layoutid_music_all_select_7);

        conditionText = (TextView) obtainView(R.id.appmanager_select_condition_textview_1);
        cleanButton = (Button) obtainView(R.id.appmanager_quick_clean_1);
        // Starts disabled; refreshSelection and the selection callbacks enable it once something
        // is checked.
        cleanButton.setEnabled(false);
        arrowImage = (ImageView) obtainView(R.id.appmanager_select_image_1);
        cleanLabel = (TextView) obtainView(R.id.appmanager_button_text_1);
        cleanLabel.setText(getResources().getString(R.string.videomanager_music_video_3));
        cleanAllLayout = (RelativeLayout) obtainView(R.id.videomanager_layoutid_fragment_cleanall_3);

        selectAllBox = (CheckBox) obtainView(R.id.filemanager_layoutid_music_all_checkbox_7);
        bindClickListeners();
    }

    /**
     * Called when the scan finishes. The popup and its options (the literal last) are created only the
     * first time. Every call re-sorts by sortNewToOld and resyncs the select-all box via
     * refreshSelection(true). sortMode itself is not written here.
     */
    public final void initSortOptions() {
        if (sortPopup == null) {
            sortOptions.clear();
            sortOptions.add(getString(R.string.videomanager_long_to_short_3));
            sortOptions.add(getString(R.string.videomanager_short_to_long_3));
            sortOptions.add(getString(R.string.videomanager_far_to_near_3));
            sortOptions.add(getString(R.string.videomanager_video_from_3));
            // This literal must stay identical to the one compared in the popup click, where it
            // maps to sortNewToOld. Resulting order: index 0 long-to-short, 1 short-to-long, 2
            // far-to-near, 3 by source, 4 this label.
            sortOptions.add("时间由近到远");
            // The last label is the one for newest first, matching the
            // changeSortList(sortNewToOld) call made below.
            conditionText.setText(sortOptions.get(sortOptions.size() - 1));
            currentSortLabel = sortOptions.get(sortOptions.size() - 1);
            // currentSortLabel has to be set before this, because showSortPopup passes it to the
            // popup as the selected item.
            showSortPopup(sortOptions);
        }
        changeSortList(sortNewToOld);
        refreshSelection(true);
    }

    public final void bindClickListeners() {
        ViewClickUtils.setOnClickListener(this, cleanButton, conditionText,
                selectAllBox, cleanAllLayout, arrowImage);
    }

    /**
     * Builds the popup once per screen; picks and dismissal are handled in the listener below.
     */
    public final void showSortPopup(List<String> options) {
        sortPopup = new ClassifyPopupWindow(getActivity(), options,
                currentSortLabel, conditionText);
        sortPopup
                .setOnPopupWindowClickListener(new ClassifyPopupWindow.ClassifyPopupListener() {

                    @Override
                    public void onItemClickListener(int position) {
                        // Echoes the picked label as a toast, then resets the arrow, stores the
                        // label and marks it selected in the popup.
                        Toast.makeText(getActivity(), sortOptions.get(position), Toast.LENGTH_SHORT).show();
                        arrowImage.setImageDrawable(getResources()
                                .getDrawable(R.drawable.appmanager_wxclean_down_1));
                        currentSortLabel = sortOptions.get(position);
                        conditionText.setText(currentSortLabel);
                        sortPopup.changeSeleteItem(currentSortLabel);

                        // Dispatch compares currentSortLabel against each label text in turn; the
                        // first equal branch wins. A label equal to none changes nothing beyond
                        // the text shown.
                        if (currentSortLabel
                                .equals(getResources().getString(R.string.videomanager_long_to_short_3))) {
                            sortMode = sortLongToShort;
                            changeSortList(sortMode);
                        } else if (currentSortLabel
                                .equals(getResources().getString(R.string.videomanager_short_to_long_3))) {
                            sortMode = sortShortToLong;
                            changeSortList(sortMode);
                        } else if (currentSortLabel
                                .equals(getResources().getString(R.string.videomanager_far_to_near_3))) {
                            sortMode = sortFarToNear;
                            changeSortList(sortMode);
                        } else if (currentSortLabel
                                .equals("时间由近到远")) {
                            sortMode = sortNewToOld;
                            changeSortList(sortMode);
                        } else if (currentSortLabel
                                .equals(getResources().getString(R.string.videomanager_video_from_3))) {
                            // Fresh bucket lists on each pick, so repeated picks do not pile up
                            // items from earlier groupings. This branch leaves sortMode unchanged.
                            list360 = new ArrayList<MusicVideoLoader.MusicInfo>();
                            qiyiList = new ArrayList<MusicVideoLoader.MusicInfo>();
                            baofengList = new ArrayList<MusicVideoLoader.MusicInfo>();
                            letvList = new ArrayList<MusicVideoLoader.MusicInfo>();
                            tencentList = new ArrayList<MusicVideoLoader.MusicInfo>();
                            tudouList = new ArrayList<MusicVideoLoader.MusicInfo>();
                            xunleiList = new ArrayList<MusicVideoLoader.MusicInfo>();
                            youkuList = new ArrayList<MusicVideoLoader.MusicInfo>();
                            baiduList = new ArrayList<MusicVideoLoader.MusicInfo>();
                            mangoList = new ArrayList<MusicVideoLoader.MusicInfo>();
                            bilibiliList = new ArrayList<MusicVideoLoader.MusicInfo>();
                            hanjuList = new ArrayList<MusicVideoLoader.MusicInfo>();
                            otherList = new ArrayList<MusicVideoLoader.MusicInfo>();
                            // Each video goes into the first bucket whose resource string equals
                            // its getFromSoure value. A source that StringUtils2.isEmpty accepts,
                            // or one that matches no bucket, lands in otherList.
                            for (MusicVideoLoader.MusicInfo videoItem : videoList) {
                                if (!StringUtils2.isEmpty(videoItem
                                        .getFromSoure())
                                        && videoItem
                                        .getFromSoure()
                                        .equals(getResources().getString(
                                                R.string.videomanager_360video_3))) {
                                    list360.add(videoItem);
                                } else if (!StringUtils2.isEmpty(videoItem
                                        .getFromSoure())
                                        && videoItem
                                        .getFromSoure()
                                        .equals(getResources().getString(
                                                R.string.videomanager_qiyivideo_3))) {
                                    qiyiList.add(videoItem);
                                } else if (!StringUtils2.isEmpty(videoItem
                                        .getFromSoure())
                                        && videoItem
                                        .getFromSoure()
                                        .equals(getResources().getString(
                                                R.string.videomanager_baofeng_3))) {
                                    baofengList.add(videoItem);
                                } else if (!StringUtils2.isEmpty(videoItem
                                        .getFromSoure())
                                        && videoItem
                                        .getFromSoure()
                                        .equals(getResources().getString(
                                                R.string.videomanager_letv_download_3))) {
                                    letvList.add(videoItem);
                                } else if (!StringUtils2.isEmpty(videoItem
                                        .getFromSoure())
                                        && videoItem
                                        .getFromSoure()
                                        .equals(getResources().getString(
                                                R.string.videomanager_tencent_3))) {
                                    tencentList.add(videoItem);
                                } else if (!StringUtils2.isEmpty(videoItem
                                        .getFromSoure())
                                        && videoItem
                                        .getFromSoure()
                                        .equals(getResources().getString(
                                                R.string.videomanager_tudou_3))) {
                                    tudouList.add(videoItem);
                                } else if (!StringUtils2.isEmpty(videoItem
                                        .getFromSoure())
                                        && videoItem
                                        .getFromSoure()
                                        .equals(getResources().getString(
                                                R.string.videomanager_xunlei_3))) {
                                    xunleiList.add(videoItem);
                                } else if (!StringUtils2.isEmpty(videoItem
                                        .getFromSoure())
                                        && videoItem
                                        .getFromSoure()
                                        .equals(getResources().getString(
                                                R.string.videomanager_youku_3))) {
                                    youkuList.add(videoItem);
                                } else if (!StringUtils2.isEmpty(videoItem
                                        .getFromSoure())
                                        && videoItem
                                        .getFromSoure()
                                        .equals(getResources().getString(
                                                R.string.videomanager_baidu_3))) {
                                    baiduList.add(videoItem);
                                } else if (!StringUtils2.isEmpty(videoItem
                                        .getFromSoure())
                                        && videoItem
                                        .getFromSoure()
                                        .equals(getResources().getString(
                                                R.string.videomanager_manguguotv_3))) {
                                    mangoList.add(videoItem);
                                } else if (!StringUtils2.isEmpty(videoItem
                                        .getFromSoure())
                                        && videoItem
                                        .getFromSoure()
                                        .equals(getResources().getString(
                                                R.string.videomanager_bilibili_3))) {
                                    bilibiliList.add(videoItem);
                                } else if (!StringUtils2.isEmpty(videoItem
                                        .getFromSoure())
                                        && videoItem
                                        .getFromSoure()
                                        .equals(getResources().getString(
                                                R.string.videomanager_hanjutv_3))) {
                                    hanjuList.add(videoItem);
                                } else {
                                    otherList.add(videoItem);
                                }

                            }
                            // videoList is rebuilt in place in the fixed order of the addAll
                            // calls, with otherList last. Within a bucket the previous order is
                            // kept: for [a(other), b(first bucket), c(other)] the result is [b, a,
                            // c].
                            videoList.clear();
                            videoList.addAll(list360);
                            videoList.addAll(qiyiList);
                            videoList.addAll(baofengList);
                            videoList.addAll(letvList);
                            videoList.addAll(tencentList);
                            videoList.addAll(tudouList);
                            videoList.addAll(xunleiList);
                            videoList.addAll(youkuList);
                            videoList.addAll(baiduList);
                            videoList.addAll(mangoList);
                            videoList.addAll(bilibiliList);
                            videoList.addAll(hanjuList);
                            videoList.addAll(otherList);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }

                    }

                    // On dismissal the arrow points down again and the window is set back to full
                    // opacity.
                    @Override
                    public void onPopupWindowDismissListener() {
                        arrowImage.setImageDrawable(getResources()
                                .getDrawable(R.drawable.appmanager_wxclean_down_1));
                        backgroundAlpha(getActivity(), 1f);
                    }
                });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.appmanager_select_condition_textview_1:
            case R.id.appmanager_select_image_1:
                // Taps before the scan completes are ignored; after that the same tap opens the
                // popup or closes it.
                if (scanFinished) {
                    if (!sortPopup.isShowing()) {
                        // Full opacity and an up arrow while the popup hangs below conditionText;
                        // closing sets the arrow back down.
                        backgroundAlpha(getActivity(), 1f);
                        arrowImage.setImageDrawable(getResources().getDrawable(
                                R.drawable.appmanager_wxclean_up_1));
                        sortPopup.showAsDropDown(conditionText);
                    } else {
                        arrowImage.setImageDrawable(getResources().getDrawable(
                                R.drawable.appmanager_wxclean_down_1));
                        sortPopup.dismiss();
                    }
                }
                break;
            case R.id.filemanager_layoutid_music_all_checkbox_7:
            case R.id.videomanager_layoutid_fragment_cleanall_3:
                // A tap on the layout toggles the box first, as a tap on the box itself does; every
                // row is then checked or unchecked to match, and the counters are redrawn without
                // resyncing the box.
                if (v.getId() == R.id.videomanager_layoutid_fragment_cleanall_3) {
                    selectAllBox.setChecked(!selectAllBox.isChecked());
                }
                // The button follows the box here; refreshSelection(false) then recomputes it from
                // the checked size.
                if (selectAllBox.isChecked()) {
                    cleanButton.setEnabled(true);
                } else {
                    cleanButton.setEnabled(false);
                }
                // Checks or unchecks every row to match the box's new state.
                adapter.checkALl(selectAllBox.isChecked());
                refreshSelection(false);
                break;
            case R.id.appmanager_quick_clean_1:
                // With nothing checked the user gets a toast instead of the dialog, so the dialog
                // opens only with at least one row checked.
                if (adapter.getCheckedCount() == 0) {
                    Toast.makeText(
                            getActivity(),
                            getString(R.string.appmanager_choose_needs_clean_1)
                                    + getString(R.string.videomanager_big_text_video_3), Toast.LENGTH_SHORT).show();
                } else {
                    showDeleteDialog();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Sets the host window's alpha; 1f is fully opaque. The activity must not be null.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }

    /**
     * Called by the adapter when a row check changes; only counters and the button are redrawn,
     * and the box is left to checkAll, checkHalf and noCheckAll.
     */
    @Override
    public void checkNotify() {
        refreshSelection(false);
    }

    @Override
    public void checkAll() {
        cleanButton.setEnabled(true);
        selectAllBox.setChecked(true);
    }

    /**
     * Some but not all rows are checked: deleting stays possible while the select-all box shows
     * unchecked.
     */
    @Override
    public void checkHalf() {
        cleanButton.setEnabled(true);
        selectAllBox.setChecked(false);
    }

    @Override
    public void noCheckAll() {
        cleanButton.setEnabled(false);
        selectAllBox.setChecked(false);
    }

    /**
     * Updates list visibility, the selection counter and the clean button.
     *
     * @param isFirst whether the select-all box is synced with the selection as well
     */
    public final void refreshSelection(boolean isFirst) {
        // Does nothing before initData has created the adapter. selectAllLayout is hidden in both
        // branches; only the list, the empty view and the bottom bar swap.
        if (adapter != null) {
            if (videoList.size() > 0) {
                listView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                selectAllLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
            } else {
                listView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                selectAllLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
            }
            final int count = adapter.getCheckedCount();
            selectCountText.setText(count
                    + "/"
                    + adapter.getCount());
            // The button and label follow the checked byte total, not the count: if the checked
            // rows sum to 0 bytes, the button is disabled even with rows checked.
            final long size = adapter.getCurrentTotalCleanSize();

            if (size == 0) {
                if (isFirst) {
                    selectAllBox.setChecked(false);
                }
                cleanButton.setEnabled(false);
                cleanLabel.setText(getResources().getString(
                        R.string.videomanager_music_video_3));
            } else {
                // Box sync only on the isFirst pass: 5 of 5 checked ticks it, 4 of 5 clears it.
                // The label shows the clean text plus the formatted checked size.
                if (isFirst) {
                    if (count == videoList.size()) {
                        selectAllBox.setChecked(true);
                    } else {
                        selectAllBox.setChecked(false);
                    }
                }
                cleanButton.setEnabled(true);
                cleanLabel.setText(getResources().getString(
                        R.string.appmanager_dialog_clean_1)
                        + " "
                        + AppUtils.formetFileSize(size, false));
            }
        }

    }

    /**
     * Delete checked files.
     */
    public final void deleteCheckedFiles() {
        // Walks videoList by index and removes deleted rows in place. After a remove, i-- makes
        // the loop look again at the index the next element shifted into: with rows 2 and 3
        // checked, row 3 becomes row 2 and is still visited.
        long clearSize = 0L;
        int allNum = 0;
        // With nothing checked, only the display is refreshed.
        if (adapter.getCheckedCount() <= 0) {
            refreshSelection(false);
            return;
        }
        for (int i = 0; i < videoList.size(); i++) {
            if (videoList.get(i).isChecked()) {
                try {
                    File file = new File(videoList.get(i).getUrl());
                    // For a directory only its direct child files are deleted; subdirectories are
                    // left alone. Each child file adds one to allNum, the row's size is counted
                    // only when listFiles returned an array, and the row is removed either way.
                    if (file != null && file.exists()
                            && file.isDirectory()) {
                        File[] files = file.listFiles();
                        if (files != null) {
                            for (File childFile : files) {
                                if (!childFile.isDirectory() && childFile.exists()) {
                                    FileUtils.deleteAllForAndroid11(childFile.getAbsolutePath(),
                                            false);
                                    allNum++;
                                }
                            }
                            clearSize += videoList.get(i).getSize();

                        }
                        videoList.remove(i);
                        i--;
                    } else {
                        // A plain path that no longer exists is neither deleted nor removed, so it
                        // stays in the list and stays checked.
                        if (file.exists()) {
                            FileUtils.deleteAllForAndroid11(
                                    videoList.get(i).getUrl(),
                                    false);
                            clearSize += videoList.get(i).getSize();
                            videoList.remove(i);
                            allNum++;
                            i--;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The summary toast with freed size and file count appears only when a document-tree URI
        // has been stored under "clean_sd_uri".
        if (!TextUtils.isEmpty(PreferenceStore.getInstance().getString("clean_sd_uri"))) {
            Toast.makeText(getActivity(),"释放内存" + AppUtils.formetFileSize(clearSize, false) + "，成功删除" + allNum +"个文件", Toast.LENGTH_SHORT).show();
        }
        adapter.notifyDataSetChanged();
        refreshSelection(false);
    }

    @Override
    public void removeLastItem() {

    }

    /**
     * Paths containing "sdcard1" go through the stored document-tree URI, or through a dialog that
     * opens the tree picker when none is stored. Other paths are deleted directly with
     * File.delete. The method does not remove anything from videoList; it only refreshes the
     * counters. Note that info decides the branch while filePath is what gets deleted.
     */
    public void deleteOnSdCardOrOnPhone(MusicVideoLoader.MusicInfo info, String filePath) {
        if (info != null) {
            if (info.getUrl().contains("sdcard1")) {
                String sdUri = PreferenceStore.getInstance().getString("clean_sd_uri");
                if (!TextUtils.isEmpty(sdUri)) {
                    Uri uri = Uri.parse(sdUri);
                    boolean deleteSuccess = FileDeleteUtil.deleteFiles(new File(filePath), uri, getActivity());
                    if (deleteSuccess) {
                        refreshSelection(false);
                    } else {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.appmanager_delete_false_1), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // The permission dialog is built once and reused on later calls; it is shown
                    // only when not already showing.
                    if (sdCardDialog == null) {
                        sdCardDialog = new TwoButtonDialog(getActivity(), new TwoButtonDialog.TwoButtonDialogListener() {
                            @Override
                            public void sure() {
                                // Shown while the picker is open and closed in onActivityResult,
                                // or at once if the picker cannot be started.
                                loadingDialog = new LoadingDialog();
                                loadingDialog.show();
                                try {
                                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                                    intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
                                    intent.putExtra("myfilepath", filePath);
                                    startActivityForResult(intent, 1);
                                } catch (Exception e) {
                                    loadingDialog.close();
                                }
                                sdCardDialog.dismiss();
                            }

                            @Override
                            public void cancel() {
                                // Declining access reports the delete as failed; nothing is
                                // deleted.
                                Toast.makeText(getActivity(), getActivity().getString(R.string.appmanager_delete_false_1), Toast.LENGTH_SHORT).show();
                            }
                        });
                        sdCardDialog.setDialogTitle(getActivity().getString(R.string.appmanager_delete_false_1));
                        sdCardDialog.setDialogContent(getActivity().getString(R.string.appmanager_sd_delete_content_1));
                        sdCardDialog.setBtnSureText(getActivity().getString(R.string.appmanager_go_open_1));
                        sdCardDialog.setCanceledOnTouchOutside(true);
                    }
                    if (sdCardDialog != null && !sdCardDialog.isShowing()) {
                        sdCardDialog.show();
                    }
                }
            } else {
                File file = new File(filePath);
                file.delete();
                // A media-scan broadcast for the deleted path, so the media store can drop its
                // entry.
                getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));
                refreshSelection(false);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        // The loading dialog from the picker flow is closed first, whatever the result. On success
        // the tree URI is stored, then every checked row whose file exists is deleted through it,
        // stepping the index back after each removal as deleteCheckedFiles does. Any exception
        // ends in the failure toast.
        super.onActivityResult(requestCode, resultCode, resultData);
        try {
            if (loadingDialog != null) {
                loadingDialog.close();
            }
            if (resultCode == Activity.RESULT_OK && resultData != null) {
                PreferenceStore.getInstance().putString("clean_sd_uri", resultData.getData().toString());
                if (adapter.getCheckedCount() > 0) {
                    for (int i = 0; i < videoList.size(); i++) {
                        if (videoList.get(i).isChecked()) {
                            if (new File(videoList.get(i).getUrl()).exists()) {
                                boolean deleteSuccess = FileDeleteUtil.deleteFiles(new File(videoList.get(i).getUrl()), resultData.getData(), getActivity());
                                if (deleteSuccess) {
                                    videoList.remove(i);
                                    i--;
                                    adapter.notifyDataSetChanged();
                                    refreshSelection(false);
                                } else {
                                    Toast.makeText(getActivity(), getActivity().getString(R.string.appmanager_delete_false_1), Toast.LENGTH_SHORT).show();
                                }

                            }
                        }
                    }
                }

                // Only the read and write grant bits are kept from the result flags. For example,
                // flags holding read, write and one unrelated bit become read|write alone, and
                // that is the set handed to takePersistableUriPermission so the grant outlives
                // this session.
                final int takeFlags = resultData.getFlags()
                        & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                getActivity().getContentResolver().takePersistableUriPermission(resultData.getData(), takeFlags);
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.appmanager_delete_false_1), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.appmanager_delete_false_1), Toast.LENGTH_SHORT).show();
        }
    }

    public void sendSdcardScanFileBroadcast(Context context) {
        Intent i = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        i.setData(Uri.parse("file://" + Environment
                .getExternalStorageDirectory().getAbsolutePath()));
        context.sendBroadcast(i);
    }

    /**
     * Sorts videoList in place with one comparator per code. For durations [3, 9, 5],
     * sortLongToShort gives [9, 5, 3] and sortShortToLong gives [3, 5, 9]. sortFarToNear orders
     * update times oldest first, sortNewToOld newest first, and sortFromType orders by fromType,
     * highest first. Equal keys return 0, and because Collections.sort is stable, tied items keep
     * their previous order.
     */
    public final void changeSortList(final int type) {
        try {
            Collections.sort(videoList, new Comparator<MusicVideoLoader.MusicInfo>() {
                @Override
                public int compare(MusicVideoLoader.MusicInfo lhs, MusicVideoLoader.MusicInfo rhs) {
                    if (type == sortLongToShort) {
                        if (lhs.getDuration() < rhs.getDuration()) {
                            return 1;
                        } else if (lhs.getDuration() == rhs.getDuration()) {
                            return 0;
                        } else {
                            return -1;
                        }
                    } else if (type == sortShortToLong) {
                        if (lhs.getDuration() > rhs.getDuration()) {
                            return 1;
                        } else if (lhs.getDuration() == rhs.getDuration()) {
                            return 0;
                        } else {
                            return -1;
                        }
                    } else if (type == sortFarToNear) {
                        if (lhs.getUpdateTime() > rhs.getUpdateTime()) {
                            return 1;
                        } else if (lhs.getUpdateTime() == rhs.getUpdateTime()) {
                            return 0;
                        } else {
                            return -1;
                        }
                    } else if (type == sortNewToOld) {
                        if (lhs.getUpdateTime() < rhs.getUpdateTime()) {
                            return 1;
                        } else if (lhs.getUpdateTime() == rhs.getUpdateTime()) {
                            return 0;
                        } else {
                            return -1;
                        }
                    } else if (type == sortFromType) {
                        if (lhs.getFromType() < rhs.getFromType()) {
                            return 1;
                        } else if (lhs.getFromType() == rhs.getFromType()) {
                            return 0;
                        } else {
                            return -1;
                        }
                    }

                    return -1;
                }
            });

            // If sorting throws, the exception is swallowed and this notify is skipped.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
        }

    }

    public final void showDeleteDialog() {
        // The dialog is created once with its title, button text and callbacks; later calls only
        // reset its content text before showing it.
        if (deleteDialog == null) {
            deleteDialog = new DeleteConfirmDialog(getActivity(), new DeleteConfirmDialog.ConfirmCallback() {

                @Override
                public void sure() {
                    // The dialog is dismissed before deleting, and deleteCheckedFiles then runs on
                    // the calling thread.
                    deleteDialog.dismiss();
                    deleteCheckedFiles();
                }

                @Override
                public void cancel() {
                    deleteDialog.dismiss();
                }
            });
            deleteDialog.setDialogTitle(getString(R.string.videomanager_areok_3));
            deleteDialog.setDialogContent(getString(R.string.videomanager_file_delete_confirm_3));
            deleteDialog.setBtnSureText(getActivity().getString(R.string.appmanager_delete_1));
            deleteDialog.setCanceledOnTouchOutside(true);
        } else {
            deleteDialog.setDialogContent(getString(R.string.videomanager_file_delete_confirm_3));
        }
        deleteDialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Analytics calls are paired by lifecycle and keyed by this class's simple name.
        StatsAgent.onPause(getActivity(), VideoDownloadFragment.class.getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        StatsAgent.onResume(getActivity(), VideoDownloadFragment.class.getSimpleName());
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, pairing with the register in initView, so no further
        // events reach onEvent.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus delivers onEvent on the posting thread, so items are routed through the handler
     * rather than touching the adapter here. The two album checks are independent, and events with
     * any other album value are ignored.
     */
    public void onEvent(MusicVideoLoader.MusicInfo event) {
        if (event != null) {
            if (MusicVideoLoader.MusicInfo.ALBUM_ITEM.equals(event.getAlbum())) {
                final Message msg = handler.obtainMessage();
                msg.obj = event;
                msg.what = addMessageWhat;
                handler.sendMessage(msg);
            }
            if (MusicVideoLoader.MusicInfo.ALBUM_DONE.equals(event.getAlbum())) {
                handler.sendEmptyMessage(scanDoneWhat);
            }
        }
    }
}
