/*
 * Draws a square circular progress ring with three layers: a faint full-circle track, a
 * round-capped arc that sweeps clockwise from the top in proportion to progress over maxValue, and
 * an 18-frame stick-figure animation centred at half the view size. The constructor sets defaults,
 * and init overrides them from XML attributes and builds both paints. onMeasure then fixes the
 * square size and the inset arc bounds that onDraw uses. onDraw schedules another draw every 40
 * ms, so frames keep advancing whether the figure is shown or hidden. setProgressWithAnimation
 * drives progress through an animator, which shows the figure while it moves, then hides it and
 * posts two bus messages when it ends.
 */
package com.health.aimanager.manager.mainmanager.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.health.aimanager.igoodluck.R;

import event.BusMessage;

import bus.EventBusHelper;

public class CircleProgressView extends View {
    public Paint trackPaint, progressPaint;      //画进度条背景的画笔，画进度条的画笔
    public float progress;                       //当前的进度值
    public int color;                            //进度条的颜色
    public int trackColor;                       //进度条画笔的初始颜色
    public int maxValue;                         //最大值
    public int minValue;                         //最小值
    public float strokeWidth;                  //画笔宽度

    public RectF arcBounds; //画矩形可用
    /**
     * -90 degrees is the top of the circle, because Canvas angles start at the right-hand middle
     * and grow clockwise.
     */
    public int startAngle;    //起始角度
    /**
     * Index of the frame onDraw draws next; it advances on every draw.
     */
    public int stickFrameIndex = 0;
    /**
     * init fills slots 9–17 with the same nine drawables as slots 0–8, so one pass over the array
     * plays the sequence twice.
     */
    public Bitmap[] stickFrames = new Bitmap[18];
    /**
     * False does not skip drawing: onDraw still draws the current frame, but with a fully
     * transparent paint.
     */
    public boolean stickVisible = true;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = 4;
        progress = 0;
        minValue = 0;
        maxValue = 100;
        stickFrameIndex = 0;
        startAngle = -90;
        color = Color.GRAY;
        trackColor = Color.GRAY;
        stickFrames = new Bitmap[18];
        stickVisible = true;

        // init must run after these defaults are set, because each styled attribute falls back to
        // the current field value when the XML does not give it.
        init(context, attrs);
    }

    //初始花画笔
    public final void init(Context context, AttributeSet attrs) {
        arcBounds = new RectF();

        stickFrames[0] = BitmapFactory.decodeResource(getResources(), R.drawable.mainmanager_stick0);
        stickFrames[1] = BitmapFactory.decodeResource(getResources(), R.drawable.mainmanager_stick1);
        stickFrames[2] = BitmapFactory.decodeResource(getResources(), R.drawable.mainmanager_stick2);
        stickFrames[3] = BitmapFactory.decodeResource(getResources(), R.drawable.mainmanager_stick3);
        stickFrames[4] = BitmapFactory.decodeResource(getResources(), R.drawable.mainmanager_stick4);
        stickFrames[5] = BitmapFactory.decodeResource(getResources(), R.drawable.mainmanager_stick5);
        stickFrames[6] = BitmapFactory.decodeResource(getResources(), R.drawable.mainmanager_stick6);
        stickFrames[7] = BitmapFactory.decodeResource(getResources(), R.drawable.mainmanager_stick7);
        stickFrames[8] = BitmapFactory.decodeResource(getResources(), R.drawable.mainmanager_stick8);
        stickFrames[9] = BitmapFactory.decodeResource(getResources(), R.drawable.mainmanager_stick0);
        stickFrames[10] = BitmapFactory.decodeResource(getResources(), R.drawable.mainmanager_stick1);
        stickFrames[11] = BitmapFactory.decodeResource(getResources(), R.drawable.mainmanager_stick2);
        stickFrames[12] = BitmapFactory.decodeResource(getResources(), R.drawable.mainmanager_stick3);
        stickFrames[13] = BitmapFactory.decodeResource(getResources(), R.drawable.mainmanager_stick4);
        stickFrames[14] = BitmapFactory.decodeResource(getResources(), R.drawable.mainmanager_stick5);
        stickFrames[15] = BitmapFactory.decodeResource(getResources(), R.drawable.mainmanager_stick6);
        stickFrames[16] = BitmapFactory.decodeResource(getResources(), R.drawable.mainmanager_stick7);
        stickFrames[17] = BitmapFactory.decodeResource(getResources(), R.drawable.mainmanager_stick8);

        // The numeric indices are positions in the MainManagerCircleProgressBar0 styleable array;
        // any attribute that is not given keeps the constructor default.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MainManagerCircleProgressBar0, 0, 0);
        try {
            //检查画笔宽度
            strokeWidth = a.getDimension(1, strokeWidth);
            //检查进度值
            progress = a.getFloat(4, progress);
            //检查颜色
            color = a.getInt(0, color);
            //检查进度最小值
            minValue = a.getInt(3, minValue);
            //检查进度最大值
            maxValue = a.getInt(2, maxValue);
        } finally {
            // The TypedArray must be recycled even if a read throws, hence the finally.
            a.recycle();
        }

        //设置背景画笔宽度
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);  //画笔样式
        // The track uses the attribute colour at 30% of its alpha, e.g. an opaque colour (alpha
        // 255) becomes alpha round(76.5) = 77.
        trackPaint.setColor(adjustAlpha(color, 0.3f));  //画笔颜色
        trackPaint.setStyle(Paint.Style.STROKE);        //填充样式 STROKE 描边，FILL 填充，FILL_AND_STROKE 描边并填充
        trackPaint.setStrokeWidth(strokeWidth);         //画笔笔触宽度

        //设置进度画笔宽度
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The arc starts in trackColor (grey), not the attribute colour; it takes color only once
        // setColor is called.
        progressPaint.setColor(trackColor);
        // Round caps make both ends of the arc semicircular, so they reach half a stroke past the
        // swept angle.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);    //设置笔触的形状，BUTT 无，ROUND圆形，SQUARE方形
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint pt = new Paint(Paint.ANTI_ALIAS_FLAG);//抗锯齿
        pt.setStrokeWidth(10);
        pt.setStyle(Paint.Style.FILL_AND_STROKE);//画笔 实心
        // Draw the background
        canvas.drawOval(arcBounds, trackPaint);

        //一整圈的角度
        final float treatAs100Percent = 360.0f;

        int startAngle = this.startAngle;
        // progress * 360 / maxValue gives the sweep in degrees: progress 25 with maxValue 100
        // sweeps 90 degrees, a quarter turn from the top to the right.
        final float testPercent = progress * treatAs100Percent;
        final int angleBetweenLas = 360 / maxValue;
        final float sweepAngle = testPercent / maxValue;

        //参数1.检测矩形，2.起始角度1，屏幕的右边中间为0度角，3.角度大小，4.布尔值，是否显示弧中心，5.画笔
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, progressPaint);

        // A dot of radius 1 at the top centre of the bounds, where every arc starts, drawn with
        // the progress paint.
        canvas.drawCircle(arcBounds.centerX(), arcBounds.top, 1, progressPaint);
        // The figure is scaled to half the canvas in each dimension and centred, e.g. a 400×400
        // canvas gives a 200×200 bitmap drawn at (100, 100).
        final int stickWidth = canvas.getWidth() / 2;
        final int stickHeight = canvas.getHeight() / 2;

        Math.ceil(progress);
        if (stickVisible) {//显示小人动画
            // A new scaled bitmap is created from the current source frame on every draw.
            Bitmap stick2 = Bitmap.createScaledBitmap(stickFrames[stickFrameIndex], stickWidth, stickHeight, true);
            canvas.drawBitmap(stick2, (canvas.getWidth() - stick2.getWidth()) / 2, (canvas.getHeight() - stick2.getHeight()) / 2, pt);
            // Pre-increments the index and wraps to 0 on reaching 18, so this branch cycles
            // through frames 0 to 17.
            stickFrameIndex = ++stickFrameIndex == stickFrames.length ? 0 : stickFrameIndex;
            // Schedules the next draw about 40 ms later, roughly 25 frames per second.
            postInvalidateDelayed(40);
        } else {
            Paint transparent = new Paint(Paint.ANTI_ALIAS_FLAG);
            // android.R.color.transparent has zero alpha, and drawBitmap applies the paint's
            // alpha, so this frame is drawn invisibly.
            transparent.setColor(getResources().getColor(android.R.color.transparent));
            Bitmap stick2 = Bitmap.createScaledBitmap(stickFrames[stickFrameIndex], stickWidth, stickHeight, true);
            canvas.drawBitmap(stick2, (canvas.getWidth() - stick2.getWidth()) / 2, (canvas.getHeight() - stick2.getHeight()) / 2, transparent);
            // Here the index wraps on reaching 17, so this branch cycles through indices 0 to 16.
            stickFrameIndex = ++stickFrameIndex == 17 ? 0 : stickFrameIndex;
            postInvalidateDelayed(40);
        }
    }

    //让canvas设置的颜色透明度大一点
    public int adjustAlpha(int color, float factor) {
        // Only alpha is scaled and rounded; red, green and blue pass through unchanged.
        int alpha = Math.round(Color.alpha(color) * factor);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each side takes the spec's size under EXACTLY or AT_MOST and the suggested minimum
        // otherwise; the smaller side wins, so the view is always square.
        final int chosenHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        final int chosenWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int chosenDimension = Math.min(chosenWidth, chosenHeight);

        // After the size is fixed, arcBounds is inset by half the stroke so the whole stroke stays
        // inside the view: 200 px with stroke 4 gives bounds 2 to 198 on both axes.
        setMeasuredDimension(chosenDimension, chosenDimension);

        //四周各留出半个笔触宽度
        arcBounds.set(0.0f + strokeWidth / 2.0f, 0.0f + strokeWidth / 2.0f, chosenDimension - strokeWidth / 2.0f, chosenDimension - strokeWidth / 2.0f);
    }

    /******************************************* Get ****************************************/
    public int getColor() {
        return color;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getMinValue() {
        return minValue;
    }

    public float getProgress() {
        return progress;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    /*******************************************
     * Set ****************************************
     */
    public void setColor(int colour) {
        this.color = colour;

        // The track is rebuilt at 30% of the new colour's alpha while the arc takes the colour
        // unchanged.
        trackPaint.setColor(adjustAlpha(color, 0.3f));
        progressPaint.setColor(color);

        invalidate();
        requestLayout();
    }

    public void setMax(int max) {
        this.maxValue = max;

        invalidate();
    }

    public void setMin(int min) {
        this.minValue = min;

        invalidate();
    }

    /**
     * The animator also calls this setter on every frame, so any progress change, animated or not,
     * switches the figure on.
     */
    public void setProgress(float progress) {
        showStickMan();
        this.progress = progress;

        invalidate();
    }

    /**
     * 改变区域的进度值
     */
    public void setProgressWithAnimation(float progress) {
        // Duration in milliseconds depends on the target value: below 30 it takes 800, each band
        // of ten up to 80 gets faster, and 80 or more takes 600; e.g. 45 gives 600 ms.
        int speed;
        if (progress < 30) {
            speed = 800;
        } else if (progress < 40) {
            speed = 700;
        } else if (progress < 50) {
            speed = 600;
        } else if (progress < 60) {
            speed = 500;
        } else if (progress < 70) {
            speed = 450;
        } else if (progress < 80) {
            speed = 400;
        } else {
            speed = 600;
        }

        //进度条的移动，第一个参数是目标对象，第二个参数是属性名：这里是progress，第三个参数是目标值，从当前进度移动到目标值
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "progress", progress);
        // With a single value, the animator reads the start value through getProgress and writes
        // each frame through setProgress, both found by the property name "progress".
        animator.setDuration(speed);                   //持续时间
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Runs when the animation ends or is cancelled: the figure becomes invisible, and
                // two BusMessage events are posted on the default EventBusHelper.
                hideStickMan();
                EventBusHelper.getDefault().post(new BusMessage("update_evenbus_message_2", 0));
                EventBusHelper.getDefault().post(new BusMessage("update_evenbus_message_3", 0));
            }
        });

        animator.start();
    }

    /**
     * 改变外框以及标准线的粗细
     */
    public void setStrokeWidth(float width, float widthS) {
        // strokeWidth, which sets the inset in onMeasure, takes width, while both paints take
        // widthS, so the drawn stroke can differ from the inset; requestLayout reruns onMeasure to
        // apply the new inset.
        this.strokeWidth = width;

        trackPaint.setStrokeWidth(widthS);
        progressPaint.setStrokeWidth(widthS);

        invalidate();
        requestLayout();
    }

    /**
     * 改变外框以及标准线的粗细
     */
    public void setStrokeWidthInit(float width) {
        // Unlike setStrokeWidth, this makes no requestLayout call, so arcBounds keeps its old
        // inset until the next layout pass.
        this.strokeWidth = width;

        trackPaint.setStrokeWidth(width);
        progressPaint.setStrokeWidth(width);

        invalidate();
    }

    /**
     * 显示和隐藏小人动画
     */
    public void showStickMan() {
        stickVisible = true;
    }

    public void hideStickMan() {
        stickVisible = false;
    }

    /**
     * 按原尺寸重新绘制图片
     */
    public Bitmap makeScaled(Bitmap orgin) {
        // The destination rectangle equals the source, so the matrix maps at scale 1 and the
        // result keeps the original width and height.
        int width = orgin.getWidth();
        int height = orgin.getHeight();

        RectF src = new RectF(0f, 0f, orgin.getWidth(), orgin.getHeight());
        RectF dst = new RectF(0f, 0f, width * 1.0f, height * 1.0f);
        Matrix matrix = new Matrix();
        matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);

        Bitmap scaled = Bitmap.createBitmap(orgin, 0, 0, orgin.getWidth(), orgin.getHeight(), matrix, true);

        Canvas canvas = new Canvas(scaled);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        canvas.drawBitmap(scaled, 0, 0, paint);

        return scaled;
    }
}
