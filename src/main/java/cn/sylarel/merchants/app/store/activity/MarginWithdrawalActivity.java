/*
 * Runs the deposit withdrawal screen, where the view and its presenter hand data back and forth
 * through callbacks. doAction asks the presenter for the withdrawable amount and any bound card,
 * and showInitDepositWithdrawalsInfo fills the screen with them. Tapping either card area opens
 * SelectBankActivity for a result, and onActivityResult swaps in the returned card. Confirm checks
 * the amount and the card held in mBankInfo, then asks the presenter to confirm; its reply opens a
 * verification dialog through showConfirmWithdrawals.
 */
package cn.sylarel.merchants.app.store.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.fragment.MarginWithdrawalVerifyFragment;
import cn.sylarel.merchants.app.store.model.response.BankInfo;
import cn.sylarel.merchants.app.store.model.response.DepositInit;
import cn.sylarel.merchants.app.store.presenter.MarginWithdrawalContract;
import cn.sylarel.merchants.app.store.presenter.MarginWithdrawalPresenter;
import cn.sylarel.merchants.app.store.uitls.PriceUtils;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 保证金退款
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class MarginWithdrawalActivity extends BaseActivity<MarginWithdrawalPresenter> implements MarginWithdrawalContract.View {

    /**
     * Request code passed to SelectBankActivity and matched in onActivityResult, so only that
     * screen's result can change the card.
     */
    private static final int REQUEST_CODE_SELECT_BANK = 1001;

    private RelativeLayout marginWithdrawalCardEmpty;
    private RelativeLayout marginWithdrawalCard;
    private ImageView marginWithdrawalBankIcon;
    private TextView marginWithdrawalBank;
    private TextView marginWithdrawalAccount;
    private TextView marginWithdrawalCardNumber;
    private TextView marginWithdrawalMoney;
    private Button marginWithdrawalConfirm;
    private TextView marginWithdrawalDescBottom;
    private TextView marginWithdrawalDesc;

    /**
     * Pattern gives at least one integer digit and exactly two decimals. The field is static, so
     * every instance shares it, and its rounding mode is set in doAction.
     */
    private static DecimalFormat sQuotaFormat = new DecimalFormat("##0.00");
    /**
     * Card used for the withdrawal. Only showBankInfo writes it, and null means no card, which the
     * confirm handler rejects.
     */
    private BankInfo mBankInfo;

    public static void start(Context context) {
        Intent intent = new Intent(context, MarginWithdrawalActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected MarginWithdrawalPresenter initPresenter() {
        return new MarginWithdrawalPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_margin_withdrawal;
    }

    @Override
    protected void assignViews() {
        marginWithdrawalCardEmpty = findViewById(R.id.margin_withdrawal_card_empty);
        marginWithdrawalCard = findViewById(R.id.margin_withdrawal_card);
        marginWithdrawalBankIcon = findViewById(R.id.margin_withdrawal_bank_icon);
        marginWithdrawalBank = findViewById(R.id.margin_withdrawal_bank);
        marginWithdrawalAccount = findViewById(R.id.margin_withdrawal_account);
        marginWithdrawalCardNumber = findViewById(R.id.margin_withdrawal_card_number);
        marginWithdrawalMoney = findViewById(R.id.margin_withdrawal_money);
        marginWithdrawalConfirm = findViewById(R.id.margin_withdrawal_confirm);
        marginWithdrawalDesc = findViewById(R.id.margin_withdrawal_desc);
        marginWithdrawalDescBottom = findViewById(R.id.margin_withdrawal_desc_bottom);
    }

    @Override
    protected void registerListeners() {
        // Both the filled card row and the empty placeholder open the same selection screen, so a
        // card can be chosen or changed from either state.
        marginWithdrawalCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectBankActivity.start(MarginWithdrawalActivity.this, REQUEST_CODE_SELECT_BANK);
            }
        });
        marginWithdrawalCardEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectBankActivity.start(MarginWithdrawalActivity.this, REQUEST_CODE_SELECT_BANK);
            }
        });
        // throttleFirst keeps the first tap and drops further taps for one second, so a quick
        // double tap cannot send two confirm requests.
        RxView.clicks(marginWithdrawalConfirm)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Amount is the text the init callback put in the money field, trimmed.
                        String amount = StringUtils.trimString(marginWithdrawalMoney.getText());
                        if (TextUtils.isEmpty(amount)) {
                            ToastUtils.showShortToast(mContext, "提现金额不能为空");
                            return;
                        }
                        if (mBankInfo == null) {
                            ToastUtils.showShortToast(mContext, "请选择银行卡");
                            return;
                        }
                        // Presenter's answer, with fee details, comes back through
                        // showConfirmWithdrawals.
                        mPresenter.getConfirmWithdrawals(mBankInfo, amount);
                    }
                });
    }

    @Override
    protected void doAction() {
        // Truncation must be set before the init request is sent, because the callback formats
        // with it. DOWN cuts digits off instead of rounding, so 123.456 shows as "123.45" and
        // 0.999 as "0.99".
        sQuotaFormat.setRoundingMode(RoundingMode.DOWN);
        mPresenter.getDepositWithdrawalsInfo();
    }

    @Override
    protected void getExtras(Bundle extras) {

    }

    @Override
    public void showInitDepositWithdrawalsInfo(DepositInit depositInit) {
        if (depositInit != null) {
            // Server amount is divided by 100 before formatting, so a value of 12345 is shown as
            // "123.45".
            marginWithdrawalMoney.setText(sQuotaFormat.format(PriceUtils.div(depositInit.getCanWithdrawAmount(), 100.0d)));
            // An empty bank id means no bound card, and the empty placeholder is shown instead.
            if (TextUtils.isEmpty(depositInit.getBankId())) {
                showBankInfo(null);
            } else {
                // Copies the bound card fields into a BankInfo, so a prefilled card and a newly
                // picked card reach the confirm path in the same form.
                BankInfo bankInfo = new BankInfo();
                bankInfo.setId(depositInit.getUserCardId());
                bankInfo.setAcctName(depositInit.getBankAcctName());
                bankInfo.setBankNo(depositInit.getBankCardNo());
                bankInfo.setBankIcon(depositInit.getBankIcon());
                bankInfo.setBankValue(depositInit.getBankName());
                bankInfo.setBankId(depositInit.getBankId());
                showBankInfo(bankInfo);
            }
            marginWithdrawalDesc.setText(depositInit.getDesc());
            marginWithdrawalDescBottom.setText(depositInit.getDetailDesc());
        }
    }

    @Override
    public void showConfirmWithdrawals(BankInfo bankInfo, String amount, String fee, long amountFee) {
        // Opens the verification dialog with amount, fee, card and amountFee. No tag is given, so
        // it cannot be looked up by tag later.
        MarginWithdrawalVerifyFragment.newInstance(amount, fee, bankInfo, amountFee).show(getSupportFragmentManager(), null);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed selection leaves the current card and mBankInfo unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_BANK:
                    if (data != null) {
                        // Reads the card under the key "bank". If that extra is missing this is
                        // null, which clears mBankInfo and shows the empty placeholder.
                        BankInfo bankInfo = data.getParcelableExtra("bank");
                        showBankInfo(bankInfo);
                    }
                    break;
            }
        }
    }

    /**
     * Stores the card first so the confirm check and the visible layout always agree. A null card
     * shows only the placeholder, otherwise the card row is filled with icon, holder name, bank
     * name and number.
     */
    private void showBankInfo(BankInfo bankInfo) {
        this.mBankInfo = bankInfo;
        if (null == bankInfo) {
            marginWithdrawalCard.setVisibility(View.GONE);
            marginWithdrawalCardEmpty.setVisibility(View.VISIBLE);
        } else {
            marginWithdrawalCard.setVisibility(View.VISIBLE);
            marginWithdrawalCardEmpty.setVisibility(View.GONE);
            ImageHelper.loadImage(this, bankInfo.getBankIcon(), marginWithdrawalBankIcon);
            marginWithdrawalAccount.setText(bankInfo.getAcctName());
            marginWithdrawalBank.setText(bankInfo.getBankValue());
            marginWithdrawalCardNumber.setText(bankInfo.getBankNo());
        }
    }
}
