/*
 * Binds ProductAtlas items into product cards with a picture, a name and a price. Each card routes
 * to the product detail page through Routers when tapped.
 */
package cn.sylarel.merchants.app.purchaser.adapter.belt;

import android.content.Context;
import android.widget.ImageView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.belt.ProductAtlas;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class BeltFactoryProductAdapter extends QuickRecyclerAdapter<ProductAtlas> {

    public BeltFactoryProductAdapter(Context mContext) {
        super(mContext, R.layout.item_factory_product);
    }

    @Override
    protected void convert(BaseViewHolder holder, final ProductAtlas productAtlas, int position) {
        if (productAtlas != null) {
            ImageHelper.loadImage(mContext, productAtlas.getPic(), (ImageView) holder.getView(R.id.riv_product));
            holder.setText(R.id.tv_product_name, productAtlas.getName());
            // The yen sign is stripped so the price view gets the bare amount. For example,
            // "￥12.50" becomes "12.50".
            String price = productAtlas.getPrice().replace("￥", "");
            holder.setText(R.id.tv_price, price);

            RxView.clicks(holder.itemView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    String url = "sylarel://productDetail?id=" + productAtlas.getId() + "&isDraft=false";
                    Routers.open(url, mContext);
                }
            });
        }
    }
}
