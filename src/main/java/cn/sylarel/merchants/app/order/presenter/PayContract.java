/*
 * Declares the payment screen pairing. The presenter fetches the pay methods for an order, a
 * signed payload for a chosen pay type, and completion signs. The view receives each result or a
 * shared doPayFail callback.
 */
package cn.sylarel.merchants.app.order.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.response.PaySignResponse;
import cn.sylarel.lib.base.model.response.PayWayResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public interface PayContract {
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    interface View extends IView {
        /**
         * payType is handed back with the signed response so the view knows which method the
         * payload was made for.
         */
        void doPay(PaySignResponse response, String payType);

        void doPayFail();

        /**
         * isMobile is passed through from the presenter's request unchanged, alongside the
         * completion signs.
         */
        void doPayCompletion(boolean isMobile, String signs);

        void showPayWayList(PayWayResponse response);
    }

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    interface Presenter extends IPresenter<View> {
        void getPayWayList(String orderId);

        void getPaySigns(String orderId, String payType);

        void getPayCompletion(boolean isMobile, String orderId);
    }
}
