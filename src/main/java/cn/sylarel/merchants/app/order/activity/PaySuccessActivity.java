/*
 * Shows the payment-complete screen for one order and a two-column grid of recommended products
 * below it. The order id and entry type come from the launching intent. doAction asks the
 * presenter for a points estimate and for the buyer configuration. When the configuration arrives,
 * showBuyerConfig loads the first page of products. Later pages are requested when scrolling stops
 * with the last item on screen, and each request sends back the responseId saved from the previous
 * appended page. Leaving through the toolbar or back button posts a refresh event, chosen by entry
 * type, so the order screen underneath can reload.
 */
package cn.sylarel.merchants.app.order.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.BaseApplication;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.model.response.HomePageBuyerConfig;
import cn.sylarel.lib.base.model.response.HomePageProductListResponse;
import cn.sylarel.lib.base.utils.PreferencesUtils;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.activity.buyer.BuyerOrderDetailActivity;
import cn.sylarel.merchants.app.order.model.event.RefreshOrderInfoEvent;
import cn.sylarel.merchants.app.order.model.event.RefreshOrderListEvent;
import cn.sylarel.merchants.app.order.presenter.PaySuccessContract;
import cn.sylarel.merchants.app.order.presenter.PaySuccessPresenter;

import com.sylarel.common.adapter.HomePageProductListAdapter;
import com.alberio.muf.plugin.ModuleAnnotation;

import org.greenrobot.eventbus.EventBus;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class PaySuccessActivity extends BaseActivity<PaySuccessPresenter> implements PaySuccessContract.View {

    private MaterialToolBar mToolBar;
    private String mOrderId;
    /**
     * Intent extra keys written by start and read by getExtras; both sides must use the same
     * constant or the order id and entry type arrive empty.
     */
    private static final String KEY_PAY_SUCCESS_ORDER_ID = "key_pay_success_order_id";
    private static final String KEY_PAY_SUCCESS_ENTER_TYPE = "key_pay_success_enter_type";
    private TextView mTvLookOrder;
    private TextView mTvReturnHome;
    /**
     * 0 posts RefreshOrderListEvent on leaving, 1 posts RefreshOrderInfoEvent, and any other value
     * posts nothing.
     */
    private int mEnterType;
    private RecyclerView productListChildRecycler;
    private HomePageProductListAdapter homePageProductListAdapter;
    /**
     * Written on every scroll frame by onScrolled and read when scrolling goes idle to decide
     * whether to fetch the next page.
     */
    private boolean mLastItemVisible = false;
    /**
     * Paging token sent with every product request; only appended pages update it, so a refresh
     * keeps the previous value.
     */
    private String responseId = "";
    private HomePageBuyerConfig homePageBuyerConfig;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private LinearLayout llGotoIntegralCenter;
    private TextView tvIntegralDesc;

    /**
     * Callers pass the order id and an entry type matching mEnterType's meaning.
     */
    public static void start(Activity activity, String orderId, int enterType) {
        Intent intent = new Intent(activity, PaySuccessActivity.class);
        intent.putExtra(KEY_PAY_SUCCESS_ORDER_ID, orderId);
        intent.putExtra(KEY_PAY_SUCCESS_ENTER_TYPE, enterType);
        activity.startActivity(intent);
    }

    @Override
    protected PaySuccessPresenter initPresenter() {
        return new PaySuccessPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected void assignViews() {
        // Starts from the configuration cached in preferences so scroll paging can work before
        // showBuyerConfig replaces it; may be null, which the paging checks allow for.
        homePageBuyerConfig = (HomePageBuyerConfig) PreferencesUtils.getObject(BaseApplication.getContext(), "SP_KEY_BUYER_CONFIG_OBJECT");
        mToolBar = findViewById(R.id.toolbar_pay_success);
        mTvLookOrder = findViewById(R.id.tv_pay_success_look_order);
        mTvReturnHome = findViewById(R.id.tv_pay_success_return_home);
        llGotoIntegralCenter = findViewById(R.id.ll_goto_integral_center);
        tvIntegralDesc = findViewById(R.id.tv_integral_desc);
        productListChildRecycler = findViewById(R.id.rv_list);
        homePageProductListAdapter = new HomePageProductListAdapter(mContext, 0);
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        productListChildRecycler.setRecycledViewPool(recycledViewPool);
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With gap handling off, the scroll-state listener below calls invalidateSpanAssignments
        // so items get new span positions after each scroll.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        productListChildRecycler.setLayoutManager(staggeredGridLayoutManager);
        // No item animator, so appended pages appear without change animations.
        productListChildRecycler.setItemAnimator(null);
        productListChildRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                staggeredGridLayoutManager.invalidateSpanAssignments();
            }
        });
        // Each item gets half the divider on its left and right, so two neighbouring columns are a
        // full divider apart, plus a full divider on top. If 10dp is 30px, that gives 15px on each
        // side and 30px on top.
        final int divider = (int) ScreenUtils.dpToPx(10);
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(divider / 2, divider, divider / 2, 0);
            }
        };
        productListChildRecycler.addItemDecoration(itemDecoration);
        productListChildRecycler.setAdapter(homePageProductListAdapter);
    }

    @Override
    protected void registerListeners() {
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEnterType == 0) {
                    EventBus.getDefault().post(new RefreshOrderListEvent());
                } else if (mEnterType == 1) {
                    EventBus.getDefault().post(new RefreshOrderInfoEvent());
                }
                finish();
            }
        });
        productListChildRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fetching only when the list comes to rest sends one request per stop instead of
                // one per scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mLastItemVisible) {
                    if (homePageBuyerConfig != null && homePageBuyerConfig.getRcmdInfos() != null && homePageBuyerConfig.getRcmdInfos().size() > 0) {
                        // Uses the first recommendation entry's code; false makes
                        // showBuyerRcmdProds append the page rather than replace the list.
                        mPresenter.getBuyerRcmdProds(false, homePageBuyerConfig.getRcmdInfos().get(0).getUniqueCode(), 0, 0, responseId);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Each of the two spans reports its own last visible position, so the largest one
                // is taken; for spans at 7 and 8 the result is 8.
                int[] lastPositions = staggeredGridLayoutManager.findLastVisibleItemPositions(null);
                int lastPosition = RecyclerView.NO_POSITION;
                for (int position : lastPositions) {
                    lastPosition = Math.max(lastPosition, position);
                }
                // True only if the last adapter item is on screen and the list holds more items
                // than are attached. With 20 items, 6 attached and last position 19 it is true;
                // with 4 items all attached it is false, so a short list does not keep loading.
                mLastItemVisible = staggeredGridLayoutManager.getChildCount() > 0 && lastPosition >= staggeredGridLayoutManager.getItemCount() - 1 && staggeredGridLayoutManager.getItemCount() > staggeredGridLayoutManager.getChildCount();
            }
        });
        mTvLookOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuyerOrderDetailActivity.start(mContext, mOrderId);
            }
        });
        mTvReturnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the home tab through the router, then closes this screen.
                Routers.open("sylarel://purchaser?tab=home", mContext);
                finish();
            }
        });
        llGotoIntegralCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.onEvent(mContext, "paysuccess_pointsClick");
                Routers.open("sylarel://integralCenter", mContext);
                finish();
            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {
        mOrderId = bundle.getString(KEY_PAY_SUCCESS_ORDER_ID);
        // Bundle.getInt returns 0 when the extra is missing, which behaves like entry type 0.
        mEnterType = bundle.getInt(KEY_PAY_SUCCESS_ENTER_TYPE);
    }

    @Override
    protected void doAction() {
        // Both requests start together; their results arrive separately in showIntegralDesc and
        // showBuyerConfig.
        mPresenter.getIntegralDesc(mOrderId);
        mPresenter.getBuyerConfig();
    }

    @Override
    public void onBackPressed() {
        // Same entry-type event as the toolbar back arrow, so both exits notify the caller the
        // same way.
        if (mEnterType == 0) {
            EventBus.getDefault().post(new RefreshOrderListEvent());
        } else if (mEnterType == 1) {
            EventBus.getDefault().post(new RefreshOrderInfoEvent());
        }
        super.onBackPressed();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showIntegralDesc(String integralDesc) {
        // An empty value leaves the layout's own text unchanged.
        if (StringUtils.isNotEmpty(integralDesc)) {
            tvIntegralDesc.setText("本单交易完结后预计可得" + integralDesc + "积分，前往");
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        // This screen only posts events, so it does not subscribe to the bus.
        return false;
    }

    @Override
    public void showBuyerRcmdProds(boolean isRefresh, HomePageProductListResponse response) {
        // A refresh replaces the list only for a non-null response and leaves responseId as it
        // was. An appended page stores its responseId for the next request.
        if (isRefresh) {
            if (response != null) {
                homePageProductListAdapter.replaceAll(response.getProducts());
            }
        } else {
            responseId = response.getResponseId();
            homePageProductListAdapter.addAll(response.getProducts());
        }

    }

    @Override
    public void showRecyclerViewFoot(boolean isLoading, boolean isLoadFailed) {
        homePageProductListAdapter.showFootView(isLoading, null, isLoadFailed);
    }

    @Override
    public void showBuyerConfig(HomePageBuyerConfig homePageBuyerConfig) {
        // Replaces the cached configuration; a null or empty value stops both the first load here
        // and the scroll paging.
        this.homePageBuyerConfig = homePageBuyerConfig;
        if (this.homePageBuyerConfig != null && this.homePageBuyerConfig.getRcmdInfos() != null && this.homePageBuyerConfig.getRcmdInfos().size() > 0) {
            mPresenter.getBuyerRcmdProds(true, this.homePageBuyerConfig.getRcmdInfos().get(0).getUniqueCode(), 0, 0, responseId);
        }
    }
}
