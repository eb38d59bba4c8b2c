/*
 * Lists brand-pavilion products for one category id and tab position taken from the arguments.
 * doAction sends a refreshing first request. Each response replaces or appends the adapter
 * contents and stores its responseId, which goes out with the next request. Stopping a scroll
 * within five items of the end loads another page, the retry listener repeats a refreshing
 * request, and the float-up button scrolls to the top and lets a host implementing
 * AppBarToTopCallback reset its app bar.
 */
package cn.sylarel.merchants.app.purchaser.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.sylarel.lib.base.BaseFragment;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.SpaceItemGridDecoration;
import cn.sylarel.lib.base.widgets.fab.FloatingUpButton;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.adapter.BrandPavilionProductListAdapter;
import cn.sylarel.merchants.app.purchaser.model.response.BrandPavilionProductListResponse;
import cn.sylarel.merchants.app.purchaser.presenter.BrandPavilionProductListContact;
import cn.sylarel.merchants.app.purchaser.presenter.BrandPavilionProductListPresenter;
import cn.sylarel.merchants.app.purchaser.widget.PurchaserLinearLayoutManager;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class BrandPavilionProductListFragment extends BaseFragment<BrandPavilionProductListPresenter> implements BrandPavilionProductListContact.View {

    /**
     * These argument keys are shared by newInstance and getExtras and must stay in step.
     */
    private static final String KEY_CAT_ID = "KEY_CAT_ID";
    private static final String KEY_TAB_POSITION = "KEY_TAB_POSITION";

    private FloatingUpButton brandPavilionFloatUp;
    private LoadingLayout brandPavilionLoading;
    private RecyclerView brandPavilionRecycler;
    private BrandPavilionProductListAdapter brandPavilionProductListAdapter;
    /**
     * Empty for the first request, then holds the responseId of the latest response, which is sent
     * with every later request.
     */
    private String requestId = "";
    /**
     * -1 only until getExtras runs; Bundle.getInt yields 0 when the key is absent.
     */
    private int catId = -1;
    private int tabPosition = -1;
    private PurchaserLinearLayoutManager purchaserLinearLayoutManager;
    private boolean mLastItemVisible = false;

    public BrandPavilionProductListFragment() {

    }

    public static BrandPavilionProductListFragment newInstance(int catId, int tabPosition) {

        Bundle args = new Bundle();
        args.putInt(KEY_CAT_ID, catId);
        args.putInt(KEY_TAB_POSITION, tabPosition);
        BrandPavilionProductListFragment fragment = new BrandPavilionProductListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BrandPavilionProductListPresenter initPresenter() {
        return new BrandPavilionProductListPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_brand_pavilion_product_list;
    }

    @Override
    protected void getExtras(Bundle bundle) {
        catId = bundle.getInt(KEY_CAT_ID);
        tabPosition = bundle.getInt(KEY_TAB_POSITION);
    }

    @Override
    protected void assignViews(View view) {
        brandPavilionLoading = view.findViewById(R.id.brand_pavilion_loading);
        brandPavilionRecycler = view.findViewById(R.id.brand_pavilion_recycler);
        brandPavilionFloatUp = view.findViewById(R.id.brand_pavilion_float_up);

        brandPavilionProductListAdapter = new BrandPavilionProductListAdapter(getActivity());
        purchaserLinearLayoutManager = new PurchaserLinearLayoutManager(getContext(), 2);
        // Turns off the overscroll glow at the list edges.
        brandPavilionRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);
        brandPavilionRecycler.setLayoutManager(purchaserLinearLayoutManager);
        brandPavilionRecycler.setAdapter(brandPavilionProductListAdapter);
        /**
         * 默认数据间隔
         */
        int space = (int) ScreenUtils.dpToPx(5);
        // The decoration receives the spacing already converted to pixels.
        brandPavilionRecycler.addItemDecoration(new SpaceItemGridDecoration(space));
        brandPavilionRecycler.setFocusableInTouchMode(false);
        brandPavilionRecycler.requestFocus();

        brandPavilionFloatUp.attachToRecyclerView(brandPavilionRecycler);
        brandPavilionFloatUp.hide(true);
        // Content is shown before any data arrives, so the empty state appears only after
        // showEmpty or a failed load with no items.
        brandPavilionLoading.showContent();
    }

    @Override
    protected void registerListeners() {
        brandPavilionLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats a refreshing request with the current requestId and catId.
                initData(true, requestId, catId);
            }
        });
        brandPavilionRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Sends a non-refresh request on each idle scroll state while mLastItemVisible
                // holds.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mLastItemVisible) {
                    initData(false, requestId, catId);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int lastVisibleItem = purchaserLinearLayoutManager.findLastVisibleItemPosition();
                // Loads ahead of the end: true once the last visible position is within the final
                // five items and the list is longer than the screen. With 30 items and 8 on
                // screen, position 25 qualifies, since 25 >= 30 - 5.
                mLastItemVisible = (purchaserLinearLayoutManager.getChildCount() > 0
                        && lastVisibleItem >= purchaserLinearLayoutManager.getItemCount() - 5
                        && purchaserLinearLayoutManager.getItemCount() > purchaserLinearLayoutManager.getChildCount());
            }
        });


        brandPavilionFloatUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Smooth-scrolls with no throttle. A host activity implementing
                // AppBarToTopCallback also gets appBarToTop on each tap.
                brandPavilionRecycler.smoothScrollToPosition(0);
                if (getActivity() instanceof AppBarToTopCallback) {
                    ((AppBarToTopCallback) getActivity()).appBarToTop();
                }
            }
        });
    }

    @Override
    protected void doAction() {
        // The first load is a refresh with the still-empty requestId.
        initData(true, requestId, catId);
    }

    private void initData(boolean refresh, String responseId, int catId) {
        // tabPosition comes from the arguments, not from the caller.
        mPresenter.getBrandPavilionProds(refresh, responseId, catId, tabPosition);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void showBrandPavilionProds(boolean refresh, BrandPavilionProductListResponse prodsResponse) {
        // The new responseId is stored before the list changes. Both branches switch to content;
        // refresh replaces the adapter list and a page load appends to it.
        requestId = prodsResponse.getResponseId();
        if (refresh) {
            brandPavilionLoading.showContent();
            brandPavilionProductListAdapter.replaceAll(prodsResponse.getProducts());
        } else {
            brandPavilionLoading.showContent();
            brandPavilionProductListAdapter.addAll(prodsResponse.getProducts());
        }
    }

    @Override
    public void showRecyclerViewFoot(boolean loadMore, boolean hasMore) {
        // The footer follows the presenter's loadMore and hasMore flags directly.
        brandPavilionProductListAdapter.showFootView(loadMore, null, hasMore);
    }

    @Override
    public void showEmpty() {
        brandPavilionLoading.showEmpty();
    }

    @Override
    public void showFactoryDirectSupplyProdsFail() {
        // On failure, already loaded items stay visible; with none, the empty state is shown
        // instead.
        if (brandPavilionProductListAdapter.getItemCount() > 0) {
            brandPavilionLoading.showContent();
        } else {
            brandPavilionLoading.showEmpty();
        }
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public interface AppBarToTopCallback {
        void appBarToTop();
    }
}
