/*
 * Screen that hosts a single YiqichaFragment in its frame layout, with no presenter, extras,
 * listeners or event bus. Beyond adding the fragment, it only picks status bar type 2 and turns
 * off dark status-bar icons.
 */
package cn.sylarel.merchants.app.yiqicha.activity;

import android.os.Bundle;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.utils.statusbar.StatusBarUtil;
import cn.sylarel.merchants.app.yiqicha.R;
import cn.sylarel.merchants.app.yiqicha.fragment.YiqichaFragment;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class YiqichaActivity extends BaseActivity {
    @Override
    protected int setStatusBarType() {
        return 2;
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter, since this screen keeps no logic of its own.
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_yiqicha;
    }

    @Override
    protected void getExtras(Bundle extras) {

    }

    @Override
    protected void assignViews() {
        // Called with false, so status-bar text and icons are not set to dark.
        StatusBarUtil.setStatusBarFontIconDark(mActivity, false);
    }

    @Override
    protected void registerListeners() {

    }

    @Override
    protected void doAction() {
        // commitAllowingStateLoss lets the add go through even after state has been saved,
        // accepting that this transaction may not be restored.
        if (getSupportFragmentManager().findFragmentById(R.id.yiqicha_frame) == null) {
            // The null check stops a recreated activity, whose fragment manager has already
            // restored the fragment, from adding a second copy to the frame.
            getSupportFragmentManager().beginTransaction().add(R.id.yiqicha_frame, YiqichaFragment.newInstance(true, "")).commitAllowingStateLoss();
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Opts this screen out of event bus registration.
        return false;
    }
}
