/*
 * Fetches the account's deposit summary and hands it to the view. requestDepositInfo wraps an
 * empty parameter map with ParamsManager under the deposit-info method name, runs the call on the
 * IO schedulers, and unwraps the reply with HttpResultFunc before the subscriber sees it.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.DepositInfoResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class SecurityDepositPresenter extends BasePresenter<SecurityDepositContract.View> implements SecurityDepositContract.Presenter {
    private ApiService mApiService;

    public SecurityDepositPresenter() {
        this.mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void requestDepositInfo() {
        // No business parameters are sent, so the request holds only what composeParams adds.
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> depositInfoParams = ParamsManager.composeParams("mtop.account.getDepositInfo", params);
        addSubscribe(mApiService.getDepositInfo(depositInfoParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<DepositInfoResponse>())
                .subscribe(new BaseSubscriber<DepositInfoResponse>() {
                    @Override
                    public void onNext(DepositInfoResponse depositInfo) {
                        // A null reply is ignored, so the view keeps whatever it showed before.
                        if (depositInfo != null) {
                            mView.showDepositInfo(depositInfo);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors get only BaseSubscriber's default handling. The view receives no
                        // separate error call.
                        super.onError(e);
                    }
                })
        );
    }
}
