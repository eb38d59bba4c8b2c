/*
 * Shows a pageable list of visitors for one status, with a visitor-total label and an ad banner in
 * a collapsing app bar. The base list fragment reads the status in getExtras, builds the adapter
 * and presenter, and runs doAction, which requests the first page and the ads. The presenter
 * answers through showVisitorTotal, showAdvList and showEmptyView. The empty-state image and text
 * are set once when the views are assigned. App bar offsets decide whether pull-to-refresh is
 * enabled.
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
import cn.sylarel.merchants.app.store.presenter.VisitorYicaibaoContract;
import cn.sylarel.merchants.app.store.presenter.VisitorYicaibaoPresenter;
import cn.sylarel.lib.base.widgets.BannerLayout;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class VisitorYicaibaoListFragment extends BaseListFragment<Visitor, VisitorYicaibaoPresenter>
        implements VisitorYicaibaoContract.View, AppBarLayout.OnOffsetChangedListener {
    /**
     * Bundle key written by newInstance and read back by getExtras.
     */
    private static final String KEY_STATUS = "KEY_STATUS";
    private TextView mTvVisitorTotal;
    private BannerLayout mBannerLayout;
    /**
     * Status filter passed to every list request.
     */
    private String status = "0";
    private AppBarLayout appbarLayout;
    private int mMaxScrollSize;

    /**
     * The status is carried in the fragment arguments rather than set on the instance.
     */
    public static VisitorYicaibaoListFragment newInstance(String status) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_STATUS, status);
        VisitorYicaibaoListFragment yicaibaoFragment = new VisitorYicaibaoListFragment();
        yicaibaoFragment.setArguments(bundle);
        return yicaibaoFragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_yicaibao_visitor;
    }

    @Override
    protected void assignViews(View view) {
        super.assignViews(view);
        mTvVisitorTotal = view.findViewById(R.id.yicaibao_visitor_visitor_total);
        mBannerLayout = view.findViewById(R.id.yicaibao_visitor_banner);
        appbarLayout = view.findViewById(R.id.yicaibao_visitor_app_bar_layout);
        mMaxScrollSize = appbarLayout.getTotalScrollRange();
        if (appbarLayout != null) {
            // Registers for offset changes so pull-to-refresh is gated by how far the header has
            // collapsed.
            appbarLayout.addOnOffsetChangedListener(this);
        }
        // The empty image and text are set here once, since showVisitorTotal only updates the
        // label text.
        mLoadingLayout.setEmptyImage(R.drawable.ic_visitor_empty)
                .setEmptyText(getString(R.string.empty_visitor));
        mBannerLayout.setAspectRatio((float) 3.94);
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), mRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                AnalyticsManager.onEvent(getActivity(), "b_visitorsview");
                // The tap position indexes the adapter, so the opened visitor is the tapped row;
                // an analytics event is logged first.
                VisitorInfoActivity.startShowAddAndChat(getActivity(), mAdapter.getItem(position).getUnionid(), "1");
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    @Override
    protected QuickRecyclerAdapter<Visitor> createAdapter() {
        return new VisitorAdapter(getActivity());
    }

    @Override
    protected void requestData(boolean isRefresh) {
        // The presenter receives the status filter along with the refresh flag.
        mPresenter.requestData(isRefresh, status);
    }

    @Override
    protected VisitorYicaibaoPresenter initPresenter() {
        return new VisitorYicaibaoPresenter();
    }

    @Override
    protected void getExtras(Bundle extras) {
        // Falls back to "0" when the arguments carry no status.
        status = extras.getString(KEY_STATUS, "0");
    }

    @Override
    public void showVisitorTotal(String total) {
        // Only the text changes here; the label's visibility is left to showEmptyView.
        mTvVisitorTotal.setText(total);
    }

    @Override
    public void showAdvList(final List<AdvResponse.AdvItemEntity> advList) {
        // With no ads the banner is hidden and left as it was otherwise.
        if (advList == null || advList.isEmpty()) {
            mBannerLayout.setVisibility(View.GONE);
            return;
        }
        mBannerLayout.setVisibility(View.VISIBLE);
        // URLs keep ad order, so banner position i maps back to advList item i when clicked.
        List<String> viewUrls = new ArrayList<>(advList.size());
        for (AdvResponse.AdvItemEntity adv : advList) {
            viewUrls.add(adv.getPic());
        }
        mBannerLayout.setViewUrls(viewUrls);
        mBannerLayout.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A click reports a tracking record with the ad's id, then routes to the ad's URL.
                AdvManager.getInstance().uploadTrackInfo("1016", advList.get(position).getId());
                Routers.open(advList.get(position).getUrl(), getActivity());
            }
        });
        // Autoplay only with two or more images; one image is kept still.
        if (viewUrls.size() > 1) {
            mBannerLayout.startAutoPlay();
        } else {
            mBannerLayout.stopAutoPlay();
        }
    }

    @Override
    protected void doAction() {
        // Loading view first, then the first page, then the ads in a separate request.
        showLoadingView();
        requestData(true);
        mPresenter.getAdvResult();
    }

    @Override
    public void showEmptyView() {
        super.showEmptyView();
        // The total is hidden only when the adapter holds no rows.
        if (mAdapter.isEmpty()) {
            mTvVisitorTotal.setVisibility(View.GONE);
        } else {
            mTvVisitorTotal.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Autoplay stops on pause; onResume restarts it only with more than one item and while the
        // fragment is not hidden.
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
        // An offset of 0 means the app bar is fully expanded and the only state that allows
        // pull-to-refresh; any other offset, such as -40, disables it.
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
