/*
 * Binds each BigFileInfo row of a large-file list: checkbox state, file name and absolute path
 * with Chinese label prefixes, description text, formatted size and a type icon chosen from the
 * file. Clicks on the ripple view and on the checkbox are registered as child clicks, so the
 * selection logic lives in whatever child-click listener the host sets on this adapter. A second
 * checkbox area only forwards its taps to the real checkbox, so both spots drive the same handler.
 */
package com.health.aimanager.manager.mainmanager.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.filemanager.BigFileInfo;

import java.util.List;

import app.analytics.AppUtils;

import app.analytics.FileUtils;

public class BigFileAdapter extends BaseQuickAdapter<BigFileInfo, BaseViewHolder> {
    /**
     * Same list instance handed to the base adapter, so edits through either reference are seen by
     * both.
     */
    public List<BigFileInfo> dataList;

    public BigFileAdapter(Context context, List<BigFileInfo> list) {
        super(R.layout.filemanager_bigfiles_manager_7, list);
        // mContext is the base adapter's field; convert relies on it to resolve colour resources.
        this.mContext = context;
        this.dataList = list;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void convert(BaseViewHolder helper, BigFileInfo item) {
        // The checkbox is set from the model's flag on every bind, so a recycled row never keeps
        // the previous file's check state.
        helper.setChecked(R.id.appmanager_layout_checkbox_app_1, item.isChecked()).setText(R.id.filemanager_layout_bigfiles_name_app_7, "文件名:" + item.getFile().getName()).setText(R.id.filemanager_layout_bigfiles_desc_7, item.getContent()).setText(R.id.filemanager_layout_bigfiles_path, "路径:" + item.getFile().getAbsolutePath());
        String cont=item.getContent();
        if (item.getContent()!=null&&cont.contains("DCIM")){
            new StringBuilder().append("DCIM...").append(item.getFile().getName());
            helper.setTextColor(R.id.filemanager_layout_bigfiles_desc_7,mContext.getResources().getColor(R.color.warning_tip));
        }else {
            helper.setTextColor(R.id.filemanager_layout_bigfiles_desc_7,mContext.getResources().getColor(R.color.warning_tip));
        }
        // The size is read from the file on disk at bind time through File.length(), not taken
        // from a cached value in the model.
        helper.addOnClickListener(R.id.filemanager_layout_bigfiles_rip_view_7).addOnClickListener(R.id.appmanager_layout_checkbox_app_1).setText(R.id.filemanager_layout_bigfiles_size_7, AppUtils.formetFileSize(item.getFile().length(), false));
        // A new forwarding listener replaces the old one on each bind; the captured helper is the
        // current row's holder.
        helper.getView(R.id.appmanager_layout_checkbox2_1).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                helper.getView(R.id.appmanager_layout_checkbox_app_1).performClick();
            }
        });
        FileUtils.showIconByFile((ImageView) helper.getView(R.id.videomanager_layoutid_list_icon_3), item.getFile());
    }
}
