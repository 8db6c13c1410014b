/*
 * Draws a cleaning animation of white bubbles that rise from near the bottom centre, drift side to
 * side and fade out. A start method sets the state and starts an endlessly repeating ValueAnimator
 * whose only job is to call postInvalidate each frame. In the cleaning state, onDraw then tops up
 * the bubble list through spawnBubbles, and drawBubbles draws and advances each bubble through
 * CleanBubble.nextFrame. stopAnim lets the remaining bubbles play out before the animator is
 * cancelled, while stopAnimForce drops them at once. Spawning needs sizes set in onSizeChanged, so
 * layout must come before the first cleaning frame.
 */
package com.health.aimanager.assist.picclean;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.health.aimanager.igoodluck.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import app.ui2.DensityUtils;

/**
 * 微信图片清理动画
 * 用于动态效果的绘制
 */
public class CleanBubbleView extends View {
    public final String tag = getClass().getSimpleName();
    /** 气泡中心 X 坐标（窗口中心） */
    public int centerX;
    /** 气泡中心 Y 坐标（窗口底部偏移） */
    public int baseY;
    /** 气泡出生时 X 坐标最大位移范围 */
    public int spreadX;
    /** 窗口宽度的 1/3 */
    public int thirdWidth;
    /** 单位长度 (17dp) */
    public int unitSize;
    public int scanY;
    /**
     * 底部偏移量
     */
    public int bottomOffset;
    /**
     * 微信气泡的三个大小
     */
    public int[] bubbleRadii = new int[3];
    /** 气泡画笔 */
    public Paint bubblePaint;
    /** 清理上升速度最小值 */
    public int minRiseDecrement;
    /** 清理上升速度最大值 */
    public int maxRiseDecrement;
    /** 当前的气泡列表 */
    public List<CleanBubble> bubbles = new ArrayList<>(30);
    /** 动画开始时间，毫秒 */
    public long animStartTime;

    /**
     * State codes held in state. onDraw draws only in stateCleaning and stateCleanStopping, and
     * the start and stop methods move between these codes.
     */
    public final int stateIdle = 0;
    public final int stateScanning = 1;
    public final int stateScanStopping = 2;
    public final int stateCleaning = 3;
    public final int stateCleanStopping = 4;
    public final int stateInvalid = -1;

    /**
     * Starts at 0, the idle code, because int fields default to zero.
     */
    public int state;
    /** 最大的气泡数 */
    public final int maxBubbles = 30;
    /** 每 200 毫秒的气泡生成数量 */
    public int spawnRate = 5;
    /** 当前运行中的气泡数量最大值 */
    public int targetBubbleCount = 5;

    /**
     * The animator that ticks redraws. stopAnimator, destroy and stopAnimForce cancel it and set
     * it back to null.
     */
    public ValueAnimator animator;
    /**
     * Upper end of the animator's value range. setProgress changes only the range of an animator
     * created afterwards.
     */
    public int progress = 100;
    /**
     * Seeded with the current time, so bubble layouts differ between runs.
     */
    public Random random = new Random(System.currentTimeMillis());

    /** 气泡中心 Y 坐标最大位移范围 */
    public int topLimit;

    /**
     * Pixel sizes set in initFromAttributes for sideways drift. randomMaxX lets a bubble swing
     * from maxXBase up to just under maxXBase+maxXRange past its current distance from centre.
     * spawnBubbles picks a speed from speedXMin up to just under speedXMin+speedXRange and divides
     * it by three.
     */
    public int maxXBase;
    public int maxXRange;
    public int speedXMin;
    public int speedXRange;

    public CleanBubbleView(Context context) {
        super(context);
        initFromAttributes(null, 0);
    }

    public CleanBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(attrs, 0);
    }

    public CleanBubbleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFromAttributes(attrs, defStyle);
    }

    public final void stopAnimator() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    /**
     * Rounds to the nearest pixel: at density 2.75, 17 dp is 46.75, plus 0.5 gives 47.25, which
     * truncates to 47.
     */
    public final int dpToPx(float dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 画气泡 */
    public void drawBubbles(Canvas canvas) {
        CleanBubble bubble;
        for (int i = 0; i < bubbles.size(); i++) {
            bubble = bubbles.get(i);
            // Alpha is set on the shared paint for each bubble, so each circle is drawn with its
            // own fade level.
            bubblePaint.setAlpha(bubble.alpha);
            canvas.drawCircle(bubble.centerX, bubble.centerY, bubble.radius, bubblePaint);
            // A bubble is drawn at its current place and only then advanced, so a bubble removed
            // below is never drawn in its new place.
            bubble.nextFrame();
            // Coordinates are relative to the origin that onDraw moved to (centerX, baseY). So
            // -baseY is the view's top edge and ±centerX are its side edges. Fully faded bubbles
            // are also removed.
            if (bubble.centerY <= -baseY || bubble.centerX >= centerX || bubble.centerX <= -centerX || bubble.alpha == 0) {
                bubbles.remove(bubble);
                // Removal shifts later items down one slot, so the index steps back to visit the
                // item that moved into slot i.
                i--;
            }
        }
    }

    public final void initFromAttributes(AttributeSet attrs, int defStyle) {
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        final TypedArray a = getContext().obtainStyledAttributes(
                attrs,
                R.styleable.CleanShortVideoView,
                defStyle, 0);
        // Attribute index 0 of the CleanShortVideoView styleable, with 10 px when it is unset.
        bottomOffset = a.getDimensionPixelOffset(0, 10);
        a.recycle();

        bubbleRadii[0] = getContext().getResources().getDimensionPixelSize(R.dimen.clean_wx_bubble_1);
        bubbleRadii[1] = getContext().getResources().getDimensionPixelSize(R.dimen.clean_wx_bubble_2);
        bubbleRadii[2] = getContext().getResources().getDimensionPixelSize(R.dimen.clean_wx_bubble_3);

        // Vertical speed bounds. spawnBubbles passes maxRiseDecrement to Random.nextInt, which
        // needs a positive bound.
        maxRiseDecrement = getContext().getResources().getDimensionPixelOffset(R.dimen.clean_wx_bubble_max_rise_decrement);
        minRiseDecrement = getContext().getResources().getDimensionPixelOffset(R.dimen.clean_wx_bubble_min_rise_decrement);

        speedXRange = DensityUtils.dip2px(3.0f);
        speedXMin = DensityUtils.dip2px(1.0f);
        maxXRange = DensityUtils.dip2px(30.0f);
        maxXBase = DensityUtils.dip2px(20.0f);

        initPaint();
    }

    /** 生成气泡 */
    public void spawnBubbles() {
        // Counts whole 200 ms steps since startCleanAnim. For example, 1,250 ms gives 6.
        int runningTime = (int) ((System.currentTimeMillis() - animStartTime) / 200);//最少0.2 秒新增气泡
        // Only steps 2 to 9 raise the target. Step 5 (1,000 ms) gives 25 and step 6 gives 30.
        // Steps 7 to 9 give 35 to 45, which the cap below lowers to 30. From step 10 on, the last
        // value stays.
        if (runningTime > 1 && runningTime < 10) {
            targetBubbleCount = spawnRate * runningTime;
        }
        if (targetBubbleCount > maxBubbles) {
            targetBubbleCount = maxBubbles;
        }
        // Refills up to the target on every frame, so removed bubbles are replaced right away.
        while (bubbles.size() < targetBubbleCount) {
            CleanBubble bubble = new CleanBubble();
            bubble.id = UUID.randomUUID().toString();
            // Start X lies in [-spreadX, spreadX). spreadX is set in onSizeChanged and must be
            // positive, or nextInt throws.
            bubble.centerX = random.nextInt(spreadX * 2) - spreadX;
            int type = random.nextInt(3);
            // Start Y is twice the chosen radius. Because Y grows downwards, this is below the
            // translated origin.
            bubble.centerY = bubble.radius = bubbleRadii[type];
            bubble.centerY *= 2;
            bubble.alpha = 200;
            bubble.alphaSeed = random.nextInt(5) + 5;
            // The value is negative so the bubble moves up. With a maximum of 10 px and a minimum
            // of 4 px, the sum is 4 to 13 and the step is -2 to -6.5 px per frame.
            bubble.riseDecrement = -(random.nextInt(maxRiseDecrement) + minRiseDecrement) / 2f;
            // A coin flip picks left or right drift, with the same range of speeds either way.
            if (random.nextInt(2) == 0) {
                bubble.leaveDecrement = (random.nextInt(speedXRange) + speedXMin) / 3f;
            } else {
                bubble.leaveDecrement = -(random.nextInt(speedXRange) + speedXMin) / 3f;
            }
            // Must follow the centerX assignment, because the limit adds the current |centerX|.
            bubble.randomMaxX();
            bubbles.add(bubble);
        }
    }

    public final void initPaint() {
        bubblePaint = new Paint();
        bubblePaint.setAntiAlias(true);
        bubblePaint.setStyle(Paint.Style.FILL);
        bubblePaint.setColor(Color.WHITE);
    }

    /**
     * Cancels the animator as stopAnimator does, but leaves state and bubbles unchanged.
     */
    public void destroy() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    /** 气泡类 */
    public class CleanBubble {
        /**
         * id
         */
        public String id;
        /**
         * 中心位置 X 最远的距离
         */
        public float maxX;
        /**
         * 中心位置 X
         */
        public float centerX;
        /**
         * 中心位置 Y
         */
        public float centerY;
        /**
         * 气泡尺寸
         */
        public int radius;
        /**
         * 透明度
         */
        public int alpha;
        /**
         * 透明度递减值 [5,10)
         */
        public int alphaSeed;
        /**
         * alphaSeed 持续倒计时
         */
        public int alphaCountDown = 3;
        /**
         * 气泡上升速度
         */
        public float riseDecrement;
        /**
         * 气泡横向移动速度
         */
        public float leaveDecrement;
        /**
         * 横向移动速度随机值
         */
        public int leaveSeed;

        public void nextFrame() {
            centerX += leaveDecrement;
            // Once past the side limit, the drift reverses and a new limit is chosen beyond the
            // current position, so the bubble swings back across the centre.
            if (Math.abs(centerX) > maxX) {
                leaveDecrement = -leaveDecrement;
                // alter the max X bounder
                randomMaxX();
            }
            centerY += riseDecrement;
            // 逐渐递减
            if (alphaCountDown <= 0) {
                // The countdown runs 3, 2, 1, 0, and alpha drops on the fourth frame. With alpha
                // 200 and a seed of 5, a bubble fades fully in 160 frames.
                alpha -= alphaSeed;
                alphaCountDown = 3;
            } else {
                alphaCountDown--;
            }
            // Clamped so the paint never gets a negative alpha and the zero check in drawBubbles
            // is met.
            if (alpha < 0) {
                alpha = 0;
            }
        }

        public void randomMaxX() {
            // The new limit is about 20 to 50 dp, in pixels, beyond the bubble's current distance
            // from centre.
            maxX = random.nextInt(maxXRange) + maxXBase + Math.abs(centerX);
        }

        @Override
        public String toString() {
            return "CleanBubble{"
                    + "id='" + id + '\''
                    + ", maxX=" + maxX
                    + ", centerX=" + centerX
                    + ", centerY=" + centerY
                    + ", radius=" + radius
                    + ", alpha=" + alpha
                    + ", alphaSeed=" + alphaSeed
                    + ", alphaCountDown=" + alphaCountDown
                    + ", riseDecrement=" + riseDecrement
                    + ", leaveDecrement=" + leaveDecrement
                    + ", leaveSeed=" + leaveSeed
                    + '}';
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Moves the origin to the horizontal centre, bottomOffset above the bottom edge, so bubble
        // coordinates are offsets from there.
        canvas.translate(centerX, baseY);
        if (state == stateCleaning) {
            spawnBubbles();
            drawBubbles(canvas);
        } else if (state == stateCleanStopping) {
            drawBubbles(canvas);
            // Once the last bubble is gone, the state returns to idle and the redraw ticks stop.
            if (bubbles.size() == 0) {
                state = stateIdle;
                stopAnimator();
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2;
        baseY = h - bottomOffset;
        // These sizes depend on screen density, not on view size. spawnBubbles needs spreadX set
        // here before its first call.
        spreadX = dpToPx(44);
        unitSize = dpToPx(17);
        thirdWidth = w / 3;
        topLimit = -baseY;
        scanY = 0;

    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /** 开始清理动画 */
    public void startCleanAnim() {
        // A repeat call while cleaning keeps the running animation. From any other state,
        // including clean-stopping, leftover bubbles stay and spawning restarts with a new start
        // time.
        if (state == stateCleaning) return;
        animStartTime = System.currentTimeMillis();
        state = stateCleaning;
        // Cancels any scan animator first, so only one animator posts redraws.
        stopAnimator();
        // The animated values are ignored. Ten seconds of linear, endlessly restarting values
        // serve only as a frame tick that calls postInvalidate.
        animator = ValueAnimator.ofInt(1, progress);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(10000);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                postInvalidate();
            }
        });
        animator.start();
    }

    /** 开始扫描动画 */
    public void startScanAnim() {
        // Unlike cleaning, no start time is stored, and onDraw paints nothing in this state,
        // though the animator still posts a redraw each frame.
        if (state == stateScanning) return;
        state = stateScanning;
        stopAnimator();
        animator = ValueAnimator.ofInt(1, progress);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(10000);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
           @Override
           public void onAnimationUpdate(ValueAnimator animation) {
               postInvalidate();
           }
        });
        animator.start();
    }

    public void stopAnim() {
        // Scanning stops at once; cleaning only marks the stopping state and onDraw finishes the
        // clean-up once the last bubble is gone.
        if (state == stateScanning) {
            state = stateIdle;
            stopAnimator();
        } else if (state == stateCleaning) {
            state = stateCleanStopping;
        }
    }

    /**
     * Cancels at once whatever the state, clears the bubbles, and posts a redraw so the next frame
     * is blank.
     */
    public void stopAnimForce() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        bubbles.clear();
        state = stateIdle;
        postInvalidate();
    }
}
