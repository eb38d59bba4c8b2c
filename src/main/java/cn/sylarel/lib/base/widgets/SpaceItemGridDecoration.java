package cn.sylarel.lib.base.widgets;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * An even gap of the given size (px) around the cells of a grid: each cell gets half of it on
 * every side, so neighbouring cells are a whole gap apart.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class SpaceItemGridDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public SpaceItemGridDecoration(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        boolean fullSpan = false;
        if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            fullSpan = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).isFullSpan();
        } else if (manager instanceof GridLayoutManager) {
            int position = parent.getChildAdapterPosition(view);
            GridLayoutManager grid = (GridLayoutManager) manager;
            fullSpan = position != RecyclerView.NO_POSITION
                    && grid.getSpanSizeLookup().getSpanSize(position) == grid.getSpanCount();
        }
        int half = mSpace / 2;
        if (fullSpan) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(half, half, half, half);
        }
    }
}
