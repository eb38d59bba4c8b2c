/*
 * Minimal screen: it inflates activity_delivery_buyer_info, creates a DeliveryInfoPresenter, and
 * reads no extras, wires no views or listeners, does no start-up work and does not register for
 * events.
 */
package cn.sylarel.merchants.app.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.presenter.DeliveryInfoContract;
import cn.sylarel.merchants.app.order.presenter.DeliveryInfoPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("e5caae96b5a185e51bcde018068acf5b-classes")
public class DeliveryInfoBuyerActivity extends BaseActivity<DeliveryInfoPresenter> implements
        DeliveryInfoContract.View {

    /**
     * Puts no extras in the intent, so getExtras has nothing to read.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, DeliveryInfoBuyerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected DeliveryInfoPresenter initPresenter() {
        return new DeliveryInfoPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_delivery_buyer_info;
    }

    @Override
    protected void assignViews() {

    }

    @Override
    protected void registerListeners() {

    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void doAction() {

    }
}
