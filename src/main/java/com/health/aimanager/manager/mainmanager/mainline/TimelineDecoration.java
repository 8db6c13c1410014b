package com.health.aimanager.manager.mainmanager.mainline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A timeline beside a list: every row is moved right to leave room for a vertical line with a dot
 * per row (TimelineDotView), and a row whose item has a title gets it written above the row.
 */
public class TimelineDecoration extends RecyclerView.ItemDecoration {

    public final Context context;
    public final List<? extends ItemInfo> items;
    public final float density;
    public Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int titleMargin;
    public int leftSpace;
    public int dotTop;
    public int dotStyle;
    public TimelineDotView dotView;

    public TimelineDecoration(Context context, List<? extends ItemInfo> items) {
        this.context = context;
        this.items = items;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    public boolean hasTitle(int position) {
        return position >= 0 && position < items.size() && !TextUtils.isEmpty(items.get(position).getTitle());
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.left = leftSpace;
        if (hasTitle(parent.getChildAdapterPosition(view))) {
            outRect.top = (int) (titlePaint.getTextSize() + titleMargin);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        float lineX = leftSpace / 2f;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position < 0 || position >= items.size()) {
                continue;
            }
            canvas.drawLine(lineX, child.getTop(), lineX, child.getBottom(), linePaint);
            float radius = leftSpace / 5f;
            dotView.draw(context, canvas, items.get(position), dotStyle, lineX, child.getTop() + dotTop, radius);
            if (hasTitle(position)) {
                canvas.drawText(items.get(position).getTitle(), leftSpace, child.getTop() - titleMargin / 2f, titlePaint);
            }
        }
    }

    public static class Builder {
        public final TimelineDecoration decoration;

        public Builder(Context context, List<? extends ItemInfo> items) {
            decoration = new TimelineDecoration(context, items);
        }

        /**
         * The titles' colour and size in sp.
         */
        public Builder setTitle(int color, int sizeSp) {
            decoration.titlePaint.setColor(color);
            decoration.titlePaint.setTextSize(sizeSp * decoration.context.getResources().getDisplayMetrics().scaledDensity);
            return this;
        }

        /**
         * Paint flags for the titles, and the space around a title in dp.
         */
        public Builder setTitleStyle(int paintFlags, int marginDp) {
            decoration.titlePaint.setFlags(decoration.titlePaint.getFlags() | paintFlags);
            decoration.titleMargin = (int) (marginDp * decoration.density);
            return this;
        }

        /**
         * The room left of the rows in dp (the line runs down its middle), the dot's height in a
         * row in dp, and the line's colour and width in dp.
         */
        public Builder setLine(int leftSpaceDp, int dotTopDp, int color, int widthDp) {
            decoration.leftSpace = (int) (leftSpaceDp * decoration.density);
            decoration.dotTop = (int) (dotTopDp * decoration.density);
            decoration.linePaint.setColor(color);
            decoration.linePaint.setStrokeWidth(widthDp * decoration.density);
            return this;
        }

        public Builder setDot(int dotStyle) {
            decoration.dotStyle = dotStyle;
            return this;
        }

        public TimelineDecoration build(Class<? extends TimelineDotView> dotClass) {
            try {
                decoration.dotView = dotClass.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(e);
            }
            return decoration;
        }
    }
}
