/*
 * Shows one fragment and nothing else: start() opens the activity with an intent that carries no
 * extras, and assignViews puts MyOpportunityFragmentNew.newInstance(0) into the container
 * fl_my_opportunity of activity_my_opportunity_new. No presenter, listener, EventBus registration
 * or extras are set up here, so every behavior of the screen sits in that fragment.
 */
package cn.sylarel.merchants.app.opportunity.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.merchants.app.opportunity.R;
import cn.sylarel.merchants.app.opportunity.fragment.MyOpportunityFragmentNew;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 我的生意: the quotes this shop made, in the list of MyOpportunityFragmentNew.
 */
@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class MyOpportunityActivityNew extends BaseActivity {

    /**
     * The intent adds no FLAG_ACTIVITY_NEW_TASK, so pass an Activity as the context.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MyOpportunityActivityNew.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_opportunity_new;
    }

    @Override
    protected void assignViews() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_my_opportunity, MyOpportunityFragmentNew.newInstance(0))
                .commit();
    }

    @Override
    protected void registerListeners() {
    }

    @Override
    protected void doAction() {
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void getExtras(Bundle extras) {
    }
}
