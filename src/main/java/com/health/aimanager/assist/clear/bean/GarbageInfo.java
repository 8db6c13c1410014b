/*
 * Middle row of the expandable list, with type and level 1. It carries two separate child lists:
 * the adapter's sub items from AbstractExpandableItem, and subGarbages, which is filled by
 * addSecondGarbage. The two are not linked here, so adding to one leaves the other unchanged.
 * Sizes and allChecked are stored exactly as callers set them, with selectSize kept between 0 and
 * totalSize.
 */
package com.health.aimanager.assist.clear.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.health.aimanager.manager.appmanager.GarbageType;

import java.util.ArrayList;
import java.util.List;

/**
 * The second list level: one app's (or one kind's) junk with its sizes, check state and the folders
 * it holds (subGarbages); the rows shown under it when expanded are its sub items.
 */
public class GarbageInfo extends AbstractExpandableItem<GarbageSubItem> implements MultiItemEntity {
    /**
     * Row check state; CleanMemoryActivity sets it true at first and stops only the apps whose
     * rows still have it set.
     */
    public boolean allChecked;
    public String appPackageName;
    public GarbageType garbageType;
    public String appGarbageName;
    public String descp;
    /**
     * In bytes; for memory rows it is the app's used memory multiplied by 1024 * 1024.
     */
    public long totalSize;
    /**
     * The checked part of totalSize; it equals totalSize when the row starts fully checked.
     */
    public long selectSize;
    public String garbageCatalog;
    public String versionName;
    public int versionCode;
    public List<GarbageSubItem> subGarbages;

    @Override
    public int getItemType() {
        // Type 1 selects the adapter's middle-row layout.
        return 1;
    }

    @Override
    public int getLevel() {
        return 1;
    }

    public boolean isAllChecked() {
        return allChecked;
    }

    public void setAllChecked(boolean allChecked) {
        this.allChecked = allChecked;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public GarbageType getGarbageType() {
        return garbageType;
    }

    public void setGarbageType(GarbageType garbageType) {
        this.garbageType = garbageType;
    }

    public String getAppGarbageName() {
        return appGarbageName;
    }

    public void setAppGarbageName(String appGarbageName) {
        this.appGarbageName = appGarbageName;
    }

    public void setDescp(String descp) {
        this.descp = descp;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getSelectSize() {
        return selectSize;
    }

    public void setSelectSize(long selectSize) {
        this.selectSize = selectSize;
    }

    public String getGarbageCatalog() {
        return garbageCatalog;
    }

    public void setGarbageCatalog(String garbageCatalog) {
        this.garbageCatalog = garbageCatalog;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public List<GarbageSubItem> getSubGarbages() {
        return subGarbages;
    }

    public void setSubGarbages(List<GarbageSubItem> subGarbages) {
        this.subGarbages = subGarbages;
    }

    /**
     * The list is created on first use, so subGarbages is null until something is added and
     * getSubGarbages can return null; duplicates are kept.
     */
    public void addSecondGarbage(GarbageSubItem item) {
        if (subGarbages == null) {
            subGarbages = new ArrayList<>();
        }
        subGarbages.add(item);
    }
}
