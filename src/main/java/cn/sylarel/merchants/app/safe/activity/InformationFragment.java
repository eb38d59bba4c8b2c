/*
 * Shows a company's header details (company name, address, and the buyman and buymantel values)
 * above a list of reported entries. It loads them for the company id held in CompanyActivity's
 * static field. The class extends BaseListFragment but runs its own RecyclerView,
 * ReportCompanyAdapter and LoadingLayout. doAction and the retry button send the request through
 * the presenter and show loading. getSuccess fills the header and either the list or the empty
 * state, and getFailed resets the header and shows the error state.
 */
package cn.sylarel.merchants.app.safe.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.merchants.app.safe.R;
import cn.sylarel.merchants.app.safe.adapter.ReportCompanyAdapter;
import cn.sylarel.merchants.app.safe.model.request.ReportedDetailRequest;
import cn.sylarel.merchants.app.safe.model.response.ReportedDetailResponse;
import cn.sylarel.merchants.app.safe.presenter.CompanyContract;
import cn.sylarel.merchants.app.safe.presenter.CompanyPresenter;
import cn.sylarel.merchants.lib.base.BaseListFragment;
import cn.sylarel.merchants.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.lib.base.widgets.LoadingLayout;

public class InformationFragment extends BaseListFragment<ReportedDetailResponse.ReportedList, CompanyPresenter> implements CompanyContract.View {
    private TextView mTvInformationName;
    private TextView mTvInformationAddress;
    private TextView mTvInformationManager;
    private TextView mTvInformationPhone;

    private RecyclerView mRcSafeCpComplaintdetail;
    private LoadingLayout mLoadingLayout;
    private ReportCompanyAdapter mAdapter;

    /**
     * One request instance shared by doAction and every retry; its id is refreshed from
     * CompanyActivity.companyId before each send.
     */
    ReportedDetailRequest request = new ReportedDetailRequest();
    private static final String KEY_ID = "CompanyId";

    public static InformationFragment newInstance(String id) {

        Bundle args = new Bundle();
        args.putString(KEY_ID, id);
        InformationFragment fragment = new InformationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected CompanyPresenter initPresenter() {
        return new CompanyPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_safe_cpinformation;
    }

    @Override
    protected void assignViews(View parentView) {
        mTvInformationName = (TextView) parentView.findViewById(R.id.tv_information_name);
        mTvInformationAddress = (TextView) parentView.findViewById(R.id.tv_information_address);
        mTvInformationManager = (TextView) parentView.findViewById(R.id.tv_information_manager);
        mTvInformationPhone = (TextView) parentView.findViewById(R.id.tv_information_phone);

        mLoadingLayout = (LoadingLayout) parentView.findViewById(R.id.layout_loading);
        // The list uses mAdapter, created here, for its rows.
        mRcSafeCpComplaintdetail = (RecyclerView) parentView.findViewById(R.id.rc_safe_cp_complaintdetail);
        mRcSafeCpComplaintdetail.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new ReportCompanyAdapter(getActivity());
        mRcSafeCpComplaintdetail.setAdapter(mAdapter);
    }

    @Override
    protected void registerListeners() {
        // Retry repeats doAction: set the static id, call the presenter, show loading.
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
    protected QuickRecyclerAdapter createAdapter() {
        return null;
    }

    @Override
    protected void requestData(boolean isPullDownToRefresh) {

    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void doAction() {
        // Relies on CompanyActivity.companyId having been set from the intent extra before this
        // fragment loads.
        request.setId(CompanyActivity.companyId);
        mPresenter.getCircularDetail(request);
        mLoadingLayout.showLoading();
    }


    @Override
    public void getSuccess(ReportedDetailResponse response) {
        if (response != null) {
            // The list state and the header are handled separately: an empty reported list shows
            // the empty state while the header below is still filled from the same response.
            if (response.getReportedlist().size() == 0) {
                mLoadingLayout.setEmptyText("公安、工商正在积极调查中，请晚些来查看~");
                mLoadingLayout.setEmptyImage(R.drawable.ic_feedback_empty);
                mLoadingLayout.showEmpty();
            } else {
                mAdapter.replaceAll((response.getReportedlist()));
                mLoadingLayout.showContent();
            }
            // Each header field falls back to the placeholder on null or empty text; for example,
            // a null comaddr shows the placeholder while a non-empty company name is still shown.
            if (TextUtils.isEmpty(response.getCompanyname())) {
                mTvInformationName.setText("未知");
            } else {
                mTvInformationName.setText(response.getCompanyname());
            }
            if (TextUtils.isEmpty(response.getComaddr())) {
                mTvInformationAddress.setText("未知");
            } else {
                mTvInformationAddress.setText(response.getComaddr());
            }
            if (TextUtils.isEmpty(response.getBuyman())) {
                mTvInformationManager.setText("未知");
            } else {
                mTvInformationManager.setText(response.getBuyman());
            }
            if (TextUtils.isEmpty(response.getBuymantel())) {
                mTvInformationPhone.setText("未知");
            } else {
                mTvInformationPhone.setText(response.getBuymantel());
            }
        } else {
            // A null response gives all four header texts the placeholder and shows the same empty
            // state as an empty list.
            mTvInformationName.setText("未知");
            mTvInformationAddress.setText("未知");
            mTvInformationManager.setText("未知");
            mTvInformationPhone.setText("未知");
            mLoadingLayout.setEmptyText("公安、工商正在积极调查中，请晚些来查看~");
            mLoadingLayout.setEmptyImage(R.drawable.ic_feedback_empty);
            mLoadingLayout.showEmpty();
        }
    }

    @Override
    public void getFailed() {
        // The header is reset on failure as well, so text from an earlier success is replaced
        // before the error state appears.
        mTvInformationName.setText("未知");
        mTvInformationAddress.setText("未知");
        mTvInformationManager.setText("未知");
        mTvInformationPhone.setText("未知");
        mLoadingLayout.showError();
    }


}
