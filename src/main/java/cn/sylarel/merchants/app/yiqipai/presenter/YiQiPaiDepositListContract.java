/*
 * Declares the deposit list screen's contract. The view takes a boolean success flag through
 * showRespon and an order count as a String through showOrderCount. The presenter exposes a single
 * sendMessage call that takes no arguments.
 */
package cn.sylarel.merchants.app.yiqipai.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;

import com.alberio.muf.plugin.ModuleAnnotation;

/** * @Description: 保证金列表界面的contract*/
@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public interface YiQiPaiDepositListContract {
    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    interface View extends IView {
        //返回是否成功
        void showRespon(boolean result);
        //返回订单数量
        void showOrderCount(String orderCount);
    }

    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    interface Presenter extends IPresenter<YiQiPaiDepositListContract.View> {
        void sendMessage();
    }
}
