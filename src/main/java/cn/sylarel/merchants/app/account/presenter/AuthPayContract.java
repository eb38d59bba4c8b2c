/*
 * Pairs a view and a presenter for an order payment flow in which each presenter request is
 * answered by a matching view callback: getAuthServiceOrder by showAuthServiceOrder, getPayWayList
 * by showPayWayList, getPaySigns by doPay or doPayFail, and getPayCompletion by doPayCompletion or
 * doPayFail.
 */
package cn.sylarel.merchants.app.account.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.response.PaySignResponse;
import cn.sylarel.lib.base.model.response.PayWayResponse;
import cn.sylarel.merchants.app.account.model.response.AuthServiceOrder;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public interface AuthPayContract {

    @ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
    interface View extends IView {
        void showAuthServiceOrder(AuthServiceOrder authServiceOrder);
        void showPayWayList(PayWayResponse payWayResponse);
        /**
         * Receives the signed payment data together with the pay type the presenter was asked for,
         * so both travel to the view in one call.
         */
        void doPay(PaySignResponse paySignResponse, String payType);
        void doPayCompletion(boolean whetherButtonMode, String resultStatus);
        void doPayFail();
    }

    @ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
    interface Presenter extends IPresenter<View> {
        void getAuthServiceOrder(String comboId);
        void getPayWayList(String orderId);
        void getPaySigns(String orderId, String payType);
        void getPayCompletion(boolean whetherButtonMode, String resultStatus);
    }
}
