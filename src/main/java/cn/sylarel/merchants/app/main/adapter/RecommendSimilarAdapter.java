/*
 * Binds similar-product recommendations into adapter_similar_recommend_with_label rows. Each row
 * shows a name, a price, a minimum-order line ending in "起批", an optional industry-belt factory
 * label and an optional shipping-time label. Clicks are throttled to one per second and open the
 * product link through Routers. addAll and replaceAll override the base list operations: appends
 * send a ranged insert notice, and a replace clears the list, refreshes it fully, then appends.
 * For example, a quantity of "10" with unit "件" shows as "10件起批".
 */
package cn.sylarel.merchants.app.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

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

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class RecommendSimilarAdapter extends QuickRecyclerAdapter<ProductDetailRecommendProductResponse.RecommendProduct> {

    public RecommendSimilarAdapter(Context context) {
        super(context, R.layout.adapter_similar_recommend_with_label);
    }

    @Override
    protected void convert(BaseViewHolder holder, final ProductDetailRecommendProductResponse.RecommendProduct item, int position) {
        if (item != null) {
            //商品图片
            RoundCornerImageView imageView = holder.getView(R.id.iv_product_pic);
            ImageHelper.loadImage(mContext, item.getPicUrl(), imageView);

            TextView joinIndustry = holder.getView(R.id.tv_product_join_industry);
            TextView deliveryTime = holder.getView(R.id.tv_product_delivery_time);

            //商品名称、价格、起批量、产业带工厂、发货时间
            holder.setText(R.id.tv_product_name, StringUtils.noNullString(item.getName()))
                    .setText(R.id.tv_product_unit, StringUtils.noNullString(item.getPriceUnit()))
                    .setText(R.id.tv_product_price, StringUtils.noNullString(item.getPrice()))
                    .setText(R.id.tv_product_starting_lot, StringUtils.noNullString(item.getMinOrderQuantity()) + StringUtils.noNullString(item.getProdUnit()) + "起批");
            // Only an industryJoin of exactly "0" hides the factory label; any other value shows
            // it. Visibility is set in both branches because a recycled row keeps whatever state
            // it was last given.
            if (StringUtils.equals("0", item.getIndustryJoin())) {
                joinIndustry.setVisibility(View.GONE);
            } else {
                holder.setText(R.id.tv_product_join_industry, "产业带工厂");
                joinIndustry.setVisibility(View.VISIBLE);
            }
            // Delivery codes are mapped explicitly: "10" shows the within-24-hours text and "20"
            // shows the within-48-hours text. Any other value hides the label.
            if (StringUtils.equals("10", item.getDeliveryTime())) {
                holder.setText(R.id.tv_product_delivery_time, "24小时内发货");
                deliveryTime.setVisibility(View.VISIBLE);
            } else if (StringUtils.equals("20", item.getDeliveryTime())) {
                holder.setText(R.id.tv_product_delivery_time, "48小时内发货");
                deliveryTime.setVisibility(View.VISIBLE);
            } else {
                deliveryTime.setVisibility(View.GONE);
            }

            //商品点击事件
            RxView.clicks(holder.itemView)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new Action1<Void>() {
                        // Called only for the first click in each one-second window. Clicks that
                        // fall inside that window are dropped by throttleFirst.
                        @Override
                        public void call(Void aVoid) {
                            Routers.open(item.getLink(), mContext);
                        }
                    });
        }
    }

    @Override
    public void addAll(List<ProductDetailRecommendProductResponse.RecommendProduct> data) {
        if (data != null) {
            // The old size is read before appending so that the notice covers only the new rows.
            // For example, with 10 rows and 5 new items, the notice covers positions 10–14.
            final int startIndex = mData.size();
            mData.addAll(data);
            notifyItemRangeInserted(startIndex, data.size());
        }
    }

    @Override
    public void replaceAll(List<ProductDetailRecommendProductResponse.RecommendProduct> data) {
        // The full refresh is sent before appending, so the view first sees an empty list and then
        // a ranged insert. A null list leaves the adapter empty.
        mData.clear();
        notifyDataSetChanged();
        if (data != null)
            this.addAll(data);
    }

    /**
     * Returns the current number of bound items, which counts every entry in mData.
     */
    public int getDataTotal() {
        return mData.size();
    }

}
