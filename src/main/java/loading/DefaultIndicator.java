package loading;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Three dots in a row that pulse one after the other.
 */
public class DefaultIndicator extends Indicator {

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float space = bounds.width() / 12f;
        float radius = Math.min((bounds.width() - space * 2) / 6, bounds.height() / 2f);
        float y = bounds.exactCenterY();
        for (int i = 0; i < 3; i++) {
            // Each dot runs a third of a cycle behind the one before it.
            float phase = (progress + 1f - i / 3f) % 1f;
            float scale = 0.3f + 0.7f * Math.abs(1f - 2f * phase);
            float x = bounds.left + radius + i * (radius * 2 + space);
            canvas.drawCircle(x, y, radius * scale, paint);
        }
    }
}
