/*
 * A ListView that, on every measure pass, reads the screen height from its host Activity's default
 * display and limits its own height to 80% of that minus 200 pixels, so a long list scrolls inside
 * that bound instead of growing past it.
 */
package com.health.aimanager.ibook.popupwindowlibrary.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ListView;

public class CustomHeightListView extends ListView {

    /**
     * Assigned by the three-argument constructor, which the other two constructors both reach.
     */
    public Context context ;

    public CustomHeightListView(Context context) {
        this(context,null);
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        try {
            // A context that is not an Activity throws ClassCastException here; the catch prints
            // it and the incoming height spec is measured unchanged.
            WindowManager manager = ((Activity) context).getWindowManager();
            Display display = manager.getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            int height = outMetrics.heightPixels;
            // Example: a 2000-pixel-high screen gives 2000 * 0.8 - 200 = 1400 pixels.
            int listviewHeight = (int) (height * 0.8 - 200.0);
            // Cap the list height at 80% of the screen minus a fixed offset
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(listviewHeight, MeasureSpec.AT_MOST);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public CustomHeightListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomHeightListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setContext(context);
    }
}
