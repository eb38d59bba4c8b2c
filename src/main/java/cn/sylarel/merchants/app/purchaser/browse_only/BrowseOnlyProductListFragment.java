/*
 * Shows a paged, browse-only list of recommended products and asks the presenter for more as the
 * user nears the end. doAction and the retry button start a refresh, the scroll listener starts a
 * load-more once scrolling stops near the bottom, and a HomePageProductListEvent changes the
 * layout type and refreshes. Every request passes scenes, tabPosition, type and the last
 * responseId, and the presenter answers through the View callbacks, which replace or append
 * adapter data and switch the LoadingLayout between content and empty states.
 */
package cn.sylarel.merchants.app.purchaser.browse_only;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import cn.sylarel.lib.base.BaseFragment;
import cn.sylarel.lib.base.model.response.HomePageProductListResponse;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.SpaceItemGridDecoration;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.event.HomePageProductListEvent;
import cn.sylarel.merchants.app.purchaser.presenter.HomePageProductListContact;
import cn.sylarel.merchants.app.purchaser.presenter.HomePageProductListPresenter;
import cn.sylarel.merchants.app.purchaser.widget.PurchaserLinearLayoutManager;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class BrowseOnlyProductListFragment extends BaseFragment<HomePageProductListPresenter> implements HomePageProductListContact.View {
    /**
     * Argument keys written by newInstance and read back in getExtras.
     */
    private static final String KEY_SCENES = "KEY_SCENES";
    private static final String KEY_TAB_POSITION = "KEY_TAB_POSITION";

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public enum LayoutManagerType {
        LinearLayout,
        StaggeredGridLayout,
        GridLayout
    }


    private LoadingLayout productListLayoutLoading;
    private RecyclerView productListChildRecycler;
    private String scenes;
    private int tabPosition = 0;
    /**
     * Written by onScrolled and read by onScrollStateChanged, so load-more uses the position from
     * the last scroll step.
     */
    private boolean mLastItemVisible = false;
    private PurchaserLinearLayoutManager purchaserLinearLayoutManager;
    private BrowseOnlyProductListAdapter homePageProductListAdapter;
    //布局styleId
    private int type = -1;
    /**
     * Empty for the first request, then replaced by each response's id and sent back with the next
     * request, refreshes included.
     */
    private String responseId = "";

    public static BrowseOnlyProductListFragment newInstance(String scenes, int tabPosition) {
        Bundle args = new Bundle();
        args.putString(KEY_SCENES, scenes);
        args.putInt(KEY_TAB_POSITION, tabPosition);
        BrowseOnlyProductListFragment fragment = new BrowseOnlyProductListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns this so it can be chained onto newInstance; whatever value is set when initData runs
     * is the one sent to the presenter.
     */
    public BrowseOnlyProductListFragment setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    protected HomePageProductListPresenter initPresenter() {
        return new HomePageProductListPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_browse_only_product_list;
    }

    @Override
    protected void getExtras(Bundle extras) {
        scenes = extras.getString(KEY_SCENES);
        tabPosition = extras.getInt(KEY_TAB_POSITION);
    }

    @Override
    protected void assignViews(View view) {
        productListLayoutLoading = (LoadingLayout) view.findViewById(R.id.product_list_layout_loading);
        productListChildRecycler = (RecyclerView) view.findViewById(R.id.product_list_child_recycler);
        // The adapter receives a copy of type at this moment, so later changes to the field reach
        // the presenter but not the adapter.
        homePageProductListAdapter = new BrowseOnlyProductListAdapter(getActivity(), type);

        purchaserLinearLayoutManager = new PurchaserLinearLayoutManager(getContext(), 2);
        productListChildRecycler.setLayoutManager(purchaserLinearLayoutManager);
        // Spacing of 5dp, converted to pixels, between list items.
        productListChildRecycler.addItemDecoration(new SpaceItemGridDecoration((int) ScreenUtils.dpToPx(5f)));
        productListChildRecycler.setAdapter(homePageProductListAdapter);

        productListLayoutLoading.showContent();
    }

    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    @Override
    protected void registerListeners() {
        productListLayoutLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData(true, scenes, tabPosition);
            }
        });
        productListChildRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.d("ABC", "onScrollStateChanged: newState = " + newState);
                Log.d("ABC", "onScrollStateChanged: mLastItemVisible = " + mLastItemVisible);
                // Loads the next page only when the list has come to rest and the last scroll step
                // ended near the bottom, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mLastItemVisible) {
                    initData(false, scenes, tabPosition);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // For example with 20 items, 8 attached children and last visible index 16: 16 >=
                // 20 - 4 and 20 > 8, so the flag is true; a list whose items all fit on screen has
                // itemCount equal to childCount and never triggers load-more.
                mLastItemVisible = (purchaserLinearLayoutManager.getChildCount() > 0
                        && purchaserLinearLayoutManager.findLastVisibleItemPosition() >= purchaserLinearLayoutManager.getItemCount() - 4
                        && purchaserLinearLayoutManager.getItemCount() > purchaserLinearLayoutManager.getChildCount());
            }
        });

    }

    @Override
    protected void doAction() {
        // First load of the list is a refresh.
        initData(true, scenes, tabPosition);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }


    /**
     * Runs on the main thread; stores the new layout type before refreshing so the request already
     * carries it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOpportunityNoticeYicaibao(HomePageProductListEvent event) {
        if (event != null) {
            type = event.type;
            initData(true, scenes, tabPosition);
        }
    }

    /**
     * Single path for every request, so type and responseId are read from the fields at call time.
     */
    private void initData(boolean isRefresh, String scenes, int tabPosition) {
        mPresenter.getBuyerRcmdProds(isRefresh, scenes, tabPosition, type, responseId);
    }

    @Override
    public void showAd(int position) {
    }

    @Override
    public void showBuyerRcmdProds(boolean isRefresh, HomePageProductListResponse response) {
        // A refresh replaces the adapter data; a null refresh response shows the empty state
        // instead.
        if (isRefresh) {
            if (response == null) {
                productListLayoutLoading.showEmpty();
            } else {
                responseId = response.getResponseId();
                productListLayoutLoading.showContent();
                homePageProductListAdapter.replaceAll(response.getProducts());
            }
        } else {
            responseId = response.getResponseId();
            // Load-more appends the new page after the existing items.
            homePageProductListAdapter.addAll(response.getProducts());
        }
    }

    @Override
    public void showRecyclerViewFoot(boolean page, boolean last) {
        // Footer state is handled by the adapter from the two flags the presenter supplies.
        homePageProductListAdapter.showFootView(page, null, last);
    }
    @Override
    public void showEmpty() {
        productListLayoutLoading.showEmpty();
    }

    @Override
    public void showBuyerRcmdProdsFail() {
        // On failure, items that are already loaded stay visible; the empty state appears only
        // when the adapter has nothing to show.
        if (homePageProductListAdapter.getItemCount() > 0) {
            productListLayoutLoading.showContent();
        } else {
            productListLayoutLoading.showEmpty();
        }
    }

}
