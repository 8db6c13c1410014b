/*
 * Draws one filled translucent circle at the centre of the view, sized from the view's width each
 * time its size changes; the colour is applied once when the paints are built.
 */
package com.health.aimanager.assist.picclean.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class OuterRippleView extends View {

    public final String tag = getClass().getSimpleName();
    public Paint fillPaint;
    public Paint auxPaint;
    public float centerX;
    public float centerY;
    public float radius;
    /**
     * ARGB hex: white with alpha 0x40, so the circle is faint.
     */
    public int rippleColor = Color.parseColor("#40FFFFFF");

    public OuterRippleView(Context context) {
        super(context);
        initAttrs(null, 0);
    }

    public OuterRippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs, 0);
    }

    public OuterRippleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(attrs, defStyle);
    }

    public final void initAttrs(AttributeSet attrs, int defStyle) {
        initPaints();
    }

    public final void initPaints() {
        fillPaint = new Paint();
        fillPaint.setColor(rippleColor);
        fillPaint.setAntiAlias(false);
        auxPaint = new Paint();
        auxPaint.setAntiAlias(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Translating first lets the circle be drawn at the origin, which is now the view centre.
        canvas.translate(centerX, centerY);
        canvas.drawCircle(0, 0, radius, fillPaint);
    }

    @Override
    public void onSizeChanged(int xNew, int yNew, int xOld, int yOld) {
        super.onSizeChanged(xNew, yNew, xOld, yOld);
        // Integer halves, then 70% of the half width, e.g. 400 by 300 gives centre 200,150 and
        // radius 140; height does not affect the radius.
        centerX = xNew / 2;
        centerY = yNew / 2;
        radius = 0.7f * centerX;
    }

    /**
     * Only turns anti-aliasing off; passing false leaves the paint unchanged.
     */
    public void setLowQuality(boolean isLowQuality) {
        if (isLowQuality) {
            fillPaint.setAntiAlias(false);
        }
    }
}
