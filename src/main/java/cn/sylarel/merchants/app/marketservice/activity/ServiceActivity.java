/*
 * Hosts ServiceFragment inside the service_frame container of activity_service, with no presenter,
 * no view setup and no event bus registration.
 */
package cn.sylarel.merchants.app.marketservice.activity;

import android.os.Bundle;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.merchants.app.marketservice.R;
import cn.sylarel.merchants.app.marketservice.ServiceFragment;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b0943e9f1a035f6ab435916e6f9ce63b-classes")
public class ServiceActivity extends BaseActivity {

    public ServiceActivity() {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_service;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void assignViews() {
    }

    @Override
    protected void registerListeners() {
    }

    @Override
    protected void doAction() {
        // The fragment is added only while the frame is empty, so a fragment the FragmentManager
        // restored after recreation is not added a second time; commitAllowingStateLoss lets the
        // commit go through even after the instance state was saved.
        if (getSupportFragmentManager().findFragmentById(R.id.service_frame) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.service_frame, ServiceFragment.newInstance()).commitAllowingStateLoss();
        }
    }

    @Override
    protected void getExtras(Bundle extras) {
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }
}
