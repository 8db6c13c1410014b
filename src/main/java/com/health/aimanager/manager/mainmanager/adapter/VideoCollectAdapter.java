/*
 * Binds a video grid grouped by date: header rows (type 1) show a year, and item rows (type 11)
 * show a day and month label plus up to three video thumbnails from the row's three-item list.
 * Each slot is filled in its own try block, so a missing or broken entry hides that slot without
 * touching the others. The showCheckBox flag, set from outside, decides whether selection boxes
 * appear when rows are bound. Thumbnails load through Glide only while SettingsKeys.showSplashFlag
 * is true.
 */
package com.health.aimanager.manager.mainmanager.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.health.aimanager.igoodluck.R;

import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.photo.ui.WxManagerDateItem;
import app.photo.ui.WxManagerDayItem;

import app.dialog2.WxFileItem;

import app.analytics.AppUtils;
import app.analytics.SettingsKeys;

public class VideoCollectAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Entities must report these values as their item type, or no layout is mapped for them.
     */
    private static final int ITEM_TYPE_HEAD = 1;
    private static final int ITEM_TYPE_ITEM = 11;

    public Context context;

    /**
     * Holds the list passed to the constructor, the same one given to the superclass.
     */
    public List<MultiItemEntity> items;
    
    /**
     * Read only while binding, so a change reaches only rows bound afterwards; callers refresh the
     * adapter to apply it to visible rows.
     */
    public boolean showCheckBox = false;

    public VideoCollectAdapter(Context context, List<MultiItemEntity> data) {
        super(data);
        addItemType(ITEM_TYPE_HEAD, R.layout.picturerecovery_video_collect_head_9_dead);
        addItemType(ITEM_TYPE_ITEM, R.layout.picturerecovery_video_collect_9_dead);
        this.context = context;
        this.items = data;
    }

    @Override
    public void convert(final BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case ITEM_TYPE_HEAD://头部

                helper.setText(R.id.tv_head_year, ((WxManagerDayItem) item).getStringYear());

                break;
            case ITEM_TYPE_ITEM://内容

                WxManagerDateItem dateItem = (WxManagerDateItem) item;

                try {
                    // Each label is shown only when its string is non-empty; the try block keeps a
                    // bad date entry from skipping the thumbnail slots below.
                    helper.setGone(R.id.wxmanager_layoutid_select_video_5_collect_big, !TextUtils.isEmpty(dateItem.getStringDay()));
                    helper.setGone(R.id.wxmanager_layoutid_select_video_5_collect_small, !TextUtils.isEmpty(dateItem.getStringMoth()));
                    helper.setText(R.id.wxmanager_layoutid_select_video_5_collect_big, dateItem.getStringDay())
                            .setText(R.id.wxmanager_layoutid_select_video_5_collect_small, dateItem.getStringMoth());
                } catch (Exception e) {
                }
                try {
                    // Slot one uses element 0; a short list, failed cast or file error lands in
                    // the catch, which makes the slot invisible rather than gone, so the other
                    // cells keep their columns.
                    final WxFileItem itemChild = (WxFileItem) dateItem.getThreeItem().get(0);

                    helper.setVisible(R.id.wxmanager_layoutid_item_list_all_52, true);
                    helper.setGone(R.id.v_item_video_bg_2, true);
                    helper.setGone(R.id.videomanager_layoutid_list_text_3_2, true);
                    // The checkbox mirrors the file's checked state but appears only in selection
                    // mode, while the file size is shown only for checked files.
                    helper.setChecked(R.id.filemanager_layoutid_head_photo_check_item_7_2, itemChild.isChecked());
                    helper.setGone(R.id.filemanager_layoutid_head_photo_check_item_7_2, showCheckBox);
                    helper.setVisible(R.id.iv_photo_checked_2, itemChild.isChecked());
                    // Clicks and long clicks go to the adapter's child listeners, so a handler can
                    // tell slots apart by view id.
                    helper.addOnClickListener(R.id.wxmanager_layoutid_item_list_all_52)
                            .addOnLongClickListener(R.id.wxmanager_layoutid_item_list_all_52)
                            .addOnClickListener(R.id.filemanager_layoutid_head_photo_check_item_7_2);
                    helper.setText(R.id.tv_wx_video_text_2, (AppUtils.formetFileSize(itemChild.getFileSize(), false)));
                    helper.setGone(R.id.tv_wx_video_text_2, (itemChild.isChecked()));

                    ImageView vIcon = helper.getView(R.id.iv_photo_mouth_2);
                    // Glide gets a file URI built from the absolute path, so it reads the local
                    // video file.
                    String strUrl = "file://" + itemChild.getFile().getAbsolutePath();

                    displayImage(vIcon, strUrl, context);

                } catch (Exception e) {
                    helper.setVisible(R.id.wxmanager_layoutid_item_list_all_52, false);
                }

                try {

                    // Slot two repeats slot one with element 1 and the _3 ids; a one-entry list
                    // hides it.
                    WxFileItem itemChild = (WxFileItem) dateItem.getThreeItem().get(1);

                    helper.setVisible(R.id.wxmanager_layoutid_item_list_all_53, true);
                    helper.setGone(R.id.v_item_video_bg_3, true);
                    helper.setGone(R.id.videomanager_layoutid_list_text_3_3, true);
                    helper.setChecked(R.id.filemanager_layoutid_head_photo_check_item_7_3, itemChild.isChecked());
                    helper.setGone(R.id.filemanager_layoutid_head_photo_check_item_7_3, showCheckBox);
                    helper.setVisible(R.id.iv_photo_checked_3, itemChild.isChecked());
                    helper.addOnClickListener(R.id.wxmanager_layoutid_item_list_all_53)
                            .addOnLongClickListener(R.id.wxmanager_layoutid_item_list_all_53)
                            .addOnClickListener(R.id.filemanager_layoutid_head_photo_check_item_7_3);
                    helper.setText(R.id.tv_wx_video_text_3, (AppUtils.formetFileSize(itemChild.getFileSize(), false)));
                    helper.setGone(R.id.tv_wx_video_text_3, (itemChild.isChecked()));

                    ImageView vIcon = helper.getView(R.id.iv_photo_mouth_3);
                    String strUrl = "file://" + itemChild.getFile().getAbsolutePath();

                    displayImage(vIcon, strUrl, context);

                } catch (Exception e) {
                    helper.setVisible(R.id.wxmanager_layoutid_item_list_all_53, false);
                }

                try {

                    // Slot three uses element 2 and the _4 ids, so all three cells show only for a
                    // list of at least three entries.
                    WxFileItem itemChild = (WxFileItem) dateItem.getThreeItem().get(2);

                    helper.setVisible(R.id.wxmanager_layoutid_item_list_all_54, true);
                    helper.setGone(R.id.v_item_video_bg_4, true);
                    helper.setGone(R.id.videomanager_layoutid_list_text_3_4, true);
                    helper.setChecked(R.id.filemanager_layoutid_head_photo_check_item_7_4, itemChild.isChecked());
                    helper.setGone(R.id.filemanager_layoutid_head_photo_check_item_7_4, showCheckBox);
                    helper.setVisible(R.id.iv_photo_checked_4, itemChild.isChecked());
                    helper.addOnClickListener(R.id.wxmanager_layoutid_item_list_all_54)
                            .addOnLongClickListener(R.id.wxmanager_layoutid_item_list_all_54)
                            .addOnClickListener(R.id.filemanager_layoutid_head_photo_check_item_7_4);
                    helper.setText(R.id.tv_wx_video_text_4, (AppUtils.formetFileSize(itemChild.getFileSize(), false)));
                    helper.setGone(R.id.tv_wx_video_text_4, (itemChild.isChecked()));


                    ImageView vIcon = helper.getView(R.id.iv_photo_mouth_4);
                    String strUrl = "file://" + itemChild.getFile().getAbsolutePath();

                    displayImage(vIcon, strUrl, context);

                } catch (Exception e) {
                    helper.setVisible(R.id.wxmanager_layoutid_item_list_all_54, false);
                }

                break;
        }
    }

    /**
     * Does nothing while SettingsKeys.showSplashFlag is false, leaving the view's previous image.
     * The same drawable serves as placeholder and error image, DiskCacheStrategy.RESOURCE caches
     * the decoded result rather than the source file, and any exception from Glide is swallowed.
     */
    public void displayImage(ImageView view, String strUrl, Context context) {
        if (!SettingsKeys.showSplashFlag) {
            return;
        }

        try {
            Glide.with(context).load(strUrl).dontAnimate().placeholder(R.drawable.videomanager_default_3).error(R.drawable.videomanager_default_3).diskCacheStrategy(DiskCacheStrategy.RESOURCE).
                    into(view);
        } catch (Exception e) {
        }
    }

    public boolean getShowCheckBox() {
        return showCheckBox;
    }

    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }

}
