/*
 * Shows the confirmation after an order is submitted, filled from a SubmitOrderResponse passed in
 * the start intent. assignViews locates the text views and buttons. getExtras then copies the tip
 * title and subtitle, the receiver's name, phone and address, and the price summary into them. Two
 * buttons leave the screen through Routers routes, one to the buyer order list and one to the home
 * tab.
 */
package cn.sylarel.merchants.app.purchaser.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.SubmitOrderResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class SubmitSuccessActivity extends BaseActivity {

    private static final String KEY_SUBMIT_SUCCESS = "key_submit_success";
    private TextView mTvSuccessTips;
    private TextView mTvExplain;
    private TextView mTvName;
    private TextView mTvPhone;
    private TextView mTvAddress;
    private TextView mTvPriceLabel;
    private TextView mTvTotalPrice;
    private TextView mTvPriceTips;
    private Button mBtnLookOrder;
    private Button mBtnReturnHome;
    private SubmitOrderResponse mSuccessData;

    /**
     * Started with startActivity, so no result flows back to the caller. responseData is read back
     * with getSerializable, so it must be Serializable.
     */
    public static void start(Activity activity, SubmitOrderResponse responseData) {
        Intent intent = new Intent(activity, SubmitSuccessActivity.class);
        intent.putExtra(KEY_SUBMIT_SUCCESS, responseData);
        activity.startActivity(intent);
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_submit_success;
    }

    @Override
    protected void assignViews() {
        mTvSuccessTips = (TextView) findViewById(R.id.tv_submit_success_tips);
        mTvExplain = (TextView) findViewById(R.id.tv_submit_success_explain);
        mTvName = (TextView) findViewById(R.id.tv_submit_success_user_name);
        mTvPhone = (TextView) findViewById(R.id.tv_submit_success_phone);
        mTvAddress = (TextView) findViewById(R.id.tv_submit_success_address);
        mTvPriceLabel = (TextView) findViewById(R.id.tv_submit_success_price_label);
        mTvTotalPrice = (TextView) findViewById(R.id.tv_submit_success_total_price);
        mTvPriceTips = (TextView) findViewById(R.id.tv_submit_success_price_tips);
        mBtnLookOrder = (Button) findViewById(R.id.btn_submit_success_look_order);
        mBtnReturnHome = (Button) findViewById(R.id.btn_submit_success_return_home);
    }

    @Override
    protected void registerListeners() {
        mBtnLookOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the order list route without finishing, so this screen stays on the back
                // stack behind it.
                Routers.open("sylarel://buyerorderlist", mContext);
            }
        });

        mBtnReturnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the home tab route and then finishes, so this screen is removed.
                Routers.open("sylarel://purchaser?tab=home", mContext);
                finish();
            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // If the extra is missing, every view keeps its layout default.
        mSuccessData = (SubmitOrderResponse) bundle.getSerializable(KEY_SUBMIT_SUCCESS);
        if (mSuccessData != null) {
            // Each section is guarded on its own, so a response that lacks the tip, the address or
            // the sum info still fills the sections it has.
            if (mSuccessData.getTipMsg() != null) {
                mTvSuccessTips.setText(mSuccessData.getTipMsg().getTitle());
                mTvExplain.setText(mSuccessData.getTipMsg().getSubTitle());
            }

            if (mSuccessData.getAddress() != null) {
                // The name and the address get fixed Chinese label prefixes for receiver and
                // delivery address, while the phone number is shown as it is.
                mTvName.setText("收货人：" + mSuccessData.getAddress().getFullName());
                mTvPhone.setText(mSuccessData.getAddress().getMobile());
                mTvAddress.setText("收货地址：" + mSuccessData.getAddress().getAddressDetail());
            }

            if (mSuccessData.getOrderSumInfo() != null) {
                // The label, total and tip text are shown exactly as the response supplies them,
                // with no local formatting of the amount.
                mTvPriceLabel.setText(mSuccessData.getOrderSumInfo().getSumTotalPriceLabel());
                mTvTotalPrice.setText(mSuccessData.getOrderSumInfo().getSumTotalPrice());
                mTvPriceTips.setText(mSuccessData.getOrderSumInfo().getTipInfo());
            }


        }
    }

    @Override
    protected void doAction() {

    }
}
