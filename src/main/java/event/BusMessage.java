package event;

/**
 * A message on the EventBusHelper bus: where names it, message is an Integer, Boolean or String.
 */
public class BusMessage {
    private final String where;
    private final Object message;

    public BusMessage(String where, Object message) {
        this.where = where;
        this.message = message;
    }

    public String getWhere() {
        return where;
    }

    public Integer getMessageInt() {
        return message instanceof Integer ? (Integer) message : null;
    }

    public boolean getMessageBool() {
        return Boolean.TRUE.equals(message);
    }

    public String getMessageString() {
        return message instanceof String ? (String) message : null;
    }
}
