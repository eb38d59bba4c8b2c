/*
 * Opens a screen built only from the activity_fans layout. It has no presenter, binds no views,
 * registers no listeners and reads no extras.
 */
package cn.sylarel.merchants.app.store.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.merchants.app.store.R;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 关注详情-粉丝
 */

@ModuleAnnotation("73277166725566159170b7e51b1a2495-classes")
public class FansListActivity extends BaseActivity {

    /**
     * Starts the screen with a plain startActivity and no extras, which matches the empty
     * getExtras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FansListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter, so this activity makes no data requests of its own.
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fans;
    }

    @Override
    protected void assignViews() {

    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void doAction() {

    }

    @Override
    protected void registerListeners() {

    }

    @Override
    protected void getExtras(Bundle bundle) {

    }
}
