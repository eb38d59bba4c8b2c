/*
 * Lets the merchant withdraw an amount to a bank card. doAction asks the presenter for the quota
 * and card, and showUnionPayWithdrawalsInfo stores and renders that response. The text listener
 * enables confirm only for an amount above zero that stays within the quota. Picking another card
 * goes through SelectWithdrawalBankActivity and writes the chosen bank back into the stored
 * response. Confirm sends the card details and the amount times 100 as a long; a created
 * withdrawal opens DepositResultActivity and finishes this screen.
 */
package cn.sylarel.merchants.app.store.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.utils.KeyboardUtils;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.ClearEditText;
import cn.sylarel.lib.base.widgets.text.DecimalDigitsInputFilter;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.response.ChinaumsWithdrawalCreateResponse;
import cn.sylarel.merchants.app.store.model.response.DepositResult;
import cn.sylarel.merchants.app.store.model.response.SelectWithdrawalBankResponse;
import cn.sylarel.merchants.app.store.model.response.UnionPayWithdrawalsInfoResponse;
import cn.sylarel.merchants.app.store.presenter.UnionPayDepositContract;
import cn.sylarel.merchants.app.store.presenter.UnionPayDepositPresenter;
import cn.sylarel.merchants.app.store.uitls.PriceUtils;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class UnionPayDepositActivity extends BaseActivity<UnionPayDepositPresenter>
        implements UnionPayDepositContract.View {

    /**
     * Formats with two fixed decimals and at least one integer digit, so 5 becomes "5.00" and 0.5
     * becomes "0.50".
     */
    private static DecimalFormat sPriceFormat = new DecimalFormat("###0.00");

    /**
     * Matched in onActivityResult to recognise the bank picker's result.
     */
    private static final int REQUEST_CODE_SELECT_WITHDRAWAL_BANK = 10001;

    private ImageView unionPayDepositCardIcon;
    private TextView unionPayDepositCardBank;
    private TextView unionPayDepositCardNumber;
    private TextView unionPayDepositCardChoseBank;
    private TextView unionPayDepositMoney;
    private ClearEditText unionPayDepositInputMoney;
    private Button unionPayDepositConfirm;
    private TextView unionPayDepositTip;

    /**
     * The input amount times 100 is compared against this value. It stays 0 until info arrives, so
     * any positive amount keeps confirm disabled until then.
     */
    private double weChatCanWithdrawAmount = 0;
    /**
     * Card and quota currently shown. It is null until the presenter delivers it and is changed in
     * place when another bank is picked.
     */
    private UnionPayWithdrawalsInfoResponse unionPayWithdrawalsInfoResponse;

    public static void start(Context context) {
        Intent starter = new Intent(context, UnionPayDepositActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected UnionPayDepositPresenter initPresenter() {
        return new UnionPayDepositPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_union_pay_deposit;
    }

    @Override
    protected void assignViews() {
        unionPayDepositCardIcon = findViewById(R.id.union_pay_deposit_card_icon);
        unionPayDepositCardBank = findViewById(R.id.union_pay_deposit_card_bank);
        unionPayDepositCardNumber = findViewById(R.id.union_pay_deposit_card_number);
        unionPayDepositCardChoseBank = findViewById(R.id.union_pay_deposit_card_chose_bank);
        unionPayDepositMoney = findViewById(R.id.union_pay_deposit_money);
        unionPayDepositInputMoney = findViewById(R.id.union_pay_deposit_input_money);
        unionPayDepositConfirm = findViewById(R.id.union_pay_deposit_confirm);
        unionPayDepositTip = findViewById(R.id.union_pay_deposit_tip);
        // The length filter caps the field at 10 characters; the 8-character limit for amounts
        // without a decimal point is enforced separately in the text listener.
        unionPayDepositInputMoney.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10), new DecimalDigitsInputFilter()});

    }

    @Override
    protected void registerListeners() {
        RxView.clicks(unionPayDepositCardChoseBank)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        KeyboardUtils.hideSoftInputMethod(UnionPayDepositActivity.this);
                        // Before the info has loaded, the picker receives "-1" in place of a
                        // branch code.
                        String bankBranchCode = unionPayWithdrawalsInfoResponse != null
                                ? unionPayWithdrawalsInfoResponse.getBankBranchCode() : "-1";
                        SelectWithdrawalBankActivity.start(UnionPayDepositActivity.this, bankBranchCode, REQUEST_CODE_SELECT_WITHDRAWAL_BANK);
                    }
                });

        RxTextView.afterTextChangeEvents(unionPayDepositInputMoney).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
            @Override
            public void call(TextViewAfterTextChangeEvent event) {
                Editable s = event.editable();
                if (s != null) {
                    // Without a decimal point, input longer than 8 characters is cut to its first
                    // 8 and the cursor is moved to the end, so "123456789" becomes "12345678".
                    // setText fires this listener again, and that second pass finds 8 characters
                    // and leaves them alone.
                    if (!s.toString().contains(".")) {
                        if (s.length() > 8) {
                            unionPayDepositInputMoney.setText(s.subSequence(0, 8));
                            unionPayDepositInputMoney.setSelection(8);
                        }
                    }
                }
                // The amount is read again from the view so the check sees the truncated text.
                String amountStr = unionPayDepositInputMoney.getText().toString().trim();
                // For example, 12.5 becomes 1250 and is compared with weChatCanWithdrawAmount;
                // confirm is disabled when the field is empty, the amount is zero or less, or the
                // result exceeds the quota.
                if (TextUtils.isEmpty(amountStr) || Double.parseDouble(amountStr) <= 0 ||
                        PriceUtils.multiply(Double.parseDouble(amountStr), 100) > weChatCanWithdrawAmount) {
                    unionPayDepositConfirm.setEnabled(false);
                } else {
                    unionPayDepositConfirm.setEnabled(true);
                }
            }
        });

        RxView.clicks(unionPayDepositConfirm)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        KeyboardUtils.hideSoftInputMethod(UnionPayDepositActivity.this);
                        String amount = StringUtils.trimString(unionPayDepositInputMoney.getText());
                        // An empty amount is checked first, then a missing card; each shows a
                        // toast instead of calling the presenter.
                        if (TextUtils.isEmpty(amount)) {
                            ToastUtils.showShortToast(mContext, "请输入提现金额");
                        } else if (unionPayWithdrawalsInfoResponse == null) {
                            ToastUtils.showShortToast(mContext, "请选择银行卡");
                        } else {
                            mPresenter.getChinaumsWithdrawalCreate(
                                    unionPayWithdrawalsInfoResponse.getBankName(),
                                    unionPayWithdrawalsInfoResponse.getBankBranchCode(),
                                    unionPayWithdrawalsInfoResponse.getBankCardNo(),
                                    (long) PriceUtils.multiply(Double.parseDouble(amount), 100)
                            );
                        }
                    }
                });
    }

    @Override
    protected void doAction() {
        mPresenter.getUnionPayWithdrawalsInfo();
    }

    @Override
    protected void getExtras(Bundle extras) {

    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The pick is ignored unless the picker returned OK with data and the info response
        // already exists, because the chosen bank is written into that object.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SELECT_WITHDRAWAL_BANK
                && data != null && unionPayWithdrawalsInfoResponse != null) {
            SelectWithdrawalBankResponse.BankList bankList = data
                    .getParcelableExtra("bankInfo");
            unionPayWithdrawalsInfoResponse.setBankName(bankList.getBankName());
            unionPayWithdrawalsInfoResponse.setBankCardNo(bankList.getBankAcctNo());
            unionPayWithdrawalsInfoResponse.setBankBranchCode(bankList.getBankBranchCode());
            // Re-rendering shows the new bank and recomputes the quota label from the unchanged
            // amount.
            showUnionPayWithdrawalsInfo(unionPayWithdrawalsInfoResponse);
        }
    }

    @Override
    public void showUnionPayWithdrawalsInfo(UnionPayWithdrawalsInfoResponse unionPayWithdrawalsInfoResponse) {
        this.unionPayWithdrawalsInfoResponse = unionPayWithdrawalsInfoResponse;
        if (!TextUtils.isEmpty(unionPayWithdrawalsInfoResponse.getBankIcon())) {
            ImageHelper.loadImage(this, unionPayWithdrawalsInfoResponse.getBankIcon(), unionPayDepositCardIcon, 0, 0);
        }
        unionPayDepositCardBank.setText(unionPayWithdrawalsInfoResponse.getBankName());
        unionPayDepositCardNumber.setText(unionPayWithdrawalsInfoResponse.getBankCardNo());
        // The label divides the quota string by 100, so "123456" shows as 1234.56, while the
        // comparison value comes from PriceUtils.formatPromotionFee3.
        weChatCanWithdrawAmount = PriceUtils.formatPromotionFee3(unionPayWithdrawalsInfoResponse.getCanWithdrawAmount());
        unionPayDepositMoney.setText(getString(R.string.withdrawal_amount_quota,
                sPriceFormat.format(PriceUtils.div(Double.parseDouble(unionPayWithdrawalsInfoResponse.getCanWithdrawAmount()), 100))));
        unionPayDepositTip.setText(unionPayWithdrawalsInfoResponse.getFeeDesc());
    }

    @Override
    public void showChinaumsWithdrawalCreate(ChinaumsWithdrawalCreateResponse chinaumsWithdrawalCreateResponse) {
        DepositResult result = new DepositResult();
        result.setEstimateArrivalTimeDesc(chinaumsWithdrawalCreateResponse.getEstimateArrivalTimeDesc());
        result.setBankName(chinaumsWithdrawalCreateResponse.getBankName());
        result.setBankCardNo(chinaumsWithdrawalCreateResponse.getWithdrawalCardNo());
        result.setAmount(chinaumsWithdrawalCreateResponse.getFinalAmount());
        result.setFee(chinaumsWithdrawalCreateResponse.getServiceFee());
        DepositResultActivity.start(this, result);
        // Finishing removes the form, so going back from the result screen does not return to it.
        finish();
    }

    @Override
    public void showFail() {

    }
}
