/*
 * Draws white 2 dp outline rings expanding from the view centre. Five rings start a step apart,
 * and each animation cycle moves every ring outward by up to one step while it fades with
 * distance. onSizeChanged fixes the geometry, startAnimation drives setProgress, and onDraw paints
 * only the outer rings.
 */
package com.health.aimanager.assist.picclean.animation;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

import app.ui2.DensityUtils;

public class CircleRippleView extends View {
    public final String className = getClass().getSimpleName();

    public final int ringCount = 5;
    public Paint ringPaint;
    public float centerX;
    public float centerY;
    public List<Ring> rings = new ArrayList<>();
    public float maxRadius;
    public ValueAnimator animator;
    public float radiusStep;
    public float progressScale;
    public float duration = 1000;
    public long maxProgress = 100;

    public CircleRippleView(Context context) {
        super(context);
        initAttrs(null, 0);
    }

    public CircleRippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs, 0);
    }

    public CircleRippleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(attrs, defStyle);
    }

    public final void drawRings(Canvas canvas) {
        final int start = 3; //从下标为3的圆环开始绘制
        for (int i = start; i < rings.size(); i++) {
            Ring ring = rings.get(i);
            // Alpha falls from 255 at the first drawn ring's initial radius to 0 at maxRadius; for
            // a 500 px width, maxRadius 150, step 31 and start 93, a ring at 124 gets
            // (int)(255*(1-31/57)) = 116.
            int alpha = (int) (255 * (1 - (ring.radius - (int) radiusStep * start) / (maxRadius - (int) radiusStep * start)));
            // Rings beyond maxRadius yield a negative value, clamped to 0.
            if (alpha < 0) {
                ringPaint.setAlpha(0);
            } else {
                ringPaint.setAlpha(alpha);
            }
            canvas.drawCircle(0, 0, ring.radius, ringPaint);
        }
    }

    public final void initAttrs(AttributeSet attrs, int defStyle) {
        initPaint();
    }

    public final void initPaint() {
        ringPaint = new Paint();
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(DensityUtils.dip2px(2f));
    }

    public final void initRings() {
        rings.clear();
        for (int i = 0; i <= ringCount - 1; i++) {
            Ring ring = new Ring();
            ring.radius = (int) radiusStep * i;
            ring.initRadius = (int) radiusStep * i;
            rings.add(ring);
        }
    }

    public void cancelAnimation() {
        if (animator != null) {
            // Cancelling stops further setProgress calls; the rings keep their current radii.
            animator.cancel();
            animator = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Rings are drawn around the origin, so the canvas is moved to the centre first.
        canvas.translate(centerX, centerY);
        drawRings(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2;
        centerY = h / 2;
        // maxRadius is always recomputed here as 60% of half the width.
        maxRadius = w / 2f * 0.6f;
        // Parsed as maxRadius / 5 + 1; progressScale then moves each ring about one step over
        // progress 1 to 100.
        radiusStep = maxRadius / ringCount + 1;
        progressScale = radiusStep / maxProgress;

        initRings();
    }

    /**
     * Stops the animation and redraws once with the rings frozen at their last radii.
     */
    public void pauseAnimation() {
        cancelAnimation();
        postInvalidate();
    }

    public void setLowQuality(boolean lowQuality) {
        if (lowQuality) {
            ringPaint.setAntiAlias(false);
        }
    }

    public void setProgress(int progress) {
        for (Ring ring : rings) {
            // Radii are absolute for a given progress, recomputed from initRadius each time.
            ring.radius = (int) (ring.initRadius + progress * progressScale);
        }
        postInvalidate();
    }

    public void startAnimation() {
        // Emits 1 to maxProgress linearly over duration milliseconds, restarting forever and
        // passing each value to setProgress.
        animator = ValueAnimator.ofInt(1, (int) maxProgress);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int progress = (Integer) animation.getAnimatedValue();
                setProgress(progress);
            }
        });
        animator.setDuration((long) duration);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    public class Ring {
        public int radius;
        public int initRadius;
    }
}
