/*
 * Drives the server calls behind a seller's live-broadcast screen: start and end the broadcast,
 * publish a notice, fetch the product being introduced, report a product intro action and load
 * share info. Each method builds a parameter map and wraps it with ParamsManager.composeParams
 * under an mtop method name. It then sends the request through ApiService or ShareManager,
 * switches schedulers, unwraps the result with HttpResultFunc and registers the subscription
 * through addSubscribe. Results reach the screen through the inherited mView. The methods share
 * only mApiService and mView and do not depend on being called in any order.
 */
package cn.sylarel.merchants.app.store.presenter;

import android.util.Log;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.ShareManager;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.IntroducingProdResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class LiftLivePresenter extends BasePresenter<LiftLiveContract.View> implements LiftLiveContract.Presenter {

    /**
     * Looked up once in the constructor and reused by the start, end, notice and
     * introducing-product calls.
     */
    private ApiService mApiService;

    public LiftLivePresenter() {
        this.mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getSellerLiveStart(String liveId) {
        Map<String, Object> params = new HashMap<>();
        params.put("liveId", liveId);
        // composeParams pairs the method name with the liveId map, and the returned map is the
        // only argument the endpoint receives.
        Map<String, Object> maps = ParamsManager.composeParams("mtop.live.app.seller.live.start", params);
        // Every request here follows one chain: applyIoSchedulers sets the threads, flatMap
        // through HttpResultFunc turns the response into the typed payload stream, and
        // addSubscribe hands the subscription to BasePresenter.
        addSubscribe(mApiService.getSellerLiveStart(maps)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object object) {
                        // The payload is not used and the view is not notified when the broadcast
                        // starts.
                        Log.e("", "");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure goes only to BaseSubscriber's default handling and the view gets
                        // no callback.
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void getSellerLiveEnd(String liveId) {
        Map<String, Object> params = new HashMap<>();
        params.put("liveId", liveId);
        // The request has the same shape as the start call and differs only in the mtop method
        // name.
        Map<String, Object> maps = ParamsManager.composeParams("mtop.live.app.seller.live.end", params);
        addSubscribe(mApiService.getSellerLiveEnd(maps)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object object) {
                        Log.e("", "");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the start call, super.onError is not called here, so a failure
                        // runs only this log line.
                        Log.e("", "");
                    }
                }));
    }

    @Override
    public void getShareInfo(String liveId) {
        // The dialog opens before the request is built and stays up until onCompleted or onError
        // closes it.
        mView.showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        // liveId travels in the generic "ext" field of the share config request, not under
        // "liveId".
        params.put("type", 17);
        params.put("ext", liveId);
        Map<String, Object> maps = ParamsManager.composeParams("mtop.share.conf", params);
        // Share info is requested through ShareManager rather than mApiService, but it still takes
        // the composed parameter map.
        addSubscribe(ShareManager.getInstance().getShareInfoObServable(maps)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ShareInfoResult>())
                .subscribe(new BaseSubscriber<ShareInfoResult>() {
                    @Override
                    public void onNext(ShareInfoResult shareInfoResult) {
                        // The unwrapped ShareInfoResult is passed to the view as is, with no null
                        // check, unlike the introducing-product call.
                        mView.showShareDialog(shareInfoResult);
                    }

                    // The progress dialog opened above is closed on either terminal event.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissProgressDialog();
                    }
                })
        );
    }

    @Override
    public void getIssueNotice(String liveId, String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("liveId", liveId);
        params.put("content", content);
        // Both the liveId and the notice content go into the same parameter map under their own
        // keys.
        Map<String, Object> maps = ParamsManager.composeParams("mtop.live.app.seller.notice.publish", params);
        addSubscribe(mApiService.getIssueNotice(maps)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object sellerIntroducingProd) {
                        // The payload is ignored, so the view only learns that publishing
                        // succeeded.
                        mView.showIssueNotice();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                })
        );
    }

    @Override
    public void getSellerIntroducingProd(String liveId) {
        Map<String, Object> params = new HashMap<>();
        params.put("liveId", liveId);
        Map<String, Object> maps = ParamsManager.composeParams("mtop.live.app.seller.introducing.prod", params);
        addSubscribe(mApiService.getSellerIntroducingProd(maps)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<IntroducingProdResponse>())
                .subscribe(new BaseSubscriber<IntroducingProdResponse>() {
                    @Override
                    public void onNext(IntroducingProdResponse sellerIntroducingProd) {
                        // A null response is dropped without calling the view.
                        if (sellerIntroducingProd != null) {
                            mView.showSellerIntroducingProd(sellerIntroducingProd);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                })
        );
    }

    @Override
    public void getProductIntro(String liveId, String prodId, int prodNo, int action) {
        Map<String, Object> params = new HashMap<>();
        params.put("liveId", liveId);
        params.put("prodId", prodId);
        // prodNo and action are autoboxed into Integer values in the Object-valued map.
        params.put("prodNo", prodNo);
        params.put("action", action);
        Map<String, Object> maps = ParamsManager.composeParams("mtop.live.app.seller.prod.intro", params);
        // This call gets a fresh ApiService from HttpClientManager on each invocation instead of
        // using mApiService.
        addSubscribe(HttpClientManager.getInstance().getApiService(ApiService.class).getProductIntro(maps)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object object) {
                        // Only success is signalled, and the payload is not passed on.
                        mView.showProductIntro();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the view gets no callback, and the error is left to
                        // BaseSubscriber.
                        super.onError(e);
                    }
                }));
    }
}
