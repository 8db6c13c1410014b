/*
 * Lets a property animator move a point along a quadratic Bézier curve from the start value to the
 * end value, bent toward the fixed control point.
 */
package app.ui2;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 贝塞尔曲线计算器
 */
public class BezierEvaluator implements TypeEvaluator<PointF> {
    /**
     * 贝塞尔中间的控制点
     */
    public PointF controlPoint;

    public BezierEvaluator(PointF controlPoint) {
        this.controlPoint = controlPoint;
    }

    @Override
    public PointF evaluate(float t, PointF startValue, PointF endValue) {
        return BezierUtils.CalculateBezierPointForQuadratic(t, startValue, controlPoint, endValue);
    }
}
