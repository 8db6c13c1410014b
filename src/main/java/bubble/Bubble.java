package bubble;

/**
 * A bubble of the swirl, placed on an orbit round the centre (x, y relative to the centre).
 */
public class Bubble {
    public static final float STEP = 4f;
    public static final double TURN = Math.toRadians(2);

    public float x;
    public float y;
    public float radius;
    public float orbitRadius;
    public float maxOrbitRadius;
    public int strokeWidth;

    /**
     * One frame: the bubble turns a little round the centre and moves STEP closer to it.
     */
    public void decrease() {
        float next = orbitRadius - STEP;
        float scale = orbitRadius > 0 ? next / orbitRadius : 0;
        float nx = (float) (x * Math.cos(TURN) - y * Math.sin(TURN));
        float ny = (float) (x * Math.sin(TURN) + y * Math.cos(TURN));
        x = nx * scale;
        y = ny * scale;
        orbitRadius = next;
    }
}
