/*
 * Reports phone contacts to the server as fire-and-forget requests from a lazily created
 * singleton. Each call puts mobile, type and remark into a map, composes it under a store method
 * name, and subscribes at once on IO schedulers with empty onNext and onError handlers. The
 * receive variant also sends the shop id. Nothing is returned to the caller.
 */
package cn.sylarel.lib.base.manager;

import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class CellPhoneLogManager {

    /**
     * Type codes sent as strings: those whose names say MERCHANT start with 1, those that say
     * PURCHASER start with 2.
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
     * The holder class is loaded only on this first call, which makes creation lazy and
     * thread-safe through class initialisation.
     */
    public static CellPhoneLogManager getInstance() {
        return CellPhoneLogHolder.INSTANCE;
    }

    /**
     * Sends all four values under "mtop.shop.store.receivePhone"; a null argument is put into the
     * map as it stands.
     */
    public void makeReceivePhone(String mobile, String type, String remark, String shopId) {
        Map<String, Object> parm = new HashMap<>();
        parm.put("mobile", mobile);
        parm.put("type", type);
        parm.put("remark", remark);
        parm.put("shopId", shopId);
        Map<String, Object> params =
                ParamsManager.composeParams("mtop.shop.store.receivePhone", parm);
        HttpClientManager.getInstance().getApiService().receivePhone(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>()).subscribe(new BaseSubscriber<Object>() {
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

    /**
     * Same pattern as makeReceivePhone without a shop id, sent under "mtop.shop.store.callPhone"
     * through a separate API call.
     */
    public void makeCallPhone(String mobile, String type, String remark) {
        Map<String, Object> parm = new HashMap<>();
        parm.put("mobile", mobile);
        parm.put("type", type);
        parm.put("remark", remark);
        Map<String, Object> params =
                ParamsManager.composeParams("mtop.shop.store.callPhone", parm);
        HttpClientManager.getInstance().getApiService().callPhone(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>()).subscribe(new BaseSubscriber<Object>() {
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

    /**
     * Initialisation-on-demand holder that carries the single CellPhoneLogManager.
     */
    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    private static class CellPhoneLogHolder {
        private static final CellPhoneLogManager INSTANCE = new CellPhoneLogManager();
    }

}
