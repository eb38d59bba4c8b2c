/*
 * Shows store search results in a list set up by the base list fragment, with the adapter supplied
 * by createAdapter. One request object holds the store filters. doAction fills it from saved
 * search preferences, and research overwrites it from a store-search event delivered on the main
 * thread; each then asks the presenter for the first page. When the list is empty, its view offers
 * a button that opens the purchase-form local URL.
 */
package cn.sylarel.merchants.app.purchaser.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.adapter.SearchResultStoreAdapter;
import cn.sylarel.merchants.app.purchaser.model.event.DoStoreSearchEvent;
import cn.sylarel.merchants.app.purchaser.model.request.SearchStoreRequest;
import cn.sylarel.merchants.app.purchaser.model.response.SearchStoreResponse;
import cn.sylarel.merchants.app.purchaser.presenter.SearchResultStoreContract;
import cn.sylarel.merchants.app.purchaser.presenter.SearchResultStorePresenter;
import cn.sylarel.merchants.app.purchaser.utils.SearchPreferencesUtil;
import cn.sylarel.merchants.lib.base.BaseListFragment;
import cn.sylarel.merchants.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.lib.base.enums.LocalUrlType;
import cn.sylarel.merchants.lib.base.manager.LocalUrlManager;
import cn.sylarel.merchants.lib.base.widgets.LoadingLayout;

import com.jakewharton.rxbinding.view.RxView;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

public class SearchResultStoresFragment extends BaseListFragment<SearchStoreResponse.Shops, SearchResultStorePresenter> implements SearchResultStoreContract.View {
    /**
     * Request code matched in onActivityResult; an OK result with this code reloads the first
     * page.
     */
    private static final int REQUEST_CODE_EVALUATE = 0;
    /**
     * Store filters shared by every request; doAction and research change them in place.
     */
    SearchStoreRequest mSearchStoreRequest = new SearchStoreRequest();

    @Override
    protected SearchResultStorePresenter initPresenter() {
        return new SearchResultStorePresenter();
    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_searchresult_store;
    }

    @Override
    protected void assignViews(View rootView) {
        // The refresh view and loading layout used below are not assigned in this class, so the
        // base call must run first.
        super.assignViews(rootView);
        mPullToRefreshRecyclerView.setEnabled(false);
        // Custom empty layout whose button is bound on inflate each time to open the purchase-form
        // local URL.
        mLoadingLayout.setEmpty(R.layout.loading_purchaser_empty);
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
        // Keeps the base listeners. The cast holds because createAdapter always returns a
        // SearchResultStoreAdapter.
        super.registerListeners();
        ((SearchResultStoreAdapter) mAdapter).setOnItemClickListener(new SearchResultStoreAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SearchStoreResponse.Shops shopList) {
            }
        });
    }

    @Override
    protected QuickRecyclerAdapter<SearchStoreResponse.Shops> createAdapter() {
        // Called by the base list fragment to build the adapter that mAdapter refers to.
        return new SearchResultStoreAdapter(getActivity());
    }

    @Override
    protected void doAction() {
        showLoadingView();
        // Store searches read the SEARCH_SHOP and SEARCH_STATUSS keys where product searches read
        // SEARCH_PRODUCT and SEARCH_STATUSP, and no category filter string is set here.
        mSearchStoreRequest.setSearchKeyword(SearchPreferencesUtil.getSearchStringMessage(mContext, SearchPreferencesUtil.SEARCH_KEYWORD));
        mSearchStoreRequest.setKeywordType(SearchPreferencesUtil.getSearchIntMessage(mContext, SearchPreferencesUtil.SEARCH_KEYTYPE));
        mSearchStoreRequest.setSellChannel(SearchPreferencesUtil.getSearchIntMessage(mContext, SearchPreferencesUtil.SEARCH_SHOP));
        mSearchStoreRequest.setAuthStatus(SearchPreferencesUtil.getSearchIntMessage(mContext, SearchPreferencesUtil.SEARCH_STATUSS));
        mSearchStoreRequest.setSubmarketIdFilter(SearchPreferencesUtil.getSearchStringMessage(mContext, SearchPreferencesUtil.SEARCH_ADDRESSFILTER));
        mSearchStoreRequest.setCatId(SearchPreferencesUtil.getSearchIntMessage(mContext, SearchPreferencesUtil.SEARCH_CATEID));
        requestData(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_CODE_EVALUATE is handled; any other request code is ignored.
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

    }

    @Override
    protected void requestData(boolean isRefresh) {
        mPresenter.getResultStoreList(isRefresh, mSearchStoreRequest);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void research(DoStoreSearchEvent doStoreSearchEvent) {
        // Values from the event replace the filters that doAction set, and page one is then
        // reloaded.
        showLoadingView();
        mSearchStoreRequest.setSearchKeyword(doStoreSearchEvent.getKey());
        mSearchStoreRequest.setKeywordType(doStoreSearchEvent.getKeywordType());
        mSearchStoreRequest.setSellChannel(doStoreSearchEvent.getSellChannel());
        mSearchStoreRequest.setCatId(doStoreSearchEvent.getCateId());
        mSearchStoreRequest.setSubmarketIdFilter(doStoreSearchEvent.getSubmarketIdFilter());
        mSearchStoreRequest.setAuthStatus(doStoreSearchEvent.getStatus());
        requestData(true);
    }
}
