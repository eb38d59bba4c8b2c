/*
 * Binds each promoted product into a row showing its intro, its shop name, the first of its
 * pictures, and its shop icon.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.merchants.app.purchaser.model.response.SpreadResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class ProductItemAdapter extends QuickRecyclerAdapter<SpreadResponse.ProductList> {
    public ProductItemAdapter(Context context) {
        super(context, new int[]{R.layout.item_product_module});
    }

    @Override
    protected void convert(BaseViewHolder holder, SpreadResponse.ProductList item, int position) {
        TextView tvMsg = (TextView) holder.getView(R.id.product_info);
        ImageView ivShopLogo = (ImageView) holder.getView(R.id.product_pic);
        ImageView ivProductLogo = (ImageView) holder.getView(R.id.pic);
        TextView tvProductName = (TextView) holder.getView(R.id.product_name);
        // A 90dp width is converted to pixels and passed with the shop icon to the image loader.
        int imgWidth = (int) ScreenUtils.dpToPx(90);
        tvMsg.setText(item.getIntro());
        // The view with the product-name id receives the shop name.
        tvProductName.setText(item.getShopName());
        // Loads only the first picture, and only when the list is non-empty; otherwise no image is
        // loaded into that view.
        if (item.getPics().size() > 0) {
            ImageHelper.loadImage(mContext, ((Picture) item.getPics().get(0)).getP(), ivProductLogo);
        }
        ImageHelper.loadImage(mContext, item.getShopIcon(), imgWidth)
                .into(ivShopLogo);
    }
}
