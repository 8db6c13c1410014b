package appmanager.ui;

import android.app.Activity;

import java.util.List;

import appmanager.AppManager;
import helper.LoadingUtils;

/**
 * The app's loading dialog on the activity in front (the last one on the activity stack), for a
 * wait such as the system folder picker.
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
