/*
 * Lists the video files found in one folder under external storage as rows of up to three files
 * grouped by modification day, with extra header rows for years other than the current one, and
 * lets the user select and delete them. loadVideoFiles scans the folder on a background task,
 * sorts the files newest first and posts to the handler, so addFileItem fills items on the UI
 * thread. The messages MSG_SHOW_EMPTY and MSG_REFRESH drive the count label, the bottom bar and
 * adapter refreshes. Each WxFileItem's checked flag holds the selection, while selectedCount and
 * selectedSize are running totals that every toggle path adjusts. On confirm, recountSelection
 * moves the checked files into selectedFiles and rebuilds items, then notifyAdapterOf deletes them
 * on a background task.
 */
package com.health.aimanager.manager.filemanager.picturerecovery;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.mainmanager.activity.BaseActivity;
import com.health.aimanager.manager.mainmanager.adapter.VideoCollectAdapter;
import com.health.aimanager.manager.videomanager.DeleteConfirmDialog;

import app.analytics.AppUtils;
import app.analytics.SettingsKeys;
import app.analytics.TaskExecutor;
import app.dialog2.WxFileItem;
import app.photo.ui.WxManagerDateItem;
import app.photo.ui.WxManagerDayItem;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import app.ui2.DensityUtils;
import time.TimeUtils;

public class PictureVideoCollectActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Day number captured once when the activity is created; addFileItem compares each file's day
     * number against it to pick the relative day labels.
     */
    public int today = TimeUtils.getTimeByDay();
    public RecyclerView recyclerView;
    /**
     * These lists are synchronized because the delete task reads and clears selectedFiles on a
     * background task. items is filled and read on the UI thread only.
     */
    public List<MultiItemEntity> items = Collections.synchronizedList(new ArrayList<>());
    public List<WxFileItem> selectedFiles = Collections.synchronizedList(new ArrayList<>());
    public int totalCount = 0;
    /**
     * selectedCount and selectedSize are changed one file at a time by toggleItemSelection and the
     * two onClick loops, never recomputed from items, so every path that flips a checked flag must
     * adjust them too. updateBottomBar keys on selectedSize being zero.
     */
    public int selectedCount = 0;
    public long totalSize = 0;
    public long selectedSize = 0;
    public VideoCollectAdapter adapter;
    public CheckBox selectAllCheckBox;
    public Animation showAnim;
    public Animation hideAnim;
    public RelativeLayout bottomLayout;
    public TextView bottomButtonText;
    public Button quickCleanButton;
    public TextView countText;
    /**
     * Holds the activity only weakly, so delayed refresh messages do not keep a closed activity
     * alive.
     */
    public WeakHandler handler;
    public DeleteConfirmDialog dialog;

    /**
     * MSG_SHOW_EMPTY registers the empty view and then chains into MSG_REFRESH.
     */
    public final int MSG_SHOW_EMPTY = 2;
    public final int MSG_REFRESH = 3;
    public TextView cancelView;
    public View emptyView;
    public String currentYear;
    public TextView yearText;
    /**
     * Year labels that already have a header row in the current build; it is cleared before each
     * rebuild so the headers are created again.
     */
    public ArrayList<String> yearList = new ArrayList<>();
    /**
     * Sum of every dy reported by onScrolled, so it tracks how far the list has moved from its
     * top; the year header appears only past 50 pixels.
     */
    public int scrollY = 0;
    public int firstVisiblePosition;
    /**
     * Blank row added as the adapter footer while the bottom bar is shown, so the last row can
     * scroll clear of the bar.
     */
    public View footerView;

    /**
     * Shows or hides the bottom delete bar depending on the selection mode.
     */
    public final void updateBottomBar() {
        // The adapter's checkbox flag is the selection mode; only in that mode is the bar shown.
        if (adapter.getShowCheckBox()) {
            // With nothing selected the delete button is disabled and shows a fixed label;
            // otherwise the label carries the formatted selected size.
            if (selectedSize == 0) {
                quickCleanButton.setEnabled(false);
                bottomButtonText.setText(Apoo00on.getInstance().getString(R.string.videomanager_music_video_3));
            } else {
                quickCleanButton.setEnabled(true);
                bottomButtonText.setText(String.format(Apoo00on.getInstance().getString(R.string.speedmanager_music_content_5), AppUtils.formetFileSize(selectedSize, false)));
            }
            // The show animation starts only while the bar is not yet visible. The bar becomes
            // VISIBLE when the animation ends, and updateBottomBar then runs again so the text
            // matches the selection at that moment.
            if (bottomLayout.getVisibility() != View.VISIBLE) {
                adapter.setFooterView(footerView);
                if (showAnim == null) {
                    showAnim = AnimationUtils.loadAnimation(Apoo00on.getInstance(), R.anim.videomanager_bottom_btn_in_3);
                }
                bottomLayout.startAnimation(showAnim);
                showAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        bottomLayout.setVisibility(View.VISIBLE);
                        updateBottomBar();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        } else {
            // Any animation still running on the bar is cleared before hiding.
            bottomLayout.clearAnimation();
            if (bottomLayout.getVisibility() != View.GONE) {
                adapter.removeFooterView(footerView);
                if (hideAnim == null) {
                    hideAnim = AnimationUtils.loadAnimation(Apoo00on.getInstance(), R.anim.videomanager_bottom_btn_out_3);
                }
                bottomLayout.startAnimation(hideAnim);
                // Unlike the show path, the bar is set to GONE at once, and the empty listener
                // takes no action when the animation ends.
                bottomLayout.setVisibility(View.GONE);
                hideAnim.setAnimationListener(new Animation.AnimationListener() {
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

    /**
     * Moves the checked files into selectedFiles and rebuilds the list from the remaining files.
     */
    public final void recountSelection() {
        // The totals shrink by the selected amounts and the selection totals reset to zero before
        // the list is rebuilt.
        totalCount = totalCount - selectedCount;
        totalSize = totalSize - selectedSize;
        selectedSize = 0;
        selectedCount = 0;
        countText.setText(String.valueOf(totalCount));
        // Runs against items before the clear below, so the box reflects the list as it was before
        // the removal.
        updateSelectAllCheckBox();
        // Flattens every file from the day rows; header rows hold no files and are dropped, since
        // addFileItem rebuilds them.
        List<WxFileItem> beans = new ArrayList<>();
        for (MultiItemEntity item : items) {
            if (item instanceof WxManagerDateItem) {
                beans.addAll(((WxManagerDateItem) item).getThreeItem());
            }
        }
        items.clear();
        for (int i = 0; i < beans.size(); i++) {
            if (beans.get(i).isChecked()) {
                selectedFiles.add(beans.get(i));
                // After a removal, i is stepped back so the element that slid into index i is
                // tested too. Example: with a and b checked in [a, b, c], a is removed at i 0, i
                // returns to 0, then b is removed there, leaving [c].
                beans.remove(i);
                i--;
            }
        }
        // Remaining files are re-added in the order they sat in items, and yearList is cleared so
        // addFileItem makes their year headers again.
        yearList.clear();
        for (WxFileItem bean : beans) {
            addFileItem(bean);
        }
        beans.clear();
        handler.sendEmptyMessage(MSG_REFRESH);
    }

    /**
     * Checks the select-all box only when every file is checked.
     */
    public final void updateSelectAllCheckBox() {
        // The flag starts true, so with no day rows at all the box ends up checked. The inner
        // break leaves the row and the outer break stops the scan at the first unchecked file.
        boolean flag = true;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof WxManagerDateItem) {
                for (int j = 0; j < ((WxManagerDateItem) items.get(i)).getThreeItem().size(); j++) {
                    if (!((WxManagerDateItem) items.get(i)).getThreeItem().get(j).isChecked()) {
                        flag = false;
                        break;
                    }
                }
                if (!flag) {
                    break;
                }
            }
        }
        selectAllCheckBox.setChecked(flag);
    }

    /**
     * Runs the messages that WeakHandler receives, on the thread that created the handler.
     */
    public final void handleMessage4(Message msg) {
        switch (msg.what) {
            case MSG_SHOW_EMPTY:
                if (adapter != null) {
                    adapter.setEmptyView(emptyView);
                    handler.sendEmptyMessage(MSG_REFRESH);
                }
                break;
            case MSG_REFRESH:
                // With files left the count is shown; at zero, selection mode and the cancel
                // button are turned off, so the updateBottomBar call below takes its hide path.
                if (totalCount > 0) {
                    countText.setVisibility(View.VISIBLE);
                    countText.setText(String.valueOf(totalCount));
                } else {
                    countText.setVisibility(View.GONE);
                    adapter.setShowCheckBox(false);
                    cancelView.setVisibility(View.GONE);
                }
                updateBottomBar();
                if (adapter != null) {
                    // The adapter is refreshed only while the list is idle; while it moves, the
                    // refresh is tried again 100 ms later. Errors from the refresh are ignored.
                    if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                        try {
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                        }
                    } else {
                        handler.sendEmptyMessageDelayed(MSG_REFRESH, 100);
                    }
                }
                break;
        }
    }

    /**
     * Shows the year of the first visible row as a floating header.
     */
    public final void updateYearHeader() {
        // The header needs the list scrolled past 50 pixels and more than 7 rows; in every other
        // case it is hidden.
        if (recyclerView != null && scrollY > 50 && items.size() > 7) {
            // Header rows and day rows both carry a year string; an empty one hides the header,
            // and a row of any other type leaves the text as it was.
            firstVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            if (firstVisiblePosition >= 0 && firstVisiblePosition < items.size()) {
                if (items.get(firstVisiblePosition) instanceof WxManagerDayItem) {
                    yearText.setText(((WxManagerDayItem) items.get(firstVisiblePosition)).getStringYear());
                    yearText.setVisibility(TextUtils.isEmpty(yearText.getText()) ? View.GONE : View.VISIBLE);
                } else if (items.get(firstVisiblePosition) instanceof WxManagerDateItem) {
                    yearText.setText(((WxManagerDateItem) items.get(firstVisiblePosition)).getStringYear());
                    yearText.setVisibility(TextUtils.isEmpty(yearText.getText()) ? View.GONE : View.VISIBLE);
                }
            }
        } else {
            yearText.setVisibility(View.GONE);
        }
    }

    /**
     * Forwards each message to the activity only while the weak reference still resolves;
     * otherwise the message is dropped.
     */
    public static class WeakHandler extends Handler {
        public WeakReference<PictureVideoCollectActivity> activityWeakReference;

        public WeakHandler(PictureVideoCollectActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                activityWeakReference.get().handleMessage4(msg);
            }
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.filemanager_video_collect_7;
    }

    public void goBack() {
        finish();
    }

    @Override
    public void initViewAndData() {
        // Created first because the background load below posts rows and sends messages through
        // it.
        handler = new WeakHandler(PictureVideoCollectActivity.this);
        RelativeLayout backLayout = obtainView(R.id.filemanager_layout_allfie_back_1);
        RelativeLayout cleanLayout = obtainView(R.id.appmanager_local_all_clean_1);
        bottomLayout = obtainView(R.id.appmanager_buttom_button_1);
        selectAllCheckBox = obtainView(R.id.filemanager_layoutid_music_all_checkbox_7);
        cleanLayout.setOnClickListener(this);
        selectAllCheckBox.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        countText = obtainView(R.id.filemanager_layoutid_document_textview_title_7_num);
        recyclerView = obtainView(R.id.filemanager_layoutid_disk_photo_recyclerview_7);
        quickCleanButton = obtainView(R.id.appmanager_quick_clean_1);
        quickCleanButton.setOnClickListener(this);
        bottomButtonText = obtainView(R.id.appmanager_button_text_1);
        cancelView = obtainView(R.id.tv_cancel);
        yearText = obtainView(R.id.filemanager_layoutid_video_collect_year_7);
        cancelView.setOnClickListener(this);

        footerView = new View(PictureVideoCollectActivity.this);
        int btnHeight = DensityUtils.dip2px(PictureVideoCollectActivity.this, 60);
        footerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, btnHeight));
        // Inflated with the RecyclerView's parent only for layout parameters, without attaching
        // it; the adapter shows it as its empty view.
        emptyView = getLayoutInflater().inflate(R.layout.appmanager_view_empty_1, (ViewGroup) recyclerView.getParent(), false);
        ((TextView) emptyView.findViewById(R.id.appmanager_layout_all_uninstall_text_empty_1)).setText("1\u4e2a\u6536\u85cf\u90fd\u6ca1\u6709 ");
        adapter = new VideoCollectAdapter(PictureVideoCollectActivity.this, items);
        LinearLayoutManager layoutManager = new LinearLayoutManager(PictureVideoCollectActivity.this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        // Formatted with the same pattern as addFileItem, so string equality tells which files are
        // from the current year.
        currentYear = new SimpleDateFormat("yyyy\u5e74").format(System.currentTimeMillis());
        // The folder scan runs off the UI thread; loadVideoFiles hands its results back through
        // the handler.
        TaskExecutor.executeNormalTask("-PictureRecyclerVideoCollectActivity9-initViewAndData-150--", new Runnable() {
            @Override
            public void run() {
                loadVideoFiles();
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                // Only day rows react to child clicks; clicks on year header rows are ignored.
                if (PictureVideoCollectActivity.this.adapter.getData().get(i) instanceof WxManagerDateItem) {
                    handleItemChildClick(view, i);
                }
            }
        });
        // A long click enters selection mode and is consumed, so no click follows it
        adapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int i) {
                // A long press counts only outside selection mode, shown by the hidden cancel
                // button; it toggles the pressed file and then switches the adapter into checkbox
                // mode.
                if (cancelView.getVisibility() != View.VISIBLE) {
                    if (PictureVideoCollectActivity.this.adapter.getData().get(i) instanceof WxManagerDateItem) {
                        handleItemLongClick(view, i);
                        PictureVideoCollectActivity.this.adapter.setShowCheckBox(true);
                        handler.sendEmptyMessage(MSG_REFRESH);
                        cancelView.setVisibility(View.VISIBLE);
                    }
                }
                return true;
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // onScrolled adds each scroll step, so scrolling back up shrinks scrollY and the
                // header hides again below 50 pixels.
                scrollY += dy;
                if (scrollY > 50) {
                    updateYearHeader();
                } else {
                    yearText.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.filemanager_layoutid_music_all_checkbox_7:
                for (MultiItemEntity item : items) {
                    if (item instanceof WxManagerDateItem) {
                        for (WxFileItem file : ((WxManagerDateItem) item).getThreeItem()) {
                            // The CheckBox has already flipped its own state when this listener
                            // runs. Only files that differ from it are changed, each adding or
                            // subtracting its own size, so files already in that state are not
                            // counted twice. Example: with 5 files, 2 of them checked, checking
                            // the box adds the other 3.
                            if (file.isChecked() != selectAllCheckBox.isChecked()) {
                                file.setChecked(selectAllCheckBox.isChecked());
                                if (selectAllCheckBox.isChecked()) {
                                    selectedCount += 1;
                                    selectedSize += file.getFileSize();
                                } else {
                                    selectedCount -= 1;
                                    selectedSize -= file.getFileSize();
                                }
                            }
                        }
                    }
                }
                handler.sendEmptyMessage(MSG_REFRESH);
                break;
            case R.id.filemanager_layout_allfie_back_1:
                goBack();
                break;
            case R.id.appmanager_local_all_clean_1:
                // Forwards to the checkbox; performClick flips it and re-enters this switch
                // through the select-all case.
                selectAllCheckBox.performClick();
                break;
            case R.id.tv_cancel:
                adapter.setShowCheckBox(false);
                // The box is unchecked first, so the loop below unchecks every checked file and
                // subtracts each one from the totals before selection mode ends.
                selectAllCheckBox.setChecked(false);
                for (MultiItemEntity item : items) {
                    if (item instanceof WxManagerDateItem) {
                        for (WxFileItem file : ((WxManagerDateItem) item).getThreeItem()) {
                            if (file.isChecked() != selectAllCheckBox.isChecked()) {
                                file.setChecked(selectAllCheckBox.isChecked());
                                if (selectAllCheckBox.isChecked()) {
                                    selectedCount += 1;
                                    selectedSize += file.getFileSize();
                                } else {
                                    selectedCount -= 1;
                                    selectedSize -= file.getFileSize();
                                }
                            }
                        }
                    }
                }
                handler.sendEmptyMessage(MSG_REFRESH);
                cancelView.setVisibility(View.GONE);
                break;
            case R.id.appmanager_quick_clean_1:
                showDeleteDialog();
                break;
        }
    }

    /**
     * Scans the saved video folder and builds the list from its files.
     */
    public final void loadVideoFiles() {
        List<WxFileItem> fileList = new ArrayList<>();
        // Fixed folder under the external storage root.
        String path = Environment.getExternalStorageDirectory() + "/ai/com.health.aimanager/video";
        File f = new File(path);
        if (f.exists() || f.isDirectory()) {
            File[] files = f.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    // Entries of 10 bytes or less are skipped. Each kept file gets its size and a
                    // day number derived from its modification time.
                    if (file != null && file.exists() && file.length() > 10) {
                        WxFileItem fileBean = new WxFileItem();
                        fileBean.setFile(file);
                        fileBean.setFileSize(file.length());
                        fileBean.setDays(TimeUtils.changeTimeToDay(file.lastModified()));
                        fileList.add(fileBean);
                    }
                }
                if (fileList.size() > 0) {
                    totalCount = fileList.size();
                    // Sorted before posting, so addFileItem sees the newest files first and rows
                    // come out newest day first.
                    sortByDateDesc(fileList);
                    // The rows go into items on the UI thread, where the adapter reads it.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            yearList.clear();
                            for (WxFileItem bean : fileList) {
                                addFileItem(bean);
                            }
                        }
                    });
                }
            }
        }
        // Sent whether or not any files were found; the chained MSG_REFRESH then updates the count
        // label and the adapter.
        handler.sendEmptyMessage(MSG_SHOW_EMPTY);
    }

    /**
     * Sorts the files newest first.
     */
    public final void sortByDateDesc(List<WxFileItem> list) {
        try {
            Collections.sort(list, new Comparator<WxFileItem>() {
                @Override
                public int compare(WxFileItem read, WxFileItem read2) {
                    // Returns 1 when the first file is older, which puts newer files first;
                    // testing the sign of the long difference avoids casting it to int. Any
                    // exception during the sort is swallowed.
                    long diff = read.getFile().lastModified() - read2.getFile().lastModified();
                    if (diff < 0) {
                        return 1;
                    } else if (diff == 0) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });
        } catch (Exception e) {

        }

    }

    /**
     * Toggles the checked state of one file in a row and updates the selection totals.
     */
    public final void toggleItemSelection(int position, int childViewPosition) {
        try {
            // The position selects a day row and childViewPosition one of its up to three files; a
            // wrong index or a non-day row throws and is swallowed, so nothing changes.
            WxFileItem fileBean = ((WxManagerDateItem) adapter.getItem(position)).getThreeItem().get(childViewPosition);
            // While SettingsKeys.pendingCleanFlag is set, the file's path is shown in a toast.
            if (SettingsKeys.pendingCleanFlag) {
                Toast.makeText(Apoo00on.getInstance(), fileBean.getFile().getAbsolutePath(), Toast.LENGTH_SHORT).show();
            }
            // The flag flips first, and the totals then move by this file's size and a count of
            // one in the matching direction.
            fileBean.setChecked(!fileBean.isChecked());
            if (fileBean.isChecked()) {
                selectedSize += fileBean.getFileSize();
                selectedCount += 1;
            } else {
                selectedSize -= fileBean.getFileSize();
                selectedCount -= 1;
            }
            handler.sendEmptyMessage(MSG_REFRESH);
            updateSelectAllCheckBox();
        } catch (Exception e) {

        }
    }

    /**
     * Adds a file to its day row (at most three files per row), adding a year header
     * for years other than the current one.
     */
    public final void addFileItem(WxFileItem fileBean) {
        if (yearList == null) {
            yearList = new ArrayList<>();
        }
        // The year string uses the same pattern as currentYear so the two can be compared
        // directly.
        String stringYear = new SimpleDateFormat("yyyy\u5e74").format(new Date(fileBean.getFile().lastModified()));
        boolean isYearShow = false;
        // A header row is added only for a year that is neither the current one nor already in
        // yearList. Since files arrive newest first, each header lands before that year's first
        // day row.
        if (currentYear.equals(stringYear)) {
            isYearShow = true;
        } else {
            for (String year : yearList) {
                if (year.equals(stringYear)) {
                    isYearShow = true;
                }
            }
        }
        if (!isYearShow) {
            WxManagerDayItem yearItem = new WxManagerDayItem();
            yearItem.setStringYear(stringYear);
            items.add(yearItem);
            yearList.add(stringYear);
        }
        boolean alreadyAdd = false;
        boolean dateAlreadyAdd = false;
        // Scans every day row with this file's day number; one with room below three files takes
        // it, and dateAlreadyAdd records that the day already has a row.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof WxManagerDateItem && ((WxManagerDateItem) items.get(i)).getDays() == fileBean.getDays()) {
                if (((WxManagerDateItem) items.get(i)).getThreeItem().size() < 3) {
                    ((WxManagerDateItem) items.get(i)).getThreeItem().add(fileBean);
                    alreadyAdd = true;
                }
                dateAlreadyAdd = true;
            }
        }
        if (!alreadyAdd) {
            WxManagerDateItem item = new WxManagerDateItem();
            item.setDays(fileBean.getDays());
            item.getThreeItem().add(fileBean);
            item.setStringYear(stringYear);
            // A second or later row for the same day gets no day or month labels, so only the
            // first row of each day shows them.
            if (dateAlreadyAdd) {
                items.add(item);
            } else {
                // Labels come from today minus the file's day number: 0, 1 and 2 use fixed labels,
                // and anything else uses day of month plus month from the modification time.
                // Example: today 1000 and file day 998 give the label for a difference of 2.
                if (today == fileBean.getDays()) {
                    item.setStringDay("\u4eca\u5929");
                } else if (today - fileBean.getDays() == 1) {
                    item.setStringDay("\u6628\u5929");
                } else if (today - fileBean.getDays() == 2) {
                    item.setStringDay("\u524d\u5929");
                } else {
                    item.setStringDay(new SimpleDateFormat("dd").format(new Date(fileBean.getFile().lastModified())));
                    item.setStringMoth(new SimpleDateFormat("MM\u6708").format(new Date(fileBean.getFile().lastModified())));
                }
                items.add(item);
            }
        }
    }

    /**
     * Opens a video with an external player.
     */
    public final void openVideo(int position, int childViewPosition) {
        try {
            WxFileItem fileBean = ((WxManagerDateItem) adapter.getItem(position)).getThreeItem().get(childViewPosition);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(fileBean.getFile()), "video/*");
            startActivity(intent);
        } catch (Exception e) {

        }
    }

    public final void showDeleteDialog() {
        // The dialog is built once; later calls only refresh its message with the current
        // selectedCount.
        if (dialog == null) {
            dialog = new DeleteConfirmDialog(PictureVideoCollectActivity.this, new DeleteConfirmDialog.ConfirmCallback() {
                @Override
                public void sure() {
                    // recountSelection must run first, since it fills selectedFiles for the delete
                    // task; the cancel click afterwards leaves selection mode.
                    recountSelection();
                    notifyAdapterOf();
                    dialog.dismiss();
                    cancelView.performClick();
                }

                @Override
                public void cancel() {
                    dialog.dismiss();
                }
            });
            dialog.setDialogTitle(getString(R.string.videomanager_areok_3));
            dialog.setDialogContent("\u60a8\u52fe\u9009\u4e86" + selectedCount + "\u4e2a\u6536\u85cf\u7684\u89c6\u9891,\u5220\u9664\u540e\u5c06\u65e0\u6cd5\u627e\u56de\uff0c\u8c28\u614e\u5220\u9664");
            dialog.setBtnSureText(Apoo00on.getInstance().getString(R.string.appmanager_delete_1));
            dialog.setCanceledOnTouchOutside(true);
        } else {
            dialog.setDialogContent("\u60a8\u52fe\u9009\u4e86" + selectedCount + "\u4e2a\u6536\u85cf\u7684\u89c6\u9891,\u5220\u9664\u540e\u5c06\u65e0\u6cd5\u627e\u56de\uff0c\u8c28\u614e\u5220\u9664");
        }
        dialog.show();
    }

    public final void handleItemChildClick(View view, int position) {
        // The three checkbox ids toggle file 0, 1 or 2 of the row, and the three item ids open
        // that file.
        switch (view.getId()) {
            case R.id.filemanager_layoutid_head_photo_check_item_7_2:
                toggleItemSelection(position, 0);
                break;
            case R.id.filemanager_layoutid_head_photo_check_item_7_3:
                toggleItemSelection(position, 1);
                break;
            case R.id.filemanager_layoutid_head_photo_check_item_7_4:
                toggleItemSelection(position, 2);
                break;
            case R.id.wxmanager_layoutid_item_list_all_52:
                openVideo(position, 0);
                break;
            case R.id.wxmanager_layoutid_item_list_all_53:
                openVideo(position, 1);
                break;
            case R.id.wxmanager_layoutid_item_list_all_54:
                openVideo(position, 2);
                break;
            default:
                break;
        }
    }

    /**
     * Deletes the files in selectedFiles on a background task.
     */
    public final void notifyAdapterOf() {
        TaskExecutor.executeNormalTask("-PictureRecyclerVideoCollectActivity9-startDelete-314--", new Runnable() {
            @Override
            public void run() {
                // Files are deleted only while SettingsKeys.pendingCleanFlag is false, and the
                // result of delete is not checked; selectedFiles is cleared in either case.
                if (selectedFiles != null && selectedFiles.size() > 0) {
                    for (WxFileItem file : selectedFiles) {
                        if (!SettingsKeys.pendingCleanFlag) {
                            file.getFile().delete();
                        }
                    }
                    selectedFiles.clear();
                }
            }
        });
    }

    public final void handleItemLongClick(View view, int position) {
        // On a long press each item id toggles file 0, 1 or 2 of the row instead of opening it.
        switch (view.getId()) {
            case R.id.wxmanager_layoutid_item_list_all_52:
                toggleItemSelection(position, 0);
                break;
            case R.id.wxmanager_layoutid_item_list_all_53:
                toggleItemSelection(position, 1);
                break;
            case R.id.wxmanager_layoutid_item_list_all_54:
                toggleItemSelection(position, 2);
                break;

            default:
                break;
        }
    }
}
