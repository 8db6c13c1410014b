/*
 * A TextView whose BadgeHelper draws a badge over the text after each normal draw and tracks the
 * view size. Besides the shared count, color and shown setters, it exposes the helper's right and
 * top padding setters, which take dp values.
 */
package com.health.aimanager.my.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import badge.BadgeHelper;
import badge.Badgeable;

public class BadgeTextView extends TextView implements Badgeable {
    public BadgeHelper badgeHelper;

    /**
     * Only the two-argument constructor, which layout inflation calls, is defined, so code that
     * builds this view must also supply an AttributeSet.
     */
    public BadgeTextView(Context context , AttributeSet attrs) {
        super(context ,attrs);
        badgeHelper = new BadgeHelper(this , context ,attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        badgeHelper.draw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        badgeHelper.onSizeChanged(w, h);
    }

    @Override
    public BadgeHelper setBadgeCount(int count) {
        return badgeHelper.setCount(count);
    }

    @Override
    public BadgeHelper setBadgeColor(int color) {
        return badgeHelper.setColor(color);
    }

    @Override
    public BadgeHelper setBadgeShown(boolean isShow) {
        return badgeHelper.setShown(isShow);
    }

    public BadgeHelper setPaddingRight(int paddingDp) {
        return badgeHelper.setPaddingRight(paddingDp);
    }

    public BadgeHelper setPaddingTop(int paddingDp) {
        return badgeHelper.setPaddingTop(paddingDp);
    }
}
