/*
 * Draws expanding, fading circles around the view's centre. onSizeChanged works out the centre,
 * the largest radius and the spacing of five rings, then rebuilds the rings. startAnimation loops
 * a progress value from 1 to 100 every second, and setProgress pushes each ring out by up to one
 * spacing and redraws. Each ring therefore lands where the next one began, and the loop restarts
 * without a jump. Until the view has a size the ring list is empty, and progress updates draw
 * nothing.
 */
package com.health.aimanager.manager.speedmanager.animation;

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

/**
 * 扩散圆圈
 * <p>
 */

public class RippleCircleView extends View {

    public final String         tag             = getClass().getSimpleName();

    public Paint                paint;                                          // 画笔

    public float                centerX;                                        // 中点x
    public float                centerY;

    public List<Ring>           rings           = new ArrayList<Ring>();        // 扩散圆圈列表

    public float                maxRadius;

    public float                ringStep;
    public final int            ringCount       = 5;                            // 圆圈数

    public float                progressScale;                                  // 进度比例 ;

    public ValueAnimator        animator;                                       // 动画

    /**
     * Milliseconds per loop of the ring animation.
     */
    public float                duration        = 1000;                         // 动画时长
    /**
     * Progress range of one loop; with ringStep it sets progressScale.
     */
    public long                 cycleDuration   = 100;                          // 一个周期的进度值

    public RippleCircleView(Context context) {
        super(context);
        init(null, 0);
    }

    public RippleCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public RippleCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    public final void init(AttributeSet attrs, int defStyle) {
        initPaint();
    }

    /**
     * 初始化画笔
     */
    public final void initPaint() {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
    }

    /**
     * 初始化圆圈资源
     */
    public final void initRings() {
        rings.clear();

        for (int i = 0; i < ringCount; i++) {
            Ring ring = new Ring();
            // The int cast applies to ringStep before the multiply, so bases are whole multiples
            // of the truncated spacing.
            ring.radius = (int) ringStep * i;
            ring.baseRadius = (int) ringStep * i;
            rings.add(ring);
        }

    }

    /**
     * 取消动画
     */
    public void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.translate(centerX, centerY);
        drawCircles(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2;
        centerY = h / 2;
        maxRadius = w / 2f * 0.8f;
        // By precedence this is maxRadius / ringCount plus one pixel. E.g. width 500 gives
        // maxRadius 200, ringStep 41 and progressScale 0.41, with ring bases 0, 41, 82, 123 and
        // 164.
        ringStep = maxRadius / ringCount + 1;
        progressScale = ringStep / cycleDuration;
        initRings();
    }

    /**
     * 绘制圆环列表
     *
     * @param canvas
     */
    public final void drawCircles(Canvas canvas) {
        // Only rings 3 and 4, the outermost two, are drawn. Alpha falls linearly from 76.5 at the
        // centre to 0 at maxRadius and is clamped at 0 beyond that: e.g. radius 164 of 200 gives
        // 13. The paint keeps its default fill style, so these are filled discs.
        for (int i = 3; i < rings.size(); i++) {
            Ring ring = rings.get(i);
            int alpha = (int) ((1 - ring.radius / maxRadius) * 76.5f);

            if (alpha < 0) {
                paint.setAlpha(0);
            } else {
                paint.setAlpha(alpha);
            }

            canvas.drawCircle(0f, 0f, ring.radius, paint);
        }
    }

    /**
     * 圆环数据
     * <p>
     */
    public class Ring {
        public int radius;
        public int baseRadius;
    }

    /**
     * 设置进度
     *
     * @param progress
     */
    public void setProgress(int progress) {
        for (Ring ring : rings) {
            // The radius is truncated to int; at progress 100 a ring is one ringStep past its
            // base.
            ring.radius = (int) (ring.baseRadius + progress * progressScale);
        }
        postInvalidate();
    }

    /**
     * 启动动画
     */
    public void startAnimation() {
        // Loops until cancelAnimation; updates only move rings already built by onSizeChanged.
        animator = ValueAnimator.ofInt(1, (int) cycleDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                setProgress(value);
            }
        });
        animator.setDuration((long) duration);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }
}
