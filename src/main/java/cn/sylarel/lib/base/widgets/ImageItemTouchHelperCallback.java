/*
 * ItemTouchHelper callback that lets image items be dragged to reorder but never swiped, passing
 * moves, selection changes and drag end to a ChooseImageLayout.ItemTouchHelperAdapter. Under a
 * GridLayoutManager items drag in four directions, otherwise only vertically. Long-press start is
 * off, so a drag must be begun explicitly through ItemTouchHelper.startDrag.
 */
package cn.sylarel.lib.base.widgets;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class ImageItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private ChooseImageLayout.ItemTouchHelperAdapter mAdapter;

    public ImageItemTouchHelperCallback(ChooseImageLayout.ItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The instanceof check covers GridLayoutManager and its subclasses; a plain
        // LinearLayoutManager takes the vertical-only branch.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            // flag如果值是0，相当于这个功能被关闭
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                    | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            // Zero swipe flags mean no swipe direction is allowed at all.
            final int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);

        } else {
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            final int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }
    }

    @Override
    public boolean isLongPressDragEnabled() {// 不支持长按拖动功能
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() { // 不支持滑动删除功能
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Notify the adapter of the move.
        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        // Returning true reports every move as accepted, so ItemTouchHelper continues the drag
        // from the target's position.
        return true;
    }

    /**
     * Never reached while swipe flags are zero.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }


    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The adapter runs before super, which restores the item view's drag-time translation and
        // elevation.
        mAdapter.clearView(recyclerView, viewHolder);
        super.clearView(recyclerView, viewHolder);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // When a drag ends ItemTouchHelper passes a null holder with ACTION_STATE_IDLE, so the
        // adapter must accept null here.
        mAdapter.onSelectedChanged(viewHolder, actionState);
        super.onSelectedChanged(viewHolder, actionState);
    }
}
