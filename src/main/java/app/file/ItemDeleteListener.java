/*
 * Receives the position of an item to delete.
 */
package app.file;

public interface ItemDeleteListener {
    void delete(int position);
}
