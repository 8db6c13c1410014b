/*
 * Draws one filled bar whose horizontal place follows a fractional tab index, redrawn whenever the
 * tab count or the pager position changes.
 */
package com.health.aimanager.manager.appmanager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.health.aimanager.igoodluck.R;

/**
 * The line under a row of counts equal tabs; setXY moves it with the pager (page plus offset).
 */
public class UnderlineView extends View {
    public int counts = 1;
    public float position;
    public final Paint paint = new Paint();

    public UnderlineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(getResources().getColor(R.color.mainmanager_theme_color_0));
    }

    public void setCounts(int counts) {
        this.counts = counts;
        invalidate();
    }

    public void setXY(int page, float offset) {
        position = page + offset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bar covers the middle half of a tab: width 1080 and 3 tabs give tabWidth 360, and
        // position 1.5 draws from 630 to 810.
        float tabWidth = (float) getWidth() / counts;
        canvas.drawRect(position * tabWidth + tabWidth / 4, 0, (position + 1) * tabWidth - tabWidth / 4, getHeight(), paint);
    }
}
