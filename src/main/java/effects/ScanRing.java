package effects;

/**
 * The ring of the short-video scan: it widens from the funnel's mouth towards the view's edge and
 * fades on the way.
 */
public class ScanRing {
    public int outerHeight;
    public int outerHalfWidth;
    public int innerHeight;
    public int innerHalfWidth;
    public int alpha;
    public int strokeWidth;
    public int edgeWidth;

    public void nextFrame() {
        outerHalfWidth += edgeWidth;
        innerHalfWidth += edgeWidth;
        outerHeight += strokeWidth;
        innerHeight += strokeWidth;
    }

    /**
     * maxAlpha at startHalfWidth, 0 once the ring reaches endHalfWidth.
     */
    public void nextAlpha(int maxAlpha, int endHalfWidth, int startHalfWidth) {
        alpha = Math.max(0, maxAlpha * (endHalfWidth - outerHalfWidth) / Math.max(1, endHalfWidth - startHalfWidth));
    }
}
