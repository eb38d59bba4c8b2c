/*
 * Pairs a refusal screen's view callbacks, for success, uploaded pictures and image picking, with
 * a presenter that submits an operation for an order and refund.
 */
package cn.sylarel.merchants.app.order.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.Picture;

import java.util.List;

public interface RefuseOperationContract {
    interface View extends IView {
        void refuseOperationSuccess();

        void uploadImageSuccess(List<Picture> pictures);

        void chooseImage();

    }

    interface Presenter extends IPresenter<View> {

        void refuseOperation(String orderId, String refundId, String operationType);
    }
}
