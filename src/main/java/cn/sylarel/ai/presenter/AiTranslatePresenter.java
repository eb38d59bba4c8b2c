/*
 * Handles image translation: the user's balance for this feature, and a request that translates
 * the image at a URL from one language to another. Both requests follow the composeParams,
 * ApiService, HttpResultFunc and addSubscribe chain. aiTranslate uses the view's general
 * showLoading and dismissLoading instead of an AI dialog, closing the loading state in onCompleted
 * or onError. A "dou_error" server code opens showCaiDouDialog.
 */
package cn.sylarel.ai.presenter;

import android.text.TextUtils;

import cn.sylarel.ai.http.ApiService;
import cn.sylarel.ai.model.UserDouInfo;
import cn.sylarel.ai.model.result.AiTranslateResult;
import cn.sylarel.ai.presenter.contract.AiTranslateContract;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.ApiException;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AccountManager;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public class AiTranslatePresenter extends BasePresenter<AiTranslateContract.View> implements AiTranslateContract.Presenter {

    private ApiService mApiService;

    public AiTranslatePresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getUserDouInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("roleType", AccountManager.getInstance().getCurrentAccountType().getCode());
        // aiType "5" sets this balance query apart from the other features' ones.
        params.put("aiType", "5");
        Map<String, Object> stringObjectMap = ParamsManager.composeParams("mtop.ai.aigc.userDouBalance", params);
        addSubscribe(mApiService.getUserDouInfo(stringObjectMap)
                .flatMap(new HttpResultFunc<UserDouInfo>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<UserDouInfo>() {
                    @Override
                    public void onNext(UserDouInfo result) {
                        // Forwarded without a null check.
                        mView.showUserDouInfo(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void aiTranslate(String url, String fromLang, String toLang) {
        mView.showLoading();
        Map<String, Object> params = new HashMap<>();
        // url is sent as the image field, and fromLang and toLang are passed through unchanged.
        params.put("image", url);
        params.put("from", fromLang);
        params.put("to", toLang);
        Map<String, Object> stringObjectMap = ParamsManager.composeParams("mtop.ai.aigc.translateImage", params);
        addSubscribe(mApiService.aiTranslate(stringObjectMap)
                .flatMap(new HttpResultFunc<AiTranslateResult>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<AiTranslateResult>() {
                    @Override
                    public void onNext(AiTranslateResult result) {
                        // A null result is skipped, and onCompleted still closes the loading
                        // state.
                        if (result != null) {
                            mView.showTranslateResult(result);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Loading closes first on every failure path, whichever branch follows.
                        mView.dismissLoading();
                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            // A "dou_error" code opens showCaiDouDialog. Other ApiExceptions and
                            // non-API errors go to BaseSubscriber.onError.
                            if (TextUtils.equals("dou_error", apiException.getResult().getCode())) {
                                mView.showCaiDouDialog();
                            } else {
                                super.onError(e);
                            }
                        } else {
                            super.onError(e);
                        }
                    }
                }));

    }

}
