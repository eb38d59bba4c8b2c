/*
 * Fetches the detail of one withdrawal for the view. getWithdrawDetail puts the withdrawal number
 * into a request under the withdrawal-detail API name at version 1.0. The call runs through the IO
 * scheduler transform, HttpResultFunc unwraps the result, and a non-null response goes to the
 * view. The ApiService proxy is fetched once in the constructor from the shared HttpClientManager.
 * Each subscription is passed to addSubscribe.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.main.http.ApiService;
import cn.sylarel.merchants.app.main.model.response.WithdrawDetailResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class WithdrawDetailPresenter extends BasePresenter<WithdrawDetailContract.View> implements WithdrawDetailContract.Presenter {

    private ApiService mApiService;

    public WithdrawDetailPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getWithdrawDetail(String no) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("no", no);
        Map<String, Object> reqParams = ParamsManager.composeParams("mtop.account.chinaums.withdrawal.detail", paramsMap, "1.0");
        addSubscribe(mApiService.getWithDrawDetail(reqParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<WithdrawDetailResponse>())
                .subscribe(new BaseSubscriber<WithdrawDetailResponse>() {
                    @Override
                    public void onNext(WithdrawDetailResponse withdrawDetailResponse) {
                        // A null response is dropped, so the view gets no call for it.
                        if (withdrawDetailResponse != null) {
                            mView.showWithDrawDetail(withdrawDetailResponse);
                        }
                    }
                }));
    }
}
