/*
 * Requests buyer video access for a live session and routes the outcome to the view. Success
 * delivers the parsed BuyerVideoAccessResponse, and failure delivers a message string. Both the
 * success and error paths end in an explicit view callback, so the view can react to failure
 * itself.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.ApiException;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.BuyerVideoAccessResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class LiveLoginJumpPresenter extends BasePresenter<LiveLoginJumpContract.View> implements LiveLoginJumpContract.Presenter {

    /**
     * Looked up once from the HttpClientManager singleton at construction and reused on each call.
     */
    private ApiService mApiService;

    public LiveLoginJumpPresenter() {
        this.mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getBuyerVideoAccess(int liveId) {
        Map<String, Object> params = new HashMap<>();
        // liveId goes into the map boxed as an Integer, not as a string, before composeParams
        // wraps it under the access API name.
        params.put("liveId", liveId);
        Map<String, Object> maps = ParamsManager.composeParams("mtop.live.app.buyer.video.access", params);
        addSubscribe(mApiService.getBuyerVideoAccess(maps)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<BuyerVideoAccessResponse>())
                .subscribe(new BaseSubscriber<BuyerVideoAccessResponse>() {
                    @Override
                    public void onNext(BuyerVideoAccessResponse response) {
                        // The response is passed on without a null check, so the view receives
                        // whatever the result function emits.
                        mView.showBuyerVideoAccess(response);
                    }
                    @Override
                    public void onError(Throwable e) {
                        // The message from the ApiException's result, or else the error's own message, goes to the view.
                        // super.onError is not called, so showBuyerVideoAccessFail is the only
                        // error handling.
                        mView.showBuyerVideoAccessFail(e instanceof ApiException
                                ? ((ApiException) e).getResult().getMessage() : e.getMessage());
                    }
                }));
    }
}
