/*
 * Fills one row per sub-order of an order with its product name, status text, price, SKU info,
 * quantity and picture. A null item is skipped and its row is left as inflated.
 */
package cn.sylarel.lib.nim.adapter;

import android.content.Context;

import cn.sylarel.lib.R;
import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.model.response.NimOrderResponse;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.RoundCornerImageView;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 会话列表中订单展开里面的商品信息
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class NimDialogOrderProductListAdapter extends QuickRecyclerAdapter<NimOrderResponse.NimSubOrder> {
    public NimDialogOrderProductListAdapter(Context context) {
        super(context, new int[]{R.layout.adapter_nim_order_product_list});
    }

    @Override
    protected void convert(BaseViewHolder holder, final NimOrderResponse.NimSubOrder subOrder, int position) {
        if (subOrder != null) {
            // The setters chain on the holder. Each fullwidth "￥" is removed from the price, so
            // "￥12.50" shows as "12.50". The quantity gets an "x" prefix, so 3 shows as "x3".
            holder.setText(R.id.nim_tv_name, subOrder.getProdName())
                    .setText(R.id.nim_tv_refund_status, subOrder.getStatusDesc())
                    .setText(R.id.nim_tv_price, subOrder.getPrice().replaceAll("￥", ""))
                    .setText(R.id.nim_tv_specification, subOrder.getSkuInfo())
                    .setText(R.id.nim_tv_count, "x" + subOrder.getQuantity());
            // The picture view is cast to the rounded image widget that the layout declares, then
            // passed to ImageHelper with the adapter's context.
            RoundCornerImageView pic = (RoundCornerImageView) holder.getView(R.id.nim_iv_pic);
            ImageHelper.loadImage(mContext, subOrder.getProdPic(), pic);
        }
    }
}
