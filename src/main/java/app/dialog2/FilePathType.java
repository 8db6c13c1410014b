/*
 * Pairs an integer type with a path. The constructor's fileName argument is stored as path and
 * read back by getFilePath.
 */
package app.dialog2;

/**
 * 文件类型对象
 */
public class FilePathType {
    public int type;
    public String path;

    public FilePathType(int type, String fileName) {
        this.type = type;
        this.path = fileName;
    }

    /**
     * 获取文件路径
     */
    public String getFilePath() {
        return path;
    }

    /**
     * 获取文件的类型
     */
    public int getType() {
        return type;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setType(int type) {
        this.type = type;
    }

}
