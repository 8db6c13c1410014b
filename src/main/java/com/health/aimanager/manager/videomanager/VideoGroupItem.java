/*
 * Models one group header row in a two-level expandable list built on the BaseRecyclerViewAdapter
 * library, whose child rows are VideoFileItem objects. It holds the group's checked flag, its
 * total and selected sizes, its title texts, a selected-image URL, and a pair of animations with a
 * status code that records which one applies. getLevel and getItemType give the adapter fixed
 * values for nesting depth and view type.
 */
package com.health.aimanager.manager.videomanager;

import android.view.animation.Animation;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class VideoGroupItem extends AbstractExpandableItem<VideoFileItem> implements MultiItemEntity {

    /**
     * Values for animStatus; setAnimStatus accepts any int without checking.
     */
    public static final int ANIM_STATUS_NONE = 0;
    public static final int ANIM_STATUS_UP = 1;
    public static final int ANIM_STATUS_DOWN = 2;

    public boolean checked;
    public long size;
    public long selectSize;
    public String title;
    public String subTitle;
    public int animStatus;// 0 1 2
    public Animation upAnimation;
    public Animation downAnimation;
    public boolean textColorHighlighted;
    public String selectImgUrl;

    public VideoGroupItem() {
    }

    /**
     * @return is item checked
     */
    public boolean isChecked() {
        return checked;
    }

    /**
     * @param checked is item checked
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getAnimStatus() {
        return animStatus;
    }

    public void setAnimStatus(int animStatus) {
        this.animStatus = animStatus;
    }

    public Animation getUpAnimation() {
        return upAnimation;
    }

    public void setUpAnimation(Animation upAnimation) {
        this.upAnimation = upAnimation;
    }

    public Animation getDownAnimation() {
        return downAnimation;
    }

    public void setDownAnimation(Animation downAnimation) {
        this.downAnimation = downAnimation;
    }

    /**
     * Stores a highlight flag, not a colour value.
     */
    public void setTextColor(boolean textColor) {
        this.textColorHighlighted = textColor;
    }

    public boolean isTextColor() {
        return textColorHighlighted;
    }

    public String getSelectImgUrl() {
        return selectImgUrl;
    }

    public void setSelectImgUrl(String r) {
        this.selectImgUrl = r;
    }

    public void setSelectSize(long r) {
        this.selectSize = r;
    }

    public long getSelectSize() {
        return selectSize;
    }

    /**
     * Level 0 marks this as a top-level entry for the library's expand and collapse handling.
     */
    @Override
    public int getLevel() {
        return 0;
    }

    /**
     * Every group reports view type 1, which the adapter uses to choose the group layout.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
