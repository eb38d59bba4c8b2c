/*
 * Pays for one order. start packs the amount, order id and entry type into the launch intent. The
 * screen fetches the list of payment methods and preselects the first one. When the user taps pay,
 * chosePayMode checks that the needed app is installed. For most methods it then asks the
 * presenter for signed parameters, which arrive in doPay and are handed to YCBPay. Method 211 is
 * launched directly with the order id. On returning to the screen, onRestart shows payDialog. Its
 * buttons ask the presenter for the payment state, and the answer comes back in doPayCompletion,
 * which either opens the success page or retries.
 */
package cn.sylarel.merchants.app.order.activity;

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
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.adapter.PayAdapter;
import cn.sylarel.merchants.app.order.presenter.PayContract;
import cn.sylarel.merchants.app.order.presenter.PayPresenter;

import com.google.gson.Gson;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class PayActivity extends BaseActivity<PayPresenter> implements PayContract.View {
    private static final String KEY_PAY_AMOUNT = "amount";
    private static final String KEY_PAY_ORDER_ID = "orderId";
    private static final String KEY_ENTER_TYPE = "type";
    private PayAdapter mAdapter;

    private TextView mTvAmount;
    private Button mBtnPay;
    private String mOrderId;
    /**
     * -1 means no method is selected, and the pay button refuses to go on in that case. The value
     * is set either by showPayWayList (first item) or by tapping an item.
     */
    private int mPayType = -1;
    /**
     * start writes the type as a String, so getExtras must read it with getString and parse it.
     * This screen must therefore be launched through start.
     */
    private int mEnterType;
    /**
     * Created lazily on the first onRestart and then shown again on later returns, so at most one
     * confirmation dialog exists.
     */
    private AlertDialog payDialog;

    public static void start(Context context, String amount, String orderId, int type) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra(KEY_PAY_AMOUNT, amount);
        intent.putExtra(KEY_PAY_ORDER_ID, orderId);
        intent.putExtra(KEY_ENTER_TYPE, String.valueOf(type));
        context.startActivity(intent);
    }

    @Override
    protected PayPresenter initPresenter() {
        return new PayPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void assignViews() {
        mTvAmount = findViewById(R.id.tv_pay_amount);
        RecyclerView rvPay = findViewById(R.id.rv_pay);
        mBtnPay = findViewById(R.id.btn_pay_sure_pay);
        rvPay.setLayoutManager(new LinearLayoutManager(this));
        rvPay.addItemDecoration(new DividerItemDecoration(this, ResourcesCompat.getColor
                (getResources(), R.color.color_E0E0E0, null), (int) ScreenUtils
                .dpToPx(0.5f)));
        rvPay.setHasFixedSize(true);
        mAdapter = new PayAdapter(mContext, rvPay);
        rvPay.setAdapter(mAdapter);
    }

    @Override
    protected void registerListeners() {
        mBtnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPayType == -1) {
                    ToastUtils.showShortToast(mContext, "请先选择支付方式");
                    return;
                }
                AnalyticsManager.onEvent(mContext, "b_payforauthentication");
                chosePayMode();
            }
        });
        mAdapter.setOnItemClickListener(new PayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                PayWayResponse.PayWay item = mAdapter.getItem(position);
                // The item id serves as the install-check key in chosePayMode. It is also sent as
                // the payType string in getPaySigns.
                mPayType = item.getId();
            }
        });
    }

    @Override
    protected void getExtras(Bundle extras) {
        mOrderId = extras.getString(KEY_PAY_ORDER_ID);
        mEnterType = Integer.parseInt(extras.getString(KEY_ENTER_TYPE));
        // This line uses mTvAmount, so assignViews must have run before getExtras.
        mTvAmount.setText(extras.getString(KEY_PAY_AMOUNT, ""));
    }

    @Override
    protected void doAction() {
        mPresenter.getPayWayList("21");
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    /**
     * 返回本页面时关闭加载框并弹出支付结果确认框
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
    public void showPayWayList(PayWayResponse data) {
        if (data != null) {
            if (data.getPayList() != null && data.getPayList().size() > 0) {
                // Preselects the first method, both visually and in mPayType. For a list with ids
                // [12, 2], the pay button works at once with 12. A null or empty list leaves
                // mPayType at -1.
                data.getPayList().get(0).setChecked(true);
                mPayType = data.getPayList().get(0).getId();
                mAdapter.replaceAll(data.getPayList());
            }
        }
    }

    @Override
    public void doPay(PaySignResponse data, String payType) {
        String payParams = "";
        int payMode = -1;

        // payType decides the parameter format. For "1" it is the sign. For "2" it is the whole
        // response as JSON. For "11" and "12" it is the pay token. For "210" it is the app pay
        // request. Any other value leaves payMode at -1.
        if (TextUtils.equals(payType, "1")) {
            payMode = 1;
            payParams = data.getSign();
        } else if (TextUtils.equals(payType, "2")) {
            payMode = 2;
            Gson gson = new Gson();
            payParams = gson.toJson(data);
        } else if (TextUtils.equals(payType, "12")) {
            payMode = 12;
            payParams = data.getPayToken();
        } else if(TextUtils.equals(payType, "11")) {
            payMode = 11;
            payParams = data.getPayToken();
        } else if (TextUtils.equals(payType, "210")) {
            payMode = 210;
            payParams = data.getAppPayRequest();
        }

        // Both dialogs are closed before handing off so neither is still showing over or after the
        // payment flow, and also when no payment is launched.
        cancelDialog();
        // If no branch matched or the chosen field was empty, nothing is launched. The dialogs
        // have already been closed.
        if (payMode == -1 || payParams.equals("")) {
            return;
        }

        YCBPay.getIntance().toPay(mActivity, payMode, payParams, new YCBPay.YCBPayListener() {
            @Override
            public void onPaySuccess() {
                ToastUtils.showShortToast(mContext, "支付成功");
                PaySuccessActivity.start(mActivity, mOrderId, mEnterType);
                // onRestart may have shown payDialog while the external payment flow was running,
                // so it is closed before finishing.
                if (payDialog != null && payDialog.isShowing()) {
                    payDialog.dismiss();
                }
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
    }

    @Override
    public void doPayCompletion(boolean isReTry, String state) {
        // A state of "TRADE_SUCCESS" takes the same path as onPaySuccess in doPay. Any other state
        // is treated as unpaid.
        if (state.equals("TRADE_SUCCESS")) {
            ToastUtils.showShortToast(mContext, "支付成功");
            PaySuccessActivity.start(mActivity, mOrderId, mEnterType);
            if (payDialog != null && payDialog.isShowing()) {
                payDialog.dismiss();
            }
            finish();
        } else {
            // isReTry is true only from the "重新支付" button, which runs chosePayMode again with the
            // current mPayType. The "支付完成" button passes false, so it only shows a failure toast.
            if (isReTry) {
                chosePayMode();
            } else {
                ToastUtils.showShortToast(mContext, "支付失败");
            }
        }
    }

    @Override
    public void doPayFail() {
        // The spinner shown by getPaySign is closed so the user can pick another method or try
        // again.
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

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
            // Touching outside the dialog does not close it, so the user has to pick one of the
            // two buttons to check the payment.
            payDialog.setCanceledOnTouchOutside(false);
            payDialog.show();
        } else {
            if (!payDialog.isShowing()) {
                payDialog.show();
            }
        }
    }

    private void chosePayMode() {
        // Installation is checked before any network request. For example, with mPayType 12 and
        // the check isAliPayInstalled failing, only a toast is shown and no sign is fetched.
        if ((mPayType == 1 || mPayType == 12 || mPayType == 210) && !InstalledUtils.isAliPayInstalled(this)) {
            ToastUtils.showShortToast(this, "请先安装支付宝哦~");
            return;
        }
        if ((mPayType == 2 || mPayType == 11 || mPayType == 211) && !InstalledUtils.isWeChatExist(this)) {
            ToastUtils.showShortToast(this, "请先安装微信哦~");
            return;
        }
        // Method 211 skips the sign request. Every other accepted id goes through getPaySign and
        // the presenter.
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
            default:
                break;
        }
    }

    private void getPaySign() {
        mProgressDialog.setMessage("支付中...");
        // The spinner stays up until doPay, doPayFail or onRestart closes it.
        mProgressDialog.show();
        // The method id goes out as a decimal string, for example 12 becomes "12". This is the
        // same form that doPay compares payType against.
        mPresenter.getPaySigns(mOrderId, String.valueOf(mPayType));
    }

    private void showWeChatPay(){
        cancelDialog();

        int payMode = 211;
        // For this mode the order id itself is the payment parameter, so no sign is fetched first.
        String payParams = mOrderId;

        YCBPay.getIntance().toPay(mActivity, payMode, payParams, new YCBPay.YCBPayListener() {
            @Override
            public void onPaySuccess() {
                ToastUtils.showShortToast(mContext, "支付成功");
                PaySuccessActivity.start(mActivity, mOrderId, mEnterType);
                finish();
            }

            @Override
            public void onPayError(int code, String msg) {
                // This shows a fixed failure text instead of the SDK message that doPay's error
                // callback shows.
                ToastUtils.showShortToast(mContext, "支付失败");
            }

            @Override
            public void onPayCancel() {
                ToastUtils.showShortToast(mContext, "支付取消");
            }
        });
    }

    /**
     * Closes both dialogs, skipping any that are not showing. It is called before each hand-off to
     * YCBPay.
     */
    private void cancelDialog(){
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
