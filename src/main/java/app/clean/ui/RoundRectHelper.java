package app.clean.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Holds the rounded-rect drawing the card view's platform implementation sets up.
 */
public class RoundRectHelper {

    public static RoundRectDrawer sRoundRectDrawer;

    public interface RoundRectDrawer {
        void drawRoundRect(Canvas canvas, RectF bounds, float cornerRadius, Paint paint);
    }
}
