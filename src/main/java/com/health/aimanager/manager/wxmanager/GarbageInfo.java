/*
 * Holds one junk entry in public fields. Every field has a getter, but only size, file count and
 * check state have setters, so names, type, package and folder are assigned on the fields
 * directly.
 */
package com.health.aimanager.manager.wxmanager;

/**
 * One junk entry: a folder's file count and size (FileUtils.listFiles adds them up), its names,
 * owning package, kind (GarbageType string value) and check state.
 */
public class GarbageInfo {
    /**
     * Both totals start at zero until set. The size is a long and the count an int.
     */
    public long garbageSize;
    public int filesCount;
    public String garbageName;
    public String appGarbageName;
    /**
     * Kept as a string, so it is compared against a GarbageType's string value rather than the
     * type itself.
     */
    public String garbagetype;
    public String packageName;
    public String filecatalog;
    /**
     * Starts false, so a new entry is unselected until setChecked is called.
     */
    public boolean checked;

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

    public String getGarbageName() {
        return garbageName;
    }

    public String getAppGarbageName() {
        return appGarbageName;
    }

    public String getGarbagetype() {
        return garbagetype;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getFilecatalog() {
        return filecatalog;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
