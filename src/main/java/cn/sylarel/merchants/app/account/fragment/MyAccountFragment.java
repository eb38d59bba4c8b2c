/*
 * Runs the account tab: a header with the user's avatar, name, verification badge and points, a
 * list of service rows, a share image and a banner ad slot. The header is driven by a subscription
 * to the user preference from AccountManager, created in assignViews and held in
 * mCompositeSubscription until onDestroyView. Row taps go to onClick, which checks login and shop
 * state before routing, or asks MyPresenter for a URL that comes back through the MyContract.View
 * methods. Pull-to-refresh, onResume and doAction ask AccountManager to reload user info, and
 * onResume and onHiddenChanged load a fresh banner ad each time. The fragment registers as an
 * Observer with MessageManager and AccountManager in registerListeners and unregisters in
 * onDestroy.
 */
package cn.sylarel.merchants.app.account.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.android.utils.IntentUtils;
import cn.sylarel.android.utils.ToastUtils;
import cn.sylarel.merchants.app.account.R;
import cn.sylarel.merchants.app.account.activity.AccountActivity;
import cn.sylarel.merchants.app.account.activity.MySettingActivity;
import cn.sylarel.merchants.app.account.model.response.QualityServiceResponse;
import cn.sylarel.merchants.app.account.presenter.MyContract;
import cn.sylarel.merchants.app.account.presenter.MyPresenter;
import cn.sylarel.merchants.lib.base.BaseFragment;
import cn.sylarel.merchants.lib.base.enums.LocalUrlType;
import cn.sylarel.merchants.lib.base.http.BaseSubscriber;
import cn.sylarel.merchants.lib.base.manager.AccountManager;
import cn.sylarel.merchants.lib.base.manager.AdvManager;
import cn.sylarel.merchants.lib.base.manager.LocalUrlManager;
import cn.sylarel.merchants.lib.base.manager.MessageManager;
import cn.sylarel.merchants.lib.base.manager.ShopManager;
import cn.sylarel.merchants.lib.base.model.response.MyResponse;
import cn.sylarel.merchants.lib.base.model.response.ShareInfoResult;
import cn.sylarel.merchants.lib.base.utils.ImageHelper;
import cn.sylarel.merchants.lib.base.utils.LoginInterceptor;
import cn.sylarel.merchants.lib.base.utils.Routers;
import cn.sylarel.merchants.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.merchants.lib.base.widgets.refresh.PullToRefreshLayout;
import cn.sylarel.merchants.lib.share.ShareBottomDialog;
import cn.sylarel.merchants.lib.share.ShareInfo;
import cn.sylarel.merchants.lib.statistics.AnalyticsManager;

import com.bumptech.glide.Glide;
import com.f2prateek.rx.preferences.Preference;
import com.orhanobut.logger.Logger;
import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.interf.PtgAdDislike;
import com.torvalia.adsdk.lib.interf.PtgAppDownloadListener;
import com.torvalia.adsdk.lib.interf.PtgNativeExpressAd;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Observer;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * Implements java.util.Observer so it can register with MessageManager and AccountManager. Those
 * registrations start in registerListeners and end in onDestroy, which is a different lifecycle
 * span from the view subscription.
 */
@ModuleAnnotation("app.account")
public class MyAccountFragment extends BaseFragment<MyPresenter> implements MyContract.View, View.OnClickListener, Observer {
    private PullToRefreshLayout mPullToRefreshLayout;
    private MaterialToolBar mToolBar;
    /**
     * Each clickable row uses this fragment as its listener, and onClick tells them apart by view
     * id.
     */
    private RelativeLayout mRlAccountInfo, mRlManager, mRlMyIdentity,
            mRlMyOpportunity, mRlMyCustomer, mRlMyOrderService, mRlMyPhone, mRlMyQq, rlMyVipService, rlMyOtherVipService, mRlDuiba;
    private ImageView mIvMyPic, mIvMyshare;
    private TextView mTvMyName, mTvMyQq, mTvIdentity, mTvMyjifen;
    /**
     * Lets the download-progress toast appear once, on the first onDownloadActive callback. It is
     * never reset, so the toast shows once per fragment instance even across several ads.
     */
    private boolean mHasShowDownloadActive = false;
    /**
     * Holds the rendered banner ad view. It is emptied before each new view is added and when the
     * user dislikes the ad.
     */
    private FrameLayout flStoreMyExpressContainer;

    /**
     * A null value in this preference is treated as logged out and a non-null value as the current
     * user, which is how the header chooses its state.
     */
    private Preference<MyResponse> mUserPreference;

    @Override
    protected MyPresenter initPresenter() {
        return new MyPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_new;
    }

    /**
     * Created with the fragment, not the view. clear() in onDestroyView unsubscribes its contents
     * but keeps it usable, so assignViews can add a new subscription when the view is rebuilt.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    @Override
    protected void assignViews(View view) {
        mPullToRefreshLayout = view.findViewById(R.id.pull_to_refresh);
        mToolBar = view.findViewById(R.id.toolbar);
        mToolBar.setNavigationIcon(null);
        mRlAccountInfo = view.findViewById(R.id.rl_my_account_info);
        mIvMyPic = view.findViewById(R.id.iv_my_pic);
        mTvMyName = view.findViewById(R.id.tv_my_name);
        mRlMyIdentity = view.findViewById(R.id.rl_my_identity);
        mRlMyOpportunity = view.findViewById(R.id.rl_my_opportunity);
        mRlMyCustomer = view.findViewById(R.id.rl_my_customer);
        mRlMyOrderService = view.findViewById(R.id.rl_my_order_service);
        mRlMyPhone = view.findViewById(R.id.rl_my_phone);
        mRlMyQq = view.findViewById(R.id.rl_my_qq);
        mTvMyQq = view.findViewById(R.id.tv_my_qq);
        rlMyVipService = view.findViewById(R.id.rl_my_vip_service);
        rlMyOtherVipService = view.findViewById(R.id.rl_my_other_vip_service);
        mTvIdentity = view.findViewById(R.id.tv_identity);
        mIvMyshare = view.findViewById(R.id.iv_my_share);
        mRlManager = view.findViewById(R.id.rl_my_manager);
        mTvMyjifen = view.findViewById(R.id.tv_my_jifen);
        mRlDuiba = view.findViewById(R.id.rl_my_duiba);
        flStoreMyExpressContainer = view.findViewById(R.id.fl_store_my_express_container);
        // rx-preferences emits the stored value as soon as you subscribe and again on every
        // change. The header therefore fills in at once and then follows any later change to the
        // stored user.
        mUserPreference = AccountManager.getInstance().getUserPreference();
        mCompositeSubscription.add(mUserPreference.asObservable()
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<MyResponse>() {
                    @Override
                    public void onNext(MyResponse myResponse) {
                        // Each emission fully redraws the header. Switching between logged-in and
                        // logged-out needs no extra clean-up beyond what these two methods set.
                        if (myResponse == null) {
                            doNotLogin();
                        } else {
                            doShowLoginInfo(myResponse);
                        }
                    }
                }));
        // Uses whatever share data AdvManager already holds. showImage redraws the icon once the
        // presenter's share-image request completes.
        checkShowAdv();
    }

    /**
     * Puts the header in logged-out form: default avatar, login prompt, no badge drawable and a
     * points label that opens the login route.
     */
    private void doNotLogin() {
        mIvMyPic.setImageResource(R.drawable.img_user_head);
        mTvMyName.setText("点击登录");
        mTvIdentity.setText("未认证");
        Drawable d1 = getResources().getDrawable(R.drawable.ic_renzheng);
        Drawable d2 = getResources().getDrawable(R.drawable.ic_jiantou);
        d1.setBounds(0, 0, d1.getMinimumWidth(), d1.getMinimumHeight());
        d2.setBounds(0, 0, d1.getMinimumWidth(), d1.getMinimumHeight());
        // Clearing all compound drawables removes any badge left by an earlier logged-in state.
        mTvIdentity.setCompoundDrawables(null, null, null, null);
        mTvMyjifen.setText("未登录");
        // Replaces any points listener set by doShowLoginInfo, so tapping points after logout
        // opens login instead of the old score URL.
        mTvMyjifen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Routers.open("sylarel://userLogin", getContext());
                AnalyticsManager.onEvent(getActivity(), "b_myintegral");
            }
        });
    }

    /**
     * The response is final because the click listener captures it. Each emission installs a new
     * listener, so the score URL opened is always the one from the latest user data.
     */
    private void doShowLoginInfo(final MyResponse myResponse) {
        ImageHelper.loadImage(getActivity(), myResponse.getHeadIcon(), mIvMyPic);
        mTvMyName.setText(myResponse.getNickname());
        // setCompoundDrawables draws each drawable using the bounds it already has, so the badge
        // gets bounds equal to its minimum size first. Otherwise it would have empty bounds and
        // not show.
        if (myResponse.getAuthStatus()) {
            mTvIdentity.setText("已认证");
            Drawable d1 = getResources().getDrawable(R.drawable.ic_renzheng);
            Drawable d2 = getResources().getDrawable(R.drawable.ic_jiantou);
            d1.setBounds(0, 0, d1.getMinimumWidth(), d1.getMinimumHeight());
            d2.setBounds(0, 0, d1.getMinimumWidth(), d1.getMinimumHeight());
            mTvIdentity.setCompoundDrawables(d1, null, null, null);
            mTvIdentity.setCompoundDrawablePadding(12);
        } else {
            mTvIdentity.setText("未认证");
            Drawable d1 = getResources().getDrawable(R.drawable.ic_renzheng);
            Drawable d2 = getResources().getDrawable(R.drawable.ic_jiantou);
            d1.setBounds(0, 0, d1.getMinimumWidth(), d1.getMinimumHeight());
            d2.setBounds(0, 0, d1.getMinimumWidth(), d1.getMinimumHeight());
            mTvIdentity.setCompoundDrawables(null, null, null, null);
        }

        Log.e("accountMy", "更新积分");
        // For example, a score of 120 gives the label "积分 120".
        mTvMyjifen.setText("积分 " + myResponse.getScore());
        mTvMyjifen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Routers.open(myResponse.getScoreUrl(), getContext());
            }
        });
    }

    /**
     * Shows the share icon only when AdvManager says sharing is on. It also reports a view event
     * for the share ad, which showImage does not do.
     */
    private void checkShowAdv() {
        if (AdvManager.getInstance().getIsShare()) {
            mIvMyshare.setVisibility(View.VISIBLE);
            // Checks for a GIF by extension, ignoring case: "promo.gif" uppercases to "PROMO.GIF",
            // matches ".GIF", and loads through Glide as an animated GIF. Locale.ROOT keeps locale
            // rules from changing the uppercase result.
            if (AdvManager.getInstance().getSharePic().toUpperCase(java.util.Locale.ROOT).endsWith(".GIF")) {
                Glide.with(getContext()).asGif().load(AdvManager.getInstance().getSharePic()).into(mIvMyshare);
            } else {
                ImageHelper.loadImage(getActivity(), AdvManager.getInstance().getSharePic(), mIvMyshare);
            }
            // Records a view of the share ad under its id. The matching click event is sent in
            // onClick for iv_my_share.
            AdvManager.getInstance().uploadTrackView(String.valueOf(AdvManager.ADV_SHARE), AdvManager.getInstance().getShareId());
        } else {
            mIvMyshare.setVisibility(View.GONE);
        }
    }

    @Override
    protected void registerListeners() {
        mRlAccountInfo.setOnClickListener(this);
        mRlManager.setOnClickListener(this);
        mRlMyIdentity.setOnClickListener(this);
        mRlMyOpportunity.setOnClickListener(this);
        mRlMyCustomer.setOnClickListener(this);
        mRlMyOrderService.setOnClickListener(this);
        mRlMyPhone.setOnClickListener(this);
        mRlMyQq.setOnClickListener(this);
        rlMyVipService.setOnClickListener(this);
        rlMyOtherVipService.setOnClickListener(this);
        mIvMyshare.setOnClickListener(this);
        mRlDuiba.setOnClickListener(this);
        // onNext does nothing here because the header is redrawn by the preference subscription.
        // This callback only stops the spinner.
        mPullToRefreshLayout.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                AccountManager.getInstance().refreshUserInfo(new BaseSubscriber<MyResponse>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The spinner is stopped on both completion and error, so a failed request
                        // does not leave the list refreshing. Here it stops before the base class
                        // handles the error.
                        onRefreshComplete();
                        super.onError(e);
                    }

                    @Override
                    public void onNext(MyResponse myResponse) {
                    }
                });
            }

            @Override
            public void onLoadMore() {

            }
        });
        // The toolbar has one action in this code. Any menu item logs the settings event and opens
        // MySettingActivity.
        mToolBar.setOnMenuItemClickListener(new MaterialToolBar.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int itemId) {
                AnalyticsManager.onEvent(getActivity(), "b_Set");
                MySettingActivity.start(getActivity());
            }
        });
        // Registered here and removed in onDestroy. Registering twice without onDestroy in between
        // would depend on java.util.Observable skipping duplicates.
        MessageManager.getInstance().addObserver(this);
        AccountManager.getInstance().addObserver(this);
    }

    /**
     * First load: asks for fresh user info, which reaches the header through the preference, plus
     * the share image and the version name.
     */
    @Override
    protected void doAction() {
        AccountManager.getInstance().refreshUserInfo();
        mPresenter.getShareImage();
        mPresenter.getVersionName(getActivity());
    }

    @Override
    public void onDestroyView() {
        // Stops header updates once the views are gone, so no emission touches views that have
        // been detached.
        mCompositeSubscription.clear();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        MessageManager.getInstance().removeObserver(this);
        AccountManager.getInstance().removeObserver(this);
        super.onDestroy();
    }

    /**
     * Identity and opportunity require login and then an existing shop. Customer and
     * ordered-service require only login. Manager and points mall ask the presenter for a URL,
     * which returns through gotoService or gotoDuiba.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_my_account_info) {
            // LoginInterceptor receives the AccountActivity intent, so login handling before
            // opening it is left to that helper.
            LoginInterceptor.interceptor(getActivity(), new Intent(getActivity(), AccountActivity.class));
        } else if (id == R.id.rl_my_phone) {
            IntentUtils.call(getActivity(), "4001234567");
            AnalyticsManager.onEvent(getActivity(), "b_Servicetel");
        } else if (id == R.id.rl_my_qq) {
            // The chat link only opens when isQQClientAvailable finds one of the two chat
            // packages. Otherwise a toast asks the user to install the app.
            if (isQQClientAvailable(getActivity())) {
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + mTvMyQq.getText().toString() + "&version=1";
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                AnalyticsManager.onEvent(getActivity(), "b_ServiceQQ");

            } else {
                ToastUtils.showShortToast(getActivity(), "请先安装手机QQ哦~");
            }
        } else if (id == R.id.rl_my_vip_service) {
            IntentUtils.call(getActivity(), "13000000001");
            AnalyticsManager.onEvent(getActivity(), "b_Servicetel");
        } else if (id == R.id.rl_my_other_vip_service) {
            IntentUtils.call(getActivity(), "13000000002");
            AnalyticsManager.onEvent(getActivity(), "b_Servicetel");
        } else if (id == R.id.rl_my_identity) {
            if (!AccountManager.getInstance().isLogin()) {
                ToastUtils.showShortToast(getContext(), "还没有登录，请先登录哦~");
                AccountManager.getInstance().gotoLogin(getActivity());
            } else if (!ShopManager.getInstance().checkShopExists()) {
                new AlertDialog.Builder(mActivity)
                        .setMessage("您还未开通商铺，请开通商铺后认证")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("开通商铺", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Routers.open("sylarel://makeShopQuick", mActivity);
                            }
                        })
                        .show();
            } else {
                // The presenter checks verification status, and any URL it returns is opened by
                // showAuthUrl.
                mPresenter.getAuthStatus();
            }
        } else if (id == R.id.rl_my_opportunity) {
            if (!AccountManager.getInstance().isLogin()) {
                ToastUtils.showShortToast(getContext(), "还没有登录，请先登录哦~");
                AccountManager.getInstance().gotoLogin(getActivity());
            } else if (!ShopManager.getInstance().checkShopExists()) {
                new AlertDialog.Builder(mActivity)
                        .setMessage("您还未开通商铺，请开通商铺后认证")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("开通商铺", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Routers.open("sylarel://makeShopQuick", mActivity);
                            }
                        })
                        .show();
            } else {
                AnalyticsManager.onEvent(getActivity(), "b_myenquiry");
                Routers.open("sylarel://business", mContext);
            }
        } else if (id == R.id.rl_my_customer) {
            if (!AccountManager.getInstance().isLogin()) {
                ToastUtils.showShortToast(getContext(), "还没有登录，请先登录哦~");
                AccountManager.getInstance().gotoLogin(getActivity());
            } else {
                AnalyticsManager.onEvent(getActivity(), "b_mycustomer");
                Routers.open("sylarel://myCustomer", mContext);
            }
        } else if (id == R.id.rl_my_order_service) {
            if (!AccountManager.getInstance().isLogin()) {
                AccountManager.getInstance().gotoLogin(getActivity());
                ToastUtils.showShortToast(getContext(), "还没有登录，请先登录哦~");
            } else {
                AnalyticsManager.onEvent(getActivity(), "b_my_service");
                // Opens the page that LocalUrlManager maps to the myOrderedService key, not a
                // fixed route.
                LocalUrlManager.getInstance().openLocalUrl(getActivity(), LocalUrlType.myOrderedService.getKey());
            }
        } else if (id == R.id.rl_my_manager) {
            AnalyticsManager.onEvent(getActivity(), "b_servicemanager");
            mPresenter.getServiceMgrUrl();
        } else if (id == R.id.rl_my_duiba) {
            AnalyticsManager.onEvent(getActivity(), "b_Integralmall");
            mPresenter.getDuibaAutoLoginUrl();
        } else if (id == R.id.iv_my_share) {
            // The click is tracked before navigating, using the same share id as the view event in
            // checkShowAdv.
            AdvManager.getInstance().uploadTrackInfo(String.valueOf(AdvManager.ADV_SHARE), AdvManager.getInstance().getShareId());
            Routers.open(AdvManager.getInstance().getShareUrl(), getContext());
        }
    }

    /**
     * Asks the ad SDK for a banner express ad 400 dp wide, with 0 passed as the height. Each call
     * from onResume or onHiddenChanged makes a new request.
     */
    private void loadBannerAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setSupportDeepLink(true)
                .setPtgSlotId("YOUR_PTG_SLOT_ID")
                .setExpressViewAcceptedDpSize(400, 0)
                .build();
        // On a load error the message is only logged, so the container keeps any ad shown before.
        PtgAdSdk.get().loadBannerExpressAd(mActivity, adSlot, new PtgAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("MyAccountFragment", "onError：" + message);
            }

            @Override
            public void onNativeExpressAdLoad(PtgNativeExpressAd ad) {
                // Listeners are bound before render() so that onRenderSuccess, which puts the view
                // on screen, is already attached.
                if (ad == null) return;
                bindAdListener(ad);
                ad.render();
            }
        });
    }

    private void bindAdListener(PtgNativeExpressAd ad) {
        ad.setExpressInteractionListener(new PtgNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.e("MyAccountFragment", "onError：" + type);
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.e("MyAccountFragment", "onError：" + type);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("MyAccountFragment", msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Removing old children first keeps repeated loads on resume from stacking several
                // ad views.
                flStoreMyExpressContainer.removeAllViews();
                flStoreMyExpressContainer.addView(view);
            }
        });

        // The dislike callback is bound for every ad. The early return below only skips the
        // download listener.
        bindDislike(ad);
        //只有下载类广告才设置下载监听
        if (ad.getInteractionType() != 0) {
            return;
        }
        ad.setDownloadListener(new PtgAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Download progress is reported many times, and this flag keeps all but the first
                // report silent.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    ToastUtils.showLongToast(mActivity, "下载中，点击暂停");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                ToastUtils.showLongToast(mActivity, "下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                ToastUtils.showLongToast(mActivity, "下载失败，点击重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                ToastUtils.showLongToast(mActivity, "安装完成，点击图片打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                ToastUtils.showLongToast(mActivity, "点击安装");
            }
        });
    }

    /**
     * Choosing any dislike reason removes the ad from the container. Cancelling leaves it shown.
     */
    private void bindDislike(final PtgNativeExpressAd ad) {
        ad.setDislikeCallback(mActivity, new PtgAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                flStoreMyExpressContainer.removeAllViews();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void showVersionName(String versionName) {
        new StringBuilder().append("版本：").append(versionName);
    }

    /**
     * A null result is filtered out, so no dialog appears. Observable.just with no scheduler runs
     * this whole chain at once on the calling thread.
     */
    @Override
    public void showShareDialog(ShareInfoResult shareInfoResult) {
        Observable.just(shareInfoResult)
                .filter(new Func1<ShareInfoResult, Boolean>() {
                    @Override
                    public Boolean call(ShareInfoResult shareInfoResult) {
                        return shareInfoResult != null;
                    }
                })
                .map(new Func1<ShareInfoResult, ShareInfo>() {
                    @Override
                    public ShareInfo call(ShareInfoResult shareInfoResult) {
                        ShareInfo shareInfo = new ShareInfo();
                        shareInfo.setTitle(shareInfoResult.getTitle());
                        // The result's link becomes the share title URL and its content becomes
                        // the share text.
                        shareInfo.setTitleUrl(shareInfoResult.getLink());
                        shareInfo.setText(shareInfoResult.getContent());
                        shareInfo.setImageUrl(shareInfoResult.getPic());
                        return shareInfo;
                    }
                })
                .subscribe(new BaseSubscriber<ShareInfo>() {
                    @Override
                    public void onNext(ShareInfo shareInfo) {
                        ShareBottomDialog dialog = ShareBottomDialog.newInstance(shareInfo);
                        dialog.show(getActivity().getSupportFragmentManager());
                    }
                });
    }

    /**
     * Called from both the success and error paths of pull-to-refresh. It reloads the share image
     * and then hides the refresh indicator.
     */
    @Override
    public void onRefreshComplete() {
        mPresenter.getShareImage();
        mPullToRefreshLayout.setRefreshing(false);
    }

    /**
     * Draws the share icon the same way as checkShowAdv but sends no view-tracking event, so only
     * the first draw in assignViews is counted.
     */
    @Override
    public void showImage() {
        if (AdvManager.getInstance().getIsShare()) {
            mIvMyshare.setVisibility(View.VISIBLE);
            if (AdvManager.getInstance().getSharePic().toUpperCase(java.util.Locale.ROOT).endsWith(".GIF")) {
                Glide.with(getContext()).asGif().load(AdvManager.getInstance().getSharePic()).into(mIvMyshare);
            } else {
                ImageHelper.loadImage(getActivity(), AdvManager.getInstance().getSharePic(), mIvMyshare);
            }
        } else {
            mIvMyshare.setVisibility(View.GONE);
        }
    }

    /**
     * Opens whatever route or URL the presenter returned for the verification service, after
     * logging it.
     */
    @Override
    public void showAuthUrl(String url) {
        Logger.d("认证服务 URL : " + url);
        Routers.open(url, getActivity());
    }

    @Override
    public void gotoDuiba(String url) {
        Routers.open(url, getActivity());
    }

    @Override
    public void gotoService(String url) {
        Routers.open(url, getActivity());
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

    /**
     * A result code of 103 closes the host activity. RESULT_OK (-1) closes it after passing OK
     * back to its caller. The two codes differ, so at most one branch runs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 103) {
            getActivity().finish();
        }
        if (resultCode == Activity.RESULT_OK) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    /**
     * Called when MessageManager or AccountManager notifies observers. Here it only logs which
     * observable changed.
     */
    @Override
    public void update(java.util.Observable o, Object arg) {
        Logger.e("监听到消息数量变化：" + o);
        boolean isAccountStatus = o instanceof AccountManager.AccountStatusObservable;
    }

    /**
     * Returns true if either chat package is installed. getPackageInfo throws when a package is
     * missing, and the catch leaves that flag false.
     */
    public static boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        boolean tim = false, qq = false;
        try {
            tim = packageManager.getPackageInfo("com.tencent.qqlite", PackageManager.GET_SIGNATURES) != null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!tim) {                           //无轻量版QQ，再判断是否有正常版QQ
            try {
                qq = packageManager.getPackageInfo("com.tencent.mobileqq", PackageManager.GET_SIGNATURES) != null;
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        return qq || tim;
    }


    /**
     * Each return to the foreground reloads user info, with no work in onNext because the header
     * follows the preference, and then requests a new banner ad.
     */
    @Override
    public void onResume() {
        super.onResume();
        AccountManager.getInstance().refreshUserInfo(new BaseSubscriber<MyResponse>() {
            @Override
            public void onNext(MyResponse myResponse) {

            }
        });
        loadBannerAd();
    }

    /**
     * With show/hide fragment switching, onResume does not run again when the tab comes back. The
     * banner is reloaded here whenever the fragment becomes visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadBannerAd();
        }
    }

    /**
     * 验证权限
     */
    private void checkAuthority(QualityServiceResponse.PerfectServiceBean bean) {
        // Checks run in order: login first, then shop. The first check that fails opens its route
        // and stops. Only when both pass is the presenter call made, an analytics event named
        // after the service sent and the service URL opened.
        if (bean.getNeedLogin() && !AccountManager.getInstance().isLogin()) {
            Routers.open("sylarel://userLogin", mContext);
            return;
        }
        if (bean.getNeedOpenShop() && !ShopManager.getInstance().checkShopExists()) {
            Routers.open("sylarel://makeShopQuick", mContext);
            return;
        }
        mPresenter.flushSubscribe(bean.getName());
        AnalyticsManager.onEvent(mContext, bean.getName());
        Routers.open(bean.getUrl(), mContext);
    }

}
