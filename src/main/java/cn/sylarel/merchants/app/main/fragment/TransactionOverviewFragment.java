/*
 * Shows a store's trade figures for one time range: nine counts and amounts in text views, plus
 * three conversion rates in a list. The range comes from the type argument. Fixed ranges load in
 * doAction, while the custom range waits for a RefreshDataCenterEvent that carries start and end
 * days. Data reaches the screen either through the presenter's showInSuccess callback or through
 * setData, which other code calls with an already loaded result; both paths fill the same views.
 * Tip icons and rate rows open explanation dialogs.
 */
package cn.sylarel.merchants.app.main.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseFragment;
import cn.sylarel.lib.base.widgets.TipsDialog;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.adapter.TransactionOverviewAdapter;
import cn.sylarel.merchants.app.main.model.event.DataCenterTipsEvent;
import cn.sylarel.merchants.app.main.model.event.RefreshDataCenterEvent;
import cn.sylarel.merchants.app.main.model.response.TradeOverviewInfoResponse;
import cn.sylarel.merchants.app.main.model.response.TransactionOverviewResponse;
import cn.sylarel.merchants.app.main.presenter.TransactionOverviewContract;
import cn.sylarel.merchants.app.main.presenter.TransactionOverviewPresenter;
import cn.sylarel.merchants.app.main.widgets.ShwoDataCenterTips;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 数据中心-交易概况
 */
@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class TransactionOverviewFragment extends BaseFragment<TransactionOverviewPresenter> implements
        TransactionOverviewContract.View {
    //当天
    public static int TODAY = 0;
    //昨天
    public static int YESTERDAY = 1;
    //近7天
    public static int WEEK = 2;
    //近30天
    public static int MONTH = 3;
    public static int TOWMONTH = 4;
    //自定义
    public static int CUSTOM = 5;
    /**
     * One of the range constants above, read from the arguments; CUSTOM changes how loading
     * starts.
     */
    private int type;
    private static String PAGE_TYPEL;
    /**
     * Created in assignViews and given three rows by showInSuccess and setData.
     */
    TransactionOverviewAdapter transactionOverviewAdapter;
    //商品访客数
    private TextView tvProductVisitorsNum;
    //商品浏览量
    private TextView tvProductViewsNum;
    //下单用户数
    private TextView tvNumberOfOrders;
    //下单金额
    private TextView tvOrderAmount;
    //下单商品件数
    private TextView tvOrderQuantity;
    //支付用户数
    private TextView tvPayNum;
    //支付金额
    private TextView tvPaymentAmount;
    //支付订单数
    private TextView tvPaymentOrdersNum;
    //客单价
    private TextView tvCustomerUnitPrice;
    private ImageView ivProductVisitorsNumTips;
    private ImageView ivProductViewsNumTips;
    private ImageView ivNumberOfOrdersTips;
    private ImageView ivOrderAmountTips;
    private ImageView ivOrderQuantityTips;
    private ImageView ivPayNumTips;
    private ImageView ivPaymentAmountTips;
    private ImageView ivPaymentOrdersNumTips;
    private ImageView ivCustomerUnitPriceTips;
    private View vPlaceOrder;
    /**
     * Last result delivered by showInSuccess. It is null until the first load, and setData does
     * not change it.
     */
    private TradeOverviewInfoResponse result;
    private RecyclerView rvTransactionOverviewData;

    /**
     * Empty until receiveRefreshPost or setData fills them; doAction sends them as they are for
     * fixed ranges.
     */
    private String startDay = "";
    private String endDay = "";

    /**
     * Lets other code read the figures this page last received from the presenter.
     */
    public TradeOverviewInfoResponse getResult() {
        return result;
    }

    /**
     * Stores the range type in the arguments. getExtras reads it back with the same key, so both
     * must use PAGE_TYPEL.
     */
    public static TransactionOverviewFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(PAGE_TYPEL, type);
        TransactionOverviewFragment fragment = new TransactionOverviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected TransactionOverviewPresenter initPresenter() {
        return new TransactionOverviewPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_data_center_transaction_overview;
    }

    @Override
    protected void getExtras(Bundle extras) {
        // If nothing is stored under the key, getInt gives 0, which is TODAY.
        type = extras.getInt(PAGE_TYPEL);
    }

    @Override
    protected void assignViews(View rootView) {
        // Every view used by the listeners and the two fill methods is looked up here once; a call
        // that comes before this would meet null fields.
        ivProductVisitorsNumTips = rootView.findViewById(R.id.iv_product_visitors_num_tips);
        ivProductViewsNumTips = rootView.findViewById(R.id.iv_product_views_num_tips);
        ivNumberOfOrdersTips = rootView.findViewById(R.id.iv_number_of_orders_tips);
        ivOrderAmountTips = rootView.findViewById(R.id.iv_order_amount_tips);
        ivOrderQuantityTips = rootView.findViewById(R.id.iv_order_quantity_tips);
        ivPayNumTips = rootView.findViewById(R.id.iv_pay_num_tips);
        ivPaymentAmountTips = rootView.findViewById(R.id.iv_payment_amount_tips);
        ivPaymentOrdersNumTips = rootView.findViewById(R.id.iv_payment_orders_num_tips);
        ivCustomerUnitPriceTips = rootView.findViewById(R.id.iv_customer_unit_price_tips);
        tvProductVisitorsNum = rootView.findViewById(R.id.tv_product_visitors_num);
        tvProductViewsNum = rootView.findViewById(R.id.tv_product_views_num);
        vPlaceOrder = rootView.findViewById(R.id.v_place_order);
        tvNumberOfOrders = rootView.findViewById(R.id.tv_number_of_orders);
        tvOrderAmount = rootView.findViewById(R.id.tv_order_amount);
        tvOrderQuantity = rootView.findViewById(R.id.tv_order_quantity);
        tvPayNum = rootView.findViewById(R.id.tv_pay_num);
        tvPaymentAmount = rootView.findViewById(R.id.tv_payment_amount);
        tvPaymentOrdersNum = rootView.findViewById(R.id.tv_payment_orders_num);
        tvCustomerUnitPrice = rootView.findViewById(R.id.tv_customer_unit_price);
        rvTransactionOverviewData = rootView.findViewById(R.id.rv_transaction_overview_data);
        // Rate rows are stacked vertically. The adapter is created here so showInSuccess and
        // setData can hand it rows later.
        rvTransactionOverviewData.setLayoutManager(new LinearLayoutManager(mContext));
        transactionOverviewAdapter = new TransactionOverviewAdapter();
        rvTransactionOverviewData.setAdapter(transactionOverviewAdapter);
        // The adapter hands back a text for the tapped row, which is shown in the explanation
        // dialog.
        transactionOverviewAdapter.setOnItemClickListener(content -> {
            shwoOResponse(content);
        });

    }

    /**
     * Builds a fresh dialog on each call and fills its content, its title and its single confirm
     * button.
     */
    public void shwoOResponse(String content) {
        TipsDialog tipsDialog = new TipsDialog(mContext, R.layout.dialog_order_response);
        ((TextView) tipsDialog.getView(R.id.tv_content)).setText(content);
        ((TextView) tipsDialog.getView(R.id.tv_title)).setText("说明");
        ((TextView) tipsDialog.getView(R.id.tv_right)).setText("确认");
        tipsDialog.setONclickListener(R.id.tv_right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping confirm just closes the dialog; nothing else happens.
                tipsDialog.dismiss();
            }
        });
        tipsDialog.show();
    }

    @Override
    protected void registerListeners() {
        // Each tip icon opens the shared tip popup with its own DataCenterTipsEvent key.
        ivProductVisitorsNumTips.setOnClickListener(v -> {
            ShwoDataCenterTips.shwoTips(getActivity(), DataCenterTipsEvent.PRODUCT_VISITOR_NUM_TIPS);
        });
        ivProductViewsNumTips.setOnClickListener(v -> {
            ShwoDataCenterTips.shwoTips(getActivity(), DataCenterTipsEvent.PRODUCT_VISIT_NUM_TIPS);
        });
        ivNumberOfOrdersTips.setOnClickListener(v -> {
            ShwoDataCenterTips.shwoTips(getActivity(), DataCenterTipsEvent.PLACE_ORDERS_TIPS);
        });
        ivOrderQuantityTips.setOnClickListener(v -> {
            ShwoDataCenterTips.shwoTips(getActivity(), DataCenterTipsEvent.PLACE_ORDER_NUM_TIPS);
        });
        ivOrderAmountTips.setOnClickListener(v -> {
            ShwoDataCenterTips.shwoTips(getActivity(), DataCenterTipsEvent.ORDER_AMOUANT_TIPS);
        });
        ivPayNumTips.setOnClickListener(v -> {
            ShwoDataCenterTips.shwoTips(getActivity(), DataCenterTipsEvent.PAYS_TTIPS);
        });
        ivPaymentOrdersNumTips.setOnClickListener(v -> {
            ShwoDataCenterTips.shwoTips(getActivity(), DataCenterTipsEvent.PAYNUMT_TIPS);
        });
        ivPaymentAmountTips.setOnClickListener(v -> {
            ShwoDataCenterTips.shwoTips(getActivity(), DataCenterTipsEvent.TOTAL_PAYMENT_AMOUN_TIPS);
        });
        ivCustomerUnitPriceTips.setOnClickListener(v -> {
            ShwoDataCenterTips.shwoTips(getActivity(), DataCenterTipsEvent.CUSTOMER_UNIT_PRICE_TIPS);
        });

    }

    /**
     * Only events of type 0 matter here, and only a page of the custom range reacts to them. It
     * keeps the days for setData-style reuse and asks for data with -1 as the type, together with
     * the given days.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRefreshPost(RefreshDataCenterEvent event) {
        if (event.type == 0) {
            if (type == CUSTOM) {
                startDay = event.startDay;
                endDay = event.endDay;
                mPresenter.getTradeOverviewInfo(-1, event.startDay, event.endDay);
            }
        }

    }

    /**
     * Registration is needed so that receiveRefreshPost gets the custom-range days.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void doAction() {
        // The custom range loads nothing here; its first request comes from receiveRefreshPost
        // once days are chosen.
        if (type != CUSTOM) {
            mPresenter.getTradeOverviewInfo(type, startDay, endDay);
        }

    }

    @Override
    public void showInSuccess(TradeOverviewInfoResponse result) {
        // Kept so that getResult can pass the same figures on.
        this.result = result;
        // Each value is turned into text by joining it to an empty string.
        tvProductVisitorsNum.setText("" + result.prodUv);
        tvProductViewsNum.setText("" + result.prodPv);
        tvNumberOfOrders.setText("" + result.createOrderUsers);
        tvOrderAmount.setText("" + result.createOrderAmount);
        tvOrderQuantity.setText("" + result.createOrderCount);
        tvPayNum.setText("" + result.payOrderUsers);
        tvPaymentAmount.setText("" + result.payOrderAmount);
        tvPaymentOrdersNum.setText("" + result.payOrderCount);
        tvCustomerUnitPrice.setText("" + result.guestUnitPrice);
        // The three rates are built in a fixed order, which becomes the row order. Each carries a
        // label, the rate and the tip key for its explanation.
        List<TransactionOverviewResponse> rates = new ArrayList<>(3);
        rates.add(new TransactionOverviewResponse("访问-下单转化率", result.viewCreateConversionRate,
                DataCenterTipsEvent.VISIT_CONVERSION_RATE_TIPS));
        rates.add(new TransactionOverviewResponse("下单-支付转化率", result.createPayConversionRate,
                DataCenterTipsEvent.LACE_ORDER_PAY_RATE_TIPS));
        rates.add(new TransactionOverviewResponse("访问-支付转化率", result.viewPayConversionRate,
                DataCenterTipsEvent.VISIT_PAY_CONVERSION_RATE_TIPS));
        transactionOverviewAdapter.notifyData(rates);
    }

    /**
     * Fills the same views as showInSuccess from a result loaded elsewhere and keeps the given
     * days, but leaves the stored result and getResult unchanged. The views must already exist, so
     * it may only be called after assignViews.
     */
    public void setData(TradeOverviewInfoResponse result, String startDay, String endDay) {
        this.startDay = startDay;
        this.endDay = endDay;
        tvProductVisitorsNum.setText("" + result.prodUv);
        tvProductViewsNum.setText("" + result.prodPv);
        tvNumberOfOrders.setText("" + result.createOrderUsers);
        tvOrderAmount.setText("" + result.createOrderAmount);
        tvOrderQuantity.setText("" + result.createOrderCount);
        tvPayNum.setText("" + result.payOrderUsers);
        tvPaymentAmount.setText("" + result.payOrderAmount);
        tvPaymentOrdersNum.setText("" + result.payOrderCount);
        tvCustomerUnitPrice.setText("" + result.guestUnitPrice);
        // Same three rows in the same order as in showInSuccess, so both paths show an identical
        // list.
        List<TransactionOverviewResponse> rates = new ArrayList<>(3);
        rates.add(new TransactionOverviewResponse("访问-下单转化率", result.viewCreateConversionRate,
                DataCenterTipsEvent.VISIT_CONVERSION_RATE_TIPS));
        rates.add(new TransactionOverviewResponse("下单-支付转化率", result.createPayConversionRate,
                DataCenterTipsEvent.LACE_ORDER_PAY_RATE_TIPS));
        rates.add(new TransactionOverviewResponse("访问-支付转化率", result.viewPayConversionRate,
                DataCenterTipsEvent.VISIT_PAY_CONVERSION_RATE_TIPS));
        transactionOverviewAdapter.notifyData(rates);

    }

}
