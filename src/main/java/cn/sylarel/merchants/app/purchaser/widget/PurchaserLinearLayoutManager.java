package cn.sylarel.merchants.app.purchaser.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/** The channel pages' product grid: spanCount columns. */
public class PurchaserLinearLayoutManager extends GridLayoutManager {
    public PurchaserLinearLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
