/*
 * Pages through fraud cases for a list view. getFraudCaseList writes a page number and a page size
 * of 10 into the one reused request and sends it under the getFraudCaseList method name. On the
 * response it replaces the view's list for a refresh or appends to it for a load-more. mPageNo
 * holds the last page shown and changes only when a response arrives.
 */
package cn.sylarel.merchants.app.safe.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.safe.http.ApiService;
import cn.sylarel.merchants.app.safe.model.request.FraudCaseListRequest;
import cn.sylarel.merchants.app.safe.model.response.FraudCaseListResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Map;

@ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
public class FraudCaseListPresenter extends BasePresenter<FraudCaseListContract.View> implements FraudCaseListContract.Presenter {

    ApiService mApiService;

    /**
     * Holds the latest call's value; each response uses the value captured by the call that
     * produced it.
     */
    Boolean mIsRefresh = false;

    int hasReadReported = -1;

    /**
     * Starts at 1, so the first load-more asks for page 2.
     */
    private int mPageNo = 1;

    FraudCaseListRequest mFraudCaseListRequest;


    public FraudCaseListPresenter() {
        mFraudCaseListRequest = new FraudCaseListRequest();
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);

    }


    @Override
    public void getFraudCaseList(final boolean isRefresh) {
        mIsRefresh = isRefresh;
        // Set before composeParams so the map carries this call's page. With mPageNo at 2, a
        // load-more requests page 3 and a refresh requests page 1.
        mFraudCaseListRequest.setPage_no(mIsRefresh ? 1 : mPageNo + 1);
        mFraudCaseListRequest.setPage_size(10);
        Map<String, Object> params = ParamsManager.composeParams("mtop.external.detection.getFraudCaseList", mFraudCaseListRequest);
        addSubscribe(mApiService.getFraudCaseList(params).compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<FraudCaseListResponse>())
                .subscribe(new BaseSubscriber<FraudCaseListResponse>() {
                    @Override
                    public void onNext(FraudCaseListResponse fraudCaseListResponse) {
                        if (fraudCaseListResponse != null) {
                            // At this point mPageNo still holds the previously shown page. For a
                            // load-more, only when that already exceeds totalPage is it stepped
                            // back and the response dropped, with no view callback.
                            if (!isRefresh && mPageNo > fraudCaseListResponse.getPage().getTotalPage()) {
                                // Trace with totalPage 3: once page 3 is shown mPageNo is 3, and
                                // the next load-more asks for page 4. Since 3 > 3 fails, mPageNo
                                // becomes 4. A further load-more asks for page 5, finds 4 > 3, and
                                // steps back to 3.
                                mPageNo = mPageNo - 1;
                            } else {
                                if (isRefresh) {
                                    mPageNo = 1;
                                    mView.replaceData(fraudCaseListResponse.getFraud());

                                } else {
                                    mPageNo++;
                                    mView.addData(fraudCaseListResponse.getFraud());

                                }
                                mView.getSuccess();
                            }

                        }
                        else{
                            // A null response signals success without touching mPageNo or the
                            // list.
                            mView.getSuccess();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showErrorView();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Still runs after a dropped page, which sent no success callback. After
                        // an error it does not run, because RxJava ends a stream with onError or
                        // onCompleted, not both.
                        mView.onRefreshComplete();
                    }
                }));
    }
}
