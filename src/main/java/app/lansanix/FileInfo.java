/*
 * Plain record for one file entry, with a checked flag for selection. The id, path, title and type
 * getters return an empty string in place of null, while the other getters return stored values as
 * they are.
 */
package app.lansanix;

public class FileInfo {

    public String fileId;
    public String fileTitle;
    public String filePath;
    public String fileType;
    /**
     * Boxed Long, so getDate returns null until a date is set.
     */
    public Long date;
    /**
     * A primitive long, so it reads 0 until set.
     */
    public long fileSize;


    public String fileFlag;

    public boolean checked;

    public String time;


    public String querySize;

    public Long getDate() {
        return date;
    }

    public String getFileFlag() {
        return fileFlag;
    }

    public String getFileId() {
        return fileId == null ? "" : fileId;
    }

    public String getFilePath() {
        return filePath == null ? "" : filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getFileTitle() {
        return fileTitle == null ? "" : fileTitle;
    }

    public String getFileType() {
        return fileType == null ? "" : fileType;
    }

    public boolean isChecked() {
        return checked;
    }

    public String getQuerySize() {
        return querySize;
    }

    public String getTime() {
        return time;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public void setFileFlag(String fileFlag) {
        this.fileFlag = fileFlag;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileTitle(String fileTitle) {
        this.fileTitle = fileTitle;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setQuerySize(String querySize) {
        this.querySize = querySize;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Flips the selection in place, so calling it twice restores the first state.
     */
    public void toggle() {
        this.checked = !this.checked;
    }

}
