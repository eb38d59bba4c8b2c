/*
 * Shows a paged list of enterprise credit results for one keyword and lets the user search again
 * from the same screen. newInstance stores the keyword in the arguments. getExtras copies it into
 * mSearch, the search box and the adapter, and doAction then asks for the first page. A new search
 * from the keyboard or the button commits the box text to mSearch, clears the adapter and asks
 * SearchResultPresenter for a refreshed list. The presenter reports back through
 * SearchResultContract.View. If there are no results, the empty layout offers a link to the
 * post-writing route.
 */
package cn.sylarel.merchants.app.safe.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseListFragment;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.widgets.ClearEditText;
import cn.sylarel.lib.base.widgets.DividerItemDecoration;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.merchants.app.safe.R;
import cn.sylarel.merchants.app.safe.adapter.YiqichaSearchResultAdapter;
import cn.sylarel.merchants.app.safe.model.response.YiqichaSearchResultResponse;
import cn.sylarel.merchants.app.safe.presenter.SearchResultContract;
import cn.sylarel.merchants.app.safe.presenter.SearchResultPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
public class YiqichaSearchResultFragment extends BaseListFragment<YiqichaSearchResultResponse.EnterpriseCreditList, SearchResultPresenter> implements SearchResultContract.View {
    /**
     * Bundle key written by newInstance and read back by getExtras; both must use the same
     * constant.
     */
    private static final String KEY_SEARCH = "search";
    private ImageView mIvBack;
    private ClearEditText mEtSearch;
    private TextView mTvDoSearch;
    /**
     * Last committed keyword. requestData and the retry listener read it, so it changes only when
     * a search is submitted, not while the user types.
     */
    private String mSearch;
    /**
     * Passes the keyword through fragment arguments rather than a constructor, so Android can hand
     * it back when it recreates the fragment.
     */
    public static YiqichaSearchResultFragment newInstance(String search) {
            Bundle bundle = new Bundle();
            bundle.putString(KEY_SEARCH, search);
            YiqichaSearchResultFragment fragment = new YiqichaSearchResultFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_safe_search_result;
    }

    @Override
    protected void assignViews(View view) {
        super.assignViews(view);
            // Adds a transparent divider whose height is 10 converted by dpToPx, so it works only
            // as a gap between result cards.
            mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, getResources().getColor(R.color.transparent),
                (int) ScreenUtils.dpToPx(10)));
        mLoadingLayout.setEmpty(R.layout.layout_safe_search_result_empty);
        // The empty view's button is reachable only through the inflated view handed to this
        // callback, so its click handler is attached here.
        mLoadingLayout.setOnEmptyInflateListener(new LoadingLayout.OnInflateListener() {
            @Override
            public void onInflate(View inflated) {
                inflated.findViewById(R.id.tv_search_empty_goto_post).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Routers.open("sylarel://yiqichaWritePost",mContext);
                    }
                });
            }
        });
        mIvBack = (ImageView) view.findViewById(R.id.tv_safe_result_back);
        mEtSearch = (ClearEditText) view.findViewById(R.id.et_safe_search_result);
        // Makes the keyboard show a search key, which is the action the editor listener below
        // checks for.
        mEtSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mTvDoSearch =(TextView) view.findViewById(R.id.tv_safe_search_result);
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action triggers a query. Empty text is ignored, so the current
                // results stay on screen.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if(mEtSearch.getText().length()>0) {
                        mSearch=mEtSearch.getText().toString();
                        ((YiqichaSearchResultAdapter)mAdapter).setKeyWord(mSearch);
                        // Clears the old rows before the refresh request so results for the
                        // previous keyword do not sit beside the new ones.
                        mAdapter.clear();
                        mPresenter.getSearchList(mSearch, true);
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // Repeats the steps of the keyboard path; a change to one path should be made to the other
        // too.
        mTvDoSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mEtSearch.getText().length()>0) {
                    mSearch=mEtSearch.getText().toString();
                    ((YiqichaSearchResultAdapter)mAdapter).setKeyWord(mSearch);
                    mAdapter.clear();
                    mPresenter.getSearchList(mSearch, true);
                }
            }
        });


        mLoadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries with the last committed mSearch, not the current box text, and only
                // while the box is non-empty.
                if(mEtSearch.getText().length()>0) {
                    mPresenter.getSearchList(mSearch, true);
                }
            }
        });
    }

    @Override
    protected QuickRecyclerAdapter<YiqichaSearchResultResponse.EnterpriseCreditList> createAdapter() {
        return new YiqichaSearchResultAdapter(mContext);
    }

    /**
     * doAction calls this with true; the refresh flag goes to the presenter unchanged, after the
     * adapter's foot view is switched on.
     */
    @Override
    protected void requestData(boolean refresh) {
        ((YiqichaSearchResultAdapter)mAdapter).showFootView(true,null,true);
        mPresenter.getSearchList(mSearch,refresh);
    }

    /**
     * Returning false means this screen does not register for EventBus events.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected SearchResultPresenter initPresenter() {
        return new SearchResultPresenter();
    }

    /**
     * Writes to mEtSearch and mAdapter, so it relies on assignViews and createAdapter having run
     * first.
     */
    @Override
    protected void getExtras(Bundle bundle) {
        mSearch = bundle.getString(KEY_SEARCH);
        mEtSearch.setText(mSearch);
        ((YiqichaSearchResultAdapter)mAdapter).setKeyWord(mSearch);
    }

    @Override
    protected void doAction() {
        requestData(true);
    }

    /**
     * Same showFootView call as requestData except that the last argument is false.
     */
    @Override
    public void showRecyclerViewFoot() {
        ((YiqichaSearchResultAdapter)mAdapter).showFootView(true,null,false);
    }
}
