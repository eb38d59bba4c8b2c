/*
 * Drives the product-image screen: the user's balance, the list of reference options shown as
 * image screens, and submission of a background-generation job. All three calls build a map and
 * wrap it with ParamsManager.composeParams under an API name. Each then calls ApiService, maps the
 * reply through HttpResultFunc and registers with addSubscribe. requestAiProdImage brackets its
 * request with showAiLoadingDialog and dismissAiLoadingDialog, and routes a "dou_error" failure to
 * showCaiDouDialog. The other two calls show no loading state.
 */
package cn.sylarel.ai.presenter;

import android.text.TextUtils;

import cn.sylarel.ai.http.ApiService;
import cn.sylarel.ai.model.AiReference;
import cn.sylarel.ai.model.UserDouInfo;
import cn.sylarel.ai.model.request.AiProdImageRequest;
import cn.sylarel.ai.model.result.AiTaskResult;
import cn.sylarel.ai.presenter.contract.AiProdImageContract;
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
import java.util.List;
import java.util.Map;

@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public class AiProdImagePresenter extends BasePresenter<AiProdImageContract.View> implements AiProdImageContract.Presenter {

    /**
     * Set once in the constructor and shared by all three requests.
     */
    private ApiService mApiService;

    public AiProdImagePresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getUserDouInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("roleType", AccountManager.getInstance().getCurrentAccountType().getCode());
        // Uses the same balance API as the other presenters, told apart here by aiType "3".
        params.put("aiType", "3");
        Map<String, Object> stringObjectMap = ParamsManager.composeParams("mtop.ai.aigc.userDouBalance", params);
        addSubscribe(mApiService.getUserDouInfo(stringObjectMap)
                .flatMap(new HttpResultFunc<UserDouInfo>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<UserDouInfo>() {
                    @Override
                    public void onNext(UserDouInfo result) {
                        // Forwarded as received, without a null check.
                        mView.showUserDouInfo(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void getImageScreen() {
        Map<String, Object> params = new HashMap<>();
        // The value is sent as the Integer 1, not the string.
        params.put("type", 1);
        Map<String, Object> stringObjectMap = ParamsManager.composeParams("mtop.ai.aigc.getAllAigcReference", params);
        addSubscribe(mApiService.getAiReferenceScreen(stringObjectMap)
                .flatMap(new HttpResultFunc<List<AiReference>>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<List<AiReference>>() {
                    @Override
                    public void onNext(List<AiReference> result) {
                        // A null list is dropped, so the view's current screens stay as they were.
                        if (result != null) {
                            mView.showImageScreens(result);
                        }
                    }
                }));
    }

    @Override
    public void requestAiProdImage(AiProdImageRequest imageRequest) {
        // Opened before submission. onCompleted closes it on success and onError on failure.
        mView.showAiLoadingDialog();
        // The request object itself is handed to composeParams instead of a hand-built map.
        Map<String, Object> params = ParamsManager.composeParams("mtop.ai.aigc.submit.backgroundGeneration", imageRequest);
        addSubscribe(mApiService.aiProdImage(params)
                .flatMap(new HttpResultFunc<AiTaskResult>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<AiTaskResult>() {
                    @Override
                    public void onNext(AiTaskResult result) {
                        // A null result still completes the stream, so the dialog closes with no
                        // state shown.
                        if (result != null) {
                            mView.showProdImageState(result);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissAiLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissAiLoadingDialog();
                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            // Only the "dou_error" code opens showCaiDouDialog. Every other
                            // failure falls through to BaseSubscriber.onError.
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
