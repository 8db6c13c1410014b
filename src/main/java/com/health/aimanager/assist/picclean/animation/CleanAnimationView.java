/*
 * Plays a cleaning sequence in layers: init() inflates the swirl and trophy layouts chosen by
 * style, so setStyle must come first, and startAnimation(time, maxProgress) then drives everything
 * from one linear progress animator. Each progress tick updates the swirl, switches off its
 * providable state past 55% and, past 90%, starts a single shrink-and-fade of the swirl fitted to
 * the time left. A text counter chosen by cleanType runs alongside for 90% of the time. When
 * progress ends the swirl is removed and showTrophy pops the trophy in, starts the blinking stars
 * and schedules the listener's onFinish.
 */
package com.health.aimanager.assist.picclean.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.health.aimanager.igoodluck.R;

import java.util.HashSet;
import java.util.Set;

import app.ui2.DensityUtils;

public class CleanAnimationView extends FrameLayout {

    /**
     * Selects the counter started by startAnimation: TYPE_COUNTDOWN runs animateCountdown,
     * TYPE_PERCENT runs animatePercent, and any other value, TYPE_SIZE included, runs
     * animateSizeCount.
     */
    public static final int TYPE_COUNTDOWN = 0;
    public static final int TYPE_PERCENT = 1;
    public static final int TYPE_SIZE = 2;

    /**
     * Layout variants read by init, startAnimation, showStars and pauseAnimation; only STYLE_FAN
     * and STYLE_TROPHY are tested by value, so STYLE_DEFAULT or any other number takes the default
     * branches.
     */
    public static final int STYLE_DEFAULT = 0;
    public static final int STYLE_FAN = 1;
    public static final int STYLE_TROPHY = 2;
    public final String tag = getClass().getSimpleName();
    /**
     * Master animator from 1 to maxProgress; its end listener hands over to the trophy phase.
     */
    public ValueAnimator progressAnimator;
    public SwirlAnimationView swirlAnimationView;
    public CircleRippleLayout rippleView;
    public OuterRippleView outerRippleView;
    /**
     * Blink animations started by blinkView; pauseAnimation and cancelAnimation cancel each entry.
     */
    public Set<Animation> runningAnimations = new HashSet<>();
    public boolean paused = false;
    public TextView sizeText;
    public TextView unitText;
    public LinearLayout sizeUnitLayout;
    public CleanAnimationListener animationListener;
    public View trophyView;
    public RelativeLayout trophyLayout;
    public ImageView trophyStar1;
    public ImageView trophyStar2;
    public ImageView trophyStar3;
    public AnimationSet rippleAnimationSet;
    public TextView finishText;
    public ImageView wxStar1;
    public ImageView wxStar2;
    public ImageView wxStar3;
    public ImageView fanView;
    public AnimationSet fadeOutSet;
    /**
     * Wall-clock time the progress animator started, used to fit the fade-out into the time left.
     */
    public long startTime;
    /**
     * Progress value past which the swirl fade-out starts; 90% of maxProgress, e.g. 90 for 100.
     */
    public int fadeStartProgress;
    public ValueAnimator countdownAnimator;
    public ValueAnimator percentAnimator;
    public ValueAnimator sizeAnimator;
    /**
     * Posted on trophyView by showTrophy and removed by cancelAnimation, so onFinish does not fire
     * after a cancel that comes in time.
     */
    private Runnable finishRunnable;
    public long junkSize;
    public TextView junkText;
    public ImageView trophyImage;
    public int cleanType;
    public View swirlView;
    /**
     * Must be set through setStyle before init, since init picks which stubs to inflate from it.
     */
    public int style;
    public CleanSwirlView swirlFragmentView;
    public Animation fanRotateAnimation;
    /**
     * Progress value past which the swirl's providable flag is switched off; 55% of maxProgress,
     * e.g. 55 for 100.
     */
    public int providableProgress;
    /**
     * Time of the last countdown text change, kept in a field and so shared across calls to
     * animateCountdown.
     */
    public long lastTextUpdate = 0L;
    public int progressTicks;
    public int maxProgress;

    public CleanAnimationView(Context context) {
        super(context);
        initAttrs(null, 0);
    }

    public CleanAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs, 0);
    }

    public CleanAnimationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(attrs, defStyle);
    }

    public final void initAttrs(AttributeSet attrs, int defStyle) {
    }

    /**
     * Grows outerRippleView from 70% to full size about its centre while fading it out over 600
     * ms; outerRippleView is only looked up for non-trophy styles, so this needs init with such a
     * style. The set is kept so cancelAnimation and the end of progress can cancel it.
     */
    public final void playOuterRipple() {
        rippleAnimationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.7f, 1.0f, 0.7f, 1.0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0);
        rippleAnimationSet.addAnimation(scaleAnimation);
        rippleAnimationSet.addAnimation(alphaAnimation);
        rippleAnimationSet.setDuration(600L);
        rippleAnimationSet.setInterpolator(new LinearInterpolator());
        outerRippleView.startAnimation(rippleAnimationSet);
    }

    // Endlessly fades the view in; the animation is tracked so it can be cancelled later.
    public final AlphaAnimation blinkView(View view, long time) {
        AlphaAnimation animation = new AlphaAnimation(0, 1f);
        animation.setDuration(time);
        animation.setRepeatMode(Animation.RESTART);
        animation.setRepeatCount(Animation.INFINITE);
        // Registered so pauseAnimation and cancelAnimation can stop it; the caller also gets it
        // back.
        runningAnimations.add(animation);
        view.startAnimation(animation);
        return animation;
    }

    /**
     * Counts the size text from 0% to 100% linearly; startAnimation passes 90% of the progress
     * duration, so the text reaches 100% before the swirl ends.
     */
    public final void animatePercent(final long time) {
        sizeUnitLayout.setVisibility(View.VISIBLE);
        percentAnimator = ValueAnimator.ofInt(0, 100);
        percentAnimator.setDuration(time);
        percentAnimator.setRepeatMode(ValueAnimator.REVERSE);
        percentAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (int) animation.getAnimatedValue();
                sizeText.setText(String.format("%d%%", val));
            }
        });
        percentAnimator.setInterpolator(new LinearInterpolator());
        percentAnimator.start();
    }

    /**
     * Counts the size text down from junkSize to 0 linearly over the given time, in whole numbers.
     */
    public final void animateCountdown(final long time) {
        sizeUnitLayout.setVisibility(View.VISIBLE);
        countdownAnimator = ValueAnimator.ofInt((int) junkSize, 0);
        countdownAnimator.setDuration(time);
        countdownAnimator.setRepeatMode(ValueAnimator.REVERSE);
        countdownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (int) animation.getAnimatedValue();
                // Throttle text updates to one every 50 ms, but always show the final value
                if (val == 0 || System.currentTimeMillis() - lastTextUpdate > 50) {
                    sizeText.setText(val + "");
                    // Because the field outlives this call, a countdown started within 50 ms of
                    // the previous one also skips its first frames.
                    lastTextUpdate = System.currentTimeMillis();
                }
            }
        });
        countdownAnimator.setInterpolator(new LinearInterpolator());
        countdownAnimator.start();
    }

    /**
     * Counts the text from junkSize down to 0 after a 300 ms delay, each value followed by the
     * same fixed suffix character; the animator runs on floats cast to int for display, so 12.7
     * shows as 12.
     */
    public final void animateSizeCount(final long time) {
        sizeUnitLayout.setVisibility(View.VISIBLE);
        sizeAnimator = ValueAnimator.ofFloat(junkSize, 0);
        sizeAnimator.setDuration(time);
        sizeAnimator.setStartDelay(300L);
        sizeAnimator.setRepeatMode(ValueAnimator.REVERSE);
        // Shows the start value at once so the text is right during the 300 ms start delay.
        sizeText.setText(String.format("%d\u4e2a", (int) (float) junkSize));
        sizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float val = (float) animation.getAnimatedValue();
                sizeText.setText(String.format("%d\u4e2a", (int) val));
            }
        });
        sizeAnimator.setInterpolator(new LinearInterpolator());
        sizeAnimator.start();
    }

    /**
     * Reveals the stars and blinks them with different periods so they do not pulse together: the
     * fan style uses the three wx stars plus trophy stars 2 and 3, other styles the three trophy
     * stars. Then shows the finish text and starts the inner ripple.
     */
    public final void showStars() {
        if (style == STYLE_FAN) {
            wxStar1.setVisibility(VISIBLE);
            wxStar2.setVisibility(VISIBLE);
            wxStar3.setVisibility(VISIBLE);
            trophyStar2.setVisibility(VISIBLE);
            trophyStar3.setVisibility(VISIBLE);
            blinkView(wxStar1, 900);
            blinkView(wxStar2, 400);
            blinkView(wxStar3, 500);
            blinkView(trophyStar2, 800);
            blinkView(trophyStar3, 700);
        } else {
            trophyStar1.setVisibility(VISIBLE);
            trophyStar2.setVisibility(VISIBLE);
            trophyStar3.setVisibility(VISIBLE);
            blinkView(trophyStar1, 1000);
            blinkView(trophyStar2, 800);
            blinkView(trophyStar3, 700);
        }
        finishText.setVisibility(VISIBLE);
        if (rippleView != null) {
            rippleView.startAnimation();
        }
    }

    /**
     * Pops the trophy in by scaling from 30% to full size with a fade-in over 300 ms, calls
     * showStars once that ends, and separately posts the listener's onFinish 1200 ms after this
     * call.
     */
    public final void showTrophy() {
        trophyView.setVisibility(VISIBLE);
        AnimationSet set = new AnimationSet(false);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.3f, 1.0f, 0.3f, 1.0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        set.addAnimation(scaleAnimation);
        set.addAnimation(alphaAnimation);
        set.setDuration(300);
        set.setInterpolator(new OvershootInterpolator());
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                showStars();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        trophyView.startAnimation(set);

        // Kept in a field so cancelAnimation can remove this exact runnable from trophyView's
        // queue.
        finishRunnable = new Runnable() {
            @Override
            public void run() {
                if (animationListener != null) {
                    animationListener.onFinish();
                }
            }
        };
        trophyView.postDelayed(finishRunnable, 1200);
    }

    /**
     * If progressAnimator is running, cancel() also runs its onAnimationEnd. So cancelling still
     * shows the trophy and removes the swirl; the onFinish it schedules is removed again at the
     * end. rippleView is nulled, so the later showStars and pauseAnimation skip it.
     */
    public void cancelAnimation() {
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        if (countdownAnimator != null) {
            countdownAnimator.cancel();
        }
        if (percentAnimator != null) {
            percentAnimator.cancel();
        }
        if (rippleAnimationSet != null) {
            rippleAnimationSet.cancel();
        }

        if (fanRotateAnimation != null) {
            fanRotateAnimation.cancel();
            fanRotateAnimation = null;
        }

        if (fadeOutSet != null) {
            fadeOutSet.cancel();
            fadeOutSet = null;
        }

        if (rippleView != null) {
            rippleView.cancelAnimation();
            rippleView = null;
        }

        if (sizeAnimator != null) {
            sizeAnimator.cancel();
            sizeAnimator = null;
        }

        for (Animation animation : runningAnimations) {
            animation.cancel();
        }
        // Drops a pending onFinish posted by showTrophy; trophyView comes from init, so init must
        // have run before a cancel.
        trophyView.removeCallbacks(finishRunnable);
    }

    /**
     * Returns the progress animator, or null before startAnimation has run.
     */
    public ValueAnimator getAnimator() {
        return progressAnimator;
    }

    /**
     * Inflates the swirl layout and one of its two stubs: the trophy style gets a CleanSwirlView,
     * others a SwirlAnimationView plus outerRippleView. A ViewStub inflates only once, so init
     * runs once per view. Lookups use this view's findViewById, which searches all children added
     * so far.
     */
    public void init() {
        swirlView = LayoutInflater.from(getContext()).inflate(R.layout.dp_clean_swirl, null);
        addView(swirlView);
        if (style == STYLE_TROPHY) {
            ((ViewStub) swirlView.findViewById(R.id.vs_swirl2)).inflate();
            swirlFragmentView = (CleanSwirlView) findViewById(R.id.swirl_frag_view);
        } else {
            ((ViewStub) swirlView.findViewById(R.id.vs_swirl1)).inflate();
            swirlAnimationView = (SwirlAnimationView) findViewById(R.id.swirl_animation_view);
            // When the swirl reports low quality, both ripple views switch to low quality too; a
            // report of high quality changes nothing.
            swirlAnimationView.setQualityChangeListener(new SwirlAnimationView.QualityChangeListener() {
                @Override
                public void onChange(boolean isLowQuality) {
                    if (isLowQuality) {
                        rippleView.setLowQuality(true);
                        outerRippleView.setLowQuality(true);
                    }
                }
            });
            outerRippleView = (OuterRippleView) findViewById(R.id.swirl_outer_ripple_view);
        }
        sizeText = (TextView) findViewById(R.id.txt_size);
        unitText = (TextView) findViewById(R.id.txt_unit);
        sizeUnitLayout = (LinearLayout) findViewById(R.id.layout_size_unit);

        // Added after the swirl, so the FrameLayout draws it on top of the swirl.
        trophyView = LayoutInflater.from(getContext()).inflate(R.layout.dp_view_trophy, null);
        addView(trophyView);
        trophyLayout = (RelativeLayout) findViewById(R.id.layout_trophy);
        trophyStar1 = (ImageView) findViewById(R.id.star1);
        trophyStar2 = (ImageView) findViewById(R.id.star2);
        trophyStar3 = (ImageView) findViewById(R.id.star3);
        finishText = (TextView) findViewById(R.id.tv_clean_finish);
        wxStar1 = (ImageView) findViewById(R.id.iv_wx_star1);
        wxStar2 = (ImageView) findViewById(R.id.iv_wx_star2);
        wxStar3 = (ImageView) findViewById(R.id.iv_wx_star3);
        rippleView = (CircleRippleLayout) findViewById(R.id.rippleView);

        junkText = (TextView) findViewById(R.id.txt_junk);
        trophyImage = (ImageView) findViewById(R.id.trophy);
        // Fan style narrows the trophy image to 85 dp and swaps its picture; trophy style only
        // swaps the picture.
        if (style == STYLE_FAN) {
            trophyImage.getLayoutParams().width = DensityUtils.dip2px(85.0f);
            trophyImage.setImageResource(R.drawable.dp_clean_nike);
        } else if (style == STYLE_TROPHY) {
            trophyImage.setImageResource(R.drawable.trophy2_dp);
        }
    }

    /**
     * Stops every blink and sets each star shown for the current style to full opacity, then
     * pauses the inner ripple if it still exists.
     */
    public void pauseAnimation() {
        for (Animation animation : runningAnimations) {
            animation.cancel();
        }
        if (style == STYLE_FAN) {
            wxStar1.setImageAlpha(255);
            wxStar2.setImageAlpha(255);
            wxStar3.setImageAlpha(255);
            trophyStar2.setImageAlpha(255);
            trophyStar3.setImageAlpha(255);
        } else {
            trophyStar1.setImageAlpha(255);
            trophyStar2.setImageAlpha(255);
            trophyStar3.setImageAlpha(255);
        }
        if (rippleView != null) {
            rippleView.puaseAnimation();
        }
    }

    /**
     * Only usable for non-trophy styles after init, since only they create swirlAnimationView.
     */
    public void setBubbleNum(int bubbleNum) {
        swirlAnimationView.setBubbleNum(bubbleNum);
    }

    public void setCleanType(int cleanType) {
        this.cleanType = cleanType;
    }

    public void setJunkContent(String content) {
        junkText.setText(content);
    }

    public void setJunkSize(long junkSize) {
        this.junkSize = junkSize;
    }

    public void setOnCleanAnimationListener(CleanAnimationListener listener) {
        animationListener = listener;
    }

    /**
     * Passes the rate to whichever swirl init created; the null checks let it be called before
     * init with no effect.
     */
    public void setRate(float rate) {
        if (swirlAnimationView != null) {
            swirlAnimationView.setRate(rate);
        }
        if (swirlFragmentView != null) {
            swirlFragmentView.setRate(rate);
        }
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setTrophyContent(String content) {
        finishText.setText(content);
    }

    /**
     * Needs init first. Fan and trophy styles inflate the fan stub, which can happen only once, so
     * this runs once per view for them.
     */
    public void startAnimation(long time, int maxProgress) {
        if (style == STYLE_FAN) {
            ((ViewStub) findViewById(R.id.vs_fan)).inflate();
            fanView = (ImageView) findViewById(R.id.iv_fan);
            // Fan is half the screen width, e.g. 540 px on a 1080 px screen; the trophy branch
            // uses three quarters computed in integers, so 1080 gives 810.
            float width = ScreenUtils.getScreenWidth() / 2;
            ViewGroup.LayoutParams fanLayoutParams = fanView.getLayoutParams();
            fanLayoutParams.width = fanLayoutParams.height = (int) width;
            fanView.setLayoutParams(fanLayoutParams);
            swirlAnimationView.setCenterColor("#5AD59B");
        } else if (style == STYLE_TROPHY) {
            ((ViewStub) findViewById(R.id.vs_fan)).inflate();
            fanView = (ImageView) findViewById(R.id.iv_fan);
            float width = 3 * ScreenUtils.getScreenWidth() / 4;
            ViewGroup.LayoutParams fanLayoutParams = fanView.getLayoutParams();
            fanLayoutParams.width = fanLayoutParams.height = (int) width;
            fanView.setLayoutParams(fanLayoutParams);
            fanView.setImageResource(R.drawable.dp_bg_cleaning_anim);
        }
        if (style == STYLE_FAN || style == STYLE_TROPHY) {
            fanView.setVisibility(VISIBLE);
            // Turns 2000 degrees about the centre over 4 s, speeding up, and fillAfter keeps the
            // final angle.
            fanRotateAnimation = new RotateAnimation(0, 2000, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            fanRotateAnimation.setRepeatCount(0);
            fanRotateAnimation.setRepeatMode(Animation.INFINITE);
            fanRotateAnimation.setFillAfter(true);
            fanRotateAnimation.setDuration(4000);
            fanRotateAnimation.setInterpolator(new AccelerateInterpolator());
            fanView.startAnimation(fanRotateAnimation);
        }
        this.maxProgress = maxProgress;
        // Float math then truncation: maxProgress 100 gives thresholds 90 and 55, while 15 gives
        // 13 and 8.
        this.fadeStartProgress = (int) (maxProgress / 10f * 9);
        this.providableProgress = (int) (maxProgress / 20f * 11);
        if (style != STYLE_TROPHY) {
            swirlAnimationView.setMaxProgress(maxProgress);
        }
        // Linear from 1 to maxProgress over time; each value drives the swirl and the two
        // thresholds below.
        progressAnimator = ValueAnimator.ofInt(1, maxProgress);
        progressAnimator.setDuration(time);
        progressAnimator.setRepeatMode(ValueAnimator.REVERSE);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (int) animation.getAnimatedValue();
                progressTicks++;
                if (style != STYLE_TROPHY) {
                    swirlAnimationView.setProgress(val);
                    // Past 55% the swirl stops being providable; the isProvidable check avoids
                    // setting it on every later frame.
                    if (val > providableProgress && swirlAnimationView.isProvidable()) {
                        swirlAnimationView.setProvidable(false);
                    }
                } else {
                    swirlFragmentView.setProgress(val);
                    if (val > providableProgress && swirlFragmentView.isProvidable()) {
                        swirlFragmentView.setProvidable(false);
                    }
                }
                // Past 90% progress, shrink and fade the swirl out over the remaining time
                if (val > fadeStartProgress && fadeOutSet == null) {
                    // Built once per run, as the null check above keeps later frames from
                    // restarting it; cancelAnimation clears it.
                    fadeOutSet = new AnimationSet(true);
                    ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.3f, 1, 0.3f, Animation.RELATIVE_TO_SELF,
                            0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    scaleAnimation.setRepeatCount(0);
                    scaleAnimation.setRepeatMode(Animation.REVERSE);
                    scaleAnimation.setFillAfter(true);
                    AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                    // Duration is total time minus time since start, e.g. 3000 ms total with 2710
                    // ms gone gives 290 ms; if nothing is left the durations are not set.
                    long end = System.currentTimeMillis();
                    long diff = end - startTime;
                    long realDuration = time - diff;
                    if (realDuration > 0) {
                        scaleAnimation.setDuration(realDuration);
                        alphaAnimation.setDuration(realDuration);
                    }
                    fadeOutSet.setInterpolator(new LinearInterpolator());
                    fadeOutSet.addAnimation(scaleAnimation);
                    fadeOutSet.addAnimation(alphaAnimation);
                    fadeOutSet.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The end of progress removes and nulls swirlView, which this check
                            // allows for.
                            if (swirlView != null) {
                                swirlView.setVisibility(GONE);
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    swirlView.startAnimation(fadeOutSet);
                }
            }
        });
        progressAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Base time for the fade-out's remaining duration.
                startTime = System.currentTimeMillis();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Shows the trophy first, then removes the swirl from this layout and drops the
                // reference.
                showTrophy();
                if (rippleAnimationSet != null) {
                    rippleAnimationSet.cancel();
                    rippleAnimationSet = null;
                }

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
        // Counters get 90% of the duration by integer division, e.g. 3000 and 3005 both give 2700,
        // so they finish before progress does.
        long remainTime = time / 10 * 9;
        if (cleanType == TYPE_COUNTDOWN) {
            animateCountdown(remainTime);
        } else if (cleanType == TYPE_PERCENT) {
            animatePercent(remainTime);
        } else {
            animateSizeCount(remainTime);
        }
    }

    /**
     * Receives onFinish 1200 ms after the trophy starts to appear, unless cancelAnimation removes
     * it first.
     */
    public interface CleanAnimationListener {
        void onFinish();
    }
}
