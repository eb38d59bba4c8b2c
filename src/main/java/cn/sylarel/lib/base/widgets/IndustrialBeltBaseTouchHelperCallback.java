/*
 * Connects ItemTouchHelper to the picker's ItemTouchHelperAdapter for drag-only reordering.
 * Long-press drag and swipe are both off, so a drag starts only when the picker calls startDrag,
 * and each move, selection change and drag end is forwarded to the adapter.
 */
package cn.sylarel.lib.base.widgets;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class IndustrialBeltBaseTouchHelperCallback extends ItemTouchHelper.Callback {
    private IndustrialBeltBaseChooseImageAndVideoLayout.ItemTouchHelperAdapter mAdapter;

    public IndustrialBeltBaseTouchHelperCallback(IndustrialBeltBaseChooseImageAndVideoLayout.ItemTouchHelperAdapter adapter) {
        this.mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    /**
     * Grids may drag in all four directions, other layouts only up and down; the swipe flags are
     * 0.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // The adapter decides whether the items actually swap; this callback returns true either
        // way.
        mAdapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The adapter restores its drag styling before the default clearing runs.
        mAdapter.clearView(recyclerView, viewHolder);
        super.clearView(recyclerView, viewHolder);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The adapter reacts first, then the base class handles the state change.
        mAdapter.onSelectedChanged(viewHolder, actionState);
        super.onSelectedChanged(viewHolder, actionState);
    }
}
