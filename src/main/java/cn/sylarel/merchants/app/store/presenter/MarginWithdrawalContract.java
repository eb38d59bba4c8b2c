/*
 * Contract for deposit withdrawal: the presenter loads the initial withdrawal info and confirms a
 * withdrawal for a bank and an amount, and the view shows each result.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.store.model.response.BankInfo;
import cn.sylarel.merchants.app.store.model.response.DepositInit;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface MarginWithdrawalContract {
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView{
        void showInitDepositWithdrawalsInfo(DepositInit depositInit);
        /**
         * The requested amount goes in as a String, while this result reports freeExceedAmount as
         * a long and freeCount as a String.
         */
        void showConfirmWithdrawals(BankInfo bankInfo, String bankAlias, String freeCount, long freeExceedAmount);
    }
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View>{
        void getDepositWithdrawalsInfo();
        void getConfirmWithdrawals(BankInfo bankInfo, String amount);
    }
}
