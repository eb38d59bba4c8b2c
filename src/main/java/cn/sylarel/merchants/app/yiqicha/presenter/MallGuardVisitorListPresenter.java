/*
 * Loads the visitor list one page at a time and fetches a single visit's personal info. Each
 * request goes through ParamsManager and the ApiService, and its result goes to the attached view.
 * mPageNo is the only state shared between calls: getAiGuardVisitList reads it to pick the page
 * number, and its success callback resets or advances it.
 */
package cn.sylarel.merchants.app.yiqicha.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.PageData;
import cn.sylarel.merchants.app.yiqicha.http.ApiService;
import cn.sylarel.merchants.app.yiqicha.model.response.AiGuardVisitPersonalInfo4AppUpdateResponse;
import cn.sylarel.merchants.app.yiqicha.model.response.AiGuardVisitorResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class MallGuardVisitorListPresenter extends BasePresenter<MallGuardVisitorListContract.View> implements MallGuardVisitorListContract.Presenter {
    /**
     * Holds the last page that loaded successfully. It starts at 1, so a load-more before any
     * refresh asks for page 2.
     */
    private int mPageNo = 1;
    /**
     * Page size sent with every list request; nothing in this class changes it.
     */
    private int mPageSize = 10;
    /**
     * Obtained from HttpClientManager.getInstance() when the presenter is constructed.
     */
    private ApiService apiService = HttpClientManager.getInstance().getApiService(ApiService.class);

    @Override
    public void getAiGuardVisitList(final boolean isRefresh, int type, int orderBy, String day) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("orderBy", orderBy);
        params.put("day", day);
        // A refresh always asks for page 1, and a load-more asks for mPageNo + 1, e.g. after page
        // 2 the request carries pageNo 3. mPageNo changes only in onNext, so a failed load-more
        // sends the same page number again next time.
        params.put("pageNo", !isRefresh ? 1 + mPageNo : 1);
        params.put("pageSize", mPageSize);
        // Builds the request map from the API name, these parameters and version 1.0.
        Map<String, Object> reqParams = ParamsManager.composeParams("mtop.ai.guard.visit.list", params, "1.0");
        // addSubscribe from BasePresenter takes the subscription, and HttpResultFunc turns the
        // response into the PageData that the subscriber receives.
        addSubscribe(apiService.getAiGuardVisitList(reqParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<PageData<AiGuardVisitorResponse>>())
                .subscribe(new BaseSubscriber<PageData<AiGuardVisitorResponse>>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }


                    @Override
                    public void onError(Throwable e) {
                        // Does not call super.onError, so showError is the only reaction to a
                        // failed list request.
                        mView.showError();
                    }

                    @Override
                    public void onNext(PageData<AiGuardVisitorResponse> resultResponse) {
                        // The empty-state choice is made before the list is updated: a non-null
                        // page with at least one item calls showVisitExist, and otherwise
                        // showVisitIsNull is called.
                        if (resultResponse != null && resultResponse.getList().size() > 0) {
                            mView.showVisitExist();
                        } else {
                            mView.showVisitIsNull();
                        }
                        // isRefresh is the argument of the call that made this request, captured
                        // by the anonymous subscriber.
                        if (isRefresh) {
                            // A refresh resets the counter and replaces the list. A null page
                            // still replaces it with an empty list, so the old rows are cleared.
                            mPageNo = 1;
                            if (resultResponse == null) {
                                mView.replaceData(new ArrayList<AiGuardVisitorResponse>());
                            } else {
                                mView.replaceData(resultResponse.getList());
                            }
                        } else {
                            // A load-more advances the counter by one only after success, matching
                            // the pageNo that was sent, e.g. 2 becomes 3 once page 3 arrives.
                            mPageNo++;
                            if (resultResponse == null) {
                                mView.addData(new ArrayList<AiGuardVisitorResponse>());
                            } else {
                                mView.addData(resultResponse.getList());
                            }
                        }
                        // More items exist only while currentPage is below totalPage: page 2 of 3
                        // keeps loading on, and page 3 of 3 turns it off. With no page info,
                        // loading more is turned off.
                        if (resultResponse != null && resultResponse.getPage() != null) {
                            mView.setHasMoreItems(resultResponse.getPage().getCurrentPage() < resultResponse.getPage().getTotalPage());
                        } else {
                            mView.setHasMoreItems(false);
                        }
                    }
                }));
    }

    @Override
    public void getAiGuardVisitPersonalInfo4AppUpdate(String visitId) {
        Map<String, Object> params = new HashMap<>();
        params.put("visitId", visitId);
        Map<String, Object> reqParams = ParamsManager.composeParams("mtop.ai.guard.visit.personalInfo4AppUpdate", params, "1.0");
        // Uses the same request chain as the list call, with the visit id as the only parameter.
        addSubscribe(apiService.getAiGuardVisitPersonalInfo4AppUpdate(reqParams).compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<AiGuardVisitPersonalInfo4AppUpdateResponse>())
                .subscribe(new BaseSubscriber<AiGuardVisitPersonalInfo4AppUpdateResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        // Failures get only BaseSubscriber's handling, and the view receives no
                        // call.
                        super.onError(e);
                    }

                    @Override
                    public void onNext(AiGuardVisitPersonalInfo4AppUpdateResponse response) {
                        // A null payload is dropped without telling the view.
                        if (response != null) {
                            mView.showAiGuardVisitPersonalInfo4AppUpdate(response);
                        }

                    }
                }));
    }
}
