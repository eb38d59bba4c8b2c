/*
 * Sends phone-contact records to the server. Each public method puts its arguments into a map,
 * wraps it with ParamsManager.composeParams under an API name, and sends it through the shared
 * ApiService. The response goes through HttpResultFunc and is then dropped, so callers get neither
 * a value nor an error back. The TYPE_ strings are public codes that callers can pass as the type
 * argument. The one instance is created lazily through a holder class.
 */
package cn.sylarel.merchants.lib.base.manager;

import cn.sylarel.merchants.lib.base.http.BaseSubscriber;
import cn.sylarel.merchants.lib.base.http.HttpClientManager;
import cn.sylarel.merchants.lib.base.http.HttpResultFunc;
import cn.sylarel.merchants.lib.base.http.ParamsManager;
import cn.sylarel.merchants.lib.base.http.SchedulersCompat;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("lib.base")
public class CellPhoneLogManager {

    /**
     * Codes named for merchant screens use the 1xxx range and codes named for purchaser screens
     * use 2xxx. They are sent as strings, not numbers.
     */
    public static final String TYPE_MERCHANT_OPPO_DETAIL = "1001";
    public static final String TYPE_MERCHANT_OPPO_ACCEPT = "1002";
    public static final String TYPE_MERCHANT_ORDER_DETAIL = "1003";
    public static final String TYPE_MERCHANT_REFUND_DETAIL = "1004";
    public static final String TYPE_PURCHASER_ORDER_DETAIL = "2001";
    public static final String TYPE_PURCHASER_REFUND_DETAIL = "2002";
    public static final String TYPE_PURCHASER_FOCUS = "2003";
    public static final String TYPE_PURCHASER_SHOP_DETAIL = "2101";
    public static final String TYPE_PURCHASER_PRODUCT_DETAIL = "2102";

    /**
     * Holder idiom: INSTANCE is built only when getInstance first touches this class. Class
     * initialization runs once, so concurrent first calls all get the same manager.
     */
    @ModuleAnnotation("lib.base")
    private static class CellPhoneLogHolder {
        private static final CellPhoneLogManager INSTANCE = new CellPhoneLogManager();
    }

    public static CellPhoneLogManager getInstance() {
        return CellPhoneLogHolder.INSTANCE;
    }

    /**
     * Same request shape as makeCallPhone, plus shopId, sent under the receivePhone API name. Null
     * arguments go into the HashMap unchanged.
     */
    public void makeReceivePhone(String mobile, String type, String remark, String shopId) {
        Map<String, Object> data = new HashMap<>();
        data.put("mobile", mobile);
        data.put("type", type);
        data.put("remark", remark);
        data.put("shopId", shopId);
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.store.receivePhone", data);
        // applyIoSchedulers is composed before HttpResultFunc here, which is the reverse of the
        // order LocalUrlManager uses.
        HttpClientManager.getInstance().getApiService().receivePhone(params)
            .compose(SchedulersCompat.applyIoSchedulers())
            .flatMap(new HttpResultFunc())
            .subscribe(new BaseSubscriber<Object>() {
                @Override
                public void onCompleted() {
                    super.onCompleted();
                }

                // onError and onNext are empty, so a failed request is not retried or reported and
                // the server's reply is ignored.
                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Object o) {

                }
            });
    }

    /**
     * Records an outgoing call with mobile, type and remark only (no shopId) under the callPhone
     * API name. Results are handled the same way as in makeReceivePhone.
     */
    public void makeCallPhone(String mobile, String type, String remark) {
        Map<String, Object> data = new HashMap<>();
        data.put("mobile", mobile);
        data.put("type", type);
        data.put("remark", remark);
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.store.callPhone", data);
        HttpClientManager.getInstance().getApiService().callPhone(params)
            .compose(SchedulersCompat.applyIoSchedulers())
            .flatMap(new HttpResultFunc())
            .subscribe(new BaseSubscriber<Object>() {
                @Override
                public void onCompleted() {
                    super.onCompleted();
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Object o) {

                }
            });
    }
}
