/*
 * Shows a two-column staggered grid of recommended products for a scenes string and tab position,
 * fetched page by page through the presenter. Scenes and tab position come from arguments. type is
 * set through setType, passed to the adapter when the view is built and sent with every request; a
 * HomePageProductListEvent can replace it and force a refresh. Each request carries the response
 * id of the last page received. The presenter answers through showBuyerRcmdProds, showAd and the
 * footer, empty and failure callbacks.
 */
package cn.sylarel.merchants.app.purchaser.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import cn.sylarel.lib.base.BaseFragment;
import cn.sylarel.lib.base.enums.AccountType;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.model.SharedPreferencesManagerKey;
import cn.sylarel.lib.base.model.response.HomePageProductListResponse;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.SharedPreferencesManager;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.event.HomePageProductListEvent;
import cn.sylarel.merchants.app.purchaser.presenter.HomePageProductListContact;
import cn.sylarel.merchants.app.purchaser.presenter.HomePageProductListPresenter;
import cn.sylarel.merchants.app.purchaser.widget.persistentrecyclerView.ChildRecyclerView;

import com.sylarel.common.adapter.HomePageProductListAdapter;
import com.alberio.muf.plugin.ModuleAnnotation;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class HomePageProductListFragment extends BaseFragment<HomePageProductListPresenter>
        implements HomePageProductListContact.View {
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public enum LayoutManagerType {
        LinearLayout,
        StaggeredGridLayout,
        GridLayout
    }
    private LoadingLayout productListLayoutLoading;
    private ChildRecyclerView productListChildRecycler;
    private HomePageProductListAdapter homePageProductListAdapter;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private static final String KEY_SCENES = "KEY_SCENES";
    private static final String KEY_TAB_POSITION = "KEY_TAB_POSITION";
    private String scenes;
    /**
     * Stays 0 if getExtras finds no tab position in the arguments.
     */
    private int tabPosition = 0;
    private boolean mLastItemVisible = false;
    /**
     * Stays -1 until setType or a HomePageProductListEvent assigns it.
     */
    private int type = -1;
    /**
     * Response id of the last page received. It is sent with refreshes as well as with next-page
     * requests.
     */
    private String responseId = "";

    public static HomePageProductListFragment newInstance(String scenes, int tabPosition) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SCENES, scenes);
        bundle.putInt(KEY_TAB_POSITION, tabPosition);
        HomePageProductListFragment homePageProductListFragment = new HomePageProductListFragment();
        homePageProductListFragment.setArguments(bundle);
        return homePageProductListFragment;
    }

    /**
     * Returns this so it can be chained after newInstance, as in newInstance(scenes,
     * 0).setType(t). It must run before assignViews for the adapter to get the value.
     */
    public HomePageProductListFragment setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    protected HomePageProductListPresenter initPresenter() {
        return new HomePageProductListPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home_page_product_list;
    }

    @Override
    protected void getExtras(Bundle bundle) {
        scenes = bundle.getString(KEY_SCENES);
        tabPosition = bundle.getInt(KEY_TAB_POSITION);
    }

    @Override
    protected void assignViews(View view) {
        productListLayoutLoading = (LoadingLayout) view.findViewById(R.id.product_list_layout_loading);
        productListChildRecycler = (ChildRecyclerView) view.findViewById(R.id.product_list_child_recycler);
        // The adapter receives type as it is now. A later event changes only the type sent in
        // requests, not this adapter instance.
        homePageProductListAdapter = new HomePageProductListAdapter(getActivity(), type);
        productListChildRecycler.setHasFixedSize(true);
        // RecyclerView keeps up to 600 off-screen item views before handing them to the pool, so
        // scrolling back reuses them without rebinding.
        productListChildRecycler.setItemViewCacheSize(600);
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        // A private pool, so views are not shared with any other RecyclerView.
        productListChildRecycler.setRecycledViewPool(recycledViewPool);
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With GAP_HANDLING_NONE the layout manager does not move items to close gaps itself. The
        // listener below forces spans to be reassigned on every scroll state change instead.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        productListChildRecycler.setLayoutManager(staggeredGridLayoutManager);
        // With no item animator, inserts and replacements appear without change animations.
        productListChildRecycler.setItemAnimator(null);
        productListChildRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                staggeredGridLayoutManager.invalidateSpanAssignments();
            }
        });
        final int divider = (int) ScreenUtils.dpToPx(10);
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Example: if 10dp converts to 30px, each item gets 15px left and right, 30px on
                // top and none below, so adjacent columns end up 30px apart.
                outRect.set(divider / 2, divider, divider / 2, 0);
            }
        };
        productListChildRecycler.addItemDecoration(itemDecoration);
        productListChildRecycler.setAdapter(homePageProductListAdapter);
        // The content area shows before any data arrives; the callbacks below switch it to empty
        // when needed.
        productListLayoutLoading.showContent();
    }

    @Override
    protected void registerListeners() {
        productListLayoutLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry always reloads as a refresh, so the whole list is replaced.
                initData(true, scenes, tabPosition);
            }
        });
        productListChildRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                super.onScrollStateChanged(recyclerView, newState);
                // A page is requested only once the scroll has stopped and the last item was
                // visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mLastItemVisible) {
                    initData(false, scenes, tabPosition);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // True when the last adapter item is visible in any column. A scroll that comes
                // to rest then requests the next page.
                int lastVisible = -1;
                // findLastVisibleItemPositions returns one position per column, so the maximum is
                // the furthest item shown.
                for (int position : staggeredGridLayoutManager.findLastVisibleItemPositions(null)) {
                    lastVisible = Math.max(lastVisible, position);
                }
                // Example: columns ending at 18 and 19 with 20 items give 19 >= 19, so the next
                // idle state requests a page. An empty list never triggers paging.
                mLastItemVisible = (staggeredGridLayoutManager.getChildCount() > 0)
                        && (lastVisible >= staggeredGridLayoutManager.getItemCount() - 1);
            }
        });
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void doAction() {
        initData(true, scenes, tabPosition);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOpportunityNoticeYicaibao(HomePageProductListEvent event) {
        if (event != null) {
            // The event's type replaces the current one, and the list is refreshed with it.
            // responseId is kept.
            type = event.type;
            initData(true, scenes, tabPosition);
        }
    }

    private void initData(boolean isrefresh, String scenes, int tabPosition) {
        mPresenter.getBuyerRcmdProds(isrefresh, scenes, tabPosition, type, responseId);
    }

    @Override
    public void showBuyerRcmdProds(boolean refresh, HomePageProductListResponse homePageProductListResponse) {
        if (refresh) {
            // On a refresh, a null response shows the empty state. Otherwise the saved id and
            // products are replaced.
            if (homePageProductListResponse == null) {
                productListLayoutLoading.showEmpty();
            } else {
                responseId = homePageProductListResponse.getResponseId();
                productListLayoutLoading.showContent();
                homePageProductListAdapter.replaceAll(homePageProductListResponse.getProducts());
            }
        } else {
            // The paging path saves the new id and appends the products to the end.
            responseId = homePageProductListResponse.getResponseId();
            homePageProductListAdapter.addAll(homePageProductListResponse.getProducts());
        }
    }

    @Override
    public void showRecyclerViewFoot(boolean show, boolean isShowOver) {
        homePageProductListAdapter.showFootView(show, null, isShowOver);
    }

    @Override
    public void showEmpty() {
        productListLayoutLoading.showEmpty();
    }

    @Override
    public void showBuyerRcmdProdsFail() {
        // On failure, items already loaded stay visible. Only a list with no items switches to the
        // empty state.
        if (homePageProductListAdapter.getItemCount() > 0) {
            productListLayoutLoading.showContent();
        } else {
            productListLayoutLoading.showEmpty();
        }
    }

    @Override
    public void showAd(int position) {
        // Ads are inserted for non-suppliers and for suppliers without VIP
        if (AccountManager.getInstance().getCurrentAccountType() != AccountType.SUPPLIER ||
                SharedPreferencesManager.getString(SharedPreferencesManagerKey.IS_VIP).equals("0")) {
            HomePageProductListResponse.HomePageProduct homePageProduct = new HomePageProductListResponse.HomePageProduct(null);
            // Position 1 gives index 5 and position 2 gives 16, so consecutive ad slots are 11
            // entries apart.
            homePageProductListAdapter.setProductData(position * 11 - 6, homePageProduct);

        }
    }
}
