/*
 * Fetches shop base information for a scene with a single request, unwrapped by HttpResultFunc on
 * IO schedulers, and hands the result to the view, sending a null response to getContentEmpty and
 * a failure to getContentError. The constructor obtains the ApiService from HttpClientManager
 * once, and the request is registered through addSubscribe.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.purchaser.http.ApiService;
import cn.sylarel.merchants.app.purchaser.model.response.ShopModelTwoResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class ShopModelTwoPresenter extends BasePresenter<ShopModelTwoContact.View> implements ShopModelTwoContact.Presenter {
    private ApiService mApiService;

    public ShopModelTwoPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }
    /**
     * Sends the same API method name as the configuration request in ShopModelFivePresenter, but
     * through getShopModelTwoInfo, so the result is parsed as ShopModelTwoResponse.
     */
    @Override
    public void getShopBaseInfo(String scenes) {
        Map<String, Object> request = new HashMap<>();
        request.put("scenes", scenes);
        Map<String, Object> params = ParamsManager.composeParams("mtop.activity.rcmd.config.info", request);
        this.addSubscribe(mApiService.getShopModelTwoInfo(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ShopModelTwoResponse>())
                .subscribe(new BaseSubscriber<ShopModelTwoResponse>() {
                    @Override
                    public void onNext(ShopModelTwoResponse shopModelOneResponse) {
                        // Null means no content, which the view handles apart from a request
                        // failure.
                        if (shopModelOneResponse == null) {
                            mView.getContentEmpty();
                        } else {
                            mView.showShopBaseInfo(shopModelOneResponse);
                        }
                    }

                    // No progress state is shown by this request, so completion adds nothing to
                    // the base subscriber.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.getContentError();
                    }
                }));
    }
}
