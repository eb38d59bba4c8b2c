/*
 * Fetches a single customer's details by id and passes them to the view. getCustomerInfo wraps the
 * id under the operation name with ParamsManager.composeParams and sends it through ApiService.
 * The reply is unwrapped by HttpResultFunc before the subscriber runs. Only onNext is overridden,
 * so a failed request reaches BaseSubscriber's default handling and the view receives nothing.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.CustomerDetail;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

/**
 * the class is for
 * 客户预览的p
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class CustomerPreviewPresenter extends BasePresenter<CustomerPreViewContract.View>
        implements CustomerPreViewContract.Presenter{
    @Override
    public void getCustomerInfo(String customerId) {
        Map<String,Object> map = new HashMap<>();
        // The server expects the customer id under the key contactId.
        map.put("contactId",customerId);
        Map<String, Object> requestBody = ParamsManager.composeParams(
                "mtop.bill.getContact", map);
        Subscription subscription = HttpClientManager.getInstance().getApiService(ApiService.class)
                .getCustomerDetail(requestBody)
                .flatMap(new HttpResultFunc<CustomerDetail>())
                .compose(SchedulersCompat.<CustomerDetail>applyIoSchedulers())
                .subscribe(new BaseSubscriber<CustomerDetail>(){
                    @Override
                    public void onNext(CustomerDetail customerDetail) {
                        // The view gets the unwrapped detail object as it arrives.
                        mView.showCustomerDetail(customerDetail);
                    }
                });
        addSubscribe(subscription);
    }
}
