/*
 * Lets a RecyclerView pass every touch event it offers to this listener on to a gesture detector,
 * while the list keeps its own touch handling. Subclasses supply onItemLongClick with the pressed
 * item's ViewHolder.
 */
package cn.sylarel.lib.base.widgets;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * RecyclerView条目监听器
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private RecyclerView mRecyclerView;
    private GestureDetectorCompat mGestureDetector;

    /**
     * 长按Item回调
     *
     * @param vh ViewHolder
     */
    public abstract void onItemLongClick(RecyclerView.ViewHolder vh);

    /**
     * The RecyclerView is needed only for its Context to build the gesture detector; it is kept in
     * a field.
     */
    public OnRecyclerItemClickListener(RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
        this.mGestureDetector = new GestureDetectorCompat(mRecyclerView.getContext(), new
                ItemTouchHelperGestureListener());
    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    private class ItemTouchHelperGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public void onLongPress(MotionEvent event) {
        }
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent event) {
        // Returning false means the listener only watches: the RecyclerView still scrolls and its
        // children still get clicks.
        mGestureDetector.onTouchEvent(event);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
