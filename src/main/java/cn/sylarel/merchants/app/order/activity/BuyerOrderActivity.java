/*
 * Buyer order list shown as tabbed pages. A ViewPager of order pages from
 * BuyerOrderFragmentAdapter is tied to a TabLayout, and a popup opened from an expand icon can
 * also jump between pages. The starting page comes from a numeric "status" extra, which doAction
 * parses. Tab taps, settling page scrolls and opening the popup each log an analytics event.
 */
package cn.sylarel.merchants.app.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.adapter.BuyerOrderFragmentAdapter;
import cn.sylarel.merchants.app.order.presenter.BuyerOrderPresenter;
import cn.sylarel.merchants.app.order.views.BuyerOrderStatusPopupWindow;
import cn.sylarel.merchants.lib.base.BaseActivity;
import cn.sylarel.merchants.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.lib.statistics.AnalyticsManager;

/**
 * <p>Description  : 买家订单列表.</p>
 */
public class BuyerOrderActivity extends BaseActivity<BuyerOrderPresenter> {
    private MaterialToolBar mToolBar;
    private TabLayout mTabLayout;
    private ViewPager mPagerOrder;
    private View mMaskView;

    /**
     * Page index held as a string; "0", the first page, is used when no extra is given. It must
     * parse as an int in doAction, or Integer.parseInt throws.
     */
    private String status = "0";

    public static void start(Context context) {
        Intent starter = new Intent(context, BuyerOrderActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected BuyerOrderPresenter initPresenter() {
        return new BuyerOrderPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_buyer_order;
    }

    @Override
    protected void assignViews() {
        mToolBar = findViewById(R.id.tool_bar);
        mTabLayout = findViewById(R.id.tab_layout);
        mPagerOrder = findViewById(R.id.pager_order);
        mMaskView = findViewById(R.id.view_mask);
        mPagerOrder.setAdapter(new BuyerOrderFragmentAdapter(getSupportFragmentManager()));
        // setupWithViewPager creates one tab per adapter page, so the tab views exist before the
        // loop below attaches listeners.
        mTabLayout.setupWithViewPager(mPagerOrder);
        // The listener sits on the individual tab views, which receive the clicks.
        View.OnClickListener tabClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsManager.onEvent(BuyerOrderActivity.this, "c_slideabove");
            }
        };
        // Child 0 of the TabLayout is its strip, which holds one view per tab. Only the tabs
        // present at this point get the listener.
        ViewGroup tabStrip = (ViewGroup) mTabLayout.getChildAt(0);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setOnClickListener(tabClickListener);
        }
        mPagerOrder.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // SETTLING is reported whenever the pager animates toward a page, after a swipe or
                // after an animated setCurrentItem. This means tab taps and popup picks can also
                // log c_slidedown.
                if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    AnalyticsManager.onEvent(BuyerOrderActivity.this, "c_slidedown");
                }

            }
        });
    }

    @Override
    protected void registerListeners() {
        findViewById(R.id.iv_order_expand).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                expandOrderStatus();
            }
        });
    }

    @Override
    protected void getExtras(Bundle extras) {
        status = extras.getString("status", "0");
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void doAction() {
        // Selects the starting page; for example, status "2" opens the third page.
        mPagerOrder.setCurrentItem(Integer.parseInt(status));
    }

    /**
     * A new popup is built on each tap and anchored to the tab bar, with the mask view passed in.
     * A picked row's position is used directly as the page index, so the rows must be in the same
     * order as the pager pages.
     */
    private void expandOrderStatus() {
        AnalyticsManager.onEvent(this, "c_listopen");
        BuyerOrderStatusPopupWindow popupWindow = new BuyerOrderStatusPopupWindow(this, mPagerOrder, mMaskView);
        popupWindow.setOnStatusClickListener(new BuyerOrderStatusPopupWindow.OnOrderStatusClickListener() {
            @Override
            public void onItemClick(int position) {
                mPagerOrder.setCurrentItem(position);
            }
        });
        popupWindow.showAtLocation(mTabLayout);
    }
}
