package bus;

import org.greenrobot.eventbus.EventBus;

import event.BusMessage;

/**
 * Hands out the app's greenrobot EventBus.
 */
public class EventBusHelper {
    private static final EventBusHelper INSTANCE = new EventBusHelper();

    public static EventBus getDefault() {
        return EventBus.getDefault();
    }

    public static EventBusHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Posts message as a BusMessage from where.
     */
    public void post(String where, Object message) {
        getDefault().post(new BusMessage(where, message));
    }
}
