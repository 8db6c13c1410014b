/*
 * Draws a row of steps from a list of CacheListFragment items. Each step gets an equal-width cell,
 * with an icon centred in it, a line in from the previous icon and its name underneath; the icon
 * and the colours follow the item's state. The setters store colours, icons or text size and ask
 * for a redraw, returning the view for chaining. Measured height fits one icon, a gap and one line
 * of text, while width comes from the parent's measure spec.
 */
package com.health.aimanager.stepview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import bean.CacheListFragment;

/**
 * Steps in a row: each step's icon (done, needs attention, not started) on a line joining them,
 * its name below. The line into a done step and a done step's name take the completed colours.
 */
public class HorizontalStepView extends View {
    /**
     * setStepViewTexts replaces this list rather than copying it. onDraw reads state and name from
     * each item.
     */
    public List<CacheListFragment> steps = new ArrayList<>();
    public Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int completedLineColor = Color.WHITE, unCompletedLineColor = Color.GRAY;
    public int completedTextColor = Color.WHITE, unCompletedTextColor = Color.GRAY;
    public Drawable completeIcon, defaultIcon, attentionIcon;
    public float density;

    public HorizontalStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        linePaint.setStrokeWidth(2 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public HorizontalStepView setStepViewTexts(List<CacheListFragment> steps) {
        this.steps = steps;
        requestLayout();
        invalidate();
        return this;
    }

    public HorizontalStepView setTextSize(int sp) {
        textPaint.setTextSize(sp * getResources().getDisplayMetrics().scaledDensity);
        requestLayout();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorCompletedLineColor(int color) {
        completedLineColor = color;
        invalidate();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorUnCompletedLineColor(int color) {
        unCompletedLineColor = color;
        invalidate();
        return this;
    }

    public HorizontalStepView setStepViewComplectedTextColor(int color) {
        completedTextColor = color;
        invalidate();
        return this;
    }

    public HorizontalStepView setStepViewUnComplectedTextColor(int color) {
        unCompletedTextColor = color;
        invalidate();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorCompleteIcon(Drawable icon) {
        completeIcon = icon;
        invalidate();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorDefaultIcon(Drawable icon) {
        defaultIcon = icon;
        invalidate();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorAttentionIcon(Drawable icon) {
        attentionIcon = icon;
        invalidate();
        return this;
    }

    public float iconSize() {
        return 20 * density;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is the icon, a 6dp gap and 1.4 text heights, plus vertical padding. At density 2
        // with 12sp text at scaled density 2 that is 40 + 12 + 33.6 = 85.6, cast to 85 px before
        // padding.
        int height = (int) (iconSize() + 6 * density + textPaint.getTextSize() * 1.4f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (steps.isEmpty()) {
            return;
        }
        // Each step owns the width divided by the count. With width 1000 and 4 steps the cells are
        // 250 wide and the icon centres fall at 125, 375, 625 and 875.
        float cell = (float) getWidth() / steps.size();
        float radius = iconSize() / 2;
        float centerY = getPaddingTop() + radius;
        for (int i = 0; i < steps.size(); i++) {
            CacheListFragment step = steps.get(i);
            float centerX = cell * i + cell / 2;
            boolean done = step.state == 1;
            // The first step has no incoming line. Each later line runs from the previous icon's
            // right edge to this icon's left edge, for example from 145 to 355 for step 1 with
            // radius 20. Its colour follows this step's state, not the previous step's.
            if (i > 0) {
                linePaint.setColor(done ? completedLineColor : unCompletedLineColor);
                canvas.drawLine(centerX - cell + radius, centerY, centerX - radius, centerY, linePaint);
            }
            // State 1 takes the complete icon, state 0 the attention icon and any other value the
            // default icon. An icon that was never set is skipped, but the line and text are still
            // drawn.
            Drawable icon = done ? completeIcon : step.state == 0 ? attentionIcon : defaultIcon;
            if (icon != null) {
                icon.setBounds((int) (centerX - radius), (int) (centerY - radius), (int) (centerX + radius), (int) (centerY + radius));
                icon.draw(canvas);
            }
            textPaint.setColor(done ? completedTextColor : unCompletedTextColor);
            // The baseline sits one text size plus 6dp below the icon's bottom, using the room
            // onMeasure reserved for it.
            canvas.drawText(step.name, centerX, centerY + radius + 6 * density + textPaint.getTextSize(), textPaint);
        }
    }
}
