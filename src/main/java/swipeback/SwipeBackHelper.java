/*
 * Keeps a static stack of SwipeBackPage objects, one per Activity in creation order, and forwards
 * each Activity's lifecycle calls to its page. onCreate must come first, because it is the only
 * method that creates and pushes a page. onPostCreate, finish, getCurrentPage and onDestroy throw
 * a RuntimeException when no page exists. The stack order lets getPrevPage find the page beneath
 * the current one.
 */
package swipeback;

import android.app.Activity;

import java.util.Stack;

public class SwipeBackHelper {

    public static final Stack<SwipeBackPage> pages = new Stack<>();

    public static SwipeBackPage getPage(Activity activity) {
        // Linear scan comparing Activity references by identity; returns null when the activity
        // has no page.
        for (SwipeBackPage page: pages) {
            if (page.activity == activity) {
                return page;
            }
        }
        return null;
    }

    /**
     * 获取向左滑动涉及到的上一个页面、处理视差滑动效果时可能用到
     */
    public static SwipeBackPage getPrevPage(SwipeBackPage page) {
        // Example: with pages [A, B, C], getPrevPage(C) returns B. The bottom page (index 0) or a
        // page not in the stack (-1) gives null.
        int index = pages.indexOf(page);
        if (index > 0) {
            return pages.get(index - 1);
        }
        return null;
    }

    /**
     * 手动finish当前页面
     */
    public static void finish(Activity activity) {
        SwipeBackPage page = getPage(activity);
        if (page != null) {
            page.scrollToFinishActivity();
        } else {
            throw new RuntimeException("You Should call SwipeBackHelper.onCreate(activity) first");
        }
    }

    /**
     * 获取当前页面的辅助工具
     */
    public static SwipeBackPage getCurrentPage(Activity activity) {
        SwipeBackPage page = getPage(activity);
        if (page != null) {
            return page;
        } else {
            throw new RuntimeException("You Should call SwipeBackHelper.onCreate(activity) first");
        }
    }

    public static void onCreate(Activity activity) {
        SwipeBackPage page = getPage(activity);
        if (page == null) {
            page = new SwipeBackPage(activity);
            // A repeated onCreate reuses the existing page, so the page is never pushed twice, but
            // page.onCreate runs again.
            pages.push(page);
        }
        page.onCreate();
    }

    public static void onPostCreate(Activity activity) {
        SwipeBackPage page = getPage(activity);
        if (page != null) {
            page.onPostCreate();
        } else {
            throw new RuntimeException("You Should call SwipeBackHelper.onCreate(activity) first");
        }
    }

    /**
     * 该Activity销毁时调用
     */
    public static void onDestroy(Activity activity) {
        SwipeBackPage page = getPage(activity);
        if (page != null) {
            pages.remove(page);
            // Clears the reference so the page no longer points at the destroyed Activity.
            page.activity = null;
        } else {
            throw new RuntimeException("You Should call SwipeBackHelper.onCreate(activity) first");
        }
    }
}
