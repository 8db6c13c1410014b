/*
 * Installs into RoundRectHelper's static drawer slot a drawer that hands each rounded rectangle
 * straight to Canvas.drawRoundRect, with one radius for both corner axes.
 */
package app.clean.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class CardViewJellybean extends CardViewImpl {

    @Override
    public void initStatic() {
        RoundRectHelper.sRoundRectDrawer = new RoundRectHelper.RoundRectDrawer() {
            @Override
            public void drawRoundRect(Canvas canvas, RectF bounds, float cornerRadius, Paint paint) {
                canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
            }
        };
    }
}
