/*
 * Holds the display and selection state of one top-level list row: title and subtitle text, a file
 * type code, a timestamp plus day and minute values, a total size and a selected size, and checked
 * and text-colour flags. All fields are public and the accessors only read or write them. The two
 * overrides give every instance the same fixed type and nesting level, so a multi-type expandable
 * adapter renders each FileItem as an outermost group row.
 */
package com.health.aimanager.manager.filemanager;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Group row for an expandable list whose children are FileInfo entries. Cloneable, so a row
 * can be copied before it is changed.
 */
public class FileItem extends AbstractExpandableItem<FileInfo> implements MultiItemEntity, Cloneable {
    /**
     * Selection flag for the whole row; this class never derives it from the children's state, so
     * callers must keep the two in step.
     */
    public boolean checked;
    public long fileDateTime;
    public int fileTimeByDay;
    public int fileTimeByMin;
    public int fileType;
    public String selectImgUrl;
    public long selectSize;
    public long size;
    public String subTitle;
    public boolean textColor;
    public String title;

    /**
     * Object.clone copies fields by reference, so a copy shares its Strings and its child list
     * with the original. Changing a child through the copy also changes it in the original row.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public long getFileDateTime() {
        return this.fileDateTime;
    }

    public int getFileTimeByDay() {
        return this.fileTimeByDay;
    }

    public int getFileTimeByMin() {
        return this.fileTimeByMin;
    }

    public int getFileType() {
        return this.fileType;
    }

    public String getSelectImgUrl() {
        return this.selectImgUrl;
    }

    public long getSelectSize() {
        return this.selectSize;
    }

    public long getSize() {
        return this.size;
    }

    public String getSubTitle() {
        return this.subTitle;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public boolean isTextColor() {
        return this.textColor;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setFileDateTime(long fileDateTime) {
        this.fileDateTime = fileDateTime;
    }

    public void setFileTimeByDay(int fileTimeByDay) {
        this.fileTimeByDay = fileTimeByDay;
    }

    public void setFileTimeByMin(int fileTimeByMin) {
        this.fileTimeByMin = fileTimeByMin;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setSelectImgUrl(String selectImgUrl) {
        this.selectImgUrl = selectImgUrl;
    }

    public void setSelectSize(long selectSize) {
        this.selectSize = selectSize;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTextColor(boolean textColor) {
        this.textColor = textColor;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Constant 1 for every FileItem; the adapter uses this value to pick the group-row layout, so
     * it must not clash with the value used for child rows.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    /**
     * Level 0 marks the row as the outermost group when the expandable adapter expands or
     * collapses rows.
     */
    @Override
    public int getLevel() {
        return 0;
    }
}
