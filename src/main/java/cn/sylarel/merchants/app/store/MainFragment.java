/*
 * Runs the store home screen: it builds a collapsing header, two widget grids, an ad banner, a
 * single store ad image and a scrolling notice view, then asks the presenter for shop info, ads
 * and notices and draws the results through the StoreContract.View callbacks. The content stays
 * hidden behind a loading layout until showShopBaseInfo arrives. showErrorView returns to that
 * hidden state, and the retry button sends the requests again. The fragment also observes
 * AccountManager and ShopManager and subscribes to ShopInfoEvent, reloading shop info when
 * visitors, fans or shop data change. Collapsing the app bar past a set percentage hides the
 * avatar and shows the shop name in the toolbar instead.
 */
package cn.sylarel.merchants.app.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.android.utils.ScreenUtils;
import cn.sylarel.merchants.app.store.activity.FansListActivity;
import cn.sylarel.merchants.app.store.activity.StoreDataActivity;
import cn.sylarel.merchants.app.store.activity.VisitorListActivity;
import cn.sylarel.merchants.app.store.adapter.StoreBarItemAdapter;
import cn.sylarel.merchants.app.store.adapter.StoreItemAdapter;
import cn.sylarel.merchants.app.store.model.event.ShopInfoEvent;
import cn.sylarel.merchants.app.store.model.response.NoticeItemBean;
import cn.sylarel.merchants.app.store.presenter.StoreContract;
import cn.sylarel.merchants.app.store.presenter.StorePresenter;
import cn.sylarel.lib.base.widgets.BannerLayout;
import cn.sylarel.merchants.app.store.widgets.MerchantsNoticeView;
import cn.sylarel.merchants.lib.base.BaseFragment;
import cn.sylarel.merchants.lib.base.manager.AccountManager;
import cn.sylarel.merchants.lib.base.manager.AdvManager;
import cn.sylarel.merchants.lib.base.manager.ShopManager;
import cn.sylarel.merchants.lib.base.model.response.AdvResponse;
import cn.sylarel.merchants.lib.base.model.response.ShopBaseInfo;
import cn.sylarel.merchants.lib.base.utils.ImageHelper;
import cn.sylarel.merchants.lib.base.utils.RecyclerItemClickListener;
import cn.sylarel.merchants.lib.base.utils.Routers;
import cn.sylarel.merchants.lib.base.widgets.FlowIconLayout;
import cn.sylarel.merchants.lib.base.widgets.LoadingLayout;
import cn.sylarel.merchants.lib.share.ShareBottomDialog;
import cn.sylarel.merchants.lib.share.ShareInfo;
import cn.sylarel.merchants.lib.statistics.AnalyticsManager;

import com.bumptech.glide.request.RequestOptions;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragment extends BaseFragment<StorePresenter> implements View.OnClickListener, StoreContract.View, Observer, AppBarLayout.OnOffsetChangedListener {

    /**
     * Collapse percentage at which the avatar swaps out; with a 300 px scroll range, an offset of
     * -60 gives 60 * 100 / 300 = 20, which hides it.
     */
    private static final int PERCENTAGE_TO_ANIMATE_AVATAR = 20;
    private AppBarLayout appbarLayout;
    private ImageView mProfileImage;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private Toolbar mToolBar;
    /**
     * Total app bar scroll range used as the divisor in onOffsetChanged; it can still be 0 when
     * read in assignViews before layout, so onOffsetChanged reads it again.
     */
    private int mMaxScrollSize;
    /**
     * Remembers the current avatar state so the show and hide animations run only when the
     * threshold is crossed, not on every offset change.
     */
    private boolean mIsAvatarShown = true;
    private TextView mTvName;
    private NestedScrollView mScrollView;
    private View mLlStoreVisitor;
    private View mLlStoreFans;
    private TextView mTvStoreCompany;
    private TextView mTvStoreFansCount;
    private TextView mTvStoreVisitorCount;
    private FlowIconLayout mFilStoreIcons;
    private RecyclerView mRecyclerView;
    private RecyclerView mBarRecyclerView;
    private ImageView mIvStoreShare;
    private ImageView mIvFansNew;
    private ImageView mIvVisitorNew;
    private BannerLayout mBannerLayout;
    private FrameLayout mFlTop;
    private ImageView mIvStoreAdv;
    private LoadingLayout mLoadingLayout;
    private StoreItemAdapter mStoreItemAdapter;
    private StoreBarItemAdapter mStoreBarItemAdapter;
    /**
     * Name from the last showShopBaseInfo, shown in the toolbar only while the header is
     * collapsed; null before the first successful load.
     */
    private String shopName;
    private MerchantsNoticeView mMnvStoreNotices;

    @Override
    protected StorePresenter initPresenter() {
        return new StorePresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_store_new;
    }

    @Override
    protected void assignViews(View view) {
        appbarLayout = view.findViewById(R.id.store_appbar);
        mProfileImage = view.findViewById(R.id.store_profile_image);
        mCollapsingToolbarLayout = view.findViewById(R.id.store_collapsing);
        mToolBar = view.findViewById(R.id.store_toolbar);
        mTvName = view.findViewById(R.id.tv_store_name);
        mScrollView = view.findViewById(R.id.ns_scroll);
        mLlStoreVisitor = view.findViewById(R.id.ll_store_visitor);
        mLlStoreFans = view.findViewById(R.id.ll_store_fans);
        mTvStoreCompany = view.findViewById(R.id.tv_store_company);
        mTvStoreFansCount = view.findViewById(R.id.tv_store_fans_count);
        mTvStoreVisitorCount = view.findViewById(R.id.tv_store_visitor_count);
        mFilStoreIcons = view.findViewById(R.id.fil_store_icons);
        mRecyclerView = view.findViewById(R.id.recycler_item);
        // The main widget grid uses four columns, while the top bar grid below uses two.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mBarRecyclerView = view.findViewById(R.id.rv_store_bar);
        mBarRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mIvStoreShare = view.findViewById(R.id.iv_store_share);
        mBannerLayout = view.findViewById(R.id.banner);
        mIvFansNew = view.findViewById(R.id.iv_fans_new);
        mIvVisitorNew = view.findViewById(R.id.iv_visitor_new);
        mFlTop = view.findViewById(R.id.fl_top);
        mIvStoreAdv = view.findViewById(R.id.iv_store_adv);
        mLoadingLayout = view.findViewById(R.id.loadingLayout);
        // Starts in the loading state with the top frame, scroll content and avatar hidden;
        // showShopBaseInfo reveals them and showErrorView hides them again.
        mLoadingLayout.setVisibility(View.VISIBLE);
        mToolBar.setTitle("");
        mRecyclerView.setHasFixedSize(true);
        // With nested scrolling off, the grid scrolls as part of the outer NestedScrollView and
        // app bar instead of on its own.
        mRecyclerView.setNestedScrollingEnabled(false);
        mFlTop.setVisibility(View.INVISIBLE);
        mScrollView.setVisibility(View.GONE);
        mProfileImage.setVisibility(View.GONE);
        mStoreItemAdapter = new StoreItemAdapter(getActivity());
        mRecyclerView.setAdapter(mStoreItemAdapter);
        mBarRecyclerView.setHasFixedSize(true);
        mBarRecyclerView.setNestedScrollingEnabled(false);
        mStoreBarItemAdapter = new StoreBarItemAdapter(getActivity());
        mBarRecyclerView.setAdapter(mStoreBarItemAdapter);
        // Tapping either the avatar or the toolbar name opens the store data screen and logs the
        // same analytics event.
        mProfileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoreDataActivity.start(getActivity());
                AnalyticsManager.onEvent(getActivity(), "gotoInformation");
            }
        });
        mTvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoreDataActivity.start(getActivity());
                AnalyticsManager.onEvent(getActivity(), "gotoInformation");
            }
        });

        mRecyclerView.setFocusable(false);
        mBarRecyclerView.setFocusable(false);

        appbarLayout.addOnOffsetChangedListener(this);
        // Read once here and updated again in onOffsetChanged if this returns 0.
        mMaxScrollSize = appbarLayout.getTotalScrollRange();

        mMnvStoreNotices = (MerchantsNoticeView) view.findViewById(R.id.mnv_store_notices);
    }

    @Override
    protected void registerListeners() {
        // Retry sends the shop info, banner ad and notice requests again; their results come back
        // through the show callbacks below.
        mLoadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getStoreInfo();
                mPresenter.getAdvResult();
                mPresenter.getMerchantsNotices();
            }
        });
        mIvStoreShare.setOnClickListener(this);
        mLlStoreVisitor.setOnClickListener(this);
        mLlStoreFans.setOnClickListener(this);
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), mRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Finds the tapped widget by adapter position, logs an analytics event named after
                // it, then lets the presenter rewrite its URL before routing.
                final ShopBaseInfo.WidgetItemEntity item = mStoreItemAdapter.getItem(position);
                mPresenter.sendEvent(getActivity(), item.getName());
                String linkUrl = mPresenter.replaceLinkUrl(item.getUrl());
                Logger.d("链接地址：" + linkUrl);
                // The shop preview is resolved to an Intent first so it can be started with
                // show_share set to false; every other widget opens its link directly through
                // Routers.
                if (TextUtils.equals("preViewShop", item.getName())) {
                    Intent intent = Routers.resolve(linkUrl, getActivity()).putExtra("show_share", false);
                    startActivity(intent);
                } else {
                    //最新订单标记
                    if (TextUtils.equals("orderlist", item.getName()) && ShopManager.getInstance().hasNewOrder()) {
                        // Only opening the order list while ShopManager reports a new order clears
                        // that mark; other widgets leave it in place.
                        mPresenter.clearNewOrderMark();
                    }
                    Routers.open(linkUrl, getActivity());
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        mBarRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), mBarRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Same routing as the main grid, but the bar items never touch the new-order mark.
                final ShopBaseInfo.TopWidgetItemEntity item = mStoreBarItemAdapter.getItem(position);
                mPresenter.sendEvent(getActivity(), item.getName());
                String linkUrl = mPresenter.replaceLinkUrl(item.getUrl());
                Logger.d("链接地址：" + linkUrl);
                if (TextUtils.equals("preViewShop", item.getName())) {
                    Intent intent = Routers.resolve(linkUrl, getActivity()).putExtra("show_share", false);
                    startActivity(intent);
                } else {
                    Routers.open(linkUrl, getActivity());
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        // Both registrations are undone in onDestroyView, so update() only runs while this view
        // exists.
        AccountManager.getInstance().addObserver(this);
        ShopManager.getInstance().addObserver(this);
    }

    @Override
    protected void getExtras(Bundle bundle) {
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onDestroyView() {
        AccountManager.getInstance().removeObserver(this);
        ShopManager.getInstance().removeObserver(this);
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again, it refreshes shop info, ads, notices and
        // visitor/fan data, and restarts the notice flipping; while hidden, the flipping is
        // stopped.
        if (!hidden) {
            //保证 mPresenter被初始化后才刷新
            if (mPresenter != null) {
                mPresenter.getStoreInfo();
                mPresenter.getAdvResult();
                mPresenter.getMerchantsNotices();
                // If this refresh changes visitor or fan data, ShopManager can notify this
                // fragment through update(), which reloads the page.
                ShopManager.getInstance().refreshVisitorAndFans();
                mMnvStoreNotices.startFlipping();
            }
        }
        if (hidden) {
            mMnvStoreNotices.stopFlipping();
        }
    }

    @Override
    protected void doAction() {
        // First load: shows the spinner, requests shop info, banner ads, the store ad and notices,
        // and sets the new fans/visitor badges from ShopManager's current state.
        mLoadingLayout.showLoading();
        mPresenter.getStoreInfo();
        mPresenter.getAdvResult();
        mPresenter.getStoreAdvResult();
        updateVisitorFlag();
        mPresenter.getMerchantsNotices();
    }

    @Override
    public void showShopBaseInfo(ShopBaseInfo shopBaseInfo) {
        // A successful load replaces the loading layout with the real content and fills every
        // header field from the same response.
        mLoadingLayout.setVisibility(View.GONE);
        mFlTop.setVisibility(View.VISIBLE);
        mScrollView.setVisibility(View.VISIBLE);
        mProfileImage.setVisibility(View.VISIBLE);
        mTvStoreCompany.setText(shopBaseInfo.getShopName());
        // Kept so onOffsetChanged can show it in the toolbar once the header collapses.
        shopName = shopBaseInfo.getShopName();
        mTvStoreFansCount.setText(String.valueOf(shopBaseInfo.getFans()));
        mTvStoreVisitorCount.setText(String.valueOf(shopBaseInfo.getVisitors()));
        mFilStoreIcons.setImages(shopBaseInfo.getSellerBadges());
        // Loads the shop icon with rounded corners of 5 dp converted to pixels, and shows the
        // empty-shop drawable until the image arrives.
        ImageHelper.loadImage(getActivity(), shopBaseInfo.getShopIcon(), (int) ScreenUtils.dpToPx(5))
                .apply(new RequestOptions().placeholder(R.drawable.ic_empty_shop))
                .into(mProfileImage);
        // Both grids are replaced with the lists from this response, so a refresh drops any items
        // it no longer contains.
        mStoreItemAdapter.replaceAll(shopBaseInfo.getWidgets());
        mStoreBarItemAdapter.replaceAll(shopBaseInfo.getTopWidgets());
    }

    @Override
    public void showAdvList(final List<AdvResponse.AdvItemEntity> list) {
        // A null or empty list hides the banner completely instead of leaving an empty slot.
        if (list != null && !list.isEmpty()) {
            mBannerLayout.setVisibility(View.VISIBLE);
            // The banner only takes image URLs, so the full entity list is kept for the click
            // handler, which looks entries up by the same position.
            List<String> images = new ArrayList<>(list.size());
            for (AdvResponse.AdvItemEntity entity : list) {
                images.add(entity.getPic());
            }
            mBannerLayout.setViewUrls(images);
            mBannerLayout.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    AnalyticsManager.onEvent(getActivity(), "b_shopAD");
                    // Before opening the ad's link, logs the click to analytics and sends a
                    // tracking upload through AdvManager with the fixed code 1001 and the tapped
                    // ad's id.
                    AdvManager.getInstance().uploadTrackInfo(String.valueOf(1001), list.get(position).getId());
                    Routers.open(list.get(position).getUrl(), getActivity());
                }
            });
            // Auto-play runs only with two or more images; a single image stays still, and
            // onResume follows the same rule.
            if (images.size() > 1) {
                mBannerLayout.startAutoPlay();
            } else {
                mBannerLayout.stopAutoPlay();
            }
        } else {
            // 无广告则隐藏广告栏
            mBannerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Picks up the real scroll range once the app bar has been laid out, if it was still 0
        // when assignViews read it.
        if (mMaxScrollSize == 0) {
            mMaxScrollSize = appBarLayout.getTotalScrollRange();
        }
        // Converts the offset to a collapse percentage; with a 300 px range, an offset of -45
        // gives 15, below the threshold, so the avatar stays shown.
        int percentage = (Math.abs(verticalOffset)) * 100 / mMaxScrollSize;
        if (percentage >= PERCENTAGE_TO_ANIMATE_AVATAR && mIsAvatarShown) {
            mIsAvatarShown = false;
            mProfileImage.animate().scaleY(0).scaleX(0).setDuration(200).start();
            mProfileImage.setVisibility(View.GONE);
        }
        if (percentage < PERCENTAGE_TO_ANIMATE_AVATAR && !mIsAvatarShown) {
            mIsAvatarShown = true;
            mProfileImage.setVisibility(View.VISIBLE);
            mProfileImage.animate().scaleY(1).scaleX(1).start();
        }

        // Runs on every offset: while the avatar is shown, the toolbar name is blank and the top
        // frame is visible; once it is hidden, the saved shop name takes over and the top frame is
        // made invisible.
        if (mIsAvatarShown) {
            mTvName.setText("");
            mFlTop.setVisibility(View.VISIBLE);
        } else {
            mTvName.setText(shopName);
            mFlTop.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void showErrorView() {
        // Returns to the same hidden layout as the initial state, with the loading layout showing
        // its error and retry view.
        mLoadingLayout.showError();
        mFlTop.setVisibility(View.INVISIBLE);
        mScrollView.setVisibility(View.GONE);
        mProfileImage.setVisibility(View.GONE);
    }

    @Override
    public void showShareDialog(ShareInfo shareInfo) {
        ShareBottomDialog.newInstance(shareInfo)
                .show(getFragmentManager());
    }

    @Override
    public void updateVisitorFlag() {
        // Badge visibility follows the flags on ShopManager's visitor observable; this runs on
        // first load and whenever updatePage is triggered.
        ShopManager.VisitorObservable observable = ShopManager.getInstance().getObservable();
        if (observable.hasNewFans()) {
            mIvFansNew.setVisibility(View.VISIBLE);
        } else {
            mIvFansNew.setVisibility(View.GONE);
        }
        if (observable.hasNewVisitor()) {
            mIvVisitorNew.setVisibility(View.VISIBLE);
        } else {
            mIvVisitorNew.setVisibility(View.GONE);
        }

    }

    @Override
    public void update(Observable o, Object arg) {
        // A change in login state is only logged, while a visitor observable change reloads shop
        // info and the badges.
        if (o instanceof AccountManager.AccountStatusObservable) {
            Logger.e("店铺首页，监听到登录状态发生改变");
        } else if (o instanceof ShopManager.VisitorObservable) {
            updatePage();
        }
    }

    public void updatePage() {
        Logger.d("更新商铺首页");
        mPresenter.getStoreInfo();
        updateVisitorFlag();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The banner pauses whenever the fragment pauses; onResume restarts it only if there is
        // more than one item and the fragment is not hidden.
        mBannerLayout.stopAutoPlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mBannerLayout.getItemCount() > 1 && !isHidden()) {
            mBannerLayout.startAutoPlay();
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the three views registered in registerListeners; the share case only requests
        // share info, and the dialog opens later through showShareDialog.
        switch (v.getId()) {
            case R.id.iv_store_share:
                //分享
                mPresenter.getShareInfo();
                break;
            case R.id.ll_store_visitor:
                AnalyticsManager.onEvent(getActivity(), "gotoVisitors");
                VisitorListActivity.start(getActivity());

                break;
            case R.id.ll_store_fans:
                AnalyticsManager.onEvent(getActivity(), "gotoFans");
                FansListActivity.start(getActivity());
                break;
            default:
                break;
        }
    }

    @Override
    public void showStoreAdv(final List<AdvResponse.AdvItemEntity> items) {
        // Only the first item is shown and linked; the click listener captures the list, so it
        // opens that item's URL.
        if (items != null && !items.isEmpty()) {
            mIvStoreAdv.setVisibility(View.VISIBLE);
            ImageHelper.loadImage(getActivity(),items.get(0).getPic(),mIvStoreAdv);
            mIvStoreAdv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Routers.open(items.get(0).getUrl(), getContext());
                }
            });
        } else {
            mIvStoreAdv.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNotices(List<NoticeItemBean> list) {
        // The notice list goes straight to the view; starting and stopping its flipping is handled
        // in onHiddenChanged.
        mMnvStoreNotices.setNotices(list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShopInfoChanged(ShopInfoEvent event) {
        // Any shop info change posted on the event bus reloads the shop info on the main thread,
        // which redraws the header and both grids.
        mPresenter.getStoreInfo();
    }
}
