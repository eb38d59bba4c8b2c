/*
 * Shows a pageable list of visitors for one status, with a visitor-total label and an ad banner
 * above it inside a collapsing app bar. The base list fragment drives the flow. It reads the
 * status in getExtras, builds the adapter and presenter, then runs doAction, which asks the
 * presenter for the first page and for the ads. The presenter answers through showVisitorTotal,
 * showAdvList and showEmptyView. Those calls switch the loading layout between content and empty.
 * The app bar offset decides whether pull-to-refresh is allowed.
 */
package cn.sylarel.merchants.app.store.fragment;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseListFragment;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.manager.AdvManager;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.lib.base.utils.RecyclerItemClickListener;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.activity.VisitorInfoActivity;
import cn.sylarel.merchants.app.store.adapter.VisitorAdapter;
import cn.sylarel.merchants.app.store.model.response.Visitor;
import cn.sylarel.merchants.app.store.presenter.VisitorI18nContract;
import cn.sylarel.merchants.app.store.presenter.VisitorI18nPresenter;
import cn.sylarel.lib.base.widgets.BannerLayout;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class VisitorI18nListFragment extends BaseListFragment<Visitor, VisitorI18nPresenter> implements VisitorI18nContract.View, AppBarLayout.OnOffsetChangedListener {
    /**
     * Bundle key shared by newInstance, which writes it, and getExtras, which reads it back.
     */
    private static final String KEY_STATUS = "KEY_STATUS";
    private TextView mTvVisitorTotal;
    private BannerLayout mBannerLayout;
    /**
     * Status filter sent with every list request; "0" is used until getExtras replaces it.
     */
    private String status = "0";
    /**
     * Kept from the most recent showVisitorTotal call.
     */
    private String serviceUrl;
    private AppBarLayout appbarLayout;
    private int mMaxScrollSize;

    /**
     * The status travels in the fragment arguments, so it is read back in getExtras rather than
     * set on the instance directly.
     */
    public static VisitorI18nListFragment newInstance(String status) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_STATUS, status);
        VisitorI18nListFragment i18nFragment = new VisitorI18nListFragment();
        i18nFragment.setArguments(bundle);
        return i18nFragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_i18n_visitor;
    }

    @Override
    protected void assignViews(View view) {
        super.assignViews(view);
        mTvVisitorTotal = view.findViewById(R.id.i18n_visitor_visitor_total);
        mBannerLayout = view.findViewById(R.id.i18n_visitor_banner);
        appbarLayout = view.findViewById(R.id.i18n_visitor_app_bar_layout);
        mMaxScrollSize = appbarLayout.getTotalScrollRange();
        mBannerLayout.setAspectRatio((float) 3.94);
        if (appbarLayout != null) {
            // Lets onOffsetChanged turn pull-to-refresh on and off as the header collapses.
            appbarLayout.addOnOffsetChangedListener(this);
        }
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), mRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                AnalyticsManager.onEvent(getActivity(), "b_visitorsview");
                // The tap position indexes the adapter, so the opened visitor is the row under the
                // finger; an analytics event is logged first.
                VisitorInfoActivity.startShowAddAndChat(getActivity(), mAdapter.getItem(position).getUnionid(), "1");
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        mLoadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry reloads from the first page, not the next one.
                requestData(true);
            }
        });
    }

    @Override
    protected QuickRecyclerAdapter<Visitor> createAdapter() {
        return new VisitorAdapter(getActivity());
    }

    @Override
    protected void requestData(boolean isRefresh) {
        mPresenter.requestData(isRefresh, status);
    }

    @Override
    protected VisitorI18nPresenter initPresenter() {
        return new VisitorI18nPresenter();
    }

    @Override
    protected void getExtras(Bundle extras) {
        status = extras.getString(KEY_STATUS);
    }

    @Override
    public void showVisitorTotal(String total, int entryType, String serviceUrl, int adCount) {
        this.serviceUrl = serviceUrl;
        mPullToRefreshRecyclerView.setRefreshing(false);
        if (entryType == 0) {
            mTvVisitorTotal.setVisibility(View.GONE);
            mLoadingLayout.setEmptyImage(R.drawable.ic_visitor_empty)
                    .setEmptyText(getString(R.string.empty_visitor));
            mLoadingLayout.showEmpty();
        } else if (entryType == 1) {
            if (adCount > 0) {
                mLoadingLayout.showContent();
                mTvVisitorTotal.setText(total);
                mTvVisitorTotal.setVisibility(View.VISIBLE);
            } else {
                mLoadingLayout.setEmptyImage(R.drawable.ic_visitor_empty)
                        .setEmptyText(getString(R.string.empty_visitor));
                mLoadingLayout.showEmpty();
                mTvVisitorTotal.setVisibility(View.GONE);
            }
        } else {
            mTvVisitorTotal.setText(total);
            mTvVisitorTotal.setVisibility(View.VISIBLE);
            mLoadingLayout.showContent();
        }
    }

    @Override
    public void showAdvList(final List<AdvResponse.AdvItemEntity> advList) {
        // With no ads the banner is hidden and nothing else about it is changed.
        if (advList == null || advList.isEmpty()) {
            mBannerLayout.setVisibility(View.GONE);
            return;
        }
        mBannerLayout.setVisibility(View.VISIBLE);
        // Picture URLs keep the ad order, so banner position i maps back to advList item i in the
        // click handler.
        List<String> viewUrls = new ArrayList<>(advList.size());
        for (AdvResponse.AdvItemEntity adv : advList) {
            viewUrls.add(adv.getPic());
        }
        mBannerLayout.setViewUrls(viewUrls);
        mBannerLayout.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A click reports a tracking record with the ad's id, then opens the ad's URL
                // through the router.
                AdvManager.getInstance().uploadTrackInfo("1016", advList.get(position).getId());
                Routers.open(advList.get(position).getUrl(), getActivity());
            }
        });
        // Autoplay runs only when there are at least two images; a single image is held still.
        if (viewUrls.size() > 1) {
            mBannerLayout.startAutoPlay();
        } else {
            mBannerLayout.stopAutoPlay();
        }
    }

    @Override
    protected void doAction() {
        // The loading view goes up first, so the list request's result can replace it; ads are
        // fetched separately.
        showLoadingView();
        requestData(true);
        mPresenter.getAdvResult();
    }

    @Override
    public void showEmptyView() {
        super.showEmptyView();
        // The total stays visible while the adapter still holds rows and is hidden only when it
        // has none.
        if (mAdapter.isEmpty()) {
            mTvVisitorTotal.setVisibility(View.GONE);
        } else {
            mTvVisitorTotal.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Autoplay stops while the fragment is paused; onResume restarts it under the same
        // two-or-more rule, unless the fragment is hidden.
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
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (mPullToRefreshRecyclerView == null) {
            return;
        }
        // Pull-to-refresh works only when the app bar is fully expanded: offset 0 enables it, and
        // any scroll such as -40 disables it, so a downward drag inside the header is not taken as
        // a refresh.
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
