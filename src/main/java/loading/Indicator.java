/*
 * Drawable base whose start() lazily builds a single ValueAnimator that runs from 0 to 1 every 750
 * ms, forever, with linear timing. Each frame stores the value in progress and invalidates, so
 * subclasses such as DefaultIndicator only draw from progress, paint and bounds. Colour, alpha and
 * colour filter all act through the shared paint.
 */
package loading;

import android.animation.ValueAnimator;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * An animated loading drawable for AVLoadingIndicatorView. While running, progress goes from 0 to
 * 1 once per cycle and the drawable is redrawn on every step.
 */
public abstract class Indicator extends Drawable implements Animatable {
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public ValueAnimator animator;
    public float progress;

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void start() {
        // The animator is created on the first start only, so one update listener is attached
        // however often start is called.
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(750);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(animation -> {
                progress = (float) animation.getAnimatedValue();
                invalidateSelf();
            });
        }
        // The isStarted check keeps a repeat start from resetting progress to 0 mid-cycle.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator != null) {
            // cancel leaves progress at its last value, so a redraw after stop shows the frozen
            // frame.
            animator.cancel();
        }
    }

    @Override
    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent whatever the alpha, so the view never treats the drawable as
        // opaque.
        return PixelFormat.TRANSLUCENT;
    }
}
