/*
 * Shows a home screen of fraud cases, with a header holding two circular entries and a search
 * entry and a footer leading to the full case list. The data comes from two chained presenter
 * calls: doAction shows a loading state and requests the circular list, and its success stores the
 * response and requests the first page of fraud cases. Either case callback then rebuilds the
 * adapter, header and footer and fills the circular rows from the stored response. The toolbar
 * opens the user page through LoginInterceptor and the message screen through Routers, and its
 * message icon follows the unread count. The fragment observes MessageManager and AccountManager
 * from registerListeners until onDestroy.
 */
package cn.sylarel.merchants.app.safe;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.merchants.app.safe.activity.CircularListActivity;
import cn.sylarel.merchants.app.safe.activity.FraudCaseListActivity;
import cn.sylarel.merchants.app.safe.activity.SearchActivity;
import cn.sylarel.merchants.app.safe.adapter.FraudCaseAdapter;
import cn.sylarel.merchants.app.safe.model.request.CircularListRequest;
import cn.sylarel.merchants.app.safe.model.request.FraudCaseListRequest;
import cn.sylarel.merchants.app.safe.model.request.SearchHistoryListRequest;
import cn.sylarel.merchants.app.safe.model.response.CircularListResponse;
import cn.sylarel.merchants.app.safe.model.response.FraudCaseListResponse;
import cn.sylarel.merchants.app.safe.model.response.SearchHistoryListResponse;
import cn.sylarel.merchants.app.safe.presenter.MainFragmentContract;
import cn.sylarel.merchants.app.safe.presenter.MainFragmentPresenter;
import cn.sylarel.merchants.app.safe.widgets.SafeLinearLayoutManager;
import cn.sylarel.merchants.lib.base.BaseListFragment;
import cn.sylarel.merchants.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.lib.base.manager.AccountManager;
import cn.sylarel.merchants.lib.base.manager.MessageManager;
import cn.sylarel.merchants.lib.base.utils.LoginInterceptor;
import cn.sylarel.merchants.lib.base.utils.Routers;
import cn.sylarel.merchants.lib.base.widgets.LoadingLayout;
import cn.sylarel.merchants.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.lib.statistics.AnalyticsManager;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class MainFragment extends BaseListFragment<SearchHistoryListResponse, MainFragmentPresenter>
        implements MainFragmentContract.View, View.OnClickListener, Observer {
    /**
     * Replaced by each getCircularSuccess; both case callbacks read its first two companies when
     * they rebuild the header.
     */
    CircularListResponse mCircularListResponse = new CircularListResponse();
    SearchHistoryListRequest mSearchHistoryListRequest = new SearchHistoryListRequest();
    /**
     * Reused for every case request; requestData resets its paging fields before each call.
     */
    FraudCaseListRequest mFraudCaseListRequest = new FraudCaseListRequest();
    CircularListRequest mCircularListRequest = new CircularListRequest();
    String news1[] = {"伯克希尔-哈撒韦公司", "麦克森公司",   "森科能源公司"};
    String news2[] = {"威廉莫里森超市连锁公司", "第一资本金融公司", "西尔斯控股"};
    String time1[] = {"2016-12-08", "2016-12-08", "2016-12-07"};
    String time2[] = {"2016-12-08", "2016-12-07", "2016-12-07"};
    /**
     * Cases shown in the list; only a non-null list from getCaseSuccess replaces it, so a failed
     * or null load keeps showing the previous cases, or none at first.
     */
    List<FraudCaseListResponse.Fraud> mList = new ArrayList<>();
    private static final int REQUEST_CODE_SAFE = 100;

    private RecyclerView mRcSafeCase;
    private LinearLayout mLlCircular;
    private LinearLayout mLlFooter;
    private TextView mTvEnquiries;
    private TextView mTvCircular1;
    private TextView mTvCircular2;
    private TextView mTvCircular1t;
    private TextView mTvCircular2t;
    private MaterialToolBar mToolBar;
    private LoadingLayout mLoadingLayout;
    /**
     * Rebuilt on every case callback, so the header and footer are inflated again each time and
     * the circular text view fields point into the newest header.
     */
    private FraudCaseAdapter mAdapter;


    @Override
    protected MainFragmentPresenter initPresenter() {
        return new MainFragmentPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_safe;
    }

    @Override
    protected void assignViews(View view) {
        mRcSafeCase = (RecyclerView)view.findViewById(R.id.rc_safe_case);
        mToolBar = (MaterialToolBar) view.findViewById(R.id.safe_toolbar);
        mLoadingLayout = (LoadingLayout) view.findViewById(R.id.layout_loading);
        // The layout manager is set once here, while the adapter is swapped later by the case
        // callbacks.
        SafeLinearLayoutManager layoutManager = new SafeLinearLayoutManager(getContext());
        mRcSafeCase.setLayoutManager(layoutManager);
        mRcSafeCase.setAdapter(mAdapter);
    }

    @Override
    public void onDestroy() {
        // Unregisters the two observers added in registerListeners, so the managers stop calling
        // update after the fragment is destroyed.
        AccountManager.getInstance().removeObserver(this);
        MessageManager.getInstance().removeObserver(this);
        super.onDestroy();
    }

    @Override
    protected void registerListeners() {
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.onEvent(getActivity(), "mine");
                // The user page route goes through LoginInterceptor, unlike the message item,
                // which opens its route through Routers directly.
                LoginInterceptor.interceptor(getActivity(), "sylarel://userInfo");
            }
        });
        mToolBar.setOnMenuItemClickListener(new MaterialToolBar.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int id) {
                // The clicked id is not checked, so any menu item logs this event and opens the
                // message category.
                AnalyticsManager.onEvent(getActivity(), "message");
                Routers.open("sylarel://messageCategory", getActivity());
            }
        });
        //关注消息更新
        MessageManager.getInstance().addObserver(this);
        //关注登录状态变化
        AccountManager.getInstance().addObserver(this);
    }

    @Override
    protected QuickRecyclerAdapter<SearchHistoryListResponse> createAdapter() {
        return null;
    }

    @Override
    protected void requestData(boolean isFirst) {
        // Always asks for page 1 with 10 items, so each call reloads the first page instead of
        // paging, and isFirst has no effect.
        mFraudCaseListRequest.setPage_no(1);
        mFraudCaseListRequest.setPage_size(10);
        // The result arrives in getCaseSuccess or getCaseFailed, which both rebuild the list.
        mPresenter.getFraudCaseList(mFraudCaseListRequest);
    }

    @Override
    protected void getExtras(Bundle extras) {

    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void doAction() {
        // Loading stays on screen until one of the presenter callbacks calls showContent.
        mLoadingLayout.showLoading();
        // Circulars are requested first; their success callback calls requestData, so cases are
        // fetched only after circulars arrive.
        requestCircularData(true);
        // Sets the initial icon; later changes arrive through update.
        refreshMessageCount();
    }

    private void requestCircularData(boolean isFirst) {
        // isFirst is ignored and the same request object is sent on every call.
        mPresenter.getCircularList(mCircularListRequest);
    }

    private void setHeaderView(RecyclerView view) {
        // Inflated against the list as parent but not attached, because the adapter places the
        // header itself.
        View header = LayoutInflater.from(getActivity())
                .inflate(R.layout.fragment_safe_header, view, false);
        // Needs mAdapter to exist, which is why both case callbacks create the adapter before
        // calling this.
        mAdapter.setHeaderView(header);

        mTvEnquiries = (TextView)header.findViewById(R.id.tv_enquiries);
        mTvCircular1 = (TextView) header.findViewById(R.id.tv_circular1);
        mTvCircular1t = (TextView) header.findViewById(R.id.tv_circular1t);
        mTvCircular2 = (TextView) header.findViewById(R.id.tv_circular2);
        mTvCircular2t = (TextView) header.findViewById(R.id.tv_circular2t);
        mTvEnquiries.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search history is fetched first; SearchActivity then opens from both the success
                // and the failure callback.
                mPresenter.getSearchHistoryList(mSearchHistoryListRequest);
            }
        });


        mLlCircular = (LinearLayout)header.findViewById(R.id.ll_safe_circular);
        mLlCircular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CircularListActivity.class);
                startActivity(intent);
            }
        });
    }

    private void setFooterView(RecyclerView view) {
        View footer = LayoutInflater.from(getActivity())
                .inflate(R.layout.fragment_safe_footer, view, false);
        // Like the header, this must run after the new adapter is created in a case callback.
        mAdapter.setFooterView(footer);

        mLlFooter = (LinearLayout)footer.findViewById(R.id.ll_footer);
        mLlFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FraudCaseListActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the enquiries view is handled, with the same action as the header's own listener.
        if (id == R.id.tv_enquiries) {
            mPresenter.getSearchHistoryList(mSearchHistoryListRequest);
        }
    }

    @Override
    public void getHistorySuccess() {
        SearchActivity.start(getActivity());
    }

    @Override
    public void getHistoryFailed(String msg) {
        // A failed history load still opens search, and also clears any loading state first.
        mLoadingLayout.showContent();
        SearchActivity.start(getActivity());
    }

    @Override
    public void getCaseFailed(String msg) {
        mLoadingLayout.showContent();
        // The list is still built on failure, from mList, which holds the last successful cases or
        // the initial empty list.
        mAdapter = new FraudCaseAdapter(mList, getContext());
        mRcSafeCase.setAdapter(mAdapter);
        setHeaderView(mRcSafeCase);
        setFooterView(mRcSafeCase);
        // Both circulars show only when at least two companies exist: with one company (size 1)
        // all four views are hidden, and with three companies only indices 0 and 1 are shown.
        if (mCircularListResponse == null || mCircularListResponse.getCompanyList() == null ||
                mCircularListResponse.getCompanyList().size() <= 1) {
            mTvCircular1.setVisibility(View.GONE);
            mTvCircular1t.setVisibility(View.GONE);
            mTvCircular2.setVisibility(View.GONE);
            mTvCircular2t.setVisibility(View.GONE);
        } else {
            mTvCircular1.setVisibility(View.VISIBLE);
            mTvCircular1t.setVisibility(View.VISIBLE);
            mTvCircular2.setVisibility(View.VISIBLE);
            mTvCircular2t.setVisibility(View.VISIBLE);
            mTvCircular1.setText(mCircularListResponse.getCompanyList().get(0).getName());
            mTvCircular1t.setText(mCircularListResponse.getCompanyList().get(0).getTime());
            mTvCircular2.setText(mCircularListResponse.getCompanyList().get(1).getName());
            mTvCircular2t.setText(mCircularListResponse.getCompanyList().get(1).getTime());
        }
    }

    @Override
    public void getCaseSuccess(List<FraudCaseListResponse.Fraud> list) {
        if (list != null) {
            // A null list keeps the previous cases instead of clearing them.
            mList = list;
        }
        mAdapter = new FraudCaseAdapter(mList, getContext());
        mRcSafeCase.setAdapter(mAdapter);
        setHeaderView(mRcSafeCase);
        setFooterView(mRcSafeCase);
        if (mCircularListResponse == null || mCircularListResponse.getCompanyList() == null ||
                mCircularListResponse.getCompanyList().size() <= 1) {
            mTvCircular1.setVisibility(View.GONE);
            mTvCircular1t.setVisibility(View.GONE);
            mTvCircular2.setVisibility(View.GONE);
            mTvCircular2t.setVisibility(View.GONE);
        } else {
            mTvCircular1.setVisibility(View.VISIBLE);
            mTvCircular1t.setVisibility(View.VISIBLE);
            mTvCircular2.setVisibility(View.VISIBLE);
            mTvCircular2t.setVisibility(View.VISIBLE);
            mTvCircular1.setText(mCircularListResponse.getCompanyList().get(0).getName());
            mTvCircular1t.setText(mCircularListResponse.getCompanyList().get(0).getTime());
            mTvCircular2.setText(mCircularListResponse.getCompanyList().get(1).getName());
            mTvCircular2t.setText(mCircularListResponse.getCompanyList().get(1).getTime());
        }
        // Content is shown only after the adapter, header and circular rows are ready.
        mLoadingLayout.showContent();
    }

    @Override
    public void getCircularFailed(String msg) {
        // On failure only the loading state is cleared, and no case request follows.
        mLoadingLayout.showContent();
    }

    @Override
    public void getCircularSuccess(CircularListResponse circularListResponse) {
        mLoadingLayout.showContent();
        // Stored before requestData, so the case callbacks fill the header from this new response.
        mCircularListResponse = circularListResponse;
        requestData(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void refreshMessageCount() {
        // The toolbar's first menu item carries the message icon; for example, an unread count of
        // 3 picks ic_message_new and 0 picks ic_message_none.
        MenuItem messageMenu = mToolBar.getMenu(0);
        if (MessageManager.getInstance().getUnReadNum() > 0) {
            messageMenu.setIcon(R.drawable.ic_message_new);
        } else {
            messageMenu.setIcon(R.drawable.ic_message_none);
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        Logger.e("监听到消息数量变化");
        // Login status changes are only logged; any other observable, such as MessageManager,
        // refreshes the message icon.
        if (observable instanceof AccountManager.AccountStatusObservable) {
            Logger.e("市场服务，监听到登录状态发生改变");
        } else {
            refreshMessageCount();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, only the cases are reloaded, reusing the circulars
        // already held; the presenter check skips this when no presenter has been set.
        if (!hidden && mPresenter != null) {
            mLoadingLayout.showLoading();
            requestData(true);
        }
    }
}
