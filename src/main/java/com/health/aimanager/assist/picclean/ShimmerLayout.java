/*
 * Draws a translucent circle over a RelativeLayout's children that grows from the centre while
 * fading, then restarts, in an endless loop. startShimmerAnimation waits for a laid-out width,
 * computes the centre and largest radius, and starts a cached AnimatorSet. The set holds two
 * linear, endlessly repeating animators: one drives rippleRadius and invalidates, the other lowers
 * the paint alpha. dispatchDraw paints the circle after the children while rippleVisible is set.
 * stopShimmerAnimation drops the cached set, so the next start rebuilds it with fresh bounds and
 * the current duration.
 */
package com.health.aimanager.assist.picclean;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.health.aimanager.igoodluck.R;

public class ShimmerLayout extends RelativeLayout {
    public final int defaultDuration = 1000;

    public int rippleColor;

    public int animationDuration;
    // the animation to run in loop
    public AnimatorSet shimmerAnimation;

    // the ViewTreeObserver listener tp start animation when
    // the layout is ready
    public ViewTreeObserver.OnPreDrawListener preDrawListener;

    // indicate if shimmer animation is on
    public boolean running;

    // indicate whether to draw the ripple or not
    public boolean rippleVisible = false;

    public int rippleRadius = 0;

    // the paint used to draw the ripple
    public Paint ripplePaint;

    // the number of millisecond to wait to stop redrawing the view buffer
    public int stopDelayMs = 50;

    public int centerX, centerY, viewWidth, viewHeight,
            maxRippleRadius, rippleStep;

    public Context context;

    public ShimmerLayout(Context context) {
        this(context, null);
    }

    public ShimmerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ShimmerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        readAttributes(attrs);
        initPaint();
    }

    /**
     * Returns the cached set while one exists, so the bounds and duration read when it was built
     * stay fixed until stopShimmerAnimation clears it.
     */
    private AnimatorSet getShimmerAnimation() {
        if (shimmerAnimation != null) {
            return shimmerAnimation;
        }

        // Runs from the current rippleRadius, which computeRippleBounds has just set to 0, up to
        // maxRippleRadius.
        final ValueAnimator animator = ValueAnimator.ofInt(rippleRadius, maxRippleRadius);
        animator.setDuration(animationDuration);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rippleRadius = (Integer) animation.getAnimatedValue();
                // Invalidation happens only here, and that redraw also shows the alpha set by the
                // second animator.
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                // Each repeat starts the circle again from zero radius.
                rippleRadius = 0;
                rippleVisible = true;

            }
        });
        // Alpha falls from 76 to 30 over the same duration as the radius, so the circle fades as
        // it grows.
        final ValueAnimator alpha = ValueAnimator.ofInt(76, 30);
        alpha.setDuration(animationDuration);
        alpha.setRepeatMode(ValueAnimator.RESTART);
        alpha.setRepeatCount(ValueAnimator.INFINITE);
        alpha.setInterpolator(new LinearInterpolator());
        alpha.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ripplePaint.setAlpha((Integer) animation.getAnimatedValue());
            }
        });
        alpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                // Resets the alpha to the top of its range on each repeat, in step with the radius
                // reset.
                ripplePaint.setAlpha(76);
            }
        });


        shimmerAnimation = new AnimatorSet();
        shimmerAnimation.playTogether(animator, alpha);
        shimmerAnimation.setDuration(animationDuration);
        return shimmerAnimation;
    }

    public final void initPaint() {
        ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // ViewGroups set willNotDraw by default. Clearing it lets the view's own drawing pass run.
        setWillNotDraw(false);

        // setColor also sets the paint's alpha from the colour, so the alpha of 128 must be set
        // after it.
        ripplePaint.setColor(rippleColor);
        ripplePaint.setAlpha(128);

    }

    public final void computeRippleBounds() {
        // The centre uses the laid-out size, while the radius below uses the measured size.
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        int maxDxDy = Math.max(viewWidth, viewHeight);
        // The radius reaches half the larger side plus 20 px. For example, a 300×200 view gives
        // 150 + 20 = 170.
        maxRippleRadius = maxDxDy / 2 + 20;
        rippleRadius = 0;
        rippleVisible = true;
        rippleStep = maxRippleRadius / 20;
    }

    /**
     * read shimmer_layout attrs
     *
     * @param attrs the attributes of the XML tag attrs
     */
    public final void readAttributes(AttributeSet attrs) {
        TypedArray ar = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.SuperChargeShimmerLayout, 0, 0);
        try {
            // Index 1 gives the colour (white when unset) and index 0 the duration in ms
            // (defaultDuration, 1000, when unset).
            rippleColor = ar.getColor(1, Color.WHITE);
            animationDuration = ar.getInteger(0, defaultDuration);
        } finally {
            ar.recycle();
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {

        super.dispatchDraw(canvas);

        // draw only while the ripple is visible
        if (!rippleVisible) {
            return;
        }

        canvas.save();
        canvas.drawCircle(centerX, centerY, rippleRadius, ripplePaint);
        canvas.restore();

    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public void setRippleColor(int color) {
        // The colour's own alpha replaces the current one until the alpha animator next updates
        // it.
        ripplePaint.setColor(color);
    }


    public void setShimmerAnimationDuration(int milliSeconds){
        // Takes effect only when the animation set is next built, since a cached set keeps its
        // duration.
        this.animationDuration = milliSeconds;
    }

    public void startShimmerAnimation() {

        // A second start while running does nothing, so animators and listeners are not stacked.
        if (running) {
            return;
        }
        // With no width yet, the bounds would all be zero. So the start is retried from the next
        // pre-draw callback, which removes itself first so it fires only once.
        if (getWidth() == 0) {
            //预防布局未生成测量值时启动动画的情况
            preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    getViewTreeObserver().removeOnPreDrawListener(this);
                    startShimmerAnimation();
                    return true;
                }
            };
            getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            return;
        }
        computeRippleBounds();

        AnimatorSet animation = getShimmerAnimation();
        animation.start();

        running = true;

    }

    /**
     * Stop shimmer animation if it's playing
     */
    public void stopShimmerAnimation() {
        // Removes a pending deferred start so it cannot fire after the stop.
        if (preDrawListener != null) {
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        }

        if (shimmerAnimation != null) {
            shimmerAnimation.end();
            shimmerAnimation.removeAllListeners();
            shimmerAnimation.cancel();
        }

        shimmerAnimation = null;
        // Hides the circle and redraws after stopDelayMs (50 ms), so a frame without the ripple
        // replaces the last one drawn.
        rippleVisible = false;
        postInvalidateDelayed(stopDelayMs);
        running = false;
    }

}
