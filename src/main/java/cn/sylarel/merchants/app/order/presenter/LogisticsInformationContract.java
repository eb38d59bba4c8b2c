/*
 * Pairs the view and presenter for an order's logistics: the presenter loads logistics for a role
 * type and order id, and the view receives either the response or a failure signal.
 */
package cn.sylarel.merchants.app.order.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.order.model.response.LogisticsInfoResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public interface LogisticsInformationContract {
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    interface View extends IView {
        void showLogisticsInfo(LogisticsInfoResponse response);

        void showLogisticsInfoFail();
    }

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    interface Presenter extends IPresenter<LogisticsInformationContract.View> {
        /**
         * isUpdate decides whether a progress dialog is opened and closed around the request.
         */
        void getLogisticsInfo(int roleType, String bizOrderId, boolean isUpdate);
    }
}
