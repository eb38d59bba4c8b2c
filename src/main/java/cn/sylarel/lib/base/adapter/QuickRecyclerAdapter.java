package cn.sylarel.lib.base.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public abstract class QuickRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public final Context mContext;
    protected final LayoutInflater mInflater;
    protected final int[] mLayoutResId;
    protected final Resources mResources;
    protected final List<T> mData;

    public QuickRecyclerAdapter(Context context, int... layoutResId) {
        this(context, null, layoutResId);
    }

    public QuickRecyclerAdapter(Context context, int layoutResId, List<T> data) {
        this(context, data, layoutResId);
    }

    public QuickRecyclerAdapter(Context context, List<T> data, int... layoutResId) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mResources = mContext.getResources();
        mLayoutResId = layoutResId;
        // Copies the caller's list, so later changes to that list do not reach the adapter. A null
        // list gives an empty one.
        mData = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType indexes mLayoutResId. getItemViewType overrides must return 0 to length-1, and
        // the default type 0 picks the first layout.
        View v = mInflater.inflate(mLayoutResId[viewType], parent, false);
        return new BaseViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        convert(holder, getItem(position), position);
    }

    protected abstract void convert(BaseViewHolder helper, T item, int position);

    public boolean isEmpty() {
        return mData == null || mData.isEmpty();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Adds the specified object at the end of the array.
     *
     * @param object The object to add at the end of the array.
     */
    public void add(T object) {
        mData.add(object);
        notifyDataSetChanged();
    }

    /**
     * Adds the specified Collection at the end of the array.
     *
     * @param collection The Collection to add at the end of the array.
     */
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
    public void set(T old, T object) {
        set(mData.indexOf(old), object);
    }

    /**
     * Replaces the object at the given index in the array.
     *
     * @param object The object to put at the index.
     */
    public void set(int index, T object) {
        // An index out of range throws before any notification. set(old, object) passes -1 when
        // old is absent, which also throws.
        mData.set(index, object);
        notifyDataSetChanged();
    }

    /**
     * Adds the specified object at the index
     *
     * @param object The object to add at the index of the array.
     */
    public void addIndex(int index, T object) {
        mData.add(index, object);
        notifyDataSetChanged();
    }

    /**
     * 移除一个
     */
    public void remove(T object) {
        // Removes only the first equal element. The set is refreshed even if nothing was removed.
        mData.remove(object);
        notifyDataSetChanged();
    }

    /**
     * 移除指定位置的T
     */
    public void remove(int index) {
        mData.remove(index);
        notifyDataSetChanged();
    }

    /**
     * Replaces all elements of the list with the given ones.
     */
    public void replaceAll(List<T> list) {
        // A null list leaves the adapter empty rather than unchanged.
        mData.clear();
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    public boolean contains(T object) {
        return mData.contains(object);
    }

    /**
     * Remove all elements from the list.
     */
    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

}
