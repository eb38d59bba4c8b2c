/*
 * Shows balance payments split across five tabs. Each tab is a BalancePaymentListFragment built
 * with a status argument from -1 to 3, paged by a ViewPager through a FragmentPagerAdapter.
 * doAction needs the views that assignViews looks up. It builds the fragments, binds the TabLayout
 * to the pager, and only then replaces each tab with a custom view. A tab listener swaps the
 * highlight colour and indicator between tabs as the selection moves, and the back arrow finishes
 * the activity through a throttled click stream.
 */
package cn.sylarel.merchants.app.yiqipai.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.merchants.app.yiqipai.R;
import cn.sylarel.merchants.app.yiqipai.fragment.BalancePaymentListFragment;
import cn.sylarel.merchants.app.yiqipai.presenter.YiQiPaiBalancePaymentListContract;
import cn.sylarel.merchants.app.yiqipai.presenter.YiQiPaiBalancePaymentListPresenter;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiBalancePaymentListActivity extends BaseActivity<YiQiPaiBalancePaymentListPresenter> implements YiQiPaiBalancePaymentListContract.View {
    private RelativeLayout rl_title;
    private ImageView iv_back;
    private TextView tv_Title;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Filled by doAction with one fragment per tab; the size given is only an initial capacity,
     * and the list grows to hold all five.
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>(3);
    private MyViewHolder mViewHolder;
    /**
     * Labels are matched to fragments by index. Index 1, "未支付", labels the fragment built with 0.
     * setCustomTabView reads tabStrs[i] for every fragment, so this array must be at least as long
     * as fragmentList.
     */
    private String[] tabStrs = new String[]{"全部", "未支付", "已支付","线下支付","已关闭"};
    private static final int DEFAULT_SELECTED = 0;
    /**
     * One value drives both the page the pager opens on and which tab gets the highlight styling.
     */
    private int mDefaultTab = DEFAULT_SELECTED;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, YiQiPaiBalancePaymentListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected YiQiPaiBalancePaymentListPresenter initPresenter() {
        return new YiQiPaiBalancePaymentListPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_yiqipal_balance_payment;
    }

    @Override
    protected void assignViews() {
        rl_title = (RelativeLayout) findViewById(R.id.rl_default_title);
        rl_title.setBackgroundColor(Color.parseColor("#FFFFFF"));
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_Title = (TextView) findViewById(R.id.tv_title);
        tv_Title.setText(getResources().getString(R.string.balance_payment));
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    @Override
    protected void registerListeners() {
        // throttleFirst passes only the first click in each 500 ms window, so a quick double tap
        // calls finish once.
        RxView.clicks(iv_back)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                    }
                });
    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    protected void doAction() {
        // Clearing first means a repeated doAction rebuilds the five pages instead of appending a
        // second set.
        if (fragmentList.size() != 0) {
            fragmentList.clear();
        }
        // The "全部" tab gets -1; the next four tabs get 0 to 3, in label order.
        fragmentList.add(BalancePaymentListFragment.newInstance(-1));
        fragmentList.add(BalancePaymentListFragment.newInstance(0));
        fragmentList.add(BalancePaymentListFragment.newInstance(1));
        fragmentList.add(BalancePaymentListFragment.newInstance(2));
        fragmentList.add(BalancePaymentListFragment.newInstance(3));
        viewPager.setAdapter(new BondListFragmentAdapter(getSupportFragmentManager(), fragmentList));
        // With five pages the limit is 4, so every page is kept alive once created and is not
        // rebuilt when the user switches tabs.
        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);
        viewPager.setCurrentItem(mDefaultTab);
        // setupWithViewPager creates one tab per adapter page. It must come before
        // setCustomTabView, which fetches those tabs with getTabAt.
        tabLayout.setupWithViewPager(viewPager);
        setCustomTabView();
    }

    /**
     * 添加自定义视图
     */
    private void setCustomTabView() {
        // Every index has a tab because the tabs were just created from the same list. mViewHolder
        // is overwritten on each pass and ends up holding the last tab's views.
        for (int i = 0; i < fragmentList.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(R.layout.tab_item);
            // inflated from Tab's custom view.
            mViewHolder = new MyViewHolder(tab.getCustomView());

            mViewHolder.tvTabName.setText(tabStrs[i]);
            // Only the default index starts red with its indicator visible. Text size is 14 in
            // both branches, so the states differ only in colour and indicator.
            if (i == mDefaultTab) {
                //默认选中第一 张
                mViewHolder.tvTabName.setTextSize(14);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.text_color_F24040));
                mViewHolder.ivTabIndicator.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.tvTabName.setTextSize(14);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_333333));
                mViewHolder.ivTabIndicator.setVisibility(View.INVISIBLE);
            }

        }
        //tablayout切换的监听。
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // Selected and unselected callbacks restyle the new and the previous tab. Together
            // they keep exactly one tab red with a visible indicator.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewHolder = new MyViewHolder(tab.getCustomView());
                mViewHolder.tvTabName.setTextSize(14);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.text_color_F24040));
                mViewHolder.ivTabIndicator.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                mViewHolder = new MyViewHolder(tab.getCustomView());
                mViewHolder.tvTabName.setTextSize(14);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_333333));
                mViewHolder.ivTabIndicator.setVisibility(View.INVISIBLE);
            }

            // Tapping the current tab again changes nothing.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    /**
     * Holds the activity's fragment list itself. getItem returns a prebuilt fragment by position,
     * and getCount follows the list size.
     */
    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    private static class BondListFragmentAdapter extends FragmentPagerAdapter {

        private List<Fragment> mFragments;

        public BondListFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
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

    /**
     * Looks up the name and indicator views inside a tab's custom view; that view must come from
     * tab_item, which holds both ids.
     */
    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    private static class MyViewHolder {
        TextView tvTabName;
        ImageView ivTabIndicator;

        public MyViewHolder(View tabView) {
            tvTabName = (TextView) tabView.findViewById(R.id.tv_tab_name);
            ivTabIndicator = (ImageView) tabView.findViewById(R.id.iv_tab_indicator);
        }
    }
}
