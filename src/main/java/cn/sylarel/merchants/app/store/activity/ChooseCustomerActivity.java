/*
 * Hosts a CustomerFragment, built with newInstance(true), in the R.id.frame container; the
 * activity has no presenter, extras or listeners of its own. Callers open it with start, using the
 * requestCode overload when they need a result back.
 */
package cn.sylarel.merchants.app.store.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.fragment.CustomerFragment;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ChooseCustomerActivity extends BaseActivity {

    public static void start(Context context) {
        // startActivity delivers no result to the caller.
        Intent intent = new Intent(context, ChooseCustomerActivity.class);
        context.startActivity(intent);
    }

    /**
     * Use this overload when the caller needs onActivityResult with requestCode.
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ChooseCustomerActivity.class), requestCode);
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void getExtras(Bundle bd) {

    }

    @Override
    protected int getLayoutResId() {
        // This layout must contain R.id.frame, because assignViews adds the fragment there.
        return R.layout.activity_customer_choose;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void assignViews() {
        // commitAllowingStateLoss does not throw if state has already been saved, but the add can
        // then be lost.
        if (getSupportFragmentManager().findFragmentById(R.id.frame) == null) {
            // The empty-container check keeps a fragment that was restored after recreation from
            // being added a second time.
            getSupportFragmentManager().beginTransaction().add(R.id.frame, CustomerFragment.newInstance(true)).commitAllowingStateLoss();
        }
    }

    @Override
    protected void registerListeners() {

    }

    @Override
    protected void doAction() {

    }

}
