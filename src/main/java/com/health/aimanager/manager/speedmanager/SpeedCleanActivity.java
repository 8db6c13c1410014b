/*
 * Runs a cleaning screen: it plays a bubble animation for the size it was given, does the actual
 * cleaning when the animation ends, and then opens a result screen. initViewAndData reads the
 * source, content and action extras from the intent and may pad the size for memory cleans. It
 * then starts recordCleanResult on a background task and starts CleanAnimationView. The
 * animation's finish listener runs the cleaner for the action and sends the finish message.
 * CleanHandler passes that message through a weak reference to handleCleanMessage, which empties
 * the handler queue, picks CleanResultActivity or CleanDoneActivity from network state and a saved
 * switch, and ends with selfFinish. Throughout, PrefsManager flags scoped by version name record
 * first-use and timing state.
 */
package com.health.aimanager.manager.speedmanager;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.health.aimanager.Apoo00on;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.igoodluck.wxapi.NotifyListenerService;
import com.health.aimanager.manager.mainmanager.activity.BaseActivity;
import com.health.aimanager.manager.notifymanager.CleanResultActivity;
import com.health.aimanager.manager.speedmanager.animation.CleanAnimationView;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Random;

import cleanutils.GarbageCleaner;
import cleanutils.CleanUtils;
import app.analytics.NetworkUtils;
import app.analytics.TaskExecutor;
import app.analytics.PrefsManager;
import app.analytics.SettingsKeys;

import analytics.StatsAgent;

import event.GarbageSizeEvent;

import time.TimeUtils;

public class SpeedCleanActivity extends BaseActivity {

    /**
     * Carries both the finish message and the self-reposting countdown and progress runnables, so
     * one removeCallbacksAndMessages(null) call stops all of them.
     */
    public CleanHandler handler;
    public CleanAnimationView cleaningView;
    /**
     * Bytes to clean, taken from the garbageSize extra; for memory cleans below 20 MiB it is
     * replaced by a padded value before it is shown, recorded and passed to the result screens.
     */
    public long garbageSize;
    /**
     * Bytes still left to show; starts equal to garbageSize and is counted down toward 0 by
     * startSizeCountdown or by stepMessage.
     */
    public long remainingSize;
    /**
     * Bytes removed from remainingSize per tick; startSizeCountdown never sets it below 10.
     */
    public long stepSize;
    public int progress;
    /**
     * Message codes for CleanHandler; because these are final fields with constant initializers,
     * they can serve as case labels in handleCleanMessage.
     */
    public final int cleanFinishMessage = 25;
    public final int stepMessage = 3;
    /**
     * The defaults are overwritten by getStringExtra, which returns null when an extra is missing;
     * every comparison calls equals on the literal, so a null value simply matches no branch.
     */
    public String comeFrom = "";
    public String cleanContent = "";
    public String cleanAction = "";
    public String wxCleanData;
    public int reportCode = 0;
    public boolean paused = false;

    @Override
    public int getContentViewId()
    {
        setStatusBarColor(R.color.mainmanager_transparanet_0);
        setStatusBarDark(false);
        return R.layout.speedmanager_cleaning_garbage_4;
    }

    @Override
    public void initViewAndData()
    {
        handler = new CleanHandler(this);
        cleaningView = (CleanAnimationView) findViewById(R.id.speedmanager_layoutid_cleaning_view_9);
        if (getIntent() != null) {
            // Defaults to 0 when the extra is missing. A memory clean is then padded below; a
            // notification clean skips the block, so it gets no early finish.
            garbageSize = getIntent().getLongExtra("garbageSize", 0);
            comeFrom = getIntent().getStringExtra("clean_comefrom");
            cleanContent = getIntent().getStringExtra("clean_content");
            cleanAction = getIntent().getStringExtra("clean_action");
            wxCleanData = getIntent().getStringExtra("clean_wx_to_cleandone_data");
            reportCode = getIntent().getIntExtra("reportCode", 0);
        }
        remainingSize = garbageSize;
        if ("clean_content_notifyClean".equals(cleanContent)) {
            // Type 1 for notification cleaning, 0 for every other content.
            cleaningView.setCleanType(1);
        } else {
            cleaningView.setCleanType(0);
        }
        // 通知栏清理不调整大小
        if (!"clean_content_notifyClean".equals(cleanContent)) {
            /* <!-- 内存加速时大小不足20M，随机生成一个大小 --> */
            if ("clean_content_memoryClean".equals(cleanContent) && garbageSize < 20 * 1024 * 1024) {
                // nextInt(999999) yields 0 to 999998, so the size lands between 20971520 and
                // 21971518 bytes; a 5 MiB memory scan, for example, is shown as about 20.5 MiB.
                garbageSize = new Random().nextInt(999999) + 20 * 1024 * 1024;
            }
            if (garbageSize <= 0) {
                // With nothing to clean, the finish is scheduled after 1 s while the animation
                // still starts below; whichever finish message is handled first removes the
                // pending messages from the queue.
                handler.sendEmptyMessageDelayed(cleanFinishMessage, 1000);
            }
        }
        // Runs on a background task started after the memory adjustment above, so it reads the
        // final garbageSize.
        TaskExecutor.executeNormalTask("-SpeedManagerCleaningGarbageActivity4-initViewAndData-208--", new Runnable() {
            @Override
            public void run() {

                recordCleanResult();
            }
        });
        // The animation is given the possibly padded size.
        cleaningView.setJunkSize(garbageSize);
        cleaningView.setRate(7f);
        cleaningView.setBubbleNum(40);
        // The listener is set before startAnimation, so it is in place when the animation ends.
        cleaningView.setOnCleanAnimationListener(new CleanAnimationView.CleanFinishListener() {
            @Override
            public void onFinish() {
                // Cleaning happens only after the animation finishes; for startCleanMemory,
                // comeFrom picks the tag passed to getMemorySizeAndClean, and any other comeFrom
                // cleans nothing.
                if ("startCleanMemory".equals(cleanAction)) {
                    if ("clean_comefrom_notify".equals(comeFrom)) {
                        new GarbageCleaner(Apoo00on.getInstance()).getMemorySizeAndClean("notify_memory_clean");
                    } else if ("clean_comefrom_float".equals(comeFrom)) {
                        new GarbageCleaner(Apoo00on.getInstance()).getMemorySizeAndClean("float_memory_clean");
                    } else if ("clean_comefrom_main".equals(comeFrom)) {
                        new GarbageCleaner(Apoo00on.getInstance()).getMemorySizeAndClean("main_onekey_clean");
                    }
                } else if ("scanAndClean".equals(cleanAction)) {
                    new GarbageCleaner(Apoo00on.getInstance()).getAllGarbageAndClean();
                    /* <!-- 新用户第一次清理 --> */
                    int newbieCleanGarbageFirstClickTime = PrefsManager.getInstance().getInt("clean_newuser_first_day_click");
                    // The version-scoped notice flag is cleared only on the first-day key stored
                    // for a new user, and it is written only while it is still true.
                    if (newbieCleanGarbageFirstClickTime == getDateKey()) {
                        if (PrefsManager.getInstance().getBoolean("clean_newuser_notice_clean_click" + Apoo00on.versionName, true)) {
                            PrefsManager.getInstance().putBoolean("clean_newuser_notice_clean_click" + Apoo00on.versionName, false);
                        }
                    }
                    // Day stamp of the last scan-and-clean.
                    PrefsManager.getInstance().putInt("clean_last_click_clean_garbage", TimeUtils.getTimeByDay());
                } else if ("cleanWxEasy".equals(cleanAction)) {
                } else if ("notifyManagerClean".equals(cleanAction)) {
                    // 清空通知清理的暂存数据
                    NotifyListenerService.notifyList.clear();
                    // The count is reset together with the list, so both start empty for the next
                    // notification clean.
                    NotifyListenerService.notifyCount = 0;
                }

                // Sent for every action, including cleanWxEasy, which does no work of its own.
                handler.sendEmptyMessage(cleanFinishMessage);
            }
        });
        cleaningView.startAnimation(3000, 200);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The view can be null if initViewAndData never ran.
        if (cleaningView != null) {
            cleaningView.cancelAnimation();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is swallowed with a toast while cleaning; super is not called for this key, so
            // it does not close the screen.
            Toast.makeText(this, getResources().getString(R.string.speedmanager_more_cleaning_wait_4), Toast.LENGTH_SHORT).show();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        StatsAgent.onPause(this, SpeedCleanActivity.class.getSimpleName());
        // Set on pause and not cleared in onResume.
        paused = true;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        StatsAgent.onResume(this, SpeedCleanActivity.class.getSimpleName());
    }

    public void selfFinish()
    {
        // Only garbage cleans post the final size on EventBus; subscribers to GarbageSizeEvent
        // receive it before the screen finishes.
        if ("clean_content_garbageClean".equals(cleanContent)) {
            GarbageSizeEvent evenRefreshCacheSize = new GarbageSizeEvent();
            evenRefreshCacheSize.setGarbageSize(garbageSize);
            EventBus.getDefault().post(evenRefreshCacheSize);
        }
        super.finish();
    }

    public static class CleanHandler extends Handler {

        /**
         * Held weakly, so queued messages and 20 ms runnables do not keep the activity alive; once
         * it is collected, messages are dropped.
         */
        public WeakReference<SpeedCleanActivity> activityRef;

        public CleanHandler(SpeedCleanActivity activity)
        {
            activityRef = new WeakReference<SpeedCleanActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg)
        {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().handleCleanMessage(msg);
            }
        }

    }

    public final void handleCleanMessage(Message msg)
    {
        switch (msg.what) {
            case stepMessage: {
                // 每一步递减剩余大小
                remainingSize -= stepSize;
                break;
            }
            case cleanFinishMessage: {
                // Drops the pending delayed finish and any countdown or progress runnables before
                // another screen is started.
                handler.removeCallbacksAndMessages(null);
                // Without network the result page is always CleanResultActivity, whatever
                // the switch says.
                if (!NetworkUtils.hasNetWork()) {
                    if ("clean_content_garbageClean".equals(cleanContent)) {
                        // On a new user's first day, the version-scoped no-network first-done flag
                        // for garbage or memory clean is turned off once.
                        if (PrefsManager.getInstance().getInt("clean_newuser_first_day_click") == getDateKey()) {
                            if (PrefsManager.getInstance().getBoolean("clean_first_done_mainmanager_no_net_0" + Apoo00on.versionName, true)) {
                                PrefsManager.getInstance().putBoolean("clean_first_done_mainmanager_no_net_0" + Apoo00on.versionName, false);
                            }
                        }
                    } else if ("clean_content_memoryClean".equals(cleanContent)) {
                        if (PrefsManager.getInstance().getInt("clean_newuser_first_day_click") == getDateKey()) {
                            if (PrefsManager.getInstance().getBoolean("clean_first_done_speed_no_net" + Apoo00on.versionName, true)) {
                                PrefsManager.getInstance().putBoolean("clean_first_done_speed_no_net" + Apoo00on.versionName, false);
                            }
                        }
                    }
                    // The result screen gets the source, the content and the possibly padded size.
                    Intent intent = new Intent(this, CleanResultActivity.class);
                    intent.putExtra("clean_comefrom", comeFrom);
                    intent.putExtra("clean_content", cleanContent);
                    intent.putExtra("garbageSize", garbageSize);
                    startActivity(intent);
                    selfFinish();
                } else if (PrefsManager.getInstance().getBoolean(SettingsKeys.cleanFinishDoneNewsSwitch, false)) {
                    if (!"clean_comefrom_main".equals(comeFrom) || !"clean_content_garbageClean".equals(cleanContent)) {
                        if ("clean_content_memoryClean".equals(cleanContent)) {
                            PrefsManager.getInstance().getLong("clean_click_speed_btn_time");
                        }
                    }
                    /* <!-- 跳转到清理完成界面 --> */
                    Intent intent = new Intent(this, CleanDoneActivity.class);
                    intent.putExtra("clean_comefrom", comeFrom);
                    intent.putExtra("clean_content", cleanContent);
                    intent.putExtra("garbageSize", garbageSize);
                    // isEmpty also covers null; the data is forwarded only when it is longer than
                    // 2 characters.
                    if (!TextUtils.isEmpty(wxCleanData) && wxCleanData.length() > 2) {
                        intent.putExtra("clean_wx_to_cleandone_data", wxCleanData);
                    }
                    startActivity(intent);
                    selfFinish();
                } else {
                    // Same extras as the no-network branch.
                    Intent intent = new Intent(this, CleanResultActivity.class);
                    intent.putExtra("clean_comefrom", comeFrom);
                    intent.putExtra("garbageSize", garbageSize);
                    intent.putExtra("clean_content", cleanContent);
                    startActivity(intent);
                    selfFinish();
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Picks the unit from the size argument but formats the number from the remainingSize field,
     * so the two match only when size equals remainingSize; for example, 1572864 gives "MB" and
     * 1572864>>10 = 1536, /1024 = "1.5".
     */
    public void changeSize2String(TextView sizeView, TextView unitTextView, long size)
    {
        // Both formats are created on first use and then reused.
        if (oneDecimalFormat == null) {
            oneDecimalFormat = new DecimalFormat("0.0");
        }
        // Zero or negative sizes show as 0 MB.
        if (size <= 0) {
            unitTextView.setText("MB");
            sizeView.setText(String.valueOf(0));
        } else if (size < 1000) {
            unitTextView.setText("B");
            sizeView.setText(String.valueOf(size));
        } else if (size < (1024 * 1024)) {
            unitTextView.setText("KB");
            sizeView.setText(oneDecimalFormat.format(remainingSize / 1024f));
        } else if (size < (1024 * 1024 * 1024)) {
            unitTextView.setText("MB");
            sizeView.setText(oneDecimalFormat.format((remainingSize >> 10) / 1024f));
        } else {
            if (twoDecimalFormat == null) {
                twoDecimalFormat = new DecimalFormat("0.00");
            }
            unitTextView.setText("GB");
            // Shifting by 20 gives MiB, and dividing by 1024 gives GiB with two decimals, so
            // 2147483648 gives 2048 and then "2.00".
            sizeView.setText(twoDecimalFormat.format((remainingSize >> 20) / 1024f));
        }
    }

    /**
     * Runs on the background task started in initViewAndData and itself touches no views; it
     * records timestamps, running totals and first-click flags by source and by content.
     */
    public final void recordCleanResult()
    {
        PrefsManager.getInstance().putLong("isHomeTime", System.currentTimeMillis());
        PrefsManager.getInstance().putBoolean("isPressHomeKey", false);
        if ("clean_comefrom_float".equals(comeFrom)) {
            // Float and notify cleans add garbageSize, padded for small memory cleans, to today's
            // total; for example, 3000000 stored plus 21000000 gives 24000000. The main source
            // adds nothing.
            long totalCleanGarbageNumber = PrefsManager.getInstance().getLong("clean_today_total_clean_garbage", 0) + garbageSize;
            PrefsManager.getInstance().putLong("clean_today_total_clean_garbage", totalCleanGarbageNumber);
        } else if ("clean_comefrom_main".equals(comeFrom)) {

        } else if ("clean_comefrom_notify".equals(comeFrom)) {
            long totalCleanGarbageNumber = PrefsManager.getInstance().getLong("clean_today_total_clean_garbage", 0) + garbageSize;
            PrefsManager.getInstance().putLong("clean_today_total_clean_garbage", totalCleanGarbageNumber);
            // Writes the same two values again that the top of the method already stored.
            PrefsManager.getInstance().putLong("isHomeTime", System.currentTimeMillis());
            PrefsManager.getInstance().putBoolean("isPressHomeKey", false);
            if ("clean_content_garbageClean".equals(cleanContent)) {
                if (PrefsManager.getInstance().getBoolean("clean_first_click_clean_buttom" + Apoo00on.versionName, true)) {
                    PrefsManager.getInstance().putBoolean("clean_first_click_clean_buttom" + Apoo00on.versionName, false);
                }
            }
        }
        /* <!-- 处理每次清理时的操作记录 --> */
        if ("clean_content_garbageClean".equals(cleanContent)) {
            // Garbage cleans set the static warm flag and stamp the time of the clean.
            Apoo00on.isWarmed = true;
            PrefsManager.getInstance().putLong("clean_last_cleaning_garbage", System.currentTimeMillis());
        } else if ("clean_content_memoryClean".equals(cleanContent)) {
            // Memory cleans stamp their time and then call the CleanUtils memory helpers; for the
            // notify source, the version-scoped first-click flag is cleared as in the garbage
            // branch above.
            PrefsManager.getInstance().putLong("clean_memory_clean_last", System.currentTimeMillis());
            CleanUtils.memoryReduce();
            if ("clean_comefrom_notify".equals(comeFrom)) {
                if (PrefsManager.getInstance().getBoolean("clean_first_click_clean_buttom" + Apoo00on.versionName, true)) {
                    PrefsManager.getInstance().putBoolean("clean_first_click_clean_buttom" + Apoo00on.versionName, false);
                }
            }
            CleanUtils.getMemoryPer();
        }
    }

    public final void startProgressByGarbageSize()
    {
        // Sizes below 200 MiB and up to 800 MiB use 16, and larger ones use 18; sizes of exactly
        // 200, 500 or 800 MiB or 1 GiB fail every strict comparison and take the else branch, 18.
        if (garbageSize < 200 * 1024 * 1024) {
            startSizeCountdown(8 * 2);
        } else if (garbageSize > 200 * 1024 * 1024 && garbageSize < 500 * 1024 * 1024) {
            startSizeCountdown(8 * 2);
        } else if (garbageSize > 500 * 1024 * 1024 && garbageSize < 800 * 1024 * 1024) {
            startSizeCountdown(8 * 2);
        } else if (garbageSize > 800 * 1024 * 1024 && garbageSize < 1024 * 1024 * 1024) {
            startSizeCountdown(9 * 2);
        } else if (garbageSize > 1024 * 1024 * 1024) {
            startSizeCountdown(9 * 2);
        } else {
            startSizeCountdown(9 * 2);
        }
    }

    /* <!-- 当天的日期标识：年份加上一年中的第几天 --> */
    public final int getDateKey()
    {
        // The key is compared with the int stored under clean_newuser_first_day_click to test
        // whether today is a new user's first day.
        int dayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        return Calendar.getInstance().get(Calendar.YEAR) + dayOfYear;
    }

    public DecimalFormat oneDecimalFormat;
    public DecimalFormat twoDecimalFormat;

    public final void startProgressCounter()
    {
        // Progress reaches 100 after the first 100 ms delay plus 100 steps of 20 ms, about 2.1 s;
        // at 100 the runnable stops reposting itself.
        progress = 0;

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (progress < 100) {
                    progress += 1;
                    handler.postDelayed(this, 20);
                }
            }
        }, 100);
    }

    public final void startSizeCountdown(int millisInFuture)
    {
        remainingSize = garbageSize;
        // The divisor is millisInFuture × 6, so 16 gives 96: a 100663296-byte size gets a step of
        // 1048576 and 96 ticks of 20 ms, about 1.9 s.
        stepSize = remainingSize / (millisInFuture * 6);
        if (stepSize <= 10) {
            // The floor keeps the step positive so tiny sizes still end; 500 bytes gives 500/96 =
            // 5, raised to 10, which takes 50 ticks.
            stepSize = 10;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Stops once less than one step remains and snaps to 0, so no remainder is left; a
                // garbageSize of 0 goes straight to 0.
                if (remainingSize > 0 && remainingSize >= stepSize) {
                    remainingSize -= stepSize;
                    handler.postDelayed(this, 20);
                } else {
                    remainingSize = 0;
                }
            }
        });
    }
}
