/*
 * Turns a RecyclerView into a pager that moves one page at a time. The constructor attaches a
 * PagerSnapHelper, and setBannerAdapter installs a horizontal BannerLayoutManager when none is set
 * and resets the current page. Each time scrolling comes to rest, the adapter position of the
 * snapped view is compared with the last reported page, and only a change is passed to the
 * listeners. Pages are built through BannerAdapter.onCreateView into BannerViewHolder, which
 * caches child lookups by id.
 */
package cn.sylarel.lib.base.widgets.banner;

import android.content.Context;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal RecyclerView that moves one page at a time (a banner). Listeners hear the page
 * (0-based) that comes to rest after a swipe.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class BannerPager extends RecyclerView {

    private final List<OnPageChangeListener> mPageListeners = new ArrayList<>();
    private final PagerSnapHelper mSnapHelper = new PagerSnapHelper();
    /**
     * The last page reported to listeners. It starts at 0, so coming to rest on the first page is
     * silent until another page has been reported.
     */
    private int mCurrentPage;

    public BannerPager(Context context) {
        this(context, null);
    }

    public BannerPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSnapHelper.attachToRecyclerView(this);
    }

    public void setBannerAdapter(BannerAdapter adapter) {
        if (getLayoutManager() == null) {
            setLayoutManager(new BannerLayoutManager(getContext()));
        }
        // A new adapter starts from page 0, so resting on its first page stays silent while a move
        // to page 1 is reported.
        mCurrentPage = 0;
        setAdapter(adapter);
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        mPageListeners.add(listener);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || getLayoutManager() == null) {
            return;
        }
        // The snap helper picks the view nearest the snap point; with no children it gives null
        // and nothing is reported.
        View snap = mSnapHelper.findSnapView(getLayoutManager());
        int page = snap == null ? NO_POSITION : getChildAdapterPosition(snap);
        if (page != NO_POSITION && page != mCurrentPage) {
            mCurrentPage = page;
            // Iterates over a copy, so a listener may add listeners during the callback without a
            // ConcurrentModificationException.
            for (OnPageChangeListener listener : new ArrayList<>(mPageListeners)) {
                listener.onPageSelected(page);
            }
        }
    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        private final SparseArray<View> mViews = new SparseArray<>();

        public BannerViewHolder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T getView(int id) {
            // Each id is looked up with findViewById once and then served from the SparseArray.
            // Because the cast is unchecked, a wrong T fails with a ClassCastException where the
            // result is assigned.
            View view = mViews.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                mViews.put(id, view);
            }
            return (T) view;
        }
    }

    /** Adapter of the pages; subclasses make a page holder in onCreateView. */
    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public abstract static class BannerAdapter<VH extends BannerViewHolder> extends RecyclerView.Adapter<VH> {

        public abstract VH onCreateView(ViewGroup parent, int viewType);

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            return onCreateView(parent, viewType);
        }
    }
}
