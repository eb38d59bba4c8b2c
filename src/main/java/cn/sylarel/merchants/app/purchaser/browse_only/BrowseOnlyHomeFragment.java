/*
 * Browse-only home screen for a purchaser. It shows a search hint banner, a purchase ticker and a
 * row of recommendation tabs, each backed by a product-list fragment in a ViewPager. Nearly every
 * tap posts a ShowDialogEvent on EventBus instead of acting. The base class calls assignViews,
 * registerListeners and doAction in turn. assignViews reads the cached buyer config and background
 * URLs from preferences, doAction starts the config and keyword requests, and the presenter
 * answers through the show* callbacks. Those callbacks merge homePageBuyerConfig and
 * searchKeyWords and write the result back under the same preferences key that assignViews read.
 */
package cn.sylarel.merchants.app.purchaser.browse_only;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseApplication;
import cn.sylarel.lib.base.BaseFragment;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.model.response.BuyerBehavior;
import cn.sylarel.lib.base.model.response.EmptyPageData;
import cn.sylarel.lib.base.model.response.HomePageBuyerConfig;
import cn.sylarel.lib.base.model.response.HomePageSearchKeyWords;
import cn.sylarel.lib.base.utils.PreferencesUtils;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.MediumBoldTextView;
import cn.sylarel.lib.base.widgets.fab.FloatingUpButton;
import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshLayout;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.activity.QRErrorActivity;
import cn.sylarel.merchants.app.purchaser.adapter.PurchaserBuyProductAdapter;
import cn.sylarel.merchants.app.purchaser.model.event.HomePageProductListEvent;
import cn.sylarel.merchants.app.purchaser.model.event.ShowShortToolBgEvent;
import cn.sylarel.merchants.app.purchaser.model.request.ScanQrRequest;
import cn.sylarel.merchants.app.purchaser.model.response.NewcomerPreferencesResponse;
import cn.sylarel.merchants.app.purchaser.model.response.ScanQrResponse;
import cn.sylarel.merchants.app.purchaser.presenter.HomepageContract;
import cn.sylarel.merchants.app.purchaser.presenter.HomepagePresenter;
import cn.sylarel.merchants.app.purchaser.views.BarrageView;
import cn.sylarel.merchants.app.purchaser.widget.MessageImageView;
import cn.sylarel.merchants.app.purchaser.widget.textbanner.SimpleTextBannerAdapter;
import cn.sylarel.merchants.app.purchaser.widget.textbanner.TextBanner;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

//浏览模式下的首页
@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class BrowseOnlyHomeFragment extends BaseFragment<HomepagePresenter> implements HomepageContract.View, Observer {
    /**
     * Same values as the Android Activity result codes, so the nested switch in onActivityResult
     * can match resultCode against them directly.
     */
    public static final int RESULT_OK = -1;
    public static final int RESULT_CANCELED = 0;
    private RelativeLayout homePageHeadTool;
    private ImageView homePageChangeIdentity;
    private MessageImageView homePageChatMessage;
    private LoadingLayout homePageLayoutLoading;
    private PullToRefreshLayout homePagePullToRefresh;
    private ConstraintLayout homePageSearchBar;
    private TextBanner homePageTextBannerSearch;
    private TextBanner homePagePurchaserBuyProduct;
    private BarrageView barrageView;
    private FloatingUpButton homePageFloatUp;
    private TextView homePageLoginNow;
    private RelativeLayout homePageLogin;
    private ImageView homePageWantBuy;
    /**
     * Single placeholder hint shown in the search banner until showBuyerSearchKeyWords supplies a
     * non-empty suggestion list.
     */
    private String[] hotWordArray = {"搜索产品、商铺"};
    private SimpleTextBannerAdapter simpleTextBannerAdapter;
    private PurchaserBuyProductAdapter purchaserBuyProductAdapter;
    private TabLayout homePageLoadingProductTabs;
    private ViewPager homePageLoadingProductViewpager;
    private MediumBoldTextView loadingProductTabsTitle;
    private MediumBoldTextView loadingProductTabsDesc;
    private ImageView loadingProductTabsIndicator;
    /**
     * One slot per recommendation tab. The same list instance is handed to MyFragmentPagerAdapter,
     * which fills null slots on demand, so clearing it here also changes what the current adapter
     * sees.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Index of the tab styled as selected and shown first whenever the tabs are rebuilt; it stays
     * 0 in this class.
     */
    private int mSelectTab = 0;
    /**
     * Starts as the cached copy from preferences and is replaced by each non-null server response.
     * showFailed relies on it to keep showing content when a refresh fails.
     */
    private HomePageBuyerConfig homePageBuyerConfig;
    /**
     * Background image URLs from preferences. Index 0 is the first argument to
     * displayCustomBackground; index 1, when present, is the second.
     */
    private List<String> mainIconResponse;
    /**
     * Last keyword response, kept so showBuyerConfig can attach it to a newer config before
     * caching that config.
     */
    private HomePageSearchKeyWords searchKeyWords;
    /**
     * Held so the listener added by the previous tab rebuild can be removed before a new one is
     * attached; otherwise listeners would pile up across refreshes.
     */
    private TabLayout.OnTabSelectedListener mTabSelectedListener;

    @Override
    protected HomepagePresenter initPresenter() {
        return new HomepagePresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_browse_only_home;
    }

    @Override
    protected void assignViews(View view) {
        homePageLoadingProductTabs = view.findViewById(R.id.home_page_loading_product_tabs);
        homePageLoadingProductViewpager = view.findViewById(R.id.home_page_loading_product_viewpager);
        homePageHeadTool = view.findViewById(R.id.home_page_head_tool);
        homePageChangeIdentity = view.findViewById(R.id.home_page_change_identity);
        homePageChatMessage = view.findViewById(R.id.home_page_chat_message);
        homePageLayoutLoading = view.findViewById(R.id.home_page_layout_loading);
        homePagePullToRefresh = view.findViewById(R.id.home_page_pull_to_refresh);
        homePageSearchBar = view.findViewById(R.id.home_page_search_layout);
        homePageTextBannerSearch = view.findViewById(R.id.home_page_text_Banner_search);
        homePagePurchaserBuyProduct = view.findViewById(R.id.home_page_purchaser_buy_product);
        homePageFloatUp = view.findViewById(R.id.home_page_float_up);
        homePageLogin = view.findViewById(R.id.home_page_login);
        homePageLoginNow = view.findViewById(R.id.home_page_login_now);
        homePageWantBuy = view.findViewById(R.id.home_page_want_buy);
        // The adapter starts from the placeholder list; showBuyerSearchKeyWords later swaps in the
        // server's suggestions.
        simpleTextBannerAdapter = new SimpleTextBannerAdapter(getActivity(), R.layout.item_purchaser_text_banner_search, Arrays.asList(hotWordArray));
        homePageTextBannerSearch.setAdapter(simpleTextBannerAdapter);
        // No purchase data yet; showBuyerBehavior fills the adapter or hides the ticker.
        purchaserBuyProductAdapter = new PurchaserBuyProductAdapter(getContext(), null);
        homePagePurchaserBuyProduct.setAdapter(purchaserBuyProductAdapter);
        homePageFloatUp.hide(true);
        // Paging is off because the page has nothing more to load, which is why onLoadMore below
        // does nothing.
        homePagePullToRefresh.setHasMoreItems(false);
        homePagePullToRefresh.setEnabled(true);
        //获取主页缓存数据
        homePageBuyerConfig = (HomePageBuyerConfig) PreferencesUtils.getObject(BaseApplication.getContext(), "SP_KEY_BUYER_CONFIG_OBJECT");
        // Read here so doAction can paint the search bar background before any network reply;
        // showShortTool reads it again if it is still null.
        mainIconResponse = (List<String>) PreferencesUtils.getObject(BaseApplication.getContext(), "SP_KEY_PURCHASER_BACKGROUND");
    }

    @RequiresApi(api = Build.VERSION_CODES.P)
    @Override
    protected void registerListeners() {
        // Clicks are throttled to the first one per second, and the tap only asks for a dialog
        // through EventBus, as every gated action in browse mode does.
        RxView.clicks(homePageChangeIdentity).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                EventBus.getDefault().post(new ShowDialogEvent());
            }
        });
        RxView.clicks(homePageChatMessage).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
               EventBus.getDefault().post(new ShowDialogEvent());
            }
        });
        // Retry re-issues the same three loads as pull-to-refresh: config, keywords, and a
        // HomePageProductListEvent with -1 broadcast for the product-list pages to handle.
        homePageLayoutLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getBuyerConfig();
                mPresenter.getBuyerSearchKeyWords();
                EventBus.getDefault().post(new HomePageProductListEvent(-1));
            }
        });
        homePagePullToRefresh.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refreshing the config eventually rebuilds the tabs through showBuyerConfig; the
                // spinner stops in onRefreshComplete or showFailed.
                mPresenter.getBuyerConfig();
                mPresenter.getBuyerSearchKeyWords();
                EventBus.getDefault().post(new HomePageProductListEvent(-1));
            }

            @Override
            public void onLoadMore() {

            }
        });
        RxView.clicks(homePageWantBuy).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                EventBus.getDefault().post(new ShowDialogEvent());
            }
        });
        homePageLoginNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ShowDialogEvent());
          }
        });
        // Tapping any search hint also only asks for the dialog instead of opening a search.
        simpleTextBannerAdapter.setItemClickListener(new SimpleTextBannerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                EventBus.getDefault().post(new ShowDialogEvent());
            }
        });

    }

    @Override
    protected void doAction() {
        // Both requests are started together; each callback below handles the other's result being
        // present or absent, so the order they return in does not matter.
        mPresenter.getBuyerConfig();
        mPresenter.getBuyerSearchKeyWords();
        //加载背景
        if (mainIconResponse != null && mainIconResponse.size() > 0) {
            if (mainIconResponse.size() == 1) {
                displayCustomBackground(mainIconResponse.get(0), mainIconResponse.get(0));
            } else {
                displayCustomBackground(mainIconResponse.get(0), mainIconResponse.get(1));
            }
        }
    }

    /**
     * Runs on the main thread whenever a ShowShortToolBgEvent is posted, repainting the background
     * with the same one-or-two URL rule as doAction.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showShortTool(ShowShortToolBgEvent event) {
        if (mainIconResponse == null) {
            mainIconResponse = (List<String>) PreferencesUtils.getObject(BaseApplication.getContext(), "SP_KEY_PURCHASER_BACKGROUND");
        }
        if (mainIconResponse != null && mainIconResponse.size() > 0) {
            if (mainIconResponse.size() == 1) {
                displayCustomBackground(mainIconResponse.get(0), mainIconResponse.get(0));
            } else {
                displayCustomBackground(mainIconResponse.get(0), mainIconResponse.get(1));
            }
        }
    }

    @Override
    protected void getExtras(Bundle arguments) {

    }

    @Override
    protected boolean isRegisterEventBus() {
        // Needed so the @Subscribe handler in this class receives ShowShortToolBgEvent.
        return true;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Banners start scrolling on resume and stop in onPause, so they run only while the screen
        // is in front.
        homePageTextBannerSearch.startAutoPlay();
        homePagePurchaserBuyProduct.startAutoPlay();
        /*判断是否显示登录遮罩*/
        if (AccountManager.getInstance().isLogin()) {
            homePageLogin.setVisibility(View.GONE);
        } else {
            homePageLogin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        homePageTextBannerSearch.stopAutoPlay();
        homePagePurchaserBuyProduct.stopAutoPlay();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 61680 is handled. On OK, the "SCAN_RESULT" extra goes to the presenter
        // as the raw QR text; on cancel, the same extra is shown as a toast when an intent came
        // back.
        switch (requestCode) {
            case 61680:
                switch (resultCode) {
                    case RESULT_OK:
                        ScanQrRequest scanQrRequest = new ScanQrRequest();
                        scanQrRequest.setQrOriginStr(data.getStringExtra("SCAN_RESULT"));

                        mPresenter.getAppScanQr(scanQrRequest);
                        break;
                    case RESULT_CANCELED:
                        if (data != null) {
                            ToastUtils.showShortToast(getContext(), data.getStringExtra("SCAN_RESULT"));
                        }
                        break;
                }
                break;
        }
    }

    @Override
    public void showNewcomerPreferences(NewcomerPreferencesResponse response) {

    }

    @Override
    public void showBuyerConfig(HomePageBuyerConfig response) {
        // Purchase behaviour is requested with 0 on every config reply, including a null one, and
        // feeds showBuyerBehavior.
        mPresenter.getBuyerBehavior(0);
        if (response != null) {
            // The new response replaces the cache but inherits the previous barrage data. If there
            // was no previous config, the try block lets the response keep its own barrage data.
            HomePageBuyerConfig cacheHomePage = homePageBuyerConfig;
            homePageBuyerConfig = response;
            try {
                if (cacheHomePage.getBarragerData() != null) {
                    homePageBuyerConfig.setBarragerData(cacheHomePage.getBarragerData());
                }
            } catch (Exception e) {

            }
            // The tabs are rebuilt from rcmdInfos, or hidden when it is null; an empty list leaves
            // the tab bar visible with no pages.
            homePageLayoutLoading.showContent();
            if (homePageBuyerConfig.getRcmdInfos() != null){
                homePageLoadingProductTabs.setVisibility(View.VISIBLE);
                setHomePageLoadingProductTabs(homePageBuyerConfig.getRcmdInfos());
            }else{
                homePageLoadingProductTabs.setVisibility(View.GONE);
            }
            // The purchaser home reads this cache and binds its search keywords: it is written
            // with them only.
            if (searchKeyWords != null) {
                response.setSearchKeyWords(searchKeyWords);
                PreferencesUtils.setObject(BaseApplication.getContext(), "SP_KEY_BUYER_CONFIG_OBJECT", response);
            }
        } else {
            // A null reply shows the empty state without touching the cached config.
            homePageLayoutLoading.showEmpty();
        }
    }

    @Override
    public void showBuyerSearchKeyWords(HomePageSearchKeyWords response) {
        // Stored before any null check, so a null reply clears searchKeyWords, and a later
        // showBuyerConfig then skips caching.
        this.searchKeyWords = response;
        // When a config is already held, cached or fresh, the keywords are attached and the merged
        // object is persisted under the key that assignViews reads.
        if (homePageBuyerConfig != null && response != null) {
            homePageBuyerConfig.setSearchKeyWords(response);
            PreferencesUtils.setObject(BaseApplication.getContext(), "SP_KEY_BUYER_CONFIG_OBJECT", homePageBuyerConfig);
        }
        // Only a non-empty suggestion list replaces the banner data; an empty or missing list
        // leaves the current hints in place.
        if (response != null && response.getSuggestList() != null && response.getSuggestList().size() > 0) {
            simpleTextBannerAdapter.setData(response.getSuggestList());
        }
        if (searchKeyWords != null && searchKeyWords.getSuggestList() != null && searchKeyWords.getSuggestList().size() > 0) {
            simpleTextBannerAdapter.setData(searchKeyWords.getSuggestList());
        }
    }

    @Override
    public void showBuyerBehavior(EmptyPageData<BuyerBehavior> response) {
        // A non-empty list fills the ticker; otherwise the ticker is hidden, and nothing in this
        // class makes it visible again.
        if (response != null && response.getList() != null && response.getList().size() > 0) {
            purchaserBuyProductAdapter.setData(response.getList());
        } else {
            homePagePurchaserBuyProduct.setVisibility(View.GONE);
        }

    }

    @Override
    public void showAppScanQr(ScanQrResponse response) {
        // A non-empty jump URL is routed. Otherwise QRErrorActivity opens with the response's tip
        // under "tip", or "" when the response itself is null.
        if (response != null && !TextUtils.isEmpty(response.getJumpUrl())) {
            Routers.open(response.getJumpUrl(), getContext());
        } else {
            Intent intent = new Intent(getActivity(), QRErrorActivity.class);
            Bundle bundle = new Bundle();
            String error = "";
            if (response != null) {
                error = response.getTip();
            }
            bundle.putString("tip", error);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onRefreshComplete() {
        // Stops the pull-to-refresh spinner after a successful round of requests.
        homePagePullToRefresh.setRefreshing(false);
    }

    @Override
    public void showFailed() {
        // On failure, the config already held (cached or from an earlier reply) is shown again
        // with its tabs; only when there is none does the error page with its retry button appear.
        homePagePullToRefresh.setRefreshing(false);
        if (homePageBuyerConfig != null) {
            homePageLayoutLoading.showContent();
            if (homePageBuyerConfig.getRcmdInfos() != null){
                homePageLoadingProductTabs.setVisibility(View.VISIBLE);
                setHomePageLoadingProductTabs(homePageBuyerConfig.getRcmdInfos());
            }else{
                homePageLoadingProductTabs.setVisibility(View.GONE);
            }
        } else {
            homePageLayoutLoading.showError();
        }
    }


    @Override
    public void onDestroyView() {
        // Detaches this Observer from AccountManager before the view is torn down; update itself
        // does nothing.
        AccountManager.getInstance().removeObserver(this);
        super.onDestroyView();
    }

    @Override
    public void update(Observable o, Object arg) {
    }


    /**
     * 加载背景
     *
     * @param backgroundDefaultUrl 默认背景Url地址
     */
    private void displayCustomBackground(String backgroundDefaultUrl, String backgroundNightUrl) {
        // Loads the image with no animation and centre-cropped into a SimpleTarget, which sets it
        // as the search bar background once the drawable is ready.
        RequestOptions options = new RequestOptions().dontAnimate().centerCrop();
        ImageHelper.loadImageNoOptions(mContext, backgroundDefaultUrl)
                .apply(options)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        homePageSearchBar.setBackground(resource);
                    }
                });
    }

    //购买tab
    public void setHomePageLoadingProductTabs(List<HomePageBuyerConfig.RecommendationInfo> infos) {
        // The list is cleared and refilled. Only the first four tabs get fragments up front; later
        // slots stay null until the adapter's getItem creates them. For 6 infos: 4 fragments and 2
        // nulls, an offscreen limit of 4, and scrollable tabs. For 3 infos: 3 fragments, a limit
        // of 3, and fixed tabs.
        if (mFragments.size() != 0) {
            mFragments.clear();
        }
        for (int i = 0; i < infos.size(); i++) {
            if (i < 4) {
                mFragments.add(BrowseOnlyProductListFragment.newInstance(infos.get(i).getUniqueCode(), i));
            } else {
                mFragments.add(null);
            }
        }

        // Type 0 makes the adapter build missing pages from the RecommendationInfo list rather
        // than from sysCates.
        homePageLoadingProductViewpager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), mFragments, 0, infos));
        homePageLoadingProductViewpager.setOffscreenPageLimit(infos.size() < 4 ? infos.size() : 4);
        homePageLoadingProductViewpager.setCurrentItem(mSelectTab);
        // Must follow setAdapter: it creates one tab per page, and setCustomTabView needs those
        // tabs to exist for getTabAt.
        homePageLoadingProductTabs.setupWithViewPager(homePageLoadingProductViewpager);
        if (infos.size() <= 4) {
            homePageLoadingProductTabs.setTabMode(TabLayout.MODE_FIXED);
        } else {
            homePageLoadingProductTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        setCustomTabView(infos);
    }

    //自定义Tab布局
    private void setCustomTabView(List<HomePageBuyerConfig.RecommendationInfo> infos) {
        // Each tab gets the custom layout with the title and description from infos at the same
        // index. The fields are reused for every tab, so after the loop they point at the last
        // tab's views. The tab at mSelectTab gets stroke width 1, the accent description colour
        // and a visible indicator; the others get stroke 0, a grey description and a hidden
        // indicator.
        for (int i = 0; i < mFragments.size(); i++) {
            TabLayout.Tab tabItem = homePageLoadingProductTabs.getTabAt(i);
            if (tabItem != null) {
                tabItem.setCustomView(R.layout.item_home_pager_loading_product_tabs);
                if (tabItem.getCustomView() != null) {
                    View planetView = tabItem.getCustomView();
                    loadingProductTabsTitle = planetView.findViewById(R.id.loading_product_tabs_title);
                    loadingProductTabsDesc = planetView.findViewById(R.id.loading_product_tabs_desc);
                    loadingProductTabsIndicator = planetView.findViewById(R.id.loading_product_tabs_indicator);
                }
                loadingProductTabsTitle.setText(infos.get(i).getTitle());
                loadingProductTabsDesc.setText(infos.get(i).getDesc());
            }
            if (i == mSelectTab) {
                loadingProductTabsTitle.setTextPaintStrokeWidth(1f);
                loadingProductTabsTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                loadingProductTabsTitle.setTextColor(Color.parseColor("#333333"));
                loadingProductTabsDesc.setTextPaintStrokeWidth(1f);
                loadingProductTabsDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                loadingProductTabsDesc.setTextColor(Color.parseColor("#F58F23"));
                loadingProductTabsIndicator.setVisibility(View.VISIBLE);
            } else {
                loadingProductTabsTitle.setTextPaintStrokeWidth(0f);
                loadingProductTabsTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                loadingProductTabsTitle.setTextColor(Color.parseColor("#333333"));
                loadingProductTabsDesc.setTextPaintStrokeWidth(0f);
                loadingProductTabsDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                loadingProductTabsDesc.setTextColor(Color.parseColor("#999999"));
                loadingProductTabsIndicator.setVisibility(View.INVISIBLE);
            }
        }

        // The old listener comes off before the new one is added, so each rebuild leaves exactly
        // one styling listener attached.
        homePageLoadingProductTabs.removeOnTabSelectedListener(mTabSelectedListener);
        mTabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Applies the same selected styling as the loop above; the two must be kept in
                // step, or tabs will look different after switching.
                if (tab.getCustomView() != null) {
                    View planetView = tab.getCustomView();
                    MediumBoldTextView tabsTitle = planetView.findViewById(R.id.loading_product_tabs_title);
                    MediumBoldTextView tabsDesc = planetView.findViewById(R.id.loading_product_tabs_desc);
                    ImageView tabsIndicator = planetView.findViewById(R.id.loading_product_tabs_indicator);

                    tabsTitle.setTextPaintStrokeWidth(1f);
                    tabsTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    tabsTitle.setTextColor(Color.parseColor("#333333"));
                    tabsDesc.setTextPaintStrokeWidth(1f);
                    tabsDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    tabsDesc.setTextColor(Color.parseColor("#F58F23"));
                    tabsIndicator.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Reverses to the unselected styling used in the loop, using the views inside that
                // tab's own custom layout.
                if (tab.getCustomView() != null) {
                    View planetView = tab.getCustomView();
                    MediumBoldTextView tabsTitle = planetView.findViewById(R.id.loading_product_tabs_title);
                    MediumBoldTextView tabsDesc = planetView.findViewById(R.id.loading_product_tabs_desc);
                    ImageView tabsIndicator = planetView.findViewById(R.id.loading_product_tabs_indicator);
                    tabsTitle.setTextPaintStrokeWidth(0f);
                    tabsTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    tabsTitle.setTextColor(Color.parseColor("#333333"));
                    tabsDesc.setTextPaintStrokeWidth(0f);
                    tabsDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    tabsDesc.setTextColor(Color.parseColor("#999999"));
                    tabsIndicator.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        homePageLoadingProductTabs.addOnTabSelectedListener(mTabSelectedListener);
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    private static class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Shared with the fragment, so slots filled by getItem persist and later calls return the
         * same instance.
         */
        private List<Fragment> mFragments;
        private int type = 0;
        public List<HomePageBuyerConfig.SysCate> sysCates;
        public List<HomePageBuyerConfig.RecommendationInfo> info;


        /**
         * Builds pages from system categories; getItem uses sysCates whenever type is not 0 and
         * marks those fragments with setType(1).
         */
        private MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<HomePageBuyerConfig.SysCate> sysCates, int type) {
            super(fm);
            mFragments = fragments;
            this.sysCates = sysCates;
            this.type = type;
        }

        private MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, int type, List<HomePageBuyerConfig.RecommendationInfo> info) {
            super(fm);
            mFragments = fragments;
            this.info = info;
            this.type = type;
        }

        @Override
        public Fragment getItem(int position) {
            // For example, position 5 with type 0 creates newInstance(info.get(5).getUniqueCode(),
            // 5) and stores it in slot 5, so the fragment is built only when that page is first
            // requested.
            if (mFragments.get(position) == null) {
                if (type == 0) {
                    mFragments.set(position, BrowseOnlyProductListFragment.newInstance(info.get(position).getUniqueCode(), position));
                } else {
                    mFragments.set(position, BrowseOnlyProductListFragment.newInstance(sysCates.get(position).v, position).setType(1));
                }
            }
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            // The count includes the null slots, so every recommendation has a tab even before its
            // fragment exists.
            return mFragments.size();
        }

    }

}
