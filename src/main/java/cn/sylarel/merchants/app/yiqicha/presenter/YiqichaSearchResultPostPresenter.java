/*
 * Loads the posts that match a search word page by page and runs per-post actions for them: share
 * counting, liking, refreshing a single post and fetching share settings for a share dialog. Each
 * method builds a parameter map, wraps it with ParamsManager.composeParams under an API name,
 * sends it and reports the result to mView. Each subscription is then passed to addSubscribe.
 * getPostLists is the only method that reads or writes the paging fields mPageNo and mIsRefresh. A
 * successful like, or a share count made with isNeedRefresh true, also posts a
 * RefreshPostFromInternalEvent so other screens holding that post can update it.
 */
package cn.sylarel.merchants.app.yiqicha.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.ShareManager;
import cn.sylarel.lib.base.model.response.PageData;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.merchants.app.yiqicha.http.ApiService;
import cn.sylarel.merchants.app.yiqicha.model.event.RefreshPostFromInternalEvent;
import cn.sylarel.merchants.app.yiqicha.model.response.YiqichaPostInfoResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;

/**
 * Presenter for posts found by a search word. Paging is counted locally from the result size, with
 * no server page info.
 */
@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class YiqichaSearchResultPostPresenter extends BasePresenter<YiqichaSearchResultPostContract.View>
        implements YiqichaSearchResultPostContract.Presenter {
    /**
     * Reset to 1 on refresh and incremented by one after each successful load-more. A failed
     * load-more leaves it unchanged, so the same page is asked for again.
     */
    private int mPageNo = 1;
    /**
     * Sent as pageSize and also used in onNext as the has-more threshold, so changing it changes
     * both the request and the end-of-list test.
     */
    private int mPageSize = 10;
    /**
     * Written at the start of each getPostLists call and read right away to pick pageNo, while
     * onNext reads the captured isRefresh argument instead.
     */
    private boolean mIsRefresh = false;
    /**
     * Obtained once in the constructor from the HttpClientManager instance and reused by every
     * request except getShareInfo, which goes through ShareManager.
     */
    private ApiService mApiService;

    public YiqichaSearchResultPostPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getPostLists(final boolean isRefresh, String searchWord) {
        mIsRefresh = isRefresh;
        Map<String, Object> params = new HashMap<>();
        // Refresh asks for page 1, and load-more asks for mPageNo + 1, for example 3 after two
        // pages loaded.
        params.put("pageNo", !mIsRefresh ? mPageNo + 1 : 1);
        params.put("pageSize", mPageSize);
        params.put("searchWord", searchWord);
        // No version argument is passed here, unlike the like and single-post calls, which pass
        // one explicitly.
        Map<String, Object> wrapedParams = ParamsManager.composeParams("mtop.yqc.credit.post.search.list", params);
        // flatMap through HttpResultFunc runs before the scheduler transform, the same order as
        // every call in this class except getShareInfo.
        Subscription subscription = mApiService.getYiqichaSearchResultPostList(wrapedParams)
                .flatMap(new HttpResultFunc<PageData<YiqichaPostInfoResponse>>())
                .compose(SchedulersCompat.<PageData<YiqichaPostInfoResponse>>applyIoSchedulers())
                .subscribe(new BaseSubscriber<PageData<YiqichaPostInfoResponse>>() {
                    @Override
                    public void onNext(PageData<YiqichaPostInfoResponse> response) {
                        // Uses the captured argument rather than mIsRefresh, so a later call that
                        // changes the field does not change how this response is applied.
                        if (isRefresh) {
                            // The page counter moves only once a response arrives, never when the
                            // request is sent.
                            mPageNo = 1;
                            mView.replaceData(response.getList());
                        } else {
                            // For example, after a refresh mPageNo is 1 and load-more requests 2;
                            // when that succeeds mPageNo becomes 2, and the next load-more
                            // requests 3.
                            mPageNo++;
                            mView.addData(response.getList());
                        }
                        // Has-more is inferred from size. A full page of 10 keeps load-more on,
                        // while 7 items or a null list ends it and shows the footer. If the last
                        // page holds exactly 10, one more request is made before the end is seen.
                        if (response.getList() != null && response.getList().size() >= mPageSize) {
                            mView.setHasMoreItems(true);
                        } else {
                            mView.setHasMoreItems(false);
                            mView.showFoot();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The refresh indicator is stopped only on normal completion, after onNext
                        // has already updated the list.
                        mView.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Any failure, including a load-more, switches to the error view.
                        // onRefreshComplete is not called on this path.
                        mView.showErrorView();
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void addYiqichaShareCount(final String creditPostId, final int type, final int position) {
        // Defaults isNeedRefresh to true, so the view is told and the refresh event is posted.
        addYiqichaShareCount(creditPostId, type, position, true);
    }

    /**
     * When isNeedRefresh is false only the server count changes; the view is not called and no
     * event is posted.
     */
    @Override
    public void addYiqichaShareCount(final String creditPostId, final int type, final int position, final boolean isNeedRefresh) {
        Map<String, Object> params = new HashMap<>();
        params.put("creditPostId", creditPostId);
        params.put("type", type);
        // Unlike the company presenter, no operateType is sent.
        Map<String, Object> wrapedParams = ParamsManager.composeParams("mtop.yqc.credit.post.addShareCount", params);
        Subscription subscription = mApiService.addYiqichaShareCount(wrapedParams)
                .flatMap(new HttpResultFunc<Object>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // Checked inside onNext, so nothing is shown or posted unless the request
                        // succeeds.
                        if (isNeedRefresh) {

                            mView.sharePostSuccess(position);
                            EventBus.getDefault().post(new RefreshPostFromInternalEvent(creditPostId));
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures go only to the base subscriber; the view is not told and the
                        // post at position keeps its old share state.
                        super.onError(e);
                    }
                });
        addSubscribe(subscription);

    }

    /**
     * Sends the post id and the type string; on success the view marks the post at position as
     * liked, and then the refresh event is posted.
     */
    @Override
    public void operateYiqichaLike(final String creditPostId, final String type, final int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("creditPostId", creditPostId);
        params.put("type", type);
        // Like call at API version "2.0" with no operateType. The company presenter uses "3.0" and
        // sends operateType.
        Map<String, Object> wrapedParams = ParamsManager.composeParams("mtop.yqc.credit.post.operateCollect", params, "2.0");
        Subscription subscription = mApiService.operateYiqichaLike(wrapedParams)
                .flatMap(new HttpResultFunc<Object>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        mView.likePostSuccess(position);
                        // Posted after the view is updated, carrying the post id so any listener
                        // holding the same post can reload it.
                        EventBus.getDefault().post(new RefreshPostFromInternalEvent(creditPostId));
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed like reaches only the base subscriber, so the view never gets
                        // likePostSuccess for that position.
                        super.onError(e);
                    }
                });
        addSubscribe(subscription);
    }

    /**
     * 单条帖子刷新
     * @param creditId
     */
    @Override
    public void getSinglePostInfo(String creditId) {
        Map<String, Object> params = new HashMap<>();
        params.put("creditPostId", creditId);
        // Requested at API version "2.0" with only the post id as a parameter.
        Map<String, Object> wrapedParams = ParamsManager.composeParams("mtop.yqc.credit.post.info", params, "2.0");
        Subscription subscription = mApiService.getYiqichaSinglePost(wrapedParams)
                .flatMap(new HttpResultFunc<YiqichaPostInfoResponse>())
                .compose(SchedulersCompat.<YiqichaPostInfoResponse>applyIoSchedulers())
                .subscribe(new BaseSubscriber<YiqichaPostInfoResponse>() {
                    @Override
                    public void onNext(YiqichaPostInfoResponse response) {
                        // A null body is skipped, so refreshSinglePost is never called with null.
                        if (response != null) {
                            mView.refreshSinglePost(response);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are not reported to the view, which keeps showing the post it
                        // already had.
                        super.onError(e);
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void getShareInfo(String creditPostId, int position) {
        // The dialog is dismissed on both completion and error, so it never stays open after the
        // request ends.
        mView.showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        // The type is fixed at 31 for every post share made here, and the post id is sent
        // alongside it.
        params.put("type", 31);
        params.put("creditPostId", creditPostId);
        Map<String, Object> wrapedParams = ParamsManager.composeParams("mtop.share.conf", params);

        // Schedulers are composed before flatMap here, the reverse of the other requests in this
        // class.
        Subscription subscription = ShareManager.getInstance().getShareInfoObServable(wrapedParams)
                .compose(SchedulersCompat.<ShareInfoResult>applyIoSchedulers())
                .flatMap(new HttpResultFunc<ShareInfoResult>())
                .subscribe(new BaseSubscriber<ShareInfoResult>() {
                    @Override
                    public void onNext(ShareInfoResult shareInfoResult) {
                        // The post id and list position are passed back with the share settings so
                        // the dialog can act on the right post.
                        mView.showShareDialog(shareInfoResult, creditPostId, position);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Dismissed after super.onError, so the base error handling runs before
                        // the dialog closes.
                        mView.dismissProgressDialog();
                    }
                });
        addSubscribe(subscription);

    }
}
