/*
 * Shows the videos found on the device in a checkable list and deletes the ones the user picks.
 * loadMusicData asks the media scanner to rescan and queries the media store on a worker thread.
 * Results arrive through EventBus as MusicInfo objects whose album field marks either a new item
 * or the end of the scan, and onEvent passes them to MessageHandler so that dispatchMessage grows
 * musicList on the main thread. The end-of-scan message builds the sort popup once, sorts the list
 * and refreshes the bottom bar. Selection changes come back from VideoListAdapter through the
 * SelectionListener callbacks, and deletion goes through a confirm dialog to deleteCheckedFiles,
 * while onActivityResult deletes checked files through a folder the user granted in the system
 * picker.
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
import android.util.DisplayMetrics;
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
import com.health.aimanager.manager.videomanager.MusicVideoLoader.MusicInfo;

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
import app.analytics.PreferenceStore;
import app.analytics.ViewClickUtils;
import app.analytics.FileUtils;

import app.dialog.TwoButtonDialog;

public class NativeVideoFragment extends BaseFragment implements
        View.OnClickListener, VideoListAdapter.SelectionListener, TwoButtonDialog.TwoButtonDialogListener {
    public ListView listView;
    public RelativeLayout selectBarLayout;
    public RelativeLayout emptyLayout;
    public RelativeLayout bottomBarLayout;
    public TextView selectedCountText;
    public TextView sortConditionText;
    public ImageView sortArrowImage;
    public CheckBox selectAllCheckBox;
    public Button cleanButton;
    public TextView cleanButtonText;
    public RelativeLayout cleanAllLayout;
    public VideoListAdapter musicAdapter;
    public ClassifyPopupWindow sortPopup;
    public String currentSortOption;
    public ArrayList<String> sortOptions = new ArrayList<>();
    public MessageHandler messageHandler;
    /**
     * Message codes shared by onEvent, which sends them, and dispatchMessage, which switches on
     * them; the two must stay distinct.
     */
    public final int MSG_ADD_ITEM = 10;
    public final int MSG_SCAN_FINISHED = 11;
    public boolean contentViewLoaded;
    /**
     * Starts false and is set true only by loadIfNeeded; the condition there means it flips at
     * most once.
     */
    public boolean sortPending = false;

    /**
     * Backing list shared with musicAdapter, which was built on this same list. It is appended to,
     * reordered in place and pruned only on the main thread, and each change is followed by
     * notifyDataSetChanged.
     */
    public List<MusicInfo> musicList = new ArrayList<>();

    // 按时长降序
    public int SORT_DURATION_DESC = 5;
    // 按时长升序
    public int SORT_DURATION_ASC = 6;
    /**
     * In changeSortList, 7 orders by ascending update time (smallest first) and 8 by descending
     * update time.
     */
    public int SORT_UPDATE_NEWEST = 7;
    public int SORT_UPDATE_OLDEST = 8;
    // 当前选中的排序类型
    public int currentSortType = SORT_UPDATE_NEWEST;
    /**
     * Built lazily by showDeleteDialog and reused on later taps.
     */
    public DeleteConfirmDialog deleteDialog;

    /**
     * Built on the first removable-card delete that finds no stored folder URI, then reused;
     * loadingDialog is created each time the user agrees to open the folder picker and is closed
     * by onActivityResult on an OK result.
     */
    public TwoButtonDialog sdCardDialog;
    public LoadingDialog loadingDialog;

    @Override
    public int getContentViewId() {
        // Set as a side effect whenever the layout id is requested; loadIfNeeded treats it as
        // meaning the view exists.
        contentViewLoaded = true;
        return R.layout.videomanager_fragment_native_video_3;
    }

    @Override
    public void loadIfNeeded() {
        // All three conditions must hold, and because sortPending must be false, a second call
        // changes nothing.
        if (contentViewLoaded && isFragmentVisible && !sortPending) {
            sortPending = true;
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves back handling to the host.
        return false;
    }

    @Override
    public void initView() {
        // The handler must exist before EventBus registration, because onEvent posts to it and an
        // event delivered earlier would hit a null handler. Built here on the main thread, it
        // binds to that thread's looper.
        messageHandler = new MessageHandler(this);
        //注册EventBus
        EventBus.getDefault().register(this);
        listView = (ListView) obtainView(R.id.videomanager_layoutid_fragment_videolistview_3);
        selectBarLayout = (RelativeLayout) obtainView(R.id.filemanager_layoutid_music_all_7);
        emptyLayout = (RelativeLayout) obtainView(R.id.appmanager_big_empty_1);
        bottomBarLayout = (RelativeLayout) obtainView(R.id.appmanager_buttom_button_1);
        selectedCountText = (TextView) obtainView(R.id.filemanager_layoutid_music_all_select_7);
        sortConditionText = (TextView) obtainView(R.id.appmanager_select_condition_textview_1);
        cleanButton = (Button) obtainView(R.id.appmanager_quick_clean_1);
        // Stays disabled until a selection with a nonzero total size exists; updateCleanState and
        // the adapter callbacks re-enable it.
        cleanButton.setEnabled(false);
        sortArrowImage = (ImageView) obtainView(R.id.appmanager_select_image_1);
        cleanButtonText = (TextView) obtainView(R.id.appmanager_button_text_1);
        cleanButtonText.setText(getResources().getString(R.string.videomanager_music_video_3));
        cleanAllLayout = (RelativeLayout) obtainView(R.id.appmanager_local_all_clean_1);
        selectAllCheckBox = (CheckBox) obtainView(R.id.filemanager_layoutid_music_all_checkbox_7);
        doRegisterClick();
    }

    @Override
    public void initData() {
        // The adapter gets musicList itself, so items added or removed here show up after
        // notifyDataSetChanged without handing over a new list.
        musicAdapter = new VideoListAdapter(this.getActivity(), musicList, Boolean.TRUE);

        // Checkbox changes inside the list call back into checkAll, checkHalf, noCheckAll and
        // checkNotify on this fragment.
        musicAdapter.setChildListEventListener(this);
        listView.setAdapter(musicAdapter);

        loadMusicData();

    }

    /**
     * 获取视频数据
     */
    public final void loadMusicData() {
        // Taken on the main thread before the task is queued, since getActivity must be non-null
        // here; the worker then uses only this context.
        final Context appContext = getActivity().getApplicationContext();
        TaskExecutor.executeNormalTask("-VideoManagerNativeVideoFragment03MainManager-getVideoData-163--",
                new Runnable() {
                    @Override
                    public void run() {
                        //通知媒体库扫描
                        sendSdcardScanFileBroadcast(appContext);
                        // The rescan broadcast is sent first, and the query follows on the same
                        // worker thread; results come back as events rather than as a return
                        // value.
                        ContentResolver cr =
                                appContext.getContentResolver();
                        new MusicVideoLoader(
                                1).getMusicOrVideoList(
                                Boolean.TRUE,
                                Boolean.FALSE,
                                1,
                                cr);
                    }
                });
    }

    /**
     * Recomputes the bottom bar from the adapter's current checked state. canCheckout decides
     * whether the select-all box is also synced: true lets it set the box, false leaves the box
     * alone, as in the click handler and checkNotify, where the box was already set.
     */
    public final void updateCleanState(boolean canCheckout) {
        if (null != musicAdapter) {
            // An empty list hides the list, the select bar and the bottom bar and shows the empty
            // view; a non-empty list shows the list and bottom bar but leaves the select bar's
            // visibility unchanged.
            if (musicList.size() > 0) {
                listView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                bottomBarLayout.setVisibility(View.VISIBLE);
            } else {
                listView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                selectBarLayout.setVisibility(View.GONE);
                bottomBarLayout.setVisibility(View.GONE);
            }
            int selectCount = musicAdapter.getCheckedCount();
            // Shows checked against total, for example 2 of 5 items checked gives "2/5".
            selectedCountText.setText(selectCount + "/" + musicAdapter.getCount());
            long size = musicAdapter.getCurrentTotalCleanSize();
            // A zero checked size disables the button even if items are checked, so selected files
            // with size 0 cannot be cleaned from here.
            if (size == 0) {
                if (canCheckout) {
                    selectAllCheckBox.setChecked(false);
                }
                cleanButton.setEnabled(false);
                cleanButtonText.setText(getResources().getString(R.string.videomanager_music_video_3));
            } else {
                if (canCheckout) {
                    // With 3 items all checked the box is set; with 2 of 3 checked it is cleared.
                    if (selectCount == musicList.size()) {
                        selectAllCheckBox.setChecked(true);
                    } else {
                        selectAllCheckBox.setChecked(false);
                    }
                }
                cleanButton.setEnabled(true);
                // The label gains the formatted checked size, for example the clean text followed
                // by the size from AppUtils.formetFileSize.
                cleanButtonText.setText(getResources().getString(R.string.appmanager_dialog_clean_1)
                        + " " + AppUtils.formetFileSize(size, false));
            }
        }
    }

    /**
     * 消息分发器
     *
     * @param msg
     */

    public final void dispatchMessage(Message msg) {
        // Messages that arrive after the activity is gone or finishing are dropped without
        // touching views.
        if (getActivity() != null && !getActivity().isFinishing()) {
            switch (msg.what) {
                case MSG_ADD_ITEM:// 增加数据item
                    // Items are appended in arrival order; the list is only sorted when the
                    // scan-finished message comes.
                    musicList.add((MusicInfo) msg.obj);
                    musicAdapter.notifyDataSetChanged();
                    break;
                case MSG_SCAN_FINISHED:
                    initSortOptions();
                    break;
            }
        }
    }

    /**
     * The four labels are added in the order of sort types 5, 6, 7 and 8, and showSortPopup maps a
     * chosen label back to its type by string comparison. The last label is a literal rather than
     * a resource, so its text must match the literal in showSortPopup exactly.
     */
    public final void initSortOptions() {
        if (sortPopup == null) {
            sortOptions.clear();
            sortOptions.add(getString(R.string.videomanager_long_to_short_3));
            sortOptions.add(getString(R.string.videomanager_short_to_long_3));
            sortOptions.add(getString(R.string.videomanager_far_to_near_3));
            sortOptions.add("时间由近到远");
            // The last label is shown as the current choice, matching the type 8 sort applied
            // below.
            sortConditionText.setText(sortOptions.get(sortOptions.size() - 1));
            currentSortOption = sortOptions.get(sortOptions.size() - 1);
            showSortPopup(sortOptions);
        }
        // Every scan-finished message re-sorts with SORT_UPDATE_OLDEST, which puts the largest
        // update time first and matches the last option label added above. The popup and its label
        // are built only the first time; later calls just re-sort and refresh the counts.
        changeSortList(SORT_UPDATE_OLDEST);
        updateCleanState(true);
    }

    public final void doRegisterClick() {
        ViewClickUtils.setOnClickListener(this, cleanButton, sortConditionText,
                selectAllCheckBox, cleanAllLayout, sortArrowImage);
    }

    /**
     * Replaces sortPopup each time it is called, though initSortOptions calls it only while
     * sortPopup is still null.
     */
    public final void showSortPopup(List<String> options) {
        sortPopup = new ClassifyPopupWindow(getActivity(), options,
                currentSortOption, sortConditionText);
        sortPopup.setOnPopupWindowClickListener(new ClassifyPopupWindow.ClassifyPopupListener() {

            @Override
            public void onItemClickListener(int position) {
                // A Toast echoes the chosen label, and the arrow is set back to the down state
                // because choosing an item closes the list.
                Toast.makeText(getActivity(), sortOptions.get(position),
                        Toast.LENGTH_SHORT).show();
                sortArrowImage.setImageDrawable(getResources().getDrawable(
                        R.drawable.appmanager_wxclean_down_1));
                currentSortOption = sortOptions.get(position);
                sortConditionText.setText(currentSortOption);
                // 改变选中项
                sortPopup.changeSeleteItem(currentSortOption);
                // The chosen label is matched against the same strings used to build sortOptions;
                // a label that matches none leaves both currentSortType and the list order
                // unchanged.
                if (currentSortOption.equals(getResources().getString(R.string.videomanager_long_to_short_3))) {
                    currentSortType = SORT_DURATION_DESC;
                    changeSortList(currentSortType);
                } else if (currentSortOption.equals(getResources().getString(R.string.videomanager_short_to_long_3))) {
                    currentSortType = SORT_DURATION_ASC;
                    changeSortList(currentSortType);
                } else if (currentSortOption.equals(getResources().getString(R.string.videomanager_far_to_near_3))) {
                    currentSortType = SORT_UPDATE_NEWEST;
                    changeSortList(currentSortType);
                } else if (currentSortOption.equals("时间由近到远")) {
                    currentSortType = SORT_UPDATE_OLDEST;
                    changeSortList(currentSortType);
                }
            }

            @Override
            public void onPopupWindowDismissListener() {
                sortArrowImage
                        .setImageDrawable(getResources().getDrawable(R.drawable.appmanager_wxclean_down_1));
                // Restores full window opacity when the popup closes, whatever closed it.
                backgroundAlpha(getActivity(), 1.0f);
            }
        });
    }

    /**
     * Sets the window's alpha attribute and applies it; both callers here pass 1.0f, so the window
     * is kept fully opaque.
     */
    public void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    public void onClick(View v) {
        // The sort label and its arrow share one handler, as do the bottom select-all row and its
        // checkbox.
        switch (v.getId()) {
            case R.id.appmanager_select_condition_textview_1:
            case R.id.appmanager_select_image_1:
                // sortPopup is created only by the first scan-finished message; before it the tap
                // does nothing.
                if (sortPopup == null) break;
                if (!sortPopup.isShowing()) {
                    // The arrow flips to the up state while the list is open, and the dismiss
                    // listener flips it back.
                    backgroundAlpha(getActivity(), 1.0f);
                    sortArrowImage.setImageDrawable(getResources().getDrawable(
                            R.drawable.appmanager_wxclean_up_1));
                    sortPopup.showAsDropDown(sortConditionText);
                } else {
                    sortArrowImage
                            .setImageDrawable(getResources().getDrawable(R.drawable.appmanager_wxclean_down_1));
                    sortPopup.dismiss();
                }
                break;
            // 底部全选按钮和checkbox
            case R.id.appmanager_local_all_clean_1:
            case R.id.filemanager_layoutid_music_all_checkbox_7:
                // Clicking the layout toggles the box first, so both targets then apply the
                // box's state. The button is set from the box first, then
                // updateCleanState(false) resets it from the real checked size without touching
                // the box.
                if (v.getId() == R.id.appmanager_local_all_clean_1) {
                    selectAllCheckBox.setChecked(!selectAllCheckBox.isChecked());
                }
                // Checking all always enables the button, while clearing all disables it.
                if (selectAllCheckBox.isChecked()) {
                    cleanButton.setEnabled(true);
                } else {
                    cleanButton.setEnabled(false);
                }
                musicAdapter.checkALl(selectAllCheckBox.isChecked());
                updateCleanState(false);
                break;
            case R.id.appmanager_quick_clean_1:
                // Zero checked items only shows a hint; otherwise deletion waits for the confirm
                // dialog.
                if (musicAdapter.getCheckedCount() == 0) {
                    Toast.makeText(
                            getActivity(),
                            getString(R.string.appmanager_choose_needs_clean_1)
                                    + getString(R.string.videomanager_big_text_video_3),
                            Toast.LENGTH_SHORT).show();
                } else {
                    showDeleteDialog();
                }

                break;
        }
    }

    /**
     * Sorts musicList in place with a comparator chosen by sortType and then refreshes the
     * adapter. For type 5 with durations 30, 10 and 20, comparing 30 with 10 returns -1, so 30
     * goes first and the result is 30, 20, 10; type 6 gives 10, 20, 30. If sorting throws, the
     * exception is swallowed and the adapter is not notified.
     */
    public final void changeSortList(final int sortType) {
        try {
            Collections.sort(musicList, new Comparator<MusicInfo>() {
                @Override
                public int compare(MusicInfo lhs, MusicInfo rhs) {
                    // sortType is final and captured, so every comparison inside one sort uses the
                    // same rule.
                    if (sortType == SORT_DURATION_DESC) {
                        if (lhs.getDuration() < rhs.getDuration()) {
                            return 1;
                        } else if (lhs.getDuration() == rhs.getDuration()) {
                            return 0;
                        }
                        return -1;
                    } else if (sortType == SORT_DURATION_ASC) {
                        if (lhs.getDuration() > rhs.getDuration()) {
                            return 1;
                        } else if (lhs.getDuration() == rhs.getDuration()) {
                            return 0;
                        }
                        return -1;
                    } else if (sortType == SORT_UPDATE_NEWEST) {
                        if (lhs.getUpdateTime() > rhs.getUpdateTime()) {
                            return 1;
                        } else if (lhs.getUpdateTime() == rhs.getUpdateTime()) {
                            return 0;
                        }
                        return -1;
                    } else if (sortType == SORT_UPDATE_OLDEST) {
                        if (lhs.getUpdateTime() < rhs.getUpdateTime()) {
                            return 1;
                        } else if (lhs.getUpdateTime() == rhs.getUpdateTime()) {
                            return 0;
                        }
                        return -1;
                    }
                    return -1;
                }
            });
            if (musicAdapter != null) {
                musicAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Called by the adapter when every item is checked.
     */
    @Override
    public void checkAll() {
        cleanButton.setEnabled(true);
        selectAllCheckBox.setChecked(true);
    }

    @Override
    public void checkHalf() {
        // Called by the adapter when only some items are checked: the button stays usable and the
        // select-all box is cleared.
        cleanButton.setEnabled(true);
        selectAllCheckBox.setChecked(false);
    }

    @Override
    public void noCheckAll() {
        // Called by the adapter when nothing is checked.
        cleanButton.setEnabled(false);
        selectAllCheckBox.setChecked(false);
    }

    @Override
    public void checkNotify() {
        // Refreshes the counts and button text without overriding the checkbox state the adapter
        // callbacks set.
        updateCleanState(false);
    }

    @Override
    public void removeLastItem() {

    }

    @Override
    public void cancel() {

    }

    @Override
    public void sure() {
        // Deletes the checked files straight away, with no further prompt.
        deleteCheckedFiles();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the document-tree picker launched with request code 1; the request code itself
        // is not checked.
        super.onActivityResult(requestCode, resultCode, data);
        // 获取的是documentTree
        try {
            // 选取结果中包含了目录的uri
            if (Activity.RESULT_OK == resultCode && null != data) {
                if (loadingDialog != null) {
                    loadingDialog.close();
                }
                // Storing the granted tree URI under "clean_sd_uri" lets deleteOnSdCardOrOnPhone
                // delete card files without asking again, and makes deleteCheckedFiles show its
                // summary toast.
                PreferenceStore.getInstance().putString("clean_sd_uri",
                        data.getData().toString());
                int checkCount = musicAdapter.getCheckedCount();
                // 用户已选中符合条件的文件
                if (checkCount > 0) {
                    for (int i = 0; i < musicList.size(); i++) {
                        // Only checked items whose file still exists are deleted; a failed delete
                        // leaves the item in the list and shows one Toast per failure.
                        if (musicList.get(i).isChecked() && new File(musicList.get(i).getUrl()).exists()) {
                            if (!FileDeleteUtil.deleteFiles(new File(musicList.get(i)
                                            .getUrl()),
                                    data.getData(), getActivity())) {
                                Toast.makeText(getActivity(),
                                        getActivity().getString(R.string.appmanager_delete_false_1),
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                musicList.remove(i);
                                // Stepping i back after a removal keeps the next item from being
                                // skipped. With checked items at 0 and 1, removing index 0 sets i
                                // to -1, and the loop returns to index 0, which now holds the
                                // former item 1.
                                i--;
                                musicAdapter.notifyDataSetChanged();
                                updateCleanState(false);
                            }
                        }
                    }

                }

                // "persist"你的掌管权
                final int takeFlags = data.getFlags()
                        & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // Keeps the read and write grants actually given in the result flags, so the
                // stored URI can be used after this session; it runs after the deletions, which
                // use the grant that came with the result.
                getActivity().getContentResolver().takePersistableUriPermission(data.getData(), takeFlags);

            } else {

                // A cancelled picker or missing data shows the delete-failed message, as does any
                // exception raised in the block above.
                Toast.makeText(getActivity(), getActivity().getString(R.string.appmanager_delete_false_1),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.appmanager_delete_false_1),
                    Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 是否为sd卡文件,还是手机内部的文件
     */
    public void deleteOnSdCardOrOnPhone(final MusicInfo musicInfo) {

        if (musicInfo != null) {
            if (musicInfo.getUrl().contains("sdcard1")) {
                String str = PreferenceStore.getInstance().getString(
                        "clean_sd_uri");
                if (!TextUtils.isEmpty(str)) {
                    Uri uri = Uri.parse(str);
                    if (FileDeleteUtil.deleteFiles(new File(musicInfo.getUrl()), uri,
                            getActivity())) {
                        updateCleanState(false);
                    } else {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.appmanager_delete_false_1),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // With no stored URI the user is asked to grant access; only the picker result
                    // in onActivityResult stores it.
                    if (sdCardDialog == null) {
                        sdCardDialog = new TwoButtonDialog(getActivity(),
                                new TwoButtonDialog.TwoButtonDialogListener() {
                                    @Override
                                    public void cancel() {
                                        Toast.makeText(getActivity(),
                                                getActivity().getString(R.string.appmanager_delete_false_1),
                                                Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void sure() {
                                        // The loading dialog stays up while the picker is open and
                                        // is closed in onActivityResult when the result is OK.
                                        loadingDialog = new LoadingDialog();
                                        loadingDialog.show();
                                        try {
                                            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                                            intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
                                            // Request code 1 matches nothing in onActivityResult,
                                            // which handles every result the same way.
                                            startActivityForResult(intent, 1);
                                        } catch (Exception e) {
                                            // If the picker cannot be started, the loading dialog
                                            // is closed here, since no result will come back to
                                            // close it.
                                            loadingDialog.close();
                                        }
                                        sdCardDialog.dismiss();
                                    }
                                });
                        sdCardDialog.setDialogTitle(getActivity().getString(R.string.appmanager_delete_false_1));
                        sdCardDialog.setDialogContent(getActivity()
                                .getString(R.string.appmanager_sd_delete_content_1));
                        sdCardDialog.setBtnSureText(getActivity().getString(R.string.appmanager_go_open_1));
                        sdCardDialog.setCanceledOnTouchOutside(true);
                    }
                    if (sdCardDialog != null && !sdCardDialog.isShowing()) {
                        sdCardDialog.show();
                    }
                }
            } else {
                File file = new File(musicInfo.getUrl());
                // The boolean result of delete is not checked, and the refresh below runs either
                // way.
                file.delete();
                // 通知图库更新
                getActivity().sendBroadcast(
                        new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"
                                + musicInfo.getUrl())));
                updateCleanState(false);

            }
        }
    }

    /**
     * Static with a weak reference, so pending messages do not keep the fragment alive; once it is
     * collected, messages are dropped.
     */
    public static class MessageHandler extends Handler {
        public WeakReference<NativeVideoFragment> activityRef;

        public MessageHandler(NativeVideoFragment activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the fragment is collected are ignored.
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().dispatchMessage(msg);
            }
        }
    }


    /**
     * 选中的文件------- start--------
     */

    public final void showDeleteDialog() {
        // The dialog is built once with its callbacks and reused; on reuse only its content text
        // is set again.
        if (deleteDialog == null) {
            deleteDialog = new DeleteConfirmDialog(getActivity(), new DeleteConfirmDialog.ConfirmCallback() {
                @Override
                public void cancel() {
                    deleteDialog.dismiss();
                }

                @Override
                public void sure() {
                    deleteDialog.dismiss();
//                  去删除选中的文件
                    deleteCheckedFiles();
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

    /**
     * Deletes every checked item whose file exists, removes it from musicList and counts it. A
     * checked item whose file is missing, or whose deletion throws, stays in the list without
     * being counted. For two checked files of 10 MB and 5 MB that both exist, totalCount ends at 2
     * and totalSize at 15 MB.
     */
    public final void deleteCheckedFiles() {
        if (null != musicList && musicList.size() > 0) {
            int totalCount = 0;
            long totalSize = 0L;
            for (int i = 0; i < musicList.size(); i++) {
                if (musicList.get(i).isChecked()) {
                    try {
                        File file = new File(musicList.get(i).getUrl());
                        if (file.exists()) {
                            // Count and size are added once this call returns without throwing;
                            // its own result is not checked.
                            FileUtils.deleteAllForAndroid11(musicList.get(i).getUrl(), Boolean.FALSE);
                            totalCount = totalCount + 1;
                            totalSize = totalSize + musicList.get(i).getSize();
                            musicList.remove(i);
                            // Stepping back after a removal keeps the next item from being
                            // skipped, as in onActivityResult.
                            i--;
                        }
                    } catch (Exception e) {
                    }
                }
            }
            musicAdapter.notifyDataSetChanged();
            // The summary toast is shown only once a card folder URI has been stored; otherwise
            // the deletion is silent apart from the refreshed bar.
            if (!TextUtils.isEmpty(PreferenceStore.getInstance().getString(
                    "clean_sd_uri"))) {
                Toast.makeText(getActivity(), "释放内存" + AppUtils.formetFileSize(totalSize, false)
                        + "，成功删除" + totalCount + "个文件", Toast.LENGTH_SHORT).show();
            }
            updateCleanState(false);
        }
    }
    /**
     * 选中的文件------- end------
     */


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Asks the media scanner to rescan the external storage root, so recently changed files can
     * show up in the query that follows.
     */
    public void sendSdcardScanFileBroadcast(Context context) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.parse("file://" + Environment.getExternalStorageDirectory().getAbsolutePath());
        intent.setData(uri);
        context.sendBroadcast(intent);
    }

    /**
     * Runs on whichever thread posts the event, so it only builds messages and never touches
     * views; the album field is used as a marker rather than as album data.
     */
    public void onEvent(final MusicInfo musicData) {
        if (null != musicData && MusicInfo.ALBUM_ADD_ITEM.equals(musicData.getAlbum())) {
            // 通过Handler发送消息，是为了确保UI在更新的时候是在主线程当中执行
            Message msg = messageHandler.obtainMessage();
            msg.obj = musicData;
            msg.what = MSG_ADD_ITEM;
            messageHandler.sendMessage(msg);
        }

        // Checked separately from the add-item case, so an object marked as scan-finished only
        // triggers the sort and popup setup.
        if (null != musicData && MusicInfo.ALBUM_SCAN_FINISHED.equals(musicData.getAlbum())) {
            messageHandler.sendEmptyMessage(MSG_SCAN_FINISHED);
        }
    }


    /**
     * Unregistering here pairs with the registration in initView, so events posted after
     * destruction no longer reach this fragment.
     */
    @Override
    public void onDestroy() {
        //反注册EventBus
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
