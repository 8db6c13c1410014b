/*
 * Plain data holder for one row: every field is public, so code can fill a row by assigning fields
 * directly, and the getters only read them back. Only allchecked, deploy and position have
 * setters, the three values a list changes after a row is built.
 */
package com.health.aimanager.manager.appmanager;

import com.health.aimanager.manager.wxmanager.GarbageInfo;

import java.util.List;

/**
 * One row of the unused-package list: an app's (or an APK file's) junk with its kind, size, version,
 * check and expand state, list position and the folders it holds (subGarbages).
 */
public class AppGarbageInfo {
    public GarbageType garbagetype;
    public boolean allchecked;
    public boolean deploy;
    public int position;
    public long totalSize;
    public String garbageCatalog;
    public String appPackageName;
    public String appGarbageName;
    public String verionName;
    public int verionCode;
    /**
     * May hold several folders for one row; totalSize is a separate field, and nothing here sums
     * these entries into it.
     */
    public List<GarbageInfo> subGarbages;

    public GarbageType getGarbagetype() {
        return garbagetype;
    }

    public boolean isAllchecked() {
        return allchecked;
    }

    public void setAllchecked(boolean allchecked) {
        this.allchecked = allchecked;
    }

    public boolean isDeploy() {
        return deploy;
    }

    public void setDeploy(boolean deploy) {
        this.deploy = deploy;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public String getGarbageCatalog() {
        return garbageCatalog;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public String getAppGarbageName() {
        return appGarbageName;
    }

    public String getVerionName() {
        return verionName;
    }

    public int getVerionCode() {
        return verionCode;
    }

    public List<GarbageInfo> getSubGarbages() {
        return subGarbages;
    }
}
