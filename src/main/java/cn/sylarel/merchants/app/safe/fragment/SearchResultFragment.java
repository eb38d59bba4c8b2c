/*
 * Shows a paged list of search results for the query passed in the fragment's arguments.
 * createAdapter supplies a SearchAdapter, and requestData passes its clear flag and the query to
 * the presenter. doAction shows the loading view, then requests with clear set to true. getExtras
 * also sets the empty-state text and image. The list is reloaded when a request with code 0
 * returns RESULT_OK.
 */
package cn.sylarel.merchants.app.safe.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.sylarel.merchants.app.safe.R;
import cn.sylarel.merchants.app.safe.adapter.SearchAdapter;
import cn.sylarel.merchants.app.safe.model.response.SearchListResponse;
import cn.sylarel.merchants.app.safe.presenter.SearchResultContract;
import cn.sylarel.merchants.app.safe.presenter.SearchResultPresenter;
import cn.sylarel.merchants.lib.base.BaseListFragment;
import cn.sylarel.merchants.lib.base.adapter.QuickRecyclerAdapter;

public class SearchResultFragment extends BaseListFragment<SearchListResponse.Detection, SearchResultPresenter>
        implements SearchResultContract.View {
    private static final String KEY_SEARCH = "search";
    private String mSearch;

    /**
     * Request code checked in onActivityResult; only a RESULT_OK return with it reloads the list.
     */
    private static final int REQUEST_CODE_EVALUATE = 0;

    public SearchResultFragment() {
    }

    public static SearchResultFragment newInstance(String search) {
        Bundle args = new Bundle();
        args.putString(KEY_SEARCH, search);
        SearchResultFragment fragment = new SearchResultFragment();
        // The query goes in the arguments, which getExtras reads back under the same key.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected QuickRecyclerAdapter<SearchListResponse.Detection> createAdapter() {
        return new SearchAdapter(getActivity());

    }


    @Override
    protected void requestData(boolean clear) {
        // The caller's clear flag is passed through unchanged; doAction and the RESULT_OK reload
        // both pass true.
        mPresenter.getSearchList(clear, mSearch);
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        ((SearchAdapter) mAdapter).setOnItemClickListener(new SearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SearchListResponse searchList) {

            }
        });
    }

    @Override
    protected SearchResultPresenter initPresenter() {
        return new SearchResultPresenter();
    }

    @Override
    protected void getExtras(Bundle bundle) {
        mSearch = bundle.getString(KEY_SEARCH);
        // The query must be non-null here. A query shorter than 7 characters is shown whole. A
        // longer one is cut to 6 characters plus "...": "abcdefgh" becomes "abcdef...", and so
        // does "abcdefg".
        if (mSearch.length() < 7) {
            mLoadingLayout.setEmptyText("抱歉，查询 " + mSearch + " 无结果");
        } else {
            mLoadingLayout.setEmptyText("抱歉，查询 " + mSearch.substring(0, 6) + "... 无结果");
        }
        mLoadingLayout.setEmptyImage(R.drawable.ic_safe_empty);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void doAction() {
        showLoadingView();
        // The loading view is shown before the request, so it stays up until results or the empty
        // state replace it.
        requestData(true);
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_EVALUATE) {
            if (resultCode == Activity.RESULT_OK) {
                requestData(true);
            }
        }
    }


}
