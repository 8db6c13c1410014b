/*
 * Data for one photo in a similar-photo list: its id, path, size, time, an int array of gray
 * values, a definition score and a checked flag.
 */
package app.lansanix;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.Arrays;

public class SimilarPhotoItem implements MultiItemEntity {


    public long id;
    public String path;
    public long size;
    public long time;
    public int[] grayArray;
    public double definition;//清晰度
    public boolean checked;


    public double getDefinition() {
        return definition;
    }

    public int[] getGrayArray() {
        return grayArray;
    }

    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public long getTime() {
        return time;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setDefinition(double definition) {
        this.definition = definition;
    }

    public void setGrayArray(int[] grayArray) {
        this.grayArray = grayArray;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public int getItemType() {
        // Always returns 0, so every instance uses the same item view type in a multi-type
        // adapter.
        return 0;
    }

    @Override
    public String toString() {
        // The text lists id, path, time, the gray array and size but leaves out definition and
        // checked; Arrays.toString prints null for a missing array.
        return "FileManagerSimilarPhoto7{" +
                "id=" + id +
                ", path='" + path + '\'' +
                ", time=" + time +
                ", grayArray=" + Arrays.toString(grayArray) +
                ", size=" + size +
                '}';
    }
}
