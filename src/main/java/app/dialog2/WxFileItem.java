/*
 * Describes one scanned file entry: the File, a ScopedFile counterpart, a type, a recorded size,
 * day-grouping fields and a checked flag. PhotoPreviewDialog reads and writes checked. It adds or
 * subtracts fileSize from the selection totals when an entry is toggled.
 */
package app.dialog2;

import java.io.File;

import storage.ScopedFile;

/**
 * 文件实体类
 */
public class WxFileItem {
    public boolean checked;
    public File file;//文件
    public int fileType;
    public ScopedFile compatFile;
    /**
     * Recorded size, zero until set. Selection totals use this value, while deletion reduces
     * totals by the file's length on disk.
     */
    public long fileSize = 0;
    public String stringDay;
    /**
     * Starts true.
     */
    public boolean canLoadPic = true;
    public int days;

    public ScopedFile getCompatFilefile() {
        return compatFile;
    }

    public int getDays() {
        return days;
    }

    public File getFile() {
        return file;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getFileType() {
        return fileType;
    }

    public String getStringDay() {
        return stringDay;
    }

    public boolean isCanLoadPic() {
        return canLoadPic;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setCanLoadPic(boolean canLoadPic) {
        this.canLoadPic = canLoadPic;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setCompatFilefile(ScopedFile compatFilefile) {
        this.compatFile = compatFilefile;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setStringDay(String stringDay) {
        this.stringDay = stringDay;
    }

    @Override
    public String toString() {
        // Dereferences file, so toString throws NullPointerException if no File has been set. The
        // leading label is a fixed string.
        return "WxManagerItemInfo5{" +
                "isChecked=" + checked +
                ", file=" + file.getAbsolutePath() +
                ", fileType=" + fileType +
                ", canLoadPic=" + canLoadPic +
                ", Days=" + days +
                '}';
    }
}
