/*
 * Hosts the small and micro business flow under a toolbar. getExtras stores the is_modify flag in
 * a static field. assignViews then clears any fragments already held by the manager and installs
 * SmallAndMicroBusinessesOneFragment in the frame. Both the toolbar's navigation button and the
 * system back key hide the soft keyboard and finish the activity.
 */
package cn.sylarel.merchants.app.store.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.utils.KeyboardUtils;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.fragment.SmallAndMicroBusinessesOneFragment;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class SmallAndMicroBusinessesActivity extends BaseActivity {
    private MaterialToolBar smallAndMicroBusinessesBack;
    /**
     * Static, so other classes can read it without a reference to this activity. It keeps its
     * value until the next launch overwrites it, and it defaults to false when the extra is
     * absent.
     */
    public static boolean isModify = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_small_and_micro_businesses;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void doAction() {

    }

    @Override
    protected void getExtras(Bundle bundle) {
        isModify = bundle.getBoolean("is_modify", false);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void assignViews() {
        smallAndMicroBusinessesBack = findViewById(R.id.small_and_micro_businesses_back);
        // Runs before the replace so that only the freshly created first fragment remains in the
        // frame.
        releaseFragment();
        // commitAllowingStateLoss does not throw if the state was already saved, but such a
        // transaction can be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.small_and_micro_businesses_frame, new SmallAndMicroBusinessesOneFragment()).commitAllowingStateLoss();
    }

    @Override
    protected void registerListeners() {
        smallAndMicroBusinessesBack.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity != null) {
                    KeyboardUtils.hideSoftInputMethod(mActivity);
                }
                finish();
            }
        });
    }

    private void releaseFragment() {
        try {
            FragmentTransaction trancation = getSupportFragmentManager().beginTransaction();
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    if (fragment != null) {
                        trancation.detach(fragment);
                        trancation.remove(fragment);

                    }
                }
            }
            // commitNow applies the removals synchronously, so they are finished before the
            // replace transaction is built. Any failure is only logged.
            trancation.commitNowAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden before finishing so it does not linger over the previous screen.
        if (mActivity != null) {
            KeyboardUtils.hideSoftInputMethod(mActivity);
        }
        finish();
    }
}
