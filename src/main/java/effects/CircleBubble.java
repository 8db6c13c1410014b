package effects;

/**
 * A bubble falling from the top edge (startY) into the funnel at y 0; in its last fallDistance it
 * drifts towards driftX.
 */
public class CircleBubble {
    public String id;
    public int x;
    public int y;
    public int radius;
    public int alpha;
    public int driftX;
    public int fallDistance;
    public int speed;

    public void nextFrame() {
        if (y > -fallDistance) {
            x += (driftX - x) * speed / Math.max(speed, -y);
        }
        y += speed;
    }

    /**
     * Fades from maxAlpha at startY to minAlpha at y 0.
     */
    public void nextAlpha(int startY, int maxAlpha, int minAlpha) {
        alpha = minAlpha + (maxAlpha - minAlpha) * Math.max(0, -y) / Math.max(1, -startY);
    }
}
