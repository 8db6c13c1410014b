package garbage;

/**
 * The junk size, in bytes, after a clean.
 */
public class GarbageEvent {
    private long garbageSize;

    public long getGarbageSize() {
        return garbageSize;
    }

    public void setGarbageSize(long garbageSize) {
        this.garbageSize = garbageSize;
    }
}
