/*
 * Loads bank account records for the view. getBankInfo composes an empty parameter map under
 * mtop.user.getAcctInfo and calls the store ApiService's getBankInfo. HttpResultFunc turns the
 * reply into a list of BankInfo, which goes to the view's getSuccess.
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
public class StoreDataMyBankPresenter extends BasePresenter<StoreDataMyBankContract.View>
        implements StoreDataMyBankContract.Presenter {

    ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);


    @Override
    public void getBankInfo() {
        // The empty HashMap means the request body has no fields, so the caller cannot narrow
        // which records come back.
        Map<String, Object> params = ParamsManager.composeParams("mtop.user.getAcctInfo", new HashMap<String, Object>());
        addSubscribe(mApiService.getBankInfo(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<List<BankInfo>>())
                .subscribe(new BaseSubscriber<List<BankInfo>>() {
                    @Override
                    public void onNext(List<BankInfo> bankInfos) {
                        mView.getSuccess(bankInfos);
                    }

                }));

    }
}
