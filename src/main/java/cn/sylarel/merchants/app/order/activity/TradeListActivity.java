/*
 * Hosts a four-tab order list, where a ViewPager filled by SalesListFragmentAdapter is linked to a
 * TabLayout whose tabs get a custom view with fixed labels. A top button is visible only for
 * supplier accounts and opens TradeActivity, while for other account types it shows a dialog whose
 * submit button calls the presenter's sendMessage, and showRespon reports the outcome as a toast.
 * The same dialog opens when an EmptyNotificationEvent arrives, which works because the activity
 * registers with EventBus. Tab and page changes are logged through AnalyticsManager, and leaving a
 * tab posts RefreshOrderInfoFromTabEvent.
 */
package cn.sylarel.merchants.app.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.enums.AccountType;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.views.CustomTipsDialog;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.adapter.SalesListFragmentAdapter;
import cn.sylarel.merchants.app.order.model.event.EmptyNotificationEvent;
import cn.sylarel.merchants.app.order.model.event.RefreshOrderInfoFromTabEvent;
import cn.sylarel.merchants.app.order.model.response.OrderCountResp;
import cn.sylarel.merchants.app.order.presenter.TradeBillListContract;
import cn.sylarel.merchants.app.order.presenter.TradeBillListPresenter;
import cn.sylarel.lib.base.widgets.OrderViewPager;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class TradeListActivity extends BaseActivity<TradeBillListPresenter> implements
        TradeBillListContract.View {

    private TabLayout mTabLayout;
    private TextView mOpenOrder;
    private OrderViewPager mPagerOrder;
    private View mMaskView;

    /**
     * Starts with no extras, which matches getExtras ignoring its bundle.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, TradeListActivity.class);
        context.startActivity(starter);
    }

    /**
     * Runs on the main thread because it builds and shows a dialog, and events arrive only because
     * isRegisterEventBus returns true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderStatusChanged(EmptyNotificationEvent event) {
        showAskForInformation();
    }

    @Override
    public void showOrderCount(OrderCountResp orderCountResp) {
        // orderCountResp is never read and the labels are fixed, which is why assignViews can pass
        // null. Each line assumes tabs 0 to 3 exist and carry the custom view set in assignViews,
        // because getTabAt returns null past the tab count and the chained call would then throw.
        TextView costView0 = mTabLayout.getTabAt(0).getCustomView().findViewById(android.R.id.text1);
        costView0.setText("全部");
        TextView costView1 = mTabLayout.getTabAt(1).getCustomView().findViewById(android.R.id.text1);
        costView1.setText("待确认");
        TextView costView2 = mTabLayout.getTabAt(2).getCustomView().findViewById(android.R.id.text1);
        costView2.setText("待结汇");
        TextView costView3 = mTabLayout.getTabAt(3).getCustomView().findViewById(android.R.id.text1);
        costView3.setText("已完成");
    }

    @Override
    public void showRespon(boolean isOK) {
        // isOK chooses between a success toast and a failure toast.
        if (isOK){
            ToastUtils.showShortToast(mContext, "报名成功！");
        }else {
            ToastUtils.showShortToast(mContext, "报名失败！");
        }
    }

    @Override
    protected TradeBillListPresenter initPresenter() {
        // The presenter gets this view when it is built.
        return new TradeBillListPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_trade_bill_list;
    }

    @Override
    protected void assignViews() {
        mTabLayout = findViewById(R.id.tab_layout);
        mOpenOrder = findViewById(R.id.open_order);
        // Visibility follows the account type read at startup, and the click handler reads it
        // again when tapped.
        if (AccountManager.getInstance().getCurrentAccountType() == AccountType.SUPPLIER) {
            mOpenOrder.setVisibility(View.VISIBLE);
            mOpenOrder.setText("开单");
        } else {
            mOpenOrder.setText("我要了解");
            mOpenOrder.setVisibility(View.GONE);
        }
        mPagerOrder = findViewById(R.id.pager_order);
        mMaskView = findViewById(R.id.view_mask);
        mPagerOrder.setAdapter(new SalesListFragmentAdapter(getSupportFragmentManager()));
        // setupWithViewPager rebuilds the tabs from the adapter's pages, so custom views must be
        // set after this call. The four getTabAt calls below also need the adapter to supply at
        // least four pages.
        mTabLayout.setupWithViewPager(mPagerOrder);
        mTabLayout.getTabAt(0).setCustomView(R.layout.tab_sales_status_item);
        mTabLayout.getTabAt(1).setCustomView(R.layout.tab_sales_status_item);
        mTabLayout.getTabAt(2).setCustomView(R.layout.tab_sales_status_item);
        mTabLayout.getTabAt(3).setCustomView(R.layout.tab_sales_status_item);
        // Fills the tab labels right away, and null is harmless because the argument is unused.
        showOrderCount(null);
    }

    @Override
    protected void doAction() {
    }

    public void showAskForInformation() {
        // A new dialog is built on each call, and it is final so the click listener can dismiss
        // it.
        final CustomTipsDialog orderStatusTipsDialog = new CustomTipsDialog(this,
                R.layout.dialog_ask_information);
        orderStatusTipsDialog.setONclickListener(R.id.tv_submit, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes right after the request starts and does not wait for its
                // result.
                mPresenter.sendMessage();
                orderStatusTipsDialog.dismiss();
            }
        });
        orderStatusTipsDialog.show();
    }

    @Override
    protected void registerListeners() {
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab tap also changes the page, so one tap can log both this event and the one
                // in onPageSelected.
                AnalyticsManager.onEvent(mContext, "b_slideabove");
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Fires once for each tab switch, for the tab being left, and is never posted on
                // reselect.
                EventBus.getDefault().post(new RefreshOrderInfoFromTabEvent());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        mPagerOrder.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                AnalyticsManager.onEvent(mContext, "b_slidedown");
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        mOpenOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AccountManager.getInstance().getCurrentAccountType() == AccountType.SUPPLIER) {
                    // Opens TradeActivity with an empty string argument.
                    TradeActivity.start(TradeListActivity.this, "");
                } else {
                    // Non-supplier accounts get the same dialog as the EmptyNotificationEvent
                    // handler.
                    showAskForInformation();
                }
            }
        });
    }

    @Override
    protected void getExtras(Bundle extras) {

    }

    @Override
    protected boolean isRegisterEventBus() {
        // Needed so that onOrderStatusChanged receives events.
        return true;
    }
}
