/*
 * Lays out children left to right and wraps to a new line when the next child, with its margins,
 * no longer fits between the paddings. onMeasure measures each child, overwrites all four of its
 * margins with 10 pixels, and adds the line heights and the widest line into this view's size.
 * onLayout then regroups the children into lines by the same rule and those margins and places
 * them, left- or right-aligned by the alignment field. The layout pass depends on the measure pass
 * having run first, since it reads measured sizes and the margins that pass wrote.
 */
package com.health.aimanager.ibook.popupwindowlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SkuFlowLayout extends ViewGroup {
    /**
     * Scratch state for onLayout: the children of each line, each line's height and width with
     * margins included, and the line being filled; all four are cleared at the start of every
     * layout.
     */
    public List<List<View>> lineViews = new ArrayList<List<View>>();
    public List<Integer> lineHeights = new ArrayList<Integer>();
    public List<Integer> lineWidths = new ArrayList<Integer>();
    public List<View> currentLine = new ArrayList<View>();
    public static final int ALIGN_DEFAULT = -1;
    public static final int ALIGN_LEFT = 0;
    public static final int ALIGN_RIGHT = 1;
    public static final String TAG = "FlowLayout";
    /**
     * Starts at 0, which is ALIGN_LEFT; ALIGN_DEFAULT also aligns left.
     */
    public int alignment;

    public SkuFlowLayout(Context context) {
        this(context, null);
    }

    public SkuFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkuFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The three generate overrides give every child MarginLayoutParams, which onMeasure and
     * onLayout cast to without checking.
     */
    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }


    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        lineViews.clear();
        lineHeights.clear();
        lineWidths.clear();
        currentLine.clear();
        int width = getWidth();

        int lineHeight = 0;
        int lineWidth = 0;

        int cWidth = 0;
        int cHeight = 0;

        MarginLayoutParams lp = null;

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                lp = (MarginLayoutParams) child.getLayoutParams();
                cWidth = child.getMeasuredWidth();
                cHeight = child.getMeasuredHeight();

                // A wrap closes the current line before this child is added; if the first visible
                // child alone is already too wide, an empty line of height 0 is recorded ahead of
                // it.
                if (lineWidth + cWidth + lp.leftMargin + lp.rightMargin > width
                        - getPaddingLeft() - getPaddingRight()) {
                    lineHeights.add(lineHeight);
                    lineViews.add(currentLine);
                    lineWidths.add(lineWidth);
                    lineWidth = 0;
                    lineHeight = cHeight + lp.topMargin + lp.bottomMargin;
                    // A new list is needed because the previous one is now held by lineViews.
                    currentLine = new ArrayList<View>();
                }

                lineWidth += cWidth + lp.leftMargin + lp.rightMargin;
                lineHeight = Math.max(lineHeight, cHeight + lp.topMargin
                        + lp.bottomMargin);
                currentLine.add(child);
            }

        }
        // The last line is never closed inside the loop, so it is added here, even when there are
        // no visible children.
        lineHeights.add(lineHeight);
        lineWidths.add(lineWidth);
        lineViews.add(currentLine);

        int left = getPaddingLeft();
        int top = getPaddingTop();

        int lineNum = lineViews.size();

        for (int i = 0; i < lineNum; i++) {
            currentLine = lineViews.get(i);
            lineHeight = lineHeights.get(i);
            lineWidth = lineWidths.get(i);

            switch (alignment) {
                case ALIGN_DEFAULT:
                case ALIGN_LEFT:
                    left = getPaddingLeft();
                    break;
                case ALIGN_RIGHT:
                    // Example: width 500, line width 300 and right padding 10 give a start of 190.
                    left = width - lineWidth - getPaddingRight();
                    break;
                default:
                    break;
            }

            for (int j = 0; j < currentLine.size(); j++) {
                View child = currentLine.get(j);

                if (child.getVisibility() == View.GONE) {
                    continue;
                }

                lp = (MarginLayoutParams) child.getLayoutParams();

                // lineWidth already counts both margins, so only the left margin is applied here,
                // and the cursor then moves by the width plus both margins.
                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();

                child.layout(lc, tc, rc, bc);
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            // The next line starts below the tallest child of this one, margins included.
            top += lineHeight;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int width = 0;
        int height = 0;

        int lineWidth = 0;
        int lineHeight = 0;

        int cWidth = 0;
        int cHeight = 0;

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);

            if (child.getVisibility() == View.GONE) {
                // A GONE last child still has to close the open line, because the check at the end
                // of the loop is skipped for it.
                if (i == childCount - 1) {
                    width = Math.max(lineWidth, width);
                    height += lineHeight;
                }
                continue;
            }

            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            MarginLayoutParams params = (MarginLayoutParams) child
                    .getLayoutParams();

            // The margins are forced to 10 on every pass, replacing any from XML or earlier
            // params, and onLayout positions children with these values.
            params.leftMargin = 10;
            params.rightMargin = 10;
            params.topMargin = 10;
            params.bottomMargin = 10;

            cWidth = child.getMeasuredWidth() + params.leftMargin
                    + params.rightMargin;
            cHeight = child.getMeasuredHeight() + params.topMargin
                    + params.bottomMargin;

            // Example: with 300 pixels between the paddings and children 100 pixels wide plus 20
            // of margins, two fit in 240, and the third would make 360, so it starts a new line.
            if (lineWidth + cWidth > sizeWidth - getPaddingLeft()
                    - getPaddingRight()) {
                width = Math.max(width, lineWidth);
                lineWidth = cWidth;

                height += lineHeight;
                lineHeight = cHeight;
            } else {
                lineWidth += cWidth;
                lineHeight = Math.max(lineHeight, cHeight);
            }

            if (i == childCount - 1) {
                width = Math.max(lineWidth, width);
                height += lineHeight;
            }
        }
        // EXACTLY takes the parent's size as is; otherwise padding is added to the content size,
        // so with no visible children the result is the padding alone.
        if (modeWidth == MeasureSpec.EXACTLY) {
            width = sizeWidth;
        } else {
            width += getPaddingLeft() + getPaddingRight();
        }

        if (modeHeight == MeasureSpec.EXACTLY) {
            height = sizeHeight;
        } else {
            height += getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(width, height);
    }
}
