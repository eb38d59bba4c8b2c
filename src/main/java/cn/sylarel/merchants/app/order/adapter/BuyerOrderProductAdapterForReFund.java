/*
 * Binds each product line of an order detail into a row for the refund list. Each row shows the
 * name, final price, original price, an "x"-prefixed quantity, the SKU text and a thumbnail. The
 * original price is struck through and shown only when it differs from the final price. A status
 * label appears only while the product's storage status equals the literal "退款中", and the
 * right-hand message block is hidden on every bind.
 */
package cn.sylarel.merchants.app.order.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.model.response.OrderDetail;
import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("app.order")
public class BuyerOrderProductAdapterForReFund extends QuickRecyclerAdapter<OrderDetail.ProductBean> {

    /**
     * Every row uses the single item_orderlist_product layout; no extra view types are defined.
     */
    public BuyerOrderProductAdapterForReFund(Context context) {
        super(context, R.layout.item_orderlist_product);
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderDetail.ProductBean data, int position) {
        holder.setText(R.id.tv_order_product_name, data.getProdName())
                .setText(R.id.tv_order_product_price, data.getFinalPrice())
                .setText(R.id.tv_order_product_price_origin, data.getPrice())
                .setText(R.id.tv_order_product_quality, "x" + data.getQuantity())
                .setText(R.id.tv_order_product_desc, data.getSkuInfo());
        //原价加删除线
        TextView tv_order_product_price_origin = (TextView) holder.getView(R.id.tv_order_product_price_origin);
        TextView tv_order_product_status = (TextView) holder.getView(R.id.tv_order_product_status);
        RelativeLayout rl_rightmessage = (RelativeLayout) holder.getView(R.id.rl_rightmessage);
        // Hidden on every bind, so a recycled row can never show this block.
        rl_rightmessage.setVisibility(View.GONE);
        // Strike-through is added to the paint's other flags on every bind.
        tv_order_product_price_origin.getPaint().setFlags(tv_order_product_price_origin.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // TextUtils.equals compares the raw strings and counts two nulls as equal. For example,
        // price "15.00" with final price "12.00" shows the struck-through original, while "12.00"
        // with "12.00" hides it; "12" and "12.00" still count as different.
        if(TextUtils.equals(data.getPrice(), data.getFinalPrice())){
            tv_order_product_price_origin.setVisibility(View.GONE);
        } else {
            tv_order_product_price_origin.setVisibility(View.VISIBLE);
        }
        // Each null check guards the next call. A missing storage, a null status or any other
        // status hides the label, and both branches set visibility so a recycled row never keeps
        // an old label.
        if (data.getStorage() != null&&data.getStorage().getStatus() != null&&data.getStorage().getStatus().equals("退款中")){
            tv_order_product_status.setVisibility(View.VISIBLE);
            tv_order_product_status.setText(data.getStorage().getStatus());
        } else {
            tv_order_product_status.setVisibility(View.GONE);
        }
        ImageView iv_order_product_image = (ImageView) holder.getView(R.id.iv_order_product_image);
        // The last argument is 3 dp converted to pixels and cast to int.
        ImageHelper.loadImage(mContext, data.getProdPic(), (int) ScreenUtils.dpToPx(3))
                .into(iv_order_product_image);
    }
}
