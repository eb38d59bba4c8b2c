/*
 * Shows the outcome of a deposit (estimated arrival time, bank name and card number, amount and
 * fee) from a DepositResult handed over in the launching intent. start() packs the result into the
 * intent, and getExtras unpacks it and fills the text views found in assignViews. No presenter
 * work is triggered from here, and the single button only closes the page.
 */
package cn.sylarel.merchants.app.store.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.response.DepositResult;
import cn.sylarel.merchants.app.store.presenter.DepositResultPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Deposit result Page
 */
@ModuleAnnotation("73277166725566159170b7e51b1a2495-classes")
public class DepositResultActivity extends BaseActivity<DepositResultPresenter> {

    /**
     * Extra key shared by start() and getExtras(); if the two ever differ, the read returns null
     * and the page stays blank.
     */
    private static final String KEY_DEPOSIT_RESULT = "KEY_DEPOSIT_RESULT";

    private TextView mTvDepositArriveTime;
    private TextView mTvDepositBankInfo;
    private TextView mTvDepositAmount;
    private TextView mTvDepositServiceFee;
    private Button mBtnDepositComplete;

    public static void start(Context context, DepositResult result) {
        Intent intent = new Intent(context, DepositResultActivity.class);
        // Stored through the Serializable overload, matching the getSerializable read in
        // getExtras.
        intent.putExtra(KEY_DEPOSIT_RESULT, result);
        context.startActivity(intent);
    }

    @Override
    protected DepositResultPresenter initPresenter() {
        return new DepositResultPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_deposit_result;
    }

    @Override
    protected void assignViews() {
        mTvDepositArriveTime = findViewById(R.id.tv_deposit_arrive_time);
        mTvDepositBankInfo = findViewById(R.id.tv_deposit_bank_info);
        mTvDepositAmount = findViewById(R.id.tv_deposit_amount);
        mTvDepositServiceFee = findViewById(R.id.tv_deposit_service_fee);
        mBtnDepositComplete = findViewById(R.id.btn_deposit_complete);
    }

    @Override
    protected void registerListeners() {
        mBtnDepositComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Completing is just closing the page; no result is set for the caller.
                finish();
            }
        });
    }

    @Override
    protected void getExtras(Bundle extras) {
        // Null when the extra is absent; showDepositResult tolerates that by leaving the views
        // untouched.
        DepositResult result = (DepositResult) extras.getSerializable(KEY_DEPOSIT_RESULT);
        showDepositResult(result);
    }

    @Override
    protected void doAction() {

    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    /**
     * Writes into views, so it depends on assignViews having already looked them up.
     */
    private void showDepositResult(DepositResult result) {
        if (result != null) {
            mTvDepositArriveTime.setText(result.getEstimateArrivalTimeDesc());
            // Bank name and card number share one view, split onto two lines by the newline.
            mTvDepositBankInfo.setText(result.getBankName() + "\n" + result.getBankCardNo());
            mTvDepositAmount.setText(result.getAmount());
            mTvDepositServiceFee.setText(result.getFee());
        }
    }
}
