package com.health.aimanager.manager.wxmanager;

import android.net.Uri;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One picture or video file in the photo grids and groups: path, size, time, media type, the
 * check state, and for similar-photo groups its definition and whether it is the best one.
 */
public class PhotoItem implements MultiItemEntity {
    public String filePath;
    public long size;
    public long time;
    public int type;
    public boolean checked;
    public boolean optimal;
    public double definition;
    public Uri documentUri;

    public String getFilePath() {
        return filePath;
    }

    public long getSize() {
        return size;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isOptimal() {
        return optimal;
    }

    public void setOptimal(boolean optimal) {
        this.optimal = optimal;
    }

    public double getDefinition() {
        return definition;
    }

    public Uri getDocumentUri() {
        return documentUri;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
