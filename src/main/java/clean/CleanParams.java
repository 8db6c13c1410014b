package clean;

/**
 * What a clean-done page was opened for: the source, the size cleaned, the kind of clean and the
 * WeChat summary text.
 */
public class CleanParams {
    public String comeFrom;
    public long garbageSize;
    public String mContent;
    public String mWxData;

    public String getComeFrom() {
        return comeFrom;
    }

    public void setComeFrom(String comeFrom) {
        this.comeFrom = comeFrom;
    }

    public long getGarbageSize() {
        return garbageSize;
    }

    public void setGarbageSize(long garbageSize) {
        this.garbageSize = garbageSize;
    }

    public String getmContent() {
        return mContent;
    }

    public void setmContent(String mContent) {
        this.mContent = mContent;
    }

    public void setmWxData(String mWxData) {
        this.mWxData = mWxData;
    }
}
