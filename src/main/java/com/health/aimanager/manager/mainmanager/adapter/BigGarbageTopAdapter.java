/*
 * Binds BigGarbageItem entries to a single top-card layout showing the total size once scanning is
 * done, the name, a hot marker, an icon and a notice badge whose text and background follow the
 * item's notice code. Sizes go through formetSizeWithOutDecimal, which gives whole KB and MB and
 * two decimals for GB.
 */
package com.health.aimanager.manager.mainmanager.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.health.aimanager.igoodluck.R;

import java.text.DecimalFormat;
import java.util.List;

import biggarbage.BigGarbageItem;

public class BigGarbageTopAdapter  extends BaseQuickAdapter<BigGarbageItem, BaseViewHolder> {
    public Context context;
    public List<BigGarbageItem> items;


    public BigGarbageTopAdapter(Context context,List<BigGarbageItem> list){
        super(R.layout.mainmanager_biggarbage_top_0, list);
        this.context = context;
        this.items = list;


    }

    @Override
    public void convert(BaseViewHolder helper, BigGarbageItem item) {


        // Until isScanFinish is true the size shows "--" in place of a figure.
        helper.setText(R.id.tv_big_photo_number, item.isScanFinish()?formetSizeWithOutDecimal(item.getTotalSize()):"--")
                .setText(R.id.mainmanger_layoutid_biggargage_top_album_0,item.getName())
                .setGone(R.id.mainmanger_layoutid_biggargage_top_hot_0,item.isRed_point())
                .setImageResource(R.id.mainmanger_layoutid_biggargage_top_pic_0,item.getResoureId());
        // Notice 1 shows "占用多" on the yellow background, 2 shows "增长快" on the red one, and any
        // other code hides the badge.
        switch (item.getNotice()){
            case 1:
                helper.setText(R.id.mainmanger_layoutid_biggargage_top_notice_0,"占用多")
                        .setBackgroundRes(R.id.mainmanger_layoutid_biggargage_top_notice_0,R.drawable.mainmanager_biggarbage_yellow_0)
                        .setGone(R.id.mainmanger_layoutid_biggargage_top_notice_0,true);
                break;
            case 2:
                helper.setText(R.id.mainmanger_layoutid_biggargage_top_notice_0,"增长快")
                        .setBackgroundRes(R.id.mainmanger_layoutid_biggargage_top_notice_0,R.drawable.mainmanager_biggarbage_red_0)
                        .setGone(R.id.mainmanger_layoutid_biggargage_top_notice_0,true);
                break;
           default:
               helper.setGone(R.id.mainmanger_layoutid_biggargage_top_notice_0,false);
               break;
        }

    }

    /**
     * Zero or negative gives "0" and under 1000 gives bytes. Adding about half a unit before the
     * shift rounds: 1600 gives (1600+500)>>10 = 2, "2KB"; 5,000,000 gives (5,000,000+512,000)>>20
     * = 5, "5MB"; 2,147,483,648 gives 2048 MB, then 2048/1024 formats as "2.00GB".
     */
    public String formetSizeWithOutDecimal(long size) {
        if (size <= 0) {
            return "0";
        } else if (size < 1000) {
            return size + "B";
        } else if (size < 1024000) {
            return ((size + 500) >> 10) + "KB";
        } else if (size < 1048576000) {
            return ((size + 512000) >> 20) + "MB";
        } else {
            long size2 = size >> 20;
            return new DecimalFormat("0.00").format(size2 / 1024f) + "GB";
        }
    }
}
