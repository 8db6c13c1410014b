/*
 * Decides at launch whether the user must first accept the user agreement, then moves on to
 * MainActivity. onCreate creates a SplashHandler and a PermissionManager whose listener callbacks
 * drive the rest. Accepting the agreement opens the main screen; a grant shows the splash layout
 * when there is network; a denial goes straight to main. goToMain, guarded by mainStarted, starts
 * MainActivity and finishes this screen, and initApplicationData runs the third-party setup at
 * most once per instance. Without network, onCreate either posts the move to main or waits for the
 * agreement.
 */
package com.health.aimanager.manager.mainmanager.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.health.aimanager.Apoo00on;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.target26.PermissionManager;

import java.lang.ref.WeakReference;

import app.analytics.NetworkUtils;
import app.analytics.PreferenceStore;

import app.dialog.TwoButtonDialog;

import agreement.UserAgreement;

public class SplashActivity2 extends Activity implements View.OnClickListener {
    public RelativeLayout splashLayout;
    public ImageView logoImage;
    public TextView versionText;


    public int countdownSeconds = 5;
    public boolean isFinished = false;
    public boolean resumed = false;
    /**
     * Read from the "splash_first_launch" preference, which defaults to true; the stored value is
     * set to false the first time the splash is shown.
     */
    public boolean firstLaunch;
    public SplashHandler handler;

    /**
     * When true, onResume calls goToMain.
     */
    public boolean pendingGoToMain = false;

    public final int MSG_INIT = 1;
    public final int MSG_RESUMED = 2;
    /**
     * Value 3. onClick sends the literal 3, which equals this constant.
     */
    public final int MSG_FINISHED = 3;
    public TwoButtonDialog splashRef;


    /**
     * Set only when the "user_agreement" preference is true, which is also its default.
     */
    public boolean agreementAccepted = false;

    public boolean mainStarted = false;

    public boolean appDataInitialized;

    /**
     * 缓存没网络的拦截判断
     */
    public boolean allowFinishOnPause = true;


    /**
     * Holds the activity only through a weak reference. A message that arrives after the activity
     * has been collected is dropped rather than delivered.
     */
    public static class SplashHandler extends Handler {
        //弱引用，避免内存泄漏
        public WeakReference<SplashActivity2> activityRef;

        public SplashHandler(SplashActivity2 activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().onMessage(msg);
            }
        }
    }

    /**
     * MSG_FINISHED empties the handler queue, which cancels any delayed finish or posted move to
     * main. Other message codes fall through untouched.
     */
    public final void onMessage(Message msg) {
        switch (msg.what) {
            case MSG_FINISHED:
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                break;
        }
    }

    public final void onPrepareUi() {
    }


    /**
     * Sets the exit animation, starts MainActivity and finishes. Unlike goToMain, it neither
     * checks nor sets mainStarted.
     */
    public final void openMainActivity() {
        overridePendingTransition(0, R.anim.mainmanager_slide_delay_180_0);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @SuppressLint("CheckResult")
    public final void initApplicationData(boolean isInitThirdApplication) {
        // The flag makes the third-party setup run at most once, even though onPause and the
        // agreement callback both reach it.
        if (appDataInitialized) return;
        appDataInitialized = true;
        Apoo00on.getInstance().initApplicationThirdData();
    }


    /**
     * 初始化sdk 等
     */
    public final void onPermissionsReady() {
        initApplicationData(false);
        if (!permissionRequested) permissionRequested = true;
    }

    public final void showSplashScreen() {
        overridePendingTransition(0, R.anim.mainmanager_slide_delay_180_0);
        setContentView(R.layout.mainmanager_splash_0);
        onSplashShown();
        // The flag is read before it is cleared, so firstLaunch is true only when the preference
        // has never been written.
        firstLaunch = PreferenceStore.getInstance().getBoolean("splash_first_launch", true);
        if (firstLaunch) {
            PreferenceStore.getInstance().putBoolean("splash_first_launch", false);
        }
        goToMain();
    }

    public final void onSplashShown() {
    }

    @Override
    public void finish() {
        // Cancels pending handler work, including the delayed finish posted by onPause, before the
        // activity finishes.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        super.finish();
    }


    public void goToMain() {
        // mainStarted ensures that repeated calls from the listener, onResume and showSplashScreen
        // start MainActivity only once.
        if (!mainStarted) {
            overridePendingTransition(0, R.anim.mainmanager_slide_delay_180_0);
            startActivity(new Intent(this, MainActivity.class));
            finish();
            mainStarted = true;
        }
        UserAgreement.isAuthUserAgreement();
    }

    public void initViewAndData() {
    }


    public boolean permissionRequested;
    public PermissionManager permissionManager;
    public boolean needGoSetting;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request code 1, shows the splash, resets "key_go_setting" and records the
        // authorization statistic; other codes are ignored. permissionManager is non-null here
        // until onDestroy clears it.
        if (requestCode == 1) {
            showSplashScreen();
            PreferenceStore.getInstance().putBoolean("key_go_setting", false);
            permissionManager.statisticAuthorizationUser();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mainmanger_layoutid_flashpage0_skip_0:
                // Both the skip button and the ad view send MSG_FINISHED, which only clears queued
                // handler messages.
                handler.sendEmptyMessage(3);
                break;
            case R.id.mainmanger_layoutid_mine_ad_0:
                handler.sendEmptyMessage(3);
                break;
            default:
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new SplashHandler(this);

        permissionManager = new PermissionManager(this);
        // Registered before any dialog can be shown, so the agreement and permission outcomes
        // reach these callbacks.
        permissionManager.setPermissionListener(new PermissionManager.PermissionListener() {
            @Override
            public void onAuthAgreement() {
                if (PreferenceStore.getInstance().getBoolean("user_agreement", true)) {
                    agreementAccepted = true;
                }
                // Initialises app data first, then opens MainActivity directly.
                onPermissionsReady();
                if (!permissionRequested) permissionRequested = true;
                openMainActivity();

            }

            @Override
            public void onGranted() {
                if (NetworkUtils.hasNetWork()) {
                    showSplashScreen();
                } else {
                    goToMain();
                }
            }

            @Override
            public void onDenied() {
                goToMain();
            }

            @Override
            public void goSetting() {
                // Only records the request. onPause later shows the notification-permission prompt
                // and clears the flag.
                needGoSetting = true;
            }
        });


        // With network and an accepted agreement, the splash is shown. Without acceptance, the
        // agreement dialog appears whether or not there is network. When accepted but offline,
        // openMainActivity is posted so that it runs after onCreate returns.
        if (NetworkUtils.hasNetWork()) {
            if (UserAgreement.isAuthUserAgreement()) {
                showSplashScreen();
            } else {
                permissionManager.showUserAgreementDialog();
            }
        } else {
            if (UserAgreement.isAuthUserAgreement()) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        openMainActivity();
                    }
                });
            } else {
                permissionManager.showUserAgreementDialog();
            }
            // Disables the offline auto-finish in onPause for the rest of this instance.
            allowFinishOnPause = false;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Reset on destroy so the next launch starts with the go-setting flag cleared.
        PreferenceStore.getInstance().putBoolean("key_go_setting", false);
        if (permissionManager != null) {
            // The manager's handler callbacks are cleared before the reference is dropped.
            permissionManager.clearHandlerCallBack();
            permissionManager = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // All pause work waits until the agreement is accepted; before that, pausing does nothing
        // here.
        if (UserAgreement.isAuthUserAgreement()) {
            onPermissionsReady();
            resumed = false;
            if (needGoSetting) {
                permissionManager.showNotifyPermissionNotify();
                needGoSetting = false;
            }

            // Offline, and only if onCreate saw network, the screen finishes 200 ms later; if
            // finish() runs first, it cancels this.
            if (!NetworkUtils.hasNetWork() && allowFinishOnPause) {
                //没网退出此界面
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 200);
            }
            isFinishing();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // A move to main that was flagged earlier happens on resume, and goToMain's guard keeps it
        // to a single start.
        if (pendingGoToMain) {
            goToMain();
        }
        UserAgreement.isAuthUserAgreement();
    }
}
