/*
 * Runs a junk-clean animation in two stages inside one FrameLayout: a swirl stage, then a trophy
 * stage. startAnimation drives everything. One progress animator feeds the swirl view, and past
 * fixed fractions of its range it switches off the swirl's providable flag and then shrinks and
 * fades the swirl away. Alongside it, a size or percent readout and a looping outer ripple run.
 * When the progress animator ends, the trophy pops in, star images blink, the ripple view starts,
 * and the finish listener is called 1200 ms later. Junk size and clean type are read when
 * startAnimation runs, so set them first; cancelAnimation stops whatever is still running.
 */
package com.health.aimanager.manager.speedmanager.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.health.aimanager.assist.picclean.animation.SwirlAnimationView;
import com.health.aimanager.igoodluck.R;

import java.util.HashSet;
import java.util.Set;

/**
 * 扫除动画
 * <p>
 */

public class CleanAnimationView extends FrameLayout {

    public final String          tag                     = getClass().getSimpleName();

    /**
     * Runs from 1 to maxProgress and feeds the swirl view; its end listener starts the trophy
     * stage, and getAnimator exposes it.
     */
    public ValueAnimator         progressAnimator;          // 动画

    public ValueAnimator         sizeAnimator;              // 文件大小动画
    public ValueAnimator         percentAnimator;           // 百分比动画
    /**
     * Cancelled and nulled by the progress end listener once the swirl stage is over.
     */
    public AnimatorSet           outerRippleSet;            // 外圈涟漪
    /**
     * Built at most once per run, when progress passes highProgress; null doubles as the "not
     * built yet" flag, and cancelAnimation resets it.
     */
    public AnimatorSet           swirlFadeSet;              // swirl
                                                             // 动画消失

    public View                  swirlView;                 // 扫除动画
    public SwirlAnimationView       swirlAnimationView;        // 水泡状态循环
    public RippleCircleView      rippleView;                // 扩散动画
    public View                  outerRipple;               // 外圈涟漪
    public TextView              sizeText;                  // 大小数值
    public TextView              unitText;                  // 单位：KB
    public LinearLayout          sizeUnitLayout;            // 容器

    /**
     * Every blinking alpha animator made by createAlphaAnimator is kept here so cancelAnimation
     * can stop them; entries are never removed.
     */
    public Set<Animator>         animators           = new HashSet<>();

    /**
     * Byte count the size readout counts down from; read when startSizeAnimation builds its
     * animator.
     */
    public long                  junkSize;                  // 垃圾文件大小

    public int                   maxProgress;               // 动画最大进度
    /**
     * Set in startAnimation to 55% (low) and 90% (high) of maxProgress, truncated to int.
     */
    public int                   lowProgress;
    public int                   highProgress;

    public CleanFinishListener   cleanListener;

    // view 动画
    public RelativeLayout        viewLayout;
    public ImageView             startImage1;
    public ImageView             startImage2;
    public ImageView             startImage3;
    public TextView              finishText;

    /**
     * Wall-clock time the progress animator started, used to size the swirl fade so it ends
     * together with the progress run.
     */
    public long                  startTime;

    public View                  trophyView;

    /**
     * Current trophy set; the trophy end listener compares against it, so when cancelAnimation
     * nulls it the stars never start blinking.
     */
    private AnimatorSet          trophySet;
    /**
     * Posted on trophyView to call the finish listener; kept so cancelAnimation can remove it.
     */
    private Runnable             finishRunnable;

    public static final int      TYPE_SIZE           = 0;                       // 类型为显示垃圾大小
    public static final int      TYPE_PERCENT        = 1;                       // 类型为显示垃圾百分比

    /**
     * Defaults to TYPE_SIZE (0); any other value selects the percent readout.
     */
    public int                   cleanType;                                     // 类型

    public CleanAnimationView(Context context) {
        super(context);
        initViews(null, 0);
    }

    public CleanAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs, 0);
    }

    public CleanAnimationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(attrs, defStyle);
    }

    /**
     * Inflates the swirl and trophy layouts without a parent, so addView gives each FrameLayout's
     * default match-parent params, and the trophy, added second, draws above the swirl. Both trees
     * must be attached before the findViewById calls below, which search all children; rippleView
     * is null if its id is absent, and later code checks for that.
     */
    public final void initViews(AttributeSet attrs, int defStyle) {
        swirlView = LayoutInflater.from(getContext()).inflate(
                R.layout.speedmanager_swirl_4, null);
        addView(swirlView);

        trophyView = LayoutInflater.from(getContext()).inflate(
                R.layout.speedmanager_view_trophy_4, null);
        addView(trophyView);

        swirlAnimationView = (SwirlAnimationView) findViewById(R.id.speedmanager_layoutid_swirl_animation_view_4);
        outerRipple = findViewById(R.id.speedmanager_layoutid_swirl_outer_ripple_4);
        sizeText = (TextView) findViewById(R.id.speedmanager_layoutid_swirl_textsize_4);
        unitText = (TextView) findViewById(R.id.speedmanager_layoutid_swirl_size_unit_text_4);
        sizeUnitLayout = (LinearLayout) findViewById(R.id.speedmanager_layoutid_swirl_size_unit_4);

        viewLayout = (RelativeLayout) findViewById(R.id.speedmanager_layoutid_view_layout_4);
        startImage1 = (ImageView) findViewById(R.id.speedmanager_layoutid_view_start1_4);
        startImage2 = (ImageView) findViewById(R.id.speedmanager_layoutid_view_start2_4);
        startImage3 = (ImageView) findViewById(R.id.speedmanager_layoutid_view_start3_4);
        finishText = (TextView) findViewById(R.id.speedmanager_layoutid_view_finish_4);
        rippleView = (RippleCircleView) findViewById(R.id.speedmanager_layoutid_view_ripple_view_4);

    }

    /**
     * 创建属性动画
     *
     * @param target
     * @return 透明度属性动画
     */
    public final ObjectAnimator createAlphaAnimator(View target, long duration) {
        // Builds an endless 0-to-1 alpha fade that restarts each cycle, giving a blink; it is
        // registered in animators but not started here.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(target, "alpha",
                0.0f, 1.0f);
        objectAnimator.setDuration(duration);
        objectAnimator.setRepeatMode(ObjectAnimator.RESTART);
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);

        animators.add(objectAnimator);

        return objectAnimator;

    }

    /**
     * 显示进度百分比
     *
     * @param duration
     */
    public final void startPercentAnimation(long duration) {
        sizeUnitLayout.setVisibility(View.VISIBLE);
        // Counts 0 to 100 once over duration, writing e.g. "42%" into sizeText; unitText keeps
        // whatever it held.
        percentAnimator = ValueAnimator.ofInt(0, 100);
        percentAnimator.setDuration(duration);
        percentAnimator.setRepeatMode(ValueAnimator.REVERSE);
        percentAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                sizeText.setText(String.format("%d%%", value));
            }
        });

        percentAnimator.setInterpolator(new LinearInterpolator());
        percentAnimator.start();

    }

    /**
     * 外圈涟漪动画
     */
    public final void startOuterRippleAnimation() {
        // Each call makes a new set in which outerRipple grows to 1.3x while fading out, every 600
        // ms, looping until cancelled. startAnimation starts it in the same call as the progress
        // animator, so it exists when the progress end listener cancels it.
        outerRippleSet = new AnimatorSet();
        ValueAnimator animator1 = ObjectAnimator.ofFloat(outerRipple, "scaleX",
                1f, 1.3f);
        animator1.setRepeatCount(ValueAnimator.INFINITE);
        animator1.setRepeatMode(ValueAnimator.RESTART);

        ValueAnimator animator2 = ObjectAnimator.ofFloat(outerRipple, "scaleY",
                1f, 1.3f);
        animator2.setRepeatCount(ValueAnimator.INFINITE);
        animator2.setRepeatMode(ValueAnimator.RESTART);

        ValueAnimator animator3 = ObjectAnimator.ofFloat(outerRipple, "alpha",
                1f, 0f);
        animator3.setRepeatCount(ValueAnimator.INFINITE);
        animator3.setRepeatMode(ValueAnimator.RESTART);
        outerRippleSet.setDuration(600);
        outerRippleSet.play(animator1).with(animator2).with(animator3);

        outerRippleSet.setInterpolator(new LinearInterpolator());
        outerRippleSet.start();
    }

    /**
     * 扫除数值动画
     *
     * @param duration
     */
    public final void startSizeAnimation(long duration) {
        sizeUnitLayout.setVisibility(View.VISIBLE);
        // Counts down from junkSize to 0 as a float; each frame is split by convertFileSize into
        // number and unit.
        sizeAnimator = ValueAnimator.ofFloat(junkSize, 0f);
        sizeAnimator.setDuration(duration);
        sizeAnimator.setRepeatMode(ValueAnimator.REVERSE);
        sizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();

                String[] result = convertFileSize(Float.valueOf(value)
                        .longValue());

                sizeText.setText(result[0]);
                unitText.setText(result[1]);

            }
        });

        sizeAnimator.setInterpolator(new LinearInterpolator());
        sizeAnimator.start();
    }

    /**
     * 文件大小换算
     *
     * @param size
     * @return
     */
    public static String[] convertFileSize(long size) {
        // Scales bytes to the largest power-of-1024 unit reached. KB and MB show no decimals above
        // 100 and one decimal up to 100, GB always shows one, and bytes show an integer. E.g.
        // 204800 gives {"200", "KB"}, 1536 gives {"1.5", "KB"} and 1023 gives {"1023", "B"}. Zero
        // and negative sizes fall to the byte branch, and the decimal mark follows the default
        // locale.
        String[] result = new String[2];
        long kb = 1024;
        long mb = kb * 1024;
        long gb = mb * 1024;

        if (size >= gb) {
            result[0] = String.format("%.1f", (float) size / gb);
            result[1] = "GB";
        } else if (size >= mb) {
            float f = (float) size / mb;
            if (f > 100) {
                result[0] = String.format("%.0f", f);
            } else {
                result[0] = String.format("%.1f", f);
            }
            result[1] = "MB";
        } else if (size >= kb) {
            float f = (float) size / kb;
            if (f > 100) {
                result[0] = String.format("%.0f", f);
            } else {
                result[0] = String.format("%.1f", f);
            }
            result[1] = "KB";
        } else {
            result[0] = String.format("%d", size);
            result[1] = "B";
        }

        return result;
    }

    /**
     * 奖杯画面
     */
    public final void showTrophy() {

        trophyView.setVisibility(View.VISIBLE);

        // Pops the trophy from 30% scale and transparent to full over 300 ms; the overshoot
        // interpolator briefly scales it past 1.
        AnimatorSet animatorSet = new AnimatorSet();
        trophySet = animatorSet;
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(trophyView, "scaleX",
                0.3f, 1f);

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(trophyView, "scaleY",
                0.3f, 1f);

        ObjectAnimator animator3 = ObjectAnimator.ofFloat(trophyView, "alpha",
                0f, 1f);

        animatorSet.setDuration(300);
        animatorSet.play(animator1).with(animator2).with(animator3);
        animatorSet.setInterpolator(new OvershootInterpolator());
        animatorSet.start();

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // The stars and finish text are shown in any case. Blinking starts only if this
                // set is still trophySet, so after cancelAnimation the stars stay static. Each
                // star has its own period (1000, 800, 700 ms), so they drift out of step.
                startImage1.setVisibility(View.VISIBLE);
                startImage2.setVisibility(View.VISIBLE);
                startImage3.setVisibility(View.VISIBLE);
                finishText.setVisibility(View.VISIBLE);
                if (animation == trophySet) {
                    createAlphaAnimator(startImage1, 1000).start();
                    createAlphaAnimator(startImage2, 800).start();
                    createAlphaAnimator(startImage3, 700).start();
                }

                // cancelAnimation nulls rippleView, so the ripple is not started after a cancel.
                if (rippleView != null) {
                    rippleView.startAnimation();
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        finishRunnable = new Runnable() {
            @Override
            public void run() {
                if (cleanListener != null) {

                    cleanListener.onFinish();
                }
            }
        };
        // Timed from showTrophy itself, not from the 300 ms pop, so the listener fires while the
        // stars are still blinking.
        trophyView.postDelayed(finishRunnable, 1200);

    }

    /**
     * 扫除动画结束
     */
    public interface CleanFinishListener {
        void onFinish();
    };

    /**
     * Cancelling a running progressAnimator also fires its end listener, which runs showTrophy and
     * posts finishRunnable. For that reason removeCallbacks and the trophySet reset come last:
     * they drop the posted finish call and block the star blinks. rippleView stays null for the
     * rest of this view's life.
     */
    public void cancelAnimation() {

        if (progressAnimator != null) {
            progressAnimator.cancel();
        }

        if (sizeAnimator != null) {
            sizeAnimator.cancel();
        }

        if (percentAnimator != null) {
            percentAnimator.cancel();
        }

        if (outerRippleSet != null) {
            outerRippleSet.cancel();
        }

        if (swirlFadeSet != null) {
            swirlFadeSet.cancel();
            swirlFadeSet = null;
        }

        if (rippleView != null) {
            rippleView.cancelAnimation();
            rippleView = null;
        }

        for (Animator animator : animators) {
            animator.cancel();
        }

        trophyView.removeCallbacks(finishRunnable);
        trophySet = null;

    }

    /**
     * Null until startAnimation first runs.
     */
    public ValueAnimator getAnimator() {
        return progressAnimator;
    }

    /**
     * swirl中的气泡数
     *
     * @param num
     */
    public void setBubbleNum(int num) {
        swirlAnimationView.setBubbleNum(num);
    }

    /**
     * 扫除类型
     *
     * @param cleanType
     */
    public void setCleanType(int cleanType) {
        this.cleanType = cleanType;
    }

    /**
     * 扫除的大小
     *
     * @param size
     */
    public void setJunkSize(long size) {
        this.junkSize = size;
    }

    public void setOnCleanAnimationListener(CleanFinishListener listener) {
        this.cleanListener = listener;
    }

    public void setRate(float rate) {
        swirlAnimationView.setRate(rate);
    }

    /**
     * E.g. maxProgress 100 gives highProgress 90 and lowProgress 55. The progress animator, the
     * readout and the outer ripple are all started in this one call.
     */
    public void startAnimation(long duration, int maxProgress) {
        this.maxProgress = maxProgress;
        this.swirlAnimationView.setMaxProgress(maxProgress);

        highProgress = (int) (maxProgress / 10f * 9f);
        lowProgress = (int) (maxProgress / 20f * 11f);

        progressAnimator = ValueAnimator.ofInt(1, maxProgress);
        progressAnimator.setDuration(duration);
        // No repeat count is set, so the animator runs once and the repeat mode has no effect.
        progressAnimator.setRepeatMode(ValueAnimator.REVERSE);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator
                .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {

                        int value = (int) animation.getAnimatedValue();

                        swirlAnimationView.setProgress(value);

                        // Past 55% the swirl's providable flag is switched off; the isProvidable
                        // check keeps the call from repeating on every frame.
                        if (value > lowProgress
                                && swirlAnimationView.isProvidable()) {
                            swirlAnimationView.setProvidable(false);
                        }

                        // Past 90% the fade is built once. Its duration is the time left in the
                        // run, measured from startTime: e.g. duration 3000 with 2750 ms elapsed
                        // gives 250 ms, so it finishes together with the progress. If no time is
                        // left, the set is kept but never started, which still blocks a rebuild.
                        if (value > highProgress && swirlFadeSet == null) {
                            swirlFadeSet = new AnimatorSet();
                            ObjectAnimator scaleXAnimator = ObjectAnimator
                                    .ofFloat(swirlView, "scaleX", 1f, 0.3f);
                            ObjectAnimator scaleYAnimator = ObjectAnimator
                                    .ofFloat(swirlView, "scaleY", 1f, 0.3f);
                            ObjectAnimator alphaAnimator = ObjectAnimator
                                    .ofFloat(swirlView, "alpha", 1f, 0f);

                            long hl = System.currentTimeMillis() - startTime;
                            long setDuration = duration - hl;
                            if (setDuration > 0) {
                                swirlFadeSet.setDuration(setDuration);
                                swirlFadeSet
                                        .play(scaleXAnimator)
                                        .with(scaleYAnimator)
                                        .with(alphaAnimator);

                                swirlFadeSet
                                        .setInterpolator(new LinearInterpolator());
                                swirlFadeSet.start();
                            }

                        }

                    }
                });

        progressAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                startTime = System.currentTimeMillis();
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // The trophy stage starts first; then the outer ripple is stopped and the swirl
                // tree removed, leaving swirlView null afterwards.
                runTrophyStage(CleanAnimationView.this);

                outerRippleSet.cancel();
                outerRippleSet = null;

                removeView(swirlView);
                swirlView = null;

            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        progressAnimator.start();

        // Integer division gives nine tenths of duration, e.g. 3000 gives 2700 ms, so the readout
        // settles before the swirl finishes.
        long a = duration / 10 * 9;

        if (cleanType == TYPE_SIZE) {
            startSizeAnimation(a);
        } else {
            startPercentAnimation(a);
        }

        startOuterRippleAnimation();

    }

    /**
     * Called by the progress end listener to start the trophy stage.
     */
    public static void runTrophyStage(CleanAnimationView view) {
        view.showTrophy();
    }

    /**
     * Returns an unstarted blinking alpha animator on child, registered with view so its
     * cancelAnimation stops it.
     */
    public static ObjectAnimator fadeIn(CleanAnimationView view,
                                        View child, long duration) {
        return view.createAlphaAnimator(child, duration);
    }

}
