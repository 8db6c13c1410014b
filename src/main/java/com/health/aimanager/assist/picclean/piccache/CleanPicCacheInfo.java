package com.health.aimanager.assist.picclean.piccache;

/**
 * One cached picture in the picture-cache lists: its path, size, time and check state.
 */
public class CleanPicCacheInfo implements TorreDorDialog.PhotoItem, ExportProgressDialog.ExportItem {
    public String filePath;
    public long size;
    public long lastModified;
    public boolean checked;

    public CleanPicCacheInfo(String filePath, long size, long lastModified) {
        this.filePath = filePath;
        this.size = size;
        this.lastModified = lastModified;
        this.checked = true;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
