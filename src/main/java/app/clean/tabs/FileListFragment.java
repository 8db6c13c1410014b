/*
 * Shows the files HostActivity holds for one tag, either as a four-column picture grid or as a
 * one-column file list, and keeps the check boxes, totals and bottom bar in step with them. The
 * setters only store options that initView and initData read once, so they take effect only if
 * called before the views are built. Every change (checking an item, select all, a delete, the
 * preview closing, an export finishing, refreshAdapter) ends in click(-1), which recounts
 * everything from the files list. Deletes and exports act on whichever entries are checked at that
 * moment; the position argument is not used.
 */
package app.clean.tabs;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.mainmanager.fragment.BaseFragment;
import com.health.aimanager.manager.qqmanager.HostActivity;
import com.health.aimanager.manager.qqmanager.PhotoGridAdapter;
import com.health.aimanager.manager.qqmanager.QqFileListAdapter;
import com.health.aimanager.manager.videomanager.DeleteConfirmDialog;
import com.health.aimanager.manager.wxmanager.PhotoItem;
import com.health.aimanager.manager.wxmanager.WxFileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.analytics.AppUtils;
import app.dialog2.DismissListener;
import app.dialog2.ExportDialog;
import app.dialog2.FileOpener;
import app.file.ItemClickListener;
import app.file.ItemDeleteListener;

/**
 * One QQ file type (fragment tag) from the HostActivity lists, as a grid of pictures (adapter type
 * 0) or a list of files (1): check, select all, delete (with a confirm when asked), export to the
 * album when the copy button is shown, preview pictures and open files.
 */
public class FileListFragment extends BaseFragment implements View.OnClickListener, ItemClickListener,
        ItemDeleteListener, DismissListener {
    public int fragmentTag;
    public int adapterType = 0;
    public String attentionText;
    public String typeString = "图片";
    public boolean copyButtonShown;
    public boolean showDeleteDialog;
    public List<WxFileInfo> files = new ArrayList<>();
    public BaseQuickAdapter<WxFileInfo, BaseViewHolder> adapter;
    public CheckBox selectAllBox;
    public TextView totalText;
    public Button deleteButton;
    public View bottomLayout;
    public ExportProgressDialog progressDialog;

    @Override
    public int getContentViewId() {
        return R.layout.qqmanager_file_list_6;
    }

    @Override
    public void initView() {
        TextView attention = obtainView(R.id.qqmanager_layoutid_attention_6);
        attention.setText(attentionText);
        // A null text hides the notice, so a fragment with no attention text takes no space for
        // it.
        attention.setVisibility(attentionText == null ? View.GONE : View.VISIBLE);
        totalText = obtainView(R.id.filemanager_layoutid_disk_photo_checked_all_7);
        selectAllBox = obtainView(R.id.filemanager_layout_uninstall_appmanager_checkbox_1);
        deleteButton = obtainView(R.id.appmanager_quick_clean_1);
        bottomLayout = obtainView(R.id.appmanager_buttom_button_1);
        Button exportButton = obtainView(R.id.filemanager_layoutid_disk_photo_photo_send2_7);
        // Read once here, so showCopyButton has to be called before the view is created.
        exportButton.setVisibility(copyButtonShown ? View.VISIBLE : View.GONE);
        selectAllBox.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        exportButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The adapter, the preview, deletes and checkedFiles all work on this list that
        // HostActivity returns for the tag, so removals made here are made on that list too.
        files = ((HostActivity) getActivity()).getFileList(fragmentTag);
        RecyclerView recyclerView = obtainView(R.id.filemanager_layoutid_disk_photo_recyclerview_7);
        // Only type 1 gets the file list with a linear layout; every other value, including the
        // default 0, gets the picture grid.
        if (adapterType == 1) {
            adapter = new QqFileListAdapter(getActivity(), files, adapterType, this, this);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        } else {
            adapter = new PhotoGridAdapter(getActivity(), files, adapterType, this, this);
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        }
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.appmanager_view_empty_1, recyclerView, false));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                openItem(position);
            }
        });
        recyclerView.setAdapter(adapter);
        // Fills in the totals, the select-all box and the bottom bar for the first time. It uses
        // the views found in initView, so those must already be set.
        click(-1);
    }

    /**
     * Pictures open in the preview (which shares this list); other files open in another app.
     */
    @SuppressWarnings("unchecked")
    public final void openItem(int position) {
        if (adapterType == 1) {
            FileOpener.viewFile(getActivity(), files.get(position).getFilePath());
        } else {
            PhotoPreviewDialog preview = new PhotoPreviewDialog(getActivity(), this, this);
            preview.setShowDeleteDialog(showDeleteDialog);
            // The raw List cast lets the WxFileInfo list be passed where the preview expects
            // another element type. The preview gets this same list, so checks and deletes made
            // there show up here after dismiss or delete.
            preview.show((List) files, position);
        }
    }

    /**
     * A check box changed: the totals and the bottom bar follow the checked files.
     */
    @Override
    public void click(int position) {
        long checkedSize = 0;
        int checkedCount = 0;
        long totalSize = 0;
        // One pass adds up both the size of all files and the size and count of the checked ones.
        // For example, with files of 1, 2 and 3 MB and only the 2 MB one checked, the total is 6
        // MB, the count is 1 and the delete button shows 2 MB.
        for (WxFileInfo info : files) {
            totalSize += info.getSize();
            if (info.isChecked()) {
                checkedCount++;
                checkedSize += info.getSize();
            }
        }
        totalText.setText(files.size() + "项 " + AppUtils.formetFileSize(totalSize, false) + "  全选");
        // The count > 0 test keeps an empty list from showing select all as checked, since 0 ==
        // files.size() would otherwise hold.
        selectAllBox.setChecked(checkedCount > 0 && checkedCount == files.size());
        // The bar with the delete and export buttons is shown only while at least one file is
        // checked.
        bottomLayout.setVisibility(checkedCount > 0 ? View.VISIBLE : View.GONE);
        deleteButton.setText(String.format(getString(R.string.speedmanager_music_content_5), AppUtils.formetFileSize(checkedSize, false)));
    }

    /**
     * Deletes the checked files (the preview asks for this too).
     */
    @Override
    public void delete(int position) {
        for (int i = 0; i < files.size(); i++) {
            if (files.get(i).isChecked()) {
                File file = new File(files.get(i).getFilePath());
                // A file that is already gone also leaves the list. A file that fails to delete
                // and still exists stays in the list and stays checked.
                if (file.delete() || !file.exists()) {
                    files.remove(i);
                    // Removing shifts the next entry down into index i, so i is stepped back to
                    // check it too.
                    i--;
                }
            }
        }
        adapter.notifyDataSetChanged();
        click(-1);
    }

    /**
     * The preview closed.
     */
    @Override
    public void dismiss(int type) {
        // The preview may have changed checks or removed files, so the list and the totals are
        // refreshed.
        adapter.notifyDataSetChanged();
        click(-1);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.filemanager_layout_uninstall_appmanager_checkbox_1) {
            for (WxFileInfo info : files) {
                // By the time the click arrives the box has already toggled, so its new state is
                // copied to every file. export reuses this branch to uncheck everything.
                info.setChecked(selectAllBox.isChecked());
            }
            adapter.notifyDataSetChanged();
            click(-1);
        } else if (v.getId() == R.id.appmanager_quick_clean_1) {
            // Without the confirm option the checked files are deleted right away.
            if (!showDeleteDialog) {
                delete(-1);
                return;
            }
            DeleteConfirmDialog confirm = new DeleteConfirmDialog(getActivity(), new DeleteConfirmDialog.ConfirmCallback() {
                @Override
                public void sure() {
                    delete(-1);
                }

                @Override
                public void cancel() {
                }
            });
            confirm.setDialogTitle(getString(R.string.videomanager_areok_3));
            // The count comes from a fresh checkedFiles() call, so it matches the checks at the
            // moment the button is pressed.
            confirm.setDialogContent("您勾选了" + checkedFiles().size() + "个" + typeString + ",删除后将无法找回，谨慎删除");
            confirm.setBtnSureText(getString(R.string.appmanager_delete_1));
            confirm.show();
        } else if (v.getId() == R.id.filemanager_layoutid_disk_photo_photo_send2_7) {
            ExportDialog exportDialog = new ExportDialog(getActivity(), new ExportDialog.ExportDialogListener() {
                @Override
                public void sure(boolean deleteAfterExport) {
                    export(deleteAfterExport);
                }

                @Override
                public void cancel() {
                }
            });
            exportDialog.setDialogTitle(getString(R.string.wxmanager_comfiresend_5));
            exportDialog.setDialogContent("您勾选了" + checkedFiles().size() + "个" + typeString + ",导出后将保存至系统相册");
            exportDialog.setCheckBoxText(getString(R.string.wxmanager_sendedafter_5) + typeString);
            exportDialog.setBtnSureText(getString(R.string.wxmanager_sendout_5));
            exportDialog.show();
        }
    }

    public final void export(boolean deleteAfterExport) {
        // The listener reads progressDialog.saveSuccess, which works because the field is set here
        // before show() starts the export.
        progressDialog = new ExportProgressDialog(getActivity(), new ExportProgressDialog.ExportListener() {
            @Override
            public void dialogDoFinish(boolean deleteAfter) {
                // Files are deleted only when the user asked for it and the export succeeded; in
                // every other case the box is unchecked and sent through onClick, which clears all
                // checks.
                if (deleteAfter && progressDialog.saveSuccess) {
                    delete(-1);
                } else {
                    selectAllBox.setChecked(false);
                    onClick(selectAllBox);
                }
            }

            @Override
            public void cancel() {
            }
        });
        progressDialog.setDialogTitle(typeString);
        progressDialog.setDialogContent("正在导出" + typeString + ",请稍等...");
        progressDialog.setBtnShow(false);
        progressDialog.show(checkedFiles(), deleteAfterExport);
    }

    public final List<PhotoItem> checkedFiles() {
        // Builds a new list each time; it is empty when nothing is checked. Adding WxFileInfo to a
        // PhotoItem list needs WxFileInfo to be a PhotoItem.
        List<PhotoItem> checked = new ArrayList<>();
        for (WxFileInfo info : files) {
            if (info.isChecked()) {
                checked.add(info);
            }
        }
        return checked;
    }

    public void refreshAdapter(int type, boolean isEditMode) {
        // Runs only for this fragment's own tag, and only after initData has created the adapter,
        // so an early call does nothing.
        if (type == fragmentTag && adapter != null) {
            adapter.notifyDataSetChanged();
            click(-1);
        }
    }

    public void setAttentionText(String attentionText) {
        this.attentionText = attentionText;
    }

    public void showCopyButton(boolean show) {
        this.copyButtonShown = show;
    }

    public void setFragmentTag(int tag) {
        this.fragmentTag = tag;
    }

    public void setShowDeleteDialog(boolean show) {
        this.showDeleteDialog = show;
    }

    public void setTypeString(String typeString) {
        this.typeString = typeString;
    }

    public void setAdapterType(int adapterType) {
        this.adapterType = adapterType;
    }
}
