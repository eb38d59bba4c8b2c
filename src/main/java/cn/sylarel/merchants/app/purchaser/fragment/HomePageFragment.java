/*
 * Runs the purchaser home screen. It binds the header buttons, the search text banner, a
 * buy-product text banner that appears after scrolling, the pull-to-refresh list and the floating
 * buttons. Loading is handed to HomepagePresenter, which answers through the HomepageContract.View
 * callbacks. A buyer config cached in preferences is read in assignViews and shown in doAction
 * before the network copy arrives; showBuyerConfig then replaces both the field and the cache, and
 * showFailed falls back to whatever config is held. Refresh, retry, login and logout re-request
 * the config and the newcomer offer, while lifecycle callbacks pause and resume the list's barrage
 * view and both banners' autoplay.
 */
package cn.sylarel.merchants.app.purchaser.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseApplication;
import cn.sylarel.lib.base.BaseFragment;
import cn.sylarel.lib.base.enums.AccountType;
import cn.sylarel.lib.base.enums.LocalUrlType;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.manager.LocalUrlManager;
import cn.sylarel.lib.base.manager.PermissionsManager;
import cn.sylarel.lib.base.manager.ShopManager;
import cn.sylarel.lib.base.model.event.LoginSuccessEvent;
import cn.sylarel.lib.base.model.event.OutLoginEvent;
import cn.sylarel.lib.base.model.response.BuyerBehavior;
import cn.sylarel.lib.base.model.response.EmptyPageData;
import cn.sylarel.lib.base.model.response.HomePageBuyerConfig;
import cn.sylarel.lib.base.model.response.HomePageSearchKeyWords;
import cn.sylarel.lib.base.utils.PreferencesUtils;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.utils.statusbar.StatusBarUtil;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.fab.FloatingUpButton;
import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshLayout;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.activity.PurchaserSearchActivity;
import cn.sylarel.merchants.app.purchaser.activity.QRErrorActivity;
import cn.sylarel.merchants.app.purchaser.adapter.HomePageListAdapter;
import cn.sylarel.merchants.app.purchaser.adapter.PurchaserBuyProductAdapter;
import cn.sylarel.merchants.app.purchaser.model.event.HomePageProductListEvent;
import cn.sylarel.merchants.app.purchaser.model.event.ScanQrLoginEvent;
import cn.sylarel.merchants.app.purchaser.model.request.ScanQrRequest;
import cn.sylarel.merchants.app.purchaser.model.response.NewcomerPreferencesResponse;
import cn.sylarel.merchants.app.purchaser.model.response.ScanQrResponse;
import cn.sylarel.merchants.app.purchaser.presenter.HomepageContract;
import cn.sylarel.merchants.app.purchaser.presenter.HomepagePresenter;
import cn.sylarel.merchants.app.purchaser.widget.MessageImageView;
import cn.sylarel.merchants.app.purchaser.widget.persistentrecyclerView.ParentRecyclerView;
import cn.sylarel.merchants.app.purchaser.widget.simplezxing.CaptureRoIdentifyActivity;
import cn.sylarel.merchants.app.purchaser.widget.textbanner.SimpleTextBannerAdapter;
import cn.sylarel.merchants.app.purchaser.widget.textbanner.TextBanner;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jakewharton.rxbinding.view.RxView;
import com.sylarel.common.manager.ShanYanManager;
import com.orhanobut.logger.Logger;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Arrays;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * Acts as the presenter's view through HomepageContract.View and as a java.util.Observer, which
 * onDestroyView removes from AccountManager's observers.
 */
@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class HomePageFragment extends BaseFragment<HomepagePresenter> implements HomepageContract.View, Observer {


    //扫码的RequestCode
    private final int HCMALLQR_REQUESTCODE = 0xf0f0;
    /**
     * Same values as Activity.RESULT_OK and Activity.RESULT_CANCELED, so onActivityResult can
     * switch on the scanner's result code with these constants.
     */
    public static final int RESULT_OK = -1;
    public static final int RESULT_CANCELED = 0;
    private ImageView homePageChangeIdentity;
    private MessageImageView homePageChatMessage;
    private ImageView homePageScanning;
    private ImageView homePageCamera;
    private TextView homePageSearchButton;
    private LoadingLayout homePageLayoutLoading;
    private PullToRefreshLayout homePagePullToRefresh;
    private ParentRecyclerView homePageRecyclerView;
    private TextBanner homePageTextBannerSearch;
    private TextBanner homePagePurchaserBuyProduct;
    private FrameLayout homePageNewcomerPreferences;
    private ImageView homePageNewcomerPreferencesButton;
    private ImageView homePageNewcomerPreferencesDelete;
    private FloatingUpButton homePageFloatUp;
    private FloatingUpButton homePageZizhiGuize;
    private RelativeLayout homePageLogin;
    private TextView homePageLoginNow;
    /**
     * Builds the home list from the buyer config and owns the barrage view that onResume, onPause,
     * onHiddenChanged and onDestroy forward to.
     */
    private HomePageListAdapter homePageListAdapter;
    private ImageView homePageWantBuy;
    private ImageView homePageChangeEnglish;

    /**
     * Feeds the search text banner. It starts with hotWordArray, and showBuyerConfig swaps in the
     * suggest list only when that list is non-empty.
     */
    private SimpleTextBannerAdapter simpleTextBannerAdapter;
    /**
     * Single placeholder entry, so the search banner has something to show before any suggest list
     * arrives.
     */
    private String[] hotWordArray = new String[]{
            "搜索产品、商铺"
    };
    private PurchaserBuyProductAdapter purchaserBuyProductAdapter;
    /**
     * Last known buyer config, from the preference cache or the network; it stays null until one
     * of them supplies it. The scroll listener, doAction and showFailed all read it.
     */
    private HomePageBuyerConfig homePageBuyerConfig;
    /**
     * Set by showBuyerConfig and read by the search banner click, which picks the suggestion at
     * the tapped position.
     */
    private HomePageSearchKeyWords searchKeyWords;

    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    protected HomepagePresenter initPresenter() {
        return new HomepagePresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_purchaser_home_page;
    }

    @Override
    protected void assignViews(View v) {

        // Requests dark status-bar icons for this screen.
        StatusBarUtil.setStatusBarFontIconDark(mActivity, true);
        homePageChangeIdentity = v.findViewById(R.id.home_page_change_identity);
        homePageChatMessage = v.findViewById(R.id.home_page_chat_message);
        homePageScanning = v.findViewById(R.id.home_page_scanning);
        homePageCamera = v.findViewById(R.id.home_page_camera);
        homePageSearchButton = v.findViewById(R.id.home_page_search_button);
        homePageLayoutLoading = v.findViewById(R.id.home_page_layout_loading);
        homePagePullToRefresh = v.findViewById(R.id.home_page_pull_to_refresh);
        homePageRecyclerView = v.findViewById(R.id.home_page_recycler_view);
        homePageTextBannerSearch = v.findViewById(R.id.home_page_text_Banner_search);
        homePagePurchaserBuyProduct = v.findViewById(R.id.home_page_purchaser_buy_product);
        homePageNewcomerPreferences = v.findViewById(R.id.home_page_newcomer_preferences);
        homePageNewcomerPreferencesButton = v.findViewById(R.id.home_page_newcomer_preferences_button);
        homePageNewcomerPreferencesDelete = v.findViewById(R.id.home_page_newcomer_preferences_delete);
        homePageFloatUp = v.findViewById(R.id.home_page_float_up);
        homePageZizhiGuize = v.findViewById(R.id.home_page_zizhi_guize);
        homePageLogin = v.findViewById(R.id.home_page_login);
        homePageLoginNow = v.findViewById(R.id.home_page_login_now);
        homePageWantBuy = v.findViewById(R.id.home_page_want_buy);
        homePageChangeEnglish = v.findViewById(R.id.home_page_change_english);


        // The adapter receives this fragment as well as the activity.
        homePageListAdapter = new HomePageListAdapter(getActivity(), this);
        homePageRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        homePageRecyclerView.setAdapter(homePageListAdapter);
        //首页搜索框
        simpleTextBannerAdapter = new SimpleTextBannerAdapter(getActivity(), R.layout.item_purchaser_text_banner_search, Arrays.asList(hotWordArray));
        homePageTextBannerSearch.setAdapter(simpleTextBannerAdapter);
        //要求条
        purchaserBuyProductAdapter = new PurchaserBuyProductAdapter(getContext(), null);

        homePagePurchaserBuyProduct.setAdapter(purchaserBuyProductAdapter);
        // Attaches the back-to-top button to the list's scrolling and starts it hidden; with no
        // more items, the refresh layout's onLoadMore stays unused.
        homePageFloatUp.attachToRecyclerView(homePageRecyclerView);
        homePageFloatUp.hide(true);
        homePagePullToRefresh.setHasMoreItems(false);
        homePagePullToRefresh.setEnabled(true);//采购商默认可以下拉刷新
        // Reads the config cached by an earlier showBuyerConfig. The result is null when nothing
        // has been stored yet, and the cast requires the stored object to be a
        // HomePageBuyerConfig.
        homePageBuyerConfig = (HomePageBuyerConfig) PreferencesUtils.getObject(BaseApplication.getContext(), "SP_KEY_BUYER_CONFIG_OBJECT");

    }

    @RequiresApi(api = Build.VERSION_CODES.P)
    @Override
    protected void registerListeners() {
        //切换身份
        RxView.clicks(homePageChangeIdentity).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // A logged-in user without a shop is routed to quick shop creation; onResume shows
                // the open-store icon for that same case. Any other user is switched to the
                // supplier account.
                if (AccountManager.getInstance().isLogin() && !ShopManager.getInstance().checkShopExists()) {
                    Routers.open("sylarel://makeShopQuick", getContext());
                } else {
                    showProgressDialog("身份切换中");
                    homePageChangeIdentity.setClickable(true);
                    AnalyticsManager.onEvent(getActivity(), "c_home_switch");
                    // On success the supplier screen starts with NEW_TASK and CLEAR_TASK, which
                    // clears the back stack, and then this activity finishes. On error only the
                    // progress dialog is closed, and the user stays here.
                    AccountManager.getInstance().changeAccountType(AccountType.SUPPLIER, "2").subscribe(new BaseSubscriber<Object>() {
                        @Override
                        public void onNext(Object o) {
                            dismissProgressDialog();
                            Logger.d("身份切换成功");

                            Intent intent = Routers.resolve("sylarel://supplier", getContext());
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            AccountManager.getInstance().saveChange(true);
                            getActivity().finish();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            dismissProgressDialog();
                        }
                    });
                }
            }
        });
//二维码扫描
        RxView.clicks(homePageScanning).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Camera permission is asked first and storage only after it is granted, so the
                // scanner opens only when both are granted; refusing either does nothing.
                PermissionsManager.getInstance().requestPermissions(getActivity(), Manifest.permission.CAMERA, new PermissionsManager.RequestPermissionsCallback() {
                    @Override
                    public void onGrant() {
                        PermissionsManager.getInstance().requestPermissions(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionsManager.RequestPermissionsCallback() {
                            @Override
                            public void onGrant() {
                                Intent intent = new Intent(getActivity(), CaptureRoIdentifyActivity.class);
                                // type_page 1 is also used by the scan-login event, while photo
                                // search uses 2. Both results return under the same request code
                                // and take the same path in onActivityResult.
                                intent.putExtra("type_page", 1);
                                startActivityForResult(intent, HCMALLQR_REQUESTCODE);
                            }

                            @Override
                            public void onRefuse() {
                            }
                        });
                    }

                    @Override
                    public void onRefuse() {

                    }
                });

            }
        });
        //拍照搜索
        RxView.clicks(homePageCamera).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Same two-step permission chain as the scan button, but the scanner opens in mode
                // 2 and an analytics event is logged first.
                PermissionsManager.getInstance().requestPermissions(getActivity(), Manifest.permission.CAMERA, new PermissionsManager.RequestPermissionsCallback() {
                    @Override
                    public void onGrant() {
                        PermissionsManager.getInstance().requestPermissions(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionsManager.RequestPermissionsCallback() {
                            @Override
                            public void onGrant() {
                                AnalyticsManager.onEvent(getActivity(), "imageSearch_home");
                                Intent intent = new Intent(getActivity(), CaptureRoIdentifyActivity.class);
                                intent.putExtra("type_page", 2);
                                startActivityForResult(intent, HCMALLQR_REQUESTCODE);
                            }

                            @Override
                            public void onRefuse() {
                            }
                        });
                    }

                    @Override
                    public void onRefuse() {

                    }
                });
            }
        });
        //消息
        RxView.clicks(homePageChatMessage).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                AnalyticsManager.onEvent(mContext, "b_toolbarmessage");
                Routers.open("sylarel://messageCategory", getActivity());
            }
        });
        //错误重试
        homePageLayoutLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getHomePageConfig();
                mPresenter.getNewcomerPreferences();
                EventBus.getDefault().post(new HomePageProductListEvent(-1));
            }
        });
//首页刷新
        homePagePullToRefresh.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
            @Override
            public void onRefresh() {

                mPresenter.getHomePageConfig();
                mPresenter.getNewcomerPreferences();
                EventBus.getDefault().post(new HomePageProductListEvent(-1));
            }

            @Override
            public void onLoadMore() {

            }
        });
        // computeVerticalScrollOffset gives the distance scrolled from the top, not the per-call
        // dy. The buy-product banner shows only when that offset is at least 1500 and the held
        // config has barrage data. For example, an offset of 1600 with an empty barrage list still
        // hides it.
        homePageRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int totalDy = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int scrollY = recyclerView.computeVerticalScrollOffset();

                Logger.t("onScrolled").d("scrollY = " + scrollY);

                if (scrollY >= 1500 && homePageBuyerConfig != null && homePageBuyerConfig.getBarragerData() != null && homePageBuyerConfig.getBarragerData().size() > 0) {
                    homePagePurchaserBuyProduct.setVisibility(View.VISIBLE);
                    Logger.t("onScrolled").d("scrollY = true");
                } else {
                    Logger.t("onScrolled").d("scrollY = false");
                    homePagePurchaserBuyProduct.setVisibility(View.GONE);
                }
            }
        });

//右下角的返回顶部
        RxView.clicks(homePageFloatUp).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Hides the button and jumps to the first item, then hides the buy-product banner
                // again 100 ms later, after the jump has been handled.
                homePageFloatUp.hide(true);
                homePageRecyclerView.scrollToPosition(0);
                homePagePurchaserBuyProduct.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        homePagePurchaserBuyProduct.setVisibility(View.GONE);
                    }
                }, 100);
            }
        });
        //资质规范
        RxView.clicks(homePageZizhiGuize).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Opens the local page registered under the aboutUs key.
                LocalUrlManager.getInstance().openLocalUrl(mContext, LocalUrlType.aboutUs.getKey());
            }
        });

        //关闭新人优惠
        homePageNewcomerPreferencesDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homePageNewcomerPreferences.setVisibility(View.GONE);
            }
        });
        //要求
        RxView.clicks(homePageWantBuy).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Routers.open("sylarel://buyerRFQ", mContext);
            }
        });
        RxView.clicks(homePageChangeEnglish).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {

                // Opens a fixed web page through the router.
                Routers.open("https://download.example/page/downloadApp.html", mContext);

            }
        });
        // The login bar is visible only while logged out, as set in onResume; tapping it opens the
        // half-screen login activity.
        homePageLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.onEvent(getActivity(), "c_homepage_signIn");
                ShanYanManager.getInstance().openHalfScreenActivity(mActivity);
            }
        });

        simpleTextBannerAdapter.setItemClickListener(new SimpleTextBannerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                AnalyticsManager.onEvent(getActivity(), "c_indexsearch");
                // The position indexes the suggest list, which is only in the banner when
                // non-empty. With just the placeholder showing, the search opens with an empty
                // keyword.
                if(searchKeyWords!=null&&searchKeyWords.getSuggestList()!=null&&searchKeyWords.getSuggestList().size()>0){
                    PurchaserSearchActivity.start(getContext(), searchKeyWords.getSuggestList().get(position));
                }else {
                    PurchaserSearchActivity.start(getContext(), "");
                }
            }
        });
        RxView.clicks(homePageSearchButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                PurchaserSearchActivity.start(getContext(), "");
            }
        });
    }

    /**
     * Shows the cached config at once, resetting the adapter so the list rebinds, then always asks
     * the presenter for a fresh one.
     */
    @Override
    protected void doAction() {
        if (homePageBuyerConfig != null) {
            homePageListAdapter.replaceConfig(homePageBuyerConfig, true);
            homePageRecyclerView.setAdapter(homePageListAdapter);
        }
        mPresenter.getHomePageConfig();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }


    /**
     * Login and logout both re-fetch the config and newcomer offer; the null check on mPresenter
     * skips events that arrive before it exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveLogin(LoginSuccessEvent loginSuccessEvent) {
        if (loginSuccessEvent != null && mPresenter != null) {
            mPresenter.getHomePageConfig();
            mPresenter.getNewcomerPreferences();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveLogout(OutLoginEvent loginSuccessEvent) {
        if (loginSuccessEvent != null && mPresenter != null) {
            mPresenter.getHomePageConfig();
            mPresenter.getNewcomerPreferences();
        }
    }

    /**
     * Lets the barrage view release its resources along with the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (homePageListAdapter != null && homePageListAdapter.getBarrageView() != null) {
            homePageListAdapter.getBarrageView().onDestroy();
        }
    }

    /**
     * Restarts autoplay on both banners and re-checks the login state on every resume, because it
     * can change while another screen is on top. The identity icon uses the same check as the
     * identity switch click.
     */
    @Override
    public void onResume() {
        super.onResume();


        if (homePageListAdapter != null && homePageListAdapter.getBarrageView() != null) {
            homePageListAdapter.getBarrageView().onResume();
        }
        homePageTextBannerSearch.startAutoPlay();
        homePagePurchaserBuyProduct.startAutoPlay();


        if (AccountManager.getInstance().isLogin()) {
            homePageLogin.setVisibility(View.GONE);
        } else {
            homePageLogin.setVisibility(View.VISIBLE);
        }


        if (AccountManager.getInstance().isLogin() && !ShopManager.getInstance().checkShopExists()) {
            homePageChangeIdentity.setImageResource(R.drawable.ic_home_open_store);
        } else {
            homePageChangeIdentity.setImageResource(R.drawable.ic_home_switch);
        }
        // The newcomer offer is fetched on every resume, so a closed offer can reappear.
        mPresenter.getNewcomerPreferences();
    }

    /**
     * Gives callers the list view.
     */
    public ParentRecyclerView getParentRecyclerView() {
        return homePageRecyclerView;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (homePageListAdapter != null && homePageListAdapter.getBarrageView() != null) {
            homePageListAdapter.getBarrageView().onPause();
        }
        homePageTextBannerSearch.stopAutoPlay();
        homePagePurchaserBuyProduct.stopAutoPlay();
    }


    /**
     * Showing or hiding a fragment does not call onResume or onPause, so this mirrors them for the
     * barrage view and re-fetches the newcomer offer when the screen becomes visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mPresenter != null && !hidden) {
            mPresenter.getNewcomerPreferences();
        }
        if (homePageListAdapter != null && homePageListAdapter.getBarrageView() != null) {
            if (hidden) {
                homePageListAdapter.getBarrageView().onPause();
            } else {
                homePageListAdapter.getBarrageView().onResume();
            }
        }
    }

    /**
     * A null config shows the empty page and keeps the old one. A non-null config replaces the
     * field, shows the content and is written to the cache that assignViews reads next launch.
     */
    @Override
    public void showBuyerConfig(HomePageBuyerConfig homePageBuyerConfig) {
        if (homePageBuyerConfig != null) {
            this.homePageBuyerConfig = homePageBuyerConfig;
            homePageLayoutLoading.showContent();
            homePageListAdapter.replaceConfig(homePageBuyerConfig, true);
            PreferencesUtils.setObject(BaseApplication.getContext(), "SP_KEY_BUYER_CONFIG_OBJECT", homePageBuyerConfig);
            searchKeyWords = homePageBuyerConfig.getSearchKeyWords();
            if (searchKeyWords != null) {
                homePageListAdapter.replaceHotList(searchKeyWords.getHotList());
                // The banner keeps its previous words unless the suggest list has at least one
                // entry.
                if (searchKeyWords.getSuggestList() != null && searchKeyWords.getSuggestList().size() > 0) {
                    simpleTextBannerAdapter.setData(searchKeyWords.getSuggestList());
                }

            }
            // With no barrage data the buy-product banner is hidden here, and the scroll listener
            // keeps it hidden.
            if (homePageBuyerConfig.getBarragerData() != null && homePageBuyerConfig.getBarragerData().size() > 0) {
                purchaserBuyProductAdapter.setData(homePageBuyerConfig.getBarragerData());
            } else {
                homePagePurchaserBuyProduct.setVisibility(View.GONE);
            }

        } else {
            homePageLayoutLoading.showEmpty();
        }
    }

    @Override
    public void showBuyerSearchKeyWords(HomePageSearchKeyWords homePageSearchKeyWords) {

    }


    /**
     * A non-empty jump URL is opened by the router. Otherwise the error screen is shown with the
     * response's tip, or an empty tip when the response is null.
     */
    @Override
    public void showAppScanQr(ScanQrResponse scanQrResponse) {
        if (scanQrResponse != null && !TextUtils.isEmpty(scanQrResponse.getJumpUrl())) {
            Routers.open(scanQrResponse.getJumpUrl(), getContext());
        } else {
            Intent intent = new Intent(getActivity(), QRErrorActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("tip", scanQrResponse != null ? scanQrResponse.getTip() : "");
            intent.putExtras(bundle);
            startActivity(intent);
        }

    }


    @Override
    public void showBuyerBehavior(EmptyPageData<BuyerBehavior> buyerBehaviorEmptyPageData) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results with other request codes, and result codes other than OK or canceled, are
        // ignored.
        if (requestCode == HCMALLQR_REQUESTCODE) {
            switch (resultCode) {
                case RESULT_OK: {
                    // The scanned text is sent to the presenter as the QR origin string, and the
                    // reply comes back through showAppScanQr.
                    String scanResult = data.getStringExtra("SCAN_RESULT");
                    ScanQrRequest scanQrRequest = new ScanQrRequest();
                    scanQrRequest.setQrOriginStr(scanResult);
                    mPresenter.getAppScanQr(scanQrRequest);
                    break;
                }
                case RESULT_CANCELED: {
                    // A canceled scan may still carry text, which is shown as a toast.
                    if (data != null) {
                        String barCodeInfo = data.getStringExtra("SCAN_RESULT");
                        ToastUtils.showShortToast(getContext(), barCodeInfo);
                    }
                    break;
                }
            }
        }


    }

    /**
     * Opens the scanner in mode 1 after asking only for camera permission, unlike the scan button,
     * which also asks for storage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanQrLoginEvent(ScanQrLoginEvent event) {
        PermissionsManager.getInstance().requestPermissions(mActivity, Manifest.permission.CAMERA, new PermissionsManager.RequestPermissionsCallback() {
            @Override
            public void onGrant() {
                AnalyticsManager.onEvent(getActivity(), "c_scan");
                Intent intent = new Intent(getActivity(), CaptureRoIdentifyActivity.class);
                intent.putExtra("type_page", 1);
                startActivityForResult(intent, HCMALLQR_REQUESTCODE);
            }

            @Override
            public void onRefuse() {
            }
        });
    }

    @Override
    public void showNewcomerPreferences(NewcomerPreferencesResponse newcomerPreferencesResponse) {
        // When shown, the picture loads into the button background with centerCrop and no
        // animation, and a tap logs an event and opens the response's jump URL. Otherwise the
        // container is hidden.
        if (newcomerPreferencesResponse.getShow()) {

            homePageNewcomerPreferences.setVisibility(View.VISIBLE);
            RequestOptions requestOptions = new RequestOptions().dontAnimate().centerCrop();

            ImageHelper.loadImageNoOptions(mContext, newcomerPreferencesResponse.getPicUrl()).apply(requestOptions).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                    homePageNewcomerPreferencesButton.setBackground(drawable);
                }
            });
            homePageNewcomerPreferencesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsManager.onEvent(getActivity(), "c_homepage_newSuspensionAd");
                    Routers.open(newcomerPreferencesResponse.getJumpUrl(), getContext());

                }
            });
        } else {
            homePageNewcomerPreferences.setVisibility(View.GONE);
        }
    }

    /**
     * Observer callback; receives nothing here.
     */
    @Override
    public void update(Observable o, Object arg) {
    }

    /**
     * Stops the refresh spinner once the presenter finishes loading.
     */
    @Override
    public void onRefreshComplete() {
        homePagePullToRefresh.setRefreshing(false);
    }

    /**
     * On failure the held config, cached or earlier fetched, stays on screen; the error page
     * appears only when no config has ever been held.
     */
    @Override
    public void showFailed() {
        homePagePullToRefresh.setRefreshing(false);
        if (homePageBuyerConfig != null) {
            homePageLayoutLoading.showContent();
            homePageListAdapter.replaceConfig(homePageBuyerConfig, true);
            homePageRecyclerView.setAdapter(homePageListAdapter);
        } else {
            homePageLayoutLoading.showError();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters from AccountManager before the view is torn down.
        AccountManager.getInstance().removeObserver(this);
        super.onDestroyView();
    }
}
