/*
 * Serves as a base adapter for one vlayout DelegateAdapter section whose layout helper and item
 * count are fixed when it is constructed. The delegate adapter asks onCreateLayoutHelper for the
 * section's layout and getItemCount for its size. On each bind, a copy of the optional layout
 * params is applied to the item view, and subclasses supply view creation and content binding.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 子类适配器基类
 */

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class SubAdapter extends DelegateAdapter.Adapter<SubAdapter.MainViewHolder> {
    private LayoutHelper mLayoutHelper;
    private int mCount = 0;
    private VirtualLayoutManager.LayoutParams mLayoutParams;
    Context mContext;

    /**
     * Passes null layout params, so onBindViewHolder leaves each item view's own layout params
     * untouched.
     */
    public SubAdapter(Context context, LayoutHelper layoutHelper, int count) {
        this(context, layoutHelper, count, null);
    }


    public SubAdapter(Context context, LayoutHelper layoutHelper, int count, @NonNull VirtualLayoutManager.LayoutParams layoutParams) {
        this.mContext = context;
        this.mLayoutHelper = layoutHelper;
        this.mCount = count;
        this.mLayoutParams = layoutParams;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void onBindViewHolderWithOffset(MainViewHolder holder, int position, int offsetTotal) {
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    /**
     * A fresh copy is built on every bind, so items never share one params object and changes to
     * one item's params do not reach the stored template or other items.
     */
    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        if (mLayoutParams != null) {
            holder.itemView.setLayoutParams(new VirtualLayoutManager.LayoutParams(mLayoutParams));
        }
    }


    /**
     * The count comes from the constructor, and nothing here changes it afterwards.
     */
    @Override
    public int getItemCount() {
        return mCount;
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public static class MainViewHolder extends RecyclerView.ViewHolder {
        public MainViewHolder(View itemView) {
            super(itemView);
        }
    }
}
