/*
 * Launches a visitor screen built only from the activity_visitor layout; start is the entry point
 * and passes no data to it.
 */
package cn.sylarel.merchants.app.store.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.sylarel.merchants.app.store.R;
import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.BasePresenter;

/**
 * It has no presenter (initPresenter returns null) and every hook is empty. The screen consists
 * only of what activity_visitor declares.
 */
public class VisitorListActivity extends BaseActivity {

    /**
     * Uses an explicit intent without FLAG_ACTIVITY_NEW_TASK, so the context passed in should be
     * an Activity; a plain application context cannot start it this way.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, VisitorListActivity.class);

        context.startActivity(intent);
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_visitor;
    }

    @Override
    protected void assignViews() {
    }

    @Override
    protected void registerListeners() {
    }

    /**
     * Any extras are ignored, which matches start, because start attaches none.
     */
    @Override
    protected void getExtras(Bundle extras) {
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void doAction() {
    }
}
