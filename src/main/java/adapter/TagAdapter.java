package adapter;

import android.view.View;

import java.util.List;

/**
 * Supplies the item views an AutoFlowLayout lays out, one per list entry.
 */
public abstract class TagAdapter<T> {
    public List<T> list;

    public TagAdapter(List<T> list) {
        this.list = list;
    }

    public int getCount() {
        return list == null ? 0 : list.size();
    }

    public abstract View getView(int position);
}
