/*
 * Gives each RecyclerView item a full gap above it and half a gap on each side, so items side by
 * side end up a full gap apart.
 */
package app.clean.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    public int spacing;//定义边距大小
    public int extraOffset = 0;

    public SpaceItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.top = spacing;
        // Integer division drops the remainder: a spacing of 5 gives 2 on each side.
        outRect.left = spacing/2;
        outRect.right = spacing/2;
    }
}
