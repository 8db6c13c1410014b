/*
 * Shows the recoverable-picture list and passes every user action to the presenter, redrawing when
 * the presenter calls back. onCreate registers with EventBus and asks the presenter to load. The
 * load, check and empty callbacks refresh the adapter, the selected-size label and the bottom bar.
 * A picture tap either toggles its selection or opens the preview dialog through toOpenPicDetail.
 * The dialog's click, delete and dismiss callbacks then come back to this activity. The settings
 * screen can post "close_photo_recycler" on EventBus, which finishes this activity.
 */
package com.health.aimanager.manager.filemanager.picturerecovery;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.mainmanager.common.commonbase.BaseActivity;
import com.health.aimanager.manager.videomanager.DeleteConfirmDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

import app.analytics.AppUtils;
import app.dialog2.DismissListener;
import app.file.ItemClickListener;
import app.file.ItemDeleteListener;
import app.photo.ui.PhotoItem;
import app.photo.ui.WxPhotoPreviewDialog;

import app.ui2.DensityUtils;

/**
 * Lists recoverable pictures under date header rows (PictureDateHeader). The presenter holds the
 * data and the selection, and this view only redraws and reacts to its callbacks.
 */
public class PictureRecoveryListActivity extends BaseActivity<PictureRecoveryPresenter, PictureRecoveryModel> implements PictureRecoveryContract.PictureRecoveryView, View.OnClickListener, DismissListener, ItemDeleteListener, ItemClickListener {

    public RecyclerView recyclerView;
    public View footerView;
    public View emptyView;
    public PictureRecoveryAdapter adapter;
    public TextView cleanView;
    public TextView titleView;
    public LinearLayout bottomLayout;
    /**
     * Built lazily on the first clean tap and reused afterwards. Only its content text is reset
     * before each show.
     */
    public DeleteConfirmDialog confirmDialog;
    /**
     * Created once on the first preview, with this activity passed for every constructor argument,
     * so the dialog's listener callbacks land in click, delete and dismiss below.
     */
    public WxPhotoPreviewDialog previewDialog;

    @Override
    public int getLayoutId() {
        return R.layout.picturerecovery_recycler_9_dead;
    }

    @Override
    public void initPresenter() {
        presenter.setVM(this, model);
    }

    @Override
    public void initView() {
        findViewById(R.id.filemanager_layoutid_document_line_bottom_7).setVisibility(View.GONE);
        findViewById(R.id.filemanager_layout_allfie_back_1).setOnClickListener(this);
        recyclerView = findViewById(R.id.picturerecovery_layoutid_recycler_view_9);
        titleView = findViewById(R.id.mainmanger_layoutid_view_title_ad_content_0);
        // The title-bar text view serves as a link: onClick opens PictureRecoverySettingActivity
        // when it is tapped.
        titleView.setText(R.string.filemanager_search_setting_7);
        titleView.setTextSize(15);
        titleView.setOnClickListener(this);
        titleView.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.filemanager_layoutid_document_textview_title_7)).setText(R.string.picturerecovery_recycler_9);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built on the list returned by presenter.getRows(). Later refreshes only
        // call notifyDataSetChanged and never hand it a new list.
        adapter = new PictureRecoveryAdapter(presenter.getRows());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_head_root:
                        // Only date header rows expand or collapse, and a tap on any other
                        // row is ignored. The false argument turns off the expand/collapse
                        // animation.
                        if (PictureRecoveryListActivity.this.adapter.getData().get(position) == null || !(PictureRecoveryListActivity.this.adapter.getData().get(position) instanceof PictureDateHeader)) {
                            return;
                        }
                        if (((PictureDateHeader) PictureRecoveryListActivity.this.adapter.getData().get(position)).isExpanded()) {
                            PictureRecoveryListActivity.this.adapter.collapse(position, false);
                        } else {
                            PictureRecoveryListActivity.this.adapter.expand(position, false);
                        }
                        break;
                    case R.id.picturerecovery_layoutid_pic_head_checkbox_ok_9:
                        // Passes the adapter position of the header whose checkbox was tapped, and
                        // the presenter selects or clears that whole group.
                        presenter.toggleGroup(position);
                        break;
                }
            }
        });
        adapter.setOnPicClickListener(new PictureRecoveryAdapter.OnPicClickListener() {
            @Override
            public void onPicClick(PhotoItem photoItem, boolean checked) {
                // The flag chooses between checkItem(…, false) (the tick) and openPicDetail (the
                // picture). The preview dialog's click() uses checkItem with true instead.
                if (checked) {
                    presenter.checkItem(photoItem, false);
                } else {
                    presenter.openPicDetail(photoItem);
                }
            }
        });
        cleanView = findViewById(R.id.tv_clean);
        cleanView.setOnClickListener(this);
        findViewById(R.id.wxmanager_layoutid_select_pic_5turerecovery_recycler_restore_9).setOnClickListener(this);

        // Adds a blank footer 60 dp tall below the last row. dip2px turns that into pixels, about
        // 180 px at a density of 3.
        footerView = new View(this);
        int height = DensityUtils.dip2px(this, 60);
        footerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        adapter.addFooterView(footerView);
        // The adapter shows this view in place of the rows while its data is empty.
        emptyView = getLayoutInflater().inflate(R.layout.appmanager_view_empty_1, null, false);
        TextView emptyTextView = emptyView.findViewById(R.id.appmanager_layout_all_uninstall_text_empty_1);
        emptyTextView.setText(R.string.picturerecovery_recycler_empty_9);
        adapter.setEmptyView(emptyView);
        bottomLayout = findViewById(R.id.ll_bottom);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        View topStatusView = findViewById(R.id.status_bar_view);
        topStatusView.setFitsSystemWindows(true);
        statusBarManager.statusBarView(topStatusView).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.filemanager_layout_allfie_back_1:
                onBackPressed();
                break;
            case R.id.tv_clean:
                // With no picture selected, a tap on the clean button does nothing. Otherwise the
                // dialog's content is rebuilt so it shows the current selected count.
                if (presenter.getSelectedPics().size() > 0) {
                    if (confirmDialog == null) {
                        confirmDialog = new DeleteConfirmDialog(this, new DeleteConfirmDialog.ConfirmCallback() {
                            @Override
                            public void sure() {
                                confirmDialog.dismiss();
                                // Confirming calls presenter.deleteAll(), while the preview
                                // dialog's delete path calls deleteChecked().
                                presenter.deleteAll();
                            }

                            @Override
                            public void cancel() {
                                confirmDialog.dismiss();
                            }
                        });
                        confirmDialog.setDialogTitle(getString(R.string.videomanager_areok_3));
                        confirmDialog.setBtnSureText(getString(R.string.mainmanager_alert_dialog_confirm_0));
                        confirmDialog.setCanceledOnTouchOutside(false);
                    }
                    confirmDialog.setDialogContent("您勾选了" + presenter.getSelectedPics().size() + "张图片,删除后将无法找回，谨慎删除");
                    confirmDialog.show();
                }
                break;
            case R.id.mainmanger_layoutid_view_title_ad_content_0:
                startActivity(new Intent(this, PictureRecoverySettingActivity.class));
                break;
            case R.id.wxmanager_layoutid_select_pic_5turerecovery_recycler_restore_9:
                presenter.restoreChecked();
                break;
        }
    }

    /**
     * The loading and error hooks are left empty, so no spinner or error text is ever shown on
     * this screen.
     */
    @Override
    public void showLoading(String tip) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void onCheckComplete(long size) {
        adapter.notifyDataSetChanged();
        // size is the byte total the presenter reports for the selection. It is formatted into the
        // clean button's label before the bottom bar is re-evaluated.
        String cleanSize = AppUtils.formetSizeThreeNumber(size);
        cleanView.setText(getResources().getString(R.string.picturerecovery_recycler_clean_9, cleanSize));
        updateBottomLayout();
    }

    @Override
    public void onLoadDatasComplete() {
        adapter.notifyDataSetChanged();
        // After a load, the label is reset to the formatted value of 0 bytes.
        String cleanSize = AppUtils.formetSizeThreeNumber(0L);
        cleanView.setText(getResources().getString(R.string.picturerecovery_recycler_clean_9, cleanSize));
        updateBottomLayout();
    }

    @Override
    public void onDeleteSuccess() {

    }

    @Override
    public void onRestoreSuccess() {

    }

    @Override
    public void onRestorePicItem(File file) {
        Uri uri = Uri.fromFile(file);
        // Asks the media scanner to index the restored file so that gallery apps can see it.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
        sendBroadcast(intent);
        // The toast text is fixed and does not use the file argument's path.
        Toast.makeText(context, "文件已保存至 /DCIM/好运申请书相册 ", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onEmpty() {
        adapter.notifyDataSetChanged();
        updateBottomLayout();
    }

    // 更新底部布局的状态
    public void updateBottomLayout(){
        // The bottom action bar is visible only while the presenter holds at least one selected
        // picture.
        if(presenter.getSelectedPics().size() > 0){
            bottomLayout.setVisibility(View.VISIBLE);
        }else{
            bottomLayout.setVisibility(View.GONE);
        }
    }
    @Override
    public void toOpenPicDetail(List<PhotoItem> photoItemList, int index) {
        //预览大图
        if (previewDialog == null) {
            previewDialog = new WxPhotoPreviewDialog(this, this, this, this);
        }
        previewDialog.setShowDeleteDialog(true);
        previewDialog.show(photoItemList, index);
    }

    @Override
    public void click(int position) {
        // Here position indexes presenter.getGroupPics() (the previewed group), not the adapter's data.
        presenter.checkItem(presenter.getGroupPics().get(position), true);
    }

    @Override
    public void delete(int position) {
        // Ignores position: it deletes every checked picture and then tells the open preview to
        // reload its items.
        presenter.deleteChecked();
        previewDialog.refreshAdapter();
    }

    @Override
    public void dismiss(int position) {
        // Redraws the list when the preview closes, so ticks changed inside the preview show up.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so no event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册
        EventBus.getDefault().register(this);
        // Loading starts only after registration, and its results arrive through the view
        // callbacks above.
        presenter.loadData();
    }

    /**
     * EventBus delivers posted Strings here on the main thread, and any string other than the
     * close signal is ignored.
     */
    public void onEventMainThread(String str) {
        if ("close_photo_recycler".equals(str)) {
            finish();
        }
    }
}
