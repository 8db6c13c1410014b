/*
 * Binds a compact preview row of picture-cache items. Each item loads its file thumbnail at half
 * of an 80dp size, and only the first four positions are shown. The fourth shows a "+N" badge when
 * more items exist.
 */
package com.health.aimanager.assist.picclean;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.assist.picclean.piccache.CleanPicCacheInfo;
import com.health.aimanager.igoodluck.R;

import java.io.File;
import java.util.List;

import imageloader.AlbumImageLoader;

import app.ui2.DensityUtils;

public class PicCachePreviewAdapter
        extends BaseQuickAdapter<CleanPicCacheInfo, BaseViewHolder> {

    public final int maxVisible = 4;

    public int thumbSize = 0;

    public PicCachePreviewAdapter(@Nullable List<CleanPicCacheInfo> data) {
        super(R.layout.dp_item_cache, data);
        thumbSize = DensityUtils.dp2px(Apoo00on.getInstance(), 80);
    }

    @Override
    public void convert(BaseViewHolder helper, CleanPicCacheInfo item) {
        ImageView imageView = helper.getView(R.id.iv_photo_mouth);
        // If the thumbnail cannot be set up, only the image view is hidden; the rest of the item
        // is still bound.
        try {
            File file = new File(item.getFilePath());
            AlbumImageLoader.displayAlbumFileNoAnim(
                    imageView, file, mContext, thumbSize / 2, thumbSize / 2);
            imageView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            imageView.setVisibility(View.GONE);
        }
        // Position comes from indexOf, which compares with equals, so duplicate items all get the
        // first matching index.
        int pos = mData.indexOf(item);
        TextView textView = helper.getView(R.id.tv_wx_mine_num);

        if (pos >= maxVisible) {
            helper.itemView.setVisibility(View.GONE);
        } else {
            helper.itemView.setVisibility(View.VISIBLE);
        }
        // The last visible item shows how many pictures are not displayed
        if (isLastMore(pos)) {
            // For example, 10 items give 10 + 1 − 4 = 7, shown as "+7".
            int more = mData.size() + 1 - maxVisible;
            textView.setText("+" + more);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * True only at position 3 when there are more than four items; exactly four items show no
     * badge.
     */
    public boolean isLastMore(int pos) {
        return (maxVisible - 1) == pos && mData.size() > maxVisible;
    }
}
