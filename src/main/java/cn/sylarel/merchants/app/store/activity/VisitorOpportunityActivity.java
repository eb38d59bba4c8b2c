/*
 * Hosts a VisitorOpportunityListFragment for one visitor. The id given to start travels as an
 * intent extra, getExtras reads it back, and doAction adds the fragment with that id. The screen
 * has no presenter or views of its own.
 */
package cn.sylarel.merchants.app.store.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.fragment.VisitorOpportunityListFragment;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class VisitorOpportunityActivity extends BaseActivity {
    private static final String EXTRA_UID = "id";

    private String mUid;

    public static void start(Context context, String uid) {
        Intent starter = new Intent(context, VisitorOpportunityActivity.class);
        starter.putExtra(EXTRA_UID, uid);
        context.startActivity(starter);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_visitor_opportunity;
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter is created; the work happens in the hosted fragment.
        return null;
    }

    @Override
    protected void getExtras(Bundle extras) {
        mUid = extras.getString(EXTRA_UID);

    }

    @Override
    protected void assignViews() {

    }

    @Override
    protected void registerListeners() {

    }

    @Override
    protected void doAction() {
        // Adds the fragment into R.id.frame; commitAllowingStateLoss commits without throwing even
        // if state has already been saved.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.frame, VisitorOpportunityListFragment.newInstance(mUid))
                .commitAllowingStateLoss();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }
}
