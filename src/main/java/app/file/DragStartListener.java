/*
 * Callback through which a view holder asks for a drag to start.
 */
package app.file;

import androidx.recyclerview.widget.RecyclerView;

public interface DragStartListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
