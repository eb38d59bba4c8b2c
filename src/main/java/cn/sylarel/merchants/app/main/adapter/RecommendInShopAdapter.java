/*
 * Binds recommended products from a product detail response into rounded-image rows of
 * adapter_recommend_in_shop, showing a name, a price unit and a price. A click opens the product
 * link through Routers. The click stream is throttled so that quick repeated taps open it only
 * once. A null item leaves the row as it was.
 */
package cn.sylarel.merchants.app.main.adapter;

import android.content.Context;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.RoundCornerImageView;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.model.response.ProductDetailRecommendProductResponse;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class RecommendInShopAdapter extends QuickRecyclerAdapter<ProductDetailRecommendProductResponse.RecommendProduct> {

    public RecommendInShopAdapter(Context context) {
        super(context, R.layout.adapter_recommend_in_shop);
    }

    @Override
    protected void convert(BaseViewHolder holder, final ProductDetailRecommendProductResponse.RecommendProduct item, int position) {
        RoundCornerImageView imageView = holder.getView(R.id.iv_product_pic);
        if (item != null) {
            // An empty picture URL clears the image, so a recycled row does not keep the previous
            // product's picture.
            if ((StringUtils.isNotEmpty(item.getPicUrl()))) {
                ImageHelper.loadImage(mContext, item.getPicUrl(), imageView);
            } else {
                imageView.setImageDrawable(null);
            }
            // "¥" is passed to noNullString as the fallback for the price unit. The other two
            // fields use its default.
            holder.setText(R.id.tv_product_name, StringUtils.noNullString(item.getName()))
                    .setText(R.id.tv_product_unit, StringUtils.noNullString(item.getPriceUnit(), "¥"))
                    .setText(R.id.tv_product_price, StringUtils.noNullString(item.getPrice()));
            // throttleFirst passes the first click and drops any further clicks on this row for
            // one second, so a double tap routes only once.
            RxView.clicks(holder.itemView)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            Routers.open(StringUtils.noNullString(item.getLink()), mContext);
                        }
                    });
        }
    }
}
