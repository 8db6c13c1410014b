package com.health.aimanager;

import org.xutils.x;

import java.lang.reflect.Field;
import java.util.Map;

import app.analytics.AppUtils;
import eventbus.EventBus2;

/**
 * The app's Application in tests (robolectric.properties): Robolectric runs all tests in one process
 * with a new Application each, so the process-wide state a real start begins without is dropped first:
 * xUtils' Application (it keeps the first one, with its data folder), the bus channels with their last
 * values, and the last tap time (the clock starts again in each test).
 */
public class TestApoo00on extends Apoo00on {

    @Override
    public void onCreate() {
        try {
            Field app = x.Ext.class.getDeclaredField("app");
            app.setAccessible(true);
            app.set(null, null);
            Field channels = EventBus2.class.getDeclaredField("CHANNELS");
            channels.setAccessible(true);
            ((Map<?, ?>) channels.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        AppUtils.lastClickTime = -AppUtils.FAST_CLICK_DELAY;
        super.onCreate();
    }
}
