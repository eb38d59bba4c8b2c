/*
 * Shows product search results for a keyword, search type and category, with sort, popularity,
 * price, column and filter controls that all feed one shared SearchProductRequest. Each control
 * changes fields on the fragment, then bundleRequestParams copies them into the request before the
 * presenter is asked for a list, so bundling must come before every fetch. The presenter answers
 * through the View callbacks, which switch between loading, empty, error and content states and
 * fill the adapter that matches the current column count. An event-bus search event restarts the
 * search with new terms, and a filter pop-up built from server filter data adds category, market,
 * price and quantity limits.
 */
package cn.sylarel.merchants.app.purchaser.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseFragment;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshRecyclerView;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.adapter.ConditionAdapter;
import cn.sylarel.merchants.app.purchaser.adapter.SearchResultProductOneAdapter;
import cn.sylarel.merchants.app.purchaser.adapter.SearchResultProductTwoAdapter;
import cn.sylarel.merchants.app.purchaser.interfaces.OnMenuClick;
import cn.sylarel.merchants.app.purchaser.model.event.PurchaserDoProductSearchEvent;
import cn.sylarel.merchants.app.purchaser.model.request.FilterConditionsRequest;
import cn.sylarel.merchants.app.purchaser.model.request.SearchProductRequest;
import cn.sylarel.merchants.app.purchaser.model.response.FilterConditionsResponse;
import cn.sylarel.merchants.app.purchaser.presenter.SearchResultProductContract;
import cn.sylarel.merchants.app.purchaser.presenter.SearchResultProductPresenter;
import cn.sylarel.merchants.app.purchaser.widget.PurchaserFlowTagLayout;
import cn.sylarel.merchants.app.purchaser.widget.PurchaserMenuHelper;
import cn.sylarel.merchants.app.purchaser.widget.PurchaserSearchConditionPopHelper;

import com.jakewharton.rxbinding.view.RxView;
import com.sylarel.common.manager.ShanYanManager;
import com.sylarel.common.model.event.PurchaserSearchConditionEvent;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class PurchaserSearchResultProductFragment extends BaseFragment<SearchResultProductPresenter> implements SearchResultProductContract.View {

    /**
     * Argument keys written by newInstance and read back in getExtras; PAGETYPE below plays the
     * same role for the page type.
     */
    private static final String KEY_SEARCH_WORD = "KEY_SEARCH_WORD";
    private static final String KEY_SEARCH_TYPE = "KEY_SEARCH_TYPE";
    private static final String KEY_CATE_ID = "KEY_CATE_ID";
    private static final String KEY_IS_PAID = "KEY_IS_PAID";
    protected PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    protected RecyclerView mRecyclerView;
    protected LoadingLayout mLoadingLayout;
    private SearchResultProductOneAdapter mAdapterOne;
    private SearchResultProductTwoAdapter mAdapterTwo;

    /**
     * One request object is reused for every fetch; values set on it directly by the filter pop-up
     * stay in place across later searches, because bundleRequestParams does not overwrite them.
     */
    private SearchProductRequest mSearchProductRequest = new SearchProductRequest();
    private String mCurrentSearchWord = "";
    private int mCurrentSearchType = 0;
    private int mCurrentCateId = 0;

    //筛选 start
    private LinearLayout mLlProductSort;
    private TextView mTvProductSort;
    private LinearLayout mLlProductHot;
    private TextView mTvProductHot;
    private LinearLayout mLlProductGrid;
    private ImageView mIvProductGrid;
    private LinearLayout mLlProductPrice;
    private TextView mTvProductHotPrice;
    /**
     * True only while the price sort (mSortType 4) is active; every other sort choice clears it
     * through resetEvaluationPriority.
     */
    private boolean mEvaluationPriority = false;
    private PurchaserSearchConditionPopHelper mPurchaserSearchConditionPopHelper;
    //筛选 end

    private int mIsPaid = -1;

    /**
     * Condition-tag flags rebuilt by setConditionData: -1 (or 0 for industryJoin) when off, 1 when
     * the matching tag is selected.
     */
    private int deliveryWithInTwoDays = -1;
    private int groundlessRefund = -1;
    private int industryJoin = 0;

    private PurchaserFlowTagLayout ftlCondition;
    private ConditionAdapter mConditionAdapter;

    // pop 相关
    private PurchaserMenuHelper mSortMenu;
    /**
     * Menu labels in index order; the selected index becomes mSortType 0, 1 or 2.
     */
    private List<String> mSortList = new ArrayList<>(Arrays.asList("综合", "价格降序", "价格升序"));


    /**
     * Its span count, 1 or 2, decides which adapter is attached and which one receives new data.
     */
    private GridLayoutManager mGridLayoutManager;
    private LinearLayout mLlProductSelect;


    private String mCatIdFilter;
    private String mSubmarketIdFilter;

    private int mProductSourceTypeFilter = 0;
    /**
     * Sent as the request's auth status; set to 1 by the first condition tag and to 0 by a new
     * search event.
     */
    private int mIdenfyType = -1;

    /**
     * 0 to 2 come from the sort menu, 3 from the popularity button and 4 from the price button.
     */
    private int mSortType = 0;

    /**
     * "-1" means no customer service account has arrived yet; showSpecializedCustomService
     * replaces it.
     */
    private String accid = "-1";

    private int mDepositPaid = -1;
    private static String PAGETYPE = "pageType";
    /**
     * Page type from the arguments; only 2 yields shop type "1" in bundleRequestParams.
     */
    private int type = 1;

    /**
     * Packs the search terms and flags into arguments, so getExtras can read them back when the
     * framework creates the fragment.
     */
    public static PurchaserSearchResultProductFragment newInstance(String searchWord, int searchType, int cateId, int isPaid,int pageType) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SEARCH_WORD, searchWord);
        bundle.putInt(KEY_SEARCH_TYPE, searchType);
        bundle.putInt(KEY_CATE_ID, cateId);
        bundle.putInt(KEY_IS_PAID,isPaid);
        bundle.putInt(PAGETYPE, pageType);
        PurchaserSearchResultProductFragment fragment = new PurchaserSearchResultProductFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected SearchResultProductPresenter initPresenter() {
        return new SearchResultProductPresenter();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void getExtras(Bundle bundle) {
        mCurrentSearchWord = bundle.getString(KEY_SEARCH_WORD);
        mCurrentSearchType = bundle.getInt(KEY_SEARCH_TYPE);
        mCurrentCateId = bundle.getInt(KEY_CATE_ID);
        mIsPaid = bundle.getInt(KEY_IS_PAID, -1);
        // A missing page type becomes -1, which bundleRequestParams treats like any value other
        // than 2.
        type = bundle.getInt(PAGETYPE, -1);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_searchresult_product;
    }

    @Override
    protected void assignViews(View view) {
        // The list container is looked up by its view tag rather than by an id.
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewWithTag("recycler");
        mPullToRefreshRecyclerView.setEnabled(false);

        mRecyclerView = mPullToRefreshRecyclerView.getRefreshView();

        ftlCondition = view.findViewById(R.id.ftl_condition);

        mLoadingLayout = (LoadingLayout) view.findViewById(cn.sylarel.lib.R.id.layout_loading);
        mLoadingLayout.setEmpty(R.layout.loading_purchaser_search_empty);
        // The list starts with one column and adapter one; the column button swaps both the span
        // count and the adapter.
        mGridLayoutManager = new GridLayoutManager(mContext, 1);
        mAdapterOne = new SearchResultProductOneAdapter(mContext);
        mAdapterTwo = new SearchResultProductTwoAdapter(mContext);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.setAdapter(mAdapterOne);
        mConditionAdapter = new ConditionAdapter(mContext);
        ftlCondition.setAdapter(mConditionAdapter);
        ftlCondition.setTagCheckedMode(4);
        // At most four tags can be selected, the same number as the fixed condition entries.
        ftlCondition.setMaxSelected(4);
        ftlCondition.setBackgroundColor(Color.parseColor("#ffffff"));
        // A tag tap recomputes the condition flags from the whole selection, then asks for the
        // first page again.
        ftlCondition.setOnItemClickListener(new PurchaserFlowTagLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                setConditionData();
                bundleRequestParams();
                mPresenter.getResultProductList(true, mSearchProductRequest);
            }
        });

        // Runs when the empty state is inflated; for logged-in users it asks the presenter for a
        // customer service account, which arrives later through showSpecializedCustomService.
        mLoadingLayout.setOnEmptyInflateListener(new LoadingLayout.OnInflateListener() {
            @Override
            public void onInflate(View inflatedView) {
                ImageView customerButton = inflatedView.findViewById(R.id.purchaser_search_result_empty_to_customer);
                if (AccountManager.getInstance().isLogin()) {
                    customerButton.setVisibility(View.VISIBLE);
                    mPresenter.getSpecializedCustomService();
                } else {
                    customerButton.setVisibility(View.GONE);
                }
                // The request-for-quotation shortcut on the empty page opens the buyer RFQ route.
                RxView.clicks(inflatedView.findViewById(R.id.purchaser_search_result_empty_to_qiugou)).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Routers.open("sylarel://buyerRFQ", mContext);
                    }
                });
                RxView.clicks(customerButton).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // only open a session once a customer service account has been loaded
                        if (!"-1".equals(accid)) {
                            Routers.openAutomaticMessageSession(mContext, accid, "AUTOMATIC_MESSAGE_TYPE_SEEK_PRODUCTS");
                        }
                    }
                });
            }
        });

        mLlProductSort = view.findViewById(R.id.ll_search_result_product_sort);
        mTvProductSort = view.findViewById(R.id.tv_search_result_product_sort_title);
        mLlProductPrice = view.findViewById(R.id.ll_search_result_product_price);
        mTvProductHotPrice = view.findViewById(R.id.tv_search_result_product_hot_price);
        // Only menu type 0 is handled; picking the sort that is already active only restyles the
        // label and sends no request.
        mSortMenu = new PurchaserMenuHelper(mContext, mLlProductSort, new OnMenuClick() {
            @Override
            public void onPopupMenuClick(int selectPosition, int type) {
                if (type == 0) {
                    mTvProductSort.setText(mSortList.get(selectPosition));
                    mTvProductSort.setTextColor(mContext.getResources().getColor(R.color.color_FF6B00));
                    resetEvaluationPriority();
                    // Example: with popularity active (mSortType 3), picking index 1 sets
                    // mSortType to 1, greys the popularity label and fetches page one again.
                    if (selectPosition != mSortType) {
                        if (selectPosition == 0) {
                            mSortType = 0;
                            mTvProductSort.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        } else if (selectPosition == 1) {
                            mSortType = 1;
                        } else if (selectPosition == 2) {
                            mSortType = 2;
                        }
                        resetHotType();
                        bundleRequestParams();
                        mPresenter.getResultProductList(true, mSearchProductRequest);
                    }
                }
            }
        }, mSortList, 0);
        // The arrow points up while the menu is open and returns to the state-dependent down arrow
        // when it closes.
        mSortMenu.setCallBack(new PurchaserMenuHelper.PurchaserMenuHelperCallback() {
            @Override
            public void onShow() {
                handleProductSortIconUp();
            }

            @Override
            public void onDismiss() {
                handleProductSortIconDown();
            }
        });
        mLlProductHot = view.findViewById(R.id.ll_search_result_product_hot);
        mTvProductHot = view.findViewById(R.id.tv_search_result_product_hot_title);
        mLlProductGrid = view.findViewById(R.id.ll_search_result_product_grid);
        mIvProductGrid = view.findViewById(R.id.iv_ll_search_result_product_grid);
        mLlProductSelect = view.findViewById(R.id.ll_search_result_product_select);

        // Seeds the tag row with the four fixed conditions, whose order setConditionData depends
        // on.
        mConditionAdapter.replaceAll(getConditionData());
    }

    /**
     * Tag positions 0 to 3 map to verified shop, deposit shop, shipping within 48 hours and
     * industry-belt supply; reordering them changes which flag each tag sets.
     */
    private List<FilterConditionsResponse.Cates> getConditionData() {
        List<FilterConditionsResponse.Cates> cates = new ArrayList<>();
        cates.add(new FilterConditionsResponse.Cates("1", "认证商铺"));
        cates.add(new FilterConditionsResponse.Cates("2", "保证金商铺"));
        cates.add(new FilterConditionsResponse.Cates("3", "48小时内发货"));
        cates.add(new FilterConditionsResponse.Cates("4", "产业带直供"));
        return cates;
    }

    /**
     * Clears every flag, then sets one per selected position. Example: with tags 0 and 2 selected,
     * auth status becomes 1 and deliveryWithInTwoDays becomes 1, while deposit stays -1 and
     * industryJoin stays 0. groundlessRefund is only ever reset here.
     */
    void setConditionData() {
        mIdenfyType = -1;
        mDepositPaid = -1;
        deliveryWithInTwoDays = -1;
        groundlessRefund = -1;
        industryJoin = 0;
        for (int i = 0; i < ftlCondition.getSelected().size(); i++) {
            if (ftlCondition.getSelected().get(i) == 0) {
                mIdenfyType = 1;
            } else if (ftlCondition.getSelected().get(i) == 1) {
                mDepositPaid = 1;
            } else if (ftlCondition.getSelected().get(i) == 2) {
                deliveryWithInTwoDays = 1;
            } else if (ftlCondition.getSelected().get(i) == 3) {
                industryJoin = 1;
            }
        }
    }

    @Override
    protected void registerListeners() {
        // A pull-to-refresh asks for the first page and load-more asks for the next; the presenter
        // is told which through the isRefresh flag.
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
            public void onClick(View v) {
                // Retry from the error state reloads from the first page.
                requestBizData(true);
            }
        });

        mLlProductSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSortMenu.showMenu();
            }
        });
        mLlProductHot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns early when popularity is already the active sort, so repeated taps send
                // no duplicate request.
                if (mSortType == 3) {
                    return;
                }
                mSortType = 3;
                mTvProductHot.setTextColor(mContext.getResources().getColor(R.color.color_FF6B00));
                resetSortType();
                resetEvaluationPriority();
                handleProductSortIconDown();
                bundleRequestParams();
                mSortMenu.resetLastSelectPosition();
                mPresenter.getResultProductList(true, mSearchProductRequest);
            }
        });
        mLlProductGrid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles between one and two columns; the list is copied from the adapter being
                // detached into the one being attached, so the same items stay on screen.
                if (mGridLayoutManager.getSpanCount() == 1) {
                    mGridLayoutManager.setSpanCount(2);
                    mRecyclerView.setBackgroundColor(Color.parseColor("#F3F3F3"));
                    mIvProductGrid.setImageResource(R.drawable.ic_purchaser_search_product_result_ic_column_two);

                    mRecyclerView.setLayoutManager(mGridLayoutManager);
                    mRecyclerView.setAdapter(mAdapterTwo);
                    mAdapterTwo.replaceAll(mAdapterOne.getListDatas());
                    mAdapterTwo.notifyDataSetChanged();
                } else {
                    mGridLayoutManager.setSpanCount(1);
                    mRecyclerView.setBackgroundColor(Color.parseColor("#ffffff"));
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
            public void onClick(View view) {
                // Asks for filter options that match the current keyword, keyword type and
                // category; the answer arrives in showFilterConditionsResponse.
                FilterConditionsRequest filterConditionsRequest = new FilterConditionsRequest();
                filterConditionsRequest.setSearchKeyword(mCurrentSearchWord);
                filterConditionsRequest.setKeywordType(mCurrentSearchType);
                filterConditionsRequest.setType(0);
                filterConditionsRequest.setCatId(mCurrentCateId);
                mPresenter.getFilterConditions(filterConditionsRequest);
            }
        });


        mLlProductPrice.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Same guard as the popularity button: price sort (4) already active means nothing
                // to do.
                if (mSortType == 4) {
                    return;
                }
                mSortType = 4;
                // Greys the other sort labels and clears the sort menu's remembered choice so only
                // price appears active.
                resetHotType();
                resetSortType();
                mTvProductHotPrice.setTextColor(mContext.getResources().getColor(R.color.color_FF6B00));
                mSortMenu.resetLastSelectPosition();
                mEvaluationPriority = true;
                setEvaluationPriority();
                handleProductSortIconDown();
                bundleRequestParams();
                mPresenter.getResultProductList(true, mSearchProductRequest);
            }
        });


    }

    @Override
    protected void doAction() {
        // First load when the fragment starts.
        requestBizData(true);
    }

    @Override
    public void showLoadingView() {
        mLoadingLayout.showLoading();
    }

    @Override
    public void showErrorView() {
        // Stops a running pull-to-refresh before showing the error state.
        mPullToRefreshRecyclerView.setRefreshing(false);
        mLoadingLayout.showError();
    }

    @Override
    public void showEmptyView() {
        mLoadingLayout.showEmpty();
    }

    @Override
    public void onRefreshComplete() {
        mPullToRefreshRecyclerView.setRefreshing(false);
    }

    @Override
    public void setHasMoreItems(boolean hasMoreItems) {
        mPullToRefreshRecyclerView.setHasMoreItems(hasMoreItems);
    }

    /**
     * The footer goes on both adapters, so it is still there after a column toggle.
     */
    @Override
    public void showRecyclerViewFoot() {
        mAdapterOne.showFootView(true);
        mAdapterTwo.showFootView(true);
    }

    @Override
    public void showSpecializedCustomService(String accid) {
        this.accid = accid;
    }

    /**
     * The one-key login page opens only for a logged-out user, and only when the presenter reports
     * that one-key login is available.
     */
    @Override
    public void showOneKeyLoginDialog(boolean isOneKeyLogin) {
        if (AccountManager.getInstance().isLogin()) {
            return;
        }
        if (isOneKeyLogin) {
            ShanYanManager.getInstance().openHalfScreenActivity(mActivity);
        }
    }

    /**
     * Replaces data only in the adapter for the current column count; the other adapter catches up
     * when the column button copies data across.
     */
    @Override
    public void replaceData(List data) {
        mLoadingLayout.showContent();
        if (mGridLayoutManager.getSpanCount() == 1) {
            mAdapterOne.replaceAll(data);
        } else {
            mAdapterTwo.replaceAll(data);
        }

        // Scrolls to the top because a replace means a fresh first page.
        mRecyclerView.smoothScrollToPosition(0);
    }

    /**
     * Appends a later page to the adapter that is currently shown.
     */
    @Override
    public void addData(List data) {
        mLoadingLayout.showContent();
        if (mGridLayoutManager.getSpanCount() == 1) {
            mAdapterOne.addAll(data);
        } else {
            mAdapterTwo.addAll(data);
        }

    }

    /**
     * Delivered on the main thread; it takes new search terms, resets sort and filter-pop-up
     * selections and fetches page one. The condition-tag flags other than auth status keep their
     * previous values.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void research(PurchaserDoProductSearchEvent purchaserDoProductSearchEvent) {
        if (purchaserDoProductSearchEvent != null) {
            mCurrentSearchWord = purchaserDoProductSearchEvent.getmCurrentSearchWord();
            mCurrentSearchType = purchaserDoProductSearchEvent.getmCurrentSearchType();
            mCurrentCateId = purchaserDoProductSearchEvent.getmCurrentCateId();
            mSortType = 0;

            clearLastSelect();
            resetHotType();
            resetSortType();
            // resetSortType has just greyed the label; it is recoloured to mark the default sort
            // (0) as active.
            mTvProductSort.setTextColor(mContext.getResources().getColor(R.color.color_FF6B00));
            mSortMenu.initSelectPosition();
            // Sets auth status to 0 rather than the -1 used by setConditionData.
            mIdenfyType = 0;
            bundleRequestParams();
            mPresenter.getResultProductList(true, mSearchProductRequest);
        }
    }

    @Override
    public void showFilterConditionsResponse(FilterConditionsResponse data) {
        // The pop-up helper is built on first use and reused later; clearLastSelect clears its
        // remembered choices.
        if (mPurchaserSearchConditionPopHelper == null) {
            mPurchaserSearchConditionPopHelper = new PurchaserSearchConditionPopHelper(false, true, getActivity().getWindow().getDecorView(), mContext, new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Restores full window opacity after the pop-up, which dimmed the window to
                    // 0.5 when it opened.
                    setPageBackgroundAlpha(1.0f);
                }
            }, new PurchaserSearchConditionPopHelper.SearchSelectCallback() {
                @Override
                public void onDoSearch(PurchaserSearchConditionEvent purchaserSearchConditionEvent) {
                    // Category, market and source type are stored in fields because
                    // bundleRequestParams rewrites those on every fetch; freight, quantity and
                    // price limits go straight onto the request.
                    mCatIdFilter = purchaserSearchConditionEvent.getCatIdFilter();
                    mSubmarketIdFilter = purchaserSearchConditionEvent.getSubmarketIdFilter();
                    mProductSourceTypeFilter = purchaserSearchConditionEvent.getProductSourceType();
                    mSearchProductRequest.setIndustryJoin(purchaserSearchConditionEvent.getIndustryJoin());
                    mSearchProductRequest.setFreightIds(purchaserSearchConditionEvent.getFreightIds());
                    mSearchProductRequest.setMinQuantity(purchaserSearchConditionEvent.getMinQuantity());
                    mSearchProductRequest.setPriceFrom(purchaserSearchConditionEvent.getPriceFrom());
                    mSearchProductRequest.setPriceTo(purchaserSearchConditionEvent.getPriceTo());
                    bundleRequestParams();
                    mPresenter.getResultProductList(true, mSearchProductRequest);
                }
            });
        }
        mPurchaserSearchConditionPopHelper.showPopWindow(data);
        setPageBackgroundAlpha(0.5f);
    }

    /**
     * Shared by refresh, load-more, retry and the first load: bundle the current state, then
     * fetch.
     */
    private void requestBizData(boolean isRefresh) {
        bundleRequestParams();
        mPresenter.getResultProductList(isRefresh, mSearchProductRequest);
    }

    /**
     * Copies the current search, sort and filter state onto the shared request; it must run before
     * each getResultProductList call, or the request keeps stale values.
     */
    private void bundleRequestParams() {
        mSearchProductRequest.setSearchKeyword(mCurrentSearchWord);
        mSearchProductRequest.setKeywordType(mCurrentSearchType);
        mSearchProductRequest.setCatId(mCurrentCateId);
        mSearchProductRequest.setCatIdFilter(mCatIdFilter);
        mSearchProductRequest.setBeltFilter(mSubmarketIdFilter);
        mSearchProductRequest.setProductSourceType(mProductSourceTypeFilter);
        mSearchProductRequest.setAuthStatus(mIdenfyType);
        mSearchProductRequest.setDepositPaid(mDepositPaid);
        mSearchProductRequest.setIsPaid(mIsPaid);
        // Page type 2 sends shop type "1"; every other value, including the -1 default, sends "0".
        if (type == 2){
            mSearchProductRequest.setShopType("1");
        }else{
            mSearchProductRequest.setShopType("0");
        }
        mSearchProductRequest.setIndustryJoin(industryJoin);
        mSearchProductRequest.setDeliveryWithInTwoDays(deliveryWithInTwoDays);
        mSearchProductRequest.setSortType(mSortType);
        // Business mode is always 0 for this list.
        mSearchProductRequest.setBusinessMode(0);
    }

    /*
    清除筛选条件
     */
    private void clearLastSelect() {
        // Empty strings replace the starting null values once a new search has cleared the
        // filters.
        mCatIdFilter = "";
        mSubmarketIdFilter = "";
        mProductSourceTypeFilter = 0;
        if (mPurchaserSearchConditionPopHelper != null) {
            mPurchaserSearchConditionPopHelper.clearLastSelectFilters();
        }
    }

    private void resetHotType() {
        mTvProductHot.setTextColor(mContext.getResources().getColor(R.color.color_666666));
    }

    /**
     * Puts the sort label back to the first menu entry in grey, with the arrow chosen by
     * handleProductSortIconDown from the current mSortType.
     */
    private void resetSortType() {
        mTvProductSort.setText("综合");
        mTvProductSort.setTextColor(mContext.getResources().getColor(R.color.color_666666));
        handleProductSortIconDown();
        mSortMenu.resetLastSelectPosition();
    }

    private void resetEvaluationPriority() {
        mEvaluationPriority = false;
        mTvProductHotPrice.setTextColor(mContext.getResources().getColor(R.color.color_666666));
        mTvProductHotPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    /**
     * Colours the price label from mEvaluationPriority: orange when true, grey when false.
     */
    private void setEvaluationPriority() {
        if (mEvaluationPriority) {
            mTvProductHotPrice.setTextColor(mContext.getResources().getColor(R.color.color_FF6B00));
        } else {
            mTvProductHotPrice.setTextColor(mContext.getResources().getColor(R.color.color_666666));
        }
    }

    /**
     * A value above 2 means popularity or price is active, so the sort menu's arrow uses the
     * unselected image; 0 to 2 use the selected one.
     */
    private void handleProductSortIconDown() {
        if (mSortType > 2) {
            mTvProductSort.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.pic_unselect_down), null);
        } else {
            mTvProductSort.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.pic_select_down), null);
        }

    }

    private void handleProductSortIconUp() {
        mTvProductSort.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.pic_select_up), null);
    }


    /**
     * Changing alpha on the activity window's attributes dims the whole activity, not only this
     * fragment.
     */
    private void setPageBackgroundAlpha(float f) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = f;
        getActivity().getWindow().setAttributes(lp);
    }
}
