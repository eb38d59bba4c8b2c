/*
 * Loads a company's data for a search result screen: a paged list of its posts, share-count and
 * like updates on single posts, a reload of one post, share configuration, and the company's base
 * info, report, background and evaluation. Each public method builds a parameter map and wraps it
 * with ParamsManager.composeParams under a request name. It then runs the ApiService or
 * ShareManager call through HttpResultFunc and the IO schedulers, sends results and failures to
 * mView, and passes the subscription to addSubscribe. Only the post list keeps state between
 * calls: mPageNo and mIsRefresh decide which page the next request asks for.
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
import cn.sylarel.merchants.app.yiqicha.model.event.RefreshPostFromInternalEvent;
import cn.sylarel.merchants.app.yiqicha.model.response.YiqichaCompanyBackgroundResponse;
import cn.sylarel.merchants.app.yiqicha.model.response.YiqichaCompanyBaseInfoResponse;
import cn.sylarel.merchants.app.yiqicha.model.response.YiqichaCompanyEvaluaResponse;
import cn.sylarel.merchants.app.yiqicha.model.response.YiqichaCompanyReportResponse;
import cn.sylarel.merchants.app.yiqicha.model.response.YiqichaPostInfoResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class YiqichaSearchResultCompanyPresenter extends BasePresenter<YiqichaSearchResultCompanyContract.View>
        implements YiqichaSearchResultCompanyContract.Presenter {
    /**
     * Last page number the server reported for the post list. It starts at 1 and changes only when
     * a successful response carries a Page.
     */
    private int mPageNo = 1;
    /**
     * Fixed page size sent with every post list request.
     */
    private int mPageSize = 10;
    /**
     * Set by each call; onNext uses the argument of the call that made its request to decide
     * whether results replace or append.
     */
    private boolean mIsRefresh = false;
    /**
     * Obtained once from HttpClientManager in the constructor and used by every request except
     * getShareInfo, which goes through ShareManager.
     */
    private ApiService mApiService;

    public YiqichaSearchResultCompanyPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    /**
     * Requests one page of a company's posts. A refresh always asks for page 1, and a load-more
     * asks for mPageNo + 1; for example, after a response with currentPage 2 and totalPage 3, the
     * next load-more sends pageNo 3.
     */
    @Override
    public void getPostLists(final boolean isRefresh, String companyId) {
        mIsRefresh = isRefresh;
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", !mIsRefresh ? mPageNo + 1 : 1);
        params.put("pageSize", mPageSize);
        params.put("companyId", companyId);
        params.put("offical", "0");
        Map<String, Object> wrapedParams = ParamsManager.composeParams("mtop.yqc.company.post", params);
        Subscription subscription = mApiService.getYiqichaSearchResultPostList(wrapedParams)
                .flatMap(new HttpResultFunc<PageData<YiqichaPostInfoResponse>>())
                .compose(SchedulersCompat.<PageData<YiqichaPostInfoResponse>>applyIoSchedulers())
                .subscribe(new BaseSubscriber<PageData<YiqichaPostInfoResponse>>() {
                    @Override
                    public void onNext(PageData<YiqichaPostInfoResponse> response) {
                        // A refresh replaces the list with this page, so rows from earlier loads
                        // are dropped; a load-more appends the page after the rows already shown.
                        if (isRefresh) {
                            mView.replaceData(response.getList());
                        } else {
                            mView.addData(response.getList());
                        }
                        // Without a Page object, mPageNo and the has-more flag keep their previous
                        // values.
                        Page page = response.getPage();
                        if (page != null) {
                            mPageNo = page.getCurrentPage();
                            // Example: currentPage 2 of totalPage 3 keeps loading enabled, while 3
                            // of 3 fails this test, so loading stops and the footer is shown.
                            if (page.getCurrentPage() < page.getTotalPage()) {
                                mView.setHasMoreItems(true);
                            } else {
                                mView.setHasMoreItems(false);
                                mView.showFoot(true);
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // The refresh indicator is stopped only here and in onError, so it ends
                        // once the request has finished, whichever way it ended.
                        super.onCompleted();
                        mView.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reports the failure, stops the refresh and hides the footer. mPageNo is
                        // left unchanged, so the next load-more requests the same page again.
                        super.onError(e);
                        mView.onRefreshComplete();
                        mView.showFoot(false);
                    }
                });
        // Hands the subscription to BasePresenter's addSubscribe, as every request in this class
        // does.
        addSubscribe(subscription);
    }

    /**
     * Same as the four-argument form with isNeedRefresh true, so on success the view and event
     * subscribers are always told.
     */
    @Override
    public void addYiqichaShareCount(final String creditPostId, final int type, final int position) {
        addYiqichaShareCount(creditPostId, type, position, true);
    }


    /**
     * Reports one share of a post to the server with operateType 1 and passes type through
     * unchanged. When isNeedRefresh is false, success is silent, and in every case a failure goes
     * only to BaseSubscriber's own error handling.
     */
    @Override
    public void addYiqichaShareCount(final String creditPostId, final int type, final int position, final boolean isNeedRefresh) {
        Map<String, Object> params = new HashMap<>();
        params.put("creditPostId", creditPostId);
        params.put("type", type);
        params.put("operateType", 1);
        Map<String, Object> wrapedParams = ParamsManager.composeParams("mtop.yqc.credit.post.addShareCount", params);
        Subscription subscription = mApiService.addYiqichaShareCount(wrapedParams)
                .flatMap(new HttpResultFunc<Object>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        if (isNeedRefresh) {

                            mView.sharePostSuccess(position);
                            // Posts a RefreshPostFromInternalEvent carrying the post id on the
                            // default EventBus, so any subscriber to that event learns that this
                            // post changed.
                            EventBus.getDefault().post(new RefreshPostFromInternalEvent(creditPostId));
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
        addSubscribe(subscription);

    }

    /**
     * Sends a like for the post; here type and operateType are strings, and composeParams gets an
     * extra "3.0" argument. On success the view gets the position back and the same
     * RefreshPostFromInternalEvent is posted as after a share.
     */
    @Override
    public void operateYiqichaLike(final String creditPostId, final String type, final int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("creditPostId", creditPostId);
        params.put("type", type);
        params.put("operateType", "1");
        Map<String, Object> wrapedParams = ParamsManager.composeParams("mtop.yqc.credit.post.operateCollect", params, "3.0");
        Subscription subscription = mApiService.operateYiqichaLike(wrapedParams)
                .flatMap(new HttpResultFunc<Object>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        mView.likePostSuccess(position);
                        EventBus.getDefault().post(new RefreshPostFromInternalEvent(creditPostId));
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
        addSubscribe(subscription);
    }

    /**
     * 单条帖子刷新
     *
     * @param creditId
     */
    @Override
    public void getSinglePostInfo(String creditId) {
        Map<String, Object> params = new HashMap<>();
        params.put("creditPostId", creditId);
        // Passes "2.0" as the extra composeParams argument, just as operateYiqichaLike passes
        // "3.0".
        Map<String, Object> wrapedParams = ParamsManager.composeParams("mtop.yqc.credit.post.info", params, "2.0");
        Subscription subscription = mApiService.getYiqichaSinglePost(wrapedParams)
                .flatMap(new HttpResultFunc<YiqichaPostInfoResponse>())
                .compose(SchedulersCompat.<YiqichaPostInfoResponse>applyIoSchedulers())
                .subscribe(new BaseSubscriber<YiqichaPostInfoResponse>() {
                    @Override
                    public void onNext(YiqichaPostInfoResponse response) {
                        // A null result is ignored, so the post stays as it was shown.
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
                        super.onError(e);
                    }
                });
        addSubscribe(subscription);
    }

    /**
     * Requests share configuration through ShareManager with type 31 and the post id. It then
     * hands the result, the post id and the position to showShareDialog so the dialog can act on
     * the right list row.
     */
    @Override
    public void getShareInfo(String creditPostId, int position) {
        // Shown before the request starts; it is dismissed in both onCompleted and onError, so it
        // closes whether or not the request succeeds.
        mView.showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("type", 31);
        params.put("creditPostId", creditPostId);
        Map<String, Object> wrapedParams = ParamsManager.composeParams("mtop.share.conf", params);

        Subscription subscription = ShareManager.getInstance().getShareInfoObServable(wrapedParams)
                .compose(SchedulersCompat.<ShareInfoResult>applyIoSchedulers())
                .flatMap(new HttpResultFunc<ShareInfoResult>())
                .subscribe(new BaseSubscriber<ShareInfoResult>() {
                    @Override
                    public void onNext(ShareInfoResult shareInfoResult) {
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
                        mView.dismissProgressDialog();
                    }
                });
        addSubscribe(subscription);

    }

    /**
     * Loads the company's base info for showCompanyBaseInfo. On failure, BaseSubscriber's error
     * handling runs first and then the view is asked to show its error state.
     */
    @Override
    public void getCompanyBaseInfo(String companyId) {
        Map<String, Object> params = new HashMap<>();
        params.put("companyId", companyId);
        Map<String, Object> wrapedParams = ParamsManager.composeParams("mtop.yqc.company.info", params);
        Subscription subscription = mApiService.getCompanyBaseInfo(wrapedParams)
                .flatMap(new HttpResultFunc<YiqichaCompanyBaseInfoResponse>())
                .compose(SchedulersCompat.<YiqichaCompanyBaseInfoResponse>applyIoSchedulers())
                .subscribe(new BaseSubscriber<YiqichaCompanyBaseInfoResponse>() {
                    @Override
                    public void onNext(YiqichaCompanyBaseInfoResponse response) {
                        mView.showCompanyBaseInfo(response);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showErrorView();
                    }
                });

        addSubscribe(subscription);
    }

    /**
     * Looks up the report by company name rather than by id. A failure is handled here by passing
     * null to showCompanyReport, so that method must accept null.
     */
    @Override
    public void getCompanyReport(String companyName) {
        Map<String, Object> params = new HashMap<>();
        params.put("companyName", companyName);
        Map<String, Object> wrapedParams = ParamsManager.composeParams("mtop.yqc.company.report.info", params);
        Subscription subscription = mApiService.getCompanyReport(wrapedParams)
                .flatMap(new HttpResultFunc<YiqichaCompanyReportResponse>())
                .compose(SchedulersCompat.<YiqichaCompanyReportResponse>applyIoSchedulers())
                .subscribe(new BaseSubscriber<YiqichaCompanyReportResponse>() {
                    @Override
                    public void onNext(YiqichaCompanyReportResponse response) {
                        mView.showCompanyReport(response);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showCompanyReport(null);
                    }
                });

        addSubscribe(subscription);
    }

    /**
     * Fetches background entries by companyId; a failure reaches showCompanyBackground as null, so
     * the view treats a failed load and a missing result the same way.
     */
    @Override
    public void getCompanyBackground(String companyId) {
        Map<String, Object> params = new HashMap<>();
        params.put("companyId", companyId);
        Map<String, Object> wrapedParams = ParamsManager.composeParams("mtop.yqc.company.back.list", params);
        Subscription subscription = mApiService.getCompanyBackground(wrapedParams)
                .flatMap(new HttpResultFunc<YiqichaCompanyBackgroundResponse>())
                .compose(SchedulersCompat.<YiqichaCompanyBackgroundResponse>applyIoSchedulers())
                .subscribe(new BaseSubscriber<YiqichaCompanyBackgroundResponse>() {
                    @Override
                    public void onNext(YiqichaCompanyBackgroundResponse response) {
                        mView.showCompanyBackground(response);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showCompanyBackground(null);
                    }
                });

        addSubscribe(subscription);
    }

    /**
     * Fetches the latest evaluation by companyId; as with the report and background, a failure
     * reaches showCompanyEvaluation as null instead of going through BaseSubscriber.
     */
    @Override
    public void getCompanyEvaluation(String companyId) {
        Map<String, Object> params = new HashMap<>();
        params.put("companyId", companyId);
        Map<String, Object> wrapedParams = ParamsManager.composeParams("mtop.yqc.company.lastComment", params);
        Subscription subscription = mApiService.getCompanyEvaluation(wrapedParams)
                .flatMap(new HttpResultFunc<YiqichaCompanyEvaluaResponse>())
                .compose(SchedulersCompat.<YiqichaCompanyEvaluaResponse>applyIoSchedulers())
                .subscribe(new BaseSubscriber<YiqichaCompanyEvaluaResponse>() {
                    @Override
                    public void onNext(YiqichaCompanyEvaluaResponse response) {
                        mView.showCompanyEvaluation(response);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showCompanyEvaluation(null);
                    }
                });

        addSubscribe(subscription);
    }
}
