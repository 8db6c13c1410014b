package com.health.aimanager.manager.filemanager;

import java.io.File;
import java.io.Serializable;

/**
 * One entry of a folder in the file browser. Serializable, so a copy selection can travel to the
 * paste screen in an Intent.
 */
public class FileItemInfo implements Serializable {
    public File file;
    public boolean checked;
    public boolean showCheckBox;
    public String warning;
    public String info;
    public boolean showInfo;

    public FileItemInfo(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isShowCheckBox() {
        return showCheckBox;
    }

    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }

    public String getWarning() {
        return warning;
    }

    public String getInfo() {
        return info;
    }

    public boolean isShowInfo() {
        return showInfo;
    }
}
