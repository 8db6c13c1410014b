/*
 * Builds a settings row in code, laid out horizontally and centred vertically. It holds a 22dp
 * icon, a title that can carry a badge, a grey right-aligned text that takes the leftover width,
 * and an arrow that can also carry a badge. Callers fill it with initMine and switch either red
 * dot on or off, chaining the calls because each setter returns the row.
 */
package com.health.aimanager.my;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.health.aimanager.my.badgeview.BadgeTextView;

/**
 * One settings row: icon, title, a grey text on the right and an arrow. The title and the arrow
 * can each carry a red dot. The setters return the row, so calls chain.
 */
public class MyOneLineView extends LinearLayout {
    public ImageView iconView;
    public BadgeTextView titleView;
    public TextView contentView;
    public BadgeTextView arrowView;

    public MyOneLineView(Context context) {
        this(context, null);
    }

    public MyOneLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Sizes go through dp(), which truncates. At density 2.75 the 52dp minimum height is 143
        // px and the 22dp icon is 60 px, since 60.5 is cut down.
        setMinimumHeight(dp(52));
        setPadding(dp(16), 0, dp(12), 0);

        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(dp(22), dp(22)));

        titleView = new BadgeTextView(context, null);
        titleView.setTextColor(0xFF333333);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setPadding(dp(12), dp(6), dp(8), dp(6));
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        contentView = new TextView(context);
        contentView.setTextColor(0xFF999999);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        contentView.setGravity(Gravity.END);
        // Width 0 with weight 1 gives this text all the space the icon, title and arrow leave,
        // which pushes the arrow to the right edge.
        addView(contentView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        arrowView = new BadgeTextView(context, null);
        arrowView.setText(">");
        arrowView.setTextColor(Color.GRAY);
        arrowView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        arrowView.setPadding(dp(8), dp(4), dp(8), dp(4));
        addView(arrowView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Both dots start hidden, so a row shows neither until showRedDot or showArrowBadge is
        // called with true.
        showRedDot(false);
        showArrowBadge(false);
    }

    public MyOneLineView initMine(int iconRes, String title, String content, boolean showArrow) {
        iconView.setImageResource(iconRes);
        titleView.setText(title);
        contentView.setText(content);
        // GONE rather than INVISIBLE, so a hidden arrow gives its width back to the content text.
        arrowView.setVisibility(showArrow ? View.VISIBLE : View.GONE);
        return this;
    }

    public MyOneLineView showRedDot(boolean show) {
        titleView.setBadgeCount(0);
        titleView.setBadgeShown(show);
        return this;
    }

    public MyOneLineView showArrowBadge(boolean show) {
        arrowView.setBadgeCount(0);
        arrowView.setBadgeShown(show);
        return this;
    }

    /**
     * Multiplies by the screen density and casts, dropping any fraction of a pixel.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
