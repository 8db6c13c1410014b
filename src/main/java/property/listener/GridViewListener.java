/*
 * Callback giving a view, its position and a typed list for that view.
 */
package property.listener;

import android.view.View;

import java.util.List;

/**
 *
 * GridView数据回调的接口
 */

public interface GridViewListener<T> {
    public void setGridView(View view, int position,List<T> lists);
}
