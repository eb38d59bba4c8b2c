/*
 * Fetches the circular list for a list view. getCircularList composes the request under the
 * getCircularList method name, passes the call through the shared scheduler transform and
 * HttpResultFunc, and maps the outcome onto view callbacks. One request object is built in the
 * constructor and sent on every call. On a refresh the response's company list replaces the view's
 * data; other calls only signal success.
 */
package cn.sylarel.merchants.app.safe.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.safe.http.ApiService;
import cn.sylarel.merchants.app.safe.model.request.CircularListRequest;
import cn.sylarel.merchants.app.safe.model.response.CircularListResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Map;

@ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
public class CircularListPresenter extends BasePresenter<CircularListContract.View> implements CircularListContract.Presenter {
    ApiService mApiService;
    int hasReadReported = -1;
    private int mPageNo = 1;

    /**
     * Created once and not changed anywhere in this class, so every call sends the same request
     * contents.
     */
    CircularListRequest mCircularListRequest;

    public CircularListPresenter() {
        mCircularListRequest = new CircularListRequest();
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getCircularList(final boolean isRefresh ) {
        Map<String, Object> params = ParamsManager.composeParams("mtop.external.detection.getCircularList", mCircularListRequest);
        addSubscribe(mApiService.getCircularList(params).compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<CircularListResponse>())
                .subscribe(new BaseSubscriber<CircularListResponse>() {
                    @Override
                    public void onNext(CircularListResponse circularResponse) {
                        if (circularResponse != null) {
                            if (isRefresh) {
                                // Resets the page counter on refresh; nothing here writes the
                                // counter into the request.
                                mPageNo = 1;
                                mView.replaceData(circularResponse.getCompanyList());
                            }
                            // A non-refresh response reaches only this success signal, and its
                            // company list is not shown.
                            mView.getCircularSuccess();

                        }
                        else{
                            mView.getCircularSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Under RxJava's contract a stream ends with either onError or
                        // onCompleted, so a failed call shows the error view and never reaches
                        // onRefreshComplete.
                        mView.showErrorView();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.onRefreshComplete();
                    }
                }));
    }
}
