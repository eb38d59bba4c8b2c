/*
 * Shows an asset-lease listing: a banner on top and a paged RecyclerView inside a
 * NestedScrollView, wrapped in pull-to-refresh, with a loading layout and an area filter popup.
 * The presenter does the loading: this view asks it for a refresh on start, pull or retry, and for
 * more when scrolled to the end, then receives banner, list, footer and state callbacks. How the
 * end is detected depends on the API level: from Android M the outer scroll view is watched,
 * before that the RecyclerView itself. Banner auto-play follows the lifecycle and the banner size.
 */
package cn.sylarel.merchants.app.yiqipai.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.fab.FloatingUpButton;
import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshLayout;
import cn.sylarel.merchants.app.yiqipai.R;
import cn.sylarel.merchants.app.yiqipai.adapter.YiQiPaiAssetleaseAdapter;
import cn.sylarel.merchants.app.yiqipai.model.result.AssetLeaseResult;
import cn.sylarel.merchants.app.yiqipai.presenter.YiQiPaiAssetLeaseContract;
import cn.sylarel.merchants.app.yiqipai.presenter.YiQiPaiAssetLeasePresenter;
import cn.sylarel.merchants.app.yiqipai.widget.BannerLayout;
import cn.sylarel.merchants.app.yiqipai.widget.PopupAreaFilterHelper;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiAssetLeaseActivity extends BaseActivity<YiQiPaiAssetLeasePresenter> implements YiQiPaiAssetLeaseContract.View {

    private NestedScrollView nestedScrollView;

    private BannerLayout<AssetLeaseResult> mBannerLayout;

    private LoadingLayout mLoadingLayout;

    private PullToRefreshLayout pullToRefreshLayout;
    private RecyclerView mRecyclerView;
    private TextView mRecyclerFoot;
    private FloatingUpButton fub_filter;
    private RelativeLayout rl_title;
    private ImageView iv_back;
    private TextView tv_title;

    /*上拉加载*/
    private boolean mLastItemVisible = false;
    private LinearLayoutManager layoutManager;

    private PopupAreaFilterHelper mPopupAreaFilterHelper = null;

    private YiQiPaiAssetleaseAdapter mAdapter = null;

    /**
     * Starts the screen without extras; getExtras ignores them anyway.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, YiQiPaiAssetLeaseActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected YiQiPaiAssetLeasePresenter initPresenter() {
        return new YiQiPaiAssetLeasePresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_yiqipai_asset_lease;
    }
    /**
     * Fixed area names for the filter popup, copied into an ArrayList so the list can be modified.
     */
    private List<String> areaList = new ArrayList<>(Arrays.asList(new String[]{"国际商务中心", "欧美中心", "国际商协会大厦", "商城创业园", "博览中心", "义西物业管理分公司"}));

    @Override
    protected void assignViews() {
        rl_title = (RelativeLayout) findViewById(R.id.rl_default_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        rl_title.setBackgroundColor(Color.parseColor("#FFFFFF"));
        tv_title.setText(getResources().getString(R.string.asset_lease));

        nestedScrollView = (NestedScrollView) findViewById(R.id.nested_scroll_view);
        mBannerLayout = (BannerLayout) findViewById(R.id.top_card_banner);
        mLoadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_to_refresh_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.assetlease_recycler_view);
        mRecyclerFoot = (TextView) findViewById(R.id.tv_recycle_view_foot);
        mAdapter = new YiQiPaiAssetleaseAdapter(mContext);
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        fub_filter = (FloatingUpButton) findViewById(R.id.fab_filter);
        // The helper receives the window's decor view, the context and areaList; the floating
        // filter button opens it.
        mPopupAreaFilterHelper = new PopupAreaFilterHelper(getWindow().getDecorView(), mContext, areaList);

    }

    @Override
    protected void registerListeners() {
        pullToRefreshLayout.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh and the retry listener below both show the loading state and ask
                // for a refresh.
                mLoadingLayout.showLoading();
                requestData(true);
            }

            @Override
            public void onLoadMore() {

            }
        });
        // From Android M on, nested scrolling on the RecyclerView is turned off so the
        // NestedScrollView scrolls banner and list as one, and reaching the end of that outer
        // scroll triggers paging.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mRecyclerView.setNestedScrollingEnabled(false);
            nestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Bottom test: scroll offset plus visible height minus paddings equals the
                    // child's height. Example: child 3000 px, view 1000 px, no padding: true once
                    // scrollY reaches 2000.
                    if (v.getScrollY() + v.getHeight() - v.getPaddingTop() - v.getPaddingBottom() == nestedScrollView.getChildAt(0).getHeight()) {
                        //加载数据
                        if (isVisibleLocal(mRecyclerFoot)) {
                            // More is only requested while the footer is on screen, so hiding it
                            // through showRecyclerViewFoot stops paging on this path.
                            requestData(false);
                        }
                    }
                }
            });
        } else {
            // View.OnScrollChangeListener needs Android M, so on older versions the RecyclerView
            // scrolls itself and its own scroll listener drives paging.
            mRecyclerView.setNestedScrollingEnabled(true);
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // A page is requested only when onScrolled has flagged the list as near its
                    // end and the list cannot scroll further down. The flag is then cleared so
                    // this path does not fire again until onScrolled sets it.
                    if (mLastItemVisible) {
                        if (!recyclerView.canScrollVertically(1)) {
                            mLastItemVisible = false;
                            requestData(false);
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Near-end flag: at least one child is attached, the last visible position is
                    // within the final four items, and the list holds more items than are
                    // attached. Example: 20 items, 6 attached, last visible 16: 16 >= 16 and 20 >
                    // 6, so true; at 15 it is false.
                    mLastItemVisible = (layoutManager.getChildCount() > 0
                            && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 4
                            && layoutManager.getItemCount() > layoutManager.getChildCount());
                }
            });
        }

        iv_back.setOnClickListener(view -> finish());
        fub_filter.setOnClickListener(view -> mPopupAreaFilterHelper.showPopupWindow());

        mLoadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLoadingLayout.showLoading();
                requestData(true);
            }
        });
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void getExtras(Bundle extras) {

    }

    @Override
    protected void doAction() {
        // The first load takes the same path as a refresh.
        mLoadingLayout.showLoading();
        requestData(true);
    }

    /**
     * Callers pass true from start, pull and retry, and false from the scroll triggers; the
     * presenter answers through the View methods below.
     */
    protected void requestData(boolean isRefresh) {
        mPresenter.requestData(isRefresh);
    }


    public static boolean isVisibleLocal(View target) {
        if (target == null) {
            Log.d("转租转让", "target = null");
            return false;
        }
        // getLocalVisibleRect reports whether any part of the view is visible; the Rect it fills
        // is not used. A null view logs a debug line and counts as not visible.
        return target.getLocalVisibleRect(new Rect());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Auto-play stops while the screen is paused; onResume restarts it only for more than one
        // banner item, the same rule showTopBanner applies.
        mBannerLayout.stopAutoPlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mBannerLayout.getItemCount() > 1) {
            mBannerLayout.startAutoPlay();
        }
    }

    @Override
    public void showTopBanner(List<AssetLeaseResult> banner) {
        // Null or empty hides the banner; otherwise the items are added with the banner item
        // layout, and auto-play runs only when there is more than one, so a single banner stays
        // still.
        if (null == banner || banner.isEmpty()) {
            mBannerLayout.setVisibility(View.GONE);
        } else {
            mBannerLayout.setVisibility(View.VISIBLE);
            mBannerLayout.addViews(banner, R.layout.item_assetlease_banner);
            mBannerLayout.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
                @Override
                public void onItemClick(int position) {
                }
            });
            //开启自动播放
            if (banner.size() > 1) {
                mBannerLayout.startAutoPlay();
            } else {
                mBannerLayout.stopAutoPlay();
            }
        }
    }

    @Override
    public void showLoadingView() {
        mLoadingLayout.showLoading();
    }

    @Override
    public void showErrorView() {
        mLoadingLayout.showError();
    }

    @Override
    public void showEmptyView() {
        mLoadingLayout.showEmpty();
    }

    @Override
    public void replaceData(List data) {
        // Replaces the adapter's whole content, while addData appends, so earlier pages stay in
        // the list.
        mAdapter.replaceAll(data);
    }


    @Override
    public void addData(List data) {
        mAdapter.addAll(data);
    }

    @Override
    public void onRefreshComplete() {
        // mProgressDialog comes from the base activity. The method then stops the refresh
        // indicator, clears the layout's has-more flag when set, and switches the loading layout
        // to content; a later setHasMoreItems call sets the flag again.
        mProgressDialog.cancel();
        if (pullToRefreshLayout.isRefreshing()) {
            pullToRefreshLayout.setRefreshing(false);
        }
        if (pullToRefreshLayout.isHasMoreItems()) {
            pullToRefreshLayout.setHasMoreItems(false);
        }
        mLoadingLayout.showContent();
    }

    /**
     * 设置是否有更多数据
     */
    @Override
    public void setHasMoreItems(boolean isHasMore) {
        pullToRefreshLayout.setHasMoreItems(isHasMore);
    }

    /**
     * 设置Recycle底部提示
     */
    @Override
    public void showRecyclerViewFoot(boolean isShow, boolean isLoading) {
        // Visibility and text are set independently: when shown, the footer reads loading or
        // no-more, and from Android M on its visibility also gates paging through isVisibleLocal.
        if (isShow) {
            mRecyclerFoot.setVisibility(View.VISIBLE);
        } else {
            mRecyclerFoot.setVisibility(View.GONE);
        }
        if (isLoading) {
            mRecyclerFoot.setText("———— 加载中 ————");
        } else {
            mRecyclerFoot.setText("———— 哎呀，没有啦 ————");
        }
    }
}
