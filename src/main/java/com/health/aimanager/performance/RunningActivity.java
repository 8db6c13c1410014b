/*
 * Shows the running screen layout, then builds a TaskExecutor, registers three startup tasks on it
 * through chained addTask calls and starts it.
 */
package com.health.aimanager.performance;

import android.app.Activity;
import android.os.Bundle;

import com.health.aimanager.igoodluck.R;

import app.analytics.TaskExecutor;

import app.startup.BaiduMapInitTask;
import app.startup.BuglyInitTask;
import app.startup.ApkNameCheckTask;

public class RunningActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_running);
        new TaskExecutor()
                .addTask(new BaiduMapInitTask())
                .addTask(new BuglyInitTask())
                .addTask(new ApkNameCheckTask())
                .start();

    }

    @Override
    public void onStart() {
        // Adds nothing to the default, so the tasks start only from onCreate and not each time the
        // activity returns to view.
        super.onStart();
    }

}
