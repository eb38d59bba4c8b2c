/*
 * Declares the view and presenter for a balance payment detail screen. The presenter loads detail
 * for an item id and changes its pay type. The view receives the detail, an error, the end of a
 * refresh and a success flag for the pay type change.
 */
package cn.sylarel.merchants.app.yiqipai.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.yiqipai.model.result.BalancePaymentDetailResult;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public interface YiQiPaiBalancePaymentDetailContract {

    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    interface View extends IView {

        /**
         * 当出现错误时，显示错误界面
         */
        void showError();

        void refreshComplete();

        void showPoundageDetail(BalancePaymentDetailResult result);

        void changePayTypeCallback(boolean success);
    }


    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    interface Presenter extends IPresenter<YiQiPaiBalancePaymentDetailContract.View> {


        void getPoundageDetail(String itemId);

        void changePayType(String itemId, String payType);
    }

}
