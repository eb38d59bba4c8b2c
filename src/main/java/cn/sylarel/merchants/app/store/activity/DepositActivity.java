/*
 * Runs a withdrawal form. It loads the withdrawable quota and any saved bank card through
 * DepositPresenter, lets the user pick another card, shows a fee as the amount is typed, and
 * submits the request. doAction starts the load; the presenter answers through showInitDeposit or
 * getInitDepositFailed, and checkDepositLimit turns the confirm button on or off. The chosen card
 * lives in mBankInfo, which only showBankInfo sets, and sendDeposit refuses to submit without it.
 * When the presenter's info says the quota cannot cover the fee, sendDeposit asks before
 * withdrawing the maximum instead of the typed amount.
 */
package cn.sylarel.merchants.app.store.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.ClearEditText;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.text.DecimalDigitsInputFilter;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.fragment.DepositVerifyFragment;
import cn.sylarel.merchants.app.store.model.response.BankInfo;
import cn.sylarel.merchants.app.store.model.response.DepositInit;
import cn.sylarel.merchants.app.store.presenter.DepositContract;
import cn.sylarel.merchants.app.store.presenter.DepositPresenter;
import cn.sylarel.merchants.app.store.uitls.PriceUtils;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class DepositActivity extends BaseActivity<DepositPresenter> implements DepositContract.View {

    /**
     * Both card rows use this request code, and onActivityResult accepts only results that carry
     * it, so changing one side alone would drop the chosen card.
     */
    private static final int REQUEST_CODE_SELECT_BANK = 1000;

    private LoadingLayout mLoadingLayout;
    private TextView mTvDepositIntro;
    private RelativeLayout mRlDepositCard;
    private RelativeLayout mRlDepositCardEmpty;
    private ImageView mIvDepositBank;
    private TextView mTvDepositBank;
    private TextView mTvDepositAccount;
    private TextView mTvDepositCard;
    private TextView mCanWithdrawAmountTv;
    private ClearEditText mEtDepositMoney;
    private TextView mTvDepositFee;
    private Button mBtnDepositConfirm;
    private TextView mTvDepositDesc;
    private TextView mTvDepositDescBottom;

    /**
     * Card the withdrawal goes to. Null means none is chosen, which shows the empty-card row and
     * blocks sendDeposit.
     */
    private BankInfo mBankInfo;
    /**
     * Static, so every instance shares it. The pattern puts a literal label before the number and
     * keeps two decimals, and doAction switches it to round down.
     */
    private static DecimalFormat sQuotaFormat = new DecimalFormat("可提现额度￥##0.00");

    public static void start(Context context) {
        Intent intent = new Intent(context, DepositActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected DepositPresenter initPresenter() {
        return new DepositPresenter();
    }

    @Override
    protected void getExtras(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_deposit;
    }

    @Override
    protected void assignViews() {
        mLoadingLayout = (LoadingLayout) findViewById(R.id.layout_loading);
        mTvDepositIntro = (TextView) findViewById(R.id.tv_deposit_intro);
        mRlDepositCard = (RelativeLayout) findViewById(R.id.rl_deposit_card);
        mRlDepositCardEmpty = (RelativeLayout) findViewById(R.id.rl_deposit_card_empty);
        mIvDepositBank = (ImageView) findViewById(R.id.iv_deposit_bank);
        mTvDepositBank = (TextView) findViewById(R.id.tv_deposit_bank);
        mTvDepositAccount = (TextView) findViewById(R.id.tv_deposit_account);
        mTvDepositCard = (TextView) findViewById(R.id.tv_deposit_card);
        mCanWithdrawAmountTv = (TextView) findViewById(R.id.tv_deposit_money);
        mEtDepositMoney = (ClearEditText) findViewById(R.id.et_deposit_money);
        mTvDepositFee = (TextView) findViewById(R.id.tv_deposit_fee);
        mBtnDepositConfirm = (Button) findViewById(R.id.btn_deposit_confirm);
        mTvDepositDesc = (TextView) findViewById(R.id.tv_deposit_desc);
        mTvDepositDescBottom = (TextView) findViewById(R.id.tv_deposit_desc_bottom);
        // Caps the field at 10 characters. The after-text listener in doAction further limits the
        // integer part when there is no decimal point.
        mEtDepositMoney.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10), new DecimalDigitsInputFilter()});
    }

    @Override
    protected void registerListeners() {
        // Retry repeats the request doAction sends, which again ends in showInitDeposit or
        // getInitDepositFailed.
        mLoadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                mPresenter.getWithdrawalsInfo();
            }
        });
        // The filled card row and the empty placeholder open the same picker, and its result comes
        // back in onActivityResult.
        mRlDepositCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                SelectBankActivity.start(DepositActivity.this, REQUEST_CODE_SELECT_BANK);
            }
        });
        mRlDepositCardEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                SelectBankActivity.start(DepositActivity.this, REQUEST_CODE_SELECT_BANK);
            }
        });
    }

    @Override
    protected void doAction() {
        // Set before the request below so the quota text in showInitDeposit truncates: 0.999 shows
        // as 0.99, not 1.00.
        sQuotaFormat.setRoundingMode(RoundingMode.DOWN);
        // throttleFirst passes the first tap and drops further taps for one second, so a quick
        // double tap submits once.
        RxView.clicks(mBtnDepositConfirm)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        sendDeposit();
                    }
                });
        RxTextView.afterTextChangeEvents(mEtDepositMoney)
                .subscribe(new Action1<TextViewAfterTextChangeEvent>() {
                    @Override
                    public void call(final TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
                        Editable editable = textViewAfterTextChangeEvent.editable();
                        // With no dot, the whole text is the integer part, and more than 8 digits
                        // is cut back: "123456789" becomes "12345678" with the cursor at the end.
                        // setText fires this listener again, but 8 digits no longer match the
                        // check, so it does not loop.
                        int indexDot = editable.toString().indexOf(".");
                        if (indexDot == -1 && editable.length() > 8) {
                            mEtDepositMoney.setText(editable.subSequence(0, 8));
                            mEtDepositMoney.setSelection(8);
                        }
                        // The fee is recomputed from the field's text after any trimming, on every
                        // change, including when the field is emptied.
                        String fee = mPresenter.calcDepositServiceFee(mEtDepositMoney.getText().toString());
                        mTvDepositFee.setText(fee);
                    }
                });
        mPresenter.getWithdrawalsInfo();
    }

    /**
     * Checks run in order: empty amount, then no card, then the presenter's all-withdraw flag.
     * Only the last one decides which amount is sent.
     */
    private void sendDeposit() {
        final String amountStr = StringUtils.trimString(mEtDepositMoney.getText());
        if (TextUtils.isEmpty(amountStr)) {
            ToastUtils.showShortToast(mContext, "请输入提现金额");
            return;
        }
        if (mBankInfo == null) {
            ToastUtils.showShortToast(mContext, "请选择银行卡");
            return;
        }
        // When isShowDialog is set, the typed amount is never sent; the user either confirms
        // withdrawing the maximum or cancels.
        if (mPresenter.getDepositAllInfo().isShowDialog()) {
            AlertDialog.Builder alert = new AlertDialog.Builder(mActivity);
            alert.setMessage("剩余可提现金额不足以支付提现手续费\u00a5" + mPresenter.getDepositAllInfo().getFee() + ","
                    + "当前最大可提现金额为\u00a5" + mPresenter.getDepositAllInfo().getMaxCanWithdrawAmount() + "\n" + "\n" +
                    "是否要全部提现");

            alert.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });
            alert.setPositiveButton("全部提现", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                    // The maximum is sent, then written into the field so the field and the fee
                    // text match what was submitted.
                    mPresenter.sendDepositRequest(mBankInfo, mPresenter.getDepositAllInfo().getMaxCanWithdrawAmount());
                    mEtDepositMoney.setText(mPresenter.getDepositAllInfo().getMaxCanWithdrawAmount());
                    String fee = mPresenter.calcDepositServiceFee(mEtDepositMoney.getText().toString());
                    mTvDepositFee.setText(fee);
                }
            });
            alert.show();
        } else {
            mPresenter.sendDepositRequest(mBankInfo, amountStr);
        }
    }

    @Override
    public void showInitDeposit(final DepositInit init) {
        mLoadingLayout.showContent();
        // A null result only reveals the content and leaves the previous card and texts in place.
        if (init != null) {
            // An empty bank id means there is no saved card, so mBankInfo is cleared and the empty
            // placeholder shows.
            if (TextUtils.isEmpty(init.getBankId())) {
                showBankInfo(null);
            } else {
                // Copies the saved card's fields into a BankInfo so it takes the same display path
                // as a card returned from the picker.
                BankInfo bankInfo = new BankInfo();
                bankInfo.setId(init.getUserCardId());
                bankInfo.setAcctName(init.getBankAcctName());
                bankInfo.setBankNo(init.getBankCardNo());
                bankInfo.setBankIcon(init.getBankIcon());
                bankInfo.setBankValue(init.getBankName());
                bankInfo.setBankId(init.getBankId());
                showBankInfo(bankInfo);
            }
            // The amount is divided by 100 before formatting, so 12345 is shown as 123.45 after
            // the label.
            mCanWithdrawAmountTv.setText(sQuotaFormat.format(PriceUtils.div(init.getCanWithdrawAmount(), 100.0)));
            mTvDepositDesc.setText(init.getDesc());
            mTvDepositDescBottom.setText(init.getDetailDesc());
            // The listener captures this init, so a later reload replaces it with the newer rule
            // link.
            mTvDepositIntro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Routers.open(init.getRuleDescUrl(), DepositActivity.this);
                }
            });
        }
    }

    @Override
    public void getInitDepositFailed() {
        mLoadingLayout.showError();
    }

    @Override
    public void showVerifyDialog(BankInfo bankInfo, String mobile, String captcha, long amountStr) {
        DepositVerifyFragment.newInstance(mobile, captcha, bankInfo, amountStr).show(getSupportFragmentManager(), null);
    }

    @Override
    public void checkDepositLimit(boolean isLimit) {
        if (isLimit) {
            mBtnDepositConfirm.setEnabled(false);
        } else {
            mBtnDepositConfirm.setEnabled(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or another request code leaves the current card unchanged. A result
        // without a "bank" extra makes getParcelableExtra return null, which shows the empty
        // placeholder.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SELECT_BANK) {
            if (data != null) {
                BankInfo bankInfo = data.getParcelableExtra("bank");
                showBankInfo(bankInfo);
            }
        }
    }

    /**
     * This is the one place that sets mBankInfo. It keeps the two rows in step with it, so exactly
     * one row is visible after each call.
     */
    private void showBankInfo(BankInfo bankInfo) {
        mBankInfo = bankInfo;
        if (bankInfo == null) {
            mRlDepositCard.setVisibility(View.GONE);
            mRlDepositCardEmpty.setVisibility(View.VISIBLE);
        } else {
            mRlDepositCard.setVisibility(View.VISIBLE);
            mRlDepositCardEmpty.setVisibility(View.GONE);
            ImageHelper.loadImage(this, bankInfo.getBankIcon(), mIvDepositBank);
            mTvDepositAccount.setText(bankInfo.getAcctName());
            mTvDepositBank.setText(bankInfo.getBankValue());
            mTvDepositCard.setText(bankInfo.getBankNo());
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }
}
