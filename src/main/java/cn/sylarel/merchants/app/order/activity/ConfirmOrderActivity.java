/*
 * Loads one order's detail through the presenter, lets the seller edit per-product prices and the
 * freight, and sends the confirmed order back through the presenter. showOrderDetail builds a
 * fresh ConfirmOrderRequest and one OrderEditView row per sub-order. It then runs onPriceChanged,
 * which recomputes the totals with ConfirmOrderPresenter.calcPrice, refreshes the price labels and
 * writes freight and product prices into that request. Row edits, the freight radio group,
 * keyboard hiding and submitConfirm all funnel through onPriceChanged. Because mRequest is created
 * only in showOrderDetail, everything that writes to it relies on the detail having been shown
 * first.
 */
package cn.sylarel.merchants.app.order.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.utils.CollectionUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.text.DecimalDigitsInputFilter;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.model.NewOrderPrice;
import cn.sylarel.merchants.app.order.model.event.RefreshOrderInfoEvent;
import cn.sylarel.merchants.app.order.model.request.ConfirmOrderRequest;
import cn.sylarel.merchants.app.order.model.response.ConfirmOrderResponse;
import cn.sylarel.merchants.app.order.presenter.ConfirmOrderContract;
import cn.sylarel.merchants.app.order.presenter.ConfirmOrderPresenter;
import cn.sylarel.merchants.app.order.utils.PriceUtils;
import cn.sylarel.merchants.app.order.utils.SoftKeyBoardListener;
import cn.sylarel.merchants.app.order.views.OrderEditView;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class ConfirmOrderActivity extends BaseActivity<ConfirmOrderPresenter> implements ConfirmOrderContract.View,
        OrderEditView.OnPriceChangedListener, SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
    private static final String EXTRA_ORDER_SN = "orderSN";
    /**
     * Both formats keep exactly two decimals, e.g. 12.5 becomes "￥12.50" here and "12.50" with
     * sPrice2Format, which fills the editable freight field.
     */
    private static final DecimalFormat sPriceFormat = new DecimalFormat("￥###0.00");
    private static final DecimalFormat sPrice2Format = new DecimalFormat("###0.00");

    private LoadingLayout mLoadingLayout;
    private EditText mEtOrderDelivery;
    private RadioGroup rgOrderProductsSelect;
    private RadioButton rbOrderProductsBuyerPays;
    private RadioButton rbOrderProductsFreightAmount;
    private TextView mTvOrderAmountOrigin;
    private TextView mTvOrderAmountDelivery;
    private TextView mTvOrderAmountPromotionFee;
    private TextView mTvOrderAmountDiscount;
    private TextView mTvOrderConfirmPriceFinal;
    private Button mBtnOrderConfirm;
    private LinearLayout mLlOrderProducts;

    // 0: freight entered by the seller, 1: buyer pays freight on delivery
    private int currentOrderProductState = 0;

    /**
     * Stays 0 unless a loaded response carries a non-empty promotion fee; it is passed to
     * calcPrice on every recalculation.
     */
    private double mPromotionFee = 0;
    private String mOrderSN;
    private ConfirmOrderRequest mRequest;

    public static void start(Context context, String orderSN) {
        Intent intent = new Intent(context, ConfirmOrderActivity.class);
        intent.putExtra(EXTRA_ORDER_SN, orderSN);
        context.startActivity(intent);
    }

    @Override
    protected ConfirmOrderPresenter initPresenter() {
        return new ConfirmOrderPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_seller_order_confirm;
    }

    @Override
    protected void assignViews() {
        mLoadingLayout = findViewById(R.id.layout_loading);
        mEtOrderDelivery = findViewById(R.id.et_order_delivery);
        rgOrderProductsSelect = findViewById(R.id.rg_order_products_select);
        rbOrderProductsBuyerPays = findViewById(R.id.rb_order_products_buyer_pays);
        rbOrderProductsFreightAmount = findViewById(R.id.rb_order_products_freight_amount);
        mTvOrderAmountOrigin = findViewById(R.id.tv_order_amount_origin);
        mTvOrderAmountDelivery = findViewById(R.id.tv_order_amount_delivery);
        mTvOrderAmountPromotionFee = findViewById(R.id.tv_order_amount_promotionFee);
        mTvOrderAmountDiscount = findViewById(R.id.tv_order_amount_discount);
        mTvOrderConfirmPriceFinal = findViewById(R.id.tv_order_confirm_price_final);
        mBtnOrderConfirm = findViewById(R.id.btn_order_confirm);
        mLlOrderProducts = findViewById(R.id.ll_order_products);
        // Caps the freight text at 10 characters and adds the base library's decimal-digits filter
        // on top.
        mEtOrderDelivery.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10), new DecimalDigitsInputFilter()});
        // Registers for keyboard show/hide so keyBoardHide can recompute the totals.
        SoftKeyBoardListener.setListener(this, this);
    }

    @Override
    protected void registerListeners() {
        mBtnOrderConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitConfirm();
            }
        });
        mLoadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A retry shows the loading state and refetches; the result returns through
                // showOrderDetail or getOrderDetailFailed.
                mLoadingLayout.showLoading();
                mPresenter.getOrderDetail(mOrderSN);
            }
        });
        rgOrderProductsSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Each radio button sets both the local state and the request flag to the same
                // value (1 buyer pays, 0 seller-entered freight) and then recalculates so the
                // freight label switches at once.
                if (i == R.id.rb_order_products_buyer_pays) {
                    currentOrderProductState = 1;
                    mRequest.setTransFeeBuyerPay(1);
                    onPriceChanged();
                } else if (i == R.id.rb_order_products_freight_amount) {
                    currentOrderProductState = 0;
                    mRequest.setTransFeeBuyerPay(0);
                    onPriceChanged();
                }
            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {
        mOrderSN = bundle.getString(EXTRA_ORDER_SN);
    }

    @Override
    protected boolean isRegisterEventBus() {
        // The activity only posts to EventBus (see showConfirmSuccess) and subscribes to nothing,
        // so the base class is told not to register it.
        return false;
    }

    @Override
    protected void doAction() {
        mPresenter.getOrderDetail(mOrderSN);
    }

    /**
     * Every child is cast to OrderEditView, which holds because showOrderDetail adds only such
     * rows; with no rows the list is empty.
     */
    private List<ConfirmOrderResponse.ConfirmOrderProductBean> getProductBeans() {
        int count = mLlOrderProducts.getChildCount();
        List<ConfirmOrderResponse.ConfirmOrderProductBean> list = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            OrderEditView orderEditView = (OrderEditView) mLlOrderProducts.getChildAt(i);
            list.add(orderEditView.getOrderProdBean());
        }
        return list;
    }

    @Override
    public void getOrderDetailFailed() {
        mLoadingLayout.showError();
    }

    @Override
    public void showOrderDetail(ConfirmOrderResponse response) {
        mLoadingLayout.showContent();
        // A new request per load keeps ids, fees and products from an earlier load or retry out of
        // the next submission.
        mRequest = new ConfirmOrderRequest();
        mRequest.setBizOrderId(response.getBizOrderId());
        // The server transfer fee is parsed by PriceUtils and shown with two decimals; setting the
        // text does not recalculate by itself.
        mEtOrderDelivery.setText(sPrice2Format.format(PriceUtils.formatPromotionFee(response.getTransFee())));
        mTvOrderAmountOrigin.setText(String.format("原价：%s", response.getPrice()));
        if (!TextUtils.isEmpty(response.getPromotionFee())) {
            mTvOrderAmountPromotionFee.setVisibility(View.VISIBLE);
            mPromotionFee = PriceUtils.formatPromotionFee(response.getPromotionFee());
            mTvOrderAmountPromotionFee.setText(String.format("平台优惠：%s", response.getPromotionFee()));
        }
        // Clears rows from a previous load before adding the new ones.
        mLlOrderProducts.removeAllViews();
        // With no valid sub-orders no rows are added and onPriceChanged is not called, so the
        // totals and the request's freight fields stay unset.
        if (CollectionUtils.valid(response.getSubBizOrders())) {
            for (ConfirmOrderResponse.ConfirmOrderProductBean orderProductBean : response.getSubBizOrders()) {
                OrderEditView itemView = new OrderEditView(mContext, this);
                itemView.setProduct(orderProductBean);
                itemView.setOnPriceChangedListener(this);
                mLlOrderProducts.addView(itemView);
            }
            // check() may fire the radio listener, which recalculates too; the explicit
            // onPriceChanged below makes sure totals are computed even when the button was already
            // checked. A transFeeBuyerPay other than 0 or 1 leaves state and selection untouched.
            if (response.getTransFeeBuyerPay() == 0) {
                currentOrderProductState = 0;
                rgOrderProductsSelect.check(R.id.rb_order_products_freight_amount);
                mRequest.setTransFeeBuyerPay(0);
            } else if (response.getTransFeeBuyerPay() == 1) {
                currentOrderProductState = 1;
                rgOrderProductsSelect.check(R.id.rb_order_products_buyer_pays);
                mRequest.setTransFeeBuyerPay(1);
            }
            onPriceChanged();
        }
    }

    @Override
    public void onPriceChanged() {
        // Freight is 0 when the field is empty or the buyer pays; only state 0 with text uses the
        // typed value.
        double orderFreight = 0;
        if (!TextUtils.isEmpty(mEtOrderDelivery.getText())) {
            if (currentOrderProductState == 0) {
                orderFreight = PriceUtils.formatPromotionFee(mEtOrderDelivery.getText().toString());
            } else if (currentOrderProductState == 1) {
                orderFreight = 0;
            }
        }
        // Stored in cents, e.g. 12.5 becomes 1250; the cast to long drops any fraction left after
        // the multiply.
        mRequest.setTransFee((long) PriceUtils.multiply(orderFreight, 100));
        NewOrderPrice newOrderPrice = mPresenter.calcPrice(mPromotionFee, orderFreight,
                getProductBeans());
        if (currentOrderProductState == 0) {
            mTvOrderAmountDelivery.setText(String.format("运费：%s", sPriceFormat.format(newOrderPrice.getDeliverFee())));
        } else if (currentOrderProductState == 1) {
            mTvOrderAmountDelivery.setText(String.format("运费：%s", "买家到付"));
        }
        // Zero takes the minus branch, so an unchanged price shows "改价：-￥0.00"; -3.2 shows
        // "改价：-￥3.20".
        if (newOrderPrice.getNewPrice() > 0) {
            mTvOrderAmountDiscount.setText(String.format("改价：+%s", sPriceFormat.format(Math.abs(newOrderPrice.getNewPrice()))));
        } else {
            mTvOrderAmountDiscount.setText(String.format("改价：-%s", sPriceFormat.format(Math.abs(newOrderPrice.getNewPrice()))));
        }
        mTvOrderConfirmPriceFinal.setText(sPriceFormat.format(newOrderPrice.getFinalPrice()));
        // The request's product list comes from the same calculation as the displayed total, so
        // what is submitted matches what was shown.
        mRequest.setOrderProd(newOrderPrice.getList());
    }

    @Override
    public void showUpdateDialog() {
        new AlertDialog.Builder(this)
                .setMessage("还有面议的产品没有修改价格，请修改面议产品价格后，再确认订单")
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    @Override
    public void showConfirmSuccess() {
        ToastUtils.showShortToast(mContext, "您已确认订单，等待买家付款");
        // Subscribers of RefreshOrderInfoEvent are told to reload before this screen closes.
        EventBus.getDefault().post(new RefreshOrderInfoEvent());
        finish();
    }

    private void submitConfirm() {
        // The freight field must hold text even when the buyer pays, because this check runs
        // before the freight state is considered.
        if (TextUtils.isEmpty(mEtOrderDelivery.getText())) {
            ToastUtils.showShortToast(mContext, "请输入运费");
            return;
        }
        // Recomputes first so a freight typed without hiding the keyboard reaches both mRequest
        // and the total quoted in the dialog.
        onPriceChanged();
        // If the presenter rejects the product prices, the seller is told to reprice the
        // negotiable items and nothing is sent.
        boolean priceValidation = mPresenter.checkProductPrice(getProductBeans());
        if (!priceValidation) {
            showUpdateDialog();
        } else {
            new AlertDialog.Builder(this)
                    .setMessage(String.format("当前订单总价%s，确认后买家即可付款，是否确认修改", mTvOrderConfirmPriceFinal.getText()))
                    .setPositiveButton("确认修改", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the positive button sends the request; the negative button just
                            // closes the dialog.
                            mPresenter.confirmOrder(mRequest);
                        }
                    })
                    .setNegativeButton("再看看", null)
                    .create().show();
        }
    }

    /**
     * Opening the keyboard needs no action; only hiding it triggers a recalculation.
     */
    @Override
    public void keyBoardShow(int height) {

    }

    @Override
    public void keyBoardHide(int height) {
        // The freight field has no text listener here, so closing the keyboard or submitting is
        // what applies a typed freight to the totals and the request.
        onPriceChanged();
    }
}
