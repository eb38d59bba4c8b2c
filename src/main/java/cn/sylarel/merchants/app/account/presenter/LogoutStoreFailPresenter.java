/*
 * Fetches a deactivation failure record for a LogoutStoreFailContract view. It composes parameters
 * under the "mtop.app.logout.viewLogoutShopFailure" API name, runs the call through the IO
 * schedulers and HttpResultFunc, and hands the subscription to addSubscribe. Success forwards the
 * response to the view, and failure runs only the base error handler.
 */
package cn.sylarel.merchants.app.account.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.account.http.ApiService;
import cn.sylarel.merchants.app.account.model.response.LogoutStoreFailResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class LogoutStoreFailPresenter extends BasePresenter<LogoutStoreFailContract.View> implements LogoutStoreFailContract.Presenter {
    /**
     * Set in the constructor from the shared HttpClientManager.
     */
    private ApiService mApiService;

    public LogoutStoreFailPresenter(){
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    /**
     * 查看注销账号或者店铺失败的请求
     * @param recordId
     */
    @Override
    public void getViewLogoutShopFailure(String recordId) {
        Map<String, Object> noteMap = new HashMap<>();
        // The body map holds only recordId; a null id is put in the map as given.
        noteMap.put("recordId", recordId);
        Map<String, Object> params = ParamsManager.composeParams("mtop.app.logout.viewLogoutShopFailure", noteMap);
        addSubscribe(mApiService.getViewLogoutShopFailure(params)
                .compose(SchedulersCompat.<LogoutStoreFailResponse>applyIoSchedulers())
                .flatMap(new HttpResultFunc<LogoutStoreFailResponse>())
                .subscribe(new BaseSubscriber<LogoutStoreFailResponse>() {

                    @Override
                    public void onNext(LogoutStoreFailResponse result) {
                        // Whatever HttpResultFunc emits is forwarded, with no null check.
                        mView.showViewLogoutShopFailure(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view gets no callback on failure; only BaseSubscriber's handling
                        // runs.
                        super.onError(e);
                    }
                })
        );
    }
}
