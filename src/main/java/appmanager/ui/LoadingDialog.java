package appmanager.ui;

import android.app.Activity;

import java.util.List;

import appmanager.AppManager;
import helper.LoadingUtils;

/**
 * The wait dialog shown while the system folder picker is open, on the top activity of the stack.
 */
public class LoadingDialog {

    public void show() {
        List<Activity> activities = AppManager.getAppManager().activities;
        if (!activities.isEmpty()) {
            LoadingUtils.LoadingDialog(activities.get(activities.size() - 1));
        }
    }

    public void close() {
        LoadingUtils.dismissDialog();
    }
}
