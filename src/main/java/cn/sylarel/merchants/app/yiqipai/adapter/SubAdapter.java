/*
 * Base adapter for the virtual-layout sections. It returns the LayoutHelper it was given so
 * DelegateAdapter can place the section, reports a fixed row count chosen at construction, and on
 * bind copies optional layout params onto the item. Subclasses supply their own views and binding.
 */
package cn.sylarel.merchants.app.yiqipai.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class SubAdapter extends DelegateAdapter.Adapter<SubAdapter.MainViewHolder> {

    Context mContext;
    private LayoutHelper mLayoutHelper;
    /**
     * Row count for the section, fixed at construction. A count of 0 makes the section empty
     * whatever data a subclass holds.
     */
    private int mCount = 0;
    private VirtualLayoutManager.LayoutParams mLayoutParams;

    public SubAdapter(Context context, LayoutHelper layoutHelper, int count,
                      @NonNull VirtualLayoutManager.LayoutParams layoutParams) {
        this.mContext = context;
        this.mLayoutHelper = layoutHelper;
        this.mCount = count;
        this.mLayoutParams = layoutParams;
    }

    public SubAdapter(Context context, LayoutHelper layoutHelper, int count) {
        this(context, layoutHelper, count, null);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Returns no holder here. Each of ServiceAdapterLinear, SloganAdapter and
        // SubjectMatterAdapterList overrides this with its own inflated layout.
        return null;
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        if (mLayoutParams != null) {
            // A new LayoutParams is built from the template on every bind, so items never share
            // one mutable params object.
            holder.itemView.setLayoutParams(new VirtualLayoutManager.LayoutParams(mLayoutParams));
        }

    }

    @Override
    public int getItemCount() {
        return mCount;
    }

    @Override
    protected void onBindViewHolderWithOffset(MainViewHolder holder, int position, int offsetTotal) {

    }

    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    public static class MainViewHolder extends RecyclerView.ViewHolder {

        public MainViewHolder(View itemView) {
            super(itemView);
        }
    }
}
