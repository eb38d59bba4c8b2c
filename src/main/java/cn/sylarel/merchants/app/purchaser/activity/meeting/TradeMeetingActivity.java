/*
 * Lists trade meetings in a pull-to-refresh RecyclerView, with a header and a footer view added to
 * the same adapter. The header holds a banner and a horizontal list of highlight meetings.
 * doAction starts two independent presenter requests, one for the meeting list and one for the
 * highlights. Results come back through the contract callbacks: replaceData and addData fill
 * mAdapter, and showMeetingHighlightList fills the header. The LoadingLayout shows loading, error
 * or empty only while mAdapter is empty, so items already on screen stay visible when a later
 * request fails. The back, share and hotline buttons are throttled to one click per second.
 */
package cn.sylarel.merchants.app.purchaser.activity.meeting;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.utils.IntentUtils;
import cn.sylarel.lib.base.utils.statusbar.StatusBarUtil;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshRecyclerView;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.adapter.MeetingHighlightAdapter;
import cn.sylarel.merchants.app.purchaser.adapter.MeetingListAdapter;
import cn.sylarel.merchants.app.purchaser.dialog.MeetingShareDialog;
import cn.sylarel.merchants.app.purchaser.model.response.HighlightTradeMeeting;
import cn.sylarel.merchants.app.purchaser.presenter.meeting.TradeMeetingContract;
import cn.sylarel.merchants.app.purchaser.presenter.meeting.TradeMeetingPresenter;
import cn.sylarel.merchants.lib.share.ShareInfo;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 外贸对接会
 *
 */
@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class TradeMeetingActivity extends BaseActivity<TradeMeetingPresenter> implements TradeMeetingContract.View {

    private ImageView ivBack;
    private TextView tvTitle;
    private ImageView ivShare;
    private LoadingLayout mLoadingLayout;
    private PullToRefreshRecyclerView mPullToRefresh;
    private ImageView ivHotLine;
    /**
     * Taken from mPullToRefresh rather than from the layout, so the layout manager and adapter are
     * set on the list inside the refresh view.
     */
    private RecyclerView mRecyclerView;
    private MeetingListAdapter mAdapter;
    /**
     * Header section that is hidden when there are no highlight meetings.
     */
    private LinearLayout meetingHighlightContainer;
    private MeetingHighlightAdapter mHighlightAdapter;

    // 默认banner图片
    private String defaultBannerImage= "https://static.example/app/static/images/bmp_trade_meeting_default_banner.png";

    @Override
    protected TradeMeetingPresenter initPresenter() {
        return new TradeMeetingPresenter();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void getExtras(Bundle extras) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_trade_meeting;
    }

    @Override
    protected void assignViews() {
        StatusBarUtil.setStatusBarFontIconDark(mActivity, true);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        ivShare = findViewById(R.id.iv_share);
        mLoadingLayout = findViewById(R.id.loading_layout);
        mPullToRefresh = findViewById(R.id.pull_to_refresh);
        ivHotLine = findViewById(R.id.iv_hot_line);
        // The layout manager and adapter must be set on this inner list, because it is the view
        // the refresh layout scrolls.
        mRecyclerView = mPullToRefresh.getRefreshView();
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new MeetingListAdapter(mContext);
        mRecyclerView.setAdapter(mAdapter);
        // Must run after mAdapter is created, because the header and footer are attached to
        // mAdapter.
        addHeadFooterView();
    }

    private void addHeadFooterView() {
        // 设置头布局
        View headView = View.inflate(mContext, R.layout.header_meeting_list, null);
        ImageView ivBanner = headView.findViewById(R.id.iv_banner);
        meetingHighlightContainer = headView.findViewById(R.id.meeting_highlight_container);
        RecyclerView rvHistoryMeeting = headView.findViewById(R.id.rv_history_meeting);
        // Highlights scroll sideways inside the header, while the main list scrolls vertically.
        rvHistoryMeeting.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mHighlightAdapter = new MeetingHighlightAdapter(mContext);
        rvHistoryMeeting.setAdapter(mHighlightAdapter);
        mAdapter.showHeadView(true, headView);
        // 设置尾布局
        View footView = View.inflate(mContext, R.layout.footer_meeting_list, null);
        mAdapter.showFootView(true, footView);
    }

    @Override
    protected void registerListeners() {
        // throttleFirst lets the first click in each one-second window through and drops the rest,
        // so a double tap cannot open two dialogs or two dialers.
        RxView.clicks(ivBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> finish());
        RxView.clicks(ivShare).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setTitle("外贸对接会");
            shareInfo.setText("外贸对接会");
            shareInfo.setImageUrl(defaultBannerImage);
            // The shared link is a fixed page path, so every share of this screen points to the
            // same place.
            shareInfo.setTitleUrl("pages/tradeMeeting/tradeMeeting");
            MeetingShareDialog.newInstance(shareInfo).show(getSupportFragmentManager());
        });
        // Dials a fixed hotline number through IntentUtils.
        RxView.clicks(ivHotLine).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> IntentUtils.call(mContext, "13000000000"));
        mPullToRefresh.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull from the top reloads the first page with true, and load-more asks for the
                // following page with false.
                mPresenter.getTradeMeetingList(true);
            }

            @Override
            public void onLoadMore() {
                mPresenter.getTradeMeetingList(false);
            }
        });
        mLoadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry reloads only the first page of the meeting list, not the highlights.
                mPresenter.getTradeMeetingList(true);
            }
        });
    }

    @Override
    protected void doAction() {
        // The highlight list is requested only here, so refresh and retry leave the header as it
        // is.
        mPresenter.getTradeMeetingList(true);
        mPresenter.getMeetingHighlightList();
    }

    @Override
    protected int setStatusBarType() {
        return 2;
    }

    @Override
    public void showLoadingView() {
        // Existing items are not covered by the loading view during a refresh.
        if (mAdapter.isEmpty()) {
            mLoadingLayout.showLoading();
        }
    }

    @Override
    public void showErrorView() {
        // The refresh indicator is stopped first, then the error page is shown only if there is
        // nothing to show instead.
        mPullToRefresh.setRefreshing(false);
        if (mAdapter.isEmpty()) {
            mLoadingLayout.showError();
        } else {
            mLoadingLayout.showContent();
        }
    }

    @Override
    public void showEmptyView() {
        // For example, a refresh that returns zero items shows the empty state, while a failed or
        // empty load-more keeps the content.
        if (mAdapter.isEmpty()) {
            mLoadingLayout.showEmpty();
        } else {
            mLoadingLayout.showContent();
        }
    }

    @Override
    public void replaceData(List list) {
        // The list is untyped here, and the presenter chooses between replacing for a first page
        // and appending for later pages.
        mAdapter.replaceAll(list);
    }

    @Override
    public void addData(List list) {
        mAdapter.addAll(list);
    }

    @Override
    public void onRefreshComplete() {
        // Called when a request finishes. It stops the spinner and then picks the empty or content
        // state from what mAdapter now holds.
        mPullToRefresh.setRefreshing(false);
        showEmptyView();
    }

    @Override
    public void setHasMoreItems(boolean isHasMore) {
        // Tells the refresh layout whether a further load-more may be triggered.
        mPullToRefresh.setHasMoreItems(isHasMore);
    }

    @Override
    public void showMeetingHighlightList(List<HighlightTradeMeeting> list) {
        // A null or empty list hides the whole highlight section. Otherwise the section is shown
        // again and its contents are replaced.
        if (list == null || list.size() == 0) {
            meetingHighlightContainer.setVisibility(View.GONE);
            return;
        }
        meetingHighlightContainer.setVisibility(View.VISIBLE);
        mHighlightAdapter.replaceAll(list);
    }
}
