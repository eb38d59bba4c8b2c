/*
 * Declares the view and presenter for paying an order by ID: the Presenter loads the order, its
 * pay ways, a signature for a chosen pay way and the completion state, and the View has a hook for
 * each plus doPayFail.
 */
package cn.sylarel.ai.presenter.contract;

import cn.sylarel.ai.model.DouPayOrder;
import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.response.PaySignResponse;
import cn.sylarel.lib.base.model.response.PayWayResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public interface DouPayContract {

    @ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
    interface View extends IView {
        void showDouOrderInfo(DouPayOrder douPayOrder);

        void showPayWayList(PayWayResponse response);

        void doPay(PaySignResponse paySignResponse, String payWay);

        void doPayFail();

        void doPayCompletion(boolean stat, String orderId);
    }

    @ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
    interface Presenter extends IPresenter<View> {

        void getDouOrderInfo(String orderId);

        void getPayWayList(String orderId);

        /**
         * Here payWay comes before orderId, while View.doPay takes the PaySignResponse first and
         * payWay second.
         */
        void getPaySigns(String payWay, String orderId);

        void getPayCompletion(boolean stat, String orderId);
    }
}
