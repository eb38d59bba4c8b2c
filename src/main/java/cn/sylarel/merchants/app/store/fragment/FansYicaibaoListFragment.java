/*
 * Shows a paged list of visitors under a collapsible header with a visitor total and an ad banner,
 * backed by FansYicaibaoPresenter. requestData passes the status from the arguments to the
 * presenter, which replies through showVisitorTotal, showAdvList and showEmptyView. doAction
 * starts the first load and the ad fetch, and onResume repeats both along with the banner's
 * auto-play handling. Pull-to-refresh is enabled only while the app bar is fully expanded. The
 * empty-state image and text are set once, when the views are assigned.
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
import cn.sylarel.merchants.app.store.presenter.FansYicaibaoContract;
import cn.sylarel.merchants.app.store.presenter.FansYicaibaoPresenter;
import cn.sylarel.lib.base.widgets.BannerLayout;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class FansYicaibaoListFragment extends BaseListFragment<Visitor, FansYicaibaoPresenter> implements FansYicaibaoContract.View,
        AppBarLayout.OnOffsetChangedListener {
    /**
     * Shared by newInstance and getExtras, so both must use the same key.
     */
    private static final String KEY_STATUS = "KEY_STATUS";
    /**
     * Stays "0" until getExtras replaces it with the argument, which is null if the key is
     * missing.
     */
    private String status = "0";
    private TextView mTvVisitorTotal;
    private BannerLayout mBannerLayout;
    private int mMaxScrollSize;
    private AppBarLayout appbarLayout;

    public static FansYicaibaoListFragment newInstance(String status) {
        Bundle args = new Bundle();
        args.putString(KEY_STATUS, status);
        FansYicaibaoListFragment fragment = new FansYicaibaoListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_yicaibao_fans;
    }

    @Override
    protected void assignViews(View view) {
        super.assignViews(view);
        mTvVisitorTotal = view.findViewById(R.id.yicaibao_fans_visitor_total);
        mBannerLayout = view.findViewById(R.id.yicaibao_fans_banner);
        mBannerLayout.setAspectRatio(3.94f);
        appbarLayout = view.findViewById(R.id.yicaibao_fans_app_bar_layout);
        mMaxScrollSize = appbarLayout.getTotalScrollRange();
        if (appbarLayout != null) {
            // Lets onOffsetChanged enable pull-to-refresh only when the header is fully open.
            appbarLayout.addOnOffsetChangedListener(this);
        }
        // Set once here, so every later showEmpty uses this image and text.
        mLoadingLayout.setEmptyImage(R.drawable.ic_fans_empty).setEmptyText(getString(R.string.empty_fans));
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        // A tap logs b_fansview and opens the visitor page for that row's unionid.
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
    }

    @Override
    public void showVisitorTotal(String visitorTotal) {
        mTvVisitorTotal.setText(visitorTotal);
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
                    AdvManager.getInstance().uploadTrackInfo("1015", advList.get(position).getId());
                    Routers.open(advList.get(position).getUrl(), getActivity());
                }
            });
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
        // Every page request carries the status from the arguments.
        mPresenter.requestData(isRefresh, status);
    }

    @Override
    protected FansYicaibaoPresenter initPresenter() {
        return new FansYicaibaoPresenter();
    }

    @Override
    protected void doAction() {
        // Shows the loading view, then asks for the first page and the ads.
        showLoadingView();
        requestData(true);
        mPresenter.getAdvResult();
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
        // Stops banner cycling while paused.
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
