package listener;

/**
 * Told each time a row's check state or the list changes.
 */
public interface CleanDialogListener {
    void click(int level);
}
