/*
 * Loads the opportunity list page by page for the view, handles the opportunity notice, ignores a
 * subject and looks up chat user details. A refresh clears the shared BusinessManager state and
 * asks for page 1. A load-more asks for the page after mPageNo and sends the response id stored by
 * the previous successful response, so a refresh should come before any load-more. Each list
 * response drives the view through empty, membership, data and has-more callbacks. A non-empty
 * page also starts requestNotice, which hands its result to EventBus listeners instead of the
 * view.
 */
package cn.sylarel.merchants.app.opportunity.presenter;

import android.util.Log;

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
import cn.sylarel.merchants.app.opportunity.model.event.OpportunityNoticeI18nEvent;
import cn.sylarel.lib.base.model.response.ChatUser;
import cn.sylarel.merchants.app.opportunity.model.response.OpporNotice;
import cn.sylarel.merchants.app.opportunity.model.response.Opportunity;
import cn.sylarel.merchants.app.opportunity.utils.BusinessManager;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class OpportunityI18nPresenter extends BasePresenter<OpportunityI18nContract.View>
        implements OpportunityI18nContract.Presenter {
    /**
     * Holds the current page reported by the last non-empty response, not a local counter; after
     * page 3 arrives a load-more sends pn=4, and before any response it sends pn=2.
     */
    private int mPageNo = 1;
    /**
     * Sent as "ps" on every list request; it is never changed.
     */
    private int mPageSize = 10;
    private FilterType mType = FilterType.ME;

    /**
     * Obtained once in the constructor and used by every request except getChatUserInfo, which
     * fetches its own instance.
     */
    private ApiService mApiService;
    private boolean mIsRefresh;

    public OpportunityI18nPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void requestBizData(final boolean isRefresh, int type) {
        // Records the most recent call. onNext reads the captured parameter instead.
        this.mIsRefresh = isRefresh;
        // Clearing happens before the parameters are built, so the accepted and ignored id lists
        // read below come from the cleared state.
        if (isRefresh) {
            BusinessManager.getInstance().clear();
        }

        Map<String, Object> params = new HashMap<>();
        params.put("dataSource", 2);
        params.put("pn", isRefresh ? 1 : mPageNo + 1);
        params.put("ps", mPageSize);
        params.put("type", type);
        params.put("bided", BusinessManager.getInstance().getAcceptedIds());
        params.put("ignored", BusinessManager.getInstance().getIgnoredIds());
        // Load-more links the request to the id stored from the previous response in onNext; a
        // refresh sends an empty string instead.
        params.put("requestId", isRefresh ? "" : BusinessManager.getInstance().getResponseId());
        Map<String, Object> compose = ParamsManager.composeParams("mtop.order.enquiry.list", params);

        addSubscribe(mApiService.queryOpportunityList(compose)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ResponsePagaData<Opportunity>>())
                .subscribe(new BaseSubscriber<ResponsePagaData<Opportunity>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Errors leave mPageNo and the stored response id unchanged, so retrying a
                        // load-more asks for the same next page.
                        mView.showErrorView();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.onRefreshComplete();
                    }

                    @Override
                    public void onNext(ResponsePagaData<Opportunity> data) {
                        Log.d("", "");
                        if (data == null) {
                            mView.showOpportunityEmpty(false, null);
                            return;
                        }
                        // The first argument is true only when the response lacks auth; for
                        // example, hasAuth=false with an empty list gives
                        // showOpportunityEmpty(true, data). Returning here skips requestNotice,
                        // the page update and the response id update.
                        if (data.getList() == null || data.getList().isEmpty()) {
                            if (!data.isHasAuth()) {
                                mView.showOpportunityEmpty(true, data);
                            } else {
                                mView.showOpportunityEmpty(false, data);
                            }
                            return;
                        }
                        // The notice request runs as its own subscription and only when this page
                        // has items.
                        requestNotice();
                        if (!data.isHasAuth()) {
                            mView.showNotOpenMemship(true, data);
                        } else {
                            mView.showNotOpenMemship(false, data);
                        }
                        Page page = data.getPage();
                        // Kept for the next load-more, which sends it as "requestId".
                        BusinessManager.getInstance().setResponseId(data.getResponseId());
                        // Uses the captured parameter of this call, so each overlapping request
                        // applies its own replace-or-append mode.
                        if (isRefresh) {
                            MessageManager.getInstance().clearNewOrderMessage();
                            mView.replaceData(data.getList());
                            mView.showMatchedWord(data.getMatchedWord());
                        } else {
                            mView.addData(data.getList());
                        }
                        // Example: currentPage 2 of totalPage 5 allows more loading; 5 of 5 turns
                        // loading off and shows the footer.
                        mPageNo = page.getCurrentPage();
                        if (page.getCurrentPage() < page.getTotalPage()) {
                            mView.setHasMoreItems(true);
                        } else {
                            mView.setHasMoreItems(false);
                            mView.showFoot();
                        }
                        mView.showOpportunityContent();
                    }
                }));
    }

    @Override
    public void requestNotice() {
        Map<String, Object> params = new HashMap<>();
        params.put("dataSource", 2);
        Map<String, Object> compose = ParamsManager.composeParams("mtop.order.enquiry.broadcast.list", params, "2.0");
        addSubscribe(mApiService.getOpporNotice(compose)
                .flatMap(new HttpResultFunc<OpporNotice>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<OpporNotice>() {
                    @Override
                    public void onNext(OpporNotice response) {
                        EventBus.getDefault().post(new OpportunityNoticeI18nEvent(response));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure an event carrying null is posted, so subscribers must handle
                        // a null notice.
                        EventBus.getDefault().post(new OpportunityNoticeI18nEvent(null));
                    }
                }));
    }

    @Override
    public void ignoreSubject(String subjectId, String reason) {
        // The dialog is dismissed in both onCompleted and onError, and the result itself is
        // ignored.
        mView.showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("subjectId", subjectId);
        params.put("reason", reason);
        Map<String, Object> compose = ParamsManager.composeParams("mtop.order.ignoreSubject", params);
        addSubscribe(mApiService.ignoreSubject(compose)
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
                    public void onNext(Object objects) {

                    }
                })
        );
    }

    @Override
    public void getChatUserInfo(String id) {
        ApiService apiService = HttpClientManager.getInstance().getApiService(ApiService.class);
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("type", "1");

        Map<String, Object> composeParams = ParamsManager.composeParams("mtop.im.getChatUserIMInfo", params);
        addSubscribe(apiService.getChatUserIM(composeParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ChatUser>())
                .subscribe(new BaseSubscriber<ChatUser>() {
                    @Override
                    public void onNext(ChatUser chatUser) {
                        if (chatUser != null) {
                            mView.gotoChat(chatUser);
                        }
                    }
                })
        );
    }
}
