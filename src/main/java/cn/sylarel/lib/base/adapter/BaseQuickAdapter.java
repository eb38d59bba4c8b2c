/*
 * Backs a ListView with its own copy of the items. getView asks the subclass for a row helper
 * through getAdapterHelper, lets convert fill it with the item, and returns the helper's view.
 * Every mutating method calls notifyDataSetChanged so the list redraws.
 */
package cn.sylarel.lib.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView adapter over a list of items, one layout per row; subclasses bind a row in convert.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public abstract class BaseQuickAdapter<T, H extends BaseAdapterHelper> extends BaseAdapter {
    protected final Context context;
    protected final int layoutResId;
    protected final List<T> data;

    public BaseQuickAdapter(Context context, int layoutResId) {
        this(context, layoutResId, null);
    }

    public BaseQuickAdapter(Context context, int layoutResId, List<T> data) {
        this.context = context;
        this.layoutResId = layoutResId;
        // Copies the given list so the caller's list and this adapter's list change independently.
        this.data = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        // Positions at or past the end give null, which convert must accept if a subclass counts
        // extra rows.
        return position >= data.size() ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift when items are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The subclass decides how rows are reused, for example through BaseAdapterHelper.get with
        // layoutResId.
        H helper = getAdapterHelper(position, convertView, parent);
        convert(helper, getItem(position));
        return helper.getView();
    }

    protected abstract void convert(H helper, T item);

    protected abstract H getAdapterHelper(int position, View convertView, ViewGroup parent);

    public void add(T item) {
        data.add(item);
        notifyDataSetChanged();
    }

    public void addAll(List<T> items) {
        data.addAll(items);
        notifyDataSetChanged();
    }

    public void remove(int index) {
        // Removes by index through List.remove(int); an index outside the list throws.
        data.remove(index);
        notifyDataSetChanged();
    }

    public void replaceAll(List<T> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public boolean contains(T item) {
        return data.contains(item);
    }
}
