/*
 * Shows the user's stored search history and a set of hot words, and opens
 * YiqichaSearchResultActivity for a typed query, a tapped history entry or a hot word. On start,
 * doAction asks the presenter for both the history list and the hot words. The presenter then
 * reports back through the SearchContract.View callbacks showHotWord and
 * deleteSearchHistorySuccess. Every result screen is started for a result with the same request
 * code, so returning from any of them reloads the history.
 */
package cn.sylarel.merchants.app.safe.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.widgets.BaseListActivity;
import cn.sylarel.lib.base.widgets.ClearEditText;
import cn.sylarel.merchants.app.safe.R;
import cn.sylarel.merchants.app.safe.adapter.SearchHistoryAdapter;
import cn.sylarel.merchants.app.safe.model.response.YiqichaHotWordsResponse;
import cn.sylarel.merchants.app.safe.presenter.SearchContract;
import cn.sylarel.merchants.app.safe.presenter.SearchPresenter;
import cn.sylarel.merchants.app.safe.widgets.YiqichaHotSearchView;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 描述：首页-搜索
 */
@ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
public class YiqichaSearchActivity extends BaseListActivity<String, SearchPresenter> implements SearchContract.View {

    private ImageView mIvBack;
    private TextView mTvDoSearch;
    private ClearEditText mEtSearch;
    private RelativeLayout mRlSearch;
    private ImageView mIvDeleteHistory;
    /**
     * The one request code passed to every launch of the result screen, including the hot-word
     * view; onActivityResult matches on it to reload the history list.
     */
    private static final int SEARCH_REQUEST_CODE = 101;
    private YiqichaHotSearchView mYiqichaHotSearchView;

    public static void start(Context context) {
        Intent intent = new Intent(context, YiqichaSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected SearchPresenter initPresenter() {
        return new SearchPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_safe_search;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void assignViews() {
        super.assignViews();
        mIvBack = (ImageView) findViewById(R.id.iv_safe_back);
        mTvDoSearch = (TextView) findViewById(R.id.tv_safe_search);
        mEtSearch = (ClearEditText) findViewById(R.id.et_safe_search);
        // Makes the keyboard show a search key, which sends the IME_ACTION_SEARCH action that the
        // listener below checks for.
        mEtSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mRlSearch = (RelativeLayout) findViewById(R.id.rl_safe_historytitle);
        mIvDeleteHistory = (ImageView) findViewById(R.id.iv_safe_search_delete_history);
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts a search, and only when the box has text; an empty
                // box does nothing.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (mEtSearch.getText().length() > 0) {
                        YiqichaSearchResultActivity.start(YiqichaSearchActivity.this, mEtSearch.getText().toString(), SEARCH_REQUEST_CODE);
                    }
                }
                // Returning false leaves the event unconsumed, so the default editor handling
                // still runs after the result screen is started.
                return false;
            }
        });
        // Placeholder image and text that the loading layout shows when the history list comes
        // back empty.
        mLoadingLayout.setEmptyImage(R.drawable.ic_yiqicha_search_empty);
        mLoadingLayout.setEmptyText("暂无历史搜索数据");
        mYiqichaHotSearchView = (YiqichaHotSearchView) findViewById(R.id.myYiqichaHotSearchView);
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        ((SearchHistoryAdapter) mAdapter).setOnHistoryClickListener(new SearchHistoryAdapter.OnItemClickListener() {
            @Override
            public void onOnItemClick(String string) {
                YiqichaSearchResultActivity.start(YiqichaSearchActivity.this, string, SEARCH_REQUEST_CODE);
            }
        });
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvDoSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEtSearch.getText().length() > 0) {
                    YiqichaSearchResultActivity.start(YiqichaSearchActivity.this, mEtSearch.getText().toString(), SEARCH_REQUEST_CODE);
                }
            }
        });
        mIvDeleteHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the presenter is asked here; the list, empty state and title row are
                // updated later in deleteSearchHistorySuccess.
                mPresenter.deleteSearchHistory();
            }
        });
    }

    @Override
    protected QuickRecyclerAdapter<String> createAdapter() {
        return new SearchHistoryAdapter(mContext);
    }

    @Override
    protected void requestData(boolean refresh) {
        // The refresh flag is ignored: the whole history list is reloaded every time, with no
        // paging.
        mPresenter.getSearchHistoryList();
    }

    @Override
    public void showHotWord(YiqichaHotWordsResponse bean) {
        // The hot-word view is shown only for a non-null, non-empty list; otherwise its visibility
        // is left as it was.
        if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
            mYiqichaHotSearchView.setVisibility(View.VISIBLE);
            mYiqichaHotSearchView.setWords(this, SEARCH_REQUEST_CODE, bean.getList());
        }
    }

    @Override
    protected void doAction() {
        // History and hot words are requested together when the screen starts; only the history is
        // reloaded later.
        requestData(true);
        mPresenter.getHotWords();
    }

    @Override
    public void onRefreshComplete() {
        super.onRefreshComplete();
        // The history title row, which holds the delete icon, is hidden whenever no history
        // entries were loaded.
        if (mAdapter.isEmpty()) {
            mRlSearch.setVisibility(View.GONE);
        } else {
            mRlSearch.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void deleteSearchHistorySuccess() {
        // The list is cleared locally after a successful delete instead of being fetched again
        // from the presenter.
        mAdapter.clear();
        mLoadingLayout.showEmpty();
        mRlSearch.setVisibility(View.GONE);
    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The history is reloaded on any return from a result screen started with this code,
        // whatever the resultCode.
        if (requestCode == SEARCH_REQUEST_CODE) {
            requestData(true);
        }
    }
}
