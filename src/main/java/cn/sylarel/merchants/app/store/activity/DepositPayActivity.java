/*
 * Pays for a deposit order handed in through start. The amount comes from the order, the payment
 * ways are loaded from the presenter, and the first way is preselected. Tapping pay runs
 * chosePayMode, which checks that the needed payment app is installed. It then either asks the
 * presenter for signed pay data, which doPay passes to YCBPay, or pays type 211 directly with the
 * order id. mPayType, mOrderId and the two dialogs are shared across these steps. Each restart
 * shows a dialog offering to pay again or confirm completion, and doPayCompletion acts on the
 * returned order state.
 */
package cn.sylarel.merchants.app.store.activity;

import android.app.AlertDialog;
import android.content.Context;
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

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.model.response.PaySignResponse;
import cn.sylarel.lib.base.model.response.PayWayResponse;
import cn.sylarel.lib.base.utils.InstalledUtils;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.DividerItemDecoration;
import cn.sylarel.lib.ycbpay.YCBPay;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.adapter.DepositPayAdapter;
import cn.sylarel.merchants.app.store.model.response.DepositOrderResponse;
import cn.sylarel.merchants.app.store.presenter.DepositPayContract;
import cn.sylarel.merchants.app.store.presenter.DepositPayPresenter;

import com.google.gson.Gson;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class DepositPayActivity extends BaseActivity<DepositPayPresenter> implements DepositPayContract.View {

    /**
     * start writes the order under this key and getExtras reads it, so both must use the same key
     * for the order to arrive.
     */
    private static final String KEY_OUT_DEPOSIT_ORDER = "depositOrder";

    private TextView mTvServicePeriod;
    private TextView mTvDesc;
    private TextView mTvAmount;
    private Button mBtnPay;

    private DepositPayAdapter mAdapter;

    /**
     * Created lazily on the first onRestart, so it is null until then, and each use checks for
     * null.
     */
    private AlertDialog payDialog;
    /**
     * Order id from the extras, sent with sign requests, completion checks and direct 211
     * payments. It stays null if no order came in.
     */
    private String mOrderId;
    /**
     * -1 means no way is selected. Any other value is the id of the chosen list item, which
     * chosePayMode maps to an app check and a payment path.
     */
    private int mPayType = -1; //支付方式
    private DepositOrderResponse depositOrder;

    @Override
    protected DepositPayPresenter initPresenter() {
        return new DepositPayPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_deposit_pay;
    }

    @Override
    protected void assignViews() {
        mTvServicePeriod = (TextView) findViewById(R.id.tv_auth_pay_service_period);
        mTvDesc = (TextView) findViewById(R.id.tv_auth_pay_desc);
        mTvAmount = (TextView) findViewById(R.id.tv_auth_pay_amount);
        RecyclerView mRvPayList = (RecyclerView) findViewById(R.id.rv_auth_pay);
        mBtnPay = (Button) findViewById(R.id.btn_auth_pay_sure_pay);

        mRvPayList.setLayoutManager(new LinearLayoutManager(this));
        mRvPayList.addItemDecoration(new DividerItemDecoration(this, ResourcesCompat.getColor(getResources(), R.color.color_E0E0E0, null),
                (int) ScreenUtils.dpToPx(0.5f),
                (int) ScreenUtils.dpToPx(58),
                0
        ));
        mRvPayList.setHasFixedSize(true);

        mAdapter = new DepositPayAdapter(mContext, mRvPayList);
        mRvPayList.setAdapter(mAdapter);
    }

    @Override
    protected void registerListeners() {
        mBtnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showPayWayList preselects a way, so this toast shows only when the list came
                // back null or empty.
                if (mPayType == -1) {
                    ToastUtils.showShortToast(mContext, "请先选择支付方式");
                } else {
                    AnalyticsManager.onEvent(mContext, "b_payforauthentication");
                    chosePayMode();
                }
            }
        });
        mAdapter.setOnItemClickListener(new DepositPayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Picking a row only stores its id; payment starts from the pay button.
                mPayType = mAdapter.getItem(position).getId();
            }
        });
    }

    @Override
    protected void doAction() {
        mPresenter.getPayWayList("21");
    }

    @Override
    protected void onRestart() {
        // Runs when the stopped activity comes back to the front, such as after the payment app
        // closes. It closes any pending progress dialog and shows the completion dialog.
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
    public void showPayWayList(PayWayResponse response) {
        // A null or empty list leaves mPayType at -1 and the adapter unchanged.
        if (response != null && response.getPayList() != null && response.getPayList().size() > 0) {
            // Marking and storing the same first item keeps the adapter's checked row and mPayType
            // in agreement.
            response.getPayList().get(0).setChecked(true);
            mPayType = response.getPayList().get(0).getId();
            mAdapter.replaceAll(response.getPayList());
        }
    }

    @Override
    public void doPay(PaySignResponse data, String payWay) {
        // Each code picks which field of the response becomes the payload: the sign for "1", the
        // whole response as JSON for "2", the pay token for "11" and "12", and the app pay request
        // for "210".
        String info = "";
        int payWayInt = -1;
        if (TextUtils.equals(payWay, "1")) { //支付宝
            payWayInt = 1;
            info = data.getSign();
        } else if (TextUtils.equals(payWay, "2")) {//微信
            payWayInt = 2;
            info = new Gson().toJson(data);
        } else if (TextUtils.equals(payWay, "12")) {
            payWayInt = 12;
            info = data.getPayToken();
        } else if (TextUtils.equals(payWay, "11")) {
            payWayInt = 11;
            info = data.getPayToken();
        } else if (TextUtils.equals(payWay, "210")) {
            payWayInt = 210;
            info = data.getAppPayRequest();
        }
        // An unknown code or empty payload closes the progress dialog and returns.
        if (payWayInt == -1 || info.equals("")) {
            doPayFail();
            return;
        }
        // The completion dialog and the progress dialog are both closed before handing off to
        // YCBPay.
        cancelDialog();
        YCBPay.getIntance().toPay(mActivity, payWayInt, info,
                new YCBPay.YCBPayListener() {
                    @Override
                    public void onPaySuccess() {
                        ToastUtils.showShortToast(mContext, "支付成功");
                        // With no order, the result screen gets a placeholder text instead of the
                        // fee.
                        if (depositOrder != null) {
                            DepositPayResultActivity.startActivity(mContext, depositOrder.getFee());
                        } else {
                            DepositPayResultActivity.startActivity(mContext, "未知");
                        }
                        if (payDialog != null && payDialog.isShowing()) {
                            payDialog.dismiss();
                        }
                        finish();
                    }

                    @Override
                    public void onPayError(int code, String msg) {
                        // Errors show YCBPay's own message, and cancelling only shows a toast. The
                        // dialog shown on restart lets the user retry or confirm.
                        ToastUtils.showShortToast(mContext, msg);
                    }

                    @Override
                    public void onPayCancel() {
                        ToastUtils.showShortToast(mContext, "支付取消");
                    }
                });
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // Writes the fee straight into the amount view, so the views from assignViews must exist
        // first. A missing order leaves the labels untouched and mOrderId null.
        depositOrder = (DepositOrderResponse) bundle.getSerializable(KEY_OUT_DEPOSIT_ORDER);
        if (depositOrder != null) {
            mOrderId = depositOrder.getOrderId();
            mTvAmount.setText(depositOrder.getFee());
            mTvServicePeriod.setText("义采宝保证金充值");
            mTvDesc.setText("");
        }
    }

    public static void start(Context context, DepositOrderResponse orderResponse) {
        Intent intent = new Intent(context, DepositPayActivity.class);
        intent.putExtra(KEY_OUT_DEPOSIT_ORDER, orderResponse);
        context.startActivity(intent);
    }

    @Override
    public void doPayCompletion(boolean isRepay, String orderState) {
        // Only "TRADE_SUCCESS" counts as paid. Otherwise isRepay decides between paying again and
        // a failure toast. The confirm dialog's "重新支付" passes true and pays again; its "支付完成"
        // passes false, so a non-success state only shows the toast.
        if (orderState.equals("TRADE_SUCCESS")) {
            ToastUtils.showShortToast(mContext, "支付成功");
            if (depositOrder != null) {
                DepositPayResultActivity.startActivity(mContext, depositOrder.getFee());
            } else {
                DepositPayResultActivity.startActivity(mContext, "未知");
            }
            if (payDialog != null && payDialog.isShowing()) {
                payDialog.dismiss();
            }
            finish();
        } else {
            if (isRepay) {
                chosePayMode();
            } else {
                ToastUtils.showShortToast(mContext, "支付失败");
            }
        }
    }

    @Override
    public void doPayFail() {
        // Only closes the progress dialog, with no toast. mPayType stays as chosen, so the user
        // can tap pay again.
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    private void createAlertDialog() {
        // The first call builds the dialog with its two choices, stops it closing on an outside
        // tap, and shows it. Later calls reuse it and show it only if it is hidden.
        if (payDialog == null) {
            payDialog = new AlertDialog.Builder(mContext).setMessage("请尽快完成订单支付").setNegativeButton("重新支付", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mPresenter.getPayCompletion(true, mOrderId);
                }
            }).setPositiveButton("支付完成", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mPresenter.getPayCompletion(false, mOrderId);
                }
            }).create();
            payDialog.setCanceledOnTouchOutside(false);
            payDialog.show();
            return;
        }
        if (!payDialog.isShowing()) {
            payDialog.show();
        }
    }

    private void chosePayMode() {
        // Codes 1, 12 and 210 need the app checked by isAliPayInstalled, and 2, 11 and 211 need
        // the one checked by isWeChatExist. If the app is missing, a toast shows and nothing is
        // paid.
        if ((mPayType == 1 || mPayType == 12||mPayType == 210) && !InstalledUtils.isAliPayInstalled(mActivity)) {
            ToastUtils.showShortToast(mActivity, "请先安装支付宝哦~");
            return;
        }
        if ((mPayType == 2 || mPayType == 11||mPayType == 211) && !InstalledUtils.isWeChatExist(mActivity)) {
            ToastUtils.showShortToast(mActivity, "请先安装微信哦~");
            return;
        }
        // 211 pays directly with the order id, the other listed codes fetch signed data first, and
        // any other code does nothing. For example, mPayType 12 with the app installed goes to
        // getPaySign.
        switch (mPayType) {
            case 2:
            case 12:
            case 1:
            case 11:
            case 210:
                getPaySign();
                break;
            case 211:
                showWeChatPay();
                break;
        }
    }

    private void getPaySign() {
        // The progress dialog stays up until doPay, doPayFail or onRestart closes it.
        mProgressDialog.setMessage("支付中...");
        mProgressDialog.show();
        // The int type is sent as its decimal string, so 210 becomes "210", the same form doPay
        // compares against.
        mPresenter.getPaySigns(mOrderId, String.valueOf(mPayType));
    }
    private void showWeChatPay(){
        // No signed data is fetched for this path; the order id itself is the payload for type
        // 211.
        cancelDialog();
        YCBPay.getIntance().toPay(mActivity,211, mOrderId,
                new YCBPay.YCBPayListener() {
                    @Override
                    public void onPaySuccess() {
                        ToastUtils.showShortToast(mContext, "支付成功");
                        if (depositOrder != null) {
                            DepositPayResultActivity.startActivity(mContext, depositOrder.getFee());
                        } else {
                            DepositPayResultActivity.startActivity(mContext, "未知");
                        }
                        finish();
                    }

                    @Override
                    public void onPayError(int code, String msg) {
                        // Unlike the handler in doPay, this shows a fixed failure text instead of
                        // YCBPay's message.
                        ToastUtils.showShortToast(mContext, "支付失败");
                    }

                    @Override
                    public void onPayCancel() {
                        ToastUtils.showShortToast(mContext, "支付取消");
                    }
                });
    }
    /**
     * payDialog may be null before the first restart, hence the check. mProgressDialog is
     * inherited and is used here without a null check.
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
