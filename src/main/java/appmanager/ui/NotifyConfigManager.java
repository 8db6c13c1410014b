package appmanager.ui;

import app.analytics.PreferenceStore;
import json.GsonHolder;

/**
 * Which apps' notifications the notification cleaner intercepts: every app but those on the
 * unchecked list, which is kept as JSON in PreferenceStore.
 */
public class NotifyConfigManager {
    public static final String KEY = "notify_unchecked_list";
    public static NotifyConfigManager instance;

    public static synchronized NotifyConfigManager getInstance() {
        if (instance == null) {
            instance = new NotifyConfigManager();
        }
        return instance;
    }

    public synchronized NotifyUncheckedList getNotifyUncheckedList() {
        NotifyUncheckedList list = GsonHolder.getSingletonGson().fromJson(PreferenceStore.getInstance().getString(KEY), NotifyUncheckedList.class);
        return list == null ? new NotifyUncheckedList() : list;
    }

    /**
     * add true intercepts the package's notifications again; false puts it on the unchecked list.
     */
    public synchronized void addOrDeleteNotify(String packageName, boolean add) {
        NotifyUncheckedList list = getNotifyUncheckedList();
        list.getList().remove(packageName);
        if (!add) {
            list.getList().add(packageName);
        }
        PreferenceStore.getInstance().putString(KEY, GsonHolder.getSingletonGson().toJson(list));
    }
}
