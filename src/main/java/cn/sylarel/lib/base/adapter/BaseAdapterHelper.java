/*
 * Builds or reuses a ListView row for one layout. get returns the helper stored in a recycled
 * row's tag when that row has the same layout, refreshing its position, or inflates a new row.
 * getView(id) looks up a child once and caches it, and the setters chain on that cache.
 */
package cn.sylarel.lib.base.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * The row helper of a ListView adapter: the row view, kept in its tag and reused, its position,
 * and its child views cached by id.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class BaseAdapterHelper {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;
    private final int mLayoutId;
    private int mPosition;

    private BaseAdapterHelper(Context context, ViewGroup parent, int layoutId, int position) {
        mLayoutId = layoutId;
        mPosition = position;
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // Storing the helper as the row's tag is what lets get find it again when the row is
        // recycled.
        mConvertView.setTag(this);
    }

    /**
     * The helper of a reused row of the same layout, else a new row's.
     */
    public static BaseAdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // The layout check keeps a row inflated from another layout from being reused for this
        // one.
        if (convertView != null && convertView.getTag() instanceof BaseAdapterHelper
                && ((BaseAdapterHelper) convertView.getTag()).mLayoutId == layoutId) {
            BaseAdapterHelper helper = (BaseAdapterHelper) convertView.getTag();
            // A recycled row may now show a different item, so the stored position must be
            // updated.
            helper.mPosition = position;
            return helper;
        }
        return new BaseAdapterHelper(context, parent, layoutId, position);
    }

    public View getView() {
        return mConvertView;
    }

    public int getPosition() {
        return mPosition;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // A missing id is cached as null and looked up again on the next call.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * Each setter returns this so calls can be chained; a view of the wrong class throws
     * ClassCastException at the assignment.
     */
    public BaseAdapterHelper setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public BaseAdapterHelper setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
