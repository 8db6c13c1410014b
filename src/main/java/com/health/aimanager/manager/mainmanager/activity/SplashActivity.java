/*
 * Splash screen that shows a layout with an ad image and a skip button, then closes itself after
 * 4000 ms through a delayed message. SplashHandler holds the activity only weakly, so a pending
 * message cannot keep a destroyed activity alive. onDestroy also drops any pending message. Back
 * is consumed while the splash shows, and onResume and onPause set Apoo00on.isForeground.
 */
package com.health.aimanager.manager.mainmanager.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.health.aimanager.Apoo00on;
import com.health.aimanager.igoodluck.R;

import java.lang.ref.WeakReference;

import app.dialog.TwoButtonDialog;

public class SplashActivity extends Activity implements View.OnClickListener {
    public static class SplashHandler extends Handler {
        public WeakReference<SplashActivity> activityRef;

        public SplashHandler(SplashActivity activity) {
            activityRef = new WeakReference<SplashActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // A message that arrives after the activity has been collected is dropped.
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().handleSplashMessage(msg);
            }
        }
    }


    public int countdownSeconds = 5;
    /**
     * The message code that routes the delayed message to finishSplash.
     */
    public final int finishMessage = 2;


    public RelativeLayout screenLayout;
    public ImageView adImage;

    public TextView skipButton;

    public SplashHandler handler;

    public TwoButtonDialog adManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntent();

        setContentView(R.layout.mainmanager_flashpage_0);
        screenLayout = (RelativeLayout) findViewById(R.id.mainmanger_layoutid_flashpage0_screen_0);
        adImage = (ImageView) findViewById(R.id.mainmanger_layoutid_mine_ad_0);
        skipButton = (TextView) findViewById(R.id.mainmanger_layoutid_flashpage0_skip_0);

        adImage.setOnClickListener(this);
        skipButton.setOnClickListener(this);

        handler = new SplashHandler(this);
        // This 4000 ms delay is what ends the splash.
        handler.sendEmptyMessageDelayed(finishMessage, 4000);
    }

    @Override
    public void onResume() {
        super.onResume();
        Apoo00on.isForeground = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        Apoo00on.isForeground = false;
    }

    @Override
    public void onDestroy() {
        // Passing null removes every pending message and callback on this handler, including the
        // delayed finish.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    public final void handleSplashMessage(Message msg) {
        switch (msg.what) {
            case finishMessage:
                finishSplash(0);
                break;

            default:
                break;
        }
    }


    public final void finishSplash(int jumpType) {
        finish();
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming Back means the splash cannot be left early that way.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
