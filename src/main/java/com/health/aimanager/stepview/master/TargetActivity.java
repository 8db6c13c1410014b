package com.health.aimanager.stepview.master;

import android.app.Activity;

/**
 * The screen the badge screen (my.MainActivityBageView) opens from its third badge.
 */
public class TargetActivity extends Activity {
}
