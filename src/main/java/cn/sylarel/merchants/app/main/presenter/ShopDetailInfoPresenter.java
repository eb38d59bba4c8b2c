/*
 * Fetches one shop's detail info and changes the user's follow status for it, reporting the
 * results to the view. Each call builds a parameter map, wraps it with ParamsManager.composeParams
 * under an API method name, and subscribes to the matching ApiService call. Every call uses the
 * same SchedulersCompat and HttpResultFunc chain and is registered through addSubscribe. The
 * presenter keeps no state between calls except the API service.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.merchants.app.main.http.ApiService;
import cn.sylarel.merchants.app.main.model.response.ShopDetailInfoResponse;
import cn.sylarel.merchants.lib.base.BasePresenter;
import cn.sylarel.merchants.lib.base.http.BaseSubscriber;
import cn.sylarel.merchants.lib.base.http.HttpClientManager;
import cn.sylarel.merchants.lib.base.http.HttpResultFunc;
import cn.sylarel.merchants.lib.base.http.ParamsManager;
import cn.sylarel.merchants.lib.base.http.SchedulersCompat;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("app.main")
public class ShopDetailInfoPresenter extends BasePresenter<ShopDetailInfoContract.View> implements ShopDetailInfoContract.Presenter {
    private ApiService mApiService;


    {
        // Taken once per presenter instance from the shared HttpClientManager.
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getInfo(String shopId) {
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", shopId);
        params = ParamsManager.composeParams("mtop.shop.store.getShopDetailV5Info", params);
        addSubscribe(mApiService.getShopDetailInfoAndCard(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ShopDetailInfoResponse>())
                .subscribe(new BaseSubscriber<ShopDetailInfoResponse>() {
                    @Override
                    public void onNext(ShopDetailInfoResponse response) {
                        // A null response counts as a failure and shows the same error view as a
                        // request error.
                        if (response != null) {
                            mView.showInfo(response);
                        } else {
                            mView.showError();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Only calls super; the view gets no callback when the request completes.
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showError();
                    }
                }));
    }

    @Override
    public void focusList(String shopId, String followStatus) {
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", shopId);
        // followStatus is sent as it is; the caller decides its value.
        params.put("status", followStatus);
        params = ParamsManager.composeParams("mtop.shop.store.changeFollow", params);
        addSubscribe(mApiService.changeFollow(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // The response body is ignored; any emitted item counts as a successful
                        // follow change.
                        mView.showFocusResult();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only BaseSubscriber's handling runs here, so the view is not told when a
                        // follow change fails.
                        super.onError(e);
                    }
                }));
    }
}
