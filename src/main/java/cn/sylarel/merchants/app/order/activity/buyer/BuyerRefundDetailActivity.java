/*
 * Shows one buyer refund request, identified by the order number and refund id it was launched
 * with, and reloads it through the presenter every time the screen resumes. showRefundInfo caches
 * the loaded RefundInfo in mRefundInfo and fills the status header, product list, complaint phone
 * label and bottom buttons. Every click handler reads that cached object and does nothing until a
 * load has succeeded. The bottom buttons are rewired per refund status to cancel the request,
 * reopen the apply form or open the logistics form. When a status change is reported, the screen
 * posts refresh events for other screens and closes itself.
 */
package cn.sylarel.merchants.app.order.activity.buyer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.CellPhoneLogManager;
import cn.sylarel.lib.base.model.response.ChatUser;
import cn.sylarel.lib.base.utils.IntentUtils;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.activity.ConsultRecordActivity;
import cn.sylarel.merchants.app.order.model.event.RefreshOrderInfoEvent;
import cn.sylarel.merchants.app.order.model.event.RefreshOrderListEvent;
import cn.sylarel.merchants.app.order.model.response.RefundInfo;
import cn.sylarel.merchants.app.order.presenter.RefundDetailBuyerContract;
import cn.sylarel.merchants.app.order.presenter.RefundDetailBuyerPresenter;
import cn.sylarel.merchants.app.order.views.RefundDetailHeaderView;
import cn.sylarel.merchants.app.order.views.RefundDetailInfoView;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
/**
 * 采购商版退款详情
 */
public class BuyerRefundDetailActivity extends BaseActivity<RefundDetailBuyerPresenter> implements RefundDetailBuyerContract.View {
    /**
     * Extra keys shared with start(); start() never puts the shop_id extra, so shopId stays null
     * unless a caller adds it to the intent.
     */
    private static final String EXTRA_ORDER_SN = "orderId";
    private static final String EXTRA_SHOP_ID = "shop_id";
    private static final String KEY_REFUND_ID = "refundId";

    private LoadingLayout mLoadingLayout;
    private RefundDetailInfoView mRefundDetailInfoView;
    private RefundDetailHeaderView mOrsRefundStatus;
    private TextView mTvOrderServicePhone;
    private View mFlOrderCallPhone;
    private View mFlOrderContactBuyer;
    private View mFlOrderDetail;
    /**
     * Last non-null RefundInfo passed to showRefundInfo; null until the first successful load,
     * which is why every click handler checks it first.
     */
    private RefundInfo mRefundInfo;


    /**
     * 订单号
     */
    private String mOrderSN;
    /**
     * 店铺id
     */
    private String shopId;
    /**
     * 退款id
     */
    private String refundId;
    private TextView tvConsultRecord;
    private LinearLayout llBottom;
    private TextView tvCancel;
    private TextView tvModify;

    /**
     * Only the order number and refund id are put in the intent; onResume uses both to load the
     * refund.
     */
    public static void start(Context context, String orderSN, String refundId) {
        Intent intent = new Intent(context, BuyerRefundDetailActivity.class);
        intent.putExtra(EXTRA_ORDER_SN, orderSN);
        intent.putExtra(KEY_REFUND_ID, refundId);
        context.startActivity(intent);
    }

    @Override
    protected RefundDetailBuyerPresenter initPresenter() {
        return new RefundDetailBuyerPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_refund_buyer_detail;
    }

    @Override
    protected void assignViews() {
        mLoadingLayout = findViewById(R.id.layout_loading);
        mRefundDetailInfoView = findViewById(R.id.opv_refund_products);
        mOrsRefundStatus = findViewById(R.id.ors_refund_status);
        mFlOrderCallPhone = findViewById(R.id.fl_order_call_phone);
        mFlOrderContactBuyer = findViewById(R.id.fl_order_contact_buyer);
        mFlOrderDetail = findViewById(R.id.fl_order_detail);
        mTvOrderServicePhone = findViewById(R.id.tv_order_service_phone);
        tvConsultRecord = findViewById(R.id.tv_consult_history);
        llBottom = findViewById(R.id.ll_bottom_button);
        tvCancel = findViewById(R.id.tv_refund_detail_cancel);
        tvModify = findViewById(R.id.tv_refund_detail_modify);
    }

    @Override
    protected void registerListeners() {
        // Retry repeats the same load that onResume performs, with the same ids.
        mLoadingLayout.setRetryListener(v -> mPresenter.getRefundInfo(mOrderSN, refundId));
        // throttleFirst passes the first tap and ignores further taps within one second, so a
        // double tap dials only once.
        RxView.clicks(mTvOrderServicePhone)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (null != mRefundInfo) {
                            // Dials the same complaint number that showRefundInfo writes into this
                            // label.
                            IntentUtils.call(mContext, mRefundInfo.getButtonComplaint());
                        }
                    }
                });
        RxView.clicks(mFlOrderContactBuyer)
                .throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (null != mRefundInfo) {
                    // The chat partner is looked up by the business order id; gotoChat opens the
                    // session from the ChatUser it receives.
                    mPresenter.getUserIM(mRefundInfo.getBizOrderId(), "4");
                }
            }
        });
        RxView.clicks(mFlOrderCallPhone)
                .throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (null != mRefundInfo) {
                    // Logs the outgoing call with the number, business order id and shopId before
                    // starting the dialer.
                    CellPhoneLogManager.getInstance().makeReceivePhone(mRefundInfo.getButtonCall(), "2002", mRefundInfo.getBizOrderId(), shopId);
                    IntentUtils.call(mContext, mRefundInfo.getButtonCall());
                }
            }
        });

        RxView.clicks(mFlOrderDetail)
                .throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (null != mRefundInfo) {
                    // Opens the order detail by the launch order number, not by the business order
                    // id in RefundInfo.
                    BuyerOrderDetailActivity.start(mContext, mOrderSN);
                }
            }
        });

        RxView.clicks(tvConsultRecord).throttleFirst(1,TimeUnit.SECONDS).subscribe(aVoid -> {
            if (null != mRefundInfo) {
                // Passes the refund's apply type so the consult record screen gets the same
                // request kind.
                ConsultRecordActivity.start(mContext, mOrderSN, refundId, mRefundInfo.getApplyType());
            }
        });
    }

    @Override
    protected void getExtras(Bundle extras) {
        mOrderSN = extras.getString(EXTRA_ORDER_SN);
        shopId = extras.getString(EXTRA_SHOP_ID);
        refundId = extras.getString(KEY_REFUND_ID);
    }

    @Override
    protected void doAction() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in doAction means returning from the modify or logistics
        // screens shows the refund's new status.
        mPresenter.getRefundInfo(mOrderSN, refundId);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showRefundInfo(RefundInfo refundInfo) {
        // A null result shows the empty state but keeps the previously cached mRefundInfo.
        if (null != refundInfo) {
            mRefundInfo = refundInfo;
            mLoadingLayout.showContent();
            mOrsRefundStatus.setRefundInfo(refundInfo);
            mRefundDetailInfoView.setProducts(refundInfo.getSubBizOrders());
            mRefundDetailInfoView.setOrderDetail(refundInfo);
            mTvOrderServicePhone.setText("投诉电话：" + refundInfo.getButtonComplaint());
            setBottomButton(refundInfo.getRefundStatus(), refundInfo.getIsShowModifyRefund());
        } else {
            mLoadingLayout.showEmpty();
        }
    }

    /**
     * @param refundStatus 退款状态
     */
    private void setBottomButton(Integer refundStatus, int isShowModifyRefund) {
        // A missing status hides the whole bottom bar and skips the visibility rules below.
        if (refundStatus == null) {
            llBottom.setVisibility(View.GONE);
            return;
        }
        // Each listed status shows the bar with a cancel action and one modify action; for example
        // status 13 shows a cancel-return button and a fill-in-logistics button that opens
        // FillInLogisticsActivity.
        switch (refundStatus) {
            case 1:
                llBottom.setVisibility(View.VISIBLE);
                tvCancel.setText("取消退款");
                tvCancel.setOnClickListener(v -> closeRefundApply());
                tvModify.setText("修改退款");
                tvModify.setOnClickListener(v -> modifyRefundApply());
                break;
            case 15:
                llBottom.setVisibility(View.VISIBLE);
                tvCancel.setText("取消退款");
                tvCancel.setOnClickListener(v -> closeRefundApply());
                tvModify.setText("修改物流");
                tvModify.setOnClickListener(v -> modifyLogistics());
                break;
            case 10:
            case 11:
                llBottom.setVisibility(View.VISIBLE);
                tvCancel.setText("取消退货");
                tvCancel.setOnClickListener(v -> closeRefundApply());
                tvModify.setText("修改退货");
                tvModify.setOnClickListener(v -> modifyRefundApply());
                break;
            case 13:
                llBottom.setVisibility(View.VISIBLE);
                tvCancel.setText("取消退货");
                tvCancel.setOnClickListener(v -> closeRefundApply());
                tvModify.setText("填写物流");
                tvModify.setOnClickListener(v -> modifyLogistics());
                break;
            case 16:
                llBottom.setVisibility(View.VISIBLE);
                tvCancel.setText("取消退款");
                tvCancel.setOnClickListener(v -> closeRefundApply());
                // Status 16 picks its second action from the apply type: 1 reopens the apply form,
                // any other value opens the logistics form.
                if (mRefundInfo.getApplyType() == 1) {
                    tvModify.setText("修改退款");
                    tvModify.setOnClickListener(v -> modifyRefundApply());
                } else {
                    tvModify.setText("修改物流");
                    tvModify.setOnClickListener(v -> modifyLogistics());
                }
                break;
            // Unlisted statuses hide the bar, but listeners set by an earlier load stay attached
            // to the hidden buttons.
            default:
                llBottom.setVisibility(View.GONE);
                break;
        }
        // The modify flag matters only for statuses 1 and 16, where 0 hides the modify button;
        // every other status forces it visible, so status 13 with flag 0 still shows it, and for
        // unlisted statuses it is visible inside the hidden bar.
        if (refundStatus == 1 || refundStatus == 16) {
            if (isShowModifyRefund == 0) {
                tvModify.setVisibility(View.GONE);
            } else {
                tvModify.setVisibility(View.VISIBLE);
            }
        } else {
            tvModify.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showCancelRefundDialog(final String orderSN) {
        // The negative button has no listener and just dismisses; only the positive button sends
        // the cancel operation.
        new AlertDialog.Builder(this)
                .setMessage("确定要取消退款申请？")
                .setNegativeButton("不取消", null)
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // orderSN here is mOrderSN, passed in through closeRefundApply, combined
                        // with the launch refund id.
                        mPresenter.refundOperation(orderSN, refundId, "4");
                    }
                })
                .create()
                .show();
    }

    @Override
    public void handlerSuccess(String orderSN) {

    }

    @Override
    public void gotoChat(ChatUser chatUser) {
        // Opens a chat session using the account id from the returned ChatUser.
        Routers.openSession(this, chatUser.getAccid());
    }

    @Override
    public void showStatusChanged() {
        new AlertDialog.Builder(this)
                .setMessage("该订单信息已发生改变，无法进行当前操作，请在刷新订单后重新操作。")
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both events are posted before finish so the order list and order detail
                        // screens can reload the changed order.
                        EventBus.getDefault().post(new RefreshOrderListEvent());
                        EventBus.getDefault().post(new RefreshOrderInfoEvent());
                        finish();
                    }
                })
                .show();
    }

    public void modifyRefundApply() {
        RefundApplyActivity.startActivityForModify(mContext, mOrderSN, refundId);
    }

    public void closeRefundApply() {
        showCancelRefundDialog(mOrderSN);
    }

    public void modifyLogistics() {
        // The refund's logistics number is passed as the form's prefill, which
        // FillInLogisticsActivity shows and immediately runs company recognition on.
        FillInLogisticsActivity.start(mContext, refundId, mRefundInfo.getLogisticsNo());
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }
}
