/*
 * onCreate must run before any other call, since it creates the layout and the offset listener
 * that every setter uses. onPostCreate then attaches the layout when the gesture is on. The
 * setters return this so they can be chained.
 */
package swipeback;

import android.app.Activity;

import com.health.aimanager.manager.mainmanager.common.commonswipeback.SwipeBackLayout;

/**
 * Swipe-to-close of one activity: while the gesture is on, the window content sits in a
 * SwipeBackLayout; the relate listener slides the page below along (SwipeOffsetListener).
 */
public class SwipeBackPage {
    public Activity activity;
    public SwipeBackLayout swipeBackLayout;
    public SwipeOffsetListener offsetListener;
    /**
     * Starts on, so onPostCreate attaches the layout unless the gesture was turned off before.
     */
    public boolean enable = true;

    public SwipeBackPage(Activity activity) {
        this.activity = activity;
    }

    public void onCreate() {
        swipeBackLayout = new SwipeBackLayout(activity);
        offsetListener = new SwipeOffsetListener(this);
    }

    public void onPostCreate() {
        handleLayout();
    }

    /**
     * Takes effect at once: turning the gesture off also takes the layout out of the activity, and
     * turning it on puts it back.
     */
    public SwipeBackPage setSwipeBackEnable(boolean enable) {
        this.enable = enable;
        swipeBackLayout.setEnableGesture(enable);
        handleLayout();
        return this;
    }

    private void handleLayout() {
        if (enable) {
            swipeBackLayout.attachToActivity(activity);
        } else {
            swipeBackLayout.removeFromActivity(activity);
        }
    }

    public SwipeBackPage setSwipeSensitivity(float sensitivity) {
        swipeBackLayout.setSensitivity(activity, sensitivity);
        return this;
    }

    /**
     * These two only reach the relate listener; the layout itself is not changed.
     */
    public SwipeBackPage setSwipeRelateEnable(boolean enable) {
        offsetListener.setEnable(enable);
        return this;
    }

    public SwipeBackPage setSwipeRelateOffset(int offset) {
        offsetListener.setOffset(offset);
        return this;
    }

    public SwipeBackPage setSwipeEdge(int edge) {
        swipeBackLayout.setEdgeSize(edge);
        return this;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    public void addListener(SwipeListener listener) {
        swipeBackLayout.addSwipeListener(listener);
    }

    public void removeListener(SwipeListener listener) {
        swipeBackLayout.removeSwipeListener(listener);
    }

    public void scrollToFinishActivity() {
        swipeBackLayout.scrollToFinishActivity();
    }
}
