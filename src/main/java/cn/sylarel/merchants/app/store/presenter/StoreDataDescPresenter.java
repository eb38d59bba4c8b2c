/*
 * Saves the shop's description text. updateShopDesc puts it in a one-entry map and composes it
 * under mtop.shop.store.modifyShopIntroduce. It posts the map through the store ApiService's
 * updateShopInfo and calls the view's updateShopDescSuccess when a reply arrives.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.store.http.ApiService;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class StoreDataDescPresenter extends BasePresenter<StoreDataDescContract.View>
        implements StoreDataDescContract.Presenter {

    ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);

    @Override
    public void updateShopDesc(String shopDesc) {
        Map<String, Object> params = new HashMap<>();
        // The text is sent under the key outline; a null shopDesc is stored as a null value, since
        // HashMap accepts null values.
        params.put("outline", shopDesc);
        Map<String, Object> paramsComp = ParamsManager.composeParams("mtop.shop.store.modifyShopIntroduce",
                params);
        addSubscribe(mApiService.updateShopInfo(paramsComp)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        mView.updateShopDescSuccess();

                    }
                }));
    }
}
