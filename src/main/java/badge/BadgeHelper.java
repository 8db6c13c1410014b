/*
 * Draws a count badge or a dot onto a host view's canvas. The host passes its width to
 * onSizeChanged and calls draw from its own drawing. Each setter stores one field and invalidates
 * the host, so the next draw uses it. The badge is placed from the stored width, so onSizeChanged
 * must run before draw; until then width is 0 and the badge lands at negative x, left of the view.
 */
package badge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Paints a badge at the top-right corner of its view: a dot when the count is 0, otherwise the
 * count ("99+" above 99) in a rounded label. The badge is shown until setShown(false). Paddings are
 * pixel offsets from the corner.
 */
public class BadgeHelper {
    public View view;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int count;
    public int color = Color.RED;
    public boolean shown = true;
    public int paddingRight, paddingTop;
    public int width;
    public float density;

    /**
     * Every size in draw is in dp multiplied by density, so at density 2 the text is 20 px; attrs
     * is not read.
     */
    public BadgeHelper(View view, Context context, AttributeSet attrs) {
        this.view = view;
        density = context.getResources().getDisplayMetrics().density;
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(10 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void onSizeChanged(int w, int h) {
        width = w;
    }

    public void draw(Canvas canvas) {
        if (!shown) {
            return;
        }
        paint.setColor(color);
        // Right and top edges of the badge; the paddings move it inward from the view's top-right
        // corner.
        float right = width - paddingRight;
        float top = paddingTop;
        if (count == 0) {
            float radius = 4 * density;
            // The dot's bounding box touches the right and top edges: with radius 4 dp at density
            // 2, its centre is 8 px left of right and 8 px below top.
            canvas.drawCircle(right - radius, top + radius, radius, paint);
            return;
        }
        String text = count > 99 ? "99+" : String.valueOf(count);
        float height = 16 * density;
        // The label is never narrower than it is tall, so one digit gives a circle; at density 2,
        // "99+" measuring 30 px gives max(32, 30 + 16) = 46 px.
        float labelWidth = Math.max(height, textPaint.measureText(text) + 8 * density);
        canvas.drawRoundRect(new RectF(right - labelWidth, top, right, top + height), height / 2, height / 2, paint);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Align.CENTER centres the text horizontally on x. The baseline is shifted by half of
        // ascent (negative) plus descent, which puts the glyphs' middle on the label's middle.
        canvas.drawText(text, right - labelWidth / 2, top + height / 2 - (metrics.ascent + metrics.descent) / 2, textPaint);
    }

    /**
     * Setters return this so calls can be chained; a negative count is not treated as 0 and is
     * drawn as its own text.
     */
    public BadgeHelper setCount(int count) {
        this.count = count;
        view.invalidate();
        return this;
    }

    public BadgeHelper setColor(int color) {
        this.color = color;
        view.invalidate();
        return this;
    }

    public BadgeHelper setShown(boolean shown) {
        this.shown = shown;
        view.invalidate();
        return this;
    }

    public BadgeHelper setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
        view.invalidate();
        return this;
    }

    public BadgeHelper setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
        view.invalidate();
        return this;
    }
}
