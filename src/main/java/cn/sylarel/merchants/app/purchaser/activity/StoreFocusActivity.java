/*
 * Hosts a StoreFocusFragment in the store_focus_frame container, with no presenter, views or
 * listeners of its own. The only input is the "subFocusTab" extra, parsed into the tab index the
 * fragment opens on.
 */
package cn.sylarel.merchants.app.purchaser.activity;

import android.os.Bundle;
import android.text.TextUtils;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.fragment.StoreFocusFragment;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class StoreFocusActivity extends BaseActivity {

    /**
     * Starting tab index; stays 0 when the extra is missing or empty.
     */
    private int focusTab = 0;

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_store_focus;
    }

    @Override
    protected void getExtras(Bundle extras) {
        String subFocusTab = extras.getString("subFocusTab");
        if (!TextUtils.isEmpty(subFocusTab)) {
            // A non-numeric value makes parseInt throw NumberFormatException.
            focusTab = Integer.parseInt(subFocusTab);
        }
    }

    @Override
    protected void registerListeners() {

    }

    @Override
    protected void assignViews() {

    }

    @Override
    protected void doAction() {
        // The fragment receives whatever focusTab holds at this point. commitAllowingStateLoss
        // lets the commit go through even after the activity's state has been saved, at the cost
        // of that transaction possibly not being restored.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.store_focus_frame, StoreFocusFragment.newInstance(focusTab))
                .commitAllowingStateLoss();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

}
