/*
 * Draws an animated scanner: a gradient trapezoid beam rising from a two-layer oval base, a fading
 * oval scan ring, and, by state, text labels and bubbles spawned at the top edge or dots spawned
 * at the base. startScanAnim and startCleanAnim set the state and start an endlessly repeating
 * ValueAnimator whose only job is to call postInvalidate every frame. Each onDraw draws the
 * particle lists, advances them and culls finished ones. stopAnim stops new spawns and lets onDraw
 * return to idle once the lists drain, while stopAnimForce clears everything at once.
 * onSizeChanged builds all geometry, scanRing and rects, so it must run before the first onDraw.
 */
package com.health.aimanager.manager.videomanager.shortvideo;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.health.aimanager.igoodluck.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import effects.FloatingTextItem;
import effects.ScanRing;
import effects.FallingDot;
import effects.CircleBubble;

import app.ui2.DensityUtils;

/**
 * 扫描组件3
 */
public class ShortVideoView3 extends View {

    public final String simpleName = getClass().getSimpleName();

    public final int stateIdle = 0x00;//未执行任何动画
    public final int stateScan = 0x01;//执行扫描
    public final int stateScanStop = 0x02;//停止执行扫描
    public final int stateClean = 0x03;//执行释放
    public final int stateCleanStop = 0x04;//停止执行释放

    /**
     * Holds one of the five state constants; onDraw and the start/stop methods switch on it, and
     * onDraw itself moves the two stop states back to stateIdle.
     */
    public int state;

    /**
     * Seeded from the clock, so spawn positions, sizes and speeds differ between runs.
     */
    public Random random = new Random(System.currentTimeMillis());

    public int centerX;//组件中心点x
    public int centerY;//组件中心点y
    public int startY;//飘落动画起始点y
    public int spawnRangeX;//飘落动画的横向范围

    public Paint maskPaint;//扫描环
    public Paint arcPaint;//梯形
    public Paint rightLinePaint;//右侧线
    public Paint leftLinePaint;//左侧线
    public Paint outerOvalPaint;//外椭圆
    public Paint innerOvalPaint;//内椭圆
    public Paint bubblePaint;//气泡
    public Paint textPaint;//文字

    public int bottomToCenterDistance;//组件中心点到底部的距离

    public int triangleHeight;//梯形高度
    public int halfWidth;//最低点的半长,宽度固定
    public int ringHeight;//椭圆半高,宽度固定
    public int degress;//设置的角度

    public int ovalOffsetY;//椭圆下沉的距离，用于遮挡部分梯形
    public ValueAnimator animator;//驱动界面刷新的动画

    //梯形的path
    public Path trianglePath;
    //外椭圆
    public RectF outerOvalRect;
    //内椭圆
    public RectF innerOvalRect;
    //颜色
    public final int whiteColor = 0x00FFFFFF;
    public final int transparentWhiteColor = 0x22FFFFFF;
    public final int brightColor = 0x00FFFFFF;
    public final int fadedWhiteColor = 0x66FFFFFF;
    public final int warmColor = 0xFF5CD783;
    public final int coolColor = 0xFF0EC456;
    public final int darkColor = 0xFF16BD59;
    public final int blackColor = Color.parseColor("#FF000000");

    public final int whiteOpaque = 0xFFFFFFFF;
    public final int alpha100 = 100;


    public final int defaultColor = 0xFFFFFFFF;

    /**
     * Caps the number of live text labels, and spawnFallingDots also uses it as its number of 100
     * ms ramp steps.
     */
    public final int maxCount = 5;

    /**
     * Refilled up to maxCount each scan frame by spawnTextItems and culled in drawTextItems.
     */
    public List<FloatingTextItem> textItems = new ArrayList<>(maxCount);
    public int[] textSizes = new int[3];
    public final int textAlpha = 140;
    public final int bubbleAlpha = 102;//alpha
    public final int invalidId = -1;

    /**
     * Target size of the bubbles list; fillBubbles tops it up to exactly this many each scan
     * frame.
     */
    public final int bubbleCount = 5;
    public int[] bubbleRadii = new int[3];
    public List<CircleBubble> bubbles = new ArrayList<>(bubbleCount);

    /**
     * Alpha bounds handed to CircleBubble.nextAlpha as each bubble moves.
     */
    public final int bubbleAlphaLimit = 102;
    public final int bubbleAlphaMin = 20;

    /**
     * Pixel bound for random fall distances and dot targets; nextInt needs it above zero or
     * spawning throws IllegalArgumentException.
     */
    public int bubbleMaxFall;
    public int minFall;
    public int maxFall;

    /**
     * Reused every frame for the outer and inner scan-ring ovals so onDraw allocates no rects.
     */
    public RectF tempRect;
    public RectF clearRect;

    /**
     * Dots emitted from the base during cleaning; spawnFallingDots grows it up to a ceiling that
     * rises over time, and drawFallingDots culls it.
     */
    public List<FallingDot> fallingDots = new ArrayList<>(100);
    public final int maxFallingDots = 100;

    /**
     * Set by startCleanAnim; spawnFallingDots measures elapsed time from it to ramp up the dot
     * count.
     */
    public long cleanStartTime = 0;

    /**
     * End value of the animators; setProgress must be called before a start method for it to
     * apply.
     */
    public int progress = 100;

    public int baseOffset;

    /**
     * Rebuilt by initScanRing whenever a scanning ring fades to zero, so the ring pulse repeats.
     */
    public ScanRing scanRing;

    /**
     * Every constructor funnels into initAttributes, so paints and resource sizes exist before
     * layout.
     */
    public ShortVideoView3(Context context) {
        super(context);
        initAttributes(null, 0);
    }

    public ShortVideoView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public ShortVideoView3(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);
    }

    /**
     * Draws each bubble at its current alpha, then advances it; a bubble is dropped once its y
     * reaches 0, the base line, having started at startY above it.
     */
    public void drawBubbles(Canvas canvas) {
        for (int i = 0; i < bubbles.size(); i++) {
            CircleBubble bubble = bubbles.get(i);
            bubblePaint.setAlpha(bubble.alpha);
            canvas.drawCircle(bubble.x, bubble.y, bubble.radius, bubblePaint);
            bubble.nextFrame();
            bubble.nextAlpha(startY, bubbleAlphaLimit, bubbleAlphaMin);
            // Removing and stepping i back keeps the loop from skipping the element that slides
            // into this index.
            if (bubble.y >= 0) {
                bubbles.remove(bubble);
                i--;
            }
        }
    }

    /**
     * Creates just enough bubbles to restore bubbleCount, e.g. with 3 alive it adds 2, so the
     * count stays steady while scanning.
     */
    public void fillBubbles() {
        int count = bubbleCount - bubbles.size();
        int i = 0;
        while (i < count) {
            CircleBubble bubble = new CircleBubble();
            // Picks x in [-spawnRangeX, spawnRangeX), i.e. across the middle two thirds of the
            // view width; needs spawnRangeX > 0.
            bubble.x = random.nextInt(2 * spawnRangeX) - spawnRangeX;
            bubble.y = startY;
            int radiuIndex = random.nextInt(3);
            bubble.radius = bubbleRadii[radiuIndex];
            bubble.alpha = bubbleAlpha;
            bubble.driftX = random.nextInt(2 * halfWidth) - halfWidth;
            bubble.id = UUID.randomUUID().toString();
            // Fall distance lies in [minFall, minFall + bubbleMaxFall).
            bubble.fallDistance = random.nextInt(bubbleMaxFall) + minFall;
            bubble.speed = random.nextInt(5) + 5;
            bubbles.add(bubble);
            ++i;
        }
    }

    /**
     * Reads the center-to-bottom distance attribute (default 10 px), then caches text sizes, fall
     * ranges and bubble radii as pixels once, before creating the paints.
     */
    public final void initAttributes(AttributeSet attrs, int defStyle) {
        // The scan ring punches its inner oval with PorterDuff CLEAR, which onDraw draws into this
        // software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.VideoManagerShortVideoView3, defStyle, 0);

        //第一个属性：组件中心点到底部的距离
        bottomToCenterDistance = a.getDimensionPixelOffset(0, 10);
        // The TypedArray is recycled right after the one value is read; later lookups go through
        // Resources directly.
        a.recycle();

        // Three sizes indexed by random.nextInt(3) in spawnTextItems.
        textSizes[0] = getContext().getResources().getDimensionPixelSize(R.dimen.videomanager_nametext1_3);
        textSizes[1] = getContext().getResources().getDimensionPixelSize(R.dimen.videomanager_nametext2_3);
        textSizes[2] = getContext().getResources().getDimensionPixelSize(R.dimen.videomanager_nametext3_3);

        maxFall = getContext().getResources().getDimensionPixelOffset(R.dimen.videomanager_maxfall_3);
        minFall = getContext().getResources().getDimensionPixelOffset(R.dimen.videomanager_minfall_3);

        bubbleRadii[0] = getContext().getResources().getDimensionPixelSize(R.dimen.videomanager_bubble_R1_3);
        bubbleRadii[1] = getContext().getResources().getDimensionPixelSize(R.dimen.videomanager_bubble_R2_3);
        bubbleRadii[2] = getContext().getResources().getDimensionPixelSize(R.dimen.videomanager_bubble_R3_3);
        bubbleMaxFall = getContext().getResources().getDimensionPixelOffset(R.dimen.videomanager_bubble_maxfall_3);

        initPaints();
    }

    /**
     * All paints are anti-aliased fills; the shaders for the beam, lines and outer oval are
     * attached later in onSizeChanged, once sizes are known.
     */
    public final void initPaints() {
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.FILL);


        rightLinePaint = new Paint();
        rightLinePaint.setAntiAlias(true);
        rightLinePaint.setStyle(Paint.Style.FILL);
        // Stroke width matters here because these paints are drawn with drawLine.
        rightLinePaint.setStrokeWidth(DensityUtils.dp2px(getContext(), 2));


        leftLinePaint = new Paint();
        leftLinePaint.setAntiAlias(true);
        leftLinePaint.setStyle(Paint.Style.FILL);
        leftLinePaint.setStrokeWidth(DensityUtils.dp2px(getContext(), 2));


        outerOvalPaint = new Paint();
        outerOvalPaint.setAntiAlias(true);
        outerOvalPaint.setStyle(Paint.Style.FILL);

        innerOvalPaint = new Paint();
        innerOvalPaint.setAntiAlias(true);
        innerOvalPaint.setStyle(Paint.Style.FILL);


        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(defaultColor);

        bubblePaint = new Paint();
        bubblePaint.setAntiAlias(true);
        bubblePaint.setStyle(Paint.Style.FILL);
        bubblePaint.setColor(defaultColor);
    }

    /**
     * Each label is drawn along a short straight path tilted by its slant, then advanced, faded
     * and dropped once its y reaches the base line.
     */
    public void drawTextItems(Canvas canvas) {
        for (int i = 0; i < textItems.size(); i++) {
            FloatingTextItem item = textItems.get(i);
            textPaint.setTextSize(item.textSize);
            textPaint.setAlpha(item.alpha);
            canvas.save();
            canvas.translate(item.x, item.y);
            Path path = new Path();
            // The path runs from the label origin to (text width, slant), so drawTextOnPath tilts
            // the text by slant pixels over its length; slant lies in [-10, 9].
            path.lineTo(textPaint.measureText(item.text), item.slant);
            canvas.drawPath(path, textPaint);
            canvas.drawTextOnPath(item.text, path, 0, 0, textPaint);
            canvas.restore();
            item.nextFrame();
            // Labels fade between textAlpha and bubbleAlpha relative to startY.
            item.nextAlpha(startY, textAlpha, bubbleAlpha);
            if (item.y >= 0) {
                textItems.remove(item);
                i--;
            }
        }
    }

    /**
     * Dots spawn at the base (y = 0) and are removed once they rise past the top edge (y <=
     * -centerY) or leave the horizontal span ±centerX.
     */
    public void drawFallingDots(Canvas canvas) {
        for (int i = 0; i < fallingDots.size(); i++) {
            FallingDot animationBubbleX = fallingDots.get(i);
            bubblePaint.setAlpha(animationBubbleX.alpha);
            canvas.drawCircle(
                    animationBubbleX.x,
                    animationBubbleX.y,
                    animationBubbleX.radius, bubblePaint);
            animationBubbleX.nextFrame();
            if (animationBubbleX.y <= -centerY || (animationBubbleX.x >= centerX || animationBubbleX.x <= -centerX)) {
                fallingDots.remove(animationBubbleX);
                i--;
            }
        }
    }

    /**
     * Draw order matters: scan ring first, then beam and side lines, then the shifted inner oval
     * and the outer oval on top, then the particles for the current state.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //移动坐标原点到组件中心点
        canvas.translate(centerX, centerY);
        // Saved after moving the origin to the center, so every later restore returns to center
        // coordinates.
        canvas.save();

        //扫描环与内椭圆一样下移
        canvas.translate(0, ovalOffsetY);
        // The ring shows only while scanning or draining a scan; during stateScanStop it is not
        // rebuilt, so it fades out once and stops.
        if (scanRing.alpha > 0 && (state == stateScan || state == stateScanStop)) {
            maskPaint.setXfermode(null);
            maskPaint.setColor(whiteOpaque);
            maskPaint.setAlpha(scanRing.alpha);
            // A white oval at the ring's outer size; the CLEAR pass below erases its middle,
            // leaving a band.
            tempRect.set(-scanRing.outerHalfWidth, -scanRing.outerHeight, scanRing.outerHalfWidth, scanRing.outerHeight);
            canvas.drawOval(tempRect, maskPaint);

            maskPaint.setColor(blackColor);
            // The xfermode stays on maskPaint after this frame, which is why the block resets it
            // to null before drawing the outer oval.
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            clearRect.set(-scanRing.innerHalfWidth, -scanRing.innerHeight, scanRing.innerHalfWidth, scanRing.innerHeight);
            canvas.drawOval(clearRect, maskPaint);


            // With density 2 the ring starts at 168 x 34 px outer and 108 x 14 px inner half
            // sizes, as set in initScanRing; nextFrame and nextAlpha then move and fade it.
            scanRing.nextFrame();
            scanRing.nextAlpha(100, centerX, halfWidth);
            // Only while actively scanning is a faded ring replaced with a fresh one, giving a
            // repeating pulse.
            if (state == stateScan && scanRing.alpha <= 0) {
                initScanRing();
            }

        }
        canvas.restore();


        //进行梯形，椭圆，线的绘制
        canvas.save();
        // Beam trapezoid, wider at the top, filled with a vertical gradient.
        canvas.drawPath(trianglePath, arcPaint);
        // Endpoints follow the trapezoid's slanted sides: at density 2 the right line goes from
        // (168, 0) to (252, -257), and the side at y = -257 is at x ≈ 252.
        canvas.drawLine(halfWidth, 0, halfWidth + halfWidth / 2, -triangleHeight * 2 / 3, rightLinePaint);
        canvas.drawLine(-halfWidth, 0, -halfWidth - halfWidth / 2, -triangleHeight * 2 / 3, leftLinePaint);

        canvas.restore();

        //将椭圆下移，遮挡线和梯形，看起来像半个椭圆
        canvas.save();
        innerOvalPaint.setColor(darkColor);
        canvas.translate(0, ovalOffsetY);
        // Same rect as the outer oval but shifted down by ovalOffsetY, so it covers the beam's
        // bottom edge and line ends and shows only as a darker rim under the outer oval.
        canvas.drawOval(innerOvalRect, innerOvalPaint);
        canvas.restore();

        canvas.save();
        canvas.drawOval(outerOvalRect, outerOvalPaint);
        canvas.restore();


        // Scanning keeps refilling labels and bubbles before drawing, so their counts stay at
        // maxCount and bubbleCount.
        if (state == stateScan) {
            spawnTextItems();
            drawTextItems(canvas);
            fillBubbles();
            drawBubbles(canvas);
        } else if (state == stateScanStop) {
            drawTextItems(canvas);
            drawBubbles(canvas);
            if (textItems.size() == 0 && bubbles.size() == 0) {
                state = stateIdle;
                cancelAnimator();
            }
        } else if (state == stateClean) {
            spawnFallingDots();
            drawFallingDots(canvas);
        } else if (state == stateCleanStop) {
            drawFallingDots(canvas);
            if (fallingDots.size() == 0) {
                state = stateIdle;
                cancelAnimator();
            }
        }

    }

    /**
     * Fills textItems back to maxCount with random labels, sizes, positions, slants and fall
     * distances.
     */
    public void spawnTextItems() {
        int count = maxCount - textItems.size();
        int i = 0;
        while (i < count) {
            FloatingTextItem floatingTextItem = new FloatingTextItem();
            floatingTextItem.text = labels[random.nextInt(labels.length)];
            int sizeIndex = random.nextInt(3);

            floatingTextItem.baseTextSize = floatingTextItem.textSize = textSizes[sizeIndex];
            floatingTextItem.x = random.nextInt(2 * spawnRangeX) - spawnRangeX;
            floatingTextItem.y = startY;
            floatingTextItem.slant = random.nextInt(20) - 10;

            // Fall distance lies in [minFall, minFall + maxFall); maxFall must be positive for
            // nextInt.
            floatingTextItem.fallDistance = random.nextInt(maxFall) + minFall;
            if (floatingTextItem.x <= getWidth() / 4 && floatingTextItem.x >= -getWidth() / 4) {
                floatingTextItem.speed = random.nextInt(5) + 5;
            } else {
                floatingTextItem.speed = random.nextInt(5) + 30;
            }
            floatingTextItem.speed = random.nextInt(5) + 5;
            // The paint is sized to this label first so the measured width matches how it will be
            // drawn.
            textPaint.setTextSize(floatingTextItem.textSize);
            int width = (int) textPaint.measureText(floatingTextItem.text);

            // About half the time a horizontal offset is drawn; the clamps below then keep the
            // whole label within ±halfWidth.
            if (random.nextInt(2 * halfWidth) - halfWidth > 0) {
                floatingTextItem.offsetX = random.nextInt(2 * halfWidth) - halfWidth - width;
            }

            // Example at density 2 (halfWidth 168) with a 60 px label: an offset of -200 clamps to
            // -168, and 120 clamps to 108 so that 108 + 60 stays within 168.
            if (floatingTextItem.offsetX < -halfWidth) {
                floatingTextItem.offsetX = -halfWidth;
            }
            if (floatingTextItem.offsetX + width > halfWidth) {
                floatingTextItem.offsetX = halfWidth - width;
            }
            floatingTextItem.alpha = textAlpha;
            floatingTextItem.id = UUID.randomUUID().toString();
            textItems.add(floatingTextItem);
            ++i;
        }
    }

    //释放开始后，粒子数量上限随时间逐渐增加
    public void spawnFallingDots() {
        int count;

        // Counts elapsed 100 ms steps, not seconds: 250 ms gives 2, so second becomes 5 - 2 = 3
        // and the ceiling is 100 / 3 = 33; from 500 ms on it is 100.
        int second = (int) ((System.currentTimeMillis() - cleanStartTime) / 100);
        second = maxCount - second;
        // Ramp from 20 at start through 25, 33 and 50 to the full maxFallingDots.
        if (second <= 0) {
            count = maxFallingDots;
        } else {
            count = maxFallingDots / second;
        }
        new StringBuilder().append("maxBubbleCount = ").append(count);
        // Tops the list up to the current ceiling, so dots removed by drawFallingDots are replaced
        // the next frame.
        while (fallingDots.size() < count) {
            FallingDot animationBubbleX = new FallingDot();
            animationBubbleX.id = UUID.randomUUID().toString();
            animationBubbleX.x = random.nextInt(2 * halfWidth) - halfWidth;
            animationBubbleX.y = 0;
            int indexR = random.nextInt(3);
            animationBubbleX.radius = bubbleRadii[indexR];
            // Dots are faint, with alpha 1 to 50.
            animationBubbleX.alpha = random.nextInt(50) + 1;
            animationBubbleX.speed = random.nextInt(5) + 1;
            // Target height is negative, i.e. above the base, between minFall and minFall +
            // bubbleMaxFall pixels up.
            animationBubbleX.targetY = -(random.nextInt(bubbleMaxFall) + minFall);
            animationBubbleX.driftX = random.nextInt(9) - 4;
            animationBubbleX.scale = (random.nextInt(1) + 1);
            fallingDots.add(animationBubbleX);
        }
    }

    /**
     * Rebuilds all size-dependent geometry; the origin used by onDraw sits at the horizontal
     * middle, bottomToCenterDistance above the bottom edge.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        centerX = w / 2;
        //计算出组件中心点距离底部的高度
        centerY = h - bottomToCenterDistance;

        //梯形顶部距离底部的距离
        triangleHeight = dpToPx(193);
        //梯形底部的水平线的一半，梯形固定距离，所以设置为固定值即可
        halfWidth = dpToPx(84);
        //固定距离，表示椭圆的半高，所以设置为固定值即可
        ringHeight = dpToPx(17);

        // halfWidth / 4 * 3 uses integer division, e.g. 168 / 4 * 3 = 126, so the top corners sit
        // at ±294 for density 2.
        trianglePath = new Path();

        trianglePath.moveTo(-halfWidth, 0);
        trianglePath.lineTo(halfWidth, 0);
        trianglePath.lineTo(halfWidth + halfWidth / 4 * 3, -triangleHeight);
        trianglePath.lineTo(-halfWidth - halfWidth / 4 * 3, -triangleHeight);
        trianglePath.close();

        //梯形的渐变色
        Shader arcShader = new LinearGradient(0, -triangleHeight, 0, 0, whiteColor, transparentWhiteColor, Shader.TileMode.CLAMP);
        arcPaint.setShader(arcShader);

        // The gradient spans from the bottom corner to a third of the way up the side, and MIRROR
        // repeats it back and forth along the rest of the line.
        Shader rightLineShader = new LinearGradient(halfWidth, 0, halfWidth + (halfWidth / 4 * 3) / 3, -triangleHeight / 3, brightColor, fadedWhiteColor, Shader.TileMode.MIRROR);
        rightLinePaint.setShader(rightLineShader);

        Shader leftLineShader = new LinearGradient(-halfWidth, 0, -(halfWidth + (halfWidth / 4 * 3) / 3), -triangleHeight / 3, brightColor, fadedWhiteColor, Shader.TileMode.MIRROR);
        leftLinePaint.setShader(leftLineShader);

        //椭圆下沉的距离
        ovalOffsetY = dpToPx(3.5f);

        //外椭圆的渐变色
        Shader outerOvalShader = new LinearGradient(0, -ringHeight, 0, ringHeight, warmColor, coolColor, Shader.TileMode.CLAMP);
        outerOvalPaint.setShader(outerOvalShader);

        // Both ovals share halfWidth and ringHeight; only the translate in onDraw separates them.
        outerOvalRect = new RectF();
        outerOvalRect.set(-halfWidth, -ringHeight, halfWidth, ringHeight);

        innerOvalRect = new RectF();
        innerOvalRect.set(-halfWidth, -ringHeight, halfWidth, ringHeight);

        // Created here, not in initPaints, so they exist by the time initScanRing and onDraw use
        // them.
        clearRect = new RectF();
        tempRect = new RectF();

        // Needs ringHeight and halfWidth above, so it must follow their assignment.
        initScanRing();

        // Text and bubble x spawns span ±w/3; a width under 3 px makes this 0 and spawning throws.
        spawnRangeX = w / 3;

        // Negative because y grows downward from the center origin, so -centerY is the view's top
        // edge.
        startY = -centerY;
        baseOffset = 0;

    }

    /**
     * Rounds to the nearest pixel: 3.5 dp at density 2.75 is 9.625 + 0.5, truncated to 10.
     */
    public final int dpToPx(float dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The inner half sizes are 10 dp and 30 dp smaller than the outer ones, which sets the
     * thickness of the band left after the CLEAR pass.
     */
    public final void initScanRing() {
        scanRing = new ScanRing();
        scanRing.outerHeight = ringHeight;
        scanRing.outerHalfWidth = halfWidth;
        scanRing.innerHeight = ringHeight - dpToPx(10);
        scanRing.innerHalfWidth = halfWidth - dpToPx(30);
        scanRing.alpha = 100;
        scanRing.strokeWidth = dpToPx(0.5f);
        scanRing.edgeWidth = dpToPx(2f);
    }

    /**
     * 设置组件中心点到底部的距离
     *
     * @param bottomToCenterDistance 组件中心点到底部的距离
     */
    public void setBottomToCenterDistance(int bottomToCenterDistance) {
        // centerY is derived from this only in onSizeChanged, so a new value shows after the next
        // size change.
        this.bottomToCenterDistance = bottomToCenterDistance;
    }

    public void setDegress(int degress) {
        this.degress = degress;
        postInvalidate();
    }

    //开启扫描动画
    public void startScanAnim() {
        // Repeated calls while scanning are ignored, so a running animator is not restarted.
        if (state == stateScan)
            return;
        state = stateScan;
        cancelAnimator();

        // The animated value is not read for drawing; the animator serves as a per-frame redraw
        // tick repeating every 10 s.
        animator = ValueAnimator.ofInt(1, progress);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(10 * 1000);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //界面刷新
                postInvalidate();
            }
        });
        animator.start();
    }

    //停止动画
    public void stopAnim() {
        // Only the active states move to their drain states; from idle or an already-stopping
        // state this does nothing.
        if (state == stateScan) {
            state = stateScanStop;
        } else if (state == stateClean) {
            state = stateCleanStop;
        }
    }

    /**
     * Unlike stopAnim, drops all particles at once and redraws, leaving just the static beam and
     * ovals.
     */
    public void stopAnimForce() {
        cancelAnimator();
        bubbles.clear();
        textItems.clear();
        fallingDots.clear();
        state = stateIdle;
        postInvalidate();
    }

    /**
     * Stops redraws but keeps particle lists and state as they are.
     */
    public void destroy() {
        cancelAnimator();
    }

    /**
     * Nulling the field lets the start methods and onDraw call this again without effect.
     */
    public final void cancelAnimator() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void startCleanAnim() {
        if (state == stateClean)
            return;
        state = stateClean;
        cancelAnimator();
        // Recorded before the animator starts so the first spawnFallingDots call sees an elapsed
        // time near zero and begins at 20 dots.
        cleanStartTime = System.currentTimeMillis();
        animator = ValueAnimator.ofInt(1, progress);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(10 * 1000);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                String.valueOf(((Integer) animation.getAnimatedValue()).intValue());
                //界面刷新
                postInvalidate();
            }
        });
        animator.start();
    }

    /**
     * spawnTextItems picks labels from here uniformly; the array length is the nextInt bound, so
     * it must not be empty.
     */
    public String[] labels = {"抖音", "闲看视频", "新浪微博", "今日头条", "火山小视频", "映客直播", "UC浏览器", "下饭视频", "美拍", "百度视频",
            "PP视频",
            "酷狗直播",
            "皮皮虾",
            "酷狗音乐",
            "花椒直播",
            "看点小视频",
            "糗事百科",
            "快手",
            "全民KTV",
            "腾讯新闻",
            "天天快报",
            "微视",
            "波波视频",
            "好看视频",
            "快视频",
            "糖豆",
            "网易新闻",
            "全民小视频",
            "皮皮搞笑",
            "梨视频",
            "QQ浏览器",
            "QQ音乐",
            "搜狐视频",
            "优酷",
            "YY",
            "影视大全",
            "火山极速版",
            "腾讯时光",
            "小米直播",
            "趣推",
            "淘宝"};


}
