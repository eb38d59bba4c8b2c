/*
 * Builds the purchaser's personal screen: profile header, favourite counters, order status badges,
 * verification state, points label and service shortcuts. Nearly every account-dependent view is
 * written by one subscription to AccountManager's buyer preference, made in assignViews and
 * cleared in onDestroyView. A null value draws the logged-out state and a BuyerInfo draws the
 * logged-in one. Pull-to-refresh, doAction, onResume, onHiddenChanged and setUserVisibleHint only
 * ask AccountManager to refresh, and any new value comes back through that same subscription.
 * Fixed rows use the shared onClick switch wired in registerListeners, while showImage,
 * showGuideView, gotoDuiba and onRefreshComplete are this fragment's MyContract.View callbacks.
 */
package cn.sylarel.merchants.app.purchaser.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.android.utils.IntentUtils;
import cn.sylarel.android.utils.ScreenUtils;
import cn.sylarel.android.utils.ToastUtils;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.activity.MySettingActivity;
import cn.sylarel.merchants.app.purchaser.model.request.BuyerInfoRequest;
import cn.sylarel.merchants.app.purchaser.presenter.MyContract;
import cn.sylarel.merchants.app.purchaser.presenter.MyPresenter;
import cn.sylarel.merchants.app.purchaser.widget.MessageImageView;
import cn.sylarel.merchants.appstub.PropertiesManager;
import cn.sylarel.merchants.lib.base.BaseFragment;
import cn.sylarel.merchants.lib.base.enums.AccountType;
import cn.sylarel.merchants.lib.base.http.BaseSubscriber;
import cn.sylarel.merchants.lib.base.manager.AccountManager;
import cn.sylarel.merchants.lib.base.manager.AdvManager;
import cn.sylarel.merchants.lib.base.model.response.BuyerInfo;
import cn.sylarel.merchants.lib.base.utils.ImageHelper;
import cn.sylarel.merchants.lib.base.utils.LoginInterceptor;
import cn.sylarel.merchants.lib.base.utils.Routers;
import cn.sylarel.merchants.lib.base.widgets.FlowIconLayout;
import cn.sylarel.merchants.lib.base.widgets.HighLightView;
import cn.sylarel.merchants.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.merchants.lib.base.widgets.refresh.PullToRefreshLayout;
import cn.sylarel.merchants.lib.statistics.AnalyticsManager;

import com.f2prateek.rx.preferences.Preference;
import com.orhanobut.logger.Logger;

import java.util.Observable;
import java.util.Observer;

import net.wequick.small.Small;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 描述：我的
 */

public class MyFragment extends BaseFragment<MyPresenter> implements MyContract.View, View.OnClickListener, Observer {
    BuyerInfoRequest mBuyerInfoRequest = new BuyerInfoRequest();
    /**
     * The pull-to-refresh container; its listener is set in assignViews and its spinner is stopped
     * only through onRefreshComplete.
     */
    private PullToRefreshLayout mPullToRefreshLayout;
    private ImageView mIvIcon;
    private LinearLayout mLlMyPurchase;
    private LinearLayout mLlMyShop;
    private LinearLayout mLlMyGoods;
    /**
     * Message icon; its tap goes through the shared onClick and opens the message category route
     * with no login check in this class.
     */
    private MessageImageView mIvMyMessage;
    /**
     * Share icon; its visibility and picture come from AdvManager, checked once in assignViews and
     * again each time showImage runs.
     */
    private ImageView mIvMyshare;
    private TextView mTvMyPurshase;
    private TextView mTvMyShop;
    private TextView mTvMyGoods;
    private RelativeLayout mRlMyIdentity;
    private RelativeLayout mRlMyPhone;
    private RelativeLayout mRlMyQq;
    private TextView mTvMyQq;
    private RelativeLayout mRlMySetting;
    private TextView mTvName;
    private TextView mTvDesc;
    private FrameLayout mFlMyIcon;
    private LinearLayout mLlHeader;
    private FlowIconLayout mFilBuyerIcons;
    /**
     * Counters for subjects, favourite shops and favourite products; only the preference
     * subscription writes them, with "0" in the logged-out branch.
     */
    private TextView mTvMyPurchasenum;
    private TextView mTvMyShopnum;
    private TextView mTvMyGoodsnum;
    /**
     * Holds the buyer preference subscription. clear() in onDestroyView unsubscribes it but leaves
     * the composite usable, so a view created again for the same fragment instance can add a new
     * subscription to it.
     */
    private CompositeSubscription mCompositeSubscription;
    /**
     * Assigned in assignViews from AccountManager; the subscription treats a null value as logged
     * out and any BuyerInfo as logged in.
     */
    private Preference<BuyerInfo> mBuyerPreference;
    /**
     * The account-type switch row; onClick disables it while the switch runs, and showGuideView
     * uses it as the highlight target.
     */
    private LinearLayout mLlMyIdentity;
    /**
     * Points mall row; it always goes through the shared onClick and a presenter request, in both
     * login states.
     */
    private RelativeLayout mRlDuiba;
    /**
     * Points label; its text and click target are rewritten on every emission, either as a login
     * link or as a link to the score URL.
     */
    private TextView mTvMyjifen;
    /**
     * Verification text; the logged-out branch and the auth status switch are the only places that
     * write it.
     */
    private TextView  mTvVerify;
    private RelativeLayout mRlBar;

    /**
     * Badges over the five order status icons, filled from the wait-confirm, wait-pay, wait-tran,
     * wait-receive and wait-eval counts in that order, matching the status values 1 to 5 used when
     * the icons are tapped.
     */
    private TextView mTvOrderQueren;
    private TextView mTvOrderZhifu;
    private TextView mTvOrderFahuo;
    private TextView mTvOrderShouhuo;
    private TextView mTvOrderPingjia;

    /**
     * Click targets under those badges; their listeners are replaced per emission, leading to
     * login when logged out and to a status-filtered order list when order data exists.
     */
    FrameLayout mFlOrderQueren;
    FrameLayout mFlOrderZhifu;
    FrameLayout mFlOrderFahuo;
    FrameLayout mFlOrderShouhuo;
    FrameLayout mFlOrderPingjia;
    RelativeLayout mRlMyOrder;

    /**
     * The arguments bundle is always empty, and getExtras reads nothing from it.
     */
    public static MyFragment newInstance() {
        Bundle args = new Bundle();
        MyFragment fragment = new MyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public MyFragment() {
        // The composite is created once per fragment instance, not once per view.
        mCompositeSubscription = new CompositeSubscription();
    }

    @Override
    protected MyPresenter initPresenter() {
        return new MyPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void assignViews(View view) {
        // Each lookup assumes fragment_my defines the id; a missing id leaves the field null, and
        // the first setter or listener call on it throws NullPointerException.
        mPullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.pull_to_refresh);
        mIvIcon = (ImageView) view.findViewById(R.id.iv_icon);
        mLlMyIdentity = (LinearLayout) view.findViewById(R.id.ll_my_identity);
        mIvMyMessage = (MessageImageView) view.findViewById(R.id.iv_my_message);
        mFlMyIcon = (FrameLayout) view.findViewById(R.id.fl_my_icon);
        mIvIcon = (ImageView) view.findViewById(R.id.iv_icon);
        mLlMyShop = (LinearLayout) view.findViewById(R.id.ll_my_shop);
        mTvMyShop = (TextView) view.findViewById(R.id.tv_my_shop);
        mLlMyGoods = (LinearLayout) view.findViewById(R.id.ll_my_goods);
        mTvMyGoods = (TextView) view.findViewById(R.id.tv_my_goods);
        mRlMyIdentity = (RelativeLayout) view.findViewById(R.id.rl_my_identity);
        mRlMyPhone = (RelativeLayout) view.findViewById(R.id.rl_my_phone);
        mRlMyQq = (RelativeLayout) view.findViewById(R.id.rl_my_qq);
        mTvMyQq = (TextView) view.findViewById(R.id.tv_my_qq);
        mRlMySetting = (RelativeLayout) view.findViewById(R.id.rl_my_setting);
        mTvName = (TextView) view.findViewById(R.id.tv_my_name);
        mTvDesc = (TextView) view.findViewById(R.id.tv_my_desc);
        mLlHeader = (LinearLayout) view.findViewById(R.id.ll_my_head);
        mIvMyshare = (ImageView) view.findViewById(R.id.iv_my_share);
        mTvVerify = (TextView) view.findViewById(R.id.tv_verify);
        mRlBar = (RelativeLayout) view.findViewById(R.id.rl_bar);

        mFilBuyerIcons = (FlowIconLayout) view.findViewById(R.id.fil_buyer_icons);
        mLlMyPurchase = (LinearLayout) view.findViewById(R.id.ll_my_purchase);
        mTvMyPurchasenum = (TextView) view.findViewById(R.id.tv_my_purchasenum);
        mTvMyPurshase = (TextView) view.findViewById(R.id.tv_my_purshase);
        mLlMyShop = (LinearLayout) view.findViewById(R.id.ll_my_shop);
        mTvMyShopnum = (TextView) view.findViewById(R.id.tv_my_shopnum);
        mTvMyShop = (TextView) view.findViewById(R.id.tv_my_shop);
        mLlMyGoods = (LinearLayout) view.findViewById(R.id.ll_my_goods);
        mTvMyGoodsnum = (TextView) view.findViewById(R.id.tv_my_goodsnum);
        mTvMyGoods = (TextView) view.findViewById(R.id.tv_my_goods);

        // The order row and its five status icons are looked up as container and badge pairs; the
        // containers take taps and the text views only show counts.
        mRlMyOrder = (RelativeLayout) view.findViewById(R.id.rl_my_order);
        mFlOrderQueren = (FrameLayout) view.findViewById(R.id.fl_order_queren);
        mTvOrderQueren = (TextView) view.findViewById(R.id.tv_order_queren);
        mFlOrderZhifu = (FrameLayout) view.findViewById(R.id.fl_order_zhifu);
        mTvOrderZhifu = (TextView) view.findViewById(R.id.tv_order_zhifu);
        mFlOrderFahuo = (FrameLayout) view.findViewById(R.id.fl_order_fahuo);
        mTvOrderFahuo = (TextView) view.findViewById(R.id.tv_order_fahuo);
        mFlOrderShouhuo = (FrameLayout) view.findViewById(R.id.fl_order_shouhuo);
        mTvOrderShouhuo = (TextView) view.findViewById(R.id.tv_order_shouhuo);
        mFlOrderPingjia = (FrameLayout) view.findViewById(R.id.fl_order_pingjia);
        mTvOrderPingjia = (TextView) view.findViewById(R.id.tv_order_pingjia);

        // The points label and the points mall row are separate views: the label's listener is set
        // per emission, and the row's listener comes from registerListeners.
        mTvMyjifen = (TextView) view.findViewById(R.id.tv_my_jifen);
        mRlDuiba = (RelativeLayout) view.findViewById(R.id.rl_my_duiba);

        // Refreshing goes through AccountManager rather than the presenter, so the refreshed data
        // reaches the screen only through the preference subscription set up below.
        mPullToRefreshLayout.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // onNext is left empty because the screen is redrawn only from the buyer
                // preference subscription. This callback only ends the refresh spinner.
                AccountManager.getInstance().refreshBuyerInfo(new BaseSubscriber<BuyerInfo>() {
                    @Override
                    public void onNext(BuyerInfo myResponse) {

                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The spinner is stopped on both completion and error, so a failed refresh
                        // never leaves it spinning.
                        onRefreshComplete();
                        super.onError(e);
                    }
                });
            }

            @Override
            public void onLoadMore() {

            }
        });
        mBuyerPreference = AccountManager.getInstance().getBuyerPreference();
        // The buyer preference drives every logged-in and logged-out field on this screen, so
        // pull-to-refresh and the refreshUserInfo calls below have no visible effect unless a new
        // value reaches this stream. The subscription lives in mCompositeSubscription and ends in
        // onDestroyView.
        mCompositeSubscription.add(mBuyerPreference.asObservable()
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BuyerInfo>() {
                    @Override
                    public void onNext(final BuyerInfo myResponse) {
                        // Each branch resets every text, badge and click target it owns, because
                        // views keep the values and listeners from the previous emission. A logout
                        // after a login would otherwise leave the old counts and order links in
                        // place.
                        if (null == myResponse) {//未登录状态
                            // Logged out: the avatar falls back to the bundled placeholder, the
                            // badge row gets null, and the description icon is removed, because
                            // the logged-in branch may have set it for an empty description.
                            mIvIcon.setImageResource(R.drawable.img_user_head);
                            mTvName.setText("点击登录");
                            mFilBuyerIcons.setImages(null);
                            mTvDesc.setText("完善个人资料，让供应商更信任你～");
                            mTvDesc.setCompoundDrawables(null, null, null, null);
                            mTvVerify.setText("认证后权益更多");
                            // The counters are forced to "0" here because the logged-in branch
                            // writes them only when like data exists.
                            mTvMyPurchasenum.setText("0");
                            mTvMyShopnum.setText("0");
                            mTvMyGoodsnum.setText("0");

                            // This listener and the fragment-wide one from registerListeners
                            // replace each other, and whichever is set last wins; onClick has no
                            // case for rl_my_identity, so only these per-state listeners do
                            // anything for this row.
                            mRlMyIdentity.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Routers.open("sylarel://userLogin", MyFragment.this.getContext());
                                }
                            });
                            // Each of the five status badges is hidden and its icon sends the user
                            // to login, one pair per status, in the same order as in the logged-in
                            // branch.
                            mTvOrderQueren.setVisibility(View.INVISIBLE);
                            mFlOrderQueren.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Routers.open("sylarel://userLogin", MyFragment.this.getContext());
                                }
                            });
                            mTvOrderZhifu.setVisibility(View.INVISIBLE);
                            mFlOrderZhifu.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Routers.open("sylarel://userLogin", MyFragment.this.getContext());
                                }
                            });
                            mTvOrderFahuo.setVisibility(View.INVISIBLE);
                            mFlOrderFahuo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Routers.open("sylarel://userLogin", MyFragment.this.getContext());
                                }
                            });
                            mTvOrderShouhuo.setVisibility(View.INVISIBLE);
                            mFlOrderShouhuo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Routers.open("sylarel://userLogin", MyFragment.this.getContext());
                                }
                            });
                            mTvOrderPingjia.setVisibility(View.INVISIBLE);
                            mFlOrderPingjia.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Routers.open("sylarel://userLogin", MyFragment.this.getContext());
                                }
                            });
                            // The "more orders" row also leads to login while logged out, like the
                            // five status icons above it.
                            mRlMyOrder.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Routers.open("sylarel://userLogin", MyFragment.this.getContext());
                                }
                            });

                            // The points label becomes the login link while logged out; the
                            // separate rl_my_duiba row keeps its onClick behaviour in both states.
                            mTvMyjifen.setText(" 未登录 >");
                            mTvMyjifen.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Routers.open("sylarel://userLogin", MyFragment.this.getContext());
                                }
                            });

                        } else {
                            // Logged in: the avatar is loaded from the head icon URL with the
                            // activity as context, and the nickname is shown as the response gives
                            // it.
                            ImageHelper.loadImage(getActivity(), myResponse.getHeadIcon(), mIvIcon);
                            mTvName.setText(myResponse.getNickname());

                            if (TextUtils.isEmpty(myResponse.getDescribe())) {
                                Drawable drawableEdited = getResources().getDrawable(R.drawable.ic_edited);
                                // setCompoundDrawables draws a drawable using its own bounds.
                                // Without this setBounds call the icon would have empty bounds and
                                // would not appear.
                                drawableEdited.setBounds(0, 0, drawableEdited.getMinimumWidth(), drawableEdited.getMinimumHeight());
                                //设置icon到TextView的左边
                                mTvDesc.setCompoundDrawables(drawableEdited, null, null, null);
                                // The padding is in pixels, not dp.
                                mTvDesc.setCompoundDrawablePadding(12);

                                // For example, a percent of 60 produces "资料完善度 60 % ,立即完善资料".
                                mTvDesc.setText("资料完善度 " + myResponse.getPercent() + " % ,立即完善资料");

                            } else {
                                mTvDesc.setText(myResponse.getDescribe());
                                // The icon is cleared here because an earlier emission with an
                                // empty description may have set it.
                                mTvDesc.setCompoundDrawables(null, null, null, null);
                            }
                            // The same setImages call receives null in the logged-out branch, so
                            // the badge row is emptied on logout and refilled from the response
                            // here.
                            mFilBuyerIcons.setImages(myResponse.getBuyerBadges());
                            // With no like data, the three counters keep whatever they showed
                            // before, which after a logout is "0".
                            if (myResponse.getLike() != null) {
                                // Concatenating with an empty string passes a String to setText.
                                // TextView.setText(int) would look the number up as a string
                                // resource instead of showing it.
                                mTvMyPurchasenum.setText(myResponse.getLike().getSubjectCount() + "");
                                mTvMyShopnum.setText(myResponse.getLike().getFavorShopCount() + "");
                                mTvMyGoodsnum.setText(myResponse.getLike().getFavorProdCount() + "");
                            }

                            if (myResponse.getOrder() != null) {
                                // A zero count hides the badge with INVISIBLE, not GONE, so the
                                // order icons keep their layout positions. Any non-zero count is
                                // shown as its number.
                                if (myResponse.getOrder().getWaitConfirmCount() == 0) {
                                    mTvOrderQueren.setVisibility(View.INVISIBLE);
                                } else {
                                    mTvOrderQueren.setVisibility(View.VISIBLE);
                                    mTvOrderQueren.setText(myResponse.getOrder().getWaitConfirmCount() + "");
                                }

                                if (myResponse.getOrder().getWaitPayCount() == 0) {
                                    mTvOrderZhifu.setVisibility(View.INVISIBLE);
                                } else {
                                    mTvOrderZhifu.setVisibility(View.VISIBLE);
                                    mTvOrderZhifu.setText(myResponse.getOrder().getWaitPayCount() + "");
                                }
                                if (myResponse.getOrder().getWaitTranCount() == 0) {
                                    mTvOrderFahuo.setVisibility(View.INVISIBLE);
                                } else {
                                    mTvOrderFahuo.setVisibility(View.VISIBLE);
                                    mTvOrderFahuo.setText(myResponse.getOrder().getWaitTranCount() + "");
                                }
                                if (myResponse.getOrder().getWaitReceiveCount() == 0) {
                                    mTvOrderShouhuo.setVisibility(View.INVISIBLE);
                                } else {
                                    mTvOrderShouhuo.setVisibility(View.VISIBLE);
                                    mTvOrderShouhuo.setText(myResponse.getOrder().getWaitReceiveCount() + "");
                                }
                                if (myResponse.getOrder().getWaitEvalCount() == 0) {
                                    mTvOrderPingjia.setVisibility(View.INVISIBLE);
                                } else {
                                    mTvOrderPingjia.setVisibility(View.VISIBLE);
                                    mTvOrderPingjia.setText(myResponse.getOrder().getWaitEvalCount() + "");
                                }

                                // Each status listener below logs its analytics event before
                                // opening the route. Each one captures only a fixed status and
                                // none of the counts, so later count changes need no rebinding.
                                mFlOrderQueren.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AnalyticsManager.onEvent(getActivity(), "c_tobeconfirmed");
                                        // Each status icon opens the order list filtered by one
                                        // status, 1 to 5; the "more orders" row uses status 0.
                                        Routers.open("sylarel://buyerorderlist?status=1", MyFragment.this.getContext());
                                    }
                                });
                                mFlOrderZhifu.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AnalyticsManager.onEvent(getActivity(), "c_tobepay");
                                        Routers.open("sylarel://buyerorderlist?status=2", MyFragment.this.getContext());
                                    }
                                });
                                mFlOrderFahuo.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AnalyticsManager.onEvent(getActivity(), "c_tobedeliver");
                                        Routers.open("sylarel://buyerorderlist?status=3", MyFragment.this.getContext());
                                    }
                                });
                                mFlOrderShouhuo.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AnalyticsManager.onEvent(getActivity(), "c_tobereceive,");
                                        Routers.open("sylarel://buyerorderlist?status=4", MyFragment.this.getContext());
                                    }
                                });
                                mFlOrderPingjia.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AnalyticsManager.onEvent(getActivity(), "c_tobeevaluate");
                                        Routers.open("sylarel://buyerorderlist?status=5", MyFragment.this.getContext());
                                    }
                                });
                                // The more-orders row is rebound only here. After a logout
                                // followed by a login whose response has no order data, it keeps
                                // the login redirect from the logged-out branch.
                                mRlMyOrder.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AnalyticsManager.onEvent(getActivity(), "c_moreorder");
                                        Routers.open("sylarel://buyerorderlist?status=0", MyFragment.this.getContext());
                                    }
                                });
                            }else {
                                // Without order data only the badges are hidden; the order click
                                // listeners are not rebound in this branch.
                                mTvOrderQueren.setVisibility(View.INVISIBLE);
                                mTvOrderZhifu.setVisibility(View.INVISIBLE);
                                mTvOrderFahuo.setVisibility(View.INVISIBLE);
                                mTvOrderShouhuo.setVisibility(View.INVISIBLE);
                                mTvOrderPingjia.setVisibility(View.INVISIBLE);
                            }

                            // An auth status that matches no case leaves the previous verify text
                            // and identity click listener unchanged. The statuses 101, 102 and 103
                            // all show the pending dialog instead of opening a page.
                            switch (myResponse.getAuthStatus()) {
                                // If getAuthStatus() returns null, Java throws
                                // NullPointerException before any case is compared, because a
                                // String switch calls hashCode on the value.
                                case "101":
                                    mTvVerify.setText("身份认证审核中");
                                    mRlMyIdentity.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            showIdentifyDialog();
                                        }
                                    });
                                    break;
                                // Statuses "2", "0" and "3" open pages whose URLs are looked up
                                // under PERSON_VERIFY_URL, VERIFY_URL and CUSTOM_VERIFY_URL. Each
                                // lookup runs at tap time, not when the listener is bound.
                                case "2":
                                    mTvVerify.setText("已通过个人认证");
                                    mRlMyIdentity.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Verification pages are opened from URLs looked up by
                                            // key in PropertiesManager, not from fixed strings.
                                            Routers.open(PropertiesManager.getInstance()
                                                    .getProperties(getContext(), "PERSON_VERIFY_URL"), getContext());
                                        }
                                    });
                                    break;
                                case "0":
                                    mTvVerify.setText("认证后权益更多");
                                    mRlMyIdentity.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Routers.open(PropertiesManager.getInstance()
                                                    .getProperties(getContext(), "VERIFY_URL"), getContext());
                                        }
                                    });
                                    break;
                                case "102":
                                    mTvVerify.setText("身份认证审核中");
                                    mRlMyIdentity.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            showIdentifyDialog();
                                        }
                                    });


                                    break;
                                case "103":
                                    mTvVerify.setText("身份认证审核中");
                                    mRlMyIdentity.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            showIdentifyDialog();
                                        }
                                    });


                                    break;
                                case "3":
                                    mTvVerify.setText("已通过企业认证");
                                    mRlMyIdentity.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Routers.open(PropertiesManager.getInstance()
                                                    .getProperties(getContext(), "CUSTOM_VERIFY_URL"), getContext());

                                        }
                                    });

                                    break;
                            }

                            // For example, a score of 120 gives the label "积分 120 >", so the
                            // logged-out text " 未登录 >" is fully replaced on login.
                            mTvMyjifen.setText("积分 " + myResponse.getScore() + " >");
                            mTvMyjifen.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The score URL comes from the response captured when this
                                    // listener was bound, not from a later emission.
                                    Routers.open(myResponse.getScoreUrl(), MyFragment.this.getContext());
                                    AnalyticsManager.onEvent(getActivity(), "c_myintegral");
                                }
                            });
                        }
                    }
                }));

        // Shows the share icon from whatever share state AdvManager already holds; showImage
        // applies it again once the presenter has loaded the share data.
        if (AdvManager.getInstance().getIsShare()) {
            mIvMyshare.setVisibility(View.VISIBLE);
            ImageHelper.loadImage(getActivity(), AdvManager.getInstance().getSharePic(),
                    mIvMyshare);
        } else {
            mIvMyshare.setVisibility(View.GONE);
        }
    }

    @Override
    protected void registerListeners() {
        // mLlMyIdentity goes to the shared onClick, whose ll_my_identity case switches the account
        // type; mRlMyIdentity, registered further down, is a different row driven by the per-state
        // listeners.
        mLlMyIdentity.setOnClickListener(this);
        // Settings is the one row with its own listener instead of a case in onClick; the
        // analytics event is logged before MySettingActivity starts.
        mRlMySetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MySettingActivity.class);
                AnalyticsManager.onEvent(getActivity(), "c_Set");
                MyFragment.this.startActivity(intent);
            }
        });
        mFlMyIcon.setOnClickListener(this);
        mTvName.setOnClickListener(this);
        mLlHeader.setOnClickListener(this);
        mRlMyIdentity.setOnClickListener(this);
        mLlMyPurchase.setOnClickListener(this);
        mLlMyShop.setOnClickListener(this);
        mLlMyGoods.setOnClickListener(this);
        mIvMyMessage.setOnClickListener(this);
        mIvMyshare.setOnClickListener(this);
        mTvMyQq.setOnClickListener(this);
        mRlMyPhone.setOnClickListener(this);
        mRlMyQq.setOnClickListener(this);
        mRlBar.setOnClickListener(this);
        mRlDuiba.setOnClickListener(this);
        // Registered here and removed in onDestroy. update ignores all notifications, so the
        // registration has no effect on the screen.
        AccountManager.getInstance().addObserver(this);
    }

    @Override
    protected void getExtras(Bundle extras) {

    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void doAction() {
        // Neither presenter call's result is used here. The user info refresh reaches the views
        // only through the buyer preference, and showImage and showGuideView are the view methods
        // that draw share and guide state.
        AccountManager.getInstance().refreshUserInfo();
        mPresenter.getShareImage();
        mPresenter.checkShowGuide(getActivity());


    }

    @Override
    public void handlerRouter(String deeplink) {
    }

    @Override
    public void getFailed(String msg) {
    }

    @Override
    public void onRefreshComplete() {
        // A finished refresh also reloads the share image, so pulling down updates both the
        // account data and the share icon.
        mPullToRefreshLayout.setRefreshing(false);
        mPresenter.getShareImage();
    }

    @Override
    public void onDestroyView() {
        // The preference subscription is cancelled before the views go away, so later preference
        // changes do not write to destroyed views.
        mCompositeSubscription.clear();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // This pairs with addObserver in registerListeners; the observer is kept for the
        // fragment's whole life, not only while its view exists.
        AccountManager.getInstance().removeObserver(this);
        super.onDestroy();
    }

    @Override
    public void update(Observable o, Object arg) {

    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id for the views registered with this in registerListeners; ids with
        // no case fall to default and do nothing.
        switch (v.getId()) {
            // The header, avatar and name all open the account page through LoginInterceptor,
            // which decides what happens for users who are not logged in.
            case R.id.ll_my_head:
                // The three account cases are identical, and the URL key is read on every tap, so
                // a changed property takes effect without rebinding.
                LoginInterceptor.interceptor(getActivity(),
                        PropertiesManager.getInstance().getProperties(getContext(), "MY_ACCOUNT_URL"));
                break;
            case R.id.iv_my_message:
                AnalyticsManager.onEvent(getActivity(), "message");
                Routers.open("sylarel://messageCategory", getActivity());
                break;
            case R.id.fl_my_icon:
                LoginInterceptor.interceptor(getActivity(),
                        PropertiesManager.getInstance().getProperties(getContext(), "MY_ACCOUNT_URL"));
                break;
            case R.id.tv_my_name:
                LoginInterceptor.interceptor(getActivity(),
                        PropertiesManager.getInstance().getProperties(getContext(), "MY_ACCOUNT_URL"));
                break;
            case R.id.ll_my_purchase:
                // Login is checked at click time, so a logout after binding still sends the user
                // to the login page.
                if (AccountManager.getInstance().isLogin()) {
                    AnalyticsManager.onEvent(getActivity(), "c_mypurchase");
                    Routers.open(PropertiesManager.getInstance()
                            .getProperties(getContext(), "MY_PURCHASER_URL"), getContext());
                } else {
                    Routers.open("sylarel://userLogin", MyFragment.this.getContext());
                }
                break;
            case R.id.ll_my_shop:
                // Same pattern as the purchase row, with its own analytics event and the
                // CONCERN_STORE_URL key; the goods row below follows it with COLLECT_GOODS_URL.
                if (AccountManager.getInstance().isLogin()) {
                    AnalyticsManager.onEvent(getActivity(), "c_collectshop");
                    Routers.open(PropertiesManager.getInstance()
                            .getProperties(getContext(), "CONCERN_STORE_URL"), getContext());
                } else {
                    Routers.open("sylarel://userLogin", MyFragment.this.getContext());
                }
                break;
            case R.id.ll_my_goods:
                if (AccountManager.getInstance().isLogin()) {
                    AnalyticsManager.onEvent(getActivity(), "c_collectproduct");
                    Routers.open(PropertiesManager.getInstance()
                            .getProperties(getContext(), "COLLECT_GOODS_URL"), getContext());
                } else {
                    Routers.open("sylarel://userLogin", MyFragment.this.getContext());
                }
                break;
            case R.id.ll_my_identity:
                // The progress dialog is dismissed in onNext and onError, while onCompleted only
                // restores clickability.
                showProgressDialog("身份切换中");
                AnalyticsManager.onEvent(getActivity(), "c_identity");
                mLlMyIdentity.setClickable(false);
                // The identity row is made unclickable until the switch finishes, so repeated taps
                // cannot start parallel account-type changes. onCompleted and onError both make it
                // clickable again; onNext finishes the activity.
                AccountManager.getInstance().changeAccountType(AccountType.SUPPLIER, "2")
                        .subscribe(new BaseSubscriber<Object>() {
                            // This subscriber is not added to mCompositeSubscription, so
                            // onDestroyView does not cancel a switch that is already under way.
                            @Override
                            public void onNext(Object response) {
                                dismissProgressDialog();
                                Logger.d("身份切换成功");
                                // Small.getIntentOfUri builds the intent for the "main/home"
                                // route, which is then started from this fragment.
                                Intent intent = Small.getIntentOfUri("main/home", getActivity());
                                // NEW_TASK together with CLEAR_TASK drops the whole back stack, so
                                // Back from the new home screen cannot return to this purchaser
                                // screen. The current activity is also finished explicitly.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                // saveChange(true) runs only on a successful switch, after the new
                                // home screen is started and before this activity finishes; the
                                // onError path never reaches it.
                                AccountManager.getInstance().saveChange(true);
                                getActivity().finish();
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                // This runs after onNext when the stream completes normally, so
                                // the row is enabled again even while the activity is finishing.
                                mLlMyIdentity.setClickable(true);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                dismissProgressDialog();
                                mLlMyIdentity.setClickable(true);
                            }
                        });
                break;
            case R.id.rl_my_duiba:
                AnalyticsManager.onEvent(getActivity(), "c_Integralmall");
                // The points mall URL arrives asynchronously and is opened in gotoDuiba.
                mPresenter.getDuibaAutoLoginUrl();
                break;
            case R.id.rl_my_phone:
                IntentUtils.call(getActivity(), "4000000000");
                AnalyticsManager.onEvent(getActivity(), "c_Servicetel");
                break;
            case R.id.rl_my_qq:
                // Both the lite and the full QQ packages count as installed; otherwise only a
                // toast is shown.
                if (isQQClientAvailable(getActivity())) {
                    // The QQ number in the chat URL is read from the text currently shown in
                    // mTvMyQq.
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" +
                            mTvMyQq.getText().toString() + "&version=1";
                    // The analytics event is logged only after startActivity returns, so it is
                    // skipped if starting the chat screen throws.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    AnalyticsManager.onEvent(getActivity(), "c_ServiceQQ");
                } else {
                    ToastUtils.showShortToast(getActivity(), "请先安装手机QQ哦~");
                }
                break;
            case R.id.iv_my_share:
                // The share URL and share id are read from AdvManager at tap time, so they reflect
                // the latest share data it holds, not the data held when the icon first appeared.
                Routers.open(AdvManager.getInstance().getShareUrl(),
                        MyFragment.this.getContext());
                // Uses the same 2004 id and share id as the view event in showImage, so clicks and
                // views are recorded against the same entry.
                AdvManager.getInstance().uploadTrackInfo(String.valueOf(AdvManager.ADV_SHARE_PUR),
                        AdvManager.getInstance().getShareId());
                break;
            default:
                break;
        }
    }

    /**
     * 检测是否安装了QQ客户端
     */
    public static boolean isQQClientAvailable(Context context) {
        // Because the method is static and needs only a Context, the check can run without a
        // fragment instance; the result is true when either package name resolves.
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            // getPackageInfo throws when the package is absent, so the catch block leaves
            // installed false and the second package is tried.
            installed = null != pm.getPackageInfo("com.tencent.qqlite", PackageManager.GET_SIGNATURES);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!installed) {
            try {
                // GET_SIGNATURES only adds signature data to the returned info. The signatures are
                // never read here, so only whether the lookup succeeds matters.
                installed = null != pm.getPackageInfo("com.tencent.mobileqq", PackageManager.GET_SIGNATURES);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return installed;
    }

    /**
     * Needs an attached fragment, because AlertDialog.Builder requires the non-null Context that
     * getContext() returns only while attached.
     */
    public void showIdentifyDialog() {
        // Shown for every pending auth status. The single button only closes the dialog.
        new AlertDialog.Builder(getContext())
                .setMessage("身份认证即将审核通过，请耐心等待~")
                .setNegativeButton("确定", null)
                .show();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Pager adapters call setUserVisibleHint when the page changes. Only becoming visible
        // starts a refresh, and the refresh touches no view of this fragment, so it can run before
        // assignViews.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            AccountManager.getInstance().refreshUserInfo();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // hidden is not checked, so both hiding and showing the fragment request a refresh. The
        // showing case is what updates the screen when it is switched back in with show and hide
        // transactions.
        super.onHiddenChanged(hidden);
        AccountManager.getInstance().refreshUserInfo();
    }

    @Override
    public void onResume() {
        // onResume, onHiddenChanged and setUserVisibleHint can fire close together, so
        // refreshUserInfo may be requested several times in a row. Each result lands in the same
        // preference subscription, and the latest emission decides what is shown.
        super.onResume();
        AccountManager.getInstance().refreshUserInfo();
    }

    @Override
    public void showGuideView() {
        // The highlight runs 100 ms later instead of immediately, so it is built after the
        // identity row has been laid out in this pass.
        mLlMyIdentity.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The guide bitmap is decoded from resources on every call. The dp values are
                // converted to pixels by ScreenUtils.dpToPx, and the int cast drops any fraction.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.guide_exchange);
                new HighLightView.Builder(getActivity())
                        .setTarget(mLlMyIdentity)
                        .setHighLightStyle(1)
                        .setPadding((int) ScreenUtils.dpToPx(8))
                        .setGuideBitmap(new HighLightView.GuideInfo(bitmap, 0, (int) ScreenUtils.dpToPx(50),
                                0, 0, 5))
                        .build()
                        .show();
            }
        }, 100);
    }

    @Override
    public void showImage() {
        // Unlike the first check in assignViews, this path also records a view event with
        // AdvManager, so a view is counted only when showImage runs while sharing is enabled.
        if (AdvManager.getInstance().getIsShare()) {
            mIvMyshare.setVisibility(View.VISIBLE);
            ImageHelper.loadImage(getActivity(), AdvManager.getInstance().getSharePic(),
                    mIvMyshare);

            AdvManager.getInstance().uploadTrackView(String.valueOf(AdvManager.ADV_SHARE_PUR),
                    AdvManager.getInstance().getShareId());
        } else {
            mIvMyshare.setVisibility(View.GONE);
        }
    }

    @Override
    public void gotoDuiba(String url) {
        // The URL is opened as received. The matching analytics event was already logged in
        // onClick before the presenter request started.
        Routers.open(url, MyFragment.this.getContext());
    }

}
