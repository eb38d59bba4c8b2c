/*
 * Shows the page after a successful payment and decides where its two buttons lead from a link
 * object the presenter fetches for the order. start passes the order id, getExtras reads it, and
 * doAction requests the link. Until responsePayInfo runs, "look order" does nothing and "return
 * home" opens the home route. responsePayInfo then relabels both buttons and replaces their
 * listeners according to the link type.
 */
package cn.sylarel.merchants.app.yiqipai.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.model.response.PayResLink;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.yiqipai.R;
import cn.sylarel.merchants.app.yiqipai.presenter.PaySuccessContract;
import cn.sylarel.merchants.app.yiqipai.presenter.PaySuccessPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 支付成功页面
 */

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiPaySuccessActivity extends BaseActivity<PaySuccessPresenter> implements PaySuccessContract.View {

    private static final String KEY_PAY_SUCCESS_ORDER_ID = "key_pay_success_order_id";
    private static final String KEY_PAY_SUCCESS_ENTER_TYPE = "key_pay_success_enter_type";
    private MaterialToolBar mToolBar;
    private TextView mTvLookOrder;
    private TextView mTvReturnHome;

    private String mOrderId;

    /**
     * The order id is the only extra; getPaySuccessLink and the type 0 bond detail page use it.
     */
    public static void start(Activity mActivity, String orderId) {
        Intent intent = new Intent(mActivity, YiQiPaiPaySuccessActivity.class);
        intent.putExtra(KEY_PAY_SUCCESS_ORDER_ID, orderId);
        mActivity.startActivity(intent);
    }

    @Override
    protected PaySuccessPresenter initPresenter() {
        return new PaySuccessPresenter();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_yiqipai_pay_success;
    }

    @Override
    protected void assignViews() {
        mToolBar = findViewById(R.id.toolbar_pay_success);
        mTvLookOrder = findViewById(R.id.tv_pay_success_look_order);
        mTvReturnHome = findViewById(R.id.tv_pay_success_return_home);
    }

    @Override
    protected void registerListeners() {
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This listener is empty until responsePayInfo replaces it.
        mTvLookOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mTvReturnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the home tab through the router, then closes this page.
                Routers.open("sylarel://purchaser?tab=home", mContext);
                finish();
            }
        });
    }

    @Override
    protected void getExtras(Bundle extras) {
        mOrderId = extras.getString(KEY_PAY_SUCCESS_ORDER_ID);
    }

    @Override
    protected void doAction() {
        mPresenter.getPaySuccessLink(mOrderId);
    }

    @Override
    public void responsePayInfo(final PayResLink payResLink) {
        if (payResLink != null) {
            // Type 0 offers bidding; types 2 and 4 offer viewing the item. Any other type, or a
            // null link, keeps the layout's labels.
            if (payResLink.type == 0) {
                mTvLookOrder.setText("出价竞拍");
                mTvReturnHome.setText("查看订单");
            } else if (payResLink.type == 2) {
                mTvLookOrder.setText("查看标的");
                mTvReturnHome.setText("查看订单");
            } else if (payResLink.type == 4) {
                mTvLookOrder.setText("查看标的");
                mTvReturnHome.setText("查看订单");
            }
        }
        // The listeners are replaced even when payResLink is null, and then both buttons do
        // nothing, so "return home" no longer opens home.
        mTvLookOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payResLink != null) {
                    AuctionDetailActivity.startActivity(mContext, payResLink.itemId);
                    finish();
                }
            }
        });
        mTvReturnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty orderDetailLink is required, though only the type and ids are used
                // afterwards. Type 0 opens the bond detail by order id, while types 2 and 4 use
                // the item id. Any other type just finishes the page.
                if (payResLink != null && !TextUtils.isEmpty(payResLink.orderDetailLink)) {
                    if (payResLink.type == 0) {
                        YiQiPaiBondDetailActivity.startActivity(mContext, mOrderId);
                    } else if (payResLink.type == 2) {
                        YiQiPaiFeesDetailActivity.startActivity(mContext, payResLink.itemId);
                    } else if (payResLink.type == 4) {
                        YiQiPaiBalancePaymentDetailActivity.startActivity(mContext, payResLink.itemId);
                    }
                    finish();
                }

            }
        });
    }
}
