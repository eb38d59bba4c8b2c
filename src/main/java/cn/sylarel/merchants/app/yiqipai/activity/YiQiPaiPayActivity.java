/*
 * Lets the user pick a payment method for an order and hands the payment to YCBPay. doAction asks
 * the presenter for the method list and the order's pay info, which come back through
 * showPayWayList and responsePayInfo. The pay button goes through chosePayMode, which checks that
 * the matching wallet app is installed and requests a sign from the presenter only for types 11
 * and 12. The answer arrives in doPay, which picks the sign field for that type and calls YCBPay.
 * Whenever the activity restarts after being stopped, a dialog lets the user retry or confirm, and
 * doPayCompletion acts on the order status returned.
 */
package cn.sylarel.merchants.app.yiqipai.activity;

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
import cn.sylarel.lib.base.model.response.PayInfo;
import cn.sylarel.lib.base.model.response.PaySignResponse;
import cn.sylarel.lib.base.model.response.PayWayResponse;
import cn.sylarel.lib.base.utils.InstalledUtils;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.DividerItemDecoration;
import cn.sylarel.lib.ycbpay.YCBPay;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.adapter.PayAdapter;
import cn.sylarel.merchants.app.yiqipai.presenter.YiQiPaiPayContract;
import cn.sylarel.merchants.app.yiqipai.presenter.YiQiPaiPayPresenter;

import com.google.gson.Gson;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 支付方式获取
 */
@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiPayActivity extends BaseActivity<YiQiPaiPayPresenter> implements YiQiPaiPayContract.View {

    private static final String KEY_ENTER_TYPE = "type";
    private static final String KEY_PAY_AMOUNT = "amount";
    private static final String KEY_PAY_ORDER_ID = "orderId";

    private TextView mTvAmount;
    private Button mBtnPay;
    private PayAdapter mAdapter;

    private String mOrderId;
    /**
     * Selected method id, with -1 meaning none. showPayWayList sets it to the first listed method
     * and a list tap sets it to the tapped method; chosePayMode and getPaySign read it.
     */
    private int mPayType = -1;
    /**
     * Built once by createAlertDialog and reused on every later restart; cancelDialog and a
     * successful doPayCompletion dismiss it.
     */
    private AlertDialog payDialog;

    /**
     * Only the order id is passed, so getExtras shows "" for the amount until responsePayInfo
     * fills in the final price.
     */
    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, YiQiPaiPayActivity.class);
        intent.putExtra(KEY_PAY_ORDER_ID, orderId);
        context.startActivity(intent);
    }

    @Override
    protected YiQiPaiPayPresenter initPresenter() {
        return new YiQiPaiPayPresenter();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_yiqipai_pay;
    }

    @Override
    protected void assignViews() {
        mTvAmount = findViewById(R.id.tv_pay_amount);
        RecyclerView payList = findViewById(R.id.rv_pay);
        mBtnPay = findViewById(R.id.btn_pay_sure_pay);

        payList.setLayoutManager(new LinearLayoutManager(this));
        // The divider thickness is 0.5dp converted to pixels, and the cast to int drops any
        // fraction.
        payList.addItemDecoration(new DividerItemDecoration(this,
                ResourcesCompat.getColor(getResources(), R.color.color_E0E0E0, null),
                (int) (ScreenUtils.dpToPx(0.5f))));
        payList.setHasFixedSize(true);
        mAdapter = new PayAdapter(mContext, payList);
        payList.setAdapter(mAdapter);
    }

    @Override
    protected void registerListeners() {
        mBtnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPayType == -1) {
                    ToastUtils.showShortToast(mContext, "请先选择支付方式");
                } else {
                    chosePayMode();
                }
            }
        });
        mAdapter.setOnItemClickListener(new PayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only the id is recorded here; the pay button reads it later.
                mPayType = mAdapter.getItem(position).getId();
            }
        });
    }

    @Override
    protected void getExtras(Bundle extras) {
        mOrderId = extras.getString(KEY_PAY_ORDER_ID);
        // The amount falls back to "" when no amount extra was supplied.
        mTvAmount.setText(extras.getString(KEY_PAY_AMOUNT, ""));
    }

    @Override
    protected void doAction() {
        // The two requests are independent and may return in either order, because each result
        // updates a different view.
        mPresenter.getPayWayList("21");
        mPresenter.getPayInit(mOrderId);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Hides any "支付中..." progress left by getPaySign, then shows the completion dialog so the
        // user can report how the payment went.
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        createAlertDialog();

    }

    @Override
    public void showPayWayList(PayWayResponse result) {
        // A null or empty list leaves the adapter and mPayType unchanged, so mPayType stays -1 if
        // nothing was picked.
        if (result != null && result.getPayList() != null && result.getPayList().size() > 0) {
            // The first method is preselected and its id stored, so the pay button works without a
            // tap.
            result.getPayList().get(0).setChecked(true);
            mPayType = result.getPayList().get(0).getId();
            mAdapter.replaceAll(result.getPayList());
        }
    }

    @Override
    public void doPay(PaySignResponse paySign, String payTypeStr) {
        String sign = "";
        int payType = -1;
        if (TextUtils.equals(payTypeStr, "1")) {
            payType = 1;
            sign = paySign.getSign();
        } else if (TextUtils.equals(payTypeStr, "2")) {
            payType = 2;
            sign = new Gson().toJson(paySign);
        } else if (TextUtils.equals(payTypeStr, "12")) {
            payType = 12;
            sign = paySign.getPayToken();
        } else if (TextUtils.equals(payTypeStr, "11")) {
            payType = 11;
            sign = paySign.getPayToken();
        } else if (TextUtils.equals(payTypeStr, "210")) {
            payType = 210;
            sign = paySign.getAppPayRequest();
        }

        // An unmatched type or an empty sign goes to doPayFail, which only hides the progress
        // dialog and shows no message.
        if (payType != -1 && !sign.equals("")) {
            // Both dialogs are closed before the payment SDK takes over the screen.
            cancelDialog();
            YCBPay.getIntance().toPay(mActivity, payType, sign, new YCBPay.YCBPayListener() {
                @Override
                public void onPaySuccess() {
                    ToastUtils.showShortToast(YiQiPaiPayActivity.this.mContext, "支付成功");
                    // On success the result page opens and this activity closes, so back
                    // navigation does not return to payment.
                    YiQiPaiPaySuccessActivity.start(YiQiPaiPayActivity.this.mActivity, mOrderId);
                    YiQiPaiPayActivity.this.finish();
                }

                @Override
                public void onPayError(int position, String errorMsg) {
                    //支付失败
                    ToastUtils.showShortToast(YiQiPaiPayActivity.this.mContext, errorMsg);
                }

                @Override
                public void onPayCancel() {
                    //取消支付
                    ToastUtils.showShortToast(YiQiPaiPayActivity.this.mContext, "支付取消");
                }
            });
        } else {
            doPayFail();
        }
    }

    @Override
    public void responsePayInfo(PayInfo payInfo) {
        // The string concatenation turns finalPrice into text for the label.
        mTvAmount.setText(payInfo.finalPrice + "");
    }

    @Override
    public void doPayCompletion(boolean isRetry, String orderStatus) {
        // Only "TRADE_SUCCESS" counts as paid. With any other status, isRetry true (from the
        // "重新支付" button) restarts chosePayMode with the current mPayType, and isRetry false only
        // shows a failure toast.
        if (orderStatus.equals("TRADE_SUCCESS")) {
            ToastUtils.showShortToast(mContext, "支付成功");
            YiQiPaiPaySuccessActivity.start(mActivity, mOrderId);
            // The dialog is dismissed before finishing.
            if (payDialog != null && payDialog.isShowing()) {
                payDialog.dismiss();
            }
            finish();
        } else {
            if (isRetry) {
                chosePayMode();
            } else {
                ToastUtils.showShortToast(mContext, "支付失败");
            }
        }
    }

    @Override
    public void doPayFail() {
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    private void createAlertDialog() {
        // The first call builds and shows the dialog, and later calls only re-show it if it is
        // hidden. Touching outside does not close it.
        if (payDialog == null) {
            payDialog = new AlertDialog.Builder(mContext)
                    .setMessage("请尽快完成订单支付")
                    .setNegativeButton("重新支付", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The negative button asks for completion with isRetry true and the
                            // positive button with isRetry false. Both results arrive in
                            // doPayCompletion.
                            mPresenter.getPayCompletion(true, mOrderId);
                        }
                    })
                    .setPositiveButton("支付完成", new DialogInterface.OnClickListener() {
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
        // Types 1, 12 and 210 need Alipay, and types 2, 11 and 211 need WeChat. When the app is
        // present, only 11 and 12 reach getPaySign. Types 1, 2, 210 and 211 show an unsupported
        // toast, and any other id does nothing. For example, type 12 with Alipay installed calls
        // getPaySign.
        if ((mPayType == 1 || mPayType == 12 || mPayType == 210) && !InstalledUtils.isAliPayInstalled(mActivity)) {
            ToastUtils.showShortToast(mActivity, "请先安装支付宝哦~");
        } else if ((mPayType == 2 || mPayType == 11 || mPayType == 211) && !InstalledUtils.isWeChatExist(mActivity)) {
            ToastUtils.showShortToast(mActivity, "请先安装微信哦~");
        } else {
            switch (mPayType) {
                case 1:
                case 2:
                case 210:
                case 211:
                    ToastUtils.showShortToast(mContext, "暂不支持当前支付方式~");
                    break;
                case 11:
                case 12:
                    getPaySign();
                    break;
            }
        }
    }


    private void getPaySign() {
        // The progress dialog stays up until doPay, doPayFail or onRestart dismisses it.
        mProgressDialog.setMessage("支付中...");
        mProgressDialog.show();
        // The type is sent as a string, so 12 becomes "12", which is one of the strings doPay
        // matches.
        mPresenter.getYiQiPaiPaySigns(mOrderId, String.valueOf(mPayType));
    }

    private void showWeChatPay() {
        cancelDialog();
        // Calls YCBPay with type 211 and the order id itself as the sign, with no presenter
        // request. Errors show a fixed text instead of errorMsg.
        YCBPay.getIntance().toPay(mActivity, 211, mOrderId, new YCBPay.YCBPayListener() {
            @Override
            public void onPaySuccess() {
                ToastUtils.showShortToast(YiQiPaiPayActivity.this.mContext, "支付成功");
                YiQiPaiPaySuccessActivity.start(YiQiPaiPayActivity.this.mActivity, mOrderId);
                YiQiPaiPayActivity.this.finish();
            }

            @Override
            public void onPayError(int position, String errorMsg) {
                //支付失败
                ToastUtils.showShortToast(YiQiPaiPayActivity.this.mContext, "支付失败");
            }

            @Override
            public void onPayCancel() {
                //取消支付
                ToastUtils.showShortToast(YiQiPaiPayActivity.this.mContext, "支付取消");
            }
        });
    }

    /**
     * Closes whichever of the two dialogs is showing; it is safe to call when neither is visible.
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
