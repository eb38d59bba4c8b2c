/*
 * Checks whether the user qualifies for a given promotion type by calling the remote API, and
 * returns the answer as an Observable of RedirectResult. Callers reach it through a lazily created
 * singleton.
 */
package cn.sylarel.merchants.lib.base.manager;

import cn.sylarel.merchants.lib.base.enums.PromotionType;
import cn.sylarel.merchants.lib.base.http.HttpClientManager;
import cn.sylarel.merchants.lib.base.http.HttpResultFunc;
import cn.sylarel.merchants.lib.base.http.ParamsManager;
import cn.sylarel.merchants.lib.base.model.response.RedirectResult;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class PromotionManager {

    /**
     * Marked volatile so the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile PromotionManager INSTANCE;

    public static PromotionManager getInstance() {
        // The unlocked first check keeps later calls lock-free, and the second check inside the
        // lock stops two threads from both creating an instance.
        if (INSTANCE == null) {
            synchronized (PromotionManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PromotionManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 获取需要促销资质
     *
     * @param promotionType
     */
    public Observable<RedirectResult> checkPromotionByType(PromotionType promotionType) {

        Map<String, Object> params = new HashMap<>();
        params.put("type", promotionType.getType());
        // Sends the type under "type" with method "mtop.spread.qualification.check" and the extra
        // argument "2.0"; a null promotionType throws at getType, and no scheduler or subscription
        // is applied here.
        params = ParamsManager.composeParams("mtop.spread.qualification.check", params, "2.0");
        return HttpClientManager.getInstance().getApiService().checkPromotion(params).flatMap(new
                HttpResultFunc<RedirectResult>());
    }
}
