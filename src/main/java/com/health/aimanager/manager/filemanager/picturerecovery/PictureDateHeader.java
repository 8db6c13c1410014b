/*
 * Date group row for the expandable picture list: type 1 picks the adapter's header layout, level
 * 0 makes it a parent, and its sub-items are the picture rows under that date.
 */
package com.health.aimanager.manager.filemanager.picturerecovery;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import app.photo.ui.WxManagerHeaderItem;

public class PictureDateHeader extends AbstractExpandableItem<WxManagerHeaderItem> implements MultiItemEntity {
    public String date;
    public boolean checked;

    @Override 
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
