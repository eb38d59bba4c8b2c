/*
 * Fetches a shop's detail record by shopId and passes it to the view in one step. The request is
 * built with ParamsManager, composed with SchedulersCompat.applyIoSchedulers and unwrapped by
 * HttpResultFunc before the subscriber, registered with addSubscribe, receives it.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.main.http.ApiService;
import cn.sylarel.merchants.app.main.model.response.ShopDetailInfoResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class ShopInfoPresenter extends BasePresenter<ShopInfoContract.View> implements ShopInfoContract.Presenter {

    /**
     * Obtained once per presenter from HttpClientManager.getInstance() and reused for every call.
     */
    private final ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);

    @Override
    public void getShopInfo(String shopId) {
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", shopId);
        Map<String, Object> postParams = ParamsManager.composeParams("mtop.shop.store.getShopDetailV5Info", params);
        addSubscribe(mApiService.getShopDetailInfoAndCard(postParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ShopDetailInfoResponse>())
                .subscribe(new BaseSubscriber<ShopDetailInfoResponse>() {
                    @Override
                    public void onNext(ShopDetailInfoResponse detailInfoResponse) {
                        // A null payload is skipped, so the view is never called with nothing to
                        // show. Errors go only to BaseSubscriber, because onError is not
                        // overridden here.
                        if (null != detailInfoResponse) {
                            mView.showShopInfo(detailInfoResponse);
                        }
                    }
                }));
    }
}
