package cn.sylarel.lib.base.widgets.layoutmanager;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Calls back when a staggered grid, scrolled down, shows its last item: the time to load more.
 * It calls once per item count, so a load in progress is not asked for again.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class StaggeredGridOnScrollListener extends RecyclerView.OnScrollListener {

    private final OnLoadMoreListener mListener;
    private int mNotifiedCount = -1;

    public StaggeredGridOnScrollListener(OnLoadMoreListener listener) {
        mListener = listener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy <= 0 || !(recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager)
                || recyclerView.getAdapter() == null) {
            return;
        }
        StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
        int last = -1;
        for (int position : manager.findLastVisibleItemPositions(null)) {
            last = Math.max(last, position);
        }
        int count = recyclerView.getAdapter().getItemCount();
        if (last >= count - 1 && count != mNotifiedCount) {
            mNotifiedCount = count;
            mListener.onLoadMore();
        }
    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
