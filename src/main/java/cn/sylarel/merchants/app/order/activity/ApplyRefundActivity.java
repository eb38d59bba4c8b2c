/*
 * Screen where the user applies for a refund on one order. The order serial arrives as an extra,
 * and doAction asks RefundPresenter for refund details. Those come back through showRefundInfo,
 * which fills the refundable price, the cap text and the sub-order list. The reason is picked in a
 * ChooseRefundOrderFragment dialog and shown in a TextView. On send, that text and the free-text
 * note go to addRefund; on success the screen closes and posts refresh events for the order list
 * and order detail.
 */
package cn.sylarel.merchants.app.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.adapter.refundOrderAdapter;
import cn.sylarel.merchants.app.order.fragment.ChooseRefundOrderFragment;
import cn.sylarel.merchants.app.order.model.event.RefreshOrderInfoEvent;
import cn.sylarel.merchants.app.order.model.event.RefreshOrderListEvent;
import cn.sylarel.merchants.app.order.model.response.RefundInit;
import cn.sylarel.merchants.app.order.presenter.RefundContract;
import cn.sylarel.merchants.app.order.presenter.RefundPresenter;
import cn.sylarel.merchants.lib.base.BaseActivity;
import cn.sylarel.merchants.lib.base.widgets.LoadingLayout;
import cn.sylarel.merchants.lib.base.widgets.MaterialToolBar;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>Description  : 填写申请退款原因.</p>
 */

public class ApplyRefundActivity extends BaseActivity<RefundPresenter> implements RefundContract.View, View.OnClickListener {

    private MaterialToolBar mToolBar;
    private LoadingLayout mLoadingLayout;
    private TextView mTvRefundPrice;
    private TextView mTvRefundMax;
    private TextView mTvRefundReason;
    private EditText mEtRefundReason;
    private FrameLayout mFlSend;
    private RecyclerView mRvApplyrefund;

    /**
     * The key is "id" even though the value is the order serial; start and getExtras must use this
     * same key.
     */
    private static final String EXTRA_ORDER_SN = "id";
    private String mOrderSN;
    private refundOrderAdapter mRefundOrderAdapter;

    /**
     * The note and reason as read at the moment send was tapped.
     */
    private String mAppend;
    private String mResaon;

    /**
     * Launches the refund screen for one order; the id becomes mOrderSN through getExtras.
     */
    public static void start(Context context, String id) {
        Intent starter = new Intent(context, ApplyRefundActivity.class);
        starter.putExtra(EXTRA_ORDER_SN, id);
        context.startActivity(starter);
    }

    @Override
    protected RefundPresenter initPresenter() {
        return new RefundPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_order_refund;
    }

    @Override
    protected void assignViews() {
        mRvApplyrefund = (RecyclerView) findViewById(R.id.rv_applyrefund);
        mTvRefundReason = (TextView) findViewById(R.id.tv_refund_reason);
        mTvRefundPrice = (TextView) findViewById(R.id.tv_refund_price);
        mTvRefundMax = (TextView) findViewById(R.id.tv_refund_max);
        mEtRefundReason = (EditText) findViewById(R.id.et_refund_reason);
        mFlSend = (FrameLayout) findViewById(R.id.fl_refund_send);
        // Nested scrolling is off and overscroll is disabled, so the list does not take scroll
        // gestures of its own; a fixed size is not assumed because replaceAll changes the item
        // count.
        mRvApplyrefund.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvApplyrefund.setHasFixedSize(false);
        mRvApplyrefund.setNestedScrollingEnabled(false);
        mRvApplyrefund.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRefundOrderAdapter = new refundOrderAdapter(this);
        mRvApplyrefund.setAdapter(mRefundOrderAdapter);
        // Each tap builds a new picker dialog and listener. The chosen text replaces the reason
        // label, and onClick later reads that label back as the refund reason.
        mTvRefundReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChooseRefundOrderFragment fragment = ChooseRefundOrderFragment.newInstance();
                fragment.setOnCloseOrderClickListener(new ChooseRefundOrderFragment.OnChooseRefundClickListener() {
                    @Override
                    public void onCloseRefundClick(String content) {
                        mTvRefundReason.setText(content);
                    }
                });
                fragment.show(getSupportFragmentManager(), "");
            }
        });
    }

    @Override
    protected void registerListeners() {
        mFlSend.setOnClickListener(this);
    }

    @Override
    protected void getExtras(Bundle extras) {
        // Bundle.getString returns null when the key is missing, and a null serial is then passed
        // straight to the presenter.
        mOrderSN = extras.getString(EXTRA_ORDER_SN);
    }

    @Override
    protected boolean isRegisterEventBus() {
        // The screen only posts events through EventBus.getDefault and never receives them, so it
        // does not register.
        return false;
    }

    @Override
    protected void doAction() {
        // Runs once the views are ready; the presenter answers through showRefundInfo or
        // getRefundInfoFailed.
        mPresenter.getRefundInfo(mOrderSN);
    }

    @Override
    public void showRefundInfo(RefundInit refundInit) {
        // A null result leaves the views as laid out. The cap text is joined from plain strings: a
        // price of 50.00 and a fee of 8.00 give 最多50.00(包含运费8.00).
        if (refundInit != null) {
            mTvRefundPrice.setText(refundInit.getFinalPrice());
            mRefundOrderAdapter.replaceAll(refundInit.getSubBizOrders());
            String max = "最多" + refundInit.getFinalPrice() + "(包含运费" + refundInit.getTransFee() + ")";
            mTvRefundMax.setText(max);
        }
    }

    @Override
    public void getRefundInfoFailed() {

    }

    @Override
    public void onBackPressed() {
        // Both refresh events are posted even when no refund was sent, so the order list and
        // detail reload on every back press.
        super.onBackPressed();
        EventBus.getDefault().post(new RefreshOrderListEvent());
        EventBus.getDefault().post(new RefreshOrderInfoEvent());
    }

    @Override
    public void addFrfundSuccess() {
        // The screen finishes first and then asks the list and detail screens to reload, so they
        // show the new refund state.
        finish();
        EventBus.getDefault().post(new RefreshOrderListEvent());
        EventBus.getDefault().post(new RefreshOrderInfoEvent());
    }

    @Override
    public void addFrfundFailed() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_refund_send:
                // Both texts are read at click time. The reason is whatever the picker last set,
                // or the label's layout text if nothing was picked.
                mAppend = mEtRefundReason.getText().toString();
                mResaon = mTvRefundReason.getText().toString();
                mPresenter.addRefund(mOrderSN, mAppend, mResaon);
                break;
            default:
                break;
        }
    }
}
