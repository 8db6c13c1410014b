/*
 * Shows scanned photos in a four-column grid and lets the user tick them, filter them by age,
 * export them or delete them. The shown and hidden photo lists are the host activity's own lists.
 * The selection totals selectedCount, selectedSize and totalSize also live on the host activity,
 * so the methods here that change checked flags or remove items adjust those fields. Deleting
 * first moves checked items into deletedList; startDelete or delete then copy and empty that queue
 * and remove the files on a background task. The preview dialog and the condition popup call back
 * into delete, dismiss, click and filterList.
 */
package app.lansanix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.filemanager.other.FileCategoryActivity;
import com.health.aimanager.manager.mainmanager.adapter.WxPhotoAdapter;
import com.health.aimanager.manager.mainmanager.fragment.BaseFragment;
import com.health.aimanager.manager.wxmanager.PhotoItem;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import appmanager.ui.ClassifyPopupWindow;

import app.analytics.AppUtils;
import app.analytics.TaskExecutor;

import app.clean.tabs.PhotoPreviewDialog;
import app.clean.tabs.ExportProgressDialog;

import app.dialog2.ExportDialog;
import app.dialog2.DismissListener;

import app.file.ItemClickListener;
import app.file.ItemDeleteListener;

import toast.ToastUtil;

/**
 * 磁盘扫描 图片
 */
public class LansaNixFragment extends BaseFragment implements View.OnClickListener, DismissListener, ItemClickListener, ItemDeleteListener {

    /**
     * Set by casting getActivity() in initView; loadData, updateButtons and the click and filter
     * paths dereference it, so initView must run before them.
     */
    private FileCategoryActivity hostActivity;
    private PhotoPreviewDialog photoDialog;
    private RecyclerView recyclerView;
    private Button sendButton;
    private Button quickCleanButton;
    private RelativeLayout bottomButtonLayout;
    private CheckBox checkAllBox;
    private LinearLayout uninstallLayout;

    private TextView checkAllText;
    private RelativeLayout backLayout;
    private TextView deleteTextView;
    private TextView selectConditionTextView;
    private RelativeLayout albumSendLayout;
    private RelativeLayout headTitleLayout;
    private TextView titleTextView;
    private View emptyView;

    /**
     * Set to true as a side effect of getContentViewId, so markInitialized can tell that the
     * layout has been requested.
     */
    private boolean contentReady;
    private boolean initialized = false;

    private ExportDialog sendDialog;
    /**
     * Built on the first tap of the condition selector by showConditionPopup and then reused;
     * onClick toggles it between shown and dismissed.
     */
    public ClassifyPopupWindow conditionPopup;
    private ImageView selectImage;
    private ProgressDialog progressDialog;

    /**
     * Filled in initView with the four labels in the order all, within a week, a week to a month,
     * over a month; the popup listener maps a pick back to a filter type by string equality.
     */
    private ArrayList<String> conditionItems = new ArrayList<>();

    /**
     * Shown items: after loadData this holds the same list object as hostActivity.allPhotos, so
     * removals and filtering here change the host's list.
     */
    private List<PhotoItem> photoList = new ArrayList<>();
    /**
     * Items hidden by the current age filter; filterByAge merges them back into photoList before
     * each new filter.
     */
    private List<PhotoItem> filteredOutList = new ArrayList<>();
    /**
     * Queue of items already removed from photoList whose files still need deleting; startDelete
     * and delete empty it.
     */
    private List<PhotoItem> deletedList = new ArrayList<>();

    private String selectedCondition;
    /**
     * The labels carry padding spaces, and the popup listener compares against these same fields
     * with equals, so the stored text must match exactly.
     */
    private String conditionAll = "   全部   ";
    private String conditionWeek = "  一周内  ";
    private String conditionMonth = " 一个月内 ";

    private String conditionOverMonth = "一个月以上";

    private String mediaTypeName = "图片";

    /**
     * Created in initView on the thread that runs it; filterList posts to it and sends message 2
     * through it.
     */
    private PhotoHandler handler;

    private ExportProgressDialog exportDialog;

    /**
     * Passed to the adapter in loadData and used by exportPhotos to choose a title: 10, 4 and 11
     * have their own titles, and any other value, including the default -1, uses mediaTypeName.
     */
    private int fragmentTag = -1;

    private boolean pendingRefresh = false;

    /**
     * Sets initialized only once the layout has been requested and the fragment is visible; once
     * true it is never reset here.
     */
    @Override
    protected void markInitialized() {
        if (contentReady && isVisibleToUser && !initialized) {
            initialized = true;
        }
    }

    @Override
    protected int getContentViewId() {
        contentReady = true;
        return R.layout.filemanager_disk_photo_list_7;
    }

    @Override
    protected void initData() {
        loadData();
    }

    @Override
    protected void initView() {
        // The handler is created before anything else so the large filterList path always has a
        // target to post to.
        handler = new PhotoHandler(this);
        titleTextView = obtainView(R.id.filemanager_layoutid_document_textview_title_7);
        titleTextView.setText(getString(R.string.mainmanage_cachepicture_0));
        backLayout = obtainView(R.id.filemanager_layout_allfie_back_1);

        // The host must be a FileCategoryActivity; any other activity makes this cast throw
        // ClassCastException.
        hostActivity = (FileCategoryActivity) getActivity();
        checkAllText = obtainView(R.id.filemanager_layoutid_disk_photo_checked_all_7);
        quickCleanButton = obtainView(R.id.appmanager_quick_clean_1);
        albumSendLayout = obtainView(R.id.filemanager_layoutid_disk_photo_album_send_7);
        headTitleLayout = obtainView(R.id.appmanager_head_title_layout_1);

        quickCleanButton.setOnClickListener(this);
        // The delete button starts disabled; updateButtons or setAllChecked enable it once
        // something is selected.
        quickCleanButton.setEnabled(false);
        recyclerView = obtainView(R.id.filemanager_layoutid_disk_photo_recyclerview_7);
        sendButton = obtainView(R.id.filemanager_layoutid_disk_photo_photo_send2_7);
        uninstallLayout = obtainView(R.id.filemanager_layout_uninstall_appmanager_1);
        uninstallLayout.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        deleteTextView = obtainView(R.id.appmanager_button_text_1);
        bottomButtonLayout = obtainView(R.id.appmanager_buttom_button_1);
        checkAllBox = obtainView(R.id.filemanager_layout_uninstall_appmanager_checkbox_1);
        selectConditionTextView = obtainView(R.id.appmanager_select_condition_textview_1);
        selectImage = obtainView(R.id.appmanager_select_image_1);
        selectImage.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        selectConditionTextView.setOnClickListener(this);

        checkAllBox.setOnClickListener(this);

        albumSendLayout.setVisibility(View.GONE);

        // Cleared first so that running initView again does not add duplicate labels.
        conditionItems.clear();
        conditionItems.add(conditionAll);
        conditionItems.add(conditionWeek);
        conditionItems.add(conditionMonth);
        conditionItems.add(conditionOverMonth);

        // The screen starts on the first label, which shows all photos with no age filter.
        selectConditionTextView.setText(conditionItems.get(0));
        selectedCondition = conditionItems.get(0);
    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Returns early when detached. It shares list references with the host instead of copying
     * them, builds the grid with an empty view, and wires item taps to the preview dialog.
     */
    private void loadData() {
        if (getActivity() == null) {
            return;
        }
        photoList = hostActivity.allPhotos;
        filteredOutList = hostActivity.filteredOutPhotos;

        // Inflated against the grid's parent for layout params only (attachToRoot is false); the
        // adapter shows it when the list is empty.
        emptyView = getActivity().getLayoutInflater().inflate(R.layout.appmanager_view_empty_1, (ViewGroup) recyclerView.getParent(), false);

        BaseQuickAdapter adapter = new WxPhotoAdapter(getActivity(), photoList, fragmentTag, this, this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        // When the list is empty the single empty view spans all 4 columns; otherwise each photo
        // takes 1 of the 4 spans.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (photoList == null || photoList.size() == 0) {
                    return 4;
                }
                return 1;
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter.setEmptyView(emptyView);
        // Syncs the select-all box with items that may already be checked in the host's list.
        isAllChecked();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A fresh preview dialog is built on each tap and opens at the tapped position; it
                // calls back into this fragment for delete and dismiss events.
                if (photoDialog != null) {
                    photoDialog = null;
                }
                photoDialog = new PhotoPreviewDialog(getContext(), LansaNixFragment.this, LansaNixFragment.this);
                photoDialog.setShowDeleteDialog(false);
                photoDialog.show(photoList, position);
            }
        });
        updateButtons();
    }

    /**
     * Redraws the grid and any open preview only when the list has items. The buttons are updated
     * whenever the grid exists, so an empty list still hides its controls.
     */
    public void refreshAdapter() {
        if (recyclerView != null) {
            if (recyclerView.getAdapter() != null) {
                if (photoList != null && photoList.size() > 0) {
                    if (photoDialog != null) {
                        photoDialog.refreshAdapter();
                    }
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            }
            updateButtons();
        }
    }

    /**
     * Picks one of three layouts. An empty list with hidden items keeps only the header, so the
     * filter can still be changed. An empty list with nothing hidden hides everything. A non-empty
     * list shows the header and bottom bar, plus the select-all row once hostActivity.hasMedia is
     * true.
     */
    private void updateButtons() {
        if (getActivity() == null) {
            return;
        }

        if (photoList == null || photoList.size() <= 0) {
            if (filteredOutList != null && filteredOutList.size() > 0) {
                headTitleLayout.setVisibility(View.VISIBLE);
                if (checkAllText != null) {
                    checkAllText.setVisibility(View.GONE);
                    uninstallLayout.setVisibility(View.GONE);
                    bottomButtonLayout.setVisibility(View.GONE);
                }
            } else {
                checkAllText.setVisibility(View.GONE);
                uninstallLayout.setVisibility(View.GONE);
                bottomButtonLayout.setVisibility(View.GONE);
                headTitleLayout.setVisibility(View.GONE);
            }
        } else {
            if (hostActivity.hasMedia) {
                if (checkAllText != null) {
                    checkAllText.setVisibility(View.VISIBLE);
                    uninstallLayout.setVisibility(View.VISIBLE);
                }
            }
            bottomButtonLayout.setVisibility(View.VISIBLE);
            headTitleLayout.setVisibility(View.VISIBLE);
        }

        // The delete label and enabled state depend on selectedCount. With a selection the label
        // embeds the size, formatted by AppUtils.formetFileSize.
        if (hostActivity.selectedCount > 0) {
            quickCleanButton.setEnabled(true);
            deleteTextView.setText(String.format(getActivity().getString(R.string.speedmanager_music_content_5), AppUtils.formetFileSize(hostActivity.selectedSize, false)));
        } else {
            quickCleanButton.setEnabled(false);
            deleteTextView.setText(getActivity().getString(R.string.videomanager_music_video_3));
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.filemanager_layout_allfie_back_1:
                hostActivity.closeFragment(this);
                break;
            case R.id.filemanager_layout_uninstall_appmanager_checkbox_1:
                setAllChecked(checkAllBox.isChecked());
                break;
            case R.id.filemanager_layout_uninstall_appmanager_1:
                // Tapping the select-all row forwards to the checkbox. performClick toggles it and
                // reaches the checkbox case with the new state.
                checkAllBox.performClick();
                break;
            case R.id.filemanager_layoutid_disk_photo_photo_send2_7:
                if (hostActivity.selectedCount > 0) {
                    showSendDialog();
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.wxmanager_needsendtophoto_5) + mediaTypeName, Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.appmanager_select_condition_textview_1:
            case R.id.appmanager_select_image_1:
                // The popup opens only once the host reports hasMedia; before that a 1000 ms toast
                // is shown instead.
                if (hostActivity.hasMedia) {
                    showConditionPopup();
                    // Toggles the popup. If it is hidden, it opens below the condition label with
                    // the up arrow; if it is shown, it closes and the arrow flips back down.
                    if (!conditionPopup.isShowing()) {
                        backgroundAlpha(getActivity(), 1f);
                        selectImage.setImageDrawable(getResources().getDrawable(R.drawable.appmanager_wxclean_up_1));
                        conditionPopup.showAsDropDown(selectConditionTextView);
                    } else {
                        selectImage.setImageDrawable(getResources().getDrawable(R.drawable.appmanager_wxclean_down_1));
                        conditionPopup.dismiss();
                    }
                } else {
                    ToastUtil.show(getActivity().getString(R.string.appmanager_getting_data_please_wait_1), 1000);
                }

                break;

            // The order matters. moveCheckedToDeleted queues the items and zeroes the counters,
            // click(0) resyncs the checkbox and buttons, and startDelete removes the queued files
            // in the background.
            case R.id.appmanager_quick_clean_1:
                if (hostActivity.selectedCount > 0) {
                    moveCheckedToDeleted();
                    click(0);
                    startDelete();

                }
                break;

        }
    }

    /**
     * Only items whose flag differs from the target are changed, so the counters move by exactly
     * those items. For example, with photos of 2 MB (checked), 1 MB and 1 MB and allChecked true,
     * the count rises by 2 and the size by 2 MB. The button state here is decided by selectedSize,
     * not by the count.
     */
    private void setAllChecked(boolean allChecked) {
        for (int i = 0; i < photoList.size(); i++) {
            if (allChecked != photoList.get(i).isChecked()) {
                PhotoItem photo = photoList.get(i);
                if (allChecked) {
                    hostActivity.selectedCount++;
                    hostActivity.selectedSize += photo.getSize();

                } else {
                    hostActivity.selectedCount--;
                    hostActivity.selectedSize -= photo.getSize();
                }
                photoList.get(i).setChecked(allChecked);
            }
        }
        if (hostActivity.selectedSize > 0) {

            deleteTextView.setText("删除 " + AppUtils.formetFileSize(hostActivity.selectedSize, false));
            quickCleanButton.setEnabled(true);
        } else {

            deleteTextView.setText("删除");
            quickCleanButton.setEnabled(false);
        }
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Removing at index i shifts the next item into i, so i is stepped back to examine it. For [A
     * checked, B checked, C], A is removed and i returns to 0, where B is removed next, and C
     * stays. The selection counters are set to zero because every checked shown item has left the
     * list.
     */
    private void moveCheckedToDeleted() {
        for (int i = 0; i < photoList.size(); i++) {
            if (photoList.get(i).isChecked()) {
                hostActivity.totalSize -= photoList.get(i).getSize();
                deletedList.add(photoList.get(i));

                photoList.remove(i);
                i--;
            }
        }

        hostActivity.selectedCount = 0;
        hostActivity.selectedSize = 0;
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        if (photoDialog != null) {
            photoDialog.refreshAdapter();
        }
    }

    public void filterList(final int type) {
        long size = 0;
        if (photoList != null) {
            size += photoList.size();
        }
        if (filteredOutList != null) {
            size += filteredOutList.size();
        }
        // The count is items, not bytes: shown plus hidden. Above 20,000 items a background task
        // queues the filter onto the main thread behind a modal progress dialog. The UI refresh
        // then arrives through handler message 2.
        if (size > 20000) {
            progressDialog = ProgressDialog.show(getActivity(), null, "正在处理中...", true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            TaskExecutor.executeNormalTask("-FileManagerDiskScanPhotoFragment0New07MainManager-filterList-479--", new Runnable() {
                @Override
                public void run() {
                    if (handler != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                filterByAge(type);
                                handler.sendEmptyMessage(2);
                            }
                        });
                    }
                }
            });

        } else {
            filterByAge(type);
            // filterByAge unchecks every item, so the select-all box is cleared to match.
            checkAllBox.setChecked(false);
            updateButtons();
            if (recyclerView != null && recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }

        }


        // Runs here on the small path. On the large path it happens when handler message 2 arrives
        // after filtering ends.
        if (size <= 20000) {
            hostActivity.selectedCount = 0;
            hostActivity.selectedSize = 0;
        }
    }

    /**
     * Each case first merges hidden items back and empties filteredOutList, so filters never
     * stack. It unchecks every item, lowering the host counters, and then moves items outside the
     * chosen age range into filteredOutList. Any type outside 0 to 3 changes nothing.
     */
    private void filterByAge(int type) {
        // Age is currentTime minus getTime(), so getTime() is treated as epoch milliseconds. The
        // long suffix matters because 30 days is 2,592,000,000 ms, which is above the int maximum.
        long currentTime = System.currentTimeMillis();
        switch (type) {
            case 0:
                photoList.addAll(filteredOutList);
                filteredOutList.clear();
                for (int i = 0; i < photoList.size(); i++) {
                    if (photoList.get(i).isChecked()) {
                        hostActivity.selectedCount--;
                        hostActivity.selectedSize -= photoList.get(i).getSize();
                        photoList.get(i).setChecked(false);
                    }
                }
                break;
            case 1:
                photoList.addAll(filteredOutList);
                filteredOutList.clear();

                for (int i = 0; i < photoList.size(); i++) {

                    if (photoList.get(i).isChecked()) {
                        hostActivity.selectedCount--;
                        hostActivity.selectedSize -= photoList.get(i).getSize();
                        photoList.get(i).setChecked(false);
                    }

                    // Keeps only items up to 7 days old (604,800,000 ms). A 10-day-old photo is
                    // hidden here.
                    if (currentTime - photoList.get(i).getTime() > 7L * 24 * 3600 * 1000) {
                        filteredOutList.add(photoList.get(i));
                        photoList.remove(i);
                        i--;
                    }
                }
                break;

            case 2:
                photoList.addAll(filteredOutList);
                filteredOutList.clear();

                for (int i = 0; i < photoList.size(); i++) {

                    if (photoList.get(i).isChecked()) {
                        hostActivity.selectedCount--;
                        hostActivity.selectedSize -= photoList.get(i).getSize();
                        photoList.get(i).setChecked(false);
                    }

                    // Keeps items older than 7 days and at most 30 days old. A 10-day-old photo
                    // stays, while a 3-day-old or a 40-day-old one is hidden.
                    if (currentTime - photoList.get(i).getTime() <= 7L * 24 * 3600 * 1000 || currentTime - photoList.get(i).getTime() > 30L * 24 * 3600 * 1000) {
                        filteredOutList.add(photoList.get(i));
                        photoList.remove(i);
                        i--;
                    }
                }
                break;

            case 3:
                photoList.addAll(filteredOutList);
                filteredOutList.clear();

                for (int i = 0; i < photoList.size(); i++) {

                    if (photoList.get(i).isChecked()) {
                        hostActivity.selectedCount--;
                        hostActivity.selectedSize -= photoList.get(i).getSize();
                        photoList.get(i).setChecked(false);
                    }

                    // Keeps only items older than 30 days.
                    if (currentTime - photoList.get(i).getTime() <= 30L * 24 * 3600 * 1000) {
                        filteredOutList.add(photoList.get(i));
                        photoList.remove(i);
                        i--;
                    }
                }
                break;

        }
    }


    /**
     * Builds the export confirmation once and then reuses it, refreshing the count text on each
     * show. On confirm, the checked items are gathered at that moment and passed to exportPhotos
     * with the delete-after flag.
     */
    private void showSendDialog() {
        if (sendDialog == null) {
            sendDialog = new ExportDialog(getActivity(), new ExportDialog.ExportDialogListener() {

                @Override
                public void cancel() {

                }

                @Override
                public void sure(boolean deleteAfterExport) {
                    exportPhotos(getCheckedItems(), deleteAfterExport);
                }
            });
            sendDialog.setDialogTitle(getString(R.string.wxmanager_comfiresend_5));
            sendDialog.setDialogContent("您勾选了" + hostActivity.selectedCount + "个" + mediaTypeName + ",导出后将保存至系统相册");
            sendDialog.setCheckBoxText(getString(R.string.wxmanager_sendedafter_5) + mediaTypeName);
            sendDialog.setBtnSureText(getActivity().getString(R.string.wxmanager_sendout_5));
            sendDialog.setCanceledOnTouchOutside(false);
        } else {
            sendDialog.setDialogContent("您勾选了" + hostActivity.selectedCount + "个" + mediaTypeName + ",导出后将保存至系统相册");
        }
        sendDialog.show();
    }

    /**
     * Only creates the popup and its listener; showing and hiding happen in onClick. A pick
     * updates the label, the highlight and the arrow, then calls filterList with the type matching
     * the picked label.
     */
    private void showConditionPopup() {
        if (conditionPopup == null) {
            conditionPopup = new ClassifyPopupWindow(getActivity(), conditionItems, selectedCondition, selectConditionTextView);

            conditionPopup.setOnPopupWindowClickListener(new ClassifyPopupWindow.ClassifyPopupListener() {
                @Override
                public void onItemClickListener(int position) {
                    Toast.makeText(getActivity(), conditionItems.get(position), Toast.LENGTH_SHORT).show();
                    selectImage.setImageDrawable(getResources().getDrawable(R.drawable.appmanager_wxclean_down_1));
                    selectedCondition = conditionItems.get(position);
                    selectConditionTextView.setText(selectedCondition);
                    conditionPopup.changeSeleteItem(selectedCondition);
                    if (selectedCondition.equals(conditionAll)) {
                        filterList(0);
                    } else if (selectedCondition.equals(conditionWeek)) {
                        filterList(1);
                    } else if (selectedCondition.equals(conditionMonth)) {
                        filterList(2);

                    } else if (selectedCondition.equals(conditionOverMonth)) {
                        filterList(3);
                    }
                }

                @Override
                public void onPopupWindowDismissListener() {
                    selectImage.setImageDrawable(getResources().getDrawable(R.drawable.appmanager_wxclean_down_1));
                    backgroundAlpha(getActivity(), 1f);
                }
            });
        }


    }

    /**
     * Writes the window alpha of the given activity; the shown callers always pass 1f.
     */
    public void backgroundAlpha(Activity mActivity, float value) {
        WindowManager.LayoutParams attributes = mActivity.getWindow().getAttributes();
        attributes.alpha = value;
        mActivity.getWindow().setAttributes(attributes);
    }

    /**
     * Called by the preview dialog. It removes checked shown items, lowers the counters by the
     * removed count and bytes instead of zeroing them, redraws, and then deletes the queued files
     * in the background the same way startDelete does.
     */
    @Override
    public void delete(final int typePhoto) {
        if (photoList != null) {
            long deleteTotalSize = 0;
            int deleteCount = 0;
            for (int i = 0; i < photoList.size(); i++) {
                if (photoList.get(i).isChecked()) {
                    deletedList.add(photoList.get(i));
                    deleteTotalSize += photoList.get(i).getSize();
                    deleteCount++;
                    photoList.remove(i);
                    i--;
                }
            }
            recyclerView.getAdapter().notifyDataSetChanged();
            hostActivity.selectedCount -= deleteCount;
            hostActivity.selectedSize -= deleteTotalSize;
            hostActivity.totalSize -= deleteTotalSize;
            updateButtons();
            // The queue is copied and emptied before the task starts, so the background loop works
            // on a list the main thread no longer changes.
            final List<PhotoItem> toDelete = new ArrayList<>(deletedList);
            deletedList.clear();
            TaskExecutor.executeNormalTask("-FileManagerDiskScanPhotoFragment0New07MainManager-delete-753--", new Runnable() {
                @Override
                public void run() {
                    if (toDelete.size() > 0) {
                        for (PhotoItem photoItem : toDelete) {
                            deleteFile(photoItem);
                        }
                    }
                }
            });

        }
    }

    /**
     * Runs on the background task; a path that no longer exists is skipped.
     */
    public void deleteFile(PhotoItem photoItem) {
        File file = new File(photoItem.getFilePath());
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Static and holding the fragment only weakly, so queued messages do not keep a destroyed
     * fragment alive; a message that arrives after the fragment is collected is dropped.
     */
    private static class PhotoHandler extends Handler {

        private WeakReference<LansaNixFragment> fragmentWeakReference;

        PhotoHandler(LansaNixFragment fragment) {
            fragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (fragmentWeakReference != null && fragmentWeakReference.get() != null) {
                fragmentWeakReference.get().onDeleteFinished(msg);
            }
        }
    }

    /**
     * Only message 2 is handled. It is sent when the large filter finishes, and it closes the
     * progress dialog and redraws the list and preview.
     */
    private void onDeleteFinished(Message msg) {
        // When the fragment is detached the message is ignored.
        if (getActivity() == null) {
            return;
        }

        if (msg.what == 2) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            checkAllBox.setChecked(false);
            hostActivity.selectedCount = 0;
            hostActivity.selectedSize = 0;
            updateButtons();
            if (recyclerView != null && recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }

            if (photoDialog != null) {
                photoDialog.refreshAdapter();
            }

        }
    }

    /**
     * Called when the preview dialog closes. Because the preview can toggle checks, the counters
     * are rebuilt from photoList alone. With sizes of 1, 2 and 3 MB and only the second checked,
     * this gives count 1, selected 2 MB and total 6 MB; hidden items are not counted in the total.
     */
    @Override
    public void dismiss(int type) {
        long selectedCount = 0;
        long selectedSize =0;
        long totalSize =0;
       if(photoList !=null){
           for (int i = 0; i < photoList.size(); i++) {
               if (photoList.get(i).isChecked()) {
                   selectedCount++;
                   selectedSize += photoList.get(i).getSize();
               }
               totalSize += photoList.get(i).getSize();
           }
       }

        hostActivity.selectedCount = selectedCount;
        hostActivity.selectedSize = selectedSize;
        hostActivity.totalSize = totalSize;
        click(0);

        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void click(int type) {
        //设置不修改任何选中状态
        isAllChecked();
        updateButtons();
    }

    /**
     * Checks the box only when the list is non-empty and every item is checked; an empty or null
     * list leaves it unchecked.
     */
    public void isAllChecked(){
        boolean allCheck = true;
        if (photoList != null && photoList.size() != 0) {
            for (int i = 0; i < photoList.size(); i++) {
                if (!photoList.get(i).isChecked()) {
                    allCheck = false;
                    break;
                }
            }
        } else {
            allCheck = false;
        }
        checkAllBox.setChecked(allCheck);
    }


    /**
     * The adapter receives the tag when loadData builds it, so this must be called before initData
     * runs for the adapter to see it.
     */
    public void setFragmentTag(int tag) {
        this.fragmentTag = tag;
    }

    /**
     * Returns a new list of the checked shown items; hidden items are unchecked by filterByAge and
     * never appear here.
     */
    private List<PhotoItem> getCheckedItems() {
        List<PhotoItem> cheekedList = new ArrayList<>();
        for (int i = 0; i < photoList.size(); i++) {
            if (photoList.get(i).isChecked()) {
                cheekedList.add(photoList.get(i));
            }
        }
        return cheekedList;
    }


    /**
     * Builds the export progress dialog once, with a title chosen by fragmentTag, and afterwards
     * only resets its content text. show hands it the items and the delete-after flag, and its
     * finish callback then either deletes or clears the selection.
     */
    private void exportPhotos(List<PhotoItem> items, boolean deleteAfterExport) {
        if (exportDialog == null) {
            exportDialog = new ExportProgressDialog(getActivity(), new ExportProgressDialog.ExportListener() {
                @Override
                public void cancel() {
                    exportDialog.dismiss();
                }

                // When deleteAfter is true and every copy succeeded, the exported items are taken
                // off the list and their files deleted. Otherwise only the selection is cleared.
                @Override
                public void dialogDoFinish(boolean deleteAfter) {
                    if (deleteAfter && exportDialog.saveSuccess) {
                        moveCheckedToDeleted();
                        click(0);
                        startDelete();
                    } else {
                        setAllChecked(false);
                    }
                }
            });
            switch (fragmentTag) {
                case 10:
                    exportDialog.setDialogTitle(getString(R.string.wxmanager_chatpicture_5));
                    break;
                case 4:
                    exportDialog.setDialogTitle(getString(R.string.wxmanager_smallvideo_5));
                    break;
                case 11:
                    exportDialog.setDialogTitle(getString(R.string.wxmanager_savepicture_5));
                    break;
                default:
                    exportDialog.setDialogTitle(mediaTypeName);
                    break;
            }
            exportDialog.setDialogContent("正在导出" + mediaTypeName + ",请稍等...");
            exportDialog.setBtnShow(false);
            exportDialog.setCanceledOnTouchOutside(false);
        } else {
            exportDialog.setDialogContent("正在导出" + mediaTypeName + ",请稍等...");
        }
        exportDialog.show(items, deleteAfterExport);
    }


    /**
     * Takes the files queued in deletedList, empties the queue, and deletes them off the main thread.
     */
    private void startDelete() {
        // The queue is copied and emptied on the calling thread, so items queued later cannot
        // enter this batch.
        final List<PhotoItem> toDelete = new ArrayList<>(deletedList);
        deletedList.clear();
        TaskExecutor.executeNormalTask("-FileManagerDiskScanPhotoFragment0New07MainManager-startDelete-355--", new Runnable() {
            @Override
            public void run() {
                if (toDelete.size() > 0) {
                    for (PhotoItem photoItem : toDelete) {
                        deleteFile(photoItem);
                    }
                }

            }
        });
    }

}
