/*
 * Shows a vertical, swipeable feed of short videos and plays them with one VideoView, which is
 * moved into whichever page is selected and started there. The presenter fetches pages of videos.
 * replaceVideoData resets the feed to the first page and starts play after layout, while
 * addVideoData appends the pages requested when the user swipes near the end of the list.
 * isLoadingMore and hasLoadingMore gate those requests, and loadingComplete clears the in-flight
 * flag. Pull-to-refresh works only on the first page and fades a header in as the user drags. Item
 * buttons lead to login, presenter calls, share dialogs or other screens, and lifecycle callbacks
 * pause, resume and release the player and log viewing time.
 */
package cn.sylarel.merchants.app.purchaser.activity.tiktok;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.ArrayMap;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.manager.ShareManager;
import cn.sylarel.lib.base.model.event.IntegralBrowsePageTaskEvent;
import cn.sylarel.lib.base.model.response.IntegralCenterTask;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.lib.base.utils.CommonUtil;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.bitmap.RefererUtils;
import cn.sylarel.lib.base.views.BrowseTaskPopupWindow;
import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshLayout;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.activity.PurchaserSearchActivity;
import cn.sylarel.merchants.app.purchaser.adapter.TikTokAdapter;
import cn.sylarel.merchants.app.purchaser.model.response.tiktok.TikTokBean;
import cn.sylarel.merchants.app.purchaser.presenter.tiktok.TikTokContract;
import cn.sylarel.merchants.app.purchaser.presenter.tiktok.TikTokPresenter;
import cn.sylarel.merchants.app.purchaser.utils.cache.PreloadManager;
import cn.sylarel.merchants.app.purchaser.utils.manager.DkPlayerUtils;
import cn.sylarel.merchants.app.purchaser.utils.manager.ProgressManagerImpl;
import cn.sylarel.merchants.app.purchaser.widget.tiktok.TikTokController;
import cn.sylarel.merchants.app.purchaser.widget.tiktok.TikTokRenderViewFactory;
import cn.sylarel.merchants.app.purchaser.widget.tiktok.TiktokDrawable;
import cn.sylarel.merchants.app.purchaser.widget.tiktok.VerticalViewPager;
import cn.sylarel.merchants.lib.share.ShareBottomDialog;
import cn.sylarel.merchants.lib.share.ShareInfo;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * tiktok视频流
 */
@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class TikTokActivity extends BaseActivity<TikTokPresenter> implements TikTokContract.View {

    /**
     * Load-more threshold: the next page is requested once the pages from where the drag began to
     * the end number 3 or fewer. With 20 items and a drag starting at index 17, 20 - 17 = 3, so a
     * request is made.
     */
    private static final int loadAtLastPosition = 3;
    private PullToRefreshLayout refreshLayout;
    private RelativeLayout tiktokRefresh;
    private TextView tvRefreshTips;
    private ProgressBar progressBar;
    private TiktokDrawable tiktokDrawable;
    private RelativeLayout tiktokToolbar;
    private ImageView ivBack;
    private ImageView ivSearch;
    private VideoView mVideoView;
    private TikTokController mController;
    private TikTokAdapter tiktokAdapter;
    private VerticalViewPager viewPager;
    /**
     * True while a load-more request is in flight. Only loadingComplete sets it back to false.
     */
    private boolean isLoadingMore = false;
    /**
     * True when the last page received was full (size at least the presenter's page size), meaning
     * more pages may exist.
     */
    private boolean hasLoadingMore = false;
    /**
     * Index of the page whose holder now hosts the VideoView. startPlay sets it only when it finds
     * a matching holder, and replaceVideoData resets it to 0.
     */
    private int mCurrentPosition;
    /**
     * Handed to the adapter's constructor; read by index in startPlay and by size in the load-more
     * check.
     */
    private List<TikTokBean> mVideoList = new ArrayList<>();

    /**
     * Set in onResume and read in onPause to compute the time spent on screen.
     */
    private long startTime = 0L;
    private PreloadManager mPreloadManager;

    /**
     * Browse-task popup currently shown, if any. A new matching event replaces it and onDestroy
     * hides it.
     */
    private BrowseTaskPopupWindow popupWindow = null;

    @Override
    protected TikTokPresenter initPresenter() {
        return new TikTokPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_tiktok;
    }

    @Override
    protected void getExtras(Bundle extras) {

    }

    @Override
    protected void assignViews() {
        tiktokRefresh = findViewById(R.id.tiktok_refresh);
        tvRefreshTips = findViewById(R.id.tv_refresh_tips);
        progressBar = findViewById(R.id.progress_bar);
        tiktokToolbar = findViewById(R.id.tiktok_toolbar);
        ivBack = findViewById(R.id.iv_back);
        ivSearch = findViewById(R.id.iv_search);
        refreshLayout = findViewById(R.id.refresh_layout);
        viewPager = findViewById(R.id.vertical_view_pager);

        // The refresh header starts fully transparent; onDragging raises its alpha as the user
        // pulls.
        tiktokRefresh.setAlpha(0);
        tiktokDrawable = new TiktokDrawable(mContext, refreshLayout);
        refreshLayout.setRefreshDrawable(tiktokDrawable);

        initViewPager();
        initVideoView();

        mPreloadManager = PreloadManager.getInstance(this);
    }

    private void initViewPager() {
        // startPlay can only find a page among the pager's attached children, so keeping up to 7
        // pages attached on each side makes neighbouring holders available.
        viewPager.setOffscreenPageLimit(7);
        tiktokAdapter = new TikTokAdapter(mVideoList);
        viewPager.setAdapter(tiktokAdapter);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Tracks where a drag started and its direction, starts play on the selected page,
        // triggers load-more, toggles pull-to-refresh, and pauses or resumes preloading.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            private boolean mIsReverseScroll; // 是否往上滚动

            private int mCurrentItem;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Offsets reported for the page the drag started on say nothing about direction. A
                // lower position means the page above is coming into view, so the scroll is
                // backwards.
                if (position == mCurrentItem) {
                    return;
                }
                mIsReverseScroll = position < mCurrentItem;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Selecting the page that already hosts the player does nothing, so playback is
                // not restarted.
                if (position == mCurrentPosition) {
                    return;
                }
                startPlay(position);
                // The distance to the end is measured from mCurrentItem, the page the drag began
                // on, not from the new position. With page size 10 and 10 items, a drag from index
                // 7 gives 10 - 7 = 3, so a request is made. A short first list never triggers it.
                if (!isLoadingMore && hasLoadingMore && mVideoList.size() >= mPresenter.getPageSize() &&
                        mVideoList.size() - mCurrentItem <= loadAtLastPosition) {
                    // Set before the request so later page selections send no duplicate until
                    // loadingComplete runs.
                    isLoadingMore = true;
                    mPresenter.getShortVideoSource(false);
                }

                //当滑动到第一页时，开启下拉刷新，否则禁用下拉刷新功能
                if (position == 0) refreshLayout.setEnabled(true);
                else refreshLayout.setEnabled(false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // Records the page under the finger when a drag begins. The direction check and
                // the load-more check both use it.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    mCurrentItem = viewPager.getCurrentItem();
                }
                // Preloading near the playing page runs only while the pager is idle; during
                // dragging and settling it is paused.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    mPreloadManager.resumePreload(mCurrentPosition, mIsReverseScroll);
                } else {
                    mPreloadManager.pausePreload(mCurrentPosition, mIsReverseScroll);
                }
            }
        });
    }

    /**
     * Scans the attached pages for the holder at position, moves the single VideoView into it with
     * the new URL, and starts it. If no attached page matches, nothing changes and
     * mCurrentPosition keeps its old value.
     */
    private void startPlay(int position) {
        int count = viewPager.getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = viewPager.getChildAt(i);
            // Relies on every child page carrying a TikTokAdapter.ViewHolder as its tag.
            TikTokAdapter.ViewHolder viewHolder = (TikTokAdapter.ViewHolder) itemView.getTag();
            if (viewHolder.mPosition == position) {
                // Stops the previous video before reuse. The view must then be detached, because
                // an Android View can have only one parent and addView on an attached view throws
                // IllegalStateException.
                mVideoView.release();
                DkPlayerUtils.removeViewFormParent(mVideoView);
                TikTokBean videoBean = mVideoList.get(position);
                // The URL actually played comes from the preload manager, given the video's own
                // URL.
                String playUrl = mPreloadManager.getPlayUrl(videoBean.getVideoUrl());
                Log.i("Tiktok", "startPlay: " + "position: " + position + "\turl: " + playUrl);
                //设置视频链接
                Map<String, String> headers = new ArrayMap<>();
                // Sends the Referer header with the media request.
                headers.put("Referer", RefererUtils.getReferer());
                mVideoView.setUrl(playUrl, headers);
                mController.addControlComponent(viewHolder.mTikTokView, true);
                //将视频播放器控制组建添加到每一个item中
                viewHolder.mPlayerContainer.addView(mVideoView, 0);
                mVideoView.start();

                // Updated only after the player is attached, so the duplicate check in
                // onPageSelected matches what is playing.
                mCurrentPosition = position;
                break;
            }
        }
    }

    private void initVideoView() {
        // A single player is shared by all pages; looping makes each video repeat until the user
        // swipes away.
        mVideoView = new VideoView(this);
        mVideoView.setProgressManager(new ProgressManagerImpl());
        mVideoView.setLooping(true);

        mVideoView.setRenderViewFactory(TikTokRenderViewFactory.create());

        mController = new TikTokController(this);
        mVideoView.setVideoController(mController);
    }

    @Override
    protected void registerListeners() {
        // throttleFirst drops repeat taps within 500 ms, so a double tap does not finish twice or
        // open two search screens.
        RxView.clicks(ivBack)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        TikTokActivity.this.finish();
                    }
                });
        RxView.clicks(ivSearch)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        PurchaserSearchActivity.start(mContext, "");
                    }
                });
        refreshLayout.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The same call with true is made on first load; the page listener passes false
                // when fetching the next page.
                mPresenter.getShortVideoSource(true);
            }

            @Override
            public void onLoadMore() {

            }
        });

        tiktokDrawable.setOnDragListener(new TiktokDrawable.OnDragListener() {
            @Override
            public void onStartDrag() {
                Log.d("Tiktok", "onStartDrag: =================");
                // Text shown while the finger is down; onStopDrag restores the idle prompt and
                // hides the spinner.
                tvRefreshTips.setText("视频内容加载中");
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDragging(float percent) {
                Log.d("Tiktok", "onDragging: " + "percent = " + percent);
                // Crossfades toolbar and header: at percent 0.25 the toolbar's alpha is 0.75 and
                // the header's is 0.25.
                tiktokToolbar.setAlpha(1 - percent);
                tiktokRefresh.setAlpha(percent);
            }

            @Override
            public void onStopDrag() {
                Log.d("Tiktok", "onStopDrag: =================");
                tvRefreshTips.setText("下拉刷新视频内容");
                progressBar.setVisibility(View.GONE);
            }
        });

        tiktokAdapter.addOperationObservable(new TikTokAdapter.OperationObservable() {
            @Override
            public void clickChat(String userId, String shopId) {
                // Chat needs a logged-in user; otherwise the login route opens and no request is
                // made.
                if (!AccountManager.getInstance().isLogin()) {
                    Routers.open("sylarel://userLogin", mContext);
                    return;
                }
                mPresenter.getChatUserInfo(userId, shopId);
            }

            @Override
            public void clickFavorite(TextView tvLike, TikTokBean tikTokBean) {
                if (!AccountManager.getInstance().isLogin()) {
                    Routers.open("sylarel://userLogin", mContext);
                    return;
                }
                if (tikTokBean == null || tvLike == null) return;
                // When the server flag and the button's selection disagree, the tap only brings
                // the button back in line and sends nothing. For example, isCollection "1" with an
                // unselected button selects it and returns. The presenter toggles only when they
                // agree.
                if ("1".equals(tikTokBean.getIsCollection()) && !tvLike.isSelected()) {
                    //服务端有收藏标识，而当前没更新
                    tvLike.setSelected(true);
                    return;
                }
                if (!"1".equals(tikTokBean.getIsCollection()) && tvLike.isSelected()) {
                    //服务端没有收藏标识，而当前进行了收藏
                    tvLike.setSelected(false);
                    return;
                }
                mPresenter.changeFocusProduct(tvLike, tikTokBean);
            }

            @Override
            public void clickShare(TikTokBean tikTokBean) {
                if (tikTokBean == null) return;
                // Type "1" uses the shop share template fetched with code 11. Other types build
                // the share from the product's own fields.
                if ("1".equals(tikTokBean.getType())) {//店铺视频，调用店铺分享
                    ShareManager.getInstance().getShareInfoVersionSecond(11)
                            .compose(SchedulersCompat.applyIoSchedulers())
                            .subscribe(new BaseSubscriber<ShareInfoResult>() {
                                @Override
                                public void onNext(ShareInfoResult result) {
                                    if (result == null) return;
                                    ShareInfo shareInfo = new ShareInfo();
                                    // Fills the template placeholders; noNullString keeps
                                    // String.replace from receiving a null replacement.
                                    shareInfo.setTitle(result.getTitle().replace("{shopName}", StringUtils.noNullString(tikTokBean.getShareTitle())));
                                    shareInfo.setTitleUrl(result.getLink().replace("{id}", StringUtils.noNullString(tikTokBean.getShopId())));
                                    shareInfo.setText(result.getContent());
                                    shareInfo.setImageUrl(tikTokBean.getShopIcon());
                                    ShareBottomDialog.newInstanceWithSource(shareInfo, "shopDetail").show(getSupportFragmentManager());
                                }
                            });
                } else {//商品视频，调用商品分享
                    ShareInfo shareInfo = new ShareInfo();
                    shareInfo.setTitle(tikTokBean.getName());
                    shareInfo.setTitleUrl(tikTokBean.getLink().replace("{id}", tikTokBean.getId()));
                    shareInfo.setShareImage(tikTokBean.getPicUrl());
                    shareInfo.setImageUrl(tikTokBean.getPicUrl());
                    // 站点名称
                    shareInfo.setSite(tikTokBean.getName());
                    // 站点地址:
                    shareInfo.setSiteUrl(tikTokBean.getLink().replace("{id}", tikTokBean.getId()));
                    // Fixed share text used for every product share.
                    String content = "我在优选集市发现了一个不错的产品，推荐你看看～";
                    shareInfo.setText(content);
                    ShareBottomDialog.newInstance(shareInfo).show(getSupportFragmentManager());
                }
            }

            @Override
            public void clickCard(String productId) {
                Routers.open("sylarel://productDetail?id=" + productId + "&isDraft=false", mContext);
            }

            @Override
            public void clickAvatar(String shopId) {
                Routers.open("sylarel://shopDetail?id=" + shopId + "&tab=0", mContext);
            }

            @Override
            public void clickFocusShop(TextView tvFocusShop, TikTokBean tikTokBean) {
                if (!AccountManager.getInstance().isLogin()) {
                    Routers.open("sylarel://userLogin", mContext);
                    return;
                }
                if (tikTokBean == null || tvFocusShop == null) return;
                // Shop already followed: the button is hidden and no request is made.
                if ("1".equals(tikTokBean.getIsAttention())) {
                    tvFocusShop.setVisibility(View.GONE);
                    return;
                }
                mPresenter.changeFocusShop(tvFocusShop, tikTokBean);
            }
        });
    }

    @Override
    protected void doAction() {
        // First load, run after views and listeners are in place.
        mPresenter.getShortVideoSource(true);
    }

    @Override
    public void replaceVideoData(List<TikTokBean> list) {
        // Stops the pull-to-refresh spinner once fresh data arrives.
        if (refreshLayout.isRefreshing())
            refreshLayout.setRefreshing(false);
        // With page size 10, a result of 7 gives false, so swiping near the end asks for nothing
        // more.
        hasLoadingMore = list.size() >= mPresenter.getPageSize();
        tiktokAdapter.replaceAll(list);

        // Resets to the first page, then posts startPlay so it runs after the pager lays out the
        // new pages; run at once, the scan could find no holder for position 0.
        mCurrentPosition = 0;
        viewPager.setCurrentItem(mCurrentPosition);
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                startPlay(mCurrentPosition);
            }
        });
    }

    @Override
    public void addVideoData(List<TikTokBean> list) {
        // Appends without touching isLoadingMore; the presenter's loadingComplete call clears it.
        hasLoadingMore = list.size() >= mPresenter.getPageSize();
        tiktokAdapter.addAll(list);
    }

    @Override
    public void loadingComplete() {
        isLoadingMore = false;
    }

    @Override
    public void showFocusProductResult(TextView tvLike, TikTokBean tikTokBean) {
        // The current selection decides the meaning of success: a selected button means the
        // uncollect went through, an unselected one means the collect went through.
        if (tvLike.isSelected()) {
            ToastUtils.showShortToast(mContext, "取消成功");
            tvLike.setSelected(false);
            tvLike.setText("收藏");
            if (tikTokBean != null) {
                // Keeping the bean's flag in step lets clickFavorite's consistency check pass on
                // the next tap.
                tikTokBean.setIsCollection("0");
            }
        } else {
            ToastUtils.showShortToast(mContext, "收藏成功");
            tvLike.setSelected(true);
            tvLike.setText("已收藏");
            if (tikTokBean != null) {
                tikTokBean.setIsCollection("1");
            }
        }
    }

    @Override
    public void showFocusShopResult(TextView tvFocusShop, TikTokBean tikTokBean) {
        ToastUtils.showShortToast(mContext, "关注成功");
        tvFocusShop.setVisibility(View.GONE);
        if (tikTokBean != null) {
            // Marks the bean followed so a later tap on this item only hides the button.
            tikTokBean.setIsAttention("1");
        }
    }

    /**
     * 去聊天
     */
    @Override
    public void gotoChat(String userId, String productId, String shopId) {
        Routers.openSession(mContext, userId, shopId, productId);
    }

    @Override
    public void showNotOpenedChatDialog(String time) {
        // The text from the presenter is shown as the dialog message unchanged.
        new AlertDialog.Builder(mContext)
                .setMessage(time)
                .setPositiveButton("知道了", null)
                .create()
                .show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoView.pause();
        }

        // Integer division gives whole seconds: 95,400 ms becomes "95s".
        String useTime = (System.currentTimeMillis() - startTime) / 1000 + "s";
        Map<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("useTime", useTime);
        // Logged on every pause, so a session broken by pauses produces one event per stretch on
        // screen.
        AnalyticsManager.onEvent(mActivity, "videoshopping", arrayMap);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis();

        if (mVideoView != null) {
            mVideoView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            mVideoView.release();
        }
        // Cancels pending preload tasks when the screen goes away.
        mPreloadManager.removeAllPreloadTask();

        if (popupWindow != null) {
            popupWindow.hide();
            popupWindow = null;
        }
    }

    @Override
    public void onBackPressed() {
        // The player gets the back press first; the activity handles it only when the player does
        // not.
        if (mVideoView == null || !mVideoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showBrowseTaskPopupWindow(@NonNull IntegralBrowsePageTaskEvent event) {
        Log.d("popupWindow", "showBrowseTaskPopupWindow: 执行");
        IntegralCenterTask task = event.getTask();
        // Only tasks whose link contains the tiktok route are shown here. Any earlier popup is
        // hidden first, so just one is on screen.
        if (task != null && task.getLink() != null && task.getLink().contains("sylarel://tiktok")) {
            if (popupWindow != null) {
                popupWindow.hide();
            }
            popupWindow = new BrowseTaskPopupWindow(mContext, task);

            if (!popupWindow.isShow()) {
                // Placed at offsets of 10 dp and 600 dp, converted to pixels, relative to the
                // screen.
                popupWindow.showAtLocation(refreshLayout, Gravity.NO_GRAVITY,
                        CommonUtil.dip2px(mContext, 10), CommonUtil.dip2px(mContext, 600));
            }
        }
    }

    @Override
    protected int setStatusBarType() {
        return 2;
    }

}
