/*
 * Receives moves and dismissals from DragSwipeCallback as adapter positions.
 */
package app.file;

public interface ItemTouchListener {
    //当一个Item被拖拽的时候被调用
    void onItemMove(int current, int target);

    //当一个Item被删除的时候被调用
    void onItemDismiss(int position);

}
