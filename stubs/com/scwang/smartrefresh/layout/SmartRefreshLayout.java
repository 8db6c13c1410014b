// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves under this package: the
// container that hosts the page content.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** No pull-to-refresh gesture: nothing here registers a refresh listener, so no refresh is ever in progress. */
public class SmartRefreshLayout extends FrameLayout {

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Ends a refresh in progress; there is none (see above), so the layout stays as it is. */
    public SmartRefreshLayout finishRefresh(boolean success) {
        return this;
    }
}
