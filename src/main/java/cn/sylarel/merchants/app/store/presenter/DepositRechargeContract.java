/*
 * A presenter creates a deposit order for an amount, and its view is told whether the order was
 * created. DepositRechargeContract links the two.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.store.model.response.DepositOrderResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface DepositRechargeContract {
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {
        /**
         * The amount is passed as a double, and the presenter decides how it is sent.
         */
        void getDepositOrder(double premoney);

    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView {
        void createDepositOrderSuccess(DepositOrderResponse response);

        void createDepositOrderFailure();

    }
}
