/*
 * Shows an industrial-belt home screen: a row of belt tabs from the presenter and, for the
 * selected belt, either a native layout or an embedded web page. The presenter answers doAction
 * with showBeltTabLayout. setBeltTabLayout picks the starting tab, and each selection either loads
 * the tab's redirection URL into the web view or calls requestData, which asks the presenter for
 * details and posts a BeltRequestEvent. showBeltDetailInfo then fills the address, the expandable
 * introduction, a horizontal strip of video and pictures, and an ad banner, next to a two-page
 * pager kept in step with a segment tab bar. The fields beltId, beltIcon and beltInfo hold the
 * current selection and are read by the share, search, factory-settle and analytics handlers. The
 * activity also listens on EventBus for browse-task events that show a popup, and sends Back
 * through the web view's history while the web container is visible.
 */
package cn.sylarel.merchants.app.purchaser.activity.belt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.sylarel.android.jsbridge.BridgeWebViewClient;
import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.model.AdvInfo;
import cn.sylarel.lib.base.model.event.IntegralBrowsePageTaskEvent;
import cn.sylarel.lib.base.model.response.IntegralCenterTask;
import cn.sylarel.lib.base.utils.CommonUtil;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.utils.bitmap.RefererUtils;
import cn.sylarel.lib.base.views.BrowseTaskPopupWindow;
import cn.sylarel.lib.base.views.NestedScrollCoordinatorLayout;
import cn.sylarel.lib.base.widgets.BannerLayout;
import cn.sylarel.lib.base.widgets.JSWebView;
import cn.sylarel.lib.base.widgets.RoundCornerImageView;
import cn.sylarel.lib.base.widgets.banner.DetailBannerBean;
import cn.sylarel.lib.base.widgets.tablayout.SegmentTabLayout;
import cn.sylarel.lib.base.widgets.tablayout.listener.OnTabSelectListener;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.activity.PurchaserSearchActivity;
import cn.sylarel.merchants.app.purchaser.adapter.belt.BeltHomeFragmentAdapter;
import cn.sylarel.merchants.app.purchaser.adapter.belt.BeltHomePicAdapter;
import cn.sylarel.merchants.app.purchaser.fragment.BeltFactoryFragment;
import cn.sylarel.merchants.app.purchaser.fragment.BeltProductFragment;
import cn.sylarel.merchants.app.purchaser.model.event.BeltRequestEvent;
import cn.sylarel.merchants.app.purchaser.model.response.belt.BeltDetailInfo;
import cn.sylarel.merchants.app.purchaser.model.response.belt.BeltTab;
import cn.sylarel.merchants.app.purchaser.presenter.belt.IndustrialBeltContract;
import cn.sylarel.merchants.app.purchaser.presenter.belt.IndustrialBeltPresenter;
import cn.sylarel.merchants.app.purchaser.views.ExpandTextView;
import cn.sylarel.merchants.lib.share.ShareBottomDialog;
import cn.sylarel.merchants.lib.share.ShareInfo;

import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.functions.Action1;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class IndustrialBeltActivity extends BaseActivity<IndustrialBeltPresenter> implements IndustrialBeltContract.View {

    private ExpandTextView etvBeltDesc;
    private RecyclerView mRecyclerView;
    private TextView tvBeltAddress;
    private TabLayout tlScrollBelt;
    private ViewPager viewPager;
    private  SegmentTabLayout stlBottom;
    private final static String TAG = "IndustrialBelt";

    /**
     * Labels for the segment tab bar; their order must match fragmentList, because tab and page
     * positions are passed to each other unchanged.
     */
    private final String[] bottomTabs = {"源头好货", "实力工厂"};
    private ImageView ivBack;
    private ImageView ivTitle;
    private ImageView ivSearch;
    private ImageView ivShare;
    private AppBarLayout parentAppBarLayout;
    private AppBarLayout childAppBarLayout;
    /**
     * Pages for the bottom pager in the same order as bottomTabs: index 0 is the product fragment
     * and index 1 the factory fragment.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private BeltHomePicAdapter beltHomePicAdapter;
    private static final String KEY_TAB = "tab";
    private static final String KEY_ID = "id";
    private static final int DEFAULT_SELECTED = 0;
    /**
     * Index of the selected belt tab. setBeltTabLayout sets it from mDefaultId or resets it when
     * it is out of range. The tab listener reads it as the previously selected tab before
     * overwriting it with the new position.
     */
    private int mDefaultTab = DEFAULT_SELECTED;
    /**
     * Belt id from the launch extras under KEY_ID; the first tab whose id equals it becomes the
     * starting tab.
     */
    private String mDefaultId = "";
    /**
     * Holder for whichever tab view was styled last; each styling pass builds a fresh holder, so
     * nothing carries over between tabs.
     */
    private MyViewHolder mViewHolder;
    /**
     * Id of the belt shown now; it is sent with the detail request, the BeltRequestEvent and the
     * analytics events, and is substituted into the share URL.
     */
    private String beltId;
    /**
     * Icon URL of the current belt tab, used as the share image.
     */
    private String beltIcon;
    /**
     * Entries for the horizontal picture strip, cleared and refilled on each detail load.
     */
    private List<DetailBannerBean> picList = new ArrayList<>();
    private ImageView ivFactorySettle;
    private ImageView changeEnglish;
    private LinearLayout appBarChild01;
    private BannerLayout beltBanner;
    private LinearLayout llStickTopTwo;
    /**
     * Latest details from the presenter; null until the first showBeltDetailInfo, and the share
     * and factory-settle handlers do nothing while it is null.
     */
    private BeltDetailInfo beltInfo;
    private JSWebView mWebView;
    private NestedScrollCoordinatorLayout containerNormalBelt;
    private NestedScrollView containerWebBelt;
    private FrameLayout webLayoutBelt;
    private LinearLayout llToolbar;
    /**
     * At most one browse-task popup is tracked; a new event hides the previous one before
     * replacing it.
     */
    private BrowseTaskPopupWindow popupWindow = null;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, IndustrialBeltActivity.class));
    }
    public static void startActivity(Context context,String tab) {
        Intent intent =  new Intent(context, IndustrialBeltActivity.class);
        intent.putExtra(KEY_TAB, tab);
        context.startActivity(intent);
    }

    @Override
    protected IndustrialBeltPresenter initPresenter() {
        return new IndustrialBeltPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_industrial_belt;
    }

    @Override
    protected void assignViews() {
        // Records entry to the screen before any view lookup; this event carries no belt id
        // because none is known yet.
        AnalyticsManager.onEvent(mActivity, "CYD_enter");
        llToolbar = findViewById(R.id.ll_toolbar);
        ivBack = findViewById(R.id.iv_back);
        ivTitle = findViewById(R.id.iv_title);
        ivSearch = findViewById(R.id.iv_search);
        ivShare = findViewById(R.id.iv_share);
        parentAppBarLayout = findViewById(R.id.app_bar_layout);
        childAppBarLayout = findViewById(R.id.child_app_bar_layout);
        tlScrollBelt = findViewById(R.id.tl_belt);
        tvBeltAddress = findViewById(R.id.tv_belt_address);
        etvBeltDesc = findViewById(R.id.etv_belt_desc);
        mRecyclerView = findViewById(R.id.rv_pics);
        stlBottom = findViewById(R.id.stl_bottom);
        viewPager = findViewById(R.id.view_pager);
        ivFactorySettle = findViewById(R.id.iv_factory_settle);
        changeEnglish = findViewById(R.id.change_english);
        appBarChild01 = findViewById(R.id.app_bar_child01);
        beltBanner = findViewById(R.id.belt_banner);
        llStickTopTwo = findViewById(R.id.ll_stick_top_two);
        containerNormalBelt = findViewById(R.id.container_normal_belt);
        containerWebBelt = findViewById(R.id.container_web_belt);
        webLayoutBelt = findViewById(R.id.webLayout_belt);


        // Pictures scroll sideways in a horizontal linear list fed by beltHomePicAdapter.
        beltHomePicAdapter = new BeltHomePicAdapter(mContext);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(beltHomePicAdapter);
        // Pager and segment tabs are wired here, before any belt data arrives, so both fragments
        // exist from the start.
        setViewPage();

        // Creates mWebView, which setBeltTabLayout uses whenever a tab carries a redirection URL.
        initWebViewConfig();
    }

    /**
     * desc 初始化webView属性
     */
    private void initWebViewConfig() {
        // The web view is built in code and added to webLayoutBelt at full width and content
        // height, so the surrounding NestedScrollView does the scrolling.
        mWebView = new JSWebView(mContext,null);
        webLayoutBelt.addView(mWebView,new FrameLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mWebView.getSettings().setAppCacheMaxSize(Long.MAX_VALUE);
        // Video settings go through the web view's extension, which is checked for null first; any
        // exception here is swallowed so page setup continues.
        try {
            Bundle data = new Bundle();
            data.putBoolean("standardFullScreen", false);

            data.putBoolean("supportLiteWnd", false);

            data.putInt("DefaultVideoScreen", 1);

            if (mWebView.getX5WebViewExtension() != null) {
                mWebView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
            }
        }catch (Exception e){

        }


        // Every override below calls super, and only request interception adds behavior of its
        // own.
        mWebView.setWebViewClient(new BridgeWebViewClient(mWebView){

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {

                return super.shouldOverrideUrlLoading(webView, s);

            }
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String requestUrl = request.getUrl().toString();
                // Requests whose URL contains any of the three listed host markers get a Referer
                // header from RefererUtils when it returns a non-empty value; all other requests
                // pass through unchanged.
                if (requestUrl.contains("public-read-bkt-oss") || requestUrl.contains("private-read-bkt-oss") || requestUrl.contains("macdn.vendor.example")) {
                    String referer = RefererUtils.getReferer();
                    if (StringUtils.isNotEmpty(referer)) {
                        request.getRequestHeaders().put("Referer", referer);
                    }
                }
                return super.shouldInterceptRequest(view, request);
            }
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                WebBackForwardList mWebBackForwardList = null;
                // copyBackForwardList is guarded against NullPointerException, so page finishing
                // goes on when it throws.
                try {
                    mWebBackForwardList = webView.copyBackForwardList();
                } catch (java.lang.NullPointerException e) {
                    e.printStackTrace();
                }

                if (mWebBackForwardList != null && mWebBackForwardList.getSize() > 0 && mWebBackForwardList.getCurrentIndex() >= 0) {
                    mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex());
                }

            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s,bitmap);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
            }
        });

    }

    private void setViewPage() {
        // Segment labels are set before the pager adapter, so both hold two entries from the
        // start.
        stlBottom.setTabData(bottomTabs);
        fragmentList.add(BeltProductFragment.newInstance());
        fragmentList.add(BeltFactoryFragment.newInstance());
        BeltHomeFragmentAdapter fragmentAdapter = new BeltHomeFragmentAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(fragmentAdapter);
        // Tab taps move the pager, and the page listener below moves the tab, so the two stay in
        // step whichever one the user touches.
        stlBottom.setOnTabSelectListener(new OnTabSelectListener() {
                                          @Override
                                          public void onTabSelect(int position) {
                                              viewPager.setCurrentItem(position);
                                          }

                                          @Override
                                          public void onTabReselect(int position) {

                                          }
                                      });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 is the product page and any other position the factory page, and each
                // is logged with the current beltId.
                if (position == 0) {
                    Map<String, String> args = new ArrayMap<>();
                    args.put("beltId", beltId);
                    AnalyticsManager.onEvent(mActivity, "CYD_goods", args);
                } else {
                    Map<String, String> args = new ArrayMap<>();
                    args.put("beltId", beltId);
                    AnalyticsManager.onEvent(mActivity, "CYD_shop", args);
                }
                // Keeps the segment tab in step when the user swipes the pager.
                stlBottom.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void registerListeners() {
        // Each click stream uses throttleFirst of 500 ms: the first tap passes and later taps
        // within 500 ms are dropped. For example, taps at 0 and 300 ms act once, and a third at
        // 600 ms is accepted again.
        com.jakewharton.rxbinding.view.RxView.clicks(ivBack).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                    }
                });
        com.jakewharton.rxbinding.view.RxView.clicks(ivSearch).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Map<String, String> args = new HashMap<>();
                        args.put("beltId", beltId);
                        AnalyticsManager.onEvent(mActivity, "CYD_search", args);
                        // Opens search with an empty keyword.
                        PurchaserSearchActivity.start(mContext, "");
                    }
                });
        // Same throttled click pattern written in three steps; it opens a fixed download page
        // through Routers.
        Observable<Void> observable = com.jakewharton.rxbinding.view.RxView.clicks(changeEnglish);
        observable = observable.throttleFirst(500, TimeUnit.MILLISECONDS);
        observable.subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Routers.open("https://wykj.vendor.example/wywt/page/downloadApp.html", mContext);

            }
        });
        com.jakewharton.rxbinding.view.RxView.clicks(ivShare).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Map<String, String> args = new HashMap<>();
                        args.put("beltId", beltId);
                        AnalyticsManager.onEvent(mActivity, "CYD_share", args);
                        // No share dialog appears until details have loaded. The {id} placeholder
                        // in the share URL template is replaced with the current beltId, so a
                        // template ending in id={id} with beltId 42 becomes id=42. The same URL is
                        // used for both the title link and the site link.
                        if (beltInfo != null) {
                            ShareInfo shareInfo = new ShareInfo();
                            shareInfo.setTitle(beltInfo.getShareTitle());
                            shareInfo.setTitleUrl(beltInfo.getShareUrl().replace("{id}", beltId));
                            shareInfo.setShareImage(beltIcon);
                            shareInfo.setImageUrl(beltIcon);
                            shareInfo.setSite(beltInfo.getShareTitle());
                            shareInfo.setSiteUrl(beltInfo.getShareUrl().replace("{id}", beltId));
                            shareInfo.setText(beltInfo.getShareDesc());
                            ShareBottomDialog.newInstance(shareInfo).show(getSupportFragmentManager());
                        }
                    }
                });
        com.jakewharton.rxbinding.view.RxView.clicks(appBarChild01).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Opens a fixed activity page whichever belt is selected.
                        Routers.open("https://m.portal.example/operation/page/activity.html?id=555", mContext);

                    }
                });
        com.jakewharton.rxbinding.view.RxView.clicks(ivFactorySettle).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (beltInfo != null) {
                            // The target URL comes from the loaded details.
                            Routers.open(beltInfo.getFactorySettleSkipUrl(), mContext);
                        }
                    }
                });


        parentAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //verticalOffset代表的是折叠纵向距离
                float alpha = 1 - (float) ((appBarLayout.getTotalScrollRange() - Math.abs(verticalOffset))) / (float) appBarLayout.getTotalScrollRange();
                // The formula simplifies to |verticalOffset| / totalScrollRange. With a range of
                // 300 and an offset of -150, alpha is 1 - 150/300 = 0.5, so the title image fades
                // in from 0 when expanded to 1 when fully collapsed.
                ivTitle.setAlpha(alpha);
            }
        });
        childAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //verticalOffset代表的是折叠纵向距离
                if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
                    // Only when the child bar is fully collapsed, with the tab row stuck at the
                    // top, does the row get the segment background drawable; at any partial offset
                    // it gets a flat color.
                    llStickTopTwo.setBackgroundResource(R.drawable.bmp_top_segment_tab_layout);
                } else {
                    llStickTopTwo.setBackgroundColor(Color.parseColor("#F6F6F6"));
                }
            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // Only KEY_ID is read; a missing bundle leaves mDefaultId empty.
        if (bundle != null) {
            mDefaultId = bundle.getString(KEY_ID, "");
        }
    }

    @Override
    protected void doAction() {
        // Starts the flow: the presenter answers with showBeltTabLayout, which picks a tab and
        // loads its content.
        mPresenter.getBeltTabList();
    }

    @Override
    public void showBeltTabLayout(final List<BeltTab> tabList) {
        TabLayout tabLayout = tlScrollBelt;
        setBeltTabLayout(tabLayout, tabList);
    }

    /**
     * Rebuilds the belt tabs from tabList and shows the starting tab's content; an empty list
     * leaves no tabs and loads nothing. The start index is mDefaultTab, reset to 0 when it is out
     * of range and then replaced by the first tab whose id equals mDefaultId. With three tabs and
     * mDefaultTab 5 it becomes 0, and if tab 2 matches mDefaultId it becomes 2.
     */
    private void setBeltTabLayout(TabLayout tabLayout, final List<BeltTab> tabList) {
        // Old tabs are removed first so that repeated calls do not add duplicates.
        tabLayout.removeAllTabs();
        if (tabList.isEmpty()) {
            return;
        }
        if (mDefaultTab >= tabList.size()) {
            mDefaultTab = DEFAULT_SELECTED;
        }
        for (int i = 0; i < tabList.size(); i++) {
            BeltTab bean = tabList.get(i);
            if (mDefaultId.equals(bean.getIndustrialBeltId())) {
                mDefaultTab = i;
                break;
            }
        }
        // Each tab gets the custom layout. The selected and unselected images both load the same
        // icon, and visibility decides which one shows.
        for (int i = 0; i < tabList.size(); i++) {
            BeltTab bean = tabList.get(i);
            tabLayout.addTab(tabLayout.newTab());
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.tab_item_belt);
                mViewHolder = new MyViewHolder(tab.getCustomView());
                mViewHolder.tvTabName.setText(bean.getIndustrialBeltName() != null ? bean.getIndustrialBeltName() : "");
                ImageHelper.loadImage(mContext, bean.getIndustrialBeltIcon(), mViewHolder.tabSelectedImage);
                ImageHelper.loadImage(mContext, bean.getIndustrialBeltIcon(), mViewHolder.tabUnselectImage);
            }
        }
        //选择第 mDefaultTab 个 tab
        selectTab(tabLayout, mDefaultTab);

        // Needs mDefaultTab < tabList.size(), which the checks at the top of this method ensure.
        beltId = tabList.get(mDefaultTab) != null ? tabList.get(mDefaultTab).getIndustrialBeltId() : "";
        beltIcon = tabList.get(mDefaultTab) != null ? tabList.get(mDefaultTab).getIndustrialBeltIcon() : "";

        // The starting tab takes the same path as a later selection. Without a redirection URL the
        // native layout is shown and requestData runs; with one, the web container is shown and
        // the URL is loaded.
        String skipUrl = tabList.get(mDefaultTab) != null ? tabList.get(mDefaultTab).getRedirectionUrl() : "";
        if (StringUtils.isEmpty(skipUrl)) {
            containerWebBelt.setVisibility(View.GONE);
            containerNormalBelt.setVisibility(View.VISIBLE);
            requestData();
        } else {
            containerNormalBelt.setVisibility(View.GONE);
            containerWebBelt.setVisibility(View.VISIBLE);
            mWebView.loadUrl(skipUrl);
        }


        // Listeners from an earlier call are removed so that one selection does not trigger
        // several loads.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // mDefaultTab still holds the previous selection here, so that tab is restyled as
                // unselected before mDefaultTab is overwritten at the end of this method.
                MyViewHolder viewHolder1 = new MyViewHolder(tabLayout.getTabAt(mDefaultTab).getCustomView());
                viewHolder1.rlTabUnselect.setVisibility(View.VISIBLE);
                viewHolder1.rlTabSelected.setVisibility(View.GONE);
                viewHolder1.tvTabName.setAlpha(0.62f);


                // The current belt fields are updated before content loads, so requestData sends
                // the new id.
                int position = tab.getPosition();
                beltId = tabList.get(position) != null ? tabList.get(position).getIndustrialBeltId() : "";
                beltIcon = tabList.get(position) != null ? tabList.get(position).getIndustrialBeltIcon() : "";


                String skipUrl = tabList.get(position) != null ? tabList.get(position).getRedirectionUrl() : "";
                if (StringUtils.isEmpty(skipUrl)) {
                    containerWebBelt.setVisibility(View.GONE);
                    containerNormalBelt.setVisibility(View.VISIBLE);
                    requestData();
                } else {
                    containerNormalBelt.setVisibility(View.GONE);
                    containerWebBelt.setVisibility(View.VISIBLE);
                    mWebView.loadUrl(skipUrl);
                }

                mViewHolder = new MyViewHolder(tab.getCustomView());
                mViewHolder.rlTabSelected.setVisibility(View.VISIBLE);
                mViewHolder.rlTabUnselect.setVisibility(View.GONE);
                mViewHolder.tvTabName.setAlpha(1);
                // This position becomes the previous tab for the next selection.
                mDefaultTab = position;

                Map<String, String> args = new HashMap<>();
                args.put("beltId", beltId);
                AnalyticsManager.onEvent(mActivity, "CYD_select", args);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }


    /**
     * 选中 position 位置
     *
     * @param tabLayout
     * @param position
     */
    private void selectTab(TabLayout tabLayout, int position) {
        // Styles every tab: the tab at position gets its selected layout at full alpha, and the
        // others get the unselected layout at 0.62 alpha.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            final TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                mViewHolder = new MyViewHolder(tab.getCustomView());
                if (i == position) {
                    // The select call is posted, so it runs on a later main-thread pass after
                    // setBeltTabLayout has attached its listener; the styling next to it is
                    // applied at once.
                    tabLayout.post(() -> tab.select());
                    mViewHolder.rlTabSelected.setVisibility(View.VISIBLE);
                    mViewHolder.rlTabUnselect.setVisibility(View.GONE);
                    mViewHolder.tvTabName.setAlpha(1);


                } else {
                    mViewHolder.rlTabUnselect.setVisibility(View.VISIBLE);
                    mViewHolder.rlTabSelected.setVisibility(View.GONE);
                    mViewHolder.tvTabName.setAlpha(0.62f);
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showBeltDetailInfo(BeltDetailInfo beltInfo) {
        // Stored for the share and factory-settle handlers.
        this.beltInfo = beltInfo;
        String prov = StringUtils.noNullString(beltInfo.getProv());
        String city = StringUtils.noNullString(beltInfo.getCity());
        String beltName = StringUtils.noNullString(beltInfo.getIndustrialBeltName());
        // Province, city, a bar and the belt name are joined, each passed through
        // StringUtils.noNullString; province A, city B and name C give AB | C.
        tvBeltAddress.setText(prov + city + " | " + beltName);
        // The expandable text width is the screen width minus 24 dp converted to pixels, and the
        // text collapses at three lines.
        etvBeltDesc.initWidth(getWindowManager().getDefaultDisplay().getWidth() - CommonUtil.dip2px(mContext, 24));
        etvBeltDesc.setMaxLines(3);
        etvBeltDesc.setCloseText(StringUtils.noNullString(beltInfo.getIntroduction()));
        // The factory-settle image shows only when its picture URL is non-empty.
        if (StringUtils.isNotEmpty(beltInfo.getFactorySettlePicUrl())) {
            ivFactorySettle.setVisibility(View.VISIBLE);
            ImageHelper.loadImage(mContext, beltInfo.getFactorySettlePicUrl()).into(ivFactorySettle);
        } else {
            ivFactorySettle.setVisibility(View.GONE);
        }
        loadBeltPicAndVideo(beltInfo);
        loadBeltBanner(beltInfo.getBannerAdv());
    }

    private void loadBeltPicAndVideo(BeltDetailInfo detailInfo) {
        // picList is cleared first so that entries from the previously shown belt do not remain.
        picList.clear();
        // The strip shows only when there are pictures; a video with no pictures leaves it hidden.
        if (detailInfo.getPromotionalPics() != null && detailInfo.getPromotionalPics().size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            // A video, when present, becomes the first entry. Its display URL is the video URL
            // with a snapshot query appended, subUrl keeps the playable URL, and type 1 sets it
            // apart from pictures, which use type 0.
            if (!TextUtils.isEmpty(detailInfo.getPromotionalVideo())) {
                DetailBannerBean bannerBean = new DetailBannerBean();
                bannerBean.setUrl(detailInfo.getPromotionalVideo() + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_600,m_fast");
                bannerBean.setSubUrl(detailInfo.getPromotionalVideo());
                bannerBean.setType(1);
                bannerBean.setTitle("");
                picList.add(bannerBean);
            }

            if (detailInfo.getPromotionalPics().size() > 0) {
                for (int i = 0; i < detailInfo.getPromotionalPics().size(); i++) {
                    DetailBannerBean bannerBean = new DetailBannerBean();
                    bannerBean.setUrl(detailInfo.getPromotionalPics().get(i));
                    bannerBean.setType(0);
                    picList.add(bannerBean);
                }
            }
            // Preview opens the picture list from the details rather than picList, so the video
            // entry is not part of it; logging uses the beltId current at click time.
            beltHomePicAdapter.setImagePreview(new BeltHomePicAdapter.ImagePreview() {
                @Override
                public void onPreview(int position) {
                    Map<String, String> args = new HashMap<>();
                    args.put("beltId", beltId);
                    AnalyticsManager.onEvent(mContext, "CYD_picture", args);
                    Routers.openImagePreview(mContext, detailInfo.getPromotionalPics(), position);
                }

                @Override
                public void onVideoPlay() {
                    Map<String, String> args = new HashMap<>();
                    args.put("beltId", beltId);
                    AnalyticsManager.onEvent(mContext, "CYD_video", args);
                }
            });
            beltHomePicAdapter.replaceAll(picList);
        } else {
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the ad banner with one image URL per AdvInfo at aspect ratio 3; a null or empty list
     * hides the banner.
     */
    public void loadBeltBanner(List<AdvInfo> advInfo) {
        List<String> urlLists = new ArrayList<>();
        if (advInfo != null && advInfo.size() > 0) {
            beltBanner.setVisibility(View.VISIBLE);
            if (urlLists.size() != 0) {
                urlLists.clear();
            }
            if (advInfo.size() > 0) {
                for (int i = 0; i < advInfo.size(); i++) {
                    urlLists.add(advInfo.get(i).getPic());
                }
                // A click opens the URL of the AdvInfo at the clicked position.
                beltBanner.setOnBannerItemClickListener(position -> {
                    Routers.open(advInfo.get(position).getUrl(), mContext);

                });
            } else {
                urlLists.add("");
            }
            beltBanner.setAspectRatio(3f);
            beltBanner.setViewUrls(urlLists);


        } else {
            beltBanner.setVisibility(View.GONE);
        }
    }

    /***
     * desc   滚动到顶部
     */
    public void scrollTop() {
        // Animates the child app bar open; does nothing before assignViews has found it.
        if (childAppBarLayout != null){
            childAppBarLayout.setExpanded(true, true);
        }
    }

    /**
     * desc 刷新Fragment
     */
    private void requestData() {
        // The detail request and the event both use the current beltId, so it must be set before
        // this call.
        mPresenter.getBeltDetailInfo(beltId);
        // Posts a BeltRequestEvent with the belt id so EventBus subscribers can reload their data.
        EventBus.getDefault().post(new BeltRequestEvent(true, beltId));
    }


    /**
     * Looks up the selected and unselected layouts, their icons and the name text inside one
     * tab_item_belt view, and holds no other state.
     */
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    private static class MyViewHolder {
        RelativeLayout rlTabSelected;
        RoundCornerImageView tabSelectedImage;
        RelativeLayout rlTabUnselect;
        RoundCornerImageView tabUnselectImage;
        TextView tvTabName;

        public MyViewHolder(View view) {
            rlTabSelected = (RelativeLayout) view.findViewById(R.id.rl_tab_selected);
            tabSelectedImage = (RoundCornerImageView) view.findViewById(R.id.tab_selected_image);
            rlTabUnselect = (RelativeLayout) view.findViewById(R.id.rl_tab_unselect);
            tabUnselectImage = (RoundCornerImageView) view.findViewById(R.id.tab_unselect_image);
            tvTabName = (TextView) view.findViewById(R.id.tv_tab_name);
        }
    }


    @Override
    protected boolean isRegisterEventBus() {
        // Registers the activity with EventBus, which showBrowseTaskPopupWindow relies on.
        return true;
    }

    @Override
    protected int setStatusBarType() {
        return 2;
    }

    /**
     * Runs on the main thread because it creates and shows a popup. Tasks without a link, or whose
     * link lacks the marker string checked below, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showBrowseTaskPopupWindow(@NonNull IntegralBrowsePageTaskEvent event) {
        android.util.Log.d("popupWindow", "showBrowseTaskPopupWindow: 执行");
        IntegralCenterTask task = event.getTask();
        // 仅处理产业带页面的浏览任务
        if (task != null && task.getLink() != null && task.getLink().contains("sylarel://industryBelt")) {
            // Any popup already tracked is hidden and replaced, so repeated events do not stack
            // popups.
            if (this.popupWindow != null) {
                this.popupWindow.hide();
            }
            this.popupWindow = new BrowseTaskPopupWindow((Context) mContext, task);
            if (!this.popupWindow.isShow()) {
                // Placed relative to the toolbar at offsets of 10 dp and 600 dp, converted to
                // pixels.
                this.popupWindow.showAtLocation(llToolbar,Gravity.NO_GRAVITY, CommonUtil.dip2px(mContext, 10), CommonUtil.dip2px(mContext, 600));
            }
        }
    }
    @Override
    protected void onDestroy() {
        // The popup is hidden and released, and the web view destroyed, before super.onDestroy
        // runs.
        if (popupWindow != null) {
            popupWindow.hide();
            popupWindow = null;
        }
        if (mWebView != null) {
            mWebView.destroy();
        }


        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        /** * 回退 * */
        if (containerWebBelt.getVisibility() == View.VISIBLE && mWebView.canGoBack() ) {
            // Back steps through web history while the web container is visible and has history;
            // otherwise the activity handles Back normally.
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
