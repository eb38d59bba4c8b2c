/*
 * Defines the contract for a UnionPay withdrawal screen: the presenter fetches withdrawal info and
 * creates a withdrawal, and the view shows either response or a failure.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.store.model.response.ChinaumsWithdrawalCreateResponse;
import cn.sylarel.merchants.app.store.model.response.UnionPayWithdrawalsInfoResponse;

public interface UnionPayDepositContract {

    interface View extends IView {


        void showUnionPayWithdrawalsInfo(UnionPayWithdrawalsInfoResponse unionPayWithdrawalsInfoResponse);

        void showFail();

        void showChinaumsWithdrawalCreate(ChinaumsWithdrawalCreateResponse chinaumsWithdrawalCreateResponse);

    }

    interface Presenter extends IPresenter<UnionPayDepositContract.View> {


        void getUnionPayWithdrawalsInfo();

        /**
         * The result reaches the view through showChinaumsWithdrawalCreate. amount is a
         * whole-number long, passed as given.
         */
        void getChinaumsWithdrawalCreate(String bankId, String bankAccount, String accountName, long amount);

    }

}
