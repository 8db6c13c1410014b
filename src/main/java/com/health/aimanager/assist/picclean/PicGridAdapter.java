/*
 * Binds grid cells for selectable picture-cache items. The thumbnail is decoded at a third of
 * 85dp, with a default drawable as placeholder and error image. The checkbox and check overlay
 * mirror item.isChecked. Taps on the cell are forwarded to the checkbox, whose clicks reach the
 * adapter's child-click listener.
 */
package com.health.aimanager.assist.picclean;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.health.aimanager.assist.picclean.piccache.CleanPicCacheInfo;
import com.health.aimanager.igoodluck.R;

import java.io.File;
import java.util.List;

import imageloader.AlbumImageLoader;

import app.ui2.DensityUtils;

public class PicGridAdapter extends BaseQuickAdapter<CleanPicCacheInfo, BaseViewHolder> {

    public int thumbSize = 0;

    public PicGridAdapter(Context context, List<CleanPicCacheInfo> datas) {
        super(R.layout.dp_photo_disk_scan, datas);
        // mContext is passed to the image loader, and thumbSize is in pixels for this context's
        // density.
        mContext = context;
        thumbSize = DensityUtils.dp2px(context, 85);
    }

    @Override
    public void convert(final BaseViewHolder holder, CleanPicCacheInfo item) {
        // A failed load setup hides only the image; the check state below is still bound.
        ImageView imageView = holder.getView(R.id.iv_photo_mouth);
        try {
            final File file = new File(item.getFilePath());
            AlbumImageLoader.displayAlbumFileNoAnim(
                    imageView,
                    file,
                    R.drawable.clean_wxclean_default,
                    R.drawable.clean_wxclean_default,
                    mContext,
                    thumbSize / 3,
                    thumbSize / 3);
            imageView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            imageView.setVisibility(View.GONE);
        }
        if (item != null) {
            // Both views only read isChecked, so selection changes appear only after the item is
            // updated and this position is rebound.
            holder.setChecked(R.id.cb_item_check, item.isChecked())
                    .setVisible(R.id.iv_photo_checked, item.isChecked());
        }
        // Tapping anywhere on the item toggles its checkbox
        holder.getView(R.id.rl_item_box)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                holder.getView(R.id.cb_item_check).performClick();
                            }
                        });
        // Registers the checkbox so its clicks, including forwarded ones, go to BaseQuickAdapter's
        // item-child click listener.
        holder.addOnClickListener(R.id.cb_item_check);
    }
}
