package unlock;

/**
 * Told when the slider has been pushed all the way.
 */
public interface UnlockListener {
    void onUnlock();
}
