/*
 * Shows search results for one search word in three paged tabs, each a fragment built from the
 * same word, type, category id and paid flag that were read from the launching intent. getExtras
 * reads those extras, fills the search box and posts a search event. doAction relies on the fields
 * getExtras sets, so it must run after it: it builds the fragments, links the pager to the tab
 * strip with custom tab views, and asks the presenter for additional shop data. That data comes
 * back through showProductAdditional, which fills either a shop banner or a tip line. A click on
 * the banner opens the link of the shop at the same index in the shared shop list.
 */
package cn.sylarel.merchants.app.purchaser.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.model.BadgesIcon;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.utils.statusbar.StatusBarUtil;
import cn.sylarel.lib.base.widgets.BannerLayout;
import cn.sylarel.lib.base.widgets.FlowIconLayout;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.fragment.PurchaserSearchResultFactoryProductFragment;
import cn.sylarel.merchants.app.purchaser.fragment.PurchaserSearchResultProductFragment;
import cn.sylarel.merchants.app.purchaser.fragment.PurchaserSearchResultStoresFragment;
import cn.sylarel.merchants.app.purchaser.model.event.PurchaserDoProductSearchEvent;
import cn.sylarel.merchants.app.purchaser.model.request.ProductAdditionalRequest;
import cn.sylarel.merchants.app.purchaser.model.response.SearchProductAdditional;
import cn.sylarel.merchants.app.purchaser.presenter.PurchaserSearchResultContract;
import cn.sylarel.merchants.app.purchaser.presenter.PurchaserSearchResultPresenter;

import com.bumptech.glide.request.RequestOptions;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索结果页面
 */
@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class PurchaserSearchResultActivity extends BaseActivity<PurchaserSearchResultPresenter> implements PurchaserSearchResultContract.View {

    /**
     * Shop banner, visible only when the additional response has shops; auto-play starts in
     * onResume and stops in onPause.
     */
    private BannerLayout mBannerLayout;
    private TextView mTvProductAdditionalTips;
    /**
     * Shops shown in the banner, in order, so a banner click position indexes straight into this
     * list; it is cleared and refilled on each showProductAdditional.
     */
    private List<SearchProductAdditional.Shop> mAdditionalShopList = new ArrayList<>();

    private TextView mTextView;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    private MyViewHolder mViewHolder;

    private String mCurrentSearchWord = "";
    /**
     * Raw type from the intent; wherever it is passed on, -2 becomes 1 and -3 becomes 0, and any
     * other value is passed unchanged.
     */
    private int mCurrentSearchType = 0;
    private int mCurrentCateId = 0;
    /**
     * Stays -1 when the launching intent carries no paid extra, as with the two shorter start
     * overloads.
     */
    private int mIsPaid = -1;

    /**
     * Fragments in tab order: products, factory products, stores; index i is paired with
     * mTabHints[i] and with tab i of mTabLayout.
     */
    private List<Fragment> mFragments = new ArrayList<>(3);
    private String[] mTabHints = new String[]{"全部", "上新", "商铺"};

    private static final String KEY_SEARCH_TYPE = "KEY_SEARCH_TYPE";
    private static final String KEY_CATE_ID = "KEY_CATE_ID";
    private static final String KEY_DEFAULT_SELECTED = "KEY_DEFAULT_SELECTED";
    private static final String KEY_SEARCH_WORD = "KEY_SEARCH_WORD";
    private static final String KEY_IS_PAID = "KEY_IS_PAID";
    private static final int DEFAULT_SELECTED = 0;
    /**
     * Index of the tab selected first; doAction forces it to 2 for search types -2 and -3,
     * whatever the intent asked for.
     */
    private int mDefaultTab = DEFAULT_SELECTED;

    /**
     * Without a default tab or paid extra, getExtras reads 0 for the tab (the first one) and -1
     * for the paid flag.
     */
    public static void start(Context context, String words, int type, int cate_id) {
        Intent intent = new Intent(context, PurchaserSearchResultActivity.class);
        intent.putExtra(KEY_SEARCH_WORD, words);
        intent.putExtra(KEY_SEARCH_TYPE, type);
        intent.putExtra(KEY_CATE_ID, cate_id);
        context.startActivity(intent);
    }

    /**
     * Same as the shorter form but picks the starting tab; the paid flag still falls back to -1.
     */
    public static void start(Context context, String words, int defaultTab, int type, int cate_id) {
        Intent intent = new Intent(context, PurchaserSearchResultActivity.class);
        intent.putExtra(KEY_SEARCH_WORD, words);
        intent.putExtra(KEY_DEFAULT_SELECTED, defaultTab);
        intent.putExtra(KEY_SEARCH_TYPE, type);
        intent.putExtra(KEY_CATE_ID, cate_id);
        context.startActivity(intent);
    }

    /**
     * Full form carrying every extra that getExtras reads.
     */
    public static void start(Context context, String words, int defaultTab, int type, int cate_id,int is_paid) {
        Intent intent = new Intent(context, PurchaserSearchResultActivity.class);
        intent.putExtra(KEY_SEARCH_WORD, words);
        intent.putExtra(KEY_DEFAULT_SELECTED, defaultTab);
        intent.putExtra(KEY_SEARCH_TYPE, type);
        intent.putExtra(KEY_CATE_ID, cate_id);
        intent.putExtra(KEY_IS_PAID, is_paid);
        context.startActivity(intent);
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_purchaser_search_result;
    }

    @Override
    protected PurchaserSearchResultPresenter initPresenter() {
        return new PurchaserSearchResultPresenter();
    }

    @Override
    protected void assignViews() {
        StatusBarUtil.setStatusBarFontIconDark(mActivity, true);
        mTextView = findViewById(R.id.ev_purchaser_search_result);
        mTabLayout = findViewById(R.id.purchaser_search_result_tab_layout);
        mViewPager = findViewById(R.id.purchaser_search_result_vp);
        mBannerLayout = findViewById(R.id.banner_layout_search_result);
        mTvProductAdditionalTips = findViewById(R.id.tv_search_result_product_additional_tips);
    }

    @Override
    protected void registerListeners() {
        // Any exception from the list lookup or from routing is caught and dropped, so a bad
        // position or link does not end the activity.
        mBannerLayout.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                try {
                    Routers.open(mAdditionalShopList.get(position).getLink(), mContext);
                } catch (Exception e) {
                }
            }
        });
        findViewById(R.id.iv_purchaser_search_result_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reopens the search page with the current word and then finishes, so this result
                // page is not left under it on the back stack.
                PurchaserSearchActivity.start(mContext, mCurrentSearchWord, -101);
                finish();
            }
        });
    }

    @Override
    protected void getExtras(Bundle extras) {
        // getInt returns 0 for a missing key, so a launch through the first start method leaves
        // mDefaultTab at 0.
        mCurrentSearchType = extras.getInt(KEY_SEARCH_TYPE);
        mCurrentCateId = extras.getInt(KEY_CATE_ID);
        mDefaultTab = extras.getInt(KEY_DEFAULT_SELECTED);
        mIsPaid = extras.getInt(KEY_IS_PAID, -1);
        // Falls back to the "words" extra when KEY_SEARCH_WORD is absent or empty, so intents
        // built outside the start methods can still pass the word.
        if (TextUtils.isEmpty(extras.getString(KEY_SEARCH_WORD))) {
            mCurrentSearchWord = extras.getString("words");
        } else {
            mCurrentSearchWord = extras.getString(KEY_SEARCH_WORD);
        }
        mTextView.setText(mCurrentSearchWord);
        // The event goes to the default bus; this activity does not subscribe (see
        // isRegisterEventBus), so only other subscribers receive it.
        PurchaserDoProductSearchEvent productSearchEvent = new PurchaserDoProductSearchEvent();
        productSearchEvent.setmCurrentSearchWord(mCurrentSearchWord);
        // -2 is sent as type 1, -3 as type 0
        if (mCurrentSearchType == -2) {
            productSearchEvent.setmCurrentSearchType(1);
        } else if (mCurrentSearchType == -3) {
            productSearchEvent.setmCurrentSearchType(0);
        } else {
            productSearchEvent.setmCurrentSearchType(mCurrentSearchType);
        }

        productSearchEvent.setmCurrentCateId(mCurrentCateId);
        EventBus.getDefault().post(productSearchEvent);
    }

    @Override
    protected void doAction() {
        // Clearing first keeps the list at exactly three entries if doAction runs again, instead
        // of appending a second set.
        if (mFragments.size() != 0) {
            mFragments.clear();
        }
        // The tab override below tests this raw value, not the mapped type handed to the
        // fragments.
        int _searchType = mCurrentSearchType;
        // Mapping example: type -2 gives 1, -3 gives 0, and 5 stays 5. The product fragment also
        // takes a trailing 0 that the other two do not.
        mFragments.add(PurchaserSearchResultProductFragment.newInstance(mCurrentSearchWord,
                mCurrentSearchType == -2 ? 1 : mCurrentSearchType == -3 ? 0 : mCurrentSearchType, mCurrentCateId, mIsPaid, 0));
        mFragments.add(PurchaserSearchResultFactoryProductFragment.newInstance(mCurrentSearchWord,
                mCurrentSearchType == -2 ? 1 : mCurrentSearchType == -3 ? 0 : mCurrentSearchType, mCurrentCateId, mIsPaid));
        mFragments.add(PurchaserSearchResultStoresFragment.newInstance(mCurrentSearchWord,
                mCurrentSearchType == -2 ? 1 : mCurrentSearchType == -3 ? 0 : mCurrentSearchType, mCurrentCateId, mIsPaid));
        // The adapter holds this same list instance, so changing mFragments later changes what the
        // adapter returns.
        mViewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragments));
        // With three fragments the limit is 2, which keeps every tab's page alive, so switching
        // tabs does not rebuild a page.
        mViewPager.setOffscreenPageLimit(mFragments.size() - 1);
        if (_searchType == -2 || _searchType == -3) {
            mDefaultTab = 2;
        }
        // Set before setupWithViewPager, because that call selects the tab matching the pager's
        // current item.
        mViewPager.setCurrentItem(mDefaultTab);
        mTabLayout.setupWithViewPager(mViewPager);
        // Must follow setupWithViewPager, since getTabAt only returns tabs once the tab strip has
        // been filled from the adapter.
        setCustomTabView();
        // The request uses the same mapped type as the fragments, so the banner data matches the
        // searched results.
        ProductAdditionalRequest request = new ProductAdditionalRequest(
                mCurrentSearchWord,
                mCurrentSearchType == -2 ? 1 : mCurrentSearchType == -3 ? 0 : mCurrentSearchType,
                mCurrentCateId);
        mPresenter.getSearchProductAdditional(request);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A single banner item stays still; auto-play resumes only with two or more items.
        if (mBannerLayout.getItemCount() > 1) {
            mBannerLayout.startAutoPlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mBannerLayout.stopAutoPlay();
    }

    @Override
    public void showProductAdditional(SearchProductAdditional productAdditional) {
        // Three outcomes: shops present gives the banner; no shops but a shop count gives the tip
        // text; neither hides both views.
        if (productAdditional.getShops() != null && productAdditional.getShops().size() > 0) {
            mTvProductAdditionalTips.setVisibility(View.GONE);
            mBannerLayout.setVisibility(View.VISIBLE);
            if (!mAdditionalShopList.isEmpty()) {
                mAdditionalShopList.clear();
            }
            mAdditionalShopList.addAll(productAdditional.getShops());
            List<View> views = new ArrayList<>();
            // The count passed to setViews is the real shop count even when views are doubled: for
            // example, two shops give four views but size 2.
            int size = productAdditional.getShops().size();
            // With two shops the banner views are created twice
            if (size == 2) {
                for (int i = 0; i < 2; i++) {
                    views.addAll(createBannerViews(productAdditional.getShops()));
                }
            } else {
                views.addAll(createBannerViews(productAdditional.getShops()));
            }
            mBannerLayout.setViews(views, size, true);
        } else if (!TextUtils.isEmpty(productAdditional.getShopCnt())) {
            mTvProductAdditionalTips.setVisibility(View.VISIBLE);
            mBannerLayout.setVisibility(View.GONE);
            // The shop count is formatted into an HTML string resource; API 24 and above use the
            // two-argument fromHtml with legacy mode, older versions the one-argument form.
            String tip = String.format(getString(R.string.search_product_additional_tips), productAdditional.getShopCnt());
            Spanned spannedTip;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                spannedTip = Html.fromHtml(tip, Html.FROM_HTML_MODE_LEGACY);
            } else {
                spannedTip = Html.fromHtml(tip);
            }
            mTvProductAdditionalTips.setText(spannedTip);
        } else {
            mTvProductAdditionalTips.setVisibility(View.GONE);
            mBannerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates one banner view per shop, in list order, with no parent, so the banner layout owns
     * how each view is laid out.
     */
    private List<View> createBannerViews(List<SearchProductAdditional.Shop> shops) {
        List<View> bannerViews = new ArrayList<>();
        for (SearchProductAdditional.Shop shop : shops) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_purchaser_search_result_banner, null);
            ImageView ivAvatar = view.findViewById(R.id.iv_purchaser_search_result_banner_avatar);
            // The same drawable serves as placeholder and error image; the last argument is 4 dp
            // converted to pixels.
            ImageHelper.loadImage(mContext, shop.getHeadPicUrl(), ivAvatar, R.drawable.ic_empty_person,
                    R.drawable.ic_empty_person, (int) ScreenUtils.dpToPx(4));
            TextView tvShopName = view.findViewById(R.id.tv_purchaser_search_result_banner_shop_name);
            FlowIconLayout flowIconBadges = view.findViewById(R.id.flow_icon_badges_purchaser_search_result_banner);
            ImageView ivAd = view.findViewById(R.id.iv_purchaser_search_result_banner_ad);
            // If setting the ad icon throws, it is only logged and the rest of this shop's view is
            // still filled.
            try {
                if (shop.getAdIcon() != null) {
                    setImage(shop.getAdIcon(), ivAd);
                    ivAd.setVisibility(View.VISIBLE);
                } else {
                    ivAd.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            TextView tvShopAddress = view.findViewById(R.id.tv_purchaser_search_result_banner_address);
            TextView tvMainSell = view.findViewById(R.id.tv_purchaser_search_result_banner_main_sell);
            tvShopName.setText(shop.getName());
            tvShopAddress.setText(shop.getAddress());
            tvMainSell.setText(shop.getMainSell());
            // The shop's badges are copied first and the industry icon, if any, is appended last;
            // getBadgesIconList must not return null or addAll throws.
            List<BadgesIcon> badges = new ArrayList<>();
            badges.addAll(shop.getBadgesIconList());
            if (shop.getIndustryIcon() != null) {
                badges.add(shop.getIndustryIcon());
            }
            flowIconBadges.setImages(badges);
            bannerViews.add(view);
        }
        return bannerViews;
    }

    /**
     * Sizes the view to the icon's declared width and height when both are non-zero; otherwise it
     * loads the URL with no fixed size and no placeholder.
     */
    private void setImage(BadgesIcon icon, ImageView imageView) {
        if (icon.getWidth() != 0 && icon.getHeight() != 0) {
            int width;
            int height;
            boolean isWidthHeightEqual = (icon.getWidth() == icon.getHeight());
            if (isWidthHeightEqual) {
                width = icon.getHeight();
                height = width;
            } else {
                width = icon.getWidth();
                height = icon.getHeight();
            }
            // Assumes the image view's parent is a FrameLayout; any other parent type makes this
            // cast throw.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            imageView.setLayoutParams(layoutParams);
            // Placeholder and error 0 show no drawable; override decodes at the view size, so an
            // icon of 40×20 gives a 40×20 px view and bitmap.
            RequestOptions optionsFit = new RequestOptions()
                    .placeholder(0)
                    .error(0)
                    .override(width, height);
            ImageHelper.loadImageNoOptions(mActivity, icon.getUrl())
                    .apply(optionsFit)
                    .into(imageView);
        } else {
            ImageHelper.loadImage(mActivity, icon.getUrl(), imageView, 0, 0);
        }
    }

    private void setCustomTabView() {
        // Indexes tabs and mTabHints by fragment position, so all three must have at least
        // mFragments.size() entries.
        for (int i = 0; i < mFragments.size(); i++) {
            TabLayout.Tab tabAt = mTabLayout.getTabAt(i);
            tabAt.setCustomView(R.layout.purchaser_search_result_tab_item);
            mViewHolder = new MyViewHolder(tabAt.getCustomView());
            mViewHolder.tvTabName.setText(mTabHints[i]);
            if (1 == i) {//上新添加小icon
                mViewHolder.ivNewTable.setVisibility(View.VISIBLE);
            }
            // Initial style only: the default tab gets 18 sp in orange, the others 15 sp in grey.
            // The listener below keeps this style in step on later switches.
            if (i == mDefaultTab) {
                mViewHolder.tvTabName.setTextSize(18);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_FF6B00));
                mViewHolder.ivTabIndicator.setVisibility(View.INVISIBLE);
            } else {
                mViewHolder.tvTabName.setTextSize(15);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_333333));
                mViewHolder.ivTabIndicator.setVisibility(View.INVISIBLE);
            }
        }
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // mViewHolder is overwritten on each call and only ever refers to the most
                // recently styled tab.
                mViewHolder = new MyViewHolder(tab.getCustomView());
                mViewHolder.tvTabName.setTextSize(18);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_FF6B00));
                mViewHolder.ivTabIndicator.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                mViewHolder = new MyViewHolder(tab.getCustomView());
                mViewHolder.tvTabName.setTextSize(15);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_333333));
                mViewHolder.ivTabIndicator.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected int setStatusBarType() {
        return 2;
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returns false, so this activity only posts search events and receives none.
        return false;
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    private static class MyViewHolder {
        TextView tvTabName;
        ImageView ivTabIndicator;
        ImageView ivNewTable;

        /**
         * @param itemView custom view of a tab
         */
        public MyViewHolder(View itemView) {
            tvTabName = itemView.findViewById(R.id.tv_search_result_tab_name);
            ivTabIndicator = itemView.findViewById(R.id.iv_search_result_tab_indicator);
            ivNewTable = itemView.findViewById(R.id.iv_new_table);
        }
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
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
            // The page count follows the shared list, which is three after doAction.
            return mFragments.size();
        }
    }
}
