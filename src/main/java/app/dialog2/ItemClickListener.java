/*
 * Callback that reports the position of a clicked item.
 */
package app.dialog2;

public interface ItemClickListener {
    public void itemClick(int position);
}
