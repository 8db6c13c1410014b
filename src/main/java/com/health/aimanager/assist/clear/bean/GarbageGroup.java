/*
 * Top row of a three-level expandable list from the BaseRecyclerViewAdapterHelper library; type
 * and level 0 put it above the rows of type 1 and 2. Its sizes and check state are plain fields
 * that callers must keep in step with its sub items, because nothing here recomputes them.
 */
package com.health.aimanager.assist.clear.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * The first list level: a titled group of junk entries with its total and selected sizes.
 */
public class GarbageGroup extends AbstractExpandableItem<GarbageInfo> implements MultiItemEntity {
    public String title;
    public boolean loading;
    public boolean checked;
    /**
     * In bytes: size is the sum of the sub items' totals, and selectSize is the part that is
     * checked.
     */
    public long size;
    public long selectSize;

    public GarbageGroup(String title) {
        this.title = title;
    }

    @Override
    public int getItemType() {
        // Item type 0 tells the adapter to use the group row layout.
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getSelectSize() {
        return selectSize;
    }

    public void setSelectSize(long selectSize) {
        this.selectSize = selectSize;
    }
}
