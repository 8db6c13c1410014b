package effects;

/**
 * A dot of the clean animation: it rises out of the funnel at y 0, drifting sideways by driftX a
 * frame, and speeds up once above targetY.
 */
public class FallingDot {
    public String id;
    public int x;
    public int y;
    public int radius;
    public int alpha;
    public int speed;
    public int targetY;
    public int driftX;
    public int scale;

    public void nextFrame() {
        if (y < targetY) {
            speed++;
        }
        y -= speed * scale;
        x += driftX;
    }
}
