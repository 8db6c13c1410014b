package app.piccache;

/**
 * Told to delete the pictures checked in a preview.
 */
public interface SelectionChangeListener {
    void delete(int comeFrom);
}
