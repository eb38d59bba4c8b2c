/*
 * Loads the withdrawal bank account list and deletes single entries from it. Both methods wrap
 * their parameters with ParamsManager, run the call on the IO schedulers, and unwrap the reply
 * with HttpResultFunc before the subscriber sees it. The delete shows a progress dialog first and
 * dismisses it on both success and error. The list load shows no dialog and relies on
 * BaseSubscriber's default error handling.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.SelectWithdrawalBankResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class SelectWithdrawalBankPresenter extends BasePresenter<SelectWithdrawalBankContract.View> implements SelectWithdrawalBankContract.Presenter {
    private ApiService mApiService;

    public SelectWithdrawalBankPresenter() {
        this.mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getWithdrawalBankCardList() {
        Map<String, Object> params = new HashMap<>();
        // The list request carries no arguments of its own.
        Map<String, Object> bankParams = ParamsManager.composeParams("mtop.account.chinaums.user.list", params);
        addSubscribe(mApiService.getWithdrawalBankCardList(bankParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<SelectWithdrawalBankResponse>())
                .subscribe(new BaseSubscriber<SelectWithdrawalBankResponse>() {
                    @Override
                    public void onNext(SelectWithdrawalBankResponse selectWithdrawalBankResponse) {
                        mView.showWithdrawalBankCardList(selectWithdrawalBankResponse);
                    }
                })
        );
    }

    @Override
    public void getChinaumsUserDelete(String settleAcctId) {
        // The dialog opens before the request is built, so each path in the subscriber below has
        // to dismiss it.
        mView.showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("settleAcctId", settleAcctId);
        Map<String, Object> bankParams = ParamsManager.composeParams("mtop.account.chinaums.user.delete", params);
        addSubscribe(mApiService.getChinaumsUserDelete(bankParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object result) {
                        // The view hears of the delete before the dialog closes. Refreshing the
                        // list is left to the view.
                        mView.showChinaumsUserDelete();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // super.onError runs first for the shared handling. Dismissing here keeps
                        // the dialog from staying up after a failed delete.
                        mView.dismissProgressDialog();
                    }
                })
        );
    }
}
