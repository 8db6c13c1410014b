package com.health.aimanager.manager.wxmanager;

import java.io.Serializable;

/**
 * Leftovers of an uninstalled app: its name, its folder (rootPath, also the path shown and opened),
 * their total size, the size and time texts of a row, and whether they were deleted.
 */
public class UninstallItem implements Serializable {
    public String name;
    public String rootPath;
    public long allSize;
    public String size;
    public String time;
    public boolean hasDelete;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRootPath() {
        return rootPath;
    }

    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }

    public String getPath() {
        return rootPath;
    }

    public long getAllSize() {
        return allSize;
    }

    public void setAllSize(long allSize) {
        this.allSize = allSize;
    }

    public boolean isHasDelete() {
        return hasDelete;
    }

    public void setHasDelete(boolean hasDelete) {
        this.hasDelete = hasDelete;
    }
}
