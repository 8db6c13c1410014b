/*
 * Renders suggestion cards for photo FileGroups: a size line, a title and description chosen by
 * the group's title, and up to four preview thumbnails gathered from the group's PhotoGroup
 * entries. When anything is selected, the size line shows the selected size with a "已选 " prefix in
 * one colour; otherwise it shows the total in another. Each preview slot is filled from a short
 * list of collected photos and hidden when that list has no entry for it. Tapping a card opens a
 * PhotoContentFragment through the FileCategoryActivity that must be the adapter's context.
 */
package com.health.aimanager.manager.mainmanager.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.filemanager.PhotoGroup;
import com.health.aimanager.manager.filemanager.other.FileCategoryActivity;
import com.health.aimanager.manager.wxmanager.PhotoItem;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.analytics.AppUtils;
import app.analytics.ImageLoader2;
import app.lansanix.FileGroup;
import app.lansanix.PhotoContentFragment;

public class PhotoSuggestAdapter  extends BaseQuickAdapter<FileGroup, BaseViewHolder> {
    public Context context;
    public List<FileGroup> items;
    public DecimalFormat sizeFormat;
    public String sourceName;

    public FileCategoryActivity fragmentHost;
    public PhotoSuggestAdapter(Context context,ArrayList<FileGroup> list,String sourceName){
        super(R.layout.filemanager_photo_suggest7_7, list);
        this.context = context;
        this.items = list;
        this.sizeFormat = new DecimalFormat("0.0");
        this.sourceName = sourceName;
        // The cast fails with ClassCastException unless the context is a FileCategoryActivity,
        // which the click handler later uses to add fragments.
        this.fragmentHost = (FileCategoryActivity)context;

    }

    public static FileCategoryActivity getHost(PhotoSuggestAdapter adapter) {
        return adapter.fragmentHost;
    }

    @Override
    public void convert(BaseViewHolder helper, FileGroup item) {

        // The colours are ARGB ints passed straight to setTextColor, and both figures are
        // formatted by formetFileSizeNotFond.
        if(item.getSelectSize()>0){
            helper.setText(R.id.filemanager_layoutid_head_photo_size_file_list_7,"已选 "+AppUtils. formetFileSizeNotFond(item.getSelectSize()))
                    .setTextColor(R.id.filemanager_layoutid_head_photo_size_file_list_7,0xFFFF6600);
        }else {
            helper.setText(R.id.filemanager_layoutid_head_photo_size_file_list_7,AppUtils. formetFileSizeNotFond(item.getTotalSize()))
                    .setTextColor(R.id.filemanager_layoutid_head_photo_size_file_list_7,0xFF333333);
        }

        // A switch on a String throws NullPointerException when the title is null. The three named
        // titles also set the default icon, while any other title sets only the texts and leaves
        // the image view untouched.
        switch (item.getTitle()){
            case "旧时光":
                helper.setImageResource(R.id.filemanager_layoutid_head_photo_pic_file_list_7, R.drawable.default_icon)
                        .setText(R.id.filemanager_layoutid_head_photo_title_file_list_7,item.getTitle())
                        .setText(R.id.filemanager_layoutid_head_photo_number_file_list_7,item.getDesc());
                break;
            case "相似图片":
                helper.setImageResource(R.id.filemanager_layoutid_head_photo_pic_file_list_7, R.drawable.default_icon)
                        .setText(R.id.filemanager_layoutid_head_photo_title_file_list_7,item.getTitle())
                        .setText(R.id.filemanager_layoutid_head_photo_number_file_list_7,item.getDesc());
                break;
            case "手机截图":
                helper.setImageResource(R.id.filemanager_layoutid_head_photo_pic_file_list_7, R.drawable.default_icon)
                        .setText(R.id.filemanager_layoutid_head_photo_title_file_list_7,item.getTitle())
                        .setText(R.id.filemanager_layoutid_head_photo_number_file_list_7,item.getTotalNum()>0?("无用截图定时删除，共"+item.getTotalNum()+"张"):("删除无用截图，节省大大"));
                break;
            default:
                helper.setText(R.id.filemanager_layoutid_head_photo_title_file_list_7,item.getTitle())
                        .setText(R.id.filemanager_layoutid_head_photo_number_file_list_7,item.getDesc());
                break;

        }

        // Photos are collected across the PhotoGroup entries in order, and the size>4 check stops
        // adding once five are held, so at most five are kept though only four are shown. For
        // example, groups of 3 and 4 photos give 3 from the first and 2 from the second. The break
        // leaves only the current group's loop, so each later group stops at once.
        List<PhotoItem>tempList = new ArrayList<>();
        if(item.getList()!=null&& item.getList().size()>0){
            for (int i = 0; i < item.getList().size(); i++) {
                if(item.getList().get(i) instanceof PhotoGroup){
                    if(((PhotoGroup) item.getList().get(i)).getSubItems()!=null&&((PhotoGroup) item.getList().get(i)).getSubItems().size()>0){

                        for (int j = 0; j < ((PhotoGroup) item.getList().get(i)).getSubItems().size(); j++) {
                            if(tempList.size()>4){
                                break;
                            }
                            tempList.add(((PhotoGroup) item.getList().get(i)).getSubItems().get(j));
                        }
                    }
                }
            }

        }
        // get(0) throws IndexOutOfBoundsException on an empty list, and the catch hides the slot
        // without failing the bind. The next three blocks do the same for indices 1 to 3, so with
        // two photos the first two slots show and the last two are gone.
        try {

            ImageLoader2.displayImageNoAnim((ImageView) helper.getView(R.id.iv_clean_photo_suggest_1),
                    "file://" + tempList.get(0).getFilePath(),
                    R.drawable.wxmanager_pic_isnot_show_5, context);
            helper.setGone(R.id.iv_clean_photo_suggest_1,true);
        }catch (Exception e){
            helper.setGone(R.id.iv_clean_photo_suggest_1,false);
        }
        try {

            ImageLoader2.displayImageNoAnim((ImageView) helper.getView(R.id.filemanager_layoutid_photo_suggest7_suggest2_7),
                    "file://" + tempList.get(1).getFilePath(),
                    R.drawable.wxmanager_pic_isnot_show_5, context);
            helper.setGone(R.id.filemanager_layoutid_photo_suggest7_suggest2_7,true);
        }catch (Exception e){
            helper.setGone(R.id.filemanager_layoutid_photo_suggest7_suggest2_7,false);
        }
        try {

            ImageLoader2.displayImageNoAnim((ImageView) helper.getView(R.id.filemanager_layoutid_photo_suggest7_suggest3_7),
                    "file://" + tempList.get(2).getFilePath(),
                    R.drawable.wxmanager_pic_isnot_show_5, context);
            helper.setGone(R.id.filemanager_layoutid_photo_suggest7_suggest3_7,true);
        }catch (Exception e){
            helper.setGone(R.id.filemanager_layoutid_photo_suggest7_suggest3_7,false);
        }
        try {

            ImageLoader2.displayImageNoAnim((ImageView) helper.getView(R.id.filemanager_layoutid_photo_suggest7_suggest4_7),
                    "file://" + tempList.get(3).getFilePath(),
                    R.drawable.wxmanager_pic_isnot_show_5, context);
            helper.setGone(R.id.filemanager_layoutid_photo_suggest7_suggest4_7,true);
        }catch (Exception e){
            helper.setGone(R.id.filemanager_layoutid_photo_suggest7_suggest4_7,false);
        }

        // Unlike PhotoAdapter, no selection state is reset before opening; the fragment is tagged
        // with realName and added to the host under the title.
        helper.itemView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                new StringBuilder().append("item.getRealName()==").append(item.getRealName())
                        .append(",item.getTitle()==").append(item.getTitle());
                PhotoContentFragment fragment = new PhotoContentFragment();
                fragment.setInfoTag(item.getRealName());
                PhotoSuggestAdapter.getHost(PhotoSuggestAdapter.this).addFragment(fragment,item.getTitle());

            }
        });
    }
}
