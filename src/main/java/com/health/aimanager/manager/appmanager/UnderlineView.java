package com.health.aimanager.manager.appmanager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.health.aimanager.igoodluck.R;

/**
 * The underline under a row of equal tabs; it follows the pager as it scrolls.
 */
public class UnderlineView extends View {
    public int counts = 1;
    public int position;
    public float offset;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public UnderlineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.warning_tip));
    }

    public void setCounts(int counts) {
        this.counts = counts;
        invalidate();
    }

    /**
     * The page shown and how far (0..1) the pager has moved towards the next one.
     */
    public void setXY(int position, float offset) {
        this.position = position;
        this.offset = offset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float tab = (float) getWidth() / counts;
        float left = (position + offset) * tab;
        canvas.drawRect(left + tab / 4, 0, left + tab * 3 / 4, getHeight(), paint);
    }
}
