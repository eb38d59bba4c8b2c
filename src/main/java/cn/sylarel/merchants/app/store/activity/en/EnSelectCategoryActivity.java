/*
 * A screen that only inflates activity_en_select_category. start opens it for a result with the
 * caller's request code. It has no presenter, because initPresenter returns null. It does not
 * register for the event bus, and its view, listener, extras and action hooks are all empty, so it
 * reads no input and sets no result itself.
 */
package cn.sylarel.merchants.app.store.activity.en;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.merchants.app.store.R;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class EnSelectCategoryActivity extends BaseActivity {

    public static void start(Activity mActivity, int selectCategoryRequestCode) {
        mActivity.startActivityForResult(new Intent(mActivity,EnSelectCategoryActivity.class),selectCategoryRequestCode);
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
        return R.layout.activity_en_select_category;
    }

    @Override
    protected void assignViews() {

    }

    @Override
    protected void registerListeners() {

    }

    @Override
    protected void getExtras(Bundle savedInstanceState) {

    }

    @Override
    protected void doAction() {

    }


}
