package eventbus;

/**
 * Observer of one EventBus2 channel; onChanged runs on the main thread.
 */
public abstract class EventObserver<T> {
    /**
     * For observeForever: true takes only values posted after registering, false also the value
     * posted before.
     */
    final boolean onlyNew;

    public EventObserver() {
        this(false);
    }

    public EventObserver(boolean onlyNew) {
        this.onlyNew = onlyNew;
    }

    public abstract void onChanged(T value);
}
