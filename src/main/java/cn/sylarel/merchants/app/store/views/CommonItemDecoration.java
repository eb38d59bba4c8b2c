/*
 * Gives every RecyclerView item a fixed gap on its right and bottom, using the values passed to
 * the constructor.
 */
package cn.sylarel.merchants.app.store.views;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * The same space to the right of and below every item.
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class CommonItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontal;
    private final int vertical;

    public CommonItemDecoration(int horizontal, int vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // There is no left or top offset, so the first column and row sit flush with the list
        // edge.
        outRect.set(0, 0, horizontal, vertical);
    }
}
