package preview;

/**
 * Told that the selection of a list changed; event says which kind of row changed it.
 */
public interface NotifyListener {
    void notify(int event);
}
