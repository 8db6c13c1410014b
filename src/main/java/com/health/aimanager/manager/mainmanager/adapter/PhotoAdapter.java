/*
 * Shows one card per FileGroup with title, photo count, size and a thumbnail taken from the first
 * photo of the first PhotoGroup, and opens a PhotoContentFragment for that group when the card is
 * tapped. The context must be a FileCategoryActivity, because the constructor casts it and the
 * click handler adds the fragment through that host. Before the fragment is added, the tap clears
 * the checked state and selected size of every PhotoGroup in the group, so it opens with nothing
 * selected.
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.analytics.AppUtils;
import app.analytics.ImageLoader2;
import app.lansanix.FileGroup;
import app.lansanix.PhotoContentFragment;

public class PhotoAdapter extends BaseQuickAdapter<FileGroup, BaseViewHolder> {
    public Context context;
    public List<FileGroup> items;
    public DecimalFormat sizeFormat;
    public FileCategoryActivity fragmentHost;
    public PhotoAdapter(Context context, ArrayList<FileGroup> list){
        super(R.layout.filemanager_photo_item_7, list);
        this.context = context;
        this.items = list;
        this.sizeFormat = new DecimalFormat("0.0");
        // Throws ClassCastException here if the context is not a FileCategoryActivity.
        this.fragmentHost = (FileCategoryActivity)context;
    }

    public static FileCategoryActivity getHost(PhotoAdapter adapter) {
        return adapter.fragmentHost;
    }

    @Override
    public void convert(BaseViewHolder helper, final FileGroup item) {
        helper.setText(R.id.filemanager_layoutid_head_photo_title_file_list_7, item.getTitle())
                .setText(R.id.filemanager_layoutid_head_photo_number_file_list_7, "谨慎删除，" + "共" + item.getTotalNum() + "张");
        // A positive selected size is shown in place of the total, so the card reflects what is
        // picked once anything is checked.
        if (item.getSelectSize() > 0) {
            helper.setText(R.id.filemanager_layoutid_head_photo_size_file_list_7, AppUtils.formetFileSize(item.getSelectSize(), false));
        } else {
            helper.setText(R.id.filemanager_layoutid_head_photo_size_file_list_7, AppUtils.formetFileSize(item.getTotalSize(), false));
        }
        // Only the first list entry is examined; if it is not a PhotoGroup or holds no photos, no
        // thumbnail is loaded by this bind.
        if (item.getList() != null && item.getList().size() > 0 && (item.getList().get(0) instanceof PhotoGroup) ) {
            //加载图片到UI
            if(((PhotoGroup) item.getList().get(0)).getSubItems()!=null&&((PhotoGroup) item.getList().get(0)).getSubItems().size()>0){
                ImageLoader2.displayImageNoAnim((ImageView) helper.getView(R.id.filemanager_layoutid_head_photo_pic_file_list_7),
                        "file://" + ((PhotoGroup) item.getList().get(0)).getSubItems().get(0).getFilePath(),
                        R.drawable.wxmanager_pic_isnot_show_5, context);
            }
        }
        helper.itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                PhotoContentFragment fragment = new PhotoContentFragment();
                //复位选中状态
                if (item.getList() != null && item.getList().size() > 0) {
                    // Entries that are not PhotoGroup are skipped; each PhotoGroup gets checked
                    // false and selectSize 0, and every photo inside it is unchecked.
                    for (int i = 0; i < item.getList().size(); i++) {
                        if(!(item.getList().get(i) instanceof PhotoGroup) ){
                            continue;
                        }
                        ((PhotoGroup) item.getList().get(i)).setChecked(false);
                        ((PhotoGroup) item.getList().get(i)).setSelectSize(0L);
                        if(((PhotoGroup) item.getList().get(i)).getSubItems()!=null&&((PhotoGroup) item.getList().get(i)).getSubItems().size()>0){
                            for (int j = 0; j < ((PhotoGroup) item.getList().get(i)).getSubItems().size(); j++) {
                                ((PhotoGroup) item.getList().get(i)).getSubItems().get(j).setChecked(false);
                            }
                        }
                    }
                }
                // The group's realName tags the fragment, and the title is handed to the host
                // along with it.
                fragment.setInfoTag(item.getRealName());
                PhotoAdapter.getHost(PhotoAdapter.this).addFragment(fragment,item.getTitle());

            }
        });
    }
}
