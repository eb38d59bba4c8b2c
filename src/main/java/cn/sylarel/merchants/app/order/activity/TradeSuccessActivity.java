/*
 * A confirmation screen shown after a trade completes. It is started with an order serial and a
 * source tag. It offers two links: one leads to the order's detail, and the other opens an
 * evaluation screen for the same order. It uses no presenter and does not subscribe to EventBus.
 */
package cn.sylarel.merchants.app.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.activity.buyer.BuyerOrderDetailActivity;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class TradeSuccessActivity extends BaseActivity {
    /**
     * Extra keys shared by start() and getExtras.
     */
    private final static String ORDER_SN = "orderSN";
    private final static String ORDER_FROM = "orderFROM";

    private TextView mTvOrderDetail, mTvEvaluate;

    private String orderSn;
    private String orderFrom;

    public static void start(Activity activity, String orderSN, String from) {
        Intent intent = new Intent(activity, TradeSuccessActivity.class);
        intent.putExtra(ORDER_SN, orderSN);
        intent.putExtra(ORDER_FROM, from);
        activity.startActivity(intent);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_trade_success;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void assignViews() {
        mTvOrderDetail = findViewById(R.id.tv_trade_success_order_detail);
        mTvEvaluate = findViewById(R.id.tv_trade_success_evaluate);
    }

    @Override
    protected void registerListeners() {
        mTvOrderDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the source tag is "detail", the screen just closes; any other tag opens the
                // buyer order detail for orderSn.
                if (orderFrom.equals("detail")) {
                    TradeSuccessActivity.this.finish();
                } else {
                    BuyerOrderDetailActivity.start(mContext, orderSn);
                }
            }
        });

        mTvEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the evaluation screen for the same order serial.
                OrderEvaluteActivity.start(mContext, orderSn);
            }
        });
    }

    @Override
    protected void getExtras(Bundle extras) {
        // Both values are read only here and are used later by the click listeners.
        orderSn = extras.getString(ORDER_SN);
        orderFrom = extras.getString(ORDER_FROM);
    }

    @Override
    protected void doAction() {

    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }
}
