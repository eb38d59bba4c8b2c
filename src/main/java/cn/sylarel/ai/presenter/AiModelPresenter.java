/*
 * Sends two AI requests for the model screen and converts a mask bitmap for display. Each request
 * builds a parameter map and wraps it with ParamsManager.composeParams under an API name. It then
 * calls the matching ApiService method, maps the reply through HttpResultFunc, applies
 * SchedulersCompat.applyIoSchedulers and registers the subscription through addSubscribe from
 * BasePresenter. Results go to mView, the view field inherited from BasePresenter. requestAiModel
 * opens a loading dialog that both ways a stream can end will close. convertMaskToTransparent uses
 * neither the network nor the view.
 */
package cn.sylarel.ai.presenter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import cn.sylarel.ai.http.ApiService;
import cn.sylarel.ai.model.UserDouInfo;
import cn.sylarel.ai.model.request.AiModelRequest;
import cn.sylarel.ai.model.result.AiTaskResult;
import cn.sylarel.ai.presenter.contract.AiModelContract;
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
public class AiModelPresenter extends BasePresenter<AiModelContract.View> implements AiModelContract.Presenter {
    /**
     * Set once in the constructor from the HttpClientManager singleton and reused by both
     * requests.
     */
    private ApiService mApiService;

    public AiModelPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getUserDouInfo() {
        Map<String, Object> params = new HashMap<>();
        // The balance query is scoped by the current account's type code and by aiType "4". The
        // sibling presenters send other aiType values under the same API name.
        params.put("roleType", AccountManager.getInstance().getCurrentAccountType().getCode());
        params.put("aiType", "4");
        Map<String, Object> stringObjectMap = ParamsManager.composeParams("mtop.ai.aigc.userDouBalance", params);
        addSubscribe(mApiService.getUserDouInfo(stringObjectMap)
                .flatMap(new HttpResultFunc<UserDouInfo>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<UserDouInfo>() {
                    @Override
                    public void onNext(UserDouInfo result) {
                        // The result is forwarded without a null check.
                        mView.showUserDouInfo(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Defers to BaseSubscriber only, so the view gets no callback when the
                        // balance query fails.
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void requestAiModel(AiModelRequest modelRequest) {
        // Shown before the call. onCompleted closes it on success and onError on failure, since a
        // stream ends with exactly one of the two.
        mView.showAiLoadingDialog();
        // The request object itself, not a map, is handed to composeParams.
        Map<String, Object> params = ParamsManager.composeParams("mtop.ai.aigc.submit.virtualModel", modelRequest);
        addSubscribe(mApiService.aiModel(params)
                .flatMap(new HttpResultFunc<AiTaskResult>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<AiTaskResult>() {
                    @Override
                    public void onNext(AiTaskResult result) {
                        // A null result still completes the stream, so the dialog closes without
                        // any state being shown.
                        if (result != null) {
                            mView.showAiModelState(result);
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
                            // A server result code of "dou_error" opens showCaiDouDialog instead
                            // of the default handling. Any other ApiException, or any other
                            // Throwable, goes to BaseSubscriber.onError.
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

    // Pure white mask pixels become fully transparent; darker pixels become a black overlay of up to 60% opacity.
    public Bitmap convertMaskToTransparent(Bitmap originalBitmap) {
        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();
        // A new ARGB_8888 bitmap of the same size is built; originalBitmap is only read.
        Bitmap transparentBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = originalBitmap.getPixel(x, y);
                // Only the red channel is read, so a pixel with red 255 turns transparent whatever
                // its green and blue are.
                int redValue = Color.red(pixel);
                // Alpha falls linearly from 153 (60% of 255) at red 0 to 0 at red 255. For
                // example, red 128 gives 153 * (1 - 0.502) ≈ 76.2, which the cast truncates to 76.
                int newAlpha = (int) (153 * (1 - redValue / 255.0f));
                // The output colour is always black, so only alpha carries the mask.
                int newPixel = Color.argb(redValue == 255 ? 0 : newAlpha, 0, 0, 0);
                transparentBitmap.setPixel(x, y, newPixel);
            }
        }
        return transparentBitmap;
    }

}
