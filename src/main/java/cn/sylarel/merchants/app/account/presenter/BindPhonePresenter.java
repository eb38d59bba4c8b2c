/*
 * Submits a phone-bind request and, once the server accepts it, queries the shop id and announces
 * the account change before telling the view it succeeded. doBind chains two requests, the bind
 * call unwrapped by HttpResultFunc and then ShopManager.queryShopId, so a failure in either ends
 * in getFailed. getVerificationCode only sends the code request and reports nothing to the view on
 * either outcome.
 */
package cn.sylarel.merchants.app.account.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.ShopManager;
import cn.sylarel.merchants.app.account.http.ApiService;
import cn.sylarel.merchants.app.account.model.request.GetVerificationCodeRequest;
import cn.sylarel.merchants.app.account.model.request.WechatBindRequest;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class BindPhonePresenter extends BasePresenter<BindPhoneContract.View> implements BindPhoneContract.Presenter {
    ApiService mApiService;

    public BindPhonePresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void doBind(WechatBindRequest wechatBindRequest) {
        // This call passes an explicit version argument, unlike the verification-code request
        // below, which uses the two-argument composeParams.
        Map<String, Object> params = ParamsManager.composeParams("mtop.user.wechatBindMobile", wechatBindRequest, "3.0");
        addSubscribe(mApiService.WechatBindPhone(params)
                .flatMap(new HttpResultFunc<Object>())
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<Object, Observable<String>>() {
                    @Override
                    public Observable<String> call(Object object) {
                        return ShopManager.getInstance().queryShopId();
                    }
                })
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String shopId) {
                        // The emitted shop id is not used here; the account change is announced
                        // before getSuccess is called.
                        AccountManager.getInstance().notifyAccountChanged();
                        mView.getSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.getFailed(e.getMessage());
                    }
                }));
    }

    @Override
    public void getVerificationCode(GetVerificationCodeRequest request) {
        Map<String, Object> param = ParamsManager.composeParams("mtop.app.getVerificationCode", request);

        addSubscribe(mApiService.getVerificationCode(param)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {

                    // The empty onNext means a sent code produces no view update, and errors get
                    // only the base handling.
                    @Override
                    public void onNext(Object o) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }
}
