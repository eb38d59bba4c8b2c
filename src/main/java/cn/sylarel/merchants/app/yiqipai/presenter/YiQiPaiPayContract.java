/*
 * Declares the calls between the payment screen and its presenter for one order: the list of pay
 * ways, the initial pay info, the payment signature for a chosen pay type, and the completion
 * check. The view has one result callback per request and a shared doPayFail.
 */
package cn.sylarel.merchants.app.yiqipai.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.response.PayInfo;
import cn.sylarel.lib.base.model.response.PaySignResponse;
import cn.sylarel.lib.base.model.response.PayWayResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public interface YiQiPaiPayContract {
    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    interface Presenter extends IPresenter<View> {

        void getPayWayList(String orderId);

        void getPayInit(String orderId);

        /**
         * Its result reaches the view through doPay with the same payType.
         */
        void getYiQiPaiPaySigns(String orderId, String payType);

        /**
         * buttonMode is passed back unchanged in doPayCompletion, so the view knows which path
         * started the check.
         */
        void getPayCompletion(boolean buttonMode, String orderId);

    }

    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    interface View extends IView {

        void showPayWayList(PayWayResponse result);

        void responsePayInfo(PayInfo result);

        void doPay(PaySignResponse response, String payType);

        /**
         * Called when either the signature request or the completion request fails.
         */
        void doPayFail();

        void doPayCompletion(boolean buttonMode, String result);

    }
}
