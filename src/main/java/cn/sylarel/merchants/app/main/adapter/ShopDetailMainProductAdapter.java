/*
 * Binds a shop's main products as cards with a thumbnail, name, source icons, price unit, price
 * and hot index. Tapping a card opens that product's link. The thumbnail URL is built from a
 * screen-derived width before loading, and navigation is passed to Routers with the item's link.
 */
package cn.sylarel.merchants.app.main.adapter;

import android.content.Context;
import android.view.View;

import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.model.response.MainProductResponse;
import cn.sylarel.merchants.lib.base.adapter.BaseViewHolder;
import cn.sylarel.merchants.lib.base.adapter.QuickRecyclerHeadFootAdapter;
import cn.sylarel.merchants.lib.base.utils.ImageHelper;
import cn.sylarel.merchants.lib.base.utils.Routers;
import cn.sylarel.merchants.lib.base.widgets.FlowIconLayout;
import cn.sylarel.merchants.lib.base.widgets.RoundCornerImageView;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Arrays;

@ModuleAnnotation("app.main")
public class ShopDetailMainProductAdapter extends QuickRecyclerHeadFootAdapter<MainProductResponse.MainProduct> {

    public ShopDetailMainProductAdapter(Context context) {
        super(context, new int[]{R.layout.item_shop_detail_home_main_product});
    }

    @Override
    protected void convert(BaseViewHolder holder, final MainProductResponse.MainProduct item, final int position) {
        RoundCornerImageView imageView = holder.getView(R.id.iv_shop_detail_main_product_pic);
        // The width from getThumbResizeWidth minus 60 sets the thumbnail size requested in the
        // URL. For example, 540 gives a 480 px thumbnail.
        int width = ImageHelper.getThumbResizeWidth(mContext, 2);
        String thumbUrl = ImageHelper.makeThumbImageUrl(item.getPicUrl(), width - 60);
        ImageHelper.loadImage(mContext, thumbUrl, imageView);
        holder.setText(R.id.tv_shop_detail_main_product_info, item.getName());
        FlowIconLayout iconLayout = holder.getView(R.id.flow_icon_shop_detail_main_product_source_icon);
        // Arrays.asList wraps the result of getSourceIcon into the List that
        // FlowIconLayout.setImages takes.
        iconLayout.setImages(Arrays.asList(item.getSourceIcon()));

        holder.setText(R.id.tv_shop_detail_main_product_price_unit, item.getPriceUnit());
        holder.setText(R.id.tv_shop_detail_main_product_price, item.getPrice());
        // The hot index is appended to a fixed label, so a value of 85 is shown as 热卖指数:85.
        holder.setText(R.id.tv_shop_detail_main_product_hot, "热卖指数:" + item.getHotIndex());
        // Set again on every bind, so a recycled card opens the link of the item now bound to it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Routers.open(item.getLink(), mContext);
            }
        });
    }
}
