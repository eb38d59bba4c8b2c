/*
 * Gives BaseQuickAdapter its per-row helper by asking BaseAdapterHelper.get for one, passing the
 * recycled convertView, the parent, the single row layout and the row position, and leaves
 * subclasses to fill that helper from their data.
 */
package cn.sylarel.lib.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public abstract class QuickAdapter<T> extends BaseQuickAdapter<T,BaseAdapterHelper>{

    public QuickAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public QuickAdapter(Context context, int layoutResId, List<T> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected BaseAdapterHelper getAdapterHelper(int position, View convertView, ViewGroup parent) {
        return BaseAdapterHelper.get(context, convertView, parent, layoutResId, position);
    }

}
