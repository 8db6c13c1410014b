/*
 * Shows the host activity's cached photo list in a four-column grid and lets the user filter it by
 * age, check photos, delete them or export them. The visible list and the list of photos hidden by
 * the age filter are the host's own list objects, and the checked count, checked size and total
 * size are fields on the host, so every selection change adjusts those host counters directly.
 * Filtering moves photos between the two lists. Deletion first moves checked photos into a pending
 * queue, then hands a copy of that queue to a background task that deletes the files.
 * updateButtons and isAllChecked are rerun after most changes to keep the bottom bar and the
 * select-all box in step with the list.
 */
package app.photo.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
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
import com.health.aimanager.Apoo00on;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.filemanager.other.FileCategoryActivity;
import com.health.aimanager.manager.mainmanager.adapter.WxPhotoAdapter;
import com.health.aimanager.manager.mainmanager.fragment.BaseFragment;
import com.health.aimanager.manager.wxmanager.PhotoItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import appmanager.ui.ClassifyPopupWindow;

import app.analytics.AppUtils;
import app.analytics.PrefsManager;
import app.analytics.TaskExecutor;
import app.analytics.SettingsKeys;
import app.analytics.FileUtils;

import app.clean.tabs.PhotoPreviewDialog;
import app.clean.tabs.ExportProgressDialog;

import app.dialog2.ExportDialog;
import app.dialog2.DismissListener;

import app.file.ItemClickListener;
import app.file.ItemDeleteListener;

import app.ui2.DensityUtils;
import toast.ToastUtil;

/**
 * 缓存图片详情
 */
public class LansaNixFragment extends BaseFragment implements View.OnClickListener, DismissListener,
        ItemClickListener, ItemDeleteListener {
    /**
     * Set by getContentViewId and read by checkLoadState, which only flags the data as loaded once
     * this is true.
     */
    public boolean hasContentView;
    public FileCategoryActivity host;

    /**
     * Stays -1 until setFragmentTag is called. It is passed to the adapter in loadData and picks
     * the export dialog title in showExportDialog, so it has to be set before loadData runs.
     */
    public int fragmentTag = -1;

    public RelativeLayout rootLayout;
    public TextView checkAllText;
    public Button deleteButton;
    public LinearLayout selectAllLayout;
    public RecyclerView recyclerView;
    public WxPhotoAdapter photoAdapter;
    public CheckBox selectAllBox;
    public TextView deleteText;
    public RelativeLayout bottomLayout;
    public TextView titleText;
    public RelativeLayout backLayout;
    public String selectedCondition;
    public ImageView conditionArrow;
    public TextView conditionText;
    /**
     * Built lazily on the first condition tap in showConditionPopup and then reused, so its
     * isShowing state decides whether a tap opens or closes it.
     */
    public ClassifyPopupWindow conditionPopup;
    public Button sendButton;
    public RelativeLayout sendLayout;
    /**
     * Created in initView. filterList posts its large-list work through this handler and reads it
     * as null before initView has run.
     */
    public MessageHandler loadHandler;
    public RelativeLayout titleLayout;
    public ProgressDialog progressDialog;
    public ExportDialog exportDialog;
    public LinearLayout titleBar;
    public PhotoPreviewDialog actionDialog;
    public ExportProgressDialog exportProgressDialog;

    /**
     * Index order matters: positions 0 to 3 are the labels that showConditionPopup maps to
     * filterByTime types 0 to 3.
     */
    public ArrayList<String> conditionItems = new ArrayList<>();
    public boolean dataLoaded = false;
    public List<PhotoItem> photos = new ArrayList<>();
    /**
     * Holds the photos hidden by the current age filter, not removed files. filterByTime merges
     * them back into photos before each new filter.
     */
    public List<PhotoItem> deletedPhotos = new ArrayList<>();
    public View emptyView;
    public View footerView;
    /**
     * Queue of photos taken off the visible list but whose files are not deleted yet. startDelete
     * and delete each copy it and clear it before deleting the files in the background.
     */
    public List<PhotoItem> pendingDelete = new ArrayList<>();

    /**
     * The spaces are part of each label. showConditionPopup compares the selected text to these
     * exact strings with equals, so changing one label without the others breaks the matching.
     */
    public String allLabel = "   全部   ";
    public String weekLabel = "  一周内  ";
    public String monthLabel = " 一个月内 ";
    public String monthAboveLabel = "一个月以上";
    public String pictureLabel = "图片";
    public boolean isDeleting = false;
    /**
     * Preference key that holds the theme colour string used to tint the root and title bar in
     * initView.
     */
    private static final String SELECT_THEME_SAVE = "update_evenbus_main_theme_save";

    @Override
    public int getContentViewId() {
        // Recording this here lets checkLoadState tell that the layout has been requested before
        // it marks the data as loaded.
        hasContentView = true;
        return R.layout.filemanager_disk_photo_list_7;
    }

    @Override
    public void initView() {
        // Falls back to SettingsKeys.themeColor when nothing is saved. Color.parseColor throws
        // IllegalArgumentException if the stored string is not a colour it can parse.
        String currentTheme = PrefsManager.getInstance().getString(SELECT_THEME_SAVE, SettingsKeys.themeColor);
        rootLayout = obtainView(R.id.filemanager_photo_list);
        titleBar = obtainView(R.id.filemanager_layoutid_document_key_title_7);
        rootLayout.setBackgroundColor(Color.parseColor(currentTheme));
        titleBar.setBackgroundColor(Color.parseColor(currentTheme));
        // A Handler built with no Looper argument binds to the looper of the thread running
        // initView. Runnables that filterList posts to it and message 2 are handled on that
        // thread.
        loadHandler = new MessageHandler(this);
        titleText = obtainView(R.id.filemanager_layoutid_document_textview_title_7);
        titleText.setText("缓存图片详情");
        backLayout = obtainView(R.id.filemanager_layout_allfie_back_1);
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        // Every counter update and the close action go through host.
        host = (FileCategoryActivity) getActivity();
        checkAllText = obtainView(R.id.filemanager_layoutid_disk_photo_checked_all_7);
        deleteButton = obtainView(R.id.appmanager_quick_clean_1);
        sendLayout = obtainView(R.id.filemanager_layoutid_disk_photo_album_send_7);
        titleLayout = obtainView(R.id.appmanager_head_title_layout_1);
        deleteButton.setOnClickListener(this);
        // Starts disabled because nothing is checked yet. setAllChecked and updateButtons
        // re-enable it once the checked size or count is above zero.
        deleteButton.setEnabled(false);
        recyclerView = obtainView(R.id.filemanager_layoutid_disk_photo_recyclerview_7);

        sendButton = obtainView(R.id.filemanager_layoutid_disk_photo_photo_send2_7);
        selectAllLayout = obtainView(R.id.filemanager_layout_uninstall_appmanager_1);
        selectAllLayout.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        deleteText = obtainView(R.id.appmanager_button_text_1);
        bottomLayout = obtainView(R.id.appmanager_buttom_button_1);
        selectAllBox = obtainView(R.id.filemanager_layout_uninstall_appmanager_checkbox_1);
        conditionText = obtainView(R.id.appmanager_select_condition_textview_1);
        conditionArrow = obtainView(R.id.appmanager_select_image_1);
        conditionArrow.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        conditionText.setOnClickListener(this);
        selectAllBox.setOnClickListener(this);
        sendLayout.setVisibility(View.VISIBLE);
        // Clearing before adding stops a repeated initView from appending a second copy of the
        // four labels.
        conditionItems.clear();
        conditionItems.add(allLabel);
        conditionItems.add(weekLabel);
        conditionItems.add(monthLabel);
        conditionItems.add(monthAboveLabel);
        // The filter starts on the first label (all photos), matching the unfiltered list that
        // loadData shows.
        conditionText.setText(conditionItems.get(0));
        selectedCondition = conditionItems.get(0);
    }

    @Override
    public void initData() {
        loadData();
    }

    /**
     * 视图已创建且对用户可见时标记为已加载
     */
    @Override
    public void checkLoadState() {
        // Only sets the flag. It does not load anything, because initData already calls loadData
        // unconditionally.
        if (hasContentView && isVisibleToUser && !dataLoaded) {
            dataLoaded = true;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.filemanager_layout_allfie_back_1:
                // Delegates the back action to the host, which removes this fragment.
                host.closeFragment(LansaNixFragment.this);
                break;
            case R.id.filemanager_layout_uninstall_appmanager_1:
                // Clicking the whole row goes through the checkbox, so its toggled state reaches
                // setAllChecked through the checkbox case below.
                selectAllBox.performClick();
                break;
            case R.id.appmanager_select_image_1:
            case R.id.appmanager_select_condition_textview_1:
                // The popup opens only after the host's scan has finished, so a filter can't run
                // over a list that is still being filled; otherwise a toast shows for 1000 ms.
                if (host.scanFinished) {
                    showConditionPopup();
                    // The popup is created at most once, so this check toggles it. A closed popup
                    // opens below the condition text with the arrow pointing up, and an open one
                    // is dismissed with the arrow turned back down.
                    if (!conditionPopup.isShowing()) {
                        backgroundAlpha(getActivity(), 1.0f);
                        conditionArrow.setImageDrawable(getResources().getDrawable(R.drawable.appmanager_wxclean_up_1));
                        conditionPopup.showAsDropDown(conditionText);
                    } else {
                        conditionArrow.setImageDrawable(getResources().getDrawable(R.drawable.appmanager_wxclean_down_1));
                        conditionPopup.dismiss();
                    }
                } else {
                    ToastUtil.show(getActivity().getString(R.string.appmanager_getting_data_please_wait_1), 1000);
                }
                break;
            case R.id.filemanager_layout_uninstall_appmanager_checkbox_1:
                // By the time onClick runs, the checkbox has already toggled itself, so isChecked
                // is the new wanted state for every visible photo.
                setAllChecked(selectAllBox.isChecked());
                break;
            case R.id.filemanager_layoutid_disk_photo_photo_send2_7:
                // Export is offered only when the host counts at least one checked photo;
                // otherwise a toast asks the user to pick pictures.
                if (host.checkedCount > 0) {
                    showSendDialog();
                } else {
                    Toast.makeText(getActivity(),
                            getActivity().getString(R.string.wxmanager_needsendtophoto_5)
                                    + pictureLabel, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.appmanager_quick_clean_1:
                // Order matters: removeCheckedPhotos fills pendingDelete and resets the counters,
                // click refreshes the select-all box and buttons, and startDelete empties the
                // queue into a background task. With startDelete called first, the queue would
                // still be empty.
                if (host.checkedCount > 0) {
                    removeCheckedPhotos();
                    click(0);
                    startDelete();
                }
                break;
            default:
                break;
        }
    }

    public final void loadData() {
        // Returns early when the fragment is detached, since the inflater and the adapter both
        // need the activity.
        if (getActivity() == null) {
            return;
        }
        // Plain reference assignments. From here on, filtering and removal in this fragment change
        // the host's lists too.
        photos = host.cachePhotoList;
        deletedPhotos = host.cachePhotoFilteredList;
        // The empty view is inflated against the RecyclerView's parent only for layout params
        // (attachToRoot is false). The adapter shows it when photos is empty.
        emptyView = getActivity().getLayoutInflater().inflate
                (R.layout.appmanager_view_empty_1, (ViewGroup) recyclerView.getParent(), false);

        // This fragment is passed twice, as the click listener and as the delete listener, so the
        // adapter calls back into click and delete.
        photoAdapter = new WxPhotoAdapter(getActivity(), photos, fragmentTag, this, this);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // 1365 and 819 are the adapter's empty-view and footer item types. The full-row value
            // 4 has to match the span count given to the GridLayoutManager above.
            @Override
            public int getSpanSize(int position) {
                // 空视图和底部视图占满一整行
                return (photoAdapter.getItemViewType(position) == 1365
                        || photoAdapter.getItemViewType(position) == 819)
                        ? 4 : 1;
            }
        });
        recyclerView.setAdapter(photoAdapter);
        recyclerView.setLayoutManager(manager);
        // A blank footer 60 dp tall keeps the last grid row from ending up behind the bottom
        // button bar. updateButtons removes it again when there are no visible photos.
        footerView = new View(getActivity());
        int s1 = DensityUtils.dip2px(Apoo00on.getInstance(), 60);
        footerView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, s1));
        photoAdapter.setEmptyView(emptyView);
        photoAdapter.addFooterView(footerView);
        // Syncs the select-all box with the shared list, which may already hold checked items from
        // an earlier screen.
        isAllChecked();
        photoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The previous dialog is only dropped, never dismissed, before a new one is built,
                // so actionDialog always points at the most recent preview.
                if (actionDialog != null) {
                    actionDialog = null;
                }
                actionDialog = new PhotoPreviewDialog(getContext(), LansaNixFragment.this,
                        LansaNixFragment.this);
                // Opens the preview at the tapped index of the live photos list, with its delete
                // dialog turned off.
                actionDialog.setShowDeleteDialog(false);
                actionDialog.show(photos, position);
            }
        });
        updateButtons();
    }

    public void filterList(final int type) {
        // Counts both the visible and the hidden photos, since filterByTime first merges them and
        // then walks the whole set. For example, 15,000 visible and 6,000 hidden gives 21,000,
        // which takes the progress-dialog path.
        long totalNum = 0;
        if (photos != null) {
            totalNum = totalNum + photos.size();
        }

        if (deletedPhotos != null) {
            totalNum = totalNum + deletedPhotos.size();
        }

        // When both lists together hold more than 20,000 items, a background task queues the
        // filter onto the main thread behind a dialog that cannot be cancelled. The UI refresh is
        // sent back as message 2 and done in handleLoadMessage.
        if (totalNum > 20000) {
            progressDialog = ProgressDialog.show(getActivity(), null, "正在处理中...", true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            TaskExecutor.executeNormalTask("-PictureRecyclerPhotoDiskScanFragment09MainManager-filterList-479--", new Runnable() {
                @Override
                public void run() {
                    // The work posted here runs on the handler's looper, not on the executor
                    // thread. The executor task only queues the runnable.
                    if (loadHandler != null) {
                        loadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Inside the posted runnable, the counters are zeroed again after
                                // filterByTime, because filterByTime subtracts the unchecked items
                                // from counters that this method has already reset below.
                                filterByTime(type);
                                host.checkedCount = 0;
                                host.checkedSize = 0;
                                loadHandler.sendEmptyMessage(2);
                            }
                        });
                    }
                }
            });
        } else {
            // For smaller lists everything runs inline: filter, clear the select-all box, refresh
            // the buttons and redraw the grid.
            filterByTime(type);
            selectAllBox.setChecked(false);
            updateButtons();
            if (recyclerView != null && recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
        // Runs right away on both paths, so on the large path the counters are zero before the
        // posted filter has even started.
        host.checkedCount = 0;
        host.checkedSize = 0;
    }

    public final void filterByTime(int type) {
        // count and size collect the items this pass unchecks, so they can be taken off the host's
        // checked totals at the end.
        long count = 0, size = 0;
        // One timestamp is read for the whole pass, so every photo is measured against the same
        // moment.
        long mill = System.currentTimeMillis();
        switch (type) {
            case 0: // 全部
                // Every case first restores the hidden photos, so each filter starts from the full
                // set and not from the result of the last filter.
                photos.addAll(deletedPhotos);
                deletedPhotos.clear();

                // Type 0 hides nothing. It only unchecks every photo and tallies what was checked.
                for (int i = 0; i < photos.size(); i++) {
                    if (photos.get(i).isChecked()) {
                        photos.get(i).setChecked(false);
                        count++;
                        size = size + photos.get(i).getSize();
                    }

                }
                break;
            case 1: // 一周内
                photos.addAll(deletedPhotos);
                deletedPhotos.clear();

                for (int i = 0; i < photos.size(); i++) {
                    if (photos.get(i).isChecked()) {
                        photos.get(i).setChecked(false);
                        count++;
                        size = size + photos.get(i).getSize();
                    }

                    // 一周的毫秒数
                    long one_week = 7 * 24 * 60 * 60 * 1000;
                    // one_week is 604,800,000 ms, which still fits in an int. Photos whose
                    // timestamp is more than that before mill are moved to the hidden list.
                    if (mill - photos.get(i).getTime() > one_week) {
                        deletedPhotos.add(photos.get(i));
                        photos.remove(i);
                        i--;
                    }
                }
                break;
            case 2: // 一个月内
                photos.addAll(deletedPhotos);
                deletedPhotos.clear();

                for (int i = 0; i < photos.size(); i++) {
                    if (photos.get(i).isChecked()) {
                        photos.get(i).setChecked(false);
                        count++;
                        size = size + photos.get(i).getSize();
                    }
                    // 一周的毫秒数
                    long one_week = 7 * 24 * 60 * 60 * 1000;
                    // 一个月的毫秒数
                    long one_month = 30 * 24 * 60 * 60 * 1000L;
                    // 不在一周和一个月之内则过滤掉
                    long time = mill - photos.get(i).getTime();
                    // Keeps only photos aged over one week and up to 30 days. one_month needs the
                    // L suffix because 2,592,000,000 ms is above Integer.MAX_VALUE. For example, a
                    // 3-day-old photo is hidden and a 10-day-old one stays.
                    if (time <= one_week || time > one_month) {
                        deletedPhotos.add(photos.get(i));
                        photos.remove(i);
                        i--;
                    }
                }
                break;
            case 3: // 一个月以上
                photos.addAll(deletedPhotos);
                deletedPhotos.clear();

                for (int i = 0; i < photos.size(); i++) {
                    if (photos.get(i).isChecked()) {
                        photos.get(i).setChecked(false);
                        count++;
                        size = size + photos.get(i).getSize();
                    }
                    // 一个月的毫秒数
                    long one_month = 30 * 24 * 60 * 60 * 1000L;
                    // Keeps only photos older than 30 days. Anything at most 2,592,000,000 ms old
                    // is hidden.
                    if (mill - photos.get(i).getTime() <= one_month) {
                        deletedPhotos.add(photos.get(i));
                        photos.remove(i);
                        i--;
                    }
                }
                break;
            default:
                break;
        }
        // Takes off exactly what this pass unchecked, so that the counters would agree with the
        // now fully unchecked list.
        host.checkedCount -= count;
        host.checkedSize -= size;
    }

    public final void setAllChecked(boolean checked) {
        for (int i = 0; i < photos.size(); i++) {
            // Only items whose state actually changes touch the counters, so calling this twice
            // with the same value leaves the counters unchanged. For example, with 3 photos and
            // one 2 MB photo already checked, selecting all adds just the other two.
            if (checked != photos.get(i).isChecked()) {
                if (checked) {
                    host.checkedCount++;
                    host.checkedSize = host.checkedSize + photos.get(i).getSize();
                } else {
                    host.checkedCount--;
                    host.checkedSize = host.checkedSize - photos.get(i).getSize();
                }
                photos.get(i).setChecked(checked);
            }
        }

        // The delete label and button depend on the checked byte size here, while updateButtons
        // goes by the checked count.
        if (host.checkedSize > 0) {
            deleteText.setText("删除 " + AppUtils.formetFileSize(host.checkedSize, false));
            deleteButton.setEnabled(true);

        } else {
            deleteText.setText("删除");
            deleteButton.setEnabled(false);

        }

        if (recyclerView != null) {
            if (recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();

            }
        }
    }

    public final void removeCheckedPhotos() {
        // The index is stepped back after each removal so the element that shifts into slot i is
        // checked too. For example, in [A✓, B✓, C] both A and B are removed.
        for (int i = 0; i < photos.size(); i++) {
            if (photos.get(i).isChecked()) {
                host.totalSize = host.totalSize - photos.get(i).getSize();
                pendingDelete.add(photos.get(i));
                // Removed photos are queued in pendingDelete. Their files are deleted only when
                // startDelete runs.
                photos.remove(i);
                i--;
            }
        }
        // Every checked photo has just left the list, so the checked totals go straight to zero
        // instead of being decremented.
        host.checkedCount = 0;
        host.checkedSize = 0;
        if (recyclerView != null) {
            if (recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
        // Refreshes an open preview dialog too, since it is showing the same list.
        if (actionDialog != null) {
            actionDialog.refreshAdapter();
        }
    }

    public void refreshAdapter() {
        if (recyclerView != null) {
            if (recyclerView.getAdapter() != null) {
                // With an empty visible list the grid and preview are not notified, but the button
                // bar is still updated below.
                if (photos != null) {
                    if (photos.size() > 0) {
                        if (actionDialog != null) {
                            actionDialog.refreshAdapter();
                        }
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                }
            }
            updateButtons();
        }
    }

    /**
     * Static class with a weak reference, so a message still queued does not keep the fragment
     * reachable. Once the fragment is collected, messages are dropped.
     */
    public static class MessageHandler extends Handler {
        public WeakReference<LansaNixFragment> fragmentRef;

        public MessageHandler(LansaNixFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (fragmentRef != null) {
                if (fragmentRef.get() != null) {
                    fragmentRef.get().handleLoadMessage(msg);
                }
            }
        }
    }

    public final List<PhotoItem> getCheckedPhotos() {
        List<PhotoItem> checkItemList = new ArrayList<>();
        // Returns a new list in visible order. Hidden photos are never included, because
        // filterByTime unchecks everything it moves.
        for (int i = 0; i < photos.size(); i++) {
            if (photos.get(i).isChecked()) {
                checkItemList.add(photos.get(i));
            }
        }
        return checkItemList;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Called through MessageHandler after a large filter has finished. It returns early if the
     * fragment is no longer attached.
     */
    public final void handleLoadMessage(Message msg) {
        // The message can arrive after the fragment has been detached, and in that case the views
        // are not touched.
        if (getActivity() == null) {
            return;
        }

        // 2 is the only code handled. It is the one sent at the end of the large-list path in
        // filterList.
        switch (msg.what) {
            case 2:
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                selectAllBox.setChecked(false);
                updateButtons();
                if (recyclerView != null) {
                    if (recyclerView.getAdapter() != null) {
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                }
                if (actionDialog != null) {
                    actionDialog.refreshAdapter();
                }
                break;
            default:
                break;
        }
    }

    public final void updateButtons() {
        if (getActivity() == null) {
            return;
        }
        // Three states: visible photos show the full bar, and the select-all controls appear only
        // once the scan is finished. If only hidden photos remain, the title row stays so the
        // filter can still be changed. With nothing in either list, everything is hidden.
        if (photos != null && photos.size() > 0) {
            if (host.scanFinished) {
                if (checkAllText != null) {
                    checkAllText.setVisibility(View.VISIBLE);
                    selectAllLayout.setVisibility(View.VISIBLE);
                }
            }
            bottomLayout.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.VISIBLE);
        } else if (deletedPhotos != null && deletedPhotos.size() > 0) {
            titleLayout.setVisibility(View.VISIBLE);
            if (checkAllText != null) {
                checkAllText.setVisibility(View.GONE);
                selectAllLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                photoAdapter.removeAllFooterView();
            }
        } else {
            checkAllText.setVisibility(View.GONE);
            selectAllLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
            photoAdapter.removeAllFooterView();
        }
        // The delete label here uses a formatted string resource filled with the checked size, and
        // the button follows the checked count.
        if (host.checkedCount > 0) {
            deleteButton.setEnabled(true);
            deleteText.setText(String.format(getActivity().getString(
            R.string.speedmanager_music_content_5), AppUtils.formetFileSize(host.checkedSize, false)));
        } else {
            deleteButton.setEnabled(false);
            deleteText.setText(getActivity().getString(R.string.videomanager_music_video_3));
        }
    }

    public final void showConditionPopup() {
        // Created only once. The listener below persists, and each pick both updates the label and
        // runs a filter.
        if (conditionPopup == null) {
            conditionPopup = new ClassifyPopupWindow(getActivity(), conditionItems,
                    selectedCondition, conditionText);
            conditionPopup.setOnPopupWindowClickListener(new ClassifyPopupWindow.ClassifyPopupListener() {
                @Override
                public void onItemClickListener(int position) {
                    Toast.makeText(getActivity(), conditionItems.get(position), Toast.LENGTH_SHORT).show();
                    conditionArrow.setImageDrawable(getResources().getDrawable(R.drawable.appmanager_wxclean_down_1));
                    // The chosen label is stored and pushed back to the popup so its highlighted
                    // row matches the text shown.
                    selectedCondition = conditionItems.get(position);
                    conditionText.setText(selectedCondition);
                    conditionPopup.changeSeleteItem(selectedCondition);
                    // Maps the label back to its filter type by exact string match. A label that
                    // matches none of the four runs no filter.
                    if (selectedCondition.equals(allLabel)) {
                        filterList(0);
                    } else if (selectedCondition.equals(weekLabel)) {
                        filterList(1);
                    } else if (selectedCondition.equals(monthLabel)) {
                        filterList(2);
                    } else if (selectedCondition.equals(monthAboveLabel)) {
                        filterList(3);
                    }
                }

                @Override
                public void onPopupWindowDismissListener() {
                    // Any dismissal, including a tap outside, puts the arrow back down and resets
                    // the window alpha.
                    conditionArrow.setImageDrawable(getResources().
                            getDrawable(R.drawable.appmanager_wxclean_down_1));
                    backgroundAlpha(getActivity(), 1.0f);
                }
            });
        }
    }

    public void isAllChecked() {
        boolean checked = false;
        // An empty or null list leaves the box unchecked. Otherwise a single unchecked photo is
        // enough to clear it.
        if (photos != null && photos.size() != 0) {
            checked = true;
            for (int i = 0; i < photos.size(); i++) {
                if (!photos.get(i).isChecked()) {
                    checked = false;
                    break;
                }
            }
        }

        selectAllBox.setChecked(checked);
    }



    public void backgroundAlpha(Activity activity, float bgAlpha) {
        // Changes the alpha of the whole activity window. Every call in this class passes 1.0f,
        // which is fully opaque.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void click(int position) {
        // Called by the adapter after a tap on a checkbox, and also used internally to resync the
        // select-all box and buttons after removals.
        isAllChecked();
        updateButtons();
    }

    @Override
    public void delete(int position) {
        // The position argument is not used for selection: every checked photo is removed, using
        // the same index step-back as removeCheckedPhotos.
        if (photos != null) {
            long size = 0;
            int count = 0;
            for (int i = 0; i < photos.size(); i++) {
                if (photos.get(i).isChecked()) {
                    pendingDelete.add(photos.get(i));
                    size = size + photos.get(i).getSize();
                    count++;
                    photos.remove(i);
                    i--;
                }
            }
            // Unlike removeCheckedPhotos, the counters are reduced by what was removed instead of
            // being set to zero.
            recyclerView.getAdapter().notifyDataSetChanged();
            host.checkedCount = host.checkedCount - count;
            host.checkedSize = host.checkedSize - size;
            host.totalSize = host.totalSize - size;
            updateButtons();
            // Copying before clearing hands the background task its own list, so later queue
            // changes on this thread don't affect it.
            final List<PhotoItem> toDelete = new ArrayList<>(pendingDelete);
            pendingDelete.clear();
            TaskExecutor.executeNormalTask("-PictureRecyclerPhotoDiskScanFragment09MainManager-delete-753--", new Runnable() {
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
     * Deletes by file path only. The item is already out of the visible list by the time this
     * runs.
     */
    public void deleteFile(PhotoItem photoItem) {
        //使用兼容安卓11的方案
        FileUtils.deleteAllForAndroid11(photoItem.getFilePath(), true);
    }

    @Override
    public void dismiss(int isAll) {
        // Recomputes all three host totals from the visible list instead of adjusting them, so any
        // drift in the counters is corrected whenever a dialog calls this.
        long totalNumber = 0, totalSize = 0, size = 0;
        if (photos != null) {
            for (int i = 0; i < photos.size(); i++) {
                if (photos.get(i).isChecked()) {
                    totalNumber = totalNumber + 1;
                    size = size + photos.get(i).getSize();
                }
                totalSize = totalSize + photos.get(i).getSize();
            }
        }
        host.checkedCount = totalNumber;
        host.checkedSize = size;
        host.totalSize = totalSize;
        // Resyncs the select-all box and buttons with the recomputed counters before the grid is
        // redrawn.
        click(0);
        if (recyclerView != null) {
            if (recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }

    }

    /**
     * Takes the files queued in pendingDelete, empties the queue, and deletes them off the main
     * thread.
     */
    public final void startDelete() {
        // Works on a snapshot, so if the queue is empty the background task finds nothing to
        // delete.
        final List<PhotoItem> toDelete = new ArrayList<>(pendingDelete);
        pendingDelete.clear();
        TaskExecutor.executeNormalTask("-PictureRecyclerPhotoDiskScanFragment09MainManager-startDelete-355--", new Runnable() {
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

    public final void showSendDialog() {
        // The dialog is built once. Later calls only refresh the text with the current checked
        // count.
        if (exportDialog == null) {
            exportDialog = new ExportDialog(getActivity(), new ExportDialog.ExportDialogListener() {
                @Override
                public void cancel() {

                }

                @Override
                public void sure(boolean deleteAfterExport) {
                    // The checked photos are collected when the user confirms, not when the dialog
                    // opened.
                    showExportDialog(getCheckedPhotos(), deleteAfterExport);
                }
            });
            exportDialog.setDialogTitle(getString(R.string.wxmanager_comfiresend_5));
            exportDialog.setDialogContent("您勾选了" + host.checkedCount + "个" + pictureLabel + ",导出后将保存至系统相册");
            exportDialog.setCheckBoxText(getString(R.string.wxmanager_sendedafter_5)
                    + pictureLabel);
            exportDialog.setBtnSureText(getActivity().getString(R.string.wxmanager_sendout_5));
            exportDialog.setCanceledOnTouchOutside(false);
        } else {
            exportDialog.setDialogContent("您勾选了" + host.checkedCount + "个" + pictureLabel
                    + ",导出后将保存至系统相册");
        }
        exportDialog.show();
    }

    public final void showExportDialog(List<PhotoItem> checkItemList, boolean deleteAfterExport) {
        // Built once, so the title picked from fragmentTag below is fixed on first use. Later
        // calls only reset the content text.
        if (exportProgressDialog == null) {
            exportProgressDialog = new ExportProgressDialog(getActivity(),
                    new ExportProgressDialog.ExportListener() {
                        @Override
                        public void cancel() {
                            exportProgressDialog.dismiss();
                        }

                        @Override
                        public void dialogDoFinish(boolean deleteAfter) {
                            // When deleting after export was chosen and every copy succeeded, the
                            // checked photos are removed and their files deleted, the same as with
                            // the delete button; otherwise every visible photo is unchecked.
                            if (deleteAfter && exportProgressDialog.saveSuccess) {
                                removeCheckedPhotos();
                                click(0);
                                startDelete();
                            } else {
                                setAllChecked(false);
                            }
                        }
                    });
            // Tags 4, 11 and 10 each pick a string resource title. Any other tag uses the picture
            // label.
            if (fragmentTag == 4) {
                exportProgressDialog.setDialogTitle(getString(R.string.wxmanager_smallvideo_5));
            } else if (fragmentTag == 11) {
                exportProgressDialog.setDialogTitle(getString(
                        R.string.wxmanager_savepicture_5));
            } else if (fragmentTag == 10) {
                exportProgressDialog.setDialogTitle(getString(
                        R.string.wxmanager_chatpicture_5));
            } else {
                exportProgressDialog.setDialogTitle(pictureLabel);
            }
            exportProgressDialog.setDialogContent("正在导出" + pictureLabel + ",请稍等...");
            exportProgressDialog.setBtnShow(false);
            exportProgressDialog.setCanceledOnTouchOutside(false);
        } else {
            exportProgressDialog.setDialogContent("正在导出" + pictureLabel + ",请稍等...");
        }
        // Passes the list and the delete-after flag on to the progress dialog. Its dialogDoFinish
        // callback receives the flag back.
        exportProgressDialog.show(checkItemList, deleteAfterExport);
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves the back press to the caller; this fragment does nothing with it.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Must be called before loadData, because the value is copied into the adapter when the
     * adapter is built.
     */
    public void setFragmentTag(int tag) {
        this.fragmentTag = tag;
    }
}
