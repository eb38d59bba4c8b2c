/*
 * Shows one shop's products in a two-column grid with three sort tabs (new, hot, price) and a
 * scroll-to-top button. Each tab click sets mSortType, repaints the tabs with resetFilter and asks
 * the presenter for the first page. Pull-refresh, retry and load-more all go through
 * requestBizData, which sends the current mSortType and mShopId. The presenter answers through the
 * View methods below: loading, error and empty states go to mLoadingLayout, while results arrive
 * in replaceData or addData. resetFilter and registerListeners use the views found in assignViews,
 * so that lookup has to come first.
 */
package cn.sylarel.merchants.app.main.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseFragment;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.SpaceItemGridDecoration;
import cn.sylarel.lib.base.widgets.fab.FloatingUpButton;
import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshRecyclerView;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.adapter.ShopInProductAdapter;
import cn.sylarel.merchants.app.main.presenter.ShopDetailFragmentProductContract;
import cn.sylarel.merchants.app.main.presenter.ShopDetailFragmentProductPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class ShopHomeProductFragment extends BaseFragment<ShopDetailFragmentProductPresenter>
        implements ShopDetailFragmentProductContract.View {

    /**
     * Bundle key written by newInstance and read by getExtras; renaming it on one side alone would
     * leave mShopId empty.
     */
    private static final String EXTRA_SHOP_ID = "shopId";

    private ShopInProductAdapter mAdapter;
    private String mShopId;
    private TextView mTvNew;
    private TextView mTvHot;
    private TextView mTvPrice;
    private LinearLayout mLlNew;
    private LinearLayout mLlHot;
    private LinearLayout mLlPrice;
    /**
     * Only the values 0 to 3 are set by the tab listeners; resetFilter repaints nothing for any
     * other value, and the value is passed to the presenter unchanged.
     */
    private int mSortType = 0; //0-新品; 1-价格降序; 2-价格升序; 3-热销;
    private FloatingUpButton btShopDetailProductFloatUp;
    protected LoadingLayout mLoadingLayout;
    protected PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    protected RecyclerView mRecyclerView;

    /**
     * Passes the shop id through fragment arguments instead of a constructor, so getExtras can
     * read it back from the Bundle.
     */
    public static ShopHomeProductFragment newInstance(String shopId) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_SHOP_ID, shopId);
        ShopHomeProductFragment fragment = new ShopHomeProductFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected ShopDetailFragmentProductPresenter initPresenter() {
        return new ShopDetailFragmentProductPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_shop_home_product;
    }

    @Override
    protected void assignViews(View view) {
        mLoadingLayout = view.findViewById(R.id.layout_loading);
        // The empty layout and its inflate listener are set before any request, so the first
        // showEmpty shows these shop-specific texts with the goto text hidden.
        mLoadingLayout.setEmpty(R.layout.loading_shop_detail_product_empty);
        mLoadingLayout.setOnEmptyInflateListener(new LoadingLayout.OnInflateListener() {
            @Override
            public void onInflate(View view) {
                ((TextView) view.findViewById(R.id.tv_shop_detail_product_empty_title_top))
                        .setText("\u8fd9\u4e2a\u5546\u6237\u8fd8\u6ca1\u6709\u4e0a\u4f20\u4ea7\u54c1");
                ((TextView) view.findViewById(R.id.tv_shop_detail_product_empty_title_bottom))
                        .setText("\u8bd5\u8bd5\u8054\u7cfb\u5546\u6237");
                ((TextView) view.findViewById(R.id.tv_shop_detail_product_empty_goto)).
                        setVisibility(View.GONE);

            }
        });
        // The list is looked up by tag, not id; if the layout lacks the "recycler" tag this
        // returns null and the next call throws.
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewWithTag("recycler");
        mPullToRefreshRecyclerView.setEnabled(false);
        mRecyclerView = mPullToRefreshRecyclerView.getRefreshView();
        mAdapter = new ShopInProductAdapter(mContext);
        // Two spans, vertical, not reversed; the decoration below casts the converted spacing to
        // int, dropping any fractional pixel.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new SpaceItemGridDecoration((int)(ScreenUtils.dpToPx(5f))));

        mTvNew = view.findViewById(R.id.tv_shop_detail_product_new);
        mTvHot = view.findViewById(R.id.tv_shop_detail_product_hot);
        mTvPrice = view.findViewById(R.id.tv_shop_detail_product_price);
        mLlNew = view.findViewById(R.id.ll_shop_detail_product_new);
        mLlHot = view.findViewById(R.id.ll_shop_detail_product_hot);
        mLlPrice = view.findViewById(R.id.ll_shop_detail_product_price);
        btShopDetailProductFloatUp = view.findViewById(R.id.bt_shop_detail_product_float_up);
        // Attached to the grid before being hidden; its click handler in registerListeners scrolls
        // the grid back to the first item.
        btShopDetailProductFloatUp.attachToRecyclerView(mRecyclerView);
        btShopDetailProductFloatUp.hide(true);
        // Paints the tabs for the initial mSortType of 0, so the new tab is highlighted before the
        // first load.
        resetFilter();
    }

    @Override
    protected void registerListeners() {
        // Refresh asks for page one (isRefresh true) and load-more for the next page (false);
        // results come back through replaceData or addData.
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
        // Retry after an error restarts from page one, like a refresh.
        mLoadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestBizData(true);
            }
        });

        // Each tab listener sets mSortType first, then repaints, then requests, because
        // requestBizData reads mSortType at call time.
        mLlNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSortType = 0;
                resetFilter();
                requestBizData(true);
            }
        });
        mLlHot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSortType = 3;
                resetFilter();
                requestBizData(true);
            }
        });
        mLlPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The price tab toggles its direction: from any non-price sort the first tap sets
                // 2, and later taps alternate. For example, starting from 3, three taps give 2,
                // then 1, then 2.
                if (mSortType == 2) {
                    mSortType = 1;
                } else if (mSortType == 1) {
                    mSortType = 2;
                } else {
                    mSortType = 2;
                }
                resetFilter();
                requestBizData(true);
            }
        });
        btShopDetailProductFloatUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // A missing key gives an empty id instead of null.
        mShopId = bundle.getString(EXTRA_SHOP_ID, "");
    }

    @Override
    protected void doAction() {
        // The first load uses the same first-page request as a pull refresh.
        requestBizData(true);
    }

    @Override
    public void showLoadingView() {
        mLoadingLayout.showLoading();
    }

    @Override
    public void showErrorView() {
        // Stops a running refresh indicator before showing the error view, so a failed refresh
        // does not leave the header spinning.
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

    @Override
    public void showRecyclerViewFoot() {
        mAdapter.showFootView(true);
    }

    @Override
    public void replaceData(List data) {
        // Switches back to content first, since an earlier loading, empty or error state would
        // otherwise keep covering the grid; the adapter's items are then replaced, as after a
        // refresh or a sort change.
        mLoadingLayout.showContent();
        mAdapter.replaceAll(data);
    }

    @Override
    public void addData(List data) {
        // Appends a further page to the adapter's existing items and also restores the content
        // view.
        mLoadingLayout.showContent();
        mAdapter.addAll(data);
    }

    /**
     * Single entry point for every data request; the shop id and sort mode are read at call time.
     */
    private void requestBizData(boolean isRefresh) {
        mPresenter.getShopProduct(isRefresh, mShopId, mSortType);
    }

    /**
     * Highlights the tab that matches mSortType in the accent color and greys the other two. The
     * price tab's right-side icon shows the direction: normal for 0 and 3, down for 1, up for 2.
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

}
