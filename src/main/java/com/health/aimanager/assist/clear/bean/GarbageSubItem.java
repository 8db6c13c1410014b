package com.health.aimanager.assist.clear.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.health.aimanager.manager.appmanager.GarbageType;

/**
 * The third list level: one junk folder (its path, file count and size), or one app's cache held by
 * the system (then it carries the package name).
 */
public class GarbageSubItem implements MultiItemEntity {
    public long garbageSize;
    public int filesCount;
    public String filecatalog;
    public boolean checked;
    public String garbageName;
    public String appGarbageName;
    public String packageName;

    @Override
    public int getItemType() {
        return 2;
    }

    public long getGarbageSize() {
        return garbageSize;
    }

    public void setGarbageSize(long garbageSize) {
        this.garbageSize = garbageSize;
    }

    public int getFilesCount() {
        return filesCount;
    }

    public void setFilesCount(int filesCount) {
        this.filesCount = filesCount;
    }

    public String getFilecatalog() {
        return filecatalog;
    }

    public void setFilecatalog(String filecatalog) {
        this.filecatalog = filecatalog;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getGarbageName() {
        return garbageName;
    }

    public void setGarbageName(String garbageName) {
        this.garbageName = garbageName;
    }

    public String getAppGarbageName() {
        return appGarbageName;
    }

    public void setAppGarbageName(String appGarbageName) {
        this.appGarbageName = appGarbageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * An app's cache held by the system when the item names a package, else a folder of cache.
     */
    public GarbageType getGarbageType() {
        return packageName == null || packageName.isEmpty() ? GarbageType.TYPE_CACHE : GarbageType.TYPE_APP_CACHE_IN_SYSTEM;
    }
}
