/*
 * Shows the details of one withdrawal. start() puts the order id into the launching Intent,
 * getExtras reads it into bizId, and doAction passes bizId to the presenter. showWithDrawDetail,
 * the contract's view callback, fills the text fields and uses the status string to choose the
 * icon, the status label and which optional rows to show.
 */
package cn.sylarel.merchants.app.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.statusbar.StatusBarUtil;
import cn.sylarel.lib.base.widgets.MediumBoldTextView;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.model.response.WithdrawDetailResponse;
import cn.sylarel.merchants.app.main.presenter.WithdrawDetailContract;
import cn.sylarel.merchants.app.main.presenter.WithdrawDetailPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 提现详情页
 */
@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class WithdrawDetailActivity extends BaseActivity<WithdrawDetailPresenter>
        implements WithdrawDetailContract.View {
    /**
     * Intent extra key used by both start() and getExtras(); if the two differ, bizId falls back
     * to the empty default.
     */
    private static final String KEY_ORDER_ID = "orderId";

    /**
     * Launches the screen for one withdrawal; the given id is later sent to the presenter as
     * bizId.
     */
    public static void start(Context context, String bizId) {
        Intent intent = new Intent(context, WithdrawDetailActivity.class);
        intent.putExtra(KEY_ORDER_ID, bizId);
        context.startActivity(intent);
    }

    private MediumBoldTextView tvAmount;
    private ImageView ivWithDrawLogo;
    private TextView tvWithdrawStatus;
    private TextView tvWithdrawFailReason;
    private TextView tvWithdrawAmount;
    private TextView tvWithdrawServiceFee;
    private TextView tvWithdrawBankCard;
    private TextView tvWithdrawCreateTime;
    private LinearLayout llWithdrawCompleteTime;
    private TextView tvWithdrawCompleteTime;
    private TextView tvWithdrawNo;

    /**
     * Withdrawal id from the launching Intent; it is an empty string when the extra is absent and
     * is passed unchanged to the presenter.
     */
    private String bizId;

    @Override
    protected WithdrawDetailPresenter initPresenter() {
        return new WithdrawDetailPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_withdraw_detail;
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // The second argument makes a missing extra yield "" rather than null.
        bizId = bundle.getString(KEY_ORDER_ID, "");
    }

    @Override
    protected void assignViews() {
        StatusBarUtil.setStatusBarFontIconDark(mActivity,true);
        tvAmount = findViewById(R.id.tv_amount);
        ivWithDrawLogo = findViewById(R.id.iv_withdraw_logo);
        tvWithdrawStatus = findViewById(R.id.tv_withdraw_status);
        tvWithdrawFailReason = findViewById(R.id.tv_withdraw_fail_reason);
        tvWithdrawAmount = findViewById(R.id.tv_withdraw_amount);
        tvWithdrawServiceFee = findViewById(R.id.tv_withdraw_service_fee);
        tvWithdrawBankCard = findViewById(R.id.tv_withdraw_bank_card);
        tvWithdrawCreateTime = findViewById(R.id.tv_withdraw_create_time);
        llWithdrawCompleteTime = findViewById(R.id.ll_withdraw_complete_time);
        tvWithdrawCompleteTime = findViewById(R.id.tv_withdraw_complete_time);
        tvWithdrawNo = findViewById(R.id.tv_withdraw_no);
    }


    @Override
    protected void registerListeners() {

    }

    @Override
    protected void doAction() {
        mPresenter.getWithdrawDetail(bizId);
    }

    @Override
    public void showWithDrawDetail(WithdrawDetailResponse result) {
        // The same amount fills both the headline and the amount row; noNullString keeps a null
        // field from reaching setText.
        tvAmount.setText(StringUtils.noNullString(result.getAmount()));
        tvWithdrawAmount.setText(StringUtils.noNullString(result.getAmount()));
        tvWithdrawServiceFee.setText(StringUtils.noNullString(result.getServiceFee()));
        // Shows the bank name followed by the card tail in parentheses, e.g. name "Bank" with tail
        // "1234" gives "Bank(1234)".
        tvWithdrawBankCard.setText(String.format("%s(%s)", result.getBankName(), result.getBankNoLastFour()));
        tvWithdrawCreateTime.setText(StringUtils.noNullString(result.getApplyTime()));
        tvWithdrawNo.setText(StringUtils.noNullString(result.getNo()));
        // Status picks one of three layouts: "succeeded" shows the finish time, "failed" puts the
        // cancel time in the same time row and reveals the reason, and any other value is treated
        // as processing with both optional rows hidden.
        if (StringUtils.equals(result.getStatus(), "succeeded")) {
            llWithdrawCompleteTime.setVisibility(View.VISIBLE);
            tvWithdrawCompleteTime.setText(StringUtils.noNullString(result.getFinishedTime()));
            tvWithdrawFailReason.setVisibility(View.GONE);
            ivWithDrawLogo.setImageResource(R.drawable.main_icon_withdraw_complete);
            tvWithdrawStatus.setText("提现成功");
        } else if (StringUtils.equals(result.getStatus(), "failed")) {
            llWithdrawCompleteTime.setVisibility(View.VISIBLE);
            tvWithdrawCompleteTime.setText(StringUtils.noNullString(result.getCancelTime()));
            tvWithdrawFailReason.setVisibility(View.VISIBLE);
            tvWithdrawFailReason.setText(StringUtils.noNullString(result.getReason()));
            ivWithDrawLogo.setImageResource(R.drawable.main_icon_withdraw_failure);
            tvWithdrawStatus.setText("提现失败");
        } else {
            // Each branch sets the visibility of both optional rows, so a repeated call with a
            // different status leaves no row from an earlier result showing.
            llWithdrawCompleteTime.setVisibility(View.GONE);
            tvWithdrawFailReason.setVisibility(View.GONE);
            ivWithDrawLogo.setImageResource(R.drawable.main_icon_withdraw_waiting);
            tvWithdrawStatus.setText("处理中");
        }
    }


    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected int setStatusBarType() {
        return 2;
    }
}
