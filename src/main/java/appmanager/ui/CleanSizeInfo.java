package appmanager.ui;

/**
 * What is checked for cleaning: how many rows, their total size, and whether every row is checked.
 */
public class CleanSizeInfo {
    public boolean allCheck;
    public int seleteNum;
    public long seleteSize;

    public void setAllCheck(boolean allCheck) {
        this.allCheck = allCheck;
    }

    public void setSeleteNum(int seleteNum) {
        this.seleteNum = seleteNum;
    }

    public void setSeleteSize(long seleteSize) {
        this.seleteSize = seleteSize;
    }
}
