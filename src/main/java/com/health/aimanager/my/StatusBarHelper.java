package com.health.aimanager.my;

import android.app.Activity;
import android.view.View;

import statusbar.AdLoader;

/**
 * Status-bar styling (ImmersionBar through statusbar.AdLoader) for the screen that holds the given
 * status-bar placeholder view.
 */
public class StatusBarHelper {
    public static AdLoader statusBarView(View view) {
        return AdLoader.with((Activity) view.getContext()).statusBarView(view);
    }
}
