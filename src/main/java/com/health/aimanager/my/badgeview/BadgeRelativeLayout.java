/*
 * A RelativeLayout that owns a BadgeHelper built from its attributes and passes it every size
 * change, each draw pass and the count, color and shown settings.
 */
package com.health.aimanager.my.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import badge.BadgeHelper;
import badge.Badgeable;

public class BadgeRelativeLayout extends RelativeLayout implements Badgeable {
    public BadgeHelper badgeHelper;

    public BadgeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // layouts skip onDraw unless told otherwise
        setWillNotDraw(false);
        badgeHelper = new BadgeHelper(this , context ,attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Children are drawn after onDraw returns, so a child that overlaps the badge covers it.
        badgeHelper.draw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Super runs first, and the helper gets only the new width and height, not the old ones.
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

}
