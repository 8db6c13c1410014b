package callback;

/**
 * Takes the values of an EventBus2.subscribe channel.
 */
public interface EventConsumer<T> {
    void accept(T value) throws Exception;
}
