/*
 * Adds no behaviour to RecyclerView: its three constructors only pass their arguments to the
 * matching super constructors, so the separate type is all it contributes.
 */
package cn.sylarel.merchants.app.purchaser.widget.persistentrecyclerView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/** A product list inside the home page's ParentRecyclerView. */
public class ChildRecyclerView extends RecyclerView {
    public ChildRecyclerView(Context context) {
        super(context);
    }

    public ChildRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChildRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
