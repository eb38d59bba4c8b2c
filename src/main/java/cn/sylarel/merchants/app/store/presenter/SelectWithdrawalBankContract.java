/*
 * Pairs a view that lists withdrawal bank accounts with a presenter that loads that list and
 * deletes an entry by its settlement account id. A successful delete is reported through
 * showChinaumsUserDelete, and the presenter does not reload the list itself.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.store.model.response.SelectWithdrawalBankResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface SelectWithdrawalBankContract {

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView {

        public void showWithdrawalBankCardList(SelectWithdrawalBankResponse selectWithdrawalBankResponse);
        public void showChinaumsUserDelete();

    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<SelectWithdrawalBankContract.View> {

        public void getWithdrawalBankCardList();
        public void getChinaumsUserDelete(String settleAcctId);
    }
}
