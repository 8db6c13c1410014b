/*
 * Binds a flat list holding two row kinds: view type 1 for day headers and type 2 for rows of up
 * to four files, picked by each entity's item type. convert tells them apart by class. For a
 * header it fills the text and check box. For a file row it shows as many of the four cells as the
 * row has files and loads each thumbnail from the file's path. Clicks are not handled here; the
 * registered child views are reported to whatever listens on the adapter.
 */
package com.health.aimanager.manager.wxmanager;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.health.aimanager.igoodluck.R;

import java.util.List;

import app.analytics.AppUtils;
import app.analytics.ImageLoader2;
import app.dialog2.CleanGroupEntity;

/**
 * Day headers (WxCleanDayItem) and rows of up to four files (CleanGroupEntity) of one WeChat
 * category; the header check box, each file's check box and each file tile report child clicks.
 */
public class WxFileAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * These five arrays are parallel by cell index 0 to 3: entry i of each belongs to the same
     * cell, so a new cell needs an entry in all five.
     */
    public static final int[] CELLS = {R.id.wxmanager_layoutid_item_list_all_1_5, R.id.wxmanager_layoutid_item_list_all_52,
            R.id.wxmanager_layoutid_item_list_all_53, R.id.wxmanager_layoutid_item_list_all_54};
    public static final int[] IMAGES = {R.id.wxmanager_item_image_1, R.id.wxmanager_item_image_2,
            R.id.wxmanager_item_image_3, R.id.wxmanager_item_image_4};
    public static final int[] CHECK_AREAS = {R.id.appmanager_layout_checkbox_app_1_1, R.id.appmanager_layout_checkbox_app_1_2,
            R.id.appmanager_layout_checkbox_app_1_3, R.id.appmanager_layout_checkbox_app_1_4};
    public static final int[] CHECKS = {R.id.filemanager_layoutid_head_photo_check_item_7_1, R.id.filemanager_layoutid_head_photo_check_item_7_2,
            R.id.filemanager_layoutid_head_photo_check_item_7_3, R.id.filemanager_layoutid_head_photo_check_item_7_4};
    public static final int[] SIZES = {R.id.wxmanager_item_size_1, R.id.wxmanager_item_size_2,
            R.id.wxmanager_item_size_3, R.id.wxmanager_item_size_4};
    public Context context;
    public String subTitle;

    public WxFileAdapter(Context context, List<MultiItemEntity> data, String subTitle) {
        super(data);
        this.context = context;
        this.subTitle = subTitle;
        // These numbers must match getItemType of the entities in the list, or the library finds
        // no layout for them.
        addItemType(1, R.layout.wxmanager_item_day_5);
        addItemType(2, R.layout.wxmanager_item_four_5);
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {
        if (item instanceof WxCleanDayItem) {
            WxCleanDayItem day = (WxCleanDayItem) item;
            // Shows the day followed by its item count; for twelve files the text ends in "  12项".
            helper.setText(R.id.wxmanager_item_day_text_5, day.getStringDay() + "  " + day.getTotalNum() + "项")
                    .setChecked(R.id.appmanager_layout_check_header_app_1, day.isChecked())
                    .addOnClickListener(R.id.appmanager_layout_check_header_app_1);
            return;
        }
        // Any item that is not a day header is taken as a file row; any other type would fail this
        // cast.
        CleanGroupEntity row = (CleanGroupEntity) item;
        for (int i = 0; i < 4; i++) {
            // Hides cells beyond the row's file count; a row of three hides only cell 3. Setting
            // visibility on every pass makes a recycled view show all its cells again for a full
            // row.
            helper.setVisible(CELLS[i], i < row.getFourItem().size());
            if (i < row.getFourItem().size()) {
                ImageLoader2.displayImageNoAnim((ImageView) helper.getView(IMAGES[i]), "file://" + row.getFourItem().get(i).getFile().getAbsolutePath(),
                        R.drawable.wxmanager_pic_isnot_show_5, context);
                // Each cell registers three click targets: the tile, its check area and its check
                // box. A listener tells them apart by view id.
                helper.setText(SIZES[i], AppUtils.formetFileSize(row.getFourItem().get(i).getFileSize(), false))
                        .setChecked(CHECKS[i], row.getFourItem().get(i).isChecked())
                        .addOnClickListener(CELLS[i], CHECK_AREAS[i], CHECKS[i]);
            }
        }
    }
}
