/*
 * Lets the user swipe this layout to the right to unlock. onInterceptTouchEvent records the
 * touch-down point and takes over the gesture once horizontal movement is larger than vertical
 * movement. onTouchEvent then moves translationX with the finger. On release, handleRelease
 * animates either to the end, which calls the UnlockListener, or back to the start.
 */
package com.health.aimanager.assist.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import unlock.UnlockListener;

import eventbus.EventBus2;

public class SlideUnlockLayout extends ConstraintLayout {
    /**
     * Raw screen coordinates of the last touch-down, set in onInterceptTouchEvent; every drag
     * offset in onTouchEvent is measured from downX.
     */
    public float downX;
    public float downY;

    public UnlockListener unlockListener;

    public SlideUnlockLayout(Context context) {
        super(context);
    }

    public SlideUnlockLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideUnlockLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float dx = 0;
        float dy = 0;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                dx = ev.getRawX() - downX;
                dy = ev.getRawY() - downY;
                if (Math.abs(dx) > Math.abs(dy)) {
                    // For example, dx 30 with dy 10 takes the gesture from the children, and later
                    // events go to onTouchEvent.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int actionMasked = event.getAction();
        float xForMoving = event.getRawX();

        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
                // There is no break here, so after onAnimationEnd the down event falls through to
                // dragTo.
                onAnimationEnd();
            case MotionEvent.ACTION_MOVE:
                dragTo(xForMoving);
                break;
            case MotionEvent.ACTION_UP:
                // Only a lifted finger posts dismissBubble; a cancelled gesture just settles the
                // view.
                EventBus2.post("dismissBubble", "");
                handleRelease(xForMoving);
                break;
            case MotionEvent.ACTION_CANCEL:
                handleRelease(xForMoving);
                break;
        }

        return true;
    }

    /**
     * 拖动时，保持手指方向与View一致
     *
     * @param xForMoving 当前的X值
     */
    public final void dragTo(float xForMoving) {
        float xTranslate = xForMoving - downX;
        // Dragging left of the start is clamped: with downX 100 and x 60 the offset is -40, stored
        // as 0.
        xTranslate = xTranslate < 0 ? 0 : xTranslate;
        setTranslationX(xTranslate);
    }

    /**
     * ACTION_CANCEL, ACTION_UP 时：
     * 移动距离：大于宽度的30%时，移至终点，反之则返回原点。
     *
     * @param xForMoving 当前的X值
     */
    public final void handleRelease(float xForMoving) {
        float xTranslate = xForMoving - downX;
        // For a width of 1000 the finger must have moved more than 300 px to the right to unlock.
        if (xTranslate > getWidth() * 0.3) {
            // The target translation is width minus left; with left 0 the view slides a full width
            // to the right.
            float xEndDx = getWidth() - getLeft();
            animateTo(xEndDx, true);
        } else {
            // The target is translation 0, its starting place.
            animateTo(0, false);
        }
    }

    /**
     * 拖动完成后，回到原点/移至终点
     */
    public final void animateTo(float tx, boolean onAnimationEnd) {
        // Given a single value, the animator starts from the current translationX and runs for 250
        // ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this,
                "translationX", tx);
        animator.setDuration(250).start();

        // Only the move to the end notifies unlockListener, when the slide finishes; the listener
        // is added just after start, while the animation is still running.
        if (onAnimationEnd) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (unlockListener != null) {
                        unlockListener.onUnlock();
                    }
                }
            });
        }
    }

    public void setUnlockListener(UnlockListener unlockListener) {
        this.unlockListener = unlockListener;
    }

}
