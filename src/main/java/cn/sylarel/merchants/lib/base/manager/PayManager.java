/*
 * Builds payment requests and returns them as Observables without subscribing, so callers choose
 * threads and handle results. Both requests are composed with ParamsManager.composeParams and
 * flatMapped through HttpResultFunc into the response type. The instance is created lazily with
 * double-checked locking.
 */
package cn.sylarel.merchants.lib.base.manager;

import cn.sylarel.merchants.lib.base.http.HttpClientManager;
import cn.sylarel.merchants.lib.base.http.HttpResultFunc;
import cn.sylarel.merchants.lib.base.http.ParamsManager;
import cn.sylarel.merchants.lib.base.model.response.PaySignResponse;
import cn.sylarel.merchants.lib.base.model.response.PayWayResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

@ModuleAnnotation("lib.base")
public class PayManager {

    private static volatile PayManager INSTANCE;

    /**
     * The volatile field plus the second null check inside the lock stop two threads from each
     * constructing a PayManager on first use.
     */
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

    /**
     * No schedulers are applied here, unlike CellPhoneLogManager, so the caller must add them
     * before subscribing.
     */
    public Observable<PayWayResponse> getPayWayList() {
        Map params = ParamsManager.composeParams("mtop.account.payWays", new HashMap());
        return HttpClientManager.getInstance().getApiService().getPayWayList(params)
                .flatMap(new HttpResultFunc());
    }

    /**
     * orderId and payType are sent as given under those keys to mtop.payment.orderSign.
     */
    public Observable<PaySignResponse> getPaySigns(String orderId, String payType) {
        Map<String, Object> data = new HashMap();
        data.put("orderId", orderId);
        data.put("payType", payType);
        Map<String, Object> params = ParamsManager.composeParams("mtop.payment.orderSign", data);
        return HttpClientManager.getInstance().getApiService().getPaySigns(params)
                .flatMap(new HttpResultFunc());
    }
}
