/*
 * Shows one company's details and two lists, reported entries and feedback, all filled from a
 * single detail request. newInstance puts the company id in the arguments. getExtras copies it
 * into mId and the static mSearchId, and doAction then sends a request for that id. getSuccess
 * fills each list or shows an empty state on its own loading layout, and puts a placeholder in any
 * blank text field. getFailed sets placeholders and shows an error on the top layout only. Retry
 * on either layout sends the whole request again.
 */
package cn.sylarel.merchants.app.safe.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseFragment;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.merchants.app.safe.R;
import cn.sylarel.merchants.app.safe.adapter.ReportCompanyAdapter;
import cn.sylarel.merchants.app.safe.adapter.ReportFeedbackAdapter;
import cn.sylarel.merchants.app.safe.model.request.ReportedDetailRequest;
import cn.sylarel.merchants.app.safe.model.response.ReportedDetailResponse;
import cn.sylarel.merchants.app.safe.presenter.CompanyContract;
import cn.sylarel.merchants.app.safe.presenter.CompanyPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
public class InformationFragment extends BaseFragment<CompanyPresenter> implements CompanyContract.View {

    private RecyclerView mRcSafeCpComplaintdetail, mRcFeedbackDetail;
    /**
     * Adapter for the reported-entries list, shown under the top loading layout.
     */
    private ReportCompanyAdapter mToushuAdapter;
    /**
     * Adapter for the feedback list, shown under the bottom loading layout.
     */
    private ReportFeedbackAdapter mFeedBackAdapter;
    private TextView mTvInformationName, mTvInformationAddress, mTvInformationManager,
            mTvInformationPhone, mTvSafeCpCount, mTvSafeFeedbackCount;
    /**
     * Each list has its own loading layout, so empty or loading states can be shown for one list
     * without the other.
     */
    private LoadingLayout mTopLoadingLayout, mBottomLoadingLayout;
    /**
     * A single request object is reused; its id is set again before every call, so a retry always
     * sends the current mId.
     */
    private ReportedDetailRequest request = new ReportedDetailRequest();

    /**
     * Static, so the most recent getExtras call from any instance sets it, and all instances share
     * the value.
     */
    public static String mSearchId;

    private String mId;

    private static final String KEY_ID = "CompanyId";

    /**
     * The argument is the company id string, stored under KEY_ID and read back in getExtras.
     */
    public static InformationFragment newInstance(String serializable) {

        Bundle bundle = new Bundle();
        bundle.putString(KEY_ID, serializable);

        InformationFragment fragment = new InformationFragment();
        fragment.setArguments(bundle);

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
    protected void assignViews(View root) {
        mTvInformationName = root.findViewById(R.id.tv_information_name);
        mTvInformationAddress = root.findViewById(R.id.tv_information_address);
        mTvInformationManager = root.findViewById(R.id.tv_information_manager);
        mTvInformationPhone = root.findViewById(R.id.tv_information_phone);

        mTvSafeCpCount = root.findViewById(R.id.tv_safe_cp_count);
        mTvSafeFeedbackCount = root.findViewById(R.id.tv_safe_feedback_count);

        mTopLoadingLayout = root.findViewById(R.id.safe_jztb_top_layout_loading);
        mRcSafeCpComplaintdetail = root.findViewById(R.id.rc_safe_cp_complaintdetail);
        // The lists use a vertical layout, do not take focus and do not scroll on their own.
        mRcSafeCpComplaintdetail.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRcSafeCpComplaintdetail.setFocusable(false);
        mRcSafeCpComplaintdetail.setNestedScrollingEnabled(false);
        mToushuAdapter = new ReportCompanyAdapter(mContext);
        mRcSafeCpComplaintdetail.setAdapter(mToushuAdapter);

        mBottomLoadingLayout = root.findViewById(R.id.safe_jztb_bottom_layout_loading);
        mRcFeedbackDetail = root.findViewById(R.id.rc_safe_cp_feedbackdetail);
        mRcFeedbackDetail.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRcFeedbackDetail.setFocusable(false);
        mRcFeedbackDetail.setNestedScrollingEnabled(false);
        mFeedBackAdapter = new ReportFeedbackAdapter(mContext);
        mRcFeedbackDetail.setAdapter(mFeedBackAdapter);

    }

    @Override
    protected void registerListeners() {
        // Both retry listeners send the same full request, so a retry on one layout refreshes both
        // lists; only the tapped layout switches to loading.
        mTopLoadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                request.setId(mId);
                mPresenter.getCircularDetail(request);
                mTopLoadingLayout.showLoading();
            }
        });
        mBottomLoadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                request.setId(mId);
                mPresenter.getCircularDetail(request);
                mBottomLoadingLayout.showLoading();
            }
        });
    }

    @Override
    protected void getExtras(Bundle arguments) {
        // This assumes arguments were set, as newInstance does; without an id, mId is null and the
        // request is sent with a null id.
        mSearchId = mId = arguments.getString(KEY_ID);
    }

    @Override
    protected void doAction() {
        request.setId(mId);
        mPresenter.getCircularDetail(request);
    }


    @Override
    public void getSuccess(ReportedDetailResponse msg) {
        if (msg != null) {

            // A null or empty list shows the empty state with a transparent image and no text.
            if (msg.getReportedlist() == null || msg.getReportedlist().size() == 0) {
                mTopLoadingLayout.setEmptyImage(R.drawable.bg_transparent);
                mTopLoadingLayout.setEmptyText("");
                mTopLoadingLayout.showEmpty();
            } else {
                // replaceAll replaces the list's old rows with the new ones.
                mToushuAdapter.replaceAll(msg.getReportedlist());
                // The count comes from the adapter after replaceAll, so it matches the number of
                // rows shown; e.g. 3 entries give the count label with 3.
                mTvSafeCpCount.setText("共" + mToushuAdapter.getItemCount() + "条");
                mTopLoadingLayout.showContent();
            }

            // The feedback list is checked on its own, so one list can be empty while the other
            // shows content.
            if (msg.getFeedbacklist() == null || msg.getFeedbacklist().size() == 0) {
                mBottomLoadingLayout.setEmptyImage(R.drawable.bg_transparent);
                mBottomLoadingLayout.setEmptyText("");
                mBottomLoadingLayout.showEmpty();
            } else {
                mFeedBackAdapter.replaceAll(msg.getFeedbacklist());
                mTvSafeFeedbackCount.setText("共" + mFeedBackAdapter.getItemCount() + "条");
                mBottomLoadingLayout.showContent();
            }

            // Each text field falls back to the same placeholder when it is null or empty.
            if (TextUtils.isEmpty(msg.getCompanyname())) {
                mTvInformationName.setText("未知");
            } else {
                mTvInformationName.setText(msg.getCompanyname());
            }
            if (TextUtils.isEmpty(msg.getComaddr())) {
                mTvInformationAddress.setText("未知");
            } else {
                mTvInformationAddress.setText(msg.getComaddr());
            }
            if (TextUtils.isEmpty(msg.getBuyman())) {
                mTvInformationManager.setText("未知");
            } else {
                mTvInformationManager.setText(msg.getBuyman());
            }

            if (TextUtils.isEmpty(msg.getBuymantel())) {
                mTvInformationPhone.setText("未知");
            } else {
                mTvInformationPhone.setText(msg.getBuymantel());
            }
        } else {
            // A null response is treated like a response with both lists empty and every field
            // blank.
            mTvInformationName.setText("未知");
            mTvInformationAddress.setText("未知");
            mTvInformationManager.setText("未知");
            mTvInformationPhone.setText("未知");
            mTopLoadingLayout.setEmptyImage(R.drawable.bg_transparent);
            mTopLoadingLayout.setEmptyText("");
            mTopLoadingLayout.showEmpty();

            mBottomLoadingLayout.setEmptyImage(R.drawable.bg_transparent);
            mBottomLoadingLayout.setEmptyText("");
            mBottomLoadingLayout.showEmpty();
        }

    }

    @Override
    public void getFailed() {
        mTvInformationName.setText("未知");

        mTvInformationAddress.setText("未知");

        mTvInformationManager.setText("未知");

        mTvInformationPhone.setText("未知");

        mTopLoadingLayout.showError();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }
}
