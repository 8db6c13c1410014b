/*
 * Plays a cleaning animation in which a brush layout shrinks a junk size toward zero, then gives
 * way to a "like" layout with stars and a ripple. The caller sets the junk size and a finish
 * listener, then calls startAnimation(duration). That call starts looping circle and icon-height
 * animations and a size countdown over 60% of the duration. It also posts MSG_FADE_OUT to a
 * main-looper handler for the same moment. The fade-out tears down the brush and chains into
 * startBrushAnimation, whose delayed runnable reports completion; cancelAnimation stops every
 * stage that has started.
 */
package com.health.aimanager.assist.picclean.animation;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.health.aimanager.igoodluck.R;

import java.util.HashSet;
import java.util.Set;

import util.SizeFormatter;

import app.ui2.DensityUtils;

/**
 * 清理动画View
 */
public class CleaningAnimationView extends FrameLayout {
    public final String className = getClass().getSimpleName();
    // 垃圾文件的大小
    public long junkSize;
    // 记录整个动画时长
    public long totalDuration;
    public int scaleDuration;
    public int alphaDuration;

    public ImageView circleImage;
    public ImageView brushImage;
    public CleanJunkIconView iconView;
    public TextView sizeText;
    public ImageView likeImage;
    public View brushLayout;
    public View likeLayout;
    /**
     * Every looping star fade is added here so cancelAnimation and pauseLikeAnimtion can stop
     * them; entries are only ever added, never removed.
     */
    public Set<Animation> runningAnimations = new HashSet<>();
    public CircleRippleView rippleView;
    public ImageView starImage1;
    public ImageView starImage2;
    public ImageView starImage3;
    public ImageView starImage4;
    public ValueAnimator sizeAnimator;
    public View brushAnimView;
    // 缩放动画的集合
    public AnimationSet animationSet;
    // 高度变化的动画
    public ValueAnimator heightAnimator;
    // imageview旋转动画
    public RotateAnimation brushRotateAnimation;
    // like图标抖动动画
    public RotateAnimation likeRotateAnimation;
    // 上一次的更新时间
    public long lastUpdateTime = 0;
    /**
     * Message codes handled by messageHandler: 1 fades out the brush stage, 3 restarts the height
     * animator; code 2 has no case and falls to default.
     */
    public final int MSG_FADE_OUT = 1;
    public final int MSG_MIDDLE = 2;
    public final int MSG_START_HEIGHT = 3;
    public OnCleanFinishListener cleanFinishListener;

    /**
     * Called once the like stage has run for 1600 ms, or at once if tearing down the brush stage
     * throws.
     */
    public interface OnCleanFinishListener {
        void onFinish();
    }

    public CleaningAnimationView(Context context) {
        super(context);
        initViews(null, 0);
    }

    public CleaningAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs, 0);
    }

    public CleaningAnimationView(Context context, AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(attrs, defStyleAttr);
    }

    /**
     * Both layouts are inflated with a null parent, so their XML root layout attributes are not
     * applied. Each is then added as a child of this FrameLayout. Both must be added before the
     * findViewById calls, since those search this view's children and ids may come from either
     * layout.
     */
    public final void initViews(AttributeSet attrs, int defStyleAttr) {
        brushLayout = LayoutInflater.from(getContext()).inflate(R.layout.dp_cleaning_brash, null);
        addView(brushLayout);

        likeLayout = LayoutInflater.from(getContext()).inflate(R.layout.view_cleaning_like, null);
        addView(likeLayout);

        circleImage = findViewById(R.id.iv_circle);
        brushImage = findViewById(R.id.iv_brash);
        iconView = findViewById(R.id.v_icon);
        sizeText = findViewById(R.id.tv_size);
        brushAnimView = findViewById(R.id.v_brash_anim);
        likeImage = findViewById(R.id.iv_like);
        starImage1 = findViewById(R.id.star1);
        starImage2 = findViewById(R.id.star2);
        starImage3 = findViewById(R.id.star3);
        starImage4 = findViewById(R.id.star4);
        rippleView = findViewById(R.id.rippleView);
    }

    public void setJunkSize(long junkSize) {
        this.junkSize = junkSize;
    }

    public void setOnCleanAnimationListener(OnCleanFinishListener cleanFinishListener) {
        this.cleanFinishListener = cleanFinishListener;
    }

    // 启动动画
    public void startAnimation(long duration) {
        // Derived durations for a 2000 ms run: scaleDuration = 2000/10*9 = 1800 and alphaDuration
        // = 2000/20*11 = 1100, each truncated to int.
        this.totalDuration = duration;
        this.scaleDuration = (int) ((duration / 10.0f) * 9f);
        this.alphaDuration = (int) ((duration / 20.0f) * 11f);
        // 圆圈旋转动画
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // One full turn per second, linear and repeating forever; it stops only when the fade-out
        // handler or its caller cancels it.
        rotateAnimation.setDuration(1000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatMode(RotateAnimation.RESTART);
        rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
        circleImage.startAnimation(rotateAnimation);

        // Kept in a field so the fade-out teardown can cancel this circle rotation.
        brushRotateAnimation = rotateAnimation;

        // 减小布局高度动画
        iconView.post(new Runnable() {
            @Override
            public void run() {
                // Runs inside post, so the icon's height is read after the current layout pass
                // rather than on an unmeasured view. It then bounces between that height and 20
                // dip less, every 300 ms in reverse mode, by rewriting layoutParams.height on each
                // frame.
                heightAnimator = ValueAnimator.ofInt(iconView.getHeight(),
                        iconView.getHeight() - DensityUtils.dip2px(20));
                heightAnimator.setInterpolator(new LinearInterpolator());
                heightAnimator.setRepeatCount(ValueAnimator.INFINITE);
                heightAnimator.setRepeatMode(ValueAnimator.REVERSE);
                heightAnimator.setDuration(300);
                heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int height = (int) animation.getAnimatedValue();
                        ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
                        layoutParams.height = height;
                        iconView.setLayoutParams(layoutParams);
                    }
                });
                heightAnimator.start();
            }
        });

        // 总时长的6/10后清理结束
        messageHandler.sendEmptyMessageDelayed(MSG_FADE_OUT, (duration * 6) / 10);

        // 开启文件大小变化动画
        startSizeCountdown((duration * 6) / 10);
    }

    /**
     * Bound to the main looper so message handling, and the view changes it makes, run on the UI
     * thread whichever thread calls startAnimation.
     */
    public Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_FADE_OUT:
                    // 刷子缩小并淡出
                    animationSet = new AnimationSet(true);
                    Animation lanscapeScale = new ScaleAnimation(1.0f, 0.3f, 1.0f, 0.3f,
                            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    lanscapeScale.setFillAfter(true);
                    lanscapeScale.setDuration(200);
                    lanscapeScale.setRepeatCount(0);
                    Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                    alphaAnimation.setFillAfter(true);
                    alphaAnimation.setDuration(200);
                    alphaAnimation.setRepeatCount(0);
                    animationSet.addAnimation(alphaAnimation);
                    animationSet.addAnimation(lanscapeScale);
                    animationSet.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            try {
                                // Teardown order: hide the brush, destroy the icon, stop the
                                // height bounce and circle rotation, start the like stage, then
                                // detach the brush layout. If any step throws, the catch calls the
                                // listener directly so the caller is still told the animation
                                // ended.
                                brushLayout.setVisibility(View.GONE);
                                if (iconView != null) {
                                    iconView.destroy();
                                }
                                heightAnimator.cancel();
                                brushRotateAnimation.cancel();
                                startBrushAnimation();
                                if (brushLayout != null) {
                                    removeView(brushLayout);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (null != cleanFinishListener) {
                                    cleanFinishListener.onFinish();
                                }
                            }

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    brushAnimView.startAnimation(animationSet);
                    break;
                case MSG_START_HEIGHT:
                    if (heightAnimator != null) {
                        heightAnimator.start();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Fades the view from 0 to 1 and restarts forever. The animation is recorded in
     * runningAnimations before it starts so that later cancels can reach it.
     */
    public final AlphaAnimation startFadeLoop(View imageView, long duration) {
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(duration);
        animation.setRepeatMode(RotateAnimation.RESTART);
        animation.setRepeatCount(RotateAnimation.INFINITE);
        // 星星无限循环的淡入动画
        runningAnimations.add(animation);
        imageView.startAnimation(animation);
        return animation;
    }

    public final void startSizeCountdown(long duration) {
        // Counts from junkSize down to 0 linearly over the given duration. Each frame converts the
        // float to long for SizeFormatter.formatSize.
        sizeAnimator = ValueAnimator.ofFloat(junkSize, 0);
        sizeAnimator.setDuration(duration);
        sizeAnimator.setRepeatMode(ValueAnimator.REVERSE);
        sizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float size = (float) animation.getAnimatedValue();
                String sizeStr = SizeFormatter.formatSize(Float.valueOf(size).longValue());
                // 值为0时总是刷新，其余情况限制文案刷新频率
                if (size == 0 || System.currentTimeMillis() - lastUpdateTime > 50) {
                    lastUpdateTime = System.currentTimeMillis();
                    sizeText.setText(sizeStr);
                }
            }
        });
        sizeAnimator.setInterpolator(new LinearInterpolator());
        sizeAnimator.start();
    }

    public final void startBrushAnimation() {
        likeLayout.setVisibility(View.VISIBLE);
        // Scale from 30% to full size and fade in, both over 300 ms with an overshoot
        // interpolator. The set is built with false, so it does not share its interpolator with
        // its children.
        AnimationSet brushAnim = new AnimationSet(false);
        ScaleAnimation scaleFromCenter = new ScaleAnimation(0.3f, 1.0f, 0.3f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnim = new AlphaAnimation(0f, 1f);
        brushAnim.addAnimation(scaleFromCenter);
        brushAnim.addAnimation(alphaAnim);

        brushAnim.setDuration(300);
        brushAnim.setInterpolator(new OvershootInterpolator());
        brushAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 点赞抖动动画
                triggerStarAnimations(CleaningAnimationView.this);

                // Pivots at the left edge and 70% down, and turns from 360 to 345 degrees, a 15
                // degree tilt. Repeat count 1 in reverse mode swings it back, so the wobble takes
                // 800 ms and ends upright.
                likeRotateAnimation = new RotateAnimation(360f, 345f, Animation.RELATIVE_TO_SELF,
                        0f, Animation.RELATIVE_TO_SELF, 0.7f);
                likeRotateAnimation.setDuration(400);
                likeRotateAnimation.setRepeatCount(1);
                likeRotateAnimation.setRepeatMode(ValueAnimator.REVERSE);
                likeRotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                likeImage.startAnimation(likeRotateAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        likeLayout.startAnimation(brushAnim);

        // Completion is timed from when the like layout starts, not from the end of the wobble:
        // 300 ms pop-in plus 800 ms wobble ends by 1100 ms, well before this 1600 ms callback.
        likeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != cleanFinishListener) {
                    cleanFinishListener.onFinish();
                }
            }
        }, 1600);
    }

    public static void triggerBrushAnimation(CleaningAnimationView view) {
        view.startBrushAnimation();
    }

    public final void startStarAnimations() {
        starImage1.setVisibility(View.VISIBLE);
        starImage2.setVisibility(View.VISIBLE);
        starImage3.setVisibility(View.VISIBLE);
        starImage4.setVisibility(View.VISIBLE);

        // Each star loops its fade at a different period, so the four blink out of step.
        long star1Duration = 1000;
        long star2Duration = 800;
        long star3Duration = 700;
        long star4Duration = 500;

        startFadeLoop(starImage1, star1Duration);
        startFadeLoop(starImage2, star2Duration);
        startFadeLoop(starImage3, star3Duration);
        startFadeLoop(starImage4, star4Duration);

        // rippleView is null after cancelAnimation has run, so this check skips the ripple in that
        // case.
        if (rippleView != null) {
            rippleView.startAnimation();
        }
    }

    public static void triggerStarAnimations(CleaningAnimationView view) {
        view.startStarAnimations();
    }

    public void cancelAnimation() {
        // 取消文件大小变化动画
        if (sizeAnimator != null) {
            sizeAnimator.cancel();
        }

        // Drops any pending MSG_FADE_OUT, so a cancel before 60% of the duration stops the brush
        // teardown and the like stage from starting.
        messageHandler.removeCallbacksAndMessages(null);

        if (heightAnimator != null) {
            heightAnimator.cancel();
        }

        if (animationSet != null) {
            animationSet.cancel();
            animationSet = null;
        }

        if (rippleView != null) {
            rippleView.cancelAnimation();
            // Nulled after cancelling, so a later pause or star start skips the ripple.
            rippleView = null;
        }

        // 关闭星星动画
        for (Animation animation : runningAnimations) {
            animation.cancel();
        }

        if (iconView != null) {
            iconView.destroy();
        }

        if (likeRotateAnimation != null) {
            likeRotateAnimation.cancel();
        }

    }

    /**
     * Stops the ripple and the star fades without tearing down anything else. Cancelling leaves
     * the stars at whatever alpha they had mid-fade, so each image alpha is set to 255 to show
     * them fully opaque.
     */
    public void pauseLikeAnimtion() {
        if (rippleView != null) {
            rippleView.pauseAnimation();
        }
        for (Animation animation : runningAnimations) {
            animation.cancel();
        }

        // 确保星星恢复完全不透明
        starImage1.setImageAlpha(255);
        starImage2.setImageAlpha(255);
        starImage3.setImageAlpha(255);
        starImage4.setImageAlpha(255);
    }

}
