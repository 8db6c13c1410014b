/*
 * Builds one AnimatorSet in the constructor that drives two WaveView properties together;
 * ObjectAnimator sets each property by name through the view's setters. start() makes the wave
 * visible and runs the set; cancel() ends it.
 */
package app.torredor;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.health.aimanager.assist.picclean.WaveView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the waves of a WaveView moving: the shift runs round endlessly while the amplitude
 * swells and settles.
 */
public class WaveAnimator {
    public final WaveView waveView;
    public AnimatorSet animatorSet;

    public WaveAnimator(WaveView waveView) {
        this.waveView = waveView;
        List<Animator> animators = new ArrayList<>();
        // The shift goes linearly from 0 to 1 in 1000 ms and restarts, so the wave moves one full
        // shift per second at constant speed.
        ObjectAnimator shift = ObjectAnimator.ofFloat(waveView, "waveShiftRatio", 0f, 1f);
        shift.setRepeatCount(ValueAnimator.INFINITE);
        shift.setDuration(1000);
        shift.setInterpolator(new LinearInterpolator());
        animators.add(shift);
        // REVERSE makes the amplitude rise from 0.02 to 0.05 over 3000 ms and fall back, so one
        // swell-and-settle cycle takes 6 seconds.
        ObjectAnimator amplitude = ObjectAnimator.ofFloat(waveView, "amplitudeRatio", 0.02f, 0.05f);
        amplitude.setRepeatCount(ValueAnimator.INFINITE);
        amplitude.setRepeatMode(ValueAnimator.REVERSE);
        amplitude.setDuration(3000);
        animators.add(amplitude);
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
    }

    public void start() {
        waveView.setShowWave(true);
        animatorSet.start();
    }

    /**
     * The wave is not hidden here, because setShowWave(false) is never called.
     */
    public void cancel() {
        animatorSet.end();
    }
}
