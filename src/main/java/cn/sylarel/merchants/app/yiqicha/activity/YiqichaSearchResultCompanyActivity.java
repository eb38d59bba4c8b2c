/*
 * Shows one company's search-result page: a header with base info, reports, background and
 * evaluation blocks, above a paged list of posts about that company. The company id and name come
 * from the launch extras and drive every request made through the presenter, which reports back
 * through the view-contract methods here. When a post is opened, its id and list position are
 * remembered so that onResume can reload that one post and post a change event. Event-bus
 * subscribers reload the evaluation, the base info or the whole list when other screens report
 * changes. Popups dim the whole window to half opacity and restore it on dismiss.
 */
package cn.sylarel.merchants.app.yiqicha.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.lib.base.utils.PreferencesUtils;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.BaseListActivity;
import cn.sylarel.lib.base.widgets.fab.FloatingUpButton;
import cn.sylarel.merchants.app.yiqicha.R;
import cn.sylarel.merchants.app.yiqicha.adapter.PostListAdapter;
import cn.sylarel.merchants.app.yiqicha.model.event.RefreshPostFromInternalEvent;
import cn.sylarel.merchants.app.yiqicha.model.event.RefreshYqcCompanyEvaluaEvent;
import cn.sylarel.merchants.app.yiqicha.model.event.RefreshYqcCompanyPostEvent;
import cn.sylarel.merchants.app.yiqicha.model.response.YiqichaCompanyBackgroundResponse;
import cn.sylarel.merchants.app.yiqicha.model.response.YiqichaCompanyBaseInfoResponse;
import cn.sylarel.merchants.app.yiqicha.model.response.YiqichaCompanyEvaluaResponse;
import cn.sylarel.merchants.app.yiqicha.model.response.YiqichaCompanyReportResponse;
import cn.sylarel.merchants.app.yiqicha.model.response.YiqichaPostInfoResponse;
import cn.sylarel.merchants.app.yiqicha.presenter.YiqichaSearchResultCompanyContract;
import cn.sylarel.merchants.app.yiqicha.presenter.YiqichaSearchResultCompanyPresenter;
import cn.sylarel.merchants.app.yiqicha.view.HeadYiqichaSearchCompanyBackgound;
import cn.sylarel.merchants.app.yiqicha.view.HeadYiqichaSearchCompanyEvaluation;
import cn.sylarel.merchants.app.yiqicha.view.HeadYiqichaSearchCompanyInfo;
import cn.sylarel.merchants.app.yiqicha.view.HeadYiqichaSearchCompanyReport;
import cn.sylarel.merchants.app.yiqicha.widgets.CompanyEvaluaPopHelper;
import cn.sylarel.merchants.lib.share.ShareBottomDialog;
import cn.sylarel.merchants.lib.share.ShareInfo;
import cn.sylarel.merchants.lib.share.event.RefreshPostFromWebShareEvent;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索结果-公司
 */
@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class YiqichaSearchResultCompanyActivity extends BaseListActivity<Object, YiqichaSearchResultCompanyPresenter> implements YiqichaSearchResultCompanyContract.View {
    /**
     * Extra keys read in getExtras; both values are passed to the presenter unchanged, with no
     * check for null.
     */
    private static final String KEY_COMPANY_NAME = "companyName";
    private static final String KEY_COMPANY_ID = "companyId";
    private FloatingUpButton mFabToTop;
    private FrameLayout mFlListTitleEmpty;
    private TextView mTvListTitleEmpty;
    private TextView mTvWritePostEntrace;
    private ImageView mIvEvaluaEntrance;
    private HeadYiqichaSearchCompanyInfo mHeadYiqichaSearchCompanyInfo;
    private HeadYiqichaSearchCompanyReport mHeadYiqichaSearchCompanyReport;
    private HeadYiqichaSearchCompanyBackgound mHeadYiqichaSearchCompanyBackgound;
    private HeadYiqichaSearchCompanyEvaluation mHeadYiqichaSearchCompanyEvaluation;
    /**
     * 跳转之前点击的帖子Id
     */
    private String mClickedCreditPostId = null;
    /**
     * 跳转之前点击的帖子位置，用于更新分享数量
     */
    private int mClickedCreditPostPosition = -1;
    /**
     * Company name from the extras; used for the report request and handed to both evaluation
     * popups.
     */
    private String mCompanyName;
    /**
     * Company id from the extras; most presenter requests and both evaluation popups use it.
     */
    private String mCompanyId;

    private boolean isVipStatus;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_yiqicha_search_result_company;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void getExtras(Bundle extras) {
        mCompanyId = extras.getString(KEY_COMPANY_ID);
        mCompanyName = extras.getString(KEY_COMPANY_NAME);
    }

    @Override
    protected void assignViews() {
        super.assignViews();
        // Pull-to-refresh is switched off, so data reloads come only from doAction, the retry
        // button and the event handlers.
        mPullToRefreshRecyclerView.setEnabled(false);
        mLoadingLayout.setEmptyImage(R.drawable.ic_yiqicha_empty);
        isVipStatus = PreferencesUtils.getBoolean(mContext, "yqc_is_vip");
        // Inflated with the RecyclerView as parent but not attached (false), so it gets list
        // layout params; the adapter adds it as the list header.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.header_yiqicha_search_result_company, mRecyclerView, false);
        mHeadYiqichaSearchCompanyInfo = headView.findViewById(R.id.myHeadYiqichaSearchCompanyInfo);
        mHeadYiqichaSearchCompanyReport = headView.findViewById(R.id.myHeadYiqichaSearchCompanyReport);
        mHeadYiqichaSearchCompanyBackgound = headView.findViewById(R.id.myHeadYiqichaSearchCompanyBackgound);
        mHeadYiqichaSearchCompanyEvaluation = headView.findViewById(R.id.myHeadYiqichaSearchCompanyEvaluation);
        mTvListTitleEmpty = headView.findViewById(R.id.tv_yiqicha_company_post_empty);
        mFlListTitleEmpty = headView.findViewById(R.id.fl_yiqicha_company_post_empty);
        mTvWritePostEntrace = headView.findViewById(R.id.tv_yiqicha_company_post_entrance);
        ((PostListAdapter) mAdapter).showHeadView(true, headView);
        mIvEvaluaEntrance = findViewById(R.id.iv_evalua_entrance);
        mFabToTop = findViewById(R.id.btn_float_up);
        // The top button tracks the inner refresh view's scrolling.
        mFabToTop.attachToRecyclerView(mPullToRefreshRecyclerView.getRefreshView());
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        // Hands this activity to the company info header.
        mHeadYiqichaSearchCompanyInfo.setYiqichaSearchResultCompanyPresenter(this);
        // Retry shows the loading state, then repeats the full load: the list plus all four header
        // requests.
        mLoadingLayout.setRetryListener(v -> {
            mLoadingLayout.showLoading();
            doAction();
        });
        ((PostListAdapter) mAdapter).isShowTop(false);
        ((PostListAdapter) mAdapter).isShowPostType(true);
        ((PostListAdapter) mAdapter).setPostClickListener(new PostListAdapter.PostClickListener() {

            @Override
            public void onShare(YiqichaPostInfoResponse yiqichaPostInfoResponse, int position) {
                // The list position travels with the request so the share dialog and share count
                // can update the same row.
                mPresenter.getShareInfo(yiqichaPostInfoResponse.getCreditPostId(), position);
            }

            @Override
            public void onLike(YiqichaPostInfoResponse yiqichaPostInfoResponse, int position) {
                // The flag sent is the opposite of the current state: "0" when already collected,
                // "1" otherwise. The local flag only flips later, in likePostSuccess.
                if (yiqichaPostInfoResponse.isCollected()) {
                    //取消点赞
                    mPresenter.operateYiqichaLike(yiqichaPostInfoResponse.getCreditPostId(), "0", position);
                } else {
                    //点赞
                    mPresenter.operateYiqichaLike(yiqichaPostInfoResponse.getCreditPostId(), "1", position);
                }
            }

            @Override
            public void onReply(YiqichaPostInfoResponse yiqichaPostInfoResponse, int position) {
                // Id and position are stored before leaving so onResume can refresh this post and
                // the web-share handler can count a share on this row.
                mClickedCreditPostId = yiqichaPostInfoResponse.getCreditPostId();
                mClickedCreditPostPosition = position;
                Routers.open(yiqichaPostInfoResponse.getLink(), mContext);
            }

            @Override
            public void onClickItem(YiqichaPostInfoResponse yiqichaPostInfoResponse, int position) {
                mClickedCreditPostId = yiqichaPostInfoResponse.getCreditPostId();
                mClickedCreditPostPosition = position;
                Routers.open(yiqichaPostInfoResponse.getLink(), mContext);
            }
        });
        mIvEvaluaEntrance.setOnClickListener(v -> {
            // The popup is anchored to the window's decor view; its dismiss listener undoes the
            // dimming applied just below.
            CompanyEvaluaPopHelper popHelper = new CompanyEvaluaPopHelper(getWindow().getDecorView(), mContext, mCompanyId, mCompanyName, new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setPageBackgroundAlpha(1f);
                }
            });
            setPageBackgroundAlpha(0.5f);
            popHelper.showPopWindow();
        });
        mFabToTop.setOnClickListener(v -> {
            // Scrolls the outer RecyclerView, while the button itself watches the inner refresh
            // view.
            mRecyclerView.smoothScrollToPosition(0);
        });
        mTvWritePostEntrace.setOnClickListener(v -> {
            WritePostActivity.start(mContext);
        });
    }

    @Override
    protected QuickRecyclerAdapter<Object> createAdapter() {
        return new PostListAdapter(mContext);
    }

    @Override
    protected void requestData(boolean isRefresh) {
        ((PostListAdapter) mAdapter).showFootView(true, null, true);
        mPresenter.getPostLists(isRefresh, mCompanyId);
    }

    @Override
    public void onRefreshComplete() {
        // Empty list: the post-section title is hidden, the empty placeholder is shown, and the
        // footer is removed so no loading row is left.
        if (mAdapter.isEmpty()) {//空状态
            mTvListTitleEmpty.setVisibility(View.GONE);
            mFlListTitleEmpty.setVisibility(View.VISIBLE);
            ((PostListAdapter) mAdapter).showFootView(false);
        } else {
            mTvListTitleEmpty.setVisibility(View.VISIBLE);
            mFlListTitleEmpty.setVisibility(View.GONE);
        }
        // Always stops the refresh spinner, whether or not any posts arrived.
        mPullToRefreshRecyclerView.setRefreshing(false);
    }

    @Override
    protected YiqichaSearchResultCompanyPresenter initPresenter() {
        return new YiqichaSearchResultCompanyPresenter();
    }

    @Override
    protected void doAction() {
        getData();
    }

    /**
     * Reloads the list from the first page and fires four separate header requests. The report is
     * looked up by company name and the rest by id, so each header block fills in on its own as
     * its response arrives.
     */
    public void getData() {
        requestData(true);
        mPresenter.getCompanyBaseInfo(mCompanyId);//基本信息
        mPresenter.getCompanyReport(mCompanyName);//报告信息
        mPresenter.getCompanyBackground(mCompanyId);//背景信息
        mPresenter.getCompanyEvaluation(mCompanyId);//企业评价
    }


    @Override
    public void likePostSuccess(int position) {
        try {
            // A non-post item or an index out of range throws here and is silently swallowed,
            // leaving the row unchanged.
            YiqichaPostInfoResponse postInfo = (YiqichaPostInfoResponse) mAdapter.getItem(position);
            if (postInfo != null) {
                // The toast is chosen from the state before the toggle. For example, collected
                // true shows the cancel message, then the flag becomes false.
                if (postInfo.isCollected()) {
                    ToastUtils.showShortToast(mContext, "取消收藏成功");
                } else {
                    ToastUtils.showShortToast(mContext, "收藏成功");
                }
                postInfo.setCollected(!postInfo.isCollected());
                mAdapter.notifyItemChanged(position);
            }
        } catch (Exception e) {

        }
    }


    @Override
    public void sharePostSuccess(int position) {
        try {
            YiqichaPostInfoResponse postInfo = (YiqichaPostInfoResponse) mAdapter.getItem(position);
            if (postInfo != null) {
                // Adds exactly one per confirmed share, e.g. 5 becomes 6, then redraws only that
                // row.
                postInfo.setShareCount(postInfo.getShareCount() + 1);
                mAdapter.notifyItemChanged(position);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void refreshSinglePost(YiqichaPostInfoResponse yiqichaPostInfoResponse) {
        // A reply with no post id is ignored.
        if (!TextUtils.isEmpty(yiqichaPostInfoResponse.getCreditPostId())) {
            try {
                List<Object> datas = ((PostListAdapter) mAdapter).getBizDatas();
                if (datas != null && datas.size() > 0) {
                    // Every item with a matching id is replaced, not just the first. A non-post
                    // item in the data makes the cast throw, which stops the scan for the rest of
                    // the list.
                    for (int i = 0; i < datas.size(); i++) {
                        if (yiqichaPostInfoResponse.getCreditPostId().equals(((YiqichaPostInfoResponse) datas.get(i)).getCreditPostId())) {
                            mAdapter.set(i, yiqichaPostInfoResponse);
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void replaceData(List list) {
        super.replaceData(list);
        // Hides the back-to-top button whenever the list content is replaced as a whole.
        mFabToTop.hide(false);

    }

    @Override
    public void showFoot(boolean hasMore) {
        // With more pages the footer shows in its non-loading form; without more pages it is
        // removed.
        if (hasMore) {
            ((PostListAdapter) mAdapter).showFootView(true, null, false);
        } else {
            ((PostListAdapter) mAdapter).showFootView(false, null, false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs once per return from a post: the stored id is cleared afterwards, but the stored
        // position is kept. This activity also subscribes to the posted event (see below), so
        // while it is registered, the base info header reloads as well.
        if (!TextUtils.isEmpty(mClickedCreditPostId)) {
            mPresenter.getSinglePostInfo(mClickedCreditPostId);
            EventBus.getDefault().post(new RefreshPostFromInternalEvent(mClickedCreditPostId));
            mClickedCreditPostId = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRefreshFromWebShare(RefreshPostFromWebShareEvent refreshPostFromWebShareEvent) {
        // Counts a web share only while a clicked post id is still stored and a position has been
        // recorded. After onResume has cleared the id, such events are ignored.
        if (refreshPostFromWebShareEvent != null && !TextUtils.isEmpty(mClickedCreditPostId) && mClickedCreditPostPosition != -1) {
            // Uses the four-argument overload with false, unlike the three-argument call from the
            // in-app share dialog.
            mPresenter.addYiqichaShareCount(mClickedCreditPostId, refreshPostFromWebShareEvent.getSharePosition(), mClickedCreditPostPosition, false);
        }
    }

    /**
     * The two handlers share a name; EventBus picks between them by the event parameter type, so
     * this one only handles evaluation changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRefreshFromEvalua(RefreshYqcCompanyEvaluaEvent refreshYqcCompanyEvaluaEvent) {
        //有修改公司评价行为，则刷新公司评价信息
        mPresenter.getCompanyEvaluation(mCompanyId);
    }

    /**
     * Any post change reloads just the base info header, not the post list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRefreshFromEvalua(RefreshPostFromInternalEvent refreshPostFromInternalEvent) {
        //帖子有变动，需要刷新头部信息
        mPresenter.getCompanyBaseInfo(mCompanyId);
    }

    /**
     * A newly written post reloads the first page of the list but leaves the header blocks alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRefreshFromPost(RefreshYqcCompanyPostEvent refreshYqcCompanyPostEvent) {
        //新发帖子，需要刷新列表刷新页面
        requestData(true);
    }

    @Override
    public void showShareDialog(ShareInfoResult result, String creditPostId, int position) {
        // Copies the server's share text, link, title and picture into the share model without
        // checking for null.
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(result.getTitle());
        shareInfo.setTitleUrl(result.getLink());
        shareInfo.setText(result.getContent());
        shareInfo.setImageUrl(result.getPic());
        ShareBottomDialog dialog = ShareBottomDialog.newInstance(shareInfo);
        dialog.setCustomItemClickListener(new ShareBottomDialog.CustomItemClickListener() {
            @Override
            public void onItemClick(int itemPosition) {
                // The dialog supplies the index of the chosen share target; the post id and list
                // position come from the request that opened the dialog.
                mPresenter.addYiqichaShareCount(creditPostId, itemPosition, position);
            }
        });
        dialog.show(getSupportFragmentManager());
    }


    @Override
    public void showErrorView() {
        // Stops the spinner first so the error view is not shown under a running refresh
        // indicator.
        mPullToRefreshRecyclerView.setRefreshing(false);
        mLoadingLayout.showError();
    }

    @Override
    public void showCompanyBaseInfo(YiqichaCompanyBaseInfoResponse companyBaseInfo) {
        // Content is shown even when the response is null; only the info block itself is hidden in
        // that case.
        mLoadingLayout.showContent();
        if (companyBaseInfo != null) {
            String title = companyBaseInfo.getName();
            if (!TextUtils.isEmpty(title)) {
                // Long names are cut to 12 characters plus "...". A 15-character name becomes its
                // first 12 characters plus "...", 15 in total. A null or empty name is passed to
                // the toolbar as is.
                if (title.length() > 12) {
                    title = title.substring(0, 12) + "...";
                }
            }
            toolBar.setTitle(title);
            mHeadYiqichaSearchCompanyInfo.setVisibility(View.VISIBLE);
            mHeadYiqichaSearchCompanyInfo.showInfo(companyBaseInfo);
        } else {
            mHeadYiqichaSearchCompanyInfo.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCompanyReport(YiqichaCompanyReportResponse companyReport) {
        // The report block shows if either the circular or the report part is present, and hides
        // when both are null or the response is null.
        if (companyReport != null && (companyReport.getCircular() != null || companyReport.getReport() != null)) {
            mHeadYiqichaSearchCompanyReport.setVisibility(View.VISIBLE);
            mHeadYiqichaSearchCompanyReport.showInfo(companyReport);
        } else {
            mHeadYiqichaSearchCompanyReport.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCompanyBackground(YiqichaCompanyBackgroundResponse companyBackgroundResp) {
        if (companyBackgroundResp != null) {
            mHeadYiqichaSearchCompanyBackgound.setVisibility(View.VISIBLE);
            mHeadYiqichaSearchCompanyBackgound.showInfo(companyBackgroundResp);
        } else {
            mHeadYiqichaSearchCompanyBackgound.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCompanyEvaluation(YiqichaCompanyEvaluaResponse companyEvaluaResp) {
        // Unlike the other blocks, the evaluation header is never hidden here and gets the
        // response even when it is null. It dims the page through the callback and restores it on
        // dismiss.
        mHeadYiqichaSearchCompanyEvaluation.showInfo(companyEvaluaResp, mCompanyId, mCompanyName, new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setPageBackgroundAlpha(1f);
            }
        }, new HeadYiqichaSearchCompanyEvaluation.PopHelperCallback() {
            @Override
            public void showPop() {
                setPageBackgroundAlpha(0.5f);
            }
        });
    }

    @Override
    public void operateYiqichaLike(boolean isLike) {
        if (isLike) {
            // Sends the company id, not a post id, with position 0; "1" for like and "0" for
            // unlike.
            mPresenter.operateYiqichaLike(mCompanyId, "1", 0);
        } else {
            mPresenter.operateYiqichaLike(mCompanyId, "0", 0);
        }
    }

    /**
     * Changes the whole activity window's alpha, so the dimming covers everything behind the
     * popup. 1f restores full opacity.
     */
    private void setPageBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = alpha;
        getWindow().setAttributes(layoutParams);
    }

}
