/*
 * Presenter that saves the shop's trade settings: it reads the status and the minimum order money
 * from a DealSetting, posts them under the modifyShopCantrade service method, and reports back to
 * the view. On success the view gets the status and the unscaled minimum. On error it gets the
 * exception message, after BaseSubscriber has done its own handling.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.DealSetting;
import cn.sylarel.lib.base.model.response.HttpResult;
import cn.sylarel.merchants.app.store.http.ApiService;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class StoreDealSettingPresenter extends BasePresenter<StoreDealSettingContract.View> implements StoreDealSettingContract.Presenter {

    ApiService mApiService;

    {
        // Created at construction, so PostDealSetting can use it directly.
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    /**
     * 交易设置
     *
     * @param dealSetting 请求
     */
    @Override
    public void PostDealSetting(final DealSetting dealSetting) {
        Map<String, Object> map = new HashMap<>();
        map.put("status", dealSetting.getStatus());
        // The minimum is multiplied by 100 before sending, e.g. 15 is sent as 1500, while the
        // success callback passes the original 15 back to the view.
        map.put("minOrderMoney", dealSetting.getMinOrderMoney() * 100);
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.store.modifyShopCantrade", map);
        addSubscribe(mApiService.postDealSetting(params).compose(SchedulersCompat.<HttpResult<Object>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<>()).subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        mView.postDealSettingSuccess(dealSetting.getStatus(),dealSetting.getMinOrderMoney());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.getFailed(e.getMessage());
                    }
                })
        );
    }

}
