/*
 * An ImageView that hands badge drawing, sizing and badge settings to a BadgeHelper it owns. The
 * helper is built from the same attributes as the view and is told of each size change.
 */
package com.health.aimanager.my.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import badge.BadgeHelper;
import badge.Badgeable;

public class BadgeImageView extends ImageView implements Badgeable {
    public BadgeHelper badgeHelper;

    public BadgeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        badgeHelper = new BadgeHelper(this , context ,attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Runs after super.onDraw, so whatever the helper paints lands on top of the image.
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

}
