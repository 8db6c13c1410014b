/*
 * Tests the notification cleaner end to end. NotifyListenerService intercepts posted notifications
 * into its static notifyList and notifyCount. NotifyCleanActivity lists and clears them.
 * NotifySettingActivity and NotifyPermissionActivity control which apps are intercepted and
 * whether listener access is granted. Per-app choices live in NotifyConfigManager and the master
 * switch in PreferenceStore, and the tests flip both between posts. Because the service list is
 * shared static state, setUp resets it before each test, installs one fake app and connects a
 * fresh service.
 */
package com.health.aimanager.manager.notifymanager;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.health.aimanager.igoodluck.R;
import com.health.aimanager.igoodluck.wxapi.NotifyListenerService;
import com.health.aimanager.manager.speedmanager.SpeedCleanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.analytics.PreferenceStore;
import app.analytics.SettingsKeys;
import app.file.NotifyItem;
import appmanager.ui.NotifyConfigManager;

import static com.health.aimanager.CleanFixture.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotifyCleanActivityTest {
    NotifyListenerService service;

    @Before
    public void setUp() {
        // notifyList and notifyCount are static and outlive a test, so they are reset here to stop
        // counts leaking between tests.
        NotifyListenerService.notifyList.clear();
        NotifyListenerService.notifyCount = 0;
        // The installed label 聊天 is what the app's header row in the list shows.
        install("com.example.chat", "聊天");
        service = Robolectric.setupService(NotifyListenerService.class);
        service.onListenerConnected();
    }

    /**
     * Builds a notification with the given title and the fixed text 内容, and hands it to the
     * service as if package pkg posted it at the current time.
     */
    void post(String pkg, String title) {
        Notification notification = new Notification.Builder(RuntimeEnvironment.getApplication(), "c")
                .setContentTitle(title).setContentText("内容").build();
        // Every post uses id 1, yet the first test still counts two, so entries are kept per post
        // rather than merged by id.
        service.onNotificationPosted(new StatusBarNotification(pkg, pkg, 1, null, 0, 0, notification,
                Process.myUserHandle(), null, System.currentTimeMillis()));
    }

    @Test
    public void interceptedNotificationsAreListedAndOneKeyCleanEmptiesThem() {
        post("com.example.chat", "新消息");
        post("com.example.chat", "又一条");
        assertEquals(2, NotifyListenerService.notifyCount);
        // The list holds a NotifyAppItem header for the app, then one NotifyItem per notification
        // with the newest first, so index 1 is the second post.
        assertEquals("聊天", ((NotifyAppItem) NotifyListenerService.notifyList.get(0)).getTitle());
        assertEquals("又一条", ((NotifyItem) NotifyListenerService.notifyList.get(1)).getTitle());

        NotifyCleanActivity activity = Robolectric.buildActivity(NotifyCleanActivity.class).setup().get();
        assertEquals("2", ((TextView) activity.findViewById(R.id.notifymanger_layoutid_clean_big_num_2)).getText().toString());
        // Three rows: one app header plus two notifications, while the big number counts only the
        // notifications.
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.notifymanger_layoutid_clean_notify_2)).getAdapter().getItemCount());
        // With the news switch left unset, one-key clean empties the list in place and shows 0.
        activity.findViewById(R.id.appmanager_quick_clean_1).performClick();
        assertEquals("0", ((TextView) activity.findViewById(R.id.notifymanger_layoutid_clean_big_num_2)).getText().toString());
        assertTrue(NotifyListenerService.notifyList.isEmpty());
    }

    @Test
    public void whitelistedAppsAndTheSwitchLeaveNotificationsAlone() {
        // Passing false excludes the package, so its notifications are not intercepted.
        NotifyConfigManager.getInstance().addOrDeleteNotify("com.example.chat", false);
        post("com.example.chat", "不拦");
        assertEquals(0, NotifyListenerService.notifyCount);
        NotifyConfigManager.getInstance().addOrDeleteNotify("com.example.chat", true);
        // Even for an included app, turning the master switch off stops interception.
        PreferenceStore.getInstance().putBoolean("mainmanager_notify_clean_0_switch", false);
        post("com.example.chat", "不拦");
        assertEquals(0, NotifyListenerService.notifyCount);
        PreferenceStore.getInstance().putBoolean("mainmanager_notify_clean_0_switch", true);
        // Only with the app included and the switch on is a notification counted.
        post("com.example.chat", "拦");
        assertEquals(1, NotifyListenerService.notifyCount);
    }

    @Test
    public void withTheNewsSwitchOneKeyCleanGoesThroughTheCleaningPage() {
        post("com.example.chat", "新消息");
        // With this switch on, cleaning opens SpeedCleanActivity instead of clearing in place. It
        // passes the action name and the notification count as garbageSize, here 1.
        PreferenceStore.getInstance().putBoolean(SettingsKeys.cleanFinishDoneNewsSwitch, true);
        NotifyCleanActivity activity = Robolectric.buildActivity(NotifyCleanActivity.class).setup().get();
        activity.findViewById(R.id.appmanager_quick_clean_1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpeedCleanActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("notifyManagerClean", next.getStringExtra("clean_action"));
        assertEquals(1, next.getLongExtra("garbageSize", 0));
    }

    @Test
    public void settingsUncheckAnAppAndThePermissionPageWaitsForAccess() throws Exception {
        NotifySettingActivity settings = Robolectric.buildActivity(NotifySettingActivity.class).setup().get();
        // The adapter is set only after the app list has loaded, so the test polls for it.
        com.health.aimanager.CleanFixture.waitFor(() -> settings.adapter != null);
        // Finds the row of the installed fake app. row stays -1 if the app is absent.
        int row = -1;
        for (int i = 0; i < settings.appList.size(); i++) {
            if ("com.example.chat".equals(settings.appList.get(i).getPackName())) {
                row = i;
            }
        }
        RecyclerView list = settings.recyclerView;
        // Measuring and laying out at 1080 by 5000 pixels gives the list room to bind every row,
        // so findViewHolderForAdapterPosition can find the target row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        // Tapping a row unchecks the app, which records its package in the unchecked list.
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        assertTrue(NotifyConfigManager.getInstance().getNotifyUncheckedList().getList().contains("com.example.chat"));

        NotifyPermissionActivity ask = Robolectric.buildActivity(NotifyPermissionActivity.class).setup().get();
        // While access is missing, the open button sends the user to the system
        // notification-listener settings.
        ask.findViewById(R.id.notifymanger_layoutid_permission_open_2).performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(ask).getNextStartedActivity().getAction());
        // Registers the service in the secure setting that lists enabled listeners, as if the user
        // granted access on that settings page.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "enabled_notification_listeners",
                new ComponentName(RuntimeEnvironment.getApplication(), NotifyListenerService.class).flattenToString());
        // Calling onResume again, as on return from settings, now finds access granted and moves
        // on to the clean page.
        ask.onResume();
        assertEquals(NotifyCleanActivity.class.getName(), shadowOf(ask).getNextStartedActivity().getComponent().getClassName());
    }
}
