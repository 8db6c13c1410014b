/*
 * Draws a progress dial in onDraw from the clamped progress and the two paints' colours. Each
 * setter stores its value and calls invalidate so the next frame uses it. Both paints share one
 * stroke width set in the constructor, and onDraw uses half of that width to inset the square the
 * ring is drawn in.
 */
package com.health.aimanager.manager.mainmanager.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The storage dial: a full ring in the background colour and, over it, an arc clockwise from the
 * top covering the used percentage in the percentage colour.
 */
public class StorageRingView extends View {
    public Paint bgPaint, perPaint;
    public int progress;
    public RectF ringBounds = new RectF();

    public StorageRingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp in pixels; for example, density 2 gives a 16 px stroke. Both paints use it, so the
        // arc lies exactly over the ring.
        float strokeWidth = 8 * getResources().getDisplayMetrics().density;
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(strokeWidth);
        bgPaint.setColor(0xffc1ebd7);
        perPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        perPaint.setStyle(Paint.Style.STROKE);
        perPaint.setStrokeCap(Paint.Cap.ROUND);
        perPaint.setStrokeWidth(strokeWidth);
        perPaint.setColor(0xff32bd7b);
    }

    /**
     * The used share in percent, 0 to 100.
     */
    public void setProgerss(int progress) {
        // Clamps out-of-range input, so -5 becomes 0 and 150 becomes 100; the sweep in onDraw
        // therefore never passes one full turn.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setBgColor(int color) {
        bgPaint.setColor(color);
        invalidate();
    }

    public void setPerColor(int color) {
        perPaint.setColor(color);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so insetting the bounds by half its width keeps the
        // outer edge inside the view. With a 16 px stroke on a 200 px view, the bounds run from 8
        // to 192.
        float half = bgPaint.getStrokeWidth() / 2;
        // The smaller side keeps the ring circular; on a non-square view it sits in the top-left
        // square.
        float size = Math.min(getWidth(), getHeight());
        ringBounds.set(half, half, size - half, size - half);
        canvas.drawArc(ringBounds, 0, 360, false, bgPaint);
        // Start angle -90 is twelve o'clock and a positive sweep runs clockwise. Progress 25 gives
        // 25 * 360 / 100 = 90 degrees, a quarter turn, and the float divisor keeps fractional
        // degrees.
        canvas.drawArc(ringBounds, -90, progress * 360 / 100f, false, perPaint);
    }
}
