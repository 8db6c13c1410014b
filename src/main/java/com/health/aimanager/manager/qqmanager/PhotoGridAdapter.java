/*
 * Binds WxFileInfo items into a grid of photo cells through BaseQuickAdapter, where convert runs
 * for each bound cell to load its thumbnail, mirror its checked flag and wire its click handlers.
 * Selection state lives in the item objects of the shared list. A tap on the cell or on its
 * checkbox writes the CheckBox state back into the item, rebinds that position and then reports
 * the position to the ItemClickListener. A long-press toast is attached only while
 * SettingsKeys.pendingCleanFlag is set.
 */
package com.health.aimanager.manager.qqmanager;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.wxmanager.WxFileInfo;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.file.ItemClickListener;

import app.analytics.SettingsKeys;
import app.analytics.ImageLoader2;
import app.analytics.AppUtils;

import app.dialog2.DismissListener;

public class PhotoGridAdapter extends BaseQuickAdapter<WxFileInfo, BaseViewHolder> {
    public Context context;
    public List<WxFileInfo> files;
    public int mode;
    public ItemClickListener clickListener;
    public DismissListener checkListener;
    public DecimalFormat sizeFormat;
    public PhotoGridAdapter(Context context, List<WxFileInfo> files, int mode, ItemClickListener clickListener, DismissListener checkListener) {
        // The list given to super is the same reference kept in files, so flag changes on items
        // are seen through both.
        super(R.layout.qqmanager_pic_only_6_dead, files);
        this.context = context;
        this.files = files;
        this.sizeFormat = new DecimalFormat("0.0");
        this.mode = mode;
        this.clickListener = clickListener;
        this.checkListener = checkListener;

    }

    @Override
    public void convert(BaseViewHolder helper, WxFileInfo item) {

        ImageLoader2.displayImageNoAnim((ImageView) helper.getView(R.id.iv_photo_mouth),"file://"+item.getFilePath(),R.drawable.wxmanager_pic_isnot_show_5,context);
        // The checkbox and the iv_photo_checked marker both follow item.isChecked(). setGone shows
        // the marker when the item is checked and removes it from layout otherwise, so a rebind
        // after a toggle updates both.
        helper.setChecked(R.id.filemanager_layoutid_head_photo_check_item_7,item.isChecked())
                .setGone(R.id.iv_photo_checked,item.isChecked());

        // Only item types 107 and 112 get the v_item_video_bg overlay and a size label, and that
        // label is visible only while the item is checked. Every other type hides both, which
        // matters because a recycled cell may still show them from an earlier item.
        if (item.getType() == 107 || item.getType() == 112) {
            helper.setVisible(R.id.v_item_video_bg,true)
                    .setVisible(R.id.videomanager_layoutid_list_text_3,item.isChecked())
                    .setText(R.id.tv_wx_video_text, AppUtils.formetFileSize(item.getSize(),false));
        } else {
            helper.setVisible(R.id.v_item_video_bg,false)
                    .setVisible(R.id.videomanager_layoutid_list_text_3,false);
        }

        // The flag is read at bind time, so cells bound while it is false get no handler. The
        // toast shows the path and item.getTime() formatted to seconds, and returning false leaves
        // the long click unconsumed.
        if (SettingsKeys.pendingCleanFlag) {
            helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String dateString = sdf.format(new Date(item.getTime()));
                    Toast.makeText(context, item.getFilePath() + "  创建时间  " + dateString, Toast.LENGTH_SHORT).show();
                    return false;
                }
            });
        }

        // A tap anywhere on the cell box is forwarded to the checkbox through performClick, which
        // toggles it and runs the listener below, so both targets share one code path.
        helper.getView(R.id.filemanager_layoutid_head_photo_box_item_7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.getView(R.id.filemanager_layoutid_head_photo_check_item_7).performClick();
            }
        });

        helper.getView(R.id.filemanager_layoutid_head_photo_check_item_7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CheckBox has already toggled when this runs, so its current state is the new
                // selection. It is copied into the item before notifyItemChanged rebinds the cell;
                // otherwise convert would restore the old state.
                boolean isChecked = ((CheckBox)helper.getView(R.id.filemanager_layoutid_head_photo_check_item_7)).isChecked();
                item.setChecked(isChecked);
                PhotoGridAdapter.this.notifyItemChanged(helper.getLayoutPosition());
                if (PhotoGridAdapter.this.clickListener != null) {
                    // The listener receives only the layout position and has to look the item up
                    // in the list itself.
                    PhotoGridAdapter.this.clickListener.click(helper.getLayoutPosition());

                }
            }
        });

    }
}
