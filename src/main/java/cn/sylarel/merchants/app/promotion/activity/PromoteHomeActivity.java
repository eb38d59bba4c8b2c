/*
 * Shows a paged, category-filtered promotion list whose variant comes from the integer `type`
 * extra, which picks the header art and share text and is passed to every list request and to
 * search. The presenter loads categories into `showAllCategory`, which builds the tab row. The tab
 * listener, the more-tab popup and `requestData` all share `mSelectTab` and `categorys` to choose
 * the category value sent with each list request. Results come back through the View callbacks,
 * which drive the adapter, the pull-to-refresh state and the loading layout. Item events ask the
 * presenter for chat user info, which ends in `gotoChat` or `showNotOpenedChatDialog`.
 */
package cn.sylarel.merchants.app.promotion.activity;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.model.response.Category;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.statusbar.StatusBarUtil;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.MediumBoldTextView;
import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshRecyclerView;
import cn.sylarel.merchants.app.promotion.R;
import cn.sylarel.merchants.app.promotion.adapter.PromoteHomeAdapter;
import cn.sylarel.merchants.app.promotion.presenter.PromoteHomeContract;
import cn.sylarel.merchants.app.promotion.presenter.PromoteHomePresenter;
import cn.sylarel.merchants.app.promotion.widgets.MoreTabHelper;
import cn.sylarel.merchants.lib.share.ShareBottomDialog;
import cn.sylarel.merchants.lib.share.ShareInfo;

import com.jakewharton.rxbinding.view.RxView;
import com.sylarel.common.listener.SimpleTabSelectedListener;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

@ModuleAnnotation("209ca45505d502413fd5d55077686256-classes")
public class PromoteHomeActivity extends BaseActivity<PromoteHomePresenter> implements PromoteHomeContract.View {

    /**
     * Extra key; its value is read as a string and parsed to an int, not read as an int extra.
     */
    private static final String KEY_TYPE = "type";

    private AppCompatImageView ivHeaderBg;
    private AppCompatImageView ivBack;
    private AppCompatImageView ivTitle;
    private AppCompatImageView ivSearch;
    private AppCompatImageView ivShare;
    private AppBarLayout appBarLayout;
    private TextView searchBar;
    private LoadingLayout loadingLayout;
    private PullToRefreshRecyclerView pullToRefresh;

    private RecyclerView recyclerView;
    private PromoteHomeAdapter mAdapter;

    /**
     * Stays -1 until `getExtras` parses a value, and goes back to -1 if parsing fails.
     */
    private int type = -1;

    @Override
    protected PromoteHomePresenter initPresenter() {
        return new PromoteHomePresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_promote_home;
    }

    @Override
    protected void assignViews() {
        // The `false` argument keeps status bar icons light, presumably against the header image
        // behind them.
        StatusBarUtil.setStatusBarFontIconDark(mActivity, false);
        ivHeaderBg = findViewById(R.id.iv_header_bg);
        ivBack = findViewById(R.id.iv_back);
        ivTitle = findViewById(R.id.iv_title);
        ivSearch = findViewById(R.id.iv_search);
        ivShare = findViewById(R.id.iv_share);
        appBarLayout = findViewById(R.id.app_bar_layout);
        searchBar = findViewById(R.id.search_bar);
        tabLayout = findViewById(R.id.tab_layout);
        tvMoreTab = findViewById(R.id.tv_more_tab);
        loadingLayout = findViewById(R.id.loading_layout);
        pullToRefresh = findViewById(R.id.pull_to_refresh);
        // The list is the RecyclerView owned by the pull-to-refresh wrapper, so refresh and
        // load-more gestures act on it directly.
        recyclerView = pullToRefresh.getRefreshView();

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mAdapter = new PromoteHomeAdapter(mActivity);
        // Item events only pass a user id; the presenter decides whether chat opens or the
        // not-opened dialog is shown.
        mAdapter.setOnItemEventListener(userId -> mPresenter.getChatUserInfo(userId));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void registerListeners() {
        // Each click stream uses throttleFirst(1s), so repeated taps within one second are dropped
        // and double popups or activity starts are avoided.
        RxView.clicks(ivBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> finish());
        RxView.clicks(tvMoreTab).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                MoreTabHelper moreTabHelper = new MoreTabHelper(mContext, tvMoreTab);
                moreTabHelper.setMoreTabHelperCallback(new MoreTabHelper.MoreTabHelperCallback() {
                    @Override
                    public void onSelected(int position) {
                        // Moves the shared index before selecting the tab, so the tab listener
                        // reads the same position.
                        mSelectTab = position;
                        tabLayout.getTabAt(mSelectTab).select();
                        // Guards against a position beyond the loaded categories, for example a
                        // popup opened before `showAllCategory` has run.
                        if (categorys.size() > mSelectTab) {
                            requestData(true);
                        }
                    }

                    @Override
                    public void onShow(boolean show) {
                        tvMoreTab.setSelected(show);
                    }
                });
                // The popup receives the live category list and the current index so it can mark
                // the selected entry.
                moreTabHelper.setData(categorys, mSelectTab);
                moreTabHelper.show();
            }
        });
        RxView.clicks(ivShare).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                ShareInfo shareInfo = new ShareInfo();
                // Only type 1 gets the first share text and link; every other value, including 2
                // and -1, falls to the else branch.
                if (type == 1) {
                    shareInfo.setTitle("商机！！义乌热销产品，爆款流行别错过！");
                    shareInfo.setText("义采宝-汇聚义乌商机信息，让生意更好做，让采购更轻松。");
                    shareInfo.setImageUrl("https://cdn.example/app/icon/logo_sc.jpg");
                    shareInfo.setUrl("https://share.example/promote/recommend.html");
                } else {
                    shareInfo.setTitle("你想要的现货库存都在这里！最新库存，价格美丽！");
                    shareInfo.setText("义采宝-汇聚义乌商机信息，让生意更好做，让采购更轻松。");
                    shareInfo.setImageUrl("https://cdn.example/app/icon/logo_sc.jpg");
                    shareInfo.setUrl("https://share.example/promote/stock.html");
                }
                ShareBottomDialog.newInstance(shareInfo).show(getSupportFragmentManager());
            }
        });
        RxView.clicks(ivSearch).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> PromoteSearchActivity.start(mActivity, type));
        RxView.clicks(searchBar).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> PromoteSearchActivity.start(mActivity, type));
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.BaseOnOffsetChangedListener<AppBarLayout>) (appBarLayout, offset) -> {
            // The offset is zero when expanded and negative when collapsing, so its absolute value
            // is used; at offset -150, abs is 150 ≥ 102, so the search icon shows once the header
            // search bar has mostly scrolled away.
            ivSearch.setVisibility((Math.abs(offset) >= 102) ? View.VISIBLE : View.INVISIBLE);
        });
        // Pull-down reloads from the first page and pull-up appends the next page, both for the
        // current category.
        pullToRefresh.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData(true);
            }

            @Override
            public void onLoadMore() {
                requestData(false);
            }
        });
        loadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData(true);
            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {
        try {
            // A missing bundle or a non-numeric string throws, and the catch sets `type` back to
            // -1. This method also needs `ivTitle` and `ivHeaderBg` to be already assigned by
            // `assignViews`.
            type = Integer.parseInt(bundle.getString(KEY_TYPE, "-1"));
            if (type == 1) {
                ivTitle.setImageResource(R.drawable.title_hot_sale);
                ivHeaderBg.setImageResource(R.drawable.bmp_hot_sale_header_bg);
            } else if (type == 2) {
                ivTitle.setImageResource(R.drawable.title_stock);
                ivHeaderBg.setImageResource(R.drawable.bmp_stock_header_bg);
            }
        } catch (Exception e) {
            type = -1;
        }
    }

    @Override
    protected void doAction() {
        // Categories and the first page are requested together, so this first list call runs with
        // category -1 because `categorys` is still empty.
        mPresenter.getAllCategory();
        requestData(true);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    /**
     * 第一次进入提交以及下拉刷新和加载更多
     */
    public void requestData(boolean refresh) {
        // With no categories loaded, or the index past the end, the category value sent is -1, the
        // same as the first "recommend" tab.
        int cv = -1;
        if (categorys != null && categorys.size() > mSelectTab) {
            cv = categorys.get(mSelectTab).getV();
            mPresenter.getPromoteList(type, cv, refresh);
        } else {
            mPresenter.getPromoteList(type, -1, refresh);
        }
    }

    /* ---------------------------------MoreTabHelper Start--------------------------------- */
    int mSelectTab = 0;
    /**
     * Scratch holder, rebuilt on every use; it holds no lasting state.
     */
    private MyViewHolder mViewHolder;
    List<Category> categorys = new ArrayList<>();
    TabLayout tabLayout;
    TextView tvMoreTab;

    @ModuleAnnotation("209ca45505d502413fd5d55077686256-classes")
    private static class MyViewHolder {
        MediumBoldTextView tvTabName;

        public MyViewHolder(View item) {
            tvTabName = item.findViewById(R.id.tv_tab_name);
        }
    }

    /**
     * tabLayout的初始化，对应着所有类目
     */
    @Override
    public void showAllCategory(List<Category> data) {
        // Two local categories are added before the server list: value -1 at index 0 and value -2
        // at index 1. For three server categories this gives five tabs, with server entries at
        // positions 2 to 4.
        Category category = new Category();
        category.setN("推荐");
        category.setV(-1);
        // This mutates the caller's list before copying it into `categorys`.
        data.add(0, category);
        Category category1 = new Category();
        category1.setN("全部");
        category1.setV(-2);//全部为-2
        data.add(1, category1);
        categorys.clear();
        categorys.addAll(data);
        for (int i = 0; i < categorys.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(R.layout.tab_category_list);
            mViewHolder = new MyViewHolder(tab.getCustomView());
            mViewHolder.tvTabName.setText(categorys.get(i).getN());
            // Only the tab at `mSelectTab` starts with the selected style: 15sp, stroke 1.2 and
            // dark color. The others get 14sp, stroke 0.6 and grey.
            if (i == mSelectTab) {
                mViewHolder.tvTabName.setTextSize(15);
                mViewHolder.tvTabName.setTextPaintStrokeWidth(1.2f);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_222222));
            } else {
                mViewHolder.tvTabName.setTextSize(14);
                mViewHolder.tvTabName.setTextPaintStrokeWidth(0.6f);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_666666));
            }
            tabLayout.addTab(tab);
        }
        // The listener is added after the tabs, so TabLayout's automatic selection of the first
        // added tab does not fire a list request here.
        tabLayout.addOnTabSelectedListener(new SimpleTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null) {
                    mSelectTab = tab.getPosition();
                    // The category value is read directly here instead of through `requestData`,
                    // but the effect is the same for an in-range index.
                    if (categorys.size() > mSelectTab) {
                        mPresenter.getPromoteList(type, categorys.get(mSelectTab).getV(), true);
                    }

                    // Restyling happens through the tab's own custom view, so the style follows
                    // selection changes from any source.
                    mViewHolder = new MyViewHolder(tab.getCustomView());
                    mViewHolder.tvTabName.setTextSize(15);
                    mViewHolder.tvTabName.setTextPaintStrokeWidth(1.2f);
                    mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_222222));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab != null) {
                    mViewHolder = new MyViewHolder(tab.getCustomView());
                    mViewHolder.tvTabName.setTextSize(14);
                    mViewHolder.tvTabName.setTextPaintStrokeWidth(0.6f);
                    mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_666666));
                }
            }
        });
    }

    /* ---------------------------------MoreTabHelper End--------------------------------- */

    @Override
    protected int setStatusBarType() {
        return 2;
    }

    @Override
    public void showLoadingView() {
        loadingLayout.showLoading();
    }

    @Override
    public void showErrorView() {
        // Stops any running refresh spinner so the error view is not covered by the refresh state.
        pullToRefresh.setRefreshing(false);
        loadingLayout.showError();
    }

    @Override
    public void showEmptyView() {
        loadingLayout.showEmpty();
    }

    @Override
    public void replaceData(List data) {
        loadingLayout.showContent();
        // Replaces the whole list and switches from loading, empty or error back to content.
        mAdapter.replaceAll(data);
    }

    @Override
    public void addData(List data) {
        loadingLayout.showContent();
        // Appends the page to the existing items and keeps the content view shown.
        mAdapter.addAll(data);
    }

    @Override
    public void onRefreshComplete() {
        pullToRefresh.setRefreshing(false);
    }

    @Override
    public void setHasMoreItems(boolean hasMoreItems) {
        // Tells the wrapper whether pull-up load-more should stay enabled.
        pullToRefresh.setHasMoreItems(hasMoreItems);
    }

    @Override
    public void gotoChat(String channelId, String promoteId) {
        // The null argument is passed as-is; only the channel and promote ids are supplied.
        Routers.openSession(mContext, channelId, null, promoteId);
    }

    @Override
    public void showNotOpenedChatDialog(String text) {
        // A message dialog whose only button just dismisses it; no further action is taken.
        new AlertDialog.Builder(mContext)
                .setMessage(text)
                .setPositiveButton("知道了", null)
                .create().show();
    }
}
