/*
 * A list fragment showing the user's own opportunities for one status value. newInstance puts the
 * status in the arguments, and getExtras reads it back and hands it to the presenter, which serves
 * every page request that requestData forwards. doAction loads the first page. Item taps open the
 * detail screen, and evaluate taps open the evaluation screen, whose RESULT_OK return reloads the
 * list.
 */
package cn.sylarel.merchants.app.opportunity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.sylarel.lib.base.BaseListFragment;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.app.opportunity.R;
import cn.sylarel.merchants.app.opportunity.activity.EvaluateActivity;
import cn.sylarel.merchants.app.opportunity.activity.OpportunityDetailActivity;
import cn.sylarel.merchants.app.opportunity.adapter.MyOpportunityAdapter;
import cn.sylarel.merchants.app.opportunity.model.response.MyOpportunity;
import cn.sylarel.merchants.app.opportunity.presenter.MyOpportunityContract;
import cn.sylarel.merchants.app.opportunity.presenter.MyOpportunityPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 我的生意Fragment
 */
@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class MyOpportunityFragmentNew extends BaseListFragment<MyOpportunity, MyOpportunityPresenter> implements MyOpportunityContract.View {
    /**
     * newInstance and getExtras must use this same key, or the status silently reads as 0.
     */
    private static final String KEY_STATUS = "STATUS";
    /**
     * onActivityResult matches this code to catch the evaluation result.
     */
    private static final int REQUEST_CODE_EVALUATE = 0;

    /**
     * Kept here as well as in the presenter, which is the copy that actually shapes requests.
     */
    private int mStatus;

    /**
     * The status goes in the arguments Bundle rather than a field, so the framework restores it
     * when the fragment is recreated.
     */
    public static MyOpportunityFragmentNew newInstance(int status) {
        Bundle args = new Bundle();
        args.putInt(KEY_STATUS, status);
        MyOpportunityFragmentNew fragment = new MyOpportunityFragmentNew();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // Bundle.getInt gives 0 if the key is absent. The cast on the next line needs mPresenter
        // to be set already.
        mStatus = bundle.getInt(KEY_STATUS);
        ((MyOpportunityPresenter) mPresenter).setStatus(mStatus);
    }

    @Override
    protected boolean isRegisterEventBus() {
        // This fragment does not register on the EventBus.
        return false;
    }

    @Override
    protected QuickRecyclerAdapter<MyOpportunity> createAdapter() {
        // registerListeners casts mAdapter to MyOpportunityAdapter, so a different adapter type
        // here would throw ClassCastException there.
        return new MyOpportunityAdapter(getActivity());
    }


    @Override
    protected void assignViews(View view) {
        super.assignViews(view);
        // Empty state shown when the user has not accepted any orders.
        mLoadingLayout.setEmptyText("您还没有接过生意，赶紧去接单吧～");
        mLoadingLayout.setEmptyImage(R.drawable.ic_order_mine_empty);
    }

    @Override
    protected void requestData(boolean isRefresh) {
        ((MyOpportunityPresenter) mPresenter).requestData(isRefresh);
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        ((MyOpportunityAdapter) mAdapter).setOnEvaluateClickListener(new MyOpportunityAdapter.OnEvaluateClickListener() {
            @Override
            public void onEvaluateClick(MyOpportunity item) {
                // Passes this fragment and REQUEST_CODE_EVALUATE. onActivityResult below matches
                // that code.
                EvaluateActivity.start(MyOpportunityFragmentNew.this, item.getId(), REQUEST_CODE_EVALUATE);
            }
        });
        ((MyOpportunityAdapter) mAdapter).setOnItemClickListener(new MyOpportunityAdapter.OnItemClickListener() {
            @Override
            public void onOpportunityClick(MyOpportunity item) {
                // Started without a request code, so returning from the detail screen never
                // triggers a reload.
                OpportunityDetailActivity.start(getActivity(), item.getId(), true);
            }
        });
    }

    @Override
    protected MyOpportunityPresenter initPresenter() {
        return new MyOpportunityPresenter();
    }

    @Override
    protected void doAction() {
        // Shows the loading view before the first request, which starts from the first page.
        showLoadingView();
        requestData(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class sees every result first. Only the evaluate code is handled here.
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from the first page only when evaluation returns RESULT_OK. A cancel leaves the
        // list as it is.
        if (requestCode == REQUEST_CODE_EVALUATE) {
            if (resultCode == Activity.RESULT_OK) {
                requestData(true);
            }
        }
    }
}
