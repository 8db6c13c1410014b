package bus;

/**
 * The same bus as EventBusHelper.
 */
public class MessageEventBus extends EventBusHelper {
}
