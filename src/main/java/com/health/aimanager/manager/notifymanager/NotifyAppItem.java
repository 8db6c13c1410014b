/*
 * Group entry for one app in the expandable notification list, holding that app's package name and
 * title, with NotifyItem entries as its sub items.
 */
package com.health.aimanager.manager.notifymanager;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import app.file.NotifyItem;

public class NotifyAppItem extends AbstractExpandableItem<NotifyItem> implements MultiItemEntity {
    private String packageName;
    private String title;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int getLevel() {
        // Fixed at 0, so each such entry is a top-level row; getItemType likewise reports a single
        // view type of 0.
        return 0;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
