/*
 * Shows the income breakdown for one order. start() puts the order id into an Intent, getExtras
 * reads it back into bizId, and doAction passes it to the presenter. The presenter answers through
 * showIncomeDetail, which fills the text views and binds the two click actions. Those views are
 * bound only in assignViews, so the presenter's reply must not arrive before assignViews has run.
 */
package cn.sylarel.merchants.app.main.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.statusbar.StatusBarUtil;
import cn.sylarel.lib.base.widgets.MediumBoldTextView;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.dialog.ServiceFeeHelpDialog;
import cn.sylarel.merchants.app.main.model.response.IncomeDetailResponse;
import cn.sylarel.merchants.app.main.presenter.IncomeDetailContract;
import cn.sylarel.merchants.app.main.presenter.IncomeDetailPresenter;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class IncomeDetailActivity extends BaseActivity<IncomeDetailPresenter> implements IncomeDetailContract.View {

    /**
     * start writes this key and getExtras reads it, so changing it in one place but not the other
     * leaves bizId empty.
     */
    private static final String KEY_ORDER_ID = "orderId";
    private MediumBoldTextView tvAmount;
    private TextView tvOrderNo;
    private TextView tvOrderAmount;
    private ImageView ivServiceFeeHelp;
    private TextView tvServiceFee;
    private TextView tvIncomeTime;
    /**
     * Holds the order id taken from the launching Intent; it is set in getExtras and read only by
     * doAction.
     */
    private String bizId;

    /**
     * Bundle.getString with a default also returns that default when the stored value is null, so
     * a null bizId passed here ends up as an empty string.
     */
    public static void start(Context context, String bizId) {
        Intent intent = new Intent(context, IncomeDetailActivity.class);
        intent.putExtra(KEY_ORDER_ID, bizId);
        context.startActivity(intent);
    }

    @Override
    protected IncomeDetailPresenter initPresenter() {
        return new IncomeDetailPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_income_detail;
    }

    @Override
    protected void assignViews() {
        StatusBarUtil.setStatusBarFontIconDark(mActivity, true);
        tvAmount = findViewById(R.id.tv_amount);
        tvOrderNo = findViewById(R.id.tv_order_no);
        tvOrderAmount = findViewById(R.id.tv_order_amount);
        ivServiceFeeHelp = findViewById(R.id.iv_service_fee_help);
        tvServiceFee = findViewById(R.id.tv_service_fee);
        tvIncomeTime = findViewById(R.id.tv_income_time);
    }

    @Override
    protected void registerListeners() {

    }

    @Override
    protected void getExtras(Bundle bundle) {
        // A missing order id is passed to the presenter as an empty string.
        bizId = bundle.getString(KEY_ORDER_ID, "");
    }

    @Override
    protected void doAction() {
        // This makes the single load request for the screen; the result arrives later in
        // showIncomeDetail.
        mPresenter.getIncomeDetail(bizId);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showIncomeDetail(IncomeDetailResponse incomeDetail) {
        tvAmount.setText(StringUtils.noNullString(incomeDetail.getIncome()));
        tvOrderNo.setText(StringUtils.noNullString(incomeDetail.getBizOrderId()));
        tvOrderAmount.setText(StringUtils.noNullString(incomeDetail.getOrderAmount()));
        // The fee is prefixed with a minus sign because it is shown as a deduction from the order
        // amount.
        tvServiceFee.setText("-" + StringUtils.noNullString(incomeDetail.getServiceFee()));
        tvIncomeTime.setText(StringUtils.noNullString(incomeDetail.getTime()));
        // Handlers are bound here instead of in registerListeners because they need the loaded
        // incomeDetail.
        RxView.clicks(tvOrderNo).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The route uses the order id returned in the response, not the bizId extra the
                // screen was started with.
                Routers.open("sylarel://sellersorderDetail?id=" + incomeDetail.getBizOrderId(), mContext);
            }
        });
        RxView.clicks(ivServiceFeeHelp).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // feeRate is a fraction scaled to a whole percent by truncation, not rounding:
                // "0.05" gives 5%, and "0.035" gives 3.5, shown as 3%.
                String rawRate = StringUtils.noNullString(incomeDetail.getFeeRate()).trim();
                // When the rate is blank after trimming, parsing is skipped and the dialog is
                // given an empty string rather than a percentage.
                String feeRate = rawRate.isEmpty() ? "" : (int) (Float.parseFloat(rawRate) * 100) + "%";
                ServiceFeeHelpDialog serviceFeeHelpDialog = new ServiceFeeHelpDialog(mContext, feeRate);
                serviceFeeHelpDialog.show();
            }
        });
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returning false keeps the base activity from registering this screen with the event bus.
        return false;
    }

    @Override
    protected int setStatusBarType() {
        return 2;
    }
}
