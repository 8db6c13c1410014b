/*
 * Shows cached pictures from one of two shared lists in a four-column grid, lets the user filter
 * them by age, check items, and then delete or export the checked ones. The list is chosen by the
 * argument stored by getInstance. Views and uiHandler are bound in initView, and the grid is built
 * in loadData. Every removal follows the same order: drop the selected entries from
 * picDataWrapper, refresh the grid and the host's size, save the new totals in CacheSpHelper, then
 * delete the files on a TaskExecutor worker thread. Worker results and deferred adapter refreshes
 * come back to the main thread through uiHandler, which onDestroyView clears.
 */
package app.torredor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.assist.picclean.CleanProgressActivity;
import com.health.aimanager.assist.picclean.PicCacheDetailActivity;
import com.health.aimanager.assist.picclean.PicCleanLayoutManager;
import com.health.aimanager.assist.picclean.PicGridAdapter;
import com.health.aimanager.assist.picclean.piccache.CleanPicCacheInfo;
import com.health.aimanager.assist.picclean.piccache.DeleteConfirmDialog;
import com.health.aimanager.assist.picclean.piccache.ExportProgressDialog;
import com.health.aimanager.assist.picclean.piccache.TorreDorDialog;
import com.health.aimanager.igoodluck.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.analytics.FileUtils;
import app.piccache.CacheSpHelper;
import app.piccache.CleanActionListener;
import app.piccache.PicCacheList;
import app.piccache.PicCacheScanner;
import app.piccache.SelectionChangeListener;
import app.ui2.BaseFragment;
import appmanager.ui.ClassifyPopupWindow;
import app.analytics.TaskExecutor;
import listener.CleanDialogListener;
import app.ui2.DensityUtils;
import toast.ToastUtil;

/**
 * 图片缓存清理列表，支持按时间筛选、批量删除和导出到相册
 */
public class TorreDorFragment extends BaseFragment
        implements View.OnClickListener, CleanActionListener, CleanDialogListener, SelectionChangeListener {
    /**
     * Filter codes accepted by filterList and applyFilter; code 0 has no constant and means no
     * time filter.
     */
    public static final int FILTER_ONE_WEEK = 1;
    public static final int FILTER_ONE_MONTH = 2;
    public static final int FILTER_OVER_ONE_MONTH = 3;

    public DeleteConfirmDialog cacheHolder;
    /**
     * Created in initView on the main thread, so its messages and posted runnables run there;
     * loadData and updateBottomButton post to it, so initView must run first.
     */
    public UiHandler uiHandler;

    /**
     * The type is saved under "key_param1" and read back in onCreateView into dataSourceType;
     * loadData only handles 1 and 2.
     */
    public static TorreDorFragment getInstance(int type) {
        TorreDorFragment fragment = new TorreDorFragment();
        Bundle args = new Bundle();
        args.putInt("key_param1", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        // Sets layoutReady as a side effect, so lazyLoad can only pass its check after the base
        // class has asked for the layout.
        layoutReady = true;
        return R.layout.dp_disk_photo_list;
    }

    @Override
    public void lazyLoad() {
        // Requires the layout, visibility to the user and no earlier load; the flag is then set so
        // later calls do nothing.
        if (layoutReady && userVisible && !isLoadDataFinished) {
            isLoadDataFinished = true;
        }
    }

    /**
     * Checks or unchecks every item in the current filtered list and updates the delete button.
     * The grid refresh is posted to uiHandler, so it runs after the current click has finished
     * dispatching.
     */
    public final void setAllChecked(boolean selectAll) {
        picDataWrapper.checkFilterAllDatas(selectAll);
        LogUtils.iTag("picclean", "checkFilterAllDatas---" + selectAll);
        updateBottomButton();
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void handleInfoMessage(Message msg) {

    }

    public boolean isLoadDataFinished = false;

    public boolean layoutReady;

    /**
     * A blank view 60dp tall, added as the adapter's footer when the bottom button bar slides in
     * and removed when it slides out.
     */
    public View footerView;

    /**
     * Only created by filterList for large lists; onFilterFinished dismisses it.
     */
    public ProgressDialog progressDialog;

    /**
     * The four labels, in the order of filter codes 0 to 3. The popup listener maps a choice back
     * to a code by comparing text, so if two labels were equal the later one could never be
     * chosen.
     */
    public String selectItemTwo = "   全部   ";
    public String selectItemThree = "  一周内  ";
    public String selectItemFour = " 一个月内 ";
    public String selectItemFive = "一个月以上";


    /**
     * Holds the fragment only weakly, so a pending message does not keep it alive; every message
     * is passed to onFilterFinished, which acts only on what == 2.
     */
    public static class UiHandler extends Handler {
        public WeakReference<TorreDorFragment> activityRef;

        public UiHandler(TorreDorFragment activity) {
            activityRef = new WeakReference<TorreDorFragment>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The fragment has been collected, so the message is dropped.
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            TorreDorFragment activity = activityRef.get();
            activity.onFilterFinished(msg);
        }
    }

    public RecyclerView recyclerView;
    public LinearLayout selectAllLayout;
    public CheckBox selectAllCheck;
    public RelativeLayout bottomButtonLayout;
    public RelativeLayout headTitleLayout;
    public TextView deleteButtonText;
    public TextView selectConditionText;
    public TextView allCheckedText;
    public Button btnFastClean;

    public ImageView selectImage;
    public Animation hideAnimation;
    public Animation showAnimation;

    /**
     * Created on first use in showConditionPopup and reused after that.
     */
    public ClassifyPopupWindow conditionPopup;
    public ArrayList<String> conditionOptions = new ArrayList<String>();
    /**
     * Preview dialog for the tapped picture; a new one is made on each item click, and it is
     * refreshed after filtering and deletions.
     */
    public TorreDorDialog picPreview;
    public int dataSourceType;
    public PicGridAdapter picAdapter;
    public View emptyView;
    /**
     * Shared list holder from PicCacheManager, with the full list (getPicList), the filtered list
     * (getPicFilterList) and the checked state that all bottom-bar logic reads.
     */
    public PicCacheList picDataWrapper;
    public Button btnSendToPhoto;
    public String selectedCondition;

    /**
     * Starts at -1, which takes the default branch in showExportDialog so the dialog title comes
     * from tag.
     */
    public int mCleanType = -1;

    /**
     * Built on the first export and reused after that.
     */
    public ExportProgressDialog exportDialog;

    // 导出名称
    public String tag = "图片";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // getArguments() is only set when the fragment comes from getInstance; without it this
        // call throws NullPointerException.
        dataSourceType = getArguments().getInt("key_param1");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initView() {
        uiHandler = new UiHandler(this);
        allCheckedText = (TextView) obtainView(R.id.tv_all_checked);
        btnFastClean = (Button) obtainView(R.id.btn_fastclean);
        headTitleLayout = (RelativeLayout) obtainView(R.id.head_title_rlyt);
        btnFastClean.setOnClickListener(this);
        // Stays disabled until updateBottomButton sees at least one checked item.
        btnFastClean.setEnabled(false);
        recyclerView = (RecyclerView) obtainView(R.id.rv_wx);

        selectAllLayout = (LinearLayout) obtainView(R.id.uninstall_select_all_llyt);
        selectAllLayout.setOnClickListener(this);
        deleteButtonText = (TextView) obtainView(R.id.tv_btn_text);

        bottomButtonLayout = (RelativeLayout) obtainView(R.id.rl_buttom_button);
        selectAllCheck = (CheckBox) obtainView(R.id.uninstall_select_all_check);
        selectConditionText = (TextView) obtainView(R.id.select_condition_tv);

        btnSendToPhoto = (Button) obtainView(R.id.btn_send2photo);
        btnSendToPhoto.setOnClickListener(this);

        selectImage = (ImageView) obtainView(R.id.select_img);
        selectImage.setOnClickListener(this);

        selectConditionText.setOnClickListener(this);
        selectAllCheck.setOnClickListener(this);

        // 初始化选择表达式下拉框
        conditionOptions.clear();
        conditionOptions.add(selectItemTwo);
        conditionOptions.add(selectItemThree);
        conditionOptions.add(selectItemFour);
        conditionOptions.add(selectItemFive);
        selectConditionText.setText(conditionOptions.get(0));
        selectedCondition = conditionOptions.get(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initData() {
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Drops pending filter results and posted refreshes, so none of them touch views after
        // they are destroyed.
        if (null != uiHandler) {
            uiHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * Sets the select-all box to match the filtered list: for example, unchecking one of five
     * checked items clears the box.
     */
    public void isAllChecked() {
        selectAllCheck.setChecked(picDataWrapper.isAllFilterChecked());
    }

    public final void loadData() {
        // Does nothing while detached, because the inflater and adapter need the activity.
        if (getActivity() == null) {
            return;
        }


        // Only 1 and 2 pick a list; any other type leaves picDataWrapper unset. Every later step
        // needs it set.
        if (dataSourceType == 1) {
            picDataWrapper = PicCacheManager.getInstance().getNoExtensionDataWrapper();
        } else if (dataSourceType == 2) {
            picDataWrapper = PicCacheManager.getInstance().getCachePicDataWrapper();
        }

        // Uses the grid's parent only for layout parameters; false keeps the view unattached until
        // the adapter shows it as its empty view.
        emptyView = getActivity().getLayoutInflater().inflate(R.layout.dp_view_empty, (ViewGroup) recyclerView.getParent(), false);

        picAdapter = new PicGridAdapter(getActivity(), picDataWrapper.getPicFilterList(true));
        // Four columns; the span lookup below must return this same count for full-width rows.
        GridLayoutManager layoutManager = new PicCleanLayoutManager(getActivity(), 4);

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Items whose view type is 1365 or 819 take all 4 spans and so a whole row. Every
                // other item takes 1 span, giving four pictures per row.
                if (picAdapter.getItemViewType(position) == 1365
                        || picAdapter.getItemViewType(position) == 819) {
                    return 4;
                }
                // 空视图和尾部视图占满一行，其余条目各占一格
                return 1;
            }
        });

        recyclerView.setAdapter(picAdapter);
        recyclerView.setLayoutManager(layoutManager);

        footerView = new View(getActivity());
        // DensityUtils turns 60dp into pixels for the current screen.
        int height2 = DensityUtils.dip2px(60);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, height2);
        footerView.setLayoutParams(params2);

        picAdapter.setEmptyView(emptyView);
        // Syncs the select-all box with the restored checked state before the user touches
        // anything.
        isAllChecked();

        picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The fragment is passed twice because it implements the listener interfaces whose
                // delete, dismiss and click methods the dialog can call back.
                if (picPreview != null) {
                    picPreview = null;
                }
                picPreview = new TorreDorDialog(getContext(), TorreDorFragment.this,
                        TorreDorFragment.this);

                // The source passed to the dialog matches dataSourceType; the delete dialog is
                // turned off for both sources.
                if (dataSourceType == 1) {
                    picPreview.setComeFrom(1);
                    picPreview.setShowDeleteDialog(false);
                } else {
                    picPreview.setComeFrom(2);
                    picPreview.setShowDeleteDialog(false);
                }
                // Opens at the tapped position, which indexes the same filtered list the grid
                // shows.
                picPreview.show(picDataWrapper.getPicFilterList(false), position);
            }
        });


        picAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Only taps on the item's checkbox toggle selection; the position is an index into
                // the filtered list.
                if (view.getId() == R.id.cb_item_check) {
                    picDataWrapper.checkOneFilterPicByPosition(position);

                    // The refresh is posted so it runs after this click; click(-1) then syncs the
                    // select-all box and the bottom bar with the new count.
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            picAdapter.notifyDataSetChanged();
                            TorreDorFragment.this.click(-1);
                        }
                    });
                }
            }
        });

        // Sets header and bottom-bar visibility for the list as it was first loaded.
        updateBottomBarVisibility(false);
    }

    /**
     * Refreshes the preview dialog and the grid, then reapplies visibility. Does nothing before
     * loadData has bound recyclerView.
     */
    public void refreshAdapter() {
        if (recyclerView != null) {
            if (picPreview != null) {
                picPreview.refreshAdapter();
            }
            if (recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
            updateBottomBarVisibility(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_img:
            case R.id.select_condition_tv:
                // The popup is made on first use; each tap then toggles it: show it below the
                // condition text with the arrow up, or dismiss it with the arrow down.
                showConditionPopup();
                if (!conditionPopup.isShowing()) {
                    backgroundAlpha(getActivity(), 1f);
                    selectImage.setImageDrawable(getResources().getDrawable(R.drawable.dp_up));
                    conditionPopup.showAsDropDown(selectConditionText);
                } else {
                    selectImage.setImageDrawable(getResources().getDrawable(R.drawable.dp_down));
                    conditionPopup.dismiss();
                }
                break;

            case R.id.uninstall_select_all_llyt:
                // performClick toggles the checkbox and sends its click to the case below, so
                // tapping the row and tapping the box both end in setAllChecked.
                selectAllCheck.performClick();
                break;

            case R.id.uninstall_select_all_check:
                // isChecked already holds the new state, because the checkbox toggles before its
                // click listener runs.
                setAllChecked(selectAllCheck.isChecked());
                break;

            case R.id.btn_send2photo:
                // Export needs at least one checked item; otherwise a toast asks for a selection,
                // with tag appended.
                if (picDataWrapper.getSelectedNum() > 0) {
                    showExportDialog(getCheckedList(), true);
                } else {
                    ToastUtil.showShort(
                            getActivity().getString(R.string.choose_needs_send_to_photo) + tag);
                }
                break;

            case R.id.btn_fastclean:
                // When every filtered item is checked, the whole clean moves to the progress
                // screen and this activity finishes; the return skips the in-place path.
                if (picDataWrapper.isAllFilterChecked()) {
                    startCleanAll();
                    return;
                }
                // In-place order: drop the checked entries and save totals, resync the controls,
                // then delete the files in the background. The toast appears before the worker
                // finishes.
                refreshAfterDelete();
                click(-1);
                startDelete();
                ToastUtil.showShort("删除成功");
                break;

            default:
                break;
        }
    }


    /**
     * The position is ignored; a callback only resyncs the select-all box and the bottom bar.
     */
    @Override
    public void click(int position) {
        isAllChecked();
        updateBottomBarVisibility(true);
    }

    /**
     * Callback for a delete: removes the checked entries, updates the host's size and the grid,
     * saves the new totals, then deletes the files on a worker thread.
     */
    @Override
    public void delete(int comeFrom) {
        picDataWrapper.removeSelectedFilterList();
        updateParentFragment();
        recyclerView.getAdapter().notifyDataSetChanged();
        updateBottomBarVisibility(false);
        CacheSpHelper.getInstance(getContext())
                .putLong("clean_pic_cache_size", PicCacheManager.getInstance().getAllTotalSize());
        CacheSpHelper.getInstance(getContext())
                .putInt("clean_pic_cache_count", PicCacheManager.getInstance().getAllPicNum());

        // The last-clean time is only recorded when no pictures remain.
        if (PicCacheManager.getInstance().getAllPicNum() == 0) {
            CacheSpHelper.getInstance(getContext()).putLong("clean_cleaned_pic_cache_last_time", System.currentTimeMillis());
        }

        // File I/O runs on a TaskExecutor thread; the list calls onDeleteOne once per entry it
        // deletes, and each call removes that entry's path.
        TaskExecutor.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                picDataWrapper.deleteCheckedFilterDatasFake(new PicCacheList.DeleteOneListener() {
                    @Override
                    public void onDeleteOne(CleanPicCacheInfo cacheInfo) {
                        deleteFile(cacheInfo);
                    }
                });
            }
        });

    }

    /**
     * Deletes the entry's path with FileUtils.deleteFileAndFolder; it is called from worker-thread
     * callbacks.
     */
    public void deleteFile(CleanPicCacheInfo picCacheInfo) {
        File file = new File(picCacheInfo.getFilePath());
        FileUtils.deleteFileAndFolder(file);
    }

    /**
     * Callback when a dialog closes: the selection count is recounted because checks may have
     * changed there, totals are saved again, and the controls and grid are refreshed.
     */
    @Override
    public void dismiss(int comeFrom) {
        picDataWrapper.reCountSelectNum();
        CacheSpHelper.getInstance(getContext())
                .putLong("clean_pic_cache_size", PicCacheManager.getInstance().getAllTotalSize());
        CacheSpHelper.getInstance(getContext())
                .putInt("clean_pic_cache_count", PicCacheManager.getInstance().getAllPicNum());

        if (PicCacheManager.getInstance().getAllPicNum() == 0) {
            CacheSpHelper.getInstance(getContext()).putLong("clean_cleaned_pic_cache_last_time", System.currentTimeMillis());
        }
        click(-1);
        if (null != recyclerView && null != recyclerView.getAdapter()) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * 筛选一周、一个月的数据
     */
    public void filterList(final int number) {
        // Uses the combined size of the full and filtered lists. For example, 15000 + 6000 = 21000
        // filters on a worker thread behind a progress dialog, while 15000 + 5000 = 20000 is not
        // greater and filters inline.
        if ((picDataWrapper.getPicList().size() + 0 + picDataWrapper.getPicFilterList(false).size()) > 20000) {
            //大于2万，显示loading
            progressDialog = ProgressDialog.show(getActivity(), null, "正在处理中...", true);
            // Cannot be cancelled, so the list is not touched while the worker rebuilds the
            // filter.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            TaskExecutor.executeNormalTask(new Runnable() {
                @Override
                public void run() {
                    // Filters off the main thread; message 2 makes uiHandler run onFilterFinished
                    // on the main thread, which resets the UI there.
                    applyFilter(number);
                    if (uiHandler != null) {
                        uiHandler.sendEmptyMessage(2);
                    }
                }
            });
        } else {
            // Small lists are filtered inline; the select-all box is cleared and the grid
            // refreshed at once.
            applyFilter(number);
            selectAllCheck.setChecked(false);
            updateBottomBarVisibility(false);
            if (null != recyclerView && null != recyclerView.getAdapter()) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
        LogUtils.iTag("xxx", "CleanPhotoDiskScanFragment-filterList-723--");
    }

    /**
     * Maps a filter code to a filter call on picDataWrapper; an unknown code leaves the current
     * filter unchanged.
     */
    public final void applyFilter(int number) {
        switch (number) {
            case 0:
                picDataWrapper.filterAll();
                break;
            case FILTER_ONE_WEEK:
                picDataWrapper.filterOneWeekInner();
                break;
            case FILTER_ONE_MONTH:
                picDataWrapper.filterOneMonthInner();
                break;
            case FILTER_OVER_ONE_MONTH:
                picDataWrapper.filterOneMonthOutter();
                break;
        }
    }

    public void updateParentFragment() {
        // The host must be a PicCacheDetailActivity; any other host makes the cast throw
        // ClassCastException.
        if (getActivity() != null) {
            ((PicCacheDetailActivity) getActivity()).updateSize();
        }
    }

    /**
     * 通过改变背景的透明度来控制popupwindow的背景
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        // Sets the alpha of the whole window; 1f is fully opaque and smaller values dim it.
        WindowManager.LayoutParams params = context.getWindow().getAttributes();
        params.alpha = bgAlpha;
        context.getWindow().setAttributes(params);
    }

    /**
     * The selected size is read before the activity finishes, passed with the count to
     * CleanProgressActivity, and the activity is finished right away. File deletion then goes on
     * through the callbacks; onDeleteFinish only calls finish again if the activity is still
     * attached and not already finishing.
     */
    public final void startCleanAll() {
        final long allPicSelectedSize = PicCacheManager.getInstance().getAllPicSelectedSize();
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), CleanProgressActivity.class);
        intent.putExtra("garbageSize", allPicSelectedSize);
        intent.putExtra("pic_clean_num", PicCacheManager.getInstance().getAllPicSelectedNum());
        intent.putExtra("clean_content", "clean_content_pic_cache");
        startActivity(intent);
        getActivity().finish();
        PicCacheManager.getInstance().deleteCheckedFileFake(getContext(), new PicCacheScanner.DeleteCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onDeleteOne(CleanPicCacheInfo cleanPicCacheInfo) {
                FileUtils.deleteFileAndFolder(new File(cleanPicCacheInfo.getFilePath()));
            }

            @Override
            public void onDeleteFinish() {
                if ((getActivity() == null) || (getActivity().isFinishing())) {
                    return;
                }
                getActivity().finish();
            }
        });

    }

    /**
     * Ignored once detached; for message 2 it closes the progress dialog, clears select-all,
     * refreshes the bar, grid and preview.
     */
    public final void onFilterFinished(Message msg) {
        if (getActivity() == null) {
            return;
        }
        if (msg.what == 2) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            selectAllCheck.setChecked(false);
            updateBottomBarVisibility(false);
            if (null != recyclerView && null != recyclerView.getAdapter()) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }

            if (picPreview != null) {
                picPreview.refreshAdapter();
            }
        }
    }

    /**
     * Removes the checked entries, refreshes the host's size, the grid and the preview, and saves
     * the new size and count; the files themselves are deleted separately by startDelete.
     */
    public final void refreshAfterDelete() {
        picDataWrapper.removeSelectedFilterList();
        updateParentFragment();
        if (null != recyclerView && null != recyclerView.getAdapter()) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        if (null != picPreview) {
            picPreview.refreshAdapter();
        }
        CacheSpHelper.getInstance(getContext())
                .putLong("clean_pic_cache_size", PicCacheManager.getInstance().getAllTotalSize());
        CacheSpHelper.getInstance(getContext())
                .putInt("clean_pic_cache_count", PicCacheManager.getInstance().getAllPicNum());

        if (PicCacheManager.getInstance().getAllPicNum() == 0) {
            CacheSpHelper.getInstance(getContext()).putLong("clean_cleaned_pic_cache_last_time", System.currentTimeMillis());
        }

    }

    public final void showExportDialog(List<CleanPicCacheInfo> list, boolean show) {
        // The dialog and its listener are built once; dialogDoFinish acts only when
        // exportDialog.allSucceeded is true.
        if (null == exportDialog) {
            exportDialog = new ExportProgressDialog(getActivity(), new ExportProgressDialog.ExportListener() {
                @Override
                public void dialogDoFinish(boolean isMoveMode) {
                    // After a successful export, the exported items are removed from the list and
                    // from disk.
                    if (!exportDialog.allSucceeded) {
                        return;
                    }
                    refreshAfterDelete();
                    click(-1);
                    TorreDorFragment.this.startDelete();
                }

                @Override
                public void cancel() {
                    exportDialog.dismiss();
                }
            });
            // mCleanType 4, 10 and 11 take titles from string resources; any other value,
            // including the starting -1, uses tag.
            switch (mCleanType) {
                case 4:
                    exportDialog.setDialogTitle(getString(R.string.clean_wx_small_video));
                    break;
                case 10:
                    exportDialog.setDialogTitle(getString(R.string.clean_chat_pic));
                    break;
                case 11:
                    exportDialog.setDialogTitle(getString(R.string.clean_save_pic));
                    break;
                default:
                    exportDialog.setDialogTitle(tag);
                    break;
            }
            exportDialog.setDialogContent("正在导出" + tag + ",请稍等...");
            exportDialog.setBtnShow(false);
            exportDialog.setCanceledOnTouchOutside(false);
        } else {
            // When the dialog is reused, only the content text is set again; title and listener
            // stay from the first build.
            exportDialog.setDialogContent("正在导出" + tag + ",请稍等...");
        }

        // The save path is set again before each show; list holds the checked items to export.
        exportDialog.setSavePath("/DCIM/万能检讨书相册/");
        exportDialog.show(list, show);
    }

    public final List<CleanPicCacheInfo> getCheckedList() {
        return picDataWrapper.getCheckedList();
    }


    /**
     * The position indexes conditionOptions, and the chosen label is compared with the four labels
     * to get a filter code. For example, position 2 gives selectItemFour, which calls
     * filterList(2), that is FILTER_ONE_MONTH.
     */
    class MyPopupWindowOnItemClickListener implements
            ClassifyPopupWindow.ClassifyPopupListener {

        public void onItemClickListener(int position) {
            Toast.makeText(getActivity(), conditionOptions.get(position),
                    Toast.LENGTH_SHORT).show();
            selectImage.setImageDrawable(getResources().getDrawable(R.drawable.dp_down));
            selectedCondition = conditionOptions.get(position);
            selectConditionText.setText(selectedCondition);
            conditionPopup.changeSeleteItem(selectedCondition);

            if (selectedCondition.equals(selectItemTwo)) {
                filterList(0);
            } else if (selectedCondition.equals(selectItemThree)) {
                filterList(1);
            } else if (selectedCondition.equals(selectItemFour)) {
                filterList(2);
            } else if (selectedCondition.equals(selectItemFive)) {
                filterList(3);
            }
        }

        /**
         * Resets the arrow to point down and sets the window back to fully opaque.
         */
        public void onPopupWindowDismissListener() {
            selectImage.setImageDrawable(getResources().getDrawable(R.drawable.dp_down));
            backgroundAlpha(getActivity(), 1f);
        }
    }

    public final void showConditionPopup() {
        // Built with the current selection; later changes reach it through changeSeleteItem in the
        // item listener.
        if (conditionPopup == null) {
            conditionPopup = new ClassifyPopupWindow(getActivity(),
                    conditionOptions, selectedCondition, selectConditionText);

            conditionPopup
                    .setOnPopupWindowClickListener(new MyPopupWindowOnItemClickListener());
        }
    }


    /**
     * Shows header and select-all by the sizes of the two lists. Both non-empty shows everything;
     * full non-empty with filtered empty shows only the header; full empty with filtered non-empty
     * shows only the header; both empty hides all three. Then it updates the bottom button.
     */
    public final void updateBottomBarVisibility(boolean updateSelectedNum) {
        if (getActivity() == null) {
            return;
        }

        if (picDataWrapper.getPicList().size() > 0) {
            allCheckedText.setVisibility(View.VISIBLE);
            if (picDataWrapper.getPicFilterList(false).size() > 0) {
                selectAllLayout.setVisibility(View.VISIBLE);
                allCheckedText.setVisibility(View.VISIBLE);
            } else {
                selectAllLayout.setVisibility(View.GONE);
                allCheckedText.setVisibility(View.GONE);
            }
            headTitleLayout.setVisibility(View.VISIBLE);
        } else {
            if (picDataWrapper.getPicFilterList(false).size() > 0) {
                headTitleLayout.setVisibility(View.VISIBLE);
                if(null != allCheckedText) {
                    allCheckedText.setVisibility(View.GONE);
                }
                selectAllLayout.setVisibility(View.GONE);
            } else {
                allCheckedText.setVisibility(View.GONE);
                selectAllLayout.setVisibility(View.GONE);
                headTitleLayout.setVisibility(View.GONE);
            }
        }

        updateBottomButton();
    }

    /**
     * The bar's tag is "showing" or "hiding" while an animation runs, so a reversal in the middle
     * of an animation still starts the opposite one.
     */
    public final void updateBottomButton() {
        LogUtils.iTag("xxx", "CleanPhotoDiskScanFragment---updateBottomButton --427-- ");

        // With 3 checked items, for example, the label shows the count 3 and the button is
        // enabled.
        if (picDataWrapper.getSelectedNum() > 0) {
            deleteButtonText.setText("删除 " + picDataWrapper.getSelectedNum() + "张");
            btnFastClean.setEnabled(true);
            // The opposite animation is reset so the view is not left mid-hide.
            if (hideAnimation != null) {
                hideAnimation.reset();
            }
            // Slides in when the bar is hidden or still sliding out; a bar that is already visible
            // and not hiding is left alone.
            if (bottomButtonLayout.getVisibility() != View.VISIBLE
                    || "hiding".equals(bottomButtonLayout.getTag())) {
                if (showAnimation == null) {
                    showAnimation = AnimationUtils.loadAnimation(Apoo00on.getInstance(),
                            R.anim.clean_bottom_btn_in);
                    showAnimation.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {
                            bottomButtonLayout.setTag("showing");
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            bottomButtonLayout.setTag(null);
                        }
                    });
                }
                bottomButtonLayout.setVisibility(View.VISIBLE);
                bottomButtonLayout.startAnimation(showAnimation);
                // The footer is detached from any old parent before the posted addFooterView, so
                // it is never attached to two parents.
                ViewGroup viewGroup = (ViewGroup) footerView.getParent();
                if (viewGroup != null) {
                    viewGroup.removeView(footerView);
                }

                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        picAdapter.addFooterView(footerView);
                    }
                });
            }
        } else {
            deleteButtonText.setText("删除");
            if (showAnimation != null) {
                showAnimation.reset();
            }
            LogUtils.iTag("xxx", "CleanPhotoDiskScanFragment---updateBottomButton --491-- mRl_buttom_button.getVisibility() = " + bottomButtonLayout.getVisibility());
            // Slides out when the bar is visible or still sliding in.
            if (bottomButtonLayout.getVisibility() != View.GONE
                    || "showing".equals(bottomButtonLayout.getTag())) {
                if (hideAnimation == null) {
                    hideAnimation = AnimationUtils.loadAnimation(Apoo00on.getInstance(),
                            R.anim.clean_bottom_btn_out);
                    hideAnimation.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {
                            bottomButtonLayout.setTag("hiding");
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The bar is only set to GONE at the end of the animation, so the
                            // slide-out stays visible.
                            bottomButtonLayout.setTag(null);
                            bottomButtonLayout.setVisibility(View.GONE);
                        }
                    });
                }
                // The footer removal is posted, so it runs after the current layout pass.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        picAdapter.removeAllFooterView();
                    }
                });
                bottomButtonLayout.startAnimation(hideAnimation);
            }
        }
    }

    /**
     * Deletes on a TaskExecutor thread, one deleteFile call for each entry the list reports; the
     * entries were already removed from the in-memory list by the caller.
     */
    public final void startDelete() {
        TaskExecutor.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                picDataWrapper.deleteCheckedFilterDatasFake(new PicCacheList.DeleteOneListener() {
                    @Override
                    public void onDeleteOne(CleanPicCacheInfo picCacheInfo) {
                        deleteFile(picCacheInfo);
                    }
                });
            }
        });
    }
}
