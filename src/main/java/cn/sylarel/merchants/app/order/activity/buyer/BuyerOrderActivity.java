/*
 * Shows a buyer's orders as swipeable tabs, with one page for each status code in statusList.
 * assignViews links the pager to the tab strip and gives each tab a custom view whose text size,
 * colour and indicator change with selection. registerListeners adds the analytics events, the
 * search action, the status picker and the page listener. getExtras stores a requested status, and
 * doAction turns it into a page index. A dismissible evaluation tip strip appears only on page
 * index 4 after an event has supplied non-empty text, so currentPage and showTips are shared by
 * the page listener and the event handler.
 */
package cn.sylarel.merchants.app.order.activity.buyer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.utils.SpanUtil;
import cn.sylarel.lib.base.utils.statusbar.StatusBarUtil;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.activity.SearchOrderActivity;
import cn.sylarel.merchants.app.order.adapter.BuyerOrderFragmentAdapter;
import cn.sylarel.merchants.app.order.model.event.RefreshOrderEvaluteEvent;
import cn.sylarel.merchants.app.order.presenter.BuyerOrderPresenter;
import cn.sylarel.merchants.app.order.views.BuyerOrderStatusPopupWindow;
import cn.sylarel.merchants.app.order.widgets.OrderStatusTipsDialog;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class BuyerOrderActivity extends BaseActivity<BuyerOrderPresenter> {

    private MaterialToolBar mToolBar;
    private ImageView ivBuyerOrderSearch;
    private TabLayout mTabLayout;
    private ImageView ivBuyerOrderExpand;
    private ViewPager mPagerOrder;
    /**
     * Requested status code, kept as a string and parsed by doAction. The default "0" is not in
     * statusList, so it selects no page.
     */
    private String status = "0";
    /**
     * Last page index reported by the pager listener, which the event handler reads to decide
     * whether the tip strip shows. It starts at 0, the pager's first page.
     */
    private int currentPage = 0;
    private View mMaskView;
    /**
     * Scratch holder, reassigned for whichever tab view is being styled. Nothing depends on it
     * between calls.
     */
    private MyViewHolder mViewHolder;
    /**
     * Status code for each page in tab order: page i shows statusList[i], so code 5 is page index
     * 4.
     */
    private Integer[] statusList = new Integer[]{-1, 1, 2, 3, 5, 6, 4, 7, 8};
    private TextView tvEvaluateTips;
    private LinearLayout llEvaluateTips;
    private ImageView ivClose;
    /**
     * Tip text from the latest event with non-empty text. While it is null or empty the strip
     * stays hidden.
     */
    private String showTips;

    /**
     * Starts the screen without extras, so status keeps its default.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, BuyerOrderActivity.class);
        context.startActivity(intent);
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
        StatusBarUtil.setStatusBarFontIconDark(mActivity, true);
        mToolBar = findViewById(R.id.toolbar);
        mToolBar.setShowDivider(false);
        ivBuyerOrderSearch = findViewById(R.id.iv_buyer_order_search);
        mTabLayout = findViewById(R.id.tab_layout);
        ivBuyerOrderExpand = findViewById(R.id.iv_buyer_order_expand);
        mPagerOrder = findViewById(R.id.pager_order);
        mMaskView = findViewById(R.id.view_mask);
        llEvaluateTips = findViewById(R.id.ll_evaluate_tips);
        tvEvaluateTips = findViewById(R.id.tv_evaluate_tips);
        ivClose = findViewById(R.id.iv_close);
        // The adapter gets statusList, so its pages follow that array's order.
        BuyerOrderFragmentAdapter orderFragmentAdapter = new BuyerOrderFragmentAdapter(getSupportFragmentManager(), statusList);
        mPagerOrder.setAdapter(orderFragmentAdapter);
        // This creates the tabs, and it must run before setCustomTabView replaces their views.
        mTabLayout.setupWithViewPager(mPagerOrder);
        // Any exception while customizing is only printed, which leaves the default tab views.
        try {
            setCustomTabView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates tab_item_buyer_order into each tab and copies in the adapter's title. The tab at
     * currentPage gets 17sp text, color_FA6400 and a visible indicator. The others get 15sp,
     * color_535353 and an INVISIBLE indicator, which still takes up space.
     */
    private void setCustomTabView() {
        for (int i = 0; i < statusList.length; i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            tab.setCustomView(R.layout.tab_item_buyer_order);   //populate each tab with your layout.
            mViewHolder = new MyViewHolder(tab.getCustomView());
            mViewHolder.tvTabName.setText(mPagerOrder.getAdapter().getPageTitle(i));
            if (i == currentPage) {
                mViewHolder.tvTabName.setTextSize(17);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_FA6400));
                mViewHolder.ivTabIndicator.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.tvTabName.setTextSize(15);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_535353));
                mViewHolder.ivTabIndicator.setVisibility(View.INVISIBLE);
            }
        }
        // Restyles only the tabs whose selection changes, so exactly one tab keeps the selected
        // look. Reselecting a tab does nothing.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewHolder = new MyViewHolder(tab.getCustomView());
                mViewHolder.tvTabName.setTextSize(17);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_FA6400));
                mViewHolder.ivTabIndicator.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                mViewHolder = new MyViewHolder(tab.getCustomView());
                mViewHolder.tvTabName.setTextSize(15);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_535353));
                mViewHolder.ivTabIndicator.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    protected void registerListeners() {
        // Builds the tip text from a plain section followed by a section with style 1.
        SpanUtil.create()
                .addSection("完成订单评价，领取")
                .addStyleSection("无门槛优惠券", 1)
                .showIn(tvEvaluateTips);
        // Close only hides the strip, so a later page change or event can show it again.
        ivClose.setOnClickListener(v -> llEvaluateTips.setVisibility(View.GONE));
        ivBuyerOrderSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.onEvent(mContext, "b_ordersearch");
                SearchOrderActivity.start(BuyerOrderActivity.this);
            }
        });
        View.OnClickListener tabClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.onEvent(BuyerOrderActivity.this, "c_slideabove");
            }
        };
        // The TabLayout's first child holds the tab views. Each one gets a listener that logs
        // c_slideabove.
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
                // Stored before the check so later events test the page now shown.
                currentPage = position;
                if (llEvaluateTips != null) {
                    // Same rule as onOrderEvaluteEvent: the strip is visible only on page index 4
                    // with non-empty showTips, and hidden otherwise.
                    if (position == 4 && !TextUtils.isEmpty(showTips)) {
                        llEvaluateTips.setVisibility(View.VISIBLE);
                    } else {
                        llEvaluateTips.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A state of 2 is ViewPager.SCROLL_STATE_SETTLING, reached as the pager animates
                // to its final page after a swipe.
                if (state == 2) {
                    AnalyticsManager.onEvent(BuyerOrderActivity.this, "c_slidedown");
                }
            }
        });
        ivBuyerOrderExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.onEvent(BuyerOrderActivity.this, "c_listopen");
                // A new popup, given the pager and the mask view, is built on every click.
                BuyerOrderStatusPopupWindow statusPopupWindow = new BuyerOrderStatusPopupWindow(BuyerOrderActivity.this, mPagerOrder, mMaskView);
                statusPopupWindow.setOnStatusClickListener(new BuyerOrderStatusPopupWindow.OnOrderStatusClickListener() {
                    @Override
                    public void onItemClick(int status) {
                        // The popup's value is used directly as a page index and is not looked up
                        // in statusList.
                        mPagerOrder.setCurrentItem(status);
                    }
                });
                statusPopupWindow.showAtLocation(mTabLayout);
            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // Falls back to "0" when the key is absent.
        status = bundle.getString("status", "0");
    }

    /**
     * Linear search of statusList: status "5" matches statusList[4], so page 4 is selected. The
     * Integer element is unboxed and compared by value. With no match the pager stays where it is.
     */
    @Override
    protected void doAction() {
        for (int i = 0; i < statusList.length; i++) {
            if (statusList[i] == Integer.parseInt(status)) {
                mPagerOrder.setCurrentItem(i);
            }
        }
    }

    /**
     * Opens a tips dialog with fixed text and a confirm button whose only action is to dismiss it.
     */
    public void showToBeEvaluatedTips() {
        OrderStatusTipsDialog orderStatusTipsDialog = new OrderStatusTipsDialog(this, R.layout.dialog_to_be_evaluated_tips);
        ((TextView) orderStatusTipsDialog.getView(R.id.tv_content)).setText("当订单距离承诺的发货时间不足24小时，会被标记为“即将逾期”");
        ((TextView) orderStatusTipsDialog.getView(R.id.tv_right)).setText(mContext.getString(R.string.confirm));
        orderStatusTipsDialog.setONclickListener(R.id.tv_right, v -> orderStatusTipsDialog.dismiss());
        orderStatusTipsDialog.show();
    }

    /**
     * Runs on the main thread, so views can be changed here. Events with empty text are ignored,
     * which keeps the earlier showTips and the strip's current visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderEvaluteEvent(RefreshOrderEvaluteEvent event) {
        if (!TextUtils.isEmpty(event.getShowTips())) {
            showTips = event.getShowTips();
            if (llEvaluateTips != null) {
                if (currentPage == 4 && !TextUtils.isEmpty(showTips)) {
                    llEvaluateTips.setVisibility(View.VISIBLE);
                } else {
                    llEvaluateTips.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Returns true so this screen takes part in EventBus registration, which onOrderEvaluteEvent
     * relies on.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected int setStatusBarType() {
        return 2;
    }

    /**
     * Looks up the tab name text and the indicator image in one tab's custom view.
     */
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    private static class MyViewHolder {
        public MyViewHolder(View view) {
            tvTabName = (TextView) view.findViewById(R.id.tv_tab_name);
            ivTabIndicator = (ImageView) view.findViewById(R.id.iv_tab_indicator);
        }

        TextView tvTabName;
        ImageView ivTabIndicator;
    }
}
