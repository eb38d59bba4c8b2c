/*
 * Loads the opportunity list page by page from the remote API and feeds it into the view, and also
 * fetches broadcast notices, sends ignore-subject requests and looks up chat users. requestBizData
 * builds its query from mPageNo plus the accepted ids, ignored ids and response id kept in the
 * BusinessManager singleton. A non-empty response updates that shared state and the view, then
 * triggers requestNotice, which posts its result on EventBus instead of calling the view. Every
 * request is registered through addSubscribe and runs with the IO schedulers from
 * SchedulersCompat.
 */
package cn.sylarel.merchants.app.opportunity.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.MessageManager;
import cn.sylarel.lib.base.model.response.Page;
import cn.sylarel.lib.base.model.response.ResponsePagaData;
import cn.sylarel.merchants.app.opportunity.enums.FilterType;
import cn.sylarel.merchants.app.opportunity.http.ApiService;
import cn.sylarel.merchants.app.opportunity.model.event.OpportunityNoticeYicaibaoEvent;
import cn.sylarel.lib.base.model.response.ChatUser;
import cn.sylarel.merchants.app.opportunity.model.response.OpporNotice;
import cn.sylarel.merchants.app.opportunity.model.response.Opportunity;
import cn.sylarel.merchants.app.opportunity.utils.BusinessManager;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 机会-意才宝
 */
@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class OpportunityYicaibaoPresenter extends BasePresenter<OpportunityYicaibaoContract.View>
        implements OpportunityYicaibaoContract.Presenter {

    /**
     * Created once in the constructor and used by the list, notice and ignore requests;
     * getChatUserInfo looks up its own instance.
     */
    private ApiService mApiService;
    /**
     * Last page number the server reported. It starts at 1, so if the first call passes false it
     * asks for page 2.
     */
    private int mPageNo = 1;
    /**
     * Sent as "ps" with every list request.
     */
    private int mPageSize = 10;
    //当前任务是否是下拉刷新导致的
    private boolean mIsRefresh;
    //机会类型
    private FilterType mType = FilterType.ME;

    public OpportunityYicaibaoPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void requestBizData(final boolean isLoadMore, int dataType) {
        // Records the most recent call. onNext reads the captured parameter instead.
        mIsRefresh = isLoadMore;
        // When true the list restarts: BusinessManager state is cleared first, so the accepted and
        // ignored ids read below come from the cleared state.
        if (isLoadMore) {
            BusinessManager.getInstance().clear();
        }
        Map<String, Object> params = new HashMap<>();
        // Example: with mPageNo 3, false sends pn 4 and true sends pn 1.
        params.put("pn", isLoadMore ? 1 : mPageNo + 1);
        params.put("ps", mPageSize);
        params.put("type", dataType);
        params.put("bided", BusinessManager.getInstance().getAcceptedIds());
        params.put("ignored", BusinessManager.getInstance().getIgnoredIds());
        // A restart sends an empty requestId; an append sends the id saved from the last non-empty
        // response, so later pages continue the same server result.
        params.put("requestId", isLoadMore ? "" : BusinessManager.getInstance().getResponseId());
        // Wraps the fields under the API name with version "2.0".
        Map<String, Object> requestParams = ParamsManager.composeParams("mtop.order.enquiry.list", params, "2.0");
        // HttpResultFunc unwraps the envelope into the paged data before it reaches onNext.
        addSubscribe(mApiService.queryOpportunityList(requestParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<ResponsePagaData<Opportunity>>() {
                    @Override
                    public void onNext(ResponsePagaData<Opportunity> opportunityResponse) {
                        // A null body shows the empty state with the auth flag false and no data.
                        if (null == opportunityResponse) {
                            mView.showOpportunityEmpty(false, null);
                            return;
                        }

                        // For an empty or missing list, the first argument is true when the
                        // account lacks auth; notices are not requested and mPageNo stays
                        // unchanged.
                        if (null == opportunityResponse.getList() ||
                                opportunityResponse.getList().isEmpty()) {
                            if (!opportunityResponse.isHasAuth()) {
                                mView.showOpportunityEmpty(true, opportunityResponse);
                            } else {
                                mView.showOpportunityEmpty(false, opportunityResponse);
                            }
                        } else {
                            // Notices are fetched only when this page has items.
                            requestNotice();
                            if (!opportunityResponse.isHasAuth()) {
                                mView.showNotOpenMemship(true, opportunityResponse);
                            } else {
                                mView.showNotOpenMemship(false, opportunityResponse);
                            }
                            Page page = opportunityResponse.getPage();
                            // Saved so the next append request can send it back as requestId.
                            BusinessManager.getInstance().setResponseId(opportunityResponse.getResponseId());
                            // true replaces the list, clears new-order messages and shows the
                            // matched word; false appends to what is already shown.
                            if (isLoadMore) {
                                MessageManager.getInstance().clearNewOrderMessage();
                                mView.replaceData(opportunityResponse.getList());
                                mView.showMatchedWord(opportunityResponse.getMatchedWord());
                            } else {
                                mView.addData(opportunityResponse.getList());
                            }
                            // Example: currentPage 2 of totalPage 5 keeps loading enabled; 5 of 5
                            // disables it and shows the footer.
                            mPageNo = page.getCurrentPage();
                            if (page.getCurrentPage() < page.getTotalPage()) {
                                mView.setHasMoreItems(true);
                            } else {
                                mView.setHasMoreItems(false);
                                mView.showFoot();
                            }
                            mView.showOpportunityContent();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Stops the refresh indicator after a normal finish; on failure only the
                        // error view is shown.
                        mView.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showErrorView();
                    }
                }));
    }

    @Override
    public void requestNotice() {
        // The notice request carries no fields of its own.
        Map<String, Object> params = ParamsManager.composeParams("mtop.order.enquiry.broadcast.list", new HashMap<String, Object>(), "2.0");
        addSubscribe(mApiService.getOpporNotice(params)
                .flatMap(new HttpResultFunc<OpporNotice>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<OpporNotice>() {
                    @Override
                    public void onNext(OpporNotice opporNotice) {
                        // The notice goes out as an event, so any EventBus subscriber to
                        // OpportunityNoticeYicaibaoEvent receives it.
                        EventBus.getDefault().post(new OpportunityNoticeYicaibaoEvent(opporNotice));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure posts the same event with a null notice, so subscribers must
                        // handle null; super.onError is not called here.
                        EventBus.getDefault().post(new OpportunityNoticeYicaibaoEvent(null));
                    }
                }));
    }

    @Override
    public void ignoreSubject(String subjectId, String reason) {
        // The dialog is closed again on completion or on error.
        mView.showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("subjectId", subjectId);
        params.put("reason", reason);
        // Unlike the list and notice calls, no version argument is passed.
        Map<String, Object> requestParams = ParamsManager.composeParams("mtop.order.ignoreSubject", params);
        addSubscribe(mApiService.ignoreSubject(requestParams)
                .flatMap(new HttpResultFunc<Object>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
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
                    public void onNext(Object response) {
                    }
                }));
    }

    @Override
    public void getChatUserInfo(String buyerId) {
        // Uses a new service lookup rather than mApiService.
        ApiService service = HttpClientManager.getInstance().getApiService(ApiService.class);
        Map<String, Object> params = new HashMap<>();
        params.put("id", buyerId);
        params.put("type", "1");
        addSubscribe(service
                .getChatUserIM(ParamsManager.composeParams("mtop.im.getChatUserIMInfo", params))
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ChatUser>())
                .subscribe(new BaseSubscriber<ChatUser>() {
                    @Override
                    public void onNext(ChatUser response) {
                        // A null user gives no navigation and no message.
                        if (null != response) {
                            mView.gotoChat(response);
                        }
                    }
                }));
    }
}
