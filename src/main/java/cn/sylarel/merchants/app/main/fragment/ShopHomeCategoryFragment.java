/*
 * Shows a shop's categories in a vertical list and the selected category's products in a
 * two-column grid, with newest, hot and price sort filters above the grid. The presenter loads the
 * categories first, and showProductCategory then triggers the first product request. Category
 * taps, sort taps, refresh, load-more and retry all go through requestShopInProduct. That method
 * sends the current mShopId, mShopCateId and mSortType to the presenter. The presenter replies
 * through the View callbacks below: the loading, error and empty states, replaceData for a
 * refresh, addData for a further page, and the refresh-done and has-more flags.
 */
package cn.sylarel.merchants.app.main.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseFragment;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.widgets.DividerItemDecoration;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.SpaceItemGridDecoration;
import cn.sylarel.lib.base.widgets.fab.FloatingUpButton;
import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshRecyclerView;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.adapter.ShopCategoryAdapter;
import cn.sylarel.merchants.app.main.adapter.ShopInCategoryProductAdapter;
import cn.sylarel.merchants.app.main.presenter.ShopHomeCategoryContract;
import cn.sylarel.merchants.app.main.presenter.ShopHomeCategoryPresenter;
import cn.sylarel.merchants.app.purchaser.model.response.belt.ProductCategory;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class ShopHomeCategoryFragment extends BaseFragment<ShopHomeCategoryPresenter> implements ShopHomeCategoryContract.View {

    /**
     * Bundle key shared by newInstance and getExtras; both must use the same string.
     */
    private static final String EXTRA_SHOP_ID = "shopId";

    private String mShopId;
    private RecyclerView rvShopCategory;
    private ShopCategoryAdapter mCategoryAdapter;
    protected PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    protected RecyclerView mRecyclerView;
    private ShopInCategoryProductAdapter mProductAdapter;
    protected LoadingLayout mLoadingLayout;
    private TextView mTvNew;
    private TextView mTvHot;
    private TextView mTvPrice;
    private LinearLayout mLlNew;
    private LinearLayout mLlHot;
    private LinearLayout mLlPrice;
    private int mSortType = 0;//0最新,3热卖,1、2价格排序
    /**
     * Id of the selected shop category. It starts at -1 and is set back to -1 whenever the
     * category list is replaced. It is passed to the presenter unchanged.
     */
    private long mShopCateId = -1;
    private FloatingUpButton btnFloatUp;

    /**
     * Stores the shop id in the arguments bundle, where getExtras reads it back.
     */
    public static ShopHomeCategoryFragment newInstance(String shopId) {

        Bundle args = new Bundle();
        args.putString(EXTRA_SHOP_ID, shopId);
        ShopHomeCategoryFragment fragment = new ShopHomeCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ShopHomeCategoryPresenter initPresenter() {
        return new ShopHomeCategoryPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_shop_home_category;
    }

    @Override
    protected void assignViews(View view) {
        rvShopCategory = view.findViewById(R.id.rv_shop_category);
        rvShopCategory.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Draws a 0.5dp divider line in colour E0E0E0 between category rows.
        rvShopCategory.addItemDecoration(new DividerItemDecoration(getActivity(), getResources().getColor(R.color.color_E0E0E0), (int) ScreenUtils.dpToPx(0.5f)));
        mCategoryAdapter = new ShopCategoryAdapter(getActivity());
        rvShopCategory.setAdapter(mCategoryAdapter);

        mLoadingLayout = view.findViewById(R.id.layout_loading);

        // The pull-to-refresh container is found by its view tag rather than by an id. Refresh on
        // it is turned off here, but its refresh and load-more listeners are still registered
        // below.
        mPullToRefreshRecyclerView = view.findViewWithTag("recycler");
        mPullToRefreshRecyclerView.setEnabled(false);
        mRecyclerView = mPullToRefreshRecyclerView.getRefreshView();
        mProductAdapter = new ShopInCategoryProductAdapter(mContext);
        // Two columns, so products fill the grid in pairs, with 3.5dp spacing from the decoration
        // below.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mProductAdapter);
        mRecyclerView.addItemDecoration(new SpaceItemGridDecoration((int) ScreenUtils.dpToPx(3.5f)));

        //过滤器
        mTvNew = view.findViewById(R.id.tv_shop_detail_product_new);
        mTvHot = view.findViewById(R.id.tv_shop_detail_product_hot);
        mTvPrice = view.findViewById(R.id.tv_shop_detail_product_price);

        mLlNew = view.findViewById(R.id.ll_shop_detail_product_new);
        mLlHot = view.findViewById(R.id.ll_shop_detail_product_hot);
        mLlPrice = view.findViewById(R.id.ll_shop_detail_product_price);

        btnFloatUp = view.findViewById(R.id.btn_float_up);
        // The float-up button is tied to the product grid and starts hidden. Its click scrolls the
        // grid back to the first item.
        btnFloatUp.attachToRecyclerView(mRecyclerView);
        btnFloatUp.hide(true);
    }

    @Override
    protected void registerListeners() {
        // Picking a category stores its id and reloads the grid from the first page with the
        // current sort.
        mCategoryAdapter.setOnItemSelectedChangedListener((position, category) -> {
            ShopHomeCategoryFragment.this.mShopCateId = category.getShopCategoryId();
            requestShopInProduct(true);
        });
        mPullToRefreshRecyclerView.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestShopInProduct(true);
            }

            @Override
            public void onLoadMore() {
                requestShopInProduct(false);
            }
        });
        mLoadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestShopInProduct(true);
            }
        });
        mLlNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each filter tap sets mSortType first, then restyles the filters, then reloads.
                // resetFilter reads mSortType, so it must run after the assignment.
                mSortType = 0;
                resetFilter();
                requestShopInProduct(true);
            }
        });
        mLlHot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSortType = 3;
                resetFilter();
                requestShopInProduct(true);
            }
        });
        mLlPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Price tapping toggles between 2 and 1, and any non-price sort switches to 2.
                // Example: from newest (0) a tap gives 2 (up arrow icon), a second tap gives 1
                // (down arrow), and a third gives 2 again.
                if (mSortType == 2) {
                    mSortType = 1;
                } else if (mSortType == 1) {
                    mSortType = 2;
                } else {
                    mSortType = 2;
                }
                resetFilter();
                requestShopInProduct(true);
            }
        });
        btnFloatUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRecyclerView.smoothScrollToPosition(0);
            }
        });
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // A missing shop id becomes an empty string, not null, before it is sent to the presenter.
        mShopId = bundle.getString(EXTRA_SHOP_ID, "");
    }

    @Override
    protected void doAction() {
        // Highlights the default newest filter before any data arrives. Products are not requested
        // here; that waits for the categories.
        resetFilter();
        mPresenter.getProductCategory(mShopId);
    }

    @Override
    public void showProductCategory(List<ProductCategory> productCategoryList) {
        mCategoryAdapter.replaceAll(productCategoryList);
        // Every new category list drops the previous selection and loads products from the first
        // page.
        mShopCateId = -1;
        requestShopInProduct(true);
    }

    /**
     * Colours the active filter orange (FF6B00) and the other two grey (666666). The price arrow
     * icon is neutral unless price sort is active: down for 1, up for 2. Any mSortType other than
     * 0 to 3 leaves the views unchanged.
     */
    private void resetFilter() {
        if (mSortType == 0) {
            mTvNew.setTextColor(Color.parseColor("#FF6B00"));
            mTvHot.setTextColor(Color.parseColor("#666666"));
            mTvPrice.setTextColor(Color.parseColor("#666666"));
            mTvPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.ic_shop_detail_product_price_normal), null);
        } else if (mSortType == 3) {
            mTvNew.setTextColor(Color.parseColor("#666666"));
            mTvHot.setTextColor(Color.parseColor("#FF6B00"));
            mTvPrice.setTextColor(Color.parseColor("#666666"));
            mTvPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.ic_shop_detail_product_price_normal), null);
        } else if (mSortType == 1) {
            mTvNew.setTextColor(Color.parseColor("#666666"));
            mTvHot.setTextColor(Color.parseColor("#666666"));
            mTvPrice.setTextColor(Color.parseColor("#FF6B00"));
            mTvPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.ic_shop_detail_product_price_down), null);
        } else if (mSortType == 2) {
            mTvNew.setTextColor(Color.parseColor("#666666"));
            mTvHot.setTextColor(Color.parseColor("#666666"));
            mTvPrice.setTextColor(Color.parseColor("#FF6B00"));
            mTvPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.ic_shop_detail_product_price_up), null);
        }
    }

    /**
     * refresh true asks for the first page and false for the next page. Whether the data is
     * replaced or appended arrives through replaceData or addData.
     */
    private void requestShopInProduct(boolean refresh) {
        mPresenter.getCategoryProductList(mShopId, mShopCateId, mSortType, refresh);
    }

    @Override
    public void showLoadingView() {
        mLoadingLayout.showLoading();
    }

    @Override
    public void showErrorView() {
        // Stops a pending refresh indicator before the error view covers the list.
        mPullToRefreshRecyclerView.setRefreshing(false);
        mLoadingLayout.showError();
    }

    @Override
    public void showEmptyView() {
        mLoadingLayout.showEmpty();
    }

    @Override
    public void replaceData(List dataList) {
        // Each data callback switches the loading layout back to content first, so a previous
        // loading, error or empty state is cleared.
        mLoadingLayout.showContent();
        mProductAdapter.replaceAll(dataList);
    }

    @Override
    public void addData(List dataList) {
        mLoadingLayout.showContent();
        mProductAdapter.addAll(dataList);
    }

    @Override
    public void onRefreshComplete() {
        mPullToRefreshRecyclerView.setRefreshing(false);
    }

    @Override
    public void setHasMoreItems(boolean hasMore) {
        // Tells the pull-to-refresh container whether a further load-more may be started.
        mPullToRefreshRecyclerView.setHasMoreItems(hasMore);
    }
}
