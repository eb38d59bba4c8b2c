/*
 * Binds each SKU row of an order-editing list. It shows the original SKU info, price, quantity and
 * platform discount, and fills two editable fields with the formatted final price and the current
 * quantity. Each edit field gets an RxBinding after-text-change subscription that reports both
 * fields' current text, plus whether the quantity changed, to the listener set with
 * setOnItemClickListener. Subscriptions are kept in each view's tag under its own id and cancelled
 * at the start of the next bind, so a recycled row stops reporting for its previous position.
 */
package cn.sylarel.merchants.app.order.adapter;

import android.content.Context;
import android.text.InputFilter;
import android.widget.EditText;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.model.response.ConfirmOrderResponse;
import cn.sylarel.merchants.app.order.utils.PriceUtils;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.text.DecimalFormat;

import rx.Subscription;
import rx.functions.Action1;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class OrderProductSkuEditAdapter extends QuickRecyclerAdapter<ConfirmOrderResponse.ConfirmOrderSkuBean> {
    /**
     * Optional; while it is null, edits are still observed but reported to no one.
     */
    private OnItemClickListener onItemClickListener;
    /**
     * Two fixed decimals and no grouping: 12.5 formats as "12.50" and 0.5 as "0.50".
     */
    private static DecimalFormat sPrice2Format = new DecimalFormat("###0.00");


    public OrderProductSkuEditAdapter(Context context) {
        super(context, R.layout.item_order_product_sku_edit);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Cancels the subscription an earlier bind left in the tag. It must run before the setText
     * calls below so the new text is not reported against the old row's position.
     */
    private static void unsubscribeTextChanges(EditText view) {
        Object tag = view.getTag(view.getId());
        if (tag instanceof Subscription) {
            ((Subscription) tag).unsubscribe();
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, ConfirmOrderResponse.ConfirmOrderSkuBean item, final int position) {
        final EditText newSkuPrice = holder.getView(R.id.et_order_product_price_sku_new);
        final EditText newSkuNumber = holder.getView(R.id.et_order_product_number_sku_new);
        unsubscribeTextChanges(newSkuPrice);
        unsubscribeTextChanges(newSkuNumber);

        holder.setText(R.id.tv_order_product_sku_desc, item.getSkuInfo());
        holder.setText(R.id.tv_order_product_sku_price, item.getPrice());
        holder.setText(R.id.tv_order_product_sku_quality, "x" + item.getOriginQuantity());
        holder.setText(R.id.tv_order_product_platform_sku_discount, "平台优惠：" + item.getPromotionFee());
        newSkuPrice.setText(sPrice2Format.format(PriceUtils.formatPromotionFee(item.getFinalPrice())));
        newSkuNumber.setText(String.valueOf(item.getQuantity()));

        // Caps the price box at 11 characters; only the price box gets a filter here.
        newSkuPrice.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        Subscription priceSubscription = RxTextView.afterTextChangeEvents(newSkuPrice)
                .subscribe(new Action1<TextViewAfterTextChangeEvent>() {
                    @Override
                    public void call(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
                        if (null != onItemClickListener) {
                            // Both fields are read when the event fires, so the listener gets the
                            // pair as currently shown, possibly as empty strings; false marks a
                            // price edit.
                            onItemClickListener.onPriceChanged(position, newSkuPrice.getText()
                                    .toString(), newSkuNumber.getText().toString(), false);
                        }
                    }
                });
        newSkuPrice.setTag(newSkuPrice.getId(), priceSubscription);

        Subscription numberSubscription = RxTextView.afterTextChangeEvents(newSkuNumber)
                .subscribe(new Action1<TextViewAfterTextChangeEvent>() {
                    @Override
                    public void call(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
                        if (null != onItemClickListener) {
                            // true marks an edit in the quantity field; the price text is sent
                            // along unchanged.
                            onItemClickListener.onPriceChanged(position, newSkuPrice.getText()
                                    .toString(), newSkuNumber.getText().toString(), true);
                        }
                    }
                });
        newSkuNumber.setTag(newSkuNumber.getId(), numberSubscription);

    }

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public interface OnItemClickListener {
        /**
         * price and number are raw field text, not parsed; numberChanged is true only for edits in
         * the quantity field.
         */
        void onPriceChanged(int position, String price, String number, boolean numberChanged);
    }
}
