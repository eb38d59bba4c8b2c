/*
 * Shows the purchaser self-support page: a pull-to-refresh list driven by
 * SelfSupportPageListAdapter, a loading/error layout, a slogan banner and a background image.
 * doAction asks the presenter for the buyer config and the main icons. Each buyer-config callback
 * then asks for product recommendations. Config, recommendation and buyer-behavior results are
 * merged into one cached SelfSupporBuyerConfig, which is handed to the adapter again after each
 * merge. Refresh and retry repeat the same requests and post a HomePageProductListEvent. A
 * ScanQrLoginEvent starts a camera-gated QR scan whose result returns through onActivityResult.
 */
package cn.sylarel.merchants.app.purchaser.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.sylarel.lib.base.BaseApplication;
import cn.sylarel.lib.base.BaseFragment;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.manager.PermissionsManager;
import cn.sylarel.lib.base.model.response.BuyerBehavior;
import cn.sylarel.lib.base.model.response.EmptyPageData;
import cn.sylarel.lib.base.model.response.HomePageSearchKeyWords;
import cn.sylarel.lib.base.model.response.SelfSupportProdRecmdResponse;
import cn.sylarel.lib.base.utils.PreferencesUtils;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.fab.FloatingUpButton;
import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshLayout;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.activity.PurchaserSearchActivity;
import cn.sylarel.merchants.app.purchaser.adapter.SelfSupportPageListAdapter;
import cn.sylarel.merchants.app.purchaser.model.event.HomePageProductListEvent;
import cn.sylarel.merchants.app.purchaser.model.event.ScanQrLoginEvent;
import cn.sylarel.merchants.app.purchaser.model.request.ScanQrRequest;
import cn.sylarel.merchants.app.purchaser.model.response.SelfSupporBuyerConfig;
import cn.sylarel.merchants.app.purchaser.presenter.PurchaserSelfSupportContract;
import cn.sylarel.merchants.app.purchaser.presenter.PurchaserSelfSupportPresenter;
import cn.sylarel.merchants.app.purchaser.widget.persistentrecyclerView.ParentRecyclerView;
import cn.sylarel.merchants.app.purchaser.widget.simplezxing.CaptureRoIdentifyActivity;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class PurchaserSelfSupportFragment extends BaseFragment<PurchaserSelfSupportPresenter> implements PurchaserSelfSupportContract.View, Observer {
    /**
     * Same value as Activity.RESULT_OK (-1), so onActivityResult can switch on resultCode against
     * these constants.
     */
    public static final int RESULT_OK = -1;
    /**
     * Same value as Activity.RESULT_CANCELED (0).
     */
    public static final int RESULT_CANCELED = 0;
    private RelativeLayout homePageHeadTool;
    private ImageView ivBack;
    private ImageView ivTitle;
    private ImageView ivShopCart;
    private LoadingLayout homePageLayoutLoading;
    private PullToRefreshLayout homePagePullToRefresh;
    private ParentRecyclerView homePageRecyclerView;
    private ConstraintLayout homePageSearchBar;
    private FloatingUpButton homePageFloatUp;
    private SelfSupportPageListAdapter selfSupportPageListAdapter;
    private String[] hotWordArray = {"搜索产品、商铺"};
    private boolean isFloatingUp = false;
    private HomePageSearchKeyWords searchKeyWords;
    private FrameLayout homePageNewcomerPreferences;
    private ImageView homePageNewcomerPreferencesButton;
    private ImageView homePageNewcomerPreferencesDelete;
    private LinearLayoutCompat purchaserSelfSupporBg;
    private ImageView selfSupporAdvertisingSpace;
    /**
     * Single merged config shared by every presenter callback; it stays null until a config,
     * recommendation or behavior response arrives. showFailed uses that null check to choose
     * between restoring content and showing the error view.
     */
    private SelfSupporBuyerConfig homePageBuyerConfig;
    /**
     * Filled from preferences in assignViews; showMainIcons works from its own parameter, not this
     * field.
     */
    private List<String> mainIconResponse;

    @Override
    protected PurchaserSelfSupportPresenter initPresenter() {
        return new PurchaserSelfSupportPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_purchaser_self_suppor_page;
    }

    @Override
    protected void getExtras(Bundle bundle) {
    }


    @Override
    protected void assignViews(View rootView) {
        homePageHeadTool = (RelativeLayout) rootView.findViewById(R.id.home_page_head_tool);
        ivBack = (ImageView) rootView.findViewById(R.id.iv_back);
        ivTitle = (ImageView) rootView.findViewById(R.id.iv_title);
        ivShopCart = (ImageView) rootView.findViewById(R.id.iv_shop_cart);
        homePageLayoutLoading = (LoadingLayout) rootView.findViewById(R.id.home_page_layout_loading);
        homePagePullToRefresh = (PullToRefreshLayout) rootView.findViewById(R.id.home_page_pull_to_refresh);
        homePageRecyclerView = (ParentRecyclerView) rootView.findViewById(R.id.home_page_recycler_view);
        homePageSearchBar = rootView.findViewById(R.id.home_page_search_layout);
        homePageNewcomerPreferences = rootView.findViewById(R.id.home_page_newcomer_preferences);
        homePageNewcomerPreferencesButton = rootView.findViewById(R.id.home_page_newcomer_preferences_button);
        homePageNewcomerPreferencesDelete = rootView.findViewById(R.id.home_page_newcomer_preferences_delete);
        homePageFloatUp = (FloatingUpButton) rootView.findViewById(R.id.home_page_float_up);
        purchaserSelfSupporBg = rootView.findViewById(R.id.purchaser_self_suppor_bg);
        selfSupporAdvertisingSpace = rootView.findViewById(R.id.self_suppor_advertising_space);

        // The adapter receives this fragment as well as the activity, and is the one object every
        // later replaceConfig call updates.
        selfSupportPageListAdapter = new SelfSupportPageListAdapter(getActivity(), this);
        homePageRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        homePageRecyclerView.setAdapter(selfSupportPageListAdapter);
        // Attaching lets the float-up button follow the list's scrolling; hiding it right away
        // means it starts invisible at the top.
        homePageFloatUp.attachToRecyclerView(homePageRecyclerView);
        homePageFloatUp.hide(true);
        // Load-more is switched off, which matches the empty onLoadMore below; only pull-down
        // refresh triggers requests.
        homePagePullToRefresh.setHasMoreItems(false);
        homePagePullToRefresh.setEnabled(true);
        // Unchecked cast of whatever object is stored under this preferences key.
        mainIconResponse = (List<String>) PreferencesUtils.getObject(BaseApplication.getContext(), "SP_KEY_PURCHASER_BACKGROUND");
    }

    @Override
    protected void doAction() {
        // Product recommendations are not requested here; showBuyerConfig requests them, so they
        // only follow a buyer-config response.
        mPresenter.getBuyerConfig();
        mPresenter.getMainIcons();
    }

    @Override
    protected void registerListeners() {
        // throttleFirst drops further taps within one second, so finish() cannot be triggered
        // repeatedly by fast taps; the other click streams use the same pattern.
        RxView.clicks(ivBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        getActivity().finish();
                    }
                });
        // Retry repeats the initial requests and also posts HomePageProductListEvent(1) so its
        // EventBus subscribers get notified; pull-to-refresh below does exactly the same three
        // steps.
        homePageLayoutLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getBuyerConfig();
                mPresenter.getMainIcons();
                EventBus.getDefault().post(new HomePageProductListEvent(1));
            }
        });
        homePagePullToRefresh.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.getBuyerConfig();
                mPresenter.getMainIcons();
                EventBus.getDefault().post(new HomePageProductListEvent(1));
            }

            @Override
            public void onLoadMore() {
            }
        });
        homePageRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Running sum of negated scroll deltas, kept per listener instance and reset after a
            // float-up jump.
            private int totalDy = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int verticalScrollOffset = recyclerView.computeVerticalScrollOffset();
                float baseDurationToPx = ScreenUtils.dpToPx(6.0F);
                float offsetToPx = ScreenUtils.dpToPx(44.0F);
                totalDy -= dy;
                float alpha = verticalScrollOffset / 2 / (offsetToPx - baseDurationToPx);

                if ((1 - alpha) < 0) {

                }
                // isFloatingUp is set by the float-up click; the first scroll callback after that
                // jump clears the flag and zeroes totalDy, so the jump is not counted as user
                // scrolling.
                if (isFloatingUp) {
                    isFloatingUp = false;
                    totalDy = 0;
                }
            }
        });
        RxView.clicks(homePageFloatUp)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Hides the button, raises the flag that the scroll listener consumes, and
                        // then jumps to position 0 without a smooth scroll.
                        homePageFloatUp.hide(true);
                        isFloatingUp = true;
                        homePageRecyclerView.scrollToPosition(0);
                    }
                });
        RxView.clicks(homePageSearchBar)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        PurchaserSearchActivity.start(getContext(), "-1001");

                    }
                });
        RxView.clicks(ivShopCart)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Routers.open("sylarel://purchaserShopCart", mContext);
                    }
                });

        homePageNewcomerPreferencesDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hiding only changes visibility for this view; nothing is persisted, so the
                // banner's visibility comes from the layout again when the view is recreated.
                homePageNewcomerPreferences.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public ParentRecyclerView getParentRecyclerView() {
        return homePageRecyclerView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 61680 is handled; any other request code is ignored after the super
        // call.
        switch (requestCode) {
            // scan request started in onScanQrLoginEvent
            case 61680:
                switch (resultCode) {
                    case RESULT_OK:
                        // On success the scanner's "SCAN_RESULT" extra becomes the origin string
                        // of a new ScanQrRequest.
                        String resultString = data.getStringExtra(
                                "SCAN_RESULT");
                        ScanQrRequest scanQrRequest = new ScanQrRequest();
                        scanQrRequest.setQrOriginStr(resultString);
                        break;
                    case RESULT_CANCELED:
                        // On cancel the scanner may still return an Intent; its "SCAN_RESULT" text
                        // is shown as a toast, and a null Intent is skipped.
                        if (data != null) {
                            String result = data.getStringExtra(
                                    "SCAN_RESULT");
                            ToastUtils.showShortToast(getContext(), result);
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Observer callback from java.util; changes are not acted on here, and onDestroyView removes
     * this fragment from AccountManager's observers.
     */
    @Override
    public void update(Observable observable, Object o) {
    }

    /**
     * Runs on the main thread via EventBus. Only when the CAMERA permission is granted does it log
     * the "c_scan" event and start CaptureRoIdentifyActivity with request code 61680, which
     * onActivityResult matches. A refusal does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanQrLoginEvent(ScanQrLoginEvent event) {
        PermissionsManager.getInstance().requestPermissions(mActivity, Manifest.permission.CAMERA, new PermissionsManager.RequestPermissionsCallback() {
            @Override
            public void onGrant() {
                AnalyticsManager.onEvent(getActivity(), "c_scan");
                Intent intent = new Intent(getActivity(), CaptureRoIdentifyActivity.class);
                intent.putExtra("type_page", 1);
                startActivityForResult(intent, 61680);
            }

            @Override
            public void onRefuse() {

            }
        });
    }


    /**
     * Returning true lets the base class register this fragment on EventBus; onScanQrLoginEvent is
     * only delivered if that registration happens.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Merge rule: the first non-null config is cached as is. A later one replaces service icons,
     * middle ads and system categories only when at least one of the three is non-null, and then
     * it copies all three. Example: cached icons A and ads B, new icons C with ads and categories
     * null, gives C, null, null. Other cached fields, the slogan ad included, are kept. A null
     * response switches the loading layout from content to empty.
     */
    @Override
    public void showBuyerConfig(SelfSupporBuyerConfig homePageBuyerConfig) {
        // The recommendation request is sent before the null check, so it goes out even when this
        // config is null.
        mPresenter.getProdRecmd();
        homePageLayoutLoading.showContent();
        if (homePageBuyerConfig != null) {
            if (this.homePageBuyerConfig == null) {
                this.homePageBuyerConfig = homePageBuyerConfig;
            } else if (homePageBuyerConfig.getServiceIcons() != null || homePageBuyerConfig.getMiddleAdvs() != null || homePageBuyerConfig.getSysCate() != null) {
                this.homePageBuyerConfig.setServiceIcons(homePageBuyerConfig.getServiceIcons());
                this.homePageBuyerConfig.setMiddleAdvs(homePageBuyerConfig.getMiddleAdvs());
                this.homePageBuyerConfig.setSysCate(homePageBuyerConfig.getSysCate());
            }
            selfSupportPageListAdapter.replaceConfig(this.homePageBuyerConfig, true);
            setSloganAdv();
        } else {
            homePageLayoutLoading.showEmpty();
        }
    }

    /**
     * Shows the slogan banner when the cached config has a slogan picture, otherwise hides it.
     * Width is the screen width minus 20dp and height is width*3/71 in integer math. Example: a
     * 1080 px screen at density 3 gives 1080-60=1020 px wide and 3060/71=43 px high. The cast
     * needs the view's parent to be a LinearLayoutCompat.
     */
    public void setSloganAdv() {
        //添加广告位
        if (homePageBuyerConfig != null && homePageBuyerConfig.getSloganAdv() != null && homePageBuyerConfig.getSloganAdv().getPic() != null) {
            selfSupporAdvertisingSpace.setVisibility(View.VISIBLE);
            LinearLayoutCompat.LayoutParams params = (LinearLayoutCompat.LayoutParams) selfSupporAdvertisingSpace.getLayoutParams();
            params.width = (int) (ScreenUtils.getScreenWidth(mActivity) - ScreenUtils.dpToPx(20.0F));
            params.height = params.width * 3 / 71;
            selfSupporAdvertisingSpace.setLayoutParams(params);
            RequestOptions options = new RequestOptions().dontAnimate().centerCrop();
            // centerCrop fills the 71:3 box. The drawable is set as a background through
            // SimpleTarget, not into the ImageView's image slot.
            ImageHelper.loadImageNoOptions(mContext, homePageBuyerConfig.getSloganAdv().getPic())
                    .apply(options)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            selfSupporAdvertisingSpace.setBackground(resource);
                        }
                    });
        } else {
            selfSupporAdvertisingSpace.setVisibility(View.GONE);
        }
    }

    @Override
    public void getSuccessProdRecmd(SelfSupportProdRecmdResponse selfSupportProdRecmdResponse) {
        // A null or empty list is ignored, so recommendations already cached stay shown.
        if (selfSupportProdRecmdResponse.list != null && selfSupportProdRecmdResponse.list.size() > 0) {
            // A config created here is non-null afterwards, so a later showFailed restores content
            // instead of showing the error view.
            if (homePageBuyerConfig == null) {
                homePageBuyerConfig = new SelfSupporBuyerConfig();
            }
            homePageBuyerConfig.setmSelfSupportProdRecmdResponse(selfSupportProdRecmdResponse.list);
            selfSupportPageListAdapter.replaceConfig(homePageBuyerConfig, true);
        }
    }

    @Override
    public void showMainIcons(List<String> mainIconResponse) {
        if (mainIconResponse != null && mainIconResponse.size() > 0) {
            // Only the first URL is used, as the page background; a null or empty list leaves the
            // current background unchanged.
            ImageHelper.loadImageNoOptions(mContext, mainIconResponse.get(0)).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    purchaserSelfSupporBg.setBackground(resource);
                }
            });
        }
    }

    @Override
    public void showBuyerBehavior(EmptyPageData<BuyerBehavior> behaviorEmptyPageData) {
        // Null, listless or empty behavior data leaves the cached config and the adapter
        // untouched.
        if (behaviorEmptyPageData == null || behaviorEmptyPageData.getList() == null || behaviorEmptyPageData.getList().size() <= 0) {
            return;
        }

        if (homePageBuyerConfig == null) {
            homePageBuyerConfig = new SelfSupporBuyerConfig();
        }
        // Stored as barrage data on the shared config; the adapter gets the whole config back, not
        // just this list.
        homePageBuyerConfig.setBarragerData(behaviorEmptyPageData.getList());
        selfSupportPageListAdapter.replaceConfig(homePageBuyerConfig, true);
    }

    @Override
    public void onRefreshComplete() {
        homePagePullToRefresh.setRefreshing(false);
    }

    @Override
    public void showFailed() {
        // The refresh indicator is stopped first in both branches, so a failed pull-down never
        // leaves the spinner running.
        homePagePullToRefresh.setRefreshing(false);
        if (homePageBuyerConfig != null) {
            homePageLayoutLoading.showContent();
            // 刷新失败时，使用已有的配置信息恢复页面
            selfSupportPageListAdapter.replaceConfig(homePageBuyerConfig, true);
            // Setting the adapter again makes the RecyclerView drop its current item views and
            // rebind them from the restored config.
            homePageRecyclerView.setAdapter(selfSupportPageListAdapter);
        } else {
            homePageLayoutLoading.showError();
        }
    }

    @Override
    public void onDestroyView() {
        // Detaches from AccountManager before the base class tears down the view, matching the
        // Observer implementation above.
        AccountManager.getInstance().removeObserver(this);
        super.onDestroyView();
    }
}
