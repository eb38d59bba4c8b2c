/*
 * Shows read-only product rows on a refund detail screen: picture, name, SKU text, quantity as "x"
 * plus the count, and final price. Tapping the picture opens an image preview through Routers with
 * only that product's image, starting at index 0. A null item leaves the row untouched and gets no
 * click handler.
 */
package cn.sylarel.merchants.app.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.RoundCornerImageView;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.model.response.OrderDetail;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class RefundDetailProductsAdapter extends QuickRecyclerAdapter<OrderDetail.ProductBean> {

    public RefundDetailProductsAdapter(Context context) {
        super(context, R.layout.adapter_product_refund_detail);
    }

    @Override
    protected void convert(BaseViewHolder holder, final OrderDetail.ProductBean item, final int position) {
        RoundCornerImageView pic = holder.getView(R.id.iv_pic);
        TextView productName = holder.getView(R.id.tv_name);
        TextView tvSpecifications = holder.getView(R.id.tv_specifications);
        TextView tvQuantity = holder.getView(R.id.tv_quantity);
        TextView tvPrice = holder.getView(R.id.tv_price);
        if (item != null) {
            productName.setText(item.getProdName());
            tvSpecifications.setText(item.getSkuInfo());
            tvQuantity.setText("x" + item.getQuantity());
            tvPrice.setText(item.getFinalPrice());
            ImageHelper.loadImage(mContext, item.getProdPic(), pic);
            // The lambda reads the context through this adapter reference. The listener is rebound
            // on every bind, so even a recycled row previews its current item's picture URL.
            final RefundDetailProductsAdapter adapter = this;
            pic.setOnClickListener(v -> {
                List<String> list = new ArrayList<>();
                list.add(item.getProdPic());
                Routers.openImagePreview(adapter.mContext, list, 0);
            });
        }
    }
}
