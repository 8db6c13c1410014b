/*
 * Holds one month's group of photos for an expandable list: year, month, a checked flag and a
 * photo list. The item type is fixed at 1 and the nesting level at 0, so the adapter always treats
 * it as a top-level group row.
 */
package com.health.aimanager.manager.filemanager;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import app.lansanix.SimilarPhotoItem;

public class PhotoMonthItem extends AbstractExpandableItem<SimilarPhotoItem> implements MultiItemEntity {
    public boolean checked;
    public int month;
    /**
     * setPhotos only stores this reference and does not add the photos as expandable children, so
     * the children must be added separately to appear when the row is expanded.
     */
    public List<SimilarPhotoItem> photos;
    public int year;

    public int getMonth() {
        return this.month;
    }

    public List<SimilarPhotoItem> getPhotos() {
        return this.photos;
    }

    public int getYear() {
        return this.year;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setPhotos(List<SimilarPhotoItem> photos) {
        this.photos = photos;
    }

    public void setYear(int year) {
        this.year = year;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
