/*
 * Plain data holder whose fields are public and set directly by whoever builds it; only the
 * checked flag has a setter.
 */
package app.model;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One short-video app in the short-video clean: the cached video files found for it.
 */
public class ShortVideoInfo {
    public String shortVideoTypeName;
    public String imgUrl;
    public List<File> files = new ArrayList<>();
    public long shortVideoTotalSize;
    public long shortVideoSelectSize;
    public boolean checked;

    public String getShortVideoTypeName() {
        return shortVideoTypeName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * The count comes from files, but the two sizes are separate fields not computed from files,
     * so they must be updated together with it.
     */
    public int getShortVideoNum() {
        return files.size();
    }

    public long getShortVideoTotalSize() {
        return shortVideoTotalSize;
    }

    public long getShortVideoSelectSize() {
        return shortVideoSelectSize;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
