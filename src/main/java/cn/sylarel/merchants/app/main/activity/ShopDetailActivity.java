/*
 * Shows one shop's page and a recommended-products grid beneath it. getExtras reads the shop id,
 * search keyword and home-page tab, and doAction asks the presenter for the shop's base info.
 * showShopBaseInfo then either shows the not-found layout or fills the header and builds three
 * fragments in a pager that only the bottom tabs can switch. The grid reloads on pull-to-refresh
 * and pages on scroll, detected one way from API 23 up and another way below it, while the
 * presenter pushes lists, footer state and refresh completion back through the contract view
 * methods. Follow, call, chat, share, a quick-navigation popup and an EventBus-driven browse-task
 * popup hang off the same screen, and both popups are dismissed as the activity pauses or is
 * destroyed.
 */
package cn.sylarel.merchants.app.main.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.enums.LocalUrlType;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.CellPhoneLogManager;
import cn.sylarel.lib.base.manager.LocalUrlManager;
import cn.sylarel.lib.base.manager.ShareManager;
import cn.sylarel.lib.base.model.event.IntegralBrowsePageTaskEvent;
import cn.sylarel.lib.base.model.response.HomePageProductListResponse;
import cn.sylarel.lib.base.model.response.IntegralCenterTask;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.lib.base.utils.CommonUtil;
import cn.sylarel.lib.base.utils.IntentUtils;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.utils.statusbar.StatusBarUtil;
import cn.sylarel.lib.base.views.BrowseTaskPopupWindow;
import cn.sylarel.lib.base.views.CustomPopWindow;
import cn.sylarel.lib.base.widgets.FlowIconLayout;
import cn.sylarel.lib.base.widgets.MediumBoldTextView;
import cn.sylarel.lib.base.widgets.NoScrollViewPager;
import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshLayout;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.adapter.RecommendForyouAdapter;
import cn.sylarel.merchants.app.main.dialog.ShopNoticeDialog;
import cn.sylarel.merchants.app.main.fragment.ShopDynamicsFragment;
import cn.sylarel.merchants.app.main.fragment.ShopHomeFragment;
import cn.sylarel.merchants.app.main.fragment.ShopInfoFragment;
import cn.sylarel.merchants.app.main.model.response.ShopDetailBaseInfoResponse;
import cn.sylarel.merchants.app.main.presenter.ShopDetailContract;
import cn.sylarel.merchants.app.main.presenter.ShopDetailPresenter;
import cn.sylarel.merchants.app.purchaser.activity.PurchaserSearchActivity;
import cn.sylarel.merchants.lib.share.ShareBottomDialog;
import cn.sylarel.merchants.lib.share.ShareInfo;

import com.lzh.nonview.router.Router;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 店铺详情首页
 */
@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class ShopDetailActivity extends BaseActivity<ShopDetailPresenter> implements ShopDetailContract.View {

    /**
     * Root frame of the page, used as the anchor for both the quick-navigation popup and the
     * browse-task popup.
     */
    private FrameLayout shopDetailLayout;
    private MyFragmentPagerAdapter myPagerAdapter;
    /**
     * The same list object is handed to the pager adapter, which keeps that reference;
     * showShopBaseInfo clears and refills it on each call.
     */
    private List<Fragment> mFragments = new ArrayList<>(3);
    /**
     * Swiping is turned off in showShopBaseInfo, so pages change only through
     * setCurrentViewPageItem.
     */
    private NoScrollViewPager mViewPager;
    private TextView mTvTip;
    private TextView mBottomShopHome;
    private TextView mBottomShopDynamics;
    private TextView mBottomShopInfo;
    private TextView mBottomShopBelt;
    private TextView mBottomShopChat;
    private ImageView mIvMakePhone;
    private TextView mTvTopShopName;
    private MediumBoldTextView tvShopDetailTopShopAddress;
    private FlowIconLayout mFlTopShopIdenfy;
    private ImageView mIvTopTradeLevel;
    private TextView mTvTopGotoFocus;
    /**
     * Read from the extras with a default of "", so after getExtras it is an empty string rather
     * than null when the caller gave none.
     */
    private String mShopId;
    private static final String EXTRA_SHOP_ID = "id";
    /**
     * The tab travels as a string and is parsed to an int in getExtras.
     */
    private static final String EXTRA_TAB = "tab";
    /**
     * start() never sets this key, so a launch through start() leaves the keyword as "".
     */
    private static final String EXTRA_SEARCH_KEY_WORD = "keyword";
    private static final int DEFAULT_SELECTED = 0;
    /**
     * Pager page to show (0 home, 1 dynamics, 2 info); tab clicks update it so a later rebuild in
     * showShopBaseInfo reopens the same page.
     */
    private int mDefaultTab = DEFAULT_SELECTED;
    /**
     * Passed only to ShopHomeFragment and never moves the pager: start(ctx, id, "1") gives
     * mHomeTab 1 while the pager still opens on page 0.
     */
    private int mHomeTab = 0;
    private View mViewBack;
    private View mViewSearch;
    private View mViewShare;
    private String mSearchKeyWord;
    /**
     * Stays null until showShopBaseInfo takes its normal branch, so the follow, call and share
     * handlers check it first.
     */
    private ShopDetailBaseInfoResponse mBaseInfo;

    private PullToRefreshLayout pullToRefreshLayout;
    private RecyclerView mRecyclerView;
    private NestedScrollView nestedScrollView;

    private GridLayoutManager layoutManager;
    private RecommendForyouAdapter recommendForyouAdapter;
    /**
     * Built once in assignViews; its item listeners are bound again each time showPopWindow opens
     * it.
     */
    private CustomPopWindow mPopWindow;

    /**
     * The tab value is parsed later in getExtras, and anything that is not a plain integer falls
     * back to 0.
     */
    public static void start(Context context, String shopId, String tab) {
        Intent intent = new Intent(context, ShopDetailActivity.class);
        intent.putExtra(EXTRA_SHOP_ID, shopId);
        intent.putExtra(EXTRA_TAB, tab);
        context.startActivity(intent);
    }

    @Override
    protected ShopDetailPresenter initPresenter() {
        return new ShopDetailPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_shop_detail;
    }

    @Override
    protected void assignViews() {
        StatusBarUtil.setStatusBarFontIconDark(mActivity, true);
        shopDetailLayout = (FrameLayout) findViewById(R.id.shop_detail_layout);
        mViewPager = findViewById(R.id.vp_shop_detail);
        mTvTip = (TextView) findViewById(R.id.tv_shop_tip);
        mBottomShopHome = (TextView) findViewById(R.id.tv_shop_home);
        mBottomShopDynamics = (TextView) findViewById(R.id.tv_shop_dynamics);
        mBottomShopInfo = (TextView) findViewById(R.id.tv_shop_info);
        mBottomShopBelt = (TextView) findViewById(R.id.tv_shop_belt);
        mBottomShopChat = (TextView) findViewById(R.id.tv_shop_chat);
        tvShopDetailTopMore= (ImageView) findViewById(R.id.tv_shop_detail_top_more);
        mTvTopShopName = (TextView) findViewById(R.id.tv_shop_detail_top_shop_name);
        tvShopDetailTopShopAddress = (MediumBoldTextView) findViewById(R.id.tv_shop_detail_top_shop_address);
        mFlTopShopIdenfy = (FlowIconLayout) findViewById(R.id.fl_shop_detail_top_idenfy);
        mIvTopTradeLevel = (ImageView) findViewById(R.id.iv_shop_detail_top_trade_level);
        mTvTopGotoFocus = (TextView) findViewById(R.id.tv_shop_detail_top_goto_focus);
        mViewBack = findViewById(R.id.iv_shop_detail_top_back);
        mViewSearch = findViewById(R.id.et_shop_detail_top_search_entrance);
        mViewShare = findViewById(R.id.tv_shop_detail_top_share);
        mIvMakePhone = (ImageView) findViewById(R.id.iv_shop_detail_home_bottom_make_phone);
        mIvIdenfyTop = (ImageView) findViewById(R.id.iv_shop_unidenfy_area);
        inexistence = (LinearLayout) findViewById(R.id.ll_inexistence);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        pullToRefreshLayout = findViewById(R.id.pull_to_refresh_layout);
        nestedScrollView = findViewById(R.id.nested_scroll_view);
        mRecyclerView = findViewById(R.id.recycler_view);// 查看更多宝贝
        mRecyclerFoot = (TextView) findViewById(R.id.tv_recycle_view_foot);
        // The popup layout is inflated here once; showPopWindow only shows it and wires its items.
        mPopWindow = new CustomPopWindow(this,R.layout.pop_fast_navigation);

        recommendForyouAdapter = new RecommendForyouAdapter(mContext);
        // Two-column grid; the manager is kept as a field because the pre-API-23 scroll listener
        // reads its positions and counts.
        layoutManager = new GridLayoutManager(mContext, 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(recommendForyouAdapter);

    }

    @Override
    protected void registerListeners() {
        // A shop already followed ("okey") needs confirmation before unfollowing; the positive
        // button has no listener and just closes the dialog, the negative one sends "0". Otherwise
        // a single tap sends "1" to follow.
        mTvTopGotoFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBaseInfo != null && "okey".equals(mBaseInfo.getHasFollow())) {
                    new android.support.v7.app.AlertDialog.Builder(mContext)
                            .setMessage("取消关注将无法看到TA的动态")
                            .setPositiveButton("容朕想想", null)
                            .setNegativeButton("取消关注", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mPresenter.focusList(mShopId, "0");
                                }
                            }).show();
                } else {
                    mPresenter.focusList(mShopId, "1");
                }
            }
        });
        // Toggles the quick-navigation popup, anchored on the root frame.
        tvShopDetailTopMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopWindow(shopDetailLayout);
            }
        });
        mBottomShopHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing the tab before switching keeps the choice if the pager is rebuilt later.
                mDefaultTab = 0;
                setCurrentViewPageItem(mDefaultTab);
            }
        });
        mBottomShopDynamics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDefaultTab = 1;
                setCurrentViewPageItem(mDefaultTab);
            }
        });
        mBottomShopInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDefaultTab = 2;
                setCurrentViewPageItem(mDefaultTab);
            }
        });
        // The belt button is only made visible when the shop reports isBeltShop == 1; the shop id
        // is sent as the route's factoryId extra and nothing opens when the id is empty.
        mBottomShopBelt.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(mShopId)) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("factoryId", mShopId);
                Router.create("sylarel://industryBeltFactoryDetail").getActivityRoute().addExtras(bundle).open(ShopDetailActivity.this);
            }
        });
        mBottomShopChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter resolves who to talk to; the outcome comes back as gotoChat or
                // showNotOpenedChatDialog.
                mPresenter.getChatUserInfo(mShopId);
            }
        });
        mViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mViewSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopSearchActivity.startActivity(mContext, mShopId);
            }
        });
        mIvMakePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing until base info has loaded; the call is logged through
                // CellPhoneLogManager first and then the dialer opens with the shop's mobile.
                if (mBaseInfo != null) {
                    CellPhoneLogManager.getInstance().makeReceivePhone(mBaseInfo.getMobile(), "2101", "", mShopId);
                    IntentUtils.call(mContext, mBaseInfo.getMobile());
                }
            }
        });
        mViewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetches a share template and fills its placeholders: a title "{shopName} shop"
                // with name "ABC" becomes "ABC shop", and "{id}" in the link becomes the shop id.
                ShareManager.getInstance().getShareInfoVersionSecond(11)
                        .compose(SchedulersCompat.applyIoSchedulers())
                        .subscribe(new BaseSubscriber<ShareInfoResult>() {
                            @Override
                            public void onNext(ShareInfoResult shareInfo) {
                                if (shareInfo != null) {
                                    ShareInfo shareInfo1 = new ShareInfo();
                                    // Before base info arrives the shop-name placeholder is
                                    // replaced by an empty string.
                                    String title = shareInfo.getTitle().replace("{shopName}", mBaseInfo != null ? mBaseInfo.getName() : "");
                                    shareInfo1.setTitle(title);
                                    shareInfo1.setTitleUrl(shareInfo.getLink().replace("{id}", mShopId));
                                    shareInfo1.setText(shareInfo.getContent());
                                    // 店铺logo
                                    if (mBaseInfo != null) {
                                        // The shop's own icon wins when base info is loaded,
                                        // otherwise the template picture is used.
                                        shareInfo1.setImageUrl(mBaseInfo.getIconUrl());
                                    } else {
                                        shareInfo1.setImageUrl(shareInfo.getPic());
                                    }
                                    ShareBottomDialog.newInstanceWithSource(shareInfo1, "shopDetail").show(getSupportFragmentManager());
                                }
                            }
                        });
            }
        });
        // Back button inside the not-found layout, which is the only view the page offers once the
        // shop is reported missing.
        ivBack.setOnClickListener(view -> {
            finish();
        });
        pullToRefreshLayout.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // true marks a full reload from the first page, as opposed to the scroll-triggered
                // appends below.
                requestRecommend(true);
            }

            @Override
            public void onLoadMore() {
            }
        });

        // View.setOnScrollChangeListener needs API 23, so paging detection is split by API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // With nested scrolling off, the outer NestedScrollView scrolls the header and grid as
            // one page.
            mRecyclerView.setNestedScrollingEnabled(false);
            nestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                    // True when the scroll position plus the viewport height inside padding equals
                    // the content height: viewport 1000, padding 0, content 3000 matches at
                    // scrollY 2000. The test is exact equality, not "at least".
                    if (view.getScrollY() + view.getHeight() - view.getPaddingTop() - view.getPaddingBottom()
                            == nestedScrollView.getChildAt(0).getHeight()) {
                        // The footer gates paging; once showRecyclerViewFoot hides it, reaching
                        // the bottom asks for nothing more.
                        if (isVisibleLocal(mRecyclerFoot)) {
                            requestRecommend(false);
                        }
                    }
                }
            });
        } else {
            // Below API 23 the grid scrolls itself and paging is judged from its own scroll state.
            mRecyclerView.setNestedScrollingEnabled(true);
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Request only when onScrolled has set the flag and the list cannot scroll
                    // further down. Clearing the flag stops the next state change from requesting
                    // again until onScrolled recomputes it.
                    if (mLastItemVisible && !recyclerView.canScrollVertically(1)) {
                        mLastItemVisible = false;
                        requestRecommend(false);
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Set only when some children are laid out, the last visible position is
                    // within the last four items and not every item is already on screen: 20 items
                    // with 6 shown and last visible 16 gives 16 >= 16 and 20 > 6, so true.
                    mLastItemVisible = layoutManager.getChildCount() > 0 && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 4 && layoutManager.getItemCount() > layoutManager.getChildCount();
                }
            });
        }
    }

    // 判断view是否可见
    public static boolean isVisibleLocal(View view) {
        // A missing view counts as not visible, so no load is triggered.
        if (view == null) {
            return false;
        }
        Rect rect = new Rect();
        // getLocalVisibleRect reports whether any part of the view falls inside the visible area;
        // the rect itself is discarded.
        return view.getLocalVisibleRect(rect);
    }

    @Override
    protected void getExtras(Bundle extras) {
        // Both default to "" so later string use and placeholder replacement never receive null.
        mShopId = extras.getString(EXTRA_SHOP_ID, "");
        mSearchKeyWord = extras.getString(EXTRA_SEARCH_KEY_WORD, "");
        try {
            // "2" gives 2, while "abc" or "" throws and the catch resets it to 0.
            mHomeTab = Integer.parseInt(extras.getString(EXTRA_TAB, "0"));
        } catch (Exception e) {
            mHomeTab = 0;
        }
    }

    @Override
    protected void doAction() {
        // Only the base-info load starts here; the header and pager are built once
        // showShopBaseInfo runs.
        mPresenter.getShopBaseInfo(mShopId, mSearchKeyWord);
    }

    /**
     * Highlights exactly one of the three bottom tabs and then moves the pager to the same index.
     */
    private void setCurrentViewPageItem(int position) {
        if (position == 0) {
            mBottomShopHome.setSelected(true);
            mBottomShopDynamics.setSelected(false);
            mBottomShopInfo.setSelected(false);
        } else if (position == 1) {
            mBottomShopHome.setSelected(false);
            mBottomShopDynamics.setSelected(true);
            mBottomShopInfo.setSelected(false);
        } else if (position == 2) {
            mBottomShopHome.setSelected(false);
            mBottomShopDynamics.setSelected(false);
            mBottomShopInfo.setSelected(true);
        } else {
            // Any position outside 0..2 is reset to the home tab and handled by one recursive
            // call, so position 5 ends up selecting page 0.
            mDefaultTab = DEFAULT_SELECTED;
            setCurrentViewPageItem(mDefaultTab);
            // Returning here stops setCurrentItem from running again with the out-of-range
            // position.
            return;
        }
        mViewPager.setCurrentItem(position);
    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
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
            return mFragments.size();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (mPopWindow != null) {
            mPopWindow.dismiss();
        }
    }


    private LinearLayout inexistence;
    private ImageView ivBack;
    private TextView mRecyclerFoot;
    private ImageView mIvIdenfyTop;
    /**
     * Shared by the two pre-API-23 scroll callbacks: onScrolled sets it and onScrollStateChanged
     * consumes it.
     */
    private boolean mLastItemVisible = false;

    /**
     * true is used for pull-to-refresh and for the not-found case, false for loads triggered by
     * scrolling.
     */
    private void requestRecommend(boolean isRefresh) {
        mPresenter.getRecommendProductList(isRefresh);
    }

    @Override
    public void showShopBaseInfo(ShopDetailBaseInfoResponse baseInfo) {

        // Status "6" shows the not-found layout and loads recommendations only; the header, pager
        // and mBaseInfo are left untouched.
        if ("6".equals(baseInfo.getStatus())) {
            inexistence.setVisibility(View.VISIBLE);
            requestRecommend(true);
        } else {    // 正常逻辑
            inexistence.setVisibility(View.GONE);
            if (baseInfo != null) {
                mBaseInfo = baseInfo;
                // Only the value 1 shows the belt button; any other value hides it.
                if (baseInfo.getIsBeltShop() == 1) {
                    mBottomShopBelt.setVisibility(View.VISIBLE);
                } else {
                    mBottomShopBelt.setVisibility(View.GONE);
                }
                mIvMakePhone.setVisibility(View.VISIBLE);
                if (mBaseInfo != null) {
                    // The unidentified badge is shown when getAuthMarket() is 0 and is never
                    // hidden again in this method.
                    if (mBaseInfo.getAuthMarket() == 0) {
                        mIvIdenfyTop.setVisibility(View.VISIBLE);
                    }
                }
                mTvTopShopName.setText(baseInfo.getName());
                // An empty or null address hides the address line instead of showing blank text.
                if (TextUtils.isEmpty(baseInfo.getShopAddress())) {
                    tvShopDetailTopShopAddress.setVisibility(View.GONE);
                } else {
                    tvShopDetailTopShopAddress.setText(baseInfo.getShopAddress());
                    tvShopDetailTopShopAddress.setVisibility(View.VISIBLE);
                }
                mFlTopShopIdenfy.setImages(baseInfo.getIdentifierIcons());
                ImageHelper.loadImageNoOptions(mContext, baseInfo.getTradeLevel()).into(mIvTopTradeLevel);
                // Uses the same "okey" value the follow button's click handler tests, so label and
                // action stay in step.
                if ("okey".equals(mBaseInfo.getHasFollow())) {
                    mTvTopGotoFocus.setText("已关注");
                } else {
                    mTvTopGotoFocus.setText("+关注");
                }
                ImageHelper.loadImageWithAnimate(mContext, baseInfo.getMobileBg(), mIvMakePhone, 0, 0, 0);
                boolean isShowSupplyNeed;
                try {
                    // A positive evaluation count enables the supply section in the home fragment:
                    // "3" gives true, while "0", null or non-numeric text gives false.
                    isShowSupplyNeed = Integer.parseInt(mBaseInfo.getEvaluationNum()) > 0;
                } catch (Exception e) {
                    isShowSupplyNeed = false;
                }
                // Each call rebuilds all three fragments from scratch instead of adding to the
                // ones created by an earlier call.
                if (mFragments.size() != 0) {
                    mFragments.clear();
                }
                mFragments.add(ShopHomeFragment.newInstance(mShopId, mSearchKeyWord, isShowSupplyNeed, mHomeTab));
                mFragments.add(ShopDynamicsFragment.newInstance(mShopId));
                mFragments.add(ShopInfoFragment.newInstance(mShopId));
                // A new adapter is created on every call, wrapping the refilled list.
                myPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragments);
                mViewPager.setAdapter(myPagerAdapter);
                // Keeps one page on each side of the current page alive.
                mViewPager.setOffscreenPageLimit(1);
                // Swiping is disabled so the bottom tabs stay the only way to change page.
                mViewPager.setNoScroll(true);
                // Reopens whichever tab mDefaultTab holds, which is 0 on first load.
                setCurrentViewPageItem(mDefaultTab);
            }
        }
    }

    @Override
    public void gotoChat(String userId, String userName) {
        // Opens a chat session with the user id and display name supplied by the presenter.
        Routers.openSession(mContext, userId, null, userName);
    }

    @Override
    public void showNotOpenedChatDialog(String userId) {
        // The string passed in is shown directly as the dialog's message.
        new android.support.v7.app.AlertDialog.Builder(mContext)
                .setMessage(userId)
                .setPositiveButton("知道了", null)
                .create().show();
    }

    @Override
    public void showShopLogout() {
        // The dialog cannot be cancelled, so the user must pick one of the two buttons, and both
        // finish the activity.
        new android.support.v7.app.AlertDialog.Builder(mContext)
                .setMessage("该商铺已注销")
                .setNegativeButton(" 返回", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setPositiveButton("回到首页", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Account type code "2" goes to the purchaser home tab; every other code
                        // goes to the supplier store tab.
                        if(AccountManager.getInstance().getCurrentAccountType().getCode().equals("2")){
                            Routers.open("sylarel://purchaser?tab=home",mContext);
                        }else {
                            Routers.open("sylarel://supplier?tab=store", mContext);
                        }
                        finish();
                    }
                }).setCancelable(false).show();
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Registration is needed for showBrowseTaskPopupWindow to receive
        // IntegralBrowsePageTaskEvent.
        return true;
    }

    @Override
    public void onRefreshComplete() {
        // Closes the progress dialog, stops the refresh spinner if it is running and clears the
        // layout's has-more flag.
        mProgressDialog.cancel();
        if (pullToRefreshLayout.isRefreshing()) {
            pullToRefreshLayout.setRefreshing(false);
        }
        if (pullToRefreshLayout.isHasMoreItems()) {
            pullToRefreshLayout.setHasMoreItems(false);
        }
    }

    @Override
    public void setHasMoreItems(boolean hasMoreItems) {
        // Hands the presenter's paging state straight to the refresh layout.
        pullToRefreshLayout.setHasMoreItems(hasMoreItems);
    }

    @Override
    public void showShopTip(String content) {
        // Non-empty text is shown and opens the full notice dialog on tap; empty or null text
        // hides the tip line.
        if (!TextUtils.isEmpty(content)) {
            mTvTip.setVisibility(View.VISIBLE);
            mTvTip.setText(content);
            // The listener is replaced on each call and captures that call's text.
            mTvTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showTipDialog(content);
                }
            });
        } else {
            mTvTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRecyclerViewFoot(boolean isShow, boolean isLoading) {

        // Visibility and text are set independently; the visibility also gates the API 23+ paging
        // trigger through isVisibleLocal.
        if (isShow) {
            mRecyclerFoot.setVisibility(View.VISIBLE);
        } else {
            mRecyclerFoot.setVisibility(View.GONE);
        }

        // isLoading picks the loading text, otherwise the end-of-list text.
        if (isLoading) {
            mRecyclerFoot.setText("———— 加载中 ————");
        } else {
            mRecyclerFoot.setText("———— 哎呀，没有啦 ————");
        }

    }

    @Override
    public void replaceProductList(List<HomePageProductListResponse.HomePageProduct> productList) {
        // Replaces the whole grid contents, the path taken after a full reload.
        recommendForyouAdapter.replaceAll(productList);
    }

    @Override
    public void addProductList(List<HomePageProductListResponse.HomePageProduct> productList) {
        // Appends a page to the grid, the path taken after a scroll-triggered load.
        recommendForyouAdapter.addAll(productList);
    }

    /**
     * Toggles the popup: a tap while it is showing closes it, otherwise it opens at full width
     * over the given anchor.
     */
    public void showPopWindow(View mainView) {
        if (mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        } else {
            mPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mPopWindow.showAtLocation(mainView, Gravity.NO_GRAVITY, 0, 0);
            //关闭
            mPopWindow.getView(R.id.iv_navigation_close).setOnClickListener(v -> {
                mPopWindow.dismiss();
            });
            //搜索
            mPopWindow.getView(R.id.iv_navigation_search).setOnClickListener(v -> {
                PurchaserSearchActivity.start(mContext, "");
            });
            //消息
            mPopWindow.getView(R.id.iv_navigation_massage).setOnClickListener(v -> {
                Routers.open("sylarel://messageCategory", mContext);

            });
            //首页
            mPopWindow.getView(R.id.iv_navigation_home).setOnClickListener(v -> {
                // Same account-type routing as the logout dialog, and the shop page finishes after
                // navigating home.
                if(AccountManager.getInstance().getCurrentAccountType().getCode().equals("2")){
                    Routers.open("sylarel://purchaser?tab=home",mContext);
                }else {
                    Routers.open("sylarel://supplier?tab=store", mContext);
                }
                finish();
            });
            //订单列表
            mPopWindow.getView(R.id.iv_navigation_order).setOnClickListener(v -> {
                Routers.open("sylarel://buyerorderlist", mContext);
            });
            //意见反馈
            mPopWindow.getView(R.id.iv_navigation_feedback).setOnClickListener(v -> {
                LocalUrlManager.getInstance().openLocalUrl(mContext, LocalUrlType.ycbSuggestFeedBack.getKey());
            });
        }
    }

    private void showTipDialog(String content) {
        new ShopNoticeDialog(mContext, content).show();
    }

    @Override
    protected int setStatusBarType() {
        return 2;
    }

    private ImageView tvShopDetailTopMore;

    /**
     * At most one browse-task popup is kept; the previous one is hidden before a replacement is
     * created.
     */
    private BrowseTaskPopupWindow popupWindow=null;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showBrowseTaskPopupWindow(@NonNull IntegralBrowsePageTaskEvent event) {
        Log.d("popupWindow", "showBrowseTaskPopupWindow: 执行");
        IntegralCenterTask task = event.getTask();
        if (task != null && task.getLink() != null && task.getLink().contains("sylarel://shopDetail")) {
            if (popupWindow != null) {
                popupWindow.hide();
            }
             popupWindow= new BrowseTaskPopupWindow(mContext, task);
            if (!popupWindow.isShow()) {
                popupWindow.showAtLocation(shopDetailLayout, Gravity.NO_GRAVITY, CommonUtil.dip2px(mContext, 10), CommonUtil.dip2px(mContext, 600));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The browse-task popup is hidden and its reference dropped before the base class tears
        // the activity down.
        if (popupWindow!=null){
            popupWindow.hide();
            popupWindow=null;
        }
        super.onDestroy();
    }
}
