/*
 * Abstract RecyclerView view holder base in which the constructor hands the item view to the
 * subclass's initView, so view lookups happen once per holder, and onBind later fills those views
 * for a possibly null item at a position.
 */
package cn.sylarel.merchants.app.purchaser.widget.transformerslayout.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public abstract class Holder<T> extends RecyclerView.ViewHolder{
    public Holder(@NonNull View itemView) {
        super(itemView);
        // initView runs inside the superclass constructor, before the subclass's own field
        // initializers, so it must not depend on them.
        initView(itemView);
    }
    protected abstract void initView(View view);
    public abstract void onBind(Context context, @Nullable T item, int position);
}
