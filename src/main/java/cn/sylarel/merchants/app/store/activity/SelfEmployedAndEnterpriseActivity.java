/*
 * Hosts a two-step authentication form as two fragments in one frame:
 * SelfEmployedAndEnterpriseOneFragment, then SelfEmployedAndEnterpriseTwoFragment. Fragments
 * report through OnSelectedClickListener. onItemClick stores the request and switches to the
 * requested step, and the other overload stores the response. The toolbar arrow and the system
 * back key both step back from the second fragment to the first and finish on the first. The
 * organization type, modify flag, request and response are static fields, so they belong to the
 * class rather than one activity instance.
 */
package cn.sylarel.merchants.app.store.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.utils.KeyboardUtils;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.fragment.SelfEmployedAndEnterpriseOneFragment;
import cn.sylarel.merchants.app.store.fragment.SelfEmployedAndEnterpriseTwoFragment;
import cn.sylarel.merchants.app.store.model.request.SubjectAuthenticationRequest;
import cn.sylarel.merchants.app.store.model.response.SubjectAuthenticationResponse;
import cn.sylarel.merchants.app.main.utils.FragmentUtils;
import cn.sylarel.merchants.app.store.widgets.OnSelectedClickListener;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class SelfEmployedAndEnterpriseActivity extends BaseActivity implements OnSelectedClickListener {
    private MaterialToolBar selfEmployedAndEnterpriseBack;
    private FragmentManager mFragmentManager;
    private final Fragment[] mFragments = new Fragment[2];
    /**
     * Index of the shown step, 0 or 1. Back handling reads it to decide whether to step back or
     * finish.
     */
    private int mCurrentIndex = 0;
    private Fragment mCurrentFragment;
    public static String organizationType = "2";//2-个体工商户
    public static SubjectAuthenticationRequest subjectAuthenticationRequest;
    public static SubjectAuthenticationResponse subjectAuthenticationResponse;
    public static boolean isModify;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_self_employed_and_enterprise;
    }

    @Override
    protected void assignViews() {
        selfEmployedAndEnterpriseBack = (MaterialToolBar) findViewById(R.id.self_employed_and_enterprise_back);
        mFragmentManager = getSupportFragmentManager();
        // Removes any fragments the manager already holds, such as ones the system restored with
        // saved state. This runs before fresh instances are created, so the frame does not get
        // stale copies next to the new ones.
        releaseFragment();
        mFragments[0] = new SelfEmployedAndEnterpriseOneFragment();
        mFragments[1] = new SelfEmployedAndEnterpriseTwoFragment();
        doOnTabSelected(mCurrentIndex);
    }

    @Override
    protected void registerListeners() {
        selfEmployedAndEnterpriseBack.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (mActivity != null) {
                    KeyboardUtils.hideSoftInputMethod(mActivity);
                }
                if (mCurrentIndex > 0) {
                    doOnTabSelected(mCurrentIndex - 1);
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // Overwrites the static default "2". Callers must supply this extra, because doAction
        // calls equals on it.
        organizationType = bundle.getString("organizationType");
        isModify = bundle.getBoolean("is_modify", false);
    }

    @Override
    protected void doAction() {
        // "2" gives the individual business authentication title; any other value gives the
        // enterprise authentication title.
        if (organizationType.equals("2")) {
            selfEmployedAndEnterpriseBack.setTitle("个体工商户认证");
        } else {
            selfEmployedAndEnterpriseBack.setTitle("企业认证");
        }
    }

    public void doOnTabSelected(@IntRange(from = 0, to = 1) int position) {
        // switchContent returns the fragment now shown, which becomes the base for the next
        // switch.
        mCurrentFragment = FragmentUtils.switchContent(mFragmentManager, mCurrentFragment, mFragments[position], R.id.self_employed_and_enterprise_frame, position, false);
        mCurrentIndex = position;
    }

    private void releaseFragment() {
        try {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
            if (fragmentList != null) {
                for (Fragment fragment : fragmentList) {
                    if (fragment != null) {
                        ft.detach(fragment);
                        ft.remove(fragment);
                    }
                }
            }
            // Commits synchronously so the removals finish before doOnTabSelected adds fragments.
            // Allowing state loss avoids the exception a normal commit throws after state is
            // saved; any exception is printed and ignored.
            ft.commitNowAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(int position, SubjectAuthenticationRequest subjectAuthenticationRequest) {
        this.subjectAuthenticationRequest = subjectAuthenticationRequest;
        doOnTabSelected(position);
    }

    @Override
    public void onItemClick(SubjectAuthenticationResponse subjectAuthenticationResponse) {
        // Only stores the response; the shown step is unchanged.
        this.subjectAuthenticationResponse = subjectAuthenticationResponse;
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so the system back key never pops fragments itself and always
        // follows the same step logic as the toolbar arrow.
        if (mActivity != null) {
            KeyboardUtils.hideSoftInputMethod(mActivity);
        }
        if (mCurrentIndex > 0) {
            doOnTabSelected(mCurrentIndex - 1);
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the screen opened with request code 20001 reports OK, this activity also returns OK
        // and closes.
        if (resultCode == RESULT_OK && requestCode == 20001) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }
}
