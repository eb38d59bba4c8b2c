/*
 * Searches bills by keyword, filtered by one of three status tabs, and shows results in a
 * pull-to-refresh list that pages in more items, next to a panel of past search words. doAction
 * shows the history panel, and requestData switches to the results panel. onResume reads that
 * panel's visibility to decide whether to reload. Every search trigger (button, keyboard search
 * key, history label, tab change, pull refresh, load more, retry) goes through requestData, which
 * reads the current text and the selected tab index and asks BillListPresenter for a page. The
 * presenter reports back through showBillList, setHasMoreItems, refreshComplete, showError,
 * deleteBillSuccess and showHistory.
 */
package cn.sylarel.merchants.app.store.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.adapter.BaseAdapterHelper;
import cn.sylarel.lib.base.adapter.QuickAdapter;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.utils.KeyboardUtils;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.widgets.ClearEditText;
import cn.sylarel.lib.base.widgets.DividerItemDecoration;
import cn.sylarel.lib.base.widgets.LabelsLayout;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshRecyclerView;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.adapter.BillListAdapter;
import cn.sylarel.merchants.app.store.model.response.Bill;
import cn.sylarel.merchants.app.store.model.response.BillPageData;
import cn.sylarel.merchants.app.store.presenter.BillListContract;
import cn.sylarel.merchants.app.store.presenter.BillListPresenter;
import cn.sylarel.merchants.app.store.uitls.IndicatorUtil;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class SearchBillActivity extends BaseActivity<BillListPresenter> implements BillListContract.View {

    /**
     * Intent extra holding an initial search word; getExtras reads it back into mKeyWord.
     */
    private static final String KEY_WORD = "WORD";
    private ImageButton mBtnBack;
    private LinearLayout mLlBillSearchHistory;
    private TabLayout mTabLayout;
    private LinearLayout mLlBillsContent;
    private LabelsLayout mLlSearchHistory;
    private PullToRefreshRecyclerView mPullToRefreshBillList;
    private BillListAdapter mAdapter;
    private LoadingLayout mLoadingLayoutBillList;
    private ClearEditText mEtBillListSearch;
    private Button mBtnBillListSearch;
    private QuickAdapter<String> mLabelsAdapter;
    private String mKeyWord;

    public static void start(Context context) {
        Intent intent = new Intent(context, SearchBillActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opening with a keyword makes doAction search at once instead of loading the history.
     */
    public static void start(Context context, String keyWord) {
        Intent intent = new Intent(context, SearchBillActivity.class);
        intent.putExtra(KEY_WORD, keyWord);
        context.startActivity(intent);
    }

    @Override
    protected BillListPresenter initPresenter() {
        return new BillListPresenter();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bill_search;
    }

    @Override
    protected void assignViews() {
        mBtnBack = (ImageButton) findViewById(R.id.btn_back);
        mEtBillListSearch = (ClearEditText) findViewById(R.id.et_bill_list_search);
        // Makes the keyboard offer a search key, which the editor action listener in
        // registerListeners handles.
        mEtBillListSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mBtnBillListSearch = (Button) findViewById(R.id.btn_bill_list_search);
        mPullToRefreshBillList = (PullToRefreshRecyclerView) findViewById(R.id
                .pull_to_refresh_bill_list);
        mLoadingLayoutBillList = (LoadingLayout) findViewById(R.id.loading_layout_bill_list);
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        mLlBillsContent = (LinearLayout) findViewById(R.id.ll_bills_content);
        mLlBillSearchHistory = (LinearLayout) findViewById(R.id.ll_bill_search_history);
        mLlSearchHistory = (LabelsLayout) findViewById(R.id.ll_search_history);

        mPullToRefreshBillList.getRefreshView().setLayoutManager(new LinearLayoutManager(mContext));
        // The divider uses a transparent colour with a 10dp size, so it acts only as spacing
        // between bills.
        mPullToRefreshBillList.getRefreshView().addItemDecoration(
                new DividerItemDecoration(mContext, getResources().getColor(R.color
                        .transparent), (int) ScreenUtils.dpToPx(10)));
        mAdapter = new BillListAdapter(mActivity);
        mPullToRefreshBillList.getRefreshView().setAdapter(mAdapter);
        // Tab order is the filter: requestData sends the selected position, 0, 1 or 2, as a
        // string. Reordering or inserting tabs changes what the presenter is asked for.
        mTabLayout.addTab(mTabLayout.newTab().setText("全部"));
        mTabLayout.addTab(mTabLayout.newTab().setText("未收款"));
        mTabLayout.addTab(mTabLayout.newTab().setText("部分收款"));
        IndicatorUtil.resetIndicatorWidth(mTabLayout);

        // Tapping a history label puts its word in the search box and runs a fresh search. The
        // current tab is left as it is, while the search button resets it to the first tab.
        mLabelsAdapter = new QuickAdapter<String>(this, R.layout.item_label_bill_search) {
            @Override
            protected void convert(BaseAdapterHelper helper, final String key) {
                helper.setText(android.R.id.text1, key);
                helper.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The text must be set before requestData, since requestData reads the
                        // search word from this field.
                        mEtBillListSearch.setText(key);
                        requestData(true);
                    }
                });
            }
        };
        mLlSearchHistory.setAdapter(mLabelsAdapter);
        // Empty state specific to search results.
        mLoadingLayoutBillList.setEmptyText(getString(R.string.bill_list_empty_tips_search));
        mLoadingLayoutBillList.setEmptyImage(R.drawable.ic_search_empty);
    }

    @Override
    protected void registerListeners() {
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBtnBillListSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is ignored; the text is not trimmed, so a lone space still
                // searches.
                if (TextUtils.isEmpty(mEtBillListSearch.getText())) {
                    return;
                }
                AnalyticsManager.onEvent(mActivity, "kdb_openbill_list_search");
                KeyboardUtils.hideSoftInputMethod(mActivity);
                // If another tab was selected, selecting the first one fires onTabSelected, which
                // calls requestData(true) itself before the call below.
                mTabLayout.getTabAt(0).select();
                requestData(true);
            }
        });
        mPullToRefreshBillList.setOnRefreshListener(new PullRefreshLayoutBase
                .OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData(true);
            }

            @Override
            public void onLoadMore() {
                requestData(false);
            }
        });
        mAdapter.setOnBillListItemEventListener(new BillListAdapter.OnBillListItemEventListener
                () {
            @Override
            public void onDelete(final Bill bill, final int position) {
                AnalyticsManager.onEvent(mActivity, "kdb_openbill_list_delete");
                new android.support.v7.app.AlertDialog.Builder(mActivity)
                        .setMessage("删除后，数据将无法恢复，是否删除？")
                        .setPositiveButton("取消", null)
                        .setNegativeButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The presenter hands this position back to deleteBillSuccess,
                                // which removes that row.
                                mPresenter.deleteBill(bill.getBillId(), position);
                            }
                        }).show();
            }

            @Override
            public void onPreview(Bill bill, int position) {
                AnalyticsManager.onEvent(mActivity, "kdb_openbill_list_preview");
                BillPreviewActivity.start(mActivity, bill.getBillId());
            }

            @Override
            public void onEdit(Bill bill, int position) {
                AnalyticsManager.onEvent(mActivity, "kdb_openbill_list_editbutton");
                BillingActivity.start(mActivity, bill.getBillId());
            }
        });
        mLoadingLayoutBillList.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData(true);
            }
        });
        // The clear icon asks for confirmation before the history is wiped.
        findViewById(R.id.iv_bill_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearDialog();
            }
        });
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                requestData(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mEtBillListSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Empty text returns false so the editor handles the action itself. A real search
                // returns true to consume the key, running the same steps as the search button.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(mEtBillListSearch.getText())) {
                        return false;
                    }
                    AnalyticsManager.onEvent(mActivity, "kdb_openbill_list_search");
                    KeyboardUtils.hideSoftInputMethod(mActivity);

                    mTabLayout.getTabAt(0).select();
                    requestData(true);

                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Switches from history to results, then requests a page for the typed text and tab index.
     * Text "abc" on the third tab with a refresh becomes loadBillList("abc", "2", true). A false
     * flag asks for the next page to append.
     */
    private void requestData(boolean isRefresh) {
        mLlBillSearchHistory.setVisibility(View.GONE);
        mLlBillsContent.setVisibility(View.VISIBLE);
        String searchWord = mEtBillListSearch.getText().toString();
        mPresenter.loadBillList(searchWord, String.valueOf(mTabLayout.getSelectedTabPosition()),
                isRefresh);
    }

    @Override
    protected void getExtras(Bundle extras) {
        // mKeyWord stays null when the activity was started without a keyword.
        mKeyWord = extras.getString(KEY_WORD);
    }

    @Override
    protected void doAction() {
        mLlBillSearchHistory.setVisibility(View.VISIBLE);
        mLlBillsContent.setVisibility(View.GONE);
        // With a keyword the results panel appears immediately; otherwise the presenter is asked
        // for past words, which arrive in showHistory.
        if (!TextUtils.isEmpty(mKeyWord)) {
            mEtBillListSearch.setText(mKeyWord);
            requestData(true);
        } else {
            mPresenter.getSearchHistory();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only while results are showing, so returning from BillingActivity or
        // BillPreviewActivity refetches the first page. While the history panel is up, nothing
        // reloads.
        if (mLlBillsContent.getVisibility() == View.VISIBLE) {
            requestData(true);
        }
    }

    @Override
    public void showBillList(boolean isRefresh, List<Bill> beanList) {
        // Refresh replaces the rows and load-more appends them. The empty state is judged on the
        // whole adapter, so an empty extra page keeps existing rows visible.
        if (isRefresh) {
            mAdapter.replaceAll(beanList);
        } else {
            mAdapter.addAll(beanList);
        }
        if (mAdapter.isEmpty()) {
            mLoadingLayoutBillList.showEmpty();
        } else {
            mLoadingLayoutBillList.showContent();
        }
    }

    @Override
    public void showError() {
        // The error page appears only when nothing is loaded; with rows present, a failed request
        // leaves them showing.
        if ((mAdapter.getDataList() == null || mAdapter.getDataList().size() == 0)) {
            mLoadingLayoutBillList.showError();
        } else {
            mLoadingLayoutBillList.showContent();
        }
    }

    @Override
    public void showRenewView(boolean isShowRenew, BillPageData.Remark remark) {

    }

    @Override
    public void setHasMoreItems(boolean hasMoreItems) {
        // Tells the pull-to-refresh list whether a load-more may still fire.
        mPullToRefreshBillList.setHasMoreItems(hasMoreItems);
    }

    @Override
    public void refreshComplete() {
        // Stops the refresh indicator after the presenter finishes a request.
        mPullToRefreshBillList.setRefreshing(false);
    }

    @Override
    public void deleteBillSuccess(int pos) {
        // Removes the row at the position captured when delete was tapped.
        mAdapter.removeItem(pos);
    }

    @Override
    public void showHistory(List<String> keyWords) {
        mLabelsAdapter.replaceAll(keyWords);
    }

    private void showClearDialog() {
        // Confirming asks the presenter to clear the stored search words; cancelling just closes
        // the dialog.
        new android.support.v7.app.AlertDialog.Builder(mContext)
                .setMessage("是否清除搜索记录")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.clearHistory();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
