/*
 * Loads the store home screen's ads and channel sections and sends two other store requests,
 * pushing results to the attached view. Every method switches its request through
 * SchedulersCompat.applyIoSchedulers and hands the subscription to addSubscribe. All requests
 * except the ad query go through mApiService, with params built by ParamsManager.composeParams
 * from a method name and a map. Results reach the view only inside subscriber callbacks, so mView
 * must still be set when a request finishes.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AdvManager;
import cn.sylarel.lib.base.manager.ShopManager;
import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.lib.base.model.response.Result;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.StoreChanalResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class StoreHomeChanalPresenter extends BasePresenter<StoreHomeChanalContract.View> implements
        StoreHomeChanalContract.Presenter {

    /**
     * Set once in the constructor from the HttpClientManager singleton and shared by getChanals,
     * clearNewOrderMark and flushSubscribe.
     */
    private ApiService mApiService;

    public StoreHomeChanalPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getAds() {
        addSubscribe(AdvManager.getInstance().queryAdvList(1023)
                .compose(SchedulersCompat.<AdvResponse>applyIoSchedulers())
                .subscribe(new BaseSubscriber<AdvResponse>() {
                    @Override
                    public void onNext(AdvResponse adv) {
                        // A null response still calls showAds, with null, so the view's showAds
                        // must accept a null list.
                        if (adv != null) {
                            mView.showAds(adv.getItems());
                        } else {
                            mView.showAds(null);
                        }
                    }
                })
        );
    }

    @Override
    public void getChanals() {
        // The channel square request takes no arguments, so an empty map is composed with the
        // method name.
        Map<String, Object> paramsMap = new HashMap<>();
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.getShopChannelSquare", paramsMap);
        addSubscribe(mApiService.getStoreAllChanals(params)
                .compose(SchedulersCompat.<Result<StoreChanalResponse>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<StoreChanalResponse>())
                .subscribe(new BaseSubscriber<StoreChanalResponse>() {
                    // Each call creates a new subscriber, so this flag is per request; it carries
                    // the null-response case from onNext to onCompleted.
                    private boolean mEmpty;

                    @Override
                    public void onNext(StoreChanalResponse chanalResponse) {
                        // A null payload shows the empty state and sets mEmpty so that onCompleted
                        // does not replace it with showContent. Otherwise the three channel groups
                        // go to their own view methods in the order base, append, perfect.
                        if (chanalResponse == null) {
                            mEmpty = true;
                            mView.showEmpty();
                        } else {
                            mView.showBaseChanal(chanalResponse.getBaseService());
                            mView.showAdvanceChanal(chanalResponse.getAppendService());
                            mView.showPerfectService(chanalResponse.getPerfectService());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Under RxJava 1 onCompleted does not follow onError, so after an error
                        // showContent is never called and the error view stays.
                        mView.showError();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        if (!mEmpty) {
                            mView.showContent();
                        }
                    }
                }));
    }

    @Override
    public void clearNewOrderMark() {
        Map<String, Object> paramsMap = new HashMap<>();
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.store.pruneNewOrderMark", paramsMap);
        addSubscribe(mApiService.clearNewOrderMark(params)
                .compose(SchedulersCompat.<Result<Object>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // Success only refreshes the shop's visitor and fan data through
                        // ShopManager; the view is not touched.
                        ShopManager.getInstance().refreshVisitorAndFans();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void flushSubscribe(String tmcSendGoodsMessage) {
        Map<String, Object> paramsMap = new HashMap<>();
        // The argument is sent as the "name" field. HttpResultFunc runs here before the schedulers
        // are applied, the reverse of getChanals, and no view callback follows on success.
        paramsMap.put("name", tmcSendGoodsMessage);
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.store.flushSubscribe", paramsMap);
        addSubscribe(mApiService.flushSubscribe(params)
                .flatMap(new HttpResultFunc<Object>())
                .compose(SchedulersCompat.<Object>applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                    }
                }));
    }
}
