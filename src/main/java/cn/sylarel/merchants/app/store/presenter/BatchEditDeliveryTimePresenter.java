/*
 * Sends a batch delivery-time change and keeps a progress dialog up while the request runs. The
 * ids, the delivery time and the draft flag are wrapped with the operation name by ParamsManager.
 * The request runs on the IO schedulers, and HttpResultFunc unwraps the reply. Success reaches the
 * view through SuccessfullyModified. The dialog is closed on whichever terminal event arrives,
 * completion or error.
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
public class BatchEditDeliveryTimePresenter extends BasePresenter<BatchEditDeliveryTimeContract.View>
        implements BatchEditDeliveryTimeContract.Presenter {
    private ApiService mApiService;

    public BatchEditDeliveryTimePresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void batchUpdateDeliveryTime(final String prdIds, final int deliveryTime, final boolean isDraft) {
        // The dialog opened here is closed in onCompleted or in onError. RxJava delivers only one
        // of those, so each request dismisses the dialog once.
        mView.showProgressDialog();
        ApiService apiService = HttpClientManager.getInstance().getApiService(ApiService.class);
        Map<String, Object> params = new HashMap<>();
        params.put("prodIds", prdIds);
        // deliveryTime is sent as the raw int the caller passes, with no range check here.
        params.put("deliveryTime", deliveryTime);
        params.put("isDraft", isDraft);
        Map<String, Object> map = ParamsManager.composeParams("mtop.shop.prod.batchUpdateDeliveryTime", params);
        addSubscribe(apiService.batchUpdateDeliveryTime(map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object s) {
                        // SuccessfullyModified runs before onCompleted, so the view gets the
                        // result while the dialog is still showing.
                        mView.SuccessfullyModified();
                    }

                    @Override
                    public void onCompleted() {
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
