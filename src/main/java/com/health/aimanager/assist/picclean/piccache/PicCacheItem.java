package com.health.aimanager.assist.picclean.piccache;

/**
 * A small picture file found in an app folder, before it is loaded into the picture-cache lists.
 */
public class PicCacheItem {
    public String appName;
    public String filePath;
    public String garbagetype;
    public String packageName;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setGarbagetype(String garbagetype) {
        this.garbagetype = garbagetype;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
