/*
 * Wraps the list-backed recycler adapter with an optional header at position 0 and an optional
 * footer at the last position, shifting data indexes past the header. getItemCount,
 * getItemViewType and getItem branch on the same two flags and must agree; header and footer
 * positions give null items and skip convert. Showing the footer sends a single-item insert or
 * change notice for its slot, while hiding it refreshes everything. When no footer view is given,
 * a default one is inflated with text picked by the footer type. The footer spans every column in
 * grid and staggered layouts, and the header only in grids.
 */
package cn.sylarel.lib.base.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylarel.lib.R;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * 描述：  上拉加载更多
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public abstract class QuickRecyclerHeadSpecFootAdapter<T> extends QuickRecyclerAdapter<T> {
    /**
     * Data rows use type 0, which the base onCreateViewHolder treats as an index, so the first
     * layout id is inflated unless a subclass overrides the type.
     */
    private static final int TYPE_ITEM = 0;
    /**
     * These values are tested before the layout-array fallback, so no data-row type may equal
     * them.
     */
    private static final int TYPE_HEAD = 9000;
    private static final int TYPE_FOOT_NORMAL = 9998;
    private static final int TYPE_FOOT_LOADING_MORE = 9999;
    private View mFooter;
    private View mHeader;

    /**
     * Footer type chosen by showFootView. It is compared in getItemViewType, the span lookup and
     * onCreateViewHolder instead of a fixed constant.
     */
    private int TYPE_FOOT = TYPE_FOOT_NORMAL;
    private boolean mIsShowFoot = false;
    private boolean mIsShowHead = false;

    public QuickRecyclerHeadSpecFootAdapter(Context context, int layoutResId, List<T> data) {
        super(context, layoutResId, data);
    }

    public QuickRecyclerHeadSpecFootAdapter(Context context, List<T> data, int... layoutResId) {
        super(context, data, layoutResId);
    }

    public QuickRecyclerHeadSpecFootAdapter(Context context, int... layoutResId) {
        super(context, layoutResId);
    }

    /**
     * The header is stored even when hidden, and every header holder wraps this same view
     * instance.
     */
    public void showHeadView(boolean isShow, @NonNull View headView) {
        mIsShowHead = isShow;
        mHeader = headView;
        notifyDataSetChanged();
    }

    public void showFootView(boolean isShow) {
        showFootView(isShow, null, false);
    }

    /**
     * The view passed here becomes the footer, and the footer keeps the non-loading type.
     */
    public void showFootView(boolean isShow, @Nullable View headView) {
        showFootView(isShow, headView, false);
    }

    /**
     * 显示footView
     *
     * @param isShow      是否显示
     * @param footView    要显示的View
     * @param isLoadMore  是否加载更多, if true the footer shows the "loading" text, else the "keep scrolling" text
     */
    public void showFootView(boolean isShow, @Nullable View footView, boolean isLoadMore) {
        if (isLoadMore) {
            TYPE_FOOT = TYPE_FOOT_LOADING_MORE;
        } else {
            TYPE_FOOT = TYPE_FOOT_NORMAL;
        }
        // A null view lets onCreateViewHolder inflate the default footer, and it discards any
        // footer view cached earlier.
        mFooter = footView;
        // The previous flag is saved before being overwritten, because it decides whether the
        // footer slot counts as new or as already present.
        boolean wasShown = mIsShowFoot;
        mIsShowFoot = isShow;
        if (isShow) {
            // The count already includes the footer here. With 4 items and no header the count is
            // 5, so position 4 is notified: changed if the footer already showed, else inserted.
            if (wasShown) {
                notifyItemChanged(getItemCount() - 1);
            } else {
                notifyItemInserted(getItemCount() - 1);
            }
        } else {
            // Hiding the footer uses a full refresh, which also covers the slot leaving the count.
            notifyDataSetChanged();
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Example: with 2 data items and both flags set, the count is 4, so position 0 is the
        // header, position 3 the footer, and positions 1 and 2 are data rows.
        if (mIsShowHead && !mIsShowFoot) {
            if (position == 0) {
                return TYPE_HEAD;
            } else {
                return TYPE_ITEM;
            }
        } else if (!mIsShowHead && mIsShowFoot) {
            // The footer index comes from getItemCount, which already includes the footer slot.
            if (position == getItemCount() - 1) {
                return TYPE_FOOT;
            } else {
                return TYPE_ITEM;
            }
        } else if (mIsShowHead && mIsShowFoot) {
            if (position == 0) {
                return TYPE_HEAD;
            } else if (position == getItemCount() - 1) {
                return TYPE_FOOT;
            } else {
                return TYPE_ITEM;
            }
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public T getItem(int position) {
        // With a header showing, adapter position p maps to data index p - 1, and both extra slots
        // return null.
        if (mIsShowHead && !mIsShowFoot) {
            if (position == 0) {
                return null;
            } else {
                return super.getItem(position - 1);
            }
        } else if (!mIsShowHead && mIsShowFoot) {
            if (position == getItemCount() - 1) {
                return null;
            } else {
                return super.getItem(position);
            }
        } else if (mIsShowHead && mIsShowFoot) {
            if (position == 0) {
                return null;
            } else if (position == getItemCount() - 1) {
                return null;
            } else {
                return super.getItem(position - 1);
            }
        } else {
            return super.getItem(position);
        }
    }

    @Override
    public int getItemCount() {
        // Each visible extra view adds one slot: 6 items with only a footer gives 7.
        if (mIsShowHead && !mIsShowFoot) {
            return super.getItemCount() + 1;
        } else if (!mIsShowHead && mIsShowFoot) {
            return super.getItemCount() + 1;
        } else if (mIsShowHead && mIsShowFoot) {
            return super.getItemCount() + 2;
        } else {
            return super.getItemCount();
        }
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The lookup is installed only if a GridLayoutManager is already set when the adapter
        // attaches.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            // Overwrites any existing lookup. Header and footer fill the whole row, for example 2
            // spans in a two-column grid, and data rows take 1.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (getItemViewType(position) == TYPE_FOOT || getItemViewType(position) == TYPE_HEAD) ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // A staggered grid has no span lookup, so full span is applied per holder as it attaches.
        if (isStaggeredGridLayout(holder)) {
            handleLayoutIfStaggeredGridLayout(holder, holder.getLayoutPosition());
        }
    }

    private boolean isStaggeredGridLayout(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            return true;
        }
        return false;
    }

    /**
     * Only the footer gets full span here; a header in a staggered grid keeps a single column.
     */
    protected void handleLayoutIfStaggeredGridLayout(RecyclerView.ViewHolder holder, int position) {
        if (isFooter(position)) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            p.setFullSpan(true);
        }
    }

    private boolean isFooter(int position) {
        return getItemViewType(position) == TYPE_FOOT;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            return new BaseViewHolder(mHeader);
        } else if (viewType == TYPE_FOOT) {
            // The default footer is inflated once and kept in mFooter, so its text follows the
            // footer type at creation until showFootView resets the view.
            if (mFooter == null) {
                mFooter = mInflater.inflate(R.layout.item_recycleview_footer, parent, false);
                TextView textView = (TextView) mFooter.findViewById(R.id.tv_item_recycleview_foot);
                if (TYPE_FOOT == TYPE_FOOT_LOADING_MORE) {
                    textView.setText("加载中...");
                } else {
                    textView.setText("继续滑动浏览全部产品");
                }
            }
            return new BaseViewHolder(mFooter);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Header and footer holders are skipped here and shown unbound.
        if ((getItemViewType(position) != TYPE_FOOT) && (getItemViewType(position) != TYPE_HEAD)) {
            convert(holder, getItem(position), position);
        }

    }

    @Override
    public boolean isEmpty() {
        return mData == null || mData.isEmpty();
    }

    @Override
    protected abstract void convert(BaseViewHolder helper, T item, int position);

    /**
     * Adds the specified object at the end of the array.
     *
     * @param object The object to add at the end of the array.
     */
    @Override
    public void add(T object) {
        // Each change method refreshes the whole set, so the header and footer slots are
        // re-evaluated along with the data.
        mData.add(object);
        notifyDataSetChanged();
    }

    /**
     * Adds the specified Collection at the end of the array.
     *
     * @param collection The Collection to add at the end of the array.
     */
    @Override
    public void addAll(List<T> collection) {
        if (collection != null) {
            mData.addAll(collection);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the specified object in the array.
     *
     * @param object The object that replaces the old one.
     */
    @Override
    public void set(T old, T object) {
        set(mData.indexOf(old), object);
    }

    /**
     * Replaces the object at the given index in the array.
     *
     * @param object The object to put at the index.
     */
    @Override
    public void set(int index, T object) {
        // Takes a data index, not an adapter position. When set(old, object) cannot find old,
        // indexOf yields -1 and List.set throws IndexOutOfBoundsException.
        mData.set(index, object);
        notifyDataSetChanged();
    }

    /**
     * 移除一个
     */
    @Override
    public void remove(T object) {
        // Removes the first element equal to the object; if there is no match the list is
        // unchanged, but the refresh still runs.
        mData.remove(object);
        notifyDataSetChanged();
    }

    /**
     * 移除指定位置的T
     */
    @Override
    public void remove(int index) {
        mData.remove(index);
        notifyDataSetChanged();
    }

    /**
     * Replaces all elements of the list with the given ones.
     */
    @Override
    public void replaceAll(List<T> list) {
        // Clearing comes first, so a null argument leaves the adapter with no data.
        mData.clear();
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public boolean contains(T object) {
        return mData.contains(object);
    }

    /**
     * Remove all elements from the list.
     */
    @Override
    public void clear() {
        // Header and footer flags are kept, so with both shown the count stays at 2 after
        // clearing.
        mData.clear();
        notifyDataSetChanged();
    }

}
