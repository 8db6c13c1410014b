package effects;

/**
 * A video-app name falling from the top edge (startY) into the funnel at y 0; in its last
 * fallDistance it moves to offsetX and shrinks to half its size.
 */
public class FloatingTextItem {
    public String id;
    public String text;
    public int textSize;
    public int baseTextSize;
    public int x;
    public int y;
    public int offsetX;
    public int slant;
    public int fallDistance;
    public int speed;
    public int alpha;

    public void nextFrame() {
        if (y > -fallDistance) {
            int left = Math.max(speed, -y);
            x += (offsetX - x) * speed / left;
            textSize = baseTextSize / 2 + (baseTextSize / 2) * Math.max(0, -y) / Math.max(1, fallDistance);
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
