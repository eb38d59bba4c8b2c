/*
 * Shows the products a coupon applies to, identified by the cuid passed in through newInstance, as
 * a searchable, sortable and filterable list. The keyword box, the sort menu, the hot toggle and
 * the filter popup each update fields on the fragment. bundleRequestParams then copies those
 * fields into the single shared SearchCouponMapProductRequest before the presenter's
 * getCouponMapProductList is called for a refresh or a load-more. The presenter answers through
 * the View callbacks, and replaceData and addData route results to whichever of the two adapters
 * matches the grid's current span count. Views are bound in assignViews and must exist before
 * registerListeners attaches handlers to them.
 */
package cn.sylarel.merchants.app.purchaser.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseFragment;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshRecyclerView;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.adapter.SearchResultProductOneAdapter;
import cn.sylarel.merchants.app.purchaser.adapter.SearchResultProductTwoAdapter;
import cn.sylarel.merchants.app.purchaser.interfaces.OnMenuClick;
import cn.sylarel.merchants.app.purchaser.model.request.FilterConditionsRequest;
import cn.sylarel.merchants.app.purchaser.model.request.SearchCouponMapProductRequest;
import cn.sylarel.merchants.app.purchaser.model.response.FilterConditionsResponse;
import cn.sylarel.merchants.app.purchaser.presenter.SearchCouponMapProductContract;
import cn.sylarel.merchants.app.purchaser.presenter.SearchCouponMapProductPresenter;
import cn.sylarel.merchants.app.purchaser.widget.PurchaserFlowTagLayout;
import cn.sylarel.merchants.app.purchaser.widget.PurchaserMenuHelper;
import cn.sylarel.merchants.app.purchaser.widget.PurchaserSearchConditionPopHelper;

import com.sylarel.common.model.event.PurchaserSearchConditionEvent;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class CouponMappingProductFragment extends BaseFragment<SearchCouponMapProductPresenter> implements SearchCouponMapProductContract.View {

    /**
     * Bundle key under which newInstance stores the coupon cuid and getExtras reads it back.
     */
    private static final String KEY_CUID = "cuid";

    protected PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    protected RecyclerView mRecyclerView;
    protected LoadingLayout mLoadingLayout;

    private LinearLayout mBackGround, mLlProductSort, mLlProductHot, mLlProductGrid, mLlProductSelect, mLlDesc;
    private ImageView mIvProductGrid;
    private TextView mTvProductSort, mTvProductHot;
    private EditText mEditText;
    private GridLayoutManager mGridLayoutManager;

    private PurchaserFlowTagLayout ftlCondition;

    private SearchResultProductOneAdapter mAdapterOne;
    private SearchResultProductTwoAdapter mAdapterTwo;

    /**
     * One request object is reused for every call. Fields not written by bundleRequestParams, such
     * as the freight ids, minimum quantity and price range set from the filter popup, keep their
     * last values across later requests.
     */
    private SearchCouponMapProductRequest mSearchProductRequest = new SearchCouponMapProductRequest();
    private String mCurrentSearchWord = "";
    /**
     * Only mCuid gets an initial value here. The two filter ids start as null and are sent as null
     * until clearLastSelect or the filter popup sets them.
     */
    private String mCatIdFilter, mSubmarketIdFilter, mCuid = "";
    private PurchaserMenuHelper mSortMenu;

    /**
     * Order matters: menu positions 0, 1 and 2 map to sort types 0, 1 and 2 in the sort menu
     * callback, and resetSortType restores the first label.
     */
    private List<String> mSortList = new ArrayList<>(Arrays.asList("综合", "价格降序", "价格升序"));

    /**
     * mSortType is 0, 1 or 2 from the sort menu, and bundleRequestParams overwrites it with 3
     * while hot mode is on. mIdenfyType starts at -1 and is sent as the auth status until the
     * filter popup supplies a value.
     */
    private int mProductSourceTypeFilter = 0, mIdenfyType = -1, mSortType = 0;
    private boolean mIsHotType = false;

    private PurchaserSearchConditionPopHelper mPurchaserSearchConditionPopHelper;

    /**
     * Puts the cuid in the arguments bundle so getExtras can read it when the fragment is set up.
     */
    public static CouponMappingProductFragment newInstance(String cuid) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CUID, cuid);
        CouponMappingProductFragment fragment = new CouponMappingProductFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected SearchCouponMapProductPresenter initPresenter() {
        return new SearchCouponMapProductPresenter();
    }

    @Override
    protected void getExtras(Bundle extras) {
        // If the arguments lack the key, getString returns null, and that null replaces the empty
        // default.
        mCuid = extras.getString(KEY_CUID);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_coupon_map_product;
    }

    @Override
    protected void assignViews(View view) {
        mLoadingLayout = view.findViewById(R.id.layout_loading);
        // Sets the layout that showEmptyView displays when the presenter reports no products.
        mLoadingLayout.setEmpty(R.layout.loading_coupon_product_empty);
        ftlCondition = view.findViewById(R.id.ftl_condition);
        mEditText = view.findViewById(R.id.ev_purchaser_search_result);
        mEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // 显示输入法
        InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(mEditText, 0);
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search action starts a new search. Returning false lets the editor
                // continue its default handling of the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String content;
                    content = StringUtils.trimString(mEditText.getText());
                    mCurrentSearchWord = content;
                    research();
                }
                return false;
            }
        });
        mLlDesc = view.findViewById(R.id.ll_coupon_map_product_desc);
        mTvDesc = view.findViewById(R.id.tv_coupon_map_product_desc);
        // 搜索
        view.findViewById(R.id.tv_purchaser_search_result_dosearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content;
                content = StringUtils.trimString(mEditText.getText());
                mCurrentSearchWord = content;
                research();
            }
        });
        mBackGround = view.findViewById(R.id.ll_frgment_search_result_product);
        // The pull view is looked up by tag and disabled here, while its refresh and load-more
        // listeners are still attached in registerListeners.
        mPullToRefreshRecyclerView = view.findViewWithTag("recycler");
        mPullToRefreshRecyclerView.setEnabled(false);
        mRecyclerView = mPullToRefreshRecyclerView.getRefreshView();
        // Starts in one-column mode with mAdapterOne attached. The span count doubles as the flag
        // that tells replaceData, addData and the grid toggle which adapter is active.
        mGridLayoutManager = new GridLayoutManager(getActivity(), 1);
        mAdapterOne = new SearchResultProductOneAdapter(mContext);
        mAdapterTwo = new SearchResultProductTwoAdapter(mContext);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.setAdapter(mAdapterOne);
        // 筛选标签
        ftlCondition.setVisibility(View.GONE);
        // 默认态背景色白色
        mBackGround.setBackgroundColor(Color.parseColor("#ffffff"));
        // 综合
        mLlProductSort = view.findViewById(R.id.ll_search_result_product_sort);
        mTvProductSort = view.findViewById(R.id.tv_search_result_product_sort_title);
        // Runs while hot mode is still off, so the selected down arrow is drawn.
        handleProductSortIconDown(); // 处理排序框的小图标
        mSortMenu = new PurchaserMenuHelper(mContext, mLlProductSort, new OnMenuClick() {
            @Override
            public void onPopupMenuClick(int position, int type) {
                // Type 0 is the only menu type handled; other types are ignored.
                if (type == 0) {
                    // 排序类型框点击获取网络数据
                    mTvProductSort.setText(mSortList.get(position));
                    mTvProductSort.setTextColor(mContext.getResources().getColor(R.color.color_FF6B00));
                    // Positions outside 0 to 2 leave mSortType unchanged.
                    if (position == 0) {
                        mSortType = 0;
                    } else if (position == 1) {
                        mSortType = 1;
                    } else if (position == 2) {
                        mSortType = 2;
                    }
                    // Choosing a sort turns hot mode off, so bundleRequestParams keeps the chosen
                    // sort type instead of forcing 3.
                    resetHotType();
                    bundleRequestParams();
                    mPresenter.getCouponMapProductList(true, mSearchProductRequest);
                }
            }
        }, mSortList, 0);
        // Keeps the arrow icon in step with the menu: it points up while the menu is shown and
        // down once it is dismissed.
        mSortMenu.setCallBack(new PurchaserMenuHelper.PurchaserMenuHelperCallback() {
            @Override
            public void onShow() {
                // 箭头变为向上
                handleProductSortIconUp();
            }

            @Override
            public void onDismiss() {
                // 箭头变为向下
                handleProductSortIconDown();
            }
        });
        // 热度
        mLlProductHot = view.findViewById(R.id.ll_search_result_product_hot);
        mTvProductHot = view.findViewById(R.id.tv_search_result_product_hot_title);
        // 切换列表图标
        mLlProductGrid = view.findViewById(R.id.ll_search_result_product_grid);
        mIvProductGrid = view.findViewById(R.id.iv_ll_search_result_product_grid);
        // 筛选
        mLlProductSelect = view.findViewById(R.id.ll_search_result_product_select);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void registerListeners() {
        mPullToRefreshRecyclerView.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh and retry reload from the first page by passing true. Load-more passes
                // false so the presenter appends through addData.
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
                requestBizData(true);
            }
        });
        // 筛选-综合
        mLlProductSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSortMenu.showMenu();
            }
        });
        // 筛选-热度
        mLlProductHot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping hot while it is already active does nothing. Hot mode is turned off only
                // by a sort-menu choice or a new search.
                if (!mIsHotType) {
                    mIsHotType = true;
                    mTvProductHot.setTextColor(mContext.getResources().getColor(R.color.color_FF6B00));
                    // Runs after mIsHotType becomes true, so handleProductSortIconDown picks the
                    // unselected arrow. bundleRequestParams then sends sort type 3.
                    resetSortType();
                    bundleRequestParams();
                    mPresenter.getCouponMapProductList(true, mSearchProductRequest);
                }
            }
        });
        // 筛选-列表模式
        mLlProductGrid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between one and two columns. Each branch swaps the adapter and copies
                // the current list into it, so the loaded items survive the switch.
                if (mGridLayoutManager.getSpanCount() == 1) {
                    // 2列
                    mGridLayoutManager.setSpanCount(2);
                    // 灰色背景
                    mBackGround.setBackgroundColor(Color.parseColor("#F3F3F3"));
                    // 图标更换
                    mIvProductGrid.setImageResource(R.drawable.ic_purchaser_search_product_result_ic_column_two);
                    // 布局样式更换
                    mRecyclerView.setLayoutManager(mGridLayoutManager);
                    mRecyclerView.setAdapter(mAdapterTwo);
                    mAdapterTwo.replaceAll(mAdapterOne.getListDatas());
                    mAdapterTwo.notifyDataSetChanged();
                } else {
                    // 1列
                    mGridLayoutManager.setSpanCount(1);
                    // 白色背景
                    mBackGround.setBackgroundColor(Color.parseColor("#ffffff"));
                    // 图标更换
                    mIvProductGrid.setImageResource(R.drawable.ic_purchaser_search_product_result_ic_column_one);
                    // 布局样式更换
                    mRecyclerView.setLayoutManager(mGridLayoutManager);
                    mRecyclerView.setAdapter(mAdapterOne);
                    mAdapterOne.replaceAll(mAdapterTwo.getListDatas());
                    mAdapterOne.notifyDataSetChanged();
                }
            }
        });
        // 筛选-筛选按钮
        mLlProductSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the presenter for filter options matching the current keyword. The result
                // arrives in showFilterConditionsResponse, which opens the popup.
                FilterConditionsRequest filterConditionsRequest = new FilterConditionsRequest();
                filterConditionsRequest.setSearchKeyword(mCurrentSearchWord);
                filterConditionsRequest.setKeywordType(0);
                filterConditionsRequest.setType(0);
                mPresenter.getFilterConditions(filterConditionsRequest);
            }
        });
    }

    @Override
    protected void doAction() {
        requestBizData(true);

    }

    @Override
    public void showLoadingView() {
        mLoadingLayout.showLoading();
    }

    @Override
    public void showErrorView() {
        // Stops the refresh indicator so it does not keep spinning behind the error view.
        mPullToRefreshRecyclerView.setRefreshing(false);
        mLoadingLayout.showError();
    }

    @Override
    public void showEmptyView() {
        mLoadingLayout.showEmpty();
    }

    private TextView mTvDesc;

    @Override
    public void showDesc(String desc) {
        // An empty or null description leaves the bar as it was; nothing here hides it again.
        if (!TextUtils.isEmpty(desc)) {
            mLlDesc.setVisibility(View.VISIBLE);
            mTvDesc.setText(desc);
        }
    }

    @Override
    public void onRefreshComplete() {
        mPullToRefreshRecyclerView.setRefreshing(false);
    }

    @Override
    public void setHasMoreItems(boolean hasMoreItems) {
        mPullToRefreshRecyclerView.setHasMoreItems(hasMoreItems);
    }

    @Override
    public void replaceData(List result) {
        mLoadingLayout.showContent();
        // The span count tells which adapter is attached, so data goes to the visible one. The
        // other adapter only catches up when the grid toggle copies the list.
        if (mGridLayoutManager.getSpanCount() == 1) {
            mAdapterOne.replaceAll(result);
        } else {
            mAdapterTwo.replaceAll(result);
        }
    }

    @Override
    public void addData(List result) {
        mLoadingLayout.showContent();
        if (mGridLayoutManager.getSpanCount() == 1) {
            mAdapterOne.addAll(result);
        } else {
            mAdapterTwo.addAll(result);
        }
    }

    // 发起新的搜索
    private void research() {
        // 筛选选择清空
        clearLastSelect();
        // 热度取消
        resetHotType();
        // 排序类型置为0
        resetSortType();
        // 排序选择文字应该是选择样式
        mTvProductSort.setTextColor(mContext.getResources().getColor(R.color.color_FF6B00));
        // 排序菜单恢复初始选择
        mSortMenu.initSelectPosition();
        // Order matters here. resetHotType runs before resetSortType so the sort arrow uses the
        // selected icon, and the sort label is recolored orange after resetSortType greyed it.
        // clearLastSelect resets the category, submarket and source type, but it leaves the auth
        // status and the values the popup wrote into the request.
        bundleRequestParams();
        mPresenter.getCouponMapProductList(true, mSearchProductRequest);
    }

    @Override
    public void showFilterConditionsResponse(FilterConditionsResponse response) {
        // The popup helper is built once on first use and then reused; later calls just show it
        // with the new response.
        if (mPurchaserSearchConditionPopHelper == null) {
            mPurchaserSearchConditionPopHelper = new PurchaserSearchConditionPopHelper(false, false,
                    getActivity().getWindow().getDecorView(), mContext, new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Restores full window opacity when the popup closes, undoing the 0.5 dim
                    // applied when it opened.
                    setPageBackgroundAlpha(1f);
                }
            }, new PurchaserSearchConditionPopHelper.SearchSelectCallback() {
                @Override
                public void onDoSearch(PurchaserSearchConditionEvent event) {
                    // 从筛选模块那边获取搜索条件
                    mCatIdFilter = event.getCatIdFilter();
                    mSubmarketIdFilter = event.getSubmarketIdFilter();
                    mProductSourceTypeFilter = event.getProductSourceType();
                    mIdenfyType = event.getIdenfyType();
                    // Freight ids, minimum quantity and price range go straight into the shared
                    // request because bundleRequestParams does not set them. The other values are
                    // kept in fields and copied by bundleRequestParams.
                    mSearchProductRequest.setFreightIds(event.getFreightIds());
                    mSearchProductRequest.setMinQuantity(event.getMinQuantity());
                    mSearchProductRequest.setPriceFrom(event.getPriceFrom());
                    mSearchProductRequest.setPriceTo(event.getPriceTo());
                    // Applying filters keeps the current keyword, sort and hot state and reloads
                    // from the first page.
                    bundleRequestParams();
                    mPresenter.getCouponMapProductList(true, mSearchProductRequest);
                }
            });
        }
        mPurchaserSearchConditionPopHelper.showPopWindow(response);
        setPageBackgroundAlpha(0.5f);
    }

    private void requestBizData(boolean isRefresh) {
        // Every request path goes through bundleRequestParams first, so the shared request
        // reflects the latest keyword, filters and sort state.
        bundleRequestParams();
        mPresenter.getCouponMapProductList(isRefresh, mSearchProductRequest);
    }

    /**
     * 组装产品搜索请求体
     */
    private void bundleRequestParams() {
        // 优惠券cuid
        mSearchProductRequest.setCuid(mCuid);
        // 搜索词
        mSearchProductRequest.setSearchKeyword(mCurrentSearchWord);
        // 类目筛选、商圈筛选
        mSearchProductRequest.setCatIdFilter(mCatIdFilter);
        // The submarket filter id is sent to the request as its belt filter.
        mSearchProductRequest.setBeltFilter(mSubmarketIdFilter);
        // 产品来源
        mSearchProductRequest.setProductSourceType(mProductSourceTypeFilter);
        // 商家认证
        mSearchProductRequest.setAuthStatus(mIdenfyType);
        // 排序方式
        if (mIsHotType)
            mSortType = 3;
        // When hot mode is on, the line above writes 3 into mSortType itself, not just the
        // request. The field stays 3 until resetSortType or a sort-menu choice changes it.
        mSearchProductRequest.setSortType(mSortType);
    }


    // 清除筛选框的选择
    private void clearLastSelect() {
        // Empty strings replace the possibly null initial ids, so after a new search these filters
        // are sent as empty values.
        mCatIdFilter = "";
        mSubmarketIdFilter = "";
        mProductSourceTypeFilter = 0;
        if (mPurchaserSearchConditionPopHelper != null)
            mPurchaserSearchConditionPopHelper.clearLastSelectFilters();
    }


    /**
     * Turns hot mode off and greys its label. It does not touch mSortType, so callers that want
     * the sort restored also call resetSortType.
     */
    private void resetHotType() {
        mIsHotType = false;
        mTvProductHot.setTextColor(mContext.getResources().getColor(R.color.color_666666));
    }


    /**
     * Also resets the menu's remembered selection, so the popup menu no longer marks the previous
     * choice.
     */
    private void resetSortType() {
        mSortType = 0;
        mTvProductSort.setText("综合");
        mTvProductSort.setTextColor(mContext.getResources().getColor(R.color.color_666666));
        handleProductSortIconDown();
        mSortMenu.resetLastSelectPosition();
    }

    /**
     * 处理排序框的向下图标
     */
    private void handleProductSortIconDown() {
        // The arrow depends on hot mode: the unselected variant while hot is active, and the
        // selected variant otherwise.
        if (mIsHotType) {
            mTvProductSort.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.pic_unselect_down), null);
        } else {
            mTvProductSort.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.pic_select_down), null);
        }
    }


    /**
     * 处理排序框的向上图标
     */
    private void handleProductSortIconUp() {
        // Mirrors the down-arrow logic and is used while the sort menu is open.
        if (mIsHotType) {
            mTvProductSort.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.pic_unselect_up), null);
        } else {
            mTvProductSort.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.pic_select_up), null);
        }
    }

    /**
     * Changes the alpha of the whole activity window. A value of 0.5 dims the page under the
     * filter popup, and 1 restores it.
     */
    private void setPageBackgroundAlpha(float alpha) {
        final WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().setAttributes(lp);
    }

}
