/*
 * Shows a service order for one combo, lets the user pick a payment method and runs the payment
 * through YCBPay. getExtras stores the combo and order ids, and doAction asks the presenter for
 * the order details and the list of payment methods. The contract's view methods below display
 * what comes back: showPayWayList sets mPayType, doPay turns a sign response into a token, and
 * doPayCompletion settles a payment the user confirmed in the dialog. The pay button needs a
 * chosen method and the ticked agreement, then chosePayMode either requests a sign through
 * getPaySign or pays type 211 directly. Each success path posts GoBackEvent and PayStatusEvent,
 * opens mPayJumpUrl and finishes the activity.
 */
package cn.sylarel.merchants.app.account.activity;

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
import android.widget.CheckBox;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.model.event.GoBackEvent;
import cn.sylarel.lib.base.model.event.PayStatusEvent;
import cn.sylarel.lib.base.model.response.PaySignResponse;
import cn.sylarel.lib.base.model.response.PayWayResponse;
import cn.sylarel.lib.base.utils.InstalledUtils;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.DividerItemDecoration;
import cn.sylarel.lib.ycbpay.YCBPay;
import cn.sylarel.merchants.app.account.R;
import cn.sylarel.merchants.app.account.adapter.AuthPayAdapter;
import cn.sylarel.merchants.app.account.model.response.AuthServiceOrder;
import cn.sylarel.merchants.app.account.presenter.AuthPayContract;
import cn.sylarel.merchants.app.account.presenter.AuthPayPresenter;

import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class AuthPayActivity extends BaseActivity<AuthPayPresenter> implements AuthPayContract.View {
    /**
     * Intent extra keys. The "orderIds" value is read into the single mOrderId, which is passed
     * unchanged to the sign request, the completion check and the type 211 payment.
     */
    private static final String KEY_COMBO_ID = "comboId";
    private static final String KEY_OUT_ORDER_ID = "orderIds";

    private TextView mTvServicePeriod;
    private TextView mTvDesc;
    private TextView mTvAmount;
    private Button mBtnPay;
    private AuthPayAdapter mAdapter;

    private String mComboId;
    private String mOrderId;
    /**
     * -1 means no payment method is chosen yet, and the pay button refuses to go on while it stays
     * -1.
     */
    private int mPayType = -1;
    /**
     * Built lazily by createAlertDialog on the first onRestart, so it is null until then, which is
     * why every use checks it first.
     */
    private AlertDialog payDialog;
    /**
     * Stays null until showAuthServiceOrder runs, and is opened after a successful payment.
     */
    private String mPayJumpUrl;
    private CheckBox cbServiceAgreement;
    private TextView tvServiceAgreement;

    public static void start(Activity activity, String comboId, String orderIds) {
        Intent intent = new Intent(activity, AuthPayActivity.class);
        intent.putExtra(KEY_COMBO_ID, comboId);
        intent.putExtra(KEY_OUT_ORDER_ID, orderIds);
        activity.startActivity(intent);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected AuthPayPresenter initPresenter() {
        return new AuthPayPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_auth_pay;
    }

    @Override
    protected void assignViews() {
        mTvServicePeriod = findViewById(R.id.tv_auth_pay_service_period);
        mTvDesc = findViewById(R.id.tv_auth_pay_desc);
        mTvAmount = findViewById(R.id.tv_auth_pay_amount);
        RecyclerView recyclerView = findViewById(R.id.rv_auth_pay);
        mBtnPay = findViewById(R.id.btn_auth_pay_sure_pay);
        cbServiceAgreement = findViewById(R.id.cb_service_agreement);
        tvServiceAgreement = findViewById(R.id.tv_service_agreement);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The colour and the 0.5dp and 58dp values are converted to pixels, and the int casts drop
        // any fraction.
        recyclerView.addItemDecoration(new DividerItemDecoration(this,
                ResourcesCompat.getColor(getResources(), R.color.color_E0E0E0, null),
                (int) ScreenUtils.dpToPx(0.5f), (int) ScreenUtils.dpToPx(58f), 0));
        recyclerView.setHasFixedSize(true);
        mAdapter = new AuthPayAdapter(mContext, recyclerView);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void registerListeners() {
        mBtnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The method check runs before the agreement check, so with neither done the user
                // sees only the "choose a method" toast.
                if (mPayType == -1) {
                    ToastUtils.showShortToast(mContext, "请先选择支付方式");
                    return;
                }
                if (!cbServiceAgreement.isChecked()) {
                    ToastUtils.showShortToast(mContext, "请勾选同意《义采宝推广服务协议》");
                    return;
                }
                AnalyticsManager.onEvent(mContext, "b_payforauthentication");
                chosePayMode();
            }
        });
        mAdapter.setOnItemClickListener(new AuthPayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap replaces the method preselected by showPayWayList with the id of the
                // tapped entry.
                mPayType = mAdapter.getItem(position).getId();
            }
        });
        // throttleFirst lets only the first tap in each one-second window open the agreement page,
        // so a double tap opens it once.
        RxView.clicks(tvServiceAgreement).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Routers.openH5("https://app.example/page/protocolPromotion.html",
                        mContext, "义采宝推广服务协议");
            }
        });
    }

    @Override
    protected void getExtras(Bundle extras) {
        mComboId = extras.getString(KEY_COMBO_ID);
        mOrderId = extras.getString(KEY_OUT_ORDER_ID);
    }

    @Override
    protected void doAction() {
        mPresenter.getAuthServiceOrder(mComboId);
        mPresenter.getPayWayList("21");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        createAlertDialog();
    }

    @Override
    public void showAuthServiceOrder(AuthServiceOrder authServiceOrder) {
        AuthServiceOrder.AuthOrder authOrder = authServiceOrder.getAuthOrder();
        // With no order, the texts stay as they are, but the jump URL is still read from the
        // response.
        if (authOrder != null) {
            mTvServicePeriod.setText(authOrder.getTitle());
            mTvDesc.setText(authOrder.getDesc());
            mTvAmount.setText(authOrder.getPromFee());
        }
        mPayJumpUrl = authServiceOrder.getPayJumpUrl();
    }

    @Override
    public void showPayWayList(PayWayResponse payWayResponse) {
        if (payWayResponse != null && payWayResponse.getPayList() != null && payWayResponse.getPayList().size() > 0) {
            // Preselects the first method, both visually and in mPayType, so the user can pay
            // without tapping a list entry. A null or empty list leaves mPayType unchanged.
            payWayResponse.getPayList().get(0).setChecked(true);
            mPayType = payWayResponse.getPayList().get(0).getId();
            mAdapter.replaceAll(payWayResponse.getPayList());
        }
    }

    @Override
    public void doPay(PaySignResponse payToken, String type) {
        // Maps the type string to the SDK pay type and picks the token source. "1" uses the sign,
        // "2" serializes the whole response with Gson, "11" and "12" use the pay token, and "210"
        // uses the app pay request. For example, type "12" gives payType 12 and token
        // getPayToken().
        String token = "";
        int payType = -1;
        if (TextUtils.equals(type, "1")) {
            token = payToken.getSign();
            payType = 1;
        } else if (TextUtils.equals(type, "2")) {
            token = new Gson().toJson(payToken);
            payType = 2;
        } else if (TextUtils.equals(type, "12")) {
            token = payToken.getPayToken();
            payType = 12;
        } else if (TextUtils.equals(type, "11")) {
            token = payToken.getPayToken();
            payType = 11;
        } else if (TextUtils.equals(type, "210")) {
            token = payToken.getAppPayRequest();
            payType = 210;
        }
        // An unknown type or an empty token closes the progress dialog and returns without
        // starting payment.
        if (payType == -1 || token.equals("")) {
            doPayFail();
            return;
        }
        // Both dialogs are closed before control passes to the payment SDK.
        cancelDialog();
        YCBPay.getIntance().toPay(mActivity, payType, token, new YCBPay.YCBPayListener() {
            @Override
            public void onPaySuccess() {
                ToastUtils.showShortToast(mContext, "支付成功");
                // The success sequence is GoBackEvent, then PayStatusEvent with the combo id and
                // 1, then the jump URL, then finish.
                EventBus.getDefault().post(new GoBackEvent());
                EventBus.getDefault().post(new PayStatusEvent(mComboId, 1));
                Routers.open(mPayJumpUrl, mContext);
                finish();
            }

            @Override
            public void onPayError(int errCode, String errMsg) {
                // Shows the SDK's own error message, unlike showWeChatPay, which shows a fixed
                // failure text.
                ToastUtils.showShortToast(mContext, errMsg);
            }

            @Override
            public void onPayCancel() {
                ToastUtils.showShortToast(mContext, "支付取消");
            }
        });
    }

    @Override
    public void doPayCompletion(boolean isSuccess, String orderStatus) {
        // Only "TRADE_SUCCESS" counts as paid. Otherwise a true isSuccess restarts payment. The
        // re-pay button passes true and the done button passes false, so an unpaid order either
        // restarts payment or shows the failure toast.
        if (orderStatus.equals("TRADE_SUCCESS")) {
            ToastUtils.showShortToast(mContext, "支付成功");
            EventBus.getDefault().post(new GoBackEvent());
            EventBus.getDefault().post(new PayStatusEvent(mComboId, 1));
            Routers.open(mPayJumpUrl, mContext);
            // The order can be settled from the confirmation dialog while it is still visible, so
            // it is dismissed before the activity finishes.
            if (payDialog != null && payDialog.isShowing()) {
                payDialog.dismiss();
            }
            finish();
        } else {
            if (isSuccess) {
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
        // The dialog is created once and reused. Later restarts only show it again if it is
        // hidden.
        if (payDialog == null) {
            payDialog = new AlertDialog.Builder(mContext)
                    .setMessage("请尽快完成订单支付")
                    .setNegativeButton("重新支付", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            mPresenter.getPayCompletion(true, mOrderId);
                        }
                    })
                    .setPositiveButton("支付完成", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            mPresenter.getPayCompletion(false, mOrderId);
                        }
                    })
                    .create();
            // Tapping outside the dialog does not close it. Because setCancelable is never called,
            // the back key still can.
            payDialog.setCanceledOnTouchOutside(false);
            payDialog.show();
        } else if (!payDialog.isShowing()) {
            payDialog.show();
        }
    }

    private void chosePayMode() {
        // Alipay-based pay types need the Alipay app installed
        if (mPayType == 1 || mPayType == 12|| mPayType == 210) {
            if (!InstalledUtils.isAliPayInstalled(mActivity)) {
                ToastUtils.showShortToast(mActivity, "请先安装支付宝哦~");
                return;
            }
        }
        // WeChat-based pay types need the WeChat app installed
        if (mPayType == 2 || mPayType == 11|| mPayType == 211) {
            if (!InstalledUtils.isWeChatExist(mActivity)) {
                ToastUtils.showShortToast(mActivity, "请先安装微信哦~");
                return;
            }
        }
        // Types 1, 2, 11, 12 and 210 first fetch a sign from the server. Type 211 pays right away
        // with the order id. Any other value does nothing. For example, 210 passes the Alipay
        // check and then calls getPaySign.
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
        // The progress dialog stays up until doPayFail, the cancelDialog call in doPay, or
        // onRestart dismisses it. The pay type is sent as a decimal string, so 210 becomes "210",
        // the form doPay compares against.
        mProgressDialog.setMessage("支付中...");
        mProgressDialog.show();
        mPresenter.getPaySigns(mOrderId, String.valueOf(mPayType));
    }

    private void showWeChatPay() {
        cancelDialog();
        // Type 211 needs no sign request, so the order id itself is passed as the token.
        YCBPay.getIntance().toPay(mActivity, 211, mOrderId, new YCBPay.YCBPayListener() {
            @Override
            public void onPaySuccess() {
                ToastUtils.showShortToast(mContext, "支付成功");
                EventBus.getDefault().post(new GoBackEvent());
                EventBus.getDefault().post(new PayStatusEvent(mComboId, 1));
                Routers.open(mPayJumpUrl, mContext);
                finish();
            }

            @Override
            public void onPayError(int errCode, String errMsg) {
                ToastUtils.showShortToast(mContext, "支付失败");
            }

            @Override
            public void onPayCancel() {
                ToastUtils.showShortToast(mContext, "支付取消");
            }
        });
    }

    private void cancelDialog() {
        // payDialog exists only after the first onRestart, hence the null check. The progress
        // dialog is always present.
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
