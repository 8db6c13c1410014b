/*
 * Drives drag and swipe on a RecyclerView through ItemTouchHelper and reports the results to an
 * ItemTouchListener. A drag over an item of the same view type sends both adapter positions to
 * onItemMove, and a finished swipe sends the position to onItemDismiss. While swiping, the row
 * fades as it slides. On release its alpha is restored, and view holders that implement
 * ItemStateListener are told when a gesture starts and when it ends.
 */
package app.file;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class DragSwipeCallback extends ItemTouchHelper.Callback {

    public static final float FULL_ALPHA = 1;
    public final ItemTouchListener listener;

    public DragSwipeCallback(ItemTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // With long press off, a drag starts only when other code calls the ItemTouchHelper's
        // startDrag.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    //当被拖拽或滑动的Item选中状态改变时调用
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        //actionState0代表闲置，1代表滑动，2代表拖拽
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof ItemStateListener) {
                ((ItemStateListener) viewHolder).onItemSelected();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    //当Item被用户释放的时候调用
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // onChildDraw lowers alpha during a swipe, so it is reset here or a row that springs back
        // would stay faded.
        viewHolder.itemView.setAlpha(FULL_ALPHA);
        if (viewHolder instanceof ItemStateListener) {
            ((ItemStateListener) viewHolder).onItemClear();
        }
    }

    //当拖动的Item(current)要移动到目标Item(target)的位置时调用此方法
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
        // Returning false stops the swap, so items can only trade places with items of the same
        // view type.
        if (current.getItemViewType() != target.getItemViewType()) {
            return false;
        }

        // Only adapter positions are passed, so the listener must move its own data and notify the
        // adapter.
        listener.onItemMove(current.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    //此方法决定在拖拽的时候如何绘制Item，可以在其中自己对Item进行绘制
    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Fades with distance: for a 400 px wide row and dX of -100, alpha is 1 - 100/400 =
            // 0.75, and it reaches 0 at a full-width swipe.
            float alpha = FULL_ALPHA - Math.abs(dX) / viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            // The superclass is skipped for swipes, so the translation has to be set here.
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    //设置可以拖拽和滑动的方向
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // In a grid, items drag in all four directions and cannot be swiped. In a list, they drag
        // vertically and swipe horizontally.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        }
        return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        listener.onItemDismiss(viewHolder.getAdapterPosition());
    }
}
