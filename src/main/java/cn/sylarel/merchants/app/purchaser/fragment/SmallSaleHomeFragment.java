/*
 * Builds the small-sale home screen: a two-column grid of recommended products under a header with
 * top ads, service shortcuts, middle ads, hot products and best-select products. doAction asks
 * SmallSaleHomeFragmentPresenter for all six data sets. Each answer comes back through its own
 * show method, which hides its header section when the data is missing or empty. Pull-to-refresh
 * reruns doAction, while load-more only fetches further recommended products. Service clicks pass
 * login and shop checks before routing, and some clicks mark the services for a reload on the next
 * resume.
 */
package cn.sylarel.merchants.app.purchaser.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.sylarel.lib.base.BaseListFragment;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.ShopManager;
import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.widgets.HeaderSpaceItemGridDecoration;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshRecyclerView;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.adapter.SmallSaleHomeAdapter;
import cn.sylarel.merchants.app.purchaser.model.response.SmallSaleBestSelectProductResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SmallSaleHomeInfoResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SmallSaleHotProductResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SmallSaleRecomProductResponse;
import cn.sylarel.merchants.app.purchaser.presenter.SmallSaleHomeFragmentContact;
import cn.sylarel.merchants.app.purchaser.presenter.SmallSaleHomeFragmentPresenter;
import cn.sylarel.merchants.app.purchaser.views.SmallSaleAdsView;
import cn.sylarel.merchants.app.purchaser.views.SmallSaleBestSelectProductView;
import cn.sylarel.merchants.app.purchaser.views.SmallSaleHomeServiceView;
import cn.sylarel.merchants.app.purchaser.views.SmallSaleHotProductView;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class SmallSaleHomeFragment extends BaseListFragment<SmallSaleRecomProductResponse.Products,
        SmallSaleHomeFragmentPresenter> implements SmallSaleHomeFragmentContact.View {
    private SmallSaleAdsView mTopAdsView;
    private SmallSaleAdsView mMidAdsView;
    private SmallSaleHomeServiceView mSmallSaleHomeServiceView;
    private SmallSaleHotProductView mSmallSaleHotProductView;
    private SmallSaleBestSelectProductView mSmallSaleBestSelectProductView;
    private ImageView mIVRecom;

    /**
     * Set after a service with side mark type 3 is opened. onResume then reloads the services once
     * and clears the flag.
     */
    private boolean mClickServiceFlag = false;

    public static SmallSaleHomeFragment newInstance() {
        Bundle args = new Bundle();
        SmallSaleHomeFragment fragment = new SmallSaleHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_small_sale_home;
    }

    @Override
    protected QuickRecyclerAdapter<SmallSaleRecomProductResponse.Products> createAdapter() {
        return new SmallSaleHomeAdapter(mContext);
    }

    @Override
    protected void requestData(boolean isRefresh) {
        ((SmallSaleHomeAdapter) mAdapter).showFootView(true, null, true);
        // A refresh reloads every header section and the first product page through doAction.
        // Load-more only asks for the next recommended page, passing false.
        if (isRefresh) {
            doAction();
        } else {
            mPresenter.getRecomProduct(false);
        }
    }

    @Override
    protected SmallSaleHomeFragmentPresenter initPresenter() {
        return new SmallSaleHomeFragmentPresenter();
    }

    @Override
    protected void assignViews(View view) {
        // This does not call super.assignViews; it wires every base list field itself. The refresh
        // view is found by its "recycler" tag, and the inner list is taken from it.
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewWithTag("recycler");
        mRecyclerView = mPullToRefreshRecyclerView.getRefreshView();
        mLoadingLayout = view.findViewById(R.id.layout_loading);
        // Retry reruns the full doAction load, not just the request that failed.
        mLoadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doAction();
            }
        });
        // The adapter must exist before the header is attached to it below. The grid has two
        // vertical columns and a 5 dp spacing decoration.
        mAdapter = createAdapter();
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecyclerView.addItemDecoration(new HeaderSpaceItemGridDecoration((int) ScreenUtils.dpToPx(5)));
        // The header is inflated with the list as parent but not attached, and the adapter shows
        // it as a header item. The section views are then looked up inside the header, not in the
        // fragment layout.
        View header = LayoutInflater.from(mContext).inflate(R.layout.fragment_small_sale_home_header, mRecyclerView, false);
        ((SmallSaleHomeAdapter) mAdapter).showHeadView(true, header);
        mTopAdsView = header.findViewById(R.id.header_banner_small_sale);
        mMidAdsView = header.findViewById(R.id.header_banner_small_sale_mid);
        mMidAdsView.setBannerAspect(3.87f);
        mMidAdsView.setShowIndicator(false);
        mSmallSaleHomeServiceView = header.findViewById(R.id.header_banner_small_sale_service);
        // Clicks go through checkAuthority instead of routing straight to the item's URL.
        mSmallSaleHomeServiceView.setItemListener(new SmallSaleHomeServiceView.OnItemClickListener() {
            @Override
            public void onItemClick(SmallSaleHomeInfoResponse.CpServices item) {
                checkAuthority(item);
            }
        });
        mSmallSaleHotProductView = header.findViewById(R.id.header_banner_small_sale_hotproduct);
        mSmallSaleBestSelectProductView = header.findViewById(R.id.header_banner_small_sale_best_select);
        mIVRecom = header.findViewById(R.id.iv_header_banner_small_sale_recom);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mClickServiceFlag){
            mPresenter.getServices();
            mClickServiceFlag = false;
        }
    }

    @Override
    protected void doAction() {
        mPresenter.getTopAds();
        mPresenter.getServices();
        mPresenter.getMidAds();
        mPresenter.getRecomProduct(true);
        mPresenter.getHotProduct();
        mPresenter.getBestSelectProduct();
    }

    @Override
    public void showEmptyView() {
        mLoadingLayout.showContent();
    }

    @Override
    public void showErrorView() {
        mLoadingLayout.showError();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void getExtras(Bundle savedInstanceState) {

    }

    @Override
    public void onRefreshComplete() {
        // Ends the pull-to-refresh indicator.
        mPullToRefreshRecyclerView.setRefreshing(false);
    }

    @Override
    public void getRecomProductComplete() {
        if (mAdapter.isEmpty()) {
            mIVRecom.setVisibility(View.GONE);
        } else {
            mIVRecom.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showRecyclerViewFoot() {
        ((SmallSaleHomeAdapter) mAdapter).showFootView(true, null, false);
    }

    @Override
    public void showServices(SmallSaleHomeInfoResponse response) {
        mLoadingLayout.showContent();
        if (response == null || response.getCpServices() == null || response.getCpServices().size() == 0) {
            mSmallSaleHomeServiceView.setVisibility(View.GONE);
        } else {
            mSmallSaleHomeServiceView.setVisibility(View.VISIBLE);
            mSmallSaleHomeServiceView.showContent(response.getCpServices());
        }
    }

    @Override
    public void showTopAds(AdvResponse response) {
        if (response == null || response.getItems() == null || response.getItems().size() <= 0) {
            mTopAdsView.setVisibility(View.GONE);
        } else {
            mTopAdsView.setVisibility(View.VISIBLE);
            mTopAdsView.showContent(response.getItems());
        }
    }

    @Override
    public void showMidAds(AdvResponse response) {
        if (response == null || response.getItems() == null || response.getItems().size() <= 0) {
            mMidAdsView.setVisibility(View.GONE);
        } else {
            mMidAdsView.setVisibility(View.VISIBLE);
            mMidAdsView.showContent(response.getItems());
        }
    }

    @Override
    public void showHotProduct(SmallSaleHotProductResponse response) {
        if (response == null || response.getProducts() == null || response.getProducts().size() <= 0) {
            mSmallSaleHotProductView.setVisibility(View.GONE);
        } else {
            mSmallSaleHotProductView.setVisibility(View.VISIBLE);
            mSmallSaleHotProductView.showContent(response.getProducts());
        }
    }

    @Override
    public void showBestSelectProduct(SmallSaleBestSelectProductResponse response) {
        if (response == null || response.getAdvs() == null || response.getAdvs().size() <= 0) {
            mSmallSaleBestSelectProductView.setVisibility(View.GONE);
        } else {
            mSmallSaleBestSelectProductView.setVisibility(View.VISIBLE);
            mSmallSaleBestSelectProductView.showContent(response.getAdvs());
        }
    }

    /**
     * Login is checked before shop ownership, so a logged-out user tapping an item that needs both
     * is only sent to the login page. Either failing check returns without opening the item's URL.
     */
    private void checkAuthority(final SmallSaleHomeInfoResponse.CpServices item) {
        if (item.isNeedLogin() && !AccountManager.getInstance().isLogin()) {
            Routers.open("sylarel://userLogin", mContext);
            return;
        } else if (item.isNeedOpenShop() && !ShopManager.getInstance().checkShopExists()) {
            // The positive button routes to the quick shop-opening page; the negative button only
            // closes the dialog.
            new AlertDialog.Builder(mContext)
                    .setMessage("快去开通您的商铺来使用该功能～")
                    .setNegativeButton("关闭", null)
                    .setPositiveButton("立即开店", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Routers.open("sylarel://makeShopQuick", mContext);
                        }
                    })
                    .create()
                    .show();
            return;
        }
        // For side mark type 3 the presenter gets the service name and the flag is set so services
        // reload on return. The URL opens in every case that passes the checks above.
        if(item.getSideMarkType()==3){
            mPresenter.flushSubscribe(item.getName());
            mClickServiceFlag = true;
        }
        Routers.open(item.getUrl(), mContext);
    }


}
