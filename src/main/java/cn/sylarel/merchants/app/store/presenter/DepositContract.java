/*
 * The withdrawal screen and its presenter work in a fixed order. First the withdrawal limits are
 * loaded, then a fee hint is computed as the user types an amount, and finally the withdrawal
 * request is sent. DepositPresenter implements the presenter side.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.store.model.response.BankInfo;
import cn.sylarel.merchants.app.store.model.response.DepositAllInfo;
import cn.sylarel.merchants.app.store.model.response.DepositInit;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface DepositContract {
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {
        void getWithdrawalsInfo();

        /**
         * Returns the hint text for the given amount and reports the balance check through
         * checkDepositLimit.
         */
        String calcDepositServiceFee(String amount);

        /**
         * Extra results filled in by the last calcDepositServiceFee call.
         */
        DepositAllInfo getDepositAllInfo();

        void sendDepositRequest(BankInfo bankInfo, String money);

    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView {
        void showInitDeposit(DepositInit depositInit);

        /**
         * In DepositPresenter the money argument is in cents, and preMobile receives the reply's
         * country code.
         */
        void showVerifyDialog(BankInfo bankInfo, String preMobile, String mobile, long money);

        void checkDepositLimit(boolean exceedBalance);

        void getInitDepositFailed();

    }
}
