/*
 * Hosts the followed-products screen. It has no presenter and takes no extras, and its only job is
 * to place one MyFocusProductFragment into the frame container.
 */
package cn.sylarel.merchants.app.purchaser.activity;

import android.os.Bundle;

import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.lib.base.BaseActivity;
import cn.sylarel.merchants.lib.base.BasePresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("app.purchaser")
public class MyFocusProductActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_focus_product;
    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    protected void assignViews() {

    }

    @Override
    protected void registerListeners() {

    }

    @Override
    protected void doAction() {
        // The existing-fragment check stops a recreated activity, whose fragment manager has
        // already restored the fragment, from adding a second copy. Committing with allowed state
        // loss avoids the exception a normal commit throws after state has been saved.
        if (getSupportFragmentManager().findFragmentById(R.id.frame) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frame, MyFocusProductFragment.newInstance()).commitAllowingStateLoss();
        }
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }
}
