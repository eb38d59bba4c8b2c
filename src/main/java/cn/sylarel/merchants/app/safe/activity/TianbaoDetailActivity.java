/*
 * Detail screen that only hosts InformationFragment: start puts the id under KEY_ID, getExtras
 * reads it back into mSearchId, and doAction adds a fragment built from that id into the frame
 * container. getExtras must run before doAction, or the fragment is built with a null id.
 */
package cn.sylarel.merchants.app.safe.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.merchants.app.safe.R;
import cn.sylarel.merchants.app.safe.fragment.InformationFragment;
import cn.sylarel.merchants.app.safe.presenter.CompanyPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 详情页，内容由 InformationFragment 展示
 */
@ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
public class TianbaoDetailActivity extends BaseActivity<CompanyPresenter> {

    private static final String KEY_ID = "id";
    private String mSearchId;

    /**
     * The given id travels as a String extra under KEY_ID, the same key getExtras reads.
     */
    public static void start(Context context, String companyid) {
        Intent intent = new Intent(context, TianbaoDetailActivity.class);
        intent.putExtra(KEY_ID, companyid);
        context.startActivity(intent);
    }

    @Override
    protected void getExtras(Bundle extra) {
        mSearchId = extra.getString(KEY_ID);
    }

    @Override
    protected CompanyPresenter initPresenter() {
        // No presenter is created for this screen.
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_safe_company;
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
        // commitAllowingStateLoss lets the add go through even after state has been saved, at the
        // risk of the transaction being lost if the activity is restored.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.frame, InformationFragment.newInstance(mSearchId))
                .commitAllowingStateLoss();
    }
}
