/*
 * Callback giving a view and its position, with no data attached.
 */
package property.listener;

import android.view.View;

/**
 *
 * 控件事件回调的接口
 */

public interface ViewListener {
    public void setView(View view,int position);
}
