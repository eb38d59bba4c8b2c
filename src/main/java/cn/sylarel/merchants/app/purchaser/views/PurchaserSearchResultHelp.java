/*
 * Drives the product search result screen: it wires up the list, the sort tabs, the one/two column
 * toggle and a row of four shop-condition tags, and folds their state into one reused
 * SearchProductRequest. Each user action first updates private fields such as the sort type, the
 * hot flag and the condition flags, then calls bundleRequestParams, which copies those fields into
 * the request. That method is the single point where screen state meets the request. The
 * constructor finds the views and sets up the adapters, and registerListeners must follow it
 * because it attaches handlers to those views. The two column modes keep the same items on screen
 * by copying the list from one adapter to the other.
 */
package cn.sylarel.merchants.app.purchaser.views;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshRecyclerView;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.adapter.ConditionAdapter;
import cn.sylarel.merchants.app.purchaser.adapter.SearchResultProductOneAdapter;
import cn.sylarel.merchants.app.purchaser.adapter.SearchResultProductTwoAdapter;
import cn.sylarel.merchants.app.purchaser.model.request.FilterConditionsRequest;
import cn.sylarel.merchants.app.purchaser.model.request.SearchProductRequest;
import cn.sylarel.merchants.app.purchaser.model.response.FilterConditionsResponse;
import cn.sylarel.merchants.app.purchaser.widget.PurchaserFlowTagLayout;
import cn.sylarel.merchants.app.purchaser.widget.PurchaserMenuHelper;
import cn.sylarel.merchants.app.purchaser.widget.PurchaserSearchConditionPopHelper;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.functions.Action1;

/** 搜索结果页UI工具类
 *
 */

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class PurchaserSearchResultHelp<T> {
    /**
     * One request object reused for every search; bundleRequestParams rewrites each field it sets
     * on every call, so the request always mirrors the fields below.
     */
    private SearchProductRequest mSearchProductRequest = new SearchProductRequest();

    private static final String KEY_SEARCH_WORD = "KEY_SEARCH_WORD";
    private static final String KEY_SEARCH_TYPE = "KEY_SEARCH_TYPE";
    private static final String KEY_CATE_ID = "KEY_CATE_ID";
    private static final String KEY_IS_PAID = "KEY_IS_PAID";

    /**
     * Current keyword, keyword type and category; they start as empty string and 0 and feed both
     * the search request and the filter-conditions request.
     */
    private String mCurrentSearchWord = "";
    private int mCurrentSearchType = 0;
    private int mCurrentCateId = 0;

    //是否付费会员
    private int mIsPaid = -1;

    /**
     * Category and sub-market filters; they start as null, clearLastSelect sets them to empty
     * strings, and they are passed to the request as they are.
     */
    private String mCatIdFilter;
    private String mSubmarketIdFilter;

    protected PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    protected LoadingLayout mLoadingLayout;

    /**
     * Tag row for the four shop conditions; a selected position maps to a flag by its place in
     * getConditionData's list.
     */
    private PurchaserFlowTagLayout ftlCondition;
    //搜索排序弹窗
    private PurchaserMenuHelper mSortMenu;

    private Context mContext;
    protected RecyclerView mRecyclerView;
    private GridLayoutManager mGridLayoutManager;
    private SearchResultProductOneAdapter mAdapterOne;
    private SearchResultProductTwoAdapter mAdapterTwo;
    private T mPresenter;
    private LinearLayout mBackGround;
    /**
     * Labels for the sort menu; the first one is also the text resetSortType puts back on the sort
     * tab.
     */
    private List<String> mSortList =
            new ArrayList<>(Arrays.asList("综合", "价格降序", "价格升序"));

    //商品货源类型
    private int mProductSourceTypeFilter = 0;
    private ConditionAdapter mConditionAdapter;
    private PurchaserSearchConditionPopHelper mPurchaserSearchConditionPopHelper;
    private LinearLayout mLlProductSort;
    private TextView mTvProductSort;
    private LinearLayout mLlProductPrice;
    private TextView mTvProductHotPrice;
    private LinearLayout mLlProductHot;
    private TextView mTvProductHot;
    private LinearLayout mLlProductGrid;

    private ImageView mIvProductGrid;

    //认证商铺
    private int mIdenfyType = -1;
    //保证金商铺
    private int mDepositPaid = -1;
    //48小时发货
    private int deliveryWithInTwoDays = -1;
    //7天无理由
    private int groundlessRefund = -1;

    //排序类型
    private int mSortType = 0;

    /**
     * Account id used by the empty view's message button; the session opens only while this
     * differs from its initial "-1".
     */
    private String accid = "-1";

    //热度条件
    private boolean mIsHotType = false;
    private LinearLayout mLlProductSelect;

    /**
     * Binds views from the given root and starts in single-column mode with adapter one; it must
     * run before registerListeners, which uses the views found here.
     */
    public PurchaserSearchResultHelp(View view, T presenter, Context context) {

        mContext = context;
        mPresenter = presenter;
        mBackGround = view.findViewById(R.id.ll_frgment_search_result_product);
        mPullToRefreshRecyclerView = view.findViewWithTag("recycler");
        mPullToRefreshRecyclerView.setEnabled(false);
        mRecyclerView = mPullToRefreshRecyclerView.getRefreshView();
        ftlCondition = view.findViewById(R.id.ftl_condition);
        mLoadingLayout = view.findViewById(cn.sylarel.lib.R.id.layout_loading);
        mLoadingLayout.setEmpty(R.layout.loading_purchaser_search_empty);

        // Span count 1 means the single-column layout; the grid toggle switches this same manager
        // between 1 and 2.
        mGridLayoutManager = new GridLayoutManager(mContext, 1);
        mAdapterOne = new SearchResultProductOneAdapter(mContext);
        mAdapterTwo = new SearchResultProductTwoAdapter(mContext);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.setAdapter(mAdapterOne);
        // White background matches the single-column mode; the two-column mode uses a grey one.
        mBackGround.setBackgroundColor(Color.parseColor("#ffffff"));
        mConditionAdapter = new ConditionAdapter(mContext);
        ftlCondition.setAdapter(mConditionAdapter);
        // 多选模式
        ftlCondition.setTagCheckedMode(2);
        // There are exactly four tags, so a limit of four lets every condition be chosen at once.
        ftlCondition.setMaxSelected(4);
        ftlCondition.setOnItemClickListener(new PurchaserFlowTagLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Flags are rebuilt from the whole selection before the request is filled, so a
                // tag that was just deselected goes back to -1.
                setConditionData();
                bundleRequestParams();
            }
        });

        // The empty layout's views exist only once it is inflated, so its buttons are bound here
        // rather than in the constructor.
        mLoadingLayout.setOnEmptyInflateListener(new LoadingLayout.OnInflateListener() {
            @Override
            public void onInflate(View view) {
                ImageView ivDown = view.findViewById(R.id.purchaser_search_result_empty_to_customer);
                // The message button is shown only to logged-in users, and the login state is
                // checked when the empty view is inflated.
                if (AccountManager.getInstance().isLogin()) {
                    ivDown.setVisibility(View.VISIBLE);
                } else {
                    ivDown.setVisibility(View.GONE);
                }
                RxView.clicks(view.findViewById(R.id.purchaser_search_result_empty_to_qiugou)).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Routers.open("sylarel://buyerRFQ", mContext);
                    }
                });
                RxView.clicks(ivDown).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (!"-1".equals(accid)) {
                            Routers.openAutomaticMessageSession(mContext, accid, "AUTOMATIC_MESSAGE_TYPE_SEEK_PRODUCTS");
                        }
                    }
                });

            }
        });

        mLlProductSort = (LinearLayout) view.findViewById(R.id.ll_search_result_product_sort);
        mTvProductSort = (TextView) view.findViewById(R.id.tv_search_result_product_sort_title);
        mLlProductPrice = (LinearLayout) view.findViewById(R.id.ll_search_result_product_price);
        mTvProductHotPrice = (TextView) view.findViewById(R.id.tv_search_result_product_hot_price);
        mLlProductHot = (LinearLayout) view.findViewById(R.id.ll_search_result_product_hot);
        mTvProductHot = (TextView) view.findViewById(R.id.tv_search_result_product_hot_title);

        mLlProductGrid = (LinearLayout) view.findViewById(R.id.ll_search_result_product_grid);
        mIvProductGrid = (ImageView) view.findViewById(R.id.iv_ll_search_result_product_grid);
        mLlProductSelect = (LinearLayout) view.findViewById(R.id.ll_search_result_product_select);
        // Fills the tag row with the four fixed conditions; their order fixes the positions that
        // setConditionData reads.
        mConditionAdapter.replaceAll(getConditionData());
    }


    /**
     * Builds the fixed condition tags with ids "1" to "4"; setConditionData works from list
     * positions 0 to 3, not from these ids.
     */
    private List<FilterConditionsResponse.Cates> getConditionData() {
        List<FilterConditionsResponse.Cates> list = new ArrayList<>();
        list.add(new FilterConditionsResponse.Cates("1", "认证商铺"));
        list.add(new FilterConditionsResponse.Cates("2", "保证金商铺"));
        list.add(new FilterConditionsResponse.Cates("3", "48小时内发货"));
        list.add(new FilterConditionsResponse.Cates("4", "7天无理由"));
        return list;
    }

    /**
     * Refresh, load-more and retry all end here and rebuild the request from the current state.
     */
    private void requestBizData(boolean isRefresh) {
        bundleRequestParams();
    }


    /**
     * Call this after the constructor. Sort types used here: 0 for the default tab, 2 and 1 for
     * price rising and falling, 3 for hot (set in bundleRequestParams).
     */
    public void registerListeners() {
        // Both refresh directions go through requestBizData.
        mPullToRefreshRecyclerView.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestBizData(true);

            }

            @Override
            public void onLoadMore() {
                requestBizData(false);
            }
        });

        mLoadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestBizData(true);
            }
        });
        // Default tab: a tap while the sort type is already 0 does nothing; otherwise the hot and
        // price highlights are cleared and the request is rebuilt with type 0.
        mLlProductSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSortType == 0) {
                    return;
                }
                mSortType = 0;
                mTvProductSort.setTextColor(mContext.getResources().getColor(R.color.color_FF6B00));
                resetHotType();
                resetPriceType();
                bundleRequestParams();
            }
        });
        // Hot tab: ignored while already active. It leaves mSortType as it is and sets mIsHotType,
        // which bundleRequestParams turns into sort type 3.
        mLlProductHot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsHotType) {
                    return;
                }
                mTvProductHot.setTextColor(mContext.getResources().getColor(R.color.color_FF6B00));
                resetSortType();
                resetPriceType();
                // Set after the two resets, since resetSortType and resetPriceType both clear this
                // flag.
                mIsHotType = true;
                bundleRequestParams();
            }
        });
        // Each tap flips the price order: from 0, 1 or 3 it goes to 2, and from 2 it goes to 1.
        // resetHotType runs first, so bundleRequestParams will not override the price type with 3.
        mLlProductPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvProductHotPrice.setTextColor(mContext.getResources().getColor(R.color.color_FF6B00));
                resetHotType();
                resetSortType();
                if (mSortType == 2) {
                    mSortType = 1;
                } else {
                    mSortType = 2;
                }
                // Updates the arrow for the new type; with 2 or 1 the label also stays
                // highlighted.
                setPriceType();
                bundleRequestParams();
            }
        });

        // Toggles between one and two columns by span count. Each branch installs the adapter for
        // that mode and copies the items from the other adapter so the content stays the same. For
        // example, with 20 items in one column, a tap sets span 2, a grey background and adapter
        // two, and hands adapter two those 20 items.
        mLlProductGrid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGridLayoutManager.getSpanCount() == 1) {
                    mGridLayoutManager.setSpanCount(2);
                    mBackGround.setBackgroundColor(Color.parseColor("#F3F3F3"));
                    mIvProductGrid.setImageResource(R.drawable.ic_purchaser_search_product_result_ic_column_two);
                    mRecyclerView.setLayoutManager(mGridLayoutManager);
                    mRecyclerView.setAdapter(mAdapterTwo);
                    mAdapterTwo.replaceAll(mAdapterOne.getListDatas());
                    mAdapterTwo.notifyDataSetChanged();

                } else {
                    mGridLayoutManager.setSpanCount(1);
                    mBackGround.setBackgroundColor(Color.parseColor("#ffffff"));
                    mIvProductGrid.setImageResource(R.drawable.ic_purchaser_search_product_result_ic_column_one);
                    mRecyclerView.setLayoutManager(mGridLayoutManager);
                    mRecyclerView.setAdapter(mAdapterOne);
                    mAdapterOne.replaceAll(mAdapterTwo.getListDatas());
                    mAdapterOne.notifyDataSetChanged();
                }
            }
        });

        mLlProductSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FilterConditionsRequest request = new FilterConditionsRequest();
                request.setSearchKeyword(mCurrentSearchWord);
                request.setKeywordType(mCurrentSearchType);
                request.setType(0);
                request.setCatId(mCurrentCateId);
            }
        });
    }

    /**
     * Picks the price arrow from mSortType: plain for 0 or 3, up for 2, and down for any other
     * value such as 1. The label is highlighted for every type except 0, so type 3 highlights it
     * too.
     */
    private void setPriceType() {
        if (mSortType == 0 || mSortType == 3) {
            mTvProductHotPrice.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    mContext.getResources().getDrawable(R.drawable.icon_arrow), null);
        } else if (mSortType == 2) {
            mTvProductHotPrice.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    mContext.getResources().getDrawable(R.drawable.icon_arrow_up), null);
        } else {
            mTvProductHotPrice.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    mContext.getResources().getDrawable(R.drawable.icon_arrow_down), null);
        }
        if (mSortType != 0) {
            mTvProductHotPrice.setTextColor(mContext.getResources().getColor(R.color.color_FF6B00));
        } else {
            mTvProductHotPrice.setTextColor(mContext.getResources().getColor(R.color.color_666666));
        }
    }

    /**
     * Resets all four condition flags to -1, then sets to 1 the flag for each selected position.
     * For example, selecting positions 0 and 3 gives mIdenfyType 1 and groundlessRefund 1, while
     * the other two stay -1.
     */
    void setConditionData() {
        mIdenfyType = -1;
        mDepositPaid = -1;
        deliveryWithInTwoDays = -1;
        groundlessRefund = -1;
        // Positions outside 0 to 3 match no branch and change nothing.
        for (int i = 0; i < ftlCondition.getSelected().size(); i++) {
            if (ftlCondition.getSelected().get(i) == 0) {
                mIdenfyType = 1;
            }
            if (ftlCondition.getSelected().get(i) == 1) {
                mDepositPaid = 1;
            }
            if (ftlCondition.getSelected().get(i) == 2) {
                deliveryWithInTwoDays = 1;
            }
            if (ftlCondition.getSelected().get(i) == 3) {
                groundlessRefund = 1;
            }
        }
    }

    /**
     * Copies the current field values into the shared request without reading the views, so
     * callers must update the fields first.
     */
    private void bundleRequestParams() {
        mSearchProductRequest.setSearchKeyword(mCurrentSearchWord);
        mSearchProductRequest.setKeywordType(mCurrentSearchType);
        mSearchProductRequest.setCatId(mCurrentCateId);
        mSearchProductRequest.setCatIdFilter(mCatIdFilter);
        mSearchProductRequest.setSubmarketIdFilter(mSubmarketIdFilter);
        mSearchProductRequest.setProductSourceType(mProductSourceTypeFilter);
        mSearchProductRequest.setAuthStatus(mIdenfyType);
        mSearchProductRequest.setDepositPaid(mDepositPaid);
        mSearchProductRequest.setIsPaid(mIsPaid);
        // The hot flag overrides the sort type here, and the 3 stays in mSortType afterwards until
        // the default or price tab changes it.
        if (mIsHotType) {
            mSortType = 3;
        }
        mSearchProductRequest.setGroundlessRefund(groundlessRefund);
        mSearchProductRequest.setDeliveryWithInTwoDays(deliveryWithInTwoDays);
        mSearchProductRequest.setSortType(mSortType);
        // Business mode is always 1 in requests built here.
        mSearchProductRequest.setBusinessMode(1);
    }

    /**
     * Clears the category, sub-market and source-type filters, and also clears the pop helper's
     * own selection when that helper exists.
     */
    private void clearLastSelect() {
        mCatIdFilter = "";
        mSubmarketIdFilter = "";
        mProductSourceTypeFilter = 0;
        if (mPurchaserSearchConditionPopHelper != null) {
            mPurchaserSearchConditionPopHelper.clearLastSelectFilters();
        }
    }


    /**
     * Each reset clears mIsHotType and greys its own tab, so a tab click ends with only the tapped
     * tab highlighted.
     */
    private void resetHotType() {
        mIsHotType = false;
        mTvProductHot.setTextColor(mContext.getResources().getColor(R.color.color_666666));
    }

    /**
     * Also restores the sort tab's default label.
     */
    private void resetSortType() {
        mIsHotType = false;
        mTvProductSort.setText("综合");
        mTvProductSort.setTextColor(mContext.getResources().getColor(R.color.color_666666));
    }

    /**
     * Restores the neutral arrow and grey label but leaves mSortType alone; the callers set it
     * themselves.
     */
    private void resetPriceType() {
        mIsHotType = false;
        mTvProductHotPrice.setTextColor(mContext.getResources().getColor(R.color.color_666666));
        mTvProductHotPrice.setCompoundDrawablesWithIntrinsicBounds(null, null,
                mContext.getResources().getDrawable(R.drawable.icon_arrow), null);
    }
}
