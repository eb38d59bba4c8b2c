/*
 * Lists live broadcasts for one status filter, a page at a time, beneath a banner of
 * advertisements inside a collapsing app bar. doAction starts the banner and first-page requests,
 * and the presenter reports back through showAdvBannerList, showBuyerLiveListSuccess or
 * showBuyerLiveListFail. Each successful page stores its response id in requestId, which
 * requestData sends with the following request. Reminder taps save the item and row that
 * showStartTipSet toggles and redraws once the presenter confirms.
 */
package cn.sylarel.merchants.app.main.fragment;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.sylarel.lib.base.BaseListFragment;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.BannerLayout;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshRecyclerView;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.adapter.YicaibaoLivingAdapter;
import cn.sylarel.merchants.app.main.presenter.YicaibaoCommonLiveContract;
import cn.sylarel.merchants.app.main.presenter.YicaibaoCommonLivePresenter;
import cn.sylarel.merchants.app.purchaser.widget.PurchaserLinearLayoutManager;
import cn.sylarel.merchants.app.store.model.response.LiveListData;
import cn.sylarel.merchants.app.store.model.response.YicaibaoLiveStatus;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class YicaibaoRecommendLiveFragment extends BaseListFragment<YicaibaoLiveStatus, YicaibaoCommonLivePresenter> implements YicaibaoCommonLiveContract.View, AppBarLayout.OnOffsetChangedListener {

    /**
     * Key under which newInstance stores the status that getExtras reads back.
     */
    private static final String KEY_STATUS = "KEY_STATUS";
    /**
     * Status filter for list requests; its default is overwritten by getExtras from the arguments.
     */
    private String checkedStatus = "0";
    /**
     * Cursor from the last successful page, sent with the next request; empty before the first
     * page arrives.
     */
    private String requestId = "";
    private AppBarLayout yicaibaoLiveAppBarLayout;
    private BannerLayout yicaibaoLiveBanner;
    protected RecyclerView mRecyclerView;
    /**
     * Position and item of the most recent reminder tap, used by showStartTipSet after the
     * presenter answers.
     */
    private int tipPosition;
    private YicaibaoLiveStatus myProductLiveStatus;

    /**
     * The status goes into the arguments, not a field, so getExtras can read it when the fragment
     * is set up.
     */
    public static YicaibaoRecommendLiveFragment newInstance(String status) {
        Bundle args = new Bundle();
        args.putString(KEY_STATUS, status);
        YicaibaoRecommendLiveFragment fragment = new YicaibaoRecommendLiveFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_yicaibao_live;
    }

    @Override
    protected void assignViews(View view) {
        yicaibaoLiveAppBarLayout = (AppBarLayout) view.findViewById(R.id.yicaibao_live_app_bar_layout);
        yicaibaoLiveBanner = (BannerLayout) view.findViewById(R.id.yicaibao_live_banner);
        mLoadingLayout = (LoadingLayout) view.findViewById(R.id.yicaibao_live_layout_loading);
        // The layout must tag its list "recycler", since it is looked up by tag and not by id.
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewWithTag("recycler");
        mRecyclerView = mPullToRefreshRecyclerView.getRefreshView();
        // registerListeners casts this adapter to YicaibaoLivingAdapter, so createAdapter has to
        // go on returning that class.
        mAdapter = createAdapter();
        mPullToRefreshRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecyclerView.setLayoutManager(new PurchaserLinearLayoutManager(mContext, 2));
        mRecyclerView.setAdapter(mAdapter);
        // Offsets are only tracked when an app bar exists; they decide in onOffsetChanged whether
        // pulling can refresh.
        if (yicaibaoLiveAppBarLayout != null) {
            yicaibaoLiveAppBarLayout.addOnOffsetChangedListener(this);
        }
        mLoadingLayout.setEmptyImage(R.drawable.ic_live_empty).setEmptyText(getString(R.string.course_empty_text));
        yicaibaoLiveBanner.setAspectRatio(3.94f);
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        ((YicaibaoLivingAdapter) mAdapter).setOnItemClickListener(new YicaibaoLivingAdapter.OnItemClickListener() {
            @Override
            public void OnItemRemindClick(YicaibaoLiveStatus item, int position) {
                // Without a login the login route opens instead, and no item or position is
                // recorded.
                if (AccountManager.getInstance().isLogin()) {
                    myProductLiveStatus = item;
                    tipPosition = position;
                    // Flag 0 means no reminder is set, so 1 is requested and the reminder event is
                    // logged with the live id; any other flag requests 0.
                    if (item.getStartTipStatus() == 0) {
                        Map<String, String> map = new HashMap<>();
                        map.put("liveid", item.getId());
                        AnalyticsManager.onEvent(mContext, "live_remind", map);
                        mPresenter.getStartTipSet(item.getId(), 1);
                    } else {
                        mPresenter.getStartTipSet(item.getId(), 0);
                    }
                } else {
                    Routers.open("sylarel://userLogin", mContext);
                }

            }

            @Override
            public void OnItemLiveClick(String url) {
                Routers.open(url, mContext);
            }
        });

    }

    @Override
    protected QuickRecyclerAdapter<YicaibaoLiveStatus> createAdapter() {
        return new YicaibaoLivingAdapter(getActivity());
    }

    @Override
    protected void requestData(boolean isRefresh) {
        // The presenter hands isRefresh back to showBuyerLiveListSuccess, which decides between
        // replacing and appending.
        mPresenter.getBuyerLiveList(requestId, checkedStatus, isRefresh);
    }

    @Override
    protected YicaibaoCommonLivePresenter initPresenter() {
        return new YicaibaoCommonLivePresenter();
    }

    @Override
    protected void getExtras(Bundle arguments) {
        // If the key is missing, Bundle.getString returns null, which overwrites the default
        // status.
        checkedStatus = arguments.getString(KEY_STATUS);
    }

    @Override
    protected void doAction() {
        // The first page goes out as a refresh, so its rows replace the adapter's contents.
        mPresenter.getAdvBannerResult();
        requestData(true);
    }

    @Override
    public void showAdvBannerList(final List<AdvResponse.AdvItemEntity> list) {
        // No banners, null or empty, hides the banner and skips setting URLs and the click
        // listener.
        if (list == null || list.isEmpty()) {
            yicaibaoLiveBanner.setVisibility(View.GONE);
            return;
        }
        yicaibaoLiveBanner.setVisibility(View.VISIBLE);
        List<String> bannerUrlList = new ArrayList<>(list.size());
        for (AdvResponse.AdvItemEntity entity : list) {
            bannerUrlList.add(entity.getPic());
        }
        yicaibaoLiveBanner.setViewUrls(bannerUrlList);
        // Auto-play needs at least two images; a single image stops it.
        if (bannerUrlList.size() > 1) {
            yicaibaoLiveBanner.startAutoPlay();
        } else {
            yicaibaoLiveBanner.stopAutoPlay();
        }
        yicaibaoLiveBanner.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                AnalyticsManager.onEvent(mContext, "live_livelist_banner");
                // The captured final list maps a tapped position to the same entry whose picture
                // sits at that index.
                Routers.open(list.get(position).getUrl(), mContext);
            }
        });
    }

    @Override
    public void showBuyerLiveListSuccess(LiveListData<YicaibaoLiveStatus> data, boolean isRefresh) {
        // The refresh spinner is stopped before the page is looked at.
        mPullToRefreshRecyclerView.setRefreshing(false);
        // The cursor moves on even if this page has no rows.
        requestId = data.getResponseId();
        if (isRefresh) {
            // A refreshed page that is null or empty shows the empty state without clearing the
            // adapter.
            if (data.getLiveList() == null || data.getLiveList().size() == 0) {
                mLoadingLayout.showEmpty();
            } else {
                mLoadingLayout.showContent();
                mAdapter.replaceAll(data.getLiveList());
            }
        } else {
            // A load-more page that is null or empty only advances the cursor; earlier rows
            // remain.
            if (data.getLiveList() != null && data.getLiveList().size() > 0) {
                mLoadingLayout.showContent();
                mAdapter.addAll(data.getLiveList());
            }
        }
    }

    @Override
    public void showBuyerLiveListFail() {
        mPullToRefreshRecyclerView.setRefreshing(false);
        // Either kind of request failing switches to the error state.
        mLoadingLayout.showError();
    }

    @Override
    public void showStartTipSet() {
        // The saved item's flag becomes the opposite of its tap-time value, as requested by the
        // tap handler: 0 turns to 1 with a "set" toast, any other value turns to 0 with a
        // "cancelled" toast.
        if (myProductLiveStatus.getStartTipStatus() == 0) {
            myProductLiveStatus.setStartTipStatus(1);
            ToastUtils.showShortToast(mContext, "设置成功");
        } else {
            myProductLiveStatus.setStartTipStatus(0);
            ToastUtils.showShortToast(mContext, "取消成功");
        }
        // Redraws just the row saved at tap time.
        mAdapter.notifyItemChanged(tipPosition);
    }


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (mPullToRefreshRecyclerView == null) return;
        // Refresh by pulling is allowed only at offset 0, with the app bar fully open; an offset
        // such as -40 turns it off.
        if (verticalOffset == 0) {
            mPullToRefreshRecyclerView.setEnabled(true);
        } else {
            mPullToRefreshRecyclerView.setEnabled(false);
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }
}
