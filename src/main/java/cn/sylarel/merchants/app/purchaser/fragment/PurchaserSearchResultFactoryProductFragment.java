/*
 * Shows a searched product list and lets the user re-sort, filter and switch between one and two
 * columns. All state lives in fields on the fragment. bundleRequestParams copies those fields into
 * one shared SearchProductRequest before each presenter call. Sort controls, quick tags, the
 * filter popup and the EventBus re-search event each update fields, rebuild the request and ask
 * for the first page. The presenter answers through the View callbacks, which send data to
 * whichever of the two adapters matches the grid's current span count.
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
import cn.sylarel.merchants.app.purchaser.presenter.SearchResultFactoryProductContract;
import cn.sylarel.merchants.app.purchaser.presenter.SearchResultFactoryProductPresenter;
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

/**
 * View half of the search-result contract. The presenter is built by initPresenter, and the base
 * class is told to register this fragment on EventBus so that research receives events.
 */
@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class PurchaserSearchResultFactoryProductFragment extends BaseFragment<SearchResultFactoryProductPresenter>
        implements SearchResultFactoryProductContract.View {

    /**
     * Argument keys written by newInstance and read back in getExtras.
     */
    private static final String KEY_SEARCH_WORD = "KEY_SEARCH_WORD";
    private static final String KEY_SEARCH_TYPE = "KEY_SEARCH_TYPE";
    private static final String KEY_CATE_ID = "KEY_CATE_ID";
    private static final String KEY_IS_PAID = "KEY_IS_PAID";
    protected PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    protected RecyclerView mRecyclerView;
    protected LoadingLayout mLoadingLayout;
    /**
     * One request object is reused and changed in place for every query. Fields set only by the
     * filter popup callback keep their values across later requests, because bundleRequestParams
     * never overwrites them.
     */
    private SearchProductRequest mSearchProductRequest = new SearchProductRequest();
    private String mCurrentSearchWord = "";
    private int mCurrentSearchType = 0;
    private int mCurrentCateId = 0;

    private PurchaserSearchConditionPopHelper mPurchaserSearchConditionPopHelper;

    //selectedfilter
    private String mCatIdFilter;
    private String mSubmarketIdFilter;

    //商品顺序
    private LinearLayout mLlProductSort;
    private LinearLayout mLlProductPrice;
    private LinearLayout mLlProductHot;
    private LinearLayout mLlProductGrid;
    private ImageView mIvProductGrid;
    private LinearLayout mLlProductSelect;
    private TextView mTvProductHot;
    private TextView mTvProductSort;
    private TextView mTvProductHotPrice;
    private PurchaserMenuHelper mSortMenu;
    private boolean mEvaluationPriority = false;
    /**
     * Starts at -1 and is replaced by the argument in getExtras. getExtras also falls back to -1
     * when the argument is absent.
     */
    private int mIsPaid = -1;
    /**
     * Labels of the sort popup menu. For positions 0 to 2 the index equals the mSortType value
     * sent to the server.
     */
    private List<String> mSortList = new ArrayList<>(Arrays.asList("综合", "价格降序", "价格升序"));
    private ConditionAdapter mConditionAdapter;
    private PurchaserFlowTagLayout ftlCondition;
    /**
     * Zero means no product-source filter. clearLastSelect puts this value back.
     */
    private int mProductSourceTypeFilter = 0;
    /**
     * These four flags are -1 when their quick tag is not selected and 1 when it is.
     * setConditionData recomputes them from the tag layout.
     */
    private int mIdenfyType = -1;
    private int mDepositPaid = -1;
    private int deliveryWithInTwoDays = -1;
    private int groundlessRefund = -1;
    private GridLayoutManager mGridLayoutManager;
    private SearchResultProductOneAdapter mAdapterOne;
    private SearchResultProductTwoAdapter mAdapterTwo;
    /**
     * Sort codes in use: 0 to 2 come from the menu position, 3 from the hot button and 4 from the
     * price button. Values above 2 switch the sort title to the unselected arrow in
     * handleProductSortIconDown.
     */
    private int mSortType = 0;
    /**
     * "-1" marks that no customer-service account has arrived yet. Until
     * showSpecializedCustomService replaces it, the empty-view customer button does nothing.
     */
    private String accid = "-1";

    /**
     * Packs the search parameters into arguments so getExtras can restore them when the fragment
     * is created.
     */
    public static PurchaserSearchResultFactoryProductFragment newInstance(String searchWord, int type, int cateId, int isPaid) {

        Bundle args = new Bundle();

        args.putString(KEY_SEARCH_WORD, searchWord);
        args.putInt(KEY_SEARCH_TYPE, type);
        args.putInt(KEY_CATE_ID, cateId);
        args.putInt(KEY_IS_PAID, isPaid);

        PurchaserSearchResultFactoryProductFragment fragment = new PurchaserSearchResultFactoryProductFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected SearchResultFactoryProductPresenter initPresenter() {
        return new SearchResultFactoryProductPresenter();
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // If the argument is missing, getString yields null and getInt yields 0. Only the isPaid
        // read gives an explicit default.
        mCurrentSearchWord = bundle.getString(KEY_SEARCH_WORD);
        mCurrentSearchType = bundle.getInt(KEY_SEARCH_TYPE);
        mCurrentCateId = bundle.getInt(KEY_CATE_ID);
        mIsPaid = bundle.getInt(KEY_IS_PAID, -1);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_searchresult_product;
    }

    @Override
    protected void assignViews(View viewRoot) {
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) viewRoot.findViewWithTag("recycler");
        mPullToRefreshRecyclerView.setEnabled(false);
        mRecyclerView = mPullToRefreshRecyclerView.getRefreshView();
        ftlCondition = viewRoot.findViewById(R.id.ftl_condition);
        mLoadingLayout = viewRoot.findViewById(cn.sylarel.lib.R.id.layout_loading);
        mLoadingLayout.setEmpty(R.layout.loading_purchaser_search_empty);
        // Starts with one column. The span count also serves as the layout-mode flag read by
        // replaceData, addData and the grid toggle, so it must stay 1 or 2.
        mGridLayoutManager = new GridLayoutManager(mContext, 1);
        // Both adapters are created up front. Toggling the layout swaps between them instead of
        // rebuilding.
        mAdapterOne = new SearchResultProductOneAdapter(mContext);
        mAdapterTwo = new SearchResultProductTwoAdapter(mContext);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.setAdapter(mAdapterOne);
        mConditionAdapter = new ConditionAdapter(mContext);
        ftlCondition.setAdapter(mConditionAdapter);
        ftlCondition.setTagCheckedMode(4);
        ftlCondition.setMaxSelected(4);
        ftlCondition.setOnItemClickListener(new PurchaserFlowTagLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Order matters: the selected tag indexes are turned into flags first, then copied
                // into the request, then page one is requested.
                setConditionData();
                bundleRequestParams();
                mPresenter.getResultProductList(true, mSearchProductRequest);
            }
        });
        mLoadingLayout.setOnEmptyInflateListener(new LoadingLayout.OnInflateListener() {
            @Override
            public void onInflate(View inflatedView) {
                ImageView ivToCustomer = inflatedView.findViewById(R.id.purchaser_search_result_empty_to_customer);
                // The customer-service shortcut appears only for logged-in users. Fetching the
                // service account leads to showSpecializedCustomService, which stores the account
                // for the click handler below.
                if (AccountManager.getInstance().isLogin()) {
                    ivToCustomer.setVisibility(View.VISIBLE);
                    mPresenter.getSpecializedCustomService();
                } else {
                    ivToCustomer.setVisibility(View.GONE);
                }
                RxView.clicks(inflatedView.findViewById(R.id.purchaser_search_result_empty_to_qiugou)).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Routers.open("sylarel://buyerRFQ", mContext);
                    }
                });
                RxView.clicks(ivToCustomer).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Guards against opening a session before the account id has arrived.
                        if (!"-1".equals(accid)) {
                            Routers.openAutomaticMessageSession(mContext, accid, "AUTOMATIC_MESSAGE_TYPE_SEEK_PRODUCTS");
                        }
                    }
                });
            }
        });

        //sort
        mLlProductSort = viewRoot.findViewById(R.id.ll_search_result_product_sort);
        mTvProductSort = viewRoot.findViewById(R.id.tv_search_result_product_sort_title);
        mLlProductPrice = viewRoot.findViewById(R.id.ll_search_result_product_price);
        mTvProductHotPrice = viewRoot.findViewById(R.id.tv_search_result_product_hot_price);
        // Only menu type 0 is handled. The final argument 0 is the position passed as initially
        // selected.
        mSortMenu = new PurchaserMenuHelper(mContext, mLlProductSort, new OnMenuClick() {
            @Override
            public void onPopupMenuClick(int position, int popupMenuType) {
                if (popupMenuType == 0) {
                    // Picking the current sort again does nothing, so no duplicate request is
                    // sent.
                    if (position == mSortType) {
                        return;
                    }
                    mTvProductSort.setText(mSortList.get(position));
                    mTvProductSort.setTextColor(mContext.getResources().getColor(R.color.color_FF6B00));
                    // Choosing a menu sort clears the price highlight and the hot highlight,
                    // leaving the menu as the only active sort.
                    resetEvaluationPriority();
                    // A position outside 0 to 2 would leave mSortType unchanged but still set the
                    // title and send a request.
                    if (position == 0) {
                        mSortType = 0;
                    } else if (position == 1) {
                        mSortType = 1;
                    } else if (position == 2) {
                        mSortType = 2;
                    }
                    resetHotType();
                    bundleRequestParams();
                    mPresenter.getResultProductList(true, mSearchProductRequest);
                }
            }
        }, mSortList, 0);
        // Flips the title arrow up while the menu is open and back down when it closes.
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

        mLlProductHot = viewRoot.findViewById(R.id.ll_search_result_product_hot);
        mTvProductHot = viewRoot.findViewById(R.id.tv_search_result_product_hot_title);

        mLlProductGrid = viewRoot.findViewById(R.id.ll_search_result_product_grid);
        mIvProductGrid = viewRoot.findViewById(R.id.iv_ll_search_result_product_grid);

        mLlProductSelect = viewRoot.findViewById(R.id.ll_search_result_product_select);

        // Fills the quick tags. Their order defines the indexes that setConditionData maps to
        // request flags.
        mConditionAdapter.replaceAll(getConditionData());
    }

    /**
     * Builds the four fixed quick-filter tags. The id strings "1" to "4" are not read back;
     * setConditionData relies only on list position 0 to 3.
     */
    private List<FilterConditionsResponse.Cates> getConditionData() {
        List<FilterConditionsResponse.Cates> list = new ArrayList<>();
        list.add(new FilterConditionsResponse.Cates("1", "认证商铺"));
        list.add(new FilterConditionsResponse.Cates("2", "保证金商铺"));
        list.add(new FilterConditionsResponse.Cates("3", "48小时内发货"));
        list.add(new FilterConditionsResponse.Cates("4", "7天无理由"));
        return list;
    }

    @Override
    protected void registerListeners() {
        // A pull refresh asks for page one and load-more asks for the next page. Both rebuild the
        // request first through requestBizData.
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

        // Retry after an error reloads from the first page.
        mLoadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                // Hot sort uses code 3. Tapping it again while it is active is ignored.
                if (mSortType == 3) {
                    return;
                }
                mSortType = 3;
                mTvProductHot.setTextColor(mContext.getResources().getColor(R.color.color_FF6B00));
                // resetSortType resets the menu title and its selection so that only one sort
                // control looks active.
                resetSortType();
                resetEvaluationPriority();
                handleProductSortIconDown();
                bundleRequestParams();
                mPresenter.getResultProductList(true, mSearchProductRequest);
            }
        });
        mLlProductPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Price-priority sort uses code 4. It clears the hot and menu highlights, then
                // sets mEvaluationPriority so that setEvaluationPriority colours the price label.
                if (mSortType == 4) {
                    return;
                }
                resetHotType();
                resetSortType();
                mTvProductHotPrice.setTextColor(mContext.getResources().getColor(R.color.color_FF6B00));
                mSortMenu.resetLastSelectPosition();
                mSortType = 4;
                mEvaluationPriority = true;
                setEvaluationPriority();
                handleProductSortIconDown();
                bundleRequestParams();
                mPresenter.getResultProductList(true, mSearchProductRequest);
            }
        });
        mLlProductGrid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles between span 1 with mAdapterOne on white and span 2 with mAdapterTwo on
                // grey. The items already loaded are copied into the incoming adapter, so
                // switching from 1 to 2 columns keeps the current list without a new request.
                int spanCount = mGridLayoutManager.getSpanCount();
                if (spanCount == 1) {
                    mGridLayoutManager.setSpanCount(2);
                    mRecyclerView.setBackgroundColor(Color.parseColor("#F3F3F3"));
                    mIvProductGrid.setImageResource(R.drawable.ic_purchaser_search_product_result_ic_column_two);
                    // The layout manager and adapter are set again so the RecyclerView picks up
                    // the changed span count and the new item views.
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
            public void onClick(View v) {
                // Asks for the filter options that fit the current search. The answer arrives in
                // showFilterConditionsResponse, which opens the popup.
                FilterConditionsRequest req = new FilterConditionsRequest();
                req.setSearchKeyword(mCurrentSearchWord);
                req.setKeywordType(mCurrentSearchType);
                req.setType(0);
                req.setCatId(mCurrentCateId);
                mPresenter.getFilterConditions(req);
            }
        });
    }

    /**
     * Recomputes the tag flags from scratch: all start at -1, then each selected index sets its
     * flag to 1. For example, selected indexes [0, 2] give authStatus 1 and deliveryWithInTwoDays
     * 1, while deposit and refund stay -1.
     */
    void setConditionData() {
        mIdenfyType = -1;
        mDepositPaid = -1;
        deliveryWithInTwoDays = -1;
        groundlessRefund = -1;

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

    @Override
    protected void doAction() {
        // First load when the fragment starts its work, always from page one.
        requestBizData(true);
    }

    @Override
    public void showLoadingView() {
        mLoadingLayout.showLoading();
    }

    @Override
    public void showErrorView() {
        // Stops the refresh spinner as well, so a failed pull refresh does not keep spinning
        // behind the error view.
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
    public void setHasMoreItems(boolean state) {
        mPullToRefreshRecyclerView.setHasMoreItems(state);
    }

    @Override
    public void showRecyclerViewFoot() {
        // Both adapters show the footer, so it is still visible after a column toggle.
        mAdapterOne.showFootView(true);
        mAdapterTwo.showFootView(true);
    }

    @Override
    public void showSpecializedCustomService(String accid) {
        // Saved for the empty-view customer button. Until this runs, the "-1" guard keeps that
        // button inactive.
        this.accid = accid;
    }

    @Override
    public void showOneKeyLoginDialog(boolean disableShanyan) {
        // Logged-in users never see the prompt. For others, the half-screen login opens only when
        // the presenter passes true.
        if (AccountManager.getInstance().isLogin()) {
            return;
        } else if (disableShanyan) {
            ShanYanManager.getInstance().openHalfScreenActivity(mActivity);
        }
    }

    @Override
    public void replaceData(List list) {
        mLoadingLayout.showContent();
        // The current span count chooses the adapter, so results reach the list that is on screen.
        if (mGridLayoutManager.getSpanCount() == 1) {
            mAdapterOne.replaceAll(list);
        } else {
            mAdapterTwo.replaceAll(list);
        }
        // A replaced list starts from the top, not from the old scroll position.
        mRecyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void addData(List list) {
        mLoadingLayout.showContent();
        // Load-more appends to whichever adapter is visible. The other adapter gets the data only
        // on the next column toggle.
        if (mGridLayoutManager.getSpanCount() == 1) {
            mAdapterOne.addAll(list);
        } else {
            mAdapterTwo.addAll(list);
        }
    }

    /**
     * Handles a new search from elsewhere in the app. It takes the new keyword, type and category,
     * clears the popup filters, and returns sorting to the first menu option. Among the tag flags,
     * only mIdenfyType is set back to -1 here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void research(PurchaserDoProductSearchEvent event) {
        if (event != null) {
            mCurrentSearchWord = event.getmCurrentSearchWord();
            mCurrentSearchType = event.getmCurrentSearchType();
            mCurrentCateId = event.getmCurrentCateId();
            clearLastSelect();

            //把顺序排列重置
            mSortType = 0;
            resetHotType();
            resetSortType();
            resetEvaluationPriority();

            // resetSortType just greyed the title, so it is recoloured here to show the default
            // sort as active.
            mTvProductSort.setTextColor(mContext.getResources().getColor(R.color.color_FF6B00));
            mSortMenu.initSelectPosition();
            mIdenfyType = -1;
            bundleRequestParams();
            mPresenter.getResultProductList(true, mSearchProductRequest);
        }
    }

    @Override
    public void showFilterConditionsResponse(FilterConditionsResponse response) {
        // The popup helper is built once and reused, so its callbacks and last selections stay
        // with it until clearLastSelect clears them.
        if (mPurchaserSearchConditionPopHelper == null) {
            mPurchaserSearchConditionPopHelper = new PurchaserSearchConditionPopHelper(
                    false,
                    true,
                    getActivity().getWindow().getDecorView(),
                    mContext,
                    new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            //设置Activity背景透明度
                            setPageBackgroundAlpha(1.0f);
                        }
                    },
                    new PurchaserSearchConditionPopHelper.SearchSelectCallback() {
                        @Override
                        public void onDoSearch(PurchaserSearchConditionEvent selectedFilterData) {
                            mCatIdFilter = selectedFilterData.getCatIdFilter();
                            mSubmarketIdFilter = selectedFilterData.getSubmarketIdFilter();
                            mProductSourceTypeFilter = selectedFilterData.getProductSourceType();
                            // These values go straight into the shared request. They persist for
                            // later searches because bundleRequestParams does not touch them.
                            mSearchProductRequest.setIndustryJoin(selectedFilterData.getIndustryJoin());
                            mSearchProductRequest.setFreightIds(selectedFilterData.getFreightIds());
                            mSearchProductRequest.setMinQuantity(selectedFilterData.getMinQuantity());
                            mSearchProductRequest.setPriceFrom(selectedFilterData.getPriceFrom());
                            mSearchProductRequest.setPriceTo(selectedFilterData.getPriceTo());
                            // The filter ids stored just above are copied into the request here,
                            // and then the first page is requested.
                            bundleRequestParams();
                            mPresenter.getResultProductList(true, mSearchProductRequest);
                        }
                    });
        }
        mPurchaserSearchConditionPopHelper.showPopWindow(response);
        // Dims the host window while the popup is shown. The dismiss listener sets it back to 1.0.
        setPageBackgroundAlpha(0.5f);
    }

    /**
     * The shared path for refresh, load-more, retry and the first load: rebuild the request from
     * the fields, then hand it to the presenter.
     */
    private void requestBizData(boolean isRefresh) {
        bundleRequestParams();
        mPresenter.getResultProductList(isRefresh, mSearchProductRequest);
    }

    /**
     * Copies every fragment-owned search field into the shared request. Each caller runs it just
     * before getResultProductList, so the request always reflects the latest UI state.
     */
    private void bundleRequestParams() {
        mSearchProductRequest.setSearchKeyword(mCurrentSearchWord);
        mSearchProductRequest.setKeywordType(mCurrentSearchType);
        mSearchProductRequest.setCatId(mCurrentCateId);

        //selectedfilter
        mSearchProductRequest.setCatIdFilter(mCatIdFilter);
        mSearchProductRequest.setBeltFilter(mSubmarketIdFilter);
        mSearchProductRequest.setProductSourceType(mProductSourceTypeFilter);

        mSearchProductRequest.setAuthStatus(mIdenfyType);
        mSearchProductRequest.setDepositPaid(mDepositPaid);
        mSearchProductRequest.setIsPaid(mIsPaid);
        mSearchProductRequest.setGroundlessRefund(groundlessRefund);
        mSearchProductRequest.setDeliveryWithInTwoDays(deliveryWithInTwoDays);
        mSearchProductRequest.setSortType(mSortType);
        mSearchProductRequest.setBusinessMode(3);
    }

    /**
     * Empty strings replace the popup's category and belt filters. The helper's own remembered
     * selections are cleared only if the popup was ever created.
     */
    private void clearLastSelect() {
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
     * Puts the menu title back to its first label, greyed, with the arrow for the current
     * mSortType, and clears the menu's remembered position.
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
        // Removes any compound drawables from the price label.
        mTvProductHotPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    private void setEvaluationPriority() {
        if (mEvaluationPriority) {
            mTvProductHotPrice.setTextColor(mContext.getResources().getColor(R.color.color_FF6B00));
        } else {
            mTvProductHotPrice.setTextColor(mContext.getResources().getColor(R.color.color_666666));
        }
    }

    /**
     * The title arrow uses the selected style while a menu sort (0 to 2) is active. Hot (3) or
     * price (4) sorting switches it to the unselected style.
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
     * Changes the alpha of the whole host window, which dims everything behind the popup.
     */
    private void setPageBackgroundAlpha(float bgAlpha) {
        //设置Activity背景透明度
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }
}
