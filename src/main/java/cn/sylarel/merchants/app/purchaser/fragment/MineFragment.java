/*
 * Drives the account page of the app: it binds the profile header, favourite and footprint
 * counters, order-status badges, a four-column service grid and an optional share banner, then
 * sends taps to router URIs, local pages, phone or QQ intents, and WeChat mini programs. Data
 * comes in through the MyContract.View callbacks (showAccountInfo, showImage, showWechatDialog,
 * gotoDuiba), and the fragment asks MyPresenter for it from doAction, onResume and
 * onHiddenChanged. showAccountInfo branches on AccountManager's login state into handleLogin or
 * handleNotLogin, and both install the same service-grid click handler, checkMyService. Two paths
 * switch the account to the supplier type, the header button and the c_switchtoseller service
 * item; on success they replace the task with the supplier screen.
 */
package cn.sylarel.merchants.app.purchaser.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseFragment;
import cn.sylarel.lib.base.PropertiesManager;
import cn.sylarel.lib.base.enums.AccountType;
import cn.sylarel.lib.base.enums.LocalUrlType;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.AdvManager;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.manager.LocalUrlManager;
import cn.sylarel.lib.base.manager.ShopManager;
import cn.sylarel.lib.base.manager.WXManager;
import cn.sylarel.lib.base.model.BadgesIcon;
import cn.sylarel.lib.base.model.event.WeChatInfo;
import cn.sylarel.lib.base.model.response.BuyerInfo;
import cn.sylarel.lib.base.utils.IntentUtils;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.utils.statusbar.StatusBarUtil;
import cn.sylarel.lib.base.widgets.FlowIconLayout;
import cn.sylarel.lib.base.widgets.MediumBoldTextView;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.activity.mine.FocusShopDynamicsActivity;
import cn.sylarel.merchants.app.purchaser.activity.mine.FootprintActivity;
import cn.sylarel.merchants.app.purchaser.activity.mine.MySettingActivity;
import cn.sylarel.merchants.app.purchaser.adapter.PurchaserMineServiceAdapter;
import cn.sylarel.merchants.app.purchaser.dialog.CustomServiceWeChatDialog;
import cn.sylarel.merchants.app.purchaser.presenter.MyContract;
import cn.sylarel.merchants.app.purchaser.presenter.MyPresenter;
import cn.sylarel.merchants.app.purchaser.widget.MessageImageView;

import com.jakewharton.rxbinding.view.RxView;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * Acts as the view half of the MyContract pair and as the one OnClickListener shared by the
 * header, counter and share views; the order tiles and the two throttled buttons get their own
 * listeners.
 */
@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class MineFragment extends BaseFragment<MyPresenter> implements MyContract.View, View.OnClickListener {
    /**
     * Header button whose label onResume sets from the same login/shop test that its click handler
     * uses, so the text always matches what a tap will do.
     */
    private TextView purchaserMyStoreChange;

    private ImageView ivIntegralCenter;
    private MessageImageView purchaserMyMessage;
    private ImageView purchaserMySetting;

    private ImageView purchaserMyUserMessageIcon;
    private ImageView purchaserMyUserMessageUserVip;
    private TextView purchaserMyUserName;
    private FlowIconLayout purchaserMyUserIdenfy;

    private LinearLayout purchaserMyPurchaseAll;
    private MediumBoldTextView purchaserMyPurchaseNum;

    private LinearLayout purchaserMyShopAll;
    private MediumBoldTextView purchaserMyShopNum;

    private LinearLayout purchaserMyGoodsAll;
    private MediumBoldTextView purchaserMyGoodsNum;

    private LinearLayout purchaserMyFootprint;
    private MediumBoldTextView purchaserMyFootprintNum;

    private RelativeLayout mRlMyOrder;
    private FrameLayout mFlOrderZhifu;
    private TextView mTvOrderZhifu;
    private FrameLayout mFlOrderFahuo;
    private TextView mTvOrderFahuo;
    private FrameLayout mFlOrderShouhuo;
    private TextView mTvOrderShouhuo;
    private FrameLayout mFlOrderPingjia;
    private TextView mTvOrderPingjia;
    private FrameLayout mFlOrderTuikuan;
    private TextView mTvOrderTuikuan;

    private boolean mHasShowDownloadActive = false;

    private FrameLayout flPurchaserMyExpressContainer;

    private ImageView mIvMyShare;

    /**
     * Profile link taken from the last logged-in BuyerInfo; it stays null until handleLogin has
     * run once, and onClick opens it for the avatar and the nickname.
     */
    private String mLink;
    private RecyclerView mRecyclerView;
    /**
     * Built once in assignViews; both account handlers refill it with replaceAll and reinstall its
     * item listener on every refresh.
     */
    private PurchaserMineServiceAdapter mPurchaserMineServiceAdapter;
    //企业微信群二维码数据
    private WeChatInfo weChatInfo = null;

    /**
     * Attaches an empty Bundle, so getExtras has nothing to read and does nothing.
     */
    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getExtras(Bundle extras) {
    }

    @Override
    protected MyPresenter initPresenter() {
        return new MyPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_purchaser_mine;
    }

    /**
     * Looks up every view used later, so it has to run before registerListeners, showAccountInfo
     * and showImage, which all dereference these fields without null checks.
     */
    @Override
    protected void assignViews(View rootView) {
        StatusBarUtil.setStatusBarFontIconDark(mActivity, true);
        purchaserMyStoreChange = (TextView) rootView.findViewById(R.id.purchaser_my_store_change);//切换至卖家
        purchaserMyMessage = (MessageImageView) rootView.findViewById(R.id.purchaser_my_message);
        purchaserMySetting = (ImageView) rootView.findViewById(R.id.purchaser_my_setting);

        purchaserMyUserMessageIcon = (ImageView) rootView.findViewById(R.id.purchaser_my_user_message_icon);
        purchaserMyUserMessageUserVip = (ImageView) rootView.findViewById(R.id.purchaser_my_user_message_user_vip);
        purchaserMyUserName = (TextView) rootView.findViewById(R.id.purchaser_my_user_name);
        purchaserMyUserIdenfy = (FlowIconLayout) rootView.findViewById(R.id.purchaser_my_user_idenfy);

        ivIntegralCenter = (ImageView) rootView.findViewById(R.id.iv_integral_center);
        purchaserMyPurchaseAll = (LinearLayout) rootView.findViewById(R.id.purchaser_my_purchase_all);
        purchaserMyPurchaseNum = (MediumBoldTextView) rootView.findViewById(R.id.purchaser_my_purchase_num);
        purchaserMyShopAll = (LinearLayout) rootView.findViewById(R.id.purchaser_my_shop_all);
        purchaserMyShopNum = (MediumBoldTextView) rootView.findViewById(R.id.purchaser_my_shop_num);
        purchaserMyGoodsAll = (LinearLayout) rootView.findViewById(R.id.purchaser_my_goods_all);
        purchaserMyGoodsNum = (MediumBoldTextView) rootView.findViewById(R.id.purchaser_my_goods_num);
        purchaserMyFootprint = (LinearLayout) rootView.findViewById(R.id.purchaser_my_footprint);
        purchaserMyFootprintNum = (MediumBoldTextView) rootView.findViewById(R.id.purchaser_my_footprint_num);
        mRlMyOrder = (RelativeLayout) rootView.findViewById(R.id.rl_my_order);
        mFlOrderZhifu = (FrameLayout) rootView.findViewById(R.id.fl_order_zhifu);
        mTvOrderZhifu = (TextView) rootView.findViewById(R.id.tv_order_zhifu);
        mFlOrderFahuo = (FrameLayout) rootView.findViewById(R.id.fl_order_fahuo);
        mTvOrderFahuo = (TextView) rootView.findViewById(R.id.tv_order_fahuo);
        mFlOrderShouhuo = (FrameLayout) rootView.findViewById(R.id.fl_order_shouhuo);
        mTvOrderShouhuo = (TextView) rootView.findViewById(R.id.tv_order_shouhuo);
        mFlOrderPingjia = (FrameLayout) rootView.findViewById(R.id.fl_order_pingjia);
        mTvOrderPingjia = (TextView) rootView.findViewById(R.id.tv_order_pingjia);
        mFlOrderTuikuan = (FrameLayout) rootView.findViewById(R.id.fl_order_tuikuan);
        mTvOrderTuikuan = (TextView) rootView.findViewById(R.id.tv_order_tuikuan);

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_purchaser_mine_service);
        // Four columns laid out vertically: for example, six services fill one row of four and a
        // second row of two.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false));
        flPurchaserMyExpressContainer = (FrameLayout) rootView.findViewById(R.id.fl_purchaser_my_express_container);
        mIvMyShare = (ImageView) rootView.findViewById(R.id.iv_my_share);
        // The adapter starts empty and gets its items only when a BuyerInfo with a non-empty
        // service list arrives.
        mPurchaserMineServiceAdapter = new PurchaserMineServiceAdapter(mContext);
        mRecyclerView.setAdapter(mPurchaserMineServiceAdapter);

        //实例化图片
        if (AdvManager.getInstance().getIsShare()) {
            mIvMyShare.setVisibility(View.VISIBLE);
            // Upper-casing with Locale.ROOT makes the extension test independent of case and
            // device locale: "a.gif" and "a.GIF" both become "A.GIF" and load as animated, while
            // "a.png" falls through to the static loader.
            if (AdvManager.getInstance().getSharePic().toUpperCase(java.util.Locale.ROOT).endsWith(".GIF")) {
                ImageHelper.loadImageAsGif(mContext, AdvManager.getInstance().getSharePic()).into(mIvMyShare);
            } else {
                ImageHelper.loadImage(getActivity(), AdvManager.getInstance().getSharePic(), mIvMyShare);
            }
        } else {
            mIvMyShare.setVisibility(View.GONE);
        }
    }

    /**
     * Needs the view fields set by assignViews; the order tiles each open the order list route
     * with a fixed status query value and log their own analytics event, except the tuikuan tile,
     * which logs nothing.
     */
    @Override
    protected void registerListeners() {
        purchaserMyUserMessageIcon.setOnClickListener(this);
        purchaserMyUserName.setOnClickListener(this);
        purchaserMySetting.setOnClickListener(this);
        purchaserMyMessage.setOnClickListener(this);
        mIvMyShare.setOnClickListener(this);

        purchaserMyPurchaseAll.setOnClickListener(this);
        purchaserMyShopAll.setOnClickListener(this);
        purchaserMyGoodsAll.setOnClickListener(this);
        purchaserMyFootprint.setOnClickListener(this);
        // mRlMyOrder is registered again further down with an identical handler, and only the
        // later registration stays attached.
        mRlMyOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.onEvent(getActivity(), "c_moreorder");
                Routers.open("sylarel://buyerorderlist?status=0", getContext());
            }
        });
        mFlOrderFahuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.onEvent(getActivity(), "c_tobedeliver");
                Routers.open("sylarel://buyerorderlist?status=3", getContext());
            }
        });
        mFlOrderShouhuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.onEvent(getActivity(), "c_tobereceive,");
                Routers.open("sylarel://buyerorderlist?status=5", getContext());
            }
        });
        mFlOrderPingjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.onEvent(getActivity(), "c_tobeevaluate");
                Routers.open("sylarel://buyerorderlist?status=6", getContext());
            }
        });
        mFlOrderTuikuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Routers.open("sylarel://buyerorderlist?status=4", getContext());
            }
        });
        mRlMyOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.onEvent(getActivity(), "c_moreorder");
                Routers.open("sylarel://buyerorderlist?status=0", getContext());
            }
        });
        mFlOrderZhifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.onEvent(getActivity(), "c_tobepay");
                Routers.open("sylarel://buyerorderlist?status=2", getContext());
            }
        });
        // throttleFirst lets the first tap in each one-second window through and drops the rest:
        // taps at 0 ms and 400 ms start one switch, and a tap at 1200 ms starts another.
        RxView.clicks(purchaserMyStoreChange).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // A signed-out user, or one who already has a shop, goes through the account-type
                // switch; only a signed-in user without a shop is sent to the quick shop-creation
                // route instead.
                if (!AccountManager.getInstance().isLogin() || ShopManager.getInstance().checkShopExists()) {
                    showProgressDialog("身份切换中");
                    purchaserMyStoreChange.setClickable(true);
                    AnalyticsManager.onEvent(getActivity(), "c_home_switch");
                    // The switch runs asynchronously; the progress dialog shown above stays up
                    // until onNext or onError dismisses it.
                    AccountManager.getInstance().changeAccountType(AccountType.SUPPLIER, "2").subscribe(new BaseSubscriber<Object>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            dismissProgressDialog();
                        }

                        @Override
                        public void onNext(Object obj) {
                            dismissProgressDialog();
                            Logger.d("身份切换成功");
                            Intent intent = Routers.resolve("sylarel://supplier", getContext());
                            // NEW_TASK together with CLEAR_TASK drops the current task's back
                            // stack, so Back from the supplier screen cannot return to this page.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            // The switch flag is saved before finish, so it is stored even though
                            // the hosting activity closes right after.
                            AccountManager.getInstance().saveChange(true);//保存切换身份信息
                            getActivity().finish();
                        }
                    });
                } else {
                    Routers.open("sylarel://makeShopQuick", getContext());
                }
            }
        });
        // Same one-second throttle as the switch button; it logs the points analytics event and
        // then opens the integral centre route.
        RxView.clicks(ivIntegralCenter).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                AnalyticsManager.onEvent(mContext, "points_click");
                Routers.open("sylarel://integralCenter", getContext());
            }
        });
    }

    /**
     * Chooses a branch from AccountManager's current login state, not from whether buyerInfo is
     * null; a logged-out refresh may still carry a BuyerInfo whose score icon and service list get
     * used.
     */
    @Override
    public void showAccountInfo(final BuyerInfo buyerInfo) {
        if (AccountManager.getInstance().isLogin()) {
            handleLogin(buyerInfo);
        } else {
            handleNotLogin(buyerInfo);
        }
    }

    @Override
    public void showWechatDialog(WeChatInfo weChatInfo) {
        // Caches the info so that later WeChat service taps can reopen the dialog locally instead
        // of asking the presenter again, as long as the popup and save fields are non-empty.
        this.weChatInfo = weChatInfo;
        new CustomServiceWeChatDialog(getContext(), weChatInfo).show();
    }

    /**
     * Resets the header and counters to their signed-out look before looking at buyerInfo, so the
     * reset happens even when buyerInfo is null.
     */
    private void handleNotLogin(final BuyerInfo buyerInfo) {
        if (buyerInfo != null) {
            ImageHelper.loadImage(mContext, buyerInfo.getScoreUrl(), ivIntegralCenter, R.drawable.button_score_center, R.drawable.button_score_center);
        }
        // Replaces any avatar left from an earlier signed-in refresh with the bundled default head
        // image.
        ImageHelper.loadImageRes(mContext, R.drawable.img_user_head).into(purchaserMyUserMessageIcon);
        purchaserMyUserName.setText("未登录");

        purchaserMyPurchaseNum.setText("0");
        purchaserMyShopNum.setText("0");
        purchaserMyGoodsNum.setText("0");

        // INVISIBLE rather than GONE hides the badges but keeps their space, so the order tiles do
        // not shift.
        mTvOrderZhifu.setVisibility(View.INVISIBLE);
        mTvOrderFahuo.setVisibility(View.INVISIBLE);
        mTvOrderShouhuo.setVisibility(View.INVISIBLE);
        mTvOrderPingjia.setVisibility(View.INVISIBLE);
        mTvOrderTuikuan.setVisibility(View.INVISIBLE);

        purchaserMyUserIdenfy.setVisibility(View.GONE);
        purchaserMyUserMessageUserVip.setVisibility(View.GONE);

        // Stops after the visual reset when there is no data; the service grid then keeps whatever
        // items it already had.
        if (buyerInfo == null) {
            return;
        }
        //未登陆服务列表
        if (buyerInfo.getMyService() != null && buyerInfo.getMyService().size() > 0) {
            // A null or empty service list leaves the adapter's earlier items and listener in
            // place instead of clearing the grid.
            mPurchaserMineServiceAdapter.replaceAll(buyerInfo.getMyService());
            // The anonymous listener holds this call's buyerInfo, so taps use the snapshot from
            // the latest refresh that had services.
            mPurchaserMineServiceAdapter.setOnItemClickListener(new PurchaserMineServiceAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, BuyerInfo.MyService myService) {
                    checkMyService(buyerInfo, myService);
                }
            });
        }
    }


    /**
     * Fills the signed-in header, badges, services, counters and order badges from buyerInfo; a
     * null buyerInfo returns at once and leaves every view as it was.
     */
    private void handleLogin(final BuyerInfo buyerInfo) {
        if (buyerInfo == null) {
            return;
        }
        ImageHelper.loadImage(mContext, buyerInfo.getScoreUrl(), ivIntegralCenter, R.drawable.button_score_center, R.drawable.button_score_center);
        ImageHelper.loadImage(mContext, buyerInfo.getHeadIcon(), purchaserMyUserMessageIcon, 0, 0);
        purchaserMyUserName.setText(buyerInfo.getNickname());
        // Stored for onClick, where the avatar and the nickname open it.
        mLink = buyerInfo.getLink();
        purchaserMyUserIdenfy.setVisibility(View.VISIBLE);
        purchaserMyUserIdenfy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalUrlManager.getInstance().openLocalUrl(getContext(), LocalUrlType.purchaseLevel.getKey());
            }
        });
        purchaserMyUserMessageUserVip.setVisibility(View.VISIBLE);
        // The level badge goes first when purchaseIndex is present, followed by the server's buyer
        // badges in their given order, and the whole list is handed to the flow layout at once.
        List<BadgesIcon> icons = new ArrayList<>();
        BuyerInfo.PurchaseIndex purchaseIndex = buyerInfo.getPurchaseIndex();
        if (purchaseIndex != null) {
            ImageHelper.loadImage(mContext, purchaseIndex.getVipPic(), purchaserMyUserMessageUserVip, 0, 0);
            // The casts drop fractions: a level picture width of 48.7 becomes 48.
            icons.add(new BadgesIcon(purchaseIndex.getLevelPic(), (int) purchaseIndex.getLevelPicWidth(), (int) purchaseIndex.getLevelPicHeight()));
        }
        icons.addAll(buyerInfo.getBuyerBadges());
        purchaserMyUserIdenfy.setImages(icons);

        //已登陆服务列表
        if (buyerInfo.getMyService() != null && buyerInfo.getMyService().size() > 0) {
            // As in the signed-out branch, the grid is only refilled when the list has items.
            mPurchaserMineServiceAdapter.replaceAll(buyerInfo.getMyService());
            mPurchaserMineServiceAdapter.setOnItemClickListener(new PurchaserMineServiceAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, BuyerInfo.MyService myService) {
                    checkMyService(buyerInfo, myService);
                }
            });
        }
        // Without a like block the four counters keep their previous text.
        if (buyerInfo.getLike() != null) {
            purchaserMyPurchaseNum.setText(String.valueOf(buyerInfo.getLike().getSubjectCount()));
            purchaserMyShopNum.setText(String.valueOf(buyerInfo.getLike().getFavorShopCount()));
            purchaserMyGoodsNum.setText(String.valueOf(buyerInfo.getLike().getFavorProdCount()));
            purchaserMyFootprintNum.setText(String.valueOf(buyerInfo.getLike().getViewProdCount()));
        }
        if (buyerInfo.getOrder() != null) {
            long waitPayCount = buyerInfo.getOrder().getWaitPayCount();
            // Each badge follows the same rule: a count of 0 hides it, and any other value shows
            // it with that number, so a waitPayCount of 3 shows "3" on the zhifu tile.
            if (waitPayCount == 0) {
                mTvOrderZhifu.setVisibility(View.INVISIBLE);
            } else {
                mTvOrderZhifu.setVisibility(View.VISIBLE);
                mTvOrderZhifu.setText(String.valueOf(buyerInfo.getOrder().getWaitPayCount()));
            }
            long waitTranCount = buyerInfo.getOrder().getWaitTranCount();
            if (waitTranCount == 0) {
                mTvOrderFahuo.setVisibility(View.INVISIBLE);
            } else {
                mTvOrderFahuo.setVisibility(View.VISIBLE);
                mTvOrderFahuo.setText(String.valueOf(buyerInfo.getOrder().getWaitTranCount()));
            }
            long waitReceiveCount = buyerInfo.getOrder().getWaitReceiveCount();
            if (waitReceiveCount == 0) {
                mTvOrderShouhuo.setVisibility(View.INVISIBLE);
            } else {
                mTvOrderShouhuo.setVisibility(View.VISIBLE);
                mTvOrderShouhuo.setText(String.valueOf(buyerInfo.getOrder().getWaitReceiveCount()));
            }
            long waitEvalCount = buyerInfo.getOrder().getWaitEvalCount();
            if (waitEvalCount == 0) {
                mTvOrderPingjia.setVisibility(View.INVISIBLE);
            } else {
                mTvOrderPingjia.setVisibility(View.VISIBLE);
                mTvOrderPingjia.setText(String.valueOf(buyerInfo.getOrder().getWaitEvalCount()));
            }
        } else {
            // With no order data all five badges are hidden, the tuikuan one included.
            mTvOrderZhifu.setVisibility(View.INVISIBLE);
            mTvOrderFahuo.setVisibility(View.INVISIBLE);
            mTvOrderShouhuo.setVisibility(View.INVISIBLE);
            mTvOrderPingjia.setVisibility(View.INVISIBLE);
            mTvOrderTuikuan.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Service item names that checkMyService compares with equals; names that match none of them
     * fall through to opening the item's own URL.
     */
    private static final String REN_ZEHENG = "c_attestation";
    private static final String JIFEN_MALL = "c_Integralmall";
    private static final String PHONE = "c_servicetel";
    private static final String QQ = "c_serviceQQ";
    private static final String Enterprise_WeChat = "c_serviceWeChat";
    private static final String PARTNER = "c_citypartner";

    private static final String STORE_FOCUS = "storeFocus";
    private static final String AFTER_SALE = "aftersale";
    private static final String QQ_NUMBER = "100000001";
    private static final String COUPON = "c_coupon";
    private static final String CHANGE_IDENTIFY = "c_switchtoseller";
    private static final String YIWUBUY = "c_yiwubuy";

    /**
     * Runs for every service-grid tap and chooses one action by exact, case-sensitive name match,
     * checked in the order written; the first match wins.
     */
    private void checkMyService(BuyerInfo buyerInfo, BuyerInfo.MyService service) {
        //订阅微信，公众号
        if (service.getSideMarkType() == 3) {
            // Runs before the name dispatch, so a sideMarkType of 3 always asks the presenter to
            // flush the subscription for that name, whichever branch then handles the tap.
            mPresenter.flushSubscribe(service.getName());
        }
        // Verification, store focus and coupon items require login and otherwise open the login
        // route; the remaining branches act without checking login.
        if (REN_ZEHENG.equals(service.getName())) {
            if (AccountManager.getInstance().isLogin()) {
                clickRenZheng(buyerInfo.getAuthStatus());
            } else {
                Routers.open("sylarel://userLogin", getContext());
            }
        } else if (JIFEN_MALL.equals(service.getName())) {
            AnalyticsManager.onEvent(getActivity(), "c_Integralmall");
            // Asks the presenter for a URL; gotoDuiba is the view callback that opens a URL it is
            // given.
            mPresenter.getDuibaAutoLoginUrl();
        } else if (PHONE.equals(service.getName())) {
            AnalyticsManager.onEvent(getActivity(), "c_Servicetel");
            IntentUtils.call(getActivity(), "4000000000");
        } else if (QQ.equals(service.getName())) {
            // Opens the chat intent only when one of the two QQ packages is installed; otherwise a
            // toast asks the user to install it, and no analytics event is logged.
            if (isQQClientAvailable(getActivity())) {
                Intent intent = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=100000001&version=1"));
                startActivity(intent);
                AnalyticsManager.onEvent(getActivity(), "c_ServiceQQ");
            } else {
                ToastUtils.showShortToast(getActivity(), "请先安装手机QQ哦~");
            }
        } else if (Enterprise_WeChat.equals(service.getName())) {
            if (isWeChatClientAvailable(getActivity())) {
                // The cached info is used only when it has both a non-empty popup and a non-empty
                // save value; otherwise the presenter is asked for fresh data.
                if (weChatInfo != null &&
                        !TextUtils.isEmpty(weChatInfo.getPopup()) &&
                        !TextUtils.isEmpty(weChatInfo.getSave())) {
                    showWechatDialog(weChatInfo);
                } else {
                    mPresenter.getWechatImage();
                }
            } else {
                ToastUtils.showShortToast(getActivity(), "请先安装微信客户端哦~");
            }
        } else if (PARTNER.equals(service.getName())) {
            // Goes through pullWeChatShortApp, which checks that WeChat is installed before it
            // sends the launch request.
            pullWeChatShortApp(mContext);
        } else if (STORE_FOCUS.equals(service.getName())) {
            if (AccountManager.getInstance().isLogin()) {
                Routers.open(service.getUrl(), mContext);
            } else {
                Routers.open("sylarel://userLogin", getContext());
            }
        } else if (AFTER_SALE.equals(service.getName())) {
            IntentUtils.call(getActivity(), "13800000000");
        } else if (COUPON.equals(service.getName())) {
            if (AccountManager.getInstance().isLogin()) {
                Routers.open(service.getUrl(), mContext);
            } else {
                Routers.open("sylarel://userLogin", getContext());
            }
        } else if (CHANGE_IDENTIFY.equals(service.getName())) {
            // Same switch flow and success handling as the header button, but it does not check
            // login or shop existence before switching.
            showProgressDialog("身份切换中");
            purchaserMyStoreChange.setClickable(true);
            AnalyticsManager.onEvent(getActivity(), "c_home_switch");
            AccountManager.getInstance().changeAccountType(AccountType.SUPPLIER, "2").subscribe(new BaseSubscriber<Object>() {

                @Override
                public void onNext(Object obj) {
                    dismissProgressDialog();
                    Logger.d("身份切换成功");
                    Intent intent = Routers.resolve("sylarel://supplier", getContext());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    AccountManager.getInstance().saveChange(true);//保存切换身份信息
                    getActivity().finish();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    dismissProgressDialog();
                }
            });
        } else if (YIWUBUY.equals(service.getName())) {
            // Hands the whole launch to WXManager; no install check or toast happens in this class
            // for this item.
            WXManager.openMiniProgram(mContext, "YIWUBUY_MINI_PROGRAM_ID");
        } else {
            // Fallback for every unmatched name: the server-supplied URL goes straight to the
            // router.
            Routers.open(service.getUrl(), mContext);
        }
    }

    /**
     * Maps the verification status string to a page or a dialog; a status matching none of the
     * cases opens nothing.
     */
    private void clickRenZheng(String authStatus) {
        if ("0".equals(authStatus)) {//未认证
            LocalUrlManager.getInstance().openLocalUrl(getContext(), LocalUrlType.ycbIdentityVerify.getKey());
        } else if ("101".equals(authStatus)) {
            showIdentifyDialog();
        } else if ("102".equals(authStatus)) {
            showIdentifyDialog();
        } else if ("103".equals(authStatus)) {
            showIdentifyDialog();
        } else if ("2".equals(authStatus)) {//个人认证
            LocalUrlManager.getInstance().openLocalUrl(getActivity(), LocalUrlType.ycbPersonalRealAuthenticationSuccess.getKey());
        } else if ("3".equals(authStatus)) {//企业认证
            LocalUrlManager.getInstance().openLocalUrl(getActivity(), LocalUrlType.ycbCompanyAuthenticationSuccess.getKey());
        }
        // Logged for every status, the unmatched ones included, since it sits after the chain.
        AnalyticsManager.onEvent(mContext, "c_attestation");
    }

    /**
     * Message-only dialog; its single button has a null listener and just closes it.
     */
    private void showIdentifyDialog() {
        new AlertDialog.Builder(getContext())
                .setMessage("身份认证即将审核通过，请耐心等待~")
                .setNegativeButton("确定", null)
                .show();
    }

    /**
     * Returns false, turning off the base class's event bus registration hook for this fragment.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    /**
     * Only the share image is requested here; account data is requested from onResume and
     * onHiddenChanged.
     */
    @Override
    protected void doAction() {
        mPresenter.getShareImage();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            mPresenter.refreshAccountInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes account data, then relabels the switch button with the same test its click
        // handler uses: "切换至卖家" for a signed-out user or an existing shop, "我要开店" otherwise.
        mPresenter.refreshAccountInfo();
        if (!AccountManager.getInstance().isLogin() || ShopManager.getInstance().checkShopExists()) {
            purchaserMyStoreChange.setText("切换至卖家");
        } else {
            purchaserMyStoreChange.setText("我要开店");
        }
    }

    @Override
    public void showImage() {
        if (AdvManager.getInstance().getIsShare()) {
            mIvMyShare.setVisibility(View.VISIBLE);
            if (AdvManager.getInstance().getSharePic().toUpperCase(java.util.Locale.ROOT).endsWith(".GIF")) {
                ImageHelper.loadImageAsGif(mContext, AdvManager.getInstance().getSharePic()).into(mIvMyShare);
            } else {
                ImageHelper.loadImage(getActivity(), AdvManager.getInstance().getSharePic(), mIvMyShare);
            }
            //是否展示，曝光统计
            AdvManager.getInstance().uploadTrackView(String.valueOf(AdvManager.ADV_SHARE_PUR), AdvManager.getInstance().getShareId());
        } else {
            mIvMyShare.setVisibility(View.GONE);
        }
    }

    @Override
    public void gotoDuiba(String url) {
        Routers.open(url, getContext());
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.purchaser_my_user_message_icon) {
            if (AccountManager.getInstance().isLogin()) {
                // Avatar and nickname both open the stored profile link, which is null until
                // handleLogin has received a non-null BuyerInfo.
                Routers.open(mLink, mContext);
            } else {
                Routers.open("sylarel://userLogin", getContext());
            }
        } else if (id == R.id.purchaser_my_user_name) {
            if (AccountManager.getInstance().isLogin()) {
                Routers.open(mLink, mContext);
            } else {
                Routers.open("sylarel://userLogin", getContext());
            }
        } else if (id == R.id.purchaser_my_shop_all) {
            if (AccountManager.getInstance().isLogin()) {
                AnalyticsManager.onEvent(getActivity(), "c_collectshop");
                FocusShopDynamicsActivity.start(mActivity);
            } else {
                Routers.open("sylarel://userLogin", getContext());
            }
        } else if (id == R.id.purchaser_my_goods_all) {
            if (AccountManager.getInstance().isLogin()) {
                AnalyticsManager.onEvent(getActivity(), "c_collectproduct");
                Routers.open("sylarel://myFocusProduct", mContext);
            } else {
                Routers.open("sylarel://userLogin", getContext());
            }
        } else if (id == R.id.purchaser_my_footprint) {
            if (AccountManager.getInstance().isLogin()) {
                FootprintActivity.startActivity(mActivity);
            } else {
                Routers.open("sylarel://userLogin", getContext());
            }
        } else if (id == R.id.purchaser_my_purchase_all) {
            if (AccountManager.getInstance().isLogin()) {
                AnalyticsManager.onEvent(getActivity(), "c_mypurchase");
                LocalUrlManager.getInstance().openLocalUrl(getActivity(), LocalUrlType.ycbPurchaseOrder.getKey());
            } else {
                Routers.open("sylarel://userLogin", getContext());
            }
        } else if (id == R.id.purchaser_my_setting) {
            AnalyticsManager.onEvent(getActivity(), "c_Set");
            startActivity(new Intent(getActivity(), MySettingActivity.class));
        } else if (id == R.id.iv_my_share) {
            // Opens the share URL and then reports a click-tracking event, separate from the view
            // event sent in showImage.
            Routers.open(AdvManager.getInstance().getShareUrl(), getContext());
            AdvManager.getInstance().uploadTrackInfo(String.valueOf(AdvManager.ADV_SHARE_PUR), AdvManager.getInstance().getShareId());
        } else if (id == R.id.purchaser_my_message) {
            AnalyticsManager.onEvent(getActivity(), "message");
            Routers.open("sylarel://messageCategory", getActivity());
        }
    }

    /**
     * Reports whether either of two QQ package names is installed, trying the lighter package
     * first; getPackageInfo throws NameNotFoundException for a missing package, which the catches
     * turn into false.
     */
    public static boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        boolean bSucc;
        try {
            if (packageManager.getPackageInfo("com.tencent.qqlite", PackageManager.GET_SIGNATURES) != null) {
                bSucc = true;
            } else {
                bSucc = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            bSucc = false;
        }
        // The second package is looked up only when the first was not found, so the result is true
        // if either exists.
        if (!bSucc) {
            try {
                if (packageManager.getPackageInfo("com.tencent.mobileqq", PackageManager.GET_SIGNATURES) != null) {
                    bSucc = true;
                } else {
                    bSucc = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bSucc;
    }

    /**
     * Same lookup for the single WeChat package name; bSucc starts false, so any exception leaves
     * the result false.
     */
    public static boolean isWeChatClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        boolean bSucc = false;
        try {
            if (packageManager.getPackageInfo("com.tencent.mm", PackageManager.GET_SIGNATURES) != null) {
                bSucc = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bSucc;
    }

    /**
     * Builds an IWXAPI with the app id read from the WECHAT_APPID property and launches the
     * partner mini program by its user name, without caching the API object between calls.
     */
    public void pullWeChatShortApp(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, PropertiesManager.getInstance().getProperties(context, "WECHAT_APPID"));
        // When WeChat is not installed no request is sent, and a toast asks the user to install
        // it.
        if (api.isWXAppInstalled()) {
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "PARTNER_MINI_PROGRAM_ID"; // 填小程序原始id
            req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
            api.sendReq(req);
        } else {
            ToastUtils.showShortToast(getActivity(), "请先安装微信哦~");
        }
    }
}
