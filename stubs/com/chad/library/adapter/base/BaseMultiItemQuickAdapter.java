// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which no registry serves: one layout per item type.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, @LayoutRes int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return (K) new BaseViewHolder(inflate(parent, layouts.get(viewType)));
    }

    /** Removes the row, the rows shown under it, and the row from its parent's sub items. */
    @SuppressWarnings("unchecked")
    public void remove(int position) {
        T item = getItem(position);
        if (item == null) {
            return;
        }
        if (item instanceof IExpandable) {
            removeSubItems((IExpandable) item);
        }
        int parentPosition = getParentPosition(item);
        if (parentPosition >= 0) {
            List<?> siblings = ((IExpandable) mData.get(parentPosition)).getSubItems();
            if (siblings != null) {
                siblings.remove(item);
            }
        }
        mData.remove(position);
        // The library's remove notifies only the removed row and the rows after it. This stub
        // redraws the whole list.
        notifyDataSetChanged();
    }
}
