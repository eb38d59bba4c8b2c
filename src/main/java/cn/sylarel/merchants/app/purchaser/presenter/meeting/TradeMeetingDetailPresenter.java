/*
 * Fetches a single trade meeting and a customer service contact for the detail view. Each method
 * builds a parameter map and wraps it with ParamsManager.composeParams under a method name. It
 * then calls ApiService, unwraps the payload type with HttpResultFunc, and forwards a non-null
 * result to mView. A null payload is dropped without telling the view.
 */
package cn.sylarel.merchants.app.purchaser.presenter.meeting;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.purchaser.http.ApiService;
import cn.sylarel.merchants.app.purchaser.model.response.TradeMeeting;

import com.sylarel.common.model.response.CustomerServiceResponse;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class TradeMeetingDetailPresenter extends BasePresenter<TradeMeetingDetailContract.View> implements TradeMeetingDetailContract.Presenter {

    /**
     * Looked up once when the presenter is built and shared by both requests.
     */
    private ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);

    @Override
    public void getTradeMeetingDetail(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        // The id is sent under the key "id"; a null id goes into the HashMap as is.
        Map<String, Object> params = ParamsManager.composeParams("mtop.order.yibuy.tradeMeetingDetail", map);
        addSubscribe(mApiService.getTradeMeetingDetail(params).compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<TradeMeeting>())
                .subscribe(new BaseSubscriber<TradeMeeting>() {
                    @Override
                    public void onNext(TradeMeeting tradeMeeting) {
                        // A null payload leaves the view unchanged, and errors get only the
                        // default BaseSubscriber handling.
                        if (tradeMeeting != null) {
                            mView.showTradeMeetingDetail(tradeMeeting);
                        }
                    }
                }));
    }

    @Override
    public void getCustomService() {
        Map<String, Object> paramsMap = new HashMap<>();
        // Requests the support account for scene 0, the only scene this presenter asks for.
        paramsMap.put("scenes", 0);
        Map<String, Object> params = ParamsManager.composeParams("mtop.im.getSupportIMAccid", paramsMap);
        addSubscribe(mApiService.getCustomerService(params).compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<CustomerServiceResponse>())
                .subscribe(new BaseSubscriber<CustomerServiceResponse>() {
                    @Override
                    public void onNext(CustomerServiceResponse customerServiceResponse) {
                        if (customerServiceResponse != null) {
                            // The account id from the response becomes the view's receiveId.
                            mView.showCustomService(customerServiceResponse.getAccid(), customerServiceResponse.getShopId());
                        }
                    }
                }));
    }
}
