/*
 * Binds search-result products into item_recommend_product rows that show a picture, a name, a
 * styled price and an optional source icon. Tapping a row opens its link through Routers. The
 * price text is built by setTextStyle, which puts the "￥" unit in a small size ahead of a larger
 * bold amount. A null item returns early and leaves the row's previous contents in place.
 */
package cn.sylarel.merchants.app.main.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.CommonUtil;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.SearchProductResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class RecommendProductAdapter extends QuickRecyclerAdapter<SearchProductResponse.Products> {

    public RecommendProductAdapter(Context context) {
        super(context, R.layout.item_recommend_product);
    }

    @Override
    protected void convert(BaseViewHolder holder, final SearchProductResponse.Products item, int position) {
        if (item == null) {
            return;
        }
        ImageView imageView = holder.getView(R.id.pic_small);
        ImageHelper.loadImage(mContext, item.getPicUrl()).into(imageView);
        holder.setText(R.id.tv_product_desc, item.getName());
        // For example, a price of "12.5" becomes "￥12.5", with "￥" at 12dp and "12.5" at 16dp
        // bold. A null price shows "￥null", because the two strings are concatenated.
        holder.setText(R.id.tv_price, setTextStyle(mContext, "￥", item.getPrice()));
        // When the icon URL is missing or empty, the view is cleared so that a recycled row does
        // not show another product's icon.
        if (item.getSourceIcon() != null && item.getSourceIcon().getUrl() != null && !item.getSourceIcon().getUrl().isEmpty()) {
            ImageHelper.loadImage(mContext, item.getSourceIcon().getUrl()).into((ImageView) holder.getView(R.id.iv_icon));
        } else {
            ((ImageView) holder.getView(R.id.iv_icon)).setImageDrawable(null);
        }
        // The link is passed to Routers.open exactly as received. Unlike RecommendInShopAdapter,
        // nothing here throttles clicks or substitutes a default link.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Routers.open(item.getLink(), mContext);
            }
        });
    }

    /**
     * Sizes are given in dp and converted to pixels through CommonUtil.dip2px. The unit covers the
     * span [0, unit.length()), and the amount covers the rest of the text in both size and bold.
     */
    private SpannableStringBuilder setTextStyle(Context context, String unit, String money) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(unit + money);
        spannable.setSpan(new AbsoluteSizeSpan(CommonUtil.dip2px(context, 12)), 0,
                unit.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(CommonUtil.dip2px(context, 16)), unit.length(),
                (unit + money).length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), unit.length(), (unit + money).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannable;
    }

}
