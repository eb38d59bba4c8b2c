/*
 * Binds refund product rows that show only name, SKU description and image, with no price,
 * quantity or click handling.
 */
package cn.sylarel.merchants.app.order.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.model.response.OrderDetail;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class SellerRefundProductAdapter extends QuickRecyclerAdapter<OrderDetail.ProductBean> {
    public SellerRefundProductAdapter(Context context) {
        super(context, R.layout.item_seller_refund_product);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetail.ProductBean item, int position) {
        helper.setText(R.id.tv_order_product_name, item.getProdName())
                .setText(R.id.tv_order_product_desc, item.getSkuInfo());
        ImageView imageView = helper.getView(R.id.iv_order_product_image);
        // The image is loaded with the ImageHelper overload that takes the target view directly,
        // with no corner radius.
        ImageHelper.loadImage(mContext,item.getProdPic(),imageView);
    }
}
