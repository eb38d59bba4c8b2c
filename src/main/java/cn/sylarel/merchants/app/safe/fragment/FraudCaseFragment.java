/*
 * Lists fraud cases through the BaseListFragment paging flow, fetching through the presenter in
 * the same way as the circular list. doAction shows the loading view and requests a refreshed
 * first page, and an OK result for request code 0 reloads it. A tap on a case passes the case's
 * own URL to the router, so the item data decides where the tap goes. The listener interface also
 * has an overload for search detection items, and that overload does nothing here. Every contract
 * callback has an empty body.
 */
package cn.sylarel.merchants.app.safe.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.sylarel.lib.base.BaseListFragment;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.merchants.app.safe.R;
import cn.sylarel.merchants.app.safe.adapter.FraudCaseListAdapter;
import cn.sylarel.merchants.app.safe.model.response.FraudCaseListResponse;
import cn.sylarel.merchants.app.safe.model.response.SearchListResponse;
import cn.sylarel.merchants.app.safe.presenter.FraudCaseListContract;
import cn.sylarel.merchants.app.safe.presenter.FraudCaseListPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
public class FraudCaseFragment extends BaseListFragment<FraudCaseListResponse.Fraud, FraudCaseListPresenter>
        implements FraudCaseListContract.View {

    /**
     * A RESULT_OK result with this request code triggers requestData(true).
     */
    private static final int REQUEST_CODE_EVALUATE = 0;


    @Override
    protected QuickRecyclerAdapter<FraudCaseListResponse.Fraud> createAdapter() {
        return new FraudCaseListAdapter(getActivity());
    }

    @Override
    protected void requestData(boolean isRefresh) {
        mPresenter.getFraudCaseList(isRefresh);
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        ((FraudCaseListAdapter) mAdapter).setOnItemClickListener(new FraudCaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(FraudCaseListResponse.Fraud companyList) {
                // The URL is passed to Routers unchanged, so an item with an empty or unrecognised
                // URL is left for the router to handle.
                Routers.open(companyList.getUrl(), getActivity());
            }

            // This overload is required by the shared listener interface; this screen's list only
            // holds Fraud items, so it is empty.
            @Override
            public void onItemClick(SearchListResponse.Detection detection) {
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
    protected FraudCaseListPresenter initPresenter() {
        return new FraudCaseListPresenter();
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
        // The loading view is shown before the first refresh request.
        showLoadingView();
        requestData(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == (REQUEST_CODE_EVALUATE) && resultCode == Activity.RESULT_OK) {
            requestData(true);
        }
    }

    @Override
    public void getCaseSuccess(List<FraudCaseListResponse.Fraud> caseList) {
    }

    @Override
    public void getCaseFailed(String msg) {
    }

    @Override
    public void getCircularSuccess() {
    }

    @Override
    public void getCircularFailed(String msg) {
    }

    @Override
    public void getHistorySuccess() {
    }

    @Override
    public void getHistoryFailed(String msg) {

    }

    @Override
    public void getSuccess() {

    }
}
