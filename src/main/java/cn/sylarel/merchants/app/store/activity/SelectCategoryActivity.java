/*
 * Screen for picking a product category, opened for a result through start; it supplies its layout
 * and returns null for the presenter and false for the event-bus flag, leaving the view, listener,
 * extras and action hooks empty.
 */
package cn.sylarel.merchants.app.store.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.sylarel.merchants.app.store.R;
import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.BasePresenter;

/**
 * 选择产品分类
 */
public class SelectCategoryActivity extends BaseActivity {

    /**
     * Opened with startActivityForResult, so the caller receives the outcome in its own
     * onActivityResult under requestCode; the intent carries no extras.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SelectCategoryActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_select_category;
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
