package app.ui2;

import android.graphics.PointF;

/**
 * 贝塞尔曲线的辅助类
 */
public class BezierUtils {
    /**
     * 二阶贝塞尔曲线计算方法
     * B(t) = P0 * (1-t) ^ 2 + 2 * P1 * t * (1-t) + P2 * t ^ 2
     *
     * @param t  当前的时间比例
     * @param p0 开始的位置
     * @param p1 中间的控制点
     * @param p2 结束的位置
     * @return Point
     */
    public static PointF CalculateBezierPointForQuadratic(float t, PointF p0, PointF p1, PointF p2) {
        // Returns a new point on each call and leaves the inputs unchanged.
        PointF bezierPoint = new PointF();
        float temp = 1 - t;
        // At t=0 the result is p0 and at t=1 it is p2. Example: t=0.5 with x values 0, 100, 0
        // gives 0.25*0 + 0.5*100 + 0.25*0 = 50.
        bezierPoint.x = temp * temp * p0.x + 2 * t * temp * p1.x + t * t * p2.x;
        bezierPoint.y = temp * temp * p0.y + 2 * t * temp * p1.y + t * t * p2.y;
        return bezierPoint;
    }

    /**
     * 三阶贝塞尔曲线计算方法
     * B(t) = P0 * (1-t) ^ 3 + 3 * P1 * t * (1-t) ^ 2 + 3 * P2 * t ^ 2 * (1-t) + P3 * t ^ 3
     *
     * @param t  当前的时间比例
     * @param p0 开始的位置
     * @param p1 中间的第一个控制点
     * @param p2 中间的第二个控制点
     * @param p3 结束的位置
     * @return Point
     */
    public static PointF CalculateBezierPointForCubic(float t, PointF p0, PointF p1, PointF p2, PointF p3) {
        PointF bezierPoint = new PointF();
        float temp = 1 - t;
        // The four weights always sum to 1. At t=0.5 they are 0.125, 0.375, 0.375, 0.125.
        bezierPoint.x = temp * temp * temp * p0.x + 3 * p1.x * t * temp * temp + 3 * p2.x * t * t * temp + p3.x * t * t * t;
        bezierPoint.y = temp * temp * temp * p0.y + 3 * p1.y * t * temp * temp + 3 * p2.y * t * t * temp + p3.y * t * t * t;
        return bezierPoint;
    }
}
