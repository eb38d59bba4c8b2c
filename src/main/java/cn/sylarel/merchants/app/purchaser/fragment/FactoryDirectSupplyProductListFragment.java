/*
 * Shows a paged product list for one category id and tab position, loads pages through the
 * presenter and appends them as the user scrolls near the end. newInstance stores catId and
 * tabPosition as arguments, and getExtras reads them back. assignViews builds the list,
 * registerListeners wires retry, paging and scroll-to-top, and doAction issues the first refresh.
 * Each response id is kept in requestId and sent with the next request. The presenter answers
 * through the show* callbacks, which replace the list on refresh and append to it otherwise.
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
import cn.sylarel.merchants.app.purchaser.adapter.FactoryDirectSupplyProductListAdapter;
import cn.sylarel.merchants.app.purchaser.model.response.FactoryDirectSupplyProductListResponse;
import cn.sylarel.merchants.app.purchaser.presenter.FactoryDirectSupplyProductListContact;
import cn.sylarel.merchants.app.purchaser.presenter.FactoryDirectSupplyProductListPresenter;
import cn.sylarel.merchants.app.purchaser.widget.PurchaserLinearLayoutManager;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class FactoryDirectSupplyProductListFragment extends BaseFragment<FactoryDirectSupplyProductListPresenter>
        implements FactoryDirectSupplyProductListContact.View
{

    private RecyclerView factoryDirectSupplyRecycler;
    private FloatingUpButton factoryDirectSupplyFloatUp;
    private LoadingLayout factoryDirectSupplyLoading;
    /**
     * Response id of the last page shown. It starts empty for the first request and is overwritten
     * by every successful response.
     */
    private String requestId = "";
    private FactoryDirectSupplyProductListAdapter factoryDirectSupplyProductListAdapter;
    private PurchaserLinearLayoutManager purchaserLinearLayoutManager;
    /**
     * Written on every scroll frame by onScrolled and read when scrolling stops, to decide whether
     * to fetch another page.
     */
    private boolean mLastItemVisible = false;
    private static final String KEY_CAT_ID = "KEY_CAT_ID";
    private static final String KEY_TAB_POSITION = "KEY_TAB_POSITION";
    /**
     * Both stay -1 only until getExtras runs.
     */
    private int catId = -1;
    private int tabPosition = -1;

    /**
     * The values go into the argument Bundle rather than fields, so they survive fragment
     * recreation; getExtras reads them with the same keys.
     */
    public static FactoryDirectSupplyProductListFragment newInstance(int catId, int tabPosition) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_CAT_ID, catId);
        bundle.putInt(KEY_TAB_POSITION, tabPosition);
        FactoryDirectSupplyProductListFragment factoryDirectSupplyProductListFragment = new FactoryDirectSupplyProductListFragment();
        factoryDirectSupplyProductListFragment.setArguments(bundle);
        return factoryDirectSupplyProductListFragment;
    }

    @Override
    protected FactoryDirectSupplyProductListPresenter initPresenter() {
        return new FactoryDirectSupplyProductListPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_factory_direct_supply_product_list;
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // If a key is absent the Bundle returns 0, not the -1 field default.
        catId = bundle.getInt(KEY_CAT_ID);
        tabPosition = bundle.getInt(KEY_TAB_POSITION);
    }

    @Override
    protected void assignViews(View view) {
        factoryDirectSupplyLoading = (LoadingLayout) view.findViewById(R.id.factory_direct_supply_loading);
        factoryDirectSupplyRecycler = (RecyclerView) view.findViewById(R.id.factory_direct_supply_recycler);
        factoryDirectSupplyFloatUp = (FloatingUpButton) view.findViewById(R.id.factory_direct_supply_float_up);
        factoryDirectSupplyProductListAdapter = new FactoryDirectSupplyProductListAdapter(getActivity());
        purchaserLinearLayoutManager = new PurchaserLinearLayoutManager(getContext(), 2);
        factoryDirectSupplyRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);
        factoryDirectSupplyRecycler.setLayoutManager(purchaserLinearLayoutManager);
        factoryDirectSupplyRecycler.setAdapter(factoryDirectSupplyProductListAdapter);
        // Every item gets spacing of 5dp converted to pixels.
        factoryDirectSupplyRecycler.addItemDecoration(new SpaceItemGridDecoration((int) ScreenUtils.dpToPx(5)));
        factoryDirectSupplyRecycler.setFocusableInTouchMode(false);
        factoryDirectSupplyRecycler.requestFocus();
        // The button is linked to the list's scrolling and then hidden, so it is not visible when
        // the list first appears.
        factoryDirectSupplyFloatUp.attachToRecyclerView(factoryDirectSupplyRecycler);
        factoryDirectSupplyFloatUp.hide(true);
        // The content area shows before any data arrives; the callbacks below switch it to empty
        // when needed.
        factoryDirectSupplyLoading.showContent();

    }

    @Override
    protected void registerListeners() {
        factoryDirectSupplyLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry always reloads as a refresh, so the whole list is replaced rather than
                // appended to.
                initData(true, requestId, catId);
            }
        });
        factoryDirectSupplyRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A page is requested only when a scroll comes to rest near the end, so a fling
                // past the threshold fetches once instead of on every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mLastItemVisible) {
                    initData(false, requestId, catId);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int lastVisibleItem = purchaserLinearLayoutManager.findLastVisibleItemPosition();
                // Example: 40 items loaded, 10 attached children and last visible position 35
                // gives 35 >= 40 - 5 and 40 > 10, so the flag is true. If every item fits on
                // screen (itemCount <= childCount), it stays false and a list that cannot scroll
                // never pages.
                mLastItemVisible = (purchaserLinearLayoutManager.getChildCount() > 0)
                        && (lastVisibleItem >= (purchaserLinearLayoutManager.getItemCount() - 5)
                        && purchaserLinearLayoutManager.getItemCount() > purchaserLinearLayoutManager.getChildCount());
            }
        });
        factoryDirectSupplyFloatUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the host activity implements AppBarToTopCallback, it is also notified through
                // appBarToTop.
                factoryDirectSupplyRecycler.smoothScrollToPosition(0);
                if (getActivity() instanceof AppBarToTopCallback) {
                    ((AppBarToTopCallback) getActivity()).appBarToTop();
                }
            }
        });

    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void doAction() {
        // The first load is a refresh that carries the initial empty requestId.
        initData(true, requestId, catId);
    }

    private void initData(boolean refresh, String requestId, int catId) {
        // tabPosition comes from the field, so only the refresh flag, request id and category vary
        // per call.
        mPresenter.getFactoryDirectSupplyProds(refresh, requestId, catId, tabPosition);
    }

    @Override
    public void showFactoryDirectSupplyProds(boolean refresh, FactoryDirectSupplyProductListResponse factoryDirectSupplyProductListResponse) {
        // The id is saved before the adapter changes, on both paths, so the next page request
        // carries it.
        requestId = factoryDirectSupplyProductListResponse.getResponseId();
        if (refresh) {
            factoryDirectSupplyLoading.showContent();
            // A refresh replaces all adapter content. Paging appends to it on the branch below.
            factoryDirectSupplyProductListAdapter.replaceAll(factoryDirectSupplyProductListResponse.getProducts());
        } else {
            factoryDirectSupplyLoading.showContent();
            factoryDirectSupplyProductListAdapter.addAll(factoryDirectSupplyProductListResponse.getProducts());
        }
    }

    @Override
    public void showRecyclerViewFoot(boolean show, boolean isShowOver) {
        // The middle argument is always null here; the two flags come straight from the presenter.
        factoryDirectSupplyProductListAdapter.showFootView(show, null, isShowOver);
    }

    @Override
    public void showEmpty() {
        factoryDirectSupplyLoading.showEmpty();
    }

    @Override
    public void showFactoryDirectSupplyProdsFail() {
        // On failure, items already loaded stay visible. Only a list with no items switches to the
        // empty state.
        if (factoryDirectSupplyProductListAdapter.getItemCount() > 0) {
            factoryDirectSupplyLoading.showContent();
        } else {
            factoryDirectSupplyLoading.showEmpty();
        }
    }

    /**
     * Optional contract for the host activity, checked with instanceof when the scroll-to-top
     * button is tapped.
     */
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public interface AppBarToTopCallback {
        void appBarToTop();
    }

}
