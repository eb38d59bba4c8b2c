/*
 * Shows the consultation history of one refund and turns the adapter's action buttons into refund
 * operations or into navigation to related screens. The presenter loads the record list into
 * ConsultRecordAdapter on start and on pull-to-refresh. Button callbacks either open another
 * activity or call refundOperation with an operation code, several of them only after a
 * confirmation dialog. Agreeing to a return opens an address list via Routers with REQUEST_CODE,
 * and onActivityResult forwards the picked address id as another refund operation.
 */
package cn.sylarel.merchants.app.order.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshRecyclerView;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.activity.buyer.FillInLogisticsActivity;
import cn.sylarel.merchants.app.order.activity.buyer.LogisticsDetailActivity;
import cn.sylarel.merchants.app.order.activity.buyer.RefundApplyActivity;
import cn.sylarel.merchants.app.order.activity.seller.SellerRefuseOperationActivity;
import cn.sylarel.merchants.app.order.adapter.ConsultRecordAdapter;
import cn.sylarel.merchants.app.order.model.response.RefundConsultRecord;
import cn.sylarel.merchants.app.order.presenter.ConsultRecordContract;
import cn.sylarel.merchants.app.order.presenter.ConsultRecordPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class ConsultRecordActivity extends BaseActivity<ConsultRecordPresenter> implements ConsultRecordContract.View {
    private static final String KEY_REFUND_ID = "refundId";
    private static final String KEY_ORDER_ID = "orderId";
    private static final String KEY_REFUND_TYPE = "refundType";

    /**
     * Matched in onActivityResult to recognise the address picked after agreeReturn.
     */
    public static final int REQUEST_CODE = 1001;

    private MaterialToolBar toolBar;
    private PullToRefreshRecyclerView refreshLayout;
    private RecyclerView mRecyclerView;
    private ConsultRecordAdapter mAdapter;

    private String refundId;
    private String orderId;
    private int refundType;

    public static void start(Context context, String orderId, String refundId, int refundType) {
        Intent intent = new Intent(context, ConsultRecordActivity.class);
        intent.putExtra(KEY_ORDER_ID, orderId);
        intent.putExtra(KEY_REFUND_ID, refundId);
        intent.putExtra(KEY_REFUND_TYPE, refundType);
        context.startActivity(intent);
    }

    @Override
    protected ConsultRecordPresenter initPresenter() {
        return new ConsultRecordPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_consult_record;
    }

    @Override
    protected void assignViews() {
        toolBar = findViewById(R.id.tool_bar);
        refreshLayout = findViewById(R.id.refresh_layout);
        // The list is the RecyclerView hosted by the pull-to-refresh layout, so refreshing and
        // scrolling share one view.
        mRecyclerView = refreshLayout.getRefreshView();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new ConsultRecordAdapter(mContext);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void registerListeners() {
        refreshLayout.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The true flag marks a pull-to-refresh load, while doAction passes false for the
                // first load; an empty refundId loads nothing.
                if (!StringUtils.isEmpty(refundId)) {
                    mPresenter.getConsultRecord(refundId, true);
                }
            }

            // The records arrive as one list, so there is nothing to page in.
            @Override
            public void onLoadMore() {

            }
        });

        mAdapter.setButtonEvent(new ConsultRecordAdapter.ButtonEvent() {
            @Override
            public void modifyRefund() {
                // Modifying a refund and modifying a return both open the refund application
                // screen in modify mode.
                RefundApplyActivity.startActivityForModify(mContext, orderId, refundId);
            }

            @Override
            public void cancelRefund() {
                new AlertDialog.Builder(mContext)
                        .setMessage("确定要取消退款申请？")
                        .setNegativeButton("不取消", null)
                        .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancelling a refund and cancelling a return both send operation
                                // code "4" after confirmation.
                                mPresenter.refundOperation(orderId, refundId, "4");
                            }
                        })
                        .create().show();
            }

            @Override
            public void refuseRefund() {
                // refundType comes from the extras; values other than 1 or 2, including the
                // default 0, open nothing.
                if (refundType == 1) {
                    SellerRefuseOperationActivity.start(mContext, orderId, refundId, "TYPE_ONLY_REFUND");
                } else if (refundType == 2) {
                    SellerRefuseOperationActivity.start(mContext, orderId, refundId, "TYPE_RETURN_REFUND");
                }
            }

            @Override
            public void agreeRefund() {
                new AlertDialog.Builder(mContext)
                        .setTitle("确定同意退款？")
                        .setMessage("同意退款后，系统将原路径退还买家支付金额")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // agreeRefund and directRefund show the same dialog and both send
                                // code "7".
                                mPresenter.refundOperation(orderId, refundId, "7");
                            }
                        })
                        .create().show();
            }

            @Override
            public void directRefund() {
                new AlertDialog.Builder(mContext)
                        .setTitle("确定同意退款？")
                        .setMessage("同意退款后，系统将原路径退还买家支付金额")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mPresenter.refundOperation(orderId, refundId, "7");
                            }
                        })
                        .create().show();
            }

            @Override
            public void refuseReturn() {
                SellerRefuseOperationActivity.start(mContext, orderId, refundId, "TYPE_RETURN");
            }

            @Override
            public void agreeReturn() {
                // The route passes addressId=-1 and the refund flags; the selected address comes
                // back through onActivityResult under REQUEST_CODE.
                Routers.openWithRequestCode("sylarel://logisticsAddressList?addressId=-1&isRefund=true&refundId="
                                + refundId,
                        mContext, REQUEST_CODE);
            }

            @Override
            public void lookLogistics() {
                LogisticsDetailActivity.start(mContext, refundId);
            }

            @Override
            public void modifyReturn() {
                RefundApplyActivity.startActivityForModify(mContext, orderId, refundId);
            }

            @Override
            public void cancelReturn() {
                new AlertDialog.Builder(mContext)
                        .setMessage("确定要取消退款申请？")
                        .setNegativeButton("不取消", null)
                        .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mPresenter.refundOperation(orderId, refundId, "4");
                            }
                        })
                        .create().show();
            }

            @Override
            public void addLogistics() {
                // Adding logistics passes an empty order number, whereas modifyLogistics passes
                // the existing one.
                FillInLogisticsActivity.start(mContext, refundId, "");
            }

            @Override
            public void modifyLogistics(String corpOrderSn) {
                FillInLogisticsActivity.start(mContext, refundId, corpOrderSn);
            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {
        refundId = bundle.getString(KEY_REFUND_ID);
        orderId = bundle.getString(KEY_ORDER_ID);
        // getInt returns 0 when the extra is missing, which refuseRefund treats as neither type.
        refundType = bundle.getInt(KEY_REFUND_TYPE);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void doAction() {
        if (!StringUtils.isEmpty(refundId)) {
            mPresenter.getConsultRecord(refundId, false);
        }
    }

    @Override
    public void getConsultRecordSuccess(List<RefundConsultRecord> records) {
        // Each load replaces the whole list rather than appending.
        mAdapter.replaceAll(records);
    }

    @Override
    public void refreshComplete() {
        // Only an active pull-to-refresh is stopped, so a first load leaves the layout as is.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Success messages from refund operations cause no UI change here, and the list is not
     * reloaded.
     */
    @Override
    public void handlerSuccess(String msg) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is used only when both the request code and RESULT_OK match; an empty address
        // id sends nothing, otherwise code "3" is sent with that id.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            String logisticsId = data.getStringExtra("KEY_ADDRESS_ID");
            if (!TextUtils.isEmpty(logisticsId)) {
                mPresenter.refundOperation(orderId, refundId, "3", logisticsId);
            }
        }
    }
}
