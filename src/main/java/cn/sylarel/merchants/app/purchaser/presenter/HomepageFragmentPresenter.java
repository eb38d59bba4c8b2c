/*
 * Feeds a home screen view from several separate remote calls, all built the same way.
 * ParamsManager.composeParams wraps a named API method and its request into a parameter map, and
 * the ApiService call is moved onto IO schedulers. HttpResultFunc then yields the typed payload,
 * and a BaseSubscriber forwards it to mView. Each subscription is handed to addSubscribe from
 * BasePresenter. The only state shared between calls is the recommended-product page cursor,
 * mPageNo. getRecommendProductList resets or advances it before each request, and its error path
 * may move it back.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.purchaser.http.ApiService;
import cn.sylarel.merchants.app.purchaser.model.request.HomeConfigRequest;
import cn.sylarel.merchants.app.purchaser.model.request.ScanQrRequest;
import cn.sylarel.merchants.app.purchaser.model.request.ShopRecmdRequest;
import cn.sylarel.merchants.app.purchaser.model.response.HomePageConfigV4;
import cn.sylarel.merchants.app.purchaser.model.response.NewcomerPreferencesResponse;
import cn.sylarel.merchants.app.purchaser.model.response.ProdRecmdResponse;
import cn.sylarel.merchants.app.purchaser.model.response.RecommendProductListResponse;
import cn.sylarel.merchants.app.purchaser.model.response.ScanQrResponse;
import cn.sylarel.merchants.app.purchaser.model.response.ShopRecmdResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class HomepageFragmentPresenter extends BasePresenter<HomepageFragmentContract.View> implements
        HomepageFragmentContract.Presenter {
    /**
     * Page number last sent for the recommended product list. 1 means the first page, so the next
     * load-more asks for 2.
     */
    private int mPageNo = 1;
    /**
     * Holds the isRefresh of the most recent getRecommendProductList call. onNext uses the
     * argument of the call that started the request, not this field.
     */
    private boolean mIsRefresh = false;
    private ApiService mApiService;


    /**
     * The API interface is fetched once from the shared HttpClientManager and is used by every
     * request method in this presenter.
     */
    public HomepageFragmentPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(
                ApiService.class);

    }


    /**
     * isRefresh is not sent to the server. It is only passed back to mView.configSuccess together
     * with the payload.
     */
    @Override
    public void getHomeConfig(HomeConfigRequest request, final boolean isRefresh) {
        Map<String, Object> paramsMap = ParamsManager.composeParams("mtop.index.getConfig", request, "7.0");
        addSubscribe(mApiService.getHomeConfig(paramsMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<HomePageConfigV4>())
                .subscribe(new BaseSubscriber<HomePageConfigV4>() {
                    @Override
                    public void onNext(HomePageConfigV4 config) {
                        mView.configSuccess(config, isRefresh);
                    }

                    // Under RxJava's contract, onCompleted and onError are mutually exclusive. On
                    // failure the view gets getFailed with the message and no onRefreshComplete
                    // from this subscriber.
                    @Override
                    public void onCompleted() {
                        mView.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.getFailed(e.getMessage());
                    }
                }));


    }

    /**
     * Shop recommendations send a new, empty ShopRecmdRequest as the request. Errors reach only
     * BaseSubscriber's handler, so the view hears nothing on failure.
     */
    @Override
    public void getRecmd() {
        Map<String, Object> paramsMap = ParamsManager.composeParams("mtop.shop.store.getShopRecmdList", new ShopRecmdRequest(), "3.0");
        addSubscribe(mApiService.getShopRecmdList(paramsMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ShopRecmdResponse>())
                .subscribe(new BaseSubscriber<ShopRecmdResponse>() {
                    @Override
                    public void onNext(ShopRecmdResponse shopRecmdResponse) {
                        mView.getSuccessRecmd(shopRecmdResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    /**
     * Sends the scan request unchanged and passes the answer to mView.qrResult. Unlike most calls
     * here, composeParams gets no third argument.
     */
    @Override
    public void getScanQrResult(ScanQrRequest request) {
        Map<String, Object> paramsMap = ParamsManager.composeParams("mtop.qr.appScanQr", request);

        addSubscribe(mApiService.getScanQr(paramsMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ScanQrResponse>())
                .subscribe(new BaseSubscriber<ScanQrResponse>() {
                    @Override
                    public void onNext(ScanQrResponse qrResponse) {

                        mView.qrResult(qrResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    /**
     * timestamp and preTimestamp are sent as given, alongside pageNo and a fixed pageSize of 10.
     * isRefresh decides both the page sent and whether the view replaces or appends its data.
     */
    @Override
    public void getRecommendProductList(final boolean isRefresh,String timestamp,String preTimestamp) {
        mIsRefresh = isRefresh;
        Map<String, Object> paramsMap = new HashMap<>();
        // The cursor is changed before the request is sent. A failed load-more moves it back.
        if (mIsRefresh) {
            mPageNo = 1;
        } else {
            mPageNo++;
        }
        // Captured so the callbacks know which page this request asked for, even if later calls
        // move mPageNo. Example: mPageNo is 2, a load-more raises it to 3, and pageNo is 3.
        final int pageNo = mPageNo;
        paramsMap.put("pageNo", mPageNo);
        paramsMap.put("pageSize", 10);
        paramsMap.put("timestamp",timestamp);
        paramsMap.put("preTimestamp",preTimestamp);
        Map<String, Object> paramsMap1 = ParamsManager.composeParams("mtop.search.getRecommendProductList", paramsMap, "1.0");
        addSubscribe(mApiService.getRecommendProductList(
                paramsMap1)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<RecommendProductListResponse>())
                .subscribe(new BaseSubscriber<RecommendProductListResponse>() {
                    @Override
                    public void onNext(RecommendProductListResponse recommendProductListResponses) {
                        // Uses the captured argument, so a refresh that ends after a later
                        // load-more started still replaces the list.
                        if (isRefresh) {
                            mView.replaceDatas(recommendProductListResponses);
                        } else {
                            mView.addDatas(recommendProductListResponses);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Rolls back only a load-more whose page is still the current one.
                        // Example: pageNo 3 fails while mPageNo is 3, so mPageNo becomes 2 and the
                        // next load-more asks for 3 again. If a refresh has meanwhile reset
                        // mPageNo to 1, then 1 is not 3 and nothing changes.
                        if (!isRefresh && mPageNo == pageNo) {
                            mPageNo = pageNo - 1;
                        }
                    }

                    // Only the base handling runs here. Unlike getHomeConfig, this list never
                    // calls onRefreshComplete on the view.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                }));
    }

    /**
     * Product recommendations reuse an empty ShopRecmdRequest, with a different method name, and
     * the result goes to getSuccessProdRecmd.
     */
    @Override
    public void getProdRecmd() {
        Map<String, Object> paramsMap = ParamsManager.composeParams("mtop.shop.store.prodRecmd", new ShopRecmdRequest(), "3.0");
        addSubscribe(mApiService.getProdRecmd(paramsMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ProdRecmdResponse>())
                .subscribe(new BaseSubscriber<ProdRecmdResponse>() {
                    @Override
                    public void onNext(ProdRecmdResponse homeRecommendProductList) {
                        mView.getSuccessProdRecmd(homeRecommendProductList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    /**
     * The payload is ignored. storeId is sent under the key "name" with type "2", and errors fall
     * to BaseSubscriber's default handling because onError is not overridden.
     */
    @Override
    public void flushSubscribe(String storeId) {
        Map<String, Object> param = new HashMap<>();
        param.put("name", storeId);
        param.put("type", "2");
        Map<String, Object> paramsMap = ParamsManager.composeParams("mtop.shop.store.flushSubscribe", param);
        // Here the raw HttpResultFunc is applied before the scheduler transformer, the opposite
        // order to the other calls, and the result is typed only as Object.
        addSubscribe(mApiService.flushSubscribe(paramsMap)
                .flatMap(new HttpResultFunc())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object response) {

                    }
                }));
    }

    /**
     * Sends the same kind of empty request as the recommendation calls. Errors stay with the base
     * handler.
     */
    @Override
    public void getNewcomerPreferences() {
        Map<String, Object> paramsMap = ParamsManager.composeParams("mtop.activity.newer.showNewerCoupon", new ShopRecmdRequest(), "1.0");
        addSubscribe(mApiService.getNewcomerPreferences(paramsMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<NewcomerPreferencesResponse>())
                .subscribe(new BaseSubscriber<NewcomerPreferencesResponse>() {
                    @Override
                    public void onNext(NewcomerPreferencesResponse NewcomerPreferencesResponse) {
                        // A null payload is dropped, so the view is called only with a real
                        // response.
                        if (NewcomerPreferencesResponse!=null)
                        mView.NewcomerPreferencesData(NewcomerPreferencesResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }
}
