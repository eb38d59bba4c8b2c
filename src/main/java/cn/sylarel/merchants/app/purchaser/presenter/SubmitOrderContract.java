/*
 * Contract for the order-submission screen. The presenter loads order info for a request and
 * submits the order with a key string. The view shows the loaded info, address, receiver and
 * phone, then either the submit response or a failure message.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.purchaser.model.SubmitOrder;
import cn.sylarel.merchants.app.purchaser.model.request.SubmitOrderRequest;
import cn.sylarel.merchants.app.purchaser.model.response.SubmitOrderInfo;
import cn.sylarel.merchants.app.purchaser.model.response.SubmitOrderResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public interface SubmitOrderContract {

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface Presenter extends IPresenter<View> {
        void loadSubmitOrderInfo(SubmitOrderRequest orderRequest);

        /**
         * Takes only the key string, so any order details the submission needs must already be
         * held by the presenter from an earlier loadSubmitOrderInfo call.
         */
        void submitProductOrder(String smsKey);
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface View extends IView {
        void setOrderAllInvalid(boolean isAllInvalid);

        void showSubmitOrderInfo(SubmitOrderInfo submitOrderInfo, List<SubmitOrder> submitOrderList);

        void showExtraInfo(String address, String receiver, String phone);

        void submitProductOrderSuccess(SubmitOrderResponse submitOrderResponse);

        /**
         * This failure path carries just a message string, not a response object.
         */
        void submitFailOrderInvalid(String msg);
    }
}
