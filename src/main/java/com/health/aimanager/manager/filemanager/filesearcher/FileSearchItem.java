package com.health.aimanager.manager.filemanager.filesearcher;

import java.io.File;

/**
 * One search result: the file found and whether it is ticked for deletion.
 */
public class FileSearchItem {
    public File file;
    public boolean checked;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
