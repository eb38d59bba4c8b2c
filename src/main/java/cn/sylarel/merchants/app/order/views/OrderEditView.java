/*
 * Shows one product of an order being confirmed, with an editable list of its SKUs and a running
 * total, and lets the user change each SKU's unit price and quantity. setProduct stores the
 * product bean, fills the image, the name and the SKU adapter, and prints the total. The adapter
 * reports each edit back through onPriceChanged. A valid edit is written into the same bean object
 * passed to setProduct, the total is recomputed from all SKUs, and OnPriceChangedListener is told.
 */
package cn.sylarel.merchants.app.order.views;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.adapter.OrderProductSkuEditAdapter;
import cn.sylarel.merchants.app.order.model.response.ConfirmOrderResponse;
import cn.sylarel.merchants.app.order.utils.PriceUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.text.DecimalFormat;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class OrderEditView extends FrameLayout implements OrderProductSkuEditAdapter.OnItemClickListener {

    /**
     * Puts a yuan sign in front and always shows two decimals, e.g. 22 becomes "￥22.00".
     */
    private static DecimalFormat sPriceFormat = new DecimalFormat("￥###0.00");
    private static DecimalFormat sPrice2Format = new DecimalFormat("###0.00");

    private ImageView mIvOrderImage;
    private TextView mTvProductName;
    private RecyclerView tvOrderProductRecycler;
    private OrderProductSkuEditAdapter orderProductSkuEditAdapter;
    private TextView mTvProductFinalPrice;

    private OnPriceChangedListener mOnPriceChangedListener;

    /**
     * Set by setProduct and read by every edit and total calculation, so setProduct must run
     * before the adapter can report a change.
     */
    ConfirmOrderResponse.ConfirmOrderProductBean mProductBean;

    public OrderEditView(Context context, Activity activity) {
        this(context, activity, null);
    }

    public OrderEditView(Context context, Activity activity, AttributeSet attrs) {
        this(context, activity, attrs, 0);
    }

    public OrderEditView(Context context, Activity activity, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.item_order_product_edit, this);
        mIvOrderImage = findViewById(R.id.iv_order_product_image);
        mTvProductName = findViewById(R.id.tv_order_product_name);
        tvOrderProductRecycler = findViewById(R.id.tv_order_product_recycler);
        mTvProductFinalPrice = findViewById(R.id.tv_order_product_price_final);
        /*初始化sku的RecycleView*/
        tvOrderProductRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        tvOrderProductRecycler.setHasFixedSize(false);
        // With nested scrolling off, the SKU list leaves scrolling to the parent that holds this
        // view.
        tvOrderProductRecycler.setNestedScrollingEnabled(false);
        /*禁止滑动到边界的回弹效果*/
        tvOrderProductRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);
        orderProductSkuEditAdapter = new OrderProductSkuEditAdapter(context);
        tvOrderProductRecycler.setAdapter(orderProductSkuEditAdapter);
        // The adapter's edit callbacks come back to this view through onPriceChanged.
        orderProductSkuEditAdapter.setOnItemClickListener(this);
    }

    public ConfirmOrderResponse.ConfirmOrderProductBean getOrderProdBean() {
        return mProductBean;
    }

    /**
     * Expects a non-null product with a non-null SKU list; that list is read by both the adapter
     * and the total calculation.
     */
    public void setProduct(ConfirmOrderResponse.ConfirmOrderProductBean product) {
        mProductBean = product;
        ImageHelper.loadImage(getContext(), product.getProdPic()).into(mIvOrderImage);
        mTvProductName.setText(product.getProdName());
        orderProductSkuEditAdapter.addAll(mProductBean.getSkus());

        for (ConfirmOrderResponse.ConfirmOrderSkuBean bean : mProductBean.getSkus()) {
            bean.getPromotionFee4Calc();
        }
        mTvProductFinalPrice.setText(String.format("总价：%s", sPriceFormat.format(calculationProductFinalPrice())));
    }

    @Override
    public void onPriceChanged(int pos, String price, String quantity, boolean groupRefactoring) {
        newChangePrice(pos, price, quantity, groupRefactoring);
    }

    /**
     * 修改价格
     */
    private void newChangePrice(int pos, String price, String quantity, boolean groupRefactoring) {
        if (TextUtils.isEmpty(price)) {
            ToastUtils.showShortToast(getContext(), "产品单价不能为空");
            return;
        }
        if (TextUtils.isEmpty(quantity)) {
            ToastUtils.showShortToast(getContext(), "产品数量不能为空");
            return;
        }
        if (PriceUtils.format2PromotionFee(price) <= 0) {
            ToastUtils.showShortToast(getContext(), "产品单价必须大于0");
            return;
        }
        if (PriceUtils.format2PromotionFee(quantity) <= 0) {
            ToastUtils.showShortToast(getContext(), "产品数量必须大于0");
            return;
        }
        // Refuses an edit when the new line amount (price times quantity) is below the SKU's
        // promotion fee, with both sides passed through PriceUtils.formatPromotionFee, e.g. a fee
        // of 5 against price 2 and quantity 2 gives 4 and is refused. A quantity that is not a
        // number makes parseDouble throw here.
        if (PriceUtils.multiply(PriceUtils.formatPromotionFee(price), Double.parseDouble(quantity)) < PriceUtils.formatPromotionFee(mProductBean.getSkus().get(pos).getPromotionFee())) {
            ToastUtils.showShortToast(getContext(), "修改后该产品的总价不能低于0");
            return;
        }
        // Checks only the decimal shape of the price: a lone "." is refused, and so is more than
        // two digits after the point, as in "12.345", while "12.5" and "12." pass.
        if (price.contains(".")) {
            if (TextUtils.equals(".", price)) {
                ToastUtils.showShortToast(getContext(), "价格仅支持整数或小数");
                return;
            }
            String[] priceSplit = price.split("\\.");
            if (priceSplit.length == 2 && priceSplit[1].length() > 2) {
                ToastUtils.showShortToast(getContext(), "价格不能超过小数点两位");
                return;
            }
        }
        mProductBean.getSkus().get(pos).setFinalPrice(price);
        mProductBean.getSkus().get(pos).setQuantity(Integer.parseInt(quantity));
        mTvProductFinalPrice.setText(String.format("总价：%s", sPriceFormat.format(calculationProductFinalPrice())));
        if (mOnPriceChangedListener != null) {
            mOnPriceChangedListener.onPriceChanged();
        }
    }

    /**
     * Sums price times quantity over every SKU, then subtracts the sum of their promotion fees,
     * e.g. SKUs of 10 × 2 with fee 3 and 5 × 1 with no fee give 25 − 3 = 22.
     */
    private double calculationProductFinalPrice() {
        double total = 0;
        double reduce = 0;
        for (ConfirmOrderResponse.ConfirmOrderSkuBean bean : mProductBean.getSkus()) {
            reduce += PriceUtils.formatPromotionFee(bean.getPromotionFee());
            total += PriceUtils.formatPromotionFee(bean.getFinalPrice()) * bean.getQuantity();
        }
        return total - reduce;
    }


    /**
     * The listener is called after each accepted edit, once the total text is updated; it may be
     * null.
     */
    public void setOnPriceChangedListener(OnPriceChangedListener onPriceChangedListener) {
        this.mOnPriceChangedListener = onPriceChangedListener;
    }

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public interface OnPriceChangedListener {
        void onPriceChanged();
    }

}
