/*
 * Pays for a bean combo order. On start it loads the order summary for the combo and the list of
 * pay ways. The chosen pay way's id is kept in mPayType, and chosePayMode checks that the matching
 * pay app is installed. Type 211 goes straight to the pay SDK with the order id. The other known
 * types first fetch a sign from the presenter, and doPay then feeds the right field of that
 * response to the SDK. When the screen returns from the background, onRestart shows a dialog whose
 * two buttons ask the presenter for completion status. doPayCompletion then reports success,
 * retries or reports failure.
 */
package cn.sylarel.ai.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.sylarel.ai.R;
import cn.sylarel.ai.model.DouPayOrder;
import cn.sylarel.ai.presenter.DouPayPresenter;
import cn.sylarel.ai.presenter.contract.DouPayContract;
import cn.sylarel.ai.ui.adapter.CaiDouPayAdapter;
import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.model.response.PaySignResponse;
import cn.sylarel.lib.base.model.response.PayWayResponse;
import cn.sylarel.lib.base.utils.InstalledUtils;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.DividerItemDecoration;
import cn.sylarel.lib.ycbpay.YCBPay;

import com.google.gson.Gson;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public class CaiDouPayActivity extends BaseActivity<DouPayPresenter> implements DouPayContract.View {

    //套餐id
    private static final String KEY_COMBO_ID = "comboId";
    //外部订单id
    private static final String KEY_OUT_ORDER_ID = "orderId";

    //采豆服务周期时长
    private TextView mTvServicePeriod;
    //采豆描述
    private TextView mTvDesc;
    //需支付金额
    private TextView mTvAmount;
    //支付方式列表
    private CaiDouPayAdapter mAdapter;
    //确认支付
    private Button mBtnPay;

    /**
     * -1 means no pay way is chosen. It is set to the first pay way's id when the list loads, then
     * to any tapped item's id.
     */
    private int mPayType = -1;
    private String mComboId;
    /**
     * Out-order id from the center screen; it is used for signing, for completion checks and as
     * the payload of the type 211 payment.
     */
    private String mOrderId;

    /**
     * Created on the first restart and reused afterwards.
     */
    private AlertDialog payDialog;
    /**
     * Bean amount from the order info, handed on to the success screen.
     */
    private String payCaiDou;

    public static void start(Activity activity, String comboId, String orderId) {
        Intent intent = new Intent(activity, CaiDouPayActivity.class);
        intent.putExtra(KEY_COMBO_ID, comboId);
        intent.putExtra(KEY_OUT_ORDER_ID, orderId);
        activity.startActivity(intent);
    }

    @Override
    protected DouPayPresenter initPresenter() {
        return new DouPayPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_dou_pay;
    }

    @Override
    protected void assignViews() {
        mTvServicePeriod = findViewById(R.id.tv_auth_pay_service_period);
        mTvDesc = findViewById(R.id.tv_auth_pay_desc);
        mTvAmount = findViewById(R.id.tv_auth_pay_amount);
        RecyclerView recyclerView = findViewById(R.id.rv_auth_pay);
        mBtnPay = findViewById(R.id.btn_auth_pay_sure_pay);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(
                this,
                ResourcesCompat.getColor(getResources(), R.color.color_E0E0E0, null),
                (int) ScreenUtils.dpToPx(0.5f),
                (int) ScreenUtils.dpToPx(58f), 0)
        );
        recyclerView.setHasFixedSize(true);
        mAdapter = new CaiDouPayAdapter(mContext, recyclerView);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void registerListeners() {
        mBtnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Still -1 only if the pay way list has not arrived or came back empty.
                if (mPayType == -1) {
                    ToastUtils.showShortToast(mContext, "请先选择支付方式");
                } else {
                    chosePayMode();
                }
            }
        });
        mAdapter.setOnItemClickListener(new CaiDouPayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Stores the tapped pay way's id, which chosePayMode later maps to an install
                // check and a pay route.
                mPayType = mAdapter.getItem(position).getId();
            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {
        mComboId = bundle.getString(KEY_COMBO_ID);
        mOrderId = bundle.getString(KEY_OUT_ORDER_ID);
    }

    @Override
    protected void doAction() {
        // Both requests start together: the order info fills the summary and payCaiDou, and the
        // pay way list fills the adapter.
        mPresenter.getDouOrderInfo(mComboId);
        mPresenter.getPayWayList("21");
    }

    /**
     * onRestart runs when the screen comes back from the background, for example after leaving for
     * a pay app. Any leftover "paying" progress dialog is closed, and the completion dialog is
     * shown so the user can retry or confirm.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        createAlertDialog();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void showDouOrderInfo(DouPayOrder order) {
        DouPayOrder.DouOrder douOrder = order.getDouOrder();
        if (douOrder != null) {
            mTvServicePeriod.setText(douOrder.getTitle());
            mTvDesc.setText(douOrder.getDesc());
            mTvAmount.setText(douOrder.getPromFee());
            payCaiDou = douOrder.getAiCaidou();
        }
    }

    @Override
    public void showPayWayList(PayWayResponse response) {
        // Only a non-empty list is applied. Its first entry is pre-checked and becomes mPayType,
        // so the user can pay without tapping a row.
        if (response != null && response.getPayList() != null && response.getPayList().size() > 0) {
            response.getPayList().get(0).setChecked(true);
            mPayType = response.getPayList().get(0).getId();
            mAdapter.replaceAll(response.getPayList());
        }
    }

    @Override
    public void doPay(PaySignResponse response, String payType) {
        int payTypeCode = -1;
        String payData = "";
        // Each type takes a different payload from the sign response: 1 the sign string, 2 the
        // whole response as JSON, 11 and 12 the pay token, 210 the app pay request.
        if (TextUtils.equals(payType, "1")) {
            payTypeCode = 1;
            payData = response.getSign();
        } else if (TextUtils.equals(payType, "2")) {
            payTypeCode = 2;
            payData = new Gson().toJson(response);
        } else if (TextUtils.equals(payType, "12")) {
            payTypeCode = 12;
            payData = response.getPayToken();
        } else if (TextUtils.equals(payType, "11")) {
            payTypeCode = 11;
            payData = response.getPayToken();
        } else if (TextUtils.equals(payType, "210")) {
            payTypeCode = 210;
            payData = response.getAppPayRequest();
        }
        // An unknown type or an empty payload launches nothing; doPayFail then only closes the
        // progress dialog.
        if (payTypeCode != -1 && !payData.equals("")) {
            // Both dialogs are closed before control passes to the pay SDK.
            cancelDialog();
            YCBPay.getIntance().toPay(mActivity, payTypeCode, payData, new YCBPay.YCBPayListener() {
                @Override
                public void onPaySuccess() {
                    ToastUtils.showShortToast(mContext, "支付成功");
                    CaiDouPaySuccessActivity.start(mActivity, payCaiDou);
                    finish();
                }

                @Override
                public void onPayError(int code, String msg) {
                    ToastUtils.showShortToast(mContext, msg);
                }

                @Override
                public void onPayCancel() {
                    ToastUtils.showShortToast(mContext, "支付取消");
                }
            });
        } else {
            doPayFail();
        }
    }


    @Override
    public void doPayCompletion(boolean flag, String tradeStatus) {
        // TRADE_SUCCESS wins whatever the flag. Otherwise flag true, from the retry button, runs
        // chosePayMode again with the same pay type, and flag false, from the done button, only
        // shows a failure toast.
        if (tradeStatus.equals("TRADE_SUCCESS")) {
            ToastUtils.showShortToast(mContext, "支付成功");
            CaiDouPaySuccessActivity.start(mActivity, payCaiDou);
            if (payDialog != null && payDialog.isShowing()) {
                payDialog.dismiss();
            }
            finish();
        } else if (flag) {
            chosePayMode();
        } else {
            ToastUtils.showShortToast(mContext, "支付失败");
        }
    }

    @Override
    public void doPayFail() {
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Builds the dialog once and reuses it. Touching outside it does not close it, so the user is
     * meant to press one of its two buttons. Each button asks the presenter for completion status,
     * with a flag that doPayCompletion later reads.
     */
    private void createAlertDialog() {
        if (payDialog == null) {
            payDialog = new AlertDialog.Builder(mContext)
                    .setMessage("请尽快完成订单支付")
                    .setNegativeButton("重新支付", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mPresenter.getPayCompletion(true, mOrderId);
                        }
                    })
                    .setPositiveButton("支付完成", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mPresenter.getPayCompletion(false, mOrderId);
                        }
                    })
                    .create();
            payDialog.setCanceledOnTouchOutside(false);
            payDialog.show();
        } else {
            if (!payDialog.isShowing()) {
                payDialog.show();
            }
        }
    }

    private void chosePayMode() {
        // Install checks run first: types 1, 12 and 210 need Alipay, and 2, 11 and 211 need
        // WeChat. A missing app stops the flow with a toast.
        if ((mPayType == 1
                || mPayType == 12 || mPayType == 210) &&
                // 如果是alipay，检查是否安装了支付客户端
                !InstalledUtils.isAliPayInstalled(mActivity)) {
            ToastUtils.showShortToast(mActivity, "请先安装支付宝哦~");
        } else if ((mPayType == 2 || mPayType == 11 || mPayType == 211) &&
                // 如果是微信支付，检查是否安装
                !InstalledUtils.isWeChatExist(mActivity)) {
            ToastUtils.showShortToast(mActivity, "请先安装微信哦~");
        } else {
            // 211 skips server signing and passes the order id straight to the SDK; the other
            // listed types fetch a sign and continue in doPay. Any other value matches no case and
            // does nothing.
            switch (mPayType) {
                case 1:
                case 2:
                case 11:
                case 12:
                case 210:
                    getPaySign();
                    break;
                case 211:
                    showWeChatPay();
                    break;
            }
        }
    }

    private void getPaySign() {
        // This progress dialog stays up until doPay, doPayFail or onRestart dismisses it.
        mProgressDialog.setMessage("支付中...");
        mProgressDialog.show();
        mPresenter.getPaySigns(mOrderId, String.valueOf(mPayType));
    }

    private void showWeChatPay() {
        cancelDialog();
        YCBPay.getIntance().toPay(mActivity, 211, mOrderId, new YCBPay.YCBPayListener() {
            @Override
            public void onPaySuccess() {
                ToastUtils.showShortToast(mContext, "支付成功");
                CaiDouPaySuccessActivity.start(mActivity, payCaiDou);
                finish();
            }

            @Override
            public void onPayError(int code, String msg) {
                // Shows a fixed failure message here, while the doPay path shows the SDK's own
                // message.
                ToastUtils.showShortToast(mContext, "支付失败");
            }

            @Override
            public void onPayCancel() {
                ToastUtils.showShortToast(mContext, "支付取消");
            }
        });
    }

    /**
     * Closes whichever of the two dialogs is showing; used before handing off to the pay SDK.
     */
    private void cancelDialog() {
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
