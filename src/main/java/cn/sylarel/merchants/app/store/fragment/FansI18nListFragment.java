/*
 * Shows a paged list of visitors under a collapsible header that holds a visitor total and an ad
 * banner. The base list fragment drives loading through requestData, which passes the status taken
 * from the arguments to FansI18nPresenter. The presenter answers through showVisitorTotal,
 * showAdvList and showEmptyView. Every onResume reloads the ads and the first page, while pause
 * and resume stop and restart the banner's auto-play. Pull-to-refresh works only while the app bar
 * is fully expanded, so a refresh drag is ignored until the header is open.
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
import cn.sylarel.merchants.app.store.presenter.FansI18nContract;
import cn.sylarel.merchants.app.store.presenter.FansI18nPresenter;
import cn.sylarel.lib.base.widgets.BannerLayout;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class FansI18nListFragment extends BaseListFragment<Visitor, FansI18nPresenter> implements FansI18nContract.View,
        AppBarLayout.OnOffsetChangedListener {
    /**
     * newInstance stores the status under this key and getExtras reads it back, so the two must
     * use the same key.
     */
    private static final String KEY_STATUS = "KEY_STATUS";
    /**
     * Holds "0" until getExtras overwrites it; Bundle.getString returns null if the key is absent.
     */
    private String status = "0";
    private TextView mTvVisitorTotal;
    private BannerLayout mBannerLayout;
    private int mMaxScrollSize;
    private String serviceUrl;
    private AppBarLayout appbarLayout;

    /**
     * Passing status through arguments rather than a constructor lets the value survive when the
     * system recreates the fragment.
     */
    public static FansI18nListFragment newInstance(String status) {
        Bundle args = new Bundle();
        args.putString(KEY_STATUS, status);
        FansI18nListFragment fragment = new FansI18nListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_i18n_fans;
    }

    @Override
    protected void assignViews(View view) {
        super.assignViews(view);
        mTvVisitorTotal = view.findViewById(R.id.i18n_fans_visitor_total);
        mBannerLayout = view.findViewById(R.id.i18n_fans_banner);
        mBannerLayout.setAspectRatio(3.94f);
        appbarLayout = view.findViewById(R.id.i18n_fans_app_bar_layout);
        mMaxScrollSize = appbarLayout.getTotalScrollRange();
        if (appbarLayout != null) {
            // Registering here lets onOffsetChanged switch pull-to-refresh on and off as the
            // header scrolls.
            appbarLayout.addOnOffsetChangedListener(this);
        }
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        // A tap logs the b_fansview event and opens the visitor page for that row's unionid; the
        // position is used directly as an adapter index.
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), mRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                AnalyticsManager.onEvent(getActivity(), "b_fansview");
                VisitorInfoActivity.startShowAddAndChat(getActivity(), mAdapter.getItem(position).getUnionid(), "0");
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        // Retry from the loading layout's error state reloads from the first page.
        mLoadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData(true);
            }
        });
    }

    /**
     * The type decides what is shown, and every branch first ends the refresh spinner. For
     * example, type 0 always shows the empty state and hides the total. Type 1 with pageVisit 0
     * also shows the empty state, but type 1 with pageVisit 3 shows the content and the total. Any
     * other type, such as 2, shows the content and the total whatever pageVisit is. The url is
     * kept in serviceUrl.
     */
    @Override
    public void showVisitorTotal(String visitorTotal, int type, String url, final int pageVisit) {
        serviceUrl = url;
        mPullToRefreshRecyclerView.setRefreshing(false);
        if (type == 0) {
            mTvVisitorTotal.setVisibility(View.GONE);
            // The empty image and text are set each time, just before showEmpty, in both empty
            // branches.
            mLoadingLayout.setEmptyImage(R.drawable.ic_fans_empty).setEmptyText(getString(R.string.empty_i18n_fans));
            mLoadingLayout.showEmpty();
        } else if (type == 1) {
            if (pageVisit > 0) {
                mLoadingLayout.showContent();
                mTvVisitorTotal.setText(visitorTotal);
                mTvVisitorTotal.setVisibility(View.VISIBLE);
            } else {
                mLoadingLayout.setEmptyImage(R.drawable.ic_fans_empty).setEmptyText(getString(R.string.empty_i18n_fans));
                mLoadingLayout.showEmpty();
                mTvVisitorTotal.setVisibility(View.GONE);
            }
        } else {
            mTvVisitorTotal.setText(visitorTotal);
            mTvVisitorTotal.setVisibility(View.VISIBLE);
            mLoadingLayout.showContent();
        }
    }

    @Override
    public void showAdvList(final List<AdvResponse.AdvItemEntity> advList) {
        if (advList == null || advList.isEmpty()) {
            mBannerLayout.setVisibility(View.GONE);
        } else {
            mBannerLayout.setVisibility(View.VISIBLE);
            List<String> pics = new ArrayList<>(advList.size());
            for (AdvResponse.AdvItemEntity item : advList) {
                pics.add(item.getPic());
            }
            mBannerLayout.setViewUrls(pics);
            mBannerLayout.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Reports the click with code "1015" and the item id before Routers opens the
                    // item's URL.
                    AdvManager.getInstance().uploadTrackInfo("1015", advList.get(position).getId());
                    Routers.open(advList.get(position).getUrl(), getActivity());
                }
            });
            // Auto-play runs only with two or more pictures; with one it is stopped.
            if (pics.size() > 1) {
                mBannerLayout.startAutoPlay();
            } else {
                mBannerLayout.stopAutoPlay();
            }
        }
    }

    @Override
    protected void getExtras(Bundle extras) {
        status = extras.getString(KEY_STATUS);
    }

    @Override
    protected QuickRecyclerAdapter<Visitor> createAdapter() {
        return new VisitorAdapter(getActivity());
    }

    @Override
    protected void requestData(boolean isRefresh) {
        // The status from the arguments goes with every request, whether it is a refresh or a
        // later page.
        mPresenter.requestData(isRefresh, status);
    }

    @Override
    protected FansI18nPresenter initPresenter() {
        return new FansI18nPresenter();
    }

    @Override
    protected void doAction() {
        // Only the loading view is shown here; onResume issues the actual requests.
        showLoadingView();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void showEmptyView() {
        super.showEmptyView();
        if (mAdapter.isEmpty()) {
            mTvVisitorTotal.setVisibility(View.GONE);
        } else {
            mTvVisitorTotal.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the banner from cycling while the fragment is not in the foreground.
        mBannerLayout.stopAutoPlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mBannerLayout.getItemCount() > 1 && !isHidden()) {
            mBannerLayout.startAutoPlay();
        }
        mPresenter.getAdvResult();
        showLoadingView();
        requestData(true);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (mPullToRefreshRecyclerView == null) {
            return;
        }
        if (verticalOffset == 0) {
            //全部展开
            mPullToRefreshRecyclerView.setEnabled(true);
        } else {
            mPullToRefreshRecyclerView.setEnabled(false);
        }
    }
}
