/*
 * Generic base for text banner adapters that keeps a context, an inflater and a data list. It
 * reports the list size as the item count, and a null list counts as 0. setData swaps the list and
 * calls notifyDataChange so the banner refreshes.
 */
package cn.sylarel.merchants.app.purchaser.widget.textbanner;

import android.content.Context;
import android.view.LayoutInflater;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public abstract class BaseAdapter<T> extends TextBanner.Adapter {
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> mData;

    public BaseAdapter(Context context, List<T> data) {
        this(context);
        this.mData = data;
    }

    public BaseAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setData(List<T> data) {
        this.mData = data;
        notifyDataChange();
    }

    /**
     * There is no null or range check here, so callers must keep position below getCount.
     */
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }
}
