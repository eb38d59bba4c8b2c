/*
 * Binds identification-result rows in one of two modes chosen per item: a product card when the
 * item carries no keyword list, or a horizontal strip of keyword chips otherwise. The product card
 * fills image, name, price, an industry-belt badge, a delivery promise and a minimum-order line,
 * and reports taps to the listener set through setOnContentClickListener. Keyword chips are served
 * by a freshly built WordsLaoutAdapter, and choosing a chip opens the search result screen for
 * that word.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.activity.PurchaserSearchResultActivity;
import cn.sylarel.merchants.app.purchaser.model.response.IdentificationResultsResponse;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class IdentifyResultAdapter extends QuickRecyclerAdapter<IdentificationResultsResponse.ListDTO.ProductsDTO> {

    /**
     * Listener for product-card taps; it is null until set, and taps are dropped while it is null.
     */
    private OnContentClickListener onContentClickListener;

    public IdentifyResultAdapter(Context mContext) {
        // Only one layout is registered, so both display modes live inside it and are switched by
        // visibility.
        super(mContext, new int[]{R.layout.item_identification_results});
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, IdentificationResultsResponse.ListDTO.ProductsDTO item, int position) {

        // A null item returns before any view is touched, so the recycled view keeps whatever it
        // showed last.
        if (item == null) {
            return;
        }

        // Only a null keyword list selects the product card; an empty list still takes the keyword
        // branch and shows an empty strip.
        if (item.getKeywordList() == null) {
            baseViewHolder.setVisible(R.id.ll_goods_layout, true);
            baseViewHolder.setVisible(R.id.ll_words_laout, false);
            ImageView pic = baseViewHolder.getView(R.id.ri_pic);
            ImageHelper.loadImage(mContext, item.getPicUrl()).into(pic);
            baseViewHolder.setText(R.id.tv_product_name, StringUtils.noNullString(item.getName()));
            baseViewHolder.setText(R.id.tv_price, StringUtils.noNullString(item.getPrice()));

            // The badge shows unless the industry-join flag is empty or "0"; INVISIBLE still takes
            // up its layout space when hidden.
            if (TextUtils.isEmpty(item.getIndustryJoin()) || item.getIndustryJoin().equals("0")) {
                baseViewHolder.getView(R.id.tv_industrial_belt_factories).setVisibility(View.INVISIBLE);
            } else {
                baseViewHolder.setVisible(R.id.tv_industrial_belt_factories, true);
            }

            // Only the codes "10" and "20" show a delivery label, mapped to 24-hour and 48-hour
            // shipping text; any other value, such as "30", hides it.
            if (!TextUtils.isEmpty(item.getDeliveryTime()) && (item.getDeliveryTime().equals("10") || item.getDeliveryTime().equals("20"))) {
                baseViewHolder.setVisible(R.id.tv_send_out_goods, true);
                if (item.getDeliveryTime().equals("10")) {
                    baseViewHolder.setText(R.id.tv_send_out_goods, "24小时内发货");
                } else if (item.getDeliveryTime().equals("20")) {
                    baseViewHolder.setText(R.id.tv_send_out_goods, "48小时内发货");
                }

            } else {
                baseViewHolder.setVisible(R.id.tv_send_out_goods, false);
            }

            if (StringUtils.isNotEmpty(item.getMinOrderQuantity())) {
                baseViewHolder.setVisible(R.id.tv_start_numb, true);
                // Joins quantity, unit and the wholesale suffix, e.g. quantity 100 with unit 件
                // gives 100件起批.
                String str = StringUtils.noNullString(item.getMinOrderQuantity()) + StringUtils.noNullString(item.getProdUnit()) + "起批";
                baseViewHolder.setText(R.id.tv_start_numb, str);
            } else {
                baseViewHolder.setVisible(R.id.tv_start_numb, false);
            }


            // A new click subscription is made on each product-mode bind, and throttleFirst passes
            // only the first tap in each one-second window; the callback uses the item captured at
            // this bind.
            RxView.clicks(baseViewHolder.itemView)
                    .throttleFirst(1, TimeUnit.SECONDS)//防止连续点击
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            if (onContentClickListener != null) {
                                // Sends the shop name plus the item id twice: once through
                                // String.valueOf for toWho and once as-is for productId.
                                onContentClickListener.onContactClick(item.getShopName(), String.valueOf(item.getId()), item.getId());
                            }
                        }
                    });

        } else {
            baseViewHolder.setVisible(R.id.ll_goods_layout, false);
            baseViewHolder.setVisible(R.id.ll_words_laout, true);
            RecyclerView recyclerView = baseViewHolder.getView(R.id.rl_word);
            // Each bind builds a new chip adapter and horizontal layout manager for the nested
            // list, so no chip state carries over between recycled rows.
            WordsLaoutAdapter wordsLaoutAdapter = new WordsLaoutAdapter(mContext);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(wordsLaoutAdapter);

            wordsLaoutAdapter.setOnItemSelectedChangedListener(new WordsLaoutAdapter.OnItemOptListener() {
                @Override
                public void onBackWord(String str) {
                    // Tapping a chip opens the search results for that word, with both extra
                    // arguments set to 0.
                    PurchaserSearchResultActivity.start(mContext, str, 0, 0);
                }
            });

            wordsLaoutAdapter.replaceAll(item.getKeywordList());
        }
    }

    public void setOnContentClickListener(OnContentClickListener onContentClickListener) {
        this.onContentClickListener = onContentClickListener;
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public interface OnContentClickListener {
        void onContactClick(String shopName, String toWho, String productId);

    }

}
