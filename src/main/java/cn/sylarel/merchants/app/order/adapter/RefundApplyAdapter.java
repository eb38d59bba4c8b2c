/*
 * Shows read-only product rows for a refund application: picture, name, SKU specification,
 * quantity as "x" plus the count, and final price. The layout is fixed to adapter_refund_apply, so
 * any layout ids passed to the constructor are ignored. A null item leaves the row's views as they
 * are.
 */
package cn.sylarel.merchants.app.order.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.RoundCornerImageView;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.model.response.OrderDetail;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class RefundApplyAdapter extends QuickRecyclerAdapter<OrderDetail.ProductBean> {
    public RefundApplyAdapter(Context context, int... layoutId) {
        super(context, R.layout.adapter_refund_apply);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder holder, final OrderDetail.ProductBean item, final int position) {
        RoundCornerImageView pic = holder.getView(R.id.iv_pic);
        TextView productName = holder.getView(R.id.tv_name);
        TextView tvSpecifications = holder.getView(R.id.tv_specifications);
        TextView tvQuantity = holder.getView(R.id.tv_quantity);
        TextView tvPrice = holder.getView(R.id.tv_price);
        if (item != null) {
            tvSpecifications.setText(item.getSkuInfo());
            tvQuantity.setText("x" + item.getQuantity());
            tvPrice.setText(item.getFinalPrice());
            // The image is loaded with the base adapter's mContext field, since this class keeps
            // no context of its own.
            ImageHelper.loadImage(mContext, item.getProdPic(), pic);
            productName.setText(item.getProdName());
        }
    }
}
