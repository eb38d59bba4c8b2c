/*
 * Shows a ranking detail screen for one category: a top-ten list, a grid of related categories and
 * a paged two-column grid of goods, all laid out as sections of one vlayout RecyclerView. Two
 * presenter requests run side by side, one for the ranking header and one for the goods pages, and
 * each reply sets its own bit in loadNum. The sections are built only once both bits are set, so
 * whichever reply arrives second builds the screen. Scrolling fades in the header tool icon and,
 * at the end of the list, asks for the next goods page. Refreshing or switching category empties
 * the data but keeps the adapters, and two refresh flags send the replies to rebinding instead of
 * building.
 */
package cn.sylarel.merchants.app.purchaser.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.adapter.AdapterFooter;
import cn.sylarel.merchants.app.purchaser.adapter.LeaderboardAdapter;
import cn.sylarel.merchants.app.purchaser.adapter.LeaderboardLableAdapter;
import cn.sylarel.merchants.app.purchaser.adapter.LeaderboardMoreAdapter;
import cn.sylarel.merchants.app.purchaser.adapter.LeaderboardMoreLableAdapter;
import cn.sylarel.merchants.app.purchaser.adapter.LeaderboardRecommendAdapter;
import cn.sylarel.merchants.app.purchaser.adapter.SubAdapter;
import cn.sylarel.merchants.app.purchaser.model.response.CateMoreRankTopResponse;
import cn.sylarel.merchants.app.purchaser.model.response.CateRankTopResponse;
import cn.sylarel.merchants.app.purchaser.presenter.LeaderboardDetailsContract;
import cn.sylarel.merchants.app.purchaser.presenter.LeaderboardDetailsPresenter;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 榜单详情
 */
@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class LeaderboardDetailsActivity extends BaseActivity<LeaderboardDetailsPresenter>
        implements LeaderboardDetailsContract.View, LeaderboardRecommendAdapter.OnItem {
    /**
     * Intent extra key for the category id, read back in getExtras.
     */
    private static final String KEY_ID = "KEY_ID";
    /**
     * These two flags are set by refreshData and onItemList so that the next setData and
     * replaceData rebind the existing sections instead of building new ones; each reply clears its
     * own flag.
     */
    private boolean isRankTopRefresh = false;
    private boolean isMoreRankTopRefresh = false;
    /*商品*/
    private List<CateMoreRankTopResponse.MoreRankTopDTO> moreRankTop = new ArrayList<>();
    private CateRankTopResponse cateRankTopResponse;
    private ImageView ivLeaderboardDetailsHeadTool;
    private LoadingLayout homePageLayoutLoading;
    private RecyclerView homePageRecyclerView;
    /**
     * Category id sent with both requests; it holds "-1" until getExtras or onItemList replaces
     * it.
     */
    private String cateId = "-1";
    /**
     * Passed with every goods request; the shown code only ever sets it to -1.
     */
    private int requestId = -1;
    /**
     * Gate for scroll-triggered paging: it is cleared as soon as the end is reached, so the many
     * onScrolled calls of one fling queue at most one request.
     */
    private boolean hasmore = true;
    /**
     * A Handler built with no arguments binds to the looper of the thread creating the activity,
     * so posted tasks run on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Starts true, but refreshData and onItemList reset it to false until a goods page arrives.
     */
    private boolean isRequest = true;
    /**
     * Page number last reported by the presenter; showEmptyView only acts when it is 1.
     */
    private int pageNo = 0;
    private AppBarLayout appBarLayout;
    private ImageView icBack;//返回键
    private TextView tvTitle;//标题
    /*请求数据*/
    private volatile int loadNum = 0;
    /*adapter*/
    private LeaderboardAdapter leaderboardAdapter;
    private LeaderboardMoreAdapter leaderboardMoreAdapter;
    private LeaderboardRecommendAdapter leaderboardRecommendAdapter;
    private LeaderboardLableAdapter leaderboardLableAdapter;
    private LeaderboardMoreLableAdapter leaderboardMoreLableAdapter;
    /*adapter*/
    DelegateAdapter delegateAdapter;
    /**
     * Sections in display order. Entries are only appended and never removed, and the whole list
     * is handed to delegateAdapter.setAdapters.
     */
    List<DelegateAdapter.Adapter> adapters = new LinkedList<>();

    /**
     * Declared as SubAdapter but created as AdapterFooter, hence the casts wherever its visibility
     * is toggled.
     */
    private SubAdapter mAdapterFooter;

    /**
     * Opens the screen without putting a KEY_ID extra.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LeaderboardDetailsActivity.class);
        context.startActivity(intent);
    }

    /**
     * Passes the category id as the KEY_ID extra.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, LeaderboardDetailsActivity.class);
        intent.putExtra(KEY_ID, id);
        context.startActivity(intent);
    }

    @Override
    protected LeaderboardDetailsPresenter initPresenter() {
        return new LeaderboardDetailsPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_leaderboard_details;
    }

    @Override
    protected void assignViews() {
        homePageLayoutLoading = findViewById(R.id.leaderboard_details_layout_loading);
        homePageRecyclerView = findViewById(R.id.leaderboard_details_recycler_view);
        ivLeaderboardDetailsHeadTool = findViewById(R.id.iv_leaderboard_details_head_tool);
        appBarLayout = findViewById(R.id.ab_appbar);
        icBack = findViewById(R.id.ic_back);
        tvTitle = findViewById(R.id.tv_title);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void registerListeners() {
        icBack.setOnClickListener((View v) -> {
            finish();
        });
        // Retry resets requestId and sends both requests again.
        homePageLayoutLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestId = -1;
                requestData(true);
            }
        });
        homePageRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // totalDistance / 2 is an integer division done before the float divide. Example:
                // if the two dp values come to 12 and 148 px, the span is 136. An offset of 136
                // gives 1 - 68/136 = 0.5, so the icon is half visible; from 272 px on, slideEven
                // clamps to 0 and the icon is opaque.
                int totalDistance = recyclerView.computeVerticalScrollOffset();
                float distanceX = ScreenUtils.dpToPx(6);
                float distanceY = ScreenUtils.dpToPx(74);
                totalDy = totalDy - dy;
                float slideEven = 1 - (totalDistance / 2) / (distanceY - distanceX);
                if (slideEven <= 0) {
                    slideEven = 0;
                }
                ivLeaderboardDetailsHeadTool.setAlpha(1 - slideEven);
                // lastItem >= itemCount - 1 means the last item, the footer once it exists, is on
                // screen. lastItem > 0 excludes -1, the value when nothing is visible, and a list
                // showing only its first item.
                if (hasmore) {
                    VirtualLayoutManager layoutManager = (VirtualLayoutManager) recyclerView.getLayoutManager();
                    int lastItem = layoutManager.findLastVisibleItemPosition();
                    int totalItemCount = recyclerView.getAdapter().getItemCount() - 1;
                    if (lastItem > 0 && lastItem >= totalItemCount) {
                        hasmore = false;
                        // The task posted with a 1 ms delay runs after this scroll callback
                        // returns. Because hasmore is already false, further scroll events cannot
                        // start a second request before it runs.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // isRequest is true only after replaceData or addData got a full
                                // page. Otherwise hasmore stays false, and paging stays off until
                                // refreshData or onItemList resets it.
                                if (isRequest) {
                                    mPresenter.getCateMoreRankTop(false, requestId, cateId);
                                    // Shows the footer while the next page loads; addData hides it
                                    // again.
                                    if (mAdapterFooter != null) {
                                        ((AdapterFooter) mAdapterFooter).setVisible(true);
                                    }
                                    // Re-arms the end-of-list trigger, while isRequest stays false
                                    // until addData reports another full page.
                                    hasmore = true;
                                    isRequest = false;
                                } else {
                                    hasmore = false;
                                }
                            }
                        }, 1);
                    }
                }
            }

            private int totalDy = 0;
        });
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(mActivity);
        homePageRecyclerView.setLayoutManager(virtualLayoutManager);
        // False keeps each sub-adapter's view types apart, so equal type numbers in different
        // sections don't share view holders.
        delegateAdapter = new DelegateAdapter(virtualLayoutManager, false);
        homePageRecyclerView.setAdapter(delegateAdapter);
    }

    // 数据都返回后创建并设置adapter
    public void loadadapters() {
        // loadNum is 3 only after setData (bit 2) and a goods reply (bit 1) have both arrived.
        // Example: setData first leaves 2 and nothing is built; replaceData then makes 3 and
        // builds every section. Each call appends to adapters, so it runs once per adapter set;
        // the refresh paths rebind instead.
        if (loadNum == 3) {
            if (cateRankTopResponse != null) {
                if (cateRankTopResponse != null) {
                    //导航+ 榜单
                    if (cateRankTopResponse.getRankTop10() != null && cateRankTopResponse.getRankTop10().size() > 0) {
                        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
                        linearLayoutHelper.setMarginBottom((int) ScreenUtils.dpToPx(8));
                        linearLayoutHelper.setMarginLeft((int) ScreenUtils.dpToPx(10));
                        linearLayoutHelper.setMarginRight((int) ScreenUtils.dpToPx(10));
                        leaderboardAdapter = new LeaderboardAdapter(mActivity, linearLayoutHelper, 1);
                        adapters.add(leaderboardAdapter);
                        leaderboardAdapter.setData(cateRankTopResponse.getRankTop10());
                        // 分界线
                        LinearLayoutHelper layoutHelperLable = new LinearLayoutHelper();
                        layoutHelperLable.setMarginBottom((int) ScreenUtils.dpToPx(8));
                        leaderboardMoreLableAdapter = new LeaderboardMoreLableAdapter(mActivity, layoutHelperLable, 1);
                        adapters.add(leaderboardMoreLableAdapter);
                    }
                    //更多导航
                    if (cateRankTopResponse.getProdCate() != null) {
                        // Three columns for the related categories.
                        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(3);
                        gridLayoutHelper.setMarginLeft((int) ScreenUtils.dpToPx(5));
                        gridLayoutHelper.setMarginRight((int) ScreenUtils.dpToPx(5));
                        leaderboardMoreAdapter = new LeaderboardMoreAdapter(mActivity, gridLayoutHelper, 1);
                        adapters.add(leaderboardMoreAdapter);
                        leaderboardMoreAdapter.setData(cateRankTopResponse.getProdCate());
                    }
                }
            }
            //商品
            if (moreRankTop != null && moreRankTop.size() > 0) {
                loadDataAdapters();
            }

            // The delegate lays out each section with its own helper, in list order.
            delegateAdapter.setAdapters(adapters);
            delegateAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // Replaces the "-1" default; Bundle.getString gives null when the key is absent.
        cateId = bundle.getString(KEY_ID);
    }

    @Override
    protected void doAction() {
        requestData(true);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected int setStatusBarType() {
        return 2;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void requestData(boolean isMorePage) {
        // Both requests go out at once and may reply in either order, which the loadNum bits allow
        // for.
        mPresenter.getCateRankTop(cateId);
        mPresenter.getCateMoreRankTop(isMorePage, requestId, cateId);
    }

    @Override
    public void onRefreshComplete() {
        homePageLayoutLoading.showContent();
    }

    @Override
    public void showEmptyView() {
        // Shows the empty state only when both replies are in, on the first page, with no header
        // and no goods.
        if (loadNum == 3 && pageNo == 1 && cateRankTopResponse == null && moreRankTop.size() == 0) {
            homePageLayoutLoading.showEmpty();
        }

    }

    @Override
    public void showErrorView() {
        // Unlike showEmptyView it doesn't wait for loadNum, which a failed request never sets. A
        // failed later page keeps what is already shown.
        if (cateRankTopResponse == null && moreRankTop.size() == 0) {
            homePageLayoutLoading.showError();
        }
    }

    @Override
    public void setData(CateRankTopResponse cateRankTopResponse) {
        this.cateRankTopResponse = cateRankTopResponse;
        // Appending "" turns the title into a String; a null title is shown as the text null.
        tvTitle.setText(this.cateRankTopResponse.getTitle()+ "");
        // Bit 2 marks the ranking header as received.
        loadNum |= 2;
        if (isRankTopRefresh) {
            isRankTopRefresh = false;
            setRefreshRankTopData();
            // Only the later of the two refresh replies sees 3, so the list is notified and
            // scrolled back up once, after both parts are rebound.
            if (loadNum == 3) {
                delegateAdapter.notifyDataSetChanged();
                scrollTop();
            }
        } else {
            loadadapters();
        }
    }

    public void scrollTop() {
        homePageRecyclerView.scrollToPosition(0);
        // Besides scrolling the list, a collapsed app bar (non-zero offset) is reset and expanded
        // with animation so the header shows again.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior layoutBehavior = params.getBehavior();
        if (layoutBehavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutBehavior;
            int verticalOffset = behavior.getTopAndBottomOffset();
            //如果当前隐藏了Header，则展示出来
            if (verticalOffset != 0) {
                behavior.setTopAndBottomOffset(0);
                appBarLayout.setExpanded(true, true);
            }
        }
    }

    @Override
    public void addData(List<CateMoreRankTopResponse.MoreRankTopDTO> inspirationResponse, String type, int pageNo) {
        // Handles pages after the first: the new goods are appended to the shared list, and
        // loadDataAdapters rebinds the whole list.
        if (inspirationResponse.size() > 0) {
            moreRankTop.addAll(inspirationResponse);
        }
        loadNum |= 1;
        this.pageNo = pageNo;
        // As in replaceData, a page shorter than mPageSize is taken as the last one.
        isRequest = inspirationResponse.size() >= LeaderboardDetailsPresenter.mPageSize;
        if (mAdapterFooter != null) {
            ((AdapterFooter) mAdapterFooter).setVisible(false);
        }
        loadDataAdapters();
    }

    @Override
    public void replaceData(List<CateMoreRankTopResponse.MoreRankTopDTO> inspirationResponse, String type, int pageNo) {
        // Appends rather than replaces; refreshData and onItemList clear moreRankTop before
        // requesting, so the list holds only this first page afterwards.
        moreRankTop.addAll(inspirationResponse);
        loadNum |= 1;
        this.pageNo = pageNo;
        if (mAdapterFooter != null) {
            ((AdapterFooter) mAdapterFooter).setVisible(false);
        }
        if (isMoreRankTopRefresh) {
            isMoreRankTopRefresh = false;
            setRefreshMoreRankTopData();
            if (loadNum == 3) {
                delegateAdapter.notifyDataSetChanged();
                scrollTop();
            }
        } else {
            loadadapters();
        }
        // Set after the sections are built, so the size of the first page decides whether
        // scrolling may page again.
        if (inspirationResponse.size() < LeaderboardDetailsPresenter.mPageSize) {
            isRequest = false;
        } else {
            isRequest = true;
        }
    }

    /**
     * Drops the adapter references after emptying the three data adapters, so a later
     * loadDataAdapters takes its creation branch again.
     */
    public void clearAdapter() {
        if (leaderboardAdapter != null) {
            leaderboardAdapter.clearData();
            leaderboardAdapter = null;
        }
        if (leaderboardMoreAdapter != null) {
            leaderboardMoreAdapter.clearData();
            leaderboardMoreAdapter = null;
        }
        if (leaderboardRecommendAdapter != null) {
            leaderboardRecommendAdapter.clearData();
            leaderboardRecommendAdapter = null;
        }
        if (leaderboardLableAdapter != null) {
            leaderboardLableAdapter = null;
        }
        if (leaderboardMoreLableAdapter != null) {
            leaderboardMoreLableAdapter = null;
        }
        if (mAdapterFooter != null) {
            mAdapterFooter = null;
        }
    }

    /*商品 数据*/
    public void loadDataAdapters() {
        if (moreRankTop != null && moreRankTop.size() > 0) {
            // The first call, while the goods adapter doesn't exist yet, adds the label, the
            // two-column goods grid and the footer. Later calls rebind the whole accumulated list
            // with replaceData.
            if (leaderboardRecommendAdapter == null) {
                LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
                leaderboardLableAdapter = new LeaderboardLableAdapter(mActivity, linearLayoutHelper, 1);
                adapters.add(leaderboardLableAdapter);
                // Two lanes; setGap(0) replaces the gap of 1 passed to the constructor, leaving
                // the 4 dp side margins as the only spacing.
                StaggeredGridLayoutHelper staggeredGridLayoutHelper = new StaggeredGridLayoutHelper(2, 1);
                staggeredGridLayoutHelper.setMarginTop((int) ScreenUtils.dpToPx(10));
                staggeredGridLayoutHelper.setGap(0);
                staggeredGridLayoutHelper.setMarginLeft((int) ScreenUtils.dpToPx(4));
                staggeredGridLayoutHelper.setMarginRight((int) ScreenUtils.dpToPx(4));
                // Passes this activity as the OnItem listener of the goods adapter.
                leaderboardRecommendAdapter = new LeaderboardRecommendAdapter(mActivity, staggeredGridLayoutHelper, 1, this);
                adapters.add(leaderboardRecommendAdapter);
                leaderboardRecommendAdapter.replaceData(moreRankTop);
                SingleLayoutHelper singleLayoutHelperFooter = new SingleLayoutHelper();
                singleLayoutHelperFooter.setMarginTop((int) ScreenUtils.dpToPx(5));
                singleLayoutHelperFooter.setMarginBottom((int) ScreenUtils.dpToPx(5));
                mAdapterFooter = new AdapterFooter(mContext, singleLayoutHelperFooter, 1);
                adapters.add(mAdapterFooter);
            } else {
                leaderboardRecommendAdapter.replaceData(moreRankTop);
            }
        }
    }

    /**
     * Called only from the refresh branch of setData, once cateRankTopResponse holds the new
     * reply.
     */
    public void setRefreshRankTopData() {
        // Rebinds the adapters loadadapters created. If either section was empty on the first
        // load, its field is null here and it is skipped.
        if (leaderboardAdapter != null) {
            leaderboardAdapter.setData(cateRankTopResponse.getRankTop10());
        }
        if (leaderboardMoreAdapter != null) {
            leaderboardMoreAdapter.setData(cateRankTopResponse.getProdCate());
        }
    }

    /**
     * Assumes loadDataAdapters has already created the goods adapter on an earlier load.
     */
    public void setRefreshMoreRankTopData() {
        leaderboardRecommendAdapter.replaceData(moreRankTop);
    }

    @Override
    public void onItemList(int cateFId) {
        loadNum = 0;
        pageNo = 1;
        hasmore = true;
        isRequest = false;
        moreRankTop.clear();
        cateId = cateFId + "";
        requestId = -1;
        cateRankTopResponse = null;
        clearRefreshAdapter();
        isRankTopRefresh = true;
        isMoreRankTopRefresh = true;
        requestData(true);
    }

    /**
     * Resets paging, loadNum and both data holders, empties the existing adapters without dropping
     * them, and sets both refresh flags so the replies rebind rather than append new sections.
     */
    public void refreshData() {
        loadNum = 0;
        pageNo = 1;
        hasmore = true;
        isRequest = false;
        moreRankTop.clear();
        requestId = -1;
        cateRankTopResponse = null;
        clearRefreshAdapter();
        isRankTopRefresh = true;
        isMoreRankTopRefresh = true;
        requestData(true);
    }

    /**
     * Unlike clearAdapter, this keeps the adapter objects, along with the labels and footer, so
     * the setRefresh methods have something to rebind.
     */
    public void clearRefreshAdapter() {
        if (leaderboardAdapter != null) {
            leaderboardAdapter.clearData();
        }
        if (leaderboardMoreAdapter != null) {
            leaderboardMoreAdapter.clearData();
        }
        if (leaderboardRecommendAdapter != null) {
            leaderboardRecommendAdapter.clearData();
        }
    }
}
