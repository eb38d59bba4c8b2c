/*
 * Sends the user's acceptance of the service and privacy agreement and tells the view when it
 * succeeds. It uses the ApiService from the base http package, not the one under app.main, and
 * starts from an empty parameter map composed under the operation name.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.ApiService;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

/**
 * 服务协议/隐私声明
 */
@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class WebPrivacyPolicyPresenter extends BasePresenter<WebPrivacyPolicyContract.View>
        implements WebPrivacyPolicyContract.Presenter {

    @Override
    public void getUcPrivacyAgreementAgree() {
        Map<String,Object> params = new HashMap<>();
        params = ParamsManager.composeParams("mtop.uc.privacyAgreement.agree", params);
        HttpClientManager.getInstance().getApiService(ApiService.class)
                .getUcPrivacyAgreementAgree(params)
                .flatMap(new HttpResultFunc<Object>())
                .compose(SchedulersCompat.<Object>applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object object) {
                        // Any emitted value counts as acceptance; errors reach only the base
                        // subscriber, and the view is not told.
                        mView.showUcPrivacyAgreementAgreeSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
