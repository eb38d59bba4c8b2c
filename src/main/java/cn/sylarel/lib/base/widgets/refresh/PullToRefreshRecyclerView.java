/*
 * Supplies a RecyclerView as the refresh view and wires end-of-list detection to onReachEnd from
 * two scroll callbacks. Each downward scroll step and each return to idle checks whether the
 * adapter's last position is on screen. onReachEnd itself decides whether a load-more request is
 * made, so repeated hits ask only once per load.
 */
package cn.sylarel.lib.base.widgets.refresh;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Pull-to-refresh around a RecyclerView that it creates itself ({@link #getRefreshView()}); asks
 * for more items when the last item comes on screen.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class PullToRefreshRecyclerView extends PullRefreshLayoutBase<RecyclerView> {

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createRefreshView(Context context, AttributeSet attrs) {
        // Called from the base constructor, so the listener is attached before any layout manager
        // or adapter is set; isLastItemVisible handles their absence.
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dy > 0 && isLastItemVisible(view)) {
                    onReachEnd();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                // Also checks when scrolling stops, so a list that comes to rest on its last item
                // asks even if the last scroll step was not downward.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isLastItemVisible(view)) {
                    onReachEnd();
                }
            }
        });
        return recyclerView;
    }

    private static boolean isLastItemVisible(RecyclerView view) {
        RecyclerView.LayoutManager manager = view.getLayoutManager();
        RecyclerView.Adapter adapter = view.getAdapter();
        if (manager == null || adapter == null || adapter.getItemCount() == 0) {
            return false;
        }
        int last = -1;
        // GridLayoutManager extends LinearLayoutManager, so grids take this branch. Other managers
        // leave last at -1 and count as not at the end.
        if (manager instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            for (int position : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
        }
        // With 20 items the last position is 19; the -1 reported when nothing is visible stays
        // below it.
        return last >= adapter.getItemCount() - 1;
    }
}
