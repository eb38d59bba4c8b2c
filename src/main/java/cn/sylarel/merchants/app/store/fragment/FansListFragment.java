/*
 * Fragment listing the store's fans on top of BaseListFragment, with a total-count line and an ad
 * banner above the list inside an AppBarLayout. doAction and every onResume show the loading view,
 * refresh the first page through FansPresenter and request the ad list. The FansContract.View
 * callbacks fill the total, the banner and the empty state. Tapping a row logs an analytics event
 * and opens VisitorInfoActivity for that visitor. Banner autoplay stops on pause and restarts on
 * resume, and pull-to-refresh follows the app bar offset.
 */
package cn.sylarel.merchants.app.store.fragment;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.activity.VisitorInfoActivity;
import cn.sylarel.merchants.app.store.adapter.VisitorAdapter;
import cn.sylarel.merchants.app.store.model.response.Visitor;
import cn.sylarel.merchants.app.store.presenter.FansContract;
import cn.sylarel.merchants.app.store.presenter.FansPresenter;
import cn.sylarel.lib.base.widgets.BannerLayout;
import cn.sylarel.merchants.lib.base.BaseListFragment;
import cn.sylarel.merchants.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.lib.base.manager.AdvManager;
import cn.sylarel.merchants.lib.base.model.response.AdvResponse;
import cn.sylarel.merchants.lib.base.utils.RecyclerItemClickListener;
import cn.sylarel.merchants.lib.base.utils.Routers;
import cn.sylarel.merchants.lib.statistics.AnalyticsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺-粉丝列表 FansListFragment
 *
 */
public class FansListFragment extends BaseListFragment<Visitor, FansPresenter> implements FansContract.View, AppBarLayout.OnOffsetChangedListener {
    /**
     * Total-count line; showEmptyView hides it whenever the adapter has no rows.
     */
    private TextView mTvVisitorTotal;
    private BannerLayout mBannerLayout;
    private int mMaxScrollSize;
    private AppBarLayout appbarLayout;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_fans;
    }

    @Override
    protected void assignViews(View view) {
        super.assignViews(view);
        mTvVisitorTotal = view.findViewById(R.id.tv_visitor_total);
        mBannerLayout = view.findViewById(R.id.banner);
        mBannerLayout.setAspectRatio(3.94f);
        appbarLayout = view.findViewById(R.id.app_bar_layout);
        mMaxScrollSize = appbarLayout.getTotalScrollRange();
        if (appbarLayout!=null){
            // Registers this fragment so onOffsetChanged runs as the app bar expands and
            // collapses.
            appbarLayout.addOnOffsetChangedListener(this);
        }
        mLoadingLayout.setEmptyImage(R.drawable.ic_fans_empty)
                .setEmptyText(getString(R.string.empty_fans));
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), mRecyclerView,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View childView, int position) {
                        AnalyticsManager.onEvent(getActivity(), "b_fansview");
                        // The row position indexes straight into the adapter. The chat-enabled
                        // variant gets "0" as its last argument, where VisitorListFragment passes
                        // "1".
                        VisitorInfoActivity.startShowAddAndChat(getActivity(), mAdapter.getItem(position).getUnionid(), "0");
                    }

                    @Override
                    public void onItemLongClick(View childView, int position) {

                    }
                }));
    }


    @Override
    public void showVisitorTotal(String visitorTotal) {
        mTvVisitorTotal.setText(visitorTotal);
    }

    @Override
    public void showAdvList(final List<AdvResponse.AdvItemEntity> list) {
        // A null or empty list only hides the banner; the earlier urls, click listener and
        // autoplay state stay as they were.
        if (list == null || list.isEmpty()) {
            mBannerLayout.setVisibility(View.GONE);
        } else {
            mBannerLayout.setVisibility(View.VISIBLE);
            // Picture urls are kept in list order, so banner position i matches list.get(i) in the
            // click handler below.
            List<String> strings = new ArrayList<>(list.size());
            for (AdvResponse.AdvItemEntity urlEntity : list) {
                strings.add(urlEntity.getPic());
            }
            mBannerLayout.setViewUrls(strings);
            mBannerLayout.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Records the click with the ad's id, then routes to the ad's url.
                    AdvManager.getInstance().uploadTrackInfo("1015", list.get(position).getId());
                    Routers.open(list.get(position).getUrl(), getActivity());
                }
            });
            // Autoplay runs only with two or more pictures; with one, any autoplay left from an
            // earlier list is stopped.
            if (strings.size() > 1) {
                mBannerLayout.startAutoPlay();
            } else {
                mBannerLayout.stopAutoPlay();
            }
        }
    }

    @Override
    protected QuickRecyclerAdapter<Visitor> createAdapter() {
        return new VisitorAdapter(getActivity());
    }

    @Override
    protected void requestData(boolean isRefresh) {
        mPresenter.requestData(isRefresh);
    }

    @Override
    protected FansPresenter initPresenter() {
        return new FansPresenter();
    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void doAction() {
        // Same loading, refresh and ad sequence that onResume runs.
        showLoadingView();
        requestData(true);
        mPresenter.getAdvResult();
    }

    @Override
    public void showEmptyView() {
        super.showEmptyView();
        // Hides the total line when the adapter is empty and shows it again once rows exist.
        if (mAdapter.isEmpty()) {
            mTvVisitorTotal.setVisibility(View.GONE);
        } else {
            mTvVisitorTotal.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops cycling while the fragment is paused; onResume decides whether to restart.
        mBannerLayout.stopAutoPlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts only when the banner has more than one item and the fragment is visible, the
        // same two-item rule that showAdvList uses.
        if (mBannerLayout.getItemCount() > 1 && !isHidden()) {
            mBannerLayout.startAutoPlay();
        }
        // Ads and the first page are reloaded on every resume, not only on first display.
        mPresenter.getAdvResult();
        showLoadingView();
        requestData(true);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        if(mPullToRefreshRecyclerView !=null){
            //offset为0是展开状态,totalScrollRange是appBar设置的
            Log.e("homepageconfig","-------->off:"+offset+"  ScrollRange:"+
                    appBarLayout.getTotalScrollRange()+"  height:"+appBarLayout.getHeight());
            // An offset of 0 means the app bar is fully expanded. Pull-to-refresh is enabled only
            // then and disabled at any other offset; nothing happens while the refresh view is
            // still null.
            if (offset == 0) {
                mPullToRefreshRecyclerView.setEnabled(true);
            } else {
                mPullToRefreshRecyclerView.setEnabled(false);
            }
        }
    }
}
