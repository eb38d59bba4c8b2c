/*
 * Shows a search box above a list of past search keys, and opens a results screen for a chosen
 * key. doAction clears the list and asks the presenter for history, which comes back through
 * getHistorySuccess or getHistoryFailed. A search starts from the button, the keyboard send
 * action, a hardware Enter press or a tap on a history item. Every one of these opens
 * SearchResultActivity for a result with request code 101. onActivityResult reloads the history
 * whenever that code comes back, so the history is requested again after each visit to the results
 * screen.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.android.utils.StringUtils;
import cn.sylarel.android.utils.ToastUtils;
import cn.sylarel.merchants.app.safe.R;
import cn.sylarel.merchants.app.safe.adapter.SearchHistoryAdapter;
import cn.sylarel.merchants.app.safe.model.request.SearchHistoryListRequest;
import cn.sylarel.merchants.app.safe.model.request.SearchListRequest;
import cn.sylarel.merchants.app.safe.model.response.SearchHistoryListResponse;
import cn.sylarel.merchants.app.safe.presenter.SearchContract;
import cn.sylarel.merchants.app.safe.presenter.SearchPresenter;
import cn.sylarel.merchants.lib.base.BaseActivity;
import cn.sylarel.merchants.lib.statistics.AnalyticsManager;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity<SearchPresenter> implements SearchContract.View, View.OnClickListener {
    private ImageView mIvSafeBack;
    private RecyclerView mRcSafeSerch;
    // 搜索按钮
    private TextView mDoSearch;
    private RelativeLayout mRlSearch;
    InputMethodManager imm;
    // 搜索内容
    private EditText mEtSearch;
    private SearchHistoryAdapter mAdapter;
    /**
     * The history request below is one instance, kept for the life of the activity and reused for
     * every history load.
     */
    SearchListRequest mSearchListRequest = new SearchListRequest();
    SearchHistoryListRequest mSearchHistoryListRequest = new SearchHistoryListRequest();

    /**
     * Opens this screen with plain startActivity, so no result comes back to the caller.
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
    protected void assignViews() {
        mIvSafeBack = findViewById(R.id.iv_safe_back);
        mRcSafeSerch = findViewById(R.id.rc_safe_serch);
        mEtSearch = findViewById(R.id.et_search);
        // Sets the keyboard's action key to "send", which is the action id the listener below
        // waits for.
        mEtSearch.setImeOptions(EditorInfo.IME_ACTION_SEND);
        mDoSearch = findViewById(R.id.tv_safe_doserch);
        mRlSearch = findViewById(R.id.rl_safe_historytitle);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Only a non-blank field starts a search. The text is checked trimmed but passed
                // untrimmed here, unlike the button path.
                if (actionId == EditorInfo.IME_ACTION_SEND && !TextUtils.isEmpty(StringUtils.trimString(mEtSearch.getText()))) {
                    // The "search" extra key must match SearchResultActivity's KEY_SEARCH, which
                    // reads the query from this bundle.
                    Intent dosearch = new Intent(SearchActivity.this, SearchResultActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("search", mEtSearch.getText().toString());
                    dosearch.putExtras(bundle);
                    // 打开结果界面
                    startActivityForResult(dosearch, 101);
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after the search starts.
                return false;
            }
        });
        mAdapter = new SearchHistoryAdapter(this);
        mRcSafeSerch.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRcSafeSerch.setAdapter(mAdapter);
    }


    @Override
    protected void registerListeners() {
        mIvSafeBack.setOnClickListener(this);
        mDoSearch.setOnClickListener(this);
        mAdapter.setOnHistoryClickListener(new SearchHistoryAdapter.OnItemClickListener() {
            @Override
            public void onOnItemClick(String key) {
                // A history key is passed as stored, with no trim or empty check.
                SearchResultActivity.start(SearchActivity.this, key, 101);
            }
        });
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
        List<String> list = new ArrayList<>();
        // Empties the list first, so no old rows show while the history request is pending.
        mAdapter.replaceAll(list);
        mPresenter.getSearchHistoryList(mSearchHistoryListRequest);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_safe_doserch) {
            String search = StringUtils.trimString(mEtSearch.getText());
            if (!TextUtils.isEmpty(search)) {
                // The analytics event is sent only from the button path.
                AnalyticsManager.onEvent(this, "search");
                // The query is passed trimmed; for example, "  tea " is sent as "tea".
                SearchResultActivity.start(this, search, 101);
            }
        } else if (id == R.id.iv_safe_back) {
            // Hides the soft keyboard, using the back button's window token, before the activity
            // closes.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            finish();
        }
    }

    @Override
    public void getHistorySuccess(SearchHistoryListResponse response) {
        // A null response or an empty list hides the history title and clears the adapter.
        if (response == null || response.getSearchKeyHis().size() == 0) {
            //没有历史记录隐藏列表和标题
            mRlSearch.setVisibility(View.GONE);
            mAdapter.replaceAll(new ArrayList<String>());
        } else {
            mRlSearch.setVisibility(View.VISIBLE);
            List<String> list = response.getSearchKeyHis();
            mAdapter.replaceAll(list);
        }
    }

    @Override
    public void getHistoryFailed(String message) {
        ToastUtils.showLongToast(this, message);
        // Only the title is hidden; the adapter keeps whatever rows it last held.
        mRlSearch.setVisibility(View.GONE);
        //变为空布局的效果
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the history for any result code, so a plain back press from the results screen
        // also triggers it.
        if (requestCode == 101) {
            mPresenter.getSearchHistoryList(mSearchHistoryListRequest);
        }
    }

    //软键盘回车搜索的实践

    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN is handled here; ACTION_UP and all other keys go to the default
        // dispatch.
        if (KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!TextUtils.isEmpty(StringUtils.trimString(mEtSearch.getText()))) {
                SearchResultActivity.start(this, mEtSearch.getText().toString(), 101);
            }
            // Enter is consumed even when the field is blank, so it never reaches the views, and a
            // blank field starts no search.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
