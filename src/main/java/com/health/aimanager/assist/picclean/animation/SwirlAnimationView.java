/*
 * Renders a swirl over a filled centre disc: three translucent ovals and a ring of small bubbles
 * rotate about the view centre. Their angles grow with the cube of the progress. onSizeChanged
 * derives all geometry from half the width and creates the first bubbles. Each onDraw draws the
 * ovals, then the bubbles, calling decrease on each, dropping those that reach the disc and, while
 * providable is true, topping the list up to bubbleNum. Callers drive rotation through
 * setProgress. A frame slower than 10 ms switches anti-aliasing off once and reports it through
 * QualityChangeListener.
 */
package com.health.aimanager.assist.picclean.animation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.health.aimanager.igoodluck.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import bubble.Bubble;

public class SwirlAnimationView extends View {
    public final String className = getClass().getSimpleName();

    public Paint bubblePaint;
    public Paint centerPaint;
    public int centerX;
    public int centerY;
    public float centerRadius;

    /* 动画控制参数 */
    public final int defaultColor = getResources().getColor(R.color.clean_theme_color);
    public int themeColor;
    public float rate;                      //旋转速度系数
    public float swirlSpeed;                //当前旋转角度增量
    public int maxProgress;                 //最大进度
    public final int maxBubbleNum = 50;     //最多50个气泡
    public int bubbleNum;                   //泡泡个数
    public float[] bubbleSizes;             //泡泡大小的随机数组
    public int[] bubbleWidths;              //泡泡宽度候选值
    public float[] orbitRadii;              //泡泡轨道大小
    public Random random = new Random(System.currentTimeMillis());   //随机数产生器
    public float bubbleXOffset = 0;               //出现X的最小偏移
    public float bubbleXRange = 0;               //出现时X值范围
    public float bubbleYOffset = 0;               //出现时Y值的最小偏移
    public float bubbleYRange = 0;               //出现时Y值范围

    public List<Bubble> bubbles = new ArrayList<>();        //泡泡

    /* 背景动画圆圈的颜色 */
    public int layer1Color = Color.parseColor("#43FFFFFF");
    public RectF arc1Bounds = new RectF();
    /**
     * Current oval angles; setProgress recomputes them from the initial* constants rather than
     * adding to these.
     */
    public float swirlAngle1 = 0 - 15;
    public int layer2Color = Color.parseColor("#50FFFFFF");
    public RectF arc2Bounds = new RectF();
    public float swirlAngle2 = 0 - 45 - 15;
    public RectF arc3Bounds = new RectF();
    public float swirlAngle3 = -100;
    public float swirlRotation;            //泡泡旋转角度
    public int bubbleColor = Color.WHITE;        //气泡颜色
    public QualityChangeListener qualityListener;

    public boolean providable = true; //控制是否生成泡泡
    public boolean qualityLowered = false;

    public final float initialAngle1 = 0 - 15;
    public final float initialAngle2 = 0 - 45 - 15;
    public final float initialAngle3 = -100;

    public SwirlAnimationView(Context context) {
        super(context);
        initAttrs(null, 0);
    }

    public SwirlAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs, 0);
    }

    public SwirlAnimationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(attrs, defStyle);
    }

    /**
     * Puts the bubble on a random orbit given its x: y is ±sqrt(orbit² - x²) with a random sign,
     * so orbit 225 and x 135 give ±180; if |x| exceeds the orbit the root is clamped and y is 0.
     */
    public final float computeY(Bubble bubble) {
        float orbit = randomOrbitRadius();
        double temp = Math.pow(Math.abs(bubble.x), 2);
        double distance = Math.sqrt(Math.max(0, Math.pow(orbit, 2) - temp));
        //记录气泡所在轨道半径，以作为消失的一个标准
        bubble.orbitRadius = orbit;

        int i = random.nextInt(2);
        if (i == 0) {
            return (float) distance;
        } else {
            return (float) -distance;
        }
    }

    public final void drawBubbles(Canvas canvas, Paint paint) {
        // setColor also resets alpha, which each bubble then overrides; onDraw passes bubblePaint
        // as paint.
        bubblePaint.setColor(Color.WHITE);
        // i advances only when the bubble survives, because a removal shifts the next bubble into
        // slot i.
        for (int i = 0; i < bubbles.size(); ) {
            Bubble bubble = bubbles.get(i);
            /*
            * 透明度：轨道半径越接近中心圆越不透明
            * */
            int alpha = (int) (255 * ( 1 - (float) (bubble.orbitRadius - centerRadius) / (float) (bubble.maxOrbitRadius - centerRadius)));
            paint.setAlpha(alpha);
            canvas.drawCircle(bubble.x, bubble.y, bubble.radius, paint);
            bubble.decrease();
            if (isDead(bubble)) {
                bubbles.remove(bubble);
            } else {
                i++;
            }
        }
        // With providable false, removed bubbles are not replaced, so the swarm thins out.
        if (providable) {
            fillBubbles();
        }
    }

    public final void initAttrs(AttributeSet attrs, int defStyle) {
        // A software layer means this view is drawn without hardware acceleration.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // Attributes are read by index: theme colour, bubble count capped at maxBubbleNum (50),
        // and rate defaulting to 1.
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable
                .CleanSwirlAnimationView, defStyle, 0);
        themeColor = a.getColor(2,
                defaultColor);
        bubbleNum = a.getInt(0, maxBubbleNum);
        bubbleNum = bubbleNum > maxBubbleNum ? maxBubbleNum : bubbleNum;
        rate = a.getFloat(1, 1);
        a.recycle();

        initPaints();
    }

    public final void fillBubbles() {
        // Tops the list up to bubbleNum; createBubble needs the arrays and ranges set in
        // onSizeChanged, so this must not run before the first size change.
        if (bubbles.size() > bubbleNum) {
            return;
        }
        long startTime = System.currentTimeMillis();
        for (int i = bubbles.size(); i < bubbleNum; i++) {
            bubbles.add(createBubble());
        }

        long endTime = System.currentTimeMillis();
    }

    public final void initPaints() {
        bubblePaint = new Paint();

        centerPaint = new Paint();
        centerPaint.setColor(defaultColor);

        bubblePaint.setAntiAlias(true);
        centerPaint.setAntiAlias(true);
    }

    public final boolean isDead(Bubble bubble) {
        // A bubble dies once its whole disc, orbitRadius plus radius, lies inside the centre
        // circle.
        return (bubble.orbitRadius+bubble.radius) < centerRadius ;
    }

    public boolean isProvidable() {
        return providable;
    }

    public final void updateSpeed(int progress) {
        // Cubic in progress and scaled by rate, in float arithmetic: rate 1 gives 2 at progress 20
        // and 250 at progress 100.
        swirlSpeed = rate * progress * progress * progress / 4000f;
    }

    public final Bubble createBubble() {
        Bubble bubble = new Bubble();

        //坐标
        if (bubbles.size() % 2 == 0) {
            bubble.x = randomX();
            bubble.y = computeY(bubble);
        } else {
            bubble.y = randomY();
            bubble.x = computeX(bubble);
        }

        //泡泡大小
        bubble.radius = randomSize();
        //泡泡消失半径
        bubble.maxOrbitRadius = bubble.orbitRadius;
        int width = randomStroke();
        bubble.strokeWidth = width;

        return bubble;
    }

    /**
     * Same as computeY with the axes swapped: x is ±sqrt(orbit² - y²), or 0 when |y| exceeds the
     * orbit.
     */
    public final float computeX(Bubble bubble) {
        float orbit = randomOrbitRadius();
        double temp = Math.pow(Math.abs(bubble.y), 2);
        double distance = Math.sqrt(Math.max(0, Math.pow(orbit, 2) - temp));
        //记录气泡所在轨道半径，以作为消失的一个标准
        bubble.orbitRadius = orbit;

        int i = random.nextInt(2);
        if (i == 0) {
            return (float) distance;
        } else {
            return (float) -distance;
        }
    }

    public final float randomOrbitRadius() {
        int i1 = random.nextInt(3);
        return orbitRadii[i1];
    }

    public final float randomX() {
        // The cast binds before the multiplication, so the bound is (int)range*2; with range 225
        // and offset -225, x falls in -225 to 224.
        return (float) (random.nextInt((int) bubbleXRange * 2) + bubbleXOffset);
    }

    public final float randomY() {
        return (float) (random.nextInt((int) bubbleYRange * 2) + bubbleYOffset);
    }

    public final float randomSize() {
        int i1 = random.nextInt(3);
        return bubbleSizes[i1];
    }

    public final int randomStroke() {
        int i = random.nextInt(2);
        return bubbleWidths[i];
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long startTime = System.currentTimeMillis();

        // Each layer below saves and restores, so its rotation does not carry into the next.
        canvas.translate(centerX, centerY);

        canvas.save();
        canvas.rotate(swirlAngle1);
        bubblePaint.setColor(layer1Color);
        canvas.drawOval(arc1Bounds, bubblePaint);
        canvas.restore();

        canvas.save();
        canvas.rotate(swirlAngle2);
        bubblePaint.setColor(layer2Color);
        canvas.drawOval(arc2Bounds, bubblePaint);
        canvas.restore();

        canvas.save();
        canvas.rotate(swirlAngle3);
        // No colour is set here, so the third oval reuses layer2Color.
        canvas.drawOval(arc3Bounds, bubblePaint);
        canvas.restore();

        canvas.save();
        canvas.rotate(swirlRotation);
        bubblePaint.setColor(bubbleColor);
        drawBubbles(canvas, bubblePaint);
        canvas.restore();

        canvas.save();
        // Drawn last so the disc covers ovals and bubbles within centerRadius.
        canvas.drawCircle(0, 0, centerRadius, centerPaint);
        canvas.restore();

        long endTime = System.currentTimeMillis();
        // The timed span includes bubble creation in drawBubbles; qualityLowered is only ever set
        // here, so quality drops at most once.
        if (!qualityLowered && (endTime - startTime) > 10) {
            qualityLowered = true;
            bubblePaint.setAntiAlias(false);
            centerPaint.setAntiAlias(false);
            if (qualityListener != null) {
                qualityListener.onChange(true);
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        centerX = w / 2;
        centerY = h / 2;
        // All sizes scale with half the width, even vertical ones; for 500 px the ovals span about
        // 290 by 245, centerRadius is 120 and the orbits are 215, 225 and 235.
        float half = centerX;
        arc1Bounds.set(-half * .58000004f, -half * .49f,
                half * .58000004f, half * .49f);
        arc2Bounds.set(-half * .56f, -half * .49f,
                half * .56f, half * .49f);
        arc3Bounds.set(-half * .55f, -half * .49f,
                half * .55f, half * .49f);
        centerRadius = half * 0.48000002f;

        // Spawn coordinates cover -0.9 to +0.9 of half the width on each axis.
        bubbleXOffset = -(half * .9f);
        bubbleXRange = half * .9f;
        bubbleYOffset = -(half * .9f);
        bubbleYRange = half * .9f;

        // Bubble radii are 1.1%, 0.7% and 0.3% of the width: 5.5, 3.5 and 1.5 px at 500 px.
        bubbleSizes = new float[]{
                1.1f * w / 100f,
                0.7f * w / 100f,
                w * 0.3f / 100f
        };

        //轨道从内到外轨道半径
        orbitRadii = new float[]{
                half * .86f,
                half * .9f,
                half * .93999994f,
        };

        // Candidate widths are 1/60 and 1/120 of the width, 8 and 4 px at 500 px.
        bubbleWidths = new int[]{
                w / 60,
                w / 120
        };
        // The first bubbles can only be created now that the geometry exists.
        fillBubbles();
    }

    public final void resetAngles() {
        swirlAngle1 = initialAngle1;
        swirlAngle2 = initialAngle2;
        swirlAngle3 = initialAngle3;

        swirlRotation = 0;
    }

    /**
     * Replaces every bubble with a new set; it needs a prior size change.
     */
    public void reprovideBubble() {
        bubbles.clear();
        fillBubbles();
        postInvalidate();
    }

    public void setBubbleNum(int num) {
        // Not clamped to maxBubbleNum, unlike the attribute; it takes effect on the next
        // fillBubbles.
        this.bubbleNum = num;
    }

    public void setCenterColor(String color) {
        // Color.parseColor throws IllegalArgumentException for an unrecognised string.
        centerPaint.setColor(Color.parseColor(color));
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setProgress(int progress) {
        // Progress 1 starts a cycle, returning angles and rotation to their starting values.
        if (progress == 1) {
            resetAngles();
        }
        updateSpeed(progress);
        // Each layer turns by its own fraction of swirlSpeed; at progress 100 with rate 1 the
        // angles become 110, 15 and 75 degrees and the bubbles rotate 75.
        swirlAngle1 = initialAngle1 + swirlSpeed * .5f;
        swirlAngle2 = initialAngle2 + swirlSpeed * .3f;
        swirlAngle3 = initialAngle3 + swirlSpeed * .7f;
        swirlRotation = swirlSpeed * .3f;
        postInvalidate();
    }

    public void setProvidable(boolean providable) {
        this.providable = providable;
    }

    public void setQualityChangeListener(QualityChangeListener qualityListener) {
        this.qualityListener = qualityListener;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public interface QualityChangeListener {
        void onChange(boolean qualityLowered);
    }
}
