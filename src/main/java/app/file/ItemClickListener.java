/*
 * Receives the position of a clicked item.
 */
package app.file;

public interface ItemClickListener {
    void click(int position);
}
