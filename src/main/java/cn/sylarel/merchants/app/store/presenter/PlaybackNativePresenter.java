/*
 * Sends four kinds of requests keyed by a live id or shop id and forwards each decoded result to
 * the matching view method. Each call builds a parameter map and wraps it with
 * ParamsManager.composeParams under an API name. It then runs the request on the IO schedulers
 * from SchedulersCompat, turns the wrapped response into its payload type through HttpResultFunc,
 * and hands the subscription to addSubscribe. The ApiService is fetched once in the constructor
 * and used by three of the calls; only the share-info call drives a progress dialog.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.ShareManager;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.BuyerProdListData;
import cn.sylarel.merchants.app.store.model.response.BuyerZhuboInfoResponse;
import cn.sylarel.merchants.app.store.model.response.ProdsPageData;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class PlaybackNativePresenter extends BasePresenter<PlaybackNativeContract.View> implements PlaybackNativeContract.Presenter {

    /**
     * Set in the constructor, so it is non-null before any request method can run.
     */
    private ApiService mApiService;

    public PlaybackNativePresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getBuyerZhuboInfo(int liveId) {
        // Builds a one-entry map with the live id under the buyer zhubo info API name; the payload
        // is passed as it is to showBuyerZhuboInfo.
        Map<String, Object> params = new HashMap<>();
        params.put("liveId", liveId);
        Map<String, Object> p = ParamsManager.composeParams("mtop.live.app.buyer.zhubo.info", params);
        addSubscribe(mApiService.getBuyerZhuboInfo(p)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<BuyerZhuboInfoResponse>())
                .subscribe(new BaseSubscriber<BuyerZhuboInfoResponse>() {
                    @Override
                    public void onNext(BuyerZhuboInfoResponse returnData) {
                        mView.showBuyerZhuboInfo(returnData);
                    }
                    // Failure goes only to BaseSubscriber's handling; no view method is called.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void getFocusList(String shopId, final String status) {
        // Sends shopId and the wanted status to the changeFollow API. The response body is
        // ignored: onNext passes back the captured status argument, so the view learns the state
        // it asked for, not one read from the reply.
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", shopId);
        params.put("status", status);
        Map<String, Object> p = ParamsManager.composeParams("mtop.shop.store.changeFollow", params);
        addSubscribe(mApiService.getFocusList(p)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object s) {
                       mView.showFocusList(status);
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void getBuyerProdList(int liveId) {
        // Same shape as getBuyerZhuboInfo, but the payload is a page of BuyerProdListData handed
        // whole to showBuyerProdList.
        Map<String, Object> params = new HashMap<>();
        params.put("liveId", liveId);
        Map<String, Object> p = ParamsManager.composeParams("mtop.live.app.buyer.prod.list", params);
        addSubscribe(mApiService.getBuyerProdList(p).compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ProdsPageData<BuyerProdListData>>())
                .subscribe(new BaseSubscriber<ProdsPageData<BuyerProdListData>>() {
                    @Override
                    public void onNext(ProdsPageData<BuyerProdListData> returnData) {
                        mView.showBuyerProdList(returnData);
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void getShareInfo(String liveId) {
        // The dialog opens before the request and is closed in both onCompleted and onError, so
        // either ending of the stream removes it.
        mView.showProgressDialog();
        Map<String, Object> p = new HashMap<>();
        // Sends a fixed type value with the live id as ext; unlike the other calls this one goes
        // through ShareManager rather than mApiService.
        p.put("type", 17);
        p.put("ext", liveId);
        Map<String, Object> params = ParamsManager.composeParams("mtop.share.conf", p);
        addSubscribe(ShareManager.getInstance().getShareInfoObServable(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ShareInfoResult>())
                .subscribe(new BaseSubscriber<ShareInfoResult>() {
                    @Override
                    public void onNext(ShareInfoResult shareInfoResult) {
                        mView.showShareDialog(shareInfoResult);
                    }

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
                }));
    }
}
