/*
 * Shows a list of sublease and transfer listings under an optional top banner, with three filter
 * tabs, a publish button and a link to the user's own posts. A refresh (from doAction,
 * pull-to-refresh or the retry button) asks the presenter for the banner list and the first page,
 * and reaching the bottom of the list asks for the next page. The results come back through the
 * contract's View methods here: showTopBanner, replaceData or addData, showRecyclerViewFoot,
 * setHasMoreItems and onRefreshComplete. The flag_filter field is shared by the tab click handlers
 * and the popup show and dismiss callbacks, so they flip the arrow of the tab that was tapped
 * last. EventBus events open a listing's detail page and place a browse-task popup over this
 * screen.
 */
package cn.sylarel.merchants.app.yiqipai.fragment;

import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.sylarel.lib.base.BaseFragment;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.model.event.IntegralBrowsePageTaskEvent;
import cn.sylarel.lib.base.model.response.IntegralCenterTask;
import cn.sylarel.lib.base.utils.CommonUtil;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.views.BrowseTaskPopupWindow;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.fab.FloatingUpButton;
import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshLayout;
import cn.sylarel.merchants.app.yiqipai.R;
import cn.sylarel.merchants.app.yiqipai.activity.SubleasePublishActivity;
import cn.sylarel.merchants.app.yiqipai.adapter.YiQiPaiSubleaseAdapter;
import cn.sylarel.merchants.app.yiqipai.model.event.GotoSubleaseDetailEvent;
import cn.sylarel.merchants.app.yiqipai.model.event.YiQiPaiTabSelectEvent;
import cn.sylarel.merchants.app.yiqipai.model.result.SubleaseDetailResult;
import cn.sylarel.merchants.app.yiqipai.presenter.YiQiPaiSubleaseContract;
import cn.sylarel.merchants.app.yiqipai.presenter.YiQiPaiSubleasePresenter;
import cn.sylarel.merchants.app.yiqipai.widget.BannerLayout;
import cn.sylarel.merchants.app.yiqipai.widget.PopupIndustryFilterHelper;
import cn.sylarel.merchants.app.yiqipai.widget.PopupTypeFilterHelper;

import com.jakewharton.rxbinding.view.RxView;
import com.lzh.nonview.router.Router;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * 转租转让
 */
@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiSubleaseFragment extends BaseFragment<YiQiPaiSubleasePresenter> implements YiQiPaiSubleaseContract.View, AppBarLayout.OnOffsetChangedListener {
    private LoadingLayout mLoadingLayout;
    private BannerLayout<SubleaseDetailResult> mBannerLayout;
    private ImageView iv_back;
    private TextView tv_title, tv_mine, tv_industry_filter, tv_type_filter, tv_structure_filter;
    private View v_filter;
    /**
     * Seven area names handed to the industry filter popup as its choices.
     */
    private List<String> areaList = new ArrayList<>(Arrays.asList("一区", "一区东", "二区", "三区", "四区", "五区", "墓园市场"));
    /**
     * Three type choices handed to the type filter popup.
     */
    private List<String> typeList = new ArrayList<>(Arrays.asList("全部", "转租", "转让"));
    private NestedScrollView nestedScrollView;
    private PullToRefreshLayout pullToRefreshLayout;
    private FloatingUpButton fub_sublease_publish;

    private YiQiPaiSubleaseAdapter mAdapter = null;

    protected RecyclerView mRecyclerView;
    /**
     * Argument key shared by newInstance, which writes it, and getExtras, which reads it.
     */
    private static final String KEY_STATUS = "KEY_STATUS";

    private PopupIndustryFilterHelper industryFilterHelper;
    private PopupTypeFilterHelper typeFilterHelper;

    /**
     * Starts as "0" and is replaced by the status that getExtras reads from the arguments.
     */
    private String checkedStatus = "0";

    private TextView mRecyclerFoot;

    /**
     * Last tapped filter tab: 1 is industry, 2 is type and 3 is structure. The icon handlers treat
     * any value other than 1 or 2 as structure.
     */
    private int flag_filter = 1;

    private LinearLayoutManager layoutManager;

    /**
     * Before API 23, this flag keeps one arrival at the bottom from requesting the next page more
     * than once. It is set when a request is made and cleared by onScrolled once the list moves
     * away from its last items.
     */
    private boolean mLastItemVisible = false;

    /**
     * The browse-task popup that is currently shown. Each matching event replaces it, and
     * onDestroy hides it.
     */
    private BrowseTaskPopupWindow popupWindow = null;

    public static YiQiPaiSubleaseFragment newInstance(String checkedStatus) {

        // Stores the status in the arguments so that getExtras can read it back after the fragment
        // is created.
        Bundle args = new Bundle();
        args.putString(KEY_STATUS, checkedStatus);
        YiQiPaiSubleaseFragment fragment = new YiQiPaiSubleaseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_yiqipai_sublease;
    }

    @Override
    protected void assignViews(View view) {
        iv_back = view.findViewById(R.id.iv_back);
        tv_title = view.findViewById(R.id.tv_title);
        tv_mine = view.findViewById(R.id.tv_mine);
        // The title starts fully transparent. The scroll listeners fade it in as the content
        // scrolls up.
        tv_title.setAlpha(0);

        mLoadingLayout = view.findViewById(R.id.loading_layout);
        pullToRefreshLayout = view.findViewById(R.id.pull_to_refresh_layout);
        v_filter = (View) view.findViewById(R.id.v_filter);

        tv_industry_filter = view.findViewById(R.id.tv_sublease_industry_filter);
        tv_type_filter = view.findViewById(R.id.tv_sublease_type_filter);
        tv_structure_filter = view.findViewById(R.id.tv_sublease_structure_filter);

        // The industry popup is anchored to v_filter and lists areaList.
        industryFilterHelper = new PopupIndustryFilterHelper(getContext(), v_filter, areaList, 0);
        // The show callback turns the tapped tab's arrow up and the dismiss callback turns it back
        // down. Both read flag_filter to find that tab.
        industryFilterHelper.setCallBack(new PopupIndustryFilterHelper.PopupWindowCallback() {
            @Override
            public void onShow() {
                handleProductSortIconUp();
            }

            @Override
            public void onDismiss() {
                handleProductSortIconDown();
            }
        });

        // The type popup shares the v_filter anchor and uses the same arrow callbacks as the
        // industry popup.
        typeFilterHelper = new PopupTypeFilterHelper(getContext(), v_filter, typeList);
        typeFilterHelper.setCallBack(new PopupTypeFilterHelper.PopupWindowCallback() {
            @Override
            public void onShow() {
                handleProductSortIconUp();
            }

            @Override
            public void onDismiss() {
                handleProductSortIconDown();
            }
        });

        nestedScrollView = view.findViewById(R.id.nested_scroll_view);

        mBannerLayout = view.findViewById(R.id.top_card_banner);
        mRecyclerView = view.findViewById(R.id.sublease_recycler_view);

        mRecyclerFoot = view.findViewById(R.id.tv_recycle_view_foot);

        // The adapter starts empty. replaceData fills it on a refresh and addData appends each
        // later page.
        mAdapter = new YiQiPaiSubleaseAdapter(mContext);
        layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        fub_sublease_publish = view.findViewById(R.id.fab_sublease_publish);
    }

    @Override
    protected void registerListeners() {
        iv_back.setOnClickListener(view -> {
            // Posts tab index 0 to any EventBus subscriber of the tab select event. Nothing else
            // happens here.
            EventBus.getDefault().post(new YiQiPaiTabSelectEvent(0));
        });

        // Each tab tap highlights its own label and greys the other two. It records flag_filter
        // before showing the popup, so the onShow callback flips the correct arrow.
        tv_industry_filter.setOnClickListener(view -> {
            tv_industry_filter.setTextColor(getResources().getColor(R.color.text_color_FD614C));
            tv_type_filter.setTextColor(getResources().getColor(R.color.text_color_333333));
            tv_structure_filter.setTextColor(getResources().getColor(R.color.text_color_333333));
            flag_filter = 1;
            industryFilterHelper.showMenu();
        });

        tv_type_filter.setOnClickListener(view -> {
            tv_industry_filter.setTextColor(getResources().getColor(R.color.text_color_333333));
            tv_type_filter.setTextColor(getResources().getColor(R.color.text_color_FD614C));
            tv_structure_filter.setTextColor(getResources().getColor(R.color.text_color_333333));
            flag_filter = 2;
            typeFilterHelper.showMenu();
        });

        // The structure tab opens no popup, so it sets all three arrows itself: select-down on its
        // own label and unselect-down on the others.
        tv_structure_filter.setOnClickListener(view -> {
            tv_industry_filter.setTextColor(getResources().getColor(R.color.text_color_333333));
            tv_type_filter.setTextColor(getResources().getColor(R.color.text_color_333333));
            tv_structure_filter.setTextColor(getResources().getColor(R.color.text_color_FD614C));
            tv_structure_filter.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.pic_select_down), null);
            tv_industry_filter.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.pic_unselect_down), null);
            tv_type_filter.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.pic_unselect_down), null);
            flag_filter = 3;
        });

        // throttleFirst passes the first tap and drops any further taps within the next 500 ms, so
        // a quick double tap opens only one screen. A user who is not logged in is routed to the
        // login page instead.
        RxView.clicks(fub_sublease_publish)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (!AccountManager.getInstance().isLogin()) {
                            Routers.open("sylarel://userLogin", mContext);
                        } else {
                            SubleasePublishActivity.startActivity(mContext);
                        }
                    }
                });

        // The same throttling and login check apply here before the user's own post list is
        // opened.
        RxView.clicks(tv_mine)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (!AccountManager.getInstance().isLogin()) {
                            Routers.open("sylarel://userLogin", mContext);
                        } else {
                            // 跳转到我的发布列表
                            Routers.open("sylarel://iPostedList", mContext);
                        }
                    }
                });

        // Pull-to-refresh handles only refreshes. onLoadMore does nothing, and the scroll
        // listeners below request the later pages.
        pullToRefreshLayout.setEnabled(true);
        pullToRefreshLayout.setHasMoreItems(true);
        pullToRefreshLayout.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Shows the loading view and then runs a full refresh, which reloads both the
                // banner and the first page.
                mLoadingLayout.showLoading();
                requestData(true);
            }

            @Override
            public void onLoadMore() {

            }
        });

        // View.setOnScrollChangeListener exists only from API 23, so on those versions the outer
        // NestedScrollView is watched. Nested scrolling is turned off on the RecyclerView so that
        // the scroll view moves all the content. On older versions the RecyclerView scrolls by
        // itself and is watched instead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            mRecyclerView.setNestedScrollingEnabled(false);
            nestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // The bottom is reached when scrollY plus the inner height equals the child's
                    // height. For example, a child of 2000 px in a view 800 px high with no
                    // padding reaches the bottom at scrollY 1200. The next page is requested only
                    // while some part of the footer is on screen.
                    if (v.getScrollY() + v.getHeight() - v.getPaddingTop() - v.getPaddingBottom() == nestedScrollView.getChildAt(0).getHeight()) {
                        //滑动到底部，加载更多
                        if (isVisibleLocal(mRecyclerFoot)) requestData(false);
                    }
                    // The title's alpha is the offset divided by 320, capped at 1. For example, an
                    // offset of 160 gives 0.5, and 320 or more gives a fully opaque title.
                    int offsetY = nestedScrollView.computeVerticalScrollOffset();
                    float alpha;
                    if (offsetY >= 320) {
                        alpha = 1;
                        tv_title.setAlpha(alpha);
                    } else {
                        alpha = (float) offsetY / (float) 320;
                        tv_title.setAlpha(alpha);
                    }
                }
            });
        } else {
            mRecyclerView.setNestedScrollingEnabled(true);
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // This runs only when the scroll state changes, not on every pixel. When the
                    // list cannot scroll further down, it requests one page and sets the flag, so
                    // repeated state changes at the bottom make no new requests.
                    if (!mLastItemVisible) {
                        if (!recyclerView.canScrollVertically(1)) {
                            mLastItemVisible = true;
                            requestData(false);
                        }
                    }

                    // Uses the same alpha rule as above. Here it is updated only when the scroll
                    // state changes.
                    int offsetY = recyclerView.computeVerticalScrollOffset();
                    float alpha;
                    if (offsetY >= 320) {
                        alpha = 1;
                        tv_title.setAlpha(alpha);
                    } else {
                        alpha = (float) offsetY / (float) 320;
                        tv_title.setAlpha(alpha);
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Cleared on every scroll unless the last visible position is within the last
                    // four items and the list holds more items than are laid out, so a set flag
                    // only holds near the end. For example, 20 items with position 16 visible
                    // gives 16 >= 16, so a set flag stays set.
                    mLastItemVisible = mLastItemVisible && layoutManager.getChildCount() > 0
                            && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 4
                            && layoutManager.getItemCount() > layoutManager.getChildCount();
                }
            });
        }

        mLoadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The retry button does the same full refresh as a pull-to-refresh.
                mLoadingLayout.showLoading();
                requestData(true);
            }
        });
    }

    // 判断控件是否可见
    public static boolean isVisibleLocal(View target) {
        // A null view is logged and counted as not visible.
        if (target == null) {
            Log.d("转租转让", "target = null");
            return false;
        }
        // 获取可见区域
        Rect mRect = new Rect();
        // The method returns whether any part of the view falls in a visible area. The rect is
        // filled by the call but is not used afterwards.
        boolean visible = target.getLocalVisibleRect(mRect);
        return visible;
    }

    protected void requestData(boolean refresh) {
        // A refresh asks for the banner list first and then for the first page. A call without
        // refresh asks only for the next page.
        if (refresh) {
            mPresenter.requestRecommendList();
        }
        mPresenter.requestData(refresh);
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Opts into EventBus registration through BaseFragment, which the two @Subscribe handlers
        // below need in order to receive events.
        return true;
    }

    @Override
    protected YiQiPaiSubleasePresenter initPresenter() {
        return new YiQiPaiSubleasePresenter();
    }

    @Override
    protected void getExtras(Bundle extras) {
        // Reads back the value that newInstance stored under KEY_STATUS.
        checkedStatus = extras.getString(KEY_STATUS);
    }

    @Override
    protected void doAction() {
        // The first load shows the loading view and runs the same full refresh as a
        // pull-to-refresh.
        mLoadingLayout.showLoading();
        requestData(true);
    }

    @Override
    public void showTopBanner(List<SubleaseDetailResult> results) {
        // A null or empty list hides the banner. Otherwise the banner is filled from results, and
        // auto-play is set by the item count below.
        if (results != null && !results.isEmpty()) {
            mBannerLayout.setVisibility(View.VISIBLE);
            mBannerLayout.addViews(results, R.layout.item_sublease_banner);
            // The banner item click handler does nothing.
            mBannerLayout.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
                @Override
                public void onItemClick(int position) {

                }
            });
            if (results.size() > 1) {
                // 大于1个 开启轮播
                mBannerLayout.startAutoPlay();
            } else {
                // 只有1个 停止轮播
                mBannerLayout.stopAutoPlay();
            }
        } else {
            mBannerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRecyclerViewFoot(boolean visible, boolean loading) {
        // Visibility and text are set independently. While the footer is visible it also gates
        // load-more on API 23 and later, through isVisibleLocal.
        if (visible) {
            mRecyclerFoot.setVisibility(View.VISIBLE);
        } else {
            mRecyclerFoot.setVisibility(View.GONE);
        }
        if (loading) {
            mRecyclerFoot.setText("———— 加载中 ————");
        } else {
            mRecyclerFoot.setText("———— 哎呀，没有啦 ————");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Matches the rule in showTopBanner: auto-play restarts only when there is more than one
        // banner item.
        if (mBannerLayout.getItemCount() > 1) {
            mBannerLayout.startAutoPlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the rotation while the fragment is paused. onResume starts it again if there are
        // enough items.
        mBannerLayout.stopAutoPlay();
    }

    /**
     * 商品筛选控件回弹
     */
    private void handleProductSortIconDown() {
        // The tab selected by flag_filter gets the select-down arrow and the other two get
        // unselect-down.
        if (flag_filter == 1) {
            tv_industry_filter.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.pic_select_down), null);
            tv_structure_filter.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.pic_unselect_down), null);
            tv_type_filter.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.pic_unselect_down), null);
        } else if (flag_filter == 2) {
            tv_type_filter.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.pic_select_down), null);
            tv_industry_filter.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.pic_unselect_down), null);
            tv_structure_filter.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.pic_unselect_down), null);
        } else {
            tv_structure_filter.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.pic_select_down), null);
            tv_industry_filter.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.pic_unselect_down), null);
            tv_type_filter.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.pic_unselect_down), null);
        }
    }

    /**
     * 商品筛选控件展开
     */
    private void handleProductSortIconUp() {
        // The tab selected by flag_filter gets the select-up arrow while its popup is open. The
        // other two keep unselect-down.
        if (flag_filter == 1) {
            tv_industry_filter.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.pic_select_up), null);
            tv_structure_filter.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.pic_unselect_down), null);
            tv_type_filter.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.pic_unselect_down), null);
        } else if (flag_filter == 2) {
            tv_type_filter.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.pic_select_up), null);
            tv_structure_filter.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.pic_unselect_down), null);
            tv_industry_filter.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.pic_unselect_down), null);
        } else {
            tv_structure_filter.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.pic_select_up), null);
            tv_industry_filter.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.pic_unselect_down), null);
            tv_type_filter.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.pic_unselect_down), null);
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
        // Replaces the whole adapter list with the page from a refresh.
        mAdapter.replaceAll(data);
    }

    @Override
    public void addData(List data) {
        // Appends a later page after the rows already in the list.
        mAdapter.addAll(data);
    }

    @Override
    public void onRefreshComplete() {
        // Closes BaseFragment's progress dialog, stops the pull spinner and switches the loading
        // layout to its content. It also clears hasMoreItems, so a setHasMoreItems(true) that
        // arrives before this call is undone.
        mProgressDialog.cancel();
        if (pullToRefreshLayout.isRefreshing()) {
            pullToRefreshLayout.setRefreshing(false);
        }
        if (pullToRefreshLayout.isHasMoreItems()) {
            pullToRefreshLayout.setHasMoreItems(false);
        }
        mLoadingLayout.showContent();
    }

    @Override
    public void setHasMoreItems(boolean hasMoreItems) {
        // Hands the presenter's more-pages answer to the pull layout.
        pullToRefreshLayout.setHasMoreItems(hasMoreItems);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startSubleaseDetail(@NonNull GotoSubleaseDetailEvent event) {
        // Runs on the main thread, and an event without a result is ignored. Otherwise the listing
        // is sent to the detail route as the parcelable "item", together with "type" 0.
        SubleaseDetailResult result = event.getResult();
        if (result != null) {
            final Bundle bundle = new Bundle();
            bundle.putParcelable("item", result);
            bundle.putInt("type", 0);
            Router.create("sylarel://subleaseDetail").getActivityRoute().addExtras(bundle)
                    .open(mContext);
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showBrowseTaskPopupWindow(@NonNull IntegralBrowsePageTaskEvent event) {
        // Runs on the main thread. It ignores tasks that are missing or have no link, and reacts
        // only to links containing the shop-detail tab=1 route.
        Log.d("popupWindow", "showBrowseTaskPopupWindow: 执行");
        IntegralCenterTask task = event.getTask();
        if (task == null || task.getLink() == null) {
            return;
        }
        if (task.getLink().contains("sylarel://shopDetail?tab=1")) {
            // Hides any earlier popup before building a new one, so two popups are never left
            // showing at once.
            if (popupWindow != null) {
                popupWindow.hide();
            }
            popupWindow = new BrowseTaskPopupWindow(mContext, task);
            if (!popupWindow.isShow()) {
                // The publish button serves as the parent view. With NO_GRAVITY, the popup is
                // placed 10 dp from the left and 600 dp from the top.
                popupWindow.showAtLocation(fub_sublease_publish, Gravity.NO_GRAVITY, CommonUtil.dip2px(mContext, 10), CommonUtil.dip2px(mContext, 600));
            }
        }
    }

    @Override
    public void onDestroy() {
        // Hides and drops the popup before the fragment is destroyed, so it does not stay on the
        // screen after the fragment is gone.
        if (popupWindow != null) {
            popupWindow.hide();
            popupWindow = null;
        }
        super.onDestroy();
    }
}
