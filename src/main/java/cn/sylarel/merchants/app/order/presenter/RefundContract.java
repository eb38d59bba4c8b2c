/*
 * Declares the refund screen's presenter and view roles and how they pair up. The presenter takes
 * an order id to start a refund or to load its initial refund data. It reports each outcome back
 * only through one success and one failure callback per request on the view.
 */
package cn.sylarel.merchants.app.order.presenter;

import cn.sylarel.merchants.app.order.model.response.RefundInit;
import cn.sylarel.merchants.lib.base.IPresenter;
import cn.sylarel.merchants.lib.base.IView;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("app.order")
public interface RefundContract {

    @ModuleAnnotation("app.order")
    interface Presenter extends IPresenter<View> {
        //发起退单
        void addRefund(String bizOrderId, String explain, String reason);

        //获取退单初始信息
        void getRefundInfo(String bizOrderId);
    }

    @ModuleAnnotation("app.order")
    interface View extends IView {
        //发起退单成功
        void addFrfundSuccess();
        //发起退单失败
        void addFrfundFailed();
        //查询订单退款初始信息请求成功
        void showRefundInfo(RefundInit obj);
        //查询订单退款初始信息请求失败
        void getRefundInfoFailed();
    }
}
