package com.health.aimanager.manager.filemanager;

import java.io.File;

/**
 * A file over 10 MB in the big-file list, with the text telling where it comes from.
 */
public class BigFileInfo {
    public File file;
    public String content;
    public boolean checked;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
