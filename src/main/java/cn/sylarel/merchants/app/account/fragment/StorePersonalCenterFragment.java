/*
 * Personal-center screen of the merchant app, which shows the user's avatar, nickname and points,
 * an optional share banner, and rows for business leads, customers, ordered services, settings and
 * several customer-service contacts. assignViews subscribes to the stored user preference, so
 * every stored value redraws the header as either the not-logged-in or the logged-in state. That
 * subscription is held in mCompositeSubscription and cleared in onDestroyView. The two manager
 * observers added in registerListeners are removed in onDestroy. MyPresenter is asked for share,
 * version and WeChat data and answers through the MyContract.View callbacks below, which show
 * images and dialogs or open routes.
 */
package cn.sylarel.merchants.app.account.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseFragment;
import cn.sylarel.lib.base.enums.LocalUrlType;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.AdvManager;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.manager.LocalUrlManager;
import cn.sylarel.lib.base.manager.MessageManager;
import cn.sylarel.lib.base.manager.ShopManager;
import cn.sylarel.lib.base.model.event.WeChatInfo;
import cn.sylarel.lib.base.model.response.MyResponse;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.lib.base.utils.IntentUtils;
import cn.sylarel.lib.base.utils.LoginInterceptor;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.utils.statusbar.StatusBarUtil;
import cn.sylarel.merchants.app.account.R;
import cn.sylarel.merchants.app.account.activity.AccountActivity;
import cn.sylarel.merchants.app.account.activity.MySettingActivity;
import cn.sylarel.merchants.app.account.presenter.MyContract;
import cn.sylarel.merchants.app.account.presenter.MyPresenter;
import cn.sylarel.merchants.app.account.widget.CustomServiceWeChatDialog;
import cn.sylarel.merchants.app.purchaser.widget.MessageImageView;
import cn.sylarel.merchants.lib.share.ShareBottomDialog;
import cn.sylarel.merchants.lib.share.ShareInfo;

import com.f2prateek.rx.preferences.Preference;
import com.jakewharton.rxbinding.view.RxView;
import com.orhanobut.logger.Logger;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Observer;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * <b>类描述：</b> 个人中心<br>
 */
@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class StorePersonalCenterFragment extends BaseFragment<MyPresenter> implements MyContract.View, View.OnClickListener, Observer {

    private RelativeLayout mRlAccountInfo; // 个人信息
    private ImageView mySetting;// 设置
    private ImageView mIvMyPic; // 头像
    private TextView mTvMyName; // 名字
    private FrameLayout flStoreMyExpressContainer;
    private RelativeLayout mRlMyOpportunity; // 我的商机
    private RelativeLayout mRlMyCustomer; // 我的客户
    private RelativeLayout mRlMyOrderService; // 我的订制服务
    private RelativeLayout mRlMyPhone;  // 电话客服
    private RelativeLayout mRlMyQq;   // qq客服
    private RelativeLayout mRlCustomerServiceWechat; // 微信客服
    /**
     * Phone row that dials its own fixed number in onClick and logs the same b_Servicetel event as
     * the main hotline.
     */
    private RelativeLayout rlMyVipService;
    private RelativeLayout rlMyOtherVipService;
    private ImageView mIvMyshare;
    /**
     * Its displayed text is used as the uin in the chat link built in onClick, so the layout must
     * hold the bare account number.
     */
    private TextView mTvMyQq; // qq客服号码
    private TextView mTvMyjifen; // 积分
    /**
     * Holds the user-preference subscription made in assignViews; clearing it in onDestroyView
     * stops emissions from touching views that no longer exist.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    /**
     * Last info passed to showWechatDialog. onClick reuses it only when both popup and save are
     * non-empty; otherwise it asks the presenter again.
     */
    private WeChatInfo weChatInfo = null;
    /**
     * 右上角消息
     */
    private MessageImageView meChatMessage;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_store_personal_center;
    }

    @Override
    protected void assignViews(View view) {
        // Dark status-bar icons are set each time the view is built, since the page background is
        // light.
        StatusBarUtil.setStatusBarFontIconDark(mActivity, true);
        mRlAccountInfo = view.findViewById(R.id.rl_my_account_info);
        mySetting = view.findViewById(R.id.my_setting);
        //头像
        mIvMyPic = view.findViewById(R.id.iv_my_pic);
        // 名字
        mTvMyName = view.findViewById(R.id.tv_my_name);
        flStoreMyExpressContainer = view.findViewById(R.id.fl_store_my_express_container);
        // 我的商机
        mRlMyOpportunity = view.findViewById(R.id.rl_my_opportunity);

        mRlMyCustomer =  view.findViewById(R.id.rl_my_customer);

        mRlMyOrderService = view.findViewById(R.id.rl_my_order_service);

        mRlMyPhone = view.findViewById(R.id.rl_my_phone);

        mRlMyQq =   view.findViewById(R.id.rl_my_qq);

        mRlCustomerServiceWechat = view.findViewById(R.id.rl_customer_service_wechat);

        mTvMyQq = view.findViewById(R.id.tv_my_qq);

        rlMyVipService = view.findViewById(R.id.rl_my_vip_service);
        rlMyOtherVipService = view.findViewById(R.id.rl_my_other_vip_service);
        mIvMyshare = (ImageView) view.findViewById(R.id.iv_my_share);
        /** 右上角消息**/
        meChatMessage = view.findViewById(R.id.me_chat_message);
        mTvMyjifen = (TextView) view.findViewById(R.id.tv_my_jifen);
        // rx-preferences emits the current value on subscribe and again on every change, so the
        // header is filled at once and redrawn whenever the stored user is replaced or cleared.
        Preference<MyResponse> responsePreference = AccountManager.getInstance().getUserPreference();
        Subscription subscription = responsePreference.asObservable().subscribeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<MyResponse>() {
            @Override
            public void onNext(MyResponse myResponse) {
                // A null stored user means nobody is logged in, so the header switches to the
                // login prompt.
                if (myResponse == null) {
                    doNotLogin();
                } else {
                    doShowLoginInfo(myResponse);
                }
            }
        });
        mCompositeSubscription.add(subscription);
        // The banner is drawn from AdvManager's cached state as soon as views exist; showImage
        // redraws it later after the presenter fetches.
        checkShowAdv();
    }

    /**
     * Resets the header to the logged-out look: default avatar, a tap-to-login name and a points
     * label that opens the login route and logs b_myintegral.
     */
    private void doNotLogin() {
        mIvMyPic.setImageResource(R.drawable.img_user_head);
        mTvMyName.setText("点击登录");
        Drawable drawablerz = getResources().getDrawable(R.drawable.ic_renzheng);
        Drawable drawablejt = getResources().getDrawable(R.drawable.ic_jiantou);
        drawablerz.setBounds(0, 0, drawablerz.getMinimumWidth(), drawablerz.getMinimumHeight());
        drawablejt.setBounds(0, 0, drawablerz.getMinimumWidth(), drawablerz.getMinimumHeight());
        mTvMyjifen.setText("未登录");
        mTvMyjifen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Routers.open("sylarel://userLogin",getContext());
                AnalyticsManager.onEvent(getActivity(), "b_myintegral");
            }
        });
    }

    /**
     * myResponse is final because the points click listener captures it; each new emission
     * installs a new listener, so a click always opens the latest user's score URL.
     */
    private void doShowLoginInfo(final MyResponse myResponse) {
        ImageHelper.loadImage(getActivity(), myResponse.getHeadIcon(), mIvMyPic);
        mTvMyName.setText(myResponse.getNickname());
        if (myResponse.getAuthStatus()) {
            Drawable drawablerz = getResources().getDrawable(R.drawable.ic_renzheng);
            Drawable drawablejt = getResources().getDrawable(R.drawable.ic_jiantou);
            drawablerz.setBounds(0, 0, drawablerz.getMinimumWidth(), drawablerz.getMinimumHeight());
            drawablejt.setBounds(0, 0, drawablerz.getMinimumWidth(), drawablerz.getMinimumHeight());
        } else {
            Drawable drawablerz = getResources().getDrawable(R.drawable.ic_renzheng);
            Drawable drawablejt = getResources().getDrawable(R.drawable.ic_jiantou);
            drawablerz.setBounds(0, 0, drawablerz.getMinimumWidth(), drawablerz.getMinimumHeight());
            drawablejt.setBounds(0, 0, drawablerz.getMinimumWidth(), drawablerz.getMinimumHeight());

        }
        // For example, a score of 120 renders as "积分 120"; a null score would render as "积分 null",
        // because %s prints null that way.
        mTvMyjifen.setText(String.format("积分 %s", myResponse.getScore()));
        mTvMyjifen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Routers.open(myResponse.getScoreUrl(),getContext());
            }
        });
    }

    // 检查广告图片
    private void checkShowAdv() {
        // Decides visibility from AdvManager's share flag and picks the loader by file extension.
        // For example, "a.gif" uppercases to "A.GIF", which ends with ".GIF", so it goes to the
        // GIF loader. Locale.ROOT keeps the uppercasing independent of the device language.
        if (AdvManager.getInstance().getIsShare()) {
            mIvMyshare.setVisibility(View.VISIBLE);
            if (AdvManager.getInstance().getSharePic().toUpperCase(java.util.Locale.ROOT).endsWith(".GIF")) {
                ImageHelper.loadImageAsGif(mContext, AdvManager.getInstance().getSharePic()).into(mIvMyshare);
            } else {
                ImageHelper.loadImage(getActivity(), AdvManager.getInstance().getSharePic(), mIvMyshare);
            }
            // A view is tracked with the share id only here, when the page is built, not when
            // showImage redraws after a refresh.
            AdvManager.getInstance().uploadTrackView(String.valueOf(AdvManager.ADV_SHARE), AdvManager.getInstance().getShareId());
        } else {
            mIvMyshare.setVisibility(View.GONE);
        }
    }

    @Override
    protected void registerListeners() {
        // Every row shares this fragment's onClick, which dispatches on the view id, so a new row
        // needs both a listener here and a branch there.
        mRlAccountInfo.setOnClickListener(this);
        mRlMyOpportunity.setOnClickListener(this);
        mRlMyCustomer.setOnClickListener(this);
        mRlMyOrderService.setOnClickListener(this);
        mRlMyPhone.setOnClickListener(this);
        mRlMyQq.setOnClickListener(this);
        mRlCustomerServiceWechat.setOnClickListener(this);
        rlMyVipService.setOnClickListener(this);
        rlMyOtherVipService.setOnClickListener(this);
        mIvMyshare.setOnClickListener(this);
        mySetting.setOnClickListener(this);
        //消息中心
        RxView.clicks(meChatMessage).throttleFirst(1L, TimeUnit.SECONDS).subscribe(aVoid -> {
            AnalyticsManager.onEvent(mContext,"b_toolbarmessage");
            Routers.open("sylarel://messageCategory",getActivity());
        });

        // Registered as a java.util.Observer on both managers; update only logs, and onDestroy
        // removes both registrations.
        MessageManager.getInstance().addObserver(this);
        AccountManager.getInstance().addObserver(this);
    }

    @Override
    protected void doAction() {
        /*获取到最新用户信息*/
        AccountManager.getInstance().refreshUserInfo();
        // The presenter answers these through showImage and showVersionName.
        mPresenter.getShareImage();
        mPresenter.getVersionName(getActivity());

    }

    @Override
    public void onDestroyView() {
        // Cleared before super so that no preference emission reaches views during teardown.
        mCompositeSubscription.clear();
        super.onDestroyView();
    }

    @Override
    protected boolean isRegisterEventBus() {
        // This page gets its updates from preferences and observers, not from the event bus.
        return false;
    }

    @Override
    public void onDestroy() {
        // Unregistered in onDestroy, not onDestroyView, matching registration against the
        // fragment's whole life.
        MessageManager.getInstance().removeObserver(this);
        AccountManager.getInstance().removeObserver(this);
        super.onDestroy();
    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    protected MyPresenter initPresenter() {
        return new MyPresenter();
    }




    @Override
    public void onClick(View v) {
        // Every branch needs a host activity to start screens, dial or show dialogs, so clicks
        // after detach are ignored.
        if (getActivity() == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.rl_my_account_info) {
            // LoginInterceptor receives the target intent and opens AccountActivity only for a
            // logged-in user.
            LoginInterceptor.interceptor(getActivity(),
                    new Intent(getActivity(), AccountActivity.class));

        } else if (id == R.id.rl_my_phone) {
            IntentUtils.call(getActivity(), "4000000000");
            AnalyticsManager.onEvent(getActivity(), "b_Servicetel");

        } else if (id == R.id.rl_my_qq) {
            if (isQQClientAvailable(getActivity())) {
                String urlqq = "mqqwpa://im/chat?chat_type=wpa&uin=" + mTvMyQq.getText().toString() + "&version=1";
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(urlqq));
                startActivity(intent);
                AnalyticsManager.onEvent(getActivity(), "b_ServiceQQ");
            } else {
                ToastUtils.showShortToast(getActivity(), "请先安装手机QQ哦~");
            }

        } else if (id == R.id.rl_my_vip_service) {
            IntentUtils.call(getActivity(), "13800000000");
            AnalyticsManager.onEvent(getActivity(), "b_Servicetel");

        } else if (id == R.id.rl_my_other_vip_service) {
            IntentUtils.call(getActivity(), "13900000000");
            AnalyticsManager.onEvent(getActivity(), "b_Servicetel");

        } else if (id == R.id.rl_my_opportunity) {
            // Business leads need a login and an existing shop; a logged-out user gets a toast
            // plus the login screen.
            if (!AccountManager.getInstance().isLogin()) {
                ToastUtils.showShortToast(getContext(), "还没有登录，请先登录哦~");
                AccountManager.getInstance().gotoLogin(getActivity());
            } else {
                boolean shopExists = ShopManager.getInstance().checkShopExists();
                if (!shopExists) {
                    // Without a shop, a dialog offers the quick shop-creation route; the negative
                    // button has a null listener and only dismisses.
                    new AlertDialog.Builder(mActivity).setMessage("您还未开通商铺，请开通商铺后认证").setNegativeButton("取消", null).setPositiveButton("开通商铺", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Routers.open("sylarel://makeShopQuick", mActivity);
                        }
                    }).show();
                } else {
                    AnalyticsManager.onEvent(getActivity(), "b_myenquiry");
                    Routers.open("sylarel://business",mContext);
                }
            }
        } else if (id == R.id.rl_my_customer) {
            if (!AccountManager.getInstance().isLogin()) {
                ToastUtils.showShortToast(getContext(), "还没有登录，请先登录哦~");
                AccountManager.getInstance().gotoLogin(getActivity());
            } else {
                AnalyticsManager.onEvent(getActivity(), "b_mycustomer");
                Routers.open("sylarel://myCustomer",mContext);
            }

        } else if (id == R.id.rl_my_order_service) {
            // Same login gate as the other rows, here with the login screen opened before the
            // toast.
            if (!AccountManager.getInstance().isLogin()) {
                AccountManager.getInstance().gotoLogin(getActivity());
                ToastUtils.showShortToast(getContext(), "还没有登录，请先登录哦~");
            } else {
                AnalyticsManager.onEvent(getActivity(), "b_my_service");
                LocalUrlManager.getInstance().openLocalUrl(getActivity(),
                        LocalUrlType.myOrderedService.getKey());
            }
        } else if (id == R.id.iv_my_share) {
            // The click is tracked before the share URL is opened, using the same share id as the
            // view track.
            AdvManager.getInstance().uploadTrackInfo(String.valueOf(AdvManager.ADV_SHARE), AdvManager.getInstance().getShareId());
            Routers.open(AdvManager.getInstance().getShareUrl(),getContext());

        } else if (id == R.id.my_setting) {
            AnalyticsManager.onEvent(getActivity(), "b_Set");
            MySettingActivity.start(getActivity());

        } else if (id == R.id.rl_customer_service_wechat) {
            //展示微信二维码，弹窗要展示那个
            if (weChatInfo != null && !TextUtils.isEmpty(weChatInfo.getPopup()) && !TextUtils.isEmpty(weChatInfo.getSave())) {
                // A complete cached info is shown directly with no request; showWechatDialog
                // stores it again.
                showWechatDialog(weChatInfo);
            } else {
                //请求接口，拿到信息之后弹窗
                mPresenter.getWechatImage();
            }


        }
    }



    @Override
    public void showVersionName(final String versionName) {
        StringBuilder builder = new StringBuilder();
        builder.append("版本：").append(versionName);
    }

    /**
     * Observable.just runs synchronously, so the dialog is shown on the caller's thread. The
     * filter drops a null result, so no dialog appears and map never sees null.
     */
    @Override
    public void showShareDialog(ShareInfoResult shareInfoResult) {
        Observable.just(shareInfoResult)
                .filter(new Func1<ShareInfoResult, Boolean>() {
                    @Override
                    public Boolean call(ShareInfoResult shareInfoResult) {
                        if (shareInfoResult == null) {
                            return false;
                        }
                        return true;
                    }
                })
                .map(new Func1<ShareInfoResult, ShareInfo>() {
                    @Override
                    public ShareInfo call(ShareInfoResult shareInfoResult) {
                        // Maps the result's link to the title URL, its content to the text and its
                        // pic to the image URL.
                        ShareInfo shareInfo = new ShareInfo();
                        shareInfo.setTitle(shareInfoResult.getTitle());
                        shareInfo.setTitleUrl(shareInfoResult.getLink());
                        shareInfo.setText(shareInfoResult.getContent());
                        shareInfo.setImageUrl(shareInfoResult.getPic());
                        return shareInfo;
                    }
                })
                .subscribe(new BaseSubscriber<ShareInfo>() {
                    @Override
                    public void onNext(ShareInfo shareInfo) {
                        ShareBottomDialog.newInstance(shareInfo)
                                .show(getActivity().getSupportFragmentManager());
                    }
                });
    }

    @Override
    public void onRefreshComplete() {
        // After a refresh the share image is requested again, so the banner reflects new server
        // state.
        mPresenter.getShareImage();
    }

    /**
     * Same visibility and loader choice as checkShowAdv, but records no view track, so redraws
     * after fetches are not counted as extra views.
     */
    @Override
    public void showImage() {

        if (AdvManager.getInstance().getIsShare()) {
            mIvMyshare.setVisibility(View.VISIBLE);
            if (AdvManager.getInstance().getSharePic().toUpperCase(java.util.Locale.ROOT).endsWith(".GIF")) {
                ImageHelper.loadImageAsGif(mContext, AdvManager.getInstance().getSharePic()).into(mIvMyshare);
            } else {
                ImageHelper.loadImage(getActivity(), AdvManager.getInstance().getSharePic(), mIvMyshare);
            }
        } else {
            mIvMyshare.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAuthUrl(String authUrl) {
        // The URL is opened through Routers as given, with no login check here.
        Routers.open(authUrl,getActivity());
    }

    @Override
    public void gotoDuiba(String jifenUrl) {
        Routers.open(jifenUrl,getActivity());
    }

    @Override
    public void gotoService(String serverUrl) {
        Routers.open(serverUrl,getActivity());
    }

    @Override
    public void showWechatDialog(WeChatInfo info) {
        // Cached before the dialog is shown, so the next tap on the WeChat row skips the network
        // request.
        this.weChatInfo = info;
        new CustomServiceWeChatDialog(getContext(), info).show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A child result code of 103 closes the host activity without setting a result.
        if (resultCode == 103) {
            getActivity().finish();
        }
        // RESULT_OK is passed on to the host's caller before the host finishes.
        if (resultCode == Activity.RESULT_OK) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    @Override
    public void update(java.util.Observable o, Object arg) {
        // Message-count and account changes are only logged; the header is redrawn through the
        // preference subscription, not here.
        Logger.e("监听到消息数量变化：" + o);
    }

    // 当前手机QQ是否可用
    public static boolean isQQClientAvailable(Context context) {
        // Checks two package names in turn. getPackageInfo throws for a missing package, and the
        // catch turns that into "not found". The second lookup runs only when the first fails, so
        // the result is true if either package is installed.
        final PackageManager packageManager = context.getPackageManager();
        boolean tim = false;
        try {
            PackageInfo pi = packageManager.getPackageInfo("com.tencent.qqlite", PackageManager.GET_SIGNATURES);
            if (pi != null) {
                tim = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!tim) {
            try {
                PackageInfo pi = packageManager.getPackageInfo("com.tencent.mobileqq", PackageManager.GET_SIGNATURES);
                if (pi != null) {
                    tim = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return tim;
    }

    /**
     * 页面显示时刷新用户信息
     */
    @Override
    public void onResume() {
        super.onResume();
        // The refreshed user is not used here. The header changes only if the new data lands in
        // the user preference watched by assignViews.
        AccountManager.getInstance().refreshUserInfo(new BaseSubscriber<MyResponse>() {
            @Override
            public void onNext(MyResponse myResponse) {

            }
        });

        loadBannerAd();
    }

    /**
     * 从隐藏到显示的时候触发
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible again, matching what onResume does for
        // ordinary resumes.
        if (!hidden) {
            loadBannerAd();
        }
    }

    private void loadBannerAd(){
    }
}
