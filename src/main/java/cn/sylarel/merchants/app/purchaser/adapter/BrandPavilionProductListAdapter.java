/*
 * Binds brand-pavilion list entries into one shared item layout that holds both an advertisement
 * image and a product card. Each entry's type decides which half is shown, and the other half is
 * hidden. Ads load an image and open their link when tapped. Products show a thumbnail, name,
 * unit-prefixed price and source icon, and the whole row opens the product link with the item id
 * filled in.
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
import cn.sylarel.merchants.app.purchaser.model.response.BrandPavilionProductListResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4c9b3936d4118e367a3a72263bd23892-classes")
public class BrandPavilionProductListAdapter extends QuickRecyclerHeadFootAdapter<BrandPavilionProductListResponse.BrandPavilionProductProduct> {

    public BrandPavilionProductListAdapter(Context context) {
        super(context, new int[]{R.layout.item_factory_direct_supply_product});
    }

    /**
     * Type value that marks an entry as an advertisement; any other type is drawn as a product.
     */
    private static final int PRODUCT_TYPE_ADS = 1;

    @Override
    protected void convert(BaseViewHolder helper, final BrandPavilionProductListResponse.BrandPavilionProductProduct item, int position) {
        ImageView mAdImage = helper.getView(R.id.factory_direct_supply_iv_recmom_ad);
        RelativeLayout mProductWholeLayout = helper.getView(R.id.factory_direct_supply_product_whole);
        // Both branches set the visibility of both halves because a recycled row may have shown
        // the other kind before.
        if (item.getType() == PRODUCT_TYPE_ADS) {
            /******************************** ADS **********************************/
            mAdImage.setVisibility(View.VISIBLE);
            mProductWholeLayout.setVisibility(View.GONE);
            // The two zeros and 6 dp converted to pixels go straight to the image helper, so the
            // pixel value scales with screen density.
            ImageHelper.loadImageWithAnimate(mContext, item.getPicUrl(), mAdImage, 0, 0, (int) ScreenUtils.dpToPx(6));
            mAdImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Routers.open(item.getLink(), mContext);

                }
            });


        } else {
            /******************************** PRODUCT **********************************/
            RoundCornerImageView mImageViewSmall = helper.getView(R.id.factory_direct_supply_pic_small);
            ImageView mProductSourceIcon = helper.getView(R.id.factory_direct_supply_product_pic_small);
            mAdImage.setVisibility(View.GONE);
            mProductWholeLayout.setVisibility(View.VISIBLE);
            // The thumbnail width is the helper's resize width for argument 2, minus 60, and it is
            // encoded into the image URL before loading.
            final String thumbImage = ImageHelper.makeThumbImageUrl(item.getPicUrl(), ImageHelper.getThumbResizeWidth(mContext, 2) - 60);
            ImageHelper.loadImage(mContext, thumbImage, mImageViewSmall);
            helper.setText(R.id.factory_direct_supply_product_info_small, item.getName());
            // Unit and price are concatenated with no separator, so a unit "¥" and price "12.5"
            // show as "¥12.5".
            helper.setText(R.id.factory_direct_supply_product_money_small, item.getPriceUnit() + item.getPrice());
            ImageHelper.loadImageWithAnimate(mContext, item.getSourceIcon().getUrl(), mProductSourceIcon);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String link = item.getLink();
                    // A null or empty link makes the tap do nothing.
                    if (!TextUtils.isEmpty(link)) {
                        // A link template such as "detail/{productId}" gets the item id
                        // substituted before routing, so id 42 gives "detail/42".
                        if (link.contains("{productId}")) {
                            link = link.replace("{productId}", String.valueOf(item.getId()));
                        }
                        Routers.open(link, mContext);
                    }
                }
            });
        }
    }
}
