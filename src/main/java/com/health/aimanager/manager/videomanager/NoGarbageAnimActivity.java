/*
 * Shows a brief "nothing to clean" screen with an expanding ring, then, 3 seconds later, moves on
 * to the clean-result screen. initViewAndData reads the source, content and size extras and posts
 * a delayed message to ActivityHandler, which calls jump2FinishActivity. That method forwards the
 * same three extras to CleanResultActivity in every case but one. The ring runs on its own thread
 * and reads no activity state. finish and onDestroy stop the ring, and finish also clears the
 * pending message.
 */
package com.health.aimanager.manager.videomanager;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.mainmanager.activity.BaseActivity;
import com.health.aimanager.manager.mainmanager.activity.MainActivity;
import com.health.aimanager.manager.notifymanager.CleanResultActivity;

import java.lang.ref.WeakReference;
import java.util.Calendar;

import app.analytics.NetworkUtils;
import app.analytics.PreferenceStore;
import app.analytics.SettingsKeys;

import analytics.StatsAgent;

import app.ui2.DensityUtils;

public class NoGarbageAnimActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The what code of the delayed message that ends this screen; handleFinishMessage ignores any
     * other code.
     */
    public final int finishMessageWhat = 25;
    public ActivityHandler handler;

    public TextView memoryCleanTextView;
    public TextView titleTextView;

    /**
     * Defaults of "" are replaced with null by initViewAndData when an extra is missing, so every
     * comparison puts the constant first.
     */
    public String cleanComeFrom = "";
    public String cleanContent = "";
    public String cleanLabel;
    public String cleanAction = "";

    public long garbageSize;

    public RippleCircleView circleView;


    /**
     * Keeps only a weak reference, so the 3-second delayed message does not hold a closed activity
     * in memory; once the activity is collected, the message is dropped.
     */
    public static class ActivityHandler extends Handler {

        public WeakReference<NoGarbageAnimActivity> activityRef;

        public ActivityHandler(NoGarbageAnimActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().handleFinishMessage(msg);
            }
        }
    }

    /**
     * Clears every other queued callback and message before navigating, so the jump runs once even
     * if more messages were queued.
     */
    public final void handleFinishMessage(Message msg) {
        if (msg.what == finishMessageWhat) {
            handler.removeCallbacksAndMessages(null);
            jump2FinishActivity();
        }
    }

    public final int getDateCode() {
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_YEAR);

        calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);

        return day + year;
    }

    /**
     * Stopping the ring ends its background loop, and removing the delayed message keeps a
     * back-press exit from still opening the result screen 3 seconds later.
     */
    @Override
    public void finish() {
        circleView.justStopAnim(true);
        handler.removeCallbacksAndMessages(null);
        super.finish();
    }

    /**
     * Besides returning the layout, this applies the white status bar and the slide-in-from-right
     * transition.
     */
    @Override
    public int getContentViewId() {
        setStatusBarColor(R.color.mainmanager_theme_mainmanager_white_0_0);
        overridePendingTransition(R.anim.mainmanager_slide_in_from_right_0, R.anim.videomanager_slide_out_to_left_3);
        return R.layout.videomanager_no_garbage_anim_3;
    }

    /**
     * Only the float and notify sources reopen MainActivity before closing; any other source,
     * including a missing one, just finishes.
     */
    public final void goBack() {
        if ("clean_comefrom_float".equals(cleanComeFrom) || "clean_comefrom_notify".equals(cleanComeFrom)) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void initViewAndData() {
        handler = new ActivityHandler(this);
        // The timer starts before any view lookup, so the 3-second countdown begins as soon as
        // this method runs.
        handler.sendEmptyMessageDelayed(finishMessageWhat, 3000L);

        titleTextView = (TextView) findViewById(R.id.filemanager_layoutid_document_textview_title_7);
        memoryCleanTextView = (TextView) findViewById(R.id.videomanager_layoutid_memory_clean_3);
        RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.filemanager_layout_allfie_back_1);
        circleView = (RippleCircleView) findViewById(R.id.videomanager_layoutid_no_garbage_circle_3);
        // 85 dp becomes the ring's start and restart radius; the 95 dp value is passed through
        // setSmallR2.
        int minCircleR = DensityUtils.dip2px(this, (float) 85);
        int maxCircleR = DensityUtils.dip2px(this, (float) 95);
        circleView.setSmallR(minCircleR);
        circleView.setSmallR2(maxCircleR);
        backLayout.setOnClickListener(this);


        // getStringExtra gives null for an absent key, which the later comparisons tolerate.
        if (getIntent() != null) {
            garbageSize = getIntent().getLongExtra("garbageSize", 0);
            cleanComeFrom = getIntent().getStringExtra("clean_comefrom");
            cleanContent = getIntent().getStringExtra("clean_content");
            cleanAction = getIntent().getStringExtra("clean_action");
        }
        // Posting to the decor view defers the title change and the ring thread until the queued
        // runnable runs on the UI thread.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {

                // Notify cleaning keeps the layout's own title; unknown or null content gets the
                // one-key-clear text.
                if ("clean_content_wxClean".equals(cleanContent)) {
                    titleTextView.setText(getString(R.string.mainmanager_wx_clean_0));
                } else if ("clean_content_notifyClean".equals(cleanContent)) {
                } else if ("clean_content_qqClean".equals(cleanContent)) {
                    titleTextView.setText(getString(R.string.appmanager_qq_clean_1));
                } else {
                    titleTextView.setText(getString(R.string.notifymanager_one_key_clear_2));
                }

                // The loop runs on its own thread until justStopAnim(true) is called, which
                // finish() and onDestroy() do.
                new Thread(circleView).start();
                if ("clean_content_wxClean".equals(cleanContent)) {
                }

                if ("clean_comefrom_float".equals(cleanComeFrom)
                        || "clean_comefrom_main"
                        .equals(cleanComeFrom)
                        || "clean_comefrom_notify"
                        .equals(cleanComeFrom)) {

                }
                if ("clean_content_garbageClean".equals(cleanContent)
                        || "clean_content_memoryClean".equals(cleanContent)
                        || "clean_content_wxClean".equals(cleanContent)
                        || "clean_content_qqClean".equals(cleanContent)
                        || "clean_content_notifyClean".equals(cleanContent)) {
                }


            }
        });
    }


    /**
     * Each path ends in finish(). The only path that skips the result screen is: no network,
     * content other than garbage cleaning, and the done-news switch on. For example, memory
     * cleaning offline with the switch on simply closes, while the same case online opens
     * CleanResultActivity.
     */
    public void jump2FinishActivity() {
        handler.removeCallbacksAndMessages(this);

        if (!NetworkUtils.hasNetWork()) {//无网络
            //垃圾清理直接跳转到清理完成页，与开关无关
            if ("clean_content_garbageClean".equals(cleanContent)) {
                Intent intent = new Intent(this, CleanResultActivity.class);
                intent.putExtra("clean_comefrom", cleanComeFrom);
                intent.putExtra("clean_content", cleanContent);
                intent.putExtra("garbageSize", garbageSize);
                startActivity(intent);
                finish();
            } else {//其他则根据几下几条开关做处理
                // The switch reads as false when it was never stored, so by default the result
                // screen opens.
                if (PreferenceStore.getInstance().getBoolean(SettingsKeys.cleanFinishDoneNewsSwitch, false)) {
                    finish();
                } else {
                    // 跳转到清理完成页
                    Intent intent = new Intent(this, CleanResultActivity.class);
                    intent.putExtra("clean_comefrom", cleanComeFrom);
                    intent.putExtra("clean_content", cleanContent);
                    intent.putExtra("garbageSize", garbageSize);
                    startActivity(intent);
                    finish();
                }
            }

        } else {//有网络
            if (PreferenceStore.getInstance().getBoolean(SettingsKeys.cleanFinishDoneNewsSwitch, false)) {
                if ("clean_comefrom_main".equals(cleanComeFrom)
                        && "clean_content_garbageClean".equals(cleanContent)) {
                }

                if ("clean_content_garbageClean".equals(cleanContent)
                        || "clean_content_memoryClean".equals(cleanContent)
                        || "clean_content_wxClean".equals(cleanContent)) {
                }

                // 跳转到清理完成页
                Intent intent = new Intent(this, CleanResultActivity.class);
                intent.putExtra("clean_comefrom", cleanComeFrom);
                intent.putExtra("clean_content", cleanContent);
                intent.putExtra("garbageSize", garbageSize);
                startActivity(intent);
                NoGarbageAnimActivity.this.finish();
            } else {//开关是关着
                // 跳转到清理完成页
                Intent intent = new Intent(this, CleanResultActivity.class);
                intent.putExtra("clean_comefrom", cleanComeFrom);
                intent.putExtra("clean_content", cleanContent);
                intent.putExtra("garbageSize", garbageSize);
                startActivity(intent);
                finish();
            }
        }

    }


    @Override
    public void onClick(View paramView) {

        // Only the back layout is registered with this listener, so every other id falls through.
        switch (paramView.getId()) {

            case R.id.filemanager_layout_allfie_back_1:
                goBack();
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key stops the default finish, so goBack alone decides whether
        // MainActivity opens first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);


    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports this screen by its simple class name; onResume sends the matching start.
        StatsAgent.onPause(this, NoGarbageAnimActivity.class.getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        StatsAgent.onResume(this, NoGarbageAnimActivity.class.getSimpleName());
    }

    @Override
    public void onDestroy() {
        // Stops the ring loop again in case the activity is destroyed without going through
        // finish().
        circleView.justStopAnim(true);
        super.onDestroy();
    }
}
