package com.health.aimanager.manager.mainmanager.common.commonswipeback;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import com.health.aimanager.igoodluck.R;

import java.util.ArrayList;
import java.util.List;

import swipeback.SwipeListener;

/**
 * This is be implements of slide back layout. You can add a listener to listen
 * the event of scroll
 */
public class SwipeBackLayout extends FrameLayout {
    /**
     * Minimum velocity that will be detected as a fling
     */
    public static final int MIN_FLING_VELOCITY = 400; // dips per second

    /**
     * Edge flag indicating that the left edge should be affected.
     */
    public static final int EDGE_LEFT = 1;

    /**
     * Edge flag indicating that the right edge should be affected.
     */
    public static final int EDGE_RIGHT = 2;

    /**
     * Drawable used as the drop-shadow.
     */
    public Drawable shadowDrawable;

    /**
     * The distance between the container of the view offset.
     */
    public static final int SHADOW_OFFSET = 10;

    /**
     * The default color of the shadow area around the view.
     */
    public static final int DEFAULT_SCRIM_COLOR = 0x99000000;

    /**
     * The color of the shadow area around the view.
     */
    public int scrimColor = DEFAULT_SCRIM_COLOR;

    /**
     * The default for scrollThreshold. A slow release past 30% of the width closes the page.
     */
    public static final float DEFAULT_SCROLL_THRESHOLD = 0.3f;

    /**
     * Fully opaque alpha value.
     */
    public static final int FULL_ALPHA = 255;

    /**
     * Scroll percent above which releasing the view closes the activity.
     */
    public float scrollThreshold = DEFAULT_SCROLL_THRESHOLD;

    /**
     * Whether the swipe gesture is enabled.
     */
    public boolean enableGesture = true;

    public View contentView;
    /**
     * Created at field initialization, before the constructor body, so the constructor can
     * configure it.
     */
    public SwipeDragHelper dragHelper = SwipeDragHelper.create(this, new SwipeDragCallback());

    /**
     * In the horizontal direction swiped distance
     */
    public float scrollPercent;
    public float scrimOpacity;

    public Activity activity;
    public boolean inLayout;

    public int contentLeft;
    public int edgeSize;
    public Rect tempRect = new Rect();

    public static final String TAG = "ViewDragHelper";
    public boolean disallowIntercept = false;

    public List<SwipeListener> swipeListeners;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        this.setShadow(R.drawable.picturerecovery_shadow_left_9);
        float density = getResources().getDisplayMetrics().density;
        // Velocities are in pixels. With density 3, the minimum is 1200 px/s and the maximum 2400
        // px/s.
        float minVel = MIN_FLING_VELOCITY * density;
        // By default the edge size is the full display width, until setEdgeSize or
        // setEdgeSizePercent narrows it.
        this.setEdgeSize(getResources().getDisplayMetrics().widthPixels);
        dragHelper.setMinVelocity(minVel);
        dragHelper.setMaxVelocity(2 * minVel);
        dragHelper.setSensitivity(context, 0.3f);
        dragHelper.setEdgeTrackingEnabled(EDGE_LEFT);
    }

    /**
     * 设置内容视图
     */
    private void setContentView(View contentView) {
        this.contentView = contentView;
    }

    /**
     * Set scroll threshold, we will close the activity, when scrollPercent over
     * this value;
     */
    public void setScrollThreshold(float threshold) {
        // Both ends are excluded, so 0 and 1.0 are rejected.
        if (threshold >= 1.0f || threshold <= 0) {
            throw new IllegalArgumentException("Threshold value should be between 0 and 1.0");
        }
        scrollThreshold = threshold;
    }

    public void setSensitivity(Context context, float sensitivity) {
        dragHelper.setSensitivity(context, sensitivity);
    }

    /**
     * Set the drawable used for drop-shadow.
     *
     * @param shadow The drawable used for drop-shadow.
     */
    public void setShadow(Drawable shadow) {
        this.shadowDrawable = shadow;
        invalidate();
    }

    /**
     * Set the drawable used for drop-shadow.
     *
     * @param resId The resource of drawable used for drop-shadow.
     */
    public void setShadow(int resId) {
        setShadow(getResources().getDrawable(resId));
    }

    /**
     * Set the color of scrim around the view.
     *
     * @param color scrim color
     */
    public void setScrimColor(int color) {
        this.scrimColor = color;
        invalidate();
    }

    /**
     * Set a distance from edge which will check left swipe event.
     *
     * @param size distance from edge
     */
    public void setEdgeSize(int size) {
        edgeSize = size;
        dragHelper.setEdgeSize(size);
    }

    /**
     * Set the edge size as a fraction of the screen width.
     *
     * @param size fraction of the screen width
     */
    public void setEdgeSizePercent(float size) {
        // Example: 0.25 × 1080 px gives an edge of 270 px.
        edgeSize = (int) (getResources().getDisplayMetrics().widthPixels * size);
        dragHelper.setEdgeSize(edgeSize);
    }

    /**
     * You can add a listener to listen the dragging.
     *
     * @param listener listener used to listen the event of drag.
     * @deprecated use {@link #addSwipeListener(SwipeListener)} instead.
     */
    @Deprecated
    public void setSwipeListener(SwipeListener listener) {
        addSwipeListener(listener);
    }

    /**
     * You can add a listener to listen the dragging.
     *
     * @param listener listener used to listen the event of drag.
     */
    public void addSwipeListener(SwipeListener listener) {
        if (swipeListeners == null) {
            swipeListeners = new ArrayList<SwipeListener>();
        }

        // Duplicates are kept. A listener added twice gets every callback twice, and remove drops
        // only one entry.
        swipeListeners.add(listener);
    }

    /**
     * If you want to remove the listener is active.
     *
     * @param listener listener used to listen the event of drag.
     */
    public void removeSwipeListener(SwipeListener listener) {
        if (swipeListeners == null) {
            return;
        }

        swipeListeners.remove(listener);
    }

    /**
     * Bind an Activity to SwipeBackLayout.
     *
     * @param activity activity need to be set
     */
    public void attachToActivity(Activity activity) {
        // Attaching again is a no-op while this layout already has a parent.
        if (getParent() != null)
            return;
        this.activity = activity;

        TypedArray a = activity.getTheme().obtainStyledAttributes(
                new int[]{
                        android.R.attr.windowBackground
                });

        int background = a.getResourceId(0, 0);
        a.recycle();

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.findViewById(android.R.id.content);

        // Walks up to the decor's direct child so the whole window content moves as one view.
        while (content.getParent() != decor) {
            content = (View) content.getParent();
        }
        // The theme's windowBackground goes on the moved view so it carries its own background. A
        // theme without one yields 0, which clears the background.
        content.setBackgroundResource(background);
        decor.removeView(content);
        addView(content);
        setContentView(content);
        decor.addView(this);
    }

    public void removeFromActivity(Activity activity) {
        if (getParent() == null) {
            return;
        }

        // Assumes the single child is the ViewGroup that attachToActivity moved in.
        ViewGroup myView = (ViewGroup) getChildAt(0);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();

        decor.removeView(this);
        this.removeView(myView);

        decor.addView(myView);
    }

    /**
     * Scroll out contentView and finish the activity
     */
    public void scrollToFinishActivity() {
        // Needs attachToActivity first, because contentView is only set there.
        final int childWidth = contentView.getWidth();
        // Slides past the right edge by the shadow width plus 10 px, e.g. 1080 + 20 + 10 = 1110,
        // so the shadow also leaves the screen.
        int left = childWidth + shadowDrawable.getIntrinsicWidth() + SHADOW_OFFSET;
        dragHelper.smoothSlideViewTo(contentView, left, 0);
        invalidate();
    }

    /**
     * whether to intercept Touch Event.
     *
     * @param disallowIntercept True is don't intercept
     */
    public void setDisallowInterceptTouchEvent(boolean disallowIntercept) {
        this.disallowIntercept = disallowIntercept;
    }

    @Override
    public void requestLayout() {
        // Child layout calls during onLayout would otherwise trigger another layout pass.
        if (!inLayout) {
            super.requestLayout();
        }
    }

    /**
     * Whether to open event response
     */
    public void setEnableGesture(boolean enableGesture) {
        this.enableGesture = enableGesture;
    }

    /**
     * Listen for drag events
     */
    public class SwipeDragCallback extends SwipeDragHelper.DragCallback {
        public boolean closeRequested;

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the drag within 0 to the child width. Leftward drags past the origin stop at
            // 0.
            return Math.min(child.getWidth(), Math.max(left, 0));
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return edgeSize;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return 0;
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            final int childWidth = releasedChild.getWidth();
            int left = 0;

            // Any rightward fling closes the page. A release with no velocity closes only past the
            // threshold, e.g. left 400 of 1080 is 0.37 > 0.3. Leftward releases snap back to 0.
            if (xvel > 0) {
                left = childWidth + shadowDrawable.getIntrinsicWidth() + SHADOW_OFFSET;
            } else if (xvel == 0 && scrollPercent > scrollThreshold) {
                left = childWidth + shadowDrawable.getIntrinsicWidth() + SHADOW_OFFSET;
            }

            dragHelper.settleCapturedViewAt(left, 0);
            invalidate();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            super.onViewPositionChanged(changedView, left, top, dx, dy);
            // Example: left 540 on a 1080 px wide view gives 0.5.
            scrollPercent = Math.abs((float) left
                    / contentView.getWidth());
            contentLeft = left;
            invalidate();

            if (scrollPercent < scrollThreshold && !closeRequested) {
                closeRequested = true;
            }

            //We tell the listeners the value of scroll percent and the left of contentView at the moment
            if (swipeListeners != null && !swipeListeners.isEmpty()) {
                for (SwipeListener listener : swipeListeners) {
                    listener.onScroll(scrollPercent, contentLeft);
                }
            }

            // The isFinishing check makes sure finish runs once, even though position updates keep
            // coming.
            if (scrollPercent >= 1) {
                //If the activity is not finishing yet, finish it
                if (!activity.isFinishing()){
                    if (swipeListeners != null && !swipeListeners.isEmpty() &&
                            scrollPercent >= scrollThreshold && closeRequested) {
                        // Cleared so onScrollToClose fires once per gesture.
                        closeRequested = false;
                        for (SwipeListener listener : swipeListeners) {
                            listener.onScrollToClose();
                        }
                    }

                    activity.finish();
                }
            }
        }

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only touches that start on the left edge capture the view, and only those arm
            // closeRequested.
            boolean isEdgeTouched = dragHelper.isEdgeTouched(SwipeBackLayout.EDGE_LEFT, pointerId);
            if (isEdgeTouched) {
                if (swipeListeners != null && !swipeListeners.isEmpty()) {
                    for (SwipeListener listener : swipeListeners) {
                        listener.onEdgeTouch();
                    }
                }
                closeRequested = true;
            }
            return isEdgeTouched;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        if (!enableGesture || disallowIntercept) {
            return false;
        }

        try {
            // An exception from the drag helper counts as no intercept, so the touch goes to the
            // children.
            return dragHelper.shouldInterceptTouchEvent(event);
        } catch (Exception e) {
            return false;
        }


    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableGesture) {
            return false;
        }

        try {
            dragHelper.processTouchEvent(event);
        } catch (Exception e) {
            return false;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;

    }

    @Override
    public void computeScroll() {
        // Example: scrollPercent 0.25 gives opacity 0.75, which fades the shadow and scrim as the
        // page leaves.
        scrimOpacity = 1 - scrollPercent;

        // Keeps posting frames until the settle animation ends.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }

    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean drawContent = child == contentView;

        boolean ret = super.drawChild(canvas, child, drawingTime);

        // Drawn only for the content view, and only while the drag state is non-zero.
        if (scrimOpacity > 0 && drawContent && dragHelper.getViewDragState() != 0) {
            drawShadow(canvas, child);
            drawScrim(canvas, child);
        }
        return ret;
    }

    /**
     * Draw the shadow on the left of the view.
     *
     * @param child  contentView, the main page that is slid open.
     */
    public final void drawShadow(Canvas canvas, View child) {
        final Rect childRect = tempRect;
        child.getHitRect(childRect);

        shadowDrawable.setBounds(childRect.left - shadowDrawable.getIntrinsicWidth(), childRect.top, childRect.left, childRect.bottom);
        // Example: opacity 0.5 gives alpha 127.
        shadowDrawable.setAlpha((int) (FULL_ALPHA * scrimOpacity));
        shadowDrawable.draw(canvas);
    }

    /**
     * Draw the scrim to the left of the view.
     *
     * @param child  contentView, the main page that is slid open.
     */
    public final void drawScrim(Canvas canvas, View child) {

        // The unsigned shift keeps the alpha positive even though the top bit is set. 0x99 is 153,
        // and at opacity 0.5 the alpha becomes 76.
        final int baseAlpha = (scrimColor & 0xff000000) >>> 24;
        final int alpha = (int) (baseAlpha * scrimOpacity);
        final int color = alpha << 24 | (scrimColor & 0xffffff);
        // Limits the scrim to the strip left of the content view that the drag has uncovered.
        canvas.clipRect(0, 0, child.getLeft(), getHeight());
        canvas.drawColor(color);

    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        inLayout = true;
        if (contentView != null) {
            // Uses contentLeft so the drag offset survives a relayout.
            contentView.layout(contentLeft,
                    0,
                    contentLeft + contentView.getMeasuredWidth(),
                    contentView.getMeasuredHeight()
            );
        }
        inLayout = false;
    }
}
