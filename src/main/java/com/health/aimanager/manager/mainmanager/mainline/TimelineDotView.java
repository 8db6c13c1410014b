package com.health.aimanager.manager.mainmanager.mainline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * The dot TimelineDecoration puts on the line for each row: a circle in the row's colour, with the
 * row's icon inside when the dot style has DOT_ICON.
 */
public class TimelineDotView {

    public static final int DOT_ICON = 0x00001000;

    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public void draw(Context context, Canvas canvas, ItemInfo item, int dotStyle, float centerX, float centerY, float radius) {
        paint.setColor(item.getColor());
        canvas.drawCircle(centerX, centerY, radius, paint);
        if ((dotStyle & DOT_ICON) != 0 && item.getResource() != 0) {
            Drawable icon = ContextCompat.getDrawable(context, item.getResource());
            if (icon != null) {
                int inner = (int) (radius * 0.6f);
                icon.setBounds((int) centerX - inner, (int) centerY - inner, (int) centerX + inner, (int) centerY + inner);
                icon.draw(canvas);
            }
        }
    }
}
