/*
 * Binds one product row of an order: name, final and original price, current and original
 * quantity, SKU description, an optional delivery deadline, status text and a picture. The
 * original price and quantity appear, struck through, only when they differ from the current
 * values. Status 4 hides the per-product status line.
 */
package cn.sylarel.merchants.app.order.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.model.response.OrderDetail;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class BuyerOrderProductAdapter extends QuickRecyclerAdapter<OrderDetail.ProductBean> {
    private int mStatus;

    /**
     * Stores the status and rebinds all rows, since convert checks mStatus to decide whether the
     * status line shows.
     */
    public void setmStatus(int status) {
        this.mStatus = status;
        notifyDataSetChanged();
    }

    public BuyerOrderProductAdapter(Context context) {
        super(context, new int[]{
                R.layout.item_orderlist_product,
        });
    }

    @Override
    protected void convert(BaseViewHolder holder, final OrderDetail.ProductBean item, int position) {
        holder.setText(R.id.tv_order_product_name, item.getProdName()).
                setText(R.id.tv_order_product_price, item.getFinalPrice()).
                setText(R.id.tv_order_product_price_origin, item.getPrice()).
                setText(R.id.tv_order_product_quality, "x" + item.getQuantity()).
                setText(R.id.tv_order_product_origin_quality, "x" + item.getOriginQuantity()).
                setText(R.id.tv_order_product_desc, item.getSkuInfo());

        TextView originPrice = (TextView) holder.getView(R.id.tv_order_product_price_origin);
        TextView productStatus = (TextView) holder.getView(R.id.tv_order_product_status);

        // The strike-through flag is OR-ed into the existing paint flags, so repeated binds keep
        // it without clearing other flags.
        originPrice.getPaint().setFlags(originPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Prices are compared as strings: "10.00" against "10.0" counts as different and shows the
        // struck price, while two nulls count as equal and hide it.
        if (TextUtils.equals(item.getPrice(), item.getFinalPrice())) {
            originPrice.setVisibility(View.GONE);
        } else {
            originPrice.setVisibility(View.VISIBLE);
        }

        TextView orginGoodsNum = (TextView) holder.getView(R.id.tv_order_product_origin_quality);
        orginGoodsNum.getPaint().setFlags(orginGoodsNum.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // For example, a quantity of 3 out of an original 5 shows "x3" next to a struck "x5".
        // Equal counts hide the struck number.
        if (item.getQuantity() == item.getOriginQuantity()) {
            orginGoodsNum.setVisibility(View.GONE);
        } else {
            orginGoodsNum.setVisibility(View.VISIBLE);
        }
        // The deadline line shows, with a suffix appended, only when a late time is present.
        // Otherwise it is hidden, so a recycled row does not keep the previous text.
        if (StringUtils.isNotEmpty(item.getLateTime())) {
            holder.setVisible(R.id.tv_order_delivery_time,true);
            holder.setText(R.id.tv_order_delivery_time,item.getLateTime()+"前发货");
        }else{
            holder.setVisible(R.id.tv_order_delivery_time,false);
        }
        // Refund mode hides the per-product status whatever its text. In other modes the line
        // shows only when a description exists.
        if (mStatus == 4) {
            productStatus.setVisibility(View.GONE);
        } else {

            if (StringUtils.isNotEmpty(item.getStatusDesc())) {
                productStatus.setVisibility(View.VISIBLE);
                productStatus.setText(item.getStatusDesc());
            } else {
                productStatus.setVisibility(View.GONE);
            }
        }

        ImageView imageView = (ImageView) holder.getView(R.id.iv_order_product_image);

        // The picture is loaded with 10dp, converted to pixels, passed as the extra argument.
        ImageHelper.loadImage(mContext, item.getProdPic(), (int) ScreenUtils.dpToPx(10.0F)).into(imageView);
    }
}
