package biggarbage;

/**
 * One junk category card: its name and icon, the size found once the scan has finished, a red dot
 * and a notice code (1 takes much room, 2 grows fast).
 */
public class BigGarbageItem {
    public String name;
    public int resoureId;
    public long totalSize;
    public boolean scanFinish;
    public boolean red_point;
    public int notice;

    public String getName() {
        return name;
    }

    public int getResoureId() {
        return resoureId;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public boolean isScanFinish() {
        return scanFinish;
    }

    public boolean isRed_point() {
        return red_point;
    }

    public int getNotice() {
        return notice;
    }
}
