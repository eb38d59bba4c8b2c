/*
 * Lets the user pick a category by typing a keyword, and returns the chosen CategoryResponse to
 * the caller under KEY_SEARCH_CATEGORY with RESULT_OK. Typing is debounced and sent to the
 * presenter's auto-complete search, while the search button runs the full search. The doSearch
 * flag remembers which of the two filled the list, so load-more and the results tag follow the
 * same one. With an empty box the recently used categories passed to start are shown, or a tips
 * image when there are none. The presenter answers through the View methods to fill the list,
 * toggle load-more, stop the indicator or show the blank view.
 */
package cn.sylarel.merchants.app.store.activity.en;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.manager.ShopManager;
import cn.sylarel.lib.base.utils.KeyboardUtils;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.widgets.DividerItemDecoration;
import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshRecyclerView;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.activity.SelectCategoryActivity;
import cn.sylarel.merchants.app.store.adapter.SearchCategoryAdapter;
import cn.sylarel.merchants.app.store.model.response.CategoryResponse;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class EnSearchCategoryActivity extends BaseActivity<EnSearchCategoryPresenter> implements EnSearchCategoryContract.View, View.OnClickListener {
    /**
     * 最近在用的类目
     */
    private static final String KEY_LATEST_USE_CATEGORY = "key_latest_use_category";
    /**
     * 搜索的存储查询类目的 Key
     */
    public static final String KEY_SEARCH_CATEGORY = "key_search_category";
    /**
     * Used when opening SelectCategoryActivity. onActivityResult does not check the code, so any
     * RESULT_OK that comes back closes this screen.
     */
    private static final int SELECT_CATEGORY_REQUEST_CODE = 10011;

    private ImageButton mIbAllCategory;
    private EditText mEtContent;
    private Button mBtnSearch;
    private TextView mTvTag;
    private PullToRefreshRecyclerView mRecyclerView;
    private FrameLayout mFlUnsuitable;
    private Button mBtnUnsuitable;
    private ImageView mIvTips;
    private View mBlankView;

    private TextView mTvBlankGotoChoose;


    private SearchCategoryAdapter mAdapter;
    /**
     * 用户的搜索词
     */
    private String mSearchWord = "";
    /**
     * 店铺Id
     */
    private String mShopId = "";
    /**
     * 最近在用的类目
     */
    private ArrayList<CategoryResponse> mLatestUseCategory = new ArrayList<>();

    /**
     * True only after a search-button search. Every debounced text change sets it back to false.
     * It chooses the endpoint for load-more and whether the results tag is shown.
     */
    private boolean doSearch = false;
    /**
     * Kept so onDestroy can unsubscribe the debounced search stream.
     */
    private Subscription mSearchSubscription;


    /**
     * 跳转到类目搜索页面.
     *
     * @param activity   发起跳转 Activity.
     * @param datas      最近在用的类目数据
     * @param requestCode 请求码
     */
    public static void start(Activity activity, ArrayList<CategoryResponse> datas, int requestCode) {
        // ArrayList is Serializable, so the list travels as an extra. getExtras reads it back
        // under the same key.
        Intent intent = new Intent(activity, EnSearchCategoryActivity.class);
        intent.putExtra(KEY_LATEST_USE_CATEGORY, datas);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected EnSearchCategoryPresenter initPresenter() {
        return new EnSearchCategoryPresenter();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_category;
    }

    @Override
    protected void assignViews() {
        mIbAllCategory = findViewById(R.id.ib_all_category);
        mEtContent = findViewById(R.id.et_search_category_edit);
        mBtnSearch = findViewById(R.id.btn_search_category_search);
        mTvTag = findViewById(R.id.tv_search_category_tag);
        mRecyclerView = findViewById(R.id.pull_to_refresh_search_category);
        mFlUnsuitable = findViewById(R.id.fl_search_category_unsuitable);
        mBtnUnsuitable = findViewById(R.id.btn_search_category_unsuitable);
        mIvTips = findViewById(R.id.iv_search_category_tips);

        mBlankView = findViewById(R.id.i_search_category_blank);
        mTvBlankGotoChoose = mBlankView.findViewById(R.id.tv_search_category_blank_goto_choose);

        // Vertical list whose divider colour and sizes are converted from dp to pixels before
        // being passed to DividerItemDecoration.
        mRecyclerView.getRefreshView().setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, ResourcesCompat.getColor(mContext.getResources(), R.color.color_E0E0E0, null), (int) ScreenUtils.dpToPx(0.5f),(int) ScreenUtils.dpToPx(15f), (int) ScreenUtils.dpToPx(15f));
        mRecyclerView.getRefreshView().addItemDecoration(itemDecoration);
        mAdapter = new SearchCategoryAdapter(this, mRecyclerView.getRefreshView());
        mRecyclerView.getRefreshView().setAdapter(mAdapter);

        // Read once here and sent with every presenter request. It stays "" if nothing is
        // assigned.
        mShopId = ShopManager.getInstance().getShopId();
    }

    @Override
    protected void registerListeners() {
        mTvBlankGotoChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectCategoryActivity.start(mActivity, SELECT_CATEGORY_REQUEST_CODE);
            }
        });
        mIbAllCategory.setOnClickListener(this);
        mBtnSearch.setOnClickListener(this);
        mBtnUnsuitable.setOnClickListener(this);

        // Runs on every keystroke without debounce, so the button label switches at once between
        // the search label and the cancel label. The debounced subscriber below sets it again 500
        // ms later.
        RxTextView.textChanges(mEtContent).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                if (!TextUtils.isEmpty(charSequence)) {
                    mBtnSearch.setText("搜索");
                } else {
                    mBtnSearch.setText("取消");
                }

            }
        });

        // debounce waits for 500 ms without edits, so typing "a", "ab", "abc" quickly sends one
        // request for "abc". In RxJava 1 it emits on the computation scheduler, so observeOn
        // brings events back to the main thread before views are touched.
        mSearchSubscription = RxTextView.textChangeEvents(mEtContent).debounce(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<TextViewTextChangeEvent>() {
            @Override
            public void call(TextViewTextChangeEvent textViewTextChangeEvent) {
                if (!TextUtils.isEmpty(textViewTextChangeEvent.text().toString())) {
                    // Any edit leaves button-search mode, so a following load-more uses the
                    // auto-complete endpoint.
                    doSearch = false;
                    mBtnSearch.setText("搜索");
                    mSearchWord = textViewTextChangeEvent.text().toString();
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mTvTag.setVisibility(View.GONE);
                    // refresh is true, so the presenter asks for page 1 and resets its page
                    // counter.
                    mPresenter.autoSearchSysCategory(true, mShopId, textViewTextChangeEvent.text().toString());
                } else {
                    doSearch = false;
                    mBtnSearch.setText("取消");
                    // With the box cleared, the list shows the recent categories again, or only
                    // the tips image when there are none.
                    if (mLatestUseCategory == null || mLatestUseCategory.size() == 0) {
                        // This shows the blank view and hides the list and the unsuitable bar. The
                        // blank view is hidden again three lines below, leaving only the tips
                        // image.
                        resetViewVisibility(true);
                        mTvTag.setVisibility(View.GONE);
                        mIvTips.setVisibility(View.VISIBLE);
                        mBlankView.setVisibility(View.GONE);
                    } else {
                        resetViewVisibility(false);
                        mTvTag.setVisibility(View.VISIBLE);
                        mIvTips.setVisibility(View.GONE);
                        mAdapter.replaceAll(mLatestUseCategory);
                        mTvTag.setText("最近使用");
                    }

                }
                Log.e("rx_binding_test", "textChanges:文本改变了:before:" + textViewTextChangeEvent.before()
                        + ",start:" + textViewTextChangeEvent.start()
                        + ",text:" + textViewTextChangeEvent.text()
                        + ",count:" + textViewTextChangeEvent.count());
            }
        });
        mAdapter.setOnItemClickListener(new SearchCategoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Picking a row ends the screen with RESULT_OK and the row's CategoryResponse as
                // the result.
                CategoryResponse item = (CategoryResponse) mAdapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra(KEY_SEARCH_CATEGORY, item);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Pull-to-refresh is disabled and onRefresh is empty, so only load-more reaches the
        // presenter.
        mRecyclerView.setEnabled(false);
        mRecyclerView.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Load-more stays on the endpoint that produced the current list. It passes
                // refresh=false so the presenter asks for the next page of mSearchWord.
                if (doSearch){
                    mPresenter.searchSysCategory(false, mShopId, mSearchWord);
                }
                else {
                    mPresenter.autoSearchSysCategory(false, mShopId, mSearchWord);
                }
            }
        });
    }

    @Override
    protected void getExtras(Bundle savedInstanceState) {
        // Unchecked cast of the list stored under KEY_LATEST_USE_CATEGORY. The result is null when
        // the key is absent, which the check below covers.
        mLatestUseCategory = (ArrayList<CategoryResponse>) savedInstanceState.getSerializable(KEY_LATEST_USE_CATEGORY);
        if (mLatestUseCategory != null && mLatestUseCategory.size() != 0) {
            mTvTag.setVisibility(View.VISIBLE);
            mIvTips.setVisibility(View.GONE);
            mAdapter.addAll(mLatestUseCategory);
        } else {
            mTvTag.setVisibility(View.GONE);
            mIvTips.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void doAction() {

    }

    @Override
    public void showCategoryResults(boolean refresh, List<CategoryResponse> datas) {
        // The results tag is shown only for search-button results. Auto-complete results appear
        // without it.
        if (doSearch)
            mTvTag.setVisibility(View.VISIBLE);
        else
            mTvTag.setVisibility(View.GONE);
        mTvTag.setText(getString(R.string.search_category_results));
        resetViewVisibility(false);
        // A refresh replaces the list. If the list is then empty, the blank view replaces the
        // unsuitable bar. Load-more pages are appended.
        if (refresh) {
            mAdapter.replaceAll(datas);
            if (mAdapter.isEmpty()) {
                mBlankView.setVisibility(View.VISIBLE);
                mFlUnsuitable.setVisibility(View.GONE);
            } else {
                mBlankView.setVisibility(View.GONE);
                mFlUnsuitable.setVisibility(View.VISIBLE);
            }
        } else {
            mAdapter.addAll(datas);
        }
    }

    @Override
    public void setHasMoreItems(boolean hasMoreItems) {
        mRecyclerView.setHasMoreItems(hasMoreItems);
    }

    @Override
    public void refreshComplete() {
        // Stops the refresh or load-more indicator. The presenter calls this on both completion
        // and error of each search.
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void showBlankView() {
        // Called by the full search when a page comes back null or empty.
        resetViewVisibility(true);
    }

    @Override
    public void markUnsuitableSuccess() {
        // The button has a null listener, so tapping it only dismisses the dialog.
        new AlertDialog.Builder(this).setMessage("感谢您的反馈，我们会尽快完善类目信息~").setPositiveButton("知道了", null).show();
    }

    /**
     * Switches between list mode (false: list and unsuitable bar shown, blank hidden) and blank
     * mode (true: the reverse). The tips image is always hidden, and the tag is only changed while
     * doSearch is set.
     */
    public void resetViewVisibility(boolean isShowBlank) {
        mIvTips.setVisibility(View.GONE);
        int visibility;
        if (isShowBlank) {
            visibility = View.GONE;
        } else {
            visibility = View.VISIBLE;
        }
        if (doSearch)
            mTvTag.setVisibility(visibility);
        mRecyclerView.setVisibility(visibility);
        mFlUnsuitable.setVisibility(visibility);
        mBlankView.setVisibility(isShowBlank ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_all_category) {
            AnalyticsManager.onEvent(mContext, "b_allcategory");
            SelectCategoryActivity.start(mActivity, SELECT_CATEGORY_REQUEST_CODE);
        } else if (id == R.id.btn_search_category_search) {
            // With empty text the button reads "取消" and closes the page; load-more keeps its
            // current endpoint.
            String content = mEtContent.getText().toString();
            // The early return leaves doSearch, mSearchWord and any presenter request untouched.
            if (TextUtils.isEmpty(content)) {
                finish();
                return;
            }
            // Enters button-search mode, so the tag shows and load-more calls searchSysCategory.
            doSearch = true;
            AnalyticsManager.onEvent(mContext, "b_searchcategory");
            KeyboardUtils.hideSoftInputMethod(mActivity);
            mSearchWord = content;
            mPresenter.searchSysCategory(true, mShopId, content);
        } else if (id == R.id.btn_search_category_unsuitable) {
            // Reports mSearchWord, the last searched or auto-completed word, which may differ from
            // the text now in the box.
            mPresenter.markCategoryUnsuitable(mShopId, mSearchWord);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any OK result from a child screen ends this one.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The null check guards against a subscription that was never assigned. Unsubscribing
        // stops pending debounced events from reaching views after destroy.
        if (mSearchSubscription != null) {
            mSearchSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
