/*
 * Hosts the shop's two evaluation lists, trade first and qiugou second, in a ViewPager linked to a
 * TabLayout with custom tab views. doAction builds the pages and the pager, links the tabs, then
 * styles them. setCustomTabView needs the tabs that setupWithViewPager creates, so it must run
 * after it. The fragment subscribes to EventBus: each child posts its summary, and the matching
 * receiver writes the count into the tab at a fixed index. The list order, mTabHints and those
 * indexes must stay aligned.
 */
package cn.sylarel.merchants.app.main.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.model.response.ShopDetailEvaluaQiugouInfoResponse;
import cn.sylarel.merchants.app.main.model.response.ShopDetailEvaluaTransResponse;
import cn.sylarel.merchants.lib.base.BaseFragment;
import cn.sylarel.merchants.lib.base.BasePresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ModuleAnnotation("app.main")
public class ShopDetailEvaluateFragment extends BaseFragment {
    private static final String EXTRA_SHOP_ID = "shopId";
    private String mShopId;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Index 0 holds the trade page and index 1 the qiugou page; getTabAt(0) and getTabAt(1) in the
     * receivers depend on this order.
     */
    private List<Fragment> mFragments = new ArrayList<>(2);
    private String[] mTabHints = {"交易评价", "求购评价"};
    private static final int DEFAULT_SELECTED = 0;
    /**
     * Scratch holder that is overwritten on every tab styled or switched; it holds nothing between
     * calls.
     */
    private MyViewHolder mViewHolder;
    /**
     * Chooses both the page shown first and the tab drawn highlighted in setCustomTabView, so one
     * value keeps the two in step.
     */
    private int mDefaultTab = DEFAULT_SELECTED;

    public static ShopDetailEvaluateFragment newInstance(String shopId) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_SHOP_ID, shopId);
        ShopDetailEvaluateFragment fragment = new ShopDetailEvaluateFragment();
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_shop_detail_evaluate;
    }

    @Override
    protected BasePresenter initPresenter() {
        // There is no presenter; data arrives only through the child fragments and EventBus.
        return null;
    }

    @Override
    protected void registerListeners() {

    }

    @Override
    protected void assignViews(View view) {
        mTabLayout = view.findViewById(R.id.shop_evaluate_tab_layout);
        mViewPager = view.findViewById(R.id.vp_shop_evaluate);
    }

    @Override
    protected void getExtras(Bundle extras) {
        mShopId = extras.getString(EXTRA_SHOP_ID, "");
    }

    @Override
    protected void doAction() {
        // Clearing stops a repeated doAction from appending a second pair; without it the list
        // would hold four pages and getCount would return 4.
        if (mFragments.size() != 0) {
            mFragments.clear();
        }
        mFragments.add(ShopDetailEvaluTransFragment.newInstance(mShopId));
        mFragments.add(ShopDetailEvaluQiugouFragment.newInstance(mShopId));
        // The child fragment manager is used because the pages are nested inside this fragment.
        mViewPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), mFragments));
        // With two pages, a limit of 1 keeps both created, so both children load early and both
        // tab counts can fill before the second tab is opened.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setCurrentItem(mDefaultTab);
        // setupWithViewPager rebuilds one tab per page; the adapter defines no titles, so tab
        // names come only from the custom views.
        mTabLayout.setupWithViewPager(mViewPager);
        setCustomTabView();
    }

    @ModuleAnnotation("app.main")
    private static class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragments;

        /**
         * The adapter keeps the list passed in and serves pages from it by position.
         */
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

    @ModuleAnnotation("app.main")
    private static class MyViewHolder {
        TextView tvTabNum;
        TextView tvTabName;
        ImageView ivTabIndicator;
        public MyViewHolder(View view) {
            tvTabNum = view.findViewById(R.id.tv_tab_num);
            tvTabName = view.findViewById(R.id.tv_tab_name);
            ivTabIndicator = view.findViewById(R.id.iv_tab_indicator);
        }
    }

    private void setCustomTabView() {
        // Looping over mFragments.size() requires mTabHints to have at least as many entries; both
        // have 2 here.
        for (int i = 0; i < mFragments.size(); i++) {
            TabLayout.Tab tabAt = mTabLayout.getTabAt(i);
            tabAt.setCustomView(R.layout.shop_evaluate_tab_item);
            mViewHolder = new MyViewHolder(tabAt.getCustomView());
            mViewHolder.tvTabName.setText(mTabHints[i]);
            // With mDefaultTab 0, tab 0 starts in color_F58F23 with its indicator shown and tab 1
            // starts in color_333333 with it hidden; INVISIBLE keeps the indicator's space so the
            // layout does not shift.
            if (i == mDefaultTab) {
                mViewHolder.tvTabNum.setTextColor(getResources().getColor(R.color.color_F58F23));
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_F58F23));
                mViewHolder.ivTabIndicator.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.tvTabNum.setTextColor(getResources().getColor(R.color.color_333333));
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_333333));
                mViewHolder.ivTabIndicator.setVisibility(View.INVISIBLE);
            }
        }
        // Selecting a tab highlights it and resets the one left; reselecting the current tab
        // changes nothing.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewHolder = new MyViewHolder(tab.getCustomView());
                mViewHolder.tvTabNum.setTextColor(getResources().getColor(R.color.color_F58F23));
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_F58F23));
                mViewHolder.ivTabIndicator.setVisibility(View.VISIBLE);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                mViewHolder = new MyViewHolder(tab.getCustomView());
                mViewHolder.tvTabNum.setTextColor(getResources().getColor(R.color.color_333333));
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_333333));
                mViewHolder.ivTabIndicator.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * MAIN thread mode makes the view update run on the UI thread whichever thread posted; it
     * writes the trade evaluation count into tab 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvaluateTrans(ShopDetailEvaluaTransResponse.EvaInfo evalInfo) {
        if (evalInfo != null) {
            TextView textView = mTabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_tab_num);
            textView.setText(String.valueOf(evalInfo.getEvaluationCount()));
        }
    }

    /**
     * Tab 1 shows getRatings, the same value the qiugou page shows as its evaluation count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvaluateQiugou(ShopDetailEvaluaQiugouInfoResponse qiugouInfoResponse) {
        if (qiugouInfoResponse != null) {
            TextView textView = mTabLayout.getTabAt(1).getCustomView().findViewById(R.id.tv_tab_num);
            textView.setText(String.valueOf(qiugouInfoResponse.getRatings()));
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }
}
