/*
 * Shows a scanned file list grouped by day in a RecyclerView and lets the user check files, filter
 * them by age, preview or play them, export checked ones to the album and delete them. The rows
 * live in the ScanStatus given to setFragmentList: day rows (WxCleanDayItem) whose sub-groups hold
 * the files in getFourItem lists, plus group rows (CleanGroupEntity). The adapter shows that same
 * list object, so each change is followed by a msgRefreshAdapter message. UiHandler carries work
 * back to the UI thread: adapter refreshes, results of large filters, delete progress and scan
 * updates from refreshAdapter. Deleting takes two steps: moveCheckedToTemp moves checked files
 * into removedItems on the UI thread, then startDelete hands a copy to a background task.
 */
package app.dialog2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.mainmanager.fragment.BaseFragment;
import com.health.aimanager.manager.videomanager.DeleteConfirmDialog;
import com.health.aimanager.manager.wxmanager.WxCleanDayItem;
import com.health.aimanager.manager.wxmanager.WxFileAdapter;
import com.health.aimanager.manager.wxmanager.WxManagerClearActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.analytics.AppUtils;
import app.analytics.SettingsKeys;
import app.analytics.TaskExecutor;
import app.file.ItemDeleteListener;
import appmanager.ui.ClassifyPopupWindow;

/**
 * Fragment that drives the list screen; it handles its own buttons through onClick and, through
 * dismiss, drops rows for files that no longer exist on disk.
 */
public class WxPictureListFragment extends BaseFragment implements View.OnClickListener, DismissListener {

    public RecyclerView recyclerView;
    public WxFileAdapter fileAdapter;
    public Button sendToPhotoButton;
    public Button quickCleanButton;
    public RelativeLayout sendAlbumLayout;
    public RelativeLayout headTitleLayout;
    public CheckBox selectAllCheckBox;
    public RelativeLayout bottomButtonLayout;
    public TextView selectSizeText;
    /**
     * Set in initView by casting the host activity, so this fragment must be hosted by
     * WxManagerClearActivity; the back button asks it to close this fragment.
     */
    public WxManagerClearActivity hostActivity;

    //当前加载的数据
    public ScanStatus fileList;
    /**
     * Created on the first export and reused afterwards; its callback reads exportDialog.success
     * to choose between deleting the exported files and unchecking everything.
     */
    public SendPhotoDialog exportDialog;
    /**
     * Called with delete(-1) after checked files are removed and after missing files are pruned;
     * both calls in this class pass -1.
     */
    public ItemDeleteListener totalNumListener;
    /**
     * Each is loaded on first use and then kept, so a new animation listener replaces the old one
     * on every use.
     */
    public Animation showAnimation, hideAnimation;
    public TextView selectAllText;
    public TextView filterConditionText;
    public ImageView filterArrowImage;
    /**
     * Built once by showFilterPopup; onClick then toggles it between shown and dismissed.
     */
    public ClassifyPopupWindow filterPopup;
    public TextView dayIndicatorText;

    /**
     * Created in initView and null before that, which is why most senders check it first.
     */
    public UiHandler uiHandler;
    public ExportDialog sendDialog;
    /**
     * Created by startDelete only when more than 200 files are queued; msgDeleteProgress advances
     * it and dismisses it once its maximum is reached.
     */
    public OneButtonDialog deleteProgressDialog;
    public PhotoPreviewDialog previewDialog;
    public DeleteConfirmDialog deleteDialog;
    /**
     * Shown by filterList for lists of more than 500 files and dismissed when msgFilterFinished
     * arrives.
     */
    public ProgressDialog progressDialog;

    /**
     * Set when getContentViewId hands out the layout; lazyLoad waits for it.
     */
    public boolean contentViewReady;
    /**
     * Guards the single build of the adapter in loadData; lazyLoad, initData and msgRefreshData
     * set it before calling loadData, and refreshAdapter ignores scan updates until it is true.
     */
    public boolean dataLoaded = false;
    /**
     * Adapter position of the first visible row, as last read by updateDayIndicator.
     */
    public int firstVisiblePosition;
    /**
     * The day indicator stays hidden unless the list has more rows than this; initData lowers it
     * to 2 for tags 8 and 10.
     */
    public int scrollThreshold = 6;
    /**
     * Filled by moveCheckedToTemp and handed over to the worker by startDelete.
     */
    public List<WxFileItem> removedItems = new ArrayList<>();
    public View emptyView;

    /**
     * Message codes for uiHandler: 1 refreshes the adapter, 2 delivers a list filtered in the
     * background, 3 reports one deleted file, 4 passes a scan update from refreshAdapter.
     */
    public final int msgRefreshAdapter = 1,
            msgRefreshData = 4,
            msgFilterFinished = 2,
            msgDeleteProgress = 3;
    /**
     * When true, initView shows the export-to-album bar, so it must be set before the view is
     * built.
     */
    public boolean showCopyButton = false;
    /**
     * When true, quick clean asks for confirmation first, and the preview dialog is given the same
     * setting.
     */
    public boolean deleteDialogEnabled = false;
    /**
     * Inserted into toasts and dialog texts to name the kind of file shown.
     */
    public String typeString = "图片";
    /**
     * Label of the active filter; starts as the first option and is passed to the popup so it can
     * mark the current choice.
     */
    public String currentFilter;

    /**
     * headTitle is shown above the list only when non-empty; subTitle is handed to the adapter in
     * loadData.
     */
    public String subTitle = "", headTitle = "";
    /**
     * Sum of vertical scroll deltas in pixels since the last filter; the day indicator only shows
     * once it passes 50. filterList resets it to 0 because the rows are replaced.
     */
    public int scrollOffset = 0;
    /**
     * Filled in initView with the same five texts as the label constants below, so an option
     * picked in the popup matches a case in filterByOption.
     */
    public ArrayList<String> filterOptions = new ArrayList<>();

    /**
     * Case labels of the switch in filterByOption; each selects one age range.
     */
    public final String allLabel = "全部";
    public final String last7DaysLabel = "最近7天";
    public final String last30DaysLabel = "最近30天";
    public final String last3MonthsLabel = "最近3个月";
    public final String olderThan3MonthsLabel = "3个月以前";

    /**
     * Builds the list once the layout is ready, the fragment is visible (visibleToUser, set by
     * setVisible) and nothing is built yet; the call that finds all three true does the build.
     */
    @Override
    public void lazyLoad() {
        if (contentViewReady && visibleToUser && !dataLoaded) {
            dataLoaded = true;
            loadData();
        }
    }

    /**
     * Recounts selected and total files and their sizes by walking every day row's sub-groups,
     * stores the four values in fileList and updates the bottom bar. Group rows are not read, so
     * files are counted through their day row only: a day with groups of 4 and 2 files, 3 of them
     * checked, gives totalNum 6 and selectNum 3.
     */
    public final void updateSelectionStats() {
        // A call while detached, before setFragmentList, or before the list exists does nothing.
        if (getActivity() == null || fileList == null || fileList.getList() == null) {
            return;
        }

        long selectSize = 0;
        int selectNum = 0;
        long totalSize = 0;
        int totalNum = 0;

        for (int index = 0; index < fileList.getList().size(); index++) {
            if (fileList.getList().get(index) instanceof WxCleanDayItem) {
                WxCleanDayItem dayItem = (WxCleanDayItem) fileList.getList().get(index);
                for (int j = 0; j < dayItem.getSubItems().size(); j++) {
                    for (int k = 0; k < dayItem.getSubItems().get(j).getFourItem().size(); k++) {
                        totalNum++;
                        totalSize += dayItem.getSubItems().get(j).getFourItem().get(k).getFileSize();
                        if (dayItem.getSubItems().get(j).getFourItem().get(k).isChecked()) {
                            selectNum++;
                            selectSize += dayItem.getSubItems().get(j).getFourItem().get(k).getFileSize();
                        }
                    }
                }
            }
        }

        fileList.setSelectSize(selectSize);
        fileList.setSelectNum(selectNum);
        fileList.setTotalSize(totalSize);
        fileList.setTotalNum(totalNum);
        updateSelectionView();
    }

    /**
     * Shows the bottom bar with the selected size while anything is selected and hides it
     * otherwise. It reads the counts already stored in fileList, so callers update those first.
     */
    public final void updateSelectionView() {
        if (fileList.getSelectSize() > 0) {
            selectSizeText.setText(String.format(
                    Apoo00on.getInstance().getString(R.string.speedmanager_music_content_5),
                    AppUtils.formetFileSize(fileList.getSelectSize(), false)));

            // The slide-in only starts when the bar is not yet visible; the bar becomes VISIBLE
            // when the animation ends, not when it starts.
            if (bottomButtonLayout.getVisibility() != View.VISIBLE) {
                if (showAnimation == null) {
                    showAnimation = AnimationUtils.loadAnimation(Apoo00on.getInstance(), R.anim.videomanager_bottom_btn_in_3);
                }
                bottomButtonLayout.startAnimation(showAnimation);
                showAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        bottomButtonLayout.setVisibility(View.VISIBLE);
                        // Runs the method again once the bar is visible, so if the selection was
                        // cleared while the animation ran, the else branch hides the bar straight
                        // away.
                        updateSelectionView();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        } else {
            // Stops any slide-in that is still running before the bar is hidden.
            bottomButtonLayout.clearAnimation();
            if (bottomButtonLayout.getVisibility() != View.GONE) {
                if (hideAnimation == null) {
                    hideAnimation = AnimationUtils.loadAnimation(Apoo00on.getInstance(), R.anim.videomanager_bottom_btn_out_3);
                }
                bottomButtonLayout.startAnimation(hideAnimation);
                // The bar is marked GONE at once instead of in onAnimationEnd, so a show request
                // right after this sees it as hidden and animates it in again.
                bottomButtonLayout.setVisibility(View.GONE);
                hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        }
    }

    // 设置所有文件的选中状态
    public final void setAllChecked(boolean value) {
        // Only files whose state actually changes are counted, so the stored totals are moved by a
        // delta: with files of 10, 20 and 30 bytes and only the first checked, checking all adds 2
        // files and 50 bytes, giving 3 files and 60 bytes.
        long newSelectSize = 0;
        int newSelectNum = 0;

        for (int index = 0; index < fileList.getList().size(); index++) {
            if (fileList.getList().get(index) instanceof WxCleanDayItem) {
                WxCleanDayItem dayItem = (WxCleanDayItem) fileList.getList().get(index);
                for (int j = 0; j < dayItem.getSubItems().size(); j++) {
                    for (int k = 0; k < dayItem.getSubItems().get(j).getFourItem().size(); k++) {
                        WxFileItem fileItem = dayItem.getSubItems().get(j).getFourItem().get(k);
                        if (fileItem.isChecked() != value) {
                            if (value) {
                                newSelectNum++;
                                newSelectSize += fileItem.getFileSize();
                            } else {
                                newSelectNum--;
                                newSelectSize -= fileItem.getFileSize();
                            }
                        }
                        fileItem.setChecked(value);
                    }
                }
                // The day row's own box follows the new value, so updateSelectAllState agrees with
                // it.
                dayItem.setChecked(value);
            } else {
                // Any row that is not a day row is cast to CleanGroupEntity; its files get the new
                // value but add nothing to the deltas.
                CleanGroupEntity groupEntity = (CleanGroupEntity) fileList.getList().get(index);
                for (int k = 0; k < groupEntity.getFourItem().size(); k++) {
                    groupEntity.getFourItem().get(k).setChecked(value);
                }
            }
        }

        fileList.setSelectSize(fileList.getSelectSize() + newSelectSize);
        fileList.setSelectNum(fileList.getSelectNum() + newSelectNum);
        updateSelectionView();
        if (uiHandler != null) {
            uiHandler.sendEmptyMessage(msgRefreshAdapter);
        }
    }

    /**
     * Removes every checked file from the list, then starts deleting them on disk. For each day
     * row with a checked file, moveCheckedToTemp collects the files into removedItems and rebuilds
     * that day's rows. Selection counts are zeroed afterwards, and startDelete must come after the
     * loop because it takes everything collected so far.
     */
    public final void deleteCheckedItems(ScanStatus fileList) {
        for (int index = 0; index < fileList.getList().size(); index++) {
            if (fileList.getList().get(index) instanceof WxCleanDayItem) {
                WxCleanDayItem dayItem = (WxCleanDayItem) fileList.getList().get(index);
                boolean hasChecked = false;
                for (CleanGroupEntity groupEntity : dayItem.getSubItems()) {
                    for (WxFileItem fileItem : groupEntity.getFourItem()) {
                        if (fileItem.isChecked()) {
                            hasChecked = true;
                            break;
                        }
                    }
                }

                if (hasChecked) {
                    moveCheckedToTemp(fileList, index);
                    // Removing at index shifts later rows left by one; index-- makes the loop's ++
                    // land on the row that moved into this place.
                    if (dayItem.getSubItems() == null || dayItem.getSubItems().size() == 0) {
                        fileList.getList().remove(index);
                        index--;
                    }
                }
            }
        }

        // Every checked file has left the list, so nothing is selected any more.
        fileList.setSelectSize(0);
        fileList.setSelectNum(0);
        if (uiHandler != null) {
            uiHandler.sendEmptyMessage(msgRefreshAdapter);
        }
        // Footer, bottom bar and day indicator are updated after the rows change, so they see the
        // shortened list.
        updateFooterVisibility();
        updateSelectionView();
        if (totalNumListener != null) {
            totalNumListener.delete(-1);
        }
        startDelete();
        updateDayIndicator();
    }

    // 处理丢失文件
    public final void pruneMissingFiles(ScanStatus fileList, int startIndex) {
        // Drops files that no longer exist from one day row, subtracting each one from fileList's
        // totals, then removes the group rows that follow the day row and reinserts the surviving
        // files through CleanDbUtils.insertFileToList. If no file survives it returns with the day
        // row still in place, and the caller removes it.
        if (fileList.getList().get(startIndex) instanceof WxCleanDayItem) {
            WxCleanDayItem dayItem = (WxCleanDayItem) fileList.getList().get(startIndex);
            dayItem.setTotalNum(0);
            dayItem.setChecked(false);

            // 清理子项
            for (int i = 0; i < dayItem.getSubItems().size(); i++) {
                for (int j = 0; j < dayItem.getSubItems().get(i).getFourItem().size(); j++) {
                    WxFileItem fileItem = dayItem.getSubItems().get(i).getFourItem().get(j);
                    if (!fileItem.getFile().exists()) {
                        fileList.setTotalSize(fileList.getTotalSize() - fileItem.getFileSize());
                        fileList.setTotalNum(fileList.getTotalNum() - 1);
                        // After remove(j) the next file shifts to j, and j-- keeps it from being
                        // skipped: with files a, b, c and b missing, b goes at j=1, j becomes 0,
                        // then 1 again, which is now c.
                        dayItem.getSubItems().get(i).getFourItem().remove(j);
                        j--;
                    }
                }
                // A sub-group left empty is removed the same way, with i stepping back.
                if (dayItem.getSubItems().get(i).getFourItem().size() == 0) {
                    dayItem.getSubItems().remove(i);
                    i--;
                }
            }

            // 移除该日期下原有的分组行
            for (int index = startIndex + 1; index < fileList.getList().size(); index++) {
                // Group rows run from just after the day row up to the next day row; each is
                // removed in place, so index steps back after every removal.
                if (fileList.getList().get(index) instanceof WxCleanDayItem) {
                    break;
                } else {
                    fileList.getList().remove(index);
                    index--;
                }
            }

            // Returning here leaves the day row with no sub-groups; dismiss checks for that and
            // removes the row.
            if (dayItem.getSubItems().size() == 0) {
                return;
            }

            // Empties the sub-groups front to back into one flat list, keeping the file order, so
            // the day's rows can be rebuilt from the files alone.
            List<WxFileItem> newDayItems = new ArrayList<>();
            while (dayItem.getSubItems().size() > 0) {
                while (dayItem.getSubItems().get(0).getFourItem().size() > 0) {
                    newDayItems.add(dayItem.getSubItems().get(0).getFourItem().get(0));
                    dayItem.getSubItems().get(0).getFourItem().remove(0);
                }
                dayItem.getSubItems().remove(0);
            }

            for (WxFileItem fileItem : newDayItems) {
                CleanDbUtils.insertFileToList(fileList.getList(), fileItem);
            }
            newDayItems.clear();
        }
    }

    // 显示筛选弹窗
    public final void showFilterPopup() {
        // The popup is built only once; a second call, or a call while the fragment is not added,
        // does nothing.
        if (filterPopup != null || !isAdded()) {
            return;
        }

        // The popup receives the options, the current label and the text view it is anchored to.
        filterPopup = new ClassifyPopupWindow(getActivity(), this, filterOptions, currentFilter, filterConditionText);
        filterPopup.setOnPopupWindowClickListener(new ClassifyPopupWindow.ClassifyPopupListener() {
            @Override
            public void onItemClickListener(int position) {
                // Picking an option toasts it, resets the arrow, records and shows the choice,
                // marks it in the popup and refilters the list; an exception anywhere in this
                // chain is swallowed.
                try {
                    Toast.makeText(Apoo00on.getInstance(), filterOptions.get(position), Toast.LENGTH_SHORT).show();
                    filterArrowImage.setImageDrawable(getResources().getDrawable(R.drawable.appmanager_wxclean_down_1));
                    currentFilter = filterOptions.get(position);
                    filterConditionText.setText(currentFilter);
                    filterPopup.changeSeleteItem(currentFilter);
                    filterList(currentFilter);
                } catch (Exception e) {
                }
            }

            @Override
            public void onPopupWindowDismissListener() {
                try {
                    filterArrowImage.setImageDrawable(getResources().getDrawable(R.drawable.appmanager_wxclean_down_1));
                    // Restores full window opacity when the popup closes.
                    backgroundAlpha(getActivity(), 1.0f);
                } catch (Exception e) {
                }
            }
        });
    }

    // 移动选中文件到待删除列表
    public final void moveCheckedToTemp(ScanStatus fileList, int startIndex) {
        // Same walk as pruneMissingFiles, but the test is the checked flag, and each removed file
        // is added to removedItems for startDelete. fileList's totals shrink by one file and its
        // size per removal; selection counts are left to the caller.
        if (fileList.getList().get(startIndex) instanceof WxCleanDayItem) {
            WxCleanDayItem dayItem = (WxCleanDayItem) fileList.getList().get(startIndex);
            dayItem.setTotalNum(0);
            dayItem.setChecked(false);

            // 收集选中项
            for (int i = 0; i < dayItem.getSubItems().size(); i++) {
                for (int j = 0; j < dayItem.getSubItems().get(i).getFourItem().size(); j++) {
                    WxFileItem fileItem = dayItem.getSubItems().get(i).getFourItem().get(j);
                    if (fileItem.isChecked()) {
                        fileList.setTotalSize(fileList.getTotalSize() - fileItem.getFileSize());
                        fileList.setTotalNum(fileList.getTotalNum() - 1);
                        removedItems.add(dayItem.getSubItems().get(i).getFourItem().get(j));
                        // Removal moves the next file into slot j, so j-- keeps the scan from
                        // skipping it.
                        dayItem.getSubItems().get(i).getFourItem().remove(j);
                        j--;
                    }
                }
                // A sub-group emptied by the removals is dropped, and i steps back for the same
                // reason.
                if (dayItem.getSubItems().get(i).getFourItem().size() == 0) {
                    dayItem.getSubItems().remove(i);
                    i--;
                }
            }

            // 移除该日期下原有的分组行
            for (int index = startIndex + 1; index < fileList.getList().size(); index++) {
                // Deletes this day's old group rows up to the next day row; they are rebuilt below
                // from the files that remain.
                if (fileList.getList().get(index) instanceof WxCleanDayItem) {
                    break;
                } else {
                    fileList.getList().remove(index);
                    index--;
                }
            }

            // A day with every file checked ends here with no groups; deleteCheckedItems then
            // removes the day row.
            if (dayItem.getSubItems().size() == 0) {
                return;
            }

            // 将剩余文件重新插入列表
            List<WxFileItem> newDayItems = new ArrayList<>();
            // The remaining files are flattened in order and reinserted one by one, which rebuilds
            // the day's group rows from scratch.
            while (dayItem.getSubItems().size() > 0) {
                while (dayItem.getSubItems().get(0).getFourItem().size() > 0) {
                    newDayItems.add(dayItem.getSubItems().get(0).getFourItem().get(0));
                    dayItem.getSubItems().get(0).getFourItem().remove(0);
                }
                dayItem.getSubItems().remove(0);
            }

            for (WxFileItem fileItem : newDayItems) {
                CleanDbUtils.insertFileToList(fileList.getList(), fileItem);
            }
            newDayItems.clear();
        }
    }

    /**
     * Ticks select-all only when every day row is checked and every file in every group row is
     * checked; an empty list makes the box INVISIBLE (it keeps its layout space) and unchecked.
     */
    public final void updateSelectAllState() {
        if (fileList.getList().size() > 0) {
            selectAllCheckBox.setVisibility(View.VISIBLE);
            boolean allSelected = true;
            for (int index = 0; index < fileList.getList().size(); index++) {
                if (fileList.getList().get(index) instanceof WxCleanDayItem) {
                    if (!((WxCleanDayItem) fileList.getList().get(index)).isChecked()) {
                        allSelected = false;
                        // The first unchecked day row settles the answer.
                        break;
                    }
                } else {
                    for (WxFileItem fileItem : ((CleanGroupEntity) fileList.getList().get(index)).getFourItem()) {
                        if (!fileItem.isChecked()) {
                            allSelected = false;
                            // This break leaves only the inner loop; the outer loop goes on, but
                            // allSelected can no longer become true.
                            break;
                        }
                    }
                }
            }
            selectAllCheckBox.setChecked(allSelected);
        } else {
            selectAllCheckBox.setVisibility(View.INVISIBLE);
            selectAllCheckBox.setChecked(false);
        }
    }

    // 更新日期指示器
    public final void updateDayIndicator() {
        // The indicator needs a list view, more than 50 pixels of scrolling since the last filter
        // and more rows than scrollThreshold; with the default of 6, a list of 6 rows never shows
        // it.
        if (recyclerView == null || scrollOffset <= 50 || fileList.getList().size() <= scrollThreshold) {
            dayIndicatorText.setVisibility(View.GONE);
            return;
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // The first visible row decides the label: a day row gives its own day text, a group row
        // the day text of its first file.
        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        // findFirstVisibleItemPosition returns -1 when no row is visible, and the list may have
        // shrunk since the last layout, so both ends are checked.
        if (firstVisiblePosition < 0 || firstVisiblePosition >= fileList.getList().size()) {
            return;
        }

        if (fileList.getList().get(firstVisiblePosition) instanceof WxCleanDayItem) {
            dayIndicatorText.setText(((WxCleanDayItem) fileList.getList().get(firstVisiblePosition)).getStringDay());
            dayIndicatorText.setVisibility(TextUtils.isEmpty(dayIndicatorText.getText()) ? View.GONE : View.VISIBLE);
        } else if (fileList.getList().get(firstVisiblePosition) instanceof CleanGroupEntity) {
            // A group row with no files throws here; the text from the previous update is then
            // kept.
            try {
                dayIndicatorText.setText(((CleanGroupEntity) fileList.getList().get(firstVisiblePosition)).getFourItem().get(0).getStringDay());
            } catch (Exception e) {
            }
            dayIndicatorText.setVisibility(TextUtils.isEmpty(dayIndicatorText.getText()) ? View.GONE : View.VISIBLE);
        }
    }

    // 按筛选条件过滤列表，结果放入 filtered（显示中的列表只读）
    public final void filterByOption(String filterOption, List<MultiItemEntity> filtered) {
        // Filtering unchecks every file, so the selection counts start again from zero.
        fileList.setSelectSize(0);
        fileList.setSelectNum(0);

        // 收集所有项到临时列表
        for (int index = 0; index < fileList.getList().size(); index++) {
            // Every file of every day row is unchecked and gathered into fileList's temp list
            // before filtered is cleared. In the small-list path filtered is the shown list
            // itself, so this order keeps the files from being lost.
            if (fileList.getList().get(index) instanceof WxCleanDayItem) {
                WxCleanDayItem dayItem = (WxCleanDayItem) fileList.getList().get(index);
                for (int i = 0; i < dayItem.getSubItems().size(); i++) {
                    CleanGroupEntity groupEntity = dayItem.getSubItems().get(i);
                    for (int j = 0; j < groupEntity.getFourItem().size(); j++) {
                        groupEntity.getFourItem().get(j).setChecked(false);
                        fileList.getTempList().add(groupEntity.getFourItem().get(j));
                    }
                }
            }
        }
        filtered.clear();

        // 按筛选条件过滤
        switch (filterOption) {
            // The all option reinserts every gathered file and then empties the temp list.
            case allLabel:
                for (WxFileItem fileItem : fileList.getTempList()) {
                    CleanDbUtils.insertFileToList(filtered, fileItem);
                }
                fileList.getTempList().clear();
                break;
            // A file's age is WxManagerClearActivity.startDay minus its getDays value; the options
            // take up to 7, more than 7 up to 30, more than 30 up to 90, and more than 90. For
            // example, startDay 100 and days 80 give 20, which falls under the 30-day option.
            case last7DaysLabel:
                for (int i = 0; i < fileList.getTempList().size(); i++) {
                    if (WxManagerClearActivity.startDay - fileList.getTempList().get(i).getDays() <= 7) {
                        fileList.getTempList().get(i).setChecked(false);
                        CleanDbUtils.insertFileToList(filtered, fileList.getTempList().get(i));
                        // A matching file leaves the temp list, so i steps back to reach the file
                        // that shifted into its slot.
                        fileList.getTempList().remove(i);
                        i--;
                    }
                }
                break;
            case last30DaysLabel:
                for (int i = 0; i < fileList.getTempList().size(); i++) {
                    if ((WxManagerClearActivity.startDay - fileList.getTempList().get(i).getDays()) > 7 && (WxManagerClearActivity.startDay - fileList.getTempList().get(i).getDays()) <= 30) {
                        fileList.getTempList().get(i).setChecked(false);
                        CleanDbUtils.insertFileToList(filtered, fileList.getTempList().get(i));
                        fileList.getTempList().remove(i);
                        i--;
                    }
                }
                break;
            case last3MonthsLabel:
                for (int i = 0; i < fileList.getTempList().size(); i++) {
                    if ((WxManagerClearActivity.startDay - fileList.getTempList().get(i).getDays()) > 30 && (WxManagerClearActivity.startDay - fileList.getTempList().get(i).getDays()) <= 90) {
                        fileList.getTempList().get(i).setChecked(false);
                        CleanDbUtils.insertFileToList(filtered, fileList.getTempList().get(i));
                        fileList.getTempList().remove(i);
                        i--;
                    }
                }
                break;
            case olderThan3MonthsLabel:
                for (int i = 0; i < fileList.getTempList().size(); i++) {
                    if ((WxManagerClearActivity.startDay - fileList.getTempList().get(i).getDays()) > 90) {
                        fileList.getTempList().get(i).setChecked(false);
                        CleanDbUtils.insertFileToList(filtered, fileList.getTempList().get(i));
                        fileList.getTempList().remove(i);
                        i--;
                    }
                }
                break;
            // An unknown label leaves filtered empty, since it was cleared above.
            default:
                break;
        }
    }

    /**
     * Runs on uiHandler's thread for each message code; does nothing once the fragment is
     * detached.
     */
    public final void handleUiMessage(Message message) {
        if (getActivity() == null) {
            return;
        }

        switch (message.what) {
            case msgRefreshAdapter:
                // While the list is scrolling (state 0 is idle), the refresh is tried again 100 ms
                // later. onClick stops scrolling first so that refreshes after a button press are
                // not delayed.
                if (fileAdapter != null && recyclerView.getScrollState() == 0) {
                    try {
                        fileAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                    }
                } else if (fileAdapter != null) {
                    uiHandler.sendEmptyMessageDelayed(msgRefreshAdapter, 100);
                }
                break;
            case msgFilterFinished:
                // obj is the list the worker filtered into; the shown list takes it here.
                fileList.getList().clear();
                // The shown list is refilled in place rather than replaced, because the adapter
                // holds this same list object from loadData.
                fileList.getList().addAll((List<MultiItemEntity>) message.obj);
                if (uiHandler != null) {
                    uiHandler.sendEmptyMessage(msgRefreshAdapter);
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Filtering cleared every check, so the select-all box is cleared to match.
                selectAllCheckBox.setChecked(false);
                updateFooterVisibility();
                updateSelectionView();
                updateDayIndicator();
                break;
            case msgDeleteProgress:
                // obj is the index of the file just deleted, so progress becomes a count: with 250
                // files queued, index 249 gives 250, and once that reaches getDialogMaxProgress
                // the dialog closes.
                int progress = (int) message.obj;
                if (deleteProgressDialog != null) {
                    progress++;
                    deleteProgressDialog.setDialogCurrentPb(progress);
                    if (progress >= deleteProgressDialog.getDialogMaxProgress()) {
                        deleteProgressDialog.dismiss();
                    }
                }
                break;
            case msgRefreshData:
                // obj is the isComplete flag from refreshAdapter; only a completed update of a
                // non-empty list builds the list (if not built yet) and syncs select-all, the
                // bottom bar and the footer.
                boolean forceRefresh = (boolean) message.obj;
                if (fileList.getTotalNum() > 0) {
                    headTitleLayout.setVisibility(View.VISIBLE);
                    if (forceRefresh) {
                        if (!dataLoaded) {
                            dataLoaded = true;
                            loadData();
                        }
                        selectAllCheckBox.setChecked(fileList.getTotalNum() == fileList.getSelectNum());
                        updateSelectionView();
                        updateFooterVisibility();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Collects checked files in list order; only day rows are read, through their sub-groups.
     */
    public final List<WxFileItem> getCheckedItems() {
        List<WxFileItem> selectedItems = new ArrayList<>();
        for (int index = 0; index < fileList.getList().size(); index++) {
            if (fileList.getList().get(index) instanceof WxCleanDayItem) {
                WxCleanDayItem dayItem = (WxCleanDayItem) fileList.getList().get(index);
                for (CleanGroupEntity groupEntity : dayItem.getSubItems()) {
                    for (WxFileItem fileItem : groupEntity.getFourItem()) {
                        if (fileItem.isChecked()) {
                            selectedItems.add(fileItem);
                        }
                    }
                }
            }
        }
        return selectedItems;
    }

    /**
     * Flips one file's check in a group row and recomputes its day row's box, which is checked
     * only if every file in every group under that day is checked. position comes from the adapter
     * click, and childIndex from the slot id, 0 to 3.
     */
    public final void onChildCheckToggled(int position, int childIndex) {
        if (fileList.getList().get(position) instanceof CleanGroupEntity) {
            CleanGroupEntity groupEntity = (CleanGroupEntity) fileList.getList().get(position);
            WxFileItem fileItem = groupEntity.getFourItem().get(childIndex);
            // With SettingsKeys.pendingCleanFlag set, the file's full path is toasted before the
            // toggle.
            if (SettingsKeys.pendingCleanFlag) {
                Toast.makeText(Apoo00on.getInstance(), fileItem.getFile().getAbsolutePath(), Toast.LENGTH_LONG).show();
            }

            int parentPosition = -1;
            if (fileAdapter != null) {
                parentPosition = fileAdapter.getParentPosition(groupEntity);
            }
            // When the adapter cannot find the parent day row, the method returns before anything
            // changes, including the refresh and recount below.
            if (parentPosition == -1) {
                return;
            }

            fileItem.setChecked(!fileItem.isChecked());
            WxCleanDayItem dayItem = (WxCleanDayItem) fileList.getList().get(parentPosition);
            if (dayItem.getSubItems() != null) {
                boolean allChecked = true;
                for (CleanGroupEntity subGroup : dayItem.getSubItems()) {
                    for (WxFileItem subItem : subGroup.getFourItem()) {
                        if (!subItem.isChecked()) {
                            allChecked = false;
                            // break ends only the inner loop; the result is already false by then.
                            break;
                        }
                    }
                }
                dayItem.setChecked(allChecked);
            }
        }

        // Runs for every row type, after any state change above.
        if (uiHandler != null) {
            uiHandler.sendEmptyMessage(msgRefreshAdapter);
        }
        updateSelectionStats();
    }

    /**
     * Acts only once the scan is finished. With rows present it shows the select-all controls and
     * clears the box if nothing is selected; with no rows it hides them, and keeps the header
     * visible only while the temp list still holds files, which after a range filter are the files
     * outside the range.
     */
    public final void updateFooterVisibility() {
        if (getActivity() == null) {
            return;
        }

        if (fileList.isFinished()) {
            if (fileList.getList().size() > 0) {
                selectAllText.setVisibility(View.VISIBLE);
                selectAllCheckBox.setVisibility(View.VISIBLE);
                if (fileList.getSelectNum() == 0) {
                    selectAllCheckBox.setChecked(false);
                }
            } else {
                selectAllCheckBox.setChecked(false);
                selectAllText.setVisibility(View.GONE);
                selectAllCheckBox.setVisibility(View.GONE);
                if (fileList.getTempList().size() > 0) {
                    headTitleLayout.setVisibility(View.VISIBLE);
                } else {
                    headTitleLayout.setVisibility(View.GONE);
                    selectAllCheckBox.setChecked(false);
                }
            }
        }
    }

    public final void onChildItemClick(int position, int childIndex) {
        // Opens the tapped file: type 10 goes to FileOpener, type 8 only toasts, videos go to a
        // system viewer, and anything else opens the preview dialog on all files of the same day.
        // A childIndex past the group's size does nothing.
        if (fileList.getList().get(position) instanceof CleanGroupEntity) {
            CleanGroupEntity groupEntity = (CleanGroupEntity) fileList.getList().get(position);
            if (childIndex >= groupEntity.getFourItem().size()) {
                return;
            }

            WxFileItem fileItem = groupEntity.getFourItem().get(childIndex);
            if (fileItem.getFileType() == 10) {
                FileOpener.viewFile(getActivity(), String.valueOf(fileItem.getFile()));
            } else if (fileItem.getFileType() == 8) { // 微信加密文件
                Toast.makeText(Apoo00on.getInstance(), "微信加密限制，暂不支持播放", Toast.LENGTH_SHORT).show();
            } else if (fileItem.getFileType() == 6
                    || fileItem.getFile().getAbsolutePath().endsWith(".mp4")
                    || (fileItem.getFileType() == 4
                    && fileItem.getFile().getAbsolutePath().contains("sight_"))) {
                // 视频交给系统播放器打开
                try {
                    // Videos are type 6 files, any path ending in .mp4, and type 4 files whose
                    // path contains sight_. The viewer gets a content URI from FileProvider under
                    // AppUtils.FILE_PROVIDER plus a read grant; a path FileProvider cannot map, or
                    // no matching viewer, throws and is ignored.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(FileProvider.getUriForFile(getActivity(), AppUtils.FILE_PROVIDER, fileItem.getFile()), "video/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    getActivity().startActivity(intent);
                } catch (Exception e) {
                }
            } else {
                // Preview needs the finished scan; before that only a wait toast appears.
                if (fileList.isFinished()) {
                    List<WxFileItem> dayItems = new ArrayList<>();
                    int parentPosition = 0;
                    if (fileAdapter != null) {
                        parentPosition = fileAdapter.getParentPosition(groupEntity);
                    }
                    if (parentPosition == -1) {
                        return;
                    }

                    WxCleanDayItem dayItem = (WxCleanDayItem) fileList.getList().get(parentPosition);
                    if (dayItem.getSubItems() != null) {
                        int itemIndex = 0;
                        // All files of the day are gathered in order, and itemIndex is computed as
                        // i * 4 + j for the file whose File equals the tapped one: the third file
                        // of the second group gives 1 * 4 + 2 = 6.
                        for (int i = 0; i < dayItem.getSubItems().size(); i++) {
                            for (int j = 0; j < dayItem.getSubItems().get(i).getFourItem().size(); j++) {
                                dayItems.add(dayItem.getSubItems().get(i).getFourItem().get(j));
                                if (fileItem.getFile().equals(dayItem.getSubItems().get(i).getFourItem().get(j).getFile())) {
                                    itemIndex = i * 4 + j;
                                }
                            }
                        }

                        // A new preview dialog is made for each tap and handed this fragment,
                        // whose dismiss prunes files that no longer exist.
                        if (previewDialog != null) {
                            previewDialog = null;
                        }
                        previewDialog = new PhotoPreviewDialog(getActivity(), WxPictureListFragment.this);
                        previewDialog.setShowDeleteDialog(deleteDialogEnabled);
                        previewDialog.show(fileList, dayItems, itemIndex);
                    }
                } else {
                    Toast.makeText(Apoo00on.getInstance(), Apoo00on.getInstance().getString(R.string.appmanager_getting_data_please_wait_1), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * The dialog is built on first use; later calls only refresh its text with the current
     * selection count. Confirming exports the files checked at that moment, passing on whether to
     * clean them afterwards.
     */
    public final void showSendToAlbumDialog() {
        if (sendDialog == null) {
            sendDialog = new ExportDialog(getActivity(), new ExportDialog.ExportDialogListener() {
                @Override
                public void sure(boolean cleanAfterExport) {
                    showExportDialog(getCheckedItems(), cleanAfterExport);
                }

                @Override
                public void cancel() {
                }
            });

            sendDialog.setDialogTitle(getString(R.string.wxmanager_comfiresend_5));
            sendDialog.setDialogContent("您勾选了" + fileList.getSelectNum() + "个" + typeString + ",导出后将保存至系统相册");
            sendDialog.setCheckBoxText(getString(R.string.wxmanager_sendedafter_5) + typeString);
            sendDialog.setBtnSureText(Apoo00on.getInstance().getString(R.string.wxmanager_sendout_5));
            sendDialog.setCanceledOnTouchOutside(false);
        } else {
            sendDialog.setDialogContent("您勾选了" + fileList.getSelectNum() + "个" + typeString + ",导出后将保存至系统相册");
        }

        sendDialog.show();
    }

    /**
     * Routes a click inside a row by view id: the day row's box, one of four file check boxes (two
     * ids per slot, 0 to 3) or one of four thumbnails. Whichever it was, select-all is recomputed
     * at the end.
     */
    public final void onItemChildClicked(View view, int position) {
        if (getActivity() == null) {
            return;
        }

        switch (view.getId()) {
            case R.id.appmanager_layout_check_header_app_1:
                if (fileList.getList().get(position) instanceof WxCleanDayItem) {
                    WxCleanDayItem dayItem = (WxCleanDayItem) fileList.getList().get(position);
                    // The day's new state is pushed to every file under it, and then the counts
                    // are rebuilt from scratch.
                    dayItem.setChecked(!dayItem.isChecked());
                    if (dayItem.getSubItems() != null) {
                        for (int i = 0; i < dayItem.getSubItems().size(); i++) {
                            for (int j = 0; j < dayItem.getSubItems().get(i).getFourItem().size(); j++) {
                                if (dayItem.getSubItems().get(i).getFourItem().get(j).isChecked() != dayItem.isChecked()) {
                                    dayItem.getSubItems().get(i).getFourItem().get(j).setChecked(dayItem.isChecked());
                                }
                            }
                        }
                    }
                    if (uiHandler != null) {
                        uiHandler.sendEmptyMessage(msgRefreshAdapter);
                    }
                    updateSelectionStats();
                }
                break;
            case R.id.filemanager_layoutid_head_photo_check_item_7_1:
            case R.id.appmanager_layout_checkbox_app_1_1:
                onChildCheckToggled(position, 0);
                break;
            case R.id.filemanager_layoutid_head_photo_check_item_7_2:
            case R.id.appmanager_layout_checkbox_app_1_2:
                onChildCheckToggled(position, 1);
                break;
            case R.id.filemanager_layoutid_head_photo_check_item_7_3:
            case R.id.appmanager_layout_checkbox_app_1_3:
                onChildCheckToggled(position, 2);
                break;
            case R.id.filemanager_layoutid_head_photo_check_item_7_4:
            case R.id.appmanager_layout_checkbox_app_1_4:
                onChildCheckToggled(position, 3);
                break;
            case R.id.wxmanager_layoutid_item_list_all_1_5:
                onChildItemClick(position, 0);
                break;
            case R.id.wxmanager_layoutid_item_list_all_52:
                onChildItemClick(position, 1);
                break;
            case R.id.wxmanager_layoutid_item_list_all_53:
                onChildItemClick(position, 2);
                break;
            case R.id.wxmanager_layoutid_item_list_all_54:
                onChildItemClick(position, 3);
                break;
            default:
                break;
        }
        updateSelectAllState();
    }

    // 显示导出进度弹窗
    public final void showExportDialog(List<WxFileItem> items, boolean cleanAfterExport) {
        // Built once, with a title chosen by fileList's tag; each call updates the progress text
        // and starts exporting the given files, with the clean-after choice passed to show.
        if (exportDialog == null) {
            exportDialog = new SendPhotoDialog(getActivity(), new SendPhotoDialog.SendCallback() {
                @Override
                public void cancel() {
                    exportDialog.dismiss();
                }

                // Deletes the exported files when that was chosen and every copy succeeded;
                // otherwise clears every check.
                @Override
                public void dialogDoFinish(boolean cleanAfterExport) {
                    if (cleanAfterExport && exportDialog.success) {
                        deleteCheckedItems(fileList);
                    } else {
                        setAllChecked(false);
                        selectAllCheckBox.setChecked(false);
                    }
                }
            });

            // Tags 5, 6, 9 and 11 have titles of their own; any other tag uses typeString.
            switch (fileList.getTag()) {
                case 5:
                    exportDialog.setDialogTitle(getString(R.string.wxmanager_chatpicture_5));
                    break;
                case 6:
                    exportDialog.setDialogTitle(getString(R.string.wxmanager_smallvideo_5));
                    break;
                case 9:
                    exportDialog.setDialogTitle(getString(R.string.wxmanager_savepicture_5));
                    break;
                case 11:
                    exportDialog.setDialogTitle("拍摄及保存的视频");
                    break;
                default:
                    exportDialog.setDialogTitle(typeString);
                    break;
            }

            exportDialog.setDialogContent("正在导出" + typeString + ",请稍等...");
            exportDialog.setBtnShow(false);
            exportDialog.setCanceledOnTouchOutside(false);
        } else {
            exportDialog.setDialogContent("正在导出" + typeString + ",请稍等...");
        }

        exportDialog.show(items, cleanAfterExport);
    }

    /**
     * Sets the activity window's alpha, where 1.0 is fully opaque; both callers pass 1.0f.
     */
    public void backgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = alpha;
        activity.getWindow().setAttributes(layoutParams);
    }

    // 移除已不存在的文件并刷新界面
    @Override
    public void dismiss(int position) {
        // Checks each day row for a file gone from disk and, when one is found, rebuilds that day
        // with pruneMissingFiles, removing the day row when nothing is left. Then it refreshes the
        // list, select-all, the bottom bar and the indicator and tells the listener.
        for (int index = 0; index < fileList.getList().size(); index++) {
            if (fileList.getList().get(index) instanceof WxCleanDayItem) {
                WxCleanDayItem dayItem = (WxCleanDayItem) fileList.getList().get(index);
                boolean allExist = true;
                // The first missing file ends both loops; one is enough to rebuild the whole day.
                for (CleanGroupEntity groupEntity : dayItem.getSubItems()) {
                    for (WxFileItem fileItem : groupEntity.getFourItem()) {
                        if (!fileItem.getFile().exists()) {
                            allExist = false;
                            break;
                        }
                    }
                    if (!allExist) {
                        break;
                    }
                }
                if (!allExist) {
                    pruneMissingFiles(fileList, index);
                    if (dayItem.getSubItems() == null || dayItem.getSubItems().size() == 0) {
                        fileList.getList().remove(index);
                        index--;
                    }
                }
            }
        }

        if (uiHandler != null) {
            uiHandler.sendEmptyMessage(msgRefreshAdapter);
        }
        updateSelectAllState();
        updateSelectionView();
        updateDayIndicator();
        if (totalNumListener != null) {
            totalNumListener.delete(-1);
        }
    }


    /**
     * Applies a filter option. Above 500 files it shows a blocking progress dialog, filters into a
     * fresh list on a background task and lets msgFilterFinished swap the result in; otherwise it
     * filters straight into the shown list and refreshes at once. The count is read before
     * anything changes, so 501 files take the background path and 500 do not.
     */
    public void filterList(final String filterOption) {
        long totalNum = fileList.getTotalNum();
        scrollOffset = 0;
        // Halting the scroll first keeps the list from moving over rows that the filter replaces.
        recyclerView.stopScroll();

        // 数据量较大时使用异步处理，并添加进度弹窗
        if (totalNum > 500L) {
            // 显示进度弹窗
            progressDialog = ProgressDialog.show(getActivity(), null, "正在处理中...", true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            // 启动异步任务：在新列表中过滤，完成消息把它交给界面线程
            final List<MultiItemEntity> filtered = new ArrayList<>();
            // The task leaves the shown list alone; only the handler, on the UI thread, copies
            // filtered into it.
            TaskExecutor.executeNormalTask("-WxManagerContentFragment05MainManager-filterList-942--", new Runnable() {
                @Override
                public void run() {
                    filterByOption(filterOption, filtered);
                    // 发送完成消息（通知UI更新）
                    if (uiHandler != null) {
                        uiHandler.sendMessage(uiHandler.obtainMessage(msgFilterFinished, filtered));
                    }
                }
            });
        } else {
            // 少量数据直接在UI线程处理
            filterByOption(filterOption, fileList.getList());
            if (uiHandler != null) {
                uiHandler.sendEmptyMessage(msgRefreshAdapter);
            }
            selectAllCheckBox.setChecked(false);
            updateFooterVisibility();
            updateSelectionView();
            updateDayIndicator();
        }
    }

    /**
     * Besides supplying the layout, marks the content view as ready, which lazyLoad requires.
     */
    @Override
    public int getContentViewId() {
        contentViewReady = true;
        return R.layout.wxmanager_list_wxpic_list_5;
    }

    /**
     * A list whose scan has already finished is built at once, without waiting for lazyLoad.
     */
    @Override
    public void initData() {
        if (fileList != null) {
            if (fileList.isFinished()) {
                dataLoaded = true;
                loadData();
            }
            if (fileList.getTag() == 8
                    || fileList.getTag() == 10) {
                scrollThreshold = 2;
            }
        }
    }

    /**
     * Finds the views, wires the clicks and sets up the filter options. uiHandler is created
     * first; loadData and the message handling later rely on every view found here.
     */
    @Override
    public void initView() {
        uiHandler = new UiHandler(this);

        LinearLayout titleLayout = (LinearLayout) obtainView(R.id.filemanager_layoutid_document_key_title_7);
        TextView titleTextView = (TextView) obtainView(R.id.filemanager_layoutid_document_textview_title_7);
        if (!TextUtils.isEmpty(headTitle)) {
            titleLayout.setVisibility(View.VISIBLE);
            titleTextView.setText(headTitle);
        } else {
            titleLayout.setVisibility(View.GONE);
        }

        ((RelativeLayout) obtainView(R.id.filemanager_layout_allfie_back_1)).setOnClickListener(this);
        // The cast fails unless the host is WxManagerClearActivity.
        hostActivity = (WxManagerClearActivity) getActivity();
        quickCleanButton = (Button) obtainView(R.id.appmanager_quick_clean_1);
        sendAlbumLayout = (RelativeLayout) obtainView(R.id.filemanager_layoutid_disk_photo_album_send_7);
        headTitleLayout = (RelativeLayout) obtainView(R.id.appmanager_head_title_layout_1);
        selectAllText = (TextView) obtainView(R.id.filemanager_layoutid_disk_photo_checked_all_7);

        quickCleanButton.setOnClickListener(this);
        recyclerView = (RecyclerView) obtainView(R.id.filemanager_layoutid_disk_photo_recyclerview_7);
        // With no item animator, notifyDataSetChanged redraws rows without change animations.
        recyclerView.setItemAnimator(null);
        sendToPhotoButton = (Button) obtainView(R.id.filemanager_layoutid_disk_photo_photo_send2_7);
        sendToPhotoButton.setOnClickListener(this);

        selectSizeText = (TextView) obtainView(R.id.appmanager_button_text_1);
        bottomButtonLayout = (RelativeLayout) obtainView(R.id.appmanager_buttom_button_1);
        selectAllCheckBox = (CheckBox) obtainView(R.id.filemanager_layout_uninstall_appmanager_checkbox_1);
        filterConditionText = (TextView) obtainView(R.id.appmanager_select_condition_textview_1);
        filterArrowImage = (ImageView) obtainView(R.id.appmanager_select_image_1);
        dayIndicatorText = (TextView) obtainView(R.id.tv_days_out);

        filterArrowImage.setOnClickListener(this);
        filterConditionText.setOnClickListener(this);
        selectAllCheckBox.setOnClickListener(this);

        // Cleared first so a second initView does not add the options twice.
        filterOptions.clear();
        filterOptions.add("全部");
        filterOptions.add("最近7天");
        filterOptions.add("最近30天");
        filterOptions.add("最近3个月");
        filterOptions.add("3个月以前");

        filterConditionText.setText(filterOptions.get(0));
        currentFilter = filterOptions.get(0);

        if (showCopyButton) {
            sendAlbumLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the adapter on fileList's own list, attaches it with a linear layout and an empty
     * view, routes child clicks to onItemChildClicked and tracks scrolling for the day indicator.
     * It needs fileList set and initView done; its callers set dataLoaded first, so later guarded
     * calls skip it.
     */
    public final void loadData() {
        if (getActivity() == null) {
            return;
        }

        // Header and select-all reflect counts that arrived before the list was built.
        if (fileList != null && fileList.getTotalNum() > 0) {
            headTitleLayout.setVisibility(View.VISIBLE);
            selectAllCheckBox.setChecked(fileList.getTotalNum() == fileList.getSelectNum());
            updateSelectionView();
        }

        // Inflated against the list's parent for its layout params but not attached; the adapter
        // shows it while its list is empty.
        emptyView = getActivity().getLayoutInflater().inflate(R.layout.appmanager_view_empty_1,
                (ViewGroup) recyclerView.getParent(), false);
        fileAdapter = new WxFileAdapter(getActivity(), fileList.getList(), subTitle);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setAdapter(fileAdapter);
        recyclerView.setLayoutManager(linearLayoutManager);
        fileAdapter.setEmptyView(emptyView);
        fileAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View childView, int position) {
                onItemChildClicked(childView, position);
            }
        });

        updateFooterVisibility();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy adds up over scroll events, so the offset tracks net distance; scrolling back
                // up lowers it and hides the indicator again.
                scrollOffset += dy;
                if (scrollOffset > 50) {
                    updateDayIndicator();
                } else {
                    dayIndicatorText.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Returning false leaves back handling to the host.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Handles back, quick clean, export, select-all and the filter toggle. Delete, export and
     * filter all require a finished scan and only toast otherwise.
     */
    @Override
    public void onClick(View view) {
        if (getActivity() == null) {
            return;
        }
        if (recyclerView != null) {
            recyclerView.stopScroll();
        }
        int id = view.getId();
        if (id == R.id.filemanager_layout_allfie_back_1) {
            hostActivity.closeFragment(WxPictureListFragment.this);

        } else if (id == R.id.appmanager_quick_clean_1) {
            fileList.getTag();
            if (fileList.isFinished()) {
                // With confirmation enabled, the dialog's sure callback calls deleteCheckedItems;
                // otherwise it runs at once.
                if (deleteDialogEnabled) {
                    showDeleteDialog();
                } else {
                    deleteCheckedItems(fileList);
                }
            } else {
                Toast.makeText(Apoo00on.getInstance(), Apoo00on.getInstance().getString(R.string.appmanager_getting_data_please_wait_1), Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.filemanager_layoutid_disk_photo_photo_send2_7) {
            if (fileList.isFinished()) {
                if (fileList.getSelectNum() > 0) {
                    showSendToAlbumDialog();
                } else {
                    Toast.makeText(Apoo00on.getInstance(), Apoo00on.getInstance().getString(R.string.wxmanager_needsendtophoto_5) + typeString, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(Apoo00on.getInstance(), Apoo00on.getInstance().getString(R.string.appmanager_getting_data_please_wait_1), Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.filemanager_layout_uninstall_appmanager_checkbox_1) {
            // A CheckBox has already toggled itself when the click arrives, so its new state is
            // the value to apply.
            setAllChecked(selectAllCheckBox.isChecked());

        } else if (id == R.id.appmanager_select_condition_textview_1 || id == R.id.appmanager_select_image_1) {
            if (fileList.isFinished()) {
                showFilterPopup();
                // Shows the popup below the filter text with the up arrow when it is hidden, and
                // otherwise dismisses it with the down arrow.
                if (!filterPopup.isShowing()) {
                    backgroundAlpha(getActivity(), 1.0f);
                    filterArrowImage.setImageDrawable(getResources().getDrawable(R.drawable.appmanager_wxclean_up_1));
                    filterPopup.showAsDropDown(filterConditionText);
                } else {
                    filterArrowImage.setImageDrawable(getResources().getDrawable(R.drawable.appmanager_wxclean_down_1));
                    filterPopup.dismiss();
                }
            } else {
                Toast.makeText(Apoo00on.getInstance(), Apoo00on.getInstance().getString(R.string.appmanager_getting_data_please_wait_1), Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Entry point for scan updates: ignored until the list is built and unless type equals this
     * list's tag. It queues a refresh and then a msgRefreshData carrying isComplete, and the
     * handler runs them in that order.
     */
    public void refreshAdapter(int type, boolean isComplete) {
        if (!dataLoaded) {
            return;
        }

        if (fileList.getTag() == type && uiHandler != null) {
            uiHandler.sendEmptyMessage(msgRefreshAdapter);
            Message message = uiHandler.obtainMessage();
            message.what = msgRefreshData;
            message.obj = isComplete;
            uiHandler.sendMessage(message);
        }
    }

    /**
     * Keeps the caller's ScanStatus reference, so every later read and edit goes to that shared
     * object.
     */
    public void setFragmentList(ScanStatus fileList) {
        this.fileList = fileList;
    }

    public void setHeadTitle(String headTitle) {
        this.headTitle = headTitle;
    }

    public void setShowCopyButton(boolean show) {
        this.showCopyButton = show;
    }

    public void setShowDeleteDialog(boolean show) {
        this.deleteDialogEnabled = show;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTotalNumChangedListener(ItemDeleteListener listener) {
        this.totalNumListener = listener;
    }

    public void setTypeString(String typeString) {
        this.typeString = typeString;
    }

    /**
     * Feeds visibleToUser, one of lazyLoad's conditions; lazyLoad itself is not called here.
     */
    public void setVisible(boolean visible) {
        visibleToUser = visible;
    }

    /**
     * Built once; cancel closes it, sure deletes the checked files and then closes it. Each show
     * refreshes the count in the text, and a touch outside cancels it, unlike the export and send
     * dialogs.
     */
    public final void showDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = new DeleteConfirmDialog(getActivity(), new DeleteConfirmDialog.ConfirmCallback() {
                @Override
                public void cancel() {
                    deleteDialog.dismiss();
                }

                @Override
                public void sure() {
                    deleteCheckedItems(fileList);
                    deleteDialog.dismiss();
                }
            });

            deleteDialog.setDialogTitle(getString(R.string.videomanager_areok_3));
            deleteDialog.setDialogContent("您勾选了" + fileList.getSelectNum() + "个" + typeString + ",删除后将无法找回，谨慎删除");
            deleteDialog.setBtnSureText(Apoo00on.getInstance().getString(R.string.appmanager_delete_1));
            deleteDialog.setCanceledOnTouchOutside(true);
        } else {
            deleteDialog.setDialogContent("您勾选了" + fileList.getSelectNum() + "个" + typeString + ",删除后将无法找回，谨慎删除");
        }

        deleteDialog.show();
    }

    /**
     * Hands removedItems to a background task that deletes each file with
     * CleanDbUtils.deleteFileWithTemp and posts its index as msgDeleteProgress. More than 200
     * files first get a progress dialog whose total is that count, so 201 files show one and 200
     * do not.
     */
    public final void startDelete() {
        if (getActivity() != null && removedItems != null && removedItems.size() > 200) {
            deleteProgressDialog = new OneButtonDialog(getActivity(), null) {
            };
            deleteProgressDialog.setDialogCurrentPb(0);
            deleteProgressDialog.setCancelable(false);
            deleteProgressDialog.setDialogTitle("正在删除文件");
            deleteProgressDialog.setDialogContent("正在删除,请稍后");
            deleteProgressDialog.setDialogTotalPb(removedItems.size());
            deleteProgressDialog.setDontShowBtn();
            deleteProgressDialog.show();
        }

        if (fileList.getTag() == 6
                || fileList.getTag() == 5
                || fileList.getTag() == 9
                || fileList.getTag() == 8
                || fileList.getTag() == 7
                || fileList.getTag() == 10) {
            AppUtils.isAppInstalled(Apoo00on.getInstance(), "com.tencent.mm");
        }

        // The copy is taken and removedItems cleared on the UI thread, before the task starts.
        final List<WxFileItem> pendingItems = new ArrayList<>(removedItems);
        removedItems.clear();
        TaskExecutor.executeNormalTask("-WxManagerContentFragment05MainManager-startDelete-769--", new Runnable() {
            @Override
            public void run() {
                if (pendingItems.size() > 0) {
                    fileList.getTag();
                    for (int index = 0; index < pendingItems.size(); index++) {
                        WxFileItem fileItem = pendingItems.get(index);
                        if (fileItem != null) {
                            // SettingsKeys.pendingCleanFlag is passed through to the delete call.
                            CleanDbUtils.deleteFileWithTemp(fileItem, SettingsKeys.pendingCleanFlag);

                            Message message = uiHandler.obtainMessage();
                            message.what = msgDeleteProgress;
                            message.obj = index;
                            uiHandler.sendMessage(message);
                            // A 2 ms pause per file, so 300 files add at least 0.6 s of sleeping.
                            SystemClock.sleep(2);
                        }
                    }
                    // Cleared only after every file has been processed. This worker owns its own
                    // copy, so moveCheckedToTemp can refill removedItems meanwhile.
                    pendingItems.clear();
                }
            }
        });
    }

    /**
     * Holds the fragment through a WeakReference and forwards each message to handleUiMessage;
     * once the fragment has been collected, messages are dropped. The no-argument Handler
     * constructor binds it to the looper of the thread that creates it, which is the one running
     * initView.
     */
    public static class UiHandler extends Handler {
        public WeakReference<WxPictureListFragment> activityRef;

        public UiHandler(WxPictureListFragment fragment) {
            activityRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            activityRef.get().handleUiMessage(msg);
        }
    }

}
