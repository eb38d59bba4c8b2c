/*
 * Shows a seller's view of one order's refund request and lets the seller agree to it, refuse it,
 * contact the buyer or call. The order number from the intent drives getRefundInfo, and the result
 * fills the status, product, reason and detail views. Agreeing passes through a confirmation
 * dialog and refusing through a note entered in RefuseRefundFragment. Both end in refundOperation
 * with code "A" or "R", and handlerSuccess reacts by the same code. Click listeners that need the
 * refund data are attached inside showRefundInfo, so they exist only after a non-null result.
 */
package cn.sylarel.merchants.app.order.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.CellPhoneLogManager;
import cn.sylarel.lib.base.model.response.ChatUser;
import cn.sylarel.lib.base.utils.IntentUtils;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.fragment.RefuseRefundFragment;
import cn.sylarel.merchants.app.order.model.event.RefreshOrderInfoEvent;
import cn.sylarel.merchants.app.order.model.response.RefundInfo;
import cn.sylarel.merchants.app.order.presenter.RefundDetailContract;
import cn.sylarel.merchants.app.order.presenter.RefundDetailPresenter;
import cn.sylarel.merchants.app.order.views.OrderButtonsView;
import cn.sylarel.merchants.app.order.views.OrderRefundDetailView;
import cn.sylarel.merchants.app.order.views.OrderRefundReasonView;
import cn.sylarel.merchants.app.order.views.OrderRefundSuccessView;
import cn.sylarel.merchants.app.order.views.SellerRefundProductsView;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.greenrobot.eventbus.EventBus;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class RefundDetailActivity extends BaseActivity<RefundDetailPresenter> implements RefundDetailContract.View {

    /**
     * Extra key written by start and read by getExtras.
     */
    private static final String EXTRA_ORDER_SN = "id";
    private LoadingLayout mLoadingLayout;
    private String mOrderSN;

    private SellerRefundProductsView mOpvRefundProducts;
    private OrderRefundReasonView mOfrRefundReason;
    private OrderRefundDetailView mOrdRefundDetail;
    private OrderRefundSuccessView mOrsRefundStatus;
    private View mFlOrderContactBuyer;
    private View mFlOrderCallPhone;
    private TextView mTvOrderServicePhone;

    public static void start(Context context, String orderSN) {
        Intent intent = new Intent(context, RefundDetailActivity.class);
        intent.putExtra(EXTRA_ORDER_SN, orderSN);
        context.startActivity(intent);
    }

    @Override
    protected RefundDetailPresenter initPresenter() {
        return new RefundDetailPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_refund_detail;
    }

    @Override
    protected void assignViews() {
        mLoadingLayout = findViewById(R.id.layout_loading);


        mOpvRefundProducts = findViewById(R.id.opv_refund_products);
        mOfrRefundReason = findViewById(R.id.ofr_refund_reason);
        mOrdRefundDetail = findViewById(R.id.ord_refund_detail);
        mOrsRefundStatus = findViewById(R.id.ors_refund_status);
        mFlOrderContactBuyer = findViewById(R.id.fl_order_contact_buyer);
        mFlOrderCallPhone = findViewById(R.id.fl_order_call_phone);
        mTvOrderServicePhone = findViewById(R.id.tv_order_service_phone);
    }

    @Override
    protected void registerListeners() {
        // Retry from the error state repeats the same fetch with the stored order number.
        mLoadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getRefundInfo(mOrderSN);
            }
        });

    }

    @Override
    protected void getExtras(Bundle bundle) {
        mOrderSN = bundle.getString(EXTRA_ORDER_SN);
    }

    @Override
    protected void doAction() {
        // Initial load; the result comes back through showRefundInfo or getRefundInfoFailed.
        mPresenter.getRefundInfo(mOrderSN);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void showRefundInfo(final RefundInfo refundInfo) {
        // A null result shows the empty state, and the action listeners below are not attached.
        if (refundInfo != null) {
            mLoadingLayout.showContent();
            mOrsRefundStatus.setRefundInfo(refundInfo);
            mOpvRefundProducts.setProducts(refundInfo.getSubBizOrders());
            mOfrRefundReason.setRefundInfo(refundInfo);
            mOrdRefundDetail.setRefundInfo(refundInfo);
            // The listeners capture this refundInfo. A later load sets them again with the newer
            // data, so actions always use the most recent result.
            mOrsRefundStatus.setOnButtonClickListener(new OrderButtonsView.SimpleButtonClickListener() {
                @Override
                public void onAgreeRefundClick() {
                    super.onAgreeRefundClick();
                    showAgreeRefundDialog(refundInfo.getBizOrderId());
                }

                @Override
                public void onRefuseRefundClick() {
                    super.onRefuseRefundClick();
                    // The fragment collects the seller's note; confirming sends it with code "R"
                    // for the refund's business order id.
                    final RefuseRefundFragment deliveryChooseDialog = RefuseRefundFragment.newInstance();
                    deliveryChooseDialog.setRefundClickListener(new RefuseRefundFragment.OnRefuseRefundClickListener() {
                        @Override
                        public void onRefuseClick(String note) {
                            mPresenter.refundOperation(refundInfo.getBizOrderId(), "R", note);
                        }
                    });
                    deliveryChooseDialog.show(getSupportFragmentManager(), null);
                }
            });

            // The same complaint number is displayed and dialled on tap.
            mTvOrderServicePhone.setText("投诉电话：" + refundInfo.getButtonComplaint());
            mTvOrderServicePhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.call(mContext, refundInfo.getButtonComplaint());
                }
            });


            mFlOrderContactBuyer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks up the buyer's IM account by order number; a successful lookup arrives
                    // in gotoChat.
                    mPresenter.getUserIM(mOrderSN);
                }
            });
            mFlOrderCallPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs the call with the number, the code "1004" and the business order id
                    // before opening the dialler.
                    CellPhoneLogManager.getInstance().makeCallPhone(refundInfo.getButtonCall(), "1004", refundInfo.getBizOrderId());
                    IntentUtils.call(mContext, refundInfo.getButtonCall());
                }
            });
        } else {
            mLoadingLayout.showEmpty();
        }
    }

    @Override
    public void getRefundInfoFailed() {
        // A failed fetch shows the error state, whose retry listener calls getRefundInfo again.
        mLoadingLayout.showError();
    }

    @Override
    public void showOrderChanged() {
        // The dialog cannot be cancelled. Its only button posts RefreshOrderInfoEvent so the order
        // screen reloads, then closes this screen.
        new AlertDialog.Builder(mContext)
                .setMessage("该订单信息已发生改变，无法进行当前操作，请在刷新订单后重新操作")
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventBus.getDefault().post(new RefreshOrderInfoEvent());
                        RefundDetailActivity.this.finish();
                    }
                }).setCancelable(false).create().show();
    }

    @Override
    public void showAgreeRefundDialog(final String orderSN) {
        // Reached from the agree button with the refund's business order id. Cancel only
        // dismisses, and confirming sends code "A" with no note.
        new AlertDialog.Builder(this).setMessage("同意退款后，货款将自动退还给买家，若您已发货，请拒绝退款后及时填写物流信息")
                .setNegativeButton("取消", null)
                .setPositiveButton("同意退款", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.refundOperation(orderSN, "A", null);
                    }
                }).create().show();
    }

    @Override
    public void handlerSuccess(String type) {
        // After a refusal the screen closes; after an agreement it only shows a toast and stays
        // open. Any other code is ignored.
        if (TextUtils.equals("R", type)) {
            ToastUtils.showShortToast(mContext, "已成功拒绝退款");
            finish();
        } else if (TextUtils.equals("A", type)) {
            ToastUtils.showShortToast(mContext, "已成功处理退款");
        }
    }

    @Override
    public void gotoChat(ChatUser user) {
        // Opens a chat session with the account id returned by the IM lookup.
        Routers.openSession(this, user.getAccid());
    }
}
