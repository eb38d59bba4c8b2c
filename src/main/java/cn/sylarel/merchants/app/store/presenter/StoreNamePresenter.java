/*
 * Checks a proposed store name or changes it, each as one server call that sends the name as the
 * "name" field. Both methods show a progress dialog before subscribing and dismiss it in onError
 * or onCompleted. Under RxJava 1 only one of these runs, so the dialog closes once per request.
 * Server errors that carry a message are shown inline through showErrorTip instead of going to
 * BaseSubscriber's own handling.
 */
package cn.sylarel.merchants.app.store.presenter;

import android.text.TextUtils;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.ApiException;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.Result;
import cn.sylarel.merchants.app.store.http.ApiService;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class StoreNamePresenter extends BasePresenter<StoreNameContract.View> implements
        StoreNameContract.Presenter {

    /**
     * Set once in the constructor from the HttpClientManager singleton and used by both requests.
     */
    private ApiService mApiService;

    public StoreNamePresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void validStoreName(String name) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("name", name);
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.store.checkShopName", paramsMap);
        // Runs on the caller's thread before the request starts, so a view must already be
        // attached.
        mView.showProgressDialog();
        addSubscribe(mApiService.validStoreName(params)
                .flatMap(new HttpResultFunc<Object>())
                .compose(SchedulersCompat.<Object>applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // The payload is ignored; any value that reaches onNext counts as an
                        // accepted name.
                        mView.validSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An ApiException whose Result has a non-empty message is shown as a tip,
                        // and super.onError is skipped. A null Result, an empty message or any
                        // other Throwable falls back to BaseSubscriber's onError. Either way the
                        // dialog is then dismissed.
                        if (e instanceof ApiException) {
                            Result result = ((ApiException) e).getResult();
                            if (result != null && !TextUtils.isEmpty(result.getMessage())) {
                                mView.showErrorTip(result.getMessage());
                            } else {
                                super.onError(e);
                            }
                        } else {
                            super.onError(e);
                        }
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }
                }));
    }

    @Override
    public void modifyStoreName(String name) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("name", name);
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.store.modifyShopName", paramsMap);
        // Follows the same flow as validStoreName but ends in modifySuccess; nothing here requires
        // validStoreName to have run first.
        mView.showProgressDialog();
        addSubscribe(mApiService.modifyStoreName(params)
                .flatMap(new HttpResultFunc<Object>())
                .compose(SchedulersCompat.<Object>applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        mView.modifySuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ApiException) {
                            Result result = ((ApiException) e).getResult();
                            if (result != null && !TextUtils.isEmpty(result.getMessage())) {
                                mView.showErrorTip(result.getMessage());
                            } else {
                                super.onError(e);
                            }
                        } else {
                            super.onError(e);
                        }
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }
                }));
    }
}
