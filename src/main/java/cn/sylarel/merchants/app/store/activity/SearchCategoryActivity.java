/*
 * A category search screen that returns one chosen CategoryResponse to the activity that started
 * it. Typing is debounced into presenter "auto" searches, while the search button runs an explicit
 * search. Results come back through the contract callbacks and fill a paged list. The shared
 * doSearch flag records which kind of search is active; it decides which presenter method loads
 * further pages and whether the result tag is shown. Empty input falls back to the recently used
 * categories, or to a tips image when there are none.
 */
package cn.sylarel.merchants.app.store.activity;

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
import cn.sylarel.merchants.app.store.adapter.SearchCategoryAdapter;
import cn.sylarel.merchants.app.store.model.response.CategoryResponse;
import cn.sylarel.merchants.app.store.presenter.SearchCategoryContract;
import cn.sylarel.merchants.app.store.presenter.SearchCategoryPresenter;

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
public class SearchCategoryActivity extends BaseActivity<SearchCategoryPresenter> implements SearchCategoryContract.View, View.OnClickListener {

    /**
     * Extra key under which the picked CategoryResponse is returned to the caller with RESULT_OK.
     */
    public static final String KEY_SEARCH_CATEGORY = "key_search_category";
    /**
     * Request code used each time SelectCategoryActivity is launched from here.
     */
    private static final int SELECT_CATEGORY_REQUEST_CODE = 10011;
    private static final String KEY_LATEST_USE_CATEGORY = "key_latest_use_category";

    private EditText mEtContent;
    private Button mBtnSearch;
    private ImageButton mIbAllCategory;
    private TextView mTvTag;
    private PullToRefreshRecyclerView mRecyclerView;
    private FrameLayout mFlUnsuitable;
    private Button mBtnUnsuitable;
    private SearchCategoryAdapter mAdapter;
    private View mBlankView;
    private TextView mTvBlankGotoChoose;
    private ImageView mIvTips;

    /**
     * Last query sent to the presenter; load-more and the unsuitable report reuse it.
     */
    private String mSearchWord = "";
    private String mShopId = "";
    private ArrayList<CategoryResponse> mLatestUseCategory = new ArrayList<>();
    /**
     * True only after the search button starts an explicit search; every debounced text event sets
     * it back to false.
     */
    private boolean doSearch = false;
    /**
     * Kept so the debounced stream can be unsubscribed in onDestroy.
     */
    private Subscription mSearchSubscription;

    /**
     * Starts the screen for a result; the caller's onActivityResult receives the pick under
     * KEY_SEARCH_CATEGORY.
     */
    public static void start(Activity activity, ArrayList<CategoryResponse> latestUseCategory, int requestCode) {
        Intent intent = new Intent(activity, SearchCategoryActivity.class);
        intent.putExtra(KEY_LATEST_USE_CATEGORY, latestUseCategory);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected SearchCategoryPresenter initPresenter() {
        return new SearchCategoryPresenter();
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

        // The pull-to-refresh wrapper hosts a RecyclerView, so layout manager, divider and adapter
        // are set on its inner view.
        mRecyclerView.getRefreshView().setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.getRefreshView().addItemDecoration(new DividerItemDecoration(this, ResourcesCompat.getColor(mContext.getResources(), R.color.color_E0E0E0, null), (int) ScreenUtils.dpToPx(0.5f), (int) ScreenUtils.dpToPx(15), (int) ScreenUtils.dpToPx(15)));
        mAdapter = new SearchCategoryAdapter(this, mRecyclerView.getRefreshView());
        mRecyclerView.getRefreshView().setAdapter(mAdapter);
        // The shop id is read once here, and every presenter request below sends this value.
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

        // Swaps the button label as soon as the text changes, without waiting for the debounce.
        // Non-empty text means search; empty text means cancel, and a tap then closes the screen.
        RxTextView.textChanges(mEtContent)
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
                        if (!TextUtils.isEmpty(charSequence)) {
                            mBtnSearch.setText("搜索");
                        } else {
                            mBtnSearch.setText("取消");
                        }
                    }
                });
        // Fast typing such as "a", "ab", "abc" within 500 ms yields one event for "abc". debounce
        // emits on a background scheduler, so observeOn brings the view updates back to the main
        // thread.
        mSearchSubscription = RxTextView.textChangeEvents(mEtContent)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TextViewTextChangeEvent>() {
                    @Override
                    public void call(TextViewTextChangeEvent event) {
                        // Non-empty text runs a first-page auto search, passing refresh=true so
                        // results replace the list.
                        if (!TextUtils.isEmpty(event.text().toString())) {
                            doSearch = false;
                            mBtnSearch.setText("搜索");
                            mSearchWord = event.text().toString();
                            mRecyclerView.setVisibility(View.VISIBLE);
                            mTvTag.setVisibility(View.GONE);
                            mPresenter.autoSearchSysCategory(true, mShopId, event.text().toString());
                        } else {
                            doSearch = false;
                            mBtnSearch.setText("取消");
                            // Cleared text: show the tips image when there is no recent list,
                            // otherwise restore the recent categories under their tag.
                            if (mLatestUseCategory == null || mLatestUseCategory.size() == 0) {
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
                        Log.e("rx_binding_test", "textChanges:文本改变了:before:" + event.before() + ",start:" + event.start() + ",text:" + event.text() + ",count:" + event.count());
                    }
                });
        // Tapping a row returns that row's category as the result and closes the screen.
        mAdapter.setOnItemClickListener(new SearchCategoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CategoryResponse categoryResponse = mAdapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra(KEY_SEARCH_CATEGORY, categoryResponse);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mRecyclerView.setEnabled(false);
        mRecyclerView.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
            @Override
            public void onRefresh() {

            }

            // Load-more repeats whichever kind of search is active, with refresh=false so new
            // items are appended to the list.
            @Override
            public void onLoadMore() {
                if (doSearch) {
                    mPresenter.searchSysCategory(false, mShopId, mSearchWord);
                } else {
                    mPresenter.autoSearchSysCategory(false, mShopId, mSearchWord);
                }
            }
        });
    }

    @Override
    protected void getExtras(Bundle savedInstanceState) {
        // Reads the recent list from the bundle under the same key start() writes. A null or empty
        // list leaves tips visible and the tag hidden.
        mLatestUseCategory = (ArrayList<CategoryResponse>) savedInstanceState.getSerializable(KEY_LATEST_USE_CATEGORY);
        if (mLatestUseCategory == null || mLatestUseCategory.size() == 0) {
            mTvTag.setVisibility(View.GONE);
            mIvTips.setVisibility(View.VISIBLE);
        } else {
            mTvTag.setVisibility(View.VISIBLE);
            mIvTips.setVisibility(View.GONE);
            mAdapter.addAll(mLatestUseCategory);
        }
    }

    @Override
    protected void doAction() {

    }

    /**
     * Presenter callback for both search kinds. The tag is shown only for explicit searches. With
     * refresh=true the list is replaced, and an empty result shows the blank view instead of the
     * unsuitable-report button. With refresh=false items are appended and the visibility of those
     * two views is left as it is.
     */
    @Override
    public void showCategoryResults(boolean refresh, List<CategoryResponse> categories) {
        if (doSearch) {
            mTvTag.setVisibility(View.VISIBLE);
        } else {
            mTvTag.setVisibility(View.GONE);
        }
        mTvTag.setText(getString(R.string.search_category_results));
        resetViewVisibility(false);
        if (refresh) {
            mAdapter.replaceAll(categories);
            if (mAdapter.isEmpty()) {
                mBlankView.setVisibility(View.VISIBLE);
                mFlUnsuitable.setVisibility(View.GONE);
            } else {
                mBlankView.setVisibility(View.GONE);
                mFlUnsuitable.setVisibility(View.VISIBLE);
            }
        } else {
            mAdapter.addAll(categories);
        }
    }

    /**
     * Forwards the presenter's paging state so the list knows whether to offer load-more.
     */
    @Override
    public void setHasMoreItems(boolean hasMore) {
        mRecyclerView.setHasMoreItems(hasMore);
    }

    @Override
    public void refreshComplete() {
        mRecyclerView.setRefreshing(false);
    }

    /**
     * Hides the list and shows the blank view, using the same rule as resetViewVisibility(true).
     */
    @Override
    public void showBlankView() {
        resetViewVisibility(true);
    }

    /**
     * Confirms a successful unsuitable report with a dialog; its single button only dismisses it.
     */
    @Override
    public void markUnsuitableSuccess() {
        new AlertDialog.Builder(this)
                .setMessage("感谢您的反馈，我们会尽快完善类目信息~")
                .setPositiveButton("知道了", null)
                .show();
    }

    /**
     * Switches between the list and the blank view. true hides the list and the unsuitable button
     * and shows the blank view; false does the reverse. The tips image is always hidden, and the
     * tag is changed only during an explicit search.
     */
    public void resetViewVisibility(boolean blankView) {
        mIvTips.setVisibility(View.GONE);
        int visibility = View.VISIBLE;
        if (blankView) {
            visibility = View.GONE;
        }
        if (doSearch) {
            mTvTag.setVisibility(visibility);
        }
        mRecyclerView.setVisibility(visibility);
        mFlUnsuitable.setVisibility(visibility);
        mBlankView.setVisibility(blankView ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_all_category) {
            AnalyticsManager.onEvent(mContext, "b_allcategory");
            SelectCategoryActivity.start(mActivity, SELECT_CATEGORY_REQUEST_CODE);
        } else if (id == R.id.btn_search_category_search) {
            // doSearch is set before the empty check, but the empty case leaves the screen at
            // once, so the value then goes unused.
            doSearch = true;
            String search = mEtContent.getText().toString();
            // An empty field means the button reads as cancel, so tapping it closes the screen
            // without returning a result.
            if (TextUtils.isEmpty(search)) {
                finish();
                return;
            }
            AnalyticsManager.onEvent(mContext, "b_searchcategory");
            KeyboardUtils.hideSoftInputMethod(mActivity);
            mSearchWord = search;
            // refresh=true starts the explicit search from the first page.
            mPresenter.searchSysCategory(true, mShopId, search);
        } else if (id == R.id.btn_search_category_unsuitable) {
            // Reports the last query sent, which can differ from the current text if the user is
            // still typing.
            mPresenter.markCategoryUnsuitable(mShopId, mSearchWord);
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result closes this screen as well, whatever the request code. The returned data
        // is not forwarded to this screen's own caller.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the debounced stream so a pending event cannot reach the views or the presenter
        // after destruction.
        if (mSearchSubscription != null) {
            mSearchSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
