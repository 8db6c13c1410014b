package app.piccache;

/**
 * Told when a picture preview closes, so the list can recount its selection.
 */
public interface CleanActionListener {
    void dismiss(int comeFrom);
}
