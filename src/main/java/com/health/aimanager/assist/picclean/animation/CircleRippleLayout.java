/*
 * Draws expanding, fading filled circles behind a FrameLayout's children. The circles are centred
 * on the layout, or on its first child when centerOnChild is set. onSizeChanged derives a ring
 * spacing from maxRadius and lays out five rings one step apart. startAnimation then feeds
 * progress 1 to maxProgress into setProgress, which pushes every ring outward by up to one step,
 * so on restart each ring lands where the next one began. onDraw moves to the centre, and
 * drawRings paints only the outer rings, more transparent as they near maxRadius; rings are empty,
 * and setProgress does nothing, until the first size change.
 */
package com.health.aimanager.assist.picclean.animation;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.health.aimanager.igoodluck.R;

import java.util.ArrayList;
import java.util.List;

public class CircleRippleLayout extends FrameLayout {
    public final String className = getClass().getSimpleName();

    public final int ringCount = 5;
    public Paint ripplePaint;
    public float centerX;
    public float centerY;
    public List<CircleRipple> rings = new ArrayList<>();
    public int rippleColor;
    public float maxRadius;
    public ValueAnimator animator;
    public float radiusStep;
    public float ringSpeed;
    public float duration = 1000;
    public boolean centerOnChild;
    public long maxProgress = 100;
    public float startAlpha = 0.3F;
    public float radiusOffset = 0;

    public CircleRippleLayout(Context context) {
        super(context);
        initAttrs(null, 0);
    }

    public CircleRippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs, 0);
    }

    public CircleRippleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(attrs, defStyle);
    }

    public final void drawRings(Canvas canvas) {
        final int start = 3; //从下标为3的圆环开始绘制
        for (int i = start; i < rings.size(); i++) {
            CircleRipple ring = rings.get(i);
            // f1 is the ring's radius as a fraction of maxRadius; radiusOffset is subtracted only
            // when that leaves f1 non-negative, otherwise f1 stays as it is.
            float f1 = ring.radius / maxRadius;
            f1 = (f1-radiusOffset)>=0?f1-radiusOffset:f1;
            // Alpha falls linearly from 255*startAlpha to 0 at maxRadius; with startAlpha 0.3,
            // maxRadius 200 and radius 164, f1 is 0.82 and alpha is (int)(76.5*0.18) = 13.
            int alpha = (int) (255 *startAlpha * (1 - (f1)));
            // A ring past maxRadius gives a negative product, so it is clamped to 0.
            if (alpha < 0) {
                ripplePaint.setAlpha(0);
            } else {
                ripplePaint.setAlpha(alpha);
            }
            // onDraw has already translated to the centre, so the circle is drawn at the origin
            // with the paint's default fill style.
            canvas.drawCircle(0, 0, ring.radius, ripplePaint);
        }
    }

    public final void initAttrs(AttributeSet attrs, int defStyle) {
        // Attributes are read by index: colour, start alpha, centre-on-child flag, maximum radius
        // and radius offset; a maxRadius of 0 means it is computed from the width in
        // onSizeChanged.
        final TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.CleanCircleRippleView);
        rippleColor = a.getColor(0,
                getResources().getColor(R.color.white));
        maxRadius = a.getDimension(3,
                0f);
        centerOnChild = a.getBoolean(2, false);
        startAlpha = a.getFloat(1, 0.3F);
        radiusOffset = a.getFloat(4, 0.F);
        a.recycle();

        // ViewGroups skip onDraw by default; without this the rings would never be painted.
        setWillNotDraw(false);

        // The paint takes rippleColor, so it is built only after the attributes are read.
        initPaint();
    }

    public final void initPaint() {
        ripplePaint = new Paint();
        ripplePaint.setColor(rippleColor);
        ripplePaint.setAntiAlias(true);
    }

    public final void initRings() {
        rings.clear();
        // Ring i starts i whole steps out; with radiusStep 41 the radii are 0, 41, 82, 123 and
        // 164.
        for (int i = 0; i <= ringCount - 1; i++) {
            CircleRipple ring = new CircleRipple();
            ring.radius = (int) radiusStep * i;
            ring.initRadius = (int) radiusStep * i;
            rings.add(ring);
        }
    }

    public void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            // The animator is discarded entirely; startAnimation always builds a new one.
            animator.removeAllListeners();
            animator = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // The centre is recomputed on every draw from the first child's bounds, or the layout
        // centre if there is no child; otherwise the centre from onSizeChanged is used.
        if(centerOnChild){
            View childAt = getChildAt(0);
            if(null!=childAt){
                int childWidth = childAt.getWidth();
                int childHeight = childAt.getHeight();
                int childTop = childAt.getTop();
                int childLeft = childAt.getLeft();
                centerX = childLeft+(childWidth/2);
                centerY = childTop+(childHeight/2);

            }else{
                centerX = getWidth()/2;
                centerY = getHeight()/2;
            }
        }
        canvas.translate(centerX, centerY);
        drawRings(canvas);
        canvas.restore();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2;
        centerY = h / 2;
        // A nonzero maxRadius, from the attribute or an earlier size change, is kept; otherwise it
        // is 80% of half the width, e.g. 200 for 500 px.
        if (maxRadius == 0) {
            maxRadius = w / 2f * 0.8f;
        }
        // Division binds first, so this is maxRadius / 5 + 1: 200 gives 41, and ringSpeed becomes
        // 0.41 per progress unit.
        radiusStep = maxRadius / ringCount + 1;
        ringSpeed = radiusStep / maxProgress;

        // Rings are rebuilt from the new step, discarding any progress already applied.
        initRings();
    }

    /**
     * Stops the animation but leaves the rings at their last radii and redraws once.
     */
    public void puaseAnimation() {
        cancelAnimation();
        postInvalidate();
    }

    /**
     * Only switches anti-aliasing off; false leaves it unchanged.
     */
    public void setLowQuality(boolean lowQuality) {
        if (lowQuality) {
            ripplePaint.setAntiAlias(false);
        }
    }

    public void setProgress(int progress) {
        for (CircleRipple ring : rings) {
            // Radius is derived from initRadius, not accumulated; progress 50 with ringSpeed 0.41
            // moves the ring at 123 to (int)143.5 = 143.
            ring.radius = (int) (ring.initRadius + progress * ringSpeed);
        }
        postInvalidate();
    }

    public void startAnimation() {
        // Emits whole values from 1 to maxProgress linearly over duration milliseconds, restarting
        // forever; each value goes to setProgress.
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

    public class CircleRipple {
        public int radius;
        public int initRadius;

        @Override
        public String toString() {
            return "CircleRipple{" +
                    "radius=" + radius +
                    ", initRadius=" + initRadius +
                    '}';
        }
    }
}
