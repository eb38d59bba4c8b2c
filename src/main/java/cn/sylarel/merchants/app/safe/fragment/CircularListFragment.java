/*
 * Lists company entries through the shared BaseListFragment paging flow. requestData forwards the
 * refresh flag to the presenter, and doAction shows the loading view and asks for a refreshed
 * list. Tapping a row opens the detail screen with that row's id. An OK result for request code 0
 * reloads from the start. The contract callbacks have empty bodies.
 */
package cn.sylarel.merchants.app.safe.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.sylarel.lib.base.BaseListFragment;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.app.safe.R;
import cn.sylarel.merchants.app.safe.activity.TongbaoDetailActivity;
import cn.sylarel.merchants.app.safe.adapter.CircularListAdapter;
import cn.sylarel.merchants.app.safe.model.response.CircularListResponse;
import cn.sylarel.merchants.app.safe.presenter.CircularListContract;
import cn.sylarel.merchants.app.safe.presenter.CircularListPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
public class CircularListFragment extends BaseListFragment<CircularListResponse.CompanyList, CircularListPresenter>
        implements CircularListContract.View {

    /**
     * The request code checked in onActivityResult: a RESULT_OK result with this code causes a
     * full refresh.
     */
    private static final int REQUEST_CODE_EVALUATE = 0;


    @Override
    protected QuickRecyclerAdapter<CircularListResponse.CompanyList> createAdapter() {
        return new CircularListAdapter(getActivity());
    }

    @Override
    protected void requestData(boolean isRefresh) {
        mPresenter.getCircularList(isRefresh);
    }

    @Override
    public void switchFragment(int position) {
    }


    @Override
    protected void registerListeners() {
        // The base listeners are registered first, then the row listener is added on top.
        super.registerListeners();
        ((CircularListAdapter) mAdapter).setOnItemClickListener(new CircularListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CircularListResponse.CompanyList companyList) {
                // The id is turned into a String because the detail screen's start method takes
                // the id as text.
                TongbaoDetailActivity.start(mContext, String.valueOf(companyList.getId()));
            }
        });
    }


    @Override
    protected void getExtras(Bundle arguments) {
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected CircularListPresenter initPresenter() {
        return new CircularListPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_caselist;
    }

    @Override
    protected void assignViews(View rootView) {
        super.assignViews(rootView);
    }

    @Override
    protected void doAction() {
        // The loading view is shown before the first request so the list is not shown empty while
        // it loads.
        showLoadingView();
        requestData(true);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == (REQUEST_CODE_EVALUATE) && resultCode == Activity.RESULT_OK) {
            requestData(true);
        }
    }

    @Override
    public void getCircularSuccess() {
    }

    @Override
    public void getCircularFailed(String msg) {
    }
}
