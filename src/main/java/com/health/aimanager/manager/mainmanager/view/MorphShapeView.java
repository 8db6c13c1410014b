/*
 * Draws one filled shape sized to the view and morphs it through a fixed cycle, circle to
 * rectangle to triangle and back to circle, once per changeShape call. changeShape only raises
 * animating; onDraw then advances progress by a fixed step per frame, builds an in-between path
 * from it and invalidates to get the next frame. When a morph ends, onDraw assigns the next shape,
 * and the following draw paints that shape at rest, zeroes progress and stores offsetX and offsetY
 * for the next morph. Colour changes only in the at-rest branches, so each morph keeps the colour
 * of the shape it starts from.
 */
package com.health.aimanager.manager.mainmanager.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.health.aimanager.igoodluck.R;

public class MorphShapeView extends View {

    /**
     * 画笔
     */
    public Paint paint;
    /**
     * 动画进度
     */
    public float progress;
    /**
     * √3，用于计算三角形的顶点位置
     */
    public float triangleRatio = 1.7320508f;
    /**
     * 当前形状
     */
    public Shape shape = Shape.SHAPE_CIRCLE;
    /**
     * Kappa影响控制点的位置
     */
    public float kappa = 0.5522848f;
    /**
     * 是否正在运动
     */
    public boolean animating = false;
    /**
     * x 坐标
     */
    public float offsetX = 0f;
    /**
     * y 坐标
     */
    public float offsetY = 0f;

    /**
     * 比例
     */
    public float scaleFactor = 0.25555554f;

    /**
     * The cycle order comes from onDraw, not from the order of these constants.
     */
    public enum Shape {
        SHAPE_TRIANGLE, SHAPE_RECT, SHAPE_CIRCLE
    }

    public MorphShapeView(Context context) {
        super(context);

        initPaint();
    }



    /**
     * 方法
     * -- 初始化画笔
     */
    public final void initPaint() {
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.mainmanager_triangle_0));

        //抗锯齿
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        setBackgroundColor(getResources().getColor(R.color.mainmanager_view_bg_0));
    }

    /**
     * Maps a fraction of the width to pixels, so 0.25 on a 400-pixel-wide view gives 100;
     * fractions outside 0 to 1 place points outside the view.
     */
    public final float fractionX(float fraction) {
        return fraction * getWidth();
    }

    public final float fractionY(float fraction) {
        return fraction * getHeight();
    }

    /**
     * 方法
     * -- 开始变换到下一个形状
     */
    public void changeShape() {
        // A second call during a running morph only adds a redraw, because onDraw alone advances
        // progress and ends the morph.
        animating = true;
        invalidate();
    }

    public Shape getShape() {
        return shape;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (shape) {
            case SHAPE_TRIANGLE:
                Path trianglePath;
                if (animating) {
                    // Progress grows per drawn frame, not per unit of time; steps of 0.1611113
                    // reach about 0.967 on the sixth frame and 1.128 on the seventh, which is
                    // clamped to 1.
                    progress += 0.1611113;

                    trianglePath = new Path();
                    trianglePath.moveTo(fractionX(0.5f), fractionY(0));
                    // The end check runs before the path is built, so the last morph frame is
                    // drawn at exactly progress 1 and the next draw lands in the at-rest circle
                    // branch.
                    if (progress >= 1) {
                        shape = Shape.SHAPE_CIRCLE;
                        animating = false;
                        progress = 1;
                    }

                    // With the at-rest offsets (0.2835 of the width, 0.375 of the height, the
                    // midpoint of the left side) the control point lies on the side at progress 0
                    // and keeps it straight; at progress 1 it sits near -0.159 and 0.119, bowing
                    // the side outward, and the right side mirrors it through fractionX(1) -
                    // bezierL.
                    float bezierL = (offsetX) - fractionX(progress * scaleFactor) * triangleRatio ;
                    float baseY = offsetY - fractionY(progress * scaleFactor);
                    trianglePath.quadTo(
                            fractionX(1) - bezierL, baseY,
                            fractionX(triangleRatio / 4 + 0.5f), fractionY(0.75f));
                    // The base control point drops from 0.75 of the height to about 1.26 as
                    // progress goes from 0 to 1.
                    float bezier = fractionY(progress * 2 * scaleFactor + 0.75f);
                    trianglePath.quadTo(fractionX(0.5f), bezier,
                            fractionX(0.5f - triangleRatio / 4), fractionY(0.75f));
                    trianglePath.quadTo(
                            bezierL, baseY,

                            fractionX(0.5f), fractionY(0));
                    trianglePath.close();

                    canvas.drawPath(trianglePath, paint);

                    invalidate();
                } else {
                    trianglePath = new Path();
                    paint.setColor(getResources().getColor(R.color.mainmanager_triangle_0));

                    trianglePath.moveTo(fractionX(0.5f), fractionY(0));
                    trianglePath.lineTo(fractionX(1), fractionY(triangleRatio / 2));
                    trianglePath.lineTo(fractionX(0), fractionY(triangleRatio / 2));
                    offsetX = fractionX(0.5f - triangleRatio / 8);
                    offsetY = fractionY(0.375f);
                    progress = 0;
                    trianglePath.close();
                    canvas.drawPath(trianglePath, paint);
                }
                break;
            case SHAPE_RECT:
                Path rectPath;
                if (animating) {
                    // Steps of 0.15 reach 1.05 on the seventh frame, clamped to 1 so the end shape
                    // is drawn exactly.
                    progress += 0.15;
                    if (progress >= 1) {
                        shape = Shape.SHAPE_TRIANGLE;
                        animating = false;
                        progress = 1;
                    }
                    rectPath = new Path();

                    rectPath.moveTo((float) (fractionX(progress * 0.5f)), fractionY(0));
                    rectPath.lineTo((float) (fractionX(1 - progress * 0.5f)), fractionY(0));
                    // The offsets left by the at-rest rectangle are about 0.067 of the width and
                    // 0.75 of the height, so at progress 1 the bottom corners reach the same base
                    // corners the triangle morph begins with, under an apex where the top edge has
                    // shrunk to half the width.
                    float pointX = offsetX * progress;
                    float pointY = (fractionY(1) - offsetY) * progress;
                    rectPath.lineTo(fractionX(1) - pointX, fractionY(1) - pointY);
                    rectPath.lineTo(fractionX(0) + pointX, fractionY(1) - pointY);


                    rectPath.close();
                    canvas.drawPath(rectPath, paint);
                    invalidate();
                } else {
                    //已经完成了动画 画个矩形啦
                    paint.setColor(getResources().getColor(R.color.rect));

                    // These are the only values the rectangle morph reads, so a rectangle must be
                    // drawn at rest before it morphs; the invalidate in the circle's last frame
                    // provides that draw.
                    offsetX =  fractionX(0.5f - triangleRatio / 4);
                    offsetY = fractionY(0.75f);
                    rectPath = new Path();
                    //左上角
                    rectPath.moveTo(fractionX(0), fractionY(0));
                    //右上角
                    rectPath.lineTo(fractionX(1), fractionY(0));
                    //右下角
                    rectPath.lineTo(fractionX(1), fractionY(1));
                    //左下角
                    rectPath.lineTo(fractionX(0), fractionY(1));
                    rectPath.close();
                    progress = 0;
                    canvas.drawPath(rectPath, paint);
                }
                break;
            case SHAPE_CIRCLE:
                Path circlePath;
                if (animating) {
                    // endX is read before progress grows and the end test adds both: previous
                    // progress 0.60 gives 0.5523 + 0.60 + 0.72 = 1.87 and the morph goes on, while
                    // 0.72 gives 2.11 and ends it on the seventh frame with endX about 1.27.
                    float endX = kappa + progress;
                    progress += 0.12;
                    if (progress + endX >= 1.9f) {
                        shape = Shape.SHAPE_RECT;
                        animating = false;
                    }
                    circlePath = new Path();
                    circlePath.moveTo(fractionX(0.5f), fractionY(0));

                    // Each control point sits endX/2 from the centre line: at kappa this is the
                    // usual four-curve circle, at endX 1 the points reach the view's corners so
                    // the outline looks square, and above 1 they pass the edges.
                    circlePath.cubicTo(fractionX(endX / 2 + 0.5f), fractionY(0),
                            fractionX(1), fractionY(0.5f - endX / 2),
                            fractionX(1), fractionY(0.5f));

                    circlePath.cubicTo(fractionX(1), fractionY(endX / 2 + 0.5f),
                            fractionX(endX / 2 + 0.5f), fractionY(1),
                            fractionX(0.5f), fractionY(1));

                    circlePath.cubicTo(fractionX(0.5f - endX / 2), fractionY(1),
                            fractionX(0), fractionY(endX / 2 + 0.5f),
                            fractionX(0), fractionY(0.5f));

                    circlePath.cubicTo(fractionX(0), fractionY(0.5f - endX / 2),
                            fractionX(0.5f - endX / 2), fractionY(0),
                            fractionX(0.5f), fractionY(0));

                    circlePath.close();

                    canvas.drawPath(circlePath, paint);

                    invalidate();
                } else {
                    //动画结束的时候走到这里
                    paint.setColor(getResources().getColor(R.color.circle));
                    circlePath = new Path();
                    float endX = kappa;
                    circlePath.moveTo(fractionX(0.5f), fractionY(0f));

                    circlePath.cubicTo(fractionX(endX / 2 + 0.5f), fractionY(0),
                            fractionX(1), fractionY(0.5f - endX / 2),
                            fractionX(1), fractionY(0.5f));

                    circlePath.cubicTo(fractionX(1), fractionY(endX / 2 + 0.5f),
                            fractionX(endX / 2 + 0.5f), fractionY(1),
                            fractionX(0.5f), fractionY(1));

                    circlePath.cubicTo(fractionX(0.5f - endX / 2), fractionY(1),
                            fractionX(0), fractionY(endX / 2 + 0.5f),
                            fractionX(0), fractionY(0.5f));

                    circlePath.cubicTo(fractionX(0), fractionY(0.5f - endX / 2),
                            fractionX(0.5f - endX / 2), fractionY(0),
                            fractionX(0.5f), fractionY(0));

                    progress = 0;
                    circlePath.close();

                    canvas.drawPath(circlePath, paint);
                }
                break;
            default:
                break;
        }
    }

    public MorphShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaint();
    }

}
