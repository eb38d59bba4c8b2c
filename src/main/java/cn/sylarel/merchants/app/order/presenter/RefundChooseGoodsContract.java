/*
 * Declares the contract for a screen that picks goods to refund. The presenter has one request,
 * initRefundInfo, taking an order ID and a sub-order ID; the view receives either RefundInit data
 * or a failure callback with no arguments.
 */
package cn.sylarel.merchants.app.order.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.order.model.response.RefundInit;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public interface RefundChooseGoodsContract {
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    interface Presenter extends IPresenter<View> {

        void initRefundInfo(String tradeId, String subTradeId);
    }

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    interface View extends IView {

        void showRefundInit(RefundInit refundInit);

        void getRefundInitFailure();
    }
}
