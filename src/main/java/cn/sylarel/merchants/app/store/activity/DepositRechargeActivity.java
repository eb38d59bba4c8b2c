/*
 * Collects a deposit recharge amount, checks it against the minimum handed over by the records
 * screen, and asks the presenter to create a deposit order. startActivity packs the required
 * deposit and the minimum recharge as doubles; getExtras reads them back, defaulting to 0, and
 * writes the tip text, so it relies on assignViews having run before it. A text watcher keeps the
 * input to at most two fractional digits, and the throttled recharge button turns the text into a
 * number for the presenter. A created order opens the payment screen with the order response; a
 * failed one leaves the user on this screen.
 */
package cn.sylarel.merchants.app.store.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.response.DepositOrderResponse;
import cn.sylarel.merchants.app.store.presenter.DepositRechargeContract;
import cn.sylarel.merchants.app.store.presenter.DepositRechargePresenter;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 保证金充值
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class DepositRechargeActivity extends BaseActivity<DepositRechargePresenter>
        implements DepositRechargeContract.View {

    /**
     * Both keys are written by startActivity and read by getExtras, so they must stay identical in
     * both places.
     */
    private static final String KEY_DEPOSIT_RECEIVABLE = "depositReceivable";
    private static final String KEY_MIN_RECHARGE_AMOUNT = "minRechargeAmount";

    private EditText etRechargeAmount;
    private RelativeLayout btnClearEt;
    private TextView tvRechargeTips;
    private TextView btnRecharge;

    /**
     * Both stay 0 until getExtras runs; with a minimum of 0, any non-negative amount passes the
     * minimum check.
     */
    private double depositReceivable = 0d;
    private double minRechargeAmount  = 0d;

    public static void startActivity(Context context, double depositReceivable, double minRechargeAmount) {
        Intent intent = new Intent(context, DepositRechargeActivity.class);
        intent.putExtra(KEY_DEPOSIT_RECEIVABLE, depositReceivable);
        intent.putExtra(KEY_MIN_RECHARGE_AMOUNT, minRechargeAmount);
        context.startActivity(intent);
    }

    @Override
    protected DepositRechargePresenter initPresenter() {
        return new DepositRechargePresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_deposit_recharge;
    }

    @Override
    protected void assignViews() {
        etRechargeAmount = findViewById(R.id.et_recharge_amount);
        btnClearEt = findViewById(R.id.btn_clear_et);
        tvRechargeTips = findViewById(R.id.tv_recharge_tips);
        btnRecharge = findViewById(R.id.btn_recharge);
    }

    @Override
    protected void registerListeners() {
        etRechargeAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            /**
             * 会多次触发，此处处理无效内容
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Input starting with 0 or a dot is wiped. setText re-enters this callback with
                // the empty text, which matches no check, so the return keeps this pass from
                // working on the old text.
                if (s.toString().startsWith("0") || s.toString().startsWith(".")) {
                    etRechargeAmount.setText("");
                    return;
                }
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1,2).equals(".")) {
                        etRechargeAmount.setText(s.subSequence(0,1));
                        etRechargeAmount.setSelection(1);
                        return;
                    }
                }
                // 处理.00形式
                if (s.toString().startsWith(".")) {
                    etRechargeAmount.setText("0.");
                    etRechargeAmount.setSelection(2);
                    return;
                }
                // 最多保留两位小数
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 2 + 1);
                        etRechargeAmount.setText(s);
                        // setText moves the caret to the start, so it is put back at the end for
                        // typing to continue.
                        etRechargeAmount.setSelection(s.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Clearing goes through setText, so the watcher runs on the empty text as well.
        btnClearEt.setOnClickListener(view -> etRechargeAmount.setText(""));
        // throttleFirst handles the first tap and drops any further taps in the next second, so a
        // quick double tap requests one order.
        RxView.clicks(btnRecharge)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        String rechargeAmountStr = etRechargeAmount.getText().toString().trim();
                        if (rechargeAmountStr.isEmpty()) {
                            ToastUtils.showShortToast(mContext, "请输入充值金额");
                            return;
                        }

                        // With a minimum of 50, input "49.99" shows a toast ending in "¥50.00" and
                        // sends no order.
                        if (Double.parseDouble(rechargeAmountStr) < minRechargeAmount) {
                            ToastUtils.showShortToast(mContext, "本次最低充值金额为¥" +
                                    String.format("%.2f", minRechargeAmount));
                            return;
                        }
                        // The amount is parsed again here and only this value reaches the
                        // presenter; a parse failure shows a toast instead.
                        try {
                            double rechargeAmount = Double.parseDouble(rechargeAmountStr);
                            mPresenter.getDepositOrder(rechargeAmount);
                        } catch (Exception e) {
                            ToastUtils.showShortToast(mContext, "充值金额解析失败");
                        }
                    }
                });
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // A missing key gives 0 for either value.
        depositReceivable = bundle.getDouble(KEY_DEPOSIT_RECEIVABLE, 0d);
        minRechargeAmount = bundle.getDouble(KEY_MIN_RECHARGE_AMOUNT, 0d);
        // "%.2f" shows two decimals, so a required deposit of 500 and a minimum of 379.5 appear as
        // "¥500.00" and "¥379.50".
        String tvRechargeTipsStr = "保证金最低金额为¥" +
                String.format("%.2f", depositReceivable) +
                "，本次最低充值金额为¥" +
                String.format("%.2f", minRechargeAmount);
        tvRechargeTips.setText(tvRechargeTipsStr);
    }

    @Override
    protected void doAction() {

    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void createDepositOrderSuccess(DepositOrderResponse depositOrderResponse) {
        // Opens the payment screen with the created order. This screen stays open beneath it.
        DepositPayActivity.start(mContext, depositOrderResponse);
    }

    @Override
    public void createDepositOrderFailure() {
    }
}
