/*
 * Draws an endless loading ring: a nearly opaque white circle with a blue arc that turns once per
 * 1000 ms period while its length grows and shrinks, plus round dots on the arc's ends. onMeasure
 * sizes the circle to 80% of the shorter side and sets the stroke to a tenth of the diameter.
 * onDraw derives the arc from the time elapsed since init and invalidates itself while the view is
 * shown, so it redraws every frame.
 */
package com.health.aimanager.manager.mytoolmanager.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class LiquidCircleView extends View {

    public static final int WAVE_COLOR = 0xFF5187F4;
    public static final int WHITE_COLOR = 0xFFFFFFFF;
    /**
     * Wave animation period 1000ms
     */
    public static final int ANIMATION_PERIOD = 1000;

    public Paint paint;

    /**
     * Circle view width
     */
    public float width;

    /**
     * Circle View Height
     */
    public float height;

    /**
     * Circle view stroke width
     */
    public float strokeWidth;

    /**
     * Circle outter diameter
     */
    public float diameter;

    /**
     * Animation start time
     */
    public long startTime = 0;

    /**
     * Circle bounds (left/top/right/bottom)
     */
    public RectF bounds = null;

    public LiquidCircleView(Context context) {
        super(context);
        init(context);
    }

    public LiquidCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LiquidCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        init(context);
    }

    public final void init(Context context){
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        // onMeasure writes into bounds, so it must exist before the first measure; every
        // constructor calls init.
        bounds = new RectF();
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onDraw(Canvas canvas) {
        long curTime = System.currentTimeMillis();

        // draw white stroke
        paint.setColor(WHITE_COLOR);
        paint.setAlpha(240);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawCircle(width / 2.0F, height / 2.0F, diameter / 2.0F, paint);

        // draw colored stroke
        paint.setAlpha(255);
        paint.setColor(WAVE_COLOR);
        // Elapsed time within the current period turned into degrees; 1250 ms elapsed gives 250 /
        // 1000 × 360 = 90.
        float sweepAngle = ((curTime - startTime) % ANIMATION_PERIOD) * 1.0F / ANIMATION_PERIOD * 360F;
        // The arc is centred on startAngle, which starts at the top (−90) and goes clockwise one
        // full turn per period.
        float startAngle = sweepAngle - 90F;
        // The sweep grows from 0 to 180 over the first half period and then shrinks back, e.g. a
        // phase of 270 gives a sweep of 90.
        if (sweepAngle >= 180F) {
            sweepAngle = 360F - sweepAngle;
        }
        canvas.drawArc(bounds, startAngle - sweepAngle / 2F, sweepAngle, false, paint);

        // draw round dots at both ends of the arc
        double r = diameter / 2.0;
        // Adding 90 turns an arc angle counted from 3 o'clock into one counted from 12 o'clock,
        // which fits x = cx + r·sin and y = cy − r·cos.
        float angle = startAngle - sweepAngle / 2F + 90F;
        float startX = (float)(width / 2F + r * Math.sin(angle * Math.PI / 180.0D));
        float startY = (float)(height / 2F - r * Math.cos(angle * Math.PI / 180.0D));
        float endX = (float)(width / 2F + r * Math.sin((startAngle + sweepAngle / 2F + 90F) * Math.PI / 180.0D));
        float endY = (float)(height / 2F - r * Math.cos((startAngle + sweepAngle / 2F + 90F) * Math.PI / 180.0D));
        // The dots, of radius half the stroke width, round off the arc ends; the next draw sets
        // STROKE again before the white circle.
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(startX, startY, strokeWidth / 2F, paint);
        canvas.drawCircle(endX, endY, strokeWidth / 2F, paint);

        // keep redrawing while shown
        if(isShown()) {
            invalidate();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        // The shorter side scaled by 0.8; a 500 by 400 view gives diameter 320, bounds 90, 40,
        // 410, 360 and stroke 32, so the stroke's outer edge at radius 176 stays inside the view.
        diameter = width >= height ? height : width;
        diameter *= 0.8F;

        bounds.left = (width - diameter) / 2.0F;
        bounds.right = (width + diameter) / 2.0F;
        bounds.top = (height - diameter) / 2.0F;
        bounds.bottom = (height + diameter) / 2.0F;

        strokeWidth = diameter / 10.0F;
    }

}
