/*
 * Plays a trash-can cleaning animation that lasts about 4.7 seconds. Nine paper-scrap views fly
 * along curved paths into a can drawn at the bottom center, while the can's lid swings open and
 * its two side bars fill; the can then wobbles, shrinks and fades out. A single ValueAnimator
 * counts from 0 to 4720. Its two update listeners only write the public state fields, and a
 * RefreshTimer calls applyFrame to copy those fields onto the child views. The animator and the
 * scrap paths are built in the first onLayout, because they need laid-out sizes, and autoStart
 * then starts the run. showResultPopup plays a separate popup and blinking-icon sequence, and
 * onDetachedFromWindow cancels the animators.
 */
package com.health.aimanager.assist.clear.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.health.aimanager.igoodluck.R;
import com.health.aimanager.assist.picclean.animation.SwirlAnimationView;
import com.health.aimanager.manager.speedmanager.animation.RippleCircleView;
import com.health.aimanager.manager.speedmanager.animation.SpeedAnimation;

import java.util.HashSet;
import java.util.Set;

import eventbus.EventBus2;

import app.ui2.BezierEvaluator;
import app.ui2.DensityUtils;
import app.ui2.RefreshTimer;

/**
 * Children are added in this order: the nine scrap views first, then trashView, so the can draws
 * over the scraps that reach it.
 */
public class TrashCleanView extends FrameLayout {
    /**
     * Built once by createMainAnimator. Its value runs linearly from 0 to 4720 over 4720 ms, so
     * each value is the elapsed play time in milliseconds, and every phase boundary in the
     * listeners is in ms.
     */
    public ValueAnimator mainAnimator;
    /**
     * Read in onLayout: when true, the first layout pass starts the animation. Set it to false
     * through setAnimAutoStart before layout to start it later with startAnim.
     */
    public boolean autoStart = true;
    /**
     * A new timer is created for each startAnim; it is stopped when the animator ends or is
     * cancelled.
     */
    public RefreshTimer frameRefresher;
    public OnAnimatorAction animatorCallback;

    /**
     * Created in onFinishInflate, then laid out centered at the bottom with its pivot at bottom
     * center.
     */
    public TrashCleanView.TrashView trashView;
    public View[] tapeViews = new View[9];
    /**
     * The fields from scale to overlayAlpha hold the can's state for the current frame; the update
     * listeners write them and applyFrame reads them.
     */
    public float scale;
    public int trashRotation;
    public float leftProgress;
    public float rightProgress;
    public int coverRotate;
    public float overlayAlpha = 1.0f;
    /**
     * Random starting positions just outside the view's edges, chosen in initTapePaths; they are
     * also where each scrap view is laid out.
     */
    public PointF[] startPoints = new PointF[9];
    /**
     * The bottom center of this view, (width/2, height), where every scrap ends its flight.
     */
    public PointF targetPoint;
    public int[] tapeRotations = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Initially the same PointF objects as startPoints. Each update replaces them with the
     * evaluator's output, the start point or targetPoint.
     */
    public PointF[] currentPoints = new PointF[9];
    public BezierEvaluator[] curveEvaluators = new BezierEvaluator[9];
    /**
     * Wave counter for the scraps. It is 0 during the first flight and is set to 1 once scrap 8
     * passes its first window, which shifts every scrap window 1240 ms later for a second flight.
     * onAnimationStart resets it to 0.
     */
    public int finished = 0;
    /**
     * Optional. It is started after the result popup finishes and is cancelled and cleared on
     * detach.
     */
    public RippleCircleView animationController;
    public int phase;
    public int flag;
    public int count;
    public int mode;
    public AnimatorSet popupSet;
    public AnimatorSet bounceSet;
    public ValueAnimator fadeAnimator;
    public ValueAnimator idleAnimator;
    /**
     * Holds the blink animators made by createBlinkAnimator so that onDetachedFromWindow can
     * cancel them.
     */
    public Set<Animator> animators = new HashSet<>();
    /**
     * Called 1200 ms after showResultPopup is invoked, if set.
     */
    public SpeedAnimation.OnFinishListener finishCallback;
    public ValueAnimator pulseAnimator;
    public View backgroundView;
    public RelativeLayout contentLayout;
    public LinearLayout resultLayout;
    public ImageView bubbleIcon;
    public ImageView secondIcon;
    public ImageView thirdIcon;
    public TextView titleText;
    public TextView subtitleText;
    public TextView labelText;
    public View popupView;
    public View dividerView;
    public SwirlAnimationView scanView;
    public long lastTime;
    public static final int STATE_IDLE = 0;
    public static final int STATE_RUNNING = 1;
    public long duration;

    public TrashCleanView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    //update the animation
    public final void applyFrame() {
        /**
         * 更新底部垃圾桶的缩放
         */
        this.trashView.setScaleX(this.scale);
        // Runs on each RefreshTimer tick and once from onAnimationEnd. It needs trashView and
        // tapeViews from onFinishInflate, and currentPoints filled by initTapePaths.
        this.trashView.setScaleY(this.scale);
        this.trashView.setRotation((float) this.trashRotation);
        this.trashView.setAlpha(this.overlayAlpha);
        // The lid angle is applied inside TrashView around the lid's bottom-right pivot.
        this.trashView.setTrashCoverRotate(this.coverRotate);
        this.trashView.setLeftProgress(this.leftProgress);
        this.trashView.setRightProgress(this.rightProgress);

        /**
         * 更新小纸屑的属性
         */
        for (int i = 0; i < tapeViews.length; i++) {
            // currentPoints are in this view's coordinates; setX/setY put each scrap's top-left
            // corner there.
            this.tapeViews[i].setX(this.currentPoints[i].x);
            this.tapeViews[i].setY(this.currentPoints[i].y);
            this.tapeViews[i].setRotation((float) this.tapeRotations[i]);
        }

    }

    /**
     * Builds the animator only once, so later layout passes keep the first scrap paths.
     * initTapePaths runs first because the second listener reads startPoints, targetPoint and
     * curveEvaluators.
     */
    public final void createMainAnimator() {
        if (this.mainAnimator == null) {
            this.initTapePaths();
            // 主动画管理
            this.mainAnimator = ValueAnimator.ofInt(0, 4720);

            // First listener: the can's scale, alpha, lid angle and wobble.
            this.mainAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int lastPlayTime = (Integer) animation.getAnimatedValue();
                    // Scale rises from 0 to 1.2 by 500, drops to 0.9 by 620, returns to 1.0 by 740
                    // and holds until 4240, then shrinks to 0 by 4560. A value of exactly 0 falls
                    // through to the last else and gives scale 0. Example: at 560, p = 0.5, so
                    // scale = 0.9 + 0.5 × 0.3 = 1.05.
                    if (lastPlayTime > 0 && lastPlayTime <= 500) {
                        TrashCleanView.this.scale = (float) lastPlayTime / 500.0F * 1.2F;
                    } else {
                        float p;
                        if (lastPlayTime > 500 && lastPlayTime <= 620) {
                            p = (float) (lastPlayTime - 500) / 120.0F;
                            TrashCleanView.this.scale = 0.9F + (1.0F - p) * 0.3F;
                        } else if (lastPlayTime > 620 && lastPlayTime <= 740) {
                            p = (float) (lastPlayTime - 620) / 120.0F;
                            TrashCleanView.this.scale = 0.9F + p * 0.1F;
                        } else if (lastPlayTime > 740 && lastPlayTime <= 4240) {
                            TrashCleanView.this.scale = 1.0F;
                        } else if (lastPlayTime > 4240 && lastPlayTime <= 4560) {
                            p = (float) (lastPlayTime - 4240) / 320.0F;
                            TrashCleanView.this.scale = 1.0F - p;
                        } else {
                            TrashCleanView.this.scale = 0.0F;
                        }
                    }

                    // Alpha fades in step with the final shrink, from 1 to 0 over 4240..4560.
                    // Example: at 4400, p = 0.5, so alpha is 0.5.
                    if (lastPlayTime <= 4240) {
                        TrashCleanView.this.overlayAlpha = 1.0F;
                    } else if (lastPlayTime > 4240 && lastPlayTime <= 4560) {
                        float p = (float) (lastPlayTime - 4240) / 320.0F;
                        TrashCleanView.this.overlayAlpha = 1.0F - p;
                    } else {
                        TrashCleanView.this.overlayAlpha = 0.0F;
                    }

                    float p;
                    // The lid stays at 0 until 740, then opens to 218 degrees by 1000; at 870, p =
                    // 0.5 gives 109. In 1000..1200 the divisor of 2000 keeps p at or below 0.1, so
                    // the angle goes from 217 to 216. In 1200..1320 it eases from about 218 to
                    // 203, then holds at 210 until 3360 and closes to 0 by 3600. The int cast
                    // truncates every angle.
                    if (lastPlayTime <= 740) {
                        TrashCleanView.this.coverRotate = 0;
                    } else if (lastPlayTime > 740 && lastPlayTime <= 1000) {
                        p = (float) (lastPlayTime - 740) / 260.0F;
                        TrashCleanView.this.coverRotate = (int) (p * 218.0F);
                    } else if (lastPlayTime > 1000 && lastPlayTime <= 1200) {
                        p = (float) (lastPlayTime - 1000) / 2000.0F;
                        TrashCleanView.this.coverRotate = (int) (203.0F + (1.0F - p) * 15.0F);
                    } else if (lastPlayTime > 1200 && lastPlayTime <= 1320) {
                        p = (float) (lastPlayTime - 1200) / 120.0F;
                        TrashCleanView.this.coverRotate = (int) (203.0F + (1.0F - p) * 15.0F);
                    } else if (lastPlayTime > 1320 && lastPlayTime <= 3360) {
                        TrashCleanView.this.coverRotate = 210;
                    } else if (lastPlayTime > 3360 && lastPlayTime <= 3600) {
                        p = (float) (lastPlayTime - 3360) / 240.0F;
                        TrashCleanView.this.coverRotate = (int) ((1.0F - p) * 210.0F);
                    } else {
                        TrashCleanView.this.coverRotate = 0;
                    }

                    // After the lid closes, six 80 ms steps from 3560 to 4040 swing the can
                    // through 0, 6, 0, -6, 0, 6 and back to 0 degrees about its bottom-center
                    // pivot. Outside that window the rotation is 0.
                    if (lastPlayTime <= 3560) {
                        TrashCleanView.this.trashRotation = 0;
                    } else {
                        if (lastPlayTime > 3560 && lastPlayTime <= 3640) {
                            p = ((float) lastPlayTime - 3560.0F) / 80.0F;
                            TrashCleanView.this.trashRotation = (int) (p * 6.0F);
                        } else if (lastPlayTime > 3640 && lastPlayTime <= 3720) {
                            p = ((float) lastPlayTime - 3640.0F) / 80.0F;
                            TrashCleanView.this.trashRotation = (int) ((1.0F - p) * 6.0F);
                        } else if (lastPlayTime > 3720 && lastPlayTime <= 3800) {
                            p = (float) (lastPlayTime - 3720) / 80.0F;
                            TrashCleanView.this.trashRotation = (int) (p * -6.0F);
                        } else if (lastPlayTime > 3800 && lastPlayTime <= 3880) {
                            p = (float) (lastPlayTime - 3800) / 80.0F;
                            TrashCleanView.this.trashRotation = (int) (p * 6.0F) - 6;
                        } else if (lastPlayTime > 3880 && lastPlayTime <= 3960) {
                            p = (float) (lastPlayTime - 3880) / 80.0F;
                            TrashCleanView.this.trashRotation = (int) (p * 6.0F);
                        } else if (lastPlayTime > 3960 && lastPlayTime <= 4040) {
                            p = (float) (lastPlayTime - 3960) / 80.0F;
                            TrashCleanView.this.trashRotation = (int) ((1.0F - p) * 6.0F);
                        } else {
                            TrashCleanView.this.trashRotation = 0;
                        }

                    }
                }
            });
            // Second listener: the side bars and the nine scraps.
            this.mainAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int lastPlayTime = (Integer) animation.getAnimatedValue();
                    float p;
                    // The left bar fills over 1000..2120 and the right bar over 2240..3360, each
                    // 1120 ms long. These spans match the first and second scrap waves: scrap 0
                    // starts at 1000 and scrap 8 lands at 2120, then the same again 1240 ms later.
                    // Example: at 1560, leftProgress = 0.5.
                    if (lastPlayTime <= 1000) {
                        TrashCleanView.this.leftProgress = 0.0F;
                    } else if (lastPlayTime > 1000 && lastPlayTime <= 2120) {
                        p = (float) (lastPlayTime - 1000) / 1120.0F;
                        TrashCleanView.this.leftProgress = p;
                    } else {
                        TrashCleanView.this.leftProgress = 1.0F;
                    }

                    if (lastPlayTime <= 2240) {
                        TrashCleanView.this.rightProgress = 0.0F;
                    } else if (lastPlayTime > 2240 && lastPlayTime <= 3360) {
                        p = (float) (lastPlayTime - 2240) / 1120.0F;
                        TrashCleanView.this.rightProgress = p;
                    } else {
                        TrashCleanView.this.rightProgress = 1.0F;
                    }

                    // Scrap i waits until finished × 1240 + 1000 + 80 × i, then flies for 480 ms
                    // while spinning three full turns (1080 degrees), then rests at targetPoint.
                    // Example, scrap 0 in the first wave: at 1240, p = 240 / 480 = 0.5, so the
                    // rotation is 540 and the point is the evaluator's result at 0.5.
                    if (lastPlayTime <= TrashCleanView.this.finished * 1240 + 1000) {
                        TrashCleanView.this.tapeRotations[0] = 0;
                        TrashCleanView.this.currentPoints[0] = TrashCleanView.this.startPoints[0];
                    } else if (lastPlayTime > TrashCleanView.this.finished * 1240 + 1000 && lastPlayTime <= TrashCleanView.this.finished * 1240 + 1480) {
                        p = (float) (lastPlayTime - (TrashCleanView.this.finished * 1240 + 1000)) / 480.0F;
                        TrashCleanView.this.tapeRotations[0] = (int) (1080.0F * p);
                        TrashCleanView.this.currentPoints[0] = TrashCleanView.this.curveEvaluators[0].evaluate(p, TrashCleanView.this.startPoints[0], TrashCleanView.this.targetPoint);
                    } else {
                        TrashCleanView.this.tapeRotations[0] = 1080;
                        TrashCleanView.this.currentPoints[0] = TrashCleanView.this.targetPoint;
                    }

                    if (lastPlayTime <= TrashCleanView.this.finished * 1240 + 1080) {
                        TrashCleanView.this.tapeRotations[1] = 0;
                        TrashCleanView.this.currentPoints[1] = TrashCleanView.this.startPoints[1];
                    } else if (lastPlayTime > TrashCleanView.this.finished * 1240 + 1080 && lastPlayTime <= TrashCleanView.this.finished * 1240 + 1560) {
                        p = (float) (lastPlayTime - (TrashCleanView.this.finished * 1240 + 1080)) / 480.0F;
                        TrashCleanView.this.tapeRotations[1] = (int) (1080.0F * p);
                        TrashCleanView.this.currentPoints[1] = TrashCleanView.this.curveEvaluators[1].evaluate(p, TrashCleanView.this.startPoints[1], TrashCleanView.this.targetPoint);
                    } else {
                        TrashCleanView.this.tapeRotations[1] = 1080;
                        TrashCleanView.this.currentPoints[1] = TrashCleanView.this.targetPoint;
                    }

                    if (lastPlayTime <= TrashCleanView.this.finished * 1240 + 1160) {
                        TrashCleanView.this.tapeRotations[2] = 0;
                        TrashCleanView.this.currentPoints[2] = TrashCleanView.this.startPoints[2];
                    } else if (lastPlayTime > TrashCleanView.this.finished * 1240 + 1160 && lastPlayTime <= TrashCleanView.this.finished * 1240 + 1640) {
                        p = (float) (lastPlayTime - (TrashCleanView.this.finished * 1240 + 1160)) / 480.0F;
                        TrashCleanView.this.tapeRotations[2] = (int) (1080.0F * p);
                        TrashCleanView.this.currentPoints[2] = TrashCleanView.this.curveEvaluators[2].evaluate(p, TrashCleanView.this.startPoints[2], TrashCleanView.this.targetPoint);
                    } else {
                        TrashCleanView.this.tapeRotations[2] = 1080;
                        TrashCleanView.this.currentPoints[2] = TrashCleanView.this.targetPoint;
                    }

                    if (lastPlayTime <= TrashCleanView.this.finished * 1240 + 1240) {
                        TrashCleanView.this.tapeRotations[3] = 0;
                        TrashCleanView.this.currentPoints[3] = TrashCleanView.this.startPoints[3];
                    } else if (lastPlayTime > TrashCleanView.this.finished * 1240 + 1240 && lastPlayTime <= TrashCleanView.this.finished * 1240 + 1720) {
                        p = (float) (lastPlayTime - (TrashCleanView.this.finished * 1240 + 1240)) / 480.0F;
                        TrashCleanView.this.tapeRotations[3] = (int) (1080.0F * p);
                        TrashCleanView.this.currentPoints[3] = TrashCleanView.this.curveEvaluators[3].evaluate(p, TrashCleanView.this.startPoints[3], TrashCleanView.this.targetPoint);
                    } else {
                        TrashCleanView.this.tapeRotations[3] = 1080;
                        TrashCleanView.this.currentPoints[3] = TrashCleanView.this.targetPoint;
                    }

                    if (lastPlayTime <= TrashCleanView.this.finished * 1240 + 1320) {
                        TrashCleanView.this.tapeRotations[4] = 0;
                        TrashCleanView.this.currentPoints[4] = TrashCleanView.this.startPoints[4];
                    } else if (lastPlayTime > TrashCleanView.this.finished * 1240 + 1320 && lastPlayTime <= TrashCleanView.this.finished * 1240 + 1800) {
                        p = (float) (lastPlayTime - (TrashCleanView.this.finished * 1240 + 1320)) / 480.0F;
                        TrashCleanView.this.tapeRotations[4] = (int) (1080.0F * p);
                        TrashCleanView.this.currentPoints[4] = TrashCleanView.this.curveEvaluators[4].evaluate(p, TrashCleanView.this.startPoints[4], TrashCleanView.this.targetPoint);
                    } else {
                        TrashCleanView.this.tapeRotations[4] = 1080;
                        TrashCleanView.this.currentPoints[4] = TrashCleanView.this.targetPoint;
                    }

                    if (lastPlayTime <= TrashCleanView.this.finished * 1240 + 1400) {
                        TrashCleanView.this.tapeRotations[5] = 0;
                        TrashCleanView.this.currentPoints[5] = TrashCleanView.this.startPoints[5];
                    } else if (lastPlayTime > TrashCleanView.this.finished * 1240 + 1400 && lastPlayTime <= TrashCleanView.this.finished * 1240 + 1880) {
                        p = (float) (lastPlayTime - (TrashCleanView.this.finished * 1240 + 1400)) / 480.0F;
                        TrashCleanView.this.tapeRotations[5] = (int) (1080.0F * p);
                        TrashCleanView.this.currentPoints[5] = TrashCleanView.this.curveEvaluators[5].evaluate(p, TrashCleanView.this.startPoints[5], TrashCleanView.this.targetPoint);
                    } else {
                        TrashCleanView.this.tapeRotations[5] = 1080;
                        TrashCleanView.this.currentPoints[5] = TrashCleanView.this.targetPoint;
                    }

                    if (lastPlayTime <= TrashCleanView.this.finished * 1240 + 1480) {
                        TrashCleanView.this.tapeRotations[6] = 0;
                        TrashCleanView.this.currentPoints[6] = TrashCleanView.this.startPoints[6];
                    } else if (lastPlayTime > TrashCleanView.this.finished * 1240 + 1480 && lastPlayTime <= TrashCleanView.this.finished * 1240 + 1960) {
                        p = (float) (lastPlayTime - (TrashCleanView.this.finished * 1240 + 1480)) / 480.0F;
                        TrashCleanView.this.tapeRotations[6] = (int) (1080.0F * p);
                        TrashCleanView.this.currentPoints[6] = TrashCleanView.this.curveEvaluators[6].evaluate(p, TrashCleanView.this.startPoints[6], TrashCleanView.this.targetPoint);
                    } else {
                        TrashCleanView.this.tapeRotations[6] = 1080;
                        TrashCleanView.this.currentPoints[6] = TrashCleanView.this.targetPoint;
                    }

                    if (lastPlayTime <= TrashCleanView.this.finished * 1240 + 1560) {
                        TrashCleanView.this.tapeRotations[7] = 0;
                        TrashCleanView.this.currentPoints[7] = TrashCleanView.this.startPoints[7];
                    } else if (lastPlayTime > TrashCleanView.this.finished * 1240 + 1560 && lastPlayTime <= TrashCleanView.this.finished * 1240 + 2040) {
                        p = (float) (lastPlayTime - (TrashCleanView.this.finished * 1240 + 1560)) / 480.0F;
                        TrashCleanView.this.tapeRotations[7] = (int) (1080.0F * p);
                        TrashCleanView.this.currentPoints[7] = TrashCleanView.this.curveEvaluators[7].evaluate(p, TrashCleanView.this.startPoints[7], TrashCleanView.this.targetPoint);
                    } else {
                        TrashCleanView.this.tapeRotations[7] = 1080;
                        TrashCleanView.this.currentPoints[7] = TrashCleanView.this.targetPoint;
                    }

                    if (lastPlayTime <= TrashCleanView.this.finished * 1240 + 1640) {
                        TrashCleanView.this.tapeRotations[8] = 0;
                        TrashCleanView.this.currentPoints[8] = TrashCleanView.this.startPoints[8];
                    } else if (lastPlayTime > TrashCleanView.this.finished * 1240 + 1640 && lastPlayTime <= TrashCleanView.this.finished * 1240 + 2120) {
                        p = (float) (lastPlayTime - (TrashCleanView.this.finished * 1240 + 1640)) / 480.0F;
                        TrashCleanView.this.tapeRotations[8] = (int) (1080.0F * p);
                        TrashCleanView.this.currentPoints[8] = TrashCleanView.this.curveEvaluators[8].evaluate(p, TrashCleanView.this.startPoints[8], TrashCleanView.this.targetPoint);
                    } else {
                        TrashCleanView.this.tapeRotations[8] = 1080;
                        TrashCleanView.this.currentPoints[8] = TrashCleanView.this.targetPoint;
                        // Reaching this branch sets finished to 1, which moves every window 1240
                        // ms later. The scraps jump back to their starts and fly again: scrap 0
                        // over 2240..2720, up to scrap 8 over 2880..3360. Scraps 0 to 7 were
                        // already updated this frame, so they see the new value on the next
                        // update.
                        TrashCleanView.this.finished = 1;
                    }

                }
            });
            // Lifecycle listener: start resets the wave counter; end pushes the last frame and
            // stops the refresher.
            this.mainAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The refresher stops right after this, so this call makes sure the final
                    // values (scale 0, alpha 0) reach the views.
                    TrashCleanView.this.applyFrame();
                    if (TrashCleanView.this.frameRefresher != null) {
                        TrashCleanView.this.frameRefresher.stopRefresh();
                    }

                    if (TrashCleanView.this.animatorCallback != null) {
                        TrashCleanView.this.animatorCallback.onEnd();
                    }

                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // Only stops the refresher. ValueAnimator.cancel also reports onAnimationEnd
                    // afterwards, which runs the end path.
                    if (TrashCleanView.this.frameRefresher != null) {
                        TrashCleanView.this.frameRefresher.stopRefresh();
                    }

                }

                @Override
                public void onAnimationStart(Animator animation) {
                    // Without this reset, a second run would start with its windows already
                    // shifted to the second wave.
                    TrashCleanView.this.finished = 0;
                    // Posts this event name with an empty payload on every start.
                    EventBus2.post("CommonCleanAnimViewEnd", "");
                    if (TrashCleanView.this.animatorCallback != null) {
                        TrashCleanView.this.animatorCallback.onStart();
                    }

                }
            });
            // Linear timing keeps the animated value equal to the elapsed milliseconds, so the
            // phase boundaries stay in time units.
            this.mainAnimator.setInterpolator(new LinearInterpolator());
            this.mainAnimator.setDuration(4720L);
        }
    }

    /**
     * 初始化碎纸屑的动画
     */
    public final void initTapePaths() {
        // Uses this view's laid-out size, so it must run during or after layout. The scraps'
        // getWidth/getHeight are already set here because super.onLayout has laid out the
        // children.
        int w = this.getWidth();
        float h = (float) this.getHeight();

        //纸屑在两侧出现的纵向范围
        float trashTopDest = h / 4.0F;

        //纸屑在顶部出现的横向起点与范围
        float trashLeftDest = (float) w / 3.0F;

        // Side scraps get a random y in [0, h/4). Top scraps get a random x in [w/3, 2w/3),
        // because w/3 is passed as both the minimum and the range. Example: with w = 1080 and h =
        // 1600, y is in [0, 400) and x is in [360, 720).
        this.startPoints[0] = this.randomPointOnSide(0.0F, trashTopDest, w, false);
        // With left set to true, x is 0; subtracting the scrap's width puts its right edge on the
        // left border, so it starts just outside the view. Scraps 0 and 4 take x = width, just
        // past the right border.
        this.startPoints[1] = this.randomPointOnSide(0.0F, trashTopDest, w, true);
        PointF point = this.startPoints[1];
        point.x -= (float) this.tapeViews[1].getWidth();
        this.startPoints[2] = this.randomPointOnSide(0.0F, trashTopDest, w, true);
        point = this.startPoints[2];
        point.x -= (float) this.tapeViews[2].getWidth();
        // Top scraps start at y = 0 minus their height, so they sit just above the top edge.
        this.startPoints[3] = this.randomPointOnTopEdge(trashLeftDest, trashLeftDest);
        point = this.startPoints[3];
        point.y -= (float) this.tapeViews[3].getHeight();
        this.startPoints[4] = this.randomPointOnSide(0.0F, trashTopDest, w, false);
        this.startPoints[5] = this.randomPointOnTopEdge(trashLeftDest, trashLeftDest);
        point = this.startPoints[5];
        point.y -= (float) this.tapeViews[5].getHeight();
        this.startPoints[6] = this.randomPointOnTopEdge(trashLeftDest, trashLeftDest);
        point = this.startPoints[6];
        point.y -= (float) this.tapeViews[6].getHeight();
        this.startPoints[7] = this.randomPointOnTopEdge(trashLeftDest, trashLeftDest);
        point = this.startPoints[7];
        point.y -= (float) this.tapeViews[7].getHeight();
        this.startPoints[8] = this.randomPointOnTopEdge(trashLeftDest, trashLeftDest);
        point = this.startPoints[8];
        point.y -= (float) this.tapeViews[8].getHeight();
        // A single PointF shared as every scrap's end position. It is the center of the can's
        // base, since onLayout centers trashView and aligns it to the bottom.
        this.targetPoint = new PointF((float) w / 2.0F, h);

        int i;
        // currentPoints start as references to the start points, so a frame applied before any
        // update shows the scraps at their starts.
        for (i = 0; i < this.currentPoints.length; ++i) {
            this.currentPoints[i] = this.startPoints[i];
        }

        // One evaluator per scrap, each built from the control point that interpolatePoint
        // computes for that scrap's start.
        for (i = 0; i < this.curveEvaluators.length; ++i) {
            this.curveEvaluators[i] = new BezierEvaluator(this.interpolatePoint(this.startPoints[i], this.targetPoint));
        }

    }

    /**
     * Places the control point at the start's height, two fifths of the way toward the end
     * horizontally. Example: start (1080, 200) and end (540, 1600) give (1080 - 216, 200) = (864,
     * 200).
     */
    public final PointF interpolatePoint(PointF start, PointF end) {
        PointF pointF = new PointF();
        pointF.y = start.y;
        pointF.x = start.x + (end.x - start.x) * 2.0F / 5.0F;
        return pointF;
    }

    /**
     * Builds an alpha 0-to-1 animator on target with the given duration and the repeat settings
     * below. It is registered in animators so onDetachedFromWindow can cancel it; the caller must
     * start it.
     */
    public final ObjectAnimator createBlinkAnimator(View target, long duration) {
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(target, "alpha", new float[]{0.0F, 1.0F});
        alphaAnimator.setDuration(duration);
        alphaAnimator.setRepeatMode(1);
        alphaAnimator.setRepeatCount(-1);
        this.animators.add(alphaAnimator);
        return alphaAnimator;
    }

    /**
     * Requires popupView, bubbleIcon, secondIcon, thirdIcon and labelText to be non-null. The
     * popup grows from 30% scale and transparent to full size, with overshoot, over 300 ms.
     */
    public final void showResultPopup() {
        this.popupView.setVisibility(View.VISIBLE);
        AnimatorSet scaleAnimator = new AnimatorSet();
        ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(this.popupView, "scaleX", new float[]{0.3F, 1.0F});
        ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(this.popupView, "scaleY", new float[]{0.3F, 1.0F});
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(this.popupView, "alpha", new float[]{0.0F, 1.0F});
        scaleAnimator.setDuration(300L);
        scaleAnimator.play(scaleUpX).with(scaleUpY).with(fadeIn);
        scaleAnimator.setInterpolator(new OvershootInterpolator());
        scaleAnimator.start();
        // The listener is added after start(), but the 300 ms run has not ended yet, so
        // onAnimationEnd still arrives.
        scaleAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Once the pop finishes, the icons and label appear. The three icons blink with
                // durations of 1000, 800 and 700 ms, so they drift out of phase.
                TrashCleanView.this.bubbleIcon.setVisibility(View.VISIBLE);
                TrashCleanView.this.secondIcon.setVisibility(View.VISIBLE);
                TrashCleanView.this.thirdIcon.setVisibility(View.VISIBLE);
                TrashCleanView.this.labelText.setVisibility(View.VISIBLE);
                TrashCleanView.this.createBlinkAnimator(TrashCleanView.this.bubbleIcon, 1000L).start();
                TrashCleanView.this.createBlinkAnimator(TrashCleanView.this.secondIcon, 800L).start();
                TrashCleanView.this.createBlinkAnimator(TrashCleanView.this.thirdIcon, 700L).start();
                if (TrashCleanView.this.animationController != null) {
                    TrashCleanView.this.animationController.startAnimation();
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // Runs on a fixed 1200 ms delay from this call, independent of when the pop animation
        // ends.
        this.popupView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (TrashCleanView.this.finishCallback != null) {
                    TrashCleanView.this.finishCallback.onFinish();
                }

            }
        }, 1200L);
    }

    /**
     * x is uniform in [minX, minX + range); y is always 0.
     */
    public final PointF randomPointOnTopEdge(float minX, float range) {
        PointF pointF = new PointF();
        float x = (float) ((double) minX + Math.random() * (double) range);
        pointF.y = 0.0F;
        pointF.x = x;
        return pointF;
    }

    /**
     * y is uniform in [minY, minY + range); x is 0 when left is true, otherwise width.
     */
    public final PointF randomPointOnSide(float minY, float range, int width, boolean left) {
        PointF pointF = new PointF();
        float y = (float) ((double) minY + Math.random() * (double) range);
        pointF.y = y;
        if (left) {
            pointF.x = 0.0F;
        } else {
            pointF.x = (float) width;
        }

        return pointF;
    }

    @Override
    public void onFinishInflate() {
        // The nine scraps are plain Views whose only content is a background drawable; onMeasure
        // sizes each to that drawable's intrinsic size.
        super.onFinishInflate();

        /**
         * 创建撕开的碎纸屑View组件
         */
        int tapeViewsLength;
        for (tapeViewsLength = 0; tapeViewsLength < this.tapeViews.length; ++tapeViewsLength) {
            this.tapeViews[tapeViewsLength] = new View(this.getContext());
        }

        this.tapeViews[0].setBackgroundResource(R.drawable.paper_tape_0);
        this.tapeViews[1].setBackgroundResource(R.drawable.paper_tape_1);
        this.tapeViews[2].setBackgroundResource(R.drawable.paper_tape_2);
        this.tapeViews[3].setBackgroundResource(R.drawable.paper_tape_3);
        this.tapeViews[4].setBackgroundResource(R.drawable.paper_tape_4);
        this.tapeViews[5].setBackgroundResource(R.drawable.paper_tape_5);
        this.tapeViews[6].setBackgroundResource(R.drawable.paper_tape_6);
        this.tapeViews[7].setBackgroundResource(R.drawable.paper_tape_7);
        this.tapeViews[8].setBackgroundResource(R.drawable.paper_tape_8);
        // trashView is created in code and added after the scraps, so it draws above them.
        this.trashView = new TrashCleanView.TrashView(this.getContext());
        tapeViewsLength = this.tapeViews.length;

        int i;
        /**
         * 碎纸屑View组件加载
         */
        for (i = 0; i < tapeViewsLength; ++i) {
            this.addView(this.tapeViews[i]);
        }

        /**
         * 垃圾桶View组件加载
         */
        this.addView(this.trashView);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // super.onLayout first places every child by FrameLayout rules, which gives the scraps the
        // size that initTapePaths reads. The can and the scraps are then repositioned by hand.
        super.onLayout(changed, left, top, right, bottom);
        int trashViewWidth = this.trashView.getMeasuredWidth();
        int trashViewHeight = this.trashView.getMeasuredHeight();
        // Centers the can horizontally and aligns its bottom with this view's bottom. Example: a
        // parent 1080 wide and a can 600 wide give dx = 240.
        int dx = (right - left - trashViewWidth) / 2;
        int dy = bottom - top - trashViewHeight;
        this.trashView.layout(dx, dy, dx + trashViewWidth, dy + trashViewHeight);
        // A pivot at bottom center keeps the can standing on the bottom edge while it scales and
        // wobbles.
        this.trashView.setPivotX((float) trashViewWidth / 2.0F);
        this.trashView.setPivotY((float) trashViewHeight);
        /**
         * 创建动画
         */
        this.createMainAnimator();
        // Lays each scrap at its start point with its measured size. Later motion comes from
        // setX/setY in applyFrame.
        for (int i = 0; i < this.tapeViews.length; ++i) {
            View v = this.tapeViews[i];
            PointF random = this.startPoints[i];
            int dxT = (int) random.x;
            int dyT = (int) random.y;
            v.layout(dxT, dyT, dxT + v.getMeasuredWidth(), dyT + v.getMeasuredHeight());
        }

        // Every layout pass reaches this, but startAnim ignores the call while the animator is
        // already started.
        if (this.autoStart) {
            /**
             * 启动动画
             */
            this.startAnim();
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children with a background (the scraps) are measured to exactly their drawable's
        // intrinsic size. trashView has no background, so it receives this view's own specs and
        // its onMeasure picks a fixed size.
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpec = MeasureSpec.getSize(widthMeasureSpec);
        int actualHeight = MeasureSpec.getSize(heightMeasureSpec);
        DisplayMetrics dm = this.getContext().getResources().getDisplayMetrics();
        int width = dm.widthPixels;

        for (int i = 0; i < this.getChildCount(); ++i) {
            View v = this.getChildAt(i);
            if (v.getBackground() != null) {
                Drawable d = v.getBackground();
                int widthSpecItem = d.getIntrinsicWidth();
                int heightSpecItem = d.getIntrinsicHeight();
                v.measure(MeasureSpec.makeMeasureSpec(widthSpecItem, 1073741824), MeasureSpec.makeMeasureSpec(heightSpecItem, 1073741824));
            } else {
                v.measure(widthMeasureSpec, heightMeasureSpec);
            }
        }

        // For this width mode, the width is the screen width from DisplayMetrics; otherwise it is
        // the spec size. The height is always the spec size.
        if (mode == -2147483648) {
            this.setMeasuredDimension(width, actualHeight);
        } else {
            this.setMeasuredDimension(widthSpec, actualHeight);
        }

    }

    /**
     * Only takes effect before layout, since onLayout reads it.
     */
    public void setAnimAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    /**
     * The callback receives onStart when the main animator starts and onEnd when it ends.
     */
    public void setOnAnimatorAction(OnAnimatorAction animatorCallback) {
        this.animatorCallback = animatorCallback;
    }

    public void startAnim() {
        // The isStarted check keeps a layout pass during the run from restarting it. mainAnimator
        // is built in onLayout, so before the first layout this does nothing.
        if (this.mainAnimator != null && !this.mainAnimator.isStarted()) {
            this.frameRefresher = new RefreshTimer();
            this.mainAnimator.start();
            // Frames reach the views only through this timer; the update listeners just write
            // fields.
            this.frameRefresher.startRefreshFrame(new Runnable() {
                @Override
                public void run() {
                    TrashCleanView.this.applyFrame();
                }
            });
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // cancel runs before the listeners are removed, so the cancel and end callbacks still stop
        // the refresher and notify animatorCallback.
        if (this.mainAnimator != null) {
            this.mainAnimator.cancel();
            this.mainAnimator.removeAllUpdateListeners();
            this.mainAnimator.removeAllListeners();
        }

        // Set to null so a later popup end callback skips it.
        if (this.animationController != null) {
            this.animationController.cancelAnimation();
            this.animationController = null;
        }

        // Cancels each blink animator still held, then empties the set.
        for (Animator blinkAnimator : this.animators) {
            blinkAnimator.cancel();
        }
        this.animators.clear();

        super.onDetachedFromWindow();
    }

    /**
     * Callbacks driven by mainAnimator's lifecycle listener.
     */
    public interface OnAnimatorAction {
        void onEnd();

        void onStart();
    }

    //垃圾桶View
    public class TrashView extends FrameLayout {
        /**
         * Sizes in pixels, converted from dp at construction; they set the fixed geometry used by
         * onMeasure and onLayout.
         */
        public final int bottomWidth;
        public final int bottomHeight;
        public final int progressBottomMargin;
        public final int sideInset;
        /**
         * The fill color for the unfilled part of both progress bars.
         */
        public final int trashColor;
        public final int progressWidth;
        public final int progressHeight;
        public final int coverWidth;
        public final int coverHeight;
        public final int coverGap;
        public View bottomView;
        public View coverView;
        public ProgressView leftProgressView;
        public ProgressView rightProgressView;

        public TrashView(@NonNull Context context) {
            super(context);
            // Every size and the color are assigned before initChildren, because ProgressView's
            // constructor reads trashColor from this outer instance.
            this.trashColor = -13791110;
            this.bottomWidth = DensityUtils.dip2px(89.0F);
            this.bottomHeight = DensityUtils.dip2px(84.0F);
            this.progressBottomMargin = DensityUtils.dip2px(10.0F);
            this.sideInset = DensityUtils.dip2px(21.0F);
            this.progressWidth = DensityUtils.dip2px(14.0F);
            this.progressHeight = DensityUtils.dip2px(61.0F);
            this.coverWidth = DensityUtils.dip2px(112.0F);
            this.coverHeight = DensityUtils.dip2px(31.0F);
            this.coverGap = DensityUtils.dip2px(7.0F);
            this.initChildren(context);
        }

        /**
         * Performs the same setup as the single-argument constructor.
         */
        public TrashView(@NonNull Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            this.trashColor = -13791110;
            this.bottomWidth = DensityUtils.dip2px(89.0F);
            this.bottomHeight = DensityUtils.dip2px(84.0F);
            this.progressBottomMargin = DensityUtils.dip2px(10.0F);
            this.sideInset = DensityUtils.dip2px(21.0F);
            this.progressWidth = DensityUtils.dip2px(14.0F);
            this.progressHeight = DensityUtils.dip2px(61.0F);
            this.coverWidth = DensityUtils.dip2px(112.0F);
            this.coverHeight = DensityUtils.dip2px(31.0F);
            this.coverGap = DensityUtils.dip2px(7.0F);
            this.initChildren(context);
        }

        /**
         * Child order sets drawing order: lid, then body, then the two bars on top of the body.
         */
        public final void initChildren(Context context) {
            this.coverView = new View(context);
            this.coverView.setBackgroundResource(R.drawable.img_trash_cover);
            this.bottomView = new View(context);
            this.bottomView.setBackgroundResource(R.drawable.img_trash_bottom);
            this.leftProgressView = new ProgressView(context);
            this.leftProgressView.setProgress(0.0F);
            this.rightProgressView = new ProgressView(context);
            this.rightProgressView.setProgress(0.0F);
            this.addView(this.coverView);
            this.addView(this.bottomView);
            this.addView(this.leftProgressView);
            this.addView(this.rightProgressView);
        }

        @Override
        public void onLayout(boolean changed, int left, int top, int right, int bottom) {
            // The body image is centered horizontally and flush with the bottom; the lid is
            // centered above it with coverGap between them; the bars sit inside the body.
            super.onLayout(changed, left, top, right, bottom);
            int width = right - left;
            int height = bottom - top;
            // Example, treating the units as dp, with width 336 and height 203: bottomTop = 119,
            // bottomLeft = 123 after integer division, coverTop = 119 - 31 - 7 = 81 and coverLeft
            // = 112.
            int bottomTop = height - this.bottomHeight;
            int bottomLeft = (width - this.bottomWidth) / 2;
            int coverTop = bottomTop - this.coverHeight - this.coverGap;
            int coverLeft = (width - this.coverWidth) / 2;
            this.coverView.layout(coverLeft, coverTop, coverLeft + this.coverWidth, coverTop + this.coverHeight);
            // Puts the pivot at the lid's bottom-right corner, using its measured size, so
            // setTrashCoverRotate swings the lid about that corner.
            this.coverView.setPivotX((float) this.coverView.getMeasuredWidth());
            this.coverView.setPivotY((float) this.coverView.getMeasuredHeight());
            int bottomRight = bottomLeft + this.bottomWidth;
            int bottomBottom = bottomTop + this.bottomHeight;
            this.bottomView.layout(bottomLeft, bottomTop, bottomRight, bottomBottom);
            // The bars end progressBottomMargin above the bottom and sit sideInset in from the
            // body's left and right edges. Example, using the same dp numbers: bottomLeft 123 puts
            // the left bar at x 144..158 and the right bar at x 177..191, each spanning y
            // 132..193.
            int progressBottom = height - this.progressBottomMargin;
            int leftProgressLeft = bottomLeft + this.sideInset;
            int leftProgressRight = leftProgressLeft + this.progressWidth;
            this.leftProgressView.layout(leftProgressLeft, progressBottom - this.progressHeight, leftProgressRight, progressBottom);
            int rightProgressRight = bottomLeft + this.bottomWidth - this.sideInset;
            int rightProgressLeft = rightProgressRight - this.progressWidth;
            this.rightProgressView.layout(rightProgressLeft, progressBottom - this.progressHeight, rightProgressRight, progressBottom);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The size is fixed regardless of the specs: three times coverWidth wide and
            // coverWidth + coverGap + bottomHeight tall, for example 336 × 203 dp.
            int width = this.coverWidth * 3;
            int height = this.coverWidth + this.coverGap + this.bottomHeight;

            for (int i = 0; i < this.getChildCount(); ++i) {
                View v = this.getChildAt(i);
                // The lid and body take their drawable's intrinsic size; the bars have no
                // background and get exactly progressWidth × progressHeight.
                if (v.getBackground() != null) {
                    Drawable d = v.getBackground();
                    int widthSpec = d.getIntrinsicWidth();
                    int heightSpec = d.getIntrinsicHeight();
                    v.measure(MeasureSpec.makeMeasureSpec(widthSpec, 1073741824), MeasureSpec.makeMeasureSpec(heightSpec, 1073741824));
                } else {
                    v.measure(MeasureSpec.makeMeasureSpec(this.progressWidth, 1073741824), MeasureSpec.makeMeasureSpec(this.progressHeight, 1073741824));
                }
            }

            this.setMeasuredDimension(width, height);
        }

        /**
         * Forwarded from applyFrame on each frame; expects a value from 0 to 1.
         */
        public void setLeftProgress(@FloatRange(from = 0.0D, to = 1.0D) float progress) {
            this.leftProgressView.setProgress(progress);
        }

        public void setRightProgress(@FloatRange(from = 0.0D, to = 1.0D) float progress) {
            this.rightProgressView.setProgress(progress);
        }

        /**
         * In degrees, applied around the lid pivot set in onLayout.
         */
        public void setTrashCoverRotate(int rotate) {
            this.coverView.setRotation((float) rotate);
        }

        //自定义View展示进度
        public class ProgressView extends View {
            public Paint progressPaint;
            public Paint backgroundPaint;
            public RectF progressRect;
            public RectF backgroundRect;
            /**
             * The last applied fraction; setProgress skips its work when the new value is equal to
             * it.
             */
            public float progress;

            public ProgressView(Context context) {
                super(context);
                this.progress = 0.0F;
                this.progressRect = new RectF();
                this.backgroundRect = new RectF();
                // Both paints fill. The bar draws its full rounded background first, then the
                // filled part in the progress paint over it.
                this.progressPaint = new Paint(1);
                this.backgroundPaint = new Paint(1);
                this.progressPaint.setColor(-1);
                this.backgroundPaint.setColor(TrashCleanView.TrashView.this.trashColor);
                this.progressPaint.setStyle(Paint.Style.FILL);
                this.backgroundPaint.setStyle(Paint.Style.FILL);
            }

            @Override
            public void onDraw(Canvas canvas) {
                super.onDraw(canvas);
                // A corner radius of half the width gives round ends. The background is drawn
                // first so the progress rect covers its lower part.
                canvas.drawRoundRect(this.backgroundRect, this.getWidth() / 2.0F, this.getWidth() / 2.0F, this.backgroundPaint);
                canvas.drawRoundRect(this.progressRect, this.getWidth() / 2.0F, this.getWidth() / 2.0F, this.progressPaint);
            }

            @Override
            public void onSizeChanged(int w, int h, int oldw, int oldh) {
                super.onSizeChanged(w, h, oldw, oldh);
                // Forces the rects to be recomputed for the new size: NaN is unequal to every
                // value, so the equality check in setProgress cannot skip the call. Rects computed
                // before the first layout used a zero size.
                if (w != oldw || h != oldh) {
                    float current = this.progress;
                    this.progress = Float.NaN;
                    this.setProgress(current);
                }

            }

            public void setProgress(float progress) {
                // Fills from the bottom: top = (1 - progress) × height. Example: height 61 and
                // progress 0.25 give top 45.75, so the lower quarter is filled.
                if (this.progress != progress) {
                    this.progress = progress;
                    int height = this.getHeight();
                    int width = this.getWidth();
                    this.progressRect.left = 0.0F;
                    this.progressRect.top = (1.0F - progress) * (float) height;
                    this.progressRect.right = (float) width;
                    this.progressRect.bottom = (float) height;
                    this.backgroundRect.left = 0.0F;
                    this.backgroundRect.top = 0.0F;
                    this.backgroundRect.right = (float) width;
                    this.backgroundRect.bottom = (float) height;
                    this.progressPaint.setStrokeWidth(1.0F);
                    this.backgroundPaint.setStrokeWidth(1.0F);
                    // A redraw is requested only when the value has changed.
                    this.invalidate();
                }
            }
        }
    }
}
