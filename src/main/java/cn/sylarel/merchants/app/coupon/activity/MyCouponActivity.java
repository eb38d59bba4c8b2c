/*
 * Screen that lists the user's coupons in three swipeable tabs and lets the user redeem a code.
 * doAction fills three MyCouponFragment pages whose string arguments "0", "1" and "2" line up by
 * index with the three titles in mTabHints. It then attaches the pages to the ViewPager, links the
 * TabLayout and restyles each tab's custom view. Any toolbar menu item opens a RedeemCouponDialog,
 * and a non-empty code goes to redeemCoupon. A successful redeem posts RefreshCouponEvent on the
 * default EventBus and closes the dialog, and all redeem subscriptions are cancelled in onDestroy.
 */
package cn.sylarel.merchants.app.coupon.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.coupon.R;
import cn.sylarel.merchants.app.coupon.fragment.MyCouponFragment;
import cn.sylarel.merchants.app.coupon.http.ApiService;
import cn.sylarel.merchants.app.coupon.model.event.RefreshCouponEvent;
import cn.sylarel.merchants.app.coupon.widgets.RedeemCouponDialog;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

@ModuleAnnotation("38d6368001c236ebcdd4da62dd86e481-classes")
public class MyCouponActivity extends BaseActivity {
    private static final int DEFAULT_SELECTED = 0;
    private MaterialToolBar mToolBar;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<Fragment> mFragments = new ArrayList<>(3);
    /**
     * Indexed by tab position in setCustomTabView, so its length must be at least the number of
     * fragments added in doAction.
     */
    private String[] mTabHints = {"未使用","已使用","已过期"};
    private int mDefaultTab = DEFAULT_SELECTED;
    /**
     * Replaced on every menu click, and redeemCoupon's callback dismisses whichever dialog is
     * current.
     */
    RedeemCouponDialog mDialog;
    private MyViewHolder mViewHolder;
    /**
     * Shared by all redeem requests. Once it is unsubscribed in onDestroy, RxJava unsubscribes
     * anything added to it afterwards right away.
     */
    private final CompositeSubscription mRedeemSubscriptions = new CompositeSubscription();
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_coupon;
    }

    @Override
    protected void getExtras(Bundle bundle) {
    }

    @Override
    protected void assignViews() {
        mToolBar = findViewById(R.id.tool_bar);
        mTabLayout = findViewById(R.id.my_coupon_tab_layout);
        mViewPager = findViewById(R.id.my_coupon_vp);
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void registerListeners() {
        mToolBar.setOnMenuItemClickListener(new MaterialToolBar.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int id) {
                mDialog = new RedeemCouponDialog(mContext);
                // An empty code shows a toast and leaves the dialog open, so only non-empty codes
                // reach the server.
                mDialog.setOnRedeemListener(code -> {
                    if (StringUtils.isEmpty(code)){
                        ToastUtils.showShortToast(mContext,"请输入优惠券兑换码");
                    }else {
                        redeemCoupon(code);
                    }
                });
                mDialog.show();
            }
        });
    }

    @Override
    protected void doAction() {
        // Clearing first keeps the list at exactly three pages if doAction runs again.
        if (mFragments.size() != 0) {
            mFragments.clear();
        }
        mFragments.add(MyCouponFragment.newInstance("0"));
        mFragments.add(MyCouponFragment.newInstance("1"));
        mFragments.add(MyCouponFragment.newInstance("2"));

        mViewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragments));
        // A limit of size - 1, here 2, keeps the other two pages attached while any one of them is
        // shown, so switching tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(mFragments.size() - 1);
        mViewPager.setCurrentItem(mDefaultTab);
        //TabLayout关联ViewPager
        mTabLayout.setupWithViewPager(mViewPager);
        // Runs after setupWithViewPager has built one tab per adapter page, so getTabAt returns a
        // tab for each fragment index.
        setCustomTabView();


    }

    @ModuleAnnotation("38d6368001c236ebcdd4da62dd86e481-classes")
    private static class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragments;

        public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            mFragments = fragments;

        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

    public void redeemCoupon(String code) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        // ParamsManager packs the API name and the code into the request parameters.
        Map<String, Object> paramMap = ParamsManager.composeParams("mtop.marketing.coupon.redeem", params);
        Observable observable = HttpClientManager.getInstance().getApiService(ApiService.class)
                .redeemCoupon(paramMap);

        // The response passes through HttpResultFunc and the scheduler transformer before reaching
        // the subscriber. The subscription is kept so that onDestroy can cancel a request still in
        // flight.
        mRedeemSubscriptions.add(observable.flatMap(new HttpResultFunc())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        EventBus.getDefault().post(new RefreshCouponEvent());
                        // The dialog is closed only if it still exists and is showing, so a
                        // success that arrives after the user closed it only sends the refresh
                        // event.
                        if (mDialog != null && mDialog.isShow()){
                            mDialog.dismiss();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        // Cancels any outstanding redeem request so its callback cannot touch the dialog after the
        // activity is gone.
        mRedeemSubscriptions.unsubscribe();
        super.onDestroy();
    }

    private void setCustomTabView() {
        for (int i = 0; i < mFragments.size(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            tab.setCustomView(R.layout.my_coupon_tab_item);
            mViewHolder = new MyViewHolder(tab.getCustomView());
            mViewHolder.tvTabName.setText(mTabHints[i]);
            // Initial styling: the tab at mDefaultTab (0) gets 16sp text, color FD614C and a
            // visible indicator. Every other tab gets 14sp text, color 333333 and an invisible
            // indicator, which are the same two styles the listener applies on later selection
            // changes.
            if (i == mDefaultTab) {
                mViewHolder.tvTabName.setTextSize(16);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_FD614C));
                mViewHolder.ivTabIndicator.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.tvTabName.setTextSize(14);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_333333));
                mViewHolder.ivTabIndicator.setVisibility(View.INVISIBLE);
            }

        }

        // Registered after the initial styling, so only later selection changes restyle tabs. Each
        // callback wraps that tab's custom view in a new holder, using mViewHolder as scratch.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewHolder = new MyViewHolder(tab.getCustomView());
                mViewHolder.tvTabName.setTextSize(16);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_FD614C));
                mViewHolder.ivTabIndicator.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                mViewHolder = new MyViewHolder(tab.getCustomView());
                mViewHolder.tvTabName.setTextSize(14);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_333333));
                mViewHolder.ivTabIndicator.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @ModuleAnnotation("38d6368001c236ebcdd4da62dd86e481-classes")
    private static class MyViewHolder {
        TextView tvTabName;
        ImageView ivTabIndicator;

        public MyViewHolder(View itemView) {
            tvTabName = itemView.findViewById(R.id.tv_tab_name);
            ivTabIndicator = itemView.findViewById(R.id.iv_tab_indicator);
        }
    }
}
