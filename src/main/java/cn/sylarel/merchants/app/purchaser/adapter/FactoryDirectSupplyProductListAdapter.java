/*
 * Binds factory direct-supply entries into a recycler list whose single row layout holds two
 * alternative views: a full-width ad image and a product card. convert picks the visible one from
 * the item's type, loads its images through ImageHelper and installs a click listener that opens
 * the item's link through Routers. Both views have their visibility set on every bind, because a
 * recycled holder may still show the other variant.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerHeadFootAdapter;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.RoundCornerImageView;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.FactoryDirectSupplyProductListResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4c9b3936d4118e367a3a72263bd23892-classes")
public class FactoryDirectSupplyProductListAdapter extends QuickRecyclerHeadFootAdapter<FactoryDirectSupplyProductListResponse.FactoryDirectSupplyProduct> {

    /**
     * Item type value that marks an ad entry; any other type is treated as a product.
     */
    private static final int PRODUCT_TYPE_ADS = 1;

    public FactoryDirectSupplyProductListAdapter(Context context) {
        super(context, new int[]{R.layout.item_factory_direct_supply_product});
    }

    @Override
    protected void convert(BaseViewHolder holder, FactoryDirectSupplyProductListResponse.FactoryDirectSupplyProduct item, int position) {
        ImageView mAds = (ImageView) holder.getView(R.id.factory_direct_supply_iv_recmom_ad);
        RelativeLayout mLlProduct = (RelativeLayout) holder.getView(R.id.factory_direct_supply_product_whole);

        if (item.getType() == PRODUCT_TYPE_ADS) {
            mAds.setVisibility(View.VISIBLE);
            mLlProduct.setVisibility(View.GONE);
            ImageHelper.loadImageWithAnimate(mContext, item.getPicUrl(), mAds, 0, 0, (int) ScreenUtils.dpToPx(6));
            mAds.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Routers.open(item.getLink(), mContext);
                }
            });
        } else {
            RoundCornerImageView mPicSmall = (RoundCornerImageView) holder.getView(R.id.factory_direct_supply_pic_small);
            ImageView mProductPicSmall = (ImageView) holder.getView(R.id.factory_direct_supply_product_pic_small);
            mAds.setVisibility(View.GONE);
            mLlProduct.setVisibility(View.VISIBLE);
            // Thumbnail width is ImageHelper's resize width for argument 2 minus 60, so a computed
            // width of 480 requests a 420-wide thumbnail.
            String smallPicUrl = ImageHelper.makeThumbImageUrl(item.getPicUrl(),
                    ImageHelper.getThumbResizeWidth(mContext, 2) - (int) 60);
            ImageHelper.loadImage(mContext, smallPicUrl, mPicSmall);
            holder.setText(R.id.factory_direct_supply_product_info_small,
                    item.getName());
            // Price text is the unit string placed directly before the price, with no separator.
            holder.setText(R.id.factory_direct_supply_product_money_small,
                    item.getPriceUnit() + item.getPrice());
            ImageHelper.loadImageWithAnimate(mContext,item.getSourceIcon().getUrl(),mProductPicSmall);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String link = item.getLink();
                    if (!TextUtils.isEmpty(link)) {
                        // A link containing the {productId} placeholder has it replaced by the
                        // item's id, so "detail?id={productId}" with id 42 opens "detail?id=42".
                        // An empty or null link makes the click do nothing.
                        if(link.contains("{productId}")){
                            link = link.replace("{productId}",String.valueOf(item.getId()));
                        }
                        Routers.open(link, mContext);
                    }
                }
            });
        }
    }
}
