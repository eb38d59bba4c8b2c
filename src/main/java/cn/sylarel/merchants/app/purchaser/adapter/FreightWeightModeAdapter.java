/*
 * Binds one card per product in a freight breakdown: image, name, SKU count and ordered quantity,
 * plus a nested vertical list of that product's SKUs with name, value and count. Each bind builds
 * a fresh inner adapter for the row's nested RecyclerView and fills it from the product's SKU
 * list. When that list is null or empty, the nested list is hidden instead.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.android.picture.tools.ScreenUtils;
import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.FreightDetailsResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class FreightWeightModeAdapter extends QuickRecyclerAdapter<FreightDetailsResponse.ProdsDTO.Product> {

    /**
     * Overwritten on every bind, so it only ever holds the inner adapter of the most recently
     * bound row, not one per row.
     */
    private QuickRecyclerAdapter<FreightDetailsResponse.ProdsDTO.Product.ProdSku> mProductAdapter;

    public FreightWeightModeAdapter(Context context) {
        super(context, R.layout.item_product_freight_mode);
    }

    @Override
    protected void convert(BaseViewHolder holder, FreightDetailsResponse.ProdsDTO.Product item, int position) {
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv_freight_weight_specifications_mode);
        ImageView tvProductImage = (ImageView) holder.getView(R.id.tv_product_image);
        TextView tvOverAllSpecifications = (TextView) holder.getView(R.id.tv_overall_specifications);
        TextView tvTotalNum = (TextView) holder.getView(R.id.tv_total_num);
        TextView tvProductName = (TextView) holder.getView(R.id.tv_product_name);
        // The img_default drawable is passed for both fallback image arguments, and the 5dp value
        // is converted to pixels for the current screen density.
        ImageHelper.loadImage(mContext, item.getProdPic(), tvProductImage,
                R.drawable.img_default, R.drawable.img_default, ScreenUtils.dip2px(mContext, 5));
        // With a total SKU count of 3 this reads "共3种规格". Both this count and the order quantity
        // come from the item as is, not from the length of the SKU list.
        tvOverAllSpecifications.setText(String.format("共%s种规格", item.getTotalSku()));
        tvTotalNum.setText("下单数量：" + item.getTotalProd());
        tvProductName.setText(item.getProdName());
        // A null or empty SKU list hides the nested list. This must be done on each bind, because
        // a recycled holder would otherwise still show the previous product's SKUs.
        if (item.getProdSku() != null && item.getProdSku().size() > 0) {
            // A new LinearLayoutManager is set each bind. Nested scrolling is turned off so the
            // nested list does not scroll on its own inside the outer list, and it is made
            // non-focusable.
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setFocusableInTouchMode(false);
            recyclerView.setFocusable(false);
            recyclerView.requestFocus();
            // A new anonymous adapter per bind. Its convert parameters shadow the outer holder and
            // item, so inside it, item is one SKU.
            mProductAdapter = new QuickRecyclerAdapter<FreightDetailsResponse.ProdsDTO.Product.ProdSku>(mContext, R.layout.item_freight_weight_specifications_mode) {
                @Override
                protected void convert(BaseViewHolder holder, FreightDetailsResponse.ProdsDTO.Product.ProdSku item, int position) {
                    TextView tvSpecificationsName = (TextView) holder.getView(R.id.tv_specifications_name);
                    TextView tvSpecificationsWeight = (TextView) holder.getView(R.id.tv_specifications_weight);
                    TextView tvSpecificationsNum = (TextView) holder.getView(R.id.tv_specifications_num);
                    // The SKU value goes through StringUtils.noNullString, while the SKU name
                    // below is set unchanged.
                    tvSpecificationsWeight.setText(StringUtils.noNullString(item.getSkuValue()));
                    // A SKU count of 2 shows as "x2".
                    tvSpecificationsNum.setText(String.format("x%s", item.getSkuNum()));
                    tvSpecificationsName.setText(item.getSkuName());
                }
            };
            recyclerView.setAdapter(mProductAdapter);
            // The adapter is attached before replaceAll fills it with this product's SKUs.
            mProductAdapter.replaceAll(item.getProdSku());
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }
}
