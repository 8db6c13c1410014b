/*
 * Draws a single stroked green ring that grows from a set start radius toward the view's edge
 * while fading out, then restarts from that radius. run() drives it on a background thread,
 * changing radius and alpha every 25 ms and calling postInvalidate so that onDraw paints on the UI
 * thread. onSizeChanged supplies the centre and end radius; until it runs endRadius is 0 and
 * nothing is drawn. The loop ends only when justStopAnim(true) sets the volatile finish flag.
 */
package com.health.aimanager.manager.videomanager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.health.aimanager.Apoo00on;

import app.ui2.DensityUtils;

public class RippleCircleView extends View implements Runnable {

    public int alpha = 0;
    public int bigRadius = 50;
    public int centerY;
    public int centerX;
    public int currentRadius = 50;
    public int endRadius = 0;
    /**
     * Volatile because the UI thread sets it while the animation thread reads it.
     */
    public volatile boolean finish = false;
    public float interval = 5;
    public int smallRadius = 0;
    public int rate = 0;
    public int rS = 0;
    public int color;
    public Paint paint;

    /**
     * rate is the pixel growth per tick and is at least 2. For example, 1 dp at 3 px halves to 1,
     * and 1 * 0.8 truncates to 0, so rate becomes 2. The computed stroke width only feeds rate;
     * onSizeChanged sets the actual paint width.
     */
    public final void initPaint() {
        finish = false;
        color = 0xFF32BD7B;
        paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        int circleStrokeWidth = (int) DensityUtils.dip2px(Apoo00on
                .getInstance(), 1.0f);
        if (circleStrokeWidth >= 3) {
            circleStrokeWidth = (int) (circleStrokeWidth / 2);
        } else if (circleStrokeWidth == 2) {
            circleStrokeWidth = 1;
        }
        rate = (int) (circleStrokeWidth * 0.8);
        if (rate <= 2) {
            rate = 2;
        }

    }

    public RippleCircleView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        initPaint();
    }

    public RippleCircleView(Context paramContext) {
        super(paramContext, null);
        initPaint();
    }

    public void justStopAnim(boolean stop) {
        finish = stop;
    }

    @Override
    public void onDraw(Canvas paramCanvas) {
        // The alpha is inverted, so the ring grows more transparent as alpha rises.
        if (endRadius > 0) {
            paint.setAlpha(255 - alpha);
            paramCanvas.drawCircle(centerX, centerY, currentRadius, paint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For a 600 px wide view: centre 300, end radius 295, stroke 6 px; views narrower than 100
        // px get a 2 px stroke.
        centerX = (int) (w / 2);
        centerY = (int) (h / 2);
        endRadius = centerX - (int) interval;
        int strokeWidth = w / 100;
        if (strokeWidth > 0) {
            paint.setStrokeWidth(strokeWidth);
        } else {
            paint.setStrokeWidth(2);
        }
    }

    @Override
    public void run() {
        while (!finish) {
            if (currentRadius <= endRadius) {
                // Each tick adds 6 to alpha, so after 42 ticks alpha reaches 252, is capped at
                // 255, and the ring is fully transparent.
                currentRadius = currentRadius + rate;
                alpha = alpha + 6;
                postInvalidate();
            } else {
                currentRadius = smallRadius;
                alpha = 0;
            }
            if (alpha > 245) {
                alpha = 255;
            }
            SystemClock.sleep(25L);
        }
    }

    /**
     * Sets both the restart radius and the current one, so call it before starting the thread.
     */
    public void setSmallR(int smallR) {
        smallRadius = smallR;
        currentRadius = smallR;
    }

    public void setSmallR2(int startRadius) {
        rS = smallRadius;
        bigRadius = startRadius;
    }
}
