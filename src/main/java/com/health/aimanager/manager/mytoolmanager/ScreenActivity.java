/*
 * Hides the system bars, fills the screen view with the first colour and moves through the colour
 * list on each tap, wrapping back to the start.
 */
package com.health.aimanager.manager.mytoolmanager;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.health.aimanager.igoodluck.R;

/**
 * Full-screen solid colour (screen test or fill light); each tap shows the next colour.
 */
public class ScreenActivity extends AppCompatActivity {

    public static final int[] COLORS = {Color.WHITE, Color.RED, Color.GREEN, Color.BLUE, Color.BLACK};
    public int index = 0;
    public View screen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen);
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).fullScreen(true).init();
        screen = findViewById(R.id.screen);
        screen.setBackgroundColor(COLORS[index]);
        screen.setOnClickListener(v -> {
            // The modulo wraps after the last entry: with five colours, index 4 goes back to 0,
            // which is white.
            index = (index + 1) % COLORS.length;
            screen.setBackgroundColor(COLORS[index]);
        });
    }
}
