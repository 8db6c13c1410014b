package appmanager.ui;

import com.health.aimanager.manager.appmanager.GarbageType;

/**
 * A section header of the unused-package list: one junk kind with its total size and whether all
 * its rows are checked or the section is expanded.
 */
public class GarbageGroup {
    public GarbageType garbagetype;
    public boolean allchecked;
    public boolean expanded;
    public long totalSize;

    public GarbageType getGarbagetype() {
        return garbagetype;
    }

    public void setGarbagetype(GarbageType garbagetype) {
        this.garbagetype = garbagetype;
    }

    public boolean isAllchecked() {
        return allchecked;
    }

    public void setAllchecked(boolean allchecked) {
        this.allchecked = allchecked;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}
