package com.health.aimanager.manager.wxmanager;

import java.util.Date;

/**
 * A QQ file in the QQ cleaner's lists: a PhotoItem with its name and whether its icon failed to
 * load. Types: 103 head, 104 picture cache, 105/106 chat and saved pictures, 107 video, 108 file,
 * 109/110 emoji, 111 voice, 112 short-video cache.
 */
public class WxFileInfo extends PhotoItem {
    public String fileName;
    public boolean picLoadFaile;

    public String getFileName() {
        return fileName;
    }

    public Date getDate() {
        return new Date(time);
    }

    public boolean isPicLoadFaile() {
        return picLoadFaile;
    }

    public void setPicLoadFaile(boolean picLoadFaile) {
        this.picLoadFaile = picLoadFaile;
    }
}
