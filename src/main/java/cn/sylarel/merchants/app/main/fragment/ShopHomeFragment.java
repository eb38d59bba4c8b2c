/*
 * Hosts a shop's home screen as a TabLayout over a ViewPager. The pages are recommend, product,
 * category and, only when evaluation is enabled, evaluate. getExtras reads the shop id, keyword,
 * evaluation flag and starting tab, and limits the tab to the pages that will exist. doAction
 * builds the page list, attaches the pager and tabs, and then applies custom tab views. Those
 * views are styled bold and larger when selected. An EventBus subscriber can switch the current
 * page later.
 */
package cn.sylarel.merchants.app.main.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseFragment;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.model.event.ShopHomeTabFragmentEvent;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class ShopHomeFragment extends BaseFragment {

    private static final String EXTRA_SHOP_ID = "shopId";
    private static final String EXTRA_SEARCH_KEY_WORD = "keyword";

    /**
     * Fallback page index, used when the arguments carry no tab.
     */
    private static final int DEFAULT_SELECTED = 0;

    private static final String EXTRA_HAS_EVALUATION = "hasEvaluation";
    private static final String EXTRA_TAB = "tab";

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private MyViewHolder mViewHolder;

    private String mShopId;
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Tab labels, read by position. Only the first three are used when evaluation is off, because
     * the loop in setCustomTabView stops at the page count.
     */
    private String[] mTabHints = {"推荐", "产品", "分类", "评价"};
    private String mSearchKeyWord;
    private int mDefaultTab = 0;

    public static ShopHomeFragment newInstance(String shopId, String keyword, boolean hasEvaluation, int tab) {

        Bundle args = new Bundle();
        args.putString(EXTRA_SHOP_ID, shopId);
        args.putString(EXTRA_SEARCH_KEY_WORD, keyword);
        args.putBoolean(EXTRA_HAS_EVALUATION, hasEvaluation);
        args.putInt(EXTRA_TAB, tab);
        ShopHomeFragment fragment = new ShopHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private boolean mShowEvaluation = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_shop_home;
    }

    @Override
    protected void assignViews(View view) {
        mTabLayout = view.findViewById(R.id.shop_detail_tab_layout);
        mViewPager = view.findViewById(R.id.vp_shop_detail);
    }

    @Override
    protected void registerListeners() {

    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void getExtras(Bundle bundle) {
        mShopId = bundle.getString(EXTRA_SHOP_ID, "");
        mSearchKeyWord = bundle.getString(EXTRA_SEARCH_KEY_WORD, "");
        // Decides whether the fourth (evaluate) page and tab are created.
        mShowEvaluation = bundle.getBoolean(EXTRA_HAS_EVALUATION, false);
        mDefaultTab = bundle.getInt(EXTRA_TAB, DEFAULT_SELECTED);
        // The highest valid index is 3 with evaluation and 2 without. Example: tab 3 without
        // evaluation falls back to 0, and tab -1 also becomes 0.
        if (mDefaultTab < 0 || mDefaultTab > (mShowEvaluation ? 3 : 2)) {
            mDefaultTab = 0;
        }
    }

    @Override
    protected void doAction() {
        // Clears the list so that running doAction again rebuilds the pages instead of appending
        // duplicates. The pager adapter holds this same list.
        if (mFragments.size() != 0) {
            mFragments.clear();
        }
        mFragments.add(ShopHomeRecommendFragment.newInstance(mShopId, mSearchKeyWord));
        mFragments.add(ShopHomeProductFragment.newInstance(mShopId));
        mFragments.add(ShopHomeCategoryFragment.newInstance(mShopId));
        if (mShowEvaluation) {
            mFragments.add(ShopHomeEvaluateFragment.newInstance(mShopId));
        }
        mViewPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), mFragments));
        // Keeps one page on each side of the current page alive when swiping.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setCurrentItem(mDefaultTab);
        // setupWithViewPager creates the tabs from the adapter and selects the pager's current
        // item. The custom views must therefore be applied afterwards, by setCustomTabView.
        mTabLayout.setupWithViewPager(mViewPager);
        setCustomTabView();
    }

    /**
     * This screen has no presenter.
     */
    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    /**
     * Gives each tab the custom item layout and its label. The starting tab gets the selected
     * style, 19sp bold in colour 222222; the others get 15sp normal weight in colour 666666. The
     * listener is added after this loop, so the initial styling comes from the loop rather than
     * from onTabSelected. mViewHolder is a single shared field that is reassigned for every tab it
     * touches.
     */
    private void setCustomTabView() {
        for (int i = 0; i < mFragments.size(); i++) {
            TabLayout.Tab mTab = mTabLayout.getTabAt(i);
            mTab.setCustomView(R.layout.shop_detail_tab_item);
            mViewHolder = new MyViewHolder(mTab.getCustomView());
            mViewHolder.tvTabName.setText(mTabHints[i]);
            if (i == mDefaultTab) {
                mViewHolder.tvTabName.setTextSize(19);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_222222));
                mViewHolder.tvTabName.setTypeface(null, Typeface.BOLD);
            } else {
                mViewHolder.tvTabName.setTextSize(15);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_666666));
                mViewHolder.tvTabName.setTypeface(null, Typeface.NORMAL);
            }
        }
        //选中当前tabLayout item 的样式
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewHolder = new MyViewHolder(tab.getCustomView());
                mViewHolder.tvTabName.setTextSize(19);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_222222));
                mViewHolder.tvTabName.setTypeface(null, Typeface.BOLD);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                mViewHolder = new MyViewHolder(tab.getCustomView());
                mViewHolder.tvTabName.setTextSize(15);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_666666));
                mViewHolder.tvTabName.setTypeface(null, Typeface.NORMAL);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    private static class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragments;

        /**
         * Keeps a reference to the caller's list, so the page count and pages follow that list.
         */
        public MyFragmentPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
            super(fragmentManager);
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

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    private static class MyViewHolder {
        TextView tvTabName;

        public MyViewHolder(View rootView) {
            this.tvTabName = rootView.findViewById(R.id.tv_tab_name);
        }
    }

    /**
     * Runs on the main thread because it changes the pager. It needs isRegisterEventBus to return
     * true. The event's tab index is applied as given, without the range check used in getExtras.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gotoTabFragment(ShopHomeTabFragmentEvent event) {
        mDefaultTab = event.getSelectTab();
        mViewPager.setCurrentItem(mDefaultTab);
    }
}
