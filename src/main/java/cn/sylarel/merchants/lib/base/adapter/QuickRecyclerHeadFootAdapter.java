/*
 * Extends a list-backed RecyclerView adapter with an optional header row at position 0 and an
 * optional footer row at the end. The two flags set by showHeadView and showFootView drive
 * getItemCount, getItemViewType and getItem together, so data indexes shift by one whenever the
 * header is shown. Header and footer rows get their own view types, span the full width in a
 * GridLayoutManager and are never passed to convert. The footer falls back to an inflated default
 * view whose text depends on the loading-more state, and every data mutator rebinds the whole
 * list.
 */
package cn.sylarel.merchants.lib.base.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylarel.merchants.lib.base.R;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("lib.base")
public abstract class QuickRecyclerHeadFootAdapter<T> extends QuickRecyclerAdapter<T> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEAD = 9000;
    private static final int TYPE_FOOT_LOADING_MORE = 9999;
    private static final int TYPE_FOOT_NORMAL = 9998;
    /**
     * Switches between the two footer types with the loading state, and onCreateViewHolder
     * compares against whichever value is current when a holder is created.
     */
    private int TYPE_FOOT = TYPE_FOOT_NORMAL;
    private boolean mIsShowFoot = false;
    private boolean mIsShowHead = false;
    private View mFooter;
    private View mHeader;


    /**
     * The same header view instance is handed to every header holder, so it must be set whenever
     * the header is shown.
     */
    public void showHeadView(boolean isShow, @NonNull View headerView) {
        this.mIsShowHead = isShow;
        this.mHeader = headerView;
        notifyDataSetChanged();
    }


    public void showFootView(boolean isShow) {
        showFootView(isShow, null, false);
    }

    public void showFootView(boolean isShow, @Nullable View footerView) {
        showFootView(isShow, footerView, false);
    }

    /**
     * Passing a null footerView discards any earlier footer, so the next footer holder inflates a
     * fresh default view whose text matches isLoadingMore.
     */
    public void showFootView(boolean isShow, @Nullable View footerView, boolean isLoadingMore) {
        if (isLoadingMore) {
            TYPE_FOOT = TYPE_FOOT_LOADING_MORE;
        } else {
            TYPE_FOOT = TYPE_FOOT_NORMAL;
        }
        this.mFooter = footerView;
        this.mIsShowFoot = isShow;
        // Showing or hiding the footer may add or remove a row, so the whole list is rebound.
        notifyDataSetChanged();

    }

    public QuickRecyclerHeadFootAdapter(Context context, int layoutResId, List<T> data) {
        super(context, layoutResId, data);
    }

    public QuickRecyclerHeadFootAdapter(Context context, int... mItemLayouts) {
        super(context, mItemLayouts);
    }

    public QuickRecyclerHeadFootAdapter(Context context, List<T> data, int... mItemLayouts) {
        super(context, data, mItemLayouts);
    }

    @Override
    protected abstract void convert(BaseViewHolder baseViewHolder, T item, int position);

    /**
     * With 5 items and both rows shown, getItemCount is 7: position 0 is the header, 6 is the
     * footer, and 1 to 5 are items.
     */
    @Override
    public int getItemViewType(int position) {
        int type = TYPE_ITEM;
        if (mIsShowHead && !mIsShowFoot) {//有头无尾
            if (position == 0) {
                type = TYPE_HEAD;
            } else {
                type = TYPE_ITEM;
            }
        } else if (!mIsShowHead && mIsShowFoot) {//有尾无头
            if (position == getItemCount() - 1) {
                type = TYPE_FOOT;
            } else {
                type = TYPE_ITEM;
            }
        } else if (mIsShowHead && mIsShowFoot) {//有尾有头
            if (position == 0) {
                type = TYPE_HEAD;
            } else if (position == getItemCount() - 1) {
                type = TYPE_FOOT;
            } else {
                type = TYPE_ITEM;
            }
        }
        return type;
    }

    @Override
    public T getItem(int position) {
        // Header and footer positions have no data and return null, and with a header shown,
        // position p maps to data index p - 1.
        if (mIsShowHead && !mIsShowFoot) {//有头无尾
            if (position == 0) {
                return null;
            } else {
                return super.getItem(position - 1);
            }
        } else if (!mIsShowHead && mIsShowFoot) {//有尾无头
            if (position == getItemCount() - 1) {
                return null;
            } else {
                return super.getItem(position);
            }
        } else if (mIsShowHead && mIsShowFoot) {//有尾有头
            if (position == 0) {
                return null;
            } else if (position == getItemCount() - 1) {
                return null;
            } else {
                return super.getItem(position - 1);
            }
        }
        return super.getItem(position);
    }


    @Override
    public int getItemCount() {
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
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Header and footer take every column of the grid, and item rows take one.
                    return (getItemViewType(position) == TYPE_FOOT || getItemViewType(position) == TYPE_HEAD) ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        if (viewType == TYPE_HEAD) {
            return new BaseViewHolder(mHeader);
        }
        if (viewType == TYPE_FOOT) {
            if (mFooter == null) {
                // Inflated only when no footer view is set, so the loading or finished text is
                // chosen once and kept until showFootView replaces the view.
                mFooter = mInflater.inflate(R.layout.item_recycleview_footer, parent, false);
                TextView textView = (TextView) mFooter.findViewById(R.id.tv_item_recycleview_foot);
                if (TYPE_FOOT == TYPE_FOOT_LOADING_MORE) {//加载中
                    textView.setText("加载中...");
                } else {//加载完没有更多数据
                    textView.setText("哎呀，没有啦");
                }
            }
            return new BaseViewHolder(mFooter);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOT || getItemViewType(position) == TYPE_HEAD) {
        } else {
            // convert gets the adapter position, which includes the header offset, not the data
            // index.
            convert(holder, getItem(position), position);
        }
    }

    /**
     * Counts only data, so a list showing just a header or footer still reports empty.
     */
    @Override
    public boolean isEmpty() {
        return (mData == null || mData.isEmpty());
    }

    @Override
    public void add(T elem) {
        mData.add(elem);
        notifyDataSetChanged();
    }

    @Override
    public void addAll(List<T> elem) {
        // A null list is ignored and no rebind happens.
        if (elem != null) {
            mData.addAll(elem);
            notifyDataSetChanged();
        }
    }

    /**
     * oldElem must be in the list, because indexOf gives -1 for an absent element and List.set
     * rejects that index.
     */
    @Override
    public void set(T oldElem, T newElem) {
        set(mData.indexOf(oldElem), newElem);
    }

    @Override
    public void set(int index, T elem) {
        mData.set(index, elem);
        notifyDataSetChanged();
    }

    @Override
    public void remove(T elem) {
        mData.remove(elem);
        notifyDataSetChanged();
    }

    @Override
    public void remove(int index) {
        mData.remove(index);
        notifyDataSetChanged();
    }

    @Override
    public void replaceAll(List<T> elem) {
        mData.clear();
        // A null list still clears the data, leaving it empty.
        if (elem != null) {
            mData.addAll(elem);
        }
        notifyDataSetChanged();
    }

    @Override
    public boolean contains(T elem) {
        return mData.contains(elem);
    }

    @Override
    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }
}
