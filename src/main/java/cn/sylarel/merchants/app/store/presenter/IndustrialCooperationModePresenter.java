/*
 * Loads and saves the factory cooperation-mode section for the current shop. getFactoryInfo asks
 * the infoByType operation for section type 3 and shows the reply; the other factory presenters
 * make the same call with 2 and 4. subBeasInfo sends edits through the factory modify operation
 * and reports success to the view.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.ShopManager;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.request.FactoryInfoRequest;
import cn.sylarel.merchants.app.store.model.response.FatoryInfoPageBenResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class IndustrialCooperationModePresenter extends BasePresenter<IndustrialCooperationModeContract.View> implements IndustrialCooperationModeContract.Presenter {
    @Override
    public void getFactoryInfo() {
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("type", 3);
        objectMap.put("shopId", ShopManager.getInstance().getShopId());
        Map<String, Object> map = ParamsManager.composeParams("mtop.shop.industrialBelt.factory.infoByType", objectMap);
        addSubscribe(HttpClientManager.getInstance().getApiService(ApiService.class).getFactoryInfo(map)
                .compose(SchedulersCompat.<FatoryInfoPageBenResponse>applyIoSchedulers())
                .flatMap(new HttpResultFunc<FatoryInfoPageBenResponse>())
                .subscribe(new BaseSubscriber<FatoryInfoPageBenResponse>() {
                    @Override
                    public void onNext(FatoryInfoPageBenResponse response) {
                        mView.showFactoryInfo(response);
                    }
                }));
    }

    @Override
    public void subBeasInfo(FactoryInfoRequest infoRequest) {
        // Writes the current shop id into the caller's request object, so the passed instance is
        // changed before it goes to composeParams.
        infoRequest.setShopId(ShopManager.getInstance().getShopId());
        Map<String, Object> map = ParamsManager.composeParams("mtop.shop.industrialBelt.factory.modify", infoRequest);
        // shopId is also added as a top-level entry of the composed map, on top of the field set
        // in the request; the quality and synthesize presenters do only the first.
        map.put("shopId",ShopManager.getInstance().getShopId());
        addSubscribe(HttpClientManager.getInstance().getApiService(ApiService.class).subBeasInfo(map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object object) {
                        mView.submitSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }
                }));
    }
}
