/*
 * Shows a seller's pending-settlement screen: a header with amount totals, a tabbed pager of order
 * lists per settlement stage, and dialogs that lead to the shop-authentication pages. doAction
 * asks the presenter for the summary, and its callback showSettledInfo stores authStatus and
 * settledDay, fills the amounts and builds the tabs through setTabLayout. setTabLayout installs a
 * fresh adapter and styles the tabs, and the tab listener then restyles them on each selection
 * change. authStatus is shared by the dialog buttons and the EventBus handler, which pick the
 * authentication route from it. settledDay feeds the explanation dialog.
 */
package cn.sylarel.merchants.app.order.activity.seller;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.fragment.ToBeSettledListFragment;
import cn.sylarel.merchants.app.order.model.event.SettledItemEvent;
import cn.sylarel.merchants.app.order.model.response.SettledSumInfo;
import cn.sylarel.merchants.app.order.presenter.ToBeSettledContract;
import cn.sylarel.merchants.app.order.presenter.ToBeSettledPresenter;
import cn.sylarel.merchants.app.order.widgets.SettledExplanationDialog;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class ToBeSettledActivity extends BaseActivity<ToBeSettledPresenter> implements ToBeSettledContract.View {

    private static final String TAG = "ToBeSettled";

    private ImageView ivBack;
    private RelativeLayout rlBar;
    private AppBarLayout appBarLayout;
    private TextView tvExplanation;
    private LinearLayout llTradingAmount;
    private TextView tvTradingAmount;
    private LinearLayout llFrozenAmount;
    private TextView tvFrozenAmount;
    private LinearLayout llRecordAmount;
    private TextView tvRecordAmount;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Pages for the pager, kept index-aligned with tabNameList; setCustomTabView reads the name at
     * the same index as each page.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> tabNameList = new ArrayList<>();

    /**
     * Scratch holder, replaced every time a tab's custom view is styled, so it only ever refers to
     * the last tab touched.
     */
    private MyViewHolder mViewHolder;

    private static final int DEFAULT_SELECTED = 0;
    /**
     * Page selected and highlighted when tabs are rebuilt; it must stay below the tab count, which
     * is 3 or 4.
     */
    private int mDefaultTab = DEFAULT_SELECTED;

    /**
     * Raw status string from the last summary, null before it arrives. "2" drops the fourth tab;
     * "0" sends both dialogs' action buttons to the authentication entry route, any other value to
     * the result route.
     */
    private String authStatus;
    /**
     * Handed to the explanation dialog as is, so a tap before the summary loads passes null.
     */
    private String settledDay;

    @Override
    protected ToBeSettledPresenter initPresenter() {
        return new ToBeSettledPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_to_be_settled;
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returning true matters to the @Subscribe handler further down, which receives
        // SettledItemEvent only while the activity is registered.
        return true;
    }

    @Override
    protected void getExtras(Bundle bundle) {
    }

    @Override
    protected void assignViews() {
        rlBar = findViewById(R.id.rl_bar);
        appBarLayout = findViewById(R.id.app_bar_layout);
        ivBack = findViewById(R.id.iv_back);
        tvExplanation = findViewById(R.id.tv_explanation);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        llTradingAmount = findViewById(R.id.ll_trading_amount);
        tvTradingAmount = findViewById(R.id.tv_trading_amount);
        llFrozenAmount = findViewById(R.id.ll_frozen_amount);
        tvFrozenAmount = findViewById(R.id.tv_frozen_amount);
        llRecordAmount = findViewById(R.id.ll_record_amount);
        tvRecordAmount = findViewById(R.id.tv_record_amount);
    }

    @Override
    protected void registerListeners() {
        // throttleFirst passes the first click and drops any others within 500 ms, so a double tap
        // cannot call finish twice or stack two dialogs.
        RxView.clicks(ivBack)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                    }
                });
        RxView.clicks(tvExplanation)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        SettledExplanationDialog dialog = new SettledExplanationDialog(mActivity);
                        dialog.setWidth(0.8);
                        dialog.setContent(settledDay);
                        dialog.show();
                    }
                });
        // AppBarLayout reports offset as 0 when fully expanded and down to minus the total scroll
        // range when collapsed. With a range of 300, offsets 0 and -150 keep the image background
        // and -300 gives 300 >= 300, switching the bar to white.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                if (offset == 0) {
                    rlBar.setBackgroundResource(R.drawable.bmp_to_be_settled01);
                } else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
                    rlBar.setBackgroundColor(getResources().getColor(R.color.color_FFFFFF));
                } else {
                    rlBar.setBackgroundResource(R.drawable.bmp_to_be_settled01);
                }
            }
        });
    }

    @Override
    protected void doAction() {
        // The summary drives everything else: tabs, amounts and the authentication prompt are only
        // built once the presenter calls showSettledInfo.
        mPresenter.getSettledInfo();
    }

    /**
     * Rebuilds both lists from scratch, so repeated summaries never duplicate tabs. With isAuth
     * false there are three pages created with indexes 0, 1 and 2; with true a fourth with index 3
     * is appended.
     */
    private void setTabLayout(boolean isAuth) {
        tabNameList.clear();
        fragmentList.clear();
        tabNameList.add("全部");
        tabNameList.add("交易中");
        tabNameList.add("待解冻");
        fragmentList.add(ToBeSettledListFragment.newInstance(0));
        fragmentList.add(ToBeSettledListFragment.newInstance(1));
        fragmentList.add(ToBeSettledListFragment.newInstance(2));
        if (isAuth) {
            tabNameList.add("待入账");
            fragmentList.add(ToBeSettledListFragment.newInstance(3));
        }
        // Old adapter pages are dropped before a fresh adapter is set. The adapter copies the
        // list, so clearing fragmentList above does not empty the adapter already attached.
        // The tab listeners go first: a tab layout already set up with the pager repopulates its
        // tabs from the new adapter, without custom views, and selects one.
        tabLayout.clearOnTabSelectedListeners();
        viewPager.removeAllViews();
        viewPager.clearOnPageChangeListeners();
        viewPager.setAdapter(new ToBeSettledFragmentAdapter(getSupportFragmentManager(), fragmentList));
        // Keeping every page alive (limit 3 or 4) means switching tabs never destroys and reloads
        // a list.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.setCurrentItem(mDefaultTab);

        // setupWithViewPager creates one plain tab per adapter page, using the page titles; the
        // custom views are then attached to those tabs.
        tabLayout.removeAllTabs();
        tabLayout.setupWithViewPager(viewPager);
        setCustomTabView();
        // Added only after the custom views exist, because the listener calls tab.getCustomView()
        // and would find nothing on the plain tabs created during setup.
        tabLayout.addOnTabSelectedListener(onTabSelectedListener);
    }

    private void setCustomTabView() {
        // Stops at the first missing tab instead of skipping it, leaving any later tabs unstyled.
        for (int i = 0; i < fragmentList.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                return;
            }
            // Inflates the tab layout into the tab; getCustomView then returns that inflated view
            // for the holder lookup.
            tab.setCustomView(R.layout.tab_item_settled);
            mViewHolder = new MyViewHolder(tab.getCustomView());
            mViewHolder.tvTabName.setText(tabNameList.get(i));
            //默认情况下定义的是第一个选中
            if (i == mDefaultTab) {
                mViewHolder.tvTabName.setTextSize(16);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_F58F23));
                mViewHolder.ivTabIndicator.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.tvTabName.setTextSize(15);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_333333));
                mViewHolder.ivTabIndicator.setVisibility(View.INVISIBLE);
            }
        }
    }

    private TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {

            Log.d(TAG, "onTabSelected: 选中的tab的position:" + tab.getPosition());
            // Every tab has a custom view by the time this listener is attached, so the holder
            // lookups find their views.
            mViewHolder = new MyViewHolder(tab.getCustomView());
            mViewHolder.tvTabName.setTextSize(16);
            mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_F58F23));
            mViewHolder.ivTabIndicator.setVisibility(View.VISIBLE);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            Log.d(TAG, "onTabUnselected: 222222222222222");
            // Mirror of onTabSelected, restoring the unselected look on the tab being left.
            mViewHolder = new MyViewHolder(tab.getCustomView());
            mViewHolder.tvTabName.setTextSize(15);
            mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_333333));
            mViewHolder.ivTabIndicator.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    @SuppressLint("SetTextI18n")
    @Override
    public void showSettledInfo(SettledSumInfo info) {
        // A null summary leaves the screen exactly as it was, with no tabs built.
        if (info != null) {
            authStatus = info.getAuthStatus();
            settledDay = info.getSettledDays();
            // Status "2" hides the awaiting-credit column and tab; every other status, including
            // null, shows them and also pops the authentication prompt on each summary load.
            if (("2").equals(authStatus)) {
                setTabLayout(false);
                llRecordAmount.setVisibility(View.GONE);
                tvRecordAmount.setText("00.00");
            } else {
                setTabLayout(true);
                llRecordAmount.setVisibility(View.VISIBLE);
                // Missing amounts display as "00.00" rather than blank; the same fallback is used
                // for the trading and frozen totals below.
                tvRecordAmount.setText(info.getWaitAccount() == null ? "00.00" : info.getWaitAccount());
                AlertDialog dialog = new AlertDialog.Builder(mActivity).setMessage("完成商铺主体信息审核，即可将待入账的订单金额结算为可提现余额")
                        .setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("去完成", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // authStatus is read when the button is pressed, not when the
                                // dialog is built, so a later summary changes the route.
                                if (("0").equals(authStatus)) {
                                    Routers.open("sylarel://subjectAuthentication", mActivity);
                                } else {
                                    Routers.open("sylarel://subjectAuthenticationResult", mActivity);
                                }
                            }
                        }).create();
                dialog.show();
            }
            tvTradingAmount.setText(info.getTrading() == null ? "00.00" : info.getTrading());
            tvFrozenAmount.setText(info.getWaitFrozen() == null ? "00.00" : info.getWaitFrozen());
        }
    }

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    private static class MyViewHolder {
        TextView tvTabName;
        ImageView ivTabIndicator;

        /**
         * Expects the tab_item_settled layout; any other view gives null fields and a crash on the
         * first style call.
         */
        public MyViewHolder(View view) {
            tvTabName = view.findViewById(R.id.tv_tab_name);
            ivTabIndicator = view.findViewById(R.id.iv_tab_indicator);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showDialogAndOpenOrderDetail(SettledItemEvent event) {
        // Events without an id are ignored, since both branches build an order-detail route from
        // it.
        if (event != null && StringUtils.isNotEmpty(event.getId())) {
            // Type "3" items get the authentication prompt, whose negative button still leads to
            // the order detail; all other types open the detail at once.
            if ("3".equals(event.getType())) {
                AlertDialog dialog = new AlertDialog.Builder(mActivity).setMessage("完成商铺主体信息审核，即可将待入账的订单金额结算为可提现余额")
                        .setNegativeButton("订单详情", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Routers.open("sylarel://sellersorderDetail?id=" + event.getId(), mContext);
                            }
                        })
                        .setPositiveButton("立即认证", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (("0").equals(authStatus)) {
                                    Routers.open("sylarel://subjectAuthentication", mActivity);
                                } else {
                                    Routers.open("sylarel://subjectAuthenticationResult", mActivity);
                                }
                            }
                        }).create();
                dialog.show();
            } else {
                Routers.open("sylarel://sellersorderDetail?id=" + event.getId(), mContext);
            }

        }
    }

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    private class ToBeSettledFragmentAdapter extends FragmentPagerAdapter {

        /**
         * Private copy of the pages, so later edits to the activity's list do not reach the
         * adapter until updateFragmentList is called.
         */
        private List<Fragment> mFragments = new ArrayList<>();
        private FragmentManager mFragmentManager;

        public ToBeSettledFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.mFragmentManager = fm;
            // Runs notifyDataSetChanged and sets the outer activity's pager offscreen limit while
            // the adapter is still being constructed, before setAdapter attaches it.
            updateFragmentList(fragments);
        }

        public void updateFragmentList(List<Fragment> fragments) {
            // Replaces the contents rather than appending; notifyDataSetChanged then makes the
            // pager ask getItemPosition about every existing page.
            if (!mFragments.isEmpty()) {
                mFragments.clear();
            }
            mFragments.addAll(fragments);
            notifyDataSetChanged();

            viewPager.setOffscreenPageLimit(mFragments.size());
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        /**
         * FragmentPagerAdapter tags each fragment with the container id and this id, so a new
         * fragment instance at the same position gets a new tag instead of reusing the old one.
         */
        @Override
        public long getItemId(int position) {
            // 给每个Item 一个ID
            return mFragments.get(position).hashCode();
        }

        /**
         * A page that is still added and still in the list keeps its current index; anything else
         * returns POSITION_NONE, so the pager destroys it and instantiates the page now at that
         * index.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            // 判断 移除
            return ((Fragment) object).isAdded() && mFragments.contains(object)
                    ? mFragments.indexOf(object) : POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // super looks up the fragment by tag and reattaches it if found, otherwise it takes
            // getItem's result.
            Fragment viewPagerFragment = (Fragment) super.instantiateItem(container, position);
            // 取出刷新后的 Fragment 对象
            Fragment newFragment = mFragments.get(position);
            // If the manager returned a different instance than the list holds, the listed
            // fragment is added to the container directly and returned in its place.
            if (viewPagerFragment == newFragment) {
                return viewPagerFragment;
            } else {
                // 刷新 Fragment，重新添加
                mFragmentManager.beginTransaction().add(container.getId(), newFragment).commit();
                return newFragment;
            }
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            Fragment fragment = (Fragment) object;
            // Fragments still in the list are only detached by super so they can be reattached
            // later; fragments no longer listed are removed outright.
            if (mFragments.contains(fragment)) {
                super.destroyItem(container, position, object);
            } else {
                // 判断页面是否是保存状态
                if (!getSupportFragmentManager().isStateSaved()) {
                    // The removal is skipped once state is saved, because committing a transaction
                    // after that throws IllegalStateException.
                    mFragmentManager.beginTransaction().remove((Fragment) object).commit();
                }
            }
        }

    }
}
