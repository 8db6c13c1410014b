/*
 * Shows a flat grid of PhotoItem tiles whose thumbnails are loaded from the file path and document
 * URI, with a size overlay on video entries. Checking a tile updates running totals, checkedCount
 * and checkedSize, that live on the hosting FileCategoryActivity. It then syncs the model, redraws
 * and calls selectListener.click(0) so the host can refresh. A long-press toast showing the file
 * path is attached only while SettingsKeys.pendingCleanFlag is set.
 */
package com.health.aimanager.manager.mainmanager.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.filemanager.other.FileCategoryActivity;
import com.health.aimanager.manager.wxmanager.PhotoItem;

import java.text.DecimalFormat;
import java.util.List;

import app.file.ItemClickListener;

import app.analytics.AppUtils;
import app.analytics.FileUtils;
import app.analytics.SettingsKeys;

import app.dialog2.DismissListener;

public class WxPhotoAdapter extends BaseQuickAdapter<PhotoItem, BaseViewHolder> {

   public Context context;
   /**
    * The hosting activity, whose public counters hold the selection totals across all tiles.
    */
   public FileCategoryActivity selectionStats;
   public List<PhotoItem> itemList;
   public DecimalFormat decimalFormat;

   public int selectLimit;
   public ItemClickListener selectListener;
   public DismissListener dialogCallback;

   public WxPhotoAdapter(Context context, List<PhotoItem> itemList, int selectLimit, ItemClickListener selectListener, DismissListener dialogCallback) {
      super(R.layout.qqmanager_pic_only_6_dead, itemList);
      this.context = context;
      // The cast throws ClassCastException unless the adapter is built from a
      // FileCategoryActivity.
      this.selectionStats = (FileCategoryActivity)context;
      this.itemList = itemList;
      this.decimalFormat = new DecimalFormat("0.0");
      this.selectLimit = selectLimit;
      this.selectListener = selectListener;
      this.dialogCallback = dialogCallback;
   }

   @Override
   public void convert(BaseViewHolder helper, PhotoItem item) {
      new StringBuilder().append("item.getFilePath()==").append(item.getFilePath());
     String realPath =  item.getFilePath();
      FileUtils.setImageViewForUriForAndroid11((ImageView) helper.getView(R.id.iv_photo_mouth), realPath, item.getDocumentUri(), context);

      helper.setChecked(R.id.filemanager_layoutid_head_photo_check_item_7,
              item.isChecked()).setVisible(R.id.iv_photo_checked, item.isChecked());
      // Type 6 marks a video; the else branch hides the overlay so recycled tiles do not keep it.
      if (item.getType() == 6) {//视频
         helper.setVisible(R.id.v_item_video_bg, true).setVisible(R.id.videomanager_layoutid_list_text_3, true).setText(R.id.tv_wx_video_text, AppUtils.formetFileSize(item.getSize(),false));
      } else {
         helper.setVisible(R.id.v_item_video_bg, false).setVisible(R.id.videomanager_layoutid_list_text_3, false);
      }
      if (SettingsKeys.pendingCleanFlag){
         // Long press shows the file path
         helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
               Toast.makeText(context,item.getFilePath(),Toast.LENGTH_SHORT).show();
               // Returning false leaves the long press unconsumed.
               return false;
            }
         });
      }
      helper.getView(R.id.filemanager_layoutid_head_photo_box_item_7).setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
            helper.getView(R.id.filemanager_layoutid_head_photo_check_item_7).performClick();
         }
      });
      helper.getView(R.id.filemanager_layoutid_head_photo_check_item_7).setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
            // The checkbox has already toggled when this runs, so its state is the new one: with
            // totals of 3 items and 10 MB, checking a 2 MB photo gives 4 and 12 MB, and unchecking
            // it restores 3 and 10 MB; the totals stay correct only if every change to a check
            // passes through here.
            boolean isChecked = ((CheckBox)helper.getView(R.id.filemanager_layoutid_head_photo_check_item_7)).isChecked();
            if (isChecked) { //之前是没有选中，这里是选中，将结果累加
               WxPhotoAdapter.this.selectionStats.checkedCount++;
               WxPhotoAdapter.this.selectionStats.checkedSize = WxPhotoAdapter.this.selectionStats.checkedSize + item.getSize();
            } else {
               WxPhotoAdapter.this.selectionStats.checkedCount--;
               WxPhotoAdapter.this.selectionStats.checkedSize = WxPhotoAdapter.this.selectionStats.checkedSize - item.getSize();
            }
            // The model is updated from the view, the reverse of how convert sets the view from
            // the model.
            item.setChecked(isChecked);
            WxPhotoAdapter.this.notifyDataSetChanged();
            if(WxPhotoAdapter.this.selectListener != null){
               WxPhotoAdapter.this.selectListener.click(0);
            }
         }
      });

   }

}
