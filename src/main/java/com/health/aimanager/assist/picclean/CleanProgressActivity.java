/*
 * Plays the cleaning animation for a picture clean, then hands off to a finish screen through
 * CleanPresenter. initView reads the size and count extras, sets up CleanAnimationView, and routes
 * its finish callback as msgAnimDone to a weakly held handler. onMessage, onPause and onResume
 * coordinate through volatile flags. If the animation ends while paused, the view is frozen and
 * finishWithResult waits until onResume. Every call to finishWithResult is paired with storing the
 * clean time in PreferenceStore, and the back key is swallowed with a toast.
 */
package com.health.aimanager.assist.picclean;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;

import com.blankj.utilcode.util.ToastUtils;
import com.health.aimanager.assist.picclean.animation.CleanAnimationView;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.mainmanager.common.commonbase.BaseActivity;

import java.lang.ref.WeakReference;

import app.analytics.PreferenceStore;

import presenter.CleanPresenter;

public class CleanProgressActivity extends BaseActivity {

    public long garbageSize;
    public int picCleanNum;

    public View rootLayout;

    public CleanAnimationView cleanView;

    public String comeFrom = "";
    public String extraText = "";
    public String cleanAction = "";

    /**
     * paused is true between onPause and onResume; animationDone is set by the animation callback;
     * finishOnResume holds a finish deferred by a pause.
     */
    public volatile boolean paused = false;
    public volatile boolean animationDone = false;
    public volatile boolean pendingFinish = false;
    public volatile boolean finishOnResume = false;

    /**
     * Message codes handled by onMessage.
     */
    public final int msgAnimDone = 25;
    public final int msgPause = 33;
    public final int msgExit = 34;
    public final int msgSpare = 35;

    public CleanPresenter presenter2;

    public ProgressHandler handler;

    public static class ProgressHandler extends Handler {
        public WeakReference<CleanProgressActivity> activityRef;

        public ProgressHandler(CleanProgressActivity activity) {
            activityRef = new WeakReference<CleanProgressActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (null != activityRef && null != activityRef.get()) {
                activityRef.get().onMessage(msg);
            }
        }
    }

    /**
     * Passes source code 10055, the cleaned count, the size and the incoming clean_content to the
     * finish screen. removeCallbacksAndMessages(this) removes only entries whose token is this
     * activity. The delayed msgExit finishes only if isFinishing is still false.
     */
    public final void finishWithResult() {
        Bundle bd = new Bundle();
        bd.putInt("from", 10055);
        bd.putInt("pic_clean_num", picCleanNum);
        bd.putLong("garbageSize", garbageSize);
        bd.putString("clean_content", getIntent().getStringExtra("clean_content"));
        presenter2.startFinishActivity(bd);
        handler.removeCallbacksAndMessages(this);
        handler.sendEmptyMessageDelayed(msgExit, 200);
        finish();
    }

    public final void onMessage(Message msg) {

        switch (msg.what) {
            // If the animation ends while paused, the animation is frozen and finishOnResume is set
            // instead of finishing. The clean time is recorded whenever the activity finishes.
            case msgAnimDone:
                {
                    // Setting animationDone lets a later onPause freeze the finished animation
                    // too.
                    animationDone = true;
                    // Pausing and finishing are exclusive: paused freezes the view and defers,
                    // while not paused finishes at once.
                    if (paused) {
                        handler.sendEmptyMessage(msgPause);
                    }
                    if (!paused) {
                        finishWithResult();
                        PreferenceStore.getInstance()
                                .putLong(
                                        "mobile_home_pic_clean_data_time",
                                        System.currentTimeMillis());
                    } else {
                        finishOnResume = true;
                    }
                }
                break;
            case msgPause:
                {
                    if (cleanView != null) {
                        cleanView.pauseAnimation();
                    }
                }
                break;
            case msgExit:
                {
                    if (!isFinishing()) {
                        finish();
                    }
                }
                break;
            default:
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dp_cleaning_garbage;
    }

    @Override
    public void initPresenter() {
        presenter2 = new CleanPresenter(this);
    }

    /**
     * Missing numeric extras default to 0; comeFrom and cleanAction may be null when the extras
     * are absent.
     */
    @Override
    public void initView() {
        handler = new ProgressHandler(this);
        if (getIntent() != null) {
            garbageSize = getIntent().getLongExtra("garbageSize", 0);
            picCleanNum = getIntent().getIntExtra("pic_clean_num", 0);
            comeFrom = getIntent().getStringExtra("clean_comefrom");
            cleanAction = getIntent().getStringExtra("clean_action");
        }
        rootLayout = findViewById(R.id.fl_layout);
        ((ViewStub) findViewById(R.id.vs_view1)).inflate();
        cleanView = (CleanAnimationView) findViewById(R.id.clean_view);

        rootLayout.setBackgroundResource(R.drawable.dp_bg_12ced0_to_0be2b4);
        cleanView.setStyle(2);
        cleanView.init();
        cleanView.setJunkSize(picCleanNum);
        // The trophy text is the count placed between two string resources.
        cleanView.setTrophyContent(
                getResources().getString(R.string.you_had_clean_garbage_one)
                        + picCleanNum
                        + getResources().getString(R.string.you_had_clean_garbage_two));
        // The callback only posts a message, so completion is handled in onMessage together with
        // the pause flags.
        cleanView.setOnCleanAnimationListener(
                new CleanAnimationView.CleanAnimationListener() {
                    @Override
                    public void onFinish() {
                        handler.sendEmptyMessage(msgAnimDone);
                    }
                });
        cleanView.startAnimation(3000, 200);
        presenter2.preloadNewsAndAd(10055);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The animation is cancelled after the base class has torn down.
        if (cleanView != null) {
            cleanView.cancelAnimation();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is blocked while the cleaning animation runs
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Super is skipped for back, so default back handling never starts; a failure to show
            // the toast is only logged.
            try {
                ToastUtils.showShort(getResources().getString(R.string.cleaning_toast));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        // If the animation has already finished, it is frozen while the activity is in the
        // background.
        if (animationDone) {
            handler.sendEmptyMessage(msgPause);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        if (pendingFinish) {
            pendingFinish = false;
        }
        // Completes a finish that msgAnimDone deferred because the activity was paused at that
        // moment.
        if (finishOnResume) {
            finishOnResume = false;
            finishWithResult();
            PreferenceStore.getInstance()
                    .putLong(
                            "mobile_home_pic_clean_data_time",
                            System.currentTimeMillis());
        }
    }

}
