package swipeback;

/**
 * Callbacks for an edge touch, swipe progress and closing a page by swipe.
 */
public interface SwipeListener {
    public void onEdgeTouch();

    public void onScrollToClose();

    public void onScroll(float percent, int px);
}
