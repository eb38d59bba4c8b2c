/*
 * Payment runs in three steps: list the payment methods for an order, fetch the signing data for
 * the chosen method, then query the payment result. Each presenter call has a matching view
 * callback, and any step can fail through doPayFail. DepositPayPresenter implements the presenter
 * side.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.response.PaySignResponse;
import cn.sylarel.lib.base.model.response.PayWayResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface DepositPayContract {
    /**
     * All three calls take the order id, and getPaySigns also takes the method the user picked.
     */
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View>{
        /**
         * 获取支付方式列表
         */
        void getPayWayList(String orderId);

        /**
         * 获取支付所需数据
         * @param orderId
         * @param payWay
         */
        void getPaySigns( String orderId, String payWay);

        /**
         * 获取支付结果
         * @param status 当前按钮状态
         * @param orderId
         */
        void getPayCompletion(boolean status, String orderId);
    }

    /**
     * doPay receives the same payWay that was passed to getPaySigns, and doPayCompletion receives
     * the unchanged status flag from getPayCompletion.
     */
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView{
        /**
         * 展示支付方式列表
         */
        void showPayWayList(PayWayResponse payWayResponse);

        /**
         * 执行支付
         * @param paySignResponse
         * @param payWay
         */
        void doPay(PaySignResponse paySignResponse, String payWay);

        /**
         * 支付完成的操作
         * @param status 当前按钮状态
         * @param payResult 支付结果
         */
        void doPayCompletion(boolean status, String payResult);

        /**
         * 支付失败的操作
         */
        void doPayFail();
    }



}
