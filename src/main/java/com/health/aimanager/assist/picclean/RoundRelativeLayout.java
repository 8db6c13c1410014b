/*
 * Clips a RelativeLayout and its children to a rounded rectangle the size of the view, with a
 * corner radius read from the RoundRelativeLayout attributes. From Android P on, drawing goes
 * through canvas.clipPath. Before that, content is drawn into an offscreen layer, and a path drawn
 * with a DST_IN paint keeps only the pixels inside the rounded rectangle. onSizeChanged must set
 * the rectangle before either route has any area to draw into.
 */
package com.health.aimanager.assist.picclean;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.health.aimanager.igoodluck.R;

public class RoundRelativeLayout extends RelativeLayout {
    public float radius;
    public Paint paint;
    public RectF rect;
    public Path clipPath;
    public boolean clipEnabled;

    public RoundRelativeLayout(@NonNull Context context) {
        this(context, null);
    }

    // draws the children into a layer and masks it with the rounded rect (DST_IN)
    public final void dispatchDrawMasked(Canvas canvas) {
        canvas.saveLayer(rect, null, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        canvas.drawPath(buildClipPath(), paint);
        canvas.restore();
    }

    public final void dispatchDrawClipped(Canvas canvas) {
        canvas.save();
        canvas.clipPath(buildClipPath());
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    public final void drawMasked(Canvas canvas) {
        // clipEnabled affects only this whole-view path; dispatchDraw clips the children whatever
        // its value.
        if (clipEnabled) {
            canvas.saveLayer(rect, null, Canvas.ALL_SAVE_FLAG);
            super.draw(canvas);
            canvas.drawPath(buildClipPath(), paint);
            canvas.restore();
        } else {
            super.draw(canvas);
        }
    }

    public final void drawClipped(Canvas canvas) {
        if (clipEnabled) {
            canvas.save();
            canvas.clipPath(buildClipPath());
            super.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas);
        }
    }

    public final Path buildClipPath() {
        // One Path is reset and rebuilt on each call, so it picks up changes to rect and radius
        // without a new allocation per frame.
        clipPath.reset();
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        return clipPath;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            dispatchDrawClipped(canvas);
        } else {
            dispatchDrawMasked(canvas);
        }
    }

    /**
     * super.draw is still reached, through drawClipped or drawMasked, on both API branches.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void draw(Canvas canvas) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            drawClipped(canvas);
        } else {
            drawMasked(canvas);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The rectangle covers the full view bounds in local coordinates, so the clip tracks every
        // resize.
        rect.set(0, 0, w, h);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        // Redraws so the new radius takes effect on the next frame.
        postInvalidate();
    }

    public RoundRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundRelativeLayout);
        // Index 1 is the radius (0 when unset, which gives square corners) and index 0 is the clip
        // flag (true when unset).
        radius = array.getDimension(1, 0);
        clipEnabled = array.getBoolean(0, true);
        array.recycle();

        clipPath = new Path();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rect = new RectF();

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }
}
