/*
 * Binds recommended products into cells that show a thumbnail, a name, a price unit and a price.
 * Tapping a cell opens the product's link through Routers.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.content.Context;
import android.view.View;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerHeadFootAdapter;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.RoundCornerImageView;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.SmallSaleRecomProductResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 小额帮首页中间推荐商品列表适配器
 */
@ModuleAnnotation("4c9b3936d4118e367a3a72263bd23892-classes")
public class SmallSaleHomeAdapter extends QuickRecyclerHeadFootAdapter<SmallSaleRecomProductResponse.Products> {
    public SmallSaleHomeAdapter(Context context) {
        super(context, R.layout.item_small_sale_home);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, final SmallSaleRecomProductResponse.Products products, int position) {
        RoundCornerImageView imageView = (RoundCornerImageView) viewHolder.getView(R.id.iv_small_sale_recom_product);
        // The thumbnail width is getThumbResizeWidth(mContext, 2) minus 60. For example, if that
        // call returns 540, the URL asks for 480.
        String thumbImage = ImageHelper.makeThumbImageUrl(products.getPicUrl(), ImageHelper.getThumbResizeWidth(mContext, 2) - 60);
        ImageHelper.loadImage(mContext, thumbImage, imageView);
        viewHolder.setText(R.id.iv_small_sale_recom_product_title, products.getName());
        // Price unit and price are set as separate text fields, straight from the response.
        viewHolder.setText(R.id.iv_small_sale_recom_product_price_unit, products.getPriceUnit());
        viewHolder.setText(R.id.iv_small_sale_recom_product_price, products.getPrice());
        // Reassigned on each bind so a recycled cell opens the current product's link.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Routers.open(products.getLink(), mContext);
            }
        });
    }
}
