/*
 * Binds home-page recommended products into rows of the item_recommend_product layout, each row
 * showing a picture, a name, a price and a source icon. Rows are recycled, so every branch of
 * convert sets or clears each view it uses. The click handler opens the product's link through
 * Routers after putting the product id into it. setTextStyle builds a two-size price string with
 * the unit small and the amount large and bold.
 */
package cn.sylarel.merchants.app.main.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.model.response.HomePageProductListResponse;
import cn.sylarel.lib.base.utils.CommonUtil;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.purchaser.R;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class RecommendForyouAdapter extends QuickRecyclerAdapter<HomePageProductListResponse.HomePageProduct> {

    public RecommendForyouAdapter(Context context) {
        super(context, R.layout.item_recommend_product);
    }

    @Override
    protected void convert(BaseViewHolder holder, final HomePageProductListResponse.HomePageProduct bean, int position) {
        // A null item returns before any view is touched; any type other than 0 clears the row and returns.
        if (bean == null) {
            return;
        }
        // A recycled row may still hold an earlier product's listener, text and images, so this
        // branch clears all of them. Without this, tapping a non-product row could open another
        // product.
        if (bean.getType() != 0) {
            holder.itemView.setOnClickListener(null);
            holder.setText(R.id.tv_product_desc, "");
            holder.setText(R.id.tv_price, "");
            ((ImageView) holder.getView(R.id.pic_small)).setImageDrawable(null);
            ((ImageView) holder.getView(R.id.iv_icon)).setImageDrawable(null);
            return;
        }
        ImageView imageView = holder.getView(R.id.pic_small);
        ImageHelper.loadImage(mContext, bean.getPicUrl()).into(imageView);
        holder.setText(R.id.tv_product_desc, bean.getName());
        holder.setText(R.id.tv_price, bean.getPrice());

        //标签图标
        if (bean.getSourceIcon() != null && bean.getSourceIcon().getUrl() != null && !bean.getSourceIcon().getUrl().isEmpty()) {
            // The icon loads only when the URL is non-null and non-empty. Otherwise the else
            // branch clears the view so that a recycled row never shows an earlier icon.
            ImageHelper.loadImage(mContext, bean.getSourceIcon().getUrl()).into((ImageView) holder.getView(R.id.iv_icon));
        } else {
            ((ImageView) holder.getView(R.id.iv_icon)).setImageDrawable(null);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A link that is null or empty leaves the click with no effect.
                String link = bean.getLink();
                if (!TextUtils.isEmpty(link)) {
                    // The placeholder is filled from the bound item when the user taps, not when
                    // the row is bound. For example, "/detail/{productId}" with id 42 opens
                    // "/detail/42".
                    if (link.contains("{productId}")) {
                        link = link.replace("{productId}", String.valueOf(bean.getId()));
                    }
                    Routers.open(link, mContext);
                }

            }
        });
    }

    /**
     * Styles the unit at 12dp and the amount at 16dp bold. For unit "￥" and money "9.90",
     * characters 0–1 get 12dp and characters 1–5 get 16dp bold. A null money is concatenated as
     * the text "null".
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
