/*
 * Fetches the pending-settlement summary and shows it on the view, wrapping the request in a
 * progress dialog. getSettledInfo opens the dialog and sends "mtop.account.waitsettle.sum" version
 * 1.0 through ApiService. The reply is unwrapped with HttpResultFunc, moved onto the IO
 * schedulers, and passed to showSettledInfo. The dialog is closed on completion or on error.
 */
package cn.sylarel.merchants.app.order.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.order.http.ApiService;
import cn.sylarel.merchants.app.order.model.response.SettledSumInfo;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class ToBeSettledPresenter extends BasePresenter<ToBeSettledContract.View> implements ToBeSettledContract.Presenter {
    private ApiService mApiService;

    public ToBeSettledPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getSettledInfo() {
        // The dialog opens before the request starts. Both onCompleted and onError dismiss it, so
        // either terminal event closes it.
        mView.showProgressDialog();
        // The business parameter map is empty; only the method name and version go into
        // composeParams.
        Map<String, Object> params = ParamsManager.composeParams("mtop.account.waitsettle.sum", new HashMap<String, Object>(), "1.0");
        addSubscribe(mApiService.getSettledSumInfo(params)
                .flatMap(new HttpResultFunc<SettledSumInfo>())
                .compose(SchedulersCompat.<SettledSumInfo>applyIoSchedulers())
                .subscribe(new BaseSubscriber<SettledSumInfo>() {
                    @Override
                    public void onNext(SettledSumInfo settledSumInfo) {
                        mView.showSettledInfo(settledSumInfo);
                    }

                    @Override
                    public void onCompleted() {
                        // Calling super first keeps BaseSubscriber's default handling before the
                        // dialog is closed.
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
}
