/*
 * Declares the view and presenter sides of a screen that loads security deposit information with
 * one request that takes no arguments.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.store.model.response.DepositInfoResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface SecurityDepositContract {

    /**
     * The only data callback is showDepositInfo, which the presenter side calls with the whole
     * deposit info response.
     */
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView {
        /**
         * 展示保证金信息
         *
         * @param depositInfo
         */
        void showDepositInfo(DepositInfoResponse depositInfo);
    }


    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {
        /**
         * 获取保证金信息
         */
        void requestDepositInfo();
    }

}
