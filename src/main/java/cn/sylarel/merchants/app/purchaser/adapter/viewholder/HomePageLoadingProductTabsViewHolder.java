/*
 * Fills a list row with a tab strip and a ViewPager of product-list fragments. The host fragment's
 * type picks the data source: recommendation entries for the home page, system categories for the
 * self-support page. Only the first few fragments are created up front, and null placeholders
 * stand in for the rest until the pager adapter creates them on demand in the same shared list.
 * After the tabs are linked to the pager, each tab gets a custom view with an orange title when
 * selected and a dark title otherwise. The host's sticky callback switches the strip background
 * between white and transparent.
 */
package cn.sylarel.merchants.app.purchaser.adapter.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.model.response.HomePageBuyerConfig;
import cn.sylarel.lib.base.widgets.MediumBoldTextView;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.fragment.HomePageFragment;
import cn.sylarel.merchants.app.purchaser.fragment.HomePageProductListFragment;
import cn.sylarel.merchants.app.purchaser.fragment.PurchaserSelfSupportFragment;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class HomePageLoadingProductTabsViewHolder extends RecyclerView.ViewHolder {

    public List<HomePageBuyerConfig.RecommendationInfo> info;
    public List<HomePageBuyerConfig.SysCate> sysCates;


    private TabLayout homePageLoadingProductTabs;
    private ViewPager homePageLoadingProductViewpager;

    /**
     * This same list object is passed to MyFragmentPagerAdapter, which writes lazily created
     * fragments back into it. Its size is the page count and also the number of tabs that get
     * styled.
     */
    private List<Fragment> mFragments = new ArrayList<>(4);
    /**
     * Index of the page opened first and of the tab coloured as selected in the styling loops.
     */
    private int mSelectTab = 0;
    /**
     * Reused by the styling loops and by the tab listeners. It always points at the holder for
     * whichever tab view was wrapped last.
     */
    private MyViewHolder mViewHolder;
    private Context mContext;

    public HomePageLoadingProductTabsViewHolder(View itemView) {
        super(itemView);

        homePageLoadingProductTabs = itemView.findViewById(R.id.home_page_loading_product_tabs);
        homePageLoadingProductViewpager = itemView.findViewById(R.id.home_page_loading_product_viewpager);
    }

    /**
     * Home-page hosts read only info, and self-support hosts read only sysCates. The list for the
     * matching host must be non-null. Any other host type only stores the arguments and clears the
     * fragment list.
     */
    public void setHomePageLoadingProductTabs(Context context, Object fragment, final List<HomePageBuyerConfig.RecommendationInfo> info, final List<HomePageBuyerConfig.SysCate> sysCates) {
        this.mContext = context;
        this.info = info;
        this.sysCates = sysCates;
        // Clearing keeps pages from a previous bind from piling up in the shared list before it is
        // refilled.
        if (mFragments.size() != 0) {
            mFragments.clear();
        }
        if (fragment instanceof HomePageFragment) {
            // Only the first four entries get a fragment now. With 6 entries the list becomes 4
            // fragments followed by 2 nulls, which getItem fills later.
            for (int i = 0; i < info.size(); i++) {
                if (i < 4) {
                    mFragments.add(HomePageProductListFragment.newInstance(info.get(i).getUniqueCode(), i));
                } else {
                    mFragments.add(null);
                }
            }
            HomePageFragment homePageFragment = (HomePageFragment) fragment;
            homePageLoadingProductViewpager.setAdapter(new MyFragmentPagerAdapter(homePageFragment.getChildFragmentManager(), mFragments, 0, info));
            // The value is the smaller of size and 4. For example, 6 entries give 4 and 3 entries
            // give 3.
            homePageLoadingProductViewpager.setOffscreenPageLimit(info.size() < 4 ? info.size() : 4);
            homePageLoadingProductViewpager.setCurrentItem(mSelectTab);

            // setupWithViewPager builds the tabs from the adapter's pages. That is why it runs
            // after setAdapter, and why the custom tab views are applied only afterwards.
            homePageLoadingProductTabs.setupWithViewPager(homePageLoadingProductViewpager);
            // Up to four tabs share the width in fixed mode. Five or more switch the strip to
            // scrolling.
            if (info.size() <= 4) {
                homePageLoadingProductTabs.setTabMode(TabLayout.MODE_FIXED);
            } else {
                homePageLoadingProductTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
            setCustomTabView(info);

            homePageFragment.getParentRecyclerView().setStickyHeight(0);
            homePageFragment.getParentRecyclerView().setStickyListener(new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean aBoolean) {
                    if (aBoolean) {
                        homePageLoadingProductTabs.setBackgroundColor(Color.parseColor("#ffffff"));
                    } else {
                        // An ARGB value with zero alpha, so the strip becomes transparent when the
                        // callback reports false.
                        homePageLoadingProductTabs.setBackgroundColor(Color.parseColor("#00000000"));
                    }
                    return null;
                }
            });

        } else if (fragment instanceof PurchaserSelfSupportFragment) {

            // Only the first category gets a fragment now. Every later index holds null until the
            // pager asks for it.
            for (int i = 0; i < sysCates.size(); i++) {
                if (i < 1) {
                    mFragments.add(HomePageProductListFragment.newInstance(sysCates.get(i).v, i).setType(i));
                } else {
                    mFragments.add(null);
                }
            }
            PurchaserSelfSupportFragment purchaserSelfSupportFragment = (PurchaserSelfSupportFragment) fragment;
            homePageLoadingProductViewpager.setAdapter(new MyFragmentPagerAdapter(purchaserSelfSupportFragment.getChildFragmentManager(), mFragments, sysCates, 1));
            // Gives 1 when there is at least one category and 0 for an empty list.
            homePageLoadingProductViewpager.setOffscreenPageLimit(sysCates.size() < 1 ? sysCates.size() : 1);
            homePageLoadingProductViewpager.setCurrentItem(mSelectTab);

            homePageLoadingProductTabs.setupWithViewPager(homePageLoadingProductViewpager);
            if (sysCates.size() <= 4) {
                homePageLoadingProductTabs.setTabMode(TabLayout.MODE_FIXED);
            } else {
                homePageLoadingProductTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
            setPurchaserSelfSupportTabView(sysCates);

            purchaserSelfSupportFragment.getParentRecyclerView().setStickyListener(new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean aBoolean) {
                    if (aBoolean) {
                        homePageLoadingProductTabs.setBackgroundColor(Color.parseColor("#ffffff"));
                    } else {
                        homePageLoadingProductTabs.setBackgroundColor(Color.parseColor("#00000000"));
                    }
                    return null;
                }
            });
        }

    }

    @SuppressWarnings("ConstantConditions")
    private void setCustomTabView(final List<HomePageBuyerConfig.RecommendationInfo> info) {
        for (int i = 0; i < mFragments.size(); i++) {
            TabLayout.Tab tab = homePageLoadingProductTabs.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.item_home_pager_loading_product_tabs);
                if (tab.getCustomView() != null) {
                    mViewHolder = new MyViewHolder(tab.getCustomView());
                }

                mViewHolder.loadingProductTabsTitle.setText(info.get(i).getTitle());
                mViewHolder.loadingProductTabsDesc.setText(info.get(i).getDesc());
            }
            // This colouring uses whatever mViewHolder holds after the branch above. When the tab
            // exists, that is the view just wrapped.
            if (i == mSelectTab) {
                mViewHolder.loadingProductTabsTitle.setTextColor(Color.parseColor("#FA6400"));
            } else {
                mViewHolder.loadingProductTabsTitle.setTextColor(Color.parseColor("#222222"));
            }
        }
        homePageLoadingProductTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    Map<String, String> map = new HashMap<>();
                    // The tab position indexes info directly, so tabs and info entries must stay
                    // in the same order.
                    map.put("uniqueCode", String.valueOf(info.get(tab.getPosition()).getUniqueCode()));
                    AnalyticsManager.onEvent(mContext, "c_homepage_flowTag", map);
                    // Wrapping the tab's custom view again is how the listener reaches that tab's
                    // title view.
                    mViewHolder = new MyViewHolder(tab.getCustomView());
                    mViewHolder.loadingProductTabsTitle.setTextColor(Color.parseColor("#FA6400"));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    mViewHolder = new MyViewHolder(tab.getCustomView());
                    mViewHolder.loadingProductTabsTitle.setTextColor(Color.parseColor("#222222"));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @SuppressWarnings("ConstantConditions")
    private void setPurchaserSelfSupportTabView(final List<HomePageBuyerConfig.SysCate> sysCates) {
        for (int i = 0; i < mFragments.size(); i++) {
            TabLayout.Tab tab = homePageLoadingProductTabs.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.item_self_suppor_product_tabs);
                if (tab.getCustomView() != null) {
                    mViewHolder = new MyViewHolder(tab.getCustomView());
                }
                mViewHolder.loadingProductTabsTitle.setText(sysCates.get(i).n);
            }
            if (i == mSelectTab) {
                mViewHolder.loadingProductTabsTitle.setTextColor(Color.parseColor("#FA6400"));
            } else {
                mViewHolder.loadingProductTabsTitle.setTextColor(Color.parseColor("#222222"));
            }
        }

        homePageLoadingProductTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    mViewHolder = new MyViewHolder(tab.getCustomView());
                    mViewHolder.loadingProductTabsTitle.setTextColor(Color.parseColor("#FA6400"));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    mViewHolder = new MyViewHolder(tab.getCustomView());
                    mViewHolder.loadingProductTabsTitle.setTextColor(Color.parseColor("#222222"));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    private static class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> mFragments;
        public List<HomePageBuyerConfig.RecommendationInfo> info;
        public List<HomePageBuyerConfig.SysCate> sysCates;
        private int type = 0;


        /**
         * The two constructors differ only in argument order. The (int, info) form sets the
         * recommendation list and the (sysCates, int) form sets the category list. Type chooses
         * which one getItem reads.
         */
        private MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, int type, List<HomePageBuyerConfig.RecommendationInfo> info) {
            super(fm);
            this.mFragments = fragments;
            this.info = info;
            this.type = type;
        }

        private MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<HomePageBuyerConfig.SysCate> sysCates, int type) {
            super(fm);
            this.mFragments = fragments;
            this.sysCates = sysCates;
            this.type = type;
        }

        @Override
        public Fragment getItem(int position) {
            if (mFragments.get(position) == null) {
                if (type == 0) {
                    mFragments.set(position, HomePageProductListFragment.newInstance(info.get(position).getUniqueCode(), position));
                } else {
                    mFragments.set(position, HomePageProductListFragment.newInstance(sysCates.get(position).v, position).setType(1));
                }
            }
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            // Null placeholders are counted too, so there is one page for every entry in the
            // source list.
            return mFragments.size();
        }
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    private static class MyViewHolder {

        ImageView loadingProductTabsIndicator;
        TextView loadingProductTabsDesc;
        MediumBoldTextView loadingProductTabsTitle;

        private MyViewHolder(View view) {
            loadingProductTabsTitle = view.findViewById(R.id.loading_product_tabs_title);
            loadingProductTabsTitle.setTextPaintStrokeWidth(0.5f);
            loadingProductTabsDesc = view.findViewById(R.id.loading_product_tabs_desc);
            loadingProductTabsIndicator = view.findViewById(R.id.loading_product_tabs_indicator);
        }
    }

}
