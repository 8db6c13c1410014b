/*
 * Keyed event channels built on LiveData. getDefault returns one long-lived instance per key, each
 * holding a MutableLiveData and a counter raised on every post. Every post and registration is
 * moved onto the main thread, so the counter, the LiveData and the observer map are only touched
 * there. Each EventObserver is wrapped in a LiveData observer that compares the counter with the
 * last one it passed on; this filters out repeat deliveries and, unless sticky, the value held at
 * registration. subscribe pairs observeForever with a stored removal, so clear can undo every
 * subscription at once.
 */
package eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import callback.EventConsumer;

/**
 * The app's string-keyed event bus. Each key is one channel that keeps its last value; posts may
 * come from any thread and every value reaches the observers on the main thread, in order.
 * observe takes the values posted after it registers, while its owner is started; observeSticky
 * also takes the value posted before; observeForever takes it unless the observer is made with
 * EventObserver(true).
 */
public class EventBus2 {
    /**
     * Guarded by its own lock because getDefault is called from any thread. Channels are never
     * removed, so a key keeps its last value for the life of the process.
     */
    private static final Map<String, EventBus2> CHANNELS = new HashMap<>();
    private static final List<Runnable> SUBSCRIPTIONS = new ArrayList<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final MutableLiveData<Object> data = new MutableLiveData<>();
    /**
     * One entry per EventObserver. Registering the same observer again replaces its entry, and
     * removeObserver then detaches only the wrapper in the map.
     */
    private final Map<EventObserver<?>, Observer<Object>> observers = new HashMap<>();
    private int version;

    public static EventBus2 getDefault(String key) {
        synchronized (CHANNELS) {
            EventBus2 bus = CHANNELS.get(key);
            if (bus == null) {
                bus = new EventBus2();
                CHANNELS.put(key, bus);
            }
            return bus;
        }
    }

    public static void post(String key, Object value) {
        getDefault(key).post(value);
    }

    /**
     * consumer takes the values posted under key from now on, until clear().
     */
    @SuppressWarnings("unchecked")
    public static <T> void subscribe(final String key, final EventConsumer<T> consumer) {
        final EventBus2 bus = getDefault(key);
        // onlyNew is true, so observeForever skips the value the channel already holds. An
        // exception from the cast or the consumer is logged under the key instead of being thrown
        // on the main thread.
        final EventObserver<Object> observer = new EventObserver<Object>(true) {
            @Override
            public void onChanged(Object value) {
                try {
                    consumer.accept((T) value);
                } catch (Exception e) {
                    Log.e("EventBus2", key, e);
                }
            }
        };
        bus.observeForever(observer);
        synchronized (SUBSCRIPTIONS) {
            SUBSCRIPTIONS.add(new Runnable() {
                @Override
                public void run() {
                    bus.removeObserver(observer);
                }
            });
        }
    }

    /**
     * Ends every subscribe() made so far.
     */
    public static void clear() {
        synchronized (SUBSCRIPTIONS) {
            for (Runnable unsubscribe : SUBSCRIPTIONS) {
                unsubscribe.run();
            }
            SUBSCRIPTIONS.clear();
        }
    }

    public void post(final Object value) {
        onMain(new Runnable() {
            @Override
            public void run() {
                // The counter is raised before setValue, so the wrappers that LiveData runs inside
                // setValue already see the new version.
                version++;
                data.setValue(value);
            }
        });
    }

    public void observe(final LifecycleOwner owner, final EventObserver<?> observer) {
        onMain(new Runnable() {
            @Override
            public void run() {
                data.observe(owner, wrap(observer, false));
                removeOnDestroy(owner, observer);
            }
        });
    }

    public void observeSticky(final LifecycleOwner owner, final EventObserver<?> observer) {
        onMain(new Runnable() {
            @Override
            public void run() {
                data.observe(owner, wrap(observer, true));
                removeOnDestroy(owner, observer);
            }
        });
    }

    public void observeForever(final EventObserver<?> observer) {
        onMain(new Runnable() {
            @Override
            public void run() {
                data.observeForever(wrap(observer, !observer.onlyNew));
            }
        });
    }

    public void removeObserver(final EventObserver<?> observer) {
        onMain(new Runnable() {
            @Override
            public void run() {
                Observer<Object> wrapper = observers.remove(observer);
                if (wrapper != null) {
                    data.removeObserver(wrapper);
                }
            }
        });
    }

    /**
     * The LiveData observer for observer: it passes on each value once, skipping the value held at
     * registration unless sticky.
     */
    @SuppressWarnings("unchecked")
    private Observer<Object> wrap(EventObserver<?> observer, boolean sticky) {
        final EventObserver<Object> target = (EventObserver<Object>) observer;
        // A non-sticky wrapper starts at the current counter, so it skips the value LiveData
        // replays when the observer becomes active; a sticky one starts at 0 and passes that value
        // on. For example, after two posts the counter is 2: observe sets delivered to 2 and drops
        // the replay, and the next post makes the counter 3 and is passed on. observeSticky would
        // also pass the replay at 2.
        final int registeredAt = sticky ? 0 : version;
        Observer<Object> wrapper = new Observer<Object>() {
            int delivered = registeredAt;

            @Override
            public void onChanged(Object value) {
                if (version > delivered) {
                    delivered = version;
                    target.onChanged(value);
                }
            }
        };
        observers.put(observer, wrapper);
        return wrapper;
    }

    private void removeOnDestroy(LifecycleOwner owner, final EventObserver<?> observer) {
        // Read right after wrap stored it, so on destroy the map entry is dropped only if no later
        // registration of the same observer has replaced it. LiveData itself removes the wrapper
        // of a destroyed owner.
        final Observer<Object> wrapper = observers.get(observer);
        owner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    source.getLifecycle().removeObserver(this);
                    if (observers.get(observer) == wrapper) {
                        observers.remove(observer);
                    }
                }
            }
        });
    }

    private static void onMain(Runnable action) {
        // On the main thread the action runs at once; from any other thread it is queued on the
        // main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            MAIN.post(action);
        }
    }
}
