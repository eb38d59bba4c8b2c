/*
 * Drives the post list screen. It loads pages of posts, reports shares and likes, reloads a single
 * post and fetches share settings before the share dialog opens. Every call builds a parameter
 * map, turns it into a request map with ParamsManager, runs it through an Observable chain and
 * registers the subscription with addSubscribe. List paging keeps mPageNo and mIsRefresh on the
 * presenter, while the per-post calls keep no state and pass the position through to the view.
 */
package cn.sylarel.merchants.app.yiqicha.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.ShareManager;
import cn.sylarel.lib.base.model.response.Page;
import cn.sylarel.lib.base.model.response.PageData;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.merchants.app.yiqicha.http.ApiService;
import cn.sylarel.merchants.app.yiqicha.model.response.YiqichaPostInfoResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class PostListPresenter extends BasePresenter<PostListContract.View> implements PostListContract.Presenter {
    public static final String TYPE_LIKE = "1";
    public static final String TYPE_UN_LIKE = "0";

    /**
     * Page number of the last list response. It is set from the server's currentPage rather than
     * counted locally.
     */
    private int mPageNo = 1;
    /**
     * Page size sent with every list request; nothing in this class changes it.
     */
    private int mPageSize = 10;
    /**
     * Set by each getPostLists call; onNext uses the argument of the call that made its request.
     */
    private boolean mIsRefresh = false;
    private ApiService mApiService;

    /**
     * Fetched once here and used by every request except getShareInfo, which goes through
     * ShareManager.
     */
    public PostListPresenter() {
        mApiService =  HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getPostLists(final boolean isRefresh, int type) {
        mIsRefresh = isRefresh;
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        // A refresh asks for page 1, and a load-more asks for the page after mPageNo, e.g. mPageNo
        // 2 sends pageNo 3. Because mPageNo starts at 1, a load-more before any refresh requests
        // page 2.
        params.put("pageNo", !mIsRefresh ? 1 + mPageNo : 1);
        params.put("pageSize", mPageSize);
        Map<String, Object> reqParams = ParamsManager.composeParams("mtop.yqc.credit.post.list", params, "2.0");
        addSubscribe(mApiService.getYiqichaPostList(reqParams)
                .flatMap(new HttpResultFunc<PageData<YiqichaPostInfoResponse>>())
                .compose(SchedulersCompat.<PageData<YiqichaPostInfoResponse>>applyIoSchedulers())
                .subscribe(new BaseSubscriber<PageData<YiqichaPostInfoResponse>>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Runs for both refresh and load-more, but only on success, because an Rx
                        // observer gets either onCompleted or onError, not both. On failure,
                        // showErrorView is called instead.
                        mView.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showErrorView();
                    }

                    @Override
                    public void onNext(PageData<YiqichaPostInfoResponse> resultResponse) {

                        // A refresh replaces the shown list, and a load-more appends to it.
                        if (isRefresh) {
                            mView.replaceData(resultResponse.getList());
                        } else {
                            mView.addData(resultResponse.getList());
                        }
                            Page page = resultResponse.getPage();
                            if (null != page) {
                                // mPageNo follows the server's currentPage, so the next load-more
                                // continues from what was actually returned, e.g. currentPage 2
                                // makes the next request ask for page 3.
                                mPageNo = page.getCurrentPage();
                                // When currentPage reaches totalPage, e.g. 3 of 3, loading stops
                                // and the footer is shown; 2 of 3 keeps loading on. Without page
                                // info, neither the flag nor mPageNo changes.
                                if (page.getCurrentPage() < page.getTotalPage()) {
                                    mView.setHasMoreItems(true);
                                } else {
                                    mView.setHasMoreItems(false);
                                    mView.showFoot();
                                }

                                // showAd runs only for a page that has page info and at least five
                                // posts, and it receives the page number just stored. For example,
                                // 10 posts on page 2 give showAd(2), while 4 posts give no ad.
                                if (resultResponse.getList().size() >= 5) {
                                    mView.showAd(mPageNo);
                                }
                            }
                    }
                })
        );
    }

    @Override
    public void addYiqichaShareCount(final String creditPostId, int type, final int position) {
        // Delegates with isNeedRefresh set to true, so the view hears about each successful share.
        addYiqichaShareCount(creditPostId, type, position, true);
    }

    @Override
    public void addYiqichaShareCount(final String creditPostId, int type, final int position, final boolean isNeedRefresh) {
        Map<String, Object> params = new HashMap<>();
        params.put("creditPostId", creditPostId);
        params.put("type", type);
        // Uses the two-argument composeParams, without a version string.
        Map<String, Object> reqParams = ParamsManager.composeParams("mtop.yqc.credit.post.addShareCount", params);
        addSubscribe(mApiService.addYiqichaShareCount(reqParams)
                .flatMap(new HttpResultFunc<Object>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        // With isNeedRefresh false, the share count is still sent, but the view
                        // gets no success callback.
                        if (isNeedRefresh) {
                            mView.sharePostSuccess(position);
                        }
                    }
                })
        );
    }

    @Override
    public void operateYiqichaLike(final String creditPostId, final String type, final int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("creditPostId", creditPostId);
        params.put("type", type);
        // operateType is always sent as 0; only creditPostId and type come from the caller.
        params.put("operateType", 0);
        Map<String, Object> reqParams = ParamsManager.composeParams("mtop.yqc.credit.post.operateCollect", params, "3.0");
        addSubscribe(mApiService.operateYiqichaLike(reqParams)
                .flatMap(new HttpResultFunc<Object>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        // The response body is ignored, and success is reported by position so the
                        // view can update that row.
                        mView.likePostSuccess(position);
                    }
                })
        );
    }

    @Override
    public void getSinglePostInfo(String creditPostId) {
        Map<String, Object> params = new HashMap<>();
        params.put("creditPostId", creditPostId);
        Map<String, Object> reqParams = ParamsManager.composeParams("mtop.yqc.credit.post.info", params, "2.0");
        addSubscribe(mApiService.getYiqichaSinglePost(reqParams)
                .flatMap(new HttpResultFunc<YiqichaPostInfoResponse>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<YiqichaPostInfoResponse>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(YiqichaPostInfoResponse data) {
                        // A null post is dropped, so refreshSinglePost is only called with data.
                        if (data != null) {
                            mView.refreshSinglePost(data);
                        }
                    }
                })
        );
    }

    @Override
    public void getShareInfo(final String creditPostId, final int position) {
        // The dialog opens before the request and closes in onCompleted or onError, whichever ends
        // the stream, so each finished request closes it.
        mView.showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        // type is always 31 for this lookup, and creditPostId picks the post.
        params.put("type", 31);
        params.put("creditPostId", creditPostId);
        Map<String, Object> reqParams = ParamsManager.composeParams("mtop.share.conf", params);
        // Share settings come from ShareManager rather than mApiService, and here compose runs
        // before flatMap.
        addSubscribe(ShareManager.getInstance().getShareInfoObServable(reqParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ShareInfoResult>())
                .subscribe(new BaseSubscriber<ShareInfoResult>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onNext(ShareInfoResult shareInfo) {
                        // creditPostId and position are passed back unchanged, so the dialog acts
                        // on the post it was opened for.
                        mView.showShareDialog(shareInfo, creditPostId, position);
                    }
                })
        );
    }
}
