/*
 * Fills one row per SKU of a submitted order with its info text, price and quantity, using the
 * single row layout passed to QuickRecyclerAdapter.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.content.Context;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.SubmitOrder;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 商品信息 RecyclerView Adapter
 */
@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class SubmitOrderProductAdapter extends QuickRecyclerAdapter<SubmitOrder.SkuInfoBean> {
    public SubmitOrderProductAdapter(Context mContext) {
        super(mContext, new int[]{R.layout.item_submit_order_specification_product});
    }

    /**
     * Quantity gets an "x" prefix, so a quantity of 3 shows as "x3"; the three setText calls chain
     * on the same helper.
     */
    @Override
    protected void convert(BaseViewHolder helper, SubmitOrder.SkuInfoBean item, int position) {
        helper.setText(R.id.item_submit_order_specification_product_info, item.getInfo())
                .setText(R.id.item_submit_order_specification_product_price, item.getPrice())
                .setText(R.id.item_submit_order_specification_product_quantity, "x" + item.getQuantity());
    }
}
