/*
 * Seller order management screen. A view pager of order fragments is linked to a tab layout. Tabs
 * 1 to 5 get a custom view that shows a status label and a count in brackets. The counts come from
 * the presenter through showOrderCount. They are refreshed on resume, whenever a tab is left, and
 * on two EventBus events, which this screen subscribes to because isRegisterEventBus returns true.
 * A "status" extra can pick the starting page through the presenter's getPosition, and a popup
 * lets the user jump to any status page. Taps and swipes are reported to AnalyticsManager.
 */
package cn.sylarel.merchants.app.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.adapter.OrderFragmentAdapter;
import cn.sylarel.merchants.app.order.model.event.RefreshOrderInfoEvent;
import cn.sylarel.merchants.app.order.model.event.RefreshOrderInfoFromPullRefreshEvent;
import cn.sylarel.merchants.app.order.model.event.RefreshOrderInfoFromTabEvent;
import cn.sylarel.merchants.app.order.model.response.OrderCountResp;
import cn.sylarel.merchants.app.order.presenter.SellerOrderContract;
import cn.sylarel.merchants.app.order.presenter.SellerOrderPresenter;
import cn.sylarel.merchants.app.order.views.OrderStatusPopupWindow;
import cn.sylarel.lib.base.widgets.OrderViewPager;
import cn.sylarel.merchants.lib.base.BaseActivity;
import cn.sylarel.merchants.lib.base.enums.LocalUrlType;
import cn.sylarel.merchants.lib.base.manager.LocalUrlManager;
import cn.sylarel.merchants.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.lib.statistics.AnalyticsManager;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 卖家订单管理
 */

@ModuleAnnotation("app.order")
public class SellerOrderActivity extends BaseActivity<SellerOrderPresenter> implements SellerOrderContract.View {

    private MaterialToolBar mToolBar;
    private ImageView mIvInCome;
    private TextView mTvSearch;
    private TabLayout mTabLayout;
    private OrderViewPager mPagerOrder;
    private View mMaskView;

    public static void start(Context context) {
        Intent intent = new Intent(context, SellerOrderActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected SellerOrderPresenter initPresenter() {
        return new SellerOrderPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_seller_order;
    }

    @Override
    protected void assignViews() {
        mToolBar = findViewById(R.id.tool_bar);
        mIvInCome = findViewById(R.id.iv_seller_order_income);
        mTvSearch = findViewById(R.id.tv_seller_order_search);
        mTabLayout = findViewById(R.id.tab_layout);
        mPagerOrder = findViewById(R.id.pager_order);
        mMaskView = findViewById(R.id.view_mask);
        // The adapter must be set before setupWithViewPager, because the tabs are built from its
        // pages. The getTabAt(1) to getTabAt(5) calls below assume the adapter gives at least six
        // pages. Tab 0 keeps the default tab view.
        mPagerOrder.setAdapter(new OrderFragmentAdapter(getSupportFragmentManager()));
        mTabLayout.setupWithViewPager(mPagerOrder);
        mTabLayout.getTabAt(1).setCustomView(R.layout.tab_order_status_item);
        mTabLayout.getTabAt(2).setCustomView(R.layout.tab_order_status_item);
        mTabLayout.getTabAt(3).setCustomView(R.layout.tab_order_status_item);
        mTabLayout.getTabAt(4).setCustomView(R.layout.tab_order_status_item);
        mTabLayout.getTabAt(5).setCustomView(R.layout.tab_order_status_item);
        // Fills every custom tab with its label and "(0)" until real counts arrive. This must run
        // after the custom views are set, because showOrderCount reads getCustomView on each tab.
        showOrderCount(null);
    }

    @Override
    protected void registerListeners() {
        mIvInCome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.onEvent(mContext, "b_order_income");
                // Opens the wallet page through LocalUrlManager, using the key stored for
                // LocalUrlType.wallet.
                LocalUrlManager.getInstance().openLocalUrl(mContext, LocalUrlType.wallet.getKey());
            }
        });
        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.onEvent(mContext, "b_ordersearch");
                SearchOrderActivity.start(SellerOrderActivity.this);
            }
        });
        // The expand icon is only looked up here, not kept in a field, because nothing else uses
        // it.
        findViewById(R.id.iv_order_expand).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.onEvent(mContext, "b_listopen");
                expandOrderStatus();
            }
        });
        // Selecting a tab fires onTabUnselected for the tab left behind. Each switch therefore
        // refreshes the counts and posts RefreshOrderInfoFromTabEvent for the fragments. Selecting
        // only logs analytics.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                AnalyticsManager.onEvent(mContext, "b_slideabove");
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                mPresenter.refreshOrderCount();
                EventBus.getDefault().post(new RefreshOrderInfoFromTabEvent());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Page changes log their own analytics event, separate from the tab-selection event. They
        // can fire for the same switch.
        mPagerOrder.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                AnalyticsManager.onEvent(mContext, "b_slidedown");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // The bundle may be null, and an empty status is ignored; in both cases the pager stays on
        // its current page.
        if (bundle != null) {
            String state = bundle.getString("status");
            if (!TextUtils.isEmpty(state)) {
                // The status must be numeric. For example, "2" moves the pager to getPosition(2).
                // A non-numeric value throws NumberFormatException, which is swallowed, so the
                // page stays put. This relies on mPagerOrder already being assigned.
                try {
                    int status = Integer.parseInt(state);
                    mPagerOrder.setCurrentItem(mPresenter.getPosition(status));
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    protected void doAction() {

    }

    /**
     * Two overloads; EventBus picks one by the event's parameter type. Both run on the main thread
     * and only ask the presenter to reload the counts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderStatusChanged(RefreshOrderInfoEvent event) {
        mPresenter.refreshOrderCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderStatusChanged(RefreshOrderInfoFromPullRefreshEvent event) {
        mPresenter.refreshOrderCount();
    }

    /**
     * Refreshes the counts each time the screen comes back to the front, for example after search
     * or an order detail changed an order.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.refreshOrderCount();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Each custom tab view uses android.R.id.text1 for the status label and android.R.id.text2 for
     * the bracketed count. Tab indexes 1 to 5 are waiting payment, waiting delivery, refunding,
     * shipped and waiting evaluation.
     */
    @Override
    public void showOrderCount(OrderCountResp resp) {
        // A null response sets every count to "(0)"; this is also the initial state set from
        // assignViews.
        if (null == resp) {
            View payView = mTabLayout.getTabAt(1).getCustomView();
            ((TextView) payView.findViewById(android.R.id.text1)).setText("待支付");
            ((TextView) payView.findViewById(android.R.id.text2)).setText("(0)");
            View sendView = mTabLayout.getTabAt(2).getCustomView();
            ((TextView) sendView.findViewById(android.R.id.text1)).setText("待发货");
            ((TextView) sendView.findViewById(android.R.id.text2)).setText("(0)");
            View refundView = mTabLayout.getTabAt(3).getCustomView();
            ((TextView) refundView.findViewById(android.R.id.text1)).setText("退款中");
            ((TextView) refundView.findViewById(android.R.id.text2)).setText("(0)");
            View shippedView = mTabLayout.getTabAt(4).getCustomView();
            ((TextView) shippedView.findViewById(android.R.id.text1)).setText("已发货");
            ((TextView) shippedView.findViewById(android.R.id.text2)).setText("(0)");
            View evaluateView = mTabLayout.getTabAt(5).getCustomView();
            ((TextView) evaluateView.findViewById(android.R.id.text1)).setText("待评价");
            ((TextView) evaluateView.findViewById(android.R.id.text2)).setText("(0)");
        } else {
            // Each count goes through "%s", so a waiting-pay count of 3 shows as "(3)". A null
            // count would show as "(null)".
            View payView = mTabLayout.getTabAt(1).getCustomView();
            ((TextView) payView.findViewById(android.R.id.text1)).setText("待支付");
            ((TextView) payView.findViewById(android.R.id.text2)).setText(String.format("(%s)", resp.getWaitPayCount()));
            View sendView = mTabLayout.getTabAt(2).getCustomView();
            ((TextView) sendView.findViewById(android.R.id.text1)).setText("待发货");
            ((TextView) sendView.findViewById(android.R.id.text2)).setText(String.format("(%s)", resp.getWaitDeliverCount()));
            View refundView = mTabLayout.getTabAt(3).getCustomView();
            ((TextView) refundView.findViewById(android.R.id.text1)).setText("退款中");
            ((TextView) refundView.findViewById(android.R.id.text2)).setText(String.format("(%s)", resp.getRefundCount()));
            View shippedView = mTabLayout.getTabAt(4).getCustomView();
            ((TextView) shippedView.findViewById(android.R.id.text1)).setText("已发货");
            ((TextView) shippedView.findViewById(android.R.id.text2)).setText(String.format("(%s)", resp.getDeliverCount()));
            View evaluateView = mTabLayout.getTabAt(5).getCustomView();
            ((TextView) evaluateView.findViewById(android.R.id.text1)).setText("待评价");
            ((TextView) evaluateView.findViewById(android.R.id.text2)).setText(String.format("(%s)", resp.getWaitEvaluateCount()));
        }
    }

    /**
     * A new popup is built on each tap. It gets the pager and the mask view, and the clicked
     * position is used directly as the pager index. The popup's list order must therefore match
     * the adapter's page order.
     */
    private void expandOrderStatus() {
        OrderStatusPopupWindow popWindow = new OrderStatusPopupWindow(this, mPagerOrder, mMaskView);
        popWindow.setOnStatusClickListener(new OrderStatusPopupWindow.OnOrderStatusClickListener() {
            @Override
            public void onItemClick(int position) {
                mPagerOrder.setCurrentItem(position);
            }
        });
        // The popup is anchored to the tab layout.
        popWindow.showAtLocation(mTabLayout);
    }
}
