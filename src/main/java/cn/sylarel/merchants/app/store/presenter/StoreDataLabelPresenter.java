/*
 * Fetches system category labels and saves store manager info through the store module's
 * ApiService. Each method composes the caller's request under a method name with ParamsManager and
 * sends it. HttpResultFunc turns the reply into the typed payload, and the subscription is
 * registered with addSubscribe. The view is called only on success; errors go only to
 * BaseSubscriber.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.request.GetSysLabelRequest;
import cn.sylarel.merchants.app.store.model.request.PostStoreMessageRequest;
import cn.sylarel.merchants.app.store.model.response.GetSysLabelResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;
import java.util.Map;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class StoreDataLabelPresenter extends BasePresenter<StoreDataLabelContract.View>
        implements StoreDataLabelContract.Presenter {

    ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);

    @Override
    public void getSysLabel(GetSysLabelRequest request) {
        Map<String, Object> params = ParamsManager.composeParams("mtop.cat.sysCates", request);
        addSubscribe(mApiService.getSysLabels(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<List<GetSysLabelResponse>>())
                .subscribe(new BaseSubscriber<List<GetSysLabelResponse>>() {
                    @Override
                    public void onNext(List<GetSysLabelResponse> getSysLabelResponses) {
                        mView.getSuccess(getSysLabelResponses);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }

                }));
    }

    @Override
    public void getSysChildLabel(GetSysLabelRequest request) {
        // Uses the same method name and getSysLabels call as getSysLabel. Only the request
        // contents and the view callback differ, so results from the two calls land in separate
        // view methods even when both are in flight.
        Map<String, Object> params = ParamsManager.composeParams("mtop.cat.sysCates", request);
        addSubscribe(mApiService.getSysLabels(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<List<GetSysLabelResponse>>())
                .subscribe(new BaseSubscriber<List<GetSysLabelResponse>>() {
                    @Override
                    public void onNext(List<GetSysLabelResponse> getSysLabelResponses) {
                        // Routed to getChildSuccess rather than getSuccess, which is how the view
                        // separates these results from those of getSysLabel.
                        mView.getChildSuccess(getSysLabelResponses);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }

                }));

    }

    @Override
    public void setStoreInfo(PostStoreMessageRequest request) {
        // Same method name and postShopMessage call as StoreDataMessagePresenter.PostStoreMessage,
        // but success is reported through setStoreInfoSuccess, and nothing on the view is called
        // on error.
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.store.modifyShopManagerInfo", request);
        addSubscribe(mApiService.postShopMessage(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        mView.setStoreInfoSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }

                }));

    }
}
