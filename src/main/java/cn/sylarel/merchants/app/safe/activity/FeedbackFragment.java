/*
 * Lists a company's feedback entries in a RecyclerView inside a LoadingLayout, which shows a
 * loading, empty, error or content state. The company is the one whose id CompanyActivity keeps in
 * its static field. doAction and the retry button do the same thing: set that id on a reusable
 * request, pass it to the presenter, and show loading. getSuccess then shows the empty state for a
 * null response or an empty list and otherwise fills the adapter, while getFailed shows the error
 * state.
 */
package cn.sylarel.merchants.app.safe.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.sylarel.merchants.app.safe.R;
import cn.sylarel.merchants.app.safe.adapter.ReportFeedbackAdapter;
import cn.sylarel.merchants.app.safe.model.request.ReportedDetailRequest;
import cn.sylarel.merchants.app.safe.model.response.ReportedDetailResponse;
import cn.sylarel.merchants.app.safe.presenter.CompanyContract;
import cn.sylarel.merchants.app.safe.presenter.CompanyPresenter;
import cn.sylarel.merchants.lib.base.BaseFragment;
import cn.sylarel.merchants.lib.base.widgets.LoadingLayout;

public class FeedbackFragment extends BaseFragment<CompanyPresenter> implements CompanyContract.View {
    private RecyclerView mRecyclerView;
    private ReportFeedbackAdapter mAdapter;
    private LoadingLayout mLoadingLayout;

    /**
     * One request instance reused by doAction and by every retry.
     */
    ReportedDetailRequest request = new ReportedDetailRequest();

    private static final String KEY_ID = "CompanyId";

    /**
     * Stores the id in the fragment arguments under KEY_ID; the requests below take their id from
     * CompanyActivity.companyId.
     */
    public static FeedbackFragment newInstance(String id) {

        Bundle args = new Bundle();
        args.putString(KEY_ID, id);
        FeedbackFragment fragment = new FeedbackFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected CompanyPresenter initPresenter() {
        return new CompanyPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_safe_cpfeedback;
    }

    @Override
    protected void assignViews(View parentView) {
        mRecyclerView = (RecyclerView) parentView.findViewById(R.id.rc_safe_cp_feedbackdetail);
        mLoadingLayout = (LoadingLayout) parentView.findViewById(R.id.layout_loading);
        // Vertical, not reversed: entries run top to bottom in list order.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new ReportFeedbackAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
    }


    @Override
    protected void registerListeners() {
        // Retry repeats doAction's three steps, reading the static id again each time, so it uses
        // whatever value companyId holds at the moment of the tap.
        mLoadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                request.setId(CompanyActivity.companyId);
                mPresenter.getCircularDetail(request);
                mLoadingLayout.showLoading();
            }
        });
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    protected void doAction() {
        // Relies on CompanyActivity.companyId having been set from the intent extra before this
        // fragment runs doAction.
        request.setId(CompanyActivity.companyId);
        mPresenter.getCircularDetail(request);
        mLoadingLayout.showLoading();
    }


    @Override
    public void getSuccess(ReportedDetailResponse response) {
        if (response != null) {
            // An empty list gets the same empty text and image as a null response; only a
            // non-empty list reaches the adapter.
            if (response.getFeedbacklist().size() == 0) {
                mLoadingLayout.setEmptyText("公安、工商正在积极调查中，请晚些来查看~");
                mLoadingLayout.setEmptyImage(R.drawable.ic_feedback_empty);
                mLoadingLayout.showEmpty();
            } else {
                // replaceAll swaps the adapter's items for the new list, so a retry does not
                // append duplicates.
                mAdapter.replaceAll(response.getFeedbacklist());
                mLoadingLayout.showContent();
            }
        } else {
            mLoadingLayout.setEmptyText("公安、工商正在积极调查中，请晚些来查看~");
            mLoadingLayout.setEmptyImage(R.drawable.ic_feedback_empty);
            mLoadingLayout.showEmpty();
        }
    }

    @Override
    public void getFailed() {
        // The error state's retry control leads back to the listener set in registerListeners.
        mLoadingLayout.showError();
    }
}
