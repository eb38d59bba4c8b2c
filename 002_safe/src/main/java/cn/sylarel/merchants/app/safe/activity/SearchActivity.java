/*
 * Lets the user start a keyword search and shows past keywords loaded through SearchPresenter. A
 * search can begin four ways: the keyboard send action, the search text button, a hardware Enter
 * key caught in dispatchKeyEvent, or a tap on a history row. Each of them opens
 * SearchResultActivity with request code 101. When that screen returns, onActivityResult sees 101
 * and asks the presenter for the history again, whose answer arrives in getHistorySuccess or
 * getHistoryFailed and decides whether the history title row shows. assignViews builds the adapter
 * that registerListeners and doAction then use, so it has to run before them.
 */
package cn.sylarel.merchants.app.safe.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.merchants.app.safe.R;
import cn.sylarel.merchants.app.safe.adapter.SearchHistoryAdapter;
import cn.sylarel.merchants.app.safe.model.request.SearchHistoryListRequest;
import cn.sylarel.merchants.app.safe.model.request.SearchListRequest;
import cn.sylarel.merchants.app.safe.model.response.SearchHistoryListResponse;
import cn.sylarel.merchants.app.safe.presenter.SearchContract;
import cn.sylarel.merchants.app.safe.presenter.SearchPresenter;
import cn.sylarel.merchants.lib.base.BaseActivity;
import cn.sylarel.merchants.lib.utils.StringUtils;
import cn.sylarel.merchants.lib.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 */
public class SearchActivity extends BaseActivity<SearchPresenter> implements SearchContract.View, View.OnClickListener {
    private ImageView mIvSafeBack;
    private TextView mDoSearch;
    private EditText mEtSearch;
    private RecyclerView mRcSafeSerch;
    private RelativeLayout mRlSearch;
    private SearchHistoryAdapter mAdapter;
    SearchListRequest mSearchListRequest = new SearchListRequest();
    /**
     * The same history request object is sent on the first load and again on every reload after a
     * result screen returns.
     */
    SearchHistoryListRequest mSearchHistoryListRequest = new SearchHistoryListRequest();

    /**
     * Static helper that opens this screen from any Context; it adds no extras, which matches the
     * empty getExtras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, SearchActivity.class);
        context.startActivity(starter);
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
    protected void getExtras(Bundle bundle) {

    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }


    @Override
    protected void assignViews() {
        mIvSafeBack = (ImageView) findViewById(R.id.iv_safe_back);
        mRcSafeSerch = (RecyclerView) findViewById(R.id.rc_safe_serch);
        mEtSearch = (EditText) findViewById(R.id.et_search);
        // Makes the soft keyboard offer a send action, which the listener below treats as the
        // search command.
        mEtSearch.setImeOptions(EditorInfo.IME_ACTION_SEND);
        mDoSearch = (TextView) findViewById(R.id.tv_safe_doserch);
        mRlSearch = (RelativeLayout) findViewById(R.id.rl_safe_historytitle);

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    // Only non-empty text opens results; unlike the button path, this path does
                    // not trim, so text made only of spaces still starts a search.
                    if (mEtSearch.getText().length() > 0) {
                        Intent dosearch = new Intent(SearchActivity.this, SearchResultActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("key", mEtSearch.getText().toString());
                        dosearch.putExtras(bundle);
                        // Request code 101 is the value onActivityResult checks before it reloads
                        // the history.
                        startActivityForResult(dosearch, 101);
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after the search starts.
                return false;
            }
        });
        mAdapter = new SearchHistoryAdapter(this);
        mRcSafeSerch.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRcSafeSerch.setAdapter(mAdapter);
    }

    @Override
    protected void registerListeners() {
        mIvSafeBack.setOnClickListener(this);
        mDoSearch.setOnClickListener(this);
        mAdapter.setOnHistoryClickListener(new SearchHistoryAdapter.OnItemClickListener() {
            @Override
            public void onOnItemClick(String key) {
                // A history row hands over its stored keyword, which goes to the result screen
                // under the same code 101.
                SearchResultActivity.start(SearchActivity.this, key, 101);
            }
        });
    }

    @Override
    protected void doAction() {
        List<String> list = new ArrayList<>();
        // Empties the list before the request, so no stale rows show while the history loads.
        mAdapter.replaceAll(list);
        mPresenter.getSearchHistoryList(mSearchHistoryListRequest);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_safe_back:
                finish();
                break;
            case R.id.tv_safe_doserch:
                // The text is passed through StringUtils.trimString, and when that result is empty
                // no result screen opens.
                String search = StringUtils.trimString(mEtSearch.getText());
                if (!TextUtils.isEmpty(search)) {
                    SearchResultActivity.start(this, search, 101);
                }
                break;
        }
    }

    @Override
    public void getHistorySuccess(SearchHistoryListResponse response) {
        // A null response or an empty keyword list hides the history title row and leaves the
        // adapter's current rows as they were.
        if (response == null || response.getSearchKeyHis().size() == 0) {
            mRlSearch.setVisibility(View.GONE);
        } else {
            mRlSearch.setVisibility(View.VISIBLE);
            List<String> list = response.getSearchKeyHis();
            mAdapter.replaceAll(list);
        }
    }

    @Override
    public void getHistoryFailed(String message) {
        // Shows the failure message as a long toast and hides the history title row.
        ToastUtils.showLongToast(this, message);
        mRlSearch.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                // Any return from a screen opened with 101 reloads the history, whatever the
                // result code is.
                mPresenter.getSearchHistoryList(mSearchHistoryListRequest);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down of Enter is handled here, and the check uses the trimmed text while
        // the untrimmed text is sent. Every other key, including Enter's key-up, goes to the
        // default dispatch.
        if (KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!TextUtils.isEmpty(StringUtils.trimString(mEtSearch.getText()))) {
                SearchResultActivity.start(this, mEtSearch.getText().toString(), 101);
            }
        } else {
            return super.dispatchKeyEvent(event);
        }
        // Enter's key-down is consumed even when the text is blank, so it never reaches the
        // focused view.
        return true;
    }
}
