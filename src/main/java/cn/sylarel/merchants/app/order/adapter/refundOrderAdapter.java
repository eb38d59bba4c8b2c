/*
 * Binds each product of an order to a row of a refund list, setting its name and spec text and
 * loading its picture through ImageHelper.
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

public class refundOrderAdapter extends QuickRecyclerAdapter<OrderDetail.ProductBean> {

    /**
     * Kept from the constructor for the image loader call.
     */
    private Context mContext;

    public refundOrderAdapter(Context context) {
        super(context, R.layout.item_orderrefund_product);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderDetail.ProductBean data, int position) {
        holder.setText(R.id.tv_orderlist_product_desc, data.getProdName())
                .setText(R.id.tv_orderlist_product_spec, data.getSkuInfo());
        ImageView imageView = holder.getView(R.id.iv_orderlist_product_pic);
        // The same img_default drawable fills both drawable arguments of loadImage.
        ImageHelper.loadImage(mContext, data.getProdPic(), imageView, R.drawable.img_default, R.drawable.img_default, 2 * 2);
    }
}
