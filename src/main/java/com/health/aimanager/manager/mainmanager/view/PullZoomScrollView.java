/*
 * A ScrollView that enlarges a header view while the user drags down at the top, shifts its
 * content with damping when dragged at either scroll limit, and springs both back on release.
 * dispatchTouchEvent decides when a vertical drag has started and from then on hands each event to
 * commOnTouchEvent, which calls setZoom and moves innerView; on release replyImage shrinks the
 * header and animation restores the saved layout. The header size captured in initialWidth and
 * initialHeight is shared by setZoom, replyImage and onScrollChanged.
 */
package com.health.aimanager.manager.mainmanager.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

import event.BusMessage;

import bus.EventBusHelper;

public class PullZoomScrollView extends ScrollView {
    public      View                    zoomView;
    public      View                    innerView;
    public      float                   downY                   = 0.0f;
    public      Rect                    originalRect            = new Rect();
    public      Boolean                 pulling                 = false;
    public      int                     initialHeight;
    public      int                     initialWidth;
    public boolean          moved = false;
    public float   lastY;
    public float prevX = 0, prevY = 0, curX = 0, curY = 0, deltaX = 0, deltaY = 0;
    public boolean dragging = false;

    public int              dropRlHeight;
    /**
     * Content moves one pixel per three of finger travel; the division is integer, so finger steps
     * under three pixels move nothing.
     */
    public int              damping                 = 3;
    public ScrollListener scrollListener;
    public View headerView, footerView, buttomView;
    public View                     dropRlView;

    public PullZoomScrollView(Context context) {
        super(context ,null );
    }

    public PullZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void resetTouch() {
        prevX = prevY = deltaX = deltaY = 0;
        dragging = false;
    }

    /**
     * Expects the first child to be a ViewGroup whose first child, innerView, is also a ViewGroup
     * holding the header zoomView first.
     */
    public final void findChildViews() {
        if (getChildAt(0) != null) {

            ViewGroup viewGroup = (ViewGroup) getChildAt(0);
            innerView = viewGroup.getChildAt(0);

            if (((ViewGroup) innerView).getChildAt(0) != null) {
                zoomView = ((ViewGroup) innerView).getChildAt(0);
            }

        }
    }
    public void setZoom(float scale) {
        if(initialHeight>0&&initialWidth>0) {
            float scaleTemp = scale / 2;
            ViewGroup.LayoutParams layoutParams = zoomView.getLayoutParams();
            layoutParams.width = (int) (initialWidth + scaleTemp);
            // Width grows by half the scale and height keeps the captured ratio: captured 1080 by
            // 600 with scale 121 gives 1140 by 633.
            layoutParams.height = (int) (initialHeight * ((initialWidth + scaleTemp) / initialWidth));
            zoomView.setLayoutParams(layoutParams);
        }
    }
    public void replyImage() {
        // The distance is how far the header is wider than its captured width; the animator takes
        // 1.7 ms per pixel of it, so 60 pixels last 102 ms, while the scale passed to setZoom
        // falls from distance to 0.
        final float distance = (zoomView.getMeasuredWidth() - initialWidth);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1).setDuration((long) (distance*1.7));
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float cVal = (Float) animation.getAnimatedValue();
                setZoom( distance - cVal * distance);
            }
        });
        valueAnimator.start();
    }
    // 下拉时放大顶部视图并带阻尼地移动内容，松手后回弹
    public void commOnTouchEvent(MotionEvent ev) {
        if(initialWidth <= 0 || initialHeight <= 0){
            initialWidth = zoomView.getMeasuredWidth();
            initialHeight = zoomView.getMeasuredHeight();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float y = ev.getY();
                int deltaY = (int) (lastY - y);
                // The first move after a release reports no change, so the lastY left from the
                // previous gesture cannot make the content jump.
                if (!moved) {
                    deltaY = 0;
                }
                lastY = y;
                if (isNeedMove()) {
                    if (originalRect.isEmpty()) {
                        originalRect.set(innerView.getLeft(), innerView.getTop(),
                                innerView.getRight(), innerView.getBottom());
                    }
                    innerView.layout(innerView.getLeft(), innerView.getTop() - deltaY/damping,
                            innerView.getRight(), innerView.getBottom() -deltaY/ damping);
                }
                moved = true;
                // A pull can start only at scroll position 0; that first move sets downY to the
                // current point, and pulling then stays set until release.
                if (!pulling) {
                    if (getScrollY() != 0) {
                        break;
                    }
                    downY = ev.getY();
                }
                // Example: 200 pixels below downY gives 120, and setZoom(121) widens the header by
                // 60 pixels; negative distances leave the zoom unchanged.
                int pullDistance = (int) ((ev.getY() - downY) * 0.6);
                if (pullDistance >= 0) {
                    pulling = true;
                    setZoom(1 + pullDistance);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Release and cancel always shrink the header, restore the content only if it was
                // shifted, and clear the drag state so the next gesture must pass the threshold
                // again.
                pulling = false;
                replyImage();
                if (isNeedAnimation()) {
                    animation();
                }
                // moved is cleared on every release.
                moved = false;
                resetTouch();
                break;
        }

    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        curX = ev.getX();
        curY = ev.getY();
        switch(ev.getAction()){
            case MotionEvent.ACTION_MOVE:
                deltaX = curX - prevX;
                deltaY = curY - prevY;
                // A drag starts only when one move is mostly vertical and exceeds 12 pixels since
                // the previous event, so slower moves never start zooming.
                if (Math.abs(deltaX) < Math.abs(deltaY)) {
                    if (Math.abs(deltaY) > 12) {
                        dragging = true;
                    }
                }

                break;

        }
        prevX = curX;
        prevY = curY;
        if(dragging&&innerView!=null){
            commOnTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void animation() {
        // The content is laid out back at the saved rectangle at once while a 200 ms translate
        // animation runs; emptying the rectangle lets the next edge drag save a fresh one.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, innerView.getTop(),
                originalRect.top);
        translateAnimation.setDuration(200);
        innerView.startAnimation(translateAnimation);
        innerView.layout(originalRect.left, originalRect.top, originalRect.right,
                originalRect.bottom);
        originalRect.setEmpty();
    }
    public boolean isNeedAnimation() {
        return !originalRect.isEmpty();
    }
    public boolean isNeedMove() {
        int offset = innerView.getMeasuredHeight() - getHeight();
        int scrollY = getScrollY();
        return scrollY == 0 || scrollY == offset;
    }
    @Override
    public void onFinishInflate() {
        findChildViews();
        super.onFinishInflate();
    }
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (dropRlView != null) {
            // Skipped until a drag has captured the header height; alpha and scale are (height -
            // 1.5 * scroll) / height, so with height 600 a scroll of 200 gives 0.5 and 400 gives
            // 0.
            if (initialHeight > 0) {
                double num = t * 1.5;
                dropRlView.setAlpha((float) (initialHeight - num) / initialHeight);
                dropRlView.setScaleX((float) (initialHeight - num) / initialHeight);
                dropRlView.setScaleY((float) (initialHeight - num) / initialHeight);
            }
        }
        if(t < 500) {
            EventBusHelper.getDefault().post(new BusMessage("update_evenbus_message_tile", Integer.valueOf(t)));
        }
        if (scrollListener != null) {

            // The listener always receives 1, not the scroll position.
            scrollListener.scroll(1);
        }

    }
    public interface ScrollListener {
        void scroll(int scroll);
    }

    public void setButtomView(View view) {
        buttomView = view;
    }

    public void setDropRlView(View view) {
        dropRlView = view;
        dropRlHeight = view.getHeight();
    }

    public void setScrollViewListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
