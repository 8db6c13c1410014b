/*
 * Moves the previous page's layout along with the current page's swipe to create a parallax
 * effect, and puts it back at x = 0 when the page closes or the swipe returns to 0.
 */
package swipeback;

public class SwipeOffsetListener implements SwipeListener {

    public SwipeBackPage page;
    //40像素的基础偏移
    public final static int BASE_OFFSET = 40;
    /**
     * Distance in pixels the previous page starts off to the left; setOffset changes it.
     */
    public int offset = 500;

    public SwipeOffsetListener(SwipeBackPage page) {
        this.page = page;
    }

    @Override
    public void onEdgeTouch() {
    }

    @Override
    public void onScrollToClose() {
        SwipeBackPage prevpage = SwipeBackHelper.getPrevPage(page);
        if (prevpage != null) {
            prevpage.getSwipeBackLayout().setX(0);
        }
    }

    @Override
    public void onScroll(float percent, int px) {
        SwipeBackPage prevpage = SwipeBackHelper.getPrevPage(page);
        if (prevpage != null) {
            // With offset 500: percent 0.5 gives -250 + 40 = -210; percent 1 gives 40, which min
            // clamps to 0, so the layout never moves past 0.
            prevpage.getSwipeBackLayout().setX(Math.min(-offset * Math.max(1 - percent, 0) + BASE_OFFSET, 0));
            // At percent 0 the formula would give -460, so the layout is reset to 0.
            if (percent == 0) {
                prevpage.getSwipeBackLayout().setX(0);

            }
        }
    }

    public void setEnable(boolean isEnable) {
        // Takes effect only through the page's listener list; a listener that isn't added gets no
        // callbacks.
        if (isEnable) {
            page.addListener(this);
        } else {
            page.removeListener(this);
        }
    }

    public void setOffset(int displayOffset) {
        this.offset = displayOffset;
    }
}
