/*
 * Draws a compass dial centred in the view: a fixed outer ring, shadow needle and heading number,
 * a red and gray arc, and a needle, ticks and cardinal characters that turn against the heading.
 * onDraw stores its canvas in a field, moves the origin to the view centre, then calls the drawing
 * helpers in a fixed order. Each helper draws on that shared canvas field and expects the origin
 * at the centre. Helpers called before the rotate by -direction stay upright; those called after
 * it turn with the heading. setDirectionAngle feeds in the heading and asks for a redraw only when
 * the value changes.
 */
package com.health.aimanager.manager.mytoolmanager.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.health.aimanager.igoodluck.R;

import app.ui2.DensityUtils;

/**
 * 指南针
 */

public class CompassView extends View{
    /**
     * Heading in degrees, expected within 0 to 360: onDraw turns the dial by its negative,
     * drawProgressArc works from 360 minus it, and drawDegreeText shows it cut to an int.
     */
    public float direction = 0; // 旋转角度
    /**
     * Only compared in setDirectionAngle to skip redrawing an unchanged heading.
     */
    public float lastDirection = 0;
    /**
     * Set at the start of every onDraw; it is null before the first draw, so calling a draw helper
     * earlier throws NullPointerException.
     */
    public Canvas canvas;

    // 文字大小
    public final int directionTextSize = DensityUtils.sp2px(getContext(), 11);
    public final int degreeTextSize = DensityUtils.sp2px(getContext(), 60);
    public final int tickTextSize = DensityUtils.sp2px(getContext(), 7);

    // 与半径相关的东西
    public final int radius = DensityUtils.dp2px(getContext(), 113);
    /**
     * The outer ring and the shadow needle sit on this larger circle, 34dp outside the tick
     * circle.
     */
    public final int outerRadius = radius + DensityUtils.dp2px(getContext(), 34);
    public final int arcStrokeWidth = DensityUtils.dp2px(getContext(), 2);
    public final int thinStrokeWidth = DensityUtils.dp2px(getContext(), 1);
    public final int tickLength = DensityUtils.dp2px(getContext(), 11);
    public final int tickStrokeWidth = DensityUtils.dp2px(getContext(), 1.1f);
    public final int majorTickStrokeWidth = DensityUtils.dp2px(getContext(), 1.3f);
    public final int shadowPointerWidth = DensityUtils.dp2px(getContext(), 19);
    public final int pointerWidth = DensityUtils.dp2px(getContext(), 22);
    /**
     * Ticks run from tickOffset inside radius toward the centre for tickLength, so they start 6dp
     * in from the arc.
     */
    public final int tickOffset = DensityUtils.dp2px(getContext(), 6);

    /**
     * Scratch rectangle reused by every getTextBounds call in drawTicks and drawDegreeText.
     */
    public final Rect textBounds = new Rect();

    public CompassView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Draws all 360 tick positions at the top of the circle, turning the canvas 1 degree after
     * each, so the canvas ends a full turn later at its starting orientation.
     */
    public final void drawTicks() {
        Paint tickPaint = new Paint();
        tickPaint.setAntiAlias(true);
        tickPaint.setStyle(Paint.Style.FILL);
        tickPaint.setStrokeWidth(tickStrokeWidth);
        tickPaint.setColor(Color.argb(0xFF, 0x6B, 0x6B, 0x6B)); // 小刻度颜色

        Paint majorTickPaint = new Paint();
        majorTickPaint.setAntiAlias(true);
        majorTickPaint.setStyle(Paint.Style.FILL);
        majorTickPaint.setStrokeWidth(majorTickStrokeWidth);
        majorTickPaint.setColor(Color.argb(0xFF, 0x9B, 0x9B, 0x9B)); // 大刻度颜色

        Paint directionTextPaint = new Paint();
        directionTextPaint.setAntiAlias(true);
        directionTextPaint.setTextSize(directionTextSize);

        Paint tickTextPaint = new Paint();
        tickTextPaint.setAntiAlias(true);
        tickTextPaint.setColor(Color.argb(0xFF, 0x6b, 0x6b, 0x6b)); // 刻度文字颜色
        tickTextPaint.setTextSize(tickTextSize);

        // Multiples of 90 get a major tick and a cardinal character, other multiples of 30 a major
        // tick and the number, other even degrees a minor tick, odd degrees nothing; for example
        // 60 shows "60", 44 a minor tick, 45 nothing.
        for (int i = 0; i < 360; i++) {
            if (i % 90 == 0) {
                canvas.drawLine(0, -radius + tickOffset, 0, -radius + tickLength + tickOffset, majorTickPaint);
                directionTextPaint.setColor(Color.argb(0xFF, 0x6b, 0x6b, 0x6b));
                // The four characters are measured once with this one, so they are taken to share
                // a size.
                directionTextPaint.getTextBounds("北", 0, 1, textBounds);
                int height = textBounds.height();
                int width = textBounds.width();
                if (i == 0) {
                    directionTextPaint.setColor(Color.argb(0xFF, 0xFD, 0x39, 0)); // 北字的颜色
                    // The baseline is the text height below a point 0.6 tickOffset past the tick's
                    // inner end, so the top of the glyph clears the tick; the +0.5 then cast
                    // rounds, e.g. tickOffset 18 gives 28.8 + 0.5 → 29.
                    canvas.drawText("北", -width / 2 , height - radius + tickLength + (int)(tickOffset * 1.6 + 0.5), directionTextPaint);
                } else {
                    directionTextPaint.setColor(Color.argb(0xFF, 0x6b, 0x6b, 0x6b));
                    if (i == 90) {
                        canvas.drawText("东", -width / 2 , height - radius + tickLength + (int)(tickOffset * 1.6 + 0.5), directionTextPaint);
                    } else if (i == 180) {
                        canvas.drawText("南", -width / 2 , height - radius + tickLength + (int)(tickOffset * 1.6 + 0.5), directionTextPaint);
                    } else if (i == 270) {
                        canvas.drawText("西", -width / 2, height - radius + tickLength + (int)(tickOffset * 1.6 + 0.5), directionTextPaint);
                    }
                }
            } else if (i % 30 == 0) {
                canvas.drawLine(0, -radius + tickOffset, 0, -radius + tickLength + tickOffset, majorTickPaint);
                String position = String.valueOf(i);
                tickTextPaint.getTextBounds(position, 0, position.length(), textBounds);
                int width = textBounds.width();
                int height = textBounds.height();
                canvas.drawText(position, -width / 2, height - radius + tickLength + (int)(tickOffset * 1.6+ 0.5), tickTextPaint);
            } else if (i % 2 == 0){
                canvas.drawLine(0, -radius + tickOffset, 0, -radius + tickLength + tickOffset, tickPaint);
            }
            // Turning about the origin moves the next degree to the top, where the line and text
            // coordinates above always point.
            canvas.rotate(1, 0, 0);
        }
    }

    /**
     * Drawn before the dial is rotated, so this triangle stays at the top; its apex height is
     * about sqrt(w² − (w/2)²), the height of an equilateral triangle of side w, with (w/2)² taken
     * in integer arithmetic (w = 57 gives 50).
     */
    public final void drawShadowNeedle() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.argb(0xFF, 0x32, 0x32, 0x32));
        Path directionNeedle = new Path();
        directionNeedle.moveTo(-shadowPointerWidth / 2, -outerRadius + thinStrokeWidth);
        directionNeedle.lineTo(shadowPointerWidth / 2, -outerRadius + thinStrokeWidth);
        directionNeedle.lineTo(0, -outerRadius - (int)(Math.sqrt(shadowPointerWidth * shadowPointerWidth - (shadowPointerWidth / 2 * shadowPointerWidth / 2)) + 0.5) + thinStrokeWidth);
        directionNeedle.close();
        canvas.drawPath(directionNeedle, paint);
    }
    /**
     * Called after the rotate by -direction, so both triangles turn with the dial; the white one
     * is 22dp wide and the red one 19dp on the same base, and drawing red second leaves a white
     * rim around it.
     */
    public final void drawNeedles() {
        Paint needlePaint1 = new Paint();
        needlePaint1.setAntiAlias(true);
        needlePaint1.setColor(Color.argb(0xFF, 0xFF, 0xFF, 0xFF));
        Path directionNeedle = new Path();
        directionNeedle.moveTo(- pointerWidth / 2, -radius + arcStrokeWidth);
        directionNeedle.lineTo(pointerWidth / 2, -radius + arcStrokeWidth);
        directionNeedle.lineTo(0, -radius - (int)(Math.sqrt(pointerWidth * pointerWidth - (pointerWidth / 2 * pointerWidth / 2)) + 0.5) + arcStrokeWidth);
        directionNeedle.close();
        canvas.drawPath(directionNeedle, needlePaint1);

        Paint needlePaint2 = new Paint();
        needlePaint2.setAntiAlias(true);
        needlePaint2.setColor(Color.argb(0xFF, 0xFD, 0x39, 0));
        Path directionNeedle1 = new Path();
        directionNeedle1.moveTo(-shadowPointerWidth / 2, -radius + arcStrokeWidth);
        directionNeedle1.lineTo(shadowPointerWidth / 2, -radius + arcStrokeWidth);
        directionNeedle1.lineTo(0, -radius - (int)(Math.sqrt(shadowPointerWidth * shadowPointerWidth - (shadowPointerWidth / 2 * shadowPointerWidth / 2)) + 0.5) + arcStrokeWidth);
        directionNeedle1.close();
        canvas.drawPath(directionNeedle1, needlePaint2);
    }

    /**
     * With 0 degrees at 3 o'clock and angles clockwise, the arcs cover −83 to 57 and 123 to 263
     * degrees, leaving a 14 degree gap centred on the top, where the shadow needle sits, and a 66
     * degree gap centred on the bottom.
     */
    public final void drawOuterRing() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.argb(0xff, 0x32, 0x32, 0x32));
        paint.setStrokeWidth(thinStrokeWidth);

        RectF rectF = new RectF(-outerRadius, - outerRadius, outerRadius, outerRadius);
        canvas.drawArc(rectF, -90 + 7f, 140, false, paint);
        canvas.drawArc(rectF, -90 + 33f + 180f, 140f, false, paint);
    }
    /**
     * Rotates by −90 so arc angle 0 lies at the top, then turns back by 90 at the end, so onDraw's
     * later rotate starts from an upright frame.
     */
    public final void drawProgressArc() {

        canvas.rotate(-90, 0, 0);
        Paint redPaint = new Paint();
        redPaint.setAntiAlias(true);
        redPaint.setColor(Color.argb(0xFF, 0xFD, 0x39, 0));
        redPaint.setStyle(Paint.Style.STROKE);
        redPaint.setStrokeWidth(arcStrokeWidth);

        Paint grayPaint = new Paint();
        grayPaint.setAntiAlias(true);
        grayPaint.setColor(Color.argb(0xFF, 0x9b, 0x9b, 0x9b));
        grayPaint.setStyle(Paint.Style.STROKE);
        grayPaint.setStrokeWidth(arcStrokeWidth);
        RectF rectF = new RectF(-radius, -radius, radius, radius);
        float remainAngle = 360 - this.direction;

        // The red arc always takes the shorter way from the top to the turned dial's north; for
        // direction 90, remainAngle is 270, so red runs from 270 for 89 degrees, on screen from 9
        // o'clock up to 12, where north now sits.
        if (remainAngle < 180) {
            canvas.drawArc(rectF, 1, remainAngle, false, redPaint);
            canvas.drawArc(rectF, remainAngle, 359 - remainAngle, false, grayPaint);
        } else {
            canvas.drawArc(rectF, remainAngle, 359 - remainAngle, false, redPaint);
            canvas.drawArc(rectF, 1, remainAngle, false, grayPaint);
        }
        canvas.rotate(90, 0, 0);
    }

    /**
     * Centres the number by the width of the digits alone, so the degree sign hangs to the right;
     * the baseline −descent + (descent − ascent)/2 centres the text on y = 0, e.g. ascent −56 and
     * descent 15 give −15 + 35 = 20.
     */
    public final void drawDegreeText() {
        String degreeStr = String.valueOf((int)this.direction);
        Paint degreeTextPaint = new Paint();
        degreeTextPaint.setAntiAlias(true);
        degreeTextPaint.setColor(getResources().getColor(R.color.editTextColor));
        degreeTextPaint.setTextSize(degreeTextSize);
        degreeTextPaint.getTextBounds(degreeStr, 0, degreeStr.length(), textBounds);
        Paint.FontMetricsInt fontMetrics = degreeTextPaint.getFontMetricsInt();
        float baseline = -fontMetrics.descent + (fontMetrics.descent - fontMetrics.ascent) / 2;
        float width = degreeTextPaint.measureText(degreeStr);
        String degree = degreeStr + "°";
        canvas.drawText(degree, -width / 2, baseline, degreeTextPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas = canvas;
        canvas.drawColor(getResources().getColor(R.color.backgroundColor)); // 画布背景颜色

        // 坐标系移到中间
        this.canvas.translate(this.canvas.getWidth() / 2, this.canvas.getHeight() / 2);
        // These four parts are drawn before the rotate below, so they stay fixed.
        drawOuterRing();
        drawShadowNeedle();
        drawDegreeText();
        drawProgressArc();
        // 画布跟着旋转
        this.canvas.rotate(-this.direction, 0, 0);
        // Needle and ticks are drawn in the frame turned by −direction, so they move with the
        // heading.
        drawNeedles();
        drawTicks();
    }

    /**
     * The heading is always stored, but a redraw is posted only on change; postInvalidateDelayed
     * can be called from a thread other than the UI thread.
     */
    public void setDirectionAngle(float directionAngle) {
        this.direction = directionAngle;
        // 需要和上次角度值不一样才去重新绘制
        if (this.lastDirection != directionAngle) {
            postInvalidateDelayed(0);
            this.lastDirection = directionAngle;
        }

    }
}
