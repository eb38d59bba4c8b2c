/*
 * Pairs the logistics-entry screen with its presenter: the presenter requests auto-discern data
 * for a logistics number and submits return logistics details, and the view gets a success and a
 * failure callback for each.
 */
package cn.sylarel.merchants.app.order.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.order.model.response.AutoDiscern;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public interface FillInLogisticsContract {
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    interface View extends IView {

        void showAutoDiscern(AutoDiscern autoDiscern);

        void showAutoDiscernFail();

        void submitLogisticsSuccess();

        void submitLogisticsFailure();
    }

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    interface Presenter extends IPresenter<FillInLogisticsContract.View> {

        void getAutoDiscern(String logisticsNo);

        /**
         * Implemented by FillInLogisticsPresenter, which sends orderId under the key refundId.
         */
        void submitRefundLogistics(String orderId, String logisticsNo, String logisticsCompanyId);
    }
}
