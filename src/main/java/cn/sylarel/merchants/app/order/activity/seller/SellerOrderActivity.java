/*
 * Runs the seller's order center: a tab strip bound to a pager of order fragments, with an order
 * count on each tab, an overdue filter row, a refund sub-filter row and a sort popup. assignViews
 * finds the views, builds custom tab views and fills zero counts. registerListeners wires the
 * clicks, which post EventBus events (overdue filter code, sort code, tab refresh) for the
 * fragments to handle. The presenter reloads counts on resume, whenever a tab is left and on the
 * two refresh events, and hands them back through showOrderCount. The fields lastPage, index and
 * lastIndex remember the last sort choice for pages 2, 3 and 5, so the popup selection and the
 * sort label can be restored when the seller switches tabs.
 */
package cn.sylarel.merchants.app.order.activity.seller;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.enums.LocalUrlType;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.manager.LocalUrlManager;
import cn.sylarel.lib.base.utils.statusbar.StatusBarUtil;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.activity.SearchOrderActivity;
import cn.sylarel.merchants.app.order.adapter.OrderFragmentAdapter;
import cn.sylarel.merchants.app.order.model.event.OverdueOrderInfoEvent;
import cn.sylarel.merchants.app.order.model.event.RefreshOrderInfoEvent;
import cn.sylarel.merchants.app.order.model.event.RefreshOrderInfoFromPullRefreshEvent;
import cn.sylarel.merchants.app.order.model.event.RefreshOrderInfoFromTabEvent;
import cn.sylarel.merchants.app.order.model.event.SortOrderInfoEvent;
import cn.sylarel.merchants.app.order.model.response.OrderCountResp;
import cn.sylarel.merchants.app.order.presenter.SellerOrderContract;
import cn.sylarel.merchants.app.order.presenter.SellerOrderPresenter;
import cn.sylarel.merchants.app.order.views.OrderSortPopupWindow;
import cn.sylarel.merchants.app.order.views.OrderStatusPopupWindow;
import cn.sylarel.merchants.app.order.widgets.OrderStatusTipsDialog;
import cn.sylarel.lib.base.widgets.OrderViewPager;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 卖家中心 —— 订单中心
 */
@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class SellerOrderActivity extends BaseActivity<SellerOrderPresenter> implements SellerOrderContract.View {
    /**
     * Shared holder that is overwritten each time a tab's custom view is styled, so it only refers
     * to the tab most recently handled.
     */
    private MyViewHolder mViewHolder;
    private ImageView mIvInCome;
    private TabLayout mTabLayout;
    OrderViewPager mPagerOrder;
    TextView tvSort;
    private TextView tvOverdueSoon;
    private ImageView ivTips;
    private TextView tvOverdue;
    /**
     * overdueSoon and overdue are independent toggles; getOverdueRes folds them into one filter
     * code.
     */
    private boolean overdueSoon = false;
    private boolean overdue = false;
    private ConstraintLayout clSort;
    private ConstraintLayout clRefund;
    private View mMaskView;
    private MaterialToolBar mToolBar;
    private TextView tvSellerRefundPending, tvBuyerRefundPending, tvRefundProgress;
    private ImageView tvSearch;
    /**
     * Position last picked in the sort popup, valid for the page stored in lastPage.
     */
    int index = 0;
    /**
     * Pager page on which the last sort choice was applied; -1 means no choice yet. getExtras may
     * also set it from the saved "status" value.
     */
    int lastPage = -1;
    /**
     * Saved sort position for each sortable page: slot 0 for page 2, slot 1 for page 3, slot 2 for
     * page 5. All slots start at 0, the first option.
     */
    int[] lastIndex = new int[3];
    /**
     * Created on the first tap of the sort label, then reused, so its listener is attached only
     * once.
     */
    private OrderSortPopupWindow orderSortPopupWindow;

    /**
     * Position of the selected tab when that tab's text equals REFUNDING_STR, otherwise -1. It
     * controls both the visibility of the refund row and whether refund filter taps reach a
     * fragment.
     */
    private int refunding = -1;
    /**
     * Compared with the tab text, so it must match the adapter's page title exactly or the refund
     * row never appears.
     */
    private final String REFUNDING_STR = "退款/售后";
    /**
     * Kept current by the page change listener; setCustomTabView uses it to decide which tab is
     * styled as selected.
     */
    private int currentPage = 0;

    /**
     * Opens the screen with no extras, so getExtras only sees state saved by the system.
     */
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
        StatusBarUtil.setStatusBarFontIconDark(mActivity, true);
        mToolBar = findViewById(R.id.toolbar);
        mToolBar.setShowDivider(false);
        mIvInCome = findViewById(R.id.iv_seller_order_income);
        mTabLayout = findViewById(R.id.tab_layout);
        mPagerOrder = findViewById(R.id.pager_order);
        tvSort = findViewById(R.id.tv_sort);
        tvOverdueSoon = findViewById(R.id.tv_overdue_soon);
        ivTips = findViewById(R.id.iv_tips);
        tvOverdue = findViewById(R.id.tv_overdue);
        clSort = findViewById(R.id.cl_sort);
        mMaskView = findViewById(R.id.view_mask);
        tvSearch = findViewById(R.id.tv_search);
        tvSellerRefundPending = findViewById(R.id.tv_seller_refund_pending);
        tvBuyerRefundPending = findViewById(R.id.tv_buyer_refund_pending);
        tvRefundProgress = findViewById(R.id.tv_refund_progress);
        clRefund = findViewById(R.id.cl_refund);
        // The adapter must be attached before setupWithViewPager, because that call creates one
        // tab per adapter page. The tab lookups that follow (positions 0 to 6) depend on those
        // tabs existing.
        mPagerOrder.setAdapter(new OrderFragmentAdapter(getSupportFragmentManager()));
        mTabLayout.setupWithViewPager(mPagerOrder); //将TabLayout与ViewPager绑定在一起
        // If styling fails, the fallback inflates the custom layout only for tabs 1 to 6. That is
        // enough for showOrderCount, which looks up tv_tab_name and tv_tab_numb inside those
        // views; tab 0 keeps its default view.
        try {
            setCustomTabView();
        } catch (Exception e) {
            e.printStackTrace();
            mTabLayout.getTabAt(1).setCustomView(R.layout.tab_item_seller_order);
            mTabLayout.getTabAt(2).setCustomView(R.layout.tab_item_seller_order);
            mTabLayout.getTabAt(3).setCustomView(R.layout.tab_item_seller_order);
            mTabLayout.getTabAt(4).setCustomView(R.layout.tab_item_seller_order);
            mTabLayout.getTabAt(5).setCustomView(R.layout.tab_item_seller_order);
            mTabLayout.getTabAt(6).setCustomView(R.layout.tab_item_seller_order);
        }
        // Shows the tab names with "(0)" until the presenter returns real counts.
        showOrderCount(null);
        // The overdue row is shown only when the restored page is 3, the same page the tab
        // listener ties to the row. Both -1 and any other page hide it.
        if (lastPage != -1) {
            if (lastPage == 3) {
                setOverdueView(true);
            } else {
                setOverdueView(false);
            }
        } else {
            setOverdueView(false);
        }
        // The sort label starts in its closed look: grey text with the up arrow.
        setSortArrow(false);
    }

    /**
     * Inflates the custom tab layout into every adapter page's tab, copies the page title into it
     * and styles it. The current page gets size 17, the highlight colour and a visible indicator;
     * every other tab gets size 15, grey text and a hidden indicator. It then adds a listener that
     * restyles tabs as the selection moves.
     */
    private void setCustomTabView() {
        for (int i = 0; i < mPagerOrder.getAdapter().getCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            tab.setCustomView(R.layout.tab_item_seller_order);
            mViewHolder = new MyViewHolder(tab.getCustomView());
            mViewHolder.tvTabName.setText(mPagerOrder.getAdapter().getPageTitle(i));
            // The count text is visible only for positions 1 through 5; position 0 and positions
            // from 6 up get GONE, so their counts stay hidden even when showOrderCount writes
            // them.
            if (i >= 1 && i <= 5) {
                mViewHolder.tvTabNumb.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.tvTabNumb.setVisibility(View.GONE);
            }
            if (i == currentPage) {
                mViewHolder.tvTabName.setTextSize(17);
                mViewHolder.tvTabNumb.setTextSize(17);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_FD614C));
                mViewHolder.ivTabIndicator.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.tvTabName.setTextSize(15);
                mViewHolder.tvTabNumb.setTextSize(15);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_535353));
                mViewHolder.ivTabIndicator.setVisibility(View.INVISIBLE);
            }
        }

        // This listener handles styling only. The second listener added in registerListeners also
        // fires on every selection, handling analytics, the overdue, refund and sort views, and
        // refreshes.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewHolder = new MyViewHolder(tab.getCustomView());
                mViewHolder.tvTabName.setTextSize(17);
                mViewHolder.tvTabNumb.setTextSize(17);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_FD614C));
                mViewHolder.ivTabIndicator.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                mViewHolder = new MyViewHolder(tab.getCustomView());
                mViewHolder.tvTabName.setTextSize(15);
                mViewHolder.tvTabNumb.setTextSize(15);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_535353));
                mViewHolder.ivTabIndicator.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Makes the three refund options act as a group with at most one selected. Codes 1, 2 and 3
     * select the matching option; any other code, such as the -2 sent when a selected option is
     * tapped again, leaves all three unselected. While the refund tab is current, the same code is
     * first forwarded to that page's fragment through the adapter.
     */
    public void setRefundStatusView(int status) {
        if (refunding != -1) {
            ((OrderFragmentAdapter) mPagerOrder.getAdapter()).getItem(refunding).requestProcessData(status);
        }
        tvSellerRefundPending.setSelected(false);
        tvBuyerRefundPending.setSelected(false);
        tvRefundProgress.setSelected(false);
        if (status == 1) {
            tvSellerRefundPending.setSelected(true);
        } else if (status == 2) {
            tvBuyerRefundPending.setSelected(true);
        } else if (status == 3) {
            tvRefundProgress.setSelected(true);
        }

    }

    /**
     * true gives highlighted text with the down arrow (popup open); false gives grey text with the
     * up arrow (popup closed). These are the same pairs the sort click and the dismiss listener
     * set inline.
     */
    public void setSortArrow(boolean isOpen) {
        Drawable drawable;
        if (isOpen) {

            tvSort.setTextColor(getResources().getColor(R.color.color_FF5434));
            drawable = getResources().getDrawable(R.drawable.icon_sort_down);
        } else {
            tvSort.setTextColor(getResources().getColor(R.color.color_535353));
            drawable = getResources().getDrawable(R.drawable.icon_sort_up);
        }
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvSort.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * The three overdue views are always shown or hidden together.
     */
    public void setOverdueView(boolean show) {
        if (show) {
            tvOverdueSoon.setVisibility(View.VISIBLE);
            ivTips.setVisibility(View.VISIBLE);
            tvOverdue.setVisibility(View.VISIBLE);
        } else {
            tvOverdueSoon.setVisibility(View.GONE);
            ivTips.setVisibility(View.GONE);
            tvOverdue.setVisibility(View.GONE);
        }
    }

    /**
     * Controls only the sort label's visibility; the popup itself opens only when the label is
     * tapped.
     */
    public void setSortView(boolean show) {
        if (show) {
            tvSort.setVisibility(View.VISIBLE);
        } else {
            tvSort.setVisibility(View.GONE);
        }
    }

    @Override
    protected void doAction() {

    }

    /**
     * Folds the two toggles into one code: both on gives 1, only overdueSoon gives 2, only overdue
     * gives 3, and neither gives 0. For example, tapping "overdue soon" and then "overdue" posts 2
     * and then 1.
     */
    public int getOverdueRes() {
        int res = 0;
        if (overdueSoon && overdue) {
            res = 1;
        } else if (overdueSoon != overdue) {
            if (overdueSoon && !overdue) {
                res = 2;
            } else if (!overdueSoon && overdue) {
                res = 3;
            }
        }

        return res;
    }

    @Override
    protected void registerListeners() {
        // Each tap flips the flag and the view's selected state together, then posts the combined
        // code from getOverdueRes.
        tvOverdueSoon.setOnClickListener(v -> {
            if (!overdueSoon) {
                tvOverdueSoon.setSelected(true);
                overdueSoon = true;
            } else {
                tvOverdueSoon.setSelected(false);
                overdueSoon = false;
            }
            EventBus.getDefault().post(new OverdueOrderInfoEvent(getOverdueRes()));
        });
        tvOverdue.setOnClickListener(v -> {
            if (!overdue) {
                tvOverdue.setSelected(true);
                overdue = true;
            } else {
                tvOverdue.setSelected(false);
                overdue = false;
            }
            EventBus.getDefault().post(new OverdueOrderInfoEvent(getOverdueRes()));
        });
        // Builds a new info dialog on every tap; its confirm button only dismisses it.
        ivTips.setOnClickListener(v -> {
            final OrderStatusTipsDialog dialog = new OrderStatusTipsDialog(SellerOrderActivity.this, R.layout.dialog_order_response);
            ((TextView) dialog.getView(R.id.tv_content)).setText("当订单距离承诺的发货时间不足24小时，会被标记为“即将逾期”");
            ((TextView) dialog.getView(R.id.tv_right)).setText(mContext.getString(R.string.confirm));
            dialog.setONclickListener(R.id.tv_right, v1 -> dialog.dismiss());
            dialog.show();
        });
        // Tapping an unselected option sends its code (1, 2 or 3); tapping the selected one sends
        // -2, which clears the group.
        tvSellerRefundPending.setOnClickListener(v -> {
            if (tvSellerRefundPending.isSelected()) {
                setRefundStatusView(-2);
            } else {
                setRefundStatusView(1);
            }


        });
        tvBuyerRefundPending.setOnClickListener(v -> {
            if (tvBuyerRefundPending.isSelected()) {
                setRefundStatusView(-2);
            } else {
                setRefundStatusView(2);
            }
        });
        tvRefundProgress.setOnClickListener(v -> {
            if (tvRefundProgress.isSelected()) {
                setRefundStatusView(-2);
            } else {
                setRefundStatusView(3);
            }
        });
        // Logs an analytics event, then opens the wallet through the local URL manager using the
        // wallet type's key.
        mIvInCome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.onEvent(mContext, "b_order_income");
                LocalUrlManager.getInstance().openLocalUrl(mContext, LocalUrlType.wallet.getKey());
            }
        });
        // Puts the label in its open look, creates the popup on first use, loads the option list
        // for the current page, restores the saved selection, and shows the popup over the pager.
        // The dismiss listener returns the label to its closed look.
        tvSort.setOnClickListener(v -> {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_sort_down);
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvSort.setTextColor(getResources().getColor(R.color.color_FF5434));
            tvSort.setCompoundDrawables(null, null, drawable, null);
            if (orderSortPopupWindow == null) {
                orderSortPopupWindow = new OrderSortPopupWindow(SellerOrderActivity.this, mPagerOrder, mMaskView);
                orderSortPopupWindow.setOnStatusClickListener(new OrderSortPopupWindow.OnOrderStatusClickListener() {
                    @Override
                    public void onItemClick(int position, String value) {
                        // A repeat pick of the same position on the same page is ignored.
                        // Otherwise the position is mapped to a sort code: page 2 passes the
                        // position through, page 3 maps 0 to 3 onto 2, 3, 6 and 7, and page 5 maps
                        // 0 to 4 and anything else to 5. For example, picking position 1 on page 3
                        // posts code 3 and saves 1 in lastIndex[1].
                        if (lastPage != mPagerOrder.getCurrentItem() || index != position) {
                            index = position;
                            if (mPagerOrder.getCurrentItem() == 2) {
                                EventBus.getDefault().post(new SortOrderInfoEvent(position, value));
                                lastIndex[0] = position;
                            } else if (mPagerOrder.getCurrentItem() == 3) {
                                if (position == 0) {
                                    EventBus.getDefault().post(new SortOrderInfoEvent(2, value));
                                } else if (position == 1) {
                                    EventBus.getDefault().post(new SortOrderInfoEvent(3, value));
                                } else if (position == 2) {
                                    EventBus.getDefault().post(new SortOrderInfoEvent(6, value));
                                } else if (position == 3) {
                                    EventBus.getDefault().post(new SortOrderInfoEvent(7, value));
                                }
                                lastIndex[1] = position;
                            } else if (mPagerOrder.getCurrentItem() == 5) {
                                if (position == 0) {
                                    EventBus.getDefault().post(new SortOrderInfoEvent(4, value));
                                } else {
                                    EventBus.getDefault().post(new SortOrderInfoEvent(5, value));
                                }
                                lastIndex[2] = position;
                            }
                            tvSort.setText(value);
                            // Recorded after the events are posted, so the next popup open can
                            // tell whether it is on the same page as the last choice.
                            lastPage = mPagerOrder.getCurrentItem();
                        }


                    }
                });
            }
            // When the popup opens on a different page from the last sort, load that page's option
            // list and restore its saved position. On the same page, reload its list and restore
            // index.
            if (lastPage != mPagerOrder.getCurrentItem()) {
                if (mPagerOrder.getCurrentItem() == 2) {
                    orderSortPopupWindow.setWaitPay();
                    orderSortPopupWindow.setIndex(lastIndex[0]);
                } else if (mPagerOrder.getCurrentItem() == 3) {
                    orderSortPopupWindow.setWaitDelivery();
                    orderSortPopupWindow.setIndex(lastIndex[1]);
                } else if (mPagerOrder.getCurrentItem() == 5) {
                    orderSortPopupWindow.setDelivered();
                    orderSortPopupWindow.setIndex(lastIndex[2]);
                }
            } else {
                if (mPagerOrder.getCurrentItem() == 2) {
                    orderSortPopupWindow.setWaitPay();
                } else if (mPagerOrder.getCurrentItem() == 3) {
                    orderSortPopupWindow.setWaitDelivery();
                } else if (mPagerOrder.getCurrentItem() == 5) {
                    orderSortPopupWindow.setDelivered();
                }
                orderSortPopupWindow.setIndex(index);
            }

            // Set again on every open, replacing the previous listener; it restores the same
            // closed look that setSortArrow(false) produces.
            orderSortPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_sort_up);
                    // 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvSort.setTextColor(getResources().getColor(R.color.color_535353));
                    tvSort.setCompoundDrawables(null, null, drawable, null);
                }
            });
            orderSortPopupWindow.showAtLocation(mPagerOrder);
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.onEvent(mContext, "b_ordersearch");
                SearchOrderActivity.start(SellerOrderActivity.this);
            }
        });
        // Logs an analytics event, then opens the full status list so the seller can jump directly
        // to any page.
        findViewById(R.id.iv_order_expand).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.onEvent(mContext, "b_listopen");
                expandOrderStatus();
            }
        });
        // On each selection: tab 3 shows the overdue row, a tab whose text equals REFUNDING_STR
        // shows the refund row, and tabs 2, 3 and 5 show the sort label. Before the popup exists,
        // those tabs show fixed default labels. Afterwards, the label is read from the popup's
        // option list at that page's saved lastIndex slot.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                AnalyticsManager.onEvent(mContext, "b_slideabove");
                if (tab.getPosition() == 3) {
                    setOverdueView(true);
                } else {
                    setOverdueView(false);
                }
                if (tab.getText().toString().equals(REFUNDING_STR)) {
                    refunding = tab.getPosition();
                } else {
                    refunding = -1;
                }
                setRefund();
                if (tab.getPosition() == 2 || tab.getPosition() == 3 || tab.getPosition() == 5) {
                    setSortView(true);
                    // lastIndex is all zeros until the popup is used, so these fixed labels stand
                    // in for the first option of each list.
                    if (orderSortPopupWindow == null) {
                        switch (tab.getPosition()) {
                            case 2:
                                tvSort.setText("最新下单在上");
                                break;
                            case 3:
                                tvSort.setText("最新支付在上");
                                break;
                            case 5:
                                tvSort.setText("最新发货在上");
                                break;
                        }
                    } else {
                        switch (tab.getPosition()) {
                            case 2:
                                tvSort.setText(orderSortPopupWindow.getWaitPay().get(lastIndex[0]));
                                break;
                            case 3:
                                tvSort.setText(orderSortPopupWindow.getWaitDelivery().get(lastIndex[1]));
                                break;
                            case 5:
                                tvSort.setText(orderSortPopupWindow.getDelivered().get(lastIndex[2]));
                                break;
                        }
                    }

                } else {
                    setSortView(false);
                }
            }

            // Fires once for the tab being left, so every switch triggers one count reload and one
            // broadcast asking the fragments to refresh.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                mPresenter.refreshOrderCount();
                EventBus.getDefault().post(new RefreshOrderInfoFromTabEvent());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Only onPageSelected does work: it tracks the current page for tab styling and logs an
        // analytics event.
        mPagerOrder.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                AnalyticsManager.onEvent(mContext, "b_slidedown");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The refund row follows refunding, which the tab listener sets before calling this method.
     */
    public void setRefund() {
        if (refunding != -1) {
            clRefund.setVisibility(View.VISIBLE);
        } else {
            clRefund.setVisibility(View.GONE);
        }
    }

    /**
     * Reads a "status" string from the saved state, parses it as an int into lastPage, and moves
     * the pager to the position the presenter maps it to. Sort visibility is decided from the raw
     * status value. A missing or empty value does nothing, and a parse failure is caught and
     * ignored.
     */
    @Override
    protected void getExtras(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            String value = savedInstanceState.getString("status");
            if (!TextUtils.isEmpty(value)) {
                try {
                    int status = Integer.parseInt(value);
                    lastPage = status;
                    if (lastPage == 2 || lastPage == 3 || lastPage == 5) {
                        setSortView(true);
                    } else {
                        setSortView(false);
                    }
                    mPagerOrder.setCurrentItem(mPresenter.getPosition(status));

                } catch (Exception e) {

                }
            }
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Both subscribers run on the main thread and only reload the tab counts; the fragments handle
     * their own lists.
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
     * Counts are reloaded every time the screen returns to the foreground, not only on first
     * display.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.refreshOrderCount();
    }

    /**
     * null gives tabs 1 to 6 their names and "(0)". A response gives each tab its count in the
     * format "(%s)"; for example, a wait-pay count of 12 shows "(12)" on tab 2. Tab 0 is never
     * touched. Each tab must already have its custom layout inflated, or getCustomView has nothing
     * to search.
     */
    @Override
    public void showOrderCount(OrderCountResp orderCountResp) {
        if (orderCountResp == null) {
            View mTab1View = mTabLayout.getTabAt(1).getCustomView();
            ((TextView) mTab1View.findViewById(R.id.tv_tab_name)).setText("待确认");
            ((TextView) mTab1View.findViewById(R.id.tv_tab_numb)).setText("(0)");
            View mTab2View = mTabLayout.getTabAt(2).getCustomView();
            ((TextView) mTab2View.findViewById(R.id.tv_tab_name)).setText("待支付");
            ((TextView) mTab2View.findViewById(R.id.tv_tab_numb)).setText("(0)");
            View mTab3View = mTabLayout.getTabAt(3).getCustomView();
            ((TextView) mTab3View.findViewById(R.id.tv_tab_name)).setText("待发货");
            ((TextView) mTab3View.findViewById(R.id.tv_tab_numb)).setText("(0)");
            View mTab4View = mTabLayout.getTabAt(4).getCustomView();
            ((TextView) mTab4View.findViewById(R.id.tv_tab_name)).setText("退款/售后");
            ((TextView) mTab4View.findViewById(R.id.tv_tab_numb)).setText("(0)");
            View mTab5View = mTabLayout.getTabAt(5).getCustomView();
            ((TextView) mTab5View.findViewById(R.id.tv_tab_name)).setText("已发货");
            ((TextView) mTab5View.findViewById(R.id.tv_tab_numb)).setText("(0)");
            View mTab6View = mTabLayout.getTabAt(6).getCustomView();
            ((TextView) mTab6View.findViewById(R.id.tv_tab_name)).setText("待评价");
            ((TextView) mTab6View.findViewById(R.id.tv_tab_numb)).setText("(0)");
        } else {
            View mTab1View = mTabLayout.getTabAt(1).getCustomView();
            ((TextView) mTab1View.findViewById(R.id.tv_tab_name)).setText("待确认");
            ((TextView) mTab1View.findViewById(R.id.tv_tab_numb)).setText("(0)");
            ((TextView) mTab1View.findViewById(R.id.tv_tab_numb)).setText(String.format("(%s)", orderCountResp.getWaitConfirmCount()));
            View mTab2View = mTabLayout.getTabAt(2).getCustomView();
            ((TextView) mTab2View.findViewById(R.id.tv_tab_name)).setText("待支付");
            ((TextView) mTab2View.findViewById(R.id.tv_tab_numb)).setText("(0)");
            ((TextView) mTab2View.findViewById(R.id.tv_tab_numb)).setText(String.format("(%s)", orderCountResp.getWaitPayCount()));
            View mTab3View = mTabLayout.getTabAt(3).getCustomView();
            ((TextView) mTab3View.findViewById(R.id.tv_tab_name)).setText("待发货");
            ((TextView) mTab3View.findViewById(R.id.tv_tab_numb)).setText("(0)");
            ((TextView) mTab3View.findViewById(R.id.tv_tab_numb)).setText(String.format("(%s)", orderCountResp.getWaitDeliverCount()));
            View mTab4View = mTabLayout.getTabAt(4).getCustomView();
            ((TextView) mTab4View.findViewById(R.id.tv_tab_name)).setText("退款/售后");
            ((TextView) mTab4View.findViewById(R.id.tv_tab_numb)).setText(String.format("(%s)", orderCountResp.getRefundCount()));
            View mTab5View = mTabLayout.getTabAt(5).getCustomView();
            ((TextView) mTab5View.findViewById(R.id.tv_tab_name)).setText("已发货");
            ((TextView) mTab5View.findViewById(R.id.tv_tab_numb)).setText(String.format("(%s)", orderCountResp.getDeliverCount()));
            View mTab6View = mTabLayout.getTabAt(6).getCustomView();
            ((TextView) mTab6View.findViewById(R.id.tv_tab_name)).setText("待评价");
            ((TextView) mTab6View.findViewById(R.id.tv_tab_numb)).setText(String.format("(%s)", orderCountResp.getWaitEvaluateCount()));
        }

    }

    /**
     * Builds a new popup on each tap. Choosing an item moves the pager, and because the tabs are
     * bound to it, the tab listeners then fire as if the tab had been tapped.
     */
    private void expandOrderStatus() {
        OrderStatusPopupWindow orderStatusPopupWindow = new OrderStatusPopupWindow(this, mPagerOrder, mMaskView);
        orderStatusPopupWindow.setOnStatusClickListener(new OrderStatusPopupWindow.OnOrderStatusClickListener() {
            @Override
            public void onItemClick(int position) {
                mPagerOrder.setCurrentItem(position);
            }
        });
        orderStatusPopupWindow.showAtLocation(mTabLayout);
    }

    /**
     * Looks up the name, count and indicator views inside one tab's custom layout; a new holder is
     * made every time a tab is styled.
     */
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    private static class MyViewHolder {
        TextView tvTabName;
        TextView tvTabNumb;
        ImageView ivTabIndicator;

        public MyViewHolder(View view) {
            tvTabName = view.findViewById(R.id.tv_tab_name);
            tvTabNumb = view.findViewById(R.id.tv_tab_numb);
            ivTabIndicator = view.findViewById(R.id.iv_tab_indicator);
        }
    }

    @Override
    protected int setStatusBarType() {
        return 2;
    }

}
