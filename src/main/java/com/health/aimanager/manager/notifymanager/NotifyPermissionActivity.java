/*
 * Sends the user to the system notification-listener settings and checks for access each time the
 * screen comes to the foreground, forwarding to NotifyCleanActivity as soon as access is on.
 */
package com.health.aimanager.manager.notifymanager;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.mainmanager.activity.BaseActivity;

import app.analytics.AppUtils;

/**
 * Asks for notification access, which the notification cleaner's listener needs, and goes on to
 * the cleaner once it is granted.
 */
public class NotifyPermissionActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getContentViewId() {
        return R.layout.notifymanager_permission_2;
    }

    @Override
    public void initViewAndData() {
        setBackTitle(R.string.notifymanager_permission_title_2);
        findViewById(R.id.notifymanger_layoutid_permission_open_2).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Nothing comes back from the settings screen, which is why the check sits in onResume
        // instead of in a result callback.
        startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
    }

    @Override
    public void onResume() {
        super.onResume();
        // This also runs on first show, so a user who already granted access goes straight to the
        // cleaner.
        if (AppUtils.isNotifyPermissionEnabled()) {
            startActivity(new Intent(this, NotifyCleanActivity.class));
            // Finishing takes this screen off the back stack, so Back from the cleaner does not
            // land here again.
            finish();
        }
    }
}
