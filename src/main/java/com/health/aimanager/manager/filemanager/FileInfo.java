/*
 * Plain data holder that RecentFilesActivity.queryRecentFiles fills and its adapter reads. Every
 * field is public and set directly, and the getters only return them, so nothing here checks or
 * derives a value.
 */
package com.health.aimanager.manager.filemanager;

import android.graphics.drawable.Drawable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A row under a recent-files header (FileItem): one file, or for photos a row holding up to four
 * photos. itemType is the adapter's row type (2 file, 3 photo row, 4 video).
 */
public class FileInfo implements MultiItemEntity {
    public int itemType;
    /**
     * Kind of file as RecentFilesActivity.typeOf reports it: 1 photo, 2 video, 3 music, 4
     * document, 5 APK.
     */
    public int fileType;
    public String fileUrl;
    public String title;
    public long fileSize;
    /**
     * Modification time in milliseconds, which is the MediaStore seconds value times 1000.
     */
    public long fileTime;
    public int duration;
    public String verName;
    public String imgUrl;
    public String packageName;
    public Drawable thumpVideoIcon;
    public String fromVideoSoure;
    /**
     * For a photo row this flag is not read when the selection is collected; only the flags of the
     * entries in photos count.
     */
    public boolean checked;
    public FileItem headInfo;
    public List<FileInfo> photos = new ArrayList<>();

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getFileType() {
        return fileType;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getTitle() {
        return title;
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getFileTime() {
        return fileTime;
    }

    public int getDuration() {
        return duration;
    }

    public String getVerName() {
        return verName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public Drawable getThumpVideoIcon() {
        return thumpVideoIcon;
    }

    public String getFromVideoSoure() {
        return fromVideoSoure;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public FileItem getHeadInfo() {
        return headInfo;
    }

    public List<FileInfo> getPhotos() {
        return photos;
    }
}
