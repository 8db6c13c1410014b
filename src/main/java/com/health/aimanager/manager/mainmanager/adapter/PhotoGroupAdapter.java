package com.health.aimanager.manager.mainmanager.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.filemanager.PhotoHeader;
import com.health.aimanager.manager.wxmanager.PhotoItem;

import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.List;

import app.file.ItemClickListener;

import app.analytics.ImageLoader2;

import app.clean.tabs.PhotoPreviewDialog;

import app.dialog2.DismissListener;

import app.file.ItemDeleteListener;

/**
 * Expandable list that mixes month headers (type 1, PhotoHeader) with photos (type 0, PhotoItem).
 * A header is checked exactly when all of its photos are checked.
 */
public class PhotoGroupAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

   public Context context;
   public DecimalFormat decimalFormat;

   public ItemDeleteListener dialogOptions;
   public DismissListener dialogCallback;
   public String keyword;
   public ItemClickListener selectListener;
   public  int clickedPosition;

   public PhotoGroupAdapter(Context context, List<MultiItemEntity> list, String keyword, ItemClickListener selectListener, ItemDeleteListener dialogOptions, DismissListener dialogCallback) {
      super(list);
      this.context = context;
      this.mData = list;
      // These type numbers must match the values the entities report, because convert switches on
      // the holder's view type.
      this.addItemType(1, R.layout.filemanager_photo_list_head_7);
      this.addItemType(0, R.layout.qqmanager_pic_only_6_dead);
      this.decimalFormat = new DecimalFormat("0.0");
      this.keyword = keyword;
      this.selectListener = selectListener;
      this.dialogOptions = dialogOptions;
      this.dialogCallback = dialogCallback;

   }

   @Override
   public void convert(BaseViewHolder helper, MultiItemEntity item) {
      switch (helper.getItemViewType()) {
         case 0:
            PhotoItem photoItem = (PhotoItem) item;
            ImageLoader2.displayImage((ImageView)helper.getView(R.id.iv_photo_mouth), "file://" + photoItem.getFilePath(),
                    R.drawable.wxmanager_pic_isnot_show_5, this.context);
            helper.setChecked(R.id.filemanager_layoutid_head_photo_check_item_7,
                    photoItem.isChecked()).setVisible(R.id.iv_photo_checked, photoItem.isChecked());
            helper.itemView.setOnClickListener(new View.OnClickListener() {
               public void onClick(View v) {
                  if (PhotoGroupAdapter.this.mData != null) {
                     if(PhotoGroupAdapter.this.mData.get(PhotoGroupAdapter.this.getParentPosition(item)) != null) {
                        com.chad.library.adapter.base.entity.AbstractExpandableItem head = (PhotoHeader) PhotoGroupAdapter.this.mData.get(PhotoGroupAdapter.this.getParentPosition(item));
                        clickedPosition = PhotoGroupAdapter.this.getParentPosition(item);
                        PhotoPreviewDialog photoPreviewDialog = new PhotoPreviewDialog(context, dialogOptions, dialogCallback);
                        // The preview opens at the photo's offset within its header's sub-items.
                        // With the header at position 3 and this photo at 5, the index is 5 - 3 -
                        // 1 = 1. This holds only while the header is expanded and its photos
                        // follow it directly.
                        photoPreviewDialog.show(((PhotoHeader) head).getSubItems(), helper.getAdapterPosition() - PhotoGroupAdapter.this.getParentPosition(item) - 1);
                     }
                  }
               }
            });
            // Tapping the surrounding box forwards to the checkbox, so the toggle logic lives only
            // in the checkbox listener.
            helper.getView(R.id.filemanager_layoutid_head_photo_box_item_7).setOnClickListener(new View.OnClickListener() {
               public void onClick(View v) {
                  helper.getView(R.id.filemanager_layoutid_head_photo_check_item_7).performClick();
               }
            });
            helper.getView(R.id.filemanager_layoutid_head_photo_check_item_7).setOnClickListener(new View.OnClickListener() {
               public void onClick(View v) {
                  PhotoItem photo = (PhotoItem) item;
                  int parentPosition = PhotoGroupAdapter.this.getParentPosition(item);
                  if (PhotoGroupAdapter.this.mData != null && parentPosition != -1) {
                     boolean wasChecked = photo.isChecked();
                     boolean allChecked = true;
                     // The photo is flipped first so the scan below sees its new state.
                     photo.setChecked(wasChecked ^ true);
                     PhotoHeader head = (PhotoHeader) PhotoGroupAdapter.this.mData.get(parentPosition);
                     if (head.getSubItems() != null) {
                        Iterator iterator = head.getSubItems().iterator();

                        // The header ends up checked only if every photo is checked. An empty list
                        // leaves it checked, and a null list leaves the header unchanged.
                        while(true) {
                           if (!iterator.hasNext()) {
                              head.setChecked(allChecked);
                              break;
                           }

                           if (!((PhotoItem)iterator.next()).isChecked()) {
                              allChecked = false;
                           }
                        }
                     }
                     if(PhotoGroupAdapter.this.selectListener != null){
                        PhotoGroupAdapter.this.selectListener.click(0);
                     }
                     // A full refresh is needed because the header row may have changed as well as
                     // this one.
                     PhotoGroupAdapter.this.notifyDataSetChanged();
                  }

               }
            });
            // Both branches set visibility because rows are recycled and could still show the
            // badge from a previous photo.
            if (photoItem.isOptimal()) {//是否是最佳一张
               helper.getView(R.id.img_optimal).setVisibility(View.VISIBLE);
            }else {
               helper.getView(R.id.img_optimal).setVisibility(View.GONE);
            }
            break;
         case 1:
            PhotoHeader header_item = (PhotoHeader) item;
            // The additions run before the string concatenation, so getYear() + 1900 is numeric,
            // and the month is bracketed for the same reason. A month value of 0 shows as 1月.
            helper.setText(R.id.appmanager_layout_name_header_1,
                    header_item.getYear() + 1900 + "年"+(header_item.getMonth() + 1)+"月")
                    .setChecked(R.id.appmanager_layout_check_header_app_1,
                    header_item.isChecked());
            helper.itemView.setOnClickListener(new View.OnClickListener() {
               public void onClick(View v) {
                  int position = helper.getAdapterPosition();
                  // getAdapterPosition gives -1 once the row is no longer bound. Expanding or
                  // collapsing at that value would target no real row.
                  if (position != -1) {
                     if (header_item.isExpanded()) {
                        PhotoGroupAdapter.this.collapse(position, false);
                     } else {
                        PhotoGroupAdapter.this.expand(position, false);
                     }

                  }
               }
            });
            helper.getView(R.id.appmanager_layout_checkbox_header_1).setOnClickListener(new View.OnClickListener() {
               public void onClick(View v) {
                  helper.getView(R.id.appmanager_layout_check_header_app_1).performClick();
               }
            });
            helper.getView(R.id.appmanager_layout_check_header_app_1).setOnClickListener(new View.OnClickListener() {
               public void onClick(View v) {
                  PhotoHeader header = header_item;
                  // The header is flipped first, then its new state is pushed to every photo, so
                  // the group follows the same all-or-none rule used for photo clicks.
                  header.setChecked(header.isChecked() ^ true);
                  if (header_item.getSubItems() != null) {
                     header = header_item;
                     Iterator iterator = header.getSubItems().iterator();

                     while(iterator.hasNext()) {
                        PhotoItem subItem = (PhotoItem)iterator.next();
                        if (subItem.isChecked() != header_item.isChecked()) {
                           subItem.setChecked(header_item.isChecked());
                        }
                     }
                  }

                  // The refresh runs before the listener, so the listener sees the rows already
                  // redrawn.
                  PhotoGroupAdapter.this.notifyDataSetChanged();
                  if(PhotoGroupAdapter.this.selectListener != null){
                     PhotoGroupAdapter.this.selectListener.click(0);
                  }
               }
            });
      }
   }
}
