/*
 * Binds one product row of an order in a recycler list. Each row shows the name, final price,
 * original price, quantity, SKU text, a rounded image and a storage status. The original price is
 * struck through and shown only when its text differs from the final price.
 */
package cn.sylarel.merchants.app.order.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.model.response.OrderDetail;
import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;

public class OrderProductAdapter extends QuickRecyclerAdapter<OrderDetail.ProductBean> {

    private int mRadius;
    private int mStatus;

    public OrderProductAdapter(Context context) {
        super(context, R.layout.item_seller_order_product);
        // The corner radius is converted once from 3 dp to pixels and then reused for every image
        // this adapter loads.
        mRadius = (int) ScreenUtils.dpToPx(3);
    }

    public void setmStatus(int status) {
        mStatus = status;
    }

    @Override
    protected void convert(BaseViewHolder holder, final OrderDetail.ProductBean item, int position) {
        holder.setText(R.id.tv_order_product_name, item.getProdName())
                .setText(R.id.tv_order_product_price, item.getFinalPrice())
                .setText(R.id.tv_order_product_price_origin, item.getPrice())
                .setText(R.id.tv_order_product_quality, "x" + item.getQuantity())
                .setText(R.id.tv_order_product_desc, item.getSkuInfo());
        TextView price_origin = holder.getView(R.id.tv_order_product_price_origin);
        // OR-ing in the strike-through flag keeps the paint's existing flags, and setting it again
        // on every bind changes nothing.
        price_origin.getPaint().setFlags(price_origin.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // This is a plain text comparison, and two nulls count as equal. For example, "10.00" and
        // "10.0" count as different, so the original price would still be shown.
        boolean equals = TextUtils.equals(item.getPrice(), item.getFinalPrice());
        // Visibility is set in both branches because row views are reused. Without the VISIBLE
        // branch, a view hidden for an earlier item would stay hidden.
        if (equals) {
            price_origin.setVisibility(View.GONE);
        } else {
            price_origin.setVisibility(View.VISIBLE);
        }
        ImageView iv_order_product_image = holder.getView(R.id.iv_order_product_image);

        ImageHelper.loadImage(mContext, item.getProdPic(), mRadius).into(iv_order_product_image);
        if(item.getStorage() != null && !TextUtils.isEmpty(item.getStorage().getStatus())){
            holder.setText(R.id.tv_order_product_status, item.getStorage().getStatus());
        }else{
            // Clearing the text when storage or its status is missing keeps a reused row from
            // showing the previous item's status.
            holder.setText(R.id.tv_order_product_status, null);
        }
    }
}
