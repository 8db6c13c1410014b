/*
 * Runs a full-screen clock that shows the time as HH:mm:ss in a TickerView with the date below it,
 * refreshed once a second. Tapping the background swaps between black and white looks. onCreate
 * schedules a TimerTask on timer whose run hops to the UI thread for each update, and onDestroy
 * cancels that timer. toggleColors flips colorsInverted and animates the background and both text
 * colours in opposite directions over 800 ms. The back key finishes the activity directly.
 */
package com.health.aimanager.manager.mytoolmanager;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.health.aimanager.igoodluck.R;
import com.robinhood.ticker.TickerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import com.robinhood.ticker.TickerUtils;

public class ClockActivity extends AppCompatActivity {

    public TextView dateView;
    public CoordinatorLayout rootLayout;
    public TickerView tickerView;
    public final Timer timer = new Timer();
    /**
     * false goes with a black background and white text, the colours toggleColors animates away
     * from when the flag is false.
     */
    public boolean colorsInverted = false;


    /**
     * Each branch animates from the current look to the other. ArgbEvaluator is needed because
     * ofInt alone would blend the packed colour ints as plain numbers and give wrong in-between
     * colours.
     */
    private void toggleColors(View view) {
        if (colorsInverted) {
            colorsInverted = false;

            // The property names resolve by reflection to setBackgroundColor and setTextColor, so
            // each target view must have that setter.
            ObjectAnimator backgroundAnimator = ObjectAnimator.ofInt(rootLayout,
                    "BackgroundColor", Color.WHITE, Color.BLACK);
            backgroundAnimator.setDuration(800);
            backgroundAnimator.setEvaluator(new ArgbEvaluator());
            backgroundAnimator.setRepeatMode(ValueAnimator.RESTART);
            backgroundAnimator.start();

            ObjectAnimator textColorAnimator = ObjectAnimator.ofInt(tickerView,
                    "TextColor", Color.BLACK, Color.WHITE);
            textColorAnimator.setDuration(800);
            textColorAnimator.setEvaluator(new ArgbEvaluator());
            textColorAnimator.setRepeatMode(ValueAnimator.RESTART);
            textColorAnimator.start();

            ObjectAnimator DateTextColorAnimator = ObjectAnimator.ofInt(dateView,
                    "TextColor", Color.BLACK, Color.WHITE);
            DateTextColorAnimator.setDuration(800);
            DateTextColorAnimator.setEvaluator(new ArgbEvaluator());
            DateTextColorAnimator.setRepeatMode(ValueAnimator.RESTART);
            DateTextColorAnimator.start();

        } else {
            colorsInverted = true;

            ObjectAnimator backgroundAnimator = ObjectAnimator.ofInt(rootLayout,
                    "BackgroundColor", Color.BLACK, Color.WHITE);
            backgroundAnimator.setDuration(800);
            backgroundAnimator.setEvaluator(new ArgbEvaluator());
            backgroundAnimator.setRepeatMode(ValueAnimator.RESTART);
            backgroundAnimator.start();

            ObjectAnimator textColorAnimator = ObjectAnimator.ofInt(tickerView,
                    "TextColor", Color.WHITE, Color.BLACK);
            textColorAnimator.setDuration(800);
            textColorAnimator.setEvaluator(new ArgbEvaluator());
            textColorAnimator.setRepeatMode(ValueAnimator.RESTART);
            textColorAnimator.start();

            ObjectAnimator DateTextColorAnimator = ObjectAnimator.ofInt(dateView,
                    "TextColor", Color.WHITE, Color.BLACK);
            DateTextColorAnimator.setDuration(800);
            DateTextColorAnimator.setEvaluator(new ArgbEvaluator());
            DateTextColorAnimator.setRepeatMode(ValueAnimator.RESTART);
            DateTextColorAnimator.start();
        }
    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;


    private void onBackClicked(View view) {
        onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock);

        ButterKnife.bind(this);

        // Hides the status and navigation bars so the clock fills the screen.
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .fullScreen(true)
                .init();

        toolbar.setTitle(getString(R.string.时间屏幕));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        toolbar.setNavigationOnClickListener(View -> onBackClicked(View));

        // These three views are looked up directly rather than bound like toolbar.
        rootLayout = findViewById(R.id.root1);
        tickerView = findViewById(R.id.tickerView);
        dateView = findViewById(R.id.textView);

        tickerView.setAnimationInterpolator(new OvershootInterpolator());

        TimerTask timerTask = new TimerTask() {
            @Override
            @SuppressLint("SimpleDateFormat")
            public void run() {
                // Timer calls run on its own background thread, so each update is posted to the UI
                // thread before any view is touched.
                runOnUiThread(this::updateTime);
            }

            private void updateTime() {
                // Each tick formats the current time, for example 09:05:07, and the date in
                // yyyy年MM月dd日 form; the ticker animates only the characters that changed.
                tickerView.setText(new SimpleDateFormat("HH:mm:ss").format(new Date()));
                dateView.setText(new SimpleDateFormat("yyyy年MM月dd日").format(new Date()));
            }
        };

        // First run at once, then every 1000 ms at a fixed rate, so a delayed run is caught up
        // instead of shifting the schedule.
        timer.scheduleAtFixedRate(timerTask, 0, 1000);

        // Gives the ticker the digit characters it scrolls through when a digit changes.
        tickerView.setCharacterLists(TickerUtils.provideNumberList());

        rootLayout.setOnClickListener(view -> {
            toggleColors(view);
        });

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        new StringBuilder().append("onKeyDown==").append(keyCode).append(",event==").append(event);
        // Back finishes the activity at once and consumes the key; any other key goes to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // Stops the timer thread so no more ticks are posted to the views of a destroyed activity.
        timer.cancel();
        super.onDestroy();
    }

}
