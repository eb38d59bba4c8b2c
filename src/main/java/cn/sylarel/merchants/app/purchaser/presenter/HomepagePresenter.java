/*
 * Loads the buyer home screen either in one combined step or piece by piece. getHomePageConfig
 * starts three requests (buyer config, search keywords and buyer behavior) and zips them. The view
 * then gets a single HomePageBuyerConfig with the keywords and the behavior list folded in.
 * getBuyerConfig, getBuyerSearchKeyWords and getBuyerBehavior each send one of those requests
 * alone and deliver the payload to their own view method. Every request is built with
 * ParamsManager.composeParams, moved to IO schedulers, unwrapped by HttpResultFunc and registered
 * through addSubscribe.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.BuyerBehavior;
import cn.sylarel.lib.base.model.response.EmptyPageData;
import cn.sylarel.lib.base.model.response.HomePageBuyerConfig;
import cn.sylarel.lib.base.model.response.HomePageSearchKeyWords;
import cn.sylarel.merchants.app.purchaser.http.ApiService;
import cn.sylarel.merchants.app.purchaser.model.request.ScanQrRequest;
import cn.sylarel.merchants.app.purchaser.model.request.ShopRecmdRequest;
import cn.sylarel.merchants.app.purchaser.model.response.NewcomerPreferencesResponse;
import cn.sylarel.merchants.app.purchaser.model.response.ScanQrResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Func3;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class HomepagePresenter extends BasePresenter<HomepageContract.View> implements
        HomepageContract.Presenter {
    private int mPageNo = 1;
    private boolean mIsRefresh = false;
    private ApiService mApiService;

    public HomepagePresenter() {
        // The API interface comes from the shared HttpClientManager once and is used by every
        // request method below.
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    /**
     * Only the config request can fail the whole load. The keyword and behavior streams turn their
     * errors into null, so zip still emits when either of them fails and the combiner skips the
     * missing part. If config fails, zip fails and the view gets showFailed.
     */
    public void getHomePageConfig() {
        // An empty map is the request, with the same method name that getBuyerConfig sends.
        Map<String, Object> paramsMap = ParamsManager.composeParams("mtop.index.buyer.config.get", new HashMap<>());
        Observable<HomePageBuyerConfig> config = mApiService.getBuyerConfig(paramsMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<HomePageBuyerConfig>());
        //下拉词
        Map<String, Object> keywordMap = ParamsManager.composeParams("mtop.index.buyer.searchkeywords.get", new HashMap<>());
        Observable<HomePageSearchKeyWords> keywords = mApiService.getBuyerSearchKeyWords(keywordMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<HomePageSearchKeyWords>())
                .onErrorReturn(throwable -> null);
        //弹幕
        Map<String, Object> params = new HashMap<>();
        // Scene 0 is fixed for the combined load, while getBuyerBehavior lets the caller pass
        // scenes.
        params.put("scenes", 0);
        Map<String, Object> paramsMap1 = ParamsManager.composeParams("mtop.user.buyer.behavior.get", params);
        Observable<EmptyPageData<BuyerBehavior>> buyerBehaviorResponseObservable = mApiService.getBuyerBehavior(paramsMap1)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<EmptyPageData<BuyerBehavior>>())
                .onErrorReturn(throwable -> null);
        //合并请求
        addSubscribe(Observable.zip(config, keywords, buyerBehaviorResponseObservable, new Func3<HomePageBuyerConfig, HomePageSearchKeyWords, EmptyPageData<BuyerBehavior>, HomePageBuyerConfig>() {
            @Override
            public HomePageBuyerConfig call(HomePageBuyerConfig homePageBuyerConfig, HomePageSearchKeyWords homePageSearchKeyWords, EmptyPageData<BuyerBehavior> buyerBehaviorResponsePageData) {
                if (homePageSearchKeyWords != null) {
                    homePageBuyerConfig.setSearchKeyWords(homePageSearchKeyWords);
                }
                // A null page, a null list or an empty list leaves the config's barrage data
                // untouched.
                if (buyerBehaviorResponsePageData != null && buyerBehaviorResponsePageData.getList() != null && buyerBehaviorResponsePageData.getList().size() > 0) {//弹幕后台可能返回空数据
                    homePageBuyerConfig.setBarragerData(buyerBehaviorResponsePageData.getList());
                }
                return homePageBuyerConfig;
            }
        }).subscribe(new BaseSubscriber<HomePageBuyerConfig>() {
            @Override
            public void onNext(HomePageBuyerConfig buyerConfig) {
                mView.showBuyerConfig(buyerConfig);
            }

            @Override
            public void onCompleted() {
                // Runs only after the zipped stream ends without error. On failure, showFailed is
                // called instead.
                mView.onRefreshComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.showFailed();
            }
        }));
    }

    /**
     * Loads the config alone, with the same success, completion and failure handling as the
     * combined load but with nothing merged in.
     */
    @Override
    public void getBuyerConfig() {
        Map<String, Object> paramsMap = ParamsManager.composeParams("mtop.index.buyer.config.get", new HashMap<>());
        addSubscribe(mApiService.getBuyerConfig(paramsMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<HomePageBuyerConfig>())
                .subscribe(new BaseSubscriber<HomePageBuyerConfig>() {
                    @Override
                    public void onNext(HomePageBuyerConfig buyerConfig) {
                        mView.showBuyerConfig(buyerConfig);
                    }

                    @Override
                    public void onCompleted() {
                        mView.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showFailed();
                    }
                }));
    }

    /**
     * Loads the search keywords alone. A failure reaches only the base handler, so the view is not
     * told.
     */
    @Override
    public void getBuyerSearchKeyWords() {
        Map<String, Object> paramsMap = ParamsManager.composeParams("mtop.index.buyer.searchkeywords.get", new HashMap<>());
        addSubscribe(mApiService.getBuyerSearchKeyWords(paramsMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<HomePageSearchKeyWords>())
                .subscribe(new BaseSubscriber<HomePageSearchKeyWords>() {
                    @Override
                    public void onNext(HomePageSearchKeyWords searchKeyWords) {
                        mView.showBuyerSearchKeyWords(searchKeyWords);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    /**
     * scenes is sent as given. The whole EmptyPageData page, empty or not, goes to
     * showBuyerBehavior, unlike the combined load, which drops an empty list.
     */
    @Override
    public void getBuyerBehavior(int scenes) {
        Map<String, Object> param = new HashMap<>();
        param.put("scenes", scenes);
        Map<String, Object> paramsMap = ParamsManager.composeParams("mtop.user.buyer.behavior.get", param);
        addSubscribe(mApiService.getBuyerBehavior(paramsMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<EmptyPageData<BuyerBehavior>>())
                .subscribe(new BaseSubscriber<EmptyPageData<BuyerBehavior>>() {
                    @Override
                    public void onNext(EmptyPageData<BuyerBehavior> buyerBehaviorEmptyPageData) {
                        mView.showBuyerBehavior(buyerBehaviorEmptyPageData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    /**
     * Sends the scan request unchanged, with no third argument to composeParams, and shows the
     * answer through showAppScanQr.
     */
    @Override
    public void getAppScanQr(ScanQrRequest request) {
        Map<String, Object> paramsMap = ParamsManager.composeParams("mtop.qr.appScanQr", request);

        addSubscribe(mApiService.getScanQr(paramsMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ScanQrResponse>())
                .subscribe(new BaseSubscriber<ScanQrResponse>() {
                    @Override
                    public void onNext(ScanQrResponse qrResponse) {

                        mView.showAppScanQr(qrResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    /**
     * Null payloads are skipped before showNewcomerPreferences. Errors stay with the base handler.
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
                        if (NewcomerPreferencesResponse!=null){
                            mView.showNewcomerPreferences(NewcomerPreferencesResponse);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }
}
