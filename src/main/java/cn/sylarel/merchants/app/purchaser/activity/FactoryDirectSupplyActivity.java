/*
 * Builds a factory-supply screen: a collapsing header holds a banner, a two-column grid of ad
 * tiles and a search entry, and below it a ViewPager shows one product-list fragment per category
 * with custom tabs. doAction and every pull-to-refresh fire the same three presenter requests.
 * Each show callback stops the refresh spinner and rebuilds only its own part of the screen.
 * Pull-to-refresh works only while the header is fully expanded, and child fragments can expand it
 * again through appBarToTop. Tab looks are set once per category load in setCustomTabView, then
 * kept in step by a selection listener that replaces the previous one.
 */
package cn.sylarel.merchants.app.purchaser.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.BaseApplication;
import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.lib.base.utils.RecyclerItemClickListener;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.BannerLayout;
import cn.sylarel.lib.base.widgets.DividerGridItemDecoration;
import cn.sylarel.lib.base.widgets.MediumBoldTextView;
import cn.sylarel.lib.base.widgets.RoundImageView;
import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshLayout;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.fragment.FactoryDirectSupplyProductListFragment;
import cn.sylarel.merchants.app.purchaser.model.response.SysCatesResponse;
import cn.sylarel.merchants.app.purchaser.presenter.FactoryDirectSupplyContract;
import cn.sylarel.merchants.app.purchaser.presenter.FactoryDirectSupplyPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class FactoryDirectSupplyActivity extends BaseActivity<FactoryDirectSupplyPresenter>
        implements FactoryDirectSupplyContract.View, FactoryDirectSupplyProductListFragment.AppBarToTopCallback {

    private PullToRefreshLayout factoryDirectSupplyPullToRefresh;
    private AppBarLayout factoryDirectSupplyAppBarLayout;
    private BannerLayout factoryDirectSupplyAdBanner;
    private RecyclerView factoryDirectSupplyAdDiamond;
    private ImageView factoryDirectSupplyBack;
    private TextView factoryDirectSupplySearch;
    private TabLayout factoryDirectSupplyTabLayout;
    private ViewPager factoryDirectSupplyDetail;

    /**
     * Banner picture URLs, reused across refreshes: cleared and refilled from each banner response
     * before being handed to the banner.
     */
    private List<String> images = new ArrayList<>();

    /**
     * One fragment per category, in tab order; the pager adapter holds this same list object, so
     * clearing or refilling it changes what the adapter reports.
     */
    private List<Fragment> mFragments = new ArrayList<>(4);
    /**
     * Scratch holder, reassigned for whichever tab view is being styled; it keeps no state between
     * tabs.
     */
    private MyViewHolder mViewHolder;
    /**
     * 默认选中哪个
     */
    private int mSelectTab = 0;
    /**
     * Kept so the listener from the previous category load can be removed; otherwise each reload
     * would stack another listener on the same TabLayout.
     */
    private TabLayout.OnTabSelectedListener mTabSelectedListener;

    private QuickRecyclerAdapter<AdvResponse.AdvItemEntity> mModuleAdapter;

    @Override
    protected FactoryDirectSupplyPresenter initPresenter() {
        return new FactoryDirectSupplyPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_factory_direct_supply;
    }

    @Override
    protected void assignViews() {
        factoryDirectSupplyPullToRefresh = findViewById(R.id.factory_direct_supply_pull_to_refresh);
        factoryDirectSupplyAppBarLayout = findViewById(R.id.factory_direct_supply_app_bar_layout);
        factoryDirectSupplyAdBanner = findViewById(R.id.factory_direct_supply_ad_banner);
        factoryDirectSupplyAdDiamond = findViewById(R.id.factory_direct_supply_ad_diamond);
        factoryDirectSupplyBack = findViewById(R.id.factory_direct_supply_back);
        factoryDirectSupplySearch = findViewById(R.id.factory_direct_supply_search);
        factoryDirectSupplyTabLayout = findViewById(R.id.factory_direct_supply_tab_layout);
        factoryDirectSupplyDetail = findViewById(R.id.factory_direct_supply_detail);

        // Two-column vertical grid for the ad tiles, e.g. six tiles give three rows.
        factoryDirectSupplyAdDiamond.setLayoutManager(new GridLayoutManager(
                BaseApplication.getContext(), 2, LinearLayoutManager.VERTICAL,
                false));
        factoryDirectSupplyAdDiamond.setHasFixedSize(true);
        // Stops the grid from dispatching nested scroll events, so it does not scroll on its own
        // inside the collapsing header.
        factoryDirectSupplyAdDiamond.setNestedScrollingEnabled(false);

        // Not focusable, so the grid does not take focus when its items load.
        factoryDirectSupplyAdDiamond.setFocusableInTouchMode(false);
        factoryDirectSupplyAdDiamond.setFocusable(false);
        factoryDirectSupplyAdDiamond.requestFocus();

        DividerGridItemDecoration.Builder builder = new DividerGridItemDecoration.Builder(BaseApplication.getContext());
        // One-dp divider converted to pixels for the current screen density.
        factoryDirectSupplyAdDiamond.addItemDecoration(builder.color(R.color.color_ECECEC)
                .size((int) ScreenUtils.dpToPx(1)).build());
        // A new adapter is built only when none exists or it has no items, so an adapter that
        // already holds tiles keeps them.
        if (mModuleAdapter == null || mModuleAdapter.isEmpty()) {
            mModuleAdapter = new QuickRecyclerAdapter<AdvResponse.AdvItemEntity>(
                    BaseApplication.getContext(),
                    new int[]{R.layout.item_diamond_module}) {

                @Override
                protected void convert(BaseViewHolder holder, AdvResponse.AdvItemEntity data, int position) {
                    RoundImageView ivDiamond = (RoundImageView) holder.getView(R.id.iv_diamond);

                    // Upper-casing with Locale.ROOT makes the suffix test case-insensitive and
                    // independent of the device language, so both "a.gif" and "A.GIF" take the GIF
                    // loader.
                    if (data.getPic().toUpperCase(java.util.Locale.ROOT).endsWith(".GIF")) {
                        ImageHelper.loadImageAsGif(BaseApplication.getContext(), data.getPic()).into(ivDiamond);
                    } else {
                        // The same drawable serves as both the placeholder and the error image.
                        ImageHelper.loadImage(BaseApplication.getContext(), data.getPic(), ivDiamond,
                                R.drawable.pic_yicaibao, R.drawable.pic_yicaibao);
                    }
                }
            };
        }
        factoryDirectSupplyAdDiamond.setAdapter(mModuleAdapter);
    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    protected void registerListeners() {
        // Only pull-down refresh is used here; onLoadMore is left empty.
        factoryDirectSupplyPullToRefresh.setHasMoreItems(false);
        factoryDirectSupplyPullToRefresh.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Same three requests as doAction; each response callback calls
                // setRefreshing(false), so the first answer to arrive ends the spinner.
                mPresenter.getBannerAdvList();
                mPresenter.getDrillingBoothAdvList();
                mPresenter.getSysCatesList();
            }

            @Override
            public void onLoadMore() {

            }
        });

        factoryDirectSupplyBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Opens the search screen with an empty keyword and the value 2.
        factoryDirectSupplySearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转搜索页面
                PurchaserSearchActivity.start(BaseApplication.getContext(), "", 2);
            }
        });

        factoryDirectSupplyAdDiamond.addOnItemTouchListener(new RecyclerItemClickListener(
                BaseApplication.getContext(),
                factoryDirectSupplyAdDiamond,
                new RecyclerItemClickListener.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, int position) {
                        // Position indexes the adapter's current list, which replaceAll refreshes
                        // on each tile response.
                        Routers.open(mModuleAdapter.getItem(position).getUrl(), BaseApplication.getContext());
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                }));

        factoryDirectSupplyAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Offset 0 means the header is fully expanded; scrolling it up 40 px gives -40,
                // which disables refresh so the pull gesture cannot compete with scrolling.
                if (verticalOffset == 0) {
                    factoryDirectSupplyPullToRefresh.setEnabled(true);
                } else {
                    factoryDirectSupplyPullToRefresh.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void doAction() {
        // Records an analytics event under this fixed event name before the first load.
        AnalyticsManager.onEvent(mContext,"factorynewyear");
        mPresenter.getBannerAdvList();
        mPresenter.getDrillingBoothAdvList();
        mPresenter.getSysCatesList();
    }

    @Override
    public void showBannerAdvList(final List<AdvResponse.AdvItemEntity> advInfo) {
        factoryDirectSupplyPullToRefresh.setRefreshing(false);
        if (advInfo != null && advInfo.size() > 0) {
            factoryDirectSupplyAdBanner.setVisibility(View.VISIBLE);
            if (images.size() != 0) {
                images.clear();
            }
            if (advInfo.size() > 0) {
                for (int i = 0; i < advInfo.size(); i++) {
                    // Collects each ad's picture URL in response order, which is the index order
                    // the banner passes back on click.
                    images.add(advInfo.get(i).getPic());
                }
                // The click listener captures this call's advInfo, so a banner position maps to
                // the latest response's URL.
                factoryDirectSupplyAdBanner.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Routers.open(advInfo.get(position).getUrl(), mContext);
                    }
                });
            } else {
                images.add("");
            }
            factoryDirectSupplyAdBanner.setAspectRatio(3.0f);
            factoryDirectSupplyAdBanner.setViewUrls(images);
        } else {
            factoryDirectSupplyAdBanner.setVisibility(View.GONE);
        }
        // Runs after every banner response, installing the drag callback on the header behavior
        // again.
        initAppbar();
    }

    @Override
    public void showDrillingBoothAdvList(List<AdvResponse.AdvItemEntity> list) {
        factoryDirectSupplyPullToRefresh.setRefreshing(false);
        if (list != null && list.size() != 0) {
            factoryDirectSupplyAdDiamond.setVisibility(View.VISIBLE);
            // Replaces the tiles wholesale rather than appending to them.
            mModuleAdapter.replaceAll(list);
        } else {
            factoryDirectSupplyAdDiamond.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSysCatesList(List<SysCatesResponse> list) {
        factoryDirectSupplyPullToRefresh.setRefreshing(false);
        // Runs only on a reload. commitNowAllowingStateLoss removes the old fragments
        // synchronously, before the new adapter creates its pages, and does not throw if the
        // activity's state has already been saved.
        if (mFragments.size() != 0) {
            // Drop the old pages and their fragments so the new adapter does not reuse them by
            // position.
            factoryDirectSupplyDetail.setAdapter(null);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : mFragments) {
                // Only fragments that were actually added have a FragmentManager; pages the old
                // adapter never created are skipped.
                if (fragment.getFragmentManager() != null) {
                    transaction.remove(fragment);
                }
            }
            transaction.commitNowAllowingStateLoss();
            // The list is emptied in place and then refilled, and the new adapter receives this
            // same object.
            mFragments.clear();
        }
        for (int i = 0; i < list.size(); i++) {
            // Each category's getV value and its index build that tab's fragment.
            mFragments.add(FactoryDirectSupplyProductListFragment.newInstance(list.get(i).getV(), i));
        }
        factoryDirectSupplyDetail.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragments));
        // Keeps one page on each side of the current page alive.
        factoryDirectSupplyDetail.setOffscreenPageLimit(1);
        factoryDirectSupplyDetail.setCurrentItem(mSelectTab);
        // Creates one tab per adapter page; the adapter gives no page titles, so the names come
        // from setCustomTabView, which must run after this call.
        factoryDirectSupplyTabLayout.setupWithViewPager(factoryDirectSupplyDetail);
        setCustomTabView(list);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    /**
     * 让AppBarLayout始终可以拖动
     */
    public void initAppbar() {
        // Assumes the header sits directly in a CoordinatorLayout, otherwise this cast throws.
        final CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) factoryDirectSupplyAppBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();

        // If no behavior is attached yet, nothing is installed on this call; the next banner
        // response tries again.
        if (behavior != null) {
            behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(@NonNull AppBarLayout abl) {
                    return true;
                }
            });
        }

    }

    @Override
    public void showFail() {
        // Only stops the spinner, so whatever content is already shown stays visible.
        factoryDirectSupplyPullToRefresh.setRefreshing(false);
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    private static class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> mFragments;

        private MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> mFragments) {
            super(fm);
            this.mFragments = mFragments;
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
     * Relies on setupWithViewPager having already created the tabs in the same order as
     * catesResponses, one per fragment.
     */
    private void setCustomTabView(List<SysCatesResponse> catesResponses) {
        for (int i = 0; i < mFragments.size(); i++) {
            TabLayout.Tab tab = factoryDirectSupplyTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.item_factory_direct_supply_tabs);
                if (tab.getCustomView() != null) {
                    mViewHolder = new MyViewHolder(tab.getCustomView());
                }
                mViewHolder.factoryDirectSupplyTabName.setText(catesResponses.get(i).getN());
            }
            // Selected tab: stroke 1, 15sp, blue, indicator visible. Other tabs: stroke 0, 13sp,
            // grey, indicator INVISIBLE, which keeps its space so tab widths do not shift.
            if (i == mSelectTab) {
                mViewHolder.factoryDirectSupplyTabName.setTextPaintStrokeWidth(1);
                mViewHolder.factoryDirectSupplyTabName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                mViewHolder.factoryDirectSupplyTabName.setTextColor(getResources().getColor(R.color.color_45A4E8));
                mViewHolder.factoryDirectSupplyTabIndicator.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.factoryDirectSupplyTabName.setTextPaintStrokeWidth(0);
                mViewHolder.factoryDirectSupplyTabName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                mViewHolder.factoryDirectSupplyTabName.setTextColor(getResources().getColor(R.color.color_333333));
                mViewHolder.factoryDirectSupplyTabIndicator.setVisibility(View.INVISIBLE);
            }
        }
        // Removes the previous load's listener before adding the new one, so each tab change
        // styles the tabs only once.
        if (mTabSelectedListener != null) {
            factoryDirectSupplyTabLayout.removeOnTabSelectedListener(mTabSelectedListener);
        }
        factoryDirectSupplyTabLayout.addOnTabSelectedListener(mTabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //选中了tab的逻辑
                if (tab.getCustomView() != null) {
                    // Each event builds the holder from that tab's own custom view, so the right
                    // tab is styled whichever was touched before.
                    mViewHolder = new MyViewHolder(tab.getCustomView());
                    mViewHolder.factoryDirectSupplyTabName.setTextPaintStrokeWidth(1);
                    mViewHolder.factoryDirectSupplyTabName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    mViewHolder.factoryDirectSupplyTabName.setTextColor(getResources().getColor(R.color.color_45A4E8));
                    mViewHolder.factoryDirectSupplyTabIndicator.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //未选中某个tab的逻辑
                if (tab.getCustomView() != null) {
                    mViewHolder = new MyViewHolder(tab.getCustomView());
                    mViewHolder.factoryDirectSupplyTabName.setTextPaintStrokeWidth(0);
                    mViewHolder.factoryDirectSupplyTabName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    mViewHolder.factoryDirectSupplyTabName.setTextColor(getResources().getColor(R.color.color_333333));
                    mViewHolder.factoryDirectSupplyTabIndicator.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    private static class MyViewHolder {
        private MediumBoldTextView factoryDirectSupplyTabName;
        private ImageView factoryDirectSupplyTabIndicator;

        private MyViewHolder(View view) {
            // View ids come from the item_factory_direct_supply_tabs layout set on each tab.
            factoryDirectSupplyTabName = view.findViewById(R.id.factory_direct_supply_tab_name);
            factoryDirectSupplyTabIndicator = view.findViewById(R.id.factory_direct_supply_tab_indicator);
        }
    }

    @Override
    public void appBarToTop() {
        // Expanding the header brings its offset back to 0, and the offset listener then
        // re-enables pull-to-refresh.
        factoryDirectSupplyAppBarLayout.setExpanded(true);
    }
}
