/*
 * Lets a view holder react when a drag or swipe starts and ends.
 */
package app.file;

public interface ItemStateListener {
    void onItemSelected();

    void onItemClear();
}
