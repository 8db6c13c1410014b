/*
 * Binds an expandable picture list in which each date header owns rows of up to four picture
 * slots. The constructor registers the header and row layouts per item type. convert then fills
 * each view, finding slot views by name through a cached identifier lookup, so slot numbers in
 * code must match view id names in the layout. Taps on a slot or on its checkbox go to the single
 * picClickListener, with a flag telling which was tapped. Row margins depend on the row's index
 * among its header's sub-items, which gives each date group a 12dp gap above and below.
 */
package com.health.aimanager.manager.filemanager.picturerecovery;

import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.health.aimanager.igoodluck.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.photo.ui.WxManagerHeaderItem;
import app.photo.ui.PhotoItem;

import app.analytics.ImageLoader2;

import app.ui2.DensityUtils;

/**
 * 图片恢复列表（头部 + 图片列表）
 */
public class PictureRecoveryAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Spacing in pixels for the first and last row of each group; 0 means not yet computed, and
     * convert fills it from 12dp on first use.
     */
    public int itemMargin = 0;
    public String packageName;
    public Resources resources;
    /**
     * Maps an id name such as "recycler_pic_dead2" to its resolved id, so each name is looked up
     * through Resources only once; a name that is not found is cached as 0 too.
     */
    public Map<String, Integer> idCache = new HashMap<>();

    public PictureRecoveryAdapter(List<MultiItemEntity> data) {
        super(data);
        // Type 1 matches PictureDateHeader.getItemType; type 12 is the picture row layout, whose
        // slot views are numbered 1 to 4.
        addItemType(1, R.layout.picturerecovery_pic_recycler_head_9);
        addItemType(12, R.layout.picturerecovery_pic_recycler_row_9_dead);
    }

    /**
     * Reads the cache first and otherwise resolves the name in this app's package. It depends on
     * resources and packageName, which convert sets, so it must not be called before the first
     * convert.
     */
    public final int getResourceId(String resId) {
        if (idCache.get(resId) != null) {
            return idCache.get(resId);
        }
        int id = resources.getIdentifier(resId, "id", packageName);
        idCache.put(resId, id);
        return id;
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {
        // These are filled on the first bind from mContext, because the constructor receives no
        // Context.
        if (resources == null)
            resources = mContext.getResources();
        if (packageName == null)
            packageName = mContext.getPackageName();
        if (itemMargin == 0)
            itemMargin = DensityUtils.dip2px(mContext, 12.0F);
        switch (item.getItemType()) {
            case 1:
                if (item instanceof PictureDateHeader) {
                    PictureDateHeader headItem = (PictureDateHeader) item;
                    // Taps on the header row and its checkbox go through the base adapter's
                    // child-click mechanism, not through picClickListener.
                    helper.addOnClickListener(R.id.ll_head_root);
                    helper.addOnClickListener(R.id.picturerecovery_layoutid_pic_head_checkbox_ok_9);
                    helper.setChecked(R.id.picturerecovery_layoutid_pic_head_all_9, headItem.checked);
                    helper.setText(R.id.filemanager_layoutid_file_search_date_7, headItem.date);
                }
                break;

            case 12:
                if (item instanceof WxManagerHeaderItem) {
                    WxManagerHeaderItem pictureItem = (WxManagerHeaderItem) item;

                    // Slots are 1-based to match the layout ids: item n goes to slot n + 1, which
                    // gets its click area shown and its picture bound.
                    for (int n = 0; n < pictureItem.items.size(); n++) {

                        //与布局里的 Id 保持一致,方便查找控件。
                        bindPositionItem(helper, n + 1, true, pictureItem.items.get(n));
                        Log.e("jms","itemViewModel.pictures.get(n)=="+pictureItem.items.get(n));
                        bindDeadPicture(helper, pictureItem.items.get(n), n + 1);

                    }
                    // Hides the slots after the last picture. For a row of 3 pictures only slot 4
                    // is hidden and its click listener cleared, so a recycled view keeps no stale
                    // tap target.
                    for (int n = pictureItem.items.size(); n < 4; n++) {
                        //recycler_position 1 到 4
                        bindPositionItem(helper, n + 1, false, null);
                    }

                    // Finds the owning header in mData to learn this row's index among that
                    // header's sub-items; the cast assumes every row's parent is a
                    // PictureDateHeader.
                    int parentPosition = super.getParentPosition(item);
                    PictureDateHeader pictureDateHeader = (PictureDateHeader) mData.get(parentPosition);
                    int subPosition = pictureDateHeader.getSubItems().indexOf(item);

                    View view = helper.getView(R.id.recycler_layout_id);
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    // With 3 rows, index 0 gets 12dp on top, index 1 gets none and index 2 gets
                    // 12dp at the bottom; a single row gets both. Every branch sets both margins
                    // because views are reused across positions.
                    if (subPosition == 0 && subPosition == (pictureDateHeader.getSubItems().size() - 1)) {
                        layoutParams.topMargin = layoutParams.bottomMargin = itemMargin;
                    } else if (subPosition == 0) {
                        //第一条数的margin top 设置 12dp
                        layoutParams.topMargin = itemMargin;
                        layoutParams.bottomMargin = 0;
                    } else if (subPosition == (pictureDateHeader.getSubItems().size() - 1)) {
                        layoutParams.topMargin = 0;
                        layoutParams.bottomMargin = itemMargin;
                    } else {
                        layoutParams.topMargin = 0;
                        layoutParams.bottomMargin = 0;
                    }

                }
                break;
        }
    }

    /**
     * @param helper        holder
     * @param viewPosition  position值
     * @param isShow        是否显示
     * @param pictureDetail 数据
     */
    public final void bindPositionItem(final BaseViewHolder helper, int viewPosition, boolean isShow,
                                  final PhotoItem pictureDetail) {
        // For slot 3 this resolves "recycler_position3"; when the holder has no such view, nothing
        // is changed.
        int resId = getResourceId("recycler_position" + viewPosition);
        View view = helper.getView(resId);
        if (view != null) {
            helper.setVisible(resId, isShow);
            if (isShow) {
                // A tap on the whole slot reports the picture with isSelect false, which keeps it
                // apart from checkbox taps.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (picClickListener != null) {
                            picClickListener.onPicClick(pictureDetail, false);
                        }
                    }
                });
            } else {
                view.setOnClickListener(null);
            }
        }
    }

    //显示图片信息
    public final void bindDeadPicture(final BaseViewHolder helper, final PhotoItem pictureDetail,
                                 int position) {
        //Id 与布局文件保持一致
        int idPic = getResourceId("recycler_pic_dead" + position);
        int idCount = getResourceId("recycler_time_dead" + position);
        int idDark = getResourceId("recycler_dark_dead" + position);
        int idCheckBox = getResourceId("recycler_checkbox_dead" + position);
        int idCheckBoxPicture = getResourceId("recycler_picture_dead" + position);

        ImageLoader2.displayImage((ImageView) helper.getView(idPic),
                pictureDetail.path, R.drawable.videomanager_default_3,
                mContext);
        // The name goes into the view named recycler_time_dead. The dark overlay and the checked
        // state both follow selected, so changing selected and rebinding updates both.
        helper.setText(idCount, pictureDetail.name);
        helper.setVisible(idDark, pictureDetail.selected);
        helper.setChecked(idCheckBoxPicture, pictureDetail.selected);

        //图片的点击
        helper.getView(idCheckBox).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (picClickListener != null) {
                    picClickListener.onPicClick(pictureDetail, true);
                }
            }
        });
    }

    /**
     * Callback for taps on a picture slot: isSelect is true for the checkbox and false for the
     * rest of the slot.
     */
    public interface OnPicClickListener {
        public void onPicClick(PhotoItem pictureDetail, boolean isSelect);
    }

    public OnPicClickListener picClickListener;

    public OnPicClickListener getOnPicClickListener() {
        return picClickListener;
    }

    public void setOnPicClickListener(OnPicClickListener picClickListener) {
        this.picClickListener = picClickListener;
    }
}
