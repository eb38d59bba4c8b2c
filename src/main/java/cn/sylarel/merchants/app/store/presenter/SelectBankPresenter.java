/*
 * Fetches the user's account entries and passes them straight to the view. getBankCardList sends
 * type 1 under the account-info method name, runs on the IO schedulers, and unwraps the reply with
 * HttpResultFunc. Only onNext is overridden, so errors and completion use BaseSubscriber's
 * defaults.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.BankInfo;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class SelectBankPresenter extends BasePresenter<SelectBankContract.View> implements SelectBankContract.Presenter {

    ApiService mApiService;

    public SelectBankPresenter(){
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getBankCardList() {
        Map<String, Object> params = new HashMap<>();
        // The type is fixed at 1, so this presenter always asks for the same kind of account list.
        params.put("type", 1);
        Map<String, Object> bankParams = ParamsManager.composeParams("mtop.user.getAcctInfo", params);
        addSubscribe(mApiService.getBankInfo(bankParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<List<BankInfo>>())
                .subscribe(new BaseSubscriber<List<BankInfo>>() {
                    @Override
                    public void onNext(List<BankInfo> bankCardSelectResponse) {
                        // The list is forwarded as received, so any empty-state handling happens
                        // in the view.
                        mView.showBankCardList(bankCardSelectResponse);
                    }
                })
        );
    }
}
