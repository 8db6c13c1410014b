/*
 * A loading-spinner view that hosts one Indicator drawable, sizes and centres it, and drives its
 * animation and visibility. init reads size limits, colour and an optional indicator class name
 * from attributes, falling back to a DefaultIndicator. startAnimation only raises a flag that
 * drawIndicator acts on at the next draw, while visibility changes and window attach and detach
 * start or stop it. show and hide post delayed runnables that share startTime and the pending
 * flags. As a result, a spinner appears only after SHOW_DELAY, and once showRunnable has made it
 * visible it stays for at least MIN_SHOW_TIME.
 */
package com.health.aimanager.my;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.health.aimanager.igoodluck.R;

import loading.DefaultIndicator;
import loading.Indicator;

public class AVLoadingIndicatorView extends View {
    public static final    String TAG            = AVLoadingIndicatorView.class.getSimpleName();
    public static final    int    MIN_SHOW_TIME  = 500; // ms
    public static final    int    SHOW_DELAY     = 500; // ms
    public static final    DefaultIndicator DEFAULT_INDICATOR = new DefaultIndicator();
    public                 Indicator        indicator;
    public                 int              minWidth;
    public                 int              maxWidth;
    public                 int              minHeight;
    public                 int              maxHeight;
    /**
     * Set by startAnimation and cleared in drawIndicator right after indicator.start(), so the
     * animation begins on the first draw after the request.
     */
    public                 boolean          shouldStartAnimation;

    public int   indicatorColor;
    /**
     * Time in milliseconds at which showRunnable made the view visible; -1 means it was not shown
     * that way, which lets hide act at once.
     */
    public long  startTime    = -1;
    /**
     * The pending flags stop duplicate runnables from being posted; hideRequested makes a show
     * runnable that fires after hide() leave the view hidden.
     */
    public boolean hidePending      = false;
    public boolean showPending      = false;
    public boolean hideRequested    = false;
    public final Runnable    hideRunnable   = new Runnable() {
        @Override public void run() {
            hidePending = false;
            startTime = -1;
            setVisibility(View.GONE);
        }
    };

    public final Runnable showRunnable = new Runnable() {
        @Override public void run() {
            showPending = false;
            if (!hideRequested){
                 startTime = System.currentTimeMillis();
                 setVisibility(View.VISIBLE);
            }
         }
    };

    public AVLoadingIndicatorView(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, R.style.AVLoadingIndicatorView);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, R.style.AVLoadingIndicatorView);
    }

    @TargetApi(21)
    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, R.style.AVLoadingIndicatorView);
    }

    public final void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Fallback sizes in pixels, used when the attributes leave them unset.
        minWidth = 24;
        maxWidth = 48;
        minHeight = 24;
        maxHeight = 48;

        // Values resolve from the XML attributes first, then the defStyleAttr theme attribute,
        // then the defStyleRes style.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AVLoadingIndicatorView, defStyleAttr, defStyleRes);

        minWidth = a.getDimensionPixelSize(R.styleable.AVLoadingIndicatorView_minWidth, minWidth);
        maxWidth = a.getDimensionPixelSize(R.styleable.AVLoadingIndicatorView_maxWidth, maxWidth);
        minHeight = a.getDimensionPixelSize(R.styleable.AVLoadingIndicatorView_minHeight, minHeight);
        maxHeight = a.getDimensionPixelSize(R.styleable.AVLoadingIndicatorView_maxHeight, maxHeight);
        final String indicatorName = a.getString(R.styleable.AVLoadingIndicatorView_indicatorName);

        // The colour is stored before setIndicator runs because setIndicator applies
        // indicatorColor to the new indicator; the default is opaque white.
        indicatorColor = a.getColor(R.styleable.AVLoadingIndicatorView_indicatorColor, 0xFFFFFFFF);
        setIndicator(indicatorName);

        // Reached when no name was given or the named class could not be created.
        if (indicator == null) {
            setIndicator(new DefaultIndicator());
        }
        a.recycle();
    }

    public void drawIndicator(Canvas canvas) {
        final Indicator indicator = this.indicator;
        if (indicator != null) {
            // The canvas is shifted by the left and top padding because layoutIndicator measures
            // bounds inside the padding; invalidateDrawable applies the same offset.
            int count = canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop());
            indicator.draw(canvas);
            canvas.restoreToCount(count);

            // The start happens here rather than in startAnimation, so the indicator starts only
            // once the view is actually drawing it.
            if (shouldStartAnimation) {
                indicator.start();
                shouldStartAnimation = false;
            }
        }
    }

    public final void removeDelayedRunnables() {
        // Cancels both delayed runnables and clears their flags; startTime and hideRequested are
        // left as they are.
        removeCallbacks(hideRunnable);
        removeCallbacks(showRunnable);
        hidePending = false;
        showPending = false;
    }

    /**
     * Fits the indicator, centred, inside the padded w by h area while keeping its intrinsic
     * aspect ratio. For a 48 by 48 indicator (ratio 1) in a 100 by 60 area (ratio about 1.67), the
     * area ratio is larger, so height is 60, width 60, offsetX (100 - 60) / 2 = 20 and offsetY 0,
     * giving bounds 20, 0, 80, 60.
     */
    public final void layoutIndicator(int w, int h) {
        int availableWidth = w - getPaddingRight() - getPaddingLeft();
        int availableHeight = h - getPaddingTop() - getPaddingBottom();

        final Drawable d = indicator;
        if (d != null) {
            // Maintain aspect ratio. Certain Indicators may require this.
            float intrinsicWidth = d.getIntrinsicWidth();
            float intrinsicHeight = d.getIntrinsicHeight();
            float intrinsicRatio = intrinsicWidth / intrinsicHeight;
            float ratio = (float) availableWidth / availableHeight;

            // This is exact float equality; any other case takes the centring branch, which for
            // nearly equal ratios still fills the area up to rounding.
            if (intrinsicRatio == ratio) {
                d.setBounds(0, 0, availableWidth, availableHeight);
            } else {
                // Either expand overspecified height, or crop overspecified width.
                int width, height, offsetX, offsetY;
                if (ratio > intrinsicRatio) {
                    height = availableHeight;
                    width = (int) (intrinsicRatio * height);
                } else {
                    width = availableWidth;
                    height = (int) ((1 / intrinsicRatio) * width);
                }
                offsetX = (availableWidth - width) / 2;
                offsetY = (availableHeight - height) / 2;

                d.setBounds(offsetX, offsetY, width + offsetX, height + offsetY);
            }
        }
    }

    @TargetApi(21) @Override public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);

        final Drawable d = indicator;
        if (d != null) {
            // Passes the touch hotspot on, so a hotspot-aware indicator can draw relative to the
            // touch point.
            d.setHotspot(x, y);
        }
    }


    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        // Keeps a stateful indicator in step with the view's pressed, focused and similar states.
        updateDrawableState();
    }

    public Indicator getIndicator() {
        return indicator;
    }

    /**
     * Hides at once if showRunnable never showed the view or it has been visible for
     * MIN_SHOW_TIME; otherwise posts hideRunnable for the remainder. If the view was shown at time
     * t and hidden at t + 200, diff is 200, which is under 500, so the hide is posted 300 ms
     * later.
     */
    public void hide() {
        // Cancelling the pending show and setting hideRequested together mean a show() quickly
        // followed by hide() never displays the view.
        hideRequested = true;
        this.removeCallbacks(showRunnable);
        showPending = false;
        // When startTime is -1 this difference is simply the current time, but the second test
        // below sends that case down the immediate path anyway.
        long diff = System.currentTimeMillis() - startTime;
        if (   diff >= MIN_SHOW_TIME || startTime     == -1  ) {
            // The progress spinner has been shown long enough
            // OR was not shown yet. If it wasn't shown yet,
            // it will just never be shown.
            setVisibility(View.GONE);
        } else {
            // The progress spinner is shown, but not long enough,
            // so put a delayed message in to hide it when its been
            // shown long enough.
            if (hidePending == false) {
                // hidePending keeps repeated hide calls from stacking several delayed hides.
                postDelayed(hideRunnable, MIN_SHOW_TIME - diff);
                hidePending = true;
            }
        }
    }

    @Override
    public void invalidateDrawable(Drawable dr) {
        // Only the indicator's area is invalidated, offset by scroll and padding to match where
        // drawIndicator places it; other drawables get the default handling.
        if (verifyDrawable(dr)) {
            final Rect dirty = dr.getBounds();
            final int scrollX = getScrollX() + getPaddingLeft();
            final int scrollY = getScrollY() + getPaddingTop();
            invalidate(dirty.left + scrollX, dirty.top + scrollY, dirty.right + scrollX, dirty.bottom + scrollY);
        } else {
            super.invalidateDrawable(dr);
        }
    }

    @Override public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts the indicator if the view is visible, then drops any show or hide posted earlier
        // together with the pending flags.
        startAnimation();
        removeDelayedRunnables();
    }

    @Override public void onDetachedFromWindow() {
        // Stops the indicator before detaching, and removes pending runnables so none of them fire
        // on a detached view.
        stopAnimation();
        super.onDetachedFromWindow();
        removeDelayedRunnables();
    }

    @Override public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawIndicator(canvas);
    }

    @Override public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width
        int width;
        // Height
        int height;

        final Drawable d = indicator;
        if (d != null) {
            // Clamp the indicator's intrinsic size to the min/max bounds.
            width = Math.max(minWidth, Math.min(maxWidth, d.getIntrinsicWidth()));
            height = Math.max(minHeight, Math.min(maxHeight, d.getIntrinsicHeight()));
        } else {
            // If there isn't an indicator, we don't have any dimension.
            width = 0;
            height = 0;
        }

        updateDrawableState();

        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();

        // resolveSizeAndState fits the padded size to the parent's spec: an EXACTLY spec replaces
        // it and an AT_MOST spec caps it.
        final int measuredWidth = resolveSizeAndState(width, widthMeasureSpec, 0);
        final int measuredHeight = resolveSizeAndState(height, heightMeasureSpec, 0);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Re-lays the indicator whenever the view's size changes, which is also how its bounds are
        // first set.
        layoutIndicator(w, h);
    }

    @Override public boolean verifyDrawable(Drawable who) {
        // Accepting the indicator here lets its invalidate and schedule requests, made through the
        // drawable callback, reach this view.
        return who == indicator || super.verifyDrawable(who);
    }

    @Override public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Also fires when an ancestor's visibility changes, so the indicator stops while any of
        // them hides it.
        if (visibility == GONE || visibility == INVISIBLE) {
            stopAnimation();
        } else {
            startAnimation();
        }
    }

    /**
     * Swaps the indicator. The old one loses its callback and scheduled frames, and the new one
     * gets the stored colour and this view as callback before a redraw is posted. Passing the
     * current indicator again does nothing.
     */
    public void setIndicator(Indicator d) {
        if (indicator != d) {
            if (indicator != null) {
                indicator.setCallback(null);
                unscheduleDrawable(indicator);
            }

            indicator = d;


            setIndicatorColor(indicatorColor);

            if (d != null) {
                d.setCallback(this);
            }

            postInvalidate();
        }
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        indicator.setColor(color);
    }

    @Override public void setVisibility(int v) {
        // The guard stops repeated calls with the same value from restarting or stopping the
        // animation again.
        if (getVisibility() != v) {
            super.setVisibility(v);
            if (v == GONE || v == INVISIBLE) {
                stopAnimation();
            } else {
                startAnimation();
            }
        }
    }

    /**
     * Cancels any pending hide and posts showRunnable after SHOW_DELAY. Because startTime stays -1
     * until it runs, a hide() within those 500 ms hides at once. Further show calls made while one
     * is pending post nothing new.
     */
    public void show() {
        // Reset the start time.
        startTime = -1;
        hideRequested = false;

        removeCallbacks(hideRunnable);
        hidePending = false;

        if  (showPending == false) {
            postDelayed(showRunnable, SHOW_DELAY);
            showPending = true;
        }
    }

    /**
     * Hide the view with alpha animation
     */
    public void smoothToHide() {
        // This is View.startAnimation(Animation) with the platform fade-out, not the no-argument
        // startAnimation below that controls the indicator; the GONE that follows also stops the
        // indicator.
        Animation anim = AnimationUtils.loadAnimation(getContext(),  android.R.anim.fade_out);

        this.startAnimation(anim);
        this.setVisibility(GONE);
    }

    /**
     * Show the view with alpha animation
     */
    public void smoothToShow() {
        Animation anim = AnimationUtils.loadAnimation(getContext(),  android.R.anim.fade_in);
        this.startAnimation(anim);
        this.setVisibility(VISIBLE);
    }

    public void startAnimation() {
        // Nothing starts while the view is hidden; setVisibility and onVisibilityChanged call this
        // again when it becomes visible.
        if (getVisibility() != VISIBLE) {
            return;
        }

        // Only Animatable indicators get the deferred start; the redraw is posted either way.
        if (indicator instanceof Animatable) {
            shouldStartAnimation = true;
        }
        postInvalidate();
    }

    public void stopAnimation() {
        // Unlike starting, stopping takes effect at once, and it also cancels a start still
        // waiting for the next draw.
        if (indicator instanceof Animatable) {
            ((Animatable) indicator).stop();
            shouldStartAnimation = false;
        }
        postInvalidate();
    }

    /**
     * <p>Sets the indicator displayed when the progress bar is displayed.</p>
     *
     * @param packageName
     *      The class name of the indicator; a name without a dot is looked up
     *      in the "indicators" sub-package of this view's package.
     */
    public void setIndicator(String packageName) {
        // A null or empty name leaves the current indicator in place.
        if(TextUtils.isEmpty(packageName))
            return;

        StringBuilder drawableClassName = new StringBuilder();
        // The prefix comes from the runtime class's package, so for this class the name X becomes
        // com.health.aimanager.my.indicators.X.
        if (!packageName.contains(".")) {
            String defaultPackageName = getClass().getPackage().getName();
            drawableClassName.append(defaultPackageName)
                .append(".")
                .append("indicators")
                .append(".");
        }
        drawableClassName.append(packageName);
        try {
            Class<?> drawableClass = Class.forName(drawableClassName.toString());
            // The class needs an accessible no-argument constructor. A missing class is ignored
            // silently and instantiation or access failures are printed; in each of these cases
            // the indicator stays as it was. A class that is not an Indicator throws
            // ClassCastException out of this method.
            Indicator indicator = (Indicator) drawableClass.newInstance();
            setIndicator(indicator);
        } catch (ClassNotFoundException e) {
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the view's drawable state to the indicator only when it reports itself stateful;
     * called from drawableStateChanged and onMeasure.
     */
    public void updateDrawableState() {
        int[] state = getDrawableState();
        if (indicator != null && indicator.isStateful()) {
            indicator.setState(state);
        }
    }
}
