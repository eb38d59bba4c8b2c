/*
 * Lets the buyer pick which goods of an order to refund, then opens the refund application in one
 * of two modes. The order id and optional sub-order ids come in through the intent, and doAction
 * asks the presenter for the refund setup data, whose product list fills the adapter. Selection
 * changes reach this page as ChooseRefundGoodsEvent through EventBus, and selectAll recomputes the
 * count, total price, comma-joined sub-order ids and selected list. The two buttons read that
 * shared state and pass mode 1 or mode 2 to RefundApplyActivity. An ActivityFinishEvent closes the
 * page when its class is listed.
 */
package cn.sylarel.merchants.app.order.activity.buyer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.adapter.RefundChooseGoodsAdapter;
import cn.sylarel.merchants.app.order.model.event.ActivityFinishEvent;
import cn.sylarel.merchants.app.order.model.event.ChooseRefundGoodsEvent;
import cn.sylarel.merchants.app.order.model.response.OrderDetail;
import cn.sylarel.merchants.app.order.model.response.RefundInit;
import cn.sylarel.merchants.app.order.presenter.RefundChooseGoodsContract;
import cn.sylarel.merchants.app.order.presenter.RefundChooseGoodsPresenter;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * 退款选择商品
 */
@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class RefundChooseGoodsActivity extends BaseActivity<RefundChooseGoodsPresenter> implements RefundChooseGoodsContract.View {

    private TextView tvChooseAll;
    private TextView tvTotalGoods;
    private TextView tvTotalPrice;
    private LinearLayout llOnlyRefund;
    private LinearLayout llReturnAndRefund;
    private RecyclerView recyclerView;

    private RefundChooseGoodsAdapter mAdapter = null;

    private static final String KEY_ORDER_ID = "ORDER_ID";
    private static final String KEY_SUB_ORDER_ID = "SUB_ORDER_ID";

    private String orderId;
    /**
     * Starts as an empty string, but getExtras overwrites it with null when the one-argument
     * starter was used. Each successful selectAll then replaces it with the joined ids of the
     * current selection.
     */
    private String subOrderIds = "";

    /**
     * Both the toggle click and each selection event write this flag, so the icon follows
     * whichever happened last.
     */
    private boolean isChooseAll;

    private List<OrderDetail.ProductBean> productBeanList;

    /**
     * Stays null until the first selection event. The return-and-refund check skips its status
     * loop while it is null or empty.
     */
    private List<OrderDetail.ProductBean> selectedProductList;

    public static void startActivity(Context context, String orderId) {
        Intent intent = new Intent(context, RefundChooseGoodsActivity.class);
        intent.putExtra(KEY_ORDER_ID, orderId);
        context.startActivity(intent);
    }

    /**
     * The sub-order id given here becomes the starting subOrderIds and is sent to the presenter
     * together with the order id.
     */
    public static void startActivity(Context context, String orderId, String subOrderId) {
        Intent intent = new Intent(context, RefundChooseGoodsActivity.class);
        intent.putExtra(KEY_ORDER_ID, orderId);
        intent.putExtra(KEY_SUB_ORDER_ID, subOrderId);
        context.startActivity(intent);
    }

    @Override
    protected RefundChooseGoodsPresenter initPresenter() {
        return new RefundChooseGoodsPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_choose_refund_goods;
    }

    @Override
    protected void assignViews() {
        tvChooseAll = findViewById(R.id.tv_choose_all);
        tvTotalGoods = findViewById(R.id.tv_total_goods);
        tvTotalPrice = findViewById(R.id.tv_total_price);
        llOnlyRefund = findViewById(R.id.ll_only_refund);
        llReturnAndRefund = findViewById(R.id.ll_return_and_refund);
        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new RefundChooseGoodsAdapter(mContext);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Must be true, or selectAll and finishActivity would never receive their events.
        return true;
    }

    @Override
    protected void registerListeners() {
        //全选或反选
        RxView.clicks(tvChooseAll).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                isChooseAll = !isChooseAll;
                Drawable drawable;
                if (isChooseAll) {
                    drawable = getResources().getDrawable(R.drawable.ic_choose_selected);
                } else {
                    drawable = getResources().getDrawable(R.drawable.ic_choose_normal);
                }
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first; without them the icon would not show.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvChooseAll.setCompoundDrawables(drawable, null, null, null);
                // Totals, ids and the selected list on this page change only in selectAll, in
                // response to a ChooseRefundGoodsEvent.
                mAdapter.selectAllOrNot(isChooseAll);
                mAdapter.checkAndPostEvent();
            }
        });
        //退款
        RxView.clicks(llOnlyRefund).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            // Reads the count shown on screen, which selectAll writes; "0" means nothing is
            // selected. Before any event, the count is whatever the layout holds.
            String countProduct = tvTotalGoods.getText().toString().trim();
            if (countProduct.equals("0")) {
                ToastUtils.showShortToast(mContext, "请先勾选退款产品");
            } else {
                RefundApplyActivity.startActivityForApply(mContext, orderId, subOrderIds, 1);
            }
        });
        //退货退款
        RxView.clicks(llReturnAndRefund).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            String countProduct = tvTotalGoods.getText().toString().trim();
            if (countProduct.equals("0")) {
                ToastUtils.showShortToast(mContext, "请先勾选退款产品");
            } else {
                // Each product selected in selectAll is checked. Any mainPayStatus below 3
                // shows the warning and stops before the return-and-refund request.
                if (selectedProductList != null && selectedProductList.size() > 0) {
                    for (OrderDetail.ProductBean mBean : selectedProductList) {
                        if (mBean.getMainPayStatus() < 3) {
                            ToastUtils.showShortToast(mContext, "所选产品包含了未发货的产品，无法申请退货退款，请重新选择");
                            return;
                        }
                    }
                }
                // Reached when no selected product has mainPayStatus below 3, or when no selection
                // event has arrived yet.
                RefundApplyActivity.startActivityForApply(mContext, orderId, subOrderIds, 2);
            }
        });
    }

    @Override
    protected void getExtras(Bundle extras) {
        orderId = extras.getString(KEY_ORDER_ID);
        subOrderIds = extras.getString(KEY_SUB_ORDER_ID);
    }

    @Override
    protected void doAction() {
        mPresenter.initRefundInfo(orderId, subOrderIds);
    }

    @Override
    public void showRefundInit(RefundInit refundInit) {
        productBeanList = refundInit.getSubBizOrders();
        // A null list leaves the adapter's current rows as they are.
        if (productBeanList != null) {
            mAdapter.replaceAll(productBeanList);
        }
    }

    @Override
    public void getRefundInitFailure() {
        ToastUtils.showShortToast(mContext, "获取退款初始化信息失败");
    }

    /**
     * 接收全选或全不选的事件
     *
     * @param event
     */
    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectAll(ChooseRefundGoodsEvent event) {
        isChooseAll = event.isChecked();
        Drawable drawable;
        if (isChooseAll) {
            drawable = getResources().getDrawable(R.drawable.ic_choose_selected);
        } else {
            drawable = getResources().getDrawable(R.drawable.ic_choose_normal);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvChooseAll.setCompoundDrawables(drawable, null, null, null);


        List<OrderDetail.ProductBean> data = event.getProductBeans();
        // Keeps the event's list so the return-and-refund button can check each item's pay status.
        selectedProductList = data;
        int totalGoods = 0;
        double totalPrice = 0;
        StringBuilder ids = new StringBuilder();
        try {
            for (OrderDetail.ProductBean productBean : data) {
                totalGoods++;
                // Strips the yen sign, parses the price and multiplies it by quantity. For
                // example, "￥12.50" with quantity 2 adds 25.0. A null or unparsable price throws
                // an exception, which the catch below handles.
                totalPrice = totalPrice + Double.parseDouble(productBean.getFinalPrice().replaceAll("￥", "")) * productBean.getQuantity();
                ids.append(productBean.getSubBizOrderId() + ",");
            }
            // Drops the trailing comma, so "101,102," becomes "101,102". With an empty list,
            // substring(0, -1) throws, which zeroes the totals and keeps the previous subOrderIds.
            subOrderIds = ids.substring(0, ids.length() - 1);
        } catch (Exception e) {
            e.printStackTrace();
            // 出错时合计清零
            totalGoods = 0;
            totalPrice = 0;
        }
        tvTotalGoods.setText("" + totalGoods);
        // Formats to two decimals in the default locale, so 25.0 shows as "￥25.00".
        tvTotalPrice.setText(String.format("￥%.2f", totalPrice));
    }

    /**
     * 关闭列表中包含的本页面
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishActivity(ActivityFinishEvent event) {
        List<Class<?>> finishList = event.getFinishList();
        // A null or empty list finishes nothing.
        if (finishList == null || finishList.size() <= 0) {
            return;
        }
        for (Class cls : finishList) {
            // Uses exact class equality, so a subclass listed in the event does not match; the
            // loop stops at the first match.
            if (RefundChooseGoodsActivity.this.getClass().equals(cls)) {
                RefundChooseGoodsActivity.this.finish();
                break;
            }
        }
    }
}
