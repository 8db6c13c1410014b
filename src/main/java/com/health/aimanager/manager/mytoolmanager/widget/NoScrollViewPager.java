/*
 * Gates the pager's touch handling on one flag and sends the one-argument page change through the
 * two-argument form, so the animation choice is set once rather than per call.
 */
package com.health.aimanager.manager.mytoolmanager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be turned off (setNoScroll(true) or setScrollable(false)), so pages
 * change only through setCurrentItem; setScrollAnim(false) makes that change without the slide.
 */
public class NoScrollViewPager extends ViewPager {
    /**
     * Starts false, so a pager built from XML swipes as usual until told otherwise; setNoScroll
     * and setScrollable write this same field with opposite sense.
     */
    public boolean noScroll;
    public boolean scrollAnim = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    public void setScrollable(boolean scrollable) {
        this.noScroll = !scrollable;
    }

    public void setScrollAnim(boolean scrollAnim) {
        this.scrollAnim = scrollAnim;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With noScroll set, super is never called and false is returned, so the pager neither
        // tracks the drag nor consumes the event.
        return !noScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves touches to the page's own views, so their taps still work while
        // swiping is off.
        return !noScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item) {
        // Only this overload reads scrollAnim; calling setCurrentItem(item, smoothScroll) directly
        // bypasses it.
        super.setCurrentItem(item, scrollAnim);
    }
}
