/*
 * Screen with a collapsible header that holds an icon grid and a banner, above category tabs that
 * each page to a product-list fragment. doAction and every pull-to-refresh fire the same three
 * presenter requests. Their results arrive separately through the show methods, and each of these
 * stops the refresh spinner, so the first result to arrive ends it. The app bar's offset decides
 * whether pull-to-refresh is enabled. Each product-list result rebuilds the fragments, the pager
 * adapter, the tabs and their styling.
 */
package cn.sylarel.merchants.app.purchaser.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.BaseApplication;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.widgets.BannerLayout;
import cn.sylarel.lib.base.widgets.MediumBoldTextView;
import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshLayout;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.adapter.viewholder.BrandPavilionAdvViewHolder;
import cn.sylarel.merchants.app.purchaser.fragment.BrandPavilionProductListFragment;
import cn.sylarel.merchants.app.purchaser.model.response.SmallSaleBestSelectProductResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SysCatesResponse;
import cn.sylarel.merchants.app.purchaser.presenter.BrandPavilionContract;
import cn.sylarel.merchants.app.purchaser.presenter.BrandPavilionPresenter;
import cn.sylarel.merchants.app.purchaser.widget.transformerslayout.TransformersLayout;
import cn.sylarel.merchants.app.purchaser.widget.transformerslayout.TransformersOptions;
import cn.sylarel.merchants.app.purchaser.widget.transformerslayout.holder.Holder;
import cn.sylarel.merchants.app.purchaser.widget.transformerslayout.holder.TransformersHolderCreator;
import cn.sylarel.merchants.app.purchaser.widget.transformerslayout.listener.OnTransformersItemClickListener;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class BrandPavilionActivity extends BaseActivity<BrandPavilionPresenter> implements BrandPavilionContract.View, BrandPavilionProductListFragment.AppBarToTopCallback {

    private ImageView brandPavilionBack;
    private TextView brandPavilionSearch;
    private AppBarLayout brandPavilionAppBarLayout;
    private TransformersLayout<SmallSaleBestSelectProductResponse.Items> brandPavilionAdDiamond;
    private PullToRefreshLayout brandPavilionPullToRefresh;
    private BannerLayout brandPavilionAdBanner;
    private TabLayout brandPavilionTabLayout;
    private ViewPager brandPavilionDetail;
    /**
     * Banner picture URLs, rebuilt from each banner result.
     */
    private List<String> images = new ArrayList<>();
    /**
     * One fragment per category, rebuilt on each product-list result; the pager adapter keeps this
     * same list object.
     */
    private List<Fragment> mFragments = new ArrayList<>(4);
    /**
     * Holder for the tab views styled most recently; it is replaced for each tab as it is styled.
     */
    private BrandPavilionActivity.MyViewHolder mViewHolder;
    /**
     * Items from all adv groups joined into one list, which feeds the icon grid.
     */
    private List<SmallSaleBestSelectProductResponse.Items> itemList = new ArrayList<>();
    /**
     * Tab selected after each rebuild; only read in this class, so it stays 0 and each rebuild
     * goes back to the first tab.
     */
    private int mSelectTab = 0;
    /**
     * Kept so the previous listener can be removed before a new one is added; otherwise each
     * refresh would add one more listener.
     */
    private TabLayout.OnTabSelectedListener mTabSelectedListener;

    @Override
    protected BrandPavilionPresenter initPresenter() {
        return new BrandPavilionPresenter();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_brand_pavilion;
    }

    @Override
    protected void getExtras(Bundle extras) {
    }

    /**
     * The three requests are independent, and their results may arrive in any order.
     */
    @Override
    protected void doAction() {
        AnalyticsManager.onEvent(mContext, "brand");
        mPresenter.getBrandPavilionAdvList();
        mPresenter.getBrandBannerAdvList();  //获取顶部轮播
        mPresenter.getBrandProductList();

    }

    @Override
    protected void assignViews() {
        brandPavilionBack = findViewById(R.id.brand_pavilion_back);
        brandPavilionSearch = findViewById(R.id.brand_pavilion_search);
        brandPavilionPullToRefresh = findViewById(R.id.brand_pavilion_pull_to_refresh);
        brandPavilionAppBarLayout = findViewById(R.id.brand_pavilion_app_bar_layout);
        brandPavilionAdDiamond = findViewById(R.id.brand_pavilion_ad_diamond);
        brandPavilionAdBanner = findViewById(R.id.brand_pavilion_ad_banner);
        brandPavilionTabLayout = findViewById(R.id.brand_pavilion_tab_layout);
        brandPavilionDetail = findViewById(R.id.brand_pavilion_detail);

    }

    @Override
    protected void registerListeners() {
        // Only pull-down refresh is used; load-more is turned off and its handler is empty.
        brandPavilionPullToRefresh.setHasMoreItems(false);
        brandPavilionPullToRefresh.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.getBrandPavilionAdvList();
                mPresenter.getBrandBannerAdvList();  //获取顶部轮播
                mPresenter.getBrandProductList();

            }

            @Override
            public void onLoadMore() {

            }
        });
        brandPavilionBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrandPavilionActivity.this.finish();
            }
        });
        brandPavilionSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PurchaserSearchActivity.start(BaseApplication.getContext(),"",0,1);
            }
        });
        brandPavilionAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of 0 means the app bar is fully expanded; any collapse disables the
                // pull, so scrolling the content back up cannot start a refresh.
                if(verticalOffset==0){
                    brandPavilionPullToRefresh.setEnabled(true);
                }else{
                    brandPavilionPullToRefresh.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void showBrandPavilionAdvList(SmallSaleBestSelectProductResponse smallSaleBestSelectProductResponse) {

        brandPavilionPullToRefresh.setRefreshing(false);
        brandPavilionAdDiamond.setVisibility(View.VISIBLE);
        // Old items are cleared so that a refresh does not add duplicates to the grid.
        if (itemList != null && itemList.size() > 0) {
            itemList.clear();
        }
        // Groups whose item list is null or empty add nothing.
        for (int i = 0; i < smallSaleBestSelectProductResponse.getAdvs().size(); i++) {
            if (smallSaleBestSelectProductResponse.getAdvs().get(i).getItems() != null && smallSaleBestSelectProductResponse.getAdvs().get(i).getItems().size() > 0) {
                itemList.addAll(smallSaleBestSelectProductResponse.getAdvs().get(i).getItems());

            }

        }
        // Rows are capped at 4 with 4 items per row. For example, 16 or more items give 4 rows, 8
        // items give 2, 10 items give 10/4 + 1 = 3, and 0 items give 0.
        int itemSize = itemList.size();
        int lines = 4;
        if (itemSize >= 16) {
            lines = 4;
        } else {
            if (itemSize % 4 == 0) {
                lines = itemSize / 4;
            } else
                lines = itemSize / 4 + 1;

        }
        // A scrolling, non-paging grid; the scroll bar sizes are given in dp and converted to
        // pixels, and the radius is half of 3dp.
        TransformersOptions options = new TransformersOptions.Builder()
                .lines(lines)
                .spanCount(4)
                .pagingMode(false)
                .scrollBarWidth((int) ScreenUtils.dpToPx(this, 54))
                .scrollBarHeight((int) ScreenUtils.dpToPx(this, 2))
                .scrollBarRadius(ScreenUtils.dpToPx(this, 3) / 2)
                .scrollBarTopMargin((int) ScreenUtils.dpToPx(this, 5))
                .scrollBarTrackColor(Color.parseColor("#66d8d8d8"))
                .build();
        brandPavilionAdDiamond.apply(options)
                .addOnTransformersItemClickListener(new OnTransformersItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // position indexes the grid's own data list, which is the itemList just
                        // loaded.
                        Routers.open(brandPavilionAdDiamond.getDataList().get(position).getUrl(), BrandPavilionActivity.this);
                    }
                })
                .load(itemList, new TransformersHolderCreator<SmallSaleBestSelectProductResponse.Items>() {
                    @Override
                    public Holder<SmallSaleBestSelectProductResponse.Items> createHolder(View view) {
                        return new BrandPavilionAdvViewHolder(view);
                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.item_brand_pavilion_adv;
                    }
                });
        // Installs the app-bar drag callback again each time adv data arrives.
        initAppbar();
    }

    @Override
    public void showBrandBannerAdvList(final List<AdvResponse.AdvItemEntity> advInfo) {
        brandPavilionPullToRefresh.setRefreshing(false);
        // The banner is hidden when the list is null or empty.
        if (advInfo != null && advInfo.size() > 0) {
            brandPavilionAdBanner.setVisibility(View.VISIBLE);
            if (images.size() != 0) {
                images.clear();
            }
            if (advInfo.size() > 0) {
                for (int i = 0; i < advInfo.size(); i++) {
                    images.add(advInfo.get(i).getPic());

                }
                // The listener captures this advInfo list, so a clicked position maps to the
                // latest banner result.
                brandPavilionAdBanner.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Routers.open(advInfo.get(position).getUrl(), mContext);
                    }
                });
            } else {
                images.add("");
            }
            // Fixed aspect ratio of 3.0, set before the pictures are passed in.
            brandPavilionAdBanner.setAspectRatio(3.0f);
            brandPavilionAdBanner.setViewUrls(images);
        } else {
            brandPavilionAdBanner.setVisibility(View.GONE);
        }
    }

    @Override
    public void showBrandProductList(List<SysCatesResponse> list) {
        brandPavilionPullToRefresh.setRefreshing(false);
        // Old fragments are cleared, and a new adapter is built over the refilled list.
        if (mFragments.size() != 0) {
            mFragments.clear();
        }
        for (int i = 0; i < list.size(); i++) {
            // Each fragment gets its category's value and its tab index.
            mFragments.add(BrandPavilionProductListFragment.newInstance(list.get(i).getV(), i));
        }
        brandPavilionDetail.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragments));
        // Keeps one page on each side of the current one alive.
        brandPavilionDetail.setOffscreenPageLimit(1);
        brandPavilionDetail.setCurrentItem(mSelectTab);
        // setupWithViewPager recreates the tabs from the adapter, so the custom tab views must be
        // applied after it, as setCustomTabView does.
        brandPavilionTabLayout.setupWithViewPager(brandPavilionDetail);
        setCustomTabView(list);

    }

    @Override
    public void showFail() {
        brandPavilionPullToRefresh.setRefreshing(false);
    }

    /**
     * Gives each tab the custom view and styles it. The selected tab gets stroke 1, 15sp, the
     * accent color and a visible indicator; the others get stroke 0, 13sp, dark grey and an
     * INVISIBLE indicator, which still takes its layout space.
     */
    private void setCustomTabView(List<SysCatesResponse> list) {
        for (int i = 0; i < mFragments.size(); i++) {
            TabLayout.Tab tab = brandPavilionTabLayout.getTabAt(i);
            if (tab != null) {
                // setCustomView inflates the tab layout into the tab, and its views are then
                // looked up through a new holder.
                tab.setCustomView(R.layout.item_brand_pavilion_tabs);
                if (tab.getCustomView() != null) {
                    mViewHolder = new BrandPavilionActivity.MyViewHolder(tab.getCustomView());
                }
                mViewHolder.brandPavilionTabName.setText(list.get(i).getN());
            }
            if (i == mSelectTab) {
                mViewHolder.brandPavilionTabName.setTextPaintStrokeWidth(1F);
                mViewHolder.brandPavilionTabName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
                mViewHolder.brandPavilionTabName.setTextColor(getResources().getColor(R.color.color_FF4463));
                mViewHolder.brandPavilionTabIndicator.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.brandPavilionTabName.setTextPaintStrokeWidth(0F);
                mViewHolder.brandPavilionTabName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                mViewHolder.brandPavilionTabName.setTextColor(getResources().getColor(R.color.color_333333));
                mViewHolder.brandPavilionTabIndicator.setVisibility(View.INVISIBLE);
            }
        }
        if (mTabSelectedListener != null) {
            brandPavilionTabLayout.removeOnTabSelectedListener(mTabSelectedListener);
        }
        // The new listener is stored as it is added, so the next rebuild can remove it.
        brandPavilionTabLayout.addOnTabSelectedListener(mTabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Both handlers build a holder from the event's own tab, so they style that tab
                // whichever holder mViewHolder held before.
                if (tab.getCustomView() != null) {
                    mViewHolder = new BrandPavilionActivity.MyViewHolder(tab.getCustomView());
                    mViewHolder.brandPavilionTabName.setTextPaintStrokeWidth(1F);
                    mViewHolder.brandPavilionTabName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
                    mViewHolder.brandPavilionTabName.setTextColor(getResources().getColor(R.color.color_FF4463));
                    mViewHolder.brandPavilionTabIndicator.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    mViewHolder = new BrandPavilionActivity.MyViewHolder(tab.getCustomView());
                    mViewHolder.brandPavilionTabName.setTextPaintStrokeWidth(0F);
                    mViewHolder.brandPavilionTabName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                    mViewHolder.brandPavilionTabName.setTextColor(getResources().getColor(R.color.color_333333));
                    mViewHolder.brandPavilionTabIndicator.setVisibility(View.INVISIBLE);
                }
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void appBarToTop() {
        // Fragment callback: fully expands the app bar, which also re-enables pull-to-refresh
        // through the offset listener.
        brandPavilionAppBarLayout.setExpanded(true);
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    private static class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> mFragments;

        private MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.mFragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public long getItemId(int position) {
            // The id comes from the fragment's identity instead of its position, so fragments
            // rebuilt after a refresh get new ids and the pager does not reuse an older fragment
            // saved for the same position.
            return System.identityHashCode(mFragments.get(position));
        }

    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    private static class MyViewHolder {
        private MediumBoldTextView brandPavilionTabName;
        private ImageView brandPavilionTabIndicator;

        private MyViewHolder(View view) {
            brandPavilionTabName = view.findViewById(R.id.brand_pavilion_tab_name);
            brandPavilionTabIndicator = view.findViewById(R.id.brand_pavilion_tab_indicator);
        }
    }

    /**
     * Sets a drag callback that always allows dragging, so the user can drag the app bar itself;
     * when the layout params carry no behavior, nothing is set.
     */
    public void initAppbar() {
        final CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) brandPavilionAppBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
        if (behavior != null) {
            behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                    return true;
                }
            });
        }
    }
}
