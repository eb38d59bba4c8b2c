package cn.sylarel.lib.base.manager;

import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.model.response.PayInfo;
import cn.sylarel.lib.base.model.response.PayResLink;
import cn.sylarel.lib.base.model.response.PaySignResponse;
import cn.sylarel.lib.base.model.response.PayWayResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class PayManager {

    private static volatile PayManager INSTANCE;

    public static PayManager getInstance() {
        if (INSTANCE == null) {
            synchronized (PayManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PayManager();
                }
            }
        }
        return INSTANCE;
    }

    public Observable<PayWayResponse> getPayWayList(String saasPay) {
        Map<String, Object> params = new HashMap<>();
        params.put("saasPay", saasPay);
        Map<String, Object> paramsComplete = ParamsManager.composeParams("mtop.account.payWays",
                params, "3.0");
        return HttpClientManager.getInstance().getApiService().getPayWayList(paramsComplete)
                .flatMap(new HttpResultFunc<PayWayResponse>());
    }

    public Observable<PayInfo> getPayInit(String bizId) {
        Map<String, Object> params = new HashMap<>();
        params.put("bizOrderId", bizId);
        Map<String, Object> paramsNew = ParamsManager.composeParams("mtop.auction.buyer.payInit", params);
        return HttpClientManager.getInstance().getApiService().payInit(paramsNew).flatMap(
                new HttpResultFunc<PayInfo>());
    }

    public Observable<PayResLink> getPaySuccessLink(String bizOrderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("bizOrderId", bizOrderId);
        Map<String, Object> paramsNew = ParamsManager.composeParams(
                "mtop.auction.paySuccess.link", params);
        return HttpClientManager.getInstance().getApiService().getPaySuccessLink(paramsNew).flatMap(
                new HttpResultFunc<PayResLink>());
    }

    public Observable<PaySignResponse> getPaySigns(String orderId, String payType) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("payType", payType);
        Map<String, Object> paramsNew = ParamsManager.composeParams("mtop.payment.orderSign",
                params, "3.0");
        return HttpClientManager.getInstance().getApiService().getPaySigns(paramsNew)
                .flatMap(new HttpResultFunc<PaySignResponse>());
    }

    public Observable<PaySignResponse> getYiQiPaiPaySigns(String orderId, String payType) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("payType", payType);
        Map<String, Object> paramsNew = ParamsManager.composeParams("mtop.payment.auction.preOrderSign",
                params, "2.0");
        return HttpClientManager.getInstance().getApiService().getPaySigns(paramsNew)
                .flatMap(new HttpResultFunc<PaySignResponse>());
    }

    public Observable<String> getPayCompletionSigns(String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        Map<String, Object> paramsNew = ParamsManager.composeParams("mtop.payment.pc.payCompletion", params);
        return HttpClientManager.getInstance().getApiService().getPayCompletion(paramsNew)
                .flatMap(new HttpResultFunc<String>());
    }

    public Observable<String> getYiQiPaiPayCompletionSigns(String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        Map<String, Object> paramsNew = ParamsManager.composeParams("mtop.auction.order.payCompletion",
                params);
        return HttpClientManager.getInstance().getApiService().getPayCompletion(paramsNew)
                .flatMap(new HttpResultFunc<String>());
    }
}
