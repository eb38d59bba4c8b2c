/*
 * Supplies a list view with rows that loop over a data list. It reports a huge count whenever data
 * exists, maps each position back into the list by remainder, and hands that wrapped index to the
 * subclass's bindView. setData swaps the list and refreshes the view.
 */
package cn.sylarel.merchants.app.store.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * 滚轮适配器基类，列表数据循环展示
 */
@ModuleAnnotation("73277166725566159170b7e51b1a2495-classes")
public abstract class BaseWheelAdapter<T> extends BaseAdapter {

    protected List<T> mList = null;

    @Override
    public final int getCount() {
        // A huge count makes scrolling appear endless; with 3 items, position 7 maps to 7 % 3 = 1.
        return mList == null || mList.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public final long getItemId(int position) {
        return mList != null ? (position % mList.size()) : position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Rows are not clickable or selectable.
        return false;
    }

    @Override
    public final T getItem(int position) {
        return mList != null ? mList.get(position % mList.size()) : null;
    }

    @Override
    public final View getView(int position, final View convertView, final ViewGroup parent) {
        position = position % mList.size();
        // A negative position can leave a remainder of -1, which binds index 0 instead.
        if (position == -1) {
            return bindView(0, convertView, parent);
        } else {
            return bindView(position, convertView, parent);
        }
    }

    public final BaseWheelAdapter setData(List<T> list) {
        mList = list;
        super.notifyDataSetChanged();
        return this;
    }

    @Override
    @Deprecated
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    @Deprecated
    public final void notifyDataSetInvalidated() {
        super.notifyDataSetInvalidated();
    }

    /**
     * Subclasses receive an index wrapped into the list's range.
     */
    protected abstract View bindView(int position, View convertView, ViewGroup parent);

}
