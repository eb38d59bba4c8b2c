/*
 * Hosts the shopping-cart screen by placing a ShopCartFragment into the frame container when
 * doAction runs. This activity uses no presenter, extras, extra views, listeners or event-bus
 * registration, so those hooks are empty or return null or false.
 */
package cn.sylarel.merchants.app.purchaser.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.fragment.ShopCartFragment;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4c9b3936d4118e367a3a72263bd23892-classes")
public class ShopCartActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_shop_cart;
    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    protected void assignViews() {

    }

    @Override
    protected void doAction() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // When the frame already holds a fragment, such as one the fragment manager restored after
        // recreation, no second cart fragment is added on top of it.
        if (fragmentManager.findFragmentById(R.id.frame) != null) {
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // commitAllowingStateLoss lets the add go through even after the activity's state was
        // saved, accepting that this transaction may not survive a restore.
        fragmentTransaction.add(R.id.frame, ShopCartFragment.newInstance()).commitAllowingStateLoss();
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void registerListeners() {

    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }
}
