/*
 * Shows product search results in a pull-to-refresh list that switches between a grid of single
 * products and a linear list of merged results. One request object holds the current filters.
 * doAction fills it from saved search preferences, and search events delivered on the main thread
 * overwrite it. The merge flag chooses the presenter call, the adapter that receives data and the
 * layout manager attached, so any path that changes merge must also swap the adapter, or set
 * change so that getSuccess swaps it after data arrives. Loading, empty and error states are shown
 * through the loading layout, mostly judged by whether the grid adapter is empty.
 */
package cn.sylarel.merchants.app.purchaser.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.adapter.SearchResultPBSAdapter;
import cn.sylarel.merchants.app.purchaser.adapter.SearchResultProductAdapter;
import cn.sylarel.merchants.app.purchaser.model.event.ChangeLayoutEvent;
import cn.sylarel.merchants.app.purchaser.model.event.DoMergeProductSearchEvent;
import cn.sylarel.merchants.app.purchaser.model.event.DoProductSearchEvent;
import cn.sylarel.merchants.app.purchaser.model.request.SearchProductRequest;
import cn.sylarel.merchants.app.purchaser.model.response.SearchProductResponse;
import cn.sylarel.merchants.app.purchaser.presenter.SearchResultProductContract;
import cn.sylarel.merchants.app.purchaser.presenter.SearchResultProductPresenter;
import cn.sylarel.merchants.app.purchaser.utils.SearchPreferencesUtil;
import cn.sylarel.merchants.lib.base.BaseFragment;
import cn.sylarel.merchants.lib.base.enums.LocalUrlType;
import cn.sylarel.merchants.lib.base.manager.LocalUrlManager;
import cn.sylarel.merchants.lib.base.widgets.LoadingLayout;
import cn.sylarel.merchants.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.merchants.lib.base.widgets.refresh.PullToRefreshRecyclerView;

import com.jakewharton.rxbinding.view.RxView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

public class SearchResultProductFragment extends BaseFragment<SearchResultProductPresenter> implements SearchResultProductContract.View, View.OnClickListener {

    /**
     * Request code matched in onActivityResult; an OK result with this code reloads the first page
     * with the current filters.
     */
    private static final int REQUEST_CODE_EVALUATE = 0;

    protected PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    protected RecyclerView mRecyclerView;
    protected LoadingLayout mLoadingLayout;
    SearchResultProductAdapter mAdapter;
    SearchResultPBSAdapter mMergeAdapter;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Filter state shared by every request: doAction and the event handlers change it in place,
     * and it is then passed to the presenter.
     */
    SearchProductRequest mSearchProductRequest = new SearchProductRequest();
    private List<LinearLayout> mRadioButtons;
    /**
     * When true, requests use the merged-list presenter call and data goes to mMergeAdapter under
     * the linear manager; when false, the product list call, mAdapter and the grid.
     */
    boolean merge = false;
    /**
     * Set only by changeLayout when it leaves merge mode; getSuccess then attaches the grid and
     * its adapter once the new data is in, and clears it.
     */
    boolean change = false;

    @Override
    protected SearchResultProductPresenter initPresenter() {
        return new SearchResultProductPresenter();
    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_searchresult_product;
    }

    @Override
    protected void assignViews(View rootView) {
        // The refresh container is found by its tag rather than by an id, and the inner
        // RecyclerView is taken from it.
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) rootView.findViewWithTag("recycler");
        mPullToRefreshRecyclerView.setEnabled(false);
        mRecyclerView = mPullToRefreshRecyclerView.getRefreshView();
        mLoadingLayout = (LoadingLayout) rootView.findViewById(cn.sylarel.merchants.lib.base.R.id.layout_loading);
        mLoadingLayout.setEmpty(R.layout.loading_purchaser_empty);
        // The grid starts with one column, so products first appear as a single-column list.
        // changeLayout and research change the span on this same manager instance, which is also
        // handed to the product adapter.
        gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        mAdapter = new SearchResultProductAdapter(getActivity(), 0, gridLayoutManager);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        // Merged results have their own adapter and a plain linear manager. Both are built once
        // here and swapped onto the same RecyclerView when merge changes.
        mMergeAdapter = new SearchResultPBSAdapter(getActivity());
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // Product and store result-bar views, both given this fragment as click listener in
        // registerListeners.
        mRadioButtons = new ArrayList<>(2);
        mRadioButtons.add((LinearLayout) rootView.findViewById(R.id.ll_resultbar_product));
        mRadioButtons.add((LinearLayout) rootView.findViewById(R.id.ll_resultbar_store));
        // Each time the empty view inflates, its button is bound to open the purchase-form local
        // URL.
        mLoadingLayout.setOnEmptyInflateListener(new LoadingLayout.OnInflateListener() {
            @Override
            public void onInflate(View view) {
                Logger.e("onInflate执行完成");
                RxView.clicks(view.findViewById(R.id.purcahser)).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        LocalUrlManager.getInstance().openLocalUrl(mContext, LocalUrlType.ycbPurchaseForm.getKey());
                    }
                });
            }
        });

    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void registerListeners() {
        // A refresh shows the loading view and reloads page one. Load-more asks for a further page
        // with the same filters.
        mPullToRefreshRecyclerView.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                showLoadingView();
                requestData(true);
            }

            @Override
            public void onLoadMore() {
                requestData(false);
            }
        });
        // Retry from the error view reloads the first page in the same way as a pull-to-refresh.
        mLoadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingView();
                requestData(true);
            }
        });
        for (LinearLayout imageView : mRadioButtons) {
            imageView.setOnClickListener(this);
        }
        mAdapter.setOnItemClickListener(new SearchResultProductAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SearchProductResponse.Products productsList) {
            }
        });
    }

    @Override
    protected void doAction() {
        // The first load uses the values stored under the search preference keys, not values
        // passed in a bundle.
        showLoadingView();
        mSearchProductRequest.setSearchKeyword(SearchPreferencesUtil.getSearchStringMessage(mContext, SearchPreferencesUtil.SEARCH_KEYWORD));
        mSearchProductRequest.setKeywordType(SearchPreferencesUtil.getSearchIntMessage(mContext, SearchPreferencesUtil.SEARCH_KEYTYPE));
        mSearchProductRequest.setProductSourceType(SearchPreferencesUtil.getSearchIntMessage(mContext, SearchPreferencesUtil.SEARCH_PRODUCT));
        mSearchProductRequest.setAuthStatus(SearchPreferencesUtil.getSearchIntMessage(mContext, SearchPreferencesUtil.SEARCH_STATUSP));
        mSearchProductRequest.setCatId(SearchPreferencesUtil.getSearchIntMessage(mContext, SearchPreferencesUtil.SEARCH_CATEID));
        mSearchProductRequest.setCatIdFilter(SearchPreferencesUtil.getSearchStringMessage(mContext, SearchPreferencesUtil.SEARCH_CATEFILTER));
        mSearchProductRequest.setSubmarketIdFilter(SearchPreferencesUtil.getSearchStringMessage(mContext, SearchPreferencesUtil.SEARCH_ADDRESSFILTER));
        requestData(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_EVALUATE:
                if (resultCode == Activity.RESULT_OK) {
                    requestData(true);
                }
                break;
        }
    }

    @Override
    public void getSuccess() {
        // change is set only together with merge = false, so the grid branch is the one that runs.
        // Until this point the merge adapter stays attached while the new rows go into mAdapter.
        if (change) {
            if (merge) {
                mRecyclerView.setLayoutManager(linearLayoutManager);
                mRecyclerView.setAdapter(mMergeAdapter);
            } else {
                mRecyclerView.setLayoutManager(gridLayoutManager);
                mRecyclerView.setAdapter(mAdapter);
                mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount());
            }
            change = false;
        }

        // Emptiness is judged from the grid adapter; merged results report through getMergeSuccess
        // instead.
        if (mAdapter.isEmpty()) {
            mLoadingLayout.showEmpty();
        } else {
            mLoadingLayout.showContent();
        }

    }

    @Override
    public void getMergeSuccess() {
        if (mMergeAdapter.isEmpty()) {
            mLoadingLayout.showEmpty();
        } else {
            mLoadingLayout.showContent();
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * isRefresh is passed straight through; merge alone decides which presenter call runs.
     */
    protected void requestData(boolean isRefresh) {
        if (merge) {
            mPresenter.getResultProductMergeList(isRefresh, mSearchProductRequest);
        } else {
            mPresenter.getResultProductList(isRefresh, mSearchProductRequest);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeLayout(ChangeLayoutEvent changeLayoutEvent) {
        // Toggles the column count: 1 becomes 2, 2 becomes 1, and any other count, such as 3 set
        // by research from getProductArray, becomes 2.
        switch (gridLayoutManager.getSpanCount()) {
            case 1:
                gridLayoutManager.setSpanCount(2);
                break;
            case 2:
                gridLayoutManager.setSpanCount(1);
                break;
            default:
                gridLayoutManager.setSpanCount(2);
                break;
        }
        // Leaving merge mode reloads with the stored preferences rather than the last event's
        // values, and defers the view swap to getSuccess through change. In grid mode no request
        // is sent; only the span changes.
        if (merge) {
            merge = false;
            change = true;
            mSearchProductRequest.setSearchKeyword(SearchPreferencesUtil.getSearchStringMessage(mContext, SearchPreferencesUtil.SEARCH_KEYWORD));
            mSearchProductRequest.setKeywordType(SearchPreferencesUtil.getSearchIntMessage(mContext, SearchPreferencesUtil.SEARCH_KEYTYPE));
            mSearchProductRequest.setProductSourceType(SearchPreferencesUtil.getSearchIntMessage(mContext, SearchPreferencesUtil.SEARCH_PRODUCT));
            mSearchProductRequest.setAuthStatus(SearchPreferencesUtil.getSearchIntMessage(mContext, SearchPreferencesUtil.SEARCH_STATUSP));
            mSearchProductRequest.setCatId(SearchPreferencesUtil.getSearchIntMessage(mContext, SearchPreferencesUtil.SEARCH_CATEID));
            mSearchProductRequest.setSubmarketIdFilter(SearchPreferencesUtil.getSearchStringMessage(mContext, SearchPreferencesUtil.SEARCH_ADDRESSFILTER));
            mSearchProductRequest.setCatIdFilter(SearchPreferencesUtil.getSearchStringMessage(mContext, SearchPreferencesUtil.SEARCH_CATEFILTER));
            requestData(true);
        }
        // Rebinds the existing rows so that their item views follow the new span count.
        mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void research(DoProductSearchEvent doProductSearchEvent) {
        showLoadingView();
        mSearchProductRequest.setSearchKeyword(doProductSearchEvent.getKey());
        mSearchProductRequest.setKeywordType(doProductSearchEvent.getKeywordType());
        mSearchProductRequest.setAuthStatus(doProductSearchEvent.getStatus());
        mSearchProductRequest.setCatId(doProductSearchEvent.getCateId());
        mSearchProductRequest.setProductSourceType(doProductSearchEvent.getProductSourceType());
        mSearchProductRequest.setSubmarketIdFilter(doProductSearchEvent.getSubmarketIdFilter());
        mSearchProductRequest.setCatIdFilter(doProductSearchEvent.getCateFilter());
        merge = doProductSearchEvent.isMerge();
        // The span is set even in merge mode. It has no visible effect there because the linear
        // manager is attached, but it takes effect when the grid returns.
        gridLayoutManager.setSpanCount(doProductSearchEvent.getProductArray());
        // The swap happens before the request, so the adapter that replaceData fills is already on
        // screen.
        if (merge) {
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRecyclerView.setAdapter(mMergeAdapter);
        } else {
            mRecyclerView.setLayoutManager(gridLayoutManager);
            mRecyclerView.setAdapter(mAdapter);
        }

        requestData(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void researchMerge(DoMergeProductSearchEvent doMergeProductSearchEvent) {
        showLoadingView();
        mSearchProductRequest.setSearchKeyword(doMergeProductSearchEvent.getKey());
        mSearchProductRequest.setKeywordType(doMergeProductSearchEvent.getKeywordType());
        mSearchProductRequest.setAuthStatus(doMergeProductSearchEvent.getStatus());
        mSearchProductRequest.setCatId(doMergeProductSearchEvent.getCateId());
        mSearchProductRequest.setSubmarketIdFilter(doMergeProductSearchEvent.getSubmarketIdFilter());
        mSearchProductRequest.setProductSourceType(doMergeProductSearchEvent.getProductSourceType());
        mSearchProductRequest.setCatIdFilter(doMergeProductSearchEvent.getCateFilter());
        // Unlike research, this handler leaves the span count alone and issues the request before
        // swapping. merge is already updated, so data is routed to the matching adapter either
        // way.
        merge = doMergeProductSearchEvent.isMerge();
        if (doMergeProductSearchEvent.isMerge()) {
            requestData(true);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRecyclerView.setAdapter(mMergeAdapter);

        } else {
            requestData(true);
            mRecyclerView.setLayoutManager(gridLayoutManager);
            mRecyclerView.setAdapter(mAdapter);
        }

    }

    @Override
    public void showLoadingView() {
        // The spinner appears only when the grid adapter has no rows, so a reload over existing
        // rows keeps them visible.
        if (mAdapter.isEmpty())
            mLoadingLayout.showLoading();
    }

    @Override
    public void showErrorView() {
        // Stops the refresh indicator first. Existing rows stay shown and only an empty list
        // switches to the error view.
        mPullToRefreshRecyclerView.setRefreshing(false);
        if (mAdapter.isEmpty())
            mLoadingLayout.showError();
        else
            mLoadingLayout.showContent();
    }

    @Override
    public void showEmptyView() {
        if (mAdapter.isEmpty())
            mLoadingLayout.showEmpty();
        else
            mLoadingLayout.showContent();
    }

    @Override
    public void onRefreshComplete() {
        mPullToRefreshRecyclerView.setRefreshing(false);
    }

    @Override
    public void setHasMoreItems(boolean hasMoreItems) {
        // Lets the refresh view know whether load-more should ask for another page.
        mPullToRefreshRecyclerView.setHasMoreItems(hasMoreItems);
    }

    @Override
    public void replaceData(List productsList) {
        // Routed by merge at the moment data arrives, not when it was requested. If a search event
        // flips merge in between, the rows land in the adapter of the new mode.
        if (merge) {
            mMergeAdapter.replaceAll(productsList);
        } else {
            mAdapter.replaceAll(productsList);
        }

    }

    @Override
    public void addData(List productsList) {
        // Appends a further page to whichever adapter the current merge mode selects.
        if (merge) {
            mMergeAdapter.addAll(productsList);
        } else {
            mAdapter.addAll(productsList);
        }
    }


}
