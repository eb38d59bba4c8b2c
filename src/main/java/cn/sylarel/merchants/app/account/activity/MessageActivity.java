/*
 * Shows a static screen inflated from the activity_message layout, opened through start(), and
 * turns the status bar icons dark once the views are assigned. It creates no presenter, reads no
 * extras, registers no listeners and stays off the event bus.
 */
package cn.sylarel.merchants.app.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.utils.statusbar.StatusBarUtil;
import cn.sylarel.merchants.app.account.R;
import cn.sylarel.merchants.app.account.presenter.MessagePresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("ed97c94d859810a925bb69dba6e71f28-classes")
public class MessageActivity extends BaseActivity<MessagePresenter> {

    public static void start(Context context) {
        Intent intent = new Intent(context, MessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_message;
    }

    @Override
    protected void assignViews() {
        // Passing true asks for dark status bar icons and text; this runs during view assignment,
        // after the layout is set.
        StatusBarUtil.setStatusBarFontIconDark(mActivity, true);
    }

    @Override
    protected void getExtras(Bundle extras) {

    }

    @Override
    protected MessagePresenter initPresenter() {
        return null;
    }

    @Override
    protected void registerListeners() {

    }

    @Override
    protected void doAction() {

    }

    @Override
    protected int setStatusBarType() {
        return 2;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }
}
