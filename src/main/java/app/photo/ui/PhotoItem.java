/*
 * Plain data record for one photo: its file path, byte size, selection flag, name and date header.
 */
package app.photo.ui;

import com.health.aimanager.manager.filemanager.picturerecovery.PictureDateHeader;

public class PhotoItem {
    public String path;
    public long size;
    public boolean selected;
    public String name;
    public PictureDateHeader info;
}
