package com.health.aimanager.manager.mytoolmanager;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.health.aimanager.igoodluck.R;

/**
 * Handheld LED sign: the typed text runs across the full screen in large letters, right to left,
 * until the screen is tapped.
 */
public class LedActivity extends AppCompatActivity {

    public EditText input;
    public View screen;
    public TextView ledText;
    public ObjectAnimator animator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_led);
        ToolHelper.initToolbar(this, R.string.LED字幕);
        input = findViewById(R.id.led_input);
        screen = findViewById(R.id.led_screen);
        ledText = findViewById(R.id.led_text);
        findViewById(R.id.led_start).setOnClickListener(v -> start());
        screen.setOnClickListener(v -> stop());
    }

    public void start() {
        String text = input.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(this, R.string.请输入文字, Toast.LENGTH_SHORT).show();
            return;
        }
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).fullScreen(true).init();
        screen.setVisibility(View.VISIBLE);
        ledText.setText(text);
        // The text is laid out at its own width, which may be wider than the screen, and moves
        // from just off the right edge to just off the left edge, 0.4 px per ms.
        int width = (int) ledText.getPaint().measureText(text) + ledText.getPaddingLeft() + ledText.getPaddingRight();
        ViewGroup.LayoutParams params = ledText.getLayoutParams();
        params.width = width;
        ledText.setLayoutParams(params);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        animator = ObjectAnimator.ofFloat(ledText, "translationX", screenWidth, -width);
        animator.setDuration((long) ((screenWidth + width) / 0.4f));
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    public void stop() {
        animator.cancel();
        screen.setVisibility(View.GONE);
        ImmersionBar.with(this).hideBar(BarHide.FLAG_SHOW_BAR).fullScreen(false).init();
    }

    @Override
    public void onDestroy() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDestroy();
    }
}
