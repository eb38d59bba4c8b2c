/*
 * Shows one shop's products in a two-column grid with a sort bar (newest, hot, price) and a button
 * that scrolls back to the top. mSortType is the shared state: each sort click sets it,
 * resetSeachBar recolours the bar from it, and requestBizData sends it with mShopId to the
 * presenter. The presenter reports back through the View methods. It shows loading, error or empty
 * states, replaces the list on a refresh, appends on load-more and says whether more pages exist.
 * Every sort change asks again with refresh set, so the grid is rebuilt from the first page in the
 * new order.
 */
package cn.sylarel.merchants.app.main.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.android.utils.ScreenUtils;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.adapter.ShopDetailMainProductAdapter;
import cn.sylarel.merchants.app.main.presenter.ShopDetailFragmentProductContract;
import cn.sylarel.merchants.app.main.presenter.ShopDetailFragmentProductPresenter;
import cn.sylarel.merchants.lib.base.BaseFragment;
import cn.sylarel.merchants.lib.base.widgets.LoadingLayout;
import cn.sylarel.merchants.lib.base.widgets.SpaceItemGridDecoration;
import cn.sylarel.merchants.lib.base.widgets.fab.FloatingUpButton;
import cn.sylarel.merchants.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.merchants.lib.base.widgets.refresh.PullToRefreshRecyclerView;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * 商铺详情--产品列表
 */
@ModuleAnnotation("app.main")
public class ShopDetailProductFragment extends
        BaseFragment<ShopDetailFragmentProductPresenter>
        implements ShopDetailFragmentProductContract.View {

    /**
     * Key shared by newInstance and getExtras; both must use the same string or the id is lost.
     */
    private static final String EXTRA_SHOP_ID = "shopId";

    private ShopDetailMainProductAdapter mAdapter;
    protected LoadingLayout mLoadingLayout;
    protected PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    protected RecyclerView mRecyclerView;
    private LinearLayout mLlNew, mLlHot, mLlPrice;
    private TextView mTvNew, mTvHot, mTvPrice;
    /**
     * Scroll-to-top button, bound to mRecyclerView in assignViews and started hidden.
     */
    private FloatingUpButton btShopDetailProductFloatUp;

    // 店铺ID
    private String mShopId;

    // 排序方式  0 最新 1、2 价格 3 热门
    private int mSortType = 0;

    /**
     * The shop id travels in the arguments Bundle so it survives fragment recreation.
     */
    public static ShopDetailProductFragment newInstance(String shopId) {
        Bundle args = new Bundle();
        args.putString(EXTRA_SHOP_ID, shopId);
        ShopDetailProductFragment fragment = new ShopDetailProductFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_shop_detail_product;
    }

    @Override
    protected ShopDetailFragmentProductPresenter initPresenter() {
        return new ShopDetailFragmentProductPresenter();
    }

    @Override
    protected void assignViews(View view) {
        mLoadingLayout = view.findViewById(R.id.layout_loading);
        // Uses a custom empty layout; the listener below only fills it in once LoadingLayout
        // inflates it, so the texts are set then and not here.
        mLoadingLayout.setEmpty(R.layout.loading_shop_detail_product_empty);
        mLoadingLayout.setOnEmptyInflateListener(new LoadingLayout.OnInflateListener() {
            @Override
            public void onInflate(View view) {
                TextView tvTopTitle = view.findViewById(R.id.tv_shop_detail_product_empty_title_top);
                tvTopTitle.setText("这个商户还没有上传产品");
                TextView tvBottomTitle = view.findViewById(R.id.tv_shop_detail_product_empty_title_bottom);
                tvBottomTitle.setText("试试联系商户");
                TextView tvGoto = view.findViewById(R.id.tv_shop_detail_product_empty_goto);
                // The empty layout's goto link is hidden here, so only the two hint texts show.
                tvGoto.setVisibility(View.GONE);
            }
        });
        // The list wrapper is found by its "recycler" tag, not by id, so the layout must keep that
        // tag.
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewWithTag("recycler");
        // Disables the pull gesture, though the refresh listeners registered later stay attached.
        mPullToRefreshRecyclerView.setEnabled(false);
        mRecyclerView = mPullToRefreshRecyclerView.getRefreshView();
        mAdapter = new ShopDetailMainProductAdapter(mContext);

        // Two equal columns, scrolling vertically, in normal item order.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
        // Gap of 5dp between grid cells, truncated to whole pixels by the int cast.
        mRecyclerView.addItemDecoration(new SpaceItemGridDecoration((int) ScreenUtils.dpToPx(5.0F)));

        mTvNew = view.findViewById(R.id.tv_shop_detail_product_new);
        mTvHot = view.findViewById(R.id.tv_shop_detail_product_hot);
        mTvPrice = view.findViewById(R.id.tv_shop_detail_product_price);
        mLlNew = view.findViewById(R.id.ll_shop_detail_product_new);
        mLlHot = view.findViewById(R.id.ll_shop_detail_product_hot);
        mLlPrice = view.findViewById(R.id.ll_shop_detail_product_price);
        btShopDetailProductFloatUp = view.findViewById(R.id.bt_shop_detail_product_float_up);
        // Binds the button to the list's scrolling; hide(true) then starts it hidden.
        btShopDetailProductFloatUp.attachToRecyclerView(mRecyclerView);
        btShopDetailProductFloatUp.hide(true);
        // Paints the bar for the starting sort type 0 before any click.
        resetSeachBar();
    }

    @Override
    protected void registerListeners() {
        // A refresh reloads from the first page and a load-more asks for the next one, both with
        // the current sort type.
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
        // After an error, retry reloads from the first page.
        mLoadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestBizData(true);
            }
        });
        mLlNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Newest order; the bar is repainted before the request so the highlight changes
                // at once.
                mSortType = 0;
                resetSeachBar();
                bundleRequestParams();
                requestBizData(true);
            }
        });
        mLlHot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hot order uses code 3, not 1, since 1 and 2 are taken by the two price
                // directions.
                mSortType = 3;
                resetSeachBar();
                bundleRequestParams();
                requestBizData(true);
            }
        });
        mLlPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Price toggles direction: coming from newest or hot it starts at 1. For example 0
                // → 1 (down icon) → 2 (up icon) → 1.
                if (mSortType == 2) {
                    mSortType = 1;
                } else if (mSortType == 1) {
                    mSortType = 2;
                } else {
                    mSortType = 1;
                }
                resetSeachBar();
                bundleRequestParams();
                requestBizData(true);
            }
        });

        btShopDetailProductFloatUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Animates back to the first item instead of jumping there.
                mRecyclerView.smoothScrollToPosition(0);
            }
        });
    }

    @Override
    protected void getExtras(Bundle extras) {
        // Defaults to an empty string, so mShopId is non-null once this has run.
        mShopId = extras.getString(EXTRA_SHOP_ID, "");
    }

    @Override
    protected void doAction() {
        bundleRequestParams();
        // The first load is a refresh under the default sort type 0.
        requestBizData(true);
    }

    @Override
    public void showLoadingView() {
        mLoadingLayout.showLoading();
    }

    @Override
    public void showErrorView() {
        // Also stops the refresh spinner, so a failed refresh does not keep spinning behind the
        // error view.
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
    public void setHasMoreItems(boolean hasMore) {
        // Tells the pull wrapper whether another page exists, which decides if load-more can fire.
        mPullToRefreshRecyclerView.setHasMoreItems(hasMore);
    }

    @Override
    public void showRecyclerViewFoot() {
        mAdapter.showFootView(true);
    }

    @Override
    public void replaceData(List list) {
        // Switches from the loading, empty or error view to the list before filling it; used for
        // first-page results.
        mLoadingLayout.showContent();
        mAdapter.replaceAll(list);
    }

    @Override
    public void addData(List list) {
        // Appends a further page after the items already shown, also making sure the list view is
        // visible.
        mLoadingLayout.showContent();
        mAdapter.addAll(list);
    }

    private void requestBizData(boolean refresh) {
        bundleRequestParams();
        // refresh true asks for the first page and false for the next; the current mSortType is
        // read at call time, so a sort click must set it first.
        mPresenter.getShopProduct(refresh, mShopId, mSortType);
    }

    /**
     * 按当前排序方式更新排序栏的文字颜色和价格图标
     */
    private void resetSeachBar() {
        // The selected label turns orange (#FF6B00) and the others grey (#666666); the price icon
        // is the neutral one unless a price order is active. A value other than 0 to 3 matches no
        // branch and leaves the bar as it was.
        if (mSortType == 0) {
            mTvNew.setTextColor(Color.parseColor("#FF6B00"));
            mTvHot.setTextColor(Color.parseColor("#666666"));
            mTvPrice.setTextColor(Color.parseColor("#666666"));
            mTvPrice.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    mContext.getResources().getDrawable(R.drawable.ic_shop_detail_product_price_normal), null);
        } else if (mSortType == 3) {
            mTvNew.setTextColor(Color.parseColor("#666666"));
            mTvHot.setTextColor(Color.parseColor("#FF6B00"));
            mTvPrice.setTextColor(Color.parseColor("#666666"));
            mTvPrice.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    mContext.getResources().getDrawable(R.drawable.ic_shop_detail_product_price_normal), null);
        } else if (mSortType == 1) {
            mTvNew.setTextColor(Color.parseColor("#666666"));
            mTvHot.setTextColor(Color.parseColor("#666666"));
            mTvPrice.setTextColor(Color.parseColor("#FF6B00"));
            mTvPrice.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    mContext.getResources().getDrawable(R.drawable.ic_shop_detail_product_price_down), null);
        } else if (mSortType == 2) {
            mTvNew.setTextColor(Color.parseColor("#666666"));
            mTvHot.setTextColor(Color.parseColor("#666666"));
            mTvPrice.setTextColor(Color.parseColor("#FF6B00"));
            mTvPrice.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    mContext.getResources().getDrawable(R.drawable.ic_shop_detail_product_price_up), null);
        }
    }

    private void bundleRequestParams() {
    }
}
