/*
 * Case list screen shell: start launches it with a bare intent, getExtras copies any "key" string
 * into a static field, and the overrides give the base activity a SearchResultPresenter and the
 * activity_safe_caselist layout. The view, listener and action hooks are empty.
 */
package cn.sylarel.merchants.app.safe.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.merchants.app.safe.R;
import cn.sylarel.merchants.app.safe.presenter.SearchResultPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 案例列表页
 */
@ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
public class FraudCaseListActivity extends BaseActivity<SearchResultPresenter> {

    /**
     * Static, so every instance shares it and a later launch overwrites the value from an earlier
     * one; the value also stays after the activity is gone.
     */
    public static String key;

    public static void start(Context context) {
        // No "key" extra is added here, so a key only arrives when another caller puts one on the
        // intent.
        Intent intent = new Intent(context, FraudCaseListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // Reads the bundle without a check, so the bundle passed in must not be null.
        key = bundle.getString("key");
    }

    @Override
    protected SearchResultPresenter initPresenter() {
        return new SearchResultPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_safe_caselist;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void assignViews() {

    }

    @Override
    protected void registerListeners() {

    }

    @Override
    protected void doAction() {

    }

}
