/*
 * Runs a search screen where the text box, the search button and the keyword tags all open
 * SearchResultActivity with the chosen keyword. For a signed-in user, the activity asks
 * SearchPresenter for the search history and a suggested keyword list. The presenter answers
 * through the SearchContract.View callbacks, which turn each keyword string into a Tag for a
 * TagListView. Both tag panels start hidden and become visible only when a success callback
 * delivers a non-empty list, while signed-out users see only a login prompt. Clearing history goes
 * through a confirm dialog, and deleteSuccess then requests both lists again.
 */
package cn.sylarel.merchants.app.purchaser.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.android.utils.StringUtils;
import cn.sylarel.android.utils.ToastUtils;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.request.HistoryRequest;
import cn.sylarel.merchants.app.purchaser.model.request.SearchHistoryRequest;
import cn.sylarel.merchants.app.purchaser.model.request.SearchLikeRequest;
import cn.sylarel.merchants.app.purchaser.model.response.FilterConditionsResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SearchHistoryResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SearchLikeResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SearchProductAdditional;
import cn.sylarel.merchants.app.purchaser.presenter.SearchContract;
import cn.sylarel.merchants.app.purchaser.presenter.SearchPresenter;
import cn.sylarel.merchants.app.purchaser.widget.Tag;
import cn.sylarel.merchants.app.purchaser.widget.TagListView;
import cn.sylarel.merchants.app.purchaser.widget.TagView;
import cn.sylarel.merchants.lib.base.BaseActivity;
import cn.sylarel.merchants.lib.base.manager.AccountManager;
import cn.sylarel.merchants.lib.base.utils.Routers;
import cn.sylarel.merchants.lib.statistics.AnalyticsManager;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity<SearchPresenter> implements SearchContract.View, View.OnClickListener {
    private ImageView mIvSafeBack;
    private EditText mEtSearch;
    private TextView mDoSearch;


    private LinearLayout mLlHistory;
    private LinearLayout mLlLike;
    private TagListView mHistoryTaglist;
    private TagListView mLikeTaglist;
    private LinearLayout mLllogin;
    private ImageView mIvDelete;
    private TextView mTvLike;

    /**
     * Latest keyword strings from the history and suggestion responses; each non-empty success
     * callback replaces them.
     */
    private List<String> tagHistory;
    private List<String> tagLike;
    /**
     * Tag lists handed to the two TagListViews; they are final and reused, so each success
     * callback clears them before refilling.
     */
    private final List<Tag> mHistoryTags = new ArrayList<>();
    private final List<Tag> mLikeTags = new ArrayList<>();
    /**
     * Both request objects are reused for every fetch; bizType on the history request is set again
     * before each call.
     */
    SearchHistoryRequest mSearchHistoryRequest = new SearchHistoryRequest();
    SearchLikeRequest mSearchLikeRequest = new SearchLikeRequest();


    /**
     * Starts the screen with no extras, so getExtras has nothing to read.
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
        return R.layout.activity_purchaser_search;
    }


    @Override
    protected void assignViews() {
        mIvSafeBack = findViewById(R.id.iv_purchaser_back);
        mEtSearch = findViewById(R.id.tv_bar);
        // Makes the soft keyboard show a search action key, which the editor-action listener below
        // checks for.
        mEtSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mDoSearch = findViewById(R.id.tv_purchaser_doserch);
        mLlHistory = findViewById(R.id.ll_history);
        mLlLike = findViewById(R.id.ll_like);
        mHistoryTaglist = findViewById(R.id.tagview_history);
        mLikeTaglist = findViewById(R.id.tagview_like);
        mLllogin = findViewById(R.id.ll_nologin);
        mIvDelete = findViewById(R.id.iv_historydelete);
        mTvLike = findViewById(R.id.tv_purchaser_liketitle);

        mEtSearch.requestFocus();
        mEtSearch.setFocusableInTouchMode(true);
        mEtSearch.requestFocus();
        // Asks the input method to show the keyboard right away, so the user can type without
        // first tapping the field.
        InputMethodManager inputManager = (InputMethodManager) mEtSearch.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(mEtSearch, 0);

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Emptiness is tested on the trimmed text, but the untrimmed text is passed on, so
                // "  shoes " searches with its spaces. Returning false leaves the action
                // unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String search = StringUtils.trimString(mEtSearch.getText());
                    if (!TextUtils.isEmpty(search)) {
                        SearchResultActivity.start(SearchActivity.this, mEtSearch.getText().toString(),0, 0);
                    }
                }
                return false;
            }
        });
        mLllogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the login prompt opens the login route. On return, onResume rechecks the
                // login state.
                Routers.open("sylarel://userLogin", getBaseContext());
            }
        });
        mHistoryTaglist.setOnTagClickListener(new TagListView.OnTagClickListener() {
            @Override
            public void onTagClick(TagView tagView, Tag tag) {
                SearchResultActivity.start(SearchActivity.this,tag.getTitle(),0, 0);
            }
        });
        mLikeTaglist.setOnTagClickListener(new TagListView.OnTagClickListener() {
            @Override
            public void onTagClick(TagView tagView, Tag tag) {
                SearchResultActivity.start(SearchActivity.this,tag.getTitle(),0, 0);
            }
        });
            // Both tag panels are hidden whatever the login state, and only the success callbacks
            // show them. The login prompt is visible only when no user is signed in.
            if (AccountManager.getInstance().isLogin()) {
                mLlHistory.setVisibility(View.GONE);
                mLlLike.setVisibility(View.GONE);
                mLllogin.setVisibility(View.GONE);
            } else {
                mLlHistory.setVisibility(View.GONE);
                mLlLike.setVisibility(View.GONE);
                mLllogin.setVisibility(View.VISIBLE);
            }

    }

    @Override
    protected void registerListeners() {
        mIvSafeBack.setOnClickListener(this);
        mDoSearch.setOnClickListener(this);
        mIvDelete.setOnClickListener(this);
    }

    /**
     * Nothing to read, because start() puts no extras in the intent.
     */
    @Override
    protected void getExtras(Bundle bundle) {
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void doAction() {
        // History and suggestions are fetched only for a signed-in user. Results arrive through
        // getHistorySuccess/getHistoryFailed and getLikeSuccess/getLikeFailed.
        if (AccountManager.getInstance().isLogin()) {
            mSearchHistoryRequest.setBizType("0");
            mPresenter.getSearchHistoryList(mSearchHistoryRequest);
            mPresenter.getSearchLikeList(mSearchLikeRequest);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_purchaser_back:
                finish();
                break;
            case R.id.tv_purchaser_doserch:
                String search = StringUtils.trimString(mEtSearch.getText());
                if (!TextUtils.isEmpty(search)) {
                    // The analytics event is logged only on the button path, not for the keyboard
                    // search action or for tag taps.
                    AnalyticsManager.onEvent(this, "search");
                    SearchResultActivity.start(SearchActivity.this, mEtSearch.getText().toString(),0, 0);
                }
                break;
            case R.id.iv_historydelete:
                // Nothing is deleted until the user confirms; the negative button only dismisses
                // the dialog. The HistoryRequest is sent with no fields set.
                new AlertDialog.Builder(this)
                        .setMessage("确定清空历史搜索吗？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                HistoryRequest historyRequest = new HistoryRequest();
                                mPresenter.deleteHistory(historyRequest);
                            }

                        }).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void getHistorySuccess(SearchHistoryResponse rsp) {
        // A null response or an empty keyword list hides the history panel instead of showing it
        // empty.
        if (rsp == null || rsp.getSearchKeywords().size() == 0) {
            mLlHistory.setVisibility(View.GONE);
        } else {
            mLlHistory.setVisibility(View.VISIBLE);
            tagHistory = rsp.getSearchKeywords();

            mHistoryTags.clear();
            // Each keyword becomes a Tag whose id is its list index, so ["shoes", "bags"] yields
            // tag 0 "shoes" and tag 1 "bags". The click listener reads only the title.
            for (int i = 0; i < tagHistory.size(); i++) {
                final Tag tag = new Tag();
                tag.setId(i);
                tag.setChecked(false);
                tag.setTitle(tagHistory.get(i).toString());
                tag.setColor(1);
                tag.setBg(1);
                mHistoryTags.add(tag);
            }
            mHistoryTaglist.setTags(mHistoryTags);
        }

    }


    @Override
    public void getHistoryFailed(String msg) {
        // Unlike getLikeFailed, a history failure shows the message to the user before hiding the
        // panel.
        ToastUtils.showLongToast(this, msg);
        mLlHistory.setVisibility(View.GONE);
    }

    @Override
    public void getLikeSuccess(SearchLikeResponse rsp) {
        if (rsp == null || rsp.getWantToFindKeywords().size() == 0) {
            mLlLike.setVisibility(View.GONE);
        } else {
            mLlLike.setVisibility(View.VISIBLE);
            // The panel heading comes from the response, not from a fixed string.
            mTvLike.setText(rsp.getTitle());
            tagLike = rsp.getWantToFindKeywords();

            mLikeTags.clear();
            for (int i = 0; i < tagLike.size(); i++) {
                final Tag tag = new Tag();
                tag.setId(i);
                tag.setChecked(false);
                tag.setTitle(tagLike.get(i).toString());
                tag.setColor(1);
                tag.setBg(1);
                mLikeTags.add(tag);
            }
            mLikeTaglist.setTags(mLikeTags);
        }
    }

    @Override
    public void getLikeFailed(String msg) {
        // A failed suggestion fetch hides the panel without telling the user.
        mLlLike.setVisibility(View.GONE);
    }

    @Override
    public void deleteSuccess() {
        // Refetches both lists so the screen reflects the cleared history; if the new history
        // comes back empty, getHistorySuccess hides its panel. Unlike doAction and onResume, this
        // path does not check the login state.
        mSearchHistoryRequest.setBizType("0");
        mPresenter.getSearchHistoryList(mSearchHistoryRequest);
        mPresenter.getSearchLikeList(mSearchLikeRequest);
    }

    /**
     * Required by SearchContract.View; this screen takes no action on the product data or the
     * filter conditions.
     */
    @Override
    public void showProductAdditional(SearchProductAdditional searchProductAdditional) {

    }

    @Override
    public void showFilterConditionsResponse(FilterConditionsResponse rsp) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
            String search = StringUtils.trimString(mEtSearch.getText());
            if (!TextUtils.isEmpty(search)) {
            }
            return true;
        }
        // Every key event other than an Enter key-down goes through the default dispatch.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the screen returns to the foreground, for example after the login route
        // or a result page, so the login state and both lists are refreshed. The panels are hidden
        // first and reappear only when fresh data arrives.
        if (AccountManager.getInstance().isLogin()) {
            mLlHistory.setVisibility(View.GONE);
            mLlLike.setVisibility(View.GONE);
            mLllogin.setVisibility(View.GONE);

            mSearchHistoryRequest.setBizType("0");
            mPresenter.getSearchHistoryList(mSearchHistoryRequest);
            mPresenter.getSearchLikeList(mSearchLikeRequest);
        } else {
            mLlHistory.setVisibility(View.GONE);
            mLlLike.setVisibility(View.GONE);
            mLllogin.setVisibility(View.VISIBLE);
        }
    }



}
