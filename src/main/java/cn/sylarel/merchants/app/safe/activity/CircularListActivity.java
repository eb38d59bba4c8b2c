/*
 * Bulletin list screen shell: start launches it with a bare intent, and the overrides give the
 * base activity a CircularListPresenter and the activity_circularlist layout, with event-bus
 * registration off. The view, listener and action hooks are empty, so this class itself adds no
 * behaviour beyond choosing the presenter and layout.
 */
package cn.sylarel.merchants.app.safe.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.merchants.app.safe.R;
import cn.sylarel.merchants.app.safe.presenter.CircularListPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 通报列表页
 */
@ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
public class CircularListActivity extends BaseActivity<CircularListPresenter> {

    /**
     * No extras are put on the intent, which matches getExtras reading nothing.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CircularListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void getExtras(Bundle extra) {

    }

    @Override
    protected CircularListPresenter initPresenter() {
        return new CircularListPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_circularlist;
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returning false opts this screen out of event-bus registration.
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
