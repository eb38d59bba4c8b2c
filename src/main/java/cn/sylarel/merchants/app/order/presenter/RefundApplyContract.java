/*
 * Declares the contract between a refund-application screen and its presenter. The presenter can
 * load an existing refund application by trade and refund ID, load initial refund data by trade
 * and sub-trade ID, and modify or submit an application built as a RefundInfoRequest. The view
 * declares show, success and failure callbacks for these calls, plus image choosing and upload
 * results.
 */
package cn.sylarel.merchants.app.order.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.merchants.app.order.model.request.RefundInfoRequest;
import cn.sylarel.merchants.app.order.model.response.RefundInfo;
import cn.sylarel.merchants.app.order.model.response.RefundInit;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public interface RefundApplyContract {

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    interface Presenter extends IPresenter<View> {

        void getRefundApply(String tradeId, String refundId);

        void initRefundInfo(String tradeId, String subTradeId);

        void modifyRefundApply(RefundInfoRequest refundInfoRequest);

        void submitRefundApply(RefundInfoRequest refundInfoRequest);
    }

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    interface View extends IView {

        void getRefundApplyFailure();

        void getRefundInitFailed();

        /**
         * The modify and submit success callbacks each receive a refund ID as a String.
         */
        void modifyRefundSuccess(String refundId);

        void modifyRefundFailure();

        void showRefundApply(RefundInfo refundInfo);

        void showRefundInit(RefundInit refundInit);

        void showStatusChanged();

        void chooseImage();

        void submitRefundSuccess(String refundId);

        void submitRefundFailure();

        /**
         * Takes a list of Picture objects, while chooseImage takes no arguments.
         */
        void uploadImageSuccess(List<Picture> picture);
    }
}
