/*
 * Hosts seven deposit-list pages in a swipeable pager with a matching tab strip, each tab using a
 * custom view whose text is set to a fixed status label. assignViews sets the pager adapter, binds
 * the tabs to the pager, installs the custom views and then fills their labels, so each tab and
 * its view exist before any label is written. Tab selection and page swipes each send an analytics
 * event. The presenter reports back through showOrderCount and showRespon, and showRespon only
 * shows a toast.
 */
package cn.sylarel.merchants.app.yiqipai.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.ActivityManager;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.OrderViewPager;
import cn.sylarel.merchants.app.yiqipai.R;
import cn.sylarel.merchants.app.yiqipai.adapter.DepositListFragmentAdapter;
import cn.sylarel.merchants.app.yiqipai.presenter.YiQiPaiDepositListContract;
import cn.sylarel.merchants.app.yiqipai.presenter.YiQiPaiDepositListPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiDepositListActivity extends BaseActivity<YiQiPaiDepositListPresenter> implements YiQiPaiDepositListContract.View {
    private TabLayout mTabLayout;
    private OrderViewPager mPagerOrder;
    private View mMaskView;

    public static void start(Context context){
        Intent intent = new Intent(context, YiQiPaiDepositListActivity.class);
        context.startActivity(intent);
    }
    /**
     * Writes labels to tabs 0 through 6: all, unpaid, paid, returned, awaiting return, transferred
     * to goods payment and overdue deduction. Each lookup expects the pager to supply at least
     * seven pages and each tab to already carry the custom view with android.R.id.text1.
     */
    @Override
    public void showOrderCount(String countMap) {
            ((TextView) mTabLayout.getTabAt(0).getCustomView().findViewById(android.R.id.text1)).setText("全部");
            ((TextView) mTabLayout.getTabAt(1).getCustomView().findViewById(android.R.id.text1)).setText("未支付");
            ((TextView) mTabLayout.getTabAt(2).getCustomView().findViewById(android.R.id.text1)).setText("已支付");
            ((TextView) mTabLayout.getTabAt(3).getCustomView().findViewById(android.R.id.text1)).setText("已返还");
            ((TextView) mTabLayout.getTabAt(4).getCustomView().findViewById(android.R.id.text1)).setText("待返还");
            ((TextView) mTabLayout.getTabAt(5).getCustomView().findViewById(android.R.id.text1)).setText("已转货款");
            ((TextView) mTabLayout.getTabAt(6).getCustomView().findViewById(android.R.id.text1)).setText("逾期扣除");

    }

    /**
     * Shows a short toast saying registration succeeded or failed, depending on isSuccess.
     */
    @Override
    public void showRespon(boolean isSuccess) {
        if (isSuccess) {
            ToastUtils.showShortToast(mContext,"报名成功！");
        } else {
            ToastUtils.showShortToast(mContext,"报名失败！");
        }

    }

    @Override
    protected boolean isRegisterEventBus() {
        // No EventBus subscribers are declared here, so registration is off.
        return false;
    }

    @Override
    protected YiQiPaiDepositListPresenter initPresenter() {
        return new YiQiPaiDepositListPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_yiqipai_deposit_list;
    }

    @Override
    protected void assignViews() {
        ActivityManager.getInstance().addActivity(this);
        mPagerOrder = (OrderViewPager) findViewById(R.id.pager_order);
        mMaskView = findViewById(R.id.view_mask);
        //tab布局
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // The adapter must be set before setupWithViewPager, which builds one tab per pager page;
        // that call also rebuilds the tabs, so the custom views can only be applied after it.
        mPagerOrder.setAdapter(new DepositListFragmentAdapter(getSupportFragmentManager()));
        mTabLayout.setupWithViewPager(mPagerOrder);
        // Every tab gets the same custom layout, whose text1 TextView showOrderCount writes into.
        mTabLayout.getTabAt(0).setCustomView(R.layout.tab_item_yiqipait);
        mTabLayout.getTabAt(1).setCustomView(R.layout.tab_item_yiqipait);
        mTabLayout.getTabAt(2).setCustomView(R.layout.tab_item_yiqipait);
        mTabLayout.getTabAt(3).setCustomView(R.layout.tab_item_yiqipait);
        mTabLayout.getTabAt(4).setCustomView(R.layout.tab_item_yiqipait);
        mTabLayout.getTabAt(5).setCustomView(R.layout.tab_item_yiqipait);
        mTabLayout.getTabAt(6).setCustomView(R.layout.tab_item_yiqipait);
        // Labels are filled immediately with a null argument, right after the custom views exist.
        showOrderCount(null);
    }

    @Override
    protected void registerListeners() {
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // TabLayout also selects a tab when the pager page changes, so a swipe can log
                // this event as well as the page-change one.
                AnalyticsManager.onEvent(mContext, "b_slideabove");
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mPagerOrder.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Logged on every page change, in addition to the tab-selection event.
                AnalyticsManager.onEvent(mContext, "b_slidedown");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void getExtras(Bundle data) {

    }

    @Override
    protected void doAction() {
    }

}
