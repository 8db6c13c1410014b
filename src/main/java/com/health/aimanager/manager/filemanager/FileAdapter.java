/*
 * Binds each file or folder row of the file list and turns taps into opening, navigating or
 * selecting. convert fills the row from its FileItemInfo and sets new listeners on every bind, so
 * the handlers act on the item now in that row. Long presses and checkbox taps write the checked
 * or show-checkbox flags on items, notify the adapter, then call callback.click(-1) so the owner
 * can re-read the selection. The owning FileManagerActivity supplies mode and action, which change
 * what a tap or long press does.
 */
package com.health.aimanager.manager.filemanager;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.health.aimanager.igoodluck.R;

import java.text.SimpleDateFormat;
import java.util.List;

import app.lansanix.FileListFragment;
import app.file.ItemClickListener;
import app.analytics.AppUtils;
import app.analytics.FileUtils;
import app.dialog2.FileOpener;

/**
 * Binds FileItemInfo rows for FileManagerActivity. Selection state lives on each FileItemInfo, not in the
 * adapter.
 */
public class FileAdapter extends BaseQuickAdapter<FileItemInfo, BaseViewHolder> {

    /**
     * Set to the list passed in as data; the long press walks it to turn on the checkbox for every
     * row.
     */
    public List<FileItemInfo> items;
    public ItemClickListener callback;
    public FileManagerActivity activity;
    public Context context;

    public FileAdapter(Context context, List<FileItemInfo> data, ItemClickListener callback) {
        super(R.layout.filemanager_list_file_manager_7, data);
        this.context = context;
        // The context is cast without a check, so this adapter can only be built with a
        // FileManagerActivity; any other context throws ClassCastException here.
        activity = (FileManagerActivity) context;
        items = data;
        this.callback = callback;
    }

    @Override
    public void convert(final BaseViewHolder helper, final FileItemInfo item) {

        // The checkbox area's visibility follows isShowCheckBox. A folder's description is its
        // entry count plus modification time, e.g. a folder with 3 entries reads "含有3个文件    " then
        // the date; if listFiles returns null the text starts with 0 instead. A file shows its
        // formatted size, then the time.
        helper.setGone(R.id.appmanager_layout_checkbox2_1, item.isShowCheckBox())
                .setChecked(R.id.appmanager_layout_checkbox_app_1, item.isChecked())
                .setText(R.id.filemanager_layout_bigfiles_name_app_7, item.getFile().getName())
                .setText(R.id.filemanager_layout_bigfiles_desc_7,
                        item.getFile().isDirectory() ?
                                (item.getFile().listFiles() == null ? 0 : "含有" + item.getFile().listFiles().length) + "个文件    "
                                        + (new SimpleDateFormat("yyyy-MM-dd HH:mm").format(item.getFile().lastModified()))
                                : AppUtils.formetFileSize(item.getFile().length(), false) + "    " + (new SimpleDateFormat("yyyy-MM-dd HH:mm").format(item.getFile().lastModified()))
                )
                .setText(R.id.filemanager_warning, item.getWarning())
                .setText(R.id.filemanager_info, item.getInfo())
                .setGone(R.id.filemanager_info, item.isShowInfo());


        FileUtils.showIconByFile(helper.getView(R.id.videomanager_layoutid_list_icon_3), item.getFile());

        helper.getView(R.id.filemanager_layout_bigfiles_rip_view_7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In selection mode a row tap goes through the checkbox's own performClick, so it
                // toggles and runs the same listener as a direct checkbox tap.
                if (item.isShowCheckBox()) {
                    helper.getView(R.id.appmanager_layout_checkbox_app_1).performClick();
                } else {
                    if (item.getFile().isFile()) {//FILE
                        // A file is opened unless the activity's action is "copyFile"; either way
                        // the tap ends here and never reaches the folder branch.
                        if(getActivity(FileAdapter.this)==null||!"copyFile".equals(getActivity(FileAdapter.this).action)){
                            FileOpener.viewFile(getContext(FileAdapter.this), String.valueOf(item.getFile()));
                        }
                        return;
                    }
                    // Opening a folder pushes a FileListFragment for its path and records it as the
                    // activity's current fragment.
                    FileListFragment folderFragment = new FileListFragment();
                    folderFragment.setCurrentPath(item.getFile().getAbsolutePath());
                    getActivity(FileAdapter.this).addFragment(folderFragment,item.getFile().getAbsolutePath());
                    getActivity(FileAdapter.this).currentFragment=folderFragment;
                }
            }
        });
        helper.getView(R.id.filemanager_layout_bigfiles_rip_view_7).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long press does nothing in mode 2 (paste). Returning false leaves the long press
                // unconsumed, so Android may still deliver the row click on release.
                if(getActivity(FileAdapter.this).mode == 2)
                    return false;
                item.setChecked(true);
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).setShowCheckBox(true);
                }
                // The copy/delete bar appears only in mode 0.
                if(getActivity(FileAdapter.this)!=null&&getActivity(FileAdapter.this).mode== 0) {
                    getActivity(FileAdapter.this).showCopyAndDelete();
                }
                if (callback != null) callback.click(-1);
                // Every row's show-checkbox flag changed, so all rows are redrawn, not just this
                // one.
                notifyDataSetChanged();
                return true;
            }
        });
        helper.getView(R.id.appmanager_layout_checkbox2_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wider checkbox area forwards to the checkbox, so both share one toggle path.
                helper.getView(R.id.appmanager_layout_checkbox_app_1).performClick();
            }
        });
        helper.getView(R.id.appmanager_layout_checkbox_app_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles itself before this listener runs, so isChecked already gives
                // the new state; only this row is then rebound.
                boolean isCheck = ((CheckBox) helper.getView(R.id.appmanager_layout_checkbox_app_1)).isChecked();
                item.setChecked(isCheck);

                notifyItemChanged(helper.getLayoutPosition());

                if (callback != null) callback.click(-1);
            }
        });
    }

    /**
     * Static accessors used by the anonymous listeners to reach the outer adapter's activity and
     * context.
     */
    public static FileManagerActivity getActivity(FileAdapter fileAdapter) {
        return fileAdapter.activity;
    }

    public static Context getContext(FileAdapter fileAdapter) {
        return fileAdapter.context;
    }
}
