/*
 * Shows a bubble level: an outer circle, a stroked target circle of bubbleRadius around the centre
 * point, and a filled dot whose place follows the roll and pitch angles. setAngle maps the angles
 * to a point, pulls it back onto a circle of bubbleRadius − dotRadius when it strays further, and
 * invalidates. onDraw paints the circles with alignedColor and vibrates briefly whenever the dot
 * is within a pixel of the centre. The centre comes from the measure specs in onMeasure, and
 * colours and sizes come from styled attributes read in initAttributes.
 */
package com.health.aimanager.manager.mytoolmanager.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.View;

import com.health.aimanager.igoodluck.R;

public class LevelView extends View {
    // 边界圆圈颜色
    public int outerCircleColor;
    public int fillColor;
    // 中间圆圈的边框颜色
    public int strokeColor;
    // 对齐的颜色
    public int alignedColor;

    // 中间气泡的半径长度
    public float bubbleRadius = 0;
    // 移动的小圆圈的半径长度
    public float dotRadius;
    // 中间圆圈的边框宽度
    public float strokeWidth;
    public float outerStrokeWidth;
    public float outerRadius;

    public Paint fillPaint;
    public Paint strokePaint;
    public Paint outerPaint;

    /**
     * Called on every aligned draw, so a dot held at the centre pulses on each redraw.
     */
    public Vibrator vibrator;

    // view的中心点
    public PointF center = new PointF();
    // 小气泡的坐标
    public PointF bubblePosition;
    // 保存角度
    public double pitchAngle = -90;
    /**
     * Both angles stay at −90 until the first setAngle and are only reported back through the
     * getters.
     */
    public double rollAngle = -90;

    public LevelView(Context context) {
        super(context);
        initAttributes(null, 0);
    }

    public LevelView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initAttributes(attributeSet, 0);
    }

    public LevelView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initAttributes(attributeSet, defStyleAttr);
    }

    @Override
    public void onMeasure(int eidthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(eidthMeasureSpec, heightMeasureSpec);

        // Recomputed on each measure pass, so a point set by setAngle is relative to the centre of
        // that moment.
        updateCenter(eidthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // False while bubblePosition is null, which it is until the first setAngle.
        boolean isAligned = isCentered(bubblePosition);
        int strokeColor = isAligned ? alignedColor : this.strokeColor;
        int fillColor = isAligned ? alignedColor : this.fillColor;
        if (isAligned) {
            vibrator.vibrate(10);
        }
        fillPaint.setColor(fillColor);
        strokePaint.setColor(strokeColor);

        canvas.drawCircle(center.x, center.y, outerRadius, outerPaint);
        canvas.drawCircle(center.x, center.y, bubbleRadius, strokePaint);
        drawBubble(canvas);
    }

    public final void initAttributes(AttributeSet attributeSet, int defStyle) {
        // 加载自定义的属性
        final TypedArray a = getContext().obtainStyledAttributes(
                attributeSet, R.styleable.LevelView, defStyle, 0);
        // Read by raw index into the LevelView styleable array, so each number must match that
        // array's order; the fallback is the field's current value, 0 for all of them here.
        outerCircleColor = a.getColor(2, outerCircleColor);
        fillColor = a.getColor(0, fillColor);
        strokeColor = a.getColor(7, strokeColor);
        alignedColor = a.getColor(5, alignedColor);

        bubbleRadius = a.getDimension(8, bubbleRadius);
        dotRadius = a.getDimension(1, dotRadius);
        strokeWidth = a.getDimension(6, strokeWidth);
        outerStrokeWidth = a.getDimension(4, outerStrokeWidth);
        outerRadius = a.getDimension(3, outerRadius);
        // The TypedArray must be recycled once read; no value is taken from it after this line.
        a.recycle();

        // 加载画笔
        fillPaint = new Paint();
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);

        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setAntiAlias(true);

        outerPaint = new Paint();
        outerPaint.setColor(outerCircleColor);
        outerPaint.setStyle(Paint.Style.STROKE); // 空心
        outerPaint.setStrokeWidth(outerStrokeWidth); // 线宽
        outerPaint.setAntiAlias(true);

        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * 计算中心点
     */
    public final void updateCenter(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.makeMeasureSpec(widthMeasureSpec, MeasureSpec.UNSPECIFIED);
        int height = MeasureSpec.makeMeasureSpec(heightMeasureSpec, MeasureSpec.UNSPECIFIED);
        int length = Math.min(width, height) / 2;
        center.set(length, length);
    }

    /**
     * 按照一定转换比值将倾斜角转换为view中的坐标
     */
    public final PointF computeBubblePosition(double roll, double pitch, double radius) {
        double maxAngle = 90;
        double reverseBubble = radius / Math.toRadians(maxAngle);
        double x = -(roll * reverseBubble);
        double y = -(pitch * reverseBubble);
        x = center.x - x;
        y = center.y - y;
        return new PointF((float) x, (float) y);
    }

    /**
     * 将超出范围的坐标限制到圆圈上
     */
    public final PointF clampToCircle(PointF bubbleCenter, double bubbleRadius) {
        // Keeps the point's direction from the centre but sets its distance to bubbleRadius,
        // changing the passed object in place; centre (100,100), point (160,180), radius 50 give
        // (130,140).
        float distanceFromCenter = bubbleCenter.y - center.y;
        double xat0 = Math.atan2(distanceFromCenter, bubbleCenter.x - center.x);
        if (xat0 < 0) {
            xat0 += (2 * Math.PI);
        }
        bubbleCenter.set((float)(center.x + bubbleRadius * Math.cos(xat0)),
                (float)(center.y + bubbleRadius * Math.sin(xat0)));
        return bubbleCenter;
    }

    /**
     * 判断气泡点是否超出范围
     */
    public final boolean isOutsideCircle(PointF bubbleCenter, float bubbleRadius) {
        // Compares squared distances, so no square root is needed, and a point exactly on the
        // circle counts as inside.
        return (center.x - bubbleCenter.x) * (center.x - bubbleCenter.x) + (center.y - bubbleCenter.y) * (center.y - bubbleCenter.y)
                - bubbleRadius * bubbleRadius > 0;
    }

    /**
     * 画气泡
     */
    public final void drawBubble(Canvas canvas) {
        if (null != bubblePosition) {
            canvas.drawCircle(bubblePosition.x, bubblePosition.y, dotRadius, this.fillPaint);
        }
    }

    /**
     * 设置气泡呈现的角度大小
     */
    public void setAngle(double roll, double pitch) {
        pitchAngle = pitch;
        rollAngle = roll;

        bubblePosition = computeBubblePosition(roll, pitch, bubbleRadius);
        // The dot's centre is held within bubbleRadius − dotRadius so the whole dot stays inside
        // the target circle, e.g. 100 and 20 allow 80.
        float outerRadius = bubbleRadius - dotRadius;
        boolean isOutside = isOutsideCircle(bubblePosition, outerRadius);
        if (isOutside) {
            bubblePosition = clampToCircle(bubblePosition, outerRadius);
        }
        // invalidate, unlike postInvalidate, is meant for the UI thread.
        invalidate();
    }

    public final boolean isCentered(PointF point) {
        if (null == point) {
            return false;
        }
        float x = point.x;
        float y = point.y;
        // Aligned means within 1 pixel on each axis, a small square rather than a circle.
        return Math.abs(x - center.x) < 1 && Math.abs(y - center.y) < 1;
    }

    public double getPitchAngle() {
        return pitchAngle;
    }

    public double getRollAngle() {
        return rollAngle;
    }
}
