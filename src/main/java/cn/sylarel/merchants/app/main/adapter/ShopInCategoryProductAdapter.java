/*
 * Fills product cards in a header/footer recycler list from ShopInProduct items. Each card shows a
 * two-column thumbnail, a video tag, an optional minimum-order label, the name, source icons,
 * price unit, price and hot index. On tap, a non-empty product link is opened with its {productId}
 * placeholder replaced by the id. Without a link, the tap opens the standard product detail route.
 */
package cn.sylarel.merchants.app.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerHeadFootAdapter;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.FlowIconLayout;
import cn.sylarel.lib.base.widgets.RoundCornerImageView;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.model.ShopInProduct;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Arrays;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class ShopInCategoryProductAdapter extends QuickRecyclerHeadFootAdapter<ShopInProduct> {

    public ShopInCategoryProductAdapter(Context context) {
        // The single layout adapter_shop_in_category_product is used for every item.
        super(context, new int[]{R.layout.adapter_shop_in_category_product});
    }

    @Override
    protected void convert(BaseViewHolder holder, final ShopInProduct p, int position) {
        RoundCornerImageView piv = (RoundCornerImageView) holder.getView(R.id.iv_shop_detail_main_product_pic);
        // The thumbnail is sized to ImageHelper's two-column resize width minus 60.
        String urlThumb = ImageHelper.makeThumbImageUrl(p.getPicUrl(),
                ImageHelper.getThumbResizeWidth(mContext, 2) - 60);
        ImageHelper.loadImage(mContext, urlThumb, piv);
        // The video badge shows only when videoTag is exactly "1".
        holder.setVisible(R.id.iv_video_tag, StringUtils.equals("1", p.getVideoTag()));
        // Empty and trimmed "0" values hide the label, while "00" still shows. For example, "12"
        // with unit "pcs" shows "12pcs起批". Visibility is set either way so that reused cards never
        // keep an old label.
        if (!TextUtils.isEmpty(p.getMinOrderQuantity()) && !p.getMinOrderQuantity().trim().equals("0")) {
            holder.setVisible(R.id.tv_min_order_quantity, true);
            holder.setText(R.id.tv_min_order_quantity, p.getMinOrderQuantity() + p.getProdUnit() + "起批");
        } else {
            // the label is hidden without a minimum order quantity
            holder.getView(R.id.tv_min_order_quantity).setVisibility(View.GONE);
        }
        holder.setText(R.id.tv_shop_detail_main_product_info, p.getName());
        FlowIconLayout iconLayout = (FlowIconLayout) holder.getView(R.id.flow_icon_shop_detail_main_product_source_icon);
        // The source icon value is passed to FlowIconLayout as a list built by Arrays.asList.
        iconLayout.setImages(Arrays.asList(p.getSourceIcon()));
        holder.setText(R.id.tv_shop_detail_main_product_price_unit, p.getPriceUnit());
        holder.setText(R.id.tv_shop_detail_main_product_price, p.getPrice());
        // The hot index follows the fixed 销量指数: prefix.
        holder.setText(R.id.tv_shop_detail_main_product_hot, "销量指数:" + p.getHotIndex());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //优先走外部链接
                if (StringUtils.isNotEmpty(p.getLink())) {
                    String link = p.getLink();
                    Routers.open(link.contains("{productId}") ? link.replace("{productId}", p.getId()) : link, mContext);
                } else {
                    // The fallback route is built from the id, with isDraft=false.
                    Routers.open("sylarel://productDetail?id=" + p.getId() + "&isDraft=false", mContext);
                }
            }
        });
    }

}
