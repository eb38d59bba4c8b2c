/*
 * Loads all sales data for the store in a single request and shows it on the view. The request has
 * no arguments of its own. It is still wrapped with ParamsManager.composeParams so it carries the
 * operation name. The reply is unwrapped by HttpResultFunc and then scheduled. Success goes to
 * showSaleData, and failure runs BaseSubscriber's handling before the view shows its error view.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.SaleDataResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

/**
 * the class is for
 *   销售数据
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class DataPresenter extends BasePresenter<DataContract.View>
    implements DataContract.Presenter{

    @Override
    public void getSaleDatas() {
        // The empty map means the operation needs no parameters, but composeParams still adds the
        // operation name.
        Map<String, Object> requestBean = ParamsManager.composeParams
                ("mtop.bill.data.getDataAll",new HashMap<String, Object>());
        Subscription subscription = HttpClientManager.getInstance().getApiService(ApiService.class)
        .getStoreSaleData(requestBean).flatMap(new HttpResultFunc<SaleDataResponse>())
                .compose(SchedulersCompat.<SaleDataResponse>applyIoSchedulers())
                .subscribe(new BaseSubscriber<SaleDataResponse>() {
                    @Override
                    public void onNext(SaleDataResponse saleDataResponse) {
                        mView.showSaleData(saleDataResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // No retry is made, so the view decides how to let the user reload.
                        mView.showErrorView();
                    }
                });
        addSubscribe(subscription);
    }

}
