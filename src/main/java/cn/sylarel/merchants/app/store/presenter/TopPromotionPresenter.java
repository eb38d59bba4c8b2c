/*
 * Loads top promotion service info and creates a promotion order through one ApiService instance
 * held for the presenter's life. Each method shows a progress dialog, builds parameters with
 * ParamsManager.composeParams, applies the schedulers before unwrapping the HttpResult with
 * HttpResultFunc, passes the payload to the view and dismisses the dialog on completion or error.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.HttpResult;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.TopPromotionInfoResponse;
import cn.sylarel.merchants.app.store.model.response.TopPromotionOrder;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class TopPromotionPresenter extends BasePresenter<TopPromotionContract.View> implements TopPromotionContract.Presenter {
    private ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);

    @Override
    public void getTopPromotionInfo(String topType, String keyword) {
        mView.showProgressDialog();
        Map<String, Object> ext = new HashMap<>();
        // topType is sent under the key id, and it is the only field in this request.
        ext.put("id", topType);
        Map<String, Object> params = ParamsManager.composeParams("mtop.spread.buySpreadTopServerInfo", ext);
        addSubscribe(mApiService.geTinventory(params)
                .compose(SchedulersCompat.<HttpResult<TopPromotionInfoResponse>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<TopPromotionInfoResponse>())
                .subscribe(new BaseSubscriber<TopPromotionInfoResponse>() {
                    @Override
                    public void onNext(TopPromotionInfoResponse response) {
                        mView.showDataSuccess(response);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // mView is checked for null before closing the dialog, so a null view at
                        // error time is skipped rather than dereferenced.
                        if (mView != null)
                            mView.dismissProgressDialog();
                    }
                }));
    }

    @Override
    public void createTopPromotionOrder(String item, int version, String buyType) {
        mView.showProgressDialog();
        Map<String, Object> ext = new HashMap<>();
        // The three arguments are renamed for the request: item becomes comboId, version becomes
        // funcType and buyType is sent as extMap, all in one ext map.
        ext.put("comboId", item);
        ext.put("funcType", version);
        ext.put("extMap", buyType);
        Map<String, Object> params = ParamsManager.composeParams("mtop.buy.ssCreateOrder", ext);
        addSubscribe(mApiService.createTopPromotionOrder(params)
                .compose(SchedulersCompat.<HttpResult<TopPromotionOrder>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<TopPromotionOrder>())
                .subscribe(new BaseSubscriber<TopPromotionOrder>() {
                    @Override
                    public void onNext(TopPromotionOrder response) {
                        // A null order is not passed to the view; the dialog still closes in
                        // onCompleted.
                        if (response != null) {
                            mView.showTopPromotionSuccess(response);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first so the base subscriber's error handling is kept
                        // before the dialog is dismissed.
                        super.onError(e);
                        mView.dismissProgressDialog();
                    }
                }));
    }
}
