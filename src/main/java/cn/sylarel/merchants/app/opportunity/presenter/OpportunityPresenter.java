/*
 * Runs the opportunity list screen's network work: paged list loading, the notice feed and
 * ignoring an opportunity, plus a one-time guide check kept in preferences. Each request builds a
 * parameter map, wraps it with ParamsManager.composeParams under an API name, and calls
 * ApiService. It then switches schedulers, unwraps the HttpResult through HttpResultFunc, and
 * registers the subscriber with addSubscribe. List loading shares state across calls: the page
 * counter, the refresh flag and a request sequence number here. The BusinessManager singleton
 * holds the accepted and ignored ids and the response id sent back on the next page.
 */
package cn.sylarel.merchants.app.opportunity.presenter;

import android.content.Context;
import android.util.Log;

import cn.sylarel.android.utils.PreferencesUtils;
import cn.sylarel.merchants.app.opportunity.enums.FilterType;
import cn.sylarel.merchants.app.opportunity.http.ApiService;
import cn.sylarel.merchants.app.opportunity.model.response.OpporNotice;
import cn.sylarel.merchants.app.opportunity.model.response.Opportunity;
import cn.sylarel.merchants.app.opportunity.utils.BusinessManager;
import cn.sylarel.merchants.lib.base.BasePresenter;
import cn.sylarel.merchants.lib.base.http.BaseSubscriber;
import cn.sylarel.merchants.lib.base.http.HttpClientManager;
import cn.sylarel.merchants.lib.base.http.HttpResultFunc;
import cn.sylarel.merchants.lib.base.http.ParamsManager;
import cn.sylarel.merchants.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.lib.base.manager.MessageManager;
import cn.sylarel.merchants.lib.base.model.response.HttpResult;
import cn.sylarel.merchants.lib.base.model.response.Page;
import cn.sylarel.merchants.lib.base.model.response.ResponsePagaData;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class OpportunityPresenter extends BasePresenter<OpportunityContract.View> implements OpportunityContract.Presenter {

    /**
     * Preference key whose absent or false value means the guide has not been shown yet.
     */
    private static final String KEY_CHANGE_OPPO_FIRST = "change_oppo_flag";
    /**
     * 当前页数所有数据量的页数
     */
    private int mPageNo = 1;
    /**
     * 需要指定ps(每页条数)的个数
     */
    private int mPageSize = 10;

    private FilterType mType = FilterType.ME;

    private ApiService mApiService;

    /**
     * Read inside onNext rather than captured, which stays consistent because the sequence check
     * there drops every response except the latest request's.
     */
    private boolean mIsRefresh;

    /**
     * Incremented by every requestBizData call, so only the newest list request may update the
     * view.
     */
    private int mBizRequestSeq;

    public OpportunityPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    /**
     * 请求商机数据
     *
     * @param isMore 是否刷新（从第一页重新加载）
     */
    @Override
    public void requestBizData(final boolean isMore) {
        mIsRefresh = isMore;
        // Captured per request and compared in onNext. For example, if calls 1 and 2 overlap and
        // response 1 arrives last, then 1 != 2 and it is ignored.
        final int seq = ++mBizRequestSeq;
        if (isMore) {
            // On refresh the shared BusinessManager is cleared before its ids are read into the
            // params below.
            BusinessManager.getInstance().clear();
        }
        Map<String, Object> params = new HashMap<>();
        // If mPageNo is 3, a refresh sends pn=1 and a load-more sends pn=4.
        params.put("pn", isMore?1:mPageNo + 1);
        params.put("ps", mPageSize);
        params.put("bided", BusinessManager.getInstance().getAcceptedIds());
        params.put("ignored", BusinessManager.getInstance().getIgnoredIds());
        // A refresh sends an empty requestId, while paging sends the id stored from the previous
        // response.
        params.put("requestId", isMore?"":BusinessManager.getInstance().getResponseId());
        params = ParamsManager.composeParams("mtop.order.enquiry.list", params);
        Observable<HttpResult<ResponsePagaData<Opportunity>>> observable = mApiService.queryOpportunityList(params);
        addSubscribe(observable.compose(SchedulersCompat.<HttpResult<ResponsePagaData<Opportunity>>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<ResponsePagaData<Opportunity>>())
                .subscribe(new BaseSubscriber<ResponsePagaData<Opportunity>>() {
                    @Override
                    public void onNext(ResponsePagaData<Opportunity> data) {
                        Log.d("", "");
                        if (seq != mBizRequestSeq) {
                            return;
                        }
                        // A null body is shown as empty with the flag false and no data.
                        if(data == null){
                            mView.showOpportunityEmpty(false, null);
                        }else if(data.getList() == null || data.getList().isEmpty()){
                            // For an empty list, the flag passed to the view is the inverse of
                            // hasAuth.
                            if(!data.isHasAuth()){
                                mView.showOpportunityEmpty(true, data);
                            }else{
                                mView.showOpportunityEmpty(false, data);
                            }
                        } else {
                            // The notice feed is fetched only when the page actually has items.
                            requestNotice();
                            if(!data.isHasAuth()){
                                mView.showNotOpenMemship(true, data);
                            }else{
                                mView.showNotOpenMemship(false, data);
                            }
                            Page page = data.getPage();
                            // Stored so the next page request can send it back as requestId.
                            BusinessManager.getInstance().setResponseId(data.getResponseId());
                            // A refresh clears the new-order message count, replaces the list and
                            // shows the matched word, whereas a load-more only appends.
                            if(mIsRefresh){
                                // 刷新不管消息数如何 均清楚；
                                MessageManager.getInstance().clearNewOrderMessage();
                                mView.replaceData(data.getList());
                                mView.showMatchedWord(data.getMatchedWord());
                            }else{
                                mView.addData(data.getList());
                            }
                            mPageNo = page.getCurrentPage();

                            // For example, current page 2 of 5 enables load-more, and 5 of 5
                            // disables it.
                            mView.setHasMoreItems(page.getCurrentPage() < page.getTotalPage());
                            mView.showOpportunityContent();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // This callback and onError are mutually exclusive, so the view gets
                        // either the refresh-complete call or the error view. Neither callback is
                        // gated by the sequence check.
                        mView.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showErrorView();
                    }
                }));
    }

    /**
     * 请求大家都在抢
     */
    @Override
    public void requestNotice() {
        Map<String, Object> params = new HashMap<>();
        params = ParamsManager.composeParams("mtop.order.enquiry.broadcast.list", params);
        Observable<HttpResult<OpporNotice>> observable = mApiService.getOpporNotice(params);
        // Unlike the list request, this one unwraps the result before applying the schedulers.
        addSubscribe(observable.flatMap(new HttpResultFunc<OpporNotice>())
                .compose(SchedulersCompat.<OpporNotice>applyIoSchedulers())
                .subscribe(new BaseSubscriber<OpporNotice>() {
                    @Override
                    public void onNext(OpporNotice opporNotice) {
                        mView.showNotice(opporNotice.getList());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base onError is not called here, and the view receives null instead
                        // of a list.
                        mView.showNotice(null);
                    }
                }));
    }

    /**
     * 忽略商机
     * @param subjectId 商机 id
     * @param reasonId 原因id
     */
    @Override
    public void ignoreSubject(String subjectId, String reasonId) {
        // The dialog opened here is dismissed on completion or on error, and the response body is
        // ignored.
        mView.showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("subjectId", subjectId);
        params.put("reason", reasonId);
        params = ParamsManager.composeParams("mtop.order.ignoreSubject", params);
        Observable<HttpResult<Object>> observable = mApiService.ignoreSubject(params);
        addSubscribe(observable.flatMap(new HttpResultFunc<Object>())
                .compose(SchedulersCompat.<Object>applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object aVoid) {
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
                }));
    }

    /**
     * 检查是否需要展示用户引导页面
     */
    @Override
    public void checkShowGuide(Context mContext) {
        // The default is false, so the first call stores true and shows the guide, and later calls
        // skip it.
        boolean isFirst = PreferencesUtils.getBoolean(mContext,KEY_CHANGE_OPPO_FIRST, false);
        if (!isFirst) {
            PreferencesUtils.putBoolean(mContext,KEY_CHANGE_OPPO_FIRST, true);
            mView.showGuideView();
        }
    }
}
