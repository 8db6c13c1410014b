/*
 * Binds ApkInfo.ApkListBean rows to one of two layouts picked by each item's type: type 1 is a
 * grid tile with tip badge, name, red dot and large image, and type 2 is an account-style row with
 * icon, name, tip text, red dot and two hint views. The constructor's list is kept in items so
 * that type 2 binding can branch on the total item count. Remote images load through ImageLoader2
 * with the same placeholder drawable.
 */
package com.health.aimanager.manager.mainmanager.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.mainmanager.entity.ApkInfo;

import java.util.ArrayList;
import java.util.List;

import app.analytics.ImageLoader2;

public class ApkAdapter extends BaseMultiItemQuickAdapter<ApkInfo.ApkListBean, BaseViewHolder> {

    public Context context;
    public List<ApkInfo.ApkListBean> items;

    /**
     * Only types 1 and 2 get a layout here, and convert handles only those two types.
     */
    public ApkAdapter(Context context,ArrayList<ApkInfo.ApkListBean> list){
        super(list);
        addItemType(1, R.layout.mainmanager_urllist_grid_0);
        addItemType(2, R.layout.mainmanager_myaccount_0);
        this.context = context;
        this.items = list;
    }


    @Override
    public void convert(BaseViewHolder helper, ApkInfo.ApkListBean item) {
        switch (item.getItemType()) {
            case 1:
                // TextUtils.isEmpty treats null and "" alike, so the badge is shown with the tip
                // text only when a tip exists and is hidden otherwise.
                if (!TextUtils.isEmpty(item.getTips())) {
                    helper.setGone(R.id.tv_red_point, true)
                    .setText(R.id.tv_red_point, item.getTips());
                }else {
                    helper.setGone(R.id.tv_red_point,false);
                }

                // An isRedDot of exactly 1 shows the right-hand marker; any other value hides it.
                helper.setText(R.id.mainmanger_layoutid_urllist_content_0,item.getSiteName())
                        .setGone(R.id.mainmanger_layoutid_mine_myaccount_right_0,item.getIsRedDot()==1?true:false);
                ImageLoader2.displayImage((ImageView) helper.getView(R.id.mainmanger_layoutid_urllist_grid_0),
                        item.getBigImgUrl(), R.drawable.mainmanager_pic_0, context);
                break;
            case 2:
                // With more than four items, the row whose position minus one is 4 (position 5)
                // shows hint_7 and hides the account hint, and every other row does the reverse.
                // With four or fewer items, only position 1 hides both hints, and other rows are
                // not changed here.
                if (items.size()>4){
                    if (helper.getPosition() - 1 == 4) {
                        helper.setGone(R.id.filemanager_layoutid_photo_suggest7_hint_7, true)
                                .setGone(R.id.mainmanger_layoutid_mine_myaccount_hint_0, false);
                } else {
                    helper.setGone(R.id.filemanager_layoutid_photo_suggest7_hint_7, false)
                            .setGone(R.id.mainmanger_layoutid_mine_myaccount_hint_0, true);
                    }
                }else {
                        if (helper.getPosition() - 1==0){
                            helper.setGone(R.id.filemanager_layoutid_photo_suggest7_hint_7, false)
                            .setGone(R.id.mainmanger_layoutid_mine_myaccount_hint_0, false);
                    }
                }
                // The literal siteUrl "openMarketAvtivity" selects a bundled market icon in place
                // of loading imgUrl.
                if ("openMarketAvtivity".equals(item.getSiteUrl())) {
                    helper.setImageResource(R.id.mainmanger_layoutid_mine_myaccount_img_0, R.drawable.mainmanager_mine_app_market_0);
                }else {
                    ImageLoader2.displayImage((ImageView) helper.getView(R.id.mainmanger_layoutid_mine_myaccount_img_0),
                            item.getImgUrl(), R.drawable.mainmanager_pic_0, context);
                }
                helper.setText(R.id.mainmanger_layoutid_mine_myaccount_textview_0,item.getSiteName())
                        .setText(R.id.mainmanger_layoutid_mine_myaccount_content_0,item.getTips())
                        .setGone(R.id.mainmanger_layoutid_mine_myaccount_right_0,item.getIsRedDot()==1?true:false);
                break;
        }


    }

}
