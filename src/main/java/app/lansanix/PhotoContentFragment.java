/*
 * Shows one category of photos as groups in a four-column grid, lets the user tick photos, and
 * deletes or backs up the ticked files. loadData fetches the category's FileGroup from the host
 * activity by infoTag and builds the adapter over its list. click recomputes the totals, the
 * selected count and size, and the delete button label after every change. For the 相似图片 category,
 * a smart checkbox ticks every non-optimal photo in each group, and its state is recomputed from
 * the items so it stays in step with manual ticks. Deletion first detaches ticked items into
 * removedPhotos; startDelete then handles the files on a background task and reports progress to a
 * dialog through ProgressHandler.
 */
package app.lansanix;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.filemanager.PhotoGroup;
import com.health.aimanager.manager.filemanager.other.FileCategoryActivity;
import com.health.aimanager.manager.mainmanager.adapter.PhotoGroupAdapter;
import com.health.aimanager.manager.mainmanager.fragment.BaseFragment;
import com.health.aimanager.manager.mainmanager.view.EmptyStateLayout;
import com.health.aimanager.manager.videomanager.DeleteConfirmDialog;
import com.health.aimanager.manager.wxmanager.PhotoItem;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.analytics.AppUtils;
import app.analytics.PrefsManager;
import app.analytics.TaskExecutor;
import app.analytics.PreferenceStore;
import app.analytics.SettingsKeys;
import app.analytics.FileUtils;

import app.dialog2.OneButtonDialog;
import app.dialog2.DismissListener;

import app.file.ItemClickListener;
import app.file.ItemDeleteListener;

import app.ui2.DensityUtils;

/**
 * 磁盘
 */
public class PhotoContentFragment extends BaseFragment implements View.OnClickListener, ItemClickListener , ItemDeleteListener, DismissListener {
    public RecyclerView recyclerView;
    public LinearLayout checkboxLayout;
    public CheckBox intelligentCheckBox;

    public FileCategoryActivity host;

    public RelativeLayout backLayout;
    public LinearLayout bottomBar;
    public TextView deleteText;
    public Button deleteButton;

    public PhotoGroupAdapter photoAdapter;
    /**
     * Category data fetched from the host by infoTag. Its list is flat: group rows and, for
     * expanded groups, their photo rows. The removal methods change this list in place.
     */
    public FileGroup contentList;
    public View footerView;

    // 记录启动
    public boolean hasLoadedOnce = false;

    /**
     * Ticked photos detached from the list by removeCheckedItems or removeCheckedItemAt and
     * waiting for startDelete, which copies and then clears this list.
     */
    public List<PhotoItem> removedPhotos = new ArrayList<>();

    /**
     * Created in initView, so it delivers messages on the thread that ran initView.
     */
    public ProgressHandler handler;
    /**
     * Message codes: 1 shows the progress dialog with the total in arg1, 3 updates it with the
     * current index in obj, and 2 dismisses it.
     */
    public final int showDialogWhat = 1;
    public final int dismissDialogWhat = 2;
    public final int progressWhat = 3;

    public OneButtonDialog dialog;

    public ProgressBar progressBar;

    /**
     * Key passed to the host to look up the category; initView writes it into the title only once,
     * so set it through setInfoTag before initView runs.
     */
    public String infoTag = "";
    public EmptyStateLayout loadingView;

    /**
     * Kept as a field so onDestroy can cancel a fade that is still running.
     */
    public ValueAnimator fadeAnimator;

    /**
     * Set when the base class asks for the layout id, which marks the view as inflated for
     * markLoadedIfReady.
     */
    public boolean layoutInflated;

    /**
     * Only records that the first visible load happened; it does not load data itself.
     */
    @Override
    public void markLoadedIfReady(){
        if (layoutInflated && isVisibleToUser) {
            if (!hasLoadedOnce) {
                hasLoadedOnce = true;
            }
        }
    }
    /**
     * Ticking marks every non-optimal photo and unticks the optimal one in each group; unticking
     * clears all photos. Both branches untick the group header. click(0) then recomputes the
     * totals and may overwrite the stored smart state. For example, after unticking, a group
     * holding one optimal and one non-optimal photo has an unticked non-optimal photo, so the
     * stored state becomes false.
     */
    public CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            ArrayList<MultiItemEntity> dataList = contentList.getList();
            // 智能勾选时，勾选每组中非最优的图片，最优图片不勾选
            if (isChecked) {
                for (MultiItemEntity multiItemEntity : dataList) {
                    if (multiItemEntity instanceof PhotoGroup) {
                        PhotoGroup photoGroup = (PhotoGroup) multiItemEntity;
                        photoGroup.setChecked(false);
                        List<PhotoItem> subItems = photoGroup.getSubItems();
                        for (PhotoItem subItem : subItems) {
                            if (!subItem.isOptimal()) {
                                subItem.setChecked(true);
                            } else {
                                subItem.setChecked(false);
                            }
                        }
                    }
                }
            } else {
                for (MultiItemEntity multiItemEntity : dataList) {
                    if (multiItemEntity instanceof PhotoGroup) {
                        PhotoGroup photoGroup = (PhotoGroup) multiItemEntity;
                        photoGroup.setChecked(false);
                        List<PhotoItem> subItems = photoGroup.getSubItems();
                        for (PhotoItem subItem : subItems) {
                            subItem.setChecked(false);
                        }
                    }
                }
            }
            if (photoAdapter != null) {
                photoAdapter.notifyDataSetChanged();
            }

            contentList.setIntelligentChecked(isChecked);

            // click ignores its argument; 0 is only a placeholder position.
            click(0);
        }
    };


    @Override
    public int getContentViewId() {
        layoutInflated = true;
        return R.layout.filemanager_photo_pic_list_7;
    }

    @Override
    public void initView() {
        // A Handler built with no arguments binds to the calling thread's Looper, so this must run
        // on the thread that should show the dialog.
        handler = new ProgressHandler(this);

        // The theme color string comes from preferences, with SettingsKeys.themeColor as the
        // default; Color.parseColor throws IllegalArgumentException if the stored value is not a
        // valid color.
        String temp = PrefsManager.getInstance().getString("update_evenbus_main_theme_save", SettingsKeys.themeColor);
        ((RelativeLayout)obtainView(R.id.photo_sub)).setBackgroundColor(Color.parseColor(temp));
        ((LinearLayout)obtainView(R.id.filemanager_layoutid_document_key_title_7)).setBackgroundColor(Color.parseColor(temp));
        ((TextView)obtainView(R.id.filemanager_layoutid_document_textview_title_7)).setText(infoTag);
        // Most methods below return early while host is null, so a non-FileCategoryActivity host
        // would fail here at the cast.
        host = (FileCategoryActivity) getActivity();

        deleteButton = (Button) obtainView(R.id.appmanager_quick_clean_1);
        backLayout = (RelativeLayout) obtainView(R.id.filemanager_layout_allfie_back_1);
        deleteButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        recyclerView = (RecyclerView) obtainView(R.id.filemanager_layoutid_disk_photo_recyclerview_7);
        deleteText = (TextView) obtainView(R.id.appmanager_button_text_1);
        bottomBar = (LinearLayout) obtainView(R.id.appmanager_buttom_button_1);
        checkboxLayout = (LinearLayout) obtainView(R.id.filemanager_layoutid_photo_pic_checkbox_7);
        // Clicking the whole row forwards to the checkbox. The field is read only when the row is
        // clicked, and by then the assignment below has run.
        checkboxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intelligentCheckBox.performClick();

            }
        });
        intelligentCheckBox = (CheckBox) obtainView(R.id.filemanager_layoutid_photo_pic_intel_7);
        intelligentCheckBox.setOnCheckedChangeListener(checkedListener);

        loadingView = (EmptyStateLayout) obtainView(R.id.filemanager_layout_big_view_loading_7);
        // The loading view stays visible until loadData, loadDataComplete or adapterNotify hides
        // it.
        loadingView.showLoadingView();
        progressBar = (ProgressBar) obtainView(R.id.progressBar);
    }

    @Override
    public void initData() {
        loadData();
    }

    /**
     * Returns silently when the host or the category is missing, which leaves the loading view
     * showing.
     */
    public final void loadData() {
        if (host == null) {
            return;
        }
        contentList = host.getContentListByInfoTag(infoTag);
        if (contentList == null) {
            return;
        }

        // Only the 相似图片 category shows the smart checkbox row; other categories hide it.
        if ("相似图片".equals(contentList.getTitle())) {
            checkboxLayout.setVisibility(View.VISIBLE);
            // The listener is detached while the saved state is restored, so setChecked does not
            // rerun the re-ticking loop over every group.
            intelligentCheckBox.setOnCheckedChangeListener(null);
            intelligentCheckBox.setChecked(contentList.isIntelligentChecked());
            intelligentCheckBox.setOnCheckedChangeListener(checkedListener);
        } else {
            checkboxLayout.setVisibility(View.GONE);
        }
        photoAdapter = new PhotoGroupAdapter(getActivity(), contentList == null ? new ArrayList<MultiItemEntity>() : contentList.getList(), infoTag, this, this, this);
        // Inflated with the parent for layout params but not attached; the adapter shows it when
        // the data is empty.
        final View view = getActivity().getLayoutInflater().inflate(R.layout.appmanager_view_empty_1, (ViewGroup) recyclerView.getParent(), false);
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // View type 1 also spans the full span count of 4, so it fills the row too. Every
            // other type takes one of the four cells, giving four photos per row.
            @Override
            public int getSpanSize(int position) {
                // 1365 and 819 are the adapter's empty and footer view types, which take the whole row
                return photoAdapter.getItemViewType(position) == 1365 || photoAdapter.getItemViewType(position) == 819 ? 4 : photoAdapter.getItemViewType(position) == 1 ? layoutManager.getSpanCount() : 1;
            }
        });
        recyclerView.setAdapter(photoAdapter);
        recyclerView.setLayoutManager(layoutManager);
        photoAdapter.setEmptyView(view);

        // Blank footer row 60 dp tall; -1 is MATCH_PARENT for the width.
        footerView = new View(getActivity());
        int f = DensityUtils.dip2px(Apoo00on.getInstance(), 60f);
        footerView.setLayoutParams(new LinearLayout.LayoutParams(-1,f));
        photoAdapter.addFooterView(footerView);

        // Expands every group so its photos appear as rows of the flat list.
        photoAdapter.expandAll();

        // Fills the totals, the selected count and the delete button state before the first
        // render.
        click(0);
        if ("相似图片".equals(contentList.getTitle())) {
            // A finished scan shows the list with no progress bar. During a scan, the list appears
            // if anything has arrived, otherwise the loading view stays, and the bar mirrors the
            // category's progress and maximum.
            if (contentList.isLoadComplete()) {
                recyclerView.setVisibility(View.VISIBLE);
                loadingView.hide();
                progressBar.setVisibility(View.GONE);
            } else {
                if (photoAdapter.getData() != null && photoAdapter.getData().size() != 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    loadingView.hide();
                } else {
                    recyclerView.setVisibility(View.GONE);
                    loadingView.showLoadingView();
                }

                progressBar.setVisibility(View.VISIBLE);

                progressBar.setMax(this.contentList.getMaxProgress());
                progressBar.setProgress(this.contentList.getProgress());
            }
        }else {
            recyclerView.setVisibility(View.VISIBLE);
            loadingView.hide();
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false, so back presses are not consumed here.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.appmanager_quick_clean_1) {
            showDeleteDialog();
        } else if (id == R.id.filemanager_layout_allfie_back_1) {
            host.closeFragment(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
        }
    }

    /**
     * Shows the list and shows the bottom bar only when the adapter has data. It fills the bar to
     * its maximum before fading it out, then refreshes the rows and totals.
     */
    public void loadDataComplete() {
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
        if (loadingView != null) {
            loadingView.hide();
        }
        if (photoAdapter.getData().size() == 0) {
            bottomBar.setVisibility(View.GONE);
        } else {
            bottomBar.setVisibility(View.VISIBLE);
        }

        progressBar.setProgress(progressBar.getMax());

        fadeOutProgressBar();

        photoAdapter.notifyDataSetChanged();
        click(0);
    }

    /**
     * Fades the bar's alpha from 1 to 0 over 200 ms. At the end the bar becomes GONE and its alpha
     * returns to 1, so a later setProgress shows it fully opaque.
     */
    public void fadeOutProgressBar() {

        // FadeOut Animation - Alpha from 1.0 to 0.0
        fadeAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                progressBar.setAlpha(animatedValue);  // 控制透明度
            }
        });

        // Hide the progress bar after the animation completes
        fadeAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                progressBar.setVisibility(View.GONE);
                progressBar.setAlpha(1.0f);  // Reset for future use
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });

        // Set the duration for the fade-out
        fadeAnimator.setDuration(200);
        fadeAnimator.setRepeatCount(0);
        fadeAnimator.start();
        fadeAnimator.setInterpolator(new LinearInterpolator());
    }

    /**
     * If the adapter is still empty, it takes the category's list through setNewData; the view is
     * then refreshed as in loadDataComplete but without touching the progress bar.
     */
    public void adapterNotify() {
        if (photoAdapter != null) {
            if (photoAdapter.getData().size() == 0 && contentList != null) {
                photoAdapter.setNewData(contentList.getList());
            }
            if (photoAdapter.getData().size() == 0) {
                bottomBar.setVisibility(View.GONE);
            } else {
                bottomBar.setVisibility(View.VISIBLE);
            }
            recyclerView.setVisibility(View.VISIBLE);
            loadingView.hide();
            photoAdapter.notifyDataSetChanged();
            click(0);
        }
    }


    public long totalBytes = 0;
    public long selectedBytes = 0;
    public long selectedCount = 0;

    @Override
    public void click(int position) {
        if (host == null) {
            return;
        }
        totalBytes = 0;
        selectedBytes = 0;
        selectedCount = 0;
        if(contentList!=null&&contentList.getList()!=null&&contentList.getList().size()>0){
            boolean intelligentChecked = true;
            for(int i = 0;i<contentList.getList().size();i++){
                if(contentList.getList().get(i) instanceof PhotoGroup){
                    if(((PhotoGroup)contentList.getList().get(i)).getSubItems()!=null&&((PhotoGroup)contentList.getList().get(i)).getSubItems().size()>0){
                        for(int h = 0;h<((PhotoGroup)contentList.getList().get(i)).getSubItems().size();h++){
                            PhotoItem item = ((PhotoGroup)contentList.getList().get(i)).getSubItems().get(h);
                            totalBytes += item.getSize();
                            if (item.isChecked()) {
                                selectedBytes += item.getSize();
                                selectedCount++;
                            }
                            // The smart state is true only when every non-optimal photo is ticked
                            // and every optimal one is not. One mismatch anywhere turns it off,
                            // and a list with no non-optimal photos leaves it on.
                            if ("相似图片".equals(contentList.getTitle())&&(item.isOptimal() && item.isChecked() || !item.isOptimal() && !item.isChecked())) {
                                intelligentChecked = false;
                            }
                        }
                    }else {
                        bottomBar.setVisibility(View.GONE);
                    }
                }
            }
            if ("相似图片".equals(contentList.getTitle())) {
                // Detached again so syncing the box does not run the re-ticking listener.
                intelligentCheckBox.setOnCheckedChangeListener(null);
                intelligentCheckBox.setChecked(intelligentChecked);
                contentList.setIntelligentChecked(intelligentChecked);
                intelligentCheckBox.setOnCheckedChangeListener(checkedListener);
            }

            contentList.setTotalSize(totalBytes);
            contentList.setSelectNum(selectedCount);
            contentList.setSelectSize(selectedBytes);

            // The delete button is enabled only while the selected size is above zero.
            if (contentList.getSelectSize() > 0) {
                deleteText.setText("删除 " + AppUtils.formetFileSize(contentList.getSelectSize(),false));
                deleteButton.setEnabled(true);
            } else {
                deleteText.setText("删除");
                deleteButton.setEnabled(false);
            }
        }else {
            // An empty category removes the footer and hides the bottom bar.
            photoAdapter.removeAllFooterView();
            bottomBar.setVisibility(View.GONE);
        }
    }

    /**
     * Walks the flat list and moves ticked photos out of each group into removedPhotos, lowering
     * the category's size and count for each one. Stepping the index back after each removal keeps
     * it on the element that shifted into place.
     */
    public final void removeCheckedItems() {
        if (host == null) {
            return;
        }
        if(contentList!=null&&contentList.getList()!=null&&contentList.getList().size()>0){
            contentList.setSelectSize(0);
            contentList.setSelectNum(0);
            for(int i = 0;i<contentList.getList().size();i++){
                if(contentList.getList().get(i) instanceof PhotoGroup){
                    PhotoGroup group = ((PhotoGroup)contentList.getList().get(i));
                    if(group.getSubItems()!=null){
                        for(int h =0;h<group.getSubItems().size();h++){
                            if(((PhotoItem)group.getSubItems().get(h)).isChecked()){
                                contentList.setTotalSize(contentList.getTotalSize()-((PhotoItem)group.getSubItems().get(h)).getSize());
                                contentList.setTotalNum(contentList.getTotalNum()-1);
                                removedPhotos.add((PhotoItem) group.getSubItems().get(h));
                                group.removeSubItem(h);
                                h--;
                            }
                        }
                        // In the similar category, a group with more than one photo left marks its
                        // highest-definition photo optimal. Because the test is a strict
                        // less-than, ties keep the earliest: definitions 3, 5, 5 pick the second
                        // photo.
                        if ("相似图片".equals(contentList.getTitle())&&group.getSubItems().size() > 1) {
                            PhotoItem optimalSub = (PhotoItem) group.getSubItem(0);
                            int min = 1;
                            for(int m = min;m<group.getSubItems().size();m++){
                                if (optimalSub.getDefinition() < ((PhotoItem) group.getSubItems().get(m)).getDefinition()) {
                                    optimalSub = (PhotoItem) group.getSubItems().get(m);
                                }
                            }
                            optimalSub.setOptimal(true);
                        }
                    }
                    // A similar group reduced to one photo is dropped from the list, and if it was
                    // expanded, its remaining unticked photo rows are dropped too and subtracted
                    // from the totals. Any other group row is removed only when the group itself
                    // is ticked.
                    if ("相似图片".equals(contentList.getTitle())&&group.getSubItems()!=null&& group.getSubItems().size() == 1) {
                        contentList.getList().remove(i);
                        if (group.isExpanded()) {
                            List<PhotoItem> subItems = group.getSubItems();
                            for (PhotoItem photoItem : subItems) {
                                if (!photoItem.isChecked()) {
                                    contentList.getList().remove(photoItem);
                                    contentList.setTotalSize(contentList.getTotalSize()-photoItem.getSize());
                                    contentList.setTotalNum(contentList.getTotalNum()-1);
                                }
                            }
                        }
                        i--;
                    }else {
                        if(!group.isChecked()){
                            continue;
                        }
                        contentList.getList().remove(i);
                        i--;
                    }
                }else if(contentList.getList().get(i) instanceof PhotoItem){
                    if(((PhotoItem)contentList.getList().get(i)).isChecked()){
                        contentList.getList().remove(i);
                        i--;
                    }
                }
            }

            if (contentList.getList() == null || contentList.getList().size()==0) {
                bottomBar.setVisibility(View.GONE);
            }
        }else {
            bottomBar.setVisibility(View.GONE);
        }

        photoAdapter.notifyDataSetChanged();
    }

    /**
     * Does the same as removeCheckedItems for the single group at an adapter position, also
     * removing rows from the adapter's data, but it does not change the category totals. If pos is
     * out of range or not a group, group stays null and only the bottom bar and the refresh run.
     */
    public final void removeCheckedItemAt(int pos){
        if (host == null) {
            return;
        }
        PhotoGroup group = null;
        if(pos >=0&&pos<photoAdapter.getData().size()&&photoAdapter.getItem(pos) instanceof PhotoGroup){
            group = ((PhotoGroup) photoAdapter.getItem(pos));
            if(group!=null&&group.getSubItems()!=null){
                for(int h =0;h<group.getSubItems().size();h++){
                    if(((PhotoItem)group.getSubItems().get(h)).isChecked()){
                        removedPhotos.add((PhotoItem) group.getSubItems().get(h));
                        photoAdapter.getData().remove(group.getSubItems().get(h));
                        group.getSubItems().remove(h);
                        h--;
                    }
                }
                if ("相似图片".equals(contentList.getTitle())&&group.getSubItems().size() > 1) {
                    PhotoItem optimalSub = (PhotoItem) group.getSubItem(0);
                    for(int m = 1;m<group.getSubItems().size();m++){
                        if (optimalSub.getDefinition() < ((PhotoItem) group.getSubItems().get(m)).getDefinition()) {
                            optimalSub = (PhotoItem) group.getSubItems().get(m);
                        }
                    }
                    optimalSub.setOptimal(true);
                }
            }
        }

        // In the similar category, a group left with exactly one photo is dropped from the
        // category list at pos, together with its unticked photo rows when expanded.
        if ("相似图片".equals(contentList.getTitle())&&group!=null&&group.getSubItems()!=null&& group.getSubItems().size() == 1) {
            contentList.getList().remove(pos);
            if (group.isExpanded()) {
                List<PhotoItem> subItems = group.getSubItems();
                for (PhotoItem photoItem : subItems) {
                    if (!photoItem.isChecked()) {
                        contentList.getList().remove(photoItem);
                    }
                }
            }
            if(group.getSubItems().size() == 0){
                photoAdapter.getData().remove(pos);
            }
        }

        if(contentList.getList() == null || contentList.getList().size() == 0){
            bottomBar.setVisibility(View.GONE);
        }else {
            bottomBar.setVisibility(View.VISIBLE);
        }

        photoAdapter.notifyDataSetChanged();

    }

    /**
     * Callback from the adapter; it ignores pos and deletes every ticked photo in the category.
     * Removal must come first because startDelete only processes what removal collected.
     */
    @Override
    public void delete(int pos) {
        removeCheckedItems();
        startDelete();
        click(0);
    }

    @Override
    public void dismiss(int pos) {
        if (host == null) {
            return;
        }
        if(contentList!=null&&contentList.getList()!=null&&contentList.getList().size()>0){
            for(int i = 0;i<contentList.getList().size();i++){
                if(contentList.getList().get(i) instanceof PhotoGroup){
                    if(((PhotoGroup)contentList.getList().get(i)).getSubItems()!=null&&((PhotoGroup)contentList.getList().get(i)).getSubItems().size()>0){
                        boolean selectAll = true;
                        for(int h = 0;h<((PhotoGroup)contentList.getList().get(i)).getSubItems().size();h++){
                            PhotoItem item = ((PhotoGroup)contentList.getList().get(i)).getSubItems().get(h);
                            if (!item.isChecked()) {
                                selectAll = false;
                                break;
                            }
                        }
                        ((PhotoGroup)contentList.getList().get(i)).setChecked(selectAll);
                    }else {
                        contentList.getList().remove(i);
                        i--;
                    }
                }
            }
        }
        click(0);
        if (photoAdapter != null) {
            photoAdapter.notifyDataSetChanged();
        }
    }

    public void setInfoTag(String title) {
        infoTag = title;
    }

    /**
     * Shows the bar and copies the category's scan maximum and progress into it; contentList must
     * already be loaded.
     */
    public void setProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setMax(contentList.getMaxProgress());
            progressBar.setProgress(contentList.getProgress());
        }
    }

    public DeleteConfirmDialog deleteDialog;
    /**
     * The dialog is built once and reused, and its text is rebuilt on each show from the current
     * selected count. When the recycler preference is on, the message comes from a formatted
     * resource; otherwise the message warns that deletion is permanent. Confirming removes the
     * ticked items, starts the file work, then recomputes the totals.
     */
    public final void showDeleteDialog() {
        if (host == null || contentList == null) {
            return;
        }
        if (deleteDialog == null) {
            deleteDialog = new DeleteConfirmDialog(getActivity(), new DeleteConfirmDialog.ConfirmCallback() {
                @Override
                public void cancel() {
                    deleteDialog.dismiss();
                }

                @Override
                public void sure() {
                    // ==== 执行操作 ===
                    removeCheckedItems();
                    startDelete();

                    deleteDialog.dismiss();
                    click(0);
                }
            });
            deleteDialog.setDialogTitle(getString(R.string.videomanager_areok_3));
            deleteDialog.setBtnSureText(getActivity().getString(R.string.appmanager_delete_1));
            deleteDialog.setCanceledOnTouchOutside(false);
        }
        if(PreferenceStore.getInstance().getBoolean("clean_open_photo_recycler",false)){
            deleteDialog.setDialogContent(String.valueOf(Html.fromHtml(String.format(getContext().getString(R.string.picturerecovery_recycler_selected_9),contentList.getSelectNum()))));
        }else {
            deleteDialog.setDialogContent("您勾选了" + contentList.getSelectNum() + "张图片,删除后将无法找回，谨慎删除");
        }
        deleteDialog.show();
    }

    /**
     * Works on a snapshot so later ticks and removals do not change the running batch. The task
     * runs off the main thread and reads contentList's title there.
     */
    public final void startDelete() {
        final List<PhotoItem> toDelete = new ArrayList<>(removedPhotos);
        // Cleared before the task starts so the next deletion starts from an empty set.
        removedPhotos.clear();
        TaskExecutor.executeNormalTask("-FileManagerPhotoContentFragment07MainManager-startDelete-428--", new Runnable() {
            @Override
            public void run() {
                if (toDelete.size() > 0) {
                    if ("相似图片".equals(contentList.getTitle())) {
                        // 标记相似图片已被删除
                        FileCategoryActivity.similarPhotosDeleted = true;
                    }
                    boolean open = false;
                    open = PreferenceStore.getInstance().getBoolean("clean_open_photo_recycler",false);
                    boolean showProgress = false;
                    // The dialog appears only in recycler mode with more than 20 files: 21 files
                    // show a dialog with total 21 and progress indexes 0 to 20. With 20 files,
                    // progress messages are still sent, but they only reach a dialog built by an
                    // earlier batch.
                    if(open&&toDelete.size() > 20){
                        showProgress = true;
                    }else {
                        showProgress = false;
                    }
                    if(showProgress){
                        handler.sendMessage(handler.obtainMessage(showDialogWhat, toDelete.size(), 0));
                    }
                    String cpath = Environment.getExternalStorageDirectory()+"/ai/com.health.aimanager/picturerecycler";
                    // Files missing on disk are skipped and send no progress message. In recycler
                    // mode, each file that exists goes to FileUtils.backupFilesToPath with the
                    // recycler folder under external storage; otherwise
                    // FileUtils.deleteAllForAndroid11 is called on its path.
                    for (int i = 0; i < toDelete.size(); i++) {
                        PhotoItem sub = toDelete.get(i);
                        File dFile = new File(sub.getFilePath());
                        if (dFile.exists()) {
                            if(open){
                                FileUtils.backupFilesToPath(cpath,dFile.getAbsolutePath());
                                Message message = handler.obtainMessage();
                                message.obj = i;
                                message.what = progressWhat;
                                handler.sendMessage(message);
                            }else {
                                FileUtils.deleteAllForAndroid11(sub.getFilePath(),false);
                            }
                        }
                    }
                    if(showProgress){
                        handler.sendEmptyMessage(dismissDialogWhat);
                    }

                }
            }
        });
    }

    /**
     * Static, and holds the fragment only weakly, so queued messages do not keep a destroyed
     * fragment alive. Messages that arrive after the fragment has been collected are dropped.
     */
    public static class ProgressHandler extends Handler {
        public WeakReference<PhotoContentFragment> fragmentRef;

        public ProgressHandler(PhotoContentFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            Reference<PhotoContentFragment> reference = fragmentRef;
            if (reference != null && reference.get() != null) {
                fragmentRef.get().handleDialogMessage(msg);
            }
        }
    }

    /**
     * Runs on the handler's thread. The dialog is created once, with no cancel button. Progress
     * updates and dismiss do nothing if no dialog has been shown yet.
     */
    public final void handleDialogMessage(Message msg) {
        int ret = msg.what;
        switch (ret) {
            case showDialogWhat:
                if (dialog == null) {
                    dialog = new OneButtonDialog(getContext());
                    dialog.setDialogTitle(getString(R.string.filemanager_torredor_7));
                    dialog.setDialogContent(getString(R.string.picturerecovery_recycler_wait_9));
                    dialog.setCancelButtonVisible(false);
                }
                // The total is set on every show, from the count carried in arg1.
                dialog.setDialogTotalPb(msg.arg1);
                dialog.show();
                break;
            case progressWhat://更新进度
                // The index was boxed as an Integer in message.obj and is unboxed here.
                int curr = (int) msg.obj;
                if (dialog != null) {
                    dialog.setDialogCurrentPb(curr);
                }
                break;
            case dismissDialogWhat:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
        }
    }
}
