package com.health.aimanager.manager.filemanager;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.health.aimanager.manager.wxmanager.PhotoItem;

/**
 * Top-level expandable group of PhotoItem children (a month, or a group of similar photos; the
 * adapters show it as a header). It carries the total size and the selected size of the group.
 */
public class PhotoGroup extends AbstractExpandableItem<PhotoItem>
        implements MultiItemEntity {

    public long totalSize;//当前日期下总大小
    public long selectSize;//当前日期下已选择的大小
    public boolean checked;
    public int month;
    public int year;

    public int getMonth() {
        return this.month;
    }

    public long getSelectSize() {
        return this.selectSize;
    }

    public long getTotalSize() {
        return this.totalSize;
    }

    public int getYear() {
        return this.year;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public void setChecked(boolean z) {
        this.checked = z;
    }

    public void setMonth(int i) {
        this.month = i;
    }

    public void setSelectSize(long j) {
        this.selectSize = j;
    }

    public void setTotalSize(long j) {
        this.totalSize = j;
    }

    public void setYear(int i) {
        this.year = i;
    }

    @Override
    public int getItemType() {
        // Item type 1 identifies a month header. The adapter must register a layout for this type.
        return 1;
    }

    @Override
    public int getLevel() {
        // Level 0 marks this as a root group that expands into its PhotoItem children.
        return 0;
    }


}
